/*
 * Shows, in landscape, the scorecards behind one handicap journal entry, with a header holding the
 * handicap index and play date. initView reads the intent extras, builds the help texts with
 * inline icons, attaches an initially empty adapter and posts the first loadData. When journalID
 * is positive, loadData fetches on a background thread and posts the result back to the UI thread,
 * keeping only scorecards accepted by isUsedToCalculatorHCPV2 with the WHS flag; otherwise it
 * fills the header from the cached golfer. fromView picks between the plain and V2 figures in both
 * the header and the rows. The back button and the back key both reopen
 * ListScoreCardDetailActivity with the same extras.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AbstractListAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.ScoreCardViewHCPDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

public class ListScoreCardDetailLandscapeActivity extends BaseActivity {

	/**
	 * Static, so every instance shares the last value read in initView; 0 sends loadData down the
	 * cached-golfer branch instead of the service call.
	 */
	private static long journalID;
	private SwipeRefreshLayout swipeRefresh;
	private MISAGolfRecyclerView rvScoreCard;
	private LinearLayout lnBack;
	private ListScorecardDetailAdapterr detailAdapterr;
	private List<ScoreCardViewHCPDetail> detailList;
	private TextView tvPlayDate;
	private TextView tvHandicapIndex;
	/**
	 * Value 2 selects the plain index, adjusted score and differential; any other value, including
	 * the default 0, selects the V2 getters.
	 */
	private int fromView;
	private Golfer golfer;
	private GolfHCPCache cache;
	private String golferID;
	/**
	 * Giá trị của EXTRA_SCORE_BY_WHS, dùng để lọc các scorecard được tính handicap
	 */
	private boolean isUseCalculatorHDCByUSGA = false;
	private RelativeLayout RnHelp;
	private TextView tvHelp1;
	private TextView tvHelp2;
	private TextView tvHelp3;
	private TextView tvAnswer;
	private TextView tvAnswer2;
	private TextView tvAnswer3;
	private LinearLayout linearLayout;

	@Override
	public int getLayout() {
		return R.layout.fragment_listscoredetails_landscape;
	}

	@Override
	public void initView() {
		try {
			try {
				// A missing extra yields 0, which leads to the V2 figures.
				fromView = getIntent().getIntExtra("FROM_VIEW", 0);
			} catch (Exception ex) {
				MISACommon.handleException(ex);
			}
			// Runs before any getString call below, so the help texts resolve in the language
			// chosen in the cache.
			GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
			cache = GolfHCPCache.getInstance();
			golfer = cache.getPreferences_Golfer();
			tvHandicapIndex = findViewById(R.id.tvHandicapIndex);
			tvPlayDate = findViewById(R.id.tvPlayDate);
			rvScoreCard = findViewById(R.id.rvScoreCard);
			swipeRefresh = findViewById(R.id.swipeRefresh);
			lnBack = findViewById(R.id.btnBack);
			linearLayout = findViewById(R.id.linearLayout);

			// Passes the same journal, golfer, fromView and WHS flag as onBackPressed, so the
			// portrait list reopens on the same data; finish() then removes this screen from the
			// back stack.
			lnBack.setOnClickListener(v -> {
				try {
					Intent listScoreCardDetails = new Intent(getApplicationContext(), ListScoreCardDetailActivity.class);
					listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
					listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", journalID);
					listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID", golferID);
					listScoreCardDetails.putExtra("FROM_VIEW", fromView);
					listScoreCardDetails.putExtra("EXTRA_SCORE_BY_WHS", isUseCalculatorHDCByUSGA);
					startActivity(listScoreCardDetails);
					finish();
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			});

			RnHelp = findViewById(R.id.RnHelp);
			tvAnswer = findViewById(R.id.tvAnswer);

			tvAnswer2 = findViewById(R.id.tvAnswer2);
			tvAnswer3 = findViewById(R.id.tvAnswer3);
			tvHelp1 = findViewById(R.id.tvHelp1);

			tvHelp2 = findViewById(R.id.tvHelp2);
			tvHelp3 = findViewById(R.id.tvHelp3);


			String help_send = getString(R.string.help_send);
			// The image span covers characters 0 to 2, so the first two characters of the resource
			// text are drawn as the icon; the two appended spaces stay at the end of the text.
			SpannableString spannableString5 = new SpannableString(help_send + "  ");
			Drawable icon5 = getResources().getDrawable(R.drawable.ic_help_send);
			// ImageSpan draws the drawable within its bounds, so without setBounds it would draw
			// at zero size; the intrinsic size keeps the icon's natural dimensions.
			icon5.setBounds(0, 0, icon5.getIntrinsicWidth(), icon5.getIntrinsicHeight());
			ImageSpan imageSpan5 = new ImageSpan(icon5, DynamicDrawableSpan.ALIGN_BASELINE);
			spannableString5.setSpan(imageSpan5, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvAnswer.setText(spannableString5);


			String help_send2 = getString(R.string.help_send_2);
			SpannableString spannableString6 = new SpannableString(help_send2 + "  ");
			Drawable icon6 = getResources().getDrawable(R.drawable.ic_help_send);
			icon6.setBounds(0, 0, icon6.getIntrinsicWidth(), icon6.getIntrinsicHeight());
			ImageSpan imageSpan6 = new ImageSpan(icon6, DynamicDrawableSpan.ALIGN_BASELINE);
			spannableString6.setSpan(imageSpan6, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvAnswer2.setText(spannableString6);

			String help_send3 = getString(R.string.help_send_3);
			SpannableString spannableString7 = new SpannableString(help_send3 + "  ");
			Drawable icon7 = getResources().getDrawable(R.drawable.ic_help_send);
			icon7.setBounds(0, 0, icon7.getIntrinsicWidth(), icon7.getIntrinsicHeight());
			ImageSpan imageSpan7 = new ImageSpan(icon7, DynamicDrawableSpan.ALIGN_BASELINE);
			spannableString7.setSpan(imageSpan7, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvAnswer3.setText(spannableString7);


			String help_score = getString(R.string.help_score);
			// Four spaces are prefixed and the span below covers exactly indices 0 to 4, so the
			// question icon replaces only that padding and none of the help text.
			String spannedText = "    " + help_score;
			SpannableString spannedString2 = new SpannableString(spannedText);

			Drawable img = getResources().getDrawable(R.drawable.ic_question);
			img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
			ImageSpan imageSpan = new ImageSpan(img, DynamicDrawableSpan.ALIGN_BASELINE);
			spannedString2.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvHelp1.setText(spannedString2);

			String help_score_2 = getString(R.string.help_score_2);
			String spannedText2 = "    " + help_score_2;
			SpannableString spannedString3 = new SpannableString(spannedText2);


			Drawable img2 = getResources().getDrawable(R.drawable.ic_question);
			img2.setBounds(0, 0, img2.getIntrinsicWidth(), img2.getIntrinsicHeight());
			ImageSpan imageSpan2 = new ImageSpan(img2, DynamicDrawableSpan.ALIGN_BASELINE);
			spannedString3.setSpan(imageSpan2, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvHelp2.setText(spannedString3);

			String help_score_3 = getString(R.string.help_score_3);
			String spannedText3 = "    " + help_score_3;
			SpannableString spannedString4 = new SpannableString(spannedText3);

			Drawable img3 = getResources().getDrawable(R.drawable.ic_question);
			img3.setBounds(0, 0, img3.getIntrinsicWidth(), img3.getIntrinsicHeight());
			ImageSpan imageSpan3 = new ImageSpan(img3, DynamicDrawableSpan.ALIGN_BASELINE);
			spannedString4.setSpan(imageSpan3, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvHelp3.setText(spannedString4);

			GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
			// The adapter starts with an empty list; rows arrive only when the background fetch
			// posts its result.
			detailList = new ArrayList<>();
			LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
			rvScoreCard.setLayoutManager(llm);

			detailAdapterr = new ListScorecardDetailAdapterr(this, fromView);
			detailAdapterr.setData(detailList);
			rvScoreCard.setAdapter(detailAdapterr);

			// Read before the first load is posted, because the scorecard filter in the fetch
			// callback reads this flag.
			isUseCalculatorHDCByUSGA = getIntent().getBooleanExtra("EXTRA_SCORE_BY_WHS", false);

			getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal");
			// A missing extra gives 0, so loadData fills only the header from the cached golfer.
			journalID = getIntent().getLongExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", 0);
			golferID = getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID");

			// Pull-to-refresh repeats the same load, which clears the adapter before refilling it,
			// so rows do not duplicate.
			swipeRefresh.setOnRefreshListener(() -> loadData());
			// Posting defers the first load until the view is attached, so the refresh spinner
			// shows while data loads.
			swipeRefresh.post(() -> {
				try {
					swipeRefresh.setRefreshing(true);
					loadData();
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			});
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void bindUI() {
	}

	/**
	 * Adapter danh sách scorecard
	 */
	private class ListScorecardDetailAdapterr extends AbstractListAdapter<ScoreCardViewHCPDetail, ListScorecardDetailAdapterr.ScoreCardDetailViewHolder> {

		/**
		 * Copy of the activity's fromView, given through the two-argument constructor; the
		 * one-argument constructor leaves it 0, which selects the V2 columns.
		 */
		private int fromView;

		public class ScoreCardDetailViewHolder extends RecyclerView.ViewHolder {

			private TextView tvCourseName;
			private TextView tvGross;
			private TextView tvDiff;
			private TextView tvCourseAndSlopeRating;
			private TextView tvAdjustScore;
			private TextView tvPlayedDate;
			private ImageView ivTeeColor;
			private TextView tvPosition;

			public ScoreCardDetailViewHolder(View itemView) {
				super(itemView);
				tvCourseName = itemView.findViewById(R.id.tvCourseName);
				tvGross = itemView.findViewById(R.id.tvGross);
				tvDiff = itemView.findViewById(R.id.tvDiff);
				tvCourseAndSlopeRating = itemView.findViewById(R.id.tvCourseAndSlopeRating);
				tvAdjustScore = itemView.findViewById(R.id.tvAdjustScore);
				tvPlayedDate = itemView.findViewById(R.id.tvPlayedDate);
				ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
				tvPosition = itemView.findViewById(R.id.tvPosition);
			}

			public void bindData(ScoreCardViewHCPDetail scoreCardViewHCPDetail, int position) {
				String courseName = scoreCardViewHCPDetail.getCourseNameEN();
				// Positions are zero-based, so the row at position 0 shows "1".
				tvPosition.setText(String.valueOf((position + 1)));
				tvCourseName.setText(courseName);
				try {
					// Color.parseColor throws on text it cannot parse; the catch then clears the
					// swatch, so the row still binds.
					Drawable background = new ColorDrawable(Color.parseColor(scoreCardViewHCPDetail.getTeeColor()));
					ivTeeColor.setImageDrawable(background);
				} catch (Exception e) {
					MISACommon.handleException(e);
					ivTeeColor.setImageDrawable(null);
				}
				tvGross.setText(String.valueOf(scoreCardViewHCPDetail.getTotalGrossScore()));
				// Course rating is shown as is and slope is cast to int, e.g. 72.1 and 130.0 give
				// "72.1/130".
				tvCourseAndSlopeRating.setText(String.valueOf(scoreCardViewHCPDetail.getCourseRating()) + "/" + String.valueOf((int) scoreCardViewHCPDetail.getSlopeRating()));
				if (fromView == 2) {
					try {
						// The int cast drops the fraction, e.g. 85.7 shows as "85".
						tvAdjustScore.setText(String.valueOf((int) scoreCardViewHCPDetail.getTotalAdjustedGrossScore()));
					} catch (Exception e) {
						MISACommon.handleException(e);
						tvAdjustScore.setText(String.valueOf(scoreCardViewHCPDetail.getTotalAdjustedGrossScore()));
					}
					tvDiff.setText(String.valueOf(scoreCardViewHCPDetail.getHandicapDifferential()));
				} else {
					try {
						tvAdjustScore.setText(String.valueOf((int) scoreCardViewHCPDetail.getTotalAdjustedGrossScoreV2()));
					} catch (Exception e) {
						MISACommon.handleException(e);
						tvAdjustScore.setText(String.valueOf(scoreCardViewHCPDetail.getTotalAdjustedGrossScoreV2()));
					}
					tvDiff.setText(String.valueOf(scoreCardViewHCPDetail.getHandicapDifferentialV2()));
				}
				// The played date is formatted with the app's date_format resource, the same
				// pattern used for the header date.
				tvPlayedDate.setText(GolfHCPDateHelper.getFormattedDate(scoreCardViewHCPDetail.getPlayedDate(), ListScoreCardDetailLandscapeActivity.this.getString(R.string.date_format)));
			}
		}

		public ListScorecardDetailAdapterr(Context context) {
			super(context);
		}

		public ListScorecardDetailAdapterr(Context context, int fromView) {
			super(context);
			this.fromView = fromView;
		}

		@Override
		public Filter getFilter() {
			// Returning null means this list offers no text filtering.
			return null;
		}

		@Override
		public void onBindViewHolder(ScoreCardDetailViewHolder holder, int position) {
			ScoreCardViewHCPDetail scoreCardViewHCPDetail = getItem(position);
			holder.bindData(scoreCardViewHCPDetail, position);
		}

		@Override
		public ScoreCardDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Rows are inflated without attaching to the parent; RecyclerView attaches them
			// itself.
			return new ScoreCardDetailViewHolder(mInflater.inflate(R.layout.item_list_score_landscape_card_detail, parent, false));
		}
	}

	@Override
	public void onViewCreated() {

	}

	/**
	 * A plain Thread runs the service call off the main thread; every view change is made inside
	 * runOnUiThread.
	 */
	private class GetListScoreCardAsync extends Thread {

		/**
		 * These fields are the thread's own copies, captured at construction, so a later change to
		 * the activity's fields does not affect a fetch already started.
		 */
		private long journalID;
		private String golferID;

		GetListScoreCardAsync(long journalID) {
			this.journalID = journalID;
		}

		GetListScoreCardAsync(long journalID, String golferID) {
			this.journalID = journalID;
			this.golferID = golferID;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Blocking call on this background thread; an exception here is passed to
				// handleException and no UI update is posted.
				HandicapDetailObject result = new HDCMobileService().getHCPDetailV2(journalID, golferID);

				runOnUiThread(() -> {
					try {
						// The spinner is stopped before the null check, so it stops whether or not
						// data came back.
						swipeRefresh.setRefreshing(false);
						if (result != null) {

							bindingHeader(result);
							// Clearing first makes a refresh replace the list instead of adding to
							// it.
							detailAdapterr.clear();

							for (ScoreCardViewHCPDetail scc : result.getScorecards()) {
								// A scorecard is listed only when it counts toward the handicap
								// under the flag passed from the intent, so the shown count can be
								// lower than the number returned.
								if (scc.isUsedToCalculatorHCPV2(isUseCalculatorHDCByUSGA)) {
									detailAdapterr.add(scc);
								}
							}
							// One notification after the loop redraws the list once instead of
							// once per row.
							detailAdapterr.notifyDataSetChanged();
							// Runs after data binds, so the help panel follows the requested
							// orientation each time a load completes.
							checkShowHideViewByOrientation();

						}
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				});
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * Binding header
	 *
	 * @param handicapDetailObject handicap detail
	 */
	private void bindingHeader(HandicapDetailObject handicapDetailObject) {
		try {
			// Uses the same fromView rule as the rows, so the header index and row differentials
			// come from the same calculation.
			if (fromView == 2)
				tvHandicapIndex.setText(GolfHCPCommon.convertDoubleToFloatString(handicapDetailObject.getHandicapIndex()));
			else
				tvHandicapIndex.setText(GolfHCPCommon.convertDoubleToFloatString(handicapDetailObject.getHandicapIndexV2()));
			// Formats the played date with the same date_format resource as the rows.
			tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(handicapDetailObject.getPlayedDate(), getString(R.string.date_format)));
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}


	/**
	 * Lấy dữ liệu Journal
	 */
	private void loadData() {
		try {
			// Only a positive journal ID triggers a fetch; 0 or a negative value shows only the
			// golfer's cached header and leaves the list as it is.
			if (journalID > 0) {
				new GetListScoreCardAsync(journalID, golferID).start();
			} else {
				swipeRefresh.setRefreshing(false);
				// Copies the cached golfer's identity and both handicap indexes into a new detail
				// object, so bindingHeader can show them without a service call.
				HandicapDetailObject handicapDetailObject = new HandicapDetailObject();
				handicapDetailObject.setAvatarURL(golfer.getAvatarURL());
				handicapDetailObject.setFullName(golfer.getFullName());
				handicapDetailObject.setGolferID(golfer.getGolferID());
				handicapDetailObject.setHandicapIndex(golfer.getHandicapIndex());
				handicapDetailObject.setHandicapIndexV2(golfer.getHandicapIndexV2());
				handicapDetailObject.setTypeOfContribution(golfer.getTypeOfContribution());
				handicapDetailObject.setTypeOfHandicap(golfer.getTypeOfHandicap());

				bindingHeader(handicapDetailObject);
				checkShowHideViewByOrientation();
				bindingHeader(handicapDetailObject);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}


	private void checkShowHideViewByOrientation() {
		try {
			// hiển thị phần trợ giúp khi màn hình dọc, ẩn khi màn hình ngang
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				RnHelp.setVisibility(View.VISIBLE);
			} else {
				RnHelp.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Mirrors the back button: reopens the portrait list with the same extras and finishes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {

		Intent listScoreCardDetails = new Intent(getApplicationContext(), ListScoreCardDetailActivity.class);
		listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
		listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", journalID);
		listScoreCardDetails.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID", golferID);
		listScoreCardDetails.putExtra("FROM_VIEW", fromView);
		listScoreCardDetails.putExtra("EXTRA_SCORE_BY_WHS", isUseCalculatorHDCByUSGA);
		startActivity(listScoreCardDetails);
		finish();
	}
}
