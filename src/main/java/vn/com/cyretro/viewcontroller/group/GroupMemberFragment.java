/*
 * Shows a group's members in a paged, searchable list and lets the user change friend, block and
 * admin state from it. Members load either for the whole group or for one chosen course.
 * fragmentGettingStarted wires the search bar, pull-to-refresh and scroll listener, and each of
 * them calls loadData, which starts GetGroupMemberAsyncTask or GetGroupMemberByCourseAsyncTask.
 * Those tasks fill the shared golferMiniList, mark handicap band headers and advance pageIndex and
 * pageCount, with isLoading guarding against overlapping loads. EventBus subscriptions, registered
 * in onCreate and dropped in onDestroy, keep rows in step with admin, friend-status and group-info
 * changes.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.GroupMemberRecycleAdapter;
import vn.com.cyretro.asynctask.DeleteFriendRelationTask;
import vn.com.cyretro.asynctask.LeaveGroupAsyncTaskBase;
import vn.com.cyretro.asynctask.MakeAdminAsyncTaskBase;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.asynctask.RemoveAdminAsyncTaskBase;
import vn.com.cyretro.asynctask.UnblockGolferTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.CustomSearchBarGrayBg;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.event.EventAdminPermission;
import vn.com.cyretro.event.EventStatusFriend;
import vn.com.cyretro.event.OnShowTabSearch;
import vn.com.cyretro.event.OnUpdateCouseName;
import vn.com.cyretro.event.OnUpdateGroupInfo;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.interfaces.IChangeFriendStatus;
import vn.com.cyretro.interfaces.ISelectedMemberGroup;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class GroupMemberFragment extends BaseFragment implements ISelectedMemberGroup, IChangeFriendStatus, CustomSearchBarGrayBg.IClearTextButtonClickListener {
    /**
     * Bundle key under which newInstance stores the Group and onCreate reads it back.
     */
    public static final String KEY_GROUP_INFO = "GroupMemberFragment.GroupInfo";
    private CustomSearchBarGrayBg customSearchBar;
    private RecyclerView lvMember;
    private SwipeRefreshLayout swipeRefresh;
    private List<GolferMini> golferMiniList;
    private GroupMemberRecycleAdapter memberAdapter;
    /**
     * Set true in both load task constructors and cleared at the end of their onPostExecute;
     * loadData reads it to avoid starting a second page load while one is running.
     */
    private boolean isLoading;
    /**
     * Next 1-based page to request; the task constructors reset it to 1 on reload, and it goes up
     * by one after each successful page.
     */
    private int pageIndex;
    /**
     * Total pages reported by the last successful load. The scroll listener requests more only
     * while pageIndex <= pageCount, e.g. after page 3 of 3, pageIndex is 4 and loading stops.
     */
    private int pageCount;
    /**
     * Search text sent with each page request; it tracks every edit, but a load only starts from
     * the search key, clear button, refresh or scrolling.
     */
    private String keyWord;
    ProgressBar progressBar;
    private SlowSmoothLayoutManager linearLayoutManager;
    private Group currentGroup;
    /**
     * Chooses which task loadData starts; set by updateListMember and by loadDataByCourse.
     */
    private boolean isLoadByCourse;
    /**
     * Course used for by-course loads and sent back in OnUpdateCouseName after each by-course
     * page.
     */
    private Course course;
    private LinearLayout lnChangeHDCP;
    private Golfer cacheGolfer;
    /**
     * Row index saved when the cancel-request dialog opens, read again by deleteFriendRelation
     * after the dialog result arrives.
     */
    private int choosePositionGolfer;

    private boolean isNeedReloadGroupInfo;

    public boolean isNeedReloadGroupInfo() {
        return isNeedReloadGroupInfo;
    }

    /**
     * Puts the group in the argument bundle so it can be read in onCreate, including when the
     * framework re-creates the fragment from its arguments.
     */
    public static GroupMemberFragment newInstance(Group group) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            Serializable groupData = arguments.getSerializable(KEY_GROUP_INFO);
            // Without a group argument currentGroup stays null.
            if (groupData != null) {
                currentGroup = (Group)groupData;
            }
            cacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Registration lets the @Subscribe methods below receive events; it is undone in
            // onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binds views and listeners from the inflated layout, then schedules the first load of page 1.
     */
    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            progressBar = rootView.findViewById(R.id.progress_bar);
            lvMember = (RecyclerView) rootView.findViewById(vn.com.cyretro.golfhcp.R.id.lvMember);
            customSearchBar = rootView.findViewById(vn.com.cyretro.golfhcp.R.id.customSearchBar);
            // The listener is a static field of the search bar class, so clear-text callbacks go
            // to the object that assigned it most recently.
            CustomSearchBarGrayBg.listener = this;
            customSearchBar.setHintText(getString(vn.com.cyretro.golfhcp.R.string.hint_search_by_name_2));
            customSearchBar.etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action starts a reload; the keyword is trimmed
                    // here and returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWord = v.getText().toString().trim();
                        // Focus moves to the list so the text field gives it up before the
                        // keyboard is hidden.
                        lvMember.requestFocus();
                        swipeRefresh.setRefreshing(true);
                        loadData(true);
                        GolfHCPCommon.hideSoftKeyboard(getActivity());
                        return true;
                    }
                    return false;
                }
            });

            // Keeps keyWord in step with the field without reloading; the value is stored
            // untrimmed, so a later refresh or page load sends it as typed.
            customSearchBar.etKeyword.addTextChangedListener(new MyTextWatcher((customSearchBar.etKeyword)) {
                @Override
                public void afterTextChanged(View view) {
                    try {
                        keyWord = customSearchBar.etKeyword.getText().toString();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // The handicap sort button inside the search bar is shown here; clicking it hides
            // itself and asks another screen to show its search tab.
            lnChangeHDCP = (LinearLayout) customSearchBar.findViewById(vn.com.cyretro.golfhcp.R.id.lnChangeHDCP);
            lnChangeHDCP.setVisibility(View.VISIBLE);
            lnChangeHDCP.setOnClickListener(showCourseHandicapSortScreen);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(vn.com.cyretro.golfhcp.R.id.swipeRefresh);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
            // Pull-to-refresh always reloads from page 1 with the current keyword.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        loadData(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            golferMiniList = new ArrayList<>();
            memberAdapter = new GroupMemberRecycleAdapter(this, mActivity, golferMiniList);
            memberAdapter.setiChangeFriendStatus(this);
            memberAdapter.setSelectedMemberListener(onSelectedMemberListener);
            memberAdapter.setCurrentGroup(currentGroup);
            linearLayoutManager = new SlowSmoothLayoutManager(mActivity);
            lvMember.setLayoutManager(linearLayoutManager);
            lvMember.setAdapter(memberAdapter);
            // Endless scrolling: when the last visible row is the last loaded row and pages
            // remain, the spinner shows and the next page is requested. With 100 rows loaded,
            // position 99 visible triggers loadData(false).
            lvMember.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!golferMiniList.isEmpty() && lastVisibleItem == golferMiniList.size() - 1) {
                        // Repeated scroll callbacks at the bottom reach loadData, whose isLoading
                        // check stops a second non-reload task from starting.
                        if (pageIndex <= pageCount) {
                            progressBar.setVisibility(View.VISIBLE);
                            loadData(false);
                        }
                    }
                }
            });
            // Posting runs the first load after the view is laid out, so the refresh spinner can
            // be shown while it runs.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        loadData(true);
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
     * Each query of the visibility hint also redraws all rows.
     */
    @Override
    public boolean getUserVisibleHint() {
        memberAdapter.notifyDataSetChanged();
        return super.getUserVisibleHint();
    }

    /**
     * Reacts to admin and delete-member actions. Position -1, or a row belonging to the logged-in
     * golfer, changes the viewer's own admin flag on the group and redraws every row; any other
     * position updates just that member's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdminPermission(EventAdminPermission event)
    {
        try {
            if (event.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_MAKE_ADMIN.getValue()
                    || event.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_REMOVE_ADMIN.getValue()) {
                Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                // The -1 check comes first, so the list is never indexed with -1.
                if (event.getPosition() == -1
                        || golfer.getGolferID().equals(golferMiniList.get(event.getPosition()).getGolferID())) {
                    // The viewer is admin after a make-admin action and not admin after a
                    // remove-admin action.
                    currentGroup.setAdmin(event.getAction() != GolfHCPEnum.ActionDialogEnum.GROUP_REMOVE_ADMIN.getValue());
                    memberAdapter.setCurrentGroup(currentGroup);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    // Update the admin flag of another member.
                    golferMiniList.get(event.getPosition()).setAdmin(event.isAdmin());
                    memberAdapter.notifyItemChanged(event.getPosition());
                }
            } else if (event.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_DELETE_MEMBER.getValue()) {
                // Deleting drops the row at the event's position from both the adapter and the
                // list.
                memberAdapter.notifyItemRemoved(event.getPosition());
                golferMiniList.remove(event.getPosition());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return vn.com.cyretro.golfhcp.R.layout.fragment_group_member;
    }

    /**
     * Hides the sort button and posts OnShowTabSearch so a subscriber elsewhere can show its
     * search screen.
     */
    private View.OnClickListener showCourseHandicapSortScreen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                lnChangeHDCP.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new OnShowTabSearch());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Row taps arrive here through setSelectedMemberListener and open the tapped golfer's
     * timeline.
     */
    private ISelectedMemberGroup onSelectedMemberListener = new ISelectedMemberGroup() {
        @Override
        public void onSelectedMember(GolferMini golferMini) {
            try {
                viewTimeLine(golferMini);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Left empty: row taps are handled by onSelectedMemberListener instead.
     */
    @Override
    public void onSelectedMember(GolferMini golferMini) {

    }

    /**
     * Opens the timeline for the golfer's ID on top of this fragment.
     */
    private void viewTimeLine(GolferMini golfer){
        try {
            pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Group mode starts a new task on reload, or for a next page when no load is running.
     * By-course mode starts one only when no load is running.
     */
    public void loadData(boolean isReload) {
        if(!isLoadByCourse && (isReload || !isLoading)){
            new GetGroupMemberAsyncTask(isReload, currentGroup.getGroupID()).execute();
        }
        // The two branches exclude each other by isLoadByCourse; by-course mode passes the stored
        // course, and a null course starts nothing.
        if (!isLoading&&isLoadByCourse) {
            loadDataByCourse(isReload,course);
        }
    }

    /**
     * Switches the fragment to by-course mode for every later loadData call, then starts a task
     * unless one is running.
     */
    public void loadDataByCourse(boolean isReload, Course course) {
        try {
            isLoadByCourse = true;
            if (course != null) {
                if (!isLoading) {
                    new GetGroupMemberByCourseAsyncTask(isReload).execute(course);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * After the server makes someone admin, the list reloads from page 1 so all rows show the new
     * roles; otherwise an error toast is shown.
     */
    public class MakeAdminAsyncTask extends MakeAdminAsyncTaskBase {

        @Override
        protected void onPostExecute(ObjectResponse output) {
            try {
                super.onPostExecute(output);
                if (ObjectResponse.isSuccess(output)) {
                    swipeRefresh.setRefreshing(true);
                    loadData(true);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(),
                            getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong),
                            true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Adds the current group's ID to the member before the base request runs, then reloads the
     * list on success or shows an error toast.
     */
    public class RemoveAdminAsyncTask extends RemoveAdminAsyncTaskBase {
        GolferMini golferConfirm;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            ObjectResponse result = null;
            try {
                golferConfirm = params[0];
                // This changes the GolferMini object passed in, which may be the same object the
                // list row holds.
                golferConfirm.setGroupID(currentGroup.getGroupID());
                result = super.doInBackground(golferConfirm);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse output) {
            try {
                super.onPostExecute(output);
                if (ObjectResponse.isSuccess(output)) {
                    swipeRefresh.setRefreshing(true);
                    loadData(true);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(),
                            getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong),
                            true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Removes one member from the current group on the server; with no current group it returns
     * null, which onPostExecute passes to ObjectResponse.isSuccess.
     */
    public class RemoveGroupMemberAsyncTask extends AsyncTask<GolferMini, Void, ObjectResponse> {
        private GolferMini golferRemove;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            ObjectResponse result = null;
            try {
                if (currentGroup != null) {
                    golferRemove = params[0];

                    // The request runs on the background thread; the golfer is kept so
                    // onPostExecute can drop the same object from the list.
                    result = new HDCMobileService().removeGroupMember
                            (currentGroup.getGroupID(), golferRemove.getGolferID());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse output) {
            try {
                super.onPostExecute(output);
                if (ObjectResponse.isSuccess(output)) {
                    // Removal is by object equality, not by position, so the row goes away even if
                    // the list shifted meanwhile.
                    golferMiniList.remove(golferRemove);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(),
                            getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong),
                            true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * After leaving a group, waits 500 ms, reloads the members and posts OnUpdateListGroup so
     * group lists elsewhere can refresh; a failed leave does nothing here.
     */
    public class LeaveGroupAsyncTask extends LeaveGroupAsyncTaskBase {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResponse output) {
            try {
                super.onPostExecute(output);
                if (ObjectResponse.isSuccess(output)) {
                    // The Handler is created in onPostExecute, which runs on the main thread, so
                    // the delayed reload runs there too.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(true);
                            loadData(true);
                            EventBus.getDefault().post(new OnUpdateListGroup());
                        }
                    }, 500);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Loads one page of a group's members. Each run fetches the group again, so onPostExecute can
     * replace currentGroup with the server's copy.
     */
    public class GetGroupMemberAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private GroupMemberPaging memberPaging;
        private Group groupInfo;
        private final boolean isReload;
        private long groupID;
        private int sortType;

        /**
         * The constructor runs on the caller's thread before execute, so isLoading is already true
         * when loadData returns and pageIndex is reset before the background step reads it.
         */
        private GetGroupMemberAsyncTask(boolean isReload, long idGroup) {
            this.isReload = isReload;
            this.groupID =idGroup;
            isLoading = true;

            if (isReload) {
                pageIndex = 1;
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                // The sort option is read once per task and used both for the server's order and
                // for the band headers in onPostExecute.
                sortType = GolfHCPCommon.getGroupMemberSortOrderOptionInCache();
                HDCMobileService hdcMobileService = new HDCMobileService();
                // currentGroup is replaced by the server copy after every successful page. If this
                // returns null, the next line throws, result stays false and the load-failed toast
                // is shown.
                groupInfo = hdcMobileService.getGroupInfo(groupID);
                // Pages hold 100 members; pageIndex and keyWord are read at the moment the
                // background step runs.
                memberPaging = hdcMobileService.getGroupMember
                        (groupInfo.getGroupID(), pageIndex, 100, keyWord, sortType);
                if (memberPaging != null) {
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            try {
                super.onPostExecute(success);
                if (success) {
                    // Hide
                    progressBar.setVisibility(View.GONE);

                    // Page 1 or a reload replaces the list; later pages append, e.g. pageIndex 2
                    // without reload adds rows after the first 100.
                    if (pageIndex <= 1 || isReload) {
                        golferMiniList.clear();
                    }

                    if (memberPaging.getMembers() != null
                            && memberPaging.getMembers().size() > 0) {

                        List<GolferMini> newList = memberPaging.getMembers();
                        golferMiniList.addAll(newList);
                        // Band headers are recomputed over the whole accumulated list, not only
                        // the new page.
                        updateGroupIndex(golferMiniList,sortType);
                    }

                    currentGroup = groupInfo;
                    memberAdapter.setCurrentGroup(currentGroup);
                    memberAdapter.notifyDataSetChanged();

                    // Paging advances only on success, so after a failure the next scroll asks for
                    // the same page again.
                    pageCount = memberPaging.getTotalPage();
                    pageIndex++;
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(vn.com.cyretro.golfhcp.R.string.load_data_failed),
                            true);
                }
                // The spinner and the loading flag are cleared after both success and failure,
                // allowing the next load to start.
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Loads one page of members scored for a course, using the current group's ID and the course
     * passed to execute; each member is tagged with the course tee.
     */
    public class GetGroupMemberByCourseAsyncTask extends AsyncTask<Course, Void, Boolean> {
        private GroupMemberPaging memberPaging;
        private final boolean isReload;
        private int sortType;

        private GetGroupMemberByCourseAsyncTask(boolean isReload) {
            this.isReload = isReload;
            isLoading = true;

            if (isReload)
            {
                pageIndex = 1;
            }
        }

        @Override
        protected Boolean doInBackground(Course... params) {
            Boolean result = false;
            try {
                sortType = GolfHCPCommon.getGroupMemberSortOrderOptionInCache();
                // Same page size, keyword and sort option as the group load, plus the course ID.
                memberPaging = new HDCMobileService().getGroupMemberByCourse
                        (currentGroup.getGroupID(), pageIndex, 100, keyWord, sortType, params[0].getCourseID());

                if (memberPaging != null) {
                    result = true;
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                super.onPostExecute(success);
                    if (success) {
                        // Hide
                        progressBar.setVisibility(View.GONE);

                        if (pageIndex <= 1 || isReload) {
                            golferMiniList.clear();
                        }

                        if (memberPaging.getMembers() != null
                                && memberPaging.getMembers().size() > 0) {

                            List<GolferMini> newList = memberPaging.getMembers();
                            // Each row is flagged as coming from a by-course load and given the
                            // page's course tee.
                            for (GolferMini golferMini: newList){
                                golferMini.setCourseHDCP(true);
                                golferMini.setCourseTee(memberPaging.getCourseTee());
                            }

                            golferMiniList.addAll(newList);
                            // Headers here use course handicap bands instead of handicap index
                            // bands.
                            updateGroupByCourseIndex(golferMiniList,sortType);
                        }

                        memberAdapter.notifyDataSetChanged();

                        pageCount = memberPaging.getTotalPage();
                        pageIndex++;

                        // Posts the stored course field, which loadData also passes to execute.
                        EventBus.getDefault().post(new OnUpdateCouseName(course));
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(vn.com.cyretro.golfhcp.R.string.load_data_failed),
                                true);
                    }
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }


    /**
     * Without a thread mode, EventBus delivers this on the posting thread; the new group replaces
     * currentGroup and the list reloads from page 1.
     */
    @Subscribe
    public void OnEvent(OnUpdateGroupInfo event){
        if(event != null){
            try {
                currentGroup = event.getGroup();
                loadData(true);
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Sets the course and load mode, then reloads page 1 with the spinner showing.
     */
    public void updateListMember(Course course,boolean isByCourse,boolean isDateCourse) {
        try {
            this.course = course;
            this.isLoadByCourse = isByCourse;
            lnChangeHDCP.setVisibility(isByCourse?View.INVISIBLE:View.VISIBLE);
            // This second call decides the button's visibility: it shows only when isDateCourse is
            // false, whatever isByCourse is.
            lnChangeHDCP.setVisibility(isDateCourse?View.INVISIBLE:View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            loadData(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends a friend request to the member at this position and updates that row when the server
     * returns a relation.
     */
    @Override
    public void addFriend(final int position) {
        try {
            final GolferMini golferContact = golferMiniList.get(position);
            new MakeFriendRequestAsyncTask(golferContact.getGolferID()) {
                @Override
                protected void onPostExecute(Boolean output) {
                    // isAdded keeps getString and the list updates from running after the fragment
                    // has left its activity.
                    if (isAdded() && output) {
                        // A relation ID above 0 means the request was created; anything else shows
                        // the no-connection toast.
                        if (getFriendRelation().getFriendRelationID() > 0) {
                            golferMiniList.get(position).setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                    getString(vn.com.cyretro.golfhcp.R.string.send_request_successfully),
                                    false);
                            memberAdapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue(),
                                    golferContact.getGolferID()));
                            // After a successful request, the list scrolls one row forward to the
                            // next member.
                            autoNextItem();
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                    getString(vn.com.cyretro.golfhcp.R.string.no_connection),
                                    true);
                        }
                    }

                    super.onPostExecute(output);
                }
            }.execute((Void) null);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Updates the first row whose golfer ID matches the event, including events this fragment
     * posts itself after adding, unfriending or unblocking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend event) {
        try {
            int i;
            for (i = 0; i < golferMiniList.size(); i++) {
                if (golferMiniList.get(i).getGolferID().equals(event.getGolferID())) {
                    // A block event only sets the block flag; any other status clears it and
                    // stores the new friend status.
                    if(event.getStatus() == GolfHCPEnum.FriendRelationStatusEnum.BLOCKUSER.getValue()){
                        golferMiniList.get(i).setBlock(true);
                        memberAdapter.notifyItemChanged(i);
                        break;
                    }
                    else {
                        golferMiniList.get(i).setBlock(false);
                        golferMiniList.get(i).setFriendStatus(event.getStatus());
                        memberAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks for confirmation before cancelling a friend request; the dialog reports back through
     * onActivityResult with request code 1992.
     */
    @Override
    public void responseRequest(int position) {
        try {
            ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance(
                    getString(vn.com.cyretro.golfhcp.R.string.confirmation_dialog_cancel_request_title),
                    getString(vn.com.cyretro.golfhcp.R.string.confirmation_dialog_cancel_request_message));
            // Setting this fragment as target is what routes the dialog's result to
            // onActivityResult.
            confirmationDialog.setTargetFragment(this, 1992);
            confirmationDialog.show(getFragmentManager(), "CancelRequestConfirmationDialog");
            choosePositionGolfer = position;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the unblock dialog only for a member who is currently blocked.
     */
    @Override
    public void unBlock(final int position) {
        try {
            GolferMini golferMini = golferMiniList.get(position);
            if(golferMini != null && golferMini.isBlock()){
                showUnblockDialog(golferMiniList.get(position));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Scrolls one row past the last fully shown one, e.g. last visible 7 of 20 rows scrolls to 8;
     * at the end of the list nothing moves.
     */
    public void autoNextItem() {
        try {
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();

            if (lastItem < golferMiniList.size() -1) {
                linearLayoutManager.smoothScrollToPosition(lvMember,null,lastItem + 1);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Only a confirmed dialog with request code 1992 leads to deleting the friend relation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1992) {
                try {
                    deleteFriendRelation();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /**
     * Deletes the friend relation for the row picked in responseRequest; with no connection
     * nothing is sent and nothing is shown.
     */
    private void deleteFriendRelation() {
        // The golfer is captured now, before the task runs, and its ID is what the task sends.
        final GolferMini chooseGolferMini = golferMiniList.get(choosePositionGolfer);
        if (GolfHCPCommon.checkConnection(getActivity())) {
            new DeleteFriendRelationTask(getActivity()) {
                @Override
                protected void onPostExecute(ObjectResult output) {
                    if (output != null) {
                        if (output.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                            // choosePositionGolfer is read again when the task finishes, so the
                            // row marked unfriended is the one at that index at completion time.
                            golferMiniList.get(choosePositionGolfer).setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue());
                            memberAdapter.notifyItemChanged(choosePositionGolfer);
                            EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(),
                                    chooseGolferMini.getGolferID()));
                        }
                    }
                    super.onPostExecute(output);
                }
            }.execute(chooseGolferMini.getGolferID());
        }
    }

    /**
     * Confirms before unblocking. On OK, with a connection, the unblock task runs and its success
     * posts an unfriend status event, which onNotifyStatusFriend turns into clearing the row's
     * block flag.
     */
    private void showUnblockDialog(final GolferMini mGolfer) {
        try {
            if (mGolfer != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setMessage(getActivity().getString(vn.com.cyretro.golfhcp.R.string.unblock_golfer_dialog_confirm_message))
                        .setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {

                                    // Without a connection the task never starts and a
                                    // no-connection toast is shown.
                                    if (GolfHCPCommon.checkConnection(getActivity())) {
                                        UnblockGolferTask unblockGolferTask = new UnblockGolferTask(getActivity()) {
                                            @Override
                                            protected void onPostExecute(Boolean success) {

                                                if (success) {
                                                    GolfHCPCommon.showCustomToast(getActivity(),
                                                            getString(vn.com.cyretro.golfhcp.R.string.unblock_golfer_successfully_toast),
                                                            false);

                                                    // The row itself is not changed here; the posted
                                                    // event is delivered back to this fragment to update
                                                    // it.
                                                    EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(),
                                                            mGolfer.getGolferID()));

                                                } else {
                                                    GolfHCPCommon.showCustomToast(getActivity(),
                                                            getString(vn.com.cyretro.golfhcp.R.string.unblock_golfer_unsuccessfully_toast),
                                                            true);
                                                }

                                                super.onPostExecute(success);
                                            }
                                        };
                                        unblockGolferTask.execute(mGolfer.getGolferID());
                                    } else {
                                        GolfHCPCommon.showCustomToast(getActivity(),
                                                getString(vn.com.cyretro.golfhcp.R.string.no_connection),
                                                true);
                                    }
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }).setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Any clear of the search text empties the keyword and reloads page 1, whatever isClear holds.
     */
    @Override
    public void isClearText(boolean isClear) {
        try {
            keyWord = "";
            lvMember.requestFocus();
            swipeRefresh.setRefreshing(true);
            loadData(true);
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callers pass the sort type as the second argument and call this only after appending a
     * non-empty page, so row 0 exists.
     */
    private void updateGroupByCourseIndex(List<GolferMini> listGroupMembers, int posistion){
        // Marks the first member of each course handicap band as a section header.
        if(posistion == 1){
            listGroupMembers.get(0).setSortType(posistion);
            listGroupMembers.get(0).setIndexGroup(true);
            listGroupMembers.get(0).setVisibleIndex(true);
        }else {
            // Course handicaps fall into three bands: 25 and up, 10 up to but not including 25,
            // and everything below 10, negatives included.
            List<GolferMini> byCourseCap25 = new ArrayList<>();
            List<GolferMini> byCourseCapLessThan10 = new ArrayList<>();
            List<GolferMini> byCourseCap10to25 = new ArrayList<>();
            for (int i = 0; i < listGroupMembers.size(); i++) {
                if (listGroupMembers.get(i).getCourseHandicap() >= 25) {
                    byCourseCap25.add(listGroupMembers.get(i));
                } else if (listGroupMembers.get(i).getCourseHandicap() >= 10 && listGroupMembers.get(i).getCourseHandicap() < 25) {
                    byCourseCap10to25.add(listGroupMembers.get(i));
                } else {
                    byCourseCapLessThan10.add(listGroupMembers.get(i));
                }
            }

            // Only the first non-empty band in sort order gets a visible index: highest band first
            // for descending, lowest first for ascending, none for other sort types.
            if (GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue() == posistion) {
                if (!byCourseCap25.isEmpty()) {
                    byCourseCap25.get(0).setVisibleIndex(true);
                } else if (!byCourseCap10to25.isEmpty()) {
                    byCourseCap10to25.get(0).setVisibleIndex(true);
                } else if (!byCourseCapLessThan10.isEmpty()) {
                    byCourseCapLessThan10.get(0).setVisibleIndex(true);
                }
            } else if (GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue() == posistion) {
                if (!byCourseCapLessThan10.isEmpty()) {
                    byCourseCapLessThan10.get(0).setVisibleIndex(true);
                } else if (!byCourseCap10to25.isEmpty()) {
                    byCourseCap10to25.get(0).setVisibleIndex(true);
                } else if (!byCourseCap25.isEmpty()) {
                    byCourseCap25.get(0).setVisibleIndex(true);
                }
            }
            // The first member of each band becomes a header: index 1 below 10, 2 for 10 to under
            // 25, 3 for 25 and up. With handicaps 30, 12, 5, rows 30, 12 and 5 get indexes 3, 2
            // and 1.
            for (GolferMini item : listGroupMembers) {
                if (!byCourseCap10to25.isEmpty() && item.getGolferID().equalsIgnoreCase(byCourseCap10to25.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(2);
                }
                if (!byCourseCapLessThan10.isEmpty() && item.getGolferID().equalsIgnoreCase(byCourseCapLessThan10.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(1);
                }
                if (!byCourseCap25.isEmpty() && item.getGolferID().equalsIgnoreCase(byCourseCap25.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(3);
                }
            }
        }
    }

    /**
     * Same banding as updateGroupByCourseIndex, but by handicap index; sort type 1 marks only row
     * 0 and stores the sort type on it.
     */
    private void updateGroupIndex(List<GolferMini> listGroupMembers , int posistion) {
        // Marks the first member of each handicap index band as a section header.
        if(posistion == 1){
            listGroupMembers.get(0).setSortType(posistion);
            listGroupMembers.get(0).setIndexGroup(true);
            listGroupMembers.get(0).setVisibleIndex(true);
        }else {
            List<GolferMini> byIndex25 = new ArrayList<>();
            List<GolferMini> byIndexLess10 = new ArrayList<>();
            List<GolferMini> byIndex10to25 = new ArrayList<>();
            // Bands: 25 and up, 10 up to but not including 25, and below 10.
            for (int i = 0; i < listGroupMembers.size(); i++) {
                if (listGroupMembers.get(i).getHandicapIndex() >= 25) {
                    byIndex25.add(listGroupMembers.get(i));
                } else if (listGroupMembers.get(i).getHandicapIndex() >= 10 && listGroupMembers.get(i).getHandicapIndex() < 25) {
                    byIndex10to25.add(listGroupMembers.get(i));
                } else {
                    byIndexLess10.add(listGroupMembers.get(i));
                }
            }
            // Descending sort shows the index on the highest non-empty band's first member,
            // ascending on the lowest.
            if (GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue() == posistion) {
                if (!byIndex25.isEmpty()) {
                    byIndex25.get(0).setVisibleIndex(true);
                } else if (!byIndex10to25.isEmpty()) {
                    byIndex10to25.get(0).setVisibleIndex(true);
                } else if (!byIndexLess10.isEmpty()) {
                    byIndexLess10.get(0).setVisibleIndex(true);
                }
            } else if (GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue() == posistion) {
                if (!byIndexLess10.isEmpty()) {
                    byIndexLess10.get(0).setVisibleIndex(true);
                } else if (!byIndex10to25.isEmpty()) {
                    byIndex10to25.get(0).setVisibleIndex(true);
                } else if (!byIndex25.isEmpty()) {
                    byIndex25.get(0).setVisibleIndex(true);
                }
            }
            // Golfer IDs are compared ignoring case, so each band's first member is found again in
            // the full list and marked as a header.
            for (GolferMini item : listGroupMembers) {
                if (!byIndex10to25.isEmpty() && item.getGolferID().equalsIgnoreCase(byIndex10to25.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(2);
                }
                if (!byIndexLess10.isEmpty() && item.getGolferID().equalsIgnoreCase(byIndexLess10.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(1);
                }
                if (!byIndex25.isEmpty() && item.getGolferID().equalsIgnoreCase(byIndex25.get(0).getGolferID())) {
                    item.setIndexGroup(true);
                    item.setIndex(3);
                }
            }
        }
    }
}
