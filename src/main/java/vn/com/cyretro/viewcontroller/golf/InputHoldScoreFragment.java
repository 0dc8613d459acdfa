/*
 * Runs score entry for one golf round as a pager of per-hole InputScoreFragment pages, set up from
 * the launching activity's intent extras: play date, starting hole, hole count, course, tee and
 * flight. Pager positions map to list indexes by rotating from the starting hole, so
 * positionToIndex, indexToPosition and the order in which fragments are added must agree. The hole
 * fragments read and write running totals through the TotalScoreChangable callbacks. One golfer
 * uses the mTotal/mTotalOver pair, and a flight keeps its totals and hole data on the FlightGolfer
 * entries. When every hole is finished, postScorecard builds score cards and journal content and
 * opens WritePostActivity; otherwise a dialog offers going back or posting as practice, which
 * uploads, or stores locally when offline. Event-bus events show, hide or switch a per-golfer
 * scorecard photo overlay.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;
import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.asynctask.PostScoreCardAsync;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButtonv2;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.GolfHCPTitleBarv2;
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
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class InputHoldScoreFragment extends BaseFragmentV2 implements
        InputScoreFragment.TotalScoreChangable, View.OnClickListener {

    /**
     * Tag under which the pre-post dialog is shown in the activity's support fragment manager by
     * postScorecard.
     */
    public final static String POST_SCORE_DIALOG = "PostScore";

    private static final int REQUEST_PHOTO = 212;

    /**
     * Golfer whose scorecard photo the delete confirmation removes; it is assigned only inside
     * that dialog's positive handler in flight mode.
     */
    private String strGolferID;

    public final static int REQUEST_END_GAME = 1;
    public final static String END_GAME_DIALOG = "DialogEndGame";

    public final static int REQUEST_CONFIRM_DIALOG_OK = 2;

    //region Constants: Parameter Keys
    public final static String EXTRA_PLAY_DATE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate";

    /**
     * Intent extra holding the 1-based first hole played; initView defaults it to 1, and it sets
     * how pager positions rotate onto hole fragments.
     */
    public final static String EXTRA_STARTING_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole";

    /**
     * Boolean extra; when true, both post paths add the match ID, the joined flight ID and a match
     * flag to the WritePostActivity intent.
     */
    public final static String EXTRA_SHOW_MATCH_INFO = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.showMatchInfo";

    /**
     * Serializable Match; only its ID is forwarded when posting, and -1 is sent in its place when
     * the extra is absent.
     */
    public final static String EXTRA_MATCH = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.match";


    /**
     * Long extra for the joined match flight; initView reads it with a default of -1 and
     * postScorecard forwards it unchanged.
     */
    public final static String EXTRA_FLIGHT_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightID";

    /**
     * Number of holes in the round; initView defaults it to 9, and the navigation helpers only
     * special-case 9 and 18.
     */
    public final static String EXTRA_HOLE_COUNT = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount";

    /**
     * Course data holding holes, tee holes, club-off-tee list and golfer experience; initView
     * walks its hole list with no null check, so this extra must be present.
     */
    public final static String EXTRA_PLAY_GOLF_DATA = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData";

    /**
     * Course ID, read with a default of -1 and written straight into the last-played course cache.
     */
    public final static String EXTRA_COURSE_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID";

    /**
     * Single-golfer tee; its course tee ID is compared with the cached one to decide whether saved
     * hole scores are restored.
     */
    public final static String EXTRA_TEE = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee";

    /**
     * Course name copied onto every score card and journal entry built here.
     */
    public final static String EXTRA_COURSE_NAME = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName";

    /**
     * Serializable list of FlightGolfer; more than one entry switches the whole screen into flight
     * mode.
     */
    public final static String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers";

    /**
     * IDs of golfers that have a scorecard photo; the page-change events test membership here to
     * show or hide the overlay. The delete handler removes the same index from this list and from
     * lstImageScoreCard, so the two must stay index-aligned.
     */
    private ArrayList<String> lstCache_imageScoreCard;

    /**
     * Journal entries built by postScorecard in the same order as flight, one per golfer, parallel
     * to lstFlightScoreCard.
     */
    private List<JournalContent> lstFlightJournalContent;

    /**
     * Score cards built by postScorecard for each flight golfer in flight order; sent to the post
     * screen together with the journal list.
     */
    private List<ScoreCard> lstFlightScoreCard;

    /**
     * Play date from the intent, or the moment initView ran when the extra is missing; used on
     * single-golfer score cards only.
     */
    private Date mPlayDate;

    /**
     * Hole count; also the pager's page count and the modulus in positionToIndex and
     * indexToPosition.
     */
    private int mNumberOfHole;

    /**
     * Last gross total pushed by a hole fragment; in a flight it holds whichever golfer was
     * updated most recently.
     */
    private int mTotal;

    /**
     * Last over-par total pushed alongside mTotal; same sharing rule in flight mode.
     */
    private int mTotalOver;

    private MISAViewPager mScorePager;

    private ArrowTitleButtonv2 mBtnPrevious;

    private ArrowTitleButtonv2 mBtnNext;

    /**
     * One fragment per hole, in hole order from the first hole of the played range (index 0 is
     * hole 1, or hole 10 when mStartAfter9). Pager positions reach it only through
     * positionToIndex.
     */
    private List<InputScoreFragment> mListFragment;

    private GolfHCPTitleBarv2 mTitleBar;

    /**
     * Per-hole details rebuilt by every makeScoreCard call, one entry per fragment, null where a
     * fragment returns none; the single-golfer post paths send this list, so makeScoreCard must
     * run first.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;

    /**
     * Number of holes with par above 3 across the whole PlayGolfData hole list; the denominator of
     * the fairway percentage.
     */
    private int mHoleParMoreThan3;

    private PlayGolfData mPlayGolfData;

    private CourseTee mTee;

    private int mCourseId;

    private String mCourseName;

    /**
     * 1-based starting hole; the navigation bar hides the previous button when the shown hole
     * equals it.
     */
    private int mStartIndex;

    /**
     * True only for a 9-hole round that starts after hole 9; fragments then cover holes 10 to 18.
     */
    private boolean mStartAfter9;

    /**
     * Pager position last seen by onPageSelected, starting at 0; the previous and next buttons
     * step from it, and the page being left is saved from it.
     */
    private int mTempIndex;

    private GolfHCPCache mCache;

    /**
     * Course ID of the previous round read from the cache before initView overwrites it; -1 means
     * none.
     */
    private int mCachedCourseID;

    /**
     * Tee ID of the previous round read from the cache; -1 means none.
     */
    private int mCachedTeeID;

    /**
     * Golfers of the group, from the intent or, failing that, the last-played flight in the cache;
     * may stay null, which means single-golfer mode.
     */
    private List<FlightGolfer> flight;

    private boolean showbtnMatchInfo;

    private Match mMatch;

    private long mJoinedFlightID;

    /**
     * Per-hole details keyed by golfer ID, filled by makeFlightScoreCard and read by
     * postFlightAsPractice and the flight post intent; each call replaces that golfer's entry.
     */
    private HashMap<String, List<ScoreCardDetail>> mapListFlightScoreCardDetails;

    /**
     * Whether the scorecard photo is expanded; the overlay click toggles it and the golfer events
     * reset it.
     */
    private boolean showImage = true;

    private RelativeLayout RnData;

    private RelativeLayout RnShowImage;

    private PhotoView ivImage;

    private ImageView ivRotation;

    private TextView tvTitleImage;

    private ImageView ivExpand;

    /**
     * Signed-in golfer from the cache at start; replaced by the golfer carried by
     * OnImageScoreCardGolferId when that golfer has no photo, and used as the fallback target for
     * photo deletion and in the practice message.
     */
    private Golfer currentGolfer;

    /**
     * Cache key holding the ID of the golfer whose photo was last shown; the delete handler reads
     * it to pick which photo to remove.
     */
    private String DELETE_GOLFERID = "DELETE_GOLFERID";

    /**
     * Active golfer reported by the hole fragments through getActiveGolferID; onPageSelected uses
     * it to load flight totals for the new page.
     */
    private String golferID = "";

    /**
     * Photo entries, each tied to a golfer, kept index-aligned with lstCache_imageScoreCard and
     * sent to the post screen in both post paths.
     */
    private ArrayList<CustomGallery> lstImageScoreCard = new ArrayList<>();

    /**
     * Reset to false whenever the shown golfer changes or a photo is deleted.
     */
    private boolean isFirstRotateImage = false;

    /**
     * Listens for the local "LocalBroadcast_ApplicationClose" action; registered at the end of
     * initView and removed in onDestroy.
     */
    private BroadcastReceiver LocalBroadcast_ApplicationClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The playing flag is cleared before finishing so it matches the screen closing;
                // getActivity() is null once the fragment is detached, which the catch absorbs.
                GolfHCPApplication.setPlaying(false);
                getActivity().finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    // region Lifecycle Methods
    @Override
    protected void initView(View rootView) {
        // Setup order: read parameters, create one fragment per hole, restore cached hole scores,
        // then attach the pager adapter. Any exception goes to handleException, so a failure
        // partway leaves the later steps undone.
        try {
            int countryCode = 0;
            // The saved app language is applied before any string is set on the views.
            mCache = GolfHCPCache.getInstance();
            countryCode = mCache.getPreferences_Golfer().getAppLanguage();
            GolfHCPCommon.changeLanguage(getContext(), countryCode);
            currentGolfer = mCache.getPreferences_Golfer();
            lstCache_imageScoreCard = new ArrayList<>();
            // Marks a round in progress; the close broadcast and the guided-tour step clear it
            // again.
            GolfHCPApplication.setPlaying(true);

            // Registers the @Subscribe methods; onDestroy unregisters, and EventBus throws if the
            // same subscriber is registered twice.
            EventBus.getDefault().register(this);

            //region Get Parameters
            // Get play date, number hole and play golf data
            mPlayDate = (Date) getActivity().getIntent().getSerializableExtra(EXTRA_PLAY_DATE);

            if (mPlayDate == null) {
                mPlayDate = new Date();
            }

            // Default starting hole is 1 when the extra is missing.
            mStartIndex = getActivity().getIntent().getIntExtra(EXTRA_STARTING_HOLE, 1);

            mNumberOfHole = getActivity().getIntent().getIntExtra(EXTRA_HOLE_COUNT, 9);
            mPlayGolfData = (PlayGolfData) getActivity().getIntent().getSerializableExtra(EXTRA_PLAY_GOLF_DATA);
            // Counts par-above-3 holes over the whole hole list, not only the played range; for
            // example pars 4, 3, 5 give 2.
            mHoleParMoreThan3 = 0;
            for (Hole hole : mPlayGolfData.getListHole()) {
                if (hole.getPar() > 3)
                    mHoleParMoreThan3++;
            }
            // Get tee and course then save
            mTee = (CourseTee) getActivity().getIntent().getSerializableExtra(EXTRA_TEE);
            mCourseId = getActivity().getIntent().getIntExtra(EXTRA_COURSE_ID, -1);
            mCourseName = getActivity().getIntent().getStringExtra(EXTRA_COURSE_NAME);

            // The previous round's course and tee are read before the course ID is overwritten;
            // reversing these steps would make the restore test below compare the course with
            // itself.
            mCachedCourseID = mCache.getPref_LastPlayedCourseID();
            mCachedTeeID = mCache.getPref_LastPlayedTeeID();
            mCache.setPref_LastPlayedCourseID(mCourseId);

            // Get flight
            flight = (List<FlightGolfer>) getActivity().getIntent().getSerializableExtra(EXTRA_FLIGHT_GOLFERS);

            // Falls back to the cached flight; the result can still be null, and every flight
            // check below guards for that.
            if (flight == null)
                flight = GolfHCPCache.getInstance().getPref_LastPlayedFlight();

            mTitleBar = (GolfHCPTitleBarv2) rootView.findViewById(R.id.titleBar);

            // Example: 9 holes starting at 12 gives true, so fragments cover holes 10 to 18; 18
            // holes starting at 10 gives false, so fragments cover 1 to 18 and the pager rotates.
            mStartAfter9 = (mNumberOfHole == 9) && (mStartIndex > 9);

            // Starts empty; entries appear only when makeFlightScoreCard runs.
            mapListFlightScoreCardDetails = new HashMap<>();
            //endregion

            //region Init Title Bar
            // Add navigation bar
            mBtnPrevious = new ArrowTitleButtonv2(getContext(), GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            // Previous and next buttons move the pager by one from mTempIndex.
            mBtnPrevious.setOnClickListener(onPreviousClickListener);
            mTitleBar.addButtonToLeft(mBtnPrevious);

            mBtnNext = new ArrowTitleButtonv2(getContext(), GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNext.setOnClickListener(onNextClickListener);
            mTitleBar.addButtonToRight(mBtnNext);

            //region Action show image
            ivImage           = (PhotoView) rootView.findViewById(R.id.ivImage);
            ivExpand          = (ImageView) rootView.findViewById(R.id.ivExpand);
            RnData            = (RelativeLayout) rootView.findViewById(R.id.RnData);
            tvTitleImage      = (TextView) rootView.findViewById(R.id.tvTitleImage);
            RnShowImage       = (RelativeLayout) rootView.findViewById(R.id.RnShowImage);
            ivRotation        = (ImageView) rootView.findViewById(R.id.ivRotation);
            // This fragment's onClick handles both the rotate icon and the overlay bar.
            ivRotation.setOnClickListener(this);
            RnShowImage.setOnClickListener(this);

            //endregion
            // Match info button
            showbtnMatchInfo = getActivity().getIntent().getBooleanExtra(
                    EXTRA_SHOW_MATCH_INFO, false);
            mMatch = (Match) getActivity().getIntent().getSerializableExtra(EXTRA_MATCH);
            // Reads the joined flight ID with a default of -1; it is forwarded with the match data
            // only when showbtnMatchInfo is true.
            mJoinedFlightID = getActivity().getIntent().getLongExtra(EXTRA_FLIGHT_ID, -1);
            //endregion

            //region Init Fragments
            // Init fragments
            mListFragment = new ArrayList<>();
            int holeIndex;
            Hole theHole;
            GolferExperience golferExperience;

            // Builds fragments in hole order, not play order. Example: 9 holes from 12 gives
            // holeIndex 10 to 18 for i = 0 to 8; 18 holes from 1 gives 1 to 18.
            for (int i = 0; i < mNumberOfHole; i++) {
                if (mStartAfter9) {
                    holeIndex = i + 1 + 9;
                    theHole = mPlayGolfData.getHoleByIndex(holeIndex);
                    golferExperience = mPlayGolfData.getGolferExperienceByIndex(holeIndex);
                } else {
                    holeIndex = i + 1;
                    theHole = mPlayGolfData.getHoleByIndex(holeIndex);
                    golferExperience = mPlayGolfData.getGolferExperienceByIndex(holeIndex);
                }
                // Flight mode: each hole fragment gets one TeeHole per golfer in flight order,
                // since each FlightGolfer carries its own tee.
                if (flight != null && flight.size() > 1) {
                    List<TeeHole> listTeeHole = new ArrayList<>();
                    for (int j = 0; j < flight.size(); j++)
                        listTeeHole.add(mPlayGolfData.getTeeHole(flight.get(j).getTee(), theHole.getHoleID()));

                    InputScoreFragment fragment = InputScoreFragment.newInstance(theHole,
                            mPlayGolfData.getListClubOffTee(), flight, listTeeHole, golferExperience);
                    mListFragment.add(fragment);
                } else {
                    // Single mode: the fragment gets the tee hole of mTee for this hole.
                    InputScoreFragment fragment = InputScoreFragment.newInstance(theHole,
                            mPlayGolfData.getTeeHole(mTee, theHole.getHoleID()),
                            mPlayGolfData.getListClubOffTee(),
                            flight, golferExperience
                    );
                    mListFragment.add(fragment);
                }
            }

            // Using the saved score details
            if (
                    mCachedCourseID != -1 && mCourseId == mCachedCourseID
                            && mCachedTeeID != -1 && mCachedTeeID == mTee.getCourseTeeID()) {
                // Get all the score details from database based on the holes
                GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(getContext());
                // Reached only when course and tee both match the previous round and neither
                // cached ID is -1; each stored detail is routed to its fragment below by its
                // 1-based hole index.
                List<ScoreCardDetailDB> listScoreDetails = golfHCPDatabase.getScoreDetails();

                // Add score details to the according fragments
                for (ScoreCardDetailDB scoreDetail : listScoreDetails) {
                    // Hole indexes are 1-based, hence the -1 (or -10 on the back nine). The cached
                    // score goes into the fragment's arguments before the pager adapter is set below.
                    mListFragment.get(scoreDetail.getHoleIndex() - (mStartAfter9 ? 10 : 1)).getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", scoreDetail);
                }
            } else {
                // Save cache values
                mCache.setPref_LastPlayedTeeID(mTee.getCourseTeeID());
                mCache.setPref_LastPlayedCourseID(mCourseId);
                // Local copies are updated too, so after either branch they equal the current
                // course and tee, which saveCache later writes back.
                mCachedTeeID = mTee.getCourseTeeID();
                mCachedCourseID = mCourseId;
            }
            //endregion

            //region Init Views
            // Starting position
            setupNavigationBarWithIndex(mStartIndex);

            // The adapter is created only after all fragments and cached scores are in place,
            // because getItem reads mListFragment directly.
            mScorePager = (MISAViewPager) rootView.findViewById(R.id.pager);
            mScorePager.setAdapter(new SectionsPagerAdapter(getActivity().getSupportFragmentManager()));
            // An offscreen limit equal to the hole count keeps every hole page alive while
            // swiping, so values entered on any hole remain reachable from makeScoreCard and
            // getUnfinishedHoles.
            mScorePager.setOffscreenPageLimit(mNumberOfHole);

            // Update totals at every change page
            mScorePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        //Save temp
                        InputScoreFragment previousFragment = mListFragment.get(positionToIndex(mTempIndex));
                        if (previousFragment.IsFinished()) {
                            SaveScoreDetail saveScoreDetail = new SaveScoreDetail(
                                    previousFragment.makeScoreCardDetail());
                            saveScoreDetail.execute();
                        }

                        mTempIndex = position;
                        // Update totals
                        if (flight != null && flight.size() > 1) {

                            mTotal = getTotalScore(golferID);
                            mTotalOver = getTotalOver(golferID);
                            mListFragment.get(positionToIndex(position)).setFlightTotalValues(golferID, mTotal, mTotalOver);
                        } else {
                            InputScoreFragment fragment = mListFragment.get(positionToIndex(position));
                            // mRootview is null until the fragment's view exists, so totals are
                            // only pushed to a page that has been built.
                            if (fragment.mRootview != null)
                                fragment.setTotalValues(mTotal, mTotalOver);
                        }

                        // Update navigation
                        int nextHole = 0;
                        if (mStartAfter9) {
                            nextHole = positionToIndex(position) + 10;
                        } else {
                            nextHole = positionToIndex(position) + 1;
                        }

                        setupNavigationBarWithIndex(nextHole);

                        // The navigation bar hides the next button on the last hole; elsewhere the
                        // next listener is attached again.
                        if (nextHole != getLastHole())
                            mBtnNext.setOnClickListener(onNextClickListener);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            //endregion

            registerBroadCast();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void bindUI() {

    }

    @Override
    protected int getLayout() {
        // Layout inflated by BaseFragmentV2 for this screen.
        return R.layout.fragment_input_hold_score;
    }


    @Override
    public void onResume() {
        // Reapplies the golfer's app language each time the screen returns to the foreground.
        try {
            int countryCode = 0;
            countryCode = mCache.getPreferences_Golfer().getAppLanguage();
            GolfHCPCommon.changeLanguage(getContext(), countryCode);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initView, so no broadcast or event reaches a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(LocalBroadcast_ApplicationClose);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void OnEvent(OnEventShowCaseView onEventShowCaseView) {
        try {
            if (onEventShowCaseView == null)
                return;
            if (onEventShowCaseView.getPos() == 17) {
                showCaseView();
                GolfHCPApplication.setPlaying(false);
            }
        } catch (Exception b) {
            MISACommon.handleException(b);
        }
    }

    private void showCaseView() {

        // Shows a one-item showcase on the next button labelled 17/22. Dismissing that item opens
        // WritePostActivity with objects from the clone methods, continuing the tour on the post
        // screen.
        CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(getActivity());
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(mBtnNext)
                        .setContentAlign(5)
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
                    // The item is recognised by its content text, which is set from the same
                    // string resource above.
                    if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_next_input_scorecard))) {
                        Intent intent = new Intent(getActivity(),
                                WritePostActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "false");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", ScoreCard.cloneObj());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails",
                                (ArrayList<ScoreCardDetail>) ScoreCardDetail.cloneListObj());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", JournalContent.cloneObject());
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", false);
                        getActivity().startActivity(intent);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onFinish(MaterialShowcaseView itemView) {

            }

            @Override
            public void onIgnore(MaterialShowcaseView itemView) {

            }
        });
        sequence.start();
    }

    /**
     * The group branch ends in postFlightAsPractice and the solo branch in postAsPractice. The
     * group branch names the signed-in golfer in its message.
     */
    public void postScoreCardAsPractice() {
        // Flight mode needs more than one golfer; in both branches nothing is posted until OK is
        // tapped, and cancel only closes the dialog.
        if (flight != null && flight.size() > 1) {
            String title = getString(R.string.post_practice_title);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color=\"" + "#33b5e5" + "\">" + title + "</font>"))
                    .setMessage(
                            getString(R.string.post_practice_message,
                                    currentGolfer.getFullName()))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postFlightAsPractice();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            String title = getString(R.string.post_practice_title_one_player);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color=\"" + "#33b5e5" + "\">" + title + "</font>"))
                    .setMessage(
                            getString(R.string.post_practice_message_one_player))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postAsPractice();
                        }
                    })
                    .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }


    private void registerBroadCast() {
        // Subscribes to the local application-close action handled by
        // LocalBroadcast_ApplicationClose.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(LocalBroadcast_ApplicationClose,
                        new IntentFilter("LocalBroadcast_ApplicationClose"));
    }

    public void postScorecard() {
        // Unfinished holes are collected first: an empty list sends the card straight to the post
        // screen, otherwise the pre-post dialog opens instead.
        final List<Integer> listUnfinishedHoles = getUnfinishedHoles();
        boolean isEmpty = listUnfinishedHoles.isEmpty();
        boolean haveFlight = flight != null && flight.size() > 1;
        if (isEmpty) {
            if (haveFlight) {
                lstFlightScoreCard = new ArrayList<>();
                lstFlightJournalContent = new ArrayList<>();

                ScoreCard temScoreCard = null;
                JournalContent temJournalContent = null;
                // One score card and journal per flight golfer, in flight order;
                // makeFlightScoreCard also fills mapListFlightScoreCardDetails, which the intent
                // below sends, so this loop must run before the intent is built.
                for (int i = 0; i < flight.size(); i++) {
                    temScoreCard = makeFlightScoreCard(flight.get(i),GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                    temJournalContent = makeJournalContent(temScoreCard);
                    lstFlightScoreCard.add(temScoreCard);
                    lstFlightJournalContent.add(temJournalContent);
                }
                if (lstFlightScoreCard.size() > 0 && lstFlightJournalContent.size() > 0) {
                    Intent intent = new Intent(getActivity(),
                            WritePostActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "FlightGolfer");
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards", (ArrayList<ScoreCard>) lstFlightScoreCard);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent", (ArrayList<JournalContent>) lstFlightJournalContent);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails", mapListFlightScoreCardDetails);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore", lstImageScoreCard);

                    // Match extras are added only for a match round; a missing Match is sent as ID
                    // -1.
                    if (showbtnMatchInfo) {
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID",
                                mMatch != null ? mMatch.getMatchID() : -1L);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID", mJoinedFlightID);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch", showbtnMatchInfo);
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                            android.R.anim.fade_out);
                }
            } else {
                // makeScoreCard rebuilds mListScoreCardDetails as a side effect, and that list is
                // put into the intent a few lines down.
                ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
                JournalContent journalContent = makeJournalContent(scoreCard);
                Intent intent = new Intent(getActivity(),
                        WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "false");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails",
                        (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", false);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore", lstImageScoreCard);
                if (showbtnMatchInfo) {
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID",
                            mMatch != null ? mMatch.getMatchID() : -1L);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID", mJoinedFlightID);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch", showbtnMatchInfo);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                        android.R.anim.fade_out);
            }

        } else {
            // The dialog names the first unfinished hole's golfer in flight mode and keeps the
            // localized "you" when that name is null.
            String playerName = getString(R.string.you_uppercase);
            if (flight != null && flight.size() > 1) {
                int index = listUnfinishedHoles.get(0);
                InputScoreFragment fragment = mListFragment.get(positionToIndex(indexToPosition(index)));
                FlightGolfer golfer = fragment.getGolferUnfinishedHoleName(index + 1);
                playerName = golfer.getGolfer().getFullName();
                if (playerName == null)
                    playerName = getString(R.string.you_uppercase);
            }

            final PrePostScoreCardDialog prePostScoreCardDialog = PrePostScoreCardDialog
                    .newInstance(listUnfinishedHoles, playerName);
            // Only RESULT_OK acts: BACK_TO_FIRST_MISSED scrolls to the first unfinished hole, and
            // MARK_AS_PRACTICE asks again through postScoreCardAsPractice.
            prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.BACK_TO_FIRST_MISSED) {
                        mScorePager.setCurrentItem(indexToPosition(listUnfinishedHoles.get(0)), true);

                    } else if (prePostScoreCardDialog.getChosenOption() == GolfHCPEnum.PostScoreOption.MARK_AS_PRACTICE) {
                        postScoreCardAsPractice();
                    }
                }
            });
            prePostScoreCardDialog.show(getActivity().getSupportFragmentManager(), POST_SCORE_DIALOG);
        }
    }

    /**
     * index is a 1-based hole number. The previous button is hidden on the starting hole and the
     * next button is removed on the last hole. Labels wrap through getNextHole and getPrevHole;
     * for 18 holes from 10, hole 18 shows next label 1.
     */
    void setupNavigationBarWithIndex(int index) {
        // Set title
        mTitleBar.setText(GolfHCPCommon.getOrdinal(index));

        if (index == mStartIndex) {
            mBtnPrevious.setVisibility(View.INVISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        } else if (index == getLastHole()) {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.GONE);
        } else {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        }
    }

    // region Data Methods
    private int getLastHole() {
        // Last hole played. Examples: start 1 gives mNumberOfHole; 9 holes from 10 gives 18; start
        // 5 on 18 holes gives 4, the hole before the start.
        if (mStartIndex == 1) {
            return mNumberOfHole;
        } else if (mStartIndex == 10 && mStartAfter9) {
            return 18;
        } else {
            return mStartIndex - 1;
        }
    }

    /**
     * Wraps at the end of a range: 18 holes at 18 gives 1; 9 holes at 18 gives 10; 9 holes at 9
     * gives 1; otherwise it adds one.
     */
    private int getNextHole(int currentIndex) {
        if (mNumberOfHole == 18 && currentIndex == 18) {
            return 1;
        } else if (mNumberOfHole == 9 && currentIndex == 18) {
            return 10;
        } else if (mNumberOfHole == 9 && currentIndex == 9) {
            return 1;
        } else {
            return currentIndex + 1;
        }
    }

    /**
     * Mirror of getNextHole: 18 holes at 1 gives 18; 9 holes at 1 gives 9; 9 holes at 10 gives 18;
     * otherwise it subtracts one.
     */
    private int getPrevHole(int currentIndex) {
        if (mNumberOfHole == 18 && currentIndex == 1) {
            return 18;
        } else if (mNumberOfHole == 9 && currentIndex == 1) {
            return 9;
        } else if (mNumberOfHole == 9 && currentIndex == 10) {
            return 18;
        } else {
            return currentIndex - 1;
        }
    }

    /**
     * Walks pager positions in order, so the first entry is the first missed hole counted from the
     * starting hole. Flight mode asks each fragment about every golfer by hole number; single mode
     * asks IsFinished. Example: 9 holes from 4, i = 0 gives index 3 and hole number 4.
     */
    private List<Integer> getUnfinishedHoles() {
        int holeIndex = 0;
        List<Integer> list = new ArrayList<Integer>();
        if (flight != null && flight.size() > 1) {
            if (mStartAfter9) {
                for (int i = 0; i < mNumberOfHole; i++) {
                    holeIndex = i + 10;
                    InputScoreFragment fragment = mListFragment.get(positionToIndex(i));
                    if (!fragment.isFlightFinished(holeIndex)) {
                        list.add(i + 9);
                    }
                }
            } else {
                for (int i = 0; i < mNumberOfHole; i++) {
                    holeIndex = positionToIndex(i) + 1;
                    InputScoreFragment fragment = mListFragment.get(positionToIndex(i));
                    if (!fragment.isFlightFinished(holeIndex)) {
                        list.add(positionToIndex(i));
                    }
                }
            }

        } else {
            for (int i = 0; i < mNumberOfHole; i++) {
                if (!mListFragment.get(positionToIndex(i)).IsFinished()) {
                    if (mStartAfter9) {
                        list.add(positionToIndex(i + 9));
                    } else {
                        list.add(positionToIndex(i));
                    }
                }
            }
        }

        return list;
    }

    private ScoreCard makeScoreCard(GolfHCPEnum.PostStatusEnum postStatus) {
        int putt = 0;
        int fairway = 0;
        int sandShot = 0;
        int penaltyStroke = 0;
        int gir = 0;
        int girHoleCount = 0;

        ScoreCardDetail scoreCardDetail;
        ScoreCard scoreCard;
        // Replaced on every call with one entry per fragment in hole order; null entries are kept.
        mListScoreCardDetails = new ArrayList<ScoreCardDetail>();

        // For putt
        int count = 0;

        // For the rest
        int holeCount = 0;

        for (int i = 0; i < mListFragment.size(); i++) {
            InputScoreFragment fragment = mListFragment.get(i);

            scoreCardDetail = fragment.makeScoreCardDetail();
            mListScoreCardDetails.add(scoreCardDetail);

            // A null detail marks a hole without input; it adds nothing to any statistic.
            if (scoreCardDetail != null) {
                holeCount++;

                // Check if it's hit fairway
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairway++;
                }

                // Putts count
                if (scoreCardDetail.getPutt() != -1) {
                    putt += scoreCardDetail.getPutt();
                    count++;
                }

                // Sandshot count
                if (scoreCardDetail.getSandShot() != -1) {
                    sandShot += scoreCardDetail.getSandShot();
                }

                // Penalty stroke count
                if (scoreCardDetail.getPenaltyStroke() != -1) {
                    penaltyStroke += scoreCardDetail.getPenaltyStroke();
                }

                if (scoreCardDetail.getPar() > 3) {
                    // The GIR test applies only to holes with par above 3: strokes before putting
                    // must be at most par minus 2. On a par 4, a score of 4 with 2 putts gives 4 - 2
                    // = 2, which counts. A score of 5 with 2 putts gives 3, which does not.
                    // girHoleCount counts every such hole that has a detail.
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        gir++;
                    }

                    girHoleCount++;
                }
            }
        }

        scoreCard = new ScoreCard();
        scoreCard.setTeeID(mTee.getTeeID());
        scoreCard.setTeeName(mTee.getTeeName());
        scoreCard.setTeeColor(mTee.getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(mPlayDate);
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatus.getValue());
        // Totals are the last values pushed by the fragments, not sums of the details collected
        // here.
        scoreCard.setTotalGrossScore(mTotal);
        scoreCard.setOverScore(mTotalOver);
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());

        // With no detail at all, every statistic is set to -1.
        if (holeCount != 0) {
            // The average value of putts
            if (count > 0) {
                scoreCard.setPutt((double) putt / count);
            } else {
                scoreCard.setPutt(0.0);
            }
            // Fairway is a percentage over all par-above-3 holes in the course data. Example: 3
            // hits over 6 such holes gives 3 / 6 * 100 = 50.0.
            scoreCard.setFairway(mHoleParMoreThan3 > 0 ? (double) fairway / mHoleParMoreThan3 * 100 : 0);

            scoreCard.setSandShot(sandShot);
            scoreCard.setPenaltyStroke(penaltyStroke);
            if (girHoleCount != 0) {
                // GIR is stored as a ratio from 0 to 1, not a percentage. Example: 2 greens over 4
                // counted holes gives 0.5; -1 means none counted.
                scoreCard.setGIR((double) gir / girHoleCount);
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
     * Same aggregation as makeScoreCard but for one flight golfer, using that golfer's tee, totals
     * and handicap; it also stores the golfer's details in mapListFlightScoreCardDetails.
     */
    private ScoreCard makeFlightScoreCard(FlightGolfer currentGolfer,GolfHCPEnum.PostStatusEnum postStatus) {
        int putt = 0;
        int fairway = 0;
        int sandShot = 0;
        int penaltyStroke = 0;
        int gir = 0;
        int girHoleCount = 0;

        ScoreCardDetail scoreCardDetail;
        ScoreCard scoreCard;

        List<ScoreCardDetail> listScoreCardDetails = new ArrayList<ScoreCardDetail>();

        // For putt
        int count = 0;

        // For the rest
        int holeCount = 0;

        for (int i = 0; i < mListFragment.size(); i++) {
            InputScoreFragment fragment = mListFragment.get(i);

            // Each fragment builds the detail for this golfer from the hole index of its own Hole.
            scoreCardDetail = fragment.makeFlightGolferScoreCardDetail(fragment.getHole().getHoleIndex(), currentGolfer);
            listScoreCardDetails.add(scoreCardDetail);

            if (scoreCardDetail != null) {
                holeCount++;

                // Check if it's hit fairway
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairway++;
                }

                // Putts count
                if (scoreCardDetail.getPutt() != -1) {
                    putt += scoreCardDetail.getPutt();
                    count++;
                }

                // Sandshot count
                if (scoreCardDetail.getSandShot() != -1) {
                    sandShot += scoreCardDetail.getSandShot();
                }

                // Penalty stroke count
                if (scoreCardDetail.getPenaltyStroke() != -1) {
                    penaltyStroke += scoreCardDetail.getPenaltyStroke();
                }

                if (scoreCardDetail.getPar() > 3) {
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        gir++;
                    }

                    girHoleCount++;
                }
            }
        }

        // Keyed by golfer ID; the post intent and postFlightAsPractice read the list back under
        // the same key.
        mapListFlightScoreCardDetails.put(currentGolfer.getGolfer().getGolferID(), listScoreCardDetails);

        scoreCard = new ScoreCard();
        scoreCard.setTeeID(currentGolfer.getTee().getTeeID());
        scoreCard.setTeeName(currentGolfer.getTee().getTeeName());
        scoreCard.setTeeColor(currentGolfer.getTee().getTeeColor());
        // The course ID comes from the cache, which initView set to the current course.
        scoreCard.setCourseID(mCache.getPref_LastPlayedCourseID());
        scoreCard.setHoleNumber(mNumberOfHole);
        // Played and created dates are both the time this method runs.
        scoreCard.setPlayedDate(new Date());
        scoreCard.setCreatedDate(new Date());
        scoreCard.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatus.getValue());
        scoreCard.setTotalGrossScore(currentGolfer.getTotalScore());
        scoreCard.setOverScore(currentGolfer.getTotalOver());
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        scoreCard.setHandicapIndexBefore(currentGolfer.getGolfer().getHandicapIndex());

        if (holeCount != 0) {
            // The average value of putts
            if (count > 0) {
                scoreCard.setPutt((double) putt / count);
            } else {
                scoreCard.setPutt(0.0);
            }
            scoreCard.setFairway(mHoleParMoreThan3 > 0 ? (double) fairway / mHoleParMoreThan3 * 100 : 0);

            scoreCard.setSandShot(sandShot);
            scoreCard.setPenaltyStroke(penaltyStroke);
            if (girHoleCount != 0) {
                scoreCard.setGIR((double) gir / girHoleCount);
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
     * Wraps the card's course, over score, handicaps, ID, gross total, hole count, detail flag and
     * post status in a JournalScoreCard, with empty post text; the course name comes from
     * mCourseName.
     */
    public JournalContent makeJournalContent(ScoreCard scoreCard) {
        JournalContent journalContent = new JournalContent();
        journalContent.setContent("");
        JournalScoreCard journalScoreCard = new JournalScoreCard(mCourseName, scoreCard.getOverScore(), scoreCard.getHandicapIndexBefore(), scoreCard.getHandicapIndexAfter(), 0, scoreCard.getScoreCardID(), scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(), scoreCard.isIsTypeScoreCardDetail(), scoreCard.getPostStatus());
        journalContent.setJournalScoreCard(journalScoreCard);
        return journalContent;
    }
    //region Async Tasks

    private void postFlightAsPractice() {
        // Golfers after the first become pending score cards: card, journal and details serialized
        // to JSON with Gson, tagged with the signed-in golfer as the tracker and the flight golfer
        // as the owner.
        List<PendingScoreCard> lstPendingScoreCard = new ArrayList<>();
        ScoreCard temScoreCard;
        JournalContent temJournalContent;
        List<ScoreCardDetail> temScoreCardDetail;
        Gson gson = new Gson();
        // The loop starts at 1 because the first golfer is handled separately below.
        for (int i = 1; i < flight.size(); i++) {
            temScoreCard = makeFlightScoreCard(flight.get(i),GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
            temJournalContent = makeJournalContent(temScoreCard);
            // The details exist because makeFlightScoreCard on the line above has just stored them
            // under this golfer's ID.
            temScoreCardDetail = mapListFlightScoreCardDetails.get(flight.get(i).getGolfer().getGolferID());
            PendingScoreCard pendingScoreCard = new PendingScoreCard();
            pendingScoreCard.setJournalContent(gson.toJson(temJournalContent));
            pendingScoreCard.setScoreCard(gson.toJson(temScoreCard));
            pendingScoreCard.setScoreCardDetails(gson.toJson(temScoreCardDetail));
            pendingScoreCard.setGolferTrackingScoreID(mCache.getPreferences_Golfer().getGolferID());
            pendingScoreCard.setGolferTrackingScoreName(mCache.getPreferences_Golfer().getFullName());
            pendingScoreCard.setPendingGolferID(flight.get(i).getGolfer().getGolferID());
            lstPendingScoreCard.add(pendingScoreCard);
        }
        // The first golfer of the flight is posted directly
        ScoreCard scoreCard = makeFlightScoreCard(flight.get(0),GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent journalContent = makeJournalContent(scoreCard);
        List<ScoreCardDetail> listScoreCardDetails = mapListFlightScoreCardDetails.get(flight.get(0).getGolfer().getGolferID());
        // The first golfer's card is uploaded directly; the pending cards are sent only after this
        // upload succeeds.
        PostScoreCardAsync postScore = new PostScoreCardAsync(getContext(), scoreCard, listScoreCardDetails,
                journalContent) {
            @Override
            protected void onPostExecute(Boolean success) {
                try {
                    if (!success || isCancelled()) {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(R.string.posting_score_failed), true);
                    } else {
                        // Second step: the pending cards go to the service on a background thread;
                        // a result status of 1 counts as success, and any other result, including
                        // null after an exception, shows the failure toast.
                        new AsyncTask<Void, Void, ObjectResult>() {
                            @Override
                            protected ObjectResult doInBackground(Void... voids) {
                                try {
                                    HDCMobileService service = new HDCMobileService();
                                    return service.postPendingScoreCards(lstPendingScoreCard);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                    return null;
                                }
                            }

                            @Override
                            protected void onPostExecute(ObjectResult result) {
                                try {
                                    if (result != null && result.getStatus() == 1) {
                                        exitToMainScreen();
                                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                                getString(R.string.posting_score_successfully), false);
                                    } else {
                                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                                getString(R.string.posting_score_failed), true);
                                    }
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }.execute();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    // An exception while handling the result still leaves through
                    // exitToMainScreen.
                    exitToMainScreen();
                }
                super.onPostExecute(success);
            }
        };

        // Offline, saveScoreCardToDB stores the first golfer's card locally for later posting.
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            postScore.execute();
        } else {
            // No Internet connection, save to local DB
            saveScoreCardToDB(scoreCard, journalContent, listScoreCardDetails);
        }
    }


    private void postAsPractice() {
        // makeScoreCard runs first so mListScoreCardDetails is current before it is handed to the
        // upload or the local save.
        final ScoreCard scoreCard = makeScoreCard(GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        final JournalContent journalContent = makeJournalContent(scoreCard);
        PostScoreCardAsync postScore = new PostScoreCardAsync(getActivity(), scoreCard, mListScoreCardDetails,
                journalContent) {
            @Override
            protected void onPostExecute(Boolean success) {
                // Success needs both a true result and a task that was not cancelled; either
                // failure shows the failed toast and stays on screen.
                if (success && !isCancelled()) {
                    exitToMainScreen();
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.posting_score_successfully), false);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.posting_score_failed), true);
                }
                super.onPostExecute(success);
            }
        };
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            postScore.execute();
        } else {
            saveScoreCardToDB(scoreCard, journalContent, mListScoreCardDetails);
        }
    }

    /**
     * Writes one hole's detail on a background thread with a fresh database helper; a failed
     * insert is only logged.
     */
    private class SaveScoreDetail extends AsyncTask<Void, Void, Void> {
        private ScoreCardDetail mScoreCardDetail;

        public SaveScoreDetail(ScoreCardDetail scoreDetail) {
            mScoreCardDetail = scoreDetail;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(GolfHCPApplication.getContext());
            try {
                golfHCPDatabase.insertScoreDetail(mScoreCardDetail);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }
    }

    /**
     * Only itemPosition is used; it is a pager position, not a hole number.
     */
    public void updateScoreCardInput(int itemPosition, int itemInForRound, boolean isSwipe, FlightGolfer golfer) {
        mScorePager.setCurrentItem(itemPosition);
    }

    public void selectHold(final int position) {
        mScorePager.setCurrentItem(position);
    }

    /**
     * Pushes a golfer's stored per-hole scores to each fragment; keys are hole indexes as strings,
     * and over par is score minus par. Example: 5 on a par 4 gives 1.
     */
    public void updateData(FlightGolfer flightGolfer) {
        if (flightGolfer != null) {
            InputScoreFragment fragment;
            int holeNumber;
            for (int i = 0; i < mListFragment.size(); i++) {
                fragment = mListFragment.get(i);
                holeNumber = fragment.getHole().getHoleIndex();


                String key = String.valueOf(holeNumber);
                if (flightGolfer.getListHoleData().containsKey(key)) {
                    fragment.setFlightTotalValues(flightGolfer.getGolfer().getGolferID(),
                            flightGolfer.getListHoleData().get(key).getScoreInput(),
                            flightGolfer.getListHoleData().get(key).getScoreInput() - fragment.getHole().getPar()
                    );
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.RnShowImage:
                    if (showImage) {
                        tvTitleImage.setText(R.string.show_image);
                        RnShowImage.setAlpha(1f);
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
                    // The confirmation hides the overlay. In flight mode it removes the photo of
                    // the golfer last shown, falling back to currentGolfer, and clears that
                    // golfer's cached photo path; single mode empties both photo lists.
                    AlertDialogFragment alertDialog = new AlertDialogFragment(null, getString(R.string.dialog_delete_image),
                            getString(R.string.delete_image),
                            getString(R.string.quay_lai), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            RnData.setVisibility(View.GONE);
                            if (flight != null && flight.size() > 1) {
                                // No ID stored yet means no photo was shown through the events, so
                                // currentGolfer is the golfer used.
                                if (GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(DELETE_GOLFERID))){
                                    strGolferID = currentGolfer.getGolferID();
                                }else {
                                    strGolferID = MISACache.getInstance().getString(DELETE_GOLFERID);
                                }
                                for (CustomGallery customGallery : lstImageScoreCard) {
                                    if (customGallery.getGolfer().getGolferID().equalsIgnoreCase(strGolferID)) {
                                        int index = lstImageScoreCard.indexOf(customGallery);
                                        lstImageScoreCard.remove(index);
                                        lstCache_imageScoreCard.remove(index);
                                        isFirstRotateImage = false;
                                        // Breaking straight after the removal also stops the
                                        // for-each loop from continuing over a list it has just
                                        // changed.
                                        break;
                                    }
                                }
                                // Clears the cached path under "Preference_ImageScoreCard_" plus
                                // the golfer ID, the same key the golfer events load through
                                // Glide.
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
                    });
                    alertDialog.show(getActivity().getSupportFragmentManager(), null);
                    break;
            }
        } catch (Resources.NotFoundException c) {
            GolfHCPCommon.handleException(c);
        }
    }

    /**
     * View rotation is clockwise for positive degrees, so the negated angle turns the image the
     * other way.
     */
    private void rotateImage(int angle) {
        try {
            ivImage.setRotation(-angle);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Subscribe
    public void onEvent(OnDisableImageScoreCard onEventScoreCard) {
        try {
            if (onEventScoreCard == null)
                return;
            ivImage.setVisibility(View.GONE);
            ivExpand.setImageResource(R.drawable.ic_collaspe);
            tvTitleImage.setText(R.string.show_image);
            RnShowImage.setAlpha(1f);
            RnShowImage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvTitleImage.setTextColor(getResources().getColor(R.color.white));
            showImage = false;
        } catch (Exception b) {
            MISACommon.handleException(b);
        }
    }


    @Subscribe
    public void onEvent(OnPageChangeGolferID onPageChangeGolferID) {
        try {
            if (onPageChangeGolferID == null)
                return;
            isFirstRotateImage = false;
            if (lstCache_imageScoreCard.contains(onPageChangeGolferID.getGolferID())) {
                RnData.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.getScale();
                Glide.with(this)
                        .load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + onPageChangeGolferID.getGolferID()))
                        .placeholder(R.drawable.default_avatar)
                        .into(ivImage);
                showImage = true;
                tvTitleImage.setText(R.string.disable_image);
                RnShowImage.setAlpha(.5f);
                RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                ivExpand.setImageResource(R.drawable.ic_expan);

                MISACache.getInstance().putString(DELETE_GOLFERID, onPageChangeGolferID.getGolferID());
            } else {
                RnData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnImageScoreCardGolferId onImageScoreCardGolferId) {
        try {
            if (onImageScoreCardGolferId == null)
                return;
            isFirstRotateImage = false;
            //Kiem tra neu golfer da chup anh thi xu ly
            if (lstCache_imageScoreCard.contains(onImageScoreCardGolferId.getGolfer().getGolferID())) {
                RnData.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(MISACache.getInstance().getString("Preference_ImageScoreCard_" + onImageScoreCardGolferId.getGolfer().getGolferID()))
                        .placeholder(R.drawable.default_avatar)
                        .into(ivImage);
                showImage = true;
                tvTitleImage.setText(R.string.disable_image);
                RnShowImage.setAlpha(.5f);
                RnShowImage.setBackgroundColor(getResources().getColor(R.color.black));
                tvTitleImage.setTextColor(getResources().getColor(R.color.white));
                ivExpand.setImageResource(R.drawable.ic_expan);
                MISACache.getInstance().putString(DELETE_GOLFERID, onImageScoreCardGolferId.getGolfer().getGolferID());
            } else {
                showImage = false;
                RnData.setVisibility(View.GONE);
                if (!lstCache_imageScoreCard.contains(onImageScoreCardGolferId.getGolfer().getGolferID())) {
                    currentGolfer = onImageScoreCardGolferId.getGolfer();
                }
            }
        } catch (Exception b) {
            MISACommon.handleException(b);
        }
    }

    public void onChangeGolfer(FlightGolfer golfer) {
        for (InputScoreFragment fragment : mListFragment) {
        }
    }

    @Override
    public void getActiveGolferID(String golferID) {
        this.golferID = golferID;
    }



    @Override
    public void setTotalValues(int total, int over) {
        mTotal = total;
        mTotalOver = over;
        mListFragment.get((positionToIndex(mScorePager.getCurrentItem()))).setTotalValues(mTotal, mTotalOver);
    }

    @Override
    public void setFlightTotalValues(String golferID, int total, int over) {
        mTotal = total;
        mTotalOver = over;
        if (getFlightPositionByGolferID(golferID) != -1) {
            flight.get(getFlightPositionByGolferID(golferID)).setTotalOver(over);
            flight.get(getFlightPositionByGolferID(golferID)).setTotalScore(total);
        }
        mListFragment.get((positionToIndex((mScorePager.getCurrentItem())))).setFlightTotalValues(golferID, mTotal, mTotalOver);
    }


    @Override
    public int getTotalScore() {
        return mTotal;
    }

    @Override
    public int getTotalOver() {
        return mTotalOver;
    }

    @Override
    public int getTotalScore(String golferID) {
        if (!GolfHCPCommon.isNullOrEmpty(golferID)) {
            int position = getFlightPositionByGolferID(golferID);
            if (position != -1) {
                FlightGolfer golfer = flight.get(getFlightPositionByGolferID(golferID));
                if (golfer != null)
                    return golfer.getTotalScore();
            }
        }
        return 0;
    }

    @Override
    public int getTotalOver(String golferID) {
        if (!GolfHCPCommon.isNullOrEmpty(golferID)) {
            int position = getFlightPositionByGolferID(golferID);
            if (position != -1) {
                FlightGolfer golfer = flight.get(getFlightPositionByGolferID(golferID));
                if (golfer != null)
                    return golfer.getTotalOver();
            }
        }
        return 0;
    }

    private int getFlightPositionByGolferID(String golferID) {
        // Answers only in flight mode, otherwise -1; the first matching golfer wins. equals is
        // called on golferID, so it must not be null.
        if (flight != null && flight.size() > 1) {
            for (int i = 0; i < flight.size(); i++) {
                if (golferID.equals(flight.get(i).getGolfer().getGolferID())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID) {
        int position = getFlightPositionByGolferID(golferID);
        if (position != -1) {
            FlightGolfer golfer = flight.get(getFlightPositionByGolferID(golferID));
            if (golfer != null) {
                if (golfer.getListHoleData() != null && !golfer.getListHoleData().isEmpty()) {
                    if (golfer.getListHoleData().containsKey(holeIndex + "")) {
                        return golfer.getListHoleData().get(holeIndex + "");
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer) {
        int position = getFlightPositionByGolferID(golferID);
        if (position != -1) {
            HashMap<String, HoleDataFlightGolfer> listHoleData = flight.get(position).getListHoleData();
            if (listHoleData == null || listHoleData.isEmpty()) {
                HashMap<String, HoleDataFlightGolfer> temp = new HashMap<>();
                temp.put(holeIndex + "", holeDataFlightGolfer);
                flight.get(position).setListHoleData(temp);
            } else {
                if (listHoleData.containsKey(holeIndex + "")) {
                    listHoleData.remove(holeIndex + "");
                    listHoleData.put(holeIndex + "", holeDataFlightGolfer);
                } else {
                    listHoleData.put(holeIndex + "", holeDataFlightGolfer);
                }
            }
        }
    }

    /**
     * Stores the JSON of the journal, card and details under the card's client ID. On success it
     * shows the post-later toast and calls exitToMainScreen; on failure it shows the error toast
     * and stays.
     */
    public void saveScoreCardToDB(ScoreCard scoreCard, JournalContent journalContent,
                                  List<ScoreCardDetail> listScoreCardDetails) {

        GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            Gson gson = new Gson();
            golfHCPDatabase.saveScoreCard(
                    scoreCard.getScoreCardClientID(),
                    gson.toJson(journalContent),
                    gson.toJson(scoreCard),
                    gson.toJson(listScoreCardDetails),
                    -1, -1, -1,
                    GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue()
            );
            // Show a toast and go back to the main screen
            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                    getString(R.string.post_later), false);
            exitToMainScreen();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                    getString(R.string.error_saving), true);
        }
    }

    @Override
    public void onBackPressed() {
        if (MISACache.getInstance().getBoolean("IsFirstRun", true)){
            return;
        }
        goHome();
    }

    public void exitToMainScreen() {
    }

    public void saveCache() {
        // Saves the round setup so a later session can resume it; the course and tee IDs come from
        // the local copies, which initView left equal to the current course and tee.
        mCache.setPref_LastPlayedNumberOfHole(mNumberOfHole);
        mCache.setPref_LastPlayedStartIndex(mStartIndex);
        mCache.setPref_LastPlayedPlayGolfData(mPlayGolfData);
        mCache.setPref_LastPlayedCourseTee(mTee);
        mCache.setPref_LastPlayedCourseName(mCourseName);
        mCache.setPref_LastPlayedCourseID(mCachedCourseID);
        mCache.setPref_LastPlayedTeeID(mCachedTeeID);
        mCache.setPref_LastPlayedFlight(flight);
    }

    private void goHome() {
        // Shows the tabs and brings the existing main activity to the front with the
        // jumpToFragment extra set.
        try {
            AppMainTabActivity.showTabs();
            Intent i = new Intent(getActivity(), AppMainTabActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment",
                    1002);
            startActivity(i);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void viewMatchInfo() {
        // Brings the main activity forward with the Match in the extras and the jumpToFragment
        // extra set.
        Bundle bundle = new Bundle();
        bundle.putSerializable("vn.com.cyretro.base.AppMainTabActivity.matchScore", mMatch);
        Intent intent = new Intent(getActivity(), AppMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment",
                8);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Rotates pager positions onto fragment indexes. Example: 18 holes from 10, position 0 gives 9
     * (hole 10), position 8 gives 17 (hole 18), position 9 gives 0 (hole 1). For 9 holes from 10
     * it is the identity.
     */
    private int positionToIndex(int position) {
        return (mStartIndex - 1 + position) % mNumberOfHole;
    }

    private int indexToPosition(int index) {
        // Inverse of positionToIndex. Example: 18 holes from 10, index 0 gives (0 - 10 + 1 + 18) %
        // 18 = 9. Adding mNumberOfHole once keeps the result in 0 to mNumberOfHole - 1 only while
        // index - mStartIndex + 1 is above -mNumberOfHole.
        int result = index - mStartIndex + 1;
        return (result + mNumberOfHole) % mNumberOfHole;
    }

    // region Click Listeners
    // Previous button
    View.OnClickListener onPreviousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // Steps back from mTempIndex, which onPageSelected keeps current; ViewPager clamps
                // a negative item to 0, and the button is hidden on the first hole anyway.
                mScorePager.setCurrentItem(mTempIndex - 1, true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    // Next button
    View.OnClickListener onNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // Steps forward from mTempIndex; ViewPager clamps past the last page, where this
                // button is removed.
                mScorePager.setCurrentItem(mTempIndex + 1, true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    // Last button
    View.OnClickListener lastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Runs the post flow, which checks for unfinished holes before posting.
                postScorecard();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Serves the fragments built in initView instead of creating new ones, mapping each position
     * through positionToIndex; the page count is the hole count.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(positionToIndex(position));
        }

        @Override
        public int getCount() {
            return mNumberOfHole;
        }


    }
}
