/*
 * Lists golf groups in a ListView. With an empty search box it shows every group the golfer has
 * joined in one request; with text in the box it searches groups by keyword ten at a time, loading
 * further pages as the last row comes into view. The two AsyncTask subclasses share pageIndex,
 * pageCount and isLoading with the fragment, and loadData picks between them from the search box's
 * current text. Swipe-to-refresh, keyboard search, typing and EventBus events all route through
 * loadData or the joined-group task. Tapping a row opens either the group detail or the group
 * timeline depending on the golfer's membership status.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomSearchBarGroup;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupPaging;
import vn.com.cyretro.model.ObjectNotifyReloadGroup;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class GroupFragment extends BaseFragment {

    /**
     * Binds each Group to a row of item_group, reusing row views through a holder stored in the
     * view's tag.
     */
    public static class GroupAdapter extends BaseAdapter<Group> {
        private ISelectedGroup selectedGroupListener;

        /**
         * Gán sự kiện onClick cho item của adapter
         *
         * @param selectedGroupListener
         */
        public void setSelectedGroupListener(ISelectedGroup selectedGroupListener) {
            this.selectedGroupListener = selectedGroupListener;
        }

        public GroupAdapter(Context context) {
            super(context, R.layout.item_group);
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class Viewholder {
            public CircleImageView ivGroupCover;

            public TextView tvGroupName;

            public TextView tvCountMember;

            public View vSeparator;
            public LinearLayout lnContent;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            try {
                // A recycled row already carries its holder; only new rows are inflated and
                // tagged.
                if (view == null) {
                    view = inflater.inflate(
                            R.layout.item_group, parent, false);
                    Viewholder holder = new Viewholder();
                    holder.lnContent = (LinearLayout) view
                            .findViewById(R.id.lnContent);
                    holder.ivGroupCover = (CircleImageView) view
                            .findViewById(R.id.ivGroupCover);
                    holder.tvGroupName = (TextView) view
                            .findViewById(R.id.tvGroupName);
                    holder.tvCountMember = (TextView) view
                            .findViewById(R.id.tvCountMember);
                    holder.vSeparator = view.findViewById(R.id.vSeparator);

                    view.setTag(holder);
                }

                Viewholder holder = (Viewholder) view
                        .getTag();
                final Group group = getItem(position);
                holder.tvGroupName.setText(group
                        .getGroupName());

                // Counts of two or more use the plural format string; 0 and 1 use the singular
                // one.
                if (group.getMemberCount() >= 2) {
                    holder.tvCountMember.setText(String.format(context
                            .getString(R.string.group_multi_member_count), group.getMemberCount()));
                } else {
                    holder.tvCountMember.setText(String.format(context
                            .getString(R.string.group_member_count), group.getMemberCount()));
                }

                //chưa có ảnh bìa thì set ảnh bìa mặt định
                if (!GolfHCPCommon.isNullOrEmpty(group.getCoverImage())) {
                    // The cast needs the adapter to be built with an Activity context, which
                    // GroupFragment supplies through getActivity().
                    GolfHCPCommon.loadCoverGroupImage((Activity) context, holder.ivGroupCover, group.getCoverImage(), group.getGroupID());
                } else {
                    Drawable mDefaultCover = getContext().getResources().getDrawable(R.drawable.default_avatar);
                    holder.ivGroupCover.setImageDrawable(mDefaultCover);
                }

                // The last row drops its separator; with 5 groups, position 4 hides it and
                // positions 0 to 3 show it.
                if (position == getCount() - 1) {
                    holder.vSeparator.setVisibility(View.GONE);
                } else {
                    holder.vSeparator.setVisibility(View.VISIBLE);
                }
                // Set on every bind because a recycled row would otherwise still point at the
                // group it showed before.
                holder.lnContent.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {
                            if (selectedGroupListener != null) {
                                selectedGroupListener.onSelectedGroup(group);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return view;
        }
    }

    private GroupAdapter groupAdapter;
    private MISAListView lvGroup;
    private SwipeRefreshLayout swipeRefresh;
    private CustomSearchBarGroup customSearchBar;

    /**
     * Last keyword taken from the search box; the search task reads it on its worker thread.
     */
    private String keyWord;
    /**
     * One-based index of the next search page to request; a finished search sets it to its own
     * page plus one.
     */
    private int pageIndex = 1;
    /**
     * Total search pages reported by the last successful search.
     */
    private int pageCount;
    /**
     * True from a task's onPreExecute to its onPostExecute, blocking extra page loads meanwhile.
     */
    private boolean isLoading;

    /**
     * Tải trang tiếp theo khi cuộn tới cuối danh sách
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                // Paging applies only in search mode, and not while a request is still loading;
                // the joined-group list arrives in one request.
                if (!isLoading && pageIndex <= pageCount && isLoadPaging()) {
                    // With pageCount 3, pages load while pageIndex is 2 or 3; after page 3
                    // returns, pageIndex is 4 and reaching the end loads nothing.
                    performSearch(false);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Mở màn hình nhóm mới
     */
    private  OnClickListener onNewGroupListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
               pushFragment(new NewGroupFragment());
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private Golfer currentGolfer;

    /**
     * Registration here and removal in onDestroy tie the two subscribers below to the fragment's
     * lifetime rather than its view's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Đăng ký sự kiện
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        try {
            // Hủy đăng ký sự kiện
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Nhận sự kiện reload nhóm
     *
     * @param obj ObjectReloadgroup
     */
    @Subscribe
    public void onEvent(ObjectNotifyReloadGroup obj) {
        try {
            if (obj != null && obj.isReload) {
                // Clearing the box fires the text watcher, which ignores empty text, so the
                // explicit loadData here does the reload; with the box now empty it fetches the
                // joined groups.
                customSearchBar.etKeyword.setText("");
                loadData();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getString(R.string.more_menu_group));
            titleBar.showBackButton(backButtonOnClickListener);
            // The add button in the title bar opens NewGroupFragment.
            TitleButton AddGroupBtn = new TitleButton(getContext(),
                    GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            Drawable mDrawable = getResources().getDrawable(R.drawable.ic_add_white);
            AddGroupBtn.ivImage.setImageDrawable(mDrawable);
            AddGroupBtn.setOnClickListener(onNewGroupListener);
            titleBar.addButtonToRight(AddGroupBtn);
            lvGroup = (MISAListView) view.findViewById(R.id.lvGroup);
            customSearchBar = (CustomSearchBarGroup) view.findViewById(R.id.search_bar);
            customSearchBar.setHintText(getString(R.string.hint_search_by_name));
            customSearchBar.etKeyword
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView arg0, int arg1,
                                                      KeyEvent arg2) {
                            // Only the keyboard's search action triggers a load here; with an
                            // empty box loadData falls back to the joined groups.
                            if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                                keyWord = arg0.getText().toString();
                                GolfHCPCommon.hideSoftKeyboard(getActivity());
                                //load lai sau khi tim kiem
                                loadData();
                                return true;
                            }
                            return false;
                        }
                    });
            //bắt sự kiện cho ô tìm kiếm
            customSearchBar.etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // Each non-empty edit starts a fresh first-page search; deleting all the
                        // text triggers no reload here, so the last results stay until another
                        // load.
                        if (!GolfHCPCommon.isNullOrEmpty(
                                customSearchBar.etKeyword.getText().toString())) {
                            keyWord = customSearchBar.etKeyword.getText().toString();
                            loadData();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        // In search mode paging restarts from the first page; the joined-group
                        // list needs no reset.
                        if (isLoadPaging()) {
                            pageIndex = 1;
                            pageCount = 0;
                        }
                        loadData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // The list's own pull-to-refresh is off because SwipeRefreshLayout handles refresh;
            // the last-item listener still drives paging.
            lvGroup.setMode(PullToRefreshBase.Mode.DISABLED);
            lvGroup.setOnLastItemVisibleListener(lastItemListener);
            lvGroup.showPaddingBottom();
            lvGroup.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    try {
                        // Chỉ cho kéo làm mới khi đang ở đầu danh sách
                        swipeRefresh.setEnabled(firstVisibleItem == 0);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // Row taps go to viewGroupDetail, with exceptions handled inside the callback so they
            // do not escape the click.
            groupAdapter = new GroupAdapter(getActivity());
            groupAdapter.setSelectedGroupListener(new ISelectedGroup() {

                @Override
                public void onSelectedGroup(Group selectedGroup) {
                    try {
                        viewGroupDetail(selectedGroup);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            lvGroup.setAdapter(groupAdapter);

            // Posted so the spinner and the first load start after the view is attached and laid
            // out.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        loadData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Thưc hiện tìm kiếm
     */
    private void performSearch(boolean isReload) {
        // Each call starts a new task; AsyncTask.execute runs tasks one after another on a shared
        // serial executor, so rapid calls queue rather than overlap.
        new SearchGroupAsync(isReload).execute();
    }

    /**
     * Tìm kiếm nhóm theo từ khóa, có phân trang
     */
    class SearchGroupAsync extends AsyncTask<Void, Void, Boolean> {

        /**
         * Server response; it stays null when the request throws.
         */
        private GroupPaging groupPaging;
        private boolean isReload;
        // The page this search fetches, taken on the UI thread when it starts.
        private int page;

        public SearchGroupAsync(boolean isReload) {
            this.isReload = isReload;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            try {
                if (isReload) {
                    // The reset runs on the UI thread before this search takes its page.
                    pageIndex = 1;
                }
                // Taking the page here keeps later changes to pageIndex from altering which page
                // this task fetches and how its result is applied.
                page = pageIndex;
                // When the swipe spinner is already showing, the bottom loader would duplicate it.
                if (!swipeRefresh.isRefreshing()) {
                    lvGroup.showLoadingBottom();
                }
                isLoading = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Ten groups per page. keyWord is read when the background work runs.
                groupPaging = service.searchGroup(page, 10, keyWord);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // False here means the request threw and groupPaging is still null.
            return groupPaging != null;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // A fragment that is no longer attached skips the list updates, but the spinner and
            // isLoading below are still reset.
            if (isAdded()) {
                if (result) {

                    // A first page replaces what the list held; later pages append.
                    if (page <= 1) {
                        groupAdapter.clear();
                    }

                    if (groupPaging.getGroups().size() > 0) {
                        groupAdapter.addAll(groupPaging.getGroups());
                    }
                    //Cập nhập lại data mới cho adapter
                    groupAdapter.notifyDataSetChanged();
                    pageCount = groupPaging.getTotalPage();
                    // With totalPage 3, page 2 keeps the bottom loader and sets pageIndex to 3;
                    // page 3 hides it and sets pageIndex to 4, which ends paging. An empty page
                    // also hides it.
                    if (page == pageCount || groupPaging.getGroups().size() == 0) {
                        lvGroup.hideLoadingBottom();
                    } else {
                        lvGroup.showLoadingBottom();
                    }
                    pageIndex = page + 1;
                } else {
                    // pageIndex is left as it was, so the next scroll to the end asks for the same
                    // page again.
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    lvGroup.hideLoadingBottom();
                }
            }
            // Runs even when the fragment is detached, so a stale isLoading cannot block later
            // loads.
            swipeRefresh.setRefreshing(false);
            isLoading = false;
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches all joined groups in one request and replaces the list contents; no paging state is
     * touched.
     */
    class GetJoinedGroupAsync extends AsyncTask<Void, Void, Boolean> {
        private List<Group> groupList;

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            try {
                // Also blocks search paging while the joined list loads.
                isLoading = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                groupList = service.getJoinedGroup();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return groupList != null;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (isAdded()) {
                if (result) {
                    // The whole list is replaced, including any search results shown before.
                    groupAdapter.clear();
                    if (groupList.size() > 0) {
                        groupAdapter.addAll(groupList);
                    }

                    groupAdapter.notifyDataSetChanged();

                    // No further page follows, so the bottom loader is hidden.
                    lvGroup.hideLoadingBottom();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    lvGroup.hideLoadingBottom();
                }
            }
            swipeRefresh.setRefreshing(false);
            isLoading = false;
            super.onPostExecute(result);
        }
    }

    /**
     * Kiểm tra xem có đang load phân trang
     *
     * @return true là load phân trang, false là load tất cả nhóm
     */
    private boolean isLoadPaging() {
        // Reads the box's current text rather than keyWord, so the mode follows what is on screen.
        return !GolfHCPCommon.isNullOrEmpty(customSearchBar.etKeyword.getText().toString());
    }

    /**
     * Load dữ liệu
     */
    private void loadData() {
        // Search mode restarts at page 1 through performSearch(true); otherwise the joined-group
        // list is fetched.
        if (isLoadPaging()) {
            performSearch(true);
        } else {
            new GetJoinedGroupAsync().execute();
        }
    }

    /**
     * Xem chi tiết của nhóm
     *
     * @param group
     */
    private void viewGroupDetail(Group group) {

        try {

            // Members open the group detail; pending, non-member and former-member statuses open
            // the group timeline; any other status does nothing.
            switch (GolfHCPEnum.GroupMemberStatusEnum.getGroupMemberStatusEnum(group
                    .getMemberStatus())) {
                case MEMBER:
                    pushFragment(DetailGroupFragment.newInstance(group));
                    break;
                case PENDDING:
                case NOT_MEMBER:
                case HAS_LEFT:
                    pushFragment(GroupTimelineFragment.newInstance(group));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Event khi có sự cập nhât danh sách group
     *
     * @param listgroup
     */
    @Subscribe
    public void OnEvent(OnUpdateListGroup listgroup) {
        // Reloads the joined-group list whatever the search box holds.
        if (listgroup != null) {
            try {
               new  GetJoinedGroupAsync().execute();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Callback the adapter uses to report the tapped group.
     */
    public interface ISelectedGroup {
        void onSelectedGroup(Group selectedGroup);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group;
    }
}
