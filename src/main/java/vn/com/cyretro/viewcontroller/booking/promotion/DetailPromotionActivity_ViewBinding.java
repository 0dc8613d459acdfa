/*
 * Implements the Unbinder for DetailPromotionActivity. The constructor finds each bound view by id
 * under a root view, casts it to the field's type and assigns it to the activity. unbind clears
 * those fields again. The one-argument constructor uses the window's decor view as that root, so
 * the activity's content view must already be set.
 */
package vn.com.cyretro.viewcontroller.booking.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class DetailPromotionActivity_ViewBinding implements Unbinder {
    private DetailPromotionActivity target;

    public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view is not of the given type; the
        // description string names the field in that error.
        target.ivCoverPromotion = Utils.findRequiredViewAsType(source, R.id.ivCoverPromotion, "field 'ivCoverPromotion'", ImageView.class);
        target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.tvPromotionCode, "field 'tvPromotionCode'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tvPromotion, "field 'tvPromotion'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'tvPlayTime'", TextView.class);
        target.tvEndowPromotion = Utils.findRequiredViewAsType(source, R.id.tvEndowPromotion, "field 'tvEndowPromotion'", CustomTextView.class);
        target.tvInsertCode = Utils.findRequiredViewAsType(source, R.id.tvInsertCode, "field 'tvInsertCode'", CustomTextView.class);
        target.lnFramePromotion = Utils.findRequiredViewAsType(source, R.id.lnFramePromotion, "field 'lnFramePromotion'", LinearLayout.class);
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'btnDetail'", LinearLayout.class);
        target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    }

    @Override
    public void unbind() {
        DetailPromotionActivity target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that this binding no longer references the activity.
        this.target = null;

        // After this, any view access in the activity, such as a network callback arriving after
        // onDestroy, meets null fields; the activity's try/catch blocks absorb the resulting
        // exceptions.
        target.ivCoverPromotion = null;
        target.tvPromotionCode = null;
        target.ivBack = null;
        target.tvPromotion = null;
        target.tvDate = null;
        target.tvPlayTime = null;
        target.tvEndowPromotion = null;
        target.tvInsertCode = null;
        target.lnFramePromotion = null;
        target.btnDetail = null;
        target.spin_kit = null;
    }
}
