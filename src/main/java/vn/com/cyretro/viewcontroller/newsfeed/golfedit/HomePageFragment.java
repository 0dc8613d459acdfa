/*
 * Shows the journal feed of one page in a RecyclerView whose adapter reads baseItemList directly;
 * the page id comes from the arguments set by newIntance. A load runs in two stages: fetchNewsFeed
 * starts FetchNewsFeedAsync, which fetches the page info (and the current golfer when none is
 * cached), and its onPostExecute starts LoadNewFeedTask, which pages journals after
 * lastJournalIDLoaded and ends in buildDataDisplay. buildDataDisplay maps each journal to feed
 * items through getNewsFeedItem and either replaces the list on reload or appends to it on
 * load-more. Adapter callbacks and EventBus events then patch items in place, open other screens,
 * or page tagged golfers in a bottom sheet.
 */
package vn.com.cyretro.viewcontroller.newsfeed.golfedit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ArrowBottomSheetDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.RatingAppDialog;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.control.SpeedyLinearLayoutManager;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventNotifyReport;
import vn.com.cyretro.event.OnBackEvent;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.event.OnUpdateInfoGolfer;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IChartsListener;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IRefeshNewsfeed;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.interfaces.IUpdatePhoneNumberListener;
import vn.com.cyretro.interfaces.OnClickFolowListener;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.EventHidePost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PageInfoJournal;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.ListLeaderBestGrossFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.ViewListImageActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.CoverPageItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedFolowGolfEditItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWriteStatusItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.UpdatePhoneNumberItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * Implements the adapter, write-post, sorting and sharing callback interfaces so those components
 * call straight back into this fragment; many of the navigation and tournament callbacks further
 * down are left empty on this page.
 */
public class HomePageFragment extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener, IUpdateJournalData,
        FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed, IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener,
        SyncContactViewHolder.IOnClickSyncContactListener, OnClickFolowListener, NewsFeedAdapterv2.OnClickCoverPager {
    private final static String TAG = "NewsFeedFragmentv3";
    /**
     * Static reference set in onCreate, so it points at the most recently created instance rather
     * than at a particular page.
     */
    public static Fragment mNewsFeedFragment;

    /**
     * Negative ids act as sentinel journals inside the journal list; getNewsFeedItem turns each
     * one into a non-journal row (cover, quick follow, phone reminder and so on), while real
     * journals are recognised by an id greater than zero.
     */
    public final static long DEFAULT_ID_FOR_INPUT_SHARE_ITEM = -130;
    public final static long DEFAULT_ID_FOR_SHARE_ITEM = -129;
    public final static long DEFAULT_ID_FOR_COVER_PAGER = -21293;

    public final static long DEFAULT_ID_FOR_SYNC_CONTACT = -131;
    public final static long UPDATE_PHONE_NUMBER = -123123;
    public final static long QUICK_WRITE_STATUS = -234234;
    public final static long QUICK_FOLOW = -999999;
    /**
     * Request code used when opening WritePostActivity; onActivityResult reloads the feed when
     * this code returns the VALUE_TRUE result.
     */
    public final static int REQUEST_CODE_WRITE_POST = 39000;

    /**
     * Not assigned anywhere in this class, so it keeps the default 0 and notifyNewsfeed always
     * inspects the first feed row.
     */
    private static int REMINDER_ITEM_POSITION;
    /**
     * Static Facebook callback manager created in onCreate; onActivityResult forwards every result
     * to it so share dialogs can report back.
     */
    private static CallbackManager mCallbackManager;
    private ProgressDialog pDialog;
    private Integer pageId;
    /**
     * Set in FetchNewsFeedAsync.onPreExecute and cleared in its onPostExecute and in
     * buildDataDisplay; fetchNewsFeed returns early while it is set, which drops overlapping load
     * requests.
     */
    private boolean isLoadingData;
    private NewsFeedAdapterv2 mAdapter;
    private JournalUltil journalUltil;
    private MISAGolfRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Journal journal;
    private Golfer userInfo;
    private RelativeLayout mLayoutNodata;
    // get newfeed run
    private LoadNewFeedTask loadNewFeedTask;
    private Golfer cacheGolfer;
    /**
     * Decided in buildDataDisplay from the size of the last built page; the load-more listener
     * only adds a progress row and fetches when this is true.
     */
    private boolean isAllowLoadMore;
    /**
     * True until the first page has been built; buildDataDisplay sets it to false, so later
     * load-more calls pass false to fetchNewsFeed and append instead of replacing.
     */
    boolean isReloadData;
    private GolfHCPEnum.NewFeedType mNewFeedType;
    private List<BaseFeedItem> baseItemList;
    private LinearLayout lnTryAgain;
    private LinearLayout btnTryAgain;
    private TitleButton btnPost;
    private TitleButton filterButton;
    // process limit number of newfeed loaded
    private final int GET_NUMBER_OF_NEWSFEED = 10;
    private List<Journal> journalList;
    /**
     * Scratch lists recreated in FetchNewsFeedAsync.onPreExecute, filled by LoadNewFeedTask on its
     * worker thread and read by buildDataDisplay, so only one load may use them at a time.
     */
    List<Journal> tmpJournalList;
    List<BaseFeedItem> tmpBaseItemList;
    private JournalContent mJournalContent;
    private List<ScoreCardDetail> scoreCardDetails;
    /**
     * Image list handed to the scorecard frame view; GetScoreCardDataTask replaces it with a list
     * holding a single null entry before use.
     */
    private List<Object> lstImageObject;
    private CropImageUtil cropImageUtil;
    private Group currentgroup;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;
    /**
     * Paging cursor sent to the service; -1 asks for the newest journals, and buildDataDisplay
     * moves it to the id of the last journal of each page so the next load-more continues after
     * it.
     */
    private long lastJournalIDLoaded = -1;
    protected Handler handler;
    private GolfHCPCache mCache;
    private int mImageThumbSize;
    private boolean isLoadPublicJournal;
    private SpeedyLinearLayoutManager mLayoutManager;
    private RelativeLayout RnToolbar;
    private boolean isDetached;
    /**
     * Compared with each visible position in the scroll-idle handler; the ad branch sets it to the
     * index and back to -1 around the statistic call, so at loop time it normally holds -1.
     */
    int lastIndex = -1;

    private CustomTextView tvCourseName;
    private PageInfoJournal pageInfoJournal;
    /**
     * Service created in onCreate and used for golfer, page and follow calls; the eagerly created
     * service below is the one MarkJournalTask uses.
     */
    HDCMobileService mobileService;
    HDCMobileService service = new HDCMobileService();

    /**
     * Sum of all vertical scroll deltas since the view was created, so it approximates the
     * distance from the top and drives the toolbar fade in onScrolled.
     */
    private int scrollY = 0;

    RecyclerView rvFriends;
    private FriendGolferAdapter mFriendGolferAdapter;
    private List<MarkerScoreCard> mMarkerScoreCardList;
    /**
     * Created up front so the getStatus checks in loadListFriend have a task to inspect; an
     * AsyncTask can run only once, so every new request builds a fresh instance.
     */
    private GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
    private GetTagJournalPaging getTagJournalPaging = new GetTagJournalPaging();
    private TagJournalAdapter mTagJournalAdapter;
    private List<TagJournal> mTagJournalList;
    SlowSmoothLayoutManager layoutManager;
    /**
     * One-based page number for the tagged-golfer sheet, reset to 1 in loadListFriend and advanced
     * after each non-null page; pageCount is the total reported by the service, and the sheet asks
     * for more while paddingIndex is not above it.
     */
    private int paddingIndex;
    /**
     * Start true so the sheet's scroll listener does not issue its own request before the first
     * page, started directly by loadListFriend, comes back and clears the flag.
     */
    private boolean isLoadMoreAllMarker = true;
    private boolean isLoadMoreTagJournal = true;
    private BottomSheetDialog bottomSheetDialog;
    private int pageCount;
    boolean isLoadingFriendScore = false;
    /**
     * Reset to true on every reload in buildDataDisplay.
     */
    boolean isShowSuggestTouranment = true;
    boolean isShowSuggestGolfer = true;

    /**
     * isFolow mirrors the flag of the last FolowAsynTask created; cloneFolow becomes true once an
     * unfollow request is sent and is not set back to false in this class, after which leaving the
     * page posts OnBackEvent.
     */
    private boolean isFolow;
    private boolean cloneFolow;
    private boolean hidenJournal;

    /**
     * When the golfer unfollowed this page, an OnBackEvent is posted before popping so subscribers
     * elsewhere can react to the change.
     */
    private View.OnClickListener onBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (cloneFolow) {
                    EventBus.getDefault().post(new OnBackEvent());
                }
                mActivity.popFragments();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Passes pageInfoJournal as loaded by FetchNewsFeedAsync; if the info screen is opened before
     * that load finishes, null is passed.
     */
    private View.OnClickListener onViewInfomationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                mActivity.pushFragment(InfomationGolfEditFragment.newIntance(pageInfoJournal));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public int getFragmentID() {
        return R.layout.fragment_home_page_scroll_golf_edit;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    /**
     * Wires every view and listener and then starts the first load with the refresh spinner
     * showing; it relies on onCreate having already built mCache and journalUltil.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Reads the id stored by newIntance; without those arguments this throws, the outer
            // catch swallows it and none of the wiring below happens.
            pageId = getArguments().getInt(HOMEPAGE_EXTRA_ID);
            ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ImageView ivCourseInfor = (ImageView) view.findViewById(R.id.ivCourseInfor);
            tvCourseName = (CustomTextView) view.findViewById(R.id.tvCourseName);
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_newsfeed);
            RnToolbar = (RelativeLayout) view.findViewById(R.id.RnToolbar);
            itemFrameImageNewsfeed = (ItemFrameImageFromGallery) view.findViewById(R.id.itemFrameImageNewsfeed);

            isReloadData = true;
            ivBack.setOnClickListener(this.onBackClick);
            ivCourseInfor.setOnClickListener(this.onViewInfomationListener);

            // Golfer read from the cache once here; MarkJournalTask later takes the golfer id from
            // it.
            cacheGolfer = mCache.getPreferences_Golfer();
            mLayoutNodata = (RelativeLayout) view.findViewById(R.id.layout_no_data);
            mLayoutNodata.setVisibility(View.GONE);

            GolfHCPCommon.initColorSwipeRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_newsfeed));

            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_newsfeed);

            // A pull-to-refresh resets the adapter's shared positionFeeds and the paging cursor,
            // then asks for a full reload.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        NewsFeedAdapterv2.positionFeeds = 0;
                        lastJournalIDLoaded = -1;
                        fetchNewsFeed(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            mRecyclerView = (MISAGolfRecyclerView) view.findViewById(R.id.newsfeed_recyclerview);
            handler = new Handler();
            baseItemList = new ArrayList<>();
            journalList = new ArrayList<>();
            mLayoutManager = new SpeedyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Read before the adapter is attached, when the layout manager has no children, so it
            // yields RecyclerView.NO_POSITION.
            NewsFeedAdapterv2.positionFeeds = mLayoutManager.findLastCompletelyVisibleItemPosition();
            // The adapter shares baseItemList itself, so every add or remove on that list in this
            // class has to be followed by a matching notify call on mAdapter.
            mAdapter = new NewsFeedAdapterv2(getActivity(), baseItemList, mRecyclerView, userInfo);
            mAdapter.setNewsFeedAdapterListener(this);
            mAdapter.setFragmentManager(this);
            mAdapter.setFullScreenListenner(this);
            mAdapter.setIShareCodeListener(this);
            mAdapter.setOnClickSyncContactListener(this);
            mAdapter.setiUpdatePhoneNumberListener(this);
            mAdapter.setOnHotShareListener(this);
            mAdapter.setOnClickFolowListener(this);
            mAdapter.setTournamentListener(this);
            mAdapter.setOnClickRanking(null);
            mAdapter.setOnClickCoverPager(this);
            mAdapter.setViewListBestScore(new LeaderBoardViewHolder.IViewListBestScore() {
                @Override
                public void viewListBestScore(List<GolferLeaderboard> leaderboards) {
                    ListLeaderBestGrossFragment listLeaderBestGrossFragment = ListLeaderBestGrossFragment.newInstance(leaderboards);
                    pushFragment(listLeaderBestGrossFragment);
                }
            });
            // Adds a 20 dp offset after the last row; showLoadingBottom invalidates decorations so
            // the offset follows the list end when the progress row goes away.
            EndOffsetItemDecoration itemDecoration = new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getActivity());
            mRecyclerView.addItemDecoration(itemDecoration);
            // Only records whether the latest child event was an attach or a detach.
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    isDetached = false;
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    isDetached = true;
                }
            });
            // On each scroll stop the visible rows are walked once to count ad views and to start
            // auto-playing at most one video.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();


                            // Both positions are NO_POSITION when nothing is laid out, which skips
                            // the walk on an empty list.
                            if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {

                                    // Adapter positions are used as list indices, which holds
                                    // because the adapter is built on baseItemList.
                                    BaseFeedItem item = baseItemList.get(i);
                                    // 6: header item
                                    if (item.getFeedItemType() == 6 && i != lastIndex) {
                                        FeedHeaderItem headerItem = (FeedHeaderItem) item;
                                        // An ad view is counted only for other golfers' ad
                                        // journals whose status is RUNNING and only when a
                                        // connection is available; a null userInfo throws here and
                                        // is caught below.
                                        if (headerItem.journal.isJournalAds() && !headerItem.journal.getGolferID().equalsIgnoreCase(userInfo.getGolferID())) {
                                            if (GolfHCPCommon.checkConnection(getActivity())) {
                                                if (headerItem.journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                                    lastIndex = i;
                                                    journalUltil.updateAdsStatistic(headerItem.journal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW);
                                                    Log.i(TAG, "send ad statistic successfully");
                                                    lastIndex = -1;
                                                }
                                            }
                                        }
                                    }


                                    // 17: video item
                                    if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
                                        // With AUTO_PLAY any video row plays; with AUTO_PLAY_WIFI
                                        // it also needs Wi-Fi; with any other setting the video
                                        // check is skipped but the ad check above still ran for
                                        // this row.
                                        if (item.getFeedItemType() == 17 && i != lastIndex) {
                                            VideoViewHolder holder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                                            mAdapter.playVideo(holder.itemView, (Video) item, holder);
                                            // Stops the walk after the first video started, so at
                                            // most one video plays per scroll stop, which matches
                                            // pauseVideo releasing a single player.
                                            break;
                                        }
                                    } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
                                        if (item.getFeedItemType() == 17 && i != lastIndex
                                                && GolfHCPCommon.checkWifiConnected(mActivity)) {
                                            VideoViewHolder holder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                                            mAdapter.playVideo(holder.itemView, (Video) item, holder);
                                            break;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Worked example with heightCover 200 and a status bar of 60 px: at
                        // scrollY 50 the toolbar stays transparent and the title hidden; at 150 it
                        // turns the register colour at alpha 0.75 with the title shown; past 200
                        // it is fully opaque.
                        scrollY += dy;
                        int heightCover = 200;

                        int heightStatusBar = GolfHCPCommon.getStatusBarHeight(getActivity());

                        if (scrollY <= heightCover) {
                            float alpha = (scrollY * 1.0f) / heightCover;
                            tvCourseName.setVisibility(View.INVISIBLE);
                            // Sets the transparent state first and then overrides it when the list
                            // is scrolled past the status bar, so each call ends in exactly one
                            // visible state.
                            onShowToolbar(ContextCompat.getColor(getActivity(), R.color.transparent), 1.0f);
                            if (scrollY > heightStatusBar) {
                                onShowToolbar(ContextCompat.getColor(getActivity(), R.color.register), alpha);
                                tvCourseName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onShowToolbar(ContextCompat.getColor(getActivity(), R.color.register), 1.0f);
                            tvCourseName.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            // set adapter
            mRecyclerView.setAdapter(mAdapter);
            // Fired by the adapter near the end of the list; nothing happens once isAllowLoadMore
            // was switched off by a short page.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() { // add progress item at the bottom while loading more
                    if (isAllowLoadMore) {
                        baseItemList.add(new ProgressItem());
                        // The insert notification is posted rather than sent inline, because this
                        // callback can arrive while the RecyclerView is scrolling or laying out,
                        // when adapter changes are not accepted.
                        mRecyclerView.post(new Runnable() {
                            public void run() {
                                mAdapter.notifyItemInserted(baseItemList.size() - 1);
                            }
                        });
                        // After the first page isReloadData is false, so this appends the next
                        // page; if a load is already running fetchNewsFeed returns early and the
                        // progress row stays until that load finishes.
                        fetchNewsFeed(isReloadData);
                    }
                }
            });

            // get warning try again;
            lnTryAgain = (LinearLayout) view.findViewById(R.id.lnTryAgain);
            btnTryAgain = (LinearLayout) view.findViewById(R.id.btnTryAgain);

            // Retry resets the cursor and shows the spinner, so the result replaces the whole
            // list.
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        lastJournalIDLoaded = -1;
                        // show refresh
                        mSwipeRefreshLayout.setRefreshing(true);
                        fetchNewsFeed(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // set loader when open page
            mSwipeRefreshLayout.setRefreshing(true);// first load fetch data service
            try {
                fetchNewsFeed(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // event click share feed
            journalUltil.setListenerClickShare(new ArrowBottomSheetDialog.ListenerClickShare() {
                @Override
                public void clickShare(Journal journal) {
                    try {
                        if (userInfo != null) {
                            HomePageFragment.this.journal = journal;
                            pauseVideo();
                            // Own journals are shared under the golfer's own name with the
                            // anonymous flag off; other golfers' journals are shared with the flag
                            // on and the author's name. Both paths send a created scorecard id to
                            // createScorecard.
                            if (userInfo.getGolferID().equalsIgnoreCase(HomePageFragment.this.journal.getGolferID())){
                                // share scorecard name golfer
                                journalUltil.onShare(getActivity(),
                                        userInfo, HomePageFragment.this,
                                        HomePageFragment.this.journal,
                                        false, userInfo.getFullName(),
                                        getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                            @Override
                                            public void IcreateSrocecard(int id) {
                                                try {
                                                    createScorecard(id);
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }

                                            }
                                        });
                            } else {
                                // share anonymous golfer
                                journalUltil.onShare(getActivity(),
                                        userInfo, HomePageFragment.this,
                                        HomePageFragment.this.journal,
                                        true,  HomePageFragment.this.journal.getFullName(),
                                        getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                            @Override
                                            public void IcreateSrocecard(int id) {
                                                try {
                                                    createScorecard(id);
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }

                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Alpha applies to the whole toolbar, including its children, not only to the background
     * colour.
     */
    private void onShowToolbar(int color, float alpha) {
        RnToolbar.setAlpha(alpha);
        RnToolbar.setBackgroundColor(color);
    }

    /**
     * Stores the page id in the arguments so it is available again in fragmentGettingStarted;
     * putInt unboxes the Integer, so a null id throws here.
     */
    public static Fragment newIntance(Integer pageId) {
        HomePageFragment newsFeedFragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HOMEPAGE_EXTRA_ID, pageId);
        newsFeedFragment.setArguments(bundle);
        return newsFeedFragment;
    }

    /**
     * Argument key shared by newIntance and fragmentGettingStarted.
     */
    public final static String HOMEPAGE_EXTRA_ID = "HOMEPAGE_EXTRA_ID";

    /**
     * Method is called when this fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // userInfo may be null here when nothing is cached; FetchNewsFeedAsync then fetches
            // the current golfer before loading journals.
            mCache = GolfHCPCache.getInstance();
            userInfo = mCache.getPreferences_Golfer();
            AppEventsLogger.activateApp(getActivity().getApplication());
            mCallbackManager = CallbackManager.Factory.create();


            mNewsFeedFragment = this;
            // Must be created here, before fragmentGettingStarted runs, because that method
            // registers the share listener on it.
            journalUltil = new JournalUltil(getActivity(), this);
            cropImageUtil = new CropImageUtil(getActivity(), this);
            mobileService = new HDCMobileService();

            // Show dialog rating app
            showDialogRatingApp();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Show dialog feedback app
     */
    private void showDialogRatingApp() {
        // Worked rule: the dialog is considered only when it was not closed for good and a
        // scorecard was posted; that flag is cleared at once. With count 1 the next date is set 15
        // days ahead and the dialog shows; with counts 2 to 5 it shows only after the stored date
        // has passed and then sets 30 days ahead; above 5 it never shows.
        try {
            Log.e("Count Rating", GolfHCPCache.getInstance().getPreferences_CountRatingApp() + "");
            // Check show rating
            if (!GolfHCPCache.getInstance().getPreferences_CloseRatingApp() && GolfHCPCache.getInstance().getPreferences_PostScorecard()) {
                GolfHCPCache.getInstance().setPreferences_PostScorecard(false);
                Calendar cal = Calendar.getInstance();
                // Show rating app
                if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() == 1) {
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, 15);
                    GolfHCPCache.getInstance().setPreferences_RatingApp(cal.getTime());
                    ratingApp();
                } else if (GolfHCPCache.getInstance().getPreferences_CountRatingApp() > 1 &&
                        GolfHCPCache.getInstance().getPreferences_CountRatingApp() <= 5) {
                    // Check number date ever rating app
                    if (GolfHCPCache.getInstance().getPreferences_RatingApp() != -1) {
                        // cal still holds the current time here, so this compares the stored date,
                        // in milliseconds, with now.
                        if (GolfHCPCache.getInstance().getPreferences_RatingApp() <= cal.getTimeInMillis()) {
                            cal.setTime(new Date());
                            cal.add(Calendar.DATE, 30);
                            GolfHCPCache.getInstance().setPreferences_RatingApp(cal.getTime());
                            ratingApp();
                        }
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Show rating app
     */
    private void ratingApp() {
        try {
            // The count is raised before the dialog shows, so a shown dialog counts even when the
            // golfer ignores it; counts are compared in showDialogRatingApp.
            GolfHCPCache.getInstance().setPreferences_CountRatingApp(GolfHCPCache.getInstance().
                    getPreferences_CountRatingApp() + 1);

            RatingAppDialog dialog = RatingAppDialog.newInstance(new RatingAppDialog.OnClickListenerDialog() {
                @Override
                public void onClickPostive() {
                    try {
                        // Choosing the positive action marks the dialog closed for good and opens
                        // the store listing with a market URI.
                        GolfHCPCache.getInstance().setPreferences_CloseRatingApp();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.cyretro.golfhcp"));
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            dialog.show(getSupportFragmentManager(), getClass().getName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Returns the shared manager created in onCreate, or a new one when onCreate has not run yet.
     */
    private static CallbackManager getFBCallbackManager() {
        if (mCallbackManager != null) {
            return mCallbackManager;
        } else {
            return CallbackManager.Factory.create();
        }
    }

    /**
     * Method is to get data to refresh again
     *
     * @param isReload
     */
    private void fetchNewsFeed(boolean isReload) {
        try {
            // Online, a new FetchNewsFeedAsync starts unless a load is in progress; offline, the
            // spinner or load-more row is cleared and the retry strip and no-connection toast are
            // shown.
            if (GolfHCPCommon.checkConnection(mActivity)) {
                lnTryAgain.setVisibility(View.GONE);

                // A running LoadNewFeedTask or the FetchNewsFeedAsync window both block new loads,
                // so a load-more that arrives during a reload is dropped and the reload's result
                // is the one shown.
                if (isLoadingData || (loadNewFeedTask != null && loadNewFeedTask.getStatus() == AsyncTask.Status.RUNNING)) {
                    return;
                }


                // Replaces an earlier fetch that is still running; each request needs a fresh task
                // because an AsyncTask runs only once.
                if (fetchNewsFeedAsync != null && fetchNewsFeedAsync.getStatus() == AsyncTask.Status.RUNNING) {
                    fetchNewsFeedAsync.cancel(true);
                }
                fetchNewsFeedAsync = new FetchNewsFeedAsync(isReload);
                fetchNewsFeedAsync.execute();
            } else {
                // Show no data when no connection
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    lnTryAgain.setVisibility(View.VISIBLE);
                } else {
                    // remove progress bar loadmore
                    if (!baseItemList.isEmpty())
                        showLoadingBottom(false);
                }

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
     * Holds the latest first-stage task so fetchNewsFeed can check its status and cancel it.
     */
    FetchNewsFeedAsync fetchNewsFeedAsync;

    /**
     * Handles the write-post result, the report screen result (code 999), crop and image-pick
     * results, photo selection (code 1200) and tagged friends (code 199), then forwards every
     * result to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CODE_WRITE_POST) {
                if (resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    // update newsfeed
                    try {
                        fetchNewsFeed(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            } else if (requestCode == 999) {
                try {
                    // Reads the reported journal from the result and refreshes its report count
                    // through ReportAsync; a missing journal does nothing.
                    Journal journal = (Journal) data.getSerializableExtra("Misa.JournalIntent");
                    if (journal != null) {
                        new ReportAsync(journal).execute();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                mActivity.uploadImageAfterCrop(data);
            } else if (requestCode == 1200 && data != null) {
                // The selected photos open the write-post screen with those images preselected.
                List<CustomGallery> listactivityResult = (List<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");// selected photos
                handleNewPostNewsFeed(null, listactivityResult);
            } else if (requestCode == 199 && data != null) {
                String jsonObject = data.getStringExtra("FRIEND_LIST");
                // The friend list arrives as JSON and is decoded with a Gson TypeToken for
                // List<Golfer>; a missing extra leaves the list empty and the write-post screen
                // opens with no tagged golfers.
                java.lang.reflect.Type listType = new TypeToken<List<Golfer>>() {
                }.getType();
                List<Golfer> golferList = new ArrayList<>();
                golferList.clear();
                if (jsonObject != null) {
                    golferList.addAll((new Gson().<List<Golfer>>fromJson(jsonObject, listType)));
                }
                handleNewPostNewsFeedFromTagFriend(null, golferList);
            }
            // Checked separately from the chain above; a fresh CropImageUtil receives the picked
            // image and starts cropping, and its result comes back under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                cropImageUtil = new CropImageUtil(mActivity, this);
                cropImageUtil.receiveImageToCrop(data);
            }
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (JsonSyntaxException e) {
            GolfHCPCommon.handleException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewHandicap);
            pauseVideo();
            journalUltil.viewListScorseCardCalculateHCP(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Click btnBrowseFriend on layout tag friend
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(EventAddFriend event) {
        // Moves the tagged-golfer sheet one row forward per event, staying within the list that
        // matches the tag type; before any sheet was opened layoutManager is null and the
        // exception is caught.
        try {
            int postion = layoutManager.findLastVisibleItemPosition();
            if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_STATUS.getValue()) {
                if (postion < mTagJournalList.size() - 1) {
                    layoutManager.smoothScrollToPosition(rvFriends, null, postion + 1);
                }
            } else if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_SCORECARD.getValue()) {
                if (postion < mMarkerScoreCardList.size() - 1) {
                    layoutManager.smoothScrollToPosition(rvFriends, null, postion + 1);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads the cache on every call, so the golfer id used for tag paging follows any update
     * stored after onCreate.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * A journal with scorecard id 0 is a plain status, so its tagged golfers are paged with
     * GetTagJournalPaging; otherwise the scorecard's markers are paged with
     * GetAllMarkerScoreCardPagingTask. Both ask for page 1 with 15 rows, and the sheet then loads
     * more pages as it scrolls.
     */
    @Override
    public void loadListFriend(final FeedHeaderItem headerItem) {
        try {
            pauseVideo();
            // Paging restarts at page 1 with a provisional total of 1, until the first response
            // supplies the real page count.
            paddingIndex = 1;
            pageCount = 1;
            bottomSheetDialog = new BottomSheetDialog(mActivity);

            if (headerItem.getJournal().getScoreCardID() == 0) {
                // The adapter and its list are rebuilt before the task starts, so the task's
                // onPostExecute always fills the list belonging to this sheet.
                loadTagFriendListInStatus();

                if (getTagJournalPaging.getStatus() == AsyncTask.Status.RUNNING) {
                    getTagJournalPaging.cancel(true);
                }
                getTagJournalPaging = new GetTagJournalPaging();
                // Arguments travel as strings in order golfer id, journal id, the constant 2, page
                // number and page size, and are parsed back in the same order by the task.
                getTagJournalPaging.execute(new String[]{String.valueOf(getCachedGolfer().getGolferID())
                        , String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2)
                        , String.valueOf(paddingIndex), String.valueOf(15)});
            } else {
                loadTagFriendListInScoreCard();
                if (getAllMarkerScoreCardPagingTask.getStatus() == AsyncTask.Status.RUNNING) {
                    getAllMarkerScoreCardPagingTask.cancel(true);
                }
                getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
                getAllMarkerScoreCardPagingTask.execute(new String[]{String.valueOf(getCachedGolfer().getGolferID())
                        , String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15)});
            }
            View dialog = View.inflate(mActivity, R.layout.dialog_friend, null);
            bottomSheetDialog.setContentView(dialog);

            GolfHCPTitleBar titleBar = (GolfHCPTitleBar) bottomSheetDialog.findViewById(R.id.titleBar);
            if (titleBar != null)
                titleBar.setText(getString(R.string.people_with));
            if (titleBar != null)
                titleBar.showBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            // Setting the peek height to the screen height makes the sheet open fully expanded
            // instead of half way.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialog.getParent());
            mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));


            bottomSheetDialog.show();

            rvFriends = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvReplyComment);
            // The sheet layout may lack the list, in which case the sheet stays open without rows.
            if (rvFriends == null)
                return;
            if (headerItem.getJournal().getScoreCardID() == 0) {
                rvFriends.setAdapter(mTagJournalAdapter);
            } else {
                rvFriends.setAdapter(mFriendGolferAdapter);
            }
            this.layoutManager = new SlowSmoothLayoutManager(mActivity);
            rvFriends.setLayoutManager(this.layoutManager);
            // Requests the next page on any scroll while paddingIndex is within pageCount and no
            // request is in flight. With pageCount 3, pages 1 to 3 are fetched and paddingIndex
            // then reaches 4, which stops further requests.
            rvFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        int postion = layoutManager.findLastVisibleItemPosition();
                        if (postion != RecyclerView.NO_POSITION) {
                            if (paddingIndex <= pageCount) {
                                if (headerItem.getJournal().getScoreCardID() == 0) {
                                    // The flag is set here while a request runs and cleared when
                                    // it finishes, so scrolling starts at most one request at a
                                    // time.
                                    if (!isLoadMoreTagJournal) {
                                        if (getTagJournalPaging.getStatus() == AsyncTask.Status.RUNNING) {
                                            getTagJournalPaging.cancel(true);
                                        }
                                        getTagJournalPaging = new GetTagJournalPaging();
                                        isLoadMoreTagJournal = true;
                                        getTagJournalPaging.execute(new String[]{String.valueOf(getCachedGolfer().getGolferID())
                                                , String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2)
                                                , String.valueOf(paddingIndex), String.valueOf(15)});
                                    }
                                } else {
                                    if (!isLoadMoreAllMarker) {
                                        if (getAllMarkerScoreCardPagingTask.getStatus() == AsyncTask.Status.RUNNING) {
                                            getAllMarkerScoreCardPagingTask.cancel(true);
                                        }
                                        getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
                                        isLoadMoreAllMarker = true;
                                        getAllMarkerScoreCardPagingTask.execute(new String[]{String.valueOf(getCachedGolfer().getGolferID())
                                                , String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15)});
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClickLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            pauseVideo();
            if (!TextUtils.isEmpty(link)) {
                new CustomPopupWebView().renderWebview(getActivity(), link);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A new list and adapter are made for each opening, so tagged golfers from a previous journal
     * do not carry over; tapping a row closes the sheet and opens that golfer's timeline.
     */
    private void loadTagFriendListInStatus() {
        try {
            mTagJournalList = new ArrayList<>();
            mTagJournalAdapter = new TagJournalAdapter(mActivity, mTagJournalList, new TagJournalAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(TagJournal tagJournal) {
                    try {
                        bottomSheetDialog.dismiss();
                        mActivity.pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
                    } catch (Exception e) {
                        try {
                            MISACommon.handleException(e);
                        } catch (Exception e1) {
                            MISACommon.handleException(e1);
                        }

                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same as the status case but for scorecard markers; tapping a marker closes the sheet and
     * opens that golfer's timeline.
     */
    private void loadTagFriendListInScoreCard() {
        try {
            mMarkerScoreCardList = new ArrayList<>();
            mFriendGolferAdapter = new FriendGolferAdapter(mActivity, mMarkerScoreCardList, new FriendGolferAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(MarkerScoreCard markerScoreCard) {
                    try {
                        bottomSheetDialog.dismiss();
                        pushFragment(GolferTimelineFragment.newInstance(markerScoreCard.getGolferID()));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Use other fragment manager
     *
     * @return
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        // Child fragments of this fragment, so the rating dialog and the YouTube player fragments
        // removed in pauseVideo live under this page.
        return getChildFragmentManager();
    }

    /**
     * Set while a video is in full screen so onBackPressed can leave full screen instead of
     * leaving the page.
     */
    private YouTubePlayer youTubePlayer;

    @Override
    public void onFullScreenListener(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
        GolfHCPCommon.hideSoftKeyboard(mActivity);
    }

    @Override
    public void confirmScorecard(Journal journal) {
        new MarkJournalTask(journal).execute();
    }

    @Override
    public void onAcceptListener(final String codeValue) {
        GolfHCPCommon.hideSoftKeyboard(mActivity);
        // The code check runs on a plain background thread and the answer is shown on the UI
        // thread; a null service result throws inside the UI runnable and is caught there.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final ObjectResult objectResponse = mobileService.updateNumberOfActiveCode(codeValue);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                switch (objectResponse.getValue()) {
                                    case 0:
                                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                        break;
                                    // Value 1 means the code was accepted: the new-registration
                                    // flag is cleared and the first feed row, which this path
                                    // treats as the code-entry row, is removed. Values 0, 2 and
                                    // any other value show the invalid-code toast.
                                    case 1:
                                        AppMainTabActivity.mIsRegisterNew = false;
                                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.refferral_code_record), false);
                                        baseItemList.remove(0);
                                        GolfHCPCommon.analysticFunction(FireBaseConstant.InputCode);
                                        mAdapter.notifyItemChanged(0);
                                        break;
                                    case 2:
                                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                        break;
                                    default:
                                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                }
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
        thread.start();
    }

    @Override
    public void onIgnoreListener() {
        // Dismissing without a code clears the same flag and drops the first row, without calling
        // the server.
        try {
            AppMainTabActivity.mIsRegisterNew = false;
            baseItemList.remove(0);
            mAdapter.notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshNewsfeed() {
        isReloadData = true;
        mSwipeRefreshLayout.setRefreshing(true);// load data;
        fetchNewsFeed(isReloadData);
    }

    /**
     * Copies the event's mark state into every row of the same scorecard. Header rows take the
     * flag and count; a content row takes the event's journal object itself and records its index;
     * the first matching menu row gets the count, is refreshed together with that recorded index
     * (0 when no content row came first), and ends the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmScorecard(OnScorecardListener onScorecardListener) {
        Journal journal = onScorecardListener.getJournal();
        int indexParent = 0;
        for (BaseFeedItem baseItem : baseItemList) {
            if (baseItem instanceof FeedMenuItem) {
                FeedMenuItem feedMenuItem = (FeedMenuItem) baseItem;
                if (feedMenuItem.feedJournal.getScoreCardID() == journal.getScoreCardID()) {
                    feedMenuItem.iMarkCount = journal.getMarkCount();
                    int indexItem = baseItemList.indexOf(baseItem);
                    mAdapter.notifyItemChanged(indexParent);
                    mAdapter.notifyItemChanged(indexItem);
                    feedMenuItem.feedJournal.setMarked(journal.isMarked());
                    break;
                }
            }

            if (baseItem instanceof FeedHeaderItem) {
                FeedHeaderItem headerItem = (FeedHeaderItem) baseItem;
                if (headerItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                    headerItem.journal.setMarked(journal.isMarked());
                    headerItem.journal.setMarkCount(journal.getMarkCount());
                    int indexItem = baseItemList.indexOf(baseItem);
                    mAdapter.notifyItemChanged(indexItem);
                }
            }

            if (baseItem instanceof FeedContentItem) {
                FeedContentItem contentItem = (FeedContentItem) baseItem;
                if (contentItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                    contentItem.journal = journal;
                    contentItem.journal.setMarkCount(journal.getMarkCount());

                    indexParent = baseItemList.indexOf(baseItem);
                }
            }
        }
    }

    @Override
    public void notifyNewsfeed() {
        try {
            // 21: sync contact item
            if (baseItemList.get(REMINDER_ITEM_POSITION).getFeedItemType() == 21) {
                // After this removal the second check looks at the same index, now holding the row
                // that moved up, so two reminder rows in a row can both go; on an empty list the
                // exception is printed and nothing changes.
                baseItemList.remove(REMINDER_ITEM_POSITION);
                mAdapter.notifyItemRemoved(REMINDER_ITEM_POSITION);
            }
            // 0: update phone number item
            if (baseItemList.get(REMINDER_ITEM_POSITION).getFeedItemType() == 0) {
                baseItemList.remove(REMINDER_ITEM_POSITION);
                mAdapter.notifyItemRemoved(REMINDER_ITEM_POSITION);
            }
            // upatePhone Number
            if (userInfo != null) {
                userInfo.setUpdatePhoneNumber(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHotShareFacebook(Journal journal) {
        try {
            if (userInfo != null) {
                this.journal = journal;
                pauseVideo();
                journalUltil.onShare(getActivity(),
                        userInfo, this,
                        journal,
                        false, userInfo.getFullName(),
                        getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int id) {
                                try {
                                    createScorecard(id);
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

    /**
     * The scorecard id comes from the share flow; GetScoreCardDataTask loads its data, renders the
     * frame image and shares the resulting bitmap.
     */
    private void createScorecard(int id) {
        try {
            new GetScoreCardDataTask(id).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickCharrt() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Ranking);
            pushFragment(new RanKingContainerFragment());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickGolfer(String golferID) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(golferID));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * isFollow true means the page is currently followed, so the task sends an unfollow; false
     * sends a follow for pageId.
     */
    @Override
    public void onClickFolow(int checkFolow, boolean isFollow) {
        try {
            new FolowAsynTask(checkFolow, isFollow).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onClickAvatar(String imageUrl) {
        try {
            Journal journal = new Journal();
            startActivity(ViewImageActivity.newInstance(mActivity, imageUrl, "", ""));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickCoverPager(String imageUrl) {
        try {
            Journal journal = new Journal();
            startActivity(ViewImageActivity.newInstance(mActivity, GolfHCPCommon.getUrlImage(imageUrl, GolfHCPEnum.PhotoPathEnum.CoverGolfPages.getValue())
                    , "", ""));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The constructor writes the fragment's isFolow field, and doInBackground reads that field, so
     * the request follows the flag of the most recently created task.
     */
    private class FolowAsynTask extends AsyncTask<Void, Void, ObjectResult> {
        FolowAsynTask(int checkFolow, boolean isFolow) {
            HomePageFragment.this.isFolow = isFolow;
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            ObjectResult result = null;
            try {
                if (isFolow) {
                    cloneFolow = true;
                    result = mobileService.actionUnFolowPage(pageId);
                } else {
                    result = mobileService.actionFolowPage(pageId);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    // Only a non-OK status gives feedback; success changes nothing on screen here,
                    // and a null result from a failed call is silent.
                    if (objectResult.getStatus() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        GolfHCPCommon.showCustomToast(mActivity, mActivity.getResources().getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        try {
            if (cloneFolow) {
                EventBus.getDefault().post(new OnBackEvent());
            }
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
                youTubePlayer = null;
                return true;
            } else {
                return super.onBackPressed();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
    }

    /**
     * True only when the first row is completely visible; a null view leaves pos at -1 and yields
     * false.
     */
    private boolean isTopRecyclerview(MISAGolfRecyclerView recyclerView) {
        try {
            int pos = -1;
            if (recyclerView != null) {
                pos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
            }

            return pos == 0;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("VIDEO", "onStop");
    }

    /**
     * Releasing the player on pause stops playback and audio when the page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("VIDEO", "onPause");
        try {
            pauseVideo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Counts a VIEW_DETAIL ad statistic when the fragment is attached and both the journal and
     * golfer are known, then opens the journal detail with position -1.
     */
    @Override
    public void onFeedHolderClickListener(Journal feedJournal,
                                          BaseFeedItem baseFeedItem, boolean isComment) {
        // show feed detail
        try {
            pauseVideo();

            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_CommentCount);
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewDetail);
            if (this.isAdded() && feedJournal != null && userInfo != null) {
                journalUltil.updateAdsStatistic(feedJournal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL);
            }

            showJournalDetails(feedJournal, isComment, -1);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Finds the first Video row whose binder still holds a player, pauses and releases it, clears
     * the reference and removes its player fragment through the child fragment manager. Only one
     * player is handled, which matches the autoplay loop starting at most one.
     */
    private void pauseVideo() {
        try {
            for (BaseFeedItem baseItem : baseItemList) {
                if (baseItem instanceof Video) {
                    Video video = (Video) baseItem;
                    if (video.binder.getYouTubePlayer() != null) {
                        video.binder.getYouTubePlayer().pause();
                        video.binder.getYouTubePlayer().release();
                        video.binder.setYouTubePlayer(null);
                        getSupportFragmentManager().beginTransaction().remove(video.binder.getYouTubePlayerFragment()).commit();
                        video.binder.getYouTubePlayerFragment().onPause();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Only the LIKE ad statistic is recorded here, and only while the fragment is attached.
     */
    @Override
    public void onLikeButtonClickListener(Journal feedJournal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_LikeCount);
            if (this.isAdded()) {
                journalUltil.updateAdsStatistic(feedJournal, userInfo, GolfHCPEnum.AdsStatisticEnum.LIKE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same rule as the share listener in fragmentGettingStarted: own journals go out under the
     * golfer's own name, other journals anonymously under the author's name, and both can trigger
     * createScorecard.
     */
    @Override
    public void onShareButtonClickListener(Journal feedJournal) {
        try {
            if (userInfo != null) {
                this.journal = feedJournal;
                pauseVideo();
                if (userInfo.getGolferID().equalsIgnoreCase(feedJournal
                        .getGolferID())) {
                    // share scorecard name golfer
                    journalUltil.onShare(getActivity(),
                            userInfo, this,
                            feedJournal,
                            false, userInfo.getFullName(),
                            getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                @Override
                                public void IcreateSrocecard(int id) {
                                    try {
                                        createScorecard(id);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }

                                }
                            });


                } else {
                    // share anonymous golfer
                    journalUltil.onShare(getActivity(),
                            userInfo, this,
                            feedJournal,
                            true, feedJournal.getFullName(),
                            getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                @Override
                                public void IcreateSrocecard(int id) {
                                    try {
                                        createScorecard(id);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }

                                }
                            });
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onMoreButtonClickListener(final Journal journal) {
        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ShareScorecard);
        final BottomSheetDialog dialogMore = new BottomSheetDialog(mActivity);
        dialogMore.setContentView(R.layout.dialog_more);
        dialogMore.show();

        TextView tvShare = (TextView) dialogMore.findViewById(R.id.tvShare);
        TextView tvReport = (TextView) dialogMore.findViewById(R.id.tvReport);
        TextView tvAcceptionHCP = (TextView) dialogMore.findViewById(R.id.tvAcceptionHCP);
        tvAcceptionHCP.setText(journal.isMarked() ? R.string.reject_handicap : R.string.accept_handicap);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                onShareButtonClickListener(journal);
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportJournal);
                dialogMore.dismiss();
                Intent intent = new Intent(mActivity, ReportActivity.class);
                intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
                intent.putExtra("REASON_TYPE", ReasonType.WRONG);
                mActivity.startActivityForResult(intent, 999);
            }
        });

        tvAcceptionHCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ComfirmScorecard);
                dialogMore.dismiss();
                new MarkJournalTask(journal).execute();
            }
        });

    }

    @Override
    public void onJournalLikeNumberClickListener(final int totalLikes,
                                                 final long journalID, final View view) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewLiker);
            // The likers list opens only for a positive count, and the journal passed on carries
            // nothing but its id.
            if (totalLikes > 0) {
                Journal journal = new Journal(journalID);
                journalUltil.showLikeGolfer(journal, view);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewGolferNameClickListener(String paramString) {
        try {
            pauseVideo();
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewProfile);
            journalUltil.viewTimeLine(paramString);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
            pauseVideo();
            // Clears the static report flag on ScorecardDetailsActivity so the detail screen opens
            // in normal viewing mode.
            ScorecardDetailsActivity.isReport = false;
            doViewScoreDetail(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * View score card
     *
     * @param journalScoreCard
     * @param journal
     */
    private void doViewScoreDetail(JournalScoreCard journalScoreCard, Journal journal) {
        // Only the scorecard view is recorded and opened here; the caller has already paused
        // video.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
            journalUltil.viewScorseCard(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            journalUltil.viewScorseCardFlight(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {
        try {
            pauseVideo();
            pushFragment(GolferTimelineFragment.newInstance(suggestedGolfer.getSuggestedGolferID()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * NOT_NOW stores the golfer's launch-time value plus 2 as the asked time and removes the
     * reminder row; UPDATE opens the update screen; a false isClick does nothing.
     */
    @Override
    public void onRemindButtonClickListener(boolean isClick, GolfHCPEnum.RemindButtonTypeEnum buttonType) {
        if (isClick) {
            switch (buttonType) {
                case NOT_NOW:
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

    /**
     * Registers this fragment as the listener, so a successful update reaches onUpdateFinish and
     * reloads the feed.
     */
    private void updateInfoGolfer() {
        UpdateGolferInfoFragment updateGolferInfoFragment = UpdateGolferInfoFragment.newsInstance(userInfo);
        updateGolferInfoFragment.setOnUpdateGolferInfoListener(this);
        pushFragment(updateGolferInfoFragment);
    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem suggestItem) {
        try {
            // remove the suggest item and its separator
            int index = baseItemList.indexOf(suggestItem);
            // The second remove at the same index takes the row that slid into the gap, the
            // separator. Example: a suggestion at index 4 removes rows 4 and 5 and notifies the
            // range (4, 2); a suggestion not in the list gives index -1, which throws and is
            // caught.
            baseItemList.remove(index);
            baseItemList.remove(index);
            mAdapter.notifyItemRangeRemoved(index, 2);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Position -1 is passed because this page opens details without a list position.
     */
    private void showJournalDetails(Journal journal, boolean isComment, int position) {
        journalUltil.gotoJournalDetails(journal, isComment, position, this);
    }

    @Override
    public void onViewImageClickListener(Journal journal, String[] images, int position) {
        try {
            if (isAdded()) {
                pauseVideo();
                journalUltil.viewImageAttachment(journal, images, position);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the journal's action menu with a delete task and a hide task; a successful hide
     * removes the journal's rows through deleteJournalSuccess. The item is cast to FeedHeaderItem
     * without checking.
     */
    @Override
    public void onActionTopButtonClickListener(BaseFeedItem baseFeedItem) {
        if (isAdded()) {
            pauseVideo();
            Journal feedJournal = ((FeedHeaderItem) baseFeedItem).journal;
            journalUltil.setOnConfirmScorecard(this);
            journalUltil.topButtonClick(userInfo, feedJournal, this, new NewsFeedDeleteJournalAsyncTask(feedJournal),
                    new HidePostTask(getActivity(), feedJournal) {
                        @Override
                        protected void onPostExecute(Boolean isSuccess) {
                            try {
                                if (isSuccess) {
                                    GolfHCPCommon.showCustomToast(HomePageFragment.this.getActivity(),
                                            HomePageFragment.this.getString(R.string.hide_post_successfully_toast), false);
                                    if (!baseItemList.isEmpty() && getJournal() != null) {
                                        deleteJournalSuccess(getJournal());
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(HomePageFragment.this.getActivity(),
                                            HomePageFragment.this.getString(R.string.hide_post_unsuccessfully_toast), true);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            super.onPostExecute(isSuccess);
                        }
                    });
        }
    }

    /**
     * Same flow as the previous handler, plus the anchor view passed to setArrowNewsFeed for the
     * menu arrow.
     */
    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View view) {
        if (isAdded()) {
            pauseVideo();
            Journal feedJournal = ((FeedHeaderItem) baseFeedItem).journal;
            journalUltil.setOnConfirmScorecard(this);
            journalUltil.setArrowNewsFeed(view);
            journalUltil.topButtonClick(userInfo, feedJournal, this, new NewsFeedDeleteJournalAsyncTask(feedJournal),
                    new HidePostTask(getActivity(), feedJournal) {
                        @Override
                        protected void onPostExecute(Boolean isSuccess) {
                            try {
                                if (isSuccess) {
                                    GolfHCPCommon.showCustomToast(HomePageFragment.this.getActivity(),
                                            HomePageFragment.this.getString(R.string.hide_post_successfully_toast), false);
                                    if (!baseItemList.isEmpty() && getJournal() != null) {
                                        deleteJournalSuccess(getJournal());
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(HomePageFragment.this.getActivity(),
                                            HomePageFragment.this.getString(R.string.hide_post_unsuccessfully_toast), true);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            super.onPostExecute(isSuccess);
                        }
                    });
        }
    }

    /**
     * The update is applied 500 ms later and only while the fragment is still added, so a fragment
     * that has left its activity is not touched; the position argument is not needed because rows
     * are found by journal.
     */
    @Override
    public void updateJournalData(final Journal journal, int position) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        updateJournalSuccess(journal);
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same delayed removal as onDeleteJournalSuccess, started by an event from another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteJournal(final EventDeleteJournal eventDeleteJournal) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        deleteJournalSuccess(eventDeleteJournal.getJournal());
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Removes the journal's rows 500 ms later, only while the fragment is still added.
     */
    @Override
    public void onDeleteJournalSuccess(final Journal journal, int position) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        deleteJournalSuccess(journal);
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A new journal triggers a full reload only when online; offline the list is left as it was.
     */
    @Override
    public void onInsertJournalSuccess() {
        if (GolfHCPCommon.checkConnection(getActivity())) {
            fetchNewsFeed(true);
        }
    }

    /**
     * Builds fresh rows for the changed journal and lets journalUltil replace the old rows in
     * baseItemList and notify the adapter.
     */
    private void updateJournalSuccess(Journal journal) {
        try {
            List<BaseFeedItem> newsFeedItems = getNewsFeedItem(journal);
            journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, newsFeedItems, mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * EventHidePost is posted first so other screens drop the journal too, then its rows are
     * removed here.
     */
    private void deleteJournalSuccess(Journal journal) {
        try {
            EventBus.getDefault().post(new EventHidePost(journal));
            List<BaseFeedItem> newsFeedItems = getNewsFeedItem(journal);
            journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, newsFeedItems, mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Build the feed items displayed for a journal
     */
    private List<BaseFeedItem> getNewsFeedItem(Journal journal) {
        // Maps one journal to its rows: a positive id gives the journal's rows plus a separator;
        // each sentinel id gives its special row, most with a separator; the cover sentinel needs
        // page info with a non-empty cover; any other id gives an empty list. Example: id 57
        // yields its rows and one separator.
        List<BaseFeedItem> baseFeedItems = new ArrayList<>();
        if (journal.getJournalID() == DEFAULT_ID_FOR_SHARE_ITEM) {
            baseFeedItems.add(journalUltil.createShareItem());
        } else if (journal.getJournalID() == DEFAULT_ID_FOR_INPUT_SHARE_ITEM) {
            baseFeedItems.add(journalUltil.createInputShareItem());
        } else if (journal.getJournalID() == UPDATE_PHONE_NUMBER) {
            Golfer golfer = mCache.getPreferences_Golfer();
            baseFeedItems.add(new UpdatePhoneNumberItem(golfer));
            baseFeedItems.add(new FeedSeparatorItem());
        } else if (journal.getJournalID() == QUICK_WRITE_STATUS) {
            Golfer golfer = mCache.getPreferences_Golfer();
            baseFeedItems.add(new FeedQuickWriteStatusItem(golfer));
            baseFeedItems.add(new FeedSeparatorItem());
        } else if (journal.getJournalID() > 0) {
            baseFeedItems.addAll(journalUltil.createNewsFeedItem(journal, userInfo));
            baseFeedItems.add(new FeedSeparatorItem());
        } else if (journal.getJournalID() == QUICK_FOLOW) {
            baseFeedItems.add(new FeedFolowGolfEditItem(pageInfoJournal));
            baseFeedItems.add(new FeedSeparatorItem());
        } else if (journal.getJournalID() == DEFAULT_ID_FOR_COVER_PAGER && pageInfoJournal != null && !TextUtils.isEmpty(pageInfoJournal.getCover())) {
            baseFeedItems.add(new CoverPageItem(pageInfoJournal.getCover()));
        }
        return baseFeedItems;
    }

    /**
     * The chosen type is stored in the cache, where FetchNewsFeedAsync reads it on the next
     * reload; a GROUP choice also stores the group as JSON. The list then scrolls to the top and
     * reloads with the spinner.
     */
    @Override
    public void onSortLister(GolfHCPEnum.NewFeedType mNewFeedType, Group currentgroup) {
        try {
            this.mNewFeedType = mNewFeedType;
            isReloadData = true;
            mCache.setPref_ChoosenNewsFeedType(mNewFeedType.getValue());
            switch (this.mNewFeedType) {
                case PUBLIC:
                    this.currentgroup = null;
                    isLoadPublicJournal = true;
                    break;
                case FRIEND:
                    this.currentgroup = null;
                    isLoadPublicJournal = false;
                    break;
                case GROUP:
                    this.currentgroup = currentgroup;
                    MISACache.getInstance().putString("GROUP", new Gson().toJson(currentgroup));
                    break;
                default:
                    break;
            }
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            isReloadData = true;
            mSwipeRefreshLayout.setRefreshing(true);
            fetchNewsFeed(isReloadData);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The following callbacks are left empty: on this page these actions have no effect.
     */
    @Override
    public void showDetail(int numberBag, int year) {
    }

    @Override
    public void viewCaddieInfo(String profileLink) {
    }

    @Override
    public void onViewDetailTournament(TournamentInfo tournamentInfo) {
    }

    @Override
    public void joinSchedule(int tournamentOfGolfCourseID, int tournamentID) {
    }

    @Override
    public void enterScorecard() {
    }

    @Override
    public void gotoGolfShop() {
    }

    @Override
    public void gotoFriendFrament() {
    }

    @Override
    public void gotoTournament() {
    }

    @Override
    public void gotoRanking() {
    }

    @Override
    public void gotoMisaGolf() {
    }

    @Override
    public void findPlayerTogether() {
    }

    @Override
    public void gotoBooking() {
    }

    @Override
    public void gotoNews() {
    }

    @Override
    public void onClickFeedback(Journal journal) {
    }

    @Override
    public void onClickSync() {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onViewAllTournament() {
    }

    @Override
    public void onViewDetail() {
    }

    @Override
    public void onViewPageGolfEdit(Integer pageId) {
    }

    /**
     * Sends the journal's current mark state with the cached golfer id; offline or on error the
     * result is null, and onPostExecute then throws and catches without changing any row.
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        Journal journal;

        MarkJournalTask(Journal journal) {
            super();
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            ObjectResult result = null;
            try {
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    result = service.markJournal(journal.getJournalID(), cacheGolfer.getGolferID(), journal.isMarked(), journal.getScoreCardID());
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // Status 1 counts as success. Worked example: an unmarked journal with count 3
                // becomes 4 and shows the accept toast, a marked one with count 3 becomes 2 and
                // shows the unmark toast, since the toast reads the state before it flips.
                if (objectResult.getStatus() == 1) {
                    if (journal.isMarked() == false) {
                        journal.setMarkCount(journal.getMarkCount() + 1);
                    } else {
                        journal.setMarkCount(journal.getMarkCount() - 1);
                    }
                    GolfHCPCommon.showCustomToast(mActivity, journal.isMarked() ? getString(R.string.toast_unmark_success) : getString(R.string.toast_accept_success), false);
                    int scoreCardID = journal.getScoreCardID();
                    // Status posts have scorecard id 0 and are never matched by the loop below, so
                    // an error toast is shown and the rows are left alone.
                    if (scoreCardID == 0) {
                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                        return;
                    }
                    int indexParent = 0;
                    for (BaseFeedItem baseItem : baseItemList) {
                        if (baseItem instanceof FeedMenuItem) {
                            FeedMenuItem feedMenuItem = (FeedMenuItem) baseItem;
                            if (feedMenuItem.feedJournal.getScoreCardID() == scoreCardID) {
                                feedMenuItem.iMarkCount = journal.getMarkCount();
                                int indexItem = baseItemList.indexOf(baseItem);
                                mAdapter.notifyItemChanged(indexParent);
                                mAdapter.notifyItemChanged(indexItem);
                                // The journal's own flag flips only here, when the first matching
                                // menu row is reached, and the loop stops. Header and content rows
                                // seen before it receive the negation of the still-unflipped flag,
                                // which is the new state; rows after the menu row are not visited.
                                journal.setMarked(journal.isMarked() == false ? true : false);
                                break;
                            }
                        }

                        if (baseItem instanceof FeedHeaderItem) {
                            FeedHeaderItem headerItem = (FeedHeaderItem) baseItem;
                            if (headerItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                                headerItem.journal.setMarked(!journal.isMarked());
                                headerItem.journal.setMarkCount(journal.getMarkCount());
                                int indexItem = baseItemList.indexOf(baseItem);
                                mAdapter.notifyItemChanged(indexItem);
                            }
                        }

                        if (baseItem instanceof FeedContentItem) {
                            FeedContentItem contentItem = (FeedContentItem) baseItem;
                            if (contentItem.journal.getScoreCardID() == scoreCardID) {
                                contentItem.journal.setMarkCount(journal.getMarkCount());
                                contentItem.journal.setMarked(!journal.isMarked());
                                indexParent = baseItemList.indexOf(baseItem);
                            }
                        }
                    }
                } else {
                    Log.e("nvdong", "FetchNewsFeedAsync");
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Second stage of a load: fetches one page of the page's journals on a worker thread, parses
     * each journal's content and hands off to buildDataDisplay; it also stops the spinner and
     * cleans up after a failure.
     */
    private class LoadNewFeedTask extends AsyncTask<String, Void, Boolean> {
        boolean isReload;

        LoadNewFeedTask(boolean isReload) {
            super();
            this.isReload = isReload;

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean ret = false;

            try {
                if (isCancelled()) {
                    return null;
                } else {
                    // Without a golfer id in params no request is made and the task reports
                    // failure.
                    String golferID = "-1";
                    if (params.length > 0) {
                        golferID = params[0];

                        Log.e("lastJournalIDLoaded", "" + lastJournalIDLoaded);

                        // The page's journals are fetched whatever the stored feed type. On
                        // reload the cover sentinel is put at index 0.
                        tmpJournalList = mobileService.getPagingJournalPage(pageId, lastJournalIDLoaded, golferID, GET_NUMBER_OF_NEWSFEED);


                        // cover page goes first
                        if (isReload) {
                            tmpJournalList.add(0, new Journal(DEFAULT_ID_FOR_COVER_PAGER));
                        }

                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Because of the cover sentinel, any reload that gets a golfer id counts as success,
            // even when the service returns no journals.
            if (tmpJournalList != null) {
                if (tmpJournalList.size() > 0) {
                    ret = true;
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            try {
                if (isCancelled()) {
                    return;
                }
                if (isSuccess) {

                    // Set true just before isLoadAllTaskSuccess reads it, so the build always runs
                    // after a successful fetch; buildDataDisplay sets it back to false.
                    isSuccessLoadNewFeed = true;
                    // build journal content string to object
                    for (Journal journal : tmpJournalList) {
                        if (journal != null) {
                            if (!GolfHCPCommon.isNullOrEmpty(journal
                                    .getJournalContent())) {
                                try {
                                    journalUltil.buildJournalContentObject(journal);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }

                            }
                        }
                    }
                    // userInfo is known here, because FetchNewsFeedAsync starts this task only
                    // when userInfo is not null.
                    if (isLoadAllTaskSuccess())
                        buildDataDisplay(isReload, userInfo.getGolferID());


                } else {
                    if (userInfo != null) {
                        boolean isConnect = false;
                        try {
                            isConnect = GolfHCPCommon
                                    .checkConnection(mActivity);
                            if (!isConnect) {
                                Log.e("nvdong", "FetchNewsFeedAsync");
                                lnTryAgain.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                }
                // Load-more leaves a progress row at the bottom; when this page failed,
                // buildDataDisplay did not remove it, so it is removed here.
                if (!isReload && !isSuccess && !baseItemList.isEmpty()) {
                    // remove progress bar loadmore
                    showLoadingBottom(false);
                }
                // The spinner stops after both success and failure, including reloads whose build
                // already stopped it.
                mSwipeRefreshLayout.setRefreshing(false);

            } catch (Exception e) {
                MISACommon.handleException(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Pages the golfers tagged in a status journal. The progress dialog field is shared with the
     * marker task and not reset to null, so only the first request of either task shows it; later
     * requests dismiss it instead.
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

        @Override
        protected List<TagJournal> doInBackground(String... params) {
            List<TagJournal> results = null;
            HDCMobileService service = new HDCMobileService();
            try {
                if (isCancelled()) {
                    return null;
                } else {
                    // Parses the string arguments back in the order loadListFriend wrote them:
                    // golfer id, journal id, type, page number and page size.
                    TagJournalPaging paging = service.GetTagJournalPaging(params[0]
                            , Long.valueOf(params[1]), Integer.valueOf(params[2])
                            , Integer.valueOf(params[3]), Integer.valueOf(params[4]));
                    if (paging != null) {
                        // A result is returned only when the service reports at least one page;
                        // otherwise the task returns null and pageCount keeps its old value.
                        if (paging.getPageCount() > 0) {
                            // pageCount is written here on the worker thread and read by the
                            // scroll listener on the UI thread.
                            results = paging.getListTagJournal();
                            pageCount = paging.getPageCount();
                            return results;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return results;
        }

        @Override
        protected void onPostExecute(List<TagJournal> s) {
            super.onPostExecute(s);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled()) {
                    return;
                } else {
                    // Clearing the flag lets the sheet's scroll listener request the next page;
                    // paddingIndex advances only for a non-null page, and a null page makes addAll
                    // throw, which is caught with the list unchanged.
                    isLoadMoreTagJournal = false;
                    if (s != null) {
                        paddingIndex++;
                    }
                    mTagJournalList.addAll(s);
                    mTagJournalAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Same paging flow as GetTagJournalPaging, but for the markers of a scorecard, taking golfer
     * id, scorecard id, page number and page size as strings.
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

        @Override
        protected List<MarkerScoreCard> doInBackground(String... params) {
            List<MarkerScoreCard> results = null;
            HDCMobileService service = new HDCMobileService();
            try {
                if (isCancelled()) {
                    return null;
                } else {
                    MarkerScoreCardPaging paging = service.GetAllMarkerScoreCardPaging(params[0]
                            , Integer.valueOf(params[1]), Integer.valueOf(params[2]), Integer.valueOf(params[3]));
                    if (paging != null) {
                        if (paging.getPageCount() > 0) {
                            results = paging.getListMarkerScoreCard();
                            pageCount = paging.getPageCount();
                            return results;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return results;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> s) {
            super.onPostExecute(s);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (isCancelled()) {
                    return;
                } else {
                    // Clearing the flag re-enables scroll paging; paddingIndex advances only for a
                    // non-null page.
                    isLoadMoreAllMarker = false;
                    if (s != null) {
                        paddingIndex++;
                    }
                    mMarkerScoreCardList.addAll(s);
                    mFriendGolferAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Loads a scorecard by id, feeds its hole details and header into the off-screen frame view,
     * and shares the rendered bitmap once the view reports it is ready.
     */
    private class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;
        private int scoreCardID;
        private ProgressDialog pDialog;

        public GetScoreCardDataTask(int scoreCardID) {
            super();
            this.scoreCardID = scoreCardID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService mobileService = new HDCMobileService();
            try {
                scoreCardData = mobileService.getScoreCardByScoreCardID(scoreCardID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success means the service returned scorecard data; any exception leaves it null and
            // skips the frame setup.
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean paramNote) {

            try {
                if (paramNote != null && paramNote) {
                    java.lang.reflect.Type type = new TypeToken<List<PhotoContent>>() {
                    }.getType();
                    if (mJournalContent != null) {

                        List<PhotoContent> photoContentList = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), type);

                        if (photoContentList != null && photoContentList.size() > 0) {
                            lstImageObject.addAll(photoContentList);
                        }
                        mJournalContent.setPhotoContent("");
                    }
                    // The frame receives a list holding one null entry.
                    lstImageObject = new ArrayList<>();

                    lstImageObject.add(null);
                    setParamForFrameImage(scoreCardData.getListScoreCardDetail(), scoreCardData.getScoreCard());

                    itemFrameImageNewsfeed.setOnViewImageListener(new ItemFrameImageFromGallery.OnViewImageListener() {
                        @Override
                        public void onViewImageListener(List<Object> objectList, int index) {
                            Intent intent = new Intent(getActivity(), ViewListImageActivity.class);
                            intent.putExtra(ViewListImageActivity.INDEX_IMAGE, index);
                            GolfHCPApplication.setObjectList(objectList);
                            // Request code 209 comes back through the activity; the images travel
                            // through GolfHCPApplication rather than the intent.
                            getActivity().startActivityForResult(intent, 209);
                        }
                    });
                    itemFrameImageNewsfeed.setCallBackLoadBitmapListener(new ItemFrameImageFromGallery.CallBackLoadBitmapListener() {
                        @Override
                        public void onBitmapLoadDone(Bitmap mBitmap) {
                            // share the rendered scorecard image
                            try {
                                // journal here is the fragment's field, set by the share path that
                                // led to createScorecard, so the bitmap is shared for that journal
                                // under the golfer's own name.
                                journalUltil.onHotShare(mActivity,
                                        userInfo, HomePageFragment.this,
                                        mBitmap,
                                        journal,
                                        false, userInfo.getFullName(),
                                        getFBCallbackManager());
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }

                        }
                    });

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


            super.onPostExecute(paramNote);

        }

        /**
         * Both branches set the same two values. Nine or fewer hole rows mark a nine-hole card: 9
         * rows give true and 18 give false. A null list throws on size and is caught after the
         * frame already received the values.
         */
        private void setParamForFrameImage(List<ScoreCardDetail> lstScoreCardDetails,
                                           ScoreCard scoreCard) {
            try {
                if (lstScoreCardDetails != null) {
                    itemFrameImageNewsfeed.setListScorecardDetail(lstScoreCardDetails);
                    itemFrameImageNewsfeed.setScoreCard(scoreCard);
                } else {
                    itemFrameImageNewsfeed.setListScorecardDetail(lstScoreCardDetails);
                    itemFrameImageNewsfeed.setScoreCard(scoreCard);
                }
                boolean isStartAfter9Hole = lstScoreCardDetails.size() <= 9;
                itemFrameImageNewsfeed.setIsStartAfter9Hole(isStartAfter9Hole);
                itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Add or remove the progress item at the bottom of the list
     *
     * @param scip true to add, false to remove
     */
    private void showLoadingBottom(final boolean scip) {
        // Worked example with 11 rows: adding puts the progress row at index 11 and notifies
        // insertion there; removing drops the last row, whatever it is, and notifies removal at
        // the new size, the old last index.
        try {
            if (scip) {
                baseItemList.add(new ProgressItem());
                mAdapter.notifyItemInserted(baseItemList.size() - 1);
            } else {
                if (!baseItemList.isEmpty()) {
                    baseItemList.remove(baseItemList.size() - 1);
                    mAdapter.notifyItemRemoved(baseItemList.size());
                    // Each removal refreshes the end-offset decoration added in
                    // fragmentGettingStarted.
                    mRecyclerView.invalidateItemDecorations();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Shows the list container whenever the hidden state changes in either direction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * First stage of a load: marks loading, resets the cursor on reload, loads the golfer when
     * missing plus the page info, and then starts LoadNewFeedTask.
     */
    private class FetchNewsFeedAsync extends AsyncTask<Void, Void, Boolean> {

        boolean isReload;

        FetchNewsFeedAsync(boolean isReload) {
            super();
            this.isReload = isReload;

        }

        @Override
        protected void onPreExecute() {
            try {
                tmpJournalList = new ArrayList<Journal>();
                tmpBaseItemList = new ArrayList<BaseFeedItem>();
                isLoadingData = true;

                // On reload the cursor returns to the newest journals and the stored feed type is
                // read again, so a type chosen in onSortLister applies from here.
                if (isReload) {
                    // reset last Journal ID
                    lastJournalIDLoaded = -1;
                    // Get type newfeed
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
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // With no cached golfer the current one is fetched and cached; a failure returns
                // false, and the retry strip shows in onPostExecute.
                if (userInfo == null) {
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        List<Golfer> golferInfo = mobileService.getCurrentGolfer();
                        if (golferInfo != null) {
                            if (golferInfo.size() > 0) {
                                mCache.setPreferences_Golfer(golferInfo.get(0));
                                userInfo = golferInfo.get(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // Page info is fetched again for every load, including load-more, so the title and
                // cover follow the latest server values.
                pageInfoJournal = mobileService.getPageInfo(pageId);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return false;
            }

            // Reached only when the calls above did not throw.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // Cleared before LoadNewFeedTask starts; fetchNewsFeed also waits while that task
            // runs.
            isLoadingData = false;

            // check user login
            if (userInfo != null) {
                // start asyntask to fetch newfeed item
                boolean isConnect = false;

                // get new data
                String golferID = userInfo.getGolferID();
                // The title is set from the page info when present; then, unless cancelled or
                // offline, any running journal task is cancelled and a new one starts for this
                // load's reload mode.
                try {
                    if (pageInfoJournal != null) {
                        List<BaseFeedItem> ll = new ArrayList<>();
                        if (pageInfoJournal.getCover() != null) {
                            ll.add(new CoverPageItem(pageInfoJournal.getCover()));
                        }
                        if (pageInfoJournal.getTitle() != null) {
                            tvCourseName.setText(pageInfoJournal.getTitle());
                        }
                    }

                    if (isCancelled()) {
                        return;
                    } else {
                        isConnect = GolfHCPCommon.checkConnection(mActivity);
                        if (!isConnect) {
                            Log.e("nvdong", "FetchNewsFeedAsync");
                            lnTryAgain.setVisibility(View.VISIBLE);
                        } else {
                            if (loadNewFeedTask != null
                                    && loadNewFeedTask.getStatus() == AsyncTask.Status.RUNNING) {
                                loadNewFeedTask.cancel(true);
                            }
                            loadNewFeedTask = new LoadNewFeedTask(isReload);
                            loadNewFeedTask.execute(golferID);
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }

            // The retry strip follows this stage's result, independent of the journal task just
            // started.
            if (!success) {
                Log.e("nvdong", "FetchNewsFeedAsync");
                lnTryAgain.setVisibility(View.VISIBLE);
            } else {
                lnTryAgain.setVisibility(View.GONE);
            }


        }
    }

    private boolean isLoadRanking = true;

    /**
     * Build the display list from the loaded journals
     *
     * @param isReload
     * @param golferID
     */
    private void buildDataDisplay(boolean isReload, String golferID) {
        // On reload a QUICK_FOLOW sentinel is inserted before the first positive journal. Example:
        // [cover, 101, 100] becomes [cover, follow, 101, 100], and each entry then maps through
        // getNewsFeedItem into the scratch row list.
        try {
            isLoadingData = false;
            for (int i = 0; i < tmpJournalList.size(); i++) {
                if (tmpJournalList.get(i).getJournalID() > 0) {
                    if (isReload) {
                        tmpJournalList.add(i, new Journal(QUICK_FOLOW));
                        break;
                    }
                }
            }
            /* build display */
            for (Journal journal : tmpJournalList) {
                List<BaseFeedItem> baseFeedItems = getNewsFeedItem(journal);
                if (baseFeedItems != null)
                    tmpBaseItemList.addAll(baseFeedItems);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        mLayoutNodata.setVisibility(View.GONE);
        // A reload clears both lists and the adapter before appending; a load-more only removes
        // its progress row.
        if (isReload) {
            isLoadRanking = true;
            isShowSuggestGolfer = true;
            isShowSuggestTouranment = true;
            baseItemList.clear();
            journalList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoadingBottom(false); // remove loading bottom
        }

        // The cursor becomes the last journal's id, or the one before it when the last entry is a
        // sentinel and the list has more than two entries. Example: a page ending in journal 87
        // sets lastJournalIDLoaded to 87, so the next load-more asks for journals after 87.
        Journal latestJournal = null;
        if (tmpJournalList.size() > 0) {
            latestJournal = tmpJournalList.get(tmpJournalList.size() - 1);
            if (latestJournal.getJournalID() <= 0 && tmpJournalList.size() > 2) {
                latestJournal = tmpJournalList.get(tmpJournalList.size() - 2);
            }
        }

        if (latestJournal != null) {
            lastJournalIDLoaded = latestJournal.getJournalID();
        }

        // Fewer than 10 built rows means the server ran out of journals, so load-more stops unless
        // isLoadingFriendScore is set, and any progress row left at the end is removed.
        if (tmpBaseItemList.size() < GET_NUMBER_OF_NEWSFEED) {
            if (isLoadingFriendScore) {
                isAllowLoadMore = true;
            } else {
                if (!baseItemList.isEmpty() && baseItemList.get(baseItemList.size() - 1) instanceof ProgressItem) {
                    showLoadingBottom(false);
                }
                isAllowLoadMore = false;
            }
        } else {
            isAllowLoadMore = true;
        }

        // Rows are appended only when the page built some, and journalList keeps the matching
        // journals.
        if (tmpBaseItemList.size() > 0) {
            baseItemList.addAll(tmpBaseItemList);// data newsfeed
            journalList.addAll(tmpJournalList);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.setLoaded();
        // From here on onLoadMore passes false to fetchNewsFeed, so later pages append.
        isReloadData = false;
        isSuccessLoadNewFeed = false;

        // dismis bar refreshing
        if (mSwipeRefreshLayout.isRefreshing() && isReload)
            mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Checks whether the contacts read permission still has to be requested.
     */
    private boolean isNeedPermissionContact() {
        return PermissionUtils.isNeedRequestPermission(
                getActivity(), new String[]{"android.permission.READ_CONTACTS"});
    }

    /**
     * Set by LoadNewFeedTask on success and read through isLoadAllTaskSuccess; buildDataDisplay
     * resets it.
     */
    private boolean isSuccessLoadNewFeed = false;

    private boolean isLoadAllTaskSuccess() {
        return isSuccessLoadNewFeed;
    }

    // update info golfer
    @Subscribe
    public void onEvent(OnUpdateInfoGolfer event) {
        // Opens the update screen and, 450 ms after the push, asks it on the UI thread to require
        // a phone update; this subscriber has no thread mode, so EventBus calls it on the posting
        // thread.
        if (event != null) {
            final UpdateGolferInfoFragment updateGolferInfoFragment = UpdateGolferInfoFragment.newsInstance(userInfo);
            updateGolferInfoFragment.setOnUpdateGolferInfoListener(this);
            pushFragment(updateGolferInfoFragment);
            (new Handler()).postDelayed(new Runnable() {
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
        }
    }

    /**
     * A successful update replaces userInfo and reloads the feed on the UI thread through the
     * swipe layout's queue; a failure or null golfer changes nothing.
     */
    @Override
    public void onUpdateFinish(boolean isSuccess, final Golfer golfer) {
        if (isSuccess && golfer != null) {
            try {
                userInfo = golfer;
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mSwipeRefreshLayout.setRefreshing(true);
                            fetchNewsFeed(true);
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
     * Opens the write-post screen with the picked images and registers this fragment in the
     * screen's static listener fields, so its update and refresh callbacks reach this instance.
     */
    public void handleNewPostNewsFeed(News news, List<CustomGallery> imagesList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);

            intent.putExtra("previous_image_pick", (Serializable) imagesList);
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

    /**
     * Same as handleNewPostNewsFeed but passes the tagged golfers instead of images.
     */
    public void handleNewPostNewsFeedFromTagFriend(News news, List<Golfer> golferList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);

            intent.putExtra("GolfHcp_FriendTag", (Serializable) golferList);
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

    /**
     * Only request codes that belong to image cropping are passed to cropImageUtil; other codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reload report count of a reported journal
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyReport event) {
        // A report event refreshes the reported journal's report count through ReportAsync.
        if (event != null) {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportScorecard);
                new ReportAsync(event.getJournal()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get report count
     */
    private class ReportAsync extends AsyncTask<Void, Void, Journal> {
        /**
         * Fetches a fresh copy of the journal by golfer id and journal id; on an I/O error the
         * result is null and no row changes. On success the report count goes to every header,
         * content and menu row of the same scorecard, and the first matching menu row ends the
         * loop; status journals with scorecard id 0 are skipped.
         */
        private Journal journal;

        ReportAsync(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected Journal doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                return service.getJournalByID(journal.getGolferID(), journal.getJournalID());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Journal journal) {
            super.onPostExecute(journal);

            if (journal != null) {
                // after report successfull
                try {
                    int scoreCardID = journal.getScoreCardID();
                    if (scoreCardID != 0) {
                        int indexParent = 0;
                        for (BaseFeedItem baseItem : baseItemList) {
                            if (baseItem instanceof FeedMenuItem) {
                                FeedMenuItem feedMenuItem = (FeedMenuItem) baseItem;

                                if (feedMenuItem.feedJournal.getScoreCardID() == scoreCardID) {

                                    feedMenuItem.iReportCount = journal.getReportCount();
                                    int indexItem = baseItemList.indexOf(baseItem);

                                    mAdapter.notifyItemChanged(indexItem);
                                    mAdapter.notifyItemChanged(indexParent);
                                    break;
                                }
                            }
                            if (baseItem instanceof FeedHeaderItem) {
                                FeedHeaderItem headerItem = (FeedHeaderItem) baseItem;
                                if (headerItem.journal.getScoreCardID() == scoreCardID) {
                                    indexParent = baseItemList.indexOf(baseItem);
                                    headerItem.journal.setReportCount(journal.getReportCount());
                                    int indexItem = baseItemList.indexOf(baseItem);
                                    mAdapter.notifyItemChanged(indexItem);
                                }
                            }

                            if (baseItem instanceof FeedContentItem) {
                                FeedContentItem contentItem = (FeedContentItem) baseItem;
                                if (contentItem.journal.getScoreCardID() == scoreCardID) {
                                    indexParent = baseItemList.indexOf(baseItem);
                                    contentItem.journal.setReportCount(journal.getReportCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The video player is released before the view is torn down, so no player outlives its
     * fragment.
     */
    @Override
    public void onDestroyView() {
        try {
            pauseVideo();
            super.onDestroyView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Inner class implement AsyntTask for deleting journal
     */
    private class NewsFeedDeleteJournalAsyncTask extends DeleteJournalAsyncTask {
        /**
         * Deletes a journal with a non-cancellable progress dialog. Exactly one parameter is
         * needed or the response is null. On OK, a SUCCESS value removes the journal's rows;
         * REFERENT_AWARD asks for confirmation with a new task, since an AsyncTask runs once. A
         * non-OK code only toasts on timeout.
         */
        private ProgressDialog pDialog;
        private Journal journal;

        private NewsFeedDeleteJournalAsyncTask(Journal journal) {
            super();
            this.journal = journal;
        }

        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... param) {
            ObjectResponse response = null;
            try {
                if (param != null && param.length == 1) {
                    Long journalID = param[0].journalID;
                    boolean isForceDell = param[0].isForgeDelete;
                    HDCMobileService deleteService = new HDCMobileService();
                    response = deleteService.deleteJournal(journalID, isForceDell);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResponse paramNote) {
            super.onPostExecute(paramNote);
            if (pDialog != null) {
                pDialog.cancel();
            }

            if (paramNote != null) {
                if (paramNote.getResponseCode() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (paramNote.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OUT_TIME.getValue()) {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.confirm_delete_scorecard_error), true);
                    }
                } else {
                    if (Integer.parseInt(paramNote.getResponseValue()) == GolfHCPEnum.
                            DeleteJournalStatusEnum.SUCCESS.getValue()) {
                        // delete success ==> refresh news feed
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                        if (!baseItemList.isEmpty() && journal != null) {
                            deleteJournalSuccess(journal);
                        }

                    } else {
                        if (Integer.parseInt(paramNote.getResponseValue()) == GolfHCPEnum.
                                DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                            // show dialog confirm delete referent award
                            journalUltil.confirmDeleteReferenceAward(journal, new NewsFeedDeleteJournalAsyncTask(journal));
                        }
                    }
                }
            }
        }
    }

}
