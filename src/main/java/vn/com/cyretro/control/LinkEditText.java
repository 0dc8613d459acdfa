/*
 * Marks web addresses in the edited text as the user types. After every change it drops all
 * URLSpans and runs Linkify over the whole text again, so the links depend only on the current
 * text.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Ô nhập nội dung bài viết: các liên kết web trong nội dung được đánh dấu (gạch chân, màu liên kết) ngay khi gõ.
 */
public class LinkEditText extends AppCompatEditText {

    public LinkEditText(Context context) {
        super(context);
        init();
    }

    public LinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears spans across the whole text, not just the changed range, so an edited or
                // deleted address loses its old link.
                for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
                    s.removeSpan(span);
                }
                // Adding spans does not change the characters, so it does not call
                // afterTextChanged again.
                Linkify.addLinks(s, Linkify.WEB_URLS);
            }
        });
    }
}
