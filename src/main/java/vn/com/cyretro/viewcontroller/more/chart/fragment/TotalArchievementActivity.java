/*
 * Shows a golfer's scorecards that reached one achievement type (hole-in-one, par, birdie and so
 * on) within a filter, and opens a scorecard's detail screen when one is tapped. bindUI wires the
 * toolbar and list, then reads the type, filter and golfer from intent extras. The type is an int,
 * and the filter and golfer arrive as JSON strings. It then titles the screen and loads the list
 * on a background thread, and swipe-to-refresh repeats that load. Every view update is posted back
 * to the UI thread.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

import vn.com.cyretro.adapter.ArchievementMatchesAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.StatisticFilter;
import vn.com.cyretro.model.service.StatictisResponse;
import vn.com.cyretro.model.service.StatictisScoreCard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;

/**
 * The activity is its own match-click listener for the adapter, so taps on rows land in
 * onClickMatch.
 */
public class TotalArchievementActivity extends BaseActivity implements ArchievementMatchesAdapter.OnMatchesListener {
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.rvListMatches)
    RecyclerView rvListMatches;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
  
    private ArchievementMatchesAdapter adapter;
    private List<StatictisScoreCard> listMatches;
    /**
     * This is -1 when the intent carries no type extra, and checkTypeStatistic then leaves the
     * title unchanged.
     */
    private int achievementsType;
    /**
     * This is null when the filter extra is missing, since Gson returns null for null JSON;
     * getData then shows the no-data text without making a request.
     */
    private StatisticFilter statisticFilter;
    private Golfer mGolfer;

    @Override
    public void initView() {
        try {
            // This fills the @BindView fields through TotalArchievementActivity_ViewBinding, and
            // every later method uses those views.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindUI() {
        // The order matters. The adapter must exist before getData posts results into it.
        // getIntentData must run before checkTypeStatistic and getData, which read the type,
        // filter and golfer it sets.
        try {
            initToolbar();
            initRecyclerview();
            getIntentData();
            checkTypeStatistic();
            getData();
            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void eventListener() {
        try {
            // Each pull reruns the whole load on a new thread.
            swRefresh.setOnRefreshListener(() -> {
                getData();
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getData() {
        try {
            // The service call here is synchronous, so it runs off the UI thread, and each view
            // change is posted back with runOnUiThread.
            new Thread(() -> {
                try {
                    TotalArchievementActivity.this.runOnUiThread(() -> {
                        swRefresh.setRefreshing(true);
                    });
                    HDCMobileService service = new HDCMobileService();
                    if (statisticFilter != null) {
                        // The request combines achievement type, filter type, the date range
                        // converted by getJsonDateV2, and the golfer ID.
                        StatictisResponse response = service.getListScorecardByAchievements(achievementsType, statisticFilter.getType(), GolfHCPDateHelper.getJsonDateV2(statisticFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(statisticFilter.getToDate()), mGolfer.getGolferID());
                        // A null response, null data or an empty list all count as no data, so
                        // rows reach the adapter only when there is at least one.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            TotalArchievementActivity.this.runOnUiThread(() -> {
                                try {
                                    swRefresh.setRefreshing(false);
                                    adapter.addData(response.getData());
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            });
                            TotalArchievementActivity.this.runOnUiThread(() -> tvNodata.setVisibility(View.GONE));
                        } else {
                            TotalArchievementActivity.this.runOnUiThread(() -> tvNodata.setVisibility(View.VISIBLE));
                        }
                    } else {
                        TotalArchievementActivity.this.runOnUiThread(() -> tvNodata.setVisibility(View.VISIBLE));
                    }
                    // This stops the spinner on both the data and no-data paths; the catch below
                    // stops it when the thread throws.
                    TotalArchievementActivity.this.runOnUiThread(() -> {
                        swRefresh.setRefreshing(false);
                    });
                } catch (Exception e) {
                    // Any failure in the request ends here and shows the no-data text, including a
                    // null golfer failing at getGolferID.
                    GolfHCPCommon.handleException(e);
                    TotalArchievementActivity.this.runOnUiThread(() -> {
                        swRefresh.setRefreshing(false);
                        tvNodata.setVisibility(View.VISIBLE);
                    });
                }
            }).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            titleBar.showBackButton(view -> {
                finish();
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkTypeStatistic() {
        try {
            // For example, a type equal to BIRDIE's value sets the birdie title, while a value
            // matching none of the six types falls back to the par title.
            if (achievementsType != -1) {
                if (achievementsType == GolfHCPEnum.TypeScoreStatistic.HIO.getValue()) {
                    titleBar.setText(getString(R.string.statistics_hole_in_one));
                } else if (achievementsType == GolfHCPEnum.TypeScoreStatistic.PAR.getValue()) {
                    titleBar.setText(getString(R.string.statistics_total_par_2));
                } else if (achievementsType == GolfHCPEnum.TypeScoreStatistic.BIRDIE.getValue()) {
                    titleBar.setText(getString(R.string.statistics_total_birdie_2));
                } else if (achievementsType == GolfHCPEnum.TypeScoreStatistic.EAGLE.getValue()) {
                    titleBar.setText(getString(R.string.statistics_total_eagle_2));
                } else if (achievementsType == GolfHCPEnum.TypeScoreStatistic.ALBATROSS.getValue()) {
                    titleBar.setText(getString(R.string.statistics_total_albatross_2));
                } else if (achievementsType == GolfHCPEnum.TypeScoreStatistic.CONDOR.getValue()) {
                    titleBar.setText(getString(R.string.statistics_total_condor_2));
                } else {
                    titleBar.setText(getString(R.string.statistics_total_par_2));
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getIntentData() {
        try {
            // These keys must match the ones the launching screen puts in the intent.
            achievementsType = getIntent().getIntExtra("EXTRA_PASS_TYPE_SCORE", -1);
            String jsonFilter = getIntent().getStringExtra("EXTRA_PASS_TYPE_FILTER");
            String jsonGolfer = getIntent().getStringExtra("EXTRA_PASS_GOLFER");
            mGolfer = new Gson().fromJson(jsonGolfer, Golfer.class);
            statisticFilter = new Gson().fromJson(jsonFilter, StatisticFilter.class);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_total_archievement;
    }

    private void initRecyclerview() {
        try {
            // The adapter is built before any data exists, and rows arrive later through addData
            // in getData.
            adapter = new ArchievementMatchesAdapter(this, listMatches, this);
            rvListMatches.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvListMatches.setLayoutManager(linearLayoutManager);
            rvListMatches.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickMatch(StatictisScoreCard statictisScoreCard, int position) {
        // This opens the detail screen by scorecard ID under keys named after
        // ScorecardDetailsActivity, with isPushedFrom set to false.
        Intent intent = new Intent(this, ScorecardDetailPotraitActivity.class);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", statictisScoreCard.getScoreCardID());
        startActivity(intent);
    }
}
