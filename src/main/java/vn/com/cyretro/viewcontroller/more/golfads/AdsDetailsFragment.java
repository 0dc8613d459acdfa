/*
 * Shows the advertisement details of one boosted journal post and lets its owner pause, resume,
 * update or delete it. newInstance stores a journal ID and owner name, which onCreate reads back.
 * A background load starts when the view is set up, on pull-to-refresh, or after a successful
 * update. A successful load stores the result in mAdsDetail, and fillData turns that into button
 * visibility and field text. The pause and continue tasks call the service and then fetch the
 * detail again to redraw it. The country list is shared by the cache, this fragment and the fetch
 * task, and it is used to turn country IDs into names.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.DeleteBoostPostTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Implements the update screen's callback, and onUpdateClickListener registers this fragment on
 * that screen before pushing it.
 */
public class AdsDetailsFragment extends BaseAdsFragment
		implements UpdateBoostPostFragment.OnUpdateBoostFeedListener {
	// KEY NAME
	private static final String EXTRA_ADS_ID = "vn.com.cyretro.viewcontroller.more.golfads.AdsDetailsFragment.journalID";
	/**
	 * Both keys are written only by newInstance and read in onCreate, so a fragment built without
	 * newInstance has no arguments and onCreate fails on getArguments().
	 */
	private static final String EXTRA_ADS_OWNER = "vn.com.cyretro.viewcontroller.more.golfads.AdsDetailsFragment.golferName";

	// PRIVATE VALUE
	private long journalID;
	private String golferName;
	/**
	 * Set in the fetch task's onPreExecute, which runs on the UI thread during execute, and
	 * cleared at the end of its onPostExecute. While it is true, fetchAdvertiseDetail starts no
	 * new load, so a pull during a load does not send a second request.
	 */
	private boolean isFetchingData;
	/**
	 * Process-wide cache that supplies the country list in onCreate and is written back after a
	 * load that had countries.
	 */
	private GolfHCPCache mCache;

	// CONTROL

	private TextView tvViewCount;
	private TextView tvClickCount;
	private TextView tvFromDate;
	private TextView tvToDate;
	private TextView tv_ads_to_time;
	private TextView tv_ads_from_time;
	private TextView tvAdsOwner;
	private TextView tvAgeRange;
	private TextView tvGender;
	private TextView tvMessageText;
	private TextView tvCountryList;

	private Button btnDelete;
	private Button btnUpdate;
	private Button btnContinueAds;
	/**
	 * Bound to the same listener as btnContinueAds, so both buttons follow the finished-or-resume
	 * rule.
	 */
	private Button btnContinueAdsToast;
	private Button btnPause;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout containerMessage;
	private LinearLayout containerDetailResult;
	private LinearLayout containerBoostPauseToast;

	private LinearLayout containerViewCount;
	private LinearLayout containerInteractiveCount;

	private LinearLayout containerAdsApprovedResult;
	private LinearLayout containerAdsRunningResult;
	private ScrollView scrollView;
	/**
	 * Shared by the detail container and both count containers. It passes mAdsDetail as it stands,
	 * which is still null before the first successful load.
	 */
	private View.OnClickListener onViewDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// view ads detail ui
				pushFragment(AdsDetailsResultFragment.newInstance(mAdsDetail));
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Needs a connection and a loaded detail, so a click before the first successful load does
	 * nothing.
	 */
	private View.OnClickListener onPauseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (GolfHCPCommon.checkConnection(getActivity())) {
					if (mAdsDetail != null) {
						// The advertisement ID, not the journal ID, becomes params[0] of the pause
						// task.
						new PauseBoostPostTask().execute(mAdsDetail.getAdsParam().getAdvertisementID());
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.no_connection), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		};
	};

	/**
	 * fillData shows btnContinueAds only for PAUSE and FINISH, so in practice this listener sees
	 * one of those two statuses.
	 */
	private View.OnClickListener onContinueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (GolfHCPCommon.checkConnection(getActivity())) {
					if (mAdsDetail != null) {
						// A finished ad goes to the setup screen with its journal ID and the old
						// detail. Any other status is resumed on the server by advertisement ID.
						if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.FINISH
								.getValue()) {
									pushFragment(SetupBoostFeedFragment
											.newInstance(mAdsDetail.getAdsParam().getJournalID(), mAdsDetail));
						} else{
							new ContinueBoostPostTask().execute(mAdsDetail
							.getAdsParam().getAdvertisementID());
						}
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.no_connection), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The connection is checked only after the user confirms, inside the positive
				// button's handler.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(
						Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.delete_boost_post) + "</font>"))
				.setMessage(getString(R.string.delete_boost_post_comfirm_message))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The dialog is dismissed before the task starts, so the task's
								// progress dialog is the only one on screen.
								dialog.dismiss();
								if (GolfHCPCommon
										.checkConnection(getActivity())) {
									if (mAdsDetail != null) {
										new DeleteBoostPostAsyncTask()
										.execute(mAdsDetail.getAdsParam()
												.getAdvertisementID());
									}
								} else {
									GolfHCPCommon.showCustomToast(getActivity(),
											getString(R.string.no_connection),
											true);
								}
							}
						})
						.setNegativeButton(com.lany.picker.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = alertDialog.create();
				alert.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private View.OnClickListener onUpdateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (GolfHCPCommon.checkConnection(getActivity())) {
					if (mAdsDetail != null) {
						// Writes the golfer ID into the AdsParam object held by mAdsDetail itself,
						// so the change stays on this fragment's detail as well as on the one
						// passed to the update screen.
						mAdsDetail.getAdsParam().setUserID(
								getGolfer().getGolferID());
						UpdateBoostPostFragment fragment = UpdateBoostPostFragment
								.newInstance(mAdsDetail, tvCountryList.getText()
										.toString(), (ArrayList) mCountryList);
						// The update screen calls onUpdateBoostSuccessListener on this field,
						// which triggers a reload here.
						fragment.updateBoostFeedListener = AdsDetailsFragment.this;
						pushFragment(fragment);
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.no_connection), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private AdsDetail mAdsDetail;
	private List<Country> mCountryList;

	public static AdsDetailsFragment newInstance(long journalID,
			String golferName) {
		// The owner name is only displayed in tvAdsOwner. The journal ID drives every fetch,
		// including the refetch in the pause and continue tasks.
		AdsDetailsFragment fragment = new AdsDetailsFragment();
		Bundle extras = new Bundle();
		extras.putLong(EXTRA_ADS_ID, journalID);
		extras.putString(EXTRA_ADS_OWNER, golferName);
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_ads_details;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate. mCountryList may come back null or empty
		// from the cache, and in that case the fetch task downloads the countries itself.
		journalID = getArguments().getLong(EXTRA_ADS_ID);
		golferName = getArguments().getString(EXTRA_ADS_OWNER);
		mCache = GolfHCPCache.getInstance();
		mCountryList = mCache.getPref_AllCountry();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View thisView) {
		// Binds the views and wires the listeners, hides the content until a load succeeds, then
		// starts the first load. Any exception is handed to handleException, so a missing view
		// leaves the screen partly wired rather than crashing.
		try {
			tvViewCount = (TextView) thisView.findViewById(R.id.tv_view_count);
			tvClickCount = (TextView) thisView
					.findViewById(R.id.tv_click_count);
			tvFromDate = (TextView) thisView.findViewById(R.id.tv_ads_from_date);
			tvToDate = (TextView) thisView.findViewById(R.id.tv_ads_to_date);
			tv_ads_to_time = (TextView) thisView.findViewById(R.id.tv_ads_to_time);
			tv_ads_from_time = (TextView) thisView.findViewById(R.id.tv_ads_from_time);
			tvAdsOwner = (TextView) thisView.findViewById(R.id.tv_ads_owner_name);
			tvAgeRange = (TextView) thisView.findViewById(R.id.tv_age_range);
			tvGender = (TextView) thisView.findViewById(R.id.tv_ads_gender);
			tvMessageText = (TextView) thisView.findViewById(R.id.review_text);
			tvCountryList = (TextView) thisView.findViewById(R.id.country_list);

			swipeRefreshLayout = (SwipeRefreshLayout) thisView
					.findViewById(R.id.swipe_layout_ads_detail);
			btnDelete = (Button) thisView.findViewById(R.id.btn_delete_ads);
			btnUpdate = (Button) thisView.findViewById(R.id.btn_update_ads);
			btnContinueAds = (Button) thisView
					.findViewById(R.id.btn_continue_ads);
			btnContinueAdsToast = (Button) thisView
					.findViewById(R.id.btn_continue);
			btnPause = (Button) thisView.findViewById(R.id.btn_pause_ads);
			containerMessage = (LinearLayout) thisView
					.findViewById(R.id.container_review_message);
			containerDetailResult = (LinearLayout) thisView
					.findViewById(R.id.container_view_ads_detail);
			containerBoostPauseToast = (LinearLayout) thisView
					.findViewById(R.id.container_pause_boost_toast);

			containerViewCount = (LinearLayout) thisView
					.findViewById(R.id.container_view_count);
			containerInteractiveCount = (LinearLayout) thisView
					.findViewById(R.id.container_interactive_count);

			containerAdsApprovedResult = (LinearLayout) thisView
					.findViewById(R.id.container_ads_approved);
			containerAdsRunningResult = (LinearLayout) thisView
					.findViewById(R.id.container_ads_running);

			containerDetailResult.setOnClickListener(onViewDetailClickListener);
			containerViewCount.setOnClickListener(onViewDetailClickListener);
			containerInteractiveCount
					.setOnClickListener(onViewDetailClickListener);

			btnPause.setOnClickListener(onPauseClickListener);
			btnContinueAdsToast.setOnClickListener(onContinueClickListener);
			btnContinueAds.setOnClickListener(onContinueClickListener);
			btnDelete.setOnClickListener(onDeleteClickListener);
			btnUpdate.setOnClickListener(onUpdateClickListener);

			scrollView = (ScrollView) thisView
					.findViewById(R.id.container_scroll_view);
			// Only a successful fetch task makes this visible. A failed first load leaves the
			// content hidden until a later refresh succeeds.
			scrollView.setVisibility(View.GONE);

			swipeRefreshLayout.setColorSchemeResources(R.color.blue_swipe,
					R.color.orange_swipe, R.color.green_swipe);
			swipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							try {
								fetchAdvertiseDetail();
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}
					});

			// Posted to the layout's queue so the refresh indicator is turned on after the view is
			// attached, and the first load starts without a user pull.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					try {
						swipeRefreshLayout.setRefreshing(true);
						fetchAdvertiseDetail();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * lấy về chi tiết quảng cáo.<br>
	 * 
	 */
	private void fetchAdvertiseDetail() {
		// With no connection it turns the spinner off and shows a toast. If a load is already
		// running it returns without touching the spinner, and the running task's onPostExecute
		// turns it off.
		if (GolfHCPCommon.checkConnection(getActivity())) {
			if (!isFetchingData) {
				new GetAdsDetailByJournalIDTask(mCountryList)
						.execute(journalID);
			}
		} else {
			if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
			GolfHCPCommon.showCustomToast(getActivity(),
					getString(R.string.no_connection), true);
		}
	}

	/**
	 * fill dữ liệu vào UI.<br>
	 * 
	 */
	private void fillData() {
		// Does nothing while mAdsDetail is null. The interaction count is the sum of four
		// counters: 3 clicks, 2 comments, 1 share and 4 detail views show as 10. Dates and hours
		// are formatted with the patterns from the string resources.
		if (mAdsDetail != null) {
			// Each of the five known statuses sets all eight visibility controls. RUNNING and
			// APPROVED show only Pause, and APPROVED swaps the running result for the approved
			// one. WAITING shows Delete, Update and the review message. PAUSE shows Continue,
			// Delete and the pause notice. FINISH shows only Continue. A status matching none of
			// these keeps the previous visibility.
			if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
				btnPause.setVisibility(View.VISIBLE);
				btnContinueAds.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
				btnUpdate.setVisibility(View.GONE);
				containerMessage.setVisibility(View.GONE);
				containerBoostPauseToast.setVisibility(View.GONE);
				containerAdsApprovedResult.setVisibility(View.GONE);
				containerAdsRunningResult.setVisibility(View.VISIBLE);
			} else if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.WAITING
					.getValue()) {
				btnPause.setVisibility(View.GONE);
				btnContinueAds.setVisibility(View.GONE);
				btnDelete.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.VISIBLE);
				containerMessage.setVisibility(View.VISIBLE);
				containerBoostPauseToast.setVisibility(View.GONE);
				containerAdsApprovedResult.setVisibility(View.GONE);
				containerAdsRunningResult.setVisibility(View.VISIBLE);
			} else if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.PAUSE
					.getValue()) {
				btnPause.setVisibility(View.GONE);
				btnContinueAds.setVisibility(View.VISIBLE);
				btnDelete.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.GONE);
				containerMessage.setVisibility(View.GONE);
				containerBoostPauseToast.setVisibility(View.VISIBLE);
				containerAdsApprovedResult.setVisibility(View.GONE);
				containerAdsRunningResult.setVisibility(View.VISIBLE);
			} else if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.APPROVED
					.getValue()) {
				btnPause.setVisibility(View.VISIBLE);
				btnContinueAds.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
				btnUpdate.setVisibility(View.GONE);
				containerMessage.setVisibility(View.GONE);
				containerBoostPauseToast.setVisibility(View.GONE);
				containerAdsApprovedResult.setVisibility(View.VISIBLE);
				containerAdsRunningResult.setVisibility(View.GONE);
			} else if (mAdsDetail.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.FINISH
					.getValue()) {
				btnPause.setVisibility(View.GONE);
				btnContinueAds.setVisibility(View.VISIBLE);
				btnDelete.setVisibility(View.GONE);
				btnUpdate.setVisibility(View.GONE);
				containerMessage.setVisibility(View.GONE);
				containerBoostPauseToast.setVisibility(View.GONE);
				containerAdsApprovedResult.setVisibility(View.GONE);
				containerAdsRunningResult.setVisibility(View.VISIBLE);
			}

			// view count
			tvViewCount.setText(String.valueOf(mAdsDetail.getTotalViewCount()));
			// click cout
			tvClickCount
					.setText(String.valueOf(mAdsDetail.getTotalClickCount()
							+ mAdsDetail.getTotalCommentCount()
							+ mAdsDetail.getTotalShareCount()
							+ mAdsDetail.getTotalViewDetailCount()));
			// age range
			if (mAdsDetail.getAdsParam().getToAge() == 65) {
				// A toAge of 65 is shown as open-ended, so from 18 the text is "18 - 65+".
				tvAgeRange.setText(mAdsDetail.getAdsParam().getFromAge() + " - "
						+ mAdsDetail.getAdsParam().getToAge() + "+");
			} else if (mAdsDetail.getAdsParam().getToAge() < 65) {
				// Below 65 the range is shown plainly, so 18 to 40 gives "18 - 40". A toAge above
				// 65 matches neither branch and leaves the previous text.
				tvAgeRange.setText(mAdsDetail.getAdsParam().getFromAge() + " - "
						+ mAdsDetail.getAdsParam().getToAge());
			}

			// from date
			tvFromDate.setText(GolfHCPDateHelper.getFormattedDate(
					mAdsDetail.getAdsParam().getFromDate(),
					getString(R.string.date_format)));
			// to date
			tvToDate.setText(GolfHCPDateHelper.getFormattedDate(mAdsDetail
					.getAdsParam().getToDate(), getString(R.string.date_format)));

			// from hour
			tv_ads_from_time.setText(GolfHCPDateHelper.getFormattedHour(
					mAdsDetail.getAdsParam().getFromTime(),
					getResources().getString(R.string.hour_format)));

			// to hour
			tv_ads_to_time.setText(GolfHCPDateHelper.getFormattedHour(mAdsDetail
					.getAdsParam().getToTime(),
					getResources().getString(R.string.hour_format)));

			// owner name
			tvAdsOwner.setText(golferName);

			// gender
			tvGender.setText(getString(GolfHCPEnum.GenderEnum.getEnumByValue(
					mAdsDetail.getAdsParam().getGender())
					.getStringResourceID()));

			if (mAdsDetail.getAdsParam() != null) {
				// A single entry equal to "ALL", in any letter case, means every country. Any
				// other array, including several entries where one is "ALL", is mapped from IDs to
				// names through mCountryList.
				if (mAdsDetail.getAdsParam().getCountries().length == 1
						&& mAdsDetail.getAdsParam().getCountries()[0]
								.equalsIgnoreCase("ALL")) {
					tvCountryList.setText(getString(R.string.all_country_chosen));
				} else {
					String countriesString = GolfHCPCommon
							.getStringCountryNameFromIDs(mAdsDetail
									.getAdsParam().getCountries(), mCountryList);
					tvCountryList.setText(countriesString);
				}
			}

		}

	}

	/**
	 * get chi tiết quảng cáo.<br>
	 * 
	 */
	private class GetAdsDetailByJournalIDTask extends
			AsyncTask<Long, Void, Boolean> {
		/**
		 * Filled on the background thread and copied into mAdsDetail only on success in
		 * onPostExecute.
		 */
		private AdsDetail adsDetail;
		private List<Country> countryList;

		/**
		 * Receives the fragment's list as it stood when the fetch started. An empty or null list
		 * makes doInBackground download a fresh one.
		 */
		public GetAdsDetailByJournalIDTask(List<Country> countryList) {
			this.countryList = countryList;
		}

		@Override
		protected void onPreExecute() {
			isFetchingData = true;
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Long... params) {
			boolean finalResult = false;
			HDCAdsService service = new HDCAdsService();
			try {
				// Downloads countries only when none were supplied, so a warm cache skips this
				// request.
				if (countryList == null || countryList.size() == 0) {
					countryList = new HDCRegister()
							.getAllCountry();
				}
				ObjectResponse response2 = service.getAdsDetails(params[0]);
				if (response2 != null
						&& response2.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
								.getValue()) {
					String valueResult = response2.getResponseValue();
					// An empty body leaves adsDetail null, which makes the task report failure.
					if (!GolfHCPCommon.isNullOrEmpty(valueResult)) {
						adsDetail = service.getGson().fromJson(valueResult,
								AdsDetail.class);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Success needs both the detail and its AdsParam, because fillData reads getAdsParam
			// for ages, dates, times and gender before its own null check.
			if (adsDetail != null && adsDetail.getAdsParam() != null) {
				finalResult = true;
			}
			return finalResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// isAdded guards against the fragment having been detached while the request ran.
				if (isAdded() && result) {
					// Builds a fresh ArrayList for the fragment and saves the list to the cache,
					// so later loads and screens skip the download.
					if (countryList != null && countryList.size() > 0) {
						mCountryList = new ArrayList<Country>();
						mCountryList.addAll(countryList);
						mCache.setPref_AllCountry(countryList);
					}

					// The content becomes visible before fillData sets the per-status visibility
					// inside it.
					scrollView.setVisibility(View.VISIBLE);
					mAdsDetail = adsDetail;

					fillData();
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.load_data_failed), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Runs after the try block whatever the result or any exception, so the spinner stops
			// and the busy flag clears and a later refresh can start.
			if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
			isFetchingData = false;
			super.onPostExecute(result);
		}
	}

	/**
	 * xóa nội dung boost feed.<br>
	 * 
	 */
	private class DeleteBoostPostAsyncTask extends DeleteBoostPostTask {
		private CustomProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			if (pDialog != null) {
				pDialog.cancel();
			}
			// A new task is created per confirmed delete and shows its own progress dialog until
			// onPostExecute.
			pDialog = new CustomProgressDialog(getActivity());
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// After a successful delete the setup screen opens for the same journal, with the
				// logged-in golfer's full name rather than the stored owner name.
				if (isAdded() && result) {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.delete_boost_successfully),
							false);
					pushFragment(SetupBoostFeedFragment
							.newInstance(journalID, getGolfer().getFullName()));
				} else{
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.something_went_wrong), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Closed after the result handling even if that handling threw, because the exception
			// is caught above.
			if (pDialog != null) {
				pDialog.cancel();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * continue ads to running.<br>
	 * 
	 */
	private class ContinueBoostPostTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Holds the detail refetched after the resume call, and stays null if that refetch failed.
		 */
		private AdsDetail mAds;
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
		protected Boolean doInBackground(String... params) {
			boolean finalResult = false;
			HDCAdsService service = new HDCAdsService();
			ObjectResponse response = null;
			try {
				// Resumes the ad and then fetches the detail by journal ID in the same background
				// run. Success depends only on the resume response, so a failed refetch still
				// reports success but leaves the screen unchanged.
				response = service.resumeAds(params[0]);
				ObjectResponse response2 = service.getAdsDetails(journalID);
				if (response2 != null
						&& response2.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
								.getValue()) {
					mAds = service.getGson().fromJson(
							response2.getResponseValue(), AdsDetail.class);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

			if (response != null
					&& response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
							.getValue()) {
				finalResult = true;
			}
			return finalResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The progress dialog is closed before any result handling, so an exception below
			// cannot leave it open.
			if (pDialog != null) {
				pDialog.cancel();
			}
			try {
				if (isAdded() && result) {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.continue_ads_success_toast),
							false);
					// The screen is redrawn only when the refetch produced a detail, and fillData
					// then picks buttons for the new status.
					if (mAds != null) {
						mAdsDetail = mAds;
						fillData();
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.something_went_wrong), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * tạm dừng quảng cáo.<br>
	 * 
	 */
	private class PauseBoostPostTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Holds the detail refetched after the pause call, and stays null if that refetch failed.
		 */
		private AdsDetail mAds;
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
		protected Boolean doInBackground(String... params) {
			boolean finalResult = false;
			HDCAdsService service = new HDCAdsService();
			ObjectResponse response = null;
			try {
				// Same order as the resume task: pause by advertisement ID, then refetch by
				// journal ID. Only the pause response decides success.
				response = service.pauseAds(params[0]);
				ObjectResponse response2 = service.getAdsDetails(journalID);
				if (response2 != null
						&& response2.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
								.getValue()) {
					mAds = service.getGson().fromJson(
							response2.getResponseValue(), AdsDetail.class);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

			if (response != null
					&& response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
							.getValue()) {
				finalResult = true;
			}
			return finalResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			try {
				// A successful pause shows no toast and only redraws the screen when a refetched
				// detail exists. A failure shows the generic error toast.
				if (isAdded() && result) {
					if (mAds != null) {
						mAdsDetail = mAds;
						fillData();
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.something_went_wrong), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onUpdateBoostSuccessListener(boolean isSuccess) {
		// Called by the update screen. A false result does nothing, and a true one reloads with
		// the spinner shown, while isFetchingData stops the reload from overlapping a load already
		// running.
		if (isSuccess) {
			try {
				swipeRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						try {
							swipeRefreshLayout.setRefreshing(true);
							fetchAdvertiseDetail();
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
					}
				});
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}
}
