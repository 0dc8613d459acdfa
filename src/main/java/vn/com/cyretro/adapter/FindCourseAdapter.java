/*
 * Adapter whose row count follows the courses appended through addList, each row inflated from
 * item_recent_course_list; binding calls a bind method with an empty body, so rows show the layout
 * as inflated.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;

public class FindCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Course> courses;

    public FindCourseAdapter(){

    }

    public class WidgetAndServiceHoldder extends RecyclerView.ViewHolder {

        public WidgetAndServiceHoldder(View itemView) {
            super(itemView);
        }

        public void bind(){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View widgetAndServiceView = inflater.inflate(R.layout.item_recent_course_list, parent, false);
        return new WidgetAndServiceHoldder(widgetAndServiceView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WidgetAndServiceHoldder widgetAndServiceHoldder = (WidgetAndServiceHoldder) holder;
        widgetAndServiceHoldder.bind();
    }

    @Override
    public int getItemCount() {
        // Before the first addList call the list is null and no rows are shown.
        return courses == null ? 0 :  courses.size();
    }


    public void addList(List<Course> list) {
        // The list is created on first use, and later calls append to it, not replace it.
        if(courses == null) {
            this.courses = new ArrayList<>();
        }
        // A null argument still refreshes the view but adds nothing.
        if(list != null) {
            courses.addAll(list);
        }
        notifyDataSetChanged();
    }
}
