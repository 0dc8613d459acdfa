/*
 * Bottom sheet for the promotion code in use, offering four actions: close, choose another code,
 * open the code's details, or drop it. initView binds the @BindView fields through ButterKnife and
 * onListener attaches the click handlers, so onListener needs initView to have run first;
 * otherwise the null fields throw and the catch swallows it. Every action ends by dismissing the
 * sheet. Dropping the code posts an UpdateCodePromotion with a null code on the default EventBus
 * instead of opening a screen.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.event.UpdateCodePromotion;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.booking.promotion.DetailPromotionActivity;
import vn.com.cyretro.viewcontroller.booking.promotion.SearchPromotionActivity;

public class PromotionBottomDialog extends BaseBottomSheetDialog {


    @BindView(R.id.tvChooseOtherPromotion)
    TextView tvChooseOtherPromotion;
    @BindView(R.id.tvDetailCode)
    TextView tvDetailCode;
    @BindView(R.id.tvDropCode)
    TextView tvDropCode;
    @BindView(R.id.btnClose)
    LinearLayout btnClose;
    /**
     * The code handed to both promotion screens.
     */
    private String strCodePromotion;
    /**
     * Sent only to the search screen.
     */
    private int courseId;

    public PromotionBottomDialog(Context context, int theme, String strCodePromotion, int courseId) {
        super(context, theme);
        this.strCodePromotion = strCodePromotion;
        this.courseId = courseId;

    }

    @Override
    protected void onListener() {
        try {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelDialog();
                }
            });

            tvChooseOtherPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event is logged before the search screen opens.
                    GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_DatNgay_ChonMaUuDai);
                    onChooseOtherCode();
                }
            });
            tvDetailCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDirectDetailPromotion();
                }
            });
            tvDropCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDropPromotionCode();
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onDropPromotionCode() {
        try {
            // Posts a null code to the default bus; subscribers of UpdateCodePromotion receive it,
            // and the sheet itself keeps no state to clear.
            EventBus.getDefault().post(new UpdateCodePromotion(null));
            dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onDirectDetailPromotion() {
        try {
            Intent intent = new Intent(activity, DetailPromotionActivity.class);
            intent.putExtra(DetailPromotionActivity.KEY_CODE, strCodePromotion);
            intent.putExtra(DetailPromotionActivity.KEY_DETAIL, false);
            activity.startActivity(intent);
            dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onChooseOtherCode() {
        try {
            Intent intent = new Intent(activity, SearchPromotionActivity.class);
            // The keys are plain strings and must match what SearchPromotionActivity reads from
            // its extras.
            intent.putExtra("EXTRA_PASS_AUTOAPPLY", strCodePromotion);
            intent.putExtra("KEY_COURSE_ID", courseId);
            activity.startActivity(intent);
            // Dismiss comes after startActivity; if that throws, the catch skips the dismiss and
            // the sheet stays open.
            dismiss();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onCancelDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView() {
        try {
            // Binding looks the views up in the dialog window's decor view, as
            // PromotionBottomDialog_ViewBinding shows, so the layout from getLayout must already
            // be in place.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void bindUI() {

    }

    @Override
    public int getLayout() {
        // This layout must contain tvChooseOtherPromotion, tvDetailCode, tvDropCode and btnClose,
        // or binding throws.
        return R.layout.dialog_bottom_promotion;

    }
}
