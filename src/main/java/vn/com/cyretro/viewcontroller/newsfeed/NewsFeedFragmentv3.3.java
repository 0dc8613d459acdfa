package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.event.OnScorecardListener;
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
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.findplayer.PlayerContainerFragment;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.news.NewsFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;
import vn.com.cyretro.viewcontroller.tournament.TournamentContainerFragment;

/**
 * This is the news feed screen. It receives callbacks from the feed adapter and its view holders,
 * and it owns the bottom sheet that lists the golfers tagged in a post or on a scorecard.
 */
public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener, IUpdateJournalData, FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed, IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener, IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener, SyncVHandcapViewHolder.IPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap {
    boolean isReloadData;
    HDCMobileService mobileService;
    private BottomSheetDialog bottomSheetDialog;
    private YouTubePlayer youTubePlayer;
    SlowSmoothLayoutManager layoutManager;
    private List<TagJournal> mTagJournalList;
    private TagJournalAdapter mTagJournalAdapter;
    private List<MarkerScoreCard> mMarkerScoreCardList;
    private FriendGolferAdapter mFriendGolferAdapter;
    private List<BaseFeedItem> baseItemList;
    private NewsFeedAdapterv2 mAdapter;
    private GolfHCPCache mCache;
    private GolfHCPEnum.NewFeedType mNewFeedType;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Journal journal;
    private JournalUltil journalUltil;
    private GetTagJournalPaging getTagJournalPaging;
    private GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask;
    RecyclerView rvFriends;
    /**
     * paddingIndex is the 1-based page of the bottom-sheet list to request next. pageCount is its
     * upper bound.
     */
    private int lastPosition;
    private int paddingIndex;
    private boolean isLoadMoreTagJournal;
    private boolean isLoadMoreAllMarker;
    private int pageCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(EventAddFriend event) {
        try {
            // The list is scrolled one row at a time, and only while the last visible row is not
            // the last row of the list that matches the event's type tag. Other type tags are
            // ignored.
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
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    public void loadListFriend(FeedHeaderItem item) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
            pauseVideo();
            // Both paging counters restart at 1 each time the sheet opens, so a new journal never
            // continues the previous journal's paging.
            paddingIndex = 1;
            pageCount = 1;
            bottomSheetDialog = new BottomSheetDialog(mActivity);
            // A scorecard ID of 0 selects the tagged-friends list of a status post; any other
            // value selects the scorecard list. The same test later picks the adapter, so the
            // adapter and the loading task always work on the same list.
            if (item.getJournal().getScoreCardID() == 0) {
                loadTagFriendListInStatus();
                if (getTagJournalPaging.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    getTagJournalPaging.cancel(true);
                }
                getTagJournalPaging = new GetTagJournalPaging();
                // The arguments are golfer ID, journal ID, the literal 2, the 1-based page index
                // and a page size of 15.
                getTagJournalPaging.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(item.getJournal().getJournalID())
                        , String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
            } else {
                JournalContent journalContent = GolfHCPCommon.createGsonISO8601().fromJson(item.journal.getJournalContent(), JournalContent.class);
                loadTagFriendListInScoreCard();
                if (item.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                    // Caddie posts list golfers by the caddie ID parsed from the journal content.
                    // This path has no paging and no task to cancel.
                    new GetAllGolferByCaddieTask().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(journalContent.getJournalScoreCard().getScoreCardCaddieID()));
                } else {
                    if (getAllMarkerScoreCardPagingTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        getAllMarkerScoreCardPagingTask.cancel(true);
                    }
                    getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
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
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
            // The peek height is the full screen height, so the sheet opens fully expanded instead
            // of half-way.
            behavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));
            bottomSheetDialog.show();
            // The list is looked up only after setContentView and show. If the layout has no such
            // view, the sheet opens empty and no scroll listener is added.
            rvFriends = bottomSheetDialog.findViewById(R.id.rvReplyComment);
            if (rvFriends != null) {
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
                                // A new page is requested only while paddingIndex has not passed
                                // pageCount and the matching load-more flag is clear. A running
                                // request of the same kind is cancelled first so two pages of one
                                // list are never in flight at once.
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
            // While a round is in progress, the running scoring screen is brought back.
            // REORDER_TO_FRONT reuses an existing instance instead of stacking a new one. The
            // play-type preference decides which screen that is.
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
                // With no round in progress, the course screen opens on its recent tab.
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
            // A null or empty URL is ignored.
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
            GolfHCPCommon.analysticFunction(FireBaseConstant.Tab_BOOKING);
            ((AppMainTabActivity)getActivity()).setCurrentTabByTag("TAB_Booking");
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }


    private void loadTagFriendListInStatus() {
        try {
            // A fresh list and adapter are built each time the sheet opens, so rows of the
            // previous journal never show. Tapping a golfer closes the sheet and opens that
            // golfer's timeline.
            mTagJournalList = new ArrayList<>();
            mTagJournalAdapter = new TagJournalAdapter(mActivity, mTagJournalList, golfer -> {
                try {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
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
        // Child fragments opened through this interface attach to this fragment's own manager, not
        // the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onFullScreenListener(YouTubePlayer mYoutubePlayer) {
        // The player reference is kept for later calls on this fragment.
        this.youTubePlayer = mYoutubePlayer;
        GolfHCPCommon.hideSoftKeyboard(mActivity);
    }

    @Override
    public void confirmScorecard(Journal journal) {
        // THREAD_POOL_EXECUTOR lets the mark request run in parallel, not queued behind other
        // AsyncTasks on the default serial executor.
        new MarkJournalTask(journal).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAcceptListener(String code) {
        GolfHCPCommon.hideSoftKeyboard(mActivity);
        // The service call runs on a background thread, and the result is handled on the UI thread
        // because it touches views and the adapter. If the request itself fails, the error is only
        // logged and no toast is shown.
        new Thread(() -> {
            try {
                ObjectResult resultGet = mobileService.updateNumberOfActiveCode(code);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only a value of 1 accepts the code. 0, 2 and any other value all
                            // show the invalid-code toast.
                            switch (resultGet.getValue()) {
                                case 0:
                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.invalid_reffrral_code), true);
                                    break;

                                case 1:
                                    AppMainTabActivity.mIsRegisterNew = false;
                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.refferral_code_record), false);
                                    // An accepted code clears the new-registration flag and drops
                                    // the first feed item.
                                    baseItemList.remove(0);
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputCode);
                                    mAdapter.notifyItemChanged(0);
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
            AppMainTabActivity.mIsRegisterNew = false;
            // Ignoring has the same effect on the feed as an accepted code, without calling the
            // service.
            baseItemList.remove(0);
            mAdapter.notifyItemChanged(0);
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
            Calendar calendar = Calendar.getInstance();
            // lastDate is stored as the current time plus 3 seconds; for example, 1,000,000 ms is
            // saved as 1,003,000 ms.
            calendar.add(Calendar.SECOND, 3);
            mCache.setLastDate(calendar.getTimeInMillis());
            // Posting to the refresh layout runs the spinner and the fetch on the UI thread after
            // the current frame.
            mSwipeRefreshLayout.post(() -> {
                try {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Group feeds reload timeline data; every other feed type reloads the news
                    // feed.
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
            int positionContent = 0;
            for (BaseFeedItem item : baseItemList) {
                // Feed items sharing the scorecard ID are updated in one pass. Content items store
                // their position for the menu item that follows them; if no content item matched
                // before the menu item, positionContent stays 0 and row 0 is refreshed instead.
                if (item instanceof FeedMenuItem && ((FeedMenuItem) item).feedJournal.getScoreCardID() == journal.getScoreCardID()) {
                    ((FeedMenuItem) item).iMarkCount = journal.getMarkCount();
                    int positionMenu = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(positionContent);
                    mAdapter.notifyItemChanged(positionMenu);
                    ((FeedMenuItem) item).feedJournal.setMarked(journal.isMarked());
                    // The loop stops at the first matching menu item, so header or content items
                    // placed after it are not updated.
                    break;
                } else if (item instanceof FeedHeaderItem && ((FeedHeaderItem) item).journal.getScoreCardID() == journal.getScoreCardID()) {
                    ((FeedHeaderItem) item).journal.setMarked(journal.isMarked());
                    ((FeedHeaderItem) item).journal.setMarkCount(journal.getMarkCount());
                    int positionMenu = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(positionMenu);
                }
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
}
