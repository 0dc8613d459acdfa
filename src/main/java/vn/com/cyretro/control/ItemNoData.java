/*
 * A LinearLayout that, when constructed, inflates the no-data item layout into itself and attaches
 * it, with no further state or behavior.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;

public class ItemNoData extends LinearLayout {

    public ItemNoData(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_nodata, this, true);
    }
}
