package vn.com.cyretro.swipelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu hiện ra khi vuốt một dòng của SwipeMenuListView: danh sách các nút theo thứ tự thêm vào.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
