/*
 * Runs one round of score entry. It builds one InputScoreFragment per hole from the intent's
 * course, tee and flight data, and shows them in a pager rotated so that page 0 is the starting
 * hole. Fragments report totals and per-golfer hole data back through the TotalScoreChangable
 * callbacks, and each finished page's detail is saved to the local database when that page is
 * left. Swipe and arrow handlers share indexOf and mTempIndex, and may stop on a confirmation
 * dialog first. Ending the round builds score cards for WritePostActivity, posts them as practice
 * or stores them offline; photos, the hole map and frame images are side tasks.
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
import android.location.LocationManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;
import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.asynctask.PostScoreCardAsync;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.ArrowTitleButtonv2;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.GolferView;
import vn.com.cyretro.control.OnSwitchTouchListener;
import vn.com.cyretro.control.PrePostScoreCardDialog;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.event.OnDisableImageScoreCard;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.event.OnImageScoreCardGolferId;
import vn.com.cyretro.event.OnPageChangeGolferID;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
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
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GoogleMapUtil;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.maps.HoleActivity;
import vn.com.cyretro.viewcontroller.maps.models.PositionPoint;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * PlayGolfActivity hosts the per-hole score input pages while playing:
 * hole info, input scorecard, tracking score of the player and the other flight players.
 */
public class PlayGolfActivity extends AppCompatActivity implements InputScoreFragment.TotalScoreChangable, View.OnClickListener {

    /**
     * Start after Hole 9 data
     */
    private boolean mStartAfter9;
    /**
     * Start Index
     */
    private int mStartIndex;
    /**
     * numberOfhole
     */
    private int mNumberOfHole;
    public static final String EXTRA_DETAIL = "detail hole";
    /**
     * Key's extra in request PlayHoleActivity
     */
    public static final String EXTRA_PLAY_HOLE = "vn.com.cyretro.viewcontroller.playhole";
    /**
     * extra info hole
     */
    public static final String EXTRA_INFO_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole";
    /**
     * extra info score
     */
    public static final String EXTRA_INFO_SCORE = "EXTRA_INFO_SCORE";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_PLAY_GOLF_DATA = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_TEE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_COURSE_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_COURSE_NAME = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_PLAY_DATE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_STARTING_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole";
    /**
     * Key's extra in request PlayGolfActivity
     */
    public static final String EXTRA_HOLE_COUNT = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount";
    /**
     * Cache key: map tooltip already shown
     */
    private static final String IS_SHOWTOOLTOP = "IS_SHOW_TOOL";

    private boolean mIsRestoredToTop;
    /**
     * Tag of dialog to delete scorecard
     */
    private static final String DELETE_CONFIRM = "DELETE_CONFIRM";
    /**
     * Tag of dialog shown before posting the scorecard
     */
    public static final String POST_SCORE_DIALOG = "PostScore";
    /**
     * App bar layout
     */
    private AppBarLayout appbarLayout;
    /**
     * mMatch
     */
    private Match mMatch;
    /**
     * mJoinedFlightID
     */
    private long mJoinedFlightID;
    /**
     * flight
     */
    private List<FlightGolfer> flight;
    /**
     * Button to delele Image
     */
    private LinearLayout btn_delete_image;

    /**
     * Add matchinfo
     */
    private LinearLayout lnViewMatchInfo;
    /**
     * End game dialog tag
     */
    public static final String END_GAME_DIALOG = "DialogEndGame";

    /**
     * Layout GPS
     */
    private RelativeLayout btn_ViewGPS;
    /**
     * Golfers
     */
    private LinearLayout lnGolfers;
    /**
     * Name Golfers
     */
    private TextView tvNameGolfer;
    /**
     * Title Image
     */
    private TextView tvTitleImage;
    /**
     * Cache key of the golfer whose image is shown
     */
    private String DELETE_GOLFERID = "DELETE_GOLFERID";
    /**
     * Active golfer id
     */
    private String golferID = "";
    /**
     * strGolferID for changed image
     */
    private String strGolferID;
    /**
     * Image score card
     */
    private PhotoView ivImage;
    /**
     * Image expand
     */
    private ImageView ivExpand;
    /**
     * Relative parent layout Image
     */
    private RelativeLayout RnShowImage;
    /**
     * Set click
     */
    private boolean showImage = true;

    /**
     * Next ccore card
     */
    private ArrowTitleButton mBtnNext;
    /**
     * Previous score card
     */
    private ArrowTitleButton mBtnPrevious;
    /**
     * Unit Scorecard
     */
    private GolfHCPTitleBar mTitleBar;
    /**
     * Viewpager
     */
    private MISAViewPager mScorePager;
    /**
     * Journal content
     */
    private List<JournalContent> lstFlightJournalContent;
    /**
     * all score of flight golfer
     */
    private List<ScoreCard> lstFlightScoreCard;
    /**
     * total score
     */
    private int mTotal;
    /**
     * total over score
     */
    private int mTotalOver;

    /**
     * number of hole with par > 3
     */
    private int mHoleParMoreThan3;

    /**
     * Application preference cache. The signed-in golfer, app language, last played course and tee
     * ids and the chosen frame name all come from here.
     */
    private GolfHCPCache mCache;
    /**
     * Read for the IsFirstRun flag that blocks the back button.
     */
    private MISACache misaCache;
    /**
     * Starts as the signed-in golfer. OnImageScoreCardGolferId may replace it with the golfer of
     * the shown page; from then on, picked photos, the hole-in-one message choice and the practice
     * message use that golfer.
     */
    private Golfer currentGolfer;
    /**
     * The previous and next hole arrows share the title-bar listeners. They are created in
     * activityGettingStarted, but this class never adds them to a layout.
     */
    private ArrowTitleButtonv2 mBtnPreviousHole;

    private ArrowTitleButtonv2 mBtnNextHole;

    /**
     * flight scorecard
     */
    private HashMap<String, List<ScoreCardDetail>> mapListFlightScoreCardDetails;

    /**
     * Rotate image button
     */
    private ImageView ivRotation;

    /**
     * fragment list
     */
    private List<InputScoreFragment> mListFragment;
    /**
     * Pager position of the page last selected, set in onPageSelected. On the next selection it
     * still names the page being left, which is why the save step reads it before overwriting it.
     * The arrow listeners move to mTempIndex plus or minus one.
     */
    private int mTempIndex;
    /**
     * Per-hole details of the single-player card, rebuilt on every makeScoreCard call. The posting
     * paths read it only after calling makeScoreCard.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;
    /**
     * Tee chosen for the round. Single-player fragments take their tee-hole data from it, and
     * makeScoreCard and the cache check dereference it, so those paths need it non-null.
     */
    private CourseTee mTee;
    /**
     * Course id from the intent, -1 when the extra is missing. It is compared with the cached id
     * and copied into every score card.
     */
    private int mCourseId;
    private String mCourseName;
    /**
     * Date of play; falls back to the current time when the intent carries none.
     */
    private Date mPlayDate;
    /**
     * Last played course id from the preferences. When it and mCachedTeeID match this round, saved
     * hole details are reloaded from the database into the new fragments.
     */
    private int mCachedCourseID;
    private int mCachedTeeID;
    /**
     * Taken from EXTRA_SHOW_MATCH_INFO. It shows the match info button and, when true, adds the
     * match id, flight id and postForMatch flag to the post intents.
     */
    private boolean showbtnMatchInfo;
    private boolean isSwipper;
    /**
     * List image
     */
    private ArrayList<String> lstCache_imageScoreCard;

    /**
     * One entry per picked scorecard photo, tagged with the golfer it belongs to and sent to
     * WritePostActivity as the imageScore extra. It stays index-aligned with
     * lstCache_imageScoreCard, so a delete can remove the same position from both.
     */
    private ArrayList<CustomGallery> lstImageScoreCard = new ArrayList<>();
    GoogleApiClient googleApiClient;
    private GoogleApiClient mGoogleApiClient;
    LocationManager locationManager;
    LocationRequest locationRequest;
    LocationSettingsRequest.Builder locationSettingsRequest;
    com.google.android.gms.common.api.PendingResult<LocationSettingsResult> pendingResult;
    /**
     * False until the rotate button has been tapped once since the last reset. The first tap
     * applies orientation as is; later taps add 90 first.
     */
    private boolean isFirstRotateImage = false;
    private GoogleMapUtil mGoogleMapUtil = new GoogleMapUtil();
    /**
     * Container of the photo area. It is made visible when the shown golfer has a photo and hidden
     * otherwise.
     */
    private RelativeLayout RnData;
    /**
     * Current rotation in degrees. It is reset to 90 whenever the shown golfer changes or an image
     * is deleted.
     */
    private int orientation = 90;
    /**
     * Raw JSON of the hole position list. It is passed to every fragment and to HoleActivity, and
     * parsed into positionPointList.
     */
    private String infoHole;
    private int indexPos = -1;
    /**
     * Parsed form of infoHole; the GPS button is shown only when this list has entries.
     */
    private List<PositionPoint> positionPointList;
    public static final String EXTRA_SHOW_MATCH_INFO = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.showMatchInfo";
    public static final String EXTRA_MATCH = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.match";
    public static final String EXTRA_FLIGHT_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightID";
    /**
     * Request code for HoleActivity. Its result can ask to post, mark as practice or delete, and
     * returns the page to show under LOCATION_HOLE.
     */
    private static final int REQUEST_HOLE = 1;
    /**
     * Request code of the gallery picker, also used when the gallery permission is granted in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PHOTO = 212;
    /**
     * Extra key used both ways with HoleActivity. It is sent as the current list index (plus 9 on
     * a back nine) and read back as the pager position to show.
     */
    public static final String LOCATION_HOLE = "LOCATION_HOLE";
    public static final int REQUEST_END_GAME = 1;
    public static final int REQUEST_CONFIRM_DIALOG_OK = 2;
    private int REQUEST_LOCATION1 = 101;
    /**
     * Last page number returned by HoleActivity under LOCATION_HOLE.
     */
    private int indexHole;
    /**
     * Confirmation dialog shown before leaving a hole whose fragment value is 1. Handlers first
     * look it up by the tag dialog and build a new one only when none is attached, so an attached
     * one keeps the button actions it was built with.
     */
    private AlertDialogFragment alertDialogFragment;
    /**
     * List index of the hole a navigation handler last looked at. The dialog builders, their
     * button actions, onPageScrolled and validateLastestHole all read it, so a handler must set it
     * before calling them.
     */
    private int indexOf;
    /**
     * Hole number of the fragment at indexOf, put into the dialog message.
     */
    private int holeIndex;
    /**
     * Dialog listing unfinished holes; reused through its fragment tag when already attached.
     */
    private PrePostScoreCardDialog prePostScoreCardDialog;
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers";
    /**
     * Flight golfer whose scores are being entered. It starts as the first flight golfer, changes
     * on a golfer tap or from the unfinished-holes dialog, and is pushed to the new page on each
     * page change.
     */
    private FlightGolfer activeGolfer;
    /**
     * One GolferView per flight golfer, in flight order, so view 0 always matches flight.get(0).
     */
    private List<GolferView> golferViews;
    /**
     * Created once by postScorecard and shown while WritePostActivity is launched; onResume
     * dismisses it again.
     */
    private ProgressDialog progressDialog;
    /**
     * Course data from the intent: holes, tee holes, golfer experience and the club list used to
     * build each fragment.
     */
    private PlayGolfData mPlayGolfData;

    /**
     * Frame list from the last successful fetch. updateCacheImage serialises this whole list, load
     * flags included, into the preferences.
     */
    private List<FrameImage> frames;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes
        // before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCache = GolfHCPCache.getInstance();
        misaCache = MISACache.getInstance();
        // The stored app language is applied before the layout is inflated, so any locale change
        // made here is already in effect for setContentView.
        GolfHCPCommon.changeLanguage(PlayGolfActivity.this, mCache.getPreferences_Golfer().getAppLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_golf);
        // Builds views, fragments, the pager and the listeners from the intent extras. It also
        // registers the close broadcast that onDestroy unregisters.
        activityGettingStarted();
        currentGolfer = mCache.getPreferences_Golfer();
        lstCache_imageScoreCard = new ArrayList<>();
        isSwipper = false;
        // Marks a round as in progress. exitToMainScreen, the close broadcast and the showcase
        // event clear it again.
        GolfHCPApplication.setPlaying(true);
        // The Subscribe methods below receive events from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Starts the frame image fetch in the background; its results arrive later on the UI
        // thread.
        getDataFrame();
    }

    /**
     * get data frame image
     */
    private void getDataFrame() {
        // Only the thread start is covered here; failures inside the thread are handled in its own
        // run method.
        try {
            // get frame form web
            new GetFrameScoreAsync1().start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    protected void onResume() {
        try {
            // A progress dialog left showing by postScorecard is closed when the user returns to
            // this screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The language is reapplied on every resume, so a change made while another screen was
            // open takes effect here.
            GolfHCPCommon.changeLanguage(PlayGolfActivity.this, mCache.getPreferences_Golfer().getAppLanguage());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super means nothing is restored on recreation, pager fragments
        // included; activityGettingStarted rebuilds everything from the intent extras instead.
        outState.clear();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBroadCast in activityGettingStarted; EventBus is unregistered in the
        // same step.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(LocalBroadcast_ApplicationClose);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity plays the slide-out animation.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * init view
     */
    void activityGettingStarted() {
        try {
            // Every round setting is taken from the launching intent; the play date falls back to
            // now when missing.
            mPlayDate = (Date) getIntent().getSerializableExtra(EXTRA_PLAY_DATE);
            if (mPlayDate == null) {
                mPlayDate = new Date();
            }

            appbarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
            lnGolfers = (LinearLayout) findViewById(R.id.lnGolfers);
            tvNameGolfer = (TextView) findViewById(R.id.tvNameGolfer);

            infoHole = getIntent().getStringExtra(EXTRA_INFO_HOLE);

            // The starting hole is 1-based and defaults to 1; the hole count defaults to 9.
            mStartIndex = getIntent().getIntExtra(EXTRA_STARTING_HOLE, 1);
            mNumberOfHole = getIntent().getIntExtra(EXTRA_HOLE_COUNT, 9);

            //SET DATA MASTER
            mPlayGolfData = (PlayGolfData) getIntent().getSerializableExtra(EXTRA_PLAY_GOLF_DATA);
            // Counts holes with par above 3 among the holes of this round. This is the denominator
            // for the fairway percentage.
            mHoleParMoreThan3 = 0;
            // Worked case: nine holes starting at hole 12 give firstHoleOfRound 10 and count holes
            // 10 to 18. Eighteen holes starting anywhere give 1 and count holes 1 to 18.
            int firstHoleOfRound = (mNumberOfHole == 9 && mStartIndex > 9) ? 10 : 1;
            if (mPlayGolfData != null && mPlayGolfData.getListHole() != null) {
                for (Hole hole : mPlayGolfData.getListHole()) {
                    if (hole.getPar() > 3 && hole.getHoleIndex() >= firstHoleOfRound
                            && hole.getHoleIndex() < firstHoleOfRound + mNumberOfHole)
                        mHoleParMoreThan3++;
                }
            }

            // Used directly for single-player rounds; flight golfers carry their own tees.
            mTee = (CourseTee) getIntent().getSerializableExtra(EXTRA_TEE);


            mCourseId = getIntent().getIntExtra(EXTRA_COURSE_ID, -1);
            mCourseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
            //For caching
            mCachedCourseID = mCache.getPref_LastPlayedCourseID();
            mCachedTeeID = mCache.getPref_LastPlayedTeeID();

            // Flight order matters. Golfer 0 is selected first, and postFlightAsPractice posts
            // golfer 0 directly and the others as pending cards.
            flight = (List<FlightGolfer>) getIntent().getSerializableExtra(EXTRA_FLIGHT_GOLFERS);

            mTitleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);


            // True only for a nine-hole round that starts after hole 9; in that case list index 0
            // is hole 10 rather than hole 1.
            mStartAfter9 = mNumberOfHole == 9 && mStartIndex > 9;

            // Filled by makeFlightScoreCard with one detail list per golfer id, and sent whole to
            // WritePostActivity.
            mapListFlightScoreCardDetails = new HashMap<String, List<ScoreCardDetail>>();

            golferViews = new ArrayList<>();

            //Previous
            mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            // Both title arrows start with the normal listeners; onPageSelected swaps Next to
            // lastClickListener on the last hole.
            mBtnPrevious.setOnClickListener(onPreviousClickListener);
            mTitleBar.addButtonToLeft(mBtnPrevious);

            //Next
            mBtnNext = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNext.setOnClickListener(onNextClickListener);
            mTitleBar.addButtonToRight(mBtnNext);

            findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Home);
                    // goHome brings the main tabs to the front without finishing this activity, so
                    // the round stays open behind them.
                    goHome();
                }
            });
            ivImage = (PhotoView) findViewById(R.id.ivImage);
            ivExpand = (ImageView) findViewById(R.id.ivExpand);
            RnData = (RelativeLayout) findViewById(R.id.RnData);
            tvTitleImage = (TextView) findViewById(R.id.tvTitleImage);
            RnShowImage = (RelativeLayout) findViewById(R.id.RnShowImage);
            btn_delete_image = (LinearLayout) findViewById(R.id.btn_delete_image);
            ivRotation = (ImageView) findViewById(R.id.ivRotation);

            btn_ViewGPS = (RelativeLayout) findViewById(R.id.btn_ViewGPS);
            ivRotation.setOnClickListener(this);
            RnShowImage.setOnClickListener(this);
            showbtnMatchInfo = getIntent().getBooleanExtra(EXTRA_SHOW_MATCH_INFO, false);
            mMatch = (Match) getIntent().getSerializableExtra(EXTRA_MATCH);
            // Match flight id, -1 when the extra is missing.
            mJoinedFlightID = getIntent().getLongExtra(EXTRA_FLIGHT_ID, -1);
            lnViewMatchInfo = (LinearLayout) findViewById(R.id.btnMatchInfo);

            if (showbtnMatchInfo)
                lnViewMatchInfo.setVisibility(View.VISIBLE);
            else
                lnViewMatchInfo.setVisibility(View.GONE);

            lnViewMatchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewMatchInfo();
                }
            });
            findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_End);

                        final EndGameDialog endGameDialog = new EndGameDialog();
                        endGameDialog.setResult(new EndGameDialog.IResult() {
                            @Override
                            public void onResult(int dialogResult) {
                                // Closing the dialog without OK leaves the round untouched.
                                if (dialogResult != Activity.RESULT_OK) {
                                    return;
                                }

                                GolfHCPEnum.EndGameOption option = endGameDialog.getChosenOption();
                                if (option == GolfHCPEnum.EndGameOption.MARK_AS_PRACTICE) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Practive);
                                    //Post to cloud
                                    postScoreCardAsPractice();
                                } else if (option == GolfHCPEnum.EndGameOption.DELETE_THIS_SCORE) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Delete);
                                    deleteScorecard();
                                } else if (option == GolfHCPEnum.EndGameOption.POST_SCORECARD) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_PostScorecard);
                                    // Posting goes through validateLastestHole, so the
                                    // confirmation dialog for the last hole can appear before the
                                    // card is built.
                                    validateLastestHole();
                                }
                            }
                        });

                        endGameDialog.show(getSupportFragmentManager(), "DialogEndGame");

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Fragments are created in hole order from the first hole of the round, not from the
            // starting hole; pager positions are rotated later by positionToIndex.
            mListFragment = new ArrayList<>();
            for (int i = 0; i < mNumberOfHole; i++) {
                Hole hole = new Hole();
                GolferExperience golferExperience = new GolferExperience();
                // List index i maps to hole i + 10 on a back nine and to hole i + 1 otherwise. For
                // example, i = 3 gives hole 13 or hole 4.
                if (mStartAfter9 == true) {
                    if (mPlayGolfData != null) {
                        hole = mPlayGolfData.getHoleByIndex(i + 1 + 9);
                        golferExperience = mPlayGolfData.getGolferExperienceByIndex(i + 1 + 9);
                    }
                } else {
                    if (mPlayGolfData != null) {
                        hole = mPlayGolfData.getHoleByIndex(i + 1);
                        golferExperience = mPlayGolfData.getGolferExperienceByIndex(i + 1);
                    }
                }
                InputScoreFragment inputFragment = null;
                // With two or more golfers, each fragment gets one tee-hole entry per golfer, in
                // flight order, built from that golfer's own tee.
                if (flight != null && flight.size() > 1) {
                    List<TeeHole> teeHoleListFlight = new ArrayList<TeeHole>();
                    TeeHole teeHole = null;
                    for (int y = 0; y < flight.size(); y++) {
                        teeHole = mPlayGolfData.getTeeHole(flight.get(y).getTee(), hole.getHoleID());
                        teeHoleListFlight.add(teeHole);
                    }
                    inputFragment = InputScoreFragment.newInstance(hole, mPlayGolfData.getListClubOffTee(), flight, teeHoleListFlight, golferExperience);
                    inputFragment.setInfoHole(infoHole);

                    mListFragment.add(inputFragment);
                } else {
                    // A single player uses the round's tee for the tee-hole. When mPlayGolfData is
                    // missing, this branch adds no fragment.
                    if (mPlayGolfData != null) {
                        inputFragment = InputScoreFragment.newInstance(hole, mPlayGolfData.getTeeHole(mTee, hole.getHoleID()), mPlayGolfData.getListClubOffTee(), flight, golferExperience);
                        inputFragment.setInfoHole(infoHole);

                        mListFragment.add(inputFragment);
                    }

                }


            }


            //For Caching

            if (mCachedCourseID != -1 && mCourseId == mCachedCourseID
                    && mCachedTeeID != -1 && mCachedTeeID == mTee.getCourseTeeID()) {
                //Read from db
                GolfHCPDatabase db = new GolfHCPDatabase(this);
                // Each saved detail is attached to its fragment's arguments under the cachedScore
                // key, for the fragment to read when it starts.
                List<ScoreCardDetailDB> listScoreCardDetailDB = db.getScoreDetails();
                for (ScoreCardDetailDB i : listScoreCardDetailDB) {
                    int holeIndex = i.getHoleIndex();
                    // The stored hole index is mapped to the list index: on a back nine, hole 10
                    // lands on the first fragment, otherwise hole 1 does.
                    mListFragment.get(mStartAfter9 ? holeIndex - 10 : holeIndex - 1).getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", i);
                }
            } else {
                // Otherwise this round's course and tee become the cached pair, so a later start
                // on the same course and tee takes the reload branch above.
                if (mTee != null)
                    mCache.setPref_LastPlayedTeeID(mTee.getCourseTeeID());
                mCache.setPref_LastPlayedCourseID(mCourseId);

                if (mTee != null)
                    mCachedTeeID = mTee.getTeeID();
                mCachedCourseID = mCourseId;
            }

            mBtnPreviousHole = new ArrowTitleButtonv2(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPreviousHole.setOnClickListener(onPreviousClickListener);

            // Builds the golfer strip: one view per flight golfer, with the first golfer active
            // and highlighted.
            if (flight != null && !flight.isEmpty()) {
                activeGolfer = flight.get(0);
                for (final FlightGolfer flightGolfer : flight) {
                    GolferView golferView = new GolferView(this);
                    golferView.setGolferInfor(flightGolfer);
                    golferView.setTeeColor(flightGolfer.getTee());
                    // Each lambda captures its own view, so a tap runs selectedGolfer with the
                    // matching view and golfer.
                    golferView.setOnSelectGolfer(selectedFlightGolfer -> selectedGolfer(golferView, selectedFlightGolfer));
                    golferViews.add(golferView);
                    lnGolfers.addView(golferView);
                    golferViews.get(0).setSelected(true);
                    golferViews.get(0).setBackgroundSelected(true);
                }

                // The name label starts hidden but already holds the first golfer's name, ready
                // for changeGolferViewSelected to reposition it.
                tvNameGolfer.setVisibility(View.GONE);
                tvNameGolfer.setText(buildGolferName(golferViews.get(0).getFlightGolfer().getGolfer()));
            }

            mBtnNextHole = new ArrowTitleButtonv2(this, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNextHole.setOnClickListener(onNextClickListener);

            // Page 0 shows the starting hole, so the bar starts at mStartIndex.
            setupNavigationBarWithIndex(mStartIndex);

            //View pager
            mScorePager = (MISAViewPager) findViewById(R.id.pager);
            // The adapter turns pager positions into list indexes, so position 0 holds the
            // starting hole's fragment.
            mScorePager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            // With the limit equal to the hole count, no page leaves the offscreen window while
            // scrolling.
            mScorePager.setOffscreenPageLimit(mNumberOfHole);

            mScorePager.setListener(new OnSwitchTouchListener(this) {

                @Override
                public boolean onSwipeRight() {

                    // A right swipe heads to the previous hole. indexOf is refreshed here because
                    // the dialog builders and onPageScrolled read it.
                    indexOf = positionToIndex(mScorePager.getCurrentItem());
                    // On list index 0 no check is made and the swipe is allowed.
                    if (indexOf > 0) {
                        alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(
                                "dialog");
                        if (alertDialogFragment == null) {
                            createDialogRightToLeft();
                        }
                        // A value of 1 that has not yet been confirmed pins the pager to this hole
                        // and shows the dialog. setShowHIO(true) keeps the dialog from showing
                        // again until Cancel resets the flag.
                        if (mListFragment.get(indexOf).getValue() == 1
                                && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                            mListFragment.get(indexOf).setShowHIO(true);
                            mScorePager.setCurrentItem(indexToPosition(indexOf));
                            alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                            return false;
                        }
                    }

                    return true;
                }

                @Override
                public boolean onSwipeLeft() {
                    // A forward swipe resets the active golfer to the first flight golfer, if any.
                    if (flight != null && flight.size() > 0) {
                        selectedGolfer(golferViews.get(0), flight.get(0));
                    }
                    indexOf = positionToIndex(mScorePager.getCurrentItem());
                    alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(
                            "dialog");
                    if (alertDialogFragment == null) {
                        createDialogLeftToRight();
                    }

                    // Same check for a forward swipe. When no dialog is due and this is the last
                    // page, the swipe starts posting unless a dialog is already attached.
                    if (mListFragment.get(indexOf).getValue() == 1
                            && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                        mScorePager.setCurrentItem(indexToPosition(indexOf));
                        mListFragment.get(indexOf).setShowHIO(true);
                        alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                        return true;
                    } else if (indexToPosition(indexOf) == mNumberOfHole - 1) {
                        if (!alertDialogFragment.isAdded())
                            postScorecard();
                        return true;
                    }
                    return true;
                }
            });

            mScorePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While the confirmation dialog is showing for the hole at indexOf, any scroll
                    // is pulled back to that hole, so the page cannot change under the dialog.
                    int currentPosition = indexToPosition(indexOf);
                    if (mListFragment.get(indexOf).isShowHIO()
                            && alertDialogFragment != null
                            && alertDialogFragment.isAdded()
                            && alertDialogFragment.getDialog() != null
                            && alertDialogFragment.getDialog().isShowing()) {
                        mScorePager.setCurrentItem(currentPosition);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        //Save score card details data
                        if (mListFragment.get(positionToIndex(mTempIndex)).IsFinished()) {
                            new SaveScoreDetail(mListFragment.get(positionToIndex(mTempIndex)).makeScoreCardDetail()).execute();
                        }

                        mTempIndex = position;
                        if (flight != null && flight.size() > 1) {
                            // In a flight, totals come from the flight golfer whose id the
                            // fragments last reported through getActiveGolferID.
                            mTotal = getTotalScore(golferID);
                            mTotalOver = getTotalOver(golferID);
                            mListFragment.get(positionToIndex(position)).setFlightTotalValues(golferID, mTotal, mTotalOver);
                        } else {
                            //The fragment view may not be created yet
                            InputScoreFragment inputFragment = mListFragment.get(positionToIndex(position));
                            if (inputFragment.mRootview != null) {
                                inputFragment.setTotalValues(mTotal, mTotalOver);
                            }
                        }

                        //Setup navbar
                        int index;
                        // Hole number of the new page. On a back nine, position 0 gives list index
                        // 0 and hole 10; on an eighteen-hole round starting at 10, position 0
                        // gives list index 9 and also hole 10.
                        if (mStartAfter9)
                            index = positionToIndex(position) + 10;
                        else
                            index = positionToIndex(position) + 1;

                        setupNavigationBarWithIndex(index);

                        // The newly shown page is given the active golfer, so its input matches
                        // the highlighted view in the golfer strip.
                        if (activeGolfer != null) {
                            mListFragment.get(positionToIndex(position)).onNextFlightGolfer(activeGolfer);
                        }

                        //Check if index is last item, change click event
                        if (index == getLastHole()) {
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

            //Register broadcast when application is going to close.

            registerBroadCast();

            btn_ViewGPS.setOnClickListener(floatingOnClick);

            positionPointList = new ArrayList<>();

            if (infoHole != null) {
                Gson gson = new Gson();
                // Parses the hole position list. A null result from Gson fails the visibility
                // check below and hides the GPS button.
                positionPointList = gson.fromJson(infoHole, new TypeToken<List<PositionPoint>>() {
                }.getType());
            }

            //Check data location on flight infohole
            if (infoHole != null && infoHole.length() > 0 && positionPointList != null && positionPointList.size() > 0) {
                btn_ViewGPS.setVisibility(View.VISIBLE);
            } else {
                btn_ViewGPS.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Uses the first name when set. Otherwise it takes the last word of the full name, so a full
     * name of A B C shows as C.
     */
    private String buildGolferName(Golfer golfer) {
        String fullName;
        if (golfer.getFirstName() != null && !golfer.getFirstName().isEmpty()) {
            fullName = golfer.getFirstName();
        } else {
            fullName = getFirstName(golfer.getFullName());
        }
        return fullName;
    }


    /**
     * Returns the last space-separated word. A null name throws inside the try and is returned
     * unchanged as null.
     */
    private String getFirstName(String fullName) {
        try {
            String[] arrName = fullName.split(" ");
            if (arrName != null && arrName.length > 0) {
                return arrName[arrName.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fullName;
    }

    /**
     * Clears every highlight, marks the tapped view, and makes that view's golfer active in all
     * fragments before the page on screen is told about the change.
     */
    private void selectedGolfer(GolferView golferView, FlightGolfer flightGolfer) {
        if (golferViews != null && !golferViews.isEmpty()) {
            for (GolferView v : golferViews) {
                v.setSelected(false);
                v.setBackgroundSelected(false);
            }
            golferView.setSelected(true);
            golferView.setBackgroundSelected(true);
        }
        // The active golfer is read from the view, while the label and the page notification use
        // the passed golfer.
        activeGolfer = golferView.getFlightGolfer();

        for (InputScoreFragment inputFragment : mListFragment) {
            inputFragment.setActiveFlightGolfer(activeGolfer);
        }

        changeGolferViewSelected(flightGolfer, golferView);

        // Only the page on screen gets onNextFlightGolfer; other pages get it when they are next
        // selected.
        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).onNextFlightGolfer(flightGolfer);
    }

    private void createDialogRightToLeft() {
        try {
            // Builds the dialog for a backward move. holeIndex comes from the fragment at indexOf,
            // so indexOf must be set first.
            holeIndex = mListFragment.get(indexOf).getHole().getHoleIndex();

            String result = getString(R.string.mess_hole_in_one, "" + holeIndex);

            if (activeGolfer != null) {
                // The message names the active golfer when that golfer is not the current one; ids
                // are compared ignoring case.
                if (activeGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                    result = getString(R.string.mess_hole_in_one, "" + holeIndex);
                } else {
                    result = getString(R.string.mess_activitve_golfer_hio, activeGolfer.getGolfer().getFullName(), "" + holeIndex);
                }
            }
            alertDialogFragment = new AlertDialogFragment("", result,
                    getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {

                @Override
                public void onClickPostive() {
                    // OK moves one page back from the hole at indexOf.
                    int position;
                    position = indexToPosition(indexOf) - 1;
                    mScorePager.setCurrentItem(position, true);
                }

                @Override
                public void onClickNegative() {
                    // Cancel clears the shown flag so the dialog can appear again, and keeps the
                    // pager on this hole.
                    mListFragment.get(indexOf).setShowHIO(false);
                    int position = indexToPosition(indexOf);
                    mScorePager.setCurrentItem(position, true);
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void cancel() {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void createDialogLeftToRight() {
        try {
            holeIndex = mListFragment.get(indexOf).getHole().getHoleIndex();

            String result = getString(R.string.mess_hole_in_one, "" + holeIndex);

            if (activeGolfer != null) {
                if (!activeGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                    result = getString(R.string.mess_activitve_golfer_hio, activeGolfer.getGolfer().getFullName(), "" + holeIndex);
                } else {
                    result = getString(R.string.mess_hole_in_one, "" + holeIndex);
                }
            }

            alertDialogFragment = new AlertDialogFragment("", result, getString(R.string.ok),
                    getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {

                @Override
                public void onClickPostive() {
                    try {
                        // OK on the last page posts the scorecard; on any other page it moves one
                        // page forward.
                        if (indexToPosition(indexOf) == mNumberOfHole - 1) { // last hole
                            postScorecard();
                        } else {
                            int position;
                            position = indexToPosition(indexOf) + 1;
                            mScorePager.setCurrentItem(position, true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    int position = indexToPosition(indexOf);
                    mListFragment.get(indexOf).setShowHIO(false);
                    mScorePager.setCurrentItem(position, true);
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void cancel() {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sets the floating name label to the golfer and lines it up under that golfer's view. The
     * layout assumes at most four views across the screen width.
     */
    private void changeGolferViewSelected(FlightGolfer flightGolfer, GolferView golferView) {
        tvNameGolfer.setText(buildGolferName(flightGolfer.getGolfer()));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNameGolfer.getLayoutParams();

        // measure(0, 0) measures with no size limit, which gives the label's natural width for the
        // centring below.
        tvNameGolfer.measure(0, 0);
        final int myW = tvNameGolfer.getMeasuredWidth();

        int position = golferViews.indexOf(golferView);
        // Worked case: a 1080 px screen and a 16 px margin give parentW 1048 and childW 262. A 200
        // px label at position 1 then gets left margin 262 - (200 - 262) / 2 + 16 = 262 + 31 + 16
        // = 309.
        int parentW = (GolfHCPCommon.getScreenWidth(this)
                - getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 2);
        int childW = parentW / 4;

        // First view: the label is pinned left with the outer margin.
        if (position == 0) {
            params.gravity = Gravity.LEFT;
            tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_left);
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0,
                    getResources()
                            .getDimensionPixelOffset(R.dimen.margin_normal));
            tvNameGolfer.setLayoutParams(params);
        } else if (position == 1 || position == 2) {
            params.gravity = Gravity.LEFT;
            tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer);
            // Second and third views: the label is centred on the slot that starts at position
            // times childW.
            params.setMargins(
                    position * childW - (myW - childW) / 2
                            + getResources().getDimensionPixelOffset(R.dimen.margin_normal),
                    0, 0,
                    getResources()
                            .getDimensionPixelOffset(R.dimen.margin_normal));
        } else if (position == 3) {
            // Fourth view: the label is pinned right. A position past 3 keeps the previous layout.
            params.gravity = Gravity.RIGHT;
            params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal),
                    getResources()
                            .getDimensionPixelOffset(R.dimen.margin_normal));
            tvNameGolfer.setBackgroundResource(R.drawable.background_name_golfer_right);
        }
    }

    /**
     * Broadcastreceiver when application is going to close
     */
    private BroadcastReceiver LocalBroadcast_ApplicationClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any LocalBroadcast_ApplicationClose broadcast ends this screen without posting.
                GolfHCPApplication.setPlaying(false);
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

    };


    private void goToHoleMaps() {
        try {

            GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_GPS);

            // Opens the hole map with the course data, the active golfer and the shape of the
            // round, and expects a result under REQUEST_HOLE.
            Intent intent = new Intent(PlayGolfActivity.this, HoleActivity.class);
            intent.putExtra(EXTRA_INFO_HOLE, infoHole);
            intent.putExtra(EXTRA_PLAY_HOLE, mPlayGolfData);
            intent.putExtra(EXTRA_INFO_SCORE, activeGolfer);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.HoleActivity.holeCount", mNumberOfHole);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.HoleActivity.startingHole", mStartIndex);
            intent.putExtra("START_AFTER", mStartAfter9);

            if (mNumberOfHole == 9 && mStartIndex > 9) {
                // On a back nine the list index is shifted by 9: position 2 gives list index 2 and
                // LOCATION_HOLE 11. Otherwise the list index is sent as is.
                intent.putExtra(LOCATION_HOLE, positionToIndex(mScorePager.getCurrentItem()) + 9);
            } else
                intent.putExtra(LOCATION_HOLE, positionToIndex(mScorePager.getCurrentItem()));

            startActivityForResult(intent, REQUEST_HOLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Request code for the fine location permission; a denial shows the GPS toast.
     */
    private int PERMISSION_REQUEST_CODE = 121;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // gallery permission request
            if (requestCode == 201) {
                if (PermissionUtils.isRequestSuccess(grantResults))
                {
                    startActivityForResult(GolfHCPCommon.getPickImageChooserIntentGallery(this), REQUEST_PHOTO);
                }
                else {
                    Toast.makeText(this, R.string.access_permission,
                            Toast.LENGTH_LONG).show();
                }
            }
            // This is a separate if, so a 201 result also falls into the else branch and reaches
            // the super call.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //permission denied or request cancelled
                    GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.enable_gps_use_function), true);
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Every branch makes the same request, so the method always asks for fine location with
     * PERMISSION_REQUEST_CODE, whether or not it is granted or a rationale is due. The answer
     * arrives in onRequestPermissionsResult.
     */
    public void checkPerminsion() {
        try {
            if (ContextCompat.checkSelfPermission(PlayGolfActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(PlayGolfActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    ActivityCompat.requestPermissions(PlayGolfActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSION_REQUEST_CODE);


                } else {

                    ActivityCompat.requestPermissions(PlayGolfActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSION_REQUEST_CODE);
                }
            } else {

                ActivityCompat.requestPermissions(PlayGolfActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE);


            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The flight dialog ends in postFlightAsPractice and names the current user in its message;
     * the one-player dialog ends in postAsPractice.
     */
    private void postScoreCardAsPractice() {
        // A flight of two or more golfers gets the flight dialog; a null or one-golfer flight gets
        // the single-player one.
        if (flight != null && flight.size() > 1) {
            //Post for the whole flight
            final String title = getString(R.string.post_practice_title);
            // The title is coloured through an HTML font tag.
            new AlertDialog.Builder(this).setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + title + "</font>"))
                    .setMessage(getString(R.string.post_practice_message, currentGolfer.getFullName()))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postFlightAsPractice();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            //Post only for current user
            final String title = getString(R.string.post_practice_title_one_player);
            new AlertDialog.Builder(this).setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + title + "</font>"))
                    .setMessage(getString(R.string.post_practice_message_one_player))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postAsPractice();
                        }
                    }).setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }


    }

    private void registerBroadCast() {
        // Listens only for the LocalBroadcast_ApplicationClose action; onDestroy removes the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(LocalBroadcast_ApplicationClose, new IntentFilter("LocalBroadcast_ApplicationClose"));
    }


    @Subscribe
    public void OnEvent(OnEventShowCaseView showCaseViewEvent) {
        // Only an event with position 17 starts the showcase here, and that same event clears the
        // playing flag.
        try {
            if (showCaseViewEvent != null) {
                if (showCaseViewEvent.getPos() == 17) {
                    showCaseView();
                    GolfHCPApplication.setPlaying(false);
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showCaseView() {

        // A one-step showcase that points at the Next button.
        CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(this);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(mBtnNext)
                .setContentAlign(Gravity.RIGHT)
                .setImagePosition(ImageType.TOP_RIGHT)
                .setContentText(getString(R.string.caseview_next_input_scorecard))
                .setDismissOnTouch(true)
                .setDismissText(getString(R.string.skip))
                .withRectangleShape(false)
                .setShapePaddingOut(4)
                .setNoPageText("17/22")
                .setPaddingImage(0, 0, 0, 0)
                .setPaddingContent(0, 0, 0, 0)
                .setImageRotation(30)
                .build()
        );
        sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(MaterialShowcaseView itemView, int position) {
                try {
                    // The dismissed item is recognised by its text. Dismissing it opens
                    // WritePostActivity with the static clone objects, not with this round's
                    // cards.
                    if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_next_input_scorecard))) {
                        Intent intent = new Intent(PlayGolfActivity.this, WritePostActivity.class);

                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "false");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", ScoreCard.cloneObj());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList) ScoreCardDetail.cloneListObj());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", JournalContent.cloneObject());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", false);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onFinish(MaterialShowcaseView itemView) {

            }

            @Override
            public void onIgnore(MaterialShowcaseView view) {

            }
        });
        sequence.start();
    }

    private void validateLastestHole() {
        // Uses indexOf as last set by a navigation handler, not the page on screen. A value of 1
        // on that hole shows the dialog; when none is attached it is built left to right, so its
        // OK posts on the last page. Otherwise posting starts at once. Unlike the paging handlers,
        // it does not check the shown flag.
        alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        if (alertDialogFragment == null)
            createDialogLeftToRight();

        if (mListFragment.get(indexOf).getValue() == 1
                && !alertDialogFragment.isAdded()) {
            alertDialogFragment.show(getSupportFragmentManager(), "dialog");
        } else {
            postScorecard();
        }
    }

    /**
     * Post score card when all holes are filled in,
     * otherwise show the dialog listing the unfinished holes
     */
    private void postScorecard() {
        // Unfinished holes decide the path: with none, the cards are built and WritePostActivity
        // opens; with any, the dialog listing them opens.
        final List<Integer> unfinishedHoleNameList = getUnfinishedHoles();

        // The progress dialog is built once and reused across calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.post_this_score));
            progressDialog.setCancelable(false);
        }

        if (unfinishedHoleNameList.isEmpty()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            if (flight != null && flight.size() > 1) {
                //Post score for flight golfers
                lstFlightScoreCard = new ArrayList<>();
                lstFlightJournalContent = new ArrayList<>();
                // Each golfer's card is built in flight order. makeFlightScoreCard also stores
                // that golfer's details in mapListFlightScoreCardDetails, which the intent below
                // carries whole.
                for (int i = 0; i < flight.size(); i++) {
                    ScoreCard scoreCard = makeFlightScoreCard(flight.get(i), GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                    JournalContent journalContent = makeJournalContent(scoreCard);
                    lstFlightScoreCard.add(scoreCard);
                    lstFlightJournalContent.add(journalContent);
                }
                if (lstFlightScoreCard.size() > 0 && lstFlightJournalContent.size() > 0) {
                    final Intent intent = new Intent(this, WritePostActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "FlightGolfer");
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards", (ArrayList<ScoreCard>) lstFlightScoreCard);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent", (ArrayList<JournalContent>) lstFlightJournalContent);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails", mapListFlightScoreCardDetails);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore", lstImageScoreCard);

                    if (showbtnMatchInfo) {

                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID", mMatch != null ? mMatch.getMatchID() : -1L);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID", mJoinedFlightID);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch", showbtnMatchInfo);
                    }

                    // The post screen starts with NEW_TASK and CLEAR_TOP. This activity is not
                    // finished here, and onResume closes the progress dialog if the user comes
                    // back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("ISSTARTAFTERHOLE9", mStartAfter9);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
                }
            } else {
                ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);

                JournalContent journalContent = makeJournalContent(scoreCard);
                final Intent intent = new Intent(this, WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "false");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                // mListScoreCardDetails was rebuilt by the makeScoreCard call above, so it matches
                // this card.
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", false);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore", lstImageScoreCard);
                if (showbtnMatchInfo) {

                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID", mMatch != null ? mMatch.getMatchID() : -1L);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID", mJoinedFlightID);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch", showbtnMatchInfo);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("ISSTARTAFTERHOLE9", mStartAfter9);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);

            }


        } else {
            //Show dialog prepost score card
            FlightGolfer tmpTempGolferNotFinish = null;
            String golferName = "";
            if (flight != null && flight.size() > 1) {
                // Entries are hole numbers minus 1, so min % mNumberOfHole finds the fragment and
                // min + 1 gives the hole number. On a back nine, hole 12 is stored as 11, which
                // gives fragment 2 and hole 12.
                int min = unfinishedHoleNameList.get(0);
                tmpTempGolferNotFinish = mListFragment.get(min % mNumberOfHole).getGolferUnfinishedHoleName(min + 1);
                if (tmpTempGolferNotFinish == null || tmpTempGolferNotFinish.getGolfer() == null) {
                    golferName = "";
                } else {
                    golferName = tmpTempGolferNotFinish.getGolfer().getFullName();
                    // A golfer without a name is shown as you; no golfer at all leaves the name
                    // empty.
                    if (golferName == null)
                        golferName = getString(R.string.you_uppercase);
                }
            } else {
                golferName = getString(R.string.you_uppercase);
            }
            // An attached dialog is reused as is. The listener is set only on a newly made dialog,
            // so it keeps the golfer and hole list it was created with.
            prePostScoreCardDialog = (PrePostScoreCardDialog) getSupportFragmentManager().findFragmentByTag(POST_SCORE_DIALOG);
            if (prePostScoreCardDialog == null) {
                prePostScoreCardDialog = PrePostScoreCardDialog.newInstance(unfinishedHoleNameList, golferName);
                final FlightGolfer tempGolferNotFinish = tmpTempGolferNotFinish;
                prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
                    @Override
                    public void onResult(int resultCode) {
                        if (resultCode != Activity.RESULT_OK) {
                            return;
                        }
                        if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.BACK_TO_FIRST_MISSED) {
                            // Back to first missed switches to that golfer and page; mark as
                            // practice reuses the practice flow.
                            changeActiveGolfer(tempGolferNotFinish, unfinishedHoleNameList);
                        } else if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.MARK_AS_PRACTICE) {
                            postScoreCardAsPractice();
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
     * change playing golfer with tempGolferNotFinish
     *
     * @param tempGolferNotFinish
     * @param unfinishedHoleNameList
     */
    private void changeActiveGolfer(FlightGolfer tempGolferNotFinish, List<Integer> unfinishedHoleNameList) {
        // Selects the view whose golfer id matches, ignoring case. Unlike selectedGolfer, it
        // toggles only setSelected and does not push the golfer into the fragments.
        if (tempGolferNotFinish != null) {
            activeGolfer = tempGolferNotFinish;
            for (GolferView v : golferViews) {
                if (v.getFlightGolfer().getGolfer().getGolferID().equalsIgnoreCase(activeGolfer.getGolfer().getGolferID())) {
                    v.setSelected(true);
                    changeGolferViewSelected(activeGolfer, v);
                } else {
                    v.setSelected(false);
                }

            }
        }

        // The first list entry is turned into a pager position. On a back nine starting at 10,
        // entry 11 gives (11 - 10 + 1 + 9) % 9 = 2.
        mScorePager.setCurrentItem(indexToPosition(unfinishedHoleNameList.get(0)), true);
    }

    /**
     * Setup for navigation bar for end holes
     *
     * @param holeIndex:Index of hole
     */
    void setupNavigationBarWithIndex(int holeIndex) {
        // Takes a hole number, not a list index. The starting hole hides Previous, and the last
        // hole relabels Next as post scorecard without its arrow. Every other hole labels both
        // arrows with the neighbouring hole numbers.
        if (holeIndex == mStartIndex) {
            mBtnPrevious.setVisibility(View.INVISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(holeIndex)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        } else if (holeIndex == getLastHole()) {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(holeIndex)));
            mBtnNext.tvText.setText(getString(R.string.post_scorecard));
            mBtnNext.getIvNextImage().setVisibility(View.GONE);
        } else {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(holeIndex)));
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(holeIndex)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        }

        // The title always shows the ordinal of the current hole.
        mTitleBar.setText(GolfHCPCommon.getOrdinal(holeIndex));
    }


    /**
     * Click event for Next score card
     */
    View.OnClickListener onNextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Moving forward resets the active golfer to the first flight golfer.
                if (flight != null && flight.size() > 0) {
                    selectedGolfer(golferViews.get(0), flight.get(0));
                }

                alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
                if (alertDialogFragment == null)
                    createDialogLeftToRight();

                indexOf = positionToIndex(mScorePager.getCurrentItem());
                // A value of 1 not yet confirmed shows the dialog and stays on this hole.
                // Otherwise the pager moves to mTempIndex + 1 with animation.
                if (mListFragment.get(indexOf).getValue() == 1
                        && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                    mListFragment.get(indexOf).setShowHIO(true);
                    alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                } else {
                    int position;
                    position = mTempIndex + 1;
                    mScorePager.setCurrentItem(position, true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Click event for Previous score card
     */
    View.OnClickListener onPreviousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // indexOf is set before the first-page check, so the dialog built below reads this
                // hole.
                indexOf = positionToIndex(mScorePager.getCurrentItem());
                // On the first page, Previous does nothing.
                if (mScorePager.getCurrentItem() > 0) {
                    alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(
                            "dialog");
                    if (alertDialogFragment == null) {
                        createDialogRightToLeft();
                    }
                    if (mListFragment.get(indexOf).getValue() == 1
                            && !alertDialogFragment.isAdded() && !mListFragment.get(indexOf).isShowHIO()) {
                        mListFragment.get(indexOf).setShowHIO(true);
                        alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                    } else {
                        int position;
                        // Moves one page back from the last selected position.
                        position = mTempIndex - 1;
                        mScorePager.setCurrentItem(position, true);
                    }


                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Click event for Next with last hole
     */
    View.OnClickListener lastClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // On the last hole, Next runs the same check as the end-game post option.
                validateLastestHole();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Implement for navigation bar
     *
     * @return
     */
    private int getLastHole() {
        // Returns the hole number of the last hole. Eighteen holes from 1 give 18, nine from 1
        // give 9, a back nine from 10 gives 18, and eighteen from 10 give 9.
        if (mStartIndex == 1) {
            return mNumberOfHole;
        } else if (mStartIndex == 10 && mStartAfter9) {
            return 18;

        } else {
            return mStartIndex - 1;
        }
    }

    /**
     * Wraps within the round: eighteen holes go from 18 to 1, a back nine from 18 to 10, and a
     * front nine from 9 to 1. Any other hole returns the next number.
     */
    private int getNextHole(int holeIndex) {
        if (mNumberOfHole == 18 && holeIndex == 18) {
            return 1;
        } else if (mNumberOfHole == 9 && holeIndex == 18) {
            return 10;
        } else if (mNumberOfHole == 9 && holeIndex == 9) {
            return 1;
        } else {
            return holeIndex + 1;
        }

    }


    /**
     * Mirror of getNextHole: eighteen holes go from 1 to 18, a front nine from 1 to 9, and a back
     * nine from 10 to 18.
     */
    private int getPrevHole(int holeIndex) {
        if (mNumberOfHole == 18 && holeIndex == 1) {
            return 18;
        } else if (mNumberOfHole == 9 && holeIndex == 1) {
            return 9;
        } else if (mNumberOfHole == 9 && holeIndex == 10) {
            return 18;
        } else {
            return holeIndex - 1;
        }

    }

    /**
     * Returns hole numbers minus 1, which is the list index, plus 9 on a back nine. In a flight,
     * golfers are checked in flight order and only the first golfer with any unfinished hole is
     * reported.
     */
    private List<Integer> getUnfinishedHoles() {
        List<Integer> unfinishedHoleIndexList = new ArrayList<Integer>();
        if (flight != null && flight.size() > 1) {
            for (FlightGolfer golfer : flight) {
                if (mStartAfter9 == true) {
                    for (int i = 0; i < mNumberOfHole; i++) {
                        // Back nine: list index i maps to hole i + 10, and the stored value is
                        // that hole number minus 1.
                        if (!mListFragment.get(positionToIndex(i)).isFlightFinished(positionToIndex(i) + 10, golfer)) {
                            unfinishedHoleIndexList.add(positionToIndex(i) + 9);
                        }
                    }
                } else {
                    for (int i = 0; i < mNumberOfHole; i++) {
                        if (!mListFragment.get(positionToIndex(i)).isFlightFinished(positionToIndex(i) + 1, golfer)) {
                            unfinishedHoleIndexList.add(positionToIndex(i));
                        }
                    }
                }
                // Stops at the first golfer with unfinished holes, so the list never mixes
                // golfers.
                if (unfinishedHoleIndexList.size() > 0)
                    return unfinishedHoleIndexList;
            }
        } else {
            for (int i = 0; i < mNumberOfHole; i++) {
                if (!mListFragment.get(positionToIndex(i)).IsFinished()) {
                    if (mStartAfter9 == true) {
                        // For a nine-hole round, positionToIndex(i + 9) equals positionToIndex(i).
                        // So on a back nine starting at 10, the entry for i = 2 is 11, which is
                        // hole 12 minus 1.
                        unfinishedHoleIndexList.add(positionToIndex(i + 9) + 9);
                    } else {
                        unfinishedHoleIndexList.add(positionToIndex(i));
                    }
                }
            }
        }
        return unfinishedHoleIndexList;
    }

    /**
     * Get score data from input fragment
     */
    private ScoreCard makeScoreCard(GolfHCPEnum.PostStatusEnum status) {
        // Builds the single-player card from every fragment's detail. It also replaces
        // mListScoreCardDetails, which callers send alongside the card.
        int totalFairwayHit = 0;
        int totalPutt = 0;
        int sumPutt = 0;
        int holePutt = 0;
        int totalSandShot = 0;
        int totalPenaltyStroke = 0;

        int holeGivenEffort = 0;
        int totalGivenEffort = 0;

        mListScoreCardDetails = new ArrayList<ScoreCardDetail>();

        for (InputScoreFragment frag : mListFragment) {


            ScoreCardDetail scoreCardDetail = frag.makeScoreCardDetail();
            mListScoreCardDetails.add(scoreCardDetail);

            if (scoreCardDetail != null) {
                // Counts non-null details; below, it only decides whether any statistic is filled
                // in.
                totalPutt++;
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue())
                    totalFairwayHit++;
                // Putts are averaged over holes whose putt is not -1; for example, 2, 2, 1 and 3
                // give 8 / 4 = 2.0.
                if (scoreCardDetail.getPutt() != -1) {
                    sumPutt += scoreCardDetail.getPutt();
                    holePutt++;
                }
                if (scoreCardDetail.getSandShot() != -1)
                    totalSandShot += scoreCardDetail.getSandShot();
                if (scoreCardDetail.getPenaltyStroke() != -1)
                    totalPenaltyStroke += scoreCardDetail.getPenaltyStroke();

                if (scoreCardDetail.getPar() > 3) {
                    // On holes with par above 3, a hole counts toward GIR when the strokes before
                    // putting are at most par - 2. For example, par 4, score 4 and 2 putts
                    // gives 2 <= 2, which counts. A putt value of -1 adds one to that stroke count.
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        totalGivenEffort++;
                    }
                    holeGivenEffort++;
                }
            }


        }


        ScoreCard scoreCard = new ScoreCard();
        // Tee fields come from mTee, and the totals from the running mTotal and mTotalOver
        // reported by the fragments.
        scoreCard.setTeeID(mTee.getTeeID());
        scoreCard.setTeeName(mTee.getTeeName());
        scoreCard.setTeeColor(mTee.getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(mPlayDate);
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(status.getValue());
        scoreCard.setTotalGrossScore(mTotal);
        scoreCard.setOverScore(mTotalOver);
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());

        if (totalPutt != 0) {
            if (holePutt > 0)
                scoreCard.setPutt((double) sumPutt / holePutt);
            else
                scoreCard.setPutt((double) 0);

            if (mHoleParMoreThan3 > 0) {
                // Fairway is a percentage over mHoleParMoreThan3, not over the recorded holes: 5
                // hits with 7 such holes give 5 / 7 * 100 = 71.4.
                scoreCard.setFairway((double) totalFairwayHit / mHoleParMoreThan3 * 100);
            } else {
                scoreCard.setFairway((double) 0);
            }

            scoreCard.setSandShot(totalSandShot);
            scoreCard.setPenaltyStroke(totalPenaltyStroke);
            // GIR stays a fraction: 3 qualifying holes out of 7 give 0.43. With no hole of par
            // above 3 it is -1.
            if (holeGivenEffort != 0)
                scoreCard.setGIR((double) totalGivenEffort / holeGivenEffort);
            else
                scoreCard.setGIR(-1);
        } else {
            // With no detail at all, every statistic is -1.
            scoreCard.setFairway(-1);
            scoreCard.setGIR((double) -1);
            scoreCard.setPutt(-1);
            scoreCard.setSandShot(-1);
            scoreCard.setPenaltyStroke(-1);
        }


        return scoreCard;
    }

    /**
     * Get score data from input fragment
     *
     * @param flightGolfer
     * @param status
     * @return
     */
    private ScoreCard makeFlightScoreCard(FlightGolfer flightGolfer, GolfHCPEnum.PostStatusEnum status) {
        // Same aggregation as makeScoreCard, but for one flight golfer: it uses that golfer's own
        // tee, totals and handicap, and adds a creation date.
        int totalFairwayHit = 0;
        int totalPutt = 0;
        int sumPutt = 0;
        int holePutt = 0;
        int totalSandShot = 0;
        int totalPenaltyStroke = 0;

        int holeGivenEffort = 0;
        int totalGivenEffort = 0;
        List<ScoreCardDetail> listScoreCardDetail = new ArrayList<>();
        for (InputScoreFragment frag : mListFragment) {

            // Details are requested by hole number and golfer, so each fragment answers for this
            // golfer only.
            ScoreCardDetail scoreCardDetail = frag.makeFlightGolferScoreCardDetail(frag.getHole().getHoleIndex(), flightGolfer);
            listScoreCardDetail.add(scoreCardDetail);


            if (scoreCardDetail != null) {
                totalPutt++;
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue())
                    totalFairwayHit++;
                if (scoreCardDetail.getPutt() != -1) {
                    sumPutt += scoreCardDetail.getPutt();
                    holePutt++;
                }
                if (scoreCardDetail.getSandShot() != -1)
                    totalSandShot += scoreCardDetail.getSandShot();
                if (scoreCardDetail.getPenaltyStroke() != -1)
                    totalPenaltyStroke += scoreCardDetail.getPenaltyStroke();

                if (scoreCardDetail.getPar() > 3) {
                    // Same GIR rule as in makeScoreCard: the strokes before putting must be at
                    // most par minus 2.
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        totalGivenEffort++;
                    }
                    holeGivenEffort++;
                }
            }
        }

        // Stored by golfer id, replacing any earlier list, so postScorecard and
        // postFlightAsPractice read the details built by this call.
        mapListFlightScoreCardDetails.put(flightGolfer.getGolfer().getGolferID(), listScoreCardDetail);

        ScoreCard scoreCard = new ScoreCard();
        scoreCard.setTeeID(flightGolfer.getTee().getTeeID());
        scoreCard.setTeeName(flightGolfer.getTee().getTeeName());
        scoreCard.setTeeColor(flightGolfer.getTee().getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(mPlayDate);
        scoreCard.setCreatedDate(new Date());
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(status.getValue());
        // Totals are the ones stored on the flight golfer by setFlightTotalValues.
        scoreCard.setTotalGrossScore(flightGolfer.getTotalScore());
        scoreCard.setOverScore(flightGolfer.getTotalOver());
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(flightGolfer.getGolfer().getHandicapIndex());

        if (totalPutt != 0) {
            if (holePutt > 0)
                scoreCard.setPutt((double) sumPutt / holePutt);
            else
                scoreCard.setPutt((double) 0);

            if (mHoleParMoreThan3 > 0) {
                scoreCard.setFairway((double) totalFairwayHit / mHoleParMoreThan3 * 100);
            } else {
                scoreCard.setFairway((double) 0);
            }

            scoreCard.setSandShot(totalSandShot);
            scoreCard.setPenaltyStroke(totalPenaltyStroke);
            if (holeGivenEffort != 0)
                scoreCard.setGIR((double) totalGivenEffort / holeGivenEffort);
            else
                scoreCard.setGIR(-1);
        } else {
            scoreCard.setFairway(-1);
            scoreCard.setGIR((double) -1);
            scoreCard.setPutt(-1);
            scoreCard.setSandShot(-1);
            scoreCard.setPenaltyStroke(-1);
        }


        return scoreCard;
    }

    /**
     * make an instance of journalContent
     *
     * @param scoreCard
     * @return
     */
    public JournalContent makeJournalContent(ScoreCard scoreCard) {
        // Wraps the card's summary in a journal entry with empty text. The card's id and post
        // status are copied as they stand at this point.
        JournalContent journalContent = new JournalContent();
        journalContent.setContent(""); //Default no comment posted with score card
        journalContent.setJournalScoreCard(
                new JournalScoreCard(
                        mCourseName,
                        scoreCard.getOverScore(),
                        scoreCard.getHandicapIndexBefore(),
                        scoreCard.getHandicapIndexAfter(),
                        0,
                        scoreCard.getScoreCardID(),
                        scoreCard.getTotalGrossScore(),
                        scoreCard.getHoleNumber(),
                        scoreCard.isIsTypeScoreCardDetail(),
                        scoreCard.getPostStatus()
                )
        );

        return journalContent;
    }

    /**
     * Post for other flight member as practice
     */
    private void postFlightAsPractice() {
        final List<PendingScoreCard> lstPendingScoreCard = new ArrayList<PendingScoreCard>();
        Gson gson = new Gson();
        //Post for the rest
        for (int i = 1; i < flight.size(); i++) {
            // Golfers after the first become pending cards, each serialised to JSON and tagged
            // with the signed-in golfer as the one tracking scores.
            ScoreCard scoreCard = makeFlightScoreCard(flight.get(i), GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);

            JournalContent journalContent = makeJournalContent(scoreCard);
            // The details exist only after makeFlightScoreCard has run for this golfer, so this
            // lookup must follow that call.
            List<ScoreCardDetail> lstScoreCardDetail = mapListFlightScoreCardDetails.get(flight.get(i).getGolfer().getGolferID());
            PendingScoreCard pendingScoreCard = new PendingScoreCard();
            pendingScoreCard.setJournalContent(gson.toJson(journalContent));
            pendingScoreCard.setScoreCard(gson.toJson(scoreCard));
            pendingScoreCard.setScoreCardDetails(gson.toJson(lstScoreCardDetail));
            pendingScoreCard.setGolferTrackingScoreID(mCache.getPreferences_Golfer().getGolferID());
            pendingScoreCard.setGolferTrackingScoreName(mCache.getPreferences_Golfer().getFullName());

            pendingScoreCard.setPendingGolferID(flight.get(i).getGolfer().getGolferID());
            lstPendingScoreCard.add(pendingScoreCard);

        }
        // The first golfer's card is posted directly; the pending cards are sent only after that
        // post succeeds.
        final ScoreCard scoreCard = makeFlightScoreCard(flight.get(0), GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent journalContent = makeJournalContent(scoreCard);

        final List<ScoreCardDetail> lstScoreCardDetail = mapListFlightScoreCardDetails.get(flight.get(0).getGolfer().getGolferID());
        PostScoreCardAsync postScoreCardAsync = new PostScoreCardAsync(this, scoreCard, lstScoreCardDetail, journalContent) {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                try {
                    // Both posts must succeed to leave the screen. Any failure shows the failure
                    // toast and keeps the round open.
                    if (aBoolean && !isCancelled()) {
                        new AsyncTask<Void, Void, ObjectResult>() {
                            @Override
                            protected ObjectResult doInBackground(Void... voids) {
                                try {
                                    return new HDCMobileService().postPendingScoreCards(lstPendingScoreCard);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                    return null;
                                }
                            }

                            @Override
                            protected void onPostExecute(ObjectResult postScoreCardResult) {
                                // Only a status of 1 counts as success.
                                if (postScoreCardResult != null && postScoreCardResult.getStatus() == 1) {
                                    exitToMainScreen();
                                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.posting_score_successfully), false);
                                } else {
                                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.posting_score_failed), true);
                                }
                            }
                        }.execute();
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.posting_score_failed), true);

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                    exitToMainScreen();
                }
                super.onPostExecute(aBoolean);
            }
        };
        // Offline, only the first golfer's card is saved locally; the pending cards built above
        // are not used on this path.
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            postScoreCardAsync.execute();
        } else {
            saveScoreCardToDB(scoreCard, journalContent, lstScoreCardDetail);
        }

    }

    /**
     * Post for yourself as practice
     */
    private void postAsPractice() {
        // Single-player practice post: online it goes through PostScoreCardAsync and exits on
        // success; offline it is stored for later.
        final ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent journalContent = makeJournalContent(scoreCard);
        PostScoreCardAsync postScoreCardAsync = new PostScoreCardAsync(this, scoreCard, mListScoreCardDetails, journalContent) {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean && !isCancelled()) {
                    exitToMainScreen();
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.posting_score_successfully), false);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.posting_score_failed), true);

                }
                super.onPostExecute(aBoolean);
            }
        };
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            postScoreCardAsync.execute();
        } else {
            saveScoreCardToDB(scoreCard, journalContent, mListScoreCardDetails);
        }
    }

    private void goHome() {
        try {
            // Brings the main tabs forward on the news feed; this activity stays alive behind
            // them.
            AppMainTabActivity.showTabs();
            //goBack to main menu
            Intent intent = new Intent(this, AppMainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * new view match info for player
     */
    private void viewMatchInfo() {

        // Opens the main tabs on the match score screen, with the match passed in the bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("vn.com.cyretro.base.AppMainTabActivity.matchScore", mMatch);

        Intent intent = new Intent(this, AppMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_MATCH_SCORE);
        intent.putExtras(bundle);

        startActivity(intent);
    }


    /**
     * Convert position to index
     *
     * @param position
     * @return
     */
    private int positionToIndex(int position) {
        // Converts a pager position to a list index. For eighteen holes from hole 10, position 0
        // gives 9 (hole 10), position 8 gives 17 (hole 18), and position 9 wraps to 0 (hole 1).
        return (mStartIndex - 1 + position) % mNumberOfHole;
    }

    /**
     * Convert index to position
     *
     * @param index
     * @return
     */
    private int indexToPosition(int index) {
        // Inverse of positionToIndex: for eighteen holes from hole 10, index 9 maps to (9 - 10 + 1
        // + 18) % 18 = 0. Adding mNumberOfHole keeps the operand non-negative for indexes before
        // the start.
        return (index - mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the IsFirstRun flag is true, which is also the default when the
        // flag was never stored.
        if (misaCache.getBoolean("IsFirstRun", true)) {
            return;
        }

        goHome();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Gallery result: the picked image is shown and attached to currentGolfer.
            if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
                RnData.setVisibility(View.VISIBLE);
                Intent intent = data;
                if (intent == null) {
                    return;
                }
                Uri uri = intent.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DISPLAY_NAME};
                // The content URI is resolved through MediaStore to get the file path and the
                // stored orientation.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);
                    int orientationColumnIndex = cursor.getColumnIndex(filePathColumn[2]);
                    // A missing orientation column counts as 0.
                    int imageOrientation = orientationColumnIndex != -1 ? cursor.getInt(orientationColumnIndex) : 0;
                    cursor.close();

                    // Each pick adds a new entry, so picking twice for one golfer leaves two
                    // entries.
                    CustomGallery customGallery = new CustomGallery(imagePath, currentGolfer, imageOrientation);
                    lstImageScoreCard.add(customGallery);

                    Glide.with(this).load(Uri.parse("file://" + imagePath)).into(ivImage);
                    // Appended together with the gallery entry, which keeps both lists
                    // index-aligned.
                    lstCache_imageScoreCard.add(currentGolfer.getGolferID());
                    // The path is cached per golfer id; the page change events use it to show the
                    // photo again.
                    MISACache.getInstance().putString("Preference_ImageScoreCard_" + currentGolfer.getGolferID(), imagePath);
                    ivExpand.setImageResource(R.drawable.ic_expan);
                    btn_delete_image.setVisibility(View.VISIBLE);
                    btn_delete_image.setOnClickListener(this);
                } else if (requestCode == REQUEST_HOLE) {
                    if (resultCode == HoleActivity.POST_SCORE) {
                        validateLastestHole();
                    }
                    if (resultCode == HoleActivity.PRATICE) {
                        postScoreCardAsPractice();
                    }
                    if (resultCode == HoleActivity.DELETE_SCORE) {
                        deleteScorecard();
                    }
                    indexHole = intent.getIntExtra(LOCATION_HOLE, 0);
                    mScorePager.setCurrentItem(indexHole);
                }
            } else if (data != null && requestCode == REQUEST_HOLE) {
                // A map result with data: its result code may trigger posting, practice or delete,
                // after which the pager moves to the returned position.
                if (resultCode == HoleActivity.POST_SCORE) {
                    validateLastestHole();
                } else if (resultCode == HoleActivity.PRATICE) {
                    postScoreCardAsPractice();
                } else if (resultCode == HoleActivity.DELETE_SCORE) {
                    deleteScorecard();
                }
                // LOCATION_HOLE is applied directly as a pager position.
                indexHole = data.getIntExtra(LOCATION_HOLE, 0);
                mScorePager.setCurrentItem(indexHole);
            } else if (resultCode == HoleActivity.POST_SCORE) {
                //Post score card
                validateLastestHole();
            } else if (resultCode == HoleActivity.PRATICE) {
                //Post score card as practice
                postScoreCardAsPractice();
            } else if (resultCode == HoleActivity.DELETE_SCORE) {
                //Delete this score
                deleteScorecard();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * show tooltip for the hole map button
     */
    void showTooltip() {
        try {
            Tooltip.make(this,
                    new Tooltip.Builder(101)
                            .anchor(btn_ViewGPS, Tooltip.Gravity.TOP)
                            .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 0L)
                            .text(getString(R.string.view_map_hole))
                            .fadeDuration(3000L)
                            .fitToScreen(true)
                            .withOverlay(false)
                            .toggleArrow(true)
                            .withStyleId(R.style.ToolTipLayoutDefaultStyle_v1)
                            .build()
            ).show();
            misaCache.putBoolean(IS_SHOWTOOLTOP, true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Floating On Click
     */
    private View.OnClickListener floatingOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // The GPS button opens the hole map for the current page.
                goToHoleMaps();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    @Override
    public void onClick(View v) {
        try {
            // Handles the photo toggle, photo delete and rotate buttons.
            switch (v.getId()) {
                case R.id.RnShowImage:
                    // Toggles the photo. In the hidden state the title reads show image on the
                    // primary colour; in the visible state it reads disable image at half opacity.
                    if (showImage == true) {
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
                case R.id.btn_delete_image:
                    // Deletes the shown photo after confirmation; the photo area is hidden first.
                    new AlertDialogFragment(null, getString(R.string.dialog_delete_image), getString(R.string.delete_image), getString(R.string.quay_lai), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {

                            RnData.setVisibility(View.GONE);
                            btn_delete_image.setVisibility(View.GONE);
                            if (flight != null && flight.size() > 1) {
                                // In a flight, the target is the golfer whose photo was last shown
                                // (DELETE_GOLFERID), with the current golfer as the fallback.
                                if (GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(DELETE_GOLFERID))) {
                                    strGolferID = currentGolfer.getGolferID();
                                } else
                                    strGolferID = MISACache.getInstance().getString(DELETE_GOLFERID);
                                // The first entry for that golfer is removed from both aligned
                                // lists and the rotation is reset. The method then returns at
                                // once, so the cache clear below runs only when no entry matched.
                                for (CustomGallery customGallery : lstImageScoreCard) {
                                    if (customGallery.getGolfer().getGolferID().equalsIgnoreCase(strGolferID)) {
                                        int positon = lstImageScoreCard.indexOf(customGallery);
                                        lstImageScoreCard.remove(positon);
                                        lstCache_imageScoreCard.remove(positon);
                                        orientation = 90;
                                        isFirstRotateImage = false;
                                        return;
                                    }
                                }
                                MISACache.getInstance().clear("Preference_ImageScoreCard_" + strGolferID);
                            } else {
                                // A single player's photo lists are emptied.
                                lstImageScoreCard.clear();
                                lstCache_imageScoreCard.clear();
                            }
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(getSupportFragmentManager(), null);
                    break;
                case R.id.ivRotation:
                    // The first tap rotates by the stored 90; later taps add 90 first, so three
                    // taps give 90, 180 and 270 degrees.
                    if (isFirstRotateImage == false) {
                        isFirstRotateImage = true;
                        rotateImage(orientation);
                    } else {
                        orientation += 90;
                        rotateImage(orientation);
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * set rotate image
     *
     * @param orientation
     */

    private void rotateImage(int orientation) {

        try {
            // The angle is negated, so the image turns counter-clockwise on screen.
            ivImage.setRotation(-orientation);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Subscribe
    public void onEvent(OnDisableImageScoreCard onDisableImageScoreCard) {
        // Hides the photo and puts the toggle into the same state as the hide branch of the
        // RnShowImage click.
        try {
            if (onDisableImageScoreCard != null) {
                ivImage.setVisibility(View.GONE);
                ivExpand.setImageResource(R.drawable.ic_collaspe);
                tvTitleImage.setText(R.string.show_image);
                RnShowImage.setAlpha(1);
                RnShowImage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                showImage = false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnPageChangeGolferID onPageChangeGolferID) {
        try {
            if (onPageChangeGolferID != null) {
                // Rotation restarts for each golfer shown.
                orientation = 90;
                isFirstRotateImage = false;
                // When this golfer has a cached photo, it is loaded from the stored path and the
                // golfer becomes the delete target; otherwise the photo area is hidden.
                if (lstCache_imageScoreCard.contains((onPageChangeGolferID.getGolferID()))) {
                    RnData.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.getScale();
                    Glide.with(this).load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + onPageChangeGolferID.getGolferID())).placeholder(R.drawable.default_avatar).into(ivImage);
                    btn_delete_image.setVisibility(View.VISIBLE);
                    showImage = true;
                    tvTitleImage.setText(R.string.disable_image);
                    RnShowImage.setAlpha(0.5f);
                    RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                    tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                    ivExpand.setImageResource(R.drawable.ic_expan);
                    MISACache.getInstance().putString(DELETE_GOLFERID, onPageChangeGolferID.getGolferID());
                } else {

                    RnData.setVisibility(View.GONE);
                    btn_delete_image.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnImageScoreCardGolferId onPageChangeGolferID) {
        try {
            if (onPageChangeGolferID != null) {
                orientation = 90;
                isFirstRotateImage = false;
                // Same display steps as the page change event, keyed by the event's golfer.
                if (lstCache_imageScoreCard.contains((onPageChangeGolferID.getGolfer().getGolferID()))) {
                    RnData.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(MISACache.getInstance().
                            getString("Preference_ImageScoreCard_" + onPageChangeGolferID.getGolfer().getGolferID()))
                            .placeholder(R.drawable.default_avatar).into(ivImage);
                    Glide.with(this).load(MISACache.getInstance().
                            getString("Preference_ImageScoreCard_" + onPageChangeGolferID.getGolfer().getGolferID())).placeholder(R.drawable.default_avatar).into(ivImage);
                    btn_delete_image.setVisibility(View.VISIBLE);
                    showImage = true;
                    tvTitleImage.setText(R.string.disable_image);
                    RnShowImage.setAlpha(0.5f);
                    RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                    tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                    ivExpand.setImageResource(R.drawable.ic_expan);
                    MISACache.getInstance().putString(DELETE_GOLFERID, onPageChangeGolferID.getGolfer().getGolferID());
                } else {
                    showImage = false;
                    RnData.setVisibility(View.GONE);
                    btn_delete_image.setVisibility(View.GONE);
                    if (!lstCache_imageScoreCard.contains(onPageChangeGolferID.getGolfer().getGolferID())) {
                        // A golfer without a photo becomes currentGolfer, so the next picked photo
                        // attaches to that golfer.
                        currentGolfer = onPageChangeGolferID.getGolfer();
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setExpand(boolean expandable) {
        try {
            // The app bar is always collapsed, whatever the argument; only the fragments receive
            // the flag.
            appbarLayout.setExpanded(false);
            for (InputScoreFragment inputScoreFragment : mListFragment) {
                inputScoreFragment.setExpand(expandable);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getTotalScore() {
        // Single-player totals, as last stored by setTotalValues or setFlightTotalValues.
        return mTotal;
    }

    @Override
    public int getTotalOver() {
        return mTotalOver;
    }

    @Override
    public void getActiveGolferID(String golferID) {
        // Fragments report the golfer they show; onPageSelected uses this id to look up flight
        // totals.
        this.golferID = golferID;
    }

    @Override
    public int getTotalScore(String golferID) {
        // Returns 0 for an empty id, an unknown id, or a flight of fewer than two golfers, because
        // the position lookup then gives -1.
        int totalScore = 0;
        if (!GolfHCPCommon.isNullOrEmpty(golferID) && getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer flightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            if (flightGolfer != null) {
                totalScore = flightGolfer.getTotalScore();
            }
        }
        return totalScore;
    }

    @Override
    public int getTotalOver(String golferID) {
        int totalOver = 0;
        if (!GolfHCPCommon.isNullOrEmpty(golferID) && getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer flightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            if (flightGolfer != null) {
                totalOver = flightGolfer.getTotalOver();
            }
        }
        return totalOver;
    }

    @Override
    public HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID) {
        // Hole data is keyed by the hole number as a string, such as 12. Returns null when the
        // golfer or that key is missing.
        HoleDataFlightGolfer holeDataFlightGolfer = null;
        if (getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer flightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            if (flightGolfer != null && flightGolfer.getListHoleData() != null
                    && !flightGolfer.getListHoleData().isEmpty()) {
                if (flightGolfer.getListHoleData().containsKey("" + holeIndex)) {
                    holeDataFlightGolfer = flightGolfer.getListHoleData().get("" + holeIndex);
                }
            }
        }
        return holeDataFlightGolfer;
    }

    @Override
    public void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlight) {
        // Creates the golfer's map when it is null or empty; otherwise replaces any entry under
        // the same hole key. Unknown golfers are ignored.
        if (getFlightPositionByGolferID(golferID) != -1) {
            FlightGolfer flightGolfer = flight.get(getFlightPositionByGolferID(golferID));
            HashMap<String, HoleDataFlightGolfer> listHoleData = flightGolfer.getListHoleData();
            if (listHoleData == null || listHoleData.isEmpty()) {
                listHoleData = new HashMap<>();
                listHoleData.put("" + holeIndex, holeDataFlight);
                flight.get(getFlightPositionByGolferID(golferID)).setListHoleData(listHoleData);
            } else {
                if (listHoleData.containsKey("" + holeIndex)) {
                    listHoleData.remove("" + holeIndex);
                    listHoleData.put("" + holeIndex, holeDataFlight);
                } else {
                    listHoleData.put("" + holeIndex, holeDataFlight);
                }
            }
        }
    }

    @Override
    public void setTotalValues(int total, int totalOver) {
        // Stores the totals and pushes them to the page on screen.
        mTotal = total;
        mTotalOver = totalOver;
        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).setTotalValues(mTotal, mTotalOver);
    }

    @Override
    public void setFlightTotalValues(String golferID, int total, int totalOver) {
        // Also writes the totals into the matching flight golfer, where getTotalScore and
        // makeFlightScoreCard read them later.
        mTotal = total;
        mTotalOver = totalOver;
        if (getFlightPositionByGolferID(golferID) != -1) {
            flight.get(getFlightPositionByGolferID(golferID)).setTotalOver(totalOver);
            flight.get(getFlightPositionByGolferID(golferID)).setTotalScore(total);
        }
        mListFragment.get(positionToIndex(mScorePager.getCurrentItem())).setFlightTotalValues(golferID, mTotal, mTotalOver);

    }

    private int getFlightPositionByGolferID(String golferID) {
        // Linear search by exact id. Single-player and null flights always give -1.
        int flightPosition = -1;
        if (flight != null && flight.size() > 1) {
            for (int i = 0; i < flight.size(); i++) {
                if (golferID.equals(flight.get(i).getGolfer().getGolferID())) {
                    flightPosition = i;
                    break;
                }
            }
        }
        return flightPosition;
    }

    private void saveScoreCardToDB(ScoreCard scoreCard, JournalContent journalContent, List<ScoreCardDetail> lstScoreCardDetail) {
        // Offline fallback: the card, journal and details are stored as JSON with -1 in the three
        // numeric slots and only-me privacy. Success exits the screen; failure shows an error
        // toast and stays.
        GolfHCPDatabase db = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            Gson gson = new Gson();
            db.saveScoreCard(scoreCard.getScoreCardClientID(), gson.toJson(journalContent), gson.toJson(scoreCard), gson.toJson(lstScoreCardDetail), -1, -1, -1, GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());

            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.post_later), false);
            exitToMainScreen();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.error_saving), true);
        }


    }

    private void exitToMainScreen() {
        try {
            //Back to main screen, close this activity
            GolfHCPApplication.setPlaying(false);
            // The shared score table is cleared before leaving.
            GolfHCPCommon.clearScoreTable();

            AppMainTabActivity.showTabs();

            //goBack to main menu
            Intent intent = new Intent(this, AppMainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);


            // Unlike goHome, this path finishes the activity.
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Presents the hole fragments in pager order.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps a position to a fragment through positionToIndex; returns null when no fragment
            // was built.
            if (mListFragment != null && mListFragment.size() > 0)
                return mListFragment.get(positionToIndex(position));
            else
                return null;
        }

        @Override
        public int getCount() {
            // Always returns the hole count, so mListFragment must hold mNumberOfHole fragments.
            return mNumberOfHole;
        }


    }

    /**
     * Writes one hole detail to the local database off the main thread; errors only go to
     * handleException.
     */
    private class SaveScoreDetail extends AsyncTask<Void, Void, Void> {

        private ScoreCardDetail mScoreCardDetail;

        public SaveScoreDetail(ScoreCardDetail aDetails) {
            mScoreCardDetail = aDetails;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new database helper is built for each task, on the application context.
            GolfHCPDatabase db = new GolfHCPDatabase(GolfHCPApplication.getContext());
            try {
                db.insertScoreDetail(mScoreCardDetail);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return null;
        }
    }

    /**
     * Delete score card after game end
     */
    private void deleteScorecard() {
        // Confirming only calls exitToMainScreen; nothing is posted or saved.
        final String title = getString(R.string.confirm_delete);
        new AlertDialog.Builder(this).setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + title + "</font>"))
                .setMessage(getString(R.string.confirm_content_delete))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitToMainScreen();
                    }
                }).setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * loadDefaultFrame
     */
    private void loadDefaultFrame(List<FrameImage> frameImages) {
        try {
            // The stored frame name is kept when the fetched list contains it; otherwise a random
            // frame is picked.
            PlayGolfFragment.frameChose = mCache.getPreferences_FrameName();
            if (frameImages != null && frameImages.size() > 0) {
                if (checkRandomFrameInListCache(frameImages, PlayGolfFragment.frameChose)) {
                    String imageUrl = GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue());
                    // The bitmap arrives asynchronously, so bitmapFrameDefault is set only once
                    // Glide delivers it.
                    Glide.with(PlayGolfActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            PlayGolfFragment.bitmapFrameDefault = resource;

                        }

                    });
                } else {
                    Random rd = new Random();
                    // One extra slot stands for the square default: with 4 frames, nextInt(5)
                    // gives 0 to 4, and 4 picks the square frame.
                    int Max = frameImages.size() + 1;
                    int index = rd.nextInt(Max);
                    if (index == frameImages.size()) {
                        //Default is blank
                        PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
                    } else {
                        PlayGolfFragment.frameChose = frameImages.get(index).getFrameImage();
                    }

                    String imageUrl = GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue());

                    Glide.with(PlayGolfActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            PlayGolfFragment.bitmapFrameDefault = resource;

                        }

                    });
                }
            } else {//Show default is blue
                PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                // With no frames, the bundled blue frame is used and its bitmap is set right away.
                PlayGolfFragment.bitmapFrameDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * check Image cache
     *
     * @param frameImages
     * @param frameImageDefaultCach
     * @return
     */
    private boolean checkRandomFrameInListCache(List<FrameImage> frameImages, String frameImageDefaultCach) {
        // True when any fetched frame name matches the given name by compareString.
        try {
            if (frameImages != null && frameImages.size() > 0) {
                for (FrameImage frameImage : frameImages) {
                    if (GolfHCPCommon.compareString(frameImage.getFrameImage(), frameImageDefaultCach)) {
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
     * update cache image
     */
    private void updateCacheImage() {
        Gson gson = new Gson();
        // The whole list, load flags included, is serialised and overwritten on each call.
        mCache.setPreferences_FrameImage(gson.toJson(frames));
    }

    /**
     * checkLoadFrameOk
     *
     * @param frameImage
     */
    private void checkLoadFrameOk(final FrameImage frameImage) {
        // The flag starts false and becomes true only when the frame image actually loads; each
        // success rewrites the cached list.
        frameImage.setGetSuccessFrameImage(false);
        try {
            if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                String imageUrl = GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue());
                // The image is loaded at 480 by 320; the bitmap itself is not kept, only the
                // success flag.
                Glide.with(this).load(imageUrl).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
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
     * checkLoadPreviewOk
     *
     * @param frameImage
     */
    private void checkLoadPreviewOk(final FrameImage frameImage) {
        // Same check for the preview image, which sets the preview flag instead.
        frameImage.setGetSuccessPreviewImage(false);
        try {
            if (!GolfHCPCommon.isNullOrEmpty(frameImage.getPreviewImage())) {
                String imageUrl = GolfHCPCommon.buildImageLink(frameImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue());
                Glide.with(this).load(imageUrl).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        frameImage.setGetSuccessPreviewImage(true);
                        updateCacheImage();
                    }

                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    // get fame form web
    private class GetFrameScoreAsync extends AsyncTask<String, Void, ObjectListResult<FrameImage>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectListResult<FrameImage> doInBackground(String... strings) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            ObjectListResult<FrameImage> result = null;

            try {
                result = hdcMobileService.getFrameScore();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectListResult<FrameImage> result) {
            if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                frames = result.getData();
                if (frames != null && frames.size() > 0) {
                    Gson gson = new Gson();

                    for (FrameImage frame : frames) {
                        checkLoadFrameOk(frame);
                        checkLoadPreviewOk(frame);
                    }
                    loadDefaultFrame(frames);
                } else {
                    mCache.clearCacheFrameImage();
                }
            }
            super.onPostExecute(result);
        }

        /**
         * loadDefaultFrame
         */
        private void loadDefaultFrame(List<FrameImage> frameImages) {
            try {
                PlayGolfFragment.frameChose = mCache.getPreferences_FrameName();
                if (frameImages != null && frameImages.size() > 0) {
                    if (checkRandomFrameInListCache(frameImages, PlayGolfFragment.frameChose)) {
                        String imageUrl = GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue());
                        Glide.with(PlayGolfActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                PlayGolfFragment.bitmapFrameDefault = resource;

                            }

                        });
                    } else {
                        Random rd = new Random();
                        int Max = frameImages.size() + 1;
                        int index = rd.nextInt(Max);
                        if (index == frameImages.size()) {
                            //Default is blank
                            PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
                        } else {
                            PlayGolfFragment.frameChose = frameImages.get(index).getFrameImage();
                        }

                        String imageUrl = GolfHCPCommon.buildImageLink(PlayGolfFragment.frameChose, GolfHCPEnum.TypeImage.FRAME.getValue());

                        Glide.with(PlayGolfActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                PlayGolfFragment.bitmapFrameDefault = resource;

                            }

                        });
                    }
                } else {//Show default is blue
                    PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                    PlayGolfFragment.bitmapFrameDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


        }

        /**
         * check Image cache
         *
         * @param frameImages
         * @param frameImageDefaultCach
         * @return
         */
        private boolean checkRandomFrameInListCache(List<FrameImage> frameImages, String frameImageDefaultCach) {
            try {
                if (frameImages != null && frameImages.size() > 0) {
                    for (FrameImage frameImage : frameImages) {
                        if (GolfHCPCommon.compareString(frameImage.getFrameImage(), frameImageDefaultCach)) {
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
         * update cache image
         */
        private void updateCacheImage() {
            Gson gson = new Gson();
            mCache.setPreferences_FrameImage(gson.toJson(frames));
        }

        /**
         * checkLoadFrameOk
         *
         * @param frameImage
         */
        private void checkLoadFrameOk(final FrameImage frameImage) {
            frameImage.setGetSuccessFrameImage(false);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
                    String imageUrl = GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue());
                    Glide.with(GolfHCPApplication.getContext()).load(imageUrl).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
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
         * checkLoadPreviewOk
         *
         * @param frameImage
         */
        private void checkLoadPreviewOk(final FrameImage frameImage) {
            frameImage.setGetSuccessPreviewImage(false);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getPreviewImage())) {
                    String imageUrl = GolfHCPCommon.buildImageLink(frameImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue());
                    Glide.with(GolfHCPApplication.getContext()).load(imageUrl).asBitmap().override(480, 320).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                            frameImage.setGetSuccessPreviewImage(true);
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
     * Plain thread that fetches the frame list off the main thread, then handles the result on the
     * UI thread.
     */
    private class GetFrameScoreAsync1 extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // Blocking network call; an exception skips the UI step and is handled below.
                final ObjectListResult result = hdcMobileService.getFrameScore();

                // Fields, the cache and Glide loads are touched only from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                                frames = result.getData();
                                // A non-empty list starts a load check for each frame and preview
                                // image, then picks the default frame.
                                if (frames != null && frames.size() > 0) {


                                    for (FrameImage frame : frames) {
                                        checkLoadFrameOk(frame);
                                        checkLoadPreviewOk(frame);
                                    }
                                    loadDefaultFrame(frames);
                                } else {
                                    // An OK result with no frames clears the cached frame list.
                                    mCache.clearCacheFrameImage();
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }


    }
}
