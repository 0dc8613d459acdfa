/*
 * Runs a debounced, paged golf course search and shows a recent-search history list until the user
 * types. Each keystroke goes to the text watcher, which waits 250 ms and then calls searchFriend,
 * which resets the page to 1 and calls loadFriend. loadFriend starts a GetCourseListAsyncTask, and
 * its onPostExecute fills listSearchResult and switches which of the result list, history list,
 * empty view and prompt are visible. Scrolling to the last result asks for the next page of ten,
 * with a loading row (courseMore) appended meanwhile. Picking a course saves it to the history
 * cache and posts an EventSaveCaddieCourse on the default EventBus.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.FindCourseByKeywordAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomSearchCourseBar;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISearchAllCourse;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.map.MapFragment;
import vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment;

public class SearchAllCourseFragment extends BaseFragment implements FindCourseByKeywordAdapter.OnGolferGlobalListener, CustomSearchCourseBar.OnClickCancleListener {
    /**
     * Not read anywhere in this class; the debounce delay used by the text watcher is the literal
     * 250.
     */
    private static final int DELAY_TIME_MILISECOND = 1000;
    private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";
    /**
     * Query sent to the server by GetCourseListAsyncTask; set by searchFriend from the debounced
     * text and also passed to the report screen.
     */
    private String keyWord = "";
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManagerHistory;
    /**
     * Latest search task, kept so a new keystroke or a cleared field can cancel a request still in
     * flight.
     */
    private GetCourseListAsyncTask getCourseListAsyncTask;
    /**
     * Static, so it is shared by every instance; while true, searchFriend does nothing, and this
     * class itself only ever sets it to false.
     */
    public static boolean isChangeText = false;

    /**
     * Backing list for searchAdapter; it holds every page loaded so far, and may briefly end with
     * the courseMore loading row.
     */
    private List<Course> listSearchResult;

    private String deviceCountry;


    private Unbinder unbinder;
    /**
     * Placeholder course created in onViewCreated with item type 1; it is appended as a loading
     * row while the next page is fetched and removed when the response arrives.
     */
    private Course courseMore;
    private boolean isLoadingFriend;

    /**
     * One-based page number of the request; reset to 1 for each new keyword, raised by the scroll
     * listener and lowered again when a later page fails to load.
     */
    private int pageIndex;
    private int pageCount;

    private ISearchAllCourse listener;
    /**
     * Gates paging: while true, reaching the last row does not request another page. It is set
     * when a request starts and when a page returns fewer than ten courses, which marks the end of
     * the results.
     */
    private boolean isLoadMore = false;
    /**
     * A java.util.Timer cannot be rescheduled once cancelled, so the text watcher replaces it with
     * a new one for each non-empty edit.
     */
    Timer delayTimer = new Timer();
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Text last handled by the watcher; an identical change notification returns early so the same
     * query is not searched twice.
     */
    private String searchText = "";
    private Double latitude;
    private Double longitude;


    /**
     * Required by the search bar's cancel listener; nothing happens here.
     */
    @Override
    public void onCancle() {

    }

    @BindView(R.id.edKeyWord)
    EditText edKeyWord;
    @BindView(R.id.course_list)
    RecyclerView courseList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tvConfirmSearch)
    TextView tvConfirmSearch;
    @BindView(R.id.clear_text_button)
    LinearLayout clearTextButton;
    @BindView(R.id.tvCancle)
    TextView ivBack;
    @BindView(R.id.empty_list)
    LinearLayout emptyList;
    @BindView(R.id.btnAddNewCourse)
    LinearLayout btnAddNewCourse;
    @BindView(R.id.btnReportCourse)
    LinearLayout btnReportCourse;
    @BindView(R.id.lnSeachGoler)
    LinearLayout lnSeachGoler;

    @BindView(R.id.lnHistory)
    LinearLayout lnHistory;
    @BindView(R.id.viewSaparator)
    View viewSaparator;
    @BindView(R.id.lnRecentSearch)
    RelativeLayout lnRecentSearch;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.tvDeleteHistory)
    TextView tvDeleteHistory;
    @BindView(R.id.container)
    LinearLayout container;

    FindCourseByKeywordAdapter searchAdapter;
    FindCourseByKeywordAdapter historyAdapter;
    private List<Course> historyCourse;

    /**
     * Layout inflated by BaseFragment for this screen.
     */
    @Override
    public int getFragmentID() {
        return R.layout.fragment_search_all_courses;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        // Order matters: views are bound before bindData touches them, and onViewCreated (a plain
        // method here, not the Fragment callback) then wires the listeners.
        try {
            unbinder = ButterKnife.bind(this, v);
            bindData();
            onViewCreated();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The args Bundle is empty and the listener is held only in a field, so the back callback
     * depends on this instance staying alive.
     */
    public static SearchAllCourseFragment newInstance(ISearchAllCourse listenerbc) {
        SearchAllCourseFragment fragment = null;
        try {
            Bundle args = new Bundle();
            fragment = new SearchAllCourseFragment();
            fragment.setListener(listenerbc);
            fragment.setArguments(args);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return fragment;
    }

    public void setListener(ISearchAllCourse listener) {
        this.listener = listener;

    }

    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        // Debounces typing: each change cancels the pending search and schedules a new one 250 ms
        // later. For example, typing "a" then "ab" within 250 ms cancels the "a" search, so only
        // "ab" is sent.
        public void onTextChanged(final CharSequence text, int start, int before, int count) {
            try {
                // Cancelling first means that even a duplicate or empty edit drops any search
                // still waiting on the timer.
                delayTimer.cancel();
                if (searchText.equals(text.toString())) {
                    return;
                }
                searchText = edKeyWord.getText().toString();

                if (progressBar == null && tvConfirmSearch == null)
                    return;
                if (text.length() != 0) {
                    clearTextButton.setVisibility(View.VISIBLE);
                    delayTimer = new Timer();
                    tvConfirmSearch.setVisibility(View.GONE);
                    emptyList.setVisibility(View.GONE);
                    if (getCourseListAsyncTask != null) {
                        getCourseListAsyncTask.cancel(true);
                    }
                    // TimerTask runs on the timer's background thread, so the search is posted
                    // back to the UI thread because it touches views.
                    delayTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            try {
                                getActivity().runOnUiThread(() -> searchFriend(text));
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }, 250);
                } else {
                    //xoa het du lieu tren list hien thi
                    clearTextButton.setVisibility(View.GONE);
                    if (getCourseListAsyncTask != null && !getCourseListAsyncTask.isCancelled()) {
                        getCourseListAsyncTask.cancel(true);
                    }
                    emptyList.setVisibility(View.GONE);
                    courseList.setVisibility(View.GONE);
                    tvConfirmSearch.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    bindHistory();
                    if (GolfHCPCommon.getHistoryCourse() == null || GolfHCPCommon.getHistoryCourse().length == 0) {
                        lnHistory.setVisibility(View.GONE);
                        tvConfirmSearch.setVisibility(View.VISIBLE);
                        historyAdapter.setDataCourse(historyCourse);
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        lnHistory.setVisibility(View.VISIBLE);
                        tvConfirmSearch.setVisibility(View.GONE);
                        historyAdapter.setDataCourse(historyCourse);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        // Runs on the UI thread 250 ms after the last edit. An empty keyword clears the results
        // and shows history again; otherwise it hides the history and list and starts a first-page
        // load if the device is online, or shows a no-connection toast.
        private void searchFriend(CharSequence text) {
            try {

                if (!isChangeText) {
                    emptyList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    keyWord = String.valueOf(text);
                    if (keyWord.isEmpty()) {
                        // An earlier search thread still alive is interrupted before the list is
                        // cleared.
                        if (waitingThread != null && waitingThread.isAlive()) {
                            waitingThread.interrupt();
                        }
                        // xoa het du lieu tren list hien thi
                        listSearchResult.clear();
                        searchAdapter.setDataCourse(listSearchResult);
                        searchAdapter.notifyDataSetChanged();
                        // reset lai trang thai cu
                        clearTextButton.setVisibility(View.GONE);
                        reloadListRecentSearch();
                    } else {
                        lnHistory.setVisibility(View.GONE);
                        courseList.setVisibility(View.GONE);
                        clearTextButton.setVisibility(View.VISIBLE);

                        if (GolfHCPCommon.checkConnection(getActivity())) {
                            // The thread only posts back to the UI thread, where pageIndex is
                            // reset to 1, old results are cleared and loadFriend starts the
                            // request; keyWord is checked again there because it may have changed
                            // before the post ran.
                            waitingThread = new Thread() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void run() {
                                    try {
                                        getActivity().runOnUiThread(() -> {
                                            pageIndex = 1;
                                            if (keyWord != null && !keyWord.isEmpty()) {
                                                listSearchResult.clear();
                                                loadFriend();
                                            }
                                        });
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            };
                            waitingThread.start();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            GolfHCPCommon.showCustomToast(getActivity(), getResources().getString(R.string.no_connection), true);
                        }
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        Thread waitingThread;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Every completed edit clears the flag that would otherwise block searchFriend.
        public void afterTextChanged(Editable e) {
            isChangeText = false;
        }

    };

    /**
     * Builds both adapters and layout managers, reads the map position and language, then picks
     * the start state: history list when the cache has courses, otherwise the "input text to
     * search" prompt.
     */
    private void bindData() {
        try {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManagerHistory = new LinearLayoutManager(getActivity());
            historyAdapter = new FindCourseByKeywordAdapter(getActivity(), this);
            rvHistory.setLayoutManager(mLayoutManagerHistory);
            rvHistory.setAdapter(historyAdapter);
            // Coordinates are copied only when the map has a position; otherwise latitude and
            // longitude stay null.
            if (MapFragment.mLatLng != null) {
                latitude = MapFragment.mLatLng.latitude;
                longitude = MapFragment.mLatLng.longitude;
            }
            listSearchResult = new ArrayList<>();
            searchAdapter = new FindCourseByKeywordAdapter(getActivity(), this);
            courseList.setLayoutManager(mLayoutManager);
            courseList.setAdapter(searchAdapter);
            // Language choice maps to a two-letter country code: "VN" for Vietnamese, "EN" for
            // everything else.
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                deviceCountry = "VN";
            } else {
                deviceCountry = "EN";
            }
            progressBar.setVisibility(View.GONE);

            bindHistory();
            if (historyCourse.size() > 0) {
                courseList.setVisibility(View.GONE);
                lnHistory.setVisibility(View.VISIBLE);
                tvConfirmSearch.setVisibility(View.GONE);
                historyAdapter.setDataCourse(historyCourse);
                historyAdapter.notifyDataSetChanged();
            } else {
                courseList.setVisibility(View.VISIBLE);
                lnHistory.setVisibility(View.GONE);
                tvConfirmSearch.setVisibility(View.VISIBLE);
                tvConfirmSearch.setText(R.string.input_text_to_search);

            }
            // Focus and keyboard are requested 200 ms later rather than at once, after the freshly
            // bound views have had a layout pass.
            new Handler().postDelayed(() -> {
                try {
                    GolfHCPCommon.requestFocus(getActivity(), edKeyWord);
                    GolfHCPCommon.showSoftKeyboard(getActivity(), edKeyWord);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }, 200);
            // Estimates the soft keyboard height on each layout pass and hides the bottom tabs
            // while it is open. Example: root 2000 px, status bar 60, nav bar 120, visible frame
            // 1820 gives 0, so tabs show; with the keyboard open the frame drops to 1020, giving
            // 800, so tabs hide.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        // System dimension lookups return 0 when the resource does not exist, in
                        // which case that bar counts as 0 px.
                        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        int navBarHeight = 0;
                        if (resourceId > 0) {
                            navBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        int statusHeight = 0;
                        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        Rect r = new Rect();
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = container.getRootView().getHeight();
                        int keypadHeight = screenHeight - (statusHeight + navBarHeight + r.height());

                        if (keypadHeight <= 0) {
                            AppMainTabActivity.showTabs();
                        } else {
                            AppMainTabActivity.hideTabs();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            };
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            // The search key only closes the keyboard; the query itself is driven by the text
            // watcher.
            edKeyWord.setOnEditorActionListener(onKeySearchClick);
            // Tapping the field clears isChangeText so typing will search again.
            edKeyWord.setOnClickListener(view -> {
                try {
                    isChangeText = false;
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Converts the cached history array into a List<Course> by writing it to JSON with Gson and
     * reading it back with a TypeToken for the generic type. When the cache is null or empty,
     * historyCourse keeps its previous value, or becomes an empty list if it had none, so callers
     * can read size() without a null check.
     */
    private void bindHistory() {
        try {
            String array;
            if (GolfHCPCommon.getHistoryCourse() != null && GolfHCPCommon.getHistoryCourse().length > 0) {
                array = new Gson().toJson(GolfHCPCommon.getHistoryCourse());
                Type historyListType = new TypeToken<List<Course>>() {
                }.getType();
                historyCourse = new Gson().fromJson(array, historyListType);
            }

            if (historyCourse == null) {
                historyCourse = new ArrayList<>();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns true only for the search action, consuming it; any other action returns false so the
     * editor handles it normally.
     */
    private TextView.OnEditorActionListener onKeySearchClick = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                return true;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
        return false;
    };

    /**
     * The spinner is shown only for a fresh first page, not when appending later pages under the
     * loading row.
     */
    private void loadFriend() {
        try {
            if (pageIndex == 1 && listSearchResult != null && listSearchResult.isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // No new task is started while isLoadingFriend is set; otherwise each call
                // replaces getCourseListAsyncTask with a new task.
                if (!isLoadingFriend) {
                    getCourseListAsyncTask = new GetCourseListAsyncTask();
                    getCourseListAsyncTask.execute();
                }
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    //load lai ten tren recent search
    private void reloadListRecentSearch() {

        try {
            courseList.setVisibility(View.GONE);
            if (historyCourse != null) {
                if (historyCourse.size() > 0) {
                    tvConfirmSearch.setVisibility(View.GONE);
                    historyAdapter.setDataCourse(historyCourse);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    tvConfirmSearch.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stops any pending debounced search before the view goes away, because the timer task would
     * otherwise call back into views that are gone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        delayTimer.cancel();
        // The view is already detached here, so the listener is removed from the window's observer.
        if (layoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Releases the ButterKnife view bindings created in fragmentGettingStarted.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private CoursePaging mCoursePaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                Log.e("GetCourseListAsyncTask", "onPreExecute");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCRegister service = new HDCRegister();
            try {
                // Cancelled before the call: returns null, and AsyncTask then calls onCancelled
                // instead of onPostExecute.
                if (isCancelled()) {
                    return null;
                } else {
                    Log.e("GetCourseListAsyncTask", "doInBackground");
                    mCoursePaging = service.getCoursePaging(true, 10,
                            pageIndex, keyWord);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // True only when a page object with a non-null course list came back; a thrown service
            // error leaves mCoursePaging null and counts as failure.
            return mCoursePaging == null || mCoursePaging.getListCourse() == null ? false : true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                super.onPostExecute(result);
                // A task cancelled by a newer keystroke must not overwrite the newer results.
                if (isCancelled()) {
                    return;
                }
                Log.e("GetCourseListAsyncTask", "onPostExecute");

                progressBar.setVisibility(View.GONE);

                if (result) {
                    if (this.mCoursePaging != null) {
                        // First page replaces the list; later pages append to it.
                        if (pageIndex == 1) {
                            listSearchResult.clear();
                        }
                        // isLoadMore is reset on every response; a page that comes back empty sets
                        // it again, as the end of the list.
                        if (isLoadMore) {
                            isLoadMore = false;
                        }
                        if (this.mCoursePaging.getListCourse().size() > 0) {
                            // A short page ends paging. Example: 7 courses sets isLoadMore true,
                            // so reaching the bottom asks for nothing more; exactly 10 leaves it
                            // false, so the next scroll to the end requests page pageIndex + 1.
                            if (this.mCoursePaging.getListCourse().size() < 10) {
                                isLoadMore = true;
                            } else {
                                isLoadMore = false;
                            }
                            listSearchResult.addAll(this.mCoursePaging.getListCourse());
                            // The loading row added by the scroll listener is dropped once real
                            // rows arrive.
                            listSearchResult.remove(courseMore);
                            lnHistory.setVisibility(View.GONE);
                            // The field may have been cleared while the request ran; then the
                            // results are hidden and the history or prompt is restored instead.
                            if (!TextUtils.isEmpty(edKeyWord.getText().toString())) {
                                searchAdapter.setDataCourse(listSearchResult);
                                searchAdapter.notifyDataSetChanged();
                                courseList.setVisibility(View.VISIBLE);
                            } else {
                                courseList.setVisibility(View.GONE);
                                tvConfirmSearch.setVisibility(View.VISIBLE);
                                if (GolfHCPCommon.getHistoryCourse() == null || GolfHCPCommon.getHistoryCourse().length == 0) {
                                    lnHistory.setVisibility(View.GONE);
                                    tvConfirmSearch.setVisibility(View.VISIBLE);
                                } else {
                                    lnHistory.setVisibility(View.VISIBLE);
                                    tvConfirmSearch.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            isLoadMore = true;
                            listSearchResult.remove(courseMore);
                            searchAdapter.setDataCourse(listSearchResult);
                            searchAdapter.notifyDataSetChanged();
                        }
                        // No rows at all after merging: shows the empty view for a typed query,
                        // otherwise falls back to the history or prompt.
                        if (listSearchResult.size() == 0) {
                            listSearchResult.remove(courseMore);
                            searchAdapter.setDataCourse(listSearchResult);
                            searchAdapter.notifyDataSetChanged();

                            //show empty list
                            courseList.setVisibility(View.GONE);
                            tvConfirmSearch.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(edKeyWord.getText().toString())) {
                                tvConfirmSearch.setVisibility(View.GONE);
                                emptyList.setVisibility(View.VISIBLE);
                            } else {
                                tvConfirmSearch.setVisibility(View.VISIBLE);
                                emptyList.setVisibility(View.GONE);
                                if (GolfHCPCommon.getHistoryCourse() == null || GolfHCPCommon.getHistoryCourse().length == 0) {
                                    lnHistory.setVisibility(View.GONE);
                                    tvConfirmSearch.setVisibility(View.VISIBLE);
                                } else {
                                    lnHistory.setVisibility(View.VISIBLE);
                                    tvConfirmSearch.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            emptyList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Failed request: the loading row is removed, and for later pages pageIndex is
                    // stepped back and isLoadMore cleared, so the next scroll to the end retries
                    // the same page.
                    listSearchResult.remove(courseMore);
                    searchAdapter.setDataCourse(listSearchResult);
                    searchAdapter.notifyDataSetChanged();
                    if (pageIndex > 1) {
                        pageIndex--;
                        isLoadMore = false;
                    }
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed),
                            true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Attaches the text watcher and the scroll, clear, back, delete-history and report listeners
     * to the bound views.
     */
    public void onViewCreated() {
        try {
            edKeyWord.addTextChangedListener(edKeyWordWatcher);
            // Any scroll state change on either list hides the soft keyboard.
            courseList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                }
            });
            rvHistory.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                }
            });
            courseMore = new Course();
            // Infinite scroll: when the last row is visible and paging is open, it marks a load in
            // progress, appends the loading row if it is not already last, redraws on the next
            // frame and requests the next page.
            courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {

                        if (listSearchResult != null && listSearchResult.size() != 0) {
                            int totalItemCount = mLayoutManager.getItemCount();
                            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            if (lastVisibleItem == (totalItemCount - 1)) {
                                if (!isLoadMore) {
                                    isLoadMore = true;
                                    courseMore.setItemType(1);
                                    // item type 1 is the loading row
                                    if (listSearchResult.get(listSearchResult.size() - 1).getItemType() != 1) {
                                        listSearchResult.add(courseMore);
                                    }

                                    courseList.post(() -> {
                                        try {
                                            searchAdapter.setDataCourse(listSearchResult);
                                            searchAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    });
                                    pageIndex++;
                                    loadFriend();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

            });

            //Event when user click clear edit text
            clearTextButton.setOnClickListener(view -> {
                try {
                    // Clearing the text goes through the watcher's empty-text branch, which
                    // restores the history view.
                    edKeyWord.setText("");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            //back event
            ivBack.setOnClickListener(view -> {
                // Tabs are restored first because the keyboard layout listener may have hidden
                // them.
                try {
                    AppMainTabActivity.showTabs();
                    if (listener != null)
                        listener.onBack();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });

            //Event when user clear all search  result
            tvDeleteHistory.setOnClickListener(view -> {
                try {
                    // Clearing runs only when there is history to clear, but the prompt is shown
                    // either way.
                    if (historyCourse != null && historyCourse.size() > 0)
                        confirmDeleteSearchResult();
                    tvConfirmSearch.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });

            btnReportCourse.setOnClickListener(view -> {
                try {
                    //report course
                    edKeyWord.clearFocus();
                    // Opens the report screen seeded with the current keyword and the "incorrect
                    // course details" description value.
                    pushFragment(ReportMissCourseFragment.newInstance(keyWord, GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_COURSE_DETAILS.getValue()));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Ham xu ly khi chon mot san golf
     */
    @Override
    public void onViewDetailCourseListener(Course course) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.SearchCourse);
            GolfHCPCommon.saveCacheHistorySearch(course);
            EventBus.getDefault().post(new EventSaveCaddieCourse(course));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Clears history in memory, in the adapter and in the cache, and shows the prompt in its
     * place.
     */
    private void confirmDeleteSearchResult() {
        try {
            lnHistory.setVisibility(View.GONE);
            tvConfirmSearch.setVisibility(View.VISIBLE);
            historyCourse.clear();
            historyAdapter.notifyDataSetChanged();
            GolfHCPCommon.clearCacheHistorySearch();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    interface IAllowPopFragment {
        /**
         * thiet lap trang thai cho phep quay lai trang truoc hay khong
         *
         * @param value
         */
        void setNotAllowPopFragment(boolean value);

        /**
         * @return false: cho phep quay lai trang truoc, true: khong cho phep quay lai trang truoc
         */
        boolean getNotAllowPopFragment();
    }

    /**
     * Static, so a single listener is shared by all instances of this fragment.
     */
    public static IAllowPopFragment listenerAllowPopFragment;

    @Override
    public boolean onBackPressed() {
        AppMainTabActivity.showTabs();
        return super.onBackPressed();
    }

    /**
     * Callback for passing a search keyword back to a holder; the static field below keeps one for
     * all instances.
     */
    public interface INewSearchStateRetainable {
        void setSearchKeyWord(String value);
    }

    public static INewSearchStateRetainable listenerSearchStateRetainable;

}
