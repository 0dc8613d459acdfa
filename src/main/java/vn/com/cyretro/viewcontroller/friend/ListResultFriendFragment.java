package vn.com.cyretro.viewcontroller.friend;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.friend.data.AllFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.NoFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.RequestFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.SuggestFriendItem;
import vn.com.cyretro.viewcontroller.friend.data.TitleFriendItem;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FindGolferFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

public class ListResultFriendFragment extends BaseFragment implements IHomeFriendListener {

    public static final String EXTRA_PASS_TYPE = "EXTRA_PASS_TYPE";
    private int type;
    @BindView(R.id.rvFriend)
    RecyclerView rvFriend;
    private HomeFriendAdapter adapter;
    private Golfer currentGolfer;
    private LinearLayoutManager layoutManager;
    private boolean endLoad;
    private int top = 10;
    private int pageIndex = 1;
    @BindView(R.id.searchbar)
    CustomSearchHomeFriend searchbar;
    @BindView(R.id.processBar)
    ProgressBar processBar;
    private String keyWord = "";
    @BindView(R.id.swipe_refresh_home_friend)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<BaseFeedItem> listFriend;
    private List<SuggestedGolfer> suggestedGolfer;
    private List<FriendRequestNotify> listRequestNotify;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    private FriendPaging friendPaging;
    private long friendRelationID = -1;
    private ProgressItem progressItem = new ProgressItem();
    private TitleFriendItem titleItem = new TitleFriendItem();

    public static ListResultFriendFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PASS_TYPE, type);
        ListResultFriendFragment fragment = new ListResultFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_home_friend;
    }

    @Override
    public void directToListFriend(int typeFriend) {

    }

    @Override
    public int getRequestFriendSize() {
        return 0;
    }

    @Override
    public List<SuggestedGolfer> getSuggestedGolfer() {
        return null;
    }

    @Override
    public void fragmentGettingStarted(View inflate) {
        try {
            initView(inflate);
            initRecyclerview();
            getDataIntent();
            swipeRefreshLayout.setRefreshing(true);
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindData() {
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                if (type == GolfHCPEnum.FriendScreenType.SUGGEST_FRIEND.getValue()) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kman_hinh_goi_y_ban_be);
                    new LoadSuggestGolferThread().start();
                } else if (type == GolfHCPEnum.FriendScreenType.ALL_FRIEND.getValue()) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kman_hinh_tat_ca_ban_be);
                    new LoadAllFriendThread().start();
                } else if (type == GolfHCPEnum.FriendScreenType.REQUEST_FRIEND.getValue()) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kman_hinh_loimoi_ketban);
                    new LoadRequestThread().start();
                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(),
                        getString(R.string.no_connection),
                        true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindDataAllFriend() {
        try {
            List<AllFriendItem> listAllFriend = new ArrayList<>();
            if (friendPaging != null && friendPaging.getListFriend() != null &&
                    friendPaging.getListFriend().size() > 0) {
                for (Golfer golfer : friendPaging.getListFriend()) {
                    listAllFriend.add(new AllFriendItem(golfer));
                }
                List<GolferMini> listAll = GolfHCPCache.getInstance().getPreferences_AllFriend();
                int size = listAll.size();
                titleItem.setTitle(String.format(getString(R.string.number_friend), String.valueOf(size)));
                listFriend.addAll(listAllFriend);
                if (pageIndex < friendPaging.getPageCount()) {
                    endLoad = false;
                } else {
                    endLoad = true;
                }
                pageIndex++;
            } else {
                if (pageIndex == 1) {
                    // add no friend item
                    listFriend.add(new NoFriendItem());
                }
                endLoad = true;
            }
            listFriend.remove(progressItem);
            adapter.notifyAdapter(listFriend);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindDataSuggest() {
        try {
            if (suggestedGolfer != null && suggestedGolfer.size() > 0) {
                List<SuggestFriendItem> suggest = new ArrayList<>();
                for (SuggestedGolfer golfer : suggestedGolfer) {
                    suggest.add(new SuggestFriendItem(golfer));
                }

                //Set title item
                titleItem.setTitle(getString(R.string.newsfeed_people_you_may_know));
                listFriend.addAll(suggest);
                endLoad = false;
                pageIndex++;
                if (suggestedGolfer.size() < top) {
                    endLoad = true;
                }

            } else {
                if (pageIndex == 1) {
                    //add no friend item
                    listFriend.add(new NoFriendItem());
                }
                endLoad = true;
            }

            listFriend.remove(progressItem);
            adapter.notifyAdapter(listFriend);
            swipeRefreshLayout.setRefreshing(false);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindDataRequest() {
        try {
            //set data  to listFriend view
            if (listRequestNotify != null && listRequestNotify.size() > 0) {
                List<RequestFriendItem> listRequest = new ArrayList<>();
                for (FriendRequestNotify friendRequestNotify : listRequestNotify) {
                    listRequest.add(new RequestFriendItem(friendRequestNotify));
                    friendRelationID = friendRequestNotify.getFriendRelationID();
                }

                //set title
                titleItem.setTitle(getString(R.string.invite_friend_v2));
                listFriend.addAll(listRequest);

                if (listRequest.size() < 10) {
                    endLoad = true;
                } else {
                    endLoad = false;
                }
            } else {
                endLoad = true;
                if (friendRelationID == -1) {
                    //add no request item
                    listFriend.add(new NoFriendItem());
                }
            }

            listFriend.remove(progressItem);
            adapter.notifyAdapter(listFriend);
            swipeRefreshLayout.setRefreshing(false);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * get Data From Intent
     *
     */
    private void getDataIntent() {
        try {
            type = getArguments().getInt(EXTRA_PASS_TYPE);
            currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initRecyclerview() {
        try {
            listFriend = new ArrayList<>();
            adapter = new HomeFriendAdapter(mActivity, this);
            layoutManager = new LinearLayoutManager(getContext());
            rvFriend.setLayoutManager(layoutManager);
            rvFriend.setAdapter(adapter);
            listFriend.add(titleItem);
            rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        if (!endLoad) {
                            if (totalItemCount <= (lastVisibleItem + 5)) {
                                if (GolfHCPCommon.checkConnection(getContext())) {
                                    //add ProgessItem
                                    listFriend.remove(progressItem);
                                    listFriend.add(progressItem);
                                    rvFriend.post(() -> {
                                        try {
                                            adapter.notifyAdapter(listFriend);
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    });
                                    //bind data
                                    endLoad = true;
                                    bindData();
                                } else {
                                    GolfHCPCommon.showCustomToast(getContext(),
                                            getActivity().getString(R.string.no_connection),
                                            true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initView(View view) {
        try {
            unbinder = ButterKnife.bind(this, view);
            searchbar.showIconBack(true);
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
            //them su kien refresh list
            swipeRefreshLayout.setColorSchemeResources(R.color.blue_swipe,
                    R.color.orange_swipe,
                    R.color.green_swipe);

            swipeRefreshLayout.setOnRefreshListener(() -> {
                try {
                    onRefresh();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(getContext());
            }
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

    /**
     * su kien pull cap nhat lai list
     */
    public void onRefresh() {
        try {
            endLoad = false;
            pageIndex = 1;
            listFriend.clear();
            friendRelationID = -1;
            listFriend.add(titleItem);
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void directToTimeline(String golferID) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(golferID));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onConfirmRequest(FriendRequestNotify friendRequestNotify, int position) {
        try {
            progressDialog.show();
            if (GolfHCPCommon.checkConnection(mActivity)) {
                new ConfirmThread(friendRequestNotify.getFriendRelationID(),
                        GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue(), position).start();
            } else {
                progressDialog.dismiss();
                GolfHCPCommon.showCustomToast(getActivity(),
                        getActivity().getString(R.string.something_went_wrong),
                        true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteRequest(FriendRequestNotify friendRequestNotify, int position) {
        try {
            progressDialog.show();
            if (GolfHCPCommon.checkConnection(mActivity)) {
                new ConfirmThread(friendRequestNotify.getFriendRelationID(),
                        GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(), position).start();
            } else {
                progressDialog.dismiss();
                GolfHCPCommon.showCustomToast(getActivity(),
                        getActivity().getString(R.string.something_went_wrong),
                        true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onConfirmRequest(SuggestedGolfer suggestedGolfer, int position) {
        try {
            progressDialog.show();
            if (GolfHCPCommon.checkConnection(mActivity)) {

                sendRequestFriend(position);
            } else {
                progressDialog.dismiss();
                GolfHCPCommon.showCustomToast(getActivity(),
                        getActivity().getString(R.string.something_went_wrong),
                        true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void sendRequestFriend(int position) {
        if (((SuggestFriendItem) listFriend.get(position)).getGolfer() != null) {
            MakeFriendRequestAsyncTask makeFriendRequestAsyncTask = new MakeFriendRequestAsyncTask(((SuggestFriendItem) listFriend.get(position)).getGolfer().getSuggestedGolferID()) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        if (aBoolean) {
                            if (getFriendRelation().getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                                EventBus.getDefault().post(new EventReloadSuggest(((SuggestFriendItem) listFriend.get(position)).getGolfer().getSuggestedGolferID(), GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()));
                            }
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    super.onPostExecute(aBoolean);
                }
            };

            if (GolfHCPCommon.checkConnection(getContext())) {
                makeFriendRequestAsyncTask.execute();
            } else {
                GolfHCPCommon.showCustomToast(getContext(),
                        getActivity().getString(R.string.no_connection),
                        true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend eventStatusFriend) {
        if (eventStatusFriend != null) {
            try {
                checkSuggestGolfer(eventStatusFriend.getGolferID(), eventStatusFriend.getStatus());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void checkSuggestGolfer(String golferID, int status) {
        try {
            if (golferID != null && !golferID.isEmpty()) {
                for (int i = 0; i < listFriend.size(); i++) {
                    if (listFriend.get(i) instanceof SuggestFriendItem && ((SuggestFriendItem) listFriend.get(i)).getGolfer().getSuggestedGolferID().equals(golferID)) {
                        if (status == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                            ((SuggestFriendItem) listFriend.get(i)).getGolfer().setIsSentRequest(true);
                        } else {
                            ((SuggestFriendItem) listFriend.get(i)).getGolfer().setIsSentRequest(false);
                        }
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteSuggestFriend(SuggestedGolfer suggestedGolfer, int position) {
        try {
            progressDialog.show();
            if (suggestedGolfer != null) {
                if (suggestedGolfer.isIsSentRequest()) {
                    DeleteFriendRelationTaskNew deleteFriendRR = new DeleteFriendRelationTaskNew(
                            getContext()) {

                        @Override
                        protected void onPostExecute(ObjectResult result) {

                            super.onPostExecute(result);

                            if (progressDialog != null
                                    && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    };

                    deleteFriendRR.execute(suggestedGolfer
                            .getSuggestedGolferID());
                } else {
                    //Analustic
                    GolfHCPCommon.analysticFunction(FireBaseConstant.DeleteSuggestFriend);
                    progressDialog.show();
                    new IgnoreSuggestedFriend(position).execute(suggestedGolfer.getSuggestedGolferID());
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class LoadSuggestGolferThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(200);                 //1000 milliseconds is one second.
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    suggestedGolfer = new ArrayList<>();
                    Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    suggestedGolfer = hdcMobileService.getSuggestFriends(golfer.getGolferID(), top, pageIndex);
                    mActivity.runOnUiThread(() -> bindDataSuggest());
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getActivity().getString(R.string.something_went_wrong),
                            true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class LoadAllFriendThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(200);                 //1000 milliseconds is one second.
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    friendPaging = hdcMobileService.getFriendList(currentGolfer.getGolferID(), pageIndex, top, keyWord, 0);
                    mActivity.runOnUiThread(() -> bindDataAllFriend());
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getActivity().getString(R.string.something_went_wrong),
                            true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class LoadRequestThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(200);                 //1000 milliseconds is one second.
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    listRequestNotify = new ArrayList<>();
                    GolfHCPCache.getInstance().getPreferences_Golfer();
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    listRequestNotify = hdcMobileService.getFriendRelationRequest(top, friendRelationID);
                    mActivity.runOnUiThread(() -> bindDataRequest());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class ConfirmThread extends Thread {
        private long relationID;
        protected int status;
        private int position;

        public ConfirmThread(long relationID, int status, int position) {
            this.relationID = relationID;
            this.status = status;
            this.position = position;
        }

        @Override
        public void run() {
            super.run();
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                hdcMobileService.UpdateFriendRequest(status, relationID);

                if (mActivity != null) {
                    if (status == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                        mActivity.getAllFriend(null);
                    }
                    mActivity.runOnUiThread(() -> {

                        //Remove item from list
                        if (position >= 0 && position < listFriend.size()) {
                            listFriend.remove(position);
                            adapter.removeItem(position);
                        }

                        //add no friend request
                        if (listFriend.size() == 1) {
                            listFriend.add(new NoFriendItem());
                            adapter.notifyAdapter(listFriend);
                        }

                        //Reload friend request
                        EventBus.getDefault().post(new EventReloadRequest(position + 1, listFriend.size()));
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Ignore Request Suggest Friend
     */
    public class IgnoreSuggestedFriend extends AsyncTask<String, Void, Boolean> {

        private int position;

        public IgnoreSuggestedFriend(int position) {
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                return hdcMobileService.getIgnoreSuggestedFriend(params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result == null || !result) {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getActivity().getString(R.string.something_went_wrong),
                            true);
                } else {
                    //Remove item from list
                    SuggestFriendItem removedItem = null;
                    if (position >= 0 && position < listFriend.size()) {
                        removedItem = (SuggestFriendItem) listFriend.get(position);
                        listFriend.remove(position);
                    }
                    //add no friend request
                    if (listFriend.size() == 1) {
                        listFriend.add(new NoFriendItem());
                    }
                    adapter.notifyAdapter(listFriend);
                    if (removedItem != null) {
                        EventBus.getDefault().post(new EventReloadSuggest(removedItem.getGolfer().getSuggestedGolferID(), GolfHCPEnum.FriendRelationStatusEnum.DELETE.getValue()));
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    public class EventReloadSuggest {
        String golferID;
        int status;

        public EventReloadSuggest(String golferID, int status) {
            this.golferID = golferID;
            this.status = status;
        }

        public String getGolferID() {
            return golferID;
        }

        public void setGolferID(String golferID) {
            this.golferID = golferID;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public class EventReloadRequest {
        int position;
        int friendSize;

        public EventReloadRequest(int position, int friendSize) {
            this.position = position;
            this.friendSize = friendSize;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getFriendSize() {
            return friendSize;
        }

        public void setFriendSize(int friendSize) {
            this.friendSize = friendSize;
        }
    }

}
