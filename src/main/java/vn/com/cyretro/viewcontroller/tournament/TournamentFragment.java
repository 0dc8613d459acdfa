/*
 * Shows a paged, pull-to-refresh list of tournaments and opens the matching detail screen when one
 * is tapped. Setup binds the views, builds the RecyclerView and requests page 1. The scroll
 * listener asks for the next page once the user nears the end, and bindData appends each page to
 * suggestTournament before handing the whole list to the adapter. A refresh, from the swipe, an
 * EventBus event or the detail callback, clears the list and restarts at page 1. The flags
 * isLoading, endLoad and isLoadTopTouranment are shared between the scroll listener and the
 * network callbacks.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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

import vn.com.cyretro.adapter.TournamentAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.ResponseTournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

public class TournamentFragment extends BaseFragment implements ITournamentListener, TournamentDetailRegisterFragment.IDetailListener {
    @BindView(R.id.rvTournament)
    RecyclerView rvTournament;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.lnNoTournament)
    LinearLayout lnNoTournament;

    private TournamentAdapter adapter;
    private GridLayoutManager layoutManager;
    private ProgressItem progressItem;
    /**
     * Set true once a page has been applied and cleared when the scroll listener starts the next
     * request. It acts as the gate that allows only one page request at a time.
     */
    private boolean isLoading;
    private APIService apiService;
    private TournamentInfo tournamentInfo;
    /**
     * One-based page number sent with each request. The scroll listener advances it, and onRefresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Backing list shown by the adapter: an optional top tournament first, then all loaded pages
     * in order, with progressItem at the tail while a page is loading.
     */
    private List<BaseFeedItem> suggestTournament;
    private int pageSize = 10;
    /**
     * Becomes true when a page comes back shorter than pageSize, empty or failed. It then stops
     * the scroll listener from requesting more.
     */
    private boolean endLoad = false;
    /**
     * True once the top tournament has been inserted in the current refresh cycle, so later pages
     * do not add it again.
     */
    private boolean isLoadTopTouranment = false;
    /**
     * Advanced on refresh, so responses to requests started before it are ignored.
     */
    private int requestGeneration = 0;

    public void setSuggestTournament(List<BaseFeedItem> suggestTournament) {
        this.suggestTournament = suggestTournament;
    }

    /**
     * Khoi tao
     */

    public static TournamentFragment newInstance(List<BaseFeedItem> suggestTournament) {
        TournamentFragment tournamentFragment = new TournamentFragment();
        tournamentFragment.setSuggestTournament(suggestTournament);
        return tournamentFragment;
    }

    public static TournamentFragment newInstance() {
        TournamentFragment tournamentFragment = new TournamentFragment();
        return tournamentFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kAllTournament);
            // Binding must come before initRecyclerview and the swipe setup, since both use the
            // bound view fields.
            ButterKnife.bind(this, rootView);
            // Guarded so that running setup again for a new view does not register the fragment
            // twice; the matching unregister is in onDestroy.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            initRecyclerview();
            apiService = ServiceRetrofit.newIntance();
            tournamentInfo = new TournamentInfo();
            progressItem = new ProgressItem();
            suggestTournament = new ArrayList<>();
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
            // The spinner covers the first page request and is stopped in the response or failure
            // callback.
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setOnRefreshListener(() -> onRefresh());
            bindData();
            rvTournament.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();

                        // Worked example: with 10 rows loaded and row 5 the last visible one, 10
                        // <= 5 + 5, so the next page is requested; with row 4 last visible it
                        // waits.
                        if (isLoading && !endLoad) {
                            if (totalItemCount <= (lastVisibleItemPosition + 5)) {
                                // Cleared before the request so further scroll events cannot start
                                // a second request for the same page.
                                isLoading = false;

                                // Removing before adding keeps exactly one progress row at the
                                // tail even if one is already present.
                                suggestTournament.remove(progressItem);
                                suggestTournament.add(progressItem);
                                // Posting defers the adapter update until after this scroll
                                // callback, because RecyclerView rejects adapter change
                                // notifications made while it is dispatching a scroll.
                                rvTournament.post(() -> {
                                    try {
                                        adapter.setData(suggestTournament);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                                pageIndex++;
                                bindData();
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void onRefresh() {
        try {
            requestGeneration++;
            suggestTournament.clear();
            // Resetting to page 1 and clearing the top-tournament flag lets the first response
            // insert the top tournament again at the head of the emptied list.
            pageIndex = 1;
            isLoadTopTouranment = false;
            // Blocks the scroll listener until the first page of the new cycle has been applied.
            isLoading = false;
            bindData();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * khởi tạo Adapter
     */
    private void initRecyclerview() {
        try {
            // A one-column grid, so rows stack like a plain vertical list.
            layoutManager = new GridLayoutManager(getContext(), 1);
            rvTournament.setLayoutManager(layoutManager);
            // The fragment is passed as the listener, so taps on items arrive in
            // onViewDetailTournament.
            adapter = new TournamentAdapter(getActivity(), this);
            rvTournament.setAdapter(adapter);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindData() {
        try {
            // With no connection, no request is made; the spinner is stopped and a toast is shown
            // instead.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // Worked example: a request started at generation 0 sees 0 != 1 in its callback after
            // a refresh has bumped requestGeneration to 1, and returns without touching the list.
            final int generation = requestGeneration;
            apiService.getListTournament(pageIndex, pageSize).enqueue(new BaseService<BaseResultEntity<ResponseTournament>>(getContext(), new BaseService.ICallBackService<BaseResultEntity<ResponseTournament>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<ResponseTournament>> call, Response<BaseResultEntity<ResponseTournament>> response) {
                    if (generation != requestGeneration)
                        return;
                    try {
                        // Drops the progress row that the scroll listener added before the new
                        // page is appended.
                        suggestTournament.remove(progressItem);
                        if (response.body() != null && response.body().getData() != null) {
                            ResponseTournament data = response.body().getData();
                            // With pageSize 10, a page of 7 marks the end, while a page of exactly
                            // 10 leaves paging open for one more request.
                            if (data.getListTournament() == null || data.getListTournament().size() < pageSize) {
                                endLoad = true;
                            } else {
                                endLoad = false;
                            }
                            // The top tournament is added only when registration is open for it.
                            // Otherwise the flag stays false and each later page checks again.
                            if (!isLoadTopTouranment && data.getTopTournament() != null) {
                                lnNoTournament.setVisibility(View.GONE);
                                // Neu co top Tournament
                                if (data.getTopTournament().isAllowRegister()) {
                                    isLoadTopTouranment = true;
                                    tournamentInfo = data.getTopTournament();
                                    // view type of the highlighted tournament
                                    tournamentInfo.setViewType(117);
                                    suggestTournament.add(tournamentInfo);
                                }
                            }
                            // Neu co list tournament
                            if (data.getListTournament() != null && data.getListTournament().size() > 0) {
                                lnNoTournament.setVisibility(View.GONE);
                                for (int i = 0; i < data.getListTournament().size(); i++) {
                                    // view type of a regular tournament item
                                    data.getListTournament().get(i).setViewType(115);
                                }
                                suggestTournament.addAll(data.getListTournament());
                            }
                            // An absent top tournament together with an empty list shows the
                            // empty-state view. A null list here leaves that view as it was.
                            if (data.getTopTournament() == null && data.getListTournament() != null && data.getListTournament().size() == 0) {
                                endLoad = true;
                                lnNoTournament.setVisibility(View.VISIBLE);
                            }
                        } else {
                            endLoad = true;
                            lnNoTournament.setVisibility(View.VISIBLE);
                        }
                        // Re-arms the scroll listener whether or not this page had data; endLoad
                        // still decides whether another page is requested.
                        isLoading = true;
                        adapter.setData(suggestTournament);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    } finally {
                        // In finally so the spinner stops even when applying the page throws.
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<ResponseTournament>> call, Throwable t) {
                    if (generation != requestGeneration)
                        return;
                    try {
                        swipeRefresh.setRefreshing(false);
                        // A failure ends paging until a later response resets endLoad. Rows
                        // already loaded stay, and the empty view appears only if nothing is left.
                        endLoad = true;
                        suggestTournament.remove(progressItem);
                        if (suggestTournament.isEmpty())
                            lnNoTournament.setVisibility(View.VISIBLE);
                        adapter.setData(suggestTournament);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        // Any EventBackToMainTournamentActivity posted on the bus reloads the list from page 1 on
        // the main thread.
        onRefresh();
    }

    /**
     * Xem chi tiết giải thi đấu
     */
    @Override
    public void onViewDetailTournament(TournamentInfo tournamentInfo) {
        // The registration detail screen opens only when registration is allowed, the registered
        // value differs from Not_Payment, and the hosted value is neither Not_Hosted nor
        // Not_Register. Every other case opens TournamentDetailFragmentV2.
        if (tournamentInfo.isAllowRegister()) {
            if (tournamentInfo.isRegistered() != GolfHCPEnum.TypeTournamentPayment.Not_Payment.getValue() &&
                    tournamentInfo.getIsHostedGolfer() != GolfHCPEnum.TypeHostedTournament.Not_Hosted.getValue() &&
                    tournamentInfo.getIsHostedGolfer() != GolfHCPEnum.TypeHostedTournament.Not_Register.getValue())
                pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentInfo.getTournamentId(), this));
            else
                pushFragment(TournamentDetailFragmentV2.newInstance(tournamentInfo.getTournamentId()));
        } else {
            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentInfo.getTournamentId()));
        }
    }

    @Override
    public void onViewAllTournament() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Paired with the guarded register call in setup; the check avoids unregistering a
        // fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefreshList() {
        // Implements the detail listener callback by reloading the list the same way a swipe does.
        onRefresh();
    }
}
