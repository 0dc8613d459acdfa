/*
 * Shows one hole's scorecard row (hole number, par, gross strokes, difference from par) inflated
 * into this LinearLayout, and keeps the gross and over values in step with each other. setPar has
 * to run before setGross or setOver, because each of those derives the other number from the
 * stored par. The isOver flag records whether the last entry was an over value or a gross value,
 * and getGrossToPost uses it to choose how to build the stroke total. Tapping btnSelected reports
 * a zero-based hole position to OnSelectHoldListener, and setSelected recolours the row after
 * notifying OnUpdateKeyBoard.
 */
package vn.com.cyretro.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class HandicapInputControlView extends LinearLayout {
    private LinearLayout lnHandicap;
    OnSelectHoldListener onSelectHoldListener;
    OnUpdateKeyBoard onUpdateKeyBoard;
    private TextView tvHold; //số hố
    private TextView tvPar;
    private TextView tvGross;
    private TextView tvOver;
    private boolean isOver;
    private int holdIndex; // chỉ số hố trong list
    private int par;
    private int gross;
    private int over;
    private Button btnSelected;
    private RelativeLayout relHandicap;

    /**
     * Returns null while the over text view is blank, so callers can tell an unentered hole from
     * an over of 0; the int field itself starts at 0.
     */
    public Integer getOver() {
        if (!GolfHCPCommon.isNullOrEmpty(tvOver.getText().toString())) {
            return over;
        }
        return null;
    }

    public Integer getGross() {
        if (!GolfHCPCommon.isNullOrEmpty(tvGross.getText().toString())) {
            return gross;
        }
        return null;
    }

    /**
     * After an over entry the total is rebuilt as over plus par, so par 4 with over 2 posts 6;
     * otherwise the stored gross is used. With nothing entered yet this returns 0.
     */
    public Integer getGrossToPost() {
        if (!isOver) {
            return gross;
        } else {
            return over + par;
        }
    }

    public HandicapInputControlView(Context context) {
        super(context);
        init();
    }

    public HandicapInputControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandicapInputControlView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HandicapInputControlView(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout's children to the view before the
     * lookups; every constructor calls this, so the view fields are set once construction ends.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_handicap_input_control, this);

        lnHandicap = findViewById(R.id.lnHandicap);
        tvHold = findViewById(R.id.tvHold);
        tvPar = findViewById(R.id.tvPar);
        tvGross = findViewById(R.id.tvGross);
        tvOver = findViewById(R.id.tvOver);
        btnSelected = findViewById(R.id.btnSelected);
        relHandicap = findViewById(R.id.relHandicap);
        btnSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectHoldListener != null) {
                    // holdIndex holds the hole number shown in tvHold, starting at 1, so hole 1
                    // reports position 0.
                    onSelectHoldListener.onSelectHolderListener(holdIndex - 1);
                }
            }
        });
    }

    public void setOnSelectHoldListener(OnSelectHoldListener onSelectHoldListener) {
        this.onSelectHoldListener = onSelectHoldListener;
    }

    /**
     * Set độ rộng cho control
     */
    public void setWidth(int width) {
        relHandicap.getLayoutParams().width = width;
    }

    public interface OnSelectHoldListener {
        void onSelectHolderListener(int position);
    }

    @Override
    public void setSelected(boolean selected) {
        // The keyboard callback runs before the colours change; tvHold changes only its
        // background, while the other three texts also switch their text colour.
        super.setSelected(selected);
        if(onUpdateKeyBoard != null){
            onUpdateKeyBoard.onUpdateKeyBoard();
        }
        tvHold.setBackgroundColor(selected ? getResources().getColor(R.color.select_color) : getResources().getColor(R.color.hole_color));
        tvPar.setBackgroundColor(selected ? getResources().getColor(R.color.select_color) : getResources().getColor(R.color.par_color));
        tvGross.setBackgroundColor(selected ? getResources().getColor(R.color.select_color) : getResources().getColor(R.color.white));
        tvOver.setBackgroundColor(selected ? getResources().getColor(R.color.select_color) : getResources().getColor(R.color.white));
        tvPar.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_text_main));
        tvGross.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_text_main));
        tvOver.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_text_main));
    }

    public interface OnUpdateKeyBoard {
        void onUpdateKeyBoard();
    }

    public void setOnUpdateKeyBoard(OnUpdateKeyBoard selectHoldListener) {
        this.onUpdateKeyBoard = selectHoldListener;
    }

    public void setHoldIndex(String holdIndex) {
        // Integer.valueOf throws NumberFormatException for non-numeric text before the label is
        // updated.
        this.holdIndex = Integer.valueOf(holdIndex);
        this.tvHold.setText(holdIndex + "");
    }

    public void setPar(String par) {
        this.par = Integer.valueOf(par);
        this.tvPar.setText(par + "");
    }

    /**
     * With par 4: "2" shows "+2" and gross 6, "-1" shows "-1" and gross 3, and "0" shows "0" and
     * gross 4; only a positive value gets a plus sign added.
     */
    public void setOver(String over) {
        this.isOver = true;
        this.over = Integer.valueOf(over);
        this.tvOver.setText(this.over > 0 ? "+" + this.over : over);
        this.tvGross.setVisibility(VISIBLE);
        this.tvOver.setVisibility(VISIBLE);
        this.gross = this.over + this.par;
        this.tvGross.setText(String.valueOf(this.gross));
    }

    public TextView getTvGross() {
        return tvGross;
    }

    public TextView getTvOver() {
        return tvOver;
    }

    public int getHoldIndex() {
        return holdIndex;
    }

    public boolean isOver() {
        return isOver;
    }

    /**
     * Only flips the flag; the stored numbers and texts stay as they are, so getGrossToPost
     * switches its source without recomputing anything.
     */
    public void setOver(boolean isOver) {
        this.isOver = isOver;
    }

    /**
     * With par 4: gross 5 gives over 1 shown as "+1", gross 4 shows "0", and gross 3 shows "-1".
     */
    public void setGross(String gross) {
        this.isOver = false;
        this.gross = Integer.valueOf(gross);
        this.tvGross.setText(gross);
        this.tvGross.setVisibility(VISIBLE);
        this.tvOver.setVisibility(VISIBLE);
        this.over = this.gross - this.par;
        this.tvOver.setText((this.over > 0 ? "+" : "") + this.over);
    }

    /**
     * setGross and setOver both fill both text views, so either entry is enough to make this true.
     */
    public boolean isFinished() {
        if (!GolfHCPCommon.isNullOrEmpty(tvGross.getText().toString())) {
            return true;
        } else if (!GolfHCPCommon.isNullOrEmpty(tvOver.getText().toString())) {
            return true;
        }
        return false;
    }

    public int getPar() {
        return par;
    }
}
