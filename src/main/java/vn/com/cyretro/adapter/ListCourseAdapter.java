/*
 * Renders golf courses, each row showing name, address, tee ratings and phone, and routes taps
 * either to a course detail screen or to a bottom-sheet callback. Data, inflater and context come
 * from AbstractListAdapter through mData, mInflater and context. Each bind stores the row's
 * position in view tags, and the detail click listener reads that tag back to find the course, so
 * a row resolves taps only after it has been bound. Only the first row shows the summary header
 * and the view-more icon.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

/**
 * List Course
 */
public class ListCourseAdapter extends AbstractListAdapter<Course, ListCourseAdapter.ViewHolder> {

    /**
     * Optional; while it is null, tapping the view-more area has no effect.
     */
    OnChangeStateBottomSheetListener onChangeStateBottomSheetListener;

    /**
     * One listener instance is shared by every row's view-more area. It ignores which row was
     * tapped and only forwards to the callback.
     */
    private final View.OnClickListener onViewMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onChangeStateBottomSheetListener != null) {
                onChangeStateBottomSheetListener.changeStateBottomSheetListener();
            }
        }
    };

    public ListCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_potential_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = mData.get(position);
        holder.bind(course, position);
    }

    public void setOnChangeStateBottomSheetListener(OnChangeStateBottomSheetListener onChangeStateBottomSheetListener) {
        this.onChangeStateBottomSheetListener = onChangeStateBottomSheetListener;
    }

    /**
     * No filter is provided; callers of getFilter receive null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumberCourse, tvCourseName, tvAddress, tvCourseTee, tvPhoneNumberContact;
        private RelativeLayout relViewMore;
        private ImageView ivViewMore;
        private LinearLayout contentView, lnTel, lnAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (LinearLayout) itemView.findViewById(R.id.lnContent);
            tvNumberCourse = (TextView) itemView.findViewById(R.id.tvNumberCourse);
            relViewMore = (RelativeLayout) itemView.findViewById(R.id.relViewMore);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvRestaurantName);
            ivViewMore = (ImageView) itemView.findViewById(R.id.ivViewMore);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvCourseTee = (TextView) itemView.findViewById(R.id.tvCourseTee);
            tvPhoneNumberContact = (TextView) itemView.findViewById(R.id.tvPhoneNumberContact);
            lnTel = itemView.findViewById(R.id.lnTel);
            lnAddress = itemView.findViewById(R.id.lnAddress);

            contentView.setOnClickListener(gotoDetailListener);
            relViewMore.setOnClickListener(onViewMoreListener);
        }

        /**
         * Instance field initializers run after super() and before the rest of the constructor
         * body, so this listener is already set when the constructor attaches it to contentView.
         * Each holder gets its own instance.
         */
        private View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    MISACommon.enableView(v);

                    // The tag is the adapter position stored by bind. Casting unboxes an Integer,
                    // so a view without a tag throws here, and the catch passes the exception to
                    // handleException.
                    int position = (int) v.getTag();

                    Course course = mData.get(position);

                    // Navigation happens only when the adapter's context is the main tab activity;
                    // with any other host, or a null course, the tap does nothing.
                    if ((context instanceof AppMainTabActivity) && course != null) {
                        ((AppMainTabActivity) context).pushCourseFragment(CourseDetailFragment
                                .newInstance(course));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(Course course, int position) {
            try {

                tvCourseName.setText(course.getCourseNameEN());

                // Visibility is set in both branches because holders are recycled; a row that hid
                // its address must show it again for a course that has one.
                if (MISACommon.isNullOrEmpty(course.getAddress())) {
                    lnAddress.setVisibility(View.GONE);
                } else {
                    lnAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(course.getAddress());
                }

                //hiện thông tin tee
                if (course.getCourseTee() == null) {
                    tvCourseTee.setVisibility(View.GONE);
                } else {
                    tvCourseTee.setVisibility(View.VISIBLE);
                    tvCourseTee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_tee_blue, 0, 0, 0);
                    // The course rating is passed as its double text, while the slope is truncated
                    // to an int. For example, a rating of 71.3 and a slope of 128.6 become the
                    // arguments "71.3" and "128".
                    tvCourseTee.setText(context.getString(R.string.course_tee_rating, String.valueOf(course.getCourseTee().getCourseRating()), String.valueOf((int) course.getCourseTee().getSlopeRating())));
                }

                // Only the row at position 0 carries the total header and the view-more icon;
                // every other row hides both.
                if (position == 0) {
                    ivViewMore.setVisibility(View.VISIBLE);
                    tvNumberCourse.setText(context.getString(R.string.content_total_potential));
                    tvNumberCourse.setVisibility(View.VISIBLE);
                } else {
                    ivViewMore.setVisibility(View.GONE);
                    tvNumberCourse.setVisibility(View.GONE);
                }

                if (MISACommon.isNullOrEmpty(course.getTel())) {
                    lnTel.setVisibility(View.GONE);
                } else {
                    tvPhoneNumberContact.setText(course.getTel());
                    lnTel.setVisibility(View.VISIBLE);


                }


                // Tags are rewritten on every bind so that, after recycling, a click resolves to
                // the row's current position. contentView's tag is the one gotoDetailListener
                // reads.
                contentView.setTag(position);
                tvCourseTee.setTag(position);
                tvPhoneNumberContact.setTag(position);
                relViewMore.setTag(position);

            } catch (Exception e) {
                // log error
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Fired when the view-more area of any row is tapped.
     */
    public interface OnChangeStateBottomSheetListener {
        void changeStateBottomSheetListener();
    }


}
