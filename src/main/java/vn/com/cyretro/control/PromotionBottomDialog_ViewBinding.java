/*
 * Fills PromotionBottomDialog's four @BindView fields by view id and sets them back to null in
 * unbind. The one-argument constructor searches the dialog window's decor view. Each binder can be
 * unbound only once.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class PromotionBottomDialog_ViewBinding implements Unbinder {
    private PromotionBottomDialog target;

    public PromotionBottomDialog_ViewBinding(PromotionBottomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PromotionBottomDialog_ViewBinding(PromotionBottomDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // field name goes into the message.
        target.tvChooseOtherPromotion = Utils.findRequiredViewAsType(source, R.id.tvChooseOtherPromotion, "field 'tvChooseOtherPromotion'", TextView.class);
        target.tvDetailCode = Utils.findRequiredViewAsType(source, R.id.tvDetailCode, "field 'tvDetailCode'", TextView.class);
        target.tvDropCode = Utils.findRequiredViewAsType(source, R.id.tvDropCode, "field 'tvDropCode'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PromotionBottomDialog target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binder cannot be reused.
        this.target = null;

        target.tvChooseOtherPromotion = null;
        target.tvDetailCode = null;
        target.tvDropCode = null;
        target.btnClose = null;
    }
}
