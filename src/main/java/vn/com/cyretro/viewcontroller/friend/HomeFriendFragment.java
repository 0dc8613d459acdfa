/*
 * Builds the friends home list from two service calls and keeps it in step with user actions and
 * events. LoadHomeFriendTask fetches friend requests and suggestions off the main thread and
 * stores them in listRequestNotify and suggestedGolfer. bindList then flattens both into
 * listFriend for HomeFriendAdapter. Loads start on resume, on pull to refresh and on reload
 * events. Adapter callbacks through IHomeFriendListener accept, delete, send, cancel or ignore
 * behind the shared progress dialog, then rebuild the list or update one suggestion row in place.
 * fragmentGettingStarted must run first.
 */
package vn.com.cyretro.viewcontroller.friend;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import vn.com.cyretro.adapter.HomeFriendAdapter;
import vn.com.cyretro.asynctask.DeleteFriendRelationTaskNew;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomSearchHomeFriend;
import vn.com.cyretro.event.EventStatusFriend;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.friend.data.NoFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.QuickOptionItem;
import vn.com.cyretro.viewcontroller.friend.data.RequestFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.SuggestFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.TitleFriendItem;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FindGolferFragment;

/**
 * Trang chủ bạn bè (tab): lối tắt (gợi ý / tất cả bạn bè), tối đa 5 lời mời kết bạn mới nhất,
 * và danh sách người có thể quen. Xem thêm từng nhóm mở ListResultFriendFragment.
 */
public class HomeFriendFragment extends BaseFragment implements IHomeFriendListener {

    /**
     * Số lời mời kết bạn hiển thị trên trang chủ
     */
    private static final int TOP_REQUEST = 5;
    /**
     * Number of suggestions requested per load. Unlike requests, every returned suggestion is
     * shown.
     */
    private static final int TOP_SUGGEST = 10;

    @BindView(R.id.searchbar)
    CustomSearchHomeFriend searchbar;
    @BindView(R.id.rvFriend)
    RecyclerView rvFriend;
    @BindView(R.id.swipe_refresh_home_friend)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.processBar)
    ProgressBar processBar;

    private HomeFriendAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * bindList rebuilds this from scratch each time. setSentRequest indexes into it, so its
     * positions match the adapter rows as last notified.
     */
    private final List<BaseFeedItem> listFriend = new ArrayList<>();
    /**
     * Replaced after each successful load and shrunk in place when a request is accepted or
     * deleted. It is left as is when a load fails, so the last data is shown again.
     */
    private List<FriendRequestNotify> listRequestNotify = new ArrayList<>();
    private List<SuggestedGolfer> suggestedGolfer = new ArrayList<>();

    public static HomeFriendFragment newInstance() {
        Bundle args = new Bundle();
        HomeFriendFragment fragment = new HomeFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_home_friend;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            // Gốc view được giữ và dùng lại mỗi lần trang hiện (BaseFragment) nên không unbind
            ButterKnife.bind(this, rootView);
            searchbar.showIconBack(false);
            searchbar.setListener(new CustomSearchHomeFriend.ISearchListener() {
                @Override
                public void onBack() {
                    mActivity.onBackPressed();
                }

                @Override
                public void onClickSearch() {
                    pushFragment(FindGolferFragment.newInstance());
                }
            });
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            // Pull to refresh runs the same load as onResume.
            mSwipeRefresh.setOnRefreshListener(() -> {
                try {
                    loadData();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // The dialog created here is shared by every action handler below, so those handlers
            // rely on this method having run.
            progressDialog = new CustomProgressDialog(getContext());
            adapter = new HomeFriendAdapter(mActivity, this);
            rvFriend.setLayoutManager(new LinearLayoutManager(getContext()));
            rvFriend.setAdapter(adapter);
            // The bar stays visible until the first load finishes, or until loadData finds no
            // connection.
            processBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Mỗi lần trang hiện lại (quay về từ danh sách lời mời, trang golfer...) tải lại lời mời và gợi ý:
     * khi màn hình khác nằm trên, fragment đã bị gỡ nên không nhận EventReloadRequest
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            loadData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tải lời mời kết bạn và gợi ý kết bạn rồi dựng lại danh sách
     */
    private void loadData() {
        if (GolfHCPCommon.checkConnection(mActivity)) {
            // Each call starts a new task, and each task rebuilds the list when it finishes.
            new LoadHomeFriendTask().execute();
        } else {
            // Offline, the spinners stop and the list is rebuilt from whatever was loaded before.
            // On a first visit, that is just the quick options, the suggestions title and the
            // NoFriendItem row.
            processBar.setVisibility(View.GONE);
            mSwipeRefresh.setRefreshing(false);
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            bindList();
        }
    }

    private void bindList() {
        try {
            listFriend.clear();
            listFriend.add(new QuickOptionItem());
            // Request rows are capped at TOP_REQUEST. With 6 requests fetched, 5 rows are added,
            // while getRequestFriendSize still reports 6.
            if (listRequestNotify != null && !listRequestNotify.isEmpty()) {
                listFriend.add(new TitleFriendItem(getString(R.string.invite_friend_v2), 41));
                for (int i = 0; i < listRequestNotify.size() && i < TOP_REQUEST; i++) {
                    listFriend.add(new RequestFriendItem(listRequestNotify.get(i)));
                }
            }
            // The suggestions title is always added, and NoFriendItem fills the section when there
            // are no suggestions.
            listFriend.add(new TitleFriendItem(getString(R.string.newsfeed_people_you_may_know)));
            if (suggestedGolfer != null && !suggestedGolfer.isEmpty()) {
                for (SuggestedGolfer golfer : suggestedGolfer) {
                    listFriend.add(new SuggestFriendItem(golfer));
                }
            } else {
                listFriend.add(new NoFriendItem());
            }
            adapter.notifyAdapter(listFriend);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class LoadHomeFriendTask extends AsyncTask<Void, Void, Boolean> {
        private List<FriendRequestNotify> requests;
        private List<SuggestedGolfer> suggests;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                // A missing cached golfer makes getGolferID throw. That is caught like any service
                // error and reported as a failed load.
                Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                // Lấy thêm một phần tử để biết còn lời mời để "xem thêm"
                requests = service.getFriendRelationRequest(TOP_REQUEST + 1, -1);
                suggests = service.getSuggestFriends(golfer.getGolferID(), TOP_SUGGEST, 1);
                return true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // false reaches onPostExecute, which keeps the previous lists, shows an error toast
            // and rebuilds from them.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                // The fragment may have been detached while the calls ran. Touching its views or
                // resources then would fail, so the results are dropped.
                if (!isAdded()) {
                    return;
                }
                processBar.setVisibility(View.GONE);
                mSwipeRefresh.setRefreshing(false);
                if (success) {
                    // Results are assigned here on the main thread, where bindList and the action
                    // handlers also run. Null lists become empty ones.
                    listRequestNotify = requests != null ? requests : new ArrayList<>();
                    suggestedGolfer = suggests != null ? suggests : new ArrayList<>();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
                bindList();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void directToListFriend(int type) {
        try {
            pushFragment(ListResultFriendFragment.newInstance(type));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void directToTimeline(String memberID) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(memberID));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onConfirmRequest(FriendRequestNotify request, int position) {
        // Accepting and deleting share updateRequest and differ only in the status sent.
        updateRequest(request, GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue(), position);
    }

    @Override
    public void onDeleteRequest(FriendRequestNotify request, int position) {
        updateRequest(request, GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(), position);
    }

    /**
     * Chấp nhận / xoá lời mời kết bạn rồi bỏ lời mời khỏi danh sách
     */
    private void updateRequest(FriendRequestNotify request, int status, int position) {
        try {
            if (!GolfHCPCommon.checkConnection(mActivity)) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // Shown before the task starts and dismissed in onPostExecute on both outcomes.
            progressDialog.show();
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        new HDCMobileService().UpdateFriendRequest(status, request.getFriendRelationID());
                        // After an accept, the activity's friend list is refreshed too, still on
                        // the background thread.
                        if (status == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue() && mActivity != null) {
                            mActivity.getAllFriend(null);
                        }
                        return true;
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            // The handled request leaves the backing list and the whole list is
                            // rebuilt. If six had been fetched, the sixth now appears among the
                            // five shown rows.
                            listRequestNotify.remove(request);
                            bindList();
                        } else {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Gửi lời mời kết bạn tới người được gợi ý
     */
    @Override
    public void onConfirmRequest(SuggestedGolfer suggested, int position) {
        try {
            if (suggested == null) {
                return;
            }
            if (!GolfHCPCommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            progressDialog.show();
            new MakeFriendRequestAsyncTask(suggested.getSuggestedGolferID()) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        // The row is marked as sent only when the call succeeded and the returned
                        // relation is in REQUESTING status. The row is updated in place, not
                        // rebuilt.
                        if (aBoolean && getFriendRelation().getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                            setSentRequest(suggested.getSuggestedGolferID(), true);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    // The task's own onPostExecute runs after the row update and dialog dismissal.
                    super.onPostExecute(aBoolean);
                }
            }.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Huỷ lời mời đã gửi, hoặc bỏ qua gợi ý (không gợi ý người này nữa)
     */
    @Override
    public void onDeleteSuggestFriend(SuggestedGolfer suggested, int position) {
        try {
            if (suggested == null) {
                return;
            }
            // Connectivity is checked only on the path that cancels a sent request.
            if (suggested.isIsSentRequest() && !GolfHCPCommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            progressDialog.show();
            // A suggestion whose request was already sent gets that request cancelled; any other
            // suggestion is ignored.
            if (suggested.isIsSentRequest()) {
                new DeleteFriendRelationTaskNew(getContext()) {
                    @Override
                    protected void onPostExecute(ObjectResult result) {
                        super.onPostExecute(result);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On STATUS_OK the row goes back to not sent. On any other result the
                        // dialog closes and the row keeps its state.
                        if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                            setSentRequest(suggested.getSuggestedGolferID(), false);
                        }
                    }
                }.execute(suggested.getSuggestedGolferID());
            } else {
                new AsyncTask<String, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(String... params) {
                        try {
                            return new HDCMobileService().getIgnoreSuggestedFriend(params[0]);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        // null marks a failure, and onPostExecute handles it like false.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (result == null || !result) {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                            } else {
                                // The ignored golfer leaves the backing list. If it was the last
                                // one, the rebuild shows NoFriendItem.
                                suggestedGolfer.remove(suggested);
                                bindList();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }.execute(suggested.getSuggestedGolferID());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Flags every suggestion row for golferID and refreshes just those rows by index. A null
     * golferID, or one not in the list, changes nothing.
     */
    private void setSentRequest(String golferID, boolean isSent) {
        for (int i = 0; i < listFriend.size(); i++) {
            BaseFeedItem item = listFriend.get(i);
            if (item instanceof SuggestFriendItem && golferID != null
                    && golferID.equals(((SuggestFriendItem) item).getGolfer().getSuggestedGolferID())) {
                ((SuggestFriendItem) item).getGolfer().setIsSentRequest(isSent);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public List<SuggestedGolfer> getSuggestedGolfer() {
        // Returns the field itself, the same list bindList reads.
        return suggestedGolfer;
    }

    @Override
    public int getRequestFriendSize() {
        // Counts all fetched requests, up to TOP_REQUEST + 1, not only the rows shown.
        return listRequestNotify == null ? 0 : listRequestNotify.size();
    }

    /**
     * Trạng thái kết bạn thay đổi ở màn hình khác
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend eventStatusFriend) {
        try {
            if (eventStatusFriend != null) {
                // REQUESTING marks the golfer as sent; any other status clears the mark.
                setSentRequest(eventStatusFriend.getGolferID(),
                        eventStatusFriend.getStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Màn hình danh sách (xem thêm) đã xử lý lời mời / gợi ý: tải lại trang chủ
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadRequest(ListResultFriendFragment.EventReloadRequest event) {
        // Both reload events trigger a full load of requests and suggestions.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadSuggest(ListResultFriendFragment.EventReloadSuggest event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
