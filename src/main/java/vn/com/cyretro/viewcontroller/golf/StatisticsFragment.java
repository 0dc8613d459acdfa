/*
 * Shows a golfer's statistics for a chosen period: total rounds, average putts, fairway
 * percentage, penalty strokes and sand shots, the best round with its per-score counts, per-score
 * totals, and a list of hole-in-one records. fragmentGettingStarted picks the starting period and
 * then calls initViews and loadData. The period is either ALL with the current calendar year as
 * dates, or the period and custom dates read back from GolfHCPCache when the viewed golfer is the
 * cached golfer. loadData runs GetPeriodicStatisticalDataTask, which fetches a StatisticData from
 * HDCMobileService off the main thread, hands it to fillData and writes the period back to the
 * cache. The title-bar filter button opens a period dialog: a fixed period reloads at once, while
 * the custom period opens a date dialog whose picks stay in tmpFromDate and tmpToDate until OK
 * copies them into mFromDate and mToDate.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.HoleInOne;
import vn.com.cyretro.model.StatScoreCard;
import vn.com.cyretro.model.StatisticData;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class StatisticsFragment extends BaseFragment {

	/**
	 * Id of the golfer whose statistics are fetched. It comes from setGolferID or from the
	 * arguments in onCreate. It is compared with the cached golfer's id to decide whether the
	 * period choice is restored from and saved to the cache.
	 */
	private String golferID;
	/**
	 * Arguments key for a serialized Golfer. When that Golfer is present, its id wins over any id
	 * set directly.
	 */
	private static final String KEY_GOLFER_STATISTIC = "vn.com.cyretro.StatisticsFragment";
	/**
	 * Arguments key for a plain golfer id. It is read only when no Golfer was passed and the field
	 * is still null.
	 */
	private static final String KEY_GOLFER_ID = "vn.com.cyretro.StatisticsFragment.golferID";
	private TextView tvPeriod;
	private LinearLayout lnSkills, lnAchievement, lnBestRound;
	private LinearLayout btnExpand, lnScrollMore;
	private ImageView expand_image_HIO;
	private ScrollView mScrollWrapper;
	private Dialog dialogFilter;
	private RelativeLayout btnChooseAll, btnChooseYear, btnChooseCustom, btnChooseMonth, btnChooseQuarter,
			btnChooseRecent6Month, btnChooseWeek;
	private ImageView imgCheckedAll, imgCheckedYear, imgCheckedCustom, imgCheckedMonth, imgCheckedQuarter,
			imgCheckedRecent6Month, imgCheckedWeek;
	/**
	 * idImgChecked is the resource id of the check image for the period being chosen.
	 * lastIdImgChecked is the one last committed, restored when the custom date dialog is
	 * cancelled.
	 */
	private int idImgChecked, lastIdImgChecked;

	private TextView tvAlbatross, tvCondor, tvEagle, tvBirdie, tvPar, tvBogey, tvDBogey, tvOther, tvHoleInOne,
			tvCourseName, tvCourseNameVI;
	private TextView tvTotalAlbatross, tvTotalCondor, tvTotalEagle, tvTotalBirdie, tvTotalPar, tvTotalBogey,
			tvTotalDBogey, tvTotalOther, tvTotalRound;
	private TextView tvAvgSandShot, tvFairway, tvAvgPutt, tvPenaltyStroke;
	private TextView tvScoreBest, tvCourseDate;

	private String mStrPeriodTitle;
	private LinearLayout lnContainerCondor, lnContainerAlbatross, lnContainerEagle, lnContainerBirdie, lnContainerPar,
			lnContainerBogey, lnContainerDBogey, lnContainerOther;
	private LinearLayout lnContainerTotalCondor, lnContainerTotalAlbatross, lnContainerTotalEagle,
			lnContainerTotalBirdie, lnContainerTotalPar, lnContainerTotalBogey, lnContainerTotalDBogey,
			lnContainerTotalOther, lnContainerStatistic;

	/**
	 * Period value sent to the service. Like idImgChecked, it is changed as soon as an option is
	 * tapped and rolled back from lastSelectedPeriodOfTime on cancel.
	 */
	private int periodOfTime;
	private int lastSelectedPeriodOfTime;

	/**
	 * Committed date range sent with every request, including non-custom periods. It is also what
	 * onPostExecute stores as the custom dates in the cache.
	 */
	private Date mFromDate, mToDate;
	// field for choose time filter
	private Date cachedFromDate;
	/**
	 * Custom dates read back from the cache. They replace the committed and pending ranges only
	 * when both are non-null.
	 */
	private Date cachedToDate;

	/**
	 * Pending custom dates edited by the date pickers. OK copies them into mFromDate and mToDate,
	 * and Cancel resets them from those fields.
	 */
	private Date tmpFromDate;
	private Date tmpToDate;
	private Context context;
	private GolfHCPCache mCache;
	private int mLanguageCode;
	private Golfer mCachedGolfer;

	/**
	 * The id goes into the field and into the arguments. onCreate takes it from the arguments
	 * when the field is empty, for example after the system recreates the fragment.
	 */
	public static StatisticsFragment newInstance(String golferID) {
		StatisticsFragment statisticsFragment = new StatisticsFragment();
		statisticsFragment.setGolferID(golferID);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_GOLFER_ID, golferID);
		statisticsFragment.setArguments(bundle);
		return statisticsFragment;
	}

	/**
	 * Passes the whole Golfer through the arguments. onCreate then takes golferID from it, so no
	 * separate id key is needed.
	 */
	public static StatisticsFragment newInstance(Golfer golfer) {
		StatisticsFragment statisticsFragment = new StatisticsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_GOLFER_STATISTIC, golfer);
		statisticsFragment.setArguments(bundle);
		return statisticsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads state before super.onCreate. A Golfer in the arguments overrides any id set by
		// setGolferID, and the string key is only a fallback when the field is still null, as
		// after recreation.
		try {
			if (getArguments() != null) {
				Golfer golfer = (Golfer) getArguments().getSerializable(KEY_GOLFER_STATISTIC);
				if (golfer != null) {
					golferID = golfer.getGolferID();
				} else if (golferID == null) {
					golferID = getArguments().getString(KEY_GOLFER_ID);
				}
			}
			// The context, cache, language and cached golfer fetched here are used by every later
			// step. For example, fragmentGettingStarted dereferences mCachedGolfer when it
			// compares golfer ids.
			context = getActivity();
			mCache = GolfHCPCache.getInstance();
			mLanguageCode = mCache.getPreference_ChoosenLanguage();
			mCachedGolfer = mCache.getPreferences_Golfer();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets up the title bar and the initial period state, then binds views and starts the first
	 * load. The order matters: initViews needs mStrPeriodTitle for tvPeriod, and loadData's task
	 * needs lnContainerStatistic from initViews.
	 */
	@Override public void fragmentGettingStarted(View view) {
		try {
			titleBar.setText(getString(R.string.statistics_lower));
			titleBar.showBackButton(backButtonOnClickListener);

			// btn filter
			TitleButton titleButton = new TitleButton(GolfHCPApplication.getContext(),
					GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
			titleButton.ivImage.setImageResource(R.drawable.navigator_filter);
			titleButton.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(context, 30);
			titleButton.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(context, 30);
			titleButton.setOnClickListener(btnFilterClickListener);
			titleBar.addButtonToRight(titleButton);

			// The cached choice is reused only for the cached golfer's own statistics. Any other
			// golfer, or no saved choice, starts on ALL with the current-year range from
			// getCurrentDateOfMonth.
			String lastSelectedStat = mCache.getPref_StatisticChoosen();
			if (lastSelectedStat == null || !golferID.equalsIgnoreCase(mCachedGolfer.getGolferID())) {
				idImgChecked = GolfHCPEnum.PeriodOfTimeEnum.ALL.getIdOfCheckedImage();
				periodOfTime = GolfHCPEnum.PeriodOfTimeEnum.ALL.getValue();
				mStrPeriodTitle = getString(R.string.all);
				getCurrentDateOfMonth();
			} else {
				// The saved choice is the period value stored as a string. It is parsed back and
				// mapped to its check image and title through PeriodOfTimeEnum.
				periodOfTime = Integer.parseInt(lastSelectedStat);
				GolfHCPEnum.PeriodOfTimeEnum periodEnum = GolfHCPEnum.PeriodOfTimeEnum.getEnumByValue(periodOfTime);
				idImgChecked = periodEnum.getIdOfCheckedImage();
				mStrPeriodTitle = getString(periodEnum.getIdOfPeriodTitle());
				// The current-year range is set first, so a custom period with no saved dates
				// still has a non-null range to format and send.
				getCurrentDateOfMonth();
				// For a saved custom period, the title shows the dates as "from - to" in the app's
				// date format instead of a period name.
				if (periodOfTime == (GolfHCPEnum.PeriodOfTimeEnum.CUSTOM.getValue())) {
					this.cachedFromDate = mCache.getPref_CustomFromDate();
					this.cachedToDate = mCache.getPref_CustomToDate();
					if (cachedFromDate != null && cachedToDate != null) {
						this.mFromDate = cachedFromDate;
						this.mToDate = cachedToDate;
						this.tmpFromDate = cachedFromDate;
						this.tmpToDate = cachedToDate;
					}

					mStrPeriodTitle = GolfHCPDateHelper.getFormattedDate(this.mFromDate,
							getString(R.string.date_format))
							+ " - "
							+ GolfHCPDateHelper.getFormattedDate(this.mToDate, getString(R.string.date_format));
				}
			}
			// Snapshots the starting choice as committed, so a cancelled custom dialog returns to
			// it.
			lastIdImgChecked = idImgChecked;
			lastSelectedPeriodOfTime = periodOfTime;

			initViews(view);
			loadData();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Each call starts a new task that reads golferID, periodOfTime and the committed dates when
	 * it runs. With no connection, it only shows a toast and the current display stays as it is.
	 */
	private void loadData() {
		try {
			if (GolfHCPCommon.checkConnection(context)) {
				GetPeriodicStatisticalDataTask getPeriodicStatisticalDataTask = new GetPeriodicStatisticalDataTask();
				getPeriodicStatisticalDataTask.execute();
			} else {
				GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection),true);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Looks up every view that fillData and the hole-in-one list write to. It must run before
	 * loadData, and the container fields stay null until it does.
	 */
	void initViews(View view) {
		tvPeriod = (TextView) view.findViewById(R.id.tvPeriod);
		tvPeriod.setText(mStrPeriodTitle);

		// statistic
		tvTotalRound = (TextView) view.findViewById(R.id.tvTotalRound);

		tvScoreBest = (TextView) view.findViewById(R.id.tvBestRoundScore);
		tvCourseName = (TextView) view.findViewById(R.id.tvBestRoundName);
		tvCourseNameVI = (TextView) view.findViewById(R.id.tvBestRoundNameVI);
		tvCourseDate = (TextView) view.findViewById(R.id.tvBestRoundDate);

		tvAlbatross = (TextView) view.findViewById(R.id.tvAlbatross);
		tvCondor = (TextView) view.findViewById(R.id.tvCondor);

		tvEagle = (TextView) view.findViewById(R.id.tvEagle);
		tvBirdie = (TextView) view.findViewById(R.id.tvBirdie);

		tvPar = (TextView) view.findViewById(R.id.tvPar);
		tvBogey = (TextView) view.findViewById(R.id.tvBogey);

		tvDBogey = (TextView) view.findViewById(R.id.tvDoubleBogey);
		tvOther = (TextView) view.findViewById(R.id.tvOther);
		tvHoleInOne = (TextView) view.findViewById(R.id.tvHoleInOne);

		tvTotalAlbatross = (TextView) view.findViewById(R.id.tvTotalAlbatross);
		tvTotalCondor = (TextView) view.findViewById(R.id.tvTotalCondor);

		tvTotalEagle = (TextView) view.findViewById(R.id.tvTotalEagle);
		tvTotalBirdie = (TextView) view.findViewById(R.id.tvTotalBirdie);

		tvTotalPar = (TextView) view.findViewById(R.id.tvTotalPar);
		tvTotalBogey = (TextView) view.findViewById(R.id.tvTotalBogey);

		tvTotalDBogey = (TextView) view.findViewById(R.id.tvTotalDoubleBogey);
		tvTotalOther = (TextView) view.findViewById(R.id.tvTotalOther);

		tvAvgPutt = (TextView) view.findViewById(R.id.tvAvgPutt);
		tvFairway = (TextView) view.findViewById(R.id.tvAvgFairway);
		tvAvgSandShot = (TextView) view.findViewById(R.id.tvSandShot);
		tvPenaltyStroke = (TextView) view.findViewById(R.id.tvPenaltyStroke);
		lnContainerStatistic = (LinearLayout) view.findViewById(R.id.lnContainerStatistic);

		lnAchievement = (LinearLayout) view.findViewById(R.id.lnContainerAchievement);
		lnBestRound = (LinearLayout) view.findViewById(R.id.lnContainerBestRound);
		lnSkills = (LinearLayout) view.findViewById(R.id.lnContainerSkill);
		// container best round
		lnContainerAlbatross = (LinearLayout) view.findViewById(R.id.lnContainerAlbatross);
		lnContainerCondor = (LinearLayout) view.findViewById(R.id.lnContainerCondor);
		lnContainerEagle = (LinearLayout) view.findViewById(R.id.lnContainerEagle);
		lnContainerBirdie = (LinearLayout) view.findViewById(R.id.lnContainerBirdie);
		lnContainerPar = (LinearLayout) view.findViewById(R.id.lnContainerPar);
		lnContainerBogey = (LinearLayout) view.findViewById(R.id.lnContainerBogey);
		lnContainerDBogey = (LinearLayout) view.findViewById(R.id.lnContainerDBogey);
		lnContainerOther = (LinearLayout) view.findViewById(R.id.lnContainerOther);
		// container skill
		lnContainerTotalAlbatross = (LinearLayout) view.findViewById(R.id.lnContainerTotalAlbatross);
		lnContainerTotalCondor = (LinearLayout) view.findViewById(R.id.lnContainerTotalCondor);
		lnContainerTotalEagle = (LinearLayout) view.findViewById(R.id.lnContainerTotalEagle);
		lnContainerTotalBirdie = (LinearLayout) view.findViewById(R.id.lnContainerTotalBirdie);
		lnContainerTotalPar = (LinearLayout) view.findViewById(R.id.lnContainerTotalPar);
		lnContainerTotalBogey = (LinearLayout) view.findViewById(R.id.lnContainerTotalBogey);
		lnContainerTotalDBogey = (LinearLayout) view.findViewById(R.id.lnContainerTotalDBogey);
		lnContainerTotalOther = (LinearLayout) view.findViewById(R.id.lnContainerTotalOther);

		lnScrollMore = (LinearLayout) view.findViewById(R.id.lnScrollMoreHIO);
		btnExpand = (LinearLayout) view.findViewById(R.id.button_expand_HIO);
		expand_image_HIO = (ImageView) view.findViewById(R.id.expand_image_HIO);
		mScrollWrapper = (ScrollView) view.findViewById(R.id.scroll_wrapper_HIO);
	}

	/**
	 * Toggles the extra hole-in-one list. Collapsing scrolls the wrapper to the top, animates the
	 * list and the button upward, and hides the list only when the animation ends. Expanding makes
	 * the list visible at once while both slide down. The arrow icon is swapped in each branch.
	 */
	OnClickListener onExpandButtonClickListener = new OnClickListener() {

		@Override public void onClick(final View v) {
			try {

				if (lnScrollMore.getVisibility() == View.VISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to_top);

					mScrollWrapper.scrollTo(0, 0);

					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
						}

						@Override public void onAnimationEnd(Animation animation) {
							v.clearAnimation();
							lnScrollMore.setVisibility(View.GONE);
						}

						@Override public void onAnimationRepeat(Animation animation) {
						}
					});
					lnScrollMore.startAnimation(animation);
					v.startAnimation(animation);
					expand_image_HIO.setImageResource(R.drawable.ic_expand);

				} else {
					Animation animationButton = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to_bottom);
					v.startAnimation(animationButton);
					lnScrollMore.startAnimation(AnimationUtils.loadAnimation(getActivity(),
							R.anim.translate_to_bottom));
					lnScrollMore.setVisibility(View.VISIBLE);
					expand_image_HIO.setImageResource(R.drawable.ic_colap);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Rebuilds the hole-in-one rows inside the given container. Both the always-visible layout and
	 * the expandable list are cleared first, so repeated loads don't stack old rows.
	 */
	private void showListHoleInOne(List<HoleInOne> listHole, LinearLayout lnChuaUI) {
		try {
			LinearLayout layout;
			layout = (LinearLayout) lnChuaUI.findViewById(R.id.lnScrollHIO);
			layout.removeAllViewsInLayout();
			lnScrollMore.removeAllViewsInLayout();

			btnExpand.setOnClickListener(onExpandButtonClickListener);
			LayoutInflater vi;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			boolean hasMoreHole;
			// More than two records turns on the expand button. For example, five records put
			// indices 0 and 1 in the visible layout and 2, 3 and 4 in the expandable list. With
			// two or fewer, the button and the list are hidden.
			if (listHole.size() > 2) {
				btnExpand.setVisibility(View.VISIBLE);
				hasMoreHole = true;
			} else {
				hasMoreHole = false;
				btnExpand.setVisibility(View.GONE);
				lnScrollMore.setVisibility(View.GONE);
			}
			for (int i = 0; i < listHole.size(); i++) {
				View view = vi.inflate(R.layout.item_lst_hole_in_one, null);

				TextView tvHIOName, tvCourseNameVI, tvCourseDate;

				tvHIOName = (TextView) view.findViewById(R.id.tvCourseHIOName);
				tvCourseNameVI = (TextView) view.findViewById(R.id.tvCourseHIONameVI);
				tvCourseDate = (TextView) view.findViewById(R.id.tvCourseHIODate);

				// Each row shows the played date in the app's date format and the English course
				// name parsed as HTML.
				tvCourseDate.setText(GolfHCPDateHelper.getFormattedDate(listHole.get(i).getPlayedDate(),
						getString(R.string.date_format)));

				tvHIOName.setText(Html.fromHtml(listHole.get(i).getCourseNameEN()));
				// The Vietnamese name appears only when it is non-empty and the chosen language is
				// Vietnamese. Otherwise its view is hidden.
				if (!GolfHCPCommon.isNullOrEmpty(listHole.get(i).getCourseNameVI())
						&& mLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
					tvCourseNameVI.setText(Html.fromHtml(listHole.get(i).getCourseNameVI()));
				} else {
					tvCourseNameVI.setVisibility(View.GONE);
				}

				// first two holes stay visible, the rest go into the expandable list
				if (hasMoreHole) {
					if (i < 2) {
						layout.addView(view);
					} else {
						lnScrollMore.addView(view);
					}
				} else {
					layout.addView(view);
				}

			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Sets the committed and pending ranges to 31 December and 1 January of the current year,
	 * keeping the current time of day. Both fields are set before each getTimeInMillis, so the
	 * month change is applied together with the day.
	 */
	private void getCurrentDateOfMonth() {
		try {
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			// end of the current year as to date
			calendar.set(Calendar.DAY_OF_MONTH, 31);
			calendar.set(Calendar.MONTH, 11);
			this.mToDate = new Date(calendar.getTimeInMillis());
			// beginning of the current year as from date
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, 0);
			this.mFromDate = new Date(calendar.getTimeInMillis());

			this.tmpFromDate = this.mFromDate;
			this.tmpToDate = this.mToDate;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Handles the custom option. It first records CUSTOM as the pending choice through
	 * btnFilterClickListener, which closes the period dialog without loading. It then opens a date
	 * dialog that edits only the pending dates.
	 */
	private OnClickListener dialogCustomButtonClick = new OnClickListener() {

		@Override public void onClick(View v) {
			try {
				// select in custom dialog
				btnFilterClickListener(imgCheckedCustom, R.id.imgCheckedCustom,
						GolfHCPEnum.PeriodOfTimeEnum.CUSTOM);
				final Dialog d = new Dialog(getActivity(), R.style.CustomDialogTheme);

				d.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.select_time) + "</font>"));
				d.setContentView(R.layout.dialog_select_custom_time);
				d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				d.setCanceledOnTouchOutside(false);

				LinearLayout lnOk = (LinearLayout) d.findViewById(R.id.lnOk);
				LinearLayout lnCancel = (LinearLayout) d.findViewById(R.id.lnCancel);

				// OK commits the pending dates. If either is null, nothing is committed and no
				// load starts, although the dialog is already dismissed.
				lnOk.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						try {
							d.dismiss();
							// assign date for current from date to date
							mFromDate = tmpFromDate;
							mToDate = tmpToDate;

							if (mFromDate != null && mToDate != null) {
								// Builds the title as "from - to". It also commits the check image
								// and period, so a later cancel won't undo this choice, and then
								// reloads.
								mStrPeriodTitle = GolfHCPDateHelper.getFormattedDate(mFromDate, getString(R.string.date_format))
										+ " - " + GolfHCPDateHelper.getFormattedDate(mToDate, getString(R.string.date_format));
								tvPeriod.setText(mStrPeriodTitle);
								lastIdImgChecked = idImgChecked;
								lastSelectedPeriodOfTime = periodOfTime;
								loadData();
							}
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});
				// Cancel rolls back the pending check image, period and dates to the last
				// committed values, so the next filter dialog marks the previous choice.
				lnCancel.setOnClickListener(new OnClickListener() {

					@Override public void onClick(View v) {
						try {
							d.dismiss();
							idImgChecked = lastIdImgChecked;
							periodOfTime = lastSelectedPeriodOfTime;

							tmpFromDate = mFromDate;
							tmpToDate = mToDate;
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});

				// choose date in dialog
				final TextView tvFrom = (TextView) d.findViewById(R.id.edtChooseFrom);
				// Opens a date picker that starts at the pending from date, or today if there is
				// none. The picked date replaces only tmpFromDate and the text of the tapped view.
				tvFrom.setOnClickListener(new OnClickListener() {
					@Override public void onClick(final View v) {
						try {
							Calendar calendar = Calendar.getInstance(Locale.getDefault());
							// set begin date from tmp from date for the first
							// choose if tmp from is exist
							if (tmpFromDate != null) {
								calendar.setTime(tmpFromDate);
							}
							// create and Show date piker
							DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
											try {

												Calendar calendar = Calendar.getInstance(Locale.getDefault());
												// Calendar months are zero-based, as DatePicker
												// reports them, so monthOfYear passes through
												// unchanged. The time of day stays the current time.
												calendar.set(year, monthOfYear, dayOfMonth);
												tmpFromDate = new Date(calendar.getTimeInMillis());

												((TextView) v).setText(GolfHCPDateHelper.getFormattedDate(tmpFromDate,
														getString(R.string.date_format)));
											} catch (Exception e) {
												GolfHCPCommon.handleException(e);
											}
										}
									}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH));

							datePickerDialog.show();
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});

				final TextView tvTo = (TextView) d.findViewById(R.id.edtChooseTo);
				// Same flow as the from field, but for tmpToDate. No check is made here that the
				// to date is after the from date.
				tvTo.setOnClickListener(new OnClickListener() {
					@Override public void onClick(final View v) {
						try {
							Calendar calendar = Calendar.getInstance(Locale.getDefault());

							if (tmpToDate != null) {
								calendar.setTime(tmpToDate);
							}

							DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
											try {
												Calendar calendar = Calendar.getInstance(Locale.getDefault());
												calendar.set(year, monthOfYear, dayOfMonth);
												tmpToDate = new Date(calendar.getTimeInMillis());
												((TextView) v).setText(GolfHCPDateHelper.getFormattedDate(tmpToDate,
														getString(R.string.date_format)));
											} catch (Exception e) {
												GolfHCPCommon.handleException(e);
											}

										}
									}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH));

							datePickerDialog.show();
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});

				// Pre-fills both fields with the committed range, which is the current year unless
				// a custom range was committed or restored.
				if (mFromDate != null && mToDate != null) {
					tvFrom.setText(GolfHCPDateHelper.getFormattedDate(mFromDate, getString(R.string.date_format)));
					tvTo.setText(GolfHCPDateHelper.getFormattedDate(mToDate, getString(R.string.date_format)));
				}
				d.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Builds a new period dialog on every tap. It rebinds the check-image fields to this dialog,
	 * so setImgCheckedVisibility and btnFilterClickListener act on the dialog now showing. The
	 * check image of the pending choice is made visible.
	 */
	private OnClickListener btnFilterClickListener = new OnClickListener() {

		@Override public void onClick(View v) {
			try {
				dialogFilter = new Dialog(getActivity(), R.style.CustomDialogTheme);
				dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFilter.setContentView(R.layout.dialog_select_time_range);
				dialogFilter.setCanceledOnTouchOutside(false);

				dialogFilter.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialogFilter.setOwnerActivity(getActivity());
				btnChooseWeek = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseWeek);
				btnChooseMonth = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseMonth);
				btnChooseQuarter = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseQuarter);
				btnChooseRecent6Month = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseRecent6Months);
				btnChooseYear = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseYear);
				btnChooseAll = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseAll);
				btnChooseCustom = (RelativeLayout) dialogFilter.findViewById(R.id.btnChooseCustom);

				imgCheckedWeek = (ImageView) dialogFilter.findViewById(R.id.imgCheckedWeek);
				imgCheckedMonth = (ImageView) dialogFilter.findViewById(R.id.imgCheckedMonth);
				imgCheckedQuarter = (ImageView) dialogFilter.findViewById(R.id.imgCheckedQuarter);
				imgCheckedRecent6Month = (ImageView) dialogFilter.findViewById(R.id.imgCheckedRecent6Months);
				imgCheckedYear = (ImageView) dialogFilter.findViewById(R.id.imgCheckedYear);
				imgCheckedAll = (ImageView) dialogFilter.findViewById(R.id.imgCheckedAll);
				imgCheckedCustom = (ImageView) dialogFilter.findViewById(R.id.imgCheckedCustom);

				btnChooseWeek.setOnClickListener(dialogButtonOnClickListener);
				btnChooseMonth.setOnClickListener(dialogButtonOnClickListener);
				btnChooseQuarter.setOnClickListener(dialogButtonOnClickListener);
				btnChooseRecent6Month.setOnClickListener(dialogButtonOnClickListener);
				btnChooseYear.setOnClickListener(dialogButtonOnClickListener);
				btnChooseAll.setOnClickListener(dialogButtonOnClickListener);
				btnChooseCustom.setOnClickListener(dialogCustomButtonClick);
				setImgCheckedVisibility(idImgChecked, View.VISIBLE);
				dialogFilter.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Maps each fixed-period row to its check image and enum. The custom row has its own listener,
	 * and unknown ids do nothing.
	 */
	private OnClickListener dialogButtonOnClickListener = new OnClickListener() {

		@Override public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btnChooseWeek:
					btnFilterClickListener(imgCheckedWeek, R.id.imgCheckedWeek,
							GolfHCPEnum.PeriodOfTimeEnum.THIS_WEEK);
					break;
				case R.id.btnChooseMonth:
					btnFilterClickListener(imgCheckedMonth, R.id.imgCheckedMonth,
							GolfHCPEnum.PeriodOfTimeEnum.THIS_MONTH);
					break;
				case R.id.btnChooseQuarter:
					btnFilterClickListener(imgCheckedQuarter, R.id.imgCheckedQuarter,
							GolfHCPEnum.PeriodOfTimeEnum.THIS_QUARTER);
					break;
				case R.id.btnChooseRecent6Months:
					btnFilterClickListener(imgCheckedRecent6Month, R.id.imgCheckedRecent6Months,
							GolfHCPEnum.PeriodOfTimeEnum.RECENT_6_MONTHS);
					break;
				case R.id.btnChooseYear:
					btnFilterClickListener(imgCheckedYear, R.id.imgCheckedYear,
							GolfHCPEnum.PeriodOfTimeEnum.THIS_YEAR);
					break;
				case R.id.btnChooseAll:
					btnFilterClickListener(imgCheckedAll, R.id.imgCheckedAll,
							GolfHCPEnum.PeriodOfTimeEnum.ALL);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

	};

	/**
	 * Moves the check mark to the tapped option, stores it and its period as pending, and closes
	 * the period dialog. It relies on dialogFilter and the check images being set by the filter
	 * dialog. Fixed periods are committed, titled and reloaded here. Custom waits for the date
	 * dialog's OK.
	 */
	private void btnFilterClickListener(View v, int id, GolfHCPEnum.PeriodOfTimeEnum selectedPeriod) {
		((ImageView) v).setVisibility(View.VISIBLE);
		setImgCheckedVisibility(idImgChecked, View.GONE);

		idImgChecked = id;// change image checked
		periodOfTime = selectedPeriod.getValue();// chang period filter

		dialogFilter.cancel();
		// custom period has to select date first to display the filter so need
		// to proccess diffrent
		if (selectedPeriod != GolfHCPEnum.PeriodOfTimeEnum.CUSTOM) {
			lastIdImgChecked = idImgChecked;
			lastSelectedPeriodOfTime = periodOfTime;
			tvPeriod.setText(getString(selectedPeriod.getIdOfPeriodTitle()));
			loadData();
		}
	}

	/**
	 * Shows or hides the check image matching a resource id. Ids not listed are ignored, and the
	 * image fields must already be bound by the filter dialog.
	 */
	private void setImgCheckedVisibility(int id, int visibility) {
		switch (id) {
		case R.id.imgCheckedWeek:
			imgCheckedWeek.setVisibility(visibility);
			break;
		case R.id.imgCheckedMonth:
			imgCheckedMonth.setVisibility(visibility);
			break;
		case R.id.imgCheckedQuarter:
			imgCheckedQuarter.setVisibility(visibility);
			break;
		case R.id.imgCheckedRecent6Months:
			imgCheckedRecent6Month.setVisibility(visibility);
			break;
		case R.id.imgCheckedYear:
			imgCheckedYear.setVisibility(visibility);
			break;
		case R.id.imgCheckedAll:
			imgCheckedAll.setVisibility(visibility);
			break;
		case R.id.imgCheckedCustom:
			imgCheckedCustom.setVisibility(visibility);
			break;
		default:
			break;
		}
	}

	@Override public int getFragmentID() {
		return R.layout.fragment_statistics;
	}

	public void setGolferID(String golferID) {
		this.golferID = golferID;
	}

	/**
	 * Filling data to the layout with all Interested Statistic data
	 * 
	 * @param statisticData
	 */
	private void fillData(StatisticData statisticData) {

		// A null result, as after a failed fetch, leaves the views untouched, so the statistics
		// container stays invisible from onPreExecute. With zero rounds, only the round count "0"
		// is shown and the container is hidden.
		if (statisticData != null) {
			if (statisticData.getTotalRound() > 0) {
				lnContainerStatistic.setVisibility(View.VISIBLE);
				String strRoundsCount = "" + statisticData.getTotalRound();
				tvTotalRound.setText(getString(R.string.statistics_total_round, strRoundsCount));
				// fill average points data;
				if (statisticData.getAvgPutt() != null) {
					tvAvgPutt.setText(getString(R.string.avg_float_point, statisticData.getAvgPutt()));
				} else {
					tvAvgPutt.setText("--");
				}

				if (statisticData.getAvgFairway() != null) {
					tvFairway.setText(getString(R.string.avg_float_point, statisticData.getAvgFairway()) + "%");
				} else {
					tvFairway.setText("--");
				}

				if (statisticData.getAvgPenaltyStroke() != null) {
					tvPenaltyStroke
							.setText(getString(R.string.avg_float_point, statisticData.getAvgPenaltyStroke()));
				} else {
					tvPenaltyStroke.setText("--");
				}

				if (statisticData.getAvgSandShot() != null) {
					tvAvgSandShot.setText(getString(R.string.avg_float_point, statisticData.getAvgSandShot()));
				} else {
					tvAvgSandShot.setText("--");
				}
				// set best round data
				StatScoreCard bestRound = statisticData.getBestRound();
				// With no best round, its whole section is hidden. Otherwise each score-type row
				// is shown only for a count above zero. For example, a round with 3 birdies and 0
				// eagles shows the birdie row and hides the eagle row.
				if (bestRound != null) {
					lnBestRound.setVisibility(View.VISIBLE);
					tvScoreBest.setText(getString(R.string.statistics_best_round_score,
							"" + bestRound.getTotalGrossScore()));
					tvCourseName.setText(Html.fromHtml(bestRound.getCourseNameEN()));
					// The Vietnamese course name is shown again here each time, because a previous
					// load may have hidden it.
					if (!GolfHCPCommon.isNullOrEmpty(bestRound.getCourseNameVI())
							&& mLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
						tvCourseNameVI.setText(Html.fromHtml(bestRound.getCourseNameVI()));
						tvCourseNameVI.setVisibility(View.VISIBLE);
					} else {
						tvCourseNameVI.setVisibility(View.GONE);
					}
					tvCourseDate.setText(GolfHCPDateHelper.getFormattedDate(bestRound.getPlayedDate(),
							getString(R.string.date_format)));
					if (bestRound.getCondor() > 0) {
						tvCondor.setText("" + bestRound.getCondor());
						lnContainerCondor.setVisibility(View.VISIBLE);
					} else {
						lnContainerCondor.setVisibility(View.GONE);
					}
					if (bestRound.getAlbatross() > 0) {
						tvAlbatross.setText("" + bestRound.getAlbatross());
						lnContainerAlbatross.setVisibility(View.VISIBLE);
					} else {
						lnContainerAlbatross.setVisibility(View.GONE);
					}
					if (bestRound.getEagle() > 0) {
						tvEagle.setText("" + bestRound.getEagle());
						lnContainerEagle.setVisibility(View.VISIBLE);
					} else {
						lnContainerEagle.setVisibility(View.GONE);
					}
					if (bestRound.getBirdie() > 0) {
						tvBirdie.setText("" + bestRound.getBirdie());
						lnContainerBirdie.setVisibility(View.VISIBLE);
					} else {
						lnContainerBirdie.setVisibility(View.GONE);
					}
					if (bestRound.getPar() > 0) {
						tvPar.setText("" + bestRound.getPar());
						lnContainerPar.setVisibility(View.VISIBLE);
					} else {
						lnContainerPar.setVisibility(View.GONE);
					}
					if (bestRound.getBogey() > 0) {
						tvBogey.setText("" + bestRound.getBogey());
						lnContainerBogey.setVisibility(View.VISIBLE);
					} else {
						lnContainerBogey.setVisibility(View.GONE);
					}
					if (bestRound.getDoubleBogey() > 0) {
						tvDBogey.setText("" + bestRound.getDoubleBogey());
						lnContainerDBogey.setVisibility(View.VISIBLE);
					} else {
						lnContainerDBogey.setVisibility(View.GONE);
					}
					if (bestRound.getOthers() > 0) {
						tvOther.setText("" + bestRound.getOthers());
						lnContainerOther.setVisibility(View.VISIBLE);
					} else {
						lnContainerOther.setVisibility(View.GONE);
					}

				} else {
					lnBestRound.setVisibility(View.GONE);
				}

				// Hole-in-one rendering has its own try, so a failure there still lets the totals
				// below be filled. An empty or null list passes an empty list, which clears old
				// rows and hides the expand controls.
				try {
					List<HoleInOne> lstHoleInOne = statisticData.getHoleInOne();
					if (lstHoleInOne != null && lstHoleInOne.size() > 0) {
						tvHoleInOne.setText("" + lstHoleInOne.size());
						showListHoleInOne(lstHoleInOne, lnAchievement);
					} else {
						tvHoleInOne.setText("0");
						showListHoleInOne(new ArrayList<HoleInOne>(), lnAchievement);
					}
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}

				// set total SKill data

				if (statisticData.getTotalCondor() > 0) {
					tvTotalCondor.setText("" + statisticData.getTotalCondor());
					lnContainerTotalCondor.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalCondor.setVisibility(View.GONE);
				}
				if (statisticData.getTotalAlbatross() > 0) {
					tvTotalAlbatross.setText("" + statisticData.getTotalAlbatross());
					lnContainerTotalAlbatross.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalAlbatross.setVisibility(View.GONE);
				}
				if (statisticData.getTotalEagle() > 0) {
					tvTotalEagle.setText("" + statisticData.getTotalEagle());
					lnContainerTotalEagle.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalEagle.setVisibility(View.GONE);
				}
				if (statisticData.getTotalBirdie() > 0) {
					tvTotalBirdie.setText("" + statisticData.getTotalBirdie());
					lnContainerTotalBirdie.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalBirdie.setVisibility(View.GONE);
				}
				if (statisticData.getTotalPar() > 0) {
					tvTotalPar.setText("" + statisticData.getTotalPar());
					lnContainerTotalPar.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalPar.setVisibility(View.GONE);
				}
				if (statisticData.getTotalBogey() > 0) {
					tvTotalBogey.setText("" + statisticData.getTotalBogey());
					lnContainerTotalBogey.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalBogey.setVisibility(View.GONE);
				}
				if (statisticData.getTotalDoubleBogey() > 0) {
					tvTotalDBogey.setText("" + statisticData.getTotalDoubleBogey());
					lnContainerTotalDBogey.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalDBogey.setVisibility(View.GONE);
				}
				if (statisticData.getTotalOthers() > 0) {
					tvTotalOther.setText("" + statisticData.getTotalOthers());
					lnContainerTotalOther.setVisibility(View.VISIBLE);
				} else {
					lnContainerTotalOther.setVisibility(View.GONE);
				}
			} else {
				String strRoundsCount = "0";
				tvTotalRound.setText(getString(R.string.statistics_total_round, strRoundsCount));
				lnContainerStatistic.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Fetches statistics off the main thread and updates the views on it. The service call reads
	 * the fragment's fields when doInBackground runs, not when the task is created.
	 */
	private class GetPeriodicStatisticalDataTask extends AsyncTask<Void, Void, StatisticData> {
		private ProgressDialog pDialog;

		@Override protected void onPreExecute() {
			// INVISIBLE rather than GONE keeps the layout's space while loading. fillData makes it
			// visible again only when the result has rounds.
			lnContainerStatistic.setVisibility(View.INVISIBLE);
			if (pDialog == null) {
				pDialog = new ProgressDialog(getActivity());
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.setMessage(getString(R.string.getting_data));
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
			}
			super.onPreExecute();
		}

		/**
		 * Any exception is handled and null is returned, which fillData treats as no data. The
		 * one-second sleep delays every result, including a fast one, by at least that long.
		 */
		@Override protected StatisticData doInBackground(Void... params) {
			StatisticData statisticData = null;
			HDCMobileService ws = new HDCMobileService();
			try {
				statisticData = ws.getStatisticDataByPeriod(golferID, periodOfTime, mFromDate, mToDate);
				Thread.sleep(1000);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return statisticData;
		}

		@Override protected void onPostExecute(StatisticData data) {
			// Views are touched only if the fragment is still attached when the result arrives.
			// The period and dates are saved for the next visit only when viewing the cached
			// golfer's own statistics.
			if (isAdded()) {
				fillData(data);
				if (golferID.equalsIgnoreCase(mCachedGolfer.getGolferID())) {
					mCache.setPref_StatisticChoosen(periodOfTime);
					mCache.setPref_CustomFromDate(mFromDate);
					mCache.setPref_CustomToDate(mToDate);
				}

			}

			// The progress dialog created in onPreExecute is closed whether or not the fragment is
			// still added.
			if (pDialog != null || pDialog.isShowing()) {
				pDialog.dismiss();
			}
			super.onPostExecute(data);
		}

	}

}
