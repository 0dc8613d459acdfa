/*
 * Star rating bar that adds no behaviour to AppCompatRatingBar: its three constructors forward to
 * the matching superclass ones, so it works from code and from XML inflation.
 */
package vn.com.cyretro.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Thanh đánh giá sao dùng trong các màn hình booking
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
