/*
 * Shows a group's best-play members as a paged list, fetching fifteen entries per page from
 * HDCMobileService on a background task and appending them to a shared item list that
 * GroupMemberAdapter renders. The adapter's load-more callback appends a placeholder row, advances
 * pageCount and starts the next fetch. The result handler removes the placeholder, decides whether
 * more pages remain and hands the list back to the adapter. Tapping a golfer opens that golfer's
 * timeline, and tapping a best flight fetches its journal before opening the scorecard detail
 * screen.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.GroupMemberAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.GroupMenber;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ObjectResultGroup;
import vn.com.cyretro.model.RanKingLoadMoreItem;
import vn.com.cyretro.model.RangNoDataItem;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class GroupBestMemberFragment extends BaseFragment implements GroupMemberAdapter.IOnclickGolfer {

    private MISAGolfRecyclerView rvGroupMember;
    private GroupMemberAdapter adapter;
    /**
     * Read on the worker thread by LoadBestMenber, so it must be set before the first fetch
     * starts.
     */
    private long groupID;
    /**
     * One-based number of the page being requested; it is advanced before a load-more fetch starts
     * and rolled back when that fetch cannot complete.
     */
    private int pageCount = 1;
    /**
     * The most recent fetch; a still-running one is cancelled before a new one starts.
     */
    private LoadBestMenber loadAchivement;
    private ProgressBar processBar;
    /**
     * Set once the server reports no more pages or returns an empty page; while true, the
     * load-more callback does nothing.
     */
    private boolean isDisableLoadMore = false;
    /**
     * Everything the adapter shows: member rows plus, at times, the load-more placeholder or the
     * no-data row.
     */
    private List<BaseFeedItem> listHandicap;
    /**
     * One instance is reused for every load-more, so contains and remove find the same row each
     * time.
     */
    private RanKingLoadMoreItem loadMoreItem;//Đối tượng load more
    private RangNoDataItem noDataItem;

    public static GroupBestMemberFragment newInstance(long groupID) {
        GroupBestMemberFragment fragment = new GroupBestMemberFragment();
        // groupID is set on the instance and kept in the arguments; every page request reads it.
        fragment.groupID = groupID;
        Bundle args = new Bundle();
        args.putLong("groupID", groupID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_handicap_member;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            processBar = view.findViewById(R.id.processBar);
            // Arguments survive the fragment being re-created by the system while the field set in
            // newInstance does not, so the ID is read back from them here.
            if (getArguments() != null && getArguments().containsKey("groupID")) {
                groupID = getArguments().getLong("groupID");
            }

            // Must run before the listener is set below, because it creates the adapter.
            initRecyclerivew(view);
            listHandicap = new ArrayList<>();
            loadMoreItem = new RanKingLoadMoreItem();
            noDataItem = new RangNoDataItem();
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
                        if (!isDisableLoadMore) {
                            // Stays at the end of the list as a placeholder row until the fetch
                            // result removes it.
                            listHandicap.add(loadMoreItem);
                            rvGroupMember.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(listHandicap);
                                }
                            });
                            // Advanced before the fetch so the background task requests the next
                            // page; after page 1 has loaded, this makes it 2.
                            pageCount++;
                            getAchivement();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // First page, with pageCount still 1.
            getAchivement();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Lấy danh sách thành tích
     */
    private void getAchivement() {
        try {
            // Without a connection no task is started; a load-more attempt is undone so the same
            // page is asked for again next time.
            if (!MISACommon.checkConnection(getActivity())) {
                processBar.setVisibility(View.GONE);
                if (listHandicap != null && listHandicap.contains(loadMoreItem)) {
                    listHandicap.remove(loadMoreItem);
                    pageCount--;
                    // Posted, because the adapter sets its loading flag after onLoadMore returns.
                    rvGroupMember.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoaded();
                            adapter.setData(listHandicap);
                        }
                    });
                }
                GolfHCPCommon.showCustomToast(getActivity(), getActivity()
                        .getString(R.string.no_connection), true);
                return;
            }
            // AsyncTask does not call onPostExecute for a cancelled task, so only the newest
            // fetch's result is applied.
            if (loadAchivement != null
                    && loadAchivement.getStatus() == AsyncTask.Status.RUNNING) {
                loadAchivement.cancel(true);
            }
            loadAchivement = new LoadBestMenber();
            loadAchivement.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Khoi tao adapter
     */
    private void initRecyclerivew(View view) {
        //khoi tao danh sach thanh viên
        rvGroupMember = view.findViewById(R.id.rvGroupMember);
        rvGroupMember.setLayoutManager(new LinearLayoutManager(getContext()));

        // BestPlay selects the achievement type the adapter displays, matching the type requested
        // from the server.
        adapter = new GroupMemberAdapter(getActivity(), rvGroupMember, GolfHCPEnum.Achivement.BestPlay.getValue(), this);
        adapter.setEnableScore(false);
        rvGroupMember.setAdapter(adapter);
    }

    /**
     * Hanlde click vào item gôlfer
     *
     * @param golferID ID gôlfer được click
     */
    @Override
    public void onClickGolfer(String golferID) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(golferID));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClickHandicap(long flightID) {

    }

    @Override
    public void onClickGrossNet(GroupMenber menber) {

    }

    @Override
    public void onClickBestFlight(String golferID, int scorecardID, long journalID) {
        // The journal is fetched first; the scorecard screen opens only once it arrives.
        new GetJournalByJournalID(golferID, journalID, scorecardID).execute();
    }

    @Override
    public void onClickTotalFlight(String flightID) { }

    /**
     * Tải danh sách thành viên chơi tốt nhất của nhóm theo trang
     */
    private class LoadBestMenber extends AsyncTask<String, Void, ObjectResultGroup> {
        /**
         * Set when the request throws, to tell a failed call apart from one that returned no data.
         */
        private boolean isFailed = false;

        @Override
        protected ObjectResultGroup doInBackground(String... params) {
            ObjectResultGroup resultObject = null;
            try {

                // A fetch cancelled before it runs makes no request.
                if (isCancelled()) {
                    return resultObject;
                }
                HDCMobileService service = new HDCMobileService();
                // Fifteen rows per page; pageCount is read here on the worker thread, so it holds
                // whatever value the UI thread set before this task started.
                resultObject = service.getAchivement(groupID, GolfHCPEnum.Achivement.BestPlay.getValue(),
                        pageCount, 15);
            } catch (Exception ex) {
                isFailed = true;
                GolfHCPCommon.handleException(ex);
            }
            return resultObject;
        }

        /**
         * <process after finish method REST webservice asynchronous>
         */
        @Override
        protected void onPostExecute(ObjectResultGroup resultObject) {
            super.onPostExecute(resultObject);
            try {
                processBar.setVisibility(View.GONE);
                if (isCancelled()) {
                    return;
                }
                // A failed first page is not handled here; it falls through to the empty branch
                // below and shows the no-data row.
                if (isFailed && pageCount > 1) {
                    // Load more stays on, so the same page is requested again.
                    pageCount--;
                    listHandicap.remove(loadMoreItem);
                    adapter.setLoaded();
                    adapter.setData(listHandicap);
                    return;
                }

                if (resultObject != null && resultObject.getListGroup() != null
                        && resultObject.getListGroup().size() > 0) {
                    isDisableLoadMore = false;
                    // The server's page total ends paging; with pageCount 3 and getPageCount() 3,
                    // load-more is turned off after these rows are added.
                    if (pageCount >= resultObject.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    listHandicap.addAll(resultObject.getListGroup());
                } else {
                    // The no-data row is added only when nothing has been shown yet; an empty
                    // later page just stops paging.
                    if (listHandicap.size() == 0) {
                        listHandicap.add(noDataItem);
                    }
                    isDisableLoadMore = true;
                }
                /**
                 * Xoá loadMore
                 */
                if(listHandicap.contains(loadMoreItem)){
                    listHandicap.remove(loadMoreItem);
                }
                // setLoaded lets the adapter raise load-more again.
                adapter.setLoaded();
                adapter.setData(listHandicap);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Lấy Journal theo ID rồi mở màn hình chi tiết thẻ điểm
     */
    public class GetJournalByJournalID extends AsyncTask<Void, Void, Boolean> {

        private String golferID;
        private long journalID;
        private int scorecardID;
        private Journal journal;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays visible until onPostExecute hides it in its finally block, whether or not the
            // journal arrived.
            processBar.setVisibility(View.VISIBLE);
        }

        public GetJournalByJournalID(String golferID, long journalID, int scorecardID) {
            this.golferID = golferID;
            this.journalID = journalID;
            this.scorecardID = scorecardID;
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                journal = service.getJournalByID(golferID, journalID);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only an IOException is caught here, and success means a non-null journal.
            return journal != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                //Nếu tải dữ liệu thành công
                if (result) {
                    Intent intent = new Intent(mActivity,
                            ScorecardDetailPotraitActivity.class);

                    // The detail screen reads these extras by key: the push flag, the scorecard ID
                    // and the journal object.
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);

                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                processBar.setVisibility(View.GONE);
            }
        }
    }
}
