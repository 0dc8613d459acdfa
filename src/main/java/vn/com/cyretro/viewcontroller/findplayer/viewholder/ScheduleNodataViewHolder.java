/*
 * Shows the empty-state row of a schedule list, whose create button asks the listener to start a
 * new schedule. Binding sets nothing, since the row takes no data from its item.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IScheduleListener;

public class ScheduleNodataViewHolder extends BaseViewHolder {

    private Activity activity;

    private LinearLayout btnCreateSchedule;
    private IScheduleListener listener;

    public ScheduleNodataViewHolder(View itemView, Activity activity, IScheduleListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;

        btnCreateSchedule = (LinearLayout) itemView.findViewById(R.id.btnCreateSchedule);
        // The lambda reads the constructor parameter rather than the field, but both hold the same
        // listener. With a null listener the tap does nothing.
        btnCreateSchedule.setOnClickListener(v -> {
            if(listener != null){
                listener.createSchedule();
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }

}
