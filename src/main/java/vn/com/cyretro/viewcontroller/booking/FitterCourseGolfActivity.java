/*
 * Lets the user edit a golf course search filter and returns it to the screen that launched this
 * activity. bindUI reads a FilterCourse from the launching intent and builds the sort bottom
 * sheet. When that filter has a start time, bindUI copies its distance, price, tee time, sort
 * order, golfer and hole values into the sliders, labels and radio buttons. While the user edits,
 * the slider, radio and sheet listeners keep the labels and the strNumberGolfer, strNumberHole and
 * sortOrderBy fields in step with the controls. The save button copies those fields and the slider
 * values into filterCourse, puts the display labels and the filter into the result intent as JSON,
 * and finishes. initView must assign the views before bindUI and onViewCreated use them.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.GolferAmountEnum;
import vn.com.cyretro.enums.HoldAmountEnum;
import vn.com.cyretro.enums.SortOrderByEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.FilterCourse;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * The fields hold the views found by initView and createSortDialog, plus the user's current
 * choices. The save handler reads the choice fields, not the radio buttons, so those fields must
 * stay in step with the controls.
 */
public class FitterCourseGolfActivity extends BaseActivity {
    TextView tvDistance, tvTeeTimeStart, tvTeeTimeEnd, tvMinPrice, tvMaxPrice;
    GolfHCPTitleBar titleBar;
    private Button btnSave;
    LinearLayout lnSortOrder, btnClose;
    MultiSlider sliderTeeTime;
    MultiSlider sliderPrice;
    MultiSlider sliderDistance;
    BottomSheetDialog bottomSheetDialog;
    Intent intent;
    private RadioGroup rgNumberGolfer, rgNumberHole;
    private RadioButton anyPlay, onePlay, twoPlay, fourPlay, threePlay;
    private RadioButton anyHole, rd18Hole, nineHole;
    /**
     * Mirrors the checked golfer radio button as text: "Any" or a digit from 1 to 4. The save
     * handler turns it back into a number, with "Any" becoming 0.
     */
    private String strNumberGolfer = "Any";
    /**
     * Mirrors the checked hole button as "Any", "9" or "18". On save, "Any" becomes 0.
     */
    private String strNumberHole = "Any";
    /**
     * Sort code written into the filter's sort order type. The sheet rows set it to a value from 0
     * to 5, and setDataSortOrderBy copies the incoming filter's value into it.
     */
    private int sortOrderBy = 0;
    private LinearLayout lnSortNear, lnSortAZ, lnSortZA, lnRanking, lnPriceUp, lnPriceDown;
    private TextView tvOrdrBy, tvSortNearly, tvSortAToZ, tvSortZToA, tvTopRanking, tvCostSmallest, tvCostHighest, currentBold;
    private ImageView ivSortNear, ivSortAZ, ivSortZA, ivRanking, ivPriceDown, ivPriceUp;
    /**
     * Display strings built on save, one per filter row in screen order. They are returned as JSON
     * under List_Fitter.
     */
    public List<String> arrDetaiList;
    /**
     * Intent extra keys. List_Fitter_Selecter is read in bindUI to get the incoming filter.
     * List_Fitter and List_Fitter_Request carry the label list and the filter list back in the
     * result.
     */
    public static final String List_Fitter_Request = "List_Fitter_Request";
    public static final String List_Fitter_Selecter = "List_Fitter_Selecter";
    public static final String List_Fitter = "List_Fitter";

    /**
     * Holds the single filter at save time, so the filter is serialized as a one-element JSON
     * array.
     */
    public List<FilterCourse> listDetailCourse;
    private FilterCourse filterCourse;

    /**
     * Turns the checked golfer button into strNumberGolfer. It also fires when setGolferAmount or
     * refeshFunction check a button from code. clearCheck passes -1, which falls to default and
     * leaves the value as it was.
     */
    private OnCheckedChangeListener onNumberGolfListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                switch (checkedId) {
                    case R.id.anyPlay:
                        strNumberGolfer = "Any";
                        break;
                    case R.id.onePlay:
                        strNumberGolfer = "1";
                        break;
                    case R.id.twoPlay:
                        strNumberGolfer = "2";
                        break;
                    case R.id.threePlay:
                        strNumberGolfer = "3";
                        break;
                    case R.id.fourPlay:
                        strNumberGolfer = "4";
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Turns the checked hole button into strNumberHole. Like the golfer listener, it also runs for
     * checks made from code, and the -1 from clearCheck changes nothing.
     */
    private OnCheckedChangeListener onNumberHoleListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                switch (checkedId) {
                    case R.id.anyHole:
                        strNumberHole = "Any";
                        break;
                    case R.id.rd18Hole:
                        strNumberHole = "18";
                        break;
                    case R.id.nineHole:
                        strNumberHole = "9";
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shared by every row of the sort sheet. The chosen row shows only its own check icon, copies
     * its label into tvOrdrBy, takes the bold style from the previous row through currentBold,
     * stores its sort code and closes the sheet. btnClose only closes the sheet. currentBold must
     * already point at a row, which createSortDialog ensures, or the first tap throws.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lnSortNear:
                        ivSortNear.setVisibility(View.VISIBLE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        tvOrdrBy.setText(tvSortNearly.getText().toString());
                        // The previous choice is un-bolded before currentBold moves to the new
                        // row; reversing these steps would leave the old row bold.
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortNearly;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        sortOrderBy = 0;
                        hideDialog();
                        break;
                    case R.id.lnSortAZ:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.VISIBLE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 1;
                        tvOrdrBy.setText(tvSortAToZ.getText().toString());
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortAToZ;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialog();
                        break;
                    case R.id.lnSortZA:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.VISIBLE);
                        sortOrderBy = 2;
                        tvOrdrBy.setText(tvSortZToA.getText().toString());
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortZToA;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialog();
                        break;
                    // This row stores code 3 and shows tvCostSmallest's text. The price-up row
                    // below stores 4 with tvCostHighest's text.
                    case R.id.lnPriceDown:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.VISIBLE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 3;
                        tvOrdrBy.setText(tvCostSmallest.getText().toString());
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvCostSmallest;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialog();
                        break;
                    case R.id.lnPriceUp:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.VISIBLE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 4;
                        tvOrdrBy.setText(tvCostHighest.getText().toString());
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvCostHighest;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialog();
                        break;
                    case R.id.lnRanking:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.VISIBLE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 5;
                        tvOrdrBy.setText(tvTopRanking.getText().toString());
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvTopRanking;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialog();
                        break;
                    case R.id.btnClose:
                        hideDialog();
                        break;
                }
            } catch (Exception e) {
                // Errors in the sheet listener are only printed; the other handlers in this
                // activity pass theirs to GolfHCPCommon.handleException.
                e.printStackTrace();
            }
        }
    };


    /**
     * Supplies the layout resource that holds the views initView looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_fitter_course_golf;
    }

    @Override
    public void bindUI() {
        try {


            // Nhận lại dữ liệu
            intent = getIntent();
            // The bundle is null when the launching intent carries no extras. In that case the
            // controls keep their layout defaults.
            Bundle bundle = intent.getExtras();

            //create dialog sort
            createSortDialog();

            // The listeners are attached before the incoming filter is applied. That way, when
            // setGolferAmount and setHoldAmount check buttons, they also set strNumberGolfer and
            // strNumberHole. createSortDialog has already run because setDataSortOrderBy changes
            // the sheet's icons.
            rgNumberGolfer.setOnCheckedChangeListener(onNumberGolfListener);
            rgNumberHole.setOnCheckedChangeListener(onNumberHoleListener);
            if (bundle != null) {
                filterCourse = (FilterCourse) bundle.getSerializable(List_Fitter_Selecter);
                if (filterCourse != null) {
                    // Only a filter with a start time is treated as filled in. Otherwise every
                    // control stays at its layout default, but the title bar is still built below.
                    if (filterCourse.getStartTime() != null) {
                        // These inline steps are not guarded by their own try. If any of them
                        // throws, bindUI's catch skips everything after it, including the title
                        // bar buttons.
                        sliderDistance.getThumb(0).setMax(100);
                        sliderDistance.getThumb(0).setValue(filterCourse.getDistanceWithin());
                        tvDistance.setText(filterCourse.getDistanceWithin() + " Km");
                        sliderPrice.getThumb(0).setValue(filterCourse.getMinPrice());
                        sliderPrice.getThumb(1).setValue(filterCourse.getMaxPrice());
                        // getMinPrice and getMaxPrice return boxed numbers, which are cut to int
                        // before the shared helper formats them. fromHtml turns the helper's
                        // markup into styled text.
                        tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, filterCourse.getMinPrice().intValue())));
                        tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, filterCourse.getMaxPrice().intValue())));
                        // convert and set data for slider teetime
                        setDataTime();

                        //set data ban đầu cho sort order by
                        setDataSortOrderBy();
                        //setDataGolfer
                        setGolferAmount();

                        // set data whole amount
                        setHoldAmount();

                    }
                }
            }
            // create title bar
            TitleButton btnClose = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            // The left close icon leaves through onBackPressed. This path never writes to the
            // result intent.
            btnClose.ivImage.setImageResource(R.drawable.ic_close_white);
            titleBar.addButtonToLeft(btnClose);
            btnClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The right title button resets the controls through refeshFunction. This local is
            // distinct from the btnSave field, which onViewCreated wires as the save action.
            TitleButton btnSave = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnSave.ivImage.setImageResource(R.drawable.ic_refesh);
            titleBar.addButtonToRight(btnSave);
            // Replaces the filter read from the extras with a new FilterCourse once the controls
            // are filled. The save handler therefore fills this fresh object from the controls,
            // and the save handler needs it to be non-null.
            filterCourse = new FilterCourse();
            btnSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refeshFunction();
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Checks the hole button that matches the incoming filter. Any value other than Any and nice
     * falls through to the 18-hole button. The check fires onNumberHoleListener, which updates
     * strNumberHole.
     */
    private void setHoldAmount() {
        try {
            // set data whole amount
            if (filterCourse.getHoleAmount() == HoldAmountEnum.Any.getValue()) {
                anyHole.setChecked(true);
            } else if (filterCourse.getHoleAmount() == HoldAmountEnum.nice.getValue()) {
                nineHole.setChecked(true);
            } else {
                rd18Hole.setChecked(true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Checks the golfer button equal to the stored minimum. A value that matches none of the five
     * leaves the group and strNumberGolfer as they were.
     */
    private void setGolferAmount() {
        try {
            if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Any.getValue()) {
                anyPlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.One.getValue()) {
                onePlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Two.getValue()) {
                twoPlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Three.getValue()) {
                threePlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.four.getValue()) {
                fourPlay.setChecked(true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Takes the hour before the first colon of the start and end times. The 24-hour hour drives
     * the slider thumbs and a 12-hour form drives the labels. For example, "14:30" gives thumb 14
     * and the label "2:00 PM", and "9:00" gives "9:00 AM"; minutes are dropped. A time without a
     * colon still works, because split returns the whole string. A non-numeric hour or a null end
     * time lands in this method's own catch, so the rest of bindUI still runs.
     */
    private void setDataTime() {
        try {
            String[] arrStartTime = filterCourse.getStartTime().split(":");
            String[] arrEndTime = filterCourse.getEndTime().split(":");
            int tvStartTime = 0;
            int tvEndTime = 0;
            // nhỏ hơn 12
            if (Integer.valueOf(arrStartTime[0]) < 12) {
                tvStartTime = Integer.valueOf(arrStartTime[0]);
            } else if (Integer.valueOf(arrStartTime[0]) == 12) {
                tvStartTime = Integer.valueOf(arrStartTime[0]);
            } else {
                tvStartTime = Integer.valueOf(arrStartTime[0]) - 12;
            }
            if (Integer.valueOf(arrEndTime[0]) < 12) {
                tvEndTime = Integer.valueOf(arrEndTime[0]);
            } else if (Integer.valueOf(arrEndTime[0]) == 12) {
                tvEndTime = Integer.valueOf(arrEndTime[0]);
            } else {
                tvEndTime = Integer.valueOf(arrEndTime[0]) - 12;
            }
            sliderTeeTime.getThumb(0).setValue(Integer.valueOf(arrStartTime[0]));
            sliderTeeTime.getThumb(1).setValue(Integer.valueOf(arrEndTime[0]));
            // The suffix is chosen from the 24-hour hour, so 12 reads "12:00 PM" and 0 reads "0:00
            // AM".
            tvTeeTimeStart.setText(tvStartTime + (Integer.valueOf(arrStartTime[0]) < 12 ? ":00 AM" : ":00 PM"));
            tvTeeTimeEnd.setText(tvEndTime + (Integer.valueOf(arrEndTime[0]) < 12 ? ":00 AM" : ":00 PM"));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Compares the stored sort type with the SortOrderByEnum values in turn. On a match, it copies
     * the value into sortOrderBy, shows that row's check icon and sets tvOrdrBy to the matching
     * string resource. A type that matches none leaves sortOrderBy and the icons untouched, but
     * still sets the label to the preset near text.
     */
    private void setDataSortOrderBy() {
        try {
            String sortByType = getString(R.string.near);
            if (filterCourse.getSortOrderType() == SortOrderByEnum.TimeUp.getValue()) {
                sortOrderBy = SortOrderByEnum.TimeUp.getValue();
                sortByType = getString(R.string.near);
                ivSortNear.setVisibility(View.VISIBLE);
                ivPriceUp.setVisibility(View.GONE);
                ivPriceDown.setVisibility(View.GONE);
                ivRanking.setVisibility(View.GONE);
                ivSortAZ.setVisibility(View.GONE);
                ivSortZA.setVisibility(View.GONE);
            } else if (filterCourse.getSortOrderType() == SortOrderByEnum.CourseAZ.getValue()) {
                sortOrderBy = SortOrderByEnum.CourseAZ.getValue();
                sortByType = getString(R.string.course_az);
                ivSortNear.setVisibility(View.GONE);
                ivPriceUp.setVisibility(View.GONE);
                ivPriceDown.setVisibility(View.GONE);
                ivRanking.setVisibility(View.GONE);
                ivSortAZ.setVisibility(View.VISIBLE);
                ivSortZA.setVisibility(View.GONE);
            } else if (filterCourse.getSortOrderType() == SortOrderByEnum.CourseZA.getValue()) {
                sortOrderBy = SortOrderByEnum.CourseZA.getValue();
                sortByType = getString(R.string.course_za);
                ivSortNear.setVisibility(View.GONE);
                ivPriceUp.setVisibility(View.GONE);
                ivPriceDown.setVisibility(View.GONE);
                ivRanking.setVisibility(View.GONE);
                ivSortAZ.setVisibility(View.GONE);
                ivSortZA.setVisibility(View.VISIBLE);
            } else if (filterCourse.getSortOrderType() == SortOrderByEnum.FriceUp.getValue()) {
                sortOrderBy = SortOrderByEnum.FriceUp.getValue();
                sortByType = getString(R.string.price_up);
                ivSortNear.setVisibility(View.GONE);
                ivPriceUp.setVisibility(View.VISIBLE);
                ivPriceDown.setVisibility(View.GONE);
                ivRanking.setVisibility(View.GONE);
                ivSortAZ.setVisibility(View.GONE);
                ivSortZA.setVisibility(View.GONE);
            } else if (filterCourse.getSortOrderType() == SortOrderByEnum.FriceDown.getValue()) {
                sortOrderBy = SortOrderByEnum.FriceDown.getValue();
                sortByType = getString(R.string.price_down);
                ivSortNear.setVisibility(View.GONE);
                ivPriceUp.setVisibility(View.GONE);
                ivPriceDown.setVisibility(View.VISIBLE);
                ivRanking.setVisibility(View.GONE);
                ivSortAZ.setVisibility(View.GONE);
                ivSortZA.setVisibility(View.GONE);
            } else if (filterCourse.getSortOrderType() == SortOrderByEnum.Rating.getValue()) {
                sortOrderBy = SortOrderByEnum.Rating.getValue();
                sortByType = getString(R.string.rate_course);
                ivSortNear.setVisibility(View.GONE);
                ivPriceUp.setVisibility(View.GONE);
                ivPriceDown.setVisibility(View.GONE);
                ivRanking.setVisibility(View.VISIBLE);
                ivSortAZ.setVisibility(View.GONE);
                ivSortZA.setVisibility(View.GONE);
            }
            tvOrdrBy.setText(sortByType);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Restores the default controls: distance 10 km, tee times from 5 to 9, price thumbs at 0 and
     * 5,000,000, and Any for golfers and holes. It changes only the controls and the fields their
     * listeners update; filterCourse is written on save. The price labels are formatted from the
     * slider's min and max, not from the thumb values.
     */
    private void refeshFunction() {
        try {

            // update value slider
            sliderDistance.getThumb(0).setValue(10);
            tvDistance.setText("10 Km");
            sliderTeeTime.getThumb(0).setValue(5);
            sliderTeeTime.getThumb(1).setValue(9);
            // Both tee labels say AM because the reset hours 5 and 9 are below 12.
            tvTeeTimeStart.setText(sliderTeeTime.getThumb(0).getValue() + ":00 AM");
            tvTeeTimeEnd.setText(sliderTeeTime.getThumb(1).getValue() + ":00 AM");
            sliderPrice.getThumb(0).setValue(0);
            sliderPrice.getThumb(1).setValue(5000000);
            tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, sliderPrice.getMin())));
            tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, sliderPrice.getMax())));
            // clearCheck reports -1, which the listener ignores. The setChecked that follows then
            // fires the listener with anyPlay and resets strNumberGolfer to "Any". The same pair
            // of steps resets strNumberHole.
            rgNumberGolfer.clearCheck();
            ((RadioButton) findViewById(R.id.anyPlay)).setChecked(true);
            rgNumberHole.clearCheck();
            ((RadioButton) findViewById(R.id.anyHole)).setChecked(true);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binds the views from the activity layout. bindUI and onViewCreated call methods on these
     * fields directly, so this must run first. The sort sheet's views come from createSortDialog
     * instead, because they live in the dialog layout.
     */
    @Override
    public void initView() {

        tvOrdrBy = (TextView) findViewById(R.id.tvOrdrBy);
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        // This is the layout's save button, not the refresh TitleButton that shares its local name
        // in bindUI.
        btnSave = (Button) findViewById(R.id.btnSave);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvTeeTimeStart = (TextView) findViewById(R.id.tvTeeTimeStart);
        tvTeeTimeEnd = (TextView) findViewById(R.id.tvTeeTimeEnd);
        tvMaxPrice = (TextView) findViewById(R.id.tvMaxPrice);
        tvMinPrice = (TextView) findViewById(R.id.tvMinPrice);

        //set title bae
        titleBar.setText(getString(R.string.create_filter_course));
        sliderDistance = (MultiSlider) findViewById(R.id.sliderDistance);
        sliderTeeTime = (MultiSlider) findViewById(R.id.sliderTeeTime);
        sliderPrice = (MultiSlider) findViewById(R.id.sliderPrice);
        lnSortOrder = (LinearLayout) findViewById(R.id.lnSortOrder);
        rgNumberGolfer = (RadioGroup) findViewById(R.id.rgNumberGolfer);
        rgNumberHole = (RadioGroup) findViewById(R.id.rgNumberHole);
        anyPlay = (RadioButton) findViewById(R.id.anyPlay);
        onePlay = (RadioButton) findViewById(R.id.onePlay);
        twoPlay = (RadioButton) findViewById(R.id.twoPlay);
        fourPlay = (RadioButton) findViewById(R.id.fourPlay);
        threePlay = (RadioButton) findViewById(R.id.threePlay);
        anyHole = (RadioButton) findViewById(R.id.anyHole);
        rd18Hole = (RadioButton) findViewById(R.id.rd18Hole);
        nineHole = (RadioButton) findViewById(R.id.nineHole);
    }

    /**
     * Wires the save button, the label updates of the three sliders, and the row that opens the
     * sort sheet.
     */
    @Override
    public void onViewCreated() {

        // Builds the result from the current controls. Each filter row adds one label string to
        // arrDetaiList and writes its value into filterCourse, in this order: sort, distance, tee
        // time, price, golfers, holes. Tee times go out as whole hours such as "7:00", and prices
        // as raw slider values. The launching intent is reused as the result intent, so extras it
        // already holds go back with the new ones.
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // New lists are made on each tap, so the result holds only the current values.
                    arrDetaiList = new ArrayList<>();
                    listDetailCourse = new ArrayList<>();
                    int amount;
                    // filterCourse must be non-null here; bindUI assigns it before this button can
                    // be used.
                    filterCourse.setSortOrderType(sortOrderBy);
                    if (tvOrdrBy.getText() != null) {
                        arrDetaiList.add(tvOrdrBy.getText().toString());
                    }
                    if (tvDistance.getText() != null) {
                        arrDetaiList.add(tvDistance.getText().toString());
                        filterCourse.setDistanceWithin(sliderDistance.getThumb(0).getValue());

                    }
                    if (tvTeeTimeStart.getText() != null && tvTeeTimeEnd.getText() != null) {
                        arrDetaiList.add(tvTeeTimeStart.getText().toString() + " - " + tvTeeTimeEnd.getText().toString());
                        // The thumb's 24-hour value is stored, so a start thumb at 15 sends
                        // "15:00" even though the label reads "3:00 PM".
                        filterCourse.setStartTime(sliderTeeTime.getThumb(0).getValue() + ":00");
                        filterCourse.setEndTime(sliderTeeTime.getThumb(1).getValue() + ":00");
                    }
                    if (tvMinPrice.getText() != null && tvMaxPrice.getText() != null) {
                        arrDetaiList.add(tvMinPrice.getText().toString() + " - " + tvMaxPrice.getText().toString());
                        filterCourse.setMinPrice(sliderPrice.getThumb(0).getValue());
                        filterCourse.setMaxPrice(sliderPrice.getThumb(1).getValue());
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(strNumberGolfer)) {
                        arrDetaiList.add(strNumberGolfer);
                        // Maps the golfer label back to a number. "Any" and any unexpected text
                        // give 0, and "3" gives 3.
                        if (strNumberGolfer.equalsIgnoreCase("Any")) {
                            amount = 0;
                        } else if (strNumberGolfer.equalsIgnoreCase("1")) {
                            amount = 1;
                        } else if (strNumberGolfer.equalsIgnoreCase("2")) {
                            amount = 2;
                        } else if (strNumberGolfer.equalsIgnoreCase("3")) {
                            amount = 3;
                        } else if (strNumberGolfer.equalsIgnoreCase("4")) {
                            amount = 4;
                        } else {
                            amount = 0;
                        }
                        filterCourse.setMinGolferAmount(amount);
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(strNumberHole)) {
                        arrDetaiList.add(strNumberHole);
                        // Applies the same mapping to holes: "Any" or unexpected text give 0, "9"
                        // gives 9 and "18" gives 18.
                        if (strNumberHole.equalsIgnoreCase("Any")) {
                            amount = 0;
                        } else if (strNumberHole.equalsIgnoreCase("9")) {
                            amount = 9;

                        } else if (strNumberHole.equalsIgnoreCase("18")) {
                            amount = 18;
                        } else {

                            amount = 0;
                        }
                        filterCourse.setHoleAmount(amount);
                    }
                    listDetailCourse.add(filterCourse);
                    // Both lists go out as JSON strings rather than objects, so the receiver must
                    // parse them with a Gson model that matches.
                    intent.putExtra(List_Fitter, GolfHCPCommon.createGson().toJson(arrDetaiList));
                    intent.putExtra(List_Fitter_Request, GolfHCPCommon.createGson().toJson(listDetailCourse));
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // The distance slider has one thumb. Its value is shown in whole kilometres, so 25 gives
        // "25 Km".
        sliderDistance.setOnThumbValueChangeListener(new MultiSlider.SimpleChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                tvDistance.setText(String.valueOf(value) + " Km");

            }
        });


        // Thumb 0 drives the start label and any other index drives the end label, converting the
        // 24-hour value. For example, 8 gives "8:00 AM", 12 gives "12:00 PM" and 15 gives "3:00
        // PM".
        sliderTeeTime.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                if (thumbIndex == 0) {
                    if (value < 12) {
                        tvTeeTimeStart.setText(String.valueOf(value) + ":00 AM");
                    } else if (value == 12) {
                        tvTeeTimeStart.setText(String.valueOf(value) + ":00 PM");
                    } else {
                        tvTeeTimeStart.setText(String.valueOf(value - 12) + ":00 PM");
                    }


                } else {
                    if (value < 12) {
                        tvTeeTimeEnd.setText(String.valueOf(value) + ":00 AM");
                    } else if (value == 12) {
                        tvTeeTimeEnd.setText(String.valueOf(value) + ":00 PM");
                    } else {
                        tvTeeTimeEnd.setText(String.valueOf(value - 12) + ":00 PM");
                    }


                }

            }
        });

        sliderPrice.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Sets the slider step to 500,000 from inside the listener on each change. It then
                // formats the moved thumb with the same HTML helper bindUI uses; thumb 0 is the
                // minimum and thumb 1 the maximum.
                sliderPrice.setStep(500000);
                if (thumbIndex == 0) {
                    tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(FitterCourseGolfActivity.this, value)));
                } else {
                    tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(FitterCourseGolfActivity.this, value)));
                }
            }
        });

        // Opens the sort sheet only if it exists and is not already showing.
        lnSortOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bottomSheetDialog != null) {
                        if (!bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.show();
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

    }

    /**
     * Builds the sort bottom sheet, looks up its rows, check icons and labels, and attaches the
     * shared onClickListener to each row and to the close button. The near label starts as
     * currentBold, matching the initial sortOrderBy of 0.
     */
    private void createSortDialog() {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        View dialogView = View.inflate(this, R.layout.dialog_sort_course, null);
        bottomSheetDialog.setContentView(dialogView);
        // set height of bottom sheet
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(this));
        btnClose = (LinearLayout) dialogView.findViewById(R.id.btnClose);
        lnPriceUp = (LinearLayout) dialogView.findViewById(R.id.lnPriceUp);
        lnPriceDown = (LinearLayout) dialogView.findViewById(R.id.lnPriceDown);
        lnSortNear = (LinearLayout) dialogView.findViewById(R.id.lnSortNear);
        lnSortAZ = (LinearLayout) dialogView.findViewById(R.id.lnSortAZ);
        lnRanking = (LinearLayout) dialogView.findViewById(R.id.lnRanking);
        lnSortZA = (LinearLayout) dialogView.findViewById(R.id.lnSortZA);
        ivSortAZ = (ImageView) dialogView.findViewById(R.id.ivSortAZ);
        ivSortNear = (ImageView) dialogView.findViewById(R.id.ivSortNear);
        ivSortZA = (ImageView) dialogView.findViewById(R.id.ivSortZA);
        tvSortNearly = (TextView) dialogView.findViewById(R.id.tvSortNearly);
        tvSortAToZ = (TextView) dialogView.findViewById(R.id.tvSortAToZ);
        tvSortZToA = (TextView) dialogView.findViewById(R.id.tvSortZToA);
        tvTopRanking = (TextView) dialogView.findViewById(R.id.tvTopRanking);
        tvCostSmallest = (TextView) dialogView.findViewById(R.id.tvCostSmallest);
        tvCostHighest = (TextView) dialogView.findViewById(R.id.tvCostHighest);
        currentBold = tvSortNearly;
        ivRanking = (ImageView) dialogView.findViewById(R.id.ivRanking);
        ivPriceDown = (ImageView) dialogView.findViewById(R.id.ivPriceDown);
        ivPriceUp = (ImageView) dialogView.findViewById(R.id.ivPriceUp);
        lnPriceDown.setOnClickListener(onClickListener);
        lnPriceUp.setOnClickListener(onClickListener);
        lnSortNear.setOnClickListener(onClickListener);
        lnSortAZ.setOnClickListener(onClickListener);
        lnSortZA.setOnClickListener(onClickListener);
        lnRanking.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
    }

    /**
     * Dismisses the sheet only while it is showing. Rows and the close button can call this
     * without checking the sheet's state first.
     */
    private void hideDialog() {
        if (bottomSheetDialog != null) {
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
    }
}
