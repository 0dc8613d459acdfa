/*
 * Shows the tee-time booking summary screen, using the layout named by getLayout. initView binds
 * every annotated field to that layout, then gives the title bar a title and a back button that
 * acts like the system back key. bindUI and onViewCreated are empty, so nothing in this code fills
 * the bound views with data. The Unbinder returned in initView is released in onDestroy.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class BookingTeetimeNowActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTotalAmountTitle)
    TextView tvTotalAmountTitle;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.ivArrowChoosePayment)
    ImageView ivArrowChoosePayment;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvNumberCard2)
    TextView tvNumberCard2;
    @BindView(R.id.tvNumberGolfer)
    TextView tvNumberGolfer;
    @BindView(R.id.tvChangeContact)
    TextView tvChangeContact;
    @BindView(R.id.tvTitleContact)
    TextView tvTitleContact;
    @BindView(R.id.tvInputInfor)
    TextView tvInputInfor;
    @BindView(R.id.lnChoosePaymentMethod)
    LinearLayout lnChoosePaymentMethod;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.btnContact)
    Button btnContact;
    @BindView(R.id.rlInputInfoGolfer)
    RelativeLayout rlInputInfoGolfer;
    @BindView(R.id.rlBgButton)
    RelativeLayout rlBgButton;
    @BindView(R.id.ivArrow22)
    ImageView ivArrow22;
    @BindView(R.id.titlePayment2)
    TextView titlePayment2;
    @BindView(R.id.ivCardTypeVisa2)
    ImageView ivCardTypeVisa2;
    @BindView(R.id.ivCardTypeVisa)
    ImageView ivCardTypeVisa;
    @BindView(R.id.tvToPlay)
    TextView tvToPlay;
    @BindView(R.id.tvAmoutToPlay)
    TextView tvAmoutToPlay;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvAmountService)
    TextView tvAmountService;
    @BindView(R.id.tvPriceServiceTitle)
    TextView tvPriceServiceTitle;
    @BindView(R.id.titlePayment)
    TextView titlePayment;
    @BindView(R.id.rvSpecialRequired)
    RecyclerView rvSpecialRequired;
    @BindView(R.id.lnSpecialRequired)
    LinearLayout lnSpecialRequired;
    @BindView(R.id.tvConvenienceFee)
    TextView tvConvenienceFee;
    @BindView(R.id.ivCardTypeMastercard)
    ImageView ivCardTypeMastercard;

    @BindView(R.id.lnBgPaymentCard)
    LinearLayout lnBgPaymentCard;
    @BindView(R.id.lbShowCard)
    LinearLayout lbShowCard;
    @BindView(R.id.lbEmptyCard)
    LinearLayout lbEmptyCard;
    /**
     * Set in initView and released in onDestroy; it stays null if initView throws before bind
     * returns.
     */
    private Unbinder unbinder;

    @Override
    public void initView() {
        try {
            // Binding must come first because the titleBar calls below use the bound field.
            unbinder = ButterKnife.bind(this);
            titleBar.setText(getString(R.string.info_booking));
            // Sends the title bar's back tap through onBackPressed, so it behaves like the system
            // back key.
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            // Failures in binding or title setup go to the common handler instead of ending the
            // activity, and the views set up after the failing step are left unconfigured.
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {

    }

    @Override
    public int getLayout() {
        // Every @BindView id above must exist in this layout.
        return R.layout.activity_booking_teetime_now;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    protected void onDestroy() {
        // The base class tears down first, while the bound fields are still set.
        super.onDestroy();
        try {
        // If bind never ran, unbinder is null; the NullPointerException is caught below and goes
        // to MISACommon rather than GolfHCPCommon, which initView uses.
        unbinder.unbind();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

}
