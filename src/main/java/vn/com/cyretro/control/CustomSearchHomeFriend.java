package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Class dùng để tạo searchbar
 */
public class CustomSearchHomeFriend extends LinearLayout {
    /**
     * Nhạn nội dung người dùng nhập
     */
    public TextView etKeyword;
    /**
     * Nhận action quay lại và click tìm kiếm
     */
    public ISearchListener listener;
    /**
     * ivBack
     */
    private ImageView ivBack;

    /**
     * Nhận giá trị cho thuộc tính Edittext
     */
    public CustomSearchHomeFriend(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One try block covers the whole setup. A failure skips the steps after it.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_search_friend_v4, this, true);
            // Only a TextView: the user cannot type here, and a tap is passed to onClickSearch.
            etKeyword = (TextView) findViewById(R.id.custom_edit_text);
            ivBack = (ImageView) findViewById(R.id.ivBack);

            // No try block here, so exceptions from onClickSearch reach the click dispatcher.
            etKeyword.setOnClickListener(view -> {
                if (null != listener) {
                    listener.onClickSearch();
                }
            });

            // Back taps do nothing until setListener is called.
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

        /**
         * onClickSearch
         */
        void onClickSearch();
    }

    /**
     * Set hint cho edittext
     *
     * @param text Nội dung hint
     */
    public void setHintText(String text) {
        try {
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
            // GONE hides the icon without leaving space for it.
            ivBack.setVisibility(isShow ? VISIBLE : GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * setListener
     */
    public void setListener(ISearchListener listener) {
        // Replaces any earlier listener. Null disables both the back and search taps.
        this.listener = listener;
    }

    private void onSearchGolfer() {

    }
}
