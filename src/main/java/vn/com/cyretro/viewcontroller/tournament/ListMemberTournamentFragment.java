/*
 * Shows the golfers taking part in one tournament and opens a golfer's timeline when a row is
 * tapped. newInstance puts the tournament id into the fragment arguments; fragmentGettingStarted
 * sets up the service, views, list and id, then loads data. loadData fetches the list through the
 * API service, replaces the adapter's data on success, and is also called by swipe-to-refresh;
 * every path through it turns the refresh spinner off.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.MemberTournamentAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.MemberTournament;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class ListMemberTournamentFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and getDataIntent.
     */
    private static final String KEY_TOURNAMENT_ID = "KEY_TOURNAMENT_ID";

    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private MemberTournamentAdapter adapter;
    private APIService apiService;
    /**
     * Read from the arguments in getDataIntent; stays 0 if the arguments are missing, since the
     * resulting exception is only handled.
     */
    private int tournamentID;

    public static ListMemberTournamentFragment newInstance(int tournamentID){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TOURNAMENT_ID, tournamentID);
        ListMemberTournamentFragment fragment = new ListMemberTournamentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_list_member_tournament;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            // The service is created first because loadData, the last step below, uses it.
            apiService = ServiceRetrofit.newIntance();
            // Binding must come before initToolbar and initRecyclerview, which use the bound
            // views.
            initView(v);
            initToolbar();
            initRecyclerview();
            // The id is read before loadData, which sends it with the request.
            getDataIntent();
            loadData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            titlebar.setText(getString(R.string.list_join_in));
            titlebar.showBackButton(view -> mActivity.onBackPressed());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initRecyclerview () {
        try {
            //init adapter
            adapter = new MemberTournamentAdapter(getActivity(), tournament -> {
                // Tapping a row opens the timeline of that row's golfer by its golfer id.
                pushFragment(GolferTimelineFragment.newInstance(tournament.getGolferID()));
            });

            //init RecycleView
            rcvData.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getDataIntent() {
        try {
            tournamentID = getArguments().getInt(KEY_TOURNAMENT_ID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadData () {
        try {
            // With no connection nothing is requested; the spinner is stopped so a pull-to-refresh
            // does not keep spinning, and a toast explains why.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            apiService.getListTournamentGolfer(tournamentID).enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResult<MemberTournament>>() {
                        @Override
                        public void onResponse(Call<BaseResult<MemberTournament>> call, Response<BaseResult<MemberTournament>> response) {
                            try {
                                // Stopped first so it turns off even when the body is missing.
                                swipeRefresh.setRefreshing(false);
                                // A missing response, body or data list leaves the current list
                                // unchanged.
                                if (response == null || response.body() == null || response.body().getData() == null) {
                                    return;
                                }
                                List<MemberTournament> data = response.body().getData();
                                // Replaces the shown list with the fetched members.
                                adapter.setData(data);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            try {
                                // A failed call only ends the refresh; the list keeps what it
                                // showed before.
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initView(View v) {
        try {
            ButterKnife.bind(this, v);
            // Pull-to-refresh runs the same loadData as the first load.
            swipeRefresh.setOnRefreshListener(this::loadData);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
