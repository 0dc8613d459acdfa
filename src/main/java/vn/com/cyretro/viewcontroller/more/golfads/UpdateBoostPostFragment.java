package vn.com.cyretro.viewcontroller.more.golfads;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.UpdateAdsTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.RangeSeekBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.AdsParam;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class UpdateBoostPostFragment extends BaseAdsFragment implements
		RadioGroup.OnCheckedChangeListener, ChooseCountryForAdsFragment.IChosenAdsCountries {

	/**
	 * key cho intent bundle
	 */
	private static final String EXTRA_ADS_DETAILS = "vn.com.cyretro.viewcontroller.more.golfads.UpdateBoostPostFragment.adsDetail";
	/**
	 * key cho intent bundle
	 */
	private static final String EXTRA_COUNTRY_LIST = "vn.com.cyretro.viewcontroller.more.golfads.UpdateBoostPostFragment.countryList";
	/**
	 * key cho intent bundle
	 */
	private static final String EXTRA_COUNTRY_LIST_NAME = "vn.com.cyretro.viewcontroller.more.golfads.UpdateBoostPostFragment.countryListName";

	/**
	 * Object chua thong tin ads
	 */
	private AdsDetail mAdsDetails;

	/**
	 * textview hien thi muc tuoi tu
	 */
	private TextView tvFromAge;

	/**
	 * danh sach quoc gia duoc chon
	 */
	private ArrayList<Country> chosenCountryList;

	/**
	 * danh sach quoc gia
	 */
	private ArrayList<Country> countryList = new ArrayList<Country>();

	/**
	 * textview hien thi muc tuoi den
	 */
	private TextView tvToAge;

	/**
	 * textview hien thi quoc gia duoc chon
	 */
	private TextView tvCountryNameList;

	/**
	 * seekbar chon khoang tuoi
	 */
	private RangeSeekBar<Integer> rangeSeekBar;

	/**
	 * RadioGroup gioi tinh
	 */
	private RadioGroup rgGender;

	/**
	 * Radio all
	 */
	private RadioButton rbAll;
	/**
	 * Radio nu
	 */
	private RadioButton rbFemale;
	/**
	 * Radio nam
	 */
	private RadioButton rbMale;

	/**
	 * Button update
	 */
	private LinearLayout btnUpdate;

	/**
	 * chuoi hien thi danh sach quoc gia
	 */
	private String countryListName;

	/**
	 * Gioi tinh duoc chon
	 */
	private int chosenGenderValue;

	/**
	 * layout chon quoc gia
	 */
	private RelativeLayout rlChooseCountry;

	/**
	 * khoi tao mot doi tuong UpdateBoostPostFragment
	 * 
	 * @param adsDetails
	 *            info ads
	 * @param countryListName
	 *            danh sach quoc gia hien thi
	 * @param countryList
	 *            danh sach quoc gia
	 * @return mot doi tuong UpdateBoostPostFragment
	 */
	public static UpdateBoostPostFragment newInstance(AdsDetail adsDetails,
			String countryListName, ArrayList<Country> countryList) {

		UpdateBoostPostFragment fragment = new UpdateBoostPostFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ADS_DETAILS, adsDetails);
		bundle.putString(EXTRA_COUNTRY_LIST_NAME, countryListName);
		bundle.putSerializable(EXTRA_COUNTRY_LIST, countryList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() is read without a null check, so this fragment must be created through
		// newInstance. The fields are filled before super.onCreate runs.
		mAdsDetails = (AdsDetail) getArguments().getSerializable(
				EXTRA_ADS_DETAILS);
		countryList = (ArrayList<Country>) getArguments().getSerializable(
				EXTRA_COUNTRY_LIST);
		countryListName = getArguments().getString(EXTRA_COUNTRY_LIST_NAME);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View parentViewGroup) {
		try {
			tvToAge = (TextView) parentViewGroup
					.findViewById(R.id.tv_to_age);
			tvFromAge = (TextView) parentViewGroup
					.findViewById(R.id.tv_from_age);
			tvCountryNameList = (TextView) parentViewGroup
					.findViewById(R.id.country_list);
			rangeSeekBar = (RangeSeekBar<Integer>) parentViewGroup
					.findViewById(R.id.age_range_seek_bar);
			rlChooseCountry = (RelativeLayout) parentViewGroup
					.findViewById(R.id.rl_choose_country);
			rgGender = (RadioGroup) parentViewGroup
					.findViewById(R.id.rg_ads_gender);
			btnUpdate = (LinearLayout) parentViewGroup
					.findViewById(R.id.ln_update_boost_post);
			rbAll = (RadioButton) parentViewGroup
					.findViewById(R.id.rb_ads_all_gender);
			rbFemale = (RadioButton) parentViewGroup
					.findViewById(R.id.rb_ads_female);
			rbMale = (RadioButton) parentViewGroup
					.findViewById(R.id.rb_ads_male);

			rgGender.setOnCheckedChangeListener(this);
			rlChooseCountry.setOnClickListener(onChooseCountryClickListener);
			btnUpdate.setOnClickListener(onUpdateClickListener);
			rangeSeekBar
					.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);

			// gan gia tri min max cho seekbar
			if (mAdsDetails != null && mAdsDetails.getAdsParam() != null) {
				rangeSeekBar
						.setSelectedMaxValue(mAdsDetails.getAdsParam().getToAge());
				rangeSeekBar
						.setSelectedMinValue(mAdsDetails.getAdsParam().getFromAge());
			}

			// hien thi dong bo du lieu
			if (mAdsDetails != null && mAdsDetails.getAdsParam() != null) {
				chosenGenderValue = mAdsDetails.getAdsParam().getGender();

				// gan tuoi
				tvToAge.setText(mAdsDetails.getAdsParam().getToAge() < 65 ? ""
						+ mAdsDetails.getAdsParam().getToAge() : ""
						+ mAdsDetails.getAdsParam().getToAge() + "+");
				tvFromAge.setText("" + mAdsDetails.getAdsParam().getFromAge());

				// check radio gioi tinh
				if (chosenGenderValue != -1) {
					switch (chosenGenderValue) {
					case 0:
						rbFemale.setChecked(true);
						break;
					case 1:
						rbMale.setChecked(true);
						break;

					default:
						break;
					}
				} else {
					rbAll.setChecked(true);
				}

				// danh sach quoc gia
				if (mAdsDetails.getAdsParam().getCountries() != null
						&& mAdsDetails.getAdsParam().getCountries().length > 0) {
					// Countries are matched by ID, ignoring case, against the list passed to
					// newInstance. Each matched Country object is marked selected in place.
					if (!countryList.isEmpty()) {
						chosenCountryList = new ArrayList<Country>();
						// A single entry "ALL", in any case, selects every country. Any other
						// single entry stops at its first matching country.
						if (mAdsDetails.getAdsParam().getCountries().length == 1) {
							if (!mAdsDetails.getAdsParam().getCountries()[0]
									.equalsIgnoreCase("ALL")) {
								for (Country country : countryList) {
									if (mAdsDetails.getAdsParam()
											.getCountries()[0]
											.equalsIgnoreCase(country
													.getCountryID())) {
										country.setIsSelected(true);
										chosenCountryList.add(country);
										break;
									}
								}
							} else {
								for (Country country : countryList) {
									country.setIsSelected(true);
								}
								chosenCountryList.addAll(countryList);
							}
						} else {
							// With several entries, every country whose ID matches is added.
							// Entries with no matching country are dropped silently.
							for (int i = 0; i < mAdsDetails.getAdsParam()
									.getCountries().length; i++) {
								for (Country country : countryList) {
									if (mAdsDetails
											.getAdsParam()
											.getCountries()[i]
											.equalsIgnoreCase(country
													.getCountryID())) {
										country.setIsSelected(true);
										chosenCountryList.add(country);
									}
								}
							}
						}
						// The label passed to newInstance is shown as given, not rebuilt from the
						// matches.
						tvCountryNameList.setText(countryListName);
					}
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

	}

	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_update_boost_post;
	}

	/**
	 * xu ly update listenner khi click update button
	 */
	private View.OnClickListener onUpdateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// kiem tra co ket noi mang hay khong
				if (GolfHCPCommon.checkConnection(getActivity()) == true) {
					// kiem tra co chon quoc gia hay khong
					if (chosenCountryList != null
							&& chosenCountryList.size() != 0) {
						String[] countries;
						// kiem tra chon tat ca quoc gia
						if (chosenCountryList.size() == 240) {
							countries = new String[] { "ALL" };
						} else {
							countries = new String[chosenCountryList.size()];
							for (int i = 0; i < chosenCountryList.size(); i++) {
								countries[i] = chosenCountryList.get(i)
										.getCountryID();
							}
						}

						// set param truyen vao ads update
						AdsParam param = new AdsParam();
						param.setJournalID(mAdsDetails.getAdsParam()
								.getJournalID());
						param.setAdvertisementID(mAdsDetails.getAdsParam()
								.getAdvertisementID());
						param.setGender(chosenGenderValue);
						param.setCountries(countries);
						param.setFromAge(rangeSeekBar.getSelectedMinValue());
						param.setToAge(rangeSeekBar.getSelectedMaxValue());
						param.setFromDate(mAdsDetails.getAdsParam()
								.getFromDate());
						param.setToDate(mAdsDetails.getAdsParam().getToDate());
						param.setUserID(mAdsDetails.getAdsParam().getUserID());

						// tien hanh update ads
						new UpdateAdsAsyncTask().execute(param);

					} else {
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.please_choose_country), true);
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

	/**
	 * quoc gia duoc chon
	 */
	private View.OnClickListener onChooseCountryClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The current selection is handed over so the picker opens with it.
				// chosenCountryList stays null until countries are loaded or chosen.
				ChooseCountryForAdsFragment fragment = ChooseCountryForAdsFragment
						.newInstance(chosenCountryList);
				fragment.setChooseAdsCountryCompleteListener(UpdateBoostPostFragment.this);
				pushFragment(fragment);

			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * class su dung chuc nang update ads
	 */
	private class UpdateAdsAsyncTask extends UpdateAdsTask {

		private CustomProgressDialog pDialog;

		@Override
		protected void onPreExecute() {

			// Any dialog still held from an earlier run is cancelled before a new one is shown.
			if (pDialog != null)
				pDialog.cancel();
			// khoi tao dialog
			pDialog = new CustomProgressDialog(getActivity());
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// tat dialog
			if (pDialog != null)
				pDialog.cancel();

			if (isAdded()) {
				// kiem tra thuc thi thanh cong hay that bai
				if (result == true) {
					// neu thanh cong
					// hien thi thong bao thuc thi thanh cong
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.ads_update_toast), false);

					// back ve fragment truoc
					getActivity().onBackPressed();

					// delay 200ms roi bao cho listener
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (updateBoostFeedListener != null) {
								updateBoostFeedListener
										.onUpdateBoostSuccessListener(result);
							}
						}
					}, 200);
				} else {
					// neu thuc hien that bai hien thi ve ly do thuc hien that
					// bai
					if (getResponse() != null) {
						GolfHCPCommon.showCustomToast(getActivity(),
								getResponse().getResponseDescription(), true);
					}
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * cap nhat hien thi tuoi khi keo seekbar
	 */
	private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> onRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
				Integer minValue, Integer maxValue) {
			try {
				// Any upper value of 65 or more is shown as "65+", and lower values are shown as
				// plain numbers.
				if (maxValue < 65) {
					tvToAge.setText(String.valueOf(maxValue));
				} else {
					tvToAge.setText("65+");
				}
				tvFromAge.setText(String.valueOf(minValue));
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

		}
	};

	@Override
	public void onChooseComplete(List<Country> countries) {
		try {
			// The selection is replaced, not merged. Only countries flagged as selected are kept,
			// so a null or empty list gives an empty selection and a blank label.
			chosenCountryList = new ArrayList<Country>();
			StringBuilder stringBuilder = new StringBuilder();
			// cap nhat lai danh sach quoc gia khi chon xong hoac sau khi tich
			if (countries != null && countries.size() > 0) {
				for (Country country : countries) {
					if (country.isSelected() == true)
						chosenCountryList.add(country);
				}
			}

			// set text ten quoc gia
			for (int i = 0; i < chosenCountryList.size(); i++) {
				// With 240 countries, the label is the single "all countries" string and the loop
				// stops at once. Otherwise names are joined with ", ", and the last has no
				// separator. For example, three names give "A, B, C".
				if (chosenCountryList.size() == 240) {
					stringBuilder.append(getString(R.string.all_country_chosen));
					break;
				} else {
					// phan tu cuoi khong co dau ","
					if (i < chosenCountryList.size() - 1) {
						stringBuilder.append(chosenCountryList.get(i)
								.getCountryName() + ", ");
					} else {
						stringBuilder.append(""
								+ chosenCountryList.get(i).getCountryName());
					}
				}
			}

			tvCountryNameList.setText(stringBuilder.toString());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

	}

	/**
	 * gioi tinh duoc chon
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Gender values come from GenderEnum. Ids outside the three radios leave the current value
		// unchanged.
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
		default:
			break;
		}
	}

	/**
	 * lang nghe su kien update boost
	 */
	public OnUpdateBoostFeedListener updateBoostFeedListener;

	/**
	 * su kien update boost
	 */
	public interface OnUpdateBoostFeedListener {
		/**
		 * The flag passed here is the task result, which is true whenever this is called.
		 */
		void onUpdateBoostSuccessListener(boolean isUpdate);
	}

}
