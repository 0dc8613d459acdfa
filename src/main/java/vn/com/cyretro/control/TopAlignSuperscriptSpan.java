package vn.com.cyretro.control;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

public class TopAlignSuperscriptSpan extends SuperscriptSpan {

    protected float shiftPercentage = 0;

    /**
     * Text is drawn at 1/fontScale of the surrounding size.
     */
    protected int fontScale = 2; // how much smaller to make the text

    TopAlignSuperscriptSpan() {
        this(0);
    }

    /**
     * @param shiftPercentage what fraction of the containers line height to raise the text, on a scale from 0 to 1
     */
    public TopAlignSuperscriptSpan(float shiftPercentage) {

        // Values outside (0, 1), including 0 and 1 themselves, leave the shift at 0.
        if (shiftPercentage > 0 && shiftPercentage < 1)
            this.shiftPercentage = shiftPercentage;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        float ascent = tp.ascent();
        tp.setTextSize(tp.getTextSize() / this.fontScale);

        // get ascent after changing textsize to give the new (taller) ascent, then shift up
        float asc2 = tp.getFontMetrics().ascent;
        // Ascents are negative. Example: ascent -20 and halved size give asc2 -10. Shift 0 gives
        // diff -10 (up 10px); shift 0.5 gives (-10) - (-5) = -5.
        float diff = (ascent - (ascent * this.shiftPercentage)) - (asc2 - (this.shiftPercentage * asc2));

        tp.baselineShift = (int) ((float)tp.baselineShift + diff);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring at the reduced size keeps the measured width matching what is drawn.
        updateDrawState(p);
    }
}
