package vn.com.cyretro.base;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.RepliesFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ExtraData;
import vn.com.cyretro.model.ExtraDataBooking;
import vn.com.cyretro.model.FindPlay;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.NotificationPromotion;
import vn.com.cyretro.model.NotificationRanking;
import vn.com.cyretro.model.SuggestTeeTimeNotification;
import vn.com.cyretro.model.VerifyScorecard;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.ResponsePushTournament;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypePromotionEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypeRankEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.InfoBookingActivity;
import vn.com.cyretro.viewcontroller.booking.SuggestTeeTimeActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.ScoreContainerPushedEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.group.GroupMemberRequestFragment;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.milatro.ChatFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailFragmentV2;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailRegisterFragment;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

    private boolean isHideNumberUnRead;

    private int playScheduleID;

    private int tournamentId;

    private GolfHCPCache mCache;
    private final int booking;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A missing extra reads as -1. That value skips the fixed tab jumps, does not set
            // isHideNumberUnRead, and is then looked up as an action type like any other code.
            int jumpToFragment = intent.getIntExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", -1);
            // Codes 1001 to 1004 are checked before the action-type lookup, so they never reach
            // the switch below, even if the enum has an entry with the same value.
            if (jumpToFragment == 1001) {
                popToTopFragment();
                // 1001 and 1003 both select the Golf tab; 1003 also pushes the score container
                // onto it.
                setCurrentTabByTag("TAB_Golf");
            } else if (jumpToFragment == 1004) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
            } else if (jumpToFragment == 1002) {
                popToTopFragment();
                setCurrentTabByTag("TAB_NewsFeed");
            } else if (jumpToFragment == 1003) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                pushFragments("TAB_Golf", ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT, 0, 0), false, true);
            } else {

                // Any code that reaches this branch, other than -1, marks the unread count as
                // hidden, even when no action type matches it.
                if (jumpToFragment != -1) {
                    isHideNumberUnRead = true;
                }
                String strData = intent.getStringExtra("DATA_EXTRA");
                // When the lookup returns null, nothing below runs and the user stays where they
                // were, apart from the closing transition.
                NotificationActionTypeEnum notificationActionType = NotificationActionTypeEnum.getActionTypeEnum(jumpToFragment);
                if (notificationActionType != null) {

                    switch (notificationActionType) {
                        case TournamentSelfRegisterSuccess: {
                            //Thông báo đăng ký tham gia giải đấu thành công
                            try {
                                ResponsePushTournament responsePushTournament = GolfHCPCommon.createGson().fromJson(strData, ResponsePushTournament.class);
                                // The tournament id arrives as a string under nameValuePairs. A
                                // null payload, wrapper or id skips the navigation.
                                if (responsePushTournament != null && responsePushTournament.getNameValuePairs() != null && responsePushTournament.getNameValuePairs().getTournamentId() != null) {
                                    String tournamentID = responsePushTournament.getNameValuePairs().getTournamentId();
                                    popToTopFragment();
                                    // A non-numeric id makes parseInt throw before the push, and
                                    // the catch above hands it to handleException. The stack has
                                    // already been popped by then.
                                    pushFragment(TournamentDetailRegisterFragment.newInstance(Integer.parseInt(tournamentID), () -> {
                                    }));
                                }

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            break;
                        }
                        case TournamentGroupRegisterSuccess:
                        case TournamentUpdatePlayerInfo: {
                            //Thông báo đăng ký nhóm tham gia giải đấu thành công
                            try {
                                ResponsePushTournament responsePushTournament = GolfHCPCommon.createGson().fromJson(strData, ResponsePushTournament.class);
                                if (responsePushTournament != null && responsePushTournament.getNameValuePairs() != null && responsePushTournament.getNameValuePairs().getTournamentId() != null) {
                                    String tournamentID = responsePushTournament.getNameValuePairs().getTournamentId();
                                    popToTopFragment();
                                    pushFragment(TournamentDetailFragmentV2.newInstance(Integer.parseInt(tournamentID)));
                                }

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            break;
                        }
                        case UPDATE_TABLE_MATCH: //Bảng đấu của giải đấu đã cập nhật
                        case UPDATE_TABLE_RESULT: {//Bảng xếp hạng của giải đấu đã cập nhật
                            try {
                                ResponsePushTournament responsePushTournament = GolfHCPCommon.createGson().fromJson(strData, ResponsePushTournament.class);
                                if (responsePushTournament != null && responsePushTournament.getNameValuePairs() != null && responsePushTournament.getNameValuePairs().getTournamentId() != null) {
                                    String tournamentID = responsePushTournament.getNameValuePairs().getTournamentId();
                                    popToTopFragment();
                                    pushFragment(TournamentDetailFragmentV2.newInstance(Integer.parseInt(tournamentID)));
                                }

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            break;
                        }
                        // All of these fall through to one shared handler: open the Notifications
                        // tab and show the journal from the raw payload.
                        case ReporedScoreCard:
                        case RequestMarkScoreCard:
                        case MarkedScoreCard:
                            //Cua man them tab notification
                        case LIKE_JOURNAL:
                        case LIKE_COMMENT:
                        case COMMENT_JOURNAL:
                        case ALSO_COMMENT:
                        case CONGRATULATION_WEEK_CHAMPION:
                        case CONGRATULATION_BEST_GROSS:
                        case COMMENT_IN_TAG:
                        case TAG_IN_POST: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            viewNotifyJournal(strData);
                            break;
                        }
                        case GOLFE_INVITE: // Mời chơi golf
                        case GOLFER_CANCLE: // Hủy lịch chơi
                        case GOLFER_ALARM: // Nhở lịch chơi
                        case GOLFER_UPDATE_FINDPLAY: // Cập nhật lịch chơi
                        case INVITE_FRIEND: { // Mời chơi golf
                            // This case has no local try. A payload that fails to parse, or parses
                            // to null, throws into the outer catch, and the schedule is not
                            // opened.
                            FindPlay findPlay = GolfHCPCommon.createGson().fromJson(strData, FindPlay.class);
                            playScheduleID = findPlay.getPlayScheduleID();
                            // Only the literal text is logged, not the id value.
                            Log.e("ScheduleInfoFragment", "playScheduleID");
                            openPlaySchedule();
                            break;
                        }
                        case HAVE_PENDING_SCORE: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                            break;
                        }
                        case REQUEST_FRIEND: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            pushFragments("TAB_Notifications", FriendManagementFragmentv2.newInstance(2), false, true);
                            break;
                        }
                        case ACCEPTED_FRIEND:
                        case HaveAcceptedFriend: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            pushFragment(GolferTimelineFragment.newInstance(strData));
                            break;
                        }
                        case ACCEP_REQUEST_JOIN_GROUP:
                        case NEW_REQUEST_JOIN_GROUP:
                        case NEW_GROUP_POST:
                        case ADDED_TO_GROUP:
                        case MAKE_GROUP_ADMIN:
                        case RequestToRequestJoinGroup:
                        case AcceptedRequestToRequestJoinGroup: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            Group group = GolfHCPCommon.createGson().fromJson(strData, Group.class);
                            if (group != null) {
                                // Only NEW_REQUEST_JOIN_GROUP opens the member-request list. Every
                                // other group action loads the group by id.
                                if (notificationActionType == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP) {
                                    pushFragment(GroupMemberRequestFragment.newInstance(group));
                                } else
                                    loadGroupInfor(group.getGroupID());
                            }
                        }
                        // This break sits outside the case braces but still ends the group case;
                        // nothing falls through into the reply cases.
                        break;
                        case ReplyCommentJournal:
                        case COMMENT_REPLY_COMMENT: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, ExtraData.class);
                            // When commentID is set, both ids go through Long.valueOf. A null or
                            // non-numeric journalID then throws into the outer catch.
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            if (commentID != null) {
                                pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                            } else
                                viewNotifyJournal(strData);
                            break;
                        }
                        case LikeReplyCommentJournal: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, ExtraData.class);
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            if (commentID != null) {
                                pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                            } else
                                viewNotifyJournal(strData);
                            break;
                        }
                        case MENTION_IN_COMMENT: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, ExtraData.class);
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            // Mentions open the replies screen only for reply comments. A plain
                            // comment mention opens the journal.
                            boolean isReplyComment = extradata.isReplyComment();
                            if (commentID != null) {
                                if (isReplyComment) {
                                    pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                                } else
                                    viewNotifyJournal(journalID);
                            } else
                                viewNotifyJournal(strData);
                            break;
                        }
                        case NOTICATION_WELCOME: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            break;
                        }
                        case REMIND_USE:
                            // Unlike the cases around it, this one does not pop the stack or pick
                            // a tab here.
                            pushTabGolf();
                            break;
                        case COURSE_SUGGEST_TEETIME: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            SuggestTeeTimeNotification notification = GolfHCPCommon.createGson().fromJson(strData,
                                    SuggestTeeTimeNotification.class);
                            if (notification != null) {
                                // The NewsFeed tab is already selected, so a failed or empty
                                // booking lookup leaves the user there.
                                callAPPHistoryDetail(notification.getBookingId());
                            }
                            break;
                        }
                        case BOOKING_ACCEPT:
                        case BOOKING_CANCEL:
                        case BOOKING_REJECT:
                        case REMIND_PLAYGOLF:
                        case BOOKING_FINISHED: {
                            try {

                                JSONObject jsonObject = new JSONObject(strData);
                                // Booking payloads nest their fields under nameValuePairs. If the
                                // key is missing, getJSONObject throws JSONException, which is
                                // caught below.
                                jsonObject = jsonObject.getJSONObject("nameValuePairs");
                                if (jsonObject == null) {
                                    // Inside the try, break still ends the switch case, so nothing
                                    // opens.
                                    break;
                                }
                                ExtraDataBooking extraDataBooking = GolfHCPCommon.createGson().fromJson(jsonObject.toString(), ExtraDataBooking.class);
                                if (extraDataBooking == null) {
                                    break;
                                }

                                // The static flag is reset on every launch from a notification,
                                // before the activity starts.
                                InfoBookingActivity.isFinish = false;
                                popToTopFragment();
                                setCurrentTabByTag("TAB_Notifications");
                                Intent intent1 = new Intent(this, InfoBookingActivity.class);
                                intent1.putExtra("BookingID", extraDataBooking.getBookingId());
                                startActivity(intent1);
                            } catch (JSONException ex) {
                                GolfHCPCommon.handleException(ex);
                            } catch (JsonSyntaxException e) {
                                GolfHCPCommon.handleException(e);
                            }
                            break;
                        }
                        case AcceptedScorecard:
                        case RejectedScorecard: {
                            VerifyScorecard verifyScorecard = GolfHCPCommon.createGson().fromJson(strData, VerifyScorecard.class);
                            int pendingID = verifyScorecard.getPendingID();
                            int scorecardID = verifyScorecard.getScorecardID();

                            // The pending id takes priority, and it is sent with isPushedFrom
                            // true. The scorecard id is used only when the pending id is not
                            // positive, and it is sent with isPushedFrom false. If both are zero
                            // or below, nothing opens.
                            if (pendingID > 0) {
                                Intent intent1 = new Intent(this, ScorecardDetailPotraitActivity.class);
                                intent1.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                                intent1.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", pendingID);
                                startActivity(intent1);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                if (scorecardID > 0) {
                                    Intent intent1 = new Intent(this, ScorecardDetailPotraitActivity.class);
                                    intent1.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                                    intent1.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                        }
                        break;

                        case MESSAGE_CHAT:
                            // The payload is used as the conversation sid. With no chat
                            // connection, the notification is dropped without any message.
                            if (MilatroChatManagement.getInstance().isConnected()) {
                                startChatFragment(strData);
                            }
                            break;

                        case SYNCCOMPLETE: {
                            // Here the tab is selected before the pop, the reverse of most cases.
                            // The timeline shown is the cached golfer's own, not one taken from
                            // the payload.
                            setCurrentTabByTag("TAB_More");
                            popToTopFragment();
                            pushFragment(GolferTimelineFragment.newInstance(mCache.getPreferences_Golfer().getGolferID()));
                            break;
                        }
                        case PROMOTION_FUNC: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            NotificationPromotion notificationPromo = GolfHCPCommon.createGson().fromJson(strData, NotificationPromotion.class);
                            // The screen id is compared to the booking, search and more values in
                            // turn. Any other value opens the link carried in the notification.
                            if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_BOOKING.getValue()) {
                                viewBooking();
                            } else if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_SEARCH.getValue()) {
                                viewSearch();
                            } else if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_MORE.getValue()) {
                                viewMore();
                            } else {
                                viewLink(notificationPromo);
                            }

                            // This is reported after navigation, whichever screen was chosen,
                            // using this action type's value and the notification id from the
                            // payload.
                            updateCareNotification(notificationActionType.getValue(), notificationPromo.getPushNotificationID());
                        }
                        break;
                        case SCORECARD_TO_VHANDICAP: {
                            setCurrentTabByTag("TAB_NewsFeed");
                            popToTopFragment();
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                        }
                        break;
                        case CONGRATULATIONS: {
                            NotificationRanking noti = GolfHCPCommon.createGson().fromJson(strData, NotificationRanking.class);
                            int rankNumber = noti.getRankType();
                            // The payload rank type is one higher than the TypeRankEnum values it
                            // is compared with. For example, a payload value of 3 is matched as 2.
                            // A value matching none of the three leaves the screen unchanged.
                            int rankType = rankNumber - 1;
                            // This case neither pops nor changes tab, so the ranking is pushed
                            // onto whatever stack is current.
                            if (rankType == TypeRankEnum.BEST_GROSS.getValue()) {
                                //gross ranking
                                pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_GROSS.getValue()));
                            } else if (rankType == TypeRankEnum.BEST_NET.getValue()) {
                                //net ranking
                                pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_NET.getValue()));
                            } else if (rankType == TypeRankEnum.HANDICAP.getValue()) {
                                //handicap ranking
                                pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.HANDICAP.getValue()));
                            }
                        }
                        break;
                        case HIGH_SCORE: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");

                            ExtraData extraData = GolfHCPCommon.createGson().fromJson(strData, ExtraData.class);
                            String journalID = extraData.getJournalID();

                            // A null or empty journal id opens nothing beyond the Notifications
                            // tab.
                            if (journalID != null && !journalID.isEmpty()) {
                                viewNotifyJournal(journalID);
                            }
                        }
                        break;
                        case AUTO_ADD_FRIEND: {
                            ExtraData extraData = GolfHCPCommon.createGson().fromJson(strData, ExtraData.class);
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // The golfer id is read without a null check on the parsed payload. A
                            // null result throws into the outer catch after the parse and before
                            // the push.
                            pushFragment(GolferTimelineFragment.newInstance(extraData.getGolferID()));
                            break;
                        }
                        case ReviewScorecard:
                        case RemindReviewScorecard: {
                            VerifyScorecard verifyScorecard = GolfHCPCommon.createGson().fromJson(strData, VerifyScorecard.class);
                            // Unlike the accepted/rejected case, the pending id is used here
                            // without checking that it is positive.
                            directToDetailScorecard(verifyScorecard.getPendingID());
                            break;
                        }
                        default:
                            // Known action types without their own case land on the NewsFeed tab.
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            break;
                    }
                }
            }

            // This runs after every branch, including the ones that open nothing. It is skipped
            // only when an exception reaches the catch below.
            this.overridePendingTransition(0, R.anim.slide_out_to_right);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens a pending scorecard in the same form as the pending branch of the accepted/rejected
     * case: isPushedFrom true plus the pending id.
     */
    private void directToDetailScorecard(int pendingID) {
        try {
            Intent intent = new Intent(this, ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", pendingID);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * function call Api HistoryDetail
     */
    private void callAPPHistoryDetail(final int bookingid) {
        try {

            // With no connection, the method returns without any message and nothing opens.
            if (!MISACommon.checkConnection(this)) {
                return;
            }
            Call<BaseResultEntity<BookingHistoryDetail>> call = ServiceRetrofit.newIntance().getListBookingHistoryDetail(bookingid);
            call.enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {
                        // A null body or null data is ignored. A non-empty suggestion list opens
                        // the suggestion screen; otherwise booking info opens for the same id.
                        if (response.body() != null && response.body().getData() != null) {
                            BookingHistoryDetail bookingHistoryDetail = response.body().getData();
                            if (bookingHistoryDetail.getLstSuggestTeetimes() != null && bookingHistoryDetail.getLstSuggestTeetimes().size() > 0) {
                                startSuggestTeeTimeActivity(bookingHistoryDetail);
                            } else {
                                startInfoBookingActivity(bookingid);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                // Failures are not reported; the user stays on the current tab.
                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void startInfoBookingActivity(int bookingid) {
        Intent intent1 = new Intent(this, InfoBookingActivity.class);
        intent1.putExtra("BookingID", bookingid);
        startActivity(intent1);
    }

    private void startSuggestTeeTimeActivity(BookingHistoryDetail bookingHistoryDetail) {
        Intent intent1 = new Intent(this, SuggestTeeTimeActivity.class);
        Bundle bundle = new Bundle();
        // The detail is passed as a JSON string, so the receiving activity must read it under this
        // exact key and parse it back.
        bundle.putString("KEY_BOOKING_HISTORY_DETAIL",
                new Gson().toJson(bookingHistoryDetail));
        intent1.putExtras(bundle);
        startActivity(intent1);
    }

    boolean isReceivePushMilatro;

    /**
     * function open chat khi co thong bao ban chat
     */
    private void startChatFragment(String sid) {
        // The flag is set before the connection check, so it is true even when no chat is opened.
        isReceivePushMilatro = true;

        if (GolfHCPCommon.checkConnection(this)) {
            // Only onSuccess is handled. If the conversation cannot be fetched, nothing is pushed
            // and nothing is shown.
            MilatroChatManagement.getInstance().getConversationBySid(sid, new CallbackListener<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    try {

                        // The conversation goes to the fragment as a Serializable argument under
                        // the key "conversation".
                        ChatFragment chatFragment = new ChatFragment();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        chatFragment.setArguments(bundle);

                        pushFragment(chatFragment);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } else {
            // khong co ket noi mang
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }

    }

    /**
     * call api push notification bao lanh van su dung
     */
    private void updateCareNotification(final int actionType, final int pushNotificationID) {
        try {
            // Without a connection the report is dropped, with no retry.
            if (!MISACommon.checkConnection(this)) {
                return;
            }


            // The service call runs on its own thread, off the UI thread. Errors there only go to
            // handleException.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HDCMobileService mService = new HDCMobileService();
                        mService.updateCareNotification(actionType, pushNotificationID);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }).start();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
