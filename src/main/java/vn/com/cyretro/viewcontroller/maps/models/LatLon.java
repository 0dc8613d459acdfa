/*
 * Serializable latitude and longitude pair stored as strings, so any conversion to numbers has to
 * happen wherever the values are read.
 */
package vn.com.cyretro.viewcontroller.maps.models;

import java.io.Serializable;

public class LatLon implements Serializable {
    private String Lat;
    private String Lon;

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }
}
