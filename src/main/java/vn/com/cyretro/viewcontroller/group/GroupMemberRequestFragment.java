/*
 * Shows a group's pending join requests and lets the user approve or deny each one. The Group
 * comes in through the fragment arguments and is read in onCreate. fragmentGettingStarted wires
 * the list, adapter and pull-to-refresh, then starts the first load. loadData runs
 * GetPendingGroupMemberAsyncTask, which replaces the adapter's rows, and the isLoading flag stops
 * a second fetch while one is running. Each approve or deny runs its own task that removes the
 * golfer's row on success and sets isNeedReloadGroupInfo, which the back button reads to notify
 * the listener before leaving.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IReloadGroupInfoListener;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class GroupMemberRequestFragment extends BaseFragment {
    public final static String KEY_GROUP_INFO = "GroupMemberRequestFragment.GroupInfo";
    private RequestGroupAdapter requestAdapter;
    private ListView lvRequest;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * True from onPreExecute of the pending-member fetch until its onPostExecute; while it is set,
     * loadData returns without starting another fetch.
     */
    private boolean isLoading;
    /**
     * Set only in onCreate from the arguments; while it is null, loadData, confirmJoinGroup and
     * cancelRequestJoinGroup all do nothing.
     */
    private Group currentGroup;
    /**
     * Set once any approve or deny succeeds and never cleared here; the back button uses it to
     * decide whether the caller must refresh its group info.
     */
    private boolean isNeedReloadGroupInfo;

    public void setReloadGroupInfoListener(IReloadGroupInfoListener reloadGroupInfoListener) {
        this.reloadGroupInfoListener = reloadGroupInfoListener;
    }

    /**
     * Optional; the back button checks it for null before notifying.
     */
    private IReloadGroupInfoListener reloadGroupInfoListener;

    public GroupMemberRequestFragment() {
    }

    /**
     * Stores the group as a Serializable in the arguments Bundle so the fragment can read it back
     * in onCreate, including after the system recreates the fragment.
     */
    public static GroupMemberRequestFragment newInstance(Group group) {
        GroupMemberRequestFragment groupEditFragment = new GroupMemberRequestFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        groupEditFragment.setArguments(args);
        return groupEditFragment;
    }

    /**
     * If no arguments were set, reading from the null bundle throws and handleException receives
     * it. currentGroup then stays null, so the screen loads nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            Object objectGroup = bundle.getSerializable(KEY_GROUP_INFO);
            if (objectGroup != null) {
                currentGroup = (Group) objectGroup;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the screen: title bar with back button, swipe refresh, list scroll gating, adapter
     * callbacks, and a first load posted to the refresh layout's queue.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.showBackButton(backClickListener);
            titleBar.setText(getString(R.string.group_request_title));
            lvRequest = (ListView) view.findViewById(R.id.lvRequest);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
            // Init color
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
            // SwipeRefreshLayout keeps one refresh listener, so the listener set further down
            // takes the place of this one.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        swipeRefresh.setRefreshing(true);
                        loadData();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            });
            lvRequest.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                // Allows pull-to-refresh only while the first row is the top visible item. For
                // example, with firstVisibleItem 3 the layout is disabled, so a downward drag
                // scrolls the list back up instead of reloading.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        if (firstVisibleItem == 0) {
                            swipeRefresh.setEnabled(true);
                        } else {
                            swipeRefresh.setEnabled(false);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // The adapter's row buttons report back through this listener: confirm and cancel
            // start the server calls, and an avatar tap opens that golfer's timeline.
            requestAdapter = new RequestGroupAdapter(getActivity());
            requestAdapter.setSelectedMemberListener(new IListenerGroupMemberRequest() {
                @Override
                public void onConfirm(GolferMini gofferResults) {
                    try {
                        confirmJoinGroup(gofferResults);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onCancel(GolferMini gofferResults) {
                    try {
                        cancelRequestJoinGroup(gofferResults);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onViewTimeLine(GolferMini golferMini) {
                    try {
                        pushFragment(GolferTimelineFragment.newInstance(golferMini.getGolferID()));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lvRequest.setAdapter(requestAdapter);

            // Load data
            swipeRefresh.post(new Runnable() {
                // Runs after the layout is attached, so the spinner can show while the first fetch
                // is in progress.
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
            // This is the refresh listener in effect for user pulls; the layout already shows its
            // spinner on a pull, and onPostExecute of the fetch hides it.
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
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tells the caller to reload the group only when a request was approved or denied on this
     * screen, then hands the back action to the host activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isNeedReloadGroupInfo && reloadGroupInfoListener != null) {
                    reloadGroupInfoListener.onNotify();
                }
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Layout resource for this screen; it holds the lvRequest list and the swipeRefresh container.
     */
    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_request;
    }

    /**
     * Thực hiện duyệt kết quả đăng ký tham gia của thanh viên
     *
     * @param golferMini : Thông tin thành viên
     */
    private void confirmJoinGroup(GolferMini golferMini) {
        try {
            // A new task is created per click because an AsyncTask instance can run only once.
            if (currentGroup != null) {
                new ApproveGroupMemberAsyncTask().execute(golferMini);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Thực hiện từ chối kết quả đăng ký tham gia của thanh viên
     *
     * @param golferMini : Thông tin thành viên
     */
    private void cancelRequestJoinGroup(GolferMini golferMini) {
        try {
            // Denial goes through its own task, and a success removes the row just as an approval
            // does.
            if (currentGroup != null) {
                new DeniedGroupMemberAsyncTask().execute(golferMini);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * load danh sách các thành viên đăng ký tham gia của group
     */
    private void loadData() {
        try {
            // Skips overlapping fetches; a pull that arrives while a load is running adds no
            // second request.
            if (isLoading) {
                return;
            }
            if (currentGroup == null) {
                return;
            }
            // The group id is passed as the task's single Long parameter, read as params[0] in the
            // background.
            GetPendingGroupMemberAsyncTask getPendingGroupMemberAsyncTask = new GetPendingGroupMemberAsyncTask();
            getPendingGroupMemberAsyncTask.execute(currentGroup.getGroupID());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callbacks from a request row to the fragment; each one receives the golfer bound to that
     * row.
     */
    public interface IListenerGroupMemberRequest {
        void onConfirm(GolferMini gofferResults);

        void onCancel(GolferMini gofferResults);

        void onViewTimeLine(GolferMini golferMini);
    }

    /**
     * List adapter for pending requests; rows show avatar, name and handicap index, and the
     * confirm and delete buttons forward to the listener.
     */
    public class RequestGroupAdapter extends BaseAdapter<GolferMini> {

        public RequestGroupAdapter(Context context) {
            super(context, R.layout.item_group_request_member);
        }


        /**
         * Rows check this for null on each click, so clicks before a listener is set are ignored.
         */
        private IListenerGroupMemberRequest selectedMemberListener;

        public void setSelectedMemberListener(IListenerGroupMemberRequest selectedMemberListener) {
            this.selectedMemberListener = selectedMemberListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                final RequestViewholder requestViewholder;
                // View holder pattern: lookups happen only when a row is first inflated, and
                // recycled rows reuse the holder stored in the tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_group_request_member, parent, false);
                    requestViewholder = new RequestViewholder();


                    requestViewholder.tvGolferName = (TextView) convertView.findViewById(R.id.tvGolferName);
                    requestViewholder.tvHDC = (TextView) convertView.findViewById(R.id.tvIDX);
                    requestViewholder.rlConfirm = (RelativeLayout) convertView.findViewById(R.id.rlConfirm);
                    requestViewholder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rlDelete);
                    requestViewholder.vSeparator = convertView.findViewById(R.id.vSeparator);
                    requestViewholder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);

                    convertView.setTag(requestViewholder);
                } else {
                    requestViewholder = (RequestViewholder) convertView.getTag();
                }
                // The golfer is captured as final so each click listener below acts on the item at
                // this position. The listeners are set again on every bind because recycled rows
                // would otherwise keep an earlier golfer.
                final GolferMini golfer = getItem(position);
                GolfHCPCommon.loadAvatar(getActivity(), requestViewholder.ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(),
                        getResources().getDimension(R.dimen.width_image_avatar_normal));

                requestViewholder.tvGolferName.setText(golfer.getFullName());
                // Text is the localized handicap label followed by the handicap index converted to
                // a float string.
                requestViewholder.tvHDC.setText(context.getString(R.string.handicap_two_point) + GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
                // Hides the divider under the last row only; with 5 items, position 4 gets GONE
                // and positions 0 to 3 get VISIBLE.
                if (position == getCount() - 1) {
                    requestViewholder.vSeparator.setVisibility(View.GONE);
                } else {
                    requestViewholder.vSeparator.setVisibility(View.VISIBLE);
                }
                requestViewholder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selectedMemberListener != null) {
                                selectedMemberListener.onViewTimeLine(golfer);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                // xác nhận tham gia
                requestViewholder.rlConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selectedMemberListener != null) {
                                selectedMemberListener.onConfirm(golfer);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                // bỏ request
                requestViewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selectedMemberListener != null) {
                                selectedMemberListener.onCancel(golfer);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        /**
         * Holds the row's child views so getView does not look them up again on recycled rows.
         */
        public class RequestViewholder {
            public ImageView ivAvatar;
            public TextView tvGolferName;
            public TextView tvHDC;
            public RelativeLayout rlConfirm;
            public RelativeLayout rlDelete;
            public View vSeparator;
        }
    }

    /**
     * Fetches the pending members for the group id on a background thread and replaces the adapter
     * contents on the main thread.
     */
    public class GetPendingGroupMemberAsyncTask extends AsyncTask<Long, Void, List<GolferMini>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so loadData sees the flag at once.
            isLoading = true;
        }

        @Override
        protected List<GolferMini> doInBackground(Long... params) {
            List<GolferMini> resultGolferMinis = null;
            try {
                // Any failure is handled and leaves the result null, which onPostExecute treats as
                // an error.
                resultGolferMinis = new HDCMobileService().getPendingGroupMember(params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return resultGolferMinis;
        }

        @Override
        protected void onPostExecute(List<GolferMini> resultGolferMinis) {
            try {
                super.onPostExecute(resultGolferMinis);
                // Null means the call failed, so the old rows stay and a toast is shown. An empty
                // list is not null, so it clears the list.
                if (resultGolferMinis != null) {
                    requestAdapter.clear();
                    requestAdapter.addAll(resultGolferMinis);
                    requestAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
                // Cleared and the spinner stopped on both branches, unless an exception is thrown
                // first.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Approves one golfer's join request for currentGroup; confirmJoinGroup starts it only when
     * currentGroup is non-null.
     */
    public class ApproveGroupMemberAsyncTask extends AsyncTask<GolferMini, Void, ObjectResponse> {
        /**
         * Set in doInBackground so onPostExecute knows which row to remove; each instance serves
         * exactly one golfer.
         */
        GolferMini golferConfirm;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            ObjectResponse result = null;
            try {
                golferConfirm = params[0];
                // Reads currentGroup on the background thread.
                result = new HDCMobileService().approveGroupMember(currentGroup.getGroupID(), golferConfirm.getGolferID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                // Success requires the OK status code and a response value that
                // Boolean.parseBoolean reads as true, case-insensitively; a null or any other
                // value falls through to the error toast.
                if (result != null && result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && Boolean.parseBoolean(result.getResponseValue()) == true) {
                    requestAdapter.remove(golferConfirm);
                    requestAdapter.notifyDataSetChanged();
                    // Records that the group changed so the back button notifies the listener.
                    isNeedReloadGroupInfo = true;
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Denies one golfer's join request; it follows the same flow and success test as the approve
     * task, but calls the deny service.
     */
    public class DeniedGroupMemberAsyncTask extends AsyncTask<GolferMini, Void, ObjectResponse> {
        GolferMini golferConfirm;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            ObjectResponse result = null;
            try {
                golferConfirm = params[0];
                // Runs off the UI thread; an exception here leaves result null and shows the error
                // toast in onPostExecute.
                result = new HDCMobileService().deniedGroupMember(currentGroup.getGroupID(), golferConfirm.getGolferID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                // Same success test as the approve task: OK status and a response value of "true".
                if (result != null && result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && Boolean.parseBoolean(result.getResponseValue()) == true) {
                    requestAdapter.remove(golferConfirm);
                    requestAdapter.notifyDataSetChanged();
                    isNeedReloadGroupInfo = true;
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
