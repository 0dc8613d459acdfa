/*
 * Shows suggested practice courses from mData, the list inherited from AbstractListAdapter. Each
 * row shows a name chosen by the cached language preference and an address, falling back to the
 * country name. It also shows a distance only when fine-location permission is granted, the first
 * course image with a placeholder, and a GPS badge. bind stores the row position as the view tag,
 * and a single click listener per holder reads that tag back to find the course. When the context
 * is an AppMainTabActivity, the listener pushes a CourseDetailFragment for that course. getFilter
 * returns null, so this adapter offers no filtering.
 */
package vn.com.cyretro.adapter;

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

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

/**
 * Hiển thị danh sách sân gợi ý luyện tập
 */
public class CourseDetailAdapter extends AbstractListAdapter<Course, CourseDetailAdapter.ViewHolder> {
    /**
     * This is set through setOnChangeStateBottomSheetListener, and a null value is tolerated by
     * onViewMoreListener.
     */
    OnChangeStateBottomSheetListener onChangeStateBottomSheetListener;

    public CourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_potential_detail_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is passed along so bind can store it as the view tag that
        // gotoDetailListener reads.
        holder.bind(mData.get(position), position);
    }

    /**
     * A null filter means this adapter offers no search or filtering.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Permission is checked on every bind, so distances appear on the next bind after the user
     * grants location access.
     */
    private boolean isEnableLocation() {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This forwards clicks to the bottom sheet listener when one is set. With no listener, a click
     * does nothing.
     */
    private final View.OnClickListener onViewMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onChangeStateBottomSheetListener != null) {
                onChangeStateBottomSheetListener.changeStateBottomSheetListener();
            }
        }
    };

    public void setOnChangeStateBottomSheetListener(OnChangeStateBottomSheetListener onChangeStateBottomSheetListener) {
        this.onChangeStateBottomSheetListener = onChangeStateBottomSheetListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One listener is created per holder and attached once in the constructor. It finds the
         * course from the tag that bind sets, so it stays correct as the holder is recycled.
         */
        private View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.enableView(v);
                    // The tag is the Integer position set in bind, unboxed here before it indexes
                    // mData.
                    int position = (int) v.getTag();
                    Course item = mData.get(position);
                    // Only an AppMainTabActivity context can push the detail screen. With any
                    // other context the tap has no effect.
                    if (context instanceof AppMainTabActivity && item != null) {
                        ((AppMainTabActivity) context).pushCourseFragment(CourseDetailFragment.newInstance(item));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        private TextView course_name;
        private ImageView ivGps;
        private TextView courseAddress;
        private LinearLayout lnName;
        private SelectableRoundedImageView ivAvatar;
        private RelativeLayout contentView;
        private LinearLayout lnDistance;
        private TextView tvDistance;
        private View viewSaparator;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.itemCourse);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            ivGps = (ImageView) itemView.findViewById(R.id.ivGps);
            courseAddress = (TextView) itemView.findViewById(R.id.courseAddress);
            lnName = (LinearLayout) itemView.findViewById(R.id.lnName);
            // The listener is attached once here rather than in bind, which works because the
            // position travels through the tag.
            lnName.setOnClickListener(gotoDetailListener);
            ivAvatar = (SelectableRoundedImageView) itemView.findViewById(R.id.ivAvatar);
            lnDistance = itemView.findViewById(R.id.lnDistance);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            viewSaparator = itemView.findViewById(R.id.viewSaparator);
        }

        public void bind(Course item, int position) {
            try {
                // The Vietnamese name is used only when it is non-empty and the cached language
                // preference equals VIETNAMESE. Every other case shows the English name.
                if (item.getCourseNameVI() != null && item.getCourseNameVI().length() > 0 && GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                    course_name.setText(item.getCourseNameVI());
                } else {
                    course_name.setText(item.getCourseNameEN());
                }

                // When the short address is null or empty, the country name is shown instead.
                if (!TextUtils.isEmpty(item.getShortAddress())) {
                    courseAddress.setText(item.getShortAddress());
                } else {
                    courseAddress.setText(item.getCountryName());
                }

                // Set khoảng cách
                if (isEnableLocation() && item.getDistance() != null) {
                    // Distances below 1 are shown as "1 km". For example, 0.4 becomes "1 km",
                    // while 5.67 is passed through GolfHCPCommon.roundDoubleDistance and then gets
                    // " km" appended.
                    tvDistance.setVisibility(View.VISIBLE);
                    if (item.getDistance() < 1) {
                        tvDistance.setText("1 km");
                    } else {
                        tvDistance.setText(GolfHCPCommon.roundDoubleDistance(item.getDistance()) + " km");
                    }
                } else {
                    tvDistance.setVisibility(View.GONE);
                }

                // Lay duong dan avatar cua san
                if (item.getImageNames() != null && !item.getImageNames().isEmpty()) {
                    // The URL is built from the first image name, the fixed 18 argument and the
                    // course ID. Glide shows the default image while it loads.
                    String imgPath = GolfHCPCommon.getUrlImageCourse(item.getImageNames().get(0), 18, item.getCourseID());
                    Glide.with(context).load(imgPath).asBitmap().placeholder(R.drawable.ic_image_defaut).into(ivAvatar);
                } else {
                    // Clearing Glide cancels any load still pending for this recycled view, so an
                    // older course's image cannot overwrite the default placeholder.
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_image_defaut));
                }

                // Set tag
                lnName.setTag(position);
                // Both views carry the position. Within this adapter only lnName has a click
                // listener that reads its tag.
                contentView.setTag(position);

                // Kiem tra ho tro GPS
                if (item.isSupportGPS()) {
                    // The GPS badge is hidden as well as shown, so recycled rows reflect the
                    // current course.
                    ivGps.setVisibility(View.VISIBLE);
                } else {
                    ivGps.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    public interface OnChangeStateBottomSheetListener {
        void changeStateBottomSheetListener();
    }
}
