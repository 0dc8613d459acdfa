/*
 * Lists the services of a booking course in a RecyclerView. bindUI sets the title, reads the
 * BookingCourseDetail from the intent and attaches a WidgetAndServiceAdapter with a vertical
 * linear layout. It calls getData only when the detail is present, and getData turns each course
 * service into a WidgetAndService row with a name, a description and an icon. The back button in
 * the title bar calls onBackPressed.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.WidgetAndServiceAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.WidgetAndService;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.CourseService;
import vn.com.cyretro.util.GolfHCPEnum;

public class WidgetAndServiceActivity extends BaseActivity {
    private RecyclerView rvWidgetAndService;
    private GolfHCPTitleBar titleBar;
    private BookingCourseDetail courseDetail;
    private WidgetAndServiceAdapter adapter;
    private List<WidgetAndService> lists;
    private List<CourseService> courseServices;

    @Override
    public void bindUI() {
        try {
            //title bar
            titleBar.setText(getString(R.string.widget_and_service));

            // The key, including its space, must match the extra name used by the sender. With no
            // such extra the detail is null, getData is skipped and the list stays empty.
            courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
            adapter = new WidgetAndServiceAdapter();
            rvWidgetAndService.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            rvWidgetAndService.setAdapter(adapter);
            if (courseDetail != null) {
                getData();
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            rvWidgetAndService = findViewById(R.id.rvWidgetAndService);
            titleBar = findViewById(R.id.titleBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_widget_and_service;
    }

    //maps the course services into list items
    public void getData() {
        try {
            lists = new ArrayList<>();
            if (courseServices != null)
                courseServices.clear();
            courseServices = courseDetail.getCourseServices();
            // Services that are null or have an empty code are skipped. A code that
            // TypeUtilitiesAndService.getType does not recognise, returning null, gets the generic
            // ic_service icon; a recognised code gets the drawable from getDrawableResource.
            for (CourseService courseService : courseServices) {
                if (courseService != null && !TextUtils.isEmpty(courseService.getCode())) {
                    if (GolfHCPEnum.TypeUtilitiesAndService.getType(courseService.getCode()) == null) {
                        lists.add(new WidgetAndService(courseService.getServiceName(),
                                courseService.getDescription(),
                                R.drawable.ic_service));
                    } else {
                        lists.add(new WidgetAndService(courseService.getServiceName(),
                                courseService.getDescription(),
                                GolfHCPEnum.TypeUtilitiesAndService.getDrawableResource()));
                    }
                }
            }
            // The adapter receives the whole list in one call. If any step above throws, the
            // exception is printed and nothing is added.
            adapter.addList(lists);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
