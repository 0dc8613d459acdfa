/*
 * Extends Holder with a data adapter and an item click listener that reports clicked items through
 * OnHolderListener.
 */
package vn.com.cyretro.viewcontroller.maps.adapter;

import vn.com.cyretro.adapter.BaseAdapter;

public interface HolderAdapter extends Holder {

    void setAdapter(BaseAdapter adapter);

    void setOnItemClickListener(OnHolderListener holderListener);
}
