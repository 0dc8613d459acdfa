/*
 * Adds no behaviour to CircleImageView: each constructor passes its arguments straight to the
 * matching parent constructor, so it draws the same circular cropped image.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ảnh tròn của tab Golf trên thanh tab chính.
 */
public class CircleImageTabGolf extends CircleImageView {
    public CircleImageTabGolf(Context context) {
        super(context);
    }

    public CircleImageTabGolf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageTabGolf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
