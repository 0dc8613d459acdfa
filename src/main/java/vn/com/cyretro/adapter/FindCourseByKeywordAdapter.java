/*
 * Lists courses from a keyword search, one row per course, where a course whose item type is 1 is
 * drawn as a loading row with only a progress bar. Other rows show the Vietnamese or English name
 * depending on the chosen language, a distance when fine location permission is granted, the first
 * course image through Glide, an address or country name, and a GPS icon. Tapping the name area
 * passes the course to the listener. setDataCourse replaces the contents but does not notify the
 * adapter, so rows change only after a notify call.
 */
package vn.com.cyretro.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class FindCourseByKeywordAdapter extends RecyclerView.Adapter<FindCourseByKeywordAdapter.ViewHolder> {


    FragmentActivity activity;
    List<Course> golferList;
    LayoutInflater inflater;
    OnGolferGlobalListener listener;

    public FindCourseByKeywordAdapter(FragmentActivity activity, OnGolferGlobalListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recent_course_list, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Course course = golferList.get(position);
        // item type 1 la dong loading
        if (course.getItemType() == 1) {
            holder.lnItemCourse.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.lnItemCourse.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            // The Vietnamese name is used only when it is non-empty and the chosen language is
            // Vietnamese; every other case falls back to the English name.
            if (course.getCourseNameVI() != null && course.getCourseNameVI().length() > 0 && (GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue())) {
                holder.course_name.setText(course.getCourseNameVI());
                if (MISACommon.isNullOrEmpty(course.getAddress())) {
                    holder.courseAddress.setVisibility(View.GONE);
                } else {
                    holder.courseAddress.setVisibility(View.VISIBLE);
                }
            } else {
                holder.course_name.setText(course.getCourseNameEN());
            }
            // Distance is hidden without the location permission or without a distance value.
            if(isEnableLocation() && course.getDistance() != null) {
                holder.tvDistance.setVisibility(View.VISIBLE);
                // Distances under one kilometre are shown as 1 km; for example, 0.4 becomes "1
                // km", while larger values go through roundDoubleDistance.
                if (course.getDistance() < 1) {
                    holder.tvDistance.setText("1 km");
                } else {
                    holder.tvDistance.setText(GolfHCPCommon.roundDoubleDistance(course.getDistance()) + " km");
                }
            } else {
                holder.tvDistance.setVisibility(View.GONE);
            }
            if (course.getImageNames() != null && !course.getImageNames().isEmpty()) {
                // Only the first image name is loaded, with a placeholder shown until the bitmap
                // arrives.
                Glide.with(activity).load(GolfHCPCommon.getUrlImageCourse(course.getImageNames().get(0), 18, course.getCourseID())).asBitmap().placeholder(R.drawable.ic_image_defaut).into(holder.ivAvatar);
            } else {
                // Clearing the view cancels any Glide request left from a recycled row before the
                // default image is set, so an old course image cannot land here later.
                Glide.clear(holder.ivAvatar);
                holder.ivAvatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_image_defaut));
            }
            // The address line is always shown here, using the short address when it has text and
            // the country name otherwise.
            holder.courseAddress.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(course.getShortAddress())) {
                holder.courseAddress.setText(course.getShortAddress());
            } else {
                holder.courseAddress.setText(course.getCountryName());
            }
            holder.ivGps.setVisibility(course.isSupportGPS() ? View.VISIBLE : View.GONE);
            // The listener is looked up on each tap and may be null, in which case the tap does
            // nothing.
            holder.lnName.setOnClickListener(v -> {
                try {
                    if (listener != null) {
                        listener.onViewDetailCourseListener(course);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        }
    }

    private boolean isEnableLocation() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getItemCount() {
        // Before the first setDataCourse call there is no list and no rows are shown.
        return golferList != null ? golferList.size() : 0;
    }

    public void setDataCourse(List<Course> golferSearchList) {
        try {
            if (this.golferList == null) {
                this.golferList = new ArrayList<>();
            }
            // The same list object is cleared and refilled; a null argument makes addAll throw,
            // which is handled and leaves the list empty.
            this.golferList.clear();
            this.golferList.addAll(golferSearchList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * class viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGps;
        TextView courseAddress;
        LinearLayout lnDistance;
        SelectableRoundedImageView ivAvatar, roundedImageView;
        TextView tvDistance, course_name;
        LinearLayout lnName, lnItemCourse;
        ProgressBar progressBar;
        public ViewHolder(View view) {
            super(view);
            ivGps = (ImageView) view.findViewById(R.id.ivGps);
            courseAddress = (TextView) view.findViewById(R.id.courseAddress);
            lnDistance = (LinearLayout) view.findViewById(R.id.lnDistance);
            ivAvatar = (SelectableRoundedImageView) view.findViewById(R.id.ivAvatar);
            tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            lnName = (LinearLayout) view.findViewById(R.id.lnName);
            roundedImageView = (SelectableRoundedImageView) view.findViewById(R.id.ivAvatar);
            course_name = (TextView) view.findViewById(R.id.course_name);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            lnItemCourse = (LinearLayout) view.findViewById(R.id.lnItemCourse);
        }
    }

    /**
     * interface call
     */
    public interface OnGolferGlobalListener {
        /**
         * Receives the course whose name area was tapped.
         */
        void onViewDetailCourseListener(Course course);
    }
}
