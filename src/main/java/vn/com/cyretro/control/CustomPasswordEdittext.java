/*
 * Wraps an EditText, a clear-button container and a show/hide toggle in one LinearLayout inflated
 * from custom_password_edittext. A text watcher and a focus listener decide when the clear button
 * is visible, and the toggle switches the field between masked and visible password input. The
 * public methods forward enable state, hint and input type to the inner field.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import vn.com.cyretro.golfhcp.R;

public class CustomPasswordEdittext extends LinearLayout {
	private EditText mInputText;
	private RelativeLayout mDeleteButton;
    private ToggleButton tbShowHidePassword;

	public CustomPasswordEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children its own, so the findViewById calls
		// below resolve against this layout.
		layoutInflater.inflate(R.layout.custom_password_edittext, this, true);

		mDeleteButton = (RelativeLayout) findViewById(R.id.clear_text_button);
		mInputText = (EditText) findViewById(R.id.custom_edit_text);
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text also clears an error previously set on the field; emptying
                // the field only hides the clear button.
                if (mInputText.getText().length() > 0) {
                    mDeleteButton.setVisibility(VISIBLE);
                    mInputText.setError(null);
                } else {
                    mDeleteButton.setVisibility(GONE);
                }

            }
        });

        tbShowHidePassword = (ToggleButton) findViewById(R.id.tbShowHidePassword);
        tbShowHidePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the password is shown: the visible-password variation is used and
                // the icon becomes the hide icon.
                if (isChecked) {
                    tbShowHidePassword.setBackgroundResource(R.drawable.ic_button_hide_password);
                    mInputText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    tbShowHidePassword.setBackgroundResource(R.drawable.ic_button_show_password);
                    mInputText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }

                // Places the cursor after the last character once the input type has been changed.
                mInputText.setSelection(mInputText.getText().toString().length());
            }
        });
		mInputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Copies the inner field's focus into this container's focusable and pressed
                // states.
                setFocusable(hasFocus);
                setPressed(hasFocus);

                // With text present the clear button appears on focus and disappears on blur; with
                // an empty field the visibility is left as the text watcher set it.
                if(hasFocus && mInputText.getText().toString() != null && mInputText.getText().length() > 0)
                    mDeleteButton.setVisibility(VISIBLE);
                else if(!hasFocus && mInputText.getText().toString() != null && mInputText.getText().length() > 0)
                    mDeleteButton.setVisibility(GONE);
            }
        });
	}

	/**
	 * Enables/Disables the custom edit text and the delete button
	 * @param enabled Enable/Disable
	 */
	public void toggleEditText(boolean enabled) {
		// The show/hide toggle is not affected and stays enabled.
		mInputText.setEnabled(enabled);
		mDeleteButton.setEnabled(enabled);
	}

	/**
	 * Set the EditText hint for this CustomPasswordEdittext
	 * @param id String resource ID for the resource value
	 */
	public void setHintText(int id) {
		mInputText.setHint(id);
	}

	/**
	 * Set the input type for this CustomPasswordEdittext
	 * @param inputType Input Type
	 */
	public void setInputType(int inputType) {
		// The value stays until the toggle is next changed, which overwrites it with one of its
		// two password types.
		mInputText.setInputType(inputType);
	}


}
