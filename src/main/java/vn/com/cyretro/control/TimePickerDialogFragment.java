/*
 * Abstract time-picker dialog that opens on the current local hour and minute, in 24-hour mode
 * when the device setting asks for it. When the user confirms, onTimeSet stores the chosen time,
 * calls the subclass's setResult with RESULT_OK and then dismisses. Subclasses read the time
 * through getHourOfDay and getMinute from inside setResult.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

import vn.com.cyretro.golfhcp.R;

public abstract class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Holds 0 until a time has been set, and minute does the same.
     */
    private int hourOfDay;

    private int minute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog tpd = new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
        String styledText = "<font color=\"#33b5e5\">" + getString(R.string.dialog_time_picker_title) + "</font>";

        tpd.setTitle(Html.fromHtml(styledText));
        return tpd;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        setResult(Activity.RESULT_OK);
        dismiss();
    }

    protected abstract void setResult(int resultCode);

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }
}
