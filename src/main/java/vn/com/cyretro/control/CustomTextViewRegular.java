/*
 * Text view that sets the Roboto_Regular asset font from every constructor, creating a new
 * Typeface for each instance.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextViewRegular extends AppCompatTextView {
    public CustomTextViewRegular(Context context) {
        super(context);
        init();
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview the asset load is skipped and the default font remains.
        if (!isInEditMode()) {
            Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Regular.ttf");
            setTypeface(mTypeface);
        }
    }
}
