/*
 * Wires the views of a basic-information edit screen into fields of the activity, and sends clicks
 * on four rows to one shared handler. The constructor finds each required view under the source
 * root by resource id, casts it, and stores it in the matching activity field. Four of those views
 * also get a DebouncingOnClickListener that passes the clicked view to target.onViewClicked(v), so
 * the activity must tell them apart by id. unbind undoes all of this and may run only once after
 * construction.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomEditTextV2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class EditBasicInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value here marks the
     * binding as already released.
     */
    private EditBasicInformationActivity target;

    /**
     * Kept only so unbind can detach listeners: view7f0904eb holds lnBirthDate, view7f0905b9
     * lnGender, view7f09060a lnMaritalStatus and view7f0900be btnBack.
     */
    private View view7f0904eb;
    private View view7f0905b9;
    private View view7f09060a;
    private View view7f0900be;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups fail and throw.
     */
    public EditBasicInformationActivity_ViewBinding(EditBasicInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditBasicInformationActivity_ViewBinding(final EditBasicInformationActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener; the description string is
        // what the exception message names if that id is absent.
        View view;
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
        view = Utils.findRequiredView(source, R.id.lnBirthDate, "field 'lnBirthDate' and method 'onViewClicked'");
        target.lnBirthDate = Utils.castView(view, R.id.lnBirthDate, "field 'lnBirthDate'", LinearLayout.class);
        view7f0904eb = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on a row
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnGender, "field 'lnGender' and method 'onViewClicked'");
        target.lnGender = Utils.castView(view, R.id.lnGender, "field 'lnGender'", LinearLayout.class);
        view7f0905b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnMaritalStatus, "field 'lnMaritalStatus' and method 'onViewClicked'");
        target.lnMaritalStatus = Utils.castView(view, R.id.lnMaritalStatus, "field 'lnMaritalStatus'", LinearLayout.class);
        view7f09060a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnBack shares the same handler as the three rows, so onViewClicked must handle the back
        // id as well.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
        view7f0900be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are looked up and cast in two steps like the clickable ones but
        // receive no listener; if any id is missing, fields bound earlier in this constructor stay
        // set.
        view = Utils.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'");
        target.etFirstName = Utils.castView(view, R.id.etFirstName, "field 'etFirstName'", CustomEditTextV2.class);
        view = Utils.findRequiredView(source, R.id.etLastName, "field 'etLastName'");
        target.etLastName = Utils.castView(view, R.id.etLastName, "field 'etLastName'", CustomEditTextV2.class);
        view = Utils.findRequiredView(source, R.id.lnContainer, "field 'lnContainer'");
        target.lnContainer = Utils.castView(view, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing means a second unbind call
        // throws IllegalStateException instead of touching released views.
        EditBasicInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBirthday = null;
        target.tvGender = null;
        target.tvStatus = null;
        target.titleBar = null;
        target.lnBirthDate = null;
        target.lnGender = null;
        target.lnMaritalStatus = null;
        target.btnBack = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.lnContainer = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous classes that capture the activity.
        view7f0904eb.setOnClickListener(null);
        view7f0904eb = null;
        view7f0905b9.setOnClickListener(null);
        view7f0905b9 = null;
        view7f09060a.setOnClickListener(null);
        view7f09060a = null;
        view7f0900be.setOnClickListener(null);
        view7f0900be = null;
    }
}
