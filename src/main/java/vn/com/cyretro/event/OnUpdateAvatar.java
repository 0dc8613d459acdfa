package vn.com.cyretro.event;

import android.graphics.Bitmap;

/**
 * Mô tả: sự kiện update ảnh đại diện
 **/

public class OnUpdateAvatar {

    private Bitmap picture;

    /**
     * Keeps the caller's bitmap, not a copy, so both sides share the same pixels.
     */
    public OnUpdateAvatar(Bitmap bm) {
        this.picture = bm;
    }

    public Bitmap getPicture() {
        return picture;
    }
}
