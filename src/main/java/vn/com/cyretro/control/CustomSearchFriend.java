/*
 * Builds a friend search bar with a keyword box, a clear control and a back icon. The text watcher
 * shows the clear control while the box holds text and hides it when the box is empty. Focus
 * changes hide the control when the box is left and show it again on return, but only when text
 * remains. Tapping the clear control empties the box without calling any listener. The back icon
 * calls the listener's onBack when a listener is set, and the icon can be shown or hidden at run
 * time.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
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
 * Class dùng để tạo searchbar
 */
public class CustomSearchFriend extends LinearLayout {
    /**
     * Nút xóa nội dung tìm kiếm
     */
    public LinearLayout lnClearButton;
    /**
     * Nhạn nội dung người dùng nhập
     */
    public EditText etKeyword;
    /**
     * Nhận action quay lại
     */
    public ISearchListener listener;
    /**
     * ivBack
     */
    private ImageView ivBack;

    /**
     * Nhận giá trị cho thuộc tính Edittext
     */
    public CustomSearchFriend(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All of the wiring sits in one try block: if any step throws, the common handler gets the
        // exception, the constructor still returns, and the listeners after that step are not
        // attached.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_search_friend_v3, this, true);
            etKeyword = (EditText) findViewById(R.id.custom_edit_text);
            ivBack = (ImageView) findViewById(R.id.ivBack);

            etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Length decides, not trimmed content, so a box holding only a space still
                    // shows the clear control.
                    if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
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
                        // Null text empties the box; the watcher reacts by hiding the control, and
                        // no listener is told of the clear.
                        etKeyword.setText(null);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Regaining focus with text present shows the control again; an empty box
                    // leaves the visibility unchanged.
                    if (hasFocus
                            && etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        lnClearButton.setVisibility(VISIBLE);
                    } else if (!hasFocus && etKeyword.getText().toString() != null
                            && etKeyword.getText().length() > 0) {
                        // Leaving the box hides the control but keeps its text.
                        lnClearButton.setVisibility(GONE);
                    }
                }
            });
            // The lambda reads listener at click time, so setListener may be called after
            // construction; while it is null a tap does nothing.
            ivBack.setOnClickListener(view -> {
                try {
                    if (listener != null) {
                        listener.onBack();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * ISearchListener
     */
    public interface ISearchListener {
        /**
         * Back
         */
        void onBack();
    }

    /**
     * Set hint cho edittext
     *
     * @param text Nội dung hint
     */
    public void setHintText(String text) {
        try {
            // Handler errors, such as a failed lookup during construction, are passed to the
            // common handler rather than thrown to the caller.
            etKeyword.setHint(text);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Set hiển thị icon back
     *
     * @param isShow Có show hay không
     */
    public void showIconBack(boolean isShow) {
        try {
            // true gives VISIBLE and false gives GONE, so a hidden icon also takes up no space in
            // the row.
            ivBack.setVisibility(isShow ? VISIBLE : GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * setListener
     */
    public void setListener(ISearchListener listener) {
        // Replaces any earlier listener; passing null stops onBack from being called.
        this.listener = listener;
    }
}
