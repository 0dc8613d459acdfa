/*
 * Tab bar cell for golf tabs that inflates tabs_golf into itself and publishes its icon view as a
 * public field.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Item  tabbar
 */
public class ItemTabbarGolf extends LinearLayout {
    /**
     * Only ivTabIcon is bound by this class; the two text fields start null unless assigned from
     * outside.
     */
    public TextView tvTabName, tvNotification;
    public ImageView ivTabIcon;

    public ItemTabbarGolf(Context context) {
        super(context);
        viewGettingStarted(context);
    }

    private void viewGettingStarted(Context context) {
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.tabs_golf, this, true);
            ivTabIcon = (ImageView) findViewById(R.id.ivImage);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
