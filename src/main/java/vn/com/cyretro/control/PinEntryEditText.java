/*
 * Draws a fixed number of underlined character slots in place of the normal EditText look, and
 * reports the text once it reaches that length. init takes the slot count from any length filter
 * the layout already set, then replaces the filters so the text cannot grow past it. onDraw splits
 * the padded width into equal slots and centres each typed character over its line. onTextChanged
 * keeps the caret at the end and fires the listener.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Ô nhập mã PIN / OTP: mỗi ký tự một ô có gạch chân; nhập đủ số ký tự thì báo cho listener.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int DEFAULT_NUM_CHARS = 6;

    /**
     * This is both the slot count and the maximum text length. It stays 6 unless the layout
     * supplies a length filter.
     */
    private int mNumChars = DEFAULT_NUM_CHARS;
    private float mSpace;
    private float mLineSpacing;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener mOnPinEnteredListener;

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Both spacings are dp values scaled by density. At density 2 this gives a 24 px gap
        // between slots, and characters sit 16 px above their underline.
        mSpace = 12 * density;
        mLineSpacing = 8 * density;
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(getCurrentTextColor());
        // Clearing the background and hiding the cursor leaves only the underlines and characters
        // visible.
        setBackgroundResource(0);
        setCursorVisible(false);
        // Số ô lấy theo maxLength khai báo trong layout (nếu có)
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                // If several length filters are present, the last one found wins.
                mNumChars = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        // This replaces the whole filter array, so any other filter from the layout is dropped and
        // only the length limit remains.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumChars)});
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.mOnPinEnteredListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Pinning the selection to the end keeps typing and deleting at the last filled slot.
        setSelection(text.length());
        // This fires on every change that leaves exactly mNumChars characters. For example, it
        // fires after the sixth digit, and again if a digit is deleted and retyped.
        if (mOnPinEnteredListener != null && text.length() == mNumChars) {
            mOnPinEnteredListener.onPinEntered(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // Example: 6 slots in 400 px of width with a 24 px gap gives (400 - 5 * 24) / 6 ≈ 46.7 px
        // per slot.
        float charSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text == null ? 0 : text.length();
        float[] textWidths = new float[textLength];
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        if (textLength > 0) {
            // Per-character widths let each glyph be centred. Character i is drawn at its slot's
            // middle minus half its width.
            paint.getTextWidths(text, 0, textLength, textWidths);
        }
        for (int i = 0; i < mNumChars; i++) {
            canvas.drawLine(startX, bottom, startX + charSize, bottom, mLinePaint);
            if (i < textLength) {
                float middle = startX + charSize / 2;
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - mLineSpacing, paint);
            }
            startX += charSize + mSpace;
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
