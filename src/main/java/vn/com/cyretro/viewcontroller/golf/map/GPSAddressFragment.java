/*
 * Lets the user set a golf course location either by searching Google Places query autocomplete
 * and picking a prediction, or by taking the device's last known position. Typing or the search
 * key sends the keyword to the web service, and the returned predictions replace the list the
 * adapter shows; tapping one marks it selected, and save fetches that place's details to read its
 * coordinates. Both paths end the same way: a GoogleGeometryLocation is posted on the default
 * EventBus and the screen is backed out of, so coordinates reach subscribers rather than an
 * activity result. initView must run before bindUI, which reads the views it finds.
 */
package vn.com.cyretro.viewcontroller.golf.map;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import vn.com.cyretro.adapter.GoogleLocationAdapter;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GoogleGeometryLocation;
import vn.com.cyretro.model.GoogleGetGeometry;
import vn.com.cyretro.model.GoogleLocation;
import vn.com.cyretro.model.GoogleSearchLocation;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

public class GPSAddressFragment extends BaseFragmentV2 {
    private MISAEntityState mMisaEntityState;
    private CustomSearchBar customSearchBar;
    private EditText edtKeyWord;
    private LinearLayout lnClearSearch, lnUseCurrentLocation, lnSaveGPS;
    private RecyclerView rvCourse;
    private List<GoogleLocation> mGoogleLocationList;
    private GoogleSearchLocation mGoogleSearchLocation;
    private GoogleGeometryLocation mGoogleGeometryLocation;
    private GoogleLocation mSelectedGoogleLocation;
    private GoogleLocationAdapter mGoogleLocationAdapter;
    private String mCourseName;

    /**
     * The arguments bundle stays empty; the entity state and course name are kept only in fields
     * of the returned instance, and the course name later seeds the search box in bindUI.
     */
    public static GPSAddressFragment newInstance(MISAEntityState misaEntityState, String courseName) {
        Bundle args = new Bundle();
        GPSAddressFragment fragment = new GPSAddressFragment();
        fragment.mMisaEntityState = misaEntityState;
        fragment.mCourseName = courseName;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * sự kiện enter key word search
     */
    private String mKeyWord = "";

    private TextWatcher onKeyWordChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Every edit sends one request, including the setText in bindUI and each
                // keystroke; each response replaces the list in whatever order the responses
                // arrive.
                mKeyWord = editable.toString();
                handleSearch();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Bắt sự kiện tìm kiếm gọi API
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            try {
                // Only the search action is consumed by returning true; other actions return false
                // so default editor handling still runs. Since the watcher already searched this
                // text, this sends a second request for it.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyWord = textView.getText().toString();
                    rvCourse.requestFocus();
                    handleSearch();
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }
    };

    /**
     * sự kiện chọn sân golf
     */
    private GoogleLocationAdapter.IItemClickListener onItemClickListener = new GoogleLocationAdapter.IItemClickListener() {
        @Override
        public void onItemClick(GoogleLocation googleLocation, int position) {
            try {
                // Clears every flag first so only the tapped row stays marked; the position
                // indexes mGoogleLocationList, which stays in step with the adapter because
                // handleSearchPlaceResponse hands both the same list.
                resetSelectedState();
                mSelectedGoogleLocation = googleLocation;
                mGoogleLocationList.get(position).setSelected(true);
                mGoogleLocationAdapter.notifyDataSetChanged();
                // Switching the save row to the button selector shows it as usable once a
                // prediction is chosen.
                lnSaveGPS.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_qr_code));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Bắt sự kiện đầu tiên check quyền truy cập lấy location
     */
    private View.OnClickListener onUseCurrentLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Location is read only through the permission check, which either asks first or
                // reads it at once.
                checkLocationPermission();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * lưu lại sự kiện
     */
    private View.OnClickListener onSaveLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // bindUI seeds mSelectedGoogleLocation with a new GoogleLocation, so it is not
                // null before any tap; only a non-empty place_id lets the details request go out.
                if (mSelectedGoogleLocation != null && !MISACommon.isNullOrEmpty(mSelectedGoogleLocation.getPlace_id())) {
                    handleGetLocationByID();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * khởi tạo view
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        try {
            customSearchBar = view.findViewById(R.id.customSearchBar);
            edtKeyWord = customSearchBar.findViewById(R.id.custom_edit_text);
            lnClearSearch = customSearchBar.findViewById(R.id.clear_text_button);
            edtKeyWord.setHint(getString(R.string.frag_address_hint_find_course));
            edtKeyWord.setOnEditorActionListener(onEditorActionListener);
            // The watcher is attached here, before bindUI sets the course name, so that setText
            // fires a first search.
            edtKeyWord.addTextChangedListener(onKeyWordChangeListener);

            rvCourse = view.findViewById(R.id.rvCourse);

            lnUseCurrentLocation = view.findViewById(R.id.lnUseCurrentLocation);
            lnUseCurrentLocation.setOnClickListener(onUseCurrentLocationListener);

            lnSaveGPS = view.findViewById(R.id.lnSaveGPS);
            lnSaveGPS.setOnClickListener(onSaveLocationListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Runs 50 ms after this callback on the main thread; moving focus to the
            // current-location row and hiding the keyboard keep the search box from holding focus
            // with the keyboard open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnUseCurrentLocation.requestFocus();
                        GolfHCPCommon.hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 50);
            // The location settings check runs each time the view is created, before the user
            // picks either path.
            showDialogCheckGPS();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {
        try {
            // Fires the text watcher, so the course name given to newInstance becomes the first
            // search; the adapter below is created before that async response can arrive and use
            // it.
            edtKeyWord.setText(mCourseName);

            mGoogleSearchLocation = new GoogleSearchLocation();

            // Starts empty; handleSearchPlaceResponse replaces this reference with the predictions
            // of each response.
            mGoogleLocationList = new ArrayList<>();

            mSelectedGoogleLocation = new GoogleLocation();

            // updateMyLocation writes into this instance and posts it, while the details response
            // replaces it with a parsed one.
            mGoogleGeometryLocation = new GoogleGeometryLocation();

            mGoogleLocationAdapter = new GoogleLocationAdapter(getContext(), mGoogleLocationList, onItemClickListener);
            rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCourse.setAdapter(mGoogleLocationAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_gps_address;
    }

    /**
     * xử lý nội dung tìm kiếm trả về
     */
    private void handleSearch() {
        try {
            // URL-encodes the keyword as UTF-8 form data, e.g. Sân Golf becomes S%C3%A2n+Golf, so
            // spaces and Vietnamese letters survive in the query string.
            String query = URLEncoder.encode(mKeyWord, "utf-8");
            // The key is read from the manifest meta-data entry
            // GOOGLE_AUTOCOMPLETE_LOCATION_API_KEY; if the app has no meta-data, metaData is null,
            // the outer catch logs the failure and no request is sent.
            String url = String.format(
                    "%s%s%s%s%s",
                    "https://maps.googleapis.com/maps/api/place/queryautocomplete/json?key=",
                    getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.get("GOOGLE_AUTOCOMPLETE_LOCATION_API_KEY"),
                    "&input=", query,
                    "&types=geocode");

            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                handleSearchPlaceResponse(response);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are only logged, so the list keeps showing the previous
                            // predictions.
                            Log.d("ErrorResponse", error.toString());
                        }
                    }
            );

            // Queued through GolfHCPApplication with the URL as its tag.
            GolfHCPApplication.addToRequestQueue(postRequest, url);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý nội dung trả về
     * đối với tìm kiếm theo địa điểm
     */
    private void handleGetLocationByID() {
        try {
            // Builds a place details request for the selected prediction's place_id; its response
            // carries the coordinates.
            String url =
                    String.format(
                            "%s%s%s", "https://maps.googleapis.com/maps/api/place/details/json?placeid=",
                            mSelectedGoogleLocation.getPlace_id(),
                            "&key=YOUR_GOOGLE_API_KEY");

            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                handleGetLocationByIDResponse(response);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // As with search, failures are only logged and the screen stays open
                            // with the selection kept.
                            Log.d("ErrorResponse", error.toString());
                        }
                    }
            );

            GolfHCPApplication.addToRequestQueue(postRequest, url);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý nội dung trả về
     *
     * @param response
     */
    private void handleSearchPlaceResponse(JSONObject response) {
        try {
            Gson gson = new Gson();
            // Gson maps the JSON text onto GoogleSearchLocation; fields absent from the response
            // are left null.
            mGoogleSearchLocation = gson.fromJson(response.toString(), GoogleSearchLocation.class);
            // The list reference is replaced, not refilled, so the adapter must be handed the new
            // one; a response without predictions leaves the list null, which resetSelectedState
            // tolerates.
            mGoogleLocationList = mGoogleSearchLocation.getPredictions();
            mGoogleLocationAdapter.setGoogleLocationList(mGoogleLocationList);
            mGoogleLocationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * refesh lại trạng thái chọn khi click vào một sân golf khác
     */
    private void resetSelectedState() {
        try {
            // A null or empty list means no rows to clear, e.g. before the first response arrives.
            if (mGoogleLocationList != null && mGoogleLocationList.size() > 0) {
                for (GoogleLocation googleLocation : mGoogleLocationList) {
                    googleLocation.setSelected(false);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý nội dung trả về
     *
     * @param response
     */
    private void handleGetLocationByIDResponse(JSONObject response) {
        try {
            Gson gson = new Gson();
            GoogleGetGeometry googleGetGeometry = gson.fromJson(response.toString(), GoogleGetGeometry.class);
            // Walks result, geometry and location; if any level is absent the NullPointerException
            // goes to the catch, so nothing is posted and the screen stays open.
            mGoogleGeometryLocation = googleGetGeometry.getResult().getGeometry().getLocation();
            // The event is posted first, then onBackPressed leaves the screen, which is how this
            // path returns its result.
            EventBus.getDefault().post(mGoogleGeometryLocation);
            getActivity().onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * kiểm tra quyền truy cập lôcation
     **/

    private void checkLocationPermission() {
        try {
            // When PermissionUtils reports that the fine and coarse location permissions need
            // requesting, an explanation dialog comes first; otherwise the location is read at
            // once.
            if (PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_location));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_location));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // Request code 205 must match the check in onRequestPermissionsResult,
                            // which reads the location on a grant; the dialog is dismissed right
                            // after the system prompt is requested.
                            PermissionUtils.requestPermissionsFromFragment(GPSAddressFragment.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    205);
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            // Skipping only closes the dialog; no location is read and the screen
                            // stays as it was.
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                // The tag is the class name of the package-name String, so it is always
                // java.lang.String.
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
            } else {
                getCurrentLocation();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * lấy latlng theo hiện tại truy cập
     */
    private void getCurrentLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Stops silently when neither permission is granted; either one alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only cached fixes are read, trying GPS, then network, then passive; if all three return
        // null nothing is posted and the screen stays open.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null) {
            updateMyLocation(location);
        } else {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
            } else {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    updateMyLocation(location);
                }
            }
        }
    }

    private void updateMyLocation(Location location) {
        // Writes into the instance created in bindUI, then posts it and leaves the screen, as the
        // details path does.
        mGoogleGeometryLocation.setLat(location.getLatitude());
        mGoogleGeometryLocation.setLng(location.getLongitude());
        EventBus.getDefault().post(mGoogleGeometryLocation);
        getActivity().onBackPressed();
    }

    /**
     * kiểm tra chức năng bật tắt GPS
     */
    public void showDialogCheckGPS() {
        // 30 * 1000 = 30000 ms between updates and 5000 ms at the fastest; this request only
        // describes the needs checked against device settings, and no updates are started.
        long UPDATE_INTERVAL = 30 * 1000;  /* 30 secs */
        long FASTEST_INTERVAL = 5000; /* 5 sec */

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Marks location as required, which shapes the settings dialog Play services shows.
        builder.setAlwaysShow(true); /* Whether dialog box is to be shown */

        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .build();
        // The client is connected here and disconnected in the callback once the settings result
        // arrives.
        mGoogleApiClient.connect();
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(final LocationSettingsResult result) {
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED is acted on; settings already met or impossible to
                // change fall through with no dialog. The resolution starts on the host activity
                // with request code 1000, so its outcome goes to that activity, not this fragment.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            status.startResolutionForResult(getActivity(), 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * request permisson
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // A grant for request code 205 resumes the current-location path started by
            // checkLocationPermission; a denial does nothing.
            if (PermissionUtils.isRequestSuccess(grantResults)) {
                if (requestCode == 205) {
                    getCurrentLocation();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
