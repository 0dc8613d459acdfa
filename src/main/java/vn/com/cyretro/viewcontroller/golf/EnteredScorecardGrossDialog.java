/*
 * Shows a dialog of twenty TextView cells and reports the text of whichever cell is tapped.
 * newInstance stores the values and listener before any view exists; initView then looks up the
 * cells, makes this dialog their click listener and fills them from values in order. A tap maps
 * the view id to its field and sends that cell's current text to
 * IGrossDialogListener.onClickButton.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;

public class EnteredScorecardGrossDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "GrossScorecard";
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
    /**
     * Cells in fill order, tvCol11 to tvCol15 first and then tvCol21 onward, so values index 0
     * lands in tvCol11, index 5 in tvCol21 and index 19 in tvCol45.
     */
    private List<TextView> columns;
    /**
     * Texts set through newInstance; bindData writes entry i into columns entry i, so a list with
     * more than twenty entries throws IndexOutOfBoundsException from columns.get while the view is
     * being set up.
     */
    private List<String> values;
    private TextView tvTitle;
    private IGrossDialogListener listener;

    /**
     * Values and listener are kept as plain fields, not in the argument bundle, so a dialog
     * re-created by the system comes back without them.
     */
    public static EnteredScorecardGrossDialog newInstance(List<String> values,
                                                          IGrossDialogListener listener) {
        EnteredScorecardGrossDialog dialog = new EnteredScorecardGrossDialog();
        dialog.setValues(values);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_enter_scorecard_gross;
    }

    @Override
    protected void initView(View root) {
        tvTitle = root.findViewById(R.id.tvTitle);
        this.tvCol11 = root.findViewById(R.id.tvCol11);
        this.tvCol12 = root.findViewById(R.id.tvCol12);
        this.tvCol13 = root.findViewById(R.id.tvCol13);
        this.tvCol14 = root.findViewById(R.id.tvCol14);
        this.tvCol15 = root.findViewById(R.id.tvCol15);
        this.tvCol21 = root.findViewById(R.id.tvCol21);
        this.tvCol22 = root.findViewById(R.id.tvCol22);
        this.tvCol23 = root.findViewById(R.id.tvCol23);
        this.tvCol24 = root.findViewById(R.id.tvCol24);
        this.tvCol25 = root.findViewById(R.id.tvCol25);
        this.tvCol31 = root.findViewById(R.id.tvCol31);
        this.tvCol32 = root.findViewById(R.id.tvCol32);
        this.tvCol33 = root.findViewById(R.id.tvCol33);
        this.tvCol34 = root.findViewById(R.id.tvCol34);
        this.tvCol35 = root.findViewById(R.id.tvCol35);
        this.tvCol41 = root.findViewById(R.id.tvCol41);
        this.tvCol42 = root.findViewById(R.id.tvCol42);
        this.tvCol43 = root.findViewById(R.id.tvCol43);
        this.tvCol44 = root.findViewById(R.id.tvCol44);
        this.tvCol45 = root.findViewById(R.id.tvCol45);
        initListener();
        bindData();
    }


    private void initListener() {
        this.tvCol11.setOnClickListener(this);
        this.tvCol12.setOnClickListener(this);
        this.tvCol13.setOnClickListener(this);
        this.tvCol14.setOnClickListener(this);
        this.tvCol15.setOnClickListener(this);
        this.tvCol21.setOnClickListener(this);
        this.tvCol22.setOnClickListener(this);
        this.tvCol23.setOnClickListener(this);
        this.tvCol24.setOnClickListener(this);
        this.tvCol25.setOnClickListener(this);
        this.tvCol31.setOnClickListener(this);
        this.tvCol32.setOnClickListener(this);
        this.tvCol33.setOnClickListener(this);
        this.tvCol34.setOnClickListener(this);
        this.tvCol35.setOnClickListener(this);
        this.tvCol41.setOnClickListener(this);
        this.tvCol42.setOnClickListener(this);
        this.tvCol43.setOnClickListener(this);
        this.tvCol44.setOnClickListener(this);
        this.tvCol45.setOnClickListener(this);

    }


    /**
     * A null or empty values list leaves every cell with the text from the layout; with three
     * values only tvCol11, tvCol12 and tvCol13 are set, and the other seventeen keep their layout
     * text.
     */
    private void bindData() {
        initColumn();
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                columns.get(i).setText(values.get(i));
            }
        }
    }

    private void initColumn() {
        this.columns = new ArrayList<>();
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

    /**
     * Each listed id is matched to its own field, and an id not listed does nothing; any
     * exception, including one from a null listener in clickButton, is printed and not rethrown.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the text shown at the moment of the tap, which reflects any later setText on the cell,
     * not only the value bound from the list.
     */
    private void clickButton(TextView textView) {
        listener.onClickButton(textView.getText().toString());
    }

    /**
     * tvTitle is looked up in initView, so calling this before the dialog's view is created throws
     * NullPointerException.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setListener(IGrossDialogListener listener) {
        this.listener = listener;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
