/*
 * Connects SearchPromotionActivity's annotated view fields to the views of its layout and clears
 * them again. Either constructor looks each id up under a root view; the one-argument form uses
 * the window's decor view. unbind then nulls every field so the activity stops holding the views.
 */
package vn.com.cyretro.viewcontroller.booking.promotion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class SearchPromotionActivity_ViewBinding implements Unbinder {
  private SearchPromotionActivity target;

  public SearchPromotionActivity_ViewBinding(SearchPromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPromotionActivity_ViewBinding(SearchPromotionActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", CustomSearchControl.class);
    target.rvPromotion = Utils.findRequiredViewAsType(source, R.id.rvPromotion, "field 'rvPromotion'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.lnNoData = Utils.findRequiredViewAsType(source, R.id.lnNoData, "field 'lnNoData'", LinearLayout.class);
    target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.tvPromotionCode, "field 'tvPromotionCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPromotionActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.rvPromotion = null;
    target.titleBar = null;
    target.swipeRefresh = null;
    target.spin_kit = null;
    target.lnNoData = null;
    target.tvPromotionCode = null;
  }
}
