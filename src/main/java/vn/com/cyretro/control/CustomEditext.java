/*
 * EditText that can insert a piece of text drawn as a picture. addTextView renders the string into
 * a TextView, turns that view into a bitmap drawable, and wraps the drawable in an ImageSpan plus
 * a ClickableSpan over the same characters. The result replaces the current selection, or is
 * inserted at the cursor when nothing is selected. The constructors all call init, which stores
 * the context and a layout inflater.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class CustomEditext extends EditText{
	private Context context;
	private LayoutInflater layoutInflater;

	public CustomEditext(Context context) {
		super(context);
		init(context);
	}

	public CustomEditext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public CustomEditext(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CustomEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public void init(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * getSelectionStart/End return -1 when the text has no selection or cursor. Both values are
	 * clamped to 0, so the replacement then happens at the very start.
	 */
	private int[] getSelectionStartAndEnd() {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		if(start <0 ) {
			start = 0;
		}
		
		if(end <0 ) {
			end = 0;
		}
		
		return new int[] {start, end};
	}
	
	/**
	 * A 20sp TextView is rendered, and the drawable's bounds are set to the bitmap's own size so
	 * the span measures correctly.
	 */
	private BitmapDrawable getBitmapFromText(String text) {
		TextView textView = new TextView(getContext());
		textView.setTextSize(20f);
		textView.setText(text);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) extractBitmapFromTextView(textView);
		bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
		return bitmapDrawable;
	}
	
	
	
	/**
	 * The view is measured with UNSPECIFIED so it takes its natural size, then laid out at that
	 * size. The returned drawable wraps a mutable ARGB_8888 copy of the drawing cache. The return
	 * type is Object, so callers cast it to BitmapDrawable.
	 */
	public static Object extractBitmapFromTextView(View textView) {
		
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		textView.measure(spec, spec);
		textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
		
		Bitmap b = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(b);
	    c.translate(-textView.getScrollX(), -textView.getScrollY());
	    textView.draw(c);
	    textView.setDrawingCacheEnabled(true);
	    Bitmap cacheBmp = textView.getDrawingCache();
	    Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
	    textView.destroyDrawingCache();
	    
	    return new BitmapDrawable(viewBmp);

	}
	
	public void addTextView(String text) {
		
		int[] selectionStartAndEnd = getSelectionStartAndEnd();
		int start = selectionStartAndEnd[0];
		int end = selectionStartAndEnd[1];
		
		SpannableStringBuilder ssb = addSpanText(text, getBitmapFromText(text));
		// min and max put the ends in order for a selection made backwards. For example, start 5
		// and end 2 replace characters 2 to 5, and a cursor at 3 with no selection inserts at 3.
		getText().replace(Math.min(start, end), Math.max(start, end), ssb, 0, ssb.length());
		
		
	}
	
	/**
	 * The builder holds the text once, so both spans cover 0 to text.length(). The characters stay
	 * in the Editable while the ImageSpan draws the bitmap in their place. As a side effect, this
	 * view's movement method becomes LinkMovementMethod so the clickable span can receive taps.
	 */
	public SpannableStringBuilder addSpanText(String text, BitmapDrawable bmd) {
		
		bmd.setBounds(0, 0, bmd.getIntrinsicWidth(), bmd.getIntrinsicHeight());
		
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		
		ImageSpan imageSpan = new ImageSpan(bmd);
		// EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the span.
		builder.setSpan(imageSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setMovementMethod(LinkMovementMethod.getInstance());
		
		// The click handler is empty, so a tap on the span does nothing beyond what the movement
		// method does.
		ClickableSpan clickableSpan = new ClickableSpan() {
			
			@Override
			public void onClick(View widget) {
				
			}
			
		};
		builder.setSpan(clickableSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return builder;
	}
	
	
	
	
}
