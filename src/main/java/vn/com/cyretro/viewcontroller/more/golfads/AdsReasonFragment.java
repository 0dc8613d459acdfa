/*
 * Shows the review state of one boosted post identified by a journal ID: the status or ban
 * message, the reason, reach totals, the run dates and the audience (age range, gender,
 * countries). Setup does one of three things: it hides the results for journal ID -1, warns when
 * offline, or starts GetAdsByJournalID. That task also downloads the country list on a background
 * thread when the cache has none, then stores the post in mAds and calls fillData. mAds is also
 * used by the delete confirmation, which removes the post by its advertisement ID and opens
 * SetupBoostFeedFragment, and by the detail tap, which passes it to AdsDetailsResultFragment.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.DeleteBoostPostTask;
import vn.com.cyretro.asynctask.GetAdsDetailByJournalIDTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class AdsReasonFragment extends BaseAdsFragment {

	private TextView tvReason;
	private TextView tvToast;
	private TextView tvViewCount;
	private TextView tvClickCount;
	private TextView tvFromDate;
	private TextView tvToDate;
	private TextView tvAdsOwner;
	private TextView tvGender;
	private TextView tvAgeRange;
	private TextView tvCountryList;
	private TextView tvMessageText;
	private Button btnDelete;
	private LinearLayout containerDetailResult;
	private LinearLayout containerDelete;
	private LinearLayout containerResult;
	/**
	 * The value -1 hides the results; any other value is loaded during setup.
	 */
	private long mJournalID;
	/**
	 * Stays null until a load succeeds. The delete confirmation refuses to run while it is null,
	 * and the detail screen receives it as it is.
	 */
	private AdsDetail mAds;
	/**
	 * Starts from the cached country list and is replaced by a downloaded copy only while empty;
	 * it turns the post's country IDs into names.
	 */
	private List<Country> mCountryList;

	private static final String EXTRA_JOURNALID = "vn.com.cyretro.viewcontroller.more.golfads.AdsReasonFragment.journalID";

	public static AdsReasonFragment newInstance(long journalID) {
		AdsReasonFragment fragment = new AdsReasonFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_JOURNALID, journalID);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mJournalID = getArguments().getLong(EXTRA_JOURNALID);
		mCountryList = getCache().getPref_AllCountry();
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_ads_reason;
	}

	@Override
	public void fragmentGettingStarted(View rootView) {
		try {

			tvReason = (TextView) rootView.findViewById(R.id.tv_reason);
			tvToast = (TextView) rootView.findViewById(R.id.tv_ads_toast);
			btnDelete = (Button) rootView.findViewById(R.id.btn_delete_ads);
			tvViewCount = (TextView) rootView.findViewById(R.id.tv_view_count);
			tvClickCount = (TextView) rootView.findViewById(R.id.tv_click_count);
			tvFromDate = (TextView) rootView.findViewById(R.id.tv_ads_from_date);
			tvToDate = (TextView) rootView.findViewById(R.id.tv_ads_to_date);
			tvAdsOwner = (TextView) rootView.findViewById(R.id.tv_ads_owner_name);
			tvAgeRange = (TextView) rootView.findViewById(R.id.tv_age_range);
			tvGender = (TextView) rootView.findViewById(R.id.tv_ads_gender);
			tvMessageText = (TextView) rootView.findViewById(R.id.review_text);
			tvCountryList = (TextView) rootView.findViewById(R.id.country_list);
			btnDelete = (Button) rootView.findViewById(R.id.btn_delete_ads);
			containerDetailResult = (LinearLayout) rootView.findViewById(R.id.container_view_ads_detail);
			containerDelete = (LinearLayout) rootView.findViewById(R.id.container_button_delete);
			containerResult = (LinearLayout) rootView.findViewById(R.id.container_result);

			containerDetailResult.setOnClickListener(onViewDetailClickListener);
			btnDelete.setOnClickListener(onDeleteClickListener);

			// The -1 case takes priority over the connection check. A screen with no post hides
			// the results whether or not the device is online, and shows the blocked message and
			// ban reason when the advertiser is banned. Only a real journal ID with no connection
			// shows the offline toast, leaving the results container as laid out.
			if (!GolfHCPCommon.checkConnection(getActivity()) || mJournalID == -1) {
				if (mJournalID == -1) {
					containerResult.setVisibility(View.GONE);
					if (GolfHCPApplication.getAdvertiser() != null
							&& GolfHCPApplication.getAdvertiser().isBanded()) {
						tvToast.setText(getString(R.string.golfer_is_blocked));
						tvReason.setText(GolfHCPApplication.getAdvertiser().getBandedReason());
					}
				} else
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.no_connection), true);
			} else {
				containerResult.setVisibility(View.VISIBLE);
				new GetAdsByJournalID(mCountryList).execute(mJournalID);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void fillData() {
		try {
			if (mAds != null) {
				// The reason is written first so that, for a stopped post, a banned advertiser's
				// ban reason below can overwrite it.
				tvReason.setText(mAds.getReason());
				// LOCKED hides the delete button, while REJECT and STOP show it. Status values
				// other than these three leave the delete container and toast text untouched.
				if (mAds.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.LOCKED.getValue()) {
					containerDelete.setVisibility(View.GONE);
					tvToast.setText(getString(R.string.boost_post_locked));
				} else if (mAds.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.REJECT.getValue()) {
					containerDelete.setVisibility(View.VISIBLE);
					tvToast.setText(getString(R.string.boost_post_reject));
				} else if (mAds.getAdsStatus() == GolfHCPEnum.AdsStatusEnum.STOP.getValue()) {
					if (GolfHCPApplication.getAdvertiser() != null
							&& GolfHCPApplication.getAdvertiser().isBanded()) {
						containerDelete.setVisibility(View.VISIBLE);
						tvToast.setText(getString(R.string.golfer_is_blocked));
						tvReason.setText(GolfHCPApplication.getAdvertiser().getBandedReason());
					} else {
						containerDelete.setVisibility(View.VISIBLE);
						tvToast.setText(getString(R.string.boost_post_stop));
					}
				}

				tvViewCount.setText(String.valueOf(mAds.getTotalViewCount()));
				// The click figure sums every interaction except plain views: 3 clicks, 2
				// comments, 1 share and 4 detail views show 10.
				tvClickCount.setText(String.valueOf(mAds.getTotalClickCount()
						+ mAds.getTotalCommentCount() + mAds.getTotalShareCount()
						+ mAds.getTotalViewDetailCount()));

				// An upper age of 65 is shown open-ended: 18 and 65 give "18 - 65+", while 18 and
				// 40 give "18 - 40".
				if (mAds.getAdsParam().getToAge() == 65) {
					tvAgeRange.setText(mAds.getAdsParam().getFromAge() + " - "
							+ mAds.getAdsParam().getToAge() + "+");
				} else if (mAds.getAdsParam().getToAge() < 65) {
					tvAgeRange.setText(mAds.getAdsParam().getFromAge() + " - "
							+ mAds.getAdsParam().getToAge());
				}

				tvFromDate.setText(GolfHCPDateHelper.getFormattedDate(
						mAds.getAdsParam().getFromDate(),
						getString(R.string.date_format)));
				tvToDate.setText(GolfHCPDateHelper.getFormattedDate(
						mAds.getAdsParam().getToDate(),
						getString(R.string.date_format)));

				// The owner shown is the signed-in golfer from the host, not a field of the loaded
				// post.
				tvAdsOwner.setText(getGolfer().getFullName());
				tvGender.setText(getString(GolfHCPEnum.GenderEnum.getEnumByValue(
						mAds.getAdsParam().getGender()).getStringResourceID()));
				// Country IDs resolve against mCountryList, which is why the load task fills that
				// list before calling fillData.
				String countryToString = GolfHCPCommon.getStringCountryNameFromIDs(
						mAds.getAdsParam().getCountries(), mCountryList);
				tvCountryList.setText(countryToString);

			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			try {
				new AlertDialog.Builder(getActivity())
						.setTitle(
								Html.fromHtml("<font color=\"#33b5e5\">"
										+ getString(R.string.delete_boost_post)
										+ "</font>"))
						.setMessage(
								getString(R.string.delete_boost_post_comfirm_message))
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// A missing post is reported with the same no-connection
										// toast as being offline.
										if (!GolfHCPCommon.checkConnection(getActivity()) || mAds == null) {
											GolfHCPCommon.showCustomToast(
													getActivity(),
													getString(R.string.no_connection),
													true);
										} else {
											// Deletion targets the advertisement ID of the loaded
											// post, not the journal ID the screen was opened with.
											new DeleteBoostPostAsyncTask().execute(mAds.getAdsParam()
													.getAdvertisementID());
										}
									}
								})
						.setNegativeButton(com.lany.picker.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private View.OnClickListener onViewDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			try {
				// If the load failed, mAds is null, and the detail screen opens with no totals and
				// ignores refresh swipes.
				pushFragment(AdsDetailsResultFragment.newInstance(mAds));
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private class DeleteBoostPostAsyncTask extends DeleteBoostPostTask {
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
		protected void onPostExecute(Boolean result) {
			try {
				if (pDialog != null)
					pDialog.cancel();
				// Success while attached confirms the deletion and opens SetupBoostFeedFragment
				// for the same journal ID and owner name; any other outcome shows the generic
				// error toast.
				if (isAdded() && result) {
					GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_boost_successfully), false);
					pushFragment(SetupBoostFeedFragment
							.newInstance(mJournalID,
									getGolfer().getFullName()));
				} else {
					GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Reached even if the success handling throws, since that exception is caught above.
			super.onPostExecute(result);
		}
	}

	private class GetAdsByJournalID extends GetAdsDetailByJournalIDTask {

		private CustomProgressDialog pDialog;
		private List<Country> countryList;

		public GetAdsByJournalID(List<Country> countryList) {
			this.countryList = countryList;
		}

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
		protected Boolean doInBackground(Long... params) {
			HDCRegister register = new HDCRegister();
			try {
				// The country list is downloaded only when the one captured at launch is missing
				// or empty. A download failure is logged, and the post itself is still fetched by
				// super.doInBackground.
				if (countryList == null || countryList.size() == 0) {
					countryList = register.getAllCountry();
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (isAdded() && result) {
				mAds = getAdDetails();
				// The download is adopted only if it returned countries and the fragment still has
				// none. It is copied into a new list for this screen and saved to the cache, which
				// onCreate reads the next time the screen opens.
				if (countryList != null && countryList.size() > 0
						&& (mCountryList == null || mCountryList.size() == 0)) {
					mCountryList = new ArrayList<Country>();
					mCountryList.addAll(countryList);
					getCache().setPref_AllCountry(countryList);
				}
				fillData();
			} else if (isAdded()) {
				GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), false);
			}

			// The progress dialog is closed on every path, whether or not the fragment is
			// attached.
			if (pDialog != null) {
				pDialog.cancel();
			}
			super.onPostExecute(result);
		}
	}

}
