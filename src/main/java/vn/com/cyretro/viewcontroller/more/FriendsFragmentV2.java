/*
 * Shows a paged, searchable list of a golfer's friends fetched from HDCMobileService, with
 * optional course handicap columns per row. initViews wires the list, search box, swipe refresh
 * and load-more listener, then loadFriend starts a GetListFriendsTask whose onPostExecute merges
 * each page into listFriend, the same list instance the ListFriendsAdapter renders. The fields
 * pageIndex, pageCount, keyWord, course and isCourseHCP are shared state: the UI thread writes
 * them and the background request reads them. A refresh, a debounced search or updateListMember
 * resets pageIndex to 1, and each successful page advances it. Tapping a row opens that golfer's
 * timeline, and the change-handicap strip hands off to the parent FriendManagementFragmentv2's
 * search.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.enums.TeeTypeEnum;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class FriendsFragmentV2 extends BaseFragment {
    // Context.
    private Context context;

    /**
     * Adapter show list friends.
     */
    private ListFriendsAdapter friendAdapter;

    // Khoi tao view.
    private MISAListView listViewFriend;
    /**
     * Backing list for the adapter; the same instance is handed to ListFriendsAdapter, so it is
     * cleared and refilled in place and a refresh only has to call notifyDataSetChanged.
     */
    private List<Golfer> listFriend;
    /**
     * When true, fragmentGettingStarted hides the title bar.
     */
    private boolean isHideActionBar;
    private LinearLayout lnChangeHDCP;
    private CustomSearchBar searchBar;
    private FriendManagementFragmentv2 friendManagementFragment;
    private EditText edKeyWord;
    private String keyWord = "";
    /**
     * Gate for the keyword watcher: false when onCreate finds an existing root view, so the first
     * text event after the view is reused is ignored; afterTextChanged sets it back to true, so
     * later edits are handled.
     */
    private boolean isFirstLoad;
    /**
     * Debounce delay for search typing, in milliseconds.
     */
    private static final int DELAY_TIME_MILISECOND = 1000;
    /**
     * Golfer whose friends are listed; its ID goes into every request, so newInstance must have
     * set it before the first load.
     */
    private Golfer currentGolfer;
    private ProgressBar processBar;
    private ProgressBar prLoadData;
    private TextView tvNoData;
    /**
     * True from onPreExecute until the end of onPostExecute; loadFriend reads it to keep a single
     * request in flight.
     */
    private boolean isLoadingFriend;
    /**
     * One-based index of the next page to request; set to 1 before a fresh load and incremented
     * only after a successful page.
     */
    private int pageIndex;
    /**
     * Page count from the last response; it stays 0 until the first page arrives, which keeps
     * load-more from firing before then.
     */
    private int pageCount;
    /**
     * Course filter for requests; when null, the request sends course ID 0 and rows are not
     * flagged for course handicap.
     */
    private Course course;
    /**
     * Rows get the course handicap layout only when this is true and course is non-null.
     */
    private boolean isCourseHCP;
    /**
     * Last flag passed to updateListMember, kept so pull-to-refresh can repeat the same call.
     */
    private boolean isCourseScreen;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Most recently started task, kept so a page-1 load can cancel it.
     */
    private GetListFriendsTask getListFriendsTask;

    /**
     * Sets the golfer, title bar flag and parent fragment directly as fields of the new instance
     * rather than through an arguments bundle.
     */
    public static FriendsFragmentV2 newInstance(Golfer golfer, boolean isHideActionBar,
            FriendManagementFragmentv2 friendManagementFragmentV2) {
        FriendsFragmentV2 friendsFragment = new FriendsFragmentV2();
        friendsFragment.currentGolfer = golfer;
        friendsFragment.isHideActionBar = isHideActionBar;
        friendsFragment.friendManagementFragment = friendManagementFragmentV2;
        return friendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            context = GolfHCPApplication.getContext();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // A root view already present means the fragment is being shown again; clearing
        // isFirstLoad makes the keyword watcher skip the next text event.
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
            titleBar.setText(getString(R.string.more_menu_friends));
            titleBar.showBackButton(backButtonClickListener);
            // The title and back button are set up either way; only visibility depends on the
            // factory flag.
            if (isHideActionBar) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
            // initViews ends by starting the first page load.
            initViews(view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Keyboard is hidden before the base class handles back, so it does not stay open over the
        // next screen.
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        return super.onBackPressed();
    }

    // Handler button back event.
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // handle softKey
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Khoi tao gia tri cho control cua fragment
     *
     * @param view
     */
    private void initViews(View view) {
        // searbar
        searchBar = (CustomSearchBar) view.findViewById(R.id.search_bar);
        // list view.
        listViewFriend = (MISAListView) view.findViewById(R.id.listFriend);
        processBar = (ProgressBar) view.findViewById(R.id.processBar);
        prLoadData = (ProgressBar) view.findViewById(R.id.prLoadData);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lnChangeHDCP = (LinearLayout) view.findViewById(R.id.lnChangeFriendHDCP);
        // set disable use a pull to refresh
        listViewFriend.setMode(PullToRefreshBase.Mode.DISABLED);
        // create load more
        listViewFriend.setOnLastItemVisibleListener(lastItemListener);
        // list friend
        listFriend = new ArrayList<Golfer>();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh repeats the current filter from page 1. The listener reads
        // course, isCourseHCP and isCourseScreen when it fires, so it follows any
        // later updateListMember call. It is installed once here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    updateListMember(course, isCourseHCP, isCourseScreen);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // Evaluates to 1 because listFriend was just created empty, so the first request asks for
        // page 1.
        pageIndex = listFriend.size() + 1;
        // edit text
        edKeyWord = (EditText) searchBar.findViewById(R.id.custom_edit_text);
        edKeyWord.setHint(getString(R.string.hint_find_friend));
        // Typing triggers a debounced reload through edKeyWordWatcher.
        edKeyWord.addTextChangedListener(edKeyWordWatcher);
        // The adapter gets listFriend itself, not a copy, so later clear and addAll calls show up
        // after notifyDataSetChanged.
        friendAdapter = new ListFriendsAdapter(listFriend);
        //set adapter
        listViewFriend.setAdapter(friendAdapter);
        listViewFriend.setOnItemClickListener(itemClickListener);
        // Scrolling hides the keyboard and only enables swipe refresh at the top of the list.
        listViewFriend.setOnScrollListener(onScrollListener);
        // event for layout change HDC
        lnChangeHDCP.setOnClickListener(showCourseHandicapSortScreen);
        // load friend
        loadFriend();
        // set color for padding bottom list view
        listViewFriend.showPaddingBottomColor(getResources().getColor(R.color.white));
    }

    /**
     * show view change hdc
     */
    public void showChangeHDCP() {
        // Only makes the strip visible; updateListMember and the strip's own click listener can
        // hide it again.
        lnChangeHDCP.setVisibility(View.VISIBLE);
    }

    //Lay ve doi tuong golfer duoc cache.

    /**
     * Lay ve Cached Golfer.
     *
     * @return Golfer
     */
    private Golfer getCachedGolfer() {
        // Returns the golfer kept in the GolfHCPCache singleton's preferences.
        GolfHCPCache cachedGolfer = GolfHCPCache.getInstance();
        return cachedGolfer.getPreferences_Golfer();
    }

    /**
     * load data for list friend
     */
    private void loadFriend() {
        // if has connect internet
        if (GolfHCPCommon.checkConnection(context)) {
            // Only one request runs at a time. A page-1 request cancels the one in flight and
            // replaces it; a later-page call made while one is in flight is dropped, not queued.
            // isLoadingFriend is cleared at the end of onPostExecute.
            if (isLoadingFriend && pageIndex == 1 && getListFriendsTask != null) {
                getListFriendsTask.cancel(true);
                isLoadingFriend = false;
            }
            if (!isLoadingFriend) {
                getListFriendsTask = new GetListFriendsTask();
                getListFriendsTask.execute();
            }
        } else {
            // Without a connection no request is made; the footer and refresh spinner are hidden
            // so they do not keep showing loading.
            listViewFriend.hideLoadingBottom();
            swipeRefresh.setRefreshing(false);
            // show toast
            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
        }
    }

    /**
     * refresh list member when change
     *
     * @param cour
     * @param isCourseHCP
     * @param isCourseeScreen
     */
    public void updateListMember(Course cour, boolean isCourseHCP, boolean isCourseeScreen) {
        // INVISIBLE rather than GONE keeps the strip's space, so the list does not shift when it
        // is hidden.
        boolean isHideCourse = isCourseeScreen;
        if (isHideCourse) {
            lnChangeHDCP.setVisibility(View.INVISIBLE);
        } else {
            lnChangeHDCP.setVisibility(View.VISIBLE);
        }
        // Stored so the background request uses the new filter and pull-to-refresh repeats it.
        this.course = cour;
        this.isCourseHCP = isCourseHCP;
        this.isCourseScreen = isCourseeScreen;

        swipeRefresh.setRefreshing(true);

        // Resetting to page 1 makes the reload replace the current rows. The refresh spinner
        // started just above is stopped in onPostExecute, or in loadFriend when offline.
        pageIndex = 1;
        loadFriend();
    }

    /**
     * The inner class allows to get list friends.
     */
    private class GetListFriendsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Response of the background call; stays null when the call fails or throws, which
         * doInBackground reports as false.
         */
        private FriendPaging friendPaging;

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            try {
                // mark loading
                isLoadingFriend = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            //init service
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // 0 is sent when no course is set.
                long courseID = 0;
                if (course != null) {
                    courseID = course.getCourseID();
                }
                // pageIndex, keyWord and course are read when the background thread runs, not when
                // execute was called; the page size argument is 10.
                friendPaging = hdcMobileService.getFriendList(currentGolfer.getGolferID(), pageIndex,
                        10, keyWord, courseID);

            } catch (Exception ex) {
                // An exception leaves friendPaging null, so the load is reported as failed rather
                // than crashing the task.
                GolfHCPCommon.handleException(ex);
            }
            if (friendPaging != null) {
                result = true;
            }
            return result;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Results that arrive after the fragment is detached change no views, but
                // isLoadingFriend is still cleared below.
                if (isAdded()) {
                    swipeRefresh.setRefreshing(false);
                    processBar.setVisibility(View.GONE);
                    prLoadData.setVisibility(View.GONE);
                    if (result) {
                        // Page 1 replaces the rows; later pages append to them.
                        if (pageIndex == 1) {
                            listFriend.clear();
                        }
                        listFriend.addAll(friendPaging.getListFriend());
                        // Runs over every row, not only the new page, so earlier rows also take
                        // the current course flag and this response's course tee.
                        for (Golfer itemGolfer : listFriend) {
                            itemGolfer.setCouseHDCP(course != null && isCourseHCP);
                            itemGolfer.setCourseTee(friendPaging.getCourseTee());
                        }
                        //notify data set changed
                        friendAdapter.notifyDataSetChanged();
                        pageCount = friendPaging.getPageCount();
                        // Footer is hidden on the last page or when a page comes back empty.
                        // Example: with pageCount 3, loading page 3 hides it and pageIndex becomes
                        // 4.
                        if (pageIndex == pageCount || friendPaging.getListFriend().size() == 0) {
                            listViewFriend.hideLoadingBottom();
                        }
                        // Incremented on the last page too; after page 3 of 3 pageIndex is 4, and
                        // lastItemListener's pageIndex <= pageCount test then stops further
                        // requests.
                        pageIndex++;
                    } else {
                        // show toast
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(R.string.load_data_failed), true);

                        // pageIndex is not advanced on failure, so the next load-more asks for the
                        // same page again.
                        listViewFriend.hideLoadingBottom();
                    }
                    // check friend is null
                    if (listFriend.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Placed after the try so the flag clears even when binding throws; a cancelled task
            // never reaches onPostExecute, which is why loadFriend clears the flag itself after
            // cancelling.
            isLoadingFriend = false;
            super.onPostExecute(result);
        }
    }

    /**
     * The inner class allows to show list friends.
     */
    class ListFriendsAdapter extends BaseAdapter {
        // list friends.
        private List<Golfer> listFriends;
        /**
         * Inflater taken from the application context.
         */
        LayoutInflater inflater;

        /**
         * Parameterized constructor.
         *
         * @param listFriends is list of friends.
         */
        public ListFriendsAdapter(List<Golfer> listFriends) {
            // Keeps the caller's list by reference; the fragment mutates it and then calls
            // notifyDataSetChanged.
            this.listFriends = listFriends;
            inflater = (LayoutInflater) GolfHCPApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            int count = 0;
            // A null list counts as empty, giving zero rows.
            if (listFriends != null) {
                count = listFriends.size();
            }
            return count;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {

            // Returns the position itself rather than the Golfer; getView reads rows straight from
            // listFriends.
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // New rows are inflated once and their view lookups cached in the tag; recycled rows
            // reuse that holder, so each bind below must set every visibility it depends on.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_friend_v2, parent, false);
                holder = new ViewHolder();
                holder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                holder.ivAvatar = (CircleImageView) convertView
                        .findViewById(R.id.ivAvatar);
                holder.tvGolferName = (TextView) convertView.findViewById(R.id.tvGolferName);
                holder.tvIDXTitle = (TextView) convertView.findViewById(R.id.tvIDXTitle);
                holder.vSeparator = convertView.findViewById(R.id.vSeparator);
                holder.lnIndex = (LinearLayout) convertView.findViewById(R.id.lnIndex);
                holder.tvCourseTitle = (TextView) convertView.findViewById(R.id.tvCourseTitle);
                holder.tvIDXTitle = (TextView) convertView.findViewById(R.id.tvIDXTitle);
                holder.lnIndex = (LinearLayout) convertView.findViewById(R.id.lnIndex);
                holder.lnTee = (LinearLayout) convertView.findViewById(R.id.lnTee);
                holder.ivTee = (ImageView) convertView.findViewById(R.id.ivTee);
                holder.tvTee = (TextView) convertView.findViewById(R.id.tvTee);
                holder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);
                holder.lnResultCompare = (LinearLayout) convertView.findViewById(R.id.lnResultCompare);
                holder.lnTitleHDC = (LinearLayout) convertView.findViewById(R.id.lnTitleHDC);
                holder.lnTitleEqualCompare = (LinearLayout) convertView.findViewById(R.id.lnTitleEqualCompare);
                holder.lnResultHDC = (LinearLayout) convertView.findViewById(R.id.lnResultHDC);
                holder.tvHdcUsga = (TextView) convertView.findViewById(R.id.tvHdcUsga);
                holder.tvCourseUsga = (TextView) convertView.findViewById(R.id.tvCourseUsga);
                holder.tvCourseWhs = (TextView) convertView.findViewById(R.id.tvCourseWhs);
                holder.tvHdcWhs = (TextView) convertView.findViewById(R.id.tvHdcWhs);
                holder.tvCurrentHdcUsga = (TextView) convertView.findViewById(R.id.tvCurrentHdcUsga);
                holder.tvCurrentHdcWhs = (TextView) convertView.findViewById(R.id.tvCurrentHdcWhs);
                holder.lnTitleHdcUsga = (LinearLayout) convertView.findViewById(R.id.lnTitleHdcUsga);
                holder.lnTitleHdcWhs = (LinearLayout) convertView.findViewById(R.id.lnTitleHdcWhs);
                holder.lnTitleCourseUsga = (LinearLayout) convertView.findViewById(R.id.lnTitleCourseUsga);
                holder.lnTitleCourseWhs = (LinearLayout) convertView.findViewById(R.id.lnTitleCourseWhs);
                holder.lnTitleHDCWhsNormal = (LinearLayout) convertView.findViewById(R.id.lnTitleHDCWhsNormal);
                holder.lnTitleHDCUsgaNormal = (LinearLayout) convertView.findViewById(R.id.lnTitleHDCUsgaNormal);
                holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // bind date into views
            try {
                final Golfer golfer = listFriends.get(position);
                if (golfer != null) {
                    // load avatar
                    GolfHCPCommon.loadAvatar(mActivity,holder.ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), mActivity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));
                    holder.tvGolferName.setText(golfer.getFullName());
                    holder.tvCourseTitle.setVisibility(golfer.isCourseHDCP()?View.VISIBLE:View.GONE);
                    holder.lnTee.setVisibility(golfer.isCourseHDCP()?View.VISIBLE:View.GONE);
                    // Both are hidden first so a recycled row does not carry over a visible index
                    // block; only the first row shows lnIndex again.
                    holder.lnIndex.setVisibility(View.GONE);
                    holder.tvIndex.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.lnIndex.setVisibility(View.VISIBLE);
                    }
                    // Course mode shows the comparison block with index and course handicaps;
                    // otherwise only the current handicap index and the row number are shown.
                    if (golfer.isCourseHDCP()) {
                        holder.lnResultCompare.setVisibility(View.VISIBLE);
                        holder.lnResultHDC.setVisibility(View.GONE);
                        holder.lnTitleHDC.setVisibility(View.GONE);
                        holder.lnTitleEqualCompare.setVisibility(View.VISIBLE);
                        holder.tvPosition.setVisibility(View.GONE);
                        holder.tvHdcUsga.setText(golfer.getHandicapIndex() + "");
                        holder.tvHdcWhs.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2()));
                        holder.tvCourseUsga.setText(golfer.getCourseHandicap() + "");
                        holder.tvCourseWhs.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getCourseHandicapV2()));
                        TeeTypeEnum teeType = TeeTypeEnum.getType(golfer.getCourseTee().getTeeID());
                        // Tee types outside the five listed fall to default and keep the
                        // background the recycled view already had.
                        switch (teeType) {
                            case TEE_BLUE:
                                holder.ivTee.setBackgroundResource(R.drawable.bg_tee_blue);
                                break;
                            case TEE_BLACK:
                                holder.ivTee.setBackgroundResource(R.drawable.bg_tee_black);
                                break;
                            case TEE_GOLD:
                                holder.ivTee.setBackgroundResource(R.drawable.bg_tee_gold);
                                break;
                            case TEE_RED:
                                holder.ivTee.setBackgroundResource(R.drawable.bg_tee_red);
                                break;
                            case TEE_WHITE:
                                holder.ivTee.setBackgroundResource(R.drawable.bg_tee_white);
                                break;
                            default:
                                break;
                        }
                        holder.ivTee.setVisibility(View.GONE);
                        holder.tvTee.setText(TeeTypeEnum.getTeeString(teeType));
                        holder.tvTee.setTextColor(getContext().getResources().getColor(
                                R.color.color_text_main));
                        // The saved display option picks which handicap columns appear.
                        setDisplayScoreCompare(GolfHCPCommon.optionDisplayScore(), holder);
                    } else {
                        holder.lnResultCompare.setVisibility(View.GONE);
                        holder.lnResultHDC.setVisibility(View.VISIBLE);
                        holder.lnTitleHDC.setVisibility(View.VISIBLE);
                        holder.lnTitleEqualCompare.setVisibility(View.GONE);
                        holder.tvPosition.setVisibility(View.VISIBLE);
                        holder.tvCurrentHdcUsga.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
                        holder.tvCurrentHdcWhs.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2()));
                        setDisplayScore(GolfHCPCommon.optionDisplayScore(), holder);
                    }
                    // One-based row number, e.g. position 0 shows "1"; the label is visible only
                    // outside course mode.
                    holder.tvPosition.setText(String.valueOf(position + 1));
                    holder.vSeparator.setVisibility(View.VISIBLE);
                    // A new listener is bound each time so it captures this row's golfer; a
                    // recycled view opens the timeline of the golfer it now shows.
                    holder.lnContent.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // open golfer timeline
                                pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return convertView;
        }

        /**
         * Shows the WHS columns, the USGA columns or both in course mode; any other value leaves
         * visibility as it was, so a recycled row keeps its earlier columns.
         */
        private void setDisplayScoreCompare(GolfHCPEnum.SelectScoreDisplay selectScoreDisplay, ViewHolder holder) {
            switch (selectScoreDisplay) {
                case WHS:
                    holder.lnTitleHdcWhs.setVisibility(View.VISIBLE);
                    holder.lnTitleCourseWhs.setVisibility(View.VISIBLE);
                    holder.lnTitleHdcUsga.setVisibility(View.GONE);
                    holder.lnTitleCourseUsga.setVisibility(View.GONE);

                    holder.tvHdcWhs.setVisibility(View.VISIBLE);
                    holder.tvCourseWhs.setVisibility(View.VISIBLE);
                    holder.tvHdcUsga.setVisibility(View.GONE);
                    holder.tvCourseUsga.setVisibility(View.GONE);
                    break;
                case USGA:
                    holder.lnTitleHdcWhs.setVisibility(View.GONE);
                    holder.lnTitleCourseWhs.setVisibility(View.GONE);
                    holder.lnTitleHdcUsga.setVisibility(View.VISIBLE);
                    holder.lnTitleCourseUsga.setVisibility(View.VISIBLE);

                    holder.tvHdcWhs.setVisibility(View.GONE);
                    holder.tvCourseWhs.setVisibility(View.GONE);
                    holder.tvHdcUsga.setVisibility(View.VISIBLE);
                    holder.tvCourseUsga.setVisibility(View.VISIBLE);
                    break;
                case All:
                    holder.lnTitleHdcWhs.setVisibility(View.VISIBLE);
                    holder.lnTitleCourseWhs.setVisibility(View.VISIBLE);
                    holder.lnTitleHdcUsga.setVisibility(View.VISIBLE);
                    holder.lnTitleCourseUsga.setVisibility(View.VISIBLE);

                    holder.tvHdcWhs.setVisibility(View.VISIBLE);
                    holder.tvCourseWhs.setVisibility(View.VISIBLE);
                    holder.tvHdcUsga.setVisibility(View.VISIBLE);
                    holder.tvCourseUsga.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Same choice as setDisplayScoreCompare for the plain layout's current handicap values;
         * other values leave visibility unchanged.
         */
        private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay selectScoreDisplay, ViewHolder holder) {
            switch (selectScoreDisplay) {
                case WHS:
                    holder.lnTitleHDCUsgaNormal.setVisibility(View.GONE);
                    holder.lnTitleHDCWhsNormal.setVisibility(View.VISIBLE);

                    holder.tvCurrentHdcUsga.setVisibility(View.GONE);
                    holder.tvCurrentHdcWhs.setVisibility(View.VISIBLE);
                    break;
                case USGA:
                    holder.lnTitleHDCUsgaNormal.setVisibility(View.VISIBLE);
                    holder.lnTitleHDCWhsNormal.setVisibility(View.GONE);

                    holder.tvCurrentHdcUsga.setVisibility(View.VISIBLE);
                    holder.tvCurrentHdcWhs.setVisibility(View.GONE);
                    break;
                case All:
                    holder.lnTitleHDCUsgaNormal.setVisibility(View.VISIBLE);
                    holder.lnTitleHDCWhsNormal.setVisibility(View.VISIBLE);

                    holder.tvCurrentHdcUsga.setVisibility(View.VISIBLE);
                    holder.tvCurrentHdcWhs.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * The Class ViewHolder use to contain reference view.
         */
        class ViewHolder {
            // show avatar golfer
            public CircleImageView ivAvatar;
            public TextView tvGolferName;
            public TextView tvIDXTitle;
            public TextView tvCourseTitle;
            public View vSeparator;
            public TextView tvTee;
            public TextView tvIndex;
            public ImageView ivTee;
            public LinearLayout lnTitleHDC;
            public LinearLayout lnTitleEqualCompare;
            public LinearLayout lnResultHDC;
            public TextView tvHdcUsga;
            public TextView tvCourseUsga;
            public TextView tvHdcWhs;
            public TextView tvCourseWhs;
            public TextView tvCurrentHdcUsga;
            public TextView tvCurrentHdcWhs;
            public LinearLayout lnResultCompare;
            public LinearLayout lnIndex;
            public LinearLayout lnTee;
            public LinearLayout lnContent;
            public LinearLayout lnTitleHdcUsga;
            public LinearLayout lnTitleHdcWhs;
            public LinearLayout lnTitleCourseUsga;
            public LinearLayout lnTitleCourseWhs;
            public LinearLayout lnTitleHDCWhsNormal;
            public LinearLayout lnTitleHDCUsgaNormal;
            public TextView tvPosition;
        }
    }

    /**
     * Show list course handicap screen
     */
    private View.OnClickListener showCourseHandicapSortScreen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // No reload is started here; the flag takes effect on the next load, and
                // updateListMember overwrites it with its own argument.
                isCourseHCP = true;
                lnChangeHDCP.setVisibility(View.INVISIBLE);
                // Relies on the parent fragment passed to newInstance being non-null.
                friendManagementFragment.showSearch();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //Khi el duoc chon trong list.

    /**
     * The item click listener allows to process when one item on listview selected
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // Position is shifted down by one before indexing, so list position 1 opens the first
            // friend.
            pushFragment(GolferTimelineFragment.newInstance(listFriend.get(position - 1)
                    .getGolferID()));
        }

    };

    /**
     * The last item listener allows to load data when on last item visible
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                // Before the first response pageCount is 0, so 1 <= 0 fails and no load-more is
                // sent; after the last page pageIndex exceeds pageCount and it stops.
                if (pageIndex <= pageCount) {
                    // The footer spinner is hidden in onPostExecute; if loadFriend drops this call
                    // because a load is running, that task's onPostExecute hides it.
                    processBar.setVisibility(View.VISIBLE);
                    loadFriend();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * listener text change of search bar
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the text event that isFirstLoad marks for skipping.
            if (!isFirstLoad) {
                return;
            }
            // Stored now; both the delayed reload and the request it starts read this field.
            keyWord = edKeyWord.getText().toString();
            // Interrupting the waiting thread makes its sleep throw InterruptedException, caught
            // below, so only the last edit within 1000 ms triggers a reload. Example: typing "b"
            // 300 ms after "a" cancels the reload for "a"; one reload runs 1000 ms after "b".
            if (waitingThread != null && waitingThread.isAlive()) {
                waitingThread.interrupt();
            }
            waitingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(DELAY_TIME_MILISECOND);
                        // The list, adapter and task must be touched on the main thread, so the
                        // reload is posted there.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Resetting to page 1 makes loadFriend cancel any running task and
                                // start over with the new keyword.
                                pageIndex = 1;
                                listFriend.clear();
                                friendAdapter.notifyDataSetChanged();
                                if (keyWord != null) {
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

        @Override
        public void afterTextChanged(Editable s) {
            // Re-enables the watcher after any change, including the one it skipped.
            isFirstLoad = true;
        }
    };

    /**
     * on scroll listview show
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //handle softKey
            GolfHCPCommon.hideSoftKeyboard(mActivity);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Without a first child there is nothing to measure, so swipe refresh keeps its
            // current state.
            if (listViewFriend.getChildAt(0) != null) {
                // Swipe refresh is allowed only when the first row is at the top, so pulling down
                // mid-list scrolls instead of refreshing.
                boolean enable = (firstVisibleItem == 0);
                swipeRefresh.setEnabled(enable);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // edKeyWord must already be assigned by initViews when this runs.
        edKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the event; the actual search
                // comes from the text watcher. Other actions return false so default handling
                // continues.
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
        });
    }

    @Override
    public int getFragmentID() {
        // Layout resource that holds the views looked up in initViews.
        return R.layout.fragment_friend_v2;
    }
}
