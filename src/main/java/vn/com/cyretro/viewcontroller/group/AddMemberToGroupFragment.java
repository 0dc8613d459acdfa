/*
 * Shows a paged list of golfers who can join a group, lets the user pick several of them as tags
 * in a search box, and sends the picks either as direct additions (group admin) or as referrals
 * (other members). Golfers come from HDCMobileService in pages of MAX_SIZE. In browse mode each
 * page is appended to allGofer and the visible list golfers is rebuilt from it. Typing a keyword
 * switches to search mode after a one-second pause and shows the matches instead.
 * listGolferSelected is the shared record of what is picked; updateListGolfer reapplies it to the
 * rows, and the tags in edSearch follow the same order. loadData starts a LoadFriendAsyncTask only
 * while isLoading is clear, so loads do not overlap.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import me.originqiu.library.EditTag;
import me.originqiu.library.TagDelectSelectedCallBack;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.FriendsToGroupAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar_v2;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.OnUpdateGroupInfo;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddMemberToGroupParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ReferFriendParam;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Acts as the adapter's row-tap callback and the search bar's clear callback; both feed the same
 * selection, paging and mode state.
 */
public class AddMemberToGroupFragment extends BaseFragment implements FriendsToGroupAdapter.IOnUpdateInfor,
        CustomSearchBar_v2.IClearTextButtonClickListener{
    /**
     * Debounce delay: a search runs only after the text has stayed unchanged this long, because
     * each new change interrupts the waiting thread.
     */
    private static final long DELAY_TIME_MILISECOND = 1000;
    public static final String KEY_GROUP_INFO = "KEY_GROUP_INFO";

    private MISAListView lvFriend;
    private ImageView ivClear;
    /**
     * Selected golfers in the order they were picked; tag positions in edSearch follow this order,
     * which the tag-delete callback relies on when it removes by index.
     */
    private List<GolferMini> listGolferSelected = new ArrayList<>();
    private FriendsToGroupAdapter friendAdapter;
    private TitleButton btnAdd;
    /**
     * Backing list of friendAdapter; it is cleared and refilled in place, then the adapter is
     * notified.
     */
    private List<GolferMini> golfers;
    /**
     * Every browse page fetched so far, accumulated while scrolling; search results are never
     * added here.
     */
    private List<GolferMini> allGofer;
    private EditTag edSearch;
    private Group currentGroup;
    /**
     * Signed-in golfer from the cache; its ID is sent as the referrer on the non-admin path.
     */
    private Golfer cacheGolfer;
    /**
     * Thread sleeping before a pending search; interrupting it cancels that search.
     */
    private Thread waitingThread;
    private String keyWord;

    /**
     * Next browse page to request, starting at 1 and advanced only after a non-empty browse page
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the last browse response; scrolling fetches more only while pageIndex
     * is below it.
     */
    private int pageCount = 1;
    private static int MAX_SIZE = 20;

    /**
     * True from task construction until its onPostExecute; loadData starts nothing while it is
     * set.
     */
    private boolean isLoading;
    /**
     * True in browse mode, false while keyword search results are shown.
     */
    private boolean isLoadAll = false;
    /**
     * Set when the list end is reached; in search mode it stops onPostExecute from clearing the
     * list before appending.
     */
    private boolean isLoadMore = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            cacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Group placed by newInstance; if the arguments are missing the exception is handled
            // and currentGroup stays null, so loadData never fetches.
            currentGroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * onCreate reads the group from these arguments, so the fragment must be created through this
     * method.
     */
    public static AddMemberToGroupFragment newInstance(Group currentGroup) {
        AddMemberToGroupFragment fragment = new AddMemberToGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_INFO, currentGroup);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getFragmentID() {
        return R.layout.fragment_add_member;
    }

    @Override
    public void fragmentGettingStarted(View fragmentLayout) {
        try {
            // Admins add members directly, while other members can only refer friends;
            // addOrReferMember branches on the same flag.
            if (currentGroup.isAdmin()) {
                this.titleBar.setText(getActivity().getString(R.string.group_add_member_title));
            } else {
                this.titleBar.setText(getActivity().getString(R.string.refer_friend));
            }
            this.titleBar.showBackButton(backButtonOnClickListener);

            btnAdd = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnAdd.tvButtonName.setText(R.string.send_button);
            btnAdd.setOnClickListener(onAddMemberGroupListener);
            this.titleBar.addButtonToRight(btnAdd);
            ivClear = (ImageView) fragmentLayout.findViewById(R.id.ivClear);
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Copied first so tags can be removed without changing the list being
                        // walked.
                        List<String> removeTag = new ArrayList<String>(edSearch.getTagList());
                        if (!removeTag.isEmpty()) {
                            for (String strTag : removeTag) {
                                edSearch.removeTag(strTag);
                            }
                        }
                        // isClearText resets selection, paging and search mode, then reloads page
                        // 1.
                        isClearText(true);
                        ivClear.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            edSearch = (EditTag) fragmentLayout.findViewById(R.id.search_bar);
            edSearch.setTagAddCallBack(new EditTag.TagAddCallback() {
                @Override
                public boolean onTagAdd(String s) {
                    ivClear.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            edSearch.setTagDelectSelectedCallBack(new TagDelectSelectedCallBack() {
                @Override
                public void onTagDeleteSelected(int i) {
                    try {
                        // Position i is used directly in listGolferSelected, which only lines up
                        // while tags and selections are added and removed in the same order.
                        listGolferSelected.remove(i);
                        updateListGolfer();
                        if (listGolferSelected.isEmpty()) {
                            ivClear.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            edSearch.setTagSearchCallBack(new EditTag.TagSearchCallBack() {
                @Override
                public void onTagSearch(final String s) {
                    try {
                        // Cancels a search still waiting out its delay: the interrupt ends the
                        // sleep with an exception, the handler catches it and the runnable is
                        // never posted.
                        if (waitingThread != null && waitingThread.isAlive()) {
                            waitingThread.interrupt();
                            friendAdapter.notifyDataSetInvalidated();
                        }

                        // Empty text returns to browse mode and shows the pages already in
                        // allGofer without fetching.
                        if (GolfHCPCommon.isNullOrEmpty(s)) {
                            if (listGolferSelected.isEmpty()) {
                                ivClear.setVisibility(View.GONE);
                            }

                            keyWord = "";
                            isLoadAll = true;
                            updateListGolfer();
                            return;
                        }

                        // The thread waits DELAY_TIME_MILISECOND, then posts to the UI thread
                        // because golfers, the views and the flags are changed there. Example:
                        // typing "an" then "and" within a second interrupts the first thread, so
                        // only "and" is searched.
                        waitingThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(DELAY_TIME_MILISECOND);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                golfers.clear();
                                                if (!s.isEmpty()) {
                                                    ivClear.setVisibility(View.VISIBLE);
                                                    keyWord = s;
                                                    // Switches to search mode. A search always asks
                                                    // for page 1.
                                                    isLoadAll = false;
                                                    loadData(true);
                                                }
                                            } catch (Exception ex) {
                                                GolfHCPCommon.handleException(ex);
                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        };

                        waitingThread.start();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            lvFriend = (MISAListView) fragmentLayout.findViewById(R.id.lvFriend);
            // Pull-to-refresh is off; more pages load only through the last-item listener below.
            lvFriend.setMode(PullToRefreshBase.Mode.DISABLED);
            golfers = new ArrayList<>();
            allGofer = new ArrayList<>();
            // The adapter shares the golfers list, so later changes to it show after a notify
            // call.
            friendAdapter = new FriendsToGroupAdapter(getActivity(), golfers, this);
            lvFriend.setAdapter(friendAdapter);
            lvFriend.showPaddingBottom();
            lvFriend.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    try {
                        // Example: after page 1 of a 5-page result pageIndex is 2, and 2 < 5, so
                        // reaching the end requests page 2. In search mode only isLoadMore is set
                        // and nothing is fetched.
                        if (pageIndex < pageCount) {
                            isLoadMore = true;
                            if (isLoadAll) {
                                lvFriend.showLoadingBottom();
                                loadData(false);
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // Initial load of the first browse page.
            isLoadAll = true;
            loadData(false);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void isClearText(boolean isClear) {
        try {
            // Resets selection, paging and keyword together; pageCount keeps its old value until
            // the next browse response replaces it.
            listGolferSelected.clear();

            pageIndex = 1;
            keyWord = "";
            isLoadAll = true;

            edSearch.setEmptyText();

            // allGofer is emptied so the rebuild clears the visible list and paging starts fresh;
            // if a load is already running, loadData starts nothing.
            allGofer.clear();
            updateListGolfer();
            loadData(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void OnUpdateInfor(GolferMini golferMini, int index) {
        try {
            edSearch.setEmptyHintText();

            // Toggled first, because updateText reads the new state to decide between adding and
            // removing the tag.
            golferMini.setSelected(!golferMini.isSelected());
            friendAdapter.notifyDataSetChanged();

            updateListlistGolferSelected(golferMini);
            updateText(golferMini);
            // Rebuilding from allGofer replaces any search results with the browse list, with
            // selection flags reapplied.
            updateListGolfer();

            // Returns to browse mode so later paging appends to allGofer again.
            keyWord = "";
            isLoadAll = true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Toggles membership by ID: a found index is removed, and -1 appends the golfer at the end,
     * keeping pick order.
     */
    private void updateListlistGolferSelected(GolferMini golferMini) {
        try {
            if (getIndexOfFriendItem(golferMini) != -1)
                listGolferSelected.remove(getIndexOfFriendItem(golferMini));
            else if (getIndexOfFriendItem(golferMini) == -1)
                listGolferSelected.add(golferMini);


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Matches by case-insensitive golfer ID rather than object identity, so copies of the same
     * golfer from different pages match. Returns its index, -1 when not found, or -2 when nothing
     * is selected and the golfer is not marked selected.
     */
    public int getIndexOfFriendItem(GolferMini golferMini) {
        if (!listGolferSelected.isEmpty()) {
            for (GolferMini itemFriend : listGolferSelected) {
                if (itemFriend.getGolferID().equalsIgnoreCase(golferMini.getGolferID())) {
                    return listGolferSelected.indexOf(itemFriend);
                }
            }

        } else {
            if (!golferMini.isSelected()) return -2;
        }

        return -1;
    }

    /**
     * Keeps the tags in step with the new selected state, keyed by the golfer's full name.
     */
    private void updateText(GolferMini golferMini) {
        try {
            if (golferMini.isSelected()) {
                edSearch.addTag(golferMini.getFullName());
            } else {
                edSearch.removeTag(golferMini.getFullName());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Rebuilds golfers from allGofer: clears every selected flag, then sets it on each entry whose
     * ID matches a selection, ignoring case. A selection missing from allGofer, such as one picked
     * from search results, stays in listGolferSelected but marks no row.
     */
    private void updateListGolfer() {
        try {
            golfers.clear();

            for (GolferMini golferMini : allGofer) {
                golferMini.setSelected(false);
            }

            for (GolferMini golferSelected : listGolferSelected) {
                for (int i = 0; i < allGofer.size(); i++) {
                    if (allGofer.get(i).getGolferID().equalsIgnoreCase(golferSelected.getGolferID())) {
                        allGofer.get(i).setSelected(true);
                        break;
                    }
                }
            }
            golfers.addAll(allGofer);
            friendAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private View.OnClickListener onAddMemberGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Does nothing unless at least one golfer is selected.
                if (currentGroup != null && listGolferSelected != null && listGolferSelected.size() > 0) {
                    // Both request bodies share one ID list built in pick order; only the one
                    // matching the admin flag is sent.
                    List<String> listIDMemberGroup = new ArrayList<>();
                    for (GolferMini golferMini : listGolferSelected) {
                        listIDMemberGroup.add(golferMini.getGolferID());
                    }

                    AddMemberToGroupParam addMemberToGroupParam = new AddMemberToGroupParam();
                    addMemberToGroupParam.GroupID = currentGroup.getGroupID();
                    addMemberToGroupParam.ListMember = listIDMemberGroup;

                    ReferFriendParam referFriendParam = new ReferFriendParam();
                    referFriendParam.GroupID = currentGroup.getGroupID();
                    referFriendParam.GolferID = cacheGolfer.getGolferID();
                    referFriendParam.ListGolferID = listIDMemberGroup;

                    addOrReferMember(addMemberToGroupParam, referFriendParam);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * isReload makes onPostExecute clear the shown list before adding results; the call is dropped
     * while another load runs.
     */
    private void loadData(boolean isReload) {
        try {
            if (currentGroup != null && !isLoading)
                new LoadFriendAsyncTask(isReload).execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void addOrReferMember(final AddMemberToGroupParam addMemberToGroupParam, final ReferFriendParam referFriendParam) {
        try {
            if(currentGroup.isAdmin()){
                new AddMemberToGroupAsyncTask().execute(addMemberToGroupParam);
            }else{
                new RequestToRequestJoinGroupTask().execute(referFriendParam);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fetches one page of golfers for the current keyword and merges it into the browse or search
     * list.
     */
    public class LoadFriendAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private final boolean isReload;
        private final boolean loadAll;
        private GroupMemberPaging memberPaging;

        /**
         * Runs on the thread that creates the task, so isLoading is already set before execute and
         * a second loadData call is refused.
         */
        private LoadFriendAsyncTask(boolean isReload) {
            this.isReload = isReload;
            // Mode is captured now, so a later switch between browse and search does not change
            // which page this task requests or where its results go.
            this.loadAll = isLoadAll;
            isLoading = true;

            if (isReload && loadAll) pageIndex = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                lvFriend.showLoadingBottom();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean result = false;
            try {
                // pageIndex is used only in browse mode.
                int pageNumber = loadAll ? pageIndex : 1;
                HDCMobileService mobileService = new HDCMobileService();
                memberPaging = mobileService.getListGolferForAddToGroup(currentGroup.getGroupID(), pageNumber, MAX_SIZE, keyWord);

                // A null page counts as failure; a thrown exception is handled and also yields
                // false.
                if (memberPaging != null)
                    result = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                super.onPostExecute(result);
                try {
                    lvFriend.hideLoadingBottom();

                    if (result) {
                        // Starts the shown list over on the first page or on a reload.
                        if (pageIndex <= 1 || isReload) {
                            golfers.clear();
                        }

                        if (memberPaging.getMembers().size() > 0) {
                            // Browse: the page is appended to allGofer, pageCount refreshed,
                            // pageIndex advanced and the list rebuilt with selections reapplied.
                            // An empty page changes none of these, so pageIndex stays put.
                            if (loadAll) {
                                allGofer.addAll(memberPaging.getMembers());

                                isLoadMore = false;
                                pageCount = memberPaging.getTotalPage();
                                pageIndex++;

                                updateListGolfer();
                            } else {
                                // Search: rows are appended straight to golfers and get selection
                                // flags from listGolferSelected by ID.
                                if (!isLoadMore) golfers.clear();

                                isLoadMore = false;
                                golfers.addAll(memberPaging.getMembers());

                                for (GolferMini golferSelected : listGolferSelected) {
                                    for (int i = 0; i < golfers.size(); i++) {
                                        if (golfers.get(i).getGolferID().equalsIgnoreCase(golferSelected.getGolferID())) {
                                            golfers.get(i).setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Marks each fetched golfer whose ID matches a selection, on the
                            // fetched objects themselves.
                            for (GolferMini golfer : memberPaging.getMembers()) {
                                for (GolferMini goferSelected : listGolferSelected) {
                                    if (golfer.getGolferID().equalsIgnoreCase(goferSelected.getGolferID())) {
                                        golfer.setSelected(true);
                                        break;
                                    }
                                }
                            }

                        }
                        friendAdapter.notifyDataSetChanged();
                    }

                    // Cleared before the retry below, otherwise loadData would refuse it.
                    isLoading = false;

                    // A search started while this browse page was loading did not run, so it runs now.
                    if (loadAll && !isLoadAll) loadData(true);

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Admin path: adds the selected golfers to the group directly.
     */
    private class AddMemberToGroupAsyncTask extends AsyncTask<AddMemberToGroupParam, Void, ObjectResponse> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected ObjectResponse doInBackground(AddMemberToGroupParam... addMemberToGroupParams) {
            ObjectResponse objectResponse = null;
            try {
                HDCMobileService mMobileService = new HDCMobileService();
                objectResponse = mMobileService.addMemberToGroup(addMemberToGroupParams[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                // Success needs STATUS_OK and a response value that parses as true;
                // Boolean.parseBoolean yields false for null or any text other than "true" in any
                // case.
                if (objectResponse != null && objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                        Boolean.parseBoolean(objectResponse.getResponseValue()) == true) {
                    showPopupSuccessInviteFriend();
                    // Tells EventBus subscribers that this group's info changed.
                    EventBus.getDefault().post(new OnUpdateGroupInfo(currentGroup));
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Non-admin path: refers the selected golfers to the group behind a blocking progress dialog.
     */
    private class RequestToRequestJoinGroupTask extends AsyncTask<ReferFriendParam, Void, ObjectResponse> {
        ProgressDialog dialog;

        /**
         * The dialog is shown as soon as the task is created and cannot be cancelled by the user;
         * onPostExecute dismisses it before checking the result.
         */
        public RequestToRequestJoinGroupTask() {
            dialog = new ProgressDialog(mActivity);
            dialog.setMessage(getString(R.string.sending));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected ObjectResponse doInBackground(ReferFriendParam... params) {
            ObjectResponse objectResponse = null;
            try {
                HDCMobileService mMobileService = new HDCMobileService();
                objectResponse = mMobileService.referMemberToGroup(params[0]);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                dialog.dismiss();

                // Unlike the admin path, only the status code is checked.
                if (objectResponse != null && objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    showPopupSuccessInviteFriend();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Untitled success dialog that closes only through its Close text; closing it also leaves this
     * screen through onBackPressed.
     */
    private void showPopupSuccessInviteFriend() {
        try {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_success);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        mActivity.onBackPressed();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
