package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.RatingAppDialog;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.control.SpeedyLinearLayoutManager;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.interfaces.IChartsListener;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IRefeshNewsfeed;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.interfaces.IUpdatePhoneNumberListener;
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.ListVerifyScorecard;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

/**
 * NewFeed List
 */

public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener,
        IUpdateJournalData, FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener,
        JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed,
        IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener,
        IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore,
        SynVHandicapNotiViewHolder.ISyncVhandicap {

    private static final String TAG = NewsFeedFragmentv3.class.getSimpleName();
    public static final int REQUEST_CODE_WRITE_POST = 39000;
    public static final long DEFAULT_ID_FOR_LEADER_MONTH_ITEM = -125;
    public static final long DEFAULT_ID_FOR_LEADER_WEEK_TABLE_A_ITEM = -126;
    public static final long DEFAULT_ID_FOR_LEADER_WEEK_TABLE_B_ITEM = -127;
    public static final long DEFAULT_ID_FOR_LEADER_WEEK_TABLE_C_ITEM = -128;
    public static final long DEFAULT_ID_FOR_SHARE_ITEM = -129;
    public static final long DEFAULT_ID_FOR_INPUT_SHARE_ITEM = -130;
    public static final long DEFAULT_ID_FOR_SYNC_CONTACT = -131;
    public static final long DEFAULT_ID_FOR_OPTION_MENU = -123432;
    public static final long DEFAULT_ID_VERIFY_SCORECARD = -1298921;
    public static final long DEFAULT_ID_FOR_SYNC_VHANDICAP = -123433;
    public static final long DEFAULT_ID_FOR_SYNC_VHANDICAP_NOTI = -123434;
    public static final long DEFAULT_ID_FOR_SUGGEST_ITEM = -123;
    public static final long QUICK_WRITE_STATUS = -234234;
    public static final long UPDATE_PHONE_NUMBER = -123123;
    public static Fragment mNewsFeedFragment;

    private static final int[] LEADER_BOARD_ITEM_POSITION = {0, 6, 11, 16};

    private NewsFeedAdapterv2 mAdapter;

    private MISAGolfRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog pDialog;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;

    private List<MarkerScoreCard> mMarkerScoreCardList;
    private List<TagJournal> mTagJournalList;
    private List<Journal> journalList;
    List<Journal> tmpJournalList;
    List<BaseFeedItem> tmpBaseItemList;
    private List<BaseFeedItem> baseItemList;
    private LeaderBoardEntity boardEntity;

    private RelativeLayout mLayoutNodata;
    private LinearLayout lnTryAgain;

    private GolfHCPEnum.NewFeedType mNewFeedType;
    private static final int REMINDER_ITEM_POSITION = 0;

    private int lastPosition;
    private JournalUltil journalUltil;
    private CropImageUtil cropImageUtil;
    private Journal journal;
    private static CallbackManager mCallbackManager;

    private int paddingIndex;

    private APIService apiService;
    private BottomSheetDialog bottomSheetDialog;
    private FriendGolferAdapter mFriendGolferAdapter;
    private Golfer userInfo;
    private Golfer cacheGolfer;
    private Group currentgroup;
    private TagJournalAdapter mTagJournalAdapter;
    private YouTubePlayer youTubePlayer;

    private ListVerifyScorecard verifyScorecard;
    private PendingScoreCard pendingScoreCard;
    private FeedSyncVhandicapItem feedsyncVhandicap;

    HDCMobileService mobileService;

    private JournalContent mJournalContent;
    private boolean isLoadingData;
    private boolean isAllowLoadMore;

    private boolean isCloseSyncVHandicap;

    private LoadLeadBoardGolferTask loadLeadBoardGolferTask;
    private LoadNewFeedTask loadNewFeedTask;

    private int countTournament;
    private int pageCount;
    protected Handler handler;
    private GolfHCPCache mCache;
    private List<Object> lstImageObject;
    private String changelog;

    public static boolean isScroll = true;
    public static List<Integer> lstSeemore;
    HDCMobileService service = new HDCMobileService();
    SlowSmoothLayoutManager layoutManager;
    boolean isReloadData;
    private SpeedyLinearLayoutManager mLayoutManager;
    private GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
    private GetTagJournalPaging getTagJournalPaging = new GetTagJournalPaging();
    private boolean isLoadMoreAllMarker = true;
    private boolean isLoadMoreTagJournal = true;

    boolean isLoadingFriendScore = false;
    private boolean isLoadingSuggestGolfer = true;
    private boolean isLoadingLeadBoard = true;
    RecyclerView rvFriends;
    boolean isAdded = true;
    boolean isAddedShare = true;
    boolean isShowSuggestGolfer = true;
    /**
     * Page size of 10 items per newsfeed request.
     */
    private final int GET_NUMBER_OF_NEWSFEED = 10;
    int lastIndex = -1;
    /**
     * -1 means no journal has been loaded yet.
     */
    private long lastJournalIDLoaded = -1;
    private boolean isLoadPublicJournal = false;
    private boolean isSuccessLoadNewFeed = false;

    List<SuggestedGolfer> suggestedGolfer = null;
    private boolean isSuccessLoadSuggestGolfer = false;


    public NewsFeedFragmentv3() {

    }

    /**
     * Create new instance
     * @return fragment
     */
    public static NewsFeedFragmentv3 newInstance() {
        // An empty Bundle is attached so getArguments() is never null for instances created here.
        Bundle args = new Bundle();
        NewsFeedFragmentv3 fragment = new NewsFeedFragmentv3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step shares one try block, so a failure at any step skips all the steps
        // after it, including the EventBus registration.
        try {
            this.mCache = GolfHCPCache.getInstance();
            this.userInfo = this.mCache.getPreferences_Golfer();
            AppEventsLogger.activateApp(getActivity().getApplication());
            // This replaces any manager set through setCallbackManager, because the field is
            // static and shared by every instance.
            mCallbackManager = CallbackManager.Factory.create();
            // This static holds the most recently created instance. Each new instance replaces the
            // previous one.
            mNewsFeedFragment = this;
            this.apiService = ServiceRetrofit.newIntance();
            journalUltil = new JournalUltil(getActivity(), this);
            cropImageUtil = new CropImageUtil(getActivity(), this);
            mobileService = new HDCMobileService();
            EventBus.getDefault().register(this);
            showDialogRatingApp();
            // The store version check runs only while a connection is available.
            if(GolfHCPCommon.checkConnection(getActivity())){
                new NewestVersion("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp").execute();
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Delivered on the main thread, so getCountTournament may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        try {
            if (event != null) {
                getCountTournament();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Show dialog rating app
     */
    private void showDialogRatingApp() {
        try {
            Log.e("Count Rating", GolfHCPCache.getInstance().getPreferences_CountRatingApp() + "");
            // neu chua rating
            if (!GolfHCPCache.getInstance().getPreferences_CloseRatingApp() && GolfHCPCache.getInstance().getPreferences_PostScorecard()) {
                // Cleared before anything else, so each posted scorecard gives at most one chance
                // to prompt, even when neither branch below shows the dialog.
                GolfHCPCache.getInstance().setPreferences_PostScorecard(false);
                // Holds the current time; the second branch compares the stored due time against
                // it before it is moved forward.
                Calendar calendar = Calendar.getInstance();
                // The first prompt shows right away and sets the next one due 15 days later.
                // ratingApp raises the count to 2, which moves later prompts into the second
                // branch.
                if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() == 1) {
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DAY_OF_MONTH, 15);
                    GolfHCPCache.getInstance().setPreferences_RatingApp(calendar.getTime());
                    ratingApp();
                } else if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() > 1 &&
                        GolfHCPCache.getInstance().getPreferences_CountRatingApp() <= 5 && GolfHCPCache.getInstance().getPreferences_RatingApp() != -1 &&
                        GolfHCPCache.getInstance().getPreferences_RatingApp() <= calendar.getTimeInMillis()) {
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DAY_OF_MONTH, 30);
                    GolfHCPCache.getInstance().setPreferences_RatingApp(calendar.getTime());
                    ratingApp();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Rating app
     */
    private void ratingApp() {
        try {
            // The count goes up before the dialog shows, so a dismissed dialog still uses up one
            // of the five prompts.
            GolfHCPCache.getInstance().setPreferences_CountRatingApp(GolfHCPCache.getInstance().getPreferences_CountRatingApp() + 1);
            RatingAppDialog.newInstance(() -> {
                try {
                    // The closed flag is set only on the accept callback. After a plain dismiss,
                    // later prompts stay scheduled.
                    GolfHCPCache.getInstance().setPreferences_CloseRatingApp();
                    // With no app to handle the market URI, startActivity throws and the catch
                    // below handles it. The closed flag is already set by then, so the user is not
                    // prompted again.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=vn.com.cyretro.golfhcp")));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }).show(getSupportFragmentManager(), getClass().getName());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Static, so this changes the manager for every instance. Creating another fragment overwrites
     * it in onCreate.
     */
    public static void setCallbackManager(CallbackManager callbackManager) {
        mCallbackManager = callbackManager;
    }

    /**
     * When no manager is set, each call returns a new instance that is not stored in the field.
     * Callbacks registered on one such instance are not seen by the next call.
     */
    private static CallbackManager getFBCallbackManager() {
        if (mCallbackManager != null) {
            return mCallbackManager;
        } else {
            return CallbackManager.Factory.create();
        }
    }

}
