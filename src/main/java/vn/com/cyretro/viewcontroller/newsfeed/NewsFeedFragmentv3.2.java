package vn.com.cyretro.viewcontroller.newsfeed;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.SpeedyLinearLayoutManager;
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
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * News feed screen: it sets up the feed list, scroll and load-more
 * handling, the "see more" banner, and the fetching and handling of feed results.
 */
public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3,
        OnUpdateGolferInfoListener, IUpdateJournalData , FitterNewFeedFragment.OnSortListener,
        IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener,
        ITournamentListener, IRefeshNewsfeed, IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener,
        IChartsListener, IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore,
        SynVHandicapNotiViewHolder.ISyncVhandicap {
    /**
     * Static, so the values are shared by every instance of this fragment. Holds adapter positions
     * that mark unseen items.
     */
    public static List<Integer> lstSeemore;
    private static final String TAG = NewsFeedFragmentv3.class.getSimpleName();
    boolean isReloadData;
    /**
     * Static. True after a downward scroll, false after an upward one.
     */
    public static boolean isScroll = false;
    /**
     * -1 means no index.
     */
    int lastIndex = -1;
    protected Handler handler;
    /**
     * Flag to allow load more data
     */
    private boolean isAllowLoadMore;

    private RelativeLayout mLayoutNodata;
    private long lastJournalIDLoaded;
    /**
     * Flag to indicate the fetching progress
     */
    private boolean isLoadingData;

    private NewsFeedAdapterv2 mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MISAGolfRecyclerView mRecyclerView;
    private Golfer userInfo;
    private List<BaseFeedItem> baseItemList;
    private SpeedyLinearLayoutManager mLayoutManager;
    private JournalUltil journalUltil;
    private Golfer cacheGolfer;
    private GolfHCPCache mCache;

    private CropImageUtil cropImageUtil;
    private LinearLayout lnTryAgain;

    /**
     * Type newsfeed , public or friend
     */
    private GolfHCPEnum.NewFeedType mNewFeedType;

    /**
     * boolean checking user get public newsfeed
     */
    private boolean isLoadPublicJournal;
    private Journal journal;
    private static CallbackManager mCallbackManager;
    private List<Journal> journalList;
    private int lastPosition;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;

    @Override
    public void fragmentGettingStarted(View view) {
        try {

            itemFrameImageNewsfeed = (ItemFrameImageFromGallery) view.findViewById(R.id.itemFrameImageNewsfeed);

            isReloadData = true;
            // Only PUBLIC and FRIEND set isLoadPublicJournal. For GROUP it keeps its current
            // value.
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
            // The spinner is started before the first load. When offline, fetchNewsFeed checks it
            // to decide between showing try-again and removing the bottom loading item.
            mSwipeRefreshLayout.setRefreshing(true);

            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeRefreshLayout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                try {
                    isReloadData = true;
                    setLoadding();
                    lastPosition =0;
                    Calendar.getInstance().add(Calendar.SECOND, 3);
                    mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
                    NewsFeedAdapterv2.positionFeeds = 0;
                    // -1 is the reset value used by both pull-to-refresh and try-again before a
                    // fresh first load.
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
            // No adapter is attached yet, so this is RecyclerView.NO_POSITION (-1).
            NewsFeedAdapterv2.positionFeeds = mLayoutManager.findLastCompletelyVisibleItemPosition();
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
            mAdapter.setViewListBestScore(new LeaderBoardViewHolder.IViewListBestScore() {
                @Override
                public void viewListBestScore(List<GolferLeaderboard> golferLeaderboards) {
                    // The banner is hidden before another fragment is pushed over the feed.
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    ListLeaderBestGrossFragment listLeaderBestGrossFragment = ListLeaderBestGrossFragment.newInstance(golferLeaderboards);
                    pushFragment(listLeaderBestGrossFragment);
                }
            });
            // Adds a 20 dp offset after the list's last item.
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
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            int visibleItemCount = mLayoutManager.findFirstVisibleItemPosition();
                            int lastTotalItem = mLayoutManager.findLastVisibleItemPosition();
                            // lastPosition only grows while scrolling. It is reset to 0 by
                            // pull-to-refresh and try-again.
                            if (lastPosition < lastTotalItem) {
                                lastPosition = lastTotalItem;
                            }

                            // The banner timer starts only after a downward scroll, since
                            // onScrolled sets isScroll true for dy > 0 and false for dy < 0.
                            if (isScroll) {
                                handlerSeemore(lastTotalItem);
                            }
                            if (visibleItemCount != -1 && lastTotalItem != -1) {
                                for (int i = visibleItemCount; i <= lastTotalItem; i++) {
                                    // Visible adapter positions are used directly as indexes into
                                    // baseItemList, so the adapter must show this same list in the
                                    // same order.
                                    BaseFeedItem baseItem = baseItemList.get(i);
                                    if (baseItem.getFeedItemType() == 6) {
                                        if (i != lastIndex) {
                                            FeedHeaderItem item = (FeedHeaderItem) baseItem;
                                            // A view statistic is sent only for running ads posted
                                            // by another golfer, and only while a connection is
                                            // available.
                                            if (item.journal.isJournalAds() && !item.journal.getGolferID().equalsIgnoreCase(userInfo.getGolferID())
                                                    && GolfHCPCommon.checkConnection(getActivity()) && item.journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                                lastIndex = i;
                                                journalUltil.updateAdsStatistic(item.journal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW);
                                                Log.i(TAG, "send ad statistic successfully");
                                                lastIndex = -1;

                                            }

                                        }
                                    }
                                    // A true result ends the scan over the visible items, so at
                                    // most one video is started per idle event. Any other
                                    // auto-play setting also returns true, which ends the scan
                                    // after the first visible item.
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

                        buildSeemoreFeed(lastTotalItem);

                        // Any vertical movement hides the banner, and the direction decides
                        // whether a later idle state may show it again.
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
                    baseItemList.add(new ProgressItem());
                    // The insert notice is posted rather than sent at once because this can run
                    // from a scroll callback, where RecyclerView rejects adapter changes. The
                    // progress item is already in the list when the notice runs.
                    mRecyclerView.post(() -> mAdapter.notifyItemInserted(baseItemList.size() - 1));
                    if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
                        // This passes the current isReloadData rather than a fixed value.
                        fetchNewsFeed(isReloadData);
                    } else {
                        getTimelineData(isReloadData);
                    }
                }

            });
            lnTryAgain = (LinearLayout) view.findViewById(R.id.lnTryAgain);
            LinearLayout btnTryAgain = (LinearLayout) view.findViewById(R.id.btnTryAgain);
            btnTryAgain.setOnClickListener(view1 -> {
                try {
                    // Same reset as pull-to-refresh, except that isReloadData and
                    // NewsFeedAdapterv2.positionFeeds are left unchanged and true is passed
                    // directly.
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
                // GROUP feeds load from the timeline, and every other type loads through
                // fetchNewsFeed. The refresh, try-again and load-more paths follow the same split.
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
                try {
                    // Sharing is ignored while userInfo is null. The journal is kept in a field
                    // for use after the share flow.
                    if (userInfo != null) {
                        this.journal = journal;
                        pauseVideo();
                        shareJournalToFacebook(this.journal);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            // Stored in a static field, so the most recently started instance replaces any earlier
            // one.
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
        if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
            if (baseItem.getFeedItemType() == 17) {
                if (index != lastIndex) {
                    // The cast assumes items of type 17 are bound to a VideoViewHolder. Anything
                    // thrown here is caught by the scroll listener.
                    VideoViewHolder videoViewHolder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
                    mAdapter.playVideo(videoViewHolder.itemView, (Video) baseItem, videoViewHolder);
                    return true;
                }

            }
        } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
            if (baseItem.getFeedItemType() == 17) {
                if (index != lastIndex) {
                    if (GolfHCPCommon.checkWifiConnected(mActivity)) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
                        mAdapter.playVideo(videoViewHolder.itemView, (Video) baseItem, videoViewHolder);
                        return true;
                    }
                }
            }
        } else {
            // Reached when auto-play is neither AUTO_PLAY nor AUTO_PLAY_WIFI.
            return true;
        }
        return false;
    }

    private void handlerSeemore(int  index){
        try {
            if (AppMainTabActivity.tvSeeMoreFeed.getVisibility() == View.GONE) {
                handler.removeCallbacks(handlerseemore(index));
                // The banner is scheduled 5 seconds after scrolling stops, and only while it is
                // hidden.
                handler.postDelayed(handlerseemore(index), 5 *  1000);
            } else {
                handler.removeCallbacks(handlerseemore(index));

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Each call builds a new Runnable that captures the given index.
     */
    public Runnable handlerseemore(int index) {
        return () -> {

            try {
                // The banner is shown only when there are unseen items and the idle position is at
                // or past lastPosition, the furthest position reached since the last reset.
                if (AppMainTabActivity.tvSeeMoreFeed != null && lstSeemore != null && lstSeemore.size() > 0 && index >= lastPosition) {
                    // Only shown when the top fragment of the news feed tab stack is a
                    // NewsFeedWithNewsFragment, compared by simple class name, and that tab is the
                    // current one.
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

    /**
     * Trims lstSeemore as the user scrolls past its positions. The list is reversed in place
     * first. Then, for each neighbouring pair, entry j is dropped when the last visible position
     * lies between entry j and entry j-1. For example, [10, 20, 30] becomes [30, 20, 10], and at
     * position 15 the entry 10 is removed. A single entry is cleared once the position reaches it.
     */
    private void buildSeemoreFeed(int lastTotalItem) {
        try {
            // A null lstSeemore throws here and ends up in the handler below, before the null
            // check further down is reached.
            Collections.reverse(lstSeemore);
            if (lstSeemore.size() > 1) {
                for (int j = lstSeemore.size()-1; j >= 1; j--) {
                    if (lastTotalItem >= lstSeemore.get(j) && lastTotalItem <= lstSeemore.get(j - 1)) {
                        lstSeemore.remove(j);
                    }
                }
            } else {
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

            if (GolfHCPCommon.checkConnection(mActivity)) {
                lnTryAgain.setVisibility(View.GONE);
                // loading on progress, do nothing

                if (isLoadingData) {
                    // do nothing

                } else {
                    FetchNewsFeedAsync1 fetchNewsFeedAsync1 = new FetchNewsFeedAsync1(isLoadMore);
                    fetchNewsFeedAsync1.start();
                }
            } else {

                // Offline with the refresh spinner showing: the spinner stops and try-again
                // appears. Offline otherwise: the bottom loading item is removed, but only if the
                // list has items.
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
            if (requestCode == 39000) {
                if (resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    fetchNewsFeed(true);
                }
            } else if (requestCode == 999) {
                if (data != null) {
                    Journal value_return = (Journal) data.getSerializableExtra("Misa.JournalIntent");
                    if (value_return != null) {
                        new ReportAsync(value_return).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } else if (requestCode == 203) {
                mActivity.uploadImageAfterCrop(data);

            } else if (requestCode == 1200) {
                if (data != null) {
                    List images = (List) data.getSerializableExtra("SELECTED_PHOTOS");

                    // Handling new post
                    handleNewPostNewsFeed(null, images);
                }
            } else if (requestCode == 199) {
                if (data != null) {
                    String list = data.getStringExtra("FRIEND_LIST");
                    Type listGolfarType = new TypeToken<List<Golfer>>() {
                    }.getType();
                    List<Golfer> golferList = new ArrayList<>();
                    golferList.clear();
                    if (list != null) {
                        // A missing extra leaves the list empty, and the new-post handler is still
                        // called.
                        golferList.addAll((List<Golfer>) new Gson().fromJson(list, listGolfarType));
                    }
                    handleNewPostNewsFeedFromTagFriend(null, golferList);
                }
            }
            // check profile crop image.
            if (requestCode == 200) {
                // A new CropImageUtil is created for each returned result.
                cropImageUtil = new CropImageUtil(mActivity, this);
                cropImageUtil.receiveImageToCrop(data);
            }

            // Every result, whatever its request code, is passed on to the Facebook callback
            // manager after the branches above.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (JsonSyntaxException e) {
            GolfHCPCommon.handleException(e);
        }
        // Only JsonSyntaxException is caught above, so any other exception skips this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal ID) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewHandicap);
            pauseVideo();
            journalUltil.viewListScorseCardCalculateHCP(ID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
