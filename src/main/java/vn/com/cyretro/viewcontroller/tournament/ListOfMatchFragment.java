/*
 * Shows the matches of one golf course as a paged, searchable list and routes taps to match
 * details or flight management. onCreate reads the course ID and name from the fragment arguments.
 * fragmentGettingStarted then builds the views and starts the first GetMatchTask. Every load path
 * (first load, scroll to end, keyword search, swipe refresh) goes through GetMatchTask, which
 * shares mPageIndex, mPageCount, mKeyword and mIsLoadingMatch with those paths and appends each
 * fetched page to mMatchList, the same list the adapter draws. Search and refresh call
 * cancelMatchLoad and reset paging before starting a new task; otherwise, while a load is in
 * flight, the new task would cancel itself as a duplicate. Passcode matches hosted by another
 * golfer must pass CheckPasscodeTask before navigation.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.InputPassCodeDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchPaging;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.MatchFlightPushedEnum;
import vn.com.cyretro.util.GolfHCPEnum.MatchPrivacyEnum;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;
import vn.com.cyretro.util.GolfHCPEnum.TitleButtonEnum;

public class ListOfMatchFragment extends BaseFragment {
    /**
     * Argument key shared by all three factories; it holds a Course, a FavouriteCourse or a plain
     * int course ID.
     */
    private static final String KEY_COURSE = "ListOfMatch_Course";
    private static final String KEY_COURSENAME = "ListOfMatch_CourseName";
    public static final String KEY_MATCH_POSITION = "ListOfMatch_MatchPosition";

    private MISAListView mListViewMatch;
    private List<Match> mMatchList;
    /**
     * Zero-based index of the next page to request. Search and refresh reset it to 0, and it goes
     * up by one after each page that arrives.
     */
    private int mPageIndex;
    /**
     * Total number of pages reported by the last response; it stays 0 until the first page
     * arrives.
     */
    private int mPageCount;
    private int mCourseID;
    private Course mCourse;
    private String mCourseName;
    private FavouriteCourse mFavouriteCourse;
    private TextView tvNoData;
    /**
     * Search text sent with every page request; it is null until the first search, so the initial
     * load sends no keyword.
     */
    private String mKeyword;

    /**
     * True while an accepted GetMatchTask runs between onPreExecute and onPostExecute; a task
     * started during that time cancels itself.
     */
    private boolean mIsLoadingMatch;
    /**
     * The latest task that passed the loading guard, kept so cancelMatchLoad can stop it.
     */
    private GetMatchTask mMatchTask;
    private LinearLayout mClearSearchText;
    private CustomSearchBar mSearchBar;

    private GolfHCPCache golfCache;

    private ListOfMatchAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Passes the whole Course; onCreate copies its ID and English name.
     */
    public static ListOfMatchFragment newInstance(Course course) {
        ListOfMatchFragment fragment = new ListOfMatchFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COURSE, course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the Course factory, but for a favourite course entry.
     */
    public static ListOfMatchFragment newInstance(FavouriteCourse course) {
        ListOfMatchFragment fragment = new ListOfMatchFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COURSE, course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment from a bare ID and name; the ID is stored as an int under the same key
     * the other factories use for a serializable course.
     */
    public static ListOfMatchFragment newInstance(int courseId, String courseNameEN) {
        ListOfMatchFragment fragment = new ListOfMatchFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COURSE, courseId);
        args.putString(KEY_COURSENAME, courseNameEN);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // For the int factory, getSerializable returns the boxed Integer, which matches
            // neither instanceof test, so the else branch reads it back with getInt.
            Serializable objPassed = getArguments().getSerializable(KEY_COURSE);
            if (objPassed instanceof Course) {
                mCourse = (Course) objPassed;
                mCourseID = mCourse.getCourseID();
                mCourseName = mCourse.getCourseNameEN();
            } else if (objPassed instanceof FavouriteCourse) {
                mFavouriteCourse = (FavouriteCourse) objPassed;
                mCourseID = mFavouriteCourse.getCourseID();
                mCourseName = mFavouriteCourse.getCourseNameEN();
            } else {
                mCourseID = getArguments().getInt(KEY_COURSE);
                mCourseName = getArguments().getString(KEY_COURSENAME);
            }
            golfCache = GolfHCPCache.getInstance();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Failures while reading the arguments are passed to handleException so that parent setup
        // still runs; the course ID then stays 0 and the name stays null.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_list_of_match;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getString(R.string.match_fragment_name));
            titleBar.showBackButton(onBackPressed);

            TitleButton tbCreateMatch = new TitleButton(getActivity(), TitleButtonEnum.IMAGE_BUTTON);
            tbCreateMatch.ivImage.setImageResource(R.drawable.orca_dark_add_contact_action);
            // The add icon is sized to a 28dp square, converted to pixels for the screen density.
            tbCreateMatch.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 28);
            tbCreateMatch.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 28);
            tbCreateMatch.setOnClickListener(btnCreateMatchClickListener);
            titleBar.addButtonToRight(tbCreateMatch);

            mSearchBar = (CustomSearchBar) view.findViewById(R.id.match_search_bar);
            // Clear-text button inside the custom search bar, hidden again on every resume.
            mClearSearchText = (LinearLayout) mSearchBar.findViewById(R.id.clear_text_button);
            mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.match_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            // Swipe refresh discards all loaded rows and refetches from page 0; without a
            // connection it only shows a toast and stops the spinner.
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Cancelling first clears mIsLoadingMatch, so the duplicate guard does not
                    // reject the new task.
                    cancelMatchLoad();
                    mPageIndex = 0;
                    mMatchList.clear();
                    mAdapter.notifyDataSetChanged();
                    if (GolfHCPCommon.checkConnection(getActivity())) {
                        // true marks a reload, so the bottom loader is hidden while the swipe
                        // spinner shows; onPostExecute stops that spinner.
                        new GetMatchTask(true).execute(mCourseID);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                        mSwipeRefresh.setRefreshing(false);
                    }
                }
            });

            mListViewMatch = (MISAListView) view.findViewById(R.id.lvListOfMatch);
            tvNoData = (TextView) view.findViewById(R.id.empty_list_match);

            mMatchList = new ArrayList<Match>();
            mAdapter = new ListOfMatchAdapter(mMatchList);
            mListViewMatch.setAdapter(mAdapter);
            // The list's own pull modes are off; refreshing is driven by the surrounding
            // SwipeRefreshLayout.
            mListViewMatch.setMode(Mode.DISABLED);
            mListViewMatch.setOnItemClickListener(list_item_click_listener);

            mListViewMatch.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Swipe refresh is enabled only when row 0 is the first visible row and its
                    // top edge sits at 0 pixels. For example, scrolled down 5 px gives a top of -5
                    // and disables it, so a downward drag in mid-list scrolls instead of
                    // refreshing.
                    boolean enable = false;
                    if(mListViewMatch != null && mListViewMatch.getChildCount() >= 0){
                        // check if the first item of the list is visible
                        boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible = mListViewMatch.getChildAt(0).getTop() == 0;
                        // enabling or disabling the refresh layout
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    mSwipeRefresh.setEnabled(enable);
                }
            });

            EditText editText = (EditText) mSearchBar.findViewById(R.id.custom_edit_text);
            editText.setHint(getString(R.string.match_search_hint));
            editText.setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search runs on the keyboard's Search or Done action, or on an Enter
                    // key-down; Shift+Enter is returned unconsumed.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                            || (actionId == EditorInfo.IME_ACTION_DONE)
                            || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event == null || !event.isShiftPressed()) {
                            // the user is done typing.
                            mKeyword = v.getText().toString();
                            performSearch();
                            return true; // consume.
                        }
                    }
                    return false; // pass on to other listeners.
                }
            });

            // Last item is visible.
            mListViewMatch.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    try {
                        if (GolfHCPCommon.checkConnection(getActivity())) {
                            // Requests the next page while mPageIndex <= mPageCount. For example,
                            // after a first load reporting 3 pages, mPageIndex is 1, so reaching
                            // the end asks for page 1.
                            if (mPageIndex <= mPageCount) {
                                new GetMatchTask(false).execute(mCourseID);
                            } else {
                                // Beyond the page count, the bottom loader is hidden and no
                                // request is made.
                                mListViewMatch.hideLoadingBottom();
                            }
                        } else {
                            // Offline: shows a toast and hides the loader; the next end-of-list
                            // event tries again.
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                            mListViewMatch.hideLoadingBottom();
                        }
                        // Bottom padding is shown after every end-of-list event, whichever branch
                        // ran.
                        mListViewMatch.showPaddingBottom();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Initial load of page 0, with no keyword yet.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                new GetMatchTask(false).execute(mCourseID);
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        // The clear button is hidden on every resume, whatever text the search bar holds.
        mClearSearchText.setVisibility(View.GONE);
        super.onResume();
    }

    private OnItemClickListener list_item_click_listener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The click position is taken as one ahead of the list index, so position 1 maps
                // to mMatchList element 0.
                final Match match = mMatchList.get(position - 1);
                // Only passcode matches hosted by another golfer ask for a passcode; the host,
                // matched by a case-insensitive golfer ID comparison, goes straight to match info.
                if (match.getPrivacy() == MatchPrivacyEnum.PASSCODE.getValue() && !match.getHostGolfer().getGolferID().equalsIgnoreCase(golfCache.getPreferences_Golfer().getGolferID())) {
                    new InputPassCodeDialog() {
                        @Override
                        protected void setResult(int result) {
                            switch (result) {
                                case Activity.RESULT_OK:
                                    // The passcode is read once the dialog returns OK, then sent
                                    // with the match ID to CheckPasscodeTask.
                                    final String passcode = getPasscodeInputted();
                                    CheckPasscodeTask passcodeTask = new CheckPasscodeTask() {
                                        @Override
                                        protected void onPostExecute(ObjectResult result) {
                                            try {
                                                // Navigation needs both an OK status and a true
                                                // value. A null result from a failed call, or any
                                                // other answer, shows the invalid-passcode toast.
                                                if (result != null && result.getStatus() == ObjectResultStatus.STATUS_OK.getValue()
                                                        && result.getValue() == ObjectResultValue.VALUE_TRUE.getValue()) {
                                                    pushFragment(MatchInfoFragment.newInstance(match));
                                                } else {
                                                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                                            getString(R.string.match_invalid_passcode),
                                                            true);
                                                }
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                            // The super call closes the progress dialog opened in
                                            // CheckPasscodeTask.onPreExecute.
                                            super.onPostExecute(result);
                                        }
                                    };
                                    if (GolfHCPCommon.checkConnection(getActivity())) {
                                        // The match ID is sent as a decimal string because the
                                        // task takes String parameters; doInBackground parses it
                                        // back into a long.
                                        passcodeTask.execute(Long.toString(match.getMatchID()), passcode);
                                    } else {
                                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                                    }
                                    break;
                                case Activity.RESULT_CANCELED:
                                    break;
                            }
                        }
                    }.show(getFragmentManager(), "MatchInfoFragment.PasscodeDialog");
                } else {
                    pushFragment(MatchInfoFragment.newInstance(mMatchList.get(position - 1)));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Hides the soft keyboard before handing over to the activity's back handling.
     */
    View.OnClickListener onBackPressed = new View.OnClickListener() {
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

    private View.OnClickListener btnCreateMatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens match creation with the course ID and name read in onCreate.
            pushFragment(CreateMatchFragment.newInstance(mCourseID, mCourseName));
        }
    };

    /**
     * Stops the tracked task and clears the loading flag. A cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so its page is never appended to the list the caller is about to
     * clear.
     */
    private void cancelMatchLoad() {
        if (mMatchTask != null) {
            mMatchTask.cancel(true);
        }
        mIsLoadingMatch = false;
    }

    /**
     * Restarts paging from page 0 with the keyword already stored in mKeyword. Shown rows are
     * cleared first so results of the previous search are not mixed in; the keyboard is hidden
     * whether or not a request starts.
     */
    private void performSearch() {
        cancelMatchLoad();
        mPageIndex = 0;
        mMatchList.clear();
        mAdapter.notifyDataSetChanged();
        mListViewMatch.showLoadingBottom();

        if (GolfHCPCommon.checkConnection(getActivity())) {
            new GetMatchTask(false).execute(mCourseID);
        } else {
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            mListViewMatch.hideLoadingBottom();
        }
        GolfHCPCommon.hideSoftKeyboard(getActivity());
    }

    /**
     * Fetches one page of up to 10 matches for the course ID passed to execute, reading mPageIndex
     * and mKeyword at the moment doInBackground runs.
     */
    private class GetMatchTask extends AsyncTask<Integer, Void, MatchPaging> {
        /**
         * true for swipe and pull refreshes; false for the first load, search and paging.
         */
        boolean isReload;

        public GetMatchTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Reloads hide the bottom loader and other loads show it; this happens before the
                // duplicate check, even for a task that then cancels itself.
                if(isReload){
                    mListViewMatch.hideLoadingBottom();
                }else{
                    mListViewMatch.showLoadingBottom();
                }
                // Duplicate guard: while another load is in flight, this task cancels itself, so
                // its result is dropped and mMatchTask keeps pointing at the running task.
                if (mIsLoadingMatch) {
                    cancel(true);
                } else {
                    mIsLoadingMatch = true;
                    mMatchTask = this;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected MatchPaging doInBackground(Integer... params) {
            HDCMobileService service = new HDCMobileService();
            MatchPaging paging = null;
            try {
                // Page size is fixed at 10. A service exception is logged and leaves paging null,
                // which onPostExecute reports as a failed load.
                paging = service.getMatchByCourseID(params[0], mPageIndex, 10, mKeyword);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return paging;
        }

        @Override
        protected void onPostExecute(
                MatchPaging result) {
            try {
                // Results are applied only while the fragment is attached; the spinner and loading
                // flag below are reset either way.
                if (isAdded() && !isCancelled()) {
                    if (result != null && result.getListMatch() != null) {
                        if (result.getListMatch().size() > 0) {
                            for (Match match : result.getListMatch()) {
                                // Each match is stamped with this fragment's course ID before it
                                // is stored.
                                match.setCourseID(mCourseID);
                            }
                        }
                        // New rows are appended, so the list shows pages in the order they arrive.
                        mMatchList.addAll(result.getListMatch());
                        mAdapter.notifyDataSetChanged();
                        mPageCount = result.getPageCount();
                        // mPageIndex advances only after a page arrives, so a failed request
                        // leaves it unchanged and the same page is requested next time.
                        mPageIndex++;
                        // The bottom loader hides on the last page or on an empty page. For
                        // example, with mPageCount 3, the third page raises mPageIndex to 3 and
                        // hides it.
                        if (mPageIndex == mPageCount || result.getListMatch().size() == 0) {
                            mListViewMatch.hideLoadingBottom();
                        } else {
                            mListViewMatch.showLoadingBottom();
                        }
                    } else {
                        // A null result or a null list counts as a failed request; paging state is
                        // left unchanged.
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                        mListViewMatch.hideLoadingBottom();
                    }
                    // The empty-state text follows the whole list, not the last page, so it also
                    // appears after a failed first load.
                    if (mMatchList.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                // The swipe spinner is stopped even when the fragment is detached or the page
                // failed.
                if(mSwipeRefresh.isRefreshing()){
                    mSwipeRefresh.setRefreshing(false);
                }
                // Clearing the flag lets the next end-of-list event, search or refresh start a
                // task.
                mIsLoadingMatch = false;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * <b>[LIST OF MATCH] - ListOfMatchAdapter</b>
     */
    private class ListOfMatchAdapter extends BaseAdapter {
        /**
         * Same list object as mMatchList, so rows appended by GetMatchTask appear after
         * notifyDataSetChanged.
         */
        private List<Match> lstMatch;

        public ListOfMatchAdapter(List<Match> lstMatch) {
            this.lstMatch = lstMatch;
        }

        @Override
        public int getCount() {
            // Zero for a null or empty list; otherwise the list size.
            return this.lstMatch != null && this.lstMatch.size() > 0 ? this.lstMatch.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a Match; the click handlers read mMatchList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates item_match only for a row with no view to reuse, and caches its child views
            // in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                LayoutInflater vi;
                vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_match, null);

                holder = new ViewHolder();

                holder.ivHostAvatar = (ImageView) convertView.findViewById(R.id.ivHostAvatar);
                holder.tvHostName = (TextView) convertView.findViewById(R.id.tvHostName);
                holder.tvTeeTime = (TextView) convertView.findViewById(R.id.tvTeeTime);
                holder.ivMatchPrivacy = (ImageView) convertView.findViewById(R.id.ivMatchPrivacy);
                holder.lnJoinMatch = (LinearLayout) convertView.findViewById(R.id.lnJoinMatch);
                holder.tvJoinMatch = (TextView) convertView.findViewById(R.id.tvJoinMatch);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Match match = lstMatch.get(position);

            try {
                // The join label is set only when a joined match ID is stored. When that ID is 0,
                // the label and clickability stay as the inflated or recycled row had them.
                long matchIDPreference = GolfHCPCache.getInstance().getPreferencesMatchIDjoined();
                if (matchIDPreference != 0L) {
                    if (match.getMatchID() == matchIDPreference) {
                        holder.tvJoinMatch.setText(getString(R.string.match_joined));
                    } else {
                        holder.tvJoinMatch.setText(getString(R.string.match_join));
                        holder.lnJoinMatch.setClickable(true);
                    }
                }
                // The default avatar is set first, so a recycled row does not keep the previous
                // host's picture while Glide loads or when there is no URL.
                holder.ivHostAvatar.setImageResource(R.drawable.default_avatar);
                // Load the avatar in image view.
                if (match.getHostGolfer().getAvatarURL() != null) {
                    // Load the avatar depend of size screen.
                    int size = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 90);
                    String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(
                            match.getHostGolfer().getAvatarURL(),
                            match.getHostGolfer().getGolferID(),
                            size,
                            size);
                    // Glide loads only a non-empty cropped URL, with the default avatar as its
                    // placeholder.
                    if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                        Glide.with(getContext()).load(avatarURL)
                                .placeholder(R.drawable.default_avatar).into(holder.ivHostAvatar);
                    }
                }

                // The host label uses the "you" string when the host's golfer ID equals the
                // logged-in golfer's, compared without regard to case.
                if (match.getHostGolfer()
                        .getFullName() != null) {
                    //check host is login.
                    if (match.getHostGolfer()
                            .getGolferID()
                            .equalsIgnoreCase(GolfHCPCache.getInstance()
                                    .getPreferences_Golfer()
                                    .getGolferID())) {
                        holder.tvHostName.setText(getString(R.string.match_hosted_by_arg,
                                getString(R.string.you)));
                    } else {
                        holder.tvHostName.setText(getString(R.string.match_hosted_by_arg,
                                match.getHostGolfer()
                                        .getFullName()));
                    }
                }
                if (match.getTeeTime() != null) {
                    // The tee time is formatted with the date_format resource pattern followed by
                    // " hh:mm a".
                    holder.tvTeeTime.setText(GolfHCPDateHelper.getFormattedDate(match.getTeeTime(), getString(R.string.date_format) + " hh:mm a"));
                }
                // The privacy icon uses INVISIBLE rather than GONE, so it keeps its space in the
                // row whether or not the match has a passcode.
                if (match.getPrivacy() == MatchPrivacyEnum.PASSCODE.getValue()) {
                    holder.ivMatchPrivacy.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMatchPrivacy.setVisibility(View.INVISIBLE);
                }

                // A new listener is attached on every bind; position is captured as final, and
                // mMatchList is read when the click happens.
                holder.lnJoinMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View component) {
                        try {
                            // Same passcode rule as the row click, but a correct passcode, or a
                            // match that needs none, opens flight management tagged as pushed from
                            // the match list.
                            if (mMatchList.get(position).getPrivacy() == MatchPrivacyEnum.PASSCODE.getValue() && !golfCache.getPreferences_Golfer().getGolferID().equalsIgnoreCase(mMatchList.get(position).getHostGolfer().getGolferID())) {
                                new InputPassCodeDialog() {
                                    @Override
                                    protected void setResult(int result) {
                                        switch (result) {
                                            case Activity.RESULT_OK:
                                                final String passcode = getPasscodeInputted();
                                                CheckPasscodeTask mTask = new CheckPasscodeTask() {
                                                    @Override
                                                    protected void onPostExecute(ObjectResult result) {
                                                        try {
                                                            // A null result or a non-OK status shows the same
                                                            // invalid-passcode toast as an OK status with a
                                                            // false value.
                                                            if (result != null && result.getStatus() == ObjectResultStatus.STATUS_OK.getValue()) {
                                                                if (result.getValue() == ObjectResultValue.VALUE_TRUE.getValue()) {
                                                                    pushFragment(MatchFlightManagementFragment.newInstance(mMatchList.get(position), MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()));
                                                                } else {
                                                                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                                                            getString(R.string.match_invalid_passcode),
                                                                            true);
                                                                }
                                                            } else {
                                                                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                                                        getString(R.string.match_invalid_passcode),
                                                                        true);
                                                            }
                                                        } catch (Exception e) {
                                                            GolfHCPCommon.handleException(e);
                                                        }
                                                        super.onPostExecute(result);
                                                    }
                                                };
                                                if (GolfHCPCommon.checkConnection(getActivity())) {
                                                    mTask.execute(Long.toString(mMatchList.get(position).getMatchID()), passcode);
                                                } else {
                                                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                                                }
                                                break;
                                            case Activity.RESULT_CANCELED:
                                                // Do nothing
                                                break;
                                        }
                                    }
                                }
                                        .show(getFragmentManager(),
                                                "ListOfMatchFragment.PasscodeDialog");
                            } else {
                                pushFragment(MatchFlightManagementFragment.newInstance(mMatchList.get(position), MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()));
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


            return convertView;
        }

        /**
         * Holds a row's child views so getView looks them up only once per inflated row.
         */
        class ViewHolder {
            ImageView ivHostAvatar;
            TextView tvHostName;
            TextView tvTeeTime;
            ImageView ivMatchPrivacy;
            LinearLayout lnJoinMatch;
            TextView tvJoinMatch;
        }
    }

    /**
     * Pull-to-refresh handler for the list widget. It stamps the current abbreviated date and time
     * as the last-updated label, then resets paging and reloads the same way the swipe refresh
     * does.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            try {
                String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                cancelMatchLoad();
                mPageIndex = 0;
                mMatchList.clear();
                mAdapter.notifyDataSetChanged();

                if (GolfHCPCommon.checkConnection(getActivity())) {
                    new GetMatchTask(true).execute(mCourseID);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Checks a match passcode with the service while a spinner dialog is shown. Callers subclass
     * it, override onPostExecute and call super, so the dialog is closed.
     */
    private class CheckPasscodeTask extends AsyncTask<String, Void, ObjectResult> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                // The dialog is built on the current activity each time the task starts.
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Checking passcode...");
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(
                String... args) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {
                // args[0] is the match ID as a decimal string and args[1] the passcode; a parse or
                // service failure is logged and yields null.
                result = service.checkPasscode(Long.parseLong(args[0]), args[1]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(
                ObjectResult status) {
            // Closes the spinner in every outcome, including a null result.
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(status);
        }
    }
}
