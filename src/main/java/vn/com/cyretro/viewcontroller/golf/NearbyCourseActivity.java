/*
 * Lists golf courses near the device's location page by page, optionally filtered by a keyword,
 * and returns the tapped course to the caller. bindUI starts FusedLocationService and registers a
 * local receiver for fused.location.received. Each broadcast either starts a page load through
 * GetNearbyCourseListAsyncTask or, when no location is known, shows the settings and refresh
 * buttons. The receiver, the last-item scroll listener, performSearch and the task share
 * mPageIndex, mPageNumber, mIsLoading and mCourseList. Tapping a row puts the Course into the
 * extra "course infor", sets RESULT_OK and finishes the activity.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.FusedLocationService;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class NearbyCourseActivity extends BaseActivity {
	private MISAListView mCourseListView;
	private CourseAdapter mAdapter;
	private List<Course> mCourseList;
	/**
	 * Holds the last non-null fix; a later broadcast without a location keeps this value.
	 */
	private Location mCurrentLocation;
	private TextView mNoData;
	private LinearLayout mSettingBtns;

	/**
	 * Ham bind UI
	 */
	public void bindUI() {
		Intent service = new Intent(this, FusedLocationService.class);
		// The refresh button starts the same service again to request a new fix.
		startService(service);
		// The receiver is unregistered in onDestroy; without that, it would keep a reference to
		// this activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mLocationReceiver, new IntentFilter("fused.location.received"));
		// Read once here and used by the adapter to decide whether to show the Vietnamese alias.
		choosenLanguage = GolfHCPCache.getInstance()
				.getPreference_ChoosenLanguage();
	}
	
	@Override
	public void onResume() {
		// Relies on onViewCreated having already assigned mClearText.
		mClearText.setVisibility(View.GONE);
		super.onResume();
	}
	
	
	
	///////////// SEARCH FUNCTIONALITY /////////////
	private LinearLayout mClearText;
	private CustomSearchBar mSearchBar;
	/**
	 * Null until the first search, and passed unchanged to the service on every page load.
	 */
	private String mKeyword;
	private int choosenLanguage;
	///////////// END SEARCH FUNCTIONALITY /////////
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mLocationReceiver);
		super.onDestroy();
	}

	/**
	 * Ham xu ly khi view duoc khoi tao
	 */
	@Override
	public void onViewCreated() {
		try {
			mCourseList = new ArrayList<Course>();
			// The list is empty at this point, so paging starts at page 1.
			mPageIndex = mCourseList.size() + 1;
			mNoData = (TextView) findViewById(R.id.empty_list);
			mSearchBar = (CustomSearchBar) findViewById(R.id.search_bar);
			mSearchBar.setVisibility(View.GONE);
			mSettingBtns = (LinearLayout) findViewById(R.id.setting_btns);
			EditText searchET = ((EditText) mSearchBar.findViewById(R.id.custom_edit_text));
			mClearText = (LinearLayout) mSearchBar.findViewById(R.id.clear_text_button);
			searchET.setHint(R.string.search_nearby_hint);
			//Sets search action for soft keyboard
			searchET.setOnEditorActionListener(new OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the search action is consumed; any other action returns false and gets
					// the default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						mKeyword = v.getText().toString();
						GolfHCPCommon.hideSoftKeyboard(NearbyCourseActivity.this);
						mCourseListView.requestFocus();
						performSearch();
						return true;
					}
					return false;
				}
			});
			mCourseListView = (MISAListView) findViewById(R.id.course_list);
			// Pull-to-refresh is off, and further pages come only from the last-item listener.
			mCourseListView.setMode(Mode.DISABLED);
			// The loading footer is shown until the first page result decides whether more pages
			// exist.
			mCourseListView.showLoadingBottom();
			mCourseListView
					.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

						@Override
						public void onLastItemVisible() {
							try {
								if (GolfHCPCommon.checkConnection(NearbyCourseActivity.this)) {

									// mPageNumber is 0 until a page arrives, so scrolling loads
									// nothing before the first result. With 3 pages, loads stop
									// once mPageIndex reaches 4.
									if (mPageIndex <= mPageNumber) {
										new GetNearbyCourseListAsyncTask().execute((Void) null);
									}
								} else {
									GolfHCPCommon
											.showCustomToast(
													GolfHCPApplication
															.getContext(),
													getString(R.string.no_connection),
													true);
								}
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}
					});
			mAdapter = new CourseAdapter(this,
					android.R.layout.simple_list_item_1, mCourseList);
			mCourseListView.setAdapter(mAdapter);
			
			findViewById(R.id.go_to_settings).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			
			findViewById(R.id.refresh_location).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NearbyCourseActivity.this, FusedLocationService.class);
					startService(intent);
				}
			});
			if(mKeyword != null)
				searchET.setText(mKeyword);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	};
	
	private void performSearch(){
		// Resets paging and empties the list so the keyword results replace, rather than append
		// to, the current list.
		mPageIndex = 1;
		mCourseList.clear();
		mAdapter.notifyDataSetChanged();
		GetNearbyCourseListAsyncTask task = new GetNearbyCourseListAsyncTask(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final Boolean success) {
				super.onPostExecute(success);
			}
		};
		if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
			task.execute((Void) null);
		}

		else {
			GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
					getString(R.string.no_connection), true);
		}
		GolfHCPCommon.hideSoftKeyboard(this);
	}

	/**
	 * Ham khoi tao view
	 */
	@Override
	public void initView() {
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_nearby_courses;
	}

	private int mPageIndex, mPageNumber;
	private boolean mIsLoading;
	private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Location loc = null;
				String time = "";
				if (intent.getExtras() != null) {
					// The service sends the fix under LOCATION and a time label under TIME.
					loc = (Location) intent.getExtras().get("LOCATION");
					time = intent.getExtras().getString("TIME");
				}
				if (loc == null) {
					Log.d("LocationService", "null location received");
				} else {
					Log.d("LocationService", "Fused Location Received =" + "lat :"
							+ loc.getLatitude() + "," + "lng :"
							+ loc.getLongitude() + " in " + time);
					mCurrentLocation = loc;
				}
				// The stored location is tested, not the received one, so an empty broadcast after
				// an earlier fix still triggers a load.
				if(mCurrentLocation != null){
					mNoData.setVisibility(View.GONE);
					mSettingBtns.setVisibility(View.GONE);
					if (GolfHCPCommon.checkConnection(NearbyCourseActivity.this)) {
						// Each fix loads the page at the current mPageIndex and appends it.
						// onPreExecute drops the request if a load is already running.
						new GetNearbyCourseListAsyncTask().execute((Void) null);
					} else {
						GolfHCPCommon
								.showCustomToast(
										GolfHCPApplication.getContext(),
										getString(R.string.no_connection), true);
					} 
				}
				else{
					mCourseListView.hideLoadingBottom();
					mNoData.setText(getString(R.string.no_location));
					mNoData.setVisibility(View.VISIBLE);
					mSettingBtns.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Lop su dung cac ham bat dong bo de lay danh sach cac san gan vi tri hien tai
	 * 
	 */
	private class GetNearbyCourseListAsyncTask extends
			AsyncTask<Void, Void, Boolean> {
		private CoursePaging mCoursePaging;

		@Override
		protected void onPreExecute() {
			// Cancelling before doInBackground means onPostExecute does not run for this task, so
			// mIsLoading stays owned by the task that is already loading.
			if (mIsLoading) {
				cancel(true);
			} else {
				mIsLoading = true;
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HDCMobileService service = new HDCMobileService();
			try {
				// Reads mCurrentLocation, so this task must only start after a fix has been
				// stored.
				mCoursePaging = service.getNearbyCoursePaging(mCurrentLocation.getLatitude(),
						mCurrentLocation.getLongitude(), -1.0, true,
						10, mPageIndex, mKeyword);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Success means both the paging object and its course list exist. A thrown exception
			// leaves mCoursePaging null and gives false.
			return mCoursePaging != null
					&& mCoursePaging.getListCourse() != null;
		}

		public CoursePaging getCoursePaging() {
			return mCoursePaging;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			try {
				if (success && !isCancelled()) {
					CoursePaging coursePaging = getCoursePaging();
					mCourseList.addAll(coursePaging.getListCourse());
					mAdapter.notifyDataSetChanged();
					mPageNumber = coursePaging.getPageCount();
					// The footer is hidden on the last page or when a page comes back empty. For
					// example, with a page count of 2 and mPageIndex of 2 it hides, and mPageIndex
					// then becomes 3.
					if (mPageIndex == mPageNumber
							|| coursePaging.getListCourse().size() == 0) {
						mCourseListView.hideLoadingBottom();
					} else {
						mCourseListView.showLoadingBottom();
					}
					mPageIndex++;
				} else {
					GolfHCPCommon.showCustomToast(
							GolfHCPApplication.getContext(),
							getString(R.string.load_data_failed), true);
					mCourseListView.hideLoadingBottom();
				}
				// Evaluated after both success and failure, so a failed first load also shows the
				// no-nearby-course text.
				if(mCourseList.size() == 0){
					mNoData.setText(getString(R.string.no_nearby_course));
					mNoData.setVisibility(View.VISIBLE);
				}
				else{
					mNoData.setVisibility(View.GONE);
				}
				mIsLoading = false;
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(success);
		}
	}

	/**
	 * Lop dinh nghia adapter
	 * 
	 */
	private class CourseAdapter extends ArrayAdapter<Course> {
		public CourseAdapter(Context context, int resource, List<Course> list) {
			super(context, resource, list);
		}

		@Override
		public int getCount() {
			// Counts the shared mCourseList, the same list passed to the superclass, so appends
			// made by the task show after notifyDataSetChanged.
			return mCourseList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_nearby_course_list, null);
			}
			final Course course = getItem(position);
			TextView tvCourseName = (TextView) convertView
					.findViewById(R.id.course_name);
			tvCourseName.setText(Html.fromHtml(course.getCourseNameEN()));
			TextView tvCourseAdd = (TextView) convertView
					.findViewById(R.id.course_address);
			String courseAdd = "";
			// Builds "address, country" when both are present, otherwise whichever one exists,
			// otherwise an empty string. For example, " 12 Main St " and "Vietnam" give "12 Main
			// St, Vietnam".
			if (!GolfHCPCommon.isNullOrEmpty(course.getCountryName())) {
				if (!GolfHCPCommon.isNullOrEmpty(course.getAddress())) {
					courseAdd = course.getAddress().trim() + ", "
							+ course.getCountryName().trim();
				} else {
					courseAdd = course.getCountryName();
				}
			} else if (!GolfHCPCommon.isNullOrEmpty(course.getAddress())) {
				courseAdd = course.getAddress().trim();
			}
			tvCourseAdd.setText(Html.fromHtml(courseAdd));
			TextView courseAlias = (TextView) convertView.findViewById(R.id.course_alias);
			// The alias row appears only when the Vietnamese name is non-empty and Vietnamese is
			// the chosen language.
			if(course.getCourseNameVI() != null && course.getCourseNameVI().length() > 0 
					&& choosenLanguage == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()){
				courseAlias.setVisibility(View.VISIBLE);
				courseAlias.setText(course.getCourseNameVI());
			}
			else{
				courseAlias.setVisibility(View.GONE);
			}
			TextView distance = (TextView) convertView.findViewById(R.id.distance);
			distance.setText(getString(R.string.distance, course.getDistance()));
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Returns the launching intent with the course added, so any extras the caller
					// sent come back with the result.
					Intent intent = getIntent().putExtra("course infor", course);
			        setResult(Activity.RESULT_OK,intent);
			        finish();
				}
			});

			return convertView;
		}
	}
}
