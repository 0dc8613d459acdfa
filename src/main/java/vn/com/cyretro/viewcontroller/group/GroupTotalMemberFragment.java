/*
 * Shows a group's members by the TotalPlay achievement, fetched page by page from HDCMobileService
 * and shown in a recycler view through GroupMemberAdapter. The first page is requested once the
 * view is set up. Each load-more from the adapter appends a loading row, advances pageCount and
 * fetches the next page. LoadTotal runs the request in the background, then merges the result into
 * listHandicap, drops the loading row and hands the list back to the adapter. listHandicap,
 * pageCount and isDisableLoadMore are shared by the listener, getAchivement and LoadTotal, and
 * pageCount is rolled back whenever a load-more page is not obtained.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.GroupMemberAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.GroupMenber;
import vn.com.cyretro.model.ObjectResultGroup;
import vn.com.cyretro.model.RanKingLoadMoreItem;
import vn.com.cyretro.model.RangNoDataItem;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.StatisticsFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

/**
 * Màn group thành viên theo bảng xếp hạng
 */
public class GroupTotalMemberFragment extends BaseFragment implements GroupMemberAdapter.IOnclickGolfer {

    /**
     * Set directly by newInstance and also saved in the arguments, so it can be read back from the
     * bundle in fragmentGettingStarted.
     */
    private long groupID;
    private ProgressBar processBar;
    private MISAGolfRecyclerView rvGroupMember;
    /**
     * Backing list for the adapter: member rows plus, at times, the loading row or the no-data
     * row.
     */
    private List<BaseFeedItem> listHandicap;
    private GroupMemberAdapter adapter;
    /**
     * Marker row appended while a further page is loading; it is removed on success, on failure
     * and when there is no connection.
     */
    private RanKingLoadMoreItem loadMoreItem;
    private RangNoDataItem noDataItem;
    /**
     * One-based page number of the last page requested; it is read by the background request.
     */
    private int pageCount = 1;
    /**
     * Set once the server's page count is reached or a page comes back empty; it stops onLoadMore
     * from fetching.
     */
    private boolean isDisableLoadMore = false;
    /**
     * Last started request, kept so that a request still running can be cancelled before a new one
     * starts.
     */
    private GroupTotalMemberFragment.LoadTotal loadAchivement;
    public static GroupTotalMemberFragment newInstance(long groupID) {
        GroupTotalMemberFragment fragment = new GroupTotalMemberFragment();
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
            if (getArguments() != null) {
                // The bundle value wins, and the field set by newInstance is only the fallback
                // default.
                groupID = getArguments().getLong("groupID", groupID);
            }
            processBar = (ProgressBar) view.findViewById(R.id.processBar);
            initRecyclerivew(view);
            try {
                listHandicap = new ArrayList<>();
                loadMoreItem = new RanKingLoadMoreItem();
                noDataItem = new RangNoDataItem();

                // Flow for page two onward: add the loading row, show it, move pageCount forward,
                // then fetch that page.
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        try {
                            if (!isDisableLoadMore) {
                                listHandicap.add(loadMoreItem);
                                rvGroupMember.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setData(listHandicap);
                                    }
                                });

                                // Moved forward before the fetch because LoadTotal requests
                                // whatever pageCount holds when it runs.
                                pageCount++;
                                getAchivement();
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                getAchivement();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * lấy dữ liệu thành tích
     */
    private void getAchivement() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                processBar.setVisibility(View.GONE);
                // Only a load-more call added the loading row, so its removal tells that pageCount
                // was advanced and must step back; on the first page nothing is undone.
                if (listHandicap.remove(loadMoreItem)) {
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
                GolfHCPCommon.showCustomToast(getActivity(), getActivity().getString(R.string.no_connection), true);
                return;
            }

            // Cancelling the older request makes its onPostExecute return early, so only the
            // newest result changes the list.
            if (loadAchivement != null && loadAchivement.getStatus() == AsyncTask.Status.RUNNING) {
                loadAchivement.cancel(true);
            }

            loadAchivement = new LoadTotal();
            loadAchivement.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * khởi tạo recycler view
     */
    private void initRecyclerivew(View view) {
        rvGroupMember = (MISAGolfRecyclerView) view.findViewById(R.id.rvGroupMember);
        rvGroupMember.setLayoutManager(new LinearLayoutManager(getContext()));

        // The TotalPlay value sets which achievement the adapter displays, and the fragment itself
        // receives the row clicks.
        adapter = new GroupMemberAdapter(getActivity(), rvGroupMember, GolfHCPEnum.Achivement.TotalPlay.getValue(), this);
        adapter.setEnableScore(false);
        rvGroupMember.setAdapter(adapter);
    }

    /**
     * click vào golfer
     *
     * @param golfer thông tin golfer
     */
    @Override
    public void onClickGolfer(String golfer) {
        try {
            pushFragment(GolferTimelineFragment.newInstance(golfer));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClickBestFlight(String golfer, int best, long groupID) {

    }

    @Override
    public void onClickHandicap(long groupID) {

    }

    @Override
    public void onClickGrossNet(GroupMenber golfer) {

    }

    @Override
    public void onClickTotalFlight(String golfer) {
        try {
            pushFragment(StatisticsFragment.newInstance(golfer));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lớp load danh sách thành tích tổng khoá
     */
    private class LoadTotal extends AsyncTask<String, Void, ObjectResultGroup> {
        private boolean isFailed = false;

        @Override
        protected ObjectResultGroup doInBackground(String... strings) {
            try {
                // A request cancelled before it starts returns null without calling the service.
                if (isCancelled()) {
                    return null;
                }

                // Requests 15 rows of the current page for this group.
                return new HDCMobileService().getAchivement(groupID,
                        GolfHCPEnum.Achivement.TotalPlay.getValue(),
                        pageCount,
                        15);
            } catch (Exception ex) {
                isFailed = true;
                GolfHCPCommon.handleException(ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResultGroup objectResultGroup) {
            super.onPostExecute(objectResultGroup);
            try {
                processBar.setVisibility(View.GONE);
                if (isCancelled()) {
                    return;
                }
                // Example: page 2 fails, so pageCount goes back from 2 to 1 and the list keeps its
                // rows. A failed first page falls through instead and is handled as empty.
                if (isFailed && pageCount > 1) {
                    // Load more stays on, so the same page is requested again.
                    pageCount--;
                    listHandicap.remove(loadMoreItem);
                    adapter.setLoaded();
                    adapter.setData(listHandicap);
                    return;
                }

                if (objectResultGroup != null && objectResultGroup.getListGroup() != null && objectResultGroup.getListGroup().size() > 0) {
                    isDisableLoadMore = false;
                    // Example: the server reports 3 pages; after pages 1 and 2 loading stays on,
                    // and after page 3 (3 >= 3) it is turned off.
                    if (pageCount >= objectResultGroup.getPageCount()) {
                        isDisableLoadMore = true;
                    }

                    listHandicap.addAll(objectResultGroup.getListGroup());
                } else {
                    // An empty page, or a failed first page, adds the no-data row only when the
                    // list is still empty. In both cases further loading stops.
                    if (listHandicap.size() == 0) {
                        listHandicap.add(noDataItem);
                    }
                    isDisableLoadMore = true;
                }

                // The loading row is still in the list on a successful load-more, and it sits
                // after the rows just added, so it must be taken out here.
                if (listHandicap.contains(loadMoreItem)) {
                    listHandicap.remove(loadMoreItem);
                }

                // setLoaded lets the adapter raise the next load-more; it is called on every path
                // that ends a request.
                adapter.setLoaded();
                adapter.setData(listHandicap);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }
}
