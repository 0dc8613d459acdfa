/*
 * Dialog fragment that shows up to twenty values in a fixed grid of TextViews, four rows of five,
 * and returns the one the user taps. newInstance fills a fresh dialog with title, values, mode and
 * listener. initView then looks up every cell and wires its clicks, and bindData writes each value
 * into a cell and keeps the raw string as that cell's tag. A tap passes the tag to
 * IGrossDialogListener.onClickButton and dismisses the dialog; the cancel area only dismisses. In
 * over mode, positive values are shown with a leading plus sign.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;

public class InputScorecardDialog extends BaseDialogFragment implements View.OnClickListener {
    public final String TAG = "InputScorecardDialog";
    private TextView tvTitle;
    private TextView tvCol11;
    private TextView tvCol12;
    private TextView tvCol13;
    private TextView tvCol14;
    private TextView tvCol15;
    private TextView tvCol21;
    private TextView tvCol22;
    private TextView tvCol23;
    private TextView tvCol24;
    private TextView tvCol25;
    private TextView tvCol31;
    private TextView tvCol32;
    private TextView tvCol33;
    private TextView tvCol34;
    private TextView tvCol35;
    private TextView tvCol41;
    private TextView tvCol42;
    private TextView tvCol43;
    private TextView tvCol44;
    private TextView tvCol45;

    private LinearLayout lnCancel;


    /**
     * Cells are in row-major order, so value index i lands in row i / 5 + 1, column i % 5 + 1; for
     * example, index 7 goes to tvCol23.
     */
    private List<TextView> columns;
    private List<String> values;
    private String title;
    private IGrossDialogListener listener;
    /**
     * Defaults to true, so a dialog built without newInstance formats values as over scores.
     */
    private boolean isOver = true;


    /**
     * An instance method that builds and returns a separate dialog and leaves the receiver
     * unchanged. Mode and title are written straight to fields, while values and listener go
     * through their setters.
     */
    public InputScorecardDialog newInstance(String title, List<String> values, boolean isOver, IGrossDialogListener listener) {

        InputScorecardDialog inputScorecardDialog = new InputScorecardDialog();
        inputScorecardDialog.setValues(values);
        inputScorecardDialog.isOver = isOver;
        inputScorecardDialog.title = title;
        inputScorecardDialog.setListener(listener);
        return inputScorecardDialog;
    }


    @Override
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        lnCancel = (LinearLayout) view.findViewById(R.id.lnCancel);
        tvCol11 = (TextView) view.findViewById(R.id.tvCol11);
        tvCol12 = (TextView) view.findViewById(R.id.tvCol12);
        tvCol13 = (TextView) view.findViewById(R.id.tvCol13);
        tvCol14 = (TextView) view.findViewById(R.id.tvCol14);
        tvCol15 = (TextView) view.findViewById(R.id.tvCol15);

        tvCol21 = (TextView) view.findViewById(R.id.tvCol21);
        tvCol22 = (TextView) view.findViewById(R.id.tvCol22);
        tvCol23 = (TextView) view.findViewById(R.id.tvCol23);
        tvCol24 = (TextView) view.findViewById(R.id.tvCol24);
        tvCol25 = (TextView) view.findViewById(R.id.tvCol25);

        tvCol31 = (TextView) view.findViewById(R.id.tvCol31);
        tvCol32 = (TextView) view.findViewById(R.id.tvCol32);
        tvCol33 = (TextView) view.findViewById(R.id.tvCol33);
        tvCol34 = (TextView) view.findViewById(R.id.tvCol34);
        tvCol35 = (TextView) view.findViewById(R.id.tvCol35);

        tvCol41 = (TextView) view.findViewById(R.id.tvCol41);
        tvCol42 = (TextView) view.findViewById(R.id.tvCol42);
        tvCol43 = (TextView) view.findViewById(R.id.tvCol43);
        tvCol44 = (TextView) view.findViewById(R.id.tvCol44);
        tvCol45 = (TextView) view.findViewById(R.id.tvCol45);
        // Both steps need the cell fields assigned above, so they must come last.
        initListener();
        bindData();
    }

    private void initListener() {
        tvCol11.setOnClickListener(this);
        tvCol12.setOnClickListener(this);
        tvCol13.setOnClickListener(this);
        tvCol14.setOnClickListener(this);
        tvCol15.setOnClickListener(this);

        tvCol21.setOnClickListener(this);
        tvCol22.setOnClickListener(this);
        tvCol23.setOnClickListener(this);
        tvCol24.setOnClickListener(this);
        tvCol25.setOnClickListener(this);

        tvCol31.setOnClickListener(this);
        tvCol32.setOnClickListener(this);
        tvCol33.setOnClickListener(this);
        tvCol34.setOnClickListener(this);
        tvCol35.setOnClickListener(this);

        tvCol41.setOnClickListener(this);
        tvCol42.setOnClickListener(this);
        tvCol43.setOnClickListener(this);
        tvCol44.setOnClickListener(this);
        tvCol45.setOnClickListener(this);

        lnCancel.setOnClickListener(this);
    }

    private void bindData() {
        tvTitle.setText(title);
        initColumn();
        // A null or empty list leaves every cell with its layout text and no tag. The list must
        // hold at most twenty entries, one per cell, and any cell past its size gets no tag.
        if (!(values == null || values.size() <= 0)) {
            for (int i = 0; i < values.size(); i++) {
                if (isOver) {
                    // In over mode each value must parse as an int. For example, "2" shows as
                    // "+2", while "0" and "-1" show unchanged. The tag stays the raw "2", so the
                    // listener never sees the plus sign.
                    columns.get(i).setText(Integer.valueOf(values.get(i)) > 0 ? "+" + values.get(i) : values.get(i));
                    columns.get(i).setTag(values.get(i));
                } else {
                    columns.get(i).setText(values.get(i));
                    columns.get(i).setTag(values.get(i));
                }
            }
        }
    }

    private void initColumn() {
        columns = new ArrayList<>();
        columns.add(tvCol11);
        columns.add(tvCol12);
        columns.add(tvCol13);
        columns.add(tvCol14);
        columns.add(tvCol15);
        columns.add(tvCol21);
        columns.add(tvCol22);
        columns.add(tvCol23);
        columns.add(tvCol24);
        columns.add(tvCol25);
        columns.add(tvCol31);
        columns.add(tvCol32);
        columns.add(tvCol33);
        columns.add(tvCol34);
        columns.add(tvCol35);
        columns.add(tvCol41);
        columns.add(tvCol42);
        columns.add(tvCol43);
        columns.add(tvCol44);
        columns.add(tvCol45);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_enter_scorecard_gross;
    }

    @Override
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from a tap are caught and printed. A tapped cell without a tag, or a null
        // listener, throws before the dismiss below, so in that case the dialog stays open.
        try {
            switch (v.getId()) {
                case R.id.tvCol11:
                    clickButton(tvCol11);
                    break;
                case R.id.tvCol12:
                    clickButton(tvCol12);
                    break;
                case R.id.tvCol13:
                    clickButton(tvCol13);
                    break;
                case R.id.tvCol14:
                    clickButton(tvCol14);
                    break;
                case R.id.tvCol15:
                    clickButton(tvCol15);
                    break;
                case R.id.tvCol21:
                    clickButton(tvCol21);
                    break;
                case R.id.tvCol22:
                    clickButton(tvCol22);
                    break;
                case R.id.tvCol23:
                    clickButton(tvCol23);
                    break;
                case R.id.tvCol24:
                    clickButton(tvCol24);
                    break;
                case R.id.tvCol25:
                    clickButton(tvCol25);
                    break;
                case R.id.tvCol31:
                    clickButton(tvCol31);
                    break;
                case R.id.tvCol32:
                    clickButton(tvCol32);
                    break;
                case R.id.tvCol33:
                    clickButton(tvCol33);
                    break;
                case R.id.tvCol34:
                    clickButton(tvCol34);
                    break;
                case R.id.tvCol35:
                    clickButton(tvCol35);
                    break;
                case R.id.tvCol41:
                    clickButton(tvCol41);
                    break;
                case R.id.tvCol42:
                    clickButton(tvCol42);
                    break;
                case R.id.tvCol43:
                    clickButton(tvCol43);
                    break;
                case R.id.tvCol44:
                    clickButton(tvCol44);
                    break;
                case R.id.tvCol45:
                    clickButton(tvCol45);
                    break;
                case R.id.lnCancel:
                    dismiss();
                    break;
                default:
                    break;
            }
            // Runs after every handled click, cell or cancel, so a successful pick closes the
            // dialog right after the listener is told.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            //set width of the popup dialog equal 90% of the screen
            Dialog dialog = getDialog();
            // A transparent window background means only the layout's own drawing shows around the
            // grid.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            if (dialog != null) {
                Rect sizeRect = new Rect();
                getActivity().getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(sizeRect);
                // For example, a visible frame 1080 px wide gives a dialog 972 px wide; the height
                // wraps the content.
                int width = (int) (sizeRect.width() * 0.9f);
                dialog.getWindow().setLayout(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            // Any failure here, such as a missing dialog or activity, is printed and the dialog
            // keeps its default size.
            e.printStackTrace();
        }
    }

    /**
     * Forwards the tag, which bindData set to the raw value string, not the displayed text.
     */
    private void clickButton(TextView textView) {
        listener.onClickButton(textView.getTag().toString());
    }

    /**
     * Works only after initView has run, since tvTitle is null before that. It does not update the
     * title field that bindData reads.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setListener(IGrossDialogListener listener) {
        this.listener = listener;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
