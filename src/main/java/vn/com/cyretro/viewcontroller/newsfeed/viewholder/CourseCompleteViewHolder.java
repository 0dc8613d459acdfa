/*
 * Renders a finished booking as a card showing the course name, the weekday of the play date, the
 * play time in AM/PM form, the first cover image and any rating the user gave. bindData unwraps
 * the ResponseUpComing held by a CourseCompleteItem and fills each view from it. It then attaches
 * two click listeners, one on the image area and one on the rating row. Both send the user to
 * course detail when a rating exists, or to the rating flow when it does not. The listeners are
 * rebuilt on every bind and capture that bind's booking, so a recycled holder reports the booking
 * it last showed.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseCompleteItem;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseCompleteViewHolder extends BaseViewHolder {

    private SelectableRoundedImageView ivAvatar;
    private RelativeLayout Rnimage;
    private CustomTextView tvCourseName;
    private CustomTextViewRegular tvToday;
    private CustomTextViewRegular tvTime;
    private CustomRatingBar ratingbar;
    private CustomTextViewRegular edtRequired;
    private LinearLayout lnRating;
    private Activity activity;
    private IGolfBookingListener listener;


    /**
     * If a lookup throws, the later fields stay null; bindData then fails inside its own try and
     * hands the error to handleException.
     */
    public CourseCompleteViewHolder(View itemView, Activity activity, IGolfBookingListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        try {
            ivAvatar = (SelectableRoundedImageView) itemView.findViewById(R.id.ivAvatar);
            Rnimage = (RelativeLayout) itemView.findViewById(R.id.Rnimage);
            tvCourseName = (CustomTextView) itemView.findViewById(R.id.tvCourseName);
            tvToday = (CustomTextViewRegular) itemView.findViewById(R.id.tvToday);
            tvTime = (CustomTextViewRegular) itemView.findViewById(R.id.tvTime);
            ratingbar = (CustomRatingBar) itemView.findViewById(R.id.ratingBar);
            edtRequired = (CustomTextViewRegular) itemView.findViewById(R.id.edtRequired);
            lnRating = (LinearLayout) itemView.findViewById(R.id.lnRating);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            CourseCompleteItem data = (CourseCompleteItem) item;
            if (data != null) {
                // Declared final so the click listeners created below can capture this booking.
                final ResponseUpComing manageBookingTeeTime = data.getResponseUpComing();
                if (manageBookingTeeTime != null) {
                    tvCourseName.setText(manageBookingTeeTime.getCourseNameEN());
                    tvToday.setText(GolfHCPCommon.getDateOfWeek(activity, manageBookingTeeTime.getPlayDate()));
                    String dateToString = GolfHCPCommon.convertTimeToAmPm(manageBookingTeeTime.getPlayTime());
                    // Time text is replaced on a non-null conversion; otherwise the view is
                    // cleared.
                    if (dateToString != null) {
                        tvTime.setText(dateToString);
                    } else {
                        tvTime.setText("");
                    }
                    // When there is no cover, clearing the Glide request on ivAvatar stops a
                    // pending load, started for the item this recycled view showed before, from
                    // replacing the placeholder.
                    if (manageBookingTeeTime.getCovers() != null && manageBookingTeeTime.getCovers().size() > 0) {
                        Glide.with(activity).load(manageBookingTeeTime.getCovers().get(0)).asBitmap().placeholder(R.drawable.background_scorecard).into(ivAvatar);
                    } else {
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageResource(R.drawable.background_scorecard);
                    }

                    // If a rating exists, its description is shown only when it is non-empty, and
                    // its score is cast to float for the bar. For example, a score of 4 draws four
                    // stars.
                    if (manageBookingTeeTime.getRating() != null) {
                        if (TextUtils.isEmpty(manageBookingTeeTime.getRating().getDescription())) {
                            edtRequired.setVisibility(View.GONE);
                        } else {
                            edtRequired.setVisibility(View.VISIBLE);
                        }
                        edtRequired.setText(manageBookingTeeTime.getRating().getDescription());
                        ratingbar.setRating((float) manageBookingTeeTime.getRating().getScore());
                    } else {
                        // If there is no rating, the row shows the wirte_rating_course hint in
                        // place of text, and the bar is reset to 0 so a recycled view shows no
                        // stars from the previous booking.
                        edtRequired.setVisibility(View.VISIBLE);
                        edtRequired.setHint("");
                        edtRequired.setText("");
                        edtRequired.setHint(activity.getString(R.string.wirte_rating_course));
                        ratingbar.setRating(0);
                    }
                    // The bar only displays a value; taps on the row are handled by lnRating's
                    // listener.
                    ratingbar.setIsIndicator(true);

                    // The rating is read again at click time, not at bind time, so the choice
                    // between detail and rating follows whatever state the booking object has when
                    // tapped.
                    Rnimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (listener != null) {
                                    if (manageBookingTeeTime.getRating() != null) {
                                        listener.onClickDetailCourse(manageBookingTeeTime.getBookingID());
                                    } else {
                                        // This branch runs only when getRating() returned null, so
                                        // the rating flow starts with no existing rating.
                                        listener.onClickRating(manageBookingTeeTime.getBookingID(), manageBookingTeeTime.getRating());
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });

                    // This has the same routing as the image area, so tapping either target has
                    // the same effect.
                    lnRating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (listener != null) {
                                    if (manageBookingTeeTime.getRating() != null) {
                                        listener.onClickDetailCourse(manageBookingTeeTime.getBookingID());
                                    } else {
                                        listener.onClickRating(manageBookingTeeTime.getBookingID(), manageBookingTeeTime.getRating());
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
