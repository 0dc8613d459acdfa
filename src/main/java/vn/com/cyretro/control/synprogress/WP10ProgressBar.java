/*
 * Animates five dots across the view's width. One infinite linear animator drives a shared
 * fraction, each dot follows it with its own delay, and each redraw places the dots through an
 * easing curve. showProgressBar starts the animator, hideProgressBar stops it and blanks the view,
 * and leaving the window also stops it.
 */
package vn.com.cyretro.control.synprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import vn.com.cyretro.golfhcp.R;

/**
 * Thanh tiến trình kiểu Windows 10: các chấm chạy ngang từ trái sang phải, chậm lại ở giữa.
 */
public class WP10ProgressBar extends View {

    private static final int DOT_COUNT = 5;
    private static final long DURATION = 2500;
    private static final float DOT_DELAY = 0.08f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction = 0f;
    private float dotRadius;

    public WP10ProgressBar(Context context) {
        super(context);
        init();
    }

    public WP10ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WP10ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotRadius = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    public void showProgressBar() {
        // A second call while the animator is running does nothing, so animators never stack.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The range runs to 1.4 so the last dot, delayed by 0.32, can finish its 0-to-1 path; past
        // 1.32 no dot is on screen until the cycle repeats.
        animator = ValueAnimator.ofFloat(0f, 1f + DOT_DELAY * DOT_COUNT);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void hideProgressBar() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        hideProgressBar();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an animator nothing is drawn, which is how hideProgressBar clears the view.
        if (animator == null) {
            return;
        }
        float width = getWidth();
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // At fraction 0.3, dots 0 to 3 have t of 0.3, 0.22, 0.14 and 0.06, while dot 4 at
            // -0.02 is skipped.
            float t = fraction - i * DOT_DELAY;
            if (t < 0f || t > 1f) {
                continue;
            }
            // Nhanh ở hai đầu, chậm ở giữa
            float eased = (float) (0.5 + Math.pow(2 * t - 1, 3) / 2);
            // t of 0, 0.5 and 1 maps to 0, 0.5 and 1 of the width, and t of 0.25 gives 0.4375.
            canvas.drawCircle(eased * width, cy, dotRadius, paint);
        }
    }
}
