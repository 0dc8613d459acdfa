// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pie chart: draws one slice per entry over an arc of maxAngle degrees starting at the rotation
 * angle, with an optional hole in the middle, the value of each slice and its label.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private float mHoleRadius = 0.5f;
    private int mTransparentCircleAlpha = 100;
    private float mMaxAngle = 360f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private final RectF mCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are shown as the percent of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Radius of the hole as a fraction of the pie radius (0 draws no hole). */
    public void setHoleRadius(float fraction) {
        // This stub reads the argument as a fraction, so 0.5 gives a hole of half the radius;
        // MPAndroidChart takes a percent of the radius (default 50), and passing such a value here
        // would draw a hole larger than the pie.
        mHoleRadius = fraction;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Degrees the whole pie spans: 360 draws a full circle, 180 a half one. */
    public void setMaxAngle(float angle) {
        mMaxAngle = Math.max(90f, Math.min(360f, angle));
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** When enabled, dragging turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    private float total() {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF c) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float radius = Math.min(c.width(), mMaxAngle <= 180f ? c.height() * 2f : c.height()) / 2f - dp(4);
        float cx = c.centerX();
        float cy = mMaxAngle <= 180f ? c.top + dp(4) + radius : c.centerY();
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = total();
        if (total <= 0f) {
            return;
        }
        float gapDegrees = set.getSliceSpace() > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = mRotationAngle;
        mFillPaint.setStyle(Paint.Style.FILL);
        IValueFormatter formatter = set.getValueFormatter();
        float labelRadius = mHoleRadius > 0f ? radius * (1f + mHoleRadius) / 2f : radius * 0.65f;
        List<float[]> textPositions = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * mMaxAngle;
            RectF oval = mCircle;
            if (isHighlighted(i)) {
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float shift = dp(6);
                oval = new RectF(mCircle);
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mFillPaint.setColor(set.getColor(i));
            if (sweep > 0f) {
                canvas.drawArc(oval, angle + gapDegrees / 2f, Math.max(0f, sweep - gapDegrees), true, mFillPaint);
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            textPositions.add(new float[]{cx + (float) Math.cos(mid) * labelRadius, cy + (float) Math.sin(mid) * labelRadius});
            angle += sweep;
        }
        if (mHoleRadius > 0f) {
            int bg = Color.WHITE;
            mFillPaint.setColor(bg);
            mFillPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * Math.min(1f, mHoleRadius + 0.05f), mFillPaint);
            mFillPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * mHoleRadius, mFillPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float[] p = textPositions.get(i);
            if (set.isDrawValuesEnabled()) {
                float shown = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String text = formatter != null ? formatter.getFormattedValue(shown, e, 0, mViewPortHandler)
                        : String.format(Locale.US, mUsePercentValues ? "%.1f %%" : "%.1f", shown);
                if (text != null && !text.isEmpty()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, p[0], p[1] + mTextPaint.getTextSize() / 3f, mTextPaint);
                }
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), p[0], p[1] + mTextPaint.getTextSize() * 1.4f, mTextPaint);
            }
        }
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /** The slice under a point, found from its angle around the centre. */
    private int indexForAngle(float x, float y) {
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > mCircle.width() / 2f || dist < mCircle.width() / 2f * mHoleRadius) {
            return -1;
        }
        float a = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((a - mRotationAngle) % 360f + 360f) % 360f;
        PieDataSet set = mData.getDataSet();
        float total = total();
        float acc = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += Math.abs(set.getEntryForIndex(i).getValue()) / total * mMaxAngle;
            if (rel < acc) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean onChartDrag(float x, float y, float distanceX, float distanceY) {
        if (!mRotationEnabled) {
            return false;
        }
        float cx = mCircle.centerX(), cy = mCircle.centerY();
        double before = Math.atan2(y + distanceY - cy, x + distanceX - cx);
        double after = Math.atan2(y - cy, x - cx);
        mRotationAngle += (float) Math.toDegrees(after - before);
        invalidate();
        return true;
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                items.add(new LegendItem(set.getColor(i), set.getEntryForIndex(i).getLabel()));
            }
        }
        return items;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int index = indexForAngle(x, y);
        return index < 0 ? null : new Highlight(index, 0, -1);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData.getDataSet();
        int index = (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        float angle = mRotationAngle;
        int index = (int) h.getX();
        for (int i = 0; i < index; i++) {
            angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * mMaxAngle;
        }
        angle += Math.abs(set.getEntryForIndex(index).getValue()) / total * mMaxAngle / 2f;
        float r = mCircle.width() / 2f * 0.8f;
        double rad = Math.toRadians(angle);
        return new float[]{mCircle.centerX() + (float) Math.cos(rad) * r, mCircle.centerY() + (float) Math.sin(rad) * r};
    }
}
