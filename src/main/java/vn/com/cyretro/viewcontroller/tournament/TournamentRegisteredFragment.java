/*
 * Shows tournaments in an expandable list with up to two groups: one built from the register
 * request, whose items are marked not finished, and one from the finish request, whose items are
 * marked finished. Setup binds the views, registers on the EventBus and starts a first load.
 * Pull-to-refresh, the EventBus event and onRefreshList each reset pageIndex to 1 and reload with
 * clearing. A load runs the register request first, and both of its callbacks then call
 * getDataFinish. That method rebuilds listResult from both lists and passes it to the adapter
 * through showViewNoData.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.TouranmentRegistedAdapter;
import vn.com.cyretro.base.expandable.BaseExpandableListFragment;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.ExpandableBaseChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ICallBackTouranment;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.TouranmentRegisted;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * The fragment is handed to its adapter and to TournamentDetailRegisterFragment as their listener,
 * so taps and refresh requests from those screens come back to the methods below.
 */
public class TournamentRegisteredFragment extends BaseExpandableListFragment<MISAGeneralExpandableGroup<TouranmentRegisted>, MISAGeneralExpandableChild<TournamentInfo>> implements ITournamentListener, TournamentDetailRegisterFragment.IDetailListener {

    @BindView(R.id.rvTournament)
    RecyclerView rvTournament;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lnNoTournament)
    LinearLayout lnNoTournament;
    /**
     * Page number sent with both list requests; every reload path sets it back to 1 before
     * requesting.
     */
    private int pageIndex = 1;
    private APIService apiService;
    /**
     * Groups passed to the adapter; only the getDataFinish callbacks add to or clear it.
     */
    private List<MISAGeneralExpandableGroup<TouranmentRegisted>> listResult;
    /**
     * Child rows from the register request; getDataRegister fills it and getDataFinish wraps it as
     * the first group.
     */
    private List<ExpandableBaseChild> listComminson;
    /**
     * Child rows from the finish request, wrapped as the second group.
     */
    private List<ExpandableBaseChild> listHistory;
    /**
     * Optional; when set, it receives the size of listComminson after each successful register
     * response.
     */
    private ICallBackTouranment iCallBackTouranment;

    public static TournamentRegisteredFragment newInstance() {
        return new TournamentRegisteredFragment();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament;
    }


    @Override
    public void fragmentGettingStarted(View view) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kMyTournament);
            ButterKnife.bind(this, view);
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
            bindUI();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Balances the EventBus registration made in fragmentGettingStarted, so no events reach a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the reload ends by touching views. Passing true clears the
     * old lists first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        try {
            pageIndex = 1;
            getData(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewAllTournament() {

    }

    /**
     * Not_Hosted opens TournamentDetailFragmentV2. Any other value opens the register detail
     * screen with this fragment as its listener.
     */
    @Override
    public void onViewDetailTournament(TournamentInfo tournamentInfo) {
        try {
            if (tournamentInfo.getIsHostedGolfer() == GolfHCPEnum.TypeHostedTournament.Not_Hosted.getValue()) {
                pushFragment(TournamentDetailFragmentV2.newInstance(tournamentInfo.getTournamentId()));
            } else {
                pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentInfo.getTournamentId(), this));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setCallBack(ICallBackTouranment iCallBackTouranment) {
        this.iCallBackTouranment = iCallBackTouranment;
    }

    @Override
    protected void onChildSelected(MISAGeneralExpandableChild<TournamentInfo> child, int parentPosition) {

    }

    @Override
    protected void onGroupSelected(MISAGeneralExpandableGroup<TouranmentRegisted> group, int parentPosition) {
        Log.e("onGroupSelected", "onclcick");
    }

    @Override
    public BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<TouranmentRegisted>, MISAGeneralExpandableChild<TournamentInfo>> getAdapter() {
        return new TouranmentRegistedAdapter(getContext()
                , this
        );
    }

    /**
     * Same reset-and-reload as pull-to-refresh, so the list rebuilds from page 1.
     */
    @Override
    public void onRefreshList() {
        pageIndex = 1;
        getData(true);
    }

    private void bindUI() {
        // The lists are created before any request because the callbacks add to them. The spinner
        // is shown at once, and the first load is posted to swipeRefresh's queue so it runs after
        // the view is laid out. It passes false, since the lists are still empty.
        try {
            listResult = new ArrayList<>();
            listComminson = new ArrayList<>();
            listHistory = new ArrayList<>();
            apiService = ServiceRetrofit.newIntance();
            initRecyclerView();
            ((TouranmentRegistedAdapter) adapter).setRecyclerView(rvTournament);
            swipeRefresh.setRefreshing(true);
            swipeRefresh.post(() -> {
                try {
                    getData(false);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void eventListener() {
        try {
            // A pull always restarts at page 1 with clearing, so earlier rows are replaced rather
            // than added to.
            swipeRefresh.setOnRefreshListener(() -> {
                pageIndex = 1;
                getData(true);
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initRecyclerView() {
        try {
            // Fixed size is set because the list occupies the same bounds whatever its contents.
            rvTournament.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rvTournament.setLayoutManager(layoutManager);
            rvTournament.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getData(boolean isReload) {
        // When offline, only the spinner is stopped and a toast shown. The lists and the adapter
        // keep their current data.
        try {
            if (MISACommon.checkConnection(getContext())) {
                getDataRegister(isReload);
            } else {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void getDataFinish(boolean isReload) {
        // Asks for page pageIndex with 50 items. On reload both callbacks clear listHistory and
        // listResult before rebuilding. The registered group goes in at index 0 only when
        // listComminson has items, so it is always first. The finished group is appended only when
        // the response has items. For example, 3 registered and 0 finished gives one group, while
        // 0 and 0 leaves listResult empty and shows lnNoTournament.
        try {
            apiService.getListTournamentFinish( pageIndex,50).enqueue(new BaseService<BaseResult<TournamentInfo>>
                    (getContext(), new BaseService.ICallBackService<BaseResult<TournamentInfo>>() {
                @Override
                public void onResponse(Call<BaseResult<TournamentInfo>> call, Response<BaseResult<TournamentInfo>> response) {
                    try {
                        if (isReload) {
                            listHistory.clear();
                            listResult.clear();
                        }
                        if(listComminson!=null && listComminson.size()>0){
                            MISAGeneralExpandableGroup<TouranmentRegisted> parentInfo = new MISAGeneralExpandableGroup<>(getString(R.string.touranment_register), listComminson);
                            parentInfo.setViewType(118);
                            listResult.add(0, parentInfo);
                        }

                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            List<TournamentInfo> temps = response.body().getData();
                            // Each finished item is flagged finished and wrapped with item type
                            // 115, the same type given to registered children.
                            for(TournamentInfo tournamentInfo:temps){
                                tournamentInfo.setFinished(true);
                                MISAGeneralExpandableChild<TournamentInfo> touranmentRegisted=new MISAGeneralExpandableChild<>();
                                touranmentRegisted.setData(tournamentInfo);
                                touranmentRegisted.setItemType(115);
                                listHistory.add(touranmentRegisted);
                            }
                            MISAGeneralExpandableGroup<TouranmentRegisted> parentFinish = new MISAGeneralExpandableGroup<>(getString(R.string.touranment_finish), listHistory);
                            // View type 119 here and 118 on the registered group let the adapter
                            // tell the two groups apart.
                            parentFinish.setViewType(119);
                            listResult.add(parentFinish);
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // Runs in finally so the spinner stops and the adapter updates even if
                        // building the groups throws.
                        showViewNoData();
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<TournamentInfo>> call, Throwable t) {
                    // On failure the registered group is still rebuilt, so a failed finish request
                    // does not hide registered tournaments.
                    try {
                        if (isReload) {
                            listHistory.clear();
                            listResult.clear();
                        }
                        if(listComminson!=null && listComminson.size()>0){
                            MISAGeneralExpandableGroup<TouranmentRegisted> parentInfo = new MISAGeneralExpandableGroup<>(getString(R.string.touranment_register), listComminson);
                            parentInfo.setViewType(118);
                            listResult.add(0, parentInfo);
                        }
                        showViewNoData();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * lấy sự kiện đã đăng ký
     *
     * @param isReload
     */
    private void getDataRegister(boolean isReload) {
        // Integer.MAX_VALUE as page size asks for every registered tournament in one page. Only
        // listComminson is touched here; listResult is rebuilt later in getDataFinish.
        try {
            apiService.getListTournamentRegister( pageIndex,Integer.MAX_VALUE).enqueue(new BaseService<BaseResult<TournamentInfo>>
                    (getContext(), new BaseService.ICallBackService<BaseResult<TournamentInfo>>() {
                @Override
                public void onResponse(Call<BaseResult<TournamentInfo>> call, Response<BaseResult<TournamentInfo>> response) {
                    try {
                        if (isReload) {
                            listComminson.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            List<TournamentInfo> temps = response.body().getData();
                            // Each item is flagged not finished before wrapping, the opposite of
                            // the flag set in getDataFinish.
                            for(TournamentInfo tournamentInfo:temps){
                                tournamentInfo.setFinished(false);
                                MISAGeneralExpandableChild<TournamentInfo> touranmentRegisted=new MISAGeneralExpandableChild<>();
                                touranmentRegisted.setData(tournamentInfo);
                                touranmentRegisted.setItemType(115);
                                listComminson.add(touranmentRegisted);
                            }
                        }
                        // Reports listComminson's size after this response, so a load that skips
                        // clearing also counts rows left from before.
                        if(iCallBackTouranment!=null)
                            iCallBackTouranment.showNumberUnread(listComminson.size());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // getDataFinish is chained here, not run in parallel, so listComminson is
                        // complete before the groups are built. Being in finally, it runs even if
                        // processing throws.
                        getDataFinish(isReload);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<TournamentInfo>> call, Throwable t) {
                    try {
                        if (isReload) {
                            listComminson.clear();
                        }
                        // A failed register request still goes on to the finish request, which
                        // then builds only the finished group.
                        getDataFinish(isReload);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showViewNoData() {
        // Stops the spinner on every outcome. The empty view is shown only when listResult exists
        // and has no groups. The adapter always receives the same listResult object.
        try {
            swipeRefresh.setRefreshing(false);
            if (listResult != null && listResult.size() == 0) {
                lnNoTournament.setVisibility(View.VISIBLE);
            } else {
                lnNoTournament.setVisibility(View.GONE);
            }
            adapter.setDataSource(listResult);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
