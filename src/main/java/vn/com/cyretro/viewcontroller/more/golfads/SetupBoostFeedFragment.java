/*
 * Collects the targeting and schedule for promoting a journal post (gender, age range, countries,
 * date range and a daily time window), checks it, and sends it to the ads service to create a new
 * ad or update an existing one. One of two factories fills the arguments. onCreate then picks the
 * locale and the shared Calendar, and fragmentGettingStarted binds views, sets defaults and
 * attaches listeners. Pickers and the country screen write into shared fields (fromDate, toDate,
 * fromTime, toTime, chosenCountryList, chosenGenderValue). The boost click listener checks these
 * fields before createAds packs them into an AdsParam and starts a background task, which opens
 * the ad details screen on success.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.asynctask.UpdateAdsTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.RangeSeekBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.AdsParam;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class SetupBoostFeedFragment extends BaseAdsFragment implements
		RadioGroup.OnCheckedChangeListener, ChooseCountryForAdsFragment.IChosenAdsCountries {
	/**
	 * Argument keys: the journal ID is set by both factories, while each factory sets only one of
	 * the owner name and the existing ad detail.
	 */
	private static final String EXTRA_JOURNALID = "vn.com.cyretro.viewcontroller.more.golfads.SetupBoostFeedFragment.journalID";
	private static final String EXTRA_ADS_OWNER = "vn.com.cyretro.viewcontroller.more.golfads.SetupBoostFeedFragment.golferName";
	private static final String EXTRA_ADS_DETAIL = "vn.com.cyretro.viewcontroller.more.golfads.SetupBoostFeedFragment.adsDetail";
	private long mJournalID;
	private String golferName;
	private GolfHCPCache mCache;
	private Golfer mGolfer;
	private AdsDetail mAdsDetail;

	private TextView tvAdsTerm;
	private TextView tvFromAge;
	private TextView tvToAge;
	private LinearLayout lnBoostPost;
	private LinearLayout lnChooseFromDate;
	private TextView tvFromDate;
	private LinearLayout lnChooseToDate;
	private TextView tvToDate;
	private ImageView ivShowAudienceDescription;
	private ImageView ivShowDateDescription;
	private boolean isShowDescription = false;
	private boolean isShowDateDescription = false;
	/**
	 * Gender filter sent with the ad; it starts at UNKNOWN, the same value onCheckedChanged uses
	 * for the all-genders option, so leaving the radio group untouched targets every gender.
	 */
	private int chosenGenderValue = GolfHCPEnum.GenderEnum.UNKNOWN.getValue();
	private LinearLayout containerAudienceDescription;
	private LinearLayout containerDateDescription;
	private RelativeLayout rlChooseCountry;
	private ArrayList<Country> chosenCountryList;
	private TextView tvCountryNameList;
	// seek bar
	private RangeSeekBar rangeSeekBar;
	private RadioGroup rgGender;

	private TextView tvFromHour, tvToHour;
	private LinearLayout ln_choose_to_hour_start;
	private LinearLayout ln_choose_to_hour_end;

	/**
	 * Seeds for the two time pickers, giving a default window of 08:00 to 17:00; showFromHour
	 * overwrites them with the last picked time, so a reopened picker starts where the user left
	 * it.
	 */
	private int default_Fromhour = 8;
	private int default_Tohour = 17;
	private int default_FromMinute = 0;
	private int default_ToMinute = 0;
	// date
	private Date fromDate, toDate;
	private Date todayDate;

	private Date fromTime, toTime;

	/**
	 * Scratch hour and minute handed to the time picker; they are reset from the seeds just before
	 * each dialog is built.
	 */
	private int hour, minute;

	private Locale currentLocale;

	/**
	 * Factory for a new ad: stores the owner's name, which is later passed to the details screen;
	 * no ad detail is stored, so createAds takes the create path.
	 */
	public static SetupBoostFeedFragment newInstance(long journalID,
			String golferName) {
		SetupBoostFeedFragment setupBoostFeedFragment = new SetupBoostFeedFragment();
		Bundle args = new Bundle();
		args.putLong(EXTRA_JOURNALID, journalID);
		args.putString(EXTRA_ADS_OWNER, golferName);
		setupBoostFeedFragment.setArguments(args);
		return setupBoostFeedFragment;
	}

	/**
	 * Factory for editing: stores the existing ad detail, whose AdsParam makes createAds send an
	 * update carrying the old advertisement ID instead of creating a new ad.
	 */
	public static SetupBoostFeedFragment newInstance(long journalID,
			AdsDetail adsDetail) {
		SetupBoostFeedFragment setupBoostFeedFragment = new SetupBoostFeedFragment();
		Bundle args = new Bundle();
		args.putLong(EXTRA_JOURNALID, journalID);
		args.putSerializable(EXTRA_ADS_DETAIL, adsDetail);
		setupBoostFeedFragment.setArguments(args);
		return setupBoostFeedFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A missing journal ID falls back to -1.
		mJournalID = getArguments().getLong(EXTRA_JOURNALID, -1);
		golferName = getArguments().getString(EXTRA_ADS_OWNER);
		mAdsDetail = (AdsDetail) getArguments().getSerializable(
				EXTRA_ADS_DETAIL);
		mCache = GolfHCPCache.getInstance();
		mGolfer = mCache.getPreferences_Golfer();
		GolfHCPEnum.SelectedLanguageEnum selectedLanguageByCode = GolfHCPEnum.SelectedLanguageEnum
				.getLanguageEnumByCode(mCache
						.getPreference_ChoosenLanguage());
		String deviceLanguageCode = Locale.getDefault().getLanguage() + "-"
				+ Locale.getDefault().getCountry();
		String selectedLanguageCode = selectedLanguageByCode.getStringLanguage();

		// If the device's language-country code (for example "en-US") is in the supported list,
		// the locale comes from the language chosen in the app; otherwise it comes from the
		// device. Both codes are split at the dash, so "en-US" gives Locale("en", "US"), and the
		// selected code must contain a dash for index 1 to exist.
		if (GolfHCPCommon.isSubsetOf(Collections.singletonList(deviceLanguageCode),
				GolfHCPConstant.SUPPORTED_LANGUAGE)) {
			currentLocale = new Locale(selectedLanguageCode.split("-")[0],
					selectedLanguageCode.split("-")[1]);
		} else {
			// The device code always contains the dash it was built with, and the -1 limit keeps
			// an empty country part, so index 1 exists even when the device country is blank.
			currentLocale = new Locale(deviceLanguageCode.split("-", -1)[0],
					deviceLanguageCode.split("-", -1)[1]);
		}
		// The shared calendar is built before super.onCreate; it later seeds the start-date picker
		// and its reopened copies.
		calendar = Calendar.getInstance(currentLocale);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View rootView) {
		try {
			tvAdsTerm = (TextView) rootView.findViewById(R.id.tv_ads_term);
			// The terms text is HTML with the website address formatted in; Html.fromHtml turns
			// its links into URLSpans that are collected next.
			Spannable spannable = (Spannable) Html.fromHtml(getString(
					R.string.ads_term_privacy, GolfHCPConstant.WEBSITE_ADDRESS));
			URLSpan[] urls = spannable.getSpans(0, spannable.length(),
					URLSpan.class);

			// Over each link's range, adds a span whose only drawing effect is to switch
			// underlining off, so the link text is styled without an underline.
			for (URLSpan span : urls) {
				spannable.setSpan(new UnderlineSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setUnderlineText(false);
					}
				}, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
			}
			tvAdsTerm.setText(spannable);

			tvFromAge = (TextView) rootView.findViewById(R.id.tv_from_age);
			tvToAge = (TextView) rootView.findViewById(R.id.tv_to_age);
			tvFromDate = (TextView) rootView
					.findViewById(R.id.tv_ads_from_date);
			tvToDate = (TextView) rootView.findViewById(R.id.tv_ads_to_date);

			tvCountryNameList = (TextView) rootView
					.findViewById(R.id.country_list);
			rangeSeekBar = (RangeSeekBar) rootView
					.findViewById(R.id.age_range_seek_bar);
			tvFromHour = (TextView) rootView
					.findViewById(R.id.tv_ads_to_hour);
			tvToHour = (TextView) rootView.findViewById(R.id.tv_ads_to_min);

			ln_choose_to_hour_start = (LinearLayout) rootView
					.findViewById(R.id.ln_choose_to_hour_start);
			ln_choose_to_hour_end = (LinearLayout) rootView
					.findViewById(R.id.ln_choose_to_hour_end);

			ivShowAudienceDescription = (ImageView) rootView
					.findViewById(R.id.img_audience_description);

			ivShowDateDescription = (ImageView) rootView
					.findViewById(R.id.img_date_description);
			lnBoostPost = (LinearLayout) rootView
					.findViewById(R.id.ln_boost_post);

			lnChooseFromDate = (LinearLayout) rootView
					.findViewById(R.id.ln_choose_from_date);
			lnChooseToDate = (LinearLayout) rootView
					.findViewById(R.id.ln_choose_to_date);
			containerAudienceDescription = (LinearLayout) rootView
					.findViewById(R.id.container_audience_description);
			containerDateDescription = (LinearLayout) rootView
					.findViewById(R.id.container_date_description);

			rlChooseCountry = (RelativeLayout) rootView
					.findViewById(R.id.rl_choose_country);

			rgGender = (RadioGroup) rootView.findViewById(R.id.rg_ads_gender);
			rgGender.setOnCheckedChangeListener(this);
			// set listener for views
			rlChooseCountry.setOnClickListener(onChooseCountryClickListener);

			lnBoostPost.setOnClickListener(onBoostPostClickListener);
			lnChooseFromDate.setOnClickListener(onChooseFromDateClickListener);
			lnChooseToDate.setOnClickListener(onChooseToDateClickListener);

			ln_choose_to_hour_start
					.setOnClickListener(onChooseFromHour);
			ln_choose_to_hour_end.setOnClickListener(onChooseToHour);

			ivShowAudienceDescription
					.setOnClickListener(onShowAudienceClickListener);
			ivShowDateDescription.setOnClickListener(onShowDateClickListener);

			rangeSeekBar
					.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);
			// The age range starts at 18 to 65, and the top is shown as "65+", the same label the
			// seek-bar listener uses for any maximum of 65 or more.
			rangeSeekBar.setSelectedMaxValue(65);
			rangeSeekBar.setSelectedMinValue(18);
			tvToAge.setText(rangeSeekBar.getSelectedMaxValue() + "+");
			tvFromAge.setText(rangeSeekBar.getSelectedMinValue() + "");
			// The start date defaults to now and the end date to the same time tomorrow; todayDate
			// is kept as the lowest day the start-date picker allows.
			fromDate = new Date();
			todayDate = new Date();

			fromTime = new Date();
			toTime = new Date();

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			toDate = new Date(calendar.getTimeInMillis());
			tvFromDate.setText(GolfHCPDateHelper.getFormattedDate(fromDate,
					getString(R.string.date_format)));
			tvToDate.setText(GolfHCPDateHelper.getFormattedDate(toDate,
					getString(R.string.date_format)));

			// The daily window defaults to 08:00 and 17:00 on today's date, matching the picker
			// seeds; seconds are left at the current time.
			Calendar startCal = Calendar.getInstance();
			startCal.set(Calendar.HOUR_OF_DAY, default_Fromhour);
			startCal.set(Calendar.MINUTE, default_FromMinute);
			fromTime = startCal.getTime();
			Calendar endCal = Calendar.getInstance();
			endCal.set(Calendar.HOUR_OF_DAY, default_Tohour);
			endCal.set(Calendar.MINUTE, default_ToMinute);
			toTime = endCal.getTime();

			// Default to the golfer's own country
			if (chosenCountryList == null || chosenCountryList.size() == 0) {
				chosenCountryList = new ArrayList<>();
				chosenCountryList.add(new Country(mGolfer.getCountryID(),
						mGolfer.getCountryName(), mGolfer.getCountryIconUrl(),
						true));
				tvCountryNameList.setText(mGolfer.getCountryName());
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_setup_boost_feed;
	}

	private View.OnClickListener onShowAudienceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Switches the help panel between shown and gone; a panel in the INVISIBLE state is
			// left unchanged.
			if (containerAudienceDescription.getVisibility() == View.VISIBLE)
				containerAudienceDescription.setVisibility(View.GONE);
			else if (containerAudienceDescription.getVisibility() == View.GONE)
				containerAudienceDescription.setVisibility(View.VISIBLE);
		}
	};
	private View.OnClickListener onShowDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (containerDateDescription.getVisibility() == View.VISIBLE)
				containerDateDescription.setVisibility(View.GONE);
			else if (containerDateDescription.getVisibility() == View.GONE)
				containerDateDescription.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Keeps the age labels in step with the thumbs: a range of 30 to 70 shows "30" and "65+",
	 * while 30 to 50 shows "30" and "50".
	 */
	private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> onRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
				Integer minValue, Integer maxValue) {
			try {
				if (maxValue < 65) {
					tvToAge.setText(maxValue + "");
				} else {
					tvToAge.setText("65+");
				}
				tvFromAge.setText(minValue + "");
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	Calendar calendar;
	/**
	 * Held in a field so onDateSet can replace it with a reopened picker after a rejected date.
	 */
	DatePickerDialog fromDatePickerDialog = null;
	/**
	 * Cut-off for past start dates, fixed when the fragment object is built at one second before
	 * that moment. A picked date keeps the current time of day, so picking today passes and
	 * picking yesterday fails.
	 */
	final long today = System.currentTimeMillis() - 1000;
	private View.OnClickListener onChooseFromDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Opens at the current start date; if that is null, it opens at whatever the
				// shared calendar last held.
				if (fromDate != null)
					calendar.setTime(fromDate);
				fromDatePickerDialog = new DatePickerDialog(getActivity(),
						dateSetListener, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				// The picker also blocks days before the moment the defaults were set in
				// fragmentGettingStarted.
				fromDatePickerDialog.getDatePicker().setMinDate(
						todayDate.getTime());
				fromDatePickerDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

		}
	};
	private View.OnClickListener onChooseFromHour = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				showFromHour(tvFromHour, getResources().getString(R.string.start_hour),
						default_Fromhour, default_FromMinute);

			} catch (Exception e) {
				GolfHCPCommon.handleException(e);

			}

		}
	};
	private View.OnClickListener onChooseToHour = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				showFromHour(tvToHour, getResources().getString(R.string.end_hour),
						default_Tohour, default_ToMinute);

			} catch (Exception e) {
				GolfHCPCommon.handleException(e);

			}

		}
	};

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			try {
				// The picked day keeps the current time of day, which is what lets today pass the
				// cut-off comparison below.
				Calendar calendarTmp = Calendar.getInstance(currentLocale);
				calendarTmp.set(year, monthOfYear, dayOfMonth);
				if (calendarTmp.getTimeInMillis() < today) {
					// A past date was picked: reopen the picker
					fromDatePickerDialog = new DatePickerDialog(getActivity(),
							dateSetListener, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					fromDatePickerDialog.getDatePicker().setMinDate(
							todayDate.getTime());
					fromDatePickerDialog.show();
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.invalid_date), true);
				} else {
					// A valid start also resets the end date to the same day, so a run longer than
					// one day needs the end picked again after the start; both labels are
					// refreshed.
					fromDate = new Date(calendarTmp.getTimeInMillis());
					toDate = fromDate;
					tvFromDate.setText(GolfHCPDateHelper.getFormattedDate(
							fromDate, getString(R.string.date_format)));
					tvToDate.setText(GolfHCPDateHelper.getFormattedDate(toDate,
							getString(R.string.date_format)));
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private View.OnClickListener onChooseToDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Opens at the current end date, with the start date as its lowest allowed day, so
				// the end cannot be picked before the start through this dialog.
				Calendar calendarTemp = Calendar.getInstance(currentLocale);
				if (toDate != null)
					calendarTemp.setTime(toDate);
				DatePickerDialog toDatePickerDialog = new DatePickerDialog(
						getActivity(), new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								try {
									Calendar calendarTmp = Calendar
											.getInstance(currentLocale);
									calendarTmp.set(year, monthOfYear,
											dayOfMonth);
									// The end date is stored with the time of day at the moment of
									// picking.
									toDate = new Date(
											calendarTmp.getTimeInMillis());

									tvToDate.setText(GolfHCPDateHelper
											.getFormattedDate(toDate,
													getString(R.string.date_format)));
								} catch (Exception e) {
									GolfHCPCommon.handleException(e);
								}
							}
						}, calendarTemp.get(Calendar.YEAR),
						calendarTemp.get(Calendar.MONTH),
						calendarTemp.get(Calendar.DAY_OF_MONTH));
				toDatePickerDialog.getDatePicker().setMinDate(
						fromDate.getTime());
				toDatePickerDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private View.OnClickListener onChooseCountryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Hands the current selection to the country screen and registers this fragment,
				// so the result comes back through onChooseComplete.
				ChooseCountryForAdsFragment chooseCountryForAdsFragment = ChooseCountryForAdsFragment
						.newInstance(chosenCountryList);
				chooseCountryForAdsFragment
						.setChooseAdsCountryCompleteListener(SetupBoostFeedFragment.this);
				pushFragment(chooseCountryForAdsFragment);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	private View.OnClickListener onBoostPostClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {

				// Checks run in order and stop at the first failure with a toast: banned
				// advertiser, no connection, then the date, country and time rules; createAds runs
				// only when every check passes.
				if (GolfHCPApplication.getAdvertiser() != null
						&& GolfHCPApplication.getAdvertiser().isBanded()) {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.golfer_is_blocked), true);
				} else {

					if (GolfHCPCommon.checkConnection(getActivity())) {
						// Compares only day-of-month numbers. A start on the 20th with today the
						// 15th takes this branch. A start today, or on the 3rd of next month with
						// today the 28th, takes the else branch. Only the else branch checks that
						// the start is not after the end.
						if (fromDate != null
								&& Integer.parseInt(GolfHCPDateHelper
								.getFormattedDay(fromDate, "dd")) > Integer
								.parseInt(GolfHCPDateHelper.getFormattedDay(
										Calendar.getInstance().getTime(),
										"dd"))) {

							if (chosenCountryList == null
									|| chosenCountryList.size() == 0) {
								GolfHCPCommon.showCustomToast(getActivity(),
										getString(R.string.please_choose_country), true);
							} else {
								// Compares whole hours only: 08:10 to 08:59 fails here because 8
								// is not greater than 8, while 08:50 to 09:10 passes this test.
								if (Integer.parseInt(GolfHCPDateHelper
										.getFormattedHour(toTime, "HH")) <= Integer
										.parseInt(GolfHCPDateHelper
												.getFormattedHour(fromTime, "HH"))) {
									GolfHCPCommon
											.showCustomToast(
													getActivity(),
													getString(R.string.please_choose_hour_ads),
													true);

								} else {


									// Compares minutes since midnight: 08:50 to 09:10 gives 550
									// minus 530, which is 20, so it is rejected as shorter than 30
									// minutes, while 08:00 to 09:00 gives 60 and passes.
									if((toTime.getHours()*60+toTime.getMinutes()) - (fromTime.getHours()*60+fromTime.getMinutes()) < 30){
										GolfHCPCommon
												.showCustomToast(
														getActivity(),
														getString(R.string.time_ads),
														true);
									}else {
										createAds();
									}

								}
							}
						} else {
							// Rejects a start date later than the end date, compared to the
							// millisecond.
							if (toDate != null
									&& fromDate != null
									&& fromDate.getTime() > toDate.getTime()) {
								GolfHCPCommon.showCustomToast(getActivity(),
										getString(R.string.choose_ads_date_error),
										true);
							} else {
								if (chosenCountryList == null
										|| chosenCountryList.size() == 0) {
									GolfHCPCommon.showCustomToast(getActivity(),
											getString(R.string.please_choose_country), true);
								} else {
									// Same whole-hour and 30-minute rules as in the first branch.
									if (Integer.parseInt(GolfHCPDateHelper
											.getFormattedHour(toTime, "HH")) <= Integer
											.parseInt(GolfHCPDateHelper
													.getFormattedHour(fromTime,
															"HH"))) {
										GolfHCPCommon
												.showCustomToast(
														getActivity(),
														getString(R.string.please_choose_hour_ads),
														true);
									} else {

										if((toTime.getHours()*60+toTime.getMinutes()) - (fromTime.getHours()*60+fromTime.getMinutes()) < 30){
											GolfHCPCommon
													.showCustomToast(
															getActivity(),
															getString(R.string.time_ads),
															true);
										}else {
											createAds();
										}

									}
								}
							}
						}
					} else {
						// No request is attempted without a connection; only a toast is shown.
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.no_connection), true);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the radio buttons to gender values; any other id leaves the previous value in
		// place.
		switch (checkedId) {
		case R.id.rb_ads_female:
			chosenGenderValue = GolfHCPEnum.GenderEnum.FEMALE.getValue();
			break;
		case R.id.rb_ads_male:
			chosenGenderValue = GolfHCPEnum.GenderEnum.MALE.getValue();
			break;
		case R.id.rb_ads_all_gender:
			chosenGenderValue = GolfHCPEnum.GenderEnum.UNKNOWN.getValue();
			break;
		}
	}

	/**
	 * Shows a time picker with a custom title and writes the result into the given label and into
	 * fromTime or toTime. The target is chosen by comparing the title with the start_hour string,
	 * so the start picker must be passed exactly that string and any other title updates the end
	 * time.
	 */
	private void showFromHour(final TextView tvHour, final String title,
			int defaultHour, int defaultMin) {
		try {
			View titleDialog = getActivity().getLayoutInflater().inflate(
					R.layout.custom_title_date_time, null);
			((TextView) titleDialog.findViewById(R.id.tvTitlePicker))
					.setText(title);
			hour = defaultHour;
			minute = defaultMin;

			TimePickerDialog timePickerDialog = new TimePickerDialog(
					getActivity(), new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
											  int minuteOfHour) {
							// Builds today's date with the picked hour and minute; seconds stay at
							// the current time.
							Calendar cal = Calendar
									.getInstance(currentLocale);
							cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
							cal.set(Calendar.MINUTE, minuteOfHour);
							// Zero-pads both parts, so 7:05 is shown as "07:05"; parsing the
							// padded strings gives back 7 and 5 to seed the next opening.
							String minuteString = minuteOfHour < 10 ? "0"
									+ minuteOfHour : ""
									+ minuteOfHour;
							String hoursString = hourOfDay < 10 ? "0" + hourOfDay
									: "" + hourOfDay;
							tvHour.setText(hoursString
									+ ":" + minuteString);
							if (title.equals(getResources().getString(R.string.start_hour))) {
								// Set fromTime
								fromTime = cal.getTime();
								default_Fromhour = Integer.parseInt(hoursString);
								default_FromMinute = Integer.parseInt(minuteString);
							} else {
								//Set toTime
								toTime = cal.getTime();
								default_Tohour = Integer.parseInt(hoursString);
								default_ToMinute = Integer.parseInt(minuteString);
							}
						}
					}, hour, minute, DateFormat.is24HourFormat(getActivity()));
			timePickerDialog.setCustomTitle(titleDialog);
			timePickerDialog.show();

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);

		}
	}

	/**
	 * Packs the shared fields into an AdsParam and starts either the update or the create task;
	 * callers reach it only after the boost click checks pass.
	 */
	private void createAds() {
		try {
			// get chosen Country.
			String[] chosenCountries;
			// A list of exactly 240 countries is sent as the single code "ALL", the same count
			// that onChooseComplete shows as the all-countries label; any other size sends each
			// country's ID in list order.
			if (chosenCountryList.size() == 240) {
				chosenCountries = new String[1];
				chosenCountries[0] = "ALL";
			} else {
				chosenCountries = new String[chosenCountryList.size()];
				for (int i = 0; i < chosenCountryList.size(); i++) {
					chosenCountries[i] = chosenCountryList.get(i).getCountryID();
				}
			}
			AdsParam adsParam = new AdsParam();
			adsParam.setJournalID(mJournalID);
			adsParam.setGender(chosenGenderValue);
			adsParam.setCountries(chosenCountries);
			// Ages are read from the seek bar at this moment, not from the labels, so a top shown
			// as "65+" is sent as the bar's actual value.
			adsParam.setFromAge(rangeSeekBar.getSelectedMinValue().intValue());
			adsParam.setToAge(rangeSeekBar.getSelectedMaxValue().intValue());
			adsParam.setFromDate(fromDate);
			adsParam.setToDate(toDate);
			adsParam.setFromTime(fromTime);
			adsParam.setToTime(toTime);

			adsParam.setUserID(mGolfer.getGolferID());

			// Update is chosen only when an existing ad detail with an AdsParam was passed in; its
			// advertisement ID identifies the ad to change.
			if (mAdsDetail != null && mAdsDetail.getAdsParam() != null) {
				adsParam.setAdvertisementID(mAdsDetail.getAdsParam()
						.getAdvertisementID());
				UpdateAdsAsyncTask updateAdsTaskAsync = new UpdateAdsAsyncTask();
				updateAdsTaskAsync.execute(adsParam);
			} else {
				CreateAdsTask createAdsTask = new CreateAdsTask();
				createAdsTask.execute(adsParam);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);

		}
	}

	@Override
	public void onChooseComplete(List<Country> chooseCountriesForAds) {
		try {
			chosenCountryList = new ArrayList<Country>();
			StringBuilder stringBuilder = new StringBuilder();
			if (chooseCountriesForAds != null && chooseCountriesForAds.size() > 0) {
				for (Country country : chooseCountriesForAds) {
					if (country.isSelected())
						chosenCountryList.add(country);
				}
			}
			// Builds the label: exactly 240 countries give the all-countries text once, because
			// the loop breaks on its first pass. Otherwise names are joined with ", ", so A, B and
			// C give "A, B, C".
			for (int i = 0; i < chosenCountryList.size(); i++) {
				if (chosenCountryList.size() == 240) {
					stringBuilder.append(getActivity().getResources().getString(
							R.string.all_country_chosen));
					break;
				} else {
					if (i < chosenCountryList.size() - 1) {
						stringBuilder.append(chosenCountryList.get(i)
								.getCountryName() + ", ");
					} else {
						stringBuilder.append(chosenCountryList.get(i)
								.getCountryName() + "");
					}
				}
			}
			tvCountryNameList.setText(stringBuilder.toString());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * std : Truyền vào các thông số để tạo quảng cáo
	 */
	private class CreateAdsTask extends AsyncTask<AdsParam, Void, Boolean> {
		/**
		 * The response is kept so onPostExecute can tell a call that threw (null, no error toast)
		 * from a server answer that was not OK.
		 */
		private ObjectResponse response;
		private CustomProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// Each task instance starts with no dialog, so a fresh progress dialog is made for
			// each run.
			if (pDialog != null)
				pDialog.cancel();
			pDialog = new CustomProgressDialog(getActivity());
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(AdsParam... params) {
			// Success means a response whose code equals STATUS_OK; an exception is handled here
			// and leaves the response null, which counts as failure.
			HDCAdsService adsService = new HDCAdsService();
			boolean isSuccess = false;
			response = null;
			try {
				response = adsService.createAds(params[0]);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			if (response != null
					&& response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
					.getValue())
				isSuccess = true;
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			if (pDialog != null)
				pDialog.cancel();
			// UI work is skipped when the fragment is no longer attached, while the dialog is
			// still cancelled above.
			if (isAdded()) {
				if (isSuccess) {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.ads_create_toast), false);
					pushFragment(AdsDetailsFragment.newInstance(mJournalID, golferName));
				} else {
					// The error toast appears only when the server answered; a call that threw
					// ends silently.
					if (response != null) {
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.something_went_wrong), true);
					}
				}
			}
			super.onPostExecute(isSuccess);
		}
	}

	/**
	 * The background update comes from UpdateAdsTask; this subclass adds the progress dialog and
	 * the same result handling, reading the parent's response through getResponse.
	 */
	private class UpdateAdsAsyncTask extends UpdateAdsTask {
		private CustomProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			if (pDialog != null)
				pDialog.cancel();
			pDialog = new CustomProgressDialog(getActivity());
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			if (pDialog != null)
				pDialog.cancel();
			// As with creation, the toast and navigation happen only while the fragment is
			// attached, and failures without a response show nothing.
			if (isAdded()) {
				if (isSuccess) {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.ads_update_toast), false);
					pushFragment(AdsDetailsFragment.newInstance(mJournalID, golferName));
				} else {
					if (getResponse() != null) {
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.something_went_wrong), true);
					}
				}
			}
			super.onPostExecute(isSuccess);
		}
	}
}
