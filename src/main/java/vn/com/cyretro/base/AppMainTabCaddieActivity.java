/*
 * Hosts the caddie home screen: a TabHost whose four tabs each own a stack of fragments in
 * mStacks, shown one at a time in one shared content frame. Tab changes run the listener, which
 * builds a tab's root fragment on its first visit, while the scorecard tab starts a separate
 * activity and comes back through onActivityResult. onCreate applies the cached golfer's language,
 * refreshes the session in the background (relogin, then current golfer, then unread counts) and
 * asks for privacy terms unless they were accepted today. Back presses go to the top fragment
 * first, and unhandled permission and activity results are forwarded to it.
 */
package vn.com.cyretro.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.asynctask.LoadEmotionCategoryAsyncTask;
import vn.com.cyretro.asynctask.RetrieveTokenTask;
import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageTabGolf;
import vn.com.cyretro.control.DialogPrivacyPolicy;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.ItemTabbarGolf;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventDeleteScore;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.golfhcp.DialogMigrateActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.golfhcp.caddie.caddie_notification.NotificationCaddieFragment;
import vn.com.cyretro.golfhcp.caddie.playgolfcaddie.PlayGolfCaddieActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectUnSeenNotification;
import vn.com.cyretro.model.PrivacyPolicyResponse;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.booking.BookingEnum;
import vn.com.cyretro.viewcontroller.caddyworkhistory.CaddyWorkHistoryFragment;
import vn.com.cyretro.viewcontroller.more.MoreFragmentCaddie;
import vn.com.cyretro.viewcontroller.notifications.FirebaseMessageHandler;

/**
 * Several fields are static (the tab host, the tab strip, enableBack and other flags), so the
 * static helpers below act on the views of the most recently created instance. The
 * ChangeEventListener callback has an empty body, so change events delivered to it have no effect
 * here.
 */
public class AppMainTabCaddieActivity extends AppCompatActivity implements ChangeEventListener {

    /**
     * Request code that onActivityResult matches to refresh the email row of the update dialog;
     * the literal 99 plays the same role for the mobile row.
     */
    private static final int APP_REQUEST_CODE_EMAIL = 100;

    public static boolean mIsRegisterNew = false;
    /**
     * Boolean extra; when it is false, onCreate starts a background relogin (if a connection
     * exists) instead of relying on the cached session alone.
     */
    public static final String EXTRA_START_FROM_LOGIN = "vn.com.cyretro.base.AppMainTabCaddieActivity.startFromLogin";
    public static final String EXTRA_START_FROM_COURESE_DETAIL = "vn.com.cyretro.base.AppMainTabCaddieActivity.courseDetail";
    public static final String EXTRA_START_FROM_TIMELINE = "vn.com.cyretro.base.AppMainTabCaddieActivity.timeline";
    /**
     * Int extra read in two ways: initializeTabs compares it with CODE_TO_SCORE_CARD to open
     * TAB_2, and onNewIntent maps it to a notification action type to decide whether to open the
     * history tab.
     */
    public static final String EXTRA_JUMP_TO_FRAGMENT = "vn.com.cyretro.base.AppMainTabCaddieActivity.jumpToFragment";
    public static final String EXTRA_JUMP_TO_TIMELINE = "vn.com.cyretro.base.AppMainTabCaddieActivity.jumpToTimeline";
    public static String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static String EXTRA_PASS_COURSE_DATE = "DateDetailCourse";
    public static String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    public static String TYPE_BOOKING = "TYPE_BOOKING";
    public static String KEY_DEEPLINK = "KEY_DEEPLINK";
    /**
     * Set by onBackPressed at a tab root: true only when that root is the work history fragment,
     * which arms the press-again-to-exit toast; at any other root the press only switches to tab
     * 0.
     */
    public static boolean enableBack = true;
    /**
     * Static so showTabs, hideTabs and showTabNotificationBadges can be called without an
     * instance; both views are assigned in onCreate, and before that the helpers throw inside
     * their own try blocks.
     */
    private static LinearLayout lnPopupTabs;
    private static TabHost mTabHost;
    /**
     * Extra key read from a result with result code 10010 to get a scanned golfer ID.
     */
    private final String SCAN_QR_CODE_RESULT = "ScanQRCodeResult";
    /**
     * One fragment stack per tab tag, filled in onCreate with the four tags used by
     * initializeTabs. The top of a stack is the fragment on screen for that tab, and the bottom is
     * its root. TAB_2's stack stays empty because that tab opens an activity instead, and
     * onActivityResult relies on that emptiness.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    /**
     * Tag of the selected tab, set by the tab listener and by onActivityResult; every push and pop
     * method uses it as the key into mStacks, so it must name one of the four registered tags.
     */
    private String mCurrentTab;
    /**
     * Tag selected before the latest change; it is handed to the scorecard activity so that
     * activity can return it and onActivityResult can reselect it.
     */
    public String previousTab;
    private boolean isCheckTabBooking;
    private boolean isCheckTabMore;
    private boolean isDeeplink;
    private boolean isCheckTabMoreRanking;
    private boolean mIsCallGolferTimeline = false;
    public static final int CODE_TO_PLAY_GOLF = 1001;
    public static final int CODE_TO_NEWS_FEED = 1002;
    /**
     * Compared with EXTRA_JUMP_TO_FRAGMENT in initializeTabs to open the scorecard tab at launch.
     */
    public static final int CODE_TO_SCORE_CARD = 1003;
    public static final int CODE_TO_MORE = 1004;
    public static final int CODE_TO_NOTIFICATION = 4;
    public static final int CODE_TO_REQUEST = 5;
    private boolean mReturningWithResult = false;
    private boolean mStartFromLogin;
    public final static String DATA_EXTRA = "DATA_EXTRA";

    /**
     * Working copy of the golfer read from the cache. GetCurrentGolferTask replaces it with the
     * server copy on a background thread, and the avatar and email updates write it back to the
     * cache.
     */
    private Golfer mCachedGolfer;
    public static final String EXTRA_GOLFERID = "vn.com.cyretro.base.AppMainTabCaddieActivity.GOLFERID";
    public static final String EXTRA_JUMP_TO_JOURNAL = "vn.com.cyretro.base.AppMainTabCaddieActivity.jumpToJournal";
    public static final String EXTRA_JUMP_TO_MATCHSCORE = "vn.com.cyretro.base.AppMainTabCaddieActivity.matchScore";
    public static final String KEY_JOURNAL = "vn.com.cyretro.base.AppMainTabCaddieActivity.KEY_JOURNAL";
    public static final int CODE_TO_JOURNAL_DETAILS = 6;
    public static final int CODE_TO_TIMELINE = 7;
    public static final int CODE_TO_MATCH_SCORE = 8;
    public static final int CODE_TO_PENDING = 9;
    public static final String PREVIOUS_TAB_ID = "PREVIOUS_TAB_ID";

    private FrameLayout mFrame;
    public static final String NameValuePairs = "nameValuePairs";
    /**
     * Read from cached flags in onCreate; isLastScreen together with isFirstRun triggers the final
     * guide step on the More tab.
     */
    private boolean isLastScreen;
    private boolean isChat;
    private GolfHCPCache mCache;
    /**
     * Cached first-run flag, defaulting to true when it was never stored. While the cached value
     * is true, onBackPressed ignores every back press.
     */
    private boolean isFirstRun;
    private RelativeLayout rlGrayBackGround;
    /**
     * Set when token login fails or is refused in autLoginByToken; onCreate resets it to false on
     * each creation.
     */
    private boolean isError;
    /**
     * Pending callback from requestPermissions; onRequestPermissionsResult calls it only when the
     * request code matches and PermissionUtils reports the grant as successful.
     */
    private ICustomRequestPemission requestPemissionCallback;
    /**
     * Gates request codes 201 and 202 in onRequestPermissionsResult and is cleared by the first
     * matching result, so a later result with the same code goes to the next branches instead.
     */
    private boolean isUpdateAvatar;
    /**
     * Views of the update-info dialog used by onActivityResult and updateAvatar; they must be
     * assigned before those paths run, or the calls throw into the surrounding catch.
     */
    private View vSkip;
    private TextView tvSkip;
    private TextView tvWait;
    private Dialog dialog;
    private ImageView ivAvatar;
    private EditText edMobile;
    private EditText edEmail;
    private TextView tvUpdateMobile;
    private TextView tvUpdateEmail;
    private boolean isDeeplinkBookingTeetime;
    private boolean isStartCourseDetail;
    private String mGolferID;

    public static TabHost getmTabHost() {
        return mTabHost;
    }

    /**
     * True for 2000 ms after the first back press at a tab root; a second press in that window
     * exits the app.
     */
    private boolean mBackPressedOnce;

    private String strDateBooking;

    public static boolean isHasFavouriteCourse = false;

    private boolean isStartTimeline;
    private boolean isGolferFlight;
    private Journal journal;
    private List<ContactDetail> listContact;
    private int playScheduleID;
    private Journal journalFlight;
    private int courseID;
    private int holeAmount;
    private JournalScoreCard journalScoreCard;
    private String playtime;
    private CropImageUtil cropImageUtil;
    private int bookingid;
    private int type_booking;
    private int teetime_index;
    private boolean isDeeplinkSearch;
    private CircleImageTabGolf idCircleImage;
    private String mPhone;
    private String mEmail;
    private int tournamentId;
    public static boolean isShowShare;

    /**
     * One-shot flag: the next GetUnSeenNotificationTask result hides the notification badge and
     * clears the flag instead of showing a count.
     */
    private boolean isHideNumberUnRead;
    public int countNotifyRequestFriend;
    private int isHostedGolfer;
    /**
     * Runs on every tab change, including the automatic selection of the first tab when
     * initializeTabs adds it. It records the previous and current tags, then either builds the
     * tab's root fragment on a first visit or shows the fragment already at the top of that tab's
     * stack.
     */
    private TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        public void onTabChanged(String tabId) {
            try {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                previousTab = mCurrentTab;
                mCurrentTab = tabId;
                // An empty stack means the tab has no fragment yet, so a root is created;
                // shouldAdd true makes it the base of the stack that the pop methods later keep.
                if (mStacks.get(tabId).size() == 0) {
                    switch (tabId) {

                        case "TAB_HistoryScorecardCaddie":
                            pushFragments(tabId, CaddyWorkHistoryFragment.newInstance(), false, true);
                            break;

                        case "TAB_2":
                            // TAB_2 pushes nothing: it starts the scorecard activity with the
                            // current tab index as request code and the previous tag as an extra,
                            // so the result can return the user to where they were. Because its
                            // stack stays empty, each selection of TAB_2 starts the activity
                            // again.
                            Intent intent2 = new Intent(AppMainTabCaddieActivity.this, PlayGolfCaddieActivity.class);
                            intent2.putExtra(PREVIOUS_TAB_ID, mTabHost.getCurrentTab());
                            intent2.putExtra("previousTab", previousTab);
                            startActivityForResult(intent2, mTabHost.getCurrentTab());
                            break;
                        case "TAB_3":
                            pushFragments(tabId, NotificationCaddieFragment.newInstance(AppMainTabCaddieActivity.this), false, true);
                            break;
                        case "TAB_MoreCaddie":
                            pushFragments(tabId, new MoreFragmentCaddie(), false, true);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Revisiting a tab shows its top fragment without animation and with shouldAdd
                    // false, so the stack keeps the same entries.
                    pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private int Newsfeed = 0;
    private int booking = 1;
    private int SearchCourse = 2;
    private int More = 3;
    private int Ranking = 4;
    private int DetailCourse = 5;
    private int BookingInfo = 6;
    private int BookingPormotion = 7;

    /**
     * Listens for local broadcasts with the action registered in registerBroadCast. Two action
     * types do work: a friend request refreshes the unread badge, and a migrate result updates the
     * cached golfer and opens the migrate dialog; the other matched types leave all state
     * unchanged.
     */
    private BroadcastReceiver LocalBroadcast_ReceiveNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                // Bundle.getInt returns 0 when the extra is missing; a broadcast with no extras at
                // all throws here and is handled by the catch at the end.
                int actionType = extras.getInt(FirebaseMessageHandler.EXTRA_ACTIONTYPE);
                if (actionType == GolfHCPEnum.NotificationActionTypeEnum.REQUEST_FRIEND.getValue()) {
                    new GetUnSeenNotificationTask().execute();
                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_JOURNAL.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_COMMENT.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_JOURNAL.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue()) {

                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue()
                        || actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()
                        || actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_GROUP_POST.getValue()
                        || actionType == GolfHCPEnum.NotificationActionTypeEnum.ADDED_TO_GROUP.getValue()
                        || actionType == GolfHCPEnum.NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue()) {
                } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                    // Each handled status below stores MIGRATED on the cached golfer; the branches
                    // differ in the message and, for NOT_MIGRATE, in setting the migrate-asked
                    // count to 1. A status that matches none of them keeps the failure message and
                    // leaves the golfer as it was.
                    int migrationStatus = extras.getInt(FirebaseMessageHandler.EXTRA_MIGRATE_RESULT);
                    String migrateMessage = getString(R.string.migrating_failed);
                    if (migrationStatus == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE.getValue()) {
                        migrateMessage = getString(R.string.migrating_failed);
                        mCache.setPreferences_Migrate_Asked_Time(1);
                        mCachedGolfer = mCache.getPreferences_Golfer();
                        mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                        mCache.setPreferences_Golfer(mCachedGolfer);
                    } else if (migrationStatus == GolfHCPEnum.MigrateStatusEnum.MIGRATING.getValue()) {
                        migrateMessage = getString(R.string.migrating_complete);
                        mCachedGolfer = mCache.getPreferences_Golfer();
                        mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                        mCache.setPreferences_Golfer(mCachedGolfer);
                    } else if (migrationStatus == GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue()) {
                        // The status number itself is formatted into this message as text, for
                        // example status 2 becomes the string "2".
                        migrateMessage = getString(R.string.migrating_near_complete, "" + migrationStatus);
                        mCachedGolfer = mCache.getPreferences_Golfer();
                        mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                        mCache.setPreferences_Golfer(mCachedGolfer);
                    }
                    // The flag is cleared on resume, so a result arriving while the dialog is still
                    // open does not start another one.
                    if (!isShowingMigrateDialog) {
                        Intent migrateIntent = new Intent(context, DialogMigrateActivity.class);
                        // Local broadcasts are delivered with the application context, not an
                        // activity, and starting an activity from such a context requires the
                        // new-task flag.
                        migrateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        migrateIntent.putExtra(FirebaseMessageHandler.EXTRA_MIGRATE_RESULT, migrationStatus);
                        migrateIntent.putExtra("migrate_message", migrateMessage);
                        context.startActivity(migrateIntent);
                        isShowingMigrateDialog = true;
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    private boolean isShowingMigrateDialog = false;
    private Handler handler;
    private Runnable runnable;

    /**
     * Reads the golfer directly from the cache singleton, so it reflects the latest stored golfer
     * rather than mCachedGolfer; with no golfer cached it returns false.
     */
    public static boolean isGolfBooking() {
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        return golfer != null ? golfer.isGolfBooking() : false;
    }

    /**
     * Precondition: the current tab's stack is not empty, because lastElement throws on an empty
     * stack, as TAB_2's always is.
     */
    public Fragment getLastVisibleFragment() {
        Stack s = mStacks.get(mCurrentTab);
        return (Fragment) s.lastElement();
    }

    /**
     * Order matters here: the language and window feature are set before super.onCreate and
     * setContentView, mStacks is filled before any tab is added, and the null-golfer check runs
     * only after the tab views exist. Inner try blocks let later setup continue when an earlier
     * stage throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Paired with the unregister in onDestroy; onEventDelete is the subscriber method that
            // makes this registration valid.
            EventBus.getDefault().register(this);
            // Runs before mCache is assigned, which is why trackingLog reads the cache singleton
            // into a local of its own.
            trackingLog();
            isError = false;
            MainLoginActivity.EMAIL_GOOGLE = null;
            MainLoginActivity.NAME_FB = null;
            // A builder with no detections set produces a VM policy that detects nothing, and this
            // replaces any VM policy set earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            MISACache.getInstance().putBoolean("NEED_LOGOUT", true);
            // Window features must be requested before the content view is set, so this has to
            // come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCache = GolfHCPCache.getInstance();
            mCache.setCurrentActivity(this.getClass().getName());

            // When no golfer is cached, mChosenLanguage keeps its Vietnamese default. The language
            // is applied before super.onCreate and setContentView, so whatever configuration it
            // changes is in place when the layout inflates.
            mCachedGolfer = mCache.getPreferences_Golfer();
            if (mCachedGolfer != null) {
                mChosenLanguage = mCachedGolfer.getAppLanguage();
            }
            GolfHCPCommon.changeLanguage(this, mChosenLanguage);
            mCache.setPreference_ChoosenLanguage(mChosenLanguage);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_main_tab_caddie);
            mFrame = findViewById(R.id.activity_frame);
            rlGrayBackGround = findViewById(R.id.rlGrayBackGround);

            listContact = new ArrayList<>();

            brightScreen();
            try {
                mStartFromLogin = getIntent().getBooleanExtra(EXTRA_START_FROM_LOGIN, false);
                isStartCourseDetail = getIntent().getBooleanExtra(EXTRA_START_FROM_COURESE_DETAIL, false);
                isStartTimeline = getIntent().getBooleanExtra(EXTRA_START_FROM_TIMELINE, false);
                isCheckTabBooking = getIntent().getBooleanExtra("KEY_CHECKTAB_BOOKING", false);
                isCheckTabMore = getIntent().getBooleanExtra("KEY_CHECKTAB_MORE", false);
                isCheckTabMoreRanking = getIntent().getBooleanExtra("KEY_CHECKTAB_MORE_RANKING", false);
                // If the screen was not opened straight from login and a connection exists,
                // ReloginTask refreshes the session in the background; offline, the cached session
                // is kept without a check.
                if (!mStartFromLogin) {
                    if (GolfHCPCommon.checkConnection(this)) {
                        new ReloginTask().execute();
                    }
                }

                // Defaults to true, so a fresh install counts as a first run.
                isFirstRun = MISACache.getInstance().getBoolean("IsFirstRun", true);

                // With no cached golfer these lines throw, the catch below skips the rest of this
                // block, and setup resumes after it; gotoLogin runs once the tabs exist.
                System.out.println("golfer Avatar ==== " + mCachedGolfer.getAvatarURL());
                System.out.println("golfer random ==== " + mCachedGolfer.isIsRandomEmail());
                System.out.println("golfer email ==== " + mCachedGolfer.getEmail());

                mCache.setPref_IsLoggedIn(true);
                // Per-golfer launch counter kept in the cache: a stored 4 becomes 5 on this
                // launch.
                int launchTime = mCache.getPref_RemindUpdateInfo_Launch_Time(mCachedGolfer.getGolferID());
                mCache.setPref_RemindUpdateInfo_Launch_Time(mCachedGolfer.getGolferID(), launchTime + 1);
                isChat = MISACache.getInstance().getBoolean("IS_CASEVIEW_CHAT");
                isLastScreen = MISACache.getInstance().getBoolean("IS_END_GUILD");
                // Posting with a 300 ms delay runs the guide step after onCreate has returned and
                // the tabs are built, instead of during creation.
                if (isFirstRun && isLastScreen)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCaseViewLastScreen();
                        }
                    }, 300);
                // Tapping the gray overlay hides it again; showGrayBackGround is what shows it.
                rlGrayBackGround.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlGrayBackGround.setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // beginTime and currentTime bracket the tab setup and the ISMAC calls; the difference
            // in milliseconds is only written to the log.
            long beginTime = Calendar.getInstance().getTimeInMillis();

            // The four keys must match the tab tags used by initializeTabs and the listener; a tag
            // missing here makes mStacks.get return null and the listener throw.
            mStacks = new HashMap<String, Stack<Fragment>>();
            mStacks.put("TAB_HistoryScorecardCaddie", new Stack<Fragment>());
            mStacks.put("TAB_2", new Stack<Fragment>());
            mStacks.put("TAB_3", new Stack<Fragment>());
            mStacks.put("TAB_MoreCaddie", new Stack<Fragment>());
            lnPopupTabs = (LinearLayout) findViewById(R.id.popupTabs);
            mTabHost = (TabHost) findViewById(android.R.id.tabhost);
            // The listener is attached before tabs are added because adding the first tab selects
            // it and fires the listener, which pushes CaddyWorkHistoryFragment as that tab's root.
            mTabHost.setOnTabChangedListener(listener);
            // setup must be called before addTab when the TabHost does not live in a TabActivity.
            mTabHost.setup();
            initializeTabs();
            // Installs the generic handlers on every tab view; the handlers set just below for
            // index 0 (and index 1 for booking golfers) replace them, since a view keeps only one
            // click listener.
            setupOnClickTabItem();
            // With no cached golfer the user is sent to the relogin screen and nothing further in
            // onCreate runs.
            if (mCachedGolfer == null) {
                gotoLogin();
                return;
            }

            ISMAC.sendView(this, new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChosenLanguage).getStringLanguage()), null, "MISAGolfHandicap", mCache.getPreferences_RegId());
            ISMAC.getNotificationFromiSMAC(this, new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChosenLanguage).getStringLanguage()), null, "MISAGolfHandicap");
            long currentTime = Calendar.getInstance().getTimeInMillis();

            long timeDelay = currentTime - beginTime;
            Log.w("devtag", "devtag: TIme delay:" + timeDelay);
            // Registered here and unregistered in onDestroy; see
            // LocalBroadcast_ReceiveNotification for what it handles.
            registerBroadCast();

            getAndCacheEmotionCategory();
            // Replaces the tab 0 handler from setupOnClickTabItem, so tapping tab 0 while it is
            // selected only reselects it and does not pop its stack to the root.
            mTabHost.getTabWidget().getChildAt(0).setOnClickListener(v -> {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mTabHost.setCurrentTab(0);
            });
            // Tab 1's handler is replaced only for golfers with booking enabled; for others the
            // generic handler stays.
            if (isGolfBooking()) {
                mTabHost.getTabWidget().getChildAt(1).setOnClickListener(v -> {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    if (mCurrentTab.equals("TAB_Booking")) {
                        popToTopFragment();
                    } else {
                        mTabHost.setCurrentTab(1);
                    }
                });
            }

            GolferAccountManager.getInstance().cacheAccountBeforeLogout();
            // Passes the launch intent through the same handler as later intents, so a
            // notification that starts this screen also picks the tab.
            onNewIntent(getIntent());
            mFrame.post(() -> {
            });
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
            firebaseRemoteConfig.setConfigSettings(configSettings);
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            // fetch takes a cache expiration of 3600 seconds, so values fetched within the last
            // hour are reused instead of requested again; fetched values become active only when
            // the fetch succeeded.
            firebaseRemoteConfig.fetch(3600).addOnCompleteListener(task -> {
                try {
                    if (task.isSuccessful()) {
                        firebaseRemoteConfig.activateFetched();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            try {
                // The privacy terms are fetched unless the stored acceptance date is today; when
                // no date is stored and the conversion yields null, they are fetched as well.
                Date lastShow = GolfHCPCommon.convertStringToDate("dd/MM/yyyy", MISACache.getInstance().getString("DATE_SHOW_PRIVACY", ""), Locale.getDefault());
                if (lastShow != null) {
                    if (!DateUtils.isToday(lastShow.getTime())) {
                        new GetPrivacyAgreement().execute();
                    }
                } else {
                    new GetPrivacyAgreement().execute();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Starts a new instance of this screen and finishes the current one, so onCreate runs again
     * with the current cached settings.
     */
    private void restartActivity() {
        try {
            Intent mStartActivity = new Intent(this, AppMainTabCaddieActivity.class);
            startActivity(mStartActivity);
            this.finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Switches to the More tab first, then after 350 ms posts an OnEventShowCaseView with code 22
     * and clears IS_END_GUILD so the step does not run on the next launch.
     */
    private void showCaseViewLastScreen() {
        mTabHost.setCurrentTabByTag("TAB_MoreCaddie");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                MISACache.getInstance().putBoolean("IS_END_GUILD", false);
            }
        }, 350);
    }

    public HashMap<String, Stack<Fragment>> getmStacks() {
        return mStacks;
    }

    /**
     * Pushes onto the current tab's stack and replaces the visible fragment with a forward slide;
     * the screen is tracked under the fragment's tag.
     */
    public void pushFragment(Fragment fragment) {
        try {
            pushFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Unlike pushFragment, the fragment is added over the current one and is also recorded in the
     * fragment manager's back stack, so the previous fragment stays attached underneath it.
     */
    public void addFragment(Fragment fragment) {
        try {
            addFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same as addFragment except that it commits allowing state loss, so it does not throw when
     * called after the activity state has been saved.
     */
    public void pushGolferTimelineFragment(Fragment fragment) {
        try {
            pushGolferTimelineFragment(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows the tab strip again whenever the current tab is at its root or empty, which undoes a
     * hideTabs called by a deeper fragment.
     */
    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            mReturningWithResult = false;
            if (mStacks.get(mCurrentTab).size() <= 1) {
                showTabs();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Routing order: the avatar camera (202) and gallery (201) codes while isUpdateAvatar is set,
     * then a pending requestPermissions callback whose code matches and whose grant succeeded, and
     * otherwise the top fragment of the current tab. A denied request with the callback's code
     * therefore falls through to the fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 202 && isUpdateAvatar) {
                isUpdateAvatar = false;
                if (PermissionUtils.isRequestSuccess(grantResults))
                    CropImage.startCameraImageActivity(this);
                else
                    Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
            } else if (requestCode == 201 && isUpdateAvatar) {
                isUpdateAvatar = false;
                if (PermissionUtils.isRequestSuccess(grantResults))
                    CropImage.startPickImageActivityGallery(this);
                else
                    Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
            } else if (requestPemissionCallback != null && PermissionUtils.isRequestSuccess(grantResults) && requestCode == requestPemissionCallback.getRequestCode()) {
                requestPemissionCallback.onContinuteAfterRequest();
            } else {
                mStacks.get(mCurrentTab).lastElement().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region caching EMotion category
    private void getAndCacheEmotionCategory() {
        LoadEmotionCategoryAsyncTask loadEmotionCategoryAsyncTask = new LoadEmotionCategoryAsyncTask();
        loadEmotionCategoryAsyncTask.execute("-1");
    }
    //endregion

    //region register AzStack
    private void registerAZStack() {
        try {
            Log.w("AZStack Client ", "Khởi tạo");
            AZStackManagerment.getInstance().initAzStackClient(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    //endregion

    //region check update app
    private List<String> getAppStoreVersion(String url) {
        return new ArrayList<>();
    }

    /**
     * Expects the first list entry to be the store version and any further entries to be
     * change-log lines. Each version becomes a number by keeping the first part and joining the
     * rest after one dot: 1.2.9 becomes 1.29 and 1.3.0 becomes 1.30, so an installed 1.2.9 against
     * a store 1.3.0 prompts an update. Versions with fewer than three parts are parsed unchanged.
     */
    private void checkGolfChangeLog() {
        List<String> lstResult = null;
        try {
            lstResult = getAppStoreVersion("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // A null or empty list, or a blank first entry, ends the check without any dialog.
        if (lstResult != null && lstResult.size() > 0 && !GolfHCPCommon.isNullOrEmpty(lstResult.get(0))) {
            try {
                String[] storeVersionPart = lstResult.get(0).split("\\.");
                final StringBuilder appStoreVersion = new StringBuilder();
                if (storeVersionPart.length >= 3) {
                    appStoreVersion.append(storeVersionPart[0]);
                    appStoreVersion.append(".");
                    for (int i = 1; i < storeVersionPart.length; i++) {
                        appStoreVersion.append(storeVersionPart[i]);
                    }
                } else {
                    appStoreVersion.append(lstResult.get(0));
                }

                String currentVersionString = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                String[] currentVersionPart = currentVersionString.split("\\.");
                final StringBuilder currentVersion = new StringBuilder();
                if (currentVersionPart.length >= 3) {
                    currentVersion.append(currentVersionPart[0]);
                    currentVersion.append(".");
                    for (int i = 1; i < currentVersionPart.length; i++) {
                        currentVersion.append(currentVersionPart[i]);
                    }
                } else {
                    currentVersion.append(currentVersionString);
                }
                // An identical version string skips the numeric comparison; a version that does
                // not parse as a number throws and is handled by the catch below.
                if (!currentVersionString.equalsIgnoreCase(lstResult.get(0)) && Double.parseDouble(currentVersion.toString()) < Double.parseDouble(appStoreVersion.toString())) {
                    final StringBuilder strBuilder = new StringBuilder();
                    for (int i = 1; i < lstResult.size(); i++) {
                        strBuilder.append(lstResult.get(i));
                        strBuilder.append("\n");
                    }
                    final List<String> lstfResult = lstResult;
                    // The dialog is built on the UI thread, so this method can be called from a
                    // background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppMainTabCaddieActivity.this);
                                alertDialog.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.update_available) + "</font>"));
                                alertDialog.setMessage(getString(R.string.update_version, lstfResult.get(0)) + "\n" + strBuilder.toString() + AppMainTabCaddieActivity.this.getString(R.string.ask_update));
                                alertDialog.setPositiveButton(AppMainTabCaddieActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The store app is tried first; when no activity
                                            // handles that scheme, the store web page is opened
                                            // instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.cyretro.golfhcp")));
                                        } catch (ActivityNotFoundException anfe) {
                                            GolfHCPCommon.handleException(anfe);
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp")));
                                        }
                                    }
                                });
                                alertDialog.setNegativeButton(AppMainTabCaddieActivity.this.getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    //endregion

    private boolean autLoginByToken() {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        if (cache.getPref_IsLastLoginByOAuth()) {
            String accessToken = cache.getPref_AccessToken();
            int socialId = cache.getPref_OAuthProvider();
            Date tokenExpireDate = cache.getPref_TokenExpireDate();
            Calendar today = Calendar.getInstance();
            if (tokenExpireDate != null) {
                //Check nếu như token vẫn còn hiệu lực
                mCache.saveIsReLogin(false);
                if (socialId != -1 && !GolfHCPCommon.isNullOrEmpty(accessToken)
                        && today.getTime().before(tokenExpireDate)) {
                    HDCOAuthService oAuthService = new HDCOAuthService();
                    ObjectResult objectResult = null;
                    try {
                        // An IOException leaves objectResult null, which the else branch below
                        // turns into a failure with isError set.
                        objectResult = oAuthService.signInOAuth(accessToken, socialId, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (objectResult != null) {
                        // Nếu tài khoản bị khóa hoặc xóa
                        if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue()
                                && objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()) {
                            isError = true;
                            return false;
                        } else if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                                && (objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()
                                || objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
                            // Nếu đăng nhập bằng mạng xã hội thành công
                            GolfHCPCache.getInstance().saveSharedPreferencesCookies(oAuthService.getCookieStore().getCookies());
                            return true;
                        } else if (objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.EXPIRED.getValue()) {
                            // Nếu đăng nhập thất bại, do lỗi Access Token hết hạn hoặc bị
                            // disable,
                            // thực hiện get Access Token và gọi lại API đăng nhập
                            if (isLoginByGmail(mCachedGolfer, socialId)) {
                                // The refresh task stores the new token and starts ReloginTask
                                // again, so true here means a retry was started rather than that
                                // the user is signed in.
                                new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                            }
                            return true;
                        } else if (objectResult.getStatus() == GolfHCPEnum.SignInOAuthEnum.ERROR.getValue()) {
                            isError = true;
                            return false;
                        }
                        isError = true;
                        return false;
                    } else {
                        isError = true;
                        return false;
                    }
                } else {
                    if (isLoginByGmail(mCachedGolfer, socialId)) {
                        new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                    }
                    return true;
                }
            } else {
                isError = true;
                return false;
            }
        }
        return false;
    }

    /**
     * Requires the Google provider and a cached email containing the Gmail domain; a null golfer
     * or an empty email gives false.
     */
    private boolean isLoginByGmail(Golfer cachedGolfer, int socialId) {
        if (socialId == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() && cachedGolfer != null && !GolfHCPCommon.isNullOrEmpty(cachedGolfer.getEmail())
                && cachedGolfer.getEmail().contains("gmail.com"))
            return true;
        return false;
    }

    /**
     * Chooses the OAuth path when the last login used it, otherwise logs in with the cached
     * username and password. Only AT_SUCCESS yields true, after the session cookies are stored; a
     * wrong password also clears the OAuth flag, and a blocked golfer is sent to login right away.
     * An IOException leaves returnValue at 0, which is then compared like any other code.
     */
    private boolean reLogin() {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        if (cache.getPref_IsLastLoginByOAuth()) {
            return autLoginByToken();
        } else {
            cache.saveIsReLogin(false);
            AuthSvcClient client = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            String username = cache.getPreferences_UserName();
            String password = cache.getPreferences_Password();
            int returnValue = 0;
            try {
                returnValue = client.loginJson(username, password, "", false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (returnValue == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                GolfHCPCache.getInstance().saveSharedPreferencesCookies(client.getCookieStore().getCookies());
                return true;
            } else if (returnValue == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                mCache.setPref_IsLastLoginByOAuth(false);
                return false;
            } else if (returnValue == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                gotoLogin();
                return false;
            }
            return false;
        }
    }

    /**
     * Opens ReloginActivity only when at least one account is cached; with none, this screen stays
     * open.
     */
    private void gotoReLoginActivity() {
        if (mCache.getPref_List_AccountInfor().size() > 0) {
            Intent intent = new Intent(this, ReloginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Broadcasts LocalBroadcast_ApplicationClose to any registered receivers first, then starts
     * ReloginActivity as a fresh cleared task from the application context, which needs the
     * new-task flag, and finishes this screen.
     */
    private void gotoLogin() {
        try {
            Context context = GolfHCPApplication.getContext();
            Intent in = new Intent(context, ReloginActivity.class);
            Intent intent = new Intent("LocalBroadcast_ApplicationClose");
            LocalBroadcastManager.getInstance(GolfHCPApplication.getContext()).sendBroadcast(intent);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(in);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Static so other screens can set a badge; indexTab is a tab position from 0 to 3, and a count
     * of 0 or less hides the badge. An index with no tab view yields null, and the resulting
     * exception is handled by the catch.
     */
    public static void showTabNotificationBadges(int indexTab, int totalNotification) {
        try {
            ItemTabbar tabViewItem = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(indexTab);
            if (totalNotification > 0) {
                tabViewItem.tvNotification.setVisibility(View.VISIBLE);
                tabViewItem.tvNotification.setText(Integer.toString(totalNotification));
            } else {
                tabViewItem.tvNotification.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Gives each tab view a click handler that reads the index stored by setTag in initializeTabs:
     * tapping the selected tab pops its stack to the root, and tapping another tab selects it.
     */
    private void setupOnClickTabItem() {
        try {
            for (int i = 0, size = mTabHost.getTabWidget().getChildCount(); i < size; i++) {
                View v = mTabHost.getTabWidget().getChildAt(i);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The tag is the Integer set in initializeTabs; a view without a tag
                            // throws here and is handled below.
                            int tabID = Integer.valueOf(view.getTag().toString());
                            if (tabID == mTabHost.getCurrentTab()) {
                                popToTopFragment();
                            } else {
                                setCurrentTab(tabID);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public String getCurrentTab() {
        return mCurrentTab;
    }

    public static TabHost getTabHost() {
        return mTabHost;
    }

    public static void showTabs() {
        try {
            lnPopupTabs.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public static void hideTabs() {
        try {
            lnPopupTabs.setVisibility(View.GONE);
        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The badge view is visible only for the golf_booking label; every other tab starts with it
     * hidden.
     */
    private ItemTabbar createTabView(int iconId, int textId) {
        ItemTabbar tabbar = new ItemTabbar(this);
        tabbar.tvTabName.setText(getResources().getString(textId));
        tabbar.ivTabIcon.setImageDrawable(getResources().getDrawable(iconId));
        if (textId == R.string.golf_booking) {
            tabbar.tvbadge.setVisibility(View.VISIBLE);
        } else {
            tabbar.tvbadge.setVisibility(View.GONE);
        }

        return tabbar;
    }

    private ItemTabbarGolf createTabGolfView(int iconId) {
        ItemTabbarGolf tabbar = new ItemTabbarGolf(this);
        tabbar.ivTabIcon.setImageDrawable(getResources().getDrawable(iconId));
        return tabbar;
    }

    /**
     * Adds four tabs in order (history, scorecard entry TAB_2, notifications TAB_3, More), and
     * each indicator is tagged with its index 0 to 3 for the click handlers. All tabs share
     * R.id.realtabcontent as content because fragments are swapped into that one container instead
     * of each tab having its own view.
     */
    public void initializeTabs() {
        // Tab Scorecard Caddie
        TabHost.TabSpec TabHistoryScorecardCaddie = mTabHost.newTabSpec("TAB_HistoryScorecardCaddie");
        TabHistoryScorecardCaddie.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        ItemTabbar itemTabLichsuCaddie = createTabView(R.drawable.selector_tabbar_caddy_history, R.string.history_caddy_);
        itemTabLichsuCaddie.setTag(0);
        TabHistoryScorecardCaddie.setIndicator(itemTabLichsuCaddie);
        mTabHost.addTab(TabHistoryScorecardCaddie);

        // Tab 2
        TabHost.TabSpec TabHistoryScorecardCaddie2 = mTabHost.newTabSpec("TAB_2");
        TabHistoryScorecardCaddie2.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        ItemTabbar itemTab2 = createTabView(R.drawable.selector_tabbar_caddy_enter_scorecard, R.string.chart_enter_scorecard);
        itemTab2.setTag(1);
        TabHistoryScorecardCaddie2.setIndicator(itemTab2);
        mTabHost.addTab(TabHistoryScorecardCaddie2);

        // Tab 3
        TabHost.TabSpec TabHistoryScorecardCaddie3 = mTabHost.newTabSpec("TAB_3");
        TabHistoryScorecardCaddie3.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        ItemTabbar itemTab3 = createTabView(R.drawable.selector_tabbar_caddy_notify, R.string.tab_notifications_name_new);
        itemTab3.setTag(2);
        TabHistoryScorecardCaddie3.setIndicator(itemTab3);
        mTabHost.addTab(TabHistoryScorecardCaddie3);

        // Tab More Caddie
        TabHost.TabSpec TabMore = mTabHost.newTabSpec("TAB_MoreCaddie");
        TabMore.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        ItemTabbar itemTab4 = createTabView(R.drawable.selector_tabbar_caddy_more, R.string.tab_more_name_new);
        itemTab4.setTag(3);
        TabMore.setIndicator(itemTab4);
        mTabHost.addTab(TabMore);
        // When launched with CODE_TO_SCORE_CARD, the scorecard tab is selected at once, which
        // starts PlayGolfCaddieActivity through the listener.
        if (getIntent().getIntExtra(EXTRA_JUMP_TO_FRAGMENT, 0) == CODE_TO_SCORE_CARD) {
            try {
                popToTopFragment();
                setCurrentTabByTag("TAB_2");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Opens the history tab unless the notification concerns a caddie scorecard or complaint
        try {

            // The jump extra is read as a notification action type here, with -1 as the default
            // when it is absent.
            int targetTab = intent.getIntExtra(EXTRA_JUMP_TO_FRAGMENT, -1);
            intent.getStringExtra(DATA_EXTRA);
            GolfHCPEnum.NotificationActionTypeEnum type = GolfHCPEnum.NotificationActionTypeEnum.getActionTypeEnum(targetTab);
            if (type != null) {
                switch (type) {
                    // These four types keep the current tab and its stack as they are.
                    case CaddiePostScorecard:
                    case GolferPostComplain:
                    case CaddieRejectComplain:
                    case CaddieAcceptComplain:
                        break;
                    default:
                        popToTopFragment();
                        setCurrentTabByTag("TAB_HistoryScorecardCaddie");
                        break;
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hides the keyboard first; an empty or null link opens nothing.
     */
    public void onClickLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(this);
            if (!TextUtils.isEmpty(link)) new CustomPopupWebView().renderWebview(this, link);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * popToTopFragment acts on the tab selected before the switch; More then gets another
     * MoreFragmentCaddie pushed above its root.
     */
    public void viewMore() {
        try {
            popToTopFragment();
            setCurrentTabByTag("TAB_MoreCaddie");
            pushFragment(new MoreFragmentCaddie());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Foreground alpha runs from 0 to 255, so 120 darkens the frame by about half and brightScreen
     * returns it to 0. The frame layout must define a foreground drawable, or getForeground
     * returns null and these calls throw.
     */
    public void dimScreen() {
        mFrame.getForeground().setAlpha(120);
    }

    public void brightScreen() {
        mFrame.getForeground().setAlpha(0);
    }

    /**
     * Never removes the root, so a stack with one entry stays as it is; only the record changes,
     * not the fragment on screen.
     */
    public void removeLastBackStrack() {
        if (mStacks.get(mCurrentTab).size() > 1) mStacks.get(mCurrentTab).pop();
    }

    /**
     * Removes by position counted from the bottom, where 0 is the root; an index outside the stack
     * is ignored.
     */
    public void removeFragmentBackStrack(int index) {
        if (mStacks.get(mCurrentTab).size() > index && index >= 0) mStacks.get(mCurrentTab).remove(index);
    }

    public int getBackStrackCount() {
        return mStacks.get(mCurrentTab).size();
    }

    /**
     * Replaces whatever is in the content frame; shouldAdd false re-shows a fragment that is
     * already on the stack. The fragment manager's back stack is not used, so going back depends
     * on mStacks and popFragments.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd) mStacks.get(tag).push(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.replace(R.id.realtabcontent, fragment);
        transaction.commit();
    }

    public void setCurrentTab(int val) {
        mTabHost.setCurrentTab(val);
    }

    public void setCurrentTabByTag(String val) {
        mTabHost.setCurrentTabByTag(val);
    }

    public void addFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd) mStacks.get(tag).push(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.add(R.id.realtabcontent, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    public void pushGolferTimelineFragment(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd) mStacks.get(tag).push(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.add(R.id.realtabcontent, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Needs at least two entries: it shows the entry below the top and then pops. With one entry
     * elementAt(-1) throws, which is why onBackPressed calls it only when the size is not 1.
     */
    public void popFragments() {
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.realtabcontent, fragment);
        transaction.commit();
    }

    /**
     * isFoward picks the slide direction: true reuses the forward push animation, false the usual
     * backward one.
     */
    public void popFragments(boolean isFoward) {
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!isFoward) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.replace(R.id.realtabcontent, fragment);
        transaction.commit();
    }

    /**
     * Pops until the top fragment's class name matches clazz, ignoring case, or only the root
     * remains, then shows the new top. For a stack A, B, C, D with clazz B it ends as A, B showing
     * B; with a class not on the stack it ends as A.
     */
    public void popToFragment(Class<?> clazz) {
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).lastElement();
            while (mStacks.get(mCurrentTab).size() > 1
                    && fragment != null
                    && !fragment.getClass().getName().equalsIgnoreCase(clazz.getName())) {
                removeLastBackStrack();
                fragment = mStacks.get(mCurrentTab).lastElement();
            }

            fragment = mStacks.get(mCurrentTab).lastElement();
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.realtabcontent, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Keeps only the root at position 0 and shows it; a stack of one entry or none is left as is
     * and nothing is committed.
     */
    public void popToTopFragment() {
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).elementAt(0);
            while (mStacks.get(mCurrentTab).size() > 1) mStacks.get(mCurrentTab).pop();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.realtabcontent, fragment);
            transaction.commit();
        }
    }

    /**
     * Drops the top record without changing the fragment on screen, and always leaves at least the
     * root.
     */
    public void onDeleteJournal() {
        try {
            if (!mStacks.get(mCurrentTab).isEmpty() && mStacks.get(mCurrentTab).size() > 1) {
                mStacks.get(mCurrentTab).pop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * During the first run back does nothing. Otherwise the top fragment sees the press first; if
     * it does not consume it, a deeper stack pops one level, and at a tab root the press-twice
     * rule applies. The top fragment must be a BaseCaddieFragment or a BaseFragment, since any
     * other type fails the cast and the catch absorbs the press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (MISACache.getInstance().getBoolean("IsFirstRun", true)) return;
            if (this.mStacks.get(this.mCurrentTab).lastElement() instanceof BaseCaddieFragment) {
                if (!((BaseCaddieFragment) this.mStacks.get(this.mCurrentTab).lastElement()).onBackPressed()) {
                    // At a root other than the work history, the press switches to tab 0 and
                    // disables the toast for this press, so the exit prompt is only reached from
                    // the history tab; there, a second press within 2000 ms exits.
                    if (mStacks.get(mCurrentTab).size() == 1) {
                        if (mStacks.get(mCurrentTab).lastElement() instanceof CaddyWorkHistoryFragment) {
                            enableBack = true;
                        } else {
                            mTabHost.setCurrentTab(0);
                            enableBack = false;
                        }
                        if (mBackPressedOnce) {
                            // Exit path: the default handler finishes the activity, the time of
                            // leaving is stored and LocalBroadcast_ApplicationClose is sent.
                            super.onBackPressed();
                            mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                            MISACache.getInstance().setShowUpdateApp(false);
                            raiseLocalBroadcast_ApplicationClose();
                        } else {
                            if (enableBack) {
                                mBackPressedOnce = true;
                                Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
                                // The flag clears after 2000 ms, so presses further apart than
                                // that each show the toast again.
                                new Handler().postDelayed(() -> mBackPressedOnce = false, 2000);
                            }
                        }
                    } else {
                        popFragments();
                    }
                }
            } else {
                // Same flow as the branch above, for fragments of the BaseFragment type.
                if (!((BaseFragment) this.mStacks.get(this.mCurrentTab).lastElement()).onBackPressed()) {
                    if (mStacks.get(mCurrentTab).size() == 1) {
                        if (mStacks.get(mCurrentTab).lastElement() instanceof CaddyWorkHistoryFragment) {
                            enableBack = true;
                        } else {
                            mTabHost.setCurrentTab(0);
                            enableBack = false;
                        }
                        if (mBackPressedOnce) {
                            super.onBackPressed();
                            mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                            MISACache.getInstance().setShowUpdateApp(false);
                            raiseLocalBroadcast_ApplicationClose();
                        } else {
                            if (enableBack) {
                                mBackPressedOnce = true;
                                Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mBackPressedOnce = false;
                                    }
                                }, 2000);
                            }
                        }
                    } else {
                        popFragments();
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void raiseLocalBroadcast_ApplicationClose() {
        try {
            Intent intent = new Intent("LocalBroadcast_ApplicationClose");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The scorecard activity's return is handled first: result code TAB_CODE_RESULT with a
     * non-empty previousTab reselects that tab. If the selected tab's stack is still empty, as
     * TAB_2's always is, the method returns before super.onActivityResult. Then request codes are
     * matched: 99 and 100 refresh the phone and email rows of the update dialog, 234 clears
     * journalFlight, and any other code goes to the top fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String previousTab = "";
            if (resultCode == TAB_CODE_RESULT && data.getStringExtra("previousTab") != null) {
                previousTab = data.getStringExtra("previousTab");
                if (!previousTab.isEmpty()) {
                    // mCurrentTab is set directly because setCurrentTabByTag fires no listener
                    // when that tab is already current, and the stack check below needs the
                    // restored tag.
                    mCurrentTab = previousTab;
                    mTabHost.setCurrentTabByTag(previousTab);
                }
            }
            if (mStacks.get(mCurrentTab).size() == 0) {
                return;
            }
            // Result code 10010 carries a scanned golfer ID; the flag set here is cleared again in
            // onResume.
            if (resultCode == 10010) {
                mIsCallGolferTimeline = true;
                mGolferID = data.getStringExtra(SCAN_QR_CODE_RESULT);
            }
            if (requestCode == 99) {
                System.out.println("mPhone ==== " + mPhone);
                edMobile.setText(mPhone);

                // A non-empty number marks the row with the success icon and primary colour,
                // otherwise with the deny icon; either way the row becomes tappable to send the
                // number and close the dialog.
                if (!GolfHCPCommon.isNullOrEmpty(mPhone)) {

                    tvUpdateMobile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_dialog_update, 0, 0);

                    tvUpdateMobile.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvUpdateMobile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_deny_email, 0, 0);
                    tvUpdateMobile.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                }
                tvUpdateMobile.setClickable(true);
                tvUpdateMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callUpdateInforGolferMobile();
                        dialog.dismiss();
                    }
                });

            } else if (requestCode == APP_REQUEST_CODE_EMAIL) {

                // The email row follows the same pattern; the field keeps its current text when
                // mEmail is null.
                if (this.mEmail != null) {
                    edEmail.setText(this.mEmail);
                }

                if (!GolfHCPCommon.isNullOrEmpty(this.mEmail)) {
                    tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_dialog_update, 0, 0);
                    tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_deny_email, 0, 0);
                    tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                }
                tvUpdateEmail.setClickable(true);
                tvUpdateEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callUpdateInforGolferEmail();
                        dialog.dismiss();
                    }
                });
            } else if (requestCode == 234) {
                journalFlight = null;
            } else {
                this.mStacks.get(this.mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Runs after the local handling, except when the empty-stack check above returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns quietly when no bitmap could be read, such as for a null data intent or a failed
     * decode.
     */
    public void uploadImageAfterCrop(Intent data) {
        try {
            Bitmap bm = getBitmapAfterCropImage(data);
            if (bm == null) return;
            uploadImage(bm);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A null data intent gives null without calling the crop library.
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        return data != null ? getBitmapFromUri(CropImage.getActivityResult(data).getUri()) : null;
    }

    /**
     * Decode failures are logged and give null, the same as a null uri.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap avatar = null;
        if (uri != null) {
            try {
                avatar = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        return avatar;
    }

    /**
     * Connectivity is checked on the UI thread first; when offline a toast is shown and nothing is
     * uploaded.
     */
    private void uploadImage(Bitmap bm) {
        try {
            if (!GolfHCPCommon.checkConnection(this)) {
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
                return;
            }
            new UpdateAvatarTask(bm).execute();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The new email is written to the cache, marked as not random, before the upload starts, so
     * the cache holds it even when the server update fails.
     */
    private void callUpdateInforGolferEmail() {
        mCachedGolfer = GolfHCPCommon.getCachedGolfer();
        mCachedGolfer.setEmail(mEmail);
        mCachedGolfer.setIsRandomEmail(false);
        mCache.setPreferences_Golfer(mCachedGolfer);
        new UpdateNumberInfoGolferTask().execute(mCachedGolfer);
    }

    /**
     * Unlike the email path, the number is not written to the cache here; the task stores the
     * golfer only after the server confirms the update.
     */
    private void callUpdateInforGolferMobile() {
        mCachedGolfer = GolfHCPCommon.getCachedGolfer();
        mCachedGolfer.setMobile(mPhone);
        new UpdateNumberInfoGolferTask().execute(mCachedGolfer);
    }

    /**
     * Turns the dialog's skip control into a close action, shows the success text and the new
     * avatar, then dismisses the dialog; the dialog views must already exist.
     */
    public void updateAvatar(Bitmap bm) {
        try {
            vSkip.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
            tvSkip.setText(R.string.close_popup);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvWait.setText(getString(R.string.update_avatar_success));

            ivAvatar.setImageBitmap(bm);
            dialog.dismiss();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void showGrayBackGround(boolean isVisible) {
        rlGrayBackGround.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public boolean isShowDarkGrayBackGround() {
        return rlGrayBackGround.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores the callback for onRequestPermissionsResult; when nothing needs to be asked it
     * continues at once, and in that case no result callback follows.
     */
    public void requestPermissions(ICustomRequestPemission requestPemissionCallback) {
        try {
            this.requestPemissionCallback = requestPemissionCallback;
            if (!PermissionUtils.isNeedRequestPermission(this, requestPemissionCallback.getPermisstion())) {
                this.requestPemissionCallback.onContinuteAfterRequest();
            } else {
                PermissionUtils.requestPermissions(this, requestPemissionCallback.getPermisstion(),
                        requestPemissionCallback.getRequestCode());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the golfer to the server off the UI thread behind a blocking spinner. Success means
     * the update answered OK/true and the current golfer could be fetched afterwards; only then is
     * the golfer cached, and the toast reports that outcome.
     */
    private class UpdateNumberInfoGolferTask extends AsyncTask<Golfer, Void, Golfer> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // A new task instance starts with no dialog, so the spinner is created and shown here.
            if (pDialog == null) {
                pDialog = new ProgressDialog(AppMainTabCaddieActivity.this);
                pDialog.setMessage(AppMainTabCaddieActivity.this.getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected Golfer doInBackground(Golfer... params) {
            HDCMobileService mobileService = new HDCMobileService();

            ObjectResult objectResult = null;
            Golfer golfer = params[0];
            Golfer currentGolfer = null;
            try {
                if (golfer != null) {
                    objectResult = mobileService.updateGolferInfo(golfer);
                }
                if (objectResult != null
                        && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
                        .getValue()
                        && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE
                        .getValue()) {
                    List<Golfer> golfers = mobileService.getCurrentGolfer();
                    if (golfers != null && golfers.size() > 0) {
                        currentGolfer = golfers.get(0);
                    }
                    if (currentGolfer != null) {
                        GolfHCPCache.getInstance().setPreferences_Golfer(golfer);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return currentGolfer;
        }

        @Override
        protected void onPostExecute(Golfer result) {
            // The spinner is closed whether the update succeeded or failed.
            pDialog.cancel();
            if (result != null) {
                GolfHCPCommon.showCustomToast(AppMainTabCaddieActivity.this,
                        getString(R.string.update_update_successfull_message), false);
            } else {
                GolfHCPCommon.showCustomToast(AppMainTabCaddieActivity.this, getString(R.string.update_update_fail_message),
                        true);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads the cropped bitmap with a progress dialog, then takes the photo name from the
     * returned URL and caches it as the golfer's avatar.
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
        private Bitmap thePic;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = GolfHCPCommon.showProgressDialog(AppMainTabCaddieActivity.this, getString(R.string.uploading_avatar));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        public UpdateAvatarTask(Bitmap thePic) {
            this.thePic = thePic;

        }

        @Override
        protected ImageUploadResult doInBackground(Void... params) {
            HDCDataService dataService = new HDCDataService();
            ImageUploadResult result = dataService.changeAvatar(thePic);
            return result;
        }

        @Override
        protected void onPostExecute(ImageUploadResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (result != null) {
                String avatarPath = null;
                try {
                    avatarPath = result.getImageURL();
                    // Keeps the text from after "PhotoName=" up to and including the last "jpg": a
                    // URL ending in ?PhotoName=a1.jpg&w=80 stores a1.jpg. When the markers are
                    // missing substring can throw, and the cached avatar is then left unchanged.
                    int index = avatarPath.indexOf("PhotoName=");
                    int indexJpg = avatarPath.lastIndexOf("jpg");
                    avatarPath = avatarPath.substring(index + "PhotoName=".length(), indexJpg + 3);
                    mCachedGolfer.setAvatarURL(avatarPath);
                    mCache.setPreferences_Golfer(mCachedGolfer);
                    updateAvatar(thePic);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else {
                Toast.makeText(AppMainTabCaddieActivity.this, AppMainTabCaddieActivity.this.getString(R.string.error_uploading_avatar), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the golfer ID on the UI thread before the background fetch; with no golfer cached the
     * ID stays null and is sent as null.
     */
    private class GetUnSeenNotificationTask extends AsyncTask<Void, Void, ObjectUnSeenNotification> {
        private String golferID;

        @Override
        protected void onPreExecute() {
            try {
                golferID = mCache.getPreferences_Golfer().getGolferID();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectUnSeenNotification doInBackground(Void... voids) {
            HDCMobileService mobileService = new HDCMobileService();
            ObjectUnSeenNotification objectUnSeenNotification = null;
            try {
                objectUnSeenNotification = mobileService.getUnSeenNotification(golferID);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);

            }
            return objectUnSeenNotification;
        }

        @Override
        protected void onPostExecute(ObjectUnSeenNotification obj) {
            if (obj != null) {
                try {
                    // isHideNumberUnRead takes priority over the count: the badge on tab 2, the
                    // notifications tab, is hidden once and the flag cleared. A count of 0 leaves
                    // the badge as it was.
                    if (isHideNumberUnRead) {
                        ItemTabbar tabViewItem = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(2);
                        tabViewItem.tvNotification.setVisibility(View.GONE);
                        isHideNumberUnRead = false;

                    } else {
                        if (obj.getCountNotification() > 0) {
                            showTabNotificationBadges(2, obj.getCountNotification());
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
            super.onPostExecute(obj);
        }
    }

    private void registerBroadCast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                LocalBroadcast_ReceiveNotification, new IntentFilter("LocalBroadcast_ReceiveNotification"));
    }


    /**
     * Result code the scorecard activity returns together with a previousTab extra so this screen
     * can go back to that tab.
     */
    public static final int TAB_CODE_RESULT = 4020;

    /**
     * Sends all cached payment tracking entries in one request and clears them only when the
     * response body carries the SUCCESS code; on failure they stay cached for the next launch. The
     * local mCache shadows the field because onCreate calls this before the field is assigned.
     */
    private void trackingLog() {
        try {
            Log.d("tracktag", "init: ");
            GolfHCPCache mCache = GolfHCPCache.getInstance();
            List<ActivityObject> mList1 = mCache.getListTrackLogPayment();
            if (mList1 != null && mList1.size() > 0) {
                Log.d("tracktag", "objeect ");
                ServiceRetrofit.newIntance().postActivityTracking(mList1).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<ActivityObject>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<ActivityObject>> call, Response<BaseResultEntity<ActivityObject>> response) {
                        try {
                            if (response != null && response.body() != null && response.body().getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                Log.d("tracktag", "trackingLog22222: " + response.code());
                                mCache.clearTrackLog();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<ActivityObject>> call, Throwable t) {

                    }
                }));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Undoes the EventBus and broadcast registrations made in onCreate and stores the time the
     * screen was left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("VIDEO", "onDestroy");
        try {
            EventBus.getDefault().unregister(this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(LocalBroadcast_ReceiveNotification);
            mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The time of leaving is stored on every pause, and isShowShare is reset so the flag does not
     * outlive the screen being left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("VIDEO", "onPause");
        mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
        if (isShowShare) {
            isShowShare = false;
        }
    }

    @Override
    public void onChangeEvent(MilatroChange milatroChange) {

    }

    @Subscribe
    public void onEventDelete(EventDeleteScore event) {

    }

    /**
     * Fetches the current golfer into mCachedGolfer on the background thread, then calls
     * updateCountry with its country ID. The post step fills in a country only when the golfer has
     * none and the update answered OK/true, then refreshes the unread badge and the emotion
     * categories; a null result skips all of this.
     */
    private class GetCurrentGolferTask extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... voids) {

            HDCMobileService mobileService = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                List<Golfer> golfers = mobileService.getCurrentGolfer();
                if (golfers != null && golfers.size() > 0) {
                    mCachedGolfer = golfers.get(0);
                    objectResult = mobileService.updateCountry(mCachedGolfer.getCountryID());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    if (GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getCountryID()) &&
                            objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                            && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Country country = new Country();
                        int languageChoosen = mCache.getPreference_ChoosenLanguage();
                        GolfHCPCommon.changeLanguage(AppMainTabCaddieActivity.this, languageChoosen);
                        // The country comes from the chosen app language's code: a code such as
                        // vi-VN splits into vi and VN, giving country ID VN and its display name
                        // in the current locale. A code without a dash leaves the country empty.
                        GolfHCPEnum.SelectedLanguageEnum languageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(languageChoosen);
                        String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                        String[] subStringLang = languageEnum.getStringLanguage().split("-");
                        if (GolfHCPCommon.isSubsetOf(Collections.singletonList(language), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
                            if (subStringLang.length >= 2) {
                                Locale cPlace = new Locale(subStringLang[0], subStringLang[1]);
                                country.setCountryName(cPlace.getDisplayCountry());
                                country.setCountryID(cPlace.getCountry());
                            }
                        } else {
                            if (subStringLang.length >= 2) {
                                Locale cPlace = new Locale(subStringLang[0], subStringLang[1]);
                                country.setCountryName(cPlace.getDisplayCountry());
                                country.setCountryID(cPlace.getCountry());
                            }
                        }

                        // Only the in-memory golfer receives the country; it is not written to the
                        // cache here.
                        mCachedGolfer.setCountryID(country.getCountryID());
                        mCachedGolfer.setCountryName(country.getCountryName());
                    }
                    new GetUnSeenNotificationTask().execute();
                    getAndCacheEmotionCategory();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }


    /**
     * Default language that onCreate keeps when no golfer is cached.
     */
    private int mChosenLanguage = GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue();
    private FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * The notification badge is set twice: first from ISMAC's local count, then from the server
     * through GetUnSeenNotificationTask, whose later result can override it. The cached golfer's
     * language is reapplied on each resume as well.
     */
    @Override
    protected void onResume() {
        try {
            ISMAC.getNotificationFromiSMAC(this, new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), "vi-VN"), null, "MISAGolfHandicap");

            if (ISMAC.GetTotalNotification(this) > 0) {
                ItemTabbar tabViewItem = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(2);
                tabViewItem.tvNotification.setVisibility(View.VISIBLE);
                tabViewItem.tvNotification.setText(Integer.toString(ISMAC.GetTotalNotification(this)));
            } else if (ISMAC.GetTotalNotification(this) == 0) {
                ItemTabbar tabViewItem = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(2);
                tabViewItem.tvNotification.setVisibility(View.GONE);
            }

            new GetUnSeenNotificationTask().execute();

            // Throws when no golfer is cached; the catch still lets the flag reset and
            // super.onResume below run.
            int appLanguage = mCache.getPreferences_Golfer().getAppLanguage();
            mCache.setPreference_ChoosenLanguage(appLanguage);
            GolfHCPCommon.changeLanguage(this, appLanguage);
            if (mIsCallGolferTimeline) {
                mIsCallGolferTimeline = false;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        // The migrate dialog covers this activity, so resuming here means it has been closed.
        isShowingMigrateDialog = false;
        super.onResume();
    }

    /**
     * Runs reLogin off the UI thread; success reloads the golfer through GetCurrentGolferTask, and
     * failure sends the user to login.
     */
    private class ReloginTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return reLogin();
        }

        @Override
        protected void onPostExecute(Boolean relogin) {
            super.onPostExecute(relogin);
            try {
                if (relogin) {
                    new GetCurrentGolferTask().execute();
                } else {
                    gotoLogin();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * After RetrieveTokenTask delivers a Google token, stores it with an expiry one hour from now
     * and retries the relogin; an empty token does nothing further.
     */
    private class ReGetGoogleAccessTokenTask extends RetrieveTokenTask {

        public ReGetGoogleAccessTokenTask(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(accessToken)) {
                    mCache.setPref_AccessToken(accessToken);
                    Calendar calendar = Calendar.getInstance();
                    // With this one-hour expiry, autLoginByToken calls the sign-in service with
                    // the stored token for the next hour and starts another refresh after that.
                    int OAUTH_TOKEN_EXPIRY_IN_HOUR = 1;
                    calendar.add(Calendar.HOUR_OF_DAY, OAUTH_TOKEN_EXPIRY_IN_HOUR);
                    mCache.setPref_TokenExpireDate(calendar.getTime());
                    new ReloginTask().execute();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }

    /**
     * Fetches the privacy and terms documents; the dialog shows only when at least one of them is
     * present, and its two flags tell it which one is missing. A failed fetch returns null, the
     * conversion then throws, and the catch leaves the screen without a dialog.
     */
    private class GetPrivacyAgreement extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            try {
                HDCMobileService mobileService = new HDCMobileService();
                return mobileService.getPrivacyAgreement();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                PrivacyPolicyResponse response = MISACommon.convertJsonToObject(objectResult.getData(), PrivacyPolicyResponse.class);
                if (response.getPrivacy() != null || response.getTermsOfService() != null) {
                    DialogPrivacyPolicy.newInstance(response.getPrivacy() == null, response.getTermsOfService() == null,
                            new DialogPrivacyPolicy.OnClickListener() {
                                @Override
                                public void onClickAccept() {
                                    try {
                                        // Accepting stores today's date, which onCreate compares
                                        // with today to skip the fetch for the rest of the day.
                                        MISACache.getInstance().putString("DATE_SHOW_PRIVACY", GolfHCPCommon.convertDateToString(new Date()));
                                        DeviceEntity deviceEntity = new DeviceEntity(MISACommon.getLocalIpAddress(),
                                                MISACommon.getDeviceId(AppMainTabCaddieActivity.this), "smastphone");
                                        // Each ID stays null when its document is absent; each
                                        // lookup has its own catch, so a missing privacy document
                                        // does not stop the terms ID from being read.
                                        String privacyId = null;
                                        try {
                                            if (response.getPrivacy().getId() != null) {
                                                privacyId = response.getPrivacy().getId();
                                            }
                                        } catch (Exception ex) {
                                            MISACommon.handleException(ex);
                                        }
                                        String termsId = null;
                                        try {
                                            if (response.getTermsOfService().getId() != null) {
                                                termsId = response.getTermsOfService().getId();
                                            }
                                        } catch (Exception ex) {
                                            MISACommon.handleException(ex);
                                        }
                                        new AcceptPrivaciAgreement().execute(privacyId, termsId, deviceEntity);
                                    } catch (Exception ex) {
                                        MISACommon.handleException(ex);
                                    }
                                }

                                @Override
                                public void onClickPrivacy() {
                                    try {
                                        String uri = response.getPrivacy().getUri();
                                        String url = !uri.startsWith("http://") && !uri.startsWith("https://") ? "https://" + uri : uri;
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        MISACommon.handleException(ex);
                                    }
                                }

                                @Override
                                public void onClickUseAgreement() {
                                    try {
                                        String uri = response.getTermsOfService().getUri();
                                        String url = !uri.startsWith("http://") && !uri.startsWith("https://") ? "https://" + uri : uri;
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        MISACommon.handleException(ex);
                                    }
                                }
                            }).show(getSupportFragmentManager(), "");
                }
            } catch (Exception ex) {
                try {
                    MISACommon.handleException(ex);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }
    }

    /**
     * Sends the accepted IDs and the device details; params must come in the order privacy ID,
     * terms ID, DeviceEntity. The returned result is not read by anything.
     */
    private class AcceptPrivaciAgreement extends AsyncTask<Object, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Object... params) {
            try {
                HDCMobileService mobileService = new HDCMobileService();
                return mobileService.acceptPrivaciAgreement((String) params[0], (String) params[1], (DeviceEntity) params[2]);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                return null;
            }
        }
    }

    public interface IGetAllFriendComplete {
        void onComplete();
    }

}
