/*
 * Gson wrapper that maps the JSON key Start to one Location; it is the type PositionPoint uses for
 * its Tees entry.
 */
package vn.com.cyretro.viewcontroller.maps.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Start implements Serializable {
    @SerializedName(value = "Start")
    public Location start;

    public Location getStart() {
        return start;
    }

    public void setStart(Location start) {
        this.start = start;
    }
}
