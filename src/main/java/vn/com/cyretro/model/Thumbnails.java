/*
 * Holds three Image sizes; the JSON key "default" maps to regular because default is a Java
 * keyword.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("default")
    public Image regular;

    public Image medium;

    public Image high;

}
