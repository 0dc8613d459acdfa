/*
 * Lets the user pick a whole-number range with two draggable thumbs on a horizontal track. Each
 * selected end is stored as a fraction from 0 to 1 of the absolute range, and min never exceeds
 * max. Helpers map fractions to values by rounding, and to x positions inset by one thumb radius.
 * Touch handling picks a thumb on down, then moves it on each move and on release, redrawing and
 * notifying the listener every time. The selected values are always Integer objects cast to T,
 * whatever T is declared as.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import vn.com.cyretro.golfhcp.R;

/**
 * Thanh kéo chọn một khoảng giá trị nguyên (ví dụ độ tuổi từ - đến) với hai nút kéo.
 * Khoảng tuyệt đối mặc định: 13 - 65 tuổi.
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int DEFAULT_MIN = 13;
    private static final int DEFAULT_MAX = 65;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int absoluteMinValue = DEFAULT_MIN;
    private int absoluteMaxValue = DEFAULT_MAX;
    /**
     * Starting at 0 and 1 means the whole absolute range is selected at first.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private float thumbRadius;
    private float lineHeight;
    private int activeColor;
    /**
     * Null when no drag is active. It also decides which thumb is drawn with the thicker ring.
     */
    private Thumb pressedThumb = null;
    private OnRangeSeekBarChangeListener<T> listener;

    private enum Thumb {MIN, MAX}

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
        activeColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        // Example: normalized 0.5 gives round(13 + 0.5 * 52) = 39.
        return (T) Integer.valueOf(normalizedToValue(normalizedMinValue));
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        return (T) Integer.valueOf(normalizedToValue(normalizedMaxValue));
    }

    public void setSelectedMinValue(T value) {
        // The value is normalized, capped at the current max, then clamped to 0..1. Example: with
        // max at 0.1 (about 18), setting 20 (≈0.135) leaves min at 0.1, and setting 5 clamps min
        // to 0.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value.intValue()), normalizedMaxValue)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Mirrors the min setter: the value is raised to at least the current min, then clamped to
        // 0..1.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value.intValue()), normalizedMinValue)));
        invalidate();
    }

    private int normalizedToValue(double normalized) {
        return (int) Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double valueToNormalized(int value) {
        // Guards the division below when the absolute range is empty.
        if (absoluteMaxValue == absoluteMinValue) {
            return 0d;
        }
        return (value - absoluteMinValue) / (double) (absoluteMaxValue - absoluteMinValue);
    }

    private float normalizedToScreen(double normalized) {
        // The track runs from thumbRadius to width - thumbRadius, so thumbs at either end stay
        // fully visible. With width 300 and radius 24, 0.5 maps to x = 150.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float screenX) {
        int width = getWidth();
        // If the view is too narrow to hold the track, every touch maps to 0.
        if (width <= 2 * thumbRadius) {
            return 0d;
        }
        // Example with width 300 and radius 24: x = 24 gives 0, x = 150 gives 0.5, and x = 10 is
        // clamped to 0.
        double result = (screenX - thumbRadius) / (width - 2 * thumbRadius);
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the thumb diameter plus vertical padding, capped by the parent's limit
        // unless unconstrained. The width takes the offered size in every mode.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The grey full track is drawn first, then the active colour between the thumbs, and the
        // thumbs last so they cover the segment ends.
        rect.set(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(rect, paint);

        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        rect.left = minX;
        rect.right = maxX;
        paint.setColor(activeColor);
        canvas.drawRect(rect, paint);

        drawThumb(canvas, minX, cy, pressedThumb == Thumb.MIN);
        drawThumb(canvas, maxX, cy, pressedThumb == Thumb.MAX);
    }

    private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pressed ? 3 : 2);
        paint.setColor(activeColor);
        canvas.drawCircle(x, cy, thumbRadius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    // A down press away from both thumbs goes to the default View handling and
                    // starts no drag.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the gesture while a thumb is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    // The final position is applied before pressedThumb is cleared, because
                    // trackTouchEvent only moves the pressed thumb. As a result, the listener is
                    // called twice on release.
                    trackTouchEvent(event);
                    pressedThumb = null;
                    setPressed(false);
                    invalidate();
                    notifyListener();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Thumb evalPressedThumb(float touchX) {
        // A thumb counts as hit within 1.5 radii of its centre; with a radius of 24 px, that is 36
        // px to either side.
        boolean minTouched = Math.abs(touchX - normalizedToScreen(normalizedMinValue)) <= thumbRadius * 1.5f;
        boolean maxTouched = Math.abs(touchX - normalizedToScreen(normalizedMaxValue)) <= thumbRadius * 1.5f;
        // When both thumbs are hit, a touch on the right half picks MIN and a touch on the left
        // half picks MAX. For example, with both thumbs at the right end, MIN is chosen and can
        // still be dragged left.
        if (minTouched && maxTouched) {
            // Hai nút chồng nhau: chọn theo phía chạm
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minTouched) {
            return Thumb.MIN;
        } else if (maxTouched) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(MotionEvent event) {
        double value = screenToNormalized(event.getX());
        if (pressedThumb == Thumb.MIN) {
            // Clamping against the other thumb lets the thumbs meet but never cross.
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
        // The listener is notified on every tracked move, not only when the thumb is released.
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
