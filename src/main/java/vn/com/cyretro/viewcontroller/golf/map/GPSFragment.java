/*
 * Shows a map centred on either the device's position or a point the user picks, marking that
 * point with a pin and shading a radius circle around it, and renders info windows for course
 * markers from JSON held in marker titles. onViewCreated requests the map, and onMapReady wires
 * the map listeners and builds the location client. That client's onConnected checks permission,
 * starts low-power updates and reads the last fix. Later fixes, map taps, the my-location button
 * and the place picker all funnel into mLatLng and redraw through addCurrentLocation, addCircle
 * and moveCameraMap. The client is reconnected in onResume and disconnected in onPause.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.ClusterManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.adapter.ListCourseAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.LeadMapPagingParam;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

public class GPSFragment extends BaseFragmentV2 implements PlaceSelectionListener, ListCourseAdapter.OnChangeStateBottomSheetListener {

    /**
     * Request code for the full-screen place picker; onActivityResult acts only on results
     * carrying this value.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1002;

    private GoogleMap mGoogleMap;
    private GoogleApiClient mGoogleApiClient;
    private SupportMapFragment mapFragment;

    private String address;
    private Marker mCurrentLocationMarker;
    private LeadMapPagingParam mParam = null;
    private Circle mCircle;
    /**
     * Radius in meters of the shaded circle, 6000 until the seek bar replaces it with progress
     * times ten.
     */
    private double mCurrentRadius = 6000;
    MISAEntityState misaEntityState;
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    /**
     * The point the marker and circle are drawn at. It may be a device fix, a tapped point or a
     * picked place. While it is null, addCurrentLocation draws nothing.
     */
    private LatLng mLatLng;
    /**
     * Latest device fix, kept apart from mLatLng so a user-picked point is not overwritten by
     * location updates.
     */
    private LatLng mMyLatLng;
    /**
     * Markers whose info windows are open. The info window adapter reads mMarkerClusterFocus to
     * choose between single-course and cluster JSON.
     */
    private Marker mMarkerClusterFocus = null, mMarkerFocus = null;
    /**
     * Info-window width in pixels, computed in onViewCreated.
     */
    private int mWidthMarkerInfo = 0;
    /**
     * Stays false until the first location update has centred the camera, then becomes true so
     * later updates leave the camera alone.
     */
    private boolean mNotMoveCameraMap;
    /**
     * Set by moveCameraMap and cleared when any camera move starts, so it is true only between a
     * programmatic move and the next movement.
     */
    private boolean mNotCollapseBottomSheet = true;

    private FloatingActionButton flCurrentLocaltion;
    private ImageView ivLocation;

    /**
     * The entity state is kept in a field, not in the empty arguments Bundle, so it lives only on
     * the instance created here.
     */
    public static GPSFragment newInstance(MISAEntityState misaEntityState) {
        Bundle args = new Bundle();
        GPSFragment mCourseFragment = new GPSFragment();
        mCourseFragment.misaEntityState = misaEntityState;
        mCourseFragment.setArguments(args);
        return mCourseFragment;
    }

    @Override
    protected void initView(View view) {
        try {
            // The map is a child fragment of this fragment's layout, so it is looked up through
            // the child fragment manager.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
            flCurrentLocaltion = view.findViewById(R.id.flCurrentLocaltion);
            ivLocation = view.findViewById(R.id.ivLocation);
            flCurrentLocaltion.setOnClickListener(btnMyLocationHandler);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_gps;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Caps the info-window width at the smaller of the dimension resource and 80% of
            // screen width. On a 1080-pixel screen with a larger resource, this gives 864.
            mWidthMarkerInfo = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.max_width_info_window_marker), GolfHCPCommon.getScreenWidth(getActivity()) * 0.8);
            // Delivers the map to mapReadyHandler asynchronously. Everything that needs mGoogleMap
            // or the API client starts from that callback.
            mapFragment.getMapAsync(mapReadyHandler);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-runs the location-settings check before handing the permission result to
        // GoogleMapUtil. The callback passed to GoogleMapUtil connects the client again.
        showDialogCheckGPS();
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

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each resume re-checks location settings and reconnects. A reconnect fires
            // onConnected again, which re-requests location updates.
            showDialogCheckGPS();
            googleApiConnect();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Disconnecting in onPause stops the fused location updates, and onResume restores
            // them.
            googleApiDisconnect();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region google

    private void googleApiConnect() {
        try {
            // Connects only when device location is enabled and a network connection exists.
            // Before onMapReady has built the client, the null check makes this do nothing.
            if (GolfHCPCommon.checkLocationEnable(getActivity()) && MISACommon.checkConnection(getContext())) {
                // Skips the call while the client is already connected or connecting, so repeated
                // onResume calls do not start overlapping connections.
                if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void googleApiDisconnect() {
        try {
            // Disconnects a client that is still connecting as well, so a pending connection does
            // not complete after the pause.
            if (mGoogleApiClient != null && (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private OnMapReadyCallback mapReadyHandler = new OnMapReadyCallback() {
        /**
         * Configures the map once available and builds the Google API client.
         */
        @Override
        public void onMapReady(GoogleMap googleMap) {
            try {
                mGoogleMap = googleMap;
                // Hides the built-in toolbar and my-location button. The floating button handled
                // by btnMyLocationHandler replaces the built-in one.
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mGoogleMap.setOnMapClickListener(mapOnClickListener);
                mGoogleMap.setOnCameraMoveStartedListener(mapCameraMoveStartedListener);
                mGoogleMap.setInfoWindowAdapter(infoWindowAdapterListener);
                // The client is built only after the map exists because onConnected calls
                // mGoogleMap.setMyLocationEnabled.
                buildGoogleApiClient();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectCallbackHandler = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            //Get current location when start app
            try {
                // The work below runs inside the callback given to
                // GoogleMapUtil.checkPermissionForLocation.
                mGoogleMapUtil.checkPermissionForLocation((AppCompatActivity) getActivity(), new GoogleMapUtil.ICallback() {
                    @Override
                    public void onCallback() {
                        try {
                            showDialogCheckGPS();
                            LocationRequest locationRequest = new LocationRequest();
                            // Requests updates at most once a minute at low-power priority, which
                            // favours coarse, battery-cheap fixes.
                            locationRequest.setInterval(60000);
                            locationRequest.setFastestInterval(60000);
                            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                            // Proceeds only if at least one of fine or coarse location is granted.
                            // Both setMyLocationEnabled and requestLocationUpdates throw
                            // SecurityException without one.
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            mGoogleMap.setMyLocationEnabled(true);
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, locationListener);
                            Location mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                            // Returns without drawing when there is no last fix. The 60 s
                            // low-power updates requested above will supply a fix later
                            // through locationListener.
                            if (mLocation == null) {
                                return;
                            }

                            // Keeps an existing mLatLng so a point chosen before a reconnect
                            // survives. Only the first connection seeds it from the last fix.
                            if (mLatLng == null) {
                                mLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                            }
                            mMyLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

                            // Resolves a readable address for the point into the address field
                            // that getAddress() returns.
                            updateCurrentAddress(mLatLng, null);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            //Google Api connection failed -> might be permission block or google service provider unsupport | error.
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                // Records the new fix as the device position, then redraws the pin at mLatLng,
                // which is still the previously chosen point.
                mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                addCurrentLocation(mLatLng, false);
                {
                    // Runs once per fragment instance. The first fix moves mLatLng to the device,
                    // draws the circle and animates the camera there, and later fixes only refresh
                    // the pin.
                    if (!mNotMoveCameraMap) {
                        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        addCircle(mLatLng, mCurrentRadius);
                        moveCameraMap(mLatLng);
                        mNotMoveCameraMap = true;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };


    private GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
        }
    };

    private GoogleMap.OnCameraMoveStartedListener mapCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int i) {
            try {
                if (mNotCollapseBottomSheet) {
                    mNotCollapseBottomSheet = false;
                }
                // Hides the location image whenever the camera starts moving, whether the user or
                // the code moved it.
                ivLocation.setVisibility(View.GONE);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private GoogleMap.OnMapClickListener mapOnClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            try {
                //Map click listener -> move the current location marker to the clicked point.
                GolfHCPCommon.hideSoftKeyboard(((Activity) getContext()));
                hiddenMarkerInfo();
                addCurrentLocation(latLng, false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener btnMyLocationHandler = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                showDialogCheckGPS();
                // Without a network connection, only a toast is shown and the map is left
                // unchanged.
                if (MISACommon.checkConnection(getContext())) {
                    MISACommon.enableView(v);
                    GolfHCPCommon.hideSoftKeyboard(((Activity) getContext()));
                    // Clears the old pin and course info window before the last fix is read, so
                    // the map is left without a pin if the permission callback never runs.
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

                                Location mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                if (mLocation == null) {
                                    // With no cached fix, reconnecting re-runs onConnected, which
                                    // re-requests updates, so a later tap or the location listener
                                    // can supply a position.
                                    mGoogleApiClient.reconnect();
                                    return;
                                }

                                // Unlike onConnected, this always overwrites mLatLng, resetting
                                // any picked point to the device position.
                                mLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                                moveCameraMap(mLatLng);
                                addCircle(mLatLng, mCurrentRadius);
                                updateCurrentAddress(mLatLng, null);
                                addCurrentLocation(mLatLng, false);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };
    //endregion

    //region google marker
    /**
     * Build google api client to get my location
     */


    private synchronized void buildGoogleApiClient() {
        try {
            // Builds a client with only the location API, registering the connection callbacks
            // that start updates and a failure listener that does nothing.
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

    public void showDialogCheckGPS() {
        // Checks whether device settings can serve high-accuracy requests every 30 s, or every 5 s
        // at the fastest. setAlwaysShow makes the resolution dialog appear even if the user
        // declined it before.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(30000);
        request.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED prompts the user. The system dialog's result comes back
                // through the activity under request code 1000, and other status codes are
                // ignored.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                    try {
                        status.startResolutionForResult(getActivity(), 1000);

                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Keeps at most one circle on the map by removing the previous one before adding a new one at
     * the given center and radius.
     */
    private void addCircle(LatLng latLng, double radius) {
        try {
            if (mCircle != null) {
                mCircle.remove();
            }
            int circleColor = ContextCompat.getColor(getContext(), R.color.background_circle_maps);
            CircleOptions circleOptions = new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeWidth(0f)
                    .fillColor(Color.argb(20,
                            Color.red(circleColor),
                            Color.green(circleColor),
                            Color.blue(circleColor)))
                    .clickable(false);
            mCircle = mGoogleMap.addCircle(circleOptions);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void moveCameraMap(LatLng latLng) {
        // Default zoom 10 is a city-level view, wide enough to show the 6000 m default circle.
        moveCameraMap(latLng, 10);
    }

    private void moveCameraMap(LatLng latLng, float zoom) {
        try {
            mNotCollapseBottomSheet = true;
            // Sets mNotCollapseBottomSheet to true and re-attaches the no-op idle listener before
            // the animation starts.
            mGoogleMap.setOnCameraIdleListener(cameraIdleListener);
            LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng1)
                    .zoom(zoom)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Moves the pin to latLng and makes it the new mLatLng, adds the geocoded first address line
     * as its title and opens its info window. When showCircle is true, the radius circle is also
     * redrawn around the pin.
     */
    private void addCurrentLocation(LatLng latLng, boolean showCircle) {
        try {
            // Returns before anything is drawn when no position has been set yet. Map taps before
            // the first fix are therefore ignored.
            if (mLatLng == null) {
                return;
            }
            mLatLng = latLng;
            removeCurrentLocationMarker();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // Reverse-geocodes synchronously. When no address comes back, the pin has no title and
            // address keeps its previous value.
            Address address = getAddress(latLng);
            if (address != null) {
                markerOptions.title(address.getAddressLine(0));
                this.address = address.getAddressLine(0);
            }
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_me_drag));
            mCurrentLocationMarker = mGoogleMap.addMarker(markerOptions);
            // A z-index of 9999 draws the pin above course markers that keep the default z-index.
            mCurrentLocationMarker.setZIndex(9999);
            mCurrentLocationMarker.showInfoWindow();
            if (showCircle) {
                addCircle(latLng, mCurrentRadius);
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

    /**
     * Feeds each course to the cluster manager, which groups nearby items. An empty list adds
     * nothing.
     */
    private void buildMarkerRestaurantNear(ClusterManager<Course> mClusterManager, List<Course> restaurants) {
        try {
            for (int i = 0; i < restaurants.size(); i++) {
                mClusterManager.addItem(restaurants.get(i));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void hiddenMarkerInfo() {
        try {
            // Info windows are closed for both markers, but only the single-course focus marker is
            // removed and forgotten. The cluster marker belongs to the cluster renderer.
            if (mMarkerClusterFocus != null) {
                mMarkerClusterFocus.hideInfoWindow();
            }
            if (mMarkerFocus != null) {
                mMarkerFocus.hideInfoWindow();
                mMarkerFocus.remove();
                mMarkerFocus = null;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    GoogleMap.InfoWindowAdapter infoWindowAdapterListener = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default info-window frame and makes the map call
            // getInfoContents for the body.
            return null;
        }
        @Override
        public View getInfoContents(Marker marker) {
            try {
                //The marker title holds the course data as JSON
                String title = marker.getTitle();
                // Without a title, null is returned and the map falls back to its default
                // contents.
                if (MISACommon.isNullOrEmpty(title)) {
                    return null;
                }
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.view_item_marker_custom, null);
                TextView tvCourseName = itemView.findViewById(R.id.tvCourseName);
                TextView tvCoursePotential = itemView.findViewById(R.id.tvPotentialAddress);
                ImageView imgInfo = itemView.findViewById(R.id.imgInfo);
                ImageView imgDetail = itemView.findViewById(R.id.imgDetail);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidthMarkerInfo, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                String potentialAddress = "";
                //Single course marker
                if (mMarkerClusterFocus == null) {
                    Course course = GsonHelper.getInstance().fromJson(title, Course.class);
                    tvCourseName.setText(GolfHCPCommon.stringGetData(course.getCourseNameEN()));
                    potentialAddress = GolfHCPCommon.stringGetData(course.getAddress());
                    imgInfo.setVisibility(View.VISIBLE);
                    imgDetail.setVisibility(View.GONE);

                } else {
                    //Courses in a cluster
                    Type listType = new TypeToken<List<Course>>() {
                    }.getType();
                    List<Course> restaurants = GsonHelper.getInstance().fromJson(title, listType);
                    if (restaurants != null && restaurants.size() > 0) {
                        // For a cluster, the heading shows the course count and the address line
                        // shows the first course with a non-empty address. With three courses and
                        // only the second having an address, the second's address is shown.
                        tvCourseName.setText(getString(R.string.content_total_potential_cluster, restaurants.size()));
                        for (Course course : restaurants) {
                            if (!MISACommon.isNullOrEmpty(course.getAddress())) {
                                potentialAddress = GolfHCPCommon.stringGetData(course.getAddress());
                                break;
                            }
                        }
                        imgInfo.setVisibility(View.GONE);
                        imgDetail.setVisibility(View.VISIBLE);
                    }
                }
                // The address row is hidden when no address was found, so an empty line takes no
                // space.
                if (MISACommon.isNullOrEmpty(potentialAddress)) {
                    tvCoursePotential.setVisibility(View.GONE);
                } else {
                    tvCoursePotential.setVisibility(View.VISIBLE);
                    tvCoursePotential.setText(potentialAddress);
                }
                return itemView;
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return null;
        }
    };
    //endregion

    private void updateCurrentAddress(LatLng latLng, String address) {
        try {
            // Uses the supplied address unless it is null or empty; otherwise
            // GolfHCPCommon.getMyAddress looks it up from the coordinates.
            this.address = MISACommon.isNullOrEmpty(address) ? GolfHCPCommon.getMyAddress(getContext(), latLng) : address;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public String getAddress() {
        return address;
    }

    public Address getAddress(LatLng latLng) {

        try {
            // Uses a Vietnamese locale for address text and asks for at most one result. An empty
            // result or a lookup failure gives null.
            Geocoder geocoder = new Geocoder(getActivity(), new Locale("vi", "VN"));
            List<Address> listAddress = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (listAddress != null && listAddress.size() > 0) {
                return listAddress.get(0);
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
     * Re-centres the pin, circle and stored address on the current mLatLng. This public entry
     * point is the only caller shown that passes showCircle as true without a place pick.
     */
    public void updateCurrentLocation() {
        GolfHCPCommon.hideSoftKeyboard(((Activity) getContext()));
        removeCurrentLocationMarker();
        hiddenMarkerInfo();
        updateCurrentAddress(mLatLng, null);
        addCurrentLocation(mLatLng, true);
    }

    ///////pick location////////

    private View.OnClickListener onTouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GolfHCPCommon.hideSoftKeyboard(((Activity) getContext()));
            hiddenMarkerInfo();
            openAutocompleteActivity();
        }
    };

    /**
     * A repairable Play services problem shows the platform's fix-it dialog. An unavailable
     * service is only logged, so no picker opens.
     */
    private void openAutocompleteActivity() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(getActivity());
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Log.e(ProfilePictureView.TAG, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the map unchanged. A successful pick moves the camera
        // and redraws the pin with its circle at the chosen place.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                mLatLng = place.getLatLng();
                moveCameraMap(place.getLatLng());
                addCurrentLocation(mLatLng, true);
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
        // Back finishes the hosting activity rather than popping a fragment.
        getActivity().finish();
    }

    private void gotoCourseDetailScreen(Course course) {
        // Inside the main tab activity, the detail screen is pushed as a fragment, and only for a
        // non-null course. Any other host starts that activity with the course as the "course
        // infor" extra.
        if (getActivity() instanceof AppMainTabActivity) {
            if (course != null) {
                ((AppMainTabActivity) getActivity()).pushCourseFragment(CourseDetailFragment.newInstance(course));
            }
        } else {
            Intent intent = new Intent(getActivity(), AppMainTabActivity.class);
            intent.putExtra("course infor", course);
            startActivity(intent);
        }
    }


    SeekBar.OnSeekBarChangeListener seekBarRadiusListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //Round progress up to a multiple of 10 and use it as the search radius
            if (progress == 0) {
                progress = 1;
            }
            try {
                if (progress % 10 != 0) {
                    progress += 10;
                    progress = progress / 10 * 10;
                }
                mCurrentRadius = progress * 10;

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
                int progress = seekBar.getProgress();
                if (progress != 0 && progress % 10 != 0) {
                    // Snaps the thumb up to the same multiple of 10 used for the radius, for
                    // example 23 to 30. setProgress calls onProgressChanged again with the already
                    // rounded value.
                    progress = (progress / 10) * 10 + 10;
                    seekBar.setProgress(progress);
                }
                addCircle(mLatLng, mCurrentRadius);
                // Draws the circle at the new radius and caches it in meters under
                // POTENTIAL_RADIUS_DEFAULT.
                MISACache.getInstance().putInt("POTENTIAL_RADIUS_DEFAULT", (int) mCurrentRadius);
                // Only a changed radius resets paging to page 1 with an empty page token.
                if (mParam.getRadius() != mCurrentRadius) {
                    mParam.setRadius(mCurrentRadius);
                    mParam.setPage(1);
                    mParam.setTokenPage("");
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener directionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.enableView(v);
                GolfHCPCommon.hideSoftKeyboard(((Activity) getContext()));
                // The destination is carried in the clicked view's tag. A view without a LatLng
                // tag does nothing.
                LatLng latLng = (LatLng) v.getTag();
                if (latLng != null) {
                    GolfHCPCommon.directionUsingAppOrWebView(getContext(), latLng);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Status status) {

    }

    @Override
    public void onPlaceSelected(Place place) {
        Log.i("TEsst", "Place Selected: " + place.getName());
        // Handles a place chosen through the PlaceSelectionListener interface the same way as a
        // successful picker result: camera, pin and circle move to the place.
        mLatLng = place.getLatLng();
        moveCameraMap(place.getLatLng());
        addCurrentLocation(mLatLng, true);
    }

    @Override
    public void changeStateBottomSheetListener() {

    }
}
