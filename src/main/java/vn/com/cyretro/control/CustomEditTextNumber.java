/*
 * Numeric variant of the clearable input field: it inflates a number-specific layout but otherwise
 * behaves the same. A watcher ties the clear button's visibility to whether the text is empty, a
 * click on the button empties the text, and focus changes show or hide the button while the text
 * is non-empty. The setters pass their values on to the inner EditText.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vn.com.cyretro.util.GolfHCPCommon;

public class CustomEditTextNumber extends LinearLayout
{
	private EditText mInputText;
	private RelativeLayout mDeleteButton;

	public CustomEditTextNumber(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(vn.com.cyretro.golfhcp.R.layout.custom_edittext_number, this, true);
		mInputText = (EditText) findViewById(vn.com.cyretro.golfhcp.R.id.custom_edit_text);
		// mDeleteButton is assigned only after this watcher is registered. The watcher runs on
		// later edits, once both fields are set.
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
				// When the length is above zero, the button is shown and any error message is
				// cleared. A length of zero hides the button.
				if (mInputText.getText().length() > 0)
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
					// Emptying the text runs the watcher above, which hides the button. Any
					// exception goes to the shared handler.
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
				// Mirrors the inner field's focus onto this container's focusable and pressed
				// states.
				setFocusable(hasFocus);
				setPressed(hasFocus);
				// Neither branch runs when the field is empty, so an empty field keeps the hidden
				// state that the watcher set.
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
		});
	}

	/**
	 * One flag controls both the field and its clear button.
	 */
	public void toggleEditText(boolean isEnable)
	{
		mInputText.setEnabled(isEnable);
		mDeleteButton.setEnabled(isEnable);
	}
	
	public void setTransformationMethod(TransformationMethod transformationMethod)
	{
		mInputText.setTransformationMethod(transformationMethod);
	}
	
	public void setHintText(int resId)
	{
		mInputText.setHint(resId);
	}
	
	public void setHintText(String strHint)
	{
		mInputText.setHint(strHint);
	}
	
	public void setAction(int action)
	{
		mInputText.setImeOptions(action);
	}
	
	/**
	 * The value is an InputType constant combination that is passed unchanged to the EditText.
	 */
	public void setInputType(int inputType)
	{
		mInputText.setInputType(inputType);
	}
}
