/*
 * Shows one golf scorecard in portrait or landscape form and lets the viewer act on it. onCreate
 * reads the intent extras into static fields: the scorecard id, the ScoreCard, an optional pending
 * scorecard with its parsed hole list, and the Journal. Each fragment then reads those fields and
 * takes one of three load paths: fetch from the service, read the local database, or use the
 * pending object passed in. Each path then builds the views, fills the hole list and inserts
 * placeholder rows that the adapters draw as OUT, IN and TOTAL summaries. Confirm, report, accept,
 * edit and decline buttons start service tasks or other screens, and results come back through
 * static listeners, EventBus posts and activity results.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.HorizontalListView;
import vn.com.cyretro.control.ItemScoreDetailsLandscape;
import vn.com.cyretro.control.ScoreOverStatusDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventNotifyReport;
import vn.com.cyretro.event.IReportScorecard;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.FairwayEnum;
import vn.com.cyretro.util.GolfHCPEnum.GIREnum;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.ScoreStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.TitleButtonEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Màn chi tiết Scorecard (chứa các fragment: ScorecardDetails.portrait hoặc ScorecardDetails.landscape)
 * 
 */
public class ScorecardDetailsActivity extends FragmentActivity implements
		FragmentWritePost.IAcceptPendingSuccess,
		EditPendingScoreActivity.IEditPendingScore {
	// ---------------------------------------------------------------------------
	// CONSTANTS
	// ---------------------------------------------------------------------------
	public final static String EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom";
	public final static String EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail";
	/**
	 * Holds the same string as EXTRA_SCORECARD, so a lookup under either name reaches the same
	 * extra. onCreate reads it as EXTRA_SCORECARD, and portrait initViews reads it under this name
	 * to rebuild the journal.
	 */
	public final static String EXTRA_SCORECARD_DETAILS_LANDSCAPE = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard";
	public final static String EXTRA_SCORECARD = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard";
	public final static String EXTRA_PASS_JOURNAL = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Journal";
	/**
	 * Key for an incoming Journal extra. EXTRA_PASS_JOURNAL is a different key, which the portrait
	 * MarkJournalTask uses to return the updated journal through setResult.
	 */
	public final static String EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity";
	// ---------------------------------------------------------------------------
	// MEMBER VARIABLES
	// ---------------------------------------------------------------------------

	private static Golfer mCurrentGolfer;
	/**
	 * These statics are written in onCreate and read by both nested fragments, which is how the
	 * fragments get their data. Because they are static, a field that a given launch does not
	 * assign keeps its value from an earlier launch.
	 */
	private static List<ScoreCardDetail> mScoreDetails;
	private static PendingScoreCard mPendingScoreCard;
	private GolfHCPCache mCache;
	private static int scoreCardID;
	private static ScoreCard scoreCard;
	private static boolean isPushedFromPendingFragment;
	/**
	 * Built once in onCreate with the custom Date adapters. It parses the pending scorecard's
	 * detail JSON here and the JournalContent JSON in the accept handler.
	 */
	private static Gson gson;
	/**
	 * Starts as an empty Journal so reads before any extra arrives do not meet null. onCreate and
	 * portrait initViews replace it when the intent carries a Journal.
	 */
	private static Journal journal = new Journal();
	/**
	 * Kiểm tra xem có được load lại Scoredetails khi đổi xoay màn hình không
	 */
	public static boolean isLoadData;

	/**
	 * Kiểm tra report hay chưa
	 */
	public static boolean isReport;
	/**
	 * Static hook that the portrait decline flow calls with true after the server confirms the
	 * delete. It is null-checked before use, so leaving it unset only skips the callback.
	 */
	public static IOnDeclinePendingScoreSuccess listenerDeclineSuccess;

	// ---------------------------------------------------------------------------
	// METHODS FOR/ FROM SUPERCLASS/ INTERFACES
	// ---------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before the try block, so the layout exists even if reading the
		// extras below throws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_score_details);
		try {
			// The deserializer accepts two string shapes. Strings containing "Date" go to
			// getDateFromUnixTimestamp. Strings containing "AM" or "PM" are parsed with the
			// pattern "MMM dd, yyyy hh:mm:ss aaa". The serializer writes the ISO 8601 form
			// produced by the date helper.
			gson = new GsonBuilder()
					.registerTypeAdapter(Date.class,
							new JsonDeserializer<Date>() {
								public Date deserialize(JsonElement json,
										Type typeOfT,
										JsonDeserializationContext context)
										throws JsonParseException {
                                    // Assumes the JSON value is a primitive. An object or array
                                    // makes getAsJsonPrimitive throw JsonParseException or a cast
                                    // error outside the inner try block.
                                    String startDate = json.getAsJsonPrimitive().getAsString();
                                    try {
                                        if (startDate.contains("Date")) {
                                            return GolfHCPDateHelper.getDateFromUnixTimestamp(startDate);
                                        } else if (startDate.contains("AM")
                                                || startDate.contains("PM")) {
                                            return GolfHCPDateHelper.stringToDate(startDate,"MMM dd, yyyy hh:mm:ss aaa");
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                    // Reached when the string matches neither test, for example
                                    // "12:30", or when parsing threw. The field is then left null
                                    // instead of failing the whole parse.
                                    return null;
								}
							})
					.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
						@Override
						public JsonElement serialize(Date src, Type typeOfSrc,
								JsonSerializationContext context) {
							// A null Date serializes as a null element, so Gson writes nothing for
							// that field (or JSON null if serializeNulls is enabled).
							return (src == null) ? null : new JsonPrimitive(
                                    GolfHCPDateHelper.dateToISO8601(src));
						}
					}).create();
			// The extras decide which branch each fragment takes in onActivityCreated.
			// isPushedFromPendingFragment selects the pending path, and scoreCardID selects
			// between the network and local paths.
			Intent intent = getIntent();

			// Defaults to false when the extra is absent, so a plain launch takes the non-pending
			// branch.
			isPushedFromPendingFragment = intent.getBooleanExtra(
					EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM, false);
			if (isPushedFromPendingFragment == false) {
				// EXTRA_SCORECARD may carry either a serialized ScoreCard or a bare int id, and
				// the instanceof test picks which. With a ScoreCard, scoreCardID comes from that
				// object.
				if (getIntent().getSerializableExtra(
                        EXTRA_SCORECARD) instanceof ScoreCard) {

					scoreCard = (ScoreCard) getIntent().getSerializableExtra(
							EXTRA_SCORECARD);
					scoreCardID = scoreCard.getScoreCardID();
				} else {

					// getIntExtra returns 0 when the key is missing or holds a non-int. The
					// fragments treat 0 as "no server id" and fall back to the local database.
					scoreCardID = getIntent().getIntExtra(EXTRA_SCORECARD, 0);
				}

			} else {

				// The pending branch needs all three values: the ScoreCard for the header, the
				// PendingScoreCard for the accept, edit and decline actions, and its JSON detail
				// string for the hole rows.
				scoreCard = (ScoreCard) getIntent().getSerializableExtra(
						EXTRA_SCORECARD);

				mPendingScoreCard = (PendingScoreCard) getIntent()
						.getSerializableExtra(
								EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS);
				// The hole list is parsed with the Gson built above, so any Date fields in the
				// details pass through the custom deserializer. A null PendingScoreCard throws
				// here, and the outer catch skips the rest of setup.
				mScoreDetails = gson.fromJson(mPendingScoreCard
						.getScoreCardDetails(),
						new TypeToken<ArrayList<ScoreCardDetail>>() {
						}.getType());

			}
			// The Journal extra is optional. Without it the static journal keeps whatever it held
			// before.
			if (getIntent().getSerializableExtra(
					EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL) instanceof Journal) {
				journal = (Journal) getIntent().getSerializableExtra(
						EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL);

			}
			// The app language is taken from the cached golfer before the fragments inflate.
			// mCurrentGolfer is what both fragments compare against the journal's golfer id to
			// decide whether Report and Confirm appear.
			mCache = GolfHCPCache.getInstance();
			GolfHCPCommon.changeLanguage(this,
					mCache.getPreferences_Golfer().getAppLanguage());
			mCurrentGolfer = mCache.getPreferences_Golfer();
			// Registers this activity as the static callback for an accepted pending post and for
			// the edit screen's decline and practice results. Each of those callbacks finishes
			// this screen when passed true.
			FragmentWritePost.listenerAcceptSuccess = this;
			EditPendingScoreActivity.listenerEditPending = this;

		} catch (Exception e) {
            // Any failure in setup is only logged through handleException. The screen stays open
            // with whatever static fields were assigned before the exception.
            GolfHCPCommon.handleException(e);
		}

	}

	@Override
	protected void onDestroy() {
		// Clears each static listener only if it still points at this instance, so a newer
		// ScorecardDetailsActivity that registered itself is not disconnected.
		if (FragmentWritePost.listenerAcceptSuccess == this) {
			FragmentWritePost.listenerAcceptSuccess = null;
		}
		if (EditPendingScoreActivity.listenerEditPending == this) {
			EditPendingScoreActivity.listenerEditPending = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The orientation request and the
		// explicit finish run afterwards on the same instance.
		super.onBackPressed();
		// Requests portrait before leaving, so the finishing screen does not stay in the landscape
		// orientation set by the rotate button.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;
        // Clears isLoadData on every orientation or configuration change the activity handles
        // itself. Portrait initViews checks this flag before deciding to overwrite the journal
        // from the passed scorecard.
        isLoadData = false;
	}

	/**
	 * Interface cho fragment WritePost
	 * 
	 * Target: Kiểm tra thành công khi chấp nhận 1 bài pending score
	 * 
	 * @param isSuccess
	 */
	@Override
	public void onAcceptPendingSuccess(boolean isSuccess) {
		// Only true closes the screen; false leaves the pending scorecard open so the user can try
		// again.
		if (isSuccess) {
			try {
				finish();
			} catch (Exception e) {
                GolfHCPCommon.handleException(e);
			}
		}

	}

	/**
	 * Interface cho fragment EditPendingScore
	 * 
	 * Target: đóng màn fragment khi bấm decline PendingScore
	 * 
	 * @param isSuccess
	 */
	@Override
	public void onDeclineSuccess(boolean isSuccess) {
		// Same rule as the accept callback: the screen closes only for true.
		if (isSuccess) {
			try {
				finish();
			} catch (Exception e) {
                GolfHCPCommon.handleException(e);
			}

		}
	}

	/**
	 * Interface cho fragment EditPendingScore
	 * 
	 * Target: đóng màn fragment khi bấm Post As Practice
	 * 
	 * @param isSuccess
	 */
	@Override
	public void onPostAsPracticeSuccess(boolean isSuccess) {
		// Closes the screen once the edit screen reports the scorecard was posted as practice;
		// false leaves it open.
		if (isSuccess) {
			try {
				finish();
			} catch (Exception e) {
                GolfHCPCommon.handleException(e);
			}

		}

	}

	/**
	 * Nhận kết quả trả về từ ReportActivity và thông báo sự kiện report
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Both fragments start ReportActivity through the activity, so its result lands here
			// rather than in a fragment. requestCode is not checked, so any returning result takes
			// this path. When data is null, getIntExtra throws and the catch block means no event
			// is posted.
			int scoreCardId = data.getIntExtra("SCORECARD_ID",
					0);
			// Broadcasts the reported scorecard id together with the shared static journal, so
			// EventBus subscribers can update their own copies.
			EventBus.getDefault().post(
					new EventNotifyReport(scoreCardId, journal));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

	}

	// ---------------------------------------------------------------------------
	// NESTED CLASSES
	// ---------------------------------------------------------------------------
	public interface IOnDeclinePendingScoreSuccess {
		/**
		 * Called with true by the portrait decline flow once the server confirms the pending
		 * scorecard was deleted.
		 */
		public void onDeclinePendingSuccess(boolean isDeclineSuccess);

	}

	/************
	 * 
	 * MANH HINH DANG Portrait *
	 * 
	 ********************/
	public static class ScoreDetailPortraitFragment extends Fragment {
		// ---------------------------------------------------------------------------
		// MEMBER VARIABLES
		// ---------------------------------------------------------------------------
		private TextView mCourseNameENView;
		private TextView mCourseNameVIView;
		private TextView mDatePlayedView;
		private LinearLayout mTeeColorView;
		private TextView mTeeNameView;
		private TextView mScoreView;
		private TextView mCondorView;
		private TextView mBogeyView;
		private TextView mOtherView;
		private TextView mParView;
		private TextView mBirdieView;
		private TextView mDoubleBogeyView;
		private TextView mEagleView;
		private TextView mTripleBogeyView;
		private TextView mAlbatrossView;
		private TextView mQuadBogeyView;
		private TextView mHIOView;
		private TextView tvTotalFairway, tvTotalPutts, tvTotalSandShots,
				tvTotalPenaltyStrokes;

		/**
		 * Source of truth for the adapter's OUT, IN and TOTAL rows, which read holes by index from
		 * its list. Separator nulls go only into mListScoreDetails, so this list holds holes alone
		 * and index 0 to 8 is always the first nine entries.
		 */
		private ScoreCardData mScoreData;

		/**
		 * The adapter's backing list, created anew in the hole-by-hole branch of initViews. After
		 * loading it holds the holes plus null placeholders at the separator positions, and it
		 * stays null in the totals-only layout.
		 */
		private List<ScoreCardDetail> mListScoreDetails;

		private View mRootView;

		private GolfHCPTitleBar titleBar;

		/**
		 * Exists only after initViews has run the hole-by-hole branch. Code that adds rows or
		 * separators has to run after initViews.
		 */
		private ScoreDetailAdapter adapter;

		private Button btnAccept;
		private Button btnEdit;
		private Button btnDecline;
		private Golfer mCachedGolfer;
		private GolfHCPCache mCache;
		private int mChosenLanguage;
		private LinearLayout lnContainerButtonsPending;
		private Boolean isTest;
		private HDCMobileService mobileService;
		/**
		 * Copied from ScoreCard.isIsTypeScoreCardDetail by each load path before initViews runs.
		 * It chooses between the per-hole table and the totals-only summary.
		 */
		private boolean isTypeHoleByHole;
		private LinearLayout lnReport;
		private LinearLayout lnConfirm;
		private TextView tvConfirm, tvReport;
		/**
		 * ScoreCard read from the intent under EXTRA_SCORECARD_DETAILS_LANDSCAPE. Its marked,
		 * journal and golfer ids seed the shared journal in initViews.
		 */
		private ScoreCard scoreCardConfirm;
		private LinearLayout lnHoleByHole;
		private LinearLayout lnTotalOnly;
		private ListView listViewScoreDetail;
		private TextView tvAvgFairway;
		private LinearLayout lnScoreDetailsAvg;

		// ---------------------------------------------------------------------------
		// METHODS
		// ---------------------------------------------------------------------------

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			Log.d("devtag", "1");
			// When no golfer is cached, mChosenLanguage stays at its default of 0 and that value
			// is passed to changeLanguage.
			mCache = GolfHCPCache.getInstance();
			// getting golfer from cache.
			mCachedGolfer = mCache.getPreferences_Golfer();
			if (mCachedGolfer != null) {
				mChosenLanguage = mCachedGolfer.getAppLanguage();
			}
			// Runs before inflation so getString calls and the inflated layout use the chosen
			// language.
			GolfHCPCommon.changeLanguage(getContext(), mChosenLanguage);
			mRootView = inflater.inflate(
					R.layout.fragment_scorecard_details, container, false);
			titleBar = (GolfHCPTitleBar) mRootView.findViewById(R.id.titleBar);
			titleBar.tvTitleName
					.setText(getString(R.string.scorecard_fragment_name));

			// Back closes the whole activity, not just this fragment, and plays a slide-right
			// transition.
			titleBar.showBackButton(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						getActivity().finish();
						getActivity().overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);

					} catch (Exception e) {
                        GolfHCPCommon.handleException(e);
					}

				}
			});

			// The rotate button sits on the right of the title bar. The image is resized to 30 by
			// 32 dp, converted to pixels for this device.
			TitleButton mBtnRotateScorecard = new TitleButton(getActivity(),
					TitleButtonEnum.IMAGE_BUTTON);
			mBtnRotateScorecard.ivImage
					.setImageResource(R.drawable.ic_rotate_score);
            ViewGroup.LayoutParams ivParams = mBtnRotateScorecard.ivImage.getLayoutParams();
            ivParams.width = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 30.0F);
            ivParams.height = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 32.0F);

			mBtnRotateScorecard
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								// Switching the requested orientation to landscape triggers the
								// configuration change, and onConfigurationChanged also clears
								// isLoadData.
								getActivity()
										.setRequestedOrientation(
												ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								isLoadData = false;
							} catch (Exception e) {
                                GolfHCPCommon.handleException(e);
							}

						}
					});

			titleBar.addButtonToRight(mBtnRotateScorecard);
			return mRootView;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Example of choosing a path: scoreCardID 57 with a connection and no pending flag
			// fetches from the service. The same id while offline, or an id of 0, reads the local
			// database and shows the offline toast. A pending launch uses the object passed in,
			// whatever the id or connection.
			try {

				/**
				 * Nếu scoreCardID có ID từ service INTERNET và không được push
				 * từ Activity load scorecard pending thì gọi API load scorecard
				 * và scoreCardDetail
				 */
				if (scoreCardID != 0
						&& GolfHCPCommon.checkConnection(getActivity())
						&& !isPushedFromPendingFragment) {

					// Nothing is drawn until the task's onPostExecute calls initViews. The title
					// bar is the only visible content while the progress dialog shows.
					new GetScoreCardDataTask().execute();
				}
				/**
				 * Nếu không có kết nối hoặc không có ID và không được push
				 * từ Activity load scorecard pending thì gọi phương thức load
				 * data từ DB local
				 */
				else if (isPushedFromPendingFragment == false) {
					// loadOfflineData defers its work by one second, so the offline toast appears
					// before the scorecard is drawn.
					loadOfflineData();
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.offline_data), true);
				}

				/**
				 * Trường hợp  scoreCard  được push Từ Activity load pending
				 * score thì load scorecard truyền từ Object Pending
				 */
				else

				if (isPushedFromPendingFragment == true) {

					// Reached only when the activity was started from the pending list. Here the
					// data comes entirely from the static fields set in onCreate.
					loadOfflinePendingScorecard();
				}

			} catch (Exception e) {
                GolfHCPCommon.handleException(e);
			}

		}

		/**
		 * hàm khởi tạo các control trên layout
		 * 
		 * @param view
		 *            view cha
		 */
		private void initViews(View view) {
			// Binds controls for whichever layout isTypeHoleByHole selects, so callers set that
			// flag first. Controls that belong only to the other layout stay null; for example,
			// mCourseNameVIView is assigned only in the totals-only branch.
			lnReport = (LinearLayout) view.findViewById(R.id.lnReport);
			lnConfirm = (LinearLayout) view.findViewById(R.id.lnConfirm);
			tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
			tvReport = (TextView) view.findViewById(R.id.tvReport);
			tvReport.setText(getString(R.string.report));
			lnHoleByHole = (LinearLayout) view
					.findViewById(R.id.lnHoleByHole);
			lnTotalOnly = (LinearLayout) view
					.findViewById(R.id.lnTotalOnly);
			// The hole-by-hole branch wires the pending action buttons and creates the list
			// adapter. The totals-only branch fills its four summary figures straight from the
			// static scoreCard.
			if (isTypeHoleByHole) {
				lnHoleByHole.setVisibility(View.VISIBLE);
				lnTotalOnly.setVisibility(View.GONE);

				/***************************************************************
				 * CÁC CONTROL PHẦN TỔNG TOTAL SCORE DETAIL *
				 *****************************************************************/

				mCourseNameENView = (TextView) view
						.findViewById(R.id.tvCourseNameEN);
				mDatePlayedView = (TextView) view
						.findViewById(R.id.tvDateCreate);
				mTeeNameView = (TextView) view.findViewById(R.id.tvTeeName);
				mScoreView = (TextView) view.findViewById(R.id.tvTotalScore);
				mTeeColorView = (LinearLayout) view
						.findViewById(R.id.lnTeeColor);

				/***************************************************************
				 * CÁC CONTROL PHẦN PENDING SCORE & BUTTON ACTION *
				 *****************************************************************/

				lnContainerButtonsPending = (LinearLayout) view
						.findViewById(R.id.lnContainerButtonsPending);
				btnAccept = (Button) view.findViewById(R.id.btnAccept);
				btnEdit = (Button) view.findViewById(R.id.btnEdit);
				btnDecline = (Button) view.findViewById(R.id.btnDecline);
				btnAccept.setOnClickListener(clickAcceptListener);
				btnEdit.setOnClickListener(clickEditListener);
				btnDecline.setOnClickListener(clickDeclineListener);

				/***************************************************************
				 * CÁC CONTROL PHẦN TỔNG SỐ CHI TIẾT VÀ CÁC LIST VIEW PHẦN GIỮA *
				 *****************************************************************/

				listViewScoreDetail = (ListView) view
						.findViewById(R.id.list_score_details);
				// A fresh list each call, and the adapter wraps this same object. Items later
				// added to mListScoreDetails show up after notifyDataSetChanged.
				mListScoreDetails = new ArrayList<ScoreCardDetail>();
				// Uses the application context, so the row views the adapter builds are inflated
				// against that context rather than the activity.
				adapter = new ScoreDetailAdapter(mListScoreDetails,
						GolfHCPApplication.getContext());
				listViewScoreDetail.setAdapter(adapter);
				mHIOView = (TextView) view.findViewById(R.id.tvViewHIO);
				mAlbatrossView = (TextView) view
						.findViewById(R.id.tvViewAlbatross);
				mEagleView = (TextView) view.findViewById(R.id.tvViewEagle);
				mBirdieView = (TextView) view
						.findViewById(R.id.tvViewBirdie);
				mParView = (TextView) view.findViewById(R.id.tvViewPar);

				tvAvgFairway = (TextView) view
						.findViewById(R.id.tvAvgFairway);
				// Posting defers the height calculation until after the current main-thread work,
				// by which time the adapter is attached. setListViewHeightBasedOnChildren lets the
				// ListView sit at full height inside the scrolling layout.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
					}
				});

			} else {
				// Totals-only scorecards have no per-hole rows. The summary values come from the
				// ScoreCard's own putt, fairway, sand and penalty fields.
				lnTotalOnly.setVisibility(View.VISIBLE);
				lnHoleByHole.setVisibility(View.GONE);
				mCourseNameENView = (TextView) view
						.findViewById(R.id.tvSDCourseNameEN);
                mCourseNameVIView = (TextView) view
                        .findViewById(R.id.tvSDCourseNameVI);
				mDatePlayedView = (TextView) view
						.findViewById(R.id.tvSDDateCreate);
				mTeeNameView = (TextView) view
						.findViewById(R.id.tvSDTeeName);
				mScoreView = (TextView) view
						.findViewById(R.id.tvSDTotalScore);
				mTeeColorView = (LinearLayout) view
						.findViewById(R.id.lnSDTeeColor);
				tvTotalFairway = (TextView) view
						.findViewById(R.id.tvTotalFairway);
				tvTotalPenaltyStrokes = (TextView) view
						.findViewById(R.id.tvTotalPenaltyStrokes);
				tvTotalPutts = (TextView) view
						.findViewById(R.id.tvTotalPutts);
				tvTotalSandShots = (TextView) view
						.findViewById(R.id.tvTotalSandShots);
				// A negative stored value such as -1 prints as "0". Otherwise the fairway number
				// is formatted with avg_float_point and a "%" is appended, so 0 shows as a
				// formatted zero followed by "%".
				tvTotalFairway
						.setText(scoreCard.getFairway() >= 0 ? getString(
								R.string.avg_float_point,
								(float) scoreCard.getFairway())
								+ "%" : "0");
				// Putts use the same float formatting as fairway but without the percent sign.
				// Sand shots and penalty strokes below print as plain integers.
				tvTotalPutts
						.setText(scoreCard.getPutt() >= 0 ? getString(
								R.string.avg_float_point,
								(float) scoreCard.getPutt()) : "0");
				tvTotalSandShots
						.setText(scoreCard.getSandShot() >= 0 ? scoreCard
								.getSandShot() + ""
								: "0");
				tvTotalPenaltyStrokes
						.setText(scoreCard.getPenaltyStroke() >= 0 ? scoreCard
								.getPenaltyStroke() + ""
								: "0");
			}

			// Rebuilds the shared journal from the passed ScoreCard when its scorecard id differs
			// from the card shown, or when isLoadData is set. Example: a journal left over for
			// card 10 while card 12 opens gets card 12's mark state and ids.
			Intent intentJournal = getActivity().getIntent();
			if (intentJournal
					.getSerializableExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE) instanceof ScoreCard) {
				scoreCardConfirm = (ScoreCard) intentJournal
						.getSerializableExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE);
				if (scoreCardConfirm != null) {
                    // The scorecard id written into the journal is the static scoreCardID from
                    // onCreate, not scoreCardConfirm's own id.
                    if(journal.getScoreCardID() != scoreCardConfirm.getScoreCardID() || isLoadData){
                        try {
                            journal.setMarked(scoreCardConfirm.getMarked());
                            journal.setJournalID(scoreCardConfirm.getJournalID());
                            journal.setGolferID(scoreCardConfirm.getGolferID());
                            journal.setScoreCardID(scoreCardID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
				}

			}

			// An explicit Journal extra replaces the journal outright, overriding anything copied
			// from the ScoreCard just above.
			if (getActivity().getIntent().getSerializableExtra(
					EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL) instanceof Journal) {
				journal = (Journal) getActivity().getIntent()
						.getSerializableExtra(
								EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL);

			}

			// Report and Confirm appear only when the journal names a golfer and that golfer is
			// not the current user, so your own scorecard never shows them. A null golfer id hides
			// both.
			if (journal != null
					&& journal.getGolferID() != null
					&& !TextUtils.equals(journal.getGolferID(),
                    mCurrentGolfer.getGolferID())) {
				lnReport.setVisibility(View.VISIBLE);
				lnConfirm.setVisibility(View.VISIBLE);

			} else {
				lnReport.setVisibility(View.GONE);
				lnConfirm.setVisibility(View.GONE);
			}
			// An unmarked journal reads requests_confirm and a marked one reads confirmed. With a
			// null journal the label is set to null and the unmarked colours apply.
			String strConfirm = null;
			if (journal != null) {
				strConfirm = journal.isMarked() == false ? getString(R.string.requests_confirm)
						: getString(R.string.confirmed);
			}

			// The marked state uses login_button text on the white confirm background. The
			// unmarked state uses white text on the filled background.
			if (journal != null && journal.isMarked()) {
				tvConfirm.setTextColor(getResources().getColor(
						R.color.login_button));
				lnConfirm
						.setBackgroundResource(R.drawable.button_background_confirm_white);
			} else {
				tvConfirm.setTextColor(getResources()
						.getColor(R.color.white));
				lnConfirm
						.setBackgroundResource(R.drawable.button_background_confirm);
			}

			// The confirm handler below hands the same shared journal object to MarkJournalTask,
			// which then changes both the label and these colours.
			tvConfirm.setText(strConfirm);
			lnReport.setOnClickListener(clickReportListener);
			lnConfirm.setOnClickListener(clickConfirmListener);

		}

		/**
		 * Hàm fill dữ liệu vào Controls chỉ đối với các control của
		 * ScoreDetails và Pending Score
		 */
		private void fillDataScoreCard() {

			try {
                // Fills the header fields, which exist in both layouts. The Vietnamese name view
                // is touched only in totals-only mode, because initViews binds it only there.
                String courseNameVI = scoreCard.getCourseNameVI();
                if (!isTypeHoleByHole) {
                    if (!GolfHCPCommon.isNullOrEmpty(courseNameVI)) {
                        mCourseNameVIView.setVisibility(View.VISIBLE);
                        mCourseNameVIView.setText(Html.fromHtml(courseNameVI));
                    } else {
                        mCourseNameVIView.setVisibility(View.GONE);
                    }
                }
				// Course names pass through Html.fromHtml, so markup or entities in the stored
				// name are rendered, not shown literally.
				mCourseNameENView.setText(Html.fromHtml(scoreCard
						.getCourseNameEN()));
				mDatePlayedView.setText(GolfHCPDateHelper.getFormattedDate(scoreCard
								.getPlayedDate(), getString(R.string.date_format)));
				mScoreView.setText(scoreCard.getTotalGrossScore() + "");
				mTeeNameView.setText(scoreCard.getTeeName());
				// The steps run in order inside one try block. A tee colour that Color.parseColor
				// rejects throws here, and any earlier failure skips the steps after it.
				mTeeColorView.setBackgroundColor(Color.parseColor(scoreCard
						.getTeeColor()));
			} catch (Exception e) {
                GolfHCPCommon.handleException(e);
			}

		}

		/**
		 * hàm khởi tạo Average Score
		 */
		private void initScoreAvgViews() {

			// When putts or GIR are missing or zero and fairway, sand and penalty are each -1 or
			// 0, the average section is left untouched. Otherwise the fairway percentage is
			// computed from the hole list.
			if ((scoreCard.getPutt() == -1
					|| scoreCard.getGIR() == -1
					|| scoreCard.getPutt() == 0 || scoreCard.getGIR() == 0)
					&& (scoreCard.getFairway() == -1 || scoreCard
							.getFairway() == 0)
					&& (scoreCard.getSandShot() == -1 || scoreCard
							.getSandShot() == 0)
					&& (scoreCard.getPenaltyStroke() == -1 || scoreCard
							.getPenaltyStroke() == 0)) {

				// ==> Xử lý không hiển thị gì cả
			} else {
				// Every caller runs this before inserting separators, so each element of
				// mListScoreDetails here is a real hole.
				if (mListScoreDetails != null && mListScoreDetails.size() > 0) {
					Double Fairway = 0.0;
					int totalFraiway = 0;
					int fairwayHit = 0;
					ScoreCardDetail scoreCardDetail;

					// Fairway only counts holes with a recorded value (not -1) and par above 3,
					// because par-3 holes have no fairway tee shot. Example: 10 such holes with 6
					// hits give 6 * 100 / 10 = 60.
					for (int i = 0; i < mListScoreDetails.size(); i++) {
						scoreCardDetail = mListScoreDetails.get(i);

                        /** Tính Fairway */
						if (scoreCardDetail.getFairway() != -1
								&& scoreCardDetail.getPar() > 3) {
							totalFraiway++;
                            if (scoreCardDetail.getFairway() == FairwayEnum.HIT.getValue())
								fairwayHit++;
                        }

                        /** Tính GIR */

						if (scoreCardDetail.getGIR() != -1) {
							if (scoreCardDetail.getGIR() == GIREnum.HIT
									.getValue())
								;
						}


					}

					/** Tính Average Fairway */
					Fairway = (double) ((fairwayHit > 0 && totalFraiway > 0) ? (float) fairwayHit * 100 / totalFraiway
							: 0);
					// The result is 0 when either count is 0, which avoids dividing by zero. The
					// formatted value is wrapped as "% " + text + " %".
					tvAvgFairway.setText("% "
							+ getString(R.string.avg_fairway_arg, Fairway)
							+ " %");
				}

			}
		}

		/**
		 * Xử lý và hiển thị các tổ hợp điểm phục vụ Scorecard-Details
		 *
		 * @param listHoles
		 *            List các lỗ golf
		 */
		private void showScoreStatusView(List<ScoreCardDetail> listHoles) {
			// Each status is revealed at most once per scorecard, tracked by the flags below. The
			// else-if order decides which status a hole counts toward when several could apply.
			boolean isExistAlbatross = false;
			boolean isExistEagle = false;
			boolean isExistBirdie = false;
			boolean isExistPar = false;
			boolean isExistBogey = false;
			boolean isExistDoubleBogey = false;
			boolean isExistTripleBogey = false;
			boolean isExistQuadBogey = false;
			boolean isExistCondor = false;
			boolean isExistOther = false;

			ScoreCardDetail currentHole;
			int overPar;
			// Works on mListScoreDetails before separators are inserted, so no null placeholder
			// reaches getScore here.
			for (int index = 0; index < listHoles.size(); index++) {
				currentHole = listHoles.get(index);
				// Example using the values in the inline comments: par 4 scored 2 gives overPar
				// -2, an eagle. Par 5 scored 7 gives +2, a double bogey.
				overPar = currentHole.getScore() - currentHole.getPar();

				if (currentHole.getScore() == 1) {
					// Checked first, so a hole-in-one on a par 3 (overPar -2) counts as HIO and
					// never as an eagle. No flag is kept because setting it visible again changes
					// nothing.
					mHIOView.setVisibility(View.VISIBLE);
                } // ALBATROSS -3
				else if (overPar == ScoreStatusEnum.ALBATROSS.getValue()
						&& !isExistAlbatross) {
					// An albatross needs par above 3, a non-practice post and a score above 1. A
					// par 3 scored 0 also has overPar -3, enters this branch and shows nothing.
					if (currentHole.getPar() > 3
							&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
									.getValue() && currentHole.getScore() > 1) {
						mAlbatrossView.setVisibility(View.VISIBLE);
						isExistAlbatross = true;
					}
                } // EAGLE -2 và HIO không phải là EAGLE
				else if (overPar == ScoreStatusEnum.EAGLE.getValue()
						&& !isExistEagle && currentHole.getScore() > 1) {
					// The score above 1 test keeps a hole-in-one out of eagles even when the HIO
					// branch is bypassed.
					mEagleView.setVisibility(View.VISIBLE);
					isExistEagle = true;
                }

                // BIRDIE -1
				else if (overPar == ScoreStatusEnum.BIRDIE.getValue()
                        && !isExistBirdie) {
					mBirdieView.setVisibility(View.VISIBLE);
					isExistBirdie = true;
                }

                // PAR 0
				else if (overPar == ScoreStatusEnum.PAR.getValue()
                        && !isExistPar) {
					mParView.setVisibility(View.VISIBLE);
					isExistPar = true;
                }

				// BOGEY +1
				else if (overPar == ScoreStatusEnum.BOGEY.getValue()
                        && !isExistBogey) {
					if (mBogeyView != null) mBogeyView.setVisibility(View.VISIBLE);
					isExistBogey = true;
                }

				// DOUBLE_BOGEY +2
				else if (overPar == ScoreStatusEnum.DOUBLE_BOGEY.getValue()
                        && !isExistDoubleBogey) {
					if (mDoubleBogeyView != null) mDoubleBogeyView.setVisibility(View.VISIBLE);
					isExistDoubleBogey = true;
                }

				// TRIPLE_BOGEY +3
				else if (overPar == ScoreStatusEnum.TRIPLE_BOGEY.getValue()
                        && !isExistTripleBogey) {
					if (mTripleBogeyView != null) mTripleBogeyView.setVisibility(View.VISIBLE);
					isExistTripleBogey = true;
                }
				// QUADRUPLE_BOGEY +4
				else if (overPar == ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()
                        && !isExistQuadBogey) {
					if (mQuadBogeyView != null) mQuadBogeyView.setVisibility(View.VISIBLE);
					isExistQuadBogey = true;
                }
				// CONDOR: PAR-5 -4
				else if (overPar == ScoreStatusEnum.CONDOR.getValue()
						&& !isExistCondor) {
					// A condor needs par 5 or more, a non-practice post and a score above 1,
					// mirroring the albatross rule.
					if (currentHole.getPar() >= 5
							&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
									.getValue() && currentHole.getScore() > 1) {
						if (mCondorView != null) mCondorView.setVisibility(View.VISIBLE);
						isExistCondor = true;
					}
				} else if ((overPar > ScoreStatusEnum.QUADRUPLE_BOGEY
						.getValue() || overPar < ScoreStatusEnum.CONDOR
						.getValue())
						&& !isExistOther
						&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
								.getValue()
						&& currentHole.getScore() != 0) {
					// Anything beyond quadruple bogey or below condor counts as "other", for
					// example par 4 scored 9 (+5). Practice posts and unscored holes (score 0) are
					// excluded.
					if (mOtherView != null) mOtherView.setVisibility(View.VISIBLE);
					isExistOther = true;
                }

			}
		}

		// ---------------------------------------------------------------------------
		// THUC THI CAC TASK VA API
		// ---------------------------------------------------------------------------


		/**
		 * Load offline dữ liệu từ DB local
		 */
		private void loadOfflineData() {

				// Runs the database read one second later on this fragment's main-thread Handler.
				// It needs the static scoreCard from the intent, because its client id is the
				// lookup key, and it then swaps in the stored copy.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {

							// A new GolfHCPDatabase is opened for each load, using the activity as
							// context.
							ScoreCardDb scoreCardDb = new GolfHCPDatabase(
									getActivity())
									.getScoreCardByOffilneID(scoreCard
											.getScoreCardClientID());
							// Replacing the static scoreCard means the header, totals and adapter
							// rows use the stored copy instead of the one from the intent.
							scoreCard = scoreCardDb.getScoreCard();
							List<ScoreCardDetail> listScoreCardDetail = scoreCardDb
									.getScoreCardDetail();
							// Must be set before initViews, which reads it to choose a layout.
							isTypeHoleByHole = scoreCard
									.isIsTypeScoreCardDetail();

							/**
							 * Khởi tạo các control cho màn ScoreDetail
							 */

							initViews(mRootView);
							fillDataScoreCard();
							// No separator rows are inserted on this path. mScoreData holds the
							// stored scorecard and its holes.
							mScoreData = new ScoreCardData();
							mScoreData.setScoreCard(scoreCard);
							mScoreData.setListScoreCardDetail(listScoreCardDetail);
							// Status labels and the fairway average are computed right after the
							// rows are added and before the list height is measured.
							if (listScoreCardDetail.size() > 0) {
								mListScoreDetails
										.addAll(listScoreCardDetail);
								adapter.notifyDataSetChanged();
								/**
								 * Tính toán trạng thái kết quả điểm những hố đã
								 * Play Golf
								 */
								if (mListScoreDetails != null) {
									// The null check always passes here, since initViews created
									// the list just before.
									showScoreStatusView(mListScoreDetails);
									initScoreAvgViews();
								}
								// Called directly here because this code already runs in a posted
								// Runnable, after the adapter was attached.
								GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);

							}

						} catch (Exception e) {
                            GolfHCPCommon.handleException(e);
						}

					}
				}, 1000);

		}

		/**
		 * Load dữ liệu pending score được truyền vào màn hình
		 */
		private void loadOfflinePendingScorecard() {
			// The background step only assembles mScoreData from the static scoreCard and
			// mScoreDetails and then waits one second. All view work happens in onPostExecute on
			// the main thread.
			new AsyncTask<Void, Void, Void>() {

				private CustomProgressDialog pDialog;

				@Override
				protected void onPreExecute() {

					if (pDialog != null) {
						pDialog.cancel();
					}
					pDialog = new CustomProgressDialog(getActivity());
					pDialog.show();
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {

					try {

						// The pending hole list from onCreate becomes mScoreData's list, while the
						// adapter later gets a copy, so separators do not change this list.
						mScoreData = new ScoreCardData();
						mScoreData.setScoreCard(scoreCard);
						mScoreData.setListScoreCardDetail(mScoreDetails);
						isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
						// The fixed one-second pause keeps the progress dialog on screen before
						// the views are built.
						Thread.sleep(1000);
					} catch (Exception e) {
                        GolfHCPCommon.handleException(e);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The dialog is cancelled before the try block, so it closes even if building
					// the views fails.
					if (pDialog != null) {
						pDialog.cancel();
					}

					try {
						// Builds controls for the layout chosen by isTypeHoleByHole, which
						// doInBackground set, then fills the header.
						initViews(mRootView);

						fillDataScoreCard();
						// In hole-by-hole mode the pending buttons are hidden first and then shown
						// again by the slide-in animation after the rows are built.
						if (isTypeHoleByHole) {
							// INVISIBLE, not GONE, keeps the button bar's space in the layout
							// while the list is filled.
							lnContainerButtonsPending.setVisibility(View.INVISIBLE);
						if (mScoreDetails != null && mScoreDetails.size() > 0) {
							mListScoreDetails.addAll(mScoreDetails);
							adapter.notifyDataSetChanged();
							/** Tính toán trạng thái kết quả điểm những hố đã Play Golf */
							if (mListScoreDetails.size() > 0) {
								showScoreStatusView(mListScoreDetails);
								initScoreAvgViews();
                            }
                        }

							// Placeholders go in ascending order. For 9 holes, null at 9 becomes
							// OUT and null at 10 becomes TOTAL, giving 11 rows. For 18 holes, OUT
							// at 9 pushes holes 9 to 17 to positions 10 to 18, IN lands at 19 and
							// TOTAL at 20, giving 21 rows. Other hole counts get no summary rows.
							if (scoreCard.getHoleNumber() == 9
                                    && scoreCard.isIsTypeScoreCardDetail()) {
								adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
								adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);


							} else if (scoreCard.getHoleNumber() == 18
                                    && scoreCard.isIsTypeScoreCardDetail()) {

								// Each insert shifts the later holes by one, so IN at 19 falls
								// right after the back nine. TOTAL at 20 comes after IN.
								adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
								adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
								adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);

							}
							GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                    }

                    // This runs for both layouts, so the accept, edit and decline bar slides up
                    // from the bottom once the data is shown.
                    Animation animationBottomIn = AnimationUtils
                            .loadAnimation(getActivity(),
                                    R.anim.slide_in_from_bottom_anim);
							lnContainerButtonsPending
                                    .startAnimation(animationBottomIn);
							lnContainerButtonsPending.setVisibility(View.VISIBLE);

					} catch (Exception e) {
                        GolfHCPCommon.handleException(e);
					}

					super.onPostExecute(result);
				}
			}.execute();
        }

		// ---------------------------------------------------------------------------
		// NESTED CLASSES
		// ---------------------------------------------------------------------------

		/**
		 * Adapter cho listview danh sách các điểm của các lỗ của giao diện hiển
		 * thị Portrait
		 * 
		 * 
		 */

		private class ScoreDetailAdapter extends BaseAdapter {
			/**
			 * Keeps the caller's list by reference rather than copying it. Rows added by the
			 * fragment and placeholders added by addSeparatorItem both live in that one list.
			 */
			public ScoreDetailAdapter(List<ScoreCardDetail> list,
                                      Context context) {
				listScoreDetails = list;
                this.context = context;
            }

            // ---------------------------------------------------------------------------
			// MEMBER VARIABLES
			// ---------------------------------------------------------------------------


			private List<ScoreCardDetail> listScoreDetails;
			private Context context;

            // ---------------------------------------------------------------------------
			// METHODS FOR/ FROM SUPERCLASS/ INTERFACES
			// ---------------------------------------------------------------------------

			@Override
			public int getCount() {
				// A null list counts as zero rows instead of throwing.
				return listScoreDetails != null ? listScoreDetails.size() : 0;
            }

			@Override
			public Object getItem(int arg0) {
				return listScoreDetails.get(arg0);
            }

			@Override
			public long getItemId(int arg0) {
				// Separator positions hold null, which the check turns into id 0. Holes report
				// their ScoreCardDetailID.
				long id = 0;
				try {
					if (listScoreDetails != null
							&& listScoreDetails.get(arg0) != null) {
						id = listScoreDetails.get(arg0).getScoreCardDetailID();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return id;
            }

            // ---------------------------------------------------------------------------
			// METHODS
			// ---------------------------------------------------------------------------

			private SparseIntArray mSeparators = new SparseIntArray();
			/**
			 * The separator codes 1, 2 and 3 stored in mSeparators are the same numbers as the
			 * view types, and getViewTypeCount returns 4 so that types 0 to 3 are all valid for
			 * the ListView.
			 */
			private static final int TYPE_MAX_COUNT = 4;
			private static final int TYPE_OUT = 1;
			private static final int TYPE_ITEM = 0;
			private static final int TYPE_IN = 2;
			private static final int TYPE_TOTAL = 3;

			@Override
			public int getItemViewType(int position) {

				// Positions with no separator entry return the default -1 and are drawn as a hole
				// row.
				int isValue = mSeparators.get(position, -1);
				if (isValue == 1) {
					return TYPE_OUT;
				} else if (isValue == 2) {
					return TYPE_IN;

				} else if (isValue == 3) {
					return TYPE_TOTAL;
				} else {

					return TYPE_ITEM;
				}
			}

			/**
			 * Inserts a null at the position and records its row type there. Recorded positions do
			 * not move on later inserts, so callers have to add separators in ascending order, as
			 * 9, 19, 20 does.
			 */
			public void addSeparatorItem(final int location,
					final int isItemSeparator) {
				// The null shifts every later hole down by one position, which is why the second
				// separator index already counts the first.
				listScoreDetails.add(location, null);
				mSeparators.put(location, isItemSeparator);
				notifyDataSetChanged();
			}

			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				/**
				 * Định nghĩa kiểu item cho ListView
				 * 
				 * TYPE_ITEM: Item cho mỗi Hố golf cụ thể TYPE_OUT: Item tổng vòng
				 * OUT
				 * 
				 * TYPE_IN: Item tổng vòng IN TYPE_TOTAL: Item tổng TOTAL cả hai vòng
				 */

				int rowType = getItemViewType(position);
				// Every case builds a new row view, so convertView is only returned for an unknown
				// row type.
				View view = convertView;
				switch (rowType) {
				case TYPE_ITEM:
					final ScoreCardDetail scoreCardDetail = listScoreDetails
							.get(position);
					int overPar = scoreCardDetail.getScore()
                            - scoreCardDetail.getPar();
                    // Colour choice: a score of 1 gets the HIO colour. Over-par values from CONDOR
                    // to QUADRUPLE_BOGEY are coloured by status, and anything outside that range
                    // gets "other". Example: a par 3 scored 0 has the ALBATROSS value but fails
                    // the par test, fits no inner branch and keeps "other".
                    int colorStatus = getResources().getColor(R.color.other);

                    // Xử lý màu sắc cho các hố với Status tương ứng
                    if (scoreCardDetail.getScore() == 1) {
                        colorStatus = getResources().getColor(R.color.hio);
                    } else if (overPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()
                            && overPar >= ScoreStatusEnum.CONDOR.getValue()) {
                        // Albatross colour needs par above 3 and condor colour needs par 5 or
                        // more, the same rules showScoreStatusView uses for its labels.
                        if (overPar == ScoreStatusEnum.ALBATROSS.getValue()
                                && scoreCardDetail.getPar() > 3) {
                            colorStatus = getResources().getColor(R.color.albatross);
                        } else if (overPar == ScoreStatusEnum.CONDOR.getValue()) {
                            if (scoreCardDetail.getPar() >= 5)
                                colorStatus = getResources().getColor(R.color.condor);
                            else
                                colorStatus = getResources().getColor(R.color.other);
                        } else if (overPar > ScoreStatusEnum.ALBATROSS.getValue()
                                && overPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()) {
                            ScoreStatusEnum scoreStatus = ScoreStatusEnum.getScoreStatus(overPar);
                            colorStatus = getResources().getColor(
                                    scoreStatus.getColorID());
                        }
                    } else {
                        colorStatus = getResources().getColor(R.color.other);
                    }

					// Xử lý cho trường hợp học viên post as practice
					if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE
							.getValue() && scoreCardDetail.getScore() == 0) {
						// An unscored hole in a practice post is drawn white, overriding any
						// colour chosen above.
						colorStatus = getResources().getColor(R.color.white);

                    }

					// An over-par of 0 shows as "0". Other values are passed to getSignedNumber,
					// and unscored practice holes blank both texts.
					String strScore = scoreCardDetail.getScore() + "";
					String stroke = overPar != 0 ? GolfHCPCommon.getSignedNumber(overPar) : "0";
					if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE
							.getValue() && scoreCardDetail.getScore() == 0) {
						strScore = "";
						stroke = "";

					}
					ItemScoreDetailsPortraits mItemScorePortraits;
					// Columns in order: hole index, distance truncated to an int, par, adjusted
					// score (blank when not above 0), score, and over-par text.
					mItemScorePortraits = new ItemScoreDetailsPortraits(context,
							null,
							new String[] {
									scoreCardDetail.getHoleIndex() + "",
									(int) scoreCardDetail.getDistance() + "",
									scoreCardDetail.getPar() + "",

									scoreCardDetail.getAdjustScore() > 0 ? scoreCardDetail
											.getAdjustScore() + ""
											: "", strScore, stroke }, colorStatus,
							true, false);

					view = mItemScorePortraits;

					break;
				case TYPE_OUT:
					View viewItemOut;
					String txtOut = getResources().getString(R.string.out);

					// OUT sums the first nine holes of mScoreData, which holds no placeholders.
					// Only nonzero distances are added, and the distance and adjusted columns show
					// blank when their sums are 0.
					String totalOut = 0 + "";
					String overParOut = "0";
					int PAR = 0;
					int totalAdjustedOut = 0;
					int distanceTotalOut = 0;
					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						int scoreOut = 0;
						// Assumes mScoreData holds at least nine holes. A 9-hole card has exactly
						// nine.
						for (int i = 0; i < 9; i++) {
							ScoreCardDetail detailOut = mScoreData.getListScoreCardDetail().get(i);
							PAR += detailOut.getPar();
							scoreOut += detailOut.getScore();
							totalAdjustedOut += detailOut.getAdjustScore();
							if (detailOut.getDistance() != 0.0) {
								distanceTotalOut += (int) detailOut.getDistance();
							}
						}
						// Example: scores totalling 40 against a front-nine par of 36 give 4,
						// which is passed to getSignedNumber.
						int overParOutInt = scoreOut - PAR;
						overParOut = overParOutInt != 0 ? GolfHCPCommon.getSignedNumber(overParOutInt) : "0";
						totalOut = scoreOut + "";

						// For practice posts the over-par counts only holes with a nonzero score.
						// Example: scores 5, 0, 3 on par 4 holes give (5 - 4) + (3 - 4) = 0, shown
						// as "0". With no scored hole, total and over-par are both blank.
						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
							boolean isPostAsPractice = true;
							int overParOutPractice = 0;
							for (int i = 0; i < 9; i++) {
								ScoreCardDetail detailOut = mScoreData.getListScoreCardDetail().get(i);
								if (detailOut.getScore() != 0) {
									overParOutPractice +=
											(detailOut.getScore() - detailOut.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice) {
								totalOut = "";
								overParOut = "";
							} else if (overParOutPractice != 0) {
								overParOut = GolfHCPCommon.getSignedNumber(overParOutPractice);
							} else overParOut = "0";
						}

						// A 9-hole card whose first hole index is above 9 is a back-nine round, so
						// this row is labelled with the "in" string instead of "out".
						if (mScoreData.getListScoreCardDetail().get(0).getHoleIndex() <= 9 &&
								mScoreData.getScoreCard().getHoleNumber() == 9) {
							txtOut = getResources().getString(R.string.out);
						} else if (mScoreData.getListScoreCardDetail().get(0).getHoleIndex() > 9 &&
								mScoreData.getScoreCard().getHoleNumber() == 9) {
							txtOut = getResources().getString(R.string.in);
						}
					}

					viewItemOut = new ItemScoreDetailsPortraits(context, null,
							new String[] { txtOut,
									distanceTotalOut > 0 ? distanceTotalOut + "" : "",
									PAR + "",
									totalAdjustedOut > 0 ? totalAdjustedOut + "" : "",
									totalOut,
									overParOut }, getResources().getColor(
									R.color.gray), false,  false);
					view = viewItemOut;

					break;

                case TYPE_IN:
					View viewItemIn;
					String txtIn = getResources().getString(R.string.in);
					String totalIn = 0 + "";
					String overParIn = "0";
					int distanceTotalIn = 0;
					// PAR was declared in the TYPE_OUT case. It stays in scope across the switch,
					// but its initializer does not run when jumping straight to this case, so it
					// is reassigned before use.
					PAR = 0;
					int totalAdjustedIn = 0;
					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						int scoreIn = 0;
						// IN sums positions 9 to 17 of mScoreData, the back nine. It is only
						// reached on 18-hole cards, where those positions exist.
						for (int i = 9; i < 18; i++) {
							ScoreCardDetail detailIn = mScoreData.getListScoreCardDetail().get(i);
							PAR += detailIn.getPar();
							scoreIn += detailIn.getScore();
							totalAdjustedIn += detailIn.getAdjustScore();
							if (detailIn.getDistance() != 0.0) {
								distanceTotalIn += (int) detailIn.getDistance();
							}
						}
						totalIn = scoreIn + "";
						int overParInt = scoreIn - PAR;
						String overParScoreIn = overParInt != 0 ? GolfHCPCommon
								.getSignedNumber(overParInt) : "0";
						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
							boolean isPostAsPractice = true;
							int overParPractice = 0;
							for (int i = 9; i < 18; i++) {
								ScoreCardDetail detailIn = mScoreData.getListScoreCardDetail().get(i);
								if (detailIn.getScore() != 0) {
									overParPractice +=
											(detailIn.getScore() - detailIn.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice) {
								totalIn = "";
								overParIn = "";
							} else if (overParPractice != 0) {
								overParIn = GolfHCPCommon.getSignedNumber(overParPractice);
							}
                        } else {
                        	// Non-practice cards show the over-par from the full back-nine sum.
                        	// Practice cards keep "0" when the scored holes net to zero.
                        	overParIn = overParScoreIn;
                        }
                    }

					viewItemIn = new ItemScoreDetailsPortraits(context, null,
							new String[] { txtIn,
									distanceTotalIn > 0 ? distanceTotalIn + "" : "",
									PAR + "",
									totalAdjustedIn > 0 ? totalAdjustedIn + "" : "",
									totalIn,
									overParIn }, getResources().getColor(
									R.color.gray), false, false);
                    view = viewItemIn;

                    break;
                case TYPE_TOTAL:

					View viewItemTotal;
					String txtTotal = getResources().getString(
                            R.string.total_score);
					String totalTotal = "";
					String overParTotal = "0";
					int distanceTotal = 0;
					PAR = 0;
					int totalAdjusted = 0;

					// TOTAL sums every hole in mScoreData. Unlike OUT and IN, distance is added
					// without skipping zeros, which does not change the sum.
					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						int size = mScoreData.getListScoreCardDetail().size();
						int scoreTotal = 0;
						for (int i = 0; i < size; i++) {
							ScoreCardDetail detailTotal = mScoreData.getListScoreCardDetail().get(i);
							// Distance is a number truncated to int per hole before adding, so
							// fractional parts are dropped hole by hole.
							distanceTotal += (int) detailTotal.getDistance();
							PAR += detailTotal.getPar();
							scoreTotal += detailTotal.getScore();
							totalAdjusted += detailTotal.getAdjustScore();
						}
						int overParTotalInt = scoreTotal - PAR;
						overParTotal = overParTotalInt != 0 ? GolfHCPCommon
								.getSignedNumber(overParTotalInt) : "0";

						// Same practice rule as OUT: only scored holes count toward the over-par,
						// and with none the over-par is blank.
						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE
								.getValue()) {
							boolean isPostAsPractice = true;
							int overParPractice = 0;
							for (int i = 0; i < size; i++) {
								ScoreCardDetail detailTotal = mScoreData.getListScoreCardDetail().get(i);
								if (detailTotal.getScore() != 0) {
									overParPractice +=
											(detailTotal.getScore() - detailTotal.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice) {
								overParTotal = "";
							} else if (overParPractice != 0) {
								overParTotal = GolfHCPCommon.getSignedNumber(overParPractice);
							} else overParTotal = "0";
	                    }
					}

					// The total column shows the ScoreCard's stored gross score, not the sum just
					// computed. A value of 0 or less shows blank.
					totalTotal = scoreCard.getTotalGrossScore() > 0 ? scoreCard
							.getTotalGrossScore() + "" : "";
					// Passes true as the last flag only for the total row, setting it apart from
					// the gray OUT and IN rows.
					viewItemTotal = new ItemScoreDetailsPortraits(
                            context,
							null,
							new String[] {txtTotal,
									distanceTotal > 0 ? distanceTotal + "" : "",
									PAR + "",
									totalAdjusted > 0 ? totalAdjusted + "" : "", totalTotal,
									overParTotal }, getResources()
									.getColor(R.color.total_title), false, true);
					view = viewItemTotal;

					break;
				default:
					break;
				}

				return view;

			}

			@Override
			public int getViewTypeCount() {
				return TYPE_MAX_COUNT;
			}
		}

		// ---------------------------------------------------------------------------
		// THUC THI CAC TASK VA API
		// ---------------------------------------------------------------------------
		/**
		 * AsyncTask lấy thông tin chi tiết của 1 scorecard
		 * 
		 */
		class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {
			/**
			 * Fetches the scorecard and its holes by the static scoreCardID, then builds the
			 * portrait views the same way the pending path does.
			 */
			private ProgressDialog pDialog;
			private ScoreCardData scoreCardData;
			private List<ScoreCardDetail> listScoreDetails;

			@Override
			protected void onPreExecute() {
				if (pDialog == null) {
					pDialog = new ProgressDialog(getActivity());

					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setMessage(getString(R.string.getting_data));
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.show();
				}

				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {

				HDCMobileService service = new HDCMobileService();
				try {
					// The fixed one-second wait runs on the background thread before the service
					// call.
					Thread.sleep(1000);
					scoreCardData = service
							.getScoreCardByScoreCardID(scoreCardID);
				} catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

                // Any exception leaves scoreCardData null, so the result is false and the failure
                // toast appears.
                return scoreCardData != null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				try {
					// Skips all view work if the fragment was detached while the request ran,
					// because getString and the views need an attached fragment.
					if (isAdded()) {

		                /** dat trang thai ban dau cho Total Score & Score Status */
						if (result && !isCancelled() == true) {
							// mScoreData becomes the service's own object, so its hole list is the
							// unmodified one the summary rows read.
							mScoreData = new ScoreCardData();
							mScoreData = scoreCardData;
							listScoreDetails = scoreCardData.getListScoreCardDetail();
							// Replaces the static scoreCard, so the activity's other code and a
							// later landscape fragment see the server copy.
							scoreCard = scoreCardData.getScoreCard();
							if (scoreCard != null) {
								isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();

								/**
								 * Khởi tạo các control cho màn ScoreDetail
								 */

								initViews(mRootView);
								fillDataScoreCard();
								// Rows, status labels, the average and separators are added only
								// for hole-by-hole cards. Totals-only cards are fully filled by
								// initViews.
								if (isTypeHoleByHole) {
									if (listScoreDetails.size() > 0) {
		                                mListScoreDetails.addAll(listScoreDetails);
		                                adapter.notifyDataSetChanged();
		                                /** Tính toán trạng thái kết quả điểm những hố đã Play Golf */
		                                if (mListScoreDetails != null) {
		                                    showScoreStatusView(mListScoreDetails);
		                                    initScoreAvgViews();
		                                }

		                            }

									// Same separator placement as the pending path: 9 and 10 for
									// nine holes, or 9, 19 and 20 for eighteen.
									if (scoreCard.getHoleNumber() == 9
		                                    && scoreCard.isIsTypeScoreCardDetail()) {
										adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
										adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);

									} else if (scoreCard.getHoleNumber() == 18
		                                    && scoreCard.isIsTypeScoreCardDetail()) {

										adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
										adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
										adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);

									}
									GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
								}

							}

						} else {
							// Shown when the service returned nothing or the task was cancelled.
							// The views stay unbuilt in that case.
							GolfHCPCommon.showCustomToast(getActivity(),
									getString(R.string.load_data_failed), true);

						}
						if (pDialog != null || pDialog.isShowing()) {
							pDialog.dismiss();

						}
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}

				super.onPostExecute(result);
			}

		}

		/**
		 * Hàm Task Mark/ UnMark cho Journal API.
		 * 
		 * 
		 */
		private class MarkJournalTask extends
				AsyncTask<Void, Void, ObjectResult> {
			/**
			 * This field shadows the static journal, but the confirm handler passes in that same
			 * static object, so the mark changes below update the shared journal.
			 */
			Journal journal;

			public MarkJournalTask(Journal journal) {
				this.journal = journal;
			}

			@Override
			protected ObjectResult doInBackground(Void... params) {
				HDCMobileService service = new HDCMobileService();
				try {

					// Sends the current marked state, not the desired one; the toggle to the new
					// state happens after a successful reply.
					return service
							.markJournal(journal.getJournalID(), mCurrentGolfer
									.getGolferID(), journal.isMarked(),
                                    journal.getScoreCardID());
				} catch (Exception e) {
					MISACommon.handleException(e);
					return null;
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(ObjectResult objectResult) {
				super.onPostExecute(objectResult);
				try {
					if (isAdded()) {
						// A null result from a failed call throws at getStatus. The outer catch
						// handles it and leaves the UI unchanged.
						if (objectResult.getStatus() == 1) {
							if (journal != null) {
								if (journal.isMarked() == false) {

									journal.setMarkCount(journal.getMarkCount() + 1);

								} else
									journal.setMarkCount(journal.getMarkCount()  - 1);
								String strText;
								// The label is chosen from the state before the toggle. Example:
								// an unmarked journal gains one mark, reads "confirmed", turns
								// white with login_button text, and then is set to marked.
								strText = journal.isMarked() ? getString(R.string.requests_confirm)
										: getString(R.string.confirmed);
								if (journal.isMarked() == false) {

									tvConfirm.setTextColor(getResources()
											.getColor(R.color.login_button));
									lnConfirm
											.setBackgroundResource(R.drawable.button_background_confirm_white);
								} else {
									tvConfirm.setTextColor(getResources()
											.getColor(R.color.white));
									lnConfirm
											.setBackgroundResource(R.drawable.button_background_confirm);
								}

								// The toggle happens after the label and colours, so the toast
								// below reads the new state: newly marked shows
								// toast_accept_success and newly unmarked shows
								// toast_unmark_success.
								journal.setMarked(journal.isMarked() == false);
								tvConfirm.setText(strText);
								GolfHCPCommon.showCustomToast(getContext(),
										journal.isMarked() == false ? getString(R.string.toast_unmark_success)
												: getString(R.string.toast_accept_success), false);
								// The id is read before posting the event. A zero id still lets
								// the update and event go through and only adds an error toast.
								int scoreCardID = journal.getScoreCardID();
								EventBus.getDefault().post(
										new OnScorecardListener(journal));
								// Putting the updated journal on the activity's own intent and
								// calling setResult returns it to the caller under
								// EXTRA_PASS_JOURNAL when this screen closes.
								Intent intetnt = getActivity().getIntent();
								intetnt.putExtra(EXTRA_PASS_JOURNAL,
                                        journal);
                                getActivity().setResult(Activity.RESULT_OK, intetnt);
                                // A journal without a scorecard id gets an extra error toast after
                                // the update.
                                if (scoreCardID == 0)
                                    GolfHCPCommon.showCustomToast(getContext(),
                                            getString(R.string.something_went_wrong), true);
							}
                        }

                    }
				} catch (Exception e) {
					MISACommon.handleException(e);

				}
			}
		}

		/**
		 * Click Report
		 */

		private OnClickListener clickReportListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
                    // Sends the static scoreCardID with ReasonType.WRONG as the report reason.
                    Intent intent = new Intent(getContext(), ReportActivity.class);
					intent.putExtra("SCORECARD_ID", scoreCardID);

					/**
					 * Set Type cho màn Report
					 * 
					 */
					intent.putExtra("REASON_TYPE",
							ReasonType.WRONG);

					// Started through the activity with request code 999, so the result arrives in
					// the activity's onActivityResult, which posts EventNotifyReport.
					getActivity().startActivityForResult(intent, 999);
				} catch (Exception e) {
					e.printStackTrace();
                }

            }
        };


		/**
		 * Click Confirm
		 */

		private OnClickListener clickConfirmListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (journal != null) {

						// Each tap starts a new task on the shared journal, so two quick taps send
						// two requests built from the same pre-toggle state.
						MarkJournalTask task = new MarkJournalTask(journal);
						task.execute();
					}

				} catch (Exception e) {
					e.printStackTrace();

                }

            }

        };

		/**
		 * Click Accept Score Pending
		 */

		private OnClickListener clickAcceptListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					// Needs mPendingScoreCard, which onCreate sets only on the pending path. The
					// accept, edit and decline buttons exist only in the layout that path uses.
					int pendingID = mPendingScoreCard.getPendingID();
					String pendingClientID = mPendingScoreCard
							.getPendingClientID();
					String pendingPlayerID = mPendingScoreCard
							.getPendingGolferID();

					/**
					 * Map data JournalContent từ JSON sang đối tượng
					 * JournalContent
					 */
					JournalContent journalContent = gson.fromJson(
							mPendingScoreCard.getJournalContent(),
							JournalContent.class);
					// The pending journal content gets the current golfer's handicap index as its
					// HCP-before value before it is passed to the post screen.
					journalContent.getJournalScoreCard().setHCPBefore(
							mCurrentGolfer.getHandicapIndex());

					// WritePostActivity receives the scorecard, its hole list, the parsed journal
					// content and the pending ids. When the activity's
					// onAcceptPendingSuccess(true) runs, this screen closes.
					Intent intent = new Intent(getActivity(),
							WritePostActivity.class);
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle",
							"OneGolfer");
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard",
							scoreCard);
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails",
							(ArrayList<ScoreCardDetail>) mScoreDetails);
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent",
							journalContent);
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID",
							pendingClientID);
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID",
							pendingPlayerID);
					// The pending id is sent as a String, made by appending to an empty string,
					// unlike the integer it is read as.
					intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID",
							pendingID + "");

					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.slide_in_from_bottom, android.R.anim.fade_out);

				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
                }

            }

        };

		/**
		 * Click Edit Score Pending
		 */

		private OnClickListener clickEditListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Without a connection the tap does nothing. Otherwise the course data is
					// loaded before the edit screen opens.
					if (GolfHCPCommon.checkConnection(getActivity()))
						new GetPlayGolfDataTask(getActivity(),
								scoreCard.getCourseID()) {

							@Override
							protected void onPostExecute(Boolean result) {
								try {

									// Reads the tee list the parent GetPlayGolfDataTask loaded. A
									// null list throws, and the catch block means the edit screen
									// does not open.
									List<CourseTee> listCourseTee = getListCourseTee();

									CourseTee selectedTee = null;
									// The first tee whose id matches the scorecard's tee is
									// chosen. With no match, selectedTee stays null and is passed
									// as null.
									for (int index = 0; index < listCourseTee
											.size(); index++) {
										if (listCourseTee.get(index).getTeeID() == scoreCard.getTeeID()) {
											selectedTee = listCourseTee
													.get(index);
											break;
                                        }
                                    }

									// The edit screen receives the pending scorecard, hole count,
									// starting hole 1, play data, tee, course id, name and date
									// under PlayGolfActivity keys.
									Intent intent = new Intent(getActivity(),
											EditPendingScoreActivity.class);
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore",
											mPendingScoreCard);
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount",
											scoreCard.getHoleNumber());
									// Editing always starts from hole 1, whatever hole the round
									// began on.
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole",
											1);
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData",
											getPlayGolfData());
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee",
											selectedTee);
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID",
											scoreCard.getCourseID());
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName",
											scoreCard.getCourseNameEN());
									intent.putExtra(
											"vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate",
											scoreCard.getPlayedDate());

									startActivity(intent);
									getActivity().overridePendingTransition(
											R.anim.slide_in_from_top,
											android.R.anim.fade_out);

								} catch (Exception e) {
									GolfHCPCommon.handleException(e);
                                }
                                super.onPostExecute(result);
                            }
                        }.execute();

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

            }

        };

		/**
		 * Decline pending ScoreCard
		 */

		private OnClickListener clickDeclineListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Deletion waits for the user to confirm. The dialog ignores touches outside
					// it, so only OK or Cancel closes it.
					AlertDialog alertDialog = new AlertDialog.Builder(
							ScoreDetailPortraitFragment.this.getActivity())
							.setMessage(
									getString(R.string.delete_score_dialog_message))
							.setPositiveButton(getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												// Offline, OK just closes the dialog and no request
												// is sent.
												if (GolfHCPCommon
														.checkConnection(getActivity())) {
													// The three string parameters are the pending client
													// id, the pending golfer id and the pending id
													// converted to a string.
													new DeletePendingScoreTask() {
														CustomProgressDialog pDialog;

														@Override
														protected void onPreExecute() {
															try {
																if (pDialog != null) {
																	pDialog.cancel();
                                                                }
                                                                pDialog = new CustomProgressDialog(
                                                                        getActivity());
                                                                pDialog.show();
                                                                super.onPreExecute();
                                                            } catch (Exception ex) {
                                                                GolfHCPCommon.handleException(ex);
                                                            }
                                                        }

                                                        @Override
                                                        protected void onPostExecute(ObjectResult objectResult) {
                                                            try {
                                                                if (pDialog != null) {
                                                                    pDialog.cancel();
                                                                }
                                                                // Only status 1 counts as deleted. Any other status
                                                                // or a null result shows something_went_wrong and
                                                                // keeps the screen open.
                                                                if (objectResult != null
                                                                        && objectResult.getStatus() == 1) {
                                                                    GolfHCPCommon
                                                                            .showCustomToast(getActivity(), getString(
                                                                                    R.string.delete_successfully),
                                                                                    false);
                                                                    // The decline listener is told first, then the
                                                                    // activity finishes with a slide-right transition.
                                                                    if (listenerDeclineSuccess != null) {
                                                                        listenerDeclineSuccess
                                                                                .onDeclinePendingSuccess(true);
                                                                    }
                                                                    getActivity().finish();
                                                                    getActivity().overridePendingTransition(
                                                                            R.anim.slide_in_left,
                                                                            R.anim.slide_out_right);
                                                                } else {
                                                                    GolfHCPCommon
                                                                            .showCustomToast(getActivity(), getString(
                                                                                    R.string.something_went_wrong),
                                                                                    true);
                                                                }
                                                            } catch (Exception exSuccess) {
                                                                GolfHCPCommon.handleException(exSuccess);
                                                                GolfHCPCommon.showCustomToast(
                                                                        getActivity(),
                                                                        getString(R.string.something_went_wrong), true);
                                                            }
                                                        }
                                                    }.execute(mPendingScoreCard
                                                            .getPendingClientID(), mPendingScoreCard
                                                            .getPendingGolferID(),
                                                            Integer.toString(mPendingScoreCard.getPendingID()));
                                                }
                                            } catch (Exception ex) {
												GolfHCPCommon
														.handleException(ex);
											}
                                        }
                                    })
							.setNegativeButton(
									getString(com.lany.picker.R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												dialog.cancel();
											} catch (Exception ex) {
												GolfHCPCommon
														.handleException(ex);
											}
                                        }
                                    }).create();
					// setCanceledOnTouchOutside(false) is set on the built dialog before it is
					// shown.
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();

				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
                }

            }

        };

    }

	/***********
	 * 
	 * LANDSCAPE MODE
	 *
     ***************/
	@SuppressLint("NewApi")
	public static class ScoreDetailLandscapeFragment extends Fragment {
		// ---------------------------------------------------------------------------
		// MEMBER VARIABLES
		// ---------------------------------------------------------------------------
		private boolean isTypeHoleByHole;
		/**
		 * The landscape fragment repeats the portrait load paths but draws holes in a horizontal
		 * list. It gathers score statuses into a list that a dialog displays.
		 */
		private LinearLayout lnTotalOnly;
		private LinearLayout lnReportLandscape;
		private LinearLayout lnConfirmLanscape;
		private RelativeLayout rlConfirm;
		private ImageView ivUnConfirm;
		/**
		 * As in portrait, this feeds the summary rows and keeps holes only, because separators are
		 * inserted into mListScoreDetails.
		 */
		private ScoreCardData mScoreData;

		private ScoreOverStatusDialog scoreOverDialog;
		private List<ScoreCardDetail> mListScoreDetails;
		private LinearLayout btnBack;
		private View mRootView;
		private TextView mCourseNameENView;
		private TextView mTeePlayedDateView;
		private ScoreDetailAdapter adapter;
		private HorizontalListView listViewScores;
		private Golfer mCachedGolfer;
		private GolfHCPCache mCache;
		private int mChosenLanguage;

		private LinearLayout lnHolebyHole;
		private LinearLayout lnShowDialog;
		private LinearLayout lnTotalTeeColor;
		private TextView tvCourseNameVI;
		private TextView tvCourseNameEN;
		private TextView tvDateCreate;
		private TextView tvTotalScore;
		private TextView tvTotalTeeName;
		private ScoreCard scoreCardConfirm;
		private TextView tvTotalPutts, tvTotalSandShots, tvTotalFairway,
				tvTotalPenaltyStrokes;
		/**
		 * Filled by showScoreStatusView with one over-par value per status found, in order of
		 * first appearance. A hole-in-one is stored as -5.
		 */
		private List<Integer> mListOverStatus;
		private final String TAG = ScoreDetailLandscapeFragment.class
				.getSimpleName();




		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			try {

				// Same three-way choice as the portrait fragment, driven by the same static
				// fields.
				if (scoreCardID != 0
						&& GolfHCPCommon.checkConnection(getActivity())
						&& !isPushedFromPendingFragment) {

					new GetScoreCardDataTask().execute();
				} else if (isPushedFromPendingFragment == false) {
                    loadOfflineData();
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getString(R.string.offline_data), true);
				} else if (isPushedFromPendingFragment == true) {
					loadOfflinePendingScore();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Log.d("devtag", "2");
			// Here the layout is inflated before the language change, unlike portrait, which
			// changes the language first.
			mRootView = inflater.inflate(
					R.layout.fragment_scoredetails_landscape, container, false);
			mCache = GolfHCPCache.getInstance();
			// getting golfer from cache.
			mCachedGolfer = mCache.getPreferences_Golfer();
			if (mCachedGolfer != null) {
				mChosenLanguage = mCachedGolfer.getAppLanguage();
			}
			GolfHCPCommon.changeLanguage(getContext(), mChosenLanguage);
			btnBack = (LinearLayout) mRootView.findViewById(R.id.btnBack);
			lnShowDialog = (LinearLayout) mRootView
					.findViewById(R.id.lnShowDialog);
			// Back in landscape does not leave the screen. It requests portrait and clears
			// isLoadData, so the activity returns to the portrait layout.
			btnBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						getActivity().setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mCachedGolfer.getAppLanguage();
						isLoadData = false;
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}

				}
			});

			return mRootView;
		}

		/** Khởi tạo controls cho Fragment */
		@SuppressLint("ClickableViewAccessibility")
		private void initViews(View view) {
			try {
				// Report and Confirm visibility and the confirm icon depend on the shared journal.
				// With a null journal they keep their layout defaults.
				lnReportLandscape = (LinearLayout) view
						.findViewById(R.id.lnReportLandscape);
				lnConfirmLanscape = (LinearLayout) view
						.findViewById(R.id.lnConfirmLanscape);
				rlConfirm = (RelativeLayout) view.findViewById(R.id.rlConfirm);
				ivUnConfirm = (ImageView) view.findViewById(R.id.ivUnConfirm);

				lnReportLandscape.setOnClickListener(clickReportLandscape);
				lnConfirmLanscape.setOnClickListener(clickConfirmLandscape);
				// Report and Confirm show only when the journal's golfer differs from the current
				// user, the same rule portrait uses.
				if (journal != null) {
					if (!TextUtils.equals(journal.getGolferID(),
                            mCurrentGolfer.getGolferID())) {
						lnConfirmLanscape.setVisibility(View.VISIBLE);
						lnReportLandscape.setVisibility(View.VISIBLE);
					} else {
						lnConfirmLanscape.setVisibility(View.GONE);
						lnReportLandscape.setVisibility(View.GONE);
					}
					// A marked journal hides the confirm button and shows ivUnConfirm instead.
					// MarkJournalTask swaps the two after each successful call.
					if (journal.isMarked()) {
						rlConfirm.setVisibility(View.GONE);
						ivUnConfirm.setVisibility(View.VISIBLE);
					} else {
						rlConfirm.setVisibility(View.VISIBLE);
						ivUnConfirm.setVisibility(View.GONE);
					}
				}

				lnHolebyHole = (LinearLayout) view
						.findViewById(R.id.lnHolebyHole);
				lnTotalOnly = (LinearLayout) view
						.findViewById(R.id.lnTotalOnly);
				// Only the hole-by-hole branch creates the adapter and list. The totals-only
				// branch fills every summary field here, so fillDataScoreCard is called only for
				// hole-by-hole cards.
				if (isTypeHoleByHole) {
					lnHolebyHole.setVisibility(View.VISIBLE);
					lnTotalOnly.setVisibility(View.GONE);
					listViewScores = (HorizontalListView) view
							.findViewById(R.id.horizontalListScoreDetails);
					mListScoreDetails = new ArrayList<ScoreCardDetail>();
					adapter = new ScoreDetailAdapter(mListScoreDetails,
							getActivity());

					listViewScores.setAdapter(adapter);
					mCourseNameENView = (TextView) view
							.findViewById(R.id.tvCourseName);
					mTeePlayedDateView = (TextView) view
							.findViewById(R.id.tvTeePlayedDate);

				} else {
					// The course names here are set as plain text, without the Html.fromHtml step
					// that portrait uses.
					lnTotalOnly.setVisibility(View.VISIBLE);
					lnHolebyHole.setVisibility(View.GONE);

					tvCourseNameVI = (TextView) view
							.findViewById(R.id.tvCourseNameVI);
					tvCourseNameEN = (TextView) view
							.findViewById(R.id.tvCourseNameEN);
					tvDateCreate = (TextView) view
							.findViewById(R.id.tvDateCreate);
					tvTotalScore = (TextView) view
							.findViewById(R.id.tvTotalScore);
					tvTotalTeeName = (TextView) view
							.findViewById(R.id.tvTotalTeeName);
					lnTotalTeeColor = (LinearLayout) view
							.findViewById(R.id.lnTotalTeeColor);
					tvTotalFairway = (TextView) view
							.findViewById(R.id.tvTotalFairway);
					tvTotalPenaltyStrokes = (TextView) view
							.findViewById(R.id.tvTotalPenaltyStrokes);
					tvTotalPutts = (TextView) view
							.findViewById(R.id.tvTotalPutts);
					tvTotalSandShots = (TextView) view
							.findViewById(R.id.tvTotalSandShots);

                    String courseNameVI = scoreCard.getCourseNameVI();
                    if (!GolfHCPCommon.isNullOrEmpty(courseNameVI)) {
                        tvCourseNameVI.setVisibility(View.VISIBLE);
                        tvCourseNameVI.setText(courseNameVI);
                    } else {
                        tvCourseNameVI.setVisibility(View.GONE);
                    }
                    tvCourseNameEN.setText(scoreCard.getCourseNameEN());
					tvDateCreate
                            .setText(GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(),
                            getString(R.string.date_format)));
					tvTotalScore.setText(scoreCard.getTotalGrossScore() + "");
					tvTotalTeeName.setText(scoreCard.getTeeName());
					lnTotalTeeColor.setBackgroundColor(Color
							.parseColor(scoreCard.getTeeColor()));
					// A negative fairway value prints as "0 %", while portrait prints just "0" in
					// the same case.
					tvTotalFairway
							.setText(scoreCard.getFairway() >= 0 ? getString(
									R.string.avg_float_point,
									(float) scoreCard.getFairway())
									+ "%" : "0 %");
					tvTotalPutts
							.setText(scoreCard.getPutt() >= 0 ? getString(
									R.string.avg_float_point,
									(float) scoreCard.getPutt()) : "0");
					tvTotalSandShots
							.setText(scoreCard.getSandShot() >= 0 ? scoreCard
									.getSandShot() + "" : "0");
					tvTotalPenaltyStrokes
							.setText(scoreCard.getPenaltyStroke() >= 0 ? scoreCard
									.getPenaltyStroke() + "" : "0");
				}

			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}

		}

		/**
		 * Thêm dữ liệu cho Controls trên Fragment *
		 */

		private void fillDataScoreCard() {
			try {
				// Binds only the hole-by-hole header. In totals-only mode these two views are
				// unbound, which is why callers skip this method there.
				mCourseNameENView.setText(Html.fromHtml(scoreCard
						.getCourseNameEN()));
				mTeePlayedDateView
						.setText(getString(R.string.teename_playeddate,
								GolfHCPDateHelper.getFormattedDate(
										scoreCard.getPlayedDate(),
										getString(R.string.date_format))));
			} catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

		/** Show dialog show Score Tổng của chuỗi điểm As, Ea, Bi ,Pa,Bo */
		private void showCustomDialog() {
			try {
				// Depends on showScoreStatusView having filled mListOverStatus. With no statuses
				// it only logs and shows no dialog.
				if (mListOverStatus != null && mListOverStatus.size() > 0) {
					scoreOverDialog = ScoreOverStatusDialog
							.newInstance((ArrayList<Integer>) mListOverStatus);
					// This fragment is set as the dialog's target with request code 1, so the
					// dialog can reach back to it.
					scoreOverDialog.setTargetFragment(this, 1);
					scoreOverDialog.show(
							getActivity().getSupportFragmentManager(),
							"DialogScoreOver");
				} else {
					Log.i(TAG, "mListOverStatus null");

				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
        }

		/**
		 * Tính toán các tổ hợp điểm (mỗi loại một lần) của các hố đã play golf
		 *
		 * @param listScoreDetails
		 *            List các lỗ golf
		 */
		private void showScoreStatusView(List<ScoreCardDetail> listScoreDetails) {
			// Builds a fresh list on each call. Example: holes with over-par 0, +1, 0, -1 yield
			// [0, 1, -1], because repeats are skipped by the flags.
			mListOverStatus = new ArrayList<Integer>();
			boolean isExistHIO = false;
			boolean isExistAlbatross = false;
			boolean isExistEagle = false;
			boolean isExistBirdie = false;
			boolean isExistPar = false;
			boolean isExistBogey = false;
			boolean isExistDoubleBogey = false;
			boolean isExistTripleBogey = false;
			boolean isExistQuadBogey = false;
			boolean isExistCondor = false;
			boolean isExistOther = false;

			ScoreCardDetail currentHole;

			int overPar = 0;

			for (int index = 0; index < listScoreDetails.size(); index++) {

				currentHole = listScoreDetails.get(index);
				overPar = currentHole.getScore() - currentHole.getPar();
				// HIO -5

				if (currentHole.getScore() == 1 && !isExistHIO) {
					// Unlike portrait, a hole-in-one is flagged so it is recorded only once, and
					// the stored value is -5, not the hole's over-par.
					mListOverStatus.add(-5);
					isExistHIO = true;
                } // ALBATROSS -3
				else if (overPar == ScoreStatusEnum.ALBATROSS.getValue()
						&& !isExistAlbatross) {
					if (currentHole.getPar() > 3
							&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
									.getValue() && currentHole.getScore() > 1) {
						mListOverStatus.add(overPar);
						isExistAlbatross = true;
					}
                }  // EAGLE -2 và HIO không phải là EAGLE
				else if (overPar == ScoreStatusEnum.EAGLE.getValue()
						&& !isExistEagle && currentHole.getScore() > 1) {
					mListOverStatus.add(overPar);
					isExistEagle = true;
                }

                // BIRDIE -1
				else if (overPar == ScoreStatusEnum.BIRDIE.getValue()
                        && !isExistBirdie) {
					mListOverStatus.add(overPar);
					isExistBirdie = true;
                }

                // PAR 0
				else if (overPar == ScoreStatusEnum.PAR.getValue()
                        && !isExistPar) {
					mListOverStatus.add(overPar);
					isExistPar = true;
                }

				// BOGEY +1
				else if (overPar == ScoreStatusEnum.BOGEY.getValue()
                        && !isExistBogey) {
					mListOverStatus.add(overPar);
					isExistBogey = true;
                }

				// DOUBLE_BOGEY +2
				else if (overPar == ScoreStatusEnum.DOUBLE_BOGEY.getValue()
                        && !isExistDoubleBogey) {
					mListOverStatus.add(overPar);
					isExistDoubleBogey = true;
                }

				// TRIPLE_BOGEY +3
				else if (overPar == ScoreStatusEnum.TRIPLE_BOGEY.getValue()
                        && !isExistTripleBogey) {
					mListOverStatus.add(overPar);
					isExistTripleBogey = true;
                }
				// QUADRUPLE_BOGEY +4
				else if (overPar == ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()
                        && !isExistQuadBogey) {
					mListOverStatus.add(overPar);
					isExistQuadBogey = true;
                }
				// CONDOR: PAR-5 -4
				else if (overPar == ScoreStatusEnum.CONDOR.getValue()
						&& !isExistCondor) {
					if (currentHole.getPar() >= 5
							&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
									.getValue() && currentHole.getScore() > 1) {
						mListOverStatus.add(overPar);
						isExistCondor = true;
					}
				} else if ((overPar > ScoreStatusEnum.QUADRUPLE_BOGEY
								.getValue() || overPar < ScoreStatusEnum.CONDOR
								.getValue())
						&& !isExistOther
						&& scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE
								.getValue()
						&& currentHole.getScore() != 0) {
					mListOverStatus.add(overPar);
					isExistOther = true;
                }

            }
        }

		/**
		 * Load dữ liệu Pending score được truyền vào màn hình
		 */
		private void loadOfflinePendingScore() {

			// Mirrors the portrait pending loader but adds no pending action buttons. The status
			// dialog opens only after statuses exist.
			new AsyncTask<Void, Void, Void>() {
				private CustomProgressDialog pDialog;

				@Override
				protected void onPreExecute() {

					if (pDialog != null) {
						pDialog.cancel();
					}
					pDialog = new CustomProgressDialog(getActivity());
					pDialog.show();
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {

					try {
						mScoreData = new ScoreCardData();
						mScoreData.setScoreCard(scoreCard);
						mScoreData.setListScoreCardDetail(mScoreDetails);
						isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
						Thread.sleep(1000);
					} catch (Exception e) {
                        GolfHCPCommon.handleException(e);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					if (pDialog != null) {
						pDialog.cancel();
                    }
					try {
						initViews(mRootView);
						// Totals-only cards were fully drawn by initViews, so everything below
						// runs only for hole-by-hole cards.
						if (isTypeHoleByHole) {
							fillDataScoreCard();
							if (mScoreDetails != null
                                    && mScoreDetails.size() > 0) {
                                mListScoreDetails.addAll(mScoreDetails);
                                adapter.notifyDataSetChanged();

                                /**
                                 * Tính toán trạng thái kết quả điểm những hố đã Play Golf
                                 */
                                if (mListScoreDetails.size() > 0) {
                                    showScoreStatusView(mListScoreDetails);
                                    // The status dialog can be opened only once the list of
                                    // statuses has been computed for these holes.
                                    lnShowDialog.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                showCustomDialog();
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);

                                            }

                                        }
                                    });

								}

                            }
							// Same separator positions as portrait. Each insertion shifts later
							// holes, so IN at 19 follows the back nine.
							if (scoreCard.getHoleNumber() == 9
                                    && scoreCard.isIsTypeScoreCardDetail()) {

								adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
								adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);

							} else if (scoreCard.getHoleNumber() == 18
                                    && scoreCard.isIsTypeScoreCardDetail()) {
								adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
								adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
								adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);

							}

						}
					} catch (Exception e) {
                        GolfHCPCommon.handleException(e);
					}

					super.onPostExecute(result);
				}
			}.execute();

		}

		/**
		 * Load Dữ liệu Score Card từ Local CSDL
		 */
		private void loadOfflineData() {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {

						// Same database lookup as portrait. It replaces the static scoreCard with
						// the stored copy, found by its client id.
						ScoreCardDb scoreCardDb = new GolfHCPDatabase(
								getActivity())
								.getScoreCardByOffilneID(scoreCard
										.getScoreCardClientID());
						scoreCard = scoreCardDb.getScoreCard();
						List<ScoreCardDetail> listScoreCardDetail = scoreCardDb
								.getScoreCardDetail();
						isTypeHoleByHole = scoreCard
								.isIsTypeScoreCardDetail();

						/**
						 * Khởi tạo các control cho màn ScoreDetail
						 */

						initViews(mRootView);
						fillDataScoreCard();
						mScoreData = new ScoreCardData();
						mScoreData.setScoreCard(scoreCard);
						mScoreData.setListScoreCardDetail(listScoreCardDetail);
						// On this path rows and statuses are added but no separators, so no OUT,
						// IN or TOTAL row is drawn.
						if (listScoreCardDetail.size() > 0) {
							mListScoreDetails.addAll(listScoreCardDetail);
							adapter.notifyDataSetChanged();
							/**
							 * Tính toán trạng thái kết quả điểm những hố đã Play
							 * Golf
							 */
                            if (mListScoreDetails != null) {
                                // Fills mListOverStatus. Here the tap handler on lnShowDialog is
                                // set only by the pending and network paths.
                                showScoreStatusView(mListScoreDetails);
                            }

						}
					} catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            }, 1000);

		}

        // ---------------------------------------------------------------------------
		// THUC THI CAC TASK VA API
		// ---------------------------------------------------------------------------

		class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {
			private ProgressDialog pDialog;
			private ScoreCardData scoreCardData;
			private List<ScoreCardDetail> listScoreDetails;

			@Override
			protected void onPreExecute() {
				if (pDialog == null) {
					pDialog = new ProgressDialog(getActivity());

					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setMessage(getString(R.string.getting_data));
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.show();
				}

				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {

				HDCMobileService service = new HDCMobileService();
				try {
					Thread.sleep(1000);
					scoreCardData = service
							.getScoreCardByScoreCardID(scoreCardID);
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
                }

                return scoreCardData != null;

			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Skips everything, including closing the dialog, when the fragment is no longer
				// attached.
				if (isAdded()) {

					/** dat trang thai ban dau cho Total Score & Score Status */
					if (result && !isCancelled() == true) {
						mScoreData = new ScoreCardData();
						mScoreData = scoreCardData;
						// Same data flow as portrait: the service object becomes mScoreData and
						// its ScoreCard replaces the static scoreCard.
						listScoreDetails = scoreCardData.getListScoreCardDetail();
						scoreCard = scoreCardData.getScoreCard();
						if (scoreCard != null) {
							isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
							initViews(mRootView);

							// The header fill, rows, statuses, dialog handler and separators are
							// all specific to hole-by-hole cards.
							if (isTypeHoleByHole) {
								fillDataScoreCard();
								if (listScoreDetails.size() > 0) {
									mListScoreDetails.addAll(listScoreDetails);
									adapter.notifyDataSetChanged();
									/**
									 * Tính toán trạng thái kết quả điểm những hố đã
									 * Play Golf
									 */

									if (mListScoreDetails != null) {
										showScoreStatusView(mListScoreDetails);

										// Tapping the status area opens the dialog of collected
										// statuses, which exists only after showScoreStatusView
										// ran.
										lnShowDialog
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														try {
															showCustomDialog();
														} catch (Exception e) {
	                                                        GolfHCPCommon.handleException(e);
	                                                    }

	                                                }
	                                            });

									}
								}

								if (scoreCard.getHoleNumber() == 9
	                                    && scoreCard.isIsTypeScoreCardDetail()) {

									adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
									adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);

								} else if (scoreCard.getHoleNumber() == 18
	                                        && scoreCard.isIsTypeScoreCardDetail()) {

									adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
									adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
									adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);

								}

							}

						}

					} else {
						// Uses the application context, which stays valid after the fragment's
						// activity is gone.
						GolfHCPCommon.showCustomToast(
								GolfHCPApplication.getContext(),
								getString(R.string.load_data_failed), true);

					}
					// Dismisses only a dialog that exists and is still showing.
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();

					}
				}

				super.onPostExecute(result);
			}

        }

        // ---------------------------------------------------------------------------
		// LISTENER
		// ---------------------------------------------------------------------------

		private OnClickListener clickConfirmLandscape = new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
                    // Unlike portrait, the shared journal is passed without a null check. A null
                    // journal makes doInBackground throw, and that call's catch returns null.
                    MarkJournalTask task = new MarkJournalTask(journal);
                    task.execute();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        // ---------------------------------------------------------------------------
		// NESTED CLASSES
		// ---------------------------------------------------------------------------
		private class MarkJournalTask extends
				AsyncTask<Void, Void, ObjectResult> {
			/**
			 * Shadows the static journal, but the click handler passes in that same object, so the
			 * toggle updates shared state.
			 */
			Journal journal;

			public MarkJournalTask(Journal journal) {
				this.journal = journal;
			}

			@Override
			protected ObjectResult doInBackground(Void... params) {
				HDCMobileService service = new HDCMobileService();
				try {

					// Sends the pre-toggle marked state along with the journal, golfer and
					// scorecard ids.
					return service
							.markJournal(journal.getJournalID(), mCurrentGolfer
									.getGolferID(), journal.isMarked(),
                                    journal.getScoreCardID());
				} catch (Exception e) {
					MISACommon.handleException(e);
					return null;
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ObjectResult objectResult) {
				super.onPostExecute(objectResult);
				try {
					if (isAdded()) {
						if (objectResult.getStatus() == 1) {
							// On success the mark count goes up for an unmarked journal and down
							// for a marked one, before the state is flipped.
							if (journal.isMarked() == false) {

								journal.setMarkCount(journal.getMarkCount() + 1);

							} else
								journal.setMarkCount(journal.getMarkCount()  - 1);
							// Example: an unmarked journal hides the confirm button and shows
							// ivUnConfirm, matching how initViews draws a marked journal.
							if (journal.isMarked() == false) {
								rlConfirm.setVisibility(View.GONE);
								ivUnConfirm.setVisibility(View.VISIBLE);
							} else {
								rlConfirm.setVisibility(View.VISIBLE);
								ivUnConfirm.setVisibility(View.GONE);
							}
							// The toast is chosen before the toggle: a previously unmarked journal
							// shows the accept message and a marked one the unmark message.
							GolfHCPCommon.showCustomToast(getContext(),
									journal.isMarked() ? getString(R.string.toast_unmark_success)
											: getString(R.string.toast_accept_success), false);

							int scoreCardID = journal.getScoreCardID();
							// Flips the shared journal's state after the UI was updated. Unlike
							// portrait, no activity result is set here.
							journal.setMarked(journal.isMarked() == false);

							// Other screens subscribed to OnScorecardListener receive the journal
							// with its new mark state and count.
							EventBus.getDefault().post(
									new OnScorecardListener(journal));
							if (scoreCardID == 0)
								GolfHCPCommon.showCustomToast(getContext(),
										getString(R.string.something_went_wrong), true);
						}
					}
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}
		}

		/**
		 * Nhận kết quả Report trả về: khi Report thành công trên màn Report
		 * thì disable nút Report
		 */
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEvenReport(IReportScorecard iReportScorecard) {
			try {

				// Disabling the report button on the main thread keeps the same scorecard from
				// being reported again from this view.
				lnReportLandscape.setEnabled(false);
			} catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

		private OnClickListener clickReportLandscape = new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Same extras and request code as the portrait report button, so the result
					// goes through the activity's onActivityResult.
					Intent intent = new Intent(getContext(), ReportActivity.class);
					intent.putExtra("SCORECARD_ID", scoreCardID);

					/**
					 * Set Type cho màn Report
					 * 
					 */
					intent.putExtra("REASON_TYPE",
							ReasonType.WRONG);

					getActivity().startActivityForResult(intent, 999);
				} catch (Exception e) {
					e.printStackTrace();
                }

            }
        };

        /**
		 * Adapter cho listview danh sách các điểm của các lỗ của giao diện hiển
		 * thị Landscape
		 * 
		 *
		 */
		private class ScoreDetailAdapter extends BaseAdapter {
			/**
			 * Wraps the fragment's list by reference, like the portrait adapter. Separator
			 * placeholders are inserted into that shared list.
			 */
			private List<ScoreCardDetail> listScoreDetails;
			private Context context;

			public ScoreDetailAdapter(List<ScoreCardDetail> list, Context context) {
				this.listScoreDetails = list;
                this.context = context;
            }

            // ---------------------------------------------------------------------------
			// METHODS FOR/ FROM SUPERCLASS/ INTERFACES
			// ---------------------------------------------------------------------------
			@Override
			public int getCount() {
				return listScoreDetails != null ? listScoreDetails.size() : 0;
            }

            @Override
			public Object getItem(int i) {
				return listScoreDetails.get(i);
            }

            @Override
			public long getItemId(int i) {
				return listScoreDetails.get(i).getScoreCardDetailID();
            }

            // ---------------------------------------------------------------------------
			// METHODS
			// ---------------------------------------------------------------------------

			private SparseIntArray mSeparators = new SparseIntArray();

			private static final int TYPE_MAX_COUNT = 4;
			private static final int TYPE_OUT = 1;
			private static final int TYPE_ITEM = 0;
			private static final int TYPE_IN = 2;
			private static final int TYPE_TOTAL = 3;

			@Override
			public int getItemViewType(int position) {

				int isValue = mSeparators.get(position, -1);
				if (isValue == 1) {
					return TYPE_OUT;
				} else if (isValue == 2) {
					return TYPE_IN;

				} else if (isValue == 3) {
					return TYPE_TOTAL;
				} else {

					return TYPE_ITEM;
				}
			}

			public void addSeparatorItem(final int location,
					final int isItemSeparator) {
                // Same insertion rule as portrait: ascending positions, with each insert shifting
                // the holes that follow it.
                listScoreDetails.add(location, null);
                mSeparators.put(location, isItemSeparator);
                notifyDataSetChanged();
            }

			@Override
			public int getViewTypeCount() {
				return TYPE_MAX_COUNT;
			}

			/**
			 * Returns false at the first entry whose putt is above -1. If a null placeholder is
			 * reached first, the exception is caught and the result is true.
			 */
			private boolean isNodataGIR() {
				try {
					for (ScoreCardDetail scoreCardDetail : listScoreDetails) {
						if (scoreCardDetail.getPutt() > -1) {

							return false;
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

                return true;

			}

			/**
			 * Same scan as the method above but on fairway values. Every row passes both results
			 * to its view.
			 */
			private boolean isNodataFairwayhit() {
				try {
					for (ScoreCardDetail scoreCardDetail : listScoreDetails) {
						if (scoreCardDetail.getFairway() > -1) {

							return false;
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

                return true;

			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				/**
				 * Định nghĩa kiểu item cho ListView
				 * 
				 * TYPE_ITEM: Item cho mỗi Hố golf cụ thể TYPE_OUT: Item tổng vòng
				 * OUT
				 * 
				 * TYPE_IN: Item tổng vòng IN TYPE_TOTAL: Item tổng TOTAL cả hai vòng
				 */

				int rowType = getItemViewType(position);

				// Every case builds a fresh landscape row, so convertView is returned only for an
				// unknown type.
				View view = convertView;

				switch (rowType) {
				case TYPE_ITEM: {

					final ScoreCardDetail scoreCardDetail = listScoreDetails
							.get(position);
					ItemScoreDetailsLandscape mItemScoreLandscape;
					int overPar = scoreCardDetail.getScore()
							- scoreCardDetail.getPar();
					// Same colour rules as portrait: HIO for a score of 1, albatross only above
					// par 3, condor only from par 5, and "other" outside the CONDOR to
					// QUADRUPLE_BOGEY range.
					int colorStatus = getResources().getColor(R.color.other);

				// Xử lý màu sắc cho các hố với Status tương ứng

				if (scoreCardDetail.getScore() == 1) {
                        colorStatus = getResources().getColor(R.color.hio);
				} // ALBATROSS
				else if (overPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()
                        && overPar >= ScoreStatusEnum.CONDOR.getValue()) {
					// Example: a par 3 scored 0 equals the ALBATROSS value but fails the par test.
					// No other inner branch fits, so it keeps the "other" colour.
					if (overPar == ScoreStatusEnum.ALBATROSS.getValue()
							&& scoreCardDetail.getPar() > 3)
						colorStatus = getResources().getColor(
								R.color.albatross);
					else if (overPar == ScoreStatusEnum.CONDOR.getValue()) {
						if (scoreCardDetail.getPar() >= 5)
							colorStatus = getResources().getColor(
									R.color.condor);

                        else
							colorStatus = getResources().getColor(
									R.color.other);

                    } else if (overPar > ScoreStatusEnum.ALBATROSS.getValue()
                            && overPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()) {
						ScoreStatusEnum scoreStatus = ScoreStatusEnum
								.getScoreStatus(overPar);
						colorStatus = getResources().getColor(
								scoreStatus.getColorID());
					}
				} else {
                    colorStatus = getResources().getColor(R.color.other);
                }

				// An over-par of 0 shows as "0". Nonzero values go through getSignedNumber.
				String strScore = scoreCardDetail.getScore() + "";
				String stroke = overPar != 0 ? GolfHCPCommon.getSignedNumber(overPar) : "0";
				// Xử lý cho trường hợp học viên post as practice
				if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE
						.getValue() && scoreCardDetail.getScore() == 0) {
					strScore = "";
					stroke = "";
					// An unscored practice hole gets colour value 0 instead of the white that
					// portrait uses.
					colorStatus = 0;

				}

				// Fairway, putt, sand and penalty show blank when they hold -1. GIR is printed as
				// its raw number, -1 included.
				String fairway = scoreCardDetail.getFairway() != -1 ? scoreCardDetail
						.getFairway() + ""
						: "";

				String putt = scoreCardDetail.getPutt() != -1 ? scoreCardDetail
						.getPutt() + "" : "";
				// The GIR column gets no blanking, so a hole with no GIR data shows "-1".
				String gir = scoreCardDetail.getGIR() + "";
				String sandShot = scoreCardDetail.getSandShot() != -1 ? scoreCardDetail
						.getSandShot() + ""
						: "";
				String penaltyStroke = scoreCardDetail.getPenaltyStroke() != -1 ? scoreCardDetail
						.getPenaltyStroke() + ""
						: "";

				// Columns in order: hole index, par, score, over-par, fairway, putt, GIR, sand,
				// penalty, then the ScoreCard and the two no-data flags.
				mItemScoreLandscape = new ItemScoreDetailsLandscape(context,
						null,
						new String[] {
								scoreCardDetail.getHoleIndex() + "",
								scoreCardDetail.getPar() + "", strScore,
								stroke, fairway, putt, gir, sandShot,
								penaltyStroke },scoreCard, colorStatus, true, false,
								isNodataGIR(), isNodataFairwayhit());
				view = mItemScoreLandscape;
				break;
				}

				case TYPE_OUT: {
					// Sums the first nine holes of mScoreData. Putts are averaged over holes that
					// recorded putts, and fairway and GIR become hit percentages.
					ItemScoreDetailsLandscape mItemScoreOutLandscape;
					// 9 hố bắt đầu từ hố 10 thì hiển thị In
					String txtOut = "In";
					String totalOut = 0 + "";
					String overParOut = "0";
					int totalPar = 0;
					int totalFairway = 0, totalHit = 0;
					int Run_up = 0, girHit = 0;
					int totalPutt = 0, totalPuttHit = 0;
					boolean isDataPutt = false;
					int penaltyStroke = 0;
					int sandShot = 0;
					boolean isDataPenalyStroke = false;
					boolean isDataSandShot = false;

					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						int scoreDetail = 0;
						// Requires at least nine holes in mScoreData, which holds holes only.
						for (int i = 0; i < 9; i++) {
							ScoreCardDetail detailOut = mScoreData.getListScoreCardDetail().get(i);
							totalPar += detailOut.getPar();
							scoreDetail += detailOut.getScore();

							// Each statistic skips holes holding -1. Sand and penalty show blank
							// only when no hole in the nine has a value.
							if (detailOut.getPutt() != -1) {
								totalPutt += detailOut.getPutt();
								totalPuttHit++;
								isDataPutt = true;
							}
							if (detailOut.getSandShot() != -1) {
								sandShot += detailOut.getSandShot();
								isDataSandShot = true;
							}
							if (detailOut.getPenaltyStroke() != -1) {
								penaltyStroke += detailOut.getPenaltyStroke();
								isDataPenalyStroke = true;
							}
							// Fairway counts only holes above par 3 with a recorded value, the
							// same rule as portrait's average.
							if (detailOut.getFairway() > -1
                                    && detailOut.getPar() > 3) {
                                totalFairway++;
								if (detailOut.getFairway() == FairwayEnum.HIT.getValue())
									totalHit++;
							}

							if (detailOut.getGIR() != -1) {
								Run_up++;
								if (detailOut.getGIR() == GIREnum.HIT.getValue())
									girHit++;
							}
						}
						// Example: a front-nine score of 38 on par 36 gives 2, which is passed to
						// getSignedNumber.
						int overParInt = scoreDetail - totalPar;
						String overParScore = overParInt != 0 ? GolfHCPCommon.getSignedNumber(overParInt) : "0";
						totalOut = scoreDetail + "";

						// Practice cards count only scored holes toward over-par. If all nine are
						// unscored, total and over-par are blank. Scored holes that net to zero
						// leave "0".
						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
							boolean isPostAsPractice = true;
							int overParPractice = 0;
							for (int i = 0; i < 9; i++) {
								ScoreCardDetail detailOut = mScoreData.getListScoreCardDetail().get(i);
								if (detailOut.getScore() != 0) {
									overParPractice +=
											(detailOut.getScore() - detailOut.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice == true) {
								totalOut = "";
								overParOut = "";
							} else if (overParPractice != 0) {
								overParOut = GolfHCPCommon.getSignedNumber(overParPractice);
							}
                        } else {
                        	overParOut = overParScore;
                        }

						// The three-way condition reduces to: first hole index at most 9, or hole
						// count not 9. So "In" stays only for a 9-hole card starting after hole 9.
						int firstHoleIndex = mScoreData.getListScoreCardDetail().get(0).getHoleIndex();
						if (firstHoleIndex <= 9 && mScoreData.getScoreCard().getHoleNumber() == 9
								|| firstHoleIndex <= 9
								|| mScoreData.getScoreCard().getHoleNumber() != 9) {
							txtOut = "Out";
						}
					} else {
						txtOut = "Out";
					}

					// Example: 18 putts recorded on 9 holes gives 18 / 9 = 2, formatted with
					// avg_float_point. With no putt data the text is blank.
					String strPutt = isDataPutt ? getString(R.string.avg_float_point,
							(float) totalPutt / totalPuttHit) : "";
					String strSandShot = isDataSandShot ? sandShot + "" : "";
					String strPenaltyStroke = isDataPenalyStroke ? penaltyStroke + "" : "";
					// Example: 4 hits out of 7 eligible holes passes 4 * 100 / 7 to
					// avg_float_point and appends "%". Zero hits or zero eligible holes show
					// blank.
					String fairwayHit = totalFairway > 0 && totalHit > 0 ? getString(
							R.string.avg_float_point, totalHit * 100.0F / totalFairway)
							+ "%" : "";
					// GIR uses holes with a recorded GIR as its base. Zero hits or zero such holes
					// show blank.
					String gir = Run_up != 0 && girHit != 0 ? getString(R.string.avg_float_point,
							girHit * 100.0F / Run_up)
							+ "%" : "";

					// The OUT row is gray and not flagged as the total row.
					mItemScoreOutLandscape = new ItemScoreDetailsLandscape(context,
							null,
							new String[] { txtOut, totalPar + "", totalOut,
									overParOut, fairwayHit, strPutt, gir,
									strSandShot, strPenaltyStroke },scoreCard, getResources().getColor(
                                    R.color.gray), false, false,
									isNodataGIR(), isNodataFairwayhit());
					view = mItemScoreOutLandscape;

					break;
				}

				case TYPE_IN: {
					ItemScoreDetailsLandscape mItemScoreInLandscape;
					String totalIn = 0 + "";
					String overParIn = "0";
					int totalParIn = 0;
					int totalFairwayIn = 0, totalHitIn = 0;
					int run_upIn = 0, girHitIn = 0;
					int totalPuttIn = 0, totalPuttHitIn = 0;
					boolean isDataPuttIn = false;
					int penaltyStrokeIn = 0;
					int sandShotIn = 0;
					boolean isDataPenalyStrokeIn = false;
					boolean isDataSandShotIn = false;

					// Same per-nine sums as OUT but over positions 9 to 17. The label is always
					// "In" because this row only appears on 18-hole cards.
					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						int scoreDetailIn = 0;
						for (int i = 9; i < 18; i++) {
							ScoreCardDetail detailIn = mScoreData.getListScoreCardDetail().get(i);
							totalParIn += detailIn.getPar();
							scoreDetailIn += detailIn.getScore();

							if (detailIn.getPutt() != -1) {
								totalPuttIn += detailIn.getPutt();
								totalPuttHitIn++;
								isDataPuttIn = true;
							}
							if (detailIn.getSandShot() != -1) {
								sandShotIn += detailIn.getSandShot();
								isDataSandShotIn = true;
							}
							if (detailIn.getPenaltyStroke() != -1) {
								penaltyStrokeIn += detailIn.getPenaltyStroke();
								isDataPenalyStrokeIn = true;
							}
							if (detailIn.getFairway() > -1
                                    && detailIn.getPar() > 3) {
                                totalFairwayIn++;
								if (detailIn.getFairway() == FairwayEnum.HIT.getValue())
									totalHitIn++;
							}

							if (detailIn.getGIR() != -1) {
								run_upIn++;
								if (detailIn.getGIR() == GIREnum.HIT.getValue())
									girHitIn++;
							}
						}
						totalIn = scoreDetailIn + "";
						int overParInt = scoreDetailIn - totalParIn;
						String overParScore = overParInt != 0 ? GolfHCPCommon.getSignedNumber(overParInt) : "0";

						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
							boolean isPostAsPractice = true;
							int overParPractice = 0;
							for (int i = 9; i < 18; i++) {
								ScoreCardDetail detailIn = mScoreData.getListScoreCardDetail().get(i);
								if (detailIn.getScore() != 0) {
									overParPractice +=
											(detailIn.getScore() - detailIn.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice == true) {
								totalIn = "";
								overParIn = "";
							} else if (overParPractice != 0) {
								overParIn = GolfHCPCommon.getSignedNumber(overParPractice);
							}
                        } else {
                        	overParIn = overParScore;
                        }
					}

					String strPuttIn = isDataPuttIn ? getString(R.string.avg_float_point,
							(float) totalPuttIn / totalPuttHitIn) : "";
					String strSandShotIn = isDataSandShotIn ? sandShotIn + "" : "";
					String strPenaltyStrokeIn = isDataPenalyStrokeIn ? penaltyStrokeIn + "" : "";
					String fairwayHitIn = totalFairwayIn > 0 && totalHitIn > 0 ? getString(
							R.string.avg_float_point, totalHitIn * 100.0F / totalFairwayIn)
							+ "%" : "";
					String girIn = run_upIn != 0 && girHitIn != 0 ? getString(R.string.avg_float_point,
							girHitIn * 100.0F / run_upIn)
							+ "%" : "";

					// Uses the same column order and gray colour as the OUT row.
					mItemScoreInLandscape = new ItemScoreDetailsLandscape(context,
							null,
							new String[] { "In", totalParIn + "", totalIn,
									overParIn, fairwayHitIn, strPuttIn, girIn,
									strSandShotIn, strPenaltyStrokeIn },scoreCard, getResources().getColor(
                                    R.color.gray), false, false,
									isNodataGIR(), isNodataFairwayhit());
					view = mItemScoreInLandscape;

					break;
				}

				case TYPE_TOTAL: {

					ItemScoreDetailsLandscape mItemScoreTotalLandscape;

					String overParTotal = "0";
					int totalParTotal = 0;
					int totalFairwayTotal = 0, totalHitTotal = 0;
					int run_upTotal = 0, girHitTotal = 0;

					// Fairway and GIR percentages and over-par come from the holes. Putts, sand
					// and penalty come from the ScoreCard's stored totals.
					if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
						// Scorecard dưới 18 phần tử chỉ tính 9 hố đầu
						int holeCount = mScoreData.getListScoreCardDetail().size() < 18 ? 9 : 18;
						// The comment above explains the 9 or 18 choice. A list of 12 holes counts
						// only the first 9.
						int scoreTotalDetail = 0;

						for (int i = 0; i < holeCount; i++) {
							ScoreCardDetail detailTotal = mScoreData.getListScoreCardDetail().get(i);

							totalParTotal += detailTotal.getPar();

							scoreTotalDetail += detailTotal.getScore();

							if (detailTotal.getFairway() != -1 &&
								detailTotal.getPar() > 3) {
								totalFairwayTotal++;
								if (detailTotal.getFairway() == FairwayEnum.HIT
										.getValue())
									totalHitTotal++;
							}

							if (detailTotal.getGIR() != -1) {

								run_upTotal++;
								if (detailTotal.getGIR() == GIREnum.HIT
										.getValue())
									girHitTotal++;

							}
						}
						// Same practice rule as the OUT and IN rows: only scored holes count, and
						// if none were scored the over-par is blank.
						int overParTotalInt = scoreTotalDetail - totalParTotal;
						String overParScore = overParTotalInt != 0 ? GolfHCPCommon
								.getSignedNumber(overParTotalInt) : "0";

						if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE
								.getValue()) {
							boolean isPostAsPractice = true;
							int overParPractice = 0;
							for (int i = 0; i < holeCount; i++) {
								ScoreCardDetail detailTotal = mScoreData.getListScoreCardDetail().get(i);
								if (detailTotal.getScore() != 0) {
									overParPractice +=
											(detailTotal.getScore() - detailTotal.getPar());
									isPostAsPractice = false;
								}
							}
							if (isPostAsPractice == true) {
								overParTotal = "";
							} else if (overParPractice != 0) {
								overParTotal = GolfHCPCommon.getSignedNumber(overParPractice);
							} else overParTotal = "0";
						} else {
							overParTotal = overParScore;
						}
					}

					// Same percentage rule as OUT: hits times 100 over eligible holes, blank when
					// either count is zero.
					String fairwayhtiTotal = totalFairwayTotal > 0
							&& totalHitTotal > 0 ? getString(
							R.string.avg_float_point,
							totalHitTotal * 100.0F / totalFairwayTotal)
							+ "%" : "";
					String girTotal = run_upTotal > 0 && girHitTotal > 0 ? getString(
							R.string.avg_float_point,
							girHitTotal * 100.0F / run_upTotal)
							+ "%" : "";
					// Shows the ScoreCard's stored gross score, not the sum of holes. A value of 0
					// or less shows blank.
					String totalTotal = scoreCard.getTotalGrossScore() > 0 ? scoreCard.getTotalGrossScore() + "" : "";
					// Here 0 counts as no data and shows blank, while the totals-only summary
					// prints 0 for the same value.
					String strPuttTotal = scoreCard.getPutt() > 0 ? getString(
							R.string.avg_float_point,
							(float) scoreCard.getPutt()) : "";
					String strSandShotTotal = scoreCard.getSandShot() > 0 ? scoreCard.getSandShot()
							+ ""
							: "";
					String strPenaltyStrokeTotal = scoreCard.getPenaltyStroke() > 0 ? scoreCard.getPenaltyStroke()
							+ ""
							: "";
					// The last flag true marks this as the total row, which uses the total_title
					// colour.
					mItemScoreTotalLandscape = new ItemScoreDetailsLandscape(
							context,
							null,
							new String[] { "Total", totalParTotal + "",
									totalTotal, overParTotal, fairwayhtiTotal,
									strPuttTotal, girTotal, strSandShotTotal,
									strPenaltyStrokeTotal },scoreCard, getResources().getColor(
                                    R.color.total_title), false, true,
									isNodataGIR(), isNodataFairwayhit());
					view = mItemScoreTotalLandscape;

					break;
				}

				default:
					break;

				}
				return view;

			}

		}

    }

}
