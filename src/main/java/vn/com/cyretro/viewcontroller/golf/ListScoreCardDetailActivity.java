/*
 * Shows one golfer's handicap detail as a vertical list and keeps it refreshable. onCreate reads
 * the intent extras before initView. initView builds the title bar, the rotate button and the
 * RecyclerView, then posts the first load. Each load and each pull-to-refresh fetches a
 * HandicapDetailObject on a background thread, using either a caddie-scorecard request or a
 * journal-and-golfer request. On the UI thread the result becomes rows in this order: header,
 * column-name row, one detail row per scorecard that isUsedToCalculatorHCPV2 accepts under the WHS
 * flag, and a closing help row. The rotate button passes the journal id, WHS flag, golfer id and
 * fromView to the landscape screen and closes this one.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardViewHCPDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.BaseScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.HeaderScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.HelpScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.NameRowScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.ScoreCardDetailDetailItem;

/**
 * màn hình chi tiết bảng điểm và tính toán HDC
 */
public class ListScoreCardDetailActivity extends FragmentActivity {

    /**
     * Rows handed to the adapter. The field is still null when the adapter is built, and
     * bindingHeader replaces it with a new list on every successful load.
     */
    private List<BaseScorecardDetailItem> listScoreCard;
    private GolfHCPTitleBar titleBar;
    private TitleButton mTitleButton;
    private SwipeRefreshLayout swipeRefresh;
    private MISAGolfRecyclerView rvScoreCardDetail;
    private ListScoreCardDetailAdapterV2 adapterV2;
    /**
     * Static, so the value is shared by every instance of this screen. It is assigned in onCreate
     * from the journal extra.
     */
    private static long journalID;
    private GolfHCPCache cache;
    private Journal journal;
    private String golferID;
    /**
     * Read from the FROM_VIEW extra with default 0. It is passed to the adapter, copied into the
     * header row only when it is 1 or 2, and forwarded to the landscape screen.
     */
    private int fromView;


    /////////////parameters use for caclulate differential  v2
    private boolean isUseCalculatorHDCByUSGA = false;


    public static final String EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM = "vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom";
    /**
     * The value under this key is either a serialized Journal or a plain long journal id. onCreate
     * accepts both, and the rotate button always sends the long form.
     */
    public static final String EXTRA_SCORECARD_DETAILS_LANDSCAPE = "vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal";
    /**
     * Static and rewritten in every onCreate. It chooses which of the two journal-reading branches
     * runs.
     */
    private static boolean isPushedFromPendingFragment = false;//click vao item trong pendingFragment
    public static final String EXTRA_SCORE_BY_WHS = "EXTRA_SCORE_BY_WHS";
    public static final String EXTRA_GOLFER_ID = "vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID";
    public static final String FROM_VIEW = "FROM_VIEW";
    public static final String EXTRA_SCORECARD_DETAIL = "EXTRA_SCORECARD_DETAIL";

    /**
     * Parsed from the EXTRA_SCORECARD_DETAIL JSON. When it is non-null and isCaddiePost is true,
     * loadData uses the caddie request instead of the journal request.
     */
    private ScoreCard scoreCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every extra is read before initView, because the load that initView posts reads
        // golferID, scoreCard, journalID and the WHS flag.
        setContentView(getLayout());
        cache = GolfHCPCache.getInstance();
        isPushedFromPendingFragment = getIntent().getBooleanExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM, false);
        isUseCalculatorHDCByUSGA = getIntent().getBooleanExtra(ListScoreCardDetailActivity.EXTRA_SCORE_BY_WHS, false);
        golferID = getIntent().getStringExtra(EXTRA_GOLFER_ID);
        String scorecardStr = getIntent().getStringExtra(EXTRA_SCORECARD_DETAIL);
        // Gson parses only when the extra is present. Otherwise scoreCard stays null and loadData
        // falls back to the journal request.
        if(scorecardStr != null) {
            scoreCard = new Gson().fromJson(scorecardStr, ScoreCard.class);
        }
        fromView = getIntent().getIntExtra(FROM_VIEW, 0);
        // In the normal flow a Journal extra supplies its own id. Anything else is read as a long,
        // and getLongExtra returns 0 when the key is missing or holds another type.
        if (!isPushedFromPendingFragment) {
            Object jounalObj = getIntent().getSerializableExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE);
            if (jounalObj instanceof Journal) {
                journal = (Journal) getIntent().getSerializableExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE);
                ListScoreCardDetailActivity.journalID = journal.getJournalID();
            } else {
                ListScoreCardDetailActivity.journalID = getIntent().getLongExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE, 0);
            }
        } else {
            // In the pending flow only a Journal is accepted. If it is null, the static journalID
            // keeps whatever value it already held.
            journal = (Journal) getIntent().getSerializableExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE);
            if (journal != null) {
                ListScoreCardDetailActivity.journalID = journal.getJournalID();
            }
        }

        // Runs before initView, which reads string resources for the title text.
        GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
        initView();
    }

    protected void initView() {
        // All view setup sits in one try block, so an exception hands off to handleException and
        // leaves the later views unset.
        try {

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setText(getString(R.string.scorecard_calculate_hadicap));
            //show button xoay ban hinh
            mTitleButton = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            mTitleButton.ivImage.setImageResource(R.drawable.ic_rotate_score);
            // The icon size is given in dp and converted by convertDpToPixel, and the int cast
            // truncates any fractional pixel.
            mTitleButton.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 30);
            mTitleButton.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 32);
            mTitleButton.setOnClickListener(onTitleButtonListener);
            titleBar.addButtonToRight(mTitleButton);

            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            rvScoreCardDetail = (MISAGolfRecyclerView) findViewById(R.id.rvScoreCardDetail);
            // The adapter starts with listScoreCard, which is null at this point. Rows only arrive
            // later through adapterV2.add.
            adapterV2 = new ListScoreCardDetailAdapterV2(this.listScoreCard, this, fromView);
            rvScoreCardDetail.setLayoutManager(new LinearLayoutManager(this));
            rvScoreCardDetail.setAdapter(adapterV2);
            swipeRefresh.setOnRefreshListener(() -> loadData());
            // Posting defers the spinner and the first load until after swipeRefresh is attached
            // and laid out. The same loadData also serves manual refreshes.
            swipeRefresh.post(() -> {
                swipeRefresh.setRefreshing(true);
                loadData();
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadData() {
        // Both branches start a new Thread on each call, and the chosen thread decides which
        // request is sent.
        if (scoreCard != null && scoreCard.isCaddiePost()) {
            new GetListScoreCardCaddieAsync().start();
        } else {
            new GetListScoreCardAsync1().start();
        }
    }

    /**
     * xoay ban hinh
     */
    private View.OnClickListener onTitleButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // Does nothing unless adapterV2 exists and reports more than two items.
                if (adapterV2 != null && adapterV2.getItemCount() > 2) {
                    Intent intent = new Intent(ListScoreCardDetailActivity.this, ListScoreCardDetailLandscapeActivity.class);
                    // The journal is sent as a long, so the receiver takes the long branch of the
                    // journal extra. The scorecard JSON is not forwarded.
                    intent.putExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE,journalID);
                    intent.putExtra(EXTRA_SCORE_BY_WHS,isUseCalculatorHDCByUSGA);
                    intent.putExtra(EXTRA_GOLFER_ID,golferID);
                    intent.putExtra(FROM_VIEW,fromView);
                    startActivity(intent);
                    // Finishing here means the landscape screen replaces this one instead of
                    // stacking on top of it.
                    finish();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Bind phần thông tin chung(avatar,hcp,tên golfer...)
     */
    private void bindingHeader(HandicapDetailObject result) {
        try {
            // Starting a new list drops the rows of any earlier load, so each refresh rebuilds the
            // whole list. Callers must call this before adding any other row, or those rows would
            // go into the old list.
            listScoreCard = new ArrayList<BaseScorecardDetailItem>();
            listScoreCard.clear();
            HeaderScorecardDetailItem headerItem = new HeaderScorecardDetailItem();
            headerItem.setAvatarURL(result.getAvatarURL());
            headerItem.setFullName(result.getFullName());
            headerItem.setPlayedDate(result.getPlayedDate());
            headerItem.setHandicapIndex(result.getHandicapIndex());
            headerItem.setGolferID(result.getGolferID());
            headerItem.setTypeOfContribution(result.getTypeOfContribution());
            headerItem.setTypeOfHandicap(result.getTypeOfHandicap());
            headerItem.setHandicapIndexV2(result.getHandicapIndexV2());

            // Only 1 and 2 are copied. Any other fromView leaves the header item with its own
            // default.
            if (fromView == 1) {
                headerItem.setFromView(1);
            } else if (fromView == 2) {
                headerItem.setFromView(2);
            }
            listScoreCard.add(headerItem);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * call api getDetailHCP
     */
    private class GetListScoreCardAsync extends AsyncTask<Long, Void, HandicapDetailObject> {

        @Override
        protected HandicapDetailObject doInBackground(Long... params) {
            HandicapDetailObject result = null;

            try {
                result = new HDCMobileService().getHCPDetail(params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(HandicapDetailObject result) {
            try {
                super.onPostExecute(result);

                // The spinner is stopped before binding, so it ends even if binding throws later.
                swipeRefresh.setRefreshing(false);

                if (result != null) {
                    // bind phan Header(avatar,Golf Hdc,ten golfer)
                    bindingHeader(result);
                    List<ScoreCardViewHCPDetail> listScoreDetailHCP = result.getScorecards();

                    if (listScoreDetailHCP != null || listScoreDetailHCP.size() > 0){
                        //add dong header cua table
                        NameRowScorecardDetailItem nameRow = new NameRowScorecardDetailItem();
                        listScoreCard.add(nameRow);

                        // Only scorecards accepted by isUsedToCalculatorHCPV2 under the current
                        // WHS flag become rows. For example, with five scorecards of which three
                        // pass, the list is header, name row, three detail rows, help.
                        for (ScoreCardViewHCPDetail item : listScoreDetailHCP) {

                            if( item.isUsedToCalculatorHCPV2(isUseCalculatorHDCByUSGA)){
                                ScoreCardDetailDetailItem detailItem = new ScoreCardDetailDetailItem();
                                detailItem.setCourseNameEN(item.getCourseNameEN());
                                detailItem.setTeeColor(item.getTeeColor());
                                detailItem.setHandicapDifferential(item.getHandicapDifferential());
                                detailItem.setTotalGrossScore(item.getTotalGrossScore());
                                detailItem.setCourseRating(item.getCourseRating());
                                detailItem.setSlopeRating(item.getSlopeRating());
                                detailItem.setTotalAdjustedGrossScore(item.getTotalAdjustedGrossScore());
                                detailItem.setPlayedDate(item.getPlayedDate());
                                detailItem.setHandicapDifferentialV2(item.getHandicapDifferentialV2());
                                detailItem.setTotalAdjustedGrossScoreV2(item.getTotalAdjustedGrossScoreV2());
                                listScoreCard.add(detailItem);
                            }
                        }
                    }

                    // The help row always comes last and is added even when there are no detail
                    // rows.
                    HelpScorecardDetailItem help = new HelpScorecardDetailItem();
                    listScoreCard.add(help);

                    // The finished list is handed to the adapter in one call, only after every row
                    // has been added.
                    adapterV2.add(listScoreCard);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected int getLayout() {
        return R.layout.fragment_list_score_card_detail;
    }

    /**
     * su kien click back ve man hinh truoc
     */
    public View.OnClickListener backButtonOnClickListener = view -> {
        try {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * The journal request runs on this thread, and the rows are built inside runOnUiThread because
     * views and the adapter may only be touched on the main thread.
     */
    private class GetListScoreCardAsync1 extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // journalID is read when the thread runs, not when it is created. golferID is
                // passed through unchanged and is null if the extra was never sent.
                HandicapDetailObject hcpDetail = new HDCMobileService().getHCPDetailV2(journalID, golferID);
                runOnUiThread(() -> {
                    swipeRefresh.setRefreshing(false);

                    if (hcpDetail != null) {
                        // bind phan Header(avatar,Golf Hdc,ten golfer)
                        bindingHeader(hcpDetail);
                        // Here a null or empty scorecard list skips the name row and all detail
                        // rows, leaving only the header and the help row.
                        if (hcpDetail.getScorecards() != null && !hcpDetail.getScorecards().isEmpty()) {
                            List<ScoreCardViewHCPDetail> listScoreDetailHCP = hcpDetail.getScorecards();

                            if (listScoreDetailHCP != null || listScoreDetailHCP.size() > 0) {
                                //add dong header cua table
                                NameRowScorecardDetailItem nameRow = new NameRowScorecardDetailItem();
                                listScoreCard.add(nameRow);

                                for (ScoreCardViewHCPDetail item : listScoreDetailHCP) {

                                    if (item.isUsedToCalculatorHCPV2(isUseCalculatorHDCByUSGA)) {
                                        ScoreCardDetailDetailItem detailItem = new ScoreCardDetailDetailItem();
                                        detailItem.setCourseNameEN(item.getCourseNameEN());
                                        detailItem.setTeeColor(item.getTeeColor());
                                        detailItem.setHandicapDifferential(item.getHandicapDifferential());
                                        detailItem.setTotalGrossScore(item.getTotalGrossScore());
                                        detailItem.setCourseRating(item.getCourseRating());
                                        detailItem.setSlopeRating(item.getSlopeRating());
                                        detailItem.setTotalAdjustedGrossScore(item.getTotalAdjustedGrossScore());
                                        detailItem.setPlayedDate(item.getPlayedDate());
                                        detailItem.setHandicapDifferentialV2(item.getHandicapDifferentialV2());
                                        detailItem.setTotalAdjustedGrossScoreV2(item.getTotalAdjustedGrossScoreV2());
                                        listScoreCard.add(detailItem);
                                    }
                                }
                            }
                        }

                        // The help row is still appended when there were no scorecards, so the
                        // list always ends with it.
                        HelpScorecardDetailItem help = new HelpScorecardDetailItem();
                        listScoreCard.add(help);

                        adapterV2.add(listScoreCard);
                    }
                });
            } catch (Exception e) {
                // On failure the exception is logged and the spinner is stopped on the UI thread.
                // The rows shown stay as they were.
                GolfHCPCommon.handleException(e);
                runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }
        }
    }


    /**
     * Caddie-posted scorecards are fetched by scorecard id and the scorecard's own golfer id, with
     * no journal involved. loadData starts this thread only when scoreCard is non-null.
     */
    private class GetListScoreCardCaddieAsync extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // scoreCard is read when the thread runs, so the value parsed in onCreate is used.
                HandicapDetailObject hcpDetail = new HDCMobileService().getHCPDetailCaddieScorecard(scoreCard.getScoreCardID(),
                        scoreCard.getGolferID());
                runOnUiThread(() -> {
                    swipeRefresh.setRefreshing(false);

                    if (hcpDetail != null) {
                        // bind phan Header(avatar,Golf Hdc,ten golfer)
                        bindingHeader(hcpDetail);
                        List<ScoreCardViewHCPDetail> listScoreDetailHCP = hcpDetail.getScorecards();

                        // A null or empty list skips the name row and detail rows, while the
                        // header and help rows are still added.
                        if (listScoreDetailHCP != null && listScoreDetailHCP.size() > 0) {
                            //add dong header cua table
                            NameRowScorecardDetailItem nameRow = new NameRowScorecardDetailItem();
                            listScoreCard.add(nameRow);

                            for (ScoreCardViewHCPDetail item : listScoreDetailHCP) {

                                if (item.isUsedToCalculatorHCPV2(isUseCalculatorHDCByUSGA)) {
                                    ScoreCardDetailDetailItem detailItem = new ScoreCardDetailDetailItem();
                                    detailItem.setCourseNameEN(item.getCourseNameEN());
                                    detailItem.setTeeColor(item.getTeeColor());
                                    detailItem.setHandicapDifferential(item.getHandicapDifferential());
                                    detailItem.setTotalGrossScore(item.getTotalGrossScore());
                                    detailItem.setCourseRating(item.getCourseRating());
                                    detailItem.setSlopeRating(item.getSlopeRating());
                                    detailItem.setTotalAdjustedGrossScore(item.getTotalAdjustedGrossScore());
                                    detailItem.setPlayedDate(item.getPlayedDate());
                                    detailItem.setHandicapDifferentialV2(item.getHandicapDifferentialV2());
                                    detailItem.setTotalAdjustedGrossScoreV2(item.getTotalAdjustedGrossScoreV2());
                                    listScoreCard.add(detailItem);
                                }
                            }
                        }

                        HelpScorecardDetailItem help = new HelpScorecardDetailItem();
                        listScoreCard.add(help);
                        // Both request threads finish the same way, passing the whole rebuilt list
                        // to the adapter at once.
                        adapterV2.add(listScoreCard);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                // Views can only be touched on the main thread, so stopping the spinner after a
                // failure is posted there and nothing else changes.
                runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }
        }
    }
}
