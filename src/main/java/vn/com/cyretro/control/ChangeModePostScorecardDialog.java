/*
 * Shows a bottom sheet offering to switch the caddie's post-scorecard mode. The label names the
 * mode the user would switch to, and a tap on the change row hands the switch to the listener.
 * bindUI writes into tvMode, which only initView assigns, so initView must run before bindUI.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChangeModePostScorecardDialog extends BaseBottomSheetDialog {
    private TextView tvMode;
    private int modePostScorecard;
    private IEnterScorecardListener listener;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public ChangeModePostScorecardDialog(int modePostScorecard, Context context, IEnterScorecardListener listener) {
        super(context);
        this.listener = listener;
        this.modePostScorecard = modePostScorecard;
    }

    @Override
    protected void onListener() {
        try {
            findViewById(R.id.lnChangeMode).setOnClickListener(v -> {
                try {
                    // With no listener the tap does nothing. Only ActivityNotFoundException is
                    // caught here; any other exception from changeMode leaves the click handler,
                    // because the outer try only covers registering it.
                    if (listener  !=null){
                        listener.changeMode();
                    }
                } catch (android.content.ActivityNotFoundException ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindUI() {
        try {
            // The label shows the other mode, not the current one. If the dialog was built with
            // PostScorecardAndSkill's value, it reads OnlyPostScoreCard's text, and the reverse.
            // Any other value leaves the text from the layout.
            if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue()) {
                tvMode.setText(GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getText());
            } else if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue()) {
                tvMode.setText(GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getText());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView() {
        try {
            tvMode = findViewById(R.id.tvMode);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_change_mode_post_scorecard;
    }

    public interface IEnterScorecardListener {
        void changeMode();
    }
}
