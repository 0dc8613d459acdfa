/*
 * Looks up each view field of ConfirmOtpActivity by id in the given root view and assigns it, then
 * clears the fields again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. findRequiredViewAsType throws an exception naming the field when an id is
 * missing or its view has another type, so the layout must contain all five ids.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PinEntryEditText;
import vn.com.cyretro.control.synprogress.WP10ProgressBar;
import vn.com.cyretro.golfhcp.R;

public class ConfirmOtpActivity_ViewBinding implements Unbinder {
    private ConfirmOtpActivity target;

    public ConfirmOtpActivity_ViewBinding(ConfirmOtpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOtpActivity_ViewBinding(ConfirmOtpActivity target, View source) {
        this.target = target;

        target.txtPinEntry = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'txtPinEntry'", PinEntryEditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
        target.confirmOtp = Utils.findRequiredViewAsType(source, R.id.confirmOtp, "field 'confirmOtp'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.progressWin10 = Utils.findRequiredViewAsType(source, R.id.progressWin10, "field 'progressWin10'", WP10ProgressBar.class);
    }

    @Override
    public void unbind() {
        ConfirmOtpActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPinEntry = null;
        target.titleBar = null;
        target.confirmOtp = null;
        target.tvTitle = null;
        target.progressWin10 = null;
    }
}
