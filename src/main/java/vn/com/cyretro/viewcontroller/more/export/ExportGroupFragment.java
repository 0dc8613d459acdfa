/*
 * Lists groups for export selection, loading them in one of two ways. With an empty search key it
 * loads getJoinedGroup's list in one request; otherwise it pages through searchExportGroup results
 * ten at a time, appending a page whenever the list's last item becomes visible. Each reload
 * increments mCurrentApiTag, and each AsyncTask keeps the tag it was built with, so results from a
 * superseded request are dropped in onPostExecute. Before results reach the adapter, each group's
 * select flag is set by matching IDs against mListSelectedGroup. Taps toggle that flag and pass
 * the group to the caller's listener.
 */
package vn.com.cyretro.viewcontroller.more.export;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class ExportGroupFragment extends BaseFragmentV2 {
    private MISAListView lvGroup;
    private ExportGroupAdapter groupAdapter;
    /**
     * Used both as the request size and to detect the last search page: a page with fewer than 10
     * groups hides the bottom loader.
     */
    private final int mPageSize = 10;
    /**
     * One-based index of the next search page to request; reset to 1 on each reload and
     * incremented only after a successful search page.
     */
    private int mPageIndex = 1;
    private SwipeRefreshLayout swipeRefresh;
    private String mKeySearch;
    private boolean isLoading;
    /**
     * Request generation counter; a task whose stored tag no longer equals this value discards its
     * result.
     */
    private int mCurrentApiTag = 0;
    /**
     * newInstance replaces this with the caller's own list object, not a copy, so later changes
     * the caller makes are picked up by updateStateView.
     */
    private ArrayList<Group> mListSelectedGroup = new ArrayList<>();
    private ISelectedExportGroup mISelectedExportGroup;


    /**
     * Both values must be set before initView starts the first load, because that load reads
     * mListSelectedGroup to mark rows.
     */
    public static ExportGroupFragment newInstance(ArrayList<Group> mListSelectedGroup, ISelectedExportGroup iSelectedExportGroup) {
        ExportGroupFragment fragment = new ExportGroupFragment();
        fragment.mListSelectedGroup = mListSelectedGroup;
        fragment.setmISelectedExportGroup(iSelectedExportGroup);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_export_group_or_member;
    }


    @Override
    protected void bindUI() {

    }

    @Override
    protected void initView(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        lvGroup = (MISAListView) view.findViewById(R.id.lvGroup);
        GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The spinner is shown even when a load is already running; in that case the
                    // running task's onPostExecute turns it off.
                    swipeRefresh.setRefreshing(true);
                    if (!isLoading) {
                        mPageIndex = 1;
                        reloadDataWithKeySearch(mKeySearch, true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // Pull-to-refresh on the list itself is off; refresh comes from the surrounding
        // SwipeRefreshLayout, and paging comes from the last-item listener.
        lvGroup.setMode(PullToRefreshBase.Mode.DISABLED);
        lvGroup.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                try {
                    // Only searches page; the joined-group list arrives in one request. The
                    // current tag and mPageIndex are reused, so the next page is appended instead
                    // of starting a reload.
                    if (mKeySearch != null && !mKeySearch.isEmpty()) {
                        if (!isLoading) {
                            new SearchGroupAsync(mCurrentApiTag).execute();
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        lvGroup.showPaddingBottom();
        lvGroup.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // Swipe refresh is enabled only when the first row is visible, so scrolling
                    // back up inside the list does not start a refresh.
                    swipeRefresh.setEnabled(firstVisibleItem == 0);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        groupAdapter = new ExportGroupAdapter(getActivity());
        groupAdapter.setSelectedGroupListener(new ISelectedExportGroup() {
            @Override
            public void onSelectedGroup(Group group) {
                try {
                    if (mISelectedExportGroup != null) {
                        // Redraws the rows so the toggled check mark shows; without an outer
                        // listener the flag still toggles but no redraw happens here.
                        groupAdapter.notifyDataSetChanged();
                        mISelectedExportGroup.onSelectedGroup(group);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        lvGroup.setAdapter(groupAdapter);
        // Posting defers the first load until after the current message-queue pass, once the views
        // are in place.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                try {
                    swipeRefresh.setRefreshing(true);
                    // reload=true forces a request even though mKeySearch has not changed.
                    reloadDataWithKeySearch(mKeySearch, true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    public void setmKeySearch(String mKeySearch) {
        this.mKeySearch = mKeySearch;
    }

    /**
     * A null key is treated as "". With the key unchanged and reload false, only the spinner is
     * stopped: calling with "abc" twice sends one request. An empty key loads the joined groups,
     * and any other key starts a search from page 1.
     */
    public void reloadDataWithKeySearch(String keySearch, boolean reload) {
        if (keySearch == null)
            keySearch = "";
        if (!keySearch.equals(this.mKeySearch) || reload) {
            this.mKeySearch = keySearch;
            mPageIndex = 1;
            // Invalidates any in-flight task, since its stored tag no longer matches.
            mCurrentApiTag = mCurrentApiTag + 1;
            if (keySearch.isEmpty()) {
                new GetJoinedGroupAsync(mCurrentApiTag).execute();
            } else {
                new SearchGroupAsync(mCurrentApiTag).execute();
            }
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Re-applies selection flags to the rows already in the adapter, for when mListSelectedGroup
     * changed outside this fragment.
     */
    public void updateStateView() {
        ArrayList<Group> datas = new ArrayList<>();
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            datas.add(groupAdapter.getItem(i));
        }
        updateSelectedGroupState(datas);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Each flag is cleared first so that groups removed from the selection lose their check.
     * Groups match by getGroupID, and the method is also called from the tasks' background
     * threads.
     */
    private void updateSelectedGroupState(List<Group> mListGroup) {
        try {
            if (mListGroup != null && mListSelectedGroup != null) {
                for (Group group : mListGroup) {
                    group.setSelect(false);
                    for (Group selectedGroup : mListSelectedGroup) {
                        if (group.getGroupID() == selectedGroup.getGroupID()) {
                            group.setSelect(true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setmISelectedExportGroup(ISelectedExportGroup mISelectedExportGroup) {
        this.mISelectedExportGroup = mISelectedExportGroup;
    }


    /**
     * Static, so it holds no reference to the fragment; selection changes reach the fragment only
     * through selectedGroupListener.
     */
    public static class ExportGroupAdapter extends BaseAdapter<Group> {
        private ISelectedExportGroup selectedGroupListener;

        public void setSelectedGroupListener(ISelectedExportGroup selectedGroupListener) {
            this.selectedGroupListener = selectedGroupListener;
        }

        public ExportGroupAdapter(Context context) {
            // The layout passed here is not the one getView inflates; rows use item_export_group.
            super(context, R.layout.item_group);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    // A new row gets its holder here; recycled rows reuse the one stored in their
                    // tag.
                    convertView = inflater.inflate(R.layout.item_export_group, parent, false);
                    Viewholder viewholder = new Viewholder();
                    viewholder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                    viewholder.ivGroupCover = (CircleImageView) convertView.findViewById(R.id.ivGroupCover);
                    viewholder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
                    viewholder.vSeparator = convertView.findViewById(R.id.vSeparator);
                    viewholder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
                    convertView.setTag(viewholder);
                }
                Viewholder mHolder = (Viewholder) convertView.getTag();
                Group group = getItem(position);
                mHolder.tvGroupName.setText(group.getGroupName());
                // INVISIBLE keeps the check mark's space, so the name does not shift when
                // selection changes.
                mHolder.imgCheck.setVisibility(group.isSelect() ? View.VISIBLE : View.INVISIBLE);
                if (!GolfHCPCommon.isNullOrEmpty(group.getCoverImage())) {
                    GolfHCPCommon.loadCoverGroupImage((Activity) context, mHolder.ivGroupCover, group.getCoverImage(), group.getGroupID());
                } else {
                    mHolder.ivGroupCover.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_avatar));
                }

                // Only the last row hides its separator; recycled rows must be set back to VISIBLE
                // explicitly.
                if (position == getCount() - 1) {
                    mHolder.vSeparator.setVisibility(View.GONE);
                } else {
                    mHolder.vSeparator.setVisibility(View.VISIBLE);
                }
                // The listener is reassigned on every bind because it captures this position's
                // group.
                mHolder.lnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (selectedGroupListener != null) {
                                group.setSelect(!group.isSelect());
                                selectedGroupListener.onSelectedGroup(group);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        private class Viewholder {
            public LinearLayout lnContent;
            public CircleImageView ivGroupCover;
            public TextView tvGroupName;
            public View vSeparator;
            public ImageView imgCheck;

        }
    }

    /**
     * Loads the joined groups in one request and replaces the whole list; unlike search, it never
     * shows the bottom loader.
     */
    class GetJoinedGroupAsync extends AsyncTask<Void, Void, Boolean> {
        private List<Group> groupList;
        private int apiCount;

        public GetJoinedGroupAsync(int apiCount) {
            this.apiCount = apiCount;
        }

        @Override
        protected void onPreExecute() {
            try {
                isLoading = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                groupList = hdcMobileService.getJoinedGroup();
                // Selection flags are set in the background, before the list is handed to the
                // adapter.
                updateSelectedGroupState(groupList);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Exceptions are swallowed, so a failed call leaves groupList null and reports false.
            return groupList != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A stale result returns early; the newer task, which set isLoading itself, clears
            // isLoading and the spinner when it finishes.
            if (mCurrentApiTag != apiCount) {
                Log.d("API is expired", "");
                return;
            }
            if (result) {
                // The joined-group result always replaces the list's contents.
                groupAdapter.clear();
                if (groupList.size() > 0)
                    groupAdapter.addAll(groupList);
                groupAdapter.notifyDataSetChanged();
                lvGroup.hideLoadingBottom();
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.load_data_failed), true);
                lvGroup.hideLoadingBottom();
            }
            swipeRefresh.setRefreshing(false);
            isLoading = false;
            super.onPostExecute(result);
        }
    }

    class SearchGroupAsync extends AsyncTask<Void, Void, Boolean> {
        private GroupPaging groupPaging;
        private int apiCount;

        public SearchGroupAsync(int apiCount) {
            this.apiCount = apiCount;
        }

        @Override
        protected void onPreExecute() {
            try {
                // The bottom loader is shown only when the swipe spinner is not, so two indicators
                // never appear together.
                if (!swipeRefresh.isRefreshing()) {
                    lvGroup.showLoadingBottom();
                }
                isLoading = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // mPageIndex and mKeySearch are read when the background work runs, not when the
                // task was created.
                groupPaging = hdcMobileService.searchExportGroup(mPageIndex, mPageSize, mKeySearch == null ? "" : mKeySearch);
                if (groupPaging != null) {
                    updateSelectedGroupState(groupPaging.getGroups());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return groupPaging != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (mCurrentApiTag != apiCount) {
                    Log.d("API is expired", "");
                    return;
                }
                if (result) {
                    // Page 1 replaces the list; later pages append. For example, a first page of
                    // 10 groups shows the loader and sets mPageIndex to 2, then a page of 4 is
                    // appended, hides the loader and sets mPageIndex to 3.
                    if (mPageIndex <= 1) {
                        groupAdapter.clear();
                    }
                    if (groupPaging.getGroups().size() > 0)
                        groupAdapter.addAll(groupPaging.getGroups());
                    groupAdapter.notifyDataSetChanged();
                    if (groupPaging.getGroups().size() < mPageSize) {
                        lvGroup.hideLoadingBottom();
                    } else {
                        lvGroup.showLoadingBottom();
                    }
                    mPageIndex++;
                } else {
                    // mPageIndex is left unchanged on failure, so the next last-item event retries
                    // the same page.
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    lvGroup.hideLoadingBottom();
                }
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Called after a tap has already toggled the group's select flag, so the received group
     * carries its new state.
     */
    public interface ISelectedExportGroup {
        void onSelectedGroup(Group group);
    }
}
