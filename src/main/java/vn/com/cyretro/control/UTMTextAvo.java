/*
 * Text view that sets its typeface from the UTM_Avo.otf asset at construction, through init, which
 * every constructor calls.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UTMTextAvo extends AppCompatTextView {
    public UTMTextAvo(Context context) {
        super(context);
        init();
    }

    public UTMTextAvo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UTMTextAvo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor's edit mode the asset is not loaded and the default typeface is
        // kept.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/UTM_Avo.otf");
            setTypeface(tf);
        }
    }
}
