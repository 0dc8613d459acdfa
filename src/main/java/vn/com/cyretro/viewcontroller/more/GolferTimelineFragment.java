/*
 * Shows one golfer's timeline: a profile header, statistics, photos, a quick-post box on the
 * user's own timeline, and the golfer's journals, with more journals loaded as the list scrolls.
 * On a reload, GetGolferTimelineDataTask fetches the golfer, statistics (unless they are already
 * held), photos and the first page of journals in the background. It builds the journal rows in a
 * private list and then replaces baseItemList on the main thread. A load-more call adds only the
 * next page of journals, using lastJournalIDLoaded as its cursor. The isLoadingData flag stops
 * requests from overlapping. Header and feed callbacks either open other screens or run friend,
 * block, delete and hide tasks, most of which reload the timeline when they succeed.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.asynctask.UnfriendAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.RequestArchievementGolfer;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.more.chart.fragment.StatisticArchieveActivity;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWritePostTimelineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedStatisticTimelineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.HeaderTimelineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ImageTimelineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;

/**
 * Timeline của một golfer: thông tin cá nhân (ảnh bìa, ảnh đại diện, handicap, bạn bè), thống kê điểm,
 * ô viết bài nhanh (chỉ trên timeline của chính mình) và các bài viết của golfer, tải thêm khi cuộn xuống.
 */
public class GolferTimelineFragment extends BaseFragment implements IUpdateJournalData, INewsFeedAdapterv3,
        IHeaderTimelineListener {

    /**
     * Argument key for the timeline owner's ID. onCreate reads it back into golferID.
     */
    private static final String KEY_GOLFER_ID = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GolferID";
    /**
     * Optional argument key. When the caller supplies statistics under it, the first reload skips
     * the four requests in loadDataArchievement.
     */
    private static final String KEY_DATA_ARCHIEVEMENT = "vn.com.cyretro.golfhcp.GolferTimelineFragment.DataArchievement";
    /**
     * Passed to the host activity's startActivityForResult, so the write-post result goes to that
     * activity rather than to this fragment.
     */
    private static final int REQUEST_CODE_WRITE_POST = 39000;
    /**
     * Số bài viết mỗi lần tải
     */
    private static final int GET_NUMBER_OF_NEWSFEED = 10;
    /**
     * Photos are always requested from offset 0 during a reload. This screen never asks for a
     * later page of photos.
     */
    private static final int GET_NUMBER_OF_PHOTOS = 20;

    /**
     * Timeline đang mở gần nhất (ô viết bài nhanh gọi vào để mở màn hình viết bài)
     */
    public static Fragment mGolferTimelineFragment;

    /**
     * Null blocks every load, because getTimelineData starts no task without an ID.
     */
    private String golferID;
    /**
     * Set only by a successful reload, so it is null until the first profile arrives.
     * onActionClickListener ignores clicks while it is null.
     */
    private Golfer timelineGolfer;
    /**
     * The golfer stored in GolfHCPCache preferences, read once during view setup. isMyTimeline
     * compares its ID with golferID.
     */
    private Golfer cacheGolfer;
    /**
     * Once set, either from the arguments or by the first reload, it is never cleared. Later
     * reloads reuse the same statistics instead of asking again.
     */
    private DataArchievement dataArchievement;
    private JournalUltil journalUltil;
    private NewsFeedAdapterv2 mAdapter;
    /**
     * This same list object is handed to the adapter. It must therefore be changed in place and
     * only on the main thread, each time followed by a notify call.
     */
    private final List<BaseFeedItem> baseItemList = new ArrayList<>();
    private RecyclerView rvNewsfeed;
    private SwipeRefreshLayout mSwipeLayout;
    private LinearLayout lnNoData;
    /**
     * Journal ID of the last journal in the newest page, sent as the cursor for the next page. A
     * reload resets it to -1, the value the first page is requested with.
     */
    private long lastJournalIDLoaded = -1;
    /**
     * True from a task's onPreExecute until its onPostExecute. While it is true, both
     * pull-to-refresh and load-more requests are dropped.
     */
    private boolean isLoadingData;
    /**
     * Turned off once a page returns fewer than GET_NUMBER_OF_NEWSFEED journals, which ends scroll
     * loading until the next reload sets it again.
     */
    private boolean isAllowLoadMore = true;

    /**
     * Only the ID is stored here. The statistics key is added by the two-argument factory into the
     * same Bundle.
     */
    public static GolferTimelineFragment newInstance(String golferID) {
        GolferTimelineFragment fragment = new GolferTimelineFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GOLFER_ID, golferID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param dataArchievement số liệu thống kê đã có sẵn (không phải tải lại)
     */
    public static GolferTimelineFragment newInstance(String golferID, DataArchievement dataArchievement) {
        // Builds through the one-argument factory first, so getArguments() is already non-null
        // when the statistics are added.
        GolferTimelineFragment fragment = newInstance(golferID);
        fragment.getArguments().putSerializable(KEY_DATA_ARCHIEVEMENT, dataArchievement);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_golfer_timeline;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. Any exception goes to handleException and the
        // fragment carries on with whatever fields were set.
        try {
            if (getArguments() != null) {
                golferID = getArguments().getString(KEY_GOLFER_ID);
                dataArchievement = (DataArchievement) getArguments().getSerializable(KEY_DATA_ARCHIEVEMENT);
            }
            journalUltil = new JournalUltil(getActivity(), this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
        // Stores this fragment in the static field that the quick-post row uses to reach
        // handleNewPostNewsFeed.
        mGolferTimelineFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on resume. If another timeline took the static field, the visible one
        // takes it back.
        mGolferTimelineFragment = this;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            rvNewsfeed = view.findViewById(R.id.rvNewsfeed);
            mSwipeLayout = view.findViewById(R.id.mSwipeLayout);
            lnNoData = view.findViewById(R.id.lnNoData);
            // The empty view stays hidden until a load fails, or the device is offline, while no
            // rows are shown.
            lnNoData.setVisibility(View.GONE);
            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeLayout);
            cacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

            rvNewsfeed.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The adapter receives baseItemList itself, not a copy, so every change below must be
            // followed by a notify call.
            mAdapter = new NewsFeedAdapterv2(getActivity(), baseItemList, rvNewsfeed, cacheGolfer);
            mAdapter.setIsGolferTimeline(true);
            mAdapter.setNewsFeedAdapterListener(this);
            mAdapter.setHeaderTimelineListener(this);
            rvNewsfeed.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(() -> {
                // Ignored while a load is running or after a short page. Otherwise a ProgressItem
                // is appended as the bottom row before the next page is requested.
                if (isAllowLoadMore && !isLoadingData) {
                    baseItemList.add(new ProgressItem());
                    // The insert notification is posted to the RecyclerView's queue rather than
                    // sent from inside this callback. This keeps it outside any scroll or layout
                    // pass that may be in progress.
                    rvNewsfeed.post(() -> {
                        try {
                            mAdapter.notifyItemInserted(baseItemList.size() - 1);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                    // When the device is offline, getTimelineData removes this progress row again
                    // through removeLoadingBottom.
                    getTimelineData(false);
                }
            });
            // A pull made while a load is already running starts nothing. The running task's
            // onPostExecute then turns off the spinner.
            mSwipeLayout.setOnRefreshListener(() -> getTimelineData(true));
            // The first load runs from the swipe layout's queue. The spinner is switched on first
            // and stays on until onPostExecute or the offline branch turns it off.
            mSwipeLayout.post(() -> {
                try {
                    mSwipeLayout.setRefreshing(true);
                    getTimelineData(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Compares IDs without regard to case. It returns false when either ID is missing, which hides
     * the edit buttons and the quick-post row.
     */
    private boolean isMyTimeline() {
        return cacheGolfer != null && golferID != null && golferID.equalsIgnoreCase(cacheGolfer.getGolferID());
    }

    /**
     * Gọi service lấy thông tin golfer và bài viết; isReload: tải lại từ đầu
     */
    private void getTimelineData(boolean isReload) {
        // Every failure path still stops the spinner and removes the bottom progress row, so the
        // list does not stay in a loading state.
        try {
            if (GolfHCPCommon.checkConnection(getActivity())) {
                if (!isLoadingData && golferID != null) {
                    if (isReload) {
                        // A reload always starts from the first page, whatever has already been
                        // loaded.
                        lastJournalIDLoaded = -1;
                    }
                    // The task keeps its own copy of the cursor. Its onPostExecute moves
                    // lastJournalIDLoaded forward only after a successful load.
                    new GetGolferTimelineDataTask(isReload, lastJournalIDLoaded).execute();
                }
            } else {
                // Offline: the spinner and progress row are cleared, and the empty view appears
                // only if nothing was shown before.
                mSwipeLayout.setRefreshing(false);
                removeLoadingBottom();
                if (baseItemList.isEmpty()) {
                    lnNoData.setVisibility(View.VISIBLE);
                }
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads one timeline page in the background and applies it on the main thread. A reload also
     * brings the profile, statistics and photos.
     */
    private class GetGolferTimelineDataTask extends AsyncTask<Void, Void, Boolean> {
        private final boolean isReload;
        private final long lastJournalID;
        private Golfer golfer;
        private List<PhotoContent> photos;
        private List<Journal> journals;
        /**
         * Journal rows are collected here off the main thread. baseItemList, which the adapter
         * reads, is not touched until onPostExecute.
         */
        private final List<BaseFeedItem> items = new ArrayList<>();

        GetGolferTimelineDataTask(boolean isReload, long lastJournalID) {
            this.isReload = isReload;
            this.lastJournalID = lastJournalID;
        }

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before the background work starts, the same thread as
            // the check in getTimelineData, so a second task cannot start in between.
            isLoadingData = true;
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Only a reload asks for the golfer, statistics and photos. A load-more request
                // only fetches journals.
                if (isReload) {
                    golfer = service.getGolferByID(golferID);
                    // Without a golfer, the whole reload fails and no journals are requested.
                    if (golfer == null) {
                        return false;
                    }
                    // Statistics are requested at most once per fragment, because
                    // loadDataArchievement never returns null.
                    if (dataArchievement == null) {
                        dataArchievement = loadDataArchievement(service);
                    }
                    photos = service.getImageByGolferID(golferID, 0, GET_NUMBER_OF_PHOTOS);
                }
                journals = service.getJournalTimeline(golferID, lastJournalID, GET_NUMBER_OF_NEWSFEED);
                if (journals != null) {
                    // First pass: builds the content object for every journal whose content is not
                    // empty, before any rows are created.
                    for (Journal journal : journals) {
                        if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                            journalUltil.buildJournalContentObject(journal);
                        }
                    }
                    // Second pass: each journal that yields rows gets a separator after them, and
                    // a journal with no rows adds nothing. For example, with three journals where
                    // the second yields no rows, the result is rows of journal 1, a separator,
                    // rows of journal 3, a separator.
                    for (Journal journal : journals) {
                        if (journal != null) {
                            List<BaseFeedItem> journalItems = journalUltil.createNewsFeedItem(journal, cacheGolfer);
                            if (!journalItems.isEmpty()) {
                                items.addAll(journalItems);
                                items.add(new FeedSeparatorItem());
                            }
                        }
                    }
                }
                // Also true when the journal list is null. onPostExecute then sees no journals and
                // stops further load-more requests.
                return true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                // Cleared before the isAdded check, so a task that finishes after the fragment is
                // detached does not leave loading blocked.
                isLoadingData = false;
                if (!isAdded()) {
                    return;
                }
                mSwipeLayout.setRefreshing(false);
                removeLoadingBottom();
                // On failure the rows already shown are kept. The empty view appears only when the
                // list has nothing in it.
                if (!success) {
                    if (baseItemList.isEmpty()) {
                        lnNoData.setVisibility(View.VISIBLE);
                    }
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                    return;
                }
                lnNoData.setVisibility(View.GONE);
                // A reload replaces everything with the profile rows followed by the new journal
                // rows. A load-more appends after the rows already there.
                if (isReload) {
                    timelineGolfer = golfer;
                    baseItemList.clear();
                    baseItemList.addAll(createProfileItems(golfer, photos));
                }
                baseItemList.addAll(items);
                if (journals != null && !journals.isEmpty()) {
                    // For example, if a page's journals have IDs 90 down to 81, the cursor becomes
                    // 81, which is sent with the next request.
                    lastJournalIDLoaded = journals.get(journals.size() - 1).getJournalID();
                }
                // Worked examples: 10 journals returned keeps loading on, 7 turns it off, and a
                // null list turns it off as well.
                isAllowLoadMore = journals != null && journals.size() >= GET_NUMBER_OF_NEWSFEED;
                // A full data-set notification is used because a reload may have replaced every
                // row.
                mAdapter.notifyDataSetChanged();
                mAdapter.setLoaded();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Số liệu thống kê 5 trận gần nhất (18 hố) cho phần thống kê trên timeline
     */
    private DataArchievement loadDataArchievement(HDCMobileService service) {
        // One request is made per chart type, each for five matches of 18 holes for this golfer.
        // The results are merged into this single object.
        DataArchievement data = new DataArchievement();
        int[] chartTypes = {GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(),
                GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue()};
        for (int chartType : chartTypes) {
            try {
                ObjectResultEntity<DataArchievement> result = service.getDataArchievementGolfer(new RequestArchievementGolfer(chartType,
                        GolfHCPEnum.StatisticFilterType.Five_matches.getValue(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), golferID));
                // A chart whose request fails or returns no data is skipped, and only its part of
                // the object stays unset. For example, if the par-average request fails, scores,
                // score distribution and putts are still filled in.
                if (result == null || !ObjectResultEntity.isSuccess(result) || result.getData() == null) {
                    continue;
                }
                DataArchievement part = result.getData();
                if (chartType == GolfHCPEnum.TypeChartStatistic.SCORE.getValue()) {
                    data.setScores(part.getScores());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue()) {
                    data.setScoreDistribution(part.getScoreDistribution());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue()) {
                    data.setParAverages(part.getParAverages());
                } else {
                    // With only four chart types in the array, this final branch receives the
                    // PUT_PER_HOLE result.
                    data.setPuttsPerHole(part.getPuttsPerHole());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        return data;
    }

    /**
     * Các dòng đầu timeline: thông tin golfer, thống kê, ảnh, ô viết bài (timeline của mình)
     */
    private List<BaseFeedItem> createProfileItems(Golfer golfer, List<PhotoContent> photos) {
        // Example: another golfer's timeline, not blocked, with no photos, gives four rows:
        // header, separator, statistics, separator.
        List<BaseFeedItem> items = new ArrayList<>();
        HeaderTimelineItem headerItem = new HeaderTimelineItem();
        headerItem.golfer = golfer;
        boolean isMine = isMyTimeline();
        // The avatar and cover edit buttons appear only on the user's own timeline.
        headerItem.editAvatarVisibility = isMine ? View.VISIBLE : View.GONE;
        headerItem.editCoverVisibility = isMine ? View.VISIBLE : View.GONE;
        // The reminder container and its separator are always hidden on this screen.
        headerItem.containerRemindVisibility = View.GONE;
        headerItem.separatorRemindVisibility = View.GONE;
        items.add(headerItem);
        items.add(new FeedSeparatorItem());
        // A blocked golfer's timeline has no statistics block.
        if (!golfer.isBlocked()) {
            FeedStatisticTimelineItem statisticItem = new FeedStatisticTimelineItem(true);
            statisticItem.setDataArchievement(dataArchievement);
            items.add(statisticItem);
            items.add(new FeedSeparatorItem());
        }
        // The photo strip and its separator are added only when at least one photo came back.
        if (photos != null && !photos.isEmpty()) {
            ImageTimelineItem imageItem = new ImageTimelineItem();
            imageItem.listPhoto = photos;
            imageItem.setGolferView(golferID);
            imageItem.setMyGolferId(cacheGolfer.getGolferID());
            items.add(imageItem);
            items.add(new FeedSeparatorItem());
        }
        // The quick-post row is added last among the profile rows, so it sits just above the first
        // journal.
        if (isMine) {
            items.add(new FeedQuickWritePostTimelineItem(cacheGolfer));
            items.add(new FeedSeparatorItem());
        }
        return items;
    }

    private void removeLoadingBottom() {
        // Removes the bottom row only when its feed type equals 4. A bottom row of any other type
        // is left in place, so calling this when no progress row is there does no harm.
        if (!baseItemList.isEmpty() && baseItemList.get(baseItemList.size() - 1).getFeedItemType() == 4) {
            baseItemList.remove(baseItemList.size() - 1);
            // After the removal, the new list size equals the index of the row just removed.
            mAdapter.notifyItemRemoved(baseItemList.size());
        }
    }

    /**
     * Mở màn hình viết bài mới trên timeline của mình
     */
    public void handleNewPostNewsFeed(News news, boolean isShowKeyboard) {
        try {
            // The write-post screen is opened with the "NewsFeed" key, the keyboard flag and the
            // news object passed through as extras.
            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
            intent.putExtra("IS_SHOWKEYBOARD", isShowKeyboard);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news", news);
            getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            // Registers this fragment as the static listener, so that a successful post reaches
            // onInsertJournalSuccess here.
            FragmentWritePost.listenerUpdateJournalData = this;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // region IUpdateJournalData

    @Override
    public void onInsertJournalSuccess() {
        // After a new post, the timeline reloads from the first page instead of inserting the row
        // locally.
        getTimelineData(true);
    }

    @Override
    public void updateJournalData(Journal journal, int pos) {
        try {
            // Skipped when the fragment is detached. Otherwise the journal's rows are rebuilt and
            // journalUltil updates baseItemList and the adapter.
            if (isAdded()) {
                List<BaseFeedItem> itemList = journalUltil.createNewsFeedItem(journal, cacheGolfer);
                journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, itemList, mAdapter);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteJournalSuccess(Journal journal, int pos) {
        deleteJournalSuccess(journal);
    }

    private void deleteJournalSuccess(Journal journal) {
        try {
            // Shared by delete, hide and the IUpdateJournalData callback. It rebuilds the
            // journal's rows and hands them, with the list and adapter, to journalUltil for the
            // removal.
            List<BaseFeedItem> itemList = journalUltil.createNewsFeedItem(journal, cacheGolfer);
            journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, itemList, mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    // endregion

    // region IHeaderTimelineListener

    @Override
    public void onQRCode() {
        try {
            pushFragment(new QRCodeManagerFragment());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum actionEnum) {
        try {
            // Profile actions do nothing until a reload has set timelineGolfer.
            if (timelineGolfer == null) {
                return;
            }
            switch (actionEnum) {
                case PROFILE_ACTION_ABOUT:
                    pushFragment(NewGolferAboutFragment.newInstance(timelineGolfer));
                    break;
                case PROFILE_INTRODUCE:
                    pushFragment(IntroduceYourselfFragment.newInstance(timelineGolfer));
                    break;
                case PROFILE_ACTION_FRIENDS:
                    pushFragment(FriendsFragmentV2.newInstance(timelineGolfer, false, null));
                    break;
                case PROFILE_HANDICAP:
                case PROFILE_HANDICAP_USGA:
                case PROFILE_ACTION_VIEW_HANDICAP:
                    pushFragment(MyHandicapFragment.newInstance(timelineGolfer));
                    break;
                case PROFILE_ACTION_SCORES:
                case PROFILE_MATCHES:
                    gotoScoreFragment();
                    break;
                case PROFILE_ACTION_ADD_FRIENDS:
                    // The add-friend button toggles: when the golfer is already a friend, it
                    // unfriends instead.
                    if (timelineGolfer.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                        unfriend();
                    } else {
                        addFriend();
                    }
                    break;
                case PROFILE_ACTION_UNBLOCK:
                    new GolferActionTask(GolferActionTask.UNBLOCK).execute();
                    break;
                case PROFILE_ACTION_UNFRIEND:
                    unfriend();
                    break;
                case PROFILE_ACTION_AVATAR:
                    if (!TextUtils.isEmpty(timelineGolfer.getAvatarURL())) {
                        // The avatar is opened at a 720 by 720 crop size. Nothing happens when the
                        // golfer has no avatar URL.
                        startActivity(ViewImageActivity.newInstance(getActivity(),
                                GolfHCPCommon.getAvatarURLWithCropSize(timelineGolfer.getAvatarURL(), timelineGolfer.getGolferID(), 720, 720),
                                timelineGolfer.getFullName(), ""));
                    }
                    break;
                case PROFILE_ACTION_CORVER:
                    if (!TextUtils.isEmpty(timelineGolfer.getCoverImage())) {
                        startActivity(ViewImageActivity.newInstance(getActivity(),
                                GolfHCPCommon.getCoverPhotoURL(timelineGolfer.getCoverImage(), timelineGolfer.getGolferID()),
                                timelineGolfer.getFullName(), ""));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addFriend() {
        // Checks the connection before starting the friend request.
        if (!GolfHCPCommon.checkConnection(getActivity())) {
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            return;
        }
        // On success the timeline reloads, so the header shows the new friend status.
        new MakeFriendRequestAsyncTask(golferID) {
            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                try {
                    if (success) {
                        getTimelineData(true);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }.execute();
    }

    private void unfriend() {
        // Unlike addFriend, no connection check is made here. Success means an OK status, and it
        // triggers a reload.
        new UnfriendAsyncTask(getActivity()) {
            @Override
            protected void onPostExecute(ObjectResult result) {
                super.onPostExecute(result);
                try {
                    if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        getTimelineData(true);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }.execute(golferID);
    }

    @Override
    public void onRemindUpdateClickListener(int reminderType) {
        try {
            // Opens the profile update screen with the cached golfer, through the host activity
            // with request code 10.
            Intent intent = new Intent(getActivity(), UpdateProfileActivity.class);
            intent.putExtra("UPDATE_GOLFER", cacheGolfer);
            getActivity().startActivityForResult(intent, 10);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(String largeAvatar, String smallAvatar, String imageTitle) {
        try {
            // Only the large image URL is opened, and an empty one does nothing.
            if (!TextUtils.isEmpty(largeAvatar)) {
                startActivity(ViewImageActivity.newInstance(getActivity(), largeAvatar, imageTitle, ""));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onBack() {
        clickBack();
    }

    @Override
    public void onAcceptFriend() {
        // Accepting a friend request runs in the background and reloads the timeline on success.
        new GolferActionTask(GolferActionTask.ACCEPT).execute();
    }

    @Override
    public void onDeleteRequest() {
        new GolferActionTask(GolferActionTask.DELETE_REQUEST).execute();
    }

    @Override
    public void clickItem(int type) {
        try {
            // Opens the statistics detail screen with the held statistics, the chart type that was
            // clicked, and the timeline golfer as JSON.
            Intent intent = new Intent(getActivity(), IndexDetailStatisticActivity.class);
            intent.putExtra(MoreFragment.EXTRA_PASS_DATA_CHART, dataArchievement);
            intent.putExtra("PASS_TYPE_CHART", type);
            intent.putExtra("EXTRA_PASS_GOLFER", new Gson().toJson(timelineGolfer));
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onVisibleNotifyReminder(boolean isShow) {
    }

    @Override
    public void onShowToolbar(int padding, float paddingToolbar) {
    }

    @Override
    public void onBlockGolfer() {
        // A successful block closes this timeline instead of reloading it.
        new GolferActionTask(GolferActionTask.BLOCK).execute();
    }

    @Override
    public void onReportGolfer() {
        try {
            // Opens the report form, marked as coming from the timeline, for this golfer.
            pushFragment(InsertReasonReportFragment.newInstance(GolfHCPEnum.InsertReasonReportPushFromEnum.TIMELINE.getValue(), golferID));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void showStatisticActivity() {
        // Uses the same path as the score and match actions.
        gotoScoreFragment();
    }

    @Override
    public void gotoScoreFragment() {
        try {
            // The user's own timeline opens the in-app score container. Another golfer's timeline
            // opens the statistics activity with both golfers passed as JSON.
            if (isMyTimeline()) {
                pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.TIME_LINE, 0));
            } else {
                Intent intent = new Intent(getActivity(), StatisticArchieveActivity.class);
                intent.putExtra("KEY_GOLFER", new Gson().toJson(cacheGolfer));
                intent.putExtra("EXTRA_PASS_GOLFER", new Gson().toJson(timelineGolfer));
                startActivity(intent);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Các thao tác với golfer của timeline (chặn, bỏ chặn, chấp nhận / xoá lời mời), xong thì tải lại
     */
    private class GolferActionTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Action codes used only by the switch in doInBackground and the checks in onPostExecute.
         */
        static final int BLOCK = 0;
        static final int UNBLOCK = 1;
        static final int ACCEPT = 4;
        static final int DELETE_REQUEST = 5;

        private final int action;
        private ProgressDialog pDialog;

        GolferActionTask(int action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it holds the screen until onPostExecute dismisses
            // it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                switch (action) {
                    case BLOCK:
                        return isOk(service.blockGolfer(golferID));
                    case UNBLOCK:
                        // Unblock returns a different result type and is checked through its
                        // response code. The other actions go through isOk.
                        ObjectResponse response = service.unblockGolfer(golferID);
                        return response != null && response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();
                    case ACCEPT:
                        return isOk(service.acceptFriendRequestByGolferID(golferID));
                    case DELETE_REQUEST:
                        return isOk(service.deleteFriendRequest(golferID));
                    default:
                        // An unknown action code reports failure.
                        return false;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        private boolean isOk(ObjectResult result) {
            return result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has already been detached.
                pDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                if (success) {
                    // A toast is shown only for an unblock. After that, a block goes back while
                    // every other action reloads.
                    if (action == UNBLOCK) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.unblock_golfer_successfully_toast), false);
                    }
                    if (action == BLOCK) {
                        clickBack();
                    } else {
                        getTimelineData(true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    // endregion

    // region INewsFeedAdapterv3

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {
    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem suggestItem) {
    }

    /**
     * Nút tuỳ chọn trên đầu bài viết: sửa / xoá / ẩn bài
     */
    @Override
    public void onActionTopButtonClickListener(BaseFeedItem baseFeedItem) {
        try {
            // Does nothing when the fragment is detached.
            if (!isAdded()) {
                return;
            }
            // Only a FeedHeaderItem is expected here. Any other item type throws, and the
            // exception is passed to handleException.
            final Journal journal = ((FeedHeaderItem) baseFeedItem).journal;
            // journalUltil receives both a ready delete task and a ready hide task and decides
            // which, if either, to run.
            journalUltil.topButtonClick(cacheGolfer, journal, this, new TimelineDeleteJournalAsyncTask(journal),
                    new HidePostTask(getActivity(), journal) {
                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            try {
                                // A hidden post is removed from the list in the same way as a
                                // deleted one.
                                if (aBoolean) {
                                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast), false);
                                    if (getJournal() != null) {
                                        deleteJournalSuccess(getJournal());
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast), true);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            // The parent's onPostExecute runs after the result has been handled
                            // here.
                            super.onPostExecute(aBoolean);
                        }
                    });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View view) {
        onActionTopButtonClickListener(baseFeedItem);
    }

    /**
     * Xoá bài viết, thành công thì bỏ các dòng của bài khỏi danh sách
     */
    private class TimelineDeleteJournalAsyncTask extends DeleteJournalAsyncTask {
        private final Journal journal;

        TimelineDeleteJournalAsyncTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            super.onPostExecute(result);
            try {
                // Success needs an OK response code and a response value that parses to the
                // delete-success value. A value that is not a number throws, is handled, and shows
                // no toast.
                if (result != null && result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                    deleteJournalSuccess(journal);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onClickLink(String link) {
        try {
            // An empty link is ignored, and any other link opens in a popup web view.
            if (!TextUtils.isEmpty(link)) {
                new CustomPopupWebView().renderWebview(getActivity(), link);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(Journal journal, String[] urls, int positon) {
        try {
            journalUltil.viewImageAttachment(journal, urls, positon);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewGolferNameClickListener(String memberID) {
        try {
            // Bấm tên chính golfer của timeline thì không mở lại
            if (memberID != null && !memberID.equalsIgnoreCase(golferID)) {
                journalUltil.viewTimeLine(memberID);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void enterScorecard() {
    }

    @Override
    public void loadListFriend(FeedHeaderItem feedHeaderItem) {
    }

    @Override
    public void findPlayerTogether() {
    }

    @Override
    public void gotoBooking() {
    }

    @Override
    public void gotoTournament() {
    }

    @Override
    public void gotoNews() {
    }

    @Override
    public void gotoMisaGolf() {
    }

    @Override
    public void gotoGolfShop() {
    }

    @Override
    public void gotoRanking() {
    }

    @Override
    public void gotoFriendFrament() {
    }

    @Override
    public void onClickFeedback(Journal journal) {
    }

    @Override
    public void showDetail(int position, int scheduleID) {
    }

    @Override
    public void viewCaddieInfo(String caddieID) {
        try {
            journalUltil.viewInfoCaddie(caddieID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewPageGolfEdit(Integer pageID) {
        try {
            journalUltil.viewPageGolfEdit(pageID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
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
    public void joinSchedule(int scheduleID, int positionInList) {
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {
        try {
            journalUltil.viewListScorseCardCalculateHCP(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onJournalLikeNumberClickListener(int like, long journalID, View view) {
        // The list of likers opens only when there is at least one like. The journal passed on is
        // built from its ID alone.
        if (like > 0) {
            try {
                journalUltil.showLikeGolfer(new Journal(journalID), view);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean isClickComment) {
        try {
            // The journal detail screen is opened with -1 as the position and this fragment as its
            // listener.
            journalUltil.gotoJournalDetails(journal, isClickComment, -1, this);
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
            // Sharing to the news feed is carried out, sharing to a group only shows a toast, and
            // any other share action does nothing here.
            journalUltil.onShareAction(journal, (shareJournal, shareAction) -> {
                try {
                    if (shareAction == ShareBottomSheetDialog.ShareActionEnum.NEWS_FEED) {
                        journalUltil.shareJournalToNewsFeed(shareJournal);
                    } else if (shareAction == ShareBottomSheetDialog.ShareActionEnum.GROUP) {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onMoreButtonClickListener(Journal journal) {
        // The more button uses the same share flow.
        onShareButtonClickListener(journal);
    }

    @Override
    public void onRemindButtonClickListener(boolean isRemindMe, GolfHCPEnum.RemindButtonTypeEnum typeEnum) {
    }
    // endregion

    @Override
    public void onDestroy() {
        // The static field is cleared only if it still points here, so a newer timeline registered
        // later keeps its entry.
        if (mGolferTimelineFragment == this) {
            mGolferTimelineFragment = null;
        }
        super.onDestroy();
    }
}
