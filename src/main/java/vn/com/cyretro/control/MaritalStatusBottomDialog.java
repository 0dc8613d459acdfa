/*
 * A bottom sheet that lets the user pick single, married or unknown marital status for a golfer.
 * initView binds the annotated views through ButterKnife, and bindUI marks the golfer's current
 * status with a visible check icon and a medium typeface. onListener wires each row to update the
 * check icons, report the chosen enum value to the listener, and then dismiss. The bound fields
 * are null until initView has run, so bindUI and the click handlers depend on it coming first.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class MaritalStatusBottomDialog extends BaseBottomSheetDialog {
    @BindView(R.id.tvSingle)
    TextView tvSingle;
    @BindView(R.id.ivCheckSingle)
    ImageView ivCheckSingle;
    @BindView(R.id.tvMarried)
    TextView tvMarried;
    @BindView(R.id.ivCheckMarried)
    ImageView ivCheckMarried;
    @BindView(R.id.tvUnknown)
    TextView tvUnknown;
    @BindView(R.id.ivCheckUnknown)
    ImageView ivCheckUnknown;
    /**
     * Optional; with no listener, a click only changes the check icons before the sheet closes.
     */
    private IMarriedListener listener;
    /**
     * May be null, in which case bindUI leaves the icons and typefaces as the layout defines them.
     */
    private Golfer golfer;

    public MaritalStatusBottomDialog(Context context, int themeResId, Golfer golfer) {
        super(context, themeResId);
        this.golfer = golfer;
    }

    @Override
    protected void onListener() {
        try {
            findViewById(R.id.lnSingle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before dismiss, so it receives the value while the
                    // dialog is still showing.
                    onClickSingle();
                    onCancelDialog();
                }
            });
            findViewById(R.id.lnMarried).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMarried();
                    onCancelDialog();
                }
            });
            findViewById(R.id.lnUnknown).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickUnknown();
                    onCancelDialog();
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onClickUnknown() {
        try{
            // Click handlers update only the check icons, not the typefaces set in bindUI; the
            // sheet is dismissed right after anyway.
            ivCheckSingle.setVisibility(View.GONE);
            ivCheckMarried.setVisibility(View.GONE);
            ivCheckUnknown.setVisibility(View.VISIBLE);
            if (listener != null){
                listener.clickMaritalStatus(GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onClickMarried() {
        try{
            ivCheckSingle.setVisibility(View.GONE);
            ivCheckMarried.setVisibility(View.VISIBLE);
            ivCheckUnknown.setVisibility(View.GONE);
            if (listener != null){
                listener.clickMaritalStatus(GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onClickSingle() {
        try{
            ivCheckSingle.setVisibility(View.VISIBLE);
            ivCheckMarried.setVisibility(View.GONE);
            ivCheckUnknown.setVisibility(View.GONE);
            if (listener != null){
                listener.clickMaritalStatus(GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Hủy dialog
     */
    private void onCancelDialog() {
        try {
            // Errors from dismissing are passed to handleException rather than thrown out of the
            // click listener.
            this.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {
        try {
            if (golfer !=  null){
                // Both typefaces are loaded from the app's assets on every bindUI call.
                Typeface medium = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Medium.ttf");
                Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Regular.ttf");
                if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue()){
                    ivCheckSingle.setVisibility(View.VISIBLE);
                    ivCheckMarried.setVisibility(View.GONE);
                    ivCheckUnknown.setVisibility(View.GONE);
                    tvSingle.setTypeface(medium);
                    tvMarried.setTypeface(regular);
                    tvUnknown.setTypeface(regular);
                }  else if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue()){
                    ivCheckSingle.setVisibility(View.GONE);
                    ivCheckMarried.setVisibility(View.VISIBLE);
                    ivCheckUnknown.setVisibility(View.GONE);
                    tvSingle.setTypeface(regular);
                    tvMarried.setTypeface(medium);
                    tvUnknown.setTypeface(regular);
                } else{
                    ivCheckSingle.setVisibility(View.GONE);
                    ivCheckMarried.setVisibility(View.GONE);
                    ivCheckUnknown.setVisibility(View.VISIBLE);
                    tvSingle.setTypeface(regular);
                    tvMarried.setTypeface(regular);
                    tvUnknown.setTypeface(medium);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView() {
        try {
            // Fills the @BindView fields from this dialog's window; a missing view throws, the
            // exception goes to handleException, and the fields stay null.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setListener(IMarriedListener listener) {
        this.listener = listener;
    }

    public interface IMarriedListener {
        /**
         * Receives the integer value of the chosen MaritalStatusEnum constant.
         */
        public void clickMaritalStatus(int status);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bottom_marital_status;
    }
}
