/*
 * Runs a golf-course search screen that shows recent searches and suggestions until the user
 * types, then shows results for the typed keyword. Two adapters share this activity as their click
 * listener: `adapter` shows `datas` (history and suggestions) in `rvAddress`, and `resultAdapter`
 * shows `resultData` (search results) in `rvSearchResult`. Each edit toggles which list is
 * visible, then a 250 ms Timer debounce calls the suggest-name API, and its response is trimmed
 * and assembled into `resultData`. `bindUI` uses the views and the timer that `initView` assigns,
 * so `initView` must run first, and the EventBus registration made in `bindUI` is released in
 * `onDestroy`. Tapping a row routes by its fields to course detail, a course group, or a booking
 * by city.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.SearchAddressAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISearchCourseListener;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.model.NoDataSearchAddressItem;
import vn.com.cyretro.model.SuggestAddressItem;
import vn.com.cyretro.model.SuggestTitleSearchItem;
import vn.com.cyretro.model.TitleAddressItem;
import vn.com.cyretro.model.TitleResultSearchAddressItem;
import vn.com.cyretro.model.TitleSearchAddressItem;
import vn.com.cyretro.model.ViewMoreCourseItem;
import vn.com.cyretro.model.ViewMoreItem;
import vn.com.cyretro.model.booking.AddressSearchResult;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class SearchCourseActivity extends BaseActivity implements AddressHolder.OnAddressClickListener, ViewMoreAddressViewHolder.OnViewMoreAddressListener, ISearchCourseListener, SearchAddressAdapter.IRemoveHistory, ViewMoreBookingViewHolder.OnViewMoreAddressListener {
    /**
     * Request code shared by all three view-more screens, so a result could not tell which of them
     * returned it.
     */
    private static final int REQUEST_VIEW_MORE_ADDRESS = 207;
    public static final String KEY_WORD_SEARCH = "KEY_WORD_SEARCH";
    public static final String EXTRA_PASS_SUGGEST = "suggest_item";
    public static final String EXTRA_PASS_ADDRESS_ITEM = "address_item";
    public static final String KEY_DATE = "KEY_DATE";
    /**
     * Static, so the flag is shared by every instance of this screen, and `bindUI` resets it to
     * false. Once the no-connection toast has been shown it is set true, so repeated edits while
     * offline show that toast at most once per opening.
     */
    public static boolean isShowToast = false;
    GolfHCPTitleBar titleBar;
    EditText edSearchCourse;
    RecyclerView rvAddress;
    RecyclerView rvSearchResult;
    private ImageView ivDelete;
    private SearchAddressAdapter adapter;
    private SearchAddressAdapter resultAdapter;
    /**
     * Rows for `rvAddress`: history title, up to five recent searches, then the suggestion title
     * and suggestion rows.
     */
    List<BaseFeedItem> datas;
    /**
     * Rows for `rvSearchResult`; cleared and rebuilt from `listAddress` and `lstCourse` on each
     * successful response.
     */
    List<BaseFeedItem> resultData;
    /**
     * Holds the keyword after `Uri.encode`, so the view-more screens receive it in encoded form.
     */
    String keywordSearch;
    /**
     * Replaced by a new Timer after every cancel, because a cancelled `java.util.Timer` cannot
     * schedule further tasks.
     */
    private Timer timer;
    /**
     * Scratch list for the address section (title, items, optional view-more row), rebuilt on each
     * response.
     */
    private List<BaseFeedItem> listAddress;
    /**
     * Scratch list for the course section, built like `listAddress`.
     */
    private List<BaseFeedItem> lstCourse;
    /**
     * Booking date as a "dd/MM/yyyy" string, parsed with that pattern whenever a booking screen is
     * opened.
     */
    private String strDate;
    private SpinKitView spinKitView;

    @Override
    public int getLayout() {
        return R.layout.activity_search_course;
    }

    @Override
    public void bindUI() {
        try {
            isShowToast = false;
            EventBus.getDefault().register(this);
            // The caller may pass the date under `KEY_DATE`; if it is missing or empty, today's
            // date is used in the same pattern.
            strDate = getIntent().getStringExtra(KEY_DATE);
            if (TextUtils.isEmpty(strDate)) {
                strDate = GolfHCPCommon.convertDateZToStringV2(GolfHCPCommon.getCurrentDate(), "dd/MM/yyyy");
            }
            datas = new ArrayList<>();
            resultData = new ArrayList<>();
            listAddress = new ArrayList<>();
            lstCourse = new ArrayList<>();
            // Both adapters get this activity for all four listener arguments, so clicks in either
            // list land in the same handlers below.
            adapter = new SearchAddressAdapter(datas, this, this, this, this);
            adapter.setiSearchCourseListener(this);
            adapter.setiRemoveHistory(this);
            resultAdapter = new SearchAddressAdapter(resultData, this, this, this, this);
            rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
            rvSearchResult.setAdapter(resultAdapter);
            rvAddress.setLayoutManager(new LinearLayoutManager(this));
            rvAddress.setAdapter(adapter);
            // History is added before the suggestion rows. With eight cached searches, for
            // example, `datas` becomes title, five newest entries, suggest title, suggest item.
            buildListCacheSearch();
            datas.add(new SuggestTitleSearchItem());
            datas.add(new SuggestAddressItem());
            adapter.notifyDataSetChanged();
            rvAddress.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
            // Posted on the current thread's looper and run 200 ms after `bindUI` returns, at
            // which point it opens the keyboard on the search box.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GolfHCPCommon.showSoftKeyboard(SearchCourseActivity.this, edSearchCourse);
                }
            }, 200);
            titleBar.setText(getString(R.string.search_golf));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // When offline at open, the spinner and both lists are hidden; typing later re-runs
            // the same check in `onTextChanged`.
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                spinKitView.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);
                rvSearchResult.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity event) {
        try {
            if (event != null) {
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void buildListCacheSearch() {
        try {
            List<AddressSearchResult> listCacheSearch = GolfHCPCache.getInstance().getListCacheSearch();
            if (listCacheSearch != null && listCacheSearch.size() > 0) {
                // Sorts the cached searches newest first by comparing `o2` against `o1`; a null
                // date would throw, and the catch then leaves the history unadded.
                Collections.sort(listCacheSearch, new Comparator<AddressSearchResult>() {
                    @Override
                    public int compare(AddressSearchResult o1, AddressSearchResult o2) {
                        return o2.getDate().compareTo(o1.getDate());
                    }
                });
                datas.add(new TitleAddressItem());
                // Keeps at most the five newest entries. With exactly five or fewer, all of them
                // are added after the title.
                if (listCacheSearch.size() > 5) {
                    List<AddressSearchResult> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(listCacheSearch.get(i));
                    }
                    datas.addAll(list);
                } else {
                    datas.addAll(listCacheSearch);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        rvAddress = (RecyclerView) findViewById(R.id.rvAddress);
        rvSearchResult = (RecyclerView) findViewById(R.id.rvSearchResult);
        edSearchCourse = (EditText) findViewById(R.id.edSearchCourse);
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        // Created here so the first `searchAction` can cancel it without a null check.
        timer = new Timer();

        edSearchCourse.setOnEditorActionListener(onActionDown);
    }


    /**
     * Hides the keyboard when the IME reports the search action (or an actionId equal to
     * `IME_FLAG_NO_ENTER_ACTION`), but always returns false so default editor handling still runs.
     */
    private final TextView.OnEditorActionListener onActionDown = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GolfHCPCommon.hideSoftKeyboard(SearchCourseActivity.this);
                }
                if (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                    GolfHCPCommon.hideSoftKeyboard(SearchCourseActivity.this);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false; // pass on to other listeners.
        }
    };


    @Override
    public void onViewCreated() {

        edSearchCourse.addTextChangedListener(onTextChangeListener);
        rvAddress.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rvSearchResult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher like any edit: the empty branch shows
                // history again, and `afterTextChanged` still schedules a search with an empty
                // keyword.
                edSearchCourse.setText("");
            }
        });
    }

    private TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Android calls `onTextChanged` before `afterTextChanged`, so this cancels any pending
            // search first, and `searchAction` then replaces the timer.
            try {
                if (timer != null) {
                    timer.cancel();
                }
                // Spinner and both lists are made visible before the connection check, which hides
                // all three again when offline.
                spinKitView.setVisibility(View.VISIBLE);
                rvAddress.setVisibility(View.VISIBLE);
                rvSearchResult.setVisibility(View.VISIBLE);
                if (!MISACommon.checkConnection(SearchCourseActivity.this)) {
                    if (!isShowToast) {
                        GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                        isShowToast = true;
                    }
                    spinKitView.setVisibility(View.GONE);
                    rvAddress.setVisibility(View.GONE);
                    rvSearchResult.setVisibility(View.GONE);
                    return;
                }
                // Non-empty text shows the results list and the clear icon. Empty text shows
                // history, and the spinner stays visible in both cases until a response or failure
                // hides it.
                if (s != null && !s.toString().isEmpty()) {
                    //have value keyword
                    ivDelete.setVisibility(View.VISIBLE);
                    rvAddress.setVisibility(View.GONE);
                    rvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    //not have keyword
                    ivDelete.setVisibility(View.GONE);
                    rvAddress.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                searchAction(s);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Debounces searching: each edit cancels the pending task and schedules a new one 250 ms
     * later. Typing "abc" within 250 ms makes only one API call, with "abc".
     */
    public void searchAction(Editable s) {
        try {
            timer.cancel();
            timer = new Timer();
            spinKitView.setVisibility(View.VISIBLE);
            // Checked before scheduling, so no task is queued while offline.
            if (!MISACommon.checkConnection(this)) {
                if (!isShowToast) {
                    GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                    isShowToast = true;
                }
                spinKitView.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);
                rvSearchResult.setVisibility(View.GONE);
                return;
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread 250 ms after the last edit and hands the
                    // search to the UI thread, which reads the Editable then, so it sees the text
                    // as it is then, not as it was when scheduled.
                    runOnUiThread(() -> searchKeyword(s.toString()));
                }
            }, 250);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stores the keyword URI-encoded (a space becomes "%20") before the API call reads
     * `keywordSearch`.
     */
    private void searchKeyword(String s) {
        try {
            spinKitView.setVisibility(View.VISIBLE);
            keywordSearch = s;
            keywordSearch = Uri.encode(keywordSearch);
            callAPISuggestName();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies at most the first three of each API list into the display lists. A list of five
     * yields three, and a list of exactly three goes through `addAll` with the same result.
     */
    private void getDataSearchIncludeAddressAndCourse(List<AddressItem> listDataAddress, List<BaseFeedItem> listDataCourse, List<AddressItem> listAddressAPI, List<BaseFeedItem> listCourseAPI) {
        try {
            //get 3 item
            if (listAddressAPI.size() > 3) {
                listDataAddress.add(listAddressAPI.get(0));
                listDataAddress.add(listAddressAPI.get(1));
                listDataAddress.add(listAddressAPI.get(2));
            } else {
                listDataAddress.addAll(listAddressAPI);
            }
            if (listCourseAPI.size() > 3) {
                listDataCourse.add(listCourseAPI.get(0));
                listDataCourse.add(listCourseAPI.get(1));
                listDataCourse.add(listCourseAPI.get(2));
            } else {
                listDataCourse.addAll(listCourseAPI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both the address list and the plain course list are non-null and non-empty;
     * course groups are not counted.
     */
    private boolean isIncludeAddressAndCourse(AddressSearchResult response) {
        if (response.getListAddress() != null && response.getListAddress().size() > 0
                && response.getListCourse() != null && response.getListCourse().size() > 0) {
            return true;
        }
        return false;
    }

    private void callAPISuggestName() {
        try {
            if (!MISACommon.checkConnection(this)) {
                if (!isShowToast) {
                    GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                    isShowToast = true;
                }
                spinKitView.setVisibility(View.GONE);
                return;
            }
            ServiceRetrofit.newIntance().getListCurseSuggestName(keywordSearch, 6).enqueue(new BaseService<BaseResultEntity<AddressSearchResult>>(SearchCourseActivity.this, new BaseService.ICallBackService<BaseResultEntity<AddressSearchResult>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<AddressSearchResult>> call, Response<BaseResultEntity<AddressSearchResult>> response) {
                    try {
                        // On an empty body or null data the previous results stay on screen, and
                        // only the spinner is hidden below.
                        if (response.body() == null || response.body().getData() == null) {
                            //Error
                        } else {
                            //list data search
                            resultData.clear();
                            listAddress.clear();
                            lstCourse.clear();

                            AddressSearchResult result = response.body().getData();
                            List<AddressItem> listDataAddress = new ArrayList<>();
                            List<BaseFeedItem> listDataCourse = new ArrayList<>();
                            List<AddressItem> listAddressAPI = new ArrayList<>();
                            List<BaseFeedItem> listCourseAPI = new ArrayList<>();
                            // Course groups are placed before plain courses. A null list from
                            // either getter makes `addAll` throw, and the catch then hides the
                            // spinner and both lists.
                            listCourseAPI.addAll(result.getListCourseGroup());
                            listCourseAPI.addAll(result.getListCourse());

                            // With both kinds present each side is capped at three. Otherwise only
                            // one side is filled: addresses win, and courses are used only when
                            // there are no addresses, so course groups are dropped whenever
                            // addresses exist.
                            if (isIncludeAddressAndCourse(result)) {
                                //get 3 address and course
                                getDataSearchIncludeAddressAndCourse(listDataAddress, listDataCourse, result.getListAddress(), listCourseAPI);
                            } else {
                                if (result.getListAddress() != null && result.getListAddress().size() > 0) {
                                    //show list address
                                    listDataAddress.addAll(result.getListAddress());
                                } else if (listCourseAPI.size() > 0) {
                                    //show list course
                                    listDataCourse.addAll(listCourseAPI);
                                }

                            }

                            //title address
                            listAddress.add(new TitleSearchAddressItem());
                            // The size checks below count the title row. With both kinds present,
                            // three addresses give size 4, so view-more is added even when the API
                            // returned exactly three. With addresses only, view-more needs six
                            // addresses (size 7).
                            listAddress.addAll(listDataAddress);
                            if (isIncludeAddressAndCourse(response.body().getData())) {
                                if (listAddress.size() > 3) {
                                    //View More for address
                                    listAddress.add(new ViewMoreItem());
                                }
                            } else {
                                //not include course
                                if (listAddress.size() > 6) {
                                    //View More for address
                                    listAddress.add(new ViewMoreItem());
                                }
                            }


                            //list course
                            //title results search
                            lstCourse.add(new TitleResultSearchAddressItem());
                            // Same rule for courses: three capped courses give size 4 and get a
                            // view-more row, while the course-only case needs six courses.
                            lstCourse.addAll(listDataCourse);
                            if (isIncludeAddressAndCourse(response.body().getData())) {
                                if (lstCourse.size() > 3) {
                                    //View More for course
                                    lstCourse.add(new ViewMoreCourseItem());
                                }
                            } else {
                                //not include address
                                if (lstCourse.size() > 6) {
                                    //View More for course
                                    lstCourse.add(new ViewMoreCourseItem());
                                }
                            }
                            // A size below 2 means a section holds only its title. If both
                            // sections are empty, a single no-data row is shown; otherwise any
                            // empty section is left out, and addresses come before courses.
                            if (listAddress.size() < 2 && lstCourse.size() < 2) {
                                //no data search
                                resultData.clear();
                                listAddress.clear();
                                lstCourse.clear();

                                resultData.add(new NoDataSearchAddressItem());

                            } else if (listAddress.size() < 2) {
                                //add course
                                resultData.addAll(lstCourse);
                            } else if (lstCourse.size() < 2) {
                                //add address
                                resultData.addAll(listAddress);

                            } else {
                                //add all
                                resultData.addAll(listAddress);
                                resultData.addAll(lstCourse);
                            }
                            //update UI
                            resultAdapter.setData(resultData);
                            resultAdapter.notifyDataSetChanged();

                        }
                        spinKitView.setVisibility(View.GONE);
                        // Checks the connection again after rendering, so the lists are hidden and
                        // the toast shown if the connection dropped meanwhile.
                        if (!GolfHCPCommon.checkConnection(SearchCourseActivity.this)) {
                            if (!isShowToast) {
                                GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                                isShowToast = true;
                            }
                            spinKitView.setVisibility(View.GONE);
                            rvAddress.setVisibility(View.GONE);
                            rvSearchResult.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        spinKitView.setVisibility(View.GONE);
                        rvAddress.setVisibility(View.GONE);
                        rvSearchResult.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<AddressSearchResult>> call, Throwable t) {
                    // On failure only the spinner is hidden. The lists keep their previous content
                    // unless the device is offline.
                    spinKitView.setVisibility(View.GONE);
                    if (!GolfHCPCommon.checkConnection(SearchCourseActivity.this)) {
                        if (!isShowToast) {
                            GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                            isShowToast = true;
                        }
                        rvAddress.setVisibility(View.GONE);
                        spinKitView.setVisibility(View.GONE);
                        rvSearchResult.setVisibility(View.GONE);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressClickListner(final AddressItem addressItem) {
        try {
            GolfHCPCommon.saveCacheListSearchBooking(this, addressItem);

            APIService service = ServiceRetrofit.newIntance();
            if (!MISACommon.checkConnection(SearchCourseActivity.this)) {
                GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.no_connection), true);
                return;
            }
            if (addressItem.getCourseName() != null) {
                service.getCourseDetail(addressItem.getCourseID()).enqueue(new Callback<BaseResultEntity<BookingCourseDetail>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<BookingCourseDetail>> call, Response<BaseResultEntity<BookingCourseDetail>> response) {
                        try {
                            if (response.body() == null || response.body().getData() == null) {
                                //error
                            } else {

                                BookingCourseDetail bookingCourseDetail = response.body().getData();
                                // An inactive course only shows a toast and does not navigate. An
                                // active course is saved to history again before the detail screen
                                // opens.
                                if (bookingCourseDetail.isActive()) {
                                    GolfHCPCommon.saveCacheListSearchBooking(SearchCourseActivity.this, addressItem);
                                    if (addressItem.getCourseName() != null) {

                                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_San);
                                        Context applicationContext = getApplicationContext();
                                        Intent intents = new Intent(applicationContext, DetailCourseBookingActivity.class);
                                        Intent intent = new Intent(intents);
                                        intent.putExtra("course_infor", addressItem.getCourseID());
                                        // Parses `strDate` as "dd/MM/yyyy" and passes the helper's
                                        // booking-date string as "DateDetailCourse".
                                        String dateBooking = GolfHCPDateHelper.convertDateBookingToString(GolfHCPDateHelper.stringToDate(strDate, "dd/MM/yyyy"));
                                        intent.putExtra("DateDetailCourse", dateBooking);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SearchCourseActivity.this, BookingActivity.class);
                                        intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.SEARCH_NAME_CITY.getValue());
                                        intent.putExtra(EXTRA_PASS_ADDRESS_ITEM, addressItem);
                                        String dateBooking = GolfHCPDateHelper.convertDateBookingToString(GolfHCPDateHelper.stringToDate(strDate, "dd/MM/yyyy"));
                                        intent.putExtra("DateDetailCourse", dateBooking);
                                        intent.putExtra("DateBooking", dateBooking);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.toast_golf_noactive), true);
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<BookingCourseDetail>> call, Throwable t) {
                        try {
                            // A failed detail request shows a generic error toast, and the user
                            // stays on this screen.
                            GolfHCPCommon.showCustomToast(SearchCourseActivity.this, getString(R.string.something_went_wrong), true);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } else if (addressItem.getCourseGroupId() > 0) {
                Intent intent = new Intent(SearchCourseActivity.this, ChildCourseActivity.class);
                intent.putExtra("EXTRA_PASS_GROUP_ID", addressItem.getCourseGroupId());
                // Unlike the other routes, the group route converts the date with
                // `convertDateZToString2` and pattern "yyyy-MM-dd", and it keeps this screen open.
                intent.putExtra("EXTRA_PASS_DATE", GolfHCPCommon.convertDateZToString2(strDate, "yyyy-MM-dd"));
                intent.putExtra("EXTRA_PASS_GROUP_NAME", addressItem.getCourseGroupName());
                startActivity(intent);
            } else {
                // The city route passes the whole item plus the date under two keys, then finishes
                // this screen, so going back from `BookingActivity` skips the search screen.
                Intent intent = new Intent(SearchCourseActivity.this, BookingActivity.class);
                intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.SEARCH_NAME_CITY.getValue());
                intent.putExtra(EXTRA_PASS_ADDRESS_ITEM, addressItem);
                String dateBooking = GolfHCPDateHelper.convertDateBookingToString(GolfHCPDateHelper.stringToDate(strDate, "dd/MM/yyyy"));
                intent.putExtra("DateDetailCourse", dateBooking);
                intent.putExtra("DateBooking", dateBooking);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewMoreListener() {

        try {
            Intent intent = new Intent(SearchCourseActivity.this, MoreAddressActivity.class);
            // Passes the encoded keyword and the raw "dd/MM/yyyy" date string, not the converted
            // booking date.
            intent.putExtra(KEY_WORD_SEARCH, keywordSearch);
            intent.putExtra("DateDetailCourse", strDate);
            startActivityForResult(intent, REQUEST_VIEW_MORE_ADDRESS);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewMoreCourseListener() {
        try {
            Intent intent = new Intent(SearchCourseActivity.this, MoreCourseActivity.class);
            intent.putExtra(KEY_WORD_SEARCH, keywordSearch);
            intent.putExtra("DateDetailCourse", strDate);
            // Same extras as the address view-more, but opens the course list.
            startActivityForResult(intent, REQUEST_VIEW_MORE_ADDRESS);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void clickCourse(int TypeBooking) {
        try {
            // Passes only the booking type; no date or keyword goes with it.
            Intent intent = new Intent(SearchCourseActivity.this, BookingActivity.class);
            intent.putExtra("TYPE_BOOKING", TypeBooking);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void deleteHistory() {
        try {
            // Empties the history rows through the adapter, then clears the cached suggest-name
            // list.
            adapter.resetData();
            GolfHCPCache.getInstance().clearListSuggestName();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewMoreBookingListener() {
        try {
            // Unlike the other view-more routes, this passes only the keyword and no date.
            Intent intent = new Intent(SearchCourseActivity.this, MoreBookingActivity.class);
            intent.putExtra(KEY_WORD_SEARCH, keywordSearch);
            startActivityForResult(intent, REQUEST_VIEW_MORE_ADDRESS);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
