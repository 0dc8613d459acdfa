/*
 * Carries one SwipeDirection, set at construction and replaceable through the setter. The field is
 * package-private, so same-package code can also read it directly.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.enums.SwipeDirection;

public class UpdateSwipeState {
    SwipeDirection swipeDirection;

    public SwipeDirection getSwipeDirection() {
        return swipeDirection;
    }

    public void setSwipeDirection(SwipeDirection swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public UpdateSwipeState(SwipeDirection swipeDirection) {
        this.swipeDirection = swipeDirection;
    }
}
