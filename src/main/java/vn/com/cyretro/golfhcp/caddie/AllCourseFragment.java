/*
 * Lists golf courses in pages of ten, marks the selected course with a checkmark, and posts an
 * EventSaveCaddieCourse on the EventBus when a row is tapped. fragmentGettingStarted builds the
 * views and requests the first page. Later pages load when the last row becomes visible, and
 * updateListMember restarts from page one with a new selection. Every request goes through
 * loadCourse, whose isLoadingFriend check allows one GetListCourseAsyncTask at a time. Each task
 * compares its page number with pageIndex when it returns, so results overtaken by a restart are
 * dropped.
 */
package vn.com.cyretro.golfhcp.caddie;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;

public class AllCourseFragment extends BaseFragment {
    private MISAListView listViewFriend;
    private ProgressBar processBar;
    private String keyWord = "";
    private FriendManagementFragmentv2 friendManagementFragment;
    private List<Course> listCourse;
    private ListCourseAdapter courseAdapter;
    /**
     * True while a GetListCourseAsyncTask is in flight. loadCourse starts no new task while it is
     * set.
     */
    private boolean isLoadingFriend;
    private TextView tvNoData;
    /**
     * Total page count from the last successful response. It stays 0 until the first response
     * arrives, which keeps the last-row listener from loading more.
     */
    private int pageCount;
    /**
     * Next page to request, counting from 1. It advances only after a page has been added to the
     * list.
     */
    private int pageIndex;
    private ProgressBar prLoadData;
    private boolean isFirstLoad;
    private Golfer currentGolfer;
    private Context context;

    private SwipeRefreshLayout swipeRefresh;
    private Course course;
    private Course selectedCourse;
    private boolean isCourseHCP;
    private boolean isCourseScreen;

    /**
     * The course given here becomes the checkmarked one, because initViews passes selectedCourse
     * to the adapter it creates.
     */
    public static AllCourseFragment newInstance(Course course) {
        AllCourseFragment fragment = new AllCourseFragment();
        fragment.setSelectedCourse(course);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            context = GolfHCPApplication.getContext();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // mRootview comes from BaseFragment. isFirstLoad is true only when no root view has been
        // assigned yet.
        if (mRootview == null) {
            isFirstLoad = true;
        } else {
            isFirstLoad = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            initViews(view);
            loadCourse();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        //Close key board when back
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        return super.onBackPressed();
    }

    /**
     * <p>Function: Khởi tạo giá trị ban đầu.</p>
     */
    private void initViews(View view) {
        try {
            listViewFriend = (MISAListView) view.findViewById(R.id.listFriend);
            processBar = (ProgressBar) view.findViewById(R.id.processBar);
            prLoadData = (ProgressBar) view.findViewById(R.id.prLoadData);
            tvNoData = (TextView) view.findViewById(R.id.tvNoData);

            // The list's own pull-to-refresh is off. Refreshing goes through swipeRefresh, which
            // onScroll enables or disables.
            listViewFriend.setMode(PullToRefreshBase.Mode.DISABLED);
            // set listener lastItem listview. lastItemListener
            listViewFriend.setOnLastItemVisibleListener(lastItemListener);
            listCourse = new ArrayList<>();
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
            // The list is still empty here, so paging starts at 1.
            pageIndex = listCourse.size() + 1;
            courseAdapter = new ListCourseAdapter(listCourse, selectedCourse);
            listViewFriend.setAdapter(courseAdapter);
            listViewFriend.setOnScrollListener(onScrollListener);
            listViewFriend.showPaddingBottomColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lấy thông tin golfer từ cache
     *
     * @return golfer hiện tại
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Call service get data course
     */
    private void loadCourse() {
        // When offline, the footer loader, the swipe spinner and processBar are stopped and a
        // toast is shown, because no request will arrive to stop them.
        if (GolfHCPCommon.checkConnection(context)) {
            // A call made while a task is running is ignored. A restart made in that state is
            // picked up by the stale check in onPostExecute.
            if (!isLoadingFriend)
                new GetListCourseAsyncTask().execute();
        } else {
            listViewFriend.hideLoadingBottom();
            swipeRefresh.setRefreshing(false);
            processBar.setVisibility(View.GONE);
            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
        }
    }


    /**
     * <p>Function: Async task call service load danh sách sân golf.</p>
     */
    private class GetListCourseAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private CoursePaging coursePaging;
        private int requestPageIndex;

        @Override
        protected void onPreExecute() {
            try {

                // Snapshot of the page this task asks for. onPostExecute compares it with
                // pageIndex to detect a restart in between.
                requestPageIndex = pageIndex;
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCRegister hdcRegister = new HDCRegister();
            boolean isSuccess = true;
            try {
                // call service
                coursePaging = hdcRegister.getCoursePaging(true, 10, requestPageIndex, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                coursePaging = null;
            }
            if (coursePaging == null) {
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Stale means pageIndex changed while this request ran, which happens when
            // updateListMember resets it to 1. Example: page 3 is in flight and the user changes
            // the selection, so pageIndex becomes 1. The page 3 result is dropped here, and page 1
            // is requested below.
            boolean isStale = requestPageIndex != pageIndex;
            try {
                if (isAdded() && !isStale) {

                    swipeRefresh.setRefreshing(false);
                    processBar.setVisibility(View.GONE);
                    prLoadData.setVisibility(View.GONE);
                    if (isSuccess) {
                        // Page 1 replaces the list's contents, and later pages are appended.
                        if (pageIndex == 1) {
                            listCourse.clear();
                        }
                        listCourse.addAll(coursePaging.getListCourse());
                        courseAdapter.notifyDataSetChanged();
                        pageCount = coursePaging.getPageCount();
                        // The footer loader hides on the last page or on an empty page. Example:
                        // with pageCount 3, after page 3 pageIndex becomes 4, and the last-row
                        // listener's check stops further loads.
                        if (pageIndex == pageCount || coursePaging.getListCourse().size() == 0) {
                            listViewFriend.hideLoadingBottom();
                        }
                        pageIndex++;
                    } else {
                        // Show toast notify load data failed
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                        // pageIndex is not advanced on failure, so a later request asks for the
                        // same page again.
                        listViewFriend.hideLoadingBottom();
                    }

                    // Show message if list course empty
                    if (listCourse.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Cleared even when the result was dropped or an exception occurred, so later loads
            // are not blocked.
            isLoadingFriend = false;
            // Issues the load that a restart could not start while this task was running. It is
            // skipped once the fragment is no longer added.
            if (isStale && isAdded()) {
                loadCourse();
            }

            super.onPostExecute(isSuccess);
        }
    }

    /**
     * <p>Function: tải lại danh sách sân golf</p>
     */
    public void updateListMember(Course selectedCourse, boolean isCourseHCP, boolean isCourseScreen) {
        // Stores the selection both here and in the adapter, which keeps its own copy, then resets
        // paging and reloads. Rows redraw with the new checkmark when the reloaded page notifies
        // the adapter.
        this.course = selectedCourse;
        this.selectedCourse = selectedCourse;
        courseAdapter.selectedCourse = selectedCourse;
        this.isCourseHCP = isCourseHCP;
        this.isCourseScreen = isCourseScreen;
        swipeRefresh.setRefreshing(true);
        pageIndex = 1;
        loadCourse();
    }

    /**
     * <p>Function: click nút quay lại</p>
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * <p>Function: load thêm danh sách sân Golf nếu cuộn đến cuối trang</p>
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // pageIndex <= pageCount means unseen pages remain. processBar stays visible until
            // onPostExecute or the offline branch hides it.
            try {
                if (pageIndex <= pageCount) {
                    processBar.setVisibility(View.VISIBLE);
                    loadCourse();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change, including the start of a drag, closes the keyboard.
            GolfHCPCommon.hideSoftKeyboard(mActivity);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Skipped while the list has no rows. Otherwise swipe-to-refresh works only while the
            // first row is visible, so a downward drag further down the list scrolls instead of
            // refreshing.
            if (listViewFriend.getChildAt(0) != null) {
                swipeRefresh.setEnabled(firstVisibleItem == 0);
            }
        }
    };

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_all_course;
    }

    /**
     * Shares listCourse with the fragment, so the fragment's adds and clears show up after
     * notifyDataSetChanged.
     */
    class ListCourseAdapter extends BaseAdapter {
        ViewHolder holder = null;
        LayoutInflater inflater;
        private List<Course> listFriends;
        private Course selectedCourse;

        public ListCourseAdapter(List<Course> listFriends, Course selectedCourse) {
            super();
            this.listFriends = listFriends;
            this.selectedCourse = selectedCourse;
            inflater = (LayoutInflater) GolfHCPApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listFriends != null ? listFriends.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Course. Rows read their course from listFriends
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, final ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the tag, so each row view is inflated and
            // searched once.
            if (view == null) {
                view = inflater.inflate(R.layout.item_potential_detail_course_caddie, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                final Course item = listFriends.get(position);
                if (item != null) {
                    // Courses are matched by courseID, so a different Course object for the same
                    // course still gets the checkmark. INVISIBLE keeps the icon's space, so the
                    // row layout does not shift.
                    if (selectedCourse != null && item.getCourseID() == selectedCourse.getCourseID()) {
                        holder.ivArrow.setVisibility(View.VISIBLE);
                        holder.ivArrow.setBackgroundResource(R.drawable.checkmark_blue_on);
                    } else {
                        holder.ivArrow.setVisibility(View.INVISIBLE);
                    }
                    //set text cho các view
                    holder.tvCourseName.setText(MISACommon.getStringValue(item.getCourseName()));
                    // Falls back to the country name when the short address is null or empty.
                    if (!TextUtils.isEmpty(item.getShortAddress())) {
                        holder.courseAddress.setText(item.getShortAddress());
                    } else {
                        holder.courseAddress.setText(item.getCountryName());
                    }

                    // Load ảnh sân golf
                    if (item.getImageNames() != null && !item.getImageNames().isEmpty()) {
                        Glide.with(context)
                                .load(GolfHCPCommon.getUrlImageCourse(item.getImageNames().get(0), 18, item.getCourseID())).asBitmap()
                                .placeholder(R.drawable.ic_image_defaut)

                                .into(holder.ivAvatar);
                    } else {
                        // Cancels any Glide load still aimed at this recycled image view before
                        // showing the default image, so a late image from an earlier row cannot
                        // appear here.
                        Glide.clear(holder.ivAvatar);
                        holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_image_defaut));
                    }
                    view.setTag(holder);
                    // The GPS icon appears only for courses that support GPS. GONE also frees its
                    // space in the row.
                    if (item.isSupportGPS()) {
                        holder.ivGps.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivGps.setVisibility(View.GONE);
                    }
                    // A tap publishes the row's course on the default EventBus. This adapter does
                    // not change its own checkmark in response.
                    view.setOnClickListener(v -> EventBus.getDefault().post(new EventSaveCaddieCourse(item)));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return view;
        }

        /**
         * <p>Function: tạo đối tượng chứa view trong item listvview</p>
         */
        class ViewHolder {
            private RelativeLayout contentView;
            private TextView tvDistance;
            TextView tvCourseName;
            private ImageView ivArrow, ivGps;
            private TextView courseAddress;
            private LinearLayout lnName;
            private SelectableRoundedImageView ivAvatar;
            private LinearLayout lnDistance;

            /**
             * Each child is looked up once per inflated row. getView then reuses the stored
             * references instead of searching again.
             */
            public ViewHolder(View view) {
                tvCourseName = (TextView) view.findViewById(R.id.course_name);
                contentView = (RelativeLayout) view.findViewById(R.id.itemCourse);
                ivGps = (ImageView) view.findViewById(R.id.ivGps);
                courseAddress = (TextView) view.findViewById(R.id.courseAddress);
                lnName = (LinearLayout) view.findViewById(R.id.lnName);
                ivAvatar = (SelectableRoundedImageView) view.findViewById(R.id.ivAvatar);
                lnDistance = (LinearLayout) view.findViewById(R.id.lnDistance);
                tvDistance = (TextView) view.findViewById(R.id.tvDistance);
                ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            }
        }
    }
}
