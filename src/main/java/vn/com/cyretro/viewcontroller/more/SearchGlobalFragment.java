/*
 * Searches golfers by keyword and shows the results as a paged, scroll-to-load list, handing the
 * picked result back to a caller-supplied callback. Typing is debounced on a helper thread, which
 * then on the UI thread resets paging and calls loadFriend; loadFriend starts a GetListFriendsTask
 * whose result is appended to listFriend, which ListGlobalAdapter renders. The shared state
 * pageIndex, pageCount, isLoadingFriend and currentTask decides whether another page may be
 * requested and whose result counts. initViews must run before any load, since it creates the
 * list, adapter and views the task touches.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class SearchGlobalFragment extends BaseFragment {
    public static final String KEY_FRIEND_FRAGMENT = "vn.com.cyretro.viewcontroller.more.SearchGlobalFragment";
    private static final int DELAY_TIME_MILISECOND = 1000;
    public static final String KEY_HIDE_ACTION_BAR = "vn.com.cyretro.viewcontroller.more.SearchGlobalFragment.HideActionbar";
    private List<SearchGlobal> listFriend;
    private int pageIndex;
    private int pageCount;
    private MISAListView listViewFriend;
    private ListGlobalAdapter friendAdapter;
    /**
     * Hides the soft keyboard before going back so it does not stay open over the previous screen.
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private Context context;
    private CustomSearchBar searchBar;
    private EditText edKeyWord;
    /**
     * Closes this screen first, then reports the tapped result to the callback, if one was given.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                mActivity.onBackPressed();
                // The list index is the adapter-view position minus one, so position 1 delivers
                // listFriend.get(0).
                if (iSearchGlobalInfo != null)
                    iSearchGlobalInfo.updateGlobalInfo(listFriend.get(position - 1));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private TextView tvNoData;
    private GetListFriendsTask currentTask;
    private String keyWord = "";
    private boolean isLoadingFriend;
    private boolean isFirstLoad;
    private boolean isHideActionBar;
    /**
     * Set only through newInstance; it is held in a field rather than in the arguments bundle.
     */
    ISearchGlobalInfo iSearchGlobalInfo;

    /**
     * The arguments bundle is left empty, so onCreate reads KEY_HIDE_ACTION_BAR as false from it.
     */
    public static SearchGlobalFragment newInstance(ISearchGlobalInfo iSearchGlobalInfo) {
        SearchGlobalFragment searchGlobalFragment = new SearchGlobalFragment();
        Bundle bundle = new Bundle();
        searchGlobalFragment.setArguments(bundle);
        searchGlobalFragment.iSearchGlobalInfo = iSearchGlobalInfo;
        return searchGlobalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            isHideActionBar = getArguments().getBoolean(KEY_HIDE_ACTION_BAR);
            context = GolfHCPApplication.getContext();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // isFirstLoad is true only when no root view exists yet; the keyword watcher ignores edits
        // until it is true.
        if (mRootview == null) {
            isFirstLoad = true;
        } else {
            isFirstLoad = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            titleBar.setVisibility(View.GONE);
            initViews(rootView);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        return super.onBackPressed();
    }


    /**
     * Builds the views, wires the search box and list, then starts the first load with the empty
     * keyword.
     */
    private void initViews(View rootView) {
        searchBar = (CustomSearchBar) rootView.findViewById(R.id.search_bar);
        listViewFriend = (MISAListView) rootView.findViewById(vn.com.cyretro.golfhcp.R.id.listFriend);
        tvNoData = (TextView) rootView.findViewById(vn.com.cyretro.golfhcp.R.id.tvNoData);
        listViewFriend.setMode(PullToRefreshBase.Mode.DISABLED);
        listViewFriend.showPaddingBottom();
        listViewFriend.setOnLastItemVisibleListener(lastItemListener);

        listFriend = new ArrayList<>();
        // The list is empty here, so paging always starts at page 1.
        pageIndex = listFriend.size() + 1;

        edKeyWord = (EditText) searchBar.findViewById(vn.com.cyretro.golfhcp.R.id.custom_edit_text);
        edKeyWord.setHint(getString(vn.com.cyretro.golfhcp.R.string.hint_find_friend));
        edKeyWord.addTextChangedListener(edKeyWordWatcher);
        // Pressing the keyboard's search action clears the loading flag so a new request starts
        // even while one is running; returning false keeps the default editor handling.
        edKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isLoadingFriend = false;
                    loadFriend();
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                }
                return false;
            }
        });
        friendAdapter = new ListGlobalAdapter(listFriend);
        listViewFriend.setAdapter(friendAdapter);
        listViewFriend.setOnItemClickListener(itemClickListener);
        // Clears the flag so this first loadFriend call is not skipped.
        isLoadingFriend = false;
        loadFriend();

    }

    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Requests the next page only while pageIndex has not passed the last known pageCount;
     * pageCount is 0 until a response arrives, so no extra page loads before then.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                if (pageIndex <= pageCount)
                    loadFriend();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Offline, no task starts: the bottom loader is hidden and a toast shown. Online, a task
     * starts only when isLoadingFriend is false, so scroll events during a load are ignored;
     * replacing currentTask makes any older task's result be dropped.
     */
    private void loadFriend() {
        if (GolfHCPCommon.checkConnection(context)) {
            if (!isLoadingFriend) {
                currentTask = new GetListFriendsTask();
                currentTask.execute();
            }
        } else {
            listViewFriend.hideLoadingBottom();
            GolfHCPCommon.showCustomToast(context, getString(vn.com.cyretro.golfhcp.R.string.no_connection), true);
        }
    }


    /**
     * Fetches one page of up to 10 results for the current keyword and pageIndex, and on the UI
     * thread appends them and advances the paging state.
     */
    class GetListFriendsTask extends AsyncTask<Void, Void, Boolean> {
        private SearchGlobalPaging friendPaging;

        @Override
        protected void onPreExecute() {
            try {
                listViewFriend.showLoadingBottom();
                // Set before the background work so further loadFriend calls wait for this task.
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Any exception leaves friendPaging null, which becomes a false result and the
            // load-failed toast.
            HDCMobileService mMobileService = new HDCMobileService();
            try {
                friendPaging = mMobileService.searchGlobal(pageIndex, 10, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return friendPaging != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A task replaced by a newer request leaves the list, paging and flag alone.
            if (this != currentTask)
                return;
            try {
                // Results that arrive after the fragment is detached are not applied to the views.
                if (isAdded()) {
                    if (result) {
                        // Add Friend to adapter
                        if (friendPaging.getListResult() != null) {
                            listFriend.addAll(friendPaging.getListResult());
                            friendAdapter.notifyDataSetChanged();
                        }
                        // set page count, if page count is greater than pageIndex then can load data
                        pageCount = friendPaging.getPageCount();
                        // The loader is hidden on the last page or an empty page, otherwise kept
                        // shown for the next scroll. For example, with pageCount 3: page 1 gives
                        // pageIndex 2, page 2 gives 3, page 3 hides the loader and gives 4, after
                        // which the last-item listener stops loading.
                        if ((pageIndex == pageCount) || (friendPaging.getListResult() == null) || (friendPaging.getListResult().size() == 0))

                        {
                            listViewFriend.hideLoadingBottom();
                        } else {
                            listViewFriend.showLoadingBottom();
                        }
                        // increment page
                        pageIndex++;
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(vn.com.cyretro.golfhcp.R.string.load_data_failed), true);
                        listViewFriend.hideLoadingBottom();
                    }
                    // if list friend is empty then show no data text view
                    if (listFriend.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Reached even when the fragment is not added or an exception is caught, so later
            // loads are not blocked.
            isLoadingFriend = false;
            super.onPostExecute(result);
        }
    }

    @Override
    public int getFragmentID() {
        return vn.com.cyretro.golfhcp.R.layout.fragment_friends;
    }

    /**
     * Renders listFriend directly; it holds the same list object the task appends to, so
     * notifyDataSetChanged is enough to refresh it.
     */
    class ListGlobalAdapter extends BaseAdapter {
        private List<SearchGlobal> listFriends;
        ViewHolder holder = null;
        LayoutInflater inflater;

        public ListGlobalAdapter(List<SearchGlobal> listFriends) {
            this.listFriends = listFriends;
            inflater = (LayoutInflater) GolfHCPApplication.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listFriends != null ? listFriends.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the SearchGlobal; the click listener reads the
            // result from listFriend instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows get a ViewHolder stored in their tag; recycled rows reuse it to avoid
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(vn.com.cyretro.golfhcp.R.layout.item_friend, parent, false);
                holder = new ViewHolder();

                holder.imgLogo = (ImageView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.imgFriendAvatar);
                holder.tvGolferName = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvFriendGolferName);
                holder.tvGolferHDCP = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvFriendHDCP);
                holder.imgIsFriend = (ImageView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.imgIsFriend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.imgLogo.setTag(position);
            try {
                SearchGlobal friend = listFriends.get(position);
                if (friend != null) {
                    // Reset image view logo avatar
                    holder.imgLogo.setImageResource(vn.com.cyretro.golfhcp.R.drawable.default_avatar);

                    // Get avatar of Friend
                    if (friend.getAvatarURL() != null) {
                        // 90 dp converted to pixels is passed as both crop dimensions of the
                        // avatar URL.
                        int roundedCornerRadius = (int) GolfHCPCommon
                                .convertDpToPixel(getActivity(), 90);
                        String avatarLink = GolfHCPCommon.getAvatarURLWithCropSize(
                                friend.getAvatarURL(), friend.getGolferID(), roundedCornerRadius,
                                roundedCornerRadius);

                        if (!GolfHCPCommon.isNullOrEmpty(avatarLink)) {
                            // Display avatar image into view
                            Glide.with(context).load(avatarLink).placeholder(vn.com.cyretro.golfhcp.R.drawable.default_avatar).into(holder.imgLogo);
                        }
                    }

                    holder.tvGolferName.setText(friend.getFullName());
                    // Shows the handicap as "<title>: <value>", with the value formatted by
                    // convertDoubleToFloatString.
                    holder.tvGolferHDCP.setText(String.format("%s: %s", getString(vn.com.cyretro.golfhcp.R.string.handicap_title),
                            GolfHCPCommon.convertDoubleToFloatString(friend.getHandicapIndex())));

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imgLogo;
            TextView tvGolferName;
            TextView tvGolferHDCP;
            ImageView imgIsFriend;
        }

    }

    /**
     * Debounces typing: each change interrupts the previous waiting thread, whose sleep then
     * throws and is handled, so only the last change within DELAY_TIME_MILISECOND (1000 ms)
     * reaches the UI-thread work.
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skip the text changes made while the fragment is being created; only react to user edits.
            if (!isFirstLoad)
                return;
            // Cleared so the search for the new keyword starts even if an older request is still
            // marked as loading.
            isLoadingFriend = false;
            keyWord = edKeyWord.getText().toString();
            if ((waitingThread != null) && (waitingThread.isAlive()))
                waitingThread.interrupt();
            waitingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(DELAY_TIME_MILISECOND);
                        // List and adapter changes must run on the UI thread, so the waiting
                        // thread posts them there.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // A new keyword restarts paging from page 1 with an empty list.
                                pageIndex = 1;
                                listFriend.clear();
                                friendAdapter.notifyDataSetChanged();
                                if ((keyWord != null) && (keyWord.length() >= 1)) {
                                    loadFriend();
                                } else {
                                    // With an empty keyword nothing is loaded; nulling currentTask
                                    // makes any task still running drop its result.
                                    currentTask = null;
                                    listFriend.clear();
                                    friendAdapter.notifyDataSetChanged();
                                    listViewFriend.hideLoadingBottom();
                                }
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            };
            waitingThread.start();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After the first completed edit, every later change passes the check in
            // onTextChanged.
            isFirstLoad = true;
        }


    };

    /**
     * Callbacks to the code that opened this screen; tapping a result delivers it through
     * updateGlobalInfo.
     */
    public interface ISearchGlobalInfo {
        void updateGolferInfo(Golfer golfer);

        void updateGlobalInfo(SearchGlobal globalInfo);
    }

}
