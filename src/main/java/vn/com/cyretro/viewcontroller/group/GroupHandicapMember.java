/*
 * Shows a group's members ranked by handicap in a paged list that extends as the user scrolls.
 * fragmentGettingStarted reads the group ID, builds the adapter and loads page 1. Each scroll-end
 * callback appends a footer row, increments pageCount and calls getAchivement. getAchivement
 * checks connectivity, then starts a LoadHandicap task that fetches page pageCount on a background
 * thread. Its onPostExecute appends the rows, strips the footer and sets isDisableLoadMore, which
 * gates further paging; listHandicap and pageCount are shared by all these steps.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Intent;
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
import vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class GroupHandicapMember extends BaseFragment implements GroupMemberAdapter.IOnclickGolfer {
    private long groupID;
    private ProgressBar processBar;
    private MISAGolfRecyclerView rvGroupMember;
    private LoadHandicap loadAchivement;
    private GroupMemberAdapter adapter;
    /**
     * The 1-based page to request. onLoadMore increments it before each request, and it is
     * decremented again when that request cannot be made or fails, so the next scroll asks for the
     * same page.
     */
    private int pageCount = 1;
    private List<BaseFeedItem> listHandicap;
    private RanKingLoadMoreItem loadMoreItem;
    private RangNoDataItem noDataItem;
    /**
     * Becomes true once the last page has loaded or a load comes back empty. onLoadMore then does
     * nothing, so no further page requests are made.
     */
    private boolean isDisableLoadMore = false;

    public GroupHandicapMember() {
    }

    public static GroupHandicapMember newInstance(long groupID) {
        GroupHandicapMember pageNewFeedFragment = new GroupHandicapMember();
        // groupID is set directly and also stored in the arguments, because fragmentGettingStarted
        // reads it back from the arguments when the fragment is recreated.
        pageNewFeedFragment.groupID = groupID;
        Bundle args = new Bundle();
        args.putLong("groupID", groupID);
        pageNewFeedFragment.setArguments(args);
        return pageNewFeedFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_handicap_member;
    }

    /**
     * get achivement
     */
    private void getAchivement() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                processBar.setVisibility(View.GONE);
                // The footer is only present during a load-more call, so its removal means
                // pageCount was just incremented and is undone. For example, a page 2 request made
                // offline puts pageCount back to 1, while the first load leaves it at 1.
                if (listHandicap.remove(loadMoreItem)) {
                    pageCount--;
                }
                // Posted, because the adapter sets its loading flag after onLoadMore returns.
                rvGroupMember.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setLoaded();
                    }
                });
                GolfHCPCommon.showCustomToast(getActivity(), getActivity().getString(R.string.no_connection), true);
                return;
            }

            // A running task is cancelled before a new one starts, so only the newest request's
            // result is added to the list.
            if (loadAchivement != null && loadAchivement.getStatus() == AsyncTask.Status.RUNNING) {
                loadAchivement.cancel(true);
            }
            loadAchivement = new LoadHandicap();
            loadAchivement.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private class LoadHandicap extends AsyncTask<String, Void, ObjectResultGroup> {
        private boolean isFailed = false;

        @Override
        protected ObjectResultGroup doInBackground(String... params) {
            try {
                // A task cancelled before it started returns null without calling the service.
                if (isCancelled()) {
                    return null;
                }
                HDCMobileService hdcMobileService = new HDCMobileService();
                // Requests page pageCount for this group, with the handicap achievement type and a
                // fixed size argument of 15.
                return hdcMobileService.getAchivement(groupID, GolfHCPEnum.Achivement.Handicap.getValue(), pageCount, 15);
            } catch (Exception e) {
                isFailed = true;
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResultGroup achivement) {
            super.onPostExecute(achivement);
            try {
                processBar.setVisibility(View.GONE);
                if (isCancelled()) {
                    return;
                }
                // The failure case is limited to pages after the first. A failed first page falls
                // through with a null result, shows the no-data row and disables paging.
                if (isFailed && pageCount > 1) {
                    // keep load more enabled so the same page is requested again
                    pageCount--;
                    listHandicap.remove(loadMoreItem);
                    adapter.setLoaded();
                    adapter.setData(listHandicap);
                    return;
                }
                if (achivement != null && achivement.getListGroup() != null && achivement.getListGroup().size() > 0) {
                    isDisableLoadMore = false;
                    // For example, if the result reports 3 pages, loading page 3 gives 3 >= 3,
                    // which stops further load-more calls.
                    if (pageCount >= achivement.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    listHandicap.addAll(achivement.getListGroup());
                } else {
                    // An empty later page keeps the rows already shown. The no-data row is added
                    // only when nothing has loaded at all.
                    if (listHandicap.size() == 0) {
                        listHandicap.add(noDataItem);
                    }
                    isDisableLoadMore = true;
                }
                // remove load more item
                if (listHandicap.contains(loadMoreItem)) {
                    listHandicap.remove(loadMoreItem);
                }
                // Clears the adapter's loading flag so that the next scroll to the end can fire
                // onLoadMore again.
                adapter.setLoaded();
                adapter.setData(listHandicap);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * init recyclerview content
     *
     * @param rootView
     */
    private void initRecyclerivew(View rootView) {
        rvGroupMember = (MISAGolfRecyclerView) rootView.findViewById(R.id.rvGroupMember);
        rvGroupMember.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built for the handicap achievement type and reports row clicks back to
        // this fragment through IOnclickGolfer.
        adapter = new GroupMemberAdapter(getActivity(), rvGroupMember, GolfHCPEnum.Achivement.Handicap.getValue(), this);
        adapter.setEnableScore(true);
        rvGroupMember.setAdapter(adapter);
    }

    /**
     * push fragment golfer timeline
     *
     * @param golferid
     */
    @Override
    public void onClickGolfer(String golferid) {
        try {
            // Opens the clicked golfer's timeline inside the current fragment stack.
            pushFragment(GolferTimelineFragment.newInstance(golferid));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * function push activity to journal
     */
    @Override
    public void onClickHandicap(long journalID) {
        try {
            // Opens the score card detail screen for the clicked journal. The same journalID is
            // passed under both the journal key and the golfer key.
            Intent intent = new Intent(getActivity(), ListScoreCardDetailActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", journalID);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID", journalID);
            startActivity(intent);
            // slide transition between activities
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The remaining click callbacks are required by IOnclickGolfer and have no effect in this
     * handicap list.
     */
    @Override
    public void onClickGrossNet(GroupMenber member) {

    }

    @Override
    public void onClickTotalFlight(String holeScore) {

    }

    @Override
    public void onClickBestFlight(String score, int flag, long journalId) {

    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            if (getArguments() != null) {
                // Falls back to the current field value when the argument is absent.
                groupID = getArguments().getLong("groupID", groupID);
            }
            // find view
            processBar = (ProgressBar) rootView.findViewById(R.id.processBar);
            initRecyclerivew(rootView);
            try {
                // The list and the footer and no-data markers must exist before the listener is
                // set and the first load runs, because both use them.
                listHandicap = new ArrayList<>();
                loadMoreItem = new RanKingLoadMoreItem();
                noDataItem = new RangNoDataItem();
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        try {
                            if (!isDisableLoadMore) {
                                //add empty item to call onbinView of recyclerview for show loadmore footer
                                listHandicap.add(loadMoreItem);
                                // if avoid Cannot call this method in a scroll callback problem
                                rvGroupMember.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setData(listHandicap);
                                    }
                                });
                                // tang page index de lay trang moi
                                pageCount++;
                                getAchivement();
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                // Initial load of page 1. It runs with no footer in the list, so a connection
                // failure here leaves pageCount unchanged.
                getAchivement();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


}
