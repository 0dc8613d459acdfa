/*
 * Holds a single location object and passes it through its getter and setter unchanged.
 */
package vn.com.cyretro.model;

public class GoogleGeometry {
    private GoogleGeometryLocation location;

    public GoogleGeometryLocation getLocation() {
        return location;
    }

    public void setLocation(GoogleGeometryLocation location) {
        this.location = location;
    }
}
