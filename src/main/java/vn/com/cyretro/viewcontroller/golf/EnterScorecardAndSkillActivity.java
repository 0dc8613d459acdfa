/*
 * Runs caddie score entry for a round of 9 or 18 holes, one ViewPager page per hole, for a single
 * golfer or a whole flight. activityGettingStarted reads the intent extras and builds two fragment
 * lists of equal length: score-and-skill pages and only-score pages. The adapter serves one list
 * or the other according to modePostScorecard, and per-golfer hole rows are kept in the shared
 * `data` map so scores survive a mode switch. Page positions map to list indexes through
 * positionToIndex and indexToPosition, rotated by the starting hole. A hole-in-one dialog can stop
 * paging. On finishing, ScoreCardCaddie objects are built and ResultScorecardCaddieActivity is
 * started, while a background thread fetches and caches score frames and EventBus events drive the
 * scorecard photo panel.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.ArrowTitleButtonv2;
import vn.com.cyretro.control.ChangeModePostScorecardDialog;
import vn.com.cyretro.control.CheckEmptyHoleDialog;
import vn.com.cyretro.control.FinishEnterScorecardDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.GolferNameView;
import vn.com.cyretro.control.OnSwitchTouchListener;
import vn.com.cyretro.control.PrePostScoreCardCaddieDialog;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.event.OnDisableImageScoreCard;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.event.OnImageScoreCardGolferId;
import vn.com.cyretro.event.OnPageChangeGolferID;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.result_scorecard.ResultScorecardCaddieActivity;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCardCaddie;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailCaddie;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.maps.HoleActivity;
import vn.com.cyretro.viewcontroller.maps.models.PositionPoint;

/**
 * Fragments report totals and per-hole flight data back through the TotalScoreChangable methods
 * below. For a single golfer the totals live in mTotal and mTotalOver; for a flight they are
 * stored on each FlightGolfer, looked up by golfer ID.
 */
public class EnterScorecardAndSkillActivity extends AppCompatActivity
        implements InputScoreCaddieFragment.TotalScoreChangable, View.OnClickListener {
    public static final String END_GAME_DIALOG = "DialogEndGame";
    public static final String POST_SCORE_DIALOG = "PostScore";
    /**
     * Intent extra keys read in activityGettingStarted; callers must put their values under
     * exactly these strings.
     */
    public static final String EXTRA_COURSE_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID";
    private static final String DELETE_CONFIRM = "DELETE_CONFIRM";
    public static final String EXTRA_MATCH = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.match";
    public static final String EXTRA_SHOW_MATCH_INFO = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.showMatchInfo";
    public static final String EXTRA_TEE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee";
    public static final String EXTRA_COURSE_NAME = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName";
    public static final String EXTRA_FLIGHT_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightID";
    public static final String EXTRA_PLAY_GOLF_DATA = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData";
    public static final String EXTRA_STARTING_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole";
    public static final String EXTRA_HOLE_COUNT = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount";
    public static final String EXTRA_PLAY_DATE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers";
    public static final String LOCATION_HOLE = "LOCATION_HOLE";
    public static final String EXTRA_SCORE_CARD = "EXTRA_SCORE_CARD";
    public static final String EXTRA_SCORE_CARD_DETAILS = "EXTRA_SCORE_CARD_DETAILS";
    public static final String EXTRA_ONLY_SCORE = "EXTRA_ONLY_SCORE";
    public static final String EXTRA_INFO_SCORE = "EXTRA_INFO_SCORE";
    public static final String EXTRA_SCORE_DATA = "EXTRA_SCORE_DATA";
    private static final String IS_SHOWTOOLTOP = "IS_SHOW_TOOL";
    /**
     * Used only as an extra key; its value is the literal text with a space.
     */
    public static final String EXTRA_DETAIL = "detail hole";
    private String DELETE_GOLFERID = "DELETE_GOLFERID";
    public static final String EXTRA_INFO_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole";
    public static final String EXTRA_PLAY_HOLE = "vn.com.cyretro.viewcontroller.playhole";
    public static final String EXTRA_SCORECARD_DETAIL_CADDIE = "EXTRA_SCORECARD_DETAIL_CADDIE";
    /**
     * Public request codes kept as constants for callers; this class starts the map screen with
     * REQUEST_HOLE.
     */
    public static final int REQUEST_END_GAME = 1;
    public static final int REQUEST_CONFIRM_DIALOG_OK = 2;
    /**
     * Request code for HoleActivity in goToHoleMaps; onActivityResult matches it to act on post or
     * delete results and to move the pager.
     */
    private static final int REQUEST_HOLE = 1;
    /**
     * Set by fragments through getActiveGolferID; onPageSelected uses it to fetch that flight
     * golfer's totals for the newly shown page.
     */
    private String golferID = "";//Id của golfer dược chọn
    /**
     * Pager position of the page shown last. onPageSelected saves that page before overwriting it,
     * and the Previous and Next listeners move to mTempIndex minus or plus one.
     */
    private int mTempIndex;
    /**
     * Whether the scorecard photo is currently shown; the RnShowImage toggle flips it and the
     * EventBus image handlers reset it.
     */
    private boolean showImage = true;
    private PhotoView ivImage;
    private ImageView ivExpand;
    private RelativeLayout RnData, RnShowImage, btn_ViewGPS;
    private TextView tvTitleImage;
    private LinearLayout btn_delete_image;
    private GolfHCPCache mCache;
    private MISACache misaCache;
    /**
     * Request code for the gallery picker started in onRequestPermissionsResult; onActivityResult
     * handles the chosen image under it.
     */
    private static final int REQUEST_PHOTO = 212;
    /**
     * One entry per picked photo, each tagged with the golfer it belongs to. The delete handler
     * removes the entry at the same index here and in lstCache_imageScoreCard, so the two lists
     * must stay parallel.
     */
    private ArrayList<CustomGallery> lstImageScoreCard = new ArrayList<>();
    private Golfer currentGolfer;
    private String strGolferID;
    /**
     * Golfer IDs that have a cached photo path, added in the same order as lstImageScoreCard. The
     * image event handlers test membership here before loading the path from MISACache.
     */
    private ArrayList<String> lstCache_imageScoreCard;
    private ImageView ivRotation;
    /**
     * The first rotate tap only sets this flag and rotates by the current orientation. Later taps
     * add 90 first, so taps give rotations of -90, -180 and -270 in turn.
     */
    private boolean isFirstRotateImage = false;
    private List<FrameImage> frames;
    private int orientation = 90;
    /**
     * Parsed from the EXTRA_ONE_GOLFER JSON. When non-null the single-golfer branches are taken
     * throughout, and `data` holds exactly one entry.
     */
    private FlightGolfer flightOneGolfer;
    /**
     * Either OnlyPostScoreCard or PostScorecardAndSkill from GolfHCPEnum.ModeCaddiePostScorecard.
     * It decides which fragment list the adapter serves and which posting path validateLastestHole
     * takes.
     */
    private int modePostScorecard;// mode đăng điểm
    private List<ScoreCardCaddie> lstFlightScoreCard;
    private List<JournalContent> lstFlightJournalContent;
    private List<GolferNameView> golferViews;
    /**
     * Starts as the first flight golfer and changes on name taps and in changeActiveGolfer. It is
     * pushed to every score fragment, and the hole-in-one message names this golfer when they are
     * not the logged-in one.
     */
    private FlightGolfer activeGolfer; //Flight golfer vừa thay đổi
    private TextView tvNameGolfer;
    private LinearLayout lnGolfers;
    /**
     * Parsed from EXTRA_SCORECARD_DETAIL_CADDIE. When present, delete in the finish dialog only
     * closes the screen, and it is forwarded as JSON to the result activity on posting.
     */
    private ScoreCardDetailCaddie scorecardDetailCaddie;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. The language is applied before
        // super.onCreate, and the caches are fetched first because activityGettingStarted reads
        // mCache.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCache = GolfHCPCache.getInstance();
        misaCache = MISACache.getInstance();
        GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_score_and_skill);
        // Builds every view, fragment and listener from the intent extras; the fields set after
        // this line are not read during that setup.
        activityGettingStarted();
        currentGolfer = mCache.getPreferences_Golfer();
        lstCache_imageScoreCard = new ArrayList<>();
        isSwipper = false;
        // Marks the app as mid-round. The close broadcast, the show-case event at position 17 and
        // exitToMainScreen clear this flag.
        GolfHCPApplication.setPlaying(true);
        // Registers the @Subscribe handlers below; onDestroy unregisters them, so this call must
        // stay paired with that one.
        EventBus.getDefault().register(this);
        getDataFrame();
    }

    /**
     * Starts the frame download on its own thread and returns at once. The results are applied
     * later on the UI thread inside GetFrameScoreAsync1.
     */
    private void getDataFrame() {
        try {
            GetFrameScoreAsync1 getFrameScoreAsync = new GetFrameScoreAsync1();
            getFrameScoreAsync.start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            // postScorecard leaves its progress dialog open while the result screen starts;
            // returning here closes it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    /**
     * Discard the saved state so nothing is restored after recreation
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops the fragment state the framework just wrote, so on recreation
        // the pages are rebuilt by activityGettingStarted from the intent instead of being
        // restored.
        outState.clear();
    }

    @Override
    protected void onDestroy() {
        // Undoes registerBroadCast and the EventBus registration from onCreate, so no callbacks
        // reach a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(LocalBroadcast_ApplicationClose);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the exit animation is applied. setIntent is not called, so getIntent() keeps
        // returning the extras the activity was created with.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Initilize all components for this activity
     */
    void activityGettingStarted() {
        // All of setup sits in one try. An exception at any step is passed to handleException, and
        // every later step, including pager and listener setup, is skipped.
        try {

            // Without a play date the scorecard is stamped with the moment this screen opened.
            mPlayDate = (Date) getIntent().getSerializableExtra(EXTRA_PLAY_DATE);
            if (mPlayDate == null) {
                mPlayDate = new Date();
            }
            appbarLayout = findViewById(R.id.appbarLayout);
            lnGolfers = findViewById(R.id.lnGolfers);
            tvNameGolfer = findViewById(R.id.tvNameGolfer);
            infoHole = getIntent().getStringExtra(EXTRA_INFO_HOLE);
            // Defaults to 0 when the caller omits the mode; changing mode later only goes through
            // the btnChangeMode dialog.
            modePostScorecard = getIntent().getIntExtra("EXTRA_MODE_POST_SCORECARD", 0);
            // Starting hole number, 1 by default. It rotates the page order in positionToIndex, so
            // page 0 always shows this hole.
            mStartIndex = getIntent().getIntExtra(EXTRA_STARTING_HOLE, 1);
            // Hole count, 9 by default. It sets the pager's page count and the number of rows per
            // golfer in `data`.
            mNumberOfHole = getIntent().getIntExtra(EXTRA_HOLE_COUNT, 9);
            mPlayGolfData = (PlayGolfData) getIntent().getSerializableExtra(EXTRA_PLAY_GOLF_DATA);
            String strGolfer = getIntent().getStringExtra("EXTRA_ONE_GOLFER");
            String scorecardDetailCaddieGson = getIntent().getStringExtra(EXTRA_SCORECARD_DETAIL_CADDIE);
            scorecardDetailCaddie = GsonHelper.getInstance().fromJson(scorecardDetailCaddieGson, ScoreCardDetailCaddie.class);
            // Gson returns null for a null string, so a missing EXTRA_ONE_GOLFER leaves
            // flightOneGolfer null and selects the flight branches.
            flightOneGolfer = new Gson().fromJson(strGolfer, FlightGolfer.class);
            // Counts the holes of this round with a par above 3, whether or not they get a score.
            // makeScoreCard and makeFlightScoreCard divide fairway hits by this count. Example: 18
            // holes with 4 par 3s gives 14.
            mHoleParMoreThan3 = 0;
            // A 9-hole round that starts after hole 9 covers holes 10 to 18, so counting starts at
            // 10. Example: 9 holes starting at 12 counts par 4 and par 5 holes with indexes 10 to
            // 18.
            int firstHoleOfRound = (mNumberOfHole == 9 && mStartIndex > 9) ? 10 : 1;
            if (mPlayGolfData != null && mPlayGolfData.getListHole() != null) {
                for (Hole hole : mPlayGolfData.getListHole()) {
                    if (hole.getPar() > 3 && hole.getHoleIndex() >= firstHoleOfRound
                            && hole.getHoleIndex() < firstHoleOfRound + mNumberOfHole) {
                        mHoleParMoreThan3++;
                    }
                }
            }
            mTee = (CourseTee) getIntent().getSerializableExtra(EXTRA_TEE);
            mCourseId = getIntent().getIntExtra(EXTRA_COURSE_ID, -1);
            mCourseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
            mCachedCourseID = mCache.getPref_LastPlayedCourseID();
            mCachedTeeID = mCache.getPref_LastPlayedTeeID();
            // Unchecked cast of the serialized flight list. The else branch below iterates it, so
            // a flight must be supplied whenever EXTRA_ONE_GOLFER is absent.
            flight = (List<FlightGolfer>) getIntent().getSerializableExtra(EXTRA_FLIGHT_GOLFERS);
            mTitleBar = findViewById(R.id.titleBar);
            // True only for a back-nine round. Hole lookups then add 9 to the list index, and
            // getLastHole returns 18 for a start at 10.
            mStartAfter9 = mNumberOfHole == 9 && mStartIndex > 9;
            mapListFlightScoreCardDetails = new HashMap<>();
            golferViews = new ArrayList<>();
            //region Navigation Button
            mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPrevious.setOnClickListener(onPreviousClickListener);
            mTitleBar.addButtonToLeft(mBtnPrevious);
            mBtnNext = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNext.setOnClickListener(onNextClickListener);
            mTitleBar.addButtonToRight(mBtnNext);
            //endregion

            if (flightOneGolfer != null) {
                // Seeds one empty row per hole, numbered 1 to mNumberOfHole with the par of that
                // hole index. Rows start with score 0 and unmodified, so findListHoleEmpty lists
                // them as empty until a score is entered.
                List<ScoreCardDetailDB> mListScoreCardDetailDB = new ArrayList<>();
                for (int i = 0; i < mNumberOfHole; i++) {
                    // Reuses the shared `hole` field as scratch; the fragment loop below
                    // overwrites it again.
                    hole = mPlayGolfData.getHoleByIndex(i + 1);
                    ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(i + 1, 0);
                    if (hole != null) {
                        scoreCardDetailDB.setPar(hole.getPar());
                    }

                    mListScoreCardDetailDB.add(scoreCardDetailDB);
                }

                // `data` is keyed by golfer ID, and the only-score fragments receive this same map
                // object further down.
                data.put(flightOneGolfer.getGolfer().getGolferID(), mListScoreCardDetailDB);
            } else {
                // Same seeding for each flight member, giving every golfer an equal-length row
                // list in hole order.
                for (FlightGolfer flightGolfer : flight) {
                    List<ScoreCardDetailDB> mListScoreCardDetailDB = new ArrayList<>();
                    for (int i = 0; i < mNumberOfHole; i++) {
                        hole = mPlayGolfData.getHoleByIndex(i + 1);
                        ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(i + 1, 0);
                        if (hole != null) {
                            scoreCardDetailDB.setPar(hole.getPar());
                        }

                        mListScoreCardDetailDB.add(scoreCardDetailDB);
                    }
                    data.put(flightGolfer.getGolfer().getGolferID(), mListScoreCardDetailDB);
                }
            }

            // Tapping the mode button opens the switch dialog. Its callback flips
            // modePostScorecard and copies scores across with changeToModePostAndSkill or
            // changeToModeOnlyScore.
            findViewById(R.id.btnChangeMode).setOnClickListener(v -> {

                GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Home);
                changeModeDialog = new ChangeModePostScorecardDialog(modePostScorecard, EnterScorecardAndSkillActivity.this, () -> {
                    if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue()) {
                        modePostScorecard = GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue();
                        changeToModePostAndSkill();
                    } else if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue()) {
                        modePostScorecard = GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue();
                        lnGolfers.setVisibility(View.GONE);
                        changeToModeOnlyScore();
                    }
                    // getItemPosition returns POSITION_NONE, so this call makes the pager drop
                    // every page and fetch it again from the list the new mode selects.
                    adapter.notifyDataSetChanged();
                    changeModeDialog.dismiss();
                });
                changeModeDialog.show();
            });

            ivImage                         = findViewById(R.id.ivImage);
            ivExpand                        = findViewById(R.id.ivExpand);
            RnData                          = findViewById(R.id.RnData);
            tvTitleImage                    = findViewById(R.id.tvTitleImage);
            RnShowImage                     = findViewById(R.id.RnShowImage);
            btn_delete_image                = findViewById(R.id.btn_delete_image);
            ivRotation                      = findViewById(R.id.ivRotation);
            btn_ViewGPS                     = findViewById(R.id.btn_ViewGPS);
            ivRotation.setOnClickListener(this);
            RnShowImage.setOnClickListener(this);
            showbtnMatchInfo                = getIntent().getBooleanExtra(EXTRA_SHOW_MATCH_INFO, false);
            mMatch                          = (Match) getIntent().getSerializableExtra(EXTRA_MATCH);
            mJoinedFlightID                 = getIntent().getLongExtra(EXTRA_FLIGHT_ID, -1);
            // The finish dialog offers post and delete. Post goes through validateLastestHole,
            // which checks holes before posting. Delete either closes the screen when a caddie
            // scorecard detail was passed in, or asks for confirmation in deleteScorecard.
            findViewById(R.id.btnFinish).setOnClickListener(view -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_End);
                    dialog = new FinishEnterScorecardDialog(scorecardDetailCaddie, this, new FinishEnterScorecardDialog.IEnterScorecardListener() {
                        @Override
                        public void postScorecard() {
                            dialog.dismiss();
                            GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_PostScorecard);
                            validateLastestHole();
                        }

                        @Override
                        public void onDeleteScorecard() {
                            if (scorecardDetailCaddie != null) {
                                finish();
                            } else {
                                dialog.dismiss();
                                GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Delete);
                                deleteScorecard();
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
            // Both lists get one fragment per hole in the same order, so list index i serves hole
            // i + 1, or i + 10 on a back-nine round. Other methods index one list by the other's
            // size.
            mListFragment = new ArrayList<>();
            mListOnlyScoreFragment = new ArrayList<>();
            for (int i = 0; i < mNumberOfHole; i++) {

                // Starts from an empty Hole, which stays in use only when no play data is present.
                hole = new Hole();
                GolferExperience experience = new GolferExperience();
                if (mStartAfter9) {
                    if (mPlayGolfData != null) {
                        // Back-nine lists still start at index 0, so the lookup adds 9: list index
                        // 0 reads hole 10.
                        hole = mPlayGolfData.getHoleByIndex(i + 1 + 9);
                        experience = mPlayGolfData.getGolferExperienceByIndex(i + 1 + 9);
                    }
                } else {
                    if (mPlayGolfData != null) {
                        hole = mPlayGolfData.getHoleByIndex(i + 1);
                        experience = mPlayGolfData.getGolferExperienceByIndex(i + 1);
                    }
                }
                // For a flight, each member's tee-hole for this hole is collected in flight order.
                // The list is recreated per hole, so every fragment keeps its own list.
                if (flight != null && flight.size() > 1) {
                    lstFlightTeeHole = new ArrayList<>();
                    for (int j = 0; j < flight.size(); j++) {
                        if (hole != null) {
                            TeeHole teeHole = mPlayGolfData.getTeeHole(flight.get(j).getTee(), hole.getHoleID());
                            lstFlightTeeHole.add(teeHole);
                        }
                    }

                    InputScoreCaddieFragment frg = InputScoreCaddieFragment.newInstance(hole,mPlayGolfData.getListClubOffTee(),flight,lstFlightTeeHole,experience);
                    frg.setInfoHole(infoHole);
                    mListFragment.add(frg);
                    //onlyScoreFragment
                    InputOnlyScoreCaddieFragment onlyScoreFragment = InputOnlyScoreCaddieFragment.newInstance(hole, mPlayGolfData.getListClubOffTee(), flight, lstFlightTeeHole, experience);
                    onlyScoreFragment.setInfoHole(infoHole);
                    // Hands over the same map instance, so later data.put calls are visible to
                    // these fragments without another call.
                    onlyScoreFragment.data = data;
                    mListOnlyScoreFragment.add(onlyScoreFragment);
                } else {
                    // Single-golfer pages are built only when play data exists; without it neither
                    // list gets a page for this hole.
                    if (mPlayGolfData != null) {
                        TeeHole teeHole = mPlayGolfData.getTeeHole(mTee,hole.getHoleID());

                        InputScoreCaddieFragment frg = InputScoreCaddieFragment.newInstance(hole,teeHole, mPlayGolfData.getListClubOffTee(),flight,experience);
                        frg.setInfoHole(infoHole);
                        mListFragment.add(frg);
                        //onlyScoreFragment
                        List<FlightGolfer> golfers = new ArrayList<>();
                        golfers.add(flightOneGolfer);
                        InputOnlyScoreCaddieFragment onlyScoreFragment = InputOnlyScoreCaddieFragment.newInstance(hole, teeHole, mPlayGolfData.getListClubOffTee(), golfers, experience);
                        onlyScoreFragment.setInfoHole(infoHole);
                        onlyScoreFragment.data = data;
                        mListOnlyScoreFragment.add(onlyScoreFragment);
                    }
                }
            }

            // Restore cached hole scores when the same course and tee are played again
            if (mCachedCourseID != -1 && mCourseId == mCachedCourseID && mCachedTeeID != -1 && mCachedTeeID == mTee.getCourseTeeID()) {
                // Loads score rows saved by SaveScoreDetail in an earlier session on the same
                // course and tee, and hands each one to its page through the fragment arguments.
                GolfHCPDatabase database = new GolfHCPDatabase(this);
                List<ScoreCardDetailDB> scoreDetails = database.getScoreDetails();
                for (ScoreCardDetailDB detailDB : scoreDetails) {
                    // Cached rows are placed by hole index, so index n goes to the page at list
                    // position n - 1 (n - 10 on the back nine).
                    mListFragment.get(detailDB.getHoleIndex() - (mStartAfter9 ? 10 : 1)).getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", detailDB);
                }
            } else {
                // A new course or tee is recorded as last played, so the next session on it can
                // restore rows from the local database.
                if (mTee != null)
                    mCache.setPref_LastPlayedTeeID(mTee.getCourseTeeID());
                mCache.setPref_LastPlayedCourseID(mCourseId);
                if (mTee != null)
                    mCachedTeeID = mTee.getTeeID();
                mCachedCourseID = mCourseId;
            }

            // This arrow pair uses the same listeners as the title bar arrows, so both pairs page
            // identically.
            mBtnPreviousHole = new ArrowTitleButtonv2(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPreviousHole.setOnClickListener(onPreviousClickListener);
            if (flight != null && !flight.isEmpty()) {
                // The first golfer starts active. Each name view selects itself through
                // selectedGolfer, and the first view is re-marked selected on every pass, which
                // leaves it selected at the end.
                activeGolfer = flight.get(0);
                for (FlightGolfer flightGolfer : flight) {
                    GolferNameView nameView = new GolferNameView(this);
                    nameView.setGolferInfor(flightGolfer);
                    nameView.setTeeColor(flightGolfer.getTee());
                    nameView.setOnSelectGolfer(flightGolfer1 -> selectedGolfer(nameView, flightGolfer1));
                    golferViews.add(nameView);
                    lnGolfers.addView(nameView);
                    golferViews.get(0).setSelected(true);
                    golferViews.get(0).setBackgroundSelected(true);
                }
                // The floating name label starts hidden but already holds the first golfer's name,
                // ready for changeGolferViewSelected.
                tvNameGolfer.setVisibility(View.GONE);
                tvNameGolfer.setText(golferViews.get(0).getFlightGolfer().getGolfer().getFullName());
            }
            mBtnNextHole = new ArrowTitleButtonv2(this, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNextHole.setOnClickListener(onNextClickListener);
            // Title labels for the starting hole; onPageSelected updates them after every page
            // change.
            setupNavigationBarWithIndex(mStartIndex);

            mScorePager = (MISAViewPager) findViewById(R.id.pager);
            adapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mScorePager.setAdapter(adapter);
            // Keeping every page offscreen-alive keeps each fragment's views created, so calls
            // such as setTotalValues reach live views.
            mScorePager.setOffscreenPageLimit(mNumberOfHole);
            // Swipe left moves forward. It resets selection to the first golfer, then a page whose
            // value is 1, with the hole-in-one dialog not yet shown for it, raises that dialog and
            // stays put. The last page instead goes through validateLastestHole.
            mScorePager.setListener(new OnSwitchTouchListener(this) {
                @Override
                public boolean onSwipeLeft() {
                    //Chọn Lại golfer đầu tiên khi chuyển hole
                    if (flight != null && flight.size() > 0) {
                        selectedGolfer(golferViews.get(0), flight.get(0));
                    }
                    indexOf = positionToIndex(mScorePager.getCurrentItem());
                    // Reuses a dialog already added under the "dialog" tag; otherwise the forward
                    // dialog is built and stored in alertDialogFragment without being shown.
                    alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
                    if (alertDialogFragment == null) {
                        createDialogLeftToRight();
                    }
                    if (mListFragment.get(indexOf).getValue() == 1 && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                        mScorePager.setCurrentItem(indexToPosition(indexOf));
                        // Marking the page first means the dialog appears once per page until
                        // Cancel clears the flag again.
                        mListFragment.get(indexOf).setShowHIO(true);
                        alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                        return true;
                    } else {
                        if (indexToPosition(indexOf) == mNumberOfHole - 1) {
                            if (alertDialogFragment.isAdded())
                                return true;
                            validateLastestHole();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSwipeRight() {
                    // Swipe right moves back. The hole-in-one check runs only when the current
                    // list index is above 0, and only that case returns false.
                    indexOf = positionToIndex(mScorePager.getCurrentItem());
                    if (indexOf > 0) {
                        alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
                        if (alertDialogFragment == null) {
                            createDialogRightToLeft();
                        }
                        if (mListFragment.get(indexOf).getValue() == 1 && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                            mListFragment.get(indexOf).setShowHIO(true);
                            mScorePager.setCurrentItem(indexToPosition(indexOf));
                            alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                            return false;
                        }
                    }
                    return true;
                }
            });

            mScorePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // While the hole-in-one dialog is showing for this page, each scroll pulls the
                    // pager back to it, so the page cannot change until the dialog is answered.
                    int mPos = indexToPosition(indexOf);

                    if (mListFragment.get(indexOf).isShowHIO() && alertDialogFragment != null
                            && alertDialogFragment.isAdded() && alertDialogFragment.getDialog() != null
                            && alertDialogFragment.getDialog().isShowing()) {
                        mScorePager.setCurrentItem(mPos);
                    }
                }

                @Override
                public void onPageSelected(int pos) {
                    try {
                        // mTempIndex still holds the page being left. A finished page has its
                        // detail written to the local database before mTempIndex moves to the new
                        // page.
                        if (mListFragment.get(positionToIndex(mTempIndex)).IsFinished()) {
                            new SaveScoreDetail(mListFragment.get(positionToIndex(mTempIndex)).makeScoreCardDetail()).execute();
                        }
                        mTempIndex = pos;

                        // A flight page shows the totals of the golfer last reported active; a
                        // single-golfer page reuses the shared totals, but only once its root view
                        // exists.
                        if (flight != null && flight.size() > 1) {
                            mTotal = getTotalScore(golferID);
                            mTotalOver = getTotalOver(golferID);
                            mListFragment.get(positionToIndex(pos)).setFlightTotalValues(golferID, mTotal, mTotalOver);
                        } else {
                            InputScoreCaddieFragment fragment = mListFragment.get(positionToIndex(pos));
                            if (fragment.mRootview != null)
                                fragment.setTotalValues(mTotal, mTotalOver);
                        }

                        if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue()) {

                            if (flight != null && flight.size() > 1) {

                                mTotal = getTotalScore(golferID);
                                mTotalOver = getTotalOver(golferID);
                                mListOnlyScoreFragment.get(positionToIndex(pos)).setFlightTotalValues(flight);
                            } else {

                                InputOnlyScoreCaddieFragment fragment = mListOnlyScoreFragment.get(positionToIndex(pos));
                                if (fragment.mRootview != null) {
                                    fragment.setTotalValues(flightOneGolfer);
                                }

                            }
                        }

                        // nextIdx is the hole number of the new page. Example: start 5 with 9
                        // holes, page 8 gives list index (4 + 8) % 9 = 3 and hole 4, which
                        // getLastHole reports as last, so Next switches to the posting listener.
                        int nextIdx;
                        if (mStartAfter9) {
                            nextIdx = positionToIndex(pos) + 10;
                        } else {
                            nextIdx = positionToIndex(pos) + 1;
                        }
                        setupNavigationBarWithIndex(nextIdx);

                        if (activeGolfer != null) {
                            mListFragment.get(positionToIndex(pos)).onNextFlightGolfer(activeGolfer);
                        }

                        if (nextIdx == getLastHole()) {
                            mBtnNext.setOnClickListener(lastClickListener);
                        } else {
                            mBtnNext.setOnClickListener(onNextClickListener);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Lets another screen close this one through the local
            // "LocalBroadcast_ApplicationClose" action.
            registerBroadCast();
            btn_ViewGPS.setOnClickListener(floatingOnClick);

            positionPointList = new ArrayList<>();
            // The GPS button shows only when the hole-info JSON parses into at least one position
            // point.
            if (infoHole != null) {
                positionPointList = new Gson().fromJson(infoHole, new TypeToken<List<PositionPoint>>() {
                }.getType());
            }
            if (infoHole != null && infoHole.length() > 0 && positionPointList != null && positionPointList.size() > 0) {
                btn_ViewGPS.setVisibility(View.VISIBLE);
            } else {
                btn_ViewGPS.setVisibility(View.GONE);
            }
            if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue()) {
                lnGolfers.setVisibility(View.VISIBLE);
            } else {
                lnGolfers.setVisibility(View.GONE);
            }

            // Prefilled scores are matched to pages by list position. A page whose input view is
            // not built yet gets the row in its arguments; a built page gets it directly and
            // reloads 500 ms later through a Handler on the main thread.
            String scoreDataString = getIntent().getStringExtra(EXTRA_SCORE_DATA);
            if (scoreDataString != null) {
                Type type = new TypeToken<List<ScoreCardDetail>>() {
                }.getType();
                List<ScoreCardDetail> scoreData = GsonHelper.getInstance().fromJson(scoreDataString, type);
                for (int i = 0; i < mListFragment.size(); i++) {
                    InputScoreCaddieFragment mScorePageFragment = mListFragment.get(i);
                    if (i < scoreData.size()) {
                        ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(scoreData.get(i));
                        if (mScorePageFragment.getmScoreInput() == null) {
                            List<FlightGolfer> list = new ArrayList<>();
                            list.add(flightOneGolfer);
                            mScorePageFragment.getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", scoreCardDetailDB);
                            mScorePageFragment.getArguments().putBoolean("EXTRA_ONE_GOLFER", true);
                        } else {
                            mScorePageFragment.setmCachedScore(scoreCardDetailDB);
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            mScorePageFragment.loadCachedOnlyScore();
                                        }
                                    },
                                    500);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Copies the score-and-skill pages into `data` and pushes it to every only-score page. A
     * single golfer is rebuilt through makeScoreCard, which refreshes mListScoreCardDetails; a
     * flight is rebuilt through buildDataScoreDetail and buildDataScoreAndSkill.
     */
    private void changeToModeOnlyScore() {
        try {
            if (flightOneGolfer != null) {

                ScoreCardCaddie scorecard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                makeJournalContent(scorecard);

                List<ScoreCardDetailDB> mListScoreCardDetailDB = new ArrayList<>();
                // Each detail becomes one row, in page order, replacing the golfer's previous rows
                // in `data`.
                for (ScoreCardDetail scoreCardDetail : mListScoreCardDetails) {
                    ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(scoreCardDetail);
                    mListScoreCardDetailDB.add(scoreCardDetailDB);
                }
                data.put(flightOneGolfer.getGolfer().getGolferID(), mListScoreCardDetailDB);

                // Loops over mListFragment's size while indexing the only-score list, which relies
                // on both lists being built together with equal length.
                for (int i = 0; i < mListFragment.size(); i++) {
                    InputOnlyScoreCaddieFragment mScorePageFragment = mListOnlyScoreFragment.get(i);
                    // A page whose score layout is not created yet receives the map through its
                    // arguments; a created page gets setData and reloads for this golfer.
                    if (mScorePageFragment.getLnGolferScore() == null) {
                        mScorePageFragment.getArguments().putSerializable(EXTRA_ONLY_SCORE, (Serializable) data);
                    } else {
                        mScorePageFragment.setData(data);
                        mScorePageFragment.reLoadData(flightOneGolfer);
                    }

                }
            } else {
                // Details must be gathered for all golfers before buildDataScoreAndSkill converts
                // them into rows.
                for (FlightGolfer flightGolfer : flight) {
                    buildDataScoreDetail(flightGolfer);
                }
                buildDataScoreAndSkill();
                // Each golfer's pass pushes the full map and reloads every created only-score page
                // for that golfer.
                for (FlightGolfer flightGolfer : flight) {
                    List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightGolfer.getGolfer().getGolferID());
                    HashMap<String, HoleDataFlightGolfer> mListHoleData = new HashMap<>();

                    for (int i = 0; i < mListFragment.size(); i++) {
                        InputOnlyScoreCaddieFragment mScorePageFragment = mListOnlyScoreFragment.get(i);
                        if (mScorePageFragment.getLnGolferScore() == null) {
                            mScorePageFragment.getArguments().putSerializable(EXTRA_ONLY_SCORE, (Serializable) data);
                        } else {
                            mScorePageFragment.setData(data);
                            mScorePageFragment.reLoadData(flightGolfer);
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies rows from `data` back into the score-and-skill pages, only for rows marked modified,
     * so unscored holes keep whatever the page already shows.
     */
    private void changeToModePostAndSkill() {
        try {
            if (flightOneGolfer != null) {
                // Page i takes row i, which matches the hole order the rows were seeded in.
                List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightOneGolfer.getGolfer().getGolferID());
                for (int i = 0; i < mListFragment.size(); i++) {
                    InputScoreCaddieFragment mScorePageFragment = mListFragment.get(i);
                    if (mListScoreCardDetailDB != null && i < mListScoreCardDetailDB.size()) {
                        ScoreCardDetailDB scoreCardDetailDB = mListScoreCardDetailDB.get(i);
                        if (scoreCardDetailDB != null && scoreCardDetailDB.isModified()) {
                            // Fragment view not created yet: pass the score through its arguments
                            if (mScorePageFragment.getmScoreInput() == null) {
                                List<FlightGolfer> list = new ArrayList<>();
                                list.add(flightOneGolfer);
                                mScorePageFragment.getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", scoreCardDetailDB);
                                mScorePageFragment.getArguments().putBoolean("EXTRA_ONE_GOLFER", true);
                            } else {
                                mScorePageFragment.setmCachedScore(scoreCardDetailDB);
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                mScorePageFragment.loadCachedOnlyScore();
                                            }
                                        },
                                        500);
                            }
                        }
                    }
                }
            } else {
                lnGolfers.setVisibility(View.VISIBLE);
                buildDataOnlyScore();
                // Only the first flight golfer's rows are loaded into the pages here; every
                // member's rows go into their hole data map below.
                FlightGolfer flightGolfer = flight.get(0);
                List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightGolfer.getGolfer().getGolferID());
                for (int i = 0; i < mListFragment.size(); i++) {
                    InputScoreCaddieFragment mScorePageFragment = mListFragment.get(i);
                    if (mListScoreCardDetailDB != null && i < mListScoreCardDetailDB.size()) {
                        ScoreCardDetailDB scoreCardDetailDB = mListScoreCardDetailDB.get(i);
                        if (scoreCardDetailDB != null && scoreCardDetailDB.isModified()) {
                            // Fragment view not created yet: pass the score through its arguments
                            if (mScorePageFragment.getmScoreInput() == null) {
                                mScorePageFragment.getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", scoreCardDetailDB);
                            } else {
                                mScorePageFragment.setmCachedScore(scoreCardDetailDB);
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                mScorePageFragment.loadCachedScore();
                                            }
                                        },
                                        500);
                            }
                        }
                    }
                }
                //save sang caddie fight
                for (int i = 0; i < flight.size(); i++) {
                    // Rebuilds each golfer's hole data keyed "1" to "n" in row order, the same
                    // string keys getHoleDataFlightGolfer looks up. Example: score 5 on a par 4
                    // gives holeOver 1.
                    HashMap<String, HoleDataFlightGolfer> listHoleData = new HashMap<>();
                    List<ScoreCardDetailDB> mListScoreCardDetailDB1 = data.get(flight.get(i).getGolfer().getGolferID());
                    for (int j = 0; j < mListScoreCardDetailDB1.size(); j++) {
                        ScoreCardDetailDB scoreCardDetailDB = mListScoreCardDetailDB1.get(j);
                        HoleDataFlightGolfer holeData = new HoleDataFlightGolfer();
                        holeData.setHoleIndex(scoreCardDetailDB.getHoleIndex());
                        holeData.setHoleOver(scoreCardDetailDB.getScore() - scoreCardDetailDB.getPar());
                        holeData.setScoreInput(scoreCardDetailDB.getScore());
                        // A row counts as complete exactly when it was modified, so seeded rows
                        // with score 0 stay incomplete.
                        holeData.setIsScoreComplete(scoreCardDetailDB.isModified());
                        listHoleData.put("" + (j + 1), holeData);
                    }
                    flight.get(i).setListHoleData(listHoleData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks each score-and-skill page for this golfer's detail, in page order, and stores the list
     * under the golfer ID, replacing any earlier list. Pages without a detail contribute null
     * entries.
     */
    private void buildDataScoreDetail(FlightGolfer flightGolfer) {
        try {
            List<ScoreCardDetail> scoreCardDetails = new ArrayList<>();
            for (InputScoreCaddieFragment fragment : mListFragment) {
                ScoreCardDetail mobileScoreCardDetail = fragment.makeFlightGolferScoreCardDetail(fragment.getHole().getHoleIndex(), flightGolfer);
                scoreCardDetails.add(mobileScoreCardDetail);
                if (mobileScoreCardDetail != null) {
                    if (mobileScoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {

                    }
                    if (mobileScoreCardDetail.getPutt() != -1) {

                    }
                    if (mobileScoreCardDetail.getSandShot() != -1) {

                    }
                    if (mobileScoreCardDetail.getPenaltyStroke() != -1) {

                    }
                    if (mobileScoreCardDetail.getPar() > 3) {

                    }
                }

            }

            mapListFlightScoreCardDetails.put(flightGolfer.getGolfer().getGolferID(), scoreCardDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the details gathered by buildDataScoreDetail into `data` rows for every flight golfer.
     * A golfer with no gathered list keeps the rows already in `data`.
     */
    private void buildDataScoreAndSkill() {
        try {
            for (FlightGolfer flightGolfer : flight) {
                List<ScoreCardDetailDB> mListScoreCardDetailDB1 = new ArrayList<>();
                List<ScoreCardDetail> listScoreCardDetail = mapListFlightScoreCardDetails.get(flightGolfer.getGolfer().getGolferID());
                if (listScoreCardDetail != null) {
                    for (ScoreCardDetail scoreCardDetail : listScoreCardDetail) {
                        if (scoreCardDetail == null) {
                            // A hole without a detail gets an empty row, built as in onCreate.
                            ScoreCardDetailDB emptyRow = new ScoreCardDetailDB(mListScoreCardDetailDB1.size() + 1, 0);
                            Hole emptyHole = mPlayGolfData.getHoleByIndex(mListScoreCardDetailDB1.size() + 1);
                            if (emptyHole != null) {
                                emptyRow.setPar(emptyHole.getPar());
                            }
                            mListScoreCardDetailDB1.add(emptyRow);
                            continue;
                        }
                        // Keeps the hole index, score and par, and marks the row modified only
                        // when the detail says a score was entered.
                        ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(scoreCardDetail.getHoleIndex(), scoreCardDetail.getScore());
                        scoreCardDetailDB.setModified(scoreCardDetail.isInputScore());
                        scoreCardDetailDB.setPar(scoreCardDetail.getPar());
                        mListScoreCardDetailDB1.add(scoreCardDetailDB);
                    }
                    data.put(flightGolfer.getGolfer().getGolferID(), mListScoreCardDetailDB1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection on every name view, then selects the tapped one. activeGolfer is taken
     * from that view and pushed to every page, the floating name label moves under it, and the
     * current page switches to the golfer.
     */
    private void selectedGolfer(GolferNameView nameView, FlightGolfer flightGolfer) {
        if (golferViews != null && !golferViews.isEmpty()) {
            for (GolferNameView golferView : golferViews) {
                golferView.setSelected(false);
                golferView.setBackgroundSelected(false);
            }
            nameView.setSelected(true);
            nameView.setBackgroundSelected(true);
        }

        activeGolfer = nameView.getFlightGolfer();
        for (InputScoreCaddieFragment fragment : mListFragment) {
            fragment.setActiveFlightGolfer(activeGolfer);
        }
        changeGolferViewSelected(flightGolfer, nameView);

        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).onNextFlightGolfer(flightGolfer);
    }

    /**
     * Builds, without showing, the hole-in-one dialog used when going back. It reads indexOf, so
     * callers must set that first. OK moves one page back; Cancel clears the page's flag and
     * stays.
     */
    private void createDialogRightToLeft() {
        try {
            holeIndex = mListFragment.get(indexOf).getHole().getHoleIndex();

            // The plain message is used unless an active golfer other than the logged-in one is
            // set, in which case that golfer's name is included.
            String strMessageOneGolfer = getString(R.string.mess_hole_in_one, holeIndex + "");

            if (activeGolfer != null) {
                if (activeGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                    strMessageOneGolfer = getString(R.string.mess_hole_in_one, holeIndex + "");
                } else {
                    strMessageOneGolfer = getString(R.string.mess_activitve_golfer_hio,
                            activeGolfer.getGolfer().getFullName(),
                            "" + holeIndex);
                }
            }
            alertDialogFragment = new AlertDialogFragment("", strMessageOneGolfer, getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {

                @Override
                public void onClickPostive() {

                    int position = indexToPosition(indexOf);
                    mScorePager.setCurrentItem(position - 1, true);
                }
                @Override
                public void onClickNegative() {
                    mListFragment.get(indexOf).setShowHIO(false);
                    int position = indexToPosition(indexOf);
                    mScorePager.setCurrentItem(position, true);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Forward counterpart of createDialogRightToLeft. The message rule is the same, but OK moves
     * one page forward, or posts on the last page.
     */
    private void createDialogLeftToRight() {
        try {
            holeIndex = mListFragment.get(indexOf).getHole().getHoleIndex();

            // Nếu Golfer được chọn khác Realgolfer => bổ sung Tên được chọn
            String strMessageOneGolfer = getString(R.string.mess_hole_in_one, holeIndex + "");

            if (activeGolfer != null) {
                if (activeGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                    strMessageOneGolfer = getString(R.string.mess_hole_in_one, holeIndex + "");
                } else {
                    strMessageOneGolfer = getString(R.string.mess_activitve_golfer_hio,
                            activeGolfer.getGolfer().getFullName(),
                            "" + holeIndex);
                }
            }
            alertDialogFragment = new AlertDialogFragment("", strMessageOneGolfer, getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        // OK on the last page posts the scorecard instead of paging forward.
                        if (indexToPosition(indexOf) == mNumberOfHole - 1) {
                            postScorecard();
                        } else {
                            int position = indexToPosition(indexOf);
                            mScorePager.setCurrentItem(position + 1, true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    // Cancel clears the flag, so the next forward attempt on this page shows the
                    // dialog again.
                    int position = indexToPosition(indexOf);
                    // reset the hole-in-one flag and stay on the current page
                    mListFragment.get(indexOf).setShowHIO(false);
                    mScorePager.setCurrentItem(position, true);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Change golfer view after user choosen one here
     *
     * @param mFlightGolfer selected flight golfer
     * @param mView         golfer view selected
     */
    private void changeGolferViewSelected(FlightGolfer mFlightGolfer, GolferNameView mView) {

        // Places the name label under the chosen golfer's column, treating the width between the
        // outer margins as four equal columns. Example: screen 1080 and margin 16 give columns of
        // 262; a 300-wide label at index 2 gets a left margin of 524 - 19 + 16 = 521.
        tvNameGolfer.setText(mFlightGolfer.getGolfer().getFullName());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNameGolfer.getLayoutParams();
        // Measuring with 0 specs, which are UNSPECIFIED, yields the label's natural width, needed
        // to centre it over the column.
        tvNameGolfer.measure(0, 0);
        final int width = tvNameGolfer.getMeasuredWidth();
        int index = golferViews.indexOf(mView);
        final int columnWidth = (GolfHCPCommon.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 2) / 4;
        switch (index) {
            // The first and last columns anchor to the screen edges with their own backgrounds;
            // middle columns are centred by margin. Indexes past 3 leave the label unchanged.
            case 0:
                params.gravity = Gravity.LEFT;
                tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_left);
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal));
                tvNameGolfer.setLayoutParams(params);
                break;
            case 1:
            case 2:
                params.gravity = Gravity.LEFT;
                tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer);
                // params is the label's own LayoutParams object, so the new margin is applied to
                // that same object.
                params.setMargins((index * columnWidth) - ((width - columnWidth) / 2) + getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal));
                break;
            case 3:
                params.gravity = Gravity.RIGHT;
                params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal), getResources().getDimensionPixelOffset(R.dimen.margin_normal));
                tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_right);

                break;

            default:
                break;
        }


    }

    @Override
    public void onBackPressed() {
        // Back is ignored while entering scores
    }

    /**
     * Call Activity HoleActivity
     */
    private void goToHoleMaps() {
        // Sends map data, play data and the active golfer to the map screen. LOCATION_HOLE is the
        // current list index, plus 9 on a back-nine round, so list index 2 becomes 11. The result
        // returns in onActivityResult under REQUEST_HOLE.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_GPS);
            Intent intent = new Intent(this, HoleActivity.class);
            intent.putExtra(EnterScorecardAndSkillActivity.EXTRA_INFO_HOLE, infoHole);
            intent.putExtra(EnterScorecardAndSkillActivity.EXTRA_PLAY_HOLE, mPlayGolfData);
            intent.putExtra(EnterScorecardAndSkillActivity.EXTRA_INFO_SCORE, activeGolfer);

            intent.putExtra("vn.com.cyretro.viewcontroller.golf.HoleActivity.holeCount", mNumberOfHole);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.HoleActivity.startingHole", mStartIndex);
            intent.putExtra("START_AFTER", mStartAfter9);
            if (mNumberOfHole == 9 && mStartIndex > 9) {
                intent.putExtra(LOCATION_HOLE, positionToIndex(mScorePager.getCurrentItem()) + 9);
            } else {
                intent.putExtra(LOCATION_HOLE, positionToIndex(mScorePager.getCurrentItem()));
            }
            startActivityForResult(intent, REQUEST_HOLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    private int REQUEST_LOCATION1 = 101;//mã yêu cầu truy cập GPS
    private GoogleApiClient mGoogleApiClient;
    private PlayGolfData mPlayGolfData;

    /**
     * List index of the page being acted on. It is set before a hole-in-one dialog is built or
     * shown, and the dialog callbacks read it later.
     */
    private int indexOf;
    private MISAViewPager mScorePager;
    private int mStartIndex;
    private int mNumberOfHole;
    private List<InputScoreCaddieFragment> mListFragment;
    private List<InputOnlyScoreCaddieFragment> mListOnlyScoreFragment;
    private Date mPlayDate;
    private PrePostScoreCardCaddieDialog prePostScoreCardDialog;
    private ChangeModePostScorecardDialog changeModeDialog;
    private AlertDialogFragment alertDialogFragment;
    private String infoHole;
    /**
     * Totals for a single golfer, or the last values reported for a flight golfer. makeScoreCard
     * stamps them on the posted scorecard.
     */
    private int mTotal;
    private int mTotalOver;
    /**
     * Denominator of the fairway percentage in makeScoreCard and makeFlightScoreCard; 0 makes the
     * fairway value 0.
     */
    private int mHoleParMoreThan3;
    private boolean mStartAfter9;
    private SectionsPagerAdapter adapter;
    private boolean isSwipper;
    /**
     * Scratch hole reused while seeding rows and building pages; it keeps the last hole touched.
     */
    private Hole hole;
    private ArrowTitleButton mBtnNext, mBtnPrevious;
    private ArrowTitleButtonv2 mBtnNextHole, mBtnPreviousHole;
    private GolfHCPTitleBar mTitleBar;
    /**
     * Hole index of the page the hole-in-one dialog was last built for; the dialog message shows
     * it.
     */
    private int holeIndex;
    private List<FlightGolfer> flight;
    private CourseTee mTee;
    /**
     * Tee-holes for the hole being built, one per flight member in flight order; it is recreated
     * for each page.
     */
    private ArrayList<TeeHole> lstFlightTeeHole;
    private List<PositionPoint> positionPointList;
    private int mCachedCourseID;
    private int mCachedTeeID;
    private boolean showbtnMatchInfo;
    private Match mMatch;
    private long mJoinedFlightID;
    private boolean mIsRestoredToTop;

    private String mCourseName;
    private AppBarLayout appbarLayout;
    private int mCourseId;

    /**
     * Rebuilt on every makeScoreCard call with one entry per page, null where a page has no
     * detail. postScorecard and changeToModeOnlyScore read it right after that call.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;
    /**
     * Golfer ID to that golfer's per-hole details. It is filled by buildDataScoreDetail,
     * makeFlightScoreCard and makeFlightOnlyScoreCard, and sent as an extra to the result screen.
     */
    private HashMap<String, List<ScoreCardDetail>> mapListFlightScoreCardDetails;
    private int indexPos = -1;
    private List<ScoreCardDetailDB> cacheScorecardDetailDB = new ArrayList<>();
    private FinishEnterScorecardDialog dialog;
    private int indexHole;

    /**
     * Golfer ID to per-hole rows in hole order, one row per hole. It is the store that survives a
     * mode switch and is shared by reference with the only-score pages.
     */
    Map<String, List<ScoreCardDetailDB>> data = new HashMap<>();

    /**
     * SectionsPagerAdapter: used to display scorecard fragments in Tab
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            // FragmentStatePagerAdapter keeps saved state only for pages it removes, while the
            // fragments themselves stay owned by the two lists.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The mode decides which list serves the page, and the page position goes through
            // positionToIndex, so page 0 is always the starting hole.
            if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue()) {
                if (mListFragment != null && mListFragment.size() > 0)
                    return mListFragment.get(positionToIndex(position));
                else
                    return null;
            } else {
                if (mListOnlyScoreFragment != null && mListOnlyScoreFragment.size() > 0)
                    return mListOnlyScoreFragment.get(positionToIndex(position));
                else
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The page count equals the hole count in both modes.
            return mNumberOfHole;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages; this is
            // how a mode switch swaps the fragment sets.
            return POSITION_NONE;
        }

    } //end SectionsPagerAdapter

    /**
     * approiate position with fragment hole
     *
     * @param position
     * @return
     */
    private int positionToIndex(int position) {
        // Rotates page positions by the starting hole. Example: start 5 with 9 holes, position 0
        // gives 4 and position 5 gives 0. Back nine starting at 12: position 0 gives 2, the page
        // for hole 12.
        return ((mStartIndex - 1) + position) % mNumberOfHole;
    }

    /**
     * appropiate hole index with position
     *
     * @param index
     */
    private int indexToPosition(int index) {
        // Inverse of positionToIndex. Adding mNumberOfHole keeps the left side non-negative,
        // because Java's % keeps the sign. Example: start 5, index 4 gives (4 - 5 + 1 + 9) % 9 =
        // 0.
        return ((index - mStartIndex + 1) + mNumberOfHole) % mNumberOfHole;
    }

    private void registerBroadCast() {
        // The receiver below is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                LocalBroadcast_ApplicationClose,
                new IntentFilter("LocalBroadcast_ApplicationClose"));
    }

    private BroadcastReceiver LocalBroadcast_ApplicationClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Clears the playing flag before finishing, so the app no longer treats a round as
                // open.
                GolfHCPApplication.setPlaying(false);
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }

        }
    };

    @Subscribe
    public void OnEvent(OnEventShowCaseView showCaseView) {
        try {
            // Only the show-case step at position 17 clears the playing flag; any other position
            // is ignored.
            if (showCaseView != null && showCaseView.getPos() == 17) {
                GolfHCPApplication.setPlaying(false);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Subscribe
    public void onEvent(OnDisableImageScoreCard disableImageScoreCard) {
        if (disableImageScoreCard != null) {
            try {
                // Collapses the photo panel into the same state the RnShowImage toggle produces
                // when hiding.
                ivImage.setVisibility(View.GONE);
                ivExpand.setImageResource(R.drawable.ic_collaspe);
                tvTitleImage.setText(R.string.show_image);
                RnShowImage.setAlpha(1f);
                RnShowImage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                showImage = false;
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    @Subscribe
    public void onEvent(OnPageChangeGolferID pageChangeGolferID) {
        if (pageChangeGolferID != null) {
            try {
                // A page change resets rotation. If the golfer has a cached photo, its path is
                // loaded from MISACache and the golfer ID is stored under DELETE_GOLFERID for the
                // delete button; otherwise the panel is hidden.
                orientation = 90;
                isFirstRotateImage = false;
                if (lstCache_imageScoreCard.contains(pageChangeGolferID.getGolferID())) {
                    RnData.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.getScale();
                    RequestManager requestManager = Glide.with(this);
                    requestManager.load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + pageChangeGolferID.getGolferID()))
                            .placeholder(R.drawable.default_avatar)
                            .into(ivImage);
                    btn_delete_image.setVisibility(View.VISIBLE);
                    showImage = true;
                    tvTitleImage.setText(R.string.disable_image);
                    RnShowImage.setAlpha(0.5f);
                    RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                    tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                    ivExpand.setImageResource(R.drawable.ic_expan);
                    MISACache.getInstance().putString(DELETE_GOLFERID, pageChangeGolferID.getGolferID());
                } else {
                    RnData.setVisibility(View.GONE);
                    btn_delete_image.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    @Subscribe
    public void onEvent(OnImageScoreCardGolferId imageScoreCardGolferId) {
        if (imageScoreCardGolferId != null) {
            try {
                // Same panel handling as the page-change event. When the golfer has no photo, they
                // become currentGolfer, so the next picked image is stored under their ID.
                orientation = 90;
                isFirstRotateImage = false;
                if (lstCache_imageScoreCard.contains(imageScoreCardGolferId.getGolfer().getGolferID())) {
                    RnData.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.VISIBLE);
                    RequestManager requestManager = Glide.with(this);
                    requestManager.load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + imageScoreCardGolferId.getGolfer().getGolferID()))
                            .placeholder(R.drawable.default_avatar)
                            .into(ivImage);
                    RequestManager requestManager1 = Glide.with(this);
                    requestManager1.load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + imageScoreCardGolferId.getGolfer().getGolferID()))
                            .placeholder(R.drawable.default_avatar)
                            .into(ivImage);
                    btn_delete_image.setVisibility(View.VISIBLE);
                    showImage = true;
                    tvTitleImage.setText(R.string.disable_image);
                    RnShowImage.setAlpha(0.5f);
                    RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                    tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                    ivExpand.setImageResource(R.drawable.ic_expan);
                    MISACache.getInstance().putString(DELETE_GOLFERID, imageScoreCardGolferId.getGolfer().getGolferID());
                } else {
                    showImage = false;
                    RnData.setVisibility(View.GONE);
                    btn_delete_image.setVisibility(View.GONE);
                    if (!lstCache_imageScoreCard.contains(imageScoreCardGolferId.getGolfer().getGolferID())) {
                        currentGolfer = imageScoreCardGolferId.getGolfer();
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    public void setExpand(boolean isExpand) {
        try {
            // The app bar is collapsed whatever the argument; only the fragments receive isExpand.
            appbarLayout.setExpanded(false);
            for (InputScoreCaddieFragment frag : mListFragment) {
                frag.setExpand(isExpand);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The photo result is queried from MediaStore for its file path and orientation,
            // stored as a CustomGallery for currentGolfer, shown, and cached under the golfer's
            // ID.
            if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
                RnData.setVisibility(View.VISIBLE);
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION,
                            MediaStore.Images.Media.DISPLAY_NAME};

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        int columnIndex_Orientation;
                        try {
                            cursor.moveToFirst();

                            int columnIndex_DATA = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex_DATA);
                            // This variable holds the column index first, then the orientation
                            // value when the column exists; a missing column leaves -1.
                            columnIndex_Orientation = cursor.getColumnIndex(filePathColumn[2]);
                            if (columnIndex_Orientation >= 0) {
                                columnIndex_Orientation = cursor.getInt(columnIndex_Orientation);
                            }
                        } finally {
                            cursor.close();
                        }
                        CustomGallery item = new CustomGallery(picturePath, currentGolfer, columnIndex_Orientation);
                        lstImageScoreCard.add(item);

                        Glide.with(this)
                                .load(Uri.parse("file://" + picturePath))
                                .into(ivImage);
                        // The ID and the gallery entry are added together, keeping the two lists
                        // aligned for deletion.
                        lstCache_imageScoreCard.add(currentGolfer.getGolferID());
                        MISACache.getInstance().putString("Preference_ImageScoreCard_" + currentGolfer.getGolferID(), picturePath);
                        ivExpand.setImageResource(R.drawable.ic_expan);
                        btn_delete_image.setVisibility(View.VISIBLE);
                        btn_delete_image.setOnClickListener(this);
                    } else if (requestCode == REQUEST_HOLE) {
                        if (resultCode == HoleActivity.POST_SCORE) {
                            validateLastestHole();
                        }
                        if (resultCode == HoleActivity.DELETE_SCORE) {
                            deleteScorecard();
                        }
                        indexHole = data.getIntExtra(LOCATION_HOLE, 0);
                        // LOCATION_HOLE is used directly as a pager position.
                        mScorePager.setCurrentItem(indexHole);
                    }
                }
            } else if (data != null && requestCode == REQUEST_HOLE) {
                // With data from the map screen, its result code is acted on as below and then the
                // page position is applied.
                if (resultCode == HoleActivity.POST_SCORE) {
                    validateLastestHole();
                } else if (resultCode == HoleActivity.DELETE_SCORE) {
                    deleteScorecard();
                }
                indexHole = data.getIntExtra(LOCATION_HOLE, 0);
                mScorePager.setCurrentItem(indexHole);
            } else if (resultCode == HoleActivity.POST_SCORE) {
                validateLastestHole();
            } else if (resultCode == HoleActivity.DELETE_SCORE) {
                deleteScorecard();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The delete handler hides the panel. In a flight it removes the first photo of
                // the golfer in DELETE_GOLFERID, or of currentGolfer when that key is empty, from
                // both parallel lists at the same index. With one golfer both lists are cleared.
                case R.id.btn_delete_image:
                    AlertDialogFragment dialog = new AlertDialogFragment(null, getString(R.string.dialog_delete_image),
                            getString(R.string.delete_image), getString(R.string.quay_lai),
                            new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClickPostive() {

                                    RnData.setVisibility(View.GONE);
                                    btn_delete_image.setVisibility(View.GONE);
                                    if (flight != null && flight.size() > 1) {
                                        if (GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(DELETE_GOLFERID))) {
                                            strGolferID = currentGolfer.getGolferID();

                                        } else {
                                            strGolferID = MISACache.getInstance().getString(DELETE_GOLFERID);
                                        }
                                        for (CustomGallery gallery : lstImageScoreCard) {
                                            if (gallery.getGolfer().getGolferID().equalsIgnoreCase(strGolferID)) {
                                                int index = lstImageScoreCard.indexOf(gallery);
                                                lstImageScoreCard.remove(index);
                                                lstCache_imageScoreCard.remove(index);
                                                orientation = 90;
                                                isFirstRotateImage = false;
                                                return;
                                            }
                                        }
                                        MISACache.getInstance().clear("Preference_ImageScoreCard_" + strGolferID);
                                    } else {
                                        lstImageScoreCard.clear();
                                        lstCache_imageScoreCard.clear();
                                    }
                                }

                                @Override
                                public void onClickNegative() {
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void dismiss() {
                                }
                            }
                    );

                    dialog.show(getSupportFragmentManager(), null);
                    break;
                case R.id.ivRotation:
                    // The first tap applies the starting 90 degrees; each later tap adds 90 before
                    // rotating.
                    if (!isFirstRotateImage) {
                        isFirstRotateImage = true;
                    } else {
                        orientation = orientation + 90;
                    }
                    rotateImage(orientation);
                    break;
                case R.id.RnShowImage:
                    // Toggles between a hidden image with a primary-coloured bar and a visible
                    // image under a half-transparent black bar; the text stays white either way.
                    if (showImage) {
                        tvTitleImage.setText(R.string.show_image);
                        RnShowImage.setAlpha(1);
                        RnShowImage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        ivExpand.setImageResource(R.drawable.ic_collaspe);
                        ivImage.setVisibility(View.GONE);
                        showImage = false;
                    } else {
                        showImage = true;
                        tvTitleImage.setText(R.string.disable_image);
                        RnShowImage.setAlpha(0.5f);
                        RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                        ivExpand.setImageResource(R.drawable.ic_expan);
                        ivImage.setVisibility(View.VISIBLE);
                    }
                    tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                    break;
            }

        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * Rotate the scorecard image counter-clockwise by the given degrees
     *
     * @param degrees
     */
    private void rotateImage(int degrees) {
        try {
            // setRotation is absolute, so the total comes from the orientation field rather than
            // adding up here. 270 turns the image 270 degrees counter-clockwise.
            ivImage.setRotation(-degrees);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Code 201 opens the gallery chooser under REQUEST_PHOTO once granted; a denial shows
            // a toast.
            if (requestCode == 201) {
                if (PermissionUtils.isRequestSuccess(grantResults)) {
                    Intent intent = GolfHCPCommon.getPickImageChooserIntentGallery(this);
                    startActivityForResult(intent, REQUEST_PHOTO);
                } else {
                    Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            }

            // A denied location request shows the GPS toast; a grant does nothing here.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.enable_gps_use_function), true);
                }
                return;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private int PERMISSION_REQUEST_CODE = 121;

    public void checkPerminsion() {
        try {
            // CHeck permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }

    }


    /**
     * Load default frame danh sách frame từ server
     *
     * @param mListFrameImages
     */
    private void loadDefaultFrame(List<FrameImage> mListFrameImages) {
        // Writes the chosen frame name and its bitmap into PlayGolfFragment's static fields. A
        // cached choice still offered by the server is kept; otherwise one of n + 1 options is
        // picked at random, the extra one being the square default. Example: 4 frames gives
        // nextInt(5), and 4 selects SQUARE_SCORECARD.
        try {
            PlayGolfFragment.frameChose = GolfHCPCache.getInstance().getPreferences_FrameName();
            if (mListFrameImages != null && mListFrameImages.size() > 0) {
                // nếu frame user đã chọn trc đó còn trong frame server thì giữ đúng frame đã cache trước đó, ngược lại random
                if (checkRandomFrameInListCache(mListFrameImages, PlayGolfFragment.frameChose)) {
                    Glide.with(this).load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            PlayGolfFragment.bitmapFrameDefault = resource;
                        }
                    });
                } else {
                    int n = new Random().nextInt(mListFrameImages.size() + 1);
                    if (n == mListFrameImages.size()) {
                        PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
                    } else {
                        PlayGolfFragment.frameChose = mListFrameImages.get(n).getFrameImage();
                    }

                    Glide.with(this).load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            PlayGolfFragment.bitmapFrameDefault = resource;
                        }
                    });
                }

            } else {
                // With no server frames, the blue default and the bundled drawable are used at
                // once, without a network load.
                PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                PlayGolfFragment.bitmapFrameDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    /**
     * True when any server frame name matches the cached choice by GolfHCPCommon.compareString;
     * false on a null or empty list.
     */
    private boolean checkRandomFrameInListCache(List<FrameImage> mListFrameImages, String strFrameChoosen) {
        boolean result = false;
        try {
            if (mListFrameImages != null && mListFrameImages.size() > 0) {
                for (FrameImage image : mListFrameImages) {
                    if (GolfHCPCommon.compareString(image.getFrameImage(), strFrameChoosen)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


        return result;
    }

    /**
     * Save lại chuỗi Json frame, được random ở cache lần trước
     */
    private void updateCacheImage() {
        // Serializes the whole frames list, success flags included. Each successful image load
        // calls this, so the cache is rewritten once per loaded image.
        Gson gson = new Gson();
        mCache.setPreferences_FrameImage(gson.toJson(frames));
    }

    /**
     * Gọi download ảnh frame về cache, có khả năng lỗi download chết link thì ko lưu cache nữa
     *
     * @param frameImage
     */
    private void checkLoadFrameOk(final FrameImage frameImage) {
        // This reset runs before the load is issued, so the flag ends up true only if the load
        // succeeds, even when the Glide callback runs at once. A failed load leaves it false and
        // the cache is not rewritten.
        frameImage.setGetSuccessFrameImage(false);
        // Frames with an empty name are skipped and keep the false flag. override asks Glide to
        // decode at 480 by 320.
        try {
            if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                Glide.with(this).load(GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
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
     * Gọi download ảnh preview về cache, có khả năng lỗi download chết link thì ko lưu cache nữa
     *
     * @param previewImage
     */
    private void checkLoadPreviewOk(final FrameImage previewImage) {
        // Same pattern as the frame check: cleared first, set true only by a successful load.
        previewImage.setGetSuccessPreviewImage(false);
        try {
            // Previews with an empty name are skipped and keep the false flag set above.
            if (!GolfHCPCommon.isNullOrEmpty(previewImage.getPreviewImage())) {
                Glide.with(this).load(GolfHCPCommon.buildImageLink(previewImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue())).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        previewImage.setGetSuccessPreviewImage(true);
                        //save file thành công => lưu lại cache mới
                        updateCacheImage();
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý get Frame image từ server về cache lại khi ko lấy đc ảnh preview thì ko xóa 0 (type =0)
     */
    private class GetFrameScoreAsync1  extends Thread {


        @Override
        public void run() {
            super.run();
            // The service call runs on this background thread; the results touch views and Glide,
            // so they are handled through runOnUiThread. A null result or a non-OK status changes
            // nothing.
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectListResult<FrameImage> rs = service.getFrameScore();
                runOnUiThread(() -> {

                    try {
                        if (rs != null && rs.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                            frames = rs.getData();
                            // Each frame starts its frame and preview checks before the default
                            // frame is chosen. An OK status with an empty list clears the cached
                            // frames.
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
     * AsyncTask form of the same frame fetch. Its nested helpers shadow the activity's methods of
     * the same names, so calls inside this class resolve to the nested versions.
     */
    private class GetFrameScoreAsync extends AsyncTask<String, Void, ObjectListResult<FrameImage>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectListResult<FrameImage> doInBackground(String... params) {
            // Any failure returns null, and onPostExecute then leaves frames and the cache
            // untouched.
            ObjectListResult<FrameImage> rs;
            try {
                HDCMobileService service = new HDCMobileService();
                rs = service.getFrameScore();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

                rs = null;
            }
            return rs;
        }

        @Override
        protected void onPostExecute(ObjectListResult<FrameImage> result) {

            // On the UI thread: the same handling as GetFrameScoreAsync1, checking each frame,
            // then choosing the default, or clearing the cache when the list is empty.
            if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {


                frames = result.getData();
                if (frames != null && frames.size() > 0) {
                    Gson gson = new Gson();
                    for (FrameImage frameImage : frames) {
                        checkLoadFrameOk(frameImage);
                        checkLoadPreviewOk(frameImage);
                    }
                    loadDefaultFrame(frames);


                } else
                    mCache.clearCacheFrameImage();
            }
            super.onPostExecute(result);
        }

        /**
         * Load default frame danh sách frame từ server
         *
         * @param mListFrameImages1
         */
        private void loadDefaultFrame(List<FrameImage> mListFrameImages1) {
            try {
                PlayGolfFragment.frameChose = GolfHCPCache.getInstance().getPreferences_FrameName();
                // Same selection rule as the activity's loadDefaultFrame, with Glide bound to the
                // activity.
                if (mListFrameImages1 != null && mListFrameImages1.size() > 0) {
                    // nếu frame user đã chọn trc đó còn trong frame server thì giữ đúng frame đã cache trước đó, ngược lại random
                    if (checkRandomFrameInListCache(mListFrameImages1, PlayGolfFragment.frameChose)) {
                        Glide.with(EnterScorecardAndSkillActivity.this).load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                PlayGolfFragment.bitmapFrameDefault = resource;
                            }
                        });
                    } else {
                        int n = new Random().nextInt(mListFrameImages1.size() + 1);
                        if (n == mListFrameImages1.size()) {
                            PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
                        } else {
                            PlayGolfFragment.frameChose = mListFrameImages1.get(n).getFrameImage();
                        }

                        Glide.with(EnterScorecardAndSkillActivity.this).load(GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                PlayGolfFragment.bitmapFrameDefault = resource;
                            }
                        });
                    }

                } else {
                    PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                    PlayGolfFragment.bitmapFrameDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }
        }

        private boolean checkRandomFrameInListCache(List<FrameImage> mListFrameImages1, String strFrameChoosen) {
            boolean result = false;
            try {
                if (mListFrameImages1 != null && mListFrameImages1.size() > 0) {
                    for (FrameImage image : mListFrameImages1) {
                        if (GolfHCPCommon.compareString(image.getFrameImage(), strFrameChoosen)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


            return result;
        }

        /**
         * Save lại chuỗi Json frame, được random ở cache lần trước
         */
        private void updateCacheImage() {
            Gson gson = new Gson();
            mCache.setPreferences_FrameImage(gson.toJson(frames));
        }

        /**
         * Gọi download ảnh frame về cache, có khả năng lỗi download chết link thì ko lưu cache nữa
         *
         * @param frameImage
         */
        private void checkLoadFrameOk(final FrameImage frameImage) {
            frameImage.setGetSuccessFrameImage(false);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                    // Glide is bound to the application context here, so this load follows the
                    // application's lifecycle rather than the activity's.
                    Glide.with(GolfHCPApplication.getContext()).load(GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue())).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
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
         * Gọi download ảnh preview về cache, có khả năng lỗi download chết link thì ko lưu cache nữa
         *
         * @param previewImage
         */
        private void checkLoadPreviewOk(final FrameImage previewImage) {
            previewImage.setGetSuccessPreviewImage(false);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(previewImage.getPreviewImage())) {
                    Glide.with(GolfHCPApplication.getContext()).load(GolfHCPCommon.buildImageLink(previewImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue())).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            previewImage.setGetSuccessPreviewImage(true);
                            //save file thành công => lưu lại cache mới
                            updateCacheImage();

                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Get total of flight  including player and flight partner
     *
     * @return int
     */
    @Override
    public int getTotalScore() {
        // The single-golfer total last set through setTotalValues or setFlightTotalValues.
        return mTotal;
    }

    /**
     * Get total of flight including player and flight partner
     *
     * @return int
     */
    @Override
    public int getTotalOver() {
        return mTotalOver;
    }

    /**
     * Golfer name view selected
     *
     * @param golferID selected golfer name view golfer id
     */
    @Override
    public void getActiveGolferID(String golferID) {
        // Fragments report the selected golfer here; onPageSelected reads it to pick which totals
        // to show.
        this.golferID = golferID;
    }

    @Override
    public int getTotalScore(String golferID) {
        // Returns 0 for an empty ID or an unknown golfer. getFlightPositionByGolferID answers -1
        // for flights of one, so a single golfer always gets 0 here.
        if (!GolfHCPCommon.isNullOrEmpty(golferID) && getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer mFlightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            if (mFlightGolfer != null) {

                return mFlightGolfer.getTotalScore();

            } else
                return 0;
        }
        return 0;
    }

    @Override
    public int getTotalOver(String golferID) {
        if (!GolfHCPCommon.isNullOrEmpty(golferID) && getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer mFlightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            if (mFlightGolfer != null) {
                return mFlightGolfer.getTotalOver();
            } else
                return 0;

        }
        return 0;
    }

    @Override
    public HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID) {
        // Hole data is keyed by the hole index as a string, so hole 7 looks up "7". null is
        // returned when the golfer, map or key is missing.
        if (getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer mFlightGolfer = flight.get(getFlightPositionByGolferID(golferID));

            if (mFlightGolfer != null && mFlightGolfer.getListHoleData() != null && !mFlightGolfer.getListHoleData().isEmpty()) {
                if (mFlightGolfer.getListHoleData().containsKey("" + holeIndex)) {
                    return mFlightGolfer.getListHoleData().get("" + holeIndex);
                }
            }
        }

        return null;
    }

    @Override
    public void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer) {
        // Replaces or adds the entry for this hole. A missing or empty map is replaced by a new
        // one holding just this entry, so an empty map never receives the entry in place.
        if (getFlightPositionByGolferID(golferID) != -1) {
            HashMap<String, HoleDataFlightGolfer> mListHoleData = flight.get(getFlightPositionByGolferID(golferID)).getListHoleData();
            if (mListHoleData != null && !mListHoleData.isEmpty()) {
                if (mListHoleData.containsKey("" + holeIndex)) {
                    mListHoleData.remove("" + holeIndex);

                    mListHoleData.put("" + holeIndex, holeDataFlightGolfer);
                } else {
                    mListHoleData.put("" + holeIndex, holeDataFlightGolfer);

                }

            } else {
                HashMap<String, HoleDataFlightGolfer> mlistNew = new HashMap<>();
                mlistNew.put("" + holeIndex, holeDataFlightGolfer);
                flight.get(getFlightPositionByGolferID(golferID)).setListHoleData(mlistNew);
            }
        }
    }

    @Override
    public void setTotalValues(int mTotal, int mTotalOver) {
        // Stores the totals for getTotalScore and makeScoreCard and shows them on the current
        // page.
        this.mTotal = mTotal;
        this.mTotalOver = mTotalOver;
        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).setTotalValues(this.mTotal, this.mTotalOver);
    }

    /**
     * @param golferID    id golfer selected by user
     * @param Total       total real/flight partner score
     * @param TotalOvered total over after calculated
     */
    @Override
    public void setFlightTotalValues(String golferID, int Total, int TotalOvered) {
        // Besides the shared fields, the totals are saved on the flight golfer, where
        // getTotalScore(golferID) and makeFlightScoreCard read them later.
        this.mTotal = Total;
        this.mTotalOver = TotalOvered;

        if (getFlightPositionByGolferID(golferID) != -1) {
            flight.get(getFlightPositionByGolferID(golferID)).setTotalOver(mTotalOver);
            flight.get(getFlightPositionByGolferID(golferID)).setTotalScore(mTotal);
        }
        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).setFlightTotalValues(golferID, this.mTotal, this.mTotalOver);

    }

    /**
     * Position golfer focus when user selected
     *
     * @param golferID id golfer
     * @return position
     */
    private int getFlightPositionByGolferID(String golferID) {
        // Linear search by exact ID; it returns -1 when there is no flight, when the flight has
        // one member, or when nothing matches.
        if (flight != null && flight.size() > 1) {

            for (int i = 0; i < flight.size(); i++) {

                if (golferID.equals(flight.get(i).getGolfer().getGolferID())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Writes one hole detail to the local database off the UI thread, logging failures. These rows
     * are what activityGettingStarted restores when the same course and tee are played again.
     */
    private class SaveScoreDetail extends AsyncTask<Void, Void, Void> {

        private ScoreCardDetail mScoreCardDetail;

        public SaveScoreDetail(ScoreCardDetail scoreCardDetail) {
            mScoreCardDetail = scoreCardDetail;

        }

        @Override
        protected Void doInBackground(Void... voids) {
            GolfHCPDatabase database = new GolfHCPDatabase(GolfHCPApplication.getContext());
            try {
                database.insertScoreDetail(mScoreCardDetail);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }
            return null;
        }
    }

    private void buildDataOnlyScore() {


    }

    private void validateLastestHole() {
        List<Integer> integerList;
        // In score-and-skill mode the page at indexOf first gets the hole-in-one check; otherwise
        // postScorecard runs. In only-score mode unscored rows in `data` are listed, and posting
        // happens only when none remain.
        if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue()) {
            alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
            if (alertDialogFragment == null) {
                createDialogLeftToRight();
            }
            if (mListFragment.get(indexOf).getValue() == 1 && !alertDialogFragment.isAdded()) {
                alertDialogFragment.show(getSupportFragmentManager(), "dialog");
            } else {
                postScorecard();
            }

        } else {
            integerList = findListHoleEmpty();
            String str = findStringEmptyHole();
            if(!str.isEmpty()){
                // One dialog is reused for the whole screen; its message is reset on each call
                // with the current list of holes.
                if(checkEmptyHoleDialog==null){
                    checkEmptyHoleDialog=CheckEmptyHoleDialog.newInstance(String.format(getString(R.string.enter_scorecard_empty_hole),str));
                }
                checkEmptyHoleDialog.setMessage(String.format(getString(R.string.enter_scorecard_empty_hole),str));
                checkEmptyHoleDialog.setDialogListener(() -> {
                    // Turns the first empty hole number into a pager position. Example: start 5
                    // with 9 holes and empty hole 3 gives 3 - 5 < 0, so position 3 + 9 - 5 = 7,
                    // the page that shows hole 3.
                    if(integerList.get(0) - mStartIndex >=0){
                        mScorePager.setCurrentItem(integerList.get(0) - mStartIndex);
                    }else{
                        mScorePager.setCurrentItem(integerList.get(0) + mNumberOfHole - mStartIndex);
                    }
                    checkEmptyHoleDialog.dismiss();
                });
                // The dialog is shown only if it is not already on screen.
                if (checkEmptyHoleDialog != null && checkEmptyHoleDialog.getDialog() != null && checkEmptyHoleDialog.getDialog().isShowing() && !checkEmptyHoleDialog.isRemoving()){

                }else{
                    checkEmptyHoleDialog.show(getSupportFragmentManager(), "");
                }
            }else{
                postOnlyScorecard();
            }
        }
    }

    /**
     * For a single golfer, returns the 0-based position of the first row without a score, or -1
     * when every row has one.
     */
    private int findHoleEmpty() {

        int result = -1;
        try {
            if (flightOneGolfer != null) {
                List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightOneGolfer.getGolfer().getGolferID());
                if (mListScoreCardDetailDB != null) {
                    for (int i = 0; i < mListScoreCardDetailDB.size(); i++) {
                        if (!mListScoreCardDetailDB.get(i).isModified()) {
                            result = i;
                            return result;
                        }
                    }
                }
            } else {
                int results = 99;
                for (FlightGolfer flightGolfer : flight) {
                    List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightGolfer.getGolfer().getGolferID());
                    if (mListScoreCardDetailDB != null) {
                        for (int i = 0; i < mListScoreCardDetailDB.size(); i++) {

                            if (!mListScoreCardDetailDB.get(i).isModified()) {
                                result = i;
                                if (result < results) {
                                    results = result;
                                }
                                break;
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;

    }
    private CheckEmptyHoleDialog checkEmptyHoleDialog = CheckEmptyHoleDialog.newInstance();

    /**
     * Collects 1-based row numbers without a score across all golfers; the set removes duplicates.
     * They are sorted, then rotated so holes from mStartIndex on come first. Example: start 5 with
     * empty holes {2, 6, 9} gives [6, 9, 2].
     */
    private List<Integer> findListHoleEmpty() {
        Set<Integer> listfull = new HashSet<>();
        List<Integer> listfullEarly = new ArrayList<>();
        List<Integer> listfullNew = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        List<Integer> listNew = new ArrayList<>();
        try {
            if (flightOneGolfer != null) {
                List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightOneGolfer.getGolfer().getGolferID());
                if (mListScoreCardDetailDB != null) {
                    for (int i = 0; i < mListScoreCardDetailDB.size(); i++) {
                        if (!mListScoreCardDetailDB.get(i).isModified()) {
                            listfull.add(i + 1);
                        }
                    }
                }
            } else {
                int results = 0;
                for (FlightGolfer flightGolfer : flight) {
                    List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(flightGolfer.getGolfer().getGolferID());
                    if (mListScoreCardDetailDB != null) {
                        for (int i = 0; i < mListScoreCardDetailDB.size(); i++) {
                            if (!mListScoreCardDetailDB.get(i).isModified()) {
                                results = i + 1;
                                listfull.add(results);
                            }
                        }
                    }
                }

            }
            //sắp xếp lại chuỗi.
            list = new ArrayList<Integer>(listfull);
            Collections.sort(list);
            //list này bao gồm số hole < mStartIndex
            listfullEarly = new ArrayList<>();
            // các hole sau mStartIndex
            listfullNew = new ArrayList<>();
            if (list.size() > 0) {
                for (Integer i : list) {
                    if (i < mStartIndex) {
                        listfullEarly.add(i);
                    } else {
                        listfullNew.add(i);
                    }
                }
            }
            //bổ sung các hole sau mStartIndex trước rồi mới đến các hole trước mStartIndex.
            listNew.addAll(listfullNew);
            listNew.addAll(listfullEarly);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listNew;

    }

    /**
     * Joins the ordered empty holes with commas, e.g. "6, 9, 2". An empty string means no empty
     * hole, and validateLastestHole then posts.
     */
    private String findStringEmptyHole() {
        StringBuilder builder = new StringBuilder();
        try {
            List<Integer> intlist = findListHoleEmpty();
            for (int i = 0; i < intlist.size(); i++) {
                builder.append(intlist.get(i));
                if (i <intlist.size()-1 ) {
                    builder.append(", ");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * Posts only when every page is finished. A flight builds one scorecard per member from the
     * pages; a single golfer builds one from makeScoreCard. Either way the result screen starts.
     * Unfinished holes open the pre-post dialog instead.
     */
    private void postScorecard() {
        List<Integer> integerList = getUnfinishedHoles();
        // Created once and kept non-cancelable; onResume dismisses it when the user returns.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.post_this_score));
            progressDialog.setCancelable(false);
        }
        if (integerList.isEmpty()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (flight != null && flight.size() > 1) {

                lstFlightScoreCard = new ArrayList<>();
                for (int i = 0; i < flight.size(); i++) {
                    ScoreCardCaddie caddie = makeFlightScoreCard(flight.get(i), GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                    lstFlightScoreCard.add(caddie);
                }
                if (lstFlightScoreCard.size() > 0) {
                    Intent mIntent = new Intent(this, ResultScorecardCaddieActivity.class);
                    mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "FlightGolfer");
                    mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards", (ArrayList<ScoreCardCaddie>) lstFlightScoreCard);
                    mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
                    // makeFlightScoreCard has just refreshed each member's details in this map, so
                    // the result screen receives the same details the scorecards were built from.
                    mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails", mapListFlightScoreCardDetails);
                    // Clears activities above an existing result screen in the task.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(scorecardDetailCaddie!=null){
                        mIntent.putExtra(EXTRA_SCORECARD_DETAIL_CADDIE, GsonHelper.getInstance().toJson(scorecardDetailCaddie));
                    }
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);

                }
            } else {
                // makeScoreCard also refreshes mListScoreCardDetails, which is serialized on the
                // next lines, so it must run first.
                ScoreCardCaddie scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                JournalContent journalContent = makeJournalContent(scoreCard);

                Intent intent = new Intent(this, ResultScorecardCaddieActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                intent.putExtra(EXTRA_SCORE_CARD, GsonHelper.getInstance().toJson(scoreCard));
                intent.putExtra(EXTRA_SCORE_CARD_DETAILS, GsonHelper.getInstance().toJson(mListScoreCardDetails));
                intent.putExtra("EXTRA_ONE_GOLFER", GsonHelper.getInstance().toJson(flightOneGolfer));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(scorecardDetailCaddie!=null){
                    intent.putExtra(EXTRA_SCORECARD_DETAIL_CADDIE, GsonHelper.getInstance().toJson(scorecardDetailCaddie));
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);

            }
        } else {
            FlightGolfer flightNameUnfinished = null;
            String strName ;
            if (flight != null && flight.size() > 1) {
                // Values from getUnfinishedHoles are list indexes, plus 9 on the back nine; %
                // brings them back to a list index, and +1 gives the hole number. Example: 11
                // gives list index 2, hole 12.
                int index = integerList.get(0);
                flightNameUnfinished = mListFragment.get(index % mNumberOfHole).getGolferUnfinishedHoleName(index + 1);
                if (flightNameUnfinished != null && flightNameUnfinished.getGolfer() != null) {
                    strName = flightNameUnfinished.getGolfer().getFullName();
                    if (strName == null) {
                        strName = getString(R.string.you_uppercase);
                    }
                } else {
                    strName = "";
                }
            } else {
                strName = getString(R.string.you_uppercase);
            }
            // A dialog already added under POST_SCORE_DIALOG is reused; the listener is attached
            // only when a new dialog is built here.
            prePostScoreCardDialog = (PrePostScoreCardCaddieDialog) getSupportFragmentManager().findFragmentByTag(POST_SCORE_DIALOG);
            final FlightGolfer flightName = flightNameUnfinished;
            if (prePostScoreCardDialog == null) {
                prePostScoreCardDialog = PrePostScoreCardCaddieDialog.newInstance(integerList, strName);
                prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
                    @Override
                    public void onResult(int result) {
                        switch (result) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the back-to-first-missed choice moves the screen, switching
                                // to the unfinished golfer and that hole.
                                if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreCaddieOption.BACK_TO_FIRST_MISSED) {
                                    changeActiveGolfer(flightName, integerList);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            if (!prePostScoreCardDialog.isAdded()) {
                prePostScoreCardDialog.show(getSupportFragmentManager(), POST_SCORE_DIALOG);
            }
        }
    }

    /**
     * Builds scorecards from the `data` rows rather than from the pages, with skill statistics set
     * to -1. A flight sends lists of scorecards and journal entries; a single golfer sends one
     * scorecard as JSON.
     */
    private void postOnlyScorecard() {
        List<Integer> integerList = getUnfinishedHoles();
        if (flight != null && flight.size() > 1) {
            lstFlightScoreCard = new ArrayList<>();
            lstFlightJournalContent = new ArrayList<>();
            for (int i = 0; i < flight.size(); i++) {
                ScoreCardCaddie caddie = makeFlightOnlyScoreCard(flight.get(i), GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                JournalContent content = makeJournalContent(caddie);
                lstFlightScoreCard.add(caddie);
                lstFlightJournalContent.add(content);
            }
            if (lstFlightScoreCard.size() > 0 && lstFlightJournalContent.size() > 0) {
                Intent mIntent = new Intent(this, ResultScorecardCaddieActivity.class);
                mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "FlightGolfer");
                mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards", (ArrayList<ScoreCardCaddie>) lstFlightScoreCard);
                mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent", (ArrayList<JournalContent>) lstFlightJournalContent);
                mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails", mapListFlightScoreCardDetails);
                mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(scorecardDetailCaddie!=null){
                    mIntent.putExtra(EXTRA_SCORECARD_DETAIL_CADDIE, GsonHelper.getInstance().toJson(scorecardDetailCaddie));
                }
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
            }
        } else {
            lstFlightScoreCard = new ArrayList<>();
            lstFlightJournalContent = new ArrayList<>();
            ScoreCardCaddie scoreCard = makeFlightOnlyScoreCard(flightOneGolfer, GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
            JournalContent journalContent = makeJournalContent(scoreCard);
            lstFlightScoreCard.add(scoreCard);
            lstFlightJournalContent.add(journalContent);
            Intent mIntent = new Intent(this, ResultScorecardCaddieActivity.class);
            mIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
            mIntent.putExtra(EXTRA_SCORE_CARD, new Gson().toJson(lstFlightScoreCard.get(0)));
            // makeFlightOnlyScoreCard stored this golfer's details in the map just above, so this
            // read gets the fresh list.
            mIntent.putExtra(EXTRA_SCORE_CARD_DETAILS, new Gson().toJson(mapListFlightScoreCardDetails.get(flightOneGolfer.getGolfer().getGolferID())));
            mIntent.putExtra("EXTRA_ONE_GOLFER", new Gson().toJson(flightOneGolfer));
            if(scorecardDetailCaddie!=null){
                mIntent.putExtra(EXTRA_SCORECARD_DETAIL_CADDIE, GsonHelper.getInstance().toJson(scorecardDetailCaddie));
            }
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);


        }
    }

    /**
     * Marks the name view of the unfinished golfer and moves the label under it, then pages to the
     * first unfinished hole.
     */
    private void changeActiveGolfer(FlightGolfer unfinishedFlightGolfer, List<Integer> unfinishedHoles) {
        if (unfinishedFlightGolfer != null) {
            activeGolfer = unfinishedFlightGolfer;
            for (GolferNameView nameView : golferViews) {
                if (nameView.getFlightGolfer().getGolfer().getGolferID().equalsIgnoreCase(activeGolfer.getGolfer().getGolferID())) {
                    nameView.setSelected(true);
                    changeGolferViewSelected(activeGolfer, nameView);
                } else {
                    nameView.setSelected(false);
                    continue;
                }
            }
        }
        mScorePager.setCurrentItem(indexToPosition(unfinishedHoles.get(0)), true);
    }

    /**
     * Xử lý setup lại tiêu đề hole bottom (Tên hole bắt đầu 1, 2, 3,...)
     */
    void setupNavigationBarWithIndex(int index) {
        // index is a hole number. The starting hole hides Previous, the last hole turns Next into
        // the post label without its arrow, and every other hole shows both neighbours as
        // ordinals.
        if (index == mStartIndex) {

            mBtnPrevious.setVisibility(View.INVISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);

            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);

        } else if (index == getLastHole()) {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);

            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));
            mBtnNext.tvText.setText(getString(R.string.post_scorecard));
            mBtnNext.getIvNextImage().setVisibility(View.GONE);
        } else {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);

            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);

        }

        mTitleBar.setText(GolfHCPCommon.getOrdinal(index));

    }

    /**
     * Return the next hole index
     */
    private int getNextHole(int index) {
        // Wraps the labels around the round: in 18 holes, 18 is followed by 1; in 9 holes, 18 by
        // 10 and 9 by 1.
        if (mNumberOfHole == 18 && index == 18) {
            return 1;
        }
        if (mNumberOfHole == 9 && index == 18) {
            return 10;
        }
        if (mNumberOfHole == 9 && index == 9) {
            return 1;
        }
        return index + 1;
    }

    /**
     * Return the previous hole index
     */
    private int getPrevHole(int index) {
        // Mirror of getNextHole: in 18 holes, 1 follows back to 18; in 9 holes, 1 goes back to 9
        // and 10 to 18.
        if (mNumberOfHole == 18 && index == 1) {
            return 18;
        }
        if (mNumberOfHole == 9 && index == 1) {
            return 9;
        }
        if (mNumberOfHole == 9 && index == 10) {
            return 18;
        }
        return index - 1;
    }

    /**
     * Return the last hole
     */
    private int getLastHole() {
        // The hole just before the start closes the loop. Example: start 5 gives 4, start 1 gives
        // mNumberOfHole, and a back-nine start at 10 gives 18, while 18 holes starting at 10 give
        // 9.
        if (mStartIndex == 1) {
            return mNumberOfHole;
        } else if (mStartIndex == 10 && mStartAfter9) {
            return 18;
        } else {
            return mStartIndex - 1;
        }
    }

    /**
     * Click event for Previous button
     */
    View.OnClickListener onPreviousClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The first page never goes back.
                indexOf = positionToIndex(mScorePager.getCurrentItem());
                if (mScorePager.getCurrentItem() > 0) {
                    alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
                    if (alertDialogFragment == null) {
                        createDialogRightToLeft();
                    }
                    // Only-score mode skips the hole-in-one check and steps straight back one
                    // position from mTempIndex.
                    if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue()) {
                        mScorePager.setCurrentItem(mTempIndex - 1, true);
                    } else {
                        // In score-and-skill mode a page valued 1 whose dialog has not been shown
                        // raises it first; the next tap then moves.
                        if (mListFragment.get(indexOf).getValue() == 1 && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                            mListFragment.get(indexOf).setShowHIO(true);
                            alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                        } else {
                            mScorePager.setCurrentItem(mTempIndex - 1, true);
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Click event for next button
     */
    View.OnClickListener onNextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Each forward move resets selection to the first flight golfer before the page
                // changes.
                if (flight != null && flight.size() > 0) {
                    selectedGolfer(golferViews.get(0), flight.get(0));
                }
                alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
                if (alertDialogFragment == null) {
                    createDialogLeftToRight();
                }
                indexOf = positionToIndex(mScorePager.getCurrentItem());
                // Only-score mode moves forward without the hole-in-one check. On the last hole
                // this listener has been replaced by lastClickListener.
                if (modePostScorecard == GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue()) {
                    mScorePager.setCurrentItem(mTempIndex + 1, true);
                } else {
                    if (mListFragment.get(indexOf).getValue() == 1 && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                        mListFragment.get(indexOf).setShowHIO(true);
                        alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                    } else {
                        mScorePager.setCurrentItem(mTempIndex + 1, true);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


        }
    };
    /**
     * Click event for next button on the last hole
     */
    View.OnClickListener lastClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                // Used for Next on the final hole, which validates and posts instead of paging.
                validateLastestHole();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * check unfinished hole
     *
     * @return List<Integer> - list  unfinished hole
     */
    private List<Integer> getUnfinishedHoles() {
        // Returns list indexes, plus 9 on a back-nine round, in play order from the starting hole.
        // For a flight the scan stops at the first member with any unfinished hole, so only that
        // golfer's holes are listed.
        List<Integer> integerList = new ArrayList<>();

        if (flight != null && flight.size() > 1) {
            for (FlightGolfer flightGolfer : flight) {
                if (mStartAfter9) {
                    for (int i = 0; i < mNumberOfHole; i++) {
                        if (!mListFragment.get(positionToIndex(i)).isFlightFinished(positionToIndex(i) + 10, flightGolfer)) {
                            integerList.add(positionToIndex(i) + 9);
                        }
                    }
                } else {
                    for (int i = 0; i < mNumberOfHole; i++) {
                        if (!mListFragment.get(positionToIndex(i)).isFlightFinished(positionToIndex(i) + 1, flightGolfer)) {
                            integerList.add(positionToIndex(i));
                        }
                    }
                }

                if (integerList.size() > 0) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < mNumberOfHole; i++) {

                if (!mListFragment.get(positionToIndex(i)).IsFinished()) {
                    if (mStartAfter9) {
                        // Example: back nine starting at 12, i = 0 gives positionToIndex(9) = 2,
                        // stored as 11, the same value the flight branch yields for that page.
                        integerList.add(positionToIndex(i + 9) + 9);
                    } else {
                        integerList.add(positionToIndex(i));
                    }
                }
            }
        }
        return integerList;
    }

    /**
     * Make scorecard with scorecard detail
     *
     * @return ScoreCard
     */
    private ScoreCardCaddie makeScoreCard(GolfHCPEnum.PostStatusEnum postStatusEnum) {
        // Aggregates every page's detail for the single golfer. score counts pages with a detail,
        // putt counts holes with putts, and par3s counts detailed holes above par 3, which is the
        // GIR denominator.
        mListScoreCardDetails = new ArrayList<>();
        int score = 0;
        int putt = 0;
        int putts = 0;
        int fairwayHit = 0;
        int sandShot = 0;
        int penalty = 0;
        int par3s = 0;
        int gir = 0;
        for (InputScoreCaddieFragment inputScoreFragment : mListFragment) {
            ScoreCardDetail skillData = inputScoreFragment.makeScoreCardDetail();
            mListScoreCardDetails.add(skillData);
            if (skillData != null) {
                score++;
                if (skillData.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairwayHit++;
                }
                if (skillData.getPutt() != -1) {
                    putts += skillData.getPutt();
                    putt++;
                }
                if (skillData.getSandShot() != -1) {
                    sandShot += skillData.getSandShot();

                }
                if (skillData.getPenaltyStroke() != -1) {
                    penalty += skillData.getPenaltyStroke();
                }
                // Compute GIR for holes greater than par 3
                if (skillData.getPar() > 3) {
                    // calculate GIR par(4-5) = stroke - putt <= par - 2
                    if ((skillData.getScore() - skillData.getPutt()) <= (skillData.getPar() - 2)) {
                        // A green in regulation on holes above par 3 needs strokes minus putts
                        // of at most par - 2. Par 4 with score 4 and putts 2 gives 2 <= 2, so it
                        // counts; score 5 with 2 putts gives 3 and does not.
                        gir++;
                    }
                    par3s++;
                }
            }
        }
        ScoreCardCaddie scoreCard = new ScoreCardCaddie();

        //Gán teeID vào dữ liệu gửi lên
        scoreCard.setTeeID(mTee.getTeeID());
        scoreCard.setTeeName(mTee.getTeeName());
        scoreCard.setTeeColor(mTee.getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        // The play date is sent as text in this pattern, with milliseconds and a zone offset.
        scoreCard.setPlayedDate(GolfHCPCommon.convertDateToString(mPlayDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatusEnum.getValue());
        scoreCard.setTotalGrossScore(mTotal);
        scoreCard.setOverScore(mTotalOver);

        //Gán kiểu tính điểm : false : tổng điểm , true: chi tiết
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        // The handicap before the round comes from the logged-in golfer in the cache.
        scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());

        //Tính các chỉ số hổ trợ
        if (score != 0) {
            if (score > 0) {
                // Average putts over holes with a putt count, e.g. 2, 1 and 2 give 5 / 3 ≈ 1.67.
                // When no hole has putts, 0.0 / 0.0 is NaN, and the next line replaces it with 0.
                scoreCard.setPutt((double) putts / (double) putt);
                if (putts == 0) {
                    scoreCard.setPutt(0);
                }
            } else {
                scoreCard.setPutt(0);
            }
            if (mHoleParMoreThan3 > 0) {
                // A percentage over the round's holes above par 3. 7 hits over 14 holes gives 50.0.
                scoreCard.setFairway(((100) * ((double) fairwayHit / (double) mHoleParMoreThan3)));
            } else {
                scoreCard.setFairway(0);
            }
            scoreCard.setSandShot(sandShot);
            scoreCard.setPenaltyStroke(penalty);
            if (par3s != 0) {
                // GIR is a ratio from 0 to 1, e.g. 3 greens over 6 holes gives 0.5. With no hole
                // above par 3 it is -1.
                scoreCard.setGIR((double) gir / (double) par3s);
            } else {
                scoreCard.setGIR(-1);
            }
        } else {
            // With no detail on any page every statistic is -1, separating a card without skill
            // data from zeros.
            scoreCard.setFairway(-1);

            scoreCard.setGIR(-1);

            scoreCard.setPutt(-1);

            scoreCard.setSandShot(-1);

            scoreCard.setPenaltyStroke(-1);
        }
        return scoreCard;
    }

    /**
     * create for flight partner score card
     *
     * @param flightGolfer
     * @param postStatusEnum
     * @return
     */
    private ScoreCardCaddie makeFlightScoreCard(FlightGolfer flightGolfer, GolfHCPEnum.PostStatusEnum postStatusEnum) {
        // Same aggregation as makeScoreCard for one flight member, using that member's detail from
        // each page. It also stores the details under the golfer ID for the result screen, and
        // uses the member's tee, totals and handicap.
        List<ScoreCardDetail> listScoreCardDetails = new ArrayList<>();
        int score = 0;
        int putt = 0;
        int putts = 0;
        int fairwayHit = 0;
        int sandShot = 0;
        int penalty = 0;
        int par3s = 0;
        int gir = 0;
        for (InputScoreCaddieFragment inputScoreFragment : mListFragment) {
            ScoreCardDetail skillData = inputScoreFragment.makeFlightGolferScoreCardDetail(inputScoreFragment.getHole().getHoleIndex(), flightGolfer);
            listScoreCardDetails.add(skillData);
            if (skillData != null) {
                score++;
                if (skillData.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairwayHit++;
                }
                if (skillData.getPutt() != -1) {
                    putts += skillData.getPutt();
                    putt++;
                }
                if (skillData.getSandShot() != -1) {
                    sandShot += skillData.getSandShot();

                }
                if (skillData.getPenaltyStroke() != -1) {
                    penalty += skillData.getPenaltyStroke();
                }
                // Compute GIR for holes greater than par 3
                if (skillData.getPar() > 3) {
                    // calculate GIR par(4-5) = stroke - putt <= par - 2
                    if ((skillData.getScore() - skillData.getPutt()) <= (skillData.getPar() - 2)) {
                        gir++;
                    }

                    par3s++;
                }
            }
        }

        mapListFlightScoreCardDetails.put(flightGolfer.getGolfer().getGolferID(), listScoreCardDetails);

        ScoreCardCaddie scoreCard = new ScoreCardCaddie();

        //Gán teeID vào dữ liệu gửi lên
        scoreCard.setTeeID(flightGolfer.getTee().getTeeID());
        scoreCard.setTeeName(flightGolfer.getTee().getTeeName());
        scoreCard.setTeeColor(flightGolfer.getTee().getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(GolfHCPCommon.convertDateToString(mPlayDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        scoreCard.setCreatedDate(new Date());
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatusEnum.getValue());
        scoreCard.setTotalGrossScore(flightGolfer.getTotalScore());
        scoreCard.setOverScore(flightGolfer.getTotalOver());


        //Gán kiểu tính điểm : false : tổng điểm , true: chi tiết
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(flightGolfer.getGolfer().getHandicapIndex());

        //Tính các chỉ số hổ trợ
        if (score != 0) {
            if (score > 0) {
                scoreCard.setPutt((double) putts / (double) putt);
                if (putts == 0) {
                    scoreCard.setPutt(0);
                }
            } else {
                scoreCard.setPutt(0);
            }
            if (mHoleParMoreThan3 > 0) {
                scoreCard.setFairway(((100) * ((double) fairwayHit / (double) mHoleParMoreThan3)));
            } else {
                scoreCard.setFairway(0);
            }
            scoreCard.setSandShot(sandShot);
            scoreCard.setPenaltyStroke(penalty);
            if (par3s != 0) {
                scoreCard.setGIR((double) gir / (double) par3s);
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
     * Builds a score-only card from the golfer's `data` rows. Each row is turned into a detail
     * with its hole and tee-hole, and the details are stored in the map under the golfer ID.
     */
    private ScoreCardCaddie makeFlightOnlyScoreCard(FlightGolfer golfer, GolfHCPEnum.PostStatusEnum postStatusEnum) {
        List<ScoreCardDetail> listScoreCardDetails = new ArrayList<>();
        List<ScoreCardDetailDB> mListScoreCardDetailDB = data.get(golfer.getGolfer().getGolferID());
        for (int i = 0; i < mListScoreCardDetailDB.size(); i++) {
            ScoreCardDetailDB scoreCardDetailDB = mListScoreCardDetailDB.get(i);
            List<Hole> list = new ArrayList<>();
            TeeHole teeHole = null;
            list = mPlayGolfData.getListHole();
            List<TeeHole> listTeeHOle = mPlayGolfData.getListTeeHole();
            // The tee-hole lookup pairs row i with the i-th hole of the play data. It is skipped
            // when there are no tee-holes or i is past their count, which leaves null.
            if (listTeeHOle != null && listTeeHOle.size() > 0) {
                if (i < listTeeHOle.size()) {

                    teeHole = mPlayGolfData.getTeeHole(golfer.getGolfer().getCourseTee(), list.get(i).getHoleID());
                }
            }
            Hole hole = mPlayGolfData.getHoleByIndex(i + 1);
            ScoreCardDetail scd = new ScoreCardDetail(scoreCardDetailDB, hole, teeHole);
            listScoreCardDetails.add(scd);
        }


        mapListFlightScoreCardDetails.put(golfer.getGolfer().getGolferID(), listScoreCardDetails);

        ScoreCardCaddie scoreCard = new ScoreCardCaddie();

        //Gán teeID vào dữ liệu gửi lên
        scoreCard.setTeeID(golfer.getTee().getTeeID());
        scoreCard.setTeeName(golfer.getTee().getTeeName());
        scoreCard.setTeeColor(golfer.getTee().getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(GolfHCPCommon.convertDateToString(mPlayDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        scoreCard.setCreatedDate(new Date());
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatusEnum.getValue());
        scoreCard.setTotalGrossScore(golfer.getTotalScore());
        scoreCard.setOverScore(golfer.getTotalOver());


        //Gán kiểu tính điểm : false : tổng điểm , true: chi tiết
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(golfer.getGolfer().getHandicapIndex());

        // Only scores are entered in this mode, so every skill statistic is sent as -1.
        scoreCard.setFairway(-1);

        scoreCard.setGIR(-1);

        scoreCard.setPutt(-1);

        scoreCard.setSandShot(-1);

        scoreCard.setPenaltyStroke(-1);

        return scoreCard;
    }

    public JournalContent makeJournalContent(ScoreCardCaddie scoreCard) {
        // Wraps the scorecard's totals, handicaps, ID, hole count, detail flag and post status in
        // a journal entry with empty text.
        JournalContent journalContent = new JournalContent();
        // dữ liệu trống
        journalContent.setContent("");
        JournalScoreCard jsc = new JournalScoreCard(mCourseName,
                scoreCard.getOverScore(), scoreCard.getHandicapIndexBefore(),
                scoreCard.getHandicapIndexAfter(), 0, scoreCard.getScoreCardID(),
                scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(), scoreCard.isIsTypeScoreCardDetail(),
                scoreCard.getPostStatus());
        journalContent.setJournalScoreCard(jsc);
        return journalContent;

    }

    /**
     * Save scorecard to the local database to post later
     */
    private void saveScoreCardToDB(ScoreCardCaddie scoreCard, JournalContent journalContent, List<ScoreCardDetail> scoreCardDetails) {
        // Stores the scorecard, journal and details as JSON in the local database, then shows the
        // post-later toast and leaves for the main screen. A failure shows the error toast and
        // stays.
        GolfHCPDatabase database = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            Gson gson = new Gson();
            database.saveScoreCard(scoreCard.getScoreCardClientID(), gson.toJson(journalContent), gson.toJson(scoreCard),
                    gson.toJson(scoreCardDetails), -1, -1, -1, GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.post_later), false);
            exitToMainScreen();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.error_saving), true);
        }
    }

    /**
     * Back to main screen
     */
    private void exitToMainScreen() {

        try {

            // Clearing the task leaves the main tab screen as the only activity, and the playing
            // flag is cleared first.
            GolfHCPApplication.setPlaying(false);
            Intent mIntent = new Intent(this, AppMainTabCaddieActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
    }

    /**
     * Delete scorecard
     */
    private void deleteScorecard() {
        // OK goes straight to the main screen. Nothing in this method touches stored rows; the
        // round is simply left.
        String title = getString(R.string.confirm_delete);
        new AlertDialog.Builder(this).setTitle(
                Html.fromHtml("<font color=\"#33b5e5\">" + title + "</font>"))
                .setMessage(getString(R.string.confirm_content_delete))
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> exitToMainScreen()
                ).setNegativeButton(com.lany.picker.R.string.cancel,
                (dialog, which) -> dialog.dismiss()
        ).show();
    }

    /**
     * Go tới màn hình chính
     */
    private void goHome() {
        try {
            // Shows the tabs and brings the existing main screen to the front on the news feed,
            // leaving this activity in place.
            AppMainTabCaddieActivity.showTabs();
            Intent intent = new Intent(EnterScorecardAndSkillActivity.this, AppMainTabCaddieActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabCaddieActivity.jumpToFragment", AppMainTabCaddieActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Go to match info screen
     */
    private void viewMatchInfo() {
        Bundle bundle = new Bundle();
        // The match travels in a bundle and the main screen is brought forward on its match-score
        // tab.
        bundle.putSerializable("vn.com.cyretro.base.AppMainTabCaddieActivity.matchScore", mMatch);
        Intent intent = new Intent(EnterScorecardAndSkillActivity.this, AppMainTabCaddieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("vn.com.cyretro.base.AppMainTabCaddieActivity.jumpToFragment", AppMainTabCaddieActivity.CODE_TO_MATCH_SCORE);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // View maps Summary Course when enter score
    private View.OnClickListener floatingOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                goToHoleMaps();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Shown while a score is being posted and closed in onResume.
     */
    private ProgressDialog progressDialog;

}
