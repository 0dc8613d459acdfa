package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.UpdateActivity;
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
import vn.com.cyretro.model.GetJournalGroupParameter;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.ListVerifyScorecard;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.WeekLeaderboard;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardTimeLineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWriteStatusItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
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
    private List<BaseFeedItem> baseItemList;
    private List<Journal> journalList;
    private Golfer cacheGolfer;
    private MISAGolfRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isAllowLoadMore;
    private boolean isLoadingData;
    private long lastJournalIDLoaded;
    private boolean isLoadPublicJournal;
    private Golfer userInfo;
    private GolfHCPCache mCache;
    private GolfHCPEnum.NewFeedType mNewFeedType;
    private Journal journal;
    boolean isReloadData = false;
    private LoadLeadBoardGolferTask loadLeadBoardGolferTask;
    boolean isLoadingFriendScore;
    private boolean isLoadingSuggestGolfer;
    private boolean isLoadingLeadBoard;
    private NewsFeedAdapterv2 mAdapter;
    private LeaderBoardEntity boardEntity;
    private JournalUltil journalUltil;
    /**
     * Indexes at which leaderboard placeholder journals are inserted, in order. Each insert shifts
     * later entries, so every index counts the placeholders already added. With all four present
     * they land at 0, 6, 11 and 16, leaving real journals in the gaps.
     */
    private static final int[] LEADER_BOARD_ITEM_POSITION = {0, 6, 11, 16};
    private RelativeLayout mLayoutNodata;
    private ListVerifyScorecard verifyScorecard;
    boolean isAdded;
    boolean isAddedShare;
    boolean isShowSuggestGolfer;
    List<SuggestedGolfer> suggestedGolfer;
    private String changelog;
    private boolean isCloseSyncVHandicap;
    private FeedSyncVhandicapItem feedsyncVhandicap;

    /**
     * hiển thị loadding cho adapter
     *
     * @param isShow hiển thị hay không ẩn
     */
    private void showLoadingBottom(boolean isShow) {
        try {
            if (isShow) {
                baseItemList.add(new ProgressItem());
                // The item was appended, so its position is size - 1.
                mAdapter.notifyItemInserted(baseItemList.size() - 1);
            } else if (!baseItemList.isEmpty()) {
                // Removes whatever item is last. After removal, size equals the removed item's old
                // index. Example: size 5 removes index 4, then notifies position 4.
                baseItemList.remove(baseItemList.size() - 1);
                mAdapter.notifyItemRemoved(baseItemList.size());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Makes the refresh layout visible on both hide and show.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSortLister(GolfHCPEnum.NewFeedType newFeedType, Group group) {
        this.mNewFeedType = newFeedType;
        isReloadData = true;
        mCache.setPref_ChoosenNewsFeedType(newFeedType.getValue());
        switch (mNewFeedType) {
            case PUBLIC:
                currentgroup = null;
                isLoadPublicJournal = true;
                break;

            case FRIEND:
                currentgroup = null;
                isLoadPublicJournal = false;
                break;

            case GROUP:
                currentgroup = group;
                // getTimelineData reads the group back from this cache key, not from the argument,
                // so the put must happen before that call.
                MISACache.getInstance().putString("GROUP", new Gson().toJson(group));
                break;
        }

        // Posting defers the scroll until the view has handled pending layout.
        mRecyclerView.post(() -> {
            try {
                mRecyclerView.scrollToPosition(0);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        });
        isReloadData = true;

        setLoadding();

        mSwipeRefreshLayout.setRefreshing(true);

        // GROUP loads the group timeline. All other types go to fetchNewsFeed.
        if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
            fetchNewsFeed(isReloadData);
        } else {
            getTimelineData(isReloadData);
        }
    }

    private Group currentgroup;

    /**
     * Lấy dữ liệu dòng thời gian của nhóm
     *
     * @param isRefresh reload dữ liệu
     */
    private void getTimelineData(boolean isRefresh) {
        try {
            String sharedGroup = MISACache.getInstance().getString("GROUP");
            // Overwrites currentgroup with the cached copy. With nothing cached it becomes null
            // and no load starts.
            currentgroup = new Gson().fromJson(sharedGroup, Group.class);
            if (!GolfHCPCommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                return;
            }
            // The offline toast appears even when a load is already running. Only one timeline
            // load runs at a time.
            if (isLoadingData || currentgroup == null) return;
            // -1 asks for the newest page, and each page is 10 journals.
            if (isRefresh) lastJournalIDLoaded = -1L;
            new GetGroupTimelineDataTask(isRefresh).execute(new GetJournalGroupParameter(currentgroup.getGroupID(),
                    lastJournalIDLoaded, 10));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }// end getTimelineData

    /**
     * Hàm lấy dữ liệu cho từng Journal
     *
     * @param journal journal cần lấy dữ liệu
     * @return trả về data cho từng journal
     */
    private List<BaseFeedItem> getNewsFeedItem(Journal journal) {
        List<BaseFeedItem> tmpList = new ArrayList<>();
        // Month best gross and week champion journals render as a single leaderboard item. Other
        // journals with a positive ID get header, content, optional extras, menu and separator.
        // -234234 becomes the quick-write row, and any other ID yields an empty list.
        if (journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()
                && journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue()) {
            if (journal.getJournalID() > 0) {
                tmpList.add(journalUltil.createFeedHeaderItem(journal));
                tmpList.add(journalUltil.createFeedContentItem(journal));

                if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                    tmpList.addAll(journalUltil.createFeedItemsForShareJournal(journal));
                }

                // The attachment item is added only when the photo array is non-empty.
                if (journal.getJournalContentObject().getPhotoURLList() != null && journal.getJournalContentObject().getPhotoURLList().length > 0) {
                    tmpList.add(journalUltil.createFeedAttachmentItem(journal));
                }
                tmpList.add(journalUltil.createFeedMenuItem(journal, cacheGolfer));
                tmpList.add(new FeedSeparatorItem());
            } else if (journal.getJournalID() == -234234) {
                // This local shadows the userInfo field and is read fresh from preferences.
                Golfer userInfo = mCache.getPreferences_Golfer();
                tmpList.add(new FeedQuickWriteStatusItem(userInfo));
                tmpList.add(new FeedSeparatorItem());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                JournalContent journalcontent = journal.getJournalContentObject();
                FeedLeaderBoardTimeLineItem feedLeaderBoardTimeLineItem = new FeedLeaderBoardTimeLineItem();
                GolferLeaderboard golferLeaderboard = journalcontent.getAwardContent();
                if (golferLeaderboard != null) {
                    golferLeaderboard.setJournalID(journal.getJournalID());
                    feedLeaderBoardTimeLineItem.setGolferLeaderboard(golferLeaderboard);
                    feedLeaderBoardTimeLineItem.setJounalType(journal.getJournalType());
                    tmpList.add(feedLeaderBoardTimeLineItem);
                }
            }
        }
        return tmpList;
    }

    /**
     * Tải dữ liệu bảng xếp hạng
     *
     * @param isRefresh reload lại dữ liệu
     */
    private void loadAsynTaskLeadBoard(boolean isRefresh) {
        try {
            // Cancels a running leaderboard load so only the newest task delivers results. The
            // thread pool lets it run alongside other tasks.
            if (loadLeadBoardGolferTask != null && loadLeadBoardGolferTask
                    .getStatus() == AsyncTask.Status.RUNNING)
                loadLeadBoardGolferTask.cancel(true);
            loadLeadBoardGolferTask = new LoadLeadBoardGolferTask(isRefresh);
            loadLeadBoardGolferTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Lấy dữ gợi ý
     *
     * @param isRefresh refresh dữ liệu
     */
    private void loadAsyntaskSuggestGolfer(boolean isRefresh) {
        try {
            new LoadSuggestGolferTask1(userInfo.getGolferID(), isRefresh).start();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private boolean isSuccessLoadNewFeed;

    /**
     * Marks leaderboard and suggestion loads as pending. It always returns true.
     */
    private boolean setLoadding() {
        isLoadingLeadBoard = true;
        isLoadingSuggestGolfer = true;
        return true;
    }

    List<BaseFeedItem> tmpBaseItemList;
    List<Journal> tmpJournalList;


    /**
     * set dữ liệu hiển thị trang chủ
     *
     * @param isRefresh          refresh lại dữ liệu
     * @param currentEditJounrlId khóa dùng để đọc số lần mở app và số lần đã nhắc cập nhật thông tin
     */
    private void buildDataDisplay(boolean isRefresh, String currentEditJounrlId) {
        try {
            boolean isOpenDialog = false;
            if (isRefresh) {
                // The profile dialog is flagged only on refresh, once the launch count reaches the
                // asked count and birth date, mobile, marital status or address is missing.
                int timeLaunchApp = mCache.getPref_RemindUpdateInfo_Launch_Time(currentEditJounrlId);
                int timeAsk = mCache.getPref_RemindUpdateInfo_Asked_Time(currentEditJounrlId);
                if (timeLaunchApp >= timeAsk) {
                    if (userInfo.getBirthDate() == null || TextUtils.isEmpty(userInfo.getMobile())
                            || userInfo.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()
                            || GolfHCPCommon.isNullOrEmpty(userInfo.getAddress())) {
                        isOpenDialog = true;
                    } else {
                        if (!TextUtils.isEmpty(userInfo.getCompany()) && TextUtils.isEmpty(userInfo.getTitle())) {
                            isOpenDialog = false;
                        }
                    }
                }
            }

            // Cleared before the item building, so a later load is not blocked if building throws.
            isLoadingData = false;
            if (isRefresh && userInfo != null) {
                if (AppMainTabActivity.mIsRegisterNew) {
                    if (isAdded) {
                        tmpJournalList.add(0, new Journal(-130L));
                        isAdded = false;
                    }

                } else {
                    if (boardEntity != null) {
                        // position advances only when a placeholder was inserted. With no month
                        // best gross but tables A and B present, A goes to index 0 and B to index
                        // 6.
                        int position = 0;

                        if (boardEntity.getMonthBestGross() != null) {
                            tmpJournalList.add(LEADER_BOARD_ITEM_POSITION[position], new Journal(-125));
                            position++;
                        }
                        WeekLeaderboard weekLeaderboard = boardEntity.getWeekLeaderboard();
                        if (weekLeaderboard != null) {
                            if (weekLeaderboard.getTableA() != null && !weekLeaderboard.getTableA().isEmpty()) {
                                tmpJournalList.add(LEADER_BOARD_ITEM_POSITION[position], new Journal(-126));
                                position++;
                            }

                            if (weekLeaderboard.getTableB() != null && !weekLeaderboard.getTableB().isEmpty()) {
                                tmpJournalList.add(LEADER_BOARD_ITEM_POSITION[position], new Journal(-127));
                                position++;
                            }
                            if (weekLeaderboard.getTableC() != null && !weekLeaderboard.getTableC().isEmpty()) {
                                tmpJournalList.add(LEADER_BOARD_ITEM_POSITION[position], new Journal(-128));
                            }
                        }
                    } else {
                        // The share box is added only while isAddedShare is set. Otherwise the
                        // phone-update placeholder goes to the top when requested.
                        boolean isShow = checkShowShareBox();
                        if (isShow) {
                            if (isAddedShare) {
                                showShareBox();
                                isAddedShare = false;
                            }
                        } else {
                            if (userInfo.getUpdatePhoneNumber() != null && userInfo.getUpdatePhoneNumber()) {
                                tmpJournalList.add(0, new Journal(-123123L));
                            }
                        }

                    }
                }
            }

            // chèn các mục đặc biệt (viết nhanh, gợi ý, xác nhận thẻ điểm, đồng bộ vHandicap) trước bài viết thật đầu tiên
            for (int i = 0; i < tmpJournalList.size(); i++) {
                Journal j = tmpJournalList.get(i);
                // Runs only on refresh, before the first journal with a positive ID, and the break
                // limits it to once. Quick-write (-234234) goes at i and -123432 at i+1. The
                // verify card and the sync item both use i+2, so when both apply the sync item
                // ends up above the verify card.
                if (j.getJournalID() > 0 && isRefresh) {
                    tmpJournalList.add(i, new Journal(-234234L));
                    tmpJournalList.add(i + 1, new Journal(-123432L));
                    if (verifyScorecard != null && verifyScorecard.getScorecardReviews() != null && verifyScorecard.getScorecardReviews().size() > 0)
                        tmpJournalList.add(i + 2, new Journal(-1298921L));

                    // The sync card shows only while not closed and while the scorecard view count
                    // is 3 or less. viewType 35 requires a non-null, empty pending list. A null
                    // pending list falls through to 34.
                    if (!isCloseSyncVHandicap && mCache.getCountViewScorecard() <= 3)
                        if (feedsyncVhandicap != null && feedsyncVhandicap.countSync > 0) {
                            if (feedsyncVhandicap.PendingScorecard != null && feedsyncVhandicap.PendingScorecard.size() == 0) {
                                feedsyncVhandicap.viewType = 35;
                                tmpJournalList.add(i + 2, new Journal(-123434L));
                            } else {
                                feedsyncVhandicap.viewType = 34;
                                tmpJournalList.add(i + 2, new Journal(-123433L));
                            }
                        }
                    break;
                }
            }

            // Runs after the special entries are inserted, so its size-1 position and its size
            // check count them.
            buildSuggestGolfer();

            for (Journal journal : tmpJournalList) {
                if (boardEntity != null && isJounalOfLeaderBoard(journal.getJournalID())) {
                    tmpBaseItemList.addAll(getFeedLeaderBoardItem(journal, boardEntity));
                } else {
                    tmpBaseItemList.addAll(getNewsFeedItem(journal, isOpenDialog, suggestedGolfer));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        mLayoutNodata.setVisibility(View.GONE);

        // Old content is cleared only after the new lists are built, so the feed stays filled
        // while loading. A load that is not a refresh instead drops the trailing progress row.
        if (isRefresh) {
            isShowSuggestGolfer = true;
            baseItemList.clear();
            journalList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoadingBottom(false);
        }

        // The paging cursor comes from the last entry. If that entry is a placeholder (ID 0 or
        // below) and there are more than 2 entries, the one before it is used instead. The cursor
        // can still end up non-positive.
        Journal lastJournal = null;
        if (tmpJournalList.size() > 0) {
            lastJournal = tmpJournalList.get(tmpJournalList.size() - 1);
            if (lastJournal.getJournalID() <= 0 && tmpJournalList.size() > 2) {
                lastJournal = tmpJournalList.get(tmpJournalList.size() - 2);
            }
        }
        if (lastJournal != null) {
            lastJournalIDLoaded = lastJournal.getJournalID();
        }
        // The threshold counts built feed items, not journals. One journal usually yields several
        // items. Fewer than 10 stops load-more unless friend scores are still loading.
        if (tmpBaseItemList.size() < 10) {
            if (isLoadingFriendScore) {
                isAllowLoadMore = true;
            } else {
                showLoadingBottom(false);
                isAllowLoadMore = false;
            }
        } else {
            isAllowLoadMore = true;
        }
        if (tmpBaseItemList.size() > 0) {
            baseItemList.addAll(tmpBaseItemList);
            journalList.addAll(tmpJournalList);
            // Looks up indexes in baseItemList, so it must run after the addAll above.
            checkJouralViewSeemore();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setLoaded();
        isReloadData = false;
        isSuccessLoadNewFeed = false;
        if (mSwipeRefreshLayout.isRefreshing() && isRefresh == true)
            mSwipeRefreshLayout.setRefreshing(false);
        // The flag is set before the activity starts, so the update screen opens at most once per
        // flag state. It does not open offline or without a changelog.
        if (!MISACache.getInstance().isShowUpdateApp()) {
            if (!GolfHCPCommon.checkConnection(getActivity())) return;
            if (!TextUtils.isEmpty(changelog)) {
                MISACache.getInstance().setShowUpdateApp(true);
                Intent intent = new Intent(getActivity(), UpdateActivity.class);
                intent.putExtra(UpdateActivity.KEY_CHANGLOG, changelog);
                getActivity().startActivity(intent);
            }

        }
    }

    /**
     * vị trí các bài viết mới dùng cho nút see more
     */
    public static List<Integer> lstSeemore;

    private void checkJouralViewSeemore() {
        try {
            // -1 means no stored date, so the cutoff is now. Otherwise it is the stored time plus
            // 3 seconds. Headers created after the cutoff count as new.
            long lasttime = mCache.getLastDate();
            Calendar cal = Calendar.getInstance();
            if (lasttime == -1)
                cal.setTimeInMillis(new Date().getTime());
            else {
                cal.setTimeInMillis(lasttime);
                cal.add(Calendar.SECOND, 3);
            }
            lstSeemore = new ArrayList<>();
            for (BaseFeedItem item : tmpBaseItemList) {
                if (item instanceof FeedHeaderItem) {
                    FeedHeaderItem f = (FeedHeaderItem) item;
                    if (cal.getTime().compareTo(f.getJournal().getCreatedDate()) < 0) {
                        lstSeemore.add(baseItemList.indexOf(f));
                    }
                }
            }
            if (AppMainTabActivity.tvSeeMoreFeed != null && lstSeemore != null && lstSeemore.size() > 0) {
                // The banner shows only when NewsFeedWithNewsFragment is on top of the news feed
                // tab stack and that tab is current. Otherwise it is hidden.
                Stack stack = mActivity.getmStacks().get("TAB_NewsFeed");
                if (stack.lastElement().getClass().getSimpleName().equalsIgnoreCase("NewsFeedWithNewsFragment")
                        && mActivity.getCurrentTab().equals("TAB_NewsFeed")) {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.VISIBLE);
                    AppMainTabActivity.tvSeeMoreFeed.setText(String.format(getString(R.string.see_more_feed), String.valueOf(lstSeemore.size())));
                    return;
                }
            }
            if (AppMainTabActivity.tvSeeMoreFeed != null)
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void onClickSeemore(TextView tvSeeMore) {
        try {
            // Each tap scrolls down one screen height and hides the button.
            int heightRv = GolfHCPCommon.getScreenHeight(getActivity());
            tvSeeMore.setVisibility(View.GONE);
            mRecyclerView.smoothScrollBy(0, heightRv);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private boolean isSuccessLoadSuggestGolfer;

    private void buildSuggestGolfer() {
        try {
            // Suggestions are inserted only after a successful load that returned at least one
            // golfer.
            if (suggestedGolfer == null || suggestedGolfer.size() <= 0 || !isSuccessLoadSuggestGolfer)
                return;
            boolean isExist = true;

            // không chèn thêm nếu danh sách đã có mục gợi ý golfer
            for (Journal journal : tmpJournalList) {
                // isExist stays true only when no -123 entry is already in the list.
                if (journal.getJournalID() == -123L) {
                    isExist = false;
                    break;
                }
            }

            // Needs more than 4 entries and inserts just before the last one. Both flags are
            // cleared, and isShowSuggestGolfer is set back to true only after a later refresh has
            // built its list. So a suggestion shows at most once per refresh cycle.
            if (isShowSuggestGolfer && isExist && tmpJournalList.size() > 4) {
                isSuccessLoadSuggestGolfer = false;
                tmpJournalList.add(tmpJournalList.size() - 1, new Journal(-123L));
                isShowSuggestGolfer = false;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
