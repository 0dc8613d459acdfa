// Stand-in for Caffeine by Percolate (not served by any registry here): only the members this app calls.
package com.percolate.caffeine;

import android.app.Activity;
import android.view.View;

/** Finding views without casts and showing or hiding them by id. */
public final class ViewUtils {
    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Makes the view with this id VISIBLE, if the activity has one. */
    public static void showView(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Makes the view with this id GONE, if the activity has one. */
    public static void hideView(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
