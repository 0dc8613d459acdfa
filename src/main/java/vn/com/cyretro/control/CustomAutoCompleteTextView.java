/*
 * Builds a compound text field that wraps an AutoCompleteTextView with a clear button and a
 * suggestion dropdown. The constructor inflates the custom layout into this LinearLayout and then
 * wires three listeners. Text changes and focus changes both decide whether the clear button
 * shows, and a dropdown pick copies the row's text into the field. The public setters pass
 * settings straight to the inner field. Suggestions appear only after setSuggestList has supplied
 * a non-empty list.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.adapter.AutoCompleteAdapter;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CustomAutoCompleteTextView extends LinearLayout {
    private AutoCompleteTextView mInputText;
    private AutoCompleteAdapter adapter;

    private RelativeLayout mDeleteButton;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views as children of this layout, which lets the
        // findViewById calls below find them.
        inflater.inflate(R.layout.custom_autocompletetextview, this, true);
        mInputText = findViewById(R.id.custom_edit_text);
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field both has text and holds focus;
                // typing also removes any error set on the field.
                if (mInputText.getText().length() > 0 && mInputText.isFocused()) {
                    mDeleteButton.setVisibility(View.VISIBLE);
                    mInputText.setError(null);
                } else
                    mDeleteButton.setVisibility(View.GONE);
            }
        });
        // This is assigned after the watcher is registered, but the watcher reads it only on a
        // later text change, by which time it is set.
        mDeleteButton = (RelativeLayout) findViewById(R.id.clear_text_button);
        mDeleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Clearing the text fires afterTextChanged with length 0, which hides this
                    // button.
                    mInputText.setText(null);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        mInputText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the inner field's focus onto this container, so any state-based
                // background on the container follows the inner field.
                setFocusable(hasFocus);
                setPressed(hasFocus);
                // With empty text neither branch runs, leaving the button as afterTextChanged last
                // set it.
                if (hasFocus
                        && mInputText.getText().toString() != null
                        && mInputText.getText().length() > 0) {
                    mDeleteButton.setVisibility(View.VISIBLE);
                } else if (!hasFocus
                        && mInputText.getText().toString() != null
                        && mInputText.getText().length() > 0) {
                    mDeleteButton.setVisibility(View.GONE);
                }
            }
        });
        mInputText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Assumes each suggestion row is a LinearLayout whose first child is the
                    // TextView holding the text; any other row layout throws here, and the click
                    // is only logged.
                    LinearLayout linearLayout = (LinearLayout) view;
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    mInputText.setText(textView.getText().toString().trim());
                    // Moves the cursor to the end of the inserted text.
                    mInputText.setSelection(mInputText.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void toggleEditText(boolean isEnable) {
        mInputText.setEnabled(isEnable);
        mDeleteButton.setEnabled(isEnable);
    }

    public void showDrop() {
        if (mInputText != null) {
            mInputText.showDropDown();
        }
    }

    public void setInputType(int inputType) {
        mInputText.setInputType(inputType);
    }

    public void setHintText(int title) {
        mInputText.setHint(title);
    }

    public void setAction(int action) {
        mInputText.setImeOptions(action);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length filter.
        InputFilter[] FilterArray = null;
        try {
            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            mInputText.setFilters(FilterArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuggestList(List<String> suggestions) {
        try {
            // A null or empty list keeps the current adapter, so earlier suggestions stay in
            // place.
            if (suggestions != null && suggestions.size() > 0) {
                adapter = new AutoCompleteAdapter(getContext(), R.layout.item_popup_item_one, suggestions);
                mInputText.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets how many typed characters are needed before the dropdown opens.
     */
    public void setThreshold(int threshold) {
        mInputText.setThreshold(threshold);
    }

}
