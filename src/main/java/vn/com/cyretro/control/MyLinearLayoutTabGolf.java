/*
 * A LinearLayout whose measurement is exactly the superclass's, since its onMeasure override only
 * delegates.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayoutTabGolf extends LinearLayout {
    public MyLinearLayoutTabGolf(Context context) {
        super(context);
    }

    public MyLinearLayoutTabGolf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates unchanged, so size and child layout match a plain LinearLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
