/*
 * Binds views of DetailInfoActivity's layout to the activity's fields with ButterKnife, and unbind
 * clears those fields again. The constructors look each view up once by id and cast it to the
 * stated class. An id that is missing, or a view of another type, makes the lookup throw, so the
 * activity's layout must be set before binding.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.CustomRatingBar;

public class DetailInfoActivity_ViewBinding implements Unbinder {
  private DetailInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public DetailInfoActivity_ViewBinding(DetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailInfoActivity_ViewBinding(DetailInfoActivity target, View source) {
    this.target = target;

    // The quoted field text is only used to name the field in the error raised when this id is
    // missing or the view has a different type.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomTextViewRegular.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivArrowBookCourse = Utils.findRequiredViewAsType(source, R.id.ivArrowBookCourse, "field 'ivArrowBookCourse'", ImageView.class);
    target.tvBookCourse = Utils.findRequiredViewAsType(source, R.id.tvBookCourse, "field 'tvBookCourse'", CustomTextViewRegular.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    target.tvViewAllRating = Utils.findRequiredViewAsType(source, R.id.tvViewAllRating, "field 'tvViewAllRating'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.rvUtilities = Utils.findRequiredViewAsType(source, R.id.rvUtilities, "field 'rvUtilities'", RecyclerView.class);
    target.tvDescriptionRating = Utils.findRequiredViewAsType(source, R.id.tvDescriptionRating, "field 'tvDescriptionRating'", TextView.class);
    target.cvLastestRatingbar = Utils.findRequiredViewAsType(source, R.id.cvLastestRatingbar, "field 'cvLastestRatingbar'", CustomRatingBar.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tvAverageScore, "field 'tvAverageScore'", CustomTextView.class);
    target.tvNameGolferRating = Utils.findRequiredViewAsType(source, R.id.tvNameGolferRating, "field 'tvNameGolferRating'", CustomTextView.class);
    target.tvCreateRating = Utils.findRequiredViewAsType(source, R.id.tvCreateRating, "field 'tvCreateRating'", TextView.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tvPromotion, "field 'tvPromotion'", TextView.class);
    target.tvDesPromotion = Utils.findRequiredViewAsType(source, R.id.tvDesPromotion, "field 'tvDesPromotion'", CustomTextView.class);
    target.lnPromotion = Utils.findRequiredViewAsType(source, R.id.lnPromotion, "field 'lnPromotion'", LinearLayout.class);
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    // Every field is assigned before the constructor returns, so a failed lookup leaves the
    // binding incomplete and the constructor throws.
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    DetailInfoActivity target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbind.
    target.tvDescription = null;
    target.ivArrow = null;
    target.ivArrowBookCourse = null;
    target.tvBookCourse = null;
    target.lnContainer = null;
    target.tvViewAllRating = null;
    target.ivAvatar = null;
    target.rvUtilities = null;
    target.tvDescriptionRating = null;
    target.cvLastestRatingbar = null;
    target.tvAverageScore = null;
    target.tvNameGolferRating = null;
    target.tvCreateRating = null;
    target.tvPromotion = null;
    target.tvDesPromotion = null;
    target.lnPromotion = null;
    target.lnToolbar = null;
    target.spin_kit = null;
  }
}
