package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Custom control cho các màn tìm kiếm
 */
public class CustomSearchControl extends LinearLayout {
    /**
     * Search textbox
     */
    public CustomEdittextV3 txtKeySearch;
    /**
     * Layout chứa edittext
     */
    private LinearLayout lnSearch;
    /**
     * Timer để thực hiện tìm kiếm
     */
    private Timer timer;
    /**
     * Text read on the calling thread when the search timer is started
     */
    private volatile String pendingSearch;
    /**
     * Button clear search
     */
    protected ImageView btnClearSearch;
    /**
     * Kept alongside the hint set on txtKeySearch.
     */
    private String hintText;
    /**
     * Interface search
     */
    public ISearchClient iSearchClient;

    /**
     * Needs txtKeySearch, which is null when the control was built in edit mode.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        this.txtKeySearch.setHint(hintText);
    }

    /**
     * Hàm khởi tạo
     */
    public CustomSearchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // In the layout editor nothing is inflated and every field stays null, so later calls
            // would reach handleException or throw.
            if (!isInEditMode()) {
                timer = new Timer();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.search_fragment, this, true);
                //Search textbox
                this.txtKeySearch = (CustomEdittextV3) view
                        .findViewById(R.id.txtKeySearch);
                // setRawInputType below keeps the stored input type and adds the no-suggestions
                // flag.
                this.txtKeySearch.setInputType(this.txtKeySearch.getInputType() |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                        InputType.TYPE_TEXT_VARIATION_FILTER);
                // Unlike txtKeySearch, lnSearch gets no null check, and setBackGroundSearch relies
                // on it.
                lnSearch = (LinearLayout) view.findViewById(R.id.lnSearch);
                txtKeySearch.setRawInputType(txtKeySearch.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                if (null != this.txtKeySearch) {
                    this.txtKeySearch.addTextChangedListener(onTextChanged);
                    this.txtKeySearch.setOnEditorActionListener(onActionDown);
                }
                btnClearSearch = (ImageView) view.findViewById(R.id.btnClear);
                if (null != btnClearSearch) {
                    // Hidden at start, because the field begins with no text.
                    btnClearSearch.setVisibility(GONE);
                    btnClearSearch.setOnClickListener(btnClick_ClearSearching);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm bắt sự kiện khi mất focus
     */
    public void setEventFocus(
            OnFocusChangeListener onFocusChangeListener) {
        try {
            this.txtKeySearch.setOnFocusChangeListener(onFocusChangeListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Both arguments are drawable resource ids: the first for the outer layout, the second for the
     * text box.
     */
    public void setBackGroundSearch(int idBack, int idBac_TextBox) {
        lnSearch.setBackgroundResource(idBack);
        txtKeySearch.setBackgroundResource(idBac_TextBox);
    }

    /**
     * Lấy chuỗi tìm kiếm
     *
     * @return Chuỗi tìm kiếm
     */
    public String getSearchString() {
        try {
            return txtKeySearch.getText().toString();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // Returns null, not an empty string, when reading the text fails.
            return null;
        }
    }

    /**
     * Textwacher
     */
    private TextWatcher onTextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                if (timer != null) {
                    // Any edit cancels a pending search, so text cut down to spaces never fires an
                    // old query.
                    timer.cancel();
                }
                // Trimmed, so a field of spaces counts as empty and keeps the clear button hidden.
                if (s != null && s.toString().trim().length() > 0) {
                    btnClearSearch.setVisibility(VISIBLE);
                } else {
                    btnClearSearch.setVisibility(GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            try {
                // Runs before every edit. A null iSearchClient ends up in handleException.
                iSearchClient.beforeSearchClient();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Trimmed text decides between a delayed search and an immediate cancel.
                if (s != null && s.toString().trim().length() > 0) {
                    searchAction(s);
                } else {
                    iSearchClient.onCancelSearch(txtKeySearch);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Hàm thực hiện search
     */
    public void searchAction(Editable s) {
        try {
            // A cancelled Timer cannot schedule again, so a fresh one is made each time.
            timer.cancel();
            pendingSearch = txtKeySearch.getText() != null ? txtKeySearch.getText().toString() : null;
            timer = new Timer();
            // Debounce: each edit restarts the 200 ms wait. Typing "abc" at 100 ms per key gives
            // one search, 200 ms after "c".
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread, so clients must
                    // switch threads before touching views.
                    excuteSearch();
                }
            }, 200);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm gọi sự kiện tìm kiếm
     */
    private void excuteSearch() {
        try {
            // Uses the text read when the timer was started; any later edit cancels the timer. "  golf
            // " is sent as "golf".
            String text = pendingSearch;
            if (text != null
                    && text.trim().length() > 0) {
                iSearchClient.onSearchClient(text
                        .trim());
            } else {
                iSearchClient.onCancelSearch(txtKeySearch);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm bắt sự kiện click vào nút search trên bàn phím
     */
    private final TextView.OnEditorActionListener onActionDown = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the keyboard search key is handled. Other actions pass through untouched.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    clearFocus();
                    GolfHCPCommon.hideKeyboardInputDevice(view);
                    // Nếu người dùng click vào search kh có ki tự dựa vào
                    if (TextUtils.isEmpty(view.getText())
                            && iSearchClient != null) {
                        iSearchClient.onCancelSearch(txtKeySearch);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            // Returning false lets the default editor action run as well.
            return false;
        }
    };

    /**
     * Hàm gọi sự kiện click vào nut clear chuoi search
     */
    private OnClickListener btnClick_ClearSearching = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Empty text fires afterTextChanged, which calls onCancelSearch.
                txtKeySearch.setText("");
                // Keeps focus on the control so the user can type again.
                requestFocus();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Xóa text trong ô search
     */
    public void clearText() {
        // Also fires onCancelSearch through the watcher before focus is dropped.
        txtKeySearch.setText("");
        clearFocus();
    }

    /**
     * onSearchClient is called from the Timer thread. beforeSearchClient and onCancelSearch are
     * called on the thread that changes the text.
     */
    public interface ISearchClient {

        /**
         * Hàm xử lý luồng quyết định việc tải dữ liệu
         */
        void beforeSearchClient();

        /**
         * Hàm hủy search
         */
        void onCancelSearch(CustomEdittextV3 edt);

        /**
         * Hàm thực hiện search
         *
         * @param keyWords Từ khóa tìm kiếm
         */
        void onSearchClient(String keyWords);

    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public ISearchClient getiSearchClient() {
        return iSearchClient;
    }

    public void setiSearchClient(ISearchClient iSearchClient) {
        this.iSearchClient = iSearchClient;
    }
}
