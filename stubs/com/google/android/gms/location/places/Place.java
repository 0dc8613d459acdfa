// Stand-in for the old Google Places API of play-services-places (not served by any registry here): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A place picked by the user: its name and position. */
public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
