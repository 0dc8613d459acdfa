/*
 * Shows golf courses in a RecyclerView, one row each with name, address, an optional distance, a
 * thumbnail, a GPS badge and a checkmark on the chosen course. The chosen course starts as the one
 * passed to the constructor. It is replaced when a row's name block is tapped; the click handler
 * then redraws the rows and posts an EventSaveCaddieCourse on the default EventBus for other
 * screens. Each row keeps its adapter position as a view tag, which the click handler reads back
 * to find its course. Distance is shown only while fine location permission is granted.
 */
package vn.com.cyretro.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class CourseDetailAdapterV2 extends AbstractListAdapter<Course, CourseDetailAdapterV2.ViewHolder> {
    /**
     * The course that bind matches by course ID to place the checkmark. Each tap on a row's name
     * block replaces it with the tapped course.
     */
    private Course selectedCourse;
    /**
     * Optional callback that stays null until setOnChangeStateBottomSheetListener is called, so
     * every use checks it first.
     */
    OnChangeStateBottomSheetListener onChangeStateBottomSheetListener;
    private final View.OnClickListener onViewMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onChangeStateBottomSheetListener != null){
                onChangeStateBottomSheetListener.changeStateBottomSheetListener();
            }
        }
    };

    /**
     * The selected course may be null, in which case no row shows the checkmark until a row is
     * tapped.
     */
    public CourseDetailAdapterV2(Course selectedCourse, Context context) {
        super(context);
        this.selectedCourse = selectedCourse;
    }

    @Override
    public CourseDetailAdapterV2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView itself adds the view.
        View view = mInflater.inflate(R.layout.item_potential_detail_course_caddie, parent, false);
        return new CourseDetailAdapterV2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along so bind can store it as the tag the click handler reads.
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }
    /**
     * kiểm tra đã có quyền GPS chưa
     *
     * @return trả về True là truy cập được, False là chưa được truy cập
     */
    private boolean isEnableLocation() {
        // Checked on every bind, so a permission granted or revoked shows on the next redraw of a
        // row.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Inner, not static, so the holder can reach the adapter's selectedCourse, oldPosition, mData
     * and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView course_name;
        private ImageView ivGps;
        private TextView courseAddress;
        private SelectableRoundedImageView ivAvatar;
        private TextView tvDistance;
        private View viewSaparator;
        private ImageView ivArrow;
        private LinearLayout lnName, lnDistance;
        private RelativeLayout contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.itemCourse);
            course_name = itemView.findViewById(R.id.course_name);
            ivGps = itemView.findViewById(R.id.ivGps);
            courseAddress = itemView.findViewById(R.id.courseAddress);
            lnName = itemView.findViewById(R.id.lnName);
            // Only the name block selects a course. The listener reads the position from the tag,
            // so a recycled holder still selects the course it shows now.
            lnName.setOnClickListener(gotoDetailListener);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            lnDistance = itemView.findViewById(R.id.lnDistance);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            viewSaparator = itemView.findViewById(R.id.viewSaparator);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        /**
         * Every branch sets a view both ways (shown or hidden, text or fallback), because recycled
         * holders would otherwise keep the last row's values. An exception goes to
         * MISACommon.handleException, which can leave the row partly updated.
         */
        public void bind(Course course, int position) {
            try {
                // Rows are matched by course ID, so a course from a freshly loaded list still gets
                // the checkmark if its ID matches.
                if (selectedCourse != null && (course.getCourseID() == selectedCourse.getCourseID())) {
                    ivArrow.setVisibility(View.VISIBLE);
                    ivArrow.setBackgroundResource(R.drawable.checkmark_blue_on);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space, so rows keep the same
                    // layout whether checked or not.
                    ivArrow.setVisibility(View.INVISIBLE);
                }
                // The Vietnamese name is used only when it is non-empty and the cached language
                // preference is Vietnamese. For example, an empty Vietnamese name falls back to
                // the English name even in Vietnamese mode.
                if (course.getCourseNameVI() != null && course.getCourseNameVI().length() > 0 && GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                    course_name.setText(course.getCourseNameVI());
                } else {
                    course_name.setText(course.getCourseNameEN());
                }
                // With no short address, the country name fills the line.
                if (!TextUtils.isEmpty(course.getShortAddress())) {
                    courseAddress.setText(course.getShortAddress());
                } else {
                    courseAddress.setText(course.getCountryName());
                }
                // set khoảng cách
                if (isEnableLocation() && course.getDistance() != null) {
                    tvDistance.setVisibility(View.VISIBLE);
                    // Distances below 1 are shown as "1 km", so 0.4 shows "1 km". From 1 upward
                    // the value goes through roundDoubleDistance.
                    if (course.getDistance() < 1) {
                        tvDistance.setText("1 km");
                    } else {
                        tvDistance.setText(GolfHCPCommon.roundDoubleDistance(course.getDistance()) + " km");
                    }
                } else {
                    tvDistance.setVisibility(View.GONE);
                }
                // Only the first image name is loaded. With no images, Glide.clear cancels any
                // pending load on this recycled view, so another course's bitmap can't arrive
                // after the default image is set.
                if (course.getImageNames() != null && !course.getImageNames().isEmpty()) {
                    Glide.with(context)
                            .load(GolfHCPCommon.getUrlImageCourse(course.getImageNames().get(0), 18
                                    , course.getCourseID())).asBitmap()
                            .placeholder(R.drawable.ic_image_defaut).
                            into(ivAvatar);
                } else {
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_image_defaut));
                }
                // Both tags hold the position bound now; the click handler casts it back to int.
                lnName.setTag(position);
                contentView.setTag(position);
                if (course.isSupportGPS()) {
                    ivGps.setVisibility(View.VISIBLE);
                } else {
                    ivGps.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //disable view
                    MISACommon.enableView(v);
                    // Position of the tapped row, as stored by bind.
                    int clickedPosition = (int) v.getTag();
                    // oldPosition is -1 until the first click. Before the clicked row is toggled,
                    // the previous row is cleared and redrawn, if a replaced list still has it.
                    if (oldPosition > -1 && oldPosition < mData.size()) {
                        mData.get(oldPosition).setSelected(false);
                        notifyItemChanged(oldPosition);
                    }
                    oldPosition = clickedPosition;
                    selectedCourse = mData.get(clickedPosition);
                    // This flips the course's own selected flag. The checkmark drawn in bind
                    // follows selectedCourse, not this flag.
                    selectedCourse.setSelected(!selectedCourse.isSelected());
                    // The tapped course is now the one bind checks, and every row is redrawn so
                    // the checkmark also leaves the row of the course passed in.
                    notifyDataSetChanged();

                    // Subscribers on the default EventBus receive the newly chosen course.
                    EventBus.getDefault().post(new EventSaveCaddieCourse(selectedCourse));
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
    /**
     * Position of the last tapped row, -1 before any tap. Only the click handler reads and writes
     * it.
     */
    private int oldPosition = -1;
    /**
     * Callback that the owning screen provides.
     */
    public interface OnChangeStateBottomSheetListener{
        void changeStateBottomSheetListener();
    }
    public void setOnChangeStateBottomSheetListener(OnChangeStateBottomSheetListener onChangeStateBottomSheetListener) {
        this.onChangeStateBottomSheetListener = onChangeStateBottomSheetListener;
    }
}
