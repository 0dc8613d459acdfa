/*
 * Lets a golfer reopen a saved pending scorecard, edit its per-hole entries, and then post it,
 * post it as practice or delete it. activityGettingStarted reads the pending record and round data
 * from the launching intent and decodes their JSON with a Gson that has custom Date handling. It
 * then builds one InputScoreFragmentV2 per hole, seeds each with its saved detail, and shows them
 * in a ViewPager whose positions rotate so paging starts at the chosen starting hole. The
 * fragments report running totals back through setTotalValues, and makeScoreCard later reads every
 * fragment to build the ScoreCard and its detail list. Normal posting hands off to
 * WritePostActivity once every hole is finished; practice posting and deletion run as background
 * tasks that notify the static listener and close the screen on success.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PrePostScoreCardDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Implements the fragments' total-score callback, but only the single-golfer totals are kept; the
 * flight variants at the end of the class return 0 or null or do nothing.
 */
public class EditPendingScoreActivity extends FragmentActivity implements InputScoreFragmentV2.TotalScoreChangable {
	public static final int REQUEST_END_GAME = 1;
	public static final int REQUEST_CONFIRM_DIALOG_OK = 2;
	/**
	 * Fragment-manager tags for the end-game dialog and for the pre-post dialog shown from
	 * postScorecard.
	 */
	public static final String END_GAME_DIALOG = "DialogEndGame";
	public static final String POST_SCORE_DIALOG = "PostScore";

	/**
	 * Variables
	 */
	private ViewPager mScorePager;
	/**
	 * One fragment per hole, stored in hole order from hole 1 (or from hole 10 on a back-nine
	 * round), not in pager order; positionToIndex maps a pager position to an entry here.
	 */
	private List<InputScoreFragmentV2> mListFragment;
	private ArrowTitleButton mBtnNext;
	private ArrowTitleButton mBtnPrevious;
	private GolfHCPTitleBar mTitleBar;
	private int mNumberOfHole; //9 or 18 hole
	private int mStartIndex; //starting hole
	private int mTempIndex;	 //state temporary index selected from viewpager for set title of button and titlebar
	/**
	 * Running gross total and total over par, as last reported by a fragment through
	 * setTotalValues; makeScoreCard copies them into the card.
	 */
	private int mTotal, mTotalOver;
	/**
	 * True only for a 9-hole round whose starting hole is above 9, so the holes shown are 10 to
	 * 18.
	 */
	private boolean mStartAfter9;
	private int mHoleParMoreThan3;
	private int type;//edit flag passed on to WritePostActivity
	private int mCourseId;
	private String mCourseName;
	private ScoreCard mScoreCard;
	private PlayGolfData mPlayGolfData;
	private CourseTee mTee;
	private Gson gson;
	private GolfHCPCache mCache;
	private PendingScoreCard mPendingScore;
	private List<ScoreCardDetail> mScoreCardDetail;
	/**
	 * Rebuilt by every makeScoreCard call and then handed to WritePostActivity or
	 * PostAsPracticeTask, so it must be built before it is read.
	 */
	private List<ScoreCardDetail> mListScoreCardDetails;
	private Date mPlayDate;
	public static final String EXTRA_PENDING_SCORE
			= "vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore";
	private JournalContent mPendingJournalContent;
	/**
	 * Static, so whichever screen set it receives the delete and practice results; each use checks
	 * it for null first.
	 */
	public static IEditPendingScore listenerEditPending;
	private Golfer currentGolfer;
	/**
	 * Markers of the pending card turned into FlightGolfer entries, rebuilt on each postScorecard
	 * call.
	 */
	List<FlightGolfer> flight;
	/**
	 * Override methods
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCache = GolfHCPCache.getInstance();

		// The language is applied before setContentView, so the layout below is inflated after the
		// change.
		GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
		currentGolfer = mCache.getPreferences_Golfer();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pending_score);
		// Dates in the pending JSON arrive as text in two forms; this Gson turns them into Date
		// objects and writes Dates back out as ISO 8601.
		gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
					@Override
					public Date deserialize(JsonElement val, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						// A value containing "Date" is read as a timestamp form, and one
						// containing AM or PM is read with the month-day-year 12-hour pattern.
						// Anything else, or a parse failure, yields null.
						String value = val.getAsJsonPrimitive().getAsString();
						try {
							if (value.contains("Date")) {
								return GolfHCPDateHelper.getDateFromUnixTimestamp(value);
							}
							if (value.contains("AM") || value.contains("PM")) {
								return GolfHCPDateHelper.stringToDate(value, "MMM dd, yyyy hh:mm:ss aaa");
							}
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
						return null;
					}
				})
				.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
					@Override
					public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
						// A null Date stays null rather than being written as a string.
						return date == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(date));
					}
				})
				.create();
		// Everything else, including the pager and the broadcast registration, is set up there.
		activityGettingStarted();

	}
	@Override
	protected void onResume() {
		try {
			// Reapplied each time the screen returns to the foreground; a failure is only logged
			// and the resume still completes.
			GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Pairs with registerBroadCast, which runs at the end of activityGettingStarted.
		LocalBroadcastManager.getInstance(EditPendingScoreActivity.this).unregisterReceiver(LocalBroadcast_ApplicationClose);
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the entry animation changes here; the new intent's extras are not reread, so the
		// screen keeps its current round.
		overridePendingTransition(R.anim.slide_in_from_top, android.R.anim.fade_out);
	}
	/**
	 * Closes this screen whenever the app sends the "LocalBroadcast_ApplicationClose" local
	 * broadcast.
	 */
	private BroadcastReceiver LocalBroadcast_ApplicationClose = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				EditPendingScoreActivity.this.finish();
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}

		}
	};

	/**
	 * Private methods
	 */
	private void registerBroadCast() {
		LocalBroadcastManager.getInstance(EditPendingScoreActivity.this).registerReceiver(LocalBroadcast_ApplicationClose, new IntentFilter("LocalBroadcast_ApplicationClose"));

	}
	/**
	 * Prepare data for activity to draw
	 */
	@SuppressWarnings({"unchecked"})
	void activityGettingStarted() {
		try {
			// The pending card holds the scorecard, its hole details, the journal and the markers
			// as JSON strings, which are decoded with the custom Gson.
			mPendingScore = (PendingScoreCard) getIntent().getSerializableExtra(EXTRA_PENDING_SCORE);
			mScoreCardDetail = gson.fromJson(mPendingScore.getScoreCardDetails(), new TypeToken<ArrayList<ScoreCardDetail>>() {
			}.getType());
			mScoreCard = gson.fromJson(mPendingScore.getScoreCard(), ScoreCard.class);
			mPendingJournalContent = gson.fromJson(mPendingScore.getJournalContent(), JournalContent.class);
			// A missing play date falls back to the current time.
			mPlayDate = (Date) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate");
			if (mPlayDate == null) {
				mPlayDate = new Date();
			}
			// Passed on unchanged to WritePostActivity under the same key; defaults to 0.
			type = getIntent().getIntExtra("IS_EDIT", 0);
			// When the caller omits them, these defaults give a 9-hole round starting at hole 1.
			mStartIndex = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
			mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9); //get number of hole was played by user from Play golf activity
			mPlayGolfData = (PlayGolfData) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData");
			// Counts the par 4 and par 5 holes over the whole hole list. makeScoreCard counts its
			// own denominator for the fairway percentage.
			mHoleParMoreThan3 = 0;
			// Requires playGolfData in the intent; without it this throws, and the catch at the
			// end skips all remaining setup.
			for (Hole hole : this.mPlayGolfData.getListHole()) {
				if (hole.getPar() > 3) {
					mHoleParMoreThan3++;
				}
			}
			mTee = (CourseTee) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee");
			mCourseId = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", -1);
			mCourseName = getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName");
			//declare init value for titleBar
			mTitleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
			// Example: 9 holes from hole 10 sets this true; 9 holes from hole 1, or 18 holes from
			// hole 10, leaves it false.
			mStartAfter9 = ((mNumberOfHole == 9) && (mStartIndex > 9));

			mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
			mBtnPrevious.setOnClickListener(onPreviousClickListener);
			mTitleBar.addButtonToLeft(mBtnPrevious);

			mBtnNext = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
			mBtnNext.setOnClickListener(onNextClickListener);
			mTitleBar.addButtonToRight(mBtnNext);

			//handle home button
			findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Closes without posting or saving; the edits held in the fragments are
					// dropped along with the screen.
					EditPendingScoreActivity.this.finish();
					EditPendingScoreActivity.this.overridePendingTransition(0,
							R.anim.slide_out_to_top);
				}
			});
			//handle end game button
			findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						final EndGameDialog endGameDialog = new EndGameDialog();
						endGameDialog.setResult(new EndGameDialog.IResult() {

							@Override
							public void onResult(int resultCode) {
								// Only RESULT_OK acts. The chosen option then selects practice
								// posting, deletion or normal posting, and any other option does
								// nothing.
								switch (resultCode) {
									case Activity.RESULT_OK:
										GolfHCPEnum.EndGameOption chosen = endGameDialog.getChosenOption();
										if (chosen == GolfHCPEnum.EndGameOption.MARK_AS_PRACTICE) {
											postScoreCardAsPractice();
										} else if (chosen == GolfHCPEnum.EndGameOption.DELETE_THIS_SCORE) {
											deletePendingScore();
										} else if (chosen == GolfHCPEnum.EndGameOption.POST_SCORECARD) {
											postScorecard();
										}
								}
							}
						});


						endGameDialog.show(getSupportFragmentManager(), END_GAME_DIALOG);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});

			/*
			 * Get TeeHole information and respectively fragment
			 */

			mListFragment = new ArrayList<InputScoreFragmentV2>();

			// Entry i gets hole i + 1, or hole i + 10 on a back-nine round, together with that
			// hole's tee data, the off-tee clubs and the golfer's saved experience.
			for (int i = 0; i < mNumberOfHole; i++) {
				Hole hole = null;
				GolferExperience exp = null;
				if (mStartAfter9) {
					hole = this.mPlayGolfData.getHoleByIndex(i + 1 + 9);
					exp = this.mPlayGolfData.getGolferExperienceByIndex(i + 1 + 9);
				} else {
					hole = this.mPlayGolfData.getHoleByIndex(i + 1);
					exp = this.mPlayGolfData.getGolferExperienceByIndex(i + 1);
				}
				InputScoreFragmentV2 inputScoreFragment = InputScoreFragmentV2.newInstance(hole,
						this.mPlayGolfData.getTeeHole(mTee, hole.getHoleID()), this.mPlayGolfData.getListClubOffTee(),
						null, exp);

				mListFragment.add(inputScoreFragment);

			}
			//init value for fragment have saved
			for (ScoreCardDetail item : mScoreCardDetail) {
				// Copies the saved values into the form the fragment reads as its cached score.
				ScoreCardDetailDB scdd = new ScoreCardDetailDB(item.getHoleIndex(), item.getScore(), item.getFairway(), item.getPutt(), item.getSandShot(), item.getPenaltyStroke(), item.getClubOffTeeID());
				// A saved detail for hole number h is placed in list entry h - 1 (h - 10 on the
				// back nine) as that fragment's cached score, before the fragment is shown.
				mListFragment.get(item.getHoleIndex() - (mStartAfter9 ? 10 : 1)).getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", scdd);
			}

			// The title and arrows first show the starting hole, which matches pager position 0.
			setupNavigationBarWithIndex(mStartIndex);
			/*
			 * Set up the ViewPager with the sections adapter.
			 */
			mScorePager = (ViewPager) findViewById(R.id.pager);
			// Pager position p shows entry positionToIndex(p), so an 18-hole round started at hole
			// 10 shows holes 10 to 18 and then 1 to 9.
			mScorePager.setAdapter(new SectionsPagerAdapter(
					getSupportFragmentManager()));
			// A limit equal to the page count keeps every hole's fragment attached while the user
			// pages back and forth.
			mScorePager.setOffscreenPageLimit(mNumberOfHole);
			mScorePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					try {
						// Stored for the arrow buttons, which step from this position.
						mTempIndex = position;
						// The newly shown hole receives the current totals; a fragment whose view
						// is not yet created is skipped.
						InputScoreFragmentV2 currentFragment = mListFragment.get(positionToIndex(position));
						if (currentFragment.mRootview != null) {
							currentFragment.setTotalValues(mTotal, mTotalOver);
						}

						// Converts the list index to a hole number; for example, index 0 on a
						// back-nine round is hole 10.
						int i = 0;
						if (mStartAfter9) {
							i = positionToIndex(position) + 10;
						} else
							i = positionToIndex(position) + 1;

						setupNavigationBarWithIndex(i);

						// On the last hole the Next button posts instead of paging; on every other
						// hole the paging listener is restored.
						if (i == getLastHole()) {
							mBtnNext.setOnClickListener(lastClickListener);
						} else {
							mBtnNext.setOnClickListener(onNextClickListener);
						}
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// Registered last, so a failure earlier in setup leaves the receiver unregistered.
			registerBroadCast();
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}


	/**
	 * Post scorecard, flight scorecard...
	 */
	private void postScorecard() {
		// Reset on each call so that repeated posting attempts do not accumulate markers.
		flight = new ArrayList<>();
		List<Integer> unfinishedHoles = getUnfinishedHoles();
		ScoreCard scoreCard;
		// Posting goes ahead only when no fragment reports an unfinished hole. Otherwise the user
		// chooses between returning to a missed hole and practice posting.
		if (unfinishedHoles.isEmpty()) {//finish all => post score card

			int pendingID = mPendingScore.getPendingID();
			String pendingClientId = mPendingScore.getPendingClientID();
			String pendingGolferId = mPendingScore.getPendingGolferID();
			// This call also fills mListScoreCardDetails, which the intent below reads, so it must
			// stay ahead of it.
			scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
			JournalContent journalContent = makeJournalContent(scoreCard);
			// The handicap index before the round is taken from the golfer loaded in onCreate.
			journalContent.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
			Intent intent = new Intent(this, WritePostActivity.class);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", true);
			// Markers are stored as JSON of GolferMini; each non-null entry becomes a FlightGolfer
			// with only its id and full name set.
			if (mPendingScore.getMarkers() != null && !mPendingScore.getMarkers().isEmpty()){
				List<GolferMini>	listgolfer= gson.fromJson(mPendingScore.getMarkers(),new TypeToken<ArrayList<GolferMini>>(){}.getType());
				if (listgolfer != null && !listgolfer.isEmpty())
				{
					for (GolferMini item:listgolfer)
					{
						if (item != null){
							FlightGolfer temp = new FlightGolfer();
							Golfer tempgolfer = new Golfer();
							tempgolfer.setGolferID(item.getGolferID());
							tempgolfer.setFullName(item.getFullName());
							temp.setGolfer(tempgolfer);
							flight.add(temp);
						}
					}

				}
			}
			intent.putExtra("IS_EDIT", type);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingClientId);
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferId);
			// The numeric pending id is sent as text, next to the client and golfer ids.
			intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", "" + pendingID);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		} else { //show dialog select option
			final PrePostScoreCardDialog prePostScoreCardDialog =
					PrePostScoreCardDialog.newInstance(unfinishedHoles, getString(R.string.you_uppercase));
			prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
				@Override
				public void onResult(int resultCode) {
					switch (resultCode) {
						case Activity.RESULT_OK:
							if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.BACK_TO_FIRST_MISSED) {
								// Jumps, with animation, to the page computed from the first entry
								// returned by getUnfinishedHoles.
								mScorePager.setCurrentItem(indexToPosition(unfinishedHoles.get(0)), true);
							} else if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.MARK_AS_PRACTICE) {
								postScoreCardAsPractice();
							}
							break;

						default:
							break;
					}
				}

			});
			prePostScoreCardDialog.show(getSupportFragmentManager(), POST_SCORE_DIALOG);
		}
	}
	/**
	 * post score card as practice
	 */
	private void postScoreCardAsPractice() {
		// Asks for confirmation first. Only OK continues to postAsPractice; Cancel just closes the
		// dialog.
		String practiceTitle = getString(R.string.post_practice_title_one_player);
		new AlertDialog.Builder(this)
				.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + practiceTitle + "</font>"))
				.setMessage(getString(R.string.post_practice_message_one_player))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						postAsPractice();
					}
				}).setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		}).show();

	}

	private void postAsPractice() {
		// Built before the connection check, so mListScoreCardDetails is refreshed even when
		// nothing is sent.
		ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
		JournalContent journalContent = makeJournalContent(scoreCard);
		if (GolfHCPCommon.checkConnection(EditPendingScoreActivity.this)) {
			// The task arguments are client id, golfer id and pending id, in that order;
			// doInBackground reads them by those positions.
			new PostAsPracticeTask(EditPendingScoreActivity.this, scoreCard, mListScoreCardDetails, journalContent).execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
		} else {

			GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.no_connection), true);
		}
	}

	/**
	 * Build the journal content shown with the given score card
	 */
	public JournalContent makeJournalContent(ScoreCard scoreCard) {
		// The post text starts empty. Only the photo content carries over from the saved journal,
		// or empty text when there was none.
		JournalContent journalContent = new JournalContent();
		journalContent.setContent("");
		journalContent.setPhotoContent(this.mPendingJournalContent != null ? this.mPendingJournalContent.getPhotoContent() : "");
		// The summary fields are copied from the scorecard just built, with the course name taken
		// from the intent.
		journalContent.setJournalScoreCard(new JournalScoreCard(mCourseName, scoreCard.getOverScore(), scoreCard.getHandicapIndexBefore(), scoreCard.getHandicapIndexAfter()
				, 0, scoreCard.getScoreCardID(), scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(), scoreCard.isIsTypeScoreCardDetail(), scoreCard.getPostStatus()));
		return journalContent;
	}
	/**
	 * Revise result for score card =>make score card and respective score card
	 * detail
	 *
	 * @param postStatus
	 * @return
	 */
	private ScoreCard makeScoreCard(GolfHCPEnum.PostStatusEnum postStatus) {
		// Collects every fragment's detail and derives the card's statistics from them; a fragment
		// that returns null counts as a hole with no entry.
		int totalPutt = 0;
		int totalFairway = 0;
		int totalSandShot = 0;
		int totalPenaltyStroke = 0;
		int countPutt = 0, countHole = 0, countFairHit = 0, countGIR = 0, countParMoreThan3 = 0;
		mListScoreCardDetails = new ArrayList<ScoreCardDetail>();
		for (InputScoreFragmentV2 f : mListFragment) {
			ScoreCardDetail sd = f.makeScoreCardDetail();
			// Added before the null check, so the list keeps one entry per fragment, null ones
			// included, in fragment order.
			mListScoreCardDetails.add(sd);
			if (sd != null) {
				countHole++;
				if (sd.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
					countFairHit++;
				}
				// -1 marks a value that was not entered and is left out of the sums; for putts it
				// is also left out of the average's count.
				if (sd.getPutt() != -1) {
				totalPutt += sd.getPutt();
				countPutt++;
			}

			if (sd.getSandShot() != -1) {
				totalSandShot += sd.getSandShot();
			}

			if (sd.getPenaltyStroke() != -1) {
				totalPenaltyStroke += sd.getPenaltyStroke();
			}
			//compute GIR
				if (sd.getPar() > 3) {

					// A hole counts toward GIR only when strokes before putting are at most par
					// minus 2. For par 5 with a score of 5, 2 putts give 3 <= 3 and count,
					// and 3 putts give 2 <= 3 and count.
					if ((sd.getScore() - sd.getPutt()) <= (sd.getPar() - 2))
						countGIR++;
					// Counts every entered hole with par above 3; this count is the denominator
					// for both fairway and GIR.
					countParMoreThan3++;
				}

			}
		}
		ScoreCard scoreCard = new ScoreCard();
		scoreCard.setTeeID(mTee.getTeeID());
		scoreCard.setTeeName(mTee.getTeeName());
		scoreCard.setTeeColor(mTee.getTeeColor());
		scoreCard.setCourseID(mCourseId);
		scoreCard.setHoleNumber(mNumberOfHole);
		scoreCard.setPlayedDate(mPlayDate);
		scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
		scoreCard.setPostStatus(postStatus.getValue());
		// The totals come from the fragments' last setTotalValues report, not from the details
		// summed above.
		scoreCard.setTotalGrossScore(mTotal);
		scoreCard.setOverScore(mTotalOver);
		scoreCard.setIsTypeScoreCardDetail(true);
		scoreCard.setCourseNameEN(mCourseName);
		// The handicap before the round is read from the cache at build time.
		scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());
		if (countHole == 0) { //countHole == 0 when all strokes of player are null
			// -1 on each statistic marks it as unavailable, the same marker used for blank
			// per-hole values.
			scoreCard.setFairway(-1);
			scoreCard.setGIR(-1);
			scoreCard.setPutt(-1);
			scoreCard.setSandShot(-1);
			scoreCard.setPenaltyStroke(-1);
		} else {
			if (countPutt > 0) {//average putts over holes with putts entered
				// Example: 30 putts over 16 holes with putts entered gives 1.875.
				scoreCard.setPutt((double) totalPutt / countPutt);
			} else {
				// Holes were entered but none had putts, so the average is 0 rather than -1.
				scoreCard.setPutt(0);
			}
			// The denominator counts only holes with entries and par above 3; with none, the
			// value is -1. For example, 5 hits over 10
			// such holes gives 50.
			scoreCard.setFairway(countParMoreThan3 != 0 ? (double) countFairHit / countParMoreThan3 * 100 : -1);//percentage of fairways hit over holes with par above 3
			// Sand shots and penalties are plain totals, not averages.
			scoreCard.setSandShot(totalSandShot);
			scoreCard.setPenaltyStroke(totalPenaltyStroke);
			if (countParMoreThan3 != 0) {
				// This is a fraction, not a percentage like fairway: 6 greens over 12 such holes
				// gives 0.5.
				scoreCard.setGIR((double) countGIR / countParMoreThan3); //mean Green in Regulation
			} else {
				scoreCard.setGIR(-1);
			}
		}

		return scoreCard;


	}

	void deletePendingScore() {
		try {

			// The confirmation dialog cannot be dismissed by touching outside it; OK runs the
			// delete task.
			AlertDialog deleteDialog = new AlertDialog.Builder(EditPendingScoreActivity.this)
					.setMessage(
							getString(R.string.delete_score_dialog_message))
					.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Without a connection, the OK click does nothing further.
								if (GolfHCPCommon.checkConnection(EditPendingScoreActivity.this)) {
									// Same argument order as PostAsPracticeTask: client id, golfer
									// id, then the pending id as text.
									new DeletePendingScoreTask() {
										CustomProgressDialog pDialog;

										@Override
										protected void onPreExecute() {
											try {
												if (pDialog != null)
													pDialog.cancel();
												pDialog = new CustomProgressDialog(EditPendingScoreActivity.this);
												pDialog.show();
												super.onPreExecute();
											} catch (Exception ex) {
												GolfHCPCommon.handleException(ex);
											}
										}

										@Override
										protected void onPostExecute(ObjectResult result) {
											try {
												if (pDialog != null)
													pDialog.cancel();
												// Status 1 means success here; the listener is told
												// before the screen closes.
												if (result != null && result.getStatus() == 1) {
													GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.delete_successfully),
															false);
													if (listenerEditPending != null)
														listenerEditPending.onDeclineSuccess(true);
													EditPendingScoreActivity.this.finish();
													overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
												} else
													GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.something_went_wrong),
															true);
											} catch (Exception ex) {
												GolfHCPCommon.handleException(ex);
												GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.something_went_wrong),
														true);
											}
										}
									}.execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
								}
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}

						}
					}).setNegativeButton(getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.cancel();
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}
						}
					}).create();
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * setup title for previous button and next button in order to support hole
	 * index if start at hole 10 then continue hole 1 ...
	 *
	 * @param holeIndex current hole index of viewpager
	 */
	void setupNavigationBarWithIndex(int holeIndex) {
		// The starting hole hides Previous. The last hole turns Next into the post-scorecard label
		// without its arrow image. Any other hole shows both neighbours.
		if (holeIndex == mStartIndex) {
			mBtnPrevious.setVisibility(View.INVISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(holeIndex)));
			mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
		} else if (holeIndex == getLastHole()) {
			mBtnPrevious.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(holeIndex)));
			mBtnNext.tvText.setText(getString(R.string.post_scorecard));
			mBtnNext.getIvNextImage().setVisibility(View.GONE);
		} else {
			mBtnPrevious.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(holeIndex)));
			mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(holeIndex)));
			mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
		}
		// The title shows the ordinal of the current hole number.
		mTitleBar.setText(GolfHCPCommon.getOrdinal(holeIndex));
	}

	/**
	 * get hole index of the last hole to play
	 */
	private int getLastHole() {
		// Example: starting at hole 1 of 9 gives 9; starting at hole 10 on a back-nine round gives
		// 18; starting at hole 10 of 18 gives 9, the hole before the start.
		if (mStartIndex == 1) {
			return mNumberOfHole;
		} else if (mStartIndex == 10 && mStartAfter9) {
			return 18;
		} else {
			return mStartIndex - 1;
		}
	}

	/**
	 * get hole index of next hole
	 *
	 * @param holeIndex
	 * @return
	 */
	private int getNextHole(int holeIndex) {
		// Wraps the hole numbering: an 18-hole round goes from 18 to 1, a back-nine round from 18
		// to 10, and a front-nine round from 9 to 1.
		if (mNumberOfHole == 18 && holeIndex == 18) {
			return 1;
		}
		if (mNumberOfHole == 9 && holeIndex == 18) {
			return 10;
		}
		if (mNumberOfHole == 9 && holeIndex == 9) {
			return 1;
		}

		return (holeIndex + 1);
	}


	/**
	 * get hole index of previous hole
	 *
	 * @param holeIndex
	 * @return
	 */
	private int getPrevHole(int holeIndex) {
		// Mirror of getNextHole: hole 1 goes back to 18 or to 9, and hole 10 goes back to 18 on a
		// back-nine round.
		if (mNumberOfHole == 18 && holeIndex == 1) {
			return 18;
		}
		if (mNumberOfHole == 9 && holeIndex == 1) {
			return 9;
		}
		if (mNumberOfHole == 9 && holeIndex == 10) {
			return 18;
		}

		return (holeIndex - 1);
	}

	/**
	 * @return list index of unfinished score or cancelled hole score
	 */
	private List<Integer> getUnfinishedHoles() {
		List<Integer> unfinishedHoles = new ArrayList<Integer>();
		// Walks pager positions 0 to mNumberOfHole - 1 and asks the corresponding fragment whether
		// its hole is done.
		for (int i = 0; i < mNumberOfHole; i++) {
			if (!mListFragment.get(positionToIndex(i)).IsFinished()) {
				if (mStartAfter9)
					unfinishedHoles.add(positionToIndex(i + 9));
				else
					unfinishedHoles.add(positionToIndex(i));
			}
		}
		return unfinishedHoles;
	}

	/**
	 * map a pager position to an index in the fragment list
	 *
	 * @param position
	 * @return
	 */
	private int positionToIndex(int position) {
		// Rotates positions so that position 0 is the starting hole. Example: 18 holes from hole
		// 10 maps position 0 to entry 9 and position 9 to entry 0; on a back-nine round from hole
		// 10, 9 % 9 gives 0, the first entry.
		return (mStartIndex - 1 + position) % mNumberOfHole;
	}

	/**
	 * map an index in the fragment list to a pager position
	 *
	 * @param index
	 * @return
	 */
	private int indexToPosition(int index) {
		// Inverse of positionToIndex; adding mNumberOfHole keeps the value non-negative before the
		// modulo. Example: 18 holes from hole 10 maps index 9 to (9 - 10 + 1 + 18) % 18 = 0.
		return (index - mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;

	}

	/**
	 * Event Handle
	 */

	/**
	 * On click listener for previous button
	 */
	View.OnClickListener onPreviousClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		try {
			// Steps back one page from the stored position; on position 0 this button is hidden.
			mScorePager.setCurrentItem(mTempIndex - 1, true);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		}
	};

	/**
	 * On click listener for next button
	 */
	View.OnClickListener onNextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		try {
			// Installed on every hole but the last, where lastClickListener replaces it.
			mScorePager.setCurrentItem(mTempIndex + 1, true);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		}
	};

	/**
	 * On click listener for last button
	 */
	View.OnClickListener lastClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				// The same entry point as the end-game dialog's post option.
				postScorecard();
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}

	};

	/**
	 *
	 *         Customize Viewpager Adapter
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored fragment rather than a new one, so its seeded arguments and
			// entries are kept.
			return mListFragment.get(positionToIndex(position));
		}

		@Override
		public int getCount() {

			return mNumberOfHole;
		}

	}

	/**
	 * @param totalScore
	 */
	@Override
	public void setTotalValues(int totalScore, int totalOver) {
		// Stored for later pages and for makeScoreCard, and pushed to the visible page's fragment
		// at once.
		mTotal = totalScore;
		mTotalOver = totalOver;
		mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).setTotalValues(totalScore, totalOver);

	}

	@Override
	public int getTotalScore() {
		return mTotal;
	}

	@Override
	public int getTotalOver() {
		return mTotalOver;
	}

	@Override
	public int getTotalOver(String golferid) {

		// This screen keeps no per-golfer flight data: these lookups return 0 or null, and the
		// flight setters below do nothing.
		return 0;
	}

	@Override
	public int getTotalScore(String golferid) {

		return 0;
	}

	@Override
	public void setFlightTotalValues(String golferid, int flightTotalScore,
									 int flightTotalOver) {

	}

	@Override
	public void getActiveGolferID(String golferid) {

	}

	@Override
	public void setHoleDataFlight(String golferid, int index, HoleDataFlightGolfer data) {

	}

	@Override
	public HoleDataFlightGolfer getHoleDataFlightGolfer(int index, String golferid) {
		return null;
	}

	/**
	 * The Class PostAsPracticeTask.
	 */
	private class PostAsPracticeTask extends
			AsyncTask<String, Void, ObjectResult> {

		/**
		 * The m progress dialog.
		 */
		private ProgressDialog mProgressDialog;

		/**
		 * The score card.
		 */
		private ScoreCard score;

		/**
		 * The score card details.
		 */
		private List<ScoreCardDetail> scoreDetail;
		private JournalContent journalContent;
		/**
		 * Instantiates a new post as practice task.
		 *
		 * @param context       the context
		 * @param scoreCard     the score card
		 * @param scoreCardHole the score card details
		 * @param content       the journal content
		 */
		public PostAsPracticeTask(Context context, ScoreCard scoreCard, List<ScoreCardDetail> scoreCardHole, JournalContent content) {
			this.score = scoreCard;
			this.scoreDetail = scoreCardHole;
			this.journalContent = content;
		}

		/**
		 * On pre execute.
		 */
		@Override
		protected void onPreExecute() {
			// Replaces any dialog left from an earlier run; the new one cannot be dismissed by
			// touching outside it.
			if (mProgressDialog != null) mProgressDialog.cancel();
			mProgressDialog = new ProgressDialog(EditPendingScoreActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(getString(R.string.posting_score_card));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.show();
			super.onPreExecute();
		}

		/**
		 * Do in background.
		 *
		 * @param params the params
		 * @return the object result
		 */
		@Override
		protected ObjectResult doInBackground(String... params) {
			HDCMobileService service = new HDCMobileService();
			ObjectResult retval = null;
			try {
				// The pending record is deleted only after the post returns a scorecard id above
				// 0. Otherwise, or on an exception, null is returned and onPostExecute reports
				// failure.
				ScoreCardResult result = service.postScoreCard(score, scoreDetail, journalContent);
				if (result != null && result.getScoreCardID() > 0) {
					// params[2] is parsed back into the pending id; params[0] and params[1] are
					// the client and golfer ids.
					retval = service.deletePendingScoreByGolferID(Integer.parseInt(params[2]), params[0], params[1]);
			    }
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);

			}

			return retval;
		}

		/**
		 * On post execute.
		 *
		 * @param res the result
		 */
		@Override
		protected void onPostExecute(ObjectResult res) {
			try {
				if (mProgressDialog != null)
					mProgressDialog.cancel();
				// Success requires the deletion result, not just the post, to report STATUS_OK.
				if (res != null && res.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {

					if (listenerEditPending != null)
						listenerEditPending.onPostAsPracticeSuccess(true);
					EditPendingScoreActivity.this.finish();
					EditPendingScoreActivity.this.overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
					GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.posting_score_successfully), false);
				} else {
					GolfHCPCommon.showCustomToast(EditPendingScoreActivity.this, getString(R.string.posting_score_failed), true);

				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}

			super.onPostExecute(res);
		}
	}
	/**
	 * Callbacks sent through listenerEditPending after a successful delete or practice post; both
	 * pass true.
	 */
	public interface IEditPendingScore {
		void onDeclineSuccess(boolean success);

		void onPostAsPracticeSuccess(boolean value);
	}

}
