/*
 * Builds one row of a landscape score-detail table by inflating a fixed layout into this
 * LinearLayout and filling its cells from a string array during construction. Each constructor
 * stores its flags and only then calls viewGettingStarted, so every flag must be set before that
 * call. A header row (isHoleItem false) shows bold text cells on a tinted background. A hole row
 * swaps the fairway and GIR text for icons chosen through enum lookups, and a hole row that is not
 * a total may also get a background marker picked by shapeResource.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ItemScoreDetailsLandscape extends LinearLayout {
    boolean isHoleItem;// la item header or la hole item, true -> hole item; false-> header item
    boolean isTotal;// la item total, true -> ok, false -> not ok
    boolean isNodataGir;
    boolean isNodataFairwayhit;
    int backgroundColor;
    Context context;
    String[] data;
    private FrameLayout lnGross;
    private TriangleView triangleView;
    private View viewShape;
    TextView tvOver, tvPenaltyStrokes, tvSandshots, tvPutts, tvScore, tvPar, tvGIR, tvFairway, tvHole;

    ImageView ivFairway, ivGIR;
    ScoreCard scoreCard;
    /**
     * Drawable or color resource id for the marker behind a hole row; 0 means no marker, and a
     * negative value is replaced by the transparent color.
     */
    int shapeResource;

    public ItemScoreDetailsLandscape(Context context) {
        super(context);
        this.context = context;
        viewGettingStarted();
    }

    public ItemScoreDetailsLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * scoreCard and backgroundColor are accepted but not stored here, and shapeResource stays 0,
     * so rows built through this constructor never get a marker.
     */
    public ItemScoreDetailsLandscape(Context context, AttributeSet attrs, String[] data, ScoreCard scoreCard, int backgroundColor, boolean isHoleItem, boolean isTotal, boolean isNoDataGir, boolean isNoDataFairwayHit) {
        super(context, attrs);
        this.context = context;
        this.data = data;
        this.isHoleItem = isHoleItem;
        this.isTotal = isTotal;
        this.isNodataGir = isNoDataGir; // true - no data; false - co data
        this.isNodataFairwayhit = isNoDataFairwayHit;//true - no data; false- co data

        viewGettingStarted();
    }

    public ItemScoreDetailsLandscape(Context context, AttributeSet attrs, String[] data, ScoreCard scoreCard, int source, int backgroundColor, boolean isHoleItem, boolean isTotal, boolean isNodataGir, boolean isNodatafairwayhit) {
        super(context, attrs);
        this.context = context;
        this.data = data;
        this.shapeResource = source;
        this.isHoleItem = isHoleItem;
        this.isTotal = isTotal;
        this.isNodataGir = isNodataGir;
        this.isNodataFairwayhit = isNodatafairwayhit;
        viewGettingStarted();

    }

    private void viewGettingStarted() {
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.item_score_details_landscape, this, true);

            tvHole = (TextView) findViewById(R.id.tvHole);
            tvPutts = (TextView) findViewById(R.id.tvPutts);
            tvPar = (TextView) findViewById(R.id.tvPar);
            ivFairway = (ImageView) findViewById(R.id.ivFairway);
            tvScore = (TextView) findViewById(R.id.tvScore);
            tvOver = (TextView) findViewById(R.id.tvOver);
            tvPenaltyStrokes = (TextView) findViewById(R.id.tvPenaltyStrokes);
            tvSandshots = (TextView) findViewById(R.id.tvSandshots);
            ivGIR = (ImageView) findViewById(R.id.ivGIR);
            tvFairway = (TextView) findViewById(R.id.tvFairway);
            tvGIR = (TextView) findViewById(R.id.tvGIR);
            lnGross = (FrameLayout) findViewById(R.id.lnGross);
            triangleView = (TriangleView) findViewById(R.id.triagleView);
            viewShape = findViewById(R.id.viewShape);
            // data is read by fixed position: 0 hole, 1 par, 2 score, 3 over, 4 fairway, 5 putts,
            // 6 GIR, 7 sand shots, 8 penalty strokes. A non-empty array with fewer than nine
            // entries throws at the first missing index; the catch below absorbs it and the cells
            // after that point stay unset.
            if (data != null && data.length > 0) {
                tvHole.setText(data[0]);
                tvPar.setText(data[1]);
                tvScore.setText(data[2]);
                tvOver.setText(data[3]);
                tvPutts.setText(data[5]);
                tvSandshots.setText(data[7]);
                tvPenaltyStrokes.setText(data[8]);
                // Header row: fairway and GIR use text cells instead of icons, and their text is
                // set only when the matching no-data flag is false, otherwise the layout's own
                // text remains.
                if (isHoleItem == false) {
                    tvScore.setTextColor(Color.parseColor("#000000"));
                    tvHole.setTypeface(Typeface.DEFAULT_BOLD);
                    tvPar.setTypeface(Typeface.DEFAULT_BOLD);
                    tvScore.setTypeface(Typeface.DEFAULT_BOLD);
                    tvOver.setTypeface(Typeface.DEFAULT_BOLD);
                    tvPutts.setTypeface(Typeface.DEFAULT_BOLD);
                    tvSandshots.setTypeface(Typeface.DEFAULT_BOLD);
                    tvPenaltyStrokes.setTypeface(Typeface.DEFAULT_BOLD);
                    tvFairway.setTypeface(Typeface.DEFAULT_BOLD);
                    tvGIR.setTypeface(Typeface.DEFAULT_BOLD);

                    tvPar.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvOver.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    lnGross.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvPutts.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvFairway.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvSandshots.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvPenaltyStrokes.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));
                    tvGIR.setBackgroundColor(getResources().getColor(R.color.item_score_landscape));


                    tvFairway.setVisibility(View.VISIBLE);
                    ivFairway.setVisibility(View.GONE);

                    tvGIR.setVisibility(View.VISIBLE);
                    ivGIR.setVisibility(View.GONE);

                    if (isNodataFairwayhit == false) {
                        tvFairway.setText(data[4]);
                    }
                    if (isNodataGir == false) {
                        tvGIR.setText(data[6]);
                    }
                } else {
                    // Hole row: the icons replace the fairway and GIR text cells, but they receive
                    // images only in the checks further down.
                    tvFairway.setVisibility(View.GONE);
                    ivFairway.setVisibility(View.VISIBLE);

                    tvGIR.setVisibility(View.GONE);
                    ivGIR.setVisibility(View.VISIBLE);

                }
                // Markers apply only to hole rows that are not totals; with shapeResource 0
                // neither marker view is touched, so both keep their layout visibility.
                if (isTotal == false && isHoleItem == true) {
                    if (shapeResource != 0) {
                        // The gray triangle drawable is drawn by TriangleView rather than used as
                        // a background, so the plain shape view is hidden and its background
                        // cleared.
                        if (shapeResource == R.drawable.triangle_bg_gray_border) {
                            triangleView.setVisibility(VISIBLE);
                            viewShape.setVisibility(GONE);
                            viewShape.setBackgroundResource(R.color.transparent);
                        } else {
                            triangleView.setVisibility(GONE);
                            viewShape.setVisibility(VISIBLE);
                            if (shapeResource < 0) {
                                shapeResource = R.color.transparent;
                            }
                            viewShape.setBackgroundResource(shapeResource);
                        }
                    }
                }
                // isHoleItem is tested first so header rows never parse their par text. The
                // fairway icon needs par above 3, e.g. par 4 or 5; a par 3 hole leaves the icon
                // without an image. A non-numeric par or fairway value throws
                // NumberFormatException, caught below.
                if (isHoleItem && data[1] != null && Integer.parseInt(data[1]) > 3 && GolfHCPCommon.isNullOrEmpty(data[4]) == false && isNodataFairwayhit == false) {
                    ivFairway.setBackgroundResource(GolfHCPEnum.FairwayEnum.getEnumByValue(Integer.parseInt(data[4])).getResourceID());
                }
                if (isHoleItem && GolfHCPCommon.isNullOrEmpty(data[6]) == false) {
                    // GIR text is parsed as a double before conversion to an int, so a value
                    // written as "1.0" is accepted; the icon is set only when GIR data is present.
                    int value = GolfHCPCommon.convertdoubleToInt(Double.parseDouble(data[6]));
                    if (isNodataGir == false) {
                        ivGIR.setBackgroundResource(GolfHCPEnum.GIREnumV2.getResourceByValue(value).getResourceID());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during setup, such as a bad number or a short array, stops filling the
            // row at that point instead of propagating out of the constructor.
            GolfHCPCommon.handleException(e);
        }
    }
}
