package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.enums.LeaderBoardTypeEnum;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventUpdateImage;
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
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.ListVerifyScorecard;
import vn.com.cyretro.model.ScorecardReview;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.FitterNewFeedFragment;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.UpdateGolferInfoFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedOptionMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWriteStatusItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.UpdatePhoneNumberItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ShareFacebookHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SynVHandicapNotiViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncContactViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SyncVHandcapViewHolder;

/**
 * Screen NewsFeed with RecyclerView
 */
public class NewsFeedFragmentv3 extends BaseFragment implements INewsFeedAdapterv3, OnUpdateGolferInfoListener,
		IUpdateJournalData, FitterNewFeedFragment.OnSortListener, IFragmentManager, IFullScreenListener,
		JournalUltil.IConfirmScorecard, IShareCodeListener, ITournamentListener, IRefeshNewsfeed,
		IUpdatePhoneNumberListener, ShareFacebookHolder.OnHotShareListener,
		IChartsListener, IVerifyScorecard, SyncContactViewHolder.IOnClickSyncContactListener,
		SyncVHandcapViewHolder.IPendingScore, SynVHandicapNotiViewHolder.ISyncVhandicap {

	private GolfHCPCache mCache;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private List<BaseFeedItem> baseItemList;
	private JournalUltil journalUltil;
	private Journal journal;
	private NewsFeedAdapterv2 mAdapter;
	private GolfHCPEnum.NewFeedType mNewFeedType;
	private Golfer userInfo;
	private int countTournament;
	private FeedSyncVhandicapItem feedsyncVhandicap;
	private ListVerifyScorecard verifyScorecard;
	/**
	 * Reset to 0 on every full reload.
	 */
	private int lastPosition;
	/**
	 * Set true when a new journal has been inserted, to mark that the feed is being reloaded.
	 */
	boolean isReloadData;
	boolean isAdded;

	@Override
	public void onMoreButtonClickListener(final Journal journal) {
		GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ShareScorecard);
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
		bottomSheetDialog.setContentView(R.layout.dialog_more);
		bottomSheetDialog.show();
		TextView tvShare = (TextView) bottomSheetDialog.findViewById(R.id.tvShare);
		TextView tvReport = (TextView) bottomSheetDialog.findViewById(R.id.tvReport);
		TextView tvAcceptHCP = (TextView) bottomSheetDialog.findViewById(R.id.tvAcceptionHCP);
		// The third action toggles its label on the journal's current marked state.
		tvAcceptHCP.setText(journal.isMarked() ? R.string.reject_handicap : R.string.accept_handicap);
		// click share
		tvShare.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
			onShareButtonClickListener(journal);
		});
		// click report
		tvReport.setOnClickListener(v -> {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportJournal);
			bottomSheetDialog.dismiss();
			Intent intent = new Intent(mActivity, ReportActivity.class);
			intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
			intent.putExtra("REASON_TYPE", ReasonType.WRONG);
			// Started through the host activity, so the result for request code 999 arrives at the
			// activity, not at this fragment.
			mActivity.startActivityForResult(intent, 999);
		});// accept HCP
		tvAcceptHCP.setOnClickListener(v -> {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ComfirmScorecard);
			bottomSheetDialog.dismiss();
			new MarkJournalTask(journal).execute();
		});
	}

	@Override
	public void onJournalLikeNumberClickListener(int position, long journalID, View view) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewLiker);
			if (position > 0) {
				journalUltil.showLikeGolfer(new Journal(journalID), view);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewGolferNameClickListener(String golferId) {
		try {
			AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
			pauseVideo();
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewProfile);
			journalUltil.viewTimeLine(golferId);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewScoreDetailClickListener(final JournalScoreCard scoreCard, final Journal journal) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
			pauseVideo();
			ScorecardDetailsActivity.isReport = false;
			doViewScoreDetail(scoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewScoreDetailFlightClickListener(final JournalScoreCard JScoreCard, final Journal journal) {
		try {
			// Keeps the journal in a field for later use after the flight scorecard screen is
			// opened.
			this.journal = journal;
			journalUltil.viewScorseCardFlight(JScoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {
		try {
			AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
			pauseVideo();
			pushFragment(GolferTimelineFragment.newInstance(suggestedGolfer.getSuggestedGolferID()));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onRemindButtonClickListener(boolean isThreeDay, GolfHCPEnum.RemindButtonTypeEnum buttonTypeEnum) {
		// Only the three-day reminder reacts. For any other reminder, both buttons do nothing.
		if (isThreeDay) {
			switch (buttonTypeEnum) {
				case NOT_NOW:
					// Stores the asked time as the launch value plus 2, e.g. a stored 5 becomes 7,
					// then drops the reminder row.
					mCache.setPref_RemindUpdateInfo_Asked_Time(userInfo.getGolferID(),
							mCache.getPref_RemindUpdateInfo_Launch_Time(userInfo.getGolferID()) + 2);
					mAdapter.removeRemindUpdateInfoItem();
					break;
				case UPDATE:
					pauseVideo();
					updateInfoGolfer();
					break;

				default:
					break;
			}

		}
	}

	private void updateInfoGolfer() {
		AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
		UpdateGolferInfoFragment fragment = UpdateGolferInfoFragment.newsInstance(userInfo);
		fragment.setOnUpdateGolferInfoListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onHideSuggestItemClickListener(SuggestItem suggestItem) {
		try {
			// The suggest row is always followed by its separator, as getNewsFeedItem builds it.
			// Both are removed with two removes at the same index, because the first shifts the
			// separator down. If the item is missing, indexOf gives -1 and remove throws, which
			// the catch absorbs.
			int fromIndex = baseItemList.indexOf(suggestItem);
			baseItemList.remove(fromIndex);
			baseItemList.remove(fromIndex);
			// The range count must match the two removals, or the adapter and the list fall out of
			// step.
			mAdapter.notifyItemRangeRemoved(fromIndex, 2);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onUpdateFinish(boolean is_agree, Golfer golfer) {
		if (is_agree && golfer != null) {
			try {
				userInfo = golfer;
				mSwipeRefreshLayout.post(() -> {
					try {
						lastPosition = 0;
						mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
						setLoadding();
						mSwipeRefreshLayout.setRefreshing(true);
						fetchNewsFeed(true);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				});
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * do view score card detail
	 */
	private void doViewScoreDetail(JournalScoreCard scoreCard, Journal journal) {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewScorecardDetail);
			journalUltil.viewScorseCard(scoreCard, journal);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * show Journal Details
	 */
	private void showJournalDetails(Journal journal, boolean isShowKeyboard, int position) {
		AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
		journalUltil.gotoJournalDetails(journal, isShowKeyboard, position, this);
	}

	@Override
	public void onViewImageClickListener(Journal journal, String[] array_linkImage, int position) {
		try {
			if (isAdded()) {
				pauseVideo();
				journalUltil.viewImageAttachment(journal, array_linkImage, position);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onActionTopButtonClickListener(BaseFeedItem item) {
		if (isAdded()) {
			pauseVideo();
			Journal journal = ((FeedHeaderItem) item).journal;

			// This fragment registers as the confirm-scorecard callback before the top-button
			// action runs, so any confirmation comes back here.
			journalUltil.setOnConfirmScorecard(this);
			journalUltil.topButtonClick(userInfo, journal, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
				@Override
				protected void onPostExecute(Boolean result) {
					try {
						if (result) {
							GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
									NewsFeedFragmentv3.this.getString(R.string.hide_post_successfully_toast), false);
							// The hidden post is removed from the list only when the list has rows
							// and the task still holds its journal. super.onPostExecute runs after
							// the toast in both outcomes.
							if (!NewsFeedFragmentv3.this.baseItemList.isEmpty() && getJournal() != null) {
								NewsFeedFragmentv3.this.deleteJournalSuccess(getJournal());
							}
						} else {
							GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
									NewsFeedFragmentv3.this.getString(R.string.hide_post_unsuccessfully_toast), true);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
					super.onPostExecute(result);
				}
			});
		}
	}

	@Override
	public void onActionTopButtonClickListenerv2(BaseFeedItem item, View view) {
		try {
			if (isAdded()) {
				AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
				pauseVideo();
				Journal journal = ((FeedHeaderItem) item).journal;

				journalUltil.setOnConfirmScorecard(this);
				// The anchor view is set before topButtonClick, which may position its menu
				// against it.
				journalUltil.setArrowNewsFeed(view);
				journalUltil.topButtonClick(userInfo, journal, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
					@Override
					protected void onPostExecute(Boolean result) {
						try {
							if (result) {
								GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
										NewsFeedFragmentv3.this.getString(R.string.hide_post_successfully_toast), false);
								if (!NewsFeedFragmentv3.this.baseItemList.isEmpty() && getJournal() != null) {
									NewsFeedFragmentv3.this.deleteJournalSuccess(getJournal());
								}
							} else {
								GolfHCPCommon.showCustomToast(NewsFeedFragmentv3.this.getActivity(),
										NewsFeedFragmentv3.this.getString(R.string.hide_post_unsuccessfully_toast), true);
							}
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
						super.onPostExecute(result);
					}
				});
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Each delayed handler checks isAdded inside the delayed runnable, because the fragment may be
	 * detached during the 500 ms wait.
	 */
	@Override
	public void updateJournalData(final Journal journal, int position) {
		try {
			new Handler().postDelayed(() -> {
				if (isAdded()) {
					updateJournalSuccess(journal);
				}
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * update journal
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateImage(final EventUpdateImage event) {
		// A null journal in the event means no single row can be patched, so the whole feed is
		// fetched again.
		if (event != null) {
			try {
				new Handler().postDelayed(() -> {
					if (isAdded()) {
						if (event.getJournal() == null) {
							fetchNewsFeed(true);
						} else {
							updateJournalSuccess(event.getJournal());
						}
					}
				}, 500);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventDeleteImage(final EventDeleteImage event) {
		if (event != null) {
			try {
				new Handler().postDelayed(() -> {
					if (isAdded()) {
						if (event.getJournal() == null) {
							fetchNewsFeed(true);
						} else {
							updateJournalSuccess(event.getJournal());
						}
					}
				}, 500);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * <p>
	 * delete journal
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventDeleteJournal(final EventDeleteJournal event) {
		try {
			new Handler().postDelayed(() -> {
				if (isAdded()) {
					deleteJournalSuccess(event.getJournal());
				}
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onDeleteJournalSuccess(Journal journal, int position) {
		try {
			new Handler().postDelayed(() -> {
				if (isAdded())
					deleteJournalSuccess(journal);
			}, 500);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Puts the stored last date three seconds ahead of now before reloading, e.g. a clock of
	 * 1,000,000 ms stores 1,003,000 ms.
	 */
	@Override
	public void onInsertJournalSuccess() {
		try {
			isReloadData = true;
			lastPosition = 0;
			setLoadding();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.SECOND, +3);
			mCache.setLastDate(cal.getTimeInMillis());
			// Posting to the view runs the reload on the UI thread once the view is laid out, so
			// the refresh indicator is shown.
			mSwipeRefreshLayout.post(() -> {
				try {
					mSwipeRefreshLayout.setRefreshing(true);
					// Group feeds reload through the timeline source. Every other feed type
					// reloads the news feed.
					if (mNewFeedType != GolfHCPEnum.NewFeedType.GROUP) {
						fetchNewsFeed(true);
					} else {
						getTimelineData(true);
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * update Journal in the news feed list
	 */
	private void updateJournalSuccess(Journal journal) {
		// Rebuilds the rows for this journal with no suggestions and hands them to the helper. The
		// helper swaps them in place of the journal's current rows and notifies the adapter.
		try {
			List<BaseFeedItem> lstUpdate = getNewsFeedItem(journal, false, null);
			journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, lstUpdate, mAdapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * remove deleted Journal from the news feed list
	 */
	private void deleteJournalSuccess(Journal journal) {
		// Builds the same row set as an update would, so the helper can locate and remove exactly
		// the rows this journal occupies.
		try {
			List<BaseFeedItem> lstUpdate = getNewsFeedItem(journal, false, null);
			journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, lstUpdate, mAdapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * <p>
	 * get BaseItem By Leader Board type
	 */
	private List<BaseFeedItem> getFeedLeaderBoardItem(Journal journal, LeaderBoardEntity leaderBoardEntity) {
		FeedLeaderBoardItem feedItem = new FeedLeaderBoardItem();
		List<BaseFeedItem> lstItems = new ArrayList<>();
		// Best gross in month
		if (journal.getJournalID() == -125L) {
			feedItem.setTitle(getActivity().getString(R.string.leader_board_best_gross_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_MONTH);
			feedItem.setLitsGolfer(leaderBoardEntity.getMonthBestGross().getListBestGross());
		} else if (journal.getJournalID() == -126L) {
			// Table A
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableA());
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_a));
		} else if (journal.getJournalID() == -127L) {
			// Table B
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_b));
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableB());
		} else if (journal.getJournalID() == -128L) {
			// Table C
			feedItem = new FeedLeaderBoardItem();
			feedItem.setTitle(getActivity().getString(R.string.leader_board_champion_title));
			feedItem.setLeaderBoardTypeEnum(LeaderBoardTypeEnum.BY_WEEK);
			feedItem.setDivisionName(getActivity().getString(R.string.leader_board_table_c));
			feedItem.setLitsGolfer(leaderBoardEntity.getWeekLeaderboard().getTableC());
		}
		lstItems.add(feedItem);
		lstItems.add(new FeedSeparatorItem());
		return lstItems;
	}

	/**
	 * <p>
	 * get BaseItem By Type
	 */
	private List<BaseFeedItem> getNewsFeedItem(Journal journal, boolean isResetData, List<SuggestedGolfer> lstSuggestedGolfer) {
		List<BaseFeedItem> lstBaseFeedItem = new ArrayList<>();
		if (journal != null) {
			// Negative IDs mark synthetic rows rather than real journals. Each row type is matched
			// by one reserved ID, and real journals have positive IDs. Zero, or a negative ID not
			// listed here, returns an empty list.
			if (journal.getJournalID() == -123L) {
				lstBaseFeedItem = new ArrayList<>();
				lstBaseFeedItem.add(journalUltil.createSuggestItem(userInfo, lstSuggestedGolfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			// Item Share
			else if (journal.getJournalID() == -129L) {
				lstBaseFeedItem.add(journalUltil.createShareItem());
			}
			// Item Input code share
			else if (journal.getJournalID() == -130L) {
				lstBaseFeedItem.add(journalUltil.createInputShareItem());
			}
			// Item update phone number
			else if (journal.getJournalID() == -123123L) {
				Golfer golfer = mCache.getPreferences_Golfer();
				lstBaseFeedItem.add(new UpdatePhoneNumberItem(golfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//update quick write status
			else if (journal.getJournalID() == -234234L) {
				Golfer golfer = mCache.getPreferences_Golfer();
				lstBaseFeedItem.add(new FeedQuickWriteStatusItem(golfer));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Option Menu
			else if (journal.getJournalID()== -123432L) {
				FeedOptionMenuItem faceboookPostItem = new FeedOptionMenuItem();
				faceboookPostItem.countTournamentV2 = countTournament;
				lstBaseFeedItem.add(faceboookPostItem);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed sync vHandicap item
			else if (journal.getJournalID() == -123433L) {
				lstBaseFeedItem.add(feedsyncVhandicap);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed sync vHandicap item
			else if (journal.getJournalID() == -123434L){
				lstBaseFeedItem.add(feedsyncVhandicap);
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
			//Add feed verify scorecard item
			else if (journal.getJournalID() == -1298921L) {
				if (verifyScorecard != null) {
					List<ScorecardReview> listScorecard = verifyScorecard.getScorecardReviews();
					if (listScorecard != null && listScorecard.size() > 0) {
						for (ScorecardReview scorecardReview : listScorecard) {
							lstBaseFeedItem.add(scorecardReview);
							lstBaseFeedItem.add(new FeedSeparatorItem());
						}
					}
				}
			}
			else if (journal.getJournalID() > 0) {
				lstBaseFeedItem.addAll(journalUltil.createNewsFeedItem(journal, userInfo));
				lstBaseFeedItem.add(new FeedSeparatorItem());
			}
		}
		return lstBaseFeedItem;
	}
}
