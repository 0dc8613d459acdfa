/*
 * Shows golf courses near a chosen centre point on a Google map, with a radius circle, a course
 * list in a RecyclerView and a single-course info panel. Once the map is ready the listeners are
 * attached and a GoogleApiClient is built; after it connects and location permission is granted,
 * the first location fix sets the static centre mLatLng and the device position mMyLatLng, draws
 * the circle and calls callServiceGetPotentialPaging. That method fills mParam and starts a
 * background thread that calls HDCMobileService, then posts the result to the UI thread, where
 * courses are joined to their tees, filtered, added to the adapter and redrawn through notifyData.
 * Search picks, the my-location button, the reload button and the seek bar each move the centre or
 * the radius and restart the same fetch, so mLatLng must be set before any fetch runs.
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
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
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

import vn.com.cyretro.adapter.CourseDetailAdapter;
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
 * Acts as the Places PlaceSelectionListener, so onPlaceSelected and onError receive picks. It is
 * also the adapter's bottom-sheet listener, whose callback has an empty body here.
 */
public class MapFragment extends BaseFragmentV2 implements PlaceSelectionListener, CourseDetailAdapter.OnChangeStateBottomSheetListener {

    // region View
    private TextView cvReload, tvDirection, tvCourseTee, tvGoogleConnect;
    private TextView etSearch, tvRadius, tvStartRadius, tvContentNoData, tvTryAgain, tvPotentialName, tvAddress, tvPhoneNumberContact;
    private TextView tvChooseOnMap;
    private ImageButton btnMyLocation;
    private ImageView imgClearTextSearch, imgIconNoData, ivMyLocation;
    private LinearLayout lnNoData, lnPotentialInfo, lnTel, lnAddress, lnProgressTop;
    private SeekBar seekBarRadius;
    private RecyclerView rcvData;
    // endregion

    private CardView cvLoadMore, cvRadius;
    /**
     * Copy of the adapter's rows, taken by notifyData after each non-cluster load.
     * reloadCurrentData puts it back after a marker popup or the course info panel closes.
     */
    private List<Course> currentListPotential;
    /**
     * Total that was passed to the last non-cluster notifyData call; reloadCurrentData passes it
     * again when it restores the list.
     */
    private int currentTotal;
    private ProgressBar progressBarBottom;
    /**
     * Paging and query parameters. initParam creates them on the first fetch; the background
     * thread reads latitude, longitude, radius, page size and page from them.
     */
    private LeadMapPagingParam mParam = null;
    /**
     * Lower end of the radius scale in metres. onViewCreated divides it by 1000 for the label, so
     * 100 becomes 0.1 km.
     */
    private double mStartRadius = 100;
    /**
     * Search radius in metres, 10 km at start. The seek bar sets it to progress * 10. It drives
     * the circle, the radius sent to the service, and the near-enough test in addCurrentLocation.
     */
    private double mCurrentRadius = 10000;
    /**
     * Holds the permission helper's state; onConnected reads its mIsShowDialogConfirm flag so a
     * second permission prompt is not stacked on an open one.
     */
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    /**
     * When non-null, marker titles are parsed as a JSON list of courses (cluster mode); when null,
     * as one Course. The info window adapter and the click listener both branch on it.
     */
    private Marker mMarkerClusterFocus = null;
    /**
     * Marker that hiddenMarkerInfo hides and removes, then clears.
     */
    private Marker mMarkerFocus = null;
    private boolean hasLoadOnce;
    /**
     * Info window width in pixels. onViewCreated sets it to the smaller of a dimension resource
     * and 80% of the screen width; getInfoContents applies it.
     */
    private int mWidthMarkerInfo = 0;

    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    /**
     * The one radius circle on the map; addCircle removes the old circle before adding a new one.
     */
    private Circle mCircle;
    /**
     * Red marker for the search centre, drawn above other markers with z-index 9999 and removed by
     * removeCurrentLocationMarker.
     */
    private Marker mCurrentLocationMarker;
    /**
     * False until the first location update. That update then centres the camera and starts a
     * fetch; later updates leave the camera alone.
     */
    private boolean mNotMoveCameraMap;
    /**
     * Gate for showButtonLoadMore. Each fetch clears it; the error path and
     * allowShowButtonLoadMore set it.
     */
    private boolean mIsShowButtonLoadMore;
    private LinearLayout lnTabSearch;
    /**
     * Static centre of the course search, so every instance shares it. A location fix, the
     * my-location button, a Places pick and updateCurrentLocation set it, and each fetch reads it.
     */
    public static LatLng mLatLng;
    /**
     * Static device position, updated on every location fix. It feeds the marker distance text and
     * the 3 km filter on results.
     */
    public static LatLng mMyLatLng;
    private CourseDetailAdapter mAdapter;

    private boolean mNotCloseMarkerInfo;
    private View bottomSheet;
    /**
     * Set to true just before the camera is moved by code; any camera move start sets it back to
     * false.
     */
    private boolean mNotCollapseBottomSheet = true;
    private static final int LOCATION_SERVICE_ENABLE = 1001;
    /**
     * Request code that onActivityResult matches for the Places autocomplete screen.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1002;
    /**
     * Address kept by updateCurrentAddress and returned by getAddress().
     */
    private String address;
    /**
     * Guards the load-more button against repeated taps. The click handler clears it before
     * fetching; a result, a page of -1 or a server error set it back to true.
     */
    private boolean enableClick;

    AppBarLayout apSearch;
    private CardView cvChooseOnMap;
    private ImageView ivLocation;
    private SwipeRefreshLayout mSwipeLayout;
    private CoordinatorLayout coordinatorlayout;
    /**
     * Mode chosen by newInstance. VIEW shows the search bar and reload button and hides
     * ivMyLocation. Any other mode keeps only results within 3 km of the device. ADD asks for
     * confirmation before opening a course.
     */
    MISAEntityState misaEntityState;

    /**
     * Tapping the search field hides the keyboard, closes marker popups and opens the full-screen
     * Places autocomplete; the chosen place arrives in onActivityResult.
     */
    private View.OnClickListener onTouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
            hiddenMarkerInfo();
            openAutocompleteActivity();  // mo intent google search

        }
    };

    /**
     * khởi tạo MapFragment
     *
     * @return MapFragment
     */
    public static MapFragment newInstance(MISAEntityState entityState) {
        // The arguments Bundle stays empty. The mode is stored only in the misaEntityState field
        // of the new instance.
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.misaEntityState = entityState;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * khoi tao view cua map fragment
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        try {
            enableClick = true;
            currentListPotential = new ArrayList<>();
            // The map is a child fragment. getMapAsync returns at once, and mapReadyHandler runs
            // later to attach the map listeners and build the GoogleApiClient.
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapFragment);
            hasLoadOnce = true;
            mapFragment.getMapAsync(mapReadyHandler);
            cvLoadMore = (CardView) view.findViewById(R.id.cvLoadMore);
            cvReload = view.findViewById(R.id.cvReload);
            tvDirection = (TextView) view.findViewById(R.id.tvDirection);
            lnAddress = (LinearLayout) view.findViewById(R.id.lnAddress);
            tvCourseTee = (TextView) view.findViewById(R.id.tvCourseTee);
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
            tvTryAgain = (TextView) view.findViewById(R.id.tvTryAgain);
            lnTel = (LinearLayout) view.findViewById(R.id.lnTel);
            lnPotentialInfo = (LinearLayout) view.findViewById(R.id.lnPotentialInfo);
            tvPotentialName = view.findViewById(R.id.tvCourseName);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivMyLocation = view.findViewById(R.id.ivMyLocation);
            tvPhoneNumberContact = view.findViewById(R.id.tvPhoneNumberContact);
            // Needs rcvData, which is found just above, and installs this fragment as the
            // adapter's bottom-sheet listener.
            initRecyclerView();

            tvTryAgain.setOnClickListener(tryAgainListener);
            etSearch.clearFocus();

            // The search field only reacts to clicks, which open autocomplete, while the text
            // watcher toggles the clear icon.
            etSearch.setOnClickListener(onTouchListener);
            etSearch.addTextChangedListener(searchTextWatcherListener);
            btnMyLocation.setOnClickListener(btnMyLocationHandler);
            ivMyLocation.setOnClickListener(btnMyLocationHandler);
            seekBarRadius.setOnSeekBarChangeListener(seekBarRadiusListener);
            cvLoadMore.setOnClickListener(loadMoreListener);
            cvReload.setOnClickListener(reLoadListener);
            imgClearTextSearch.setOnClickListener(clearTextSearchListener);

            apSearch = view.findViewById(R.id.apSearch);
            cvChooseOnMap = view.findViewById(R.id.cvChooseOnMap);
            tvChooseOnMap = (TextView) view.findViewById(R.id.tvChooseOnMap);
            ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
            tvChooseOnMap.setOnClickListener(chooseOnMapListener);
            mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeLayout);
            coordinatorlayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorlayout);
            // If fine location is already granted, the empty-state panel is hidden and loading
            // starts at once. Otherwise the panel stays visible with its try-again button until
            // permission arrives through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lnNoData.setVisibility(View.GONE);
                callServicePermision();
            } else {
                lnNoData.setVisibility(View.VISIBLE);
            }
            // Pull-to-refresh reruns the same start path as the first load. The spinner is stopped
            // by the fetch result or by the no-connection branches.
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        callServicePermision();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // setOnClickListener makes a view clickable even when the listener is null, so taps on
            // the root and the coordinator are consumed here instead of reaching views behind the
            // fragment.
            this.coordinatorlayout.setOnClickListener(null);
            view.setOnClickListener(null);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    /**
     * Checks only ACCESS_FINE_LOCATION; the coarse permission does not count here.
     */
    private boolean isEnableLocation() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Runs after initView has found tvStartRadius; it shows the radius scale start in km.
            tvStartRadius.setText(MISACommon.getStringFromDouble(mStartRadius / 1000));
            // Example: with a dimension of 600 px on a 1080 px screen, min(600, 864) gives 600 px
            // for every marker info window.
            mWidthMarkerInfo = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.max_width_info_window_marker), GolfHCPCommon.getScreenWidth(getActivity()) * 0.8);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Init RecyclerView
     */
    private void initRecyclerView() {
        try {
            mAdapter = new CourseDetailAdapter(this.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(mAdapter);
            mAdapter.setOnChangeStateBottomSheetListener(this);
            // With no item animator, full resets and range inserts redraw the list without
            // animation.
            rcvData.setItemAnimator(null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        try {
            // The helper handles the permission result and, through the callback, connects the api
            // client so that onConnected can start location updates.
            GoogleMapUtil.executeRequestLocationPermissionsResult((AppCompatActivity) getActivity(), mGoogleMapUtil, requestCode, grantResults, new GoogleMapUtil.ICallback() {

                @Override
                public void onCallback() {
                    try {
                        /**
                         * khoi tao ket noi google api
                         */
                        googleApiConnect();
                    } catch (Exception ex) {
                        /**
                         * bat loi mac dinh
                         */
                        MISACommon.handleException(ex);
                    }
                }
            });
            //neu da cap quyen gọi service
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callServicePermision();
            }

        } catch (Exception ex) {
            /**
             * bat loi mac dinh
             */
            GolfHCPCommon.handleException(ex);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * gọi service để lấy dữ liệu
     */
    private void callServicePermision() {
        try {
            // The top progress overlay appears first; whichever branch runs next decides when it
            // is hidden.
            this.showProgressTop();
            // Example: no centre yet but "hanoi" in the search field leads to executeSearchPlace;
            // no centre and an empty field simulate the my-location tap; a known centre fetches
            // page 1 as a fresh load, not load-more.
            if (mLatLng == null && !MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                executeSearchPlace(); // tien hanh search khi he thong load khong kip lay toa do hoac user khong cap quy vi tri
                return;
            } else {
                if (mLatLng == null) {
                    btnMyLocation.callOnClick();// tien hanh goi sự kiện định vị
                } else {
                    callServiceGetPotentialPaging(false, false);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {
        /**
         * binding UI
         */
        this.apSearch.setVisibility(this.misaEntityState == MISAEntityState.VIEW ? View.VISIBLE : View.GONE);
        // In VIEW mode the search bar and reload button show and the my-location image hides; in
        // other modes it is the reverse.
        this.ivMyLocation.setVisibility(this.misaEntityState != MISAEntityState.VIEW ? View.VISIBLE : View.GONE);
        this.cvReload.setVisibility(this.misaEntityState == MISAEntityState.VIEW ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reconnects the client built in onMapReady. Before the map is ready the client is
            // null and nothing happens; onPause disconnects it.
            googleApiConnect(); // Khởi tạo Google Api
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            googleApiDisconnect(); // disconnect Api
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    /**
     * hien thi khoang cach tu vi tri nguoi dung den vi tri marker
     *
     * @param courseLatLng
     */
    private void showDirection(LatLng courseLatLng) {
        try {
            // Text for the distance from the device position to the course; the load-more card is
            // hidden while a marker's details are showing.
            tvDirection.setText(GolfHCPCommon.buildDistance(getContext(), mMyLatLng, courseLatLng));  // tính khoảng cách giữa người dùng đến vị trí khóa địa
            cvLoadMore.setVisibility(View.GONE); // an button load more
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * ẩn directtion
     */
    private void hiddenDirection() {
        try {
            // Brings the load-more card back, subject to the flag and status-text rules in
            // showButtonLoadMore.
            showButtonLoadMore();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * ket noi googleapi neu chua
     */
    private void googleApiConnect() {
        try {
            // Connects only when location services and the network are both on, and only if the
            // client exists and is neither connected nor connecting, so repeat calls are harmless.
            if (GolfHCPCommon.checkLocationEnable(getActivity()) && MISACommon.checkConnection(getContext())) { // kiểm tra gps và kết nối mạng
                if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * google api disconnect
     */
    private void googleApiDisconnect() {
        try {
            // Disconnects whether the client is connected or still connecting.
            if (mGoogleApiClient != null && (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * call service lấy dữ liệu lên MapFragment tren Server
     *
     * @param isLoadMore
     */
    public void callServiceGetPotentialPaging(boolean isLoadMore, boolean isAddRedMarker) {
        // isLoadMore false resets to page 1 with an empty token; isLoadMore true keeps the current
        // page. The real request runs on GetNearbyCourseListAsyncTask1, and its result reaches the
        // list through notifyData.
        try {
            if (MISACommon.checkConnection(getContext())) {  // kiểm tra kết nối mạng
                if (mParam == null) {
                    initParam();
                }
                // khởi tạo params cho api

                if (!isLoadMore) {
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                }
                if (mParam.getPage() == -1 && isLoadMore) {  // kiểm tra khi server trả về Page = -1 khi client set Page > -1 sẽ ko gọi service đến server
                    // Re-enabled here because loadMoreListener cleared it, and no response will
                    // arrive to set it again.
                    enableClick = true;
                    return;
                }
                // Hides load-more until this request answers; the success path or
                // notifyErrorServerGetPotential allow it again.
                mIsShowButtonLoadMore = false;
                // mLatLng must be set by now; if it is null the exception is caught below, which
                // re-enables the load-more button.
                mParam.setLatitude(mLatLng.latitude);
                mParam.setLongitude(mLatLng.longitude);
                showProgress(isLoadMore);  // Hiển thị Processbar đỏ
                // Remembers whether this was a load-more, so the try-again button can repeat the
                // same kind of request.
                tvTryAgain.setTag(isLoadMore); // đặt tag cho btnload more
                if (GolfHCPCommon.checkConnection(getContext())) {
                    // A plain Thread runs the network call and posts its result to the UI thread
                    // itself.
                    GetNearbyCourseListAsyncTask1 task = new GetNearbyCourseListAsyncTask1();
                    task.start();
                } else {
                    hiddenProgress();  // Ẩn Processbar đỏ
                }
            } else {
                // Offline: a toast, and both progress indicators and the pull-to-refresh spinner
                // are stopped.
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                hiddenProgress();
                mSwipeLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any failure while preparing the request leaves the load-more button tappable.
            enableButtonLoadMore(true);
            MISACommon.handleException(e);
        }
    }

    /**
     * Cho phep show button load more hay ko
     *
     * @param total tong ban ghi
     */
    private void allowShowButtonLoadMore(int total) {
        try {
            // Example: a total of -1 hides the card and blocks it; 0 or more only allows the card,
            // and showButtonLoadMore decides whether it actually appears.
            if (total < 0) {
                mIsShowButtonLoadMore = false;
                cvLoadMore.setVisibility(View.GONE);
            } else {
                mIsShowButtonLoadMore = true;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // Falls back to allowing the button, so a failure does not leave the list without a
            // way to load more.
            mIsShowButtonLoadMore = true; // bat exception thi tuc day buoc show len
        }

    }

    /**
     * khoi tao tham so cho service
     */
    private void initParam() {
        try {
            // Keeps an existing instance and resets it to page 1, 20 rows per page, the current
            // radius in metres and an empty page token.
            if (mParam == null) {
                mParam = new LeadMapPagingParam();
            }
            mParam.setPage(1);
            mParam.setPageSize(20);
            mParam.setFEVersion("0.12.0.1000");
            mParam.setRadius(mCurrentRadius);
            mParam.setTokenPage("");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gán dữ liệu từ service lên listpotential hiển thị trong bottom sheet
     *
     * @param startIndex
     * @param count
     * @param totalPotential tong ban ghi tra ve tu service
     * @param isClickCluster bool check  click cluster
     */
    private void notifyData(final int startIndex, final int count, final int totalPotential, final boolean isClickCluster) {
        try {
            // Always runs on the UI thread, because the worker thread and the error paths can call
            // it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnNoData.setVisibility(View.GONE);
                        // A cluster load only redraws the list and does not replace the
                        // currentListPotential snapshot or currentTotal.
                        if (isClickCluster) {
                            mAdapter.notifyDataSetChanged(); // click cluster load data list trong bottom sheet
                        } else {
                            if (mAdapter.getItemCount() > 0) {
                                // Example: the adapter had 20 rows and 15 were appended, so
                                // startIndex 20 and count 15 give notifyItemRangeInserted(20, 15);
                                // startIndex 0 redraws everything.
                                if (startIndex <= 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.notifyItemRangeInserted(startIndex, count);  // load more tra ve list range
                                }
                            } else {
                                lnNoData.setVisibility(View.VISIBLE);
                                imgIconNoData.setImageResource(R.drawable.ic_no_data); // hien thi icon khong tim thay khi khong co danh sach
                                tvContentNoData.setText(getString(R.string.content_map_potential_no_data)); // hien thi text
                                tvTryAgain.setVisibility(View.VISIBLE);  // hien thi button tim lai
                            }

                            // The snapshot is rebuilt from the adapter, so a shorter new result
                            // does not leave old rows behind.
                            currentListPotential.clear();  // clear danh sách tồn đọng nếu list server trả về nhỏ hơn list hiện tại
                            currentListPotential.addAll(mAdapter.getData());
                            currentTotal = totalPotential;
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * thong bao loi kho khi goi service
     */
    private void notifyErrorServerGetPotential() {
        try {
            // Load-more is allowed and re-enabled so the user can retry after a server error.
            mIsShowButtonLoadMore = true;
            enableButtonLoadMore(true);
            showButtonLoadMore();
            hiddenProgress();
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
            // With an empty adapter this shows the no-data panel; otherwise the current rows are
            // redrawn and taken as the snapshot, with a total of 0.
            notifyData(0, 0, 0, false);
            enableClick = true;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị progress khi bắt đầu gọi service
     *
     * @param isSwhowProgressBottom true(show thanh progress ở dưới)
     */
    private void showProgress(boolean isSwhowProgressBottom) {
        try {
            // Load-more uses the bottom progress bar and dims the button. A fresh load uses the
            // top overlay plus the loading status text, which also hides the load-more card.
            if (isSwhowProgressBottom) {
                enableButtonLoadMore(false);
                showProgressBottom();
            } else {
                showProgressTop();
                showGoogleStatus(getString(R.string.content_map_loading));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Disable button
     *
     * @param isEnable true|false
     */
    private void enableButtonLoadMore(boolean isEnable) {
        try {
            // Disabled means not clickable and drawn at half opacity; enabled means clickable and
            // fully opaque.
            if (isEnable) {
                cvLoadMore.setClickable(true);
                cvLoadMore.setAlpha(1f);
            } else {
                cvLoadMore.setClickable(false);
                cvLoadMore.setAlpha(0.5f);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    /**
     * Show process
     */
    private void showProgressTop() {
        try {
            lnProgressTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showProgressBottom() {
        try {
            progressBarBottom.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ẩn progress
     */
    private void hiddenProgress() {
        try {
            // Hiding the status text through hiddenGoogleStatus may bring the load-more card back.
            progressBarBottom.setVisibility(View.GONE);
            lnProgressTop.setVisibility(View.GONE);
            hiddenGoogleStatus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao va ket noi GoogleApiClient
     */
    private synchronized void buildGoogleApiClient() {
        // Connects as soon as it is built; connectCallbackHandler continues from onConnected, and
        // connectionFailedListener has an empty body.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(connectCallbackHandler)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();

            mGoogleApiClient.connect();
        } catch (Exception ex) {
            /**
             * bat loi mac dinh
             */
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiem tra cai dat vi tri, hien dialog yeu cau bat GPS neu can
     */
    public void showDialogCheckGPS() {
        // This high-accuracy request, every 30 s with a 5 s fastest interval, is used only to
        // check the device settings; it is not registered for updates.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        // setAlwaysShow(true) asks for the enable-location dialog to be offered without a "never"
        // choice.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = null;
        final GoogleApiClient apiClient = mGoogleApiClient;
        // With no client yet, no settings check runs.
        if (apiClient != null) {
            result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    result.getLocationSettingsStates();
                    // Only RESOLUTION_REQUIRED is handled. It shows the system enable-location
                    // dialog through the activity with request code 1000; every other status code
                    // is ignored.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result
                                // in onActivityResult().
                                status.startResolutionForResult(getActivity(), 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * log trang thai bottom sheet
     */
    BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback bottomSheetListener = new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Maps the numeric states 1, 3, 4, 5 and 6 to log labels; any other value is logged as
            // settling.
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
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * google api connect
     */
    private GoogleApiClient.ConnectionCallbacks connectCallbackHandler = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            try {
                // Connection callbacks may arrive off the UI thread, so the map and view work is
                // posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips everything while the helper's permission dialog is open; a later
                        // connect will try again.
                        if (!mGoogleMapUtil.mIsShowDialogConfirm) { // Kiểm tra có hiện Dialog xin quyền hay ko

                            mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {

                                @Override
                                public void onCallback() {
                                    try {
                                        /**
                                         * check gps enable
                                         */
                                        showDialogCheckGPS();
                                        // Updates for the map layer use low power, once a minute.
                                        LocationRequest mLocationRequest = new LocationRequest();
                                        mLocationRequest.setInterval(60000);
                                        mLocationRequest.setFastestInterval(60000);
                                        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                                        // Stops quietly when neither fine nor coarse location is
                                        // granted, so the user is not prompted again.
                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            /**
                                             * not show alert confirm permission checklocation after first request
                                             */
                                            return;
                                        }
                                        // mGoogleMap is set at this point, because the client is
                                        // only built at the end of onMapReady.
                                        mGoogleMap.setMyLocationEnabled(true);
                                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
                                        Location currentLoc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        if (currentLoc != null) {
                                            // A centre chosen earlier, for example from a search,
                                            // is kept; only an unset centre takes the last known
                                            // position.
                                            if (mLatLng == null) {
                                                mLatLng = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
                                            }
                                            // The device position is always refreshed from the
                                            // last known location.
                                            mMyLatLng = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
                                            updateCurrentAddress(mLatLng, null);
                                        }
                                    } catch (Exception ex) {
                                        MISACommon.handleException(ex);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    /**
     * fail connection
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    };

    /**
     * locationlistener
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location currentLocation) {
            try {
                // The device position is refreshed on every fix. Example: with a 10 km radius and
                // a centre 12 km from the device, addCurrentLocation(mLatLng, false) puts the red
                // marker on the centre; at 5 km away no marker is drawn.
                mMyLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                addCurrentLocation(mLatLng, false);
                /**
                 * khi mở Ứng dụng luôn luôn lấy định vị hiện tại để show call location Một lần
                 */
                if (!mNotMoveCameraMap) {
                    mLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    addCircle(mLatLng, mCurrentRadius);
                    moveCameraMap(mLatLng);
                    mNotMoveCameraMap = true;
                    showGoogleStatus(getString(R.string.unknown_position));
                    MapFragment.this.callServiceGetPotentialPaging(false, true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }


        }
    };


    /**
     * khoi tao su kien cham vao cac item trong Markder
     */
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            try {
                // With no cluster focused the title is parsed as a single Course.
                if (mMarkerClusterFocus == null) {
                    Course course = GsonHelper.getInstance().fromJson(marker.getTitle(), Course.class);
                } else {
                    // show list course tương ứng với makerCluster item đó
                    Type listType = new TypeToken<List<Course>>() {}.getType();
                    // Cluster titles hold a JSON array of courses; a non-empty list opens
                    // ClusterInfoWindowDialog with them.
                    List<Course> list = GsonHelper.getInstance().fromJson(marker.getTitle(), listType);
                    if (list != null && list.size() > 0) {
                        ClusterInfoWindowDialog dialog = ClusterInfoWindowDialog.newInstance(list);
                        dialog.show(getChildFragmentManager());

                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };


    /**
     * khoi tao su kien dong Markder
     */
    GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener = new GoogleMap.OnInfoWindowCloseListener() {

        @Override
        public void onInfoWindowClose(Marker marker) {
            try {
                // Cluster markers are removed when their popup closes; other markers are left on
                // the map.
                if (mMarkerClusterFocus != null) {
                    mMarkerClusterFocus.remove();
                    mMarkerClusterFocus = null;
                }
                hiddenDirection();
                // If the course info panel is open, it closes and the list goes back to the last
                // snapshot.
                if (lnPotentialInfo.getVisibility() == View.VISIBLE) {
                    hideCourseInfo();
                    reloadCurrentData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * su kien khi camera map bat dau di chuyen
     */
    private GoogleMap.OnCameraMoveStartedListener mapCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            try {
                // Any camera move, by the user or by code, clears the flag set by moveCameraMap
                // and shows the centre pin image.
                if (mNotCollapseBottomSheet) {
                    mNotCollapseBottomSheet = false;
                }
                ivLocation.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * khoi tao su kien cham vao Map
     */
    private GoogleMap.OnMapClickListener mapOnClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            try {
                etSearch.clearFocus();
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                hiddenMarkerInfo();
                hideCourseInfo();
                // The list is restored 300 ms after the tap, on the main looper, after the popups
                // and the info panel are closed.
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

            } catch (Exception ex) {

                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener btnMyLocationHandler = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // Posted to the main handler, so the work runs after the current click dispatch
                // finishes.
                new Handler().post(() -> {

                    // The GPS settings check runs before anything else, even when offline.
                    showDialogCheckGPS();
                    if (MISACommon.checkConnection(getContext())) {
                        etSearch.setText("");
                        etSearch.clearFocus();
                        MISACommon.enableView(v);
                        GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                        // The old centre marker and the popups go before a new centre is chosen.
                        removeCurrentLocationMarker();
                        hiddenMarkerInfo();
                        mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {

                            @Override
                            public void onCallback() {
                                try {
                                    /**
                                     * check gps enable
                                     */
                                    showDialogCheckGPS();
                                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        /**
                                         * not show alert confirm permission checklocation after first request
                                         */
                                        return;
                                    }

                                    if (mGoogleApiClient != null) {
                                        Location currentLoc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        // A known last location becomes the new centre, moves the
                                        // camera, redraws the circle and fetches page 1.
                                        if (currentLoc != null) {
                                            mLatLng = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
                                            moveCameraMap(mLatLng);
                                            addCircle(mLatLng, mCurrentRadius);
                                            updateCurrentAddress(mLatLng, null);
                                            callServiceGetPotentialPaging(false, true);
                                        } else {
                                            unknownPosition();
                                            mGoogleApiClient.reconnect();
                                        }
                                    }
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    } else {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                        hiddenProgress();
                        mSwipeLayout.setRefreshing(false);
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    GoogleMap.InfoWindowAdapter infoWindowAdapterListener = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker arg) {
            // Returning null keeps the default window frame; getInfoContents supplies only its
            // contents.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            try {
                String title = marker.getTitle();
                // The red centre marker has an empty title, so it falls back to the default window
                // with no custom contents.
                if (MISACommon.isNullOrEmpty(title)) {
                    return null;
                }
                // Building the contents also sets the distance text and hides load-more as a side
                // effect.
                showDirection(marker.getPosition());
                View v = ((Activity) getActivity()).getLayoutInflater().inflate(R.layout.view_item_marker_custom, null);
                TextView tvCourseName = (TextView) v.findViewById(R.id.tvCourseName);
                TextView tvPotentialAddress = (TextView) v.findViewById(R.id.tvPotentialAddress);
                String address = "";
                ImageView imgInfo = (ImageView) v.findViewById(R.id.imgInfo);
                ImageView imgDetail = (ImageView) v.findViewById(R.id.imgDetail);
                v.setLayoutParams(new LinearLayout.LayoutParams(mWidthMarkerInfo, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Single course: name and address, with the info icon shown. Cluster: "N courses"
                // and the first non-empty address in the list, with the detail icon shown instead.
                if (mMarkerClusterFocus == null) {
                    Course course = GsonHelper.getInstance().fromJson(title, Course.class);
                    tvCourseName.setText(GolfHCPCommon.stringGetData(course.getCourseNameEN()));
                    address = GolfHCPCommon.stringGetData(course.getAddress());
                    imgInfo.setVisibility(View.VISIBLE);
                    imgDetail.setVisibility(View.GONE);
                } else {
                    Type listType = new TypeToken<List<Course>>() {}.getType();
                    List<Course> list = GsonHelper.getInstance().fromJson(title, listType);
                    if (list != null && list.size() > 0) {
                        tvCourseName.setText(getString(R.string.content_total_potential_cluster, list.size()));
                        for (Course course : list) {
                            if (MISACommon.isNullOrEmpty(course.getAddress())) {
                                continue;
                            }
                            address = GolfHCPCommon.stringGetData(course.getAddress());
                            break;
                        }
                        imgInfo.setVisibility(View.GONE);
                        imgDetail.setVisibility(View.VISIBLE);
                    }
                }
                // The address row shows only when an address was found.
                if (MISACommon.isNullOrEmpty(address)) {
                    tvPotentialAddress.setVisibility(View.GONE);
                } else {
                    tvPotentialAddress.setVisibility(View.VISIBLE);
                    tvPotentialAddress.setText(address);
                }
                return v;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;
        }
    };

    /**
     * Click vào seekBar
     */
    SeekBar.OnSeekBarChangeListener seekBarRadiusListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 is treated as 1, so the smallest radius is 100 m, which matches
            // mStartRadius.
            if (progress == 0) {
                progress = 1;  //  nếu giá trị trên seekbar = 0 ==> tính toán và convert thành giá trị nhỏ nhât là 10
            }
            try {
                // Rounds up to the next multiple of 10. Example: 23 becomes 33, then 3, then 30,
                // so the radius is 300 m and the label shows 0.3 km; 20 stays as it is, and 1
                // becomes 10.
                if (progress % 10 != 0) {
                    progress = progress + 10;
                    progress = progress / 10;
                    progress = progress * 10;
                }
                mCurrentRadius = progress * 10;  // gán giá trị mCurrentRadius =  giá trị seekBar*10 ( m)
                tvRadius.setText(getString(R.string.distance_space_km,getStringRadiusKm()));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Snaps the thumb up to the same multiple of 10. Example: 23 becomes 2, then 20,
                // then 30, and setProgress(30) fires onProgressChanged again with 30.
                int progress = seekBar.getProgress();
                if (progress != 0 && progress % 10 != 0) {
                    progress = progress / 10;
                    progress = progress * 10;
                    progress = progress + 10;
                    seekBar.setProgress(progress);
                }
                // The circle is redrawn only when the drag ends, not while the thumb moves.
                addCircle(mLatLng, mCurrentRadius);  // add circle khi thao tac vs seekbar xong
                // luu lại giá trị cuối cùng tìm đã tìm kiếm dc
                MISACache.getInstance().putInt("POTENTIAL_RADIUS_DEFAULT", (int) mCurrentRadius);
                // Fetches again only when the radius really changed, starting from page 1 with an
                // empty token.
                if (mParam.getRadius() != mCurrentRadius) {
                    mParam.setRadius(mCurrentRadius);
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                    MapFragment.this.callServiceGetPotentialPaging(false, true); //gọi service
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * khoi tao su kien cham vao button show more
     */
    private View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.enableView(v);
                GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
                // Only one load-more request can be in flight; the response or an early return set
                // the flag back.
                if (enableClick) {
                    enableClick = false;
                    callServiceGetPotentialPaging(true, true);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    private View.OnClickListener reLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Reload clears the search and takes the camera's current target as the new centre
                // before fetching page 1.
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
                // Clearing the text lets the watcher hide the clear icon.
                etSearch.setText("");
                etSearch.requestFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * lang nghe khi go text vao searchtext
     */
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
                // The clear icon shows only while the search field has text.
                if (MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    imgClearTextSearch.setVisibility(View.GONE);
                } else {
                    imgClearTextSearch.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener chooseOnMapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Hides the choose-on-map card and takes focus off the search field.
                cvChooseOnMap.setVisibility(View.GONE);
                etSearch.clearFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * khi map san sang: cau hinh map va khoi tao GoogleApiClient
     */
    private OnMapReadyCallback mapReadyHandler = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            try {
                // Listeners are attached before buildGoogleApiClient, so mGoogleMap is already set
                // when onConnected uses it.
                mGoogleMap = googleMap;
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mGoogleMap.setOnMapClickListener(mapOnClickListener);
                mGoogleMap.setOnCameraMoveStartedListener(mapCameraMoveStartedListener);
                mGoogleMap.setInfoWindowAdapter(infoWindowAdapterListener);
                mGoogleMap.setOnInfoWindowClickListener(infoWindowClickListener);
                mGoogleMap.setOnInfoWindowCloseListener(infoWindowCloseListener);
                buildGoogleApiClient();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener tryAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.enableView(view);
                // Same three cases as callServicePermision. When a centre exists, the tag set by
                // the last fetch decides between page 1 and load-more; before any fetch the tag is
                // null, so a fresh load runs.
                if (mLatLng == null && !MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    executeSearchPlace();
                } else {
                    if (mLatLng == null) {
                        btnMyLocation.callOnClick();
                    } else {
                        boolean isLoadMore = view.getTag() == null ? false : (boolean) view.getTag();
                        callServiceGetPotentialPaging(isLoadMore, false);
                    }
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Status Search
     */
    private void showGoogleStatus(final String messages) {
        try {
            // The status text and the load-more card exclude each other: showing the text hides
            // the card, and showButtonLoadMore refuses while the text is visible.
            tvGoogleConnect.setText(messages);
            tvGoogleConnect.setVisibility(View.VISIBLE);
            cvLoadMore.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * An status search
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
     * convert ban kinh hien tai sang km dang String
     */
    private String getStringRadiusKm() throws Exception {
        // Example: 2500 m becomes 2.5 before formatting.
        String kmRadius = MISACommon.getStringFromDouble(mCurrentRadius / 1000);
        return kmRadius;
    }

    /**
     * khi go hoac chọn Seach Location add 1 maker
     *
     * @param place           ( vị trị người dùng chọn trên map )
     * @param showMarkerLocal true|false xem có show maker ko lên Map
     */
    private void addCurrentLocation(LatLng place, boolean showMarkerLocal) {
        try {
            // Nothing is drawn until a centre exists.
            if (mLatLng == null) {
                return;
            }
            // With showMarkerLocal false, the marker is drawn only when the place is farther from
            // the device than the radius. With true, the marker and circle are always redrawn.
            if (GolfHCPCommon.farFrom(place, mMyLatLng) <= mCurrentRadius) {
                if (!showMarkerLocal) {
                    return;
                }
            }
            removeCurrentLocationMarker();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(place);
            markerOptions.title("");
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_location_red));
            mCurrentLocationMarker = mGoogleMap.addMarker(markerOptions);
            mCurrentLocationMarker.setZIndex(9999);
            if (showMarkerLocal) {
                addCircle(place, mCurrentRadius);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void removeCurrentLocationMarker() {
        try {
            if (mCurrentLocationMarker != null) {
                mCurrentLocationMarker.remove();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    private void showButtonLoadMore() {
        try {
            // Shown only when allowed by the flag and when no status text is on screen; showing it
            // also enables it.
            if (mIsShowButtonLoadMore) {
                if (tvGoogleConnect.getVisibility() == View.VISIBLE) {
                    return;
                }
                cvLoadMore.setVisibility(View.VISIBLE);
                enableButtonLoadMore(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void addCircle(LatLng place, double radius) {
        try {
            // Example: alpha 20 of 255 over the colour resource's red, green and blue gives a
            // faint fill about 8% opaque, with no outline.
            if (mCircle != null) mCircle.remove();
            int circleColor = ContextCompat.getColor(getContext(), R.color.background_circle_maps);
            mCircle = mGoogleMap.addCircle(new CircleOptions()
                    .center(place)
                    .radius(radius)
                    .strokeWidth(0)
                    .fillColor(Color.argb(20, Color.red(circleColor), Color.green(circleColor),
                            Color.blue(circleColor))).clickable(false));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void moveCameraMap(LatLng place) {
        // Default zoom level is 10.
        moveCameraMap(place, 10);
    }

    private void moveCameraMap(LatLng place, float zoom) {
        try {
            // Set before the animation starts; onCameraMoveStarted clears it again when the move
            // begins.
            mNotCollapseBottomSheet = true;
            // The target is moved 0.0017 degrees south, so the place itself appears slightly above
            // the centre of the map.
            place = new LatLng(place.latitude - 0.0017, place.longitude);
            CameraPosition.Builder cameraPosition = new CameraPosition.Builder().target(place).zoom(zoom);
            if (mGoogleMap != null) mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void unknownPosition() {
        try {
            // Posted to the UI thread; it shows the unknown-position text, empties the adapter and
            // shows the no-data panel.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showGoogleStatus(getString(R.string.unknown_position));
                        mAdapter.setData(new ArrayList<Course>());
                        notifyData(0, 0, 0, false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    private void hiddenMarkerInfo() {
        try {
            // xóa hết popup và pull về ban đầu
            if (mMarkerClusterFocus != null) {
                mMarkerClusterFocus.hideInfoWindow();

            }
            // remove original marker
            if (mMarkerFocus != null) {
                mMarkerFocus.hideInfoWindow();
                mMarkerFocus.remove();
                mMarkerFocus = null;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void executeSearchPlace() {
        try {
            if (GolfHCPCommon.checkConnection(getContext())) {
                if (MISACommon.isNullOrEmpty(etSearch.getText().toString())) {
                    // An empty search field falls back to locating the device.
                    btnMyLocation.callOnClick();// emulation click my location
                    return;
                }
                // With text and a connection, only the loading status text is shown here.
                showGoogleStatus(getString(R.string.content_map_loading));
                URLEncoder.encode(etSearch.getText().toString().trim(), "UTF-8");
            } else {
                // Offline: a toast, and all progress indicators stop.
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                hiddenProgress();
                mSwipeLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * luu dia chi hien tai
     *
     * @param latLng
     * @param address
     */
    private void updateCurrentAddress(final LatLng latLng, String address) {
        try {
            MISACommon.isNullOrEmpty(address);
            // Stores the given address as it is; callers here pass null.
            this.address = address;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns whatever updateCurrentAddress last stored.
     */
    public String getAddress() {
        return address;
    }

    public Address getAddress(LatLng latlng) {
        // Reverse geocoding with a Vietnamese locale and at most one result.
        // Geocoder.getFromLocation blocks while it works, and no match or a failure returns null.
        try {
            // khoi tạo một đối tượng Address.
            Geocoder geocoder = new Geocoder(getActivity(), new Locale("vi", "VN"));
            // Dạng chuỗi
            List<Address> addressList = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
            // get địa chỉ đầu tiên trong danh sách trả về.
            if (addressList != null && addressList.size() > 0) {
                return addressList.get(0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * Getter for the shared static centre.
     */
    public LatLng getmLatLng() {
        return mLatLng;
    }

    // khi kéo map về một vị trí nào đó
    public void updateCurrentLocation() {
        GolfHCPCommon.hideSoftKeyboard((Activity) getContext());
        removeCurrentLocationMarker();
        hiddenMarkerInfo();
        mLatLng = mGoogleMap.getCameraPosition().target;
        updateCurrentAddress(mLatLng, null);
        addCurrentLocation(mLatLng, true);
    }

    private void showCourseInfo() {
        try {
            // Swaps the list sheet for the single-course panel; hideCourseInfo swaps them back.
            bottomSheet.setVisibility(View.GONE);
            lnPotentialInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    private void hideCourseInfo() {
        try {
            // Skips the sheet when it is null but always hides the panel.
            if (bottomSheet != null) bottomSheet.setVisibility(View.VISIBLE);
            lnPotentialInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initCourseInfo(final Course course) {
        try {
            // The course is stored as a tag on the tee and phone views for later lookups.
            tvPotentialName.setText(course.getCourseNameEN());
            tvCourseTee.setTag(course);
            tvPhoneNumberContact.setTag(course);
            if (MISACommon.isNullOrEmpty(course.getAddress())) {
                lnAddress.setVisibility(View.GONE);
            } else {
                lnAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(course.getAddress());
            }
            // Tee line example: a course rating of 72.1 and a slope of 128.6 are passed as "72.1"
            // and "128", since the slope is cast to int.
            if (course.getCourseTee() == null) {
                tvCourseTee.setVisibility(View.GONE);
            } else {
                tvCourseTee.setVisibility(View.VISIBLE);
                tvCourseTee.setText(getActivity().getString(R.string.course_tee_rating, String.valueOf(course.getCourseTee().getCourseRating()), String.valueOf((int) course.getCourseTee().getSlopeRating())));
            }
            // The phone row shows only when the course has a phone number.
            if (MISACommon.isNullOrEmpty(course.getTel())) {
                lnTel.setVisibility(View.GONE);
            } else {
                tvPhoneNumberContact.setText(course.getTel());
                lnTel.setVisibility(View.VISIBLE);
            }
            lnPotentialInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.enableView(view);
                        // In any mode other than ADD, the course detail opens directly.
                        if (MapFragment.this.misaEntityState != MISAEntityState.ADD) {
                            gotoCourseDetailScreen(course);

                        } else if (MapFragment.this.misaEntityState == MISAEntityState.ADD) {
                            // In ADD mode a confirmation alert with the course name comes first,
                            // and only its positive button opens the detail.
                            AlertDialogFragment dialogFragment = new AlertDialogFragment(null,
                                    getString(R.string.alert_duplicate_course, course.getCourseNameEN(), course.getCourseNameEN()),
                                    getString(R.string.ok),
                                    getString(com.lany.picker.R.string.cancel),
                                    new AlertDialogFragment.OnClickListener() {

                                        @Override
                                        public void onClickPostive() {
                                            try {
                                                gotoCourseDetailScreen(course);
                                            } catch (Exception ex) {
                                                MISACommon.handleException(ex);
                                            }
                                        }

                                        @Override
                                        public void onClickNegative() {
                                        }

                                        @Override
                                        public void cancel() {
                                        }

                                        @Override
                                        public void dismiss() {
                                        }
                                    });

                            dialogFragment.show(getActivity().getSupportFragmentManager(), null);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    private void openAutocompleteActivity() {
        // Repairable Play Services errors show the system repair dialog; an unavailable service is
        // only logged.
        try {
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(getActivity());
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e
                            .getConnectionStatusCode(),
                    0).show();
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
        // A successful autocomplete result becomes the new centre: camera, red marker and circle,
        // then a fresh page-1 fetch. onPlaceSelected does the same.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            mLatLng = place.getLatLng();
            moveCameraMap(place.getLatLng());
            addCurrentLocation(mLatLng, true);
            callServiceGetPotentialPaging(false, true);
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


    private void gotoCourseDetailScreen(Course course) {
        // Inside AppMainTabActivity the detail fragment is pushed onto its stack, and a null
        // course is ignored. Elsewhere that activity is started with the course as the "course
        // infor" extra.
        if (getActivity() instanceof AppMainTabActivity) {
            if (course != null) {
                ((AppMainTabActivity) getActivity()).pushCourseFragment(CourseDetailFragment.newInstance(course));
            }
        } else {
            Intent i = new Intent(getActivity(), AppMainTabActivity.class);
            i.putExtra("course infor", course);
            startActivity(i);
        }
    }


    @Override
    public void onPlaceSelected(Place place) {
        // Same steps as the autocomplete result path in onActivityResult.
        Log.i("TEsst", "Place Selected: " + place.getName());
        mLatLng = place.getLatLng();
        moveCameraMap(place.getLatLng());
        addCurrentLocation(mLatLng, true);
        callServiceGetPotentialPaging(false, true);
    }

    @Override
    public void onError(Status status) {

    }

    @Override
    public void changeStateBottomSheetListener() {
    }

    /**
     * AsyncTask form of the course fetch; its background and result steps match
     * GetNearbyCourseListAsyncTask1, and onPostExecute already runs on the UI thread.
     */
    private class GetNearbyCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private CoursePaging mCoursePaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            HDCMobileService service = new HDCMobileService();
            try {
                // The radius is sent in km, for example 10000 m becomes 10.0; the page size and
                // page come from mParam.
                mCoursePaging = service.getNearbyCoursePaging(mParam.getLatitude(), mParam.getLongitude(), mParam.getRadius() / 1000, true, mParam.getPageSize(), mParam.getPage(), "");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Counts as success only when a paging object and its course list both came back.
            if (mCoursePaging != null && mCoursePaging.getListCourse() != null) {
                isSuccess = true;
            }
            return isSuccess;
        }

        public CoursePaging getCoursePaging() {
            return mCoursePaging;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                // Results are applied only while the fragment is still attached.
                if (isAdded()) {
                    if (isSuccess && !isCancelled()) {
                        enableButtonLoadMore(true);
                        hiddenProgress();
                        showButtonLoadMore();
                        mAdapter.setData(new ArrayList<Course>());
                        moveCameraMap(mLatLng);
                    }
                    CoursePaging coursePaging = getCoursePaging();
                    if (coursePaging.getListCourse() == null || coursePaging.getListCourse().size() <= 0) {
                        notifyData(0, 0, 0, false);
                    } else {
                        int currentSize = mAdapter.getItemCount();
                        for (Course course : coursePaging.getListCourse()) {
                            for (CourseTee courseTee : coursePaging.getListCourseTee()) {
                                if (course.getCourseID() == courseTee.getCourseID()) { // nếu CourseId = CourseTee CourseID sẽ lấy tiếp Course Tee ko bỏ Course bỏ
                                    course.setCourseTee(courseTee);
                                    break;
                                }
                            }

                        }
                        /**
                         * binign data to adapter
                         */

                        if (misaEntityState != MISAEntityState.VIEW) {
                            List<Course> listCourseTemp = new ArrayList<>();
                            for (Course course : coursePaging.getListCourse()) {
                                LatLng courseLatLng = new LatLng(course.getLatitude(), course.getLongtitude());
                                //lấy tất cả những Potential có  khoảng cách bán kính  3km tính từ vị trí hiện tại đến vị trí  Potential
                                if (GolfHCPCommon.farFrom(mMyLatLng, courseLatLng) <= 3000) {
                                    listCourseTemp.add(course);
                                }
                            }
                            mAdapter.addAll(listCourseTemp);
                            notifyData(currentSize, listCourseTemp.size(), listCourseTemp.size(), false);
                        } else {
                            mAdapter.addAll(coursePaging.getListCourse());
                            notifyData(currentSize, coursePaging.getListCourse().size(), coursePaging.getListCourse().size(), false);
                        }
                    }
                }
                mSwipeLayout.setRefreshing(false);
                hiddenProgress();
            } catch (Exception ex) {
                mSwipeLayout.setRefreshing(false);
                GolfHCPCommon.handleException(ex);
                hiddenProgress();
            }
            super.onPostExecute(isSuccess);
        }


    }

    /**
     * Thread form of the course fetch used by callServiceGetPotentialPaging; the network call runs
     * here and the view updates are posted to the UI thread.
     */
    private class GetNearbyCourseListAsyncTask1 extends Thread {
        private CoursePaging mCoursePaging;

        @Override
        public void run() {
            super.run();
            boolean isSuccess = false;
            try {
                HDCMobileService service = new HDCMobileService();
                try {
                    // The radius goes out in km, for example 10000 m becomes 10.0. A thrown
                    // exception leaves mCoursePaging as it was and is logged.
                    mCoursePaging = service.getNearbyCoursePaging(mParam.getLatitude(), mParam.getLongitude(), mParam.getRadius() / 1000, true, mParam.getPageSize(), mParam.getPage(), "");
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

                if (mCoursePaging != null && mCoursePaging.getListCourse() != null) {
                    isSuccess = true;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            boolean finalIsSuccess = isSuccess;
            // fragment co the da bi detach trong luc goi service
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // View changes run on the UI thread, after isAdded shows the fragment is still
            // attached.
            activity.runOnUiThread(() -> {
                try {
                    if (isAdded()) {
                        // On success the adapter is emptied first, so currentSize below is 0 and
                        // notifyData redraws everything; the list then holds only this response's
                        // courses, and the camera moves back to the centre.
                        if (finalIsSuccess) {
                            enableClick = true;
                            enableButtonLoadMore(true);
                            hiddenProgress();
                            showButtonLoadMore();
                            mAdapter.setData(new ArrayList<Course>());
                            moveCameraMap(mLatLng);
                        }

                        // No paging object, no list or an empty list leads to notifyData(0, 0, 0,
                        // false), which shows the no-data panel when the adapter is empty.
                        if (this.mCoursePaging == null || this.mCoursePaging.getListCourse() == null || this.mCoursePaging.getListCourse().size() <= 0) {
                            notifyData(0, 0, 0, false);
                        } else {
                            int currentSize = mAdapter.getItemCount();
                            for (Course course : this.mCoursePaging.getListCourse()) {
                                // Each course gets the first tee with the same course ID, checked
                                // against the whole tee list; a course with no match keeps its tee
                                // unchanged.
                                for (CourseTee courseTee : this.mCoursePaging.getListCourseTee()) {
                                    if (course.getCourseID() == courseTee.getCourseID()) { // nếu CourseId = CourseTee CourseID sẽ lấy tiếp Course Tee ko bỏ Course bỏ
                                        course.setCourseTee(courseTee);
                                        break;
                                    }
                                }

                            }
                            /**
                             * binign data to adapter
                             */

                            if (misaEntityState != MISAEntityState.VIEW) {
                                List<Course> listCourseTemp = new ArrayList<>();
                                for (Course course : this.mCoursePaging.getListCourse()) {
                                    LatLng courseLatLng = new LatLng(course.getLatitude(), course.getLongtitude());
                                    //lấy tất cả những Potential có  khoảng cách bán kính  3km tính từ vị trí hiện tại đến vị trí  Potential
                                    if (GolfHCPCommon.farFrom(mMyLatLng, courseLatLng) <= 3000) {
                                        listCourseTemp.add(course);
                                    }
                                }
                                mAdapter.addAll(listCourseTemp);
                                notifyData(currentSize, listCourseTemp.size(), listCourseTemp.size(), false);
                            } else {
                                // VIEW mode adds every returned course, and the count and total
                                // are the full list size.
                                mAdapter.addAll(this.mCoursePaging.getListCourse());
                                notifyData(currentSize, this.mCoursePaging.getListCourse().size(), this.mCoursePaging.getListCourse().size(), false);
                            }
                        }
                    }
                    // The refresh spinner and progress are always stopped, whether or not the
                    // fragment is still attached.
                    mSwipeLayout.setRefreshing(false);
                    hiddenProgress();
                } catch (Exception ex) {
                    mSwipeLayout.setRefreshing(false);
                    GolfHCPCommon.handleException(ex);
                    hiddenProgress();
                }

            });
        }
    }

    private void reloadCurrentData() {
        try {
            // Rebuilds the adapter from the snapshot; startIndex 0 forces a full redraw, and an
            // empty snapshot shows the no-data panel.
            mAdapter.setData(new ArrayList<Course>());
            mAdapter.getData().addAll(currentListPotential);
            notifyData(0, 0, currentTotal, false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
