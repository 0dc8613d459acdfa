/*
 * Shows a searchable, paged list of courses with pull-to-refresh and infinite scroll. Typing
 * restarts a 300 ms timer that resets to page 1, and scrolling near the end appends a progress row
 * and asks for the next page. Both paths, and refresh, go through getData, which cancels any
 * running GetCourseListAsyncTask and starts a new one. The task fetches one page of PAGE_SIZE
 * courses, and onPostExecute rebuilds lstbase and hands it to the adapter. Flags shared between
 * these paths stop overlapping or needless requests, and choosing a course arrives as an EventBus
 * event that closes the screen.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.ListFindCourseAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomSearchPartner;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventChooseCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.NoDataItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

public class ChooseCourseFragment extends BaseFragment {

    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    @BindView(R.id.rvCourse)
    RecyclerView rvCourse;
    @BindView(R.id.searchBar)
    CustomSearchPartner searchBar;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    private EditText edKeyWord;
    private ListFindCourseAdapter adapter;
    /**
     * The rows handed to the adapter: courses, plus a trailing ProgressItem while a next page
     * loads, or a single NoDataItem. The whole list is passed to adapter.addList after each
     * change.
     */
    private List<BaseFeedItem> lstbase = new ArrayList<>();
    private String keyWord = "", deviceCountry;
    /**
     * One-based page to request; loadmore increments it, refresh and search reset it to 1, and a
     * failed or offline load-more decrements it again.
     */
    private int pageIndex = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * endLoad is set once a page comes back short, isLoadmore marks the current request as an
     * append, isLoading blocks a second load-more during a request, and isCanLoadMore stays false
     * until the list is touched so scroll callbacks from layout alone do not page.
     */
    private boolean endLoad = false, isLoadmore, isLoading = false, isCanLoadMore = false, isFirstLoad;
    private ProgressItem feedItemLoadMore;
    /**
     * This first instance is never executed, so the first getData sees it PENDING rather than
     * RUNNING and skips the cancel.
     */
    private GetCourseListAsyncTask asyncTask = new GetCourseListAsyncTask();
    /**
     * Debounces typing; it is replaced on every edit and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * khoi tao 1 Fragment
     */
    public static ChooseCourseFragment newInstance() {
        return new ChooseCourseFragment();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // initView must come first: it binds the views through ButterKnife that bindUI and
        // onViewCreated then use.
        initView(view);
        bindUI();
        onViewCreated();
    }

    /**
     * bind string resource, toolbar, list, load data
     */
    public void bindUI() {
        try {
            feedItemLoadMore = new ProgressItem();
            initToolbar();
            initRecyclerview();
            bindView();
            getData();
            // Shows the spinner for the first page; the task's finally block hides it.
            swRefresh.setRefreshing(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindView() {
        try {
            searchBar.setHintText(getString(R.string.search_course_2));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadmore(final LinearLayoutManager linearLayoutManager) {
        try {
            int pos = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // Fires when the last visible row is within five of the end, e.g. 10 items with the
            // last visible at position 5 gives 10 <= 10, so the next page is requested.
            if (isCanLoadMore && !isLoading && (totalItemCount <= (pos + 5)) && !endLoad) {
                lstbase.add(feedItemLoadMore);
                // The adapter update is posted rather than applied inside the scroll callback that
                // called loadmore.
                rvCourse.post(() -> {
                    try {
                        adapter.addList(lstbase);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                // The page is advanced before the request; getData and onPostExecute step it back
                // if that request cannot complete.
                this.pageIndex++;
                Log.e("vvtien loadmore", String.valueOf(this.pageIndex));
                isLoadmore = true;
                getData();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getData() {
        try {


            // Offline: a pending load-more is rolled back by restoring the page and removing the
            // progress row, and the spinner stops without any request.
            if (!GolfHCPCommon.checkConnection(mActivity)) {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
                if (isLoadmore) {
                    isLoadmore = false;
                    pageIndex--;
                    lstbase.remove(feedItemLoadMore);
                    rvCourse.post(() -> adapter.addList(lstbase));
                }
                swRefresh.post(() -> swRefresh.setRefreshing(false));
                return;
            }
            // deviceCountry is sent to the service with each request and follows the chosen app
            // language.
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                deviceCountry = "VN";
            } else {
                deviceCountry = "EN";
            }

            // Cancels a running task so that, of overlapping requests, only the newest result is
            // applied to lstbase.
            synchronized (ChooseCourseFragment.this) {
                if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    asyncTask.cancel(true);
                }
                asyncTask = new GetCourseListAsyncTask();
                // Set before execute so loadmore does not fire again while this page is in flight.
                isLoading = true;
                asyncTask.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            titlebar.showBackButton(v -> mActivity.onBackPressed());
            titlebar.setText(getString(R.string.choose_course));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initRecyclerview() {
        try {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            adapter = new ListFindCourseAdapter(getActivity());
            rvCourse.setLayoutManager(linearLayoutManager);
            rvCourse.setHasFixedSize(true);
            rvCourse.setAdapter(adapter);

            rvCourse.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The first touch enables paging; returning false leaves the event to the
                    // RecyclerView so it still scrolls.
                    isCanLoadMore = true;
                    return false;
                }
            });
            rvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Runs on every scroll event; the conditions inside loadmore keep this
                        // from starting repeated requests.
                        loadmore(linearLayoutManager);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.activity_choose_course;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    public void initView(View v) {
        try {
            // Registers for onEventClickCourse; onDestroy unregisters it.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this, v);
            GolfHCPCommon.initColorSwipeRefreshLayout(swRefresh);
            // The text field inside the custom search bar, found by its id.
            edKeyWord = searchBar.findViewById(R.id.custom_edit_text);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void onViewCreated() {
        try {
            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void eventListener() {
        try {
            edKeyWord.addTextChangedListener(edKeyWordWatcher);
            edKeyWord.setOnEditorActionListener((v, actionId, event) -> {
                // The search key only hides the keyboard; the request itself is started by the
                // text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // action_search
                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                    return true;
                }
                return false;
            });
            swRefresh.setOnRefreshListener(() -> {

                try {
                    // Pull-to-refresh resets paging, empties the list and reloads page 1 with the
                    // current keyWord.
                    ChooseCourseFragment.this.pageIndex = 1;
                    endLoad = false;

                    lstbase.clear();

                    getData();

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClickCourse(EventChooseCourse courseEvent) {
        try {
            mActivity.onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any pending debounced search so it cannot run after the fragment is gone.
        timer.cancel();
    }

    /**
     * su kien text change
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Cancels the pending search and shows the spinner at once; afterTextChanged then
                // schedules a new one.
                if (timer != null) {
                    timer.cancel();
                }
                if (!swRefresh.isRefreshing()) {
                    swRefresh.setRefreshing(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                isFirstLoad = true;
                isCanLoadMore = false;
                // A cancelled Timer cannot schedule again, so a fresh one is made for each edit.
                timer.cancel();
                timer = new Timer();
                // Runs 300 ms after the last edit on the timer's thread: typing "abc" quickly
                // restarts the delay on each key, so only one request for "abc" is made.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("vvtien schedule", "RUN");
                        endLoad = false;
                        isLoadmore = false;
                        ChooseCourseFragment.this.pageIndex = 1;
                        ChooseCourseFragment.this.keyWord = edKeyWord.getText().toString();
                        getData();
                    }
                }, 300);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Fetches one page on a background thread, reading the fragment's keyWord, pageIndex and
     * deviceCountry when it runs rather than when it was created.
     */
    private class GetCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private CoursePaging mCoursePaging;

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                Log.e("vvtien Cancelled 1", String.valueOf(isCancelled()));
                if (isCancelled()) return null;
                Log.e("vvtien search", keyWord);
                Log.e("vvtien pageIndex", String.valueOf(pageIndex));
                isLoading = true;
                mCoursePaging = service.getSearchCoursePaging(deviceCountry, null, null, PAGE_SIZE, pageIndex, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success needs both a page and its course list; an exception is handled above and
            // leaves mCoursePaging null, which counts as failure.
            return mCoursePaging != null && mCoursePaging.getListCourse() != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                isLoading = false;
                Log.e("vvtien Cancelled 2", String.valueOf(isCancelled()));
                // A cancelled task leaves lstbase untouched, so only the newest request updates
                // the list.
                if (isCancelled()) return;
                if (isSuccess) {
                    Log.e("vvtien Count", String.valueOf(mCoursePaging.getListCourse().size()));

                    // A load-more keeps the rows already shown, while a fresh load starts from an
                    // empty list.
                    if (isLoadmore) {
                        endLoad = false;

                    } else {
                        lstbase.clear();
                    }

                    // A short page ends paging: 7 of 10 sets endLoad. A full page of 10 leaves it
                    // false, so the next page may come back empty.
                    if (mCoursePaging.getListCourse().size() < PAGE_SIZE) {
                        endLoad = true;
                    }
                    if (mCoursePaging.getListCourse().size() > 0) {
                        for (Course course : mCoursePaging.getListCourse()) {
                            course.setItemType(2);
                        }
                    } else if (!isLoadmore) {
                        // An empty first page leaves only a single NoDataItem in the list. An
                        // empty load-more page keeps the courses already shown.
                        lstbase.clear();
                        lstbase.add(new NoDataItem());
                    }
                    lstbase.addAll(mCoursePaging.getListCourse());
                    // Removing the shared progress instance by identity drops it wherever it now
                    // sits, after the new courses were appended.
                    lstbase.remove(feedItemLoadMore);
                    isLoadmore = false;
                } else {
                    Log.e("vvtien faile", String.valueOf(0));
                    lstbase.remove(feedItemLoadMore);
                    // A failed load-more steps the page back so the next scroll retries it, while
                    // a failed fresh load shows a single no-data row.
                    if (isLoadmore) {
                        isLoadmore = false;
                        pageIndex--;
                    } else {
                        lstbase.clear();
                        lstbase.add(new NoDataItem());
                    }
                }

                adapter.addList(lstbase);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                // Hides the spinner on every path, including the cancelled early return and caught
                // exceptions.
                swRefresh.setRefreshing(false);
            }
        }
    }
}
