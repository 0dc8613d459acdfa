/*
 * Builds a search box from the custom_search_partner layout: an EditText plus a clear button that
 * is shown only while the box holds text. A text watcher and a focus listener both drive the
 * button's visibility, and tapping the button empties the text and notifies one static listener
 * shared by all instances.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Tạo view tìm kiếm riêng
 */
public class CustomSearchPartner extends LinearLayout {

    public EditText etKeyword;
    public LinearLayout lnClearButton;

    public CustomSearchPartner(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_search_partner, this, true);

        etKeyword = findViewById(R.id.custom_edit_text);
        // After every edit, shows the clear button when at least one character remains and hides
        // it at zero; typing also removes any error shown on the field.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);
                    etKeyword.setError(null);
                } else {
                    lnClearButton.setVisibility(GONE);
                }
            }
        });


        lnClearButton = findViewById(R.id.clear_text_button);
        lnClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Setting null text fires afterTextChanged, which hides the button; the
                    // listener is then always told true.
                    etKeyword.setText(null);
                    if (listener != null)
                        listener.isClearText(true);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        // Gaining focus with text shows the button and losing focus with text hides it; with empty
        // text neither branch runs, so the watcher's GONE stays.
        etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);

                } else if (b == false && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * Static, so one registration serves every instance and the last assignment replaces any
     * earlier one.
     */
    public static IClearTextButtonClickListener listener;

    public interface IClearTextButtonClickListener {
        void isClearText(boolean isClearText);
    }


    public void setHintText(String hintText) {
        etKeyword.setHint(hintText);
    }

}
