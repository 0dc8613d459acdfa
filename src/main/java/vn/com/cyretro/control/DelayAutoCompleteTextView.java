/*
 * Debounces autocomplete filtering. Each call to performFiltering shows the optional loading
 * indicator and replaces the single pending message on a main-thread handler. As a result, only
 * the text present after a quiet spell of mAutoCompleteDelay milliseconds reaches the real filter.
 * When that filter finishes, onFilterComplete hides the indicator and passes the count on.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * AutoCompleteTextView chỉ lọc (gọi server) sau khi người dùng ngừng gõ một khoảng thời gian,
 * hiển thị vòng loading trong lúc lọc.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Identifies the one pending filter request, so removeMessages can drop the earlier one.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private ProgressBar mLoadingIndicator;

    /**
     * Calls the superclass performFiltering directly; calling the override below would only
     * reschedule the message again.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        mLoadingIndicator = progressBar;
    }

    public void setAutoCompleteDelay(int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(View.VISIBLE);
        }
        // Removing before sending keeps at most one request pending: typing "g", "go", "gol"
        // within 750 ms filters once, with "gol".
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        // keyCode travels in arg1 and the text in obj so handleMessage can pass both to the
        // superclass.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), mAutoCompleteDelay);
    }

    @Override
    public void onFilterComplete(int count) {
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
