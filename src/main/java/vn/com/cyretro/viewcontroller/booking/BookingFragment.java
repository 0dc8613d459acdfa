/*
 * Runs the golf booking home screen: one list, `data`, is shown through BookingAdapter in a
 * RecyclerView, and every change to it is followed by `adapter.setData`. The list holds an
 * advertisement header (quickItem), an optional block for the user's current booking, a
 * SuggestItem marker, and pages of primary courses. At startup the views are bound and any cached
 * courses are shown at once; the permission check then starts the upcoming-booking, confirm-count
 * and course requests, and the block-status check may open a promotion dialog. Swipe refresh,
 * EventBus events, the permission result and the rating result reset paging to page 1 and repeat
 * that chain, while scrolling appends further pages. Advertisement clicks are turned into a
 * booking date and routed to other screens.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.BookingAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.SuggestPromotionDialog;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.EventReloadData;
import vn.com.cyretro.event.UpdateFavorite;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.CourseCompleteItem;
import vn.com.cyretro.model.CourseConfirmedItem;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.CourseTitleItem;
import vn.com.cyretro.model.CourseWaitConfirmItem;
import vn.com.cyretro.model.FeedItemLoadMore;
import vn.com.cyretro.model.NoDataSuggestItem;
import vn.com.cyretro.model.QuickItem;
import vn.com.cyretro.model.QuickLinkItem;
import vn.com.cyretro.model.SuggestItem;
import vn.com.cyretro.model.booking.Advertistment;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.model.booking.RedirectData;
import vn.com.cyretro.model.booking.ResponseBlockGolfer;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.model.booking.SearchRequest;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.booking.promotion.DetailPromotionActivity;

/**
 * Description: fragment sân golf
 */
public class BookingFragment extends BaseFragment implements IGolfBookingListener,
        CalendarDialogFragment.OnDateSelectListener,
        BookingAdapter.ICheckLoction , BookingAdapter.INotFilter, SwipeRefreshLayout.OnRefreshListener, SuggestPromotionDialog.OnPromotionListener , BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<Advertistment>{
    /**
     * Request code passed to PermissionUtils.requestPermissions in checkPerminsion. It is compared
     * again in onRequestPermissionsResult before the location is read a second time.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 300;
    /**
     * Number of courses asked for per page. A load-more response with fewer raw items than this
     * sets endLoad, which stops further paging.
     */
    public static final int PAGE_SIZE = 15;
    private TextView tvMessage, tvConfirmCount;
    private Button btnContact;
    private RelativeLayout RnHistory;
    private LinearLayout lnBlock, lnSearchCourse, lnToolbar;
    /**
     * Coordinates stay null until getCurrentLocation finds a last-known fix, and are reset to null
     * when permission is denied. callCourse sends a null value as an empty string, and
     * onDetailCourseListener leaves the extra out.
     */
    private Double lat = null;
    private Double lng = null;
    BookingAdapter adapter;
    /**
     * Set by onSelectDateListener from the calendar dialog. It is passed back to the dialog as the
     * previous selection, and onSearchCourseListener uses it to rebuild searchDate.
     */
    private CalendarDay dateSelected;

    /**
     * Starts true and is cleared once the suggestion dialog has been shown. After that, a later
     * suggestion response stores the promotion but opens no second dialog for this fragment
     * instance.
     */
    private boolean isShowSuggestPromotion = true;

    /**
     * Paging state: pageIndex is the 1-based page to request next; endLoad stops load-more after a
     * short page; canLoadMore stays false until the first page-1 response, so cached items shown
     * at startup cannot start paging.
     */
    private int pageIndex = 1;
    private boolean endLoad = false;
    private boolean canLoadMore;

    private CalendarDialogFragment calendarDialogFragment;
    SpinKitView spinKitView;

    MISAGolfRecyclerView rvBooking;

    /**
     * The single list behind the adapter. Items are added, removed and reordered here, and the
     * whole list is then handed to the adapter again.
     */
    List<BaseFeedItem> data;

    private APIService apiService;

    /**
     * Long-lived item instances that are reused across reloads. Removing the same instance before
     * adding it again keeps one copy of each in `data`. The booking responses write into these
     * objects, and checkCourseBooking reads them.
     */
    private CourseWaitConfirmItem courseWaitConfirmItem;
    private CourseCompleteItem courseCompleteItem;
    private CourseConfirmedItem courseConfirmedItem;
    private NoDataSuggestItem noDataItem;
    private QuickLinkItem quickLinkItem;
    private QuickItem quickItem;
    private FeedItemLoadMore feedItemLoadMore;

    SwipeRefreshLayout mSwipeLayout;
    /**
     * True while the pending callCourse request appends a further page, false while it rebuilds
     * the list from page 1. onFailure also reads it to roll back pageIndex.
     */
    private boolean isLoadMore;

    /**
     * Date string sent to the search screen as KEY_DATE. It stays null until a calendar date has
     * been chosen and onSearchCourseListener has run.
     */
    private String searchDate;


    public static final String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static final String EXTRA_PASS_COURSE_DATE = "EXTRA_PASS_COURSE_DATE";


    public static final String EXTRA_PASS_PROMOTION = "PASS_PROMOTION";
    public static final String EXTRA_SUGGEST = "EXTRA_SUGGEST";

    private DetailPromotionCode detailPromotionCode;

    /**
     * Running vertical scroll offset in pixels, built up from each onScrolled dy and used by
     * showToolbarAlpha to fade the toolbar.
     */
    private int scrollY = 0 ;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_golf_booking;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive for as long as the
        // fragment object lives. The handlers use `data`, the adapter and the views, which are
        // created in fragmentGettingStarted.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            btnContact = view.findViewById(R.id.btnContact);
            tvMessage = view.findViewById(R.id.tvMessage);
            rvBooking = view.findViewById(R.id.rvBooking);
            lnBlock = view.findViewById(R.id.lnBlock);
            tvConfirmCount = view.findViewById(R.id.tvConfirmCount);
            RnHistory = view.findViewById(R.id.RnHistory);
            lnSearchCourse = view.findViewById(R.id.lnSearchCourse);
            lnToolbar = view.findViewById(R.id.lnToolbar);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            rvBooking.setLayoutManager(layoutManager);
            data = new ArrayList<>();
            // The fragment is passed as several listener arguments because it implements the
            // adapter's callback interfaces (IGolfBookingListener, ICheckLoction, INotFilter).
            adapter = new BookingAdapter(mActivity, this, GolfHCPEnum.TypeBooking.ORTHER.getValue(), this, this, this);
            spinKitView = view.findViewById(R.id.spin_kit);
            mSwipeLayout = view.findViewById(R.id.mSwipeLayout);
            mSwipeLayout.setRefreshing(false);

            rvBooking.setAdapter(adapter);
            // The decoration gets 20 dp converted to pixels for the current screen density,
            // together with the white color resource.
            rvBooking.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getContext(),
                    getActivity().getResources().getColor(R.color.white)));
            apiService = ServiceRetrofit.newIntance();
            bindData();

            // The cache is written by callCourse after each successful page-1 load, so a later
            // start can show the last course list before the network answers.
            List<CourseItem> courseItems = GolfHCPCache.getInstance().getPreferences_Course();
            if (courseItems != null && courseItems.size() > 0){
                loadCacheDataCourse();
            }else {
                spinKitView.setVisibility(View.VISIBLE);
            }

            // Sets the swipe-refresh indicator to start at 80 px and rest at 200 px from the top,
            // without scaling.
            mSwipeLayout.setProgressViewOffset(false, 80, 200);
            rvBooking.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {

                        // Paging is gated by canLoadMore, so scrolling over the cached list at
                        // startup requests nothing until a real page-1 response has arrived.
                        if (canLoadMore) {
                            loadmore(layoutManager);
                        }
                        // Called for every scroll event, including those with dy 0, so scrollY
                        // keeps pace with the list offset.
                        showToolbarAlpha(dy);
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
     * Both branches add dy to scrollY, because a negative dy minus its absolute value equals plus
     * dy. At 120 px the alpha is 0.6; at 180 px it is 0.9, which shows the register color if 180
     * is past the status bar height; above 200 px the toolbar is opaque.
     */
    private void showToolbarAlpha(int dy) {
        try {
            if (dy > 0){
                scrollY += dy;
            } else {
                scrollY -=  Math.abs(dy);
            }
            if (scrollY <= 200) {
                float alpha = (float) scrollY * 1 / 200;
                // Sets the transparent state first. The second call replaces it only once scrollY
                // passes the status bar height.
                onShowToolbar(ContextCompat.getColor(getActivity(), R.color.transparent), 1);
                int statusHeight = GolfHCPCommon.getStatusBarHeight(getActivity());
                if (scrollY > statusHeight) {
                    onShowToolbar(ContextCompat.getColor(getActivity(), R.color.register), alpha);
                }
            } else {
                onShowToolbar(ContextCompat.getColor(getActivity(), R.color.register), 1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fires when the second-to-last item becomes the last visible one. For example, with 20 items,
     * reaching position 18 adds the loader (21 items), moves pageIndex to the next page and starts
     * an append request. endLoad stops this after a short page.
     */
    private void loadmore(LinearLayoutManager layoutManager) {
        try {
            if (layoutManager.findLastVisibleItemPosition() == data.size() - 2 && !endLoad) {
                if (!(data.get(data.size() - 2) instanceof FeedItemLoadMore)) {
                    // Removing the same loader instance before adding it keeps a single loader,
                    // always at the end of the list.
                    data.remove(feedItemLoadMore);
                    data.add(feedItemLoadMore);
                    // The adapter update is posted to run after the current scroll callback,
                    // because RecyclerView rejects adapter change notifications made during a
                    // scroll callback.
                    rvBooking.post(() -> {
                        try {
                            adapter.setData(data);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                    // pageIndex is raised before the request. callCourse.onFailure lowers it again
                    // when isLoadMore is set, so a failed page is asked for again.
                    pageIndex++;
                    isLoadMore = true;
                    callCourse();
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Alphas below 0.8 give a fully opaque but transparent-colored toolbar, and the color argument
     * is ignored. From 0.8 upward the color is applied with that alpha, so the fade runs only over
     * the last part of the 200 px range.
     */
    private void onShowToolbar(int color, float alpha) {
        if (alpha < 0.8) {
            lnToolbar.setAlpha(1);
            lnToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        } else {
            lnToolbar.setAlpha(alpha);
            lnToolbar.setBackgroundColor(color);
        }
    }

    /**
     * The dialog reports back through onViewDetail because this fragment is its
     * OnPromotionListener. The flag is cleared only after show returns.
     */
    private void showDialogSuggestPromotion(DetailPromotionCode detailPromotionCode) {
        try {
            SuggestPromotionDialog dialog = SuggestPromotionDialog.newInstance(detailPromotionCode, this, getContext());
            dialog.show(getActivity().getSupportFragmentManager(), "");
            isShowSuggestPromotion = false;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Reports whether the suggestion dialog may still be shown, not whether a promotion exists.
     */
    private boolean hasPromotion() {
        return isShowSuggestPromotion;
    }

    /**
     * Check location permission
     */
    public void checkPerminsion() {
        // When either location permission is missing, an explanation dialog is shown first: Accept
        // asks the system, and the loads then run from onRequestPermissionsResult; Skip loads at
        // once without a location. With permission granted, the loads run directly. The
        // block-status check runs in both cases.
        try {
            if (PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                DialogRequirePermisionFragment permisionFragment = DialogRequirePermisionFragment.newInstance();
                permisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // After this request, the data loads are started by
                            // onRequestPermissionsResult, not here.
                            PermissionUtils.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    PERMISSION_REQUEST_CODE_LOCATION);
                            permisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            permisionFragment.dismiss();
                            // Without permission, getCurrentLocation returns early, so lat and lng
                            // keep their current value (null on first use) and callCourse sends
                            // empty coordinates.
                            getCurrentLocation();
                            callHistoryBooking();
                            callApiBookingCount();
                            isLoadMore = false;
                            callCourse();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                permisionFragment.show(getFragmentManager(), getActivity().getPackageName().getClass().getName());
            } else {
                getCurrentLocation();
                callHistoryBooking();
                callApiBookingCount();
                isLoadMore = false;
                callCourse();
            }
            // Runs even while the permission dialog is still open, and passes true so that a user
            // who is not blocked is offered a suggested promotion.
            callCheckStatusGolfer(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Method gọi api check trạng thái golfer
     */
    private void callCheckStatusGolfer(boolean isShowPromotion) {
        // Handles three outcomes: a blocked account goes to login via gotoLogin(true); a booking
        // block shows lnBlock with the unblock time; otherwise lnBlock is hidden and, if
        // isShowPromotion is set, a suggested promotion is fetched. A failed request changes
        // nothing on screen.
        Call<BaseResultEntity<ResponseBlockGolfer>> call = apiService.getCheckBlockGolfer();
        call.enqueue(new Callback<BaseResultEntity<ResponseBlockGolfer>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<ResponseBlockGolfer>> call, Response<BaseResultEntity<ResponseBlockGolfer>> response) {
                try {
                    // The `data` check stops the response from touching the list before
                    // fragmentGettingStarted has created it.
                    if (response.body() != null && data != null) {
                        ResponseBlockGolfer responseBlockGolfer = response.body().getData();
                        if (responseBlockGolfer.isBlockAccount()) {
                            GolfHCPCommon.gotoLogin(true);
                        } else if (responseBlockGolfer.isBlockBooking()) {
                            lnBlock.setVisibility(View.VISIBLE);
                            // The unblock time is now plus an "H:M" offset: "2:30" received at
                            // 10:00 gives 12:30, shown as "HH:mm dd/MM/yyyy". A null string, or
                            // one without a colon, leaves the current time.
                            Calendar time = Calendar.getInstance();
                            String strTime = responseBlockGolfer.getTimeToUnBlockBooking();
                            if (strTime != null) {
                                String[] timeArray = strTime.split(":");
                                if (timeArray.length > 1) {
                                    time.add(Calendar.HOUR_OF_DAY, GolfHCPCommon.convertStringToInt(timeArray[0]));
                                    time.add(Calendar.MINUTE, GolfHCPCommon.convertStringToInt(timeArray[1]));
                                }
                            }
                            // The formatted message goes through Html.fromHtml so that markup in
                            // the string resource is rendered in tvMessage.
                            tvMessage.setText(Html.fromHtml(String.format(getString(R.string.msg_warning_list_block), GolfHCPCommon.convertDateToString(time.getTime(), "HH:mm dd/MM/yyyy"))));
                        } else {
                            // onRefresh passes false here, so pulling to refresh does not ask for
                            // the suggested promotion again.
                            if (isShowPromotion) {
                                callApiSuggestPromotion();
                            }
                            lnBlock.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<ResponseBlockGolfer>> call, Throwable t) {

            }
        });
    }

    /**
     * Without a connection it shows a toast and returns. Otherwise the advertisement list is
     * stored on quickItem, the header is moved to the front and the adapter is refreshed. A null
     * body or null data, or a failed request, leaves the list as it is.
     */
    private void getAdvertkstment() {
        try {
            if(!MISACommon.checkConnection(getActivity())){
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;

            }
            apiService.getAdvertistment().enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResult<Advertistment>>() {
                @Override
                public void onResponse(Call<BaseResult<Advertistment>> call, Response<BaseResult<Advertistment>> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                quickItem.setLstAdvertistments(response.body().getData());
                                // Removing quickItem before inserting it at index 0 keeps a single
                                // header at the top, even if callCourse has rebuilt the list in
                                // the meantime.
                                data.remove(quickItem);
                                data.add(0, quickItem);
                                adapter.setData(data);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<Advertistment>> call, Throwable t) {

                }
            }));
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Method lấy current location
     */
    private void getCurrentLocation() {
        try {
            // Returns early unless fine or coarse location is granted. It then tries the GPS,
            // network and passive providers' last-known fixes in that order and keeps the first
            // non-null one. No new fix is requested, so when all three are null, lat and lng keep
            // their earlier values.
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
            } else {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    updateMyLocation(location);
                } else {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    if (location != null) {
                        updateMyLocation(location);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Update tọa độ
     */
    private void updateMyLocation(Location currentLocation) {
        // Stores the coordinates that callCourse sends and that onDetailCourseListener passes to
        // the child-course screen.
        lat = currentLocation.getLatitude();
        lng = currentLocation.getLongitude();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the subscribers stop receiving events once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the reusable feed items before any request starts, because the responses write into
     * them. quickItem is inserted first so that the later code that moves it or puts it back at
     * the top works on an existing header. Only then are the advertisement fetch and the
     * permission check, which starts the other loads, called.
     */
    private void bindData() {
        try {
            quickLinkItem = new QuickLinkItem();
            quickItem = new QuickItem();
            courseCompleteItem = new CourseCompleteItem();
            courseWaitConfirmItem = new CourseWaitConfirmItem();
            courseConfirmedItem = new CourseConfirmedItem();
            noDataItem = new NoDataSuggestItem();
            feedItemLoadMore = new FeedItemLoadMore();
            RnHistory.setOnClickListener(onHistoryClickListener);
            data.add(0, quickItem);
            adapter.setData(data);
            getAdvertkstment();
            checkPerminsion();

            lnSearchCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.BookingHome_SelectPlace);
                    onSearchCourseListener();
                }
            });

            // Opens the mail composer with the feedback subject; onContactNow does the same thing.
            btnContact.setOnClickListener(v -> {
                GolfHCPCommon.sendEmail(getActivity(), "support@contact.example", getString(R.string.title_email_send_feedback));
            });
            getCurrentLocation();
            mSwipeLayout.setOnRefreshListener(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * There is no thread mode, so this runs on the posting thread. Like onRefresh, it reloads
     * from page 1.
     */
    @Subscribe
    public void onEvent(EventReloadData eventReloadData) {
        if (eventReloadData != null) {
            try {
                getCurrentLocation();
                callHistoryBooking();
                callApiBookingCount();
                // Unlike onRefresh, this does not clear the booking items, fetch advertisements
                // again or check the block status.
                isLoadMore = false;
                pageIndex = 1;
                endLoad = false;
                callCourse();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


        }
    }

    /**
     * Stores the returned promotion in detailPromotionCode and shows the dialog only while
     * isShowSuggestPromotion is still true. Without a connection it shows a toast and returns, and
     * a null body or failed request shows nothing.
     */
    private void callApiSuggestPromotion() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResultEntity<DetailPromotionCode>> call = apiService.getSuggestPromotion();
            call.enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResultEntity<DetailPromotionCode>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<DetailPromotionCode>> call, Response<BaseResultEntity<DetailPromotionCode>> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                detailPromotionCode = response.body().getData();
                                if (hasPromotion()) {
                                    showDialogSuggestPromotion(detailPromotionCode);
                                }
                            }

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<DetailPromotionCode>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Method lấy số lượng booking xác nhận
     */
    private void callApiBookingCount() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResultEntity<Integer>> call = apiService.getBookingConfirmCount();
            call.enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                int count = response.body().getData();
                                if (count == 0) {
                                    tvConfirmCount.setVisibility(View.INVISIBLE);
                                } else {
                                    tvConfirmCount.setVisibility(View.VISIBLE);
                                }
                                tvConfirmCount.setText(String.valueOf(count));
                                quickLinkItem.setConfirmCount(count);
                            }

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Method lấy history tee time
     */
    private void callHistoryBooking() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // Asks for the upcoming tee time for today's date. With data, the response is copied
            // into a ManageBookingTeeTime and assigned by match type. Without data, quickLinkItem
            // and the three status items are replaced with empty ones, so checkCourseBooking adds
            // nothing.
            Call<BaseResultEntity<ResponseUpComing>> call = apiService.getUpComingTeeTime(GolfHCPCommon.getCurrentDateByYearMonthDay());
            call.enqueue(new BaseService<>(mActivity, new BaseService.ICallBackService<BaseResultEntity<ResponseUpComing>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<ResponseUpComing>> call, Response<BaseResultEntity<ResponseUpComing>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            ResponseUpComing responseUpComing = response.body().getData();
                            ManageBookingTeeTime manageBookingTeeTime = getManageBookingTeeTime(responseUpComing);
                            bindataCourseBooking(responseUpComing, manageBookingTeeTime);
                        } else {
                            quickLinkItem = new QuickLinkItem();
                            initBookingCourse();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                public void onFailure(Call<BaseResultEntity<ResponseUpComing>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Copies the booking ID, course ID, both course names, covers, hole and golfer counts, play
     * date and play time from the response into the model held by quickLinkItem.
     */
    private ManageBookingTeeTime getManageBookingTeeTime(ResponseUpComing responseUpComing) {
        ManageBookingTeeTime manageBookingTeeTime = new ManageBookingTeeTime();
        manageBookingTeeTime.setBookingID(responseUpComing.getBookingID());
        manageBookingTeeTime.setCourseID(responseUpComing.getCourseID());
        manageBookingTeeTime.setCourseNameVI(responseUpComing.getCourseNameVI());
        manageBookingTeeTime.setCourseNameEN(responseUpComing.getCourseNameEN());
        manageBookingTeeTime.setListCovers(responseUpComing.getCovers());
        manageBookingTeeTime.setHoleAmount(responseUpComing.getHoleAmount());
        manageBookingTeeTime.setGolferAmount(responseUpComing.getGolferAmount());
        manageBookingTeeTime.setPlayDate(responseUpComing.getPlayDate());
        manageBookingTeeTime.setPlayTime(responseUpComing.getPlayTime());
        return manageBookingTeeTime;
    }

    /**
     * The match type picks which item receives the response. COURSE_TODAY sets the tee time and
     * coordinates on quickLinkItem, so checkCourseBooking shows the quick link; each other type
     * replaces quickLinkItem with an empty one, so the status branch is used. An unknown type
     * changes nothing.
     */
    private void bindataCourseBooking(ResponseUpComing responseUpComing, ManageBookingTeeTime manageBookingTeeTime) {
        try {
            if (responseUpComing.getMatchType() == GolfHCPEnum.TypeCourseBooking.COURSE_TODAY.getValue()) {
                quickLinkItem.setTeeTime(manageBookingTeeTime);
                quickLinkItem.setLatitude(responseUpComing.getLatitude());
                quickLinkItem.setLongtitude(responseUpComing.getLongtitude());

                // Only the complete item is reset here. The wait and confirmed items keep their
                // values, but checkCourseBooking ignores them while quickLinkItem has a tee time.
                courseCompleteItem = new CourseCompleteItem();
            } else if (responseUpComing.getMatchType() == GolfHCPEnum.TypeCourseBooking.COURSE_COMPLETE.getValue()) {
                quickLinkItem = new QuickLinkItem();
                courseCompleteItem.setResponseUpComing(responseUpComing);
            } else if (responseUpComing.getMatchType() == GolfHCPEnum.TypeCourseBooking.WAIT_FOR_CONFIRM.getValue()) {
                quickLinkItem = new QuickLinkItem();
                courseWaitConfirmItem.setResponseUpComing(responseUpComing);
            } else if (responseUpComing.getMatchType() == GolfHCPEnum.TypeCourseBooking.CONFIRMED.getValue()) {
                quickLinkItem = new QuickLinkItem();
                courseConfirmedItem.setResponseUpComing(responseUpComing);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Method khởi tạo course booking gồm complete, waitConfirm, confirm
     */
    private void initBookingCourse() {
        try {
            courseConfirmedItem = new CourseConfirmedItem();
            courseConfirmedItem.setResponseUpComing(null);
            courseWaitConfirmItem = new CourseWaitConfirmItem();
            courseWaitConfirmItem.setResponseUpComing(null);
            courseCompleteItem = new CourseCompleteItem();
            courseCompleteItem.setResponseUpComing(null);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Method call lấy danh sách sân
     */
    private void callCourse() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                spinKitView.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.setNeedFilter(false);
            searchRequest.setSortOrderType(-1);
            searchRequest.setDistanceWithin(100);
            searchRequest.setStartTime("00:00:01");
            searchRequest.setEndTime("23:59:59");
            searchRequest.setMinPrice(0);
            searchRequest.setMaxPrice(5000000);
            searchRequest.setMinGolferAmount(1);
            searchRequest.setHoleAmount(0);
            searchRequest.setLatitude(lat);
            searchRequest.setLongtitude(lng);
            searchRequest.setPageIndex(pageIndex);
            searchRequest.setPageSize(PAGE_SIZE);

            apiService = ServiceRetrofit.newIntance();

            // Null coordinates are sent as empty strings; other values use Double's string form.
            Call<BaseResult<CourseItem>> call = apiService.getListRecommendCourse(searchRequest.getNeedFilter(), searchRequest.getSortOrderType(), searchRequest.getDistanceWithin(), searchRequest.getStartTime(), searchRequest.getEndTime(), searchRequest.getMinPrice(), searchRequest.getMaxPrice(), searchRequest.getMinGolferAmount(), searchRequest.getHoleAmount(), searchRequest.getLatitude() == null ? "" : String.valueOf(searchRequest.getLatitude()), searchRequest.getLongtitude() == null ? "" : String.valueOf(searchRequest.getLongtitude()), searchRequest.getPageIndex(), searchRequest.getPageSize());
            // The search bar is made visible as soon as a request is sent.
            lnSearchCourse.setVisibility(View.VISIBLE);
            call.enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResult<CourseItem>>() {
                @Override
                public void onResponse(Call<BaseResult<CourseItem>> call, Response<BaseResult<CourseItem>> response) {
                    try {
                        // The load-more item is removed first on every response, so it never stays
                        // in the list after a page arrives.
                        data.remove(feedItemLoadMore);
                        if (response.body() != null && response.body().getData() != null) {


                            // An append adds only the primary courses, but endLoad is judged on
                            // the raw page size: 15 items of which 10 are primary keeps paging on,
                            // while 9 items ends it.
                            if (isLoadMore) {
                                List<CourseItem> courseItems = response.body().getData();
                                data.addAll(onBuildListGroupCourse(courseItems));
                                endLoad = false;
                                if (courseItems.size() < PAGE_SIZE) {
                                    endLoad = true;
                                }
                            } else {
                                // A full reload rebuilds the list in this order:
                                // checkCourseBooking adds the booking block, quickItem is inserted
                                // in front of it, then SuggestItem and the courses. With a
                                // completed booking this gives [quickItem, title, completeItem,
                                // SuggestItem, courses…]; with a tee time today it gives
                                // [quickItem, quickLinkItem, SuggestItem, courses…].
                                data.clear();
                                checkCourseBooking();
                                data.add(0, quickItem);
                                data.add(new SuggestItem());
                                List<CourseItem> courseItems = response.body().getData();
                                data.addAll(onBuildListGroupCourse(courseItems));
                                canLoadMore = true;
                                // The raw, unfiltered page is cached; loadCacheDataCourse filters
                                // it again at the next start.
                                GolfHCPCache.getInstance().setPreferences_Course(courseItems);
                            }

                        } else {
                            // A null body or null data keeps the current list and appends a single
                            // noDataItem.
                            data.remove(noDataItem);
                            data.add(noDataItem);
                        }
                        adapter.setData(data);
                        spinKitView.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        spinKitView.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);

                    }
                }

                @Override
                public void onFailure(Call<BaseResult<CourseItem>> call, Throwable t) {
                    try {
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        data.remove(feedItemLoadMore);
                        data.remove(noDataItem);
                        data.add(noDataItem);
                        adapter.setData(data);
                        spinKitView.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Method check course booking
     */
    private void checkCourseBooking() {
        // A tee time today puts quickLinkItem at the end of the list, which is still empty during
        // a reload. Otherwise the first status item with a response wins, in the order complete,
        // wait for confirm, confirmed, and is added with its title at indices 0 and 1. At most one
        // block is added.
        try {
            if (quickLinkItem.getTeeTime() == null) {
                if (courseCompleteItem.getResponseUpComing() != null) {
                    data.add(0, new CourseTitleItem(ManageBookTeeTimeActivity.position_YardPlayed));
                    data.add(1, courseCompleteItem);
                } else if (courseWaitConfirmItem.getResponseUpComing() != null) {
                    data.add(0, new CourseTitleItem(ManageBookTeeTimeActivity.position_YardNot));
                    data.add(1, courseWaitConfirmItem);
                } else if (courseConfirmedItem.getResponseUpComing() != null) {
                    data.add(0, new CourseTitleItem(ManageBookTeeTimeActivity.position_YardNot));
                    data.add(1, courseConfirmedItem);
                }
            } else {
                data.add(quickLinkItem);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Method lấy các sân chính (primary)
     */
    private Collection<? extends BaseFeedItem> onBuildListGroupCourse(List<CourseItem> courseItems) {
        List<BaseFeedItem> items = new ArrayList<>();
        try {
            for (CourseItem item : courseItems) {
                if (item.isPrimary()) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return items;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void checkLocation() {

    }

    /**
     * Button lịch sử tee time
     */
    private View.OnClickListener onHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                InfoBookingActivity.isFinish = false;

                mActivity.startActivity(new Intent(getActivity(), ManageBookTeeTimeActivity.class));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFavorite favorite){
        if (favorite != null){
            try {
                for (int i = 0; i < data.size() ; i++) {
                    if (data.get(i) instanceof CourseItem){
                        if (((CourseItem) data.get(i)).getCourseID().intValue() == favorite.getCourseID().intValue()){
                            ((CourseItem) data.get(i)).setFavorite(favorite.isFavorite());
                            Log.e("updateFavorite", "updateFavorite");
                            adapter.notifyItemChanged(i);
                        }
                    }

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (PermissionUtils.isRequestSuccess(grantResults)) {
                if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
                    getCurrentLocation();

                }
            } else {
                //không dc cấp quyền location
                lat = null;
                lng = null;
            }
            getCurrentLocation();
            callHistoryBooking();
            callApiBookingCount();
            isLoadMore = false;
            pageIndex = 1;
            endLoad = false;
            callCourse();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDateSelectListener() {
        try {
            calendarDialogFragment = CalendarDialogFragment.newInstance(BookingFragment.this,
                    CalendarDay.today(), dateSelected);
            calendarDialogFragment.show(mActivity.getSupportFragmentManager(), "DilogCalendar");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCourseNearestListener() {
        try {
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.CourseNearest.getValue());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onFavoriteCourseListener() {
        // Opens BookingActivity with the FavoriteCourse type.
        try {
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.FavoriteCourse.getValue());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onTeeTimesListener() {
        // The tee-times entry opens BookingActivity with the WeekendCourse type.
        try {
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.WeekendCourse.getValue());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onPromotionCourseListener() {
        // Opens BookingActivity with the PromotionCourse type and no date extra; advertisement
        // clicks add DateBooking.
        try {
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onContactNow() {
        try {
            GolfHCPCommon.sendEmail(getActivity(), "support@contact.example", getString(R.string.title_email_send_feedback));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickCourseToday(int id) {
        try {
            InfoBookingActivity.isFinish = false;
            Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
            intent.putExtra("BookingID", id);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickRating(int bookinID, RateRequest rateRequest) {
        try {
            Intent intent = new Intent(getActivity(), RatingActivity.class);
            intent.putExtra(RatingActivity.KEY_RateBooking, rateRequest);
            intent.putExtra(RatingActivity.KEY_bookingID, bookinID);
            startActivityForResult(intent, RequestCode);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickDetailCourse(int bookingID) {
        try {
            InfoBookingActivity.isFinish = false;
            Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
            intent.putExtra("BookingID", bookingID);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickLikeGroupCourse(CourseItem courseItem) {
        try {
            if (!courseItem.isDisplayFavorite()) {
                //chưa thả tim group course
                //Call api like group
                likeCourse(true, courseItem);
            } else {
                unLikeCourse(true, courseItem);
            }
        } catch (Exception e) {
            try {
                GolfHCPCommon.handleException(e);
            } catch (Exception e1) {
                GolfHCPCommon.handleException(e1);
            }
        }
    }

    /**
     * isGroup picks both the ID (group ID or course ID) and the endpoint, like or group like. The
     * response is only read, so neither courseItem nor `data` is changed by this method.
     */
    private void likeCourse(boolean isGroup, CourseItem courseItem) {

        APIService service = ServiceRetrofit.newIntance();
        int courseId = isGroup ? courseItem.getCourseGroupId() : courseItem.getCourseID();
        Call<BaseResponse> callLike = isGroup ? service.likeGroupCourse(courseId) : service.likeCourse(courseId);

        callLike.enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse baseResponse = response.body();
                    baseResponse.isSuccess();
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
     * Mirrors likeCourse with the unlike endpoints: the same choice of ID by isGroup, and no local
     * state changed.
     */
    private void unLikeCourse(boolean isGroup, CourseItem courseItem) {
        APIService service = ServiceRetrofit.newIntance();
        int courseId = isGroup ? courseItem.getCourseGroupId() : courseItem.getCourseID();
        Call<BaseResponse> call = isGroup ? service.unLikeGroupCourse(courseId) : service.unLikeCourse(courseId);
        call.enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse baseResponse = response.body();
                    baseResponse.isSuccess();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        }));
    }

    @Override
    public void onClickLikeChildCourse(CourseItem courseItem) {
        try {
            if (!courseItem.isFavorite()) {
                likeCourse(false, courseItem);
            } else {
                unLikeCourse(false, courseItem);
            }
        } catch (Exception e) {
            try {
                GolfHCPCommon.handleException(e);
            } catch (Exception e1) {
                GolfHCPCommon.handleException(e1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBackToMainBookingActivity event) {
        if (event != null) {
            try {
                rvBooking.smoothScrollToPosition(0);
                onRefresh();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Request code shared by onClickRating and onActivityResult.
     */
    private int RequestCode = 105;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode && resultCode == Activity.RESULT_OK) {
            try {
                getCurrentLocation();
                callHistoryBooking();
                callApiBookingCount();
                isLoadMore = false;
                pageIndex = 1;
                endLoad = false;
                callCourse();
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }


    @Override
    public void onDetailCourseListener(CourseItem courseItem) {
        try {
            if (courseItem.isHasChild()) {
                // gọi màn danh sách sân con .
                Intent intent = new Intent(mActivity, ChildCourseActivity.class);
                intent.putExtra(EXTRA_SUGGEST, true);
                intent.putExtra("EXTRA_PASS_GROUP_ID", courseItem.getCourseGroupId());
                if (lat != null) {
                    intent.putExtra("EXTRA_PASS_LAT", lat);
                }

                if (lng != null) {
                    intent.putExtra("EXTRA_PASS_LONG", lng);
                }
                intent.putExtra("EXTRA_PASS_GROUP_NAME", courseItem.getDisplayCourseName());
                startActivity(intent);
            } else {
                Intent i = new Intent(new Intent(mActivity, DetailCourseBookingActivity.class));
                i.putExtra(EXTRA_PASS_COURSE_INFOR, courseItem.getCourseID());
                i.putExtra(EXTRA_PASS_COURSE_DATE, courseItem.getDate());
                String dateNow = GolfHCPCommon.convertDateZToStringV2(GolfHCPCommon.getCurrentDate(), "dd/MM/yyyy");
                String dateSelected = GolfHCPDateHelper.convertDateBookingToString(GolfHCPDateHelper.getDateForCountDown(courseItem.getDate()));
                i.putExtra("DateDetailCourse", dateSelected);
                mActivity.startActivity(i);
            }
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_San);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onSearchCourseListener() {
        try {
            Intent intent = new Intent(mActivity, SearchCourseActivity.class);
            if (dateSelected == null) {
                intent.putExtra("KEY_DATE", searchDate);
            } else {
                searchDate = GolfHCPCommon.getFormattedDate(dateSelected.getDate());
                intent.putExtra("KEY_DATE", searchDate);

            }
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onSelectDateListener(CalendarDay date) {
        try {
            String dateSelected = GolfHCPCommon.getFormattedDate(date.getDate());
            Intent intent = new Intent(mActivity, SearchCourseActivity.class);
            intent.putExtra("KEY_DATE", dateSelected);
            this.dateSelected = date;
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Public entry for a tab tap. The rvBooking check skips everything before the views are bound,
     * and the reload happens only when isReLoad is true.
     */
    public void onTabWidgetClickListener(boolean isReLoad){
        try {
            if (rvBooking != null) {
                rvBooking.smoothScrollToPosition(0);

                if (isReLoad) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public void onRefresh() {
        try {
            mSwipeLayout.setRefreshing(true);
            if (!MISACommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                mSwipeLayout.setRefreshing(false);
                return;
            }
            initBookingCourse();
            getAdvertkstment();
            getCurrentLocation();
            callHistoryBooking();
            callApiBookingCount();
            isLoadMore = false;
            pageIndex = 1;
            endLoad = false;
            callCourse();
            callCheckStatusGolfer(false);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void notFilter() {

    }

    @Override
    public void onViewDetail(DetailPromotionCode promotionCode) {
        try {
            Intent i = new Intent(mActivity, DetailPromotionActivity.class);
            i.putExtra(DetailPromotionActivity.KEY_DETAIL, false);
            i.putExtra(DetailPromotionActivity.KEY_CODE, promotionCode.getPromotionCode());
            startActivity(i);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }



    @Override
    public void onClickInfo(int courseID) {

    }

    @Override
    public void onItemClick(int position, Advertistment data) {
        try {

            GolfHCPCommon.enableView(getView());

            String dateBooking = GolfHCPDateHelper.convertDateBookingToString(new Date());

            //lấy ngày hiện tại
            Calendar cal = Calendar.getInstance();
            if (TextUtils.isEmpty(data.getRedirectData())) {
                //không set ngày get danh sách tee time
                direct(data, dateBooking);
            } else {
                //get ngày ra

                RedirectData redirectData = GolfHCPCommon.createGsonUTC().fromJson(data.getRedirectData(), RedirectData.class);
                if (redirectData.getFromDate() != null && !TextUtils.isEmpty(redirectData.getDayOfWeek())) {
                    //lấy ngày from và day of week nào sau trước thì lấy ngày đó
                    buildDayofWeekAndFromDate(data, dateBooking, cal, redirectData);
                } else if (redirectData.getFromDate() != null) {

                    buildFromDate(data, dateBooking, redirectData);

                } else if (!TextUtils.isEmpty(redirectData.getDayOfWeek())) {
                    //có thời gian nhỏ nhất thì điền vào search
                    buildDayOfWeek(data, dateBooking, cal, redirectData);

                } else {
                    direct(data, dateBooking);
                }


            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * The start is fromDate, or now when compareDate returns 0 or less. Among the ";"-separated
     * days, the one with the smallest non-negative gap from the start's weekday wins; haveToAdd
     * starts at 10, above any gap within a week. With a start on day 3 and "1;5;6", day 1 is
     * skipped and 5 gives +2. If no listed day is on or after the start day, today stays, and a
     * non-numeric entry throws, so no screen opens.
     */
    private void buildDayofWeekAndFromDate(Advertistment data, String dateBooking, Calendar cal, RedirectData redirectData) {
        try {
            String[] strDayofWeek = redirectData.getDayOfWeek().split(";");
            if (strDayofWeek.length > 0) {
                int haveToAdd = 10;
                Date fromDate = redirectData.getFromDate();
                Date currentDate = new Date();
                int compare = GolfHCPCommon.compareDate(fromDate, currentDate);
                if (compare <= 0) {
                    fromDate = currentDate;
                }

                cal.setTime(fromDate);
                int fromDayofweek = GolfHCPCommon.getDayOfWeek(cal);
                for (String day : strDayofWeek) {
                    if (!TextUtils.isEmpty(day)) {
                        int dayOfWeek = Integer.parseInt(day);
                        if (dayOfWeek >= fromDayofweek) {
                            if (dayOfWeek - fromDayofweek < haveToAdd) {
                                //lấy ra ngày trong week lớn hơn hoặc bằng from day of week
                                haveToAdd = dayOfWeek - fromDayofweek;
                                cal.setTime(fromDate);
                                cal.add(Calendar.DAY_OF_WEEK, haveToAdd);
                                dateBooking = GolfHCPDateHelper.convertDateBookingToString(cal.getTime());
                            }

                        }

                    }

                }

                direct(data, dateBooking);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void buildDayOfWeek(Advertistment data, String dateBooking, Calendar cal, RedirectData redirectData) {
        try {
            String[] strDayofWeek = redirectData.getDayOfWeek().split(";");
            // dayThisWeek comes from cal, which still holds the current time. The smallest forward
            // gap wins as in buildDayofWeekAndFromDate, but a candidate past toDate does not
            // replace the date. With today on day 2, "4;6" and toDate tomorrow, day 4 at +2 is
            // past toDate, day 6's gap 4 is not smaller, and today is kept.
            int dayThisWeek = GolfHCPCommon.getDayOfWeek(cal);
            if (strDayofWeek.length > 0) {
                int haveToAdd = 10;
                cal.setTime(new Date());
                for (String day : strDayofWeek) {
                    if (!TextUtils.isEmpty(day)) {
                        int dayOfWeek = Integer.parseInt(day);
                        if (dayOfWeek >= dayThisWeek) {
                            if (dayOfWeek - dayThisWeek < haveToAdd) {
                                //lấy ra ngày trong week lớn hơn hoặc bằng from day of week
                                haveToAdd = dayOfWeek - dayThisWeek;
                                cal.setTime(new Date());
                                cal.add(Calendar.DAY_OF_WEEK, haveToAdd);
                                if (redirectData.getToDate() != null) {
                                    Date toDate = redirectData.getToDate();
                                    int compare = GolfHCPCommon.compareDate(cal.getTime(), toDate);
                                    if (compare <= 0) {
                                        //nhỏ hơn hoac bằng thì lấy là ngày search ngày , nhỏ hơn thì là ngày , bằng thì là ngày đó
                                        dateBooking = GolfHCPDateHelper.convertDateBookingToString(cal.getTime());
                                    }
                                } else {
                                    dateBooking = GolfHCPDateHelper.convertDateBookingToString(cal.getTime());
                                }
                            }
                        }
                    }

                }
                direct(data, dateBooking);
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A fromDate later than now, by compareDate, replaces today as the booking date; otherwise
     * today is kept.
     */
    private void buildFromDate(Advertistment data, String dateBooking, RedirectData redirectData) {
        try {
            Date fromDate = redirectData.getFromDate();
            Date currentDate = new Date();
            //So sánh xem ngày from date lớn hơn hay ngày hiện tại
            int compare = GolfHCPCommon.compareDate(fromDate, currentDate);
            if (compare <= 0) {
                direct(data, dateBooking);
            } else {
                dateBooking = GolfHCPDateHelper.convertDateBookingToString(fromDate);
                direct(data, dateBooking);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * An advertisement without an image does nothing. For the MISA type, SUGGESS scrolls the list
     * and PROMOTION, FAVORITE and NEAR open BookingActivity with the date and matching type; any
     * other redirect type opens nothing. For other types, ListChild opens the child list,
     * ListTeetime the course booking detail, and anything else DetailInfoActivity.
     */
    private void direct(Advertistment data, String dateBooking) {
        Intent i = null;
        try {
            if (TextUtils.isEmpty(data.getImage())) {
                return;
            }
            if (data.getAdvertistmentType() == BookingEnum.AdvertistmentType.MISA.getValue()) {

                if (data.getRedirectType() == BookingEnum.RedirectTypeMISA.SUGGESS.getValue()) {
                    // The scroll distance is the header height, plus the next two rows when a
                    // booking block is present, minus 100 px. A 600 px header with 80 px and 300
                    // px rows scrolls by 880 px.
                    int heightTodemove = rvBooking.findViewHolderForAdapterPosition(0).itemView.getMeasuredHeight();
                    for (BaseFeedItem baseFeedItem : this.data) {
                        if (baseFeedItem instanceof CourseCompleteItem || baseFeedItem instanceof CourseConfirmedItem || baseFeedItem instanceof CourseWaitConfirmItem || baseFeedItem instanceof QuickLinkItem) {
                            heightTodemove += rvBooking.findViewHolderForAdapterPosition(1).itemView.getMeasuredHeight() + rvBooking.findViewHolderForAdapterPosition(2).itemView.getMeasuredHeight();
                            break;
                        }
                    }

                    rvBooking.smoothScrollBy(0, (heightTodemove) - 100);
                } else if (data.getRedirectType() == BookingEnum.RedirectTypeMISA.PROMOTION.getValue()) {
                    i = new Intent(getActivity(), BookingActivity.class);
                    i.putExtra("DateBooking", dateBooking);
                    i.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
                } else if (data.getRedirectType() == BookingEnum.RedirectTypeMISA.FAVORITE.getValue()) {
                    i = new Intent(getActivity(), BookingActivity.class);
                    i.putExtra("DateBooking", dateBooking);
                    i.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.FavoriteCourse.getValue());
                } else if (data.getRedirectType() == BookingEnum.RedirectTypeMISA.NEAR.getValue()) {
                    i = new Intent(getActivity(), BookingActivity.class);
                    i.putExtra("DateBooking", dateBooking);
                    i.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.Nearly.getValue());
                }

                if (i != null) {
                    startActivity(i);


                }
            } else {
                if (data.getRedirectType() == BookingEnum.RedirectType.ListChild.getValue()) {
                    // gọi màn danh sách sân con .
                    Intent intent = new Intent(getActivity(), ChildCourseActivity.class);
                    intent.putExtra(EXTRA_SUGGEST, true);
                    intent.putExtra("EXTRA_PASS_GROUP_ID", data.getCourseId());
                    intent.putExtra("EXTRA_PASS_DATE", dateBooking);
                    intent.putExtra("EXTRA_PASS_GROUP_NAME", data.getCourseGroupName());
                    startActivity(intent);
                } else if (data.getRedirectType() == BookingEnum.RedirectType.ListTeetime.getValue()) {
                    // gọi màn danh sách tee time.
                    gotoDetailCoureActivity(data, dateBooking);

                } else {
                    i = new Intent(getActivity(), DetailInfoActivity.class);
                    i.putExtra("COUREID", data.getCourseId());
                    startActivity(i);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Uses the same extras as a plain course tap in onDetailCourseListener but sends no
     * EXTRA_PASS_COURSE_DATE, only the formatted booking date.
     */
    private void gotoDetailCoureActivity(Advertistment item, String dateBooking) {
        try {
            Intent i = new Intent(new Intent(getActivity(), DetailCourseBookingActivity.class));
            i.putExtra(EXTRA_PASS_COURSE_INFOR, item.getCourseId());
            i.putExtra("DateDetailCourse", dateBooking);
            startActivity(i);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar(){
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    /**
     * Runs after bindData has inserted quickItem, so the startup list becomes [quickItem,
     * SuggestItem, cached primary courses…]. The cache is read again here rather than passed in by
     * the caller.
     */
    private void loadCacheDataCourse(){
        try {
            data.add(new SuggestItem());
            List<CourseItem> courseItems = GolfHCPCache.getInstance().getPreferences_Course();
            data.addAll(onBuildListGroupCourse(courseItems));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
