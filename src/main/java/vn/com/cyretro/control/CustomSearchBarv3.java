/*
 * Builds a search bar with a keyword box and a clear control, inflated from its own layout. Edits
 * show the clear control while the box holds text and hide it when the box is empty. A change of
 * focus shows or hides the control only when the box holds text. A tap on the control empties the
 * box and then notifies the public listener if one is set. Only the click handler catches
 * exceptions; the watcher and the focus listener let them propagate.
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

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Class dùng để tạo searchbar
 */
public class CustomSearchBarv3 extends LinearLayout {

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
    public IClearTextButtonClickListener listener;

    List<Golfer> friends;

    public void setListener(IClearTextButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Khởi tạo searchbar
     */
    public CustomSearchBarv3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's children become children of this view, so they can
        // be looked up by id straight after.
        inflater.inflate(R.layout.custom_searchbarv3, this, true);

        etKeyword = (EditText) findViewById(R.id.etKeyword);
        friends = new ArrayList<Golfer>();
        etKeyword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Length, not trimmed content, decides: a box holding only a space still shows the
                // clear control.
                if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);
                    // New text removes any error marker currently shown on the field.
                    etKeyword.setError(null);
                } else {
                    lnClearButton.setVisibility(GONE);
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
                    // Null text empties the box; the watcher then hides the clear control before
                    // the listener is told.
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
                // Gaining focus with text present shows the control; with an empty box nothing
                // changes.
                if (hasFocus && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0) {
                    lnClearButton.setVisibility(VISIBLE);
                } else if (!hasFocus && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0) {
                    // Losing focus hides the control while the text is kept.
                    lnClearButton.setVisibility(GONE);
                }
            }
        });

    }
    /**
     * Callback fired by the clear control, always with true.
     */
    public interface IClearTextButtonClickListener {
        void isClearText(boolean isClear);
    }
}
