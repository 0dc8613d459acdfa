package vn.com.cyretro.event;

/**
 * Mô tả: show ball score emotion holder
 **/

public class OnListViewScrollEvent {

    private boolean isScrollUp;
    /**
     * The direction is fixed at construction; there is no setter.
     */
    public OnListViewScrollEvent(boolean isScrollUp){
        this.isScrollUp = isScrollUp;
    }

    public boolean isScrollUp() {
        return isScrollUp;
    }
}
