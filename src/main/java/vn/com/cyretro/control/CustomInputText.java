/*
 * Builds a single input row from an inflated layout: an EditText, an optional leading icon, a
 * bordered container and a clear button. The constructor reads the custom XML attributes to set
 * the hint, icon, input type, IME option and whether input is disabled. It then wires three
 * behaviors: a text watcher that shows the clear button while there is text, a clear button that
 * empties the field and notifies the shared listener, and a focus listener that hides the clear
 * button when focus leaves a non-empty field. validateErrorInput and validateSuccessInput swap the
 * container background between a red and a gray border.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * custom control edit text
 *
 */
public class CustomInputText extends LinearLayout {

    /**
     * Static, so one listener is shared by every instance; the last assignment wins, and clear
     * taps from any row reach it.
     */
    public static IClickListener listener;

    public EditText etKeyword; //Return EditText
    private ImageView ivIcon;

    //Content cho EditText nay
    private CharSequence titleid;

    //Icon cho EditText nay
    private int iconResource;

    /**
     * Stays 0 when the attribute is absent, which the constructor treats as keeping the EditText
     * default; the same holds for imeOption.
     */
    private int inputType;

    //Show Icon cho lable
    private boolean isShowIcon;

    //Xac dinh co khoa nhap lieu cho EditText nay hay khong
    private boolean disableInputText;

    //Cho ImeOption
    private int imeOption;

    private LinearLayout lnInputText;

    //Button clear text
    public LinearLayout lnClearButton;

    public CustomInputText(Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_input_text, this, true);
        etKeyword = (EditText) findViewById(R.id.edtInput);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        lnInputText = (LinearLayout) findViewById(R.id.lnInputText);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomInputTextStyle, 0, 0);
        // getIndexCount counts only attributes actually present in the XML, so unset ones leave
        // their fields at Java defaults.
        int count = typedArray.getIndexCount();

        // indexes into R.styleable.CustomInputTextStyle
        for (int i = 0; i < count; i++) {
            int value = typedArray.getIndex(i);
            // The cases are positions in the CustomInputTextStyle array, so they depend on the
            // attribute order in its declaration; reordering the declared attributes changes which
            // field each value lands in.
            switch (value) {
                case 0:
                    inputType = typedArray.getInt(value, 0);
                    break;
                case 1:
                    imeOption = typedArray.getInt(value, 0);
                    break;
                case 2:
                    disableInputText = typedArray.getBoolean(
                            value, false);
                    break;
                case 3:
                    titleid = typedArray.getString(value);
                    break;
                case 4:
                    // -1 comes back only when the attribute is present but not a resource; when it
                    // is absent the field stays 0 and still passes the check below.
                    iconResource = typedArray.getResourceId(value, -1);
                    break;
                case 5:
                    isShowIcon = typedArray.getBoolean(value, false);
                    break;
            }
        }
        if (titleid != null)
            etKeyword.setHint(titleid);
        if (iconResource != -1) {
            ivIcon.setImageResource(iconResource);
        }
        // 0 means no attribute was given, so the EditText keeps its default input type.
        if (inputType != 0) {
            etKeyword.setInputType(inputType);
        }
        if (imeOption != 0) {
            etKeyword.setImeOptions(imeOption);
        }
        ivIcon.setVisibility(isShowIcon ? VISIBLE : GONE);
        etKeyword.setEnabled(!disableInputText);
        // The watcher uses lnClearButton, which is assigned a few lines below; no text change
        // happens in between, so the field is set before the watcher first fires.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing after an error hint clears that error, and any non-empty text brings the
                // clear button back.
                if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(View.VISIBLE);
                    etKeyword.setError(null);
                } else {
                    lnClearButton.setVisibility(GONE);
                }
            }
        });
        //Clear text
        lnClearButton = (LinearLayout) findViewById(R.id.clear_text_button);
        lnClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Set null
                    etKeyword.setText(null);
                    // Clearing fires the watcher, which hides the clear button, before the shared
                    // listener is told with true.
                    if (listener != null)
                        listener.isClearText(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the button appears only for non-empty text; on losing focus
                    // a non-empty field hides it, while an empty one keeps what the watcher set,
                    // which is already hidden.
                    if (etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        lnClearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        lnClearButton.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * <Function get edit text>
     */
    public EditText getEtKeyword() {
        return etKeyword;
    }

    /**
     * <Function validate input success>
     */
    public void validateSuccessInput() {
        try {
            lnInputText
                    .setBackgroundResource(R.drawable.shape_radius_gray);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * <Function set max length of edit text>
     */
    public void setMaxLength(int length) {
        // Replaces every existing filter with a single length filter, so filters set elsewhere are
        // dropped.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        etKeyword.setFilters(FilterArray);
    }

    /**
     * <Function validate input error>
     */
    public void validateErrorInput() {
        try {
            lnInputText.setBackgroundResource(R.drawable.shape_radius_red);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * <Function request focus on edit text>
     */
    public void requestFocusView() {
        etKeyword.requestFocus();
    }

    /**
     * <Function get text on edit text>
     */
    public String getText() {
        // Trimmed, so text made only of spaces returns an empty string.
        return etKeyword.getText().toString().trim();
    }

    /**
     * <Function set text hint>
     *
     */
    public void setHintText(String hintString) {
        try {
            etKeyword.setHint(hintString);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * <Function set text and hide clear button>
     *
     */
    public void setText(String value) {
        try {
            etKeyword.setText(value);
            // setText fires the watcher, which shows the button for non-empty text; hiding it
            // afterwards keeps it hidden until the user edits the text or focuses the field.
            lnClearButton.setVisibility(GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * <Function set input type>
     *
     */
    public void setInputTypeForEdt(int intputType) {
        try {
            etKeyword.setInputType(intputType);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * <Function enable edit text>
     *
     */
    public void enableEditText(boolean isEnable) {
        etKeyword.setEnabled(isEnable);
    }

    /**
     * <Function move cursor to end of text>
     */
    public void setSelection() {
        // Moves the cursor to the end; for example, after setText("abc") it sits at position 3.
        etKeyword.setSelection(etKeyword.getText().length());
    }

    /**
     * <interface click icon clear text>
     */
    public interface IClickListener {
        /**
         * This class only ever passes true, after the field has been cleared.
         */
        void isClearText(boolean isClearText);
    }
}
