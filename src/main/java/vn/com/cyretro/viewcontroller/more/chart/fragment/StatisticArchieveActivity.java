/*
 * Shows a golfer's achievement statistics for a chosen period: the round count, the totals for
 * hole-in-one, albatross, birdie, eagle, condor and par, and a best round. The golfer JSON extras
 * and a default filter are set up in bindUI. onViewCreated then starts two background threads, one
 * that fetches the journal and one that fetches the statistics. The statistics thread posts its
 * data back to the UI thread, which fills the counters and shows or hides the best-round block.
 * The filter icon round-trips the filter as JSON through StatisticFilterActivity and reloads, and
 * tapping a row opens a per-category match list or the best round's scorecard.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.StatisticData;
import vn.com.cyretro.model.StatisticFilter;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;

public class StatisticArchieveActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    @BindView(R.id.tvTotalMatch)
    CustomTextView tvTotalMatch;

    @BindView(R.id.lnTotalHIO)
    LinearLayout lnTotalHIO;
    @BindView(R.id.tvNumberHIO)
    CustomTextView tvNumberHIO;

    @BindView(R.id.lnTotalAlbatross)
    LinearLayout lnTotalAlbatross;
    @BindView(R.id.tvNumberAlbtross)
    CustomTextView tvNumberAlbtross;

    @BindView(R.id.lnTotalBirdie)
    LinearLayout lnTotalBirdie;
    @BindView(R.id.tvNumberBirdie)
    CustomTextView tvNumberBirdie;

    @BindView(R.id.lnTotalEagle)
    LinearLayout lnTotalEagle;
    @BindView(R.id.tvNumberEagle)
    CustomTextView tvNumberEagle;

    @BindView(R.id.lnTotalCondor)
    LinearLayout lnTotalCondor;
    @BindView(R.id.tvNumberCondor)
    CustomTextView tvNumberCondor;

    @BindView(R.id.lnTotalPar)
    LinearLayout lnTotalPar;
    @BindView(R.id.tvNumberPar)
    CustomTextView tvNumberPar;

    @BindView(R.id.tvBestCourse)
    CustomTextView tvBestCourse;
    @BindView(R.id.tvBestDay)
    TextView tvBestDay;
    @BindView(R.id.tvBestScore)
    TextView tvBestScore;
    @BindView(R.id.ivArrowHIO)
    ImageView ivArrowHIO;
    @BindView(R.id.ivArrowAlbatross)
    ImageView ivArrowAlbatross;
    @BindView(R.id.ivArrowBirdie)
    ImageView ivArrowBirdie;
    @BindView(R.id.ivArrowEagle)
    ImageView ivArrowEagle;
    @BindView(R.id.ivArrowCondor)
    ImageView ivArrowCondor;
    @BindView(R.id.ivArrowPar)
    ImageView ivArrowPar;
    @BindView(R.id.lnBestMatches)
    LinearLayout lnBestMatches;

    @BindView(R.id.lnBestMatchesContainer)
    LinearLayout lnBestMatchesContainer;
    /**
     * Current period filter. initNewFilter creates it with the All type when none exists, and the
     * filter screen's result replaces it. Every statistics request uses it, and it is forwarded as
     * JSON to the match-list screen.
     */
    private StatisticFilter statisticFilter;

    private static final String KEY_CACHE_FILTER = "KEY_CACHE_FILTER";
    /**
     * Statistics accepted from the latest load. It stays null until a load finishes, and while it
     * is null onViewClicked ignores taps on the counter rows.
     */
    private StatisticData result;
    /**
     * The most recently started statistics thread. A finishing thread stores its data in result
     * only if it is still this one, so an earlier load that returns late cannot overwrite a newer
     * one.
     */
    private GetPeriodicStatisticalDataThread currentLoad;

    /**
     * Scorecard ID of the best round. It is set only when a load returns rounds and a best round;
     * otherwise it keeps its previous value, or 0 if never set.
     */
    private int scorecardID;
    /**
     * Assigned by GetJournalThread off the UI thread and handed unchanged to the scorecard detail
     * screen. It is null until that fetch succeeds.
     */
    private Journal journal;
    public static final String KEY_GOLFER = "KEY_GOLFER";
    public static final String EXTRA_PASS_TYPE_SCORE = "EXTRA_PASS_TYPE_SCORE";
    public static final String EXTRA_PASS_FROM_DATE = "EXTRA_PASS_FROM_DATE";
    public static final String EXTRA_PASS_TO_DATE = "EXTRA_PASS_TO_DATE";
    public static final String EXTRA_PASS_TYPE_FILTER = "EXTRA_PASS_TYPE_FILTER";
    /**
     * Parsed from the "EXTRA_PASS_GOLFER" extra. When it is non-null, both fetches use its IDs
     * instead of golfer's, and it is forwarded to the detail screens.
     */
    private Golfer friendGolfer;
    private Golfer golfer;

    @Override
    public void bindUI() {
        // golfer or friendGolfer must be set before the background loads read them. If both are
        // null, those loads throw inside their own catch blocks, and the statistics thread then
        // dismisses its spinner.
        try {
            initToolbar();
            initData();
            getDataFilter();


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initData() {
        initNewFilter();
    }

    private void getDataFilter() {
        try {
            // Gson returns null for a null string, so a missing extra leaves the matching field
            // null instead of throwing.
            String golferJson = getIntent().getStringExtra(KEY_GOLFER);
            String staticticDataJson = getIntent().getStringExtra("EXTRA_PASS_GOLFER");
            golfer = new Gson().fromJson(golferJson, Golfer.class);
            friendGolfer = new Gson().fromJson(staticticDataJson, Golfer.class);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }


    @Override
    public void initView() {
        try {
            // Binds the @BindView fields. Every method that touches a view depends on this having
            // run first.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        // Both threads run at the same time. If the best-match row is tapped before the journal
        // fetch completes, journal is still null.
        new GetJournalThread().start();
        loadData();
    }

    private void loadData() {
        // Replacing currentLoad here is what marks any earlier thread as stale, so that thread's
        // result is dropped when it finishes.
        currentLoad = new GetPeriodicStatisticalDataThread();
        currentLoad.start();
    }


    /**
     * init toolbar
     */
    private void initToolbar() {
        try {
            titlebar.setText(getString(R.string.archieve_statistic));
            // Converts 20dp to pixels so the filter icon keeps the same physical size on screens
            // of any density.
            int iconSize = (int) GolfHCPCommon.convertDpToPixel(this, 20);
            TitleButton button1 = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            button1.ivImage.setImageResource(R.drawable.ic_filter_white);
            button1.ivImage.getLayoutParams().width = iconSize;
            button1.ivImage.getLayoutParams().height = iconSize;
            button1.setOnClickListener(clickFilter);

            titlebar.addButtonToRight(button1);
            titlebar.showBackButton(clickBack);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Sends the current filter as JSON under "PASS_OPTION_FILTER" with request code 656, which
     * onActivityResult matches to read the edited filter back.
     */
    private View.OnClickListener clickFilter = view -> {
        try {
            Intent intentFilter = new Intent(StatisticArchieveActivity.this, StatisticFilterActivity.class);
            Gson gson = new Gson();
            String passFilter = gson.toJson(statisticFilter);
            intentFilter.putExtra("PASS_OPTION_FILTER", passFilter);
            startActivityForResult(intentFilter, 656);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };
    private View.OnClickListener clickBack = view -> {
        try {
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen reloads the data. A cancel leaves both the
        // filter and the displayed data unchanged.
        if (requestCode == 656 && resultCode == RESULT_OK) {
            try {
                String filter = data.getStringExtra("PASS_OPTION_FILTER");
                // A missing extra keeps the previous filter. The null check that follows covers
                // JSON that parses to null, so the load below always has a filter.
                if (filter != null) {
                    Gson gson = new Gson();
                    statisticFilter = gson.fromJson(filter, StatisticFilter.class);
                }
                //check statisticFilter, if = null thi khoi tao moi statisticFilter
                if (statisticFilter == null) {
                    initNewFilter();
                }
                // Reloads even when the returned filter equals the old one.
                loadData();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void initNewFilter() {
        // Creates a filter only when none exists, so an existing filter is never overwritten.
        if (statisticFilter == null) {
            statisticFilter = new StatisticFilter(GolfHCPEnum.StatisticFilterType
                    .All.getValue());
        }
    }

    @OnClick({R.id.lnTotalAlbatross, R.id.lnTotalPar, R.id.lnTotalBirdie, R.id.lnTotalEagle, R.id.lnTotalCondor,
            R.id.lnTotalHIO, R.id.lnBestMatches})
    public void onViewClicked(View view) {
        // The best-match row does not need result, because it uses scorecardID and journal. The
        // counter rows read their totals from result and would fail while it is null.
        if (result == null && view.getId() != R.id.lnBestMatches) {
            return;
        }
        switch (view.getId()) {
            case R.id.lnTotalAlbatross:
                // updateView already disables rows whose count is zero. This check still shows a
                // "no data" toast instead of opening an empty list if such a row is clicked.
                if (result.getTotalAlbatross() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.ALBATROSS.getValue());
                }
                break;
            case R.id.lnTotalBirdie:
                if (result.getTotalBirdie() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.BIRDIE.getValue());
                }
                break;
            case R.id.lnTotalCondor:
                if (result.getTotalCondor() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.CONDOR.getValue());
                }
                break;
            case R.id.lnTotalEagle:
                if (result.getTotalEagle() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.EAGLE.getValue());
                }
                break;
            case R.id.lnTotalHIO:
                if (result.getTotalHoleInOne() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.HIO.getValue());
                }
                break;
            case R.id.lnTotalPar:
                if (result.getTotalPar() == 0) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                } else {
                    viewListMatches(GolfHCPEnum.TypeScoreStatistic.PAR.getValue());
                }
                break;
            case R.id.lnBestMatches:
                // Opens the best round's scorecard with scorecardID and the fetched journal. The
                // friend golfer's JSON is added only when a friend is being viewed.
                Intent intent = new Intent(StatisticArchieveActivity.this, ScorecardDetailPotraitActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
                if (friendGolfer != null) {
                    Gson gson = new Gson();
                    String scoreReportString = gson.toJson(friendGolfer);
                    intent.putExtra("KEY_GOLFER_FRIEND", scoreReportString);
                }

                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the match list for one score category. It passes the category value, the current
     * filter and the friend golfer as JSON; with no friend, Gson writes the text "null" for that
     * extra.
     */
    private void viewListMatches(int valueType) {
        try {
            Intent intent = new Intent(this, TotalArchievementActivity.class);
            intent.putExtra(EXTRA_PASS_TYPE_SCORE, valueType);
            intent.putExtra(EXTRA_PASS_TYPE_FILTER, new Gson().toJson(statisticFilter));
            intent.putExtra("EXTRA_PASS_GOLFER", new Gson().toJson(friendGolfer));
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * For each category, a count above zero shows the arrow and enables the row. A zero count sets
     * the arrow to INVISIBLE, so the layout keeps its space, and disables the row. Example: a
     * birdie total of 3 shows "3", a visible arrow and a tappable row.
     */
    private void updateView(StatisticData result) {
        tvTotalMatch.setText(String.valueOf(result.getTotalRound()));

        if (result.getTotalHoleInOne() > 0) {
            ivArrowHIO.setVisibility(View.VISIBLE);
            lnTotalHIO.setEnabled(true);
        } else {
            ivArrowHIO.setVisibility(View.INVISIBLE);
            lnTotalHIO.setEnabled(false);
        }
        tvNumberHIO.setText(String.valueOf(result.getTotalHoleInOne()));
        if (result.getTotalAlbatross() > 0) {
            ivArrowAlbatross.setVisibility(View.VISIBLE);
            lnTotalAlbatross.setEnabled(true);
        } else {
            ivArrowAlbatross.setVisibility(View.INVISIBLE);
            lnTotalAlbatross.setEnabled(false);
        }
        tvNumberAlbtross.setText(String.valueOf(result.getTotalAlbatross()));
        if (result.getTotalBirdie() > 0) {
            ivArrowBirdie.setVisibility(View.VISIBLE);
            lnTotalBirdie.setEnabled(true);
        } else {
            ivArrowBirdie.setVisibility(View.INVISIBLE);
            lnTotalBirdie.setEnabled(false);
        }
        tvNumberBirdie.setText(String.valueOf(result.getTotalBirdie()));
        if (result.getTotalCondor() > 0) {
            ivArrowCondor.setVisibility(View.VISIBLE);
            lnTotalCondor.setEnabled(true);
        } else {
            ivArrowCondor.setVisibility(View.INVISIBLE);
            lnTotalCondor.setEnabled(false);
        }
        tvNumberCondor.setText(String.valueOf(result.getTotalCondor()));
        if (result.getTotalEagle() > 0) {
            ivArrowEagle.setVisibility(View.VISIBLE);
            lnTotalEagle.setEnabled(true);
        } else {
            ivArrowEagle.setVisibility(View.INVISIBLE);
            lnTotalEagle.setEnabled(false);
        }
        tvNumberEagle.setText(String.valueOf(result.getTotalEagle()));
        if (result.getTotalPar() > 0) {
            ivArrowPar.setVisibility(View.VISIBLE);
            lnTotalPar.setEnabled(true);
        } else {
            ivArrowPar.setVisibility(View.INVISIBLE);
            lnTotalPar.setEnabled(false);
        }
        tvNumberPar.setText(String.valueOf(result.getTotalPar()));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_statistic_archieve;
    }


    /**
     * Shows the best-round block only when a best round exists. The course name goes through
     * Html.fromHtml so that markup or entities in the name render as text, and the date uses the
     * app's date_format string.
     */
    private void checkBestRound(StatisticData result) {
        try {
            if (result != null && result.getBestRound() != null) {
                lnBestMatchesContainer.setVisibility(View.VISIBLE);
                tvBestCourse.setText(Html.fromHtml(result.getBestRound().getCourseNameEN()));
                tvBestDay.setText(GolfHCPDateHelper.getFormattedDate(result.getBestRound().getPlayedDate(),
                        getString(R.string.date_format)));

                tvBestScore.setText(String.valueOf(result.getBestRound().getTotalGrossScore()));
            } else {
                lnBestMatchesContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * One load of period statistics. It shows a spinner on the UI thread, calls the service
     * synchronously on this worker thread, then posts the update back to the UI thread.
     */
    private class GetPeriodicStatisticalDataThread extends Thread {
        private ProgressDialog pDialog;

        @Override
        public void run() {
            super.run();
            try {
                runOnUiThread(() -> {
                    // Each thread instance creates its own dialog, so loads that overlap each show
                    // and dismiss their own spinner.
                    if (pDialog == null) {
                        pDialog = new ProgressDialog(StatisticArchieveActivity.this);
                        pDialog.setCanceledOnTouchOutside(false);
                        pDialog.setMessage(getString(R.string.getting_data));

                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.show();
                    }
                });

                HDCMobileService service = new HDCMobileService();
                final StatisticData data;
                // The friend's ID takes priority. The signed-in golfer's ID is used only when no
                // friend was passed.
                if (friendGolfer != null) {
                    data = service.getStatisticDataByPeriod(friendGolfer.getGolferID(),
                            statisticFilter.getType(), statisticFilter.getFromDate(),
                            statisticFilter.getToDate());
                } else {
                    data = service.getStatisticDataByPeriod(golfer.getGolferID(),
                            statisticFilter.getType(), statisticFilter.getFromDate(),
                            statisticFilter.getToDate());
                }
                runOnUiThread(() -> {
                    // A stale thread does not store its data. It still refreshes the views from
                    // whatever result currently holds.
                    if (currentLoad == this) {
                        result = data;
                    }
                    try {
                        // A null result or zero rounds resets the counters using a fresh
                        // StatisticData. checkBestRound still receives the stored result and hides
                        // the block when that result is null or has no best round.
                        if (result != null && result.getTotalRound() > 0) {
                            if (result.getBestRound() != null) {
                                // Only updated when a best round exists, so a round count above
                                // zero with no best round keeps the old ID.
                                scorecardID = result.getBestRound().getScoreCardID();
                            }
                            updateView(result);
                        } else {
                            updateView(new StatisticData());
                        }
                        checkBestRound(result);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    // Runs after the inner try, so the spinner is dismissed even when updating the
                    // views threw.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                });


            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                // If the service call fails, only the spinner is dismissed, and the views keep
                // their previous values.
                runOnUiThread(() -> {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Fetches the journal for the friend golfer if present, otherwise for golfer, using that
     * golfer's ID and journal ID. It only stores the result in the journal field and updates no
     * views.
     */
    private class GetJournalThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                runOnUiThread(() -> {
                });
                HDCMobileService service = new HDCMobileService();
                if (friendGolfer != null) {
                    journal = service.getJournalByID(friendGolfer.getGolferID(), friendGolfer.getJournalID());
                } else {
                    journal = service.getJournalByID(golfer.getGolferID(), golfer.getJournalID());
                }
            } catch (Exception e) {
                // On failure, journal keeps its previous value, which is null on first load, and
                // the best-match screen receives that value.
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
