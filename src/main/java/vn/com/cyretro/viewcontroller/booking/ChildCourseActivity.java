/*
 * Shows the child courses of one course group for a booking date, loading them from the booking
 * API into a RecyclerView with pull-to-refresh. initView binds the views, registers with EventBus
 * and builds the list and back button, while bindUI reads the group id, date, location and title
 * from the Intent. Each onResume and each swipe refresh calls one of two endpoints, picked by the
 * suggest flag. The reply replaces the shared data list and shows or hides the no-tee-time
 * message. Tapping a course opens its detail screen, heart taps send like or unlike requests, and
 * a back-to-main event closes the screen.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.BookingAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

/**
 * chi tiet san con cua nhom san
 */

public class ChildCourseActivity extends BaseActivity implements IGolfBookingListener {
    /**
     * Bound by ButterKnife.bind in initView and null until then, like the other bound views.
     */
    @BindView(R.id.rvChildCourse)
    RecyclerView rvChildCourse;
    @BindView(R.id.tvNoTeeTime)
    TextView tvNoTeeTime;
    // booking adapter
    private BookingAdapter adapter;
    // intent extra keys
    public static final String EXTRA_PASS_GROUP_ID = "EXTRA_PASS_GROUP_ID";
    public static final String EXTRA_PASS_DATE = "EXTRA_PASS_DATE";
    /**
     * A missing latitude or longitude extra reads as -1, which the fetch methods later turn into
     * null.
     */
    public static final String EXTRA_PASS_LAT = "EXTRA_PASS_LAT";
    public static final String EXTRA_PASS_LONG = "EXTRA_PASS_LONG";
    public static final String EXTRA_PASS_GROUP_NAME = "EXTRA_PASS_GROUP_NAME";

    // isSuggest is course is suggest
    private boolean isSuggest = false;
    // swipe layout view get data of child course list
    SwipeRefreshLayout mSwipeLayout;
    // title bar
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    // data to bind course list
    private List<BaseFeedItem> data = new ArrayList<>();
    // group id in booking
    int bookingGroupID;
    // object api
    private APIService apiservice;
    // date of calendar currently
    Date date;
    // get date current in booking
    private String strDate;
    /**
     * Boxed so that the -1 read from the Intent can be replaced by null before the API call.
     */
    private Double lat;
    private Double lng;
    String groupName = "";

    @Override
    public int getLayout() {
        return R.layout.activity_child_course;
    }

    /**
     * These listener callbacks are left empty, so those actions do nothing here; only detail, like
     * and unlike clicks are handled by this screen.
     */
    @Override
    public void onCourseNearestListener() {

    }

    @Override
    public void onClickCourseToday(int position) {

    }

    @Override
    public void onFavoriteCourseListener() {

    }

    @Override
    public void onClickDetailCourse(int position) {

    }

    @Override
    public void onTeeTimesListener() {

    }

    @Override
    public void onPromotionCourseListener() {

    }

    @Override
    public void onDateSelectListener() {

    }

    @Override
    public void onSearchCourseListener() {

    }

    @Override
    public void onContactNow() {

    }

    @Override
    public void onClickInfo(int position) {

    }

    @Override
    public void onClickRating(int position, RateRequest rate) {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        try {
            // Chooses which endpoint both fetch methods call; when the extra is absent, the plain
            // group endpoint is used.
            isSuggest = getIntent().getBooleanExtra("EXTRA_SUGGEST", false);
            // Must run before initRecyclerview and initToolBar, which use the bound rvChildCourse
            // and titleBar fields.
            ButterKnife.bind(this);
            // register event bus
            EventBus.getDefault().register(this);
            // Looked up directly rather than through ButterKnife; bindUI and both fetch methods
            // use it, so it must be set before them.
            mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
            initRecyclerview();
            initToolBar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // read extras from intent
            Intent intent = getIntent();
            // -1 when the extra is absent, and it is then sent to the API as is.
            bookingGroupID = intent.getIntExtra(EXTRA_PASS_GROUP_ID, -1);
            strDate = intent.getStringExtra(EXTRA_PASS_DATE);
            lat = intent.getDoubleExtra(EXTRA_PASS_LAT, -1);
            lng = intent.getDoubleExtra(EXTRA_PASS_LONG, -1);
            groupName = intent.getStringExtra(EXTRA_PASS_GROUP_NAME);
            titleBar.setText(groupName);
            // set date current date in booking
            date = CalendarDay.today().getDate();
            // Only a missing date extra falls back to today in yyyy-MM-dd form; a passed string is
            // used unchanged. The fetch methods receive date but send strDate.
            if (strDate == null) {
                strDate = GolfHCPDateHelper.getFormattedDate(date, "yyyy-MM-dd");
            }

            // swipe to refresh data of child course list
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Same endpoint choice as onResume, so a pull-to-refresh repeats the first
                    // load.
                    if (isSuggest) {
                        getListChildCourseIsSuggest(bookingGroupID, date);
                    } else
                        getListChildCourse(bookingGroupID, date);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads each time, using the group id
        // and date that bindUI stored.
        if (isSuggest) {
            getListChildCourseIsSuggest(bookingGroupID, date);
        } else
            // call api get child course list
            getListChildCourse(bookingGroupID, date);
    }

    /**
     * get list child course of course group
     *
     * @param groupId course group id
     * @param date    selected date
     */
    private void getListChildCourse(int groupId, Date date) {
        try {
            // if no internet show toast message
            if (!GolfHCPCommon.checkConnection(ChildCourseActivity.this)) {
                // Without a connection, show a toast, stop any spinner and send no request.
                String message = getString(R.string.no_connection);
                GolfHCPCommon.showCustomToast(ChildCourseActivity.this, message, true);
                mSwipeLayout.setRefreshing(false);
                return;
            }
            // The spinner stays on until onResponse or onFailure turns it off.
            mSwipeLayout.setRefreshing(true);
            // -1 marks a coordinate missing from the Intent; for example lat -1.0 becomes null, so
            // it is not sent as -1. The null check prevents unboxing null on a later call after
            // the first conversion.
            if (lat != null && lat == -1)
                lat = null;
            if (lng != null && lng == -1)
                lng = null;

            // call api get list child course
            apiservice = ServiceRetrofit.newIntance();
            // Queries by groupId and strDate; the date parameter is not read here.
            Call<BaseResult<CourseItem>> call = apiservice.getCourseGroup(groupId, strDate, lat, lng);
            // BaseService wraps the callback with this activity as context; results arrive in the
            // two methods below.
            call.enqueue(new BaseService<BaseResult<CourseItem>>(this, new BaseService.ICallBackService<BaseResult<CourseItem>>() {
                @Override
                public void onResponse(Call<BaseResult<CourseItem>> call, Response<BaseResult<CourseItem>> response) {
                    try {
                        // get data from api and bind on adapter
                        List<CourseItem> listCourseItems = response.body().getData();
                        // data is the same list the adapter was last given, so it is emptied and
                        // refilled in place.
                        if (data.size() > 0)
                            data.clear();
                        // An empty or null list shows the empty message and passes the cleared
                        // list to the adapter.
                        if (listCourseItems != null && listCourseItems.size() > 0) {
                            data.addAll(listCourseItems);
                            adapter.setData(data);
                            // hiden no teetime
                            tvNoTeeTime.setVisibility(View.GONE);
                        } else {
                            adapter.setData(data);
                            // show no teetime
                            tvNoTeeTime.setVisibility(View.VISIBLE);
                        }
                        mSwipeLayout.setRefreshing(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<CourseItem>> call, Throwable t) {
                    // A failed call shows the no-tee-time message, but the list keeps its old
                    // rows.
                    mSwipeLayout.setRefreshing(false);
                    // show no teetime
                    tvNoTeeTime.setVisibility(View.VISIBLE);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same flow as getListChildCourse but calls the suggest endpoint with a true flag, checks the
     * body and its data for null first, and clears the spinner in finally so every outcome stops
     * it.
     */
    private void getListChildCourseIsSuggest(int groupId, Date date) {
        try {
            // if no internet show toast message
            if (!GolfHCPCommon.checkConnection(ChildCourseActivity.this)) {
                String message = getString(R.string.no_connection);
                GolfHCPCommon.showCustomToast(ChildCourseActivity.this, message, true);
                mSwipeLayout.setRefreshing(false);
                return;
            }
            mSwipeLayout.setRefreshing(true);
            if (lat != null && lat == -1)
                lat = null;
            if (lng != null && lng == -1)
                lng = null;

            // call api get list child course
            apiservice = ServiceRetrofit.newIntance();
            Call<BaseResult<CourseItem>> call = apiservice.getCourseGroupIsFromSuggest(groupId, strDate, lat, lng, true);
            call.enqueue(new BaseService<BaseResult<CourseItem>>(this, new BaseService.ICallBackService<BaseResult<CourseItem>>() {
                @Override
                public void onResponse(Call<BaseResult<CourseItem>> call, Response<BaseResult<CourseItem>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            // get data from api and bind on adapter
                            List<CourseItem> listCourseItems = response.body().getData();
                            if (data.size() > 0)
                                data.clear();
                            if (listCourseItems != null && listCourseItems.size() > 0) {
                                data.addAll(listCourseItems);
                                adapter.setData(data);
                                // hiden no teetime
                                tvNoTeeTime.setVisibility(View.GONE);
                            } else {
                                adapter.setData(data);
                                // show no teetime
                                tvNoTeeTime.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null body or null data list shows the empty message without
                            // touching the current rows.
                            tvNoTeeTime.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // Runs after both the normal path and the catch, so the spinner never
                        // stays on after a reply.
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<CourseItem>> call, Throwable t) {
                    mSwipeLayout.setRefreshing(false);
                    // show no teetime
                    tvNoTeeTime.setVisibility(View.VISIBLE);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * init toolbar when click back button is close actiity
     */
    private void initToolBar() {
        try {
            // The back arrow behaves like the system back key, closing this screen.
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * set up the course list
     */
    private void initRecyclerview() {
        try {
            rvChildCourse.setLayoutManager(new LinearLayoutManager(this));
            // The activity is passed twice, as context and as the IGolfBookingListener that
            // receives row clicks.
            adapter = new BookingAdapter(this, this);
            rvChildCourse.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * like course
     *
     * @param isGroup like for course group or child course
     */
    private void likeCourse(boolean isGroup, int courseId) {
        // isGroup picks the group endpoint or the single-course endpoint; both take the same
        // courseId.
        APIService apiservice = ServiceRetrofit.newIntance();
        Call<BaseResponse> call = isGroup ? apiservice.likeGroupCourse(courseId) : apiservice.likeCourse(courseId);
        call.enqueue(new BaseService<BaseResponse>(this, new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    response.body().isSuccess();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        }));
    }

    /**
     * unlike course
     *
     * @param isGroup  unlike for course group or child course
     * @param courseId course id
     */
    private void unLikeCourse(boolean isGroup, int courseId) {
        // Mirrors likeCourse with the unlike endpoints, again chosen by isGroup.
        APIService apiservice = ServiceRetrofit.newIntance();
        Call<BaseResponse> call = isGroup ? apiservice.unLikeGroupCourse(courseId) : apiservice.unLikeCourse(courseId);
        call.enqueue(new BaseService<BaseResponse>(this, new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    response.body().isSuccess();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        }));
    }

    /**
     * start detail child course
     *
     * @param courseItem selected course
     */
    @Override
    public void onDetailCourseListener(CourseItem courseItem) {
        try {
            Intent intent = new Intent(new Intent(ChildCourseActivity.this, DetailCourseBookingActivity.class));
            // The detail screen gets the course id under course_infor and a formatted date string
            // under DateDetailCourse.
            intent.putExtra("course_infor", courseItem.getCourseID());
            GolfHCPCommon.convertDateZToStringV2(strDate, "dd/MM/yyyy");
            // date of the course item for countdown
            Date dateForCountDown = GolfHCPDateHelper.getDateForCountDown(courseItem.getDate());
            // booking date as string
            String countDown = GolfHCPDateHelper.convertDateBookingToString(dateForCountDown);
            intent.putExtra("DateDetailCourse", countDown);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity event) {
        // Any posted EventBackToMainBookingActivity closes this screen; ThreadMode.MAIN makes
        // finish run on the UI thread.
        if (event != null) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    @Override
    public void onClickLikeGroupCourse(CourseItem courseItem) {
        try {
            // The request is the opposite of the shown state: a group displayed as favorite (true)
            // gives isLike false and sends unlike, otherwise it sends like.
            boolean isLike = !courseItem.isDisplayFavorite();
            if (isLike) {
                likeCourse(true, courseItem.getCourseID());
            } else {
                unLikeCourse(true, courseItem.getCourseID());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickLikeChildCourse(CourseItem course) {
        try {
            // Same toggle for a child course, read from isFavorite instead of isDisplayFavorite
            // and sent to the single-course endpoints.
            boolean isLike = !course.isFavorite();
            if (isLike) {
                likeCourse(false, course.getCourseID());
            } else {
                unLikeCourse(false, course.getCourseID());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * on destroy activity unregister event bus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
