/*
 * Shows the cached golfer's recent courses in a pull-to-refresh list. When a connection exists it
 * fetches them from HDCMobileService on a worker thread; otherwise it reads them from the local
 * GolfHCPDatabase. fragmentGettingStarted builds the views and fills lat/lng from the last known
 * location, and the remote query sends those coordinates. Both load paths copy results into
 * mRecentCourses and mDisplayedCourses, the list CourseAdapter draws, and toggle the empty-state
 * views. Tapping a row opens PlayGolfFragment when online or when the course is stored offline;
 * otherwise a dialog offers to reload from the database.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class RecentFragment extends BaseFragment {

	/**
	 * Listener handed in by the host through setiRecentTab; it may be null, so every use checks it
	 * first.
	 */
	public IRecentTab iRecentTab;

	// display courses
	private ListView mCourseList;
	private CourseAdapter mAdapter;
	/**
	 * Every course from the last load, before filtering; performSearch reads it but never changes
	 * it.
	 */
	private List<FavouriteCourse> mRecentCourses;
	/**
	 * Backing list held by mAdapter as this exact instance, so it is always cleared and refilled
	 * in place and followed by notifyDataSetChanged, never reassigned.
	 */
	private List<FavouriteCourse> mDisplayedCourses;

	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView mNoData;
	/**
	 * Coordinates sent with the remote query; they stay at 0,0 when there is no location
	 * permission and no cached fix.
	 */
	private double lat = 0;
	private double lng = 0;
	/**
	 * At most one offline-confirm dialog is referenced; it is cancelled before a new one is built
	 * and when the view or fragment is destroyed.
	 */
	private AlertDialog confirmLoadOffline;
	/**
	 * Mirrors the last value passed to setUserVisibleHint.
	 */
	public boolean isDisplay;
	/**
	 * Optional top progress bar owned by the host; when set, it is hidden after each remote load.
	 */
	private LinearLayout lnProgressTop;
	/**
	 * Request code that onActivityResult answers by reloading the list from the database.
	 */
	private static final int REQUEST_LOAD_OFFLINE = 1;
	/**
	 * Language preference captured in onCreate; CourseAdapter rereads the cache itself for each
	 * row.
	 */
	private int choosenLanguageCode;
    private LinearLayout lnNoRecentCourse;

	public static RecentFragment newInstance() {
		Bundle args = new Bundle();
		RecentFragment fragment = new RecentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setiRecentTab(IRecentTab iRecentTab) {
		this.iRecentTab = iRecentTab;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Hide soft keyboard
		GolfHCPCommon.hideSoftKeyboard(getActivity());
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.createSuper(savedInstanceState);
		choosenLanguageCode = GolfHCPCache.getInstance()
				.getPreference_ChoosenLanguage();
		// Not retained across configuration changes, so the lists and location are rebuilt with
		// each new instance.
		setRetainInstance(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isDisplay = isVisibleToUser;
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			// The lists are created first because the refresh listener and the adapter set up
			// below both use them.
			mRecentCourses = new ArrayList<FavouriteCourse>();
			mDisplayedCourses = new ArrayList<FavouriteCourse>();
            lnNoRecentCourse = (LinearLayout) view.findViewById(R.id.lnNoRecentCourse);
			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeLayout);
			swipeRefreshLayout.setRefreshing(false);
			// A pull repeats the online/offline choice made in onViewCreated; the offline branch
			// stops the spinner at once, while the online branch leaves that to the worker's UI
			// callback.
			swipeRefreshLayout.setOnRefreshListener(() -> {
				try {
					if (GolfHCPCommon.checkConnection(getActivity())) {
						GetRecentCourseAsync1 getRecentCourseAsync = new GetRecentCourseAsync1();
						getRecentCourseAsync.start();
					} else {
						GolfHCPCommon.showCustomToast(
								GolfHCPApplication.getContext(),
								getString(R.string.offline_data),
								true);
						loadCoursesFromDB();
						swipeRefreshLayout.setRefreshing(false);
					}
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			});

			// Fills lat/lng synchronously from cached fixes, so any load started after this call
			// sends them.
			getCurrentLocation();
			mNoData = (TextView) view.findViewById(R.id.no_recent_courses);
			mAdapter = new CourseAdapter(getActivity(),
					android.R.layout.simple_list_item_1, mDisplayedCourses);
			mCourseList = (ListView) view.findViewById(R.id.recent_course_list);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = inflater.inflate(
					R.layout.item_footer_padding_white, null, false);
			// The padding footer is added before setAdapter and is not part of mDisplayedCourses.
			mCourseList.addFooterView(footerView);
			mCourseList.setAdapter(mAdapter);
 		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// The first load uses swipeRefreshLayout and the lists created in
			// fragmentGettingStarted, so those must already exist.
			if (GolfHCPCommon.checkConnection(getActivity())) {
				GetRecentCourseAsync1 getRecentCourseAsync = new GetRecentCourseAsync1();
				getRecentCourseAsync.start();
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
						getString(R.string.offline_data), true);
				loadCoursesFromDB();
				swipeRefreshLayout.setRefreshing(false);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * 
	 * Description: perform search/filter for list of courses
	 * 
	 */
	private void performSearch(CharSequence cha) {
		// Rebuilds mDisplayedCourses from mRecentCourses with a case-insensitive substring test on
		// address, both names, city and state, skipping null fields. For example, the query "ha"
		// keeps a course whose city is "Hanoi". An empty query keeps every course that has at
		// least one of those five fields non-null.
		GolfHCPCommon.hideSoftKeyboard(getActivity());
		mDisplayedCourses.clear();
		mAdapter.notifyDataSetChanged();
		for (FavouriteCourse course : mRecentCourses) {
			if ((course.getAddress() != null && course.getAddress()
					.toLowerCase().contains(cha.toString().toLowerCase()))
					|| (course.getCourseNameEN() != null && course
							.getCourseNameEN().toLowerCase()
							.contains(cha.toString().toLowerCase()))
					|| (course.getCourseNameVI() != null && course
							.getCourseNameVI().toLowerCase()
							.contains(cha.toString().toLowerCase()))
					|| (course.getCity() != null && course.getCity()
							.toLowerCase().contains(cha.toString().toLowerCase()))
					|| (course.getState() != null && course.getState()
							.toLowerCase().contains(cha.toString().toLowerCase()))) {
				mDisplayedCourses.add(course);
				
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	// Class for AsycnTask getting Courses

	private class GetRecentCourseAsync extends AsyncTask<Void, Void, Boolean> {

		List<FavouriteCourse> mListCourses;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			HDCMobileService service = new HDCMobileService();
			try {
				mListCourses = service.getFavouriteCourse(lat, lng);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

			// A service exception leaves mListCourses null, so the result is false and the lists
			// stay as they were.
			return mListCourses != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// The lists change only when the fetch succeeded and the task was not cancelled;
				// the spinner and progress bar are stopped either way.
				if (result && !isCancelled()) {
					if (mListCourses == null || mListCourses.size() == 0) {
						if (iRecentTab != null && isDisplay) {
						}
						lnNoRecentCourse.setVisibility(View.VISIBLE);
					}
					else{
						lnNoRecentCourse.setVisibility(View.GONE);
						mRecentCourses.clear();
						mDisplayedCourses.clear();
						mRecentCourses.addAll(mListCourses);
						mDisplayedCourses.addAll(mRecentCourses);
					}
					mAdapter.notifyDataSetChanged();
					// An empty result leaves mRecentCourses holding its previous contents, so the
					// no-data views appear only if nothing had been loaded before either.
					if (mRecentCourses.size() == 0){
						mNoData.setVisibility(View.VISIBLE);
						lnNoRecentCourse.setVisibility(View.VISIBLE);
					}
				}
				swipeRefreshLayout.setRefreshing(false);
				if (lnProgressTop != null) {
					lnProgressTop.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}


	/**
	 * Plain-thread remote load used by onViewCreated and pull-to-refresh. The network call runs on
	 * this thread, and all list and view updates are posted to the UI thread, because views and
	 * the adapter's list must only change there.
	 */
	private class GetRecentCourseAsync1 extends Thread {
		@Override
		public void run() {
			super.run();

			HDCMobileService service = new HDCMobileService();
			try {
				List<FavouriteCourse> mListCourses = service.getFavouriteCourse(lat, lng);
				// If the service throws, this block is never posted, so neither the lists nor the
				// refresh indicator change.
				getActivity().runOnUiThread(() -> {
					try {
						// A null list leaves everything untouched; an empty one only shows
						// lnNoRecentCourse and keeps the older courses.
						if(mListCourses != null) {
							if (mListCourses.size() == 0) {
								if (iRecentTab != null && isDisplay) {
								}
								lnNoRecentCourse.setVisibility(View.VISIBLE);
							} else {
								lnNoRecentCourse.setVisibility(View.GONE);
								mRecentCourses.clear();
								mDisplayedCourses.clear();
								mRecentCourses.addAll(mListCourses);
								mDisplayedCourses.addAll(mRecentCourses);
							}
							mAdapter.notifyDataSetChanged();
							if (mRecentCourses.size() == 0) {
								mNoData.setVisibility(View.VISIBLE);
								lnNoRecentCourse.setVisibility(View.VISIBLE);
							}
						}
						swipeRefreshLayout.setRefreshing(false);
						if (lnProgressTop != null) {
							lnProgressTop.setVisibility(View.GONE);
						}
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
	 * The host hands in its progress bar; null is allowed because both load paths check it.
	 */
	public void setProgress(LinearLayout lnProgressTop) {
		this.lnProgressTop = lnProgressTop;

	}

	/**
	 * Is Enable location
	 * 
	 * @return true if the fine location permission is granted
	 */

	private boolean isEnableLocation() {
		// Only fine location counts here, whereas getCurrentLocation also accepts coarse, so with
		// coarse permission alone distances stay hidden even though lat/lng are set.
		return ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Draws each FavouriteCourse and wires its name area to open the course; it uses the
	 * fragment's activity, resources and dialog field directly.
	 */
	private class CourseAdapter extends ArrayAdapter<FavouriteCourse> {

		public CourseAdapter(Context context, int resource,
				List<FavouriteCourse> courseList) {
			super(context, resource, courseList);
		}

		@Override
		public View getView(int pos, final View view, ViewGroup group) {
			// Recycled rows are reused as they come, and every field below is set in both branches
			// so no value carries over from a previous course.
			View view2 = view;
			if (view2 == null) {
				LayoutInflater inf = getActivity().getLayoutInflater();
				view2 = inf.inflate(R.layout.item_recent_course_list, null);
			}

			final FavouriteCourse course = this.getItem(pos);
			final ImageView mIvGPS = (ImageView) view2
					.findViewById(R.id.ivGps);
			final TextView mTvCourseAddress = (TextView) view2
					.findViewById(R.id.courseAddress);
			LinearLayout lnDistance = (LinearLayout) view2
					.findViewById(R.id.lnDistance);
			SelectableRoundedImageView llAvatar = (SelectableRoundedImageView) view2
					.findViewById(R.id.ivAvatar);
			TextView txtDistance = (TextView) view2
					.findViewById(R.id.tvDistance);
			LinearLayout lnName = (LinearLayout) view2
					.findViewById(R.id.lnName);

			// Set course name
			if (course.getCourseNameVI() != null
					&& course.getCourseNameVI().length() > 0
					&& GolfHCPCache.getInstance()
							.getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE
							.getValue())
				((TextView) view2.findViewById(R.id.course_name))
						.setText(course.getCourseNameVI());
			else
				((TextView) view2.findViewById(R.id.course_name))
						.setText(course.getCourseNameEN());
			// Set distance to the course


			if(isEnableLocation() && course.getDistance()!=null) {
				txtDistance.setVisibility(View.VISIBLE);
				if(course.getDistance()<1)
					txtDistance.setText("1 km");
				else
					txtDistance.setText(GolfHCPCommon.roundDoubleDistance(
							course.getDistance()) + " km");
			} else {
				txtDistance.setVisibility(View.GONE);
			}

			// Set avatar
			if (course.getImageNames() != null
					&& !course.getImageNames().isEmpty()) {
				// The URL is built from the first image name, size 18 and the course ID; the
				// placeholder shows until the bitmap arrives.
				Glide.with(getContext())
						.load(GolfHCPCommon.getUrlImageCourse(course
								.getImageNames().get(0), 18,
								course.getCourseID()))
						.asBitmap()
						.placeholder(R.drawable.ic_image_defaut)
						.into(llAvatar);
			} else {
				// Clearing cancels any pending Glide request on a recycled view before the default
				// image is set, so an earlier course's image cannot land later.
				Glide.clear(llAvatar);
				llAvatar.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_image_defaut));
			}

			if (!TextUtils.isEmpty(course.getShortAddress())) {
				mTvCourseAddress.setText(course.getShortAddress());
			} else {
				mTvCourseAddress.setText(course.getCountryName());
			}

			if (course.getSupportGPS() != null && course.getSupportGPS()) {
				mIvGPS.setVisibility(View.VISIBLE);
			} else {
				mIvGPS.setVisibility(View.GONE);
			}


			// The listener is replaced on every bind so it captures this row's course.
			lnName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (GolfHCPCommon
								.checkConnection(getActivity())) {
							pushFragment(PlayGolfFragment
									.newInstance(course));

						} else {
							// Offline, the course opens only if the database holds it for the
							// cached golfer ID; otherwise the confirm dialog below is shown.
							GolfHCPDatabase db = new GolfHCPDatabase(
									getActivity());
							String golferID = GolfHCPCache.getInstance()
									.getPreferences_Golfer().getGolferID();
							if (db.OfflineCourseExist(
									course.getCourseID(), golferID))
								pushFragment(PlayGolfFragment
										.newInstance(course));
							else {
								try {
									// Any earlier dialog is cancelled so only one is referenced
									// and shown at a time.
									if (confirmLoadOffline != null)
										confirmLoadOffline.cancel();
									confirmLoadOffline = new AlertDialog.Builder(
											getActivity())
											.setTitle(
													Html.fromHtml("<font color=\"#33b5e5\">"
															+ getString(R.string.recent_course_no_connection_title)
															+ "</font>"))
											.setMessage(
													getString(R.string.recent_course_no_connection_message))
											.setNegativeButton(
													android.R.string.cancel,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface arg0,
																int arg1) {

														}
													})
											.setPositiveButton(
													android.R.string.ok,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface arg0,
																int arg1) {
															// OK reloads the recent list from the database
															// instead of opening the course.
															loadCoursesFromDB();
															mAdapter.notifyDataSetChanged();
														}

													}).create();
									confirmLoadOffline.show();
								} catch (Exception e) {
									GolfHCPCommon.handleException(e);
								}
							}
						}
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			return view2;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the dialog from outliving the fragment.
		if (confirmLoadOffline != null)
			confirmLoadOffline.cancel();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling here keeps the dialog from outliving the view it was shown over.
		if (confirmLoadOffline != null)
			confirmLoadOffline.cancel();

	}

	/**
	 * Replaces mRecentCourses with the database's recent courses for the cached golfer. An empty
	 * result leaves mDisplayedCourses as it is and shows the empty-state views only if that list
	 * is also empty. A non-empty result is copied into mDisplayedCourses and the adapter is
	 * refreshed.
	 */
	private void loadCoursesFromDB() {

		GolfHCPDatabase db = new GolfHCPDatabase(
				GolfHCPApplication.getContext());
		try {
			// The list is cleared before the query, so a failing query leaves it empty while
			// mDisplayedCourses still shows the old rows.
			mRecentCourses.clear();
			List<FavouriteCourse> courseList = db.getRecentCourses(GolfHCPCache
					.getInstance().getPreferences_Golfer().getGolferID());

			mRecentCourses.addAll(courseList);
			if (mRecentCourses.size() == 0) {
				if (mDisplayedCourses != null && !mDisplayedCourses.isEmpty()) {
					// Hide the empty-state views
					mNoData.setVisibility(View.GONE);
					lnNoRecentCourse.setVisibility(View.GONE);
				} else {
					// Show the empty-state views
					mNoData.setVisibility(View.VISIBLE);
					lnNoRecentCourse.setVisibility(View.VISIBLE);
				}
			} else {
				mDisplayedCourses.clear();
				mDisplayedCourses.addAll(mRecentCourses);

				// update adjacent layout visibility

				if (mRecentCourses != null && !mRecentCourses.isEmpty()) {
					lnNoRecentCourse.setVisibility(View.GONE);
				} else {
					lnNoRecentCourse.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results return before the superclass call is reached.
		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == REQUEST_LOAD_OFFLINE) {
			loadCoursesFromDB();
			mAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Public listener a host can attach to a back button; it forwards to mActivity.onBackPressed.
	 */
	public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Go back
			mActivity.onBackPressed();
		}

	};

	/**
	 * 
	 * Description: Load current location of the user
	 * 
	 */

	private void getCurrentLocation() {
		try {
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);
			// Returns without touching lat/lng unless fine or coarse permission is granted; no
			// permission is requested here.
			if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Cached fixes are tried in the order GPS, network, passive, and the first non-null
			// one is used. No new fix is requested, so lat/lng may stay at 0 or be stale.
			Location lastKnownLocationGPS = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (lastKnownLocationGPS != null) {
				updateMyLocation(lastKnownLocationGPS);
			} else {
				Location loc = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (loc != null)
					updateMyLocation(loc);
				else {
					loc = locationManager
							.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
					if (loc != null)
						updateMyLocation(loc);

				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void updateMyLocation(Location location) {
		try {
			lat = location.getLatitude();
			lng = location.getLongitude();

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Implemented by the host and handed in through setiRecentTab.
	 */
	public interface IRecentTab {
		public abstract void autoLoadMapFragment();

	}

	@Override
	public int getFragmentID() {

		return R.layout.fragment_recent;
	}

}
