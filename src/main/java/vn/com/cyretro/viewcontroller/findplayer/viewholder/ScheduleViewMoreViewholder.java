/*
 * Holds a view-more row in the schedule list and keeps the activity and schedule listener it is
 * given. Binding writes nothing to the row.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.app.Activity;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.interfaces.IScheduleListener;

public class ScheduleViewMoreViewholder extends BaseViewHolder {

    private Activity activity;
    private IScheduleListener listener;

    public ScheduleViewMoreViewholder(View view, Activity activity, IScheduleListener listener) {
        super(view);
        this.activity = activity;
        this.listener = listener;

        // Registering a click listener makes the whole row clickable.
        view.setOnClickListener(v -> {
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }

}
