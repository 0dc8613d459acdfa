// Stand-in for MultiSlider by apptik (the served 1.2 lacks the API this app calls): only the members this app calls.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider with one or more thumbs on a scale from min to max. Thumbs cannot pass each other;
 * dragging moves the nearest thumb in steps. Every change of a thumb's value is reported to the
 * listener. In XML: app:thumbNumber (default 2), app:scaleMin (default 0), app:scaleMax (default 100).
 */
public class MultiSlider extends View {
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** A listener for those who only need some of the changes; it does nothing by itself. */
    public static class SimpleChangeListener implements OnThumbValueChangeListener {
        @Override
        public void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value) {
        }
    }

    /** One thumb: its value and the highest value it may take. */
    public class Thumb {
        private int value;
        private int max;

        Thumb(int value, int max) {
            this.value = value;
            this.max = max;
        }

        public int getValue() {
            return value;
        }

        public Thumb setValue(int newValue) {
            int index = thumbs.indexOf(this);
            int low = scaleMin;
            int high = Math.min(max, scaleMax);
            if (index > 0) {
                low = Math.max(low, thumbs.get(index - 1).value);
            }
            if (index >= 0 && index < thumbs.size() - 1) {
                high = Math.min(high, thumbs.get(index + 1).value);
            }
            int clamped = Math.max(low, Math.min(high, newValue));
            if (clamped != value) {
                value = clamped;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(MultiSlider.this, this, index, value);
                }
            }
            return this;
        }

        public Thumb setMax(int max) {
            this.max = max;
            if (value > max) {
                setValue(max);
            }
            return this;
        }
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scaleMin;
    private int scaleMax;
    private int step = 1;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = readInt(context, attrs, "thumbNumber", 2);
        scaleMin = readInt(context, attrs, "scaleMin", 0);
        scaleMax = Math.max(scaleMin, readInt(context, attrs, "scaleMax", 100));
        for (int i = 0; i < Math.max(1, count); i++) {
            // thumbs start spread from min (first) to max (last)
            int value = count == 1 ? scaleMin : i == count - 1 ? scaleMax : scaleMin + (scaleMax - scaleMin) * i / (count - 1);
            thumbs.add(new Thumb(value, scaleMax));
        }
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
    }

    private static int readInt(Context context, AttributeSet attrs, String name, int def) {
        if (attrs == null) {
            return def;
        }
        int value = attrs.getAttributeIntValue(RES_AUTO, name, Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/" + context.getPackageName(), name, def);
        }
        return value;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public int getMin() {
        return scaleMin;
    }

    public int getMax() {
        return scaleMax;
    }

    /** Dragged thumbs move in multiples of this step from the minimum. */
    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int value) {
        float left = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - left;
        return scaleMax == scaleMin ? left : left + width * (value - scaleMin) / (float) (scaleMax - scaleMin);
    }

    private int valueAt(float x) {
        float left = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - left;
        float fraction = width <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - left) / width));
        int raw = scaleMin + Math.round(fraction * (scaleMax - scaleMin));
        return scaleMin + Math.round((raw - scaleMin) / (float) step) * step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * This draws a plain grey track, a blue range line and blue circles in fixed colours, unlike
     * the library, which draws track, range and thumb drawables that can be styled through its
     * attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(xOf(scaleMin), y, xOf(scaleMax), y, trackPaint);
        float from = thumbs.size() > 1 ? xOf(thumbs.get(0).value) : xOf(scaleMin);
        canvas.drawLine(from, y, xOf(thumbs.get(thumbs.size() - 1).value), y, rangePaint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, radius(), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                float best = Float.MAX_VALUE;
                for (Thumb thumb : thumbs) {
                    float d = Math.abs(xOf(thumb.value) - event.getX());
                    // of two thumbs on the same spot, take the one that can move toward the touch
                    if (d < best || (d == best && event.getX() > xOf(thumb.value))) {
                        best = d;
                        dragged = thumb;
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (dragged != null) {
                    dragged.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
