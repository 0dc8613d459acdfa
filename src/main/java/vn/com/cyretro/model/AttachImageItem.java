package vn.com.cyretro.model;

import android.graphics.Bitmap;

/**
 * Ảnh đính kèm khi báo cáo caddie: bitmap đã tải và đường dẫn file.
 */
public class AttachImageItem {

    private Bitmap imageBitmap;
    private String sdCardPath;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getSdCardPath() {
        return sdCardPath;
    }

    public void setSdCardPath(String sdCardPath) {
        this.sdCardPath = sdCardPath;
    }
}
