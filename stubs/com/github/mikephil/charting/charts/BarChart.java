// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bar chart: draws the bars (single or stacked) of its data sets between a left and a right axis,
 * with the x axis labels, grid lines and the value texts; it can be zoomed horizontally and then
 * dragged sideways.
 */
public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ranges of the last draw
    private float xMin, xMax, yMin, yMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Multiplies the current scale by the given factors around the point (x, y) in pixels. The scale
     * never goes below 1, so a factor of 0 returns to the whole chart.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float content = mViewPortHandler.getContentRect().width();
        float oldScale = mScaleX;
        mScaleX = Math.max(1f, mScaleX * scaleX);
        // The vertical factor is stored in mScaleY, but px and py never read it, and dragging only
        // moves mTransX. In this stub, bars therefore zoom and pan only sideways. MPAndroidChart
        // zooms and pans the y axis as well.
        mScaleY = Math.max(1f, mScaleY * scaleY);
        float left = mViewPortHandler.getContentRect().left;
        // keep the chart position under x where it was
        float chartPos = (x - left + mTransX) / oldScale;
        mTransX = chartPos * mScaleX - (x - left);
        clampTranslation(content);
        invalidate();
    }

    /** Zooms in by 1.4 around the centre of the chart. */
    public void zoomIn() {
        RectF c = mViewPortHandler.getContentRect();
        zoom(1.4f, 1.4f, c.centerX(), c.centerY());
    }

    private void clampTranslation(float contentWidth) {
        float maxTrans = contentWidth * (mScaleX - 1f);
        mTransX = Math.max(0f, Math.min(mTransX, maxTrans));
    }

    @Override
    protected boolean onChartDoubleTap(float x, float y) {
        if (mDoubleTapToZoomEnabled && mScaleEnabled) {
            zoom(1.4f, 1.4f, x, y);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onChartDrag(float x, float y, float distanceX, float distanceY) {
        if (mScaleX <= 1f) {
            return false;
        }
        mTransX += distanceX;
        clampTranslation(mViewPortHandler.getContentRect().width());
        invalidate();
        return true;
    }

    private void computeRanges() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = 0f, maxY = 0f;
        float half = mData.getBarWidth() / 2f;
        boolean any = false;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                any = true;
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                float[] vals = e.getYVals();
                if (vals != null) {
                    float pos = 0f, neg = 0f;
                    for (float v : vals) {
                        if (v >= 0) pos += v; else neg += v;
                    }
                    maxY = Math.max(maxY, pos);
                    minY = Math.min(minY, neg);
                } else {
                    maxY = Math.max(maxY, e.getY());
                    minY = Math.min(minY, e.getY());
                }
            }
        }
        if (!any) {
            minX = 0f;
            maxX = 1f;
        }
        xMin = (mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : minX) - mXAxis.getSpaceMin();
        xMax = (mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : maxX) + mXAxis.getSpaceMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // Only spaceTop pads the range here, and spaceBottom is ignored. The right axis also
        // labels the left axis's range. MPAndroidChart lowers the minimum by spaceBottom percent
        // and gives the right axis its own range, taken from the data sets that depend on it.
        yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : minY;
        if (mAxisLeft.isAxisMaxCustom()) {
            yMax = mAxisLeft.getAxisMaximum();
        } else {
            float range = maxY - yMin;
            yMax = maxY + range * mAxisLeft.getSpaceTop() / 100f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private float px(float x, RectF c) {
        return c.left + (x - xMin) / (xMax - xMin) * c.width() * mScaleX - mTransX;
    }

    private float py(float y, RectF c) {
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    private String yLabel(YAxis axis, float value) {
        return axis.getFormattedLabel(value);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        computeRanges();
        // room for the axis labels
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float leftRoom = mAxisLeft.isDrawLabelsEnabled() ? mTextPaint.measureText(yLabel(mAxisLeft, yMax)) + dp(6) : 0f;
        mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float rightRoom = mAxisRight.isDrawLabelsEnabled() ? mTextPaint.measureText(yLabel(mAxisRight, yMax)) + dp(6) : 0f;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xRoom = mXAxis.isDrawLabelsEnabled() ? mTextPaint.getTextSize() + dp(6) : 0f;
        if (mXAxis.isDrawLabelsEnabled() && mXAxis.getLabelRotationAngle() % 180f != 0f) {
            float longest = 0f;
            for (float v : xLabelPositions()) {
                longest = Math.max(longest, mTextPaint.measureText(mXAxis.getFormattedLabel(v)));
            }
            xRoom = Math.abs((float) Math.sin(Math.toRadians(mXAxis.getLabelRotationAngle()))) * longest + mTextPaint.getTextSize() + dp(6);
        }
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF c = new RectF(area.left + leftRoom, area.top + dp(4) + (xBottom ? 0 : xRoom),
                area.right - rightRoom, area.bottom - (xBottom ? xRoom : 0));
        mViewPortHandler.setContentRect(c.left, c.top, c.right, c.bottom);
        clampTranslation(c.width());

        drawYAxis(canvas, c);
        drawXAxis(canvas, c, xBottom);
        drawBars(canvas, c);
    }

    private void drawYAxis(Canvas canvas, RectF c) {
        int count = mAxisLeft.getLabelCount();
        // Ticks split the range into exactly labelCount equal steps, with no rounding. For
        // example, 0 to 55 with a count of 5 gives lines at 0, 11, 22 and so on up to 55.
        // MPAndroidChart instead rounds the interval to a readable number unless the label count
        // is forced.
        float step = (yMax - yMin) / count;
        mLinePaint.setStrokeWidth(dp(0.5f));
        for (int i = 0; i <= count; i++) {
            float v = yMin + step * i;
            float y = py(v, c);
            if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mAxisLeft.isDrawGridLinesEnabled() ? mAxisLeft.getGridColor() : mAxisRight.getGridColor());
                canvas.drawLine(c.left, y, c.right, y, mLinePaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
                mTextPaint.setColor(mAxisLeft.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel(mAxisLeft, v), c.left - dp(3), y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            if (mAxisRight.isDrawLabelsEnabled()) {
                mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
                mTextPaint.setColor(mAxisRight.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabel(mAxisRight, v), c.right + dp(3), y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1f));
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, mLinePaint);
        }
        if (mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, mLinePaint);
        }
    }

    /** X positions that get a label: whole numbers across the range, thinned to the label count. */
    private List<Float> xLabelPositions() {
        List<Float> positions = new ArrayList<>();
        float first = (float) Math.ceil(xMin);
        float range = xMax - first;
        int step = Math.max(1, (int) Math.ceil(range / Math.max(1, mXAxis.getLabelCount()) / mScaleX));
        for (float v = first; v <= xMax; v += step) {
            positions.add(v);
        }
        return positions;
    }

    private void drawXAxis(Canvas canvas, RectF c, boolean bottom) {
        float lineY = bottom ? c.bottom : c.top;
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setColor(mXAxis.getGridColor());
        List<Float> positions = xLabelPositions();
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (float v : positions) {
                float x = px(v, c);
                if (x >= c.left && x <= c.right) {
                    canvas.drawLine(x, c.top, x, c.bottom, mLinePaint);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setStrokeWidth(dp(1f));
            canvas.drawLine(c.left, lineY, c.right, lineY, mLinePaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        float angle = mXAxis.getLabelRotationAngle();
        mTextPaint.setTextAlign(angle % 180f != 0f ? (bottom ? Paint.Align.LEFT : Paint.Align.RIGHT) : Paint.Align.CENTER);
        float textY = bottom ? lineY + mTextPaint.getTextSize() + dp(2) : lineY - dp(3);
        for (float v : positions) {
            float x = px(v, c);
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(v);
            if (label == null || label.isEmpty()) {
                continue;
            }
            if (angle % 360f != 0f) {
                canvas.save();
                canvas.rotate(angle, x, textY);
                canvas.drawText(label, x, textY, mTextPaint);
                canvas.restore();
            } else {
                canvas.drawText(label, x, textY, mTextPaint);
            }
        }
    }

    private boolean isHighlighted(float x, int dataSetIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h.getX() == x && h.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }

    private void drawBars(Canvas canvas, RectF c) {
        canvas.save();
        canvas.clipRect(c.left, c.top - dp(20), c.right, c.bottom);
        float half = mData.getBarWidth() / 2f;
        List<IBarDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half, c);
                float right = px(e.getX() + half, c);
                float[] vals = e.getYVals();
                mFillPaint.setStyle(Paint.Style.FILL);
                if (vals == null) {
                    // one colour: every bar takes it, without asking the set per bar
                    mFillPaint.setColor(set.getColors().size() == 1 ? set.getColors().get(0) : set.getColor(i));
                    float top = py(Math.max(0f, e.getY()), c);
                    float bottom = py(Math.min(0f, e.getY()), c);
                    canvas.drawRect(left, top, right, bottom, mFillPaint);
                    if (set.isDrawValuesEnabled()) {
                        String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, d, mViewPortHandler) : defaultValueText(e.getY());
                        if (text != null && !text.isEmpty()) {
                            canvas.drawText(text, (left + right) / 2f, top - dp(3), mTextPaint);
                        }
                    }
                } else {
                    float pos = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        float v = vals[k];
                        mFillPaint.setColor(set.getColor(k));
                        float top = py(pos + v, c);
                        float bottom = py(pos, c);
                        canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mFillPaint);
                        pos += v;
                        if (set.isDrawValuesEnabled()) {
                            String text = formatter != null ? formatter.getFormattedValue(v, e, d, mViewPortHandler) : (v != 0f ? defaultValueText(v) : "");
                            if (text != null && !text.isEmpty()) {
                                canvas.drawText(text, (left + right) / 2f, Math.min(top, bottom) - dp(3), mTextPaint);
                            }
                        }
                    }
                }
                if (isHighlighted(e.getX(), d)) {
                    // The highlight here is always a fixed translucent black over the whole bar.
                    // MPAndroidChart paints it with the data set's own highlight colour and alpha.
                    mFillPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, py(Math.max(0f, e.getY()), c), right, py(Math.min(0f, e.getY()), c), mFillPaint);
                }
            }
        }
        canvas.restore();
    }

    private static String defaultValueText(float value) {
        // Values always get one decimal in US format, so 12 shows as "12.0". MPAndroidChart's
        // default value formatter chooses its number of decimals from the size of the chart's
        // values.
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            // This stub gives each data set a single legend item in its first colour.
            // MPAndroidChart gives a stacked set one item per stack, using the set's stack labels
            // and colours.
            items.add(new LegendItem(set.getColor(0), set.getLabel()));
        }
        return items;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float half = mData.getBarWidth() / 2f;
        List<IBarDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (x >= px(e.getX() - half, c) && x <= px(e.getX() + half, c)) {
                    return new Highlight(e.getX(), d, -1);
                }
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        List<IBarDataSet> sets = mData.getDataSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        IBarDataSet set = sets.get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        RectF c = mViewPortHandler.getContentRect();
        float x = px(e.getX(), c);
        if (x < c.left || x > c.right) {
            return null;
        }
        return new float[]{x, py(e.getY(), c)};
    }
}
