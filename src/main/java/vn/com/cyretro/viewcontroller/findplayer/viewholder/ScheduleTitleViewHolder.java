/*
 * Shows a section heading row in the schedule list and takes its text from a ScheduleTitle item.
 * The constructor looks up the TextView once, and bindData only writes text into it.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.findplayer.data.ScheduleTitle;

public class ScheduleTitleViewHolder extends BaseViewHolder {

    private Activity activity;
    private TextView tvTitle;

    public ScheduleTitleViewHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;

        try {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            ScheduleTitle scheduleTitle = (ScheduleTitle) item;
            // A null or empty title leaves the text untouched, so a recycled row keeps the heading
            // of the item it showed before. An item of another type makes the cast throw, and the
            // handler reports it.
            if (scheduleTitle != null && !GolfHCPCommon.isNullOrEmpty(scheduleTitle.getTitle())) {
                tvTitle.setText(scheduleTitle.getTitle());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
