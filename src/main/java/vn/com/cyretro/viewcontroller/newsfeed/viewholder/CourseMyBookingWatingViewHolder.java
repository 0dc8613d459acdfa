/*
 * Renders a booking from the user's list as a card with a circular avatar, course name, weekday,
 * play time and rating state. bindData unwraps the ResponseUpComing from a CourseCompleteItem.
 * When a rating exists, it shows the yellow bar with the saved score and the description. When
 * none exists, it shows the other bar at zero and a comment prompt. The course-info area and the
 * rating row both get listeners on every bind. Each sends the user to course detail when a rating
 * exists, or to the rating flow when it does not. Errors at any step go to handleException, which
 * can leave the card partly filled.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseCompleteItem;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseMyBookingWatingViewHolder extends BaseViewHolder {

    private CircleImageView ivAvatar;
    private LinearLayout lnCourseInfor;
    private TextView tvCourseName;
    private TextView tvToday;
    private TextView tvTime;
    private CustomRatingBar ratingbar;
    private LinearLayout lnRating;
    private Activity activity;
    private IGolfBookingListener listener;
    /**
     * edtRating shows the prompt for an unrated booking; tvRating shows an existing rating's
     * description.
     */
    private TextView edtRating, tvRating;
    /**
     * This second bar is used only to show a saved score; ratingbar is used only for the unrated
     * state.
     */
    private CustomRatingBar ratingBaryellow;


    public CourseMyBookingWatingViewHolder(View itemView, Activity activity, IGolfBookingListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        try {
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            lnCourseInfor = itemView.findViewById(R.id.lnCourseInfor);
            // The name view's id in this layout is tvNameCourse.
            tvCourseName = itemView.findViewById(R.id.tvNameCourse);
            tvToday = itemView.findViewById(R.id.tvToday);
            tvTime = itemView.findViewById(R.id.tvTime);
            ratingbar = itemView.findViewById(R.id.ratingBar);
            edtRating = itemView.findViewById(R.id.edtRating);
            lnRating = itemView.findViewById(R.id.lnRating);
            tvRating = itemView.findViewById(R.id.tvRating);
            ratingBaryellow = itemView.findViewById(R.id.ratingBaryellow);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // A feed item of another type throws ClassCastException, which is caught at the end of
            // bindData.
            CourseCompleteItem data = (CourseCompleteItem) item;
            if (data != null) {
                // Declared final so both click listeners can capture this booking.
                final ResponseUpComing manageBookingTeeTime = data.getResponseUpComing();
                if (manageBookingTeeTime != null) {
                    tvCourseName.setText(manageBookingTeeTime.getCourseNameEN());
                    tvToday.setText(GolfHCPCommon.getDateOfWeek(activity, manageBookingTeeTime.getPlayDate()));

                    String dateToString = GolfHCPCommon.convertTimeToAmPm(manageBookingTeeTime.getPlayTime());
                    // A null conversion leaves tvTime unchanged, so a recycled view keeps the
                    // previous booking's time.
                    if (dateToString != null) {
                        tvTime.setText(dateToString);
                    }
                    if (manageBookingTeeTime.getCovers() != null && manageBookingTeeTime.getCovers().size() > 0) {
                        Glide.with(activity).load(manageBookingTeeTime.getCovers().get(0)).asBitmap().placeholder(R.drawable.background_scorecard).into(ivAvatar);
                    } else {
                        // Clearing the request cancels a cover load still pending from an earlier
                        // bind, so it cannot overwrite the placeholder.
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageResource(R.drawable.background_scorecard);
                    }

                    // Rated: the prompt is hidden, the description is shown only if it is
                    // non-empty, and the yellow bar replaces the plain one with the score cast to
                    // float, e.g. 3 gives three stars.
                    if (manageBookingTeeTime.getRating() != null) {
                        edtRating.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(manageBookingTeeTime.getRating().getDescription())) {
                            tvRating.setVisibility(View.GONE);
                        } else {
                            tvRating.setVisibility(View.VISIBLE);
                        }
                        tvRating.setText(manageBookingTeeTime.getRating().getDescription());
                        ratingBaryellow.setRating((float) manageBookingTeeTime.getRating().getScore());
                        ratingbar.setVisibility(View.GONE);
                        ratingBaryellow.setVisibility(View.VISIBLE);

                    } else {
                        // Unrated: every visibility is set on this branch too, so a recycled view
                        // that showed a rating is fully reset. The prompt uses the wirte_comment
                        // hint.
                        ratingbar.setVisibility(View.VISIBLE);
                        ratingBaryellow.setVisibility(View.GONE);
                        edtRating.setVisibility(View.VISIBLE);
                        tvRating.setVisibility(View.GONE);
                        edtRating.setHint("");
                        edtRating.setText("");
                        edtRating.setHint(activity.getString(R.string.wirte_comment));
                        ratingbar.setRating(0);
                    }
                    // Both bars only display values; taps go to the lnRating listener.
                    ratingbar.setIsIndicator(true);
                    ratingBaryellow.setIsIndicator(true);

                    // The rating is checked again at click time, so routing follows the booking's
                    // state when tapped, not when bound.
                    lnCourseInfor.setOnClickListener(new View.OnClickListener() {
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

                    // This routes the same way as the course-info area, so either target starts
                    // the same action.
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
