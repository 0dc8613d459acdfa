/*
 * Builds one scorecard row by inflating item_scorecard_details and filling its hole, distance,
 * par, adjusted score, score and over cells from a string array. Only the six-argument constructor
 * supplies that array and the styling flags; the other constructors leave the row without text.
 * Rows that are not hole rows get a bold score and the landscape background on every cell, while
 * hole rows that are not totals colour the score cell from backgroundColor.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.control.TriangleView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemScoreDetailsPortraits extends LinearLayout {

    private Context context;
    private String[] data;
    private TextView tvHole, tvDistance, tvPar, tvOver, tvScore, tvAdjust;
    private int backgroundColor;
    private boolean isHoleItem;
    private boolean isTotal;
    private RelativeLayout RnScore;
    private TriangleView triagleView;

    public ItemScoreDetailsPortraits(Context context) {
        super(context);
        this.context = context;
        viewGettingStarted();
    }

    public ItemScoreDetailsPortraits(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * The fields must be assigned before viewGettingStarted, which reads them.
     */
    public ItemScoreDetailsPortraits(Context context, AttributeSet attrs, String[] data, int backgroundColor,
                                     boolean isHoleItem, boolean isTotal) {
        super(context, attrs);
        this.context = context;
        this.data = data;
        this.backgroundColor = backgroundColor;
        this.isHoleItem = isHoleItem;
        this.isTotal = isTotal;
        viewGettingStarted();
    }

    private void viewGettingStarted() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.item_scorecard_details, this, true);

            tvHole = (TextView) findViewById(R.id.tvSDHole);
            tvDistance = (TextView) findViewById(R.id.tvSDDistance);
            tvPar = (TextView) findViewById(R.id.tvSDPar);
            tvAdjust = (TextView) findViewById(R.id.tvAdjustScore);
            tvScore = (TextView) findViewById(R.id.tvSDScore);
            tvOver = (TextView) findViewById(R.id.tvSDOver);
            RnScore = (RelativeLayout) findViewById(R.id.RnScore);
            triagleView = (TriangleView) findViewById(R.id.triagleView);

            // Needs at least six entries in order hole, distance, par, adjusted, score, over; a
            // shorter non-empty array throws and goes to handleException, so the styling below is
            // skipped.
            if (data != null && data.length > 0) {
                tvHole.setText(data[0]);
                tvDistance.setText(data[1]);
                tvPar.setText(data[2]);
                tvAdjust.setText(data[3]);
                tvScore.setText(data[4]);
                tvOver.setText(data[5]);
                tvScore.setTextColor(Color.parseColor("#000000"));
                if (!isHoleItem) {
                    tvScore.setTypeface(Typeface.DEFAULT_BOLD);
                    tvHole.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvPar.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvOver.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    RnScore.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvDistance.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvAdjust.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                }

                // A backgroundColor of 0 leaves the score cell unstyled; the gray border triangle
                // drawable shows the triangle over a gray cell, and any other value is used as a
                // resource ID, with a negative value replaced by gray_v2.
                if (!isTotal && isHoleItem && backgroundColor != 0) {
                    if (backgroundColor == R.drawable.triangle_bg_gray_border) {
                        triagleView.setVisibility(View.VISIBLE);
                        tvScore.setBackgroundResource(R.color.gray_v2);
                    } else {
                        triagleView.setVisibility(View.GONE);
                        if (backgroundColor < 0) backgroundColor = R.color.gray_v2;
                        tvScore.setBackgroundResource(backgroundColor);
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
