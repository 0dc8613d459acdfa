/*
 * Holds an image's url, width and height as public float-sized fields.
 */
package vn.com.cyretro.model;

public class Image {
    public String url;
    public float width;
    public float height;
}
