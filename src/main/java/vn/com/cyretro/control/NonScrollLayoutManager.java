package vn.com.cyretro.control;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LayoutManager dọc cho danh sách nằm trong view cuộn khác; lớp con quyết định có cho cuộn hay không.
 */
public abstract class NonScrollLayoutManager extends LinearLayoutManager {

    public NonScrollLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public abstract boolean canScrollVertically();
}
