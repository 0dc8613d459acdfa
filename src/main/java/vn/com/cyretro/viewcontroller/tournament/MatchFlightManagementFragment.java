/*
 * Lists the flights of one golf match, lets the user join or leave them through each row, and
 * turns on a play-golf button once a flight is joined. The arguments hold either a full Match or
 * only its ID; onCreate reads them before fragmentGettingStarted builds the views and starts
 * GetFlightByMatchIDAsync, whose onPostExecute swaps in a fresh ListMatchFlightAdapter. Each row
 * is an ItemMatchFlight that calls back into this fragment. Join, removal and leave callbacks
 * reload the flights, and join and leave also update GolfHCPCache and notify the static listener
 * when the screen was opened from the match list. A play-golf click fetches the course first, then
 * pushes PlayGolfFragment with the joined flight's ID and name.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.asynctask.GetCourseByIDTask;
import vn.com.cyretro.asynctask.GetFlightByMatchIDTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.ItemMatchFlight;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;

public class MatchFlightManagementFragment extends BaseFragment implements ItemMatchFlight.IItemMatchFlight{

    /**
     * Both factories write under this one key, one as a long and one as a Serializable Match, so
     * onCreate must tell the two apart with instanceof.
     */
    private static final String KEY_MATCHID = "MatchFlightManagementFragment_MatchID";
    private static final String KEY_PUSHED_FROM = "MatchFlightManagementFragment_PushedFrom";
    private MISAListView mFlightListView;
    /**
     * Set only when the fragment is built from a Match; when built from an ID it stays null, so
     * the play-golf click does nothing and rows receive a null match.
     */
    private Match mMatch;
    private LinearLayout lnContainerPlayGolf;
    private Button btnPlayGolf;
    private ListMatchFlightAdapter mMatchFlightAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    //variable to save matchID
    private long matchID;
    //variable to save pushedFrom
    private int pushedFrom;
    /**
     * Recorded by onJoinFlightSuccess and forwarded to PlayGolfFragment; stays 0 and null until a
     * join or create succeeds.
     */
    private long joinedflightID;
    private String joinedflightName;
    //result code for success joining/leaving
    public static final int LEAVE_SUCCESS_CODE = 8888;
    /**
     * Static, so one listener is shared by every instance; callers assign it, and notifications
     * are skipped while it is null.
     */
    public static IMatchFlightManageFragment listener;

    public static MatchFlightManagementFragment newInstance(long matchID, int pushedFrom) {
        MatchFlightManagementFragment fragment = new MatchFlightManagementFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_MATCHID, matchID);
        args.putInt(KEY_PUSHED_FROM, pushedFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchFlightManagementFragment newInstance(Match match, int pushedFrom) {
        MatchFlightManagementFragment fragment = new MatchFlightManagementFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MATCHID, match);
        args.putInt(KEY_PUSHED_FROM, pushedFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            // If the arguments are missing, the exception is handed to handleException, and
            // pushedFrom and matchID keep their default of 0.
            pushedFrom = this.getArguments().getInt(KEY_PUSHED_FROM);
            //get the arguments
            Serializable serializableMatch = this.getArguments().getSerializable(KEY_MATCHID);
            // With the ID factory, getSerializable returns the boxed Long, the instanceof test
            // fails, and the ID is read back with getLong instead.
            if (serializableMatch instanceof Match) {
                mMatch = (Match) serializableMatch;
                matchID = mMatch.getMatchID();
            }
            else{
                matchID = this.getArguments().getLong(KEY_MATCHID);
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
        // The arguments are read before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try{
            // The title string comes from the enum entry matching pushedFrom, so list and settings
            // entry points show different titles.
            GolfHCPEnum.MatchFlightPushedEnum fromValue = GolfHCPEnum.MatchFlightPushedEnum.getPushedFrom(pushedFrom);
            titleBar.setText(getString(fromValue.getFragmentName()));
            titleBar.showBackButton(backButtonOnClickListener);
            //init swipe
            mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.match_manage_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if(GolfHCPCommon.checkConnection(getActivity())){
                        new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
                    }else{
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                    }
                }
            });
            //init listviewFlight
            mFlightListView = (MISAListView) view.findViewById(R.id.listviewMatchFlight);
            // The list's own pull-to-refresh is turned off; refreshing goes only through the
            // surrounding SwipeRefreshLayout.
            mFlightListView.setMode(PullToRefreshBase.Mode.DISABLED);
            mFlightListView.showPaddingBottom();
            mFlightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    //set isEnable for swipeRefresh
                    boolean enable = false;
                    // Swipe-to-refresh is enabled only when the list is at its very top. For
                    // example, scrolled 5 px down, the first child's top is -5 and swiping is
                    // disabled, so an upward scroll is not taken as a refresh. An empty list has
                    // no children and also disables it.
                    if(mFlightListView != null && mFlightListView.getChildCount() > 0){
                        boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                        boolean topOfFirstItemVisible = mFlightListView.getChildAt(0).getTop() == 0;
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    mSwipeRefresh.setEnabled(enable);
                }
            });
            //hide or show button play golf
            lnContainerPlayGolf = (LinearLayout) view.findViewById(R.id.lnContainerButtonPlayGolf);
            btnPlayGolf = (Button) view.findViewById(R.id.btnPlayGolf);
            // The button starts disabled and grey; only onJoinFlightSuccess enables it.
            btnPlayGolf.setEnabled(false);
            btnPlayGolf.setBackgroundResource(R.color.gray);
            btnPlayGolf.setOnClickListener(pushPlayGolfListener);
            // Any other pushedFrom value leaves the container's visibility untouched.
            if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()){
                lnContainerPlayGolf.setVisibility(View.VISIBLE);
            }else if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()){
                lnContainerPlayGolf.setVisibility(View.GONE);
            }
            //bind data
            if(GolfHCPCommon.checkConnection(getActivity())){
                new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
            }else{
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onJoinFlightSuccess(ObjectResult objectResult, long flightID, String flightName, boolean isConcurent) {
        try{
            // A result value of 1 (joined) or -1 (created) counts as success; any other value, or
            // a non-OK status, changes nothing.
            if(objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
                if(objectResult.getValue() == 1 || objectResult.getValue() == -1){//join success or create success
                    //show buttong play golf
                    if(lnContainerPlayGolf.getVisibility() == View.GONE
                            && pushedFrom != GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()){
                        Animation  slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
                        lnContainerPlayGolf.startAnimation(slideInAnim);
                        lnContainerPlayGolf.setVisibility(View.VISIBLE);
                    }
                    joinedflightID = flightID;
                    joinedflightName = flightName;
                    btnPlayGolf.setEnabled(true);
                    btnPlayGolf.setBackgroundResource(R.drawable.selector_friend_request_confirm_button);
                    //reload list flight
                    if(!isConcurent){
                        if(GolfHCPCommon.checkConnection(getActivity())){
                            new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
                        }
                    }
                    // Remembers the joined match in the shared cache, which onLeavingMatchSuccess
                    // clears.
                    GolfHCPCache.getInstance().setPreference_MatchIDJoined(matchID);
                    //raise event to Fragment List Matches
                    if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()){
                        if(listener != null){
                            listener.onJoinMatchSuccess(MatchFlightManagementFragment.LEAVE_SUCCESS_CODE);
                        }
                    }
                }
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRemoveGolferSuccess(ObjectResult objectResult) {
        try{
            // Reloads only when the server reports OK with a value of at least 1.
            if(objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() >= 1){
                if(GolfHCPCommon.checkConnection(getActivity())){
                    new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onLeavingMatchSuccess(ObjectResult objectResult) {
        try{
            //recall api get flight
            if(objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
                if(GolfHCPCommon.checkConnection(getActivity())){
                    new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
                }
                //set disable for playgolf
                btnPlayGolf.setEnabled(false);
                btnPlayGolf.setBackgroundResource(R.color.gray);
                //clear match joined in cache
                GolfHCPCache.getInstance().clearcacheMatchNFlight();
                //raise event to Fragment List Matches
                if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()){
                    if(listener != null){
                        listener.onLeaveMatchSuccess(MatchFlightManagementFragment.LEAVE_SUCCESS_CODE);
                    }
                }
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_match_flight_management;
    }

    //get list flight
    private class GetFlightByMatchIDAsync extends GetFlightByMatchIDTask {

        public GetFlightByMatchIDAsync(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(List<MatchFlight> lstFlight) {
            // A null or cancelled result keeps the previous adapter, but the refresh spinner below
            // is still stopped.
            if(!isCancelled() && lstFlight != null){
                //call adapter
                mMatchFlightAdapter = new ListMatchFlightAdapter(lstFlight);
                mFlightListView.setAdapter(mMatchFlightAdapter);
            }
            if(mSwipeRefresh.isRefreshing()){
                mSwipeRefresh.setRefreshing(false);
            }
            super.onPostExecute(lstFlight);
        }
    }
    //adapter for listViewFlight
    private class ListMatchFlightAdapter extends BaseAdapter{

        private List<MatchFlight> lstFlight;

        public ListMatchFlightAdapter(List<MatchFlight> listFlight) {
            lstFlight = listFlight;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows rather than an exception.
            return lstFlight != null ? lstFlight.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchFlight objMF = lstFlight.get(position);
            // A new row view is built on every call, and convertView is never reused; each row
            // reports join, remove and leave results back to this fragment.
            ItemMatchFlight itemMF = new ItemMatchFlight(getActivity(), null);
            //set event for that item
            itemMF.setItemMatchFlightListener(MatchFlightManagementFragment.this);
            //set data
            itemMF.setMatchFlightData(mMatch, objMF, pushedFrom);
            return itemMF;
        }
    }
    /**
     * Stamps the pull-to-refresh header with the current date and time, then reloads the flights
     * when online.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            try {
                String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the Last update label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if(GolfHCPCommon.checkConnection(getActivity())){
                    new GetFlightByMatchIDAsync(getActivity()).execute(matchID);
                }else{
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    };

    //event on scroll listview flight
    private AbsListView.OnScrollListener listviewFlightScrollListener = new AbsListView.OnScrollListener() {

        // Starts at 0 and tracks the previous first visible position between scroll events.
        private int lastVisibleItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()) {
                // Only for the match-list entry point. If the first visible position moves from 2
                // to 4, the user scrolled down and the container slides out; moving from 4 back to
                // 2 slides it in again.
                if (lastVisibleItem < firstVisibleItem) {
                    Animation slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top_anim);
                    lnContainerPlayGolf.startAnimation(slideOutAnim);
                    lnContainerPlayGolf.setVisibility(View.INVISIBLE);
                }
                if (lastVisibleItem > firstVisibleItem) {
                    Animation slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_anim);
                    lnContainerPlayGolf.startAnimation(slideInAnim);
                    lnContainerPlayGolf.setVisibility(View.VISIBLE);
                }
                lastVisibleItem = firstVisibleItem;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * pushPlayGolfListener
     * Action when click button "PUSH TO PLAY GOLF"
     */
    private View.OnClickListener pushPlayGolfListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing happens without a Match or when its course ID is 0.
            if(mMatch != null){
                if(mMatch.getCourseID() != 0){
                    //get course information
                    GetCourseByID getCourseScordcardTask = new GetCourseByID(getActivity()){

                        @Override
                        protected void onPostExecute(Course objCourse) {
                            // PlayGolfFragment is pushed only with a fetched course; the progress
                            // dialog is cancelled in either case.
                            if(!isCancelled() && objCourse != null){
                                pushFragment(PlayGolfFragment.newInstance(mMatch, objCourse, true, joinedflightID, joinedflightName));
                            }

                            getProgressDialog().cancel();
                            super.onPostExecute(objCourse);
                        }
                    };
                    if(GolfHCPCommon.checkConnection(getActivity())){
                        getCourseScordcardTask.execute(mMatch.getCourseID());
                    }else{
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                    }
                }
            }
        }
    };

    /*
     *This interface will help this Fragment notify the ListMatches Fragment
     *when join match successfully
     */
    public interface IMatchFlightManageFragment{
        void onJoinMatchSuccess(int ResultCode);

        void onLeaveMatchSuccess(int ResultCode);
    }
    //async task get course information by course id
    private class GetCourseByID extends GetCourseByIDTask{

        public GetCourseByID(Context context) {
            super(context);
        }
    }
}
