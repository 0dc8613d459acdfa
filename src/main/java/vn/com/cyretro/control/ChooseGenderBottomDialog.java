/*
 * Lets the user pick a golfer's gender in a bottom sheet. initView binds the check icons and
 * labels, bindUI marks the golfer's current gender, and a tap on either row moves the check mark.
 * The tap then reports the choice to the optional listener and dismisses the sheet.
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

public class ChooseGenderBottomDialog extends BaseBottomSheetDialog {

    @BindView(R.id.ivCheckMale)
    ImageView ivCheckMale;
    @BindView(R.id.ivCheckFemale)
    ImageView ivCheckFemale;
    @BindView(R.id.tvMale)
    TextView tvMale;
    @BindView(R.id.tvFemale)
    TextView tvFemale;

    private Golfer golfer;
    private IGenderListener listener;


    /**
     * golfer is read only by bindUI, and a null golfer leaves neither option checked.
     */
    public ChooseGenderBottomDialog(Context context, int themeResId, Golfer golfer) {
        super(context, themeResId);
        this.golfer = golfer;
    }

    @Override
    protected void onListener() {
        try{
            findViewById(R.id.lnMale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check mark moves and the listener is notified before the sheet closes.
                    onClickMale();
                    onCancelDialog();
                }
            });
            findViewById(R.id.lnFemale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFemale();
                    onCancelDialog();
                }
            });
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }

    }

    private void onClickFemale() {
        try {
            ivCheckMale.setVisibility(View.GONE);
            ivCheckFemale.setVisibility(View.VISIBLE);
            if(listener != null){
                // The choice is reported as a boolean: false means female and true means male.
                listener.clickGender(false);
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private void onClickMale() {
        try {
            ivCheckMale.setVisibility(View.VISIBLE);
            ivCheckFemale.setVisibility(View.GONE);
            if(listener != null){
                listener.clickGender(true);
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private void onCancelDialog() {
        try {
            this.dismiss();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void bindUI() {
        try{
            if(golfer != null){
                // createFromAsset throws when a font asset is missing. The catch below then stops
                // the method, so no option gets marked.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Medium.ttf");
                Typeface typefaceNomal = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Regular.ttf");
                // Gender code 1 checks male and gives the male label the medium font, while 0 does
                // the reverse. Any other code changes nothing.
                if(golfer.getGender() == 1){
                    ivCheckMale.setVisibility(View.VISIBLE);
                    ivCheckFemale.setVisibility(View.GONE);
                    tvMale.setTypeface(typeface);
                    tvFemale.setTypeface(typefaceNomal);
                }else if(golfer.getGender() == 0){
                    ivCheckMale.setVisibility(View.GONE);
                    ivCheckFemale.setVisibility(View.VISIBLE);
                    tvMale.setTypeface(typefaceNomal);
                    tvFemale.setTypeface(typeface);
                }
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    protected void initView() {
        try{
            // Binding fills the four @BindView fields through
            // ChooseGenderBottomDialog_ViewBinding. It must happen before bindUI or a click
            // touches them, or they stay null.
            ButterKnife.bind(this);
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Optional: set it after construction. Without it, taps only move the check mark and close the
     * sheet.
     */
    public void setListener(IGenderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return  R.layout.dialog_bottom_gender;
    }

    public  interface IGenderListener{
        void clickGender(boolean isMale);
    }


}
