package vn.com.cyretro.viewcontroller.maps.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one GPS point of a hole found under the JSON key "Location".
 */
public class Location implements Serializable {
    @SerializedName(value = "Location")
    public LatLon location;

    public LatLon getLocation() {
        return location;
    }

    public void setLocation(LatLon location) {
        this.location = location;
    }
}
