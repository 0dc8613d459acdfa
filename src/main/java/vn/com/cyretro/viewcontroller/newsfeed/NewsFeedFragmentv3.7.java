package vn.com.cyretro.viewcontroller.newsfeed;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.event.EventNotifyConfirmScorecard;
import vn.com.cyretro.event.EventNotifyReport;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.OnBackEvent;
import vn.com.cyretro.event.OnUpdateInfoGolfer;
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
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.EventHidePost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.NotificationCenter;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedOptionMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

/**
 * News feed screen. It hosts the feed list, opens the write-post screen, reloads on bus events and
 * tab or back actions, and logs how far the feed was scrolled when the fragment is destroyed.
 * Reload paths call fetchNewsFeed for every feed type except GROUP, which calls getTimelineData.
 */
public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener,IUpdateJournalData, FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed, IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener, IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap{

    private MISAGolfRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewsFeedAdapterv2 mAdapter;
    private Golfer userInfo;
    private GolfHCPEnum.NewFeedType mNewFeedType;
    private GolfHCPCache mCache;
    private int lastPosition;
    private long lastJournalIDLoaded;
    private List<BaseFeedItem> baseItemList;
    List<Journal> tmpJournalList;
    private CropImageUtil cropImageUtil;
    private APIService apiService;
    boolean isReloadData;

    private boolean isSuccessLoadNewFeed;

    private int countTournament;






    /**
     * Only the first FeedOptionMenuItem gets the count, and only that row is redrawn. A null body
     * or null data leaves countTournament unchanged. Failures are ignored.
     */
    private void getCountTournament() {
        try {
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


    /**
     * Only the month field of the cached date is compared, on the 0-11 scale. A cache from March
     * of another year therefore counts as the current month and changes nothing. This method only
     * ever sets the flag to true, so the return value may also be a true left by an earlier call.
     * On exception the current flag is returned unchanged.
     */
    private boolean checkShowShareBox(){
        try {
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

    /**
     * Success currently depends on the news feed load alone.
     */
    private boolean isLoadAllTaskSuccess() {
        return isSuccessLoadNewFeed;
    }

    /**
     * Without a threadMode, EventBus delivers this on the thread that posted the event. That is
     * why requireUpdatePhone is routed through runOnUiThread. new Handler() binds to the current
     * thread's Looper, so the post must come from a thread that has one.
     */
    @Subscribe
    public void onEvent(OnUpdateInfoGolfer event) {
        if (event != null) {
            try {
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                final UpdateGolferInfoFragment updateGolferInfoFragment = UpdateGolferInfoFragment.newsInstance(userInfo);
                updateGolferInfoFragment.setOnUpdateGolferInfoListener(this);
                pushFragment(updateGolferInfoFragment);
                // The phone prompt on the pushed fragment is requested 450 ms after pushFragment,
                // not straight away.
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

    /**
     * Only crop-image permission codes are forwarded. Other request codes are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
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
            getActivity().startActivityForResult(intent, 39000);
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
            intent.putExtra("IS_SHOWKEYBOARD", isShowKeyboard);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, 39000);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The image list must be Serializable, for example an ArrayList, or the cast throws and the
     * post screen is not opened. This overload leaves tvSeeMoreFeed visible.
     */
    public void handleNewPostNewsFeed(News news, List<CustomGallery> previousImagePickList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            intent.putExtra("previous_image_pick", (Serializable) previousImagePickList);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, 39000);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The tag list must be Serializable, or the cast throws and the screen is not opened.
     * tvSeeMoreFeed is left as is.
     */
    public void handleNewPostNewsFeedFromTagFriend(News news, List<Golfer> friendsTagList) {
        try {

            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            intent.putExtra("GolfHcp_FriendTag", (Serializable) friendsTagList);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, 39000);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            FragmentWritePost.listenerUpdateJournalData = this;
            FragmentWritePost.listenerRefreshNewsfeed = this;


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Does nothing when the list is already at the top. Otherwise back handling is disabled, and
     * it is re-enabled after 2000 ms, or at once when there is no connection. A null isShowLoading
     * throws on unboxing and goes to the catch.
     */
    public void handleBackNewsFeed(Boolean isShowLoading) {
        try {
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

    /**
     * Resets the scroll position, the cached last date and the loaded-journal marker to -1, then
     * reloads with the swipe indicator shown. positionFeeds is left as is.
     */
    public void handleNewsFeedScrollToTopAndReload(boolean isReload) {
        try {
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

    /**
     * Unlike handleNewsFeedScrollToTopAndReload, this also resets the adapter's static
     * positionFeeds, which is what onDestroy later logs. When isReload is false it only scrolls.
     */
    public void handleNewsFeedTabClick(boolean isReload) {
        try {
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

    /**
     * Keeps the share-box placeholder at the top of tmpJournalList. A leading placeholder is
     * removed first. The loop then leaves canAdd set from the last journal alone: a new
     * placeholder goes in front only if that last item is not -129. If the list held only the
     * placeholder, it is now empty and nothing is added back.
     */
    private void showShareBox() {
        try {
            if (tmpJournalList == null || tmpJournalList.isEmpty()) return;
            // -129 is the placeholder journal ID of the share box
            if (tmpJournalList.get(0).getJournalID() == -129L){
               tmpJournalList.remove(0);
            }
            boolean canAdd = false;
            for (Journal item: tmpJournalList){
                if (item.getJournalID() == -129L){
                    canAdd = false;
                    continue;
                }
                canAdd = true;
            }
            if (canAdd){
                tmpJournalList.add(0, new Journal(-129L));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override public void onDestroyView() {
        try {
            // Video is paused before the view is torn down. If pauseVideo throws,
            // super.onDestroyView is skipped.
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
            // The page is read before pauseVideo and the other cleanup run, and that value is the
            // one passed to the analytics call.
            int page = NewsFeedAdapterv2.positionFeeds;
            pauseVideo();
            logFirebaseNewsfeed(page);
            System.gc();
            NotificationCenter.getInstance().removeObserver(this, 999);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
       // This sits outside the try, so the superclass teardown still runs if any cleanup step
       // throws.
       super.onDestroy();
    }

    /**
     * The bucket comes from the current static positionFeeds, but the logged value is the
     * argument. For example, position 8 logs totalPosition under MAX_POSITION_RANGE_TWO, and
     * position 21 or more logs under MAX_POSITION_RANGE_FOR. A negative position logs nothing.
     */
    private void logFirebaseNewsfeed(int totalPosition){
        try{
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

    /**
     * Resets paging and reloads without scrolling, without the swipe indicator and without
     * touching lastPosition or the cached date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnBackEvent golfer) {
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

    /**
     * Same reload sequence as a tab reload, except isReloadData and positionFeeds are not reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending event) {
        if (event != null){
            try {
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
            refreshNewsfeed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyReport data) {
        try{
            if (data != null && data.getJournal() != null){
                GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportScorecard);
                final ReportAsync task = new ReportAsync(data.getJournal());
                // Runs on the thread-pool executor, so several reports can run at once instead of
                // queueing on AsyncTask's serial default.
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
        return journalID == -125L ||
                journalID == -126L ||
                journalID == -127L ||
                journalID == -128L;
    }



    @Override
    public int getFragmentID() {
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
}
