/*
 * Describes one image picked from the gallery: its local path, rotation, pixel size, a selection
 * flag, the golfer it belongs to and an optional decoded bitmap. Every field except the bitmap
 * survives Java serialization.
 */
package vn.com.cyretro.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Một ảnh chọn từ thư viện (đường dẫn trên máy, hướng xoay, kích thước) kèm golfer của ảnh.
 * The bitmap is transient: it is neither serialized nor written by Gson.
 */
public class CustomGallery implements Serializable {

    private String sdcardPath;
    private int orientation;
    private int width;
    private int height;
    /**
     * The misspelled name is used as is by both the getter and the setter.
     */
    private boolean seleted;
    private Golfer golfer;
    /**
     * Transient fields are skipped by serialization, so after a round trip this is null and the
     * image must be decoded again from sdcardPath.
     */
    private transient Bitmap bitmap;

    public CustomGallery() {
    }

    /**
     * This constructor leaves width and height at 0 and seleted false until the setters are
     * called.
     */
    public CustomGallery(String sdcardPath, Golfer golfer, int orientation) {
        this.sdcardPath = sdcardPath;
        this.golfer = golfer;
        this.orientation = orientation;
    }

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public Golfer getGolfer() {
        return golfer;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
