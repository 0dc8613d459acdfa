/*
 * Shows golf courses near a chosen center point on a Google map and in a list below it. The map
 * loads first, and its ready callback builds a location-services client. When that client
 * connects, it reads the last known position and requests periodic updates. The first update, the
 * my-location button, a place picked in the autocomplete screen, the reload button or a radius
 * change each set the static center mLatLng and start a fetch. The fetch runs on a background
 * thread and posts its results back to the UI thread, where they fill the adapter and a snapshot
 * list that later map taps restore. The client connects on resume and disconnects on pause. The
 * progress views, status text and load-more button share the visibility rules below.
 */
package vn.com.cyretro.viewcontroller.golf.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.adapter.CourseDetailAdapterV2;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.BottomSheetBehaviorGoogleMapsLike;
import vn.com.cyretro.control.ClusterInfoWindowDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.LeadMapPagingParam;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

/**
 * Map-and-list screen for nearby courses. It receives places from the autocomplete flow and
 * bottom-sheet changes from the adapter, though the bottom-sheet callback does nothing here.
 */
public class MapFragmentV3 extends BaseFragmentV2 implements PlaceSelectionListener, CourseDetailAdapterV2.OnChangeStateBottomSheetListener {


    /**
     * Center point that searches are made around. Because it is static, it is shared by every
     * instance and outlives a single fragment, so a new instance starts with the previous center.
     * The code treats null as "no center yet" when choosing between search, my-location and fetch.
     */
    public static LatLng mLatLng;
    /**
     * Device position from the last known location or the latest update. It is the origin for the
     * distance text in info windows and for the 3000 filter applied outside VIEW mode.
     */
    public static LatLng mMyLatLng;
    /**
     * Request code passed to startActivityForResult for the autocomplete screen, and matched again
     * in onActivityResult to read the chosen place.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1002;
    private static final int LOCATION_SERVICE_ENABLE = 1001;
    private String address;
    /**
     * In VIEW mode the search bar and reload button are shown, the my-location icon is hidden, and
     * fetched courses are listed without the distance filter.
     */
    MISAEntityState misaEntityState;
    private SwipeRefreshLayout mSwipeLayout;
    private SupportMapFragment mapFragment;
    private CourseDetailAdapterV2 mAdapter;
    /**
     * Snapshot of the adapter's data, refreshed by every notifyData call made with notifyAll
     * false. reloadCurrentData copies it back after a marker or the course panel closes.
     */
    private List<Course> currentListPotential;
    /**
     * Count passed as countAll to the last snapshotting notifyData call; reloadCurrentData passes
     * it through again.
     */
    private int currentTotal;
    private RecyclerView rcvData;
    private ProgressBar progressBarBottom;
    private LinearLayout lnProgressTop, lnNoData;
    private ImageView imgIconNoData, ivLocation, ivMyLocation;
    AppBarLayout apSearch;
    private View bottomSheet;
    private TextView tvContentNoData, tvTryAgain, tvCourseTee, tvDirection;
    private TextView tvPotentialName, tvPhoneNumberContact, tvAddress;
    private ImageButton btnMyLocation;
    private LinearLayout lnTel, lnPotentialInfo, lnAddress, lnTabSearch;
    private TextView etSearch;
    private CardView cvChooseOnMap;
    private TextView tvChooseOnMap;
    private CoordinatorLayout coordinatorlayout;
    private ImageView imgClearTextSearch;
    private TextView tvGoogleConnect, cvReload;
    private TextView tvStartRadius, tvRadius;
    private SeekBar seekBarRadius;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mGoogleMap;
    /**
     * mNotMoveCameraMap starts false, and only the first location update recenters the map and
     * starts a fetch. After that it stays true for the life of this instance, so later updates
     * only move the device marker.
     */
    private boolean mNotCloseMarkerInfo, mNotMoveCameraMap;
    private Marker mCurrentLocationMarker;
    private Circle mCircle;
    private CardView cvLoadMore;
    /**
     * Paging and query parameters. They are created lazily by the first fetch, which is why the
     * radius listener cannot compare radii before then.
     */
    private LeadMapPagingParam mParam = null;
    /**
     * Radii in meters, the unit Google Maps circles use. mStartRadius 100 is shown as 0.1 km at
     * the start of the bar, and the default search circle of 10000 is 10 km.
     */
    private double mStartRadius = 100.00, mCurrentRadius = 10000.0;
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    /**
     * A non-null mMarkerClusterFocus makes the info window code parse the marker title as a JSON
     * list of courses rather than a single course.
     */
    private Marker mMarkerClusterFocus = null, mMarkerFocus = null;
    /**
     * Pixel width given to every custom info window, computed once in onViewCreated.
     */
    private int mWidthMarkerInfo = 0;
    private CardView cvRadius;
    /**
     * moveCameraMap sets this to true, and the camera-move-start listener clears it as soon as any
     * camera move begins.
     */
    private boolean mNotCollapseBottomSheet = true;
    /**
     * Guards load-more against repeated taps. The load-more listener sets it to false; it becomes
     * true again in initView and when paging reports page -1.
     */
    private boolean enableClick;
    private boolean hasLoadOnce;

    /**
     * showButtonLoadMore reveals the button only while this is true and the status text is hidden.
     * Every fetch clears it before starting.
     */
    private boolean mIsShowButtonLoadMore;

    /**
     * Factory. selectedCourse and misaEntityState are assigned straight to fields, and the
     * arguments Bundle stays empty.
     */
    public static MapFragmentV3 newInstance(Course selectedCourse, MISAEntityState misaEntityState) {
        Bundle args = new Bundle();
        MapFragmentV3 fragment = new MapFragmentV3();
        fragment.selectedCourse = selectedCourse;
        fragment.misaEntityState = misaEntityState;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Course handed to the list adapter when the RecyclerView is set up.
     */
    Course selectedCourse;

    @Override
    protected void initView(View rootView) {
        try {
            enableClick = true;
            currentListPotential = new ArrayList<>();
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
            hasLoadOnce = true;
            mapFragment.getMapAsync(mapReadyHandler);
            cvLoadMore = rootView.findViewById(R.id.cvLoadMore);
            cvReload = rootView.findViewById(R.id.cvReload);
            tvDirection = rootView.findViewById(R.id.tvDirection);
            lnAddress = rootView.findViewById(R.id.lnAddress);
            tvCourseTee = rootView.findViewById(R.id.tvCourseTee);
            tvGoogleConnect = rootView.findViewById(R.id.tvGoogleConnect);
            btnMyLocation = rootView.findViewById(R.id.btnMyLocation);
            etSearch = rootView.findViewById(R.id.etSearch);
            imgClearTextSearch = rootView.findViewById(R.id.imgClearTextSearch);
            cvRadius = rootView.findViewById(R.id.cvRadius);
            tvRadius = rootView.findViewById(R.id.tvRadius);
            tvStartRadius = rootView.findViewById(R.id.tvStartRadius);
            seekBarRadius = rootView.findViewById(R.id.seekBarRadius);
            rcvData = rootView.findViewById(R.id.rcvData);
            progressBarBottom = rootView.findViewById(R.id.progressBarBottom);
            lnProgressTop = rootView.findViewById(R.id.lnProgressTop);
            lnNoData = rootView.findViewById(R.id.lnNoData);
            imgIconNoData = rootView.findViewById(R.id.imgIconNoData);
            tvContentNoData = rootView.findViewById(R.id.tvContentNoData);
            tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
            lnTel = rootView.findViewById(R.id.lnTel);
            lnPotentialInfo = rootView.findViewById(R.id.lnPotentialInfo);
            tvPotentialName = rootView.findViewById(R.id.tvCourseName);
            tvAddress = rootView.findViewById(R.id.tvAddress);
            ivMyLocation = rootView.findViewById(R.id.ivMyLocation);
            tvPhoneNumberContact = rootView.findViewById(R.id.tvPhoneNumberContact);
            initRecyclerView();
            tvTryAgain.setOnClickListener(tryAgainListener);
            etSearch.clearFocus();
            etSearch.setOnClickListener(onTouchListener);
            etSearch.addTextChangedListener(searchTextWatcherListener);
            btnMyLocation.setOnClickListener(btnMyLocationHandler);
            ivMyLocation.setOnClickListener(btnMyLocationHandler);
            seekBarRadius.setOnSeekBarChangeListener(seekBarRadiusListener);
            cvLoadMore.setOnClickListener(loadMoreListener);
            cvReload.setOnClickListener(reLoadListener);
            imgClearTextSearch.setOnClickListener(clearTextSearchListener);
            apSearch = rootView.findViewById(R.id.apSearch);
            cvChooseOnMap = rootView.findViewById(R.id.cvChooseOnMap);
            tvChooseOnMap = rootView.findViewById(R.id.tvChooseOnMap);
            ivLocation = rootView.findViewById(R.id.ivLocation);
            tvChooseOnMap.setOnClickListener(chooseOnMapListener);
            coordinatorlayout = rootView.findViewById(R.id.coordinatorlayout);
            mSwipeLayout = rootView.findViewById(R.id.mSwipeLayout);

            // With fine location already granted, the first load starts at once through
            // callServicePermision. Without it, the no-data panel stays visible until a permission
            // result arrives.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lnNoData.setVisibility(View.GONE);
                callServicePermision();
            } else {
                lnNoData.setVisibility(View.VISIBLE);
            }
            // Pull-to-refresh only stops the spinner; it does not fetch again.
            mSwipeLayout.setOnRefreshListener(() -> {
                try {
                    mSwipeLayout.setRefreshing(false);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            // On Android, setting a click listener, even a null one, makes a view clickable. Taps
            // on empty parts of the layout are therefore consumed here instead of reaching views
            // beneath.
            coordinatorlayout.setOnClickListener(null);
            rootView.setOnClickListener(null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * True only for fine location; a user who granted coarse location alone gets false.
     */
    private boolean isEnableLocation() {
        int fineLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        return fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Start-of-range label: 100 / 1000 gives 0.1, formatted by getStringFromDouble.
            tvStartRadius.setText(MISACommon.getStringFromDouble(mStartRadius / 1000));
            // Caps the info window at the smaller of the dimension resource and 80% of the screen
            // width. For example, a 1080 px screen gives 864, so a 600 px dimension wins.
            mWidthMarkerInfo = (int) Math.min(
                    getResources().getDimensionPixelSize(R.dimen.max_width_info_window_marker), GolfHCPCommon.getScreenWidth(getActivity()) * 0.8);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initRecyclerView() {
        try {
            // The adapter is built with selectedCourse and reports bottom-sheet changes back to
            // this fragment.
            mAdapter = new CourseDetailAdapterV2(selectedCourse, getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(mAdapter);
            mAdapter.setOnChangeStateBottomSheetListener(this);
            // With no item animator, the range inserts made by notifyData appear without
            // animation.
            rcvData.setItemAnimator(null);
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // GoogleMapUtil interprets the result, and its callback reconnects the location client
            // so onConnected can request updates.
            GoogleMapUtil.executeRequestLocationPermissionsResult((AppCompatActivity) getActivity(), mGoogleMapUtil, requestCode, grantResults, new GoogleMapUtil.ICallback() {
                @Override
                public void onCallback() {
                    try {
                        googleApiConnect();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // Independently of that callback, a grant of the first requested permission starts the
            // first load. Only grantResults[0] is checked.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServicePermision();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void callServicePermision() {
        // Picks how to start. Search text with no center runs the text search. No center at all
        // simulates a tap on the my-location button. An existing center fetches page 1 directly.
        try {
            // nếu vi trí rỗng và chọn tìm kiếm
            showProgressTop();
            if (mLatLng == null && !MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                executeSearchPlace();
            } else {
                // Nếu vị trị vẫn rỗng
                if (mLatLng == null) {
                    btnMyLocation.callOnClick();
                } else {
                    // get data
                    callServiceGetPotentialPaging(false, false);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {
        // VIEW mode shows the search bar and reload button and hides the floating my-location
        // icon; other states do the opposite.
        apSearch.setVisibility(misaEntityState == MISAEntityState.VIEW ? View.VISIBLE : View.GONE);
        ivMyLocation.setVisibility(misaEntityState == MISAEntityState.VIEW ? View.GONE : View.VISIBLE);
        cvReload.setVisibility(misaEntityState == MISAEntityState.VIEW ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            // googleApiConnect only reconnects a client that already exists. The first connection
            // is made in buildGoogleApiClient once the map is ready.
            googleApiConnect();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Disconnecting while paused means no location updates arrive until onResume connects
            // again.
            googleApiDisconnect();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public MapFragmentV3() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_map;
    }

    @Override
    public void onPlaceSelected(Place place) {
        // Same steps as the autocomplete branch of onActivityResult. The place becomes the center,
        // the camera moves, the marker and circle are redrawn, and page 1 is fetched.
        Log.i("TEsst", "Place Selected: " + place.getName());
        mLatLng = place.getLatLng();
        moveCameraMap(place.getLatLng());
        addCurrentLocation(mLatLng, true);
        callServiceGetPotentialPaging(false, true);
    }

    @Override
    public void changeStateBottomSheetListener() {

    }

    /**
     * Errors from place selection are ignored.
     */
    @Override
    public void onError(Status status) {

    }

    BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback bottomSheetListener = new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only logs. The integers are mapped to state names for the log text alone, and any
            // other value, including 2, is logged as settling.
            switch (newState) {
                case 1:
                    Log.d("bottomsheet-", "STATE_DRAGGING");
                    break;
                case 3:
                    Log.d("bottomsheet-", "STATE_ANCHOR_POINT");
                    break;
                case 4:
                    Log.d("bottomsheet-", "STATE_EXPANDED");
                    break;
                case 5:
                    Log.d("bottomsheet-", "STATE_COLLAPSED");
                    break;
                case 6:
                    Log.d("bottomsheet-", "STATE_HIDDEN");
                    break;
                default:
                    Log.d("bottomsheet-", "STATE_SETTLING");
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Background fetch. It reads the coordinates that callServiceGetPotentialPaging stored in
     * mParam just before start(), so those must be set first.
     */
    private class GetNearbyCourseListAsyncTask1 extends Thread {
        private List<Course> listCourse1;

        @Override
        public void run() {
            super.run();
            // Success means only that the service returned a non-null list; an empty list still
            // counts.
            boolean success = false;
            try {
                HDCRegister service = new HDCRegister();
                // The inner catch keeps a service exception from skipping the UI step; success
                // simply stays false.
                try {
                    listCourse1 = service.getNearestCourse(mParam.getLatitude(), mParam.getLongitude());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                if (listCourse1 != null)
                    success = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // If the fragment has lost its activity, the result is dropped and no UI update is
            // posted.
            if (getActivity() != null) {
                boolean finalSuccess = success;
                getActivity().runOnUiThread(() -> {
                    try {
                        List<Course> listCourse = listCourse1;
                        // Views are touched only while the fragment is attached; hiddenProgress
                        // still runs either way.
                        if (isAdded()) {
                            // On success the adapter is emptied before startRange is read, so
                            // startRange is 0 and notifyData takes the full-refresh path. For
                            // example, 5 old items are cleared, 4 new ones are added, and
                            // notifyDataSetChanged runs.
                            if (finalSuccess) {
                                enableButtonLoadMore(true);
                                hiddenProgress();
                                showButtonLoadMore();
                                mAdapter.setData(new ArrayList<>());
                                moveCameraMap(mLatLng);
                            }
                            // listCourse is the same reference as listCourse1; both checks require
                            // a non-empty result.
                            if (listCourse != null && listCourse1 != null && listCourse1.size() > 0) {
                                final int startRange = mAdapter.getItemCount();

                                // Outside VIEW mode only courses at most 3000 from mMyLatLng, as
                                // measured by GolfHCPCommon.farFrom, are listed. Of 8 returned
                                // courses with 3 inside that distance, the adapter gets 3 and
                                // currentTotal becomes 3.
                                if (misaEntityState != MISAEntityState.VIEW) {
                                    List<Course> list = new ArrayList<Course>();
                                    for (Course course : listCourse) {
                                        LatLng latLng = new LatLng(course.getLatitude(), course.getLongtitude());
                                        if (GolfHCPCommon.farFrom(mMyLatLng, latLng) <= 3000) {
                                            list.add(course);
                                        }
                                    }
                                    mAdapter.addAll(list);
                                    notifyData(startRange, list.size(), list.size(), false);
                                } else {
                                    mAdapter.addAll(listCourse);
                                    notifyData(startRange, listCourse.size(), listCourse.size(), false);
                                }
                            } else {
                                // Empty or failed result. When the call failed, the adapter is not
                                // cleared first, so earlier items stay listed; the no-data panel
                                // appears only when the adapter holds nothing.
                                notifyData(0, 0, 0, false);
                            }
                        }
                        hiddenProgress();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        hiddenProgress();
                    }
                });
            }
        }
    }


    /**
     * Load best course in system
     *
     * @param isLoadMore     true if use click load more
     * @param isSearchNewPos the call service get potential paging
     */
    public void callServiceGetPotentialPaging(boolean isLoadMore, boolean isSearchNewPos) {
        // Starts a fetch. It checks connectivity, creates mParam on first use, resets paging
        // unless loading more, copies the center into mParam, shows progress and starts the worker
        // thread. If mLatLng is null, reading it throws, and the catch below re-enables the
        // load-more button without starting anything.
        try {
            if (MISACommon.checkConnection(getContext())) {
                if (mParam == null)
                    initParam();

                // Any non-load-more call restarts paging, so a new center, radius or reload always
                // begins at page 1 with an empty token.
                if (!isLoadMore) {
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                }

                // Page -1 means paging has ended. A load-more request returns here and re-enables
                // taps without fetching.
                if (mParam.getPage() == -1 && isLoadMore) {
                    enableClick = true;
                    return;
                }

                this.mIsShowButtonLoadMore = false;

                mParam.setLatitude(mLatLng.latitude);
                mParam.setLongitude(mLatLng.longitude);

                showProgress(isLoadMore);
                // The Try again button keeps whether this was a load-more request, so its listener
                // can repeat the same kind of call.
                tvTryAgain.setTag(isLoadMore);

                // Connectivity is checked a second time through GolfHCPCommon before the thread
                // starts; failure only clears the progress views.
                if (GolfHCPCommon.checkConnection(getContext())) {
                    try {
                        // Every call starts a new thread and none is cancelled. If two are in
                        // flight, the one that finishes last decides the list.
                        new GetNearbyCourseListAsyncTask1().start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    hiddenProgress();
                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                hiddenProgress();
            }
        } catch (Exception e) {
            enableButtonLoadMore(true);
            MISACommon.handleException(e);
        }
    }


    /**
     * Resets paging to page 1 with 20 items per page and an empty token. It copies the current
     * radius and sets a fixed front-end version string.
     */
    private void initParam() {
        try {
            if (mParam == null)
                mParam = new LeadMapPagingParam();
            mParam.setPage(1);
            mParam.setPageSize(20);
            mParam.setFEVersion("0.12.0.1000");
            mParam.setRadius(mCurrentRadius);
            mParam.setTokenPage("");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posted to the UI thread. notifyAll refreshes everything and skips the snapshot. Otherwise an
     * empty adapter shows the no-data panel with Try again, startRange of 0 or less refreshes
     * everything, and a positive startRange inserts totalItem rows at that index. For example, 20
     * existing rows and 5 new ones give notifyItemRangeInserted(20, 5).
     */
    private void notifyData(final int startRange, final int totalItem, final int countAll, final boolean notifyAll) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        // The no-data panel is hidden first, so it stays visible only when the
                        // empty-adapter branch shows it again.
                        lnNoData.setVisibility(View.GONE);
                        if (notifyAll) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (mAdapter.getItemCount() > 0) {
                                if (startRange <= 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.notifyItemRangeInserted(startRange, totalItem);
                                }
                            } else {
                                lnNoData.setVisibility(View.VISIBLE);
                                imgIconNoData.setImageResource(R.drawable.ic_no_data);
                                tvContentNoData.setText(getString(R.string.content_map_potential_no_data));
                                tvTryAgain.setVisibility(View.VISIBLE);
                            }
                            // The snapshot and total are updated only on the non-notifyAll path;
                            // reloadCurrentData depends on them.
                            currentListPotential.clear();
                            currentListPotential.addAll(mAdapter.getData());
                            currentTotal = countAll;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Load-more shows the small bottom spinner and dims the button. A fresh search shows the top
     * panel plus the loading status text, which also hides the load-more button.
     */
    private void showProgress(boolean isLoadMore) {
        try {
            if (isLoadMore) {
                enableButtonLoadMore(false);
                showProgressBottom();
            } else {
                showProgressTop();
                showGoogleStatus(getString(R.string.content_map_loading));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void enableButtonLoadMore(boolean b) {
        try {
            if (b) {
                cvLoadMore.setClickable(true);
                cvLoadMore.setAlpha(1);
            } else {
                cvLoadMore.setClickable(false);
                // A disabled button stays visible at half opacity and ignores taps.
                cvLoadMore.setAlpha((float) 0.5);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Show progress circle on top
     */
    private void showProgressTop() {
        try {
            lnProgressTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Show progress circle on bottom
     */
    private void showProgressBottom() {
        try {
            progressBarBottom.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * hiden progress circle
     */
    private void hiddenProgress() {
        // Clears both spinners and the status text. Hiding the status may re-show load-more,
        // subject to showButtonLoadMore's rules.
        try {
            progressBarBottom.setVisibility(View.GONE);
            lnProgressTop.setVisibility(View.GONE);
            hiddenGoogleStatus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * build google api client
     */
    private synchronized void buildGoogleApiClient() {
        // Called only from onMapReady, so mGoogleMap is set before onConnected uses it. Each call
        // builds a new client with the location API and connects it immediately.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(connectCallbackHandler)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private GoogleApiClient.ConnectionCallbacks connectCallbackHandler = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            try {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (!mGoogleMapUtil.mIsShowDialogConfirm) {
                            mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {
                                @Override
                                public void onCallback() {
                                    try {
                                        showDialogCheckGPS();
                                        // Create the LocationRequest object
                                        LocationRequest mLocationRequest = new LocationRequest();
                                        // Updates every 60 s with no-power priority. In the fused
                                        // location API that priority delivers only locations that
                                        // other clients have already caused to be computed.
                                        mLocationRequest.setInterval(60 * 1000);
                                        mLocationRequest.setFastestInterval(60 * 1000);
                                        mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
                                        // setMyLocationEnabled and requestLocationUpdates throw a
                                        // SecurityException without location permission, so the
                                        // method returns when neither fine nor coarse location is
                                        // granted.
                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }

                                        mGoogleMap.setMyLocationEnabled(true);
                                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
                                        // get current location
                                        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        if (mLastLocation != null) {
                                            // An existing center, for example one picked through
                                            // search, is kept. Only an empty center takes the
                                            // device position, while mMyLatLng is always updated.
                                            if (mLatLng == null) {
                                                mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                            }
                                            mMyLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                            // Passing null content leaves the stored address null.
                                            updateCurrentAddress(mLatLng, null);
                                        }
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    /**
     * Connection failures are ignored; the client is retried only through googleApiConnect on
     * resume or a permission result.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        }
    };

    private OnMapReadyCallback mapReadyHandler = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            try {
                // The map toolbar and the built-in my-location button are turned off because the
                // layout supplies its own buttons. All marker and camera listeners are attached
                // before the location client is built.
                mGoogleMap = googleMap;
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mGoogleMap.setOnMapClickListener(mapOnClickListener);
                mGoogleMap.setOnCameraMoveStartedListener(mapCameraMoveStartedListener);
                mGoogleMap.setInfoWindowAdapter(infoWindowAdapterListener);
                mGoogleMap.setOnInfoWindowClickListener(infoWindowClickListener);
                mGoogleMap.setOnInfoWindowCloseListener(infoWindowCloseListener);
                // Must follow the assignment of mGoogleMap, because the connection callback calls
                // setMyLocationEnabled on it.
                buildGoogleApiClient();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each update refreshes the device position. addCurrentLocation with false redraws the
            // center marker only when the center is farther than the radius from the device.
            try {
                mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                addCurrentLocation(mLatLng, false);
                // First update only: the device position becomes the center, the circle and camera
                // follow, and page 1 is fetched. The unknown-position text shown here is normally
                // replaced by the loading text once the fetch starts, and hidden when it ends.
                if (!mNotMoveCameraMap) {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    addCircle(mLatLng, mCurrentRadius);
                    moveCameraMap(mLatLng);
                    mNotMoveCameraMap = true;
                    showGoogleStatus(getString(R.string.unknown_position));
                    callServiceGetPotentialPaging(false, true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Marker titles carry JSON. A cluster title is a list of courses, and tapping its
            // window opens a dialog listing them when the list is not empty.
            try {
                if (mMarkerClusterFocus == null) {
                    Course course = GsonHelper.getInstance().fromJson(marker.getTitle(), Course.class);
                } else {
                    Type type = new TypeToken<List<Course>>() {
                    }.getType();
                    List<Course> listCourse = GsonHelper.getInstance().fromJson(marker.getTitle(), type);
                    if (listCourse != null && listCourse.size() > 0)
                        ClusterInfoWindowDialog.newInstance(listCourse).show(getChildFragmentManager());
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onDestroyView();
    }

    GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener = new GoogleMap.OnInfoWindowCloseListener() {
        @Override
        public void onInfoWindowClose(Marker marker) {
            // Removes the temporary cluster marker and lets the load-more button return. If the
            // course panel was open, it is closed and the list is restored from the snapshot.
            try {
                if (mMarkerClusterFocus != null) {
                    mMarkerClusterFocus.remove();
                    mMarkerClusterFocus = null;
                }
                hiddenDirection();
                if (lnPotentialInfo.getVisibility() == View.VISIBLE) {
                    hideCourseInfo();
                    reloadCurrentData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private GoogleMap.OnCameraMoveStartedListener mapCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int i) {
            // Any camera move clears the bottom-sheet flag and shows the fixed center pin over the
            // map.
            try {

                if (mNotCollapseBottomSheet) {
                    mNotCollapseBottomSheet = false;
                }
                ivLocation.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private GoogleMap.OnMapClickListener mapOnClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on bare map drops focus and the keyboard, closes any open marker window and
            // the course panel, and then restores the list snapshot.
            try {
                etSearch.clearFocus();
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                hiddenMarkerInfo();
                hideCourseInfo();
                // The restore is posted 300 ms later to the looper of the current thread, which is
                // the main thread for map taps.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reloadCurrentData();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 300);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener btnMyLocationHandler = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The work is posted to run after the current event. The settings check runs here and
            // again inside the permission callback, and each call issues its own settings request.
            try {
                Handler handler = new Handler();
                handler.post(() -> {
                    showDialogCheckGPS();
                    if (MISACommon.checkConnection(getContext())) {
                        // Only with a connection: clear the search, remove the center marker and
                        // close any marker window before reading the position.
                        etSearch.setText("");
                        etSearch.clearFocus();
                        MISACommon.enableView(v);

                        GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                        removeCurrentLocationMarker();
                        hiddenMarkerInfo();
                        mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {
                            @Override
                            public void onCallback() {
                                try {
                                    showDialogCheckGPS();
                                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    // Without a client, which is the case before the map is ready,
                                    // nothing happens. A last known position recenters the map,
                                    // redraws the circle and fetches page 1. With no last
                                    // position, the list is emptied and the client reconnects so
                                    // onConnected runs again.
                                    if (mGoogleApiClient != null) {
                                        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        if (mLastLocation != null) {
                                            mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                            moveCameraMap(mLatLng);
                                            addCircle(mLatLng, mCurrentRadius);
                                            updateCurrentAddress(mLatLng, null);
                                            callServiceGetPotentialPaging(false, true);
                                        } else {
                                            unknownPosition();
                                            mGoogleApiClient.reconnect();
                                        }
                                    }
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    } else {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                        hiddenProgress();
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    GoogleMap.InfoWindowAdapter infoWindowAdapterListener = new GoogleMap.InfoWindowAdapter() {
        @Nullable
        @Override
        public View getInfoContents(@NonNull Marker marker) {
            // Builds the window body. Markers with an empty title, such as the center marker whose
            // title addCurrentLocation sets to an empty string, get null and keep the map's
            // default handling.
            try {
                String markerTitle = marker.getTitle();
                Course course;
                if (MISACommon.isNullOrEmpty(markerTitle)) {
                    return null;
                }
                // Side effect on every render: the distance text is updated and the load-more
                // button is hidden.
                showDirection(marker.getPosition());
                View view = getActivity().getLayoutInflater().inflate(R.layout.view_item_marker_custom, null);
                TextView tvCourseName = view.findViewById(R.id.tvCourseName);
                TextView tvPotentialAddress = view.findViewById(R.id.tvPotentialAddress);
                ImageView imgInfo = view.findViewById(R.id.imgInfo);
                ImageView imgDetail = view.findViewById(R.id.imgDetail);

                view.setLayoutParams(new LinearLayout.LayoutParams(mWidthMarkerInfo, LinearLayout.LayoutParams.WRAP_CONTENT));
                String textAddress = "";
                // Single course: its English name and address, with the info icon. Cluster: a
                // count label and the first non-empty address found among its courses, with the
                // detail icon.
                if (mMarkerClusterFocus == null) {
                    course = GsonHelper.getInstance().fromJson(markerTitle, Course.class);
                    tvCourseName.setText(GolfHCPCommon.stringGetData(course.getCourseNameEN()));
                    textAddress = GolfHCPCommon.stringGetData(course.getAddress());
                    imgInfo.setVisibility(View.VISIBLE);
                    imgDetail.setVisibility(View.GONE);

                } else {
                    Type type = new TypeToken<List<Course>>() {
                    }.getType();
                    List<Course> listCourse = GsonHelper.getInstance().fromJson(markerTitle, type);
                    if (listCourse != null && listCourse.size() > 0) {
                        tvCourseName.setText(getString(R.string.content_total_potential_cluster, listCourse.size()));
                        for (Course item : listCourse) {
                            if (!MISACommon.isNullOrEmpty(item.getAddress())) {
                                textAddress = GolfHCPCommon.stringGetData(item.getAddress());
                                break;
                            }
                        }
                        imgInfo.setVisibility(View.GONE);
                        imgDetail.setVisibility(View.VISIBLE);
                    }
                }
                // An empty address, including an empty cluster list, hides the address line
                // entirely.
                if (MISACommon.isNullOrEmpty(textAddress)) {
                    tvPotentialAddress.setVisibility(View.GONE);
                } else {
                    tvPotentialAddress.setVisibility(View.VISIBLE);
                    tvPotentialAddress.setText(textAddress);
                }
                return view;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;
        }

        @Nullable
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            // Returning null keeps the map's default window frame around the content from
            // getInfoContents.
            return null;
        }
    };

    /**
     * click show direction on google map
     *
     * @param location location to direction
     */
    private void showDirection(LatLng location) {
        // Distance text from the device position to the marker. Hiding load-more here is undone by
        // hiddenDirection when the window closes.
        try {
            tvDirection.setText(GolfHCPCommon.buildDistance(getContext(), mMyLatLng, location));
            cvLoadMore.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void hiddenDirection() {
        try {
            // Only re-shows load-more under showButtonLoadMore's conditions.
            showButtonLoadMore();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Connected maps
     */
    private void googleApiConnect() {
        // Reconnects only when location is enabled, the network is up, and a client exists that is
        // neither connected nor connecting.
        try {
            if (GolfHCPCommon.checkLocationEnable(getActivity())) {
                if (MISACommon.checkConnection(getContext())) {
                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                        mGoogleApiClient.connect();
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Disconnect google map
     */
    private void googleApiDisconnect() {
        try {
            // Disconnects while connecting as well, so a pending connect does not finish after
            // pause.
            if (mGoogleApiClient != null && (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void showDialogCheckGPS() {
        // This request is used only to check the device settings against high accuracy with 30 s
        // and 5 s intervals; it never delivers locations.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        request.setInterval(30 * 1000);
        request.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        // Well-known effect of setAlwaysShow: the resolution dialog is offered without a "never"
        // choice.
        builder.setAlwaysShow(true); //this is the key ingredient here
        if (mGoogleApiClient != null) {

            // Without a client the check is skipped.
            LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            final LocationSettingsStates state = result.getLocationSettingsStates();
                            // Only RESOLUTION_REQUIRED acts, by showing the system dialog with
                            // request code 1000. Because it is started on the activity, the result
                            // goes to the activity's onActivityResult, not this fragment's. All
                            // other codes are ignored.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the result
                                        // in onActivityResult().
                                        status.startResolutionForResult(getActivity(), 1000);
                                    } catch (IntentSender.SendIntentException e) {
                                        //ignore error
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Draw circle around current location
     *
     * @param location location will draw circle
     * @param radius   circle radius
     */
    private void addCircle(LatLng location, double radius) {
        // Keeps a single circle by removing the previous one first. The fill uses the color
        // resource's RGB at alpha 20 of 255, about 8% opacity, with no stroke. Before the map is
        // ready the add throws and is caught, leaving no circle.
        try {
            if (mCircle != null) {
                mCircle.remove();
            }
            mCircle = mGoogleMap.addCircle(new CircleOptions()
                    .center(location)
                    .radius(radius)
                    .strokeWidth(0)
                    .fillColor(Color.argb(20, Color.red(ContextCompat.getColor(getContext(), R.color.background_circle_maps)), Color.green(ContextCompat.getColor(getContext(), R.color.background_circle_maps)), Color.blue(ContextCompat.getColor(getContext(), R.color.background_circle_maps))))
                    .clickable(false));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Move camera to current location
     *
     * @param latLng location will display
     */
    private void moveCameraMap(LatLng latLng) {
        // Default zoom level 10.
        moveCameraMap(latLng, 10f);
    }

    /**
     * Move camera to current location
     *
     * @param latLng location will display
     * @param rate   rate zoom map
     */
    private void moveCameraMap(LatLng latLng, float rate) {
        // Sets the bottom-sheet flag, but a move that actually starts clears it again through the
        // camera listener. Before the map is ready nothing moves.
        try {
            mNotCollapseBottomSheet = true;
            // The camera target is placed 0.0017 degrees of latitude south of the point, so the
            // point shows slightly above the screen center. A point at latitude 21.0 gives a
            // target of 20.9983.
            LatLng myLatLng = new LatLng(latLng.latitude - 0.0017, latLng.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(myLatLng).zoom(rate).build();
            if (mGoogleMap != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Set and display service connect status
     *
     * @param content connect status
     */
    private void showGoogleStatus(String content) {
        // While the status text is visible, showButtonLoadMore refuses to show the load-more
        // button.
        try {
            tvGoogleConnect.setText(content);
            tvGoogleConnect.setVisibility(View.VISIBLE);
            cvLoadMore.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiden connect google status
     */
    private void hiddenGoogleStatus() {
        // The status is hidden first so that showButtonLoadMore's visibility test can pass.
        try {
            tvGoogleConnect.setVisibility(View.GONE);
            showButtonLoadMore();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private String getStringRadiusKm() throws Exception {
        // Meters to kilometers, for example 10000 becomes 10.0 before formatting.
        return MISACommon.getStringFromDouble(mCurrentRadius / 1000);
    }

    /**
     * Added new current location
     *
     * @param location          new current location
     * @param isDrawAgainCircle is mark call draw again cicle
     */
    private void addCurrentLocation(LatLng location, boolean isDrawAgainCircle) {
        // Draws the red center marker when the point is farther than the radius from the device,
        // or when forced, which also redraws the circle. With radius 10000, a distance of 12000
        // redraws only the marker. The null test is on mLatLng, not on the location argument.
        try {
            if (mLatLng == null) {
                return;
            }
            if (GolfHCPCommon.farFrom(location, mMyLatLng) > mCurrentRadius || isDrawAgainCircle) {
                removeCurrentLocationMarker();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(location);
                // An empty title makes getInfoContents return null for this marker.
                markerOptions.title("");
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location_red));
                mCurrentLocationMarker = mGoogleMap.addMarker(markerOptions);
                // A z-index of 9999 keeps the center marker above the other markers.
                mCurrentLocationMarker.setZIndex(9999);
                if (isDrawAgainCircle) {
                    addCircle(location, mCurrentRadius);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Remove current location
     */
    private void removeCurrentLocationMarker() {
        try {
            // The field keeps the removed marker; a later addCurrentLocation replaces it.
            if (mCurrentLocationMarker != null) {
                mCurrentLocationMarker.remove();

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * show button load more
     */
    private void showButtonLoadMore() {
        try {
            // Both conditions are required: the flag must be true and the status text hidden.
            if (mIsShowButtonLoadMore && tvGoogleConnect.getVisibility() != View.VISIBLE) {
                cvLoadMore.setVisibility(View.VISIBLE);
                enableButtonLoadMore(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * update UI when location null
     */
    private void unknownPosition() {
        // Posted to the UI thread. It shows the unknown-position text, empties the list and,
        // through notifyData, shows the no-data panel and empties the snapshot.
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        showGoogleStatus(getString(R.string.unknown_position));
                        mAdapter.setData(new ArrayList<>());
                        notifyData(0, 0, 0, false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hide on open a marker
     */
    private void hiddenMarkerInfo() {
        try {
            // A cluster marker only has its window closed here; the close listener removes it. The
            // focused single marker is closed and removed.
            if (mMarkerClusterFocus != null)
                mMarkerClusterFocus.hideInfoWindow();
            if (mMarkerFocus != null) {
                mMarkerFocus.hideInfoWindow();
                mMarkerFocus.remove();
                mMarkerFocus = null;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void executeSearchPlace() {
        // Empty search text falls back to the my-location flow. With text present, the loading
        // status is shown; with no connection, a toast is shown and the progress views are
        // cleared.
        try {
            if (GolfHCPCommon.checkConnection(getContext())) {
                if (MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    btnMyLocation.callOnClick();
                    return;
                } else {
                    showGoogleStatus(getString(R.string.content_map_loading));
                    URLEncoder.encode(etSearch.getText().toString().trim(), "UTF-8");
                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                hiddenProgress();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void updateCurrentAddress(LatLng latLng, String content) {
        // Stores content as the current address. Every caller shown passes null, so getAddress()
        // returns null after any of them.
        try {
            boolean isAddressEmpty = MISACommon.isNullOrEmpty(content);
            this.address = content;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * get current address
     *
     * @return address of current location
     */
    public String getAddress() {
        return address;
    }

    /**
     * get address of current location
     *
     * @param currentLatLng point will get address
     * @return instance of result
     */
    public Address getAddress(LatLng currentLatLng) {
        // Reverse-geocodes one result using the Vietnamese language and Vietnam region locale.
        // Geocoder.getFromLocation blocks until the lookup finishes. No result, or any exception,
        // gives null.
        try {
            Locale mVNLocale = new Locale("vi", "VN");
            Geocoder geocoder = new Geocoder(getActivity(), mVNLocale);
            List<Address> addresses = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * get current location
     *
     * @return location of current camera of map
     */
    public LatLng getmLatLng() {
        // Returns the static center shared by all instances.
        return mLatLng;
    }

    /**
     * update current location
     */
    public void updateCurrentLocation() {
        // Makes the camera target the new center. Because moveCameraMap offsets the camera 0.0017
        // south, a reload right after centering on latitude 21.0 uses 20.9983. The map must be
        // ready, because mGoogleMap is read without a null check.
        GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
        removeCurrentLocationMarker();
        hiddenMarkerInfo();
        mLatLng = mGoogleMap.getCameraPosition().target;
        updateCurrentAddress(mLatLng, null);

        addCurrentLocation(mLatLng, true);
    }

    private View.OnClickListener tryAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same decision as callServicePermision. With a center set, the tag left on this
            // button by the last fetch decides whether the retry is a load-more.
            try {
                MISACommon.enableView(v);
                if (mLatLng == null && !MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    executeSearchPlace();
                } else {
                    if (mLatLng == null) {
                        btnMyLocation.callOnClick();
                    } else {
                        boolean isLoadMore = false;
                        if (v.getTag() != null) {
                            isLoadMore = (boolean) v.getTag();
                        }
                        callServiceGetPotentialPaging(isLoadMore, false);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void hideCourseInfo() {
        try {
            // The bottom sheet is shown again only when one has been assigned.
            if (bottomSheet != null) {
                bottomSheet.setVisibility(View.VISIBLE);
            }
            lnPotentialInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void openAutocompleteActivity() {
        // Started from the fragment, so the chosen place comes back to this fragment's
        // onActivityResult with REQUEST_CODE_AUTOCOMPLETE.
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(getActivity());
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Log.e(ProfilePictureView.TAG, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful autocomplete result acts; a cancelled search leaves the center
        // unchanged.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            final Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            mLatLng = place.getLatLng();
            moveCameraMap(place.getLatLng());
            addCurrentLocation(mLatLng, true);
            callServiceGetPotentialPaging(false, true);
        }
    }

    private View.OnClickListener onTouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the search field opens the autocomplete screen instead of accepting typed
            // input.
            GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
            hiddenMarkerInfo();
            openAutocompleteActivity();
        }
    };

    private View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.enableView(v);
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                // enableClick blocks a second load-more until it is set true again. Passing
                // isLoadMore true keeps the current page and token.
                if (enableClick) {
                    enableClick = false;
                    callServiceGetPotentialPaging(true, true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener reLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Clears the search, takes the camera target as the center, which also redraws the
                // marker and circle, and fetches page 1.
                etSearch.setText("");
                etSearch.clearFocus();
                MISACommon.enableView(v);
                updateCurrentLocation();
                callServiceGetPotentialPaging(false, false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener clearTextSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.enableView(v);
                // Emptying the text lets the text watcher hide the clear icon.
                etSearch.setText("");
                etSearch.requestFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener chooseOnMapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                cvChooseOnMap.setVisibility(View.GONE);
                etSearch.clearFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    TextWatcher searchTextWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            try {
                // The clear icon is visible only while the search field has text.
                if (!MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    imgClearTextSearch.setVisibility(View.VISIBLE);
                } else {
                    imgClearTextSearch.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarRadiusListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Maps bar progress to a radius in meters. Zero counts as 1, values that are not
            // multiples of ten round up to the next multiple, and the radius is ten times that.
            // For example, 0 becomes 1, then 10, giving 100 m; 23 becomes 30, giving 300 m and a
            // 0.3 km label.
            if (i == 0) {
                i = 1;
            }
            try {
                if (i % 10 != 0) {
                    i += 10;
                    i = (i / 10) * 10;
                }
                mCurrentRadius = i * 10;
                tvRadius.setText(getString(R.string.distance_space_km, getStringRadiusKm()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Snaps the thumb the same way; 23 becomes 30, and setProgress fires
                // onProgressChanged again with the same radius. Progress 0 is not snapped,
                // although its radius is still 100.
                int i = seekBar.getProgress();
                if (i != 0 && i % 10 != 0) {
                    i += 10;
                    seekBar.setProgress((i / 10) * 10);
                }
                // The circle is redrawn and the radius cached on every release, even when the
                // radius has not changed.
                addCircle(mLatLng, mCurrentRadius);
                MISACache.getInstance().putInt("POTENTIAL_RADIUS_DEFAULT", (int) mCurrentRadius);
                // A new radius restarts paging and fetches again. Before the first fetch mParam is
                // null, so this line throws and the catch swallows it; no fetch follows.
                if (mParam.getRadius() != mCurrentRadius) {
                    mParam.setRadius(mCurrentRadius);
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                    callServiceGetPotentialPaging(false, true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private void gotoCourseDetailScreen(Course model) {
        // Inside the tab activity, a non-null course pushes its detail screen. Elsewhere, the tab
        // activity is started with the course as an extra under the key "course infor", even when
        // the course is null.
        if (getActivity() instanceof AppMainTabActivity) {
            if (model != null) {
                ((AppMainTabActivity) getActivity()).pushCourseFragment(CourseDetailFragment.newInstance(model));
            }
        } else {
            Intent intent = new Intent(getActivity(), AppMainTabActivity.class);
            intent.putExtra("course infor", model);
            startActivity(intent);
        }
    }

    private void reloadCurrentData() {
        try {
            // Replaces the adapter's list, then appends the snapshot to the list returned by
            // getData. The notifyData call with startRange 0 then refreshes everything, or shows
            // the no-data panel when the snapshot is empty.
            mAdapter.setData(new ArrayList<>());
            mAdapter.getData().addAll(currentListPotential);
            notifyData(0, 0, currentTotal, false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
