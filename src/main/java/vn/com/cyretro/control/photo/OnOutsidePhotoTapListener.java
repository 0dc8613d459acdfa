package vn.com.cyretro.control.photo;

import android.widget.ImageView;

/**
 * Counterpart to OnPhotoTapListener for taps that land outside the drawable.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * The outside of the photo has been tapped
     *
     * @param imageView the imageView tapped
     */
    public void onOutsidePhotoTap(ImageView imageView);
}
