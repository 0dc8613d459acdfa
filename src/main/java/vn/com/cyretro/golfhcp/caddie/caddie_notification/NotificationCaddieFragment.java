/*
 * Shows the caddie's notification list. Pages of ten rows are fetched on a worker thread, and a
 * tapped row opens the screen that fits its action type. Loads can start from onResume,
 * swipe-to-refresh, the last-row listener, the push receiver callback, the EventBus update event
 * and an accepted join request. Each of these calls loadingNotificationsData, whose isLoadingData
 * flag lets only one page request run at a time, while pageIndex, pageCount and alowLoadingBottom
 * track paging. A tap first reports the row as read through UpdateNotificationsStatus and then
 * dispatches on the action type; a long press on an unread row offers marking one or all rows as
 * read. Each adapter row also gets its own click handler, which opens the complaint named in the
 * row body.
 */
package vn.com.cyretro.golfhcp.caddie.caddie_notification;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;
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
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.MarkAsReadDialog;
import vn.com.cyretro.control.MarkAsReadDialog.IOnResult;
import vn.com.cyretro.control.RepliesFragment;
import vn.com.cyretro.event.OnUpdateListNotification;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.complain.DetailComplainFragment;
import vn.com.cyretro.model.FindPlay;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.Notification;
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
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.ConfigShowTabBarEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupMemberStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.MarkAsReadEnum;
import vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.PushAdminScreenIDType;
import vn.com.cyretro.util.GolfHCPEnum.TypePromotionEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypeRankEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.InfoBookingActivity;
import vn.com.cyretro.viewcontroller.booking.SuggestTeeTimeActivity;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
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
import vn.com.cyretro.viewcontroller.notifications.GcmBroadcastReceiver;
import vn.com.cyretro.viewcontroller.notifications.ReportScoreCardDetailFragment;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailFragmentV2;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailRegisterFragment;

import static vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus.STATUS_OK;

/**
 * Implements the push receiver's listener interface; onCreate installs this instance as the
 * receiver's static listener so incoming pushes can trigger a reload.
 */
public class NotificationCaddieFragment extends BaseCaddieFragment implements GcmBroadcastReceiver.GcmBroadcastReceiverListerner {

    /**
     * Intent extra read by onReceiveNotification; a push reloads the list only when this extra
     * holds a non-empty string.
     */
    public static final String EXTRA_MESSAGE = "message";
    public static final String madeFriendDate_key = "madeFriendDate";
    /**
     * Fragment-manager tag under which the mark-as-read dialog is shown on a long press.
     */
    public static final String MARK_AS_READ_DIALOG = "MarkAsReadOption";
    /**
     * Public static counter; the code shown here never reads or writes it.
     */
    public static int numberNotification = 1;

    private ItemTabbar tabbar;
    /**
     * Set by newInstance or, when still null, from the host activity in onCreate; used for
     * connection checks, toasts, Glide and date text.
     */
    private Context context;
    private MISAListView listView;
    private NotificationsAdapter adapter;
    /**
     * The same list object is handed to NotificationsAdapter in fragmentGettingStarted, so clear
     * and addAll calls here show up after notifyDataSetChanged. It is changed only in UI-thread
     * callbacks.
     */
    private List<Notification> listNotifications;
    /**
     * Holds the unread notifications gathered for mark-all-as-read; it is emptied after a
     * successful mark-all and whenever displayNumOfNotification finds the list empty.
     */
    private List<Notification> lstHadRead;
    private SwipeRefreshLayout mSwipeRefresh;
    private ImageView imgNoNotification;
    private TextView tvNoNotification;
    /**
     * True while a page request is in flight; loadingNotificationsData starts no new request while
     * it is set, and the loader thread clears it when it finishes or fails.
     */
    private boolean isLoadingData;
    /**
     * Replaced with a new HDCMobileService by each page load and each status update;
     * LoadGroupInfoAsynTask uses whichever instance was assigned last.
     */
    private HDCMobileService service;
    /**
     * Time of the last accepted or ignored item tap, used to drop taps that come within 500 ms of
     * the previous one.
     */
    private Date lastTimeItemClick;
    private Group groupInNotify;
    /**
     * Kept so the dialog's result listener can ask which option was chosen when it fires.
     */
    private MarkAsReadDialog markDialog;

    public static final String PROTOCOL = "http://";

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

    /**
     * Holds the parent comment id parsed from the last mention body; the value persists between
     * taps.
     */
    private long parentJournalCommentID;
    private long journalCommentID;
    private int numberOfGolfer;
    private int reportScoreCardID;
    /**
     * Journal id parsed from the last reply or mention body; when a body lacks the key, the value
     * from an earlier tap stays in place.
     */
    private long journalID;
    /**
     * Scratch object for the body of the notification being handled; each branch of the tap
     * handler overwrites it.
     */
    private JSONObject jsonObject;
    /**
     * One-based number of the next page to request; a reload resets it to 1 and each applied page
     * advances it by one.
     */
    private int pageIndex = 1;
    /**
     * Total page count reported by the last successful page response; it starts at 1 until a
     * response arrives.
     */
    private int pageCount = 1;
    /**
     * True when the last page applied held ten rows after filtering; the last-row listener loads
     * more only while it is true.
     */
    private boolean alowLoadingBottom = true;
    /**
     * Set in onCreate and cleared when the first load finishes; each loader copies it at
     * construction to choose the service call's last argument.
     */
    private boolean isFirstRun = false;


    /**
     * Runs when the last row scrolls into view. For example, with pageCount 3 and pageIndex 2
     * after the first load, scrolling loads page 2 and then page 3, which leaves pageIndex at 4; 4
     * <= 3 is false, so the footer spinner is only hidden.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                if (alowLoadingBottom && pageIndex <= pageCount) {
                    loadingNotificationsData(false);
                } else {
                    listView.hideLoadingBottom();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * A long press opens the mark-as-read dialog only for unread rows. Returning true consumes the
     * gesture, so no item click follows it.
     */
    private OnItemLongClickListener itemNotificationLongClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            try {
                // List positions are one ahead of listNotifications indices here, so position 1
                // maps to index 0; the tap handler uses the same offset.
                final Notification noti = listNotifications.get(position - 1);
                if (!noti.isHadRead()) {
                    // Replaces markDialog on every long press; the listener from onResult reads
                    // this field when the dialog reports back.
                    markDialog = MarkAsReadDialog.newInstance(onResult(noti));
                    markDialog.show(getFragmentManager(), MARK_AS_READ_DIALOG);
                }


            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return true;
        }
    };

    /**
     * init dialog listener and do according the onclick event
     *
     * @param noti : object notification
     * @return listener for the mark as read dialog
     */
    private IOnResult onResult(final Notification noti) {
        // The listener captures the long-pressed notification. MARK_AS_READ sends a status update
        // for that row only, and MARK_ALL_AS_READ gathers every unread row and sends them all in
        // one task.
        try {
            IOnResult result = new IOnResult() {

                @Override
                public void onResult(int requestID) {
                    // Any request id other than RESULT_OK, such as a cancelled dialog, leaves
                    // every row unchanged.
                    if (requestID == Activity.RESULT_OK)
                        if (markDialog.getChosenOption() == MarkAsReadEnum.MARK_AS_READ) {
                            updateNotificationStatus(noti);
                        } else if (markDialog.getChosenOption() == MarkAsReadEnum.MARK_ALL_AS_READ) {
                            // lstHadRead is filled with the unread items. When it is empty, only
                            // the all-read toast is shown and no request is made.
                            lstHadRead.clear();
                            for (Notification item : listNotifications) {
                                if (!item.isHadRead()) {
                                    lstHadRead.add(item);
                                }
                            }
                            if (lstHadRead.size() > 0) {
                                // AsyncTask.execute takes the notifications as varargs, so the
                                // unread list is copied into an array of the same size.
                                Notification[] lst = new Notification[lstHadRead.size()];
                                int count = 0;
                                for (Notification ntModel : lstHadRead) {
                                    lst[count] = ntModel;
                                    count++;
                                }
                                UpdateNotificationsStatus updateNotifiStatus = new UpdateNotificationsStatus() {
                                    @Override
                                    protected void onPostExecute(ObjectResult obresult) {
                                        try {
                                            // The server reply counts as success when the message
                                            // is exactly "200 OK" or the status is 1; the value
                                            // must then be 1 before any row changes locally.
                                            if ("200 OK".equals(obresult.getMessage())
                                                    || obresult.getStatus() == 1) {
                                                // Rows are marked locally only if the long-pressed
                                                // row is still unread; then every unread row is
                                                // flagged read and the adapter redraws once.
                                                if (obresult.getValue() == 1 && !noti.isHadRead()) {
                                                    for (Notification ntModel : listNotifications) {
                                                        if (!ntModel.isHadRead()) {
                                                            ntModel.setHadRead(true);
                                                        }
                                                    }
                                                    lstHadRead.clear();
                                                    adapter.notifyDataSetChanged();
                                                    // Once every row is read, the unread badge on the
                                                    // notification tab is hidden.
                                                    if (tabbar.tvNotification.getVisibility() == View.VISIBLE) {
                                                        tabbar.tvNotification.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                // Without a message from the server, a failed reply
                                                // shows no toast.
                                                if (obresult.getMessage() != null)
                                                    Toast.makeText(
                                                            context,
                                                            getString(R.string.something_went_wrong),
                                                            Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);

                                        }
                                        super.onPostExecute(obresult);
                                    }

                                };
                                // Offline, the task is never started and the rows keep their
                                // unread state.
                                if (GolfHCPCommon.checkConnection(context)) {
                                    updateNotifiStatus.execute(lst);
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(context, getString(R.string.notification_all_had_read), false);
                            }

                        }
                }
            };
            return result;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * do view notification with form Information-Status
     *
     * @param noti
     */
    private void viewDetailPendingScorecard(Notification noti) {
        try {
            // The journal carries the trigger golfer's name and id so the scorecard screen can
            // show who the confirmation came from.
            Journal journal = createJournalFromFirstGolferConfirm(noti);
            jsonObject = new JSONObject(noti.getBody());
            // The key is read with a capital P; if it is missing, getInt throws and the catch
            // below swallows it. A pending id of 0 or less opens nothing.
            int pendingID = jsonObject.getInt("PendingID");
            if (pendingID > 0) {
                directToDetailScorecard(pendingID, journal);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Builds a Journal whose content is a JSON string of a JournalContent, which in turn holds the
     * golfer confirmation as its own JSON string, so a reader must decode twice. Returns null if
     * serialising fails.
     */
    private Journal createJournalFromFirstGolferConfirm(Notification notification) {
        try {
            Gson gson = GolfHCPCommon.createGsonISO8601();
            JournalContent journalContent = new JournalContent();
            FirtGolferConfirm confirmGolfer = new FirtGolferConfirm();
            confirmGolfer.setFullName(notification.getTriggerGolferName());
            confirmGolfer.setGolferID(notification.getTriggerGolferID());
            journalContent.setFirtGolferConfirm(gson.toJson(confirmGolfer));
            Journal journal = new Journal();
            journal.setJournalContent(gson.toJson(journalContent));
            return journal;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return null;
    }

    private void directToDetailScorecard(int pendingID, Journal journal) {
        try {
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            // The portrait detail activity reads these literal extra keys, so changing a key here
            // requires the same change on the receiving side.
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", pendingID);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
            getActivity().startActivity(intent);
            // The slide animation is set right after startActivity so it applies to this
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * get list booking history detail
     *
     * @param bookingid
     */
    private void callAPPHistoryDetail(int bookingid) {
        // Offline, the method returns without any message and no screen opens.
        try {
            if (!MISACommon.checkConnection(getContext())) {
                return;
            }

            // Retrofit delivers onResponse and onFailure on the main thread on Android, so the
            // callbacks can start activities directly.
            ServiceRetrofit.newIntance().getListBookingHistoryDetail(bookingid).enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call,
                                       Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {
                        // A missing body or missing data ends the tap with no screen opened.
                        if (response.body() == null || response.body().getData() == null) {
                            return;
                        }
                        BookingHistoryDetail bookingHistoryDetail = response.body().getData();
                        List<TeeTimeInfo> listSuggestTeetimes = bookingHistoryDetail.getLstSuggestTeetimes();
                        // nếu booking có danh sách đề xuất -> màn đề xuất teetime
                        if (listSuggestTeetimes != null && listSuggestTeetimes.size() > 0) {
                            startSuggestTeeTimeActivity(bookingHistoryDetail);
                        }
                        // nếu booking ko có đề xuất -> màn info booking
                        else {
                            startInfoBookingActivity(bookingid);
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                // A network failure is ignored, so the user sees nothing happen.
                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * start info booking
     *
     * @param bookingID
     */
    private void startInfoBookingActivity(int bookingID) {
        Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
        // InfoBookingActivity receives only the booking id and loads the details itself.
        intent.putExtra("BookingID", bookingID);
        startActivity(intent);
    }

    /**
     * start suggest tee time
     *
     * @param bookingHistoryDetail
     */
    private void startSuggestTeeTimeActivity(BookingHistoryDetail bookingHistoryDetail) {
        Intent intent = new Intent(getActivity(), SuggestTeeTimeActivity.class);
        Bundle mBundle = new Bundle();
        // The whole booking detail travels as a Gson JSON string under this key; the receiving
        // activity must parse it back with matching field names.
        mBundle.putString("KEY_BOOKING_HISTORY_DETAIL", new Gson().toJson(bookingHistoryDetail));
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * bottonsheet callback
     *
     * @param bottomSheetDialog
     * @return
     */
    private BottomSheetCallback bottomSheetCallback(final BottomSheetDialog bottomSheetDialog) {
        // Builds a callback that ties a bottom sheet's state to its dialog: hiding the sheet, for
        // example by dragging it off screen, dismisses the dialog, and the other states are only
        // logged.
        BottomSheetCallback bottomSheetCallback = new BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                try {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            Log.d("bottomsheet-", "STATE_HIDDEN");
                            bottomSheetDialog.dismiss();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED: {
                            Log.d("bottomsh eet-", "STATE_EXPANDED");
                        }
                        break;
                        case BottomSheetBehavior.STATE_COLLAPSED: {
                            Log.d("bottomsheet-", "STATE_COLLAPSED");
                        }
                        break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            Log.d("bottomsheet-", "STATE_DRAGGING");
                            break;
                        default:
                            // Every state not listed above, including settling, is logged under
                            // the settling label.
                            Log.d("bottomsheet-", "STATE_SETTLING");
                            break;
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
        return bottomSheetCallback;
    }

    /**
     * update status care notification
     */
    private void updateCareNotification(int actionType, int pushNotificationID) {
        // Offline, the care update is skipped and nothing is retried later.
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                return;
            }
            // The service call runs on a plain background thread because it blocks; its result is
            // not reported back and failures are only passed to the exception handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HDCMobileService hdcMobile = new HDCMobileService();
                        hdcMobile.updateCareNotification(actionType, pushNotificationID);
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
     * redirect to more (tabbar)
     */
    private void viewMore() {
        try {
            // Delegates to the host activity, which switches to its more tab.
            mActivity.viewMore();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * redirect to screen VGA ID
     */
    private void directToEnteredVGAID() {
        try {
            // Opens the VGA id entry screen as a separate activity rather than pushing a fragment.
            Intent intentVGA = new Intent(mActivity, EnteredVGAActivity.class);
            startActivity(intentVGA);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xem chi tiết 1 bài viết mà người dùng vừa có bình luận show lên cả bình luận đó luôn (khỏi cần tìm)<br/>
     *
     * @param journalID        id bài viết đang được bình luận
     * @param parentCommentID id comment vừa được bình luận trong bài viết
     */
    private void viewReplyDetail(long journalID, long parentCommentID) {
        try {
            pushFragment(RepliesFragment.newInstance(journalID, parentCommentID, true));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void loadGroupInfor(long groupID, long journalID) {
        // Each call creates a new task, since an AsyncTask instance can run only once.
        LoadGroupInfoAsynTask loadGroup = new LoadGroupInfoAsynTask(groupID, journalID);
        loadGroup.execute();
    }

    /**
     * Fetches a group in the background and, on success, opens either the member view focused on a
     * journal or the public group timeline.
     */
    private class LoadGroupInfoAsynTask extends AsyncTask<Void, Void, Boolean> {
        long groupID;
        long journalID;

        private LoadGroupInfoAsynTask(long groupID, long journalID) {
            this.groupID = groupID;
            this.journalID = journalID;
        }

        private Group group;

        @Override
        protected Boolean doInBackground(Void... params) {
            group = null;
            try {
                // An IOException leaves group null, so doInBackground returns false and
                // onPostExecute does nothing.
                group = service.getGroupInfo(groupID);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return group != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed lookup ends quietly, with no toast and no navigation.
            if (!result) {
                return;
            }
            try {
                GroupMemberStatusEnum groupMemberStatus = GroupMemberStatusEnum.getGroupMemberStatusEnum(group.getMemberStatus());
                // Members get DetailGroupFragment, opened with 1 and the journal id from the
                // notification; everyone else gets the group timeline.
                if (groupMemberStatus == GroupMemberStatusEnum.MEMBER) {
                    DetailGroupFragment fragment = DetailGroupFragment.newInstance(group, 1, journalID);
                    pushFragment(fragment);
                } else {
                    GroupTimelineFragment fragment = GroupTimelineFragment.newInstance(group);
                    pushFragment(fragment);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void viewNotifyJournal(final Notification noti) throws JSONException {
        try {
            // Loads the journal with a progress dialog, then opens its detail screen; the journal
            // id comes from the notification fields, not from the body.
            GetJournalByIDAsync getJournalByIDAsync = new GetJournalByIDAsync(noti
                    .getJournalID()) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // The dialog field belongs to this task instance; any older dialog is
                        // cancelled before a new one is shown.
                        if (pDialog != null)
                            pDialog.cancel();
                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // The dialog is cancelled before the result check, so it closes on failure as
                    // well.
                    if (pDialog != null)
                        pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = this.getJournal();
                            // getPhotoContent runs before the fragment is created, so the detail
                            // screen receives the journal after JournalUltil has processed its
                            // content.
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 journalFragment = JournalDetailFragmentv2.newInstance(journal, false,
                                    -1);
                            // Only comment notifications scroll the detail screen down to the
                            // comments; the other journal types open at the top.
                            if (noti.getActionType() == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue()) {
                                journalFragment.setAutoScrollToBottom(true);
                            }
                            pushFragment(journalFragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            // Offline, the task is not started and no screen opens.
            if (GolfHCPCommon.checkConnection(context))
                getJournalByIDAsync.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * view journal with focus comment
     *
     * @param noti
     */
    private void viewNotifyJournalFocusComment(Notification noti) throws JSONException {
        try {
            // Requests the journal together with the comment named by the notification; the third
            // argument is passed as 1.
            GetJournalFocusCommentByIDAsyncTask getJournalByIDAsync = new GetJournalFocusCommentByIDAsyncTask(
                    noti.getJournalID(), noti.getCommentID(), 1) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null)
                            pDialog.cancel();
                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null)
                        pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = this.getJournal();
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 journalFragment = JournalDetailFragmentv2.newInstance(journal, false,
                                    -1);
                            // Focus-comment views scroll to the bottom whatever the action type
                            // was.
                            journalFragment.setAutoScrollToBottom(true);
                            pushFragment(journalFragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            if (GolfHCPCommon.checkConnection(context))
                getJournalByIDAsync.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * view report not enter card
     *
     * @param reportScoreCardID
     */
    private void viewReportNotEnterScoreCard(int reportScoreCardID) throws JSONException {
        try {
            // Fetches the report of a scorecard that was not entered, with a progress dialog, and
            // opens its detail fragment on success.
            GetReportNotEnterScoreCardByIDAsync getReportNotEnterScoreCardByIDAsync = new GetReportNotEnterScoreCardByIDAsync(reportScoreCardID) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null)
                            pDialog.cancel();
                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null)
                        pDialog.cancel();
                    if (result) {
                        try {
                            ReportScoreCardDetail reportScoreCardDetail = this.getReportScoreCardDetail();
                            pushFragment(ReportScoreCardDetailFragment.newInstance(reportScoreCardDetail));
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            if (GolfHCPCommon.checkConnection(context))
                getReportNotEnterScoreCardByIDAsync.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getFragmentID() {
        // Layout resource that the base fragment inflates for this screen.
        return R.layout.fragment_notification_caddie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps a context passed to newInstance; otherwise the host activity is used.
            if (context == null) {
                context = getActivity();
            }
            isFirstRun = true;
            // Only one receiver listener exists, so the most recently created notification
            // fragment receives pushes.
            GcmBroadcastReceiver.listener = this;
            // Registration pairs with the unregister in onDestroy; registering the same instance
            // twice would make EventBus throw.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static listener is cleared only if it still points here, so a newer instance's
        // registration survives this instance's destruction.
        if (GcmBroadcastReceiver.listener == this) {
            GcmBroadcastReceiver.listener = null;
        }
    }

    @Override
    public void onResume() {
        try {
            // Entering the screen hides the tab badge, reloads from page 1 and removes this app's
            // notifications from the status bar.
            if (tabbar.tvNotification.getVisibility() == View.VISIBLE)
                tabbar.tvNotification.setVisibility(View.GONE);
            loadingNotificationsData(true);
            ((NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onResume();
    }

    @Subscribe
    public void OnEvent(OnUpdateListNotification update) {
        // Any non-null update event reloads the list from page 1.
        if (update != null) {
            try {
                loadingNotificationsData(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            // The notifications tab is the third child of the caddie activity's tab widget;
            // tabbar.tvNotification is the unread badge on it.
            tabbar = (ItemTabbar) AppMainTabCaddieActivity.getTabHost().getTabWidget().getChildTabViewAt(2);
            titleBar.setText(getString(R.string.tab_notifications_name));
            mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.notification_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // A swipe reloads from page 1; the spinner is stopped by the loader or by
                        // loadingNotificationsData when offline.
                        loadingNotificationsData(true);


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.item_footer_padding, null, false);

            listView = (MISAListView) rootView.findViewById(R.id.list_notification);
            // The list's own pull-to-refresh is turned off; refreshing goes through the
            // surrounding SwipeRefreshLayout instead.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Swipe-to-refresh is enabled only when the list sits at its very top. For
                        // example, first position 0 with child top 0 enables it, but after a
                        // 1-pixel scroll the top is -1 and the swipe is disabled.
                        boolean enabled = false;
                        if (listView != null && listView.getChildCount() > 0) {
                            // enabled iff first item is visible & that item is at its top
                            boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                            boolean top = listView.getChildAt(0).getTop() == 0;
                            enabled = firstItemVisible && top;
                        }
                        mSwipeRefresh.setEnabled(enabled);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Both lists are created here, before the first load starts, and the adapter keeps a
            // reference to listNotifications.
            listNotifications = new ArrayList<Notification>();
            lstHadRead = new ArrayList<Notification>();
            adapter = new NotificationsAdapter(listNotifications);
            listView.setAdapter(adapter);

            tvNoNotification = (TextView) rootView.findViewById(R.id.tvNotification);
            imgNoNotification = (ImageView) rootView.findViewById(R.id.imgNotification);

            // The empty-state views start hidden; displayNumOfNotification shows them when a load
            // leaves the list empty.
            tvNoNotification.setVisibility(View.GONE);
            imgNoNotification.setVisibility(View.GONE);

            // The first load starts here; onResume also calls loadingNotificationsData, and the
            // isLoadingData guard drops whichever call comes second while the first is running.
            listView.showLoadingBottom();
            listView.setOnLastItemVisibleListener(lastVisibleListener);
            listView.setOnItemLongClickListener(itemNotificationLongClickListener);
            listView.setOnItemClickListener(itemNotificationClickListener);
            listView.showPaddingBottom();
            loadingNotificationsData(true);
            tabbar.tvNotification.setVisibility(View.GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * load info of selected notification
     */
    private OnItemClickListener itemNotificationClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Date currentTime = new Date();
                // Taps closer than 500 ms to the previous tap are ignored. For example, taps at
                // 1000 ms and 1300 ms: 300 is not above 500, so the second is dropped, and because
                // the time is still recorded, a third tap at 1700 ms (400 ms later) is dropped
                // too.
                if (lastTimeItemClick == null || currentTime.getTime() - lastTimeItemClick.getTime() > 500) {

                    Notification notification = listNotifications.get(position - 1);
                    // The read status is sent before dispatch for every tapped row, including
                    // action types that have no branch below.
                    updateNotificationStatus(notification);

                    // Likes, comments and the two congratulation types open the journal named by
                    // the notification.
                    if (notification.getActionType() == NotificationActionTypeEnum.LIKE_JOURNAL.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.LIKE_COMMENT.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.ALSO_COMMENT.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue()) {
                        viewNotifyJournal(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()) {
                        try {
                            // Opens the timeline of the golfer who accepted the request.
                            pushFragment(GolferTimelineFragment.newInstance(notification.getTriggerGolferID()));
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REQUEST_FRIEND.getValue()) {
                        // Opens friend management with 2 as its argument.
                        pushFragment(FriendManagementFragmentv2.newInstance(2));
                    }
                    else if (notification.getActionType() == NotificationActionTypeEnum.HaveAcceptedFriend.getValue()) {
                        try {
                            pushFragment(GolferTimelineFragment.newInstance(notification.getTriggerGolferID()));
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue()) {
                        // contains is case-sensitive, so only bodies carrying "pendingID" in that
                        // exact case reach the scorecard container. The parsed id does not change
                        // which screen opens.
                        if (notification.getBody().contains("pendingID")) {
                            jsonObject = new JSONObject(notification.getBody());
                            int pendingID = jsonObject.getInt("pendingID");
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.NEW_GROUP_POST.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.ADDED_TO_GROUP.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.RequestToRequestJoinGroup.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.AcceptedRequestToRequestJoinGroup.getValue()) {
                        // Group notifications without group data open nothing.
                        if (notification.getGroupNotify() != null) {
                            if (notification.getActionType() == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()) //thong bao co nguoi dung xin tham gia nhom
                            {
                                GroupMemberRequestFragment fragmentRequest = GroupMemberRequestFragment.newInstance(notification.getGroupNotify());
                                pushFragment(fragmentRequest);
                            } else
                            {
                                // JournalID is read as an int and widened to long. A body without
                                // it throws, and the handler's catch ends the tap.
                                jsonObject = new JSONObject(notification.getBody());
                                long journalID = jsonObject.getInt("JournalID");
                                loadGroupInfor(notification.getGroupNotify().getGroupID(), journalID);
                            }
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.RequestMarkScoreCard.getValue()) {
                        // Score-marking requests open the journal that holds the scorecard.
                        viewNotifyJournal(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TAG_IN_POST.getValue()) {
                        viewNotifyJournal(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.MENTION_IN_COMMENT.getValue()) {
                        // A mention with a non-empty parentJournalCommentID opens either the
                        // focused comment (value 0) or the reply thread under that parent. A
                        // mention without the key goes straight to the focused comment.
                        jsonObject = new JSONObject(notification.getBody());
                        if (jsonObject.toString().contains(parentJournalCommentID_key)
                                && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(parentJournalCommentID_key))) {
                            parentJournalCommentID = jsonObject.getLong(parentJournalCommentID_key);
                            if (parentJournalCommentID == 0) {
                                viewNotifyJournalFocusComment(notification);
                            } else {
                                // When the body has no journalID, the field keeps the id from an
                                // earlier tap.
                                if (jsonObject.toString().contains(journalID_key)
                                        && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalID_key)))
                                    journalID = jsonObject.getLong(journalID_key);
                                viewReplyDetail(journalID, parentJournalCommentID);
                            }
                        } else
                            viewNotifyJournalFocusComment(notification);

                    } else if (notification.getActionType() == NotificationActionTypeEnum.COMMENT_IN_TAG.getValue()) {
                        viewNotifyJournalFocusComment(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.MarkedScoreCard.getValue()) {
                        viewNotifyJournal(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReporedScoreCard.getValue()) {
                        // Reported scorecards open the pending scorecard named by PendingID in the
                        // body.
                        viewDetailPendingScorecard(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReplyCommentJournal.getValue()
                            || notification.getActionType() == NotificationActionTypeEnum.LikeReplyCommentJournal.getValue()) {
                        // For replies and reply likes, both ids come from the body; a missing key
                        // leaves that field at its previous value before the reply view opens.
                        jsonObject = new JSONObject(notification.getBody());
                        if (jsonObject.toString().contains(journalCommentID_key)
                                && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalCommentID_key))) {
                            journalCommentID = jsonObject.getLong(journalCommentID_key);
                        }
                        if (jsonObject.toString().contains(journalID_key)
                                && !GolfHCPCommon.isNullOrEmpty(jsonObject.getString(journalID_key)))
                            journalID = jsonObject.getLong(journalID_key);
                        viewReplyDetail(journalID, journalCommentID);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REPORT_NOT_ENTER_SCORECARD.getValue()) {
                        viewReportNotEnterScoreCard(notification.getReportScoreCardID());
                    } else if (notification.getActionType() == NotificationActionTypeEnum.COMMENT_REPLY_COMMENT.getValue()) {
                        // Comment replies take both ids from the notification fields rather than
                        // from the body.
                        viewReplyDetail(notification.getJournalID(), notification.getCommentID());
                    } else if (notification.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue()) {
                        // Both analytics events are logged before the journal request starts.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Notification_Friend_Achievement_28);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.FriendHighAchievement);
                        viewNotifyHighScore(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.PROMOTION_FUNC.getValue()) {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Notification_Admin_29);
                        // Admin pushes are parsed into NotificationPromotion. The screen id is
                        // compared with the promotion and admin screen values in order, and the
                        // first match wins.
                        Gson gson = GolfHCPCommon.createGson();
                        String jsonData = notification.getBody();
                        NotificationPromotion notificationPromotion = gson.fromJson(jsonData, NotificationPromotion.class);
                        if (Integer.valueOf(notificationPromotion.getScreenID()) ==
                                TypePromotionEnum.PROMOTION_BOOKING.getValue()) {
                            viewBooking();
                        } else if (Integer.valueOf(notificationPromotion.getScreenID()) ==
                                TypePromotionEnum.PROMOTION_SEARCH.getValue()) {
                            viewSearch();
                        } else if (Integer.valueOf(notificationPromotion.getScreenID()) ==
                                TypePromotionEnum.PROMOTION_MORE.getValue()) {
                            viewMore();
                        } else if (Integer.valueOf(notificationPromotion.getScreenID()) ==
                                PushAdminScreenIDType.VHANDICAP.getValue()) {
                            directToEnteredVGAID();
                        } else if (Integer.valueOf(notificationPromotion.getScreenID()) ==
                                PushAdminScreenIDType.SYNC_VHANDICAP_SUCCESS.getValue()) {
                            directToScorecard();
                        } else if (!TextUtils.isEmpty(notificationPromotion.getDeeplinkAndroid())) {
                        }

                        // The care update is sent after any screen choice, including when no
                        // screen id matched.
                        updateCareNotification(NotificationActionTypeEnum.PROMOTION_FUNC.getValue(), notification.getPushNotificationID());
                    } else if (notification.getActionType() == NotificationActionTypeEnum.BOOKING_ACCEPT.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.BOOKING_REJECT.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.BOOKING_CANCEL.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.BOOKING_FINISHED.getValue()) {
                        // Booking status changes open the booking by the id in the body. The
                        // static isFinish flag is reset before the activity starts.
                        NotificationYard notificationYard = GolfHCPCommon.createGson()
                                .fromJson(notification.getBody(), NotificationYard.class);
                        InfoBookingActivity.isFinish = false;
                        Intent intent = new Intent(getContext(), InfoBookingActivity.class);
                        intent.putExtra("BookingID", notificationYard.getBookingId());
                        startActivity(intent);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue()) {
                        // Play reminders open the same booking screen but leave
                        // InfoBookingActivity.isFinish as it was.
                        NotificationYard notificationYard = GolfHCPCommon.createGson()
                                .fromJson(notification.getBody(), NotificationYard.class);
                        Intent intent = new Intent(getContext(), InfoBookingActivity.class);
                        intent.putExtra("BookingID", notificationYard.getBookingId());
                        startActivity(intent);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.CONGRATULATIONS.getValue()) {
                        // push vao man ranking
                        NotificationRanking notificationRanking = GolfHCPCommon.createGson()
                                .fromJson(notification.getBody(), NotificationRanking.class);
                        // The body's rank type is shifted down by one before comparison, so a rank
                        // type n is matched as n-1; anything that matches neither BEST_GROSS nor
                        // BEST_NET opens the handicap ranking.
                        int typeRank = notificationRanking.getRankType() - 1;
                        if (typeRank == TypeRankEnum.BEST_GROSS.getValue()) {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_GROSS.getValue()));
                        } else if (typeRank == TypeRankEnum.BEST_NET.getValue()) {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.BEST_NET.getValue()));
                        } else {
                            pushFragment(RanKingContainerFragment.getInstance(TypeRankEnum.HANDICAP.getValue()));
                        }
                    }  else if (notification.getActionType() == NotificationActionTypeEnum.AUTO_ADD_FRIEND.getValue()) {
                        /*** khi nhan notification tu dong ket ban, vao man timeline cua ban*/
                        String trggerGolferID = notification.getTriggerGolferID();
                        // An empty or null trigger golfer id opens nothing.
                        if (!MISACommon.isNullOrEmpty(trggerGolferID)) {
                            mActivity.pushFragment(GolferTimelineFragment.newInstance(trggerGolferID));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.REMIND_USE.getValue()) {
                        viewTabGolf();
                    } else if (notification.getActionType() == NotificationActionTypeEnum.SYNCCOMPLETE.getValue()) {
                        // Sync results open the golfer timeline unless every record failed. For
                        // example, Total 5 with FailCount 2 opens it, FailCount 5 does not, and
                        // FailCount 0 opens it even when Total is 0.
                        jsonObject = new JSONObject(notification.getBody());
                        int failCount = jsonObject.getInt("FailCount");
                        int total = jsonObject.getInt("Total");
                        //dong bo thanh cong xem man thanh tich
                        if (failCount == 0 || (failCount > 0 && failCount < total)) {
                            pushFragment(GolferTimelineFragment.newInstance(notification.getGolferID()));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.SCORECARD_TO_VHANDICAP.getValue()) {
                        pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                    } else if (notification.getActionType() == NotificationActionTypeEnum.INVITE_FRIEND.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFE_INVITE.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_CANCLE.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_UPDATE_FINDPLAY.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.GOLFER_ALARM.getValue()) {
                        // Play invitations and schedule changes need a PlaySchedule id above 0 in
                        // the body; otherwise no screen opens.
                        FindPlay findPlay = GolfHCPCommon.createGson()
                                .fromJson(notification.getBody(), FindPlay.class);
                        if (findPlay != null  && findPlay.getPlayScheduleID() > 0) {
                            pushFragment(ScheduleInfoFragment.newInstance(findPlay.getPlayScheduleID(), 0));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.RejectedScorecard.getValue()) {
                        // Rejected scorecards open the pending scorecard by PendingID with the
                        // pushed-from flag set.
                        jsonObject = new JSONObject(notification.getBody());
                        int pendingID = jsonObject.getInt("PendingID");
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", pendingID);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.AcceptedScorecard.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        // Accepted scorecards open by ScorecardID with the pushed-from flag
                        // cleared.
                        int scorecardID = jsonObject.getInt("ScorecardID");
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        getActivity().startActivity(intent);
                        // startActivity returns before the new activity runs, so setting this
                        // static flag right after it still takes effect on the opened screen.
                        ScorecardDetailsActivity.isLoadData = true;
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentSelfRegisterSuccess.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        // Self-registration success opens the registration view of the tournament;
                        // the callback passed in does nothing.
                        int tournamentId = jsonObject.getInt("TournamentId");
                        pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentId, () -> {}));
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentGroupRegisterSuccess.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int tournamentId = jsonObject.getInt("TournamentId");
                        // IsHostedGolfer 0 opens the tournament detail; any other value opens the
                        // registration view.
                        int isHostedGolfer = jsonObject.getInt("IsHostedGolfer");
                        if (isHostedGolfer == 0) {
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        } else {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentId, () -> {}));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.TournamentUpdatePlayerInfo.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        // Both keys are read with getInt even though every outcome opens the
                        // tournament detail, so a body missing IsHostedGolfer or IsGolferWasCancel
                        // throws, and the catch ends the tap.
                        int tournamentId = jsonObject.getInt("TournamentId");
                        int isHostedGolfer = jsonObject.getInt("IsHostedGolfer");
                        int isGolferWasCancel = jsonObject.getInt("IsGolferWasCancel");
                        if (isGolferWasCancel == 0) {
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        } else {
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_MATCH.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.UPDATE_TABLE_RESULT.getValue()) {
                        jsonObject = new JSONObject(notification.getBody());
                        int tournamentId = jsonObject.getInt("TournamentId");
                        int isHostedGolfer = jsonObject.getInt("IsHostedGolfer");
                        // For table updates the mapping is the reverse of group registration: 0
                        // opens the registration view and any other value opens the detail.
                        if (isHostedGolfer == 0) {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentId, () -> {}));
                        } else {
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.COURSE_SUGGEST_TEETIME.getValue()) {
                        // The body is parsed as JSON first, so malformed text throws before Gson
                        // sees it; the re-serialised text is then mapped to the suggestion model.
                        jsonObject = new JSONObject(notification.getBody());
                        SuggestTeeTimeNotification suggestTeeTimeNotification = GolfHCPCommon.createGson()
                                .fromJson(jsonObject.toString(), SuggestTeeTimeNotification.class);
                        if (suggestTeeTimeNotification != null) {
                            callAPPHistoryDetail(suggestTeeTimeNotification.getBookingId());
                        }
                    } else if (notification.getActionType() == NotificationActionTypeEnum.NOTICATION_WELCOME.getValue()) {
                        /*** khi nhan notification thong bao chao mung vao screen news feed*/
                        mActivity.setCurrentTabByTag("TAB_NewsFeed");
                    } else if (notification.getActionType() == NotificationActionTypeEnum.ReviewScorecard.getValue() ||
                            notification.getActionType() == NotificationActionTypeEnum.RemindReviewScorecard.getValue()) {
                        // Scorecard reviews and their reminders open the pending scorecard named
                        // by PendingID.
                        viewDetailPendingScorecard(notification);
                    } else if (notification.getActionType() == NotificationActionTypeEnum.CaddiePostScorecard.getValue()) {
                        //push man hinh scorecard
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        // The caddie scorecard id is passed under the pending-id key.
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", notification.getScorecardCaddieID());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                // The timestamp is updated whether or not the tap was handled.
                lastTimeItemClick = currentTime;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * update notification status when hadRead property.<br>
     */
    private void updateNotificationStatus(final Notification noti) {
        // Sends one row's read status. On a successful reply with value 1, the row is flagged
        // read, redrawn and the empty state rechecked; a row that is already read locally is left
        // as it is.
        UpdateNotificationsStatus updateNotificationsStatus = new UpdateNotificationsStatus() {
            @Override
            protected void onPostExecute(ObjectResult obresult) {
                try {
                    if ("200 OK".equals(obresult.getMessage())
                            || obresult.getStatus() == 1) {
                        if (obresult.getValue() == 1 && !noti.isHadRead()) {
                            noti.setHadRead(true);
                            adapter.notifyDataSetChanged();
                            displayNumOfNotification();
                        }
                    }
                    super.onPostExecute(obresult);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

        };
        // Offline, no request is sent and the row stays unread.
        if (GolfHCPCommon.checkConnection(context)) {
            updateNotificationsStatus.execute(noti);
        }
    }

    /**
     * get photo information
     *
     * @param journal
     */
    private void getPhotoContent(Journal journal) {
        // Journals with no content are passed on unchanged.
        if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
            try {
                // JournalUltil receives this fragment along with the activity; the content is
                // built on the journal object that the caller then hands to the detail fragment.
                JournalUltil journalUltil = new JournalUltil(getActivity(), this);
                journalUltil.buildJournalContentObject(journal);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * excute load all notification
     *
     * @param isReload : boolean with reload data
     */
    private void loadingNotificationsData(boolean isReload) {
        try {
            // The bottom padding is hidden at the start of every load; the loader shows it again
            // in white once a result is applied.
            listView.hidePaddingBottom();
            boolean isInternet = GolfHCPCommon.checkConnection(context);
            if (isInternet) {
                // The flag is set here, before the thread starts, so a second call made before
                // run() begins is still rejected.
                if (!isLoadingData) {
                    isLoadingData = true;
                    new GetNotificationPagingTask1(isReload).start();
                }
            } else {
                // Offline, the refresh spinner stops and a no-connection toast appears; paging
                // state is left untouched.
                if (mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(),
                        getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onReceiveNotification(Intent intent) {
        try {
            // A reload happens only for intents carrying a non-empty message and only while the
            // fragment is attached.
            if (intent != null
                    && !GolfHCPCommon.isNullOrEmpty(intent.getStringExtra(EXTRA_MESSAGE))) {
                if (isAdded())
                    loadingNotificationsData(true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * An AsyncTask form of the page loader. It resets paging and clears the list in onPreExecute,
     * fetches ten rows per page and drops action types above RejectedScorecard. It then fetches
     * the next page right away while a short page leaves pageIndex below pageCount.
     */
    private class GetNotificationPagingTask extends AsyncTask<Void, Void, Boolean> {
        private List<Notification> notifications;
        private boolean isReload;
        private boolean isFirstLoadData;

        private GetNotificationPagingTask(boolean isReload) {
            this.isReload = isReload;
            // isFirstRun is copied when the task is built, so a load created before the first one
            // finishes also counts as a first load.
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
                if (isReload) {
                    // A reload resets to page 1 and clears the rows before the fetch, so the list
                    // is empty while the request runs.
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
                NotificationPaging notificationPaging;
                if (isFirstLoadData) {
                    // The service's last argument is false on the first load after onCreate and
                    // true for every later load.
                    notificationPaging = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, false);
                } else {
                    notificationPaging = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, true);
                }

                if (notificationPaging != null) {
                    List<Notification> listNoti = notificationPaging.getListNotification();
                    if (listNoti != null && !listNoti.isEmpty()) {// lọc những element không tương thích
                        excludeNotify(listNoti);
                    }
                    notifications = listNoti;
                    pageCount = notificationPaging.getPageCount();
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        private void excludeNotify(List<Notification> listNoti) {
            // Walking from the end keeps the remaining indices valid while rows are removed.
            for (int index = listNoti.size() - 1; index >= 0; index--) {
                Notification noti = listNoti.get(index);
                // Rows whose action type is above RejectedScorecard are dropped from the page.
                if (noti.getActionType() > NotificationActionTypeEnum.RejectedScorecard.getValue())
                    listNoti.remove(noti);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (isAdded()) {
                    if (result)
                        if (notifications != null) {
                            if (notifications.size() > 0) {
                                if (isReload) {
                                    listNotifications.clear();
                                    listNotifications.addAll(notifications);
                                } else {
                                    listNotifications.addAll(notifications);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // A page that has fewer than ten rows after filtering stops the
                            // last-row listener from loading more.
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
                            // pageIndex advances even when the page came back empty.
                            pageIndex = pageIndex + 1;
                        } else {
                            listView.hideLoadingBottom();
                            alowLoadingBottom = false;
                        }
                    else {
                        listView.hideLoadingBottom();
                        alowLoadingBottom = false;
                        GolfHCPCommon.showCustomToast(getActivity(),
                                getString(R.string.load_data_failed), true);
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
                // A short page fetches the next one at once while pageIndex is still below
                // pageCount.
                if (notifications.size() < 10 && pageIndex < pageCount) {
                    loadingNotificationsData(false);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }


    /**
     * excute load all notification paging <br>
     */
    private class GetNotificationPagingTask1 extends Thread {
        private List<Notification> notifications;
        private boolean isReload;
        private boolean isFirstLoadData;

        /**
         * Each load builds a new thread; isFirstRun is copied now so the choice of service
         * argument is fixed at construction.
         */
        private GetNotificationPagingTask1(boolean isReload) {
            this.isReload = isReload;
            isFirstLoadData = isFirstRun;
        }

        @Override
        public void run() {
            super.run();
            try {
                // The flag is set again on the worker so it stays true until the UI callback below
                // clears it.
                isLoadingData = true;
                if (isReload) {
                    // pageIndex is reset on the worker before the fetch, so a reload requests page
                    // 1.
                    pageIndex = 1;
                }
                // Both runOnUiThread calls come from this thread and run in the order posted, so
                // the list is cleared before the fetched rows are applied.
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
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                });
                service = new HDCMobileService();

                NotificationPaging notificationPaging;

                if (isFirstLoadData) {
                    // The last argument is false only when this load was created during the first
                    // run.
                    notificationPaging = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, false);
                } else {
                    notificationPaging = service.getNotificationPagingWithMarkAllHadRead(pageIndex, 10, true);
                }
                if (notificationPaging != null) {
                    List<Notification> listNoti = notificationPaging.getListNotification();
                    if (listNoti != null && !listNoti.isEmpty()) {// lọc những element không tương thích
                        // This thread class declares no filter of its own, so this calls the
                        // fragment's excludeNotify, which drops action types above
                        // CaddieAcceptComplain.
                        excludeNotify(listNoti);
                    }
                    notifications = listNoti;
                    // pageCount is updated only when the service returned a page; otherwise the
                    // previous count stays.
                    pageCount = notificationPaging.getPageCount();
                }
                getActivity().runOnUiThread(() -> {
                    try {
                        // A detached fragment skips the list update, and only the footer spinner
                        // is hidden.
                        if (isAdded()) {
                            // A null result means the service returned no page, which shows the
                            // load-failed toast and stops bottom loading.
                            if (notifications != null) {
                                if (notifications.size() > 0) {
                                    if (isReload) {
                                        listNotifications.clear();
                                        listNotifications.addAll(notifications);
                                    } else {
                                        listNotifications.addAll(notifications);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // For example, a page of ten raw rows with three filtered out
                                // leaves seven, so alowLoadingBottom becomes false and the footer
                                // is hidden.
                                if (notifications.size() < 10) {
                                    alowLoadingBottom = false;
                                    listView.hideLoadingBottom();
                                } else {
                                    alowLoadingBottom = true;
                                    listView.showLoadingBottom();
                                }
                                // The footer visibility is then set again from the page counters,
                                // overriding the row-count choice above.
                                if (pageIndex < pageCount) {
                                    listView.showLoadingBottom();
                                } else {
                                    listView.hideLoadingBottom();
                                }
                                pageIndex = pageIndex + 1;
                            } else {
                                listView.hideLoadingBottom();
                                alowLoadingBottom = false;
                                GolfHCPCommon.showCustomToast(getActivity(),
                                        getString(R.string.load_data_failed), true);
                            }
                            // The empty-state views are updated after each applied page.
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
                        // Clearing the flag here, on the UI thread, lets the next
                        // loadingNotificationsData call start a new request.
                        isLoadingData = false;
                        isFirstRun = false;
                        // A page left with fewer than 10 rows after
                        // filtering fetches the next page straight away while pageIndex <=
                        // pageCount, whatever alowLoadingBottom says.
                        if (notifications.size() < 10 && pageIndex <= pageCount) {
                            loadingNotificationsData(false);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                });
            } catch (Exception e) {
                // Any exception on the worker clears the loading flag and posts the spinner
                // cleanup to the UI thread, so a failed load does not block later loads.
                GolfHCPCommon.handleException(e);
                isLoadingData = false;
                mSwipeRefresh.post(() -> {
                    listView.hideLoadingBottom();
                    mSwipeRefresh.setRefreshing(false);
                });
            }
        }

    }

    /**
     * display list notification(has value-not hadRead).<br>
     * notify with percent alert in tab bar-caddie.
     */
    private void displayNumOfNotification() {
        // A non-empty list hides the empty-state views. An empty list shows them, hides the tab
        // badge and empties the mark-all buffer.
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


    public static Fragment newInstance(Context context) {
        // context is set here, or from the host activity in onCreate. It is used for connectivity checks, toasts, date text and
        // image loading.
        NotificationCaddieFragment fragment = new NotificationCaddieFragment();
        fragment.context = context;
        return fragment;
    }


    /**
     * Renders each row as a complaint notification: the sender name and course from the body, an
     * unread background, time text, and a click handler that opens the complaint and marks the row
     * read.
     */
    private class NotificationsAdapter extends BaseAdapter {
        /**
         * One holder field is shared across calls; each getView call assigns it before using it.
         */
        private ViewHolder holder = null;

        private List<Notification> listMessage;

        private NotificationsAdapter(List<Notification> listMessage) {
            this.listMessage = listMessage;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return listMessage != null ? listMessage.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the notification; the click handlers look
            // rows up in listNotifications by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Notification itemNoti = listMessage.get(position);
            // Rows without a trigger golfer name use the app name as the sender.
            String name = itemNoti.getTriggerGolferName() != null ? itemNoti.getTriggerGolferName() : getResources().getString(R.string.app_name);
            // Only new rows inflate the layout and look up their views; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) GolfHCPApplication
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.item_notification,
                        null);
                holder = new ViewHolder();
                holder.golferAvatar = (CircleImageView) convertView.findViewById(R.id.imgNotiAvatar);
                holder.tvMessage = (TextView) convertView.findViewById(R.id.tvNotiName);
                holder.tvTimeAgo = (TextView) convertView.findViewById(R.id.tvTimeAgo);
                holder.lnNotification = (LinearLayout) convertView.findViewById(R.id.lnNotification);
                holder.imageActionType = (ImageView) convertView.findViewById(R.id.imgActionType);
                holder.LnConfirmGroup = (LinearLayout) convertView.findViewById(R.id.LnConfirmGroup);
                holder.tvDenyGroup = (TextView) convertView.findViewById(R.id.tvDenyGroup);
                holder.tvConfirmGroup = (TextView) convertView.findViewById(R.id.tvConfirmGroup);
                holder.tvReportCaddie = (TextView) convertView.findViewById(R.id.tvReportCaddie);
                holder.lnNotificationV2 = (LinearLayout) convertView.findViewById(R.id.lnNotificationV2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // Unread rows get a flat highlight colour and read rows the selector background;
                // both branches set a background so recycled rows don't keep the wrong state.
                if (!itemNoti.isHadRead()) {
                    holder.lnNotification.setBackgroundColor(getResources().getColor(R.color.notification_not_read));
                } else {
                    holder.lnNotification.setBackgroundResource(R.drawable.selector_play_menu_item);
                }
                if (!GolfHCPCommon.isNullOrEmpty(itemNoti.getImageURL())) {
                    holder.golferAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The avatar URL is the service address plus the stored path, with the size
                    // appended after an ampersand. For a dimension of 96 px this appends
                    // "&width=96&height=96".
                    String request = GolfHCPConstant.SERVICE_ADDRESS + itemNoti.getImageURL();
                    int size = getResources().getDimensionPixelSize(R.dimen.width_request_avatar);
                    String formattedString = request + String.format("&width=%d&height=%d", size, size);
                    request = formattedString;
                    Glide.with(context).load(request).into(holder.golferAvatar);
                } else
                    holder.golferAvatar.setImageResource(R.drawable.default_avatar);
                String timeAgo = "";
                if (itemNoti.getModifiedDate() != null) {
                    // Rows without a modified date show empty time text.
                    timeAgo = GolfHCPDateHelper.getNotificationTime(itemNoti.getModifiedDate(), context);
                }
                holder.tvTimeAgo.setText(timeAgo);
                // The caddie report label is hidden on every row this adapter draws.
                holder.tvReportCaddie.setVisibility(View.GONE);
                holder.golferAvatar.setImageResource(R.drawable.ic_notify_caddy_type_reject);
                try {
                    // A body that is not valid JSON jumps to the outer catch, which removes the
                    // row's click handler.
                    JSONObject jsonObject = new JSONObject(itemNoti.getBody());
                    try {
                        // The course name must be a string value; a missing or non-string value
                        // hides the secondary layout and leaves the message text unset for this
                        // row.
                        String courseName = (String) jsonObject.get("CourseNameEN");
                        holder.tvMessage.setText(Html.fromHtml(String.format(getString(R.string.noti_complain_type), name, courseName)));
                        holder.lnNotificationV2.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        holder.lnNotificationV2.setVisibility(View.GONE);
                        MISACommon.handleException(e);
                    }
                    // The click is set on the row's inner layout, and the captured body decides
                    // which complaint opens.
                    holder.lnNotification.setOnClickListener(view -> {
                        try {
                            // ComplainID must hold an Integer; otherwise the cast fails and no
                            // complaint opens, but the read-status update below is still sent.
                            pushFragment(DetailComplainFragment.newInstance((Integer) jsonObject.get("ComplainID"), () -> {}));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        UpdateNotificationsStatus updateNotificationsStatus = new UpdateNotificationsStatus() {
                            @Override
                            protected void onPostExecute(ObjectResult obresult) {
                                try {
                                    if ("200 OK".equals(obresult.getMessage())
                                            || obresult.getStatus() == 1) {
                                        // The same success rule as the other status updates: "200
                                        // OK" or status 1, then value 1, and the row must still be
                                        // unread locally.
                                        if (obresult.getValue() == 1 && !itemNoti.isHadRead()) {
                                            itemNoti.setHadRead(true);
                                            adapter.notifyDataSetChanged();
                                            displayNumOfNotification();
                                        }
                                    }
                                    super.onPostExecute(obresult);
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }

                            }

                        };
                        // This update runs without a connection check; an offline failure reaches
                        // the exception handler inside the task.
                        updateNotificationsStatus.execute(itemNoti);
                    });
                } catch (Exception e) {
                    // Clearing the listener keeps a recycled row from reusing the previous row's
                    // complaint handler.
                    holder.lnNotification.setOnClickListener(null);
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }


        /**
         * determine if a Caddie or not.
         *
         * @param notification
         * @return boolean
         */
        private boolean isCaddie(Notification notification) {
            // True for the four caddie-related action types: a caddie posting a scorecard, a
            // golfer posting a complaint, and a caddie rejecting or accepting one.
            return notification.getActionType() == NotificationActionTypeEnum.CaddiePostScorecard.getValue()
                    || notification.getActionType() == NotificationActionTypeEnum.GolferPostComplain.getValue()
                    || notification.getActionType() == NotificationActionTypeEnum.CaddieRejectComplain.getValue()
                    || notification.getActionType() == NotificationActionTypeEnum.CaddieAcceptComplain.getValue();
        }

        /**
         * Holds the looked-up child views of one row so recycling skips findViewById calls.
         */
        class ViewHolder {
            CircleImageView golferAvatar;
            TextView tvMessage;
            TextView tvTimeAgo;
            LinearLayout lnNotification;
            ImageView imageActionType;
            LinearLayout LnConfirmGroup;
            TextView tvDenyGroup;
            TextView tvConfirmGroup;
            TextView tvReportCaddie;
            LinearLayout lnNotificationV2;
        }
    }

    /**
     * Cancels a pending group join request in the background and, when the server answers
     * STATUS_OK, removes the row at the stored position from the given list.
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
            ObjectResponse response = null;

            try {
                HDCMobileService service = new HDCMobileService();
                response = service.GetCancelRequestJoinGroup(notificationID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ObjectResponse obresult) {
            try {
                super.onPostExecute(obresult);
                if (obresult != null && obresult.getResponseCode() == STATUS_OK.getValue()) {
                    // Removal is by index, so position must still point at the same row when the
                    // reply arrives.
                    listMessage.remove(position);
                    adapter.notifyDataSetChanged();
                } else
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

    }

    /**
     * excute get accept request join a member in group
     */
    private class GetAcceptRequestJoinGroupTask extends AsyncTask<String, Void, ObjectResponse> {

        /**
         * Accepts a member's join request for a group and reloads the whole list from page 1 on a
         * STATUS_OK reply.
         */
        private long groupID;
        private long notificationID;

        private GetAcceptRequestJoinGroupTask(long groupID, long notificationID) {
            this.groupID = groupID;
            this.notificationID = notificationID;
        }

        @Override
        protected ObjectResponse doInBackground(String... params) {
            ObjectResponse response = null;

            try {
                HDCMobileService service = new HDCMobileService();
                response = service.GetAcceptRequestJoinGroup(groupID, notificationID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ObjectResponse obresult) {
            try {
                super.onPostExecute(obresult);
                if (obresult != null && obresult.getResponseCode() == STATUS_OK.getValue()) {
                    loadingNotificationsData(true);
                } else
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

    }

    /**
     * update notification Ids status was read.
     */
    private class UpdateNotificationsStatus extends
            AsyncTask<Notification, ObjectResult, ObjectResult> {
        /**
         * Sends one status update per notification, skipping those with id 0, and returns only the
         * last reply. For example, ids 5, 0 and 8 lead to calls for 5 and 8, and 8's reply is
         * returned; if every id is 0, a new empty ObjectResult is returned.
         */
        @Override
        protected ObjectResult doInBackground(Notification... notifications) {
            ObjectResult re = new ObjectResult();
            service = new HDCMobileService();
            try {
                for (int i = 0; i < notifications.length; i++) {
                    if (notifications[i].getNotificationID() != 0) {
                        re = service.updateStatusNotification(notifications[i]
                                .getNotificationID());
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return re;
        }
    }

    private void viewNotifyHighScore(final Notification noti) throws JSONException {
        try {
            // Loads the journal behind a high-score notification with a progress dialog and opens
            // its detail screen.
            GetJournalByIDAsync getJournalByIDAsync = new GetJournalByIDAsync(noti
                    .getJournalID()) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null)
                            pDialog.cancel();
                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null)
                        pDialog.cancel();
                    if (result) {
                        try {
                            Journal journal = this.getJournal();
                            getPhotoContent(journal);
                            JournalDetailFragmentv2 journalFragment = JournalDetailFragmentv2.newInstance(journal, false,
                                    -1);
                            // High-score journals open at the top, without scrolling to the
                            // comments.
                            if (noti.getActionType() == NotificationActionTypeEnum.HIGH_SCORE.getValue()) {
                                journalFragment.setAutoScrollToBottom(false);
                            }
                            pushFragment(journalFragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            if (GolfHCPCommon.checkConnection(context))
                getJournalByIDAsync.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public ConfigShowTabBarEnum getConfigShowTabBar() {
        // Tells the base fragment to keep the tab bar visible on this screen.
        return ConfigShowTabBarEnum.SHOW;
    }

    /**
     * drop notification types this screen does not handle
     */
    private void excludeNotify(List<Notification> listNoti) {
        // Drops rows whose action type is above CaddieAcceptComplain; walking backwards keeps the
        // indices valid while removing. The page loader thread calls it on every fetched page.
        try {
            for (int index = listNoti.size() - 1; index >= 0; index--) {
                Notification noti = listNoti.get(index);
                if (noti.getActionType() > NotificationActionTypeEnum.CaddieAcceptComplain.getValue())
                    listNoti.remove(noti);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewBooking() {
    }


    private void viewSearch() {
    }

    private void directToScorecard() {
    }

    private void viewTabGolf() {
    }

    /**
     * Loads a scorecard by id and opens the portrait detail view with it, or shows the load-failed
     * toast when the service returns nothing.
     */
    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {
        int scorecardID;

        GetScoreAsync(int scorecardID) {
            this.scorecardID = scorecardID;
        }

        @Override
        protected ScoreCardData doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // An IOException returns null, which leads to the load-failed toast.
                return service.getScoreCardByScoreCardID(scorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ScoreCardData scoreCardData) {
            super.onPostExecute(scoreCardData);
            try {
                if (scoreCardData != null) {
                    // The host activity's gray overlay is removed before the detail screen opens.
                    if (mActivity != null)
                        if (mActivity.isShowDarkGrayBackGround())
                            mActivity.showGrayBackGround(false);
                    ScoreCard scoreCard = scoreCardData.getScoreCard();
                    if (scoreCard != null) {
                        Intent scorecardIntent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        scorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        scorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        scorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        startActivity(scorecardIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(),
                                getString(R.string.load_data_failed), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads a pending scorecard with a progress dialog, decodes its embedded scorecard JSON and
     * opens the detail view with both objects.
     */
    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {
        int pendingscorecardID;

        private ProgressDialog pDialog;


        GetPendingScoreAsync(int pendingscorecardID) {
            this.pendingscorecardID = pendingscorecardID;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created only once per task instance.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(getActivity(), getActivity().getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                return service.getGetPendingScorecardByID(pendingscorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(PendingScoreCard pendingScoreCard) {
            super.onPostExecute(pendingScoreCard);
            try {
                if (pendingScoreCard != null) {
                    if (mActivity != null)
                        if (mActivity.isShowDarkGrayBackGround())
                            mActivity.showGrayBackGround(false);
                    String scoreCard = pendingScoreCard.getScoreCard();
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    // The scorecard inside a pending record is a JSON string, decoded with the
                    // ISO-8601 Gson; a null result shows the load-failed toast.
                    ScoreCard scoreCard1 = gson.fromJson(scoreCard, ScoreCard.class);
                    if (scoreCard1 != null) {
                        Intent rankingIntent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        rankingIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        rankingIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard1);
                        rankingIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingScoreCard);
                        getActivity().startActivity(rankingIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(),
                                getString(R.string.load_data_failed), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The dialog is dismissed after every outcome, including failures.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
