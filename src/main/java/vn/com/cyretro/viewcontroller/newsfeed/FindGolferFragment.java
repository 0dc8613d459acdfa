/*
 * Golfer search screen: typing in the keyword field shows paged search results from the service,
 * and an empty field shows the cached list of recently opened golfers instead. Text changes pass
 * through a 250 ms Timer debounce and then a 1000 ms waiting thread before loadFriend starts a
 * GetListFriendSearch task, which fetches 15 results per page into listSearchResult. Scrolling
 * down to the last row adds a footer item and requests the next page, with isLoadMore,
 * isLoadingFriend, pageIndex and pageCount shared between the scroll listener, loadFriend,
 * hideLoading and the task. Opening a golfer through onViewDetailGolferListener moves it to the
 * front of the recent list and caches that list, and a successful friend request marks the row as
 * requesting and scrolls one row on. fragmentGettingStarted must run initView, bindUI and
 * onViewCreated in that order, because each step uses what the one before set up.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.adapter.FindFriendAdapter;
import vn.com.cyretro.adapter.GolerTinyAdapter;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.QRCodeActivity;

/**
 * Passed as the listener to both adapters, so row actions from either list come back to the
 * callbacks below.
 */
public class FindGolferFragment extends BaseFragment implements FindFriendAdapter.OnGolferGlobalListener, GolerTinyAdapter.OnViewDetailGolferListener {

    /**
     * Public and static, so code outside this instance can set it; while it is true, searchFriend
     * ignores text changes. afterTextChanged and a click on the keyword field set it back to
     * false, and its value is read when the debounce timer fires, not when the text changes.
     */
    public static boolean isChangeText = false;
    private LinearLayout lnRecentSearch;
    private RecyclerView rvGolferRecent;
    private RecyclerView rvGolferSearch;
    private EditText edKeyWord;
    private GolerTinyAdapter recentGolferAdapter;
    private FindFriendAdapter adapter;
    private List<SearchGlobal> recentSearchList;
    private TextView tvNoData;
    private TextView tvClear;
    private ImageView ivBack;
    private LinearLayout lnClearText;
    private LinearLayout lnQRCode;
    private ProgressBar progress_bar;
    private List<SearchGlobal> listSearchResult;
    /**
     * Next 1-based page to request; set to 1 for each new keyword and advanced by one after each
     * successful page.
     */
    private int pageIndex;
    /**
     * Page count from the last successful response; once pageIndex reaches it, paging stops.
     */
    private int pageCount;
    /**
     * Sleep of the waiting thread after the debounce; with the 250 ms timer, a search starts about
     * 1250 ms after the last keystroke.
     */
    private static final int DELAY_TIME_MILISECOND = 1000;
    /**
     * Current search text; GetListFriendSearch reads this field when it runs, so it searches the
     * latest text rather than the text that started it.
     */
    private String keyWord = "";
    /**
     * True from onPreExecute to onPostExecute of the running search task; loadFriend starts no new
     * task while it is set, except that a page-1 request replaces the running one.
     */
    private boolean isLoadingFriend;
    private GetListFriendSearch searchTask;
    /**
     * Has two roles: true while a footer row sits at the end of listSearchResult waiting for the
     * next page, and also set true after the last page arrives, which stops the scroll listener
     * from requesting more.
     */
    private boolean isLoadMore = false;
    /**
     * Kept as a field because the load-more listener and autoNextItem need its last-visible
     * position and smooth scrolling.
     */
    private SlowSmoothLayoutManager mLayoutManager;

    public static FindGolferFragment newInstance() {
        return new FindGolferFragment();
    }

    @Override
    public void fragmentGettingStarted(View v) {
        // Order matters: bindUI uses the views found by initView, and onViewCreated uses
        // listSearchResult, adapter and mLayoutManager created in bindUI.
        initView(v);
        bindUI();
        onViewCreated();
    }

    public void bindUI() {
        progress_bar.setVisibility(View.GONE);
        // A null cache result becomes an empty list, so later code such as
        // onViewDetailGolferListener can add to it without a null check.
        recentSearchList = GolfHCPCache.getInstance().getListRecentFriends();
        if (recentSearchList == null) {
            recentSearchList = new ArrayList<>();
        }
        // The search list starts hidden; the screen opens on the recent list, or on the
        // empty-recent message when the cache holds none.
        if (recentSearchList.size() > 0) {
            rvGolferSearch.setVisibility(View.GONE);
            lnRecentSearch.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            rvGolferSearch.setVisibility(View.GONE);
            lnRecentSearch.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(R.string.no_data_recent_search);
        }
        recentGolferAdapter = new GolerTinyAdapter(recentSearchList, mActivity, this);
        rvGolferRecent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGolferRecent.setAdapter(recentGolferAdapter);

        listSearchResult = new ArrayList<>();
        adapter = new FindFriendAdapter(listSearchResult, mActivity, this);
        mLayoutManager = new SlowSmoothLayoutManager(mActivity);
        rvGolferSearch.setLayoutManager(mLayoutManager);
        rvGolferSearch.setAdapter(adapter);

        // Request focus for the keyword field and show the keyboard after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    GolfHCPCommon.requestFocus(mActivity, edKeyWord);
                    GolfHCPCommon.showSoftKeyboard(mActivity, edKeyWord);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }, 200);
        edKeyWord.setOnEditorActionListener(onKeySearchClick);
        edKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clearing the flag here lets later typing reach searchFriend again.
                    isChangeText = false;
                    edKeyWord.addTextChangedListener(edKeyWordWatcher);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });


    }

    public void initView(View v) {
        lnRecentSearch = (LinearLayout) v.findViewById(R.id.lnRecentSearch);
        rvGolferRecent = (RecyclerView) v.findViewById(R.id.rvGolferRecent);
        rvGolferSearch = (RecyclerView) v.findViewById(R.id.rvGolferSearch);
        edKeyWord = (EditText) v.findViewById(R.id.edKeyWord);
        lnQRCode = (LinearLayout) v.findViewById(R.id.lnQRCode);
        lnClearText = (LinearLayout) v.findViewById(R.id.clear_text_button);
        ivBack = (ImageView) v.findViewById(R.id.ivBack);
        tvNoData = (TextView) v.findViewById(R.id.tvNoData);
        tvClear = (TextView) v.findViewById(R.id.tvClear);
        // This progress bar's id comes from another library's resource class rather than the app's
        // R.
        progress_bar = (ProgressBar) v.findViewById(com.facebook.R.id.progress_bar);
    }

    public void onViewCreated() {
        edKeyWord.addTextChangedListener(edKeyWordWatcher);
        // Any scroll-state change on either list hides the keyboard so it does not cover the rows.
        rvGolferSearch.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GolfHCPCommon.hideSoftKeyboard(mActivity);
            }
        });
        rvGolferRecent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GolfHCPCommon.hideSoftKeyboard(mActivity);
            }
        });
        rvGolferSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    if (listSearchResult != null && !listSearchResult.isEmpty()) {
                        int total = mLayoutManager.getItemCount();
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        // Scrolling down onto the last row starts a next-page load; a relayout
                        // (dy 0) does not, so a failed page is retried only by scrolling. isLoadMore
                        // stays true until the page arrives, so later scroll events add no second
                        // footer and start no second request.
                        if (dy > 0 && (lastVisibleItem == total - 1) && !isLoadMore) {
                            isLoadMore = true;
                            // Footer row marked by typeItem 1; onPostExecute or hideLoading
                            // removes it as the last item of the list.
                            SearchGlobal temp = new SearchGlobal();
                            temp.setTypeItem(1);
                            listSearchResult.add(temp);
                            adapter.notifyDataSetChanged();
                            loadFriend();
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }
        });

        lnClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Emptying the text goes through the watcher, which clears the results and
                    // shows the recent list again.
                    edKeyWord.setText("");
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        lnQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mActivity, QRCodeActivity.class);
                    // Opens the QR screen with tab index 0 under request code 10010;
                    // onActivityResult only forwards to super, so no result is handled here.
                    intent.putExtra(QR_CODE_DEFAULT_TAB, 0);
                    mActivity.startActivityForResult(intent, 10010);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getActivity().onBackPressed();

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The confirmation dialog appears only when there are recent entries to
                    // delete.
                    if (recentSearchList != null && recentSearchList.size() > 0) {
                        confirmDeleteSearchResult();

                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private TextWatcher edKeyWordWatcher = new TextWatcher() {

        private Thread waitingThread;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(final CharSequence text, int start,
                                  int before, int count) {
            // A cancelled Timer cannot schedule again, so each change cancels the pending task and
            // creates a fresh Timer; only the text of the last change within 250 ms reaches
            // searchFriend.
            delayTimer.cancel();
            delayTimer = new Timer();
            delayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the search is posted to the UI
                    // thread, which the view changes in searchFriend need.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchFriend(text);
                        }
                    });
                }
            }, 250);
        }

        private void searchFriend(CharSequence text) {
            if (!isChangeText) {
                keyWord = String.valueOf(text);
                // Empty text: interrupting the waiting thread makes its sleep throw, so its
                // pending load never runs; the results are cleared and the recent list returns.
                if (keyWord.isEmpty()) {
                    if (waitingThread != null && waitingThread.isAlive()) {
                        waitingThread.interrupt();
                    }
                    listSearchResult.clear();
                    adapter.notifyDataSetChanged();
                    lnClearText.setVisibility(View.GONE);
                    lnQRCode.setVisibility(View.VISIBLE);
                    reloadListRecentSearch();
                } else {
                    lnRecentSearch.setVisibility(View.GONE);
                    rvGolferSearch.setVisibility(View.VISIBLE);
                    lnClearText.setVisibility(View.VISIBLE);
                    lnQRCode.setVisibility(View.GONE);

                    // Earlier waiting threads are not stopped for non-empty text; each one wakes
                    // after 1000 ms and loads page 1 of whatever keyWord is current then, and
                    // loadFriend cancels the running page-1 task so the newest request replaces
                    // it.
                    waitingThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(DELAY_TIME_MILISECOND);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageIndex = 1;
                                        // Checked again because the text may have been emptied
                                        // during the sleep.
                                        if (keyWord != null && !keyWord.isEmpty()) {
                                            loadFriend();
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    };
                    waitingThread.start();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs right after onTextChanged, so the flag is already false when the 250 ms timer
            // fires.
            isChangeText = false;
        }
    };

    Timer delayTimer = new Timer();

    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // The search key only hides the keyboard and consumes the event, since searching is
            // driven by the text watcher; other actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                    return true;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            return false;
        }
    };

    private void confirmDeleteSearchResult() {
        // OK clears the recent list in place, shows the empty message and caches the empty list;
        // the other dialog buttons do nothing.
        new AlertDialogFragment(null, getString(R.string.confirm_delete_search_result), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    lnRecentSearch.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(R.string.no_data_recent_search);

                    recentSearchList.clear();
                    recentGolferAdapter.notifyDataSetChanged();
                    GolfHCPCache.getInstance().cacheListGolfer(recentSearchList);
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        }).show(mActivity.getSupportFragmentManager(), "Confirm delete Dialog");
    }

    private void loadFriend() {
        // The progress bar shows only for a first page into an empty list; next pages show the
        // footer row instead.
        if (pageIndex == 1 && listSearchResult != null && listSearchResult.isEmpty()) {
            progress_bar.setVisibility(View.VISIBLE);
        }
        if (GolfHCPCommon.checkConnection(mActivity)) {
            // Prevents two searches from running at once. The flag is set in onPreExecute and
            // cleared in onPostExecute whether the search succeeded or failed. A page-1 search
            // (a new keyword) cancels the one in flight and replaces it.
            if (isLoadingFriend && pageIndex == 1 && searchTask != null) {
                searchTask.cancel(true);
                isLoadingFriend = false;
            }
            if (!isLoadingFriend) {
                searchTask = new GetListFriendSearch();
                searchTask.execute();
            }
        } else {
            // Without a connection any footer is removed, so scrolling to the end again can retry.
            hideLoading();
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    /**
     * Removes the footer only for a next-page load (pageIndex above 1 with isLoadMore set) and
     * clears isLoadMore, so the next scroll to the end requests the same page again, since
     * pageIndex was not advanced.
     */
    private void hideLoading() {
        progress_bar.setVisibility(View.GONE);
        if (isLoadMore && pageIndex > 1) {
            isLoadMore = false;
            listSearchResult.remove(listSearchResult.size() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the recent list or its empty message; the result list stays hidden either way.
     */
    private void reloadListRecentSearch() {
        rvGolferSearch.setVisibility(View.GONE);
        if (recentSearchList != null) {
            if (recentSearchList.size() > 0) {
                lnRecentSearch.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);

            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(R.string.no_data_recent_search);
            }
            recentGolferAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewTimeLineListener(SearchGlobal golfer) {
        // Opens the golfer's timeline without recording the golfer among recent searches.
        pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
    }

    @Override
    public void onViewDetailGolferListener(SearchGlobal searchGlobal) {
        // Removes an entry with the same golfer ID, compared without case, so the golfer moves to
        // the front instead of appearing twice; the break ends the loop right after the removal,
        // before the iterator is used again.
        if (recentSearchList != null && recentSearchList.size() > 0) {
            for (SearchGlobal item : recentSearchList) {
                if (item.getGolferID().equalsIgnoreCase(searchGlobal.getGolferID())) {
                    recentSearchList.remove(item);
                    break;
                }
            }
        }

        // Cap: with 16 entries the last is dropped to leave 15, and the add below brings it back
        // to 16; with 15 or fewer nothing is dropped, so this path never grows the list past 16.
        if (recentSearchList != null && recentSearchList.size() > 15) {
            recentSearchList.remove(recentSearchList.size() - 1);
        }
        // Non-null here because bindUI replaces a null cache result with an empty list; the cache
        // is updated before the timeline opens.
        recentSearchList.add(0, searchGlobal);
        GolfHCPCache.getInstance().cacheListGolfer(recentSearchList);
        pushFragment(GolferTimelineFragment.newInstance(searchGlobal.getGolferID()));
    }

    @Override
    public void onSendAddFriendRequestListener(SearchGlobal searchGlobal, int position) {
        final SearchGlobal golfer = searchGlobal;
        final String golferId = golfer.getGolferID();
        // The task is built before the connection check but only executed when connected.
        MakeFriendRequestAsyncTask sendRequestFriend = new MakeFriendRequestAsyncTask(golferId) {
            @Override
            protected void onPostExecute(Boolean result) {
                // Success with a relation ID above 0 shows the requesting status and scrolls one
                // row on; success with no such ID shows a failure toast, and a false result shows
                // nothing.
                if (result) {
                    if (getFriendRelation().getFriendRelationID() > 0) {
                        golfer.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                        adapter.notifyDataSetChanged();
                        autoNextItem();
                    } else {
                        GolfHCPCommon.showCustomToast(mActivity, "Send request failed!", true);
                    }
                }
                super.onPostExecute(result);
            }
        };
        if (GolfHCPCommon.checkConnection(mActivity)) {
            sendRequestFriend.execute();
        } else {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    /**
     * Example: with the last visible row at 4 and 10 results it scrolls to row 5; with the last
     * visible row at 9 it stays put.
     */
    private void autoNextItem() {
        try {
            int position = mLayoutManager.findLastVisibleItemPosition();
            if (position < listSearchResult.size() - 1) {
                mLayoutManager.smoothScrollToPosition(rvGolferSearch, null, position + 1);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    class GetListFriendSearch extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set by doInBackground and read in onPostExecute; stays null when the service call
         * throws.
         */
        private SearchGlobalPaging listSearch;

        @Override
        protected void onPreExecute() {
            try {
                isLoadingFriend = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Requests 15 results per page, reading pageIndex and keyWord as they stand when
                // the background work runs.
                listSearch = service.searchGlobal(pageIndex, 15, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // An exception leaves listSearch null, so the task reports failure and onPostExecute
            // takes the error branch.
            return listSearch != null;
        }

        /**
         * AsyncTask does not call onPostExecute for a cancelled task, which is why loadFriend
         * clears isLoadingFriend itself when it cancels one.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean) {
                    progress_bar.setVisibility(View.GONE);
                    // A first page replaces the old results; later pages append to them.
                    if (pageIndex == 1) {
                        listSearchResult.clear();
                    }
                    // For a next page this removes the footer row the scroll listener added; for
                    // page 1 the list was just cleared, so nothing is removed.
                    if (isLoadMore) {
                        isLoadMore = false;
                        if (listSearchResult.size() > 0) {
                            listSearchResult.remove(listSearchResult.size() - 1);
                        }
                    }
                    if (listSearch.getListResult().size() > 0) {
                        listSearchResult.addAll(listSearch.getListResult());
                        adapter.notifyDataSetChanged();
                    }
                    if (listSearchResult.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(R.string.no_search_data);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNoData.setVisibility(View.GONE);

                    }
                    pageCount = listSearch.getPageCount();
                    // No more pages: isLoadMore stays true with no footer, which blocks the scroll
                    // listener. Example: with pageCount 3, pages 1 and 2 advance pageIndex to 2
                    // and 3, page 3 sets the flag and pageIndex becomes 4.
                    if (pageIndex == pageCount || listSearch.getListResult().size() == 0) {
                        isLoadMore = true;
                    }
                    pageIndex++;
                } else {
                    hideLoading();
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Cleared outside the try, so a failure in the handling above cannot leave loading
            // blocked.
            isLoadingFriend = false;
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Extra key sent to QRCodeActivity, always with the value 0 in this class.
     */
    private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";

    @Override
    public int getFragmentID() {
        // Layout resource this screen reports through getFragmentID.
        return R.layout.activity_find_golfer;
    }
}
