// Stand-in for the old Google Places API of play-services-places (not served by any registry here): only the members this app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * The place search screen of Google Play services. build() gives the intent that opens it, or
 * throws when Google Play services (or the screen) is not on the device; getPlace reads the picked
 * place from the screen's result.
 */
public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;

    static final String ACTION = "com.google.android.gms.location.places.ui.AUTOCOMPLETE";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_PLACE_NAME = "place_name";
    static final String EXTRA_PLACE_LAT_LNG = "place_lat_lng";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        final String name = data.getStringExtra(EXTRA_PLACE_NAME);
        final LatLng latLng = data.getParcelableExtra(EXTRA_PLACE_LAT_LNG);
        if (latLng == null) {
            return null;
        }
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int code = availability.isGooglePlayServicesAvailable(activity);
            if (code != ConnectionResult.SUCCESS) {
                if (availability.isUserResolvableError(code)) {
                    throw new GooglePlayServicesRepairableException(code, "Google Play services is not available",
                            availability.getErrorResolutionIntent(activity, code, null));
                }
                throw new GooglePlayServicesNotAvailableException(code);
            }
            Intent intent = new Intent(ACTION).setPackage("com.google.android.gms").putExtra(EXTRA_MODE, mode);
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new GooglePlayServicesNotAvailableException(ConnectionResult.API_UNAVAILABLE);
            }
            return intent;
        }
    }
}
