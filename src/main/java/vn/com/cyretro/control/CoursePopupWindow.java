/*
 * Shows a popup listing the courses that match a name within one course group, loaded from the
 * remote service. The constructor inflates the layout, sizes the window slightly narrower than the
 * screen, binds a RecyclerView adapter to the shared courses list and then calls loadListCourse.
 * That method checks connectivity, fetches on a worker thread into a local list and posts the
 * result to the UI thread. There the shared list is replaced and the adapter refreshed. Row taps
 * reach the caller's OnItemClick through SearchCourseAdapter.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class CoursePopupWindow
        extends  PopupWindow{
    private SearchCourseAdapter.OnItemClick onItemClick;


	/**
	 * Passed with the name to getCoursePagingByGroupID to limit results to one group.
	 */
	private long groupID;
	public LayoutInflater inflater;

	private List<Course> courses;
    private String courseName;
    private LinearLayoutManager mLayoutManager;
    private SearchCourseAdapter adapter;
    private ProgressBar progressBar;
    RecyclerView rvCourse;
    public Activity context;

    public CoursePopupWindow(Activity context, String courseName, SearchCourseAdapter.OnItemClick onItemClick, long groupID) {
		super(context);
		try {
			this.context = context;
			this.courses = new ArrayList<>();
			this.inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(getLayout(), null, false);
	        this.courseName = courseName;
            this.groupID = groupID;
            this.onItemClick = onItemClick;
            setContentView(view);
			onCreate();
			initView(view);
			setContentView(view);
			// Sizing and the adapter must be ready before loadListCourse starts, because its UI
			// callback dereferences adapter and progressBar.
			onViewCreated(view);
			setOutsideTouchable(true);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void onViewCreated(View view) {
		loadListCourse();
	}

	private void loadListCourse() {
		try {
			// With no connection no thread starts, so the list stays empty and the progress bar
			// keeps its inflated visibility.
			if (GolfHCPCommon.checkConnection(context)) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							HDCMobileService service = new HDCMobileService();
							CoursePaging listCourse = null;
							try {
								// A failed request is reported and leaves listCourse null, which
								// the check below turns into an empty result.
								listCourse = service.getCoursePagingByGroupID(false,10,1,courseName,groupID
								 );
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}
							// Results are gathered into a fresh local list first, so the worker
							// thread never writes to courses, which the adapter reads on the UI
							// thread.
							final List<Course> fetched = new ArrayList<>();
							if (listCourse != null
									&& listCourse.getListCourse() != null
									&& listCourse.getListCourse().size() > 0) {
								fetched.addAll(listCourse.getListCourse());
							}
							// The list, the adapter and the progress bar are only touched on the UI thread.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Clearing before adding replaces the contents rather than
									// appending, so an empty fetch leaves an empty list.
									courses.clear();
									courses.addAll(fetched);
									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
								}
							});
						} catch (Exception e) {
							MISACommon.handleException(e);
						}

					}
				});
				thread.start();
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	protected void onCreate() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Screen width minus a margin dimension leaves space at the sides; for example, a 1080
            // px display with a 120 px offset gives a 960 px window.
            int width = displayMetrics.widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40);
            setWidth(width);
            setHeight(GolfHCPCommon.getScreenWidth(context));
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
         }
	}

	private void initData(View view) {
		try {
			progressBar = (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);
            rvCourse = (RecyclerView) view.findViewById(vn.com.cyretro.golfhcp.R.id.rvCourse);
			mLayoutManager = new LinearLayoutManager(context);
			rvCourse.setLayoutManager(mLayoutManager);
			// The adapter keeps this same courses instance, so the clear and addAll in the UI
			// callback show up after notifyDataSetChanged.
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
}
