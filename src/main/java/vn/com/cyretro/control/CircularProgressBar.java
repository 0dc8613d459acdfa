/*
 * A circular progress view that draws a light gray full ring, then an arc in the primary color
 * with round caps. The arc starts at the top and runs clockwise, in proportion to progress /
 * progressMax. Both setters keep progress within 0 to progressMax and redraw.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import vn.com.cyretro.golfhcp.R;

/**
 * Thanh tiến trình hình tròn: vẽ vòng nền và cung tương ứng progress / progressMax.
 */
public class CircularProgressBar extends View {

    private float progress = 0;
    private float progressMax = 100;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private float strokeWidth;

    public CircularProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The stroke is 4dp converted to pixels, so a density of 2 gives 8px.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.LTGRAY);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps into range, so with a max of 100, setProgress(150) stores 100 and setProgress(-5)
        // stores 0.
        this.progress = Math.max(0, Math.min(progress, progressMax));
        invalidate();
    }

    public float getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(float progressMax) {
        // A zero or negative max becomes 100, which also keeps the division in onDraw away from
        // zero. Progress above the new max is lowered to it.
        this.progressMax = progressMax <= 0 ? 100 : progressMax;
        if (progress > this.progressMax) {
            progress = this.progressMax;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The oval is inset by half the stroke so the stroke stays inside the square. For example,
        // size 100 with an 8px stroke spans left+4 to left+96.
        rectF.set(left + strokeWidth / 2, top + strokeWidth / 2, left + size - strokeWidth / 2, top + size - strokeWidth / 2);
        canvas.drawOval(rectF, backgroundPaint);
        // The arc starts at -90 degrees, which is the top. For example, progress 25 of 100 sweeps
        // 90 degrees, a quarter turn clockwise.
        float angle = 360f * progress / progressMax;
        canvas.drawArc(rectF, -90, angle, false, foregroundPaint);
    }
}
