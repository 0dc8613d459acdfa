/*
 * Backs an autocomplete dropdown whose suggestions come from a course search through
 * HDCMobileService rather than from a local list. The Filter runs performFiltering on a worker
 * thread, where findCourses makes one paged request. publishResults then swaps resultList and
 * tells the view to refresh or invalidate. getCount, getItem, getItemId and getView all read
 * resultList, which is null until the first non-empty result.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Filter danh sach golf
 */
public class CourseFilterAdapter extends BaseAdapter implements Filterable {
    /**
     * Passed unchanged to getNewCoursePaging on every search.
     */
    private boolean isParent;
    private Context context;
    /**
     * Latest suggestions. Null before the first search and after any search that finds nothing.
     */
    private List<Course> resultList;
    /**
     * When non-empty, every filter pass searches for this fixed keyword instead of the typed text.
     */
    private String keyword;

    public CourseFilterAdapter(Context context, boolean isParent) {
        this.context = context;
        this.isParent = isParent;
    }

    public CourseFilterAdapter(Context context, boolean isParent, String keyword) {
        this.context = context;
        this.isParent = isParent;
        this.keyword = keyword;
        System.out.println("keyword -==== " + this.keyword);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dropdown shows no rows.
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The course ID serves as the row ID.
        return resultList.get(position).getCourseID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        // Hiển thị tên sân (tiếng Anh) của dòng hiện tại
        TextView txtPostId = (TextView) convertView.findViewById(android.R.id.text1);
        Course course = resultList.get(position);
        txtPostId.setText(course.getCourseNameEN());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // If there are result(s) then notify the AutoComplete TextView that it should show the data.
                if (filterResults != null && filterResults.count > 0) {
                    // An empty result clears the previous resultList and invalidates the list.
                    resultList = (List<Course>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    resultList = null;
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Retrieve the autocomplete results.
                if (constraint != null && !TextUtils.isEmpty(constraint)) {
                    List<Course> filteredCourses;
                    // The typed text is used only when no keyword was given to the constructor.
                    if (GolfHCPCommon.isNullOrEmpty(keyword)) {
                        filteredCourses = findCourses(String.valueOf(constraint));
                    } else {
                        filteredCourses = findCourses(String.valueOf(keyword));
                    }
                    // Assign the data to the FilterResults
                    filterResults.values = filteredCourses;
                    filterResults.count = filteredCourses.size();
                }
                return filterResults;
            }
        };
        return myFilter;
    }

    /**
     * Danh sách CLB theo tên
     */
    private List<Course> findCourses(String courseName) {
        List<Course> mCourseList = new ArrayList<>();
        try {
            System.out.println("courseName =" + courseName);
            // With no connection, no request is made and the empty list is returned.
            if (GolfHCPCommon.checkConnection(context)) {
                HDCMobileService mService = new HDCMobileService();
                CoursePaging mPaging = null;
                // The inner catch handles a failed request, so the empty list is still returned.
                try {
                    mPaging = mService.getNewCoursePaging(isParent, 10, 1, courseName);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                // Courses are copied only if the page and its list exist and hold at least one
                // course.
                if (mPaging != null && mPaging.getListCourse() != null && mPaging.getListCourse().size() > 0) {
                    mCourseList.addAll(mPaging.getListCourse());
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return mCourseList;
    }

    /**
     * Returns the list the dropdown shows, or null, so a caller can map a picked position to its
     * course.
     */
    public List<Course>  getResultList(){
        return resultList;
    }

}
