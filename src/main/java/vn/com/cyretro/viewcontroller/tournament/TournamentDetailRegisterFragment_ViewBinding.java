/*
 * Looks up each view the tournament registration detail fragment uses in the inflated layout by
 * resource id, casts it to the declared widget type and stores it in the matching field of the
 * fragment. Eight of those views also get a click listener that forwards to the fragment's single
 * onClickView handler. The raw views are kept in this object so unbind can later detach their
 * listeners. The constructor needs the layout to exist already. unbind, called once when the views
 * go away, clears both the fragment's fields and the listeners.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.golfhcp.R;

public class TournamentDetailRegisterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null marks the binding as spent.
     */
    private TournamentDetailRegisterFragment target;

    /**
     * Raw references to the eight clickable views, kept only so unbind can remove their listeners.
     * Each is set in the constructor and nulled in unbind.
     */
    private View tvDetailTouranmentClickView;
    private View tvListflightClickView;
    private View tvRankingClickView;
    private View btnPaymentClickView;
    private View tvDirectClickView;
    private View tvAddGolferClickView;
    private View btnCancelPaymentClickView;
    private View lnRootViewClickView;

    /**
     * Resolves every field in layout order. A missing id, or a view of another type, aborts with
     * an IllegalStateException whose text names the field, so a layout edit that drops or retypes
     * one of these ids fails here rather than later with a null.
     */
    public TournamentDetailRegisterFragment_ViewBinding(final TournamentDetailRegisterFragment target, View source) {
        this.target = target;

        // Reused for each clickable view; it holds the uncast View between the lookup and the
        // listener setup.
        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.lnRegisted = Utils.findRequiredViewAsType(source, R.id.lnRegisted, "field 'lnRegisted'", LinearLayout.class);
        target.ivCoverTournament = Utils.findRequiredViewAsType(source, R.id.ivCoverTournament, "field 'ivCoverTournament'", PorterShapeImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomTextView.class);
        target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
        target.lnFrameTournament = Utils.findRequiredViewAsType(source, R.id.lnFrameTournament, "field 'lnFrameTournament'", LinearLayout.class);
        // Finding and casting in two steps keeps the plain View for the listener and for
        // tvDetailTouranmentClickView. The description names both the field and onClickView, so a
        // failure points to both uses.
        view = Utils.findRequiredView(source, R.id.tvDetailTouranment, "field 'tvDetailTouranment' and method 'onClickView'");
        target.tvDetailTouranment = Utils.castView(view, R.id.tvDetailTouranment, "field 'tvDetailTouranment'", TextView.class);
        tvDetailTouranmentClickView = view;
        // The debouncing listener shares one enabled flag with every other such listener and
        // re-enables it on the next main-thread pass. A second tap on any bound view in the same
        // frame is therefore dropped, which keeps onClickView from running twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each of the eight listeners calls the same onClickView with the clicked view, so
                // the view passed in is the only thing that tells the sources apart. The listener
                // captures target, which is why unbind has to remove it.
                target.onClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvListflight, "field 'tvListflight' and method 'onClickView'");
        target.tvListflight = Utils.castView(view, R.id.tvListflight, "field 'tvListflight'", TextView.class);
        tvListflightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRanking, "field 'tvRanking' and method 'onClickView'");
        target.tvRanking = Utils.castView(view, R.id.tvRanking, "field 'tvRanking'", TextView.class);
        tvRankingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        // Bound without a listener; only the eight views fetched through findRequiredView receive
        // click handling.
        target.lnOptionMenu = Utils.findRequiredViewAsType(source, R.id.lnOptionMenu, "field 'lnOptionMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPayment, "field 'btnPayment' and method 'onClickView'");
        target.btnPayment = Utils.castView(view, R.id.btnPayment, "field 'btnPayment'", Button.class);
        btnPaymentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        target.lnPayment = Utils.findRequiredViewAsType(source, R.id.lnPayment, "field 'lnPayment'", LinearLayout.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'tvCourse'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.tvDirect, "field 'tvDirect' and method 'onClickView'");
        target.tvDirect = Utils.castView(view, R.id.tvDirect, "field 'tvDirect'", TextView.class);
        tvDirectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        target.tvGolferRegister = Utils.findRequiredViewAsType(source, R.id.tvGolferRegister, "field 'tvGolferRegister'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTotlPrice = Utils.findRequiredViewAsType(source, R.id.tvTotlPrice, "field 'tvTotlPrice'", CustomTextView.class);
        target.tvPaymentComplete = Utils.findRequiredViewAsType(source, R.id.tvPaymentComplete, "field 'tvPaymentComplete'", TextView.class);
        target.lnAddGolfer = Utils.findRequiredViewAsType(source, R.id.lnAddGolfer, "field 'lnAddGolfer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAddGolfer, "field 'tvAddGolfer' and method 'onClickView'");
        target.tvAddGolfer = Utils.castView(view, R.id.tvAddGolfer, "field 'tvAddGolfer'", TextView.class);
        tvAddGolferClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancelPayment, "field 'btnCancelPayment' and method 'onClickView'");
        target.btnCancelPayment = Utils.castView(view, R.id.btnCancelPayment, "field 'btnCancelPayment'", Button.class);
        btnCancelPaymentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        target.lnCancelPayment = Utils.findRequiredViewAsType(source, R.id.lnCancelPayment, "field 'lnCancelPayment'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
        // The root RelativeLayout is clickable too and routes to the same handler as the buttons
        // and links.
        view = Utils.findRequiredView(source, R.id.lnRootView, "field 'lnRootView' and method 'onClickView'");
        target.lnRootView = Utils.castView(view, R.id.lnRootView, "field 'lnRootView'", RelativeLayout.class);
        lnRootViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        target.lnPaymentInfo = Utils.findRequiredViewAsType(source, R.id.lnPaymentInfo, "field 'lnPaymentInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the views stay reachable
        // through the local.
        TournamentDetailRegisterFragment target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the fragment outlive its view hierarchy without holding on
        // to the old widgets.
        target.titlebar = null;
        target.tvStartDate = null;
        target.lnRegisted = null;
        target.ivCoverTournament = null;
        target.tvDescription = null;
        target.tvOrganization = null;
        target.lnFrameTournament = null;
        target.tvDetailTouranment = null;
        target.tvListflight = null;
        target.tvRanking = null;
        target.lnOptionMenu = null;
        target.btnPayment = null;
        target.lnPayment = null;
        target.tvCourse = null;
        target.tvDirect = null;
        target.tvDate = null;
        target.tvTitle1 = null;
        target.tvGolferRegister = null;
        target.tvTitle2 = null;
        target.tvPrice = null;
        target.tvTitle3 = null;
        target.tvTitle = null;
        target.tvTotlPrice = null;
        target.tvPaymentComplete = null;
        target.lnAddGolfer = null;
        target.tvAddGolfer = null;
        target.btnCancelPayment = null;
        target.lnCancelPayment = null;
        target.scrollview = null;
        target.swipeRefresh = null;
        target.tvNodata = null;
        target.lnRootView = null;
        target.lnPaymentInfo = null;

        // Each listener instance keeps a reference to the fragment, so removing it from the view
        // breaks the link from the view tree back to the fragment. The saved click views are then
        // dropped as well.
        tvDetailTouranmentClickView.setOnClickListener(null);
        tvDetailTouranmentClickView = null;
        tvListflightClickView.setOnClickListener(null);
        tvListflightClickView = null;
        tvRankingClickView.setOnClickListener(null);
        tvRankingClickView = null;
        btnPaymentClickView.setOnClickListener(null);
        btnPaymentClickView = null;
        tvDirectClickView.setOnClickListener(null);
        tvDirectClickView = null;
        tvAddGolferClickView.setOnClickListener(null);
        tvAddGolferClickView = null;
        btnCancelPaymentClickView.setOnClickListener(null);
        btnCancelPaymentClickView = null;
        lnRootViewClickView.setOnClickListener(null);
        lnRootViewClickView = null;
    }
}
