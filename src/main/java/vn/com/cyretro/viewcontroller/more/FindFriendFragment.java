/*
 * Searches golfers by keyword, one page of ten at a time, and lists the results in a RecyclerView
 * through FindFriendAdapter2. initViews binds the views, registers for friend-status events and
 * loads the first page. loadFriend starts a GetListFriendSearch task, which reads pageIndex and
 * keyWord, fetches that page, and appends the results to both listSearchResult and listResult. The
 * load-more callback, the search key and a cleared search box either advance or reset pageIndex
 * before calling loadFriend. isLoadingFriend stays true while a task runs, so only one search runs
 * at a time. EventBus status events update the matching rows in place.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FindFriendAdapter2;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.event.EventStatusFriend;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.RanKingLoadMoreItem;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * adapter2 calls back into onclickItem and onAutoScrollDownOneItem through the IFindFriendListener
 * this class implements.
 */
public class FindFriendFragment extends BaseFragment implements FindFriendAdapter2.IFindFriendListener {

    @BindView(R.id.rvFindFriend)
    RecyclerView rvFindFriend;

    @BindView(R.id.processBar)
    ProgressBar processBar;
    /**
     * Holds only SearchGlobal results, in page order; the empty-state label and auto-scroll bound
     * are based on this list.
     */
    private List<SearchGlobal> listSearchResult;
    /**
     * The list adapter2 displays: the same results as listSearchResult, plus loadMoreItem as a
     * footer while a page is loading, so its indexes can run one past listSearchResult.
     */
    private List<BaseFeedItem> listResult;
    private FindFriendAdapter adapter;
    private FindFriendAdapter2 adapter2;
    /**
     * 1-based page number sent to the search call; reset to 1 on a new search, raised by
     * load-more, lowered again when a page fails.
     */
    private int pageIndex;
    private EditText edKeyWord;
    private CustomSearchBar searchBar;
    /**
     * Page total reported by the last non-empty response.
     */
    private int pageCount;
    private TextView tvFindNoFriend;
    private Golfer currentGolfer;
    private Unbinder unbinder;
    private String keyWord = "";
    /**
     * One shared placeholder instance, so contains and remove in onPostExecute find exactly the
     * footer that the load-more callback added.
     */
    private RanKingLoadMoreItem loadMoreItem;
    private SlowSmoothLayoutManager mLayoutManager;
    /**
     * True from onPreExecute until the end of onPostExecute; loadFriend and the load-more callback
     * do nothing while it is set.
     */
    private boolean isLoadingFriend;
    private GetListFriendSearch searchTask;

    public static final String KEY_HIDE_ACTION_BAR = "vn.com.cyretro.viewcontroller.more.FindFriendFragment.HideActionbar";

    private boolean isHideActionBar;
    private SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo;

    private boolean hasLoadOnce;
    /**
     * Set once the last page has arrived or a page came back empty; while it is true the load-more
     * callback ignores scroll-end events.
     */
    private boolean isDisableLoadMore = false;
    /**
     * True when onCreate runs before the root view exists; the text watcher ignores changes while
     * this is false.
     */
    private boolean isFirstLoad;
    /**
     * Delay, in milliseconds, between clearing the search box and reloading the list.
     */
    private static final int DELAY_TIME_MILISECOND = 1000;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoadOnce becomes true the first time this fragment, while visible, is reported as not
        // visible to the user; it is never reset.
        if (this.isVisible()) {
            if (!isVisibleToUser && !hasLoadOnce) {
                hasLoadOnce = true;
            }
        }
    }

    /**
     * The arguments bundle is empty, so getArguments in onCreate is non-null and
     * KEY_HIDE_ACTION_BAR reads as false. The listener is stored in an instance field, not in the
     * bundle.
     */
    public static FindFriendFragment newInstance(SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo) {
        FindFriendFragment fragment = new FindFriendFragment();

        fragment.setArguments(new Bundle());

        fragment.iSearchGlobalInfo = iSearchGlobalInfo;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A missing key makes getBoolean return false, so the title bar stays visible unless a
            // caller adds the key to the arguments.
            isHideActionBar = getArguments().getBoolean(KEY_HIDE_ACTION_BAR);
            // mRootview comes from BaseFragment; null means the view has not been built yet, which
            // marks a first load.
            if (mRootview == null) {
                isFirstLoad = true;
            } else {
                isFirstLoad = false;
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Set title bar.
            titleBar.setText(getString(R.string.more_menu_findmyfirends));
            titleBar.showBackButton(backButtonOnClickListener);
            if (isHideActionBar) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
            initViews(view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_find_my_friends;
    }

    private Golfer getCachedGolfer() {
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        return golfer;
    }

    @Override
    public boolean onBackPressed() {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onBackPressed();
    }

    private void initViews(View view) {
        try {
            // Must run before rvFindFriend or processBar are used; the returned Unbinder is
            // released in onDestroyView.
            unbinder = ButterKnife.bind(this, view);
            // Paired with the unregister in onDestroyView, so events stop once the view is gone.
            EventBus.getDefault().register(this);
            loadMoreItem = new RanKingLoadMoreItem();

            currentGolfer = getCachedGolfer();

            searchBar = (CustomSearchBar) view.findViewById(R.id.search_friend_bar);
            tvFindNoFriend = (TextView) view.findViewById(R.id.tvFindNoFriend);
            tvFindNoFriend.setVisibility(View.GONE);

            listSearchResult = new ArrayList<>();
            listResult = new ArrayList<>();
            // The list is empty here, so this gives page 1.
            pageIndex = listSearchResult.size() + 1;

            edKeyWord = (EditText) searchBar.findViewById(R.id.custom_edit_text);
            edKeyWord.setHint(getString(R.string.hint_find_friend));
            edKeyWord.addTextChangedListener(edKeyWordWatcher);
            // Shares the listSearchResult instance, so clearing that list also clears what this
            // adapter reports.
            adapter = new FindFriendAdapter(listSearchResult);

            edKeyWord.setOnEditorActionListener(onKeySearchClick);
            mLayoutManager = new SlowSmoothLayoutManager(mActivity);
            rvFindFriend.setLayoutManager(mLayoutManager);
            // adapter2 holds listResult itself, so adding to or clearing that list shows up after
            // a notify call.
            adapter2 = new FindFriendAdapter2(mActivity, listResult, rvFindFriend);
            adapter2.setiFindFriendListener(this);
            rvFindFriend.setAdapter(adapter2);
            // While more pages remain, a running load or no connection only marks the adapter as
            // loaded, so it can ask again later. Otherwise the footer is added, pageIndex advances
            // and the next page is fetched.
            adapter2.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
                        //server load data here
                        if (!isDisableLoadMore) {
                            if (isLoadingFriend || !GolfHCPCommon.checkConnection(getActivity())) {
                                // Posted to the RecyclerView so the adapter call runs on a later
                                // main-thread pass rather than inside this callback.
                                rvFindFriend.post(() -> adapter2.setLoaded());
                                return;
                            }

                            // Added before the page is requested; onPostExecute removes it on both
                            // success and failure.
                            listResult.add(loadMoreItem);
                            rvFindFriend.post(() -> adapter2.notifyDataSetChanged());
                            // After page 1 has loaded this makes pageIndex 2, and the task then
                            // requests page 2.
                            pageIndex++;
                            loadFriend();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // First load, with keyWord still empty.
            loadFriend();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Nulls the bound view fields.
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend eventStatusFriend) {
        try {
            // The instanceof check skips the load-more footer, which is not a SearchGlobal.
            for (int i = 0; i < listResult.size(); i++) {
                if (listResult.get(i) instanceof SearchGlobal && ((SearchGlobal) listResult.get(i)).getGolferID()
                        .equals(eventStatusFriend.getGolferID())) {
                    if (eventStatusFriend.getStatus() == GolfHCPEnum.FriendRelationStatusEnum.BLOCKUSER.getValue()) {
                        ((SearchGlobal) listResult.get(i)).setBlocked(true);
                        adapter2.notifyItemChanged(i);
                    } else {
                        ((SearchGlobal) listResult.get(i)).setBlocked(false);
                        ((SearchGlobal) listResult.get(i)).setFriendStatus(eventStatusFriend.getStatus());
                        adapter2.notifyItemChanged(i);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * When offline it shows a toast and starts nothing; while a task is running the call is
     * dropped, not queued.
     */
    private void loadFriend() {
        if (GolfHCPCommon.checkConnection(getActivity())) {
            if (!isLoadingFriend) {
                searchTask = new GetListFriendSearch();
                // The task reads pageIndex and keyWord when it runs, so callers set both before
                // calling loadFriend.
                searchTask.execute();
            }
        } else {
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
        }
    }

    public void hideProgress() {
    }


    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // afterTextChanged sets isFirstLoad after this runs, so when it starts false only the
            // first change is skipped.
            if(!isFirstLoad){
                return;
            }
            keyWord = String.valueOf(text);
            // Only emptying the box schedules a reload, which shows the unfiltered list again;
            // other text waits for the search action.
            if (keyWord.isEmpty()) {
                // Interrupting the sleeping thread makes Thread.sleep throw, so the earlier thread
                // never posts its reload and only the latest clear takes effect.
                if (waitingThread != null && waitingThread.isAlive()) {
                    waitingThread.interrupt();
                    adapter.notifyDataSetInvalidated();
                }
                waitingThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The wait runs on this thread; the list and adapter changes are
                            // posted to the UI thread, where the views can be touched.
                            Thread.sleep(DELAY_TIME_MILISECOND);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets to page 1 and clears both lists before cancelling any
                                    // running task, so the reload starts from an empty list.
                                    pageIndex = 1;
                                    listSearchResult.clear();
                                    listResult.clear();
                                    adapter2.notifyDataSetChanged();
                                    if (isLoadingFriend && searchTask != null) {
                                        searchTask.cancel(true);
                                        isLoadingFriend = false;
                                    }
                                    if (keyWord != null){
                                        loadFriend();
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
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isFirstLoad = true;
        }
    };

    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 3 is the IME search action
            if (actionId == 3) {
                try {
                    // Trimmed here, unlike the watcher's raw text, so "  tom " is searched as
                    // "tom".
                    keyWord = edKeyWord.getText().toString().trim();
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                    pageIndex = 1;
                    listSearchResult.clear();
                    listResult.clear();
                    adapter2.notifyDataSetChanged();
                    // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the flag
                    // is cleared here; otherwise loadFriend below would see a load still running
                    // and do nothing.
                    if (isLoadingFriend && searchTask != null) {
                        searchTask.cancel(true);
                        isLoadingFriend = false;
                    }
                    loadFriend();
                    // Returning true consumes the search action.
                    return true;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    return false;
                }
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                SearchGlobal searchGlobal = (SearchGlobal) adapterView.getItemAtPosition(position);
                pushFragment(GolferTimelineFragment.newInstance(searchGlobal.getGolferID()));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    // ----------------------------------------------------------------------------------
    //                  Class outlet.
    //-----------------------------------------------------------------------------------
    public class FindFriendAdapter extends BaseAdapter {

        /**
         * Caches a row's child views in its tag, so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            ImageView imgAvatar;
            TextView tvGolferName;
            //view make friend
            LinearLayout lnMakeRequest;
            TextView tvBlocked;
            TextView tvSend;
            TextView tvFriend;

            int position;

        }

        private List<SearchGlobal> listFriendSearch;

        public FindFriendAdapter(List<SearchGlobal> listFriendSearch) {
            this.listFriendSearch = listFriendSearch;

        }

        public int getCount() {
            // A null list counts as zero rows.
            return listFriendSearch != null ? listFriendSearch.size() : 0;
        }

        public Object getItem(int position) {
            return listFriendSearch.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_find_friend, null);
                holder = new ViewHolder();
                holder.imgAvatar = (ImageView) convertView.findViewById(R.id.imgFindFriendAvatar);
                holder.lnMakeRequest = (LinearLayout) convertView.findViewById(R.id.imgAddFriend);
                holder.tvGolferName = (TextView) convertView.findViewById(R.id.tvGolferName);
                holder.tvBlocked = (TextView) convertView.findViewById(R.id.tvBlocked);
                holder.tvSend = (TextView) convertView.findViewById(R.id.tvSend);
                holder.tvFriend = (TextView) convertView.findViewById(R.id.tvFriend);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imgAvatar.setTag(position);
            holder.position = position;

            final SearchGlobal searchGlobal = listFriendSearch.get(position);
            try {
                // Reset to the default image first, so a reused row does not keep the previous
                // golfer's avatar while the new one loads or when there is no URL.
                holder.imgAvatar.setImageResource(R.drawable.default_avatar);
                if (searchGlobal.getAvatarURL() != null) {
                    //get avatar cropped to 90dp
                    int avatarSize = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 90);
                    String urlThumb = GolfHCPCommon.getAvatarURLWithCropSize(searchGlobal.getAvatarURL(), searchGlobal.getGolferID(), avatarSize, avatarSize);
                    if (!GolfHCPCommon.isNullOrEmpty(urlThumb)) {

                        Glide.with(FindFriendFragment.this.getContext()).load(urlThumb).placeholder(R.drawable.default_avatar).into(holder.imgAvatar);

                    }
                }
                holder.tvGolferName.setText(searchGlobal.getFullName());
                final String friendId = searchGlobal.getGolferID();
                final View makeRequestView = holder.lnMakeRequest;
                final TextView tvBlocked = holder.tvBlocked;
                final TextView tvSend = holder.tvSend;
                final TextView tvFriend = holder.tvFriend;
                // The button and label states are filled in later by a background lookup.
                setMakeRequestVisibility(searchGlobal.getFriendStatus(), searchGlobal.getGolferID(), makeRequestView, tvBlocked, tvSend, tvFriend);
                holder.lnMakeRequest.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new MakeFriendRequestAsyncTask(friendId) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                // Skips the toast and view changes if the fragment is no longer
                                // attached when the request finishes.
                                if (isAdded()) {
                                    if (result) {
                                        // A relation id above zero counts as a sent request; the
                                        // row is then marked REQUESTING and redrawn.
                                        if (getFriendRelation().getFriendRelationID() > 0) {
                                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.request_sent), false);
                                            makeRequestView.setVisibility(View.GONE);
                                            listFriendSearch.get(position)
                                                    .setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());

                                            adapter.notifyDataSetChanged();
                                        } else {
                                            GolfHCPCommon
                                                    .showCustomToast(getActivity(), "Send request failed!", true);
                                        }
                                    }
                                }
                                super.onPostExecute(result);
                            }
                        };
                        if (!GolfHCPCommon.checkConnection(getActivity())) {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection),
                                    true);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        /**
         * Fetches the golfer on a new thread, then sets the row's views on the UI thread. A
         * blocked golfer shows only the blocked label. Otherwise UNFRIEND shows the request
         * button, IS_FRIEND shows the friend label, and any other status shows the sent label. On
         * IOException the trace is printed and the views stay as they were.
         */
        void setMakeRequestVisibility(int friendStatus, final String golferID, final View makeRequestView, final TextView tvBlocked, final TextView tvSend, final TextView tvFriend) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HDCMobileService hdcService = new HDCMobileService();
                    try {
                        final Golfer golfer = hdcService.getGolferByID(golferID);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (golfer.isBlocked()) {
                                    tvBlocked.setVisibility(View.VISIBLE);
                                    makeRequestView.setVisibility(View.GONE);
                                    tvSend.setVisibility(View.GONE);
                                    tvFriend.setVisibility(View.GONE);
                                } else {
                                    tvBlocked.setVisibility(View.GONE);
                                    if (friendStatus == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                        makeRequestView.setVisibility(View.VISIBLE);
                                        tvSend.setVisibility(View.GONE);
                                        tvFriend.setVisibility(View.GONE);
                                    } else if (friendStatus == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                                        tvFriend.setVisibility(View.VISIBLE);
                                        makeRequestView.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.GONE);
                                    } else {
                                        tvFriend.setVisibility(View.GONE);
                                        makeRequestView.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    @Override
    public void onclickItem(int position) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            pushFragment(GolferTimelineFragment.newInstance(((SearchGlobal) listResult.get(position)).getGolferID()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onAutoScrollDownOneItem() {
        try {
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            if (lastItem < listSearchResult.size() - 1) {
                mLayoutManager.smoothScrollToPosition(rvFindFriend, null, lastItem + 1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                if (pageIndex <= pageCount) {
                    loadFriend();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    class GetListFriendSearch extends AsyncTask<Void, Void, Boolean> {
        private SearchGlobalPaging listSearch;

        @Override
        protected void onPreExecute() {
            try {
                // Set on the main thread before the background work starts, so the checks in
                // loadFriend and the load-more callback see it at once.
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // Ten results per page; an exception leaves listSearch null, and that null makes
                // this return false.
                listSearch = hdcMobileService.searchGlobal(pageIndex, 10, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return listSearch != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                processBar.setVisibility(View.GONE);
                if (result) {
                    // A non-empty page refreshes pageCount and turns load-more off once pageIndex
                    // reaches it: with pageCount 3, load-more stops after page 3 arrives.
                    if (listSearch.getListResult().size() > 0) {

                        isDisableLoadMore = false;
                        pageCount = listSearch.getPageCount();
                        if(pageIndex >= pageCount){
                            isDisableLoadMore = true;
                        }
                        listSearchResult.addAll(listSearch.getListResult());
                        listResult.addAll(listSearch.getListResult());
                    } else {
                        // An empty page also ends paging.
                        isDisableLoadMore = true;
                    }
                } else {
                    // The page that failed is requested again on the next load-more.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                }
                // The empty-state label follows listSearchResult, so it appears only when no
                // result has been loaded at all.
                if (listSearchResult.isEmpty()) {
                    tvFindNoFriend.setVisibility(View.VISIBLE);
                } else {
                    tvFindNoFriend.setVisibility(View.GONE);
                }
                if(listResult.contains(loadMoreItem)){
                    listResult.remove(loadMoreItem);
                }

                // Lets adapter2 fire its load-more callback again.
                adapter2.setLoaded();
                adapter2.notifyDataSetChanged();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Cleared outside the try, so an exception while updating the views cannot leave later
            // loads blocked.
            isLoadingFriend = false;

            super.onPostExecute(result);
        }
    }
}
