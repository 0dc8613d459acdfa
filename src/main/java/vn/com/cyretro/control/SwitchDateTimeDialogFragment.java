/*
 * Shows one dialog with a calendar page and a time page that share a single Calendar: picking a
 * day changes only year, month and day, and picking a time changes only hour and minute. The
 * header tabs show both values and switch between the pages. The factory sets the buttons,
 * listener and start value. startAtTimeView or startAtCalendarView must run before the dialog is
 * created, and setNeutralButton only after it is shown, because it looks up the shown button. The
 * positive button hands the combined value to the listener.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog chọn ngày và giờ: chuyển qua lại giữa lịch (CalendarView) và bộ chọn giờ (SwitchTimePicker).
 * Nút positive trả ngày giờ đã chọn, nút neutral đưa về thời điểm hiện tại.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {

    private String positiveButton;
    private String negativeButton;
    private String neutralButton;
    private OnButtonClickListener onButtonClickListener;
    /**
     * The one value both pages edit, the header shows and the positive button returns; it starts
     * at the current time.
     */
    private final Calendar calendar = Calendar.getInstance();
    private boolean startAtTimeView = false;

    private CalendarView calendarView;
    private View timePickerView;
    private TextView tvSwitchDate;
    private TextView tvSwitchTime;
    private SwitchTimePicker switchTimePicker;

    public static SwitchDateTimeDialogFragment createDateTimeDialog(FragmentActivity activity, String positiveButton,
                                                                    String negativeButton, String neutralButton,
                                                                    Date defaultDate, OnButtonClickListener listener) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.positiveButton = positiveButton;
        fragment.negativeButton = negativeButton;
        fragment.neutralButton = neutralButton;
        fragment.onButtonClickListener = listener;
        if (defaultDate != null) {
            fragment.calendar.setTime(defaultDate);
        }
        // Seconds and milliseconds are zeroed so the result is always a whole minute; a null
        // default date keeps the current time.
        fragment.calendar.set(Calendar.SECOND, 0);
        fragment.calendar.set(Calendar.MILLISECOND, 0);
        return fragment;
    }

    /**
     * Mở dialog ở màn chọn giờ
     */
    public void startAtTimeView() {
        // Only read in onCreateDialog, so it has no effect on a dialog that is already built.
        startAtTimeView = true;
    }

    /**
     * Mở dialog ở màn chọn ngày
     */
    public void startAtCalendarView() {
        startAtTimeView = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_switch_datetime, null);
        calendarView = view.findViewById(R.id.calendarView);
        timePickerView = view.findViewById(R.id.time_picker);
        tvSwitchDate = view.findViewById(R.id.tvSwitchDate);
        tvSwitchTime = view.findViewById(R.id.tvSwitchTime);

        calendarView.setDate(calendar.getTimeInMillis(), false, true);
        // The month arrives zero-based, matching Calendar.MONTH, so it is stored unchanged; hour
        // and minute stay as they were.
        calendarView.setOnDateChangeListener((v, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateHeader();
        });
        // Starts at the hour and minute of the shared value and writes changes back into it.
        switchTimePicker = new SwitchTimePicker(getActivity(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                (hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    updateHeader();
                });
        switchTimePicker.onCreateView(view);
        tvSwitchDate.setOnClickListener(v -> showTimeView(false));
        tvSwitchTime.setOnClickListener(v -> showTimeView(true));
        showTimeView(startAtTimeView);
        updateHeader();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        builder.setPositiveButton(positiveButton, (dialog, which) -> {
            try {
                if (onButtonClickListener != null) {
                    // The dialog closes after this handler, as usual for an AlertDialog button;
                    // the listener gets the date along with the device's default locale.
                    onButtonClickListener.onPositiveButtonClick(calendar.getTime(), Locale.getDefault());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        builder.setNegativeButton(negativeButton, (dialog, which) -> dialog.dismiss());
        if (neutralButton != null) {
            // A null listener only makes the button appear; unless setNeutralButton is called,
            // pressing it just closes the dialog.
            builder.setNeutralButton(neutralButton, null);
        }
        return builder.create();
    }

    /**
     * Gán hành động cho nút neutral sau khi dialog đã hiển thị: chọn thời điểm hiện tại, không đóng dialog
     */
    public void setNeutralButton() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // Both lookups return null before the dialog exists or is shown, or when no neutral label
        // was given, and the method then does nothing.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button == null) {
            return;
        }
        // Replacing the button's own click listener keeps the dialog open, unlike a listener given
        // to the builder.
        button.setOnClickListener(v -> {
            try {
                Calendar now = Calendar.getInstance();
                calendar.setTime(now.getTime());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // Moves the calendar page with animation and then syncs the time page, so both
                // pages and the header show the new minute.
                calendarView.setDate(calendar.getTimeInMillis(), true, true);
                switchTimePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                updateHeader();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }

    private void showTimeView(boolean isTimeView) {
        // Exactly one of the two pages is visible, and the selected tab marks which one.
        calendarView.setVisibility(isTimeView ? View.GONE : View.VISIBLE);
        timePickerView.setVisibility(isTimeView ? View.VISIBLE : View.GONE);
        tvSwitchDate.setSelected(!isTimeView);
        tvSwitchTime.setSelected(isTimeView);
    }

    private void updateHeader() {
        // Day and month are two digits and hours use the 24-hour clock, so 9:05 in the evening
        // shows as 21:05.
        tvSwitchDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.getTime()));
        tvSwitchTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date, Locale locale);
    }
}
