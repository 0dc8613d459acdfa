/*
 * Binds the views of CreateTournamentFragment to its fields and wires its click handler. The
 * constructor looks up each view by id and assigns it into the target; the send button and the
 * date text also get click listeners that call onViewClicked. unbind, called from onDestroyView,
 * clears every field and listener and can run only once.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class CreateTournamentFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which marks the binding as cleared.
     */
    private CreateTournamentFragment target;
    /**
     * Kept so unbind can remove the click listener from the send button.
     */
    private View viewBtnSendRequest;
    /**
     * Kept so unbind can remove the click listener from the date text.
     */
    private View viewTvDate;

    public CreateTournamentFragment_ViewBinding(CreateTournamentFragment target, View source) {
        this.target = target;

        // A required lookup fails at once with the quoted description if the layout has no view
        // with this id or it has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
        View view;
        // The same lookup is used both for the field and for the click handler, and the view is
        // kept in a local so the listener can be attached to it.
        target.btnSendRequest = Utils.castView(view = Utils.findRequiredView(source, R.id.btnSendRequest, "field 'btnSendRequest' and method 'onViewClicked'"), R.id.btnSendRequest, "field 'btnSendRequest'", Button.class);
        viewBtnSendRequest = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, which keeps a double tap from validating or opening the calendar twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvConatactName = Utils.findRequiredViewAsType(source, R.id.tvConatactName, "field 'tvConatactName'", CustomInputText.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", CustomInputText.class);
        target.tvOrganizational = Utils.findRequiredViewAsType(source, R.id.tvOrganizational, "field 'tvOrganizational'", CustomInputText.class);
        target.tvNameTournament = Utils.findRequiredViewAsType(source, R.id.tvNameTournament, "field 'tvNameTournament'", CustomInputText.class);
        // The date text is both a field and a click target; its clicks open the calendar through
        // onViewClicked.
        target.tvDate = Utils.castView(view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'"), R.id.tvDate, "field 'tvDate'", TextView.class);
        viewTvDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomInputText.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.lnFrame = Utils.findRequiredViewAsType(source, R.id.lnFrame, "field 'lnFrame'", LinearLayout.class);
        target.lnDate = Utils.findRequiredViewAsType(source, R.id.lnDate, "field 'lnDate'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'tvTitle4'", TextView.class);
        target.tvTitle5 = Utils.findRequiredViewAsType(source, R.id.tvTitle5, "field 'tvTitle5'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateTournamentFragment target = this.target;
        // Guards against a second call, after which target would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.btnSendRequest = null;
        target.tvConatactName = null;
        target.tvPhoneNumber = null;
        target.tvOrganizational = null;
        target.tvNameTournament = null;
        target.tvDate = null;
        target.tvDesc = null;
        target.scrollview = null;
        target.lnFrame = null;
        target.lnDate = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvTitle4 = null;
        target.tvTitle5 = null;

        // Listeners are removed so the views no longer hold a path back to the fragment after
        // unbinding.
        viewBtnSendRequest.setOnClickListener(null);
        viewBtnSendRequest = null;
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
    }
}
