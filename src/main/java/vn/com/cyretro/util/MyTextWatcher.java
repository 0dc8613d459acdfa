package vn.com.cyretro.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher gắn với một view: sau khi nội dung đổi, báo afterTextChanged(view) để nơi dùng biết
 * ô nào vừa thay đổi.
 */
public abstract class MyTextWatcher implements TextWatcher {

    private final View view;

    public MyTextWatcher(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged(view);
    }

    public abstract void afterTextChanged(View view);
}
