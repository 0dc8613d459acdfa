// Stand-in for MaterialShowcaseView (not served by any registry here): only the members this app calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.enums.ButtonType;

/**
 * Shows showcase views one after another. Closing one by touch shows the next (onDismiss), the last
 * one ends the sequence (onFinish); the dismiss button ends it at once (onIgnore). A sequence with
 * a usage id runs once: after it ended it does not start again.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.DetachListener {
    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);

        void onFinish(MaterialShowcaseView itemView);

        void onIgnore(MaterialShowcaseView itemView);
    }

    private static final String PREFS = "material_showcaseview_prefs";

    private final Activity activity;
    private final String usageId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private OnSequenceItemDismissedListener listener;
    private int position;

    public MaterialShowcaseSequence(Activity activity) {
        this(activity, null);
    }

    public MaterialShowcaseSequence(Activity activity, String usageId) {
        this.activity = activity;
        this.usageId = usageId;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        items.add(view);
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.listener = listener;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void start() {
        if (usageId != null && prefs().getBoolean(usageId, false)) {
            return;
        }
        position = 0;
        showNext();
    }

    private void showNext() {
        if (position >= items.size() || activity.isFinishing()) {
            return;
        }
        MaterialShowcaseView view = items.get(position);
        view.setDetachListener(this);
        view.show(activity);
    }

    private void markDone() {
        if (usageId != null) {
            prefs().edit().putBoolean(usageId, true).apply();
        }
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed, ButtonType buttonType) {
        if (!wasDismissed) {
            return;
        }
        if (buttonType == ButtonType.IGNORE) {
            markDone();
            if (listener != null) {
                listener.onIgnore(showcaseView);
            }
            return;
        }
        if (listener != null) {
            listener.onDismiss(showcaseView, position);
        }
        position++;
        if (position < items.size()) {
            showNext();
        } else {
            markDone();
            if (listener != null) {
                listener.onFinish(showcaseView);
            }
        }
    }
}
