/*
 * Shows the empty-list message in a row, with the text chosen by the list type passed to the
 * constructor. The type is fixed when the holder is built, and bindData ignores the feed item it
 * receives.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class NoDataViewHolder extends BaseViewHolder {
    private TextView tvNoNewsFeed;
    private ImageView ivNodata;
    private FragmentActivity activity;
    /**
     * List type compared against GolfHCPEnum.TypeBooking values to pick the message.
     */
    private int type;
    public NoDataViewHolder(View itemView, FragmentActivity activity,int type_view) {
        super(itemView);
        type=type_view;
        this.activity = activity;
        tvNoNewsFeed = itemView.findViewById(R.id.tvNoNewsFeed);
        ivNodata =itemView.findViewById(R.id.ivNodata);
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            String strContent = "";
            // Each branch compares the type with one TypeBooking value. CourseNearest and any type
            // not listed both get no_data_booking; for example, SEARCH_NAME_CITY would show
            // no_data_booking.
            if (type== GolfHCPEnum.TypeBooking.PromotionCourse.getValue()){
                strContent =activity.getString(R.string.not_promotion);
            }else if (type== GolfHCPEnum.TypeBooking.FavoriteCourse.getValue()){
                strContent =activity.getString(R.string.not_favorite);
            }else if (type== GolfHCPEnum.TypeBooking.CourseNearest.getValue()){
                strContent =activity.getString(R.string.no_data_booking);
            }else if (type== GolfHCPEnum.TypeBooking.Nearly.getValue()){
                // hien thong bao chua co san gan ban
                strContent =activity.getString(R.string.nodata);
            }else if (type== GolfHCPEnum.TypeBooking.WeekendCourse.getValue()){
                strContent =activity.getString(R.string.not_weekend);
            }else {
                strContent =activity.getString(R.string.no_data_booking);
            }
            // The text is set only after a branch has run. If getString throws, the exception goes
            // to handleException and the view keeps its earlier text.
            tvNoNewsFeed.setText(strContent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
