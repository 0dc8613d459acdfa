/*
 * Pops up a window that lists the courses matching a search name, filled from the remote service
 * on a background thread. The constructor runs the setup in a fixed order: inflate the layout,
 * size the window to the screen width, bind a RecyclerView adapter to the shared courses list,
 * then start the fetch. The worker thread hands its result back to the UI thread, which appends it
 * to that list and tells the adapter to redraw. Taps on a row go to the caller's OnItemClick
 * through SearchCourseAdapter. Errors are reported and swallowed rather than rethrown, so a failed
 * load leaves an empty list.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class CourseListDialog
        extends  PopupWindow{
    private SearchCourseAdapter.OnItemClick onItemClick;


    private long groupID;
    public LayoutInflater inflater;

    /**
     * This backing list is shared with the adapter. It is created before the adapter and is
     * changed only on the UI thread, and notifyDataSetChanged must follow each change.
     */
    private List<Course> courses;
    private String courseName;
    private LinearLayoutManager mLayoutManager;
    private SearchCourseAdapter adapter;
    private ProgressBar progressBar;
    RecyclerView rvCourse;
    public Activity context;

    public CourseListDialog(Activity context, String courseName, SearchCourseAdapter.OnItemClick onItemClick) {
        super(context);
        try {
            this.context = context;
            this.courses = new ArrayList<>();
            this.inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(getLayout(), null, false);
            this.courseName = courseName;
            this.onItemClick = onItemClick;
            setContentView(view);
            // onCreate runs before any content is shown so the window already has its size.
            // initView must come before onViewCreated because the fetch callback dereferences
            // adapter and progressBar.
            onCreate();
            initView(view);
            setContentView(view);
            onViewCreated(view);
            // Allows a tap outside the popup to dismiss it.
            setOutsideTouchable(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs the fetch on a plain thread so the network call never blocks the UI thread.
     */
    private void onViewCreated(View view) {
        GetCourseListThread getCourseListThread = new GetCourseListThread();
        getCourseListThread.start();
    }

    protected void onCreate() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // widthPixels is the full display width in pixels, so the popup spans the screen from
            // edge to edge.
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            setWidth(width);
            setHeight(GolfHCPCommon.getScreenWidth(context));
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initData(View view) {
        try {
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            rvCourse = (RecyclerView) view.findViewById(vn.com.cyretro.golfhcp.R.id.rvCourse);
            mLayoutManager = new LinearLayoutManager(context);
            rvCourse.setLayoutManager(mLayoutManager);
            // The adapter holds this same courses instance, so later addAll calls show up after
            // notifyDataSetChanged without replacing the adapter.
            adapter = new SearchCourseAdapter(context, courses, onItemClick);
            rvCourse.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    protected void initView(View view) {
        try {
            this.initData(view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    protected int getLayout() {
        return vn.com.cyretro.golfhcp.R.layout.popup_list_course;
    }

    private class GetCourseListAsyncTask extends AsyncTask<Void, Void, CoursePaging> {
        private CoursePaging mCoursePaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CoursePaging doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                mCoursePaging = service.getNewCoursePaging(true,10,1,courseName);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return mCoursePaging;
        }

        @Override
        protected void onPostExecute(CoursePaging result) {
            try {
                if (result != null && (result.getListCourse() != null) && result.getListCourse().size() > 0)
                    courses.addAll(result.getListCourse());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Makes the network call off the UI thread. The results and the progress bar are touched only
     * inside runOnUiThread, because views and the adapter's list must be changed on the UI thread.
     */
    private class GetCourseListThread extends Thread {
        private CoursePaging mCoursePaging;

        @Override
        public void run() {
            super.run();
            HDCMobileService service = new HDCMobileService();

            try {
                // The call blocks this thread until the service replies or throws; an exception
                // jumps straight to the catch below.
                mCoursePaging = service.getNewCoursePaging(true, 10, 1, courseName);

                context.runOnUiThread(() -> {
                    try {
                        // A null paging object, a null list or an empty list leaves courses
                        // unchanged, but the adapter is still refreshed and the spinner hidden.
                        // Results are appended rather than swapped in.
                        if (mCoursePaging != null && (mCoursePaging.getListCourse() != null) && mCoursePaging.getListCourse().size() > 0)
                            courses.addAll(mCoursePaging.getListCourse());
                        // This code already runs on the UI thread, so Activity.runOnUiThread
                        // executes this block at once.
                        context.runOnUiThread(() -> {
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                // On failure the spinner is still hidden, so the popup does not show loading
                // forever.
                context.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
            }
        }
    }
}
