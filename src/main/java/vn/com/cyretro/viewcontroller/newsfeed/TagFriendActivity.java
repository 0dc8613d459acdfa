/*
 * Lets the user choose friends to tag. The friend list is fetched page by page from
 * HDCMobileService in GetListFriendsTask and shown through FriendsAdapter, while each selected
 * friend appears as a tag in an EditTag field. Friends tagged earlier arrive as JSON in the
 * FRIEND_LIST extra, and Done sends the final selection back in the same extra. Two modes share
 * the lists: full-list mode (isLoadAll true) adds pages to allGofer and rebuilds golfers from it,
 * and keyword mode (isLoadAll false) fetches page 1 for keyWord straight into golfers after a
 * one-second debounce. bindUI relies on views that initView assigns.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.originqiu.library.EditTag;
import me.originqiu.library.TagDelectSelectedCallBack;

import vn.com.cyretro.adapter.FriendsAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar_v2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MaxHeightScrollView;

/**
 * @description :Tag thông tin người chơi
 */
public class TagFriendActivity extends BaseActivity implements FriendsAdapter.IOnUpdateInfor,
        CustomSearchBar_v2.IClearTextButtonClickListener {
    /**
     * Intent extra keys. The first chooses the play-with friend endpoint over the tag endpoint,
     * and the second supplies the journal id sent to the tag endpoint.
     */
    private static String IS_TAG_IN_SCORECARD ="IsTagInScorecard";
    private static String JOURNAL_ID_FOR_TAG="JournalIdForTag";
    // Khai báo hằng số
    private static int MAX_SIZE = 20;
    /**
     * Delay that typing must pause for before a keyword search starts.
     */
    private static final long DELAY_TIME_MILISECOND = 1000;
    // Khai báo view
    private ImageView ivClear;
    /**
     * Holds one tag per selected friend's full name, plus the text being typed for search.
     */
    private EditTag edSearch;
    private MaxHeightScrollView scrollTagFriend;
    private GolfHCPTitleBar titleBar;
    private MISAListView listFriend;
    private TextView tvNoData;

    // Khai báo biến
    private List<Golfer> golfers;
    /**
     * Next page to fetch in full-list mode. It starts at 1 and is incremented after each non-empty
     * page. pageCount is the page total from the last full-list response.
     */
    private int pageIndex;
    private int pageCount;
    private FriendsAdapter adapter;
    /**
     * Selected friends, in the same order as the tags in edSearch. This list is returned on Done
     * and is matched to rows by case-insensitive golfer ID.
     */
    private List<Golfer> friendTag;
    private String keyWord;
    /**
     * Every golfer loaded so far in full-list mode. golfers is the adapter's backing list, rebuilt
     * from this list or filled by a keyword search.
     */
    private List<Golfer> allGofer;
    // Thread chờ trước khi tìm kiếm
    private Thread waitingThread;
    // Datasource đẩy sang màn hình Post
    private Intent intent;
    /**
     * Biến xác định là cần load tất cả hay chỉ 1 page
     */
    private boolean isLoadAll = false;

    /**
     * Set when the list is scrolled to its end. In keyword mode, a true value makes onPostExecute
     * append results instead of replacing them.
     */
    private boolean isLoadMore = false;
    // thông tin golfer hiện tại
    private Golfer currentGolfer;
    private boolean mIsTagInScoreCard;
    private long mJournalID;

    /**
     * Lấy thông tin golfer hiện tại
     * 
     */
    private Golfer getCachedGolfer() {
        // Its golfer ID is sent to the service and used to drop this golfer from the returned
        // friends.
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        return golfer;
    }

    @Override
    public void bindUI() {
        try {
            // Kept in a field because Done reuses this same intent as the result.
            intent=getIntent();
            golfers = new ArrayList<Golfer>();
            allGofer = new ArrayList<Golfer>();
            friendTag = new ArrayList<Golfer>();
            if(intent != null){
                mIsTagInScoreCard = intent.getBooleanExtra(IS_TAG_IN_SCORECARD, false);
                mJournalID = intent.getLongExtra(JOURNAL_ID_FOR_TAG,0);
                String friendList = intent.getStringExtra("FRIEND_LIST");
                // TypeToken keeps the generic type, so Gson builds Golfer elements rather than
                // generic maps.
                Type listType = new TypeToken<List<Golfer>>() {
                }.getType();
                if (friendList != null) {
                    friendTag = new Gson().fromJson(friendList, listType);
                    // The clear icon is visible only while there are tags to clear.
                    ivClear.setVisibility(View.VISIBLE);
                    edSearch.setEmptyHintText();
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Adds one tag per preselected friend so that the field matches friendTag.
                updateText();
            }
             // golfers is still empty here, so paging starts at page 1.
             pageIndex =golfers.size() + 1;
             currentGolfer = getCachedGolfer();
            adapter = new FriendsAdapter(this, golfers, this);
            listFriend.setAdapter(adapter);
            listFriend.setMode(PullToRefreshBase.Mode.DISABLED);
            // The first load is a full-list load of pageIndex with no keyword.
            isLoadAll = true;
            loadFriend();
        }
        catch (JsonSyntaxException e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lấy về danh sách friend của Golfer
     * 
     */
    private void loadFriend() {
        try {
            // Without a connection, only a toast is shown and no task starts.
            if (GolfHCPCommon.checkConnection(this)) {
                    new GetListFriendsTask().execute();
            }
            else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void OnUpdateInfor(Golfer notification, int position) {
        // Adapter callback for a tapped row. It toggles the golfer in or out of friendTag and the
        // tags, then returns to full-list mode with no keyword, so an active search result is
        // replaced by the rebuilt full list.
        try {
            edSearch.setEmptyHintText();
            // The flip must come before updateText, because updateText uses the new state to
            // choose between adding and removing the tag.
            notification.setSelected(!notification.isSelected());
            adapter.notifyDataSetChanged();
            updateListFriendTag(notification);
            updateText(notification);
            // Rebuilding resets every selection flag from friendTag, so the rows always agree with
            // the tag list.
            updateListGolfer();
            keyWord = "";
            isLoadAll = true;
            // post defers the scroll until after layout, so the newly added tag is included when
            // scrolling to the bottom.
            scrollTagFriend.post(new Runnable() {
                @Override
                public void run() {
                    scrollTagFriend.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cập nhật textbox tags
     * 
     * @param golfer
     */
    private void updateText(Golfer golfer) {
        try {
            if (golfer.isSelected()) {
                edSearch.addTag(golfer.getFullName());
            }
            else {
                edSearch.removeTag(golfer.getFullName());
            }
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Cập nhật list Golfer
     * 
     */
    private void updateListGolfer() {
        // Rebuilds golfers from allGofer. All flags are cleared first, then each friendTag ID
        // found in allGofer is marked. For example, with A, B and C loaded and friendTag holding
        // B, only B ends up selected. Tagged friends that are not in allGofer are simply not
        // shown.
        try {
            golfers.clear();
            if(!allGofer.isEmpty()){
                for (Golfer gofer : allGofer) {
                    gofer.setSelected(false);
                }
            }
            
            if (!friendTag.isEmpty()) {
                for (Golfer friend : friendTag) {
                    for (int i = 0; i < allGofer.size(); i++) {
                        if (allGofer.get(i).getGolferID()
                                .equalsIgnoreCase(friend.getGolferID())) {
                            allGofer.get(i).setSelected(true);
                            break;
                        }
                    }
                }
            }
            golfers.addAll(allGofer);
            adapter.notifyDataSetChanged();
            // The "no data" label tracks whether the rebuilt list is empty.
            if(golfers.size()>0){
                tvNoData.setVisibility(View.GONE);

            }else{
                tvNoData.setVisibility(View.VISIBLE);

            }
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Cập nhật text khi bắn qua
     */
    private void updateText() {
        // Used once at start-up to show the tags passed in through FRIEND_LIST.
        if (!friendTag.isEmpty()) {
            for (Golfer friend : friendTag) {
                edSearch.addTag(friend.getFullName());
            }
        }
    }

    /**
     * Cập nhật list tag friend
     * 
     * @param golfer
     */
    private void updateListFriendTag(Golfer golfer) {
        // Toggles membership: a friend already in friendTag is removed by its index, otherwise it
        // is appended.
        try {
            if (getIndexOfFriendItem(golfer) != -1) {
                friendTag.remove(getIndexOfFriendItem(golfer));
            }
            else {

                if (getIndexOfFriendItem(golfer) == -1) {
                    friendTag.add(golfer);
                }            }
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Lấy index của item trong list
     * 
     * @param golfer
     * @return
     */
    public int getIndexOfFriendItem(Golfer golfer) {
        // Returns the index of the first friendTag entry whose ID matches case-insensitively,
        // otherwise -1. When friendTag is empty it returns -2 for an unselected golfer and -1 for
        // a selected one, so the first selection after the flip is added.
        if (!friendTag.isEmpty()) {
            for (Golfer golferFriend : friendTag) {
                if (golferFriend.getGolferID().equalsIgnoreCase(
                        golfer.getGolferID())) {
                    return friendTag.indexOf(golferFriend);
                }
            }
        } else {
            if (!golfer.isSelected()) {
                return -2;
            }
        }
        return -1;

    }

    /**
     * Tuỳ chỉnh sự kiện xoá text button
     */
    @Override
    public void isClearText(boolean isClear) {
        try {
            // Clears every selection. After the edit field is emptied, updateListGolfer unmarks
            // all rows.
            friendTag.clear();
            // Resets to full-list mode with no keyword. allGofer keeps the golfers already
            // loaded, so paging goes on from pageIndex.
            keyWord = "";
            isLoadAll = true;
            edSearch.setEmptyText();
            updateListGolfer();
           
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }

    }

    /**
     * Gán bindings
     */
    @Override
    public void initView() {
        try {
            ivClear = (ImageView) findViewById(R.id.ivClear);
            // The EditTag is looked up with an id from com.facebook.R rather than the app's own R
            // class.
            edSearch = (EditTag) findViewById(com.facebook.R.id.search_bar);
            scrollTagFriend= (MaxHeightScrollView) findViewById(R.id.scrollTagFriend);
            edSearch.setTagAddCallBack(new EditTag.TagAddCallback() {
                
                @Override
                public boolean onTagAdd(String tag) {
                    // Returning true accepts the tag; any accepted tag makes the clear icon
                    // visible.
                    ivClear.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            edSearch.setTagDelectSelectedCallBack(new TagDelectSelectedCallBack() {

                @Override
                public void onTagDeleteSelected(int position) {
                    try {
                    	// The deleted tag's position is used directly as a friendTag index, which
                    	// depends on the tags and friendTag being kept in the same order.
                    	friendTag.remove(position);
                        updateListGolfer();
                        if(friendTag.isEmpty()){
                            ivClear.setVisibility(View.GONE);
                        } 
                    }
                    catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

            });
            edSearch.setTagSearchCallBack(new EditTag.TagSearchCallBack() {

                @Override
                public void onTagSearch(final String s) {
                    try {

                        // Cancels a pending search. Interrupting the sleep throws
                        // InterruptedException, which the thread's catch handles, so the older
                        // keyword never reaches the UI thread.
                        if (waitingThread != null && waitingThread.isAlive()) {
                            waitingThread.interrupt();
                            adapter.notifyDataSetInvalidated();
                        }
                        // Empty text returns to full-list mode and rebuilds from the golfers
                        // already loaded, without a request.
                        if (GolfHCPCommon.isNullOrEmpty(s)) {
                            if (friendTag.isEmpty()) {
                                ivClear.setVisibility(View.GONE);
                            }
                            keyWord = "";
                            isLoadAll = true;
                            updateListGolfer();
                            return;
                        }
                        // Debounce thread that sleeps DELAY_TIME_MILISECOND and then runs the
                        // search on the UI thread. For example, if "a" and then "an" are typed
                        // within one second, the "a" thread is interrupted and only "an" is
                        // searched.
                        waitingThread = new Thread() {
                            public void run() {
                                try {

                                    Thread.sleep(DELAY_TIME_MILISECOND);
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                golfers.clear();
                                                if (!s.isEmpty()) {
                                                    ivClear.setVisibility(View.VISIBLE);
                                                    keyWord = s;
                                                    // Keyword mode makes doInBackground request page 1
                                                    // and makes onPostExecute fill golfers directly,
                                                    // leaving allGofer and pageIndex untouched.
                                                    isLoadAll = false;
                                                    loadFriend();
                                                }
                                            }
                                            catch (Exception e) {
                                                GolfHCPCommon.handleException(e);

                                            }
                                        }
                                    });

                                }
                                catch (Exception e) {
                                    GolfHCPCommon.handleException(e);

                                }
                            }
                        };

                        waitingThread.start();
                    }
                    catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Thanh tiêu đề
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.tag_friend));
            // Tạo button done
            TitleButton done = new TitleButton(this,
                    GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            done.tvButtonName.setText(getString(R.string.done));
            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Serializes friendTag into FRIEND_LIST on the launching intent, which is
                    // returned with RESULT_OK.
                    intent.putExtra("FRIEND_LIST",
                            new Gson().toJson(friendTag));
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                    finish();
                }
            });
            titleBar.addButtonToRight(done);
            // Nút quay lại
            titleBar.showBackButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }

            });
            // list view
            listFriend = (MISAListView) findViewById(R.id.listFriend);
            tvNoData=(TextView) findViewById(R.id.tvNoData);
            ivClear.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The tag list is copied first, so removeTag never changes the list that is
                    // being looped over.
                    List<String> tags = new ArrayList<String>(edSearch.getTagList());
                    if(!tags.isEmpty()){
                    for (String string : tags) {
                        edSearch.removeTag(string);
                    }
                    }
                    // Empties friendTag and redraws the list with no row selected.
                    isClearText(true);
                    ivClear.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public void onViewCreated() {
        try {
            // ẩn bàn phím khi mở màn hình này
            (new Handler()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // focus vào danh sách và ẩn bàn phím
                        listFriend.requestFocus();
                        GolfHCPCommon.hideSoftKeyboard(TagFriendActivity.this);
                    }
                    catch (Exception e) {
                        GolfHCPCommon.handleException(e);

                    }

                }
            }, 200);
            // lắng nghe events cuộn tới cuối trang
            listFriend.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    try {
                        // Loads the next page only while pages remain, and only in full-list mode.
                        // For example, pageIndex 2 with pageCount 3 fetches page 2, while
                        // pageIndex 4 with pageCount 3 does nothing.
                        if (pageIndex <= pageCount) {
                            isLoadMore = true;
                            if (isLoadAll) {
                                loadFriend();
                            }
                        }

                    }
                    catch (Exception e) {
                        GolfHCPCommon.handleException(e);

                    }

                }
            });
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }

    }

    @Override
    public int getLayout() {

        return R.layout.activity_tag_friends;
    }

    /**
     * Class GetListFriendsTask gọi web service lấy dữ liệu về
     * 
     */
    private class GetListFriendsTask extends AsyncTask<Void, Void, List<Golfer>> {
        /**
         * Last service response; onPostExecute reads its page count from here.
         */
        private FriendPaging friendPaging;
        /**
         * MAX_SIZE sets 20 golfers per request.
         */
        private int pageSize = MAX_SIZE;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                listFriend.showLoadingBottom();
            }
            catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        @Override
        protected List<Golfer> doInBackground(Void... params) {
            HDCMobileService mobileService = new HDCMobileService();
            // Keyword searches always ask for page 1, while full-list loads ask for pageIndex.
            int currentPageIndex = 1;
            try {
                if (isLoadAll) {
                    currentPageIndex = pageIndex;
                }
                // The scorecard flag chooses between the play-with endpoint and the tag endpoint,
                // and only the tag endpoint receives the journal id.
                if(mIsTagInScoreCard)
                {
                    friendPaging = mobileService
                            .getFriendListForPlayWith(
                                    currentGolfer.getGolferID(),
                                    currentPageIndex, pageSize, keyWord);
                }               
                else
                {
                    friendPaging = mobileService
                            .getFriendListForTag(
                                    currentGolfer.getGolferID(),mJournalID,
                                    currentPageIndex, pageSize, keyWord);
                }

            }
            catch (Exception e) {
                // On a failure, friendPaging stays null for this new task, so null is returned and
                // onPostExecute shows the load-failed toast.
                GolfHCPCommon.handleException(e);
            }
            if (friendPaging != null) {
                return friendPaging.getListFriend();
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Golfer> result) {
            try {
                // Drops the current golfer from the results. The loop breaks right after the
                // remove, so it does not go on over the changed list, and only the first match is
                // removed.
                if (result != null && result.size() > 0) {
                    for (Golfer gofer : result) {
                        if (gofer.getGolferID().equalsIgnoreCase(
                                currentGolfer.getGolferID())) {
                            result.remove(gofer);
                            break;
                        }
                    }
                   
                }
                
                listFriend.hideLoadingBottom();
                if (result != null) {
                    // An empty page only shows the "no data" label; pageIndex and allGofer stay as
                    // they were.
                    if (result.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Full-list mode appends the page, stores the page total and advances
                        // pageIndex before rebuilding. For example, loading page 1 of 3 leaves
                        // pageIndex at 2.
                        if (isLoadAll) {
                            allGofer.addAll(result);
                            isLoadMore = false;
                            pageCount = friendPaging.getPageCount();
                            pageIndex++;
                            updateListGolfer();
                        } else {
                            // Keyword mode replaces the rows unless it is loading more, then marks
                            // every row whose ID is already in friendTag.
                            if (!isLoadMore) {
                                golfers.clear();
                            }
                            isLoadMore = false;
                            golfers.addAll(result);
                            if (!friendTag.isEmpty()) {
                                for (Golfer gofer : friendTag) {
                                    for (int i = 0; i < golfers.size(); i++) {
                                        if (golfers.get(i).getGolferID()
                                                .equalsIgnoreCase(gofer.getGolferID())) {
                                            golfers.get(i).setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        tvNoData.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Re-enables the list view once the new data is in place.
                    listFriend.getRefreshableView().setEnabled(true);
                    // The loading footer stays while pageIndex is at most pageCount and the
                    // server reports pages. With pageIndex 3 of 3 it is shown; with 4 of 3 it is
                    // hidden.
                    if (pageIndex <= pageCount
                            && friendPaging.getPageCount() != 0) {
                        listFriend.showLoadingBottom();
                    } else {
                        listFriend.hideLoadingBottom();
                    }

                } else {
                    // A null result means the service call failed or returned nothing, so only a
                    // toast is shown.
                    GolfHCPCommon.showCustomToast(TagFriendActivity.this,
                            getString(R.string.load_data_failed), true);
                }

            }
            catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            super.onPostExecute(result);
        }
    }
}
