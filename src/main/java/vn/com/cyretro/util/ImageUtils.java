/*
 * Declares an empty class with only a no-argument constructor.
 */
package vn.com.cyretro.util;

public class ImageUtils {
    public ImageUtils() {
    }
}
