/*
 * Renders popup-menu options in a list, reusing recycled rows and styling each option as enabled
 * or disabled.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.OptionPopupWindow;

public class PopupWindowItemOneAdapter extends ArrayAdapter<OptionPopupWindow> {
    /**
     * Row layout passed at construction and inflated for each new row; styling only happens if it
     * contains tvOption, and then it also needs lnOption.
     */
    private int resourceLayout;
    private Context context;

    public PopupWindowItemOneAdapter(Context context, int resource, List<OptionPopupWindow> objects) {
        super(context, resource, objects);
        this.resourceLayout = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflated without a parent, so the root layout parameters of the row resource are not
        // applied.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(resourceLayout, null);
        }

        OptionPopupWindow op = getItem(position);

        if (op != null) {
            TextView tvOption = v.findViewById(R.id.tvOption);
            LinearLayout lnOption = v.findViewById(R.id.lnOption);

            if (tvOption != null) {
                tvOption.setText(op.getOption());
                // Both branches set the enabled state and the background, so a recycled row never
                // keeps the look of another option; disabled options get plain white instead of
                // the pressed-state selector.
                if (op.isDisable()){
                    tvOption.setEnabled(false);
                    lnOption.setBackgroundResource(R.color.white);
                }else {
                    tvOption.setEnabled(true);
                    lnOption.setBackgroundResource(R.drawable.selector_popup_item);
                }
            }
        }

        return v;
    }
}
