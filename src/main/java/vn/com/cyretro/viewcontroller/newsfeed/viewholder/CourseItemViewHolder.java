/*
 * Renders one course in a booking list as a card. The card shows the cover, the name, the tee-time
 * window, the minimum price, a struck-through maximum price with a sale percent, the distance, the
 * rating and a favorite heart. bindData stores the item in courseItem and chooses a path by
 * isHasChild. A group course is filled from its display* fields by onBindCourse. A single course
 * is filled from its own fields by onBindChildCourse. onBindGeneral then fills the views both
 * share. courseItem is the state the bind shares with the like listener, which is set up once in
 * the constructor. That listener notifies IGolfBookingListener, then flips the matching favorite
 * flag and icon locally.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseItemViewHolder extends BaseViewHolder {

    private SelectableRoundedImageView ivAvatar;
    private TextView tvNameCourse;
    private TextView tvTeeTime;
    private TextView tvPriceCourse;
    private TextView tvDistance;
    private CustomRatingBar ratingbar;
    private ImageView ivFavorite;
    private LinearLayout lnDiscount, lnPromotion, lnLike;
    private TextView tvRealPrice;
    private TextView tvSalePercent;
    LinearLayout lnCourseInfor;
    /**
     * This is set on each bind and read at click time by the like and info listeners. Before the
     * first bind it is null, and a like tap throws inside the listener's try, which hands the
     * error to handleException.
     */
    CourseItem courseItem;
    FragmentActivity activity;
    IGolfBookingListener listener;


    public CourseItemViewHolder(View itemView, FragmentActivity activity, IGolfBookingListener listener) {
        super(itemView);
        this.activity = activity;
        this.lnCourseInfor = itemView.findViewById(R.id.lnCourseInfor);
        this.ivAvatar = itemView.findViewById(R.id.ivAvatar);
        this.tvNameCourse = itemView.findViewById(R.id.tvNameCourse);
        this.tvTeeTime = itemView.findViewById(R.id.tvTeeTime);
        this.tvPriceCourse = itemView.findViewById(R.id.tvPriceCourse);
        this.tvDistance = itemView.findViewById(R.id.tvDistance);
        this.ratingbar = itemView.findViewById(R.id.ratingBar);
        this.ivFavorite = itemView.findViewById(R.id.ivFavorite);
        this.lnDiscount = itemView.findViewById(R.id.lnDiscount);
        this.lnPromotion = itemView.findViewById(R.id.lnPromotion);
        this.lnLike = itemView.findViewById(R.id.lnLike);
        this.tvRealPrice = itemView.findViewById(R.id.tvRealPrice);
        this.tvSalePercent = itemView.findViewById(R.id.tvSalePercent);
        this.listener = listener;

        // This is attached only once. The listener always acts on the item bound most recently.
        lnLike.setOnClickListener(clickLike);
    }

    /**
     * The listener is told before the flag flips, so during the callback the item still holds its
     * old state. For example, a child course with favorite false goes to onClickLikeChildCourse,
     * then becomes true and shows ic_like_on.
     */
    private View.OnClickListener clickLike = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (courseItem.isHasChild()) {
                    listener.onClickLikeGroupCourse(courseItem);
                    // Group courses toggle displayFavorite, the same flag onBindCourse uses to
                    // pick the icon.
                    courseItem.setDisplayFavorite(!courseItem.isDisplayFavorite() ? true : false);
                    ivFavorite.setImageResource(!courseItem.isDisplayFavorite() ? R.drawable.ic_like_off : R.drawable.ic_like_on);
                } else {
                    listener.onClickLikeChildCourse(courseItem);
                    // Single courses toggle favorite, the flag onBindChildCourse reads.
                    courseItem.setFavorite(!courseItem.isFavorite() ? true : false);
                    ivFavorite.setImageResource(!courseItem.isFavorite() ? R.drawable.ic_like_off : R.drawable.ic_like_on);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            this.courseItem = (CourseItem) item;
            if (courseItem != null) {
                // The promotion block appears only when both values are positive. For example,
                // maxPrice 2000000 with promotionPercent 12.6 shows the struck-through 2000000 and
                // "-13%", since Math.round(12.6) is 13. A zero for either value hides the block.
                if (courseItem.getMaxPrice() > 0 && courseItem.getPromotionPercent() > 0) {
                    lnPromotion.setVisibility(View.VISIBLE);
                    tvRealPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, courseItem.getMaxPrice())));
                    // OR-ing the flag keeps the paint flags the view already has.
                    tvRealPrice.setPaintFlags(tvRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (courseItem.getPromotionPercent() > 0) {
                        tvSalePercent.setText("-" + Math.round(courseItem.getPromotionPercent()) + "%");
                    }
                } else {
                    // onBindCourse and onBindChildCourse run after this and set the price colour
                    // again on every path where they do not throw.
                    tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.normal_green_booking));
                    lnPromotion.setVisibility(View.GONE);
                }
                if (courseItem.isHasChild()) {
                    onBindCourse();
                } else {
                    onBindChildCourse();
                }
                // This runs after the type-specific binding, so the shared price and tee-time text
                // come from this method.
                onBindGeneral();

                // The listener is rebuilt on each bind. It passes the item bound at that moment to
                // onDetailCourseListener.
                lnCourseInfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            GolfHCPCommon.enableView(view);
                            listener.onDetailCourseListener(courseItem);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures here are only printed, unlike the helper methods, which pass theirs to
            // handleException.
            e.printStackTrace();
        }
    }

    /**
     * Shared binding for both course kinds. For the cover: a missing or empty list shows
     * background_scorecard, an empty first URL shows it too, and a null first entry leaves the
     * image unchanged.
     */
    private void onBindGeneral() {
        try {
            if (courseItem.getCovers() != null && courseItem.getCovers().size() > 0) {
                if (courseItem.getCovers().get(0) != null) {
                    if (!GolfHCPCommon.isNullOrEmpty(courseItem.getCovers().get(0)))
                        Glide.with(activity)
                                .load(courseItem.getCovers().get(0))
                                .asBitmap()
                                .placeholder(R.color.gray)
                                .into(ivAvatar);
                    else {
                        ivAvatar.setImageResource(R.drawable.background_scorecard);
                    }
                }
            } else {
                ivAvatar.setImageResource(R.drawable.background_scorecard);
            }

            String strTeeTimeStart = GolfHCPCommon.convertTimeToAmPm(courseItem.getTeeTimeStart());
            String strTeeTimeEnd = GolfHCPCommon.convertTimeToAmPm(courseItem.getTeeTimeEnd());
            // Start and end are converted separately and joined with " - " to form the window.
            String teeTime = strTeeTimeStart + " - " + strTeeTimeEnd;
            tvTeeTime.setText(teeTime);

            tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, courseItem.getMinPrice())));

            // Without tee times, the price is replaced by the empty_price text and the window is
            // hidden. Otherwise both are shown with the values computed above.
            if (!courseItem.getHasTeeTime()) {
                tvPriceCourse.setText(activity.getResources().getString(R.string.empty_price));
                tvTeeTime.setVisibility(View.GONE);
            } else {
                tvTeeTime.setVisibility(View.VISIBLE);
                tvTeeTime.setText(teeTime);
                tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity,
                        courseItem.getMinPrice())));
            }

            // A distance of zero or less is hidden, so unknown distances show no text.
            if (courseItem.getDistance() <= 0) {
                tvDistance.setVisibility(View.GONE);
            } else {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(GolfHCPCommon.convertDistance(courseItem.getDistance()));
            }

            // The bar is hidden when there are no ratings. Its value is set by onBindCourse or
            // onBindChildCourse.
            if (courseItem.getRatingCount() > 0) {
                ratingbar.setVisibility(View.VISIBLE);
            } else {
                ratingbar.setVisibility(View.GONE);
            }
            ratingbar.setIsIndicator(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binding for a single course from its own fields. The price turns red only when it has a
     * promotion and a maxPrice above 0. In every other case it is green.
     */
    private void onBindChildCourse() {
        try {
            if (courseItem.getHasPromotion()) {
                lnDiscount.setVisibility(View.VISIBLE);
                if (courseItem.getMaxPrice() > 0) {
                    tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.button_red));
                } else {
                    tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.normal_green_booking));
                }

            } else {
                lnDiscount.setVisibility(View.GONE);
                tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.normal_green_booking));
            }
            // An empty name leaves the text from the previous bind in a recycled view.
            if (!GolfHCPCommon.isNullOrEmpty(courseItem.getCourseNameEN())) {
                tvNameCourse.setText(courseItem.getCourseNameEN());
            }
            if (courseItem.isFavorite()) {
                ivFavorite.setImageResource(R.drawable.ic_like_on);
            } else {
                ivFavorite.setImageResource(R.drawable.ic_like_off);
            }
            // The score is turned into text and parsed as a float. Text that is not numeric throws
            // NumberFormatException, which is caught below.
            ratingbar.setRating(Float.valueOf(String.valueOf(courseItem.getRatingAverageScore())));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binding for a group course. It uses the display* fields, which are read in place of the
     * group's own fields, with the same colour and visibility rules as onBindChildCourse.
     */
    private void onBindCourse() {
        try {
            if (courseItem.isDisplayHasPromotion()) {
                lnDiscount.setVisibility(View.VISIBLE);
                if (courseItem.getMaxPrice() > 0) {
                    tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.button_red));
                } else {
                    tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.normal_green_booking));
                }
            } else {
                lnDiscount.setVisibility(View.GONE);
                tvPriceCourse.setTextColor(ContextCompat.getColor(activity, R.color.normal_green_booking));
            }
            ratingbar.setRating(Float.valueOf(String.valueOf(courseItem.getDisplayAvgRating())));

            if (!GolfHCPCommon.isNullOrEmpty(courseItem.getDisplayCourseName())) {
                tvNameCourse.setText(courseItem.getDisplayCourseName());
            }

            if (courseItem.isDisplayFavorite()) {
                ivFavorite.setImageResource(R.drawable.ic_like_on);
            } else {
                ivFavorite.setImageResource(R.drawable.ic_like_off);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
