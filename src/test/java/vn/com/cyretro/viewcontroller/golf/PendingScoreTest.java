package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.enums.TypeFriendEnum;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.MarkerScoreCardFragment;

/**
 * J35 thẻ điểm chờ: An chơi cùng Bình và đăng thẻ điểm của cả nhóm; thẻ điểm của Bình thành thẻ điểm chờ
 * của Bình. Bình đăng nhập, mở tab Chờ của màn hình điểm và hoàn tất (đăng) thẻ điểm đó. J36 bạn xác nhận
 * thẻ điểm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PendingScoreTest {

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = app.signInFromLauncher(GolfKit.EMAIL, GolfKit.PASSWORD);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void partnerFinishesPendingScorecard() throws Exception {
        GolfKit.postFlightRound(app, home);

        AppRunner.signInByService("binh.tran@example.com", "golf1234", false);
        AppMainTabActivity binh = app.openHome(AppMainTabActivity.class);
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GolfKit.FRIEND_ID, 100, 1, -1).size();
        ScoreContainerFragment scores = GolfKit.push(app, binh,
                ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT, 0, 1), 1500);
        View root = scores.getView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Nguyễn Văn An", 10000));
        View accept = root.findViewById(R.id.lvPendingScores).findViewById(R.id.lnAcceptScore);
        assertNotNull(GolfKit.texts(root), accept);
        accept.performClick();
        app.idle();
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof WritePostActivity);
        app.settle(500);
        app.click(R.id.btnPost);
        assertTrue(app.untilStored(20000, () -> service.getScoreCardByGolferIDV2(GolfKit.FRIEND_ID, 100, 1, -1).size() == before + 1));

        List<ScoreCard> after = service.getScoreCardByGolferIDV2(GolfKit.FRIEND_ID, 100, 1, -1);
        assertEquals(before + 1, after.size());
        assertEquals(72, after.get(0).getTotalGrossScore());
        assertEquals(0, service.getPendingScoreCardWithMarkerPaging(GolfKit.FRIEND_ID, 1, 10).getListPendingScoreCard().size());
    }

    /**
     * J36: An đăng thẻ điểm; Bình (bạn) mở chi tiết thẻ điểm đó và bấm Xác nhận: máy chủ ghi Bình là người
     * xác nhận (marker) và thẻ điểm được đánh dấu đã xác nhận.
     */
    @Test
    public void friendConfirmsScorecard() throws Exception {
        long id = GolfKit.publishRound(app, home);
        AppRunner.signInByService("binh.tran@example.com", "golf1234", false);
        AppMainTabActivity binh = app.openHome(AppMainTabActivity.class);
        Intent open = new Intent(binh, ScorecardDetailPotraitActivity.class)
                .putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false)
                .putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", (int) id);
        binh.startActivity(open);
        Activity detail = app.next(10000);
        assertTrue("opened: " + detail, detail instanceof ScorecardDetailPotraitActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Long Bien Golf Course", 10000));
        View confirm = detail.findViewById(R.id.lnConfirm);
        assertTrue("confirm shown", confirm.isShown());
        confirm.performClick();
        assertTrue(app.untilStored(20000, () -> Boolean.TRUE.equals(new HDCMobileService().getScoreCardByScoreCardID((int) id).getScoreCard().getMarked())));

        ScoreCard card = new HDCMobileService().getScoreCardByScoreCardID((int) id).getScoreCard();
        assertEquals(Boolean.TRUE, card.getMarked());
    }

    /**
     * J36: An đăng thẻ điểm và Bình xác nhận; trang người xác nhận của bài đó đang mở thì hệ thống đóng ứng dụng
     * và dựng lại trang: trang vẫn hiện Bình.
     */
    @Test
    public void markerPageRestoredAfterTheAppWasClosedStillShowsTheMarker() throws Exception {
        long id = GolfKit.publishRound(app, home);
        Journal post = null;
        for (Journal j : new HDCMobileService().getJournal(GolfHCPEnum.NewFeedType.FRIEND, GolfKit.GOLFER_ID, 0, 10)) {
            if (j.getScoreCardID() == id) {
                post = j;
            }
        }
        assertNotNull(post);
        AppRunner.signInByService("binh.tran@example.com", "golf1234", false);
        assertEquals(1, new HDCMobileService().markJournal(post.getJournalID(), GolfKit.FRIEND_ID, false, (int) id).getStatus());
        FeedMenuItem item = new FeedMenuItem();
        item.feedJournal = post;
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MarkerScoreCardFragment.newInstance(item, TypeFriendEnum.MARKER), "markers").commitNow();
        Bundle saved = new Bundle();
        shown.pause().stop().saveInstanceState(saved).destroy();
        // tiến trình bị đóng: trạng thái đã lưu chỉ còn dạng Parcel
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).setup(kept);
        View page = restored.get().getSupportFragmentManager().findFragmentByTag("markers").getView();
        assertTrue(app.until(10000, () -> AppRunner.shows(page, "Trần Thị Bình")));
        restored.pause().stop().destroy();
    }

    /**
     * J36: An có một vòng trong tháng (bảng xếp hạng tháng có An); một golfer mới đăng hai vòng chờ và chọn An làm
     * người xác nhận. Bảng tin của An hiện hai thẻ xác nhận: An xác nhận một thẻ và báo sai thẻ còn lại. Ở tab
     * Thông báo của golfer đó, dòng "được chấp nhận" mở thẻ điểm đã đăng, dòng "bị từ chối" mở thẻ điểm chờ.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void markerVerifiesRoundsFromTheFeed() throws Exception {
        GolfKit.publishRound(app, home);
        String email = AppRunner.newGolfer("Dung", "Poster");
        Golfer poster = postForReview(email, 81, 86);
        HDCMobileService service = new HDCMobileService();
        AppRunner.signInByService(GolfKit.EMAIL, GolfKit.PASSWORD, false);
        int reviews = service.getScorecardReview().getData().size();
        int posterCards = service.getScoreCardByGolferIDV2(poster.getGolferID(), 100, 1, -1).size();
        AppMainTabActivity an = GolfKit.reopen(app);
        RecyclerView feed = AppRunner.find(AppRunner.shown(an, NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        assertTrue(reviews >= 2);
        assertTrue(app.until(15000, () -> cards(feed) == reviews));

        card(feed, R.id.lnConfirmScorecard, "").performClick();
        assertTrue(app.untilStored(15000, () -> service.getScoreCardByGolferIDV2(poster.getGolferID(), 100, 1, -1).size() == posterCards + 1));
        assertTrue(app.until(10000, () -> cards(feed) == reviews - 1));
        card(feed, R.id.lnReportScorecard, "").performClick();
        Activity report = app.next(10000);
        assertTrue("opened: " + report, report instanceof ReportActivity);
        app.type(report.findViewById(R.id.edReasonDetail), "Hole 18 was a double bogey");
        app.click(R.id.btnSend);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.untilStored(15000, () -> service.getScorecardReview().getData().size() == reviews - 2));

        AppRunner.signInByService(email, AppRunner.NEW_PASSWORD, false);
        AppMainTabActivity dung = app.openHome(AppMainTabActivity.class);
        ShellSession.tabHost(dung).getTabWidget().getChildTabViewAt(3).performClick();
        Activity accepted = openNotice(dung, "Your scorecard was accepted");
        assertTrue("opened: " + accepted, accepted instanceof ScorecardDetailPotraitActivity);
        View card = accepted.getWindow().getDecorView();
        assertTrue(GolfKit.texts(card), app.waitForText(card, "Total score|+9|72|81", 10000));
        assertTrue(GolfKit.texts(card), AppRunner.shows(card, "Long Bien Golf Course"));
        assertEquals("81", ((TextView) accepted.findViewById(R.id.tvGross)).getText().toString());
        accepted.onBackPressed();
        Activity rejected = openNotice(dung, "Your scorecard was rejected");
        assertTrue("opened: " + rejected, rejected instanceof ScorecardDetailPotraitActivity);
        View pending = rejected.getWindow().getDecorView();
        assertTrue(GolfKit.texts(pending), app.waitForText(pending, "Total score|+14|72|86", 10000));
        assertTrue(GolfKit.texts(pending), AppRunner.shows(pending, "Long Bien Golf Course"));
    }

    /**
     * J36: một golfer mới đăng một vòng chờ và chọn An làm người xác nhận. An chạm dòng thẻ xác nhận trong bảng tin,
     * mở chi tiết thẻ điểm chờ, bấm Báo cáo, nhập lý do, Gửi, OK: máy chủ lưu báo cáo của An và thẻ chờ bị từ chối
     * (VerifyStatus 6), thẻ rời bảng tin của An.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void markerReportsPendingCardFromItsDetail() throws Exception {
        Golfer poster = postForReview(AppRunner.newGolfer("Hoa", "Poster"), 88);
        AppRunner.signInByService(GolfKit.EMAIL, GolfKit.PASSWORD, false);
        HDCMobileService service = new HDCMobileService();
        int reviews = service.getScorecardReview().getData().size();
        AppMainTabActivity an = GolfKit.reopen(app);
        RecyclerView feed = AppRunner.find(AppRunner.shown(an, NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        assertTrue(app.until(15000, () -> cards(feed) == reviews));
        feed.findContainingItemView(card(feed, R.id.lnConfirmScorecard, "Hoa")).performClick();
        Activity detail = app.next(10000);
        assertTrue("opened: " + detail, detail instanceof ScorecardDetailPotraitActivity);
        assertTrue(GolfKit.texts(detail.getWindow().getDecorView()), app.waitForText(detail.getWindow().getDecorView(), "Long Bien Golf Course", 10000));
        app.click(R.id.lnReport);
        Activity report = app.next(10000);
        assertTrue("opened: " + report, report instanceof ReportActivity);
        app.type(report.findViewById(R.id.edReasonDetail), "Hole 3 was a bogey");
        app.click(R.id.btnSend);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.untilStored(15000, () -> service.getPendingScoreCardWithMarkerPaging(poster.getGolferID(), 1, 10).getListPendingScoreCard().get(0).getVerifyStatus() == 6));

        int pendingID = service.getPendingScoreCardWithMarkerPaging(poster.getGolferID(), 1, 10).getListPendingScoreCard().get(0).getPendingID();
        assertEquals(1, service.getGolferRejectScorecard(pendingID, 0, 0, null).getData().size());
        assertTrue(app.until(10000, () -> report.isFinishing() && detail.isFinishing() && cards(feed) == reviews - 1));
    }

    /**
     * J36: Bình đăng thẻ điểm, chọn An và một golfer mới làm người xác nhận; An xác nhận. Ở bảng tin của An, chữ
     * "1 Other friend" mở danh sách người xác nhận: dòng của chính An không có nút kết bạn.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void markerListHasNoAddFriendOnMyOwnRow() throws Exception {
        Golfer other = AppRunner.serviceLogin(AppRunner.newGolfer("Khoa", "Marker"), AppRunner.NEW_PASSWORD);
        AppRunner.serviceLogin("binh.tran@example.com", "golf1234");
        ScoreCard sc = new ScoreCard();
        sc.setCourseID(GolfKit.COURSE_ID);
        sc.setHoleNumber(18);
        sc.setTotalGrossScore(80);
        sc.setPlayedDate(new Date());
        sc.setTeeID(2);
        HDCMobileService service = new HDCMobileService();
        int id = service.postScoreCardWithMarker(sc, new ArrayList<>(), new JournalContent(), null,
                "[\"" + GolfKit.GOLFER_ID + "\",\"" + other.getGolferID() + "\"]", null).getScoreCardID();
        AppRunner.signInByService(GolfKit.EMAIL, GolfKit.PASSWORD, false);
        service.markJournal(service.getScoreCardByScoreCardID(id).getScoreCard().getJournalID(), GolfKit.GOLFER_ID, false, id);
        AppMainTabActivity an = GolfKit.reopen(app);
        RecyclerView feed = AppRunner.find(AppRunner.shown(an, NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        String others = an.getString(R.string.other_friend);
        assertTrue(app.until(15000, () -> FeedSession.listTexts(feed).stream().anyMatch(t -> t.contains(others))));
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = feed.getAdapter().createViewHolder(feed, feed.getAdapter().getItemViewType(i));
            feed.getAdapter().onBindViewHolder(h, i);
            TextView owner = h.itemView.findViewById(R.id.tv_feed_owner);
            if (owner != null && owner.getText() instanceof Spanned) {
                Spanned text = (Spanned) owner.getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(others)) {
                        span.onClick(owner);
                    }
                }
            }
        }
        app.idle();
        RecyclerView markers = ShadowDialog.getLatestDialog().findViewById(R.id.rvReplyComment);
        assertTrue(app.until(10000, () -> FeedSession.listTexts(markers).contains("Nguyễn Văn An")));
        assertNotEquals(View.VISIBLE, FeedSession.listView(markers, "Nguyễn Văn An", R.id.tvActionButton).getVisibility());
    }

    /** J36: vòng chờ có màu tee nhưng không có tên tee: thẻ xác nhận ở bảng tin của An vẫn hiện người gửi, sân và tổng gậy. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reviewCardOfATeeWithoutNameShowsTheRound() throws Exception {
        postForReview(AppRunner.newGolfer("Lan", "Poster"), null, 83);
        AppRunner.signInByService(GolfKit.EMAIL, GolfKit.PASSWORD, false);
        int reviews = new HDCMobileService().getScorecardReview().getData().size();
        AppMainTabActivity an = GolfKit.reopen(app);
        RecyclerView feed = AppRunner.find(AppRunner.shown(an, NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        assertTrue(app.until(15000, () -> cards(feed) == reviews));
        View button = card(feed, R.id.lnConfirmScorecard, "Lan");
        assertNotNull("card of Lan: " + FeedSession.listTexts(feed), button);
        View card = feed.findContainingItemView(button);
        assertTrue(GolfKit.texts(card), AppRunner.shows(card, "83") && AppRunner.shows(card, "Long Bien Golf Course"));
    }

    /** J35: An ghi cho một golfer mới một vòng có màu tee nhưng không có tên tee; ở bảng tin của golfer đó, Chấp nhận trên thẻ vòng chờ mở màn hình đăng bài. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedPendingCardOfATeeWithoutNameCanBeAccepted() throws Exception {
        String email = AppRunner.newGolfer("Minh", "Player");
        String player = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD).getGolferID();
        AppRunner.serviceLogin(GolfKit.EMAIL, GolfKit.PASSWORD);
        ScoreCard sc = new ScoreCard();
        sc.setCourseID(GolfKit.COURSE_ID);
        sc.setHoleNumber(18);
        sc.setTotalGrossScore(80);
        sc.setPlayedDate(new Date());
        sc.setTeeID(2);
        sc.setTeeColor("#1E88E5");
        JournalContent content = new JournalContent();
        content.setJournalScoreCard(new vn.com.cyretro.model.JournalScoreCard());
        new HDCMobileService().postPendingScoreCards(Collections.singletonList(new PendingScoreCard(GolfHCPCommon.createGson().toJson(content),
                GolfHCPCommon.createGson().toJson(sc), "[]", player, null, null, UUID.randomUUID().toString())));
        AppRunner.signInByService(email, AppRunner.NEW_PASSWORD, false);
        RecyclerView feed = AppRunner.find(AppRunner.shown(GolfKit.reopen(app), NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        assertTrue(FeedSession.listTexts(feed).toString(), app.until(15000, () -> card(feed, R.id.lnAcceptScore, "") != null));
        card(feed, R.id.lnAcceptScore, "").performClick();
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof WritePostActivity);
    }

    /** Golfer có email đăng các vòng chờ 18 lỗ par 4 ở Long Biên với tổng gậy grosses, chọn An làm người xác nhận. */
    private static Golfer postForReview(String email, int... grosses) throws Exception {
        return postForReview(email, "Blue", grosses);
    }

    /** Như trên, với tên tee teeName (màu tee vẫn có). */
    private static Golfer postForReview(String email, String teeName, int... grosses) throws Exception {
        Golfer poster = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        GolferMini marker = new GolferMini();
        marker.setGolferID(GolfKit.GOLFER_ID);
        List<PendingScoreCard> rounds = new ArrayList<>();
        for (int gross : grosses) {
            ScoreCard sc = new ScoreCard();
            sc.setCourseID(GolfKit.COURSE_ID);
            sc.setCourseNameEN("Long Bien Golf Course");
            sc.setHoleNumber(18);
            sc.setTotalGrossScore(gross);
            sc.setPlayedDate(new Date());
            sc.setIsTypeScoreCardDetail(true);
            sc.setTeeID(2);
            sc.setTeeName(teeName);
            sc.setTeeColor("#1E88E5");
            // 18 lỗ par 4: 5 gậy ở (gross - 72) lỗ đầu, 4 gậy ở các lỗ còn lại
            StringBuilder holes = new StringBuilder();
            for (int h = 1; h <= 18; h++) {
                holes.append(h == 1 ? "[" : ",").append("{\"HoleIndex\":").append(h).append(",\"Par\":4,\"Score\":").append(h <= gross - 72 ? 5 : 4).append("}");
            }
            rounds.add(new PendingScoreCard("{}", GolfHCPCommon.createGson().toJson(sc), holes.append("]").toString(), null, null, null, UUID.randomUUID().toString()));
        }
        new HDCMobileService().postPendingScoreCardsWithMarker(rounds, Collections.singletonList(marker));
        return poster;
    }

    /** Chạm dòng thông báo có chữ text ở tab Thông báo; trả về màn hình nó mở (null nếu không mở gì). */
    private Activity openNotice(AppMainTabActivity home, String text) {
        assertTrue(app.until(10000, () -> AppRunner.shows(home.getWindow().getDecorView(), text)));
        ListView list = ((MISAListView) home.findViewById(R.id.list_notification)).getRefreshableView();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppRunner.shows(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return app.next(10000);
            }
        }
        return null;
    }

    /** Số thẻ xác nhận trong bảng tin. */
    private static int cards(RecyclerView feed) {
        int n = 0;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().createViewHolder(feed, feed.getAdapter().getItemViewType(i)).itemView.findViewById(R.id.lnConfirmScorecard) != null) {
                n++;
            }
        }
        return n;
    }

    /** Nút id của thẻ xác nhận đầu tiên trong bảng tin có chữ text, trên holder thật của danh sách (vị trí adapter đúng). */
    private static View card(RecyclerView feed, int id, String text) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
            feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(id) != null && AppRunner.shows(h.itemView, text)) {
                return h.itemView.findViewById(id);
            }
        }
        return null;
    }
}
