/*
 * Text view that uses the UTM_AvoBold.otf asset typeface, loaded by init from every constructor
 * outside edit mode, and measures itself with the height spec for both dimensions.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UTMTextAvoBoldSquare extends AppCompatTextView{
    public UTMTextAvoBoldSquare(Context context) {
        super(context);
        init();
    }

    public UTMTextAvoBoldSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UTMTextAvoBoldSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/UTM_AvoBold.otf");
            setTypeface(tf);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is dropped and the height spec is passed in its place, so the width is
        // bounded the same way as the height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }


}
