// Stand-in for the old Google Places API of play-services-places (not served by any registry here): only the members this app calls.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/** Told the place the user picked, or the error that stopped the pick. */
public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
