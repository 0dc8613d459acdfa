package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.FindGolferFragment;

/**
 * Bạn bè: danh sách bạn, trả lời lời mời, tìm golfer và gửi lời mời, hủy kết bạn từ trang golfer,
 * thiết lập tự động kết bạn (J67, J68, J69, J74, J76).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FriendsTest {

    private static final String PASSWORD = "golf123456";
    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    /** Golfer mới ở máy chủ thay thế (đăng ký bằng chính request của ứng dụng); trả về email. */
    static String newGolfer(String first, String last) throws Exception {
        String email = first.toLowerCase() + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, PASSWORD, first, last));
        return email;
    }

    /** Đăng nhập phiên dịch vụ (như AuthSvcClient của ứng dụng) để chuẩn bị dữ liệu của một golfer khác. */
    static Golfer serviceLogin(String email, String password) throws Exception {
        AppRunner.backend();
        assertEquals(Integer.valueOf(1), AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).loginJson(email, password, "", true));
        return new HDCMobileService().getCurrentGolfer().get(0);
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
        String emailB = newGolfer("Khoa", "Friend");
        Golfer b = serviceLogin(emailB, PASSWORD);
        String emailA = newGolfer("Lan", "Owner");
        Golfer a = serviceLogin(emailA, PASSWORD);
        new HDCMobileService().makeFriendRequestToGolfer(b.getGolferID());
        serviceLogin(emailB, PASSWORD);
        new HDCMobileService().acceptFriendRequestByGolferID(a.getGolferID());

        golfer = GolferApp.signIn(emailA, PASSWORD);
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
        String emailA = newGolfer("Minh", "Invited");
        Golfer a = serviceLogin(emailA, PASSWORD);
        String emailB = newGolfer("Nam", "Sender");
        Golfer b = serviceLogin(emailB, PASSWORD);
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, PASSWORD);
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
        String emailA = newGolfer("Oanh", "Invited");
        Golfer a = serviceLogin(emailA, PASSWORD);
        String emailB = newGolfer("Phuc", "Sender");
        Golfer b = serviceLogin(emailB, PASSWORD);
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, PASSWORD);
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
        String emailB = newGolfer("Quynh", "Searched" + System.nanoTime());
        Golfer b = serviceLogin(emailB, PASSWORD);
        String emailA = newGolfer("Rang", "Searcher");

        golfer = GolferApp.signIn(emailA, PASSWORD);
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
        String emailA = newGolfer("Son", "Settings");
        golfer = GolferApp.signIn(emailA, PASSWORD);
        boolean before = GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend();
        AccountSettingFragment settings = golfer.push(AccountSettingFragment.newInstance());
        settings.getView().findViewById(R.id.lnSyncContact).performClick();
        assertTrue(golfer.waitUntil(() -> GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend() != before));
        assertEquals(!before, new HDCMobileService().getCurrentGolfer().get(0).isAutoMakingFriend());
    }
}
