/*
 * Maps the Place Details response down to result.geometry.
 */
package vn.com.cyretro.model;

/**
 * Kết quả Google Place Details: result.geometry.location.
 */
public class GoogleGetGeometry {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Static nested class, so a JSON mapper can create it without an outer instance.
     */
    public static class Result {
        private GoogleGeometry geometry;

        public GoogleGeometry getGeometry() {
            return geometry;
        }
    }

}
