/*
 * Shows a group's admins in a pull-to-refresh list and lets the user act on each one: send a
 * friend request, cancel a request after a confirmation dialog, unblock, open a timeline, or make
 * themselves an admin. loadData starts GetGroupAdminAsyncTask, which fetches the group info and
 * the admin list again and refills golferMiniList in place; that list is shared with the adapter.
 * Friend-status changes are posted as EventStatusFriend and received by onNotifyStatusFriend, so
 * this list and other screens stay in step. An EventAdminPermission triggers a reload. The group
 * must come in through newInstance, because onCreate reads it from the arguments, and
 * fragmentGettingStarted must build the list and adapter before any load runs.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.GroupMemberRecycleAdapter;
import vn.com.cyretro.asynctask.DeleteFriendRelationTask;
import vn.com.cyretro.asynctask.MakeAdminAsyncTaskBase;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.asynctask.RemoveAdminAsyncTaskBase;
import vn.com.cyretro.asynctask.UnblockGolferTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.event.EventAdminPermission;
import vn.com.cyretro.event.EventStatusFriend;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IChangeFriendStatus;
import vn.com.cyretro.interfaces.ISelectedMemberGroup;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

/**
 * The adapter calls back addFriend, responseRequest and unBlock with row positions, and each one
 * is used directly as an index into golferMiniList.
 */
public class GroupAdminMemberFragment extends BaseFragment implements IChangeFriendStatus {


    /* Add View Field */
    private LinearLayout lnNoData;
    private TextView tvMakeMeAdmin;
    private RecyclerView lvMember;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Set from the arguments and then replaced by fresh server data on each load. While it is
     * null, loadData, removeAdminGroup and make-me-admin do nothing.
     */
    private Group currentGroup;
    private GroupMemberRecycleAdapter memberAdapter;
    private SlowSmoothLayoutManager linearLayoutManager;
    /**
     * True from a load task's onPreExecute until its results are applied, so loadData ignores
     * calls that overlap a running load.
     */
    private boolean isLoading;
    /**
     * The same instance is handed to the adapter and is never reassigned, so loads clear and
     * refill it rather than replacing it.
     */
    private List<GolferMini> golferMiniList;
    private Golfer cacheGolfer;
    public static final String KEY_GROUP_INFO = "GroupAdminMemberFragment.GroupInfo";
    /**
     * Holds the row whose request the user may cancel. It is written when the confirmation dialog
     * opens and read only when the dialog returns OK, so tapping row 3 makes deleteFriendRelation
     * act on golferMiniList.get(3).
     */
    private int choosePositionGolfer;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_admin_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Subscribing here lets this fragment receive both the friend-status events it posts
            // itself and those posted by other screens. It unsubscribes in onDestroy.
            EventBus.getDefault().register(this);

            // Works only with arguments set by newInstance. With no arguments, getArguments
            // returns null, the exception goes to the catch block, and currentGroup stays null, so
            // no data is ever loaded.
            Serializable serializableGroup = getArguments().getSerializable(KEY_GROUP_INFO);
            if (serializableGroup != null) {
                currentGroup = (Group) serializableGroup;
            }

            cacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Preferred way to create the fragment: it puts the group into the arguments under
     * KEY_GROUP_INFO so that onCreate can restore it.
     */
    public static GroupAdminMemberFragment newInstance(Group group) {

        GroupAdminMemberFragment fragment = new GroupAdminMemberFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            lnNoData = (LinearLayout) view.findViewById(R.id.lnNoData);
            //Find Created View
            tvMakeMeAdmin = view.findViewById(R.id.tvMakeMeAdmin);
            lvMember = (RecyclerView) view.findViewById(R.id.lvMember);

            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            // The list and adapter are created here, before the first load is posted below, so
            // load results always have a list to fill.
            golferMiniList = new ArrayList<>();
            memberAdapter = new GroupMemberRecycleAdapter(onSelectedMemberListener, getActivity(), golferMiniList);
            memberAdapter.setiChangeFriendStatus(this);
            memberAdapter.setCurrentGroup(currentGroup);
            linearLayoutManager = new SlowSmoothLayoutManager(mActivity);
            lvMember.setLayoutManager(linearLayoutManager);
            lvMember.setAdapter(memberAdapter);


            //Event Listener
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        loadData();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // The widget turns the spinner on by itself on a pull. If a load is already running,
            // loadData returns at once and that running task turns the spinner off.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        loadData();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            //action
            tvMakeMeAdmin.setOnClickListener(onClickMakeMeAdmin);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public void addFriend(final int position) {
        try {
            final GolferMini mGolfer = golferMiniList.get(position);
            new MakeFriendRequestAsyncTask(mGolfer.getGolferID()) {
                @Override
                protected void onPostExecute(Boolean status) {
                    // The request can finish after the fragment is detached. isAdded guards
                    // getString and the list updates, and status false skips all feedback.
                    if (isAdded() && status) {
                        // A friend relation ID above zero counts as success. Otherwise the user
                        // sees the no-connection toast even though the task returned true.
                        if (getFriendRelation().getFriendRelationID() > 0) {
                            mGolfer.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.send_request_successfully), false);
                            memberAdapter.notifyDataSetChanged();
                            // This fragment is registered too, so it receives this event and
                            // applies REQUESTING to the same row a second time.
                            EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue(), mGolfer.getGolferID()));
                            autoNextItem();
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                        }
                    }
                    super.onPostExecute(status);
                }

            }.execute((Void) null);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Finds the first member whose golfer ID matches, then stops, so any later duplicates are not
     * updated. BLOCKUSER only sets the block flag and keeps the friend status, while any other
     * status clears the block and stores that status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend eventStatusFriend) {
        try {
            for (int i = 0; i < golferMiniList.size(); i++) {
                if (golferMiniList.get(i).getGolferID().equals(eventStatusFriend.getGolferID())) {
                    if (eventStatusFriend.getStatus() == GolfHCPEnum.FriendRelationStatusEnum.BLOCKUSER.getValue()) {
                        golferMiniList.get(i).setBlock(true);
                        memberAdapter.notifyItemChanged(i);
                        break;
                    } else {
                        golferMiniList.get(i).setBlock(false);
                        golferMiniList.get(i).setFriendStatus(eventStatusFriend.getStatus());
                        memberAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void responseRequest(int position) {
        try {
            ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance(getString(R.string.confirmation_dialog_cancel_request_title),
                    getString(R.string.confirmation_dialog_cancel_request_message));
            // Request code 1992 makes the dialog's answer come back to onActivityResult here,
            // which checks the same code before deleting the relation.
            confirmationDialog.setTargetFragment(this, 1992);
            confirmationDialog.show(getFragmentManager(), "CancelRequestConfirmationDialog");
            choosePositionGolfer = position;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void unBlock(int posstion) {
        try {
            GolferMini mGolfer = golferMiniList.get(posstion);
            // The unblock dialog opens only for members currently marked blocked, and taps on
            // other rows are ignored.
            if (mGolfer != null && mGolfer.isBlock()) {
                showUnblockDialog(golferMiniList.get(posstion));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Scroll to the item after the last visible one
     */
    public void autoNextItem() {
        try {
            // With rows 0–4 visible in a list of 10, this returns 4 and scrolls to row 5. If the
            // last row (9) is already visible, nothing moves.
            int position = linearLayoutManager.findLastVisibleItemPosition();
            if (position < golferMiniList.size() - 1) {
                linearLayoutManager.smoothScrollToPosition(lvMember, null, position + 1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Show Unblock dialog when user tap unblock button
     *
     * @param mGolfer golfer to unblock
     */
    private void showUnblockDialog(final GolferMini mGolfer) {
        // This if guards the whole try block, so a null golfer shows no dialog at all.
        if (mGolfer != null)
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(getActivity().getString(R.string.unblock_golfer_dialog_confirm_message))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Connection is checked before the task starts. When offline,
                                    // only the no-connection toast appears and the dialog closes.
                                    if (GolfHCPCommon.checkConnection(getActivity())) {
                                        new UnblockGolferTask(getActivity()) {
                                            @Override
                                            protected void onPostExecute(Boolean result) {
                                                if (result) {
                                                    // On success the member is unblocked locally and set
                                                    // to UNFRIEND, and the event tells other screens
                                                    // about the new status.
                                                    GolfHCPCommon.showCustomToast(GroupAdminMemberFragment.this.getActivity(), GroupAdminMemberFragment.this.getString(R.string.unblock_golfer_successfully_toast), false);
                                                    mGolfer.setBlock(false);
                                                    mGolfer.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue());
                                                    memberAdapter.notifyDataSetChanged();
                                                    EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(), mGolfer.getGolferID()));
                                                } else {
                                                    GolfHCPCommon.showCustomToast(GroupAdminMemberFragment.this.getActivity(), GroupAdminMemberFragment.this.getString(R.string.unblock_golfer_unsuccessfully_toast), true);
                                                }

                                                super.onPostExecute(result);
                                            }
                                        }.execute(mGolfer.getGolferID());
                                    } else {
                                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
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
                        }).create();
                alertDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK answer to the cancel-request dialog (code 1992) deletes the relation, and
        // cancelling leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1992) {
            try {
                deleteFriendRelation();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }


    private void deleteFriendRelation() {
        // Uses the position saved in responseRequest, so this depends on the list not having been
        // reloaded and reordered while the dialog was open.
        final GolferMini golferMini = golferMiniList.get(choosePositionGolfer);

        // When offline, the method returns without starting the task or showing any message.
        if (GolfHCPCommon.checkConnection(getActivity())) {
            new DeleteFriendRelationTask(getActivity()) {
                @Override
                protected void onPostExecute(ObjectResult objectResult) {
                    // The local status and the event change only when the result is non-null with
                    // STATUS_OK, and a failure gives the user no feedback.
                    if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        golferMini.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue());
                        memberAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new EventStatusFriend(GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue(), golferMini.getGolferID()));

                    }
                    super.onPostExecute(objectResult);
                }


            }.execute(golferMini.getGolferID());
        }
    }

    /**
     * Each time the framework or a caller asks for the visibility hint, all rows are rebound
     * first, and then the base value is returned unchanged.
     */
    @Override
    public boolean getUserVisibleHint() {
        memberAdapter.notifyDataSetChanged();
        return super.getUserVisibleHint();
    }

    /**
     * Reloads on any admin-permission event, including the one MakeAdminAsyncTask posts after it
     * has already started a load. That second call is skipped while the first one is still
     * running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdminPermission(EventAdminPermission eventAdminPermission) {
        try {
            loadData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /* Common Function */

    /**
     * Remove admin role of a member
     *
     * @param golferMini golfer selected
     */
    private void removeAdminGroup(GolferMini golferMini) {
        try {
            // A group is required because the task copies the group's ID onto the member before it
            // calls the server.
            if (currentGroup != null) {
                RemoveAdminAsyncTask removeAdminAsyncTask = new RemoveAdminAsyncTask();
                removeAdminAsyncTask.execute(golferMini);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * View time line of member selected
     *
     * @param golferMini golfer selected
     */
    private void viewTimeLine(GolferMini golferMini) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(golferMini.getGolferID()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Load group admin
     */
    private void loadData() {
        // The single entry point for fetching admins, skipped while a load is running or when no
        // group is known. Both the initial post and pull-to-refresh go through here.
        if (!isLoading && currentGroup != null) {
            GetGroupAdminAsyncTask getAdminAsyncTask = new GetGroupAdminAsyncTask();
            getAdminAsyncTask.execute(currentGroup.getGroupID());

        }
    }

    /* Supported Function */


    /**
     * Set Visible View no data
     */
    private void visibleNoData() {
        // Shows the empty-state panel instead of the list when golferMiniList has no rows, and the
        // reverse otherwise. It is called after loads and removals.
        if (golferMiniList.size() <= 0) {
            lnNoData.setVisibility(View.VISIBLE);
            lvMember.setVisibility(View.GONE);
        } else {
            lnNoData.setVisibility(View.GONE);
            lvMember.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /* Event Listener */

    /**
     * Event tap onclick back button
     */
    private View.OnClickListener onBackButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mActivity.onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Event onclick make me admin
     */
    private View.OnClickListener onClickMakeMeAdmin = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Reads the logged-in golfer from the cache at click time, then builds a minimal
                // member carrying only this group's ID and that golfer's ID for the make-admin
                // call.
                Golfer golferInfo = GolfHCPCache.getInstance().getPreferences_Golfer();

                if (currentGroup != null && golferInfo != null) {
                    GolferMini golferMini = new GolferMini();
                    golferMini.setGroupID(currentGroup.getGroupID());
                    golferMini.setGolferID(golferInfo.getGolferID());
                    MakeAdminAsyncTask makeAdminAsyncTask = new MakeAdminAsyncTask();
                    makeAdminAsyncTask.execute(golferMini);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * The adapter calls this on a tap on a member row, and it opens that golfer's timeline.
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


    /* Background Process */

    /**
     * Get group admins async task
     */
    public class GetGroupAdminAsyncTask extends AsyncTask<Long, Void, List<GolferMini>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread inside execute, so the flag is already set when
            // loadData returns.
            isLoading = true;
        }

        @Override
        protected List<GolferMini> doInBackground(Long... longs) {
            List<GolferMini> objectResponse = null;

            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // The group is fetched again before the admins, so the adapter gets current group
                // data. If that fetch throws, the admin request is skipped and null is returned.
                currentGroup = hdcMobileService.getGroupInfo(currentGroup.getGroupID());
                // longs[0] is the group ID that loadData passed in, taken before currentGroup was
                // replaced.
                objectResponse = hdcMobileService.getGroupAdmin(longs[0]);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResponse;
        }

        @Override
        protected void onPostExecute(List<GolferMini> groupMiniObjectResponse) {
            try {
                super.onPostExecute(groupMiniObjectResponse);

                // A null result keeps the old rows and shows an error toast. A non-null result,
                // even an empty one, replaces the rows in place.
                if (groupMiniObjectResponse != null) {
                    if (golferMiniList != null && golferMiniList.size() > 0) {
                        golferMiniList.clear();
                    }
                    golferMiniList.addAll(groupMiniObjectResponse);
                    // The refreshed group is handed to the adapter before the rows are rebound.
                    memberAdapter.setCurrentGroup(currentGroup);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
                visibleNoData();
                // The flag and spinner are reset only after results are applied. If anything above
                // throws, the catch block skips both, and later loads stay blocked.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Remove group admin async task
     */
    public class RemoveAdminAsyncTask extends RemoveAdminAsyncTaskBase {
        /* Common Field */
        GolferMini golferConfirm;

        @Override
        protected ObjectResponse doInBackground(GolferMini... golferMinis) {
            ObjectResponse objectResponse = null;
            try {
                //Get data from server
                golferConfirm = golferMinis[0];
                // The member's group ID is set here before the base task sends the request, so
                // callers only have to supply the golfer.
                golferConfirm.setGroupID(currentGroup.getGroupID());
                objectResponse = super.doInBackground(golferConfirm);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                // Only a successful response removes the member from the adapter. visibleNoData
                // then checks golferMiniList to decide whether to show the empty panel.
                if (ObjectResponse.isSuccess(objectResponse)) {
                    memberAdapter.remove(golferConfirm);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
                //Check show no data view
                visibleNoData();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Make admin group
     */
    public class MakeAdminAsyncTask extends MakeAdminAsyncTaskBase {

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                if (ObjectResponse.isSuccess(objectResponse)) {
                    // On success the spinner is shown and the list reloaded, and the posted event
                    // lets other screens react; this fragment also receives that event and calls
                    // loadData again.
                    swipeRefresh.setRefreshing(true);
                    loadData();
                    EventBus.getDefault().post(new EventAdminPermission(-1, true, GolfHCPEnum.ActionDialogEnum.GROUP_MAKE_ADMIN));
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }
}
