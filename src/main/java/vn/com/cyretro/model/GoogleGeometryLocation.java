package vn.com.cyretro.model;

/**
 * Toạ độ (geometry.location) trong kết quả Google Place; also posted on the EventBus.
 */
public class GoogleGeometryLocation {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
