/*
 * Loads journals with an advertisement or boost status from the ads service, a page of 10 at a
 * time, and shows them in a pull-to-refresh list that grows as the user scrolls.
 * GetJournalWithAdsStatusTask fetches a page after lastJournalIDLoaded and turns each journal into
 * feed rows on a background thread. It then merges those rows into baseItemList, the list the
 * adapter renders, on the main thread. isFetchingFeed stops fetches from overlapping, and
 * isAllowLoadMore decides whether scrolling to the end asks for another page. EventBus events, the
 * result returned from the boost screen and adapter callbacks either patch single journals in
 * place through JournalUltil or reload from the first page.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.event.EventUpdateImage;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.INewsFeedAdapterv4;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.model.VideoBinder;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.findplayer.PlayerContainerFragment;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.GetPendingScoreCardIDTask;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedBoostPostItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * Serves as the listener for both adapter interfaces and as the IUpdateJournalData callback; many
 * of the listener methods below have empty bodies, so those actions do nothing on this screen.
 */
public class FeedAdsListFragment extends BaseFragment implements INewsFeedAdapterv4,
        INewsFeedAdapterv3, IUpdateJournalData {
    private RelativeLayout layoutNodata;
    private NewsFeedAdapterv2 mAdapter;
    /**
     * The same list instance is handed to NewsFeedAdapterv2, so every change made here has to be
     * followed by a notify call on mAdapter; a trailing ProgressItem is the load-more spinner row.
     */
    private List<BaseFeedItem> baseItemList;
    /**
     * Raw journals of every page applied so far; cleared together with baseItemList on a reload
     * and appended with each successful page.
     */
    private List<Journal> journalList;
    private LinearLayoutManager mLayoutManager;
    private MISAGolfRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private JournalUltil journalUltil;
    private CallbackManager mCallbackManager;
    private GolfHCPCache mCache;
    private Golfer userInfo;
    private Gson gson;
    private Context context;
    private IFragmentManager iFragmentManager;
    private IFullScreenListener iFullScreenListener;
    /**
     * True from the task's onPreExecute until its onPostExecute; while set, fetchFeedAds starts
     * nothing.
     */
    private boolean isFetchingFeed = false;
    /**
     * Paging cursor sent to the service. -1 requests the first page; it is reset to -1 at the
     * start of each reload and moved to the ID of the last journal of each page that produced
     * rows.
     */
    private long lastJournalIDLoaded = -1;
    /**
     * Starts false, so the load-more listener does nothing until a page with at least 10 rows has
     * arrived.
     */
    private boolean isAllowLoadMore = false;

    /**
     * The adapter receives this value when it is built in fragmentGettingStarted; setting it after
     * that only updates this field, not the adapter.
     */
    public void setiFragmentManager(IFragmentManager iFragmentManager) {
        this.iFragmentManager = iFragmentManager;
    }

    /**
     * Same timing as the fragment manager setter: the adapter receives the listener held when
     * fragmentGettingStarted runs.
     */
    public void setiFullScreenListener(IFullScreenListener iFullScreenListener) {
        this.iFullScreenListener = iFullScreenListener;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_feed_ads_list;
    }

    /**
     * Builds the rows for one journal: the rows from createNewsFeedItem, then one
     * FeedBoostPostItem, then one FeedSeparatorItem, so every journal ends with those two rows.
     * Used by the background task and by the update and delete paths, which pass the rebuilt rows
     * to JournalUltil to match against baseItemList.
     */
    public List<BaseFeedItem> getNewsFeedItem(Journal journal, Golfer userInfo) {
        List<BaseFeedItem> baseFeedItems = new ArrayList<>();
        baseFeedItems.addAll(this.journalUltil.createNewsFeedItem(journal, userInfo));

        FeedBoostPostItem feedBoostPostItem = new FeedBoostPostItem();
        // An ads journal shows its own server status mapped through AdsStatusEnum; any other
        // journal gets BOOST_POST.
        if (journal.isJournalAds()) {
            feedBoostPostItem.adsStatus = GolfHCPEnum.AdsStatusEnum.getEnumByValue(journal.getAdvertisementStatus());
        } else
            feedBoostPostItem.adsStatus = GolfHCPEnum.AdsStatusEnum.BOOST_POST;
        feedBoostPostItem.golferName = journal.getFullName();
        feedBoostPostItem.isJournalAds = journal.isJournalAds();
        feedBoostPostItem.journalID = journal.getJournalID();
        baseFeedItems.add(feedBoostPostItem);

        baseFeedItems.add(new FeedSeparatorItem());
        return baseFeedItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mCache = GolfHCPCache.getInstance();
        // The golfer is read once from the cache here and reused for every row built later, so
        // each row is built for the golfer that was cached when the fragment was created.
        this.userInfo = this.mCache.getPreferences_Golfer();
        this.context = getActivity();
        this.gson = new Gson();
        super.onCreate(savedInstanceState);
        AppEventsLogger.activateApp(getActivity().getApplication());
        // The share flow hands this callback manager to the Facebook SDK, and onActivityResult
        // forwards every result into it, so shares started from this screen receive their outcome.
        this.mCallbackManager = CallbackManager.Factory.create();
        NewsFeedFragmentv3.setCallbackManager(this.mCallbackManager);
        // JournalUltil receives this fragment, which implements the update and delete callbacks it
        // reports back to.
        this.journalUltil = new JournalUltil(getActivity(), this);
        // Paired with the unregister in onDestroy, so events arrive for the whole fragment
        // lifetime, even while no view exists; the handlers check isAdded before touching the
        // list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {

            this.swipeRefreshLayout = view.findViewById(R.id.swipe_layout_feed_ads);
            this.swipeRefreshLayout.setColorSchemeResources(
                    R.color.blue_swipe,
                    R.color.orange_swipe, R.color.green_swipe);
            this.swipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            try {
                                // A pull-to-refresh reloads from the first page and replaces the
                                // list.
                                fetchFeedAds(true);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
            this.recyclerView = view.findViewById(R.id.feedads_recyclerview);
            this.mLayoutManager = new LinearLayoutManager(getActivity());
            this.recyclerView.setLayoutManager(this.mLayoutManager);
            // Both lists are created here rather than in onCreate, and fetchFeedAds uses them and
            // swipeRefreshLayout, so no fetch may start before this method has run.
            this.baseItemList = new ArrayList<>();
            this.journalList = new ArrayList<>();
            this.mAdapter = new NewsFeedAdapterv2(getActivity(), this.baseItemList, this.recyclerView, this.userInfo);
            this.mAdapter.setNewsFeedAdapterv4Listener(this);
            this.mAdapter.setNewsFeedAdapterListener(this);
            this.mAdapter.setFragmentManager(this.iFragmentManager);
            this.mAdapter.setFullScreenListenner(this.iFullScreenListener);
            // When paging is allowed, appends a spinner row and, on a later frame, announces it
            // and requests the next page. The notify and the fetch are posted because RecyclerView
            // rejects adapter changes made while it is still inside a scroll or layout pass.
            // onPostExecute later removes this spinner row through showLoadingBottom(false).
            this.mAdapter.setOnLoadMoreListener(() -> {
                if (this.isAllowLoadMore) {
                    baseItemList.add(new ProgressItem());
                    recyclerView.post(() -> {
                        mAdapter.notifyItemInserted(baseItemList.size() - 1);
                        // load more
                        fetchFeedAds(false);
                    });
                }
            });

            this.recyclerView.setAdapter(this.mAdapter);
            // Leaves a 20 dp gap after the last row, converted to pixels for the current display
            // density.
            this.recyclerView.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon
                    .dpToPx(getActivity(), 20), getActivity()));
            this.layoutNodata = view.findViewById(R.id.layout_no_data);
            // The first load is posted so it runs once the view is attached. Setting refreshing
            // first matters: a reload clears the spinner in onPostExecute only when it is showing.
            this.swipeRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchFeedAds(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // When scrolling stops, tries to auto-play one visible video according to the cached
            // auto-play setting.
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                            if (firstVisibleItemPosition != RecyclerView.NO_POSITION
                                    && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                                // Walks the visible positions from top to bottom and stops at the
                                // first item of type 17, which is cast to Video. For example, with
                                // positions 3 to 6 visible and that type at 5, position 5 is
                                // played and the loop ends. Under AUTO_PLAY any such item plays;
                                // under AUTO_PLAY_WIFI it plays only while Wi-Fi is connected; any
                                // other setting leaves the loop on its first pass.
                                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                    BaseFeedItem item = baseItemList.get(i);

                                    if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
                                        if (item.getFeedItemType() == 17) {
                                            // Passes the item's view holder, cast to
                                            // VideoViewHolder, so the adapter can start playback
                                            // inside that row.
                                            final VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                            mAdapter.playVideo(holder.itemView, (Video) item, holder);
                                            break;
                                        }
                                    } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
                                        if (item.getFeedItemType() == 17
                                                && GolfHCPCommon.checkWifiConnected(mActivity)) {
                                            final VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                            mAdapter.playVideo(holder.itemView, (Video) item, holder);
                                            break;
                                        }
                                    } else break;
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

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Acts 500 ms later on the main thread's looper; by then the fragment may have been detached,
     * so isAdded is checked inside the delayed code. An event without a journal reloads
     * everything; otherwise only that journal's rows are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateImage(EventUpdateImage event) {
        if (event != null) {
            try {
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        Journal journal = event.getJournal();
                        if (journal == null)
                            fetchFeedAds(true);
                        else
                            updateJournalSuccess(journal);

                    }
                }, 500);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * A deleted image still leaves its journal in place, so this handler rebuilds that journal's
     * rows in the same way as an updated image, or reloads when no journal is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteImage(EventDeleteImage event) {
        if (event != null) {
            try {
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        Journal journal = event.getJournal();
                        if (journal == null)
                            fetchFeedAds(true);
                        else
                            updateJournalSuccess(journal);
                    }
                }, 500);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * After the same 500 ms delay, removes the rows of the deleted journal, or reloads the list
     * when the event carries no journal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteJournal(EventDeleteJournal event) {
        try {
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    Journal journal = event.getJournal();
                    if (journal == null) {
                        fetchFeedAds(true);
                    } else
                        deleteJournalSuccess(journal);
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code used by onBoostPostClick. A VALUE_TRUE result is written to the
        // static FeedAdsTabManagerFragment.activityResult, where other screens reading that field
        // can see it, and this list reloads.
        if (requestCode == 999
                && resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
            FeedAdsTabManagerFragment.activityResult = GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue();
            try {
                this.fetchFeedAds(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        // These two calls run for every request code, so Facebook share results reach the callback
        // manager whatever started the activity.
        super.onActivityResult(requestCode, resultCode, data);
        this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Nothing in this file resets the shared flag, so each resume reloads while it stays
            // VALUE_TRUE. A resume that follows the reload started in onActivityResult does
            // nothing while that fetch is still running.
            if (FeedAdsTabManagerFragment.activityResult == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue())
                this.fetchFeedAds(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * isReload true clears the cursor and replaces the list with the first page; false appends the
     * page after lastJournalIDLoaded.
     */
    private void fetchFeedAds(boolean isReload) {
        try {
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // A fetch already in flight turns this call into a no-op rather than queueing it;
                // a refresh requested during a load-more is started when that load-more ends. The
                // flag is set in onPreExecute and cleared in onPostExecute.
                if (!this.isFetchingFeed) {
                    GetJournalWithAdsStatusTask task = new GetJournalWithAdsStatusTask(isReload);
                    task.execute();
                }
            } else {
                // Offline: a pull-to-refresh only stops its spinner; otherwise the request came
                // from load-more, so the trailing spinner row is removed. The empty-state layout
                // appears only when nothing has been loaded yet.
                if (this.swipeRefreshLayout.isRefreshing())
                    this.swipeRefreshLayout.setRefreshing(false);
                else showLoadingBottom(false);
                if (this.baseItemList.isEmpty())
                    this.layoutNodata.setVisibility(View.VISIBLE);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * doInBackground writes only to the task's own lists; the shared list, the cursor and the
     * adapter change in onPostExecute on the main thread. A new instance is created for every
     * fetch.
     */
    private class GetJournalWithAdsStatusTask extends AsyncTask<Void, Void, Boolean> {
        private boolean isReload;
        private List<BaseFeedItem> tmpBaseFeedItem;
        private List<Journal> tmpJournalAds;

        public GetJournalWithAdsStatusTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            // The flag is raised before any background work, and a reload resets the cursor so the
            // request asks for the first page.
            isFetchingFeed = true;
            tmpBaseFeedItem = new ArrayList<>();
            if (isReload) {
                lastJournalIDLoaded = -1;
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCAdsService service = new HDCAdsService();
            String resultData;
            boolean result = false;
            Journal journal;
            try {
                // Asks for 10 journals after the cursor; the first request sends (-1, 10), and
                // after a page ending at journal 111 the next one sends (111, 10).
                ObjectResponse response = service.getJournalWithAdsStatus(lastJournalIDLoaded, 10);
                if (response != null) {
                    if (response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        resultData = response.getResponseValue();
                        if (!GolfHCPCommon.isNullOrEmpty(resultData)) {
                            Type type = new TypeToken<ArrayList<Journal>>() {
                            }.getType();
                            // The TypeToken keeps the element type, so Gson builds Journal objects
                            // rather than generic maps.
                            tmpJournalAds = service.getGson().fromJson(resultData, type);
                            for (int i = 0; i < tmpJournalAds.size(); i++) {
                                journal = tmpJournalAds.get(i);
                                // Journals that are null or have empty content produce no rows.
                                // Each journal's content object is built before its rows, and a
                                // failure in one journal is logged without stopping the others.
                                if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                                    try {
                                        journalUltil.buildJournalContentObject(journal);
                                        List<BaseFeedItem> items = getNewsFeedItem(journal, userInfo);
                                        if (items != null) {
                                            tmpBaseFeedItem.addAll(items);
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            }
                        } else
                            result = false;
                    } else result = false;
                } else
                    result = false;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success is judged only by whether any rows were built; a page whose journals were
            // all skipped, an error response and an exception all end as false.
            if (this.tmpBaseFeedItem != null && this.tmpBaseFeedItem.size() > 0) {
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // List and adapter changes need the fragment to be attached; the spinner and flag
            // handling below run either way.
            if (isAdded()) {
                if (aBoolean) {
                    if (this.tmpBaseFeedItem != null && this.tmpBaseFeedItem.size() > 0) {
                        layoutNodata.setVisibility(View.GONE);
                        // A reload empties both lists and tells the adapter before the new rows go
                        // in; a load-more instead drops its trailing spinner row.
                        if (this.isReload) {
                            baseItemList.clear();
                            journalList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        else
                            showLoadingBottom(false);
                        // The cursor comes from the last journal in the raw page, even when that
                        // journal produced no rows.
                        Journal journal = tmpJournalAds.get(tmpJournalAds.size() - 1);
                        if (journal != null) {
                            lastJournalIDLoaded = journal.getJournalID();
                        }
                        // The threshold counts rows, not journals. Every journal adds at least its
                        // boost and separator rows, so five or more journals with content always
                        // reach 10 rows and keep paging on; fewer than 10 rows stops it.
                        if (this.tmpBaseFeedItem.size() < 10) {
                            // Removes a spinner row only if one still trails the list.
                            if (!baseItemList.isEmpty()
                                    && baseItemList.get(baseItemList.size() - 1) instanceof ProgressItem)
                                showLoadingBottom(false);
                            isAllowLoadMore = false;
                        } else
                            isAllowLoadMore = true;
                        if (this.tmpBaseFeedItem.size() > 0) {
                            // The rows and their journals are appended together, then the adapter
                            // is told that the whole data set changed.
                            baseItemList.addAll(this.tmpBaseFeedItem);
                            journalList.addAll(this.tmpJournalAds);
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.setLoaded();
                    }
                } else {
                    // Reached only when no rows were built, so the addAll adds nothing. A reload
                    // leaves the list empty and shows the empty-state layout. A failed load-more
                    // keeps the old rows and drops its spinner row. In both cases paging stops.
                    if (this.isReload)
                        baseItemList.clear();
                    baseItemList.addAll(this.tmpBaseFeedItem);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoaded();
                    if (!baseItemList.isEmpty())
                        showLoadingBottom(false);
                    isAllowLoadMore = false;
                    if (baseItemList.isEmpty())
                        layoutNodata.setVisibility(View.VISIBLE);
                }
            }
            // Only a reload stops the refresh spinner; a load-more leaves it for the check below.
            if (swipeRefreshLayout.isRefreshing()
                    && this.isReload)
                swipeRefreshLayout.setRefreshing(false);
            isFetchingFeed = false;
            // A refresh spinner still showing after a load-more marks a pull-to-refresh whose
            // fetch was dropped, so that reload starts now.
            if (!this.isReload && isAdded() && swipeRefreshLayout.isRefreshing())
                fetchFeedAds(true);
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Hides the keyboard and opens the link in a popup web view; a null or empty link is ignored.
     */
    @Override
    public void onClickLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!TextUtils.isEmpty(link))
                new CustomPopupWebView().renderWebview(getActivity(), link);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This and the other callbacks with empty bodies below leave those adapter actions without
     * effect here.
     */
    @Override
    public void onInsertJournalSuccess() {

    }

    @Override
    public void onMoreButtonClickListener(Journal journal) {

    }

    @Override
    public void enterScorecard() {

    }

    @Override
    public void gotoNews() {

    }

    @Override
    public void gotoMisaGolf() {

    }

    @Override
    public void gotoRanking() {

    }

    @Override
    public void gotoTournament() {

    }

    @Override
    public void gotoBooking() {

    }

    @Override
    public void gotoFriendFrament() {

    }

    @Override
    public void gotoGolfShop() {

    }

    @Override
    public void onRemindButtonClickListener(boolean isRemind, GolfHCPEnum.RemindButtonTypeEnum type) {

    }

    @Override
    public void loadListFriend(FeedHeaderItem feedHeaderItem) {

    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {

    }

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {

    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem hideSuggestItem) {

    }

    @Override
    public void findPlayerTogether() {
        try {
            // Opens the player search screen through the base fragment's navigation.
            pushFragment(PlayerContainerFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void showDetail(int playScheduleId, int position) {
        // Opens the schedule screen for the given schedule ID and list position.
        pushFragment(ScheduleInfoFragment.newInstance(playScheduleId, position));
    }

    @Override
    public void joinSchedule(int playScheduleId, int position) {

    }

    @Override
    public void onViewPageGolfEdit(Integer pageAmin) {

    }

    @Override
    public void onClickFeedback(Journal journal) {
        try {
            // Follows the journal's content object to its scorecard's pending ID; a null anywhere
            // along that chain ends in handleException.
            GetPendingScoreCardIDTask task = new GetPendingScoreCardIDTask(journal.getJournalContentObject().getJournalScoreCard().getPendingID(), mActivity);
            task.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void viewCaddieInfo(String caddieID) {

    }

    /**
     * Opens FeedAdsActivity for one journal with its ID and status under fully qualified extra
     * keys; golferName is not passed. Request code 999 is the one onActivityResult checks before
     * reloading.
     */
    @Override
    public void onBoostPostClick(long journalID, int adsStatus, String golferName) {
        try {
            Intent intent = new Intent(getActivity(), FeedAdsActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.journalID", journalID);
            intent.putExtra("vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.adsStatus", adsStatus);
            startActivityForResult(intent, 999);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean isCommentEnabled) {
        try {
            // indexOf returns -1 when the row is no longer in the list, and that value is passed
            // on unchanged.
            int positionInList = this.baseItemList.indexOf(baseFeedItem);
            this.showJournalDetails(journal, isCommentEnabled, positionInList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onLikeButtonClickListener(Journal journal) {

    }

    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            // Share options are offered only once the golfer has been loaded from the cache.
            if (this.userInfo != null)
                this.journalUltil.onShareAction(journal, new JournalUltil.IActionShareJournalListener() {
                    @Override
                    public void shareJournal(Journal journal, ShareBottomSheetDialog.ShareActionEnum shareAction) {
                        try {
                            // Sharing to the news feed and to Facebook are handled; GROUP only
                            // shows an under-construction toast, and any other choice does
                            // nothing.
                            switch (shareAction) {
                                case NEWS_FEED:
                                    journalUltil.shareJournalToNewsFeed(journal);
                                    break;
                                case FACEBOOK:
                                    shareJournalToFacebook(journal);
                                    break;
                                case GROUP:
                                    GolfHCPCommon.showCustomToast(FeedAdsListFragment.this.getContext(),
                                            FeedAdsListFragment.this.getString(R.string.feature_under_contruction), false);
                                    break;
                                default:
                                    break;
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

    private void shareJournalToFacebook(Journal journal) {
        // The journal is shared with false and the current user's name when the user wrote it, and
        // with true and the author's name otherwise; golfer IDs are compared ignoring case.
        if (this.userInfo.getGolferID().equalsIgnoreCase(journal.getGolferID()))
            this.journalUltil.onShare(getActivity(), this.userInfo, this, journal,
                    false, this.userInfo.getFullName(), mCallbackManager);
        else
            this.journalUltil.onShare(getActivity(), this.userInfo, this, journal,
                    true, journal.getFullName(), mCallbackManager);
    }

    @Override
    public void onJournalLikeNumberClickListener(int likeNumber, long journalID, View view) {
        // The list of likers opens only when the count is positive, using a Journal built from the
        // ID alone.
        if (likeNumber > 0) {
            try {
                this.journalUltil.showLikeGolfer(new Journal(journalID), view);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onViewGolferNameClickListener(String golferID) {
        try {
            this.journalUltil.viewTimeLine(golferID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            // The activity argument is not used by the method it calls; the scorecard is shown by
            // JournalUltil.
            doViewScoreDetail(journalScoreCard, getActivity(), journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            this.journalUltil.viewScorseCardFlight(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void doViewScoreDetail(JournalScoreCard journalScoreCard, Activity activity, Journal journal) {
        try {
            this.journalUltil.viewScorseCard(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(Journal journal, String[] listImage, int position) {
        try {
            // Images open only while the fragment is attached.
            if (isAdded()) {
                this.journalUltil.viewImageAttachment(journal, listImage, position);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActionTopButtonClickListener(BaseFeedItem baseFeedItem) {
        if (isAdded()) {
            // The row is cast to FeedHeaderItem; ads journals ignore the top button, and other
            // journals get a Golfer carrying only the author ID plus a delete task that
            // JournalUltil can run.
            FeedHeaderItem feedHeaderItem = (FeedHeaderItem) baseFeedItem;
            Journal journal = feedHeaderItem.journal;
            if (!journal.isJournalAds()) {
                Golfer golfer = new Golfer();
                golfer.setGolferID(journal.getGolferID());
                DeleteJournalTask deleteJournalTask = new DeleteJournalTask(journal);
                this.journalUltil.topButtonClick(golfer, journal, this, deleteJournalTask, null);
            }
        }
    }

    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View view) {
        if (isAdded()) {
            FeedHeaderItem feedHeaderItem = (FeedHeaderItem) baseFeedItem;
            Journal journal = feedHeaderItem.journal;
            if (!journal.isJournalAds()) {
                Golfer golfer = new Golfer();
                golfer.setGolferID(journal.getGolferID());
                DeleteJournalTask deleteJournalTask = new DeleteJournalTask(journal);
                // Identical to onActionTopButtonClickListener except that the tapped view is given
                // to JournalUltil first, before the menu is built.
                this.journalUltil.setArrowNewsFeed(view);
                this.journalUltil.topButtonClick(golfer, journal, this, deleteJournalTask, null);
            }
        }
    }

    /**
     * Deletes one journal through HDCMobileService behind a progress dialog that cannot be
     * dismissed. On success it removes the journal's rows; on REFERENT_AWARD it asks for
     * confirmation with a new task, because an AsyncTask instance can execute only once.
     */
    private class DeleteJournalTask extends DeleteJournalAsyncTask {
        private ProgressDialog pDialog;
        private Journal journal;

        public DeleteJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... deleteJournalParams) {
            try {
                ObjectResponse responseObject = null;
                // Only a call with exactly one parameter sends a request; anything else returns
                // null, and onPostExecute then only closes the dialog.
                if (deleteJournalParams != null) {
                    if (deleteJournalParams.length == 1) {
                        Long deleteID = deleteJournalParams[0].journalID;
                        boolean isForgeDelete = deleteJournalParams[0].isForgeDelete;
                        this.mobileService = new HDCMobileService();
                        responseObject = this.mobileService.deleteJournal(deleteID, isForgeDelete);
                        this.mobileService = null;
                    }
                }
                return responseObject;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                // A dialog left over from an earlier run of this instance is cancelled before a
                // new one is shown.
                if (this.pDialog != null)
                    this.pDialog.cancel();
                this.pDialog = new ProgressDialog(getActivity());
                this.pDialog.setCancelable(false);
                this.pDialog.setCanceledOnTouchOutside(false);
                this.pDialog.setMessage(getString(R.string.deleting_message));
                this.pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResponse mObjectResponse) {
            super.onPostExecute(mObjectResponse);
            if (this.pDialog != null)
                this.pDialog.cancel();
            if (mObjectResponse != null && mObjectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                // The response value is parsed as an integer status; statuses other than SUCCESS
                // and REFERENT_AWARD only close the dialog.
                if (Integer.parseInt(mObjectResponse.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                    // The rows are removed only when something is loaded and the task was given a
                    // journal.
                    if (!baseItemList.isEmpty() && this.journal != null) {
                        deleteJournalSuccess(this.journal);
                    }
                } else if (Integer.parseInt(mObjectResponse.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                    DeleteJournalTask deleteJournalTask = new DeleteJournalTask(this.journal);
                    journalUltil.confirmDeleteReferenceAward(this.journal, deleteJournalTask);
                }
            }
        }
    }

    @Override
    public void updateJournalData(Journal journal, int actionType) {
        try {
            updateJournalSuccess(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteJournalSuccess(Journal journal, int actionType) {
        try {
            deleteJournalSuccess(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showJournalDetails(Journal journal, boolean isCommentEnabled, int position) {
        this.journalUltil.gotoJournalDetails(journal, isCommentEnabled, position, this);
    }

    /**
     * Rebuilds the journal's rows and lets JournalUltil swap them into baseItemList and notify the
     * adapter.
     */
    private void updateJournalSuccess(Journal journal) {
        try {
            List<BaseFeedItem> baseFeedItems = this.getNewsFeedItem(journal, this.userInfo);
            this.journalUltil.notifyListNewsFeedOnUpdateJournal
                    (journal, this.baseItemList, baseFeedItems, this.mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the journal's rows so JournalUltil can find the matching entries in baseItemList,
     * remove them and notify the adapter.
     */
    private void deleteJournalSuccess(Journal journal) {
        try {
            List<BaseFeedItem> baseFeedItems = this.getNewsFeedItem(journal, this.userInfo);
            this.journalUltil.notifyListNewsFeedOnDeleteJournal
                    (journal, this.baseItemList, baseFeedItems, this.mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * true appends a spinner row. false removes the last row whatever it is, so callers must make
     * sure that row is the spinner. With 21 rows, index 20 is removed, and the new size, 20, is
     * exactly the index reported to notifyItemRemoved.
     */
    void showLoadingBottom(boolean isAdd) {
        if (isAdd) {
            this.baseItemList.add(new ProgressItem());
            this.mAdapter.notifyItemInserted(this.baseItemList.size() - 1);
        } else {
            if (!this.baseItemList.isEmpty()) {
                this.baseItemList.remove(this.baseItemList.size() - 1);
                this.mAdapter.notifyItemRemoved(this.baseItemList.size());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the shared player held in VideoBinder only when the list holds a Video and
            // that player is playing. It then pauses, releases and clears the player, removes its
            // fragment and stops after the first match.
            if (this.baseItemList != null && this.baseItemList.size() > 0) {
                for (BaseFeedItem item : this.baseItemList) {
                    if (item instanceof Video) {
                        if (VideoBinder.getYouTubePlayer() != null && VideoBinder.getYouTubePlayer().isPlaying()) {
                            VideoBinder.getYouTubePlayer().pause();
                            VideoBinder.getYouTubePlayer().release();
                            VideoBinder.setYouTubePlayer(null);
                            mActivity.getSupportFragmentManager().beginTransaction().remove(VideoBinder.getYouTubePlayerFragment()).commit();
                            VideoBinder.getYouTubePlayerFragment().onPause();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds a sheet callback that dismisses the given dialog once the sheet is hidden; every
     * other state is only logged.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback(BottomSheetDialog bottomSheetDialog) {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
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
            public void onSlide(View view, float slideOffset) {

            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule event) {
        // Matching journals are collected first and changed afterwards, because the delete and
        // update helpers receive baseItemList and may change it while the for-each loop over it is
        // still running.
        if (event != null) {
            try {
                ScheduleInfo scheduleInfo = event.getScheduleInfo();
                // Without schedule info, every journal whose schedule ID equals the event's ID is
                // removed from the list.
                if (scheduleInfo == null) {
                    // no schedule info: remove the journals of this schedule
                    List<Journal> journals = new ArrayList<>();
                    for (BaseFeedItem item : this.baseItemList) {
                        if (item instanceof FeedContentItem) {
                            PlayScheduleContent playScheduleContent = ((FeedContentItem) item).journal
                                    .getJournalContentObject().getPlayScheduleContent();
                            if (playScheduleContent != null
                                    && playScheduleContent.getPlayScheduleID() == event.getPlayScheduleID()) {
                                Journal journal = ((FeedContentItem) item).journal;
                                if (journal != null) {
                                    journals.add(journal);
                                }
                            }
                        }
                    }
                    for (Journal journal : journals) {
                        onDeleteJournalSuccess(journal, 0);
                    }
                } else {
                    // copy the new schedule state into the matching journals
                    List<Journal> journals = new ArrayList<>();
                    for (BaseFeedItem item : this.baseItemList) {
                        if (item instanceof FeedContentItem) {
                            PlayScheduleContent playScheduleContent = ((FeedContentItem) item).journal
                                    .getJournalContentObject().getPlayScheduleContent();
                            if (playScheduleContent != null
                                    && playScheduleContent.getPlayScheduleID() == scheduleInfo.getPlayScheduleID()) {
                                Journal journal = ((FeedContentItem) item).journal;
                                PlayScheduleContent content = journal.getJournalContentObject()
                                        .getPlayScheduleContent();
                                // The content object is the one held by the journal, so these
                                // setters change it in place and updateJournalData then rebuilds
                                // that journal's rows from the new state.
                                content.setListGolfer(scheduleInfo.getListGolfer());
                                content.setJoinPlaySchedule(scheduleInfo.isJoinPlaySchedule());
                                content.setMissingSlot(scheduleInfo.getMissingSlot());
                                content.setNumberPlayer(scheduleInfo.getNumberPlayer());
                                content.setPlayDate(scheduleInfo.getPlayDate());
                                content.setCourseNameEN(scheduleInfo.getCourseNameEN());
                                content.setCourseNameVI(scheduleInfo.getCourseNameVI());
                                journals.add(journal);
                            }
                        }
                    }
                    for (Journal journal : journals) {
                        updateJournalData(journal, 0);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
