/*
 * Shows a golfer's statistics as six chart pages in a horizontal pager, with a six-icon preview
 * strip above it that selects and highlights the current page. bindUI reads the golfer and any
 * preloaded chart data from the intent, builds both lists, fills each chart page from the
 * preloaded data or a background request, and then jumps to the chart named in the intent. Every
 * request runs on its own GetDataArchievementGolfer thread and posts its result to the UI thread,
 * where it is routed by chart type into the one shared chart item and that page is rebound. The
 * filter screen and the 9, 18 and combined hole callbacks reuse the same request path with the
 * current objFilter, so its type and dates decide which form of request is sent.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.PreviewStatisticAdapter;
import vn.com.cyretro.adapter.StatisticChartAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.IStatisticChartListener;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.FairwayHit;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.ParAverages;
import vn.com.cyretro.model.PreviewStatistic;
import vn.com.cyretro.model.PutPerHole;
import vn.com.cyretro.model.RequestArchievementGolfer;
import vn.com.cyretro.model.ScoreDistribution;
import vn.com.cyretro.model.StatisticFilter;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.chart.BarChartAverageItem;
import vn.com.cyretro.viewcontroller.more.chart.BarChartScoreItem;
import vn.com.cyretro.viewcontroller.more.chart.FairwayhitChartItem;
import vn.com.cyretro.viewcontroller.more.chart.GirChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PieChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PutPerHoleChartItem;
import vn.com.cyretro.viewcontroller.more.chart.fragment.StatisticFilterActivity;

public class IndexDetailStatisticActivity extends BaseActivity implements IHeaderTimelineListener, IStatisticChartListener {

    /**
     * Adapter for the preview strip; focusPreview(index) highlights the thumbnail whose index
     * matches the visible chart page.
     */
    private PreviewStatisticAdapter adapter;
    /**
     * Thumbnails in the same order as statisticCharts, so preview index i and chart page i refer
     * to the same statistic.
     */
    private List<PreviewStatistic> previews;
    /**
     * Adapter for the chart pager; its filter is refreshed whenever objFilter changes or a score
     * result arrives.
     */
    private StatisticChartAdapter adapterV2;
    /**
     * Holds the six chart item instances declared below, so setting data on a field also changes
     * the list entry the adapter binds.
     */
    private List<BaseFeedItem> statisticCharts;
    private Unbinder unbinder;
    private BarChartScoreItem barChartScoreItem = new BarChartScoreItem();
    private PieChartItem pieChartItem = new PieChartItem();
    private BarChartAverageItem barChartAverageItem = new BarChartAverageItem();
    private PutPerHoleChartItem putPerHoleChartItem = new PutPerHoleChartItem();
    private TitleButton btnFilter;
    private GirChartItem girChartItem = new GirChartItem();
    private FairwayhitChartItem fairwayhitChartItem = new FairwayhitChartItem();
    /**
     * Chart data passed in through the intent; when null, every chart is fetched with the
     * date-aware request form.
     */
    private DataArchievement dataArchievement;
    /**
     * Golfer parsed from JSON in the intent; its ID goes into every request.
     */
    private Golfer mGolfer;
    /**
     * Chart type read from the intent, used only to choose the starting page.
     */
    private int type;
    /**
     * Current filter, starting at the five-matches type; replaced as a whole when the filter
     * screen returns, and serialized to JSON to hand to that screen.
     */
    private StatisticFilter objFilter = new StatisticFilter(GolfHCPEnum.StatisticFilterType.Five_matches.getValue());

    /**
     * Opens the filter screen with the current filter as JSON; onActivityResult checks the same
     * request code 656 to find its answer.
     */
    private View.OnClickListener clickFilter = v -> {
        try {
            Intent intent = new Intent(this, StatisticFilterActivity.class);
            intent.putExtra("PASS_OPTION_FILTER", new Gson().toJson(objFilter));
            startActivityForResult(intent, 656);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Part of the listener interfaces; does nothing on this screen.
     */
    @Override
    public void showStatisticActivity() {

    }

    /**
     * Intent key whose value is the golfer serialized as JSON, read in getIntentData.
     */
    public static final String EXTRA_PASS_GOLFER = "EXTRA_PASS_GOLFER";
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.rvPreviewChart)
    RecyclerView rvPreviewChart;
    @BindView(R.id.rvStatistic)
    RecyclerView rvStatistic;

    @Override
    public void onShowToolbar(int offset, float ratio) {

    }

    /**
     * Layout holding the title bar and both RecyclerViews bound below.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_index_detail_statistic;
    }

    /**
     * Binds views before the toolbar is set up, since initToolbar uses titleBar; a failure here is
     * passed to handleException and the screen stays as is.
     */
    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
            initToolbar();

        } catch (
                Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Order matters: adapterV2 is created in initRecyclerview before bindDataChart calls setData
     * on it, and focusChart needs both adapters and the golfer-independent intent extra; requests
     * in bindDataChart need mGolfer from getIntentData.
     */
    @Override
    public void bindUI() {
        getIntentData();
        initRecyclerview();
        bindDataChart();
        focusChart();
    }

    /**
     * The chart data arrives as a Serializable extra while the golfer arrives as a JSON string; a
     * missing extra leaves the field null.
     */
    private void getIntentData() {
        try {
            Gson gson = new Gson();
            dataArchievement = (DataArchievement) getIntent().getSerializableExtra("EXTRA_PASS_DATA_CHART");
            mGolfer = gson.fromJson(IndexDetailStatisticActivity.this.getIntent().getStringExtra(EXTRA_PASS_GOLFER), Golfer.class);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rebuilds the list in a fixed order (score, distribution, par average, putts, GIR, fairway
     * hit) that must match the preview thumbnails and the chart type numbering used by focusChart.
     */
    private void bindDataChart() {
        try {
            // binding data for chart
            statisticCharts = new ArrayList<>();
            statisticCharts.add(barChartScoreItem);
            statisticCharts.add(pieChartItem);
            statisticCharts.add(barChartAverageItem);
            statisticCharts.add(putPerHoleChartItem);
            statisticCharts.add(girChartItem);
            statisticCharts.add(fairwayhitChartItem);
            adapterV2.setData(statisticCharts);

            // With no preloaded data every chart is requested with dates and the hole choices held
            // in MoreFragment.
            if (dataArchievement == null) {
                getDataArchievement();
            } else {
                // Each chart is filled independently: present data is shown at once, missing data
                // is requested without dates, so the first two charts ask for 18 holes and the
                // other four for all holes.
                if (dataArchievement.getScores() != null) notifyItemBarchartScore(dataArchievement.getScores());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();

                if (dataArchievement.getScoreDistribution() != null)
                    notifyItemScoreDistribution(dataArchievement.getScoreDistribution());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();

                if (dataArchievement.getParAverages() != null)
                    notifyItemParAverage(dataArchievement.getParAverages());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();

                if (dataArchievement.getPuttsPerHole() != null)
                    notifyitemPutPerHole(dataArchievement.getPuttsPerHole());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();

                if (dataArchievement.getGreenInRegulation() != null)
                    notifyItemGIR(dataArchievement.getGreenInRegulation());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();

                if (dataArchievement.getFairwayHit() != null)
                    notifyItemFairwayHit(dataArchievement.getFairwayHit());
                else
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
            }
        } catch (
                Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stores the putts data on the shared item, then finds that item's index by type and rebinds
     * only that page; the loop stops at the first match, and the list holds one item of each type.
     */
    private void notifyitemPutPerHole(PutPerHole puttsPerHole) {
        putPerHoleChartItem.setPuttsPerHole(puttsPerHole);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof PutPerHoleChartItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same pattern as the other notify methods: set the par averages on the shared item and rebind
     * just its page.
     */
    private void notifyItemParAverage(ParAverages parAverages) {
        barChartAverageItem.setParAverages(parAverages);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof BarChartAverageItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * notify data for barchart score
     */
    private void notifyItemBarchartScore(PutPerHole putPerHole) {
        // Also hands the current filter to the adapter before rebinding, so the score page is
        // drawn with the filter that was in force when its data arrived.
        barChartScoreItem.setScores(putPerHole);
        adapterV2.setObjFilter(objFilter);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof BarChartScoreItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * fetch data for chart
     */
    private void getDataArchievement() {
        try {
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole1, mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole1, mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole2, mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole2, mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole2, mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), MoreFragment.chooseHole2, mGolfer.getGolferID())).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stores the fairway hit data and rebinds only the fairway hit page.
     */
    private void notifyItemFairwayHit(FairwayHit fairwayHit) {
        fairwayhitChartItem.setFairwayHit(fairwayHit);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof FairwayhitChartItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The GIR data has the same FairwayHit type as the fairway chart but goes to the GIR item and
     * rebinds only that page.
     */
    private void notifyItemGIR(FairwayHit greenInRegulation) {
        girChartItem.setGreenInRegulation(greenInRegulation);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof GirChartItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * update chart data
     */
    private void notifyItemScoreDistribution(ScoreDistribution scoreDistribution) {
        pieChartItem.setScoreDistribution(scoreDistribution);
        for (int i = 0; i < statisticCharts.size(); i++) {
            if (statisticCharts.get(i) instanceof PieChartItem) {
                adapterV2.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Part of the chart listener; does nothing on this screen.
     */
    @Override
    public void gotoScoreFragment() {

    }

    /**
     * Refetches all six charts for nine holes; custom time sends the filter's from and to dates as
     * JSON dates, every other filter type sends only the type. Nothing is requested when no golfer
     * was parsed.
     */
    @Override
    public void filter9Hole() {
        try {
            if (mGolfer != null) {
                if (objFilter.getType() == GolfHCPEnum.StatisticFilterType.Custom_Time.getValue()) {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();

                } else {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Nine_hole.getValue(), mGolfer.getGolferID())).start();

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same as filter9Hole but for 18 holes, again sending dates only for the custom time filter.
     */
    @Override
    public void filter18Hole() {
        try {
            if (mGolfer != null) {
                if (objFilter.getType() == GolfHCPEnum.StatisticFilterType.Custom_Time.getValue()) {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                } else {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Refetches only par average, putts, GIR and fairway hit with the all-holes type; the score
     * and distribution charts keep their current data.
     */
    @Override
    public void filter9And18Hole() {
        try {
            if (mGolfer != null) {
                if (objFilter.getType() == GolfHCPEnum.StatisticFilterType.Custom_Time.getValue()) {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPDateHelper.getJsonDateV2(objFilter.getFromDate()), GolfHCPDateHelper.getJsonDateV2(objFilter.getToDate()), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                } else {
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                    new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), objFilter.getType(), GolfHCPEnum.HoleType.All.getValue(), mGolfer.getGolferID())).start();
                }
            }
        } catch (
                Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Worker thread for one chart request; the request carries its chart type, which routes the
     * answer to the right page.
     */
    private class GetDataArchievementGolfer extends Thread {
        private RequestArchievementGolfer requestArchievementGolfer;
        /**
         * Written on this thread and read in the UI lambda, which is only posted after the
         * assignment.
         */
        private ObjectResultEntity<DataArchievement> result;

        public GetDataArchievementGolfer(RequestArchievementGolfer requestArchievementGolfer) {
            this.requestArchievementGolfer = requestArchievementGolfer;
        }

        /**
         * super.run() has no target Runnable here, so it does nothing; the network call runs on
         * this thread, and the UI work is posted to the main thread because views and adapters may
         * only be touched there.
         */
        @Override
        public void run() {
            super.run();
            try {
                result = new HDCMobileService().getDataArchievementGolfer(requestArchievementGolfer);
                runOnUiThread(() -> {
                    try {
                        // A null or unsuccessful result is dropped, leaving that chart showing
                        // whatever it had before.
                        if (result != null && ObjectResultEntity.isSuccess(result)) {
                            notifyItemChart(requestArchievementGolfer.getChartType(), result.getData());
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            } catch (Exception e) {
                // A failed request is handled here on the worker thread and no chart is changed.
                GolfHCPCommon.handleException(e);
            }
        }

        /**
         * Matches the request's chart type to one notify method; a matching type whose part of the
         * data is null falls through and changes nothing, and a null data object throws inside the
         * chain and goes to handleException.
         */
        private void notifyItemChart(int chartType, DataArchievement data) {
            try {
                if (chartType == GolfHCPEnum.TypeChartStatistic.SCORE.getValue() && data.getScores() != null) {
                    notifyItemBarchartScore(data.getScores());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue() && data.getScoreDistribution() != null) {
                    notifyItemScoreDistribution(data.getScoreDistribution());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue() && data.getParAverages() != null) {
                    notifyItemParAverage(data.getParAverages());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue() && data.getPuttsPerHole() != null) {
                    notifyitemPutPerHole(data.getPuttsPerHole());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.GIR.getValue() && data.getGreenInRegulation() != null) {
                    notifyItemGIR(data.getGreenInRegulation());
                } else if (chartType == GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue() && data.getFairwayHit() != null) {
                    notifyItemFairwayHit(data.getFairwayHit());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * scroll chart being clicked
     */
    private void focusChart() {
        try {
            type = getIntent().getIntExtra("PASS_TYPE_CHART", 0);
            GolfHCPEnum.TypeChartStatistic typeChartStatistic = GolfHCPEnum.TypeChartStatistic.getTypeChartStatistic(type);
            rvStatistic.scrollToPosition(typeChartStatistic.getValue() - 1);
            rvPreviewChart.scrollToPosition(typeChartStatistic.getValue() - 1);
            adapter.focusPreview(typeChartStatistic.getValue() - 1);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onVisibleNotifyReminder(boolean isMe) {

    }

    /**
     * this is the function using for setup recyclerview for horizontal listview charts
     */
    private void initRecyclerview() {
        try {
            MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
            MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
            adapter = new PreviewStatisticAdapter();
            rvPreviewChart.setHasFixedSize(true);
            // Six columns for six thumbnails, so the whole strip fits in one row.
            rvPreviewChart.setLayoutManager(new GridLayoutManager(this, 6));
            rvPreviewChart.setAdapter(adapter);
            // Tapping a thumbnail jumps the pager to the same index and highlights it; this and
            // focusChart are the only ways the pager moves, since its layout manager refuses both
            // scroll directions.
            adapter.setListener(position -> {
                rvStatistic.scrollToPosition(position);
                adapter.focusPreview(position);
            });

            previews = new ArrayList<>();
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b1));
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b2));
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b33));
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b4));
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b5));
            previews.add(new PreviewStatistic(R.drawable.ic_thumb_b6));
            // Thumbnail order must stay aligned with the chart order in bindDataChart.
            adapter.addList(previews);

            // statisticCharts is still null at this point; the real list is given to the adapter
            // later through setData in bindDataChart.
            adapterV2 = new StatisticChartAdapter(this, statisticCharts, this);
            // Both scroll directions are disabled, so the user cannot swipe between charts and
            // pages change only through scrollToPosition.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rvStatistic.setLayoutManager(layoutManager);

            // Full view lets the adapter draw each chart as a whole page rather than a preview.
            adapterV2.setFullView(true);

            rvStatistic.setHasFixedSize(true);
            rvStatistic.setAdapter(adapterV2);
            // When the pager settles, the first visible page is highlighted in the strip so the
            // two stay in step.
            rvStatistic.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        final int position = layoutManager.findFirstVisibleItemPosition();
                        adapter.focusPreview(position);
                    }
                }
            });

            // register handle click chart
            StatisticChartAdapter.chartListener = this;
            // Snaps the pager to whole pages so only one chart is shown at a time.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvStatistic);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adds a filter button on the right of the title bar and routes the back button to
     * onBackPressed.
     */
    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.index_statistic));
            titleBar.showBackButton(v -> onBackPressed());

            // 20 dp converted to pixels, used as both width and height of the filter icon.
            int padding = (int) GolfHCPCommon.convertDpToPixel(this, 20);
            btnFilter = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnFilter.ivImage.setImageResource(R.drawable.ic_filter_white);
            btnFilter.ivImage.getLayoutParams().width = padding;
            btnFilter.ivImage.getLayoutParams().height = padding;
            btnFilter.setOnClickListener(clickFilter);
            titleBar.addButtonToRight(btnFilter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Only handles the filter screen's result (code 656, OK); a cancelled filter leaves objFilter
     * and the charts unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 656 && resultCode == RESULT_OK) {
            try {
                // Replaces the filter with the one returned as JSON, then refetches all six charts
                // with the new type and dates.
                objFilter = new Gson().fromJson(data.getStringExtra("PASS_OPTION_FILTER"), StatisticFilter.class);
                adapterV2.setObjFilter(objFilter);
                getDataArchievement();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Unbinds views first, then clears the static chart listener only if it still points here, so
     * a newer instance that registered itself is not unhooked.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (StatisticChartAdapter.chartListener == this) {
            StatisticChartAdapter.chartListener = null;
        }
        super.onDestroy();
    }

    /**
     * Part of the header listener; no timeline actions exist on this screen.
     */
    @Override
    public void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum profileTimelineActionEnum) {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onViewImageClickListener(String s, String s1, String s2) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRemindUpdateClickListener(int whoId) {

    }

    /**
     * Part of the listener interfaces; chart taps need no handling here.
     */
    @Override
    public void clickItem(int position) {

    }

    @Override
    public void onQRCode() {

    }

    @Override
    public void onAcceptFriend() {

    }

    @Override
    public void onDeleteRequest() {

    }

    @Override
    public void onBlockGolfer() {

    }

    /**
     * Part of the header listener; does nothing on this screen.
     */
    @Override
    public void onReportGolfer() {

    }
}
