/*
 * Drives the main news feed screen. It pages journals from the mobile service into one flat list
 * of feed items that a single RecyclerView adapter renders, and it answers taps, EventBus events
 * and activity results by patching, removing or reloading those items. A load starts in
 * fetchNewsFeed: FetchNewsFeedAsync1 refreshes the current golfer, then starts LoadNewFeedTask1,
 * which fetches a page of journals plus pending-scorecard data; a reload also starts the
 * suggested-golfer and leaderboard loads. buildDataDisplay mixes placeholder journals with
 * negative IDs (leaderboards, quick write, option menu, verification, sync, suggestions, share
 * boxes) among the real journals, expands each into feed items, and replaces or extends
 * baseItemList. Group timelines take a separate path through getTimelineData and
 * GetGroupTimelineDataTask, while the page buffers, paging cursor and loading flags are instance
 * fields shared between worker threads and the main thread.
 */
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
import com.theartofdev.edmodo.cropper.CropImage;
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
import android.os.AsyncTask;
import android.view.View;
import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.findplayer.PlayerContainerFragment;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.news.NewsFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.tournament.TournamentContainerFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Iterator;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.VideoBinder;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.GetPendingScoreCardIDTask;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import android.widget.TextView;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.enums.LeaderBoardTypeEnum;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventUpdateImage;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ScorecardReview;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedOptionMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWriteStatusItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.UpdatePhoneNumberItem;
import vn.com.cyretro.golfhcp.UpdateActivity;
import vn.com.cyretro.model.GetJournalGroupParameter;
import vn.com.cyretro.model.WeekLeaderboard;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardTimeLineItem;
import java.io.Serializable;
import org.joda.time.DateTime;
import retrofit2.Call;
import retrofit2.Response;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.event.EventNotifyConfirmScorecard;
import vn.com.cyretro.event.EventNotifyReport;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.OnBackEvent;
import vn.com.cyretro.event.OnUpdateInfoGolfer;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.EventHidePost;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.util.NotificationCenter;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import vn.com.cyretro.event.EventCountScorecard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.model.TagJournalPaging;
import java.io.IOException;
import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.event.EventDeleteScore;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.ObjectResultEntity;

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
    /**
     * Request code for the write-post screen; when that screen returns VALUE_TRUE,
     * onActivityResult reloads the feed from the newest journal.
     */
    public static final int REQUEST_CODE_WRITE_POST = 39000;
    /**
     * The negative IDs below are placeholder journal IDs. buildDataDisplay inserts Journal objects
     * carrying them into the page being built, and getNewsFeedItem or getFeedLeaderBoardItem
     * expands each one into its widget item. Real journals are told apart everywhere in this class
     * by an ID above zero.
     */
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
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Fragment mNewsFeedFragment;

    /**
     * Target indices for up to four leaderboard placeholders, used in order as each present board
     * is inserted and clamped to the current list size. With all four boards and a 10-journal
     * page, month goes to 0 (size 11), table A to 6 (size 12), table B to 11 (size 13), and table
     * C to min(16, 13) = 13, the end of the list.
     */
    private static final int[] LEADER_BOARD_ITEM_POSITION = {0, 6, 11, 16};

    /**
     * Adapter over baseItemList itself, so structural changes to that list are followed by a
     * matching notify call on this adapter.
     */
    private NewsFeedAdapterv2 mAdapter;

    private MISAGolfRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Progress dialog shared by the bottom-sheet loading tasks. The first run creates and shows
     * it; once the field holds a dialog, later runs dismiss it in onPreExecute instead of showing
     * it.
     */
    private ProgressDialog pDialog;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;

    /**
     * Backing lists for the two friend bottom-sheet adapters; loadListFriend recreates the list
     * and adapter each time a sheet opens, and the paging tasks append to whatever list the field
     * holds when their result arrives.
     */
    private List<MarkerScoreCard> mMarkerScoreCardList;
    private List<TagJournal> mTagJournalList;
    /**
     * journalList accumulates the journals already displayed. tmpJournalList and tmpBaseItemList
     * hold the page being built: they are replaced at the start of each fetch, filled on worker
     * threads, and read on the main thread by buildDataDisplay.
     */
    private List<Journal> journalList;
    List<Journal> tmpJournalList;
    List<BaseFeedItem> tmpBaseItemList;
    /**
     * Flat list rendered by mAdapter, in display order; a journal spans several consecutive items
     * and is normally followed by a FeedSeparatorItem, which is why several removal paths drop an
     * item together with the one after it.
     */
    private List<BaseFeedItem> baseItemList;
    /**
     * Leaderboard result written by LoadLeadBoardGolferTask. When it is non-null during a refresh,
     * its boards are inserted and the share box and phone-number prompt are not offered.
     */
    private LeaderBoardEntity boardEntity;

    private RelativeLayout mLayoutNodata;
    private LinearLayout lnTryAgain;

    /**
     * Feed type being loaded. A reload re-reads it from the cached preference, and a friend load
     * that runs short switches it to PUBLIC until the next reload.
     */
    private GolfHCPEnum.NewFeedType mNewFeedType;
    private static final int REMINDER_ITEM_POSITION = 0;

    /**
     * Furthest visible adapter position reached since the last refresh; it only grows while
     * scrolling, and the delayed see-more banner appears only when the settled position has
     * reached it.
     */
    private int lastPosition;
    private JournalUltil journalUltil;
    private CropImageUtil cropImageUtil;
    private Journal journal;
    private static CallbackManager mCallbackManager;

    /**
     * paddingIndex is the next page to request for the friend bottom sheet, starting at 1 and
     * advanced after each non-empty page; pageCount is the total page count last reported by the
     * server, and paging continues while paddingIndex <= pageCount.
     */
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
    /**
     * Sync prompt built during each journal load from the pending-scorecard count and list;
     * buildDataDisplay sets its viewType to 35 or 34 depending on whether the pending list is
     * empty.
     */
    private FeedSyncVhandicapItem feedsyncVhandicap;

    HDCMobileService mobileService;

    private JournalContent mJournalContent;
    /**
     * isLoadingData blocks overlapping feed and group fetches: it is set when a fetch starts and
     * cleared when its page reaches the main thread or the fetch aborts. isAllowLoadMore decides
     * whether reaching the end of the list requests another page.
     */
    private boolean isLoadingData;
    private boolean isAllowLoadMore;

    /**
     * Set when the user closes or deletes the sync prompt; from then on buildDataDisplay stops
     * inserting it for the life of this fragment.
     */
    private boolean isCloseSyncVHandicap;

    private LoadLeadBoardGolferTask loadLeadBoardGolferTask;
    private LoadNewFeedTask loadNewFeedTask;

    /**
     * Registered-tournament count from getCountTournament; copied into the option-menu item when
     * it is built and pushed into an existing one when the count arrives.
     */
    private int countTournament;
    private int pageCount;
    protected Handler handler;
    /**
     * Pending see-more banner task, replaced and rescheduled by handlerSeemore after each scroll
     * settle.
     */
    private Runnable seemoreRunnable;
    private GolfHCPCache mCache;
    private List<Object> lstImageObject;
    /**
     * Change log of a newer store version found by NewestVersion; a non-empty value lets
     * buildDataDisplay open the update screen.
     */
    private String changelog;
    /**
     * isScroll is true after a downward scroll and false after an upward one. lstSeemore holds
     * adapter indices of headers newer than the reference time, and its size is the number shown
     * on the see-more banner. Both are static, so every instance shares them.
     */
    public static boolean isScroll = false;
    public static List<Integer> lstSeemore;
    HDCMobileService service = new HDCMobileService();
    SlowSmoothLayoutManager layoutManager;
    boolean isReloadData = false;
    private SpeedyLinearLayoutManager mLayoutManager;
    /**
     * Created up front so their status can be checked before the first real run; every run
     * replaces them with a fresh instance, because an AsyncTask can execute only once.
     */
    private GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
    private GetTagJournalPaging getTagJournalPaging = new GetTagJournalPaging();
    /**
     * Set to false after a bottom-sheet page loads; the sheet's scroll listener only requests
     * further pages while the matching flag is false.
     */
    private boolean isLoadMoreAllMarker = true;
    private boolean isLoadMoreTagJournal = true;

    /**
     * When true, a page with fewer than 10 items still leaves load-more enabled in
     * buildDataDisplay.
     */
    boolean isLoadingFriendScore = false;
    /**
     * Cleared when the suggestion or leaderboard load succeeds and set back by setLoadding;
     * FetchNewsFeedAsync1 starts each of those loads on a reload only while its flag is true.
     */
    private boolean isLoadingSuggestGolfer = true;
    private boolean isLoadingLeadBoard = true;
    RecyclerView rvFriends;
    /**
     * One-shot flags: isAdded lets the referral-code placeholder be inserted once, and
     * isAddedShare lets the share box be inserted once. isShowSuggestGolfer allows one suggestion
     * item per refresh and is reset on each refresh. The isAdded field is separate from
     * Fragment.isAdded().
     */
    boolean isAdded = true;
    boolean isAddedShare = true;
    boolean isShowSuggestGolfer = true;
    private final int GET_NUMBER_OF_NEWSFEED = 10;
    /**
     * Adapter position of the ad header being reported; autoPlayVideo compares candidate positions
     * against it.
     */
    int lastIndex = -1;
    /**
     * Paging cursor: the ID of the last real journal shown, or -1 to fetch from the newest
     * journal.
     */
    private long lastJournalIDLoaded = -1;
    /**
     * True when the PUBLIC feed is chosen. That feed uses the all-public endpoint; otherwise the
     * friend endpoint is used and topped up with public journals.
     */
    private boolean isLoadPublicJournal = false;
    /**
     * Set when a non-empty journal page arrives. isLoadAllTaskSuccess returns it, so it alone
     * gates every buildDataDisplay call, and buildDataDisplay clears it after each build.
     */
    private boolean isSuccessLoadNewFeed = false;

    /**
     * Suggested golfers from LoadSuggestGolferTask1. isSuccessLoadSuggestGolfer must also be true
     * for buildSuggestGolfer to insert them, and it is cleared once they are inserted.
     */
    List<SuggestedGolfer> suggestedGolfer = null;
    private boolean isSuccessLoadSuggestGolfer = false;


    public NewsFeedFragmentv3() {

    }

    /**
     * Create new instance
     * @return fragment
     */
    public static NewsFeedFragmentv3 newInstance() {
        // An empty argument bundle is attached, so getArguments() returns a bundle rather than
        // null for instances made here.
        Bundle args = new Bundle();
        NewsFeedFragmentv3 fragment = new NewsFeedFragmentv3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The golfer cached from an earlier session is used until FetchNewsFeedAsync1 fetches
            // and caches a fresh one.
            this.mCache = GolfHCPCache.getInstance();
            this.userInfo = this.mCache.getPreferences_Golfer();
            AppEventsLogger.activateApp(getActivity().getApplication());
            // A new Facebook callback manager is created per fragment creation; onActivityResult
            // forwards every result to it so share callbacks can complete.
            mCallbackManager = CallbackManager.Factory.create();
            mNewsFeedFragment = this;
            this.apiService = ServiceRetrofit.newIntance();
            journalUltil = new JournalUltil(getActivity(), this);
            cropImageUtil = new CropImageUtil(getActivity(), this);
            mobileService = new HDCMobileService();
            // Registered here and unregistered in onDestroy, so the @Subscribe handlers below stay
            // active across view teardown and recreation.
            EventBus.getDefault().register(this);
            showDialogRatingApp();
            if(GolfHCPCommon.checkConnection(getActivity())){
                // The store-page version check runs only when online; its result lands in
                // changelog and is acted on at the end of buildDataDisplay.
                new NewestVersion("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp").execute();
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        try {
            if (event != null) {
                // Refreshes the tournament count shown on the option-menu item.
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
            // Prompts only after a scorecard was posted and before the user has chosen to rate.
            // The post flag is cleared first, so each post gives at most one check.
            Log.e("Count Rating", GolfHCPCache.getInstance().getPreferences_CountRatingApp() + "");
            // neu chua rating
            if (!GolfHCPCache.getInstance().getPreferences_CloseRatingApp() && GolfHCPCache.getInstance().getPreferences_PostScorecard()) {
                GolfHCPCache.getInstance().setPreferences_PostScorecard(false);
                Calendar calendar = Calendar.getInstance();
                // First prompt: stores a next eligible time 15 days out and shows the dialog.
                // ratingApp then raises the count, so count 1 becomes 2.
                if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() == 1) {
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DAY_OF_MONTH, 15);
                    GolfHCPCache.getInstance().setPreferences_RatingApp(calendar.getTime());
                    ratingApp();
                } else if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() > 1 &&
                        GolfHCPCache.getInstance().getPreferences_CountRatingApp() <= 5 && GolfHCPCache.getInstance().getPreferences_RatingApp() != -1 &&
                        GolfHCPCache.getInstance().getPreferences_RatingApp() <= calendar.getTimeInMillis()) {
                    // Prompts 2 to 5 appear only once the stored time has passed (calendar still
                    // holds the current time at the comparison); each one pushes the next time 30
                    // days out. After the fifth prompt ratingApp raises the count to 6 and neither
                    // branch matches again.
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
            // The count rises when the dialog is shown, not when the user acts. Choosing to rate
            // sets the close flag, which stops showDialogRatingApp from prompting again.
            GolfHCPCache.getInstance().setPreferences_CountRatingApp(GolfHCPCache.getInstance().getPreferences_CountRatingApp() + 1);
            RatingAppDialog.newInstance(() -> {
                try {
                    GolfHCPCache.getInstance().setPreferences_CloseRatingApp();
                    // Opens the store listing through a market URI; if no app can handle it,
                    // startActivity throws and the exception is only handled, not shown.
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
     * Lets other screens install their own callback manager; getFBCallbackManager returns it while
     * it is set.
     */
    public static void setCallbackManager(CallbackManager callbackManager) {
        mCallbackManager = callbackManager;
    }

    private static CallbackManager getFBCallbackManager() {
        // The fallback manager is created per call and is not stored.
        if (mCallbackManager != null) {
            return mCallbackManager;
        } else {
            return CallbackManager.Factory.create();
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {

            // Frame view that GetScoreCardDataTask fills with scorecard details and photos; its
            // bitmap callback feeds onHotShare.
            itemFrameImageNewsfeed = (ItemFrameImageFromGallery) view.findViewById(R.id.itemFrameImageNewsfeed);

            isReloadData = true;
            // Feed type comes from the saved choice. GROUP leaves isLoadPublicJournal unchanged
            // because group pages go through getTimelineData.
            mNewFeedType = GolfHCPEnum.NewFeedType.getNewFeedType(mCache.getPref_ChoosenNewsFeedType());

            switch (mNewFeedType) {

                case PUBLIC: {
                    isLoadPublicJournal = true;
                    break;
                }

                case FRIEND: {
                    isLoadPublicJournal = false;
                    break;
                }
            }
            cacheGolfer = mCache.getPreferences_Golfer();

            mLayoutNodata = (RelativeLayout) view.findViewById(R.id.layout_no_data);
            mLayoutNodata.setVisibility(View.GONE);

            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_newsfeed);
            // The spinner is turned on before the first load so the initial fetch shows as a
            // refresh.
            mSwipeRefreshLayout.setRefreshing(true);

            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeRefreshLayout);
            // Pull-to-refresh resets the paging cursor and the see-more reference time. The stored
            // time is now plus 3 seconds, and checkJouralViewSeemore adds 3 more, so only posts
            // created more than 6 seconds after the pull count as new.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                try {
                    isReloadData = true;
                    setLoadding();
                    lastPosition =0;
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.SECOND, 3);
                    mCache.setLastDate(calendar.getTimeInMillis());
                    // positionFeeds is a static field on the adapter that onDestroy reads for
                    // analytics; resetting it starts a fresh count.
                    NewsFeedAdapterv2.positionFeeds = 0;
                    lastJournalIDLoaded = -1;
                    if (mNewFeedType == GolfHCPEnum.NewFeedType.GROUP) {
                        getTimelineData(isReloadData);
                    } else {
                        fetchNewsFeed(isReloadData);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            mRecyclerView = (MISAGolfRecyclerView) view.findViewById(R.id.newsfeed_recyclerview);

            handler = new Handler();

            baseItemList = new ArrayList<>();
            journalList = new ArrayList<>();
            mLayoutManager = new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // No children are laid out yet, so this normally stores RecyclerView.NO_POSITION.
            NewsFeedAdapterv2.positionFeeds = mLayoutManager.findLastCompletelyVisibleItemPosition();
            // The adapter holds baseItemList itself, so later edits to the list need only a notify
            // call.
            mAdapter = new NewsFeedAdapterv2(getActivity(), baseItemList, mRecyclerView, userInfo, this,this);
            mAdapter.setNewsFeedAdapterListener(this);
            mAdapter.setFragmentManager(this);
            mAdapter.setFullScreenListenner(this);
            mAdapter.setIShareCodeListener(this);
            mAdapter.setOnClickSyncContactListener(this);
            mAdapter.setiUpdatePhoneNumberListener(this);
            mAdapter.setOnHotShareListener(this);
            mAdapter.setTournamentListener(this);
            mAdapter.setOnClickRanking(this);
            mAdapter.setiConfirmScorecard(this);
            mAdapter.setiVerifyScorecard(this);
            // Best-score list taps open a full list fragment; the see-more banner is hidden before
            // navigating.
            mAdapter.setViewListBestScore(new LeaderBoardViewHolder.IViewListBestScore() {
                @Override
                public void viewListBestScore(List<GolferLeaderboard> golferLeaderboards) {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    ListLeaderBestGrossFragment listLeaderBestGrossFragment = ListLeaderBestGrossFragment.newInstance(golferLeaderboards);
                    pushFragment(listLeaderBestGrossFragment);
                }
            });
            // Adds 20 dp of end spacing to the list.
            mRecyclerView.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getActivity()));

            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {

                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Work runs only when scrolling stops, so ad impressions and autoplay happen
                    // once per settle rather than on each scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            int visibleItemCount = mLayoutManager.findFirstVisibleItemPosition();
                            int lastTotalItem = mLayoutManager.findLastVisibleItemPosition();
                            // lastPosition only grows here; refresh paths reset it to 0.
                            if (lastPosition < lastTotalItem) {
                                lastPosition = lastTotalItem;
                            }

                            // After a downward scroll, the see-more banner is rescheduled for the
                            // settled position.
                            if (isScroll) {
                                handlerSeemore(lastTotalItem);
                            }
                            if (visibleItemCount != -1 && lastTotalItem != -1) {
                                // Scans the visible range. Type 6 items are cast to
                                // FeedHeaderItem, and a header for a running ad that the user did
                                // not post sends one VIEW statistic while online.
                                for (int i = visibleItemCount; i <= lastTotalItem; i++) {
                                    BaseFeedItem baseItem = baseItemList.get(i);
                                    if (baseItem.getFeedItemType() == 6) {
                                        if (i != lastIndex) {
                                            FeedHeaderItem item = (FeedHeaderItem) baseItem;
                                            if (item.journal.isJournalAds() && !item.journal.getGolferID().equalsIgnoreCase(userInfo.getGolferID())
                                                    && GolfHCPCommon.checkConnection(getActivity()) && item.journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                                lastIndex = i;
                                                journalUltil.updateAdsStatistic(item.journal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW);
                                                Log.i(TAG, "send ad statistic successfully");
                                                lastIndex = -1;

                                            }

                                        }
                                    }
                                    // The scan stops once a video starts, or at the first item
                                    // when autoplay is off.
                                    if (autoPlayVideo(i, baseItem)) break;

                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }


                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int lastTotalItem = mLayoutManager.findLastVisibleItemPosition();

                        // Prunes already-passed headers from lstSeemore on every scroll step.
                        buildSeemoreFeed(lastTotalItem);

                        // Any vertical movement hides the banner; the direction is kept in
                        // isScroll for the idle handler.
                        if (dy < 0) {
                            isScroll = false;
                            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                        } else if (dy > 0) {
                            isScroll = true;
                            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            mRecyclerView.setAdapter(mAdapter);

            // implement system load more feed.
            mAdapter.setOnLoadMoreListener(() -> {
                // handle when reaching the end of list
                if (isAllowLoadMore) {
                    // Appends a ProgressItem footer; the rebuild or showLoadingBottom(false) later
                    // drops the last item. The notify is posted so it runs outside the scroll
                    // callback that fired load-more, where RecyclerView rejects adapter changes.
                    baseItemList.add(new ProgressItem());
                    mRecyclerView.post(() -> mAdapter.notifyItemInserted(baseItemList.size() - 1));
                    // isReloadData is cleared by each completed build, so after one this requests
                    // the next page from lastJournalIDLoaded rather than a reload.
                    if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                        fetchNewsFeed(isReloadData);
                    } else {
                        getTimelineData(isReloadData);
                    }
                }

            });
            lnTryAgain = (LinearLayout) view.findViewById(R.id.lnTryAgain);
            LinearLayout btnTryAgain = (LinearLayout) view.findViewById(R.id.btnTryAgain);
            // Retry stores the current time as the reference, without the 3-second offset used by
            // pull-to-refresh.
            btnTryAgain.setOnClickListener(view1 -> {
                try {
                    lastPosition = 0;

                    mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                    setLoadding();
                    lastJournalIDLoaded = -1;
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (mNewFeedType == GolfHCPEnum.NewFeedType.GROUP) {
                        getTimelineData(true);
                    } else {
                        fetchNewsFeed(true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // load data firstly
            try {
                // The first load always runs as a reload.
                if (mNewFeedType == GolfHCPEnum.NewFeedType.GROUP) {
                    getTimelineData(true);
                } else {
                    fetchNewsFeed(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            // setting listener to click share article on facebook
            journalUltil.setListenerClickShare(journal -> {
                // Remembers the journal being shared so the scorecard-image path in
                // GetScoreCardDataTask can use it later.
                try {
                    if (userInfo != null) {
                        this.journal = journal;
                        pauseVideo();
                        shareJournalToFacebook(this.journal);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            // Points the write-post screen's static update listener at this fragment so edits made
            // there reach updateJournalData.
            FragmentWritePost.listenerUpdateJournalData = this;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * auto play video
     *
     * @param index    adapter position of the item
     * @param baseItem feed item at that position
     * @return true when the scan over the visible items should stop
     */
    private boolean autoPlayVideo(int index, BaseFeedItem baseItem) {
        // With AUTO_PLAY, the first visible item of type 17, cast to Video, is played and the scan
        // ends.
        if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
            if (baseItem.getFeedItemType() == 17) {
                if (index != lastIndex) {
                    VideoViewHolder videoViewHolder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
                    mAdapter.playVideo(videoViewHolder.itemView, (Video) baseItem, videoViewHolder);
                    return true;
                }

            }
        } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
            if (baseItem.getFeedItemType() == 17) {
                if (index != lastIndex) {
                    // AUTO_PLAY_WIFI plays only on Wi-Fi; on other connections it returns false,
                    // so the scan continues without playing anything.
                    if (GolfHCPCommon.checkWifiConnected(mActivity)) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
                        mAdapter.playVideo(videoViewHolder.itemView, (Video) baseItem, videoViewHolder);
                        return true;
                    }
                }
            }
        } else {
            // Any other setting ends the scan at the first item.
            return true;
        }
        return false;
    }

    private void handlerSeemore(int  index){
        try {
            // Debounces the banner. While it is hidden, each settle cancels the pending task and
            // schedules a new one 5 seconds out, so the banner appears only after 5 seconds
            // without another settle; while it is showing, the pending task is cancelled.
            if (AppMainTabActivity.tvSeeMoreFeed.getVisibility() == View.GONE) {
                handler.removeCallbacks(seemoreRunnable);
                seemoreRunnable = handlerseemore(index);
                handler.postDelayed(seemoreRunnable, 5 *  1000);
            } else {
                handler.removeCallbacks(seemoreRunnable);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public Runnable handlerseemore(int index) {
        return () -> {

            try {
                // Shows the banner only when unseen new posts remain, the settled position has
                // reached the furthest one seen, the top entry on the news feed tab's stack has
                // the simple class name NewsFeedWithNewsFragment, and that tab is current.
                if (AppMainTabActivity.tvSeeMoreFeed != null && lstSeemore != null && lstSeemore.size() > 0 && index >= lastPosition) {
                    if (((Fragment) ((Stack)mActivity.getmStacks().get("TAB_NewsFeed")).lastElement()).getClass().getSimpleName().equalsIgnoreCase("NewsFeedWithNewsFragment")) {
                        if (mActivity.getCurrentTab().equals("TAB_NewsFeed")) {
                            AppMainTabActivity.tvSeeMoreFeed.setText(String.format(getString(R.string.see_more_feed), String.valueOf(lstSeemore.size())));
                            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.VISIBLE);
                        }

                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        };

    }

    private void buildSeemoreFeed(int lastTotalItem) {
        try {
            // Reverses the shared list in place on every call before scanning it.
            Collections.reverse(lstSeemore);
            // Drops an entry once the last visible position lies between it and its neighbour.
            // With [3, 8, 12] reversed to [12, 8, 3] and lastTotalItem 5, j = 2 tests 5 >= 3 and 5
            // <= 8, so 3 is removed, leaving [12, 8].
            if (lstSeemore.size() > 1) {
                for (int j = lstSeemore.size()-1; j >= 1; j--) {
                    if (lastTotalItem >= lstSeemore.get(j) && lastTotalItem <= lstSeemore.get(j - 1)) {
                        lstSeemore.remove(j);
                    }
                }
            } else {
                // With a single entry, the list is cleared once the last visible position reaches
                // it.
                if (lstSeemore != null && lstSeemore.size() > 0) {
                    if (lastTotalItem >= lstSeemore.get(0)) {
                        lstSeemore.clear();
                    }
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * get newsfeed from server
     *
     * @param isLoadMore isLoadMore value to fetch data
     */
    private void fetchNewsFeed(final boolean isLoadMore) {
        try {

            // Offline, nothing is fetched: the spinner stops, the try-again row and the no-data
            // layout appear as needed, and a no-connection toast is shown.
            if (GolfHCPCommon.checkConnection(mActivity)) {
                lnTryAgain.setVisibility(View.GONE);
                // loading on progress, do nothing

                if (isLoadingData) {
                    // do nothing

                } else {
                    // Skipped while isLoadingData is set. FetchNewsFeedAsync1 sets it when it
                    // starts, and it is cleared when the page reaches the main thread or the fetch
                    // aborts.
                    FetchNewsFeedAsync1 fetchNewsFeedAsync1 = new FetchNewsFeedAsync1(isLoadMore);
                    fetchNewsFeedAsync1.start();
                }
            } else {

                // During a refresh the spinner is the only indicator, so the try-again row
                // replaces it; otherwise the footer ProgressItem added by load-more is removed.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    lnTryAgain.setVisibility(View.VISIBLE);
                } else {
                    if (!baseItemList.isEmpty()) {
                        showLoadingBottom(false);
                    }
                }
                // check current adapter is empty, message No data
                if (baseItemList.isEmpty()) {
                    mLayoutNodata.setVisibility(View.VISIBLE);
                }
                lnTryAgain.setVisibility(View.VISIBLE);
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Handles results returned from started activities.
     *
     * @param requestCode requestCode value
     * @param resultCode  resultCode value
     * @param data        data value
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CODE_WRITE_POST) {
                // VALUE_TRUE from the write-post screen means a post was saved, so the feed
                // reloads.
                if (resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    fetchNewsFeed(true);
                }
            } else if (requestCode == 999) {
                // 999 is the report request started in onMoreButtonClickListener; the returned
                // journal is refetched to update its report count.
                if (data != null) {
                    Journal value_return = (Journal) data.getSerializableExtra("Misa.JournalIntent");
                    if (value_return != null) {
                        new ReportAsync(value_return).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Crop results go to the hosting activity for upload.
                mActivity.uploadImageAfterCrop(data);

            } else if (requestCode == 1200) {
                // The selected photo list reopens the write-post screen with those images.
                if (data != null) {
                    List images = (List) data.getSerializableExtra("SELECTED_PHOTOS");

                    // Handling new post
                    handleNewPostNewsFeed(null, images);
                }
            } else if (requestCode == 199) {
                // The friend list comes back as JSON. A missing extra yields an empty list, and
                // malformed JSON throws JsonSyntaxException, the only exception caught in this
                // method.
                if (data != null) {
                    String list = data.getStringExtra("FRIEND_LIST");
                    Type listGolfarType = new TypeToken<List<Golfer>>() {
                    }.getType();
                    List<Golfer> golferList = new ArrayList<>();
                    golferList.clear();
                    if (list != null) {
                        golferList.addAll((List<Golfer>) new Gson().fromJson(list, listGolfarType));
                    }
                    handleNewPostNewsFeedFromTagFriend(null, golferList);
                }
            }
            // check profile crop image.
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                cropImageUtil = new CropImageUtil(mActivity, this);
                cropImageUtil.receiveImageToCrop(data);
            }

            // Every result also goes to the Facebook callback manager so share callbacks complete.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (JsonSyntaxException e) {
            GolfHCPCommon.handleException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal ID) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewHandicap);
            // Videos are paused before leaving the feed, as in the other navigation handlers
            // below.
            pauseVideo();
            journalUltil.viewListScorseCardCalculateHCP(ID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(EventAddFriend event) {
        try {
            // Requires the bottom sheet from loadListFriend, whose layout manager and lists it
            // reads. It advances the friend list by one item per event unless the last item is
            // already visible.
            int index = layoutManager.findLastVisibleItemPosition();
            if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_STATUS.getValue()) {
                if (index < mTagJournalList.size() - 1) {
                    layoutManager.smoothScrollToPosition(rvFriends, null, index + 1);
                }
            } else {
                if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_SCORECARD.getValue()) {
                    if (index < mMarkerScoreCardList.size() - 1) {
                        layoutManager.smoothScrollToPosition(rvFriends, null, index + 1);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
private Golfer getCachedGolfer() {
        // Reads the golfer from the cache on each call rather than using the userInfo field.
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    public void loadListFriend(FeedHeaderItem item) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            pauseVideo();
            // Paging restarts at page 1 for each opened sheet.
            paddingIndex = 1;
            pageCount = 1;
            bottomSheetDialog = new BottomSheetDialog(mActivity);
            // Scorecard ID 0 marks a status post, listed from tagged golfers; other posts list the
            // scorecard's markers.
            if (item.getJournal().getScoreCardID() == 0) {
                loadTagFriendListInStatus();
                // A running page load is cancelled so its result is dropped rather than appended
                // to the new list.
                if (getTagJournalPaging.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    getTagJournalPaging.cancel(true);
                }
                getTagJournalPaging = new GetTagJournalPaging();
                // Arguments: current golfer ID, journal ID, a fixed 2, the page number and a page
                // size of 15.
                getTagJournalPaging.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(item.getJournal().getJournalID())
                        , String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
            } else {
                JournalContent journalContent = GolfHCPCommon.createGsonISO8601().fromJson(item.journal.getJournalContent(), JournalContent.class);
                loadTagFriendListInScoreCard();
                if (item.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                    // Caddie posts list the golfers on the caddie's scorecards in one unpaged
                    // call, leaving out the current golfer.
                    new GetAllGolferByCaddieTask().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(journalContent.getJournalScoreCard().getScoreCardCaddieID()));
                } else {
                    if (getAllMarkerScoreCardPagingTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        getAllMarkerScoreCardPagingTask.cancel(true);
                    }
                    getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
                    // Markers are paged 15 per request.
                    getAllMarkerScoreCardPagingTask.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(item.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
                }
            }
            View view = View.inflate(mActivity, R.layout.dialog_friend, null);
            bottomSheetDialog.setContentView(view);
            GolfHCPTitleBar titleBar = bottomSheetDialog.findViewById(R.id.titleBar);
            if (titleBar != null) {
                titleBar.setText(getString(R.string.people_with));
            }
            if (titleBar != null) {
                titleBar.showBackButton(v -> bottomSheetDialog.dismiss());
            }
            // The peek height equals the screen height, so the sheet opens at full height.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));
            bottomSheetDialog.show();
            rvFriends = bottomSheetDialog.findViewById(R.id.rvReplyComment);
            if (rvFriends != null) {
                // The adapter attached matches the list loaded above.
                if (item.getJournal().getScoreCardID() == 0) {
                    rvFriends.setAdapter(mTagJournalAdapter);
                } else {
                    rvFriends.setAdapter(mFriendGolferAdapter);
                }
                layoutManager = new SlowSmoothLayoutManager(mActivity);
                rvFriends.setLayoutManager(layoutManager);
                rvFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            if (layoutManager.findLastVisibleItemPosition() != RecyclerView.NO_POSITION) {
                                // While pages remain and the matching flag is false, each scroll
                                // step cancels any running request and starts one for page
                                // paddingIndex, so only the last one started delivers. With
                                // pageCount 3, pages 2 and 3 are requested; after the third,
                                // paddingIndex is 4 and paging stops.
                                if (paddingIndex <= pageCount) {
                                    if (item.getJournal().getScoreCardID() == 0) {
                                        if (!isLoadMoreTagJournal) {
                                            if (getTagJournalPaging.getStatus().equals(AsyncTask.Status.RUNNING)) {
                                                getTagJournalPaging.cancel(true);
                                            }
                                            getTagJournalPaging = new GetTagJournalPaging();
                                            getTagJournalPaging.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(item.getJournal().getJournalID())
                                                    , String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
                                        }
                                    } else {
                                        if (!isLoadMoreAllMarker) {
                                            if (getAllMarkerScoreCardPagingTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                                                getAllMarkerScoreCardPagingTask.cancel(true);
                                            }
                                            getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
                                            getAllMarkerScoreCardPagingTask.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(item.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void enterScorecard() {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            pauseVideo();
            // A round in progress is resumed in the screen matching its input mode;
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
            if(GolfHCPApplication.isPlaying()) {
                if(mCache.getPref_playType()  ==  GolfHCPEnum.PlayGolfScreenEnum.INPUT_AFTER_PLAY.getValue()){
                    Intent intent = new Intent(getActivity(), QuickInputScoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), PlayGolfActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            } else {
                // With no round in progress, course selection opens on its recent tab.
                pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.RECENT_TAB.getValue()));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickLink(String Url) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            pauseVideo();
            // Empty URLs are ignored; other URLs open in an in-app popup web view.
            if (!TextUtils.isEmpty(Url)) {
                CustomPopupWebView webView = new CustomPopupWebView();
                webView.renderWebview(getActivity(), Url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewPageGolfEdit(Integer pageGolf) {
        try {
            journalUltil.viewPageGolfEdit(pageGolf);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void gotoNews() {
        try{
            pushFragment(NewsFragment.newInstance());
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void findPlayerTogether() {
        try{
            pushFragment(PlayerContainerFragment.newInstance());
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void gotoTournament() {
        try{
            GolfHCPCommon.analysticFunction(FireBaseConstant.Tournament);
            pushFragment(TournamentContainerFragment.newInstance());
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void gotoRanking() {
        try{
            pushFragment(new RanKingContainerFragment());
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void gotoFriendFrament() {
        try{
            // Logs the booking-tab event and switches the host activity to the booking tab.
            GolfHCPCommon.analysticFunction(FireBaseConstant.Tab_BOOKING);
            ((AppMainTabActivity)getActivity()).setCurrentTabByTag("TAB_Booking");
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }


    private void loadTagFriendListInStatus() {
        try {
            // A fresh list and adapter are created per sheet; tapping a golfer closes the sheet
            // and opens that golfer's timeline.
            mTagJournalList = new ArrayList<>();
            mTagJournalAdapter = new TagJournalAdapter(mActivity, mTagJournalList, golfer -> {
                try {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    // The banner is hidden and the sheet dismissed before the timeline is pushed.
                    bottomSheetDialog.dismiss();
                    mActivity.pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void loadTagFriendListInScoreCard() {
        try {
            mMarkerScoreCardList = new ArrayList<>();
            mFriendGolferAdapter = new FriendGolferAdapter(mActivity, mMarkerScoreCardList, golfer -> {
                try {
                    bottomSheetDialog.dismiss();
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child fragment manager, so the rating dialog and the video player fragment belong to
        // this fragment.
        return getChildFragmentManager();
    }

    @Override
    public void onFullScreenListener(YouTubePlayer mYoutubePlayer) {
        // Keeping the player lets onBackPressed leave full screen before anything else.
        this.youTubePlayer = mYoutubePlayer;
        GolfHCPCommon.hideSoftKeyboard(mActivity);
    }

    @Override
    public void confirmScorecard(Journal journal) {
        // Runs the mark toggle on the thread pool; MarkJournalTask patches the items on success.
        new MarkJournalTask(journal).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAcceptListener(String code) {
        GolfHCPCommon.hideSoftKeyboard(mActivity);
        // The service call runs on a plain thread, and the outcome is applied on the UI thread.
        new Thread(() -> {
            try {
                ObjectResult resultGet = mobileService.updateNumberOfActiveCode(code);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Value 1 accepts the code; 0, 2 and any other value show the
                            // invalid-code toast.
                            switch (resultGet.getValue()) {
                                case 0:
                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                    break;

                                case 1:
                                    AppMainTabActivity.mIsRegisterNew = false;
                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.refferral_code_record), false);
                                    // Index 0 holds the referral-code placeholder, which
                                    // buildDataDisplay puts at the head for newly registered
                                    // users; clearing mIsRegisterNew keeps it from returning on
                                    // the next refresh.
                                    baseItemList.remove(0);
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputCode);
                                    mAdapter.notifyItemRemoved(0);
                                    break;

                                case 2:
                                default:
                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                    break;
                            }
                        }catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }).start();
    }

    @Override
    public void onIgnoreListener() {
        try{
            // Ignoring has the same effect on the list as an accepted code, without sending the
            // code.
            AppMainTabActivity.mIsRegisterNew = false;
            baseItemList.remove(0);
            mAdapter.notifyItemRemoved(0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshNewsfeed() {
        try {
            isReloadData = true;
            lastPosition = 0;
            setLoadding();
            // Stores now plus 3 seconds as the see-more reference time.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, 3);
            mCache.setLastDate(calendar.getTimeInMillis());
            // Posted to the swipe layout's queue, so the spinner and the fetch start on the UI
            // thread after current work.
            mSwipeRefreshLayout.post(() -> {
                try {
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                        fetchNewsFeed(true);
                    } else {
                        getTimelineData(true);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmScorecard(OnScorecardListener event) {
        try {
            Journal journal = event.getJournal();
            // Remembers the position of this scorecard's content item so it is refreshed together
            // with the menu item.
            int positionContent = 0;
            // The scan ends at the first menu item for this scorecard; header and content items
            // met before it are patched on the way.
            for (BaseFeedItem item : baseItemList) {
                if (item instanceof FeedMenuItem && ((FeedMenuItem) item).feedJournal.getScoreCardID() == journal.getScoreCardID()) {
                    ((FeedMenuItem) item).iMarkCount = journal.getMarkCount();
                    int positionMenu = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(positionContent);
                    mAdapter.notifyItemChanged(positionMenu);
                    ((FeedMenuItem) item).feedJournal.setMarked(journal.isMarked());
                    break;
                } else if (item instanceof FeedHeaderItem && ((FeedHeaderItem) item).journal.getScoreCardID() == journal.getScoreCardID()) {
                    ((FeedHeaderItem) item).journal.setMarked(journal.isMarked());
                    ((FeedHeaderItem) item).journal.setMarkCount(journal.getMarkCount());
                    int positionMenu = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(positionMenu);
                }
                // The content item takes the event's journal object itself.
                if (item instanceof FeedContentItem && ((FeedContentItem) item).journal.getScoreCardID() == journal.getScoreCardID()) {
                    ((FeedContentItem) item).journal = journal;
                    ((FeedContentItem) item).journal.setMarkCount(journal.getMarkCount());
                    positionContent = baseItemList.indexOf(item);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void notifyNewsfeed() {
        try {
            // Drops a leading item of type 21, then a leading item of type 0 if one is now first,
            // and clears the phone-update flag on the user.
            if (baseItemList.get(0).getFeedItemType() == 21) {
                baseItemList.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
            if (baseItemList.get(0).getFeedItemType() == 0) {
                baseItemList.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
            if (userInfo != null) {
                userInfo.setUpdatePhoneNumber(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onHotShareFacebook(Journal journal) {
        try {
            if (userInfo != null) {
                this.journal = journal;
                pauseVideo();
                // Shares under the user's own name with false, through the shared callback
                // manager; a scorecard ID from the callback loads that scorecard for image
                // sharing.
                journalUltil.onShare(
                        this.getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        false,
                        userInfo.getFullName(),
                        getFBCallbackManager(),
                        (JournalUltil.ICallCreateSrocecard) createScorecardId -> {
                            try {
                                createScorecard(createScorecardId);
                            } catch (Exception ex1) {
                                GolfHCPCommon.handleException(ex1);
                            }
                        });

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewAllTournament() {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            gotoTournament();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewDetailTournament(TournamentInfo tournament) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * tao 1 the diem cho journal
     *
     * @param createScorecardId
     */
    private void createScorecard(int createScorecardId) {
        // GetScoreCardDataTask renders the scorecard into itemFrameImageNewsfeed, and the
        // resulting bitmap is shared through onHotShare.
        try {
            // Khởi tạo the diem
            new GetScoreCardDataTask(createScorecardId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Go to chart fragment
     */
    @Override
    public void onClickCharrt() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Ranking);
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);

            pushFragment(new RanKingContainerFragment());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Di chuyen sang timeline Golfer
     *
     * @param golferId
     */
    @Override
    public void onClickGolfer(String golferId) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);

            GolferTimelineFragment golferTimelineFragment = GolferTimelineFragment.newInstance(golferId);
            pushFragment(golferTimelineFragment);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    public void onDeletePendingScoreCardTask(String pendingScoreID, String scoreCardName, int journalItem) {

        try {
            // Arguments go to the task as strings: pending ID, scorecard name and the journal item
            // index.
            DeletePendingScoreCardTask task = new DeletePendingScoreCardTask();
            task.execute(pendingScoreID, scoreCardName, Integer.toString(journalItem));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCloseSyncVHandicap() {
        try {
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof FeedSyncVhandicapItem) {
                    // Removes the first sync item and sets isCloseSyncVHandicap so later rebuilds
                    // leave the prompt out.
                    isCloseSyncVHandicap = true;
                    int pos = baseItemList.indexOf(baseFeedItem);
                    baseItemList.remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Ham xu ly khi nguoi dung click close o item scoreCard
     */
    @Override
    public void onCloseScorecard() {
        try {
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof FeedSyncVhandicapItem) {
                    isCloseSyncVHandicap = true;
                    // Removing at pos twice drops the sync item and the separator after it, which
                    // getNewsFeedItem adds as a pair; one range notification covers both.
                    int pos = baseItemList.indexOf(baseFeedItem);
                    baseItemList.remove(pos);
                    baseItemList.remove(pos);
                    mAdapter.notifyItemRangeRemoved(pos, 2);
                    break;
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void onPendingScorecard() {
        try {
            // Opens the score container on tab 1, from the golf-menu entry point.
            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xu ly khi nguoi dung click vao the diem
     *
     * @param pendingCard
     * @param scoreCard
     */
    @Override
    public void onDetailScorecard(PendingScoreCard pendingCard, ScoreCard scoreCard
    ) {
        try {
            // Start activity ScorecardDetailPotraitActivity
            Intent rankingScorecardIntent = new Intent(getActivity(),
                    ScorecardDetailPotraitActivity.class);
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingCard);
            getActivity().startActivity(rankingScorecardIntent);

            // Start activity transition from right to left
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Ham xy ly gui feedback
     *
     * @param journal
     */
    @Override
    public void onClickFeedback(Journal journal) {
        try {
            // The pending scorecard ID comes from the parsed journal content.
            new GetPendingScoreCardIDTask(journal.getJournalContentObject()
                    .getJournalScoreCard().getPendingID(), mActivity).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Phuong thuc se doi tab
     */
    @Override
    public void gotoBooking() {
        try {
            AppMainTabActivity appMainTabActivity = (AppMainTabActivity) getActivity();
            // Inspects the second tab: when its notification badge is visible, the score container
            // opens on tab 1, otherwise on tab 0.
            ItemTabbar itemTabbar = (ItemTabbar) AppMainTabActivity.getTabHost().getTabWidget().getChildTabViewAt(1);
            if (itemTabbar.tvNotification.getVisibility() == View.VISIBLE)
                pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
            else
                pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 0));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void gotoMisaGolf() {
        try {
            // Opens a fixed social page through onClickLink.
            onClickLink("https://www.facebook.com/MISAGolfHCP/");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void viewCaddieInfo(String golferId) {
        journalUltil.viewInfoCaddie(golferId);
    }

    /**
     * Mo trang thương mai
     */
    @Override
    public void gotoGolfShop() {
        try {
            // Only shows a coming-soon toast.
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.comming_soon_function), false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void accepScorecard(int pendingId, long cloneScoreCardId, int indexAdapter) {
        try {
            // The accept call runs on its own thread; cloneScoreCardId is passed as the thread's
            // journal ID.
            new AcceptVerifyScorecardThread(pendingId, cloneScoreCardId, indexAdapter).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void rejectScorecard(int pendingId, int indexAdapter) {
        try {
            // Xu ly khi nhan nut Khong hop le chuyen sang giao dien bao loi
            Intent resultIntent = new Intent(getActivity(),
                    ReportActivity.class);
            // Rejecting opens the report screen with the pending ID and the WRONG reason, rather
            // than calling the service here.
            resultIntent.putExtra("PENDING_ID", pendingId);
            resultIntent.putExtra("REASON_TYPE", ReasonType.WRONG);
            startActivity(resultIntent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    @Override
    public void viewDetailScorecard(PendingScoreCard pendingScoreCard, ScoreCard scoreCard) {
        try {
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingScoreCard);
            getActivity().startActivity(intent);

            // overridePendingTransition is called right after starting the activity, so the
            // slide-in-from-right animation applies to that launch.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void viewGolferTimeline(String golferId) {
        try {
            GolferTimelineFragment golferTimelineFragment = GolferTimelineFragment.newInstance(golferId);
            pushFragment(golferTimelineFragment);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void hidePost(int position) {
        try {
            // The separator after the item is removed first, so position still points at the item;
            // each notify is sent before its removal.
            if (baseItemList.get(position + 1) instanceof FeedSeparatorItem) {
                mAdapter.notifyItemRemoved(position + 1);
                baseItemList.remove(position + 1);
            }
            mAdapter.notifyItemRemoved(position);
            baseItemList.remove(position);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void showDetail(int playScheduleID, int missingSlot) {
        pushFragment(ScheduleInfoFragment.newInstance(playScheduleID, missingSlot));
    }
    /**
     * Xy ly cap nhat schedule moi excute ham joinPlay schedule
     *
     * @param schedule
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule schedule) {
        try {
            if (schedule != null) {
                ScheduleInfo playScheduleContent = schedule.getScheduleInfo();
                // A null schedule info means the schedule is gone, so every journal referencing
                // that schedule ID, directly or through a shared post, is removed.
                if (playScheduleContent == null) {
                    List<Journal> listRemove = new ArrayList<>();
                    for (BaseFeedItem baseFeedItem : baseItemList) {
                        if (baseFeedItem instanceof FeedContentItem) {
                            Journal journal = ((FeedContentItem) baseFeedItem).journal;
                            PlayScheduleContent scheduleContent = journal.getJournalContentObject().getPlayScheduleContent();
                            // Shared posts carry the schedule in the embedded original journal's
                            // content.
                            if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                                // neu la contshare, lay noi dung cua contentShare
                                Journal contentShare = journal.getJournalContentObject().getContentShare();
                                if (contentShare != null && contentShare.getJournalContentObject() != null)
                                    scheduleContent = contentShare.getJournalContentObject().getPlayScheduleContent();
                            }
                            if (scheduleContent != null) {
                                if (scheduleContent.getPlayScheduleID() == schedule.getPlayScheduleID()) {
                                    listRemove.add(journal);
                                }
                            }
                        }
                    }

                    // Matches are collected first and handled after the scan, so the scan runs
                    // over an unchanged list.
                    for (Journal journalRemove : listRemove) {
                        deleteJournalSuccess(journalRemove);
                    }
                } else {
                    List<Journal> listUpdate = new ArrayList<>();
                    for (BaseFeedItem baseFeedItem : baseItemList) {
                        if (baseFeedItem instanceof FeedContentItem) {
                            Journal journal = ((FeedContentItem) baseFeedItem).journal;
                            PlayScheduleContent scheduleContent = journal.getJournalContentObject().getPlayScheduleContent();
                            if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                                // neu la contshare, lay noi dung cua contentShare
                                Journal contentShare = journal.getJournalContentObject().getContentShare();
                                if (contentShare != null && contentShare.getJournalContentObject() != null)
                                    scheduleContent = contentShare.getJournalContentObject().getPlayScheduleContent();
                            }
                            // Matching schedule content is updated in place, then each affected
                            // journal's items are rebuilt.
                            if (scheduleContent != null) {
                                if (scheduleContent.getPlayScheduleID() == playScheduleContent.getPlayScheduleID()) {
                                    scheduleContent.setListGolfer(playScheduleContent.getListGolfer());
                                    scheduleContent.setJoinPlaySchedule(playScheduleContent.isJoinPlaySchedule());
                                    scheduleContent.setMissingSlot(playScheduleContent.getMissingSlot());
                                    scheduleContent.setNumberPlayer(playScheduleContent.getNumberPlayer());
                                    scheduleContent.setPlayDate(playScheduleContent.getPlayDate());
                                    scheduleContent.setCourseNameEN(playScheduleContent.getCourseNameEN());
                                    scheduleContent.setCourseNameVI(playScheduleContent.getCourseNameVI());
                                    listUpdate.add(journal);
                                }
                            }

                        }
                    }
                    for (Journal journalUpdate : listUpdate) {
                        updateJournalSuccess(journalUpdate);
                    }
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Xu ly an nut back tren mobile klhi video dang play
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        try {
            // Leaving full screen consumes the back press; dropping the reference sends the next
            // back press to the base class.
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
                youTubePlayer = null;
            } else
                return super.onBackPressed();
            return true;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
    }


    /**
     * Kiem tra xem recyclerview co scroll ve vi tri 0 hay k
     *
     * @param recycler
     * @return
     */
    private boolean isTopRecyclerview(MISAGolfRecyclerView recycler) {
        // Stays -1, and so yields false, when the view is null; true only when item 0 is
        // completely visible.
        int scrollFirst = -1;
        try {
            if (recycler != null)
                scrollFirst = ((LinearLayoutManager) recycler.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return scrollFirst == 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("VIDEO", "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("VIDEO", "onPause");

        try {

            // Any playing video stops when the fragment pauses.
            pauseVideo();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean isShowBottomSheet) {
        try {
            pauseVideo();

            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_CommentCount);
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewDetail);
            // Ad journals get a VIEW_DETAIL statistic while the fragment is attached.
            if (isAdded() && journal != null && userInfo != null)
                journalUltil.updateAdsStatistic(journal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL);
            showJournalDetails(journal, isShowBottomSheet, -1);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * pause video dang play
     */
    private void pauseVideo() {
        try {
            // Acts only when the list holds a Video item and a player is bound: it pauses and
            // releases the shared player, clears it, removes its fragment from the child manager,
            // then stops.
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof Video) {
                    Video video = (Video) baseFeedItem;
                    if (VideoBinder.getYouTubePlayer() != null) {
                        VideoBinder.getYouTubePlayer().pause();
                        VideoBinder.getYouTubePlayer().release();
                        VideoBinder.setYouTubePlayer(null);
                        getSupportFragmentManager().beginTransaction()
                                .remove(VideoBinder.getYouTubePlayerFragment()).commit();
                        VideoBinder.getYouTubePlayerFragment().onPause();
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }


    /**
     * Xu ly khi user bam like hay unlike
     *
     * @param journal
     */
    @Override
    public void onLikeButtonClickListener(Journal journal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_LikeCount);
            // Only analytics and the ad LIKE statistic are handled here.
            if (isAdded()) {
                journalUltil.updateAdsStatistic(journal, userInfo, GolfHCPEnum.AdsStatisticEnum.LIKE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Bat su kien click share button
     */
    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            if (userInfo != null) {
                this.journal = journal;
                pauseVideo();
                journalUltil.onShareAction(journal, new JournalUltil.IActionShareJournalListener() {
                    @Override
                    public void shareJournal(Journal journal, ShareBottomSheetDialog.ShareActionEnum shareAction) {
                        try {
                            // Group sharing shows an under-construction toast; the news-feed and
                            // Facebook targets share the journal.
                            switch (shareAction) {
                                case NEWS_FEED:
                                    journalUltil.shareJournalToNewsFeed(journal);
                                    break;
                                case GROUP:
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                                    break;
                                case FACEBOOK:
                                    shareJournalToFacebook(journal);
                                    break;
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * share noi dung len Facebook
     */
    private void shareJournalToFacebook(Journal journal) {
        try {
            // The user's own journal is shared with false and the user's name; someone else's is
            // shared with true and the author's name.
            if (userInfo.getGolferID().equalsIgnoreCase(journal.getGolferID())) {
                journalUltil.onShare(
                        getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        false,
                        userInfo.getFullName(),
                        getFBCallbackManager(),
                        new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int createScorecardId) {
                                try {
                                    createScorecard(createScorecardId);
                                } catch (Exception ex1) {
                                    GolfHCPCommon.handleException(ex1);
                                }
                            }
                        });

            } else {
                journalUltil.onShare(
                        getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        true,
                        journal.getFullName(),
                        getFBCallbackManager(),
                        new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int createScorecardId) {
                                try {
                                    createScorecard(createScorecardId);
                                } catch (Exception ex1) {
                                    GolfHCPCommon.handleException(ex1);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

	@Override
	public void onMoreButtonClickListener(final Journal journal) {
		GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ShareScorecard);
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
		bottomSheetDialog.setContentView(R.layout.dialog_more);
		bottomSheetDialog.show();
		TextView tvShare = (TextView) bottomSheetDialog.findViewById(R.id.tvShare);
		TextView tvReport = (TextView) bottomSheetDialog.findViewById(R.id.tvReport);
		TextView tvAcceptHCP = (TextView) bottomSheetDialog.findViewById(R.id.tvAcceptionHCP);
		// The toggle label follows the current mark: marked journals offer reject, others accept.
		tvAcceptHCP.setText(journal.isMarked() ? R.string.reject_handicap : R.string.accept_handicap);
		// click share
		tvShare.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
			onShareButtonClickListener(journal);
		});
		// click report
		tvReport.setOnClickListener(v -> {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportJournal);
			bottomSheetDialog.dismiss();
			Intent intent = new Intent(mActivity, ReportActivity.class);
			intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
			intent.putExtra("REASON_TYPE", ReasonType.WRONG);
			// Started through the activity with request code 999, which onActivityResult handles
			// by refetching the journal.
			mActivity.startActivityForResult(intent, 999);
		});// accept HCP
		tvAcceptHCP.setOnClickListener(v -> {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ComfirmScorecard);
			bottomSheetDialog.dismiss();
			// Runs on AsyncTask's default serial executor, unlike confirmScorecard, which uses the
			// thread pool.
			new MarkJournalTask(journal).execute();
		});
	}

	@Override
	public void onJournalLikeNumberClickListener(int position, long journalID, View view) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewLiker);
			// The liker list opens only when position is above zero.
			if (position > 0) {
				journalUltil.showLikeGolfer(new Journal(journalID), view);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewGolferNameClickListener(String golferId) {
		try {
			AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
			pauseVideo();
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewProfile);
			journalUltil.viewTimeLine(golferId);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewScoreDetailClickListener(final JournalScoreCard scoreCard, final Journal journal) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
			pauseVideo();
			// Clears the static report flag on the details activity before opening the scorecard.
			ScorecardDetailsActivity.isReport = false;
			doViewScoreDetail(scoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewScoreDetailFlightClickListener(final JournalScoreCard JScoreCard, final Journal journal) {
		try {
			// Remembers the journal before opening the flight view.
			this.journal = journal;
			journalUltil.viewScorseCardFlight(JScoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {
		try {
			AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
			pauseVideo();
			pushFragment(GolferTimelineFragment.newInstance(suggestedGolfer.getSuggestedGolferID()));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onRemindButtonClickListener(boolean isThreeDay, GolfHCPEnum.RemindButtonTypeEnum buttonTypeEnum) {
		// Only the three-day reminder is handled.
		if (isThreeDay) {
			switch (buttonTypeEnum) {
				case NOT_NOW:
					// Not now sets the asked count to the launch count plus 2, and
					// buildDataDisplay treats the reminder as due again once the launch count
					// reaches it. At launch 5 the asked count becomes 7, so launches 5 and 6 skip
					// it.
					mCache.setPref_RemindUpdateInfo_Asked_Time(userInfo.getGolferID(),
							mCache.getPref_RemindUpdateInfo_Launch_Time(userInfo.getGolferID()) + 2);
					mAdapter.removeRemindUpdateInfoItem();
					break;
				case UPDATE:
					pauseVideo();
					updateInfoGolfer();
					break;

				default:
					break;
			}

		}
	}

	private void updateInfoGolfer() {
		AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
		UpdateGolferInfoFragment fragment = UpdateGolferInfoFragment.newsInstance(userInfo);
		// This fragment receives the result through onUpdateFinish.
		fragment.setOnUpdateGolferInfoListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onHideSuggestItemClickListener(SuggestItem suggestItem) {
		try {
			// The suggestion item and the separator after it, added as a pair by getNewsFeedItem,
			// are removed together.
			int fromIndex = baseItemList.indexOf(suggestItem);
			baseItemList.remove(fromIndex);
			baseItemList.remove(fromIndex);
			mAdapter.notifyItemRangeRemoved(fromIndex, 2);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onUpdateFinish(boolean is_agree, Golfer golfer) {
		// Only an accepted update with a golfer replaces userInfo and reloads the feed.
		if (is_agree && golfer != null) {
			try {
				userInfo = golfer;
				mSwipeRefreshLayout.post(() -> {
					try {
						lastPosition = 0;
						mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
						setLoadding();
						mSwipeRefreshLayout.setRefreshing(true);
						fetchNewsFeed(true);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				});
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * do view score card detail
	 */
	private void doViewScoreDetail(JournalScoreCard scoreCard, Journal journal) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
			journalUltil.viewScorseCard(scoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * show Journal Details
	 */
	private void showJournalDetails(Journal journal, boolean isShowKeyboard, int position) {
		AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
		journalUltil.gotoJournalDetails(journal, isShowKeyboard, position, this);
	}

	@Override
	public void onViewImageClickListener(Journal journal, String[] array_linkImage, int position) {
		try {
			if (isAdded()) {
				pauseVideo();
				journalUltil.viewImageAttachment(journal, array_linkImage, position);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onActionTopButtonClickListener(BaseFeedItem item) {
		if (isAdded()) {
			pauseVideo();
			// The journal is read from the header item passed by the adapter.
			Journal journal = ((FeedHeaderItem) item).journal;

			journalUltil.setOnConfirmScorecard(this);
			// JournalUltil receives both a delete task and a hide task for this journal and runs
			// whichever action the user picks; a successful hide removes the journal's items
			// through deleteJournalSuccess.
			journalUltil.topButtonClick(userInfo, journal, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
				@Override
				protected void onPostExecute(Boolean result) {
					try {
						if (result) {
							GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
									NewsFeedFragmentv3.this.getString(R.string.hide_post_successfully_toast), false);
							if (!NewsFeedFragmentv3.this.baseItemList.isEmpty() && getJournal() != null) {
								NewsFeedFragmentv3.this.deleteJournalSuccess(getJournal());
							}
						} else {
							GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
									NewsFeedFragmentv3.this.getString(R.string.hide_post_unsuccessfully_toast), true);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
					super.onPostExecute(result);
				}
			});
		}
	}

	@Override
	public void onActionTopButtonClickListenerv2(BaseFeedItem item, View view) {
		try {
			// Same flow as onActionTopButtonClickListener, but it also hides the banner and passes
			// the anchor view to JournalUltil.
			if (isAdded()) {
				AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
				pauseVideo();
				Journal journal = ((FeedHeaderItem) item).journal;

				journalUltil.setOnConfirmScorecard(this);
				journalUltil.setArrowNewsFeed(view);
				journalUltil.topButtonClick(userInfo, journal, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
					@Override
					protected void onPostExecute(Boolean result) {
						try {
							if (result) {
								GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
										NewsFeedFragmentv3.this.getString(R.string.hide_post_successfully_toast), false);
								if (!NewsFeedFragmentv3.this.baseItemList.isEmpty() && getJournal() != null) {
									NewsFeedFragmentv3.this.deleteJournalSuccess(getJournal());
								}
							} else {
								GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
										NewsFeedFragmentv3.this.getString(R.string.hide_post_unsuccessfully_toast), true);
							}
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
						super.onPostExecute(result);
					}
				});
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void updateJournalData(final Journal journal, int position) {
		try {
			// After 500 ms, and only if the fragment is still attached, the journal's items are
			// rebuilt in place.
			new Handler().postDelayed(() -> {
				if (isAdded()) {
					updateJournalSuccess(journal);
				}
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * update journal
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateImage(final EventUpdateImage event) {
		// A null journal reloads the whole feed; otherwise only that journal's items are rebuilt,
		// after the same 500 ms delay and attachment check.
		if (event != null) {
			try {
				new Handler().postDelayed(() -> {
					if (isAdded()) {
						if (event.getJournal() == null) {
							fetchNewsFeed(true);
						} else {
							updateJournalSuccess(event.getJournal());
						}
					}
				}, 500);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventDeleteImage(final EventDeleteImage event) {
		if (event != null) {
			try {
				new Handler().postDelayed(() -> {
					if (isAdded()) {
						if (event.getJournal() == null) {
							fetchNewsFeed(true);
						} else {
							updateJournalSuccess(event.getJournal());
						}
					}
				}, 500);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * <p>
	 * delete journal
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventDeleteJournal(final EventDeleteJournal event) {
		// Removes the journal's items after 500 ms if the fragment is still attached.
		try {
			new Handler().postDelayed(() -> {
				if (isAdded()) {
					deleteJournalSuccess(event.getJournal());
				}
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onDeleteJournalSuccess(Journal journal, int position) {
		try {
			new Handler().postDelayed(() -> {
				if (isAdded())
					deleteJournalSuccess(journal);
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onInsertJournalSuccess() {
		try {
			// A new post triggers a full reload from the newest journal, with the spinner shown.
			isReloadData = true;
			lastPosition = 0;
			setLoadding();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.SECOND, +3);
			mCache.setLastDate(cal.getTimeInMillis());
			mSwipeRefreshLayout.post(() -> {
				try {
					mSwipeRefreshLayout.setRefreshing(true);
					if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
						fetchNewsFeed(true);
					} else {
						getTimelineData(true);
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
	 * <p>
	 * update Journal in the news feed list
	 */
	private void updateJournalSuccess(Journal journal) {
		try {
			// Builds the journal's fresh items with the three-argument getNewsFeedItem, and
			// JournalUltil swaps them into baseItemList and notifies the adapter.
			List<BaseFeedItem> lstUpdate = getNewsFeedItem(journal, false, null);
			journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, lstUpdate, mAdapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * remove deleted Journal from the news feed list
	 */
	private void deleteJournalSuccess(Journal journal) {
		try {
			// JournalUltil removes the journal's items from baseItemList using the freshly built
			// items and notifies the adapter.
			List<BaseFeedItem> lstUpdate = getNewsFeedItem(journal, false, null);
			journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, lstUpdate, mAdapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * get BaseItem By Leader Board type
	 */
	private List<BaseFeedItem> getFeedLeaderBoardItem(Journal journal, LeaderBoardEntity leaderBoardEntity) {
		// An ID matching none of the four leaderboard placeholders yields an empty
		// FeedLeaderBoardItem; every path returns the item followed by a separator.
		FeedLeaderBoardItem feedItem = new FeedLeaderBoardItem();
		List<BaseFeedItem> lstItems = new ArrayList<>();
		// Best gross in month
		if (journal.getJournalID() == DEFAULT_ID_FOR_LEADER_MONTH_ITEM) {
			feedItem.setTitle(getActivity().getString(R.string.leader_board_best_gross_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_MONTH);
			feedItem.setLitsGolfer(leaderBoardEntity.getMonthBestGross().getListBestGross());
		} else if (journal.getJournalID() == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_A_ITEM) {
			// Table A
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableA());
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_a));
		} else if (journal.getJournalID() == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_B_ITEM) {
			// Table B
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_b));
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableB());
		} else if (journal.getJournalID() == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_C_ITEM) {
			// Table C
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_c));
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableC());
		}
		lstItems.add(feedItem);
		lstItems.add(new FeedSeparatorItem());
		return lstItems;
	}

	/**
	 * <p>
	 * get BaseItem By Type
	 */
	private List<BaseFeedItem> getNewsFeedItem(Journal journal, boolean isResetData, List<SuggestedGolfer> lstSuggestedGolfer) {
		List<BaseFeedItem> lstBaseFeedItem = new ArrayList<>();
		// A null journal, or an ID matching no branch such as a leaderboard placeholder, yields an
		// empty list and adds nothing.
		if (journal != null) {
			if (journal.getJournalID() == DEFAULT_ID_FOR_SUGGEST_ITEM) {
				lstBaseFeedItem = new ArrayList<>();
				lstBaseFeedItem.add(journalUltil.createSuggestItem(userInfo, lstSuggestedGolfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			// Item Share
			else if (journal.getJournalID() == DEFAULT_ID_FOR_SHARE_ITEM) {
				// The share and referral-code items carry no separator.
				lstBaseFeedItem.add(journalUltil.createShareItem());
			}
			// Item Input code share
			else if (journal.getJournalID() == DEFAULT_ID_FOR_INPUT_SHARE_ITEM) {
				lstBaseFeedItem.add(journalUltil.createInputShareItem());
			}
			// Item update phone number
			else if (journal.getJournalID() == UPDATE_PHONE_NUMBER) {
				// The phone-number and quick-write items use the golfer freshly read from the
				// cache.
				Golfer golfer = mCache.getPreferences_Golfer();
				lstBaseFeedItem.add(new UpdatePhoneNumberItem(golfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//update quick write status
			else if (journal.getJournalID() == QUICK_WRITE_STATUS) {
				Golfer golfer = mCache.getPreferences_Golfer();
				lstBaseFeedItem.add(new FeedQuickWriteStatusItem(golfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Option Menu
			else if (journal.getJournalID()== DEFAULT_ID_FOR_OPTION_MENU) {
				FeedOptionMenuItem faceboookPostItem = new FeedOptionMenuItem();
				// The option menu carries the tournament count known at build time;
				// getCountTournament updates it later.
				faceboookPostItem.countTournamentV2 = countTournament;
				lstBaseFeedItem.add(faceboookPostItem);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed sync vHandicap item
			else if (journal.getJournalID() == DEFAULT_ID_FOR_SYNC_VHANDICAP) {
				// Both sync placeholders add the same feedsyncVhandicap object; the viewType set
				// in buildDataDisplay decides how it is shown.
				lstBaseFeedItem.add(feedsyncVhandicap);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed sync vHandicap item
			else if (journal.getJournalID() == DEFAULT_ID_FOR_SYNC_VHANDICAP_NOTI){
				lstBaseFeedItem.add(feedsyncVhandicap);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed verify scorecard item
			else if (journal.getJournalID() == DEFAULT_ID_VERIFY_SCORECARD) {
				// Adds one review item and one separator per pending scorecard review.
				if (verifyScorecard != null) {
					List<ScorecardReview> listScorecard = verifyScorecard.getScorecardReviews();
					if (listScorecard != null && listScorecard.size() > 0) {
						for (ScorecardReview scorecardReview : listScorecard) {
							lstBaseFeedItem.add(scorecardReview);
							lstBaseFeedItem.add(new FeedSeparatorItem());
						}
					}
				}
			}
			else if (journal.getJournalID() > 0) {
				// Real journals expand through JournalUltil, followed by a separator.
				lstBaseFeedItem.addAll(journalUltil.createNewsFeedItem(journal, userInfo));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
		}
		return lstBaseFeedItem;
	}

    /**
     * hiển thị loadding cho adapter
     *
     * @param isShow hiển thị hay không ẩn
     */
    private void showLoadingBottom(boolean isShow) {
        try {
            // true appends a ProgressItem footer.
            if (isShow) {
                baseItemList.add(new ProgressItem());
                mAdapter.notifyItemInserted(baseItemList.size() - 1);
            } else if (!baseItemList.isEmpty()) {
                baseItemList.remove(baseItemList.size() - 1);
                mAdapter.notifyItemRemoved(baseItemList.size());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Makes the swipe layout visible on every hide or show.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSortLister(GolfHCPEnum.NewFeedType newFeedType, Group group) {
        this.mNewFeedType = newFeedType;
        isReloadData = true;
        // The choice is persisted, and reloads re-read it.
        mCache.setPref_ChoosenNewsFeedType(newFeedType.getValue());
        switch (mNewFeedType) {
            case PUBLIC:
                currentgroup = null;
                isLoadPublicJournal = true;
                break;

            case FRIEND:
                currentgroup = null;
                isLoadPublicJournal = false;
                break;

            case GROUP:
                currentgroup = group;
                // GROUP stores the group as JSON, and getTimelineData reads it back on each call.
                MISACache.getInstance().putString("GROUP", new Gson().toJson(group));
                break;
        }

        mRecyclerView.post(() -> {
            try {
                // Jumps to the top before the reload replaces the list.
                mRecyclerView.scrollToPosition(0);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        });
        isReloadData = true;

        setLoadding();

        mSwipeRefreshLayout.setRefreshing(true);

        if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
            fetchNewsFeed(isReloadData);
        } else {
            getTimelineData(isReloadData);
        }
    }

    /**
     * Lấy dữ liệu dòng thời gian của nhóm
     *
     * @param isRefresh reload dữ liệu
     */
    private void getTimelineData(boolean isRefresh) {
        try {
            // The group is re-read from the cache on every call, replacing the currentgroup field
            // with that copy.
            String sharedGroup = MISACache.getInstance().getString("GROUP");
            currentgroup = new Gson().fromJson(sharedGroup, Group.class);
            if (!GolfHCPCommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                return;
            }
            // No request while one is running, or when no group was chosen.
            if (isLoadingData || currentgroup == null) return;
            if (isRefresh) lastJournalIDLoaded = -1L;
            // Requests 10 journals after lastJournalIDLoaded, which is -1 on a refresh.
            new GetGroupTimelineDataTask(isRefresh).execute(new GetJournalGroupParameter(currentgroup.getGroupID(),
                    lastJournalIDLoaded, 10));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }// end getTimelineData

    /**
     * Hàm lấy dữ liệu cho từng Journal
     *
     * @param journal journal cần lấy dữ liệu
     * @return trả về data cho từng journal
     */
    private List<BaseFeedItem> getNewsFeedItem(Journal journal) {
        List<BaseFeedItem> tmpList = new ArrayList<>();
        // Award journals (month best gross, week champion) become one leaderboard timeline item
        // without a separator when their content holds an award; other journals expand fully.
        if (journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()
                && journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue()) {
            if (journal.getJournalID() > 0) {
                // Item order for a journal: header, content, the original post's items for share
                // journals, an attachment when photos exist, then menu and separator.
                tmpList.add(journalUltil.createFeedHeaderItem(journal));
                tmpList.add(journalUltil.createFeedContentItem(journal));

                if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                    tmpList.addAll(journalUltil.createFeedItemsForShareJournal(journal));
                }

                if (journal.getJournalContentObject().getPhotoURLList() != null && journal.getJournalContentObject().getPhotoURLList().length > 0) {
                    tmpList.add(journalUltil.createFeedAttachmentItem(journal));
                }
                tmpList.add(journalUltil.createFeedMenuItem(journal, cacheGolfer));
                tmpList.add(new FeedSeparatorItem());
            } else if (journal.getJournalID() == QUICK_WRITE_STATUS) {
                // The quick-write placeholder uses the cached golfer.
                Golfer userInfo = mCache.getPreferences_Golfer();
                tmpList.add(new FeedQuickWriteStatusItem(userInfo));
                tmpList.add(new FeedSeparatorItem());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                JournalContent journalcontent = journal.getJournalContentObject();
                FeedLeaderBoardTimeLineItem feedLeaderBoardTimeLineItem = new FeedLeaderBoardTimeLineItem();
                GolferLeaderboard golferLeaderboard = journalcontent.getAwardContent();
                if (golferLeaderboard != null) {
                    golferLeaderboard.setJournalID(journal.getJournalID());
                    feedLeaderBoardTimeLineItem.setGolferLeaderboard(golferLeaderboard);
                    feedLeaderBoardTimeLineItem.setJounalType(journal.getJournalType());
                    tmpList.add(feedLeaderBoardTimeLineItem);
                }
            }
        }
        return tmpList;
    }

    /**
     * Tải dữ liệu bảng xếp hạng
     *
     * @param isRefresh reload lại dữ liệu
     */
    private void loadAsynTaskLeadBoard(boolean isRefresh) {
        try {
            // Cancelling a running load stops its onPostExecute from triggering a build; each call
            // uses a new task because an AsyncTask runs only once.
            if (loadLeadBoardGolferTask != null && loadLeadBoardGolferTask
                    .getStatus() == AsyncTask.Status.RUNNING)
                loadLeadBoardGolferTask.cancel(true);
            loadLeadBoardGolferTask = new LoadLeadBoardGolferTask(isRefresh);
            loadLeadBoardGolferTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Lấy dữ gợi ý
     *
     * @param isRefresh refresh dữ liệu
     */
    private void loadAsyntaskSuggestGolfer(boolean isRefresh) {
        try {
            // Runs on a plain thread each call, so it can overlap a suggestion load already
            // running.
            new LoadSuggestGolferTask1(userInfo.getGolferID(), isRefresh).start();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private boolean setLoadding() {
        // Marks suggestions and leaderboard as due; FetchNewsFeedAsync1 starts those loads on a
        // reload only while these flags are true.
        isLoadingLeadBoard = true;
        isLoadingSuggestGolfer = true;
        return true;
    }


    /**
     * set dữ liệu hiển thị trang chủ
     *
     * @param isRefresh          refresh lại dữ liệu
     * @param currentEditJounrlId khóa dùng để đọc số lần mở app và số lần đã nhắc cập nhật thông tin
     */
    private void buildDataDisplay(boolean isRefresh, String currentEditJounrlId) {
        try {
            boolean isOpenDialog = false;
            // On a refresh, the profile reminder is due when the launch count has reached the
            // asked count and the birth date, mobile, marital status or address is missing.
            if (isRefresh) {
                int timeLaunchApp = mCache.getPref_RemindUpdateInfo_Launch_Time(currentEditJounrlId);
                int timeAsk = mCache.getPref_RemindUpdateInfo_Asked_Time(currentEditJounrlId);
                if (timeLaunchApp >= timeAsk) {
                    if (userInfo.getBirthDate() == null || TextUtils.isEmpty(userInfo.getMobile())
                            || userInfo.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()
                            || GolfHCPCommon.isNullOrEmpty(userInfo.getAddress())) {
                        isOpenDialog = true;
                    } else {
                        if (!TextUtils.isEmpty(userInfo.getCompany()) && TextUtils.isEmpty(userInfo.getTitle())) {
                            isOpenDialog = false;
                        }
                    }
                }
            }

            // The fetch is over, so fetchNewsFeed may start another.
            isLoadingData = false;
            if (isRefresh && userInfo != null) {
                // New users get the referral-code placeholder at the head once per fragment, and
                // no leaderboard, share box or phone prompt.
                if (AppMainTabActivity.mIsRegisterNew) {
                    if (isAdded) {
                        tmpJournalList.add(0, new Journal(DEFAULT_ID_FOR_INPUT_SHARE_ITEM));
                        isAdded = false;
                    }

                } else {
                    if (boardEntity != null) {
                        // position advances only when a placeholder was inserted. With no month
                        // best gross but tables A and B present, A goes to index 0 and B to index
                        // 6 (or the end of a shorter page).
                        int position = 0;

                        if (boardEntity.getMonthBestGross() != null) {
                            tmpJournalList.add(Math.min(LEADER_BOARD_ITEM_POSITION[position], tmpJournalList.size()), new Journal(DEFAULT_ID_FOR_LEADER_MONTH_ITEM));
                            position++;
                        }
                        WeekLeaderboard weekLeaderboard = boardEntity.getWeekLeaderboard();
                        if (weekLeaderboard != null) {
                            if (weekLeaderboard.getTableA() != null && !weekLeaderboard.getTableA().isEmpty()) {
                                tmpJournalList.add(Math.min(LEADER_BOARD_ITEM_POSITION[position], tmpJournalList.size()), new Journal(DEFAULT_ID_FOR_LEADER_WEEK_TABLE_A_ITEM));
                                position++;
                            }

                            if (weekLeaderboard.getTableB() != null && !weekLeaderboard.getTableB().isEmpty()) {
                                tmpJournalList.add(Math.min(LEADER_BOARD_ITEM_POSITION[position], tmpJournalList.size()), new Journal(DEFAULT_ID_FOR_LEADER_WEEK_TABLE_B_ITEM));
                                position++;
                            }
                            if (weekLeaderboard.getTableC() != null && !weekLeaderboard.getTableC().isEmpty()) {
                                tmpJournalList.add(Math.min(LEADER_BOARD_ITEM_POSITION[position], tmpJournalList.size()), new Journal(DEFAULT_ID_FOR_LEADER_WEEK_TABLE_C_ITEM));
                            }
                        }
                    } else {
                        // Without leaderboards, the share box is offered when checkShowShareBox
                        // allows it, once per fragment; when it is not offered, a phone-number
                        // prompt is added if the profile asks for one.
                        boolean isShow = checkShowShareBox();
                        if (isShow) {
                            if (isAddedShare) {
                                showShareBox();
                                isAddedShare = false;
                            }
                        } else {
                            if (userInfo.getUpdatePhoneNumber() != null && userInfo.getUpdatePhoneNumber()) {
                                tmpJournalList.add(0, new Journal(UPDATE_PHONE_NUMBER));
                            }
                        }

                    }
                }
            }

            // chèn các mục đặc biệt (viết nhanh, gợi ý, xác nhận thẻ điểm, đồng bộ vHandicap) trước bài viết thật đầu tiên
            for (int i = 0; i < tmpJournalList.size(); i++) {
                // On a refresh, placeholders go before the first real journal; a load-more page
                // gets none. Verify and sync are both inserted at i + 2, so sync ends up before
                // verify: [-125, j1] becomes [-125, QUICK_WRITE, OPTION_MENU, SYNC, VERIFY, j1].
                Journal j = tmpJournalList.get(i);
                if (j.getJournalID() > 0 && isRefresh) {
                    tmpJournalList.add(i, new Journal(QUICK_WRITE_STATUS));
                    tmpJournalList.add(i + 1, new Journal(DEFAULT_ID_FOR_OPTION_MENU));
                    if (verifyScorecard != null && verifyScorecard.getScorecardReviews() != null && verifyScorecard.getScorecardReviews().size() > 0)
                        tmpJournalList.add(i + 2, new Journal(DEFAULT_ID_VERIFY_SCORECARD));

                    // The sync prompt shows only while it has not been dismissed, at most 3
                    // scorecard views have been counted, and the sync count is positive; an empty
                    // pending list picks viewType 35 with the notice placeholder, otherwise 34.
                    if (!isCloseSyncVHandicap && mCache.getCountViewScorecard() <= 3)
                        if (feedsyncVhandicap != null && feedsyncVhandicap.countSync > 0) {
                            if (feedsyncVhandicap.PendingScorecard != null && feedsyncVhandicap.PendingScorecard.size() == 0) {
                                feedsyncVhandicap.viewType = 35;
                                tmpJournalList.add(i + 2, new Journal(DEFAULT_ID_FOR_SYNC_VHANDICAP_NOTI));
                            } else {
                                feedsyncVhandicap.viewType = 34;
                                tmpJournalList.add(i + 2, new Journal(DEFAULT_ID_FOR_SYNC_VHANDICAP));
                            }
                        }
                    break;
                }
            }

            // Suggestions are slotted in before expansion, so they become part of this page's
            // items.
            buildSuggestGolfer();

            // Leaderboard placeholders expand only when boardEntity is set; everything else goes
            // through getNewsFeedItem.
            for (Journal journal : tmpJournalList) {
                if (boardEntity != null && isJounalOfLeaderBoard(journal.getJournalID())) {
                    tmpBaseItemList.addAll(getFeedLeaderBoardItem(journal, boardEntity));
                } else {
                    tmpBaseItemList.addAll(getNewsFeedItem(journal, isOpenDialog, suggestedGolfer));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        mLayoutNodata.setVisibility(View.GONE);

        // A refresh replaces the whole list; a further page instead drops the footer ProgressItem
        // added by load-more.
        if (isRefresh) {
            isShowSuggestGolfer = true;
            baseItemList.clear();
            journalList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoadingBottom(false);
        }

        // The paging cursor skips a trailing placeholder: table C clamped to the end of [j1..j9,
        // -128] leaves j9's ID as the cursor.
        Journal lastJournal = null;
        if (tmpJournalList.size() > 0) {
            lastJournal = tmpJournalList.get(tmpJournalList.size() - 1);
            if (lastJournal.getJournalID() <= 0 && tmpJournalList.size() > 2) {
                lastJournal = tmpJournalList.get(tmpJournalList.size() - 2);
            }
        }
        if (lastJournal != null) {
            lastJournalIDLoaded = lastJournal.getJournalID();
        }
        // The threshold counts feed items, not journals; below 10, paging stops unless friend
        // scores are loading.
        if (tmpBaseItemList.size() < 10) {
            if (isLoadingFriendScore) {
                isAllowLoadMore = true;
            } else {
                showLoadingBottom(false);
                isAllowLoadMore = false;
            }
        } else {
            isAllowLoadMore = true;
        }
        if (tmpBaseItemList.size() > 0) {
            baseItemList.addAll(tmpBaseItemList);
            journalList.addAll(tmpJournalList);
            // See-more positions are computed after appending, since they are indices into
            // baseItemList.
            checkJouralViewSeemore();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setLoaded();
        isReloadData = false;
        // Cleared so that a suggestion or leaderboard completion does not rebuild again until
        // another page loads.
        isSuccessLoadNewFeed = false;
        if (mSwipeRefreshLayout.isRefreshing() && isRefresh == true)
            mSwipeRefreshLayout.setRefreshing(false);
        // The update screen opens at most once while the cache flag stays set, and only online
        // when a change log was found.
        if (!MISACache.getInstance().isShowUpdateApp()) {
            if (!GolfHCPCommon.checkConnection(getActivity())) return;
            if (!TextUtils.isEmpty(changelog)) {
                MISACache.getInstance().setShowUpdateApp(true);
                Intent intent = new Intent(getActivity(), UpdateActivity.class);
                intent.putExtra(UpdateActivity.KEY_CHANGLOG, changelog);
                getActivity().startActivity(intent);
            }

        }
    }

    private void checkJouralViewSeemore() {
        try {
            long lasttime = mCache.getLastDate();
            Calendar cal = Calendar.getInstance();
            // Reference time: now when no time was stored (-1), otherwise the stored time plus 3
            // seconds.
            if (lasttime == -1)
                cal.setTimeInMillis(new Date().getTime());
            else {
                cal.setTimeInMillis(lasttime);
                cal.add(Calendar.SECOND, 3);
            }
            lstSeemore = new ArrayList<>();
            for (BaseFeedItem item : tmpBaseItemList) {
                if (item instanceof FeedHeaderItem) {
                    FeedHeaderItem f = (FeedHeaderItem) item;
                    // Headers created after the reference time count as new, and their positions
                    // in baseItemList fill lstSeemore.
                    if (cal.getTime().compareTo(f.getJournal().getCreatedDate()) < 0) {
                        lstSeemore.add(baseItemList.indexOf(f));
                    }
                }
            }
            // The banner shows the count only when the news feed tab is current and the top entry
            // on its stack has the simple class name NewsFeedWithNewsFragment; otherwise it is
            // hidden.
            if (AppMainTabActivity.tvSeeMoreFeed != null && lstSeemore != null && lstSeemore.size() > 0) {
                Stack stack = mActivity.getmStacks().get("TAB_NewsFeed");
                if (stack.lastElement().getClass().getSimpleName().equalsIgnoreCase("NewsFeedWithNewsFragment")
                        && mActivity.getCurrentTab().equals("TAB_NewsFeed")) {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.VISIBLE);
                    AppMainTabActivity.tvSeeMoreFeed.setText(String.format(getString(R.string.see_more_feed), String.valueOf(lstSeemore.size())));
                    return;
                }
            }
            if (AppMainTabActivity.tvSeeMoreFeed != null)
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void onClickSeemore(TextView tvSeeMore) {
        try {
            // Scrolls down by one screen height and hides the banner.
            int heightRv = GolfHCPCommon.getScreenHeight(getActivity());
            tvSeeMore.setVisibility(View.GONE);
            mRecyclerView.smoothScrollBy(0, heightRv);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void buildSuggestGolfer() {
        try {
            if (suggestedGolfer == null || suggestedGolfer.size() <= 0 || !isSuccessLoadSuggestGolfer)
                return;
            // isExist stays true while no suggestion placeholder is present in the page.
            boolean isExist = true;

            // không chèn thêm nếu danh sách đã có mục gợi ý golfer
            for (Journal journal : tmpJournalList) {
                if (journal.getJournalID() == DEFAULT_ID_FOR_SUGGEST_ITEM) {
                    isExist = false;
                    break;
                }
            }

            // Inserted once per refresh, before the last entry of a list with more than four
            // entries; with 6 entries it goes to index 5.
            if (isShowSuggestGolfer && isExist && tmpJournalList.size() > 4) {
                isSuccessLoadSuggestGolfer = false;
                tmpJournalList.add(tmpJournalList.size() - 1, new Journal(DEFAULT_ID_FOR_SUGGEST_ITEM));
                isShowSuggestGolfer = false;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }






    private void getCountTournament() {
        try {
            // Asynchronous Retrofit call. A body with data updates the first option-menu item;
            // failures are ignored.
            apiService.getCountRegisted().enqueue(new BaseService<BaseResultEntity<Integer>>(getContext(), new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    try {
                        if (response.body() != null && response.body().getData()!=null){
                            countTournament = response.body().getData();
                            for (BaseFeedItem baseFeedItem: baseItemList){
                                if (baseFeedItem instanceof FeedOptionMenuItem){
                                    ((FeedOptionMenuItem)baseFeedItem).countTournamentV2 = countTournament;
                                    int index = baseItemList.indexOf(baseFeedItem);
                                    mAdapter.notifyItemChanged(index);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private boolean checkShowShareBox(){
        try {
            // A missing share date, or one whose month field differs from the current month, turns
            // the shared flag on and stores today's date. Only the month field is compared, and
            // the static flag is returned whether or not it changed here.
            Date cache = mCache.getShareDate();
            if (cache != null) {
                int month = cache.getMonth();
                if (month != DateTime.now().toDate().getMonth()){
                    AppMainTabActivity.isShowShare = true;
                    mCache.setCurrentShareDate(DateTime.now().toDate());
                }

            } else {
                AppMainTabActivity.isShowShare = true;
                mCache.setCurrentShareDate(DateTime.now().toDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AppMainTabActivity.isShowShare;
    }

    private boolean isLoadAllTaskSuccess() {
        // Only the journal page is checked; suggestion and leaderboard results are used when they
        // arrived before the page.
        return isSuccessLoadNewFeed;
    }

    @Subscribe
    public void onEvent(OnUpdateInfoGolfer event) {
        // Without a thread mode, EventBus calls this on the posting thread.
        if (event != null) {
            try {
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                final UpdateGolferInfoFragment updateGolferInfoFragment = UpdateGolferInfoFragment.newsInstance(userInfo);
                updateGolferInfoFragment.setOnUpdateGolferInfoListener(this);
                pushFragment(updateGolferInfoFragment);
                // After 450 ms, the pushed fragment is asked on the UI thread to require a phone
                // number.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateGolferInfoFragment.requireUpdatePhone();
                            }
                        });
                    }
                }, 450);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            // Only crop-permission request codes are forwarded.
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * handle post new feed
     *
     * @param news
     */
    public void handleNewPostNewsFeed(News news) {
        try {

            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            // Started through the activity with REQUEST_CODE_WRITE_POST; the static listeners on
            // FragmentWritePost are pointed at this fragment so edits and refreshes come back
            // here.
            getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void handleNewPostNewsFeed(News news, Boolean isShowKeyboard) {
        try {

            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            // The keyboard flag is passed through under IS_SHOWKEYBOARD.
            intent.putExtra("IS_SHOWKEYBOARD", isShowKeyboard);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void handleNewPostNewsFeed(News news, List<CustomGallery> previousImagePickList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            // Earlier picked images are passed as a Serializable list.
            intent.putExtra("previous_image_pick", (Serializable) previousImagePickList);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void handleNewPostNewsFeedFromTagFriend(News news, List<Golfer> friendsTagList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            // Tagged friends are passed as a Serializable list.
            intent.putExtra("GolfHcp_FriendTag", (Serializable) friendsTagList);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    public void handleBackNewsFeed(Boolean isShowLoading) {
        try {
            // Already at the top, nothing happens and back stays as it was; otherwise back is
            // disabled while the list jumps to the top and optionally reloads.
            if (!isTopRecyclerview(mRecyclerView)) {
                AppMainTabActivity.enableBack = false;
            } else return;
            mRecyclerView.scrollToPosition(0);
            if (isShowLoading) {
                isReloadData = true;
                setLoadding();
                lastPosition = 0;
                mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                mSwipeRefreshLayout.setRefreshing(true);
                if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                    fetchNewsFeed(true);
                } else {
                    getTimelineData(true);
                }
            }

            // Offline, back is re-enabled at once since no reload runs; in every case it is
            // re-enabled after 2 seconds.
            if (!GolfHCPCommon.checkConnection(getContext()))
                AppMainTabActivity.enableBack = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppMainTabActivity.enableBack = true;
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 2000);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void handleNewsFeedScrollToTopAndReload(boolean isReload) {
        try {
            // Without reload, only jumps to the top.
            if (isReload) {
                mRecyclerView.scrollToPosition(0);
                lastPosition = 0;
                mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                isReloadData = true;
                setLoadding();
                lastJournalIDLoaded = -1;
                mSwipeRefreshLayout.setRefreshing(true);
                if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                    fetchNewsFeed(true);
                } else {
                    getTimelineData(true);
                }
            }else{
                mRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void handleNewsFeedTabClick(boolean isReload) {
        try {
            // Always jumps to the top; a reload also resets the analytics position counter and the
            // see-more reference time.
            mRecyclerView.scrollToPosition(0);
            if (isReload) {
                lastPosition = 0;
                mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                NewsFeedAdapterv2.positionFeeds = 0;
                isReloadData = true;
                setLoadding();
            }else{
                return;
            }

            lastJournalIDLoaded = -1;
            mSwipeRefreshLayout.setRefreshing(true);
            if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                fetchNewsFeed(true);
            } else {
                getTimelineData(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showShareBox() {
        try {
            if (tmpJournalList == null || tmpJournalList.isEmpty()) return;
            // -129 is the placeholder journal ID of the share box
            if (tmpJournalList.get(0).getJournalID() == DEFAULT_ID_FOR_SHARE_ITEM){
               tmpJournalList.remove(0);
            }
            // canAdd ends true when the last entry is not a share placeholder. For [j1, j2] the
            // box is added at 0; a list that held only the box is empty after the removal and gets
            // none.
            boolean canAdd = false;
            for (Journal item: tmpJournalList){
                if (item.getJournalID() == DEFAULT_ID_FOR_SHARE_ITEM){
                    canAdd = false;
                    continue;
                }
                canAdd = true;
            }
            if (canAdd){
                tmpJournalList.add(0, new Journal(DEFAULT_ID_FOR_SHARE_ITEM));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override public void onDestroyView() {
        try {
            // The player is released before the view goes.
            pauseVideo();
            super.onDestroyView();
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
    }


    @Override public void onDetach() { super.onDetach(); Log.d("VIDEO","onDetach");       }

    @Override public void onDestroy() {
        try {
            Log.d("VIDEO","onDestroy");
            // The position is read before cleanup for the analytics event.
            int page = NewsFeedAdapterv2.positionFeeds;
            pauseVideo();
            logFirebaseNewsfeed(page);
            System.gc();
            NotificationCenter.getInstance().removeObserver(this, 999);
            // Matches the registration in onCreate.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
       super.onDestroy();
    }

    private void logFirebaseNewsfeed(int totalPosition){
        try{
            // Buckets the static positionFeeds into 0–5, 6–10, 11–20 and above 20, and negative
            // values log nothing; the value passed in is logged with the bucket, so 14 logs with
            // the third range.
            int position = NewsFeedAdapterv2.positionFeeds;
            if (position >= 0 && position <= 5){
                GolfHCPCommon.analysticFunction(FireBaseConstant.MaxPage_NewsFeed, totalPosition, GolfHCPEnum.RankTypeNewsfeed.MAX_POSITION_RANGE_ONE.getValue());
            }else if (position >= 6 && position <= 10){
                GolfHCPCommon.analysticFunction(FireBaseConstant.MaxPage_NewsFeed, totalPosition, GolfHCPEnum.RankTypeNewsfeed.MAX_POSITION_RANGE_TWO.getValue());
            }else if (position >= 11 && position <= 20){
                GolfHCPCommon.analysticFunction(FireBaseConstant.MaxPage_NewsFeed, totalPosition, GolfHCPEnum.RankTypeNewsfeed.MAX_POSITION_RANGE_THEE.getValue());
            }else if (position > 20){
                GolfHCPCommon.analysticFunction(FireBaseConstant.MaxPage_NewsFeed, totalPosition, GolfHCPEnum.RankTypeNewsfeed.MAX_POSITION_RANGE_FOR.getValue());
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnBackEvent golfer) {
        // Reloads from the newest journal without turning on the swipe spinner.
        if (golfer != null){
            try {
                NewsFeedAdapterv2.positionFeeds = 0;
                lastJournalIDLoaded = -1;
                if (mNewFeedType == GolfHCPEnum.NewFeedType.GROUP) {
                    getTimelineData(true);
                } else {
                    fetchNewsFeed(true);
                }
            } catch (Exception e) {
                try {
                    GolfHCPCommon.handleException(e);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHidePost event) {
        try {
            if (event != null && event.getJournal() != null) {
                deleteJournalSuccess(event.getJournal());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending event) {
        if (event != null){
            try {
                // Jumps to the top and reloads with the spinner shown.
                mRecyclerView.scrollToPosition(0);
                lastPosition = 0;
                mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                setLoadding();
                lastJournalIDLoaded = -1;
                mSwipeRefreshLayout.setRefreshing(true);
                if (mNewFeedType == GolfHCPEnum.NewFeedType.GROUP) {
                    getTimelineData(true);
                } else {
                    fetchNewsFeed(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyConfirmScorecard(EventNotifyConfirmScorecard event) {
        try {
            // Same as a manual refresh.
            refreshNewsfeed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyReport data) {
        try{
            // Report events refetch the journal to refresh its report count.
            if (data != null && data.getJournal() != null){
                GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportScorecard);
                final ReportAsync task = new ReportAsync(data.getJournal());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch (Exception e){
        e.printStackTrace();
        }
    }

    /**
     * Checks whether the journal ID is one of the reserved leaderboard placeholder IDs.
     * @param journalID
     * @return
     */
    private boolean isJounalOfLeaderBoard(long journalID) {
        return journalID == DEFAULT_ID_FOR_LEADER_MONTH_ITEM ||
                journalID == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_A_ITEM ||
                journalID == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_B_ITEM ||
                journalID == DEFAULT_ID_FOR_LEADER_WEEK_TABLE_C_ITEM;
    }



    @Override
    public int getFragmentID() {
        // Layout resource handed to the base fragment.
        return R.layout.fragment_news_feed_v2;
    }

    @Override
    public Fragment getSupportFragment() {
        return NewsFeedFragmentv3.this;
    }

    @Override
    public void joinSchedule(int tournamentID, int scheduleID) {

    }

    @Override
    public void onClickSync() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onViewDetail() {

    }

    /**
     * AsyncTask variant of the journal page load, started by FetchNewsFeedAsync; fetchNewsFeed
     * goes through FetchNewsFeedAsync1 and LoadNewFeedTask1 instead.
     */
    private class LoadNewFeedTask extends AsyncTask<String, Void, Boolean> {
        boolean isReload;
        private long startTime;

        LoadNewFeedTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = Calendar.getInstance().getTimeInMillis();
            Log.e("LoadNewFeedTask", "onPreExecute");
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // A cancelled task returns before any network call.
                if (isCancelled()) {
                    return null;
                }
                Log.e("LoadNewFeedTask", "doInBackground " + (Calendar.getInstance().getTimeInMillis() - startTime));
                startTime = Calendar.getInstance().getTimeInMillis();
                if (params.length > 0) {

                    String apiRequest = params[0];
                    Log.e("lastJournalIDLoaded", "" + lastJournalIDLoaded);

                    // Friend feed: if fewer than 10 journals come back, the rest is filled from
                    // the public feed, starting from the newest. For 7 friend journals, 3 public
                    // ones are requested with cursor -1.
                    if (!isLoadPublicJournal) {
                        tmpJournalList = mobileService.getJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10);
                        if (tmpJournalList == null) {
                            return false;
                        }
                        if (tmpJournalList.size() < 10) {
                            if (mNewFeedType == GolfHCPEnum.NewFeedType.FRIEND) {
                                lastJournalIDLoaded = -1;
                                mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                            }
                            List<Journal> journals = mobileService.getJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10 - tmpJournalList.size());
                            tmpJournalList.addAll(journals);
                        }
                    } else {
                        // The public feed goes straight to the all-public endpoint.
                        tmpJournalList = mobileService.getAllPublicJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10);
                        mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                    }

                    //lay sync vHandicap
                    ObjectResult result = mobileService.getCountAndGetSinglePendingScorecard();
                    if (result != null) {
                        if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                            SyncVhandicap obj = GolfHCPCommon.createGsonISO8601().fromJson(result.getData(), SyncVhandicap.class);
                            List<PendingScoreCard> lst = obj.getPendingScorecard();
                            feedsyncVhandicap = new FeedSyncVhandicapItem(lst);
                            feedsyncVhandicap.countSync = obj.getCount();
                            EventBus.getDefault().post(new EventCountScorecard(obj.getCount()));
                        }
                    }

                    //get tournament list
                    getCountTournament();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            // Success means a non-empty page.
            if (tmpJournalList != null) {
                return tmpJournalList.size() > 0;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                Log.e("LoadNewFeedTask", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));

                // A cancelled task leaves the list untouched.
                if (isCancelled()) {
                    return;
                }

                if (isSuccess) {
                    isSuccessLoadNewFeed = true;

                    for (int i = 0; i < tmpJournalList.size(); i++) {
                        Journal item = tmpJournalList.get(i);
                        if (item != null
                                && !GolfHCPCommon.isNullOrEmpty(item.getJournalContent()))
                            journalUltil.buildJournalContentObject(item);
                    }

                    // Builds now because isLoadAllTaskSuccess returns the flag just set.
                    if (isLoadAllTaskSuccess()) {
                        buildDataDisplay(isReload, cacheGolfer.getGolferID());
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    if (userInfo != null) {
                        userInfo.getGolferID();

                        try {
                            if (!GolfHCPCommon.checkConnection(mActivity)) {
                                Log.e("nvdong", "FetchNewsFeedAsync");
                                lnTryAgain.setVisibility(View.VISIBLE);
                            }
                            showLoadingBottom(false);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }


        }
    }

    /**
     * First step of a fetch, run on a plain thread.
     */
    private class FetchNewsFeedAsync1 extends Thread {
        boolean isReload;

        public FetchNewsFeedAsync1(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        public void run() {
            super.run();
            try {
                Log.e("FetchNewsFeedAsync", "onPreExecute");
                // Fresh page buffers and the loading flag are set at the start of each fetch.
                tmpJournalList = new ArrayList<>();
                tmpBaseItemList = new ArrayList<>();//reset danh sach
                isLoadingData = true;
                // A reload restarts from the newest journal and re-reads the chosen feed type,
                // undoing any FRIEND-to-PUBLIC switch from the previous load.
                if (isReload) {
                    lastJournalIDLoaded = -1;
                    mNewFeedType = GolfHCPEnum.NewFeedType.getNewFeedType(mCache.getPref_ChoosenNewsFeedType());

                    switch (mNewFeedType) {
                        case PUBLIC:
                            isLoadPublicJournal = true;
                            break;
                        case FRIEND:
                            isLoadPublicJournal = false;
                            break;
                    }
                }
                long startTime = Calendar.getInstance().getTimeInMillis();
                // The current golfer is fetched and cached on every fetch.
                List<Golfer> listGolfer = mobileService.getCurrentGolfer();
                if (listGolfer != null && listGolfer.size() > 0) {
                    mCache.setPreferences_Golfer(listGolfer.get(0));
                    userInfo = listGolfer.get(0);
                }
                Log.e("FetchNewsFeedAsync", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));
                if (userInfo != null) {
                    String currentGolferID = userInfo.getGolferID();
                    try {
                        if (!GolfHCPCommon.checkConnection(mActivity)) {
                            isLoadingData = false;
                            Log.e("nvdong", "FetchNewsFeedAsync");
                            lnTryAgain.setVisibility(View.VISIBLE);
                        } else {
                            // A running load from the AsyncTask path is cancelled.
                            if (loadNewFeedTask != null) {
                                if (loadNewFeedTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    loadNewFeedTask.cancel(true);
                                }
                            }
                            // LoadNewFeedTask1 is started from the UI thread and runs its network
                            // calls on its own thread.
                            getActivity().runOnUiThread(() -> {
                                LoadNewFeedTask1 task = new LoadNewFeedTask1(isReload, currentGolferID);
                                task.start();
                            });
                        }
                    } catch (Exception e) {
                        isLoadingData = false;
                        GolfHCPCommon.handleException(e);
                    }
                } else {
                    isLoadingData = false;
                }
                // On a reload, suggestions and leaderboard are fetched in parallel if setLoadding
                // marked them.
                if (isReload && userInfo != null) {
                    //lay data cho suggestGolfer
                    if (isLoadingSuggestGolfer) {
                        loadAsyntaskSuggestGolfer(isReload);
                    }

                    //lay data cho leadboard
                    if (isLoadingLeadBoard) {
                        loadAsynTaskLeadBoard(isReload);
                    }

                }
                lnTryAgain.setVisibility(View.GONE);
            } catch (Exception ex) {
                isLoadingData = false;
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    /**
     * Loads one page of the scorecard's markers into the friend bottom sheet.
     */
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<MarkerScoreCard>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        protected List<MarkerScoreCard> doInBackground(String... params) {
            HDCMobileService mobileService = new HDCMobileService();
            List<MarkerScoreCard> lstGetData = null;
            try {
                if (isCancelled()) {
                    return null;
                }
                // Arguments: golfer ID, scorecard ID, page number and page size.
                MarkerScoreCardPaging getData = mobileService.GetAllMarkerScoreCardPaging(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), Integer.valueOf(params[3]));
                if (getData != null) {
                    // A positive page count records paging state and advances paddingIndex;
                    // otherwise null is returned.
                    if (getData.getPageCount() > 0) {
                        isLoadMoreAllMarker = false;
                        lstGetData = getData.getListMarkerScoreCard();
                        pageCount = getData.getPageCount();
                        paddingIndex++;
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return lstGetData;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> data) {
            super.onPostExecute(data);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled()) {
                    return;
                }
                // Appends to the current marker list.
                mMarkerScoreCardList.addAll(data);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Load danh sach tag
     */
    private class GetTagJournalPaging extends AsyncTask<String, Void, List<TagJournal>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        protected List<TagJournal> doInBackground(String... params) {
            HDCMobileService mobileService = new HDCMobileService();
            List<TagJournal> lstGetData = null;
            try {
                if (isCancelled()) {
                    return null;
                }
                // Arguments: golfer ID, journal ID, a fixed 2, page number and page size.
                TagJournalPaging getData = mobileService.GetTagJournalPaging(params[0], Long.valueOf(params[1]), Integer.valueOf(params[2]), Integer.valueOf(params[3]), Integer.valueOf(params[4]));
                if (getData != null) {
                    if (getData.getPageCount() > 0) {
                        isLoadMoreTagJournal = false;
                        lstGetData = getData.getListTagJournal();
                        pageCount = getData.getPageCount();
                        paddingIndex++;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return lstGetData;
        }

        @Override
        protected void onPostExecute(List<TagJournal> data) {
            super.onPostExecute(data);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled()) {
                    return;
                }
                // Appends to the current tag list.
                mTagJournalList.addAll(data);
                mTagJournalAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    /**
     * Lay changelog cua phien ban moi nhat tren Google Play neu phien ban hien tai cu hon
     */
    private class NewestVersion extends AsyncTask<String, Void, String> {

        private final String url1;

        NewestVersion(String url1) {
            this.url1 = url1;
        }

        /**
         * Finds a newer store version and returns its change log, or an empty string.
         */
        protected String doInBackground(String... params) {

            try {
                String lang;
                // The page language is vi when the cached golfer's app language is Vietnamese or
                // no golfer is cached, and en otherwise.
                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != (GolfHCPCache.getInstance().getPreferences_Golfer() != null
                        ? GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()
                        : GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue())) {
                    lang = "en";
                } else {
                    lang = "vi";
                }
                String newVersion = "";
                // Fetches the store page with Jsoup; any network or parsing failure leaves the
                // result empty.
                Document doc = Jsoup.connect(url1 + "&hl=" + lang).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                Elements element = doc.body().getElementsByClass("hAyfc");
                if (element.size() > 3) {//phan tu thu 3 trong danh sach nay se chua thong tin phien ban moi nhat
                    newVersion = element.get(3).child(1).child(0).child(0).ownText();
                }
                String cVersionName = GolfHCPCommon.getAppVersionName(getActivity());
                if (!TextUtils.isEmpty(newVersion)) {
                    // Versions are compared as floats: a current 2.4 against a store 2.5 finds an
                    // update.
                    float NewVersion = Float.parseFloat(newVersion);
                    float ctVersion = Float.parseFloat(cVersionName);
                    if (ctVersion < NewVersion) {
                        String changeLog = "";
                        // The page is fetched again, and the first child of the second matching
                        // element is returned as HTML for the change log.
                        Document doc_changlog = Jsoup.connect(url1 + "&hl=" + lang).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                        Elements lst_Class = doc_changlog.body().getElementsByClass("DWPxHb");
                        Element span_Element = lst_Class.get(1).child(0);
                        changeLog = span_Element.toString();
                        return changeLog;
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // An empty string means no update.
            return "";
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            try {
                if (!TextUtils.isEmpty(onlineVersion)) {
                    // Only a non-empty result replaces changelog.
                    changelog = onlineVersion;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    private class ReportAsync extends AsyncTask<Void, Void, Journal> {
        private final Journal journal;

        ReportAsync(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected Journal doInBackground(Void... params) {
            try {
                // Refetches the journal to get its current report count; an I/O failure returns
                // null, and nothing is updated.
                return new HDCMobileService().getJournalByID(journal.getGolferID(), journal.getJournalID());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Journal result) {
            super.onPostExecute(result);
            if (result == null)
                return;
            try {
                int scoreCardID = result.getScoreCardID();
                int index = 0;
                // Journals without a scorecard (ID 0) are not patched.
                if (scoreCardID != 0) {
                    for (BaseFeedItem item : baseItemList) {
                        // Header and content items for the scorecard take the new report count,
                        // and index keeps the last one's position; the first matching menu item
                        // gets the count, both positions are refreshed, and the scan ends.
                        if (item instanceof FeedMenuItem &&
                                ((FeedMenuItem) item).feedJournal.getScoreCardID() == scoreCardID) {
                            ((FeedMenuItem) item).iReportCount = result.getReportCount();
                            int menuIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(menuIndex);
                            mAdapter.notifyItemChanged(index);
                            return;
                        }
                        if (item instanceof FeedHeaderItem &&
                                ((FeedHeaderItem) item).journal.getScoreCardID() == scoreCardID) {
                            index = baseItemList.indexOf(item);
                            ((FeedHeaderItem) item).journal.setReportCount(result.getReportCount());
                            mAdapter.notifyItemChanged(baseItemList.indexOf(item));
                        }
                        if (item instanceof FeedContentItem &&
                                ((FeedContentItem) item).journal.getScoreCardID() == scoreCardID) {
                            index = baseItemList.indexOf(item);
                            ((FeedContentItem) item).journal.setReportCount(result.getReportCount());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        Journal journal;

        public MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            ObjectResult result = null;
            try {
                // Offline gives a null result.
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    result = service.markJournal(journal.getJournalID(),
                            cacheGolfer.getGolferID(),
                            journal.isMarked(),
                            journal.getScoreCardID());
                }
                return result;
            } catch (Exception e) {
                MISACommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // Status 1 is success. The count goes up when the journal was unmarked and down
                // when it was marked, so an unmarked journal with 2 marks reaches 3.
                if (result.getStatus() == 1) {
                    if (!journal.isMarked()) {
                        journal.setMarkCount(journal.getMarkCount() + 1);
                    } else {
                        journal.setMarkCount(journal.getMarkCount() - 1);
                    }
                    // The toast uses the mark state from before the toggle.
                    GolfHCPCommon.showCustomToast(mActivity, journal.isMarked() ?
                            getString(R.string.toast_unmark_success) :
                            getString(R.string.toast_accept_success), false);
                    // position of the content item, refreshed together with the menu item
                    int index = 0;
                    int scoreCardID = journal.getScoreCardID();
                    // Header and content items get the opposite of the current mark; the first
                    // matching menu item refreshes the content and menu positions, then the
                    // journal itself flips and the scan ends.
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedMenuItem &&
                                ((FeedMenuItem) item).feedJournal.getScoreCardID() == scoreCardID) {
                            ((FeedMenuItem) item).iMarkCount = journal.getMarkCount();
                            int menuIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(index);
                            mAdapter.notifyItemChanged(menuIndex);
                            journal.setMarked(journal.isMarked() ? false : true);
                            return;
                        }
                        if (item instanceof FeedHeaderItem &&
                                ((FeedHeaderItem) item).journal.getScoreCardID() == journal.getScoreCardID()) {
                            ((FeedHeaderItem) item).journal.setMarked(!journal.isMarked());
                            ((FeedHeaderItem) item).journal.setMarkCount(journal.getMarkCount());
                            int headerIndex = baseItemList.indexOf(item);
                            mAdapter.notifyItemChanged(headerIndex);
                        }
                        if (item instanceof FeedContentItem &&
                                ((FeedContentItem) item).journal.getScoreCardID() == scoreCardID) {
                            ((FeedContentItem) item).journal.setMarkCount(journal.getMarkCount());
                            ((FeedContentItem) item).journal.setMarked(!journal.isMarked());
                            index = baseItemList.indexOf(item);
                            Gson gson = GolfHCPCommon.createGsonISO8601();
                            JournalContent jc = gson.fromJson(journal.getJournalContent(),
                                    JournalContent.class);
                            // When no golfer has confirmed yet, the current golfer is recorded as
                            // the first confirmer in the content JSON, and the scorecard is set to
                            // Accepted.
                            if (TextUtils.isEmpty(jc.getFirtGolferConfirm())) {
                                FirtGolferConfirm firtGolferConfirm = new FirtGolferConfirm();
                                firtGolferConfirm.setGolferID(cacheGolfer.getGolferID());
                                firtGolferConfirm.setFullName(cacheGolfer.getFullName());
                                jc.setFirtGolferConfirm(gson
                                        .toJson(firtGolferConfirm));
                                ((FeedContentItem) item).journal.setJournalContent(gson.toJson(jc));
                                ((FeedContentItem) item).journalScoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted
                                        .getValue());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    private class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pDialog;
        private final int scoreCardID;
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;

        public GetScoreCardDataTask(int scoreCardID) {
            this.scoreCardID = scoreCardID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Loads the scorecard by ID; the task succeeds when data comes back.
                scoreCardData = service.getScoreCardByScoreCardID(this.scoreCardID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    Type type = new TypeToken<List<PhotoContent>>() {
                    }.getType();
                    if (mJournalContent != null) {
                        List<PhotoContent> lstPhotos =
                                GolfHCPCommon.createGson()
                                        .fromJson(mJournalContent.getPhotoContent(), type);
                        if (lstPhotos != null && lstPhotos.size() > 0)
                            lstImageObject.addAll(lstPhotos);
                        mJournalContent.setPhotoContent("");
                    }
                    // The frame's image list is reset to one null entry before the frame is
                    // configured.
                    lstImageObject = new ArrayList<>();
                    lstImageObject.add(null);
                    setParamForFrameImage(scoreCardData.getListScoreCardDetail(), scoreCardData.getScoreCard());
                    // Tapping an image in the frame opens the image viewer with request code 209,
                    // passing the list through a static holder.
                    itemFrameImageNewsfeed.setOnViewImageListener((list, index) -> {
                        Intent intent = new Intent(getActivity(), ViewListImageActivity.class);
                        intent.putExtra(ViewListImageActivity.INDEX_IMAGE, index);
                        GolfHCPApplication.setObjectList(list);
                        getActivity().startActivityForResult(intent, 209);
                    });
                    // When the frame produces its bitmap, it is shared through onHotShare with the
                    // journal kept by the last share action.
                    itemFrameImageNewsfeed.setCallBackLoadBitmapListener(bitmap -> {
                        try {
                            journalUltil.onHotShare(mActivity, userInfo,
                                    NewsFeedFragmentv3.this, bitmap, journal,
                                    false, userInfo.getFullName(), getFBCallbackManager());
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }

        private void setParamForFrameImage(List<ScoreCardDetail> listScoreDetail, ScoreCard mScorecard) {

            try {
                if (listScoreDetail != null) {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreDetail);
                    itemFrameImageNewsfeed.setScoreCard(mScorecard);
                } else {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreDetail);
                    itemFrameImageNewsfeed.setScoreCard(mScorecard);
                }
                // isAfter9Hole is true for nine or fewer detail rows.
                boolean isAfter9Hole = listScoreDetail.size() <= 9;
                itemFrameImageNewsfeed.setIsStartAfter9Hole(isAfter9Hole);
                itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public Object getScoreImage(List<Object> lst, CustomGallery gallery) {
            if (gallery == null || GolfHCPCommon.isNullOrEmpty(gallery.getSdcardPath()))
                return null;
            for (Object obj : lst) {
                if (obj instanceof ScorecardImageObject) {
                    ScorecardImageObject scoreImageObject = (ScorecardImageObject) obj;
                    if (!GolfHCPCommon.isNullOrEmpty(scoreImageObject.getImagePath())) {
                        if (gallery.getSdcardPath()
                                .equalsIgnoreCase(scoreImageObject.getImagePath().replaceAll("file://", "")))
                            return obj;
                    }
                } else if (obj instanceof CustomGallery) {
                    CustomGallery customGallery = (CustomGallery) obj;
                    if (gallery.getSdcardPath().equalsIgnoreCase(customGallery.getSdcardPath()
                            .replaceAll("file://", "")))
                        return obj;
                }
            }
            return null;
        }
    }

    private class DeletePendingScoreCardTask extends DeletePendingScoreTask {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            try {
                // A dialog from an earlier run is cancelled, and a new non-cancellable one is
                // shown while the fragment is attached.
                if (pDialog != null) {
                    pDialog.cancel();
                }

                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (isAdded())
                    pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (result == null || result.getStatus() != 1) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                    // On success, the first sync item and the item after it are removed, the
                    // pending count is posted as 0, and the prompt is marked closed.
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedSyncVhandicapItem) {
                            mRecyclerView.scrollToPosition(0);
                            EventBus.getDefault().post(new EventCountScorecard(0));
                            isCloseSyncVHandicap = true;
                            // removes the sync item and the item that follows it
                            int pos = baseItemList.indexOf(item);
                            baseItemList.remove(pos);
                            baseItemList.remove(pos);
                            mAdapter.notifyItemRangeRemoved(pos, 2);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(result);
        }
    }

    private class GetAllGolferByCaddieTask extends AsyncTask<String, Void, List<Golfer>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected List<Golfer> doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            List<Golfer> result = null;
            try {
                if (isCancelled())
                    return null;
                // Arguments: golfer ID and caddie ID.
                result = service.getAllMarkerScoreCardCaddiePaging(params[0], Integer.valueOf(params[1]));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Golfer> result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled())
                    return;
                List<MarkerScoreCard> list = new ArrayList<>();
                Golfer currentGolfer = GolfHCPCommon.getCachedGolfer();
                // The current golfer is left out, and each other golfer becomes a MarkerScoreCard
                // so the friend adapter can show it.
                for (Golfer item : result) {
                    if (!item.getGolferID().equals(currentGolfer.getGolferID())) {
                        MarkerScoreCard marker = new MarkerScoreCard();
                        marker.setFullName(item.getFullName());
                        marker.setGolferID(item.getGolferID());
                        marker.setFriendStatus(item.getFriendStatus());
                        marker.setAvatarURL(item.getAvatarURL());
                        list.add(marker);
                    }
                }
                mMarkerScoreCardList.addAll(list);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    public class AcceptVerifyScorecardThread extends Thread {
        int pendingScore;
        long journalID;
        int position;

        public AcceptVerifyScorecardThread(int pendingScore, long journalID, int position) {
            this.pendingScore = pendingScore;
            this.journalID = journalID;
            this.position = position;

        }


        @Override
        public void run() {
            super.run();
            try {
                // The network call runs on this thread; the toast and list update go to the UI
                // thread.
                if (new HDCMobileService().acceptScorecard(pendingScore, journalID).getStatus()
                        == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    getActivity().runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.accept_successfully), false);
                        // Removes the accepted review and its separator, separator first, so
                        // position stays valid.
                        if (baseItemList.get(position + 1) instanceof FeedSeparatorItem) {
                            mAdapter.notifyItemRemoved(position + 1);
                            baseItemList.remove(position + 1);
                        }
                        mAdapter.notifyItemRemoved(position);
                        baseItemList.remove(position);
                    });

                } else {
                    getActivity().runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    });
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * AsnycTask Xóa nhật ký cũ
     */
    private class NewsFeedDeleteJournalAsyncTask extends DeleteJournalAsyncTask {
        private final Journal journal;
        private ProgressDialog pDialog;

        private NewsFeedDeleteJournalAsyncTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... params) {
            ObjectResponse result = null;

            try {
                // Expects exactly one parameter; otherwise null is returned.
                if (params != null && params.length == 1) {
                    Long journalID = params[0].journalID;
                    boolean isForgeDelete = params[0].isForgeDelete;
                    mobileService = new HDCMobileService();
                    result = mobileService.deleteJournal(journalID, isForgeDelete);

                    mobileService = null;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }

                // A dialog is created on first use and shown if it isn't already showing.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setCancelable(false);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setMessage(getString(R.string.deleting_message));
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (pDialog != null && !pDialog.isShowing()) {
                    pDialog.show();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            super.onPostExecute(result);

            if (pDialog != null) {
                pDialog.cancel();
            }

            if (result != null) {
                // SUCCESS removes the journal's items and posts EventDeleteScore; REFERENT_AWARD
                // asks JournalUltil to confirm, handing it a fresh task for the retry;
                // STATUS_OUT_TIME shows an error toast.
                if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);

                        if (!baseItemList.isEmpty() && journal != null) {

                            EventBus.getDefault().post(new EventDeleteScore());
                            deleteJournalSuccess(journal);
                        }
                    } else if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                        journalUltil.confirmDeleteReferenceAward(journal, new
                                NewsFeedDeleteJournalAsyncTask(journal));
                    }
                } else if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OUT_TIME.getValue()) {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.confirm_delete_scorecard_error), true);
                }
            }
        }
    }

    /**
     * Loads one page of a group's timeline and appends or replaces the feed items.
     */
    public class GetGroupTimelineDataTask extends AsyncTask<GetJournalGroupParameter, Void, Boolean> {
        List<BaseFeedItem> tmpBaseItemList;
        private List<Journal> list = new ArrayList<>();
        private final boolean isReload;
        private Group groupInfo;

        private GetGroupTimelineDataTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks loading so getTimelineData won't start another request.
            isLoadingData = true;
            tmpBaseItemList = new ArrayList<>();
            if (isReload) {
                lastJournalIDLoaded = -1;
            }
        }

        @Override
        protected Boolean doInBackground(GetJournalGroupParameter... params) {
            boolean result = false;
            try {
                HDCMobileService service = new HDCMobileService();
                GetJournalGroupParameter param = params[0];
                if (isReload) {
                    // A reload first checks group membership; non-members get no journals.
                    groupInfo = service.getGroupInfo(param.getGroupID());
                    if (groupInfo != null) {
                        if (groupInfo.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue()) {
                            list = service.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), false, -1L);
                        }
                    }
                } else {
                    list = service.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), false, -1L);
                }
                if (list != null && list.size() > 0) {
                    // A quick-write placeholder heads every non-empty page, reload or not.
                    list.add(0, new Journal(QUICK_WRITE_STATUS));
                    for (Journal model : list) {
                        if (model != null) {
                            if (!GolfHCPCommon.isNullOrEmpty(model.getJournalContent())) {
                                journalUltil.buildJournalContentObject(model);
                            }
                        }
                    }

                    // Feed items are built here, on the background thread.
                    for (Journal journal : list) {
                        List<BaseFeedItem> baseFeedItemList = getNewsFeedItem(journal);
                        tmpBaseItemList.addAll(baseFeedItemList);
                    }
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            if (tmpBaseItemList != null && tmpBaseItemList.size() > 0) {
                result = true;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (isAdded()) {
                    if (result) {
                        if (isReload) {
                            // On a reload, the list is cleared only when group info came back.
                            if (groupInfo != null) {
                                baseItemList.clear();
                                mAdapter.notifyDataSetChanged();
                                currentgroup = groupInfo;
                            } else {
                                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                            }
                        } else {
                            showLoadingBottom(false);
                        }

                        // The cursor is the last journal's ID.
                        Journal item = list.get(list.size() - 1);
                        if (item != null) {
                            lastJournalIDLoaded = item.getJournalID();
                        }
                        // Fewer than 10 items ends paging.
                        if (tmpBaseItemList.size() < 10) {
                            showLoadingBottom(false);
                            isAllowLoadMore = false;
                        } else {
                            isAllowLoadMore = true;
                        }
                        if (tmpBaseItemList.size() > 0) {
                            baseItemList.addAll(tmpBaseItemList);
                            journalList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.setLoaded();

                        isReloadData = false;


                    } else {
                        showLoadingBottom(false);
                    }
                }
                // Loading and the spinner are cleared on every outcome.
                isLoadingData = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            super.onPostExecute(result);
        }
    }


    /**
     * AsyncTask variant of the suggestion load.
     */
    private class LoadSuggestGolferTask extends AsyncTask<String, Void, Boolean> {

        boolean isReload;

        LoadSuggestGolferTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (isCancelled()) {
                    return null;
                }
                if (params.length > 0) {
                    if (!GolfHCPCommon.checkConnection(mActivity)) {
                        return false;
                    }
                    suggestedGolfer = new ArrayList<>();
                    suggestedGolfer = mobileService.getSuggestFriends(userInfo.getGolferID(), 10);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // Returns true after an exception too; false only means offline.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (isCancelled()) {
                    return;
                }
                if (result) {
                    isSuccessLoadSuggestGolfer = true;
                    isLoadingSuggestGolfer = false;
                    if (isLoadAllTaskSuccess()) {
                        buildDataDisplay(isReload, cacheGolfer.getGolferID());
                    }
                } else {
                    Log.e("feeddebug", "FetchNewsFeedAsync");
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }


    /**
     * Loads suggested golfers on a background thread and rebuilds the feed once all loads are done
     */
    private class LoadSuggestGolferTask1 extends Thread {
        private final String golferID;

        private final boolean isReload;

        LoadSuggestGolferTask1(String golferID, boolean isReload) {
            this.golferID = golferID;

            this.isReload = isReload;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Nothing happens without a golfer ID, or when offline.
                if (TextUtils.isEmpty(golferID)) {
                    return;
                }

                if (GolfHCPCommon.checkConnection(mActivity)) {
                    suggestedGolfer = new ArrayList<>();
                    suggestedGolfer = mobileService.getSuggestFriends(userInfo.getGolferID(), 10);
                    // A non-empty result marks suggestions ready and rebuilds on the UI thread if
                    // a journal page is already waiting.
                    if (suggestedGolfer.size() > 0) {
                        isSuccessLoadSuggestGolfer = true;
                        isLoadingSuggestGolfer = false;
                        if (isLoadAllTaskSuccess()) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    buildDataDisplay(isReload, cacheGolfer.getGolferID());
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            });
                        }
                    }
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Opens a non-empty URL in the popup web view.
         */
        public void onClickLink(String url) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                if (!TextUtils.isEmpty(url)) {

                    new CustomPopupWebView().renderWebview(getActivity(), url);

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Loads the newsfeed leaderboard into boardEntity.
     */
    public class LoadLeadBoardGolferTask extends AsyncTask<Void, Void, Boolean> {

        boolean isReload;

        public LoadLeadBoardGolferTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                if (isCancelled()) {
                    return null;
                }
                // Offline returns false; an exception from the call still returns true.
                if (!GolfHCPCommon.checkConnection(mActivity)) {
                    return false;
                }
                boardEntity = mobileService.getNewsfeedLeaderboard();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (isCancelled()) {
                    return;
                }
                if (result) {
                    // Marks the leaderboard loaded and builds if a journal page is waiting.
                    isLoadingLeadBoard = false;
                    if (isLoadAllTaskSuccess()) {
                        buildDataDisplay(isReload, cacheGolfer.getGolferID());
                    }
                } else {
                    Log.e("feeddebug", "FetchNewsFeedAsync");
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Second step of a fetch: loads the journal page and the pending-scorecard data, then hands
     * the result to the UI thread.
     */
    private class LoadNewFeedTask1 extends Thread {

        boolean isReload;
        String golferID;

        public LoadNewFeedTask1(boolean isReload, String golferID) {
            this.isReload = isReload;
            this.golferID = golferID;
        }

        @Override
        public void run() {
            super.run();
            final long startTime = Calendar.getInstance().getTimeInMillis();
            try {
                Log.e("LoadNewFeedTask", "doInBackground ");
                Log.e("lastJournalIDLoaded", "" + lastJournalIDLoaded);
                if (!isLoadPublicJournal) {
                    tmpJournalList = mobileService.getJournal(mNewFeedType, golferID, lastJournalIDLoaded, 10);
                    List<Journal> journalList = tmpJournalList;
                    // Fill the page up with public journals when the friends' feed runs short
                    if (tmpJournalList.size() < 10) {
                        // The fallback switches the feed type to PUBLIC and resets the cursor: 6
                        // friend journals lead to a request for 4 public ones from the newest.
                        if (mNewFeedType == GolfHCPEnum.NewFeedType.FRIEND) {
                            lastJournalIDLoaded = -1;
                            mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                        }
                        List<Journal> pubicArrJournal = mobileService.getJournal(mNewFeedType, golferID,
                                lastJournalIDLoaded, 10 - tmpJournalList.size());
                        tmpJournalList.addAll(pubicArrJournal);
                    }
                } else {
                    tmpJournalList = mobileService.getAllPublicJournal(mNewFeedType, golferID, lastJournalIDLoaded, 10);
                    mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                }
                ObjectResult objectResulResponse = mobileService.getCountAndGetSinglePendingScorecard();
                // Scorecard reviews awaiting this golfer's verification become the verify
                // placeholder's items.
                ObjectListResult<PendingScoreCard> pendingScores = mobileService.getScorecardReview();

                if (objectResulResponse != null && objectResulResponse.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    String data = objectResulResponse.getData();
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    SyncVhandicap syncVhandicap = gson.fromJson(data, SyncVhandicap.class);
                    List<PendingScoreCard> pendingScorecard = syncVhandicap.getPendingScorecard();
                    feedsyncVhandicap = new FeedSyncVhandicapItem(pendingScorecard);
                    feedsyncVhandicap.countSync = syncVhandicap.getCount();
                    EventBus.getDefault().post(new EventCountScorecard(syncVhandicap.getCount()));
                }

                List<PendingScoreCard> listScorecardReview;
                List<ScorecardReview> scorecard = new ArrayList<>();
                if (pendingScores != null && pendingScores.getData() != null && pendingScores.getData().size() > 0) {
                    listScorecardReview = pendingScores.getData();
                    if (listScorecardReview != null && listScorecardReview.size() > 0) {
                        for (PendingScoreCard p : listScorecardReview) {
                            scorecard.add(new ScorecardReview(p));
                        }
                    }
                    // verifyScorecard is replaced in both branches, with an empty list when
                    // nothing is pending.
                    verifyScorecard = new ListVerifyScorecard(scorecard);
                } else {
                    scorecard.clear();
                    verifyScorecard = new ListVerifyScorecard(scorecard);
                }
                getCountTournament();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // Success means a non-empty page.
            final boolean aBoolean = tmpJournalList != null && tmpJournalList.size() > 0;
            // Without an activity, the loading flag is cleared here so later fetches aren't
            // blocked.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isLoadingData = false;
                            Log.e("LoadNewFeedTask", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));

                            if (aBoolean) {
                                isSuccessLoadNewFeed = true;
                                for (int i = 0; i < tmpJournalList.size(); i++) {
                                    Journal journalItem = tmpJournalList.get(i);
                                    if (journalItem != null && !GolfHCPCommon.isNullOrEmpty(journalItem.getJournalContent())) {
                                        journalUltil.buildJournalContentObject(journalItem);
                                    }
                                }

                                if (isLoadAllTaskSuccess()) {
                                    buildDataDisplay(isReload, cacheGolfer.getGolferID());
                                }
                                mSwipeRefreshLayout.setRefreshing(false);

                            } else {
                                if (userInfo != null) {
                                    userInfo.getGolferID();
                                    try {
                                        if (!GolfHCPCommon.checkConnection(mActivity)) {
                                            Log.e("nvdong", "FetchNewsFeedAsync");
                                            lnTryAgain.setVisibility(View.VISIBLE);
                                        }
                                        showLoadingBottom(false);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } else {
                isLoadingData = false;
            }
        }
    }

    /**
     * AsyncTask variant of the first step: it prepares buffers on the UI thread, fetches the
     * golfer only when none is known, then starts LoadNewFeedTask and, on a reload, suggestions
     * and leaderboard.
     */
    private class FetchNewsFeedAsync extends AsyncTask<Void, Void, Boolean> {

        private long startTime;
        boolean isReload;

        FetchNewsFeedAsync(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {

            try {
                startTime = Calendar.getInstance().getTimeInMillis();
                Log.e("FetchNewsFeedAsync", "onPreExecute");
                tmpJournalList = new ArrayList<>();
                tmpBaseItemList = new ArrayList<>();
                isLoadingData = true;
                if (isReload) {
                    lastJournalIDLoaded = -1;
                    mNewFeedType = GolfHCPEnum.NewFeedType.getNewFeedType(mCache.getPref_ChoosenNewsFeedType());
                    switch (mNewFeedType) {
                        case PUBLIC:
                            isLoadPublicJournal = true;
                            break;
                        case FRIEND:
                            isLoadPublicJournal = false;
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.e("FetchNewsFeedAsync", "doInBackground " + (Calendar.getInstance().getTimeInMillis() - startTime));
            startTime = Calendar.getInstance().getTimeInMillis();
            // The golfer is fetched only when none is known yet.
            if ((userInfo) == null) {
                if (isCancelled()) return null;
                try {
                    List<Golfer> cacheGolfer;
                    cacheGolfer = mobileService.getCurrentGolfer();
                    if (cacheGolfer != null && cacheGolfer.size() > 0) {
                        mCache.setPreferences_Golfer(cacheGolfer.get(0));
                        userInfo = cacheGolfer.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            isLoadingData = false;
            Log.e("FetchNewsFeedAsync", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));

            if (userInfo != null) {
                String golferID = userInfo.getGolferID();
                try {
                    if (isCancelled()) return;
                    if (!GolfHCPCommon.checkConnection(mActivity)) {
                        Log.e("nvdong", "FetchNewsFeedAsync");
                        lnTryAgain.setVisibility(View.VISIBLE);
                    } else {
                        // A running page load is cancelled before a new one starts.
                        if (loadNewFeedTask != null && loadNewFeedTask.getStatus() == Status.RUNNING) {
                            loadNewFeedTask.cancel(true);
                        }
                        loadNewFeedTask = new LoadNewFeedTask(isReload);
                        loadNewFeedTask.execute(golferID);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            if (isReload) {
                if (userInfo != null) {
                    if (isLoadingSuggestGolfer) {
                        loadAsyntaskSuggestGolfer(isReload);
                    }
                    if (isLoadingLeadBoard) {
                        loadAsynTaskLeadBoard(isReload);
                    }
                }
            }

            if (!aBoolean) {
                Log.e("nvdong", "FetchNewsFeedAsync");
            } else {
                lnTryAgain.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Joins or leaves a play schedule.
     */
    public class JoinPlayAsync extends AsyncTask<Void, Void, Boolean> {

        ObjectResult result;
        private final boolean isJoin;
        private final int playScheduleID;
        private final int position;

        JoinPlayAsync(boolean isJoin, int playScheduleID, int position) {
            this.isJoin = isJoin;
            this.playScheduleID = playScheduleID;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                result = hdcMobileService.joinPlaySchedule(playScheduleID, isJoin);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return (result != null);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Value 1 triggers a refetch of the schedule info for the item at position.
                if (aBoolean && result.getValue() == 1) {
                    new GetScheduleInfoAsync(playScheduleID, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Refreshes the schedule shown in the content item at position.
     */
    public class GetScheduleInfoAsync extends AsyncTask<Void, Void, Boolean> {

        ObjectResultEntity<ScheduleInfo> result;
        int playScheduleID;
        int position;

        GetScheduleInfoAsync(int playScheduleID, int position) {
            this.playScheduleID = playScheduleID;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                result = hdcMobileService.getPlayScheduleInfo(playScheduleID);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return (result != null);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean) {
                    // The loop only checks that some FeedContentItem exists; the item at position
                    // is the one updated, and it must be a FeedContentItem with schedule content,
                    // followed by one refresh.
                    for (BaseFeedItem b :
                            baseItemList) {
                        if (b instanceof FeedContentItem) {
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setListGolfer(result.getData().getListGolfer());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setJoinPlaySchedule(result.getData().isJoinPlaySchedule());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setMissingSlot(result.getData().getMissingSlot());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setNumberPlayer(result.getData().getNumberPlayer());
                            mAdapter.notifyItemChanged(position);
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }
}
