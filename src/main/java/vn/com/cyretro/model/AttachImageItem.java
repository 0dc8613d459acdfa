/*
 * Wraps one attached image, as a loaded bitmap and its file path, as a feed item. Its type code
 * tells AttachImageAdapter to use the image-attachment row.
 */
package vn.com.cyretro.model;

import android.graphics.Bitmap;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.viewcontroller.notifications.report_caddie.AttachImageAdapter;

/**
 * Ảnh đính kèm khi báo cáo caddie: bitmap đã tải và đường dẫn file.
 */
public class AttachImageItem extends BaseFeedItem {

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

    @Override
    public int getFeedItemType() {
        // The adapter tells rows apart by this constant, so changing it changes which view this
        // item gets.
        return AttachImageAdapter.TYPE_IMAGE_ATTACH;
    }
}
