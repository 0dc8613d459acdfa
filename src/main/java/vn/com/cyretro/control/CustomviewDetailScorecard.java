/*
 * A compound view that inflates the scorecard-detail item layout into itself and shows a title, a
 * score value, a coloured badge and a "new" icon. All four constructors call init, which reads the
 * CustomViewDetailScorecard styleable attributes to set the texts, colours, alignment and which
 * parts are visible. After that, callers update the view through its setters. setScore,
 * setScoreTitle and setPutts write the score or title text, setOutOfRange and the two journal
 * methods fill the badge, and setHide hides it. Most methods catch any exception and pass it to
 * GolfHCPCommon.handleException instead of throwing.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hiển thị điểm số trên scorecard
 */
public class CustomviewDetailScorecard extends LinearLayout {

    /**
     * Child views are looked up in init right after inflation; they stay null if init fails before
     * reaching them.
     */
    private TextView tvTitle, tvScore;
    private ImageView ivNew;
    private LinearLayout lnContainer;
    private TextView tvOutOfRange;
    private int background;
    private LinearLayout lnValue;

    public CustomviewDetailScorecard(Context context) {
        super(context);
        init(null);
    }

    public CustomviewDetailScorecard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomviewDetailScorecard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomviewDetailScorecard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Inflates the layout attached to this view, then reads styleable attributes by their position
     * in the styleable array, so the numeric indices must follow the order of the
     * declare-styleable definition. When an attribute is absent, the defaults leave the view
     * centred, with the title and value shown and the badge and new icon hidden.
     */
    private void init(AttributeSet attrs) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.item_detail_matches, this, true);
            tvTitle = findViewById(R.id.tvTitle);
            lnValue=findViewById(R.id.lnValue);
            tvScore = findViewById(R.id.tvScore);
            ivNew = findViewById(R.id.ivNew);
            lnContainer = findViewById(R.id.lnContainer);
            tvOutOfRange = findViewById(R.id.tvOutOfRange);
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomViewDetailScorecard, 0, 0);
            String scoreTitle = typedArray.getString(8);
            String scoreValue = typedArray.getString(9);
            // -1 marks an absent resource id; the checks below skip the background or colour in
            // that case.
            int background = typedArray.getResourceId(0, -1);
            int tvBackground = typedArray.getResourceId(7, -1);
            boolean isTvOutOfRange = typedArray.getBoolean(4, false);
            boolean isHideTitle = typedArray.getBoolean(1, false);
            boolean hideValue = typedArray.getBoolean(2, false);
            boolean isVisibleNew = typedArray.getBoolean(6, false);
            boolean isCentralize = typedArray.getBoolean(3, true);
            int chipGroupSize = typedArray.getResourceId(5, -1);
            lnContainer.setGravity(isCentralize ? Gravity.CENTER : Gravity.LEFT);
            // Left alignment also gives the title and the value row a 25-pixel left margin,
            // because setMargins takes raw pixels, not dp. Both views share one wrap_content
            // LayoutParams object.
            if(isCentralize){
                lnContainer.setGravity(Gravity.CENTER);
            }else{
                lnContainer.setGravity(Gravity.LEFT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(25,0,0,0);
                tvTitle.setLayoutParams(params);
                lnValue.setLayoutParams(params);

            }

            if (scoreValue != null) {
                tvScore.setText(scoreValue);
            }

            if (scoreTitle != null) {
                tvTitle.setText(scoreTitle);
            }
            if (background != -1) {
                tvOutOfRange.setBackgroundResource(background);
            }
            if (tvBackground != -1) {
                // tvBackground holds a colour resource id for the badge text, not a background.
                tvOutOfRange.setTextColor(ActivityCompat.getColor(getContext(),tvBackground));
            }
            tvTitle.setVisibility(isHideTitle ? GONE : VISIBLE);
            lnValue.setVisibility(hideValue ? GONE : VISIBLE);
            tvOutOfRange.setVisibility(isTvOutOfRange ? VISIBLE : GONE);
            ivNew.setVisibility(isVisibleNew ? VISIBLE : GONE);

            // Recycling returns the TypedArray to its pool, so it must come after the last read.
            typedArray.recycle();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void setScore(String value){
        try{
            tvScore.setText(value);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
    public void setScoreTitle(String value){
        try{
            tvTitle.setText(value);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Hiển thị điểm số trên scorecard
     * @param typeScore : Kiểu điểm số
     * @param point : Index nếu có
     */
    public void setOutOfRange(Context context,String typeScore,int point,int iconBackground){
        try {
            // A positive iconBackground is taken as a drawable resource id and turns the badge on;
            // zero or negative hides the badge and shows "--" as the score. Only the positive
            // branch reads typeScore, so a null typeScore throws only there and ends in
            // handleException.
            if(iconBackground > 0) {
                tvOutOfRange.setVisibility(VISIBLE);
                tvOutOfRange.setBackgroundResource(iconBackground);
                // The match against the R.string.hio text ignores case: that type gets black text
                // and any other type gets white.
                if (typeScore.equalsIgnoreCase(context.getString(R.string.hio))) {
                    tvOutOfRange.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    tvOutOfRange.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                tvOutOfRange.setText(typeScore);
                // point is turned into a String before formatting, so the holeIndex format
                // receives a string argument; for example, point 5 passes "5".
                tvScore.setText(String.format(context.getString(R.string.holeIndex), point +""));
            }
            else {
                tvOutOfRange.setVisibility(GONE);
                tvScore.setText("--");
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hiển thị điểm HDC sau khi đăng ký thẻ
     *
     * @param scoreCard : đối tượng điểm số người dùng lấy được
     */
    public void setJournalScoreCard(ScoreCard scoreCard) {
        try{
            double tempHDC = 0;
            if(scoreCard != null && scoreCard.getHandicapIndexAfter() != null && scoreCard.getHandicapIndexBefore() != null){
                // Change = after minus before, e.g. after 14.0 and before 12.5 gives 1.5, shown as
                // "+1.5". Both values are null-checked; a missing one leaves the change at zero.
                tempHDC = scoreCard.getHandicapIndexAfter() - scoreCard.getHandicapIndexBefore();
            }
            String valueString;
            // Positive changes get an explicit "+". Zero, a null card or a null after or before
            // value all show "+0".
            if (tempHDC > 0) {
                valueString = "+" + GolfHCPCommon.convertDoubleToFloatString(tempHDC);
            } else if (tempHDC < 0) {
                valueString = GolfHCPCommon.convertDoubleToFloatString(tempHDC);
            } else {
                valueString = "+0";
            }
            // Only the badge text changes; visibility is left as it is, so the badge stays hidden
            // unless init or setOutOfRange showed it.
            tvOutOfRange.setText(valueString);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hiển thị điểm HDC Course sau khi đăng ký thẻ
     *
     * @param scoreCard : đối tượng điểm số người dùng lấy được
     */
    public void setJournalScoreCardCourse(ScoreCard scoreCard) {
        try{
            double tempCourse = 0;
            if(scoreCard != null && scoreCard.getCourseHCPAfter() != null && scoreCard.getCourseHCPBefore() != null){
                // This is the same rule as setJournalScoreCard, applied to the course handicap.
                // For example, after 18 and before 20 give -2, which gets no prefix here, so the
                // shown sign comes from convertDoubleToFloatString; zero or any missing value
                // gives "+0".
                tempCourse = scoreCard.getCourseHCPAfter() - scoreCard.getCourseHCPBefore();
            }
            String valueString;
            if (tempCourse > 0) {
                valueString = "+" + GolfHCPCommon.convertDoubleToFloatString(tempCourse);
            } else if (tempCourse < 0) {
                valueString = GolfHCPCommon.convertDoubleToFloatString(tempCourse);
            } else {
                valueString = "+0";
            }
            tvOutOfRange.setText(valueString);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hiển thị Putts lên scorecard
     */
    public void setPutts(ScoreCard scoreCard){
        // scoreCard must not be null, since there is no try here. A putt count of zero or less
        // shows "--"; for example, 0 gives "--" and 2 gives the converted 2.
        tvScore.setText(scoreCard.getPutt() > 0 ? "" + GolfHCPCommon.convertDoubleToStringNotCurrency(scoreCard.getPutt()) : "--");
    }

    public void setHide(){
        // Hides only the badge; a later setOutOfRange with a positive icon shows it again.
        tvOutOfRange.setVisibility(GONE);
    }
}
