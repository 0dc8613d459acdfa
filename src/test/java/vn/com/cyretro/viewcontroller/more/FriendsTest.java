package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.FindGolferFragment;

/**
 * Bạn bè: danh sách bạn, trả lời lời mời, tìm golfer và gửi lời mời, hủy kết bạn từ trang golfer,
 * thiết lập tự động kết bạn, giới thiệu ứng dụng cho bạn (J67, J68, J69, J74, J75, J76).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FriendsTest {

    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    private static boolean isFriendOf(String golferID, String friendID) throws Exception {
        FriendPaging paging = new HDCMobileService().getFriendList(golferID, 1, 50, "", 0);
        for (Golfer g : paging.getListFriend()) {
            if (g.getGolferID().equalsIgnoreCase(friendID)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void friendListShowsFriendAndUnfriendFromHisProfile() throws Exception {
        String emailB = GolferApp.newGolfer("Khoa", "Friend");
        Golfer b = GolferApp.serviceLogin(emailB);
        String emailA = GolferApp.newGolfer("Lan", "Owner");
        Golfer a = GolferApp.serviceLogin(emailA);
        new HDCMobileService().makeFriendRequestToGolfer(b.getGolferID());
        GolferApp.serviceLogin(emailB);
        new HDCMobileService().acceptFriendRequestByGolferID(a.getGolferID());

        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        FriendManagementFragmentv2 friends = golfer.push(FriendManagementFragmentv2.newInstance(0));
        assertTrue(golfer.waitUntil(() -> GolferApp.shows(friends.getView(), b.getFullName())));

        GolferTimelineFragment timeline = golfer.push(GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.waitUntil(() -> GolferApp.shows(timeline.getView(), b.getFullName())));
        timeline.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_UNFRIEND);
        assertTrue(golfer.waitUntil(() -> {
            try {
                return !isFriendOf(a.getGolferID(), b.getGolferID());
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void acceptingARequestMakesFriends() throws Exception {
        String emailA = GolferApp.newGolfer("Minh", "Invited");
        Golfer a = GolferApp.serviceLogin(emailA);
        String emailB = GolferApp.newGolfer("Nam", "Sender");
        Golfer b = GolferApp.serviceLogin(emailB);
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        FriendManagementFragmentv2 screen = golfer.push(FriendManagementFragmentv2.newInstance(1));
        assertTrue(golfer.waitUntil(() -> screen.getView().findViewById(R.id.btnRequestConfirm) != null
                && GolferApp.shows(screen.getView(), b.getFullName())));
        screen.getView().findViewById(R.id.btnRequestConfirm).performClick();
        assertTrue(golfer.waitUntil(() -> {
            try {
                return isFriendOf(a.getGolferID(), b.getGolferID());
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(new HDCMobileService().getFriendRelationRequest(10, 0).isEmpty());
    }

    @Test
    public void decliningARequestLeavesNoRelation() throws Exception {
        String emailA = GolferApp.newGolfer("Oanh", "Invited");
        Golfer a = GolferApp.serviceLogin(emailA);
        String emailB = GolferApp.newGolfer("Phuc", "Sender");
        Golfer b = GolferApp.serviceLogin(emailB);
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        FriendManagementFragmentv2 screen = golfer.push(FriendManagementFragmentv2.newInstance(1));
        assertTrue(golfer.waitUntil(() -> screen.getView().findViewById(R.id.btnRequestCancel) != null
                && GolferApp.shows(screen.getView(), b.getFullName())));
        screen.getView().findViewById(R.id.btnRequestCancel).performClick();
        assertTrue(golfer.waitUntil(() -> {
            try {
                return new HDCMobileService().getFriendRelationRequest(10, 0).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        assertFalse(isFriendOf(a.getGolferID(), b.getGolferID()));
    }

    @Test
    public void searchFindsGolferAndSendsFriendRequest() throws Exception {
        String emailB = GolferApp.newGolfer("Quynh", "Searched" + System.nanoTime());
        Golfer b = GolferApp.serviceLogin(emailB);
        String emailA = GolferApp.newGolfer("Rang", "Searcher");

        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        FindGolferFragment screen = golfer.push(FindGolferFragment.newInstance());
        golfer.app.type((EditText) screen.getView().findViewById(R.id.edKeyWord), b.getLastName());
        assertTrue(golfer.waitUntil(() -> GolferApp.shows(screen.getView(), b.getFullName())
                && screen.getView().findViewById(R.id.tvAddFriend) != null && screen.getView().findViewById(R.id.tvAddFriend).isShown()));
        screen.getView().findViewById(R.id.tvAddFriend).performClick();
        assertTrue(golfer.waitUntil(() -> {
            try {
                return new HDCMobileService().searchGlobal(1, 10, b.getLastName()).getListResult().get(0).getFriendStatus()
                        == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void autoAcceptFriendSettingIsSaved() throws Exception {
        String emailA = GolferApp.newGolfer("Son", "Settings");
        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        boolean before = GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend();
        AccountSettingFragment settings = golfer.push(AccountSettingFragment.newInstance());
        settings.getView().findViewById(R.id.lnSyncContact).performClick();
        assertTrue(golfer.waitUntil(() -> GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend() != before));
        assertEquals(!before, new HDCMobileService().getCurrentGolfer().get(0).isAutoMakingFriend());
    }

    @Test
    public void shareTheAppWithMyInviteCode() throws Exception {
        String emailA = GolferApp.newGolfer("Thao", "Sharer");
        golfer = GolferApp.signIn(emailA, GolferApp.PASSWORD);
        long misaID = GolfHCPCache.getInstance().getPreferences_Golfer().getMisaGolferID();
        ShareAppToFriendFragment share = golfer.push(new ShareAppToFriendFragment());
        assertTrue(GolferApp.shows(share.getView(), String.valueOf(misaID)));
        share.getView().findViewById(R.id.lnShareCode).performClick();
        Intent chooser;
        do {
            chooser = org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(misaID)));
    }
}
