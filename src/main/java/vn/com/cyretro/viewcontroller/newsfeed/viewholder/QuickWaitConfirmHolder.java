/*
 * Binds a booking that is waiting for confirmation into a feed row. The row shows the English
 * course name, the play date as a weekday, the tee time in AM/PM form, a fixed
 * waiting-for-confirmation status in the highlight color, and the first course cover image. The
 * constructor resolves the child views. bindData unwraps the ResponseUpComing from a
 * CourseWaitConfirmItem and attaches a click on the course area that sends the booking ID to the
 * IGolfBookingListener. Exceptions during construction, binding and clicks all go to
 * GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseWaitConfirmItem;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.util.GolfHCPCommon;

public class QuickWaitConfirmHolder extends BaseViewHolder {

    private Activity activity;
    private IGolfBookingListener listener;
    private LinearLayout lnCourseInfor;
    private SelectableRoundedImageView ivAvatar;
    private CustomTextView tvTeeDate, tvTeeTime, tvNameCourse;
    private CustomTextViewRegular tvStatus;
    private ImageView ivConfirm;

    public QuickWaitConfirmHolder(View itemView, Activity activity, IGolfBookingListener listener) {
        super(itemView);
        try {
            this.activity = activity;
            this.listener = listener;
            lnCourseInfor = (LinearLayout) itemView.findViewById(R.id.lnCourseInfor);
            ivAvatar = (SelectableRoundedImageView) itemView.findViewById(R.id.ivAvatar);
            tvTeeDate = (CustomTextView) itemView.findViewById(R.id.tvTeeDate);
            tvTeeTime = (CustomTextView) itemView.findViewById(R.id.tvTeeTime);
            tvNameCourse = (CustomTextView) itemView.findViewById(R.id.tvNameCourse);
            tvStatus = (CustomTextViewRegular) itemView.findViewById(R.id.tvStatus);
            // The ivConfirm field is bound to the ivCheck view ID and is hidden on every bind.
            ivConfirm = (ImageView) itemView.findViewById(R.id.ivCheck);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            final CourseWaitConfirmItem courseWaitConfirmItem = (CourseWaitConfirmItem) item;
            // A null item is skipped without error, so the row keeps its previous text, image and
            // click listener.
            if (courseWaitConfirmItem != null) {
                // getResponseUpComing must return a non-null value. A null here throws on the next
                // call and ends up in handleException.
                final ResponseUpComing responseUpComing = courseWaitConfirmItem.getResponseUpComing();
                tvNameCourse.setText(responseUpComing.getCourseNameEN());

                tvTeeDate.setText(GolfHCPCommon.getDateOfWeek(activity, responseUpComing.getPlayDate()));
                //convert time
                String convertTime = GolfHCPCommon.convertTimeToAmPm(responseUpComing.getPlayTime());
                // When the conversion returns null, the row keeps its previous tee time text.
                if (convertTime != null) {
                    tvTeeTime.setText(convertTime);
                }
                // The status text and its color are the same for every item of this row type, and
                // the check icon is always hidden.
                tvStatus.setText(activity.getResources().getString(R.string.wait_confirm));
                ivConfirm.setVisibility(View.GONE);
                tvStatus.setTextColor(activity.getResources().getColor(R.color.highlight_total));
                // Only the first cover is loaded. With no covers, ivAvatar shows the placeholder
                // image.
                if (responseUpComing.getCovers() != null && responseUpComing.getCovers().size() > 0) {
                    Glide.with(activity).load(responseUpComing.getCovers().get(0)).asBitmap().placeholder(R.drawable.background_scorecard).into(ivAvatar);
                } else {
                    // Clearing first cancels any pending Glide load into this view from an earlier
                    // bind. Without it, that load could finish later and replace the placeholder.
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageResource(R.drawable.background_scorecard);
                }

                lnCourseInfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (listener != null) {
                                // The booking ID is captured at bind time, so the tap reports the
                                // booking that was last bound to this row.
                                listener.onClickDetailCourse(responseUpComing.getBookingID());
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
