package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.youtube.player.YouTubePlayer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventJoinSchedule;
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
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.model.VideoBinder;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.golf.GetPendingScoreCardIDTask;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener,
        IUpdateJournalData, FitterNewFeedFragment.OnSortListener, IFragmentManager,
        IFullScreenListener, JournalUltil.IConfirmScorecard, IShareCodeListener,
         ITournamentListener, IRefeshNewsfeed,
        IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener, IChartsListener,
        IVerifyScorecard,
        SyncContactViewHolder.IOnClickSyncContactListener,
        SyncVHandcapViewHolder.IPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap {

    private JournalUltil journalUltil;

    /**
     * Danh sach danh cac baseIteamList
     */
    private List<BaseFeedItem> baseItemList;

    /**
     * Doi tuong adapter
     */
    private NewsFeedAdapterv2 mAdapter;

    /**
     * Doi tuong nguoi dung
     */
    private Golfer userInfo;

    /**
     * Doi tuong journal
     */
    private Journal journal;

    /**
     * Doi tuong play video Youtube
     */
    private YouTubePlayer youTubePlayer;

    boolean isAdded;

    @Override
    public void notifyNewsfeed() {
        try {
            // A head item of type 21 is removed first, so the type 0 check then sees the new head.
            // Both can go in one call, and swapping the two checks would change which items are
            // removed. On an empty list get(0) throws, and the catch below only prints the trace.
            if (baseItemList.get(0).getFeedItemType() == 21) {
                baseItemList.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
            if (baseItemList.get(0).getFeedItemType() == 0) {
                baseItemList.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
            // The phone-number flag is cleared only when the lookups above did not throw, because
            // an exception skips this step.
            if (userInfo != null) {
                userInfo.setUpdatePhoneNumber(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onHotShareFacebook(Journal journal) {
        try {
            if (userInfo != null) {
                // The journal is kept in a field before sharing, and any playing video is paused.
                // Nothing happens when the user is unknown.
                this.journal = journal;
                pauseVideo();
                // The share starts with false and the current user's own name, the same way as
                // when the user shares one of their own posts.
                journalUltil.onShare(
                        this.getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        false,
                        userInfo.getFullName(),
                        getFBCallbackManager(),
                        (JournalUltil.ICallCreateSrocecard) createScorecardId -> {
                            try {
                                createScorecard(createScorecardId);
                            } catch (Exception ex1) {
                                GolfHCPCommon.handleException(ex1);
                            }
                        });

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewAllTournament() {
        try {
            // Hides the see-more label, which is a static view on the main tab activity, before
            // the tournament screen takes over.
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewDetailTournament(TournamentInfo tournament) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * tao 1 the diem cho journal
     *
     * @param createScorecardId
     */
    private void createScorecard(int createScorecardId) {
        try {
            // Khởi tạo the diem
            new GetScoreCardDataTask(createScorecardId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Go to chart fragment
     */
    @Override
    public void onClickCharrt() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Ranking);
            // The label is hidden before the ranking screen is pushed, as for the other screens
            // opened from the feed.
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);

            pushFragment(new RanKingContainerFragment());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Di chuyen sang timeline Golfer
     *
     * @param golferId
     */
    @Override
    public void onClickGolfer(String golferId) {
        try {
            AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);

            GolferTimelineFragment golferTimelineFragment = GolferTimelineFragment.newInstance(golferId);
            pushFragment(golferTimelineFragment);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    public void onDeletePendingScoreCardTask(String pendingScoreID, String scoreCardName, int journalItem) {

        try {
            DeletePendingScoreCardTask task = new DeletePendingScoreCardTask();
            // The task takes String parameters, so the journal item index is passed as its decimal
            // text.
            task.execute(pendingScoreID, scoreCardName, Integer.toString(journalItem));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private boolean isCloseSyncVHandicap;

    @Override
    public void onCloseSyncVHandicap() {
        try {
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof FeedSyncVhandicapItem) {
                    isCloseSyncVHandicap = true;
                    int pos = baseItemList.indexOf(baseFeedItem);
                    baseItemList.remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    // The loop stops right after the removal. Going on with the for-each after
                    // changing the list would throw ConcurrentModificationException. Only the
                    // first sync item is removed.
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Ham xu ly khi nguoi dung click close o item scoreCard
     */
    @Override
    public void onCloseScorecard() {
        try {
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof FeedSyncVhandicapItem) {
                    isCloseSyncVHandicap = true;
                    int pos = baseItemList.indexOf(baseFeedItem);
                    baseItemList.remove(pos);
                    baseItemList.remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    // Stops after the first match for the same reason as in onCloseSyncVHandicap,
                    // since the list has just been changed.
                    break;
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void onPendingScorecard() {
        try {
            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xu ly khi nguoi dung click vao the diem
     *
     * @param pendingCard
     * @param scoreCard
     */
    @Override
    public void onDetailScorecard(PendingScoreCard pendingCard, ScoreCard scoreCard
    ) {
        try {
            // Start activity ScorecardDetailPotraitActivity
            Intent rankingScorecardIntent = new Intent(getActivity(),
                    ScorecardDetailPotraitActivity.class);
            // The extras mirror those in viewDetailScorecard, so both entry points open the detail
            // screen the same way.
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
            rankingScorecardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingCard);
            getActivity().startActivity(rankingScorecardIntent);

            // Start activity transition from right to left
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Ham xy ly gui feedback
     *
     * @param journal
     */
    @Override
    public void onClickFeedback(Journal journal) {
        try {
            // A null anywhere in this getter chain throws and is handled by the catch below, so no
            // task starts.
            new GetPendingScoreCardIDTask(journal.getJournalContentObject()
                    .getJournalScoreCard().getPendingID(), mActivity).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Phuong thuc se doi tab
     */
    @Override
    public void gotoBooking() {
        try {
            AppMainTabActivity appMainTabActivity = (AppMainTabActivity) getActivity();
            // The flow depends on the notification badge of the tab at index 1. When the badge is
            // visible, the score container opens with 1, otherwise with 0.
            ItemTabbar itemTabbar = (ItemTabbar) AppMainTabActivity.getmTabHost().getTabWidget().getChildTabViewAt(1);
            if (itemTabbar.tvNotification.getVisibility() == View.VISIBLE)
                pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
            else
                pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 0));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void gotoMisaGolf() {
        try {
            onClickLink("https://www.facebook.com/MISAGolfHCP/");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void viewCaddieInfo(String golferId) {
        journalUltil.viewInfoCaddie(golferId);
    }

    /**
     * Mo trang thương mai
     */
    @Override
    public void gotoGolfShop() {
        try {
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.comming_soon_function), false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void accepScorecard(int pendingId, long cloneScoreCardId, int indexAdapter) {
        try {
            // Accepting runs on its own thread instead of the UI thread.
            new AcceptVerifyScorecardThread(pendingId, cloneScoreCardId, indexAdapter).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void rejectScorecard(int pendingId, int indexAdapter) {
        try {
            // Xu ly khi nhan nut Khong hop le chuyen sang giao dien bao loi
            Intent resultIntent = new Intent(getActivity(),
                    ReportActivity.class);
            // The report screen receives the pending id together with the reason WRONG.
            resultIntent.putExtra("PENDING_ID", pendingId);
            resultIntent.putExtra("REASON_TYPE", ReasonType.WRONG);
            startActivity(resultIntent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    @Override
    public void viewDetailScorecard(PendingScoreCard pendingScoreCard, ScoreCard scoreCard) {
        try {
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingScoreCard);
            getActivity().startActivity(intent);

            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void viewGolferTimeline(String golferId) {
        try {
            GolferTimelineFragment golferTimelineFragment = GolferTimelineFragment.newInstance(golferId);
            pushFragment(golferTimelineFragment);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void hidePost(int position) {
        try {
            // The separator after the post is removed before the post itself. That keeps
            // "position" pointing at the post for the second removal. Doing it the other way round
            // would shift the separator down into "position".
            if (baseItemList.get(position + 1) instanceof FeedSeparatorItem) {
                mAdapter.notifyItemRemoved(position + 1);
                baseItemList.remove(position + 1);
            }
            mAdapter.notifyItemRemoved(position);
            baseItemList.remove(position);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void showDetail(int playScheduleID, int missingSlot) {
        pushFragment(ScheduleInfoFragment.newInstance(playScheduleID, missingSlot));
    }
    /**
     * Xy ly cap nhat schedule moi excute ham joinPlay schedule
     *
     * @param schedule
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule schedule) {
        try {
            if (schedule != null) {
                ScheduleInfo playScheduleContent = schedule.getScheduleInfo();
                if (playScheduleContent == null) {
                    // A null schedule info in the event means every feed post tied to this
                    // schedule id is dropped. Matches are collected first and handled after the
                    // loop, so the feed list is not changed while it is being iterated.
                    List<Journal> listRemove = new ArrayList<>();
                    for (BaseFeedItem baseFeedItem : baseItemList) {
                        if (baseFeedItem instanceof FeedContentItem) {
                            Journal journal = ((FeedContentItem) baseFeedItem).journal;
                            PlayScheduleContent scheduleContent = journal.getJournalContentObject().getPlayScheduleContent();
                            // For a shared post the schedule comes from the shared content. If
                            // that content or its object is null, the outer journal's own schedule
                            // content is kept.
                            if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                                // neu la contshare, lay noi dung cua contentShare
                                Journal contentShare = journal.getJournalContentObject().getContentShare();
                                if (contentShare != null && contentShare.getJournalContentObject() != null)
                                    scheduleContent = contentShare.getJournalContentObject().getPlayScheduleContent();
                            }
                            if (scheduleContent != null) {
                                if (scheduleContent.getPlayScheduleID() == schedule.getPlayScheduleID()) {
                                    listRemove.add(journal);
                                }
                            }
                        }
                    }

                    for (Journal journalRemove : listRemove) {
                        deleteJournalSuccess(journalRemove);
                    }
                } else {
                    // Otherwise, matching posts get their schedule fields overwritten in place
                    // from the event. They are then refreshed one by one after the loop, for the
                    // same iteration reason as above.
                    List<Journal> listUpdate = new ArrayList<>();
                    for (BaseFeedItem baseFeedItem : baseItemList) {
                        if (baseFeedItem instanceof FeedContentItem) {
                            Journal journal = ((FeedContentItem) baseFeedItem).journal;
                            PlayScheduleContent scheduleContent = journal.getJournalContentObject().getPlayScheduleContent();
                            if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                                // neu la contshare, lay noi dung cua contentShare
                                Journal contentShare = journal.getJournalContentObject().getContentShare();
                                if (contentShare != null && contentShare.getJournalContentObject() != null)
                                    scheduleContent = contentShare.getJournalContentObject().getPlayScheduleContent();
                            }
                            if (scheduleContent != null) {
                                // The match here uses the id inside the received schedule info,
                                // not the event's own play schedule id.
                                if (scheduleContent.getPlayScheduleID() == playScheduleContent.getPlayScheduleID()) {
                                    scheduleContent.setListGolfer(playScheduleContent.getListGolfer());
                                    scheduleContent.setJoinPlaySchedule(playScheduleContent.isJoinPlaySchedule());
                                    scheduleContent.setMissingSlot(playScheduleContent.getMissingSlot());
                                    scheduleContent.setNumberPlayer(playScheduleContent.getNumberPlayer());
                                    scheduleContent.setPlayDate(playScheduleContent.getPlayDate());
                                    scheduleContent.setCourseNameEN(playScheduleContent.getCourseNameEN());
                                    scheduleContent.setCourseNameVI(playScheduleContent.getCourseNameVI());
                                    listUpdate.add(journal);
                                }
                            }

                        }
                    }
                    for (Journal journalUpdate : listUpdate) {
                        updateJournalSuccess(journalUpdate);
                    }
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Xu ly an nut back tren mobile klhi video dang play
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        try {
            // While a video is playing, the first back press only leaves fullscreen and drops the
            // player reference, and it consumes the event. Only a later press reaches the default
            // back handling. If an exception occurs, the press is reported as not handled.
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
                youTubePlayer = null;
            } else
                return super.onBackPressed();
            return true;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
    }


    /**
     * Kiem tra xem recyclerview co scroll ve vi tri 0 hay k
     *
     * @param recycler
     * @return
     */
    private boolean isTopRecyclerview(MISAGolfRecyclerView recycler) {
        // This stays -1 unless the layout manager answers, so a null recycler yields false. A
        // layout manager that is not a LinearLayoutManager fails the cast, which is caught and
        // also yields false.
        int scrollFirst = -1;
        try {
            if (recycler != null)
                scrollFirst = ((LinearLayoutManager) recycler.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // True only when item 0 is fully visible; a partly scrolled first item does not count.
        return scrollFirst == 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("VIDEO", "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("VIDEO", "onPause");

        try {

            pauseVideo();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean isShowBottomSheet) {
        try {
            pauseVideo();

            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_CommentCount);
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewDetail);
            // The ads statistic is recorded only while the fragment is attached and both journal
            // and user are known. The detail screen opens either way, with -1 as its last
            // argument.
            if (isAdded() && journal != null && userInfo != null)
                journalUltil.updateAdsStatistic(journal, userInfo, GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL);
            showJournalDetails(journal, isShowBottomSheet, -1);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * pause video dang play
     */
    private void pauseVideo() {
        try {
            // Acts only when the feed holds at least one Video item and the shared player in
            // VideoBinder is set. The player is paused before it is released, and the reference is
            // cleared after the release. Its fragment is then removed through a committed
            // transaction.
            for (BaseFeedItem baseFeedItem : baseItemList) {
                if (baseFeedItem instanceof Video) {
                    Video video = (Video) baseFeedItem;
                    if (VideoBinder.getYouTubePlayer() != null) {
                        VideoBinder.getYouTubePlayer().pause();
                        VideoBinder.getYouTubePlayer().release();
                        VideoBinder.setYouTubePlayer(null);
                        getSupportFragmentManager().beginTransaction()
                                .remove(VideoBinder.getYouTubePlayerFragment()).commit();
                        VideoBinder.getYouTubePlayerFragment().onPause();
                        // VideoBinder holds a single shared player, so one pass is enough.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }


    /**
     * Xu ly khi user bam like hay unlike
     *
     * @param journal
     */
    @Override
    public void onLikeButtonClickListener(Journal journal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_LikeCount);
            if (isAdded()) {
                journalUltil.updateAdsStatistic(journal, userInfo, GolfHCPEnum.AdsStatisticEnum.LIKE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Bat su kien click share button
     */
    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            if (userInfo != null) {
                // The journal is stored and the video paused before the share sheet appears.
                // Without a known user the click does nothing.
                this.journal = journal;
                pauseVideo();
                journalUltil.onShareAction(journal, new JournalUltil.IActionShareJournalListener() {
                    @Override
                    public void shareJournal(Journal journal, ShareBottomSheetDialog.ShareActionEnum shareAction) {
                        try {
                            switch (shareAction) {
                                case NEWS_FEED:
                                    journalUltil.shareJournalToNewsFeed(journal);
                                    break;
                                case GROUP:
                                    // Sharing to a group only shows an "under construction" toast.
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                                    break;
                                case FACEBOOK:
                                    shareJournalToFacebook(journal);
                                    break;
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * share noi dung len Facebook
     */
    private void shareJournalToFacebook(Journal journal) {
        try {
            // For the user's own post (golfer ids compared ignoring case), the share gets false
            // and the user's name. For anyone else's post it gets true and the author's name. Both
            // paths can create a scorecard through the callback.
            if (userInfo.getGolferID().equalsIgnoreCase(journal.getGolferID())) {
                journalUltil.onShare(
                        getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        false,
                        userInfo.getFullName(),
                        getFBCallbackManager(),
                        new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int createScorecardId) {
                                try {
                                    createScorecard(createScorecardId);
                                } catch (Exception ex1) {
                                    GolfHCPCommon.handleException(ex1);
                                }
                            }
                        });

            } else {
                journalUltil.onShare(
                        getActivity(),
                        userInfo,
                        NewsFeedFragmentv3.this,
                        journal,
                        true,
                        journal.getFullName(),
                        getFBCallbackManager(),
                        new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int createScorecardId) {
                                try {
                                    createScorecard(createScorecardId);
                                } catch (Exception ex1) {
                                    GolfHCPCommon.handleException(ex1);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


}
