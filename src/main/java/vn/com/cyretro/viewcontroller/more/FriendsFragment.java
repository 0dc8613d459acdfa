/*
 * Shows a searchable, paged list of a golfer's friends, fetched from HDCMobileService with a page
 * size argument of 10 and filtered by a keyword. The golfer comes from the fragment arguments or,
 * failing that, the cached golfer; fragmentGettingStarted sets up the title bar and then initViews
 * wires the list, search box and adapter and fires the first load. A text change resets paging and
 * restarts the load, reaching the last row fetches the next page, and GetListFriendsTask appends
 * results to the shared listFriend that ListFriendsAdapter renders. pageIndex, pageCount, keyWord
 * and isLoadingFriend are UI-thread state that decides when a new request may start. Tapping a
 * friend either hands the golfer back through the search-global callback or opens that golfer's
 * timeline.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class FriendsFragment extends BaseFragment {
    public static final String KEY_FRIEND_FRAGMENT = "vn.com.cyretro.viewcontroller.more.FriendsFragment";
    public static final String KEY_HIDE_ACTION_BAR = "vn.com.cyretro.viewcontroller.more.FriendsFragment.HideActionbar";
    private Context context;
    private MISAListView listViewFriend;
    private TextView tvNoData;
    private Golfer currentGolfer;
    private List<Golfer> listFriend;
    private LinearLayout lnChangeHDCP;
    private ListFriendsAdapter friendAdapter;
    /**
     * pageIndex is the 1-based page the next request asks for; pageCount is the total from the
     * last successful response and starts at 0, so the scroll listener's pageIndex <= pageCount
     * check (1 <= 0) cannot start a load before a first page has arrived.
     */
    private int pageIndex, pageCount;
    /**
     * True from onPreExecute until onPostExecute of GetListFriendsTask; while it is set loadFriend
     * starts nothing, so requests started from the UI thread never overlap.
     */
    private boolean isLoadingFriend;
    /**
     * True when onCreate found no existing root view; while false, the keyword watcher ignores a
     * text change until afterTextChanged flips it, so the first change on a reused view does not
     * reset the list.
     */
    private boolean isFirstLoad = false;
    private static final int DELAY_TIME_MILISECOND = 1000;
    /**
     * Live search text; the load task compares it with the keyword captured at request time to
     * tell whether its result is stale.
     */
    private String keyWord = "";
    private boolean isHideActionBar;
    private EditText edKeyWord;
    private CustomSearchBar searchBar;
    /** Interface for search global */
    private SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo;

    /**
     * @param golfer
     * @return FriendsFragment
     */
    public static FriendsFragment newInstance(Golfer golfer) {
        FriendsFragment fragment = new FriendsFragment();

        Bundle bundle = new Bundle();
        // The golfer travels in the arguments bundle so onCreate can read it back; a null golfer
        // makes onCreate fall back to the cached golfer.
        bundle.putSerializable(KEY_FRIEND_FRAGMENT, golfer);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * @param iSearchGlobalInfo
     * @param golfer
     * @return FriendsFragment
     */
    public static FriendsFragment newInstance(Golfer golfer,
                                              SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo) {
        FriendsFragment fragment = new FriendsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FRIEND_FRAGMENT, golfer);
        // The callback is kept on the instance, not in the bundle; when set, it forces the title
        // bar hidden and makes a row tap return the chosen golfer instead of opening a timeline.
        fragment.iSearchGlobalInfo = iSearchGlobalInfo;

        fragment.setArguments(bundle);

        return fragment;
    }

    public FriendsFragment() {
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_friends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Prefers the golfer from the arguments and falls back to the one held by GolfHCPCache
            // when none was passed.
            Golfer golfer = (Golfer) getArguments().getSerializable(
                    KEY_FRIEND_FRAGMENT);
            if (golfer != null) {
                currentGolfer = golfer;
            } else {
                currentGolfer = getCachedGolfer();
            }
            // Bundle.getBoolean yields false when the key is absent, and neither newInstance puts
            // it, so the title bar stays visible unless a caller adds this flag or a callback is
            // set.
            isHideActionBar = getArguments().getBoolean(KEY_HIDE_ACTION_BAR);
            context = GolfHCPApplication.getContext();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // Decided before super.onCreate, purely from whether this instance already has a root
        // view.
        if (mRootview == null) {
            isFirstLoad = true;
        } else {
            isFirstLoad = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Compares the shown golfer with the cached one to choose between the own-friends
            // title and the other-golfer title.
            if (currentGolfer.getGolferID()
                    .equals(getCachedGolfer().getGolferID())) {
                titleBar.setText(getString(R.string.more_menu_friends));
            } else {
                titleBar.setText(getString(R.string.write_post_friends));
            }
            titleBar.showBackButton(backButtonClickListener);
            // A search-global callback always hides the title bar, overriding the argument flag.
            if (iSearchGlobalInfo != null) {
                isHideActionBar = true;
            }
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

    /*
     * (non-Javadoc)
     *
     * @see vn.com.cyretro.base.BaseFragment#onBackPressed()
     */
    @Override
    public boolean onBackPressed() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        return super.onBackPressed();
    }

    private void initViews(View view) {
        searchBar = (CustomSearchBar) view.findViewById(R.id.search_bar);
        listViewFriend = (MISAListView) view.findViewById(R.id.listFriend);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lnChangeHDCP = (LinearLayout) searchBar.findViewById(R.id.lnChangeHDCP);
        listViewFriend.setMode(PullToRefreshBase.Mode.DISABLED);
        listViewFriend.setOnLastItemVisibleListener(lastItemListener);
        listFriend = new ArrayList<>();
        // The list was just created empty, so paging always restarts at page 1 here.
        pageIndex = listFriend.size() + 1;

        edKeyWord = (EditText) searchBar.findViewById(R.id.custom_edit_text);
        edKeyWord.setHint(getString(R.string.hint_find_friend));
        edKeyWord.addTextChangedListener(edKeyWordWatcher);

        friendAdapter = new ListFriendsAdapter(listFriend);
        listViewFriend.setAdapter(friendAdapter);
        listViewFriend.setOnItemClickListener(itemClickListener);
        lnChangeHDCP.setOnClickListener(showCourseHandicapSortScreen);
        // The first load runs with the current keyword, initially the empty string, before the
        // user types anything.
        loadFriend();
        listViewFriend.showPaddingBottom();
    }

    /**
     * Return cachedGolfer
     *
     * @return
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /** Loads the next page of friends if connected and not already loading */
    private void loadFriend() {
        // Without a connection the footer spinner is hidden and a toast shown; with one, a request
        // starts only if none is in flight.
        if (GolfHCPCommon.checkConnection(context)) {
            if (!isLoadingFriend) {
                new GetListFriendsTask().execute();
            }
        } else {
            listViewFriend.hideLoadingBottom();
            GolfHCPCommon.showCustomToast(context,
                    getString(R.string.no_connection), true);
        }
    }

    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView,
                                int position, long id) {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (iSearchGlobalInfo != null) {

                // Back is pressed before the golfer is delivered, so this list closes and the
                // receiving screen then gets the selection.
                mActivity.onBackPressed();


                // Row positions are one ahead of list indexes: tapping position 1 reads listFriend
                // index 0.
                iSearchGlobalInfo.updateGolferInfo(listFriend
                        .get(position - 1));

            } else {
                pushFragment(GolferTimelineFragment.newInstance((listFriend
                        .get(position - 1)).getGolferID()));
            }
        }
    };

    private View.OnClickListener showCourseHandicapSortScreen = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // The only effect of this click is hiding the change-handicap container.
                lnChangeHDCP.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                // Example: with pageCount 3, after page 2 loads pageIndex becomes 3 and the next
                // scroll still loads; after page 3 it is 4 and scrolling stops requesting.
                if (pageIndex <= pageCount)
                    loadFriend();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private TextWatcher edKeyWordWatcher = new TextWatcher() {

        private Thread waitingThread;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!isFirstLoad)
                return;
            keyWord = edKeyWord.getText().toString();
            // Each edit interrupts a still-running earlier thread and starts a new one.
            if (waitingThread != null && waitingThread.isAlive()) {
                waitingThread.interrupt();
            }
            waitingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Posted to the UI thread because it touches the adapter and
                                // shared paging state: every edit restarts at page 1 with an empty
                                // list.
                                pageIndex = 1;
                                listFriend.clear();
                                friendAdapter.notifyDataSetChanged();
                                // An empty keyword leaves the list empty and issues no request,
                                // unlike the initial load, which fetched with an empty keyword.
                                if (keyWord != null && keyWord.length() >= 1) {
                                    loadFriend();
                                } else {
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
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit, so once one change has been seen every
            // later edit is processed.
            isFirstLoad = true;
        }
    };

    private class GetListFriendsTask extends
            AsyncTask<Void, Void, Boolean> {

        private FriendPaging friendPaging;

        private String requestKeyWord;

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            try {
                // Captures the keyword at request time; onPostExecute compares it with the live
                // keyword to detect a stale result.
                requestKeyWord = keyWord;
                listViewFriend.showLoadingBottom();
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Asks for page pageIndex with a size argument of 10; an exception is passed to
                // handleException and leaves friendPaging null, which becomes a false result.
                friendPaging = service.getFriendList(currentGolfer.getGolferID(), pageIndex, 10, keyWord, 0L);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return friendPaging == null ? false : true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stale when the keyword changed while this request ran, e.g. the request was sent for
            // "an" but the box now holds "ann".
            boolean isStale = keyWord != null && !keyWord.equals(requestKeyWord);
            try {
                // If the fragment is no longer attached, or the keyword has changed since the
                // request, the results are dropped, but the loading flag below is still cleared.
                if (isAdded() && !isStale) {
                    if (result) {
                        // The shown golfer is filtered out of its own friend list before rows are
                        // appended to the shared list.
                        for (Golfer golfer : friendPaging.getListFriend()) {
                            if (!golfer.getGolferID().equals(
                                    currentGolfer.getGolferID())) {
                                listFriend.add(golfer);
                            }
                        }
                        friendAdapter.notifyDataSetChanged();
                        // pageCount is refreshed from every successful page, so the scroll
                        // listener tests against the latest total.
                        pageCount = friendPaging.getPageCount();
                        // Keeps the footer spinner only while more pages are expected: page 2 of 3
                        // with rows keeps it, page 3 of 3 or an empty page hides it.
                        if (pageIndex != pageCount
                                && friendPaging.getListFriend().size() != 0) {
                            listViewFriend.showLoadingBottom();
                        } else {
                            listViewFriend.hideLoadingBottom();
                        }
                        // pageIndex advances only on success; a failed request leaves it
                        // unchanged, so the next scroll asks for the same page again.
                        pageIndex = pageIndex + 1;
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                        listViewFriend.hideLoadingBottom();
                    }
                    // The empty-state text follows the list size after this response, in the
                    // failure branch as well.
                    if (listFriend.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Cleared outside the try so an exception in the block above does not keep loadFriend
            // blocked.
            isLoadingFriend = false;
            // An edit made during the request found isLoadingFriend set and started nothing, so a
            // stale finish re-requests for the current keyword; an empty keyword gets no request.
            if (isStale && isAdded() && keyWord.length() >= 1) {
                loadFriend();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Adapter showing the list of friends.
     */
    class ListFriendsAdapter extends BaseAdapter {

        /**
         * One holder field is shared across getView calls and reassigned from the row's tag each
         * time, so it only reflects the row currently being bound.
         */
        ViewHolder holder = null;

        LayoutInflater inflater = null;

        private List<Golfer> listFriends;

        /**
         * @param listFriends
         */
        public ListFriendsAdapter(List<Golfer> listFriends) {
            this.listFriends = listFriends;
            inflater = (LayoutInflater) GolfHCPApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return listFriends != null ? listFriends.size() : 0;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returns the position, not a Golfer; click handling reads listFriend directly
            // instead.
            return position;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_friend, parent,
                        false);
                holder = new ViewHolder();
                holder.imgLogo = (ImageView) convertView
                        .findViewById(R.id.imgFriendAvatar);
                holder.tvGolferName = (TextView) convertView
                        .findViewById(R.id.tvFriendGolferName);
                holder.tvGolferHDCP = (TextView) convertView
                        .findViewById(R.id.tvFriendHDCP);
                holder.imgIsFriend = (ImageView) convertView
                        .findViewById(R.id.imgIsFriend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imgLogo.setTag(position);
            try {
                Golfer club = listFriends.get(position);
                if (club != null) {
                    // Cancels any pending Glide load and resets to the default avatar first, so a
                    // recycled row does not keep the previous golfer's picture when this golfer
                    // has no URL.
                    Glide.clear(holder.imgLogo);
                    holder.imgLogo.setImageResource(R.drawable.default_avatar);
                    if (club.getAvatarURL() != null) {
                        // The crop size is 90dp converted to pixels for the current screen
                        // density.
                        int avatarSize = (int) GolfHCPCommon
                                .convertDpToPixel(getActivity(), 90);
                        String avatarUrl = GolfHCPCommon
                                .getAvatarURLWithCropSize(club.getAvatarURL(),
                                        club.getGolferID(), avatarSize,
                                        avatarSize);
                        if (!GolfHCPCommon.isNullOrEmpty(avatarUrl)) {
                            Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_avatar).into(holder.imgLogo);
                        }
                    }
                    holder.tvGolferName.setText(club.getFullName());

                    // Label and handicap index are joined in the form "label: value".
                    holder.tvGolferHDCP.setText(String.format("%s: %s", getString(R.string.idx_handicap), GolfHCPCommon.convertDoubleToFloatString(club.getHandicapIndex())));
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edKeyWord
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // The search key only dismisses the keyboard and consumes the event;
                        // searching itself is driven by the text watcher.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            try {
                                GolfHCPCommon.hideSoftKeyboard(mActivity);
                                return true;
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                            return false;
                        }
                        return false;
                    }
                });
    }
}
