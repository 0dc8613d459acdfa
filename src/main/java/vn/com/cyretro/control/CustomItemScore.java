/*
 * Draws one square score cell for a scorecard hole from a ScoreCardDetail. The isGrossStatus flag,
 * set by the caller before setValue, picks the display. Gross mode shows the raw score and
 * decorates it by how far it is from par; otherwise the cell shows the signed difference from par.
 * setValue resets both decorations first, so a reused cell keeps no leftover marks.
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

public class CustomItemScore extends RelativeLayout {
    Context context;
    TextView tvScore;
    TextView ivCircle;
    TriangleView triagleView;
    /**
     * Read only by setValue, so changing it has no visible effect until setValue runs again.
     */
    boolean isGrossStatus;

    public CustomItemScore(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CustomItemScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CustomItemScore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public CustomItemScore(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        inflater.inflate(R.layout.item_custom_score, this, true);
        tvScore = (TextView) findViewById(R.id.tvScore);
        ivCircle = (TextView) findViewById(R.id.ivCircle);
        triagleView = (TriangleView) findViewById(R.id.triagleView);
    }

    public void setWidthHeight(int height) {
        // Sets only the score text's height, in place; its width stays as the layout gives it.
        this.tvScore.getLayoutParams().height = height;
    }

    public int getWidthDimen(){
        // Returns the layout param value, which can be the MATCH_PARENT or WRAP_CONTENT constant
        // instead of a pixel size.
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
     * @param scoreCardDetail
     */
    public void setValue(ScoreCardDetail scoreCardDetail) {
        triagleView.setVisibility(GONE);
        ivCircle.setVisibility(GONE);
        try {
            if (isGrossStatus) {
                tvScore.setText(String.valueOf(scoreCardDetail.getScore()));
                // One under par, for example 3 on a par 4, shows the triangle over a clear
                // background.
                if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) == -1) {
                    tvScore.setBackgroundResource(android.R.color.transparent);
                    triagleView.setVisibility(VISIBLE);
                } else if (scoreCardDetail.getScore() == scoreCardDetail.getPar()) {
                    // Equal to par, for example 4 on a par 4, uses the circle background.
                    tvScore.setBackgroundResource(R.drawable.background_circle);
                    ivCircle.setVisibility(GONE);
                } else if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) < -1) {
                    // Two or more under par, for example 3 on a par 5, uses the ic_borgey
                    // drawable.
                    tvScore.setBackgroundResource(R.drawable.ic_borgey);
                } else {
                    tvScore.setBackgroundResource(android.R.color.transparent);
                }
            } else {
                // Score minus par: 6 on a par 4 gives +2, 3 gives -1 and 4 gives 0, with a plus
                // sign added only above zero.
                int score = scoreCardDetail.getScore() - scoreCardDetail.getPar();
                tvScore.setText(score > 0 ? "+" + score : score + "");
                tvScore.setBackgroundResource(android.R.color.transparent);
            }
        }catch (Exception ex){
            // Any failure while binding, such as a null detail, goes to the common handler and
            // leaves the cell only partly reset.
            GolfHCPCommon.handleException(ex);
        }
    }

}
