package vn.com.cyretro.control.photo;

import android.widget.ImageView;

/**
 * OnViewTapListener gives coordinates in view space. These coordinates are relative to the
 * drawable's size instead.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param x - where the user tapped from the left of the Drawable, as percentage of the
     *            Drawable width.
     * @param y - where the user tapped from the top of the Drawable, as percentage of the
     *            Drawable height.
     */
    public void onPhotoTap(ImageView view, float x, float y);
}
