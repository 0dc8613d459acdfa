/*
 * Callback that receives a clicked item together with its row view and position.
 */
package vn.com.cyretro.viewcontroller.maps.adapter;

import android.view.View;

public interface OnHolderListener {

    void onItemClick(Object item, View view, int position);
}
