/*
 * Builds a search bar from an inflated layout: a keyword box and a clear control that is shown
 * only while the box holds text. The text watcher and the focus listener both set the clear
 * control's visibility. Typing shows it, emptying the box hides it, and losing focus hides it even
 * when text remains. Tapping the clear control empties the box and then, if a listener has been
 * set, tells that listener the text was cleared.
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
 * Class dùng để tạo searchbar
 */
public class CustomSearchBar_v2 extends LinearLayout {
    /**
     * Nút xóa nội dung tìm kiếm
     */
    public LinearLayout lnClearButton;
    /**
     * Nhạn nội dung người dùng nhập
     */
    public EditText etKeyword;
    /**
     * Nhận action xóa nội dung
     */
    private IClearTextButtonClickListener listener;

    /**
     * The click handler reads this field when it fires, so the listener may be set at any time
     * after construction; while it is null the callback is skipped.
     */
    public void setListener(IClearTextButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nhận giá trị cho thuộc tính Edittext
     */
    public CustomSearchBar_v2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as root with attachToRoot true puts the layout's children inside this
        // LinearLayout, so the findViewById calls that follow can find them.
        inflater.inflate(R.layout.custom_searchbar_v2, this,
                true);
        etKeyword = (EditText) findViewById(R.id.etKeyword);
        etKeyword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Any non-empty text counts as content, spaces included: a single space has
                    // length 1 and shows the clear control.
                    if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
                        lnClearButton.setVisibility(VISIBLE);
                        // Once the box holds text again, any error marker shown on the field is
                        // removed.
                        etKeyword.setError(null);
                    } else {
                        lnClearButton.setVisibility(GONE);
                    }

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        lnClearButton = (LinearLayout) findViewById(R.id.lnClearTextButton);
        lnClearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Setting null text empties the box, which fires afterTextChanged and hides
                    // the clear control before the listener is called.
                    etKeyword.setText(null);
                    if (null != listener) {
                        listener.isClearText(true);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // For an empty box neither branch runs, so focus changes leave the visibility
                    // as the watcher last set it.
                    if (hasFocus && etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        lnClearButton.setVisibility(VISIBLE);
                    } else if (!hasFocus && etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        // Leaving the box hides the control even though its text stays, so the
                        // control comes back only on refocus or on the next edit.
                        lnClearButton.setVisibility(GONE);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    /**
     * Callback for the clear control; the click handler always passes true.
     */
    public interface IClearTextButtonClickListener {
        void isClearText(boolean isClear);
    }

    /**
     * Set hint cho edittext
     *
     * @param text Nội dung hint
     */
    public void setHintText(String text) {
        etKeyword.setHint(text);
    }

}
