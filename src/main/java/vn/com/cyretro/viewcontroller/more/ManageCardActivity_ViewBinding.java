/*
 * Connects the ten view fields of the card screen to the views with matching ids, and disconnects
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor accepts any root view. Each lookup fails if a required view is missing or has the
 * wrong type. unbind sets every field to null and may be called only once; a second call throws
 * IllegalStateException because the target reference has already been cleared.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ManageCardActivity_ViewBinding implements Unbinder {
  private ManageCardActivity target;

  public ManageCardActivity_ViewBinding(ManageCardActivity target) {
    // Using the decor view as the search root means the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ManageCardActivity_ViewBinding(ManageCardActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.rvNationCard = Utils.findRequiredViewAsType(source, R.id.rvNationCard, "field 'rvNationCard'", RecyclerView.class);
    target.rvDomesticCard = Utils.findRequiredViewAsType(source, R.id.rvDomesticCard, "field 'rvDomesticCard'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnNodate = Utils.findRequiredViewAsType(source, R.id.lnNodate, "field 'lnNodate'", LinearLayout.class);
    target.tvDomestic = Utils.findRequiredViewAsType(source, R.id.tvDomestic, "field 'tvDomestic'", CustomTextView.class);
    target.tvInternational = Utils.findRequiredViewAsType(source, R.id.tvInternational, "field 'tvInternational'", CustomTextView.class);
    target.lnTitleNation = Utils.findRequiredViewAsType(source, R.id.lnTitleNation, "field 'lnTitleNation'", LinearLayout.class);
    target.lnTitleDomestic = Utils.findRequiredViewAsType(source, R.id.lnTitleDomestic, "field 'lnTitleDomestic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageCardActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call is rejected, even
    // though the local copy is still used below.
    this.target = null;

    target.titleBar = null;
    target.rvNationCard = null;
    target.rvDomesticCard = null;
    target.scrollView = null;
    target.rlProgress = null;
    target.lnNodate = null;
    target.tvDomestic = null;
    target.tvInternational = null;
    target.lnTitleNation = null;
    target.lnTitleDomestic = null;
  }
}
