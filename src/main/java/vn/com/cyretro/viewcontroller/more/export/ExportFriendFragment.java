/*
 * Shows a paged, searchable list of the cached golfer's friends, where tapping a row toggles that
 * golfer for export and reports the change through an ISelectedExportFriend callback. initView
 * wires the swipe refresh, the list and the adapter, then posts a first load. Each load is a
 * SearchAllFriendAsync task that fetches one page in the background and marks the rows whose IDs
 * appear in the caller's selected list. Back on the UI thread, the task replaces or appends the
 * adapter contents. The shared fields mPageIndex, mKeySearch, mCurrentApiTag and isLoading tie the
 * refresh, scroll-to-end and search paths to the tasks they start.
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
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class ExportFriendFragment extends BaseFragmentV2 {

    private MISAListView lvGroup;
    private ExportFriendAdapter groupAdapter;
    /**
     * Golfers already chosen by the caller; newInstance replaces this list with the caller's. This
     * class only reads it, matching rows to it by golfer ID with case ignored.
     */
    private ArrayList<Golfer> mListSelectedGolfers = new ArrayList<>();
    /**
     * Set in onPreExecute and cleared in onPostExecute. The refresh and last-item handlers start
     * no new load while it is set.
     */
    private boolean isLoading;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Pages are 1-based and hold 10 rows. After pages 1 and 2 load successfully, mPageIndex is 3.
     * A refresh or a new search resets it to 1.
     */
    private final int mPageSize = 10;
    private int mPageIndex = 1;
    private String mKeySearch;
    /**
     * Generation counter. Each new search increments it, and each task captures the value it was
     * created with, so results from an older search can be recognised and dropped.
     */
    private int mCurrentApiTag = 0;

    /**
     * The caller's list and callback are assigned straight onto the new instance's fields.
     */
    public static ExportFriendFragment newInstance(ArrayList<Golfer> selectedMembers, ISelectedExportFriend iSelectedFriend) {
        ExportFriendFragment fragment = new ExportFriendFragment();
        fragment.mListSelectedGolfers = selectedMembers;
        fragment.mISelectedExportFriend = iSelectedFriend;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_export_group_or_member;
    }

    @Override
    protected void initView(View view) {
        try {

            swipeRefresh = view.findViewById(R.id.swipeRefresh);
            lvGroup = view.findViewById(R.id.lvGroup);
            
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        // While a load is running, nothing new starts but the spinner stays on.
                        // The running task's onPostExecute turns it off.
                        if (isLoading == false) {
                            mPageIndex = 1;
                            reloadDataWithKeySearch(mKeySearch, true);
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // list view
            lvGroup.setMode(PullToRefreshBase.Mode.DISABLED);
            lvGroup.showPaddingBottom();

            lvGroup.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    if (isLoading == false) {
                        // Reuses the current tag without incrementing it, so the next page is
                        // appended unless a newer search starts meanwhile.
                        new SearchAllFriendAsync(mCurrentApiTag).execute();
                    }

                }
            });


            lvGroup.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Pull-to-refresh is enabled only while the first row is visible, so
                        // dragging down mid-list scrolls instead of refreshing.
                        swipeRefresh.setEnabled(firstVisibleItem == 0);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            groupAdapter = new ExportFriendAdapter(getActivity());
            // Acts only when an external callback is set. It flips the golfer's flag, forwards the
            // golfer, and redraws so the check mark follows the flag.
            groupAdapter.setSelectedFriendListener(new ISelectedExportFriend() {
                @Override
                public void onSelectedFriend(Golfer golfer) {
                    try {
                        if (mISelectedExportFriend != null) {
                            golfer.setSelected(!golfer.isSelected());
                            mISelectedExportFriend.onSelectedFriend(golfer);
                            groupAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lvGroup.setAdapter(groupAdapter);

            // Posting defers the first load until the view is laid out. forceLoad is true so it
            // runs even if a key was already set through setmKeySearch.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        reloadDataWithKeySearch(mKeySearch, true);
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
    protected void bindUI() {
        // not use
    }

    /**
     * Only stores the key and starts no load. The first load in initView picks it up.
     */
    public void setmKeySearch(String mKeySearch) {
        this.mKeySearch = mKeySearch;
    }

    /**
     * Null is treated as an empty string. Without forceLoad, an unchanged key only stops the
     * spinner. For example, with mKeySearch set to "" a call with null becomes "" and loads
     * nothing. On the very first call mKeySearch is still null, so "" does not equal it and a load
     * starts.
     */
    public void reloadDataWithKeySearch(String keySearch, boolean forceLoad) {
        if (keySearch == null) {
            keySearch = "";
        }
        if (keySearch.equals(mKeySearch) && forceLoad == false) {
            swipeRefresh.setRefreshing(false);
        } else {
            mKeySearch = keySearch;
            mPageIndex = 1;
            mCurrentApiTag++;
            new SearchAllFriendAsync(mCurrentApiTag).execute();
        }
    }


    /**
     * Re-applies the marks from mListSelectedGolfers to the rows already in the adapter, then
     * redraws. This lets changes the caller made to that list show without reloading.
     */
    public void updateStateView(){
        ArrayList<Golfer> listFriend = new ArrayList<>();
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            listFriend.add(groupAdapter.getItem(i));
        }
        updateSelectedGroupState(listFriend);
        groupAdapter.notifyDataSetChanged();
    }

    class SearchAllFriendAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * The generation this task belongs to, compared against mCurrentApiTag when results
         * arrive.
         */
        private int apiCount = 0;

        public SearchAllFriendAsync(int currentTag) {
            apiCount = currentTag;
        }

        private FriendPaging friendPaging;

        @Override
        protected void onPreExecute() {
            try {
                // The bottom loading footer is shown only when the pull spinner is not already
                // visible, so two indicators never appear together.
                if (swipeRefresh.isRefreshing() == false) {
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
                HDCMobileService service = new HDCMobileService();
                // mPageIndex and mKeySearch are read when the task runs, not when it is created.
                friendPaging = service.getAllGolferByGolferID(GolfHCPCommon.getCachedGolfer().getGolferID(),
                        mPageIndex, mPageSize, mKeySearch == null ? "" : mKeySearch);
                // Marks are set before the rows reach the adapter, so newly loaded rows already
                // show their check state.
                updateSelectedGroupState(friendPaging.getListFriend());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // False only when the service call produced no object. An exception thrown by the call
            // leaves friendPaging null.
            return friendPaging != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A newer search has started, so this page belongs to an outdated query and is
                // ignored.
                if (mCurrentApiTag != apiCount) {
                    Log.d("API is expired", "");
                    return;
                }
                if (result) {
                    // Page 1 replaces the list contents and later pages append to them.
                    if (mPageIndex <= 1) {
                        groupAdapter.clear();
                    }
                    if (friendPaging.getListFriend().size() > 0) {
                        groupAdapter.addAll(friendPaging.getListFriend());
                    }

                    groupAdapter.notifyDataSetChanged();

                    // A page shorter than mPageSize means there is nothing more to fetch. For
                    // example, 7 rows hide the footer, while a full 10 rows keep it shown for the
                    // next page.
                    if (friendPaging.getListFriend().size() < mPageSize)
                        lvGroup.hideLoadingBottom();
                    else {
                        lvGroup.showLoadingBottom();
                    }
                    // Advanced only on success, so a failed page is requested again next time.
                    mPageIndex += 1;
                } else {
                    // On failure, mPageIndex is left unchanged and the adapter contents are kept.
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
     * Each row is reset to unselected first, so golfers removed from the selected list lose their
     * mark. Every row is compared with every selected golfer until a match is found.
     */
    private void updateSelectedGroupState(List<Golfer> listFriend) {
        try {
            if (listFriend != null && mListSelectedGolfers != null) {
                for (Golfer tempGroup : listFriend) {
                    tempGroup.setSelected(false);
                    for (Golfer selectedGroup : mListSelectedGolfers) {
                        if (tempGroup.getGolferID().equalsIgnoreCase(selectedGroup.getGolferID())) {
                            tempGroup.setSelected(true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Set only through newInstance. While it is null, row taps have no effect.
     */
    private ISelectedExportFriend mISelectedExportFriend;

    public interface ISelectedExportFriend {
        void onSelectedFriend(Golfer golfer);
    }

    /**
     * Adapter that draws each golfer with an avatar, a name, a check mark and a separator. It
     * passes row taps to the listener given by setSelectedFriendListener.
     */
    public static class ExportFriendAdapter extends BaseAdapter<Golfer> {
        private ISelectedExportFriend selectedFriendListener;

        public void setSelectedFriendListener(ISelectedExportFriend selectedFriendListener) {
            this.selectedFriendListener = selectedFriendListener;
        }

        public ExportFriendAdapter(Context context) {
            super(context, R.layout.item_group);
        }

        private class ViewHolder {
            public LinearLayout lnContent;
            public CircleImageView ivGroupCover;
            public TextView tvGroupName;
            public View vSeparator;
            public ImageView imgCheck;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A ViewHolder keeps references to children views to avoid unnecessary calls
                // to findViewById() on each row.
                ViewHolder holder = null;

                // A row is inflated only when no recycled view is offered. Otherwise the holder
                // stored in the tag is reused.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_export_group, parent, false);
                    holder = new ViewHolder();
                    holder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                    holder.ivGroupCover = (CircleImageView) convertView.findViewById(R.id.ivGroupCover);
                    holder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
                    holder.vSeparator = convertView.findViewById(R.id.vSeparator);
                    holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final Golfer golfer = getItem(position);
                holder.tvGroupName.setText(golfer.getFullName());
                // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned
                // whether or not a row is selected.
                holder.imgCheck.setVisibility(golfer.isSelected() ? View.VISIBLE : View.INVISIBLE);
                GolfHCPCommon.loadAvatar((Activity)context,holder.ivGroupCover,golfer.getAvatarURL(),golfer.getGolferID(),90f);

                // The last row hides its separator. Recycled views have it restored explicitly,
                // since they may previously have been the last row.
                if (position == getCount() - 1) {
                    holder.vSeparator.setVisibility(View.GONE);
                } else {
                    holder.vSeparator.setVisibility(View.VISIBLE);
                }

                // The click listener is re-bound on every call, so a recycled row reports the
                // golfer at its current position rather than the one it showed before.
                holder.lnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selectedFriendListener != null) {
                                selectedFriendListener.onSelectedFriend(golfer);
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


    }
}
