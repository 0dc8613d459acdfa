/*
 * Shows one golf play schedule and lets the user join or leave it, then joins or leaves the
 * schedule's chat conversation to match. fragmentGettingStarted binds the views and registers with
 * EventBus, then bindUI builds the list and starts GetScheduleInfoAsync, whose result goes to
 * bindData for the text and rows and to checkVisibleGoneView for the buttons. Join and Leave go
 * through showPopupWarning to JoinPlayAsync; on success it reloads with events enabled and calls
 * joinOrLeaveScheduleConversation. The methods share playScheduleID, mScheduleInfo, lstJoinIn and
 * progressDialog. getData reads playScheduleID, so setPlayScheduleID has to be called before the
 * view is built.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.ListJoinInAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.PopupWarningDialog;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PartnerUp;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.milatro.EventLeaveConversationSchedule;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * @description Chi tiết thông tin lịch đánh golf
 */
public class DetailScheduleFragment extends BaseFragment implements ListJoinInAdapter.IJoinListener, CreateScheduleFragment.IReloadData {
    /**
     * Index of this schedule in the caller's list. It is only passed back unchanged, in
     * eventJoinSchedule and in EventJoinSchedule, so the caller can update the matching row.
     */
    private int position;
    @BindView(R.id.tvNameCourse)
    TextView tvNameCourse;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvNumberHole)
    TextView tvNumberHole;
    @BindView(R.id.btnLeave)
    LinearLayout btnLeave;
    @BindView(R.id.btnJoin)
    LinearLayout btnJoin;
    @BindView(R.id.rvListJoinIn)
    RecyclerView rvListJoinIn;
    @BindView(R.id.lnDescription)
    LinearLayout lnDescription;
    @BindView(R.id.tvIsBooked)
    TextView tvIsBooked;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.lnContent)
    LinearLayout lnContent;
    @BindView(R.id.tvRemainSlot)
    TextView tvRemainSlot;
    @BindView(R.id.lnRemainSlot)
    LinearLayout lnRemainSlot;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tvFullSlot)
    TextView tvFullSlot;
    /**
     * May be null, in which case the admin check is skipped. checkVisibleGoneView sends it true
     * only when the schedule's admin ID matches the golfer cached in GolfHCPCache.
     */
    private ScheduleInfoFragment.IScheduleInfoListener listener;
    /**
     * The schedule to fetch, join or edit. Only setPlayScheduleID assigns it, and newInstance does
     * not call that, so it stays 0 until set.
     */
    private int playScheduleID;
    private ListJoinInAdapter adapter;
    /**
     * Rows for the adapter. getData replaces it with a new empty list before each fetch and
     * bindData fills it, so a reload does not append to the rows of an earlier load.
     */
    private List<PartnerUp> lstJoinIn;
    /**
     * Whether the description is shown in full. It starts collapsed and buildDescription flips it
     * on each tap.
     */
    private boolean mIsExpand = false;
    /**
     * Holds only the most recently shown loading dialog; hideDialogLoading dismisses this one.
     */
    ProgressDialog progressDialog;
    /**
     * Lets a caller receive the refreshed schedule. GetScheduleInfoAsync calls it only when the
     * fetch was started with isEvent true, that is after a join, leave, edit or conversation
     * event.
     */
    public interface IEventJoinSchedule {
        void eventJoinSchedule(int position,ScheduleInfo scheduleInfo,int playscheduleid);
    }
    private IEventJoinSchedule iEventJoinSchedule;
    public DetailScheduleFragment() {
    }
    /**
     * Sets position and listener but not the schedule ID. Callers also need setPlayScheduleID
     * before the view is built, because fragmentGettingStarted fetches at once and would otherwise
     * ask for ID 0.
     */
    public static DetailScheduleFragment newInstance(int position, ScheduleInfoFragment.IScheduleInfoListener listener) {
        DetailScheduleFragment fragment = new DetailScheduleFragment();
        fragment.setPosition(position);
        fragment.setListener(listener);
        return fragment;
    }
    public void setListenerEventJoinSchedule(IEventJoinSchedule iEventJoinSchedule){
        this.iEventJoinSchedule = iEventJoinSchedule;
    }
    private ScheduleInfo mScheduleInfo;

    /**
     * Lấy thông tin chi tiết lịch đánh golf
     *
     * @param isEvent biến sự kiện
     */
    private void getData(boolean isEvent) {
        try {
            // Without a connection it only stops the refresh spinner and shows a toast. No fetch
            // runs, so the views keep their last content.
            if (!MISACommon.checkConnection(getContext())) {
                swRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            } else {
                GolfHCPCommon.analysticFunction(FireBaseConstant.kDetailPlaySchedule);
                // The rows are cleared here, before the asynchronous fetch, so bindData starts
                // from an empty list on every load.
                lstJoinIn = new ArrayList<>();
                // isEvent is carried into the task and decides whether listeners hear about the
                // result. The task copies playScheduleID at this moment.
                new GetScheduleInfoAsync(playScheduleID,isEvent).execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Kiểm tra hiển thị view dựa vào trạng thái
     *
     * @param scheduleInfo
     */
    private void checkVisibleGoneView(ScheduleInfo scheduleInfo) {
        try {
            if (scheduleInfo != null) {
                // Button rules. With no slots left, Join is hidden, the full label is shown, and
                // Leave shows only for a member. With slots left, exactly one of Join (non-member)
                // or Leave (member) shows. Example: missingSlot 0 and the user has joined gives
                // Leave visible, Join gone and the full label visible.
                if (checkFullSlot(scheduleInfo)) {
                    if (scheduleInfo.isJoinPlaySchedule()) {
                        btnLeave.setVisibility(View.VISIBLE);
                    } else {
                        btnLeave.setVisibility(View.GONE);
                    }
                    btnJoin.setVisibility(View.GONE);
                    tvFullSlot.setVisibility(View.VISIBLE);
                } else {
                    if (scheduleInfo.isJoinPlaySchedule()) {
                        btnLeave.setVisibility(View.VISIBLE);
                        btnJoin.setVisibility(View.GONE);
                    } else {
                        btnJoin.setVisibility(View.VISIBLE);
                        btnLeave.setVisibility(View.GONE);
                    }
                    tvFullSlot.setVisibility(View.GONE);
                }

                // Compares the schedule's admin ID with the golfer saved in the cache; the result
                // is what listener.checkAdminPermission receives.
                Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                if (listener != null) {
                    if (GolfHCPCommon.compareString(scheduleInfo.getGolferAdminID(), golfer.getGolferID())) {
                        listener.checkAdminPermission(true);
                    } else {
                        listener.checkAdminPermission(false);
                    }
                }
                if (scheduleInfo.isBooking()) {
                    ivStatus.setImageResource(R.drawable.ic_booked);
                    tvIsBooked.setText(getString(R.string.booked_yet));
                    tvIsBooked.setTextColor(ActivityCompat.getColor(getContext(), R.color.light_green));
                } else {
                    ivStatus.setImageResource(R.drawable.ic_no_book);
                    tvIsBooked.setText(getString(R.string.not_booked));
                    tvIsBooked.setTextColor(ActivityCompat.getColor(getContext(), R.color.black));
                }
                // Runs last, so an expired schedule hides both buttons whatever the slot and
                // membership rules above chose. The full label keeps the state set above.
                if (scheduleInfo.isExpire()) {
                    btnJoin.setVisibility(View.GONE);
                    btnLeave.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Khởi tạo recyclerview
     */
    private void initRecyclerview() {
        try {
            // Passing this makes the fragment the adapter's IJoinListener. Nested scrolling is
            // turned off so the list moves with its scrolling parent instead of scrolling on its
            // own.
            adapter = new ListJoinInAdapter(getActivity(), this);
            rvListJoinIn.setHasFixedSize(true);
            rvListJoinIn.setLayoutManager(new LinearLayoutManager(getContext()));
            rvListJoinIn.setNestedScrollingEnabled(false);
            rvListJoinIn.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initView, so events stop reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnJoin, R.id.btnLeave})
    public void onViewClicked(View view) {
        // Each button logs its analytics event before showPopupWarning. Leaving is confirmed in a
        // dialog; joining is sent directly.
        switch (view.getId()) {
            case R.id.btnJoin:
                GolfHCPCommon.analysticFunction(FireBaseConstant.kJoinPlaySchedule);
                showPopupWarning(true);
                break;
            case R.id.btnLeave:
                GolfHCPCommon.analysticFunction(FireBaseConstant.kCancelJoinPlaySchedule);
                showPopupWarning(false);
                break;
        }
    }

    /**
     * Tham gia chơi golf
     *
     * @param isJoin
     */
    private void joinPlay(boolean isJoin) {
        try {
            // The loading dialog shown in the task's onPreExecute is closed by the task's error
            // paths or, after success, by the conversation join or leave step.
            new JoinPlayAsync(isJoin).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    protected void bindUI() {
        try {
            // Order matters. The adapter has to exist before getData, because bindData later hands
            // rows to it. The spinner is started by hand because the first load does not come from
            // a swipe.
            initRecyclerview();
            swRefresh.setRefreshing(true);
            getData(false);
            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Bắt sự kiện
     */
    private void eventListener() {
        try {
            // A swipe reload passes false, so neither IEventJoinSchedule nor EventBus is notified.
            swRefresh.setOnRefreshListener(()-> {
                getData(false);
            });
            // Taps toggle between the truncated and the full description of the last loaded
            // mScheduleInfo. Before any load it is null and buildDescription does nothing.
            tvDescription.setOnClickListener(v -> {
                try {
                    buildDescription(mScheduleInfo);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    protected void initView(View view) {
        try {
            // Views must be bound before anything touches them. The isRegistered guard avoids a
            // second registration when the view is recreated, which EventBus would reject with an
            // exception.
            ButterKnife.bind(this, view);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            GolfHCPCommon.initColorSwipeRefreshLayout(swRefresh);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_detail_schedule;
    }

    @Override
    public void fragmentGettingStarted(View viewFragment) {
        try {
            // Receives the layout inflated from getFragmentID. Binding and registration come
            // first, then bindUI starts the first fetch.
            initView(viewFragment);
            bindUI();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void viewTimeline(String golferID) {
        try {
            // Opens the timeline of the golfer whose ID the adapter passes in.
            pushFragment(GolferTimelineFragment.newInstance(golferID));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void reload() {
        try {
            // Called by CreateScheduleFragment after an edit, through the registration made in
            // editSchedule. It passes true so the updated schedule also reaches iEventJoinSchedule
            // and EventBus.
            getData(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches one schedule on a background thread and applies it in onPostExecute on the main
     * thread. The outer fragment's views and fields are touched only in onPostExecute.
     */
    public class GetScheduleInfoAsync extends AsyncTask<Void, Void, Boolean> {

        int playScheduleID;
        ObjectResultEntity<ScheduleInfo> result;
        /**
         * When true, the outcome is forwarded to iEventJoinSchedule and posted as
         * EventJoinSchedule, in that order.
         */
        private boolean postEvent;

        GetScheduleInfoAsync(int playScheduleID , boolean isEvent) {
            this.playScheduleID = playScheduleID;
            this.postEvent = isEvent;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception is handled and leaves result null, so the task reports false. A
            // non-null result whose data is null still counts as success.
            HDCMobileService service = new HDCMobileService();
            try {
                result = service.getPlayScheduleInfo(playScheduleID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isSuccess) {
                    if (result.getData() != null) {
                        // The content is made visible and bound before checkVisibleGoneView sets
                        // the buttons for the same data.
                        lnContent.setVisibility(View.VISIBLE);
                        bindData(result.getData());
                        checkVisibleGoneView(result.getData());
                        if(postEvent) {
                            if (iEventJoinSchedule != null) {
                                iEventJoinSchedule.eventJoinSchedule(position, result.getData(), playScheduleID);
                            }
                            EventBus.getDefault().post(new EventJoinSchedule(position, result.getData(), playScheduleID));
                        }
                    } else {
                        // A response without data still notifies listeners, passing null as the
                        // ScheduleInfo, and then closes the screen through onBackPressed.
                        if(postEvent) {
                            if (iEventJoinSchedule != null) {
                                iEventJoinSchedule.eventJoinSchedule(position, result.getData(), playScheduleID);
                            }
                            EventBus.getDefault().post(new EventJoinSchedule(position, result.getData(), playScheduleID));
                        }
                        mActivity.onBackPressed();
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                // Runs on every outcome, including a failed fetch, so the spinner started by
                // bindUI or a swipe always stops.
                swRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Sends the join or leave request for playScheduleID. On acceptance it reloads the schedule
     * with events enabled and then runs the matching chat conversation step.
     */
    public class JoinPlayAsync extends AsyncTask<Void, Void, Boolean> {

        ObjectResult result;
        private boolean isJoin;

        public JoinPlayAsync(boolean isJoin) {
            this.isJoin = isJoin;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The dialog stays up until an error path below or the conversation step hides it.
                showDialogLoading();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                result = service.joinPlaySchedule(playScheduleID, isJoin);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isSuccess) {
                    // Only a value of 1 counts as accepted. Any other value, like a null result,
                    // gives the same join_error toast and closes the dialog.
                    if (result.getValue() == 1) {
                        if (isJoin) {
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.joined_schedule), false);
                        } else {
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.leave_schedule), false);
                        }
                        // getData(true) only starts a new fetch, and bindData replaces
                        // mScheduleInfo when that fetch finishes. The next line therefore still
                        // passes the schedule loaded before this join or leave.
                        getData(true);
                        joinOrLeaveScheduleConversation(mScheduleInfo, isJoin);
                    } else {
                        hideDialogLoading();
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.join_error), true);
                    }
                } else {
                    hideDialogLoading();
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.join_error), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                // Closes the dialog even when the success handling throws, so it does not stay on
                // screen.
                hideDialogLoading();
            }
        }
    }

    /**
     * Hiển thị popup xác nhận khi bấm vào nút tham gia hoặc hủy bỏ tham gia
     *
     * @param isJoin
     */
    private void showPopupWarning(boolean isJoin) {
        try {
            // Only leaving goes through the yes/no dialog, whose positive action calls
            // joinPlay(false). Joining calls joinPlay(true) at once.
            if (!isJoin) {
                PopupWarningDialog newFragment = PopupWarningDialog.newInstance(() -> {
                    try {
                        joinPlay(isJoin);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                });
                newFragment.setContent(getString(R.string.confirm_leave));
                newFragment.setTextNagative(getString(R.string.no));
                newFragment.setTextPositive(getString(R.string.yes));
                newFragment.show(getFragmentManager(), DetailScheduleFragment.class.getSimpleName());
            } else {
                joinPlay(isJoin);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Join vào hoặc rời khỏi hội thoại đội golf
     *
     * @param scheduleInfo
     * @param isJoin
     */
    public void joinOrLeaveScheduleConversation(ScheduleInfo scheduleInfo, boolean isJoin) {
        // Picks the chat step that matches the request the server just accepted.
        if (isJoin)
            joinScheduleConversation(scheduleInfo);
        else
            leaveScheduleConversation(scheduleInfo);
    }

    /**
     * Kết nối đội golf
     *
     * @param scheduleInfo
     */
    private void joinScheduleConversation(ScheduleInfo scheduleInfo) {
        if (scheduleInfo != null) {
            final ScheduleInfo mScheduleInfo = scheduleInfo;
            try {
                String adminGolfID = "";
                // The first golfer in the list is used as the group admin. With a null or empty
                // list the ID stays empty and the check below returns early.
                if (scheduleInfo.getListGolfer() != null && scheduleInfo.getListGolfer().size() > 0) {
                    adminGolfID = scheduleInfo.getListGolfer().get(0).getGolferID();
                }
                String adminMilatroId = adminGolfID;

                // If either ID is missing there is no conversation to join, so only the loading
                // dialog is closed.
                if (GolfHCPCommon.isNullOrEmpty(adminMilatroId) || GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID())) {
                    hideDialogLoading();
                    return;
                }
                MilatroChatManagement.getInstance().joinToGroupConversation(adminMilatroId, scheduleInfo.getConversationID(), new MilatroChatManagement.IJoinGroupCallBack() {
                    @Override
                    public void onSuccess(Conversation conv) {
                        try {


                            // scheduleCallback is optional. It gets the schedule and conversation,
                            // then EventLeaveConversationSchedule is posted with true, then the
                            // dialog closes.
                            if (scheduleCallback != null)
                                scheduleCallback.onJoinComplete(mScheduleInfo, conv);
                            EventBus.getDefault().post(new EventLeaveConversationSchedule(conv, true, null));
                            hideDialogLoading();

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            // A failed join only closes the dialog; no message is shown.
                            hideDialogLoading();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }


    }

    /**
     * Rời khỏi đội golf
     *
     * @param scheduleInfo
     */
    private void leaveScheduleConversation(ScheduleInfo scheduleInfo) {
        if (scheduleInfo != null) {
            final ScheduleInfo mScheduleInfo = scheduleInfo;
            try {

                // Without a conversation ID there is nothing to leave, so only the dialog is
                // closed.
                if (GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID())) {
                    hideDialogLoading();
                    return;
                }
                // Looks the conversation up by its ID, then deletes it. The callback and the
                // dialog are handled only after the delete reports success.
                MilatroChatManagement.getInstance().getConversationBySid(scheduleInfo.getConversationID(), new CallbackListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conv) {
                        try {
                            MilatroChatManagement.getInstance().deleteConversation(conv, new StatusListener() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        // The completion work goes through runOnUiThread, so
                                        // onLeaveComplete and the dialog dismissal run on the main
                                        // thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                try {

                                                    if (scheduleCallback != null)
                                                        scheduleCallback.onLeaveComplete(mScheduleInfo, conv);
                                                    hideDialogLoading();
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Show loading
     */
    public void showDialogLoading() {
        // Each call creates a new dialog and replaces the reference, so hideDialogLoading can
        // close only the latest one.
        progressDialog = GolfHCPCommon.showCustomProgressDialog(getContext());
    }

    /**
     * Close loading
     */
    public void hideDialogLoading() {
        // Does nothing when no dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Chỉnh sửa lịch đánh golf
     */
    public void editSchedule() {
        try {
            // Opens the edit screen for the same schedule and registers this fragment as its
            // IReloadData, so a finished edit comes back through reload.
            CreateScheduleFragment fragment = CreateScheduleFragment.newInstance(playScheduleID);
            fragment.setiReloadData(this);
            pushFragment(fragment);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Hiển thị dữ liệu
     *
     * @param scheduleInfo
     */
    private void bindData(ScheduleInfo scheduleInfo) {
        if (scheduleInfo != null) {
            try {
                // Kept for the description toggle and for the conversation step after a join or
                // leave.
                mScheduleInfo = scheduleInfo;
                setDate(scheduleInfo);

                // The Vietnamese name is used only when it is non-empty and the chosen language is
                // Vietnamese. In every other case the English name is shown.
                if (scheduleInfo.getCourseNameVI() != null && scheduleInfo.getCourseNameVI().length() > 0) {
                    if (GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        tvNameCourse.setText(scheduleInfo.getCourseNameVI());
                    } else {
                        tvNameCourse.setText(scheduleInfo.getCourseNameEN());
                    }
                } else
                    tvNameCourse.setText(scheduleInfo.getCourseNameEN());

                // An empty address leaves the text already in the view.
                if (!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getAddress())) {
                    tvAddress.setText(scheduleInfo.getAddress());
                }
                if (!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getDecription())) {
                    lnDescription.setVisibility(View.VISIBLE);
                    String description = scheduleInfo.getDecription();

                    // Descriptions over 150 characters show the first 150 plus a see-more link
                    // built from HTML. Example: a 200-character text shows characters 0 to 149,
                    // and a tap shows all 200.
                    if (description.length() > 150) {
                        String desc = description.substring(0, 150);
                        tvDescription.setText(GolfHCPCommon.fromHtml(String.format(getActivity().
                                getString(R.string.description_findplay), desc, getString(R.string.feed_content_see_more))));
                    } else {
                        tvDescription.setText(description);
                    }

                } else {
                    lnDescription.setVisibility(View.GONE);
                }

                // The remaining-slot row shows only when slots are missing and the schedule has
                // not expired. INVISIBLE keeps the row's space in the layout, and its text is set
                // either way.
                if (scheduleInfo.getMissingSlot() > 0 && !scheduleInfo.isExpire()) {
                    lnRemainSlot.setVisibility(View.VISIBLE);
                } else {
                    lnRemainSlot.setVisibility(View.INVISIBLE);
                }
                tvRemainSlot.setText(String.format(getString(R.string.amount_slot_remain), String.valueOf(scheduleInfo.getMissingSlot())));
                tvNumberHole.setText(String.format(getString(R.string.hold), String.valueOf(scheduleInfo.getHoleAmount())));
                // Set giao diện Slot
                List<PartnerUp> lstJoins = scheduleInfo.getListGolfer();
                if (lstJoins != null && lstJoins.size() > 0) {
                    // The first golfer always leads the rows, ahead of any null rows and the other
                    // members.
                    lstJoinIn.add(lstJoins.get(0));
                    // Thêm các ô chờ (null) cho số slot còn lại
                    int remainSlot = 4 - lstJoins.size() - scheduleInfo.getMissingSlot();
                    if (remainSlot > 0) {
                        for (int i = 0; i < remainSlot; i++) {
                            lstJoinIn.add(null);
                        }
                    }
                    // Add ds người đã join
                    if (lstJoins.size() > 1) {

                        for (int i = 1; i < lstJoins.size(); i++) {
                            PartnerUp padminScheduleInfo = lstJoins.get(i);
                            lstJoinIn.add(padminScheduleInfo);
                        }
                    }
                }
                // The whole list is handed over and the adapter is fully refreshed. With no
                // golfers the list stays empty.
                adapter.addList(lstJoinIn);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }


    /**
     * Hiển thị mô tả
     *
     * @param scheduleInfo
     */
    private void buildDescription(ScheduleInfo scheduleInfo) {
        if (scheduleInfo != null) {
            try {
                String description = scheduleInfo.getDecription();

                // Collapsing repeats bindData's 150-character truncation and expanding shows the
                // full text. Example: a 100-character text looks the same in both states, and only
                // the flag changes.
                if (mIsExpand) {
                    if (description.length() > 150) {
                        String desc = description.substring(0, 150);
                        tvDescription.setText(GolfHCPCommon.fromHtml(String.format(getActivity().
                                getString(R.string.description_findplay), desc, getString(R.string.feed_content_see_more))));
                    } else {
                        tvDescription.setText(description);
                    }
                    mIsExpand = false;
                } else {
                    mIsExpand = true;
                    tvDescription.setText(description);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Set ngày biểu diễn
     *
     * @param scheduleInfo
     */
    private void setDate(ScheduleInfo scheduleInfo) {
        try {
            // The play date gives the weekday name, a date in the localized date_format and a
            // 24-hour HH:mm time, joined by the full_date_time format.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(scheduleInfo.getPlayDate());
            // If no weekday type matches, requireNonNull throws. The exception is handled and
            // tvDate keeps its previous text.
            GolfHCPEnum.TypeDayOfWeekV2 typeDayOfWeekV2 = Objects.requireNonNull(GolfHCPEnum.TypeDayOfWeekV2.getType(GolfHCPCommon.getDayOfWeek(calendar)));
            String dayOfWeek = getString(typeDayOfWeekV2.getValue());
            String date = GolfHCPCommon.getDateBySimpleFormat(scheduleInfo.getPlayDate(), getString(R.string.date_format));
            String time = GolfHCPCommon.getDateBySimpleFormat(scheduleInfo.getPlayDate(), "HH:mm");
            String dateOfSchedule = String.format(getString(R.string.full_date_time), dayOfWeek, date, time);
            tvDate.setText(dateOfSchedule);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Kiểm tra xem số lượng thành viên tham gia lịch chơi có đã đủ slot hay chưa
     *
     * @param scheduleInfo
     * @return false: vẫn còn slot trống, true: đủ slot
     */
    private boolean checkFullSlot(ScheduleInfo scheduleInfo) {
        // Zero or a negative number of missing slots counts as full. Example: missingSlot 1
        // returns false and missingSlot 0 returns true.
        return scheduleInfo.getMissingSlot() <= 0;
    }


    public void setPlayScheduleID(int mPlayScheduleID) {
        // Every fetch, join and edit uses this ID, so it must be set before the fragment starts
        // loading.
        playScheduleID = mPlayScheduleID;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(ScheduleInfoFragment.IScheduleInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. After the chat step succeeds it receives onJoinComplete or onLeaveComplete with
     * the schedule and the conversation.
     */
    public IJoinConversationScheduleCallback scheduleCallback;

    /**
     * Xử lý sự kiện nhấn tham gia vào lịch
     *
     * @param event
     */
    @Subscribe
    public void onEventJoinScheduleConversation(TabConversationFragment.EventJoinScheduleConversation event) {
        // EventBus delivers this only between initView and onDestroyView. The reload passes true,
        // so the refreshed schedule is also passed on to iEventJoinSchedule and posted as
        // EventJoinSchedule.
        try {
            // Reload lại trang
            getData(true);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private boolean isJoined() {
        // Mặc định vẫn để false
        return false;
    }
}
