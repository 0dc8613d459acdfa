// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Base of the charts: holds the data, the legend, the description, the highlighted values and the
 * marker, draws them, and turns taps into highlights.
 */
public abstract class Chart<T> extends View {
    protected T mData;
    protected String mDescription;
    protected final Legend mLegend = new Legend();
    protected boolean mTouchEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final GestureDetector mGestureDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHighlightPerTapEnabled && mData != null) {
                    Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                    // A second tap on the already highlighted slice highlights it again here,
                    // whereas MPAndroidChart clears the highlight when the same value is tapped
                    // twice.
                    mIndicesToHighlight = h == null ? null : new Highlight[]{h};
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return onChartDoubleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onChartDrag(e2.getX(), e2.getY(), distanceX, distanceY);
            }
        });
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Text drawn in the lower right corner; null draws none. */
    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        // The flag is stored but never read in this stub, so a drag stops as soon as the finger
        // lifts; in MPAndroidChart enabling it lets the chart keep moving after release.
        mDragDecelerationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float bottom = getHeight() - getPaddingBottom();
        List<LegendItem> legendItems = mLegend.isEnabled() ? getLegendItems() : null;
        if (legendItems != null && !legendItems.isEmpty()) {
            bottom -= dp(20);
        }
        if (mDescription != null) {
            bottom -= dp(14);
        }
        mViewPortHandler.setContentRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), bottom);
        drawChart(canvas, mViewPortHandler.getContentRect());
        if (legendItems != null && !legendItems.isEmpty()) {
            drawLegend(canvas, legendItems, bottom + dp(4));
        }
        if (mDescription != null) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(8));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4), mTextPaint);
        }
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = getEntryForHighlight(h);
                float[] pos = e == null ? null : getMarkerPosition(e, h);
                if (pos != null) {
                    mMarker.refreshContent(e, h);
                    mMarker.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, List<LegendItem> items, float top) {
        float size = dp(8);
        float x = getPaddingLeft() + dp(4);
        float centerY = top + dp(8);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (LegendItem item : items) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(item.color);
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2f, centerY, size / 2f, mFillPaint);
            } else {
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mFillPaint);
            }
            x += size + dp(4);
            String label = item.label == null ? "" : item.label;
            canvas.drawText(label, x, centerY + dp(4), mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }

    /** One coloured form and its label in the legend. */
    protected static class LegendItem {
        final int color;
        final String label;

        LegendItem(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    protected abstract void drawChart(Canvas canvas, RectF content);

    protected abstract List<LegendItem> getLegendItems();

    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Where the marker of this value points to, in view pixels; null when it is not on screen. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    protected boolean onChartDoubleTap(float x, float y) {
        return false;
    }

    protected boolean onChartDrag(float x, float y, float distanceX, float distanceY) {
        return false;
    }
}
