/*
 * Shows a paged list of golf courses for one booking mode, read from the "TYPE_BOOKING" extra, and
 * lets the user pick a day, filter and sort. Every reload first fills the shared SearchRequest in
 * one of three ways: createDefaultObject for defaults, loaddingData for the saved filter, or the
 * sort click handler. callSearchType then picks the API call by mode, and its callback appends
 * courses or placeholder rows to the data list behind BookingAdapter. pageIndex, isLoadMore,
 * endLoad, strDate, lat/lng and the request are shared, so each full reload resets paging before
 * it calls callSearchType. Nearest-course modes need location permission and show a prompt panel
 * without it, while EventBus events update favourite flags or close the screen.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import io.apptik.widget.MultiSlider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.BookingAdapter;
import vn.com.cyretro.adapter.CalendarAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.enums.GolferAmountEnum;
import vn.com.cyretro.enums.HoldAmountEnum;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.UpdateFavorite;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.FeedItemLoadMore;
import vn.com.cyretro.model.NoDataSearchAddressItem;
import vn.com.cyretro.model.NotFilterItem;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.CalendarItem;
import vn.com.cyretro.model.booking.FilterCourse;
import vn.com.cyretro.model.booking.LocalDateItem;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.model.booking.SearchRequest;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Implements every listener that its adapters, the calendar dialog, the date strip and its own
 * views call back into, so all UI callbacks land in this one object and work on the fields below.
 */
public class BookingActivity extends BaseActivity implements IGolfBookingListener, CalendarDialogFragment.OnDateSelectListener,
        View.OnClickListener, BookingAdapter.ICheckLoction, BookingAdapter.INotFilter, CalendarAdapter.OnClickLocalDateListener, BaseViewPagerAdapter.OnAutoViewPagerItemClickListener {
    /**
     * Title chosen by setTitleName from the booking mode.
     */
    private TextView tvTitleName;
    /**
     * Badge for the number returned by getBookingConfirmCount; it is made invisible when the count
     * is zero.
     */
    private TextView tvConfirmCount;
    /**
     * Booking mode from the "TYPE_BOOKING" extra, defaulting to 1; it picks the API branch in
     * callSearchType, the title, the bottom bar's visibility and the adapter's type.
     */
    private int type;
    /**
     * From the "address_item" extra; modes 6 and 7 read its course name or city id as the search
     * keyword, so those modes need it present.
     */
    private AddressItem addressItem;
    /**
     * Golfer choice as text: "Any" or "1" to "4"; saveFilter turns it into an integer and
     * checkFilterDefault compares it with R.string.any, ignoring case.
     */
    private String strNumberGolfer = "Any";
    private String strNumberHole = "Any";
    /**
     * Maps the checked radio id to the golfer text. An id that is not listed, such as the -1 sent
     * by clearCheck, keeps the previous value.
     */
    private RadioGroup.OnCheckedChangeListener onNumberGolfListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                switch (checkedId) {
                    case R.id.anyPlay:
                        strNumberGolfer = "Any";
                        break;
                    case R.id.onePlay:
                        strNumberGolfer = "1";
                        break;
                    case R.id.twoPlay:
                        strNumberGolfer = "2";
                        break;
                    case R.id.threePlay:
                        strNumberGolfer = "3";
                        break;
                    case R.id.fourPlay:
                        strNumberGolfer = "4";
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Same idea for holes: "Any", "9" or "18". The -1 sent by clearCheck matches no branch, so the
     * text only changes when a button is checked again.
     */
    private RadioGroup.OnCheckedChangeListener onNumberHoleListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                if (checkedId == R.id.anyHole) {
                    strNumberHole = "Any";
                } else if (checkedId == R.id.nineHole) {
                    strNumberHole = "9";
                } else if (checkedId == R.id.rd18Hole) {
                    strNumberHole = "18";
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    ImageView ivFilter;
    ImageView ivSort;
    TextView tvFilter;
    TextView tvSort;
    /**
     * Filter sheet built in initFilter and sort sheet built in createSortDialog; each is created
     * once and shown again on later taps.
     */
    private BottomSheetDialog bottomSheetDialog, bottomSheetDialogSort;
    /**
     * sliderDistance has one thumb in km, sliderTeeTime two thumbs in whole hours and sliderPrice
     * two thumbs for the minimum and maximum price.
     */
    private MultiSlider sliderDistance, sliderTeeTime, sliderPrice;
    private TextView tvDistance, tvTeeTimeStart, tvTeeTimeEnd, tvMaxPrice, tvMinPrice;
    private RadioGroup rgNumberGolfer;
    private RadioGroup rgNumberHole;
    private RadioButton anyPlay, onePlay, twoPlay, fourPlay, threePlay;
    private RadioButton anyHole, rd18Hole, nineHole;
    RecyclerView rvBooking;
    LinearLayout lnFilter;
    LinearLayout lnSort;
    LinearLayout lnBottom;
    private LinearLayout lnContent;
    CalendarDay today;
    Date date;
    private Date dateWeeken;
    /**
     * Set per mode in callSearchType; when true, onBuildGroupCourse keeps only primary courses.
     * Modes 5 and 6 leave it as the previous call set it, and it starts out false.
     */
    private boolean isFilterGroupCourse;
    /**
     * True while a next-page request is pending. The response then appends and removes the
     * placeholder instead of replacing the list, and the swipe spinner is not started.
     */
    private boolean isLoadMore;
    public CalendarDay calendarSelectWeek;
    private ImageView ivSortNear, ivSortAZ, ivSortZA, ivRanking, ivPriceUp, ivPriceDown;
    private TextView tvSortNearly, tvSortAToZ, tvSortZToA, tvTopRanking, tvCostSmallest, tvCostHighest;
    private TextView currentBold;
    private SwipeRefreshLayout swipeRefresh;
    SpinKitView spinKitView;
    /**
     * Days in the horizontal date strip: the start day plus 13 more, 14 in all.
     */
    private ArrayList<LocalDate> localDateList;
    private RecyclerView rcCalendar;
    private CalendarAdapter calendarAdapter;
    /**
     * Day highlighted in the strip; the calendar dialog opens on it via
     * calendarAdapter.localDateSelect.
     */
    private LocalDate localDateSelected;
    /**
     * Holder of the strip's LocalDateItem list, handed to calendarAdapter.swapData.
     */
    private CalendarItem calendarItem;
    /**
     * Holds the saved filter after saveFilter, as one item. When it is non-empty, an empty result
     * shows NotFilterItem and a date picked in the dialog reloads through loaddingData.
     */
    public List<FilterCourse> listDetailCourse;
    /**
     * Text labels of the saved filter's parts, built by saveFilter and copied into demoArrayList.
     */
    public List<String> arrDetaiList;
    LinearLayoutManager horizontalLayoutManagaer;
    LinearLayout lnSearching;
    private RelativeLayout RnCheckLocation;
    private RelativeLayout RnHistory;
    /**
     * Searched day as "yyyy-MM-dd". createDefaultObject and loaddingData copy it into the request,
     * so it must be set before either runs.
     */
    private String strDate;
    /**
     * lat & lng
     */
    private Double lat = null;
    private Double lng = null;
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number; every full reload resets it to 1 and each load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * 200 tags the location-settings resolution and 300 the runtime permission request;
     * onRequestPermissionsResult acts only on 300.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 300;
    private APIService apiService;
    LinearLayout lnSortOder;
    private boolean isShow;
    /**
     * Sort code set by the sort sheet, from 0 to 5. It goes into the sort reload and into
     * filterCourse on save; createDefaultObject sends -1 instead.
     */
    private int sortOrderBy = 0;
    /**
     * Set when a page comes back with fewer than 10 courses; the scroll listener then stops asking
     * for pages until a reload clears it.
     */
    private boolean endLoad;
    /**
     * Latest list request. Refresh, sort and a strip tap cancel it first, so a late response for
     * an older query does not add rows to the new list.
     */
    private Call<BaseResult<CourseItem>> call;
    public static final String EXTRA_PASS_COURSE_ITEM = "extra_course_item";
    public static final String List_Fitter_Selecter = "List_Fitter_Selecter";
    public static final String EXTRA_PASS_DATE_BOOKING = "DateBooking";
    /**
     * Filter being edited. bindDataSort replaces it with the intent's serialized filter whenever
     * the intent has extras.
     */
    private FilterCourse filterCourse;
    /**
     * List behind the adapter. It mixes CourseItem rows with the placeholders FeedItemLoadMore,
     * NotFilterItem and NoDataSearchAddressItem.
     */
    List<BaseFeedItem> data;
    BookingAdapter adapter;
    TextView tvLocation;
    /**
     * Current request. createDefaultObject reuses this object, while loaddingData and the sort
     * handler replace it, so fields those paths do not set, such as the keyword, carry over.
     */
    SearchRequest search;
    private List<String> demoArrayList;
    /**
     * Calendar dialog. A first one is made in bindUI, and onDateSelectListener builds a new one
     * each time it opens.
     */
    private CalendarDialogFragment calendarDialogFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_booking;
    }


    /**
     * Uses today and data, which bindUI and initView set up.
     */
    @Override
    public void onViewCreated() {
        try {
            // Only the weekend mode changes the strip here, restarting it at the last day of the
            // week.
            setDateForCalendar(today);
            // Adds infinite scrolling. Near the bottom it appends a placeholder row and asks for
            // the next page with the same mode.
            rvBooking.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        // The cast holds because initView gives rvBooking a LinearLayoutManager.
                        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // Load-more fires when the last visible position reaches the
                        // second-to-last row. The check on the last row stops a second placeholder and
                        // a second page request from being queued while one is already pending.
                        if (lastPosition == data.size() - 2) {
                            if (!endLoad) {
                                if (!(data.get(data.size() - 1) instanceof FeedItemLoadMore)) {
                                    // Added before the request so the check above sees it on the
                                    // next scroll; the response removes it by identity.
                                    data.add(feedItemLoadMore);
                                    pageIndex++;
                                    isLoadMore = true;
                                    // Copies the raised pageIndex into search. It also resets the
                                    // filter fields to their defaults, so later pages use the
                                    // default request values.
                                    createDefaultObject();
                                    callSearchType(type);
                                }
                            }
                        }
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
     * Reads the intent, picks the first day, builds the date strip and starts the first list and
     * badge requests.
     */
    @Override
    public void bindUI() {
        try {
            isLoadMore = false;
            localDateList = new ArrayList<>();
            calendarItem = new CalendarItem();
            // Gets this activity as its click listener, so strip taps come back through
            // onClickLocalDate.
            calendarAdapter = new CalendarAdapter(this, this);
            horizontalLayoutManagaer
                    = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            rcCalendar.setLayoutManager(horizontalLayoutManagaer);
            rcCalendar.setAdapter(calendarAdapter);
            CalendarDay day = CalendarDay.today();
            Intent intent = getIntent();
            // 1 is the mode used when the extra is absent.
            type = intent.getIntExtra("TYPE_BOOKING", 1);
            addressItem = (AddressItem) intent.getSerializableExtra("address_item");
            strDate = intent.getExtras().getString(BookingActivity.EXTRA_PASS_DATE_BOOKING);
            filterCourse = new FilterCourse();
            listDetailCourse = new ArrayList<>();
            visibleBottomFilter();
            today = CalendarDay.today();
            // Only the nearest-course mode checks the device location settings here.
            showGPSCourseNear();
            date = CalendarDay.today().getDate();
            // set default select date view
            if (TextUtils.isEmpty(strDate)){
                // With no date passed in, the weekend mode searches the last day of the week and
                // every other mode searches today. In both cases date stays today, so the strip
                // starts today.
                if (type == GolfHCPEnum.TypeBooking.WeekendCourse.getValue()) {
                    localDateSelected = LocalDate.fromDateFields(GolfHCPCommon.getLastDayOfWeek());
                    strDate = GolfHCPDateHelper.getFormattedDate(localDateSelected.toDate(), "yyyy-MM-dd");
                } else {
                    strDate = GolfHCPDateHelper.getFormattedDate(date, "yyyy-MM-dd");
                }
            } else {
                // A passed date that compareDate ranks before now falls back to today. For
                // example, a stale day from an earlier visit becomes today before it is parsed
                // into date.
                Date dateSelected = GolfHCPCommon.convertStingToDate(strDate);
                int compareDate = GolfHCPCommon.compareDate(dateSelected,new Date());
                if (compareDate < 0) {
                    strDate = GolfHCPDateHelper.getFormattedDate(date, "yyyy-MM-dd");
                }
                // Parses strDate again so the strip starts on the day that is actually searched.
                date = (new SimpleDateFormat("yyyy-MM-dd")).parse(strDate);
            }
            // Converts the chosen day to a Joda LocalDate for the strip and the selection.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            LocalDate localDateNow = LocalDate.fromCalendarFields(cal);
            localDateSelected = localDateNow;

            LocalDate theBeginningOfTime = LocalDate.fromDateFields(date);

            // Builds the 14-day strip starting at the chosen day; the end argument has no effect
            // on the result.
            setQantityDate(theBeginningOfTime, theBeginningOfTime, 13);
            // The first load always uses the default request; a filter restored from the intent
            // only updates the sheet's controls.
            createDefaultObject();
            callSearchType(type);
            setTitleName();
            adapter.setType(type);
            demoArrayList = new ArrayList<>();
            calendarDialogFragment = CalendarDialogFragment.newInstance(this, day);
            // Fetches the badge count separately from the list.
            callApiBookingCount();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Starts the settings check only in the nearest-course mode; other modes skip it.
     */
    private void showGPSCourseNear() {
        try {
            if (type == GolfHCPEnum.TypeBooking.CourseNearest.getValue()) {
                showDialogCheckGPS();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Restarts the strip and selection at the last day of the week for the weekend mode only;
     * other modes return without changes.
     */
    private void setDateForCalendar(CalendarDay today) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 13);
            if (type == GolfHCPEnum.TypeBooking.WeekendCourse.getValue()) {
                localDateSelected = LocalDate.fromDateFields(GolfHCPCommon.getLastDayOfWeek());
                LocalDate theBeginningOfTime = LocalDate.fromDateFields(GolfHCPCommon.getLastDayOfWeek());
                setQantityDate(theBeginningOfTime, theBeginningOfTime, 13);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The filter and sort bar shows only in the SEARCH_NAME_CITY mode and is hidden in all others.
     */
    private void visibleBottomFilter() {
        try {
            if (type == GolfHCPEnum.TypeBooking.SEARCH_NAME_CITY.getValue()) {
                lnBottom.setVisibility(View.VISIBLE);
            } else {
                lnBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Picks the title from the mode; any mode not listed gets the generic booking title.
     */
    private void setTitleName() {
        try {
            String strTitle = "";
            if (type == GolfHCPEnum.TypeBooking.PromotionCourse.getValue()) {
                strTitle = getString(R.string.promotion);
            } else if (type == GolfHCPEnum.TypeBooking.FavoriteCourse.getValue()) {
                strTitle = getString(R.string.favorite_course);
            } else if (type == GolfHCPEnum.TypeBooking.CourseNearest.getValue()) {
                strTitle = getString(R.string.course_nearest);
            } else if (type == GolfHCPEnum.TypeBooking.WeekendCourse.getValue()) {
                strTitle = getString(R.string.weekend);
            } else {
                strTitle = getString(R.string.golf_booking);
            }
            tvTitleName.setText(strTitle);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Loads the count for the badge. Without a connection it shows a toast and sends nothing; a
     * response with no body or no data changes nothing.
     */
    private void callApiBookingCount() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResultEntity<Integer>> call = apiService.getBookingConfirmCount();
            call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    try {
                        if (response.body() == null || response.body().getData() == null) return;
                        Integer countNumber = response.body().getData();
                        // Zero hides the badge but keeps its space, because INVISIBLE still takes
                        // part in layout.
                        if (countNumber == 0) {
                            tvConfirmCount.setVisibility(View.INVISIBLE);
                        } else {
                            tvConfirmCount.setVisibility(View.VISIBLE);
                        }
                        tvConfirmCount.setText(String.valueOf(countNumber));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {
                    try {
                        GolfHCPCommon.showCustomToast(BookingActivity.this, getString(R.string.something_went_wrong), true);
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
     * Copies each saved filter into filterCourse, so the last item wins, and adds ":00" to both
     * times. listDetailCourse holds filterCourse itself, so a start of "6:00" from saveFilter
     * becomes "6:00:00".
     */
    private void setDataFilterCourse() {
        try {
            for (FilterCourse itemFilter : listDetailCourse) {
                filterCourse.setSortOrderType(itemFilter.getSortOrderType());
                filterCourse.setDistanceWithin(itemFilter.getDistanceWithin());
                filterCourse.setStartTime(itemFilter.getStartTime() + ":00");
                filterCourse.setEndTime(itemFilter.getEndTime() + ":00");
                filterCourse.setMinPrice(itemFilter.getMinPrice());
                filterCourse.setMaxPrice(itemFilter.getMaxPrice());
                filterCourse.setMinGolferAmount(itemFilter.getMinGolferAmount());
                filterCourse.setHoleAmount(itemFilter.getHoleAmount());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the weekend request. Only the date, filter flag, golfer count, holes, location and
     * paging come from the request; sort, distance, full-day times and prices are fixed. It
     * returns null if building the call throws.
     */
    private Call<BaseResult<CourseItem>> getDataLastDayWeeken(SearchRequest searchRequest) {
        Call<BaseResult<CourseItem>> call = null;
        try {
            call = apiService.searchWeekendCourse(
                searchRequest.getSearchDate(),
                searchRequest.getNeedFilter(),
                0,
                0,
                "00:00:01",
                "23:59:59",
                0,
                0,
                searchRequest.getMinGolferAmount(),
                searchRequest.getHoleAmount(),
                searchRequest.getLatitude() == null ?
                    "" : String.valueOf(searchRequest.getLatitude()),
                searchRequest.getLongtitude() != null ?
                    String.valueOf(searchRequest.getLongtitude()) : "",
                searchRequest.getPageIndex(),
                searchRequest.getPageSize()
            );

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return call;
    }

    /**
     * Picks and sends the list request for a mode. Modes 3, 5 and any unknown mode go through
     * checkPermission, which gives null until location permission is granted.
     */
    private void callSearchType(int type) {
        try {
            // Offline, no request is sent; the toast shows and the spinner stops.
            if (MISACommon.checkConnection(this)) {
                switch (type) {
                    case 1:
                        isFilterGroupCourse = false;
                        call = getPromotion(search);
                        break;
                    case 2:
                        isFilterGroupCourse = false;
                        call = getFavorite(search);
                        break;
                    // Modes 3 and 4 keep only primary courses in the response.
                    case 3:
                        isFilterGroupCourse = true;
                        call = checkPermission();
                        break;
                    case 4:
                        isFilterGroupCourse = true;
                        call=getDataLastDayWeeken(search);
                        break;
                    case 5:
                        call = checkPermission();
                        break;
                    case 6:
                        // The course name is used only when present; otherwise the keyword and
                        // search type stay as the current request already had them.
                        if (addressItem.getCourseName() != null){
                            search.setSearchByCourseName(true);
                            search.setKeyword(addressItem.getCourseName());
                        }
                        // Percent-encodes the keyword so spaces and non-ASCII characters are safe
                        // in the query string.
                        String keyWord = Uri.encode(search.getKeyword());

                        call=apiService.getListSearch(
                                search.getSearchByCourseName(),
                                keyWord,
                                search.getSearchDate(),
                                search.getNeedFilter(),
                                search.getSortOrderType(),
                                search.getDistanceWithin(),
                                search.getStartTime(),
                                search.getEndTime(),
                                search.getMinPrice(),
                                search.getMaxPrice(),
                                search.getMinGolferAmount(),
                                search.getHoleAmount(),
                                search.getLatitude()== null ? "" : String.valueOf(search.getLatitude()),
                                search.getLongtitude() != null ? String.valueOf(search.getLongtitude()) : "",
                                search.getPageIndex(),
                                search.getPageSize());
                        break;
                    case 7:
                        isFilterGroupCourse = true;

                        // Mode 7 searches by course name when there is one, otherwise by city id
                        // with searchByCourseName false.
                        if (addressItem.getCourseName() != null){
                            search.setSearchByCourseName(true);
                            search.setKeyword(addressItem.getCourseName());
                        } else {
                            search.setSearchByCourseName(false);
                            search.setKeyword(addressItem.getCityID());
                        }
                        keyWord = Uri.encode(search.getKeyword());

                        call=apiService.getListSearch(
                                search.getSearchByCourseName(),
                                keyWord,
                                search.getSearchDate(),
                                search.getNeedFilter(),
                                search.getSortOrderType(),
                                search.getDistanceWithin(),
                                search.getStartTime(),
                                search.getEndTime(),
                                search.getMinPrice(),
                                search.getMaxPrice(),
                                search.getMinGolferAmount(),
                                search.getHoleAmount(),
                                search.getLatitude()== null ? "" : String.valueOf(search.getLatitude()),
                                search.getLongtitude() != null ? String.valueOf(search.getLongtitude()) : "",
                                search.getPageIndex(),
                                search.getPageSize());
                        break;
                    default:
                        call = checkPermission();
                        break;
                }

                // A non-null call means the list can load, so the content is shown and the
                // location prompt is hidden.
                if (call != null) {
                    RnCheckLocation.setVisibility(View.GONE);
                    lnContent.setVisibility(View.VISIBLE);
                    RnHistory.setVisibility(View.VISIBLE);
                    // A load-more shows its progress as the placeholder row, so the swipe spinner
                    // starts only for a full load.
                    if (!isLoadMore) {
                        swipeRefresh.setRefreshing(true);
                    }
                    call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResult<CourseItem>>() {
                        @Override
                        public void onResponse(Call<BaseResult<CourseItem>> call, Response<BaseResult<CourseItem>> response) {
                            try {
                                // Next-page response: any courses are appended. If fewer than 10
                                // come back, endLoad is set; for example 7 courses end paging and
                                // 10 allow another page. Then the placeholder row is removed.
                                if (isLoadMore) {
                                    List<CourseItem> arr = response.body() != null && response.body().getData() != null
                                            ? response.body().getData() : new ArrayList<>();

                                    if (arr.size() > 0) {
                                        setDataListCourse(arr);
                                    }
                                    endLoad = false;
                                    if (arr.size() <10) {
                                        endLoad = true;
                                    }
                                    data.remove(feedItemLoadMore);

                                } else {
                                    // Full-load response: the list was emptied by the caller, so
                                    // this only adds rows.
                                    lnSearching.setVisibility(View.GONE);
                                    if (response.body() != null && response.body().getData() != null) {
                                        List<CourseItem> arr = response.body().getData();

                                        // Marks each returned course as having tee times and
                                        // applies the primary-only rule before adding.
                                        if (arr.size() > 0) {
                                            for (CourseItem course : arr) {
                                                course.setHasTeeTime(true);
                                            }
                                            data.addAll(onBuildGroupCourse(arr));
                                        } else {
                                            // An empty result shows a row that leads to the filter
                                            // when a filter is saved, and a no-data row otherwise.
                                            if (listDetailCourse.size() > 0) {
                                                data.add(new NotFilterItem());
                                            } else {
                                                data.add(new NoDataSearchAddressItem());
                                            }
                                        }

                                    } else {
                                        data.add(new NoDataSearchAddressItem());
                                    }

                                }

                                // Hands the whole list to the adapter again after either path.
                                adapter.setData(data);
                                swipeRefresh.setRefreshing(false);

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                                lnSearching.setVisibility(View.GONE);
                            }
                        }

                        // On network failure, only the spinner and the searching view are reset.
                        @Override
                        public void onFailure(Call<BaseResult<CourseItem>> call, Throwable t) {
                            lnSearching.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }));

                } else {
                    // A null call, because location permission is missing, shows the location
                    // prompt panel instead of the list.
                    swipeRefresh.setRefreshing(false);
                    RnCheckLocation.setVisibility(View.VISIBLE);
                    lnContent.setVisibility(View.GONE);
                    RnHistory.setVisibility(View.VISIBLE);
                    lnSearching.setVisibility(View.GONE);

                }
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Adds a next page: marks each course as having tee times, then appends it through the same
     * primary-only rule as a full load.
     */
    private void setDataListCourse(List<CourseItem> arr) {
        try {
            for (CourseItem course : arr) {
                course.setHasTeeTime(true);
            }
            data.addAll(onBuildGroupCourse(arr));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * It always keeps only primary courses, whatever isFilterGroupCourse says.
     */
    private Collection<? extends BaseFeedItem> onBuildListGroupCourse(List<CourseItem> arr) {
        List<BaseFeedItem> arrResult = new ArrayList<BaseFeedItem>();
        try {
            for (CourseItem course : arr) {
                if (course.isPrimary()) {
                    arrResult.add(course);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return arrResult;
    }

    /**
     * With isFilterGroupCourse true it returns a new list of primary courses only; otherwise it
     * returns the input unchanged. For example, 3 courses with 1 primary give 1 row or 3 rows.
     */
    private Collection<? extends BaseFeedItem> onBuildGroupCourse(List<CourseItem> arr) {
        List<BaseFeedItem> arrResult = new ArrayList<BaseFeedItem>();
        try {
            if (isFilterGroupCourse) {
                arrResult = new ArrayList<BaseFeedItem>();
                for (CourseItem course : arr) {
                    if (course.isPrimary()) {
                        arrResult.add(course);
                    }
                }
                return arrResult;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Also reached after a caught exception, giving back the unfiltered list.
        return arr;
    }

    /**
     * Keeps favourite hearts in step with changes posted by other screens; it runs on the main
     * thread as the adapter needs.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFavorite updateFavorite) {
        if(updateFavorite!=null) {
            try {
                for (int i = 0; i < data.size(); i++) {

                    if (data.get(i) instanceof CourseItem) {
                        CourseItem courseItem = (CourseItem) data.get(i);
                        // Compares by int value; a null id on either side throws and is caught
                        // below.
                        if (courseItem.getCourseID().intValue() == updateFavorite.getCourseID().intValue()){
                            ((CourseItem) data.get(i)).setFavorite(updateFavorite.isFavorite());
                            // Refreshes only the changed row, not the whole list.
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Nearest-course request; a null latitude or longitude is sent as an empty string.
     */
    private Call<BaseResult<CourseItem>> getNearest(SearchRequest searchRequest) {
        return apiService.getListNearestCourse(
                searchRequest.getSearchDate(),
                searchRequest.getNeedFilter(),
                searchRequest.getSortOrderType(),
                searchRequest.getDistanceWithin(),
                searchRequest.getStartTime(),
                searchRequest.getEndTime(),
                searchRequest.getMinPrice(),
                searchRequest.getMaxPrice(),
                searchRequest.getMinGolferAmount(),
                searchRequest.getHoleAmount(),
                searchRequest.getLatitude() == null ? "" : String.valueOf(searchRequest.getLatitude()),
                searchRequest.getLongtitude() != null ? String.valueOf(searchRequest.getLongtitude()) : "",
                searchRequest.getPageIndex(),
                searchRequest.getPageSize());
    }

    /**
     * Favourite-course request with the same parameter order as the nearest one.
     */
    private Call<BaseResult<CourseItem>> getFavorite(SearchRequest searchRequest) {
        return apiService.searchFavoriteCourse(
                searchRequest.getSearchDate(),
                searchRequest.getNeedFilter(),
                searchRequest.getSortOrderType(),
                searchRequest.getDistanceWithin(),
                searchRequest.getStartTime(),
                searchRequest.getEndTime(),
                searchRequest.getMinPrice(),
                searchRequest.getMaxPrice(),
                searchRequest.getMinGolferAmount(),
                searchRequest.getHoleAmount(),
                searchRequest.getLatitude() == null ? "" : String.valueOf(searchRequest.getLatitude()),
                searchRequest.getLongtitude() != null ? String.valueOf(searchRequest.getLongtitude()) : "",
                searchRequest.getPageIndex(),
                searchRequest.getPageSize());
    }

    /**
     * Promotion request, also with the same parameter order.
     */
    private Call<BaseResult<CourseItem>> getPromotion(SearchRequest searchRequest) {
        return apiService.getListPromotionCourse(
                searchRequest.getSearchDate(),
                searchRequest.getNeedFilter(),
                searchRequest.getSortOrderType(),
                searchRequest.getDistanceWithin(),
                searchRequest.getStartTime(),
                searchRequest.getEndTime(),
                searchRequest.getMinPrice(),
                searchRequest.getMaxPrice(),
                searchRequest.getMinGolferAmount(),
                searchRequest.getHoleAmount(),
                searchRequest.getLatitude() == null ? "" : String.valueOf(searchRequest.getLatitude()),
                searchRequest.getLongtitude() != null ? String.valueOf(searchRequest.getLongtitude()) : "",
                searchRequest.getPageIndex(),
                searchRequest.getPageSize());
    }

    /**
     * Rebuilds the request from filterCourse and starts page 1. isFilter only decides the filter
     * button's look and the needFilter flag. The search uses strDate as the caller set it.
     */
    private void loaddingData(Boolean isFilter) {
        try {
            if (isFilter) {
                enableButtonFilter();
            } else {
                diableButtonFilter();
            }

            // Empties the adapter before the new request so old rows do not stay on screen during
            // loading.
            data.clear();
            adapter.setData(data);
            swipeRefresh.setRefreshing(true);
            // A filtered search starts again from page one.
            pageIndex = 1;
            search = new SearchRequest();
            search.setNeedFilter(isFilter);
            search.setSortOrderType(filterCourse.getSortOrderType());
            search.setDistanceWithin(filterCourse.getDistanceWithin());
            search.setStartTime(filterCourse.getStartTime());
            search.setEndTime(filterCourse.getEndTime());
            search.setMinPrice(filterCourse.getMinPrice());
            search.setMaxPrice(filterCourse.getMaxPrice());
            search.setMinGolferAmount(filterCourse.getMinGolferAmount());
            search.setHoleAmount(filterCourse.getHoleAmount());
            search.setLatitude(lat);
            search.setLongtitude(lng);
            search.setPageIndex(pageIndex);
            // Page size 10 matches the fewer-than-10 test that ends paging.
            search.setPageSize(10);
            search.setSearchDate(strDate);
            isLoadMore = false;
            callSearchType(type);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Finds the views, creates data and the adapter, wires the click listeners and the swipe
     * refresh, and registers for EventBus events.
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events reach the screen only while it
        // exists.
        EventBus.getDefault().register(this);
        apiService = ServiceRetrofit.newIntance();
        tvTitleName = findViewById(R.id.tvTitleName);
        tvConfirmCount = findViewById(R.id.tvConfirmCount);
        RnHistory = findViewById(R.id.RnHistory);
        ImageView ivBack = findViewById(R.id.ivBack);
        lnFilter = findViewById(R.id.lnFilter);
        ivFilter = findViewById(R.id.ivFilter);
        ivSort = findViewById(R.id.ivSort);
        tvFilter = findViewById(R.id.tvFilter);
        tvSort = findViewById(R.id.tvSort);
        lnSort = findViewById(R.id.lnSort);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        rvBooking = findViewById(R.id.rvBooking);
        LinearLayout lnSelectDate = findViewById(R.id.lnSelectDate);
        lnSearching = findViewById(R.id.lnSearching);
        lnBottom = findViewById(R.id.lnBottom);
        lnSortOder = findViewById(R.id.lnSortOder);
        spinKitView = findViewById(R.id.spin_kit);
        rcCalendar = findViewById(R.id.rcCalendar);
        lnContent = findViewById(R.id.lnContent);
        RnCheckLocation = findViewById(R.id.RnCheckLocation);
        tvLocation = findViewById(R.id.tvLocation);
        // The vertical LinearLayoutManager is what the scroll listener's cast relies on.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBooking.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();

        // The adapter gets the type current at this point; bindUI sets the mode on it again with
        // setType.
        adapter = new BookingAdapter(this, this, type, this, this, this);
        rvBooking.setAdapter(adapter);
        lnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateSelectListener();
            }
        });
        // Builds the filter sheet and, through bindDataSort, the sort sheet and the restored
        // filter state.
        initFilter();
        lnFilter.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        lnSort.setOnClickListener(this);
        RnHistory.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Fills lat and lng from a cached fix early, when permission is already held, so the first
        // request can include them.
        getCurrentLocation();
        // Pull to refresh. Offline it stops at once; otherwise it cancels the pending request,
        // resets paging, refreshes location and the badge, and reloads page one with default
        // values.
        swipeRefresh.setOnRefreshListener(() -> {
            try {
                if (!MISACommon.checkConnection(this)) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                // Cancelling first keeps a late response from an older query out of the cleared
                // list.
                if (call != null) {
                    call.cancel();
                }
                endLoad = false;
                isLoadMore = false;
                pageIndex = 1;
                getCurrentLocation();
                callApiBookingCount();
                data.clear();
                createDefaultObject();
                callSearchType(type);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity eventBackToMainBookingActivity) {
        try {
            if (eventBackToMainBookingActivity != null) {
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * With location permission it refreshes the cached fix, copies it into search and returns the
     * nearest-course call. Without permission it shows an explanation dialog and returns null.
     */
    private Call<BaseResult<CourseItem>> checkPermission() {
        try {
            if (!PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                RnCheckLocation.setVisibility(View.GONE);
                getCurrentLocation();

                // Copies lat and lng after the refresh so the request uses the newest cached fix.
                search.setLatitude(lat);
                search.setLongtitude(lng);
                return getNearest(search);

            } else {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_location));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_location));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // The answer arrives in onRequestPermissionsResult under code 300,
                            // which reloads the list on success.
                            PermissionUtils.requestPermissions(BookingActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                                    PERMISSION_REQUEST_CODE_LOCATION);
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            // Skipping only closes the dialog; the location prompt panel stays
                            // visible.
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
                dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
                RnCheckLocation.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // Reached when permission is missing or an exception was caught.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the filter sheet once: finds its controls, wires Save, Cancel and reset, sets slider
     * listeners that keep the labels in step, then restores any saved filter.
     */
    private void initFilter() {
        try {
            bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View view = View.inflate(this, R.layout.dialog_sort_filter, null);
            bottomSheetDialog.setContentView(view);
            // Peek height equal to the screen height opens the sheet fully instead of half
            // collapsed.
            BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(GolfHCPCommon.getScreenHeight(this));

            Button btnSave = view.findViewById(R.id.btnSave);
            Button btnCancel = view.findViewById(R.id.btnCancel);
            ImageView ivRefesh = view.findViewById(R.id.ivRefesh);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvTeeTimeStart = view.findViewById(R.id.tvTeeTimeStart);
            tvTeeTimeEnd = view.findViewById(R.id.tvTeeTimeEnd);

            tvMaxPrice = view.findViewById(R.id.tvMaxPrice);
            tvMinPrice = view.findViewById(R.id.tvMinPrice);

            sliderDistance = view.findViewById(R.id.sliderDistance);
            sliderTeeTime = view.findViewById(R.id.sliderTeeTime);
            sliderPrice = view.findViewById(R.id.sliderPrice);

            rgNumberGolfer = view.findViewById(R.id.rgNumberGolfer);
            rgNumberHole = view.findViewById(R.id.rgNumberHole);

            anyPlay = view.findViewById(R.id.anyPlay);
            onePlay = view.findViewById(R.id.onePlay);
            twoPlay = view.findViewById(R.id.twoPlay);
            fourPlay = view.findViewById(R.id.fourPlay);
            threePlay = view.findViewById(R.id.threePlay);

            anyHole = view.findViewById(R.id.anyHole);
            rd18Hole = view.findViewById(R.id.rd18Hole);
            nineHole = view.findViewById(R.id.nineHole);

            ivRefesh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refeshFunction();
                }
            });
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Distance starts at 100, the default that checkFilterDefault tests.
            sliderDistance.getThumb(0).setValue(100);

            // Must run after the sliders and labels above are found, because it writes to them.
            bindDataSort();
            sliderDistance.setOnThumbValueChangeListener(new MultiSlider.SimpleChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    // Distance moves in steps of 10 km; the label shows the value plus " Km".
                    sliderDistance.setStep(10);
                    tvDistance.setText(value + " Km");
                }
            });
            // Shows each tee-time thumb in 12-hour form. For example, 9 gives "9:00 AM", 12 gives
            // "12:00 PM" and 13 gives "1:00 PM"; thumb 0 sets the start label and thumb 1 the end
            // label.
            sliderTeeTime.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    if (thumbIndex == 0) {
                        if (value < 12) {
                            tvTeeTimeStart.setText(value + ":00 AM");
                        } else if (value == 12) {
                            tvTeeTimeStart.setText(value + ":00 PM");
                        } else {
                            tvTeeTimeStart.setText((value - 12) + ":00 PM");
                        }
                    } else {
                        if (value < 12) {
                            tvTeeTimeEnd.setText(value + ":00 AM");
                        } else if (value == 12) {
                            tvTeeTimeEnd.setText(value + ":00 PM");
                        } else {
                            tvTeeTimeEnd.setText((value - 12) + ":00 PM");
                        }
                    }
                }
            });
            sliderPrice.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    // Price moves in steps of 500000; thumb 0 sets the minimum label and thumb 1
                    // the maximum, both formatted as HTML.
                    sliderPrice.setStep(500000);
                    if (thumbIndex == 0) {
                        tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingActivity.this, value)));
                    } else {
                        tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingActivity.this, value)));
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the sort sheet, then, when the intent has extras, restores the filter under
     * List_Fitter_Selecter into the sheet's controls and the filter button's look. The radio
     * listeners are attached last.
     */
    private void bindDataSort() {
        try {
            Bundle bundle = getIntent().getExtras();
            createSortDialog();
            if (bundle != null) {
                filterCourse = (FilterCourse) bundle.getSerializable(List_Fitter_Selecter);
                // A saved filter counts only when it has a start time; otherwise the filter button
                // is shown inactive.
                if (filterCourse != null && filterCourse.getStartTime() != null) {
                    ivFilter.setImageResource(R.drawable.ic_fillter);
                    tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
                    // Raises the distance maximum to 100 before setting the saved value.
                    sliderDistance.getThumb(0).setMax(100);
                    sliderDistance.getThumb(0).setValue(filterCourse.getDistanceWithin());
                    tvDistance.setText(filterCourse.getDistanceWithin() + " Km");

                    sliderPrice.getThumb(0).setValue(filterCourse.getMinPrice());
                    sliderPrice.getThumb(1).setValue(filterCourse.getMaxPrice());

                    tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingActivity.this, filterCourse.getMinPrice().intValue())));
                    tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, filterCourse.getMaxPrice().intValue())));
                    // Times, golfer count and holes are restored by helper methods that read
                    // filterCourse.
                    setDataTime();
                    setGolferAmount();
                    setHoldAmount();
                } else {
                    ivFilter.setImageResource(R.drawable.ic_fillter_unactive);
                    tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_text_gray_v2));
                }
            }
            rgNumberGolfer.setOnCheckedChangeListener(onNumberGolfListener);
            rgNumberHole.setOnCheckedChangeListener(onNumberHoleListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Grey icon and text mark the filter as off.
     */
    private void diableButtonFilter() {
        ivFilter.setImageResource(R.drawable.ic_fillter_unactive);
        tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_text_gray_v2));
    }

    /**
     * Coloured icon and primary-coloured text mark an active filter.
     */
    private void enableButtonFilter() {
        ivFilter.setImageResource(R.drawable.ic_fillter);
        tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
    }

    /**
     * Checks the hole button that matches the saved amount; any value other than Any or nice
     * checks 18 holes.
     */
    private void setHoldAmount() {
        try {
            if (filterCourse.getHoleAmount() == HoldAmountEnum.Any.getValue()) {
                anyHole.setChecked(true);
            } else if (filterCourse.getHoleAmount() == HoldAmountEnum.nice.getValue()) {
                nineHole.setChecked(true);
            } else {
                rd18Hole.setChecked(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Checks the golfer button that matches the saved minimum; a value matching none of the five
     * leaves the group as it is.
     */
    private void setGolferAmount() {
        try {
            if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Any.getValue()) {
                anyPlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.One.getValue()) {
                onePlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Two.getValue()) {
                twoPlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.Three.getValue()) {
                threePlay.setChecked(true);
            } else if (filterCourse.getMinGolferAmount() == GolferAmountEnum.four.getValue()) {
                fourPlay.setChecked(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Puts the saved "HH:..." times back on the tee-time slider. The labels use a 12-hour clock,
     * with hours below 12 marked AM and the rest PM. For example, end "17:00" gives thumb 17 and
     * the label "5:00 PM".
     */
    private void setDataTime() {
        try {
            // Only the part before the first ":" is used as the hour.
            String[] strStartTime = filterCourse.getStartTime().split(":");
            String[] strEndTime = filterCourse.getEndTime().split(":");
            int intStartValue = 0;
            int intEndtValue = 0;

            if (Integer.valueOf(strStartTime[0]) < 12) {
                intStartValue = Integer.valueOf(strStartTime[0]);
            } else if (Integer.valueOf(strStartTime[0]) == 12) {
                intStartValue = Integer.valueOf(strStartTime[0]);
            } else {
                intStartValue = Integer.valueOf(strStartTime[0]) - 12;
            }

            if (Integer.valueOf(strEndTime[0]) < 12) {
                intEndtValue = Integer.valueOf(strEndTime[0]);
            } else if (Integer.valueOf(strEndTime[0]) == 12) {
                intEndtValue = Integer.valueOf(strEndTime[0]);
            } else {
                intEndtValue = Integer.valueOf(strEndTime[0]) - 12;
            }
            // The slider gets the 24-hour value, while the labels below get the 12-hour value.
            sliderTeeTime.getThumb(0).setValue(Integer.valueOf(strStartTime[0]));
            sliderTeeTime.getThumb(1).setValue(Integer.valueOf(strEndTime[0]));
            tvTeeTimeStart.setText(intStartValue + (Integer.valueOf(strStartTime[0]) < 12 ? ":00 AM" : ":00 PM"));
            tvTeeTimeEnd.setText(intEndtValue + (Integer.valueOf(strEndTime[0]) < 12 ? ":00 AM" : ":00 PM"));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the sort sheet once. Every row and the Close button share onClickListener, and
     * currentBold starts on the nearest option.
     */
    private void createSortDialog() {
        try {
            bottomSheetDialogSort = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View view = View.inflate(this, R.layout.dialog_sort_course, null);
            bottomSheetDialogSort.setContentView(view);
            // Full-screen peek height, as for the filter sheet.
            BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(GolfHCPCommon.getScreenHeight(this));

            Button btnClose = view.findViewById(R.id.btnClose);
            LinearLayout lnPriceUp = view.findViewById(R.id.lnPriceUp);
            LinearLayout lnPriceDown = view.findViewById(R.id.lnPriceDown);

            LinearLayout lnSortNear = view.findViewById(R.id.lnSortNear);
            LinearLayout lnSortAZ = view.findViewById(R.id.lnSortAZ);
            LinearLayout lnRanking = view.findViewById(R.id.lnRanking);
            LinearLayout lnSortZA = view.findViewById(R.id.lnSortZA);

            ivSortAZ = view.findViewById(R.id.ivSortAZ);
            ivSortNear = view.findViewById(R.id.ivSortNear);
            ivSortZA = view.findViewById(R.id.ivSortZA);

            tvSortNearly = view.findViewById(R.id.tvSortNearly);
            tvSortAToZ = view.findViewById(R.id.tvSortAToZ);
            tvSortZToA = view.findViewById(R.id.tvSortZToA);

            tvTopRanking = view.findViewById(R.id.tvTopRanking);
            tvCostSmallest = view.findViewById(R.id.tvCostSmallest);
            tvCostHighest = view.findViewById(R.id.tvCostHighest);
            // Tracks which label is bold so each choice can unbold the one before it.
            currentBold = tvSortNearly;

            ivRanking = view.findViewById(R.id.ivRanking);
            ivPriceDown = view.findViewById(R.id.ivPriceDown);
            ivPriceUp = view.findViewById(R.id.ivPriceUp);

            lnPriceDown.setOnClickListener(onClickListener);
            lnPriceUp.setOnClickListener(onClickListener);
            lnSortNear.setOnClickListener(onClickListener);
            lnSortAZ.setOnClickListener(onClickListener);
            lnSortZA.setOnClickListener(onClickListener);
            lnRanking.setOnClickListener(onClickListener);
            btnClose.setOnClickListener(onClickListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Sort choice: each row shows only its own tick, records its code and moves the bold label.
     * Price down gives 3, price up 4, nearest 0, A to Z 1, Z to A 2 and ranking 5. The sheet then
     * closes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnPriceDown:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.VISIBLE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 3;
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvCostSmallest;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialogSort();
                        break;
                    case R.id.lnPriceUp:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.VISIBLE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 4;
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvCostHighest;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialogSort();
                        break;
                    case R.id.lnSortNear:
                        ivSortNear.setVisibility(View.VISIBLE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortNearly;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        sortOrderBy = 0;
                        hideDialogSort();
                        break;
                    case R.id.lnSortAZ:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.VISIBLE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 1;
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortAToZ;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialogSort();
                        break;
                    case R.id.lnSortZA:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.GONE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.VISIBLE);
                        sortOrderBy = 2;
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortZToA;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialogSort();
                        break;
                    case R.id.lnRanking:
                        ivSortNear.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivRanking.setVisibility(View.VISIBLE);
                        ivSortAZ.setVisibility(View.GONE);
                        ivSortZA.setVisibility(View.GONE);
                        sortOrderBy = 5;
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvTopRanking;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        hideDialogSort();
                        break;
                    case R.id.btnClose:
                        hideDialogSort();
                        break;
                }
                // Runs after every click, Close included: it cancels the pending request and
                // reloads page one.
                if (call != null) {
                    call.cancel();
                }
                pageIndex = 1;
                data.clear();

                adapter.setData(data);
                swipeRefresh.setRefreshing(true);
                // The sort reload always searches today, whatever day the strip shows.
                strDate = GolfHCPDateHelper.getFormattedDate(CalendarDay.today().getDate(), "yyyy-MM-dd");
                isLoadMore = false;

                // A fresh request with default filter values; only the sort code comes from the
                // choice.
                search = new SearchRequest();
                search.setNeedFilter(false);
                search.setSortOrderType(sortOrderBy);
                search.setDistanceWithin(100);
                search.setStartTime("00:00:01");
                search.setEndTime("23:59:59");
                search.setMinPrice(0);
                search.setMaxPrice(5000000);
                search.setMinGolferAmount(1);
                search.setHoleAmount(0);
                search.setLatitude(lat);
                search.setLongtitude(lng);
                search.setPageIndex(pageIndex);
                search.setPageSize(10);
                search.setSearchDate(strDate);

                // Goes through the same mode dispatch as other reloads.
                callSearchType(type);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Closes the filter sheet only when it is showing.
     */
    private void hideDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Closes the sort sheet only when it is showing.
     */
    private void hideDialogSort() {
        try {
            if (bottomSheetDialogSort != null && bottomSheetDialogSort.isShowing()) {
                bottomSheetDialogSort.dismiss();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Restores the defaults that checkFilterDefault tests for. The tee-time labels follow the
     * thumb values 5 and 21.
     */
    private void refeshFunction() {
        try {
            sliderDistance.getThumb(0).setValue(100);
            tvDistance.setText(100 + " Km");
            sliderTeeTime.getThumb(0).setValue(5);
            sliderTeeTime.getThumb(1).setValue(21);
            // Thumb 0 is 5, so the label reads "5:00 AM"; thumb 1 is 21 and 21 minus 12 gives
            // "9:00 PM".
            tvTeeTimeStart.setText(sliderTeeTime.getThumb(0).getValue() + ":00 AM");
            tvTeeTimeEnd.setText((sliderTeeTime.getThumb(1).getValue() - 12) + ":00 PM");

            sliderPrice.getThumb(0).setValue(0);
            sliderPrice.getThumb(1).setValue(5000000);

            tvMinPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingActivity.this, sliderPrice.getMin())));
            tvMaxPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingActivity.this, sliderPrice.getMax())));

            // Clearing and then checking Any makes the listener set the golfer text back to "Any".
            rgNumberGolfer.clearCheck();
            anyPlay.setChecked(true);

            // Same reset for holes through onNumberHoleListener.
            rgNumberHole.clearCheck();
            anyHole.setChecked(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Asks Play Services whether the device settings meet a high-accuracy location request, with a
     * 30 s interval and a 5 s fastest interval. Only RESOLUTION_REQUIRED gets a response, the
     * system dialog; every other status is ignored.
     */
    public void showDialogCheckGPS() {
        try {

            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(30 * 1000)
                    .setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);

            // setAlwaysShow(true) asks that the settings dialog be shown.
            builder.setAlwaysShow(true);
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
            googleApiClient.connect();

            // The result arrives asynchronously; the client is disconnected in the callback once
            // it is no longer needed.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    googleApiClient.disconnect();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Ask the user to turn location on; the answer arrives in onActivityResult().
                                status.startResolutionForResult(BookingActivity.this, PERMISSION_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;

                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Opens the calendar dialog with today as reference and the strip's current day preselected.
     */
    @Override
    public void onDateSelectListener() {
        try {
            CalendarDay today = CalendarDay.today();
            if (localDateSelected == null) {
                localDateSelected = LocalDate.now();
            }
            // The strip adapter's selection decides the preselected day.
            localDateSelected = calendarAdapter.localDateSelect;
            CalendarDay day = CalendarDay.from(localDateSelected.toDate());
            CalendarDay calendarDay = CalendarDay.from(dateWeeken);
            calendarDialogFragment = CalendarDialogFragment.newInstance(this, today, day);
            calendarDialogFragment.setCalendarDay(today);
            calendarDialogFragment.onSelectedDate(day);
            calendarDialogFragment.show(getSupportFragmentManager(), "DilogCalendarweek");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an analytics event, then opens the group's child list for a course with children, or
     * the course detail screen for a single course.
     */
    @Override
    public void onDetailCourseListener(CourseItem courseItem) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_San);
            if (courseItem.isHasChild()) {
                Intent intent = new Intent(this, ChildCourseActivity.class);
                intent.putExtra("EXTRA_PASS_GROUP_ID", courseItem.getCourseGroupId());
                // Location extras are added only when known; strDate passes the searched day on.
                if (lat != null) {
                    intent.putExtra("EXTRA_PASS_LAT", lat);
                }
                if (lng != null) {
                    intent.putExtra("EXTRA_PASS_LONG", lng);
                }
                intent.putExtra("EXTRA_PASS_DATE", strDate);
                intent.putExtra("EXTRA_PASS_GROUP_NAME", courseItem.getDisplayCourseName());
                startActivity(intent);
            } else {

                // The detail screen gets the course id and the course's own date, formatted for
                // booking.
                Intent intent = new Intent(getApplicationContext(), DetailCourseBookingActivity.class);
                intent.putExtra("course_infor", courseItem.getCourseID());
                intent.putExtra("DateDetailCourse", GolfHCPDateHelper.convertDateBookingToString(GolfHCPDateHelper.getDateForCountDown(courseItem.getDate())));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen does nothing on the following listener callbacks.
     */
    @Override
    public void onCourseNearestListener() {
    }

    @Override
    public void onTeeTimesListener() {
    }

    @Override
    public void onPromotionCourseListener() {

    }

    @Override
    public void onFavoriteCourseListener() {

    }

    /**
     * Opens the course search screen.
     */
    @Override
    public void onSearchCourseListener() {
        try {
            Intent intent = new Intent(this, SearchCourseActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens booking info with the given int under the "BookingID" extra.
     */
    @Override
    public void onClickInfo(int position) {
        try {
            Intent intent = new Intent(this, InfoBookingActivity.class);
            intent.putExtra("BookingID", position);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onClickRating(int position, RateRequest rateRequest) {

    }

    /**
     * Sends the like request asynchronously, using the group endpoint when isGroup is true and the
     * single-course endpoint otherwise.
     */
    private void likeCourse(boolean isGroup, Integer id) {
        Call<BaseResponse> call = isGroup ? ServiceRetrofit.newIntance().likeGroupCourse(id) : ServiceRetrofit.newIntance().likeCourse(id);
        call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse body = response.body();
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
     * Unlike counterpart, with the same choice of endpoint by isGroup.
     */
    private void unLikeCourse(boolean isGroup, Integer id) {
        Call<BaseResponse> call = isGroup ? ServiceRetrofit.newIntance().unLikeGroupCourse(id) : ServiceRetrofit.newIntance().unLikeCourse(id);
        call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse body = response.body();
                    body.isSuccess();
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
     * Toggles a single course: it sends a like when the course is not a favourite and an unlike
     * otherwise, by course id.
     */
    @Override
    public void onClickLikeChildCourse(CourseItem item) {
        try {
            if (!item.isFavorite()) {
                likeCourse(false, item.getCourseID());
            } else {
                unLikeCourse(false, item.getCourseID());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Toggles a group by its display favourite flag and group id.
     */
    @Override
    public void onClickLikeGroupCourse(CourseItem item) {
        try {
            if (!item.isDisplayFavorite()) {
                likeCourse(true, item.getCourseGroupId());
            } else {
                unLikeCourse(true, item.getCourseGroupId());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens an email composer with the feedback subject.
     */
    @Override
    public void onContactNow() {
        try {
            GolfHCPCommon.sendEmail(this, "support@booking.example"
                    , getString(R.string.title_email_send_feedback));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Called with the day picked in the calendar dialog. With a saved filter it reloads through
     * loaddingData, otherwise with the default request; both search the picked date. It then
     * restarts the strip at that day.
     */
    @Override
    public void onSelectDateListener(CalendarDay date) {
        try {
            // Empties the list at once, so the old day's rows vanish while the new search runs.
            data.clear();
            adapter.setData(data);
            swipeRefresh.setRefreshing(true);
            pageIndex = 1;
            strDate = GolfHCPDateHelper.getFormattedDate(date.getDate(), "yyyy-MM-dd");
            // A saved filter reloads with filter values; otherwise the default request is sent for
            // the picked day.
            if (listDetailCourse.size() > 0) {
                loaddingData(true);
            } else {
                createDefaultObject();
                localDateSelected = LocalDate.fromDateFields(date.getDate());
                isLoadMore = false;
                callSearchType(type);
            }
            // The strip restarts at the picked day, which is also selected.
            localDateSelected = LocalDate.fromCalendarFields(date.getCalendar());
            LocalDate theBeginningOfTime = LocalDate.fromCalendarFields(date.getCalendar());
            // Unlike setQantityDate, this version always selects the start day.
            setQantityDate2(theBeginningOfTime, localDateSelected, 13);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date.getDate());
            localDateSelected = LocalDate.fromCalendarFields(cal);
            calendarAdapter.swapData(calendarItem, theBeginningOfTime);
            // New results start at the top.
            rvBooking.scrollToPosition(0);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the filter sheet when it is not already showing.
     */
    @Override
    public void notFilter() {
        try {
            if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds number+1 consecutive days from start, so 13 gives 14 days, and hands them to the
     * strip.
     */
    private void setQantityDate(LocalDate start, LocalDate end, int number) {
        try {
            localDateList.clear();
            LocalDate result = start;
            localDateList.add(result);
            for (int i = 0; i < number; i++) {
                result = result.plusDays(1);
                localDateList.add(result);
            }

            List<LocalDateItem> arrLocalDateItem = new ArrayList<>();
            for (LocalDate data : localDateList) {
                LocalDateItem item = new LocalDateItem();
                item.setLocalDate(data);
                arrLocalDateItem.add(item);
            }
            calendarItem.setLocalDateList(arrLocalDateItem);
            Date currentTime = Calendar.getInstance().getTime();
            // When checkTime is true and start is not after now, the strip selects the next day
            // instead. For example, a strip built from today selects tomorrow.
            if (GolfHCPCommon.checkTime() && !start.toDate().after(currentTime)) {
                calendarAdapter.swapData(calendarItem, start.plusDays(1));
            } else {
                calendarAdapter.swapData(calendarItem, start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same strip as setQantityDate, but it always selects the start day.
     */
    private void setQantityDate2(LocalDate start, LocalDate end, int number) {
        try {
            localDateList.clear();
            LocalDate result = start;
            localDateList.add(result);
            for (int i = 0; i < number; i++) {
                result = result.plusDays(1);
                localDateList.add(result);
            }

            List<LocalDateItem> arrLocalDateItem = new ArrayList<>();
            for (LocalDate data : localDateList) {
                LocalDateItem item = new LocalDateItem();
                item.setLocalDate(data);
                arrLocalDateItem.add(item);
            }
            calendarItem.setLocalDateList(arrLocalDateItem);
            Date currentTime = Calendar.getInstance().getTime();
            calendarAdapter.swapData(calendarItem, start);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a decorator that marks only today's cell with a grey or blue circle, depending on
     * isGray.
     */
    private DayViewDecorator getDayViewDecoratorGray(boolean isGray) {
        DayViewDecorator dayViewDecorator = null;
        try {
            dayViewDecorator = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    try {
                        Calendar cal = day.getCalendar();
                        CalendarDay date1 = CalendarDay.today();

                        // Era, year and day of year together match one calendar day.
                        if (cal.get(Calendar.ERA) == date1.getCalendar().get(Calendar.ERA)
                                && cal.get(Calendar.YEAR) == date1.getCalendar().get(Calendar.YEAR)
                                && cal.get(Calendar.DAY_OF_YEAR) == date1.getCalendar().get(Calendar.DAY_OF_YEAR)) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }

                @Override
                public void decorate(DayViewFacade view) {
                    try {
                        if (isGray) {
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date));
                        } else {
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date_blue));
                        }
                    } catch (Resources.NotFoundException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return dayViewDecorator;
    }

    /**
     * No action for this adapter callback.
     */
    @Override
    public void checkLocation() {

    }

    /**
     * One shared placeholder instance, so instanceof checks and data.remove both find the very
     * object that was added.
     */
    FeedItemLoadMore feedItemLoadMore = new FeedItemLoadMore();

    /**
     * Routes clicks on this screen's views and on the filter sheet's Save and Cancel buttons.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.RnHistory:
                    startActivity(new Intent(BookingActivity.this, ManageBookTeeTimeActivity.class));
                    break;
                case R.id.ivBack:
                    onBackPressed();
                    break;
                case R.id.lnFilter:
                    try {
                        // Shows the filter sheet only when it is not already open.
                        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.lnSort:
                    try {
                        if (bottomSheetDialogSort != null && !bottomSheetDialogSort.isShowing()) {
                            bottomSheetDialogSort.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnSave:
                    saveFilter();
                    break;
                // Cancel resets the controls, greys the filter button and closes the sheet without
                // reloading the list.
                case R.id.btnCancel:
                    try {
                        refeshFunction();
                        diableButtonFilter();
                        hideDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Tapping the location text runs the nearest-course search directly.
                case R.id.tvLocation:
                    requestLocation();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the nearest-course request outside callSearchType, with its own response handling;
     * isFilterGroupCourse keeps its current value.
     */
    private void requestLocation() {
        Call<BaseResult<CourseItem>> call = checkPermission();
        // No call when the location permission still has to be granted
        if (call == null) {
            return;
        }
        call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResult<CourseItem>>() {
            @Override
            public void onResponse(Call<BaseResult<CourseItem>> call, Response<BaseResult<CourseItem>> response) {
                try {
                    // The next-page path mirrors callSearchType's: append, set endLoad below 10
                    // results and remove the placeholder.
                    if (isLoadMore) {
                        List<CourseItem> arr = response.body() != null && response.body().getData() != null
                                ? response.body().getData() : new ArrayList<>();
                        setDataListCourse(arr);
                        endLoad = false;

                        if (arr.size() < 10) {
                            endLoad = true;
                        }
                        data.remove(feedItemLoadMore);
                        adapter.setData(data);
                    } else {
                        // A full response replaces the list here rather than relying on the caller
                        // to clear it.
                        data.clear();
                        adapter.setData(data);
                        swipeRefresh.setRefreshing(false);
                        lnSearching.setVisibility(View.GONE);
                        if (response.body() != null && response.body().getData() != null) {
                            List<CourseItem> arr = response.body().getData();
                            for (CourseItem item : arr) {
                                item.setHasTeeTime(true);
                            }
                            if (arr.size() > 0) {
                                data.addAll(onBuildGroupCourse(arr));
                            } else {
                                // Empty results show the filter row when a filter is saved and the
                                // no-data row otherwise.
                                if (listDetailCourse.size() > 0) {
                                    data.add(new NotFilterItem());
                                } else {
                                    data.add(new NoDataSearchAddressItem());
                                }
                            }
                        } else {
                            data.add(new NoDataSearchAddressItem());
                        }
                        adapter.setData(data);

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                    lnSearching.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CourseItem>> call, Throwable t) {
                lnSearching.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * Builds filterCourse from the sheet's controls, saves it as the only saved filter, closes the
     * sheet and reloads today's list.
     */
    private void saveFilter() {
        try {
            // Fresh lists, so earlier labels and saved filters are dropped.
            arrDetaiList = new ArrayList<>();
            listDetailCourse = new ArrayList<>();
            // The current sort choice is kept with the filter.
            filterCourse.setSortOrderType(sortOrderBy);
            if (tvDistance.getText() != null) {
                arrDetaiList.add(tvDistance.getText().toString());
                filterCourse.setDistanceWithin(sliderDistance.getThumb(0).getValue());
            }
            if (tvTeeTimeStart.getText() != null && tvTeeTimeEnd.getText() != null) {
                arrDetaiList.add(tvTeeTimeStart.getText().toString() + " - " + tvTeeTimeEnd.getText().toString());
                // Times are stored as "hour:00". For example, thumb 6 gives "6:00", and
                // setDataFilterCourse later makes it "6:00:00".
                filterCourse.setStartTime(sliderTeeTime.getThumb(0).getValue() +":00");
                filterCourse.setEndTime(sliderTeeTime.getThumb(1).getValue() +":00");
            }

            if (tvMinPrice.getText() != null && tvMaxPrice.getText() != null) {
                arrDetaiList.add(tvMinPrice.getText().toString() + " - " + tvMaxPrice.getText().toString());
                // Prices are the raw thumb values.
                filterCourse.setMinPrice(sliderPrice.getThumb(0).getValue());
                filterCourse.setMaxPrice(sliderPrice.getThumb(1).getValue());
            }
            if (!GolfHCPCommon.isNullOrEmpty(strNumberGolfer)) {
                setDataGolferAmount();
            }
            if (!GolfHCPCommon.isNullOrEmpty(strNumberHole)) {
                setDataHoldAmount();
            }

            // Stores the same object that setDataFilterCourse then writes into.
            listDetailCourse.add(filterCourse);
            hideDialog();
            setDataFilterCourse();
            demoArrayList.clear();
            demoArrayList.addAll(arrDetaiList);
            // A saved filter always searches today.
            strDate = GolfHCPDateHelper.getFormattedDate(CalendarDay.today().getDate(), "yyyy-MM-dd");
            // The filter flag is sent only when a control differs from its default; the button
            // looks active in that case.
            loaddingData(!checkFilterDefault());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True only when every control matches the defaults set by refeshFunction: distance 100, tee
     * time 5 to 21, price 0 to 5000000, and Any golfers and holes.
     */
    private boolean checkFilterDefault() {
        return (sliderDistance.getThumb(0).getValue() == 100
                && sliderTeeTime.getThumb(0).getValue() == 5
                && sliderTeeTime.getThumb(1).getValue() == 21
                && sliderPrice.getThumb(0).getValue() == 0
                && sliderPrice.getThumb(1).getValue() == 5000000
                && strNumberGolfer.equalsIgnoreCase(getString(R.string.any))
                && strNumberHole.equalsIgnoreCase(getString(R.string.any)));
    }

    /**
     * Adds the hole label and stores its number: "9" gives 9, "18" gives 18, and "Any" or anything
     * else gives 0.
     */
    private void setDataHoldAmount() {
        try {
            arrDetaiList.add(strNumberHole);
            int intHoleAmount = 0;
            intHoleAmount = strNumberHole.equalsIgnoreCase("Any") ?
                    0 : (strNumberHole.equalsIgnoreCase("9")
                    ? 9 : (strNumberHole.equalsIgnoreCase("18") ? 18 : 0));
            filterCourse.setHoleAmount(intHoleAmount);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adds the golfer label and stores its number: "1" to "4" give 1 to 4, and "Any" or anything
     * else gives 0.
     */
    private void setDataGolferAmount() {
        try {
            arrDetaiList.add(strNumberGolfer);
            int intGolfAmout = 0;
            intGolfAmout = strNumberGolfer.equalsIgnoreCase("Any") ?
                    0 : (strNumberGolfer.equalsIgnoreCase("1")
                    ? 1 :
                    strNumberGolfer.equalsIgnoreCase("2") ?
                            2 : strNumberGolfer.equalsIgnoreCase("3")
                            ? 3 : strNumberGolfer.equalsIgnoreCase("4") ? 4 : 0);
            filterCourse.setMinGolferAmount(intGolfAmout);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * No action for this pager item callback.
     */
    @Override
    public void onItemClick(int pos, Object object) {

    }

    /**
     * Handles the runtime permission answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Page resets for any answer, even a denied one.
            pageIndex = 1;
            // Reloads only when the location request under code 300 was granted: it reads a cached
            // fix, searches today with defaults and hides the prompt panel.
            if (PermissionUtils.isRequestSuccess(grantResults) && requestCode == PERMISSION_REQUEST_CODE_LOCATION) {

                data.clear();

                adapter.setData(data);
                swipeRefresh.setRefreshing(true);
                RnCheckLocation.setVisibility(View.GONE);
                getCurrentLocation();
                strDate = GolfHCPDateHelper.getFormattedDate(CalendarDay.today().getDate(), "yyyy-MM-dd");
                createDefaultObject();
                isLoadMore = false;
                callSearchType(type);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fills lat and lng from the first cached fix of the GPS, network and passive providers, in
     * that order. With neither permission, or with no cached fix, the fields keep their old
     * values.
     */
    private void getCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Returns when neither fine nor coarse permission is held; either one is enough to go
            // on.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getLastKnownLocation gives only a cached fix, which may be null or old.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stores the fix for the next request built; requests already sent keep their values.
     */
    private void updateMyLocation(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    /**
     * No action for this callback.
     */
    @Override
    public void onClickCourseToday(int pos) {

    }

    /**
     * A day tapped in the strip: searches that day from page one with the default request and
     * highlights it.
     */
    @Override
    public void onClickLocalDate(LocalDate localDate) {
        try {
            strDate = GolfHCPDateHelper.getFormattedDate(localDate.toDate(), "yyyy-MM-dd");
            data.clear();
            adapter.setData(data);
            // Cancels the pending request so an older day's response cannot mix into the list.
            if (call != null) {
                call.cancel();
            }
            endLoad = false;
            isLoadMore = false;
            pageIndex = 1;
            // Copies the new strDate and page one into search.
            createDefaultObject();
            callSearchType(type);

            calendarSelectWeek = CalendarDay.from(localDate.toDate());
            localDateSelected = LocalDate.fromDateFields(localDate.toDate());
            // Highlights the tapped day without rebuilding the strip's dates.
            calendarAdapter.swapData(calendarItem, localDate);
            rvBooking.scrollToPosition(0);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Creates search if needed and writes every default value, together with the current page,
     * location and date. The keyword and the search-by-name flag are not touched, so they carry
     * over.
     */
    private void createDefaultObject() {
        try {
            if (search == null) {
                search = new SearchRequest();
            }
            search.setNeedFilter(false);
            search.setSortOrderType(-1);
            search.setDistanceWithin(100);
            search.setStartTime("00:00:01");
            search.setEndTime("23:59:59");
            search.setMinPrice(0);
            search.setMaxPrice(5000000);
            // The default minimum golfer count is 1, while the filter's "Any" stores 0.
            search.setMinGolferAmount(1);
            search.setHoleAmount(0);
            search.setLatitude(lat);
            search.setLongtitude(lng);
            // Reads pageIndex here, so a caller must update it before this call.
            search.setPageIndex(pageIndex);
            search.setPageSize(10);
            search.setSearchDate(strDate);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * No action for this callback.
     */
    @Override
    public void onClickDetailCourse(int pos) {

    }
}
