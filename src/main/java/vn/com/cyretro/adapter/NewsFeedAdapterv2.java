/*
 * Shows a feed of mixed rows in a RecyclerView, turning each BaseFeedItem into a view holder
 * picked by the integer from getFeedItemType. Callers build the adapter with one of four
 * constructors, then hand in listeners and flags through setters; onCreateViewHolder passes those
 * values into each holder as it is built, so a setter called after a holder exists does not reach
 * that holder. When the RecyclerView uses a LinearLayoutManager, two constructors add a scroll
 * listener. It asks for more data near the end of the list and reports toolbar progress, and the
 * shared loading flag stays set until setLoaded is called. Video rows are bound to their player
 * when attached to the window and unbound when detached.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.IHeaderGroupTimelineListener;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.INewsFeedAdapterv4;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.interfaces.ISuggestFriendAdapterv2;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.interfaces.IUpdatePhoneNumberListener;
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.interfaces.OnClickFolowListener;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CommentViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CoverPageViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedAttachmentViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedBoostPostViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedContentViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedHeaderViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedMenuViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedOptionMenuHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedQuickWritePostTimelineHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedQuickWriteStatusHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedSeparatorViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedSuggestTournamentHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.GolfEditFolowHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.HeaderGroupTimelineViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.HeaderTimelineViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ImageTimelineHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.InputAppCodeViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardDetailViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardTimeLineViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LeaderBoardViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LoadMoreCommentViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.RemindVerifyViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SuggestGolferViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TimelineStatisticViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.UpdateInfoViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.UpdatePhoneNumberHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * Also serves as the ISuggestFriendAdapterv2 that every suggested-golfer holder (type 3) receives,
 * so clicks on a suggestion come back here and are forwarded to newsFeedAdapterListener.
 */
public class NewsFeedAdapterv2 extends RecyclerView.Adapter<BaseViewHolder> implements ISuggestFriendAdapterv2 {

    /**
     * Static, so the count is shared by every adapter instance in the process. onBindViewHolder
     * increments it each time a FeedHeaderItem is bound at a position past countFeed, and nothing
     * in this class resets it.
     */
    public static int positionFeeds = 0;
    /**
     * Read only when a type 6 header holder is created, so changing it later affects only holders
     * created afterwards.
     */
    private boolean mIsGolferTimeline;
    /**
     * Read only when a type 7 content holder is created, in the same way as mIsGolferTimeline.
     */
    private boolean mIsJournalDetail;
    private Activity activity;
    private LayoutInflater inflater;
    private List<BaseFeedItem> datasource;
    private INewsFeedAdapterv3 newsFeedAdapterListener;
    /**
     * Handed to each LeaderBoardViewHolder (type 11) right after it is constructed.
     */
    private LeaderBoardViewHolder.IViewListBestScore viewListBestScore;

    public void setViewListBestScore(LeaderBoardViewHolder.IViewListBestScore viewListBestScore) {
        this.viewListBestScore = viewListBestScore;
    }

    public void setOnHotShareListener(ShareFacebookHolder.OnHotShareListener onHotShareListener) {
        this.onHotShareListener = onHotShareListener;
    }

    private ShareFacebookHolder.OnHotShareListener onHotShareListener;
    /**
     * Given to SyncVHandcapViewHolder (type 34); only the six-argument constructor sets it, so
     * with any other constructor those holders receive null.
     */
    private SyncVHandcapViewHolder.IPendingScore iPendingScore;
    /**
     * Given to SynVHandicapNotiViewHolder (type 35) and, like iPendingScore, set only by the
     * six-argument constructor.
     */
    private SynVHandicapNotiViewHolder.ISyncVhandicap iSyncVhandicap;


    public void setIsGolferTimeline(boolean isGolferTimeline) {
        this.mIsGolferTimeline = isGolferTimeline;
    }

    public void setIsJournalDetail(boolean isJournalDetail) {
        this.mIsJournalDetail = isJournalDetail;
    }

    /**
     * Only ever written, set to false when removeRemindUpdateInfoItem drops the reminder row.
     */
    private boolean isShowRemindUpdateItem;

    /**
     * Called by the scroll listener when the last visible row comes within visibleThreshold of the
     * end and loading is false.
     */
    private OnLoadMoreListener onLoadMoreListener;
    //load cmt
    private LoadMoreCommentViewHolder.OnLoadMore onLoadCommentListener;
    //delete cmt
    private CommentViewHolder.OnLoadDeleteComment onLoadDeleteComment;
    //edit cmt
    private CommentViewHolder.OnEditComment onEditComment;
    //reply cmt
    private CommentViewHolder.OnReplyComment onReplyComment;
    //viewPrevious cmt
    private CommentViewHolder.OnViewPreviousReplies onViewPreviousReplies;

    public void setOnClickFolowListener(OnClickFolowListener onClickFolowListener) {
        this.onClickFolowListener = onClickFolowListener;
    }

    private OnClickFolowListener onClickFolowListener;

    public void setOnClickCoverPager(OnClickCoverPager onClickCoverPager) {
        this.onClickCoverPager = onClickCoverPager;
    }

    private OnClickCoverPager onClickCoverPager;

    public void setOnLoadCommentListener(LoadMoreCommentViewHolder.OnLoadMore onLoadCommentListener) {
        this.onLoadCommentListener = onLoadCommentListener;
    }

    public void setOnLoadDeleteComment(CommentViewHolder.OnLoadDeleteComment onLoadDeleteComment) {
        this.onLoadDeleteComment = onLoadDeleteComment;
    }

    public void setOnEditComment(CommentViewHolder.OnEditComment onEditComment) {
        this.onEditComment = onEditComment;
    }

    public void setOnReplyComment(CommentViewHolder.OnReplyComment onReplyComment) {
        this.onReplyComment = onReplyComment;
    }

    public void setOnViewPreviousReplies(CommentViewHolder.OnViewPreviousReplies onViewPreviousReplies) {
        this.onViewPreviousReplies = onViewPreviousReplies;
    }


    /**
     * Shared by VideoViewHolder (type 17) and by every video binder call in playVideo,
     * onViewAttachedToWindow and onViewDetachedFromWindow.
     */
    private IFragmentManager fragmentManager;
    private IShareCodeListener iShareCodeListener;

    private SyncContactViewHolder.IOnClickSyncContactListener syncContactListener;
    /**
     * Passed to HeaderGroupTimelineViewHolder (type 14) when it is created.
     */
    private IHeaderGroupTimelineListener headerGroupTimelineListener;
    /**
     * Used by header and statistic holders (types 10 and 32) and by the scroll listener, which
     * only runs its toolbar code while this is non-null.
     */
    private IHeaderTimelineListener headerTimelineListener;

    public void setOnClickSyncContactListener(SyncContactViewHolder.IOnClickSyncContactListener syncContactListener) {
        this.syncContactListener = syncContactListener;
    }

    public void setFragmentManager(IFragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setIShareCodeListener(IShareCodeListener iShareCodeListener) {
        this.iShareCodeListener = iShareCodeListener;
    }

    public void setHeaderGroupTimelineListener(IHeaderGroupTimelineListener headerGroupTimelineListener) {
        this.headerGroupTimelineListener = headerGroupTimelineListener;
    }


    public void setHeaderTimelineListener(IHeaderTimelineListener headerTimelineListener) {
        this.headerTimelineListener = headerTimelineListener;
    }

    /**
     * Callback given to CoverPageViewHolder (type 31); it receives a link string from the cover
     * row.
     */
    public interface OnClickCoverPager {
        void onClickCoverPager(String link);
    }

    private Golfer currentGolfer;

    /**
     * The list is kept by reference, not copied, so setData later clears and refills the caller's
     * own list. The scroll listener is added only when recyclerView is non-null and its layout
     * manager is a LinearLayoutManager (GridLayoutManager counts, as it extends it). That layout
     * manager is captured now, so replacing it on the RecyclerView later leaves the listener
     * reading the old one.
     */
    public NewsFeedAdapterv2(Activity activity, List<BaseFeedItem> datasource, RecyclerView recyclerView, Golfer globalGolfer) {
        Objects.requireNonNull(activity, "activity is null");
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.datasource = datasource;
        this.currentGolfer = globalGolfer;
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Item count and last visible position come from the layout manager on
                        // every scroll event, including small ones.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // With 20 items, the last visible at position 15 and a threshold of 5, 20
                        // <= 15 + 5 holds and a load is requested. Once loading is true, no
                        // further requests are made until setLoaded clears it.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // end has been reached
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no OnLoadMoreListener is registered, so a listener
                            // attached later still waits for setLoaded before it is called.
                            loading = true;
                        }
                        if (headerTimelineListener != null) {
                            // Every scroll event, in either direction, tells the listener to hide
                            // the notify reminder.
                            headerTimelineListener.onVisibleNotifyReminder(false);
                            // scrollY is a running sum of dy since the listener was added, not a
                            // position read from the view. It therefore relies on seeing every
                            // scroll event, and setData does not reset it.
                            scrollY += dy;
                            if (scrollY <= 200) {
                                // Maps the first 200 pixels of scroll to a 0 to 1 fraction. For
                                // example, scrollY 50 gives 50 / 200 = 0.25, and scrollY 200 gives
                                // 1.0.
                                float progress = scrollY * 1.0f / 200;
                                headerTimelineListener.onShowToolbar(scrollY, progress);
                                if (scrollY > 500)
                                    headerTimelineListener.onShowToolbar(scrollY, 1.0f);
                            } else {
                                // Past 200 pixels the toolbar is reported as fully shown, with
                                // progress fixed at 1.0.
                                headerTimelineListener.onShowToolbar(scrollY, 1.0f);
                            }

                        }

                    }
                });
            }
        }
    }

    /**
     * Does the same as the four-argument constructor and also stores the two VHandicap listeners.
     * The scroll logic is a separate copy, so a change to load-more or toolbar behaviour has to be
     * made in both constructors.
     */
    public NewsFeedAdapterv2(Activity activity, List<BaseFeedItem> datasource, RecyclerView recyclerView, Golfer globalGolfer, SyncVHandcapViewHolder.IPendingScore iPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap iSyncVhandicap) {
        Objects.requireNonNull(activity, "activity is null");
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.datasource = datasource;
        this.currentGolfer = globalGolfer;
        this.iPendingScore = iPendingScore;
        this.iSyncVhandicap = iSyncVhandicap;
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // end has been reached
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }
                        if (headerTimelineListener != null) {
                            headerTimelineListener.onVisibleNotifyReminder(false);
                            scrollY += dy;
                            if (scrollY <= 200) {
                                float progress = scrollY * 1.0f / 200;
                                headerTimelineListener.onShowToolbar(scrollY, progress);
                                if (scrollY > 500)
                                    headerTimelineListener.onShowToolbar(scrollY, 1.0f);
                            } else {
                                headerTimelineListener.onShowToolbar(scrollY, 1.0f);
                            }

                        }

                    }
                });
            }
        }
    }

    /**
     * How many rows before the end trigger a load-more request. Java runs these field initializers
     * before any constructor body, so the scroll listener sees 5 even though the fields are
     * declared below the constructors.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount, firstVisble = 0, scrollY = 0;
    /**
     * Shared between the scroll listener and setLoaded; it starts false, so the first scroll near
     * the end asks for a load at once.
     */
    private boolean loading;
    /**
     * Only the journal-detail constructor sets this and mJournal, and both are passed into every
     * CommentViewHolder (type 16). With the other constructors those holders receive null.
     */
    private List<JournalComment> mCommentList;
    private Journal mJournal;

    /**
     * Used for a single journal with its comments. No scroll listener is added, so
     * onLoadMoreListener is never called from scrolling, and the toolbar callbacks are not sent
     * from here either.
     */
    public NewsFeedAdapterv2(Activity activity, List<BaseFeedItem> datasource, Golfer globalGolfer, Journal journal, List<JournalComment> listComment) {
        Objects.requireNonNull(activity, "Activity is null");
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.datasource = datasource;
        this.currentGolfer = globalGolfer;
        this.mJournal = journal;
        this.mCommentList = listComment;
    }

    /**
     * Here activity is not checked, so a null activity ends in a NullPointerException at
     * getLayoutInflater. currentGolfer stays null, so the holders that take it get null.
     */
    public NewsFeedAdapterv2(List<BaseFeedItem> listData, Activity activity, ITournamentListener tournamentListener) {
        this.activity = activity;
        this.tournamentListener = tournamentListener;
        this.inflater = this.activity.getLayoutInflater();
        this.datasource = listData;
    }

    private ITournamentListener tournamentListener;

    public void setTournamentListener(ITournamentListener tournamentListener) {
        this.tournamentListener = tournamentListener;
    }

    private IFullScreenListener iFullScreenListenner;

    public void setFullScreenListenner(IFullScreenListener iFullScreenListenner) {
        this.iFullScreenListenner = iFullScreenListenner;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Logs every viewType created at error level under a fixed tag.
            Log.e("jdoe", "" + viewType);
            switch (viewType) {
                case 0:
                    return new FeedSeparatorViewHolder(inflater.inflate(R.layout.item_feed_separator, parent, false));
                case 1:
                    return new UpdateInfoViewHolder(this.inflater.inflate(R.layout.item_remind_update_info, parent, false), this.activity, this.newsFeedAdapterListener);
                case 2:
                case 23:
                    return new FeedViewHolder(this.inflater.inflate(R.layout.item_newsfeed_v2, parent, false), this.activity, this.currentGolfer, this.newsFeedAdapterListener);
                case 3:
                    return new SuggestGolferViewHolder(this.inflater.inflate(R.layout.item_layout_suggested_friendv2, parent, false), this.activity, this, this.newsFeedAdapterListener);
                case 4:
                    return new ProgressViewHolder(this.inflater.inflate(R.layout.progress_item, parent, false));
                case 5:
                    return new FeedBoostPostViewHolder(this.inflater.inflate(R.layout.item_feed_boost_post, parent, false), this.activity, this.newsFeedAdapterv4Listener);
                case 6:
                    FeedHeaderViewHolder headerViewHolder = new FeedHeaderViewHolder(this.inflater.inflate(R.layout.item_feed_header, parent, false), this.activity, this.currentGolfer, this.newsFeedAdapterListener);
                    headerViewHolder.setIsGolferTimeline(mIsGolferTimeline);
                    return headerViewHolder;
                case 7:
                    FeedContentViewHolder holder = new FeedContentViewHolder(this.inflater.inflate(R.layout.item_feed_content, parent, false), this.activity, this.newsFeedAdapterListener);
                    holder.setIsJournalDetail(mIsJournalDetail);
                    return holder;
                case 8:
                    return new FeedAttachmentViewHolder(this.inflater.inflate(R.layout.item_feed_attachment, parent, false), this.activity, this.newsFeedAdapterListener);
                case 9:
                    return new FeedMenuViewHolder(this.inflater.inflate(R.layout.item_feed_menu, parent, false), this.activity, this.newsFeedAdapterListener);
                case 10:
                    return new HeaderTimelineViewHolder(this.inflater.inflate(R.layout.item_header_timeline, parent, false), activity, currentGolfer, headerTimelineListener);

                case 11:

                    LeaderBoardViewHolder viewHolder = new LeaderBoardViewHolder(this.inflater.inflate(R.layout.item_leader_board, parent, false), this.activity, this.newsFeedAdapterListener);
                    viewHolder.setViewListBestScore(viewListBestScore);
                    return viewHolder;
                case 12:
                    return new LeaderBoardDetailViewHolder(this.inflater.inflate(R.layout.item_leader_board_detail, parent, false), this.activity, this.newsFeedAdapterListener);
                case 13:
                    return new LeaderBoardTimeLineViewHolder(this.inflater.inflate(R.layout.item_leader_board_detail_time_line, parent, false), this.activity, this.newsFeedAdapterListener);
                case 14:
                    //add header group
                    return new HeaderGroupTimelineViewHolder(this.inflater.inflate(R.layout.item_header_group, parent, false), activity, headerGroupTimelineListener);

                case 15:
                    return new LoadMoreCommentViewHolder(this.inflater.inflate(R.layout.item_loadmore_comment, parent, false), activity, this.newsFeedAdapterListener, datasource, onLoadCommentListener);
                case 16:
                    return new CommentViewHolder(this.inflater.inflate(R.layout.item_comment, parent, false), activity, this.newsFeedAdapterListener, mJournal, mCommentList, onLoadDeleteComment, onEditComment, onReplyComment, onViewPreviousReplies);

                case 28:
                    return new ImageTimelineHolder(this.inflater.inflate(R.layout.item_image_timeline, parent, false), currentGolfer, activity);
                case 17:
                    return new VideoViewHolder(this.inflater.inflate(R.layout.item_video, parent, false), fragmentManager);
                case 18:
                    return new ShareViewHolder((AppMainTabActivity) activity, this.inflater.inflate(R.layout.item_feed_share_golfhcp_code, parent, false), iShareCodeListener);
                case 19:
                    return new InputAppCodeViewHolder(this.inflater.inflate(R.layout.item_feed_enter_golfhcp_code, parent, false), iShareCodeListener);
                case 20:
                    return new FeedQuickWriteStatusHolder(this.inflater.inflate(R.layout.item_quick_write_post_timeline, parent, false), activity, newsFeedAdapterListener);
                case 21:
                    return new UpdatePhoneNumberHolder(this.inflater.inflate(R.layout.item_update_phone_number, parent, false), activity, this.currentGolfer, iUpdatePhoneNumberListener);
                case 25:
                    return new FeedQuickWritePostTimelineHolder(this.inflater.inflate(R.layout.item_quick_write_post_timeline, parent, false), activity, newsFeedAdapterListener);
                case 24:
                    return new ShareFacebookHolder(this.inflater.inflate(R.layout.item_share_facebook, parent, false), activity, onHotShareListener);
                case 26:
                    FeedSuggestTournamentHolder feedSuggestTournamentHolder = new FeedSuggestTournamentHolder(this.inflater.inflate(R.layout.view_suggest_tournament, parent, false), activity, tournamentListener);
                    // The otherTournament flag is read at creation, so setOtherTournament must
                    // come before the tournament row is first shown to take effect.
                    feedSuggestTournamentHolder.setOtherTournament(otherTournament);
                    return feedSuggestTournamentHolder;
                case 30:
                    return new GolfEditFolowHolder(this.inflater.inflate(R.layout.item_folow_golfedit, parent, false), activity, currentGolfer, onClickFolowListener);
                case 31:
                    return new CoverPageViewHolder(this.inflater.inflate(R.layout.item_cover_page, parent, false), activity, onClickCoverPager);
                case 32:
                    return new TimelineStatisticViewHolder(this.inflater.inflate(R.layout.item_statistic_timeline, parent, false), activity, headerTimelineListener);
                case 33:

                    // Keeps a reference to the most recently created option-menu holder (type 33);
                    // each new one replaces the last.
                    return feedOptionMenuHolder = new FeedOptionMenuHolder(this.inflater.inflate(R.layout.item_feed_option_menu, parent, false), this.newsFeedAdapterListener);

                case 34:
                    return new SyncVHandcapViewHolder(this.inflater.inflate(R.layout.item_scorecard_vhandicap, parent, false), activity, iPendingScore);
                case 35:
                    return new SynVHandicapNotiViewHolder(this.inflater.inflate(R.layout.item_scorecard_vhandicap_noti, parent, false), activity, iSyncVhandicap);
                case 42:
                    return new RemindVerifyViewHolder(this.inflater.inflate(R.layout.item_scorecard_verify, parent, false), activity, iVerifyScorecard);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        try {
            BaseFeedItem baseFeedItem = this.datasource.get(position);
            holder.bindData(baseFeedItem);
            // A header bound at position 0 is not counted, because 0 > 0 is false. One at position
            // 6 sets countFeed to 6 and positionFeeds to 1; scrolling back to 6 does not count it
            // again, while a header at 12 raises the count to 2.
            if (position > countFeed && datasource.get(position) instanceof FeedHeaderItem) {
                countFeed = position;
                positionFeeds++;
            }
            // Logs every bound position at error level.
            Log.e("currentPosition", String.valueOf(position));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls getItemViewType or
        // onBindViewHolder on it.
        return this.datasource != null ? this.datasource.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // The returned value selects the switch case in onCreateViewHolder, so each item type's
        // getFeedItemType must return one of the numbers handled there.
        return this.datasource.get(position).getFeedItemType();
    }

    private boolean otherTournament;

    public void setOtherTournament(boolean isOtherTournament) {
        this.otherTournament = isOtherTournament;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }


    public void setiUpdatePhoneNumberListener(IUpdatePhoneNumberListener iUpdatePhoneNumberListener) {
        this.iUpdatePhoneNumberListener = iUpdatePhoneNumberListener;
    }

    public void setNewsFeedAdapterListener(INewsFeedAdapterv3 newsFeedAdapterListener) {
        this.newsFeedAdapterListener = newsFeedAdapterListener;
    }

    public void setNewsFeedAdapterv4Listener(INewsFeedAdapterv4 newsFeedAdapterv4Listener) {
        this.newsFeedAdapterv4Listener = newsFeedAdapterv4Listener;
    }


    /**
     * Must be called once a requested page has been loaded, whether or not it succeeded; until
     * then the scroll listener never calls onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Replaces the contents of the stored list in place, then redraws everything with
     * notifyDataSetChanged.
     */
    public void setData(List<BaseFeedItem> datasource) {
        try {
            // When the caller passes the adapter's own list, it is copied first, because clearing
            // this.datasource would otherwise empty the source before addAll.
            if (datasource == this.datasource) {
                datasource = new ArrayList<>(datasource);
            }
            // If the adapter was built with a null list, this call throws, the handler catches it,
            // and no data or notification changes.
            if (!this.datasource.isEmpty()) {
                this.datasource.clear();
            }
            // A null or empty argument leaves the list cleared and still notifies, so the feed
            // shows no rows.
            if (datasource == null || datasource.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            this.datasource.addAll(datasource);
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Highest position at which a FeedHeaderItem has raised positionFeeds. It is never lowered, so
     * a header is counted only on its first bind past the previous high point.
     */
    private int countFeed = 0;

    /**
     * Removes the first row only when it is the reminder row (type 1). On an empty list,
     * getItemViewType(0) throws IndexOutOfBoundsException, which the handler catches, and nothing
     * changes.
     */
    public void removeRemindUpdateInfoItem() {
        try {
            if (getItemViewType(0) == 1) {
                this.isShowRemindUpdateItem = false;
                this.datasource.remove(0);
                // A ranged remove notification lets RecyclerView animate just the first row away
                // instead of redrawing the whole list.
                notifyItemRangeRemoved(0, 1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onSuggestItemHolderClickListener(SuggestedGolfer suggestedGolfer) {
        // Suggestion clicks are dropped when no feed listener has been set.
        if (this.newsFeedAdapterListener != null) {
            this.newsFeedAdapterListener.onSuggestItemClickListener(suggestedGolfer);
        }
    }

    /**
     * The video's own binder starts playback with the shared fragmentManager and the given holder;
     * any failure goes to the common handler.
     */
    public void playVideo(View view, Video video, VideoViewHolder holder) {
        try {
            video.binder.playVideo(view, fragmentManager, holder);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            // The adapter position maps the holder back to its item. If it is NO_POSITION (-1),
            // datasource.get throws, and the catch absorbs it without binding.
            int position = holder.getAdapterPosition();
            BaseFeedItem item = datasource.get(position);
            // Video items are assumed to have been built as VideoViewHolder (type 17); the cast
            // below throws otherwise, and that is caught too.
            if (item instanceof Video) {

                Video video = (Video) item;
                // The binder is prepared before binding, then given the full-screen listener,
                // every time the row comes back on screen.
                video.binder.prepare();
                video.binder.bind((VideoViewHolder) holder, fragmentManager);
                // Takes the listener held now, so setFullScreenListenner also reaches video rows
                // the next time they are attached.
                video.binder.setFullScreenListener(iFullScreenListenner);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            int position = holder.getAdapterPosition();
            // Only positions of 0 or above are looked up. This keeps NO_POSITION (-1) out of
            // datasource.get.
            if (position >= 0) {
                BaseFeedItem item = datasource.get(position);
                if (item instanceof Video) {
                    Video video = (Video) item;
                    // Each bind in onViewAttachedToWindow pairs with this unbind, which runs
                    // whenever the row leaves the window.
                    video.binder.unBind((VideoViewHolder) holder, fragmentManager);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private NewsFeedFragmentv3 onClickRanking;
    private INewsFeedAdapterv4 newsFeedAdapterv4Listener;
    /**
     * Filled in by onCreateViewHolder for type 33 and holds only the last such holder.
     */
    private FeedOptionMenuHolder feedOptionMenuHolder;

    public void setOnClickRanking(NewsFeedFragmentv3 onClickRanking) {
        this.onClickRanking = onClickRanking;
    }

    private IUpdatePhoneNumberListener iUpdatePhoneNumberListener;

    public void setiConfirmScorecard(JournalUltil.IConfirmScorecard iConfirmScorecard) {
        this.iConfirmScorecard = iConfirmScorecard;
    }

    private JournalUltil.IConfirmScorecard iConfirmScorecard;

    /**
     * Passed to RemindVerifyViewHolder (type 42) when it is created, so it must be set before that
     * row is first shown.
     */
    public void setiVerifyScorecard(IVerifyScorecard iVerifyScorecard) {
        this.iVerifyScorecard = iVerifyScorecard;
    }

    private IVerifyScorecard iVerifyScorecard;
}
