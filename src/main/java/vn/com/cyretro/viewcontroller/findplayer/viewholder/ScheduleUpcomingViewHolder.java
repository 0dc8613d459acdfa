/*
 * Holds an upcoming-schedule row in the list and keeps the given activity. Binding writes nothing,
 * so the row keeps its inflated layout.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.app.Activity;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class ScheduleUpcomingViewHolder extends BaseViewHolder {

    private Activity activity;

    public ScheduleUpcomingViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }

}
