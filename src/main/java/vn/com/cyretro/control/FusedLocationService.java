package vn.com.cyretro.control;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.util.Date;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * One-shot location service. It connects, broadcasts a single location under LOCATION_RECEIVED and
 * stops itself. If no update arrives within 20 s, it falls back to the best last-known fix.
 */
public class FusedLocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = "FusedLocationService";
    /**
     * Zero intervals ask for updates as fast as the provider offers them; only the first update is
     * used.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 0;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 0;
    /**
     * Local broadcast action. Extras are LOCATION, which may be null, and TIME, the elapsed time
     * as text such as "350 ms".
     */
    public static final String LOCATION_RECEIVED = "fused.location.received";

    // The Fused Location Provider provides access to location APIs.
    private GoogleApiClient mGoogleApiClient;

    // Stores parameters for requests to the FusedLocationProviderApi.
    private LocationRequest mLocationRequest;

    // Represents a geographical location.
    private Location mCurrentLocation;

    // Tracks the status of the location updates request.
    private Boolean mRequestingLocationUpdates;

    // Time when the location was updated represented as a String.
    private String mLastUpdateTime;

    private Handler handler = new Handler();

    private Runnable onFusedLocationProviderTimeout;

    private Long now;

    /**
     * Builds a GoogleApiClient. Uses {@code #addApi} to request the LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            // Start time for the elapsed figure in the broadcast and in the log.
            now = System.currentTimeMillis();
            // Set true here so that onConnected requests updates.
            mRequestingLocationUpdates = true;
            mLastUpdateTime = "";
            if (mGoogleApiClient != null) {
                handler.removeCallbacks(onFusedLocationProviderTimeout);
                if (mGoogleApiClient.isConnected()) {
                    stopLocationUpdates();
                }
                mGoogleApiClient.disconnect();
            }
            // A new client is built on every start command.
            buildGoogleApiClient();
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        // START_STICKY makes the system recreate the service after it is killed, and
        // onStartCommand then runs again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            Log.d(TAG, "Fused Location Provider got connected successfully");
            if (mRequestingLocationUpdates) {
                startLocationUpdates();
            }

            onFusedLocationProviderTimeout = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "location Timeout");

                    try {
                        // The fused provider's last location is consulted only if no update has
                        // arrived.
                        if (mCurrentLocation == null) {
                            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                        }
                        Location l = getLastBestStaleLocation(mCurrentLocation);
                        // This broadcast goes out even when l is null, and it stops the service.
                        sendLocationUsingBroadCast(l);

                        if (l != null) {
                            Log.d(TAG, "Last best location returned [" + l.getLatitude() + "," + l.getLongitude() + "] in " + (Long.valueOf(System.currentTimeMillis()) - now) + " ms");
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            // Runs the fallback after 20000 ms, that is 20 s.
            handler.postDelayed(onFusedLocationProviderTimeout, 20000);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Stops location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    private void sendLocationUsingBroadCast(Location location) {
        try {
            Intent intent = new Intent(LOCATION_RECEIVED);
            intent.putExtra("LOCATION", location);
            intent.putExtra("TIME", Long.valueOf(System.currentTimeMillis() - now) + " ms");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Every broadcast stops the service; onDestroy then removes updates and disconnects.
            stopSelf();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Picks the newer of the GPS and network last-known fixes, then uses l instead if l is newer.
     * Returns null when neither provider has a fix, even if l is non-null, and also when an
     * exception is caught.
     */
    public Location getLastBestStaleLocation(Location l) {
        Location bestLocation = null;
        try {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location gpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location gpsNetwork = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // if we have only one location available, the choice is easy
            if (gpsLocation == null && gpsNetwork == null) {
                //NOOP
            } else if (gpsLocation == null) {
                if (gpsNetwork != null) {
                    bestLocation = gpsNetwork;
                }
            } else if (gpsNetwork == null) {
                bestLocation = gpsLocation;
            } else {
                // if both are available, take the latest one
                if (gpsLocation.getTime() > gpsNetwork.getTime()) {
                    bestLocation = gpsLocation;
                } else {
                    bestLocation = gpsNetwork;
                }
            }
            if (bestLocation != null && l != null && bestLocation.getTime() < l.getTime()) {
                bestLocation = l;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return bestLocation;
    }

    @Override
    public void onDestroy() {
        // Updates are removed only while the client is connected.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            mCurrentLocation = location;
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            // Cancels the 20 s fallback so that only this location is broadcast. Updates stop
            // before the broadcast to avoid a second callback.
            handler.removeCallbacks(onFusedLocationProviderTimeout);
            if (mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
            sendLocationUsingBroadCast(mCurrentLocation);
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.d(TAG, "Error connecting to Fused Location Provider. Error code: " +
                connectionResult.getErrorCode());
        sendLocationUsingBroadCast(getLastBestStaleLocation(null));
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension; onConnected then schedules another 20 s fallback.
        mGoogleApiClient.connect();
    }
}
