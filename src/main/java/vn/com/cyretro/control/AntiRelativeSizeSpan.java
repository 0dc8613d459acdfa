/*
 * Text span that scales the text size by a proportion and shifts the baseline by the change in
 * glyph height, measured on the sample "1A", for both drawing and measuring. For a proportion
 * below 1 the shift is negative, raising the smaller glyphs so their top stays near that of the
 * unscaled text.
 */
package vn.com.cyretro.control;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class AntiRelativeSizeSpan  extends MetricAffectingSpan {
    private final float mProportion;
    public AntiRelativeSizeSpan(float proportion) {
        mProportion = proportion;
    }
    public float getSizeChange() {
        return mProportion;
    }
    @Override
    public void updateDrawState(TextPaint tp) {
        updateAnyState(tp);
    }
    @Override
    public void updateMeasureState(TextPaint tp) {
        updateAnyState(tp);
    }
    private void updateAnyState(final TextPaint paint) {
        final Rect bounds = new Rect();
        paint.getTextBounds("1A", 0, 2, bounds);

        // Top minus bottom is the negated height, so the sum below is the height after minus the
        // height before.
        final int textHeightBefore = bounds.top - bounds.bottom;
        paint.setTextSize(paint.getTextSize() * mProportion);


        paint.getTextBounds("1A", 0, 2, bounds);
        final int textHeightAfter = bounds.bottom - bounds.top;
        // For example, a height of 20 px before and 10 px after with proportion 0.5 gives -20 + 10
        // = -10, raising the text by 10 px.
        paint.baselineShift += (textHeightBefore + textHeightAfter);
    }
}
