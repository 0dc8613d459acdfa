/*
 * Clearable text field inflated from the small-clear-icon layout, with the same behaviour as the
 * person variant. The clear button appears only while there is text and the field is focused. A
 * click on it empties the text. Gaining focus moves the cursor to the end of the text. The setters
 * forward the size, input type, hint, IME action and a length limit to the inner EditText.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vn.com.cyretro.util.GolfHCPCommon;

public class CustomEditTextV2 extends LinearLayout
{
	private EditText mInputText;
	private RelativeLayout mDeleteButton;

	public CustomEditTextV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(vn.com.cyretro.golfhcp.R.layout.custom_edittext_small_icon_clear, this, true);
		mInputText = (EditText) findViewById(vn.com.cyretro.golfhcp.R.id.custom_edit_text);
		// mDeleteButton is still null here. The watcher relies on it being assigned below before
		// any edit happens.
		mInputText.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// The focus check keeps the button hidden when text arrives while the field is
				// unfocused, for example when text is filled in programmatically.
				if (mInputText.getText().length() > 0 && mInputText.isFocused())
				{
					mDeleteButton.setVisibility(View.VISIBLE);
					mInputText.setError(null);
				} else
				{
					mDeleteButton.setVisibility(View.GONE);
				}
			}
		});
		mDeleteButton = (RelativeLayout) findViewById(vn.com.cyretro.golfhcp.R.id.clear_text_button);
		mDeleteButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Setting null empties the text, and the watcher then hides the button.
					mInputText.setText(null);
				} catch (Exception e)
				{
					GolfHCPCommon.handleException(e);
				}
			}
		});
		mInputText.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				try
				{
					// Placing the cursor at the end means typing appends. For "abc", the selection
					// becomes 3.
					if(hasFocus)
						mInputText.setSelection(mInputText.getText().length());
					setFocusable(hasFocus);
					setPressed(hasFocus);
					// When the field is empty neither branch runs, so the GONE state from the
					// watcher stays.
					if (hasFocus && mInputText.getText().toString() != null
							&& mInputText.getText().length() > 0)
					{
						mDeleteButton.setVisibility(View.VISIBLE);
					} else if (!hasFocus
							&& mInputText.getText().toString() != null
							&& mInputText.getText().length() > 0)
					{
						mDeleteButton.setVisibility(View.GONE);
						
					}
				}
				catch (Exception e)
				{
					// An exception from the focus handling is reported through the shared handler.
					GolfHCPCommon.handleException(e);
				}
					
			}
		});
	}

	public void toggleEditText(boolean isEnable)
	{
		mInputText.setEnabled(isEnable);
		mDeleteButton.setEnabled(isEnable);
	}
	
	public void setTextSize(float size)
	{
		// Sizes are in sp, so they scale with the system font setting.
		mInputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	public void setInputType(int inputType)
	{
		mInputText.setInputType(inputType);
	}
	
	public void setHintText(int resId)
	{
		mInputText.setHint(resId);
	}
	
	public void setAction(int action)
	{
		mInputText.setImeOptions(action);
	}
	
	/**
	 * A single LengthFilter replaces all current filters. Input beyond the given length is
	 * rejected, and a length of 0 accepts nothing.
	 */
	public void setMaxLength(int length) {
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(length);
		mInputText.setFilters(filterArray);
	}
}
