/*
 * Custom keyboard panel that inflates a layout holding two key sets, an over keyboard and a gross
 * keyboard, plus a radio group that picks which one shows. init looks up the views, hides the
 * gross set, and gives every tagged view in each set a click forwarder, found by walking the set
 * with getAllChildView. Checking a radio button, by the user or through onChangeMode, runs
 * onCheckChange, which swaps the visible set and tells onChangeKeyBoardStatus whether over mode is
 * now active. Both listeners are read at event time, so they may be set at any point after
 * construction.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum;

public class InputScoreCardKeyBoardViewV2 extends LinearLayout {

    private OnKeyClickListener onKeyClickListener;
    private OnChangeKeyBoardStatus onChangeKeyBoardStatus;
    private RadioGroup rgOverGross;
    /**
     * Swaps the visible set and reports the mode. Calling setChecked on the button that is already
     * checked changes nothing, so it does not trigger this listener again. Any other id falls
     * through with no effect.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbGross:
                    rbGross.setChecked(true);
                    setKeyboardGross();
                    if (onChangeKeyBoardStatus != null) {
                        onChangeKeyBoardStatus.onChangeKeyBoardStatusListener(false);
                    }
                    break;
                case R.id.rbOver:
                    rbOver.setChecked(true);
                    setKeyboardOver();
                    if (onChangeKeyBoardStatus != null) {
                        onChangeKeyBoardStatus.onChangeKeyBoardStatusListener(true);
                    }
                    break;
            }
        }
    };
    private View keyboardOver;
    private View keyboardGross;
    private RadioButton rbGross;
    private RadioButton rbOver;

    public void setOnChangeKeyBoardStatus(OnChangeKeyBoardStatus onChangeKeyBoardStatus) {
        this.onChangeKeyBoardStatus = onChangeKeyBoardStatus;
    }

    public void setOnKeyClickListener(OnKeyClickListener keyClickListener) {
        this.onKeyClickListener = keyClickListener;
    }

    public InputScoreCardKeyBoardViewV2(Context context) {
        super(context);
        init();
    }

    public InputScoreCardKeyBoardViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputScoreCardKeyBoardViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public InputScoreCardKeyBoardViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Flattens a view tree depth-first. A non-group returns a one-element list holding itself,
     * while a group adds itself once before each child's flattened list. For a group holding two
     * buttons the result is [group, button1, group, button2]; a group with no children yields an
     * empty list and is left out.
     */
    public List<View> getAllChildView(View v) {

        if (!(v instanceof ViewGroup)) {
            List<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        List<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            List<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildView(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_input_scorecard_keyboard_v2, this);

        rbGross = findViewById(R.id.rbGross);
        rbOver = findViewById(R.id.rbOver);
        keyboardOver = findViewById(R.id.keyboardOver);
        keyboardGross = findViewById(R.id.keyboardGross);
        // Only the gross set is hidden here, so the over set stays on screen until the radio
        // selection changes.
        keyboardGross.setVisibility(GONE);

        rgOverGross = (RadioGroup) (findViewById(R.id.rgOverGross));
        // Registered after the fields above are assigned, because the callback touches rbGross,
        // rbOver and both keyboards.
        rgOverGross.setOnCheckedChangeListener(onCheckChange);

        List<View> buttonsOver = getAllChildView(keyboardOver);
        for (View button : buttonsOver) {
            // Only tagged views become keys; untagged containers and labels get no handler. The
            // listener receives the clicked view itself, so it can read the tag to tell keys
            // apart.
            if (button.getTag() != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets keys be tapped before setOnKeyClickListener is
                        // called; such taps are dropped.
                        if (onKeyClickListener != null)
                            onKeyClickListener.onKeyClickListener(v);
                    }
                });
            }
        }

        List<View> buttonsGross = getAllChildView(keyboardGross);
        for (View button : buttonsGross) {
            // Same wiring as the over set, so a key reports the same way whichever set it belongs
            // to.
            if (button.getTag() != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyClickListener != null)
                            onKeyClickListener.onKeyClickListener(v);
                    }
                });
            }
        }

    }

    /**
     * Changes visibility only; it neither checks rbOver nor notifies onChangeKeyBoardStatus.
     */
    public void setKeyboardOver() {
        keyboardOver.setVisibility(VISIBLE);
        keyboardGross.setVisibility(GONE);
    }

    /**
     * GROSS checks the Gross button and OVER checks the Over button. Any other mode leaves the selection as
     * it is.
     */
    public void onChangeMode(int mode) {
        if (mode == GolfHCPEnum.ScorecardStatusEnum.GROSS.getStatus()) {
            // Checking a button that was not already checked fires onCheckChange, so this also
            // swaps the visible set and notifies the status listener.
            rbGross.setChecked(true);
        } else if (mode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
            rbOver.setChecked(true);
        }
    }


    public void setKeyboardGross() {
        keyboardOver.setVisibility(GONE);
        keyboardGross.setVisibility(VISIBLE);
    }

    public interface OnKeyClickListener {
        void onKeyClickListener(View v);
    }

    public interface OnChangeKeyBoardStatus {
        /**
         * isOver is true after switching to the over set and false after switching to gross.
         */
        void onChangeKeyBoardStatusListener(boolean isOver);
    }

}
