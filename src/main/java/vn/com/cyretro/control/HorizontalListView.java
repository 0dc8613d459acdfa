/*
 * Lays adapter views side by side in one horizontal LinearLayout inside a HorizontalScrollView,
 * with no recycling of off-screen views: every adapter item gets a child view. setAdapter moves
 * the data observer to the new adapter and rebuilds. Each change notification rebuilds again
 * through populate, which offers the existing child at each position back as convertView.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Danh sách cuộn ngang: các view do adapter tạo được xếp liền nhau theo chiều ngang,
 * dựng lại khi dữ liệu adapter thay đổi.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The single direct child a HorizontalScrollView can hold; every item view goes inside it.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its notifications from rebuilding this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    private void populate() {
        int oldCount = container.getChildCount();
        if (adapter == null) {
            container.removeAllViews();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < oldCount ? container.getChildAt(i) : null;
            View child = adapter.getView(i, convertView, container);
            // The adapter returned a new view: replace the old child at this index, or insert when
            // the index is past the old children.
            if (child != convertView) {
                if (convertView != null) {
                    container.removeViewAt(i);
                }
                container.addView(child, i);
            }
        }
        // Trims leftovers: 5 old children with a count of 3 removes the last two.
        while (container.getChildCount() > count) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }
}
