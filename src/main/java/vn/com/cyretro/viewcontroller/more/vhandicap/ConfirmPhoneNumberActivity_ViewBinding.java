/*
 * Assigns each of the eleven view fields of ConfirmPhoneNumberActivity from a root view by id, and
 * clears all of them on unbind. The one-argument constructor takes that root from the activity
 * window's decor view. findRequiredViewAsType throws an exception naming the field when an id is
 * absent or its view has another type, so the layout must contain every one of these ids.
 * ButterKnife.bind in the activity's initView returns this binding as the Unbinder that onDestroy
 * later calls.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomEditTextNumber;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ConfirmPhoneNumberActivity_ViewBinding implements Unbinder {
    private ConfirmPhoneNumberActivity target;

    public ConfirmPhoneNumberActivity_ViewBinding(ConfirmPhoneNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmPhoneNumberActivity_ViewBinding(ConfirmPhoneNumberActivity target, View source) {
        this.target = target;

        // editPhone is not bound here; the activity finds it inside edtPhone once this binding has
        // set edtPhone.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.ivFlagCountry = Utils.findRequiredViewAsType(source, R.id.ivFlagCountry, "field 'ivFlagCountry'", ImageView.class);
        target.lnCountry = Utils.findRequiredViewAsType(source, R.id.lnCountry, "field 'lnCountry'", LinearLayout.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", CustomEditTextNumber.class);
        target.lnPhone = Utils.findRequiredViewAsType(source, R.id.lnPhone, "field 'lnPhone'", LinearLayout.class);
        target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tvPayNow, "field 'tvPayNow'", CustomTextView.class);
        target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
        target.progressWin10 = Utils.findRequiredViewAsType(source, R.id.progressWin10, "field 'progressWin10'", ProgressBar.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        target.tvErrorPhone = Utils.findRequiredViewAsType(source, R.id.tvErrorPhone, "field 'tvErrorPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmPhoneNumberActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of clearing
        // twice; the activity's onDestroy catches that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the activity's view fields are null, so callbacks that still run afterwards,
        // such as a pending task's onPostExecute, throw inside their own try blocks.
        target.titleBar = null;
        target.tvConfirm = null;
        target.ivFlagCountry = null;
        target.lnCountry = null;
        target.edtPhone = null;
        target.lnPhone = null;
        target.tvPayNow = null;
        target.btnContact = null;
        target.progressWin10 = null;
        target.tvCountryCode = null;
        target.tvErrorPhone = null;
    }
}
