/*
 * Provides a button that draws its label in the Roboto_Medium.ttf font from the app's assets; each
 * of the three constructors applies it through init.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButtonV2 extends AppCompatButton {
	public CustomButtonV2(Context context) {
		super(context);
		init();
	}

	public CustomButtonV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomButtonV2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		// Asset loading is skipped in the layout editor so the preview still renders.
		if (isInEditMode())
			return;
		Typeface tf = Typeface.createFromAsset(getContext().getAssets() ,
				"Roboto_Medium.ttf");
		setTypeface(tf);
	}
}
