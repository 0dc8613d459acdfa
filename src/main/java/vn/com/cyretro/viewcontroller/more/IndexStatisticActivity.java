/*
 * Shows a golfer's statistics as a two-column grid of chart cards and opens a detail screen for
 * the card that is tapped. bindUI runs three steps in order: it sets up the grid and adapter,
 * reads the statistics object and golfer from the launching intent, then posts the building of the
 * chart list. The activity registers itself as the adapter's static chartListener, so card taps
 * arrive at clickItem. clickItem forwards the same statistics, the golfer and the tapped position
 * to IndexDetailStatisticActivity. onDestroy releases the view bindings and the static listener.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.StatisticChartAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.IStatisticChartListener;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.chart.BarChartAverageItem;
import vn.com.cyretro.viewcontroller.more.chart.BarChartScoreItem;
import vn.com.cyretro.viewcontroller.more.chart.FairwayhitChartItem;
import vn.com.cyretro.viewcontroller.more.chart.GirChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PieChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PutPerHoleChartItem;

/**
 * Activity show statistic
 */
public class IndexStatisticActivity extends BaseActivity implements IHeaderTimelineListener, IStatisticChartListener {
    /**
     * Set by initView when the views are bound, and released in onDestroy.
     */
    private Unbinder unbinder;
    private List<BaseFeedItem> statisticCharts;
    /**
     * Starts as an empty instance so the chart builder has an object to read even when the intent
     * carries no chart data; getIntentData replaces it only when the extra is present.
     */
    private DataArchievement dataArchievement = new DataArchievement();
    private Golfer mGolfer;
    private StatisticChartAdapter adapter;
    /**
     * Shared by the GridLayoutManager and SpacesItem; both must use the same value, or the spacing
     * columns would not line up with the grid columns.
     */
    private int spanCount = 2;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.rvStatistic)
    RecyclerView rvStatistic;

    @Override
    public int getLayout() {
        return R.layout.activity_index_statistic;
    }

    @Override
    public void bindUI() {
        try {
            // Runs first so the adapter exists before the task posted by bindDataChart calls
            // setData on it; it uses rvStatistic, which initView must already have bound.
            initRecyclerview();

            getIntentData();

            bindDataChart();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * get data sent from acitivity
     */
    private void getIntentData() {
        try {
            Gson gson = new Gson();
            if (getIntent().getSerializableExtra("EXTRA_PASS_DATA_CHART") != null) {
                dataArchievement = (DataArchievement) getIntent().getSerializableExtra("EXTRA_PASS_DATA_CHART");
            }
            // Gson returns null for a null string, so mGolfer stays null when the golfer extra is
            // missing; clickItem then sends the JSON text null onward.
            mGolfer = gson.fromJson(getIntent().getStringExtra("EXTRA_PASS_GOLFER"), Golfer.class);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * set up recyclerview
     */
    private void initRecyclerview() {
        try {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, spanCount);
            adapter = new StatisticChartAdapter(this, this, linearLayoutManager);
            rvStatistic.setLayoutManager(linearLayoutManager);
            // Tells RecyclerView that adapter changes don't change its own size, so it can skip
            // re-measuring itself when the chart list is set.
            rvStatistic.setHasFixedSize(true);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.padding_booking);
            // includeEdge is false here: the outer grid edges get no side padding and only the gap
            // between columns is spaced. See SpacesItem for the arithmetic.
            rvStatistic.addItemDecoration(new SpacesItem(spanCount, spacingInPixels, false));
            rvStatistic.setAdapter(adapter);

            // The field is static, so one listener serves every adapter instance; whichever
            // activity assigned it last receives the clicks.
            StatisticChartAdapter.chartListener = this;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
            initToolbar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind data to list
     */
    private void bindDataChart() {
        try {
            // Posted to run on a later pass of the main thread, after bindUI returns. It reads
            // whatever getIntentData left in dataArchievement.
            rvStatistic.post(() -> {
                statisticCharts = new ArrayList<>();
                // The score bar chart is optional. The list holds six cards when scores exist and
                // five otherwise, and in the second case every later card's index is one lower;
                // that index is what clickItem forwards.
                if (dataArchievement.getScores() != null) {
                    statisticCharts.add(new BarChartScoreItem(dataArchievement.getScores()));
                }
                statisticCharts.add(new PieChartItem(dataArchievement.getScoreDistribution()));
                statisticCharts.add(new BarChartAverageItem(dataArchievement.getParAverages()));
                statisticCharts.add(new PutPerHoleChartItem(dataArchievement.getPuttsPerHole()));
                statisticCharts.add(new GirChartItem(dataArchievement.getGreenInRegulation()));
                statisticCharts.add(new FairwayhitChartItem(dataArchievement.getFairwayHit()));
                adapter.setData(statisticCharts);
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * init title bar
     */
    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.index_statistic));
            titleBar.showBackButton(view -> onBackPressed());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        // Cleared only if it still points here, so a newer instance that has already registered
        // itself keeps its listener.
        if (StatisticChartAdapter.chartListener == this) {
            StatisticChartAdapter.chartListener = null;
        }
        super.onDestroy();
    }

    /**
     * pos is the adapter index of the tapped card and is sent as PASS_TYPE_CHART. The statistics
     * go as a Serializable extra and the golfer as JSON, under the same keys getIntentData reads
     * on this screen.
     */
    @Override
    public void clickItem(int pos) {
        try {
            Gson gson = new Gson();
            Intent intent = new Intent(this, IndexDetailStatisticActivity.class);
            intent.putExtra("PASS_TYPE_CHART", pos);
            intent.putExtra("EXTRA_PASS_DATA_CHART", dataArchievement);
            intent.putExtra("EXTRA_PASS_GOLFER", gson.toJson(mGolfer));
            startActivity(intent);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This override and the ones below are empty; on this screen only clickItem acts on a
     * callback.
     */
    @Override
    public void onShowToolbar(int offSetY, float alpha) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onBlockGolfer() {

    }

    @Override
    public void onReportGolfer() {

    }

    @Override
    public void onAcceptFriend() {

    }

    @Override
    public void onDeleteRequest() {

    }

    @Override
    public void onQRCode() {

    }

    @Override
    public void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum golferAction) {

    }

    @Override
    public void onRemindUpdateClickListener(final int month) {

    }

    @Override
    public void onVisibleNotifyReminder(boolean isVisible) {

    }

    @Override
    public void onViewImageClickListener(String imageSource, String categoryName, String textDateTimeStamp) {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void showStatisticActivity() {

    }

    @Override
    public void filter18Hole() {

    }

    @Override
    public void filter9And18Hole() {

    }

    @Override
    public void filter9Hole() {

    }

    @Override
    public void gotoScoreFragment() {

    }

    /**
     * Spaces grid cells by their column index. It treats each item as filling one span, so
     * position modulo spanCount gives its column.
     */
    public class SpacesItem extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        SpacesItem(int spanCount, int spacing, boolean includeEdge) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view); // item position
            int spanCount = this.spanCount;
            int column = position % spanCount; // item column

            // Edge mode gives the outer edges a full spacing, and each column's left and right
            // insets share it. With spanCount 2 and spacing 16, column 0 gets left 16 and right 8,
            // and column 1 gets left 8 and right 16, so the middle gap is also 16. Only the first
            // row gets a top inset; every item gets a bottom inset.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Inner-only mode, the one used here. With spanCount 2 and spacing 16, column 0
                // gets left 0 and right 16 - 8 = 8, and column 1 gets left 8 and right 16 - 16 =
                // 0, giving a 16 gap between the columns and none at the screen edges. Integer
                // division keeps each pair summing to spacing even for odd values: spacing 15
                // gives 8 and 7. Every item, the first row included, gets spacing on top.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                outRect.top = spacing; // item top
            }
        }
    }
}
