/*
 * Bottom sheet with two end-of-entry actions, each forwarded to an IEnterScorecardListener.
 * initView finds tvCancel, and bindUI sets its text based on whether a caddie scorecard was given.
 * onListener connects the finish row to postScorecard and the delete row to onDeleteScorecard.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetailCaddie;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * dialog finish score
 */
public class FinishEnterScorecardDialog extends BaseBottomSheetDialog {

    private TextView tvCancel;

    private IEnterScorecardListener listener;

    /**
     * Only bindUI reads this field, and only to check whether it is null when choosing the
     * tvCancel text.
     */
    private ScoreCardDetailCaddie scorecardDetailCaddie;

    /**
     * Sets the activity field declared in a superclass.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FinishEnterScorecardDialog(ScoreCardDetailCaddie scorecardDetailCaddie, Context context,
        IEnterScorecardListener listener) {
        super(context);
        this.listener = listener;
        this.scorecardDetailCaddie = scorecardDetailCaddie;
    }

    @Override
    protected void onListener() {
        try {
            // Only ActivityNotFoundException is caught around each callback. Any other exception
            // thrown by the listener escapes the click handler.
            findViewById(R.id.lnFinishEnterScorecard).setOnClickListener(v -> {
                try {
                    if (listener != null) {
                        listener.postScorecard();
                    }
                } catch (ActivityNotFoundException e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            findViewById(R.id.lnDeleteScorecard).setOnClickListener(v -> {
                try {
                    if (listener != null) {
                        listener.onDeleteScorecard();
                    }
                } catch (ActivityNotFoundException e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindUI() {
        try {
            // Needs initView to have run first. Otherwise tvCancel is null, the exception goes to
            // handleException, and the text is left unchanged.
            if (scorecardDetailCaddie != null) {
                tvCancel.setText(R.string.back);
            } else {
                tvCancel.setText(R.string.del_this_score);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView() {
        try {
            tvCancel = (TextView) findViewById(R.id.tvCancel);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_finish_enter_scorecard;
    }

    public interface IEnterScorecardListener {
        void postScorecard();

        void onDeleteScorecard();
    }

}
