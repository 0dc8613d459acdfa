/*
 * Wraps an ItemInputScoreV2 score input for one golfer on one hole. Each edit of its value text is
 * passed to an InputScoreListener, and then the golfer's total-over figure in the input's gross
 * label is refreshed. init wires the text watcher at construction. Callers then set the golfer,
 * hole, stored score record and listener, and call bindData to fill in the starting value. The
 * listener and golfer must be set before the first edit that is not "--"; otherwise the exception
 * goes to GolfHCPCommon.handleException and the gross label is not refreshed.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.util.GolfHCPCommon;

public class GolferScoreView extends LinearLayout {
    private Context context;
    private FlightGolfer flightGolfer;
    InputScoreListener onSelectGolfer;
    private Hole mHole;
    private ScoreCardDetailDB scoreCardDetailDB;
    private ItemInputScoreV2 mScoreInput;

    public GolferScoreView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GolferScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GolferScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GolferScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setFlightGolfer(FlightGolfer flightGolfer) {
        this.flightGolfer = flightGolfer;
        this.mScoreInput.setFlightGolfer(flightGolfer);
        // The gross label may be absent from the input's layout, so it is written only when found.
        TextView totalOver = (TextView) mScoreInput.findViewById(R.id.tvGross);
        if (totalOver != null) {
            totalOver.setText(String.valueOf(flightGolfer.getTotalOver()));
        }
    }

    public void setScoreCardDetailDB(ScoreCardDetailDB scoreCardDetailDB) {
        this.scoreCardDetailDB = scoreCardDetailDB;
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_golfer_score, this);
        try {
            mScoreInput = (ItemInputScoreV2) findViewById(R.id.input_score);
            TextView score = (TextView) mScoreInput.findViewById(R.id.input_value);
            score.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        TextView tvScore = (TextView) mScoreInput.findViewById(R.id.input_value);
                        // A "--" value (case-insensitive) is not passed to the listener and leaves
                        // the gross label as it is.
                        if (tvScore.getText().toString().equalsIgnoreCase("--")) {
                            return;
                        }
                        // The listener gets the raw new text and the input's modified flag. The
                        // total-over is read from flightGolfer only after the listener returns, so
                        // any change the listener makes to it shows at once.
                        onSelectGolfer.onChangeText(s.toString(), mScoreInput.getHadModified());
                        TextView totalOver = (TextView) mScoreInput.findViewById(R.id.tvGross);
                        if (totalOver != null) {
                            totalOver.setText(String.valueOf(flightGolfer.getTotalOver()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When both the stored score record and the hole are set, the input shows score minus par; for
     * example, a score of 5 on a par-4 hole gives 1. Otherwise it falls back to the passed
     * golfer's total over, and with neither it does nothing. The parameter shadows the field, so
     * the stored golfer is not changed here.
     */
    public void bindData(FlightGolfer flightGolfer) {
        try {
            if (scoreCardDetailDB != null && mHole != null) {
                mScoreInput.setValue(this.scoreCardDetailDB.getScore() - mHole.getPar());
            } else {
                if (flightGolfer != null) {
                    mScoreInput.setTotalOver(flightGolfer.getTotalOver());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnInputScoreListener(InputScoreListener onSelectGolfer) {
        this.onSelectGolfer = onSelectGolfer;
    }

    /**
     * The hole is stored even when null, which makes bindData use the total-over fallback. Only a
     * non-null hole is passed on to the input.
     */
    public void setmHole(Hole mHole) {
        this.mHole = mHole;
        if (mHole != null) {
            mScoreInput.setHole(mHole);
        }
    }

    public interface InputScoreListener {
        void onChangeText(String value, boolean hadModified);
    }
}
