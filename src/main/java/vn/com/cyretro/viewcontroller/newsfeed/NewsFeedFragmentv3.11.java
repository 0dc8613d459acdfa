package vn.com.cyretro.viewcontroller.newsfeed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.event.EventCountScorecard;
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
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ListVerifyScorecard;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.ScorecardReview;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener, IUpdateJournalData,
        FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener,
        JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed,
        IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener,
        IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore,
        SynVHandicapNotiViewHolder.ISyncVhandicap {

    private GolfHCPEnum.NewFeedType mNewFeedType;
    private NewsFeedAdapterv2 mAdapter;
    private GolfHCPCache mCache;
    private List<BaseFeedItem> baseItemList;
    private boolean isLoadingData;
    private boolean isSuccessLoadNewFeed;
    private boolean isLoadingLeadBoard;
    private boolean isLoadingSuggestGolfer;
    private boolean isLoadPublicJournal;
    private Golfer userInfo;
    List<Journal> tmpJournalList;
    List<BaseFeedItem> tmpBaseItemList;
    private long lastJournalIDLoaded;
    private LoadNewFeedTask loadNewFeedTask;
    HDCMobileService mobileService;
    HDCMobileService service;
    private Golfer cacheGolfer;
    private LinearLayout lnTryAgain;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListVerifyScorecard verifyScorecard;
    private FeedSyncVhandicapItem feedsyncVhandicap;
    private Journal journal;
    private JournalUltil journalUltil;

    /**
     * Loads one page of journals plus the scorecard data on a plain thread, then applies the
     * result on the UI thread. It writes fragment fields from the worker thread.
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
                        // Switching to PUBLIC resets the cursor to -1 so the public query starts
                        // from the newest journal. The feed type stays PUBLIC, so later pages keep
                        // loading public journals.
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
                // Both the pending-scorecard count and the review list are fetched with every
                // page, including load-more pages.
                ObjectResult objectResulResponse = mobileService.getCountAndGetSinglePendingScorecard();
                ObjectListResult<PendingScoreCard> pendingScores = mobileService.getScorecardReview();

                // The payload is parsed only when the server flags success. Other listeners get
                // the count through EventCountScorecard.
                if (objectResulResponse != null && objectResulResponse.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    String data = objectResulResponse.getData();
                    // The payload carries ISO-8601 dates, so the shared Gson built for that format
                    // is used.
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    SyncVhandicap syncVhandicap = gson.fromJson(data, SyncVhandicap.class);
                    List<PendingScoreCard> pendingScorecard = syncVhandicap.getPendingScorecard();
                    feedsyncVhandicap = new FeedSyncVhandicapItem(pendingScorecard);
                    feedsyncVhandicap.countSync = syncVhandicap.getCount();
                    EventBus.getDefault().post(new EventCountScorecard(syncVhandicap.getCount()));
                }

                List<PendingScoreCard> listScorecardReview;
                // verifyScorecard is always replaced, with an empty list when the server returns
                // none, so an old review list is never shown again.
                List<ScorecardReview> scorecard = new ArrayList<>();
                if (pendingScores != null && pendingScores.getData() != null && pendingScores.getData().size() > 0) {
                    listScorecardReview = pendingScores.getData();
                    if (listScorecardReview != null && listScorecardReview.size() > 0) {
                        for (PendingScoreCard p : listScorecardReview) {
                            scorecard.add(new ScorecardReview(p));
                        }
                    }
                    verifyScorecard = new ListVerifyScorecard(scorecard);
                } else {
                    scorecard.clear();
                    verifyScorecard = new ListVerifyScorecard(scorecard);
                }
                getCountTournament();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // This is computed on the worker thread, after any exception, so a failed or partial
            // load still reaches the UI step below.
            final boolean aBoolean = tmpJournalList != null && tmpJournalList.size() > 0;
            // When the fragment is detached, getActivity() is null and the loaded page is dropped
            // without touching the views.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("LoadNewFeedTask", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));

                            if (aBoolean) {
                                isSuccessLoadNewFeed = true;
                                // Only journals with non-empty content get a parsed content
                                // object. Others are passed to buildDataDisplay as they are.
                                for (int i = 0; i < tmpJournalList.size(); i++) {
                                    Journal journalItem = tmpJournalList.get(i);
                                    if (journalItem != null && !GolfHCPCommon.isNullOrEmpty(journalItem.getJournalContent())) {
                                        journalUltil.buildJournalContentObject(journalItem);
                                    }
                                }

                                // The list is rebuilt only once isLoadAllTaskSuccess() reports
                                // that every parallel load has finished, so a partial feed is not
                                // drawn.
                                if (isLoadAllTaskSuccess()) {
                                    buildDataDisplay(isReload, cacheGolfer.getGolferID());
                                }
                                mSwipeRefreshLayout.setRefreshing(false);

                            } else {
                                // With no journals and a known user, the try-again view is shown
                                // only when the device is offline. The spinner is stopped either
                                // way.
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
                            // The refresh spinner is stopped on failure so it does not keep
                            // spinning.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Makes sure the current golfer is known, then starts the page load. On reload it also
     * refreshes suggestions and the leaderboard.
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
                // The temporary lists are replaced before each fetch so a new page never mixes
                // with the previous one.
                tmpJournalList = new ArrayList<>();
                tmpBaseItemList = new ArrayList<>();
                isLoadingData = true;
                // A reload restarts paging from -1 and takes the feed type the user chose. Other
                // types leave isLoadPublicJournal unchanged.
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
            // The golfer is fetched only when it is not already known. The first returned golfer
            // is cached in preferences and used as the current user.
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

            // This always returns true unless cancelled, so the try-again view is hidden after
            // every completed run.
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
                        // A running page load is cancelled first so two loads do not write the
                        // shared temporary lists at once.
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
            // Suggestions and the leaderboard are refreshed only on reload, only for a known user,
            // and only when their flags are set.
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
     * Joins or leaves a play schedule. On success it reloads that schedule's info for the row at
     * position.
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
            // Each task creates its own service instance.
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
                // aBoolean is true only when result is non-null. A value of 1 is treated as
                // success.
                if (aBoolean && result.getValue() == 1) {
                    new GetScheduleInfoAsync(playScheduleID, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Fetches a play schedule's players and slots and copies them into the feed row at position.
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
                    // The body runs at most once. At the first FeedContentItem it updates the item
                    // at position, not b, and returns. A list with no FeedContentItem updates
                    // nothing.
                    for (BaseFeedItem b :
                            baseItemList) {
                        if (b instanceof FeedContentItem) {
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setListGolfer(result.getData().getListGolfer());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setJoinPlaySchedule(result.getData().isJoinPlaySchedule());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setMissingSlot(result.getData().getMissingSlot());
                            ((FeedContentItem) baseItemList.get(position)).journal.getJournalContentObject().getPlayScheduleContent().setNumberPlayer(result.getData().getNumberPlayer());
                            // Only the changed row is redrawn.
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
