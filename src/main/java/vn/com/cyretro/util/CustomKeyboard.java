package vn.com.cyretro.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Bàn phím số tùy chỉnh (KeyboardView trong layout của activity) dùng thay bàn phím hệ thống cho
 * các ô nhập par, HDCP, khoảng cách. Mỗi lần bấm phím, báo về mã phím, giá trị số của ô và vị trí
 * dòng của ô đã đăng ký.
 */
public class CustomKeyboard {

    /**
     * Phím Done
     */
    public static final int KEYCODE_DONE = 55005;
    /**
     * Nhấn giữ phím xóa (KeyboardViewNumber gửi): xóa hết ô
     */
    public static final int KEYCODE_CLEAR = 4896;

    private final KeyboardView mKeyboardView;
    private final Activity mHostActivity;
    private IOnKeyClick onKeyClick;

    public interface IOnKeyClick {
        void onKeyClickListener(int keyCode, int value, int position);

        void onKeyBoardShow(View view);
    }

    private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            try {
                View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
                if (!(focusCurrent instanceof EditText) || focusCurrent.getTag(mKeyboardView.getId()) == null) {
                    return;
                }
                EditText edittext = (EditText) focusCurrent;
                Editable editable = edittext.getText();
                int start = Math.max(edittext.getSelectionStart(), 0);
                int end = Math.max(edittext.getSelectionEnd(), 0);
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (start != end) {
                        editable.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == KEYCODE_CLEAR) {
                    editable.clear();
                } else if (primaryCode >= '0' && primaryCode <= '9') {
                    editable.replace(Math.min(start, end), Math.max(start, end), Character.toString((char) primaryCode));
                }
                int value = 0;
                if (editable.length() > 0) {
                    value = Integer.parseInt(editable.toString());
                }
                if (onKeyClick != null) {
                    onKeyClick.onKeyClickListener(primaryCode, value, (Integer) edittext.getTag(mKeyboardView.getId()));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * @param host       activity chứa KeyboardView
     * @param viewid     id của KeyboardView trong layout
     * @param layoutid   xml mô tả các phím
     */
    public CustomKeyboard(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Ẩn bàn phím hệ thống khi activity mở
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setOnKeyClick(IOnKeyClick onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v != null) {
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        if (onKeyClick != null) {
            onKeyClick.onKeyBoardShow(v);
        }
    }

    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Gắn ô nhập với bàn phím này; position là vị trí dòng được báo lại khi bấm phím
     */
    public void registerEditText(EditText edittext, int position) {
        edittext.setTag(mKeyboardView.getId(), position);
        edittext.setSelectAllOnFocus(true);
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Không mở bàn phím hệ thống, vẫn giữ con trỏ
        edittext.setShowSoftInputOnFocus(false);
    }
}
