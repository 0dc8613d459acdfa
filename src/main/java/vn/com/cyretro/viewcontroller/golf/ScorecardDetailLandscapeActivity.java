/*
 * Shows one golf scorecard in landscape, either as a hole-by-hole table in a horizontal list with
 * Out, In and Total summary columns or as a single block of totals. onPassData, called from
 * initView, reads from the launching Intent the card, the pending card, the detail rows, the
 * journal, the caddie card ID and the complaint ID. onViewCreated then picks one source: the
 * scorecard service, one of two caddie-service calls, the local database, or the rows passed in
 * for a pending card. Each loader sets mScoreData and scoreCard, calls initViews to choose and
 * bind the layout, copies the rows into the adapter's list and inserts summary placeholders. Back
 * navigation builds an Intent for the portrait screen and finishes this one.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.HorizontalListView;
import vn.com.cyretro.control.ItemScoreDetailsLandscape;
import vn.com.cyretro.control.ScoreOverStatusDialog;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.IReportScorecard;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailResponse;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.FairwayEnum;
import vn.com.cyretro.util.GolfHCPEnum.GIREnumV2;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.ScoreStatusEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;

/**
 * Implements the accept-pending and edit-pending callbacks so that FragmentWritePost and
 * EditPendingScoreActivity can close this screen. They reach it through the static listener fields
 * that onPassData sets and onDestroy clears.
 */
public class ScorecardDetailLandscapeActivity extends BaseActivity implements FragmentWritePost.IAcceptPendingSuccess, EditPendingScoreActivity.IEditPendingScore {
    /**
     * Static, so every instance of this activity shares the value. onPassData overwrites it from
     * each launching Intent, leaving null when the extra is absent. The back and report paths
     * forward it as it is.
     */
    private static PendingScoreCard mPendingScoreCard;
    /**
     * Server ID of the card. A non-zero value is one of the conditions for the service load in
     * onViewCreated, and it is the SCORECARD_ID sent to the report screen. It stays 0 when no card
     * came in the Intent.
     */
    private int scoreCardID;
    /**
     * Replaced by every loader with the card it fetched or read. Both layouts and the adapter's
     * Total cell read their header and total values from it.
     */
    private ScoreCard scoreCard;
    private GolfHCPCache mCache;
    private int mChosenLanguage;
    private Golfer mCurrentGolfer;
    /**
     * True when the screen was opened for a pending card. Such cards are drawn from the rows
     * carried in the Intent instead of being fetched, and initViews leaves the confirm controls
     * alone for them.
     */
    private boolean isPushedFromPendingFragment;
    /**
     * Set by each loader from the card. It selects the hole-by-hole table or the totals-only block
     * in initViews, and it gates fillDataScoreCard in the pending and service loaders.
     */
    private boolean isTypeHoleByHole;
    private LinearLayout lnShowDialog;
    private LinearLayout lnTeeColor;
    private CircleImageView ivAvatar;
    private TextView tvGolferName;
    private TextView tvTeeName;
    /**
     * Distinct score categories found by showScoreStatusView, in the order they first appear.
     * ScoreOverStatusDialog receives this list.
     */
    private List<Integer> mListOverStatus;
    /**
     * Backing list of the adapter, created in initViews. It holds copies of the hole rows plus
     * null placeholder rows for the summary columns, so it is not used for per-hole sums.
     */
    private List<ScoreCardDetail> mListScoreDetails;
    /**
     * Card plus rows without placeholders. The adapter's Out, In and Total cells index this list
     * by hole position 0 to 17.
     */
    private ScoreCardData mScoreData;
    private ScoreDetailAdapter adapter;
    private TextView mCourseNameENView;
    private TextView mTeePlayedDateView;
    /**
     * Detail rows passed in the Intent. They are the data source for pending cards and are
     * forwarded to the report screen.
     */
    private List<ScoreCardDetail> mScoreDetails;
    /**
     * Starts as a default Journal and is replaced only by a Journal taken from the Intent, so it
     * is never null.
     */
    private Journal journal = new Journal();
    private ImageView ivUnConfirm;
    private RelativeLayout rlConfirm;
    private LinearLayout lnReportLandscape;
    /**
     * Non-zero when the screen was opened for a caddie-entered card. Together with complainID it
     * selects the caddie-service loader and the extras sent back to the portrait screen.
     */
    private int scorecardCaddieID;
    /**
     * Reply kept from a caddie-service load. When it is present, fillDataScoreCard takes the
     * golfer name from it instead of from the card.
     */
    private ScoreCardDetailResponse scoreCardDetailResponse;
    private final String TAG = ScorecardDetailsActivity.ScoreDetailLandscapeFragment.class.getSimpleName();
    /**
     * Non-zero when the screen was opened from a complaint. Every branch that reads it also
     * requires a non-zero scorecardCaddieID.
     */
    private int complainID;

    @Override
    public int getLayout() {
        return R.layout.fragment_scoredetails_landscape_v2;
    }

    @Override
    public void bindUI() {
        // mChosenLanguage is set only from a non-null cached golfer. With no golfer cached it
        // keeps its default of 0, and that is the value passed to changeLanguage.
        mCache = GolfHCPCache.getInstance();
        mCurrentGolfer = mCache.getPreferences_Golfer();
        if (mCurrentGolfer != null) {
            mChosenLanguage = mCurrentGolfer.getAppLanguage();
        }
        GolfHCPCommon.changeLanguage(getApplicationContext(), mChosenLanguage);
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.btnBack);
        this.lnShowDialog = (LinearLayout) findViewById(R.id.lnShowDialog);
        this.lnTeeColor = (LinearLayout) findViewById(R.id.lnTeeColor);
        this.ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        // Builds the same navigation as onBackPressed, so leaving through the button also opens
        // the portrait screen with matching extras rather than just popping this activity.
        btnBack.setOnClickListener(view -> {
            try {
                Intent intentOut = new Intent(this, ScorecardDetailPotraitActivity.class);
                // Caddie cards go back identified by their IDs alone. Only ordinary cards carry
                // the journal, the pending flag and the pending card back to the portrait screen.
                if (complainID > 0 && scorecardCaddieID > 0) {
                    intentOut.putExtra("EXTRA_COMPLAIN_ID", complainID);
                    intentOut.putExtra("EXTRA_SCORECARD_CADDIE_ID", scorecardCaddieID);
                } else if (scorecardCaddieID > 0) {
                    intentOut.putExtra("EXTRA_SCORECARD_CADDIE_ID", scorecardCaddieID);
                } else {
                    intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", isPushedFromPendingFragment);
                    // Uses the journal's card ID and falls back to the card's own ID when the
                    // journal holds 0, as the default Journal from the field initialiser does.
                    intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", journal.getScoreCardID() != 0 ? journal.getScoreCardID() : scoreCard.getScoreCardID());
                    intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
                    intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", mPendingScoreCard);
                }
                startActivity(intentOut);
                // Finishing here keeps the landscape screen from staying under the portrait screen
                // on the back stack.
                finish();
                mCurrentGolfer.getAppLanguage();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }

    /**
     * Replaces the default back behaviour and never calls super. It relaunches the portrait view
     * with the same extras the back button builds, then finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intentOut = new Intent(this, ScorecardDetailPotraitActivity.class);
            if (complainID > 0 && scorecardCaddieID > 0) {
                intentOut.putExtra("EXTRA_COMPLAIN_ID", complainID);
                intentOut.putExtra("EXTRA_SCORECARD_CADDIE_ID", scorecardCaddieID);
            } else if (scorecardCaddieID > 0) {
                intentOut.putExtra("EXTRA_SCORECARD_CADDIE_ID", scorecardCaddieID);
            } else {
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", isPushedFromPendingFragment);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", journal.getScoreCardID() != 0 ? journal.getScoreCardID() : scoreCard.getScoreCardID());
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", mPendingScoreCard);
            }
            startActivity(intentOut);
            finish();
            mCurrentGolfer.getAppLanguage();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Must run before any rows are added. In hole-by-hole mode it creates mListScoreDetails and
     * adapter, which the loaders then fill, and it binds the header views that fillDataScoreCard
     * writes into. In totals-only mode it fills every value straight from scoreCard, so scoreCard
     * must already be set. Each call creates a new empty list and adapter.
     */
    private void initViews() {
        try {
            this.lnReportLandscape = (LinearLayout) findViewById(R.id.lnReportLandscape);
            LinearLayout lnConfirmLandscape = (LinearLayout) findViewById(R.id.lnConfirmLanscape);
            this.rlConfirm = (RelativeLayout) findViewById(R.id.rlConfirm);
            this.ivUnConfirm = (ImageView) findViewById(R.id.ivUnConfirm);
            this.lnReportLandscape.setOnClickListener(clickReportLandscape);
            lnConfirmLandscape.setOnClickListener(clickConfirmLandscape);
            // Every branch inside this block hides both the confirm and report buttons. Only the
            // marked-state icons below differ between cases.
            if (this.journal != null && !isPushedFromPendingFragment) {
                if (journal.getGolferID() != null && !TextUtils.equals(this.journal.getGolferID(), this.mCurrentGolfer.getGolferID())) {
                    if (isDeleteScorecard(scoreCard)) {
                        lnConfirmLandscape.setVisibility(View.GONE);
                        lnReportLandscape.setVisibility(View.GONE);
                    } else {
                        lnConfirmLandscape.setVisibility(View.GONE);
                        lnReportLandscape.setVisibility(View.GONE);
                    }
                } else {
                    lnConfirmLandscape.setVisibility(View.GONE);
                    lnReportLandscape.setVisibility(View.GONE);
                }
                // A marked journal shows the unconfirm icon in place of the confirm block.
                // MarkJournalTask swaps these two views again after a successful toggle.
                if (this.journal.isMarked()) {
                    this.rlConfirm.setVisibility(View.GONE);
                    this.ivUnConfirm.setVisibility(View.VISIBLE);
                } else {
                    this.rlConfirm.setVisibility(View.VISIBLE);
                    this.ivUnConfirm.setVisibility(View.GONE);
                }
            }
            LinearLayout lnHolebyHole = (LinearLayout) findViewById(R.id.lnHolebyHole);
            LinearLayout lnTotalOnly = (LinearLayout) findViewById(R.id.lnTotalOnly);
            // The horizontal list gets a fresh empty list on each call, so a repeated initViews
            // starts from no rows and no placeholders.
            if (isTypeHoleByHole) {
                lnHolebyHole.setVisibility(View.VISIBLE);
                lnTotalOnly.setVisibility(View.GONE);
                HorizontalListView horizontalListScoreDetails = (HorizontalListView) findViewById(R.id.horizontalListScoreDetails);
                mListScoreDetails = new ArrayList<>();
                this.adapter = new ScoreDetailAdapter(mListScoreDetails, getApplicationContext());
                horizontalListScoreDetails.setAdapter(adapter);
                mCourseNameENView = (TextView) findViewById(R.id.tvCourseName);
                mTeePlayedDateView = (TextView) findViewById(R.id.tvTeePlayedDate);
                tvGolferName = (TextView) findViewById(R.id.tvGolferName);
                tvTeeName = (TextView) findViewById(R.id.tvTeeName);
            } else {
                lnTotalOnly.setVisibility(View.VISIBLE);
                lnHolebyHole.setVisibility(View.GONE);
                TextView tvCourseNameVI = (TextView) findViewById(R.id.tvCourseNameVI);
                TextView tvCourseNameEN = (TextView) findViewById(R.id.tvCourseNameEN);
                TextView tvDateCreate = (TextView) findViewById(R.id.tvDateCreate);
                TextView tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
                TextView tvTotalTeeName = (TextView) findViewById(R.id.tvTotalTeeName);
                LinearLayout lnTotalTeeColor = (LinearLayout) findViewById(R.id.lnTotalTeeColor);
                TextView tvTotalFairway = (TextView) findViewById(R.id.tvTotalFairway);
                TextView tvTotalPenaltyStrokes = (TextView) findViewById(R.id.tvTotalPenaltyStrokes);
                TextView tvTotalPutts = (TextView) findViewById(R.id.tvTotalPutts);
                TextView tvTotalSandShots = (TextView) findViewById(R.id.tvTotalSandShots);
                // The Vietnamese course name row is hidden when its text is null or empty. The
                // English name is always set.
                String courseNameVI = this.scoreCard.getCourseNameVI();
                if (!GolfHCPCommon.isNullOrEmpty(courseNameVI)) {
                    tvCourseNameVI.setVisibility(View.VISIBLE);
                    tvCourseNameVI.setText(courseNameVI);
                } else {
                    tvCourseNameVI.setVisibility(View.GONE);
                }
                tvCourseNameEN.setText(this.scoreCard.getCourseNameEN());
                tvDateCreate.setText(GolfHCPDateHelper.getFormattedDate(this.scoreCard.getPlayedDate(), getString(R.string.date_format)));
                tvTotalScore.setText(this.scoreCard.getTotalGrossScore() + "");
                tvTotalTeeName.setText(this.scoreCard.getTeeName());
                // Color.parseColor throws on a malformed colour string. The outer catch passes
                // that to handleException, and the totals after this line stay unset.
                lnTotalTeeColor.setBackgroundColor(Color.parseColor(scoreCard.getTeeColor()));
                // Negative fairway, putt, sand shot and penalty totals are shown as zero. Fairway
                // is shown as a percentage, and putts use the avg_float_point string format.
                tvTotalFairway.setText(this.scoreCard.getFairway() >= 0 ? getString(R.string.avg_float_point, (((float) this.scoreCard.getFairway()))) + "%" : "0 %");
                tvTotalPutts.setText(this.scoreCard.getPutt() >= 0 ? getString(R.string.avg_float_point, (float) this.scoreCard.getPutt()) : "0");
                tvTotalSandShots.setText(this.scoreCard.getSandShot() >= 0 ? this.scoreCard.getSandShot() + "" : "0");
                tvTotalPenaltyStrokes.setText(this.scoreCard.getPenaltyStroke() >= 0 ? this.scoreCard.getPenaltyStroke() + "" : "0");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
    }

    /**
     * Only reads the Intent here. All loading waits until onViewCreated.
     */
    @Override
    public void initView() {
        try {
            this.onPassData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Picks a single data source. The service load needs a non-zero card ID, a live connection and
     * a non-pending card. Otherwise the caddie IDs choose between the two caddie calls. Without
     * them, a pending card uses its Intent rows and anything else falls back to the local database
     * with an offline toast. A card ID with no connection therefore ends up on the offline path.
     */
    @Override
    public void onViewCreated() {
        try {
            if (scoreCardID != 0 && GolfHCPCommon.checkConnection(this) && !isPushedFromPendingFragment) {
                GetScoreCardDataTask task = new GetScoreCardDataTask(this);
                task.execute();
            } else {
                // When a complaint is present, a caddie user loads by complaint ID. Any other user
                // loads the caddie card on its own.
                if (complainID > 0 && scorecardCaddieID > 0) {
                    if (mCurrentGolfer.isCaddie()) {
                        GetScoreDetailByComplainIDAsync getScoreDetailByComplainIDAsync = new GetScoreDetailByComplainIDAsync(this);
                        getScoreDetailByComplainIDAsync.execute();
                    } else {
                        GetScoreDetailByCaddieAsync getScoreDetailByCaddieAsync = new GetScoreDetailByCaddieAsync(this);
                        getScoreDetailByCaddieAsync.execute();
                    }
                } else if (scorecardCaddieID > 0) {
                    GetScoreDetailByCaddieAsync getScoreDetailByCaddieAsync = new GetScoreDetailByCaddieAsync(this);
                    getScoreDetailByCaddieAsync.execute();
                } else {
                    if (isPushedFromPendingFragment) {
                        loadOfflinePendingScore();
                    } else {
                        loadOfflineData();
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.offline_data), true);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Returns true only for a non-null status equal to 1. A null status counts as not deleted.
     */
    private boolean isDeleteScorecard(ScoreCard scoreCard) {
        return scoreCard.getScoreCardStatus() != null && scoreCard.getScoreCardStatus().intValue() == 1;
    }

    /**
     * Exceptions here are only printed. A failure part way through leaves the later fields at
     * their defaults, and onViewCreated then chooses its source from those defaults.
     */
    private void onPassData() {
        try {
            //get scorecard form journal scorecard
            scoreCard = (ScoreCard) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard");
            mPendingScoreCard = (PendingScoreCard) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail");
            // scoreCardID comes from the card only when one was passed. Otherwise it stays 0,
            // which rules out the service load.
            if (scoreCard != null)
                scoreCardID = scoreCard.getScoreCardID();
            mScoreDetails = (List<ScoreCardDetail>) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardV2");
            scorecardCaddieID = getIntent().getIntExtra("EXTRA_SCORECARD_CADDIE_ID", 0);
            complainID = getIntent().getIntExtra("EXTRA_COMPLAIN_ID", 0);
            // The instanceof test guards the cast. It keeps the default journal when the extra is
            // missing or is of another type.
            if (getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity") instanceof Journal) {
                journal = (Journal) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity");
            }
            isPushedFromPendingFragment = getIntent().getBooleanExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.PendingScorecard", false);
            mCache = GolfHCPCache.getInstance();
            GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
            mCurrentGolfer = mCache.getPreferences_Golfer();
            // Registers this instance as the static listener of both screens. onDestroy
            // unregisters it only if it is still the current listener.
            FragmentWritePost.listenerAcceptSuccess = this;
            EditPendingScoreActivity.listenerEditPending = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the hole-by-hole header views bound by initViews. The golfer lookup for the avatar
     * runs on a separate thread. The image is applied inside runOnUiThread, because views may only
     * be changed on the UI thread. Any exception in either step goes to handleException and leaves
     * the avatar as it was.
     */
    private void fillDataScoreCard() {
        try {
            // load golfer avatar in background
            Thread thread = new Thread(() -> {
                try {
                    Golfer golfer = new HDCMobileService().getGolferByID(scoreCard.getGolferID());
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The avatar is scaled to the width_image_avatar dimension, in
                                // pixels.
                                GolfHCPCommon.loadAvatar(ScorecardDetailLandscapeActivity.this, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }


            });
            thread.start();
            // The course name goes through Html.fromHtml, so entities or markup in it are rendered
            // rather than shown as raw text.
            mCourseNameENView.setText(Html.fromHtml(scoreCard.getCourseNameEN()));
            mTeePlayedDateView.setText(GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(), getString(R.string.date_format)));
            tvTeeName.setText(scoreCard.getTeeName());
            this.lnTeeColor.setBackgroundColor(Color.parseColor(scoreCard.getTeeColor()));
            // Name precedence: first the golfer name from a caddie reply, then the current
            // golfer's name for a VHandicap card, then the card's own full name. A null name is
            // shown as empty text.
            if (scoreCardDetailResponse != null && scoreCardDetailResponse.getScoreCaddieDetail() != null) {
                tvGolferName.setText(scoreCardDetailResponse.getScoreCaddieDetail().getGolferName());
            } else {
                //Check có phải là VHandicap không
                if (scoreCard.isFromVHandicap()) {
                    tvGolferName.setText(mCurrentGolfer.getFullName() != null ? mCurrentGolfer.getFullName() : "");
                } else {
                    tvGolferName.setText(scoreCard.getFullName() != null ? scoreCard.getFullName() : "");
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * showCustomDialog: hien thi dialog cac loai diem
     */
    private void showCustomDialog() {
        // Does nothing but log when no categories were collected, for example when
        // showScoreStatusView has not run yet.
        try {
            if (mListOverStatus != null && mListOverStatus.size() > 0) {
                // The cast holds because showScoreStatusView always assigns an ArrayList.
                ArrayList<Integer> listScoreOverStatus = (ArrayList<Integer>) mListOverStatus;
                ScoreOverStatusDialog dialog = ScoreOverStatusDialog.newInstance(listScoreOverStatus);
                dialog.show(getSupportFragmentManager(), "DialogScoreOver");
            } else {
                Log.i(TAG, "mListOverStatus null");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * showScoreStatusView: hien thi cac loai gay
     *
     * @param listScoreDetails
     */
    private void showScoreStatusView(List<ScoreCardDetail> listScoreDetails) {
        try {
            // Rebuilt from scratch on each call. Each category appears at most once, in the order
            // of the first hole that shows it.
            mListOverStatus = new ArrayList<>();
            // init score status
            boolean hio = false;
            boolean albatross = false;
            boolean eagle = false;
            boolean birdie = false;
            boolean par = false;
            boolean bogey = false;
            boolean double_bogey = false;
            boolean triple_bogey = false;
            boolean quadroble_bogey = false;
            boolean condor = false;
            boolean other = false;
            // Each branch fires only until its flag is set. A hole whose category is already
            // recorded matches none of the later branches, since they test different to-par
            // values, and so it adds nothing.
            for (ScoreCardDetail sdetails : listScoreDetails) {
                // To-par of one hole. For example, a 5 on a par 4 gives 1, and a 3 on a par 5
                // gives -2.
                int turnedPar = sdetails.getScore() - sdetails.getPar();
                // hole in one
                if (sdetails.getScore() == 1 && !hio) {
                    // A hole in one is tested first and recorded as the marker -5, whatever the
                    // par, so the first score of 1 never falls into an under-par category.
                    mListOverStatus.add(-5);
                    hio = true;
                } else if (turnedPar == ScoreStatusEnum.ALBATROSS.getValue() && !albatross) {
                    // Counted only above par 3, only off practice cards and only for scores above
                    // 1. The score guard matters after the first hole in one: a later 1 skips the
                    // first branch once hio is set and is kept out here.
                    if (sdetails.getPar() > 3 && scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE.getValue() && sdetails.getScore() > 1) {
                        mListOverStatus.add(turnedPar);
                        albatross = true;
                    }

                } else if (turnedPar == ScoreStatusEnum.EAGLE.getValue() && !eagle) {
                    // A score of 1 is never recorded as an eagle, for the same reason as in the
                    // branch above.
                    if (sdetails.getScore() > 1) {
                        mListOverStatus.add(turnedPar);
                        eagle = true;
                    }
                } else if (turnedPar == ScoreStatusEnum.BIRDIE.getValue() && !birdie) {
                    mListOverStatus.add(turnedPar);
                    birdie = true;
                } else if (turnedPar == ScoreStatusEnum.PAR.getValue() && !par) {
                    mListOverStatus.add(turnedPar);
                    par = true;
                } else if (turnedPar == ScoreStatusEnum.BOGEY.getValue() && !bogey) {
                    mListOverStatus.add(turnedPar);
                    bogey = true;
                } else if (turnedPar == ScoreStatusEnum.DOUBLE_BOGEY.getValue() && !double_bogey) {
                    mListOverStatus.add(turnedPar);
                    double_bogey = true;
                } else if (turnedPar == ScoreStatusEnum.TRIPLE_BOGEY.getValue() && !triple_bogey) {
                    mListOverStatus.add(turnedPar);
                    triple_bogey = true;
                } else if (turnedPar == ScoreStatusEnum.QUADRUPLE_BOGEY.getValue() && !quadroble_bogey) {
                    mListOverStatus.add(turnedPar);
                    quadroble_bogey = true;
                } else if (turnedPar == ScoreStatusEnum.CONDOR.getValue() && !condor) {
                    // Needs par 5 or more, a non-practice card and a score above 1. On a practice
                    // card an empty hole has score 0, so its to-par is minus the par, for example
                    // -5 on a par 5. The practice guard keeps such holes out.
                    if (sdetails.getPar() >= 5 && scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE.getValue() && sdetails.getScore() > 1) {
                        mListOverStatus.add(turnedPar);
                        condor = true;

                    }
                } else if ((turnedPar > ScoreStatusEnum.QUADRUPLE_BOGEY.getValue() || turnedPar < ScoreStatusEnum.CONDOR.getValue()) && !other) {
                    // Anything outside the span from CONDOR to QUADRUPLE_BOGEY is grouped into one
                    // 'other' entry. Practice cards and zero scores are skipped here too.
                    if (scoreCard.getPostStatus() != PostStatusEnum.MARK_AS_PRACTICE.getValue() && sdetails.getScore() != 0) {
                        mListOverStatus.add(turnedPar);
                        other = true;
                    }

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * loadOfflineData: load data offline
     */
    private void loadOfflineData() {
        // Runs after a 1000 ms delay on the Handler of the calling thread. It reloads the card by
        // its client ID from the local database and replaces scoreCard with the stored copy, so
        // the card passed in only supplies that ID.
        new Handler().postDelayed(() -> {
            try {
                GolfHCPDatabase db = new GolfHCPDatabase(getApplicationContext());
                ScoreCardDb scoreCardDb = db.getScoreCardByOffilneID(scoreCard.getScoreCardClientID());
                scoreCard = scoreCardDb.getScoreCard();
                List<ScoreCardDetail> listData = scoreCardDb.getScoreCardDetail();
                // mScoreData keeps the database list itself, while mListScoreDetails receives a
                // copy through addAll. The placeholders inserted later therefore do not shift the
                // rows that the summary cells index.
                isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                mScoreData = new ScoreCardData();
                mScoreData.setScoreCard(scoreCard);
                mScoreData.setListScoreCardDetail(listData);
                // initViews has to come before both fillDataScoreCard and addAll, because it
                // creates the adapter and its list.
                initViews();
                fillDataScoreCard();
                if (listData.size() > 0) {
                    mListScoreDetails.addAll(listData);
                    adapter.notifyDataSetChanged();
                    if (mListScoreDetails != null) {

                        showScoreStatusView(mListScoreDetails);
                        // The dialog listener is attached only when there are rows. With no rows,
                        // clicking the header does nothing.
                        lnShowDialog.setOnClickListener(view -> {
                            try {
                                showCustomDialog();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        });
                    }
                }
                // Placeholders go in after the hole rows, because each insert shifts later rows.
                // For 18 holes, a null at 9 puts Out after hole 9 and moves holes 10 to 18 to
                // positions 10 to 18. In then lands at 19 after hole 18 and Total at 20, for 21
                // cells. For 9 holes, Out sits at 9 and Total at 10. Other hole counts get no
                // summary columns.
                if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                    adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                    adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                    adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                    adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                    adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


        }, 1000);
    }

    /**
     * loadOfflinePendingScore: load data offline pending score
     */
    private void loadOfflinePendingScore() {
        // Builds the data from the Intent rows on a background thread behind a progress dialog,
        // then draws on the UI thread. The rows are not sorted on this path, so they appear in the
        // order they were passed.
        new AsyncTask<Void, Void, Void>() {
            private CustomProgressDialog pDialog;

            @Override
            protected void onPreExecute() {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                // A new dialog is created for this task and shown until onPostExecute cancels it.
                pDialog = new CustomProgressDialog(ScorecardDetailLandscapeActivity.this);
                pDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Only sets fields here. All view work waits for onPostExecute on the UI thread.
                // The one-second sleep keeps the dialog visible for at least that long.
                try {
                    mScoreData = new ScoreCardData();
                    mScoreData.setScoreCard(scoreCard);
                    mScoreData.setListScoreCardDetail(mScoreDetails);
                    isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                    Thread.sleep(1000);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                try {
                    initViews();
                    // Only the hole-by-hole layout needs the header, rows and placeholders. The
                    // totals-only block was already filled inside initViews.
                    if (isTypeHoleByHole) {
                        fillDataScoreCard();
                        if (mScoreDetails != null && mScoreDetails.size() > 0) {

                            mListScoreDetails.addAll(mScoreDetails);
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails.size() > 0) {
                                showScoreStatusView(mListScoreDetails);
                                lnShowDialog.setOnClickListener(view -> {
                                    try {
                                        showCustomDialog();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                            }
                        }
                        // Same layout as the other loaders: 9 holes get Out at 9 and Total at 10;
                        // 18 holes get Out at 9, In at 19 and Total at 20.
                        if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                        } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                            adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Runs on the main thread whenever an IReportScorecard event is delivered. Any non-null event
     * disables the report button, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenReport(IReportScorecard iReportScorecard) {
        if (iReportScorecard != null) {
            try {
                lnReportLandscape.setEnabled(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Passes every extra needed to rebuild this screen (card ID, card, rows, journal, pending flag
     * and pending card) with reason WRONG and KEY_LANDSCAPE set to true, then finishes this
     * activity. Failures are only printed.
     */
    private View.OnClickListener clickReportLandscape = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intentOut = new Intent(ScorecardDetailLandscapeActivity.this, ReportActivity.class);
                intentOut.putExtra("SCORECARD_ID", scoreCardID);
                intentOut.putExtra("REASON_TYPE", ReasonType.WRONG);
                intentOut.putExtra("Misa.JournalIntent", journal);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardV2", (Serializable) mScoreDetails);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.PendingScorecard", isPushedFromPendingFragment);
                intentOut.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", mPendingScoreCard);
                intentOut.putExtra("KEY_LANDSCAPE", true);
                startActivity(intentOut);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };
    /**
     * Starts MarkJournalTask on the journal this screen holds. That task then flips the journal's
     * marked flag in place.
     */
    private View.OnClickListener clickConfirmLandscape = view -> {
        try {
            new ScorecardDetailLandscapeActivity.MarkJournalTask(journal).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Each of these listener callbacks closes the screen only when its flag is true. A false value
     * leaves it open.
     */
    @Override
    public void onDeclineSuccess(boolean isDecline) {
        if (isDecline) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onPostAsPracticeSuccess(boolean isPost) {
        if (isPost) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onAcceptPendingSuccess(boolean isAccept) {
        if (isAccept) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Adapter over hole rows in which null entries stand for summary columns. mSeparators records
     * which summary kind each null position holds. getView builds a new ItemScoreDetailsLandscape
     * on every call and does not reuse convertView.
     */
    private class ScoreDetailAdapter extends BaseAdapter {

        private final static int TYPE_ITEM = 0;
        private final static int TYPE_OUT = 1;
        private final static int TYPE_IN = 2;
        private final static int TYPE_TOTAL = 3;
        private final static int TYPE_MAX_COUNT = 4;
        private List<ScoreCardDetail> listScoreDetails = null;
        /**
         * Maps a position to TYPE_OUT, TYPE_IN or TYPE_TOTAL. Positions not in the map are hole
         * rows.
         */
        private SparseIntArray mSeparators = new SparseIntArray();
        private Context context = null;

        /**
         * Keeps the list it is given, not a copy, so rows added to mListScoreDetails followed by
         * notifyDataSetChanged show up directly.
         */
        public ScoreDetailAdapter(List<ScoreCardDetail> data, Context context) {
            listScoreDetails = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listScoreDetails != null ? listScoreDetails.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null at placeholder positions.
            return listScoreDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return listScoreDetails.get(position).getScoreCardDetailID();
        }

        @Override
        public int getItemViewType(int position) {
            // A missing key returns -1, which falls through to TYPE_ITEM.
            switch (mSeparators.get(position, -1)) {
                case TYPE_OUT:
                    return TYPE_OUT;
                case TYPE_IN:
                    return TYPE_IN;
                case TYPE_TOTAL:
                    return TYPE_TOTAL;
                default:
                    return TYPE_ITEM;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Four kinds: one for hole rows and three for summary columns.
            return TYPE_MAX_COUNT;
        }

        /**
         * Inserts a null at index, which shifts later rows up by one, records the type and
         * refreshes the list. Keys already in mSeparators are not shifted. Placeholders must
         * therefore be added in ascending index order after all hole rows, as every loader does.
         */
        public void addSeparatorItem(int index, int typeSeparator) {
            listScoreDetails.add(index, null);
            mSeparators.put(index, typeSeparator);
            notifyDataSetChanged();
        }

        /**
         * Checks putt values. Returns false as soon as any non-null row has a putt above -1. Null
         * placeholders are skipped, and a null or empty list yields true. The result goes to every
         * cell.
         */
        private boolean isNodataGIR() {
            try {
                if (listScoreDetails != null && listScoreDetails.size() > 0) {
                    for (ScoreCardDetail score : listScoreDetails) {
                        if (score != null && score.getPutt() > -1)
                            return false;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return true;
        }
        /**
         * Returns false as soon as any non-null row has a fairway equal to HIT or MISS. Other
         * values, placeholders and an empty list all count as no data.
         */
        private boolean isNodataFairwayhit() {
            try {
                if (listScoreDetails != null && listScoreDetails.size() > 0) {
                    for (ScoreCardDetail score : listScoreDetails) {
                        if (score != null && (score.getFairway() == FairwayEnum.HIT.getValue() || score.getFairway() == FairwayEnum.MISS.getValue()))
                            return false;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return true;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Every cell is computed from scratch on each call. Summary cells recompute their sums
            // from mScoreData whenever they are drawn.
            int type = getItemViewType(pos);
            View view;
            switch (type) {
                case TYPE_ITEM: {
                    ScoreCardDetail score = listScoreDetails.get(pos);
                    // For example, a 4 on a par 5 gives -1, formatted through getSignedNumber. An
                    // even hole shows '0'.
                    int turnedPar = score.getScore() - score.getPar();
                    // Text colour: a 1 gets the hole-in-one colour. Inside the CONDOR to
                    // QUADRUPLE_BOGEY span, albatross is coloured only above par 3 and condor only
                    // from par 5, and values between ALBATROSS and QUADRUPLE_BOGEY take their
                    // colour from ScoreStatusEnum. Anything else keeps the 'other' colour.
                    int textColorID = getResources().getColor(R.color.other);
                    String scoreGross = score.getScore() + "";
                    String turnedPar_live = turnedPar != 0 ? GolfHCPCommon.getSignedNumber(turnedPar) : "0";
                    if (score.getScore() == 1) {
                        textColorID = getResources().getColor(R.color.hio);

                    } else if (turnedPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue() && turnedPar >= ScoreStatusEnum.CONDOR.getValue()) {
                        if (turnedPar == ScoreStatusEnum.ALBATROSS.getValue() && score.getPar() > 3) {
                            textColorID = getResources().getColor(R.color.albatross);
                        } else if (turnedPar == ScoreStatusEnum.CONDOR.getValue()) {
                            textColorID = score.getPar() >= 5 ? getResources().getColor(R.color.condor) : getResources().getColor(R.color.other);
                        } else if (turnedPar > ScoreStatusEnum.ALBATROSS.getValue() && turnedPar <= ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()) {
                            ScoreStatusEnum status = ScoreStatusEnum.getScoreStatus(turnedPar);
                            textColorID = getResources().getColor(status.getColorID());
                        }

                    } else {
                        textColorID = getResources().getColor(R.color.other);
                    }
                    // background: hole in one => white border, albatross/condor/eagle => rectangle, birdie => triangle, par => circle
                    int backgroundColorID = 0;
                    if (score.getScore() == 1) {
                        backgroundColorID = R.drawable.retangle_bg_white_border_2;
                    } else if (turnedPar == ScoreStatusEnum.ALBATROSS.getValue() || turnedPar == ScoreStatusEnum.CONDOR.getValue() || turnedPar == ScoreStatusEnum.EAGLE.getValue()) {
                        backgroundColorID = R.drawable.retangle_bg_gray_border;
                    } else if (turnedPar == ScoreStatusEnum.BIRDIE.getValue()) {
                        backgroundColorID = R.drawable.triangle_bg_gray_border;
                    } else if (turnedPar == ScoreStatusEnum.PAR.getValue()) {
                        backgroundColorID = R.drawable.circle_bg_gray_border;
                    }
                    // On practice cards a score of 0 is drawn as an empty cell: gross and to-par
                    // are blank and the text colour is 0.
                    if (mScoreData != null && mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                        if (score.getScore() == 0) {
                            scoreGross = "";
                            turnedPar_live = "";
                            textColorID = 0;
                        }
                    }
                    // Fairway applies only above par 3. A putt of -1 and sand or penalty counts of
                    // 0 are shown blank; GIR is always printed.
                    String fairway = score.getPar() > 3 ? score.getFairway() + "" : "";
                    String numberPutt = score.getPutt() != -1 ? score.getPutt() + "" : "";
                    String gir = score.getGIR() + "";
                    String sandShots = score.getSandShot() > 0 ? score.getSandShot() + "" : "";
                    String penaltyStrokes = score.getPenaltyStroke() > 0 ? score.getPenaltyStroke() + "" : "";
                    // Cell order is hole, par, gross, to-par, fairway, putts, GIR, sand shots,
                    // penalties. The summary cells below follow the same order.
                    view = new ItemScoreDetailsLandscape(context, null, new String[]{score.getHoleIndex() + "", score.getPar() + "", scoreGross, turnedPar_live, fairway, numberPutt
                            , gir, sandShots, penaltyStrokes}, scoreCard, backgroundColorID, textColorID, true, false, isNodataGIR(), isNodataFairwayhit());
                    break;
                }
                // Sums the first nine entries of mScoreData's list, which holds no placeholders.
                // Putts are averaged over holes with a recorded putt: putts of 2, 1 and 2 with -1
                // elsewhere give 5/3. Fairway percentage counts only holes above par 3: 5 hits on
                // 7 such holes give 500/7, about 71.43, before formatting. GIR percentage is taken
                // over all nine holes.
                case TYPE_OUT: {
                    String title = "In";
                    String scoreGross = "0";
                    String turnedPar_live = "0";
                    int parOut = 0, grossOut = 0, puttOut = 0, sandShotsOut = 0, penaltyStrokesOut = 0;
                    int fairwayOut = 0, girOut = 0;
                    int countFairway = 0, countGir = 0, countPutt = 0;
                    boolean isHavePenaltyStrokes = false, isHaveSandShots = false, isHavePutt = false;
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
                        for (int i = 0; i < 9; i++) {
                            ScoreCardDetail score = mScoreData.getListScoreCardDetail().get(i);
                            parOut += score.getPar();
                            grossOut += score.getScore();
                            if (score.getPutt() != -1) {
                                puttOut += score.getPutt();
                                countPutt++;
                                isHavePutt = true;
                            }
                            if (score.getSandShot() > 0) {
                                sandShotsOut += score.getSandShot();
                                isHaveSandShots = true;
                            }
                            if (score.getPenaltyStroke() > 0) {
                                penaltyStrokesOut += score.getPenaltyStroke();
                                isHavePenaltyStrokes = true;
                            }
                            if (score.getPar() > 3) {
                                countFairway++;
                                if (score.getFairway() > -1 && score.getPar() > 3 && score.getFairway() == FairwayEnum.HIT.getValue())
                                    fairwayOut++;
                            }
                            countGir++;
                            if (score.getGIR() == GIREnumV2.HIT.getValue())
                                girOut++;
                        }
                        int turnedParOut = grossOut - parOut;
                        String turnedParText = turnedParOut != 0 ? GolfHCPCommon.getSignedNumber(turnedParOut) : "0";
                        scoreGross = grossOut + "";

                        // On practice cards only holes with a non-zero score count toward to-par.
                        // For example, a 5 on a par 4 and a 4 on a par 3 with the rest at 0 give
                        // +2. If every hole is 0, gross and to-par are blank; a sum of 0 keeps the
                        // default '0'.
                        if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            boolean isNodata = true;
                            int practiceHole = 0;
                            for (int i = 0; i < 9; i++) {
                                if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                    practiceHole += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                    isNodata = false;
                                }
                            }
                            if (isNodata) {
                                scoreGross = "";
                                turnedPar_live = "";
                            } else if (practiceHole != 0) {
                                turnedPar_live = GolfHCPCommon.getSignedNumber(practiceHole);
                            }
                        } else {
                            turnedPar_live = turnedParText;
                        }
                        // The title starts as 'In' and becomes 'Out' unless this is a 9-hole card
                        // whose first hole index is above 9. For example, a 9-hole card starting
                        // at hole 10 keeps 'In'. With no data the title is 'Out'.
                        if (mScoreData.getListScoreCardDetail().get(0).getHoleIndex() <= 9 || mScoreData.getScoreCard().getHoleNumber() != 9) {
                            title = "Out";
                        }
                    } else {
                        title = "Out";
                    }
                    // Each summary value is blank when no hole contributed to it, and both
                    // percentages are blank when their denominators are 0.
                    String numberPutt = isHavePutt ? getString(R.string.avg_float_point, (float) puttOut / countPutt) : "";
                    String sandShots = isHaveSandShots ? sandShotsOut + "" : "";
                    String penaltyStrokes = isHavePenaltyStrokes ? penaltyStrokesOut + "" : "";
                    String fir_Out_percent = countFairway > 0 ? getString(R.string.avg_float_point, fairwayOut * 100.0F / countFairway) + "%" : "";
                    String gir_Percen_Out = countGir != 0 ? getString(R.string.avg_float_point, girOut * 100.0F / countGir) + "%" : "";
                    view = new ItemScoreDetailsLandscape(context, null, new String[]{title, parOut + "", scoreGross, turnedPar_live, fir_Out_percent, numberPutt
                            , gir_Percen_Out, sandShots, penaltyStrokes}, scoreCard, 0, getResources().getColor(R.color.gray), false, false, isNodataGIR(), isNodataFairwayhit());
                    break;
                }
                // Same sums as Out, over entries 9 to 17. This needs at least 18 rows in
                // mScoreData, and only 18-hole cards get an In placeholder.
                case TYPE_IN: {
                    String scoreGross = "0";
                    String turnedPar_live = "0";
                    int parIn = 0, grossIn = 0, puttIn = 0, sandShotsIn = 0, penaltyStrokesIn = 0;
                    int fairwayIn = 0, girIn = 0;
                    int countFairway = 0, countGir = 0, countPutt = 0;
                    boolean isHavePenaltyStrokes = false, isHaveSandShots = false, isHavePutt = false;
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
                        for (int i = 9; i < 18; i++) {
                            ScoreCardDetail score = mScoreData.getListScoreCardDetail().get(i);
                            parIn += score.getPar();
                            grossIn += score.getScore();
                            if (score.getPutt() != -1) {
                                puttIn += score.getPutt();
                                countPutt++;
                                isHavePutt = true;
                            }
                            if (score.getSandShot() > 0) {
                                sandShotsIn += score.getSandShot();
                                isHaveSandShots = true;
                            }
                            if (score.getPenaltyStroke() > 0) {
                                penaltyStrokesIn += score.getPenaltyStroke();
                                isHavePenaltyStrokes = true;
                            }
                            if (score.getPar() > 3) {
                                countFairway++;
                                if (score.getFairway() > -1 && score.getFairway() == FairwayEnum.HIT.getValue())
                                    fairwayIn++;
                            }
                            countGir++;
                            if (score.getGIR() == GIREnumV2.HIT.getValue())
                                girIn++;
                        }
                        scoreGross = grossIn + "";
                        int turnedParIn = grossIn - parIn;
                        String turnedParText = turnedParIn != 0 ? GolfHCPCommon.getSignedNumber(turnedParIn) : "0";
                        if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            boolean isNodata = true;
                            int practiceHole = 0;
                            for (int i = 9; i < 18; i++) {
                                if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                    practiceHole += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                    isNodata = false;
                                }
                            }
                            if (isNodata) {
                                scoreGross = "";
                                turnedPar_live = "";
                            } else if (practiceHole != 0) {
                                turnedPar_live = GolfHCPCommon.getSignedNumber(practiceHole);
                            }
                        } else {
                            turnedPar_live = turnedParText;
                        }
                    }
                    String pop_in = isHavePutt ? getString(R.string.avg_float_point, (float) puttIn / countPutt) : "";
                    String sand_In = isHaveSandShots ? sandShotsIn + "" : "";
                    String penal_In = isHavePenaltyStrokes ? penaltyStrokesIn + "" : "";
                    String fir_In_percent = countFairway > 0 ? getString(R.string.avg_float_point, fairwayIn * 100.0F / countFairway) + "%" : "";
                    String gir_Percen_In = countGir != 0 ? getString(R.string.avg_float_point, girIn * 100.0F / countGir) + "%" : "";
                    view = new ItemScoreDetailsLandscape(context, null, new String[]{"In", parIn + "", scoreGross, turnedPar_live, fir_In_percent, pop_in
                            , gir_Percen_In, sand_In, penal_In}, scoreCard, 0, getResources().getColor(R.color.gray), false, false, isNodataGIR(), isNodataFairwayhit());
                    break;
                }
                // Uses the first nine rows when there are fewer than 18, otherwise all eighteen.
                // Par, fairway and GIR come from these rows. Gross, putts, sand shots and
                // penalties come from the card's own totals, each blank unless above 0. grossTotal
                // only feeds the to-par.
                case TYPE_TOTAL: {
                    String turnedPar_live = "0";
                    int parTotal = 0, fairwayTotal = 0, girTotal = 0;
                    int countFairway = 0, countGir = 0;
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
                        int grossTotal = 0;
                        if (mScoreData.getListScoreCardDetail().size() < 18) {
                            for (int i = 0; i < 9; i++) {
                                ScoreCardDetail score = mScoreData.getListScoreCardDetail().get(i);
                                parTotal += score.getPar();
                                grossTotal += score.getScore();
                                if (score.getPar() > 3) {
                                    countFairway++;
                                    if (score.getFairway() == FairwayEnum.HIT.getValue())
                                        fairwayTotal++;
                                }
                                countGir++;
                                if (score.getGIR() == GIREnumV2.HIT.getValue())
                                    girTotal++;
                            }
                            int turnedParTotal = grossTotal - parTotal;
                            String turnedParText = turnedParTotal != 0 ? GolfHCPCommon.getSignedNumber(turnedParTotal) : "0";

                            if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                                boolean isNodata = true;
                                int practiceHole = 0;
                                for (int i = 0; i < 9; i++) {
                                    if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                        practiceHole += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                        isNodata = false;
                                    }
                                }
                                if (isNodata) {
                                    turnedPar_live = "";
                                } else if (practiceHole != 0) {
                                    turnedPar_live = GolfHCPCommon.getSignedNumber(practiceHole);
                                }
                            } else {
                                turnedPar_live = turnedParText;
                            }
                        } else {
                            for (int i = 0; i < 18; i++) {
                                ScoreCardDetail score = mScoreData.getListScoreCardDetail().get(i);
                                parTotal += score.getPar();
                                grossTotal += score.getScore();
                                if (score.getPar() > 3) {
                                    countFairway++;
                                    if (score.getFairway() == FairwayEnum.HIT.getValue())
                                        fairwayTotal++;
                                }
                                countGir++;
                                // A GIR of -1 is skipped before the HIT comparison, but it still
                                // adds to countGir.
                                if (score.getGIR() != -1)
                                    if (score.getGIR() == GIREnumV2.HIT.getValue())
                                        girTotal++;
                            }
                            int turnedParTotal = grossTotal - parTotal;
                            String turnedParText = turnedParTotal != 0 ? GolfHCPCommon.getSignedNumber(turnedParTotal) : "0";

                            if (mScoreData.getScoreCard().getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                                boolean isNodata = true;
                                int practiceHole = 0;
                                for (int i = 0; i < 18; i++) {
                                    if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                        practiceHole += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                        isNodata = false;
                                    }
                                }
                                if (isNodata) {
                                    turnedPar_live = "";
                                } else {
                                    // In the 18-row branch a practice sum of 0 is written out
                                    // explicitly as '0'. A card with no scored hole shows a blank
                                    // to-par.
                                    turnedPar_live = practiceHole != 0 ? GolfHCPCommon.getSignedNumber(practiceHole) : "0";
                                }
                            } else {
                                turnedPar_live = turnedParText;
                            }
                        }

                    }
                    String fir_Out_percent = countFairway > 0 ? getString(R.string.avg_float_point, fairwayTotal * 100.0F / countFairway) + "%" : "";
                    String gir_Percen_Out = countGir > 0 ? getString(R.string.avg_float_point, girTotal * 100.0F / countGir) + "%" : "";
                    String grossText = scoreCard.getTotalGrossScore() > 0 ? scoreCard.getTotalGrossScore() + "" : "";

                    view = new ItemScoreDetailsLandscape(context, null, new String[]{"Total", parTotal + "", grossText, turnedPar_live, fir_Out_percent
                            , (scoreCard.getPutt() > 0 ? getString(R.string.avg_float_point, (float) scoreCard.getPutt()) : ""), gir_Percen_Out, scoreCard.getSandShot() > 0 ? scoreCard.getSandShot() + "" : "", scoreCard.getPenaltyStroke() > 0 ? scoreCard.getPenaltyStroke() + "" : ""}, scoreCard, 0, getResources().getColor(R.color.total_title)
                            , false, true, isNodataGIR(), isNodataFairwayhit());
                    break;
                }
                default:
                    view = convertView;
                    break;
            }
            return view;
        }
    }

    /**
     * Loads the card and its rows from the scorecard service by scoreCardID behind a progress
     * dialog. The dialog is dismissed on success and on failure.
     */
    class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {

        private ScoreCardData scoreCardData;
        Context context;
        private List<ScoreCardDetail> listScoreDetails;
        private ProgressDialog pDialog;

        public GetScoreCardDataTask(ScorecardDetailLandscapeActivity context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                // pDialog starts null for each new task, so each load shows exactly one dialog.
                pDialog = GolfHCPCommon.showProgressDialog(context, getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // The one-second sleep delays every service load. The fetched value is kept in
                // scoreCardData for onPostExecute.
                Thread.sleep(1000);
                scoreCardData = service.getScoreCardByScoreCardID(scoreCardID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success means only that a ScoreCardData came back. Its card may still be null, in
            // which case nothing is drawn and no toast appears.
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !isCancelled()) {
                mScoreData = new ScoreCardData();
                mScoreData = scoreCardData;
                listScoreDetails = scoreCardData.getListScoreCardDetail();
                // Sorts the rows by hole index in place. mScoreData shares this list, so the
                // summary loops see the holes in order.
                Collections.sort(listScoreDetails, new Comparator<ScoreCardDetail>() {
                    @Override
                    public int compare(ScoreCardDetail scoreCardDetail, ScoreCardDetail t1) {
                        return scoreCardDetail.getHoleIndex() - t1.getHoleIndex();
                    }
                });
                scoreCard = scoreCardData.getScoreCard();
                if (scoreCard != null) {
                    isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                    initViews();
                    if (isTypeHoleByHole) {
                        fillDataScoreCard();
                        if (listScoreDetails.size() > 0) {
                            // addAll copies the rows into the adapter list, which keeps the
                            // placeholders out of mScoreData's list.
                            mListScoreDetails.addAll(listScoreDetails);
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails != null) {

                                showScoreStatusView(mListScoreDetails);
                                lnShowDialog.setOnClickListener(view -> {
                                    try {
                                        showCustomDialog();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                            }
                        }
                        if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                        } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                            adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                        }

                    }
                }

            } else {
                // On failure a toast is shown through the application context and the layout stays
                // unbound.
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(Boolean.valueOf(result));
        }
    }

    /**
     * class MarkJournalTask for markJournal
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        /**
         * The journal being toggled. It is the same object the activity holds, so changes made
         * here show up in the activity's journal field.
         */
        Journal journal;

        MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Sends the journal's current marked flag together with the journal, golfer and
                // card IDs. onPostExecute then applies the opposite state locally.
                return service.markJournal(journal.getJournalID(), mCurrentGolfer.getGolferID(), journal.isMarked(), journal.getScoreCardID());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // Only status 1 changes anything. The count, the icons and the toast are all
                // chosen from the flag as it was before the toggle. For example, an unmarked
                // journal with 3 marks becomes 4, shows the unconfirm icon and the accept toast,
                // and only then is its flag flipped.
                if (result.getStatus() == 1) {
                    if (!journal.isMarked()) {
                        journal.setMarkCount(journal.getMarkCount() + 1);
                    } else {
                        journal.setMarkCount(journal.getMarkCount() - 1);
                    }
                    if (!journal.isMarked()) {
                        rlConfirm.setVisibility(View.GONE);
                        ivUnConfirm.setVisibility(View.VISIBLE);
                    } else {
                        rlConfirm.setVisibility(View.VISIBLE);
                        ivUnConfirm.setVisibility(View.GONE);
                    }

                    GolfHCPCommon.showCustomToast(getApplicationContext(), journal.isMarked() ? getString(R.string.toast_unmark_success) : getString(R.string.toast_accept_success), false);
                    int scoreCardID = journal.getScoreCardID();
                    journal.setMarked(!journal.isMarked());
                    // The event carries the updated journal to subscribers. A card ID of 0
                    // additionally shows an error toast after the change has been applied.
                    EventBus.getDefault().post(new OnScorecardListener(journal));
                    if (scoreCardID == 0) {
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


    }

    /**
     * Loads a caddie card from the caddie service by complaint ID and caddie card ID. The reply is
     * stored in the activity field, where fillDataScoreCard takes the golfer name from it. The
     * drawing steps match GetScoreCardDataTask.
     */
    class GetScoreDetailByComplainIDAsync extends AsyncTask<Void, Void, Boolean> {

        private ScoreCardData scoreCardData;
        Context context;
        private List<ScoreCardDetail> listScoreDetails;
        private ProgressDialog pDialog;

        public GetScoreDetailByComplainIDAsync(ScorecardDetailLandscapeActivity context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(context, getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            try {
                Thread.sleep(1000);
                scoreCardDetailResponse = service.getScorecardDetailByComplainID(complainID, scorecardCaddieID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success requires only a reply; its card or row list may still be null.
            return scoreCardDetailResponse != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !isCancelled()) {
                // mScoreData keeps the reply's list, which is sorted in place just below, while
                // the adapter receives a copy.
                mScoreData = new ScoreCardData();
                mScoreData.setScoreCard(scoreCardDetailResponse.getScoreCard());
                mScoreData.setListScoreCardDetail(scoreCardDetailResponse.getListScoreCardDetail());
                listScoreDetails = scoreCardDetailResponse.getListScoreCardDetail();
                Collections.sort(listScoreDetails, new Comparator<ScoreCardDetail>() {
                    @Override
                    public int compare(ScoreCardDetail scoreCardDetail, ScoreCardDetail t1) {
                        return scoreCardDetail.getHoleIndex() - t1.getHoleIndex();
                    }
                });
                scoreCard = scoreCardDetailResponse.getScoreCard();
                if (scoreCard != null) {
                    isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                    initViews();
                    if (isTypeHoleByHole) {
                        fillDataScoreCard();
                        if (listScoreDetails.size() > 0) {
                            mListScoreDetails.addAll(listScoreDetails);
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails != null) {

                                showScoreStatusView(mListScoreDetails);
                                lnShowDialog.setOnClickListener(view -> {
                                    try {
                                        showCustomDialog();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                            }
                        }
                        if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                        } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                            adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                        }

                    }
                }

            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(Boolean.valueOf(result));
        }
    }

    /**
     * Same flow as the complaint loader, but fetched by caddie card ID alone. It is used for
     * caddie cards without a complaint and for non-caddie users who open a complaint.
     */
    class GetScoreDetailByCaddieAsync extends AsyncTask<Void, Void, Boolean> {

        private ScoreCardData scoreCardData;
        Context context;
        private List<ScoreCardDetail> listScoreDetails;
        private ProgressDialog pDialog;

        public GetScoreDetailByCaddieAsync(ScorecardDetailLandscapeActivity context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(context, getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            try {
                Thread.sleep(1000);
                scoreCardDetailResponse = service.getScorecardCaddiePost(scorecardCaddieID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return scoreCardDetailResponse != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !isCancelled()) {
                mScoreData = new ScoreCardData();
                mScoreData.setScoreCard(scoreCardDetailResponse.getScoreCard());
                mScoreData.setListScoreCardDetail(scoreCardDetailResponse.getListScoreCardDetail());
                listScoreDetails = scoreCardDetailResponse.getListScoreCardDetail();
                Collections.sort(listScoreDetails, new Comparator<ScoreCardDetail>() {
                    @Override
                    public int compare(ScoreCardDetail scoreCardDetail, ScoreCardDetail t1) {
                        return scoreCardDetail.getHoleIndex() - t1.getHoleIndex();
                    }
                });
                scoreCard = scoreCardDetailResponse.getScoreCard();
                if (scoreCard != null) {
                    isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                    initViews();
                    if (isTypeHoleByHole) {
                        fillDataScoreCard();
                        if (listScoreDetails.size() > 0) {
                            mListScoreDetails.addAll(listScoreDetails);
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails != null) {

                                showScoreStatusView(mListScoreDetails);
                                lnShowDialog.setOnClickListener(view -> {
                                    try {
                                        showCustomDialog();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                            }
                        }
                        if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                        } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                            adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                        }

                    }
                }

            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(Boolean.valueOf(result));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears each static listener only if it still points at this instance. A newer screen's
        // registration is kept, and the static fields stop referring to a destroyed activity.
        if (FragmentWritePost.listenerAcceptSuccess == this) {
            FragmentWritePost.listenerAcceptSuccess = null;
        }
        if (EditPendingScoreActivity.listenerEditPending == this) {
            EditPendingScoreActivity.listenerEditPending = null;
        }
        super.onDestroy();
    }
}
