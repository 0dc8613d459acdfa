/*
 * Lists courses by English name, one text row per Course. Tapping a name hands that Course to the
 * OnItemClick callback. The course list is held by reference and must not be null.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.MISACommon;

public class SearchCourseAdapter extends RecyclerView.Adapter<SearchCourseAdapter.ViewHolder> {
    Activity activity;
    LayoutInflater inflater;
    List<Course> courses;
    OnItemClick onItemClick;

    public SearchCourseAdapter(Activity activity, List<Course> courses, OnItemClick onItemClick) {
        this.activity = activity;
        this.courses = courses;
        inflater = activity.getLayoutInflater();
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            Course course = courses.get(position);
            // Shows only the English course name.
            holder.tvNameCourse.setText(course.getCourseNameEN());
            // Only the name text is clickable, not the whole row, and the course captured at bind
            // time is the one reported.
            holder.tvNameCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from the callback goes to the shared handler instead of
                        // escaping the click.
                        if (onItemClick != null) {
                            onItemClick.OnItemClickListener(course);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read with no null check, so courses must be non-null from construction on.
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvNameCourse = itemView.findViewById(R.id.tvNameCourse);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    }

    public interface OnItemClick {
        void OnItemClickListener(Course course);
    }
}
