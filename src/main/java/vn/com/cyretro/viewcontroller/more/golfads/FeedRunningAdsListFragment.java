/*
 * Shows the user's journals that are currently running ads as a swipe-to-refresh news-feed list,
 * and handles the feed actions the adapter reports back. A fetch runs the GetJournalRunningAds
 * task, which downloads the running-ad journals as JSON and turns each one into feed items through
 * getNewsFeedItem. On the main thread those items replace the contents of baseItemList, the list
 * the adapter reads. A reload is triggered by the swipe gesture, by the first layout pass, by a
 * successful result from FeedAdsActivity, by the shared FeedAdsTabManagerFragment.activityResult
 * flag on resume, and by image-update and image-delete events. onCreate must run before the other
 * handlers, because it sets userInfo, journalUltil and mCallbackManager and registers the fragment
 * with EventBus.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.event.EventUpdateImage;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.INewsFeedAdapterv4;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCAdsService;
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
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;

/**
 * Fragment danh sách nhật ký đang chạy quảng cáo
 */

public class FeedRunningAdsListFragment extends BaseFragment implements INewsFeedAdapterv4, INewsFeedAdapterv3, IUpdateJournalData {
    /**
     * Its spinner is started before the first fetch and stopped in onPostExecute or on the offline
     * path of fetchRunningAds.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout layoutNodata;
    private NewsFeedAdapterv2 mAdapter;
    /**
     * Handed to the adapter by reference and changed in place, so each change must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private List<BaseFeedItem> baseItemList;
    /**
     * Set in onPreExecute and cleared in onPostExecute. fetchRunningAds skips starting a task
     * while it is true, so two fetches never run at once.
     */
    private boolean isFetchingFeed = false;
    private boolean isAllowLoadMore = false;
    /**
     * Holds the raw Journal objects behind baseItemList. It is cleared and refilled only on a
     * successful reload.
     */
    private List<Journal> journalList;
    private Context context;
    private Golfer userInfo;
    private GolfHCPCache mCache;
    private Gson gson;
    private MISAGolfRecyclerView recyclerView;
    private CallbackManager mCallbackManager;
    private JournalUltil journalUltil;
    /**
     * Request code for FeedAdsActivity, set in onBoostPostClick and matched in onActivityResult to
     * decide whether the list needs reloading.
     */
    public static final int REQUEST_CODE_START_ADS_ACTIVITY = 999;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_feed_running_ads_list;
    }

    @Override
    public void fragmentGettingStarted(View myFragmentView) {
        // Wires the swipe gesture, the recycler and the adapter, then schedules the first load.
        // userInfo must already be set by onCreate, because the adapter keeps the value it gets
        // here.
        try {
            swipeRefreshLayout = (SwipeRefreshLayout) myFragmentView.findViewById(R.id.swipe_layout_feed_running_ads);
            swipeRefreshLayout.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        fetchRunningAds(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            recyclerView = (MISAGolfRecyclerView) myFragmentView.findViewById(R.id.recyclerview_feed_running_ads);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter gets these exact list instances, so the task's later clear and addAll
            // calls are what it displays.
            baseItemList = new ArrayList<>();
            journalList = new ArrayList<>();
            mAdapter = new NewsFeedAdapterv2(getActivity(), baseItemList, recyclerView, userInfo);
            // The fragment is registered as both adapter listeners, which sends every click, share
            // and navigation callback below back to this class.
            mAdapter.setNewsFeedAdapterv4Listener(this);
            mAdapter.setNewsFeedAdapterListener(this);
            recyclerView.setAdapter(mAdapter);

            // Adds a 20 dp offset, converted to pixels for the current screen density.
            recyclerView.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getContext()));
            layoutNodata = (RelativeLayout) myFragmentView.findViewById(R.id.layout_no_data);
            // 	If this method is called outside the usual flow or asynchronously, you can explicitly indicate that a refresh is in progress by calling setRefreshing(true).
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchRunningAds(true);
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
     * Cap nhat lai giao dien man hinh khi cap nhat anh
     *
     * @param eventUpdateImage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateImage(EventUpdateImage eventUpdateImage) {
        if (eventUpdateImage != null) {
            try {
                // Runs after 500 ms on the main looper, since the subscriber is delivered on the
                // main thread. isAdded guards against the fragment having been detached during the
                // delay.
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        //TH dang o ngoai man hinh
                        if (eventUpdateImage.getJournal() == null) {
                            fetchRunningAds(true);
                        }
                        //cap nhat trong danh sach
                        else {
                            // Passes -1 for the position, which updateJournalData ignores; the
                            // journal itself identifies which items to replace.
                            updateJournalData(eventUpdateImage.getJournal(), -1);
                        }
                    }
                }, 500);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }



    /**
     * Cap nhat lai man hinh sau khi xoa anh
     * @param eventDeleteImage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteImage(EventDeleteImage eventDeleteImage) {
        if (eventDeleteImage != null) {
            try {
                // Same delayed handling as the image-update event: a missing journal triggers a
                // full reload, otherwise only that journal's items are rebuilt.
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        //TH dang o ngoai man hinh
                        if (eventDeleteImage.getJournal() == null) {
                            fetchRunningAds(true);
                        }
                        //cap nhat trong danh sach
                        else {
                            updateJournalData(eventDeleteImage.getJournal(), -1);
                        }
                    }
                }, 500);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from FeedAdsActivity launched by onBoostPostClick are checked here. Any
        // other request code goes straight to super and the Facebook callback manager.
        if (requestCode == REQUEST_CODE_START_ADS_ACTIVITY) {
            if (resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                // Sets the static flag that FeedAdsTabManagerFragment exposes to other fragments,
                // so they can see that ads changed.
                FeedAdsTabManagerFragment.activityResult = GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue();
                try {
                    fetchRunningAds(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook CallbackManager created in onCreate, so results
        // from a Facebook share started through journalUltil reach their callbacks.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every resume while the shared flag holds VALUE_TRUE. Nothing in this
            // class sets the flag back.
            if (FeedAdsTabManagerFragment.activityResult == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                try {
                    fetchRunningAds(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lay du lieu o man hinh
     */
    private void fetchRunningAds(boolean isReload) {
        // Starts the task only when the device reports a connection and no fetch is already
        // running. Otherwise it stops the spinner, shows the no-data layout if nothing is listed,
        // and shows a no-connection toast.
        try {
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // The guard works for main-thread callers because execute runs onPreExecute, which
                // sets the flag, before it returns.
                if (!isFetchingFeed) {
                    //goi task
                    new GetJournalRunningAds(isReload).execute();
                }
            } else {
                //cho chu con quay load
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                //neu ko co journal nao thi show no data ra
                if (baseItemList.isEmpty()) {
                    layoutNodata.setVisibility(View.VISIBLE);
                }
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    public void onBoostPostClick(long journalID, int aidAdKey, String content) {
        try {
            // Opens FeedAdsActivity with the journal ID and the current ads status key under fully
            // qualified extra names. The result comes back through
            // REQUEST_CODE_START_ADS_ACTIVITY.
            Intent intent = new Intent(getActivity(), FeedAdsActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.journalID", journalID);
            intent.putExtra("vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.adsStatus", aidAdKey);
            startActivityForResult(intent, REQUEST_CODE_START_ADS_ACTIVITY);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }



    @Override
    public void onFeedHolderClickListener(Journal item, BaseFeedItem baseFeedItem, boolean isNavigateToCommentHolder) {
        try {
            // indexOf returns -1 when the clicked item is no longer in baseItemList, and that
            // value is passed on as the position.
            int position = baseItemList.indexOf(baseFeedItem);
            showJournalDetails(item, isNavigateToCommentHolder, position);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onInsertJournalSuccess() {
    }

    @Override
    public void onLikeButtonClickListener(Journal journal) {
    }

    @Override
    public void onClickLink(String url) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // TextUtils.isEmpty is true for both null and "", so neither opens the popup web view.
            if (!TextUtils.isEmpty(url)) {
                CustomPopupWebView customWebViewDialog = new CustomPopupWebView();
                customWebViewDialog.renderWebview(getActivity(), url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            // Sharing is offered only when a logged-in golfer is cached. Action values other than
            // the three handled cases do nothing.
            if (userInfo != null) {
                journalUltil.onShareAction(journal, new JournalUltil.IActionShareJournalListener() {
                    @Override
                    public void shareJournal(Journal journal, ShareBottomSheetDialog.ShareActionEnum shareActionEnum) {
                        try {
                            switch (shareActionEnum){
                                case NEWS_FEED:
                                    journalUltil.shareJournalToNewsFeed(journal);
                                    break;
                                case FACEBOOK:
                                    shareJournalToFacebook(journal);
                                    break;
                                case GROUP:
                                    // Sharing to a group only shows an under-construction toast.
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                                    break;
                            }
                        } catch (Exception bException) {
                            GolfHCPCommon.handleException(bException);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * chia se bo mon len facebook
     * @param journal
     */
    private void shareJournalToFacebook(Journal journal){
        // Compares golfer IDs without regard to case. For the user's own journal, onShare gets
        // false and the user's name; for another golfer's journal it gets true and the author's
        // name.
        if (userInfo.getGolferID().equalsIgnoreCase(journal.getGolferID())) {
            journalUltil.onShare(getActivity(), userInfo, this, journal, false, userInfo.getFullName(), mCallbackManager);
        } else {
            journalUltil.onShare(getActivity(), userInfo, this, journal, true, journal.getFullName(), mCallbackManager);
        }
    }

    @Override
    public void onJournalLikeNumberClickListener(int likeCount, long journalID, View view) {
        // A count of zero or less opens nothing. For a positive count, a Journal holding only the
        // ID is enough to look up who liked it.
        if (likeCount > 0) {
            try {
                journalUltil.showLikeGolfer(new Journal(journalID), view);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onViewGolferNameClickListener(String golferID) {
        try {
            journalUltil.viewTimeLine(golferID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onMoreButtonClickListener(Journal journal) {

    }

    @Override
    public void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            // Uses a new FeedAdsListFragment instance only to run its score-detail helper with
            // this activity.
            new FeedAdsListFragment().doViewScoreDetail(journalScoreCard, getActivity(), journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(Journal journal, String[] images, int position) {
        try {
            // isAdded guards against the adapter calling back after the fragment has left its
            // activity.
            if (isAdded()) {
                journalUltil.viewImageAttachment(journal, images, position);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This callback and the ones that follow, through onViewListScoreCardCalculateHCPListener,
     * have empty bodies, so those adapter actions do nothing on this screen.
     */
    @Override
    public void enterScorecard() {

    }

    @Override
    public void onActionTopButtonClickListener(BaseFeedItem baseFeedItem) {

    }

    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View buttonPost) {

    }

    @Override
    public void gotoMisaGolf() {

    }

    @Override
    public void gotoTournament() {

    }

    @Override
    public void gotoGolfShop() {

    }
    @Override
    public void gotoFriendFrament() {
    }
    @Override
    public void gotoRanking() {
    }
    @Override
    public void gotoNews() {
    }
    @Override
    public void gotoBooking() {
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {

    }

    @Override
    public void updateJournalData(Journal journal, int position) {
        // The position argument is not used. The journal's items are rebuilt from scratch and
        // JournalUltil swaps them into baseItemList and notifies the adapter.
        try {
            List<BaseFeedItem> newsFeedItems = getNewsFeedItem(journal, userInfo);
            journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, newsFeedItems, mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteJournalSuccess(Journal journal, int position) {
        try {
            // Builds the journal's item set with FeedAdsListFragment's builder so JournalUltil can
            // find and remove the matching items in baseItemList.
            List<BaseFeedItem> tmpFeedItems = new FeedAdsListFragment().getNewsFeedItem(journal, userInfo);
            journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, tmpFeedItems, mAdapter);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chuyen sang man hinh chi tiet journal
     *
     * @param item
     * @param isNavigateToCommentHolder
     * @param position
     */
    private void showJournalDetails(Journal item, boolean isNavigateToCommentHolder, int position) {
        // Passes this fragment as the IUpdateJournalData target, so edits and deletes made on the
        // detail screen come back through updateJournalData and onDeleteJournalSuccess.
        journalUltil.gotoJournalDetails(item, isNavigateToCommentHolder, position, this);
    }

    /**
     * Lay danh sach newsfeed
     *
     * @param journal
     * @return
     */
    public List<BaseFeedItem> getNewsFeedItem(Journal journal, Golfer golfer) {
        // Returns the journal's content items from JournalUltil, then one boost-post row, then one
        // separator. For example, if createNewsFeedItem yields 3 items, the result has 5.
        List<BaseFeedItem> tmpFeedItems = new ArrayList<>();
        List<BaseFeedItem> feedItems = journalUltil.createNewsFeedItem(journal, golfer);
        tmpFeedItems.addAll(feedItems);

        FeedBoostPostItem feedBoostPostItem = new FeedBoostPostItem();
        // An ads journal keeps the status mapped from its advertisement status value. Any other
        // journal gets BOOST_POST.
        if (journal.isJournalAds()) {
            feedBoostPostItem.adsStatus = GolfHCPEnum.AdsStatusEnum.getEnumByValue(journal.getAdvertisementStatus());
        } else {
            feedBoostPostItem.adsStatus = GolfHCPEnum.AdsStatusEnum.BOOST_POST;
        }
        feedBoostPostItem.golferName = journal.getFullName();
        feedBoostPostItem.isJournalAds = journal.isJournalAds();
        feedBoostPostItem.journalID = journal.getJournalID();
        tmpFeedItems.add(feedBoostPostItem);
        //them item seprator
        FeedSeparatorItem feedSeparatorItem = new FeedSeparatorItem();
        tmpFeedItems.add(feedSeparatorItem);
        return tmpFeedItems;
    }

    /**
     * Class lay danh sach nhat ky dang boost ads
     */
    private class GetJournalRunningAds extends AsyncTask<Void, Void, Boolean> {
        private List<BaseFeedItem> tmpBaseFeedItem;
        private boolean isReload = false;
        private List<Journal> tmpJournalAds;

        public GetJournalRunningAds(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the calling thread before the background work, so the flag is already set
            // when fetchRunningAds returns.
            isFetchingFeed = true;
            tmpBaseFeedItem = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            HDCAdsService hdcAdsService = new HDCAdsService();
            try {
                ObjectResponse objectResponse = hdcAdsService.getRunningJournalAds();
                // Only a non-null response with the OK status code is parsed. Any other response
                // leaves tmpBaseFeedItem empty, so the task reports false.
                if (objectResponse != null && objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    String journalAdsContent = objectResponse.getResponseValue();
                    if (!GolfHCPCommon.isNullOrEmpty(journalAdsContent)) {
                        // An anonymous TypeToken subclass keeps the generic ArrayList<Journal>
                        // type, so Gson builds Journal objects rather than maps.
                        Type listOfJournal = new TypeToken<ArrayList<Journal>>() {
                        }.getType();
                        tmpJournalAds = hdcAdsService.getGson().fromJson(journalAdsContent, listOfJournal);
                        for (Journal journal : tmpJournalAds) {
                            // Null journals and journals with empty content are skipped. Each
                            // journal is built inside its own try, so one failure drops only that
                            // journal; for example, 3 journals with one failing give the items of
                            // the other 2.
                            if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                                try {
                                    // The content object has to be built from the raw content
                                    // first, because createNewsFeedItem and later handlers read
                                    // journal.getJournalContentObject().
                                    journalUltil.buildJournalContentObject(journal);
                                    List<BaseFeedItem> tmpFeedItems = getNewsFeedItem(journal, userInfo);
                                    if (tmpFeedItems != null) {
                                        tmpBaseFeedItem.addAll(tmpFeedItems);
                                    }
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The result is true only when at least one feed item was built, so a successful reply
            // with no usable journals counts as false.
            if (tmpBaseFeedItem != null && tmpBaseFeedItem.size() > 0) {
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When the fragment has been detached, the view updates are skipped, but the spinner
            // and isFetchingFeed are still reset below so later fetches can start.
            if (isAdded()) {
                if (result) {
                    if (tmpBaseFeedItem != null && tmpBaseFeedItem.size() > 0) {
                        layoutNodata.setVisibility(View.GONE);
                        //truonng hop reload lai du lieu
                        if (isReload) {
                            // A reload clears the old items before new ones are added, so the list
                            // never holds both sets. The extra notify gives the adapter the empty
                            // state first.
                            baseItemList.clear();
                            journalList.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                        if (tmpBaseFeedItem.size() > 0) {
                            baseItemList.addAll(tmpBaseFeedItem);
                            journalList.addAll(tmpJournalAds);
                            mAdapter.notifyDataSetChanged();
                        }
                        // setLoaded is called after each completed fetch, on both branches.
                        mAdapter.setLoaded();
                    }
                } else {
                    //truong hop reload lai xoa het du lieu hien tai.
                    if (isReload) {
                        // On this branch tmpBaseFeedItem is empty, so a reload leaves the list
                        // empty and the no-data layout is shown. journalList is not cleared here.
                        baseItemList.clear();
                    }
                    baseItemList.addAll(tmpBaseFeedItem);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoaded();
                    //truong hop du lieu rong
                    if (baseItemList.isEmpty()) {
                        layoutNodata.setVisibility(View.VISIBLE);
                    }
                }

            }
            // The spinner is stopped only for reload tasks; every call in this class passes true.
            if (swipeRefreshLayout.isRefreshing()) {
                if (isReload) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            // Cleared last, after the lists are settled, so a new fetch cannot start while this
            // result is being applied.
            isFetchingFeed = false;
            super.onPostExecute(result);
        }
    }

    @Override
    public void viewCaddieInfo(String golferID) {
    }

    @Override
    public void onViewPageGolfEdit(Integer journalID) {
    }

    @Override
    public void onRemindButtonClickListener(boolean isRemind, GolfHCPEnum.RemindButtonTypeEnum remindButtonTypeEnum) {
    }

    @Override
    public void onClickFeedback(Journal journal) {
        try {
            // Starts a task with the pending ID from the journal's score card. A journal without a
            // content object or score card throws here and is handled by the catch.
            GetPendingScoreCardIDTask getPendingScoreCardIDTask = new GetPendingScoreCardIDTask(journal.getJournalContentObject().getJournalScoreCard().getPendingID(), mActivity);
            getPendingScoreCardIDTask.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void findPlayerTogether() {
        try {
            pushFragment(PlayerContainerFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void showDetail(int playScheduleID, int position) {
        pushFragment(ScheduleInfoFragment.newInstance(playScheduleID, position));
    }

    @Override
    public void joinSchedule(int playScheduleID, int position) {

    }

    @Override
    public void loadListFriend(FeedHeaderItem feedHeaderItem) {

    }

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {

    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem suggestItem) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule event) {
        // Finds every feed item whose journal points to the event's play schedule. The journals
        // are collected first and handled after the loop, so the for-each over baseItemList is not
        // running while the handlers may change it.
        if (event != null) {
            try {
                ScheduleInfo scheduleInfo = event.getScheduleInfo();
                //truong hop huy keq qua luot choi
                if (scheduleInfo == null) {
                    List<Journal> lstJournal = new ArrayList<>();
                    for (BaseFeedItem basePlayItem : baseItemList) {
                        // lay ra cac journal tren newsfeed tuong tu voi event
                        if (basePlayItem instanceof FeedContentItem) {
                            PlayScheduleContent playScheduleContent = ((FeedContentItem) basePlayItem).journal.getJournalContentObject().getPlayScheduleContent();
                            if (playScheduleContent != null && playScheduleContent.getPlayScheduleID() == event.getPlayScheduleID()) {
                                Journal journal = ((FeedContentItem) basePlayItem).journal;
                                if (journal != null) {
                                    lstJournal.add(journal);
                                }
                            }
                        }
                    }
                    //lap journal va thuc hien update lai du lieu tren newsfeed
                    for (Journal journal : lstJournal) {
                        onDeleteJournalSuccess(journal, 0);
                    }
                }
                //TH binh thuong
                else {
                    List<Journal> lstJournal = new ArrayList<>();
                    for (BaseFeedItem basePlayItem : baseItemList) {
                        // lay ra cac journal tren newsfeed tuong tu voi event
                        if (basePlayItem instanceof FeedContentItem) {
                            PlayScheduleContent playScheduleContent = ((FeedContentItem) basePlayItem).journal.getJournalContentObject().getPlayScheduleContent();
                            // Matching uses the schedule ID carried in the new ScheduleInfo. The
                            // player list, join state, free slots, player count, date and course
                            // names are copied into the journal's schedule content in place, and
                            // then its items are rebuilt.
                            if (playScheduleContent != null && playScheduleContent.getPlayScheduleID() == scheduleInfo.getPlayScheduleID()) {
                                Journal journal = ((FeedContentItem) basePlayItem).journal;
                                PlayScheduleContent newPlayScheduleContent = journal.getJournalContentObject().getPlayScheduleContent();
                                //thuc hien update lai gia tri
                                newPlayScheduleContent.setListGolfer(scheduleInfo.getListGolfer());
                                newPlayScheduleContent.setJoinPlaySchedule(scheduleInfo.isJoinPlaySchedule());
                                newPlayScheduleContent.setMissingSlot(scheduleInfo.getMissingSlot());
                                newPlayScheduleContent.setNumberPlayer(scheduleInfo.getNumberPlayer());
                                newPlayScheduleContent.setPlayDate(scheduleInfo.getPlayDate());
                                newPlayScheduleContent.setCourseNameEN(scheduleInfo.getCourseNameEN());
                                newPlayScheduleContent.setCourseNameVI(scheduleInfo.getCourseNameVI());
                                lstJournal.add(journal);
                            }
                        }
                    }
                    //lap journal va thuc hien update lai du lieu tren newsfeed
                    for (Journal journal : lstJournal) {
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

    @Override
    public void onDestroy() {
        // Matches the register call at the end of onCreate, so the EventBus subscribers stop at
        // destroy and not when the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cached golfer, the callback manager and the JournalUltil helper are set up here,
        // before the view exists, because fragmentGettingStarted and the handlers use them.
        mCache = GolfHCPCache.getInstance();
        userInfo = mCache.getPreferences_Golfer();
        context = getActivity();
        gson = new Gson();
        super.onCreate(savedInstanceState);
        AppEventsLogger.activateApp(getActivity().getApplication());
        mCallbackManager = CallbackManager.Factory.create();
        // The same CallbackManager is handed to NewsFeedFragmentv3 through its static setter, and
        // onActivityResult here forwards results to it.
        NewsFeedFragmentv3.setCallbackManager(mCallbackManager);
        journalUltil = new JournalUltil(getActivity(), this);
        // Registered last, so that events delivered to the subscribers find journalUltil and
        // userInfo already set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            // Opens the flight scorecard view for the given score card and journal through
            // JournalUltil. Any exception is passed to the common handler.
            journalUltil.viewScorseCardFlight(journalScoreCard,journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
