/*
 * View holder for a fixed quick-search row with four tiles: vouchers, favorite courses, weekend
 * tee times and nearby courses. Each tile click logs its own analytics event and then passes the
 * matching TypeBooking value to the ISearchCourseListener. The row shows no per-item data, since
 * bindData does nothing.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISearchCourseListener;
import vn.com.cyretro.model.TitleSearchAddressItem;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SearchSuggestHolder extends BaseViewHolder implements View.OnClickListener{
    private TitleSearchAddressItem titleSearchAddressItem;
    private ISearchCourseListener listener;
    private LinearLayout lnVoucher,lnCourseFavorite,lnTeeTime,lnGolfNear;
    private TextView tvVoucher,teeTimesWeekens,tvCourseNearly;
    /**
     * This constructor looks up no views and sets no listeners, so a holder built with it has
     * tiles that do not respond to clicks.
     */
    public SearchSuggestHolder(View view) {
        super(view);
    }

    /**
     * The listener must be non-null, because onClick calls it for every tile without a check.
     */
    public SearchSuggestHolder(View view, ISearchCourseListener listener) {
        super(view);
        this.listener = listener;
        lnVoucher =(LinearLayout) view.findViewById(R.id.lnVoucher);
        lnCourseFavorite =(LinearLayout) view.findViewById(R.id.lnCourseFavorite);
        lnTeeTime =(LinearLayout) view.findViewById(R.id.lnTeeTime);
        lnGolfNear =(LinearLayout) view.findViewById(R.id.lnGolfNear);
        tvVoucher =(TextView)view.findViewById(R.id.tvVoucher);
        teeTimesWeekens =(TextView)view.findViewById(R.id.teeTimesWeekens);
        tvCourseNearly =(TextView)view.findViewById(R.id.tvCourseNearly);
        lnVoucher.setOnClickListener(this);
        lnCourseFavorite.setOnClickListener(this);
        lnTeeTime.setOnClickListener(this);
        lnGolfNear.setOnClickListener(this);
    }

    @Override
    public void bindData(BaseFeedItem data) {
    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first, then the tile's own analytics event and search
        // type.
        super.onClick(v);
        switch (v.getId()){
            case R.id.lnCourseFavorite:
                GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_QuickSearch_YeuThich);
                listener.clickCourse(GolfHCPEnum.TypeBooking.FavoriteCourse.getValue());
                break;
            case R.id.lnGolfNear:
                GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_QuickSearch_GanNhat);
                listener.clickCourse(GolfHCPEnum.TypeBooking.CourseNearest.getValue());
                break;
            case R.id.lnTeeTime:
                GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_QuickSearch_CuoiTuan);
                listener.clickCourse(GolfHCPEnum.TypeBooking.WeekendCourse.getValue());
                break;
            case R.id.lnVoucher:
                GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_QuickSearch_KhuyenMai);
                listener.clickCourse(GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
                break;
            // Ids other than the four tiles do nothing.
            default:
                break;
        }
    }
}
