package vn.com.cyretro.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.milatro.messaging.listeners.ChangeEventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import vn.com.cyretro.control.CircleImageTabGolf;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.golfhcp.DialogMigrateActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.NotificationYard;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.InfoBookingActivity;
import vn.com.cyretro.viewcontroller.friend.HomeFriendFragment;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.more.MoreFragment;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedWithNewsFragment;
import vn.com.cyretro.viewcontroller.notifications.FirebaseMessageHandler;
import vn.com.cyretro.viewcontroller.notifications.NotificationsFragment;
import vn.com.cyretro.viewcontroller.milatro.ConversationListFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {
    /**
     * Request codes for activity results. CODE_TO_* values must stay distinct from each other and
     * from 100 so results can be told apart.
     */
    private static final int APP_REQUEST_CODE_EMAIL = 100;
    public static final int CODE_TO_PLAY_GOLF = 1001;
    public static final int CODE_TO_NEWS_FEED = 1002;
    public static final int CODE_TO_SCORE_CARD = 1003;
    public static final int CODE_TO_MORE = 1004;
    public static final int CODE_TO_NOTIFICATION = 4;
    public static final int CODE_TO_REQUEST = 5;
    public static final int CODE_TO_JOURNAL_DETAILS = 6;
    public static final int CODE_TO_TIMELINE = 7;
    public static final int CODE_TO_MATCH_SCORE = 8;
    public static final int CODE_TO_PENDING = 9;
    public static final String DATA_EXTRA = "DATA_EXTRA";
    public static final String NameValuePairs = "nameValuePairs";
    /**
     * Intent extra keys are prefixed with the class name so they do not clash with extras from
     * other screens.
     */
    public static final String EXTRA_JUMP_TO_FRAGMENT = "vn.com.cyretro.base.AppMainTabActivity.jumpToFragment";
    public static final String EXTRA_JUMP_TO_JOURNAL = "vn.com.cyretro.base.AppMainTabActivity.jumpToJournal";
    public static final String EXTRA_JUMP_TO_MATCHSCORE = "vn.com.cyretro.base.AppMainTabActivity.matchScore";
    public static final String EXTRA_JUMP_TO_TIMELINE = "vn.com.cyretro.base.AppMainTabActivity.jumpToTimeline";
    public static final String EXTRA_START_FROM_LOGIN = "vn.com.cyretro.base.AppMainTabActivity.startFromLogin";
    public static final String EXTRA_START_FROM_TIMELINE = "vn.com.cyretro.base.AppMainTabActivity.timeline";
    public static final String EXTRA_START_FROM_COURESE_DETAIL = "vn.com.cyretro.base.AppMainTabActivity.courseDetail";
    public static final String EXTRA_GOLFERID = "vn.com.cyretro.base.AppMainTabActivity.GOLFERID";
    public static final String KEY_JOURNAL = "vn.com.cyretro.base.AppMainTabActivity.KEY_JOURNAL";
    public static TextView tvSeeMoreFeed;
    public static boolean isHasFavouriteCourse;
    public static boolean isShowShare;
    public static boolean enableBack = true;
    public static boolean mIsRegisterNew;
    public static String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    public static String EXTRA_PASS_COURSE_DATE = "DateDetailCourse";
    public static String KEY_DEEPLINK = "KEY_DEEPLINK";
    public static String TYPE_BOOKING = "TYPE_BOOKING";
    public static RelativeLayout myRelative;
    /**
     * Static view fields are shared by every instance of this activity and hold the views of the
     * instance that set them last.
     */
    private static TabHost mTabHost;
    private static LinearLayout lnButtonGolf;
    private static LinearLayout lnPopupTabs;
    boolean isOpenPlaySchedule;
    public int countNotifyRequestFriend;
    private int POST_NOTIFICATIONS;
    private final BroadcastReceiver LocalBroadcast_ReceiveNotification;
    private final int Newsfeed;
    private final int booking;
    private final int SearchCourse;
    private final int More;
    private final int Ranking;
    private final int DetailCourse;
    private final int BookingInfo;
    private final int BookingPormotion;
    private RelativeLayout rlGrayBackGround;
    private boolean isError;
    private String mCurrentTab;
    private FrameLayout mFrame;
    private ImageView ivImage;
    private TextView tvName;
    /**
     * One fragment back stack per tab id. Every tab added to mTabHost needs an entry here before
     * its tab is selected.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    private boolean mStartFromLogin;
    private RelativeLayout relGuidle;
    private TextView tvGuildLine;
    private boolean mBackPressedOnce;
    private boolean isGolferFlight;
    private boolean isFirstRun;
    private View vSkip;
    private CircleImageTabGolf idCircleImage;
    private ImageView ivAvatar;
    private TextView tvWait;
    private TextView tvIntro;
    private TextView tvSkip;
    private TextView tvStart;
    private Dialog dialog;
    private TextView tvUpdateEmail;
    private TextView tvUpdateMobile;
    private EditText edMobile;
    private EditText edEmail;
    private List<ContactDetail> listContact;
    private boolean isUpdateAvatar;
    private int isHostedGolfer;
    private String mPhone;
    private String mEmail;
    private int bookingid;
    private boolean isDeeplink;
    private int playScheduleID;
    private int tournamentId;
    private int teetime_index;
    private String playtime;
    private int courseID;
    private int type_booking;
    private int holeAmount;
    private String strDateBooking;
    private boolean isDeeplinkSearch;
    private boolean isDeeplinkBookingTeetime;
    private boolean isCheckTabMore;
    private boolean isCheckTabMoreRanking;
    private boolean isCheckTabBooking;
    private boolean isStartTimeline;
    private boolean isStartCourseDetail;
    private Golfer mCachedGolfer;
    private GolfHCPCache mCache;
    private int mChosenLanguage;
    private CropImageUtil cropImageUtil;
    private ICustomRequestPemission requestPemissionCallback;
    private Runnable runnable;
    private Handler handler;
    private final String SCAN_QR_CODE_RESULT;
    private boolean mIsCallGolferTimeline;
    private boolean mReturningWithResult;
    private final View.OnClickListener onStartGuild;
    private final TabHost.OnTabChangeListener listener;
    private final CourseContainerFragment courseContainerFragment;
    private String mGolferID;
    private boolean isLastScreen;
    private boolean isHideNumberUnRead;
    private int numPending = 0;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private boolean isChat;
    private Journal journal;
    private Journal journalFlight;
    private JournalScoreCard journalScoreCard;
    boolean isReceivePushMilatro = false;
    /**
     * Acts only on the Milatro connection broadcast. After connecting it may open the chat the
     * activity was launched for, then the pending play schedule, and always refreshes the unread
     * message count.
     */
    private final BroadcastReceiver connectMilatroReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Notify.CONNECTION_CONNECTED.getValue().equalsIgnoreCase(intent.getAction())) {
                    // A chat jump is taken from the launch intent only while no Milatro push has
                    // been received. The extra defaults to -1, so an intent without it never opens
                    // a chat.
                    if (!isReceivePushMilatro && getIntent() != null) {
                        // -1 means no jump was requested.
                        int fragmentType = getIntent().getIntExtra(EXTRA_JUMP_TO_FRAGMENT, -1);
                        String convID = getIntent().getStringExtra(DATA_EXTRA);
                        if (fragmentType == GolfHCPEnum.NotificationActionTypeEnum.MESSAGE_CHAT.getValue() &&
                                !GolfHCPCommon.isNullOrEmpty(convID)) {
                            // The chat fragment is opened on the main thread after 200 ms, not
                            // directly inside the receiver. Failures are caught inside the
                            // runnable because they happen after onReceive has returned.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        startChatFragment(convID);
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                }
                            }, 200);
                        }
                    }

                    // Only a positive playScheduleID opens the schedule. isOpenPlaySchedule keeps
                    // repeated connection broadcasts from opening it again once it is set.
                    if (playScheduleID > 0 && !isOpenPlaySchedule) {
                        Log.e("ScheduleInfoFragment", "connectMilatroReceiver");
                        openPlaySchedule();
                    }
                    checkUnreadMessage();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Set when the migrate dialog is launched and checked before launching another one.
     */
    private boolean isShowingMigrateDialog = false;

    /**
     * The final fields are assigned in the constructor, before onCreate. The course container
     * fragment therefore exists even before any view is created.
     */
    public AppMainTabActivity() {
        SCAN_QR_CODE_RESULT = "ScanQRCodeResult";
        mIsCallGolferTimeline = false;
        mReturningWithResult = false;
        // Request code 10000 for the notification permission, kept apart from the other request
        // codes in this class.
        POST_NOTIFICATIONS = 10000;
        onStartGuild = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewGuildline();
            }
        };
        listener = new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {

                // The soft input mode is reset to resize on every tab change, so a mode set by one
                // tab does not carry over to the next.
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                mCurrentTab = tabId;
                // Every tab id passed to this listener must already have a stack in mStacks, or
                // get() returns null and size() throws. An empty stack means the tab has never
                // been filled, so its root fragment is created here.
                if (mStacks.get(tabId).size() == 0) {
                    /*
                     * First time this tab is selected. So add first fragment of that tab. Dont need
                     * animation, so that argument is false. We are adding a new fragment which is not
                     * present in stack. So add to stack is true.
                     */
                    if (tabId.equals("TAB_NewsFeed")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        pushFragments(tabId, NewsFeedWithNewsFragment.newInstance(), false,
                                true);
                    } else if (tabId.equals("TAB_Golf")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(true);
                        myRelative.setSelected(true);
                    } else if (tabId.equals("TAB_Message")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        // Selecting the message tab for the first time also resets the current tab
                        // to index 0 before the conversation list is pushed.
                        setCurrentTab(0);
                        ConversationListFragment fragmentList = new ConversationListFragment();
                        // Marks the conversation list as hosted inside this tab activity rather
                        // than opened on its own.
                        fragmentList.isAddToTabActivity = true;
                        pushFragments(tabId, fragmentList, false,
                                true);
                    } else if (tabId.equals("TAB_Notifications")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Notification);
                        pushFragments(tabId, NotificationsFragment.newInstance(AppMainTabActivity.this),
                                false, true);
                    } else if (tabId.equals("TAB_More")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        pushFragments(tabId, new MoreFragment(), false,
                                true);
                    } else if (tabId.equals("TAB_Booking")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        if (isGolfBooking()) {
                            // khi click vao tab booking o man hinh home se tat dot red dot on tab booking
                            ItemTabbar childAt = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(1);
                            childAt.tvbadge.setVisibility(View.GONE);
                        }
                        trackingLog();
                        {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.Tab_BOOKING);
                            try {
                                Fragment fragment = HomeFriendFragment.newInstance();
                                // The fragment is pushed with animation onto getCurrentTab(),
                                // unlike the other tabs, which use tabId without animation.
                                pushFragments(getCurrentTab(), fragment, true, true);
                                GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                        {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Tab_Booking);
                        }

                    }

                } else {
                    /*
                     * We are switching tabs, and target tab is already has atleast one fragment.
                     * No need of animation, no need of stack pushing. Just show the target
                     * fragment
                     */
                    if (tabId.equals("TAB_Golf")) {
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_active_tab));
                        tvName.setSelected(true);
                        myRelative.setSelected(true);
                    } else {
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                    }
                    // TAB_Golf never has a fragment pushed from this listener, only the centre
                    // button state changes. Other tabs re-show their top fragment without adding
                    // it to the stack again (animate false, add false).
                    if (!tabId.equals("TAB_Golf")) {
                        pushFragments(tabId, mStacks.get(tabId).lastElement(),
                                false, false);
                    }

                    // lastElement() is safe here because this branch runs only when the stack is
                    // non-empty. An empty stack would throw NoSuchElementException.
                    if (mStacks.get(tabId).lastElement() instanceof NewsFeedWithNewsFragment) {
                        ((NewsFeedWithNewsFragment) mStacks.get(tabId).lastElement()).onHandleRefreshSlideLastestNews();
                    }


                }
            }
        };
        courseContainerFragment = CourseContainerFragment.newInstance(true);
        // Fixed indexes 0 to 7. Each name maps to one distinct int.
        Newsfeed = 0;
        booking = 1;
        SearchCourse = 2;
        More = 3;
        Ranking = 4;
        DetailCourse = 5;
        BookingInfo = 6;
        BookingPormotion = 7;
        // Receives app notifications and branches on the action type. A missing extras bundle
        // makes getExtras() return null; the resulting exception is caught below and the broadcast
        // is ignored.
        LocalBroadcast_ReceiveNotification = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle bundle = intent.getExtras();
                    // getInt returns 0 when the action type is missing, so such a broadcast takes
                    // a branch only if an enum value equals 0.
                    int actionType = bundle.getInt(FirebaseMessageHandler.EXTRA_ACTIONTYPE);
                    if(actionType == GolfHCPEnum.NotificationActionTypeEnum.REQUEST_FRIEND.getValue()){
                        new GetUnSeenNotificationTask().execute();
                    } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_JOURNAL.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_COMMENT.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_JOURNAL.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_GROUP_POST.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.ADDED_TO_GROUP.getValue()
                            || actionType == GolfHCPEnum.NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue()) {
                        // No refresh while the notifications list itself is on screen
                        if (mTabHost.getCurrentTab() != 3 || !(mStacks.get(mCurrentTab).lastElement()).getClass().getSimpleName().equalsIgnoreCase("NotificationsFragment")) {
                            // Tab index 3 together with the top fragment's simple class name
                            // decides whether the notifications list is showing. Renaming
                            // NotificationsFragment would make this check always refresh.
                            new GetUnSeenNotificationTask().execute();
                        }
                        if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()) {
                            // Accepting a friend also reloads the whole friend list, on top of
                            // refreshing the unseen count.
                            getAllFriend(null);
                        }
                    } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                        // Defaults to 0 when the extra is absent. If the value matches no status,
                        // the message stays "migrating failed" and the cached golfer is left
                        // unchanged.
                        int migrateResult = bundle.getInt(FirebaseMessageHandler.EXTRA_MIGRATE_RESULT);
                        String message = getString(R.string.migrating_failed);
                        if (migrateResult == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE.getValue()) {
                            message = getString(R.string.migrating_failed);
                            // Each known result, even NOT_MIGRATE, stores MIGRATED on the cached
                            // golfer. NOT_MIGRATE also sets the asked time to 1.
                            mCache.setPreferences_Migrate_Asked_Time(1);
                            mCachedGolfer = mCache.getPreferences_Golfer();
                            mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                            mCache.setPreferences_Golfer(mCachedGolfer);
                        } else if (migrateResult == GolfHCPEnum.MigrateStatusEnum.MIGRATING.getValue()) {
                            message = getString(R.string.migrating_complete);
                            mCachedGolfer = mCache.getPreferences_Golfer();
                            mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                            mCache.setPreferences_Golfer(mCachedGolfer);
                        } else if (migrateResult == GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue()) {
                            // The numeric result is formatted into the message as text, e.g.
                            // status value 2 becomes "2".
                            message = getString(R.string.migrating_near_complete, "" + migrateResult);
                            mCachedGolfer = mCache.getPreferences_Golfer();
                            mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                            mCache.setPreferences_Golfer(mCachedGolfer);
                        }
                        // The flag is set right after launching. A second migrate result arriving
                        // before it is cleared therefore does not open another dialog.
                        if (!isShowingMigrateDialog) {
                            Intent migrateIntent = new Intent(context, DialogMigrateActivity.class);
                            // The broadcast context may not be an activity, and starting an
                            // activity from a non-activity context needs a new task.
                            migrateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            migrateIntent.putExtra(FirebaseMessageHandler.EXTRA_MIGRATE_RESULT, migrateResult);
                            migrateIntent.putExtra("migrate_message", message);
                            context.startActivity(migrateIntent);
                            isShowingMigrateDialog = true;
                        }
                    } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_ACCEPT.getValue() ||
                            actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_REJECT.getValue() ||
                            actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_CANCEL.getValue() ||
                            actionType == GolfHCPEnum.NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue() ||
                            actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_FINISHED.getValue()
                    ) {

                        // Booking events carry a JSON NotificationYard in DATA_EXTRA. If the extra
                        // is missing, Gson returns null and getBookingId() throws, which the catch
                        // below absorbs.
                        String jsonString = intent.getStringExtra(DATA_EXTRA);
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(jsonString, NotificationYard.class);
                        Intent intentTohost = new Intent(context, InfoBookingActivity.class);
                        intentTohost.putExtra("BookingID", notificationYard.getBookingId());
                        // Started from the activity itself rather than the broadcast context, so
                        // no new-task flag is needed.
                        startActivity(intentTohost);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
    }

}
