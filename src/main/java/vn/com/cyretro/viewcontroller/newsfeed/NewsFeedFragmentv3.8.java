package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.event.EventCountScorecard;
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
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3,
        OnUpdateGolferInfoListener, IUpdateJournalData, FitterNewFeedFragment.OnSortListener,
        IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener,
        ITournamentListener, IRefeshNewsfeed, IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener,
        IChartsListener, IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore,
        SynVHandicapNotiViewHolder.ISyncVhandicap {

    HDCMobileService mobileService;

    HDCMobileService service;
    /**
     * The page index is incremented after each page loaded by either paging task. pageCount holds
     * the last page count reported.
     */
    private int paddingIndex;
    private int pageCount;

    private boolean isLoadingData;

    private boolean isSuccessLoadNewFeed;

    private String changelog;

    private LoadNewFeedTask loadNewFeedTask;

    private Journal journal;

    /**
     * Cursor for journal paging. A value of -1 starts from the beginning of the feed.
     */
    private long lastJournalIDLoaded;

    private GolfHCPEnum.NewFeedType mNewFeedType;

    List<Journal> tmpJournalList;

    private LinearLayout lnTryAgain;

    private Golfer userInfo;

    private Golfer cacheGolfer;

    private boolean isLoadPublicJournal;
    private GolfHCPCache mCache;

    private JournalUltil journalUltil;

    private boolean isLoadingSuggestGolfer;

    private boolean isLoadingLeadBoard;

    private FeedSyncVhandicapItem feedsyncVhandicap;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ProgressDialog pDialog;

    private List<MarkerScoreCard> mMarkerScoreCardList;

    /**
     * Danh sach tag journal
     */
    private List<TagJournal> mTagJournalList;

    private TagJournalAdapter mTagJournalAdapter;

    private boolean isLoadMoreAllMarker;

    private boolean isLoadMoreTagJournal;

    private FriendGolferAdapter mFriendGolferAdapter;

    List<BaseFeedItem> tmpBaseItemList;

    /**
     * params[0] is the API request. Without it nothing is fetched, and the result depends on
     * tmpJournalList as it stands. isReload is passed on to buildDataDisplay.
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
                if (isCancelled()) {
                    // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task,
                    // so this null never reaches the unboxing of isSuccess.
                    return null;
                }
                Log.e("LoadNewFeedTask", "doInBackground " + (Calendar.getInstance().getTimeInMillis() - startTime));
                // The timer is restarted here, so the onPostExecute log measures only the
                // background work.
                startTime = Calendar.getInstance().getTimeInMillis();
                if (params.length > 0) {

                    String apiRequest = params[0];
                    Log.e("lastJournalIDLoaded", "" + lastJournalIDLoaded);

                    if (!isLoadPublicJournal) {
                        // Pages hold 10 journals, and a cursor of -1 starts from the beginning of
                        // the feed. A null list means the request failed.
                        tmpJournalList = mobileService.getJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10);
                        if (tmpJournalList == null) {
                            return false;
                        }
                        // With fewer than 10 friend journals, the feed switches to PUBLIC and the
                        // cursor resets to -1, so the top-up request starts the public feed from
                        // its beginning and asks only for the shortfall. For example, 7 friend
                        // items lead to a request for 3 public ones. The switch stays in
                        // mNewFeedType, so later pages continue from the public feed.
                        if (tmpJournalList.size() < 10) {
                            if (mNewFeedType == GolfHCPEnum.NewFeedType.FRIEND) {
                                lastJournalIDLoaded = -1;
                                mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                            }
                            List<Journal> journals = mobileService.getJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10 - tmpJournalList.size());
                            tmpJournalList.addAll(journals);
                        }
                    } else {
                        tmpJournalList = mobileService.getAllPublicJournal(mNewFeedType, apiRequest, lastJournalIDLoaded, 10);
                        // The public path always leaves the feed type at PUBLIC for later pages.
                        mNewFeedType = GolfHCPEnum.NewFeedType.PUBLIC;
                    }

                    //lay sync vHandicap
                    ObjectResult result = mobileService.getCountAndGetSinglePendingScorecard();
                    // Only a VALUE_TRUE result replaces feedsyncVhandicap. Otherwise the item from
                    // the previous load is kept. The count is posted on EventBus from this
                    // background thread.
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

            // An empty list counts as failure, so onPostExecute takes the retry branch. An
            // exception after the journal fetch still reaches here, so journals already fetched
            // are reported as success.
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

                if (isCancelled()) {
                    return;
                }

                if (isSuccess) {
                    isSuccessLoadNewFeed = true;

                    // Content objects are built only for non-null journals with non-empty content.
                    for (int i = 0; i < tmpJournalList.size(); i++) {
                        Journal item = tmpJournalList.get(i);
                        if (item != null
                                && !GolfHCPCommon.isNullOrEmpty(item.getJournalContent()))
                            journalUltil.buildJournalContentObject(item);
                    }

                    // The display is built only when isLoadAllTaskSuccess returns true, and
                    // cacheGolfer must be non-null by then.
                    if (isLoadAllTaskSuccess()) {
                        buildDataDisplay(isReload, cacheGolfer.getGolferID());
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Failure is handled only once a golfer is known. The try-again row appears
                    // only when there is no connection.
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
     * Runs on a plain thread. It resets the journal and feed item lists before loading the current
     * golfer, then starts the journal load on the UI thread.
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
                tmpJournalList = new ArrayList<>();
                tmpBaseItemList = new ArrayList<>();//reset danh sach
                isLoadingData = true;
                // A reload resets the cursor to -1 and takes the feed type from the cached
                // preference. Only PUBLIC and FRIEND change isLoadPublicJournal, and any other
                // type leaves it as it was.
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
                // The first golfer returned is cached and becomes userInfo. An empty or null list
                // keeps the previous userInfo.
                List<Golfer> listGolfer = mobileService.getCurrentGolfer();
                if (listGolfer != null && listGolfer.size() > 0) {
                    mCache.setPreferences_Golfer(listGolfer.get(0));
                    userInfo = listGolfer.get(0);
                }
                isLoadingData = false;
                Log.e("FetchNewsFeedAsync", "onPostExecute " + (Calendar.getInstance().getTimeInMillis() - startTime));
                if (userInfo != null) {
                    String currentGolferID = userInfo.getGolferID();
                    try {
                        if (!GolfHCPCommon.checkConnection(mActivity)) {
                            Log.e("nvdong", "FetchNewsFeedAsync");
                            lnTryAgain.setVisibility(View.VISIBLE);
                        } else {
                            // A running LoadNewFeedTask is cancelled before the new load starts,
                            // so its results cannot be merged into the lists reset above.
                            if (loadNewFeedTask != null) {
                                if (loadNewFeedTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    loadNewFeedTask.cancel(true);
                                }
                            }
                            getActivity().runOnUiThread(() -> {
                                LoadNewFeedTask1 task = new LoadNewFeedTask1(isReload, currentGolferID);
                                task.start();
                            });
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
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
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<MarkerScoreCard>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is kept in the field and created only when none exists.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(R.style.CustomProgressBar);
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
                // params holds a string followed by three integers. A value that does not parse
                // throws and is caught, and the task returns null.
                MarkerScoreCardPaging getData = mobileService.GetAllMarkerScoreCardPaging(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), Integer.valueOf(params[3]));
                if (getData != null) {
                    // The page index advances only when the server reports at least one page.
                    // paddingIndex and pageCount are shared with GetTagJournalPaging.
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
                    pDialog.setProgressStyle(R.style.CustomProgressBar);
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
                // The second parameter is parsed as a long, and the last three as integers.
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

        /**
         * Fetches the store page and returns the changelog only when the online version is newer
         * than the installed one. Otherwise it returns an empty string.
         */
        private final String url1;

        NewestVersion(String url1) {
            this.url1 = url1;
        }

        protected String doInBackground(String... params) {

            try {
                String lang;
                // The page is requested in Vietnamese when no golfer is cached or the golfer's app
                // language is Vietnamese, and in English otherwise.
                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != (GolfHCPCache.getInstance().getPreferences_Golfer() != null
                        ? GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()
                        : GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue())) {
                    lang = "en";
                } else {
                    lang = "vi";
                }
                String newVersion = "";
                // url1 must already carry a query string, because the language is appended with
                // "&hl=".
                Document doc = Jsoup.connect(url1 + "&hl=" + lang).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                Elements element = doc.body().getElementsByClass("hAyfc");
                if (element.size() > 3) {//phan tu thu 3 trong danh sach nay se chua thong tin phien ban moi nhat
                    newVersion = element.get(3).child(1).child(0).child(0).ownText();
                }
                String cVersionName = GolfHCPCommon.getAppVersionName(getActivity());
                if (!TextUtils.isEmpty(newVersion)) {
                    // Both version names must parse as a float, such as "2.5". A name like "1.2.3"
                    // throws, and the task then yields an empty string.
                    float NewVersion = Float.parseFloat(newVersion);
                    float ctVersion = Float.parseFloat(cVersionName);
                    if (ctVersion < NewVersion) {
                        String changeLog = "";
                        Document doc_changlog = Jsoup.connect(url1 + "&hl=" + lang).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                        Elements lst_Class = doc_changlog.body().getElementsByClass("DWPxHb");
                        // This needs at least two matching elements, otherwise the exception
                        // yields an empty string. toString keeps the element's HTML markup in the
                        // changelog.
                        Element span_Element = lst_Class.get(1).child(0);
                        changeLog = span_Element.toString();
                        return changeLog;
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            try {
                if (!TextUtils.isEmpty(onlineVersion)) {
                    // An empty result leaves the previous changelog unchanged.
                    changelog = onlineVersion;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    }

}
