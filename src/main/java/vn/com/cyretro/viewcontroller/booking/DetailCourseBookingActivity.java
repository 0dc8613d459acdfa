/*
 * Shows the bookable tee times of one golf course for a chosen day and passes a picked tee time to
 * the booking screen. initView binds the views. bindUI reads the launching extras and builds the
 * list adapter and both bottom sheets. onViewCreated builds the horizontal day strip and starts
 * the first tee-time and promotion-day requests. Each tee-time response goes through
 * bindListTeetime, which groups duplicate tee times, puts suggestions first, applies the
 * remembered sort and refills the shared data list. Picking a day in the calendar dialog or the
 * strip rewrites strDate and dateItem and fetches again. EventBus events keep the favourite icon
 * in step and close the screen.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.CalendarAdapter;
import vn.com.cyretro.adapter.DetailCourseBookingAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.UpdateFavorite;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.dialog.BlockBookingDialog;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.TabbarGolfBookingItem;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.CalendarItem;
import vn.com.cyretro.model.booking.ListSuggestTeetime;
import vn.com.cyretro.model.booking.LocalDateItem;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Acts as the listener for three sources: the tee-time adapters send row taps to onBookTeeTime and
 * onBookTeeTimeGroup, the calendar dialog sends onSelectDateListener, and the day strip sends
 * onClickLocalDate.
 */
public class DetailCourseBookingActivity extends BaseActivity implements IBookTeeTimeListener, CalendarDialogFragment.OnDateSelectListener, CalendarAdapter.OnClickLocalDateListener {
    /**
     * Number of days setQantityDate2 adds after its start day, so the rebuilt strip holds 14
     * entries, the start day included.
     */
    public static final int QUATITY_DAY = 13;
    /**
     * Number of days setQantityDate adds after its start day, giving 14 entries before any
     * extension; bindUI also passes it to getDateFuture.
     */
    public static final int DATE_WEEK = 13;
    /**
     * Extra key under which the launching intent passes the tee-time index that a deep link should
     * open.
     */
    private String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    RecyclerView rvCourseBooking;
    TextView tvNoData;
    TextView tvNodata2;
    private FloatingActionButton floatActionButton;
    private RelativeLayout rlContainerCover;
    private ImageView ivBack;
    private ImageView ivFavorite;
    private ImageView ivCourseInfor;
    private LinearLayout lnSelectDate;
    private Toolbar toolbarLayout;
    private ImageView ivCourse;
    /**
     * True between onResume and onPause; onEvent reads it to tell the foreground screen apart from
     * copies of this screen further down the back stack.
     */
    boolean isVisble;
    private GolfHCPCache mCache;
    private CourseItem courseItemObject;
    private LinearLayout lnNoDa;
    private LinearLayout lnFavorite;
    private TabbarGolfBookingItem dateItem;
    private CustomRatingBar ratingBar;
    private TextView tvGroupName;
    private TextView tvNumberRate;
    private TextView tvAddress;
    private TextView tvCourseName;
    private TextView tvDate;
    private SpinKitView spin_kit;
    private BottomSheetDialog bottomSheetDialog;
    private Button btnClose;
    private RecyclerView rcCalendar;
    private LinearLayout lnPriceUp;
    private LinearLayout lnTime;
    private LinearLayout lnPriceDown;
    private ImageView ivTime;
    private ImageView ivPriceUp;
    private ImageView ivPriceDown;
    private TextView tvSortPriUp;
    private TextView tvSortTime;
    private TextView tvSortPriDown;
    /**
     * The sort label shown in bold in the sort sheet. bindUI starts it on the time label, and each
     * sort choice makes the old label normal before it moves the bold to the new one.
     */
    private TextView currentBold;
    /**
     * Set from the launching extras; intentBooking clears it after it opens a booking, so later
     * reloads do not open the booking screen again.
     */
    private boolean isDeeplink;
    private int courseItem;
    /**
     * The last chosen sort, kept so that sortOrder() can apply it again to each fresh tee-time
     * list.
     */
    private int sortOrder = 0;
    /**
     * The date string sent with tee-time requests. Most writers use yyyy-MM-dd, and
     * bindListTeetime parses it back into dateItem.
     */
    private String strDate;
    private CalendarDialogFragment calendarDialogFragment;
    Date tmpDate2;
    private LocalDate localDateSelected;
    private ArrayList<LocalDate> localDateList;
    private CalendarAdapter calendarAdapter;
    private CalendarItem calendarItem;
    /**
     * Index of the selected day in the strip. setQantityDate sets it and then scrolls there; if no
     * entry matches, the old value stays.
     */
    private int position = 0;
    private boolean isAutoNextDate;
    /**
     * Tee-time index read from the extras; intentBooking compares each loaded tee time against it.
     */
    private int teeTimeIndex;
    private APIService apiService;
    private AppBarLayout appbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Start date resolved in bindUI. It seeds the calendar dialog and the strip, and
     * getListTeeTime uses it while calendarSelect is still null.
     */
    private Date calDate;
    /**
     * Null until the user picks a day; after that, getListTeeTime and the calendar dialog use it
     * in place of calDate.
     */
    private CalendarDay calendarSelect;
    private BookingCourseDetail courseDetail;
    private boolean isSelectedLocal;
    private TextView tvPaymentMethod;
    private BottomSheetDialog bottomTeetimeDialog;
    private TextView tvTime;
    private DetailCourseBookingAdapter adapterGroupTeetime;
    private List<BaseFeedItem> lstDataGroupTeetime;
    /**
     * Set once the booking screen is opened; onDestroy writes the list-view tracking entry only
     * while it is false.
     */
    boolean isOpenDetailTeeTime = false;

    /**
     * Shared click handler for the rows of the sort sheet and its close button. Each sort branch
     * records the choice, moves the tick icon and the bold label, reorders the loaded list in
     * place and rebuilds the rows shown.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lnPriceUp:
                        sortOrder = BookingEnum.SortOrderTeeTime.PriceUp.getValue();
                        ivPriceUp.setVisibility(View.VISIBLE);
                        ivPriceDown.setVisibility(View.GONE);
                        ivTime.setVisibility(View.GONE);
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortPriUp;
                        currentBold.setTypeface(null, Typeface.BOLD);
                        // Orders from highest to lowest. When both entries have a non-zero
                        // promotion percent it compares list price, otherwise actual price.
                        // Example: price 500 with 20 percent against price 600 with 10 percent
                        // compares 600 to 500, so the 600 entry comes first.
                        Collections.sort(listData, new Comparator<TeeTimeInfo>() {
                            @Override
                            public int compare(TeeTimeInfo o1,
                                               TeeTimeInfo o2) {

                                if (o1.getPromotionPercent() != 0 && o2.getPromotionPercent() != 0) {
                                    return Double.compare(o2.getPrice(), o1.getPrice());
                                } else return Double.compare(o2.getActualPrice(), o1.getActualPrice());

                            }
                        });
                        // The rows are rebuilt only when tee times are loaded, so the suggestion
                        // block goes back to index 0 and the sorted tee times follow it.
                        if (listData != null && listData.size() > 0) {
                            data.clear();
                            bindUITabBar(dateItem);
                            // listSuggests holds at most one block, built by getTeetimeSuggests,
                            // and it stays above the sorted tee times.
                            if (listSuggests != null && listSuggests.size() > 0) {
                                data.addAll(0, listSuggests);
                            }
                            data.addAll(listData);
                            adapter.setListSuggestTeetime(lstSuggest);
                            adapter.notifyDataSetChanged();
                        }
                        dissmissDialog();
                        break;
                    case R.id.lnTime:
                        sortOrder = BookingEnum.SortOrderTeeTime.Time.getValue();
                        ivTime.setVisibility(View.VISIBLE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.GONE);
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortTime;
                        currentBold.setTypeface(null, Typeface.BOLD);

                        // After bindListTeetime, listTimeData is the same list object as listData,
                        // so this sort also reorders listData.
                        Collections.sort(listTimeData, new Comparator<TeeTimeInfo>() {
                            @Override
                            public int compare(TeeTimeInfo o1, TeeTimeInfo o2) {
                                return o1.getStartTime().compareTo(o2.getStartTime());
                            }
                        });
                        // Unlike the price branches, this one closes the sheet before the rows are
                        // rebuilt; the result on screen is the same.
                        dissmissDialog();
                        if (listTimeData != null && listTimeData.size() > 0) {
                            data.clear();
                            bindUITabBar(dateItem);
                            if (listSuggests != null && listSuggests.size() > 0) {
                                data.addAll(0, listSuggests);
                            }
                            data.addAll(listTimeData);
                            adapter.setListSuggestTeetime(lstSuggest);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.btnClose:
                        dissmissDialog();
                        break;
                    case R.id.lnPriceDown:
                        sortOrder = BookingEnum.SortOrderTeeTime.PriceDown.getValue();
                        ivTime.setVisibility(View.GONE);
                        ivPriceUp.setVisibility(View.GONE);
                        ivPriceDown.setVisibility(View.VISIBLE);
                        currentBold.setTypeface(null, Typeface.NORMAL);
                        currentBold = tvSortPriDown;
                        currentBold.setTypeface(null, Typeface.BOLD);

                        // Orders from lowest to highest actual price, so a 300 entry comes before
                        // a 450 entry.
                        Collections.sort(listData, new Comparator<TeeTimeInfo>() {
                            @Override
                            public int compare(TeeTimeInfo o1,
                                               TeeTimeInfo o2) {
                                return Double.compare(o1.getActualPrice(), o2.getActualPrice());

                            }
                        });
                        if (listData != null && listData.size() > 0) {
                            data.clear();
                            bindUITabBar(dateItem);
                            if (listSuggests != null && listSuggests.size() > 0) {
                                data.addAll(0, listSuggests);
                            }
                            data.addAll(listData);
                            adapter.setListSuggestTeetime(lstSuggest);
                            adapter.notifyDataSetChanged();
                        }
                        dissmissDialog();
                        break;
                }
                // After any choice the list goes back to its first row, unless the helper reports
                // that it is already at the top.
                if (!GolfHCPCommon.isTopRecyclerview(rvCourseBooking)) {
                    rvCourseBooking.scrollToPosition(0);
                }
            } catch (Exception e) {
                // A failure anywhere in the handler, including a sort over a list that has not
                // loaded, is passed to the shared handler so the tap does not crash the screen.
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Day-level booking data from the last tee-time response. startBookingTeeTimeActivity and
     * onBookTeeTime read it, so it must be loaded before a row can be tapped.
     */
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    private DetailCourseBookingAdapter adapter;
    /**
     * Rows bound to the main adapter: an optional suggestion block first, then tee times. The
     * adapter holds this list, so code clears and refills it in place and does not replace it.
     */
    private List<BaseFeedItem> data;
    /**
     * Tee times for the selected day, cut by groupTeetime to one entry per tee-time index.
     */
    private List<TeeTimeInfo> listData;
    /**
     * Wrapper list holding the single suggestion block that goes in front of the tee times.
     */
    private List<ListSuggestTeetime> listSuggests;
    private List<TeeTimeInfo> listTimeData;
    /**
     * Suggested tee times whose index is among the loaded tee times; handed to the adapter
     * separately.
     */
    private List<TeeTimeInfo> lstSuggest;
    /**
     * Extra entries that share a tee-time index with an entry kept in listData. onBookTeeTime
     * offers them in the group sheet.
     */
    private List<TeeTimeInfo> lstGroupTeetime;
    private ActivityObject activityObject;
    /**
     * Local copy of the favourite flag; the like button uses it to choose between like and unlike.
     */
    private boolean isFavorite;

    /**
     * Reads the launching extras, resolves the start date, requests course details and sets up the
     * list, header, sort sheet and collapsing toolbar. The other setup steps read the strDate and
     * calDate fields it sets, and the day strip must exist before any tee times arrive.
     */
    @Override
    public void bindUI() {
        try {
            apiService = ServiceRetrofit.newIntance();

            // Registration is needed for the finish and favourite events below; onDestroy
            // unregisters it.
            EventBus.getDefault().register(this);
            Date today = CalendarDay.today().getDate();
            localDateList = new ArrayList<>();
            calendarItem = new CalendarItem();
            Bundle bundle = getIntent().getExtras();
            // Extras carry the course id, an optional date string, the tee-time index a deep link
            // should open and the deep-link flag. Missing extras leave courseItem at 0.
            if (bundle != null) {
                courseItem = bundle.getInt("course_infor");
                strDate = bundle.getString("DateDetailCourse");
                teeTimeIndex = bundle.getInt(this.EXTRA_PASS_TEETIME_INDEX);
                isDeeplink = bundle.getBoolean(OpenDeepLinkActivity.KEY_DEEPLINK);
                // With no date passed, today is used: it is formatted as dd/MM/yyyy, parsed into
                // calDate and kept in tmpDate2.
                if (strDate == null) {
                    strDate = GolfHCPDateHelper.getFormattedDate(today, "dd/MM/yyyy");
                    calDate = GolfHCPCommon.convertDDMMYYY(strDate);
                    tmpDate2 = calDate;
                } else {
                    // When compareDate gives a negative result for the passed date against now,
                    // the date is replaced with today, so the screen never opens on a past day.
                    if (GolfHCPCommon.compareDate(GolfHCPCommon.convertStingToDate(strDate), new Date()) < 0) {
                        strDate = GolfHCPDateHelper.getFormattedDate(today, "dd/MM/yyyy");
                    }
                    // calDate is parsed with the yyyy-MM-dd pattern; if parsing gives null, the
                    // check below falls back to the current date.
                    calDate = GolfHCPDateHelper.stringToDate(strDate, "yyyy-MM-dd");
                }

            }
            courseItemObject = (CourseItem) getIntent().getSerializableExtra("extra_course_item");

            // The course-detail request runs in parallel with the later tee-time request; either
            // one may finish first.
            getCourseDetail(courseItem);

            // The adapter gets the activity as its booking listener, so a tap on a row arrives in
            // onBookTeeTime.
            data = new ArrayList<>();
            adapter = new DetailCourseBookingAdapter(this, data, this);
            rvCourseBooking.setLayoutManager(new LinearLayoutManager(this));
            rvCourseBooking.setAdapter(adapter);

            if (calDate == null) {
                calDate = GolfHCPCommon.getCurrentDateV2();
            }

            // dateItem holds the day shown in the header and passed to the booking screen; later
            // date changes update it in place.
            dateItem = new TabbarGolfBookingItem();
            dateItem.setSelectDate(calDate);
            bindUITabBar(dateItem);
            // A first dialog instance; the date-picker click replaces it each time with one set to
            // the current minimum and selected day.
            calendarDialogFragment = CalendarDialogFragment.newInstance(this, CalendarDay.from(calDate));

            setSupportActionBar(toolbarLayout);

            CalendarDay calendarEndDate = CalendarDay.from(getDateFuture(DATE_WEEK, Calendar.getInstance().getTime()));
            // The sort sheet is inflated once and reused; its views are looked up here because the
            // click handler above reads them.
            bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View sheetDialog = View.inflate(this, R.layout.dialog_sort_option, null);
            bottomSheetDialog.setContentView(sheetDialog);
            // Builds the second sheet, used when a tapped tee time has grouped entries.
            initDialogTeetime();
            tvSortPriUp = (TextView) sheetDialog.findViewById(R.id.tvSortPriUp);
            tvSortPriDown = (TextView) sheetDialog.findViewById(R.id.tvSortPriDown);
            tvSortTime = (TextView) sheetDialog.findViewById(R.id.tvSortTime);
            // The time label starts bold and the other labels keep their normal style.
            currentBold = tvSortTime;
            currentBold.setTypeface(null, Typeface.BOLD);
            btnClose = (Button) sheetDialog.findViewById(R.id.btnClose);
            lnPriceUp = (LinearLayout) sheetDialog.findViewById(R.id.lnPriceUp);
            lnPriceDown = (LinearLayout) sheetDialog.findViewById(R.id.lnPriceDown);
            lnTime = (LinearLayout) sheetDialog.findViewById(R.id.lnTime);

            ivTime = (ImageView) sheetDialog.findViewById(R.id.ivTime);
            ivPriceDown = (ImageView) sheetDialog.findViewById(R.id.ivPriceDown);
            ivPriceUp = (ImageView) sheetDialog.findViewById(R.id.ivPriceUp);

            // All three sort rows and the close button go to the one onClickListener, which checks
            // the view id.
            lnPriceDown.setOnClickListener(onClickListener);
            lnPriceUp.setOnClickListener(onClickListener);
            lnTime.setOnClickListener(onClickListener);
            btnClose.setOnClickListener(onClickListener);

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Fixed collapsed-toolbar title; the expanded title is hidden by the transparent
            // colour set below.
            collapsingToolbarLayout.setTitle("Sân Golfer Long Biên");
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The bar is fully collapsed when the offset equals minus the difference
                    // between the collapsing layout and toolbar heights. In that case the course
                    // name is set to white.
                    if (verticalOffset == -collapsingToolbarLayout.getHeight() + toolbarLayout.getHeight()) {
                            tvCourseName.setTextColor(getResources().getColor(android.R.color.white));
                    } else {
                        // Otherwise the course name fades in as the bar collapses. Example: a 600
                        // px collapsing layout and a 150 px toolbar give a 450 px range, so an
                        // offset of -225 gives an alpha of 0.5.
                        float alpha = (float) Math.abs(verticalOffset) / Math.abs(-collapsingToolbarLayout.getHeight() + toolbarLayout.getHeight());
                        tvCourseName.setAlpha(alpha);
                    }
                }
            });
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When the screen was opened from a deep link, finds the loaded tee time whose index matches
     * the passed one and opens its booking at once. Only the first match is used, and nothing
     * happens when no entry matches.
     */
    private void intentBooking() {
        try {
            if (isDeeplink) {
                for (TeeTimeInfo teeTimeInfo : listData) {
                    if (teeTimeInfo.getTeeTimeIndex() == teeTimeIndex) {
                        // Cleared before the launch so that the reload in onRestart, after
                        // returning from the booking screen, does not open it again.
                        isDeeplink = false;
                        startBookingTeeTimeActivity(teeTimeInfo);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Writes a tracking entry for this course with the TEETIME_LIST label; onDestroy calls it only
     * when no booking screen was opened.
     */
    private void initObjectTrackLog() {
        try {
            GolfHCPCommon.iniObjectTracklog(courseItem, "TEETIME_LIST", "", 0);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the bottom sheet that lists a tapped tee time together with its grouped entries. It
     * has its own adapter and list, with the activity as listener, so a tap inside the sheet also
     * comes back here.
     */
    private void initDialogTeetime() {
        try {
            bottomTeetimeDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View sheetDialog = View.inflate(this, R.layout.dialog_teetime_option, null);
            bottomTeetimeDialog.setContentView(sheetDialog);
            RecyclerView rcvData = (RecyclerView) sheetDialog.findViewById(R.id.rcvData);
            lstDataGroupTeetime = new ArrayList<>();
            adapterGroupTeetime = new DetailCourseBookingAdapter(this, lstDataGroupTeetime, this);
            rcvData.setLayoutManager(new LinearLayoutManager(this));
            rcvData.setAdapter(adapterGroupTeetime);
            // Header of the sheet; onBookTeeTime fills it with the tapped start time.
            tvTime = sheetDialog.findViewById(R.id.tvTime);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm lấy ngày tiếp theo so với ngày truyền vào và số ngày quy định
     *
     * @param days      Số ngày cách nhau
     * @param fromDate, Ngày so sánh
     * @return Ngày sau fromDate một số ngày bằng days
     */
    public Date getDateFuture(int days, Date fromDate) {
        // Adds days as a fixed number of 24-hour blocks to the millisecond time, so the time of
        // day is kept. The setTimeInMillis call replaces the value set by setTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        // The product is int arithmetic before it is added to the long time, so it stays exact
        // only for days up to 24. The call in bindUI passes 13, which gives 1,123,200,000 ms.
        calendar.setTimeInMillis(fromDate.getTime() + days * 24 * 3600 * 1000);
        return calendar.getTime();
    }

    /**
     * A request to go back to the main booking screen closes this one, whether or not it is in the
     * foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity eventBackToMainBook) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFavorite updateFavorite) {
        try {
            // Only instances of the same course that are not in the foreground react. The visible
            // screen that posted the event on a favourite tap therefore does not apply its own
            // event. Its icon is updated by the like or unlike response instead.
            if (updateFavorite != null && !isVisble && updateFavorite.getCourseID() != null && updateFavorite.getCourseID() == courseDetail.getCourseID()) {
                ivFavorite.setImageResource(updateFavorite.isFavorite() ? R.drawable.ic_like_on : R.drawable.ic_like_off);
                courseDetail.setFavorite(updateFavorite.isFavorite());
                isFavorite = updateFavorite.isFavorite();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisble = false;
    }


    @Override
    protected void onResume() {
        // Marks the screen as in the foreground, so onEvent ignores favourite events while it is
        // shown.
        super.onResume();
        isVisble = true;
    }

    /**
     * Reloads the tee times for the current strDate when the user comes back, for example from the
     * booking screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            getListTeeTime(strDate, courseItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracking entry is written only if the user left without opening a booking. Unregistering
     * before super stops events reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (!isOpenDetailTeeTime) {
            initObjectTrackLog();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up the views of the layout; bindUI and onViewCreated use these fields, so this must
     * run first.
     */
    @Override
    public void initView() {
        mCache = GolfHCPCache.getInstance();
        rlContainerCover = findViewById(R.id.rlContainerCover);
        rvCourseBooking = findViewById(R.id.rvCourseBooking);
        floatActionButton = findViewById(R.id.floatActionButton);
        tvNoData = findViewById(R.id.tvNoData);
        tvNodata2 = findViewById(R.id.tvNodata2);
        ivCourseInfor = findViewById(R.id.ivCourseInfor);
        ivFavorite = findViewById(R.id.ivFavorite);
        lnSelectDate = findViewById(R.id.lnSelectDate);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appbar = findViewById(R.id.appbar);
        ivBack = findViewById(R.id.ivBack);

        toolbarLayout = findViewById(R.id.toolbarLayout);
        tvCourseName = findViewById(R.id.tvCourseName);

        ivCourse = findViewById(R.id.ivCourse);
        tvGroupName = findViewById(R.id.tvGroupName);

        tvNumberRate = findViewById(R.id.tvNumberRate);
        tvAddress = findViewById(R.id.tvAddress);
        lnNoDa = findViewById(R.id.lnNoDa);
        lnFavorite = findViewById(R.id.lnFavorite);
        ratingBar = findViewById(R.id.ratingBar);
        tvDate = findViewById(R.id.tvDate);
        spin_kit = findViewById(R.id.spin_kit);
        rcCalendar = findViewById(R.id.rcCalendar);
        tvPaymentMethod = findViewById(R.id.tvPaymentMethod);

        // Fixed size lets the strip skip a layout pass when swapData changes its items.
        rcCalendar.setHasFixedSize(true);
    }

    /**
     * Hien thi UI header
     */
    private void bindUITabBar(TabbarGolfBookingItem dateItem) {
        // Writes the weekday name, in the current locale, and the date formatted with the
        // date_format resource into the header, using the day_booking template.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateItem.getSelectDate());
            String mDate = GolfHCPDateHelper.getFormattedDate(dateItem.getSelectDate(), getString(R.string.date_format));

            String mDayName = GolfHCPDateHelper.getFormattedDate(dateItem.getSelectDate(), "EEEE", GolfHCPCommon.getCurrentLocale());
            tvDate.setText(String.format(getString(R.string.day_booking), mDayName, mDate));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail_course_booking;
    }

    /**
     * Builds the horizontal day strip around the start date and fetches promotion days for the
     * next two weeks. It also wires the header, sort button, favourite and date-picker clicks. It
     * relies on strDate and calDate already set by bindUI.
     */
    @Override
    public void onViewCreated() {
        try {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rcCalendar.setLayoutManager(linearLayoutManager);
            calendarAdapter = new CalendarAdapter(this, this);
            rcCalendar.setAdapter(calendarAdapter);


            LocalDate dateStart = LocalDate.fromDateFields(new Date());
            LocalDate localDateSelect;

            // With a date from the intent, the strip starts today and grows until it reaches that
            // date. Otherwise both start and selected day are today, which gives a plain 14-day
            // strip.
            if (strDate != null) {
                localDateSelect = LocalDate.fromDateFields(calDate);
                setQantityDate(dateStart, localDateSelect, DATE_WEEK);

            } else {
                localDateSelect = LocalDate.now();
                setQantityDate(localDateSelect, localDateSelect, DATE_WEEK);

            }


            // Promotion days are requested from the strip start to 14 days after it, enough to
            // mark every day in the default strip.
            Calendar calendarGetPromotion = Calendar.getInstance();
            calendarGetPromotion.setTime(dateStart.toDate());
            calendarGetPromotion.add(Calendar.DATE, 14);

            getPromotionDate(dateStart.toDate(), calendarGetPromotion.getTime(), localDateSelect);


            // The cover, the course image and the info icon all open the same details screen with
            // the loaded courseDetail.
            rlContainerCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Xem_ChiTietSan);
                        Intent intent = new Intent(DetailCourseBookingActivity.this, DetailInfoActivity.class);
                        intent.putExtra("course infor", courseDetail);
                        startActivity(intent);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            // Opens the sort sheet; the chosen order is applied by onClickListener.
            floatActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Click_SapXep_TeeTime);
                        bottomSheetDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Needs a connection. It sends like or unlike depending on the current flag, and the
            // icon changes only after a successful response.
            lnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (GolfHCPCommon.checkConnection(DetailCourseBookingActivity.this)) {

                            if (!isFavorite) {
                                likeCourse();
                            } else {
                                unLikeCourse();
                            }
                            // The event carries the toggled value before the server answers, so
                            // other copies of this screen update at once.
                            EventBus.getDefault().post(new UpdateFavorite(!isFavorite, courseDetail.getCourseID()));
                        } else {
                            GolfHCPCommon.showCustomToast(DetailCourseBookingActivity.this, getString(R.string.no_connection), true);
                        }


                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Opens the calendar dialog with today as the earliest day and the last chosen day, or
            // calDate, preselected.
            lnSelectDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Xem_ChiTietSan);
                        CalendarDay calendarMin = CalendarDay.today();
                        // Skipped while a dialog is already attached, so a second tap cannot add
                        // the fragment twice.
                        if (!calendarDialogFragment.isAdded()) {
                            if (calendarSelect == null) {
                                calendarSelect = CalendarDay.from(calDate);
                            }

                            calendarDialogFragment = CalendarDialogFragment.newInstance(DetailCourseBookingActivity.this, calendarMin, calendarSelect);

                            calendarDialogFragment.onSelectedDate(calendarSelect);

                            calendarDialogFragment.show(getSupportFragmentManager(), calendarDialogFragment.getTAG());
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            ivCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Xem_ChiTietSan);
                        Intent intent = new Intent(DetailCourseBookingActivity.this, DetailInfoActivity.class);
                        intent.putExtra("course infor", courseDetail);
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            ivCourseInfor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Xem_ChiTietSan);
                        Intent intent = new Intent(DetailCourseBookingActivity.this, DetailInfoActivity.class);
                        intent.putExtra("course infor", courseDetail);
                        startActivity(intent);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private DayViewDecorator getDayViewDecoratorGray(boolean isGrayBackgound) {
        DayViewDecorator dayViewDecorator = null;
        try {
            dayViewDecorator = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay calendarDay) {
                    try {
                        Calendar calendar = calendarDay.getCalendar();
                        Calendar calendarNow = CalendarDay.today().getCalendar();
                        // A day is decorated only when era, year and day of year all match today.
                        return calendar.get(Calendar.ERA) == calendarNow.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR);

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    return false;
                }

                @Override
                public void decorate(DayViewFacade dayViewFacade) {

                    try {
                        if (isGrayBackgound) {
                            dayViewFacade.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date));
                        } else {
                            dayViewFacade.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date_blue));
                        }
                    } catch (Resources.NotFoundException ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return dayViewDecorator;
    }

    /**
     * an dialog sap xep neu dang hien thi
     */
    private void dissmissDialog() {
        // Called after every sort choice; the checks make it harmless when the sheet is already
        // closed or was never built.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }


    /**
     * Handles a tap on a tee-time row. If the tapped index has a grouped entry, a sheet shows the
     * tapped tee time and that entry side by side. If not, the booking screen opens directly.
     */
    @Override
    public void onBookTeeTime(TeeTimeInfo teeTimeInfo) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_TeeTime);
            lstDataGroupTeetime = new ArrayList<>();
            boolean isBokingTeetime = false;
            // The copy is given view type 3 for the sheet, so the row object in the main list
            // keeps its own type.
            TeeTimeInfo teeTimeInfoBook = (TeeTimeInfo) GolfHCPCommon.cloneObj(teeTimeInfo);

            if (lstGroupTeetime != null && lstGroupTeetime.size() != 0) {

                tvTime.setText(String.format(getString(R.string.tee_time),
                        GolfHCPCommon.convertTimeToAmPm(teeTimeInfoBook.getStartTime())));
                // Searches from the end and shows only the first match it finds. Example: with
                // grouped entries for indexes 4 and 9, tapping index 9 shows its copy plus the
                // grouped 9 entry.
                for (int i = lstGroupTeetime.size() - 1; i >= 0; i--) {
                    if (lstGroupTeetime.get(i).getTeeTimeIndex().equals(teeTimeInfoBook.getTeeTimeIndex())
                    ) {
                        lstGroupTeetime.get(i).setViewType(3);
                        teeTimeInfoBook.setViewType(3);
                        lstDataGroupTeetime.add(teeTimeInfoBook);
                        lstDataGroupTeetime.add(lstGroupTeetime.get(i));
                        // Reads bookingTeeTimeInfo, which exists only after a tee-time response
                        // has been bound.
                        adapterGroupTeetime.setMinPlayer(bookingTeeTimeInfo.getMinPlayer());
                        adapterGroupTeetime.setData(lstDataGroupTeetime);
                        adapterGroupTeetime.notifyDataSetChanged();
                        bottomTeetimeDialog.show();
                        isBokingTeetime = true;
                        break;
                    }

                }
            }

            // Reached when no group was found, the group list is empty, or groupTeetime has not
            // run yet.
            if (!isBokingTeetime) {
                startBookingTeeTimeActivity(teeTimeInfoBook);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Handles a choice inside the group sheet: closes the sheet, then runs the same booking checks
     * as a direct tap.
     */
    @Override
    public void onBookTeeTimeGroup(TeeTimeInfo teeTimeInfo) {
        try {
            if (bottomTeetimeDialog != null) {
                bottomTeetimeDialog.dismiss();
            }
            startBookingTeeTimeActivity(teeTimeInfo);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Checks the day-level account flags before it leaves the screen. A blocked account goes to
     * login, blocked booking shows the unblock time, and otherwise the booking screen opens.
     * bookingTeeTimeInfo must already be loaded.
     */
    private void startBookingTeeTimeActivity(TeeTimeInfo teeTimeInfo) {
        if (bookingTeeTimeInfo.isBlockAccount()) {
            GolfHCPCommon.gotoLogin(true);
        } else {
            if (bookingTeeTimeInfo.isBlockBooking()) {
                showBlockBookingDialog(bookingTeeTimeInfo.getTimeToUnBlockBooking());
            } else {
                // Set before the launch, so onDestroy skips the list-view tracking entry from now
                // on.
                isOpenDetailTeeTime = true;
                Intent bookTeeTime = new Intent(this, BookingTeeTimeActivity.class);
                bookTeeTime.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
                // The selected day is passed as epoch milliseconds, along with the day data and
                // the course details.
                bookTeeTime.putExtra("CURRENT_DATE", dateItem.getSelectDate().getTime());
                bookTeeTime.putExtra("TEE_TIME_INFO", bookingTeeTimeInfo);
                bookTeeTime.putExtra("course infor", courseDetail);
                bookTeeTime.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
                startActivity(bookTeeTime);
            }
        }

    }


    /**
     * Handles a day chosen in the calendar dialog. It updates the header and strDate and fetches
     * that day's tee times. It then rebuilds the strip so it starts at the chosen day and asks for
     * its promotion days.
     */
    @Override
    public void onSelectDateListener(CalendarDay date) {
        try {
            dateItem.setSelectDate(date.getDate());
            // Stored in yyyy-MM-dd, the format the tee-time request and bindListTeetime expect.
            strDate = GolfHCPDateHelper.getFormattedDate(date.getDate(), "yyyy-MM-dd");

            getListTeeTime(strDate, courseItem);

            rvCourseBooking.scrollToPosition(0);
            // Kept so the next dialog opens on this day and getListTeeTime checks the
            // advance-booking limit against it.
            calendarSelect = date;
            bindUITabBar(dateItem);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date.getDate());

            localDateSelected = LocalDate.fromDateFields(date.getDate());

            LocalDate selectDate = LocalDate.fromDateFields(date.getDate());
            // The start and the selected day are the same, so the chosen day becomes the first of
            // 14 strip entries.
            setQantityDate2(selectDate, localDateSelected, QUATITY_DAY);

            // Promotion range runs from the chosen day to 14 days later, matching the rebuilt
            // strip.
            Calendar calendarGetPromotion = Calendar.getInstance();
            calendarGetPromotion.setTime(date.getDate());
            calendarGetPromotion.add(Calendar.DATE, 14);
            getPromotionDate(date.getDate(), calendarGetPromotion.getTime(), localDateSelected);
            // The chosen day is the first entry, so the strip scrolls back to the start.
            rcCalendar.scrollToPosition(0);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    //Lay chi tiet ve san
    private void getCourseDetail(int courseID) {

        // Loads the course header: cover image, name, address, rating and favourite state. Without
        // a connection it shows a toast and hides the spinner instead of sending the request.
        if (!GolfHCPCommon.checkConnection(this)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            spin_kit.setVisibility(View.GONE);
        } else {

            BaseService baseService = new BaseService(this, new BaseService.ICallBackService() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.body() != null) {
                            BaseResultEntity<BookingCourseDetail> baseResultEntity = (BaseResultEntity<BookingCourseDetail>) response.body();
                            courseDetail = baseResultEntity.getData();

                            Log.w("DevTag", "DevTag:" + GolfHCPCommon.createGson().toJson(courseDetail));
                            if (courseDetail != null) {
                                // Only the first cover image is shown; an empty or null list
                                // leaves the placeholder.
                                if (courseDetail.getCovers() != null && !courseDetail.getCovers().isEmpty()) {
                                    Glide.with(DetailCourseBookingActivity.this).load(courseDetail.getCovers().get(0)).into(ivCourse);
                                }

                                // A null or empty name leaves the previous text in both the header
                                // and the collapsed title.
                                if (!GolfHCPCommon.isNullOrEmpty(courseDetail.getCourseNameEN())) {
                                    tvGroupName.setText(courseDetail.getCourseNameEN());
                                    tvCourseName.setText(courseDetail.getCourseNameEN());

                                }
                                // With no ratings, the stars and the count are hidden; otherwise
                                // the count is shown in the rating_bar template.
                                if (courseDetail.getRatingCount() > 0) {
                                    ratingBar.setVisibility(View.VISIBLE);
                                    tvNumberRate.setVisibility(View.VISIBLE);
                                    tvNumberRate.setText(String.format(getString(R.string.rating_bar), String.valueOf(courseDetail.getRatingCount())));

                                } else {
                                    ratingBar.setVisibility(View.GONE);

                                    tvNumberRate.setVisibility(View.GONE);

                                }

                                tvAddress.setText(courseDetail.getAddress());
                                // The average score goes through its string form to become a
                                // float; the bar is display-only.
                                if (courseDetail.getRatingCount() == 0) {
                                    ratingBar.setVisibility(View.GONE);
                                } else {
                                    ratingBar.setRating(Float.valueOf(String.valueOf(courseDetail.getRatingAverageScore())));
                                    ratingBar.setIsIndicator(true);
                                }

                                // Syncs the local favourite flag with the server, so the first tap
                                // on the like button sends the right call.
                                isFavorite = courseDetail.isFavorite();
                                ivFavorite.setImageResource(isFavorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);
                            }
                        }

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });
            APIService service = ServiceRetrofit.newIntance();
            Call<BaseResultEntity<BookingCourseDetail>> call = service.getCourseDetail(courseID);
            call.enqueue(baseService);
        }
    }

    /**
     * Sends a like for the loaded course id; before course details arrive it sends nothing. On
     * success both flags and the icon switch to liked.
     */
    private void likeCourse() {
        APIService service = ServiceRetrofit.newIntance();
        if (courseDetail != null) {

            Call<BaseResponse> call = service.likeCourse(courseDetail.getCourseID());
            call.enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResponse baseResponse = (BaseResponse) response.body();
                        // A null body throws here and goes to the shared handler, so the icon
                        // keeps its old state.
                        if (baseResponse.isSuccess()) {
                            courseDetail.setFavorite(true);
                            isFavorite = true;
                            ivFavorite.setImageResource(isFavorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);

                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }

            }));

        }
    }


    /**
     * Sends an unlike using the course id from the launching intent. On success it clears both
     * flags and shows the off icon.
     */
    private void unLikeCourse() {

        Call<BaseResponse> call = ServiceRetrofit.newIntance().unLikeCourse(courseItem);
        call.enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    BaseResponse baseResponse = (BaseResponse) response.body();
                    if (baseResponse.isSuccess()) {
                        isFavorite = false;
                        ivFavorite.setImageResource(isFavorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);
                        courseDetail.setFavorite(false);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }));

    }

    /**
     * Fetches one day's tee times. The spinner shows while the request runs and is hidden on
     * success, on failure and when there is no connection. A date past the course's
     * advance-booking window shows a message in place of the list.
     */
    private void getListTeeTime(String selectDate, int courseId) {
        try {


            spin_kit.setVisibility(View.VISIBLE);
            if (!GolfHCPCommon.checkConnection(this)) {
                spin_kit.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            } else {
                ServiceRetrofit.newIntance().getListTeeTime(courseId, selectDate).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<BookingTeeTimeInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Response<BaseResultEntity<BookingTeeTimeInfo>> response) {
                        try {
                            if (response.body() != null && response.body().getData() != null) {
                                BaseResultEntity<BookingTeeTimeInfo> bookingTeeTime = response.body();
                                bookingTeeTimeInfo = bookingTeeTime.getData();

                                // The window applies only when the server sends a positive whole
                                // number of days; a value that is not a number throws, and the
                                // catch hides the spinner.
                                if (!TextUtils.isEmpty(bookingTeeTimeInfo.getAllowBookingBeforeInDay()) && Integer.parseInt(bookingTeeTimeInfo.getAllowBookingBeforeInDay()) > 0) {
                                    Calendar cal = Calendar.getInstance();
                                    if (calendarSelect == null) {
                                        cal.setTime(calDate);
                                    } else {
                                        cal.setTime(calendarSelect.getDate());
                                    }

                                    Calendar calendarBookingDay = Calendar.getInstance();
                                    calendarBookingDay.setTime(new Date());
                                    // Latest bookable day is today plus the allowed number of
                                    // days.
                                    calendarBookingDay.add(Calendar.DATE, Integer.parseInt(bookingTeeTimeInfo.getAllowBookingBeforeInDay()));
                                    // Example: with 7 allowed days, the limit is day 7 from today.
                                    // Choosing day 10 gives a negative comparison, so the list is
                                    // replaced by the message.
                                    if (GolfHCPCommon.compareDate(calendarBookingDay.getTime(), cal.getTime()) < 0) {
                                        data.clear();
                                        lnNoDa.setVisibility(View.VISIBLE);
                                        floatActionButton.setVisibility(View.GONE);
                                        // Subtracting the allowed days from the chosen day gives
                                        // the first day it can be booked. In the example that is
                                        // day 3, which is written into the nodata_teetime message.
                                        cal.add(Calendar.DATE, -Integer.parseInt(bookingTeeTimeInfo.getAllowBookingBeforeInDay()));
                                        String allowDate = GolfHCPDateHelper.getFormattedDate(cal.getTime(), getString(R.string.date_format));
                                        tvNoData.setVisibility(View.GONE);
                                        tvNodata2.setText(String.format(getString(R.string.nodata_teetime), bookingTeeTimeInfo.getAllowBookingBeforeInDay(), allowDate));
                                    } else {
                                        bindListTeetime(bookingTeeTime);
                                    }
                                } else {
                                    bindListTeetime(bookingTeeTime);
                                }
                            } else {
                                // A missing body or data shows the not-enough-slots message and
                                // hides the sort button.
                                lnNoDa.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNodata2.setText(getString(R.string.not_enought_slot_2));
                                floatActionButton.setVisibility(View.GONE);
                            }
                            spin_kit.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                            spin_kit.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Throwable t) {
                        try {
                            spin_kit.setVisibility(View.GONE);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns one tee-time response into the rows on screen. The order matters: grouping first
     * removes duplicates, then the booking flags are read, then the suggestion block goes to index
     * 0. The remembered sort is applied next, and the tee times are appended last.
     */
    private void bindListTeetime(BaseResultEntity<BookingTeeTimeInfo> bookingTeeTime) {
        try {

            listData = bookingTeeTime.getData().getListTeeTime();
            // Rewrites listData in place and returns the index map that getTeetimeSuggests uses to
            // filter suggestions.
            HashMap<Integer, TeeTimeInfo> hashMapGroup = groupTeetime();

            // Both fields now point to one list, so the time sort and the price sorts reorder the
            // same tee times.
            listTimeData = listData;
            if (listData != null && listData.size() > 0) {
                // Runs after grouping, so a deep link opens the entry that stayed in listData for
                // that index.
                intentBooking();
                floatActionButton.setVisibility(View.VISIBLE);
                lnNoDa.setVisibility(View.GONE);
                data.clear();
                // The header is reset from strDate, which holds the day that was just requested.
                dateItem.setSelectDate(GolfHCPCommon.convertStingToDate(strDate));
                bindUITabBar(dateItem);
                getTeetimeSuggests(bookingTeeTime, hashMapGroup);
                sortOrder();
                // Tee times are added after the suggestion block that getTeetimeSuggests put at
                // index 0.
                data.addAll(listData);
                adapter.setListSuggestTeetime(lstSuggest);
                adapter.setMinPlayer(bookingTeeTimeInfo.getMinPlayer());
                adapter.setMaxPersonPerBuggy(bookingTeeTimeInfo.getMaxPersonPerBuggy());
                // The group-sheet adapter gets the same buggy limit so both lists show tee times
                // alike.
                if (adapterGroupTeetime != null) {
                    adapterGroupTeetime.setMaxPersonPerBuggy(bookingTeeTimeInfo.getMaxPersonPerBuggy());
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty or missing list clears the rows and shows the no-slot message.
                data.clear();
                adapter.notifyDataSetChanged();
                tvNoData.setVisibility(View.VISIBLE);
                tvNodata2.setText(getString(R.string.not_enought_slot_2));
                lnNoDa.setVisibility(View.VISIBLE);
                floatActionButton.setVisibility(View.GONE);
            }
            // Runs for both empty and filled days, so the payment label always follows the last
            // response.
            checkPaymentMethod();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sets the payment label and its icon from the day's payment type: the online value gets the
     * online title, and any other value gets the offline one.
     */
    private void checkPaymentMethod() {
        try {
            if (bookingTeeTimeInfo != null) {
                if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                    tvPaymentMethod.setText(getString(R.string.payment_online_title));
                    tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_at_yarrd, 0, 0, 0);
                } else {
                    tvPaymentMethod.setText(getString(R.string.payment_offline_title));
                    tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_online, 0, 0, 0);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows when booking can be used again; the dialog button closes it and opens a support email
     * with the feedback subject.
     */
    private void showBlockBookingDialog(String dateTime) {
        BlockBookingDialog blockBookingDialog = BlockBookingDialog.newInstance(dateTime);
        blockBookingDialog.setOnDialogListener(dialog -> {
            dialog.dismiss();
            GolfHCPCommon.sendEmail(DetailCourseBookingActivity.this, "support@golfapp.example", getString(R.string.title_email_send_feedback));
        });
        blockBookingDialog.show(getSupportFragmentManager());
    }

    /**
     * Keeps one entry per tee-time index in listData and moves the other entries with that index
     * into lstGroupTeetime. The returned map holds, for each index, the entry that stayed.
     */
    private HashMap<Integer, TeeTimeInfo> groupTeetime() {
        lstGroupTeetime = new ArrayList<>();
        HashMap<Integer, TeeTimeInfo> hashMapGroup = new HashMap<>();
        // A day sent without a tee-time list has nothing to group.
        if (listData == null) {
            return hashMapGroup;
        }

        // Walks backwards so the earliest entry of an index is the one kept. Example: [A(5), B(7),
        // C(5)] leaves listData [A, B], lstGroupTeetime [C] and the map {5: A, 7: B}.
        for (int i = listData.size() - 1; i >= 0; i--) {
            TeeTimeInfo teeTimeInfo = listData.get(i);
            if (hashMapGroup.containsKey(teeTimeInfo.getTeeTimeIndex())) {
                lstGroupTeetime.add(hashMapGroup.get(teeTimeInfo.getTeeTimeIndex()));
                // The kept entry gets the hold label so its row shows that it has grouped entries.
                teeTimeInfo.setGroupHoldAmount(getString(R.string.hold_hold));
                // The entry removed sits after index i, so the removal does not shift i and the
                // set below keeps the current entry in place.
                listData.remove(hashMapGroup.get(teeTimeInfo.getTeeTimeIndex()));
                listData.set(i, teeTimeInfo);
            }
            // Stores the current entry, so a still earlier duplicate finds this one and moves it
            // into the group list.
            hashMapGroup.put(teeTimeInfo.getTeeTimeIndex(), teeTimeInfo);

        }
        return hashMapGroup;

    }

    /**
     * Builds the suggestion block from the response's suggestions and puts it at the top of data.
     * Only suggestions whose index is in the grouped map, meaning among the day's tee times, are
     * kept.
     */
    private void getTeetimeSuggests(BaseResultEntity<BookingTeeTimeInfo> bookingTeeTime, HashMap<Integer, TeeTimeInfo> hashMapGroup) {
        try {
            lstSuggest = new ArrayList<>();
            listSuggests = new ArrayList<>();
            // With no suggestions, both lists stay empty and nothing is added to data.
            if (bookingTeeTime.getData().getListSuggests() != null && bookingTeeTime.getData().getListSuggests().size() > 0) {
                for (TeeTimeInfo teetime : bookingTeeTime.getData().getListSuggests()) {
                    if (hashMapGroup.containsKey(teetime.getTeeTimeIndex())) {
                        lstSuggest.add(teetime);
                    }
                }
                ListSuggestTeetime listSuggestTeetime = new ListSuggestTeetime();
                listSuggestTeetime.setListSuggest(lstSuggest);
                // Falls back to a minimum of one player when day data is missing.
                listSuggestTeetime.setMinPlayer(bookingTeeTimeInfo != null ? bookingTeeTimeInfo.getMinPlayer() : 1);

                listSuggests.add(listSuggestTeetime);
                // A block is added even when filtering left it empty.
                data.addAll(0, listSuggests);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Applies the remembered sort to the freshly loaded list with the same comparators as the sort
     * sheet. A value that matches none of the three leaves the server order.
     */
    private void sortOrder() {
        try {
            if (sortOrder == BookingEnum.SortOrderTeeTime.Time.getValue()) {
                Collections.sort(listTimeData, new Comparator<TeeTimeInfo>() {
                    @Override
                    public int compare(TeeTimeInfo o1, TeeTimeInfo o2) {
                        return o1.getStartTime().compareTo(o2.getStartTime());
                    }
                });
            } else {
                if (sortOrder == BookingEnum.SortOrderTeeTime.PriceDown.getValue()) {
                    Collections.sort(listData, new Comparator<TeeTimeInfo>() {
                        @Override
                        public int compare(TeeTimeInfo o1,
                                           TeeTimeInfo o2) {
                            return Double.compare(o1.getActualPrice(), o2.getActualPrice());

                        }
                    });
                } else {
                    if (sortOrder == BookingEnum.SortOrderTeeTime.PriceUp.getValue()) {
                        Collections.sort(listData, new Comparator<TeeTimeInfo>() {
                            @Override
                            public int compare(TeeTimeInfo o1,
                                               TeeTimeInfo o2) {

                                if (o1.getPromotionPercent() != 0 && o2.getPromotionPercent() != 0) {
                                    return Double.compare(o2.getPrice(), o1.getPrice());
                                } else return Double.compare(o2.getActualPrice(), o1.getActualPrice());

                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Fills the strip from startDate for length extra days and extends it until selectDate is
     * included. It then draws the strip, records the selected position and loads that day's tee
     * times.
     */
    private void setQantityDate(LocalDate startDate, LocalDate selectDate, int length) {

        try {

            localDateList.clear();
            localDateList.add(startDate);
            LocalDate d = startDate;
            for (int i = 0; i < length; i++) {
                d = d.plusDays(1);
                localDateList.add(d);
            }
            // Extends past the fixed length when the selected day lies further out. Example: start
            // today and select today plus 20; the 14 entries for days 0 to 13 grow to 21 entries.
            while (selectDate.compareTo(localDateList.get(localDateList.size() - 1)) > 0) {
                LocalDate lastDate = localDateList.get(localDateList.size() - 1);
                localDateList.add(lastDate.plusDays(1));
            }
            // Wraps the dates into new items, so promotion marks are cleared until
            // getPromotionDate answers.
            setLocalDateItem();
            Date today = Calendar.getInstance().getTime();
            if (GolfHCPCommon.checkTime() &&  !selectDate.toDate().after(today)) {
                calendarAdapter.swapData(calendarItem, selectDate);

                // Finds the selected day's index so the strip can scroll to it at the end.
                for (int i = 0; i < calendarItem.getLocalDateList().size(); i++) {
                    if (calendarItem.getLocalDateList().get(i).getLocalDate().compareTo(selectDate) == 0) {
                        position = i;
                        break;
                    }

                }
                // strDate is rewritten in yyyy-MM-dd, which replaces the dd/MM/yyyy form that
                // bindUI may have stored.
                strDate = GolfHCPDateHelper.getFormattedDate(selectDate.toDate(), "yyyy-MM-dd");

                TabbarGolfBookingItem dateItem = new TabbarGolfBookingItem();
                dateItem.setSelectDate(GolfHCPDateHelper.getDateToString(strDate));
                bindUITabBar(dateItem);
                getListTeeTime(strDate, courseItem);

            } else {
                calendarAdapter.swapData(calendarItem, selectDate);

                for (int i = 0; i < calendarItem.getLocalDateList().size(); i++) {
                    if (calendarItem.getLocalDateList().get(i).getLocalDate().compareTo(selectDate) == 0) {
                        position = i;
                        break;
                    }

                }
                strDate = GolfHCPDateHelper.getFormattedDate(selectDate.toDate(), "yyyy-MM-dd");

                TabbarGolfBookingItem dateItem = new TabbarGolfBookingItem();
                dateItem.setSelectDate(GolfHCPDateHelper.getDateToString(strDate));
                bindUITabBar(dateItem);
                getListTeeTime(strDate, courseItem);
            }
            rcCalendar.scrollToPosition(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the strip as exactly length + 1 days from startDate and redraws it with selectDate
     * marked. Unlike setQantityDate it does not extend the strip or fetch tee times.
     */
    private void setQantityDate2(LocalDate startDate, LocalDate selectDate, int length) {

        try {
            localDateList.clear();
            localDateList.add(startDate);
            LocalDate d = startDate;
            for (int i = 0; i < length; i++) {
                d = d.plusDays(1);
                localDateList.add(d);
            }
            setLocalDateItem();
            calendarAdapter.swapData(calendarItem, selectDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles a tap on a strip day. It updates the header, the chosen day and strDate and fetches
     * that day's tee times. The strip keeps its days; only their promotion marks are fetched
     * again.
     */
    @Override
    public void onClickLocalDate(LocalDate localDate) {
        try {


            // Flags that the user picked from the strip; checkFocusDateSelect returns early while
            // it is set.
            isSelectedLocal = true;
            calendarSelect = CalendarDay.from(localDate.toDate());
            dateItem.setSelectDate(localDate.toDate());
            strDate = GolfHCPDateHelper.getFormattedDate(localDate.toDate(), "yyyy-MM-dd");

            getListTeeTime(strDate, courseItem);

            bindUITabBar(dateItem);
            rvCourseBooking.scrollToPosition(0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(calendarSelect.getDate());

            localDateSelected = LocalDate.fromDateFields(calendarSelect.getDate());


            Calendar calendarGetPromotion = Calendar.getInstance();
            calendarGetPromotion.setTime(calendarSelect.getDate());
            calendarGetPromotion.add(Calendar.DATE, 14);

            // Promotion range runs from now to 14 days after the tapped day, so it covers every
            // strip day between them.
            getPromotionDate(new Date(), calendarGetPromotion.getTime(), localDateSelected);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Replaces the strip items with one fresh item per date in localDateList, in the same order;
     * localDateList must be filled first.
     */
    private void setLocalDateItem() {
        try {
            List<LocalDateItem> localDateItemList = new ArrayList<>();
            for (LocalDate localDate : localDateList) {
                LocalDateItem localDateItem = new LocalDateItem();
                localDateItem.setLocalDate(localDate);
                localDateItemList.add(localDateItem);
            }
            calendarItem.setLocalDateList(localDateItemList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Marks each strip day that the server lists as a promotion day, then redraws the strip with
     * the given day selected. Without a connection it returns quietly and the strip keeps its
     * current marks.
     */
    public void getPromotionDate(Date dateFrom, Date dateTo, LocalDate localDateSelected) {

        try {
            if (!GolfHCPCommon.checkConnection(this)) {
                return;
            }

            String strDateFrom = GolfHCPDateHelper.getFormattedDate(dateFrom, "yyyy-MM-dd");
            String strDateTo = GolfHCPDateHelper.getFormattedDate(dateTo, "yyyy-MM-dd");
            Call<BaseResult<String>> call = ServiceRetrofit.newIntance().getPromotionDate(courseItem, strDateFrom, strDateTo);
            call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResult<String>>() {
                @Override
                public void onResponse(Call<BaseResult<String>> call, Response<BaseResult<String>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            List<String> lstDatePromotion = response.body().getData();

                            // The map is used as a set of dates for fast lookup.
                            HashMap<Date, Date> hashMapPromotion = new HashMap<>();
                            for (String strDate : lstDatePromotion) {
                                Date amountDay = GolfHCPCommon.convertStingToDate(strDate);
                                hashMapPromotion.put(amountDay, amountDay);
                            }

                            for (LocalDateItem localDateItem : calendarItem.getLocalDateList()) {
                                // Dates match by Date equality, so a parsed promotion date must
                                // fall on the same instant as the local midnight that
                                // LocalDate.toDate gives.
                                if (hashMapPromotion.containsKey(localDateItem.getLocalDate().toDate())) {
                                    localDateItem.setPromotion(true);
                                } else {

                                    localDateItem.setPromotion(false);
                                }
                            }
                            calendarAdapter.swapData(calendarItem, localDateSelected);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }


                }

                @Override
                public void onFailure(Call<BaseResult<String>> call, Throwable t) {
                    try {
                        // On failure the strip is still redrawn, which shows the selected day
                        // without new promotion marks.
                        calendarAdapter.swapData(calendarItem, localDateSelected);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }


                }
            }));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Returns at once after an automatic next-day move or a tap on the strip.
     */
    private void checkFocusDateSelect(LocalDate localDate) {
        try {
            if (isAutoNextDate || isSelectedLocal) {
                return;
            }

            List<LocalDateItem> itemListCheckUpdate = new ArrayList<>();
            int runNumber = 0;
            // Counts the strip entries up to and including the first entry equal to localDate, and
            // collects the entries before it.
            for (int i = 0; i < calendarItem.getLocalDateList().size(); i++) {
                runNumber++;
                if (calendarItem.getLocalDateList().get(i).getLocalDate().compareTo(localDate) == 0) {
                    break;
                }
                itemListCheckUpdate.add(calendarItem.getLocalDateList().get(i));
            }
            if (itemListCheckUpdate.size() > 0) {

                for (int j = 0; j < runNumber; j++) {
                    LocalDateItem localDateItem = calendarItem.getLocalDateList().get(itemListCheckUpdate.size() - 1);
                    LocalDateItem localDateItemUpdate = new LocalDateItem();
                    LocalDate localDateUpdate = localDateItem.getLocalDate();
                    localDateItemUpdate.setLocalDate(localDateUpdate.plusDays(j + 1));
                    calendarItem.getLocalDateList().add(localDateItemUpdate);
                }
            }


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }
}
