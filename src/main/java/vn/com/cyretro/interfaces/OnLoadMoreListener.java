/*
 * No-argument callback that asks the implementer to load more items.
 */
package vn.com.cyretro.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
