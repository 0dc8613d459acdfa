/*
 * Tab bar cell that inflates tabs_icon into itself and publishes its name, notification, badge and
 * icon views as public fields for the code that builds the tabs to fill.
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
public class ItemTabbar extends LinearLayout {
    public TextView tvTabName, tvNotification, tvbadge;
    public ImageView ivTabIcon;

    public ItemTabbar(Context context) {
        super(context);
        viewGettingStarted(context);
    }

    /**
     * If inflation or a lookup throws, the exception goes to the common handler and any field not
     * yet bound stays null.
     */
    private void viewGettingStarted(Context context) {
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.tabs_icon, this, true);
            tvTabName = (TextView) findViewById(R.id.tvName);
            tvNotification = (TextView) findViewById(R.id.notification_icon);
            tvbadge = (TextView) findViewById(R.id.tvbadge);
            ivTabIcon = (ImageView) findViewById(R.id.ivImage);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
