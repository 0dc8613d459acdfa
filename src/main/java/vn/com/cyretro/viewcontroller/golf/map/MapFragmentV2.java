/*
 * Shows golf courses near a search centre on a map, with a bottom-sheet list, a radius slider and
 * a tinted circle that marks the search area. The map loads asynchronously, and only once it is
 * ready is the location client built; its connection checks permission, reads the last fix and
 * subscribes to updates, and the first update centres the search and starts a fetch. Search
 * centres also come from the place search screen, the my-location buttons and the camera target.
 * Every fetch writes the shared paging parameter, runs a background task and then, on the main
 * thread, refills the adapter and snapshots the list so it can be restored after info windows or
 * the course panel close. The entity state decides which controls show, whether results are
 * filtered by distance and what tapping a course does.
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
import android.os.AsyncTask;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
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

import vn.com.cyretro.adapter.ListCourseAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.BottomSheetBehaviorGoogleMapsLike;
import vn.com.cyretro.control.ClusterInfoWindowDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.LeadMapPagingParam;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

/**
 * Màn hình bản đồ
 */
public class MapFragmentV2 extends BaseFragmentV2 implements PlaceSelectionListener, ListCourseAdapter.OnChangeStateBottomSheetListener {

    private static final int LOCATION_SERVICE_ENABLE = 1001;
    /**
     * Request code for autocomplete activity - google maps like
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1002;
    /**
     * Param get api lead map
     */
    private LeadMapPagingParam mParam = null;
    /**
     * vỹ độ, kinh độ vị trí hiện tại của người dùng
     */
    private LatLng mMyLatLng;
    /**
     * vỹ độ, kinh độ tâm tìm kiếm hiện tại
     */
    private LatLng mLatLng;
    /**
     * Bán kính tìm kiếm từ lúc vào màn hình
     */
    private double mStartRadius = 100;
    /**
     * Bán kính hiện tại
     */
    private double mCurrentRadius = 2000 * 5;
    /**
     * Marker vị trí hiện tại của người dùng
     */
    private Marker mCurrentLocationMarker;
    /**
     * google maps
     */
    private GoogleMap mGoogleMap;
    /**
     * Google api client
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Địa chỉ tương ứng với latitude lonngtitude hiện tại
     */
    private String address;
    /**
     * Circle hiện tại dùng để tìm kiếm.
     */
    private Circle mCircle;
    /**
     * High level map
     */
    private SupportMapFragment mapFragment;
    /**
     * Marker cluster đang được chọn
     */
    private Marker mMarkerClusterFocus = null;
    /**
     * Chiều rộng card view khi nhấn marker
     */
    private int mWidthMarkerInfo = 0;
    /**
     * Guards the load-more button against repeated taps: loadMoreListener clears it before
     * fetching, and it is set again when a load-more request stops early on page -1 or when a
     * fetch ends in notifyErrorServerGetPotential.
     */
    private boolean enableClick;
    private boolean mNotCloseMarkerInfo;
    /**
     * False until the first location update has been handled; after that, updates only refresh the
     * device position and marker and no longer move the search centre, the camera or trigger a
     * fetch.
     */
    private boolean mNotMoveCameraMap;
    /**
     * Gate read by showButtonLoadMore; cleared whenever a fetch starts and set again on the error
     * path, so the button cannot reappear while a request is in flight.
     */
    private boolean mIsShowButtonLoadMore;
    /**
     * Starts true so the very first camera move does not collapse the bottom sheet; moveCameraMap
     * sets it before each animation and the move-started listener clears it after skipping one
     * collapse.
     */
    private boolean mNotCollapseBottomSheet = true;
    /**
     * Hidden and removed by hiddenMarkerInfo, which also nulls it so the removal happens at most
     * once.
     */
    private Marker mMarkerFocus = null;
    /**
     * Sheet states are switched by changeStateBottomSheetListener and forced to collapsed by map
     * taps and by camera moves not started from moveCameraMap.
     */
    private BottomSheetBehaviorGoogleMapsLike bottomSheetBehavior;
    private RecyclerView rcvData;
    private ListCourseAdapter mAdapter;
    private SeekBar seekBarRadius;
    private ImageView imgClearTextSearch;
    private TextView etSearch;
    private TextView tvRadius;
    private TextView tvStartRadius;
    private LinearLayout lnProgressTop;
    private ProgressBar progressBarBottom;
    private LinearLayout lnNoData;
    private TextView tvTryAgain;
    private TextView tvGoogleConnect;
    private LinearLayout lnTel;
    private TextView tvPotentialName;
    private TextView tvAddress;
    private LinearLayout lnPotentialInfo;
    private TextView tvPhoneNumberContact;
    private ImageButton btnMyLocation;
    private CardView cvDirection;
    private CardView cvLoadMore;
    private CardView cvRadius;
    private TextView cvReload;
    private ImageView imgIconNoData;
    private TextView tvContentNoData;
    /**
     * Copy of the adapter rows taken by notifyData after each non-cluster refresh;
     * reloadCurrentData puts these rows back, and currentTotal holds the total passed alongside
     * them.
     */
    private List<Course> currentListPotential;
    private int currentTotal;
    private TextView tvDirection;
    private ImageView ivMyLocation;
    /**
     * Search bar, shown by bindUI only in VIEW mode.
     */
    AppBarLayout apSearch;
    private View bottomSheet;
    private CardView cvChooseOnMap;
    private TextView tvChooseOnMap;
    private ImageView ivLocation;
    private TextView tvCourseTee;
    /**
     * Trạng thái sân. Nếu = ADD => xét trong dsach mới
     */
    MISAEntityState misaEntityState;

    /**
     * Contructor
     * @param entityState
     * @return
     */
    public static MapFragmentV2 newInstance(MISAEntityState entityState) {

        // The entity state is kept on the instance and in the Bundle, so a fragment recreated
        // from its arguments restores it.
        Bundle args = new Bundle();
        args.putSerializable("entityState", entityState);

        MapFragmentV2 fragment = new MapFragmentV2();
        // Set directly as well as in the arguments; initView falls back to the Bundle only while
        // this field is null, which is the case after the system recreates the fragment through
        // its no-argument constructor.
        fragment.misaEntityState = entityState;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // All binding and wiring sit in one try block, so an exception on any view stops the rest
        // of the wiring and is passed to the common handler.
        try {
            enableClick = true;
            // The snapshot list must exist before any notifyData call, because notifyData clears
            // and refills it.
            currentListPotential = new ArrayList<>();
            if (misaEntityState == null && getArguments() != null) {
                misaEntityState = (MISAEntityState) getArguments().getSerializable("entityState");
            }
            // The map is a child fragment of this layout, so it is found through the child
            // fragment manager; onViewCreated then asks it for the map asynchronously.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
            cvDirection = (CardView) view.findViewById(R.id.cvDirection);
            cvLoadMore = (CardView) view.findViewById(R.id.cvLoadMore);
            cvReload = (TextView) view.findViewById(R.id.cvReload);
            tvDirection = (TextView) view.findViewById(R.id.tvDirection);
            lnAddress = (LinearLayout) view.findViewById(R.id.lnAddress);
            tvCourseTee = view.findViewById(R.id.tvCourseTee);
            tvGoogleConnect = (TextView) view.findViewById(R.id.tvGoogleConnect);
            btnMyLocation = (ImageButton) view.findViewById(R.id.btnMyLocation);
            etSearch = (TextView) view.findViewById(R.id.etSearch);
            imgClearTextSearch = (ImageView) view.findViewById(R.id.imgClearTextSearch);
            cvRadius = (CardView) view.findViewById(R.id.cvRadius);
            tvRadius = (TextView) view.findViewById(R.id.tvRadius);
            tvStartRadius = (TextView) view.findViewById(R.id.tvStartRadius);
            seekBarRadius = (SeekBar) view.findViewById(R.id.seekBarRadius);
            rcvData = (RecyclerView) view.findViewById(R.id.rcvData);
            progressBarBottom = (ProgressBar) view.findViewById(R.id.progressBarBottom);
            lnProgressTop = (LinearLayout) view.findViewById(R.id.lnProgressTop);
            lnNoData = (LinearLayout) view.findViewById(R.id.lnNoData);
            imgIconNoData = (ImageView) view.findViewById(R.id.imgIconNoData);
            tvContentNoData = (TextView) view.findViewById(R.id.tvContentNoData);
            tvTryAgain = view.findViewById(R.id.tvTryAgain);
            lnTel = view.findViewById(R.id.lnTel);
            lnPotentialInfo = view.findViewById(R.id.lnPotentialInfo);
            tvPotentialName = view.findViewById(R.id.tvCourseName);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivMyLocation = view.findViewById(R.id.ivMyLocation);
            tvPhoneNumberContact = view.findViewById(R.id.tvPhoneNumberContact);




            tvTryAgain.setOnClickListener(tryAgainListener);
            etSearch.clearFocus();
            // The search field behaves as a button: a tap opens the fullscreen place search rather
            // than accepting typed text here.
            etSearch.setOnClickListener(onTouchListener);
            etSearch.addTextChangedListener(searchTextWatcherListener);
            btnMyLocation.setOnClickListener(btnMyLocationHandler);
            // Both location controls share one handler; bindUI shows ivMyLocation only outside
            // VIEW mode.
            ivMyLocation.setOnClickListener(btnMyLocationHandler);
            seekBarRadius.setOnSeekBarChangeListener(seekBarRadiusListener);
            cvDirection.setOnClickListener(directionListener);
            cvLoadMore.setOnClickListener(loadMoreListener);
            cvReload.setOnClickListener(reLoadListener);
            imgClearTextSearch.setOnClickListener(clearTextSearchListener);
            apSearch = view.findViewById(R.id.apSearch);

            cvChooseOnMap = view.findViewById(R.id.cvChooseOnMap);
            tvChooseOnMap = view.findViewById(R.id.tvChooseOnMap);
            ivLocation = view.findViewById(R.id.ivLocation);
            tvChooseOnMap.setOnClickListener(chooseOnMapListener);

            CoordinatorLayout llBottomSheet = view.findViewById(R.id.coordinatorlayout);
            bottomSheet = llBottomSheet.findViewById(R.id.bottomSheetBehavior);
            // The custom behaviour is obtained from the sheet view inside the coordinator layout
            // and starts collapsed; state changes are reported to bottomSheetListener.
            bottomSheetBehavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetListener);
            bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hides the choose-on-map card and drops focus from the search field.
     */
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
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // mStartRadius is in metres, so the label receives 100 / 1000 = 0.1 as kilometres.
            tvStartRadius.setText(MISACommon.getStringFromDouble(mStartRadius / 1000));
            // Info window width is the smaller of the dimension resource and 80% of the screen
            // width; for example a 1080 px screen gives 864, so a 600 px dimension would win and
            // 600 is used.
            mWidthMarkerInfo = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.max_width_info_window_marker), GolfHCPCommon.getScreenWidth(getActivity()) * 0.8);

            // Everything that needs the map, including building the location client, waits for
            // mapReadyHandler.
            mapFragment.getMapAsync(mapReadyHandler);
            initRecyclerView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo danh sách sân
     */
    private void initRecyclerView() {
        try {
            mAdapter = new ListCourseAdapter(getContext());
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(manager);
            rcvData.setAdapter(mAdapter);
            mAdapter.setOnChangeStateBottomSheetListener(this);
            // With no item animator, range inserts and full refreshes from notifyData appear
            // immediately.
            rcvData.setItemAnimator(null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Panel hien thi dia chi san
     */
    private LinearLayout lnAddress;
    /**
     * Listener nut bam the nho ------> Goog map
     */
    private View.OnClickListener onTouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
            hiddenMarkerInfo();
            // The chosen place comes back through onActivityResult under
            // REQUEST_CODE_AUTOCOMPLETE.
            openAutocompleteActivity();
        }
    };
    /**
     * Error
     *
     * @param status
     */
    @Override
    public void onError(Status status) {
    }
    /**
     * Google map call back
     */
    private OnMapReadyCallback mapReadyHandler = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            try {
                // Stored first because the listeners registered below and all later location code
                // read this field.
                mGoogleMap = googleMap;

                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

                // The built-in location button is off; btnMyLocation and ivMyLocation handle
                // recentring through btnMyLocationHandler instead.
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Click quanh vi tri hien tai
                mGoogleMap.setOnMapClickListener(mapOnClickListener);
                // Bat su kien thay doi vi tri cua google map
                mGoogleMap.setOnCameraMoveStartedListener(mapCameraMoveStartedListener);
                // Custom card view khi click vao marker.
                mGoogleMap.setInfoWindowAdapter(infoWindowAdapterListener);
                mGoogleMap.setOnInfoWindowClickListener(infoWindowClickListener);
                mGoogleMap.setOnInfoWindowCloseListener(infoWindowCloseListener);

                // The location client is built only here, so before the map is ready
                // googleApiConnect finds a null client and does nothing.
                buildGoogleApiClient();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * try again
     */
    private View.OnClickListener tryAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                MISACommon.enableView(view);
                // Three cases: no search centre but text in the search field redoes the text
                // search; no centre and no text acts like a tap on my location; otherwise the list
                // is refetched, reading the load-more flag that callServiceGetPotentialPaging
                // stored in this view's tag, so a failed load more retries as a load more.
                if (mLatLng == null && !MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    executeSearchPlace();
                } else if (mLatLng == null) {
                    btnMyLocation.callOnClick();
                } else {
                    boolean load = view.getTag() != null ? (boolean) view.getTag() : false;
                    callServiceGetPotentialPaging(load, false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe thay đổi trạng thái bottom sheet
     */
    BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback bottomSheetListener = new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only logs the new state, and any state not listed is logged as settling; no layout
            // or data logic depends on these callbacks.
            switch (newState) {
                case BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN:
                    Log.d("bottomsheet-", "STATE_HIDDEN");
                    break;
                case BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED:
                    Log.d("bottomsheet-", "STATE_EXPANDED");
                    break;
                case BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED:
                    Log.d("bottomsheet-", "STATE_COLLAPSED");
                    break;
                case BottomSheetBehaviorGoogleMapsLike.STATE_DRAGGING:
                    Log.d("bottomsheet-", "STATE_DRAGGING");
                    break;
                case BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT:
                    Log.d("bottomsheet-", "STATE_ANCHOR_POINT");
                    break;
                default:
                    Log.d("bottomsheet-", "STATE_SETTLING");
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float v) {

        }
    };


    /**
     * Call back google api
     */
    private GoogleApiClient.ConnectionCallbacks connectCallbackHandler = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {

            try{
                // Permission handling is delegated to the helper; the callback below still
                // rechecks both location permissions before touching location APIs.
                mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(),  new GoogleMapUtil.ICallback() {
                    @Override
                    public void onCallback() {
                        try {
                            showDialogCheckGPS();
                            // Updates arrive at most once a minute at low power and feed
                            // locationListener, which treats only the first one specially.
                            LocationRequest request = new LocationRequest();
                            request.setInterval(60000L);
                            request.setFastestInterval(60000L);
                            request.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                            // With neither fine nor coarse permission granted it returns without
                            // showing a status or retrying.
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }
                            mGoogleMap.setMyLocationEnabled(true);

                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, locationListener);

                            // The last known location may be null when there is no recent fix, so
                            // each value below is checked on its own.
                            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            // Entered when there is a fix, an existing search centre, or no
                            // connection. The centre is taken from the fix only while empty, so a
                            // centre chosen earlier by place search or the camera survives a
                            // reconnect, while mMyLatLng always follows the device. Offline with
                            // no fix and no centre, nothing inside runs.
                            if (location != null || mLatLng != null || !MISACommon.checkConnection(getContext())) {

                                if(mLatLng == null && location != null){
                                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }
                                if (location != null) {
                                    mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }

                                if (mLatLng != null) {
                                    updateCurrentAddress(mLatLng, null);
                                }
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }

        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    /**
     * Google api connection failure
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    };


    /**
     * Location change listener
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {

                // Each update refreshes the device position first; addCurrentLocation then draws a
                // marker at the search centre only if that centre lies farther than the current
                // radius from the device.
                mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                addCurrentLocation(mLatLng, false);
                // First update only: the search centre moves to the device, the circle is drawn
                // with the current radius, the camera animates there and the first page is
                // fetched. The flag is then set so later updates never move the camera again.
                if (!mNotMoveCameraMap) {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    addCircle(mLatLng, mCurrentRadius);

                    moveCameraMap(mLatLng);
                    mNotMoveCameraMap = true;

                    // When online this text is replaced at once, because a non-load-more fetch
                    // shows the loading status; offline, the no-connection toast appears and this
                    // status stays visible.
                    showGoogleStatus(getString(R.string.unknown_position));

                    callServiceGetPotentialPaging(false, true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };


    /**
     * Tool tip open
     */
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            try {
                // The marker title holds JSON: a single course when no cluster marker is focused,
                // otherwise a list. Only a non-empty list opens the cluster dialog; a single
                // course opens nothing here.
                if (mMarkerClusterFocus == null) {
                    Course course = GsonHelper.getInstance().fromJson(marker.getTitle(), Course.class);
                } else {
                    // Mat do GSON
                    Type listType = new TypeToken<List<Course>>() {
                    }.getType();

                    // Danh sach course
                    List<Course> listCourse = GsonHelper.getInstance().fromJson(marker.getTitle(), listType);
                    if (listCourse != null && listCourse.size() > 0) {
                        ClusterInfoWindowDialog.newInstance(listCourse).show(getChildFragmentManager());

                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }


        }
    };

    /**
     * Marker close listener
     */
    GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener = new GoogleMap.OnInfoWindowCloseListener() {
        @Override
        public void onInfoWindowClose(Marker marker) {

            try {

                // The cluster marker lives only while its window is open, so closing the window
                // removes it and clears the reference for hiddenMarkerInfo and the info window
                // adapter.
                if (mMarkerClusterFocus != null) {
                    mMarkerClusterFocus.remove();
                    mMarkerClusterFocus = null;
                }

                // Hiding the direction card lets the load-more button reappear when
                // showButtonLoadMore's conditions allow it.
                hiddenDirection();

                // The course panel replaces the bottom sheet while visible; closing the window
                // brings back the sheet and the list snapshot.
                if(lnPotentialInfo.getVisibility() == View.VISIBLE){
                    hideCourseInfo();
                    reloadCurrentData();
                }



            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };


    /**
     * Map move change listener
     */
    private GoogleMap.OnCameraMoveStartedListener mapCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {

            try {

                // Moves started by moveCameraMap find the flag set and skip one collapse, then
                // clear it; user drags and any other moves collapse the sheet. Example: tapping my
                // location animates the camera with the sheet left as is, while panning afterwards
                // collapses it.
                if (!mNotCollapseBottomSheet) {
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                } else {
                    mNotCollapseBottomSheet = false;
                }
                // The centre pin is shown on every camera move, whatever its cause.
                ivLocation.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Map click listener
     */
    private GoogleMap.OnMapClickListener mapOnClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            try {
                etSearch.clearFocus();
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                // Open info windows are closed before the sheet collapses and the course panel
                // gives way to the sheet.
                hiddenMarkerInfo();

                bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);

                hideCourseInfo();

                // The list snapshot is restored 300 ms later; the Handler is created on the UI
                // thread here, so the runnable runs there too.
                new Handler().postDelayed(new Runnable() {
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

    /**
     * Click vao nut position hien tai
     */
    private View.OnClickListener btnMyLocationHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                showDialogCheckGPS();
                // The whole action needs a connection; offline it only shows a toast and leaves
                // the map and list untouched.
                if (MISACommon.checkConnection(getContext())) {
                    // Clearing the text also fires the text watcher, which hides the clear icon.
                    etSearch.setText("");
                    etSearch.clearFocus();
                    MISACommon.enableView(view);
                    GolfHCPCommon.hideSoftKeyboard((Activity) getContext());

                    // The old search-centre marker and any focused marker are removed before the
                    // new centre is chosen.
                    removeCurrentLocationMarker();
                    hiddenMarkerInfo();
                    mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {
                        @Override
                        public void onCallback() {
                            try {
                                showDialogCheckGPS();
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    return;
                                }

                                Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                // With a fix, it becomes the search centre, then the camera,
                                // circle, address and first page follow. Without one, the
                                // unknown-position status and an empty list are shown, and the
                                // client reconnects so onConnected tries again to read a fix.
                                if (location != null) {
                                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    moveCameraMap(mLatLng);

                                    addCircle(mLatLng, mCurrentRadius);
                                    updateCurrentAddress(mLatLng, null);
                                    callServiceGetPotentialPaging(false, true);
                                } else {
                                    unknownPosition();
                                    mGoogleApiClient.reconnect();
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }


                        }
                    });
                } else {
                    GolfHCPCommon.showCustomToast(getContext(),  getString(R.string.no_connection), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

    };
    /**
     * bản đồ chỉ đường
     */
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    /**
     * Dialog hiển thị view cho info window marker item
     */
    GoogleMap.InfoWindowAdapter infoWindowAdapterListener = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null here makes the map use its default window frame and ask
            // getInfoContents for the inner view.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            try {
                // Titles carry course JSON rather than display text. An empty title gives no
                // window; the search-centre marker from addCurrentLocation has an empty title, so
                // it never shows one. A non-empty title also shows the direction card for the
                // marker's position.
                String courseInfo = marker.getTitle();

                if (MISACommon.isNullOrEmpty(courseInfo)) {
                    return null;
                }
                // Hiển thị đường đi mặc định
                showDirection(marker.getPosition());

                Course course;
                List<Course> listCourse;
                // inflate tooltip
                View view = getActivity().getLayoutInflater().inflate(R.layout.view_item_marker_custom, null);

                TextView tvCourseName = (TextView) view.findViewById(R.id.tvCourseName);
                TextView tvPotentialAddress = (TextView) view.findViewById(R.id.tvPotentialAddress);
                ImageView imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
                ImageView imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
                // Thiết lập chiều rộng tooltip
                view.setLayoutParams(new LinearLayout.LayoutParams(mWidthMarkerInfo, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Stays empty unless a branch below finds an address, which decides whether the
                // address row is shown.
                String address = "";
                // Marker đơn
                if (mMarkerClusterFocus == null) {

                    // Deserializing object
                    course = GsonHelper.getInstance().fromJson(courseInfo, Course.class);

                    // Single marker: the course is read from JSON and shows its English name and
                    // address, with the info icon instead of the detail icon.
                    tvCourseName.setText(GolfHCPCommon.stringGetData(course.getCourseNameEN()));

                    address = GolfHCPCommon.stringGetData(course.getAddress());

                    imgInfo.setVisibility(View.VISIBLE);
                    imgDetail.setVisibility(View.GONE);


                } else {
                    // Mat do GSON
                    Type listType = new TypeToken<List<Course>>() {
                    }.getType();

                    // Danh sach course
                    listCourse = GsonHelper.getInstance().fromJson(courseInfo, listType);

                    // Cluster: the name row shows the course count through the format string, and
                    // the address is the first non-empty address in list order.
                    if (listCourse != null && listCourse.size() > 0) {
                        tvCourseName.setText(getString(R.string.content_total_potential_cluster, listCourse.size()));


                        for (Course item : listCourse) {
                            if (!MISACommon.isNullOrEmpty(item.getAddress())) {
                                address = GolfHCPCommon.stringGetData(item.getAddress());
                                break;
                            }
                        }

                        imgInfo.setVisibility(View.GONE);
                        imgDetail.setVisibility(View.VISIBLE);

                    }

                }


                // The address row is hidden when neither branch found text, including a cluster
                // whose list was empty.
                if (MISACommon.isNullOrEmpty(address)) {
                    tvPotentialAddress.setVisibility(View.GONE);
                } else {
                    tvPotentialAddress.setVisibility(View.VISIBLE);
                    tvPotentialAddress.setText(address);
                }


                return view;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Any failure returns null, which falls back to the map's default window contents.
            return null;
        }
    };
    /**
     * On radius seek bar changed
     */
    SeekBar.OnSeekBarChangeListener seekBarRadiusListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            try {
                // Snapping rule: 0 becomes 1, then any value not a multiple of 10 rounds up to the
                // next multiple. Examples: 0 → 1 → 11 → 10; 23 → 33 → 30; 40 stays 40.
                if (progress == 0) {
                    // Default
                    progress = 1;
                }
                if (progress % 10 != 0) {
                    progress = (progress + 10);
                    progress = ((progress / 10) * 10);
                }
                // Radius in metres is progress × 10, so 30 gives 300 m and the label receives 0.3
                // km; the smallest reachable radius is 10 × 10 = 100 m.
                mCurrentRadius = progress * 10;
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
                // The same rounding up is pushed onto the bar itself when the finger lifts: 23 →
                // 20 → 30. setProgress runs onProgressChanged again, which recomputes the radius
                // from 30. A progress of 0 is left on the bar, while the radius computed for it is
                // 100 m.
                int currentProgress = seekBar.getProgress();
                if (currentProgress != 0) {
                    if (currentProgress % 10 != 0) {
                        currentProgress = ((currentProgress / 10) * 10);
                        currentProgress = (currentProgress + 10);
                        seekBar.setProgress(currentProgress);
                    }
                }


                // The circle is redrawn around the current centre even when the radius did not
                // change.
                addCircle(mLatLng, mCurrentRadius);

                // Stored as whole metres in the shared cache under this key.
                MISACache.getInstance().putInt("POTENTIAL_RADIUS_DEFAULT", (int) mCurrentRadius);

                // Refetch only when no parameters exist yet or the radius differs from the last
                // request, and then from the first page; releasing at the same radius keeps the
                // current list.
                if (mParam == null) {
                    callServiceGetPotentialPaging(false, true);
                } else if (mParam.getRadius() != mCurrentRadius) {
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
    /**
     * Direction listener
     */
    private View.OnClickListener directionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                MISACommon.enableView(view);
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                // The tag is the marker position set by showDirection; with no tag nothing opens.
                LatLng latLng = (LatLng) view.getTag();
                if (latLng != null) {
                    GolfHCPCommon.directionUsingAppOrWebView(getContext(), latLng);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        showDialogCheckGPS();
        // The helper decides the outcome; the callback reconnects the location client so
        // onConnected runs again with the new permission state.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Process logic
     */
    @Override
    protected void bindUI() {
         // VIEW mode shows the search bar and reload control and hides ivMyLocation; every other
         // state does the opposite.
         apSearch.setVisibility(misaEntityState == MISAEntityState.VIEW? View.VISIBLE : View.GONE);
         ivMyLocation.setVisibility(misaEntityState == MISAEntityState.VIEW? View.GONE : View.VISIBLE);
         cvReload.setVisibility(misaEntityState == MISAEntityState.VIEW? View.VISIBLE : View.GONE);

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // The settings check runs before connecting; on the first resume the client may not
            // exist yet, since it is built only after the map is ready.
            showDialogCheckGPS();
            // Paired with googleApiDisconnect in onPause, so the client is connected only while
            // the fragment is resumed.
            googleApiConnect();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    @Override
    public void onPause() {

        try {
            super.onPause();
            googleApiDisconnect();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị chỉ đường
     */
    private void showDirection(LatLng latLng) {
        try {
            // The direction card and the load-more button share space: showing directions hides
            // load more, and hiddenDirection tries to bring it back.
            cvDirection.setVisibility(View.VISIBLE);
            // Distance from the device position to the marker, formatted by the helper.
            tvDirection.setText(GolfHCPCommon.buildDistance(getContext(), mMyLatLng, latLng));
            // Read back by directionListener to open directions to this point.
            cvDirection.setTag(latLng);
            cvLoadMore.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Ẩn chỉ đường
     */
    private void hiddenDirection() {
        try {

            cvDirection.setVisibility(View.GONE);

            // Hien thi load more neu la con lead
            showButtonLoadMore();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Connect quyền lấy địa chỉ map
     */
    private void googleApiConnect() {
        try {
            // Connects only when location is enabled, the device is online and the client exists
            // and is neither connected nor connecting; otherwise it silently does nothing.
            if (GolfHCPCommon.checkLocationEnable(getActivity())) {
                if (MISACommon.checkConnection(getContext())) {
                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                        // Connect de ap dung cho van de cho phep va khong cho phep
                        mGoogleApiClient.connect();
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Ngắt kết nối google api
     */
    private void googleApiDisconnect() {
        try {
            // Disconnects whether the client is connected or still connecting, which also stops
            // the updates requested in onConnected.
            if (mGoogleApiClient != null && (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Gọi service lấy danh sách sân golf
     */
    public void callServiceGetPotentialPaging(boolean isLoadMore, boolean cleanCourseInfo) {

        try {

            if (MISACommon.checkConnection(getContext())) {

                // Parameters are created lazily on the first fetch, taking the radius current at
                // that moment.
                if (mParam == null) {
                    initParam();
                }

                // Nếu không phải load more thì set lại giá trị mới nhất
                if (!isLoadMore) {

                    // Paging lấy từ server nên trong trường hợp giá trị thay đổi ta phải set lại dữ liệu default.
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                }
                // A page of -1 means there is no further page: a load more stops here and frees
                // the click guard. A fresh search cannot reach this, because its page was just
                // reset to 1.
                if (mParam.getPage() == -1 && isLoadMore) {
                    // Token page = -1 k call lại
                    enableClick = true;
                    return;
                }

                // The button stays hidden until a request ends on a path that allows it again.
                mIsShowButtonLoadMore = false;


                // Precondition: mLatLng must be set. If it is null this throws, the catch
                // re-enables the load-more button and no request starts.
                mParam.setLatitude(mLatLng.latitude);
                mParam.setLongitude(mLatLng.longitude);
                showProgress(isLoadMore);
                // The tag lets tryAgainListener repeat the request with the same load-more flag;
                // the background task then reads mParam.
                tvTryAgain.setTag(isLoadMore);

                //call api
                new GetNearbyCourseListAsyncTask().execute((Void) null);

            } else {
                GolfHCPCommon.showCustomToast(getContext(),  getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            enableButtonLoadMore(true);
            MISACommon.handleException(e);
        }

    }



    /**
     * Ham ap dung token page cho phan call api
     */
    private void allowShowButtonLoadMore(int currentToken) {

        try {
            if (currentToken < 0) {
                mIsShowButtonLoadMore = false;
                // Huy btn js
                cvLoadMore.setVisibility(View.GONE);
            } else {
                mIsShowButtonLoadMore = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            mIsShowButtonLoadMore = true;
        }


    }

    /**
     * *
     * Khoi tao param
     */
    private void initParam() {
        try {
            if (mParam == null) {
                mParam = new LeadMapPagingParam();
            }
            // First page, 20 rows per page, radius in metres and an empty page token;
            // doInBackground converts the radius to kilometres.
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
     * Hàm notify data cho event call back dữ liệu
     */
    private void notifyData(final int start, final int count, final int total, final boolean isClickCluster) {
        try {
            // The refresh always runs on the UI thread, whichever thread calls notifyData.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnNoData.setVisibility(View.GONE);

                        // Cluster mode only redraws rows; the snapshot and total are left
                        // untouched.
                        if (isClickCluster) {
                            mAdapter.notifyDataSetChanged();
                        } else {


                            // The count is read after the caller changed the adapter. A start of 0
                            // or less refreshes everything; otherwise the new range is inserted,
                            // for example 20 existing rows plus 20 new gives start 20, count 20.
                            // An empty adapter shows the no-data panel with its try-again action.
                            if (mAdapter.getItemCount() > 0) {
                                if (start <= 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.notifyItemRangeInserted(start, count);
                                }

                            } else {

                                lnNoData.setVisibility(View.VISIBLE);
                                imgIconNoData.setImageResource(R.drawable.ic_no_data);
                                tvContentNoData.setText(getString(R.string.content_map_potential_no_data));
                                tvTryAgain.setVisibility(View.VISIBLE);

                            }

                            // The snapshot becomes a copy of the adapter rows, including on the
                            // error path, where the total is recorded as 0.
                            currentListPotential.clear();
                            currentListPotential.addAll(mAdapter.getData());
                            currentTotal = total;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khi gặp lỗi gọi api lấy dữ liệu
     */
    private void notifyErrorServerGetPotential() {
        try {
            // Error path: the load-more flag and button are restored, progress and status are
            // hidden, a toast appears, the list is redrawn or the no-data panel shown, and the
            // click guard is released.
            mIsShowButtonLoadMore = true;
            enableButtonLoadMore(true);
            showButtonLoadMore();
            hiddenProgress();
            GolfHCPCommon.showCustomToast(getContext(),  getString(R.string.something_went_wrong), true);
            notifyData(0, 0, 0, false);
            enableClick = true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hiển thị tiến trình loading
     *
     * @param isLoadMore
     */
    private void showProgress(boolean isLoadMore) {

        try {
            // Load more disables its button and shows the bottom spinner; a fresh search shows the
            // top spinner and the loading status, which also hides load more.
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

    /**
     * Ẩn hiện nút load more
     *
     * @param isEnable
     */
    private void enableButtonLoadMore(boolean isEnable) {
        try {
            if (isEnable) {
                cvLoadMore.setClickable(true);
                cvLoadMore.setAlpha(1.0f);
            } else {
                cvLoadMore.setClickable(false);
                // Half transparent and unclickable while a load more is running.
                cvLoadMore.setAlpha(0.5f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hiển thị progress top
     */
    private void showProgressTop() {
        try {
            lnProgressTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hiển thị progress bottom
     */
    private void showProgressBottom() {
        try {
            progressBarBottom.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Ẩn tát cả các trạng thái progress
     */
    private void hiddenProgress() {
        try {
            progressBarBottom.setVisibility(View.GONE);
            lnProgressTop.setVisibility(View.GONE);
            // Hiding the status also lets showButtonLoadMore restore the button when allowed.
            hiddenGoogleStatus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Int layout
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_map_v2;
    }

    /**
     * Iniit google map connection
     */
    private synchronized void buildGoogleApiClient() {
        try {
            // Built once the map is ready; a successful connection runs connectCallbackHandler,
            // and connection failures go to connectionFailedListener.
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


    /**
     * Check gps dialog
     */
    public void showDialogCheckGPS() {

        // Asks the settings API whether high-accuracy location is available; setAlwaysShow makes
        // the resolution dialog appear even if the user declined it before.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30000L);
        mLocationRequest.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true); //this is the key ingredient
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    // The dialog is started against the activity with request code 1000, so its
                    // result goes to the activity, not to this fragment's onActivityResult, which
                    // handles only REQUEST_CODE_AUTOCOMPLETE.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(getActivity(), 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;

                }
            }
        });

    }

    /**
     * Add vòng tròn khoảng các tìm kiếm
     */
    private void addCircle(LatLng latLng, double radius) {
        try {

            // Only one search circle exists at a time: the previous one is removed before the new
            // one is added.
            if (mCircle != null) {
                mCircle.remove();
            }

            // The radius is in metres; the fill uses the colour resource's RGB with alpha 20 of
            // 255, no stroke, and ignores taps.
            mCircle = mGoogleMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeWidth(0.0f)
                    .fillColor(Color.argb(20
                            , Color.red(ContextCompat.getColor(getContext(), R.color.background_circle_maps))
                            , Color.green(ContextCompat.getColor(getContext(), R.color.background_circle_maps))
                            , Color.blue(ContextCompat.getColor(getContext(), R.color.background_circle_maps))))
                    .clickable(false));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Move camera map
     */
    private void moveCameraMap(LatLng latLng) {
        // Default zoom level 10.
        moveCameraMap(latLng, 10);
    }

    /**
     * Di chuyển camera tới tọa độ
     *
     * @param latLng
     */
    private void moveCameraMap(LatLng latLng, float zoom) {
        try {

            // Set before animating so the move-started listener skips collapsing the sheet for
            // this move.
            mNotCollapseBottomSheet = true;
            LatLng latLngNew = new LatLng(latLng.latitude, latLng.longitude);


            // With the sheet expanded or the no-data panel visible, the target shifts 0.0017
            // degrees south, which places the requested point slightly above the screen centre.
            if (bottomSheetBehavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED || lnNoData.getVisibility() == View.VISIBLE) {
                latLngNew = new LatLng(latLng.latitude - 0.0017, latLng.longitude);
            }
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLngNew)
                    .zoom(zoom)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * hiển thị trạng thái map google
     */
    private void showGoogleStatus(String status) {
        try {
            tvGoogleConnect.setText(status);
            tvGoogleConnect.setVisibility(View.VISIBLE);
            // Status text and load-more button never show together; hiddenGoogleStatus gives the
            // button back when allowed.
            cvLoadMore.setVisibility(View.GONE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ẩn google connect khi gọi api thành công
     */
    private void hiddenGoogleStatus() {
        try {
            tvGoogleConnect.setVisibility(View.GONE);
            showButtonLoadMore();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Trả về km  của current radius
     *
     * @return
     * @throws Exception
     */
    private String getStringRadiusKm() throws Exception {
        // Metres to kilometres, for example 10000 → 10.
        return MISACommon.getStringFromDouble(mCurrentRadius / 1000);

    }

    /**
     * Add vị trí người dùng hiện tại
     *
     * @param latLng
     * @param isMarkLocationSet
     */
    private void addCurrentLocation(LatLng latLng, boolean isMarkLocationSet) {

        try {
            // Chua xu ly my location
            if (mLatLng == null) {
                return;
            }


            // A marker is drawn when the centre is farther from the device than the current
            // radius, or when forced. Example: radius 10000, centre 12 km away → marker; 5 km away
            // → skipped and the previous marker is kept. Forcing also redraws the circle.
            if (GolfHCPCommon.farFrom(latLng, mMyLatLng) > mCurrentRadius || isMarkLocationSet) {
                removeCurrentLocationMarker();
                // Tính toán giá trị
                MarkerOptions curOp = new MarkerOptions();
                curOp.position(latLng);
                // An empty title keeps the info window adapter from showing a window for this
                // marker.
                curOp.title("");
                // Set icon call
                curOp.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location_red));
                // Thêm vào GG Maps
                mCurrentLocationMarker = mGoogleMap.addMarker(curOp);
                // Z Index
                mCurrentLocationMarker.setZIndex(9999);
                if (isMarkLocationSet) {
                    addCircle(latLng, mCurrentRadius);
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Remove current marker
     */
    private void removeCurrentLocationMarker() {
        try {
            if (mCurrentLocationMarker != null) {
                // Call vi tri hien tai
                mCurrentLocationMarker.remove();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hien thi nut load more
     */
    private void showButtonLoadMore() {
        try {
            // Shown only when a fetch has allowed it, no status text is visible and the direction
            // card is hidden.
            if (mIsShowButtonLoadMore && tvGoogleConnect.getVisibility() != View.VISIBLE && cvDirection.getVisibility() != View.VISIBLE) {
                cvLoadMore.setVisibility(View.VISIBLE);

                enableButtonLoadMore(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * Google map unknown position
     */
    private void unknownPosition() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showGoogleStatus(getString(R.string.unknown_position));
                        // An empty list makes notifyData show the no-data panel and empties the
                        // snapshot with a total of 0.
                        mAdapter.setData(new ArrayList<Course>());
                        notifyData(0, 0, 0, false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ẩn thông tin marker map
     */
    private void hiddenMarkerInfo() {
        try {
            // The cluster marker's window is only hidden; removing it is left to the close
            // listener. The single focused marker is hidden and removed.
            if (mMarkerClusterFocus != null) {
                mMarkerClusterFocus.hideInfoWindow();
            }
            if (mMarkerFocus != null) {
                mMarkerFocus.hideInfoWindow();

                mMarkerFocus.remove();
                mMarkerFocus = null;
            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Tìm kiếm địa điểm theo nội dung ô tìm kiếm
     */
    private void executeSearchPlace() {
        try {
            // Offline shows a toast. Empty text falls back to my location; otherwise the loading
            // status appears and the trimmed text is URL-encoded as UTF-8.
            if (GolfHCPCommon.checkConnection(getContext())) {
                if (MISACommon.isNullOrEmpty(etSearch.getText().toString()))
                    btnMyLocation.callOnClick();
                else {
                    showGoogleStatus(getString(R.string.content_map_loading));
                    String text = etSearch.getText().toString().trim();
                    String url = URLEncoder.encode(text, "UTF-8");

                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(),  getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * cap nhap address khi vi tri thay doi
     */
    private void updateCurrentAddress(LatLng latLngue, String addressCurrent) {
        try {
            // Uses the given text when non-empty, otherwise reverse-geocodes the point through the
            // helper.
            address = MISACommon.isNullOrEmpty(addressCurrent) ? GolfHCPCommon.getMyAddress(getContext(), latLngue) : addressCurrent;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Last resolved address; null until updateCurrentAddress first succeeds.
     */
    public String getAddress() {
        return address;
    }

    /**
     * get address form latlng
     *
     * @param latLng
     * @return
     */
    public Address getAddress(LatLng latLng) {
        // Reverse-geocodes in the Vietnamese locale, asking for at most one result; returns it, or
        // null when there is none or the geocoder fails.
        try {
            Geocoder geocoder = new Geocoder(getActivity(), new Locale("vi", "VN"));

            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                return address;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    /**
     * Khi it position thay doi
     */
    public void updateCurrentLocation() {
        GolfHCPCommon.hideSoftKeyboard((Activity) getContext());

        removeCurrentLocationMarker();
        hiddenMarkerInfo();

        // The new search centre is the camera target, which can sit south of the shown point after
        // moveCameraMap's shift; the map must be ready.
        mLatLng = mGoogleMap.getCameraPosition().target;

        updateCurrentAddress(mLatLng, null);

        // Forced, so a marker and circle are drawn at the new centre whatever its distance from
        // the device.
        addCurrentLocation(mLatLng, true);
    }

    private void showCourseInfo(){
        try{
            // The course panel replaces the bottom sheet; hideCourseInfo reverses this.
            bottomSheet.setVisibility(View.GONE);
            lnPotentialInfo.setVisibility(View.VISIBLE);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    private void hideCourseInfo(){
        try{
            bottomSheet.setVisibility(View.VISIBLE);
            lnPotentialInfo.setVisibility(View.GONE);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the course panel and tags the course on two views; rows for address, tee rating and
     * phone are hidden when their data is missing.
     */
    private void initCourseInfo(final Course course) {
        try{
            tvPotentialName.setText(course.getCourseNameEN());
            tvCourseTee.setTag(course);
            tvPhoneNumberContact.setTag(course);

            if(MISACommon.isNullOrEmpty(course.getAddress())){
                lnAddress.setVisibility(View.GONE);

            }else {
                lnAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(course.getAddress());
            }

            if(course.getCourseTee() == null){
                tvCourseTee.setVisibility(View.GONE);

            }else {
                tvCourseTee.setVisibility(View.VISIBLE);
                // The slope rating is cast to int, so 113.0 shows as 113, while the course rating
                // is shown through String.valueOf.
                tvCourseTee.setText(getActivity().getString(R.string.course_tee_rating,String.valueOf(course.getCourseTee().getCourseRating()),String.valueOf((int) course.getCourseTee().getSlopeRating())));

            }


            if(MISACommon.isNullOrEmpty(course.getTel())){
                lnTel.setVisibility(View.GONE);

            }else {
                tvPhoneNumberContact.setText(course.getTel());
                lnTel.setVisibility(View.VISIBLE);
            }

            lnPotentialInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        MISACommon.enableView(view);
                        // Outside ADD mode a tap opens the course detail; in ADD mode a
                        // confirmation dialog comes first, and only its positive button opens the
                        // detail.
                        if(misaEntityState != MISAEntityState.ADD){
                            gotoCourseDetailScreen(course);
                        }else if(misaEntityState == MISAEntityState.ADD){

                            AlertDialogFragment dialog = new AlertDialogFragment(null,  getString(R.string.alert_duplicate_course, course.getCourseNameEN(), course.getCourseNameEN())
                                    , getString(R.string.ok),getString(com.lany.picker.R.string.cancel),
                                    new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClickPostive() {
                                            try{
                                                gotoCourseDetailScreen(course);

                                            }catch (Exception e){
                                                MISACommon.handleException(e);
                                            }
                                        }

                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void onClickNegative() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                            dialog.show(getActivity().getSupportFragmentManager(), null);
                        }
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }
                }
            });
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Search activity
     */
    private void openAutocompleteActivity() {
        // Opens the fullscreen place picker; if the Play services library needs repair a dialog is
        // shown, and if it is unavailable the message is only logged.
        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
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

    /**
     * Translate google autcompplete
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes go only to super, and a cancelled search changes nothing.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                // The chosen place becomes the search centre; the marker and circle are forced
                // there and the first page is fetched.
                mLatLng = place.getLatLng();
                moveCameraMap(place.getLatLng());
                addCurrentLocation(mLatLng, true);
                callServiceGetPotentialPaging(false, true);
            }
        }
    }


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

    /**
     * Open coruse detail
     * @param course
     */
    private void gotoCourseDetailScreen(Course course){
        // Inside the main tab activity the detail fragment is pushed, ignoring a null course;
        // elsewhere the main tab activity is started with the course under the extra key "course
        // infor".
        if(getActivity() instanceof AppMainTabActivity){
            if(course != null){
                ((AppMainTabActivity)getActivity()).pushCourseFragment(CourseDetailFragment.newInstance(course));
            }

        }else {
            Intent intent = new Intent(getActivity(), AppMainTabActivity.class);
            intent.putExtra("course infor", course);
            startActivity(intent);

        }

    }


    // Nạp lại danh sách sân đã tải trước đó
    private void reloadCurrentData() {
        try {
            // The adapter gets a fresh list filled from the snapshot rather than the snapshot
            // itself; notifyData later clears the snapshot and refills it from the adapter's data.
            mAdapter.setData(new ArrayList<Course>());
            mAdapter.getData().addAll(currentListPotential);
            notifyData(0,0, currentTotal,false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPlaceSelected(Place place) {

        Log.i("TEsst", "Place Selected: " + place.getName());

        // Same path as the autocomplete result: new centre, camera, forced marker and circle, then
        // the first page.
        mLatLng = place.getLatLng();
        moveCameraMap(place.getLatLng());
        addCurrentLocation(mLatLng, true);
        callServiceGetPotentialPaging(false, true);

    }


    private View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.enableView(view);
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                // Ignored until the guard is released, so a second tap during a load more starts
                // no overlapping request.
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
        public void onClick(View view) {
            try {

                // Clears the search, then takes the camera target as the new centre and refetches
                // the first page.
                etSearch.setText("");
                etSearch.clearFocus();
                MISACommon.enableView(view);
                updateCurrentLocation();
                callServiceGetPotentialPaging(false, false);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener clearTextSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.enableView(view);
                etSearch.setText("");
                etSearch.requestFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    TextWatcher searchTextWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The clear icon shows only while the field has text.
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

    /**
     * Class get api list course
     */
    private class GetNearbyCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * List course
         */
        private CoursePaging mCoursePaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService mService = new HDCMobileService();
            try {
                // Reads the shared parameters on the background thread; the radius goes in
                // kilometres, for example 10000 m → 10.0.
                mCoursePaging = mService.getNearbyCoursePaging(mParam.getLatitude(), mParam.getLongitude(), mParam.getRadius() / 1000, true, mParam.getPageSize(), mParam.getPage(), "");

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success only when both the paging result and its course list are present; an
            // exception leaves the result null and returns false.
            return mCoursePaging != null && mCoursePaging.getListCourse() != null;
        }

        public CoursePaging getCoursePaging() {
            return mCoursePaging;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {

            try {
                // Nothing is touched once the fragment is detached.
                if(isAdded()) {
                    // On success the adapter is emptied before the camera moves, so startItemCount
                    // below is 0 and notifyData does a full refresh. On failure the error path
                    // runs, the adapter keeps its rows and any new rows are appended after them.
                    if (isSuccess && !isCancelled()) {
                        enableButtonLoadMore(true);
                        hiddenProgress();
                        showButtonLoadMore();

                        mAdapter.setData(new ArrayList<Course>());


                        // Mỗi lần chaỵ lại tự động cập nhật vị trí.
                        moveCameraMap(mLatLng);

                    } else {
                        notifyErrorServerGetPotential();
                    }
                    CoursePaging coursePaging = getCoursePaging();

                    if (coursePaging != null && coursePaging.getListCourse() != null && coursePaging.getListCourse().size() > 0) {
                        int startItemCount = mAdapter.getItemCount();
                        // Gan course tee cho course
                        for(Course course: coursePaging.getListCourse()){
                            // Each course gets the first tee with the same course ID; courses
                            // without a match keep no tee.
                            for(CourseTee courseTee: coursePaging.getListCourseTee()){
                                if(course.getCourseID() == courseTee.getCourseID()){
                                    course.setCourseTee(courseTee);
                                    break;
                                }
                            }
                        }


                        // Outside VIEW mode only courses within 3000 of the device position are
                        // kept, and that filtered size is passed as both count and total.
                        if (misaEntityState != MISAEntityState.VIEW) {
                            List<Course> listCourseInner = new ArrayList<>();
                            // Chỉ lấy các sân trong phạm vi 3000m quanh vị trí người dùng
                            for (Course course : coursePaging.getListCourse()) {
                                LatLng courseLatLng = new LatLng(course.getLatitude(), course.getLongtitude());
                                if (GolfHCPCommon.farFrom(mMyLatLng, courseLatLng) <= 3000) {
                                    listCourseInner.add(course);
                                }
                            }

                            mAdapter.addAll(listCourseInner);
                            notifyData(startItemCount, listCourseInner.size(), listCourseInner.size(), false);

                        } else {
                            // VIEW mode adds every returned course.
                            mAdapter.addAll(coursePaging.getListCourse());
                            notifyData(startItemCount, coursePaging.getListCourse().size(), coursePaging.getListCourse().size(), false);
                        }
                    } else {
                        // An empty result shows the no-data panel if the adapter is empty, and
                        // refreshes the list otherwise.
                        notifyData(0,0,0,false);
                    }
                }

            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }

            super.onPostExecute(isSuccess);
        }
    }

    @Override
    public void changeStateBottomSheetListener() {
        try {
            // Anchor goes to expanded, expanded goes back to anchor, and any other state, such as
            // collapsed, goes to anchor.
            if (bottomSheetBehavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT) {

                bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);
            } else if (bottomSheetBehavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED) {

                bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
            } else {

                bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }
}
