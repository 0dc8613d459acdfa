/*
 * Course search screen with a history list, a search results list and a loading spinner.
 * fragmentGettingStarted binds the views through ButterKnife and then calls onProcess. The inner
 * AsyncTask fetches one page of ten courses for the current keyword and page index. mIsLoading
 * guards against overlapping fetches, and the spinner is shown while a fetch starts.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.adapter.CourseDetailAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class HistorySearchCourseFragment extends BaseFragment {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.lnSearchCourse)
    LinearLayout lnSearchCourse;

    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;

    @BindView(R.id.tvDeleteHistory)
    TextView tvDeleteHistory;

    @BindView(R.id.rvHistoryCourse)
    RecyclerView rvHistoryCourse;

    @BindView(R.id.rvSearchCourse)
    RecyclerView rvSearchCourse;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    //properties
    private Unbinder unbinder;

    /**
     * Page requested from the service; paging starts at 1.
     */
    private int pageIndex = 1;
    private CourseDetailAdapter mAdapter;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so a second fetch started meanwhile
     * cancels itself.
     */
    private boolean mIsLoading;
    /**
     * Keyword sent with each page request.
     */
    private String mKeyword;

    //end properties

    @Override
    public int getFragmentID() {
        return R.layout.fragment_history_search_course;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        onProcess();
    }

    public static HistorySearchCourseFragment newInstance() {

        return new HistorySearchCourseFragment();
    }

    /**
     * Results use a vertical list with no item animator, so refreshed rows change without
     * animation.
     */
    private void initRecyclerView() {
        try {
            mAdapter = new CourseDetailAdapter(getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvSearchCourse.setLayoutManager(linearLayoutManager);
            rvSearchCourse.setAdapter(mAdapter);
            rvSearchCourse.setItemAnimator(null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initView(View view) {
        try {
            // Binding must happen before any bound view is used; onDestroyView undoes it.
            unbinder = ButterKnife.bind(this, view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void onProcess(){}
    private class GetCourseListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private CoursePaging mCoursePaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute for
                // this task, so the flag stays owned by the fetch already running.
                if (mIsLoading) {
                    cancel(true);
                } else {
                    mIsLoading = true;
                }
                if (spin_kit.getVisibility() == View.GONE) {
                    spin_kit.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // Asks for a page of 10 courses at pageIndex for mKeyword; on an exception
                // mCoursePaging stays null and the task reports failure.
                mCoursePaging = hdcMobileService.getNewCoursePaging(true, 10, pageIndex, mKeyword);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success needs both a paging object and a non-null course list; an empty list still
            // counts as success.
            return mCoursePaging != null && mCoursePaging.getListCourse() != null;
        }

        public CoursePaging getCoursePaging() {
            return mCoursePaging;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The guard is cleared before anything else, so a later fetch can start even if the
            // rest throws.
            mIsLoading = false;
            try {
                isAdded();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(success);
        }
    }

}
