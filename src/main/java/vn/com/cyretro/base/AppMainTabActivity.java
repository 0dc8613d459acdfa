/*
 * Hosts the app's main tabbed screen: a TabHost whose tabs all show content in one shared frame,
 * while mStacks keeps a separate stack of fragments for each tab. pushFragments, the pop methods
 * and popToTopFragment keep those stacks in step with FragmentManager replace transactions, so
 * back navigation is driven from the stacks. onCreate reads launch and deep-link extras, builds
 * the tabs, then sends the launch intent through onNewIntent and the open* helpers, several of
 * which post to the frame so they run after the first layout. Push notifications arrive either as
 * local broadcasts or as intents with a jump code and a JSON DATA_EXTRA payload, and are turned
 * into tab switches, fragment pushes or other activities. AsyncTasks and callbacks handle
 * re-login, badge counts, avatar upload, privacy terms and chat unread counts, and report back on
 * the main thread.
 */
package vn.com.cyretro.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.format.DateUtils;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.milatro.messaging.listeners.ChangeEventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import vn.com.cyretro.control.CircleImageTabGolf;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.golfhcp.DialogMigrateActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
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
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import org.greenrobot.eventbus.EventBus;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.OptionValidateBookingDialog;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.booking.BookingActivity;
import vn.com.cyretro.viewcontroller.booking.DetailCourseBookingActivity;
import vn.com.cyretro.viewcontroller.booking.OpenDeepLinkActivity;
import vn.com.cyretro.viewcontroller.booking.SearchCourseActivity;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailFragmentV2;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailRegisterFragment;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Window;
import android.widget.Toast;
import com.theartofdev.edmodo.cropper.CropImage;
import java.util.ArrayList;
import vn.com.cyretro.asynctask.LoadEmotionCategoryAsyncTask;
import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import vn.com.cyretro.asynctask.RetrieveTokenTask;
import vn.com.cyretro.control.ItemTabbarGolf;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.news.NewsDetailFragment;
import vn.com.cyretro.viewcontroller.tournament.MatchScoreDetailsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.RepliesFragment;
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
import vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypePromotionEnum;
import vn.com.cyretro.util.GolfHCPEnum.TypeRankEnum;
import vn.com.cyretro.viewcontroller.booking.SuggestTeeTimeActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.ScoreContainerPushedEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.group.GroupMemberRequestFragment;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;
import vn.com.cyretro.viewcontroller.milatro.ChatFragment;
import android.content.IntentFilter;
import android.webkit.URLUtil;
import com.google.gson.reflect.TypeToken;
import vn.com.cyretro.asynctask.GetAllFriendTask;
import vn.com.cyretro.asynctask.GetJournalByIDAsync;
import vn.com.cyretro.asynctask.GetJournalFocusCommentByIDAsyncTask;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.booking.BookingEnum;
import vn.com.cyretro.viewcontroller.more.MoreFragmentCaddie;
import vn.com.cyretro.viewcontroller.milatro.utils.INotifyConversationUnread;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.MilatroObject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;
import vn.com.cyretro.control.DialogPrivacyPolicy;
import vn.com.cyretro.event.EventDeleteScore;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectUnSeenNotification;
import vn.com.cyretro.model.PrivacyPolicyResponse;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.model.milatro.EventConversationPush;
import vn.com.cyretro.service.HDCDataService;
import java.util.Collections;
import java.util.Locale;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.viewcontroller.group.DetailGroupFragment;
import vn.com.cyretro.viewcontroller.group.GroupTimelineFragment;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {
    /**
     * Request code for the email edit screen started by emailLogin; onActivityResult matches it to
     * fill the email reminder dialog. The phone edit screen uses the literal 99 instead.
     */
    private static final int APP_REQUEST_CODE_EMAIL = 100;
    /**
     * Jump codes read from EXTRA_JUMP_TO_FRAGMENT: 1001 golf tab, 1002 news feed, 1003 score
     * container on the golf tab, 1004 More tab. onNewIntent tests these four before looking the
     * value up as a notification action type, so they win over any action type with the same
     * number; initializeTabs also acts on 1003 at startup.
     */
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
    /**
     * Extra key for the notification payload. Depending on the jump code it holds JSON
     * (tournament, booking, group, scorecard data) or a plain id string (journal id, golfer id,
     * chat conversation sid), and onNewIntent and the chat connection receiver parse it
     * accordingly.
     */
    public static final String DATA_EXTRA = "DATA_EXTRA";
    /**
     * Same text as the member the booking cases in onNewIntent unwrap from the payload JSON before
     * parsing ExtraDataBooking.
     */
    public static final String NameValuePairs = "nameValuePairs";
    /**
     * Int extra carrying a jump code or a notification action type. A missing value reads as -1 in
     * onNewIntent and in the chat connection receiver, but as 0 in initializeTabs.
     */
    public static final String EXTRA_JUMP_TO_FRAGMENT = "vn.com.cyretro.base.AppMainTabActivity.jumpToFragment";
    public static final String EXTRA_JUMP_TO_JOURNAL = "vn.com.cyretro.base.AppMainTabActivity.jumpToJournal";
    public static final String EXTRA_JUMP_TO_MATCHSCORE = "vn.com.cyretro.base.AppMainTabActivity.matchScore";
    public static final String EXTRA_JUMP_TO_TIMELINE = "vn.com.cyretro.base.AppMainTabActivity.jumpToTimeline";
    /**
     * When true, onCreate does not start ReloginTask.
     */
    public static final String EXTRA_START_FROM_LOGIN = "vn.com.cyretro.base.AppMainTabActivity.startFromLogin";
    public static final String EXTRA_START_FROM_TIMELINE = "vn.com.cyretro.base.AppMainTabActivity.timeline";
    public static final String EXTRA_START_FROM_COURESE_DETAIL = "vn.com.cyretro.base.AppMainTabActivity.courseDetail";
    public static final String EXTRA_GOLFERID = "vn.com.cyretro.base.AppMainTabActivity.GOLFERID";
    public static final String KEY_JOURNAL = "vn.com.cyretro.base.AppMainTabActivity.KEY_JOURNAL";
    /**
     * Shared statically with other screens. pushFragments hides it on every push, and the tab
     * click listener hides it unless the feed fragment is on top of the tab just selected.
     */
    public static TextView tvSeeMoreFeed;
    /**
     * Set from the HasFavouriteCourse result after onCreate and after each EventDeleteScore event;
     * a null result leaves the previous value in place.
     */
    public static boolean isHasFavouriteCourse;
    public static boolean isShowShare;
    /**
     * Gates arming of the double-press exit in onBackPressed. A back press at the root of a
     * non-feed tab switches to the feed and sets this false, so that press does not arm the exit;
     * it turns true again in the same press once the feed fragment is on top.
     */
    public static boolean enableBack = true;
    public static boolean mIsRegisterNew;
    public static String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    public static String EXTRA_PASS_COURSE_DATE = "DateDetailCourse";
    public static String KEY_DEEPLINK = "KEY_DEEPLINK";
    public static String TYPE_BOOKING = "TYPE_BOOKING";
    /**
     * The centre golf button. The tab change listener and the tab click handler toggle its
     * selected state, and a click on it runs pushTabGolf.
     */
    public static RelativeLayout myRelative;
    /**
     * Static so the static badge and visibility helpers can reach it; onCreate assigns it, so it
     * refers to the tabs of the most recently created instance.
     */
    private static TabHost mTabHost;
    /**
     * Tab bar container; hidden together with lnButtonGolf by hideTabs and by the keyboard layout
     * listener, shown again by showTabs.
     */
    private static LinearLayout lnButtonGolf;
    private static LinearLayout lnPopupTabs;
    /**
     * Latch that lets openPlaySchedule open the schedule screen at most once per activity,
     * whichever of onCreate, an invite push in onNewIntent or the chat connection receiver reaches
     * it first.
     */
    boolean isOpenPlaySchedule = false;
    public int countNotifyRequestFriend;
    private int POST_NOTIFICATIONS;
    /**
     * Receiver for in-app push relays sent as LocalBroadcast_ReceiveNotification; registered in
     * registerBroadCast and unregistered in onDestroy.
     */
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
    /**
     * Reset to false in onCreate; autLoginByToken sets it when no expiry date is stored or when
     * the token sign-in is blocked, errors, returns nothing or returns an unhandled value.
     */
    private boolean isError;
    /**
     * Tag of the selected tab, written only by the tab change listener. getCurrentTab returns it,
     * and the pop, back, permission and result handlers all key mStacks with it, so it must be set
     * before any of them run.
     */
    private String mCurrentTab;
    private FrameLayout mFrame;
    private ImageView ivImage;
    private TextView tvName;
    /**
     * Per-tab fragment history keyed by tab tag. The last element is the fragment shown for that
     * tab and index 0 is the tab root that popToTopFragment returns to. pushFragments and the pop
     * methods replace the frame content without the FragmentManager back stack, so these stacks
     * are what back navigation walks.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    private boolean mStartFromLogin;
    private RelativeLayout relGuidle;
    private TextView tvGuildLine;
    /**
     * True for two seconds after the first back press at a tab root; a second press inside that
     * window exits the activity.
     */
    private boolean mBackPressedOnce;
    private boolean isGolferFlight;
    /**
     * Read from the IsFirstRun cache flag (default true); together with IS_END_GUILD it decides
     * whether the last guide screen is shown shortly after launch.
     */
    private boolean isFirstRun;
    private View vSkip;
    private CircleImageTabGolf idCircleImage;
    private ImageView ivAvatar;
    private TextView tvWait;
    private TextView tvIntro;
    private TextView tvSkip;
    private TextView tvStart;
    /**
     * The reminder dialog last built by one of the ShowDialogCheckRequire methods;
     * onActivityResult, updateAvatar and the dialogs' own buttons dismiss it through this field.
     */
    private Dialog dialog;
    private TextView tvUpdateEmail;
    private TextView tvUpdateMobile;
	/**
	 * Fields of the email and mobile reminder dialogs; onActivityResult writes the value returned
	 * by the edit screen into them, so the matching dialog must have been built before that result
	 * arrives.
	 */
	private EditText edEmail, edMobile;
    private List<ContactDetail> listContact;
    /**
     * Set when the user taps the camera or gallery option in the avatar dialog, so
     * onRequestPermissionsResult handles request codes 201 and 202 here rather than passing them
     * to a fragment; cleared as soon as one of them is handled.
     */
    private boolean isUpdateAvatar;
    /**
     * Deep-link flag that is -1 when absent; with a positive tournamentId, 0 opens the tournament
     * detail and any other non-negative value opens the registration screen.
     */
    private int isHostedGolfer;
    private int bookingid;
    private boolean isDeeplink;
    /**
     * Play schedule id from a deep link or an invite push; openPlaySchedule acts only when it is
     * above 0.
     */
    private int playScheduleID;
    private int tournamentId;
    /**
     * Tee-time index from a deep link; openBookingPayment needs it above 0, so the default 0 from
     * a missing extra counts as absent.
     */
    private int teetime_index;
    private String playtime;
    private int courseID;
    /**
     * Booking type from a deep link, -1 when absent; openBookingPromotion compares it with the
     * promotion booking type.
     */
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
    /**
     * Golfer profile read from GolfHCPCache in onCreate and used for the reminder dialogs,
     * tracking and the avatar upload. GetCurrentGolferTask replaces it from its background thread
     * and writes it back to the cache in onPostExecute; the contact update methods reload it from
     * the cache.
     */
    private Golfer mCachedGolfer;
    private GolfHCPCache mCache;
    private int mChosenLanguage;
    private CropImageUtil cropImageUtil;
    /**
     * Callback stored by requestPermissions; onRequestPermissionsResult continues it when the
     * result's request code matches its code and PermissionUtils.isRequestSuccess accepts the
     * grants.
     */
    private ICustomRequestPemission requestPemissionCallback;
    /**
     * Delayed deep-link open scheduled by viewLink together with its handler; onDestroy removes it
     * so it cannot run after the activity is destroyed.
     */
    private Runnable runnable;
    private Handler handler;
    /**
     * Same text that onActivityResult uses literally to read the scanned golfer id.
     */
    private final String SCAN_QR_CODE_RESULT;
    /**
     * Set when a result with code 10010 arrives; onResume then pushes the scanned golfer's
     * timeline once and clears it. Results are delivered before onResume, so the push happens on
     * the same return.
     */
    private boolean mIsCallGolferTimeline;
    private boolean mReturningWithResult = false;
    private final View.OnClickListener onStartGuild;
    /**
     * Tab change handler: builds a tab's root fragment on its first selection and re-shows the top
     * of its stack on later selections.
     */
    private final TabHost.OnTabChangeListener listener;

    /**
     * A single instance created with the activity and reused by pushTabGolf, so every visit to
     * golf pushes the same course container object.
     */
    private final CourseContainerFragment courseContainerFragment;
	// Lấy dữ liệu từ màn nhập số và email
	private String mEmail, mPhone, mGolferID;
    /**
     * Cached IS_END_GUILD flag; showCaseViewLastScreen writes false back to the cache after
     * posting the final guide step.
     */
    private boolean isLastScreen;
    /**
     * Set by onNewIntent for any jump code other than -1 and the four tab codes; the next
     * GetUnSeenNotificationTask then hides the notifications badge instead of showing counts, and
     * clears this flag.
     */
    private boolean isHideNumberUnRead;
    private int numPending = 0;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Cached IS_CASEVIEW_CHAT flag; showCaseViewChat writes false back to the cache when it runs.
     */
    private boolean isChat;
    private Journal journal;
    /**
     * Journal returned with request code 234 and RESULT_OK; onResume pushes a detail screen for it
     * while it is non-null, and any other result for code 234 clears it.
     */
    private Journal journalFlight;
    private JournalScoreCard journalScoreCard;
    /**
     * Set by startChatFragment; once true, the connection receiver no longer opens the chat named
     * in the launch intent.
     */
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
                // The receiver is registered for this single action in registerBroadCast; the
                // comparison ignores case.
                if (Notify.CONNECTION_CONNECTED.getValue().equalsIgnoreCase(intent.getAction())) {
                    // A chat jump is taken from the launch intent only while no Milatro push has
                    // been received. The extra defaults to -1, so an intent without it never opens
                    // a chat.
                    if (!isReceivePushMilatro && getIntent() != null) {
                        int fragmentType = getIntent().getIntExtra(EXTRA_JUMP_TO_FRAGMENT, -1);
                        String convID = getIntent().getStringExtra(DATA_EXTRA);
                        // An empty or missing conversation id skips the chat jump even when the
                        // jump code is MESSAGE_CHAT.
                        if (fragmentType == GolfHCPEnum.NotificationActionTypeEnum.MESSAGE_CHAT.getValue() &&
                                !GolfHCPCommon.isNullOrEmpty(convID)) {
                            // The chat is opened 200 ms later on the main looper, after this
                            // receiver has returned.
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

                    // A schedule id from the launch or from a push is opened here if
                    // openPlaySchedule has not yet run its body; openPlaySchedule checks the latch
                    // again itself when its posted block runs.
                    if (playScheduleID > 0 && !isOpenPlaySchedule) {
                        Log.e("ScheduleInfoFragment", "connectMilatroReceiver");
                        openPlaySchedule();
                    }
                    // Refreshed on every connection event; its callback also registers this
                    // activity as the chat change listener.
                    checkUnreadMessage();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    private boolean isShowingMigrateDialog = false;

    /**
     * Creates the final fields, including the tab change listener and the notification receiver.
     * Those closures read mStacks, mCache and view fields that only onCreate fills in, so they
     * must not fire before onCreate has set them up.
     */
    public AppMainTabActivity() {
        SCAN_QR_CODE_RESULT = "ScanQRCodeResult";
        mIsCallGolferTimeline = false;
        mReturningWithResult = false;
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

                // Resize mode is reapplied on every tab change.
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Recorded before anything else: the getCurrentTab calls below and every later
                // back, pop and result handler go by this tag.
                mCurrentTab = tabId;
                // An empty stack means the tab has never been shown. mStacks.get returns null for
                // a tag without a key, so every tag initializeTabs may add needs an entry created
                // in onCreate.
                if (mStacks.get(tabId).size() == 0) {
                    /*
                     * First time this tab is selected. So add first fragment of that tab. Dont need
                     * animation, so that argument is false. We are adding a new fragment which is not
                     * present in stack. So add to stack is true.
                     */
                    if (tabId.equals("TAB_NewsFeed")) {
                        // Selecting any tab other than golf shows the inactive golf icon on the
                        // centre button.
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        pushFragments(tabId, NewsFeedWithNewsFragment.newInstance(), false,
                                true);
                    } else if (tabId.equals("TAB_Golf")) {
                        // The golf tab pushes no fragment on first selection; its stack stays
                        // empty until pushTabGolf or another push adds one.
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(true);
                        myRelative.setSelected(true);
                    } else if (tabId.equals("TAB_Message")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        // Selects index 0 from inside this listener; the conversation list below
                        // is still pushed onto the TAB_Message stack using tabId.
                        setCurrentTab(0);
                        ConversationListFragment fragmentList = new ConversationListFragment();
                        fragmentList.isAddToTabActivity = true;
                        pushFragments(tabId, fragmentList, false,
                                true);
                    } else if (tabId.equals("TAB_Notifications")) {
                        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_golf_no_active_tab));
                        tvName.setText(getResources().getString(R.string.tab_golf_name_new));
                        tvName.setSelected(false);
                        myRelative.setSelected(false);
                        // Analytics event for opening notifications; the fragment receives this
                        // activity through newInstance.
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
                        // When isGolfBooking is true, index 1 holds the friends tab, and its red
                        // dot is hidden on first selection.
                        if (isGolfBooking()) {
                            // khi click vao tab booking o man hinh home se tat dot red dot on tab booking
                            ItemTabbar childAt = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(1);
                            childAt.tvbadge.setVisibility(View.GONE);
                        }
                        // Retries the upload of stored payment tracking entries each time this tab
                        // is first built.
                        trackingLog();
                        {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.Tab_BOOKING);
                            try {
                                Fragment fragment = HomeFriendFragment.newInstance();
                                // getCurrentTab returns tabId here because mCurrentTab was set
                                // above; the friends screen becomes this tab's root with the
                                // forward slide.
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
                    // Returning to golf does not re-show its stack top; the frame keeps whatever
                    // it shows until pushTabGolf or another push replaces it.
                    if (!tabId.equals("TAB_Golf")) {
                        // shouldAnimate false re-shows the existing top without pushing it onto
                        // the stack a second time.
                        pushFragments(tabId, mStacks.get(tabId).lastElement(),
                                false, false);
                    }

                    // The feed's latest-news slider is refreshed each time the feed tab is
                    // re-shown.
                    if (mStacks.get(tabId).lastElement() instanceof NewsFeedWithNewsFragment) {
                        ((NewsFeedWithNewsFragment) mStacks.get(tabId).lastElement()).onHandleRefreshSlideLastestNews();
                    }


                }
            }
        };
        courseContainerFragment = CourseContainerFragment.newInstance(true);
        Newsfeed = 0;
        booking = 1;
        SearchCourse = 2;
        More = 3;
        Ranking = 4;
        DetailCourse = 5;
        BookingInfo = 6;
        BookingPormotion = 7;
        // Dispatches push relays by the action type in the extras. Missing extras make getExtras
        // return null, and the exception from reading it is caught at the end.
        LocalBroadcast_ReceiveNotification = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle bundle = intent.getExtras();
                    int actionType = bundle.getInt(FirebaseMessageHandler.EXTRA_ACTIONTYPE);
                    // A friend request only refreshes the unseen counts.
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
                            new GetUnSeenNotificationTask().execute();
                        }
                        // An accepted friend also reloads the cached friend list, with no
                        // completion callback.
                        if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue()) {
                            getAllFriend(null);
                        }
                    } else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                        // Each of the three known migrate results marks the cached golfer as
                        // MIGRATED and picks its own message; an unrecognised result keeps the
                        // failure message and leaves the cache untouched.
                        int migrateResult = bundle.getInt(FirebaseMessageHandler.EXTRA_MIGRATE_RESULT);
                        String message = getString(R.string.migrating_failed);
                        if (migrateResult == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE.getValue()) {
                            message = getString(R.string.migrating_failed);
                            // Only the NOT_MIGRATE result resets the migrate-asked counter to 1.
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
                            // The message string is formatted with the numeric migrate result.
                            message = getString(R.string.migrating_near_complete, "" + migrateResult);
                            mCachedGolfer = mCache.getPreferences_Golfer();
                            mCachedGolfer.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue());
                            mCache.setPreferences_Golfer(mCachedGolfer);
                        }
                        // Keeps repeated migrate results from stacking dialogs while one is shown;
                        // onResume clears the flag when this activity comes back to front.
                        if (!isShowingMigrateDialog) {
                            Intent migrateIntent = new Intent(context, DialogMigrateActivity.class);
                            // LocalBroadcastManager delivers the application context to onReceive,
                            // and starting an activity from a non-activity context needs
                            // FLAG_ACTIVITY_NEW_TASK.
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

                        // Here the payload is parsed straight into NotificationYard, whereas
                        // onNewIntent first unwraps a nameValuePairs object for the same action
                        // types.
                        String jsonString = intent.getStringExtra(DATA_EXTRA);
                        NotificationYard notificationYard = GolfHCPCommon.createGson().fromJson(jsonString, NotificationYard.class);
                        Intent intentTohost = new Intent(context, InfoBookingActivity.class);
                        intentTohost.putExtra("BookingID", notificationYard.getBookingId());
                        startActivity(intentTohost);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Registered first so the @Subscribe handlers below receive events from the start;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);
            trackingLog();
            isError = false;
            // Clears the static Google email and Facebook name left by the login screen.
            MainLoginActivity.EMAIL_GOOGLE = null;
            MainLoginActivity.NAME_FB = null;
            // An empty VmPolicy replaces whatever StrictMode VM checks were set for the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // Marks in the shared cache that a logout is needed.
            MISACache.getInstance().putBoolean("NEED_LOGOUT", true);
            // Window features must be requested before setContentView, which runs below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCache = GolfHCPCache.getInstance();
            mCache.setCurrentActivity(this.getClass().getName());

            // May be null when nobody is logged in; mChosenLanguage then keeps its default 0 for
            // the language change below.
            mCachedGolfer = mCache.getPreferences_Golfer();
            if (mCachedGolfer != null) {
                mChosenLanguage = mCachedGolfer.getAppLanguage();
            }
            // The language is applied before the layout and the tab labels are inflated.
            GolfHCPCommon.changeLanguage(this, mChosenLanguage);
            mCache.setPreference_ChoosenLanguage(mChosenLanguage);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_main_tab);
            mFrame = findViewById(R.id.activity_frame);
            rlGrayBackGround = findViewById(R.id.rlGrayBackGround);
            tvSeeMoreFeed = findViewById(R.id.tvSeeMoreFeed);
            relGuidle = findViewById(R.id.relGuidle);
            tvGuildLine = findViewById(R.id.tvGuildLine);
            tvIntro = findViewById(R.id.tvIntro);
            tvStart = findViewById(R.id.tvStart);
            tvStart.setOnClickListener(onStartGuild);

            listContact = new ArrayList<>();

            // Clears any dim left on the frame's foreground; dimScreen sets the alpha to 120.
            brightScreen();
            try {
                // Launch flags: start from login, course detail, timeline, and the three tab-check
                // extras that openBooking, openTabMore and openRanking act on.
                mStartFromLogin = getIntent().getBooleanExtra(EXTRA_START_FROM_LOGIN, false);
                isStartCourseDetail = getIntent().getBooleanExtra(EXTRA_START_FROM_COURESE_DETAIL, false);
                isStartTimeline = getIntent().getBooleanExtra(EXTRA_START_FROM_TIMELINE, false);
                isCheckTabBooking = getIntent().getBooleanExtra("KEY_CHECKTAB_BOOKING", false);
                isCheckTabMore = getIntent().getBooleanExtra("KEY_CHECKTAB_MORE", false);
                isCheckTabMoreRanking = getIntent().getBooleanExtra("KEY_CHECKTAB_MORE_RANKING", false);
                // Deep link extras put by OpenDeepLinkActivity; the open* methods below act on them.
                isDeeplink = getIntent().getBooleanExtra(KEY_DEEPLINK, false);
                isDeeplinkSearch = getIntent().getBooleanExtra(OpenDeepLinkActivity.KEY_DEEPLINK_SEARCH, false);
                isDeeplinkBookingTeetime = getIntent().getBooleanExtra(OpenDeepLinkActivity.KEY_DEEPLINK_BOOKING_TEETIME, false);
                strDateBooking = getIntent().getStringExtra(EXTRA_PASS_COURSE_DATE);
                // Missing numeric extras default to 0, or to -1 for TYPE_BOOKING and
                // IsHostedGolfer, values the open* guards treat as absent.
                courseID = getIntent().getIntExtra(EXTRA_PASS_COURSE_INFOR, 0);
                teetime_index = getIntent().getIntExtra(EXTRA_PASS_TEETIME_INDEX, 0);
                type_booking = getIntent().getIntExtra(TYPE_BOOKING, -1);
                playScheduleID = getIntent().getIntExtra(OpenDeepLinkActivity.PlayScheduleID, 0);
                tournamentId = getIntent().getIntExtra(OpenDeepLinkActivity.TournamentId, 0);
                isHostedGolfer = getIntent().getIntExtra(OpenDeepLinkActivity.IsHostedGolfer, -1);
                bookingid = getIntent().getIntExtra(OpenDeepLinkActivity.DetailBookingID, 0);
                // Background re-authentication runs only for a launch that does not come from the
                // login screen and has a connection.
                if (!mStartFromLogin) {
                    if (GolfHCPCommon.checkConnection(this)) {
                        new ReloginTask().execute();
                    }
                }

                // Defaults to true when the cache has never stored the flag.
                isFirstRun = MISACache.getInstance().getBoolean("IsFirstRun", true);

                System.out.println("golfer Avatar ==== " + mCachedGolfer.getAvatarURL());
                System.out.println("golfer random ==== " + mCachedGolfer.isIsRandomEmail());
                System.out.println("golfer email ==== " + mCachedGolfer.getEmail());

                // Marks the user as logged in before the launch counter is updated.
                mCache.setPref_IsLoggedIn(true);
                // Per-golfer launch counter, incremented on every launch. Example: with an asked
                // count of 3, the first two launches store 1 and 2 and show nothing, and the third
                // stores 3 and shows a reminder. The checks go in order avatar, then email (random
                // or empty counts as missing), then mobile.
                int launchTime = mCache.getPref_RemindUpdateInfo_Launch_Time(mCachedGolfer.getGolferID());
                mCache.setPref_RemindUpdateInfo_Launch_Time(mCachedGolfer.getGolferID(), launchTime + 1);
                // Nhắc cập nhật thông tin khi số lần mở app đạt số lần hẹn nhắc (mỗi lần một hộp thoại)
                if (launchTime + 1 >= mCache.getPref_RemindUpdateInfo_Asked_Time(mCachedGolfer.getGolferID())) {
                    if (GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getAvatarURL())) {
                        ShowDialogCheckRequireAvatar();
                    } else if (mCachedGolfer.isIsRandomEmail() || GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getEmail())) {
                        ShowDialogCheckRequireEmail();
                    } else if (GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getMobile())) {
                        ShowDialogCheckRequireMobile();
                    }
                }
                // Guide state flags read from the cache; the last guide screen runs 300 ms after
                // launch only while both isFirstRun and IS_END_GUILD are set.
                isChat = MISACache.getInstance().getBoolean("IS_CASEVIEW_CHAT");
                isLastScreen = MISACache.getInstance().getBoolean("IS_END_GUILD");
                if (isFirstRun && isLastScreen)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCaseViewLastScreen();
                        }
                    }, 300);
                // Tapping the gray overlay hides it.
                rlGrayBackGround.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlGrayBackGround.setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Start time for the timing log written after tab setup.
            long beginTime = Calendar.getInstance().getTimeInMillis();

            // The stacks must exist before any tab is added: adding the first tab makes TabHost
            // select it and fire onTabChanged, which reads mStacks. Every tag that initializeTabs
            // may add (TAB_Message or TAB_Booking depending on isGolfBooking) has a key here.
            mStacks = new HashMap<String, Stack<Fragment>>();
            mStacks.put("TAB_NewsFeed", new Stack<Fragment>());
            mStacks.put("TAB_Message", new Stack<Fragment>());
            mStacks.put("TAB_Booking", new Stack<Fragment>());
            mStacks.put("TAB_Golf", new Stack<Fragment>());
            mStacks.put("TAB_Notifications", new Stack<Fragment>());
            mStacks.put("TAB_More", new Stack<Fragment>());
            lnPopupTabs = (LinearLayout) findViewById(R.id.popupTabs);
            lnButtonGolf = (LinearLayout) findViewById(R.id.lnButtonGolf);
            // The centre golf button, updated by the tab change listener; looked up before the
            // first tab is added.
            myRelative = (RelativeLayout) findViewById(R.id.myRelative);
            ivImage = (ImageView) findViewById(R.id.ivImage);
            tvName = (TextView) findViewById(R.id.tvName);
            mTabHost = (TabHost) findViewById(android.R.id.tabhost);
            mTabHost.setOnTabChangedListener(listener);
            // TabHost.setup must run before tabs are added; it locates the tab widget and content
            // container in the inflated layout.
            mTabHost.setup();
            // Builds the tabs and selects the first one, which creates the feed's root fragment.
            initializeTabs();
            // Click handlers go on after initializeTabs, since it walks the tab widget children
            // that exist at that point.
            setupOnClickTabItem();
            // Without a cached golfer the user is sent to login before tracking, receivers or the
            // chat client are set up.
            if (mCachedGolfer == null) {
                gotoLogin();
                return;
            }

            // Reports the view with the golfer's age, gender and chosen language tag, and fetches
            // notifications for the same profile.
            ISMAC.sendView(this, new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChosenLanguage).getStringLanguage()), null, "MISAGolfHandicap", mCache.getPreferences_RegId());
            ISMAC.getNotificationFromiSMAC(this, new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChosenLanguage).getStringLanguage()), null, "MISAGolfHandicap");
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // Elapsed milliseconds for the tab setup, logged only.
            long timeDelay = currentTime - beginTime;
            Log.w("devtag", "devtag: TIme delay:" + timeDelay);
            // Push relay and chat connection receivers; both are unregistered in onDestroy.
            registerBroadCast();
            registerAZStack();

            // Emotion categories, favourite courses and the keyboard watcher are set up once per
            // creation.
            getAndCacheEmotionCategory();
            checkHasFavouriteCourses();
            configKeyBoard();
            // The centre golf button opens the golf tab with its course container.
            myRelative.setOnClickListener(v -> pushTabGolf());

            // Keeps a copy of the account before any later logout.
            GolferAccountManager.getInstance().cacheAccountBeforeLogout();
            // The launch intent goes through the same routing as later intents, so a notification
            // tap that starts the activity is handled like one that arrives while it runs.
            onNewIntent(getIntent());
            // Each opener checks its own flags. The ones that post to the frame run after this
            // first layout pass, in posting order, on whatever tab is current by then.
            loadDetailCourse();
            openBooking();
            openTabMore();
            openRanking();
            goToRanking();
            openSearchBooking();
            openDetailCourseBooking();
            openBookingPayment();
            openBookingPromotion();
            openDetailTouranment();
            openPlaySchedule();
            // A booking deep link with an id looks up the booking history and opens either the
            // suggested tee times or the booking info.
            if (isDeeplink && bookingid > 0) {
                callAPPHistoryDetail(bookingid);
            }
            // Remote config defaults come from the XML resource; fetched values, cached for up to
            // 3600 seconds, are activated once the fetch succeeds.
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
            firebaseRemoteConfig.setConfigSettings(configSettings);
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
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
                // The agreement is requested until the user accepts, then at most once per day.
                Date lastShow = GolfHCPCommon.convertStringToDate("dd/MM/yyyy", MISACache.getInstance().getString("DATE_SHOW_PRIVACY", ""), Locale.getDefault());
                // A null date, meaning nothing usable was stored, takes the else branch and
                // fetches the agreement at once.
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
     * Deep link to a tournament: needs isDeeplink, isHostedGolfer of 0 or more and a positive
     * tournamentId. Value 0 opens the detail screen, and any other value opens the registration
     * screen with an empty callback. Posted to the frame, so the push lands on whatever tab is
     * current after onCreate finishes.
     */
    private void openDetailTouranment() {
        try {
            mFrame.post(() -> {
                try {
                    if(isDeeplink && isHostedGolfer >= 0 && tournamentId > 0){
                        if(isHostedGolfer == 0){
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        } else {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentId , () -> {
                            }));
                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the schedule screen for playScheduleID on the feed tab, at most once per activity. It
     * is reached from onCreate, from invite pushes in onNewIntent and from the chat connection
     * receiver; while chat is not connected, the push is delayed by one second.
     */
    private void openPlaySchedule() {
        try {
            mFrame.post(() -> {
                try {
                    if(isOpenPlaySchedule)
                        return;
                    // The latch is set before the push so a second caller arriving meanwhile
                    // returns early.
                    if(playScheduleID > 0){
                        isOpenPlaySchedule = true;
                        setCurrentTabByTag("TAB_NewsFeed");
                        // Feed is selected first, so its own stack is reduced to the root before
                        // the schedule screen goes on top.
                        popToTopFragment();
                        if(MilatroChatManagement.getInstance().isConnected())
                            pushFragment(ScheduleInfoFragment.newInstance(playScheduleID,0));
                        else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                try {
                                    pushFragment(ScheduleInfoFragment.newInstance(playScheduleID,0));
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }, 1000);
                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Promotion deep link: returns the current tab to its root, selects the booking tab and starts
     * BookingActivity with the booking date and the promotion booking type.
     */
    private void openBookingPromotion() {
        try {
            if (isDeeplink && type_booking == GolfHCPEnum.TypeBooking.PromotionCourse.getValue()) {
                mFrame.post(() -> {
                    try {
                        // The root pop applies to the tab that was current before the switch to
                        // TAB_Booking.
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, BookingActivity.class);
                        intent.putExtra("DateBooking", strDateBooking);
                        intent.putExtra(OpenDeepLinkActivity.TYPE_BOOKING, GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Deep link to a specific tee time. It needs the tee-time flag, a date, courseID above 0 and
     * teetime_index above 0; an index of 0, the default for a missing extra, fails the guard.
     * Example: course 12, index 3 and a date start DetailCourseBookingActivity with all three and
     * KEY_DEEPLINK true.
     */
    private void openBookingPayment() {
        try {
            if (isDeeplinkBookingTeetime && !TextUtils.isEmpty(strDateBooking) && courseID > 0 && teetime_index > 0) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, DetailCourseBookingActivity.class);
                        intent.putExtra(OpenDeepLinkActivity.KEY_DEEPLINK, true);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_DATE, strDateBooking);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teetime_index));
                        startActivity(intent);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Deep link with a date and a course: opens the course's booking detail with the date and
     * course id but without KEY_DEEPLINK or a tee-time index.
     */
    private void openDetailCourseBooking() {
        try {
            if (isDeeplink && !TextUtils.isEmpty(strDateBooking) && courseID > 0) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, DetailCourseBookingActivity.class);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_DATE, strDateBooking);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                        startActivity(intent);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Search deep link: needs its flag and a non-empty date, which is passed to
     * SearchCourseActivity under KEY_DATE.
     */
    private void openSearchBooking() {
        try {
            if (isDeeplinkSearch && !TextUtils.isEmpty(strDateBooking)) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, SearchCourseActivity.class);
                        intent.putExtra("KEY_DATE", strDateBooking);
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Acts on two launch flags, synchronously in onCreate. The course-detail flag opens the course
     * container on its search tab in golf. The timeline flag opens the timeline of the golfer id
     * passed in the GOLFERID extra on the More tab.
     */
    private void goToRanking() {
        try {
            if (isStartCourseDetail) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
            }
            if (isStartTimeline) {
                Intent intent = getIntent();
                // Same key as EXTRA_GOLFERID; the id is kept in mGolferID.
                mGolferID = intent.getStringExtra("vn.com.cyretro.base.AppMainTabActivity.GOLFERID");
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                pushFragment(GolferTimelineFragment.newInstance(mGolferID));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Selects TAB_Booking by tag and then index 1 directly; index 1 is the booking tab or the
     * message tab depending on isGolfBooking.
     */
    private void openBooking() {
        try {
            if (isCheckTabBooking) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                setCurrentTab(1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs synchronously in onCreate when KEY_CHECKTAB_MORE is set, returning the current tab to
     * its root before switching.
     */
    private void openTabMore() {
        try {
            if (isCheckTabMore) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                // The More tab sits at index 4 in both layouts built by initializeTabs.
                setCurrentTab(4);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Posted, so the best-net ranking container is pushed onto whichever tab is current after
     * onCreate's routing.
     */
    private void openRanking() {
        try {
            mFrame.post(() -> {
                try {
                    if (isCheckTabMoreRanking) {
                        RanKingContainerFragment fragment = RanKingContainerFragment.getInstance(GolfHCPEnum.TypeRankEnum.BEST_NET.getValue());
                        pushFragment(fragment);
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Watches each layout pass of the frame to hide the tab bar while the soft keyboard is open
     * and show it again 50 ms after it closes. A top fragment whose getConfigShowTabBar is HIDE is
     * left alone.
     */
    private void configKeyBoard() {

        mFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Fragment fragment = getLastVisibleFragment();
                    if (fragment instanceof BaseFragment
                            && ((BaseFragment) fragment).getConfigShowTabBar() == GolfHCPEnum.ConfigShowTabBarEnum.HIDE) {
                        return;
                    }

                    // System bar heights come from the platform's dimen resources; a missing
                    // resource leaves that height at 0.
                    int resourceId = getResources().getIdentifier("navigation_bar_height",
                            "dimen", "android");
                    int navigationBarHeight = 0;
                    if (resourceId > 0) {
                        navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    resourceId = getResources().getIdentifier("status_bar_height",
                            "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    Rect rect = new Rect();
                    View decorView = getWindow().getDecorView();
                    decorView.getWindowVisibleDisplayFrame(rect);

                    // Example: root 2000, status bar 60, navigation bar 120 and a visible frame of
                    // 1820 give 0, read as closed; a keyboard taking 800 shrinks the visible frame
                    // to 1020, the difference becomes 800 and the tabs are hidden.
                    int heightDiff = mFrame.getRootView().getHeight() - (statusBarHeight +
                            navigationBarHeight +
                            rect.height());
                    if (heightDiff <= 0) {
                        // Showing waits 50 ms on the tab host's queue rather than running inside
                        // this layout callback.
                        mTabHost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //keyboard closed
                                try {
                                    showTabs();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }, 50);

                    } else {
                        //keyboard open
                        hideTabs();
                        lnPopupTabs.setVisibility(View.GONE);
                        lnButtonGolf.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * Top of the current tab's stack; Stack.lastElement throws NoSuchElementException for an empty
     * stack, for example on golf before anything is pushed, and callers catch it.
     */
    public Fragment getLastVisibleFragment() {
        Fragment fragment = mStacks.get(mCurrentTab).lastElement();
        return fragment;
    }

    /**
     * Resolves a drawable by name in this package; getIdentifier returns 0 when there is none.
     */
    private int getImage(String imageName) {

        int drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        return drawableResourceId;
    }

    public void loadAppVersion(){
        try {
            GolfHCPCommon.checkConnection(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private boolean isNeedPermissionContact() {
        return PermissionUtils.isNeedRequestPermission(this, new String[]{android.Manifest.permission.READ_CONTACTS});

    }

    /**
     * Shown by GetCurrentGolferTask when the golfer becomes a booking golfer; the positive button
     * restarts this activity so initializeTabs runs again and consults isGolfBooking.
     */
    private void showDialogIsBooking() {
        try {
            OptionValidateBookingDialog dialog = OptionValidateBookingDialog.newInstance(new OptionValidateBookingDialog.OnClickListenerDialog() {
                @Override
                public void onClickPostive() {
                    try {
                        restartActivity();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            });
            dialog.setDesc(getString(R.string.Update_booking));
            dialog.setTextButton(getString(R.string.accept_title));
            dialog.onDisableClickOutSide();
            dialog.show(getSupportFragmentManager(), "showDialogIsBooking");

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Starts a fresh instance and finishes this one; the new onCreate rereads the cache and
     * rebuilds every tab.
     */
    private void restartActivity() {
        try {
            Intent intent = new Intent(this, AppMainTabActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Selects the More tab at index 4, then after 350 ms posts guide step 22 and clears
     * IS_END_GUILD, so later launches skip this step.
     */
    private void showCaseViewLastScreen() {
        mTabHost.setCurrentTab(4);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                MISACache.getInstance().putBoolean("IS_END_GUILD", false);
            }
        }, 350);

    }

    /**
     * Underlines the whole guide text.
     */
    public void setTextGuild(String textGuild) {
        SpannableString spannableString = new SpannableString(textGuild);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvGuildLine.setText(spannableString);
    }

    public HashMap<String, Stack<Fragment>> getmStacks() {
        return mStacks;
    }

    /**
     * Shows the guide overlay with its texts; tapping tvStart runs viewGuildline.
     */
    public void showGuildline() {
        relGuidle.setVisibility(View.VISIBLE);
        setTextGuild(getString(R.string.repeat_guild));
        tvStart.setText(getString(R.string.start_use));
        tvIntro.setText(R.string.start_use_golf);
    }


    /**
     * Hides the overlay and posts a one-step sequence, pointed at the current tab view and
     * numbered 1/22, to the OnEventShowCaseView subscribers with index 0; this method does not
     * start the sequence itself.
     */
    private void viewGuildline() {
        try {
            relGuidle.setVisibility(View.GONE);
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(this);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(mTabHost.getCurrentTabView())
                    .setContentAlign(Gravity.BOTTOM | Gravity.LEFT)
                    .setContentText(R.string.desc_show_case)
                    .setDismissOnTouch(true)
                    .setDismissText(R.string.skip)
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("1/22")
                    .setPaddingImage(getResources().getDimensionPixelOffset(R.dimen.azstack_margin_top_20), 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .setImageRotation(30)
                    .build());
            EventBus.getDefault().post(new OnEventShowCaseView(sequence, 0));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }


    /**
     * Check yêu cầu update avatar
     */
    private void ShowDialogCheckRequireAvatar() {
        try {
            // Reuses the shared dialog field, so updateAvatar and the skip button act on whichever
            // reminder was built last.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_avatar);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ivAvatar = (ImageView) dialog.findViewById(R.id.ivAvatar);
            tvWait = (TextView) dialog.findViewById(R.id.tvWait);
            tvSkip = (TextView) dialog.findViewById(R.id.tvSkip);
            TextView tvChooseAlbum = (TextView) dialog.findViewById(R.id.tvChooseAlbum);
            TextView tvTakePicture = (TextView) dialog.findViewById(R.id.tvTakePicture);
            vSkip = dialog.findViewById(R.id.vSkipLine);
            // Skip counter per golfer, starting at 1. The first two showings offer Skip and raise
            // it (1 to 2, then 2 to 3). From the third showing on, with the counter at 3, Skip and
            // its divider are hidden while the dialog stays non-cancelable.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                tvSkip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), 1) + 1);
                tvSkip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            tvTakePicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Set before the permission check so a later permission result is handled by
                    // the avatar branch of onRequestPermissionsResult.
                    isUpdateAvatar = true;
                    boolean isBoolean;
                    // Permission sets differ by API level: 34 and up include partial media access,
                    // 33 uses the media image and audio permissions, older levels use external
                    // storage; CAMERA is in all three sets.
                    if (Build.VERSION.SDK_INT >= 34) {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES});
                    } else if (Build.VERSION.SDK_INT == 33) {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES});
                    } else {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                    // The camera opens without a request when nothing is missing or when
                    // PermissionUtils.hasPermissionInManifest reports partial media access.
                    if (!isBoolean || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        CropImage.startCameraImageActivity(AppMainTabActivity.this);
                    } else {
                        // Explains the need first; only Accept issues the request with code 202,
                        // whose result is handled in onRequestPermissionsResult while
                        // isUpdateAvatar is true.
                        final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                        dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_camera_storage));
                        dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_camera_storage));
                        dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                            @Override
                            public void onClickAccpet() {
                                try {
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 202);
                                    } else if (Build.VERSION.SDK_INT == 33) {
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO}, 202);
                                    }else{
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 202);
                                    }
                                    dialogRequirePermisionFragment.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickSkip() {
                                try {
                                    dialogRequirePermisionFragment.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                        dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
                    }
                }
            });
            tvChooseAlbum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        isUpdateAvatar = true;
                        boolean isNeedRequestPermission;

                        // Same gating as the camera path without CAMERA; the request code here is
                        // 201.
                        if (Build.VERSION.SDK_INT >= 34) {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{ Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO});
                        } else {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                        // Opens the gallery picker directly when nothing is missing or partial
                        // media access is reported.
                        if (!isNeedRequestPermission || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                            CropImage.startPickImageActivityGallery(AppMainTabActivity.this);
                        } else {
                            final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                                @Override
                                public void onClickAccpet() {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 34) {
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                        } else if (Build.VERSION.SDK_INT >= 33) {
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                        } else {
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                                        }
                                        dialogRequirePermisionFragment.dismiss();
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                }

                                @Override
                                public void onClickSkip() {
                                    try {
                                        dialogRequirePermisionFragment.dismiss();
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                }
                            });
                            dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            // The dialog is shown only after all listeners are attached.
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Kiểm tra yêu cầu cập nhật Email
     */
    private void ShowDialogCheckRequireEmail() {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_email);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            edEmail = (EditText) dialog.findViewById(R.id.edEmail);
            TextView skip = (TextView) dialog.findViewById(R.id.tvSkip);
            tvUpdateEmail = (TextView) dialog.findViewById(R.id.tvUpdateEmail);
            vSkip = dialog.findViewById(R.id.vSkip);
            // The field cannot take focus, so a tap goes through the click listener and opens the
            // email edit screen; the result returns with APP_REQUEST_CODE_EMAIL.
            edEmail.setFocusable(false);
            // Same three-showing skip counter as the avatar dialog, kept per golfer under the
            // email key.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                skip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), 1) + 1);
                skip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        emailLogin();
                    }
                }
            });
            edEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailLogin();
                }
            });

            // When the field is empty on creation, Update stays unclickable; onActivityResult
            // later makes it clickable and attaches the save handler.
            if (edEmail.getText().toString().length() != 0) {
                tvUpdateEmail.setClickable(true);
                tvUpdateEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Xử lý cập nhật Email
                        callUpdateInforGolferEmail();
                        dialog.dismiss();
                    }
                });
            } else {
                tvUpdateEmail.setClickable(false);
            }
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Kiểm tra yêu cầu cập nhật mobile
     */
    private void ShowDialogCheckRequireMobile() {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_mobile);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            edMobile = (EditText) dialog.findViewById(R.id.edMobile);
            TextView skip = (TextView) dialog.findViewById(R.id.tvSkip);
            tvUpdateMobile = (TextView) dialog.findViewById(R.id.tvUpdateMobile);
            vSkip = dialog.findViewById(R.id.vSkip);
            // Not focusable, so taps open the phone edit screen through the click listener and the
            // result returns with code 99.
            edMobile.setFocusable(false);
            // Same three-showing skip counter, kept per golfer under the phone key.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                skip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), 1) + 1);
                skip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            edMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneLogin();
                    }
                }
            });
            edMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneLogin();
                }
            });
            // Update becomes usable here only if the field already has text; otherwise
            // onActivityResult enables it after the edit screen returns a number.
            if (edMobile.getText().toString().length() != 0) {
                tvUpdateMobile.setClickable(true);
                tvUpdateMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Xử lý cập nhật mobile
                        callUpdateInforGolferMobile();
                        dialog.dismiss();
                    }
                });
            } else {
                tvUpdateMobile.setClickable(false);
            }
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * goi intent tuyen dang ky
     */
    private void emailLogin() {
        // Opens the edit screen in email mode; the new email returns under KEY_EMAIL.
        Intent intent = new Intent(AppMainTabActivity.this, RegisterNumberPhoneActivity.class);
        intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
        startActivityForResult(intent, APP_REQUEST_CODE_EMAIL);
    }

    /* Open course detail when the intent carries a course */
    private void loadDetailCourse() {
        if (getIntent() != null) {
            // Reads a Course serialized under the "course infor" key, which is not the
            // EXTRA_PASS_COURSE_INFOR text. When present, index 1 is selected and the course
            // detail is pushed there.
            Course course = (Course) getIntent().getSerializableExtra("course infor");
            if (course != null) {
                setCurrentTab(1);
                pushFragment(CourseDetailFragment.newInstance(course));
            }
        }
    }

    /**
     * Push fragment vào ngăn xếp
     *
     * @param fragment
     */
    public void pushCourseFragment(Fragment fragment) {
        try {
            // Pushes onto the current tab's stack with the forward slide, the same as
            // pushFragment.
            pushFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * push fragment in stack
     */
    public void pushFragment(Fragment fragment) {
        try {
            // Pushes onto the current tab's stack with the forward slide. commit is asynchronous,
            // so getTag read right after may still be null for a new fragment.
            pushFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * add fragment in stack
     */
    public void addFragment(Fragment fragment) {
        try {
            // Adds over the current content instead of replacing it, and records the transaction
            // on the FragmentManager back stack as well as in mStacks.
            addFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Push fragment vào ngăn xếp
     *
     * @param fragment
     */
    public void pushGolferTimelineFragment(Fragment fragment) {
        try {
            // Delegates to the four-argument overload, which adds over the current fragment and
            // commits allowing state loss; onResume uses it for the scanned golfer's timeline.
            pushGolferTimelineFragment(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            mReturningWithResult = false;
            // The tab bar comes back whenever the current tab is at its root or empty, undoing a
            // hide left by a deeper screen.
            if (mStacks.get(mCurrentTab).size() <= 1) {
                showTabs();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Process phone sign in
     */
    public void phoneLogin() {
        // Opens the edit screen in phone mode; the number returns with request code 99 under
        // KEY_PHONE.
        Intent intent = new Intent(AppMainTabActivity.this, RegisterNumberPhoneActivity.class);
        intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());
        startActivityForResult(intent, 99);
    }

    /*
     * check require permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class sees every result first, then the avatar flow or the current fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            //Create/Updade avatar only need grant permission camera storage
            if (requestCode == 202 && isUpdateAvatar) {
                isUpdateAvatar = false;
                if (PermissionUtils.isRequestSuccess(grantResults)) {
                    CropImage.startCameraImageActivity(AppMainTabActivity.this);
                } else {
                    Toast.makeText(AppMainTabActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 201 && isUpdateAvatar) {
                // The gallery opens when the grant succeeds or partial media access is reported; a
                // denial shows a toast.
                isUpdateAvatar = false;
                if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    CropImage.startPickImageActivityGallery(AppMainTabActivity.this);
                } else {
                    Toast.makeText(AppMainTabActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } else if (!(requestPemissionCallback != null && PermissionUtils.isRequestSuccess(grantResults) && requestCode == requestPemissionCallback.getRequestCode())) {
                mStacks.get(mCurrentTab).lastElement().onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                requestPemissionCallback.onContinuteAfterRequest();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }




    private void getAndCacheEmotionCategory() {
        new LoadEmotionCategoryAsyncTask().execute("-1");
    }

    // dang ky ben azstack
    private void registerAZStack() {
        // Starts the AZStack client with this activity during onCreate; errors are handled and do
        // not stop startup.
        try {
            Log.w("AZStack Client ", "Khởi tạo");
            AZStackManagerment.getInstance().initAzStackClient(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Store version followed by change log lines; always empty at present.
     *
     * @param url
     * @return
     */
    private List<String> getAppStoreVersion(String url) {
        List<String> lstResult = new ArrayList<>();
        return lstResult;
    }

    /**
     * Kiểm tra version của GolfHCP đang sử dụng với version trên cửa hàng ứng dụng
     * Nếu version cửa hàng lớn hơn version đang sử dụng trả về dialog thông báo
     */
    private void checkGolfChangeLog() {
        List<String> lstResult = null;
        try {
            lstResult = getAppStoreVersion("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        if (lstResult != null && lstResult.size() > 0 && !GolfHCPCommon.isNullOrEmpty(lstResult.get(0))) {
            try {
                String lasteststring = lstResult.get(0);
                String kq[] = lasteststring.split("\\.");
                StringBuilder builder = new StringBuilder();
                if (kq.length >= 3) {
                    builder.append(kq[0]);
                    builder.append(".");
                    for (int i = 1; i < kq.length; i++) {
                        builder.append(kq[i]);
                    }
                } else {
                    builder.append(lstResult.get(0));
                }
                String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                String kqCu[] = currentVersion.split("\\.");
                StringBuilder builderCu = new StringBuilder();
                if (kqCu.length >= 3) {
                    builderCu.append(kqCu[0]);
                    builderCu.append(".");
                    for (int i = 1; i < kqCu.length; i++) {
                        builderCu.append(kqCu[i]);
                    }
                } else {
                    builderCu.append(currentVersion);
                }
                if (!currentVersion.equalsIgnoreCase(lstResult.get(0)) && Double.parseDouble(builderCu.toString()) < Double.parseDouble(builder.toString())) {
                    final StringBuilder strBuilder = new StringBuilder();
                    for (int i = 1; i < lstResult.size(); i++) {
                        strBuilder.append(lstResult.get(i));
                        strBuilder.append("\n");
                    }
                    final List<String> lstVersion = lstResult;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = null;
                            try {
                                alertDialog = new AlertDialog.Builder(AppMainTabActivity.this);
                                alertDialog.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.update_available) + "</font>"));
                                alertDialog.setMessage(getString(R.string.update_version, lstVersion.get(0)) + "\n" + strBuilder + getString(R.string.ask_update));
                                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.cyretro.golfhcp")));
                                        } catch (ActivityNotFoundException anfe) {
                                            GolfHCPCommon.handleException(anfe);
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp")));
                                        }
                                    }
                                });

                                alertDialog.setNegativeButton(getString(com.lany.picker.R.string.cancel),
                                        new DialogInterface.OnClickListener() {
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

    /**
     * Tag of the selected tab as last reported to the tab listener; it stays null until the first
     * tab is added.
     */
    public String getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    protected void onResume() {
        try {
            // Refreshes the ISMAC notifications on each resume with a fixed vi-VN language tag.
            ISMAC.getNotificationFromiSMAC(this,
                    new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), "vi-VN"),
                    null,
                    "MISAGolfHandicap");

            // The More tab at index 4 shows the ISMAC total as its badge, hidden when the total is
            // 0.
            if (ISMAC.GetTotalNotification(this) > 0)
            {
                final ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(4);
                item.tvNotification.setVisibility(View.VISIBLE);
                item.tvNotification.setText(Integer.toString(ISMAC.GetTotalNotification(this)));
            }
            else if (ISMAC.GetTotalNotification(this) == 0)
            {
                final ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(4);
                item.tvNotification.setVisibility(View.GONE);
            }

            // Badge counts are refreshed on each resume: unseen notifications and the pending
            // scorecard count.
            GetUnSeenNotificationTask unSeenNotificationTask = new GetUnSeenNotificationTask();
            unSeenNotificationTask.execute();

            CountAndGetSinglePendingScorecard task = new CountAndGetSinglePendingScorecard();
            task.execute();

            // Reapplies the cached golfer's language on each resume.
            int languageID = this.mCache.getPreferences_Golfer().getAppLanguage();
            this.mCache.setPreference_ChoosenLanguage(languageID);
            GolfHCPCommon.changeLanguage(AppMainTabActivity.this, languageID);


            // A golfer id scanned while away opens that timeline once on return.
            if (mIsCallGolferTimeline) {
                mIsCallGolferTimeline = false;
                pushGolferTimelineFragment(GolferTimelineFragment.newInstance(mGolferID));
            }

            // Pushes the journal detail returned with code 234 while journalFlight is non-null.
            if (journalFlight != null) {
                pushFragment(JournalDetailFragmentv2.newInstance(journalFlight, true, isGolferFlight, journalScoreCard));
            }

        }
        catch (Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
        // The migrate dialog covers this activity, so resuming here means it has been closed.
        isShowingMigrateDialog = false;
        super.onResume();
    }

    /**
     * Token sign-in for a golfer whose last login used OAuth. A missing provider, empty token or
     * expired token returns true at once, after starting a Google token refresh for gmail
     * accounts. Otherwise the stored token is sent: success or registration saves the session
     * cookies and returns true, an EXPIRED value refreshes and returns true, and a blocked, error,
     * null or other result sets isError and returns false. No stored expiry date sets isError and
     * returns false.
     */
    private boolean autLoginByToken() {

        boolean success = false;
        GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
        if(golfHCPCache.getPref_IsLastLoginByOAuth()){
            String token = golfHCPCache.getPref_AccessToken();
            int provider = golfHCPCache.getPref_OAuthProvider();
            Date expireDate = golfHCPCache.getPref_TokenExpireDate();
            Calendar currentDate = Calendar.getInstance();
            if(expireDate != null) {
                mCache.saveIsReLogin(false);
                // Example: a token expiring at 10:00 that is checked at 10:00 fails before(), so
                // it counts as expired.
                if(provider == -1 || GolfHCPCommon.isNullOrEmpty(token) || !currentDate.getTime().before(expireDate)){
                    if(isLoginByGmail(mCachedGolfer, provider)){
                        new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                    }
                    return true;
                }

                ObjectResult signInOAuthResult = null;
                HDCOAuthService service = new HDCOAuthService();
                try {
                    // Blocking network call, run from ReloginTask's background thread; an
                    // IOException leaves the result null and takes the isError path.
                    signInOAuthResult = service.signInOAuth(token, provider, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(signInOAuthResult != null) {
                    success = true;
                    if (signInOAuthResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue() &&
                            signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()){
                        isError = true;
                        success = false;
                    }
                    else if(signInOAuthResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                            (signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() || signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())){
                        // The session cookies from the OAuth service are persisted for later
                        // calls.
                        GolfHCPCache.getInstance().saveSharedPreferencesCookies(service.getCookieStore().getCookies());
                        success = true;
                    }
                    else if(signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.EXPIRED.getValue()){
                        if(isLoginByGmail(mCachedGolfer, provider)){
                            new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                        }
                        success = true;
                    }
                    else if(signInOAuthResult.getStatus() == GolfHCPEnum.SignInOAuthEnum.ERROR.getValue()){
                        isError = true;
                        success = false;
                    }
                    else {
                        isError = true;
                        success = false;
                    }
                }
                else {
                    isError = true;
                    success = false;
                }

            }
            else {
                isError = true;
            }
        }

        return success;
    }

    /**
     * True only for the Google provider with a non-empty email containing gmail.com.
     */
    private boolean isLoginByGmail(Golfer golfer, int provider){
        if (provider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() && golfer != null && !GolfHCPCommon.isNullOrEmpty(golfer.getEmail()) &&
                golfer.getEmail().contains("gmail.com")){
            return true;
        }
        return false;
    }

    /**
     * Static badge helper on the current tab host; the index picks the ItemTabbar child, and a
     * count of 0 or below hides the badge. Example: (3, 5) shows 5 on the notifications tab.
     */
    public static void showTabNotificationBadges(int tabIndex, int numberNotification) {
        ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(tabIndex);
        if (numberNotification > 0) {
            item.tvNotification.setVisibility(View.VISIBLE);
            item.tvNotification.setText(Integer.toString(numberNotification));
        } else {
            item.tvNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses token sign-in or the stored user name and password. On the password path, success
     * saves cookies and returns true, and a wrong password clears the OAuth flag and returns
     * false. A blocked golfer calls gotoLogin and returns false, and ReloginTask's false result
     * then calls gotoLogin again.
     */
    private boolean reLogin() {
        GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
        if(golfHCPCache.getPref_IsLastLoginByOAuth()){
            return autLoginByToken();
        }
        else {
            GolfHCPCache.getInstance().saveIsReLogin(false);
            AuthSvcClient authSvcClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            int result = 0;
            String email = golfHCPCache.getPreferences_UserName();
            String password = golfHCPCache.getPreferences_Password();
            try {
                // An IOException leaves result at 0, which then goes through the same comparisons.
                result = authSvcClient.loginJson(email, password, "", false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                GolfHCPCache.getInstance().saveSharedPreferencesCookies(authSvcClient.getCookieStore().getCookies());
                return true;
            } else if (result == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                mCache.setPref_IsLastLoginByOAuth(false);
                return false;
            } else if (result == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                gotoLogin();
            }
            return false;
        }

    }

    private void gotoReLoginActivity() {
        if (mCache.getPref_List_AccountInfor().size() > 0) {
            Intent intent = new Intent(this, ReloginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Broadcasts LocalBroadcast_ApplicationClose, starts ReloginActivity in a new cleared task
     * from the application context and finishes this activity. It is called from onCreate, reLogin
     * and ReloginTask.
     */
    private void gotoLogin() {
        try {
            Context c = GolfHCPApplication.getContext();
            Intent intent = new Intent(c, ReloginActivity.class);

            Intent intentBroadcast = new Intent("LocalBroadcast_ApplicationClose");

            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(GolfHCPApplication.getContext());
            bm.sendBroadcast(intentBroadcast);

            // NEW_TASK is needed because the application context, not this activity, starts
            // ReloginActivity; CLEAR_TASK drops the existing task under it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            c.startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * REGET Task
     */
    private class ReGetGoogleAccessTokenTask extends RetrieveTokenTask {
        public ReGetGoogleAccessTokenTask(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            try {
                // A non-empty token is stored with an expiry one hour from now, and ReloginTask
                // runs again to sign in with it; an empty result leaves the cache as it was.
                if (!GolfHCPCommon.isNullOrEmpty(accessToken)) {

                    mCache.setPref_AccessToken(accessToken);
                    Calendar calendar = Calendar.getInstance();
                    // Example: a token received at 14:20 is stored as expiring at 15:20.
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    mCache.setPref_TokenExpireDate(calendar.getTime());
                    new ReloginTask().execute();

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Replaces each tab view's click handling: tapping the selected tab pops it to its root, and
     * tapping another tab selects it. The index comes from the Integer tag set in initializeTabs.
     */
    private void setupOnClickTabItem() {
        try {
            int l = mTabHost.getTabWidget().getChildCount();
            for (int i = 0; i < l; i++) {
                mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            int index = Integer.valueOf(v.getTag().toString());

                            if (index == mTabHost.getCurrentTab()) {
                                popToTopFragment();
                            } else {
                                setCurrentTab(index);
                            }

                            // The golf button shows as selected only when index 2 is tapped.
                            myRelative.setSelected(index == 2);


                            // The see-more label stays only when the feed fragment is on top of
                            // the tab now current.
                            if ( !(mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment))
                                tvSeeMoreFeed.setVisibility(View.GONE);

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

    public static TabHost getTabHost() {
        return mTabHost;
    }

    public static RelativeLayout getTabGolf() {
        return myRelative;
    }

    /**
     * Static: acts on the views of the most recently created instance; a failure before onCreate
     * has set them is caught.
     */
    public static void showTabs() {
        try {
            lnPopupTabs.setVisibility(View.VISIBLE);
            lnButtonGolf.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public static void hideTabs() {
        try {
            lnPopupTabs.setVisibility(View.GONE);
            lnButtonGolf.setVisibility(View.GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Tab indicator with name and icon; its small red badge starts hidden.
     */
    private ItemTabbar createTabView(int tabImage, int tabName) {
        ItemTabbar tabItem = new ItemTabbar(AppMainTabActivity.this);
        tabItem.tvTabName.setText(getResources().getString(tabName));
        tabItem.ivTabIcon.setImageDrawable(getResources().getDrawable(tabImage));
        tabItem.tvbadge.setVisibility(View.GONE);
        return tabItem;
    }

    private ItemTabbarGolf createTabGolfView(int tabImage) {
        ItemTabbarGolf tabItemGolf = new ItemTabbarGolf(AppMainTabActivity.this);
        tabItemGolf.ivTabIcon.setImageDrawable(getResources().getDrawable(tabImage));
        return tabItemGolf;
    }

    /**
     * Builds five tabs in index order: feed 0, then either messages 1 and golf 2, or friends (tag
     * TAB_Booking) 1 and golf 2 when isGolfBooking is true, then notifications 3 and More 4. Each
     * indicator's tag holds its index for setupOnClickTabItem, and every tab's content is the one
     * shared frame.
     */
    public void initializeTabs() {
        TabHost.TabSpec spec;
        View tabView;

        spec = mTabHost.newTabSpec("TAB_NewsFeed");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_feed, R.string.tab_newsfeed_name_new);
        tabView.setTag(0);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        //tabGolf
        if(!isGolfBooking()) {

            spec = mTabHost.newTabSpec("TAB_Message");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_message, R.string.tab_message_name);
            tabView.setTag(1);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);

            spec = mTabHost.newTabSpec("TAB_Golf");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_golf, R.string.tab_golf_name_new);
            tabView.setTag(2);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);
        }
        else {

            spec = mTabHost.newTabSpec("TAB_Booking");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_friend, R.string.friend_label);
            tabView.setTag(1);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);

            spec = mTabHost.newTabSpec("TAB_Golf");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_golf_new, R.string.tab_golf_name_new);
            tabView.setTag(2);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);
        }

        spec = mTabHost.newTabSpec("TAB_Notifications");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_notification, R.string.tab_notifications_name_new);
        tabView.setTag(3);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        spec = mTabHost.newTabSpec("TAB_More");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_more, R.string.tab_more_name_new);
        tabView.setTag(4);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        // Offline launches start on the golf tab instead of the feed.
        if (GolfHCPCommon.checkConnection(this))
            setCurrentTabByTag("TAB_NewsFeed");
        else
            setCurrentTabByTag("TAB_Golf");

        // Here a missing jump code reads as 0, and only 1003 is handled. The extra is then
        // removed, so onNewIntent, called next from onCreate with the same intent, does not push
        // the score container a second time.
        int jumpToFragmentCode = this.getIntent().getIntExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", 0);
        if(jumpToFragmentCode==CODE_TO_SCORE_CARD){
            try {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                pushFragments("TAB_Golf", ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT,0,0 ),false,true);
                getIntent().removeExtra(EXTRA_JUMP_TO_FRAGMENT);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Opens golf. While a round is in progress it brings the quick-input or play activity to front
     * according to the stored play type; otherwise the shared course container is pushed onto the
     * golf stack without a slide. The golf stack is popped to its root first.
     */
    public void pushTabGolf() {
        try {
            setCurrentTabByTag("TAB_Golf");
            popToTopFragment();
            if (GolfHCPApplication.isPlaying()) {
                if (mCache.getPref_playType() == GolfHCPEnum.PlayGolfScreenEnum.INPUT_AFTER_PLAY.getValue()) {
                    Intent i = new Intent(AppMainTabActivity.this, QuickInputScoreActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else {
                    Intent i = new Intent(AppMainTabActivity.this, PlayGolfActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                }

            } else {
                // forward false means no slide animation; shouldAnimate true still records the
                // container on the golf stack.
                pushFragments(getCurrentTab(), courseContainerFragment, false, true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Selecting a different tab runs the tab change listener; selecting the current index does
     * nothing in TabHost.
     */
    public void setCurrentTab(int val) {
        mTabHost.setCurrentTab(val);
    }

    public void setCurrentTabByTag(String tag) {
        mTabHost.setCurrentTabByTag(tag);
    }

    /**
     * Core navigation step. When shouldAnimate is true the fragment is pushed onto the named tab's
     * stack; in either case it replaces the shared frame's content, with a right-to-left slide
     * when forward is true. The tab listener passes shouldAnimate false to re-show an existing top
     * without recording it twice. A commit after state is saved throws and is caught below.
     */
    public void pushFragments(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        try {
            tvSeeMoreFeed.setVisibility(View.GONE);
            if (shouldAnimate) {
                mStacks.get(tag).push(fragment);
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            if (forward) {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            ft.replace(R.id.realtabcontent, fragment);
            ft.commit();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Like pushFragments, but adds on top of the frame and also records the transaction on the
     * FragmentManager back stack under the class name. There is no catch here, so callers handle a
     * null stack from an unknown tag.
     */
    public void addFragments(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        if (shouldAnimate) {
            mStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (forward) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.add(R.id.realtabcontent, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    /**
     * Same as addFragments but commits allowing state loss, so the commit does not throw around a
     * saved state.
     */
    public void pushGolferTimelineFragment(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        if (shouldAnimate) {
            mStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (forward) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.add(R.id.realtabcontent, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment below the top and drops the top, sliding left to right. The element is
     * read before the pop, so index size-2 is the one beneath; example [A, B, C] shows B and
     * leaves [A, B]. A stack of one or zero makes elementAt throw.
     */
    public void popFragments() {
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

        mStacks.get(mCurrentTab).pop();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * Same pop; animate false gives the backward slide and true the forward slide.
     */
    public void popFragments(boolean animate) {
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (!animate)
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        else ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * Remove a last fragment on stack.
     */
    public void removeLastBackStrack() {
        // Drops the top entry without changing the displayed fragment; the root is never removed.
        if (mStacks.get(mCurrentTab).size() > 1) {
            mStacks.get(mCurrentTab).pop();
        }
    }

    /**
     * Removes by position counted from the bottom, where 0 is the root; out-of-range indexes are
     * ignored and the display is unchanged.
     */
    public void removeFragmentBackStrack(int index) {
        if (mStacks.get(mCurrentTab).size() > index && index >= 0) {
            mStacks.get(mCurrentTab).remove(index);
        }
    }

    public int getBackStrackCount() {
        return mStacks.get(mCurrentTab).size();
    }

    /**
     * Pops until a fragment of the given class is on top or only the root remains, then shows that
     * top. Classes are matched by name ignoring case. Example: [Feed, List, Detail, Edit] with
     * Detail leaves [Feed, List, Detail] and shows Detail, while a class not in the stack leaves
     * [Feed]. A stack of one is left as it is.
     */
    public void popToFragment(Class<?> fClass) {
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).lastElement();
            while (mStacks.get(mCurrentTab).size() > 1 && fragment != null && !fragment.getClass().getName().equalsIgnoreCase(fClass.getName())) {
                removeLastBackStrack();
                fragment = mStacks.get(mCurrentTab).lastElement();
            }
            fragment = mStacks.get(mCurrentTab).lastElement();
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.realtabcontent, fragment);
                ft.commit();
            }
        }
    }

    /**
     * Keeps only the root and shows it; with one or zero entries nothing is committed. When called
     * before setCurrentTabByTag, as most routes here do, it acts on the tab that was current, not
     * the target.
     */
    public void popToTopFragment() {
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).elementAt(0);
            while (mStacks.get(mCurrentTab).size() > 1) {
                mStacks.get(mCurrentTab).pop();
            }

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.realtabcontent, fragment);
            ft.commit();
        }
    }

	public void onDeleteJournal() {
		try {
			// Drops the top entry after a journal is deleted without touching the displayed
			// fragment; the root is kept.
			if (!mStacks.get(mCurrentTab).isEmpty() && mStacks.get(mCurrentTab).size() > 1)
				mStacks.get(mCurrentTab).pop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
        // Back is ignored entirely while the first-run flag is still set.
        if(MISACache.getInstance().getBoolean("IsFirstRun", true)){
            return;
        }
		// The top fragment, which must be a BaseFragment for this cast, gets the first chance.
		// When it does not consume the press: at a tab root, the feed's root handles it or another
		// tab switches to the feed, and a double press within two seconds exits; deeper in a
		// stack, the top is popped.
		if (!((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
			if (mStacks.get(mCurrentTab).size() == 1) {
				if (mCurrentTab.equals("TAB_NewsFeed")) {
					if (mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment)
						((NewsFeedWithNewsFragment) mStacks.get(mCurrentTab).lastElement()).onBackHandle(true);
				} else {
					mTabHost.setCurrentTab(0);
					enableBack = false;
				}

				// Example: a first press at 0 ms arms the flag and shows the toast; a second press
				// at 1500 ms exits and broadcasts app close; a press at 2500 ms only arms it
				// again.
				if (mBackPressedOnce) {
					super.onBackPressed();
					// The last-use time and the update flag are recorded before the close
					// broadcast.
					mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
					MISACache.getInstance().setShowUpdateApp(false);
					raiseLocalBroadcast_ApplicationClose();
				} else if (enableBack) {
					mBackPressedOnce = true;
					Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mBackPressedOnce = false;
						}
					}, 2000);
				}

				// Once the feed fragment is on top, the next root press may arm the exit again.
				if (mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment) {
					enableBack = true;
				}
			} else {
				// The news detail restarts its slide before being popped.
				if (mStacks.get(mCurrentTab).lastElement() instanceof NewsDetailFragment) {
					((NewsDetailFragment) mStacks.get(mCurrentTab).lastElement()).startSlide();
				}

				popFragments();
			}
		} else if (((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
			// The fragment is asked once more before the extra handling below

			if (mStacks.get(mCurrentTab).lastElement() instanceof MatchScoreDetailsFragment) {
				// When the fragment consumed the press and was a match score detail, a round in
				// progress brings the play activity back to front.
				try {
					if (GolfHCPApplication.isPlaying()) {
						Intent intent = new Intent(this, PlayGolfActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			} else if (mStacks.get(mCurrentTab).lastElement() instanceof UpdateGolferInfoFragment) {
				((UpdateGolferInfoFragment) mStacks.get(mCurrentTab).lastElement()).onBackPress();
			} else if (mStacks.get(mCurrentTab).lastElement() instanceof JournalDetailFragmentv2) {
				// The journal and score card are cloned before the pop, so the flight view opened
				// 330 ms later works on copies taken from the fragment.
				JournalDetailFragmentv2 fragment = (JournalDetailFragmentv2) mStacks.get(mCurrentTab).lastElement();
				JournalScoreCard cloneScoreCard = (JournalScoreCard) GolfHCPCommon
						.cloneObj(fragment.journalScoreCard);

				Journal cloneJournal = (Journal) GolfHCPCommon.cloneObj(fragment.mJournal);
				popFragments();

				new Handler(getMainLooper()).postDelayed(() -> {
					try {
						fragment.viewScoreDetailFlight(cloneScoreCard, cloneJournal);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}, 330);

			}
		}
	}

	/**
	 * Other screens listen for this local broadcast to close.
	 */
	public void raiseLocalBroadcast_ApplicationClose() {
		try {
			Intent _broadcastIntent = new Intent("LocalBroadcast_ApplicationClose");
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(_broadcastIntent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Nothing is routed while the current tab has no fragments, and this early return also
			// skips the super call.
			if (mStacks.get(mCurrentTab).size() == 0) {
				return;
			}
			// Result code 10010 carries a scanned golfer id under ScanQRCodeResult, and onResume
			// opens that timeline. This tests resultCode, so it applies together with the
			// request-code branches below.
			if (resultCode == 10010) {
				mIsCallGolferTimeline = true;
				mGolferID = data.getStringExtra("ScanQRCodeResult");
			}
			// Code 99 is the phone edit screen from phoneLogin; a null data Intent or a missing
			// mobile dialog throws and is caught.
			if (requestCode == 99) {
				mPhone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);
				System.out.println("mPhone ==== " + mPhone);
				edMobile.setText(mPhone);
				// A non-empty number gives Update the success icon and primary color, an empty one
				// the deny icon; either way Update becomes clickable and saves mPhone.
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
					public void onClick(View v) {
						callUpdateInforGolferMobile();
						dialog.dismiss();
					}
				});
			} else if (requestCode == APP_REQUEST_CODE_EMAIL) {
				// A null email leaves the field unchanged but Update is still enabled below.
				mEmail = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
				if (mEmail != null) {
					edEmail.setText(mEmail);
				}
				if (!GolfHCPCommon.isNullOrEmpty(mEmail)) {
					tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_dialog_update, 0, 0);
					tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else {
					tvUpdateEmail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_deny_email, 0, 0);
					tvUpdateEmail.setTextColor(getResources().getColor(R.color.colorSecondaryText));
				}
				tvUpdateEmail.setClickable(true);
				tvUpdateEmail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callUpdateInforGolferEmail();
						dialog.dismiss();
					}
				});
			} else if (requestCode == 234) {
				// Code 234 returns a flight journal; the fields are cleared first so a cancelled
				// result leaves nothing for onResume to open.
				journalFlight = null;
				if (resultCode == Activity.RESULT_OK) {
					journalFlight = (Journal) data.getSerializableExtra("KEY_JOURNAL");
					journalScoreCard = (JournalScoreCard) data
							.getSerializableExtra("KEY_JOURNALSCORECARD");
					isGolferFlight = data.getBooleanExtra(
							"KEY_FLIGHT", false);
				}

			} else {
				// Other request codes go to the top fragment of the current tab, and then to super
				// below.
				mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Crop result to bitmap to upload; a missing bitmap stops without a message.
	 */
	public void uploadImageAfterCrop(Intent data) {
		try {
			Bitmap bitmap = getBitmapAfterCropImage(data);
			if (bitmap == null) {
				return;
			}
			uploadImage(bitmap);
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Null data gives null; otherwise the cropped image's Uri is decoded through MediaStore.
	 */
	public Bitmap getBitmapAfterCropImage(Intent data) {
		Bitmap bitmap = null;
		if (data != null) {
			CropImage.ActivityResult retCrop = CropImage.getActivityResult(data);
			Uri resultUri = retCrop.getUri();
			bitmap = getBitmapFromUri(resultUri);
		}
		return bitmap;
	}

	/**
	 * A null Uri or a decode failure returns null.
	 */
	public Bitmap getBitmapFromUri(Uri imageURI) {
		Bitmap bitmap = null;
		try {
			if (imageURI != null) {
				bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageURI);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return bitmap;
	}

	/**
	 * Offline shows a toast and uploads nothing.
	 */
	private void uploadImage(Bitmap bitmap) {
		try {

			boolean isConnected = GolfHCPCommon.checkConnection(this);
			if (!isConnected) {
				Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
				return;
			}

			UpdateAvatarTask task = new UpdateAvatarTask(bitmap);
			task.execute();

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Stores the email from the edit screen as a real, non-random address in the cached golfer and
	 * cache, then sends the golfer to the server.
	 */
	private void callUpdateInforGolferEmail() {
		mCachedGolfer = GolfHCPCommon.getCachedGolfer();
		mCachedGolfer.setEmail(mEmail);
		mCachedGolfer.setIsRandomEmail(false);
		mCache.setPreferences_Golfer(mCachedGolfer);
		UpdateNumberInfoGolferTask updateNumberInfoGolferTask = new UpdateNumberInfoGolferTask();
		updateNumberInfoGolferTask.execute(mCachedGolfer);
	}

	/**
	 * Sets the number on the cached golfer copy and sends it; on success the update task writes
	 * the golfer it sent into the cache.
	 */
	private void callUpdateInforGolferMobile() {
		mCachedGolfer = GolfHCPCommon.getCachedGolfer();
		mCachedGolfer.setMobile(mPhone);
		UpdateNumberInfoGolferTask updateNumberInfoGolferTask = new UpdateNumberInfoGolferTask();
		updateNumberInfoGolferTask.execute(mCachedGolfer);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A missing code reads as -1. setIntent is not called here, so getIntent in the chat
            // connection receiver still returns the launch intent.
            int jumpToFragment = intent.getIntExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", -1);
            if (jumpToFragment == CODE_TO_PLAY_GOLF) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
            } else if (jumpToFragment == CODE_TO_MORE) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
            } else if (jumpToFragment == CODE_TO_NEWS_FEED) {
                popToTopFragment();
                setCurrentTabByTag("TAB_NewsFeed");
            } else if (jumpToFragment == CODE_TO_SCORE_CARD) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                // The score container becomes part of the golf stack without a slide.
                pushFragments("TAB_Golf", ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT, 0, 0), false, true);
            } else {

                if (jumpToFragment != -1) {
                    // Any non-tab jump code means a notification was opened, so the next unseen
                    // refresh hides the notifications badge.
                    isHideNumberUnRead = true;
                }
                String strData = intent.getStringExtra("DATA_EXTRA");
                // An unknown value gives null, and only the exit transition below runs.
                NotificationActionTypeEnum notificationActionType = NotificationActionTypeEnum.getActionTypeEnum(jumpToFragment);
                if (notificationActionType != null) {

                    switch (notificationActionType) {
                        case TournamentSelfRegisterSuccess: {
                            //Thông báo đăng ký tham gia giải đấu thành công
                            try {
                                // The payload JSON carries the tournament id as a string in
                                // nameValuePairs; a non-numeric id throws NumberFormatException,
                                // which is caught.
                                ResponsePushTournament responsePushTournament = GolfHCPCommon.createGson().fromJson(strData, ResponsePushTournament.class);
                                if (responsePushTournament != null && responsePushTournament.getNameValuePairs() != null && responsePushTournament.getNameValuePairs().getTournamentId() != null) {
                                    String tournamentID = responsePushTournament.getNameValuePairs().getTournamentId();
                                    popToTopFragment();
                                    // Pushed onto whichever tab is current after the pop; no tab
                                    // switch is made for tournament pushes.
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
                                // Group registration and player info updates open the tournament
                                // detail rather than the registration screen.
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
                        case ReporedScoreCard:
                        case RequestMarkScoreCard:
                        case MarkedScoreCard:
                            //Cua man them tab notification
                        case LIKE_JOURNAL:
                        case COMMENT_JOURNAL:
                        case ALSO_COMMENT:
                        case CONGRATULATION_WEEK_CHAMPION:
                        case CONGRATULATION_BEST_GROSS:
                        case COMMENT_IN_TAG:
                        case TAG_IN_POST: {
                            // For these journal-related actions the whole payload is the journal
                            // id, opened on the notifications tab.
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
                            // The payload parses to FindPlay, and its schedule id goes through
                            // openPlaySchedule, which does nothing if a schedule was already
                            // opened in this activity.
                            FindPlay findPlay = GolfHCPCommon.createGson().fromJson(strData, FindPlay.class);
                            playScheduleID = findPlay.getPlayScheduleID();
                            Log.e("ScheduleInfoFragment", "playScheduleID");
                            openPlaySchedule();
                            break;
                        }
                        case HAVE_PENDING_SCORE: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // Pending scores open the score container from the notifications tab.
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                            break;
                        }
                        case REQUEST_FRIEND: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // Friend management is pushed straight onto the notifications stack
                            // without a slide.
                            pushFragments("TAB_Notifications", FriendManagementFragmentv2.newInstance(2), false, true);
                            break;
                        }
                        case ACCEPTED_FRIEND:
                        case HaveAcceptedFriend: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // For accepted friends the payload is the golfer id whose timeline
                            // opens.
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
                            // A new join request opens the request list for the group; the other
                            // group actions load the group and open its detail or timeline
                            // according to membership.
                            Group group = GolfHCPCommon.createGson().fromJson(strData, Group.class);
                            if (group != null) {
                                if (notificationActionType == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP) {
                                    pushFragment(GroupMemberRequestFragment.newInstance(group));
                                } else
                                    loadGroupInfor(group.getGroupID());
                            }
                        }
                        break;
                        case ReplyCommentJournal:
                        case COMMENT_REPLY_COMMENT: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // Reply actions carry a journal id and a comment id. With a comment id
                            // the replies screen opens, otherwise the journal; example: journal 42
                            // with comment 7 opens the replies to comment 7 of journal 42.
                            vn.com.cyretro.model.ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, vn.com.cyretro.model.ExtraData.class);
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            if (commentID != null) {
                                pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                            } else
                                viewNotifyJournal(journalID);
                            break;
                        }
                        case LikeReplyCommentJournal: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            vn.com.cyretro.model.ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, vn.com.cyretro.model.ExtraData.class);
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            if (commentID != null) {
                                pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                            } else
                                viewNotifyJournal(journalID);
                            break;
                        }
                        case MENTION_IN_COMMENT: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            vn.com.cyretro.model.ExtraData extradata = GolfHCPCommon.createGson().fromJson(strData, vn.com.cyretro.model.ExtraData.class);
                            String journalID = extradata.getJournalID();
                            String commentID = extradata.getCommentID();
                            // A mention opens the replies screen only when it is in a reply; a
                            // mention in a top-level comment opens the journal.
                            boolean isReplyComment = extradata.isReplyComment();
                            if (commentID != null) {
                                if (isReplyComment) {
                                    pushFragment(RepliesFragment.newInstance(Long.valueOf(journalID), Long.valueOf(commentID), true));
                                } else
                                    viewNotifyJournal(journalID);
                            } else
                                viewNotifyJournal(journalID);
                            break;
                        }
                        case NOTICATION_WELCOME: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            break;
                        }
                        case REMIND_USE:
                            // Reminder to use the app goes through the same golf entry as the
                            // centre button.
                            pushTabGolf();
                            break;
                        case COURSE_SUGGEST_TEETIME: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            // A suggested tee time returns to the feed root, then looks up the
                            // booking to open the suggestion or booking info.
                            SuggestTeeTimeNotification notification = GolfHCPCommon.createGson().fromJson(strData,
                                    SuggestTeeTimeNotification.class);
                            if (notification != null) {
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

                                // The booking data sits in a nameValuePairs member; getJSONObject
                                // throws JSONException when that member is missing, and it is
                                // caught below.
                                JSONObject jsonObject = new JSONObject(strData);
                                jsonObject = jsonObject.getJSONObject("nameValuePairs");
                                if (jsonObject == null) {
                                    break;
                                }
                                ExtraDataBooking extraDataBooking = GolfHCPCommon.createGson().fromJson(jsonObject.toString(), ExtraDataBooking.class);
                                if (extraDataBooking == null) {
                                    break;
                                }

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
                            // A positive pending id opens the pending scorecard; otherwise a
                            // positive scorecard id opens the saved one; with neither, nothing
                            // opens.
                            VerifyScorecard verifyScorecard = GolfHCPCommon.createGson().fromJson(strData, VerifyScorecard.class);
                            int pendingID = verifyScorecard.getPendingID();
                            int scorecardID = verifyScorecard.getScorecardID();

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
                            // A chat push is ignored while chat is disconnected; the connection
                            // receiver can still open the chat named by the launch intent later.
                            if (MilatroChatManagement.getInstance().isConnected()) {
                                startChatFragment(strData);
                            }
                            break;

                        case SYNCCOMPLETE: {
                            // More is selected first here, so its own stack is reduced to the root
                            // before the golfer's timeline is pushed.
                            setCurrentTabByTag("TAB_More");
                            popToTopFragment();
                            pushFragment(GolferTimelineFragment.newInstance(mCache.getPreferences_Golfer().getGolferID()));
                            break;
                        }
                        case PROMOTION_FUNC: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            // The screen id picks booking, search or More; any other value opens
                            // the promotion's Android deep link 500 ms later through viewLink.
                            NotificationPromotion notificationPromo = GolfHCPCommon.createGson().fromJson(strData, NotificationPromotion.class);
                            if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_BOOKING.getValue()) {
                                viewBooking();
                            } else if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_SEARCH.getValue()) {
                                viewSearch();
                            } else if (Integer.valueOf(notificationPromo.getScreenID()) == TypePromotionEnum.PROMOTION_MORE.getValue()) {
                                viewMore();
                            } else {
                                viewLink(notificationPromo);
                            }

                            // After the screen is chosen, the care-notification update is sent for
                            // this push id in the background.
                            updateCareNotification(notificationActionType.getValue(), notificationPromo.getPushNotificationID());
                        }
                        break;
                        case SCORECARD_TO_VHANDICAP: {
                            // Feed is selected, popped to its root, and score entry is pushed on
                            // top.
                            setCurrentTabByTag("TAB_NewsFeed");
                            popToTopFragment();
                            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
                        }
                        break;
                        case CONGRATULATIONS: {
                            NotificationRanking noti = GolfHCPCommon.createGson().fromJson(strData, NotificationRanking.class);
                            // The rank type in the payload is one higher than the TypeRankEnum
                            // value. Example: a payload rank of 2 gives 1, which opens the ranking
                            // whose enum value is 1; no match opens nothing.
                            int rankNumber = noti.getRankType();
                            int rankType = rankNumber - 1;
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
                        case LIKE_COMMENT:
                        case HIGH_SCORE: {
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");

                            vn.com.cyretro.model.ExtraData extraData = GolfHCPCommon.createGson().fromJson(strData, vn.com.cyretro.model.ExtraData.class);
                            String journalID = extraData.getJournalID();

                            // Opens the journal only when a non-empty journal id is present.
                            if (journalID != null && !journalID.isEmpty()) {
                                viewNotifyJournal(journalID);
                            }
                        }
                        break;
                        case AUTO_ADD_FRIEND: {
                            // Auto-added friends open the timeline of the golfer id in the
                            // payload.
                            vn.com.cyretro.model.ExtraData extraData = GolfHCPCommon.createGson().fromJson(strData, vn.com.cyretro.model.ExtraData.class);
                            popToTopFragment();
                            setCurrentTabByTag("TAB_Notifications");
                            pushFragment(GolferTimelineFragment.newInstance(extraData.getGolferID()));
                            break;
                        }
                        case ReviewScorecard:
                        case RemindReviewScorecard: {
                            // Review reminders open the pending scorecard by its pending id.
                            VerifyScorecard verifyScorecard = GolfHCPCommon.createGson().fromJson(strData, VerifyScorecard.class);
                            directToDetailScorecard(verifyScorecard.getPendingID());
                            break;
                        }
                        default:
                            // Known action types without their own case return to the feed root.
                            popToTopFragment();
                            setCurrentTabByTag("TAB_NewsFeed");
                            break;
                    }
                }
            }

            // Applied after each routed intent, including the launch intent passed in from
            // onCreate.
            this.overridePendingTransition(0, R.anim.slide_out_to_right);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the pending scorecard with the pushed-from flag set and a forward slide.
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

            // Offline returns at once. A non-empty suggested tee-time list opens
            // SuggestTeeTimeActivity and an empty or missing one opens the booking info; a failed
            // call or an empty body opens nothing.
            if (!MISACommon.checkConnection(this)) {
                return;
            }
            Call<BaseResultEntity<BookingHistoryDetail>> call = ServiceRetrofit.newIntance().getListBookingHistoryDetail(bookingid);
            call.enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {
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

    /**
     * The booking detail is passed as a Gson JSON string in a Bundle.
     */
    private void startSuggestTeeTimeActivity(BookingHistoryDetail bookingHistoryDetail) {
        Intent intent1 = new Intent(this, SuggestTeeTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BOOKING_HISTORY_DETAIL",
                new Gson().toJson(bookingHistoryDetail));
        intent1.putExtras(bundle);
        startActivity(intent1);
    }

    /**
     * function open chat khi co thong bao ban chat
     */
    private void startChatFragment(String sid) {
        // Marked first, even when offline, so the connection receiver no longer opens the launch
        // intent's chat.
        isReceivePushMilatro = true;

        if (GolfHCPCommon.checkConnection(this)) {
            // The conversation is looked up by sid, and on success a ChatFragment carrying it is
            // pushed onto the current tab.
            MilatroChatManagement.getInstance().getConversationBySid(sid, new CallbackListener<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    try {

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
        // Offline returns at once; otherwise the update runs on a plain background thread, and its
        // exceptions go to handleException.
        try {
            if (!MISACommon.checkConnection(this)) {
                return;
            }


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


    /**
     * phương thức hiển thị bảng tin, cuộn xuống phần bình luận
     *
     * @param journalID
     * @param groupID
     * @throws JSONException
     */

    private void viewNotifyJournalFocusComment(long journalID, long groupID) throws JSONException {
        try {
            GetJournalFocusCommentByIDAsyncTask getJournalFocusCommentByIDAsyncTask = new GetJournalFocusCommentByIDAsyncTask(journalID,
                    groupID, 1) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        pDialog = new CustomProgressDialog(AppMainTabActivity.this);
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            Fragment fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);
                            ((JournalDetailFragmentv2) fragment).setAutoScrollToBottom(true);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }


                    }
                    super.onPostExecute(result);

                }
            };
            if (GolfHCPCommon.checkConnection(AppMainTabActivity.this)) {
                getJournalFocusCommentByIDAsyncTask.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * phương thức chuyển đến bảng tin khi click vào notification từ bảng tin
     *
     * @param journalID
     * @throws JSONException
     */
    private void viewNotifyJournal(String journalID) throws JSONException {
        try {
            // The id must be a decimal string, since Long.valueOf throws NumberFormatException
            // otherwise, which is caught below. A progress dialog covers the load; on success the
            // journal's JSON content is expanded and its detail pushed onto the current tab.
            GetJournalByIDAsync getJournalByIDAsync = new GetJournalByIDAsync(Long.valueOf(journalID)) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        pDialog = new CustomProgressDialog(AppMainTabActivity.this);
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            Fragment fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }
            };
            // Offline, the fetch is not started and nothing opens.
            if (GolfHCPCommon.checkConnection(AppMainTabActivity.this)) {
                getJournalByIDAsync.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Parses the journal's JSON content into a JournalContent, turns its nested photo JSON into
     * full image URLs in the same order, and attaches the result to the journal. A null journal or
     * empty content does nothing, and a parse error leaves the journal unchanged.
     */
    private void getPhotoContent(Journal journal) {
        if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
            try {
                JournalContent morejournalContent = GolfHCPCommon.createGson().fromJson(journal.getJournalContent(),
                        JournalContent.class);
                if (morejournalContent != null) {
                    if (!GolfHCPCommon.isNullOrEmpty(morejournalContent.getContent())) {
                        morejournalContent.setContent(morejournalContent.getContent());
                    }

                    if (!TextUtils.isEmpty(morejournalContent.getPhotoContent())) {
                        // The photo list is a JSON array string inside the content JSON, parsed
                        // with a TypeToken for ArrayList of PhotoContent.
                        morejournalContent.listPhoto = GolfHCPCommon.createGson().fromJson(morejournalContent.getPhotoContent(),
                                new TypeToken<ArrayList<PhotoContent>>() {
                                }.getType());
                        if (morejournalContent.listPhoto != null && morejournalContent.listPhoto.size() > 0) {
                            String[] arrPhotoName = new String[morejournalContent.listPhoto.size()];
                            for (int i = 0; i < morejournalContent.listPhoto.size(); i++) {
                                PhotoContent photoContent = morejournalContent.listPhoto.get(i);
                                if (photoContent != null) {
                                    // Each URL is built from the photo's name and its golfer,
                                    // album, group, course and photo type; a null entry leaves
                                    // null at that position.
                                    arrPhotoName[i] = GolfHCPCommon.getGolfImageURL(photoContent.getPhotoName(), photoContent.getGolferID(), photoContent.getAlbumID(), photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType());
                                }
                            }
                            morejournalContent.setPhotoURLList(arrPhotoName);
                        }
                    }
                    journal.setJournalContentObject(morejournalContent);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Both receivers are registered with LocalBroadcastManager; onDestroy unregisters both.
     */
    private void registerBroadCast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(LocalBroadcast_ReceiveNotification,
                new IntentFilter("LocalBroadcast_ReceiveNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(connectMilatroReceiver,
                new IntentFilter(Notify.CONNECTION_CONNECTED.getValue()));
    }


    // kiểm tra nếu có tin nhắn chưa đọc thì notify icon chat trong bảng tin
    private void checkUnreadMessage() {
        // The unread total arrives on a callback and is applied on the UI thread: this activity
        // becomes the chat change listener, and the feed tab's top, if it is the feed fragment,
        // receives the count.
        MilatroChatManagement.getInstance().checkConversationUnread(new INotifyConversationUnread() {
            @Override
            public void onNotify(final int totalUnread) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MilatroChatManagement.getInstance().setChangeListener(AppMainTabActivity.this);
                                // Reads the feed stack directly by tag, whichever tab is current;
                                // an empty feed stack throws and is caught.
                                Fragment fragment = mStacks.get("TAB_NewsFeed").lastElement();
                                if (fragment != null && fragment instanceof NewsFeedWithNewsFragment) {
                                    ((NewsFeedWithNewsFragment) fragment).notifyChat(totalUnread);
                                }
                            } catch (Exception e1) {
                                GolfHCPCommon.handleException(e1);
                            }
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * Stores the fetched friend list in the cache, then calls the optional completion listener.
     */
    public class GetAllFriendOfCurrentGolferTask extends GetAllFriendTask {

        private IGetAllFriendComplete getAllFriendComplete;

        public void setGetAllFriendComplete(IGetAllFriendComplete listener) {
            getAllFriendComplete = listener;
        }

        @Override
        protected void onPostExecute(List<GolferMini> listResult) {
            try {
                super.onPostExecute(listResult);
                GolfHCPCache.getInstance().setPreferences_AllFriend(listResult);
                if (getAllFriendComplete != null) {
                    getAllFriendComplete.onComplete();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * A null callback just refreshes the cached friend list.
     */
    public void getAllFriend(IGetAllFriendComplete callBack) {
        try {
            GetAllFriendOfCurrentGolferTask getAllFriendOfCurrentGolferTask = new GetAllFriendOfCurrentGolferTask();
            if (callBack != null) {
                getAllFriendOfCurrentGolferTask.setGetAllFriendComplete(callBack);
            }
            getAllFriendOfCurrentGolferTask.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public interface IGetAllFriendComplete {
        void onComplete();
    }

    /**
     * Method open link notifi (deeplink)
     *
     * @param notificationPromotion
     */
    public void openLinkNotifi(NotificationPromotion notificationPromotion) {
        try {
// chuyển về dạng url mở
            Uri uri = Uri.parse(notificationPromotion.getDeeplinkAndroid());
            // Query parameters from the promotion's Android deep link: course id, screen code,
            // play date and tee-time index.
            String courseId = uri.getQueryParameter("courseID");
            String screen = uri.getQueryParameter("screen");
            String sDatePlay = uri.getQueryParameter("date");
            String teeTimeIndex = uri.getQueryParameter("teeTimeIndex");
            uri.getQueryParameter("holeCount");
            uri.getQueryParameter("timePlay");
            Intent intent = null;
            // Course search gets this reformatted date; screens 5 to 7 pass the raw yyyy-MM-dd
            // value.
            String strDate = GolfHCPCommon.convertDateToString(GolfHCPDateHelper.stringToDate(sDatePlay, "yyyy-MM-dd"));
            // Screen codes: 0 feed, 1 booking tab (or the promotion website when booking is off),
            // 2 course search, 3 More, 4 best-net ranking, 5 and 6 course booking detail with a
            // tee time, 7 promotion booking. A missing screen parameter makes parseInt throw,
            // which is caught below.
            if (Integer.parseInt(screen) == 0) {
                popToTopFragment();
                setCurrentTabByTag("TAB_NewsFeed");
                setCurrentTab(0);
            } else if (Integer.parseInt(screen) == 1) {
                if (isGolfBooking()) {
                    popToTopFragment();
                    setCurrentTabByTag("TAB_Booking");
                    setCurrentTab(1);
                } else {
                    openWebview(notificationPromotion);
                }

            } else if (Integer.parseInt(screen) == 2) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, SearchCourseActivity.class);
                intent.putExtra("KEY_DATE", strDate);
            } else if (Integer.parseInt(screen) == 3) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                setCurrentTab(4);
            } else if (Integer.parseInt(screen) == 4) {
                // The ranking is pushed onto the current tab without popping or switching.
                Fragment fragment = RanKingContainerFragment.getInstance(GolfHCPEnum.TypeRankEnum.BEST_NET.getValue());
                pushFragment(fragment);
            } else if (Integer.parseInt(screen) == 5) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                // A missing courseID or teeTimeIndex makes Integer.valueOf throw
                // NumberFormatException, caught below, so the screen does not open.
                intent = new Intent(AppMainTabActivity.this, DetailCourseBookingActivity.class);
                intent.putExtra(KEY_DEEPLINK, true);
                intent.putExtra(EXTRA_PASS_COURSE_DATE, sDatePlay);
                intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseId)); // courseID
                intent.putExtra(EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teeTimeIndex));


            } else if (Integer.parseInt(screen) == 6) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, DetailCourseBookingActivity.class);
                intent.putExtra(KEY_DEEPLINK, true);
                intent.putExtra(EXTRA_PASS_COURSE_DATE, sDatePlay);
                intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseId));
                intent.putExtra(EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teeTimeIndex));
            } else if (Integer.parseInt(screen) == 7) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, BookingActivity.class);
                intent.putExtra("DateBooking", sDatePlay);
                intent.putExtra(TYPE_BOOKING, GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
            }

            // chỉ mở màn hình mới khi deeplink yêu cầu
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Schedules openLinkNotifi 500 ms later, keeping the runnable and handler in fields so
     * onDestroy can cancel it; a later call replaces both, so only the newest is cancelled.
     */
    public void viewLink(final NotificationPromotion notificationPromotion) {
        try {
            runnable = new Runnable() {
                public void run() {
                    try {
                        // An empty deep link opens nothing.
                        if (!TextUtils.isEmpty(notificationPromotion.getDeeplinkAndroid())) {
                            openLinkNotifi(notificationPromotion);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            handler = new Handler();
            handler.postDelayed(runnable, 500L);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void openWebview(NotificationPromotion notificationPromotion) {
        try {
            if (URLUtil.isHttpsUrl(notificationPromotion.getUrlWebsite()) || URLUtil.isHttpUrl(notificationPromotion.getUrlWebsite())) {
                onClickLink(notificationPromotion.getUrlWebsite());
            } else {
                onClickLink("http://" + notificationPromotion.getUrlWebsite());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * show webview
     *
     * @param path
     */
    public void onClickLink(String path) {
        try {
            // ẩn bàn phím
            GolfHCPCommon.hideSoftKeyboard(this);
            // An empty path only hides the keyboard.
            if (!TextUtils.isEmpty(path)) {
                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(this, path);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Đi tới more
     */
    public void viewMore() {
        // Pops the previous tab to its root, selects More and pushes the caddie More screen.
        try {
            popToTopFragment();
            setCurrentTabByTag("TAB_More");
            pushFragment(new MoreFragmentCaddie());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * phương thức chuyển đến giao diện tìm kiếm sân golf
     */
    public void viewSearch() {
        // Selects golf and pushes the course container on its search tab without popping first.
        try {
            setCurrentTabByTag("TAB_Golf");
            pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    // chuyển đến chức năng nhập điểm
    public void gotoScoreFragment() {
        // Score entry is pushed onto the feed tab's stack on top of whatever is already there.
        try {
            setCurrentTabByTag("TAB_NewsFeed");
            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 0));


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * With booking enabled it only selects the booking tab; otherwise a new feed fragment is
     * pushed onto the feed stack above the existing ones.
     */
    public void viewBooking() {
        try {
            if (isGolfBooking()) {
// chuyển đến chức năng đặt sân
                setCurrentTabByTag("TAB_Booking");
            } else {
                //chuyển vể bảng tin
                setCurrentTabByTag("TAB_NewsFeed");
                pushFragment(NewsFeedWithNewsFragment.newInstance());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Tải thông tin nhóm
     *
     * @param groupID
     */
    private void loadGroupInfor(final long groupID) {
        // Loads the group in the background and pushes its detail or timeline; see
        // LoadGroupInfoAsynTask.
        LoadGroupInfoAsynTask loadGroupInfoAsynTask = new LoadGroupInfoAsynTask(groupID);
        loadGroupInfoAsynTask.execute();

    }

    /**
     * Sends the stored payment tracking entries, if any, and clears them once the server answers
     * with the SUCCESS code; a failed call leaves them for the next try. Runs from onCreate and on
     * first selection of the booking tab.
     */
    private void trackingLog() {
        try {
            Log.d("TrackLog", "init: ");
            GolfHCPCache mCache = GolfHCPCache.getInstance();
            List<ActivityObject> mActivities = mCache.getListTrackLogPayment();
            if (mActivities != null && mActivities.size() > 0) {
                Log.d("TrackLog", "objeect ");
                ServiceRetrofit.newIntance().postActivityTracking(mActivities).enqueue(new BaseService<>(AppMainTabActivity.this, new BaseService.ICallBackService<BaseResultEntity<ActivityObject>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<ActivityObject>> call, Response<BaseResultEntity<ActivityObject>> response) {
                        try {
                            if (response != null && response.body() != null) {
                                if (response.body().getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                    Log.d("TrackLog", "trackingLog22222: " + response.code());
                                    mCache.clearTrackLog();
                                }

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
     * Dims the frame through its foreground drawable's alpha (120 of 255); the layout must give
     * the frame a foreground, since a null one throws here.
     */
    public void dimScreen() {
        mFrame.getForeground().setAlpha(120);
    }

    /**
     * Alpha 0 makes the foreground fully transparent.
     */
    public void brightScreen() {
        mFrame.getForeground().setAlpha(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("VIDEO","onDestroy");
        try {
            // Unregisters both receivers and EventBus, records the last-use time and cancels a
            // pending viewLink run.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(LocalBroadcast_ReceiveNotification);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectMilatroReceiver);
            EventBus.getDefault().unregister(this);
            mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("VIDEO","onPause");
        // The last-use time is stored on each pause as well as on destroy and on exit.
        mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
        if (isShowShare) {
            isShowShare = false;
        }
    }


    /**
     * Called after a successful upload: hides Skip and relabels it to close, shows the new picture
     * and success text, then dismisses the dialog.
     */
    public void updateAvatar(Bitmap bitmap) {
        try {
            vSkip.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
            tvSkip.setText(R.string.close_popup);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvWait.setText(getString(R.string.update_avatar_success));
            ivAvatar.setImageBitmap(bitmap);
            dialog.dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the guide for the chat, notification and more tabs
     */
    public void showCaseViewChat() {
        try {
            // The flag is cleared and stored first, so this part of the guide is not offered
            // again.
            isChat = false;
            MISACache.getInstance().putBoolean("IS_CASEVIEW_CHAT", isChat);
            relGuidle.setVisibility(View.GONE);
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(this);

            // Three steps target tab views 2, 3 and 4 and are numbered 19 to 21 of 22.
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getTabHost().getTabWidget().getChildTabViewAt(2))
                    .setContentAlign(17)
                    .setImagePosition(ImageType.BOTTOM_CENTER)
                    .setContentText(getString(R.string.caseview_chat)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("19/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0).build()); // left top right bottom

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getTabHost().getTabWidget().getChildTabViewAt(3))
                    .setContentAlign(21)
                    .setImagePosition(ImageType.BOTTOM_RIGHT)
                    .setContentText(getString(R.string.caseview_notice)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("20/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setImageRotation(-30.0F).setPaddingContent(20, 0, 20, 0).build()); // left top right bottom

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getTabHost().getTabWidget().getChildTabViewAt(4))
                    .setContentAlign(5)
                    .setImagePosition(ImageType.BOTTOM_RIGHT)
                    .setContentText(getString(R.string.caseview_more)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("21/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0).setImageRotation(-30.0F).build()); // left top right bottom

            // The dismiss listener is attached after start().
            sequence.start();

            // Steps are matched by their text: dismissing the notifications step selects the More
            // tab, and dismissing the More step posts guide step 22.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    try {
                        if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_notice))) {
                            mTabHost.setCurrentTab(4);
                        } else if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_more))) {
                            EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {
                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Shows or hides the gray background
     ****/
    public void showGrayBackGround(boolean showGrayBackGround) {
        rlGrayBackGround.setVisibility(showGrayBackGround ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the gray background is shown
     ****/
    public boolean isShowDarkGrayBackGround() {
        // True only while the overlay is VISIBLE; GONE and INVISIBLE both count as hidden.
        return rlGrayBackGround.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Turns chat client changes into local broadcasts: conversation inserts and updates become
     * CONVERSATION_ADDED or CONVERSATION_UPDATED with the conversation, and message inserts and
     * updates become MESSAGE_ADDED or MESSAGE_UPDATED with the message. Other change types send
     * nothing.
     */
    @Override
    public void onChangeEvent(final MilatroChange change) {
        try {
            MilatroObject.Type objectType = change.getObjectType();
            MilatroChange.Type changeType = change.getChangeType();

            if (objectType == MilatroObject.Type.CONVERSATION) {
                final Conversation conversation = (Conversation) change.getObject();
                switch (changeType) {
                    case INSERT: {
                        Intent intent = new Intent(Notify.CONVERSATION_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                    }

                    case UPDATE: {
                        Intent broadcastIntent = new Intent(Notify.CONVERSATION_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        broadcastIntent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        break;
                    }
                    default:
                        break;
                }

                // Any conversation change, including types with no broadcast, refreshes the unread
                // count and posts EventConversationPush.
                this.checkUnreadMessage();
                EventBus.getDefault().post(new EventConversationPush(conversation));
            } else if (objectType == MilatroObject.Type.MESSAGE) {
                Message message = (Message) change.getObject();
                switch (changeType) {
                    case INSERT: {
                        Intent intent = new Intent(Notify.MESSAGE_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", message);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                    }

                    case UPDATE: {
                        Intent broadcastIntent = new Intent(Notify.MESSAGE_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", message);
                        broadcastIntent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * After a score deletion the favourite-course flag is fetched again.
     */
    @Subscribe
    public void onEventDelete(EventDeleteScore event) {
        if (event != null) {
            try {
                checkHasFavouriteCourses();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Show dialog request permission.
     */
    public void requestPermissions(ICustomRequestPemission requestPemission) {
        try {
            // The callback is stored before the check so onRequestPermissionsResult can reach it;
            // when nothing is missing it continues at once without a system prompt.
            requestPemissionCallback = requestPemission;
            if (!PermissionUtils.isNeedRequestPermission(this, requestPemission.getPermisstion())) {
                requestPemissionCallback.onContinuteAfterRequest();
            } else {
                PermissionUtils.requestPermissions(this, requestPemission.getPermisstion(), requestPemission.getRequestCode());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Delivered on the main thread, where the pending count task is started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending event) {
        if (event != null) {
            try {
                new CountAndGetSinglePendingScorecard().execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Shows the pending scorecard count as the badge of tab index 1; a null or non-true result, or
     * a count of 0, hides it.
     */
    private class CountAndGetSinglePendingScorecard extends AsyncTask<String, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(String... arg0) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = service.getCountAndGetSinglePendingScorecard();
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            // The tab view is looked up before the try, on the main thread in onPostExecute.
            ItemTabbar vTab = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(1);
            try {
                if (result != null && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    SyncVhandicap vHandiCap = gson.fromJson(result.getData(),
                            SyncVhandicap.class);
                    int count = vHandiCap.getCount();
                    if (count > 0) {
                        vTab.tvNotification.setVisibility(View.VISIBLE);
                        vTab.tvNotification.setText(String.valueOf(count));
                    } else {
                        vTab.tvNotification.setVisibility(View.GONE);
                    }
                } else {
                    vTab.tvNotification.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Delegates to AppMainTabCaddieActivity; initializeTabs and several routes choose the booking
     * or message layout with it.
     */
    public static boolean isGolfBooking() {
        return AppMainTabCaddieActivity.isGolfBooking();
    }

    private void checkHasFavouriteCourses() {
        new HasFavouriteCourse().execute();
    }

    /**
     * Checks whether the golfer has a favourite course.
     */
    private class HasFavouriteCourse extends AsyncTask<String, Void, ObjectResult> {

        /**
         * Runs the favourite-course query off the main thread; an exception leaves the result
         * null.
         */
        @Override
        protected ObjectResult doInBackground(String... params) {
            ObjectResult result = null;
            try {
                HDCMobileService service = new HDCMobileService();
                result = service.hasFavouriteCourse();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // A null result leaves isHasFavouriteCourse at its previous value.
                    isHasFavouriteCourse = result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue() ? true : false;
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /**
     * Uploads the chosen bitmap off the main thread behind a progress dialog, then stores the
     * photo name in the cached golfer and updates the avatar dialog.
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
        private ProgressDialog progressDialog;
        private final Bitmap thePic;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touching outside does not close the upload dialog.
            progressDialog = GolfHCPCommon.showProgressDialog(AppMainTabActivity.this, getString(R.string.uploading_avatar));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        public UpdateAvatarTask(Bitmap bitmap) {
            this.thePic = bitmap;
        }

        /**
         * Thực hiện upload avatar của golfer lên server
         */
        @Override
        protected ImageUploadResult doInBackground(Void... arg0) {
            HDCDataService service = new HDCDataService();
            ImageUploadResult result = service.changeAvatar(thePic);
            return result;
        }

        @Override
        protected void onPostExecute(ImageUploadResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result shows the upload error toast.
            if (result != null) {
                try {
                    String imageUrl = result.getImageURL();
                    // The photo name is cut from the returned URL, from just after PhotoName= (10
                    // characters) up to and including the last jpg. Example: a URL ending in
                    // ?PhotoName=abc.jpg yields abc.jpg.
                    String photoName = imageUrl.substring(imageUrl.indexOf("PhotoName=") + 10,
                            imageUrl.lastIndexOf("jpg") + 3);
                    mCachedGolfer.setAvatarURL(photoName);
                    mCache.setPreferences_Golfer(mCachedGolfer);
                    updateAvatar(thePic);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else {
                Toast.makeText(AppMainTabActivity.this, getString(R.string.error_uploading_avatar),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Đăng nhập lại
     */
    private class ReloginTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // reLogin makes blocking network calls, so it runs here off the main thread.
            return reLogin();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Success refreshes the golfer from the server; failure sends the user to login.
                if (result) {
                    new GetCurrentGolferTask().execute();
                } else {
                    gotoLogin();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Fetches the privacy and terms documents. When either exists, a dialog offers them; Accept
     * stores today's date under DATE_SHOW_PRIVACY and reports acceptance of the available ids with
     * this device's address and id. A null result throws in onPostExecute and is caught there.
     */
    private class GetPrivacyAgreement extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... params) {// get privacy policy, privacy, terms of use
            ObjectResult objectResult = null;
            try {
                HDCMobileService mHDCMobileService = new HDCMobileService();
                objectResult = mHDCMobileService.getPrivacyAgreement();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(final ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // The data JSON is mapped to PrivacyPolicyResponse before deciding on the dialog.
                final PrivacyPolicyResponse response = MISACommon.convertJsonToObject(objectResult.getData(), PrivacyPolicyResponse.class);
                // The dialog is told which of the two documents is absent.
                if (response.getPrivacy() != null || response.getTermsOfService() != null) {
                    DialogPrivacyPolicy.newInstance(response.getPrivacy() == null, response.getTermsOfService() == null,
                            new DialogPrivacyPolicy.OnClickListener() {
                                @Override
                                public void onClickAccept() {
                                    try {
                                        // Today's date is stored first, which stops the launch
                                        // check in onCreate from fetching again the same day.
                                        MISACache.getInstance().putString("DATE_SHOW_PRIVACY", GolfHCPCommon.convertDateToString(new Date()));
                                        DeviceEntity deviceEntity = new DeviceEntity(MISACommon.getLocalIpAddress(), MISACommon.getDeviceId(AppMainTabActivity.this), "smastphone");
                                        String privacyId = null;
                                        try {
                                            // Each id is read in its own try, so a missing
                                            // document leaves just that id null.
                                            privacyId = response.getPrivacy().getId() != null ? response.getPrivacy().getId() : null;
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                        String termPolicyId = null;
                                        try {
                                            termPolicyId = response.getTermsOfService().getId() != null ? response.getTermsOfService().getId() : null;
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                        new AcceptPrivaciAgreement().execute(privacyId, termPolicyId, deviceEntity);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onClickPrivacy() {
                                    try {
                                        String url = response.getPrivacy().getUri();
                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                            url = "https://" + url;
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(browserIntent);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onClickUseAgreement() {
                                    try {
                                        String url = response.getTermsOfService().getUri();
                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                            url = "https://" + url;
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(browserIntent);

                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            }).show(getSupportFragmentManager(), "");
                }
            } catch (Exception e) {
                try {
                    MISACommon.handleException(e);
                } catch (Exception e1) {
                    MISACommon.handleException(e1);
                }
            }
        }
    }

    /**
     * Task chấp nhận điều khoản riêng tư
     */
    private class AcceptPrivaciAgreement extends AsyncTask<Object, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Object... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Parameters are positional: privacy id, terms id, device.
                return service.acceptPrivaciAgreement((String) params[0], (String) params[1], (DeviceEntity) params[2]);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;
        }
    }

    /**
     * Updates the golfer's info on the server and reloads the current golfer
     */
    private class UpdateNumberInfoGolferTask extends AsyncTask<Golfer, Void, Golfer> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Shows a non-cancelable spinner while the update runs.
            if (pDialog == null) {
                pDialog = new ProgressDialog(AppMainTabActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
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
            Golfer golferInfo = null;
            HDCMobileService service = new HDCMobileService();
            Golfer golfer = params[0];
            ObjectResult updateGolferInfo = null;
            try {
                if (golfer != null)
                    updateGolferInfo = service.updateGolferInfo(golfer);
                if (updateGolferInfo != null) {
                    if (updateGolferInfo.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {// update successfull
                        if (updateGolferInfo.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {// lấy lại dữ liệu golfer
                            List<Golfer> listGolfer = service.getCurrentGolfer();
                            if (listGolfer != null && listGolfer.size() > 0) {
                                golferInfo = listGolfer.get(0);
                            }
                            if (golferInfo != null) {
                                GolfHCPCache.getInstance().setPreferences_Golfer(golfer);
                            }
                        } else {
                            golferInfo = null;
                        }
                    } else {
                        golferInfo = null;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return golferInfo;
        }

        @Override
        protected void onPostExecute(Golfer result) {
            // The spinner closes before the result toast.
            pDialog.cancel();
            if (result != null) {// update successfull
                GolfHCPCommon.showCustomToast(AppMainTabActivity.this, getString(R.string.update_update_successfull_message), false);
            } else {
                GolfHCPCommon.showCustomToast(AppMainTabActivity.this, getString(R.string.update_update_fail_message), true);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the golfer id on the main thread, fetches the unseen counts in the background, then
     * sets badges: notifications on tab 3, pending scores on tab 1, requests on tab 2. Counts of 0
     * leave those badges as they were; when isHideNumberUnRead is set, only the notifications
     * badge is hidden and the flag is cleared.
     */
    private class GetUnSeenNotificationTask extends AsyncTask<Void, Void, ObjectUnSeenNotification> {
        private String golferID;

        @Override
        protected void onPreExecute() {
            try {
                // A missing cached golfer leaves golferID null for the request.
                golferID = mCache.getPreferences_Golfer().getGolferID();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectUnSeenNotification doInBackground(Void... params) {
            ObjectUnSeenNotification unSeenNotification = null;
            try {
                HDCMobileService service = new HDCMobileService();
                unSeenNotification = service.getUnSeenNotification(golferID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return unSeenNotification;
        }

        @Override
        protected void onPostExecute(ObjectUnSeenNotification result) {
            if (result != null) {
                try {
                    // After a notification was opened, this refresh hides the badge instead of
                    // setting counts.
                    if (isHideNumberUnRead) {
                        ((ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(3)).tvNotification.setVisibility(View.GONE);
                        isHideNumberUnRead = false;
                    } else {
                        if (result.getCountNotification() > 0) {
                            showTabNotificationBadges(3, result.getCountNotification());
                        }
                        if (result.getCountPendingScore() > 0) {
                            showTabNotificationBadges(1, result.getCountPendingScore());
                        }
                        if (result.getCountRequest() > 0) {
                            showTabNotificationBadges(2, result.getCountRequest());
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            super.onPostExecute(result);
        }
    }

    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {

        int scorecardID;
        GetScoreAsync(int id){
            this.scorecardID = id;
        }

        @Override
        protected ScoreCardData doInBackground(Void[] params) {
            try {
                HDCMobileService service = new HDCMobileService();
                ScoreCardData objectResult = service.getScoreCardByScoreCardID(this.scorecardID);
                return objectResult;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ScoreCardData result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    ScoreCard scoreCard =  result.getScoreCard();

                    if(scoreCard != null) {
                        Intent i = new Intent(AppMainTabActivity.this, ScorecardDetailPotraitActivity.class);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {

        int pendingscorecardID;
        private ProgressDialog pDialog;
        GetPendingScoreAsync(int id){
            this.pendingscorecardID = id;
        }

        @Override
        protected void onPreExecute() {
            if(pDialog == null) {
                pDialog =  GolfHCPCommon.showProgressDialog(AppMainTabActivity.this,getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void[] params) {
            try {
                HDCMobileService service = new HDCMobileService();
                PendingScoreCard objectResult = service.getGetPendingScorecardByID(this.pendingscorecardID);

                return objectResult;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(PendingScoreCard result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    String strResult = result.getScoreCard();
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    ScoreCard scoreCard =  gson.fromJson(strResult,ScoreCard.class);

                    if(scoreCard != null) {
                        Intent i = new Intent(AppMainTabActivity.this, ScorecardDetailPotraitActivity.class);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", result);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
        }
    }

    /**
     * AsyncTask getCurrentGolfer
     */
    private class GetCurrentGolferTask extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void[] params) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                //1. Lấy golfer từ server
                List<Golfer> lstGolfers = service.getCurrentGolfer();
                if (lstGolfers != null && lstGolfers.size() > 0) {

                    // mCachedGolfer is replaced on the background thread; onPostExecute reads it
                    // afterwards on the main thread.
                    mCachedGolfer = lstGolfers.get(0);

                    //2. cập nhật countryID lên server
                    objectResult = service.updateCountry(mCachedGolfer.getCountryID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            // A null result from the country update skips everything below, including the cache
            // write, badge refresh and friend reload.
            if (objectResult != null) {
                try {
                    //nếu cập nhật thành công
                    if (GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getCountryID()) && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        //cập nhật lại countryID vào golfer
                        Country country = new Country();
                        // A golfer with no country gets one from the chosen app language's tag.
                        // Example: the tag vi-VN gives Locale(vi, VN), whose country code VN and
                        // display name are stored; a tag without a dash leaves both null.
                        int codeLang = mCache.getPreference_ChoosenLanguage();
                        GolfHCPCommon.changeLanguage(AppMainTabActivity.this, codeLang);
                        GolfHCPEnum.SelectedLanguageEnum languageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(codeLang);
                        String strLang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                        String[] arrLang = languageEnum.getStringLanguage().split("-");
                        if (GolfHCPCommon.isSubsetOf(Collections.singletonList(strLang), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
                            if(arrLang.length >= 2)
                            {
                                Locale loc = new Locale(arrLang[0], arrLang[1]);
                                country.setCountryName(loc.getDisplayCountry());
                                country.setCountryID(loc.getCountry());
                            }
                        } else {
                            if(arrLang.length >= 2)
                            {
                                Locale loc = new Locale(arrLang[0], arrLang[1]);
                                country.setCountryName(loc.getDisplayCountry());
                                country.setCountryID(loc.getCountry());
                            }
                        }
                        mCachedGolfer.setCountryID(country.getCountryID());
                        mCachedGolfer.setCountryName(country.getCountryName());
                    }
                    //check is booking and show dialog
                    Golfer curentObjectsInCache = GolfHCPCache.getInstance().getPreferences_Golfer();

                    // The previous cached golfer is read before this overwrite, so a switch into
                    // booking mode can be detected and the restart dialog shown.
                    mCache.setPreferences_Golfer(mCachedGolfer);
                    if(curentObjectsInCache != null && !curentObjectsInCache.isGolfBooking() && mCachedGolfer.isGolfBooking()) {
                        showDialogIsBooking();
                    }
                    //Kiểm tra check UnSeenNotification
                    new GetUnSeenNotificationTask().execute();
                    //cache emotionCategories vào preference
                    getAndCacheEmotionCategory();
                    // Unseen counts, emotion categories and the friend list are refreshed after
                    // each successful golfer reload.
                    getAllFriend(null);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /*
     * Load group info and open the matching group screen
     */
    private class LoadGroupInfoAsynTask extends AsyncTask<Void, Void, Boolean> {
        long groupID;
        private LoadGroupInfoAsynTask(long groupID) {
            this.groupID = groupID;
        }
        @Override
        protected Boolean doInBackground(Void[] params) {
            boolean result = true;
            Group group = null;
            try {
                HDCMobileService service = new HDCMobileService();
                // The group is fetched on the background thread, and the push is handed to the UI
                // thread: members get the group detail and others the group timeline.
                group = service.getGroupInfo(groupID);
                final Group loadedGroup = group;
                if (loadedGroup != null) {
                    runOnUiThread(() -> {
                        try {
                            if(GolfHCPEnum.GroupMemberStatusEnum.getGroupMemberStatusEnum(loadedGroup.getMemberStatus()) == GolfHCPEnum.GroupMemberStatusEnum.MEMBER){
                                DetailGroupFragment fragment = DetailGroupFragment.newInstance(loadedGroup, 1, -1L);
                                pushFragment(fragment);
                            }else {
                                GroupTimelineFragment fragment = GroupTimelineFragment.newInstance(loadedGroup);
                                pushFragment(fragment);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // false when no group came back, true otherwise.
            return group == null ? false : result;
        }
    }
}
