/*
 * Row of up to ten numbered labels joined by nine views, used to show a count. Each level method
 * calls the level below it and then moves the highlight one step on, so the steps build on each
 * other. tvOneTime also displays the count as text. setNumberRefer chooses the level from a
 * number, and any value outside 0 to 9 is treated as the top level.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;

public class CustomHonorsView extends LinearLayout {

    /**
     * This context is kept only for getting the inflater in init.
     */
    private Context context;

    /**
     * tvOneTime marks the first step and also shows the current count. The other labels are only
     * marked as selected.
     */
    private TextView tvOneTime;
    private TextView tvSecond;

    private TextView tvThird;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvEight;
    private TextView tvNine;
    private TextView tvTen;

    /**
     * Nine views; at any moment the last one reached carries the selected colour, and those before
     * it are grey.
     */
    private View viewOne;
    private View viewTwo;
    private View viewThird;
    private View viewFour;
    private View viewFive;
    private View viewSix;
    private View viewSeven;
    private View viewEight;
    private View viewNine;


    public CustomHonorsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomHonorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomHonorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CustomHonorsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is given, the inflated views are attached as children of this layout, so
        // the findViewById calls below work.
        layoutInflater.inflate(R.layout.view_custom_honors, this);
        tvOneTime = (TextView) findViewById(R.id.tvOneTime);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThird = (TextView) findViewById(R.id.tvThird);
        tvFour = (TextView) findViewById(R.id.tvFour);
        tvFive = (TextView) findViewById(R.id.tvFive);
        tvSix = (TextView) findViewById(R.id.tvSix);
        tvSeven = (TextView) findViewById(R.id.tvSeven);
        tvEight = (TextView) findViewById(R.id.tvEight);
        tvNine = (TextView) findViewById(R.id.tvNine);
        tvTen = (TextView) findViewById(R.id.tvTen);
        viewOne= findViewById(R.id.viewOne);
        viewTwo = findViewById(R.id.viewTwo);
        viewThird = findViewById(R.id.viewThird);
        viewFive= findViewById(R.id.viewFive);
        viewFour = findViewById(R.id.viewFour);
        viewSix= findViewById(R.id.viewSix);
        viewSeven= findViewById(R.id.viewSeven);
        viewEight = findViewById(R.id.viewEight);
        viewNine= findViewById(R.id.viewNine);

    }

    /**
     * Selects the first label, shows "1", and highlights the first view.
     */
    public void referOneTime() {
        tvOneTime.setSelected(true);
        tvOneTime.setText("1");
        viewOne.setBackgroundResource(R.color.radio_button_selected_background);

    }
    /**
     * Each level runs the previous one and then overrides it. Here the text becomes "2", view one
     * goes grey, and the highlight moves to view two.
     */
    public void refeSecondTime(){
        referOneTime();
        tvOneTime.setText("2");
        viewOne.setBackgroundResource(R.color.color_line_gray);
        tvSecond.setSelected(true);
        viewTwo.setBackgroundResource(R.color.radio_button_selected_background);

    }
    /**
     * Traced for 3: level one shows "1" and highlights view one. Level two shows "2", greys view
     * one and highlights view two. This level shows "3", greys view two and highlights view three,
     * leaving labels one to three selected.
     */
    public void referThreeTime() {
        refeSecondTime();
        tvOneTime.setText("3");
        viewTwo.setBackgroundResource(R.color.color_line_gray);
        viewThird.setBackgroundResource(R.color.radio_button_selected_background);
        tvThird.setSelected(true);
    }
    public void refeFourTime() {
        referThreeTime();
        tvOneTime.setText("4");
        viewThird.setBackgroundResource(R.color.color_line_gray);
        viewFour.setBackgroundResource(R.color.radio_button_selected_background);
        tvFour.setSelected(true);
    }
    /**
     * From here to level 9 the pattern repeats: the text becomes the level number, the previous
     * view goes grey, the next view is highlighted, and one more label is selected.
     */
    public void refe5Time() {
        refeFourTime();
        tvOneTime.setText("5");
        viewFour.setBackgroundResource(R.color.color_line_gray);
        viewFive.setBackgroundResource(R.color.radio_button_selected_background);
        tvFive.setSelected(true);
    }
    public void refe6Time() {
        refe5Time();
        tvOneTime.setText("6");
        viewFive.setBackgroundResource(R.color.color_line_gray);
        viewSix.setBackgroundResource(R.color.radio_button_selected_background);
        tvSix.setSelected(true);
    }
    public void refe7Time() {
        refe6Time();
        tvOneTime.setText("7");
        viewSix.setBackgroundResource(R.color.color_line_gray);
        viewSeven.setBackgroundResource(R.color.radio_button_selected_background);
        tvSeven.setSelected(true);
    }
    public void refe8Time() {
        refe7Time();
        tvOneTime.setText("8");
        viewSeven.setBackgroundResource(R.color.color_line_gray);
        viewEight.setBackgroundResource(R.color.radio_button_selected_background);
        tvEight.setSelected(true);
    }
    /**
     * Nothing is reset before the chain runs, so selections only build up. Calling 5 after 8
     * leaves labels six to eight still selected. A value of 0 changes nothing.
     */
    public void setNumberRefer(int number){
        switch (number){
            case 0:
                break;
            case 1:
                referOneTime();
                break;
            case 2:
                refeSecondTime();
                break;
            case 3:
                referThreeTime();
                break;
            case 4:
                refeFourTime();
                break;
            case 5:
                refe5Time();
                break;
            case 6:
                refe6Time();
                break;
            case 7:
                refe7Time();
                break;
            case 8:
                refe8Time();
                break;
            case 9:
                refe9Time();
                break;
            case 10:
                refe10Time(number);
                break;
                // Values above 10, and negative ones, land here. For example, -1 or 12 both select
                // all ten labels and show "-1" or "12".
                default:
                    refe10Time(number);
        }

    }

    /**
     * Level nine leaves labels one to nine selected, view nine highlighted and the text "9".
     */
    public void refe9Time() {
        refe8Time();
        tvOneTime.setText("9");
        viewEight.setBackgroundResource(R.color.color_line_gray);
        viewNine.setBackgroundResource(R.color.radio_button_selected_background);
        tvNine.setSelected(true);
    }
    /**
     * Runs level nine, then replaces the text with the actual number, such as "14", and selects
     * the tenth label. There is no tenth view, so view nine keeps its highlight.
     */
    public void refe10Time(int number) {
        refe9Time();
        tvOneTime.setText(""+number);
        viewEight.setBackgroundResource(R.color.color_line_gray);
        tvTen.setSelected(true);
    }
}
