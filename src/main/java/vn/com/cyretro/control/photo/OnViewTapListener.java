package vn.com.cyretro.control.photo;

import android.view.View;

/**
 * Coordinates are in the view's own space, so taps on empty areas around the photo are reported
 * too.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the ImageView, tapping on 'whitespace' will not be ignored.
     * @param view - View the user tapped.
     * @param x - where the user tapped from the left of the View.
     * @param y - where the user tapped from the top of the View.
     */
    public void onViewTap(View view, float x, float y);
}
