/*
 * Shows one hole's par, distance and handicap index and collects a golfer's strokes, putts, sand
 * shots, penalty strokes, fairway result, club off the tee and a free-text note, either for one
 * golfer or for each member of a flight. Text watchers on the four counters cap the dependent
 * counters against the score and, on each score change, push new running totals to the host
 * activity, which must implement TotalScoreChangable. In a flight, each counter, fairway and club
 * edit is also written into a per-golfer HoleDataFlightGolfer held by the activity, and
 * onNextFlightGolfer reloads the inputs from that data. The isResetValue flag is raised while the
 * fragment restores or clears inputs itself, so the watchers and listeners skip their work. The
 * activity reads results back through makeScoreCardDetail or makeFlightGolferScoreCardDetail, and
 * notes are sent to a remote service on a background task.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ClubOffTeeDialog;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.InputGolferExperienceDialog;
import vn.com.cyretro.control.ItemInputScore;
import vn.com.cyretro.enums.ConfirmType;
import vn.com.cyretro.event.OnDisableImageScoreCard;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ClubOffTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Input Score Fragment
 */
public class InputScoreFragment extends Fragment {

    /**
     * Inflated once and then kept; because the instance is retained, onCreateView returns this
     * same view on later calls instead of inflating a new one, so all view fields stay valid.
     */
    protected View mRootview;
    /**
     * Static variable keys
     */
    public static final String EXTRA_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.hole";
    public static final String EXTRA_TEE_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.teeHole";
    public static final String EXTRA_CLUB_LIST = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.clubList";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightGolfers";
    public static final String EXTRA_FLIGHT_TEE_HOLES = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightTeeHoles";
    /**
     * Argument key for a cached ScoreCardDetailDB; when the arguments carry one, loadCachedScore
     * prefills the inputs from it.
     */
    public static final String EXTRA_CACHED_SCORE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore";
    public static final String EXTRA_GOLFER_INFOHOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.infohole";
    public static final String EXTRA_GOLFER_EXPERIENCE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.mGolferExperience";
    public static final String EXTRA_GOLFER_positionPointList = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.positionPointList";

    /**
     * Request code set on ClubOffTeeDialog through setTargetFragment; onActivityResult only reads
     * the chosen club for results carrying this code.
     */
    public static final int REQUEST_CLUB = 1;
    public static final String DIALOG_CLUB_TAG = "CluboffTeeDialog";

    /**
     * Filled both by the factory setters and again from the arguments in fragmentGettingStarted;
     * par, handicap index and hole index are read from here throughout.
     */
    private Hole mHole;
    private TeeHole mTeeHole;
    private List<ClubOffTee> mClubList;
    /**
     * Golfers of the flight as passed in the arguments; more than one entry switches every
     * listener into per-golfer mode. Its order must match lstTeeHole, since both are indexed by
     * the same position.
     */
    private List<FlightGolfer> flightGolfers;

    private TextView tvParValue;
    private TextView tvDistanceValue;
    private TextView tvHDCPValue;
    private TextView tvFairwayHit;
    private TextView mTotalScore;
    private TextView mTotalOver;
    private TextView mHoleOver;
    private TextView mClubValue;

    /**
     * Score counter; its value drives the caps of the putt, sand shot and penalty counters and the
     * running totals. A value of -1 means no score entered.
     */
    private ItemInputScore mScoreInput;
    private ItemInputScore mPuttInput;
    private ItemInputScore mSandShotInput;
    private ItemInputScore mPenaltyStrokeInput;
    private RadioGroup mFairwayInput;
    private NestedScrollView mScrollWrapper;

    private PlayGolfActivity activity;
    private LinearLayout btnExpand;
    private TextView imageExpandButton;
    private LinearLayout viewMoreInfo;

    AlertDialogFragment alertDialogFragment;

    /**
     * This hole's score as last added into the running totals; subtracted before the new score is
     * added so an edit replaces the earlier value instead of adding to it. Zero when nothing has
     * been counted yet.
     */
    private int mOldScore;
    /**
     * Over-par counterpart of mOldScore, always kept as mOldScore minus par when set from a score.
     */
    private int mOldOver;
    private String infoHole;

    /**
     * Raised while the fragment restores or clears inputs itself; every watcher and listener
     * checks it and skips its totals and flight-data writes while it is set.
     */
    private boolean isResetValue;
    /**
     * Current state of the fairway-hit toggle; flipped by its click listener and set directly by
     * changeFairwayhit when data is restored.
     */
    private boolean isFairway;

    /**
     * True once a score has been counted for this hole (or a cached score loaded); the
     * single-golfer score watcher then subtracts mOldScore first, and makeScoreCardDetail returns
     * the entered values only when it is set.
     */
    private boolean mFinished;
    private ScoreCard mScoreCard;
    /**
     * Fairway result reported in the score card; stays NOT_ENTERED until the radio group or the
     * hit toggle sets it.
     */
    private GolfHCPEnum.FairwayEnum mFairway = GolfHCPEnum.FairwayEnum.NOT_ENTERED;
    /**
     * Score read from the arguments under EXTRA_CACHED_SCORE; null when none was passed, in which
     * case loadCachedScore does nothing.
     */
    private ScoreCardDetailDB mCachedScore;
    /**
     * Club chosen for the tee shot; null stands for no club tracked, including when the dialog
     * returns the entry whose ID is -1.
     */
    private ClubOffTee mClubOffTee;

    private float y1,y2;


    private GolferExperience mGolferExperience;

    private TextView tvAddEditInside;
    private TextView tvAddEditOutside;
    private EditText edtExperienceInside;
    private EditText edtExperienceOutside;
    private LinearLayout lnAddEditInside;
    private LinearLayout lnAddEditOutside;
    private LinearLayout lnExperienceInside;
    private LinearLayout lnExperienceOutside;
    private LinearLayout lnHoleInformations;

    private ImageView ivAddEditInside;
    private ImageView ivAddEditOutside;

    private boolean isShowHIO;

    public boolean isShowHIO() {
        return isShowHIO;
    }

    public void setShowHIO(boolean showHIO) {
        isShowHIO = showHIO;
    }

    public void setActiveFlightGolfer(FlightGolfer activeFlightGolfer) {
        this.activeFlightGolfer = activeFlightGolfer;
    }

    /**
     * Flight golfer whose inputs are on screen; its golfer ID keys all per-golfer reads and writes
     * against the activity. Starts as the first flight golfer and changes in onNextFlightGolfer.
     */
    private FlightGolfer activeFlightGolfer;
    /**
     * Tee holes of the flight, one per golfer in the same order as flightGolfers; null when the
     * fragment was made by the single-tee factory.
     */
    private List<TeeHole> lstTeeHole;

    /**
     * The hole and tee hole are set directly on the instance as well as stored in the arguments.
     */
    public static InputScoreFragment newInstance(Hole hole, TeeHole teeHole, List<ClubOffTee> clubList, List<FlightGolfer>  listFlightGolfer,GolferExperience golferExperience) {
        // The setters fill the fields right away so getHole and getTeeHole answer before any view
        // exists; fragmentGettingStarted later reads the same objects back out of the arguments.
        InputScoreFragment inputScoreFragment = new InputScoreFragment();
        inputScoreFragment.setTeeHole(teeHole);
        inputScoreFragment.setHole(hole);
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_HOLE, hole);
        arguments.putSerializable(EXTRA_TEE_HOLE, teeHole);
        // The casts let the lists be stored with putSerializable; they need the passed lists to be
        // ArrayList instances (or null), otherwise the cast throws ClassCastException.
        arguments.putSerializable(EXTRA_CLUB_LIST, (ArrayList)clubList);
        arguments.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList)listFlightGolfer);
        arguments.putSerializable(EXTRA_GOLFER_EXPERIENCE,golferExperience);

        inputScoreFragment.setArguments(arguments);
        return inputScoreFragment;
    }

    /**
     * Flight variant: the first tee hole in flightTeeHoleList becomes this fragment's tee hole, so
     * the list must hold at least one entry. The whole list is stored too, so onNextFlightGolfer
     * can show each golfer's own distance.
     */
    public static InputScoreFragment newInstance(Hole hole,
                                                 List<ClubOffTee> clubsFlightGolfer, List<FlightGolfer> flightGolfers, List<TeeHole> flightTeeHoleList, GolferExperience golferExperience) {
        InputScoreFragment inputScoreFragment = new InputScoreFragment();
        inputScoreFragment.setTeeHole(flightTeeHoleList.get(0));
        inputScoreFragment.setHole(hole);
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_HOLE, hole);
        arguments.putSerializable(EXTRA_TEE_HOLE, flightTeeHoleList.get(0));
        arguments.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubsFlightGolfer);
        arguments.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        arguments.putSerializable(EXTRA_FLIGHT_TEE_HOLES, (ArrayList) flightTeeHoleList);
        arguments.putSerializable(EXTRA_GOLFER_EXPERIENCE,golferExperience);
        inputScoreFragment.setArguments(arguments);
        return inputScoreFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Keeps this fragment instance across configuration changes, which is what lets
            // onCreateView reuse mRootview and the fields filled on first creation.
            setRetainInstance(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes sure a GolferExperience exists before the note dialog can save one; when none came in
     * the arguments, a blank note is built for the cached golfer and this hole's course and hole
     * index, which InsertGolferExperienceTask later sends.
     */
    private void initNewGolferExperience() {

        try {
            if(mGolferExperience == null) {
                mGolferExperience = new GolferExperience();

                mGolferExperience.setGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
                mGolferExperience.setCourseID(mHole.getCourseID());
                mGolferExperience.setHoleIndex(mHole.getHoleIndex());
                mGolferExperience.setNote("");
            }

        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call inflates and wires everything; later calls reuse the kept view.
        if (mRootview == null) {
            mRootview = inflater.inflate(R.layout.fragment_input_score, container, false);
            fragmentGettingStarted(mRootview);
        } else {
            // The activity reference is refreshed, and the kept view is detached from its old
            // parent, because Android refuses to add a view that already has a parent.
            activity = (PlayGolfActivity) getActivity();
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }
        return mRootview;
    }

    /**
     * khoi tao cac thong tin
     *
     * @param view
     */
    void fragmentGettingStarted(View view) {
        try {
            // Hole and tee hole come from the arguments, so the values shown in the par, distance
            // and handicap fields are the ones stored by the factory methods.
            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            tvParValue = (TextView) view.findViewById(R.id.par_value);
            tvParValue.setText(String.valueOf(mHole.getPar()));
            tvDistanceValue = (TextView) view.findViewById(R.id.distance_value);
            tvDistanceValue.setText(GolfHCPCommon.getDisplayDoubleNumber(mTeeHole.getDistance()));
            tvHDCPValue = (TextView) view.findViewById(R.id.hdcp_value);
            tvHDCPValue.setText(String.valueOf(mHole.getHDCP()));
            mScrollWrapper= (NestedScrollView) view.findViewById(R.id.scroll_wrapper);
            mTotalScore = (TextView) view.findViewById(R.id.total_score);
            mTotalOver = (TextView) view.findViewById(R.id.total_over);
            mHoleOver = (TextView) view.findViewById(R.id.over_value);
            mScoreInput = (ItemInputScore) view.findViewById(R.id.input_score);
            mPuttInput = (ItemInputScore) view.findViewById(R.id.input_putt);
            mSandShotInput = (ItemInputScore) view.findViewById(R.id.input_sand_shot);
            mPenaltyStrokeInput = (ItemInputScore) view.findViewById(R.id.input_penalty_stroke);
            mFairwayInput = (RadioGroup) view.findViewById(R.id.radio_fairway);
            activity =(PlayGolfActivity) getActivity();
            btnExpand = (LinearLayout) view.findViewById(R.id.button_expand);
            btnExpand.setOnClickListener(onExpandButtonClickListener);
            viewMoreInfo = (LinearLayout) view.findViewById(R.id.view_more_infor);
            imageExpandButton = (TextView) view.findViewById(R.id.expand_image);
            tvFairwayHit = view.findViewById(R.id.tvFairwayHit);
            // Par 3 holes hide the fairway-hit toggle. mHole here is already read from the
            // arguments.
            tvFairwayHit.setVisibility(mHole.getPar() == 3 ? View.GONE : View.VISIBLE);

            lnExperienceOutside = view.findViewById(R.id.lnPlayExperienceOutside);
            lnHoleInformations = view.findViewById(R.id.lnHoleInformations);

            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            mClubList = (List<ClubOffTee>) getArguments().get(EXTRA_CLUB_LIST);
            flightGolfers = (List<FlightGolfer>) getArguments().get(EXTRA_FLIGHT_GOLFERS);
            lstTeeHole = (List<TeeHole>) getArguments().get(EXTRA_FLIGHT_TEE_HOLES);

            // May be null; initNewGolferExperience below fills the gap before viewGolferExperience
            // renders the note.
            mGolferExperience =(GolferExperience)getArguments().get(EXTRA_GOLFER_EXPERIENCE);

            initNewGolferExperience();

            // Flight mode needs at least two golfers; the first one becomes active, the activity
            // is told its ID, and the outside experience panel gets an extra bottom margin from
            // dimen_experient_magin_bottom.
            if (flightGolfers != null && flightGolfers.size() > 1) {
                activeFlightGolfer = flightGolfers.get(0);
                ((TotalScoreChangable) getActivity()).getActiveGolferID(getActiveFlightGolferID());
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lnExperienceOutside.getLayoutParams();
                param.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen_experient_magin_bottom));
                lnExperienceOutside.setLayoutParams(param);
            }
            // Read only after the inputs exist, because loadCachedScore at the end writes into
            // them.
            mCachedScore = (ScoreCardDetailDB) getArguments().get(EXTRA_CACHED_SCORE);
            mFairwayInput.setOnCheckedChangeListener(onFairwayCheckedChangeListener);
            // Only the score counter is flagged as the score input; the score starts at par and
            // must stay above zero, putts start at 2, sand shots and penalty strokes at 1.
            mScoreInput.setScoreInput(true);
            mSandShotInput.setScoreInput(false);
            mPenaltyStrokeInput.setScoreInput(false);
            mPuttInput.setScoreInput(false);
            mScoreInput.setDefaultValue(mHole.getPar());
            mScoreInput.setAboveZero(true);
            mPuttInput.setDefaultValue(2);
            mPuttInput.setPutsInput(true);
            mSandShotInput.setDefaultValue(1);
            mPenaltyStrokeInput.setDefaultValue(1);
            mClubValue = (TextView) view.findViewById(R.id.value_club);

            lnExperienceInside = view.findViewById(R.id.lnExperienceInside);
            edtExperienceInside = view.findViewById(R.id.edtExperienceInside);
            edtExperienceOutside = view.findViewById(R.id.edtExperienceOutside);
            lnAddEditInside = view.findViewById(R.id.lnAddEditInside);
            lnAddEditOutside = view.findViewById(R.id.lnAddEditOutside);
            ivAddEditInside = view.findViewById(R.id.ivAddEditInside);
            ivAddEditOutside = view.findViewById(R.id.ivAddEditOutside);
            tvAddEditInside = view.findViewById(R.id.tvAddEditInside);
            tvAddEditOutside = view.findViewById(R.id.tvAddEditOutside);
            lnExperienceInside.setOnClickListener(onShowExpDialogListener);
            edtExperienceInside.setOnClickListener(onShowExpDialogListener);
            edtExperienceOutside.setOnClickListener(onShowExpDialogListener);
            lnAddEditInside.setOnClickListener(onShowExpDialogListener);
            lnAddEditOutside.setOnClickListener(onShowExpDialogListener);
            tvFairwayHit.setOnClickListener(onClickFairwayListener);

               // Lets the inside experience field be touched inside the scroll wrapper: while a
               // gesture is in progress the parent may not intercept it, and on release
               // interception is allowed again and the event is consumed.
               edtExperienceInside.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View v, MotionEvent event) {
                       try {
                           // Every touch event on the field, not only the first, logs the
                           // analytics entry.
                           GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_Experience);
                           // Disallow ScrollView to intercept touch events.
                           v.getParent().requestDisallowInterceptTouchEvent(true);

                           // Masking with ACTION_MASK strips the pointer index so multi-touch
                           // variants of ACTION_UP match too; other actions fall through and
                           // return false so the EditText handles them.
                           switch (event.getAction() & MotionEvent.ACTION_MASK) {


                               case MotionEvent.ACTION_UP:
                                   // Allow ScrollView to intercept touch events.
                                   v.getParent().requestDisallowInterceptTouchEvent(false);
                                   return true;
                           }
                       }
                       catch (Exception exception)
                       {
                           GolfHCPCommon.handleException(exception);
                       }
                       // Handle edittext's touch events.
                       return false;
                   }
               });

            //Change ClubOff Tee
            view.findViewById(R.id.input_club_off_tee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In a flight, while no club is chosen, a leading entry with ID -1 is removed
                    // from mClubList before the dialog opens; the shared list itself changes, so
                    // that entry stays gone for later openings.
                    if(flightGolfers != null && flightGolfers.size() > 1 && mClubList != null && mClubList.get(0).getClubOffTeeID() == -1 && mClubOffTee == null) {
                        mClubList.remove(0);
                    }
                    // The current club is passed so the dialog can mark it; the choice comes back
                    // through onActivityResult with REQUEST_CLUB.
                    ClubOffTeeDialog dialog = ClubOffTeeDialog.newInstance(mClubList, mClubOffTee);
                    dialog.setTargetFragment(InputScoreFragment.this, REQUEST_CLUB);
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_CLUB_TAG);
                }
            });

            // Reacts to every score change: caps the other counters, updates running totals and,
            // in a flight, stores the score in the active golfer's hole data.
            TextView mScore = (TextView) mScoreInput.findViewById(R.id.input_value);
            mScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        TextView tv = (TextView) mScoreInput.findViewById(R.id.input_value);
                        // "--" is what the field shows with no score, so there is nothing to
                        // count.
                        if(tv.getText().toString().equalsIgnoreCase("--")) {
                            return;
                        }

                        if (!isResetValue) {
                            // Putts must stay below the score: a score of 5 caps putts at 4, and
                            // putts already at 4 or more are pulled down to 4; a score of 1 leaves
                            // a cap of 0, so putts are reset.
                            mPuttInput.setMaxValue(mScoreInput.getValue() - 1);
                            int maxValue = (mScoreInput.getValue() - 1);
                            if (maxValue <= 0) {
                                mPuttInput.resetValue();
                            }
                            if (maxValue <= mPuttInput.getValue()) {
                                mPuttInput.setValue(mScoreInput.getValue() - 1);
                            }

                            // Sand shots and penalties share what is left after one stroke and the
                            // putts: score 5 with 2 putts caps each at 2. With par 4, score 3 and
                            // 2 putts the room is 0, so both are reset and given a default of -1.
                            mSandShotInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());
                            mPenaltyStrokeInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());
                            if (mScoreInput.getValue() - 1 - mPuttInput.getValue() <= 0) {
                                mSandShotInput.resetValue();
                                mPenaltyStrokeInput.resetValue();
                                mSandShotInput.setDefaultValue(-1);
                                mPenaltyStrokeInput.setDefaultValue(-1);
                            }

                            //Flight Golfer
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferID = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), golferID);
                                boolean isComplete = false;
                                if (holeDataFlightGolfer != null) {
                                    isComplete = holeDataFlightGolfer.isScoreComplete();
                                }

                                int iTotalScore = 0;
                                int iTotalOver = 0;
                                // Example: the golfer's total is 40 including an earlier 5 on this
                                // par 4 (mOldScore 5, mOldOver 1), total over +3; changing to 6
                                // gives 40 - 5 + 6 = 41 and 3 - 1 + (6 - 4) = 4.
                                if (mFinished || isComplete) {
                                    iTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(golferID) - mOldScore;
                                    iTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(golferID) - mOldOver;
                                } else {
                                    iTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(golferID);
                                    iTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(golferID);
                                }

                                ((TotalScoreChangable) getActivity()).setFlightTotalValues(golferID, iTotalScore + mScoreInput.getValue(), iTotalOver + mScoreInput.getValue() - mHole.getPar());

                                // The hole data is created when this golfer has none yet for the
                                // hole, and in either case it is marked complete and handed back
                                // to the activity.
                                if (holeDataFlightGolfer != null) {
                                    holeDataFlightGolfer.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                    holeDataFlightGolfer.setScoreInput(mScoreInput.getValue());
                                } else {
                                    holeDataFlightGolfer = new HoleDataFlightGolfer();
                                    holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                    holeDataFlightGolfer.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                    holeDataFlightGolfer.setScoreInput(mScoreInput.getValue());
                                }
                                holeDataFlightGolfer.setIsScoreComplete(true);

                                ((TotalScoreChangable) getActivity()).setHoleDataFlight(golferID, mHole.getHoleIndex(), holeDataFlightGolfer);

                            } else {//Single golfer
                                // Single-golfer path: the activity holds one pair of totals, and
                                // mFinished alone tells whether this hole is already inside them.
                                // Example: totals 72 and +0 with this hole counted as 4 on par 4;
                                // entering 5 shows 72 - 4 + 5 = 73 and 0 - 0 + 1 = +1.
                                int totalScore = 0;
                                int totalOver = 0;
                                if (mFinished) {
                                    totalScore = ((TotalScoreChangable) getActivity()).getTotalScore() - mOldScore;
                                    totalOver = ((TotalScoreChangable) getActivity()).getTotalOver() - mOldOver;
                                } else {
                                    totalScore = ((TotalScoreChangable) getActivity()).getTotalScore();
                                    totalOver = ((TotalScoreChangable) getActivity()).getTotalOver();
                                }
                                ((TotalScoreChangable) getActivity()).setTotalValues(totalScore + mScoreInput.getValue(), totalOver + mScoreInput.getValue() - mHole.getPar());
                            }
                            // The hole's own over-par is shown signed, such as +1 for 5 on a par
                            // 4.
                            mHoleOver.setText(GolfHCPCommon.getSignedNumber(mScoreInput.getValue() - mHole.getPar()));
                            // Recording the score just counted is what lets the next change
                            // replace it instead of adding again.
                            mFinished = true;
                            mOldScore = mScoreInput.getValue();
                            mOldOver = mScoreInput.getValue() - mHole.getPar();
                            mScoreInput.setTypeScore(mHole.getPar());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // A putt change narrows or widens the room for sand shots and penalties; in a flight
            // it is also stored for the active golfer.
            TextView mPutt = (TextView) mPuttInput.findViewById(R.id.input_value);
            mPutt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!isResetValue) {
                            // With a score entered the caps follow score - 1 - putts, as in the
                            // score watcher; with no score (-1) both use a fixed cap of 18.
                            if (mScoreInput.getValue() != -1) {
                                mSandShotInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());
                                mPenaltyStrokeInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());
                                if (mScoreInput.getValue() - 1 - mPuttInput.getValue() <= 0) {
                                    mSandShotInput.resetValue();
                                    mPenaltyStrokeInput.resetValue();
                                    mSandShotInput.setDefaultValue(-1);
                                    mPenaltyStrokeInput.setDefaultValue(-1);
                                }
                            } else {
                                mSandShotInput.setMaxValue(18);
                                mPenaltyStrokeInput.setMaxValue(18);
                            }

                            //Flight Golfer
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferID = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), golferID);
                                if (holeDataFlightGolfer != null) {
                                    holeDataFlightGolfer.setPuttsInput(mPuttInput.getValue());
                                } else {
                                    holeDataFlightGolfer = new HoleDataFlightGolfer();
                                    holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                    holeDataFlightGolfer.setPuttsInput(mPuttInput.getValue());
                                }
                                ((TotalScoreChangable) getActivity()).setHoleDataFlight(golferID, mHole.getHoleIndex(), holeDataFlightGolfer);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Sand shots affect no total; only flight mode stores them here, while a single
            // golfer's value is read at save time by makeScoreCardDetail.
            TextView mSandShot = (TextView) mSandShotInput.findViewById(R.id.input_value);
            mSandShot.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!isResetValue) {

                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferID = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), golferID);
                                if (holeDataFlightGolfer != null) {
                                    holeDataFlightGolfer.setSandShotsInput(mSandShotInput.getValue());
                                } else {
                                    holeDataFlightGolfer = new HoleDataFlightGolfer();
                                    holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                    holeDataFlightGolfer.setSandShotsInput(mSandShotInput.getValue());
                                }
                                ((TotalScoreChangable) getActivity()).setHoleDataFlight(golferID, mHole.getHoleIndex(), holeDataFlightGolfer);
                            }
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Penalty strokes follow the same rule as sand shots: stored per golfer in a flight,
            // read at save time otherwise.
            TextView mPenaltyStroke = (TextView) mPenaltyStrokeInput.findViewById(R.id.input_value);
            mPenaltyStroke.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!isResetValue) {
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferID = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), golferID);
                                if (holeDataFlightGolfer != null) {
                                    holeDataFlightGolfer.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                                } else {
                                    holeDataFlightGolfer = new HoleDataFlightGolfer();
                                    holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                    holeDataFlightGolfer.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                                }
                                ((TotalScoreChangable) getActivity()).setHoleDataFlight(golferID, mHole.getHoleIndex(), holeDataFlightGolfer);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Runs after all inputs and listeners exist: the note is shown, cached values are
            // loaded into the wired inputs, and the first-run guide targets views that are now in
            // place.
            viewGolferExperience();
            loadCachedScore();
            showCaseView();


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Storage Id of active golfer
     *
     * @return
     */
    private String getActiveFlightGolferID() {
        // Returns the active golfer's ID, or the empty string when the golfer entry is null; a
        // null active golfer also ends in the empty string, through the caught exception.
        String golferID = "";
        try {
            Golfer golfer = activeFlightGolfer.getGolfer();
            if (golfer != null) {
                golferID = golfer.getGolferID();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return golferID;
    }

    public void validateHIO(final MISAViewPager pager, final int score) {
        try {
            mScoreInput.getValue();


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Toggles the extra-details section; in either state only one of the two experience panels,
     * inside or outside, is visible.
     */
    private View.OnClickListener onExpandButtonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Collapse: scrolls the hole information block into view, restores the "see more"
                // label and icon, shows the outside panel and reports the collapsed state to the
                // activity.
                if(viewMoreInfo.getVisibility()==View.VISIBLE){
                    mScrollWrapper.requestChildFocus(lnHoleInformations,lnHoleInformations);
                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                    imageExpandButton.setText(R.string.see_more);
                    mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.GONE);
                    mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.VISIBLE);
                    activity.setExpand(false);

                }else{
                    // Expand: posts OnDisableImageScoreCard on the EventBus, animates the button
                    // and section in from the top, shows the inside panel and reports the expanded
                    // state to the activity.
                    EventBus.getDefault().post(new OnDisableImageScoreCard());
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.setVisibility(View.VISIBLE);
                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_colap, 0);
                    imageExpandButton.setText(R.string.collapse);
                    mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.VISIBLE);
                    mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.GONE);
                    // Only in a flight is the view scrolled down to the penalty-stroke counter.
                    if(activeFlightGolfer!=null){
                        mScrollWrapper.requestChildFocus(mPenaltyStrokeInput,mPenaltyStrokeInput);
                    }
                    activity.setExpand(true);

                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Maps the checked radio to a fairway result and, in a flight, stores it for the active
     * golfer.
     */
    private RadioGroup.OnCheckedChangeListener onFairwayCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {

                // An ID that matches none of the four radios, such as the one sent when the group
                // is cleared, leaves mFairway as it was.
                switch (checkedId) {
                    case R.id.radio_item_left:
                        mFairway = GolfHCPEnum.FairwayEnum.LEFT;
                        break;
                    case R.id.radio_item_miss:
                        mFairway = GolfHCPEnum.FairwayEnum.MISS;
                        break;
                    case R.id.radio_item_right:
                        mFairway = GolfHCPEnum.FairwayEnum.RIGHT;
                        break;
                    case R.id.radio_item_hit:
                        mFairway = GolfHCPEnum.FairwayEnum.HIT;
                        break;
                }
                if (!isResetValue) {
                    if (flightGolfers != null && flightGolfers.size() > 1) {
                        HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());
                        if (holeDataFlightGolfer != null) {
                            holeDataFlightGolfer.setFairwayInput(mFairway.getValue());
                        } else {
                            holeDataFlightGolfer = new HoleDataFlightGolfer();
                            holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                            holeDataFlightGolfer.setFairwayInput(mFairway.getValue());
                        }
                        ((TotalScoreChangable) getActivity()).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeDataFlightGolfer);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Builds this hole's score-card row for a single golfer. Once finished, the row carries the
     * entered counters, the chosen club (-1 and null when none), the fairway value, the cached
     * golfer's full name and the current time.
     */
    public ScoreCardDetail makeScoreCardDetail() {
        if (mFinished) {
            return new ScoreCardDetail(mClubOffTee != null ? mClubOffTee.getClubOffTeeID() : -1, mClubOffTee != null ? mClubOffTee.getClubOffTeeName() : null, mTeeHole.getDistance(),
                    mFairway == null ? -1 : mFairway.getValue(), -1, mHole.getHDCP(), mHole.getHoleIndex(), GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), new Date(), mHole.getPar(),
                    mPenaltyStrokeInput.getValue(), mPuttInput.getValue(), mSandShotInput.getValue(), mScoreInput.getValue());
        }
        // Unfinished holes still get a row with par, handicap index, hole index and tee distance,
        // but -1 for club, fairway and counters, 0 for the score, and no name or date.
        return new ScoreCardDetail(-1, "", mTeeHole.getDistance(), -1, -1, mHole.getHDCP(), mHole.getHoleIndex(), null, null, mHole.getPar(), -1, -1, -1, 0);
    }

    /**
     * Builds the score-card row for one flight golfer from the hole data that golfer has stored,
     * keyed by the hole index as a string.
     */
    public ScoreCardDetail makeFlightGolferScoreCardDetail(int holeIndex, FlightGolfer flightGolfer) {
        HoleDataFlightGolfer foleDataFlightGolfer = new HoleDataFlightGolfer();
        boolean isComplete = false;
        // When the golfer has no data for the hole, the map lookup yields null and isComplete
        // stays false, so the placeholder row is returned.
        if (flightGolfer != null && flightGolfer.getListHoleData() != null) {
            foleDataFlightGolfer = flightGolfer.getListHoleData().get(holeIndex + "");
            if (foleDataFlightGolfer != null) {
                isComplete = foleDataFlightGolfer.isScoreComplete();
            }
        }

        // Finds the golfer's position in flightGolfers by golfer ID; that position picks the
        // matching tee distance from lstTeeHole and the name from flightGolfers. An ID not found
        // keeps position 0.
        int position = 0;

        for (int i = 0; i < flightGolfers.size(); i++) {
            if (flightGolfer.getGolfer().getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                position = i;
                break;
            }
        }
        // Only a hole marked complete returns stored values; club ID -1 with a null name stands
        // for no club.
        if(isComplete) {
            return new ScoreCardDetail(foleDataFlightGolfer.getClubOffTeeInput() != null ? foleDataFlightGolfer.getClubOffTeeInput().getClubOffTeeID() : -1, foleDataFlightGolfer.getClubOffTeeInput() != null ? foleDataFlightGolfer.getClubOffTeeInput().getClubOffTeeName() : null, lstTeeHole.get(position).getDistance(),
                    foleDataFlightGolfer.getFairwayInput(), -1, mHole.getHDCP(), mHole.getHoleIndex(), flightGolfers.get(position).getGolfer().getFullName(), new Date(), mHole.getPar(),
                    foleDataFlightGolfer.getPenaltyStrokesInput(), foleDataFlightGolfer.getPuttsInput(), foleDataFlightGolfer.getSandShotsInput(), foleDataFlightGolfer.getScoreInput());
        }
        return new ScoreCardDetail(-1, "", lstTeeHole.get(position).getDistance(), -1, -1, mHole.getHDCP(), mHole.getHoleIndex(), null, null, mHole.getPar(), -1, -1, -1, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled dialog changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_CLUB) {
            try {
                // The chosen club arrives as a serializable extra under the dialog's key; a
                // missing extra gives null and skips the update.
                mClubOffTee = (ClubOffTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenClub");
                if (mClubOffTee != null) {
                    mClubValue.setText(mClubOffTee.getClubOffTeeName());
                    // The entry with ID -1 still shows its name, but is kept as null so it counts
                    // as no club in the score card and the flight data.
                    if (mClubOffTee.getClubOffTeeID() == -1)
                        mClubOffTee = null;
                    // In a flight the chosen club (or null) is stored for the active golfer.
                    if (!isResetValue) {
                        if (flightGolfers != null && flightGolfers.size() > 1) {
                            HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());
                            if (holeDataFlightGolfer != null) {
                                holeDataFlightGolfer.setClubOffTeeInput(mClubOffTee);
                            } else {
                                holeDataFlightGolfer = new HoleDataFlightGolfer();
                                holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                holeDataFlightGolfer.setClubOffTeeInput(mClubOffTee);
                            }
                            ((TotalScoreChangable) getActivity()).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeDataFlightGolfer);
                        }
                    }
                }
            }catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Shows or hides the extra-details section without animation or scrolling, unlike the expand
     * button; expanding also logs the analytics entry.
     */
    public void setExpand(boolean expand) {
        try {
            if (expand) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_More);

                viewMoreInfo.setVisibility(View.VISIBLE);
                imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_colap, 0);
                imageExpandButton.setText(R.string.collapse);
                mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.VISIBLE);
                mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.GONE);

            } else {
                viewMoreInfo.setVisibility(View.GONE);
                imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                imageExpandButton.setText(R.string.see_more);
                mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.GONE);
                mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public void setInfoHole(String infoHole) {
        try {
            this.infoHole = infoHole;
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Load cached score
     */
    private void loadCachedScore() {
        // Nothing to load unless a cached score was passed in the arguments.
        if (mCachedScore == null)
            return;
        // A cached hole counts as finished, so makeScoreCardDetail returns the loaded values.
        mFinished = true;
        // -1 in a cached field means not entered, and the input keeps its default.
        if (mCachedScore.getScore() != -1)
            mScoreInput.setValue(mCachedScore.getScore());
        // A fairway value with no matching enum leaves the radio ID 0 and the hit toggle off.
        GolfHCPEnum.FairwayEnum fEN = GolfHCPEnum.FairwayEnum.getEnumByValue(mCachedScore.getFairway());
        int fId = 0;
        if (fEN != null) {
            fId = fEN.getCheckedID();
        }
        // The cached club is matched by ID against mClubList, and the first match is shown; no
        // match leaves no club selected.
        for (ClubOffTee clubOffTee : mClubList) {
            if (clubOffTee.getClubOffTeeID() == mCachedScore.getClubOffTee()) {
                mClubOffTee = clubOffTee;
                mClubValue.setText(mClubOffTee.getClubOffTeeName());
                break;
            }
        }
        mFairwayInput.check(fId);
        changeFairwayhit(fEN == GolfHCPEnum.FairwayEnum.HIT);
        if (mCachedScore.getPutts() != -1)
            mPuttInput.setValue(mCachedScore.getPutts());
        if (mCachedScore.getSandshots() != -1)
            mSandShotInput.setValue(mCachedScore.getSandshots());
        if (mCachedScore.getPenaltyStrokes() != -1)
            mPenaltyStrokeInput.setValue(mCachedScore.getPenaltyStrokes());
    }

    /**
     * Finds the total views in the current view when neither has been set yet, then shows the
     * score and the signed over-par, such as +3.
     */
    public void setTotalValues(int totalScore, int totalOver) {
        if (mTotalScore == null && mTotalOver == null)
        {
            mTotalScore = (TextView) getView().findViewById(R.id.total_score);
            mTotalOver = (TextView) getView().findViewById(R.id.total_over);
        }
        mTotalScore.setText("" + totalScore);
        mTotalOver.setText(GolfHCPCommon.getSignedNumber(totalOver));

    }


    /**
     * Shows totals only for the active flight golfer: values for that golfer are shown as given,
     * while a call about another golfer re-reads the active golfer's totals from the activity, so
     * the footer never shows someone else's totals.
     */
    public void setFlightTotalValues(String golferID, int totalScore, int totalOver) {
        try {
            // The empty ID means no active golfer, so nothing is shown.
            if (getActiveFlightGolferID().equalsIgnoreCase(""))
                return;
            if (getActiveFlightGolferID().equals(golferID)) {
                mTotalScore.setText("" + totalScore);
                mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(totalOver));
            } else {
                int iTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(getActiveFlightGolferID());
                int iTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(getActiveFlightGolferID());
                mTotalScore.setText("" + iTotalScore);
                mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(iTotalOver));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    public ScoreCard getScoreCard() {
        return mScoreCard;
    }

    /**
     * Looks only at the first flight golfer's data for the hole; false when there are no golfers,
     * no data or no entry for the hole.
     */
    public boolean isFlightFinished(int holeIndex) {
        if (flightGolfers != null && flightGolfers.size() > 0) {
            if (flightGolfers.size() > 0 && flightGolfers.get(0).getListHoleData() != null && flightGolfers.get(0).getListHoleData().size() > 0) {
                HoleDataFlightGolfer holeDataFlightGolfer = flightGolfers.get(0).getListHoleData().get(holeIndex + "");
                if (holeDataFlightGolfer != null) {
                    return holeDataFlightGolfer.isScoreComplete();
                }
            }
        }
        return false;
    }

    /**
     * Same check for a given golfer; false when it has no hole data or no entry for this hole
     * index.
     */
    public boolean isFlightFinished(int holeIndex, FlightGolfer flightGolfer) {

        if (flightGolfer.getListHoleData() != null && flightGolfer.getListHoleData().size() > 0) {
            HoleDataFlightGolfer holeDataFlightGolfer = flightGolfer.getListHoleData().get(holeIndex + "");
            if (holeDataFlightGolfer != null) {
                return holeDataFlightGolfer.isScoreComplete();
            }
        }
        return false;
    }

    /**
     * Returns the first flight golfer, in list order, who has no hole data at all, no entry for
     * the hole, or an entry not marked complete; null when every golfer has completed the hole or
     * the list is null or empty.
     */
    public FlightGolfer getGolferUnfinishedHoleName(int holeIndex) {

        if (flightGolfers != null && flightGolfers.size() > 0) {
            for (int i = 0; i < flightGolfers.size(); i++) {
                if (flightGolfers.get(i).getListHoleData() == null || flightGolfers.get(i).getListHoleData().size() <= 0) {
                    return flightGolfers.get(i);
                }
                HoleDataFlightGolfer holeDataFlightGolfer = flightGolfers.get(i).getListHoleData().get(holeIndex + "");
                if (holeDataFlightGolfer == null) {
                    return flightGolfers.get(i);
                } else {
                    if (!holeDataFlightGolfer.isScoreComplete()) {
                        return flightGolfers.get(i);
                    }
                }
            }
        }
        return null;
    }

    public boolean IsFinished()
    {
        return mFinished;
    }

    public Hole getHole() {
        return mHole;
    }

    /**
     * Current score counter value, -1 when no score has been entered.
     */
    public int getValue() {
        return mScoreInput.getValue();
    }

    public void setHole(Hole hole) {
        this.mHole = hole;
    }

    public TeeHole getTeeHole() {
        return mTeeHole;
    }

    public void setTeeHole(TeeHole teeHole) {
        this.mTeeHole = teeHole;
    }

    /**
     * Contract the host activity must implement, because the fragment casts getActivity() to it.
     * The overloads without a golfer ID handle a single golfer's totals; those with one handle
     * per-golfer totals and hole data in a flight.
     */
    public interface TotalScoreChangable {
        int getTotalScore();

        int getTotalOver();

        void setTotalValues(int totalScore, int totalOver);

        void setFlightTotalValues(String golferID, int totalScore, int totalOver);

        int getTotalScore(String golferID);

        int getTotalOver(String golferID);

        /**
         * Tells the activity which flight golfer is now active.
         */
        void getActiveGolferID(String id);

        void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer);

        /**
         * Returns the golfer's stored data for a hole, or null when none exists; the fragment then
         * creates one and passes it back through setHoleDataFlight.
         */
        HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID);
    }

    /**
     * All the experience panels, fields and buttons share this listener, so any of them opens the
     * same note dialog.
     */
    private View.OnClickListener onShowExpDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.enableView(v);
           handleShowExpDialog();
        }
    };
    /**
     * Opens the note dialog for this hole; accepting it sends the entered text to
     * insertGolferExperience, and cancelling does nothing.
     */
    private void handleShowExpDialog() {
        try {
            // The hole index is filled into the dialog_exp_title format.
            String title = String.format(getString(R.string.dialog_exp_title), String.valueOf(mHole.getHoleIndex()));
            String content = "";
            ConfirmType confirmType = ConfirmType.SAVE_CANCEL;
            // An existing note is prefilled and the dialog offers update instead of save; with no
            // note it starts empty.
            if (mGolferExperience != null && !GolfHCPCommon.isNullOrEmpty(mGolferExperience.getNote())) {
                content = mGolferExperience.getNote();
                confirmType = ConfirmType.UPDATE_CANCEL;
            }
            InputGolferExperienceDialog.newInstance(getContext(), title,
                    content, confirmType, new InputGolferExperienceDialog.IConfirmDialog() {
                        @Override
                        public void onClickAccept(InputGolferExperienceDialog dialog) {
                            if (dialog != null) {
                                try {
                                    insertGolferExperience(dialog.getContent());

                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }

                            }
                        }

                        @Override
                        public void onClickCancel(InputGolferExperienceDialog dialog) {
                        }
                    }).show(getFragmentManager());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Show trai nghiem tren tab nhap diem
     */
    private void viewGolferExperience() {
        // Shows the stored note in both the inside and outside fields with edit icons and labels;
        // with no note it shows hints with add icons and labels instead.
        try {
            if (mGolferExperience != null) {

                if (!GolfHCPCommon.isNullOrEmpty(mGolferExperience.getNote())) {
                    edtExperienceInside.setText(mGolferExperience.getNote());
                    edtExperienceOutside.setText(mGolferExperience.getNote());
                    ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                    ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                    tvAddEditInside.setText(getString(R.string.play_golf_edit_exp_label));
                    tvAddEditOutside.setText(getString(R.string.play_golf_edit_exp_label));
                } else {
                    edtExperienceInside.setHint(getString(R.string.play_golf_exp_label));
                    edtExperienceOutside.setHint(getString(R.string.play_golf_exp_label));
                    ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                    ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                    tvAddEditInside.setText(getString(R.string.play_golf_new_exp_label));
                    tvAddEditOutside.setText(getString(R.string.play_golf_new_exp_label));
                }
            }
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same rendering as viewGolferExperience but for a newly saved note; the empty case also
     * clears any text left in both fields.
     */
    private void updateGolferExperience(String note) {
        try {

            if (!GolfHCPCommon.isNullOrEmpty(note)) {
                edtExperienceInside.setText(note);
                edtExperienceOutside.setText(note);
                ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                tvAddEditInside.setText(getString(R.string.play_golf_edit_exp_label));
                tvAddEditOutside.setText(getString(R.string.play_golf_edit_exp_label));
            } else {
                edtExperienceInside.setHint(getString(R.string.play_golf_exp_label));
                edtExperienceOutside.setHint(getString(R.string.play_golf_exp_label));
                edtExperienceInside.setText("");
                edtExperienceOutside.setText("");
                ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                tvAddEditInside.setText(getString(R.string.play_golf_new_exp_label));
                tvAddEditOutside.setText(getString(R.string.play_golf_new_exp_label));
            }
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
    }


    /**
     * ghi noi dung trai nghiem cua nguoi choi golf
     *
     * @param note
     */
    private void insertGolferExperience(String note) {
        // Nothing is sent without a connection; the user gets the no_connection toast instead.
        try{
            // The task copies the experience's golfer, course and hole and takes the new note; the
            // held note only changes after the server accepts it.
            if(GolfHCPCommon.checkConnection(getContext())) {
                if (mGolferExperience != null) {
                    new InsertGolferExperienceTask(mGolferExperience,note).execute();
                }
            } else {

                GolfHCPCommon.showCustomToast(getContext(),getString(R.string.no_connection), true);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Saves a note through HDCMobileService off the main thread, then updates the screen on the
     * main thread.
     */
    private class InsertGolferExperienceTask extends AsyncTask<Void, Void, ObjectResult> {

        private String note;
        private GolferExperience golferExperience;

        private InsertGolferExperienceTask( GolferExperience golferExperience,String note) {
            this.golferExperience = golferExperience;
            this.note=note;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            try {
                // An IOException from the service is handled and ends in a null result, which
                // onPostExecute treats as failure.
                return new HDCMobileService().insertGolferExperience(golferExperience.getGolferID(),golferExperience.getCourseID(),golferExperience.getHoleIndex(),note);
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // Status 1 means saved: both fields and the held note are updated, so the next
                // dialog opens in update mode. Any other result, including null, shows the
                // insert_exp_failed toast and keeps the old note.
                if (result != null && result.getStatus() == 1) {
                    updateGolferExperience(note);
                    mGolferExperience.setNote(note);
                }else{
                    GolfHCPCommon.showCustomToast(getContext(),getString(R.string.insert_exp_failed), true);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }


    /**
     * tu dong hien thi case view cho lan dau tien install app
     */
    private void showCaseView() {
        // Runs the guided tour only on the first hole while the cached "IsFirstRun" flag is true
        // (its default when absent).
        if (getHole().getHoleIndex() == 1 && MISACache.getInstance().getBoolean("IsFirstRun", true)) {
            final FragmentActivity activity = getActivity();
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(activity);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(lnHoleInformations)
                    .setContentAlign(49)
                    .setImagePosition(ImageType.TOP_CENTER)
                    .setContentText(getString(R.string.caseview_input_score_card))
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withRectangleShape(false).setShapePaddingOut(4)
                        .setNoPageText("15/22")

                    .setPaddingImage(0,0,0,0)
                    .setPaddingContent(20,0,20,0)
                    .build());

            // The tour is chained: dismissing the hole information step builds and starts a second
            // sequence that points at the score counter.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(getActivity());
                    sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(mScoreInput)
                            .setContentAlign(17)
                            .setContentText(getString(R.string.caseview_desc_asc_view))
                            .setDismissOnTouch(true)
                            .setDismissText(getString(R.string.skip))
                            .withRectangleShape(false).setShapePaddingOut(4)
                            .setNoPageText("16/22")
                            .setPaddingImage(0,0,0,0)
                            .setPaddingContent(20,0,20,0)
                            .build());
                    sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                        @Override
                        public void onDismiss(MaterialShowcaseView itemView, int position) {

                            try {
                                // Dismissing the second step posts an OnEventShowCaseView on the
                                // EventBus.
                                EventBus.getDefault()
                                        .post(new OnEventShowCaseView(null, 17));
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void onIgnore(MaterialShowcaseView itemView) {

                        }

                        @Override
                        public void onFinish(MaterialShowcaseView itemView) {

                        }
                    });

                    sequence.start();
                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {

                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }
            });
            sequence.start();
        }
    }


    /**
     * Switches the screen to another flight golfer: shows that golfer's tee distance and totals,
     * tells the activity, and loads their stored inputs for this hole.
     */
    public void onNextFlightGolfer(FlightGolfer flightGolfer) {
        try {
            Golfer golfer = flightGolfer.getGolfer();
            // A golfer without a full name is ignored and the current golfer stays active.
            if (GolfHCPCommon.isNullOrEmpty(golfer.getFullName())) {
                return;
            }
            // The golfer's position in flightGolfers selects the tee hole from lstTeeHole; an ID
            // not found uses position 0.
            int position = 0;
            for (int i = 0; i < flightGolfers.size(); i++) {
                if (golfer.getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                    position = i;
                    break;
                }
            }
            this.activeFlightGolfer = flightGolfer;
            if (lstTeeHole != null && lstTeeHole.size() > 0) {
                TeeHole teeHole = lstTeeHole.get(position);
                tvDistanceValue.setText("" + GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()));
            }

            // Totals are read per golfer ID from the activity after it learns the new active
            // golfer.
            String golferIDNextFlight = activeFlightGolfer.getGolfer().getGolferID();
            ((TotalScoreChangable) getActivity()).getActiveGolferID(golferIDNextFlight);
            int nextFightScore = ((TotalScoreChangable) getActivity()).getTotalScore(golferIDNextFlight);
            int nextFightOver = ((TotalScoreChangable) getActivity()).getTotalOver(golferIDNextFlight);
            mTotalScore.setText("" + nextFightScore);
            mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(nextFightOver));

            //Score
            HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), golferIDNextFlight);
            // A golfer with no data for this hole gets null here, which resets every input in
            // fillHoleDataFlightGolfer.
            fillHoleDataFlightGolfer(holeDataFlightGolfer);
            mScoreInput.setTypeScore(mHole.getPar());

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Restores a flight golfer's inputs from stored hole data, or resets them to their defaults.
     * Each write happens with isResetValue raised, so the listeners neither recompute totals nor
     * write the restored values back into the activity's data.
     */
    private void fillHoleDataFlightGolfer(HoleDataFlightGolfer holeDataFlightGolfer) {
        if (holeDataFlightGolfer != null) {
            // A zero over-par shows as the signed zero, the same as an entered par.
            if (holeDataFlightGolfer.getHoleOver() != 0) {
                mHoleOver.setText("" + GolfHCPCommon.getSignedNumber(holeDataFlightGolfer.getHoleOver()));
            } else {
                mHoleOver.setText("" + GolfHCPCommon.getSignedNumber(0));

            }
            // A stored score of 0 means none entered. A stored score is loaded and becomes
            // mOldScore/mOldOver, so a later edit replaces it in the totals; with par 4 and a
            // stored 6, mOldOver is 2.
            if (holeDataFlightGolfer.getScoreInput() != 0) {
                isResetValue = true;
                mScoreInput.setValue(holeDataFlightGolfer.getScoreInput());
                mOldScore = holeDataFlightGolfer.getScoreInput();
                mOldOver = mOldScore - mHole.getPar();
                isResetValue = false;
            } else {
                // With no stored score, the input is only reset if it was touched; the counted
                // values go back to zero so the next entry adds into the totals.
                if (mScoreInput.getHadModified()) {
                    isResetValue = true;
                    mFinished = false;
                    mOldScore = 0;
                    mOldOver = 0;

                    mScoreInput.resetValue();
                    // The field is looked up again from the root view after the reset, then the
                    // par default and the above-zero rule are applied again.
                    mScoreInput = (ItemInputScore) mRootview.findViewById(R.id.input_score);
                    mScoreInput.setDefaultValue(mHole.getPar());
                    mScoreInput.setAboveZero(true);
                    isResetValue = false;
                }
            }


            //Fairway
            if (holeDataFlightGolfer.getFairwayInput() != -1) {
                // A stored fairway value with no matching enum leaves the radio ID 0, and then
                // nothing is checked or restyled.
                GolfHCPEnum.FairwayEnum fEN = GolfHCPEnum.FairwayEnum.getEnumByValue(holeDataFlightGolfer.getFairwayInput());
                int fId = 0;
                if (fEN != null) {
                    fId = fEN.getCheckedID();
                }
                if (fId != 0) {
                    isResetValue = true;
                    mFairwayInput.check(fId);
                    changeFairwayhit(fEN == GolfHCPEnum.FairwayEnum.HIT);
                    isResetValue = false;
                }

            } else {
                // Stored -1 means no fairway entered: the group gets ID 0 and the hit toggle is
                // shown off.
                isResetValue = true;
                mFairwayInput.check(0);
                changeFairwayhit(false);
                isResetValue = false;
            }

            //Club off tee
            if (holeDataFlightGolfer.getClubOffTeeInput() != null) {
                // A stored club is shown by name; none shows the not-tracked label and clears
                // mClubOffTee.
                mClubOffTee = holeDataFlightGolfer.getClubOffTeeInput();
                mClubValue.setText(mClubOffTee.getClubOffTeeName());
            } else {
                isResetValue = true;
                mClubValue.setText(getString(R.string.not_tracked_club));
                mClubOffTee = null;
                isResetValue = false;
            }
            //Putt
            if (holeDataFlightGolfer.getPuttsInput() != -1) {
                // Stored -1 means putts not entered; otherwise the stored count is loaded.
                isResetValue = true;
                mPuttInput.setValue(holeDataFlightGolfer.getPuttsInput());
                isResetValue = false;

            } else {
                // Untouched putt inputs keep their current state; touched ones are reset to the
                // default of 2.
                if (mPuttInput.getHadModified()) {
                    isResetValue = true;
                    mPuttInput.resetValue();
                    mPuttInput = (ItemInputScore) mRootview.findViewById(R.id.input_putt);
                    mPuttInput.setDefaultValue(2);
                    isResetValue = false;
                }
            }
            //SandShot
            if (holeDataFlightGolfer.getSandShotsInput() != -1) {
                // Sand shots and penalty strokes follow the same rule as putts, with a default of
                // 1.
                isResetValue = true;
                mSandShotInput.setValue(holeDataFlightGolfer.getSandShotsInput());
                isResetValue = false;
            } else {
                if (mSandShotInput.getHadModified()) {
                    isResetValue = true;
                    mSandShotInput.resetValue();
                    mSandShotInput = (ItemInputScore) mRootview.findViewById(R.id.input_sand_shot);
                    mSandShotInput.setDefaultValue(1);
                    isResetValue = false;
                }
            }

            //PenaltyStroke
            if (holeDataFlightGolfer.getPenaltyStrokesInput() != -1) {
                isResetValue = true;
                mPenaltyStrokeInput.setValue(holeDataFlightGolfer.getPenaltyStrokesInput());
                isResetValue = false;
            } else {
                if (mPenaltyStrokeInput.getHadModified()) {
                    isResetValue = true;
                    mPenaltyStrokeInput.resetValue();
                    mPenaltyStrokeInput = (ItemInputScore) mRootview.findViewById(R.id.input_penalty_stroke);
                    mPenaltyStrokeInput.setDefaultValue(1);
                    isResetValue = false;
                }
            }
        } else {
            // No hole data at all: the hole over-par shows "--" and every input goes back to its
            // default.
            mHoleOver.setText("--");
            if (mScoreInput.getHadModified()) {
                isResetValue = true;
                mFinished = false;
                mOldScore = 0;
                mOldOver = 0;
                mScoreInput.resetValue();
                mScoreInput = (ItemInputScore) mRootview.findViewById(R.id.input_score);
                mScoreInput.setDefaultValue(mHole.getPar());
                mScoreInput.setAboveZero(true);
                isResetValue = false;
            }
            // The fairway group and hit toggle are cleared and the club reset to not tracked while
            // the flag is raised.
            isResetValue = true;
            mFairwayInput.check(0);
            changeFairwayhit(false);
            isResetValue=true;
            mClubValue.setText(getString(R.string.not_tracked_club));
            mClubOffTee = null;
            isResetValue = false;

            // Each remaining counter is reset only when it was touched, with the same defaults as
            // the restore path: 2 putts, 1 sand shot, 1 penalty stroke.
            if (mPuttInput.getHadModified()) {
                isResetValue = true;
                mPuttInput.resetValue();
                mPuttInput = (ItemInputScore) mRootview.findViewById(R.id.input_putt);
                mPuttInput.setDefaultValue(2);
                isResetValue = false;
            }
            if (mSandShotInput.getHadModified()) {
                isResetValue = true;
                mSandShotInput.resetValue();
                mSandShotInput = (ItemInputScore) mRootview.findViewById(R.id.input_sand_shot);
                mSandShotInput.setDefaultValue(1);
                isResetValue = false;
            }
            if (mPenaltyStrokeInput.getHadModified()) {
                isResetValue = true;
                mPenaltyStrokeInput.resetValue();
                mPenaltyStrokeInput = (ItemInputScore) mRootview.findViewById(R.id.input_penalty_stroke);
                mPenaltyStrokeInput.setDefaultValue(1);
                isResetValue = false;
            }
        }
    }

    /**
     * Update format for fairway hit
     */
    private void changeFairwayhit(boolean result){
        // Restyles the toggle and keeps isFairway in step; mFairway is left as it is.
        isFairway = result;
        try{
            // Hit shows the primary-blue background with white text; otherwise a white background
            // with black text.
            tvFairwayHit.setBackgroundResource(result?R.drawable.shape_blue_primary_color : R.drawable.shape_white);
            tvFairwayHit.setTextColor(result ? ActivityCompat.getColor(getContext(), R.color.white)
                    : ActivityCompat.getColor(getContext(), R.color.black));
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fairway-hit toggle: each click flips between hit and miss and, in a flight, stores the
     * result for the active golfer.
     */
    private View.OnClickListener onClickFairwayListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mScoreInput != null) {
                    // Ignored until a score is entered, so the toggle cannot record a fairway for
                    // an empty hole.
                    if (mScoreInput.getValue() != -1) {
                        isFairway = !isFairway;
                        tvFairwayHit.setBackgroundResource(isFairway?R.drawable.shape_blue_primary_color : R.drawable.shape_white);
                        tvFairwayHit.setTextColor(!isFairway
                                ? ActivityCompat.getColor(getContext(), R.color.black)
                                : ActivityCompat.getColor(getContext(), R.color.white));

                        // Turning the toggle off records MISS, not NOT_ENTERED.
                        mFairway = isFairway ? GolfHCPEnum.FairwayEnum.HIT:GolfHCPEnum.FairwayEnum.MISS;
                        if (!isResetValue) {
                            // Only a flight stores the value now; a single golfer's mFairway is
                            // read later by makeScoreCardDetail.
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());
                                if (holeDataFlightGolfer != null) {
                                    holeDataFlightGolfer.setFairwayInput(mFairway.getValue());
                                } else {
                                    holeDataFlightGolfer = new HoleDataFlightGolfer();
                                    holeDataFlightGolfer.setHoleIndex(mHole.getHoleIndex());
                                    holeDataFlightGolfer.setFairwayInput(mFairway.getValue());
                                }
                                ((TotalScoreChangable) getActivity()).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeDataFlightGolfer);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            
        }
    };
}
