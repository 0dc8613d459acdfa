/*
 * Shows one golf hole at a time on a satellite map, with tee and flag markers, a movable aiming
 * ring, lines from the tee to the ring and from the ring to the flag, and yardages to the front,
 * center and back of the green. initView reads the round from the launching intent (first hole,
 * hole count, back-nine flag, per-hole coordinates as JSON, par data) and builds a hole grid
 * inside a bottom sheet. bindUI then picks the hole to open, and onMapReady draws it through
 * loadMap, which clears the map, rebuilds every marker, circle and line, and aims the camera with
 * moveCamera. Switching holes from the grid or the arrows converts between play-order positions
 * and zero-based course hole indices with positionToIndex and indexToPosition, then reloads
 * through loadMap. Once location permission is held, a fused location client passes each fix to
 * changeLocation, which moves the tee marker to the device when the fix lies inside the area
 * framed by the camera.
 */
package vn.com.cyretro.viewcontroller.maps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.BottomSheetBehaviorGoogleMapsLike;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.maps.models.LatLon;
import vn.com.cyretro.viewcontroller.maps.models.PositionPoint;
import vn.com.cyretro.viewcontroller.maps.models.Start;

/**
 * Activity that owns the map and the hole picker and also acts as its own listener for grid taps,
 * button taps, map readiness, marker taps, map taps and the drag callbacks of the touch wrapper.
 * Most behaviour runs through shared fields: the tee, hole and ball markers, the three circles,
 * the two polylines, the ring radius and currentItem. loadMap replaces all of these for each hole,
 * so code that runs before the first loadMap finds them null and ends inside its own catch block.
 */
public class HoleActivity extends BaseActivity implements HoleAdapter.OnClickItemHole, View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LocationSource.OnLocationChangedListener, GoogleMap.OnMapClickListener, TouchableWrapper.OnMapTouchListener {
    private BottomSheetBehaviorGoogleMapsLike bottomSheetBehavior;
    private CoordinatorLayout coordinatorLayout;
    private ImageView ivArow;
    private ImageView ivBack;
    private ImageView ivNext;
    /**
     * One entry per hole in play order. getHole() is the zero-based course hole index, with nine
     * added on a back-nine round. The select flag marks the entry that HoleAdapter highlights.
     */
    private List<ItemHole> itemHoles;
    private HoleAdapter holeAdapter;
    private LinearLayout btn_end_game;
    private LinearLayout btn_home;
    private LinearLayout btnBack;
    private Intent intent;
    private GoogleMap mMap;
    /**
     * Zero-based hole index taken from the "LOCATION_HOLE" extra in bindUI. It indexes both
     * positionPointList and the hole list of playGolfData, and onMapReady loads the map for this
     * hole.
     */
    private int holeSelect;
    private int height;
    private int width;
    /**
     * Radius in metres of the aiming ring and of the invisible tee hit circle. loadMap sets it
     * from the tee-to-hole distance and the zoom. Both lines also stop this far short of the ball
     * so they meet the ring's edge.
     */
    private double radius;
    /**
     * One-based number of the first hole played, defaulting to 1. Together with mNumberOfHole it
     * is the offset and the modulus for positionToIndex and indexToPosition.
     */
    private int mStartIndex;
    /**
     * Number of holes in the round, defaulting to 9. It sets the grid to 3 or 6 columns and is the
     * modulus used in every index conversion.
     */
    private int mNumberOfHole;
    /**
     * Tee marker. loadMap recreates it for each hole, and changeLocation moves it to the device's
     * position while that position is inside the framed area.
     */
    private Marker tee;
    /**
     * Flag marker. It starts on the center green and is moved to a green point by the yardage
     * buttons, or by moveHolePoint during a hole drag.
     */
    private Marker hole;
    /**
     * Aim-point marker. It starts on the dogleg point (or on the center green when there is none)
     * and is created invisible; the first animateMarker call makes it visible.
     */
    private Marker ball;
    /**
     * polygon1 runs from the tee to the edge of the ring and polygon2 from the flag to the edge of
     * the ring. The onDrawLine methods replace their points rather than adding new lines.
     */
    private Polyline polygon1;
    private Polyline polygon2;
    private TextView tvBallToTee, tvBallToHole;
    private ImageView ivCenterGreen, ivBackGreen, ivFrontGreen;
    private TextView tvCenterGreen, tvFrontGreen, tvBlackGreen;
    private LinearLayout lnBackGreen, lnCenterGreen, lnFrontGreen;

    /**
     * Static, so the value outlives this activity instance. After checkPermissionMap has launched
     * the permission request once, later holes and later instances in the same process do not
     * launch it again from that path.
     */
    private static boolean IS_SHOWPERMISSION = false;
    private Handler handler;
    /**
     * Play-order position of the opening hole, computed in bindUI and copied into currentItem.
     */
    private int golfHole;
    /**
     * Read from the START_AFTER extra. When true, nine is added to hole indices so that a
     * nine-hole round uses course indices 9 to 17, which are holes 10 to 18.
     */
    private boolean mStartAfter9;
    public static final String START_AFTER = "START_AFTER";

    /**
     * Result codes that the end-game dialog passes to setResult before finishing. The launching
     * activity tells practice, deletion and posting apart by these values.
     */
    public static final int PRATICE = 999;
    public static final int DELETE_SCORE = 888;
    public static final int POST_SCORE = 777;
    /**
     * Request code for the location-settings resolution dialog started in mResult;
     * onActivityResult responds only to this code.
     */
    public static final int REQUEST_LOCATION1 = 1;
    public static final String EXTRA_STARTING_HOLE = "vn.com.cyretro.viewcontroller.golf.HoleActivity.startingHole";
    public static final String EXTRA_HOLE_COUNT = "vn.com.cyretro.viewcontroller.golf.HoleActivity.holeCount";
    private static final double MIN_DISTANCE = 250.0;
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    private static final long TIME_MOVE_LOCATION = 5000;
    /**
     * Passed to moveCamera as its radius parameter, so the camera bounds always reach 170 m north,
     * east, south and west of the computed center.
     */
    private static final float RADIUS_HOLE = 170;

    private TextView tvLatLng, tvHole, tvPar, tvHDCP;
    private PlayGolfData playGolfData;
    private int position;
    private String isFromCourseDetailFragment;
    /**
     * Zero-based position in play order, where 0 is the first hole played. The arrows change it by
     * one. reloadHoleInfor and bindUI hide the back arrow at 0 and the next arrow at mNumberOfHole
     * - 1, which keeps it in range.
     */
    private int currentItem;
    private RelativeLayout rlTop;

    private FloatingActionButton floatingActionButton;
    private RelativeLayout relativeLayout;
    private PositionPoint positionPoint;
    private List<PositionPoint> positionPointList;
    private FrameLayout layoutTransparent;
    private boolean isMoveLocation;
    /**
     * Visible window frame captured in initView. moveCamera projects its top corners onto the map
     * to start the framed area.
     */
    private Rect rect;
    private RelativeLayout lnInfoHole;
    private static final String ENABLE_LOCATION = "ENABLE_LOCATION";
    private static final int REQUEST_LOCATION = 1000;
    /**
     * White aiming ring around the ball. onActionDown tests a touch against its center and radius
     * to decide whether a ring drag starts.
     */
    private Circle mCircle;
    private Circle mCircleCurrent;
    /**
     * Transparent circle at the tee position, used only as a touch target in onActionDown.
     */
    private Circle mCircleTee;
    /**
     * Second tee marker at the tee position from the course data. It stays there when
     * changeLocation moves the main tee marker to the device.
     */
    private Marker markerTeeDefault;
    /**
     * One-metre white dot at the ball. Its center is read as the current ball position by
     * changeLocation, moveHolePoint and the green buttons.
     */
    private Circle mCenterCircle;

    /**
     * Drag flags. onActionDown sets at most one of them per touch, onActionMove acts on whichever
     * is set, and onActionUp clears the first one it finds set.
     */
    private boolean mIsCircleDragging;
    private boolean mIsTeeDragging;
    public static boolean mMapIsTouched;
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    private Marker mCurrentLocationMarker;
    /**
     * Location client. mEnableGps builds a new one each time it runs, after disconnecting the
     * previous one.
     */
    GoogleApiClient googleApiClient;
    LocationManager locationManager;
    LocationRequest locationRequest;
    LocationSettingsRequest.Builder locationSettingsRequest;
    PendingResult<LocationSettingsResult> pendingResult;
    private LatLng latlngFrontG;
    private LatLng latlngCenterG;
    private LatLng latlngBackG;
    private boolean isShowToast = false;
    private String className;
    /**
     * Midpoint between the tee and the center green, set in loadMap and rewritten during a hole
     * drag; changeLocation parses it back into numbers.
     */
    private LatLon latLon;
    /**
     * Metres from the flag to the ball, as last measured by onDrawLineHoleToBall.
     */
    private float distanceLineHoleToBall;
    /**
     * Holds the tee-to-hole distance while loadMap and moveCamera run, but onDrawLineTeeToBall
     * overwrites it with the tee-to-ball distance.
     */
    private float distanceLineTeeToHole;
    /**
     * Green point currently selected; it starts as the center green in loadMap. changeLocation
     * passes it to moveCenterPoint as the flag end of the hole line.
     */
    private LatLng latLngPostionSelect;
    private float bearing;
    private boolean isMoveHole = true;
    private boolean mIsHoleDragging = false;
    /**
     * Zoom estimate from getBoundsZoomLevel, set in moveCamera; loadMap scales the ring radius by
     * it.
     */
    private double zoom;
    private int mTempIndex;
    /**
     * Latest device fix, either the last known location when the client connects or the newest
     * value from locationListener. changeLocation reads it.
     */
    private Location location;
    /**
     * mLatLng keeps only the first last-known position, while mMyLatLng is replaced on each
     * connection and each fix.
     */
    private LatLng mLatLng = null;
    private LatLng mMyLatLng = null;
    /**
     * Minimum movement in metres before the fused provider delivers another update.
     */
    private static final float SMALLESTDISPLACEMENT = 5F;
    /**
     * Tee position after the most recent fix that fell inside the framed area.
     */
    private LatLng latLngOldLocation;
    private int[] locationRect = new int[2];
    /**
     * Request code shared by checkPerminsion and onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Fused-location callback registered in mEnableGps. It stores each fix and hands it to
     * changeLocation.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location locat) {
            try {
                Calendar calendarTemp = Calendar.getInstance();
                int minutetemp = calendarTemp.getTime().getSeconds();
                Log.e("nvdong_location", "onlocation " + minutetemp);
                // The field has to be assigned before changeLocation runs, because changeLocation
                // reads the field and not the argument.
                location = locat;
                Log.e("Distance", distanceBetweentwoPoint(new LatLng(location.getLatitude(), location.getLongitude()), tee.getPosition()) + "");
                mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                changeLocation();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Visible region of the map, saved right after moveCamera sets the camera.
     */
    private LatLngBounds latLngBoundsCamera;
    private String address;
    /**
     * YARDSTOMETTER is metres per yard. YARDS is yards per metre: 1 / 0.9144 ≈ 1.0936133.
     */
    public static final double YARDSTOMETTER = 0.9144;
    public static final double YARDS = 1.0936133;

    private static final int DELAY = 300;
    private static final String IS_SHOWTOOLTOP = "IS_SHOWTOOLTOP";
    private double mCurrentRadius = 10000;
    /**
     * Map fragment whose mTouchView delivers the down, move and up callbacks implemented below.
     */
    private MySupportMapFragment mapFragment;
    /**
     * Marker images built once in initView and reused by every loadMap.
     */
    BitmapDescriptor bitmapDescriptorHole, bitmapDescriptorTee;
    private Bitmap bitmapHole, bitmapTee, bitmapMyLocation;

    @Override
    public int getLayout() {
        return R.layout.activity_hole_map;
    }

    /**
     * Asks for fine location permission. All three branches make the same request with
     * PERMISSION_REQUEST_CODE, so the outcome always arrives in onRequestPermissionsResult.
     */
    public void checkPerminsion() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSION_REQUEST_CODE);

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSION_REQUEST_CODE);
                }
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Returns true only when the two points are strictly farther apart than distance (in metres).
     * For example, 6 m against 5 m gives true and 5 m against 5 m gives false. Any exception also
     * returns false.
     */
    public boolean checkIsMoveLocation(LatLng latLng1, LatLng latLng2, float distance) {
        float[] distanceA12 = new float[10];
        boolean isMoveLocation = false;
        try {
            // Only results[0], the distance, is read. The larger array also leaves room for the
            // bearings that distanceBetween writes.
            Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, distanceA12);
            if (distanceA12[0] > distance) {
                isMoveLocation = true;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return isMoveLocation;
    }

    @Override
    public void initView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.WHITE);
            }
            handler = new Handler();
            misaCache = MISACache.getInstance();
            // The map is found by id, and its mTouchView wrapper is what reports drags to
            // onActionDown, onActionMove and onActionUp.
            mapFragment = (MySupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
            intent = getIntent();
            // Defaults: front nine, starting at hole 1, nine holes.
            mStartAfter9 = getIntent().getBooleanExtra(START_AFTER, false);
            mStartIndex = getIntent().getIntExtra(EXTRA_STARTING_HOLE, 1);
            mNumberOfHole = getIntent().getIntExtra(EXTRA_HOLE_COUNT, 9);
            // Supplies par and HDCP values. If it is null, bindUI and reloadHoleInfor throw inside
            // their try blocks and leave those labels unchanged.
            playGolfData = (PlayGolfData) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.playhole");
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
            rlBottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
            rcvHole = (RecyclerView) coordinatorLayout.findViewById(R.id.rcvHole);
            floatingActionButton = coordinatorLayout.findViewById(R.id.floatActionButton);
            layoutTransparent = findViewById(R.id.layoutTransparent);
            rlTop = rlBottomSheet.findViewById(R.id.rlTop);
            ivNext = rlBottomSheet.findViewById(R.id.ivNext);
            ivBack = rlBottomSheet.findViewById(R.id.ivBack);
            btn_end_game = rlBottomSheet.findViewById(R.id.btn_end_game);
            btn_home = rlBottomSheet.findViewById(R.id.btn_home);
            btnBack = rlBottomSheet.findViewById(R.id.btnBack);

            // setOnClickListener makes a view clickable even when given null, so taps on the sheet
            // are absorbed and do not fall through to the map.
            rlBottomSheet.setOnClickListener(null);
            tvCenterGreen = (TextView) findViewById(R.id.tvCenterGreen);
            tvBlackGreen = (TextView) findViewById(R.id.tvBackGreen);
            tvFrontGreen = (TextView) findViewById(R.id.tvFrontGreen);
            lnBackGreen = findViewById(R.id.lnBackGreen);
            lnCenterGreen = findViewById(R.id.lnCenterGreen);
            lnFrontGreen = findViewById(R.id.lnFrontGreen);

            // Marker bitmaps are rendered once here instead of once per hole.
            bitmapHole = getMarkerBitmapFactoryHole(this, R.drawable.ic_flag_new);
            bitmapTee = getMarkerBitmapFactoryTee(this, R.drawable.ic_tee_golf);
            bitmapDescriptorHole = BitmapDescriptorFactory.fromBitmap(bitmapHole);
            bitmapDescriptorTee = BitmapDescriptorFactory.fromBitmap(bitmapTee);
            tvBallToHole = findViewById(R.id.tvBallToHole);
            tvBallToHole.setAlpha(0.8f);
            tvBallToTee = findViewById(R.id.tvBallToTee);
            tvBallToTee.setAlpha(0.8f);
            relativeLayout = (RelativeLayout) coordinatorLayout.findViewById(R.id.relative);
            // The touch listener is attached before the map is requested; onMapReady attaches it
            // again once the map exists.
            mapFragment.mTouchView.setOnMapTouchListener(this);
            mapFragment.getMapAsync(this);
            // Captures the visible window frame now, so that moveCamera can turn its top corners
            // into map coordinates.
            Rect rect = new Rect();
            relativeLayout.getWindowVisibleDisplayFrame(rect);
            this.rect = rect;
            locationManager = (LocationManager) HoleActivity.this.getSystemService(Context.LOCATION_SERVICE);
            ivBackGreen = findViewById(R.id.ivBackGreenFlag);
            ivCenterGreen = findViewById(R.id.ivCenterFlag);
            ivFrontGreen = findViewById(R.id.ivFrontFlag);

            ivNext.setOnClickListener(this);
            ivBack.setOnClickListener(this);
            // Starting arrow state for position 0. bindUI corrects it once the opening hole is
            // known.
            ivNext.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            rlTop.setOnClickListener(this);
            tvHole = rlBottomSheet.findViewById(R.id.tvPositionHole);
            tvPar = rlBottomSheet.findViewById(R.id.tvPar);
            tvHDCP = rlBottomSheet.findViewById(R.id.tvHDCP);

            // This overlay is shown only while the sheet is expanded. It swallows every touch and
            // collapses the sheet instead.
            layoutTransparent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                    return true;
                }
            });
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Turns the current hole back into its play-order position before
                        // returning it. For example, with start 5 and 9 holes, hole index 4 gives
                        // (4 - 5 + 1 + 9) % 9 = 0.
                        int temp = (itemHoles.get(currentItem).getHole() - mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;
                        intent.putExtra("LOCATION_HOLE", temp);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // The sheet cannot be hidden. Its anchor point is the screen height minus the sheet's
            // measured height, and it starts collapsed.
            bottomSheetBehavior = BottomSheetBehaviorGoogleMapsLike.from(rlBottomSheet);
            bottomSheetBehavior.setHideable(false);
            int height = rlBottomSheet.getMeasuredHeight();
            int anchorPoint = GolfHCPCommon.getScreenHeight(this) - height;
            bottomSheetBehavior.setAnchorPoint(anchorPoint);
            bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
            intent = getIntent();
            // JSON list of PositionPoint objects, indexed by zero-based hole index. Gson returns
            // null when the extra is absent.
            String tempPositionPoint = intent.getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole");
            positionPointList = new Gson().fromJson(tempPositionPoint, new TypeToken<List<PositionPoint>>() {
            }.getType());
            itemHoles = new ArrayList<ItemHole>();
            // Builds the grid in play order. With 9 holes starting at 1 on the back nine it gives
            // indices 9 to 17. With 18 holes starting at 10 it gives 9 to 17 followed by 0 to 8.
            for (int i = 0; i < mNumberOfHole; i++) {
                if (mNumberOfHole == 9) {
                    if (mStartAfter9) {
                        itemHoles.add(new ItemHole(positionToIndex(i) + 9));
                    } else {
                        itemHoles.add(new ItemHole(positionToIndex(i)));
                    }
                } else {
                    itemHoles.add(new ItemHole(positionToIndex(i)));
                }
            }
            // Nine holes fill a 3 by 3 grid; any other count uses 6 columns, so 18 holes fill 3
            // rows.
            if (mNumberOfHole == 9) {
                rcvHole.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                rcvHole.setLayoutManager(new GridLayoutManager(this, 6));
            }
            holeAdapter = new HoleAdapter(this, itemHoles);
            holeAdapter.setOnClickItemHole(this);
            rcvHole.setAdapter(holeAdapter);

            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goHome();
                }
            });
            // The end-game dialog's chosen option becomes this activity's result code, and the
            // activity then finishes.
            btn_end_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final EndGameDialog endGameDialog = new EndGameDialog();
                        endGameDialog.setResult(new EndGameDialog.IResult() {
                            @Override
                            public void onResult(int resultCode) {
                                // Only RESULT_OK is handled; any other code from the dialog leaves
                                // the activity open.
                                switch (resultCode) {
                                    case RESULT_OK:
                                        GolfHCPEnum.EndGameOption option = endGameDialog.getChosenOption();
                                        if (option == GolfHCPEnum.EndGameOption.MARK_AS_PRACTICE) {
                                            setResult(PRATICE);
                                            finish();

                                        } else if (option == GolfHCPEnum.EndGameOption.DELETE_THIS_SCORE) {
                                            setResult(DELETE_SCORE);
                                            finish();

                                        } else if (option == GolfHCPEnum.EndGameOption.POST_SCORECARD) {
                                            setResult(POST_SCORE);
                                            finish();
                                        }
                                        break;
                                }
                            }
                        });
                        endGameDialog.show(getSupportFragmentManager(), "dialog map");

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Only warns when offline; the map still loads, and any tiles it draws come from the
            // asset overlay.
            if (!GolfHCPCommon.checkConnection(HoleActivity.this)) {
                GolfHCPCommon.showCustomToast(HoleActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when the resource id is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*
    * Enable the my-location layer.
    */
    private void enableLocation() {
        // Returns without changing anything unless fine or coarse location is granted. A null mMap
        // throws into the catch.
        try {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hides the my-location layer under the same permission check. Fused updates keep arriving
     * until googleApiDisconnect runs.
     */
    private void disconnectionLocation() {
        try {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(false);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Switches the map to the selected hole.
     */
    @Override
    public void onClickItemHole(ItemHole item) {
        try {
            // Hides the location layer before the hole changes; loadMap turns it back on through
            // checkPermissionMap.
            disconnectionLocation();
            // Converts the tapped course index to a play-order position. For example, start 5 on 9
            // holes, index 6 gives (6 - 5 + 1 + 9) % 9 = 2.
            currentItem = indexToPosition(item.getHole());
            // On a nine-hole round, adding 9 leaves the result unchanged under modulo 9, so both
            // calls give the same position.
            if (mStartAfter9) {
                currentItem = indexToPosition(item.getHole() + 9);
            }
            reloadHoleInfor();
            bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
            // getHole() is used directly as the index into positionPointList, so the list must
            // hold an entry for every index in the grid.
            loadMap(positionPointList.get(item.getHole()));
            Log.e("nvdong", "onClick" + item.getHole());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the floating button and the touch-blocking overlay in step with the sheet state.
     */
    private BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback bottomSheetCallback = new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            try {
                switch (newState) {
                    case BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN:
                        Log.d("bottomsheet-", "STATE_HIDDEN");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED:
                        floatingActionButton.setVisibility(View.GONE);
                        layoutTransparent.setVisibility(View.VISIBLE);
                        Log.d("bottomsh eet-", "STATE_EXPANDED");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED:
                        // The floating button returns a hole to the caller, so it stays hidden
                        // when the map was opened from CourseDetailFragment.
                        if (className == null || !className.equals("CourseDetailFragment")) {
                            floatingActionButton.setVisibility(View.VISIBLE);
                        }
                        bottomSheetBehavior.setHideable(false);
                        layoutTransparent.setVisibility(View.GONE);
                        Log.d("bottomsheet-", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_DRAGGING:
                        floatingActionButton.setVisibility(View.GONE);
                        Log.d("bottomsheet-", "STATE_DRAGGING");
                        break;
                    // The sheet never rests at the anchor point: reaching it hides the button and
                    // immediately asks for the collapsed state.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT:
                        Log.d("bottomsheet-", "STATE_ANCHOR_POINT");
                        bottomSheetBehavior.setHideable(false);
                        floatingActionButton.setVisibility(View.GONE);
                        bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_SETTLING:
                    default:
                        Log.d("bottomsheet-", "STATE_SETTLING");
                        break;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
    private RelativeLayout rlGroupInfo;
    private RecyclerView rcvHole;
    private MISACache misaCache;
    private View rlBottomSheet;
    /**
     * Corners of the framed area. The top two come from the screen in moveCamera, and the bottom
     * two are the top corners mirrored through the camera center.
     */
    private LatLng latLngTopLeft;
    private LatLng latLngTopRight;
    private LatLng latLngBottomRight;
    private LatLng latLngBottomLeft;
    /**
     * Quadrilateral in the order top-left, top-right, bottom-right, bottom-left. changeLocation
     * tests each fix against it.
     */
    private List<LatLng> latLngListBound;

    /**
     * Synchronous reverse geocode with a Vietnamese locale. It returns the first match, or null
     * when there is no match or the lookup throws.
     */
    public Address getAddress(LatLng latLng) {
        try {
            Geocoder geocoder = new Geocoder(this, new Locale("vi", "VN"));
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

    /**
     * Takes a zero-based index and shows the one-based number with an English suffix. For example,
     * 0 gives "1st", 2 gives "3rd" and 17 gives "18th".
     */
    public void setTextHole(int position) {
        int temp = position + 1;
        try {
            String holeSelect = "";

            switch (position) {
                case 0:

                    holeSelect = String.valueOf(temp) + "st";
                    break;
                case 1:
                    holeSelect = String.valueOf(temp) + "nd";
                    break;
                case 2:
                    holeSelect = String.valueOf(temp) + "rd";
                    break;
                case 17:
                    holeSelect = String.valueOf(temp) + "th";
                    break;
                default:
                    holeSelect = String.valueOf(temp) + "th";
                    break;
            }
            tvHole.setText(holeSelect);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Decrements currentItem before converting it. For example, start 1 with 9 holes on
            // the back nine: position 3 becomes 2, index (0 + 2) % 9 = 2, plus 9 gives 11.
            case R.id.ivBack:
                try {
                    int tempPosition = positionToIndex(--currentItem);
                    if (mStartAfter9) {
                        tempPosition = tempPosition + 9;
                    }
                    loadMap(positionPointList.get(tempPosition));
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                    reloadHoleInfor();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;

            // Same path as the back arrow, but with a pre-increment; reloadHoleInfor then hides
            // the next arrow on the last position.
            case R.id.ivNext:
                try {
                    int tempPosition = positionToIndex(++currentItem);
                    if (mStartAfter9) {
                        tempPosition = tempPosition + 9;
                    }
                    loadMap(positionPointList.get(tempPosition));
                    reloadHoleInfor();
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            // Toggle on the sheet header. Whether it ends collapsed or expanded depends on the
            // state the behavior reports right after the first setState call.
            case R.id.rlTop:
                try {
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);
                    if (bottomSheetBehavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
                        return;
                    }
                    bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
        }
    }

    /**
     * Distance in metres on the WGS84 ellipsoid. It returns 0.0 when the call throws, for example
     * on a null point.
     */
    public static double distanceTueLocation(LatLng latLng1, LatLng latLng2) {
        float[] distanceA12 = new float[10];
        try {
            Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, distanceA12);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return 0.0;
        }
        return distanceA12[0];
    }

    /**
     * Plain average of degrees, not a midpoint along the great circle. For example, (10, 20) and
     * (12, 24) give (11, 22).
     */
    public static LatLng getLatLngCenter(LatLng position1, LatLng position2) {
        return new LatLng((position1.latitude + position2.latitude) / 2, (position1.longitude + position2.longitude) / 2);
    }

    @Override
    protected void onPause() {
        // Hiding the location layer and disconnecting the client stops location fixes while the
        // activity is in the background; onResume reconnects.
        super.onPause();
        try {
            disconnectionLocation();
            googleApiDisconnect();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Refreshes the grid selection, arrow visibility, ordinal label, par and HDCP for currentItem.
     * Callers change currentItem first.
     */
    private void reloadHoleInfor() {
        try {
            ItemHole itemHole = null;
            // Position to course index. For example, start 10 with 18 holes, position 2 gives (9 +
            // 2) % 18 = 11.
            int holeNumber = positionToIndex(currentItem);
            if (mStartAfter9) {
                holeNumber = holeNumber + 9;
            }
            for (int i = 0; i < itemHoles.size(); i++) {
                if (itemHoles.get(i).getHole() == holeNumber) {
                    itemHoles.get(i).setSelect(true);
                    itemHole = itemHoles.get(i);
                } else {
                    itemHoles.get(i).setSelect(false);
                }
            }

            // Hides whichever arrow would move currentItem out of 0 to mNumberOfHole - 1.
            if (currentItem == 0) {
                ivBack.setVisibility(View.GONE);
                ivNext.setVisibility(View.VISIBLE);

            } else if (currentItem == mNumberOfHole - 1) {
                ivBack.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);

            } else {
                ivBack.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
            }
            if (itemHole != null) {
                setTextHole(itemHole.getHole());
            }

            List<Hole> holeList = playGolfData.getListHole();
            for (Hole hole : holeList) {
                // Hole.getHoleIndex() is one-based while item indices are zero-based, so index 0
                // matches holeIndex 1.
                if (hole.getHoleIndex() == itemHole.getHole() + 1) {
                    hole = holeList.get(holeList.indexOf(hole));
                    tvPar.setText(String.valueOf(hole.getPar()));
                    tvHDCP.setText(String.valueOf(hole.getHDCP()));
                    break;
                }
            }
            // The adapter redraws every cell so that the select flags set above take effect.
            holeAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Collapses the sheet, then finishes only if the behavior reports the collapsed state.
            bottomSheetBehavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
            if (bottomSheetBehavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED) {
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Brings the main tab activity forward on the news feed tab. REORDER_TO_FRONT reuses an
     * existing instance, and this activity is not finished.
     */
    private void goHome() {
        try {
            AppMainTabActivity.showTabs();

            Intent i = new Intent(this, AppMainTabActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(i);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // Nine-hole round that starts after hole 9. The extra is already a course index here,
            // so it is converted without adding nine.
            if (mNumberOfHole == 9 && mStartIndex > 9) {
                // The default of 1 is the second hole's zero-based index.
                holeSelect = intent.getIntExtra("LOCATION_HOLE", 1);
                golfHole = indexToPosition(holeSelect);
                for (ItemHole itemHole : itemHoles) {
                    if (itemHole.getHole() == holeSelect) {
                        itemHole.setSelect(true);
                    } else {
                        itemHole.setSelect(false);
                    }
                }

                holeAdapter.notifyDataSetChanged();
                // Par and HDCP come from the list position holeSelect, while reloadHoleInfor
                // searches by holeIndex instead.
                Hole hole = playGolfData.getListHole().get(holeSelect);
                tvPar.setText(String.valueOf(hole.getPar()));
                tvHDCP.setText(String.valueOf(hole.getHDCP()));
                setTextHole(holeSelect);
            } else {
                holeSelect = intent.getIntExtra("LOCATION_HOLE", 1);
                // For other rounds, the back-nine flag adds nine before conversion. On nine holes
                // this does not change the result modulo 9.
                if (mStartAfter9) {
                    golfHole = indexToPosition(holeSelect + 9);
                } else {
                    golfHole = indexToPosition(holeSelect);
                }

                for (ItemHole itemHole : itemHoles) {
                    if (itemHole.getHole() == holeSelect) {
                        itemHole.setSelect(true);
                    } else {
                        itemHole.setSelect(false);
                    }
                }
                holeAdapter.notifyDataSetChanged();
                Hole hole = playGolfData.getListHole().get(holeSelect);
                tvPar.setText(String.valueOf(hole.getPar()));
                tvHDCP.setText(String.valueOf(hole.getHDCP()));
                setTextHole(holeSelect);
            }

            // onMapReady reads holeSelect to load the first hole, so both it and currentItem must
            // be set here before the map callback arrives.
            currentItem = golfHole;
            positionPoint = positionPointList.get(holeSelect);
            if (currentItem == 0) {
                ivBack.setVisibility(View.GONE);
                ivNext.setVisibility(View.VISIBLE);
            } else if (currentItem == mNumberOfHole - 1) {
                ivBack.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
            }

            // All three yardage rows share one listener, which tells them apart by view id.
            lnBackGreen.setOnClickListener(infoHoleOnClick);
            lnFrontGreen.setOnClickListener(infoHoleOnClick);
            lnCenterGreen.setOnClickListener(infoHoleOnClick);

            // When opened from CourseDetailFragment the screen is view-only: a plain back button
            // replaces the end-game button, and the floating button is hidden.
            className = intent.getStringExtra("vn.com.cyretro.viewcontroller.golf.CourseDetailFragment.coursedetailfragment");
            if (className != null && className.equals("CourseDetailFragment")) {
                btnBack.setVisibility(View.VISIBLE);
                btn_end_game.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.GONE);
            } else {
                btnBack.setVisibility(View.GONE);
                btn_end_game.setVisibility(View.VISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // 228.6 m is 250 yards
    private View.OnClickListener infoHoleOnClick = new View.OnClickListener() {
        // Each yardage row moves the flag to its green point, redraws the flag line from the
        // current ball dot, and highlights that row. When the tee is within 250 yards of the new
        // flag position, the ball also snaps onto that point.
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lnBackGreen:
                        hole.setPosition(latLngBackGreen);
                        onDrawLineHoleToBall(hole.getPosition(), mCenterCircle.getCenter(), radius);
                        latLngPostionSelect = latLngBackGreen;
                        setStyleText(1);
                        if (distanceTueLocation(tee.getPosition(), hole.getPosition()) <= 228.6) {

                            moveCenterPoint(hole.getPosition(), latLngPostionSelect);
                        }
                        break;

                    case R.id.lnCenterGreen:
                        hole.setPosition(latLngCenterGreen);
                        onDrawLineHoleToBall(hole.getPosition(), mCenterCircle.getCenter(), radius);
                        latLngPostionSelect = latLngCenterGreen;
                        setStyleText(2);

                        if (distanceTueLocation(tee.getPosition(), hole.getPosition()) <= 228.6) {
                            moveCenterPoint(hole.getPosition(), latLngPostionSelect);
                        }
                        break;

                    case R.id.lnFrontGreen:
                        hole.setPosition(latLngFrontGreen);
                        onDrawLineHoleToBall(hole.getPosition(), mCenterCircle.getCenter(), radius);
                        latLngPostionSelect = latLngFrontGreen;
                        setStyleText(3);
                        if (distanceTueLocation(tee.getPosition(), hole.getPosition()) <= 228.6) {
                            moveCenterPoint(hole.getPosition(), latLngPostionSelect);
                        }
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Back, center and front green points parsed in loadMap from fg, mg and eg respectively.
     */
    private LatLng latLngBackGreen;
    private LatLng latLngCenterGreen;
    private LatLng latLngFrontGreen;

    /**
     * Mode 1 highlights the back row, 2 the center row and 3 the front row. The chosen row gets
     * white text, its selected border and a visible flag, and the other two are reset.
     */
    private void setStyleText(int typeEvent) {
        switch (typeEvent) {
            case 1:// click back.
                try {
                    //set textsize
                    tvBlackGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvCenterGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvFrontGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    //set style textview
                    tvCenterGreen.setTypeface(Typeface.DEFAULT);
                    tvFrontGreen.setTypeface(Typeface.DEFAULT);
                    //set textcolor
                    tvBlackGreen.setTextColor(getResources().getColor(R.color.white));
                    tvCenterGreen.setTextColor(getResources().getColor(R.color.black));
                    tvFrontGreen.setTextColor(getResources().getColor(R.color.black));
                    //set border
                    lnBackGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_top));
                    lnCenterGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_center_default));
                    lnFrontGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_bottom_default));

                    ivBackGreen.setVisibility(View.VISIBLE);
                    ivBackGreen.setImageDrawable(getResources().getDrawable(R.drawable.flag_select));
                    ivCenterGreen.setVisibility(View.INVISIBLE);
                    ivFrontGreen.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;

            case 2:
                try {
                    //set textsize
                    tvBlackGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvCenterGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvFrontGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    //set textstyle
                    tvBlackGreen.setTypeface(Typeface.DEFAULT);
                    tvFrontGreen.setTypeface(Typeface.DEFAULT);
                    //set textcolor
                    tvBlackGreen.setTextColor(getResources().getColor(R.color.black));
                    tvCenterGreen.setTextColor(getResources().getColor(R.color.white));
                    tvFrontGreen.setTextColor(getResources().getColor(R.color.black));
                    //set border
                    lnBackGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_top_default));
                    lnCenterGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_center));
                    lnFrontGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_bottom_default));
                    //set visible image
                    ivBackGreen.setVisibility(View.INVISIBLE);

                    ivCenterGreen.setVisibility(View.VISIBLE);
                    ivCenterGreen.setImageDrawable(getResources().getDrawable(R.drawable.flag_select));

                    ivFrontGreen.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            case 3:
                try {
                    tvBlackGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvCenterGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));
                    tvFrontGreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_back_green));

                    tvBlackGreen.setTypeface(Typeface.DEFAULT);
                    tvCenterGreen.setTypeface(Typeface.DEFAULT);

                    tvBlackGreen.setTextColor(getResources().getColor(R.color.black));
                    tvCenterGreen.setTextColor(getResources().getColor(R.color.black));
                    tvFrontGreen.setTextColor(getResources().getColor(R.color.white));

                    lnBackGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_top_default));
                    lnCenterGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_center_default));
                    lnFrontGreen.setBackground(getResources().getDrawable(R.drawable.border_info_hole_detail_bottom));

                    ivBackGreen.setVisibility(View.INVISIBLE);
                    ivCenterGreen.setVisibility(View.INVISIBLE);
                    ivFrontGreen.setVisibility(View.VISIBLE);
                    ivFrontGreen.setImageDrawable(getResources().getDrawable(R.drawable.flag_select));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);

                }
                break;
        }
    }

    @Override
    public void onViewCreated() {
        try {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play-order position to zero-based course index. For example, start 5 with 9 holes: position
     * 0 gives 4, and position 5 gives (4 + 5) % 9 = 0.
     */
    private int positionToIndex(int position) {
        return (mStartIndex - 1 + position) % mNumberOfHole;
    }

    private int positionToIndexOld(int position) {
        return (mStartIndex - 1 + position) % mNumberOfHole;
    }

    /**
     * Inverse of positionToIndex. Adding mNumberOfHole keeps the operand non-negative; for
     * example, start 5, index 0 gives (0 - 5 + 1 + 9) % 9 = 5.
     */
    private int indexToPosition(int index) {
        return (index - mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;
    }

    /**
     * Slides the marker to toPosition over 200 ms. Each frame moves the ring with it and redraws
     * both lines, and at the end the marker is shown or hidden as requested.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker) {
        try {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = mMap.getProjection();
            // The start point goes through the screen projection and back, so it is rounded to
            // whole pixels.
            Point startPoint = proj.toScreenLocation(marker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 200;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Linear progress clamped to 1. For example, at 100 ms t = 0.5 and the marker
                    // sits at the midpoint of start and target.
                    float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / duration));
                    double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                    double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));

                    // Reposting until t reaches 1 gives roughly 60 frames per second; the last
                    // frame lands exactly on toPosition.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        if (hideMarker) {
                            marker.setVisible(false);
                        } else {
                            marker.setVisible(true);
                        }
                    }
                    // Runs on every frame, so the ring and both distance labels follow the marker
                    // throughout the slide.
                    moveCircle(marker.getPosition());
                    onDrawLineTeeToBall(tee.getPosition(), marker.getPosition(), radius);
                    onDrawLineHoleToBall(hole.getPosition(), marker.getPosition(), radius);
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Moves the ring, the center dot and the ball marker together. It does nothing until loadMap
     * has created mCircle.
     */
    private void moveCircle(LatLng m) {
        try {
            if (mCircle != null) {
                mCircle.setCenter(m);
                mCenterCircle.setCenter(m);
                ball.setPosition(m);
            }
        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * The first argument is the new ball position and the second is the flag end of the hole line.
     * The lines are redrawn first, then the ring is moved.
     */
    public void moveCenterPoint(LatLng moveCenterPoint, LatLng holelatLng) {
        try {
            onDrawLineTeeToBall(tee.getPosition(), moveCenterPoint, radius);
            onDrawLineHoleToBall(holelatLng, moveCenterPoint, radius);
            moveCircle(moveCenterPoint);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        try {
            animateMarker(ball, latLng, false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(HoleActivity.this, getString(R.string.no_connection), true);
            }
            mMap = googleMap;
            // Satellite imagery with rotation and tilt gestures off; the bearing is set by the
            // code in moveCamera.
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setOnMapClickListener(this);
            mMap.setOnMarkerClickListener(this);
            mMap.setIndoorEnabled(true);
            mMap.getUiSettings().setCompassEnabled(false);
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Adds the asset tile overlay described in CustomMapTitleProvider.
            mMap.addTileOverlay(new TileOverlayOptions().tileProvider(new CustomMapTitleProvider(getResources().getAssets())));

            // Fills the positionPoint field with fixed tee, green and dogleg coordinates. The map
            // below is drawn from positionPointList instead.
            positionPoint = new PositionPoint();
            Start start = new Start();
            LatLon latLon = new LatLon();
            latLon.setLat("21.0650862");
            latLon.setLon("105.7984015");
            vn.com.cyretro.viewcontroller.maps.models.Location location = new vn.com.cyretro.viewcontroller.maps.models.Location();
            location.setLocation(latLon);
            LatLon latLon1 = new LatLon();
            latLon1.setLat("21.0651137");
            latLon1.setLon("105.7971865");
            vn.com.cyretro.viewcontroller.maps.models.Location location1 = new vn.com.cyretro.viewcontroller.maps.models.Location();
            location1.setLocation(latLon1);
            positionPoint.setMg(location1);
            LatLon latLon2 = new LatLon();
            latLon2.setLat("21.0652842");
            latLon2.setLon("105.7977112");
            vn.com.cyretro.viewcontroller.maps.models.Location location2 = new vn.com.cyretro.viewcontroller.maps.models.Location();
            start.setStart(location);
            location2.setLocation(latLon2);
            positionPoint.setDogleg(location2);
            positionPoint.setTees(start);
            vn.com.cyretro.viewcontroller.maps.models.Location location4 = new vn.com.cyretro.viewcontroller.maps.models.Location();
            LatLon latLon4 = new LatLon();
            latLon4.setLat("21.0650956");
            latLon4.setLon("105.7970896");
            location4.setLocation(latLon4);
            vn.com.cyretro.viewcontroller.maps.models.Location location3 = new vn.com.cyretro.viewcontroller.maps.models.Location();
            LatLon latLon3 = new LatLon();
            latLon3.setLat("21.0651613");
            latLon3.setLon("105.7973022");
            location3.setLocation(latLon3);

            positionPoint.setEg(location3);
            positionPoint.setFg(location4);

            // holeSelect was set by bindUI.
            loadMap(positionPointList.get(holeSelect));
            mapFragment.mTouchView.setOnMapTouchListener(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onActionDown(MotionEvent event) {
        try {
            Point screenPosition = new Point((int) event.getX(), (int) event.getY());
            LatLng mapPosition = mMap.getProjection().fromScreenLocation(screenPosition);
            Log.i("maps", mapPosition.longitude + "/" + mapPosition.latitude);
            double distanceTee = SphericalUtil.computeDistanceBetween(mapPosition, mCircleTee.getCenter());
            double distance = SphericalUtil.computeDistanceBetween(mapPosition, mCircle.getCenter());
            int touchSlop = getResources().getDimensionPixelOffset(R.dimen.circle_distance_center);
            // Converts the pixel tolerance into metres at the current zoom by measuring to a point
            // that many pixels to the right. For example, if 40 px span 20 m, a 15 m ring accepts
            // touches up to 35 m away.
            double touchSlopMetres = SphericalUtil.computeDistanceBetween(mapPosition, mMap.getProjection().fromScreenLocation(new Point(screenPosition.x + touchSlop, screenPosition.y)));
            if (distanceTee <= mCircleTee.getRadius() + touchSlopMetres) {
                mIsTeeDragging = true;

            } else if (distance <= mCircle.getRadius() + touchSlopMetres) {
                mIsCircleDragging = true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Returns false on every path; only the drag flags record that something was grabbed.
        return false;
    }

    @Override
    public boolean onActionMove(MotionEvent event) {
        try {
            // Shifts the touch up by margin_circle_distance pixels, so the dragged point sits
            // above the finger.
            Point screenPosition = new Point((int) event.getX(), (int) event.getY() - getResources().getDimensionPixelOffset(R.dimen.margin_circle_distance));
            LatLng mapPosition = mMap.getProjection().fromScreenLocation(screenPosition);
            if (mIsCircleDragging) {
                Log.i("maps", mapPosition.longitude + "/" + mapPosition.latitude);
                // The ring follows the shifted touch point, and both lines are redrawn against the
                // current flag.
                moveCenterPoint(mapPosition, hole.getPosition());
                return true;
            } else if (mIsTeeDragging) {
                Log.i("maps", mapPosition.longitude + "/" + mapPosition.latitude);
                return true;
            } else if (isMoveHole && mIsHoleDragging) {
                moveHolePoint(mapPosition);
                double lat = (mapPosition.latitude + tee.getPosition().latitude) / 2;
                double lon = (mapPosition.longitude + tee.getPosition().longitude) / 2;
                latLon.setLat(String.valueOf(lat));
                latLon.setLon(String.valueOf(lon));
                latLngPostionSelect = mapPosition;
                return true;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * Moves the flag and redraws only the flag-to-ball line, measured from the current ball dot.
     */
    private void moveHolePoint(LatLng moveCenterPoint) {
        try {
            hole.setPosition(moveCenterPoint);
            onDrawLineHoleToBall(moveCenterPoint, mCenterCircle.getCenter(), radius);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onActionUp(MotionEvent event) {
        try {
            if (mIsCircleDragging) {
                mIsCircleDragging = false;
                return true;
            } else if (mIsTeeDragging) {
                mIsTeeDragging = false;
                return true;
            } else if (mIsHoleDragging) {
                mIsHoleDragging = false;
                return true;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * Calculates the distance between two points.
     */
    public double distanceBetweentwoPoint(LatLng latLng1, LatLng latLng2) {
        // Same calculation as distanceTueLocation: metres, or 0.0 if the call throws.
        float[] distanceA12 = new float[10];
        try {
            Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, distanceA12);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return 0.0;
        }
        return distanceA12[0];
    }

    /**
     * Fills the three yardage labels with distances from latLngStart, rounded to whole yards. For
     * example, 200 m × 1.0936133 = 218.7, shown as 219.
     */
    public void setInfoHole(LatLng latLngStart, LatLng latLngFront, LatLng latLngCenter, LatLng latLngEnd) {
        try {
            tvBlackGreen.setText(String.valueOf(Math.round(changeMetterToYardDistance(distanceBetweentwoPoint(latLngStart, latLngEnd)))));
            tvCenterGreen.setText(String.valueOf(Math.round(changeMetterToYardDistance(distanceBetweentwoPoint(latLngStart, latLngCenter)))));
            tvFrontGreen.setText(String.valueOf(Math.round(changeMetterToYardDistance(distanceBetweentwoPoint(latLngStart, latLngFront)))));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Same teardown as onPause.
        super.onDestroy();
        try {
            disconnectionLocation();
            googleApiDisconnect();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rebuilds the whole hole. It clears the map, parses the coordinates, adds the tee, flag and
     * ball markers, aims the camera, sizes and adds the circles and lines, fills the yardages, and
     * then starts location through checkPermissionMap. A parse error ends in the catch with the
     * map left cleared.
     */
    private void loadMap(PositionPoint positionPoint) {
        try {
            if (mMap != null) {
                // Removes every marker, circle and line from the previous hole, because all of
                // them are recreated below.
                mMap.clear();
            }
            // Re-arms the one-time snap in changeLocation for this hole.
            isShowToast = true;
            if (positionPoint != null) {
                // fg is stored as the back green, mg as the center and eg as the front.
                double lat1 = Double.parseDouble(positionPoint.fg.getLocation().getLat());
                double lng1 = Double.parseDouble(positionPoint.fg.getLocation().getLon());
                latLngBackGreen = new LatLng(lat1, lng1);

                double latCenter = Double.parseDouble(positionPoint.mg.getLocation().getLat());
                double lngCenter = Double.parseDouble(positionPoint.mg.getLocation().getLon());
                latLngCenterGreen = new LatLng(latCenter, lngCenter);

                double latFront = Double.parseDouble(positionPoint.eg.getLocation().getLat());
                double lngFront = Double.parseDouble(positionPoint.eg.getLocation().getLon());
                latLngFrontGreen = new LatLng(latFront, lngFront);

                // The flag starts on the center green, and the tee comes from tees.start.
                double lat = Double.parseDouble(positionPoint.mg.getLocation().getLat());
                double lng = Double.parseDouble(positionPoint.mg.getLocation().getLon());
                double lat2 = Double.parseDouble(positionPoint.tees.start.getLocation().getLat());
                double lng2 = Double.parseDouble(positionPoint.tees.start.getLocation().getLon());
                latLngPostionSelect = new LatLng(lat, lng);
                // Marks the center row as selected, to match the flag's starting point.
                setStyleText(2);
                hole = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).
                        icon(bitmapDescriptorHole));
                tee = mMap.addMarker(new MarkerOptions().position(new LatLng(lat2, lng2)).
                        icon(bitmapDescriptorTee).anchor(0.5f, 0.5f));
                // A fixed tee marker at the data position, separate from tee, which can later
                // follow the device.
                markerTeeDefault = mMap.addMarker(new MarkerOptions().position(new LatLng(lat2, lng2)).
                        icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFactoryTeeDefault(this, R.mipmap.ic_tee_default_bm))).anchor(0.5f, 0.5f));
                // Midpoint between the tee and the center green, used by changeLocation.
                latLon = new LatLon();
                latLon.setLat(String.valueOf((lat2 + lat) / 2));
                latLon.setLon(String.valueOf((lng2 + lng) / 2));
                LatLng latLngBall;
                // The ball starts on the dogleg point when there is one, otherwise on the center
                // green.
                if (positionPoint.dogleg == null) {
                    latLngBall = new LatLng(lat, lng);
                } else {
                    double latBall = Double.parseDouble(positionPoint.dogleg.getLocation().getLat());
                    double lngBall = Double.parseDouble(positionPoint.dogleg.getLocation().getLon());
                    latLngBall = new LatLng(latBall, lngBall);
                }
                //draw ball marker
                int width = 80;
                // Builds the ball icon on an 80 by 80 ARGB canvas; the paint is transparent, and
                // the target image is drawn onto the canvas.
                int height = 80;
                int markerRadius = 40;
                int x = width / 2;
                int y = height / 2;


                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                Bitmap bmp = Bitmap.createBitmap(width, height, conf);
                Canvas canvas = new Canvas(bmp);
                Paint paint = new Paint();
                paint.setColor(Color.TRANSPARENT);

                canvas.drawCircle(x, y, markerRadius, paint);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.target_marker);
                canvas.drawBitmap(bitmap, x, y, paint);

                // Created invisible; the first animateMarker call from a map tap shows it.
                ball = mMap.addMarker(new MarkerOptions().position(latLngBall).infoWindowAnchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bmp)).anchor(0.5f, 0.5f).visible(false));
                //draw line.
                float[] distance = new float[10];
                Location.distanceBetween(tee.getPosition().latitude, tee.getPosition().longitude,
                        hole.getPosition().latitude, hole.getPosition().longitude, distance);
                // Tee-to-hole distance in metres, measured before moveCamera and the radius
                // calculation need it.
                distanceLineTeeToHole = distance[0];
                // Must run after all three markers exist, because it reads them, and before the
                // radius line, because it sets zoom.
                moveCamera(RADIUS_HOLE, positionPoint);
                double distancetemp = distanceLineTeeToHole / 20;
                // One twentieth of the hole length, scaled by zoom / 18.5. For example, 370 m at
                // zoom 14.8 gives 18.5 × 0.8 = 14.8 m.
                radius = distancetemp * (zoom / 18.5);
                //region create circle
                mCircle = mMap.addCircle(new CircleOptions().center(latLngBall).radius(radius).strokeColor(Color.WHITE).strokeWidth(4).fillColor(Color.TRANSPARENT));
                mCircleTee = mMap.addCircle(new CircleOptions().center(tee.getPosition()).radius(radius).strokeColor(Color.TRANSPARENT).strokeWidth(2).fillColor(Color.TRANSPARENT));
                mCenterCircle = mMap.addCircle(new CircleOptions()
                        .center(latLngBall).radius(1).strokeColor(Color.TRANSPARENT).strokeWidth(1)
                        .fillColor(Color.WHITE));
                //endregion

                //region draw line ball tee to hole
                polygon1 = mMap.addPolyline(new PolylineOptions()
                        .add(tee.getPosition(), ball.getPosition())
                        .color(Color.WHITE)
                        .width(4)
                        .clickable(false));
                polygon2 = mMap.addPolyline(new PolylineOptions()
                        .add(ball.getPosition(), hole.getPosition())
                        .color(Color.WHITE)
                        .width(4)
                        .clickable(false));
                //endregion
                //region caculator tue ball to hole and tue  tee to ball
                onDrawLineTeeToBall(tee.getPosition(), ball.getPosition(), radius);
                onDrawLineHoleToBall(hole.getPosition(), ball.getPosition(), radius);
                //endregion

                latlngFrontG = new LatLng(Double.parseDouble(positionPoint.eg.getLocation().getLat()),
                        Double.parseDouble(positionPoint.eg.getLocation().getLon()));
                latlngCenterG = new LatLng(Double.parseDouble(positionPoint.mg.getLocation().getLat()),
                        Double.parseDouble(positionPoint.mg.getLocation().getLon()));
                latlngBackG = new LatLng(Double.parseDouble(positionPoint.fg.getLocation().getLat()),
                        Double.parseDouble(positionPoint.fg.getLocation().getLon()));

                // Green yardages are measured from the tee; changeLocation measures them again
                // from the device once it is near the green.
                setInfoHole(tee.getPosition(), latlngFrontG, latlngCenterG, latlngBackG);
                checkPermissionMap();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Without fine permission it requests it, at most once per process. With permission it shows
     * the location layer, rebuilds the location client and connects it.
     */
    public void checkPermissionMap() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!IS_SHOWPERMISSION) {
                    checkPerminsion();
                    IS_SHOWPERMISSION = true;
                }
            } else {
                enableLocation();
                mEnableGps();
                googleApiConnect();
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Draws the line from the tee to the ball.
     */
    void onDrawLineTeeToBall(LatLng tee, LatLng ball, double radiusBall) {
        try {
            List<LatLng> points = new ArrayList<>();
            LatLng latLngTOBallTee;
            points.add(tee);
            float[] distance = new float[10];
            Location.distanceBetween(tee.latitude, tee.longitude, ball.latitude, ball.longitude, distance);
            // Despite the field's name, it now holds the tee-to-ball distance.
            distanceLineTeeToHole = distance[0];
            // Label in whole yards. For example, 150 m × 1.0936133 = 164.04, shown as 164.
            tvBallToTee.setText(String.valueOf(Math.round(changeMetterToYardDistance(distanceLineTeeToHole))));
            // stop the line at the edge of the ball circle
            latLngTOBallTee = SphericalUtil.computeOffset(ball, -radiusBall, SphericalUtil.computeHeading(tee, ball));
            Log.e("distance BallToTee", tvBallToTee.getText().toString());
            points.add(latLngTOBallTee);
            polygon1.setPoints(points);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Draws the line from the hole to the ball.
     */
    void onDrawLineHoleToBall(LatLng holePosition, LatLng ballPosition, double radiusBall) {
        try {
            List<LatLng> pointsHole = new ArrayList<>();
            LatLng latLngTOBallHole;
            pointsHole.add(holePosition);
            float[] distance = new float[10];
            Location.distanceBetween(holePosition.latitude, holePosition.longitude, ballPosition.latitude, ballPosition.longitude, distance);
            distanceLineHoleToBall = distance[0];
            tvBallToHole.setText(String.valueOf(Math.round(changeMetterToYardDistance(distanceLineHoleToBall))));
            // A negative offset along the flag-to-ball heading steps back toward the flag. With a
            // 14.8 m ring, the line ends 14.8 m short of the ball.
            latLngTOBallHole = SphericalUtil.computeOffset(ballPosition, -radiusBall, SphericalUtil.computeHeading(holePosition, ballPosition));
            pointsHole.add(latLngTOBallHole);
            Log.e("distance BallToHole", tvBallToHole.getText().toString());
            polygon2.setPoints(pointsHole);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The parameter radius hides the field, so the bounds below use the value passed in
     * (RADIUS_HOLE) and not the ring radius.
     */
    private void moveCamera(double radius, PositionPoint positionPoint) {
        try {
            LatLon latOrigin = positionPoint.getTees().getStart().getLocation();
            LatLon lonOrigin = positionPoint.getMg().getLocation();
            Location locationA = new Location("tee");
            locationA.setLatitude(Double.valueOf(latOrigin.getLat()));
            locationA.setLongitude(Double.valueOf(latOrigin.getLon()));

            Location locationB = new Location("hole");
            locationB.setLatitude(Double.valueOf(lonOrigin.getLat()));
            locationB.setLongitude(Double.valueOf(lonOrigin.getLon()));

            // Bearing from the data tee to the center green, in degrees; it later rotates the
            // camera.
            bearing = locationA.bearingTo(locationB);
            // With the ball on the flag, the center is the tee–flag midpoint; otherwise it is the
            // average of all three markers.
            if (hole.getPosition().latitude == ball.getPosition().latitude && hole.getPosition().longitude == ball.getPosition().longitude) {
                center = new LatLng((hole.getPosition().latitude + tee.getPosition().latitude) / 2,
                        (hole.getPosition().longitude + tee.getPosition().longitude) / 2);
            } else {
                center = new LatLng((hole.getPosition().latitude + tee.getPosition().latitude + ball.getPosition().latitude) / 3,
                        (hole.getPosition().longitude + tee.getPosition().longitude + ball.getPosition().longitude) / 3);
            }
            //center map.
            float[] distance = new float[10];
            Location.distanceBetween(tee.getPosition().latitude, tee.getPosition().longitude,
                    hole.getPosition().latitude, hole.getPosition().longitude, distance);
            distanceLineTeeToHole = distance[0];

            Circle mCircleCenter;
            // Invisible circle used only to size the zoom limits. For example, a 375 m hole gives
            // a 150 m radius, which getZoomLevel turns into 17.
            mCircleCenter = mMap.addCircle(new CircleOptions().center(center).radius(distanceLineTeeToHole / 2.5).fillColor(Color.TRANSPARENT).strokeColor(Color.TRANSPARENT));
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            Log.d("screen", "width:" + width + ", height: " + height);
            // Zoom estimate for the tee–flag span on the full screen; it later scales the ring
            // radius.
            zoom = getBoundsZoomLevel(tee.getPosition(), hole.getPosition(), width, height);
            // Zooming is limited to one level. In the 375 m example the camera stays between 17
            // and 18.
            mMap.setMinZoomPreference((float) getZoomLevel(mCircleCenter));
            mMap.setMaxZoomPreference((float) (getZoomLevel(mCircleCenter) + 1));
            LatLngBounds bounds = caculateBounds(center, radius);
            // newLatLngBounds with an explicit size works before the map view is laid out; 10 px
            // of padding is kept at the edges.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 10);
            mMap.moveCamera(mCameraUpdate);
            // Keeps the camera target inside the same bounds when the user pans.
            mMap.setLatLngBoundsForCameraTarget(bounds);
            // Re-centres and rotates so that the tee-to-green direction points up the screen.
            CameraPosition mCameraPosition = new CameraPosition.Builder().target(center).bearing(bearing).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
            latLngBoundsCamera = mMap.getProjection().getVisibleRegion().latLngBounds;
            // Top screen corners become map points. The bottom corners are their mirrors through
            // the center, giving a four-corner area for changeLocation.
            latLngTopLeft = mMap.getProjection().fromScreenLocation(new Point(rect.left, rect.top));
            latLngTopRight = mMap.getProjection().fromScreenLocation(new Point(rect.right, rect.top));
            latLngBottomLeft = getEdgeLine(latLngTopRight, center);
            latLngBottomRight = getEdgeLine(latLngTopLeft, center);
            List<LatLng> latLngListBound = new ArrayList<>();
            latLngListBound.add(latLngTopLeft);
            latLngListBound.add(latLngTopRight);
            latLngListBound.add(latLngBottomRight);
            latLngListBound.add(latLngBottomLeft);
            this.latLngListBound = latLngListBound;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mirrors latLng1 through latLng2: 2 × latLng2 − latLng1. For example, (10, 20) through (11,
     * 22) gives (12, 24).
     */
    private LatLng getEdgeLine(LatLng latLng1, LatLng latLng2) {
        double lat = 0;
        double lon = 0;
        try {
            lat = (2 * latLng2.latitude) - latLng1.latitude;
            lon = (2 * latLng2.longitude) - latLng1.longitude;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return new LatLng(lat, lon);
    }

    /**
     * Zoom 16 fits a 300 m radius, and each doubling of the radius removes one level. For example,
     * 600 m gives 15 and 150 m gives 17; a null circle gives 0.
     */
    private double getZoomLevel(Circle circle) {
        double zoomLevel = 0;
        try {
            if (circle != null) {
                double radius = circle.getRadius();
                double scale = radius / 300;
                zoomLevel = 16 - Math.log(scale) / Math.log(2);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return zoomLevel;
    }

    /**
     * Smallest zoom at which the span of both points fits in the given pixel size, capped at
     * ZOOM_MAX, then reduced by 1.5. If the calculation throws, the result is -1.5.
     */
    public static double getBoundsZoomLevel(LatLng northeast, LatLng southwest, int gmapWidth, int gmapHeight) {
        double zoom = 0;
        try {
            double latFraction = Math.abs((latRad(northeast.latitude) - latRad(southwest.latitude)) / Math.PI);
            double lngDiff = Math.abs(northeast.longitude - southwest.longitude);
            double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;
            // For example, a longitude span of 0.36° is a fraction of 0.001. On a 1080 px width
            // this gives log2(1080 / 256 / 0.001) ≈ 12.04, and 10.54 after the reduction.
            double latZoom = zoom(gmapHeight, GLOBE_WIDTH, latFraction);
            double lngZoom = zoom(gmapWidth, GLOBE_WIDTH, lngFraction);
            zoom = Math.min(Math.min(latZoom, lngZoom), ZOOM_MAX);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return zoom - 1.5;
    }

    /**
     * Base-2 log of how many globe-widths of pixels the map must show for the fraction to fill
     * mapPx.
     */
    private static double zoom(double mapPx, double worldPx, double fraction) {
        return (Math.log(mapPx / worldPx / fraction) / LN2);
    }

    /**
     * Mercator y of the latitude, clamped to ±π and halved. Dividing the difference by π then
     * gives a latitude fraction comparable to the longitude fraction.
     */
    private static double latRad(double lat) {
        double sin = Math.sin(lat * Math.PI / 180);
        double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    /**
     * Calculates the camera bounds around the center, tee, ball and hole.
     */
    private LatLngBounds caculateBounds(LatLng center, double distanceFromCenter) {
        LatLngBounds.Builder builders = null;
        try {
            builders = new LatLngBounds.Builder();
            // Four points at the given distance north, east, south and west of the center, plus
            // the tee, ball and flag. All three markers must already exist.
            builders.include(SphericalUtil.computeOffset(center, distanceFromCenter, 0));
            builders.include(SphericalUtil.computeOffset(center, distanceFromCenter, 90));
            builders.include(SphericalUtil.computeOffset(center, distanceFromCenter, 180));
            builders.include(SphericalUtil.computeOffset(center, distanceFromCenter, 270));
            builders.include(tee.getPosition());
            builders.include(ball.getPosition());
            builders.include(hole.getPosition());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return builders.build();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * Renders a marker layout off-screen into a bitmap: it inflates the layout, sets the icon,
     * measures with no constraints, lays out at natural size and draws. It returns null on
     * failure.
     */
    public static Bitmap getMarkerBitmapFactoryHole(Context context, int img_marker) {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View markerHomeRes = inflater.inflate(R.layout.view_custom_marker_hole, null);

            ImageView ivIcon = markerHomeRes.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(img_marker);

            markerHomeRes.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            markerHomeRes.layout(0, 0, markerHomeRes.getMeasuredWidth(), markerHomeRes.getMeasuredHeight());
            markerHomeRes.buildDrawingCache();

            Bitmap returnedBitmap = Bitmap.createBitmap(markerHomeRes.getMeasuredWidth(),
                    markerHomeRes.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable markerDrawable = markerHomeRes.getBackground();
            if (markerDrawable != null) {
                markerDrawable.draw(canvas);
            }

            markerHomeRes.draw(canvas);

            return returnedBitmap;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return null;
        }
    }

    /**
     * Same rendering as the flag factory, using the tee layout.
     */
    public static Bitmap getMarkerBitmapFactoryTee(Context context, int img_marker) {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View markerHomeRes = inflater.inflate(R.layout.view_custom_marker_tee, null);

            ImageView ivIcon = markerHomeRes.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(img_marker);

            markerHomeRes.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            markerHomeRes.layout(0, 0, markerHomeRes.getMeasuredWidth(), markerHomeRes.getMeasuredHeight());
            markerHomeRes.buildDrawingCache();

            Bitmap returnedBitmap = Bitmap.createBitmap(markerHomeRes.getMeasuredWidth(),
                    markerHomeRes.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable markerDrawable = markerHomeRes.getBackground();
            if (markerDrawable != null) {
                markerDrawable.draw(canvas);
            }

            markerHomeRes.draw(canvas);

            return returnedBitmap;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return null;
        }
    }

    /**
     * Same rendering, using the layout for the fixed tee marker.
     */
    public static Bitmap getMarkerBitmapFactoryTeeDefault(Context context, int img_marker) {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View markerHomeRes = inflater.inflate(R.layout.view_custom_marker_tee_default, null);

            ImageView ivIcon = markerHomeRes.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(img_marker);

            markerHomeRes.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            markerHomeRes.layout(0, 0, markerHomeRes.getMeasuredWidth(), markerHomeRes.getMeasuredHeight());
            markerHomeRes.buildDrawingCache();

            Bitmap returnedBitmap = Bitmap.createBitmap(markerHomeRes.getMeasuredWidth(),
                    markerHomeRes.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable markerDrawable = markerHomeRes.getBackground();
            if (markerDrawable != null) {
                markerDrawable.draw(canvas);
            }

            markerHomeRes.draw(canvas);

            return returnedBitmap;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return null;
        }
    }

    static final int GLOBE_WIDTH = 256; // a constant in Google's map projection
    /**
     * ln 2, used in zoom to turn a natural log into a base-2 log.
     */
    private static final double LN2 = 0.6931471805599453;
    /**
     * Upper limit for getBoundsZoomLevel before its 1.5 reduction.
     */
    static final int ZOOM_MAX = 21;
    /**
     * Camera center from the latest moveCamera; getEdgeLine mirrors the top corners through it.
     */
    private LatLng center;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Warns when offline, then reconnects an existing client that is idle.
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(HoleActivity.this, getString(R.string.no_connection), true);
            }
            googleApiConnect();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Serves 256 px map tiles from the app's assets. A tile with no file, or one that cannot be
     * read, yields null.
     */
    public class CustomMapTitleProvider implements TileProvider {
        private static final int TITLE_WIDTH = 256;
        private static final int TITLE_HEIGHT = 256;
        private AssetManager mAsset;

        public CustomMapTitleProvider(AssetManager assets) {
            mAsset = assets;
        }

        @Override
        public Tile getTile(int i, int i1, int i2) {
            byte[] data = readTitleImage(i, i1, i2);
            Tile tile = (data == null) ? null : new Tile(TITLE_WIDTH, TITLE_HEIGHT, data);
            return tile;
        }

        private static final int BUFFER_SIZE = 16384;

        /**
         * Copies the asset file into memory in 16 KiB chunks. It returns null on an I/O error,
         * including a missing file, or when memory runs out, and the finally block closes both
         * streams.
         */
        private byte[] readTitleImage(int x, int y, int zoom) {
            byte[] buffer = null;
            InputStream in = null;
            ByteArrayOutputStream out = null;

            try {
                in = mAsset.open(getTitleFileName(x, y, zoom));
                out = new ByteArrayOutputStream();
                buffer = new byte[BUFFER_SIZE];

                int size = 0;
                while ((size = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    out.write(buffer, 0, size);
                }
                out.flush();

                // The buffer is replaced by the complete image bytes.
                buffer = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null)
                    try {
                        in.close();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                if (out != null)
                    try {
                        out.close();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
            }
            return buffer;
        }

        /**
         * Path layout map/zoom/x/y.png. For example, x = 5, y = 10 at zoom 3 gives
         * "map/3/5/10.png".
         */
        private String getTitleFileName(int x, int y, int zoom) {
            String sb = "map/" + zoom +
                    "/" + x +
                    "/" + y +
                    ".png";
            return sb;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Granted: records the choice in the cache, shows the location layer,
                        // rebuilds and connects the client, then lets GoogleMapUtil handle the
                        // same result.
                        misaCache.putBoolean(ENABLE_LOCATION, true);
                        enableLocation();
                        mEnableGps();
                        googleApiConnect();
                        GoogleMapUtil.executeRequestLocationPermissionsResult(HoleActivity.this, mGoogleMapUtil, requestCode
                                , grantResults, new GoogleMapUtil.ICallback() {
                                    @Override
                                    public void onCallback() {
                                    }
                                });

                    } else {
                        // Denied or cancelled: records the refusal, hides the layer and
                        // disconnects the client.
                        misaCache.putBoolean(ENABLE_LOCATION, false);
                        disconnectionLocation();
                        googleApiDisconnect();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationSettingsStates.fromIntent(data);
        // Only the settings dialog started in mResult is handled here.
        if (requestCode == REQUEST_LOCATION1) {
            switch (resultCode) {
                case RESULT_OK:
                    try {
                        Log.e("nvdong", "Gps enabled");
                        if (ActivityCompat.checkSelfPermission(HoleActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(HoleActivity.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Settings accepted: shows the location layer if permission allows. It
                        // also warns when the GPS provider itself is still off.
                        mMap.setMyLocationEnabled(true);
                        try {
                            LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (!enabled) {
                                GolfHCPCommon.showCustomToast(HoleActivity.this, getString(R.string.enable_gps_use_function), true);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                    break;
                case RESULT_CANCELED:
                    try {
                        Log.e("nvdong", "Gps disable");
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
            }
        }
    }

    /**
     * Connects only when device location is on, the network is up, a client exists, and the client
     * is neither connected nor connecting.
     */
    private void googleApiConnect() {
        try {
            if (GolfHCPCommon.checkLocationEnable(this) && MISACommon.checkConnection(HoleActivity.this)) {
                if (googleApiClient != null && !googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Disconnects when the client is connected or still connecting; a null client is ignored.
     */
    private void googleApiDisconnect() {
        try {
            if (googleApiClient != null) {
                if (googleApiClient.isConnecting() || googleApiClient.isConnected()) {
                    googleApiClient.disconnect();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Replaces the location client. It stops updates on the old client, disconnects it, builds a
     * new one whose onConnected requests updates, connects it, and then runs the location settings
     * check.
     */
    public void mEnableGps() {
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            }
            googleApiDisconnect();
            googleApiClient = new GoogleApiClient.Builder(HoleActivity.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnectionSuspended(int i) {

                        }

                        @Override
                        public void onConnected(Bundle bundle) {
                            try {
                                // Nothing is requested while GoogleMapUtil reports that its
                                // confirm dialog is showing.
                                if (!mGoogleMapUtil.mIsShowDialogConfirm) {
                                    mGoogleMapUtil.checkPermissionForLocation(HoleActivity.this, new GoogleMapUtil.ICallback() {
                                        @Override
                                        public void onCallback() {
                                            try {
                                                // High accuracy, one update every 5 seconds at most,
                                                // and only after the device has moved 5 m.
                                                LocationRequest request = new LocationRequest();
                                                request.setInterval(5 * 1000);
                                                request.setFastestInterval(5 * 1000);
                                                request.setSmallestDisplacement(SMALLESTDISPLACEMENT);
                                                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                                                if (ActivityCompat.checkSelfPermission(HoleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HoleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    return;
                                                }
                                                mMap.setMyLocationEnabled(true);
                                                // Fixes from here on go to locationListener and then
                                                // to changeLocation.
                                                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, locationListener);
                                                Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                                if (mLastLocation != null) {
                                                    // mLatLng is set only from the first last-known fix;
                                                    // mMyLatLng is refreshed on every connection.
                                                    if (mLatLng == null) {
                                                        mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                                    }
                                                    mMyLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                                }
                                                location = mLastLocation;

                                            } catch (Exception ex) {
                                                MISACommon.handleException(ex);
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                        }
                    })
                    .build();
            googleApiClient.connect();
            mLocationSetting();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Acts only on fixes inside the framed quadrilateral. It moves the tee to the device and
     * redraws both lines. Once per loaded hole, if the device is within 250 yards of the flag, it
     * also snaps the ball onto the flag and re-measures the green yardages from the device.
     */
    private void changeLocation() {
        try {
            float[] distanceA12 = new float[10];
            Location.distanceBetween(Double.valueOf(latLon.getLat()), Double.valueOf(latLon.getLon()),
                    location.getLatitude(), location.getLongitude(), distanceA12);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The geodesic test follows great-circle edges between the four corners.
            if (PolyUtil.containsLocation(latLng, latLngListBound, true)) {
                Log.e("containsLocation", "true" + " " + latLng.latitude + " " + latLng.longitude);
                tee.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                latLngOldLocation = tee.getPosition();
                onDrawLineTeeToBall(tee.getPosition(), mCenterCircle.getCenter(), radius);
                onDrawLineHoleToBall(hole.getPosition(), mCenterCircle.getCenter(), radius);
                if (isMoveLocation) {
                    float[] distanceTue = new float[10];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            hole.getPosition().latitude, hole.getPosition().longitude, distanceTue);
                    distanceLineTeeToHole = distanceTue[0];
                    mCircle.setRadius(radius);
                    mCircleTee.setRadius(radius);
                    onDrawLineTeeToBall(tee.getPosition(), mCenterCircle.getCenter(), radius);
                    onDrawLineHoleToBall(hole.getPosition(), mCenterCircle.getCenter(), radius);
                    isMoveLocation = false;
                }
                // 228.6 m is 250 yards. Because isShowToast is cleared here and re-armed only by
                // loadMap, the snap happens at most once per hole.
                if (distanceTueLocation(tee.getPosition(), hole.getPosition()) <= 228.6) {
                    if (isShowToast) {
                        moveCenterPoint(hole.getPosition(), latLngPostionSelect);
                        setInfoHole(tee.getPosition(), latlngFrontG, latlngCenterG, latlngBackG);
                        isShowToast = false;
                    }
                }
            } else {
                Log.e("containsLocation", "false");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds the same 5 s, 5 m, high-accuracy request as mEnableGps, then asks the system whether
     * the device settings satisfy it.
     */
    public void mLocationSetting() {
        try {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(5 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            locationRequest.setSmallestDisplacement(SMALLESTDISPLACEMENT);
            locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            mResult();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on: it opens the system dialog whose answer arrives in
     * onActivityResult under REQUEST_LOCATION1. Other statuses are ignored.
     */
    public void mResult() {
        try {
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest.build());
            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(HoleActivity.this, REQUEST_LOCATION1);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Metres to yards. For example, 100 m gives 109.36 yards.
     */
    public double changeMetterToYardDistance(double meter) {
        return meter * YARDS;
    }
}
