/*
 * Shows one past play schedule as a row in the feed list and passes taps on it to a schedule
 * listener. The constructor finds the partner view once and makes the whole row clickable.
 * bindData stores the item as a ScheduleHistory, builds a PlayScheduleContent from its
 * ScheduleInfo, and hands that to the partner view with the row's adapter position. A tap reads
 * the stored item, so it does nothing until a row has been bound.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.app.Activity;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IScheduleListener;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.findplayer.CustomViewFindPartner;
import vn.com.cyretro.viewcontroller.findplayer.data.ScheduleHistory;

public class ScheduleHistoryViewHolder extends BaseViewHolder {

    private Activity activity;
    private ScheduleHistory scheduleHistory;
    private IScheduleListener listener;

    private CustomViewFindPartner viewFindPartner;

    public ScheduleHistoryViewHolder(View view, Activity activity, IScheduleListener listener) {
        super(view);
        this.activity = activity;
        this.listener = listener;

        viewFindPartner = (CustomViewFindPartner) view.findViewById(R.id.viewFindPartner);
        view.setOnClickListener(v -> viewDetailSchedule());
    }

    private void joinSchedule(){
        try {
            if(listener != null){
                listener.joinSchedule(scheduleHistory.getScheduleInfo().getPlayScheduleID(), getAdapterPosition());
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewDetailSchedule(){
        try {
            // Both checks guard the tap. Before the first bind the stored item is null, and
            // without a listener the tap is dropped.
            if(listener != null && scheduleHistory != null){
                listener.showDetail(scheduleHistory.getScheduleInfo(), getAdapterPosition());
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // For any other item type the cast throws before the assignment, so the field keeps
            // the previously bound item and the handler reports the error. A null item leaves the
            // field null, so the view is left unchanged.
            scheduleHistory = (ScheduleHistory) item;
            if(scheduleHistory != null && scheduleHistory.getScheduleInfo() != null){
                ScheduleInfo scheduleInfo = scheduleHistory.getScheduleInfo();
                PlayScheduleContent content = PlayScheduleContent.initFrom(scheduleInfo);

                viewFindPartner.bindFindPlayer(content, getAdapterPosition());
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
}
