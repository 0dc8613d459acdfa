/*
 * Shows a paged list of incoming friend requests and lets the user accept or decline each one.
 * Every load goes through loadingFriendRequest, whether it comes from the first setup, a
 * swipe-down, reaching the last row, or a push message. It starts a GetListRequestTask, which
 * fetches pages of 10 using friendRelationID as a cursor and fills the shared listFriendRequest
 * behind the adapter. The isLoadingData flag stops fetches from overlapping. Accept and decline
 * run a ConfirmRequestTask from the adapter. On success it removes the row and then updates the
 * empty-state views, the tab badge and the optional count listener.
 */
package vn.com.cyretro.viewcontroller.requests;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.notifications.GcmBroadcastReceiver;

/**
 * Implements the push-message listener by putting itself in the static
 * GcmBroadcastReceiver.listener field in onCreate and clearing it in onDestroy.
 */
public class RequestsFragment extends BaseFragment implements GcmBroadcastReceiver.GcmBroadcastReceiverListerner {

    private TextView tvNoFriends;
    private ImageView imgNoFriends;
    /**
     * Shared list that backs the adapter. It is changed only from AsyncTask pre/post callbacks and
     * click handlers, so all changes happen on the main thread.
     */
    private List<FriendRequestNotify> listFriendRequest;
    private ListRequestsAdapter adapter;
    private Context context;
    private MISAListView listViewRequest;
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Whether reaching the last row may ask for the next page. It becomes false once a page brings
     * fewer than 10 rows or a fetch brings nothing, and stays false until a later fetch returns a
     * full page.
     */
    private boolean alowLoadingBottom = true;

    /**
     * Paging cursor passed to getFriendRelationRequest: the relation ID of the last row loaded so
     * far. It is reset to -1 whenever a reload starts.
     */
    private long friendRelationID;

    /**
     * Set in GetListRequestTask.onPreExecute and cleared at the end of its onPostExecute. While it
     * is true, loadingFriendRequest starts nothing, so several triggers arriving together cause
     * only one fetch.
     */
    private boolean isLoadingData;

    private FriendManagementFragmentv2.INotifyRequestfriend notifyRequestfriendListener;
    private ItemTabbar tabbar;

    /**
     * Read from the fragment arguments in onCreate. It stays false if the arguments are missing,
     * because the failed read is caught there.
     */
    private boolean isHideActionBar;

    public static final String KEY_HIDE_ACTION_BAR ="vn.com.cyretro.viewcontroller.more.RequestsFragment.HideActionbar";

    /**
     * The listener gets the current request count after every fetch and after every accepted or
     * declined request, so a parent screen can show the number.
     */
    public void setNotifyRequestfriendListener(
            FriendManagementFragmentv2.INotifyRequestfriend notifyRequestfriendListener) {
        this.notifyRequestfriendListener = notifyRequestfriendListener;
    }

    /**
     * Sets the title bar text and visibility, then builds the list. Any exception goes to
     * handleException instead of stopping the screen from opening.
     */
    @Override
    public void fragmentGettingStarted(View Root) {
        try {
            this.titleBar.setText(getString(R.string.tab_requests_name));
            if(isHideActionBar)
                this.titleBar.setVisibility(View.GONE);
            else
                this.titleBar.setVisibility(View.VISIBLE);
            this.initViews(Root);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initViews(View view) {
        // Takes the tab view at index 2 of the main tab host. Its tvNotification badge is hidden
        // on resume and when the list turns out empty.
        this.tabbar = (ItemTabbar) AppMainTabActivity.getTabHost()
                .getTabWidget().getChildTabViewAt(2);
        tvNoFriends = (TextView) view.findViewById(R.id.tvNoFriends);
        imgNoFriends = (ImageView) view.findViewById(R.id.imgNoFriends);
        this.mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.requests_friend_swipe_refresh);
        this.mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
        // A swipe-down always reloads from the first page, not the next page.
        this.mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadingFriendRequest(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });
        listViewRequest = (MISAListView) view.findViewById(R.id.list_request);
        // The library's own pull mode stays off. Refreshing is done by the surrounding
        // SwipeRefreshLayout, and this list is used only for its last-item callback and its bottom
        // loading indicator.
        listViewRequest.setMode(PullToRefreshBase.Mode.DISABLED);
        listViewRequest.setOnLastItemVisibleListener(onLastItemVisibleListener);
        listViewRequest.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is allowed only when the list is at the very top, meaning position
                // 0 is first and its top edge is at 0. Otherwise a downward drag in mid-list would
                // start a refresh instead of scrolling. With no child views, for example an empty
                // list, swipe stays disabled.
                boolean enable = false;
                if (listViewRequest != null && listViewRequest.getChildCount() > 0) {
                    boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listViewRequest.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSwipeRefresh.setEnabled(enable);
            }
        });

        // The adapter keeps this same list instance, so later clear/add/remove calls on
        // listFriendRequest appear once notifyDataSetChanged is called.
        listFriendRequest = new ArrayList<FriendRequestNotify>();

        adapter = new ListRequestsAdapter(listFriendRequest);
        listViewRequest.setAdapter(adapter);

        tvNoFriends.setVisibility(View.GONE);
        imgNoFriends.setVisibility(View.GONE);

        // The first load is a reload, so the cursor starts at -1.
        this.loadingFriendRequest(true);

    }

    /**
     * With isReload true it starts again from the first page; with false it appends the next page
     * after friendRelationID. Offline, it stops the swipe spinner, hides the bottom loader and
     * shows a toast. Online but already loading, it does nothing, and the task already running
     * later clears the spinner in its onPostExecute.
     */
    private void loadingFriendRequest(boolean isReload) {
        if (GolfHCPCommon.checkConnection(context)) {
            if (!isLoadingData)
                new GetListRequestTask(isReload).execute();
        } else {
            if(mSwipeRefresh.isRefreshing())
                mSwipeRefresh.setRefreshing(false);
            listViewRequest.hideLoadingBottom();
            GolfHCPCommon.showCustomToast(context,getString(R.string.no_connection), true);
        }
    }

    PullToRefreshBase.OnRefreshListener<ListView> onListRequestRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            try {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                loadingFriendRequest(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                // Fetches the next page only while more pages are expected. After a short page or
                // an empty result this callback does nothing.
                if (alowLoadingBottom)
                    loadingFriendRequest(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onResume() {
        try {
            // Opening this screen counts as seeing the requests, so the tab badge is hidden.
            if (tabbar.tvNotification.getVisibility() == View.VISIBLE) {
                tabbar.tvNotification.setVisibility(View.GONE);
            }
            NotificationManager manager = (NotificationManager) getActivity()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only friend-request
            // ones.
            manager.cancelAll();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Keeps the activity as context for connection checks, toasts and Glide. It is set
            // here before initViews triggers the first load.
            context = getActivity();
            // Only one listener is held at a time. A newer instance of this fragment replaces an
            // older one.
            GcmBroadcastReceiver.listener = this;
            this.isHideActionBar = getArguments().getBoolean(KEY_HIDE_ACTION_BAR);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the static listener only if it still points here, so destroying an old instance
        // does not unregister a newer one.
        if (GcmBroadcastReceiver.listener == this) {
            GcmBroadcastReceiver.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveNotification(Intent intent) {
        try {
            if (intent != null) {
                String message = intent.getStringExtra("message");
                // Reloads only when the intent carries a non-empty "message" extra and the
                // fragment is still attached. Detached fragments ignore pushes, since loading
                // touches views and resources.
                if (!GolfHCPCommon.isNullOrEmpty(message) && isAdded()) {
                    this.loadingFriendRequest(true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_requests;
    }

    /**
     * Binds FriendRequestNotify rows from the shared list. getItem and getItemId both return the
     * position, not the request object, so code that needs the request must read listRequest
     * directly.
     */
    class ListRequestsAdapter extends BaseAdapter {
        private List<FriendRequestNotify> listRequest;

        public ListRequestsAdapter(List<FriendRequestNotify> listRequest) {
            this.listRequest = listRequest;
        }

        @Override
        public int getCount() {
            if (this.listRequest != null) {
                return listRequest.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows themselves cannot be clicked or selected. All interaction goes through the
            // buttons, name and avatar set up in getView.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reads by position from the shared list, so the list must not change between
            // notifyDataSetChanged and layout.
            final FriendRequestNotify request = listRequest.get(position);
            ViewHolder holder;
            // Inflates a row and caches its child views in a ViewHolder only when there is no
            // recycled view to reuse.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_list_request, null);

                holder = new ViewHolder();
                holder.imgAvatar = (ImageView) convertView
                        .findViewById(R.id.imgRequestAvatar);
                holder.tvGolferName = (TextView) convertView
                        .findViewById(R.id.tvRequestGolferName);
                holder.tvMutualFriend = (TextView) convertView
                        .findViewById(R.id.tvMutualFriend);
                holder.tvConfirmRequest = (TextView) convertView
                        .findViewById(R.id.tvConfirmRequest);
                holder.tvCancelRequest = (TextView) convertView
                        .findViewById(R.id.tvCancelRequest);
                holder.btnConfirm = (LinearLayout) convertView
                        .findViewById(R.id.btnRequestConfirm);
                holder.btnCancel = (LinearLayout) convertView
                        .findViewById(R.id.btnRequestCancel);
                holder.progressConfirm = (ProgressBar) convertView
                        .findViewById(R.id.progress_confirm);
                holder.progressCancel = (ProgressBar) convertView
                        .findViewById(R.id.progress_cancel);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // A recycled row may still show another request's avatar or a spinner from an
                // action still running, so every visible state is reset before binding.
                holder.imgAvatar.setImageResource(R.drawable.default_avatar);
                holder.tvConfirmRequest.setVisibility(View.VISIBLE);
                holder.progressConfirm.setVisibility(View.GONE);
                holder.tvCancelRequest.setVisibility(View.VISIBLE);
                holder.progressCancel.setVisibility(View.GONE);

                if (!GolfHCPCommon
                        .isNullOrEmpty(request.getAvatarURL())) {
                    holder.imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String avatarUrl = GolfHCPCommon.getAvatarURL(
                            request.getAvatarURL(),
                            request.getGolferID());
                    int thumbSize = getResources().getDimensionPixelSize(
                            R.dimen.width_request_avatar);
                    // Asks for a square thumbnail sized from the dimension resource. For a size of
                    // 120 px it appends "&width=120&height=120".
                    avatarUrl = avatarUrl + String.format("&width=%d&height=%d", thumbSize, thumbSize);

                    Glide.with(context).load(avatarUrl)
                            .placeholder(R.drawable.default_avatar)
                            .into(holder.imgAvatar);
                }

                holder.tvGolferName.setText(request.getFullName());

                // The count picks the string: 1 uses the singular string with "1", 3 uses the
                // plural string with "3", and 0 or less uses the singular string filled with the
                // no-mutual text.
                if (request.getMutualFriend() == 1) {
                    holder.tvMutualFriend.setText(getString(
                            R.string.request_mutual_friend,
                            request.getMutualFriend() + ""));
                } else if (request.getMutualFriend() > 1) {
                    holder.tvMutualFriend.setText(getString(
                            R.string.request_mutual_friends,
                            request.getMutualFriend() + ""));
                } else {
                    holder.tvMutualFriend
                            .setText(getString(
                                    R.string.request_mutual_friend,
                                    getString(R.string.request_no_mutual)));
                }


                // A final copy so the click handlers below can reach this row's views.
                final ViewHolder holder2 = holder;

                // The handlers are attached on every bind, so a recycled row always acts on the
                // request it is showing now. Accept swaps the label for a spinner and sends the
                // IS_FRIEND status.
                holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            holder2.tvConfirmRequest.setVisibility(View.GONE);
                            holder2.progressConfirm
                                    .setVisibility(View.VISIBLE);
                            confirmRequest(
                                    request.getFriendRelationID(),
                                    GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND
                                            .getValue(),
                                    holder2.tvConfirmRequest,
                                    holder2.progressConfirm);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // Decline works like accept but sends the UNFRIEND status, using its own label and
                // spinner.
                holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            holder2.tvCancelRequest.setVisibility(View.GONE);
                            holder2.progressCancel
                                    .setVisibility(View.VISIBLE);
                            confirmRequest(
                                    request.getFriendRelationID(),
                                    GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND
                                            .getValue(),
                                    holder2.tvCancelRequest,
                                    holder2.progressCancel);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // Tapping the golfer name opens that golfer's timeline. The avatar below does the
                // same.
                holder.tvGolferName
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    pushFragment(GolferTimelineFragment
                                            .newInstance(request
                                                    .getGolferID()));
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            pushFragment(GolferTimelineFragment
                                    .newInstance(request.getGolferID()));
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

        /**
         * Builds a ConfirmRequestTask with its own onPostExecute for the UI work, then runs it
         * only if there is a connection; without one it just shows a toast. relationID is widened
         * from int to long for the task.
         */
        void confirmRequest(final int relationID,
                            final int status, final TextView actionText,
                            final ProgressBar actionProgress) {
            ConfirmRequestTask confirmRequestTask = new ConfirmRequestTask(
                    relationID, status) {
                @Override
                protected void onPostExecute(ObjectResult objResult) {
                    try {
                        // A result status of 1 counts as success. Both a null result, caused by a
                        // failed call, and any other status show the went-wrong toast.
                        if (objResult != null
                                && objResult.getStatus() == 1) {
                            // Removes only the first row with a matching relation ID, then stops
                            // searching. If the list was reloaded meanwhile and the row is gone,
                            // nothing is removed.
                            for (int i = 0; i < listFriendRequest.size(); i++) {
                                if (listFriendRequest.get(i).getFriendRelationID() == relationID) {
                                    listFriendRequest.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();

                            if (notifyRequestfriendListener != null) {
                                notifyRequestfriendListener
                                        .onNotify(listFriendRequest
                                                .size());
                            }

                            // After the last pending request is handled, the empty-state views
                            // appear and the tab badge is hidden.
                            if (listFriendRequest.isEmpty()) {
                                imgNoFriends
                                        .setVisibility(View.VISIBLE);
                                tvNoFriends
                                        .setVisibility(View.VISIBLE);
                                tabbar.tvNotification
                                        .setVisibility(View.GONE);
                            }
                            // Only accepting a request changes the friend set, so only then is the
                            // activity's full friend list fetched again.
                            if (status == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                                if (mActivity != null) {
                                    mActivity.getAllFriend(null);
                                }
                            }

                        } else {
                            GolfHCPCommon.showCustomToast(context,
                                    getString(
                                            R.string.request_confirm_went_wrong),
                                    true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                    // Placed outside the try so the label always returns and the spinner always
                    // hides, even after a failure while updating the list.
                    actionText.setVisibility(View.VISIBLE);
                    actionProgress.setVisibility(View.GONE);

                    super.onPostExecute(objResult);
                }
            };

            if (GolfHCPCommon
                    .checkConnection(context)) {
                confirmRequestTask.execute();
            } else {
                GolfHCPCommon.showCustomToast(context,
                        getString(R.string.no_connection), true);
            }

        }

        /**
         * Caches child view lookups for one row so recycled rows skip findViewById.
         */
        class ViewHolder {
            private ImageView imgAvatar;
            private TextView tvGolferName;
            private TextView tvMutualFriend;
            private TextView tvConfirmRequest;
            private TextView tvCancelRequest;

            private LinearLayout btnConfirm;
            private LinearLayout btnCancel;

            public ProgressBar progressConfirm;
            public ProgressBar progressCancel;
        }

        View.OnClickListener gotoGolferTimelineListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        /**
         * Sends the status change for one relation in the background. The subclass in
         * confirmRequest supplies all UI handling in onPostExecute.
         */
        class ConfirmRequestTask extends AsyncTask<Void, Void, ObjectResult> {
            private long relationID;
            protected int status;
            private ObjectResult objResult;

            public ConfirmRequestTask(long relationID, int status) {
                this.relationID = relationID;
                this.status = status;
            }

            @Override
            protected ObjectResult doInBackground(Void... params) {
                HDCMobileService service = new HDCMobileService();
                try {
                    // If the service throws, objResult stays null and null is returned, which the
                    // caller treats as a failure.
                    objResult = service.UpdateFriendRequest(status, relationID);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return objResult;
            }
        }
    }

    /**
     * Fetches one page of up to 10 requests. It either replaces the list (reload) or appends to
     * it, then updates paging state, empty-state views and the count listener.
     */
    class GetListRequestTask extends AsyncTask<Void, Void, Boolean> {
        private List<FriendRequestNotify> listRequestNotify;
        private boolean isReload;

        public GetListRequestTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            try {
                isLoadingData = true;

                if (isReload) {
                    // Resets the cursor and clears the rows at once, so the old list is not shown
                    // while the reload runs.
                    friendRelationID = -1;

                    listFriendRequest.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    listViewRequest.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Shows the bottom loader only when the swipe spinner is not already showing, so
                // two loading indicators never appear together.
                if(!mSwipeRefresh.isRefreshing())
                    listViewRequest.showLoadingBottom();
                else
                    listViewRequest.hideLoadingBottom();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();

            try {
                if (isReload)
                    Thread.sleep(500);
                // Page size 10 after the cursor. An exception leaves listRequestNotify null, which
                // becomes a false result below.
                listRequestNotify = service.getFriendRelationRequest(10, friendRelationID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            // True only for a non-empty page. Null and empty pages follow the same path in
            // onPostExecute.
            return (listRequestNotify != null && listRequestNotify.size() > 0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isAdded()) {
                if (result) {

                    // A reload clears again before adding, because a row could have been removed
                    // while the task ran. An append just adds the page after the existing rows.
                    if (isReload) {
                        listFriendRequest.clear();
                        listFriendRequest.addAll(listRequestNotify);
                    } else {
                        listFriendRequest.addAll(listRequestNotify);
                    }
                    adapter.notifyDataSetChanged();

                    // Moves the cursor to the last row of this page. If a page ends with relation
                    // ID 41, the next page request passes 41.
                    FriendRequestNotify notify = listRequestNotify.get(listRequestNotify.size() - 1);
                    if (notify != null) {
                        friendRelationID = notify.getFriendRelationID();
                    }

                    // A short page means the end. With 7 rows paging stops. With exactly 10
                    // another fetch is allowed, and if it returns nothing the else branch stops
                    // paging.
                    if (listRequestNotify.size() < 10) {
                        alowLoadingBottom = false;
                        listViewRequest.hideLoadingBottom();
                    } else {
                        alowLoadingBottom = true;
                        listViewRequest.showLoadingBottom();
                    }

                    tvNoFriends.setVisibility(View.GONE);
                    imgNoFriends.setVisibility(View.GONE);
                } else {
                    // A failed or empty fetch stops paging. The empty-state views appear only if
                    // no rows are left, so a failed append keeps the rows already shown.
                    listViewRequest.hideLoadingBottom();
                    alowLoadingBottom = false;

                    if (listFriendRequest.isEmpty()) {
                        tvNoFriends.setVisibility(View.VISIBLE);
                        imgNoFriends.setVisibility(View.VISIBLE);

                        tabbar.tvNotification.setVisibility(View.GONE);
                        listViewRequest.hideLoadingBottom();
                    }
                }
            } else {
                // When the fragment is no longer attached, the list is not refreshed. Instead the
                // tab badge shows the number of rows currently held.
                if (listFriendRequest.size() > 0) {
                    tabbar.tvNotification.setVisibility(View.VISIBLE);

                    tabbar.tvNotification.setText(""
                            + listFriendRequest.size());
                }

                if (listViewRequest == null) {
                    tvNoFriends.setVisibility(View.VISIBLE);
                    imgNoFriends.setVisibility(View.VISIBLE);
                }
                listViewRequest.hideLoadingBottom();
            }
            // These steps run whether or not the fragment is attached, so the swipe spinner always
            // stops and the isLoadingData guard is always released.
            if(mSwipeRefresh.isRefreshing())
                mSwipeRefresh.setRefreshing(false);

            isLoadingData = false;
            // Reports the count after every fetch, including failed ones, so listeners stay in
            // step with the list.
            if (notifyRequestfriendListener != null)
                notifyRequestfriendListener.onNotify(listFriendRequest.size());

            super.onPostExecute(result);
        }
    }

}
