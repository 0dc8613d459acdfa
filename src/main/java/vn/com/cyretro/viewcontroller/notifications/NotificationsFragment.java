/*
 * Shows the user's server notifications in a paged list, builds each row's text and icons from the
 * action type and the JSON body, and turns a tap into navigation to the related screen. Every load
 * goes through loadingNotificationsData. It starts a GetNotificationPagingTask1 worker that
 * fetches 10 items per page, drops unsupported action types and posts the results back to the UI
 * thread, where they are appended to listNotifications and pageIndex moves forward. Reloads come
 * from the view being created, onResume, swipe-to-refresh, an EventBus OnUpdateListNotification,
 * an incoming push message and an accepted group request. The isLoadingData flag lets only one
 * fetch run at a time. Taps and long presses mark items read through UpdateNotificationsStatus,
 * and the click handler reads data that getView stored on each Notification.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.asynctask.GetJournalByIDAsync;
import vn.com.cyretro.asynctask.GetJournalFocusCommentByIDAsyncTask;
import vn.com.cyretro.asynctask.GetReportNotEnterScoreCardByIDAsync;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.MarkAsReadDialog;
import vn.com.cyretro.control.RepliesFragment;
import vn.com.cyretro.event.OnUpdateListNotification;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.complain.DetailComplainFragment;
import vn.com.cyretro.model.AwardInfo;
import vn.com.cyretro.model.BodyCaddieNotification;
import vn.com.cyretro.model.CommenOwner;
import vn.com.cyretro.model.FindPlay;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.InfoNotification;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.Notification;
import vn.com.cyretro.model.NotificationBookingFn;
import vn.com.cyretro.model.NotificationHighScore;
import vn.com.cyretro.model.NotificationPaging;
import vn.com.cyretro.model.NotificationPromotion;
import vn.com.cyretro.model.NotificationRanking;
import vn.com.cyretro.model.NotificationYard;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ReportScoreCardDetail;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.SuggestTeeTimeNotification;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.NotifyRemindTournament;
import vn.com.cyretro.model.booking.NotifyTournament;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.ConfigShowTabBarEnum;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupMemberStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.MarkAsReadEnum;
import vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.TypePromotionEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypeRankEnum;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.InfoBookingActivity;
import vn.com.cyretro.viewcontroller.booking.SuggestTeeTimeActivity;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.ScoreContainerPushedEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity;
import vn.com.cyretro.viewcontroller.group.DetailGroupFragment;
import vn.com.cyretro.viewcontroller.group.GroupMemberRequestFragment;
import vn.com.cyretro.viewcontroller.group.GroupTimelineFragment;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.more.vhandicap.EnteredVGAActivity;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.notifications.report_caddie.ReportToCaddieActivity;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailFragmentV2;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailRegisterFragment;

/**
 * Notification page (bell icon), shows all notifications from the server.
 * Tapping an item opens the related screen.
 * Long pressing an unread item offers the "Mark as read" option.
 */
public class NotificationsFragment extends BaseFragment implements GcmBroadcastReceiver.GcmBroadcastReceiverListerner {
    /** Constant Extra Message*/
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Tag used when the mark-as-read dialog is shown through the fragment manager.
     */
    public static final String MARK_AS_READ_DIALOG = "MarkAsReadOption";
    public static final String PROTOCOL = "http://";
    public static final String madeFriendDate_key = "madeFriendDate";
    public static int numberNotification = 1;

    /**
     * JSON keys looked up in a notification's body string. Most lookups first run a substring test
     * on the serialized object, so a body without the key falls through to a default branch
     * instead of throwing from getString.
     */
    private final String shortContent_key = "shortContent";
    private final String journalOwner_key = "journalOwner";
    private final String FullName_key = "FullName";
    private final String isOwnerComment_key = "isOwnerComment";
    private final String Gender_key = "Gender";
    private final String AwardInfo_key = "AwardInfo";
    private final String Group_key = "Group";
    private final String journalCommentID_key = "journalCommentID";
    private final String parentJournalCommentID_key = "parentJournalCommentID";
    private final String numberOfGolferTrigger = "NumberOfGolferTrigger";
    private final String reportScoreCardID_key = "reportScoreCardID";
    private final String journalID_key = "journalID";

    private SwipeRefreshLayout mSwipeRefresh;
    private ItemTabbar tabbar;
    /**
     * The one backing list, shared by reference with the adapter. A reload clears and refills it,
     * and a page load appends to it; the adapter only sees a change after notifyDataSetChanged.
     */
    private List<Notification> listNotifications;
    private NotificationsAdapter adapter;
    /**
     * Filled by the click handler from the body of reply-type notifications. When a later body
     * lacks the key, the value from the earlier tap stays in place.
     */
    private long journalCommentID;
    /**
     * Journal id parsed by the click handler for reply and mention notifications. Like
     * journalCommentID, it keeps its last value when a body has no usable journalID entry.
     */
    private long journalID;
    /**
     * Pull-to-refresh list view. Its own pull mode stays disabled, and the SwipeRefreshLayout
     * handles refresh gestures.
     */
    private MISAListView listView;
    /**
     * One-based number of the next page to request. A reload sets it back to 1, and it goes up by
     * one after each page that returns a non-null list.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest server response. Next-page requests stop once pageIndex passes
     * it.
     */
    private int pageCount = 1;
    /**
     * Set false when a page returns fewer than 10 items or a load fails. While false, reaching the
     * end of the list hides the bottom spinner instead of fetching.
     */
    private boolean alowLoadingBottom = true;
    /**
     * True from onCreate until the first load finishes. Each paging task reads it when
     * constructed, and it selects false as the third argument of
     * getNotificationPagingWithMarkAllHadRead for that first request only.
     */
    private boolean isFirstRun = false;
    /**
     * True while a fetch worker is running. loadingNotificationsData drops any request made while
     * it is set, and the worker clears it when its results are posted or when it throws.
     */
    private boolean isLoadingData;
    /**
     * Scratch JSON object that the click handler and the adapter reuse. Each branch reassigns it
     * before reading, so no value is carried between notifications.
     */
    private JSONObject jsonObject;
    /**
     * Kept so the result callback can ask the dialog which option was picked after it closes.
     */
    private MarkAsReadDialog markDialog;
    /**
     * Working list of the unread notifications gathered for mark-all. It is cleared before each
     * gather, after a successful bulk update, and when the list turns out empty.
     */
    private List<Notification> lstHadRead;
    /**
     * Count of other golfers shown on a COMMENT_JOURNAL row, worked out during getView.
     */
    private int numberOfGolfer;
    /**
     * Service instance that each fetch worker and UpdateNotificationsStatus replaces.
     * LoadGroupInfoAsynTask reads it, which works because group rows can exist only after a fetch
     * has set it.
     */
    private HDCMobileService service;
    /**
     * Parent comment id of the mention notification being handled, written by both getView and the
     * click handler.
     */
    private long parentJournalCommentID;
    /**
     * Report id parsed from the body of a REPORT_NOT_ENTER_SCORECARD row in getView and copied
     * onto that Notification for the click handler.
     */
    private int reportScoreCardID;

    /**
     * Fires when the last row scrolls into view. It asks for the next page only while
     * alowLoadingBottom is set and pageIndex <= pageCount. For example, with pageIndex 3 and
     * pageCount 2 the list is exhausted, so only the spinner is hidden.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                if (alowLoadingBottom
                        && pageIndex <= pageCount) {
                    // Runs as a page load, not a reload, so pageIndex stays where it is and new
                    // rows are appended.
                    loadingNotificationsData(false);

                } else {
                    listView.hideLoadingBottom();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    /**
     * Time of the last tap, used to ignore taps that come in quick succession.
     */
    private Date lastTimeItemClick;
    /**
     * Long press handler. The list position is one ahead of the adapter index, so position - 1
     * picks the notification.
     */
    private AdapterView.OnItemLongClickListener itemNotificationLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final Notification noti = listNotifications.get(position - 1);
                // Only unread notifications open the dialog. A long press on a read one is still
                // consumed but does nothing.
                if (!noti.isHadRead()) {
                    // The callback is bound to this notification, so MARK_AS_READ updates exactly
                    // the item that was pressed.
                    markDialog = MarkAsReadDialog.newInstance(onResult(noti));
                    markDialog.show(getFragmentManager(), MARK_AS_READ_DIALOG);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Returning true marks the long press as consumed, so Android does not also deliver an
            // item click for the same gesture.
            return true;
        }
    };

    /**
     * Builds the dialog's result callback for one notification. Results other than RESULT_OK are
     * ignored. MARK_AS_READ sends a single update, and MARK_ALL_AS_READ sends every unread
     * notification in one background task. The method returns null only if creating the callback
     * throws.
     */
    private MarkAsReadDialog.IOnResult onResult(final Notification noti) {

        try {
            MarkAsReadDialog.IOnResult onresult = new MarkAsReadDialog.IOnResult() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode != Activity.RESULT_OK) return;
                    // Reads the choice from the markDialog field, so that field must still hold
                    // the dialog that delivered this result.
                    final MarkAsReadEnum optionType = markDialog.getChosenOption();
                    if (optionType == MarkAsReadEnum.MARK_AS_READ) {

                        updateNotificationStatus(noti);
                    } else if (optionType == MarkAsReadEnum.MARK_ALL_AS_READ) {

                        // Mark-all sends every unread notification, gathered in lstHadRead. With
                        // that list empty, no request is made and a toast says everything is already read.
                        lstHadRead.clear();
                        for (Notification n : listNotifications) {
                            if (!n.isHadRead()) {
                                lstHadRead.add(n);
                            }
                        }
                        if (lstHadRead.size() > 0) {
                            // The list is copied into an array because the task's execute takes
                            // Notification varargs.
                            Notification[] arrNoti = new Notification[lstHadRead.size()];
                            int index = 0;
                            for (Notification model : lstHadRead) {
                                arrNoti[index] = model;
                                index++;
                            }

                            // Only the completion is overridden. The base doInBackground sends one
                            // request per notification and returns the last response.
                            UpdateNotificationsStatus task = new UpdateNotificationsStatus() {
                                @Override
                                protected void onPostExecute(ObjectResult result) {
                                    try {
                                        // The server result counts as a success when the message
                                        // is exactly "200 OK" or the status is 1, and the value
                                        // must then be 1 before local state changes.
                                        if (("200 OK".equals(result.getMessage())
                                                || result.getStatus() == 1)) {

                                            if (result.getValue() == 1) {
                                                // The local bulk flip runs only if the pressed
                                                // notification is still unread when the response
                                                // arrives. If it was marked read in the meantime,
                                                // the other rows keep their flags until the next
                                                // reload.
                                                if (!noti.isHadRead()) {

                                                    for (Notification n : listNotifications) {
                                                        if (n.isHadRead() == false) {
                                                            n.setHadRead(true);
                                                        }
                                                    }
                                                    lstHadRead.clear();
                                                    adapter.notifyDataSetChanged();
                                                    // The tab badge is hidden because no unread items
                                                    // remain locally.
                                                    if (tabbar.tvNotification.getVisibility() == View.VISIBLE)
                                                        tabbar.tvNotification.setVisibility(View.GONE);
                                                }
                                            }

                                        } else if (result.getMessage() != null) {
                                            // A failure with a null message shows no toast at all;
                                            // only a failure with a message produces the generic
                                            // error.
                                            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                                        }


                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                    super.onPostExecute(result);
                                }
                            };
                            // Without a connection nothing is sent and the user gets no message.
                            if (GolfHCPCommon.checkConnection(context)) {
                                task.execute(arrNoti);

                            }
                        } else {
                            // Reached when the gather found no unread items, so no request is
                            // made.
                            GolfHCPCommon.showCustomToast(context, getString(R.string.notification_all_had_read), false);
                        }

                    }
                }
            };
            return onresult;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;

    }

    /**
     * Tap handler. It marks the tapped notification read and then dispatches on its action type,
     * usually by parsing the JSON body for the ids the target screen needs. A JSON or
     * number-format error thrown by any branch is caught at the bottom, so that tap simply opens
     * nothing.
     */
    private AdapterView.OnItemClickListener itemNotificationClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Date dateNow = new Date();
                // Ignore taps that come within 500 ms of the previous one
                if (lastTimeItemClick == null || (dateNow.getTime() - lastTimeItemClick.getTime()) > 500) {
                    // As with the long press, list positions are one ahead of listNotifications
                    // indexes.
                    Notification notification = listNotifications.get(position - 1);
                    // The read-status request goes out for every tapped notification before
                    // navigation, whatever the type. The row's colour changes only once the server
                    // confirms.
                    updateNotificationStatus(notification);
                    // Journal-related types load the journal by id and then open its detail page;
                    // see viewNotifyJournal.
                    if (notification.getActionType() == NotificationActionTypeEnum.LIKE_JOURNAL.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.LIKE_COMMENT.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.ALSO_COMMENT.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue()) {
                        viewNotifyJournal(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()) {
                        try {
                            pushFragment(GolferTimelineFragment.newInstance(notification.getTriggerGolferID()));
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    } else if (notification.getActionType() == NotificationActionTypeEnum.REQUEST_FRIEND.getValue()) {
                        pushFragment(FriendManagementFragmentv2.newInstance(2));
                    } else if (notification.getActionType() == NotificationActionTypeEnum.HaveAcceptedFriend.getValue()) {
                        try {
                            pushFragment(GolferTimelineFragment.newInstance(notification.getTriggerGolferID()));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue()) {
                        // A substring test on the raw body guards the parse. getInt is called only
                        // as a check: it throws if pendingID is missing or not numeric, and its
                        // result is not passed on.
                        if (notification.getBody().contains("pendingID")) {
                            jsonObject = new JSONObject(notification.getBody());
                            jsonObject.getInt("pendingID");
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                        }

                    } else if (notification.getActionType() == NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.NEW_GROUP_POST.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.ADDED_TO_GROUP.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.RequestToRequestJoinGroup.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.AcceptedRequestToRequestJoinGroup.getValue()
                    ) {
                        // groupNotify is set by getView when the row is bound from the body's
                        // Group entry, so only a row that has been displayed and had that key can
                        // navigate here.
                        if (notification.getGroupNotify() != null) {
                            if (notification.getActionType() == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()) {
                                pushFragment(GroupMemberRequestFragment.newInstance(notification.getGroupNotify()));
                            } else {
                                // JournalID is read as an int and widened to long.
                                // LoadGroupInfoAsynTask then chooses between the member view and
                                // the public timeline.
                                jsonObject = new JSONObject(notification.getBody());
                                long journalID = jsonObject.getInt("JournalID");
                                loadGroupInfor(notification.getGroupNotify().getGroupID(), journalID);
                            }
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.RequestMarkScoreCard.getValue()) {
                        viewNotifyJournal(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TAG_IN_POST.getValue()) {
                        viewNotifyJournal(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.MENTION_IN_COMMENT.getValue()) {
                        // The parent comment id decides the target. With a non-zero parent id the
                        // replies screen opens; with zero or no parent id the journal opens
                        // focused on the comment. For example, a body with parentJournalCommentID
                        // 55 and journalID 9 calls viewReplyDetail(9, 55).
                        jsonObject = new JSONObject(notification.getBody());
                        if (jsonObject.toString().contains(parentJournalCommentID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(parentJournalCommentID_key))) {
                            parentJournalCommentID = jsonObject.getLong(parentJournalCommentID_key);
                            // Zero means the mention is on a top-level comment, not inside a
                            // reply.
                            if (parentJournalCommentID == 0) {
                                viewNotifyJournalFocusComment(notification);
                            } else {
                                if (jsonObject.toString().contains(journalID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalID_key))) {
                                    journalID = jsonObject.getLong(journalID_key);
                                }
                                // If the body lacks journalID, the journalID field from an earlier
                                // tap is passed.
                                viewReplyDetail(journalID, parentJournalCommentID);
                            }
                        } else {
                            viewNotifyJournalFocusComment(notification);
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.COMMENT_IN_TAG.getValue()) {
                        viewNotifyJournalFocusComment(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.MarkedScoreCard.getValue()) {
                        viewNotifyJournal(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReporedScoreCard.getValue()) {
                        viewDetailPendingScorecard(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReplyCommentJournal.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.LikeReplyCommentJournal.getValue()) {
                        // Both reply types read the comment id and the journal id from the body.
                        // Either id falls back to the field's previous value when its key is
                        // missing or empty.
                        jsonObject = new JSONObject(notification.getBody());
                        if (jsonObject.toString().contains(journalCommentID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalCommentID_key))) {
                            journalCommentID = jsonObject.getLong(journalCommentID_key);
                        }
                        if (jsonObject.toString().contains(journalID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalID_key))) {
                            journalID = jsonObject.getLong(journalID_key);
                        }
                        viewReplyDetail(journalID, journalCommentID);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REPORT_NOT_ENTER_SCORECARD.getValue()) {
                        // getView copied the report id onto the Notification when the row was
                        // bound, so it is read from the model, not the body.
                        viewReportNotEnterScoreCard(notification.getReportScoreCardID());

                    } else if (notification.getActionType() == NotificationActionTypeEnum.COMMENT_REPLY_COMMENT.getValue()) {

                        // Unlike the other reply types, this one takes both ids from the
                        // Notification's own fields.
                        viewReplyDetail(notification.getJournalID(), notification.getCommentID());

                    } else if (notification.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue()) {
                        // Two analytics events are logged before the journal loads.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Notification_Friend_Achievement_28);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.FriendHighAchievement);
                        viewNotifyHighScore(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.PROMOTION_FUNC.getValue()) {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Notification_Admin_29);
                        // The promotion body's screenID is a string parsed with Integer.valueOf on
                        // each comparison. A non-numeric value throws, is caught below, and skips
                        // both the navigation and the care update. The deep link is used only when
                        // none of the known screen ids match.
                        NotificationPromotion promotion = GolfHCPCommon.createGson().fromJson(notification.getBody(), NotificationPromotion.class);

                        if (Integer.valueOf(promotion.getScreenID()) == TypePromotionEnum.PROMOTION_BOOKING.getValue()) {
                            viewBooking();
                        } else if (Integer.valueOf(promotion.getScreenID()) == TypePromotionEnum.PROMOTION_SEARCH.getValue()) {
                            viewSearch();
                        } else if (Integer.valueOf(promotion.getScreenID()) == TypePromotionEnum.PROMOTION_MORE.getValue()) {
                            viewMore();
                        } else if (Integer.valueOf(promotion.getScreenID()) == GolfHCPEnum.PushAdminScreenIDType.VHANDICAP.getValue()) {
                            directToEnteredVGAID();
                        } else if (Integer.valueOf(promotion.getScreenID()) == GolfHCPEnum.PushAdminScreenIDType.SYNC_VHANDICAP_SUCCESS.getValue()) {
                            directToScorecard();
                        } else if (!TextUtils.isEmpty(promotion.getDeeplinkAndroid())) {
                            mActivity.openLinkNotifi(promotion);
                        }
                        // Reports the tap on the promotion to the server on a separate thread
                        // after the navigation step.
                        updateCareNotification(NotificationActionTypeEnum.PROMOTION_FUNC.getValue(), notification.getPushNotificationID());

                    } else if (notification.getActionType() == NotificationActionTypeEnum.BOOKING_ACCEPT.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.BOOKING_REJECT.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.BOOKING_CANCEL.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.BOOKING_FINISHED.getValue()) {
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(notification.getBody(), NotificationYard.class);
                        // The static InfoBookingActivity.isFinish flag is reset for the four
                        // booking-status types. The REMIND_PLAYGOLF branch below leaves it
                        // unchanged.
                        InfoBookingActivity.isFinish = false;
                        Intent intent = new Intent(getContext(), InfoBookingActivity.class);
                        intent.putExtra("BookingID", notificationYard.getBookingId());
                        startActivity(intent);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue()) {
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(notification.getBody(), NotificationYard.class);
                        Intent intent = new Intent(getContext(), InfoBookingActivity.class);
                        intent.putExtra("BookingID", notificationYard.getBookingId());
                        startActivity(intent);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.CONGRATULATIONS.getValue()) {
                        NotificationRanking notificationRanking = GolfHCPCommon.createGson().fromJson(notification.getBody(), NotificationRanking.class);
                        // The body's rankType is one-based, so it is reduced by one to compare
                        // with TypeRankEnum values. Any value that matches neither gross nor net
                        // opens the handicap ranking.
                        int rankType = notificationRanking.getRankType() - 1;
                        if (rankType == TypeRankEnum.BEST_GROSS.getValue()) {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_GROSS.getValue()));
                        } else if (rankType == TypeRankEnum.BEST_NET.getValue()) {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_NET.getValue()));
                        } else {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.HANDICAP.getValue()));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.AUTO_ADD_FRIEND.getValue()) {
                        // An empty golfer id opens nothing. This branch pushes through the host
                        // activity directly.
                        String golferID = notification.getTriggerGolferID();
                        if (!MISACommon.isNullOrEmpty(golferID)) {
                            mActivity.pushFragment(GolferTimelineFragment.newInstance(golferID));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REMIND_USE.getValue()) {
                        viewTabGolf();
                    } else if (notification.getActionType() == NotificationActionTypeEnum.SYNCCOMPLETE.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        // The timeline opens when the sync fully or partly succeeded. For example,
                        // 2 failures out of 5 opens it, while 5 out of 5 does not.
                        int failCount = jsonObject.getInt("FailCount");
                        int total = jsonObject.getInt("Total");
                        if (failCount == 0 || (failCount > 0 && failCount < total)) {
                            pushFragment(GolferTimelineFragment.newInstance(notification.getGolferID()));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.SCORECARD_TO_VHANDICAP.getValue()) {
                        pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                    } else if (notification.getActionType() == NotificationActionTypeEnum.INVITE_FRIEND.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFE_INVITE.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_CANCLE.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_UPDATE_FINDPLAY.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_ALARM.getValue()) {
                        // The find-play body is parsed with Gson, and only a positive schedule id
                        // opens the schedule screen.
                        FindPlay findPlay = GolfHCPCommon.createGson().fromJson(notification.getBody(), FindPlay.class);
                        if (findPlay != null && (findPlay.getPlayScheduleID() > 0)) {

                            pushFragment(ScheduleInfoFragment.newInstance(findPlay.getPlayScheduleID(), 0));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.RejectedScorecard.getValue()) {
                        // A rejected scorecard is shown as a pending one (isPushedFrom true plus
                        // PendingID). The accepted case below passes isPushedFrom false with the
                        // ScorecardID.
                        jsonObject = new JSONObject(notification.getBody());
                        int pendingID = jsonObject.getInt("PendingID");
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", pendingID);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.AcceptedScorecard.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int scorecardID = jsonObject.getInt("ScorecardID");
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        getActivity().startActivity(intent);
                        // Sets a static flag on the detail activity after the start request,
                        // before that activity is created.
                        ScorecardDetailsActivity.isLoadData = true;
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentSelfRegisterSuccess.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int TournamentId = jsonObject.getInt("TournamentId");
                        // The tournament screen takes a callback; an empty lambda is passed
                        // because nothing here reacts to it.
                        pushFragment(TournamentDetailRegisterFragment.newInstance(TournamentId, () -> {
                        }));

                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentGroupRegisterSuccess.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int TournamentId = jsonObject.getInt("TournamentId");
                        int isHostedGolfer = jsonObject.getInt("IsHostedGolfer");
                        // IsHostedGolfer 0 opens the plain tournament detail, and any other value
                        // opens the registration detail. The table-update branch below maps the
                        // same flag the other way round.
                        if (isHostedGolfer == 0) {
                            pushFragment(TournamentDetailFragmentV2.newInstance(TournamentId));
                        } else {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(TournamentId, () -> {
                            }));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentUpdatePlayerInfo.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int TournamentId = jsonObject.getInt("TournamentId");
                        // The IsHostedGolfer value is read only as a check that throws when it is
                        // missing. Either IsGolferWasCancel value opens
                        // TournamentDetailFragmentV2.
                        jsonObject.getInt("IsHostedGolfer");
                        int isGolferWasCancel = jsonObject.getInt("IsGolferWasCancel");

                        if (isGolferWasCancel == 0) {
                            pushFragment(TournamentDetailFragmentV2.newInstance(TournamentId));

                        } else {
                            pushFragment(TournamentDetailFragmentV2.newInstance(TournamentId));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_MATCH.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_RESULT.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int TournamentId = jsonObject.getInt("TournamentId");
                        int isHostedGolfer = jsonObject.getInt("IsHostedGolfer");
                        if (isHostedGolfer == 0) {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(TournamentId, () -> {
                            }));
                        } else {
                            pushFragment(TournamentDetailFragmentV2.newInstance(TournamentId));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.COURSE_SUGGEST_TEETIME.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        // The body is parsed again through Gson for the booking id, and
                        // callAPPHistoryDetail then decides between the suggestion screen and the
                        // booking screen.
                        SuggestTeeTimeNotification suggestTeeTimeNotification = GolfHCPCommon.createGson().fromJson(jsonObject.toString(), SuggestTeeTimeNotification.class);
                        if (suggestTeeTimeNotification != null) {
                            callAPPHistoryDetail(suggestTeeTimeNotification.getBookingId());

                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.NOTICATION_WELCOME.getValue()) {
                        // Switches the host to the tab registered under the "TAB_NewsFeed" tag.
                        mActivity.setCurrentTabByTag("TAB_NewsFeed");

                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReviewScorecard.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.RemindReviewScorecard.getValue()) {
                        viewDetailPendingScorecard(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.CaddiePostScorecard.getValue()) {
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        // The caddie scorecard id comes from the Notification's own field, not the
                        // body.
                        intent.putExtra("EXTRA_SCORECARD_CADDIE_ID", notification.getScorecardCaddieID());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.CaddieRejectComplain.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.CaddieAcceptComplain.getValue()) {
                        // A local jsonObject hides the field here. The (int) cast of get throws if
                        // ComplainID is not stored as an Integer, and the outer catch absorbs it.
                        JSONObject jsonObject = new JSONObject(notification.getBody());
                        int complainID = (int) jsonObject.get("ComplainID");
                        pushFragment(DetailComplainFragment.newInstance(complainID, true, () -> {
                        }));
                    }
                }
                // The timestamp is updated on every tap, including ignored ones, which extends the
                // quiet window. Taps at 0, 400 and 800 ms therefore handle only the first. A
                // branch that throws skips this update.
                lastTimeItemClick = dateNow;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };

    /**
     * Opens the pending scorecard named by the body's PendingID. A stub journal carrying the
     * trigger golfer goes along with it, and an id of zero or less opens nothing.
     */
    private void viewDetailPendingScorecard(Notification notification) {
        try {

            Journal journal = createJournalFromFirstGolferConfirm(notification);
            jsonObject = new JSONObject(notification.getBody());
            int pendingScoreCardId = jsonObject.getInt("PendingID");
            if (pendingScoreCardId > 0) {
                directToDetailScorecard(pendingScoreCardId, journal);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * @return Journal
     */
    private Journal createJournalFromFirstGolferConfirm(Notification notification) {
        // Builds a Journal whose content is a JSON string. That string holds a JournalContent
        // whose FirtGolferConfirm is itself a JSON string with the trigger golfer's name and id,
        // so the detail screen must decode two levels. Returns null if serialization throws, and
        // the caller still passes that on.
        try {
            final Gson gson = GolfHCPCommon.createGsonISO8601();
            JournalContent journalContent = new JournalContent();
            FirtGolferConfirm firtGolferConfirm = new FirtGolferConfirm();
            firtGolferConfirm.setFullName(notification.getTriggerGolferName());
            firtGolferConfirm.setGolferID(notification.getTriggerGolferID());
            journalContent.setFirtGolferConfirm(gson.toJson(firtGolferConfirm));
            Journal journal = new Journal();
            journal.setJournalContent(gson.toJson(journalContent));
            return journal;

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return null;
        }
    }

    /**
     * Starts the portrait scorecard screen in pending mode. The pending id and the stub journal go
     * under the fully qualified extra keys that the detail activity reads.
     */
    private void directToDetailScorecard(int idPending, Journal journal) {

        try {
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", idPending);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches the booking detail through Retrofit's asynchronous enqueue. If the detail has
     * tee-time suggestions the suggestion screen opens; otherwise the plain booking screen opens.
     * No connection, a null body, null data or a failed call all end without navigation or a
     * message.
     */
    private void callAPPHistoryDetail(int bookingid) {
        try {
            if (!MISACommon.checkConnection(getContext())) return;
            ServiceRetrofit.newIntance().getListBookingHistoryDetail(bookingid).enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {
                        // Either a missing body or missing data stops here.
                        if (response.body() == null || response.body().getData() == null) return;
                        BookingHistoryDetail bookingHistoryDetail = response.body().getData();
                        List<TeeTimeInfo> lstSuggestTeetime = bookingHistoryDetail.getLstSuggestTeetimes();
                        if (lstSuggestTeetime != null && lstSuggestTeetime.size() > 0) {
                            startSuggestTeeTimeActivity(bookingHistoryDetail);
                        } else {
                            startInfoBookingActivity(bookingid);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void startInfoBookingActivity(int bookingID) {
        Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
        intent.putExtra("BookingID", bookingID);
        startActivity(intent);
    }

    /**
     * The whole detail goes across as a JSON string in a bundle under KEY_BOOKING_HISTORY_DETAIL,
     * which the receiving activity has to parse back.
     */
    private void startSuggestTeeTimeActivity(BookingHistoryDetail bookingHistoryDetail) {
        Intent intent = new Intent(getActivity(), SuggestTeeTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BOOKING_HISTORY_DETAIL", new Gson().toJson(bookingHistoryDetail));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a bottom-sheet state callback bound to one dialog. A sheet dragged to the hidden
     * state dismisses the dialog, and every other state is only logged; anything unmatched is
     * logged as settling.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback(BottomSheetDialog bottomSheetDialog) {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                try {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            Log.d("bottomsheet-", "STATE_HIDDEN");
                            bottomSheetDialog.dismiss();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            Log.d("bottomsh eet-", "STATE_EXPANDED");

                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            Log.d("bottomsheet-", "STATE_COLLAPSED");

                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            Log.d("bottomsheet-", "STATE_DRAGGING");

                            break;
                        default:
                            Log.d("bottomsheet-", "STATE_SETTLING");

                            break;
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {


            }
        };
    }

    /**
     * Sends the care update on a new raw thread and discards the result. Without a connection
     * nothing is sent.
     */
    private void updateCareNotification(int actionType, int pushNotificationID) {
        try {
            if (!MISACommon.checkConnection(getActivity())) return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new HDCMobileService().updateCareNotification(actionType, pushNotificationID);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            }).start();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Each of these small navigation helpers delegates to the host tab activity and catches any
     * exception, so a failing host call never escapes the tap handler.
     */
    private void viewMore() {
        try {
            mActivity.viewMore();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewTabGolf() {
        try {
            mActivity.pushTabGolf();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewSearch() {
        try {
            mActivity.viewSearch();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Starts the VGA entry activity with no extras.
     */
    private void directToEnteredVGAID() {
        try {
            Intent intent = new Intent(mActivity, EnteredVGAActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void directToScorecard() {
        try {
            mActivity.gotoScoreFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewBooking() {
        try {
            mActivity.viewBooking();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the replies list for the comment inside the journal, with the flag set to true.
     */
    private void viewReplyDetail(long journalID, long journalCommentID) {
        try {
            pushFragment(RepliesFragment.newInstance(journalID, journalCommentID, true));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The group has to be fetched before choosing a screen, because the target depends on the
     * user's membership status.
     */
    private void loadGroupInfor(long groupID, long journalID) {
        new LoadGroupInfoAsynTask(groupID, journalID).execute();
    }

    /**
     * Last Group parsed by getView. It is overwritten as each group row is bound and copied onto
     * that row's Notification.
     */
    private Group groupInNotify;

    /**
     * Fetches a group's info in the background through the shared service field. An IOException or
     * a null reply ends with nothing shown. A MEMBER opens DetailGroupFragment with tab 1 and the
     * journal id; any other status opens the group's public timeline.
     */
    private class LoadGroupInfoAsynTask extends AsyncTask<Void, Void, Boolean> {

        long groupID;
        long journalID;
        Group loadedGroup;

        private LoadGroupInfoAsynTask(long groupID, long journalID) {
            this.groupID = groupID;
            this.journalID = journalID;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Group group = null;
            try {
                group = service.getGroupInfo(groupID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            loadedGroup = group;
            // The Boolean result only tells onPostExecute whether loadedGroup may be used.
            return group != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (!result) return;
                if (GroupMemberStatusEnum.getGroupMemberStatusEnum(loadedGroup.getMemberStatus()) == GroupMemberStatusEnum.MEMBER) {

                    DetailGroupFragment detailGroupFragment = DetailGroupFragment.newInstance(loadedGroup, 1, journalID);
                    pushFragment(detailGroupFragment);
                } else {
                    GroupTimelineFragment groupTimelineFragment = GroupTimelineFragment.newInstance(loadedGroup);
                    pushFragment(groupTimelineFragment);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Loads a journal by the notification's journal id, with a progress dialog shown during the
     * request. On success the photo content is built before the detail fragment is created.
     * COMMENT_JOURNAL notifications scroll to the bottom so the new comment is visible. Without a
     * connection nothing happens.
     */
    private void viewNotifyJournal(Notification noti) throws JSONException {

        try {
            GetJournalByIDAsync task = new GetJournalByIDAsync(noti.getJournalID()) {
                private CustomProgressDialog pDialog;

                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // Each call creates a new task, so pDialog is always null here. The check
                        // only guards against a task instance being reused.
                        if (pDialog != null) pDialog.cancel();

                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // The dialog is closed whether or not the load succeeded.
                    if (pDialog != null) pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);

                            if (noti.getActionType() == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue())
                                fragment.setAutoScrollToBottom(true);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }


            };
            if (GolfHCPCommon.checkConnection(context))
                task.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Same flow as viewNotifyJournal, but it fetches the journal through the comment-focus task
     * with the comment id and always scrolls the detail to the bottom.
     */
    private void viewNotifyJournalFocusComment(Notification noti) throws JSONException {

        try {
            GetJournalFocusCommentByIDAsyncTask task = new GetJournalFocusCommentByIDAsyncTask(noti.getJournalID(), noti.getCommentID(), 1) {
                private CustomProgressDialog pDialog;

                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) pDialog.cancel();

                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);
                            fragment.setAutoScrollToBottom(true);

                            pushFragment(fragment);

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }


            };
            if (GolfHCPCommon.checkConnection(context))
                task.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Loads the not-entered scorecard report by id, with a progress dialog, and pushes its detail
     * fragment on success. Without a connection nothing happens.
     */
    private void viewReportNotEnterScoreCard(int reportScoreCardID) throws JSONException {

        try {
            GetReportNotEnterScoreCardByIDAsync task = new GetReportNotEnterScoreCardByIDAsync(reportScoreCardID) {
                private CustomProgressDialog pDialog;

                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) pDialog.cancel();

                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) pDialog.cancel();
                    if (result) {
                        try {
                            ReportScoreCardDetail reportScoreCardDetail = getReportScoreCardDetail();

                            pushFragment(ReportScoreCardDetailFragment.newInstance(reportScoreCardDetail));

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }


            };
            if (GolfHCPCommon.checkConnection(context))
                task.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Same flow as viewNotifyJournal, used for high-score notifications. It explicitly turns
     * auto-scroll off so the detail opens at the top.
     */
    private void viewNotifyHighScore(Notification noti) throws JSONException {

        try {
            GetJournalByIDAsync task = new GetJournalByIDAsync(noti.getJournalID()) {
                private CustomProgressDialog pDialog;

                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) pDialog.cancel();

                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);

                            if (noti.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue())
                                fragment.setAutoScrollToBottom(false);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }


            };
            if (GolfHCPCommon.checkConnection(context))
                task.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Set by newInstance, or taken from getContext in onCreate when still null. It is used for
     * connection checks, toasts and image loading.
     */
    private Context context;

    /**
     * Registers this fragment both as the static push listener and as an EventBus subscriber.
     * onDestroy has to undo both, or a destroyed fragment would keep receiving events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isFirstRun = true;
            if (context == null) context = getContext();
            // The listener is a static field, so only the most recently created instance gets push
            // callbacks.
            GcmBroadcastReceiver.listener = this;
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only if it still points to this instance, so a newer
        // instance's registration survives.
        if (GcmBroadcastReceiver.listener == this) GcmBroadcastReceiver.listener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs each time the screen returns. It hides the tab badge, reloads from page 1 and clears
     * this app's status-bar notifications. tabbar is set in fragmentGettingStarted, which has to
     * run first.
     */
    @Override
    public void onResume() {
        try {
            if (tabbar.tvNotification.getVisibility() == View.VISIBLE) {
                tabbar.tvNotification.setVisibility(View.GONE);
            }
            loadingNotificationsData(true);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    /**
     * Any non-null OnUpdateListNotification triggers a full reload. The handler uses EventBus's
     * default delivery, which runs on the posting thread.
     */
    @Subscribe
    public void OnEvent(OnUpdateListNotification event) {
        if (event != null) {
            try {
                loadingNotificationsData(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    // Removes notifications whose action type is beyond CaddieAcceptComplain
    private void excludeNotify(List<Notification> notifications) {
        // Walks backwards so removing an element never shifts an index that has not been checked
        // yet. For example, with three items and only index 1 above the limit, index 1 is removed
        // and index 0 is still visited.
        try {
            for (int i = notifications.size() - 1; i >= 0; i--) {
                Notification notification = notifications.get(i);
                if (notification.getActionType() > NotificationActionTypeEnum.CaddieAcceptComplain.getValue()) {
                    notifications.remove(notification);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adapter over the same list object as listNotifications, so clear and addAll on the field
     * show up after notifyDataSetChanged. getItem and getItemId both return the position, not the
     * Notification.
     */
    private class NotificationsAdapter extends BaseAdapter {
        private List<Notification> listMessage;
        /**
         * One holder field for the whole adapter. Each getView call reassigns it to the row being
         * bound.
         */
        private ViewHolder holder = null;

        private NotificationsAdapter(List<Notification> listMessage) {
            this.listMessage = listMessage;
        }

        @Override
        public int getCount() {
            return listMessage != null ? listMessage.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds the row for one notification.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Builds one row. It resets the shared parts (background, avatar, time, action icon,
            // confirm buttons), then chooses a message string by action type, and finally renders
            // it either as a bold name plus text or as a complete template. Some branches also
            // write parsed data back onto the Notification, and the click handler relies on that.
            final Notification message = listMessage.get(position);
            String golferName;
            if (message.getTriggerGolferName() != null) {
                golferName = message.getTriggerGolferName();

            } else {
                // With no trigger golfer name, the app name from the com.jess.ui resources is
                // shown instead.
                golferName = getResources().getString(com.jess.ui.R.string.app_name);
            }
            View itemView = convertView;
            // A new row is inflated with its holder only when no recycled view is offered. A
            // recycled row keeps its old state, which is why the code below resets visibility and
            // images for every row.
            if (itemView == null) {

                LayoutInflater inflater = (LayoutInflater) GolfHCPApplication.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(
                        R.layout.item_notification, null);
                holder = new ViewHolder();
                holder.golferAvatar = (CircleImageView) itemView.findViewById(R.id.imgNotiAvatar);
                holder.tvMessage = (TextView) itemView.findViewById(R.id.tvNotiName);
                holder.tvTimeAgo = (TextView) itemView.findViewById(R.id.tvTimeAgo);
                holder.lnNotification = (LinearLayout) itemView
                        .findViewById(R.id.lnNotification);
                holder.imageActionType = (ImageView) itemView.findViewById(R.id.imgActionType);
                holder.LnConfirmGroup = (LinearLayout) itemView.findViewById(R.id.LnConfirmGroup);
                holder.tvDenyGroup = (TextView) itemView.findViewById(R.id.tvDenyGroup);
                holder.tvConfirmGroup = (TextView) itemView.findViewById(R.id.tvConfirmGroup);
                holder.tvReportCaddie = (TextView) itemView.findViewById(R.id.tvReportCaddie);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            try {
                // Unread rows get a solid highlight colour, and read rows get the normal
                // pressed-state selector.
                if (!message.isHadRead()) {
                    holder.lnNotification
                            .setBackgroundColor(getResources().getColor(
                                    R.color.notification_not_read));
                } else {
                    holder.lnNotification.setBackgroundResource(R.drawable.selector_play_menu_item);
                }
                // The avatar is reset to the logo first so a recycled row never shows the previous
                // item's picture.
                holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);
                if (message.getActionType() == NotificationActionTypeEnum.REPORT_NOT_ENTER_SCORECARD.getValue()) {
                    // Clearing the image URL on the model makes this type fall to the default
                    // avatar below, and it stays cleared for later binds.
                    message.setImageURL(null);

                }

                // Congratulation and promotion rows keep the logo. Every other type loads its
                // image URL, or the default avatar when the URL is empty.
                if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.PROMOTION_FUNC.getValue()) {
                } else {
                    if (!GolfHCPCommon.isNullOrEmpty(message.getImageURL())) {
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The server-relative image path is appended to the service address, and
                        // size parameters are added with "&". If the dimension resolves to 120 px,
                        // the URL ends in "&width=120&height=120".
                        String url = GolfHCPConstant.SERVICE_ADDRESS + message.getImageURL();
                        int widthAvatar = getResources().getDimensionPixelSize(R.dimen.width_request_avatar);
                        url = url + String.format("&width=%d&height=%d", widthAvatar, widthAvatar);
                        Glide.with(context).load(url).into(holder.golferAvatar);
                    } else {
                        holder.golferAvatar
                                .setImageResource(R.drawable.default_avatar);
                    }
                }
                String timeAgo = "";
                if (message.getModifiedDate() != null) {
                    // Rows with no modified date show an empty time label.
                    timeAgo = GolfHCPDateHelper.getNotificationTime(message.getModifiedDate(), context);
                }
                holder.tvTimeAgo.setText(timeAgo);

                // An unknown action type gives null, which hides the type icon. Branches below
                // that call actionTypeEnum.getMessage() without a null check throw in that case,
                // and the row keeps whatever text it had.
                NotificationActionTypeEnum actionTypeEnum = NotificationActionTypeEnum.getActionTypeEnum(message.getActionType());

                if (actionTypeEnum != null && actionTypeEnum.getImageResource() != 0) {
                    holder.imageActionType.setVisibility(View.VISIBLE);
                    holder.imageActionType.setImageResource(actionTypeEnum.getImageResource());
                } else {
                    holder.imageActionType.setVisibility(View.GONE);
                }
                holder.LnConfirmGroup.setVisibility(View.GONE);
                String strMessage = "";
                // The body has to be valid JSON for every type. A parse error jumps to the catch
                // and leaves the row partly bound.
                jsonObject = new JSONObject(message.getBody());
                int gender = 0;
                String golferFullName = "";
                boolean isOwnerComment = false;
                // For ALSO_COMMENT the journalOwner entry holds a nested JSON string with the
                // owner's FullName and Gender, and isOwnerComment sits at the top level.
                if (message.getActionType() == NotificationActionTypeEnum.ALSO_COMMENT.getValue() &&
                        jsonObject.toString().contains(journalOwner_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalOwner_key))) {
                    JSONObject journalJsonObject = new JSONObject(jsonObject.getString(journalOwner_key));
                    golferFullName = journalJsonObject.getString(FullName_key);
                    isOwnerComment = jsonObject.getBoolean(isOwnerComment_key);
                    gender = journalJsonObject.getInt(Gender_key);
                }

                if (message.getActionType() == NotificationActionTypeEnum.ALSO_COMMENT.getValue()) {
                    // If the owner commented on their own post, the message uses his or her post
                    // by gender; a gender value other than male or female leaves it empty.
                    // Otherwise the owner's name is put into the type's template.
                    if (isOwnerComment) {
                        if (gender == GenderEnum.MALE.getValue()) {
                            strMessage = getString(R.string.notification_also_comment_his_post);
                        } else if (gender == GenderEnum.FEMALE.getValue()) {
                            strMessage = getString(R.string.notification_also_comment_her_post);
                        }
                    } else {
                        strMessage = getString(actionTypeEnum.getMessage(), golferFullName);
                    }

                    holder.LnConfirmGroup.setVisibility(View.GONE);

                } else if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue()) {
                    // Award rows are attributed to the admin title instead of a golfer.
                    golferName = getString(R.string.leader_board_title_admin_GolfHDC);
                    holder.LnConfirmGroup.setVisibility(View.GONE);

                    // AwardInfo is a nested JSON string. Month and gender are turned into words,
                    // and for the week champion an index of 1, 2 or 3 becomes champion, first
                    // runner-up or second runner-up; other indexes give an empty rank.
                    if (jsonObject.has(AwardInfo_key)) {
                        AwardInfo awardInfo = GolfHCPCommon.createGson().fromJson(jsonObject.getString(AwardInfo_key), AwardInfo.class);
                        if (awardInfo != null) {

                            String month = GolfHCPCommon.getFullMonthName(awardInfo.getMonth(), true);
                            String gendername = getString(R.string.leader_board_female_lower);
                            if (awardInfo.getGender() == GenderEnum.MALE.getValue()) {
                                gendername = getString(R.string.leader_board_male_lower);
                            }
                            if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue()) {
                                strMessage = String.format(getString(actionTypeEnum.getMessage()), gendername, month, awardInfo.getYear());
                            } else if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue()) {
                                String index = "";
                                if (awardInfo.getIndex() == 1) {
                                    index = getString(R.string.leader_board_champion);
                                } else if (awardInfo.getIndex() == 2) {
                                    index = getString(R.string.leader_board_first_run_up);
                                } else if (awardInfo.getIndex() == 3) {
                                    index = getString(R.string.leader_board_second_run_up);

                                }
                                strMessage = String.format(getString(actionTypeEnum.getMessage()), gendername, index, awardInfo.getWeekIndex(), month);
                            }
                        }
                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.NEW_GROUP_POST.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.ADDED_TO_GROUP.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.RequestToRequestJoinGroup.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.AcceptedRequestToRequestJoinGroup.getValue()
                ) {


                    // The Group entry is parsed and stored on the Notification. The tap handler
                    // needs that stored group to navigate, and the confirm button below needs its
                    // group id.
                    if (jsonObject.toString().contains(Group_key)) {
                        groupInNotify = GolfHCPCommon.createGson().fromJson(jsonObject.getString(Group_key), Group.class);
                        if (groupInNotify != null)
                            golferFullName = groupInNotify.getGroupName();
                        message.setGroupNotify(groupInNotify);
                    }
                    // Only the join-request type shows the confirm and deny buttons.
                    if (message.getActionType() == NotificationActionTypeEnum.RequestToRequestJoinGroup.getValue()) {
                        holder.LnConfirmGroup.setVisibility(View.VISIBLE);
                    } else {
                        holder.LnConfirmGroup.setVisibility(View.GONE);

                    }
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), golferFullName);
                } else if (message.getActionType() == NotificationActionTypeEnum.TAG_IN_POST.getValue()) {
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.RequestMarkScoreCard.getValue()) {
                    InfoNotification item = new Gson().fromJson(message.getBody(), InfoNotification.class);
                    // The trigger golfer's name fills the first and third placeholders, and the
                    // English course name fills the second.
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName(), item.getCourseNameEN(), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.MarkedScoreCard.getValue()) {
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.ReporedScoreCard.getValue()) {
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.HaveAcceptedFriend.getValue()) {
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.REPORT_NOT_ENTER_SCORECARD.getValue()) {
                    strMessage = getString(actionTypeEnum.getMessage());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                    // The report id is copied onto the model so the tap handler can read it
                    // without parsing the body again.
                    if (jsonObject.toString().contains(reportScoreCardID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(reportScoreCardID_key))) {
                        reportScoreCardID = jsonObject.getInt(reportScoreCardID_key);
                        message.setReportScoreCardID(reportScoreCardID);
                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.MENTION_IN_COMMENT.getValue()) {
                    // Mirrors the tap handler. A zero or missing parent id uses the type's mention
                    // text. A non-zero parent id uses the reply-mention text only when a journalID
                    // is present; without one the message stays empty.
                    jsonObject = new JSONObject(message.getBody());
                    if (jsonObject.toString().contains(parentJournalCommentID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(parentJournalCommentID_key))) {
                        parentJournalCommentID = jsonObject.getLong(parentJournalCommentID_key);
                        if (parentJournalCommentID == 0) {
                            strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                        } else {
                            if (jsonObject.toString().contains(journalID_key) && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalID_key))) {
                                strMessage = String.format(getString(R.string.mention_in_reply_of_comment), message.getTriggerGolferName());
                            }
                        }
                    } else {
                        strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    }
                    holder.LnConfirmGroup.setVisibility(View.GONE);

                } else if (message.getActionType() == NotificationActionTypeEnum.ReplyCommentJournal.getValue()) {
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.COMMENT_REPLY_COMMENT.getValue()) {
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                    jsonObject = new JSONObject(message.getBody());
                    // CommenOwner is a nested JSON string. If the trigger golfer owns the comment,
                    // his or her comment is used by gender; otherwise the owner's name is followed
                    // by the owner suffix string.
                    String jsonCommenOwner = jsonObject.getString("CommenOwner");
                    CommenOwner commenOwner = GolfHCPCommon.createGson().fromJson(jsonCommenOwner, CommenOwner.class);
                    String objectInComment = "";
                    if (message.getTriggerGolferID().equalsIgnoreCase(commenOwner.getGolferID())) {
                        if (commenOwner.getGender() == GenderEnum.FEMALE.getValue()) {
                            objectInComment = getString(R.string.her_comment);
                        } else if (commenOwner.getGender() == GenderEnum.MALE.getValue()) {
                            objectInComment = getString(R.string.his_comment);
                        }
                    } else {
                        objectInComment = commenOwner.getFullName() + getString(R.string.comment_owner);
                    }


                    strMessage = String.format(getString(actionTypeEnum.getMessage()), message.getTriggerGolferName(), objectInComment);
                } else if (message.getActionType() == NotificationActionTypeEnum.LIKE_JOURNAL.getValue()) {

                    // Likes on a tagged post get their own message. The body is parsed only when
                    // the raw text mentions isTagJournal.
                    if (message.getBody().contains("isTagJournal")) {
                        jsonObject = new JSONObject(message.getBody());
                        boolean isTagJournal = jsonObject.getBoolean("isTagJournal");
                        if (isTagJournal) {
                            strMessage = getString(R.string.like_your_tag);

                        } else {
                            if (actionTypeEnum != null) {
                                strMessage = getString(actionTypeEnum.getMessage());

                            }
                        }
                    } else {
                        if (actionTypeEnum != null) {
                            strMessage = getString(actionTypeEnum.getMessage());

                        }

                    }
                    holder.LnConfirmGroup.setVisibility(View.GONE);

                } else if (message.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue()) {
                    jsonObject = new JSONObject(message.getBody());

                    // The high-score template is kept unformatted here. Its placeholders are
                    // filled from NotificationHighScore further down.
                    strMessage = getResources().getString(R.string.high_score_notify);
                    holder.LnConfirmGroup.setVisibility(View.GONE);

                } else if (message.getActionType() == NotificationActionTypeEnum.BOOKING_FINISHED.getValue()) {
                    jsonObject = new JSONObject(message.getBody());
                    // This text is replaced later, because BOOKING_FINISHED rows are rendered from
                    // NotificationBookingFn in the second stage.
                    strMessage = getResources().getString(R.string.notification_finished_booking);
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATIONS.getValue()) {
                    // rankType in the body is one-based, so each enum value is compared plus one.
                    // A null top falls back to the ranking_20 string; a type that matches none of
                    // the three leaves the message empty. The second stage repeats this work and
                    // sets the final text.
                    NotificationRanking notificationRanking = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationRanking.class);
                    int rankType = notificationRanking.getRankType();
                    if (rankType == (TypeRankEnum.BEST_GROSS.getValue() + 1)) {
                        if (notificationRanking.getTop() != null) {
                            strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.best_gross));
                        } else {
                            strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.best_gross));
                        }
                    } else if (rankType == (TypeRankEnum.BEST_NET.getValue() + 1)) {
                        if (notificationRanking.getTop() != null) {
                            strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.best_net));
                        } else {
                            strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.best_net));
                        }
                    } else if (rankType == (TypeRankEnum.HANDICAP.getValue() + 1)) {
                        if (notificationRanking.getTop() != null) {
                            strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.handicap_title));
                        } else {
                            strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.handicap_title));
                        }
                    }
                    holder.LnConfirmGroup.setVisibility(View.GONE);

                } else if (message.getActionType() == NotificationActionTypeEnum.AUTO_ADD_FRIEND.getValue()) {
                    jsonObject = new JSONObject(message.getBody());
                    // AUTO_ADD_FRIEND names one friend from friendName, while the many-friends
                    // variant below formats the friendCount number.
                    String fullnameFriend = jsonObject.getString("friendName");
                    strMessage = String.format(getResources().getString(R.string.notify_become_friend_with_another), fullnameFriend);
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.AUTO_MANY_ADD_FRIEND.getValue()) {
                    jsonObject = new JSONObject(message.getBody());
                    int friend = jsonObject.getInt("friendCount");
                    strMessage = String.format(getResources().getString(R.string.notify_become_friend_with_others), friend);
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.REMIND_USE.getValue()) {
                    strMessage = getString(actionTypeEnum.getMessage());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.SYNCCOMPLETE.getValue()) {
                    // Chooses the sync summary from FailCount and Total. With 2 of 5 failed,
                    // not_sync is given "3" and "2". No failures uses the type's text, all failed
                    // uses the error text, and other values such as a negative count fall back to
                    // the type's text.
                    jsonObject = new JSONObject(message.getBody());
                    int failCount = jsonObject.getInt("FailCount");
                    int total = jsonObject.getInt("Total");
                    if (failCount == 0) {
                        strMessage = getString(actionTypeEnum.getMessage());
                    } else if (failCount == total) {
                        strMessage = getString(R.string.noti_error);
                    } else if (failCount > 0 && failCount < total) {
                        strMessage = String.format(getString(R.string.not_sync), String.valueOf(total - failCount), String.valueOf(failCount));
                    } else {
                        strMessage = getString(actionTypeEnum.getMessage());
                    }
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.SCORECARD_TO_VHANDICAP.getValue()) {
                    jsonObject = new JSONObject(message.getBody());
                    // The Count value is formatted as an integer into the scorecard sync message.
                    int count = jsonObject.getInt("Count");
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), count);
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.INVITE_FRIEND.getValue()) {

                    // The Vietnamese course name is used, with the English one as fallback when it
                    // is empty. The play date is read in month/day/year order and written again in
                    // the locale's date_format. The other find-play invite types repeat these
                    // steps.
                    FindPlay findPlay = GolfHCPCommon.createGson().fromJson(message.getBody(), FindPlay.class);
                    String courseName = TextUtils.isEmpty(findPlay.getCourseNameVI()) ? findPlay.getCourseNameEN() : findPlay.getCourseNameVI();
                    findPlay.setCourseNameVI(courseName);
                    String date = findPlay.getPlayDate();
                    String format = "MM/dd/yyyy";
                    String formatDate = getString(R.string.date_format);
                    Date dateTime = GolfHCPDateHelper.stringToDate(date, format);
                    date = GolfHCPDateHelper.getFormattedDate(dateTime, formatDate);
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), findPlay.getFullName(), findPlay.getPlayTime(), date, findPlay.getCourseNameVI());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.GOLFE_INVITE.getValue()) {

                    FindPlay findPlay = GolfHCPCommon.createGson().fromJson(message.getBody(), FindPlay.class);
                    String courseName = TextUtils.isEmpty(findPlay.getCourseNameVI()) ? findPlay.getCourseNameEN() : findPlay.getCourseNameVI();
                    findPlay.setCourseNameVI(courseName);
                    String date = findPlay.getPlayDate();
                    String format = "MM/dd/yyyy";
                    String formatDate = getString(R.string.date_format);
                    Date dateTime = GolfHCPDateHelper.stringToDate(date, format);
                    date = GolfHCPDateHelper.getFormattedDate(dateTime, formatDate);
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), findPlay.getFullName(), findPlay.getPlayTime(), date, findPlay.getCourseNameVI());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.GOLFER_CANCLE.getValue()) {

                    FindPlay findPlay = GolfHCPCommon.createGson().fromJson(message.getBody(), FindPlay.class);
                    String courseName = TextUtils.isEmpty(findPlay.getCourseNameVI()) ? findPlay.getCourseNameEN() : findPlay.getCourseNameVI();
                    findPlay.setCourseNameVI(courseName);
                    String date = findPlay.getPlayDate();
                    String format = "MM/dd/yyyy";
                    String formatDate = getString(R.string.date_format);
                    Date dateTime = GolfHCPDateHelper.stringToDate(date, format);
                    date = GolfHCPDateHelper.getFormattedDate(dateTime, formatDate);
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), findPlay.getFullName(), findPlay.getPlayTime(), date, findPlay.getCourseNameVI());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.GOLFER_UPDATE_FINDPLAY.getValue()) {

                    FindPlay findPlay = GolfHCPCommon.createGson().fromJson(message.getBody(), FindPlay.class);
                    // Updated schedules mention only the golfer's full name.
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), findPlay.getFullName());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.GOLFER_ALARM.getValue()) {

                    FindPlay findPlay = GolfHCPCommon.createGson().fromJson(message.getBody(), FindPlay.class);
                    String courseName = TextUtils.isEmpty(findPlay.getCourseNameVI()) ? findPlay.getCourseNameEN() : findPlay.getCourseNameVI();
                    findPlay.setCourseNameVI(courseName);
                    String date = findPlay.getPlayDate();
                    String format = "MM/dd/yyyy";
                    String formatDate = getString(R.string.date_format);
                    Date dateTime = GolfHCPDateHelper.stringToDate(date, format);
                    date = GolfHCPDateHelper.getFormattedDate(dateTime, formatDate);
                    // The reminder text has no golfer name: play time, date and course only.
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), findPlay.getPlayTime(), date, findPlay.getCourseNameVI());
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                } else if (message.getActionType() == NotificationActionTypeEnum.AcceptedScorecard.getValue() ||
                        message.getActionType() == NotificationActionTypeEnum.RejectedScorecard.getValue()) {
                    strMessage = getString(actionTypeEnum.getMessage());
                } else if (message.getActionType() == NotificationActionTypeEnum.TournamentSelfRegisterSuccess.getValue()) {
                    NotifyTournament notifyTournament = GolfHCPCommon.createGson().fromJson(message.getBody(), NotifyTournament.class);

                    // A null tournament name becomes an empty string so the template never shows
                    // "null".
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getTournamentName() == null ? "" : notifyTournament.getTournamentName());
                } else if (message.getActionType() == NotificationActionTypeEnum.TournamentGroupRegisterSuccess.getValue()
                ) {

                    NotifyTournament notifyTournament = GolfHCPCommon.createGson().fromJson(message.getBody(), NotifyTournament.class);
                    // For the host, the two placeholders come in a different order depending on
                    // whether Vietnamese is the chosen language. Non-hosts get the update text
                    // with the host's name and the tournament name.
                    if (notifyTournament.getIsHostedGolfer()) {
                        if (!GolfHCPCommon.iSChoosenLanguageIsVietnamese())
                            strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getPlayerQuantity(), notifyTournament.getTournamentName() == null ? "" : notifyTournament.getTournamentName());
                        else {
                            strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getTournamentName() == null ? "" : notifyTournament.getTournamentName(), notifyTournament.getPlayerQuantity());

                        }
                    } else {
                        strMessage = String.format(getString(R.string.notify_update_golfer_tournament), notifyTournament.getHostedGolferName() == null ? "" : notifyTournament.getHostedGolferName(), notifyTournament.getTournamentName() == null ? "" : notifyTournament.getTournamentName());

                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.TournamentUpdatePlayerInfo.getValue()
                ) {
                    NotifyTournament notifyTournament = GolfHCPCommon.createGson().fromJson(message.getBody(), NotifyTournament.class);
                    // These icon choices run after the generic icon step above, so they replace it
                    // for this type.
                    if (notifyTournament.getIsGolferWasCancel())
                    {
                        strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getHostedGolferName(), notifyTournament.getTournamentName());
                        holder.imageActionType.setImageResource(R.drawable.ic_accept_1);
                    }
                    else {
                        strMessage = String.format(getString(R.string.notify_be_update_golfer_tournament),  notifyTournament.getTournamentName(),notifyTournament.getHostedGolferName());
                        holder.imageActionType.setImageResource(R.drawable.ic_cancel_notify);
                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_MATCH.getValue()) {
                    NotifyRemindTournament notifyTournament = GolfHCPCommon.createGson().fromJson(message.getBody(), NotifyRemindTournament.class);

                    // In Vietnamese the organization and then the tournament name fill the
                    // template; otherwise the tournament name and an empty string do.
                    if (GolfHCPCommon.iSChoosenLanguageIsVietnamese())
                        strMessage = String.format(getString(actionTypeEnum.getMessage()),  notifyTournament.getTournamentOrganization(),notifyTournament.getTournamentName());
                    else{
                        strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getTournamentName(),"");
                    }

                } else if (message.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_RESULT.getValue()) {
                    NotifyRemindTournament notifyTournament = GolfHCPCommon.createGson().fromJson(message.getBody(), NotifyRemindTournament.class);

                    if (GolfHCPCommon.iSChoosenLanguageIsVietnamese())
                        strMessage = String.format(getString(actionTypeEnum.getMessage()),  notifyTournament.getTournamentOrganization(),notifyTournament.getTournamentName());
                    else{
                        strMessage = String.format(getString(actionTypeEnum.getMessage()), notifyTournament.getTournamentName(),"");
                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.COURSE_SUGGEST_TEETIME.getValue()) {
                    // Tee-time suggestions replace the type icon, and when a course image is
                    // present it is loaded as a bitmap into the avatar.
                    SuggestTeeTimeNotification suggestTeeTimeNotification = GolfHCPCommon.createGson().fromJson(message.getBody(), SuggestTeeTimeNotification.class);

                    strMessage = String.format(getString(actionTypeEnum.getMessage()), suggestTeeTimeNotification.getCourseName(), suggestTeeTimeNotification.getPlayTime(), suggestTeeTimeNotification.getPlayDate());
                    holder.imageActionType.setImageResource(R.drawable.ic_noti_suggest);
                    if (suggestTeeTimeNotification.getCourseImage() != null) {
                        Glide.with(context).load(suggestTeeTimeNotification.getCourseImage()).asBitmap().into(holder.golferAvatar);
                    }
                } else if (message.getActionType() == NotificationActionTypeEnum.NOTICATION_WELCOME.getValue()) {
                    strMessage = getString(actionTypeEnum.getMessage());
                } else if (message.getActionType() == NotificationActionTypeEnum.ReviewScorecard.getValue()
                        || message.getActionType() == NotificationActionTypeEnum.RemindReviewScorecard.getValue()) {
                    // golferName is the trigger golfer's name, or the app name when none is given.
                    strMessage = String.format(getString(actionTypeEnum.getMessage()), golferName);

                } else {
                    // Any other known type just uses the enum's message string.
                    if (actionTypeEnum != null) {
                        strMessage = getString(actionTypeEnum.getMessage());
                    }
                    holder.LnConfirmGroup.setVisibility(View.GONE);
                }
                // Message part after the golfer name, mentioning how many other golfers triggered it
                String strTriggerMessage = message.getNumberOfGolferTrigger() > 1 ? (message.getNumberOfGolferTrigger() == 2) ? (" " + getString(R.string.and_another) + " " + strMessage) :
                        (" " + getString(R.string.and) + " " + (message.getNumberOfGolferTrigger() - 1) + " " + getString(R.string.others) + " " + strMessage) : " " + strMessage;
                // Types in this list already have a complete sentence in strMessage and are
                // rendered directly at the end. Every other type goes through the per-type
                // branches, most of which prefix the bold golfer name.
                if (message.getActionType() != NotificationActionTypeEnum.TAG_IN_POST.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.MENTION_IN_COMMENT.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.ReplyCommentJournal.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.RequestMarkScoreCard.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.MarkedScoreCard.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.ReporedScoreCard.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.HaveAcceptedFriend.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.REPORT_NOT_ENTER_SCORECARD.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.COMMENT_REPLY_COMMENT.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.AUTO_ADD_FRIEND.getValue() &&
                        message.getActionType() != NotificationActionTypeEnum.AUTO_MANY_ADD_FRIEND.getValue()) {

                    // With one trigger golfer the row reads "<b>name</b> message."; with 4
                    // triggers the and_number_another string is given "3". A trigger count of zero
                    // or less sets no text.
                    if (message.getActionType() == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue()) {
                        numberOfGolfer = message.getNumberOfGolferTrigger() - 1;
                        if (numberOfGolfer == 0) {
                            String name = "<b>" + golferName + "</b>";
                            holder.tvMessage.setText(Html.fromHtml(String.format("%s %s.", name, strMessage)));

                        } else if (numberOfGolfer > 0) {
                            String number = String.format(getString(R.string.and_number_another), String.valueOf(numberOfGolfer));
                            holder.tvMessage.setText(Html.fromHtml(String.format("<b>%s</b> %s %s.", golferName, number, strMessage)));

                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue()) {
                        NotificationHighScore notificationHighScore = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationHighScore.class);
                        // Fills the high-score template with the trigger name, score, score type
                        // and English course name.
                        strMessage = String.format(strMessage, message.getTriggerGolferName(), String.valueOf(notificationHighScore.getScore()), notificationHighScore.getTypeScore(), String.valueOf(notificationHighScore.getCourseNameEN()));
                        holder.tvMessage.setText(Html.fromHtml(strMessage));

                    } else if (message.getActionType() == NotificationActionTypeEnum.PROMOTION_FUNC.getValue()) {
                        NotificationPromotion notificationPromotion = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationPromotion.class);
                        // Promotion content is inserted as HTML after the bold sender name, and
                        // the avatar is forced back to the logo.
                        String content = "<b>" + golferName + "</b> " + notificationPromotion.getContent();
                        holder.tvMessage.setText(Html.fromHtml(content));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);
                    } else if (message.getActionType() == NotificationActionTypeEnum.BOOKING_ACCEPT.getValue()) {
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationYard.class);
                        // A single golfer uses the singular template. The image check uses the
                        // Notification's URL, but the image loaded is the body's course image with
                        // crop size parameters appended.
                        if (notificationYard.getGolferQuantity() == 1) {
                            strMessage = String.format(getString(R.string.notification_booking_accept_1), notificationYard.getCourseName(), String.valueOf(notificationYard.getGolferQuantity()), notificationYard.getPlayTime(), notificationYard.getPlayDate());
                            holder.tvMessage.setText(Html.fromHtml(strMessage));
                        } else {
                            strMessage = String.format(getString(R.string.notification_booking_accept), notificationYard.getCourseName(), String.valueOf(notificationYard.getGolferQuantity()), notificationYard.getPlayTime(), notificationYard.getPlayDate());
                            holder.tvMessage.setText(Html.fromHtml(strMessage));
                        }

                        if (!GolfHCPCommon.isNullOrEmpty(message.getImageURL())) {
                            holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            int widthImageBooking = getResources().getDimensionPixelSize(R.dimen.width_image_booking);
                            String strImageCourse = notificationYard.getCourseImage() + String.format("&width=%d&height=%d&mode=crop", widthImageBooking, widthImageBooking);
                            Glide.with(context).load(strImageCourse).placeholder(R.drawable.background_scorecard).into(holder.golferAvatar);
                        } else {
                            holder.golferAvatar
                                    .setImageResource(R.drawable.background_scorecard);
                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.BOOKING_REJECT.getValue()) {
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationYard.class);
                        strMessage = String.format(getString(R.string.notification_booking_reject), notificationYard.getCourseName());
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        if (!GolfHCPCommon.isNullOrEmpty(message.getImageURL())) {
                            holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            int widthImageBooking = getResources().getDimensionPixelSize(R.dimen.width_image_booking);
                            String strImageCourse = notificationYard.getCourseImage() + String.format("&width=%d&height=%d&mode=crop", widthImageBooking, widthImageBooking);
                            Glide.with(context).load(strImageCourse).placeholder(R.drawable.background_scorecard).into(holder.golferAvatar);

                        } else {
                            holder.golferAvatar
                                    .setImageResource(R.drawable.background_scorecard);
                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.BOOKING_CANCEL.getValue()) {
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationYard.class);
                        strMessage = String.format(getString(R.string.notification_booking_cancle), notificationYard.getCourseName());
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        if (!GolfHCPCommon.isNullOrEmpty(message.getImageURL())) {
                            holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            int widthImageBooking = getResources().getDimensionPixelSize(R.dimen.width_image_booking);
                            String strImageCourse = notificationYard.getCourseImage() + String.format("&width=%d&height=%d&mode=crop", widthImageBooking, widthImageBooking);
                            Glide.with(context).load(strImageCourse).placeholder(R.drawable.background_scorecard).into(holder.golferAvatar);

                        } else {
                            holder.golferAvatar
                                    .setImageResource(R.drawable.background_scorecard);
                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.BOOKING_FINISHED.getValue()) {
                        NotificationBookingFn notificationBookingFN = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationBookingFn.class);
                        // The finished text is rebuilt from NotificationBookingFn with the course
                        // name, replacing the earlier generic text.
                        if (notificationBookingFN != null) {

                            holder.tvMessage.setText(Html.fromHtml(String.format(getString(R.string.notification_finished_booking), notificationBookingFN.getCourseName())));
                            if (notificationBookingFN.getCourseImage() != null) {
                                Glide.with(context).load(notificationBookingFN.getCourseImage()).placeholder(R.drawable.background_scorecard).into(holder.golferAvatar);
                            }
                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue()) {
                        NotificationBookingFn notificationBookingFN = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationBookingFn.class);
                        // The reminder shows the tee time and course name, and loads the course
                        // image with the scorecard background as placeholder.
                        holder.tvMessage.setText(Html.fromHtml(String.format(getString(R.string.notificaiton_remind_play_golf), notificationBookingFN.getTeeTime(), notificationBookingFN.getCourseName())));
                        Glide.with(context).load(notificationBookingFN.getCourseImage()).placeholder(R.drawable.background_scorecard).into(holder.golferAvatar);
                    } else if (message.getActionType() == NotificationActionTypeEnum.CONGRATULATIONS.getValue()) {
                        NotificationRanking notificationRanking = GolfHCPCommon.createGson().fromJson(message.getBody(), NotificationRanking.class);
                        int rankType = notificationRanking.getRankType();
                        if (rankType == (TypeRankEnum.BEST_GROSS.getValue() + 1)) {
                            if (notificationRanking.getTop() != null) {
                                strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.best_gross));
                            } else {
                                strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.best_gross));
                            }
                        } else if (rankType == (TypeRankEnum.BEST_NET.getValue() + 1)) {
                            if (notificationRanking.getTop() != null) {
                                strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.best_net));
                            } else {
                                strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.best_net));
                            }
                        } else if (rankType == (TypeRankEnum.HANDICAP.getValue() + 1)) {
                            if (notificationRanking.getTop() != null) {
                                strMessage = String.format(getResources().getString(R.string.notificaiton_ranking), String.valueOf(notificationRanking.getTop()), getResources().getString(R.string.handicap_title));
                            } else {
                                strMessage = String.format(getResources().getString(R.string.notification_ranking_20), getResources().getString(R.string.handicap_title));
                            }
                        }
                        // Replaces the avatar with the logo after the text built from the ranking
                        // body is set.
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);

                    } else if (message.getActionType() == NotificationActionTypeEnum.SYNCCOMPLETE.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.SCORECARD_TO_VHANDICAP.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.GOLFER_ALARM.getValue()) {
                        // These types already have a finished sentence, so it is shown as is with
                        // the logo avatar.
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);

                    } else if (message.getActionType() == NotificationActionTypeEnum.INVITE_FRIEND.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.GOLFE_INVITE.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.GOLFER_CANCLE.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.GOLFER_UPDATE_FINDPLAY.getValue()) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));

                    } else if (message.getActionType() == NotificationActionTypeEnum.AcceptedScorecard.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.RejectedScorecard.getValue()) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);
                    } else if (message.getActionType() == NotificationActionTypeEnum.TournamentSelfRegisterSuccess.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.TournamentGroupRegisterSuccess.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.TournamentUpdatePlayerInfo.getValue()
                    ) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // All tournament types show the tournament icon as the avatar.
                        holder.golferAvatar.setImageResource(R.drawable.ic_notify_tourament);
                    } else if (message.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_MATCH.getValue()
                            || message.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_RESULT.getValue()
                    ) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.golferAvatar.setImageResource(R.drawable.ic_notify_tourament);
                    } else if (message.getActionType() == NotificationActionTypeEnum.COURSE_SUGGEST_TEETIME.getValue()
                    ) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                    } else if (message.getActionType() == NotificationActionTypeEnum.NOTICATION_WELCOME.getValue()) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                        holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.golferAvatar.setImageResource(R.drawable.ic_logo_noti_new);
                    } else if (message.getActionType() == NotificationActionTypeEnum.ReviewScorecard.getValue() ||
                            message.getActionType() == NotificationActionTypeEnum.RemindReviewScorecard.getValue()) {
                        holder.tvMessage.setText(Html.fromHtml(strMessage));
                    } else if (message.getActionType() == NotificationActionTypeEnum.CaddiePostScorecard.getValue()) {
                        // Caddie scorecard bodies are parsed with the shared GsonHelper. The
                        // course name falls back from CourseName to CourseNameEN to CourseNameVI,
                        // and the template takes caddie, course, over-gross score, total gross
                        // score and played date.
                        BodyCaddieNotification caddieNotification = GsonHelper.getInstance().fromJson(message.getBody(), BodyCaddieNotification.class);
                        String playedDate = GolfHCPCommon.convertDateToString(caddieNotification.getPlayedDate());
                        if (caddieNotification.getCourseName() != null && !caddieNotification.getCourseName().isEmpty()) {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseName(),
                                    String.valueOf(caddieNotification.getOverGrossScore()),
                                    String.valueOf(caddieNotification.getTotalGrossScore()),
                                    playedDate)));

                        } else if (caddieNotification.getCourseNameEN() != null && !caddieNotification.getCourseNameEN().isEmpty()) {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseNameEN(),
                                    String.valueOf(caddieNotification.getOverGrossScore()),
                                    String.valueOf(caddieNotification.getTotalGrossScore()),
                                    playedDate)));

                        } else {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseNameVI(),
                                    String.valueOf(caddieNotification.getOverGrossScore()),
                                    String.valueOf(caddieNotification.getTotalGrossScore()),
                                    playedDate)));

                        }
                    } else if (message.getActionType() == NotificationActionTypeEnum.CaddieRejectComplain.getValue()
                            || message.getActionType() == NotificationActionTypeEnum.CaddieAcceptComplain.getValue()
                    ) {
                        // Complaint outcomes use the same course-name fallback, with a three-value
                        // template: caddie, course and played date.
                        BodyCaddieNotification caddieNotification = GsonHelper.getInstance().fromJson(message.getBody(), BodyCaddieNotification.class);
                        String playedDate = GolfHCPCommon.convertDateToString(caddieNotification.getPlayedDate());

                        if (caddieNotification.getCourseName() != null && !caddieNotification.getCourseName().isEmpty()) {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseName(),
                                    playedDate)));

                        } else if (caddieNotification.getCourseNameEN() != null && !caddieNotification.getCourseNameEN().isEmpty()) {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseNameEN(),
                                    playedDate)));

                        } else {
                            holder.tvMessage.setText(Html.fromHtml(String.format(strMessage,
                                    caddieNotification.getCaddieName(),
                                    caddieNotification.getCourseNameVI(),
                                    playedDate)));

                        }
                    } else {
                        // The default rendering: bold golfer name followed by the trigger message,
                        // which already starts with a space.
                        holder.tvMessage.setText(Html.fromHtml(String.format("<b>%s</b>%s", golferName, strTriggerMessage)));
                    }
                } else {
                    holder.tvMessage.setText(Html.fromHtml(strMessage));
                }
                // The report-to-caddie link shows only for a CaddiePostScorecard row whose body
                // says no complaint exists yet.
                if (!(isCaddie(message))) {
                    holder.tvReportCaddie.setVisibility(View.GONE);
                } else {
                    BodyCaddieNotification caddieNotification = GsonHelper.getInstance().fromJson(message.getBody(), BodyCaddieNotification.class);

                    if (caddieNotification.isComplain() || message.getActionType() !=
                            NotificationActionTypeEnum.CaddiePostScorecard.getValue()) {
                        holder.tvReportCaddie.setVisibility(View.GONE);
                    } else {
                        holder.tvReportCaddie.setVisibility(View.VISIBLE);

                    }
                }

                // The listeners are set again on every bind so they capture this row's
                // Notification. Accepting reloads the whole list, and denying removes the row at
                // this position.
                holder.tvConfirmGroup.setOnClickListener(v -> {
                    new GetAcceptRequestJoinGroupTask(message.getGroupNotify().getGroupID(), message.getNotificationID()).execute();

                });

                holder.tvDenyGroup.setOnClickListener(v -> {
                    new GetCancelRequestJoinGroup(message.getNotificationID(), holder.lnNotification, listMessage, position).execute();

                });

                holder.tvReportCaddie.setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, ReportToCaddieActivity.class);
                    // The whole Notification is passed to the report screen as a JSON string
                    // extra.
                    intent.putExtra("EXTRA_NOTIFICATION", new Gson().toJson(message));
                    startActivity(intent);
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return itemView;
        }

        /**
         * The four caddie-related action types for which the report link logic parses a caddie
         * body.
         */
        private boolean isCaddie(Notification message) {
            return message.getActionType() == NotificationActionTypeEnum.CaddiePostScorecard.getValue() ||
                    message.getActionType() == NotificationActionTypeEnum.GolferPostComplain.getValue() ||
                    message.getActionType() == NotificationActionTypeEnum.CaddieRejectComplain.getValue() ||
                    message.getActionType() == NotificationActionTypeEnum.CaddieAcceptComplain.getValue();
        }

        /**
         * Cached child views of one row, stored as the row's tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            CircleImageView golferAvatar;
            TextView tvMessage;
            TextView tvTimeAgo;
            LinearLayout lnNotification;
            ImageView imageActionType;
            TextView tvConfirmGroup, tvDenyGroup;
            public LinearLayout LnConfirmGroup;
            TextView tvReportCaddie;
        }
    }

    /**
     * Worker thread that fetches one page. It resets the page on reload, posts list preparation to
     * the UI thread, calls the service off the UI thread, filters the result, and posts the merge
     * back. It may then chain another page load. The posted closures read its fields after run has
     * set them.
     */
    private class GetNotificationPagingTask1 extends Thread {
        private List<Notification> notifications;
        private boolean isReload;
        private boolean isFirstLoadData;

        private GetNotificationPagingTask1(boolean isReload) {
            this.isReload = isReload;
            // isFirstRun is read once at construction, so a load started before the first one
            // finishes still counts as a first load.
            isFirstLoadData = isFirstRun;
        }

        public void run() {
            super.run();
            try {
                // The busy flag is set on the worker thread. A request arriving in the short gap
                // before this line still sees it clear.
                isLoadingData = true;
                if (isReload) {
                    // Reset before the UI post, so the request below always uses page 1 on reload.
                    pageIndex = 1;
                }
                getActivity().runOnUiThread(() -> {
                    try {
                        if (!mSwipeRefresh.isRefreshing()) {
                            listView.showLoadingBottom();
                        } else {
                            listView.hideLoadingBottom();

                        }
                        if (isReload) {
                            listNotifications.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Page loads switch the pull mode off while rows are being appended.
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                service = new HDCMobileService();

                NotificationPaging result = null;
                if (isFirstLoadData) {
                    // Pages are 10 items. The third argument is false only on the first load after
                    // onCreate.
                    result = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, false);
                } else {
                    result = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, true);

                }

                if (result != null) {
                    List<Notification> list = result.getListNotification();
                    if (list != null && !list.isEmpty()) {
                        // Unsupported action types are dropped, so a page can end up with fewer
                        // than 10 items even when more pages exist.
                        excludeNotify(list);
                    }
                    notifications = list;
                    pageCount = result.getPageCount();
                }
                getActivity().runOnUiThread(() -> {
                    try {
                        // If the fragment was detached while fetching, the list is not touched.
                        if (isAdded()) {

                            if (notifications != null) {
                                if (notifications.size() > 0) {
                                    if (isReload) {
                                        listNotifications.clear();
                                        listNotifications
                                                .addAll(notifications);
                                    } else {
                                        listNotifications
                                                .addAll(notifications);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // A short page switches off scroll-triggered loading, and the next
                                // check sets the spinner from pageIndex against pageCount.
                                if (notifications.size() < 10) {
                                    alowLoadingBottom = false;
                                    listView.hideLoadingBottom();
                                } else {
                                    alowLoadingBottom = true;
                                    listView.showLoadingBottom();
                                }
                                if (pageIndex < pageCount) {
                                    listView.showLoadingBottom();
                                } else {
                                    listView.hideLoadingBottom();
                                }
                                // Advanced only when a list came back, so a failed page is
                                // requested again by the next load.
                                pageIndex++;

                            } else {
                                listView.hideLoadingBottom();
                                alowLoadingBottom = false;
                                // A null response clears the list-end state and shows a
                                // load-failed toast.
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                            }
                            displayNumOfNotification();
                            listView.showPaddingBottomColor(getResources().getColor(R.color.white));
                        } else {
                            if (listView == null) {

                                tvNoNotification.setVisibility(View.VISIBLE);
                                imgNoNotification.setVisibility(View.VISIBLE);
                            }
                            listView.hideLoadingBottom();
                        }
                        if (mSwipeRefresh.isRefreshing())
                            mSwipeRefresh.setRefreshing(false);
                        isLoadingData = false;
                        isFirstRun = false;
                        // Fills a filtered short page at once. If page 1 of 4 drops 3 of its 10
                        // items, 7 remain, so page 2 is requested immediately without waiting for
                        // a scroll.
                        if (notifications.size() < 10 && pageIndex <= pageCount) {
                            loadingNotificationsData(false);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });

            } catch (Exception e) {
                // If the worker throws, the busy flag is cleared so later loads can still start.
                isLoadingData = false;
                GolfHCPCommon.handleException(e);
            }
        }
    }


    /**
     * AsyncTask form of the same paging flow. Its exclusion limit is RejectedScorecard instead of
     * CaddieAcceptComplain, and its follow-up page needs pageIndex < pageCount.
     */
    private class GetNotificationPagingTask extends AsyncTask<Void, Void, Boolean> {
        private List<Notification> notifications;
        private boolean isReload;
        private boolean isFirstLoadData;


        private GetNotificationPagingTask(boolean isReload) {
            this.isReload = isReload;
            isFirstLoadData = isFirstRun;
        }

        @Override
        protected void onPreExecute() {
            try {
                isLoadingData = true;
                if (!mSwipeRefresh.isRefreshing()) {
                    listView.showLoadingBottom();
                } else {
                    listView.hideLoadingBottom();

                }
                // Here the reset and the clear run together on the UI thread before the background
                // request.
                if (isReload) {
                    pageIndex = 1;
                    listNotifications.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            service = new HDCMobileService();
            boolean result = false;
            try {
                NotificationPaging result1;
                if (isFirstLoadData) {
                    result1 = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, false);
                } else {
                    result1 = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, true);

                }

                if (result1 != null) {
                    List<Notification> list = result1.getListNotification();
                    if (list != null && !list.isEmpty()) {
                        excludeNotify(list);
                    }
                    notifications = list;
                    pageCount = result1.getPageCount();
                    result = true;
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }
            return result;

        }

        /**
         * Drops every notification whose action type is above RejectedScorecard, walking backwards
         * so removals never skip an element.
         */
        private void excludeNotify(List<Notification> list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Notification notification = list.get(i);
                if (notification.getActionType() > NotificationActionTypeEnum.RejectedScorecard.getValue()) {
                    list.remove(notification);
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            try {
                if (isAdded()) {
                    if (result) {

                        if (notifications != null) {
                            if (notifications.size() > 0) {
                                if (isReload) {
                                    listNotifications.clear();
                                    listNotifications
                                            .addAll(notifications);
                                } else {
                                    listNotifications
                                            .addAll(notifications);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (notifications.size() < 10) {
                                alowLoadingBottom = false;
                                listView.hideLoadingBottom();
                            } else {
                                alowLoadingBottom = true;
                                listView.showLoadingBottom();
                            }
                            if (pageIndex < pageCount) {
                                listView.showLoadingBottom();
                            } else {
                                listView.hideLoadingBottom();
                            }
                            pageIndex++;

                        } else {
                            listView.hideLoadingBottom();
                            alowLoadingBottom = false;
                        }

                    } else {
                        listView.hideLoadingBottom();
                        alowLoadingBottom = false;
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                    }
                    displayNumOfNotification();
                    listView.showPaddingBottomColor(getResources().getColor(R.color.white));
                } else {
                    if (listView == null) {

                        tvNoNotification.setVisibility(View.VISIBLE);
                        imgNoNotification.setVisibility(View.VISIBLE);
                    }
                    listView.hideLoadingBottom();
                }
                if (mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(false);
                isLoadingData = false;
                isFirstRun = false;
                if (notifications.size() < 10 && pageIndex < pageCount) {
                    loadingNotificationsData(false);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The context is set here, or from the host in onCreate when recreated. It is used for connection checks, image loading and toasts.
     */
    public static Fragment newInstance(Context context) {
        // The caller's context is stored directly on the new fragment, so it is available before
        // onCreate.
        NotificationsFragment frag = new NotificationsFragment();
        frag.context = context;
        return frag;
    }

    // Called when the view is created
    @Override
    public void fragmentGettingStarted(View rootview) {

        try {
            // Takes the tab view at index 3 of the host's tab widget. Its tvNotification badge is
            // hidden by this screen.
            tabbar = (ItemTabbar) AppMainTabActivity.getTabHost()
                    .getTabWidget().getChildTabViewAt(3);
            titleBar.setText(getString(R.string.tab_notifications_name));

            mSwipeRefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.notification_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            // A swipe always reloads from page 1.
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        loadingNotificationsData(true);


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            //get layout inflater
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.item_footer_padding, null, false);

            listView = (MISAListView) rootview.findViewById(R.id.list_notification);
            // The list's own pull mode is off; the swipe layout above handles refresh.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Swipe-to-refresh is only enabled while the list is scrolled to the very top
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // For example, first visible position 0 with its top at 0 enables swipe,
                        // and scrolling down by even one pixel disables it. An empty list also
                        // disables it.
                        if (listView != null && listView.getChildCount() > 0) {
                            boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                            boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                            mSwipeRefresh.setEnabled(firstItemVisible && topOfFirstItemVisible);

                        } else {
                            mSwipeRefresh.setEnabled(false);

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            // The list and adapter are created before the first load, because the worker's posted
            // code clears and fills this list.
            listNotifications = new ArrayList<>();
            lstHadRead = new ArrayList<>();
            adapter = new NotificationsAdapter(listNotifications);
            listView.setAdapter(adapter);
            tvNoNotification = (TextView) rootview
                    .findViewById(R.id.tvNotification);
            imgNoNotification = (ImageView) rootview
                    .findViewById(R.id.imgNotification);
            tvNoNotification.setVisibility(View.GONE);
            imgNoNotification.setVisibility(View.GONE);
            // The bottom spinner is shown before the first load starts.
            listView.showLoadingBottom();
            listView.setOnLastItemVisibleListener(lastVisibleListener);
            listView.setOnItemLongClickListener(itemNotificationLongClickListener);
            listView.setOnItemClickListener(itemNotificationClickListener);
            listView.showPaddingBottom();
            // First load as a reload, so pageIndex starts at 1.
            loadingNotificationsData(true);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private TextView tvNoNotification;
    private ImageView imgNoNotification;

    /**
     * Sends a read-status update for one notification. The local flag, the row colour and the
     * empty-state view change only after the server confirms, and only if the item was still
     * unread. Without a connection nothing is sent.
     */
    private void updateNotificationStatus(final Notification noti) {

        UpdateNotificationsStatus task = new UpdateNotificationsStatus() {
            @Override
            protected void onPostExecute(ObjectResult result) {

                try {
                    // Uses the same success rule as mark-all: "200 OK" or status 1, then value 1.
                    if ("200 OK".equals(result.getMessage())
                            || result.getStatus() == 1) {
                        if (result.getValue() == 1) {
                            if (!noti.isHadRead()) {
                                noti.setHadRead(true);
                                adapter.notifyDataSetChanged();
                                displayNumOfNotification();
                            }
                        }

                    }
                    super.onPostExecute(result);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };
        if (GolfHCPCommon.checkConnection(context)) {
            task.execute(noti);

        }
    }

    private void getPhotoContent(Journal journal) {
        // A journal without content skips building and opens with no photo data.
        if (journal == null || GolfHCPCommon.isNullOrEmpty(journal.getJournalContent()))
            return;
        try {
            // Builds the journal's content objects in place, before the detail fragment is created
            // from it.
            new JournalUltil(getActivity(), this).buildJournalContentObject(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }


    /**
     * Single entry point for loading. It hides the list's bottom padding, then either starts a
     * worker or, when offline, stops the refresh spinner and shows a no-connection toast. A
     * request made while a fetch is running is dropped, not queued.
     */
    private void loadingNotificationsData(boolean isReload) {

        try {

            listView.hidePaddingBottom();
            if (GolfHCPCommon.checkConnection(context)) {
                if (!isLoadingData) {
                    new GetNotificationPagingTask1(isReload).start();

                }
            } else {
                if (mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Refreshes the notification list when a push notification carrying a message arrives.
     *
     * @see GcmBroadcastReceiver.GcmBroadcastReceiverListerner#onReceiveNotification(android.content.Intent)
     */
    @Override
    public void onReceiveNotification(Intent intent) {
        try {
            // Push messages without a message extra, or with an empty one, do not change the list.
            if (intent == null
                    || GolfHCPCommon.isNullOrEmpty(intent
                    .getStringExtra(EXTRA_MESSAGE))) {
                return;

            }
            // A fragment that is not attached does not reload.
            if (isAdded()) {
                loadingNotificationsData(true);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows the empty-state text and image when the list is empty. In that case it also hides the
     * tab badge and clears the mark-all list.
     */
    private void displayNumOfNotification() {
        if (!listNotifications.isEmpty()) {
            tvNoNotification.setVisibility(View.GONE);
            imgNoNotification.setVisibility(View.GONE);
        } else {
            tvNoNotification.setVisibility(View.VISIBLE);
            imgNoNotification.setVisibility(View.VISIBLE);
            tabbar.tvNotification.setVisibility(View.GONE);
            lstHadRead.clear();
        }

    }

    /**
     * Declines a group join request by notification id. On success it removes the row at the
     * position captured when the row was bound, straight from the adapter's list; on failure it
     * shows the generic error toast.
     */
    private class GetCancelRequestJoinGroup extends AsyncTask<String, Void, ObjectResponse> {

        private long notificationID;
        private LinearLayout lnNotification;
        private List<Notification> listMessage;
        private int position;

        private GetCancelRequestJoinGroup(long notificationID, LinearLayout lnNotification, List<Notification> listMessage, int position) {
            this.notificationID = notificationID;
            this.lnNotification = lnNotification;
            this.listMessage = listMessage;
            this.position = position;
        }

        @Override
        protected ObjectResponse doInBackground(String... params) {
            ObjectResponse result = null;
            try {
                HDCMobileService service = new HDCMobileService();
                result = service.GetCancelRequestJoinGroup(notificationID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (result != null && result.getResponseCode() == ObjectResultStatus.STATUS_OK.getValue()) {
                    listMessage.remove(position);
                    adapter.notifyDataSetChanged();
                } else {

                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }


    /**
     * Accepts a group join request. On success the whole list reloads from page 1; on failure the
     * generic error toast appears.
     */
    private class GetAcceptRequestJoinGroupTask extends AsyncTask<String, Void, ObjectResponse> {
        private long groupID;
        private long notificationID;

        private GetAcceptRequestJoinGroupTask(long groupID, long notificationID) {
            this.groupID = groupID;
            this.notificationID = notificationID;
        }

        @Override
        protected ObjectResponse doInBackground(String... params) {
            ObjectResponse result = null;
            try {
                HDCMobileService service = new HDCMobileService();
                result = service.GetAcceptRequestJoinGroup(groupID, notificationID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (result != null && result.getResponseCode() == ObjectResultStatus.STATUS_OK.getValue()) {
                    loadingNotificationsData(true);
                } else {

                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Sends one read-status request per notification, skipping id 0. It returns the last server
     * response. If no request completes, the result is a new ObjectResult with no values set; if
     * one throws midway, the last completed response is returned.
     */
    private class UpdateNotificationsStatus extends AsyncTask<Notification, ObjectResult, ObjectResult> {


        @Override
        protected ObjectResult doInBackground(Notification... params) {
            service = new HDCMobileService();
            ObjectResult result = new ObjectResult();
            try {
                for (int i = 0; i < params.length; i++) {
                    long notificationID = params[i].getNotificationID();
                    if (notificationID != 0) {
                        result = service.updateStatusNotification(notificationID);
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;

        }

    }


    /**
     * Fetches a pending scorecard, clears the host's gray background, and decodes the scorecard
     * JSON string with the ISO 8601 date format. It then opens the portrait detail with both the
     * ScoreCard and the pending record. A null fetch or a null decode shows the load-failed toast,
     * and the progress dialog is dismissed at the end in every case.
     */
    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {

        private ProgressDialog pDialog;
        int pendingscorecardID;

        GetPendingScoreAsync(int pendingscorecardID) {
            this.pendingscorecardID = pendingscorecardID;
        }

        protected void onPreExecute() {
            // Each task instance creates its progress dialog only once.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(getActivity(), getActivity().getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void... params) {
            try {

                return new HDCMobileService().getGetPendingScorecardByID(pendingscorecardID);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(PendingScoreCard res) {
            super.onPostExecute(res);
            try {
                if (res != null) {
                    if (mActivity != null
                            && mActivity.isShowDarkGrayBackGround()) {
                        mActivity.showGrayBackGround(false);
                    }
                    ScoreCard sc = null;
                    String scoreCard = res.getScoreCard();
                    sc = GolfHCPCommon.createGsonISO8601().fromJson(scoreCard, ScoreCard.class);
                    if (sc != null) {
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", sc);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", res);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
        }
    }


    /**
     * Fetches a scorecard by id and opens the portrait detail in non-pending mode; a missing
     * response or scorecard shows the load-failed toast.
     */
    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {

        int scorecardID;

        GetScoreAsync(int scorecardID) {
            this.scorecardID = scorecardID;
        }

        @Override
        protected ScoreCardData doInBackground(Void... params) {
            try {
                return new HDCMobileService().getScoreCardByScoreCardID(scorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(ScoreCardData res) {
            super.onPostExecute(res);
            try {
                if (res != null) {
                    if (mActivity != null
                            && mActivity.isShowDarkGrayBackGround()) {
                        mActivity.showGrayBackGround(false);
                    }
                    ScoreCard sc = null;
                    sc = res.getScoreCard();
                    if (sc != null) {
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        // Both extras use the same key, so the intent ends up carrying the
                        // ScoreCard object, not the id.
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", sc);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getFragmentID() {
        // Layout that the base fragment inflates for this screen.
        return R.layout.fragment_notifications;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        // The tab bar stays visible on this screen.
        return ConfigShowTabBarEnum.SHOW;
    }
}
