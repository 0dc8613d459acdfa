package vn.com.cyretro.interfaces;

/**
 * View holder hooks called when an item becomes selected and when it is cleared.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();
}
