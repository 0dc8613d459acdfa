/*
 * Shows a promotion code with a cover image, code, name and summary, built from an inflated layout
 * placed inside an AlertDialog. newInstance stores the promotion, listener and context in fields
 * through setters. onCreateDialog inflates the layout, fills it through bindData and wires three
 * buttons that log an analytics event and dismiss. onStart widens the window to 90% of the visible
 * display frame. The promotion and context are read while the dialog is created, so they must be
 * set before then.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SuggestPromotionDialog extends DialogFragment {
    private DetailPromotionCode detailPromotionCode;
    private Context context;
    private OnPromotionListener onClickListener;
    private PorterShapeImageView ivCoverPromotion;
    private TextView tvPromotion, tvPromotionCode, tvName, tvSumary;

    /**
     * Values go into plain fields, not the arguments bundle, so they exist only on the instance
     * built here.
     */
    public static SuggestPromotionDialog newInstance(DetailPromotionCode detailPromotionCode,
                                                     OnPromotionListener onClickListener, Context context) {
        SuggestPromotionDialog suggestPromotionDialog = new SuggestPromotionDialog();
        suggestPromotionDialog.setOnClickListener(onClickListener);
        suggestPromotionDialog.setDetailPromotionCode(detailPromotionCode);
        suggestPromotionDialog.setContext(context);
        return suggestPromotionDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            AlertDialog dialog;
            View view = layoutInflater.inflate(R.layout.dialog_suggest_promotion, null);
            ivCoverPromotion = (PorterShapeImageView) view.findViewById(R.id.ivCoverPromotion);
            tvPromotion = (TextView) view.findViewById(R.id.tvPromotion);
            tvPromotionCode = (TextView) view.findViewById(R.id.tvPromotionCode);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSumary = (TextView) view.findViewById(R.id.tvSumary);
            // Fills the text and image views before the dialog is built, so the views must already
            // be found above.
            bindData(detailPromotionCode);
            dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (dialog.getWindow() != null) {
                // A transparent window background lets only the layout's own background show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            view.findViewById(R.id.btnDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.DetailCodePromotion);
                    // Logs the event, hands the promotion to the listener when one is set, and
                    // only then dismisses.
                    if (onClickListener != null) {
                        onClickListener.onViewDetail(detailPromotionCode);
                    }
                    dismiss();
                }
            });
            // btnClose and lnClosePromotion act the same way: both log the cancel event and
            // dismiss without calling the listener.
            view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.CancleCodePromotion);
                    dismiss();
                }
            });
            view.findViewById(R.id.lnClosePromotion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.CancleCodePromotion);
                    dismiss();
                }
            });
            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // Falls back to the base class dialog, which has none of this layout or its buttons.
            return super.onCreateDialog(savedInstanceState);
        }
    }

    private void bindData(DetailPromotionCode detailPromotionCode) {
        // A null promotion leaves every view with its layout content; otherwise each field is
        // applied only when non-null, so a missing value keeps the layout default instead of
        // blanking the view.
        if (detailPromotionCode != null) {
            try {
                if (detailPromotionCode.getPromotionCode() != null) {
                    tvPromotionCode.setText(detailPromotionCode.getPromotionCode());
                }

                if (detailPromotionCode.getPromotionType() != null) {
                    if (detailPromotionCode.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {

                    } else if (detailPromotionCode.getPromotionType() == GolfHCPEnum.TypePromotion.AMOUNT.getValue()) {

                    }
                }
                if (detailPromotionCode.getImageUrl() != null) {
                    // Loads through the context given to newInstance, and the placeholder drawable
                    // shows while the URL loads.
                    Glide.with(context).load(detailPromotionCode.getImageUrl()).placeholder(R.drawable.background_detail_leaderboard).into(ivCoverPromotion);
                }

                if (detailPromotionCode.getName() != null) {
                    tvName.setText(detailPromotionCode.getName());
                }
                if (detailPromotionCode.getSummary() != null) {
                    tvSumary.setText(detailPromotionCode.getSummary());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // getDialog() is null when the fragment is not shown as a dialog, and sizing is
            // skipped then.
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // For example, a visible frame 1080 pixels wide gives (int) 972.0 = 972 pixels,
                // with the height wrapping the content.
                int width = (int) (rect.width() * 0.9f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception ex) {
            // Failures here only print the stack trace instead of going to handleException like
            // the rest of the class.
            ex.printStackTrace();
        }
    }

    public void setOnClickListener(OnPromotionListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDetailPromotionCode(DetailPromotionCode detailPromotionCode) {
        this.detailPromotionCode = detailPromotionCode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called with the shown promotion when the detail button is pressed.
     */
    public interface OnPromotionListener {
        void onViewDetail(DetailPromotionCode detailPromotionCode);
    }
}
