/*
 * Shows a screen where the user picks one statistics filter and, for the custom option, a start
 * and end date, then returns the choice to the caller. The incoming filter arrives as JSON in the
 * PASS_OPTION_FILTER extra. It is decoded to preselect a row and seed the dates, and the chosen
 * filter goes back as JSON under the same key with RESULT_OK. The RecyclerView adapter reports
 * selection changes through enableChooseDate. A calendar dialog fragment reports picked dates
 * through onSelectDateListener, and the isStartDate flag decides which of the two dates a pick
 * fills. bindUI's setup steps depend on each other's fields, so they must run in order.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.StatisticFilterAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FilterOption;
import vn.com.cyretro.model.StatisticFilter;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.chart.CalendarDialogStatisticFragment;

/**
 * Implements the adapter's filter listener and the calendar dialog's date listener, so both the
 * list and the dialog call back into this activity.
 */
public class StatisticFilterActivity extends BaseActivity implements StatisticFilterAdapter.OnStatisticFilterListener, CalendarDialogStatisticFragment.OnDateSelectListener {

    private Unbinder unbinder;
    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    @BindView(R.id.rvStatisticFilter)
    RecyclerView rvStatisticFilter;

    @BindView(R.id.tvStartDate)
    TextView tvStartDate;

    @BindView(R.id.tvEndDate)
    TextView tvEndDate;


    private TitleButton btnSave;
    private TitleButton btnCancel;


    private List<FilterOption> listOption;

    private StatisticFilterAdapter adapter;

    private StatisticFilter objFilter;


    /**
     * A public request code for callers that start this screen for a result.
     */
    public static final int REQUEST_CODE_FILTER = 656;
    /**
     * One extra key is used both ways: the caller puts the current filter JSON under it, and the
     * save handler puts the new filter JSON under it in the result.
     */
    public static final String PASS_OPTION_FILTER = "PASS_OPTION_FILTER";


    /**
     * The two working dates, filled by initCalendar and replaced by calendar picks; they are read
     * on save.
     */
    private Date calStartDate;
    private Date calEndDate;


    /**
     * Tells onSelectDateListener and bindDataToFrom which date and text view a calendar pick
     * belongs to; it is set just before the dialog opens.
     */
    private boolean isStartDate;
    /**
     * Created once in initCalendar, so showDateDialog can check isAdded() before creating and
     * showing a new one.
     */
    private CalendarDialogStatisticFragment calendarDialogFragment;


    private StatisticFilter statisticFilter = new StatisticFilter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView; unbind throws if it is called twice.
        unbinder.unbind();
    }

    @Override
    public void bindUI() {
        // The order matters: the list must exist before the adapter is built from it, and the
        // adapter must exist before getDataIntent can focus a row. The decoded objFilter must be
        // ready before initCalendar reads its dates.
        try {
            initToolbar();
            initDataFilter();
            initRecyclerview();
            getDataIntent();
            initCalendar();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * lấy dữ liệu filter từ intent
     */
    private void getDataIntent() {
        try {
            Intent intent = getIntent();
            Gson gson = new Gson();
            // A missing extra decodes to null, and then the dates stay in their default state and
            // no row is focused.
            objFilter = gson.fromJson(intent.getStringExtra(PASS_OPTION_FILTER), StatisticFilter.class);
            if (objFilter != null) {
                // Only the custom-time filter enables the two date fields; every other type greys
                // them out.
                if (objFilter.getType() == GolfHCPEnum.StatisticFilterType.Custom_Time.getValue()) {
                    enableChooseDate(true);
                } else {
                    enableChooseDate(false);
                }

            }

            if (objFilter != null && adapter != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Focuses the first row whose enum value matches the saved type; if none
                    // matches, no row is focused.
                    if (adapter.getItem(i).getStatisticFilterType().getValue() == objFilter.getType()){
                        adapter.focusFilter(i);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public int getLayout() {
        // Layout resource that this activity inflates as its content.
        return R.layout.fragment_statistic_filter;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        try {
            // Binds the @BindView fields and the @OnClick handler; the bound views must exist
            // before bindUI's steps touch them.
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * khởi tạo dữ liệu filter
     */
    private void initDataFilter() {
        try {
            // Builds the option list in display order, and each label comes from the enum's string
            // resource. Custom_Time is last, and it is the one option that enables date entry.
            listOption = new ArrayList<>();
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.Five_matches.getText()), GolfHCPEnum.StatisticFilterType.Five_matches));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.Ten_matches.getText()), GolfHCPEnum.StatisticFilterType.Ten_matches));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.Twenty_matches.getText()), GolfHCPEnum.StatisticFilterType.Twenty_matches));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.This_week.getText()), GolfHCPEnum.StatisticFilterType.This_week));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.This_moth.getText()), GolfHCPEnum.StatisticFilterType.This_moth));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.A_Quarter.getText()), GolfHCPEnum.StatisticFilterType.A_Quarter));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.Six_moth.getText()), GolfHCPEnum.StatisticFilterType.Six_moth));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.This_year.getText()), GolfHCPEnum.StatisticFilterType.This_year));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.All.getText()), GolfHCPEnum.StatisticFilterType.All));
            listOption.add(new FilterOption(getString(GolfHCPEnum.StatisticFilterType.Custom_Time.getText()), GolfHCPEnum.StatisticFilterType.Custom_Time));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * khởi tạo recyclerview
     */
    private void initRecyclerview() {
        try {
            // The activity is passed as the listener, so the adapter's selection changes come back
            // through enableChooseDate.
            adapter = new StatisticFilterAdapter(this, listOption, this);
            // Fixed size is declared because the option list is built once and does not change
            // while the screen is open.
            rvStatisticFilter.setHasFixedSize(true);
            rvStatisticFilter.setLayoutManager(new LinearLayoutManager(this));
            rvStatisticFilter.setAdapter(adapter);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @OnClick({R.id.tvStartDate, R.id.tvEndDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStartDate:
                // The flag is set before the dialog opens, because the later onSelectDateListener
                // callback relies on it to know which date to replace.
                isStartDate = true;
                showDateDialog(calStartDate);
                break;
            case R.id.tvEndDate:
                isStartDate = false;
                showDateDialog(calEndDate);
                break;
        }
    }

    /**
     * hiển thị calendar dialog
     */
    private void showDateDialog(Date date) {
        try {
            CalendarDay day = CalendarDay.today();
            // Skipping when the current fragment is already added keeps a second tap from showing
            // a second dialog.
            if (!calendarDialogFragment.isAdded()) {
                if (isStartDate) {
                    // The dialog opens on today's page with the currently stored start or end date
                    // passed in as the selection.
                    calendarDialogFragment = CalendarDialogStatisticFragment.newInstance(this, day, CalendarDay.from(calStartDate));

                } else {
                    calendarDialogFragment = CalendarDialogStatisticFragment.newInstance(this, day, CalendarDay.from(calEndDate));

                }
                // Past dates are allowed, since statistic ranges look back in time.
                calendarDialogFragment.setChoosePastDate(true);
                calendarDialogFragment.show(this.getSupportFragmentManager(), calendarDialogFragment.getTAG());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * khởi tạo calendar
     */
    private void initCalendar() {
        try {
            // Dates carried in the incoming filter win; only missing ones fall back to defaults.
            calStartDate = objFilter != null ? objFilter.getFromDate() : null;
            calEndDate = objFilter != null ? objFilter.getToDate() : null;
            if (calStartDate == null) {
                Calendar c = Calendar.getInstance();
                // With no saved start, the default is day 1 of the current year, keeping the
                // current time of day.
                c.set(Calendar.DAY_OF_YEAR, 1);
                calStartDate = c.getTime();
            }
            if (calEndDate == null)
                calEndDate = GolfHCPCommon.getCurrentDateV2();
            // This fragment is prepared only so showDateDialog has an instance to test with
            // isAdded(); each show replaces it with a fresh one.
            calendarDialogFragment = CalendarDialogStatisticFragment.newInstance(this, CalendarDay.from(calStartDate));
            // Both text views are formatted with the same date_format resource that bindDataToFrom
            // uses, so picked dates look the same as the initial ones.
            tvStartDate.setText(GolfHCPCommon.convertDateToString(calStartDate, getString(R.string.date_format)));
            String res = GolfHCPCommon.convertDateToString(calEndDate, getString(R.string.date_format));
            tvEndDate.setText(res);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * khởi tạo toolbar cho activity
     */
    private void initToolbar() {
        try {

            titlebar.setText(getString(R.string.filter));

            // Done goes on the right and Cancel on the left of the title bar; each is a text-style
            // TitleButton with its own listener.
            this.btnSave = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.done));
            btnSave.setOnClickListener(onSaveClickListener);
            titlebar.addButtonToRight(btnSave);

            btnCancel = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnCancel.tvButtonName.setText(getString(com.lany.picker.R.string.cancel));
            btnCancel.setOnClickListener(onCancelClickListener);
            titlebar.addButtonToLeft(btnCancel);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * khi click vào nút lưu lại dữ liệu
     */
    private View.OnClickListener onSaveClickListener = view -> {
        try {
            // When compareDateV2 reports a positive result for start against end, a toast is shown
            // and the screen stays open with nothing returned.
            if (GolfHCPCommon.compareDateV2(calStartDate, calEndDate) > 0) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.startdate_enddate), true);
                return;
            }
            // The launching intent is reused as the result, so extras the caller sent come back
            // too, and PASS_OPTION_FILTER is overwritten with the new choice.
            Intent intent = getIntent();
            // The result type comes from the adapter's selected row; the dates are attached even
            // when that type is not custom time.
            StatisticFilter option = new StatisticFilter(adapter.getSelectedItem().getStatisticFilterType().getValue());
            if (calStartDate != null)
                option.setFromDate(calStartDate);
            if (calEndDate != null)
                option.setToDate(calEndDate);
            intent.putExtra(PASS_OPTION_FILTER, new Gson().toJson(option));
            // RESULT_OK plus finish() hands the JSON back to the caller's result handler; cancel
            // finishes without setting a result.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };
    /**
     * khi click cancel thì out khỏi activity
     */
    private View.OnClickListener onCancelClickListener = view -> {
        try {
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    @Override
    public void onSelectDateListener(CalendarDay day) {
        try {
            // Stores the pick into whichever date the last tapped field stands for.
            if (isStartDate) {
                calStartDate = day.getDate();
            } else {
                calEndDate = day.getDate();
            }
            // The date is kept even if it puts start after end; the toast only warns, and the same
            // check on save blocks returning the filter.
            if (GolfHCPCommon.compareDateV2(calStartDate, calEndDate) > 0) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.startdate_enddate), true);
            }
            // The field text is updated from the picked day, so it matches the stored date.
            bindDataToFrom(day.getDate());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * làm mới calendar
     */
    private void bindDataToFrom(Date date) {
        try {
            // Formats with the same pattern as initCalendar, and the isStartDate flag chooses
            // which of the two fields shows the result.
            String res = GolfHCPCommon.convertDateToString(date, getString(R.string.date_format));
            if (isStartDate) {
                tvStartDate.setText(res);
            } else {
                tvEndDate.setText(res);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void enableChooseDate(boolean enable) {
        // Overrides a callback and is also called by getDataIntent; it only forwards to
        // enableTimer so the date fields follow the selected filter.
        try {
            //enabled timer

            enableTimer(enable);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * trạng thái đã chọn của timer
     */
    private void enableTimer(boolean enable) {
        try {
            // Enabling makes the two fields clickable and gives them a fixed colour parsed from a
            // hex string; disabling blocks taps and uses the text_hint colour.
            if (enable) {
                tvStartDate.setEnabled(true);
                tvEndDate.setEnabled(true);

                tvStartDate.setTextColor(Color.parseColor("#777777"));
                tvEndDate.setTextColor(Color.parseColor("#777777"));

            } else {
                tvStartDate.setEnabled(false);
                tvEndDate.setEnabled(false);


                tvStartDate.setTextColor(ActivityCompat.getColor(this, R.color.text_hint));
                tvEndDate.setTextColor(ActivityCompat.getColor(this, R.color.text_hint));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
