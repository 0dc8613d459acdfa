// Stand-in for the lany picker library (not served by any registry here): only the members this app calls.
package com.lany.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour and minute picker: two number wheels (plus AM/PM in 12-hour mode). The selection divider
 * drawable is drawn above and below the middle row. Every change is reported as hour of day
 * (0-23) and minute.
 */
public class HMPicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(HMPicker picker, int hourOfDay, int minute);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;
    private boolean is24Hour = true;
    private int hourOfDay;
    private int minute;
    private Drawable selectionDivider;
    private int selectionDividerHeight;
    private OnTimeChangedListener listener;

    public HMPicker(Context context) {
        this(context, null);
    }

    public HMPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        amPmPicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(java.util.Locale.US, "%02d", value));
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new String[]{"AM", "PM"});
        addView(hourPicker);
        addView(minutePicker);
        addView(amPmPicker);
        hourPicker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelsChanged());
        minutePicker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelsChanged());
        amPmPicker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelsChanged());
        updateWheels();
    }

    private void onWheelsChanged() {
        int hour = hourPicker.getValue();
        if (!is24Hour) {
            hour = hour % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }
        hourOfDay = hour;
        minute = minutePicker.getValue();
        if (listener != null) {
            listener.onTimeChanged(this, hourOfDay, minute);
        }
    }

    private void updateWheels() {
        if (is24Hour) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(hourOfDay);
            amPmPicker.setVisibility(GONE);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            int h = hourOfDay % 12;
            hourPicker.setValue(h == 0 ? 12 : h);
            amPmPicker.setValue(hourOfDay >= 12 ? 1 : 0);
            amPmPicker.setVisibility(VISIBLE);
        }
        minutePicker.setValue(minute);
    }

    public void setIs24HourView(boolean is24HourView) {
        is24Hour = is24HourView;
        updateWheels();
    }

    public void setCurrentHour(int hourOfDay) {
        this.hourOfDay = hourOfDay;
        updateWheels();
        if (listener != null) {
            listener.onTimeChanged(this, this.hourOfDay, minute);
        }
    }

    public void setCurrentMinute(int minute) {
        this.minute = minute;
        updateWheels();
        if (listener != null) {
            listener.onTimeChanged(this, hourOfDay, this.minute);
        }
    }

    public void setSelectionDivider(Drawable divider) {
        selectionDivider = divider;
        invalidate();
    }

    public void setSelectionDividerHeight(int height) {
        selectionDividerHeight = height;
        invalidate();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectionDivider == null || selectionDividerHeight <= 0 || hourPicker.getHeight() == 0) {
            return;
        }
        // the middle of the three rows a wheel shows
        int rowHeight = hourPicker.getHeight() / 3;
        int top = hourPicker.getTop() + rowHeight;
        int bottom = top + rowHeight;
        selectionDivider.setBounds(0, top, getWidth(), top + selectionDividerHeight);
        selectionDivider.draw(canvas);
        selectionDivider.setBounds(0, bottom - selectionDividerHeight, getWidth(), bottom);
        selectionDivider.draw(canvas);
    }
}
