/*
 * Presents the news-feed filter choices (friends, everyone, or one joined group) and reports the
 * user's pick back to a caller-supplied listener. A caller builds it through newInstance with the
 * listener and the current filter. Once the view is wired, a delayed AsyncTask loads the joined
 * groups into the list the adapter shares, then restores the check marks for the current filter.
 * Every choice clears group selections, refreshes the list, pops this screen with onBackPressed
 * and only then calls the listener.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.FitterAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class FitterNewFeedFragment extends BaseFragment implements FitterAdapter.OnSortNewFeedByGroupListener {
    GolfHCPTitleBar titleBar;
    RecyclerView rvFitter;
    RelativeLayout btnSortFriend;
    ImageView imgCheckedPublic;
    RelativeLayout btnSortPublic;
    ImageView imgCheckedFriend;
    /**
     * The same list object is handed to the adapter, so in-place additions and selection flags
     * show up after notifyDataSetChanged; it stays null until fragmentGettingStarted runs.
     */
    private List<Group> listFitter;
    private FitterAdapter adapter;
    /**
     * These three fields are set only by newInstance and are read when the group load completes or
     * when a filter is chosen.
     */
    OnSortListener onSortListener;
    GolfHCPEnum.NewFeedType newFeedTypeSelected;
    private Group groupSelected;

    @Override
    public void fragmentGettingStarted(View v) {
        mActivity = (AppMainTabActivity) getActivity();
        titleBar = (GolfHCPTitleBar) v.findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.filter_fragment_name));
        titleBar.showBackButton(onBackPressed);
        rvFitter = (RecyclerView) v.findViewById(R.id.rvFitter);
        btnSortFriend = (RelativeLayout) v.findViewById(R.id.btnSortFriend);
        imgCheckedPublic = (ImageView) v.findViewById(R.id.imgCheckedPublic);
        btnSortPublic = (RelativeLayout) v.findViewById(R.id.btnSortPublic);
        imgCheckedFriend = (ImageView) v.findViewById(R.id.imgCheckedFriend);
        listFitter = new ArrayList<>();

        rvFitter.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passing this as the group listener routes taps on a group row back into
        // onSortNewFeedByGroup.
        adapter = new FitterAdapter(mActivity, listFitter, this);
        rvFitter.setAdapter(adapter);
        btnSortFriend.setOnClickListener(onFitterLister);
        btnSortPublic.setOnClickListener(onFitterLister);
        // Load the joined groups shortly after the view is set up
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetJoinedGroupAsync().execute();
            }
        }, 400);
    }

    /**
     * Callers should use this factory rather than the constructor, because the listener and the
     * current selection are set nowhere else.
     */
    public static FitterNewFeedFragment newInstance(OnSortListener onSortListener, GolfHCPEnum.NewFeedType newFeedTypeSelected, Group groupSelected) {
        FitterNewFeedFragment fragment = new FitterNewFeedFragment();
        fragment.onSortListener = onSortListener;
        fragment.newFeedTypeSelected = newFeedTypeSelected;
        fragment.groupSelected = groupSelected;
        return fragment;
    }

    private View.OnClickListener onBackPressed = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mActivity.onBackPressed();
        }
    };

    private View.OnClickListener onFitterLister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The same order holds for both buttons: check marks, cleared group flags, refreshed
            // rows, screen popped, and then the listener is called with a null group, since friend
            // and public filters carry no group.
            try {
                switch (view.getId()) {
                    case R.id.btnSortFriend:
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_FilterFriend);
                        imgCheckedPublic.setVisibility(View.GONE);
                        imgCheckedFriend.setVisibility(View.VISIBLE);
                        unSelectedAllGroup();
                        // Discarding the recycled view holders before notifyDataSetChanged makes
                        // the rows get new holders, not reused ones, when they are shown again.
                        rvFitter.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        mActivity.onBackPressed();
                        if (onSortListener != null) {
                            onSortListener.onSortLister(GolfHCPEnum.NewFeedType.FRIEND, null);
                        }
                        break;
                    case R.id.btnSortPublic:
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_FilterEveryone);
                        imgCheckedPublic.setVisibility(View.VISIBLE);
                        imgCheckedFriend.setVisibility(View.GONE);
                        unSelectedAllGroup();
                        rvFitter.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        mActivity.onBackPressed();
                        if (onSortListener != null) {
                            onSortListener.onSortLister(GolfHCPEnum.NewFeedType.PUBLIC, null);
                        }
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getFragmentID() {
        return R.layout.fragment_fitter_newfeed;
    }

    /**
     * FRIEND and PUBLIC are reported with a null group, and GROUP with the tapped Group.
     */
    public interface OnSortListener {
        void onSortLister(GolfHCPEnum.NewFeedType type, Group group);
    }

    /**
     * Fetches the joined groups off the main thread and applies them to the shared list and the
     * check marks in onPostExecute.
     */
    class GetJoinedGroupAsync extends AsyncTask<Void, Void, Boolean> {
        private List<Group> groupList;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                groupList = new HDCMobileService().getJoinedGroup();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The task succeeds only when the service returned a list. An exception leaves
            // groupList null, so the result is false and a toast is shown. An empty list still
            // counts as success.
            return groupList != null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Skipping the work when the fragment is no longer attached avoids touching views
                // and resources after the user has left the screen.
                if (isAdded()) {
                    if (aBoolean) {
                        if (groupList != null && groupList.size() > 0) {
                            listFitter.addAll(groupList);
                            // Only the first loaded group is flagged with setFirst(true). An empty
                            // result skips this and leaves the list empty.
                            listFitter.get(0).setFirst(true);
                        }
                        // Restores the check marks for the filter that was active when the screen
                        // opened. For example, GROUP hides both check marks and reselects the
                        // matching loaded group.
                        switch (newFeedTypeSelected) {
                            case FRIEND:
                                imgCheckedPublic.setVisibility(View.GONE);
                                imgCheckedFriend.setVisibility(View.VISIBLE);
                                unSelectedAllGroup();
                                break;
                            case PUBLIC:
                                imgCheckedPublic.setVisibility(View.VISIBLE);
                                imgCheckedFriend.setVisibility(View.GONE);
                                unSelectedAllGroup();
                                break;
                            case GROUP:
                                imgCheckedPublic.setVisibility(View.GONE);
                                imgCheckedFriend.setVisibility(View.GONE);
                                unSelectedAllGroup();
                                if (listFitter != null && !listFitter.isEmpty() && groupSelected != null) {
                                    for (Group group : listFitter) {
                                        // Groups are matched by ID because groupSelected is a
                                        // separate object from the freshly loaded ones. Every
                                        // entry with that ID is marked.
                                        if (group.getGroupID() == groupSelected.getGroupID()) {
                                            group.setSelect(true);
                                        }
                                    }
                                }
                                break;
                        }
                        rvFitter.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.load_data_failed), true);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(aBoolean);
        }
    }

    @Override
    public void onSortNewFeedByGroup(Group mGroup) {
        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_FilterGroup);
        imgCheckedFriend.setVisibility(View.GONE);
        imgCheckedPublic.setVisibility(View.GONE);
        unSelectedAllGroup();
        // The loop only confirms that the tapped group's ID is in the list, and it stops at the
        // first hit. The selection flag is set on mGroup itself.
        for (Group group : listFitter) {
            if (group.getGroupID() == mGroup.getGroupID()) {
                mGroup.setSelect(true);
                break;
            }
        }
        rvFitter.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        // The screen is popped before the listener runs, in the same order as the friend and
        // public buttons.
        mActivity.onBackPressed();
        if (onSortListener != null) {
            onSortListener.onSortLister(GolfHCPEnum.NewFeedType.GROUP, mGroup);
        }
    }

    /**
     * Clears every selection flag so that at most the newly chosen group ends up marked. It does
     * nothing while the list is null or empty.
     */
    private void unSelectedAllGroup() {
        if (listFitter != null && !listFitter.isEmpty()) {
            for (Group group : listFitter) {
                group.setSelect(false);
            }
        }
    }
}
