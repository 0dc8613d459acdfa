/*
 * Shows a bottom sheet with three score display choices (WHS, USGA and All) and marks the one
 * returned by GolfHCPCommon.optionDisplayScore with a check icon. On a tap it passes the matching
 * SelectScoreDisplay value to the listener given at construction, then calls cancel(). initView
 * binds the views with ButterKnife, and bindUI then wires the shared click handler and sets the
 * checks. Exceptions in either step go to GolfHCPCommon.handleException instead of propagating.
 */
package vn.com.cyretro.event;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.control.BaseBottomSheetDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class OptionScoreBottomSheetDialog extends BaseBottomSheetDialog {

    @BindView(R.id.check1)
    ImageView check1;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.check3)
    ImageView check3;

    @BindView(R.id.lnHDCWhs)
    RelativeLayout lnHDCWhs;
    @BindView(R.id.lnHdcUsga)
    RelativeLayout lnHdcUsga;
    @BindView(R.id.lnAll)
    RelativeLayout lnAll;
    @BindView(R.id.llWrongScorecard)
    LinearLayout llWrongScorecard;

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    OptionScoreBottomSheetDialogListener listener;


    public OptionScoreBottomSheetDialog(Context context , OptionScoreBottomSheetDialogListener listener) {
         super(context);
        this.listener=listener;

    }
    /**
     * Needs the view fields bound by initView first; until ButterKnife.bind runs they are null,
     * and the resulting exception is caught below.
     */
    @Override
    protected void bindUI() {
        try {
            lnHDCWhs.setOnClickListener(onClickChangeItem);
            lnHdcUsga.setOnClickListener(onClickChangeItem);
            lnAll.setOnClickListener(onClickChangeItem);


            // Each known option leaves exactly one check icon visible, e.g. USGA shows check2 and
            // hides check1 and check3; any other value leaves the icons unchanged.
            switch (GolfHCPCommon.optionDisplayScore()) {
                case WHS:
                    check1.setVisibility(View.VISIBLE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    break;
                case USGA:
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.VISIBLE);
                    check3.setVisibility(View.GONE);
                    break;
                case All:
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onClickChangeItem = view -> {
        try {
            switch (view.getId()) {
                case R.id.lnHDCWhs:

                    listener.onChangeOptionScore(GolfHCPEnum.SelectScoreDisplay.WHS);

                    break;
                case R.id.lnHdcUsga:

                    listener.onChangeOptionScore(GolfHCPEnum.SelectScoreDisplay.USGA);

                    break;
                case R.id.lnAll:

                   listener.onChangeOptionScore(GolfHCPEnum.SelectScoreDisplay.All);


                    break;
            }
            // Runs after every click that reaches this point, including an ID matching no case; it
            // is skipped if the listener throws, which leaves the dialog open.
            cancel();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_option_score_bottom_sheet;
    }

    @Override
    protected void onListener() {
    }
    /**
     * Implemented by the caller to receive the chosen option; it is called once per handled tap,
     * before the dialog closes.
     */
    public  interface OptionScoreBottomSheetDialogListener  {
         void onChangeOptionScore( GolfHCPEnum.SelectScoreDisplay selectScoreDisplay);

     }
}
