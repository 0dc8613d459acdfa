/*
 * Runs the caddie's work history screen: it loads scorecards page by page from HDCMobileService
 * through the GetPagingScorecardCaddie task and feeds them to AdapterWorkHistoryCaddy. Loads start
 * on first layout, on pull-to-refresh, when scrolling nears the end of the list, and through
 * getData after a complaint detail reports back. Shared fields carry the paging state: pageIndex
 * is the page the next task fetches, canLoadMore and isLoading gate scroll loads, and currentTask
 * marks the only load whose result is applied. Page 1 replaces the list and later pages append; an
 * empty list shows the lnNoHistory panel.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.complain.DetailComplainFragment;
import vn.com.cyretro.golfhcp.caddie.playgolfcaddie.PlayGolfCaddieActivity;
import vn.com.cyretro.golfhcp.caddie.result_scorecard.ViewResultScorecardCaddieActivity;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreCardCaddie;
import vn.com.cyretro.model.ScorecardCaddieResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class CaddyWorkHistoryFragment extends BaseCaddieFragment {
    private GolfHCPTitleBar titleBar;
    private CardView cvEnterScoreCard;
    private RecyclerView rvHistory;
    private ArrayList<ScoreCardCaddie> scoreCardCaddies = new ArrayList<>();
    private ScorecardCaddieResponse scorecardCaddieResponse;
    private AdapterWorkHistoryCaddy adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Blocking spinner shown from onCreate until a load task finishes.
     */
    private ProgressDialog pDialog;
    /**
     * Rows requested per page. A page that returns at least this many rows is taken to mean that
     * more may follow.
     */
    private static final int pageSize = 10;
    /**
     * One-based page the next task fetches; onPostExecute advances it only when more rows are
     * expected.
     */
    private int pageIndex = 1;
    /**
     * Starts false, so scrolling cannot trigger paging until a load has returned a full page.
     */
    private boolean canLoadMore = false;
    /**
     * True from a task's onPreExecute until the current task's onPostExecute, and blocks further
     * scroll loads in between.
     */
    private boolean isLoading = false;
    /**
     * The most recently started load; results of any older load are ignored.
     */
    private GetPagingScorecardCaddie currentTask;
    private LinearLayout lnNoHistory;

    public CaddyWorkHistoryFragment() {

    }

    public static CaddyWorkHistoryFragment newInstance() {
        return new CaddyWorkHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shows the loading spinner before the view exists so the first page load is covered;
        // onPostExecute cancels it.
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage(getString(R.string.loading_data));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_caddy_work_history_v2;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            // Views must be found and the adapter attached before the first task runs, because
            // onPostExecute writes into adapter and lnNoHistory.
            findView(rootView);
            bindView();
            initListener();
            new GetPagingScorecardCaddie().execute();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            cvEnterScoreCard.setOnClickListener(view -> {
                Intent intent = new Intent(this.getContext(), PlayGolfCaddieActivity.class);
                startActivity(intent);
            });
            // Refresh restarts paging at page 1 so that the result replaces the list. Swiping is
            // disabled here, and onPostExecute turns it back on when it ends the refresh.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                canLoadMore = true;
                pageIndex = 1;
                new GetPagingScorecardCaddie().execute();
                swipeRefreshLayout.setEnabled(false);
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restarts loading from the given page with the given paging flag; the complaint detail
     * callback passes 1 and true to reload the list from the top.
     */
    public void getData(int pageIndex, boolean isHasData) {
        try {
            canLoadMore = isHasData;
            this.pageIndex = pageIndex;
            new GetPagingScorecardCaddie().execute();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void bindView() {
        try {
            titleBar.tvTitleName.setText(R.string.work_history_v2);
            adapter = new AdapterWorkHistoryCaddy();
            adapter.setContext(this.getContext());
            adapter.setData(scoreCardCaddies);
            adapter.setCallBackClick(new AdapterWorkHistoryCaddy.ICallBackClick() {
                @Override
                public void onClickViewMore(ScoreCardCaddie scoreCardCaddie) {
                    Intent intent = new Intent(CaddyWorkHistoryFragment.this.getContext(), ViewResultScorecardCaddieActivity.class);
                    intent.putExtra("ScoreCardCaddieID", scoreCardCaddie.getScoreCardCaddieID());
                    startActivity(intent);
                }

                @Override
                public void onClickComplain(ComplainEntity complainEntity) {
                    // When the pushed complaint detail calls back, page 1 is fetched again and the
                    // history is rebuilt from the top.
                    mActivity.pushFragment(DetailComplainFragment.newInstance(complainEntity.getComplainID(),() -> {
                        CaddyWorkHistoryFragment.this.getData(1, true);
                    }));
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
            rvHistory.setLayoutManager(layoutManager);
            rvHistory.setAdapter(adapter);

            rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Loads only with a connection, when the last visible row is within 3 of the
                    // end, more pages are expected and no load is running. With 10 rows and last
                    // visible position 7, the check 10 <= 10 holds and the next page is requested.
                    if (GolfHCPCommon.checkConnection(CaddyWorkHistoryFragment.this.getContext())) {
                        try {
                            int totalItemCount = layoutManager.getItemCount();
                            if (totalItemCount <= (layoutManager.findLastVisibleItemPosition() + 3) &&
                                    canLoadMore && !isLoading) {
                                new GetPagingScorecardCaddie().execute();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }


                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                    try {
                        // Pull-to-refresh is allowed only at the top of the list.
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, which is why the test is <= 0.
                        swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() <= 0 && layoutManager.findFirstVisibleItemPosition() == 0);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void findView(View rootView) {
        try {
            titleBar = rootView.findViewById(R.id.titleBar);
            cvEnterScoreCard = rootView.findViewById(R.id.cvEnterScoreCard);
            rvHistory = rootView.findViewById(R.id.rvHistory);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            lnNoHistory = rootView.findViewById(R.id.lnNoHistory);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches one page off the main thread and applies it on the main thread; pageIndex is read
     * when doInBackground runs, not when the task is created.
     */
    private class GetPagingScorecardCaddie extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected void onPreExecute() {
            isLoading = true;
            // Registering as currentTask makes any earlier task that is still running discard its
            // result.
            currentTask = this;
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            ObjectResult objectResult;
            try {
                HDCMobileService mobileService = new HDCMobileService();
                // A thrown error becomes a null result, which onPostExecute treats like a failed
                // response.
                objectResult = mobileService.getPagingScorecardCaddie(pageIndex, pageSize);
                return objectResult;

            } catch (Exception e) {
                MISACommon.handleException(e);
                return null;
            }

        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                if (pDialog != null) {
                    // The spinner is cancelled before the staleness check, so a superseded task
                    // also dismisses it.
                    pDialog.cancel();
                }
                // A newer task has started, so this result is dropped and isLoading stays true
                // until that task finishes.
                if (currentTask != this) {
                    return;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                }
                isLoading = false;
                boolean hasRows = false;
                if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        try {
                            scorecardCaddieResponse = MISACommon.convertJsonToObject(objectResult.getData(), ScorecardCaddieResponse.class);
                            scoreCardCaddies = scorecardCaddieResponse.getScorecardCaddie();

                            if (scoreCardCaddies != null && !scoreCardCaddies.isEmpty()) {
                                // A full page means more may follow: 10 rows with pageSize 10
                                // keeps paging on, while 7 rows ends it.
                                canLoadMore = scoreCardCaddies.size() >= pageSize;
                                hasRows = true;

                                // Page 1 replaces the rows so that a refresh does not duplicate
                                // them; later pages append.
                                if (pageIndex == 1) {
                                    adapter.setData(scoreCardCaddies);
                                } else {
                                    adapter.insertData(scoreCardCaddies);
                                }
                            } else {
                                canLoadMore = false;
                            }

                        } catch (Exception e) {
                            canLoadMore = false;
                            MISACommon.handleException(e);
                        }

                    } else {
                        canLoadMore = false;

                    }
                } else {
                    canLoadMore = false;

                }
                // A page 1 load with no rows, including a failed one, clears the list so that the
                // empty state can show.
                if (!hasRows && pageIndex == 1) {
                    adapter.setData(new ArrayList<>());
                }
                // Advancing here makes the next scroll load fetch the following page: after page 1
                // returns 10 rows, pageIndex becomes 2.
                if (canLoadMore) {
                    pageIndex++;
                }
                // The empty panel follows the adapter's count, so it stays hidden when a later
                // page is empty but earlier rows remain.
                if (adapter.getItemCount()>0){
                    lnNoHistory.setVisibility(View.GONE);
                } else {
                    lnNoHistory.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
                canLoadMore = false;
            }
            super.onPostExecute(objectResult);
        }
    }
}
