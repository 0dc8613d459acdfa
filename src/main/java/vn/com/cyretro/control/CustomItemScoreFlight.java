/*
 * Draws one square score cell for a flight scorecard, with two ways to bind it. setValue decorates
 * a ScoreCardDetail by its score against par. setScore shows a given score number and, only for
 * the flight type, adds decorations chosen from the detail's own score and par. isGrossStatus, set
 * beforehand, selects gross decoration or a signed relative score. Both binders hide the triangle
 * and circle views first, so a reused cell starts clean.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class CustomItemScoreFlight extends RelativeLayout {
    Context context;
    TextView tvScore;
    TextView ivCircle;
    TriangleView triagleView;
    /**
     * Read only by setValue and setScore; set it before binding.
     */
    boolean isGrossStatus;

    public CustomItemScoreFlight(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CustomItemScoreFlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CustomItemScoreFlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public CustomItemScoreFlight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(context);
    }

    // keep the view square: the width spec is used for the height as well
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_custom_score_flight, this, true);
        tvScore = (TextView) findViewById(R.id.tvScore);
        ivCircle = (TextView) findViewById(R.id.ivCircle);
        triagleView = (TriangleView) findViewById(R.id.triagleView);
    }

    public void setWidthHeight(int height) {
        // Sets only the score text's height, in place; the width is left to the layout.
        this.tvScore.getLayoutParams().height = height;
    }

    public int getWidthDimen() {
        return this.tvScore.getLayoutParams().width;
    }

    public boolean isGrossStatus() {
        return isGrossStatus;
    }

    public void setGrossStatus(boolean grossStatus) {
        isGrossStatus = grossStatus;
    }

    /**
     * set value cho cu score
     *
     * @param scoreCardDetail
     */
    public void setValue(ScoreCardDetail scoreCardDetail) {
        triagleView.setVisibility(GONE);
        ivCircle.setVisibility(GONE);
        try {
            if (isGrossStatus) {
                tvScore.setText(String.valueOf(scoreCardDetail.getScore()));
                // Score 3 on a par 4 gives -1 and shows the triangle.
                if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) == -1) {
                    tvScore.setBackgroundResource(android.R.color.transparent);
                    triagleView.setVisibility(VISIBLE);
                } else if (scoreCardDetail.getScore() == scoreCardDetail.getPar()) {
                    tvScore.setBackgroundResource(R.drawable.background_circle);
                    ivCircle.setVisibility(GONE);
                } else if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) < -1) {
                    // Two or more under par, for example 2 on a par 4, uses the ic_borgey
                    // drawable.
                    tvScore.setBackgroundResource(R.drawable.ic_borgey);
                } else {
                    tvScore.setBackgroundResource(android.R.color.transparent);
                }
            } else {
                int score = scoreCardDetail.getScore() - scoreCardDetail.getPar();
                // Score 5 on a par 4 shows +1; score 4 shows 0.
                tvScore.setText(score > 0 ? "+" + score : score + "");
                tvScore.setBackgroundResource(android.R.color.transparent);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * <Function bind info score card detail>
     *
     * @param ctx
     * @param score
     * @param typeflight
     * @param mscard
     */
    public void setScore(final Context ctx, int score, int typeflight, ScoreCardDetail mscard) {
        // Any failure, such as a null mscard in the flight case, is passed to the common handler.
        try {
            // reset view
            triagleView.setVisibility(GONE);
            ivCircle.setVisibility(GONE);

            // bind score into scoreview
            tvScore.setText(String.valueOf(score));

            // default set background
            tvScore.setBackgroundResource(android.R.color.transparent);

            if (isGrossStatus) {
                // Only the flight type gets decoration; for any other type the switch does
                // nothing, and the plain score set above stays on a transparent background.
                switch (GolfHCPEnum.TypeFlight.getTypeFlight(typeflight)) {
                    case flight:
                        // The decoration comes from mscard's score and par, not from the score
                        // argument, which is only displayed; for example, an mscard of 4 on par 5
                        // shows the triangle whatever number is shown.
                        if (mscard.getScore() - mscard.getPar() == -1) {
                            tvScore.setBackgroundResource(android.R.color.transparent);
                            triagleView.setVisibility(VISIBLE);
                        } else if (mscard.getScore() == mscard.getPar()) {
                            // Uses gray-bordered circle and rectangle drawables here, unlike
                            // setValue.
                            tvScore.setBackgroundResource(R.drawable.circle_bg_gray_border);
                            ivCircle.setVisibility(GONE);
                        } else if (mscard.getScore() - mscard.getPar() < -1) {
                            tvScore.setBackgroundResource(R.drawable.retangle_bg_gray_border);
                        } else {
                            tvScore.setBackgroundResource(android.R.color.transparent);
                        }
                        break;
                }
            } else {
                switch (GolfHCPEnum.TypeFlight.getTypeFlight(typeflight)) {
                    case flight:
                        // The score argument is treated as already relative to par, so 2 becomes
                        // +2 and -1 stays -1; for other types a positive value shows without its
                        // plus sign.
                        tvScore.setText(score > 0 ? "+" + score : score + "");
                        break;
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


}
