/*
 * Lets a golfer, or each golfer of a flight, enter a finished round hole by hole with an on-screen
 * keypad, then post it, mark it as practice or discard it. bindUI reads the round setup from the
 * launching intent and builds one HandicapInputControlView row per played hole. It fills those
 * rows from scanned-card JSON, from per-golfer flight hole maps or from locally saved scores. Each
 * entry goes into the selected row, is copied into the active golfer's hole map when the flight
 * has more than one golfer, and calculateAndUpdateScore then recomputes the totals shown under
 * each block of nine. Posting first checks every hole of every golfer through getUnfinishedHoles,
 * then hands built ScoreCard objects to WritePostActivity or, for practice, to the web service or
 * the local database. A background thread also fetches scorecard frame images and stores the
 * chosen default in PlayGolfFragment's static fields.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.PostScoreCardAsync;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.GolferView;
import vn.com.cyretro.control.HandicapInputControlView;
import vn.com.cyretro.control.InputScoreCardKeyBoardViewV2;
import vn.com.cyretro.control.InputScorecardDialog;
import vn.com.cyretro.control.PrePostScoreCardDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.TitleScorecardView;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.DataScanHole;
import vn.com.cyretro.model.DataScanScorecard;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScanHoleData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class QuickInputScoreActivity extends BaseActivity {

    /**
     * One row per played hole, in play order: list position 0 is the starting hole.
     * positionToIndex and indexToPosition convert between a position here and a zero-based course
     * hole index. listHole and listTeeHole are filled in the same pass and share these positions,
     * so index i in any of the three lists means the same hole.
     */
    private List<HandicapInputControlView> handicapInputControlViews;
    private TextView tvNameGolfer;
    private LinearLayout ln9HoldBefore, ln9HoldAfter, ln27Hold, lnGolfers;
    private TitleScorecardView titleScorecardView9Before, titleScorecardView9After, titleScorecardView27,
            titleScorecardView9Total, titleScorecardView9AfterTotal, titleScorecardView27Total;
    /**
     * Running gross and over sums for the three blocks of nine positions (0–8, 9–17, 18–26).
     * calculateAndUpdateScore zeroes and rebuilds them from the rows, while loadCachedScore only
     * adds to them, so restored scores rely on these starting at zero.
     */
    int totalOver9Before = 0, totalOver9After = 0, totalOver27 = 0, totalGross9Before = 0, totalGross9After = 0, totalGross27 = 0;
    private ScrollView scrollHandicap;
    /**
     * Course data from the intent; its getListHole() is the full course hole list, indexed by hole
     * number minus one in getParByIndex and getHoleDataFlight.
     */
    private PlayGolfData mPlayGolfData;
    /**
     * Tee chosen for the signed-in golfer; gives tee holes when there is no flight and the tee
     * fields of every card built by makeScoreCard.
     */
    private CourseTee mTee;
    private GolfHCPCache mCache;
    private Golfer currentGolfer;
    private List<FlightGolfer> flight;
    /**
     * Flight golfer whose scores the rows show and edit. It stays null when there is no flight,
     * and the keypad and picker use that null to decide whether finishing the last row may open
     * the end-of-round dialog.
     */
    private FlightGolfer activeFlightGolfer;
    private GolfHCPTitleBar titleBar;
    private ArrowTitleButton mBtnPrevious;
    private TitleButton mBtnPost;
    /**
     * Created lazily by postScorecard and reused; onResume dismisses it when the user returns from
     * the post screen.
     */
    private ProgressDialog progressDialog;
    /**
     * mTotal and mTotalOver are filled by makeScoreCard from the section totals. mHoleParMoreThan3
     * counts course holes with par above 3 and is the fairway percentage denominator. mCachedTeeID
     * is the tee remembered from the last round, compared in bindUI before restoring saved scores.
     */
    private int mTotal = 0, mTotalOver = 0, mHoleParMoreThan3, mCachedTeeID;
    /**
     * True while entries are strokes relative to par, false while they are gross strokes. bindUI
     * derives it from scoreMode, and the keypad's mode switch flips it through the listener below.
     */
    private boolean isOver = true;
    /**
     * Status value from the intent's EXTRA_SCORE_MODE; also decides how scanned cells are read,
     * since in over mode they are added to par.
     */
    private int scoreMode = GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus();
    private InputScoreCardKeyBoardViewV2 inputScorecardKeyboard;
    /**
     * Called when the keypad switches between over and gross. Each row that holds a value is
     * converted before its display mode changes, so switching keeps entries: going to over, gross
     * 6 on a par 4 becomes over 2; going back, over 2 on a par 4 becomes gross 6. Rows with no
     * value only have their mode switched.
     */
    private InputScoreCardKeyBoardViewV2.OnChangeKeyBoardStatus onChangeKeyboardStatus = new InputScoreCardKeyBoardViewV2.OnChangeKeyBoardStatus() {
        @Override
        public void onChangeKeyBoardStatusListener(final boolean isOver) {
            QuickInputScoreActivity.this.isOver = isOver;
            if (isOver) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_Over);
                for (int index = 0; index < handicapInputControlViews.size(); index++) {
                    if (QuickInputScoreActivity.this.handicapInputControlViews.get(index).getGross() != null) {
                        int over = QuickInputScoreActivity.this.handicapInputControlViews.get(index).getGross() - QuickInputScoreActivity.this.handicapInputControlViews.get(index).getPar();
                        QuickInputScoreActivity.this.handicapInputControlViews.get(index).setOver("" + over);
                    }
                    handicapInputControlViews.get(index).setOver(isOver);
                }
            } else {
                GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_Gross);
                for (int index = 0; index < handicapInputControlViews.size(); index++) {
                    if (handicapInputControlViews.get(index).getOver() != null) {
                        int gross = QuickInputScoreActivity.this.handicapInputControlViews.get(index).getOver() + QuickInputScoreActivity.this.handicapInputControlViews.get(index).getPar();
                        QuickInputScoreActivity.this.handicapInputControlViews.get(index).setGross("" + gross);
                    }
                    handicapInputControlViews.get(index).setOver(isOver);
                }
            }
            // Totals are recounted only after every row has switched, because
            // calculateAndUpdateScore reads both the gross and the over value of each row.
            calculateAndUpdateScore();
        }
    };
    /**
     * Parsed from EXTRA_SCAN_SCORECARD; its getDataScan() is a JSON list with one ScanHoleData per
     * golfer row on the scanned card.
     */
    private DataScanScorecard dataScanScorecard;
    /**
     * scanData is the raw scan JSON and, when non-null, marks this screen as filled from a scan.
     * scanSelectedImage is passed through unchanged to WritePostActivity.
     */
    private String scanData, scanSelectedImage;
    private boolean isFinishBindData;
    /**
     * One selectable view per flight golfer, in flight order; updateGolferSelected looks golfers
     * up here by ID.
     */
    private List<GolferView> golferViews;
    private List<Hole> listHole;
    private List<TeeHole> listTeeHole;
    /**
     * Per-hole details of the signed-in golfer's card; makeScoreCard replaces the list each time
     * it runs, and the post screen receives it.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;
    /**
     * Per-golfer detail lists keyed by golfer ID, filled by makeFlightScoreCard and sent to
     * WritePostActivity together with the flight cards.
     */
    private HashMap<String, List<ScoreCardDetail>> mapListFlightScoreCardDetails;
    /**
     * Flight cards and their journal entries, rebuilt in postScorecard with one entry per golfer
     * in flight order.
     */
    private List<ScoreCard> lstFlightScoreCard;
    private List<TeeHole> lstFlightTeeHole;
    private List<JournalContent> lstFlightJournalContent;
    /**
     * One-based starting hole from the intent (default 1); together with mNumberOfHole it drives
     * the rotation between row positions and hole indexes.
     */
    private int mStartIndex;
    private int mCourseId;
    private String strGolferID;
    /**
     * Choices offered by the most recent picker dialog.
     */
    private List<String> values;

    /**
     * Position in handicapInputControlViews of the row that keypad and picker entries go to; it is
     * a row position, not a hole number.
     */
    int holdIndexSelect = 0;
    /**
     * Par sums per block, shown in each block's total cell. createInputHandicapViews adds to them,
     * so onChangeGolfer zeroes them before rebuilding the rows.
     */
    int totalPar9Before = 0;
    int totalPar9Afer = 0;
    int totalPar27 = 0;
    private int mNumberOfHole;
    private int mCachedCourseID;
    private String mCourseName;
    private Date mPlayDate;
    /**
     * True for a 9-hole round starting past hole 9. Hole numbers then get 9 added after rotation,
     * so a start at 12 gives rows for holes 12 to 18 followed by 10 and 11.
     */
    private boolean mStartAfter9;
    /**
     * Frame images from the last successful fetch; updateCacheImage writes them to the cache as
     * JSON.
     */
    private List<FrameImage> frames;

    /**
     * Builds the screen from the launching intent. It relies on inputScorecardKeyboard and the
     * layouts found in initView. Order matters: isOver is set before rows are created, flight hole
     * maps are filled before rows read them, rows exist before saved or scanned scores are
     * applied, and listeners are attached last. Any exception goes to handleException and leaves
     * the screen partly built.
     */
    @Override
    public void bindUI() {
        try {
            Intent intent = getIntent();
            // Starts the frame fetch on its own thread without waiting; frames are applied later
            // on the UI thread.
            getDataFrame();
            golferViews = new ArrayList<>();
            mListScoreCardDetails = new ArrayList<>();
            listTeeHole = new ArrayList<>();
            listHole = new ArrayList<>();
            handicapInputControlViews = new ArrayList<>();
            mCache = GolfHCPCache.getInstance();
            //Refresh language
            GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
            currentGolfer = mCache.getPreferences_Golfer();
            // Flags a round in progress; exitToMainScreen and the close broadcast clear it.
            GolfHCPApplication.setPlaying(true);
            mPlayDate = (Date) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate");
            // A missing play date means the round is dated now.
            if (mPlayDate == null) {
                mPlayDate = new Date();
            }
            mStartIndex = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
            mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
            mPlayGolfData = (PlayGolfData) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData");
            mTee = (CourseTee) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee");
            mCourseId = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", -1);
            scoreMode = getIntent().getIntExtra("EXTRA_SCORE_MODE", GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus());
            // The previous last-played course is read before the new one is saved, so the check
            // further down can tell whether this round continues the last one on the same course.
            mCachedCourseID = mCache.getPref_LastPlayedCourseID();
            mCache.setPref_LastPlayedCourseID(mCourseId);
            mCourseName = getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName");
            mCachedTeeID = mCache.getPref_LastPlayedTeeID();
            scanSelectedImage = getIntent().getStringExtra("SELECTED_PHOTOS");
            // The flight is read from the intent only if not already set. The flight branches in
            // the hole loop and in getFlightPositionByGolferID require more than one golfer, so a
            // one-golfer list is handled there as a single player.
            if (flight == null) {
                flight = (List<FlightGolfer>) getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers");
            }
            // isOver must be set before the rows are created, since createInputHandicapViews reads
            // it to show stored scores as gross or as over.
            inputScorecardKeyboard.onChangeMode(scoreMode);
            isOver = scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus();
            scanData = intent.getStringExtra("EXTRA_SCAN_SCORECARD");
            // Maps golfer ID to that golfer's one-based row on the scanned card.
            HashMap<String, Integer> orderGolfer = (HashMap<String, Integer>) getIntent().getExtras().get("EXTRA_ORDER_GOLFER");
            // For a scan with a flight, each golfer's card row becomes a hole map keyed by hole
            // number before any row is built, so the rows can show scanned values.
            if (isScanScorecard()) {
                dataScanScorecard = new Gson().fromJson(scanData, DataScanScorecard.class);
                if (flight != null) {
                    Gson gson = GolfHCPCommon.createGson();
                    List<ScanHoleData> scanHoleDatas = gson.fromJson(dataScanScorecard.getDataScan(),
                            new TypeToken<List<ScanHoleData>>() {
                            }.getType());
                    for (FlightGolfer fg : flight) {
                        HashMap<String, HoleDataFlightGolfer> holeDataFlightGolfer = buildDataFlightGolfer(orderGolfer, scanHoleDatas, fg);
                        fg.setListHoleData(holeDataFlightGolfer);
                    }
                }
            }
            mStartAfter9 = (mNumberOfHole == 9 && mStartIndex > 9);
            mapListFlightScoreCardDetails = new HashMap<>();
            // One pass per row position: the hole is looked up by rotated course index, its tee
            // hole is collected and the row is created. Example: 18 holes starting at 10 gives
            // positions 0 to 8 for holes 10 to 18 and positions 9 to 17 for holes 1 to 9.
            for (int i = 0; i < mNumberOfHole; i++) {
                Hole hole;
                if (mStartAfter9) {
                    hole = mPlayGolfData.getHoleByIndex(positionToIndex(i) + 1 + 9);
                } else {
                    hole = mPlayGolfData.getHoleByIndex(positionToIndex(i) + 1);
                }
                // In a flight, the first golfer is active and one tee hole per golfer is looked up
                // for this hole. Inside the loop the entry checked and created when missing is
                // always the first golfer's, since activeFlightGolfer is flight.get(0).
                // listTeeHole keeps only the first golfer's tee hole, which later supplies every
                // detail's distance.
                if (flight != null && flight.size() > 1) {
                    activeFlightGolfer = flight.get(0);
                    lstFlightTeeHole = new ArrayList<>();
                    for (int j = 0; j < flight.size(); j++) {
                        TeeHole teeHole = mPlayGolfData.getTeeHole(flight.get(j).getTee(), hole.getHoleID());
                        lstFlightTeeHole.add(teeHole);
                        if (flight != null && flight.size() > 1) {
                            HoleDataFlightGolfer holeDataFlightGolfer = getHoleDataFlightGolfer(hole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());
                            if (holeDataFlightGolfer == null) {
                                holeDataFlightGolfer = new HoleDataFlightGolfer();
                                holeDataFlightGolfer.setHoleIndex(hole.getHoleIndex());
                            }
                            setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), hole.getHoleIndex(), holeDataFlightGolfer);
                        }

                        if (j == 0) {
                            listTeeHole.add(teeHole);
                        }
                    }
                } else {
                    // Without a flight, the tee from the intent gives the tee hole.
                    TeeHole teeHole = mPlayGolfData.getTeeHole(mTee, hole.getHoleID());
                    listTeeHole.add(teeHole);
                }
                listHole.add(hole);
                createInputHandicapViews(activeFlightGolfer, i, hole);
            }
            // Scanned holes with a positive score count as finished, so isFlightFinished and
            // getUnfinishedHoles accept them without re-entry.
            if (isScanScorecard() && (flight != null && flight.size() > 1)) {
                for (FlightGolfer fg : flight) {
                    HashMap<String, HoleDataFlightGolfer> listHoleData = fg.getListHoleData();
                    Set<String> strings = listHoleData.keySet();
                    for (String st : strings) {
                        HoleDataFlightGolfer holeDataFlightGolfer = listHoleData.get(st);
                        if (holeDataFlightGolfer.getScoreInput() > 0) {
                            holeDataFlightGolfer.setIsScoreComplete(true);
                        }
                    }
                    fg.setListHoleData(listHoleData);
                }
            }
            // Counts par-4-and-longer holes over the course's full hole list, not only the played
            // ones; makeFlightScoreCard divides fairway hits by this count.
            mHoleParMoreThan3 = 0;
            List<Hole> listHole = mPlayGolfData.getListHole();
            for (Hole hole : listHole) {
                if (hole.getPar() > 3) {
                    mHoleParMoreThan3++;
                }
            }
            // Falls back to the flight stored by saveCache.
            if (flight == null) {
                flight = mCache.getPref_LastPlayedFlight();
            }
            // For a single player, saved per-hole scores are restored only when both course and
            // tee match the last round; otherwise this course and tee become the last-played ones,
            // and no saved scores are applied.
            if (flight == null) {
                if (mCachedCourseID != -1 && mCourseId == mCachedCourseID && mCachedTeeID != -1 && mCachedTeeID == mTee.getCourseTeeID()) {
                    GolfHCPDatabase database = new GolfHCPDatabase(this);
                    List<ScoreCardDetailDB> listSavedScores = database.getScoreDetails();
                    for (ScoreCardDetailDB scoreCardDetail : listSavedScores) {
                        loadCachedScore(scoreCardDetail);
                    }
                } else {
                    mCache.setPref_LastPlayedTeeID(mTee.getCourseTeeID());
                    mCache.setPref_LastPlayedCourseID(mCourseId);
                    mCachedTeeID = mTee.getCourseTeeID();
                    mCachedCourseID = mCourseId;
                }
            } else {
                // With a flight, the rows show the first golfer's non-zero scores as gross, looked
                // up by each row's hole number.
                activeFlightGolfer = flight.get(0);
                for (int i = 0; i < handicapInputControlViews.size(); i++) {
                    if (activeFlightGolfer.getListHoleData().containsKey(String.valueOf(handicapInputControlViews.get(i).getHoldIndex()))) {
                        HoleDataFlightGolfer holeDataFlightGolfer = activeFlightGolfer.getListHoleData().get(String.valueOf(handicapInputControlViews.get(i).getHoldIndex()));
                        if (holeDataFlightGolfer.getScoreInput() != 0) {
                            handicapInputControlViews.get(i).setGross("" + holeDataFlightGolfer.getScoreInput());
                        }
                    }
                }
            }

            tvNameGolfer.setVisibility(View.GONE);

            // One GolferView per flight member. Choosing one highlights it alone and rebuilds all
            // rows for that golfer through onChangeGolfer; the first view starts highlighted.
            if (flight != null && !flight.isEmpty()) {
                setFlight(flight);
                activeFlightGolfer = flight.get(0);
                for (FlightGolfer flightGolfer : flight) {
                    GolferView golferView = new GolferView(QuickInputScoreActivity.this);
                    golferView.setGolferInfor(flightGolfer);
                    golferView.setTeeColor(flightGolfer.getTee());
                    golferView.setOnSelectGolfer(new GolferView.OnSelectGolfer() {
                        @Override
                        public void onSelectGolfer(FlightGolfer flightGolfer) {
                            if (golferViews != null && !golferViews.isEmpty()) {
                                for (GolferView gf : golferViews) {
                                    gf.setSelected(false);
                                    gf.setBackgroundSelected(false);
                                }
                                golferView.setSelected(true);
                                golferView.setBackgroundSelected(true);
                            }
                            onChangeGolfer(flightGolfer, golferViews.indexOf(golferView));
                        }
                    });
                    golferViews.add(golferView);
                    lnGolfers.addView(golferView);
                    golferViews.get(0).setSelected(true);
                    golferViews.get(0).setBackgroundSelected(true);
                }
                tvNameGolfer.setVisibility(View.GONE);
                tvNameGolfer.setText(activeFlightGolfer.getGolfer().getFullName());
            }
            // Scanned data gets a full recount from the rows; otherwise the totals already built
            // up by loadCachedScore are only displayed.
            if (dataScanScorecard != null) {
                calculateAndUpdateScore();
            } else {
                updateTotalScoreCard();
            }

            // A scan without a flight: the signed-in golfer's row on the card, found through
            // EXTRA_ORDER_GOLFER, is turned into saved-score records and applied like restored
            // scores. Example: an order value of 2 picks scanHoleDatas index 1; a value of 0 or an
            // index beyond the card applies nothing.
            if (isScanScorecard() && this.flight == null) {
                Gson gson = GolfHCPCommon.createGson();
                List<ScanHoleData> scanHoleDatas = gson.fromJson(dataScanScorecard.getDataScan(),
                        new TypeToken<List<ScanHoleData>>() {
                        }.getType());
                if (scanHoleDatas != null && scanHoleDatas.size() > 0 && orderGolfer
                        .get(currentGolfer.getGolferID()) > 0) {
                    int position = orderGolfer.get(currentGolfer.getGolferID()) - 1;
                    if (position < scanHoleDatas.size()) {
                        List<ScoreCardDetailDB> scoreCardDetails = buildScoreCardDetailDBS(scanHoleDatas.get(position));
                        for (ScoreCardDetailDB db : scoreCardDetails) {
                            loadCachedScore(db);
                        }
                    }

                }
                updateTotalScoreCard();
            }

            // Selects position 0 and wires row selection; it has to follow row creation since it
            // iterates the rows.
            setSelectHold();
            inputScorecardKeyboard.setOnChangeKeyBoardStatus(onChangeKeyboardStatus);
            initListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * A scan is in progress exactly when the scan extra was present.
     */
    private boolean isScanScorecard() {
        return !(scanData == null);
    }

    /**
     * Builds the per-hole data of a flight golfer from the scanned scorecard rows.
     */
    private HashMap<String, HoleDataFlightGolfer> buildDataFlightGolfer(HashMap<String, Integer> orderGolfer,
                                                                        List<ScanHoleData> scanHoleDatas,
                                                                        FlightGolfer flightGolfer) {
        HashMap<String, HoleDataFlightGolfer> holeDataFlightGolfer = new HashMap<>();
        try {
            // orderGolfer holds one-based card rows, so row 1 reads scanHoleDatas index 0 and a
            // value of 0 or less leaves the map empty. A golfer with no entry makes the Integer
            // unboxing throw, which is caught here and also yields an empty map.
            int position = orderGolfer
                    .get(flightGolfer.getGolfer().getGolferID()) - 1;
            if (position >= 0) {
                // Keys are hole numbers as strings, the same form every flight map lookup in this
                // class uses.
                holeDataFlightGolfer.put("1", getHoleDataFlight(scanHoleDatas.get(position).getHole1(), 1));
                holeDataFlightGolfer.put("2", getHoleDataFlight(scanHoleDatas.get(position).getHole2(), 2));
                holeDataFlightGolfer.put("3", getHoleDataFlight(scanHoleDatas.get(position).getHole3(), 3));
                holeDataFlightGolfer.put("4", getHoleDataFlight(scanHoleDatas.get(position).getHole4(), 4));
                holeDataFlightGolfer.put("5", getHoleDataFlight(scanHoleDatas.get(position).getHole5(), 5));
                holeDataFlightGolfer.put("6", getHoleDataFlight(scanHoleDatas.get(position).getHole6(), 6));
                holeDataFlightGolfer.put("7", getHoleDataFlight(scanHoleDatas.get(position).getHole7(), 7));
                holeDataFlightGolfer.put("8", getHoleDataFlight(scanHoleDatas.get(position).getHole8(), 8));
                holeDataFlightGolfer.put("9", getHoleDataFlight(scanHoleDatas.get(position).getHole9(), 9));
                holeDataFlightGolfer.put("10", getHoleDataFlight(scanHoleDatas.get(position).getHole10(), 10));
                holeDataFlightGolfer.put("11", getHoleDataFlight(scanHoleDatas.get(position).getHole11(), 11));
                holeDataFlightGolfer.put("12", getHoleDataFlight(scanHoleDatas.get(position).getHole12(), 12));
                holeDataFlightGolfer.put("13", getHoleDataFlight(scanHoleDatas.get(position).getHole13(), 13));
                holeDataFlightGolfer.put("14", getHoleDataFlight(scanHoleDatas.get(position).getHole14(), 14));
                holeDataFlightGolfer.put("15", getHoleDataFlight(scanHoleDatas.get(position).getHole15(), 15));
                holeDataFlightGolfer.put("16", getHoleDataFlight(scanHoleDatas.get(position).getHole16(), 16));
                holeDataFlightGolfer.put("17", getHoleDataFlight(scanHoleDatas.get(position).getHole17(), 17));
                holeDataFlightGolfer.put("18", getHoleDataFlight(scanHoleDatas.get(position).getHole18(), 18));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return holeDataFlightGolfer;
    }

    /**
     * Turns one scanned cell into a flight hole entry. In over mode the cell is strokes relative
     * to par and is added to par: par 5 with "1" gives score 6 and over 1. In gross mode the cell
     * is the score itself. Par is read from the course hole list at hole number minus one. A null
     * or unparsable cell leaves a default entry with no hole index set.
     */
    private HoleDataFlightGolfer getHoleDataFlight(DataScanHole dataScanHole, int holeIndex) {
        HoleDataFlightGolfer holeDataFlightGolfer = new HoleDataFlightGolfer();
        int parHole = 0;
        if (holeIndex > 0) {
            parHole = mPlayGolfData.getListHole().get(holeIndex - 1).getPar();
        }
        try {
            if (dataScanHole != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    holeDataFlightGolfer.setScoreInput(parHole + Integer.parseInt(dataScanHole.getScore()));
                } else {
                    holeDataFlightGolfer.setScoreInput(Integer.parseInt(dataScanHole.getScore()));
                }
                holeDataFlightGolfer.setHoleOver(holeDataFlightGolfer.getScoreInput() - parHole);
                holeDataFlightGolfer.setHoleIndex(holeIndex);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return holeDataFlightGolfer;
    }

    /**
     * Turns one scanned card row into per-hole saved-score records for loadCachedScore. In over
     * mode every non-null cell is parsed and par added, so "-1" on a par 3 gives 2; in gross mode
     * empty and "0" cells are skipped. A cell that fails to parse, or a missing hole object, ends
     * the pass at that hole and only the records built before it are returned.
     */
    private List<ScoreCardDetailDB> buildScoreCardDetailDBS(ScanHoleData scanHoleData) {
        List<ScoreCardDetailDB> scoreCardDetailDBS = new ArrayList<>();
        try {
            if (scanHoleData.getHole1().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(1, Integer.parseInt(scanHoleData.getHole1().getScore()) + getParByIndex(1)));
                } else if (scanHoleData.getHole1().getScore() != null && !scanHoleData.getHole1().getScore().isEmpty() && !scanHoleData.getHole1().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(1, Integer.parseInt(scanHoleData.getHole1().getScore())));
                }
            }
            if (scanHoleData.getHole2().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(2, Integer.parseInt(scanHoleData.getHole2().getScore()) + getParByIndex(2)));
                } else if (scanHoleData.getHole2().getScore() != null && !scanHoleData.getHole2().getScore().isEmpty() && !scanHoleData.getHole2().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(2, Integer.parseInt(scanHoleData.getHole2().getScore())));
                }
            }

            if (scanHoleData.getHole3().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(3, Integer.parseInt(scanHoleData.getHole3().getScore()) + getParByIndex(3)));
                } else if (scanHoleData.getHole3().getScore() != null && !scanHoleData.getHole3().getScore().isEmpty() && !scanHoleData.getHole3().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(3, Integer.parseInt(scanHoleData.getHole3().getScore())));
                }
            }

            if (scanHoleData.getHole4().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(4, Integer.parseInt(scanHoleData.getHole4().getScore()) + getParByIndex(4)));
                } else if (scanHoleData.getHole4().getScore() != null && !scanHoleData.getHole4().getScore().isEmpty() && !scanHoleData.getHole4().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(4, Integer.parseInt(scanHoleData.getHole4().getScore())));
                }
            }

            if (scanHoleData.getHole5().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(5, Integer.parseInt(scanHoleData.getHole5().getScore()) + getParByIndex(5)));
                } else if (scanHoleData.getHole5().getScore() != null && !scanHoleData.getHole5().getScore().isEmpty() && !scanHoleData.getHole5().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(5, Integer.parseInt(scanHoleData.getHole5().getScore())));
                }
            }

            if (scanHoleData.getHole6().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(6, Integer.parseInt(scanHoleData.getHole6().getScore()) + getParByIndex(6)));
                } else if (scanHoleData.getHole6().getScore() != null && !scanHoleData.getHole6().getScore().isEmpty() && !scanHoleData.getHole6().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(6, Integer.parseInt(scanHoleData.getHole6().getScore())));
                }
            }

            if (scanHoleData.getHole7().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(7, Integer.parseInt(scanHoleData.getHole7().getScore()) + getParByIndex(7)));
                } else if (scanHoleData.getHole7().getScore() != null && !scanHoleData.getHole7().getScore().isEmpty() && !scanHoleData.getHole7().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(7, Integer.parseInt(scanHoleData.getHole7().getScore())));
                }
            }

            if (scanHoleData.getHole8().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(8, Integer.parseInt(scanHoleData.getHole8().getScore()) + getParByIndex(8)));
                } else if (scanHoleData.getHole8().getScore() != null && !scanHoleData.getHole8().getScore().isEmpty() && !scanHoleData.getHole8().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(8, Integer.parseInt(scanHoleData.getHole8().getScore())));
                }
            }

            if (scanHoleData.getHole9().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(9, Integer.parseInt(scanHoleData.getHole9().getScore()) + getParByIndex(9)));
                } else if (scanHoleData.getHole9().getScore() != null && !scanHoleData.getHole9().getScore().isEmpty() && !scanHoleData.getHole9().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(9, Integer.parseInt(scanHoleData.getHole9().getScore())));
                }
            }

            if (scanHoleData.getHole10().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(10, Integer.parseInt(scanHoleData.getHole10().getScore()) + getParByIndex(10)));
                } else if (scanHoleData.getHole10().getScore() != null && !scanHoleData.getHole10().getScore().isEmpty() && !scanHoleData.getHole10().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(10, Integer.parseInt(scanHoleData.getHole10().getScore())));
                }
            }
            if (scanHoleData.getHole11().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(11, Integer.parseInt(scanHoleData.getHole11().getScore()) + getParByIndex(11)));
                } else if (scanHoleData.getHole11().getScore() != null && !scanHoleData.getHole11().getScore().isEmpty() && !scanHoleData.getHole11().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(11, Integer.parseInt(scanHoleData.getHole11().getScore())));
                }
            }

            if (scanHoleData.getHole12().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(12, Integer.parseInt(scanHoleData.getHole12().getScore()) + getParByIndex(12)));
                } else if (scanHoleData.getHole12().getScore() != null && !scanHoleData.getHole12().getScore().isEmpty() && !scanHoleData.getHole12().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(12, Integer.parseInt(scanHoleData.getHole12().getScore())));
                }
            }

            if (scanHoleData.getHole13().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(13, Integer.parseInt(scanHoleData.getHole13().getScore()) + getParByIndex(13)));
                } else if (scanHoleData.getHole13().getScore() != null && !scanHoleData.getHole13().getScore().isEmpty() && !scanHoleData.getHole13().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(13, Integer.parseInt(scanHoleData.getHole13().getScore())));
                }
            }

            if (scanHoleData.getHole14().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(14, Integer.parseInt(scanHoleData.getHole14().getScore()) + getParByIndex(14)));
                } else if (scanHoleData.getHole14().getScore() != null && !scanHoleData.getHole14().getScore().isEmpty() && !scanHoleData.getHole14().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(14, Integer.parseInt(scanHoleData.getHole14().getScore())));
                }
            }

            if (scanHoleData.getHole15().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(15, Integer.parseInt(scanHoleData.getHole15().getScore()) + getParByIndex(15)));
                } else if (scanHoleData.getHole15().getScore() != null && !scanHoleData.getHole15().getScore().isEmpty() && !scanHoleData.getHole15().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(15, Integer.parseInt(scanHoleData.getHole15().getScore())));
                }
            }

            if (scanHoleData.getHole16().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(16, Integer.parseInt(scanHoleData.getHole16().getScore()) + getParByIndex(16)));
                } else if (scanHoleData.getHole16().getScore() != null && !scanHoleData.getHole16().getScore().isEmpty() && !scanHoleData.getHole16().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(16, Integer.parseInt(scanHoleData.getHole16().getScore())));
                }
            }

            if (scanHoleData.getHole17().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(17, Integer.parseInt(scanHoleData.getHole17().getScore()) + getParByIndex(17)));
                } else if (scanHoleData.getHole17().getScore() != null && !scanHoleData.getHole17().getScore().isEmpty() && !scanHoleData.getHole17().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(17, Integer.parseInt(scanHoleData.getHole17().getScore())));
                }
            }

            if (scanHoleData.getHole18().getScore() != null) {
                if (scoreMode == GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus()) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(18, Integer.parseInt(scanHoleData.getHole18().getScore()) + getParByIndex(18)));
                } else if (scanHoleData.getHole18().getScore() != null && !scanHoleData.getHole18().getScore().isEmpty() && !scanHoleData.getHole18().getScore().equals("0")) {
                    scoreCardDetailDBS.add(new ScoreCardDetailDB(18, Integer.parseInt(scanHoleData.getHole18().getScore())));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return scoreCardDetailDBS;
    }

    /**
     * Par of a one-based hole number from the course hole list; 0 when the number is not positive
     * or the lookup throws.
     */
    private int getParByIndex(int hole) {
        int par = 0;
        try {
            if (hole > 0) {
                par = mPlayGolfData.getListHole().get(hole - 1).getPar();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return par;
    }

    /**
     * Only applies a slide-out transition; the new intent's extras are not read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Dismisses the posting progress dialog, which stays open for a single player while
     * WritePostActivity is shown, so coming back shows the scorecard again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Brings the main tab screen forward on the news feed without finishing this activity or
     * clearing scores, so the round can be resumed; exitToMainScreen is the variant that ends it.
     */
    private void goHome() {
        try {
            AppMainTabActivity.showTabs();
            Intent intent = new Intent(this, AppMainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Back leaves the round running instead of closing it.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    private void initListener() {
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_Home);
                goHome();
            }
        });
        findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_End);
                    createEndgameDialog();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * Shows the end-of-round choices. On OK, the chosen option leads to practice posting, to
     * discarding the round through exitToMainScreen, or to the normal post flow; Cancel does
     * nothing.
     */
    private void createEndgameDialog() {
        final EndGameDialog endGameDialog = new EndGameDialog();
        endGameDialog.setResult(new EndGameDialog.IResult() {
            @Override
            public void onResult(int resultCode) {
                switch (resultCode) {
                    case DialogInterface.BUTTON_POSITIVE:
                        GolfHCPEnum.EndGameOption chosenOption = endGameDialog.getChosenOption();
                        if (chosenOption == GolfHCPEnum.EndGameOption.MARK_AS_PRACTICE) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_Practice);
                            postScoreCardAsPractice();
                        } else if (chosenOption == GolfHCPEnum.EndGameOption.DELETE_THIS_SCORE) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_Delete);
                            exitToMainScreen();
                        } else if (chosenOption == GolfHCPEnum.EndGameOption.POST_SCORECARD) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.InputAfterPlay_PostScorecard);
                            postScorecard();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        });
        endGameDialog.show(getSupportFragmentManager(), "DialogEndGame");
    }

    public boolean isShowKeyBoard() {
        return inputScorecardKeyboard.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks up a golfer's entry for a one-based hole number. Returns null when the flight has
     * fewer than two golfers, when the golfer is not in it, or when the hole has no entry; callers
     * create the entry themselves in that case.
     */
    public HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String grolferID) {
        if (getFlightPositionByGolferID(grolferID) != -1) {
            FlightGolfer flightGolfer = flight.get(getFlightPositionByGolferID(grolferID));
            if (flightGolfer != null && flightGolfer.getListHoleData() != null && !flightGolfer.getListHoleData().isEmpty()) {
                if (flightGolfer.getListHoleData().containsKey("" + holeIndex)) {
                    return flightGolfer.getListHoleData().get("" + holeIndex);
                }
            }
        }
        return null;
    }

    /**
     * Writes the section totals into each block's total cell; a positive over gets a leading plus,
     * so 3 shows "+3", 0 shows "0" and -2 shows "-2". The header cells are relabelled too. A cell
     * is null for a block the round never reaches, e.g. only the first block exists in a 9-hole
     * round.
     */
    private void updateTotalScoreCard() {
        if (titleScorecardView9Total != null) {
            titleScorecardView9Total.setGross(totalGross9Before + "");
            titleScorecardView9Total.setOver(totalOver9Before > 0 ? "+" + totalOver9Before : totalOver9Before + "");
        }
        if (titleScorecardView9AfterTotal != null) {
            titleScorecardView9AfterTotal.setGross(totalGross9After + "");
            titleScorecardView9AfterTotal.setOver(totalOver9After > 0 ? "+" + totalOver9After : totalOver9After + "");
        }
        if (titleScorecardView27Total != null) {
            titleScorecardView27Total.setGross(totalGross27 + "");
            titleScorecardView27Total.setOver(totalOver27 > 0 ? "+" + totalOver27 : totalOver27 + "");
        }
        if (titleScorecardView9After != null) {
            titleScorecardView9After.setGross("Gross");
            titleScorecardView9After.setOver("Over");
        }
        if (titleScorecardView9Before != null) {
            titleScorecardView9Before.setGross("Gross");
            titleScorecardView9Before.setOver("Over");
        }
        if (titleScorecardView27 != null) {
            titleScorecardView27.setGross("Gross");
            titleScorecardView27.setOver("Over");
        }
    }

    /**
     * Applies one saved or scanned score to its row. It adds the score to the section totals and
     * shows it as gross or over to match the row's mode. The hole number is mapped to its row
     * position, which also indexes the hole list; a hole outside this round is skipped. A score of
     * -1 means nothing was saved, and only the flight sync below runs.
     */
    private void loadCachedScore(ScoreCardDetailDB scoreCardDetail) {
        try {
            if (scoreCardDetail != null) {
                if (scoreCardDetail.getScore() != -1) {
                    // Example: 9 holes starting at 4, hole 4 gives (3 − 4 + 1 + 9) % 9 = 0. In a
                    // round starting at 10, hole 1 also maps to position 0, where hole 10 sits, so
                    // the hole-number check drops it.
                    int holeIndex = indexToPosition(scoreCardDetail.getHoleIndex() - 1);
                    if (holeIndex < 0 || handicapInputControlViews.get(holeIndex).getHoldIndex() != scoreCardDetail.getHoleIndex()) {
                        return;
                    }
                    int gross = scoreCardDetail.getScore();
                    int over = gross - listHole.get(holeIndex).getPar();
                    // Totals are added, not recomputed, so each record must be applied exactly
                    // once.
                    calculateTotalGrossAndOver(holeIndex, gross, over);
                    if (!handicapInputControlViews.get(holeIndex).isOver()) {
                        handicapInputControlViews.get(holeIndex)
                                .setGross(gross + "");
                    } else {
                        String overText = over + "";
                        handicapInputControlViews.get(holeIndex)
                                .setOver(overText);
                    }
                }
                // Every row is copied into the active golfer's map after each record; this only
                // has effect in a flight of more than one golfer.
                for (HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
                    updateHoleData(handicapInputControlView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one position's values to its block: positions 0–8 to the first, 9–17 to the second, and
     * anything from 18 up to the third. It takes a row position, not a hole number.
     */
    private void calculateTotalGrossAndOver(int holeIndex, int gross, int over) {
        if (holeIndex < 9) {
            totalGross9Before += gross;
            totalOver9Before += over;
        } else if (holeIndex >= 9 && holeIndex < 18) {
            totalGross9After += gross;
            totalOver9After += over;
        } else {
            totalGross27 += gross;
            totalOver27 += over;
        }

    }

    /**
     * Resets selection to position 0 and gives every row two listeners: tapping a row moves
     * holdIndexSelect to that row's position, converting the index the row reports with
     * indexToPosition, and a row's keyboard update refreshes the total cells. It must run again
     * whenever the rows are rebuilt.
     */
    private void setSelectHold() {
        if (!handicapInputControlViews.isEmpty()) {
            holdIndexSelect = 0;
            handicapInputControlViews.get(0).setSelected(true);
            for (final HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
                handicapInputControlView.setOnSelectHoldListener(new HandicapInputControlView.OnSelectHoldListener() {
                    @Override
                    public void onSelectHolderListener(int holeIndex) {
                        unSelectAllHold();
                        handicapInputControlView.setSelected(true);
                        holdIndexSelect = indexToPosition(holeIndex);
                    }
                });
                handicapInputControlView.setOnUpdateKeyBoard(new HandicapInputControlView.OnUpdateKeyBoard() {
                    @Override
                    public void onUpdateKeyBoard() {
                        updateTotalScoreCard();
                    }
                });
            }
        }
    }

    /**
     * Creates the row for one position and adds it to its block: positions 0–8 go to the first
     * layout, 9–17 to the second, 18–26 to the third. Each block gets a header cell before its
     * first row and a par-total cell after its ninth. Row width is the screen width less two
     * margins, split nine ways: (1080 − 2 × 40) / 9 = 111 px. A non-zero score in the golfer's map
     * is shown as gross, or as score minus par, following isOver.
     */
    private void createInputHandicapViews(FlightGolfer flightGolfer, int holderIndex, Hole hole) {
        if (holderIndex < 9) {
            if (holderIndex == 0) {
                titleScorecardView9Before = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView9Before.setPar("Par");
                titleScorecardView9Before.setHoldIndex(getString(R.string.hole));
                titleScorecardView9Before.setGross(getString(R.string.gross_lower));
                titleScorecardView9Before.setOver(getString(R.string.over));
                ln9HoldBefore.addView(titleScorecardView9Before);
            }

            totalPar9Before += hole.getPar();

            final HandicapInputControlView handicapInputControlView = new HandicapInputControlView(QuickInputScoreActivity.this);
            handicapInputControlView.setTag(flightGolfer);
            handicapInputControlView.setPar(String.valueOf(hole.getPar()));
            handicapInputControlView.setWidth((GolfHCPCommon.getScreenWidth(QuickInputScoreActivity.this) - getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40) * 2) / 9);
            ln9HoldBefore.addView(handicapInputControlView);
            handicapInputControlView.setSelected(false);
            // The hole number is the rotated index plus one, plus 9 more for a back-nine round; it
            // is both the row's hold index and the key into the golfer's map.
            if (flightGolfer != null) {
                int index;
                if (mStartAfter9) {
                    index = positionToIndex(holderIndex) + 1 + 9;
                } else {
                    index = positionToIndex(holderIndex) + 1;
                }
                if (flightGolfer.getListHoleData() != null && !flightGolfer.getListHoleData().isEmpty() && flightGolfer.getListHoleData().containsKey(String.valueOf(index))) {
                    HoleDataFlightGolfer holeDataFlightGolfer = activeFlightGolfer.getListHoleData().get(String.valueOf(index));
                    if (holeDataFlightGolfer.getScoreInput() != 0) {
                        handicapInputControlView.setPar(String.valueOf(hole.getPar()));
                        if (!isOver) {
                            handicapInputControlView.setOver(false);
                            handicapInputControlView.setGross("" + holeDataFlightGolfer.getScoreInput());
                        } else {
                            handicapInputControlView.setOver(true);
                            handicapInputControlView.setOver("" + String.valueOf(holeDataFlightGolfer.getScoreInput() - hole.getPar()));
                        }
                    }
                }
            }
            handicapInputControlView.setPar(hole.getPar() + "");
            handicapInputControlView.setHoldIndex(String.valueOf(mStartAfter9 ? positionToIndex(holderIndex) + 1 + 9 : positionToIndex(holderIndex) + 1));
            handicapInputControlViews.add(handicapInputControlView);

            // After the ninth row the block's total cell is added, showing par summed over
            // positions 0 to 8.
            if (holderIndex == 8) {
                // for total gross, over
                titleScorecardView9Total = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView9Total.setPar(totalPar9Before + "");
                titleScorecardView9Total.setHoldIndex("Out");
                titleScorecardView9Total.setGross("");
                titleScorecardView9Total.setOver("");
                ln9HoldBefore.addView(titleScorecardView9Total);
            }
        } else if (holderIndex >= 9 && holderIndex < 18) {
            if (holderIndex == 9) {
                titleScorecardView9After = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView9After.setPar("Par");
                titleScorecardView9After.setHoldIndex(getString(R.string.hole));
                titleScorecardView9After.setGross(getString(R.string.gross_lower));
                titleScorecardView9After.setOver(getString(R.string.over));
                ln9HoldAfter.addView(titleScorecardView9After);
            }
            totalPar9Afer += hole.getPar();

            HandicapInputControlView handicapInputControlView = new HandicapInputControlView(QuickInputScoreActivity.this);
            handicapInputControlView.setWidth((GolfHCPCommon.getScreenWidth(QuickInputScoreActivity.this) - getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40) * 2) / 9);
            ln9HoldAfter.addView(handicapInputControlView);
            handicapInputControlView.setSelected(false);
            handicapInputControlView.setPar(hole.getPar() + "");
            int index;
            if (mStartAfter9) {
                index = positionToIndex(holderIndex) + 1 + 9;
            } else {
                index = positionToIndex(holderIndex) + 1;
            }
            handicapInputControlView.setHoldIndex(String.valueOf(index));
            handicapInputControlViews.add(handicapInputControlView);
            if (flightGolfer != null && flightGolfer.getListHoleData() != null && flightGolfer.getListHoleData().containsKey(String.valueOf(index))) {
                HoleDataFlightGolfer holeDataFlightGolfer = activeFlightGolfer.getListHoleData().get(String.valueOf(index));
                if (holeDataFlightGolfer.getScoreInput() != 0) {
                    if (!isOver) {
                        handicapInputControlView.setGross("" + holeDataFlightGolfer.getScoreInput());
                    } else {
                        handicapInputControlView.setOver("" + String.valueOf(holeDataFlightGolfer.getScoreInput() - hole.getPar()));
                    }
                }
            }

            // The second block's total cell shows par over positions 9 to 17; the first block's
            // total cell is relabelled and blanked again here.
            if (holderIndex == 17) {
                // for total gross, over
                titleScorecardView9AfterTotal = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView9AfterTotal.setPar(totalPar9Afer + "");
                titleScorecardView9AfterTotal.setHoldIndex("In");
                titleScorecardView9Total.setHoldIndex("Out");
                titleScorecardView9Total.setGross("");
                titleScorecardView9Total.setOver("");
                ln9HoldAfter.addView(titleScorecardView9AfterTotal);
            }
        } else if (holderIndex >= 18 && holderIndex < 27) {
            if (holderIndex == 18) {
                titleScorecardView27 = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView27.setPar("Par");
                titleScorecardView27.setHoldIndex(getString(R.string.hole));
                titleScorecardView27.setGross(getString(R.string.gross_lower));
                titleScorecardView27.setOver(getString(R.string.over));
                ln27Hold.addView(titleScorecardView27);
            }

            totalPar27 += hole.getPar();
            HandicapInputControlView handicapInputControlView = new HandicapInputControlView(QuickInputScoreActivity.this);
            handicapInputControlView.setWidth((GolfHCPCommon.getScreenWidth(QuickInputScoreActivity.this) - getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40) * 2) / 9);
            ln27Hold.addView(handicapInputControlView);
            handicapInputControlView.setSelected(false);
            handicapInputControlView.setPar(hole.getPar() + "");
            int index;
            if (mStartAfter9) {
                index = positionToIndex(holderIndex) + 1 + 9;
            } else {
                index = positionToIndex(holderIndex) + 1;
            }
            handicapInputControlView.setHoldIndex(String.valueOf(index));
            handicapInputControlViews.add(handicapInputControlView);
            if (flightGolfer != null && flightGolfer.getListHoleData() != null && flightGolfer.getListHoleData().containsKey(String.valueOf(index))) {
                HoleDataFlightGolfer holeDataFlightGolfer = activeFlightGolfer.getListHoleData().get(String.valueOf(index));
                if (holeDataFlightGolfer.getScoreInput() != 0) {
                    if (!isOver) {
                        handicapInputControlView.setGross("" + holeDataFlightGolfer.getScoreInput());
                    } else {
                        handicapInputControlView.setOver("" + String.valueOf(holeDataFlightGolfer.getScoreInput() - hole.getPar()));
                    }
                }
            }

            // The third block's total cell shows par over positions 18 to 26.
            if (holderIndex == 26) {
                // for total gross, over
                titleScorecardView27Total = new TitleScorecardView(QuickInputScoreActivity.this);

                titleScorecardView27Total.setPar(totalPar27 + "");
                titleScorecardView27Total.setHoldIndex("Out");
                titleScorecardView9Total.setHoldIndex("Out");
                titleScorecardView9Total.setGross("");
                titleScorecardView9Total.setOver("");
                ln27Hold.addView(titleScorecardView27Total);
            }
        }
    }

    /**
     * Finds the views and wires the keypad and title buttons; the close broadcast registered here
     * is unregistered in onDestroy.
     */
    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        scrollHandicap = findViewById(R.id.scrollHandicap);
        titleBar.setText(getString(R.string.enter_after_play));
        tvNameGolfer = findViewById(R.id.tvNameGolfer);
        ln9HoldBefore = findViewById(R.id.ln9HoldBefore);
        ln9HoldAfter = findViewById(R.id.ln9HoldAfter);
        ln27Hold = findViewById(R.id.ln27HoldAfter);
        lnGolfers = findViewById(R.id.lnGolfers);
        inputScorecardKeyboard = findViewById(R.id.inputScorecardKeyboard);
        inputScorecardKeyboard.setOnKeyClickListener(new InputScoreCardKeyBoardViewV2.OnKeyClickListener() {
            @Override
            public void onKeyClickListener(View tag) {
                try {
                    // Each key carries its value as a string tag. 1000 opens the picker dialog,
                    // 200 is ignored, and any other value is written as-is into the selected row
                    // as gross or over, then copied to the active golfer's map.
                    int code = Integer.valueOf((String) tag.getTag());
                    if (code == 1000) {
                        //show dialog
                        showInputScoreDialog(handicapInputControlViews.get(holdIndexSelect).getPar());
                    } else if (code != 200) {
                        if (!handicapInputControlViews.isEmpty()) {
                            final HandicapInputControlView handicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                            if (!isOver) {
                                handicapInputControlView.setGross((String) tag.getTag());
                            } else {
                                handicapInputControlView.setOver((String) tag.getTag());
                            }
                            updateHoleData(handicapInputControlView);
                            // A score of 1 asks for confirmation first, and that dialog then moves
                            // the selection on.
                            if (handicapInputControlView.getGrossToPost() == 1) {
                                showDialogAlert(handicapInputControlView.getHoldIndex());
                            } else {
                                // Otherwise selection moves to the next position, or wraps to 0
                                // after the last. On wrap, a single player whose holes are all
                                // filled is offered the end-of-round dialog.
                                if (handicapInputControlViews.size() - 1 > holdIndexSelect) {
                                    unSelectAllHold();
                                    holdIndexSelect = holdIndexSelect + 1;
                                    handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                                    unSelectAllHold();
                                    holdIndexSelect = 0;
                                    handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                    if (activeFlightGolfer == null) {
                                        List<Integer> invalidHoles = getUnfinishedHoles();
                                        if (invalidHoles.isEmpty()) {
                                            calculateAndUpdateScore();
                                            createEndgameDialog();
                                        }
                                    }
                                }
                            }
                            // Totals are recounted after every entry, including while the
                            // confirmation dialog is still open.
                            calculateAndUpdateScore();
                        }

                        // Scrolls so the newly selected row is in view.
                        scrollHandicap.requestChildFocus(handicapInputControlViews.get(holdIndexSelect), handicapInputControlViews.get(holdIndexSelect));
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        mBtnPrevious = new ArrowTitleButton(QuickInputScoreActivity.this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
        mBtnPrevious.setOnClickListener(onBackListener);
        titleBar.addButtonToLeft(mBtnPrevious);

        mBtnPost = new TitleButton(QuickInputScoreActivity.this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
        mBtnPost.tvButtonName.setText(getString(R.string.write_post_post));
        mBtnPost.setOnClickListener(lastClickListener);
        titleBar.addButtonToRight(mBtnPost);
        registerBroadCast();
    }

    /**
     * Confirms a score of 1 on a hole. The message names the active flight golfer when that is
     * someone other than the signed-in user. OK advances the selection like a normal entry and,
     * after the last row, posts directly when no hole is missing. Cancel blanks the row's texts
     * and, in a flight, marks the hole not complete so posting flags it.
     */
    private void showDialogAlert(final int holeIndex) {
        try {
            String message, messageDefault;
            messageDefault = getString(R.string.mess_hole_in_one, holeIndex + "");
            if (activeFlightGolfer != null) {
                if (!activeFlightGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID()))
                    messageDefault = getString(R.string.mess_activitve_golfer_hio, activeFlightGolfer.getGolfer().getFullName(), holeIndex + "");
            }
            message = messageDefault;
            AlertDialogFragment alertDialogFragment =
                    new AlertDialogFragment(
                            "",
                            message,
                            getString(R.string.ok),
                            getString(com.lany.picker.R.string.cancel),
                            new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClickPostive() {
                                    try {
                                        if (handicapInputControlViews.size() - 1 > holdIndexSelect) {
                                            unSelectAllHold();
                                            holdIndexSelect = holdIndexSelect + 1;
                                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                        } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                                            unSelectAllHold();
                                            holdIndexSelect = 0;
                                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                            List<Integer> invalidHoles = getUnfinishedHoles();
                                            if (invalidHoles.isEmpty()) {
                                                postScorecard();
                                            }
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onClickNegative() {
                                    handicapInputControlViews.get(holdIndexSelect).getTvGross().setText("");
                                    handicapInputControlViews.get(holdIndexSelect).getTvOver().setText("");
                                    if (flight != null && flight.size() > 1) {
                                        HandicapInputControlView handicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                                        HoleDataFlightGolfer holeDataFlightGolfer = getHoleDataFlightGolfer(handicapInputControlView.getHoldIndex(), activeFlightGolfer.getGolfer().getGolferID());
                                        if (holeDataFlightGolfer != null) {
                                            holeDataFlightGolfer.setIsScoreComplete(false);
                                        }
                                    }
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void dismiss() {

                                }
                            }
                    );
            alertDialogFragment.show(getSupportFragmentManager(), QuickInputScoreActivity.class.getName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens a picker for the selected row. Gross offers 1 to 20; over offers the same stroke range
     * shifted by par, so par 4 gives -3 to 16. The chosen value then follows the same path as a
     * keypad entry: map update, confirmation for a 1, selection move and recount.
     */
    private void showInputScoreDialog(int par) {
        String title;
        if (!isOver) {
            title = getString(R.string.enter_gross);
            values = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9",
                    "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20");
        } else {
            title = getString(R.string.enter_over);
            values = new ArrayList<>();
            for (int i = 1 - par; i <= 20 - par; i++) {
                values.add(i + "");
            }
        }
        new InputScorecardDialog().newInstance(title, values, isOver, new IGrossDialogListener() {
            @Override
            public void onClickButton(String button) {
                Log.d("onClickButton", button);
                if (!handicapInputControlViews.isEmpty()) {
                    HandicapInputControlView handicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                    if (!isOver) {
                        handicapInputControlView.setGross(button);
                    } else {
                        handicapInputControlView.setOver(button);
                    }
                    updateHoleData(handicapInputControlView);
                    if (handicapInputControlView.getGrossToPost() == 1) {
                        showDialogAlert(handicapInputControlView.getHoldIndex());
                    } else {
                        if (handicapInputControlViews.size() - 1 > holdIndexSelect) {
                            unSelectAllHold();
                            holdIndexSelect = holdIndexSelect + 1;
                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                        } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                            unSelectAllHold();
                            holdIndexSelect = 0;
                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                            if (activeFlightGolfer == null) {
                                List<Integer> invalidHoles = getUnfinishedHoles();
                                if (invalidHoles.isEmpty()) {
                                    calculateAndUpdateScore();
                                    createEndgameDialog();
                                }
                            }
                        }
                    }
                    calculateAndUpdateScore();
                }
            }
        }).show(getSupportFragmentManager());
    }

    private void registerBroadCast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                LocalBroadcast_ApplicationClose, new IntentFilter("LocalBroadcast_ApplicationClose"));
    }

    /**
     * Finishes this screen and clears the playing flag when the app-close local broadcast arrives.
     */
    private BroadcastReceiver LocalBroadcast_ApplicationClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                GolfHCPApplication.setPlaying(false);
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Drops the close-broadcast receiver registered in initView before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(LocalBroadcast_ApplicationClose);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The title bar's back arrow behaves like the system back key and keeps the round running.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The title bar's post button runs the same completeness check and flow as the end-of-round
     * post option.
     */
    private View.OnClickListener lastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                postScorecard();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Copies a row into the active golfer's map entry for its hole, only in a flight of more than
     * one golfer. An over value wins when the row has one; the stored score is over plus par, so
     * over -1 on a par 4 stores score 3 and hole over -1. The entry is marked complete even when
     * neither value is set, then stored back under the hole number key.
     */
    private void updateHoleData(HandicapInputControlView handicapInputControlView) {
        if (flight != null && flight.size() > 1) {
            HoleDataFlightGolfer holeDataFlightGolfer = getHoleDataFlightGolfer(handicapInputControlView.getHoldIndex(), activeFlightGolfer.getGolfer().getGolferID());
            if (holeDataFlightGolfer != null) {
                holeDataFlightGolfer.setHoleIndex(holeDataFlightGolfer.getHoleIndex());
                if (handicapInputControlView.getOver() != null) {
                    holeDataFlightGolfer.setHoleOver(handicapInputControlView.getOver());
                    holeDataFlightGolfer.setScoreInput(handicapInputControlView.getOver() + handicapInputControlView.getPar());
                } else if (handicapInputControlView.getGross() != null) {
                    holeDataFlightGolfer.setHoleOver(handicapInputControlView.getGross() - handicapInputControlView.getPar());
                    holeDataFlightGolfer.setScoreInput(handicapInputControlView.getGross());
                }
            } else {
                holeDataFlightGolfer = new HoleDataFlightGolfer();
                holeDataFlightGolfer.setHoleIndex(handicapInputControlView.getHoldIndex());
                if (handicapInputControlView.getOver() != null) {
                    holeDataFlightGolfer.setHoleOver(handicapInputControlView.getOver());
                    holeDataFlightGolfer.setScoreInput(handicapInputControlView.getOver() + handicapInputControlView.getPar());
                } else if (handicapInputControlView.getGross() != null) {
                    holeDataFlightGolfer.setHoleOver(handicapInputControlView.getGross() - handicapInputControlView.getPar());
                    holeDataFlightGolfer.setScoreInput(handicapInputControlView.getGross());
                }
            }
            holeDataFlightGolfer.setIsScoreComplete(true);
            setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), handicapInputControlView.getHoldIndex(), holeDataFlightGolfer);
        }
    }

    /**
     * Rebuilds all six totals from the rows. A row with only gross gives over = gross − par; when
     * a row has an over value it takes precedence and gross = par + over. Empty rows add 0 to
     * both, then the total cells are refreshed.
     */
    private void calculateAndUpdateScore() {
        totalGross27 = 0;
        totalOver27 = 0;
        totalGross9After = 0;
        totalOver9After = 0;
        totalGross9Before = 0;
        totalOver9Before = 0;
        for (int i = 0; i < mNumberOfHole; i++) {
            int grossScore = 0;
            int overScore = 0;
            if (handicapInputControlViews.get(i).getGross() != null) {
                grossScore = handicapInputControlViews.get(i).getGross();
                overScore = handicapInputControlViews.get(i).getGross() - handicapInputControlViews.get(i).getPar();
            }

            if (handicapInputControlViews.get(i).getOver() != null) {
                overScore = handicapInputControlViews.get(i).getOver() + 0;

                grossScore = handicapInputControlViews.get(i).getPar() + handicapInputControlViews.get(i).getOver();
            }

            calculateTotalGrossAndOver(i, grossScore, overScore);
        }
        updateTotalScoreCard();
    }

    private void unSelectAllHold() {
        for (HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
            handicapInputControlView.setSelected(false);
        }
    }

    /**
     * A hole counts as done for a golfer only if the map has an entry whose score is non-zero and
     * which is also marked complete.
     */
    public boolean isFlightFinished(int holdIndex, FlightGolfer flightGolfer) {
        if (flightGolfer.getListHoleData() != null && flightGolfer.getListHoleData().size() > 0) {
            HoleDataFlightGolfer holeDataFlightGolfer = flightGolfer.getListHoleData().get("" + holdIndex);
            if (holeDataFlightGolfer != null) {
                if (holeDataFlightGolfer.getScoreInput() != 0) {
                    return holeDataFlightGolfer.isScoreComplete();
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Lists missing holes as zero-based course hole indexes, plus 9 in a back-nine round: hole 12
     * of a round starting at 10 is listed as 11. In a flight, golfers are checked in order and the
     * list of the first golfer with any gap is returned, so callers handle one golfer at a time. A
     * single player is checked through each row's isFinished.
     */
    private List<Integer> getUnfinishedHoles() {
        List<Integer> holes = new ArrayList<>();
        FlightGolfer golfer;
        if (flight != null && flight.size() > 1) {
            for (int i = 0; i < flight.size(); i++) {
                golfer = flight.get(i);
                if (mStartAfter9) {
                    for (int j = 0; j < mNumberOfHole; j++) {
                        if (!isFlightFinished(positionToIndex(j) + 1 + 9, golfer)) {
                            holes.add(positionToIndex(j) + 9);
                        }
                    }
                } else {
                    for (int j = 0; j < mNumberOfHole; j++) {
                        if (!isFlightFinished(positionToIndex(j) + 1, golfer)) {
                            holes.add(positionToIndex(j));
                        }
                    }
                }
                if (holes.size() > 0) {
                    return holes;
                }
            }
            return holes;
        }
        if (mStartAfter9) {
            for (int i = 0; i < mNumberOfHole; i++) {
                if (!handicapInputControlViews.get(i).isFinished()) {
                    holes.add(positionToIndex(i) + 9);
                }
            }
        } else {
            for (int i = 0; i < mNumberOfHole; i++) {
                if (!handicapInputControlViews.get(i).isFinished()) {
                    holes.add(positionToIndex(i));
                }
            }
        }
        return holes;
    }

    /**
     * Inverse of positionToIndex: turns a zero-based course hole index into a row position. Adding
     * mNumberOfHole keeps the sum non-negative for indexes before the start; with 9 holes starting
     * at 4, index 0 gives (0 − 4 + 1 + 9) % 9 = 6.
     */
    private int indexToPosition(int inx) {
        return (inx - mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;
    }

    /**
     * Opens the post screen when every hole has a score, otherwise asks what to do with the missing holes.
     */
    public void postScorecard() {
        // The progress dialog is built once and reused; for a single player it stays open until
        // onResume dismisses it.
        final List<Integer> invalidHoles = getUnfinishedHoles();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(QuickInputScoreActivity.this);
            progressDialog.setMessage(getString(R.string.post_this_score));
            progressDialog.setCancelable(false);
        }
        if (invalidHoles.isEmpty()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // A flight gets one card and journal entry per golfer, each call also filling
            // mapListFlightScoreCardDetails, and these go to WritePostActivity in one intent. The
            // per-golfer cards read every hole's map entry, which the empty missing-hole list
            // guarantees.
            if (flight != null && flight.size() > 1) {
                lstFlightScoreCard = new ArrayList<>();
                lstFlightJournalContent = new ArrayList<>();
                for (int i = 0; i < flight.size(); i++) {
                    ScoreCard scoreCard = makeFlightScoreCard(flight.get(i), GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                    JournalContent journalContent = makeJournalContent(scoreCard);
                    lstFlightScoreCard.add(scoreCard);
                    lstFlightJournalContent.add(journalContent);
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (lstFlightScoreCard.size() > 0 && lstFlightJournalContent.size() > 0) {
                    // The signed-in golfer's card is built from the rows as well and sent
                    // alongside the flight cards.
                    ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                    Intent intent = new Intent(QuickInputScoreActivity.this, WritePostActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "FlightGolfer");
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards", (ArrayList<ScoreCard>) lstFlightScoreCard);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent", (ArrayList<JournalContent>) lstFlightJournalContent);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails", mapListFlightScoreCardDetails);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
                    intent.putExtra("ISSTARTAFTERHOLE9", mStartAfter9);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb", true);
                    intent.putExtra("SELECTED_PHOTOS", scanSelectedImage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
                }
            } else {
                ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                JournalContent journalContent = makeJournalContent(scoreCard);
                Intent intent = new Intent(QuickInputScoreActivity.this, WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "false");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", false);
                intent.putExtra("ISSTARTAFTERHOLE9", mStartAfter9);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb", true);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isprogess", true);
                intent.putExtra("SELECTED_PHOTOS", scanSelectedImage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
            }

        } else {
            // With missing holes, the prompt names the first golfer whose entry for the first
            // missing hole is not done; the list holds zero-based indexes, hence the plus one.
            // That golfer also becomes active, which updateGolferSelected relies on if the user
            // goes back.
            String name = getString(R.string.you_uppercase);
            FlightGolfer curGolfer;
            if (flight != null && flight.size() > 1) {
                curGolfer = getGolferUnfinished(invalidHoles.get(0) + 1);
                activeFlightGolfer = curGolfer;
                if (curGolfer == null) {
                    name = getString(R.string.you_uppercase);
                } else {
                    name = curGolfer.getGolfer().getFullName();
                }
            }
            final PrePostScoreCardDialog prePostScoreCardDialog = PrePostScoreCardDialog.newInstance(invalidHoles, name);
            prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
                @Override
                public void onResult(int resultCode) {
                    switch (resultCode) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Going back jumps to the first missing hole; the practice option goes
                            // through the practice confirmation; any other choice just closes the
                            // prompt.
                            if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.BACK_TO_FIRST_MISSED) {
                                updateGolferSelected(invalidHoles);
                            } else {
                                if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.MARK_AS_PRACTICE) {
                                    postScoreCardAsPractice();
                                }
                            }
                            break;
                    }
                }
            });
            prePostScoreCardDialog.show(getSupportFragmentManager(), "PostScore");
        }
    }

    /**
     * Asks before posting as practice; flight and single-player wording differ, and OK runs
     * postAsPractice in both cases.
     */
    public void postScoreCardAsPractice() {
        if (flight != null && flight.size() > 1) {
            String practiceTitle = getString(R.string.post_practice_title);
            new AlertDialog.Builder(QuickInputScoreActivity.this)
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + practiceTitle + "</font>"))
                    .setMessage(getString(R.string.post_practice_message, currentGolfer.getFullName()))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            postAsPractice();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            String practiceTitle = getString(R.string.post_practice_title_one_player);
            new AlertDialog.Builder(QuickInputScoreActivity.this)
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + practiceTitle + "</font>"))
                    .setMessage(getString(R.string.post_practice_message_one_player))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            postAsPractice();
                        }
                    })
                    .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Builds the signed-in golfer's card with practice status and its details from the rows, plus
     * a journal entry for it.
     */
    private void postAsPractice() {
        final ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        final JournalContent journalContent = makeJournalContent(scoreCard);
        new PostScoreCardAsync(this, scoreCard, mListScoreCardDetails, journalContent) {
            @Override
            protected void onPostExecute(Boolean result) {
                if (result && !isCancelled()) {
                    exitToMainScreen();
                    GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.posting_score_successfully), false);
                } else {
                    GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.posting_score_failed), true);
                }
                super.onPostExecute(result);
            }
        };
        // Online, the card and details are sent by PlayGolf, whose third argument is whether the
        // post status equals 2; offline, saveScoreCardToDB keeps them on the device.
        if (GolfHCPCommon.checkConnection(QuickInputScoreActivity.this)) {
            new PlayGolf().execute(scoreCard, mListScoreCardDetails, scoreCard.getPostStatus() == 2);
        } else {
            saveScoreCardToDB(scoreCard, journalContent, mListScoreCardDetails);
        }
    }

    /**
     * Stores the card, journal entry and details as Gson JSON under the card's client ID with
     * only-me privacy, tells the user it will be posted later and ends the round. A failure shows
     * an error toast and keeps the screen open.
     */
    public void saveScoreCardToDB(ScoreCard scoreCard, JournalContent journalContent, List<ScoreCardDetail> listScoreCardDetail) {
        GolfHCPDatabase database = new GolfHCPDatabase(QuickInputScoreActivity.this);
        try {
            Gson gson = new Gson();
            database.saveScoreCard(scoreCard.getScoreCardClientID(), gson.toJson(journalContent), gson.toJson(scoreCard), gson.toJson(listScoreCardDetail), -1, -1, -1, GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
            GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.post_later), false);
            exitToMainScreen();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.error_saving), true);
        }
    }

    /**
     * Ends the round: clears the playing flag and the score table, brings the main tabs forward on
     * the news feed and finishes this activity.
     */
    public void exitToMainScreen() {
        try {
            GolfHCPApplication.setPlaying(false);
            GolfHCPCommon.clearScoreTable();
            AppMainTabActivity.showTabs();
            Intent intent = new Intent(this, AppMainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns the first flight golfer, in order, whose entry for the given one-based hole is
     * missing, has a zero score or is not complete; a golfer with no map at all counts as
     * unfinished. Null when every golfer has the hole done or there is no flight.
     */
    public FlightGolfer getGolferUnfinished(int holdIndex) {
        if (flight != null && flight.size() > 0) {
            for (int i = 0; i < flight.size(); i++) {
                if (flight.get(i).getListHoleData() != null && flight.get(i).getListHoleData().size() > 0) {
                    HoleDataFlightGolfer holeDataFlightGolfer = flight.get(i).getListHoleData().get("" + holdIndex);
                    if (holeDataFlightGolfer != null) {
                        if (!(holeDataFlightGolfer.isScoreComplete() && holeDataFlightGolfer.getScoreInput() != 0)) {
                            return flight.get(i);
                        }
                    } else {
                        return flight.get(i);
                    }
                } else {
                    return flight.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Wraps a card's summary fields in a journal entry with empty text, as the post screen
     * expects.
     */
    public JournalContent makeJournalContent(ScoreCard scoreCard) {
        JournalContent journalContent = new JournalContent();
        journalContent.setContent("");
        JournalScoreCard journalScoreCard = new JournalScoreCard(mCourseName, scoreCard.getOverScore(),
                scoreCard.getHandicapIndexBefore(), scoreCard.getHandicapIndexAfter(), 0,
                scoreCard.getScoreCardID(), scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(), scoreCard.isIsTypeScoreCardDetail(),
                scoreCard.getPostStatus());
        journalContent.setJournalScoreCard(journalScoreCard);
        return journalContent;
    }

    /**
     * Creates scorecard for the given scores
     *
     * @param postStatus post status of the score (post now, mark as practice etc.)
     */
    private ScoreCard makeScoreCard(GolfHCPEnum.PostStatusEnum postStatus) {
        // Replaces mListScoreCardDetails with one detail per row, using each row's score to post.
        // Totals come from the section fields, so calculateAndUpdateScore must have run after the
        // last entry for the card to match the rows.
        mListScoreCardDetails = new ArrayList<>();
        for (int i = 0; i < mNumberOfHole; i++) {
            ScoreCardDetail scoreCardDetail = makeScoreCardDetail(listTeeHole.get(i), listHole.get(i), handicapInputControlViews.get(i).getGrossToPost());
            mListScoreCardDetails.add(scoreCardDetail);
        }

        ScoreCard result = new ScoreCard();
        // Tee fields come from the intent's tee even in a flight.
        result.setTeeID(mTee.getTeeID());
        result.setTeeName(mTee.getTeeName());
        result.setTeeColor(mTee.getTeeColor());
        result.setCourseID(mCourseId);
        result.setHoleNumber(mNumberOfHole);
        result.setPlayedDate(mPlayDate);
        result.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        result.setPostStatus(postStatus.getValue());

        mTotal = totalGross9Before + totalGross9After + totalGross27;
        //calculate total over
        mTotalOver = totalOver9Before + totalOver9After + totalOver27;
        result.setTotalGrossScore(mTotal);
        result.setOverScore(mTotalOver);
        result.setIsTypeScoreCardDetail(true);
        result.setCourseNameEN(mCourseName);
        // The handicap before the round is the signed-in golfer's cached handicap index.
        result.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());
        return result;
    }

    /**
     * Detail for one hole with only distance, the hole's HDCP, hole number, par and score filled;
     * the -1 values stand for stats not recorded here, and the name is the signed-in golfer's.
     */
    public ScoreCardDetail makeScoreCardDetail(TeeHole teeHole, Hole hole, int score) {
        return new ScoreCardDetail(-1, null, teeHole.getDistance(), -1, -1, hole.getHDCP(), hole.getHoleIndex(),
                GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), new Date(), hole.getPar(), -1, -1, -1, score);
    }

    /**
     * Builds one golfer's card from their hole map. Every hole of the round must have an entry, as
     * getUnfinishedHoles ensures before posting, or the lookups below throw. Gross and over totals
     * are summed from the entries and saved on the golfer, and the per-hole details go into
     * mapListFlightScoreCardDetails under the golfer ID.
     */
    private ScoreCard makeFlightScoreCard(FlightGolfer flightGolfer, GolfHCPEnum.PostStatusEnum postStatus) {
        List<ScoreCardDetail> listFlightScoreCardDetail = new ArrayList<>();
        int holeIndex, totalScoreCard = 0, totalOver = 0,
                holesPlayed = 0, puttsRecorded = 0, totalPutts = 0,
                fairway = 0, sand = 0, penalty = 0, eligibleForGir = 0, gir = 0;
        for (int i = 0; i < mNumberOfHole; i++) {
            // Normal rounds read holes 1 to N in order, which the sums do not depend on; a
            // back-nine round uses the rotated number plus 9.
            if (!mStartAfter9) {
                holeIndex = i + 1;
            } else {
                holeIndex = positionToIndex(i) + 1 + 9;
            }
            totalScoreCard += flightGolfer.getListHoleData().get(String.valueOf(holeIndex)).getScoreInput();
            totalOver += flightGolfer.getListHoleData().get(String.valueOf(holeIndex)).getHoleOver();
            // Details follow row positions, so listHole and listTeeHole are read at i.
            ScoreCardDetail scoreCardDetail = makeflightcoreCardDetail(i, listHole.get(i), listHole.get(i).getHoleIndex(), flightGolfer);
            listFlightScoreCardDetail.add(scoreCardDetail);

            if (scoreCardDetail != null) {
                holesPlayed++;
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairway++;
                }

                if (scoreCardDetail.getPutt() != -1) {
                    totalPutts += scoreCardDetail.getPutt();
                    puttsRecorded++;
                }
                if (scoreCardDetail.getSandShot() != -1) {
                    sand += scoreCardDetail.getSandShot();
                }
                if (scoreCardDetail.getPenaltyStroke() != -1) {
                    penalty += scoreCardDetail.getPenaltyStroke();
                }

                // GIR is checked only on par 4 and longer holes: strokes before putting must be
                // at most par - 2. Example: par 4, score 4, 2 putts → 2 <= 2, so it counts.
                if (scoreCardDetail.getPar() > 3) {
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= (scoreCardDetail.getPar() - 2)) {
                        gir++;
                    }
                    eligibleForGir++;
                }
            }
        }
        flightGolfer.setTotalScore(totalScoreCard);
        flightGolfer.setTotalOver(totalOver);
        mapListFlightScoreCardDetails.put(flightGolfer.getGolfer().getGolferID(), listFlightScoreCardDetail);
        ScoreCard scoreCard = new ScoreCard();
        scoreCard.setTeeID(flightGolfer.getTee().getTeeID());
        scoreCard.setTeeName(flightGolfer.getTee().getTeeName());
        scoreCard.setTeeColor(flightGolfer.getTee().getTeeColor());
        scoreCard.setCourseID(mCache.getPref_LastPlayedCourseID());
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(mPlayDate);
        scoreCard.setCreatedDate(new Date());
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatus.getValue());

        scoreCard.setTotalGrossScore(flightGolfer.getTotalScore());
        //calculate total over
        scoreCard.setOverScore(flightGolfer.getTotalOver());
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(flightGolfer.getGolfer().getHandicapIndex());
        // Example: 30 putts over 15 holes with putts gives 2.0; 6 fairway hits with 12 course
        // holes above par 3 gives 50.0; 7 GIR on 14 eligible holes gives 0.5. No putts recorded
        // gives 0, and no eligible hole gives GIR -1.
        if (holesPlayed != 0) {
            if (puttsRecorded > 0) {
                scoreCard.setPutt((double) totalPutts / (double) puttsRecorded);
            } else {
                scoreCard.setPutt(0);
            }
            scoreCard.setFairway(mHoleParMoreThan3 > 0 ? ((double) fairway / mHoleParMoreThan3 * 100.0) : 0);
            scoreCard.setSandShot(sand);
            scoreCard.setPenaltyStroke(penalty);
            if (eligibleForGir != 0) {
                scoreCard.setGIR((double) gir / (double) eligibleForGir);
            } else {
                scoreCard.setGIR(-1);
            }
        } else {
            scoreCard.setFairway(-1);
            scoreCard.setGIR(-1);
            scoreCard.setPutt(-1);
            scoreCard.setSandShot(-1);
            scoreCard.setPenaltyStroke(-1);
        }
        return scoreCard;
    }

    /**
     * Builds one hole's detail for a flight golfer. A hole marked complete carries all entered
     * stats, with the club off the tee only when one was chosen; an incomplete or missing entry
     * gives a blank detail with score 0 and -1 stats. Distance comes from listTeeHole at the row
     * position, and the name is found by golfer ID in the flight, defaulting to the first golfer.
     */
    public ScoreCardDetail makeflightcoreCardDetail(int holeIndex, Hole hole, int holeNumber, final FlightGolfer flightGolfer) {
        boolean isScoreComplete = false;
        HoleDataFlightGolfer holeDataFlightGolfer = new HoleDataFlightGolfer();
        if (flightGolfer != null && flightGolfer.getListHoleData() != null) {
            holeDataFlightGolfer = flightGolfer.getListHoleData().get("" + holeNumber);
            if (holeDataFlightGolfer != null) {
                isScoreComplete = holeDataFlightGolfer.isScoreComplete();
            }
        }
        int inx = 0;
        for (int i = 0; i < flight.size(); i++) {
            if (flightGolfer.getGolfer().getGolferID().equals(flight.get(i).getGolfer().getGolferID())) {
                inx = i;
                break;
            }
        }


        if (isScoreComplete) {
            return new ScoreCardDetail(
                    holeDataFlightGolfer.getClubOffTeeInput() != null ? holeDataFlightGolfer.getClubOffTeeInput().getClubOffTeeID() : -1
                    , holeDataFlightGolfer.getClubOffTeeInput() != null ? holeDataFlightGolfer.getClubOffTeeInput().getClubOffTeeName() : null
                    , listTeeHole.get(holeIndex).getDistance()
                    , holeDataFlightGolfer.getFairwayInput()
                    , -1
                    , hole.getHDCP()
                    , hole.getHoleIndex()
                    , flight.get(inx).getGolfer().getFullName()
                    , new Date()
                    , hole.getPar()
                    , holeDataFlightGolfer.getPenaltyStrokesInput()
                    , holeDataFlightGolfer.getPuttsInput()
                    , holeDataFlightGolfer.getSandShotsInput()
                    , holeDataFlightGolfer.getScoreInput());
        } else {
            return new ScoreCardDetail(-1
                    , ""
                    , listTeeHole.get(holeIndex).getDistance()
                    , -1
                    , -1
                    , hole.getHDCP()
                    , hole.getHoleIndex()
                    , null
                    , null
                    , hole.getPar()
                    , -1
                    , -1
                    , -1
                    , 0);
        }
    }

    /**
     * For a single player only, writes each row that has a gross to the local database, one
     * background task per hole.
     */
    public void saveListScoreCardDetail(List<FlightGolfer> flightGolfers) {
        if (flightGolfers == null || flightGolfers.isEmpty()) {
            for (int i = 0; i < mNumberOfHole; i++) {

                if (handicapInputControlViews.get(i).getGross() != null) {
                    ScoreCardDetail scoreCardDetail = makeScoreCardDetail(listTeeHole.get(i), listHole.get(i), handicapInputControlViews.get(i).getGross());
                    SaveScoreDetail saveScoreDetailTask = new SaveScoreDetail(scoreCardDetail);
                    saveScoreDetailTask.execute();
                }
            }
        }
    }

    /**
     * Stores the round setup and flight so a later bindUI can fall back to this flight; the course
     * and tee IDs written are the cached ones bindUI settled on.
     */
    public void saveCache(List<FlightGolfer> flight) {
        mCache.setPref_LastPlayedNumberOfHole(mNumberOfHole);
        mCache.setPref_LastPlayedStartIndex(mStartIndex);
        mCache.setPref_LastPlayedPlayGolfData(mPlayGolfData);
        mCache.setPref_LastPlayedCourseTee(mTee);
        mCache.setPref_LastPlayedCourseName(mCourseName);
        mCache.setPref_LastPlayedCourseID(mCachedCourseID);
        mCache.setPref_LastPlayedTeeID(mCachedTeeID);

        mCache.setPref_LastPlayedFlight(flight);
    }

    /**
     * Switches the active golfer: places the name label under that golfer's slot, then rebuilds
     * every row from that golfer's map and recounts. The selected position is kept across the
     * switch. Slots 0 to 3 each get a label position; any other index keeps the label's current
     * margins.
     */
    public void onChangeGolfer(FlightGolfer flightGolfer, int index) {
        try {
            activeFlightGolfer = flightGolfer;
            tvNameGolfer.setText(flightGolfer.getGolfer().getFullName());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNameGolfer.getLayoutParams();
            tvNameGolfer.measure(0, 0);       //must measure this
            // The width is taken from the measure just done, so it reflects the new name before
            // any layout pass.
            int nameWidth = tvNameGolfer.getMeasuredWidth();
            // A slot is a quarter of the usable width. Slots 1 and 2 centre the label on the slot
            // boundary: with 1080 px width and 40 px margins, the slot is 250, and slot 1 with a
            // 300 px name gets 250 − 25 + 40 = 265 px left margin. Slot 0 is left-aligned and slot
            // 3 right-aligned.
            int distance = (GolfHCPCommon.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 2) / 4;
            switch (index) {
                case 0:
                    tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_left);
                    layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, 0);
                    break;
                case 1:

                case 2:
                    layoutParams.setMargins((index * distance) - (nameWidth - distance) / 2 + getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, 0);
                    tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer);
                    break;
                case 3:
                    layoutParams.setMargins(GolfHCPCommon.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.margin_normal) - nameWidth, 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0);
                    tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_right);
                    break;
            }
            tvNameGolfer.setLayoutParams(layoutParams);
            if (activeFlightGolfer != null) {
                // All rows are dropped and rebuilt; par totals are zeroed because
                // createInputHandicapViews adds to them.
                ln9HoldBefore.removeAllViews();
                ln9HoldAfter.removeAllViews();
                ln27Hold.removeAllViews();
                handicapInputControlViews.clear();
                totalPar9Before = 0;
                totalPar9Afer = 0;
                totalPar27 = 0;
                for (int i = 0; i < mNumberOfHole; i++) {
                    createInputHandicapViews(activeFlightGolfer, i, listHole.get(i));
                }
                setSelectHold();
                unSelectAllHold();
                handicapInputControlViews.get(holdIndexSelect).setSelected(true);
            }
            calculateAndUpdateScore();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rotates a row position to a zero-based course hole index within 0 to count − 1: with 9 holes
     * starting at 4, position 0 is index 3 and position 6 wraps to 0. Callers add 9 more for a
     * back-nine round.
     */
    private int positionToIndex(int pos) {
        return (mStartIndex - 1 + pos) % mNumberOfHole;
    }

    /**
     * Sends the user back to the first missing hole. In a flight it highlights the golfer made
     * active by postScorecard, rebuilds the rows for them, then selects and blanks the row for the
     * list's first entry; a single player just gets that row selected. Entries are zero-based hole
     * indexes, so with 9 holes starting at 12, entry 11 becomes position 0.
     */
    public void updateGolferSelected(List<Integer> invalidHoles) {
        if (golferViews != null && !golferViews.isEmpty()) {
            int pos = 0;
            for (GolferView golferView : golferViews) {
                if (golferView.getFlightGolfer().getGolfer().getGolferID().equalsIgnoreCase(activeFlightGolfer.getGolfer().getGolferID())) {
                    golferView.setSelected(true);
                    pos = golferViews.indexOf(golferView);
                } else {
                    golferView.setSelected(false);
                }
            }
            onChangeGolfer(golferViews.get(pos).getFlightGolfer(), pos);
            unSelectAllHold();
            holdIndexSelect = indexToPosition(invalidHoles.get(0));
            handicapInputControlViews.get(holdIndexSelect).getTvGross().setText("");
            handicapInputControlViews.get(holdIndexSelect).getTvOver().setText("");
            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
        } else {
            unSelectAllHold();
            holdIndexSelect = indexToPosition(invalidHoles.get(0));
            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
        }
    }

    /**
     * Puts a gross score into the row whose hole number matches, shown as gross or as gross minus
     * par, and recounts. The hole number is then used directly as the next position: with start
     * hole 1, entering hole 3 selects position 3, which is hole 4, and a hole number equal to the
     * count wraps to 0.
     */
    public void updateScoreCardInput(int holdIndex, int gross, boolean isComplete, FlightGolfer golferSelect) {
        for (HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
            if (handicapInputControlView.getHoldIndex() == holdIndex) {
                if (!isOver) {
                    handicapInputControlView.setGross("" + gross);
                } else if (isOver) {
                    handicapInputControlView.setOver("" + (gross - handicapInputControlView.getPar()));
                }

                calculateAndUpdateScore();
                holdIndexSelect = holdIndex;
                unSelectAllHold();
                if (holdIndexSelect == mNumberOfHole) {
                    holdIndexSelect = 0;
                }
                handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                break;
            }
        }
    }

    /**
     * Stores an entry under the hole number key in the golfer's map, replacing any earlier one and
     * creating the map when it is null or empty. Does nothing unless the golfer is in a flight of
     * more than one.
     */
    public void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer) {
        if (getFlightPositionByGolferID(golferID) != -1) {
            HashMap<String, HoleDataFlightGolfer> listHoleData = flight.get(getFlightPositionByGolferID(golferID)).getListHoleData();
            if (listHoleData != null && !listHoleData.isEmpty()) {
                if (listHoleData.containsKey("" + holeIndex)) {
                    listHoleData.remove("" + holeIndex);
                    listHoleData.put("" + holeIndex, holeDataFlightGolfer);
                } else {
                    listHoleData.put("" + holeIndex, holeDataFlightGolfer);
                }
            } else {
                listHoleData = new HashMap<>();
                listHoleData.put("" + holeIndex, holeDataFlightGolfer);
                flight.get(getFlightPositionByGolferID(golferID)).setListHoleData(listHoleData);
            }
        }
    }

    /**
     * Index of the golfer in the flight, or -1 when the flight has fewer than two golfers or the
     * ID is absent, which makes both map helpers above do nothing for a single player.
     */
    private int getFlightPositionByGolferID(String golferID) {
        if (flight != null && flight.size() > 1) {
            for (int i = 0; i < flight.size(); i++) {
                if (golferID.equals(flight.get(i).getGolfer().getGolferID())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sends a card and its details to the web service off the UI thread. An IOException gives a
     * null result, shown as a failure toast that keeps the round open; a result leaves for the
     * main screen with a success toast.
     */
    private class PlayGolf extends AsyncTask<Object, Void, ScoreCardResult> {

        @Override
        protected ScoreCardResult doInBackground(Object... args) {
            try {
                HDCMobileService service = new HDCMobileService();
                ScoreCard scoreCard = (ScoreCard) args[0];
                List<ScoreCardDetail> scoreCardDetailList = (List<ScoreCardDetail>) args[1];
                return service.playGolf(scoreCard, scoreCardDetailList, (Boolean) args[2]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ScoreCardResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    exitToMainScreen();
                    GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.posting_score_successfully),
                            false);
                } else {
                    GolfHCPCommon.showCustomToast(QuickInputScoreActivity.this, getString(R.string.posting_score_failed),
                            true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    }

    /**
     * Inserts one hole detail into the local database on a background thread; errors are passed to
     * handleException there.
     */
    private class SaveScoreDetail extends AsyncTask<Void, Void, Void> {
        private ScoreCardDetail mScoreCardDetail;

        public SaveScoreDetail(ScoreCardDetail detail) {
            mScoreCardDetail = detail;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GolfHCPDatabase database = new GolfHCPDatabase(QuickInputScoreActivity.this);
            try {
                database.insertScoreDetail(mScoreCardDetail);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }
    }

    /**
     * Starts the frame fetch thread; failures to start are handed to handleException.
     */
    private void getDataFrame() {
        try {
            GetFrameScoreAsync1 getFrameScoreAsync = new GetFrameScoreAsync1();
            getFrameScoreAsync.start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setFlight(List<FlightGolfer> flight) {
        this.flight = flight;
    }

    /**
     * Chooses the frame for the post image and loads its bitmap into PlayGolfFragment's static
     * fields. A saved frame still in the list is kept. Otherwise one of size + 1 outcomes is
     * drawn, the extra one meaning the square default, so 3 frames give a 1 in 4 chance of it.
     * With no frames the bundled blue frame is used at once.
     */
    private void loadDefaultFrame(List<FrameImage> frames) {
        try {
            PlayGolfFragment.frameChose = GolfHCPCache.getInstance().getPreferences_FrameName();
            if (frames != null && frames.size() > 0) {
                if (!checkRandomFrameInListCache(frames, PlayGolfFragment.frameChose)) {
                    Random random = new Random();
                    int r = random.nextInt(frames.size() + 1);
                    if (r == frames.size()) {
                        PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
                    } else {
                        PlayGolfFragment.frameChose = frames.get(r).getFrameImage();
                    }
                    Glide.with(this)
                            .load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue()))
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            PlayGolfFragment.bitmapFrameDefault = bitmap;
                        }
                    });
                } else {
                    Glide.with(this)
                            .load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue()))
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            PlayGolfFragment.bitmapFrameDefault = bitmap;
                        }
                    });
                }
            } else {
                PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                PlayGolfFragment.bitmapFrameDefault = ((BitmapDrawable)
                        getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True when any frame's image name matches the given name by compareString; false on an empty
     * list or an error.
     */
    private boolean checkRandomFrameInListCache(List<FrameImage> frames, String currentFrame) {
        try {
            if (frames != null && frames.size() > 0) {
                for (FrameImage frameImage : frames) {
                    if (GolfHCPCommon.compareString(frameImage.getFrameImage(), currentFrame)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    /**
     * Writes the current frame list to the cache as JSON.
     */
    private void updateCacheImage() {
        Gson gson = new Gson();
        mCache.setPreferences_FrameImage(gson.toJson(frames));
    }

    /**
     * Marks the frame image as not loaded, then asks Glide for it at 480 × 320; only a completed
     * load sets the flag and rewrites the cache. Empty names are never requested.
     */
    private void checkLoadFrameOk(final FrameImage frameImage) {
        frameImage.setGetSuccessFrameImage(false);
        try {
            if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                Glide.with(QuickInputScoreActivity.this)
                        .load(GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue()))
                        .asBitmap()
                        .override(480, 320)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                frameImage.setGetSuccessFrameImage(true);
                                updateCacheImage();
                            }
                        });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same check as checkLoadFrameOk for the preview image, using the preview link type.
     */
    private void checkLoadPreviewOk(final FrameImage frameImage) {
        frameImage.setGetSuccessPreviewImage(false);
        try {
            if (!GolfHCPCommon.isNullOrEmpty(frameImage.getPreviewImage())) {
                Glide.with(QuickInputScoreActivity.this)
                        .load(GolfHCPCommon.buildImageLink(frameImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue()))
                        .asBitmap()
                        .override(480, 320)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                frameImage.setGetSuccessPreviewImage(true);
                                updateCacheImage();
                            }
                        });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * AsyncTask form of the frame fetch: the service call runs in the background and the result is
     * applied on the UI thread, with helpers mirroring the outer ones.
     */
    private class GetFrameScoreAsync extends AsyncTask<String, Void, ObjectListResult<FrameImage>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ObjectListResult<FrameImage> doInBackground(String... strings) {
            HDCMobileService hdcService = new HDCMobileService();
            try {
                return hdcService.getFrameScore();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }


        @Override
        protected void onPostExecute(ObjectListResult<FrameImage> listObjectResult) {
            // Only an OK status replaces frames; an OK status with no frames clears the cached
            // frame images, and other results leave the cache as it was.
            if (listObjectResult != null) {
                if (listObjectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    frames = listObjectResult.getData();
                    if (frames != null && frames.size() > 0) {
                        Gson gson = new Gson();
                        for (FrameImage frameImage : frames) {
                            checkLoadFrameOk(frameImage);
                            checkLoadPreviewOk(frameImage);
                        }
                        loadDefaultFrame(frames);
                    } else {
                        mCache.clearCacheFrameImage();
                    }
                }
            }
            super.onPostExecute(listObjectResult);
        }

        private boolean checkRandomFrameInListCache(List<FrameImage> frames, String currentFrame) {
            try {
                if (frames != null && frames.size() > 0) {
                    for (FrameImage frameImage : frames) {
                        if (GolfHCPCommon.compareString(frameImage.getFrameImage(), currentFrame)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        private void updateCacheImage() {
            Gson gson = new Gson();
            mCache.setPreferences_FrameImage(gson.toJson(frames));
        }

        private void checkLoadFrameOk(final FrameImage frameImage) {
            try {
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                    Glide.with(QuickInputScoreActivity.this)
                            .load(GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue()))
                            .asBitmap()
                            .override(480, 320)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                    frameImage.setGetSuccessFrameImage(true);
                                    updateCacheImage();
                                }
                            });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            frameImage.setGetSuccessFrameImage(false);
        }

        private void checkLoadPreviewOk(final FrameImage frameImage) {
            try {
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getPreviewImage())) {
                    Glide.with(QuickInputScoreActivity.this)
                            .load(GolfHCPCommon.buildImageLink(frameImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue()))
                            .asBitmap()
                            .override(480, 320)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                    frameImage.setGetSuccessPreviewImage(true);
                                    updateCacheImage();
                                }
                            });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            frameImage.setGetSuccessPreviewImage(false);
        }
    }

    /**
     * Thread started by getDataFrame: fetches frames off the UI thread, then applies them on the
     * UI thread, where the Glide requests bound to this activity are started. An OK status with
     * frames starts the image checks and picks the default frame; an OK status with none clears
     * the cached frames; a failed call goes to handleException.
     */
    private class GetFrameScoreAsync1 extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService hdcService = new HDCMobileService();
                final ObjectListResult<FrameImage> frameImageObjectListResult = hdcService.getFrameScore();
                runOnUiThread(() -> {
                    try {
                        if (frameImageObjectListResult != null) {
                            if (frameImageObjectListResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                                frames = frameImageObjectListResult.getData();
                                if (frames != null && frames.size() > 0) {
                                    for (FrameImage frameImage : frames) {
                                        checkLoadFrameOk(frameImage);
                                        checkLoadPreviewOk(frameImage);
                                    }
                                    loadDefaultFrame(frames);
                                } else {
                                    mCache.clearCacheFrameImage();
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_score_input;
    }

    @Override
    public void onViewCreated() {

    }

}
