/*
 * Binds the views of ArchievementMatchesAdapter.ViewHolder. The constructor looks up each view by
 * ID in the source row and stores it in the holder's field of the same name. unbind sets those
 * fields back to null. The holder holds its views only from construction until unbind, and each
 * binding can be unbound only once.
 */
package vn.com.cyretro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ArchievementMatchesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArchievementMatchesAdapter.ViewHolder target;

  public ArchievementMatchesAdapter$ViewHolder_ViewBinding(ArchievementMatchesAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType fails if the ID is missing from the layout or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tv_score_achieve_Birdie = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_Birdie, "field 'tv_score_achieve_Birdie'", TextView.class);
    target.tv_score_achieve_Par = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_Par, "field 'tv_score_achieve_Par'", TextView.class);
    target.tv_score_achieve_condor = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_condor, "field 'tv_score_achieve_condor'", TextView.class);
    target.tv_score_achieve_Eagle = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_Eagle, "field 'tv_score_achieve_Eagle'", TextView.class);
    target.tv_score_achieve_hio = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_hio, "field 'tv_score_achieve_hio'", TextView.class);
    target.tv_score_achieve_albatross = Utils.findRequiredViewAsType(source, R.id.tv_score_achieve_albatross, "field 'tv_score_achieve_albatross'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ArchievementMatchesAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvDate = null;
    target.tvCourseName = null;
    target.tv_score_achieve_Birdie = null;
    target.tv_score_achieve_Par = null;
    target.tv_score_achieve_condor = null;
    target.tv_score_achieve_Eagle = null;
    target.tv_score_achieve_hio = null;
    target.tv_score_achieve_albatross = null;
    target.cardView = null;
  }
}
