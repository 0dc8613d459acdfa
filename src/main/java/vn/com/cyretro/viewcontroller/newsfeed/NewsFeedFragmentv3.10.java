package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventDeleteScore;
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
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.GetJournalGroupParameter;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

public class NewsFeedFragmentv3 extends BaseFragment
        implements INewsFeedAdapterv3, OnUpdateGolferInfoListener, IUpdateJournalData
        , FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener
        , JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed
        , IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener
        , IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore
        , SynVHandicapNotiViewHolder.ISyncVhandicap {


    List<BaseFeedItem> tmpBaseItemList;
    private List<Journal> journalList;
    private LeaderBoardEntity boardEntity;
    /**
     * Save last journal id has loadded
     */
    private long lastJournalIDLoaded;
    private Golfer userInfo;
    private List<BaseFeedItem> baseItemList;
    private boolean isAllowLoadMore;
    private JournalUltil journalUltil;
    private boolean isLoadingLeadBoard;
    private Group currentgroup;
    List<SuggestedGolfer> suggestedGolfer;
    HDCMobileService service;
    private ProgressDialog pDialog;
    HDCMobileService mobileService;
    private boolean isLoadingSuggestGolfer;
    private Golfer cacheGolfer;
    private boolean isSuccessLoadSuggestGolfer;
    /**
     * Save current display journal object
     */
    private Journal journal;
    private NewsFeedAdapterv2 mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private boolean isLoadingData;

    boolean isReloadData;
    /**
     * check is added or not
     */
    boolean isAdded;


    /**
     * Accepts a pending scorecard off the UI thread and then removes its card, plus a following
     * separator, from the feed.
     */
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
                if (new HDCMobileService().acceptScorecard(pendingScore, journalID).getStatus()
                        == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    // The accept request runs on this worker thread; the toast and all changes to
                    // baseItemList and the adapter are posted to the UI thread.
                    getActivity().runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.accept_successfully), false);
                        // The separator after the accepted card is removed before the card itself,
                        // so index position + 1 still points at it; removing the card first would
                        // shift the separator down to position.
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
                // Failures are only logged; no toast is shown and the card stays in the feed.
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * AsnycTask Xóa nhật ký cũ
     */
    private class NewsFeedDeleteJournalAsyncTask extends DeleteJournalAsyncTask {
        /**
         * Journal to remove from the feed once the server confirms the delete.
         */
        private final Journal journal;
        private ProgressDialog pDialog;

        private NewsFeedDeleteJournalAsyncTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... params) {
            ObjectResponse result = null;

            try {
                // Only a single parameter is handled; any other count leaves the result null, and
                // onPostExecute then just closes the dialog.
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
                // A dialog that already exists is cancelled and shown again rather than rebuilt.
                if (pDialog != null) {
                    pDialog.cancel();
                }

                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setCancelable(false);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setMessage(getString(R.string.deleting_message));
                    pDialog.setProgressStyle(R.style.CustomProgressBar);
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
                if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);

                        // The success toast is shown even when the feed is empty or no journal was
                        // given; only the event and the list update depend on these.
                        if (!baseItemList.isEmpty() && journal != null) {

                            EventBus.getDefault().post(new EventDeleteScore());
                            deleteJournalSuccess(journal);
                        }
                    } else if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                        // Needs the user's confirmation when the journal is referenced by an
                        // award. A new task is passed because an AsyncTask instance can be
                        // executed only once.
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
     * Loads one page of a group's newsfeed. A reload also refetches the group info and replaces
     * the feed; otherwise the page is appended.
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
            // Stays true until onPostExecute, which resets it even when the fragment is no longer
            // added.
            isLoadingData = true;
            tmpBaseItemList = new ArrayList<>();
            if (isReload) {
                // -1 makes the next page start from the beginning of the feed.
                lastJournalIDLoaded = -1;
            }
        }

        @Override
        protected Boolean doInBackground(GetJournalGroupParameter... params) {
            boolean result = false;
            try {
                HDCMobileService service = new HDCMobileService();
                GetJournalGroupParameter param = params[0];
                // On reload the feed is fetched only for a member of the group; for anyone else
                // list stays empty and the task reports false.
                if (isReload) {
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
                    // Each non-empty page gets a placeholder journal at its head, so it also
                    // yields feed items through getNewsFeedItem and ends up in journalList.
                    list.add(0, new Journal(-234234L));
                    for (Journal model : list) {
                        if (model != null) {
                            if (!GolfHCPCommon.isNullOrEmpty(model.getJournalContent())) {
                                journalUltil.buildJournalContentObject(model);
                            }
                        }
                    }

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
                // Views and lists are touched only while the fragment is still attached.
                if (isAdded()) {
                    if (result) {
                        if (isReload) {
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

                        // A true result means the page held at least one real journal plus the
                        // head placeholder, so the last entry is always a real journal and becomes
                        // the paging cursor.
                        Journal item = list.get(list.size() - 1);
                        if (item != null) {
                            lastJournalIDLoaded = item.getJournalID();
                        }
                        // The threshold counts feed items, not journals, and includes the
                        // placeholder's items, so a page can hold fewer than 10 journals and still
                        // allow loading more.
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
                isLoadingData = false;
                // The refresh spinner is stopped whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Loads up to 10 suggested golfers and, with the other loads, triggers the feed build.
     */
    private class LoadSuggestGolferTask extends AsyncTask<String, Void, Boolean> {

        boolean isReload;

        LoadSuggestGolferTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A cancelled task returns null; AsyncTask then calls onCancelled instead of
                // onPostExecute.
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
            // Also returns true after an exception, so the load counts as done and the build can
            // proceed with whatever suggestedGolfer holds.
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
                    // Clearing the loading flag before the check lets isLoadAllTaskSuccess see
                    // this load as finished.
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
                // golferID is only checked for emptiness; the request itself uses
                // userInfo.getGolferID().
                if (TextUtils.isEmpty(golferID)) {
                    return;
                }

                if (GolfHCPCommon.checkConnection(mActivity)) {
                    suggestedGolfer = new ArrayList<>();
                    suggestedGolfer = mobileService.getSuggestFriends(userInfo.getGolferID(), 10);
                    // An empty result leaves isLoadingSuggestGolfer set, so this load never counts
                    // as finished.
                    if (suggestedGolfer.size() > 0) {
                        isSuccessLoadSuggestGolfer = true;
                        isLoadingSuggestGolfer = false;
                        if (isLoadAllTaskSuccess()) {
                            // buildDataDisplay updates views, so it is posted to the UI thread.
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
         * Hides the keyboard before opening the link in a popup web view; an empty url is ignored.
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
     * Fetches the newsfeed leaderboard and triggers the feed build once all loads are done.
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
                if (!GolfHCPCommon.checkConnection(mActivity)) {
                    return false;
                }
                // boardEntity is written on the background thread and read later when the feed is
                // built.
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
                    // Like the suggestion load, this flag is cleared before the all-loads check so
                    // the check counts this load as done.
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
}
