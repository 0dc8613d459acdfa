/*
 * Package-private callbacks reporting drag deltas, fling start points with velocities, and scale
 * factors around a focus point.
 */
package vn.com.cyretro.control.photo;

interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
