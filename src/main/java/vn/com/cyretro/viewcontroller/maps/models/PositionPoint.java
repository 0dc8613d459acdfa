/*
 * Serializable Gson model of one position record: a bearing plus tee, dogleg, Mg, Eg and Fg
 * locations. The SerializedName annotations map the JSON keys Tees, Dogleg, Mg, Eg and Fg to these
 * fields. bearing has no annotation, so it is matched by its own field name. The tee point is
 * nested, so it is read through getTees().getStart(). Keys missing from the JSON leave their
 * fields null, including the boxed bearing.
 */
package vn.com.cyretro.viewcontroller.maps.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PositionPoint implements Serializable {
    public Float bearing;
    @SerializedName(value = "Tees")
    public Start tees;

    @SerializedName(value = "Dogleg")
    public Location dogleg;

    @SerializedName(value = "Mg")
    public Location mg;

    @SerializedName(value = "Eg")
    public Location eg;

    @SerializedName(value = "Fg")
    public Location fg;

    public Float getBearing() {
        return bearing;
    }

    public void setBearing(Float bearing) {
        this.bearing = bearing;
    }

    public Start getTees() {
        return tees;
    }

    public void setTees(Start tees) {
        this.tees = tees;
    }

    public Location getDogleg() {
        return dogleg;
    }

    public void setDogleg(Location dogleg) {
        this.dogleg = dogleg;
    }

    public Location getMg() {
        return mg;
    }

    public void setMg(Location mg) {
        this.mg = mg;
    }

    public Location getEg() {
        return eg;
    }

    public void setEg(Location eg) {
        this.eg = eg;
    }

    public Location getFg() {
        return fg;
    }

    public void setFg(Location fg) {
        this.fg = fg;
    }
}
