/*
 * Binds a confirmed booking into a feed row. The row shows the course name, a play date formatted
 * by GolfHCPCommon.getDateOfWeek, an AM/PM tee time, a confirmed status with a check mark and the
 * first course cover image. The constructor looks up the row's views once, and bindData fills them
 * from the CourseConfirmedItem's ResponseUpComing each time the row is reused. Tapping the course
 * block passes the booking ID to the IGolfBookingListener.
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
import vn.com.cyretro.model.CourseConfirmedItem;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.util.GolfHCPCommon;

public class QuickConfirmedHolder extends BaseViewHolder {
    private Activity activity;
    private IGolfBookingListener listener;
    private LinearLayout lnCourseInfor;
    private SelectableRoundedImageView ivAvatar;
    private CustomTextView tvTeeDate, tvTeeTime, tvNameCourse;
    private CustomTextViewRegular tvStatus;
    private ImageView ivConfirm;

    public QuickConfirmedHolder(View itemView, Activity activity, IGolfBookingListener listener) {
        super(itemView);
        // If a lookup throws, the fields after it stay unset, and bindData then fails inside its
        // own try block.
        try {
            this.activity = activity;
            this.listener = listener;
            lnCourseInfor = (LinearLayout) itemView.findViewById(R.id.lnCourseInfor);
            ivAvatar = (SelectableRoundedImageView) itemView.findViewById(R.id.ivAvatar);
            tvTeeDate = (CustomTextView) itemView.findViewById(R.id.tvTeeDate);
            tvTeeTime = (CustomTextView) itemView.findViewById(R.id.tvTeeTime);
            tvNameCourse = (CustomTextView) itemView.findViewById(R.id.tvNameCourse);
            tvStatus = (CustomTextViewRegular) itemView.findViewById(R.id.tvStatus);
            ivConfirm = (ImageView) itemView.findViewById(R.id.ivCheck);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            // The cast throws ClassCastException for other feed item types, and the outer catch
            // handles it without binding anything.
            final CourseConfirmedItem confirmedItem = (CourseConfirmedItem) feedItem;

            if (confirmedItem != null) {
                final ResponseUpComing responseUpComing = confirmedItem.getResponseUpComing();
                tvNameCourse.setText(responseUpComing.getCourseNameEN());
                tvTeeDate.setText(GolfHCPCommon.getDateOfWeek(activity, responseUpComing.getPlayDate()));
                String time = GolfHCPCommon.convertTimeToAmPm(responseUpComing.getPlayTime());
                // A null time keeps whatever text the view already had, which on a recycled row
                // can be an earlier booking's time.
                if (time != null) {
                    tvTeeTime.setText(time);
                }
                // The status text, colour and check mark are set unconditionally, so this holder
                // shows the confirmed state for every item it binds.
                tvStatus.setText(activity.getResources().getString(R.string.booking_confirmed));
                ivConfirm.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(activity.getResources().getColor(R.color.highlight_text));
                // Only the first cover is shown. With no covers, the image view shows the placeholder.
                if (responseUpComing.getCovers() != null && responseUpComing.getCovers().size() > 0) {
                    Glide.with(activity).load(responseUpComing.getCovers().get(0)).asBitmap().placeholder(R.drawable.background_scorecard).into(ivAvatar);
                } else {
                    // Clearing first cancels any Glide load still pending for this recycled view,
                    // so that load cannot later replace the placeholder.
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageResource(R.drawable.background_scorecard);
                }
                lnCourseInfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The listener may be null. The booking ID comes from the response
                            // captured at this bind, so a row that is rebound reports its new
                            // booking.
                            if (listener != null) {
                                listener.onClickDetailCourse(responseUpComing.getBookingID());
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
