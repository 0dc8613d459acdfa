package vn.com.cyretro.control.photo;

/**
 * This is public, unlike OnGestureListener, so it can be set from outside the package.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the photo is experiencing a drag event. This cannot be used to determine
     * when the user has swiped left or right.
     *
     * @param dx The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    public void onDrag(float dx, float dy);
}
