/*
 * Builds a course search bar with a keyword box, a clear control and a cancel label. The text
 * watcher shows the clear control while the box holds text and hides it when the box is empty.
 * Gaining or losing focus shows or hides the control only when text is present. Tapping the clear
 * control empties the box and then calls the clear listener, which is a static field shared by
 * every instance, so setting it for one bar sets it for all. Tapping cancel first removes focus
 * from the box and then calls the cancel listener; the box's text is kept.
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
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Class dùng để tạo searchbar
 */
public class CustomSearchCourseBar extends LinearLayout {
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
    public static IClearTextButtonClickListener listener;
    /**
     * Nút hủy tìm kiếm
     */
    private TextView tvCancle;
    /**
     * onClickCancleListener
     */
    public OnClickCancleListener onClickCancleListener;

    /**
     * The cancel handler reads this field at click time, so it may be set after construction;
     * while it is null a cancel tap only clears focus.
     */
    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }

    /**
     * Nhận giá trị cho thuộc tính Edittext
     */
    public CustomSearchCourseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's views inside this bar, so the ids looked up next
        // are found among its children.
        inflater.inflate(R.layout.custom_searchbar_course, this,
                true);
        etKeyword = (EditText) findViewById(R.id.custom_edit_text);
        tvCancle = (TextView) findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    // Clearing focus first runs the focus listener, which hides the clear control
                    // when text is present, before onCancle is called.
                    etKeyword.clearFocus();
                    if (onClickCancleListener != null) {
                        onClickCancleListener.onCancle();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Length decides, not trimmed content: a box holding just a space counts as
                // non-empty and shows the control.
                if (etKeyword.getText() != null
                        && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);
                    // Entering text removes any error marker shown on the field.
                    etKeyword.setError(null);
                } else {
                    lnClearButton.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        lnClearButton = (LinearLayout) findViewById(R.id.clear_text_button);
        lnClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Null text empties the box; the watcher then hides the clear control before
                    // the static listener is called.
                    etKeyword.setText(null);
                    // Because the field is static, the listener called is the one assigned most
                    // recently through any instance.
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
                // Focus gained with text present shows the control; an empty box leaves the
                // visibility unchanged.
                if (hasFocus
                        && etKeyword.getText().toString() != null
                        && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);
                } else if (!hasFocus && etKeyword.getText().toString() != null
                        && etKeyword.getText().length() > 0) {
                    // Focus lost hides the control but keeps the text, so it reappears on refocus
                    // or on the next edit.
                    lnClearButton.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * IClearTextButtonClickListener
     */
    public interface IClearTextButtonClickListener {
        /**
         * isClearText
         */
        void isClearText(boolean isClear);
    }

    /**
     * OnClickCancleListener
     */
    public interface OnClickCancleListener {
        /**
         * onCancle
         */
        void onCancle();
    }

    /**
     * Set hint cho edittext
     *
     * @param text Nội dung hint
     */
    public void setHintText(String text) {
        // The hint shows only while the box is empty.
        etKeyword.setHint(text);
    }
}
