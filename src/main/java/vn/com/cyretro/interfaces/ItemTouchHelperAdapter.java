/*
 * Drag-and-swipe hooks: dismiss the item at a position, or move an item and return a boolean
 * result.
 */
package vn.com.cyretro.interfaces;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
