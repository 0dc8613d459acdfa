/*
 * Connects UpdatePositionActivity's annotated view fields to views found under a root view, and
 * wires the country row and save button to onRlCountryClicked and onBtnSaveClicked through
 * debounced click listeners. unbind reverses this by nulling the fields and removing both
 * listeners; it may run only once.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class UpdatePositionActivity_ViewBinding implements Unbinder {

    private UpdatePositionActivity target;

    private View rlCountryView;
    private View btnSaveView;

    public UpdatePositionActivity_ViewBinding(UpdatePositionActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePositionActivity_ViewBinding(final UpdatePositionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the view is missing or of another type; the description
        // string names the field in that error.
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
        target.rlStepper = Utils.findRequiredViewAsType(source, R.id.rlStepper, "field 'rlStepper'", RelativeLayout.class);
        target.toastStep = Utils.findRequiredViewAsType(source, R.id.toastStep, "field 'toastStep'", TextView.class);
        target.rlStepProgress = Utils.findRequiredViewAsType(source, R.id.rlStepProgress, "field 'rlStepProgress'", RelativeLayout.class);
        target.icNational = Utils.findRequiredViewAsType(source, R.id.ic_national, "field 'icNational'", ImageView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCountry, "field 'rlCountry' and method 'onRlCountryClicked'");
        target.rlCountry = Utils.castView(view, R.id.rlCountry, "field 'rlCountry'", RelativeLayout.class);
        // The view is kept so unbind can detach its listener later.
        rlCountryView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlCountryClicked();
            }
        });
        target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onBtnSaveClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSaveClicked();
            }
        });

    }

    @Override
    public void unbind() {
        UpdatePositionActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep = null;
        target.rlStepper = null;
        target.toastStep = null;
        target.rlStepProgress = null;
        target.icNational = null;
        target.tvCountry = null;
        target.rlCountry = null;
        target.icLocation = null;
        target.rlAddress = null;
        target.btnSave = null;

        // Detaching the listeners stops the views from holding references back to the activity
        // through the binding.
        rlCountryView.setOnClickListener(null);
        rlCountryView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
