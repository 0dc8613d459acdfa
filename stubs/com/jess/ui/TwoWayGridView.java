// Stand-in for TwoWayGridView by jess-anders (not served by any registry here): only the members this app calls.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid of the adapter's views, scrolling vertically. */
public class TwoWayGridView extends GridView {
    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
