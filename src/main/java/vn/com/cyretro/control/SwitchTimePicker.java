/*
 * Wraps an HMPicker found in a view the caller supplies. onCreateView binds and styles it, seeds
 * it with the hour and minute given to the constructor, and forwards each picker change to the
 * OnTimeSelectedListener. setTime and setCurrentTime both need onCreateView to have run first,
 * because the picker field is only assigned there.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lany.picker.HMPicker;

import java.util.Calendar;

import vn.com.cyretro.golfhcp.R;

public class SwitchTimePicker {

    private Context mContext;
    /**
     * Passed to setTime as the hour of day when the view is created.
     */
    private int strDate;
    /**
     * Passed to setTime as the minute when the view is created.
     */
    private int strTime;
    OnTimeSelectedListener onTimeSelectedListener;
    private HMPicker mTimePicker;

    SwitchTimePicker(Context mContext,int strDate, int strTime, OnTimeSelectedListener onTimeSelectedListener) {
        this.mContext = mContext;
        this.onTimeSelectedListener = onTimeSelectedListener;
        this.strDate = strDate;
        this.strTime = strTime;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    public View onCreateView(View view) {


        mTimePicker = (HMPicker) view.findViewById(R.id.time_picker);
        mTimePicker.setSelectionDivider(new ColorDrawable(0xFF00AFF0));
        mTimePicker.setSelectionDividerHeight(2);

        // The time is set before the listener is attached, so this initial value is not reported
        // to it.
        setTime(strDate, strTime);
        mTimePicker.setOnTimeChangedListener((timePicker, hourOfDay, minute) -> {
            onTimeSelectedListener.onTimeSelected(hourOfDay, minute);
        });
        return view;
    }

    public void setCurrentTime() {
        // Switches to a 12-hour display, yet the hour still comes from HOUR_OF_DAY (0 to 23), for
        // example 15 for 3 PM.
        mTimePicker.setIs24HourView(false);
        mTimePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(Calendar.getInstance().get(Calendar.MINUTE));
        mTimePicker.invalidate();
    }

    public void setTime(int hourOfDay, int minute) {
        // Forces a 24-hour display, so hourOfDay is taken in the 0 to 23 range.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.invalidate();
    }
}
