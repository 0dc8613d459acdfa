/*
 * Shows one hole's par, distance and HDCP and lets the user enter that hole's score, putts, sand
 * shots, penalty strokes, fairway result and club off the tee, keeping the dependent inputs inside
 * limits derived from the score. Each edit goes from a text watcher or listener to the host
 * activity through TotalScoreChangable, which holds the running totals and one
 * HoleDataFlightGolfer record per golfer and hole. With more than one flight golfer the fragment
 * edits the active golfer's record, and onNextFlightGolfer reloads the inputs from another
 * golfer's record. The isResetValue flag is raised around programmatic value changes so those
 * listeners skip their write-back. The view is wired once from the Bundle built by newInstance,
 * and makeScoreCardDetail or makeFlightGolferScoreCardDetail later turn the entered or stored
 * values into ScoreCardDetail objects.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.control.ClubOffTeeDialog;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.ItemInputScore;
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
 * The host activity is cast both to EnterScorecardAndSkillActivity and to TotalScoreChangable, so
 * it has to be both. The totals and per-golfer hole records live there; this fragment keeps only
 * the values it needs to adjust them.
 */
public class InputScoreCaddieFragment extends Fragment {


    /**
     * Bundle argument keys. The view setup reads them back with getArguments(), so the fragment
     * needs the Bundle that one of the newInstance factories fills.
     */
    public static final String EXTRA_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.hole";
    /**
     * When this Boolean argument is true, the cached score is loaded with loadCachedOnlyScore;
     * when it is false or absent, loadCachedScore is used.
     */
    public static final String EXTRA_ONE_GOLFER = "EXTRA_ONE_GOLFER";
    public static final String EXTRA_GOLFER_INFOHOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.infohole";
    public static final String EXTRA_TEE_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.teeHole";
    public static final String EXTRA_CLUB_LIST = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.clubList";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightGolfers";
    /**
     * Holds a ScoreCardDetailDB that is read into mCachedScore during view setup. Neither factory
     * puts it, so it is null unless a caller adds it to the arguments.
     */
    public static final String EXTRA_CACHED_SCORE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore";
    public static final String EXTRA_FLIGHT_TEE_HOLES = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightTeeHoles";
    public static final String EXTRA_GOLFER_positionPointList = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.positionPointList";
    public static final String EXTRA_GOLFER_EXPERIENCE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.mGolferExperience";

    /**
     * Request code given to the club dialog as its target; onActivityResult reacts only to this
     * code.
     */
    public static final int REQUEST_CLUB = 1;
    public static final String DIALOG_CLUB_TAG = "CluboffTeeDialog";

    /**
     * Whether the fairway-hit toggle is on. onClickFairwayListener flips it and maps it to HIT or
     * MISS, and changeFairwayhit sets it directly when data is reloaded.
     */
    private boolean isFairway;
    /**
     * Raised around programmatic value changes, such as reloading another golfer or clearing
     * inputs. While it is set, the text watchers and fairway listeners do not recompute totals or
     * write the value back into the activity's hole record.
     */
    private boolean isResetValue;
    private ScoreCard mScoreCard;
    private RadioGroup mFairwayInput;
    private ItemInputScore mScoreInput;
    private ItemInputScore mPuttInput;
    private ItemInputScore mSandShotInput;
    private ItemInputScore mPenaltyStrokeInput;
    private NestedScrollView mScrollWrapper;
    private TextView mHoleOver;
    private TextView mTotalOver;
    private Hole mHole;
    /**
     * True once a score has been entered or loaded from cache. The score watcher then subtracts
     * mOldScore and mOldOver before adding the new score, and makeScoreCardDetail builds a full
     * detail only when it is set.
     */
    private boolean mFinished;
    /**
     * The score and over-par amount last added to the totals for this hole. Subtracting them first
     * makes an edit replace the hole's contribution. Example: par 4, totals of 40 and +4 that
     * already count a 5; typing 6 gives 40 - 5 + 6 = 41 and 4 - 1 + 2 = +5.
     */
    private int mOldScore, mOldOver;
    /**
     * The selected tee club, or null when no club is tracked. A dialog choice with ID -1 is shown
     * by name but stored here as null.
     */
    private ClubOffTee mClubOffTee;
    private TextView mClubValue;
    private LinearLayout btnExpand;
    private LinearLayout viewMoreInfo;
    private TextView imageExpandButton;
    private TeeHole mTeeHole;
    private TextView mTotalScore;
    private EnterScorecardAndSkillActivity activity;
    private LinearLayout lnHoleInformations;
    private List<ClubOffTee> mClubList;
    /**
     * When this list holds more than one golfer, the fragment works in flight mode and reads and
     * writes per-golfer records. With zero or one golfer, only the activity's single totals are
     * updated.
     */
    private List<FlightGolfer> flightGolfers;
    /**
     * The golfer whose values the inputs currently show. It is set to the first flight golfer
     * during view setup and replaced by onNextFlightGolfer.
     */
    private FlightGolfer activeFlightGolfer;
    private String infoHole;
    private TextView tvParValue;
    private TextView tvDistanceValue;
    private TextView tvHDCPValue;
    private TextView tvFairwayHit;

    private boolean isShowHIO;

    public boolean isShowHIO() {
        return isShowHIO;
    }

    public void setShowHIO(boolean showHIO) {
        isShowHIO = showHIO;
    }

    /**
     * Only replaces the field. Unlike onNextFlightGolfer, it neither notifies the activity nor
     * reloads the inputs.
     */
    public void setActiveFlightGolfer(FlightGolfer activeFlightGolfer) {
        this.activeFlightGolfer = activeFlightGolfer;
    }

    private float y1,y2;
    /**
     * Tee holes in the same order as flightGolfers, so a golfer's index in that list picks its
     * distance. Null when the single-tee factory was used.
     */
    private List<TeeHole> lstTeeHole;
    private GolferExperience mGolferExperience;
    /**
     * Starts as NOT_ENTERED and is overwritten by the radio group or the fairway-hit toggle;
     * makeScoreCardDetail sends its value.
     */
    private GolfHCPEnum.FairwayEnum mFairway = GolfHCPEnum.FairwayEnum.NOT_ENTERED;
    /**
     * When non-null, the loaders fill the inputs from this cached detail and mark the hole
     * finished.
     */
    private ScoreCardDetailDB mCachedScore;
    Map<String, ScoreCardDetailDB> dataOneHole = new HashMap<>();
    /**
     * Inflated once and then reused because the instance is retained, so the listeners wired in
     * fragmentGettingStarted stay attached when the view is recreated.
     */
    protected View mRootview;

    /**
     * Contract the host activity implements. The overloads that take a golfer ID serve flight
     * mode; the no-argument ones serve single-golfer mode.
     */
    public interface TotalScoreChangable {
        void setTotalValues(int newTotalScore, int newOver);

        void setFlightTotalValues(String golfId, int newTotalScore, int newOver);

        int getTotalScore(String golfId);

        int getTotalOver(String golfId);

        int getTotalScore();

        int getTotalOver();

        /**
         * Called with the newly active golfer's ID whenever this fragment changes the active
         * golfer; it returns nothing.
         */
        void getActiveGolferID(String golfId);

        /**
         * The fragment calls this after each change to store the record under the golfer ID and
         * hole index, including records it has just created.
         */
        void setHoleDataFlight(String golfId, int holeName, HoleDataFlightGolfer holeData);

        /**
         * May return null when the golfer has no record for the hole yet. Each caller here then
         * builds a new HoleDataFlightGolfer with the hole index set.
         */
        HoleDataFlightGolfer getHoleDataFlightGolfer(int holeName, String golfId);
    }

    /**
     * Public no-argument constructor so the framework can instantiate the fragment; its state
     * comes in through the newInstance arguments.
     */
    public InputScoreCaddieFragment() {
    }

    /**
     * @param hole
     * @param teeHole
     * @param clubList
     * @param flightGolfers
     * @param golferExperience
     * @return
     */
    public static InputScoreCaddieFragment newInstance(final Hole hole, TeeHole teeHole,
                                                   List<ClubOffTee> clubList, List<FlightGolfer> flightGolfers, GolferExperience golferExperience) {
        // Hole and tee hole are set on the fields and also in the arguments.
        // fragmentGettingStarted reads mHole and mTeeHole back from the arguments for the par,
        // distance and HDCP labels.
        InputScoreCaddieFragment fragment = new InputScoreCaddieFragment();

        // The setters fill mHole and mTeeHole before the view exists, so getHole and getTeeHole
        // return values right after creation. The raw ArrayList casts require callers to pass
        // ArrayList instances or null, because the Bundle stores Serializable values.
        fragment.setTeeHole(teeHole);
        fragment.setHole(hole);
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_HOLE, hole);
        extras.putSerializable(EXTRA_TEE_HOLE, teeHole);
        extras.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubList);
        extras.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        extras.putSerializable(EXTRA_GOLFER_EXPERIENCE, golferExperience);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * truyền teeHole cho nhiều  golfer
     * truyền golferExperience để insert skill
     *
     * @param hole
     * @param clubList
     * @param flightGolfers
     * @param golferExperience
     * @return
     */
    public static InputScoreCaddieFragment newInstance(final Hole hole,
                                                   List<ClubOffTee> clubList, List<FlightGolfer> flightGolfers, List<TeeHole> teeHole, GolferExperience golferExperience) {
        // The tee-hole list must hold at least one entry. Its first element is the default tee
        // shown at setup, and the whole list is stored so onNextFlightGolfer and
        // makeFlightGolferScoreCardDetail can pick each golfer's distance by position.
        InputScoreCaddieFragment fragment = new InputScoreCaddieFragment();
        fragment.setTeeHole(teeHole.get(0));
        fragment.setHole(hole);
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_HOLE, hole);
        extras.putSerializable(EXTRA_TEE_HOLE, teeHole.get(0));
        extras.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubList);
        extras.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        extras.putSerializable(EXTRA_FLIGHT_TEE_HOLES, (ArrayList) teeHole);
        extras.putSerializable(EXTRA_GOLFER_EXPERIENCE, golferExperience);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance keeps this instance, its fields and mRootview across configuration
        // changes. A failure is passed to handleException, and creation still continues through
        // super.onCreate.
        try {

            setRetainInstance(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a blank experience record for the cached golfer on this hole, but only when none was
     * passed in the arguments. It reads mHole, so it runs after the arguments have been read.
     */
    private void initNewGolferExperience() {
        try {
            if (mGolferExperience == null) {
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
        // Inflate the layout for this fragment
        if (mRootview == null) {
            // On first creation only, the layout is inflated and wired once; later calls return
            // the same view.
            mRootview = inflater.inflate(R.layout.fragment_input_score_caddie, container, false);
            fragmentGettingStarted(mRootview);

        }
        else {
            // Remove from the old parent before reusing the view
            activity = (EnterScorecardAndSkillActivity) getActivity();
            // The retained view may still be attached to the previous container, and Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }

        return mRootview;
    }

    /**
     * Reads the arguments, fills the hole labels, configures the four number inputs and attaches
     * all listeners before loading any cached score, so the load goes through the watchers just
     * attached. The whole body sits in one try block: an exception at any step skips the remaining
     * wiring and is only passed to handleException.
     */
    void fragmentGettingStarted(View view) {
        try {
            tvParValue = view.findViewById(R.id.par_value);
            // mHole and mTeeHole are read from the arguments, which survive recreation.
            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            tvParValue.setText(String.valueOf(mHole.getPar()));
            tvDistanceValue = view.findViewById(R.id.distance_value);
            tvDistanceValue.setText(GolfHCPCommon.getDisplayDoubleNumber(mTeeHole.getDistance()));
            tvHDCPValue = view.findViewById(R.id.hdcp_value);
            tvHDCPValue.setText(String.valueOf(mHole.getHDCP()));

            mScrollWrapper = view.findViewById(R.id.scroll_wrapper);
            mTotalScore = view.findViewById(R.id.total_score);
            mTotalOver = view.findViewById(R.id.total_over);
            mHoleOver = view.findViewById(R.id.over_value);

            mScoreInput = view.findViewById(R.id.input_score);
            mPuttInput = view.findViewById(R.id.input_putt);
            mSandShotInput = view.findViewById(R.id.input_sand_shot);
            mPenaltyStrokeInput = view.findViewById(R.id.input_penalty_stroke);

            mFairwayInput = view.findViewById(R.id.radio_fairway);
            activity =  (EnterScorecardAndSkillActivity) getActivity();
            btnExpand                = view.findViewById(R.id.button_expand);
            btnExpand.setOnClickListener(onExpandButtonClickListener);
            viewMoreInfo = view.findViewById(R.id.view_more_infor);
            imageExpandButton = view.findViewById(R.id.expand_image);
            tvFairwayHit = view.findViewById(R.id.tvFairwayHit);
            // The fairway-hit toggle is hidden on par-3 holes and shown on all others.
            tvFairwayHit.setVisibility(mHole.getPar() == 3 ? View.GONE : View.VISIBLE);
            lnHoleInformations = view.findViewById(R.id.lnHoleInformations);
            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            mClubList = (List<ClubOffTee>) getArguments().get(EXTRA_CLUB_LIST);
            flightGolfers = (List<FlightGolfer>) getArguments().get(EXTRA_FLIGHT_GOLFERS);
            // Null when the fragment came from the single-tee factory.
            lstTeeHole = (List<TeeHole>) getArguments().get(EXTRA_FLIGHT_TEE_HOLES);
            mGolferExperience =  (GolferExperience) getArguments().get(EXTRA_GOLFER_EXPERIENCE);
            initNewGolferExperience();
            // Flight mode starts on the first golfer in list order and tells the activity which
            // golfer is active.
            if (flightGolfers != null && flightGolfers.size() > 1) {
                activeFlightGolfer = flightGolfers.get(0);
                ((TotalScoreChangable) getActivity()).getActiveGolferID(getActiveFlightGolferID());
            }
            mCachedScore = (ScoreCardDetailDB) getArguments().get(EXTRA_CACHED_SCORE);
            // Neither factory puts this value, so it may be null; null selects loadCachedScore
            // below.
            Boolean isViewMoreinfor = (Boolean) getArguments().get(EXTRA_ONE_GOLFER);
        /*
          Đoạn code làm thêm giao diện nhập skill
         */
            mFairwayInput.setOnCheckedChangeListener(onFairwayCheckedChangeListener);

            // The score defaults to the hole's par and must stay above zero. Putts default to 2,
            // and sand shots and penalty strokes default to 1.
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
            tvFairwayHit.setOnClickListener(onClickFairwayListener);

            view.findViewById(R.id.input_club_off_tee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In flight mode, while no club is chosen, an entry with ID -1 at the head of
                    // the list is removed before the dialog opens. The removal changes mClubList
                    // itself, so later openings see the shorter list.
                    if (flightGolfers != null && flightGolfers.size() > 1 && mClubList != null && mClubList.get(0).getClubOffTeeID() == -1 && mClubOffTee == null)
                        mClubList.remove(0);

                    // Targeting this fragment with REQUEST_CLUB routes the chosen club back to
                    // onActivityResult.
                    ClubOffTeeDialog dialog = ClubOffTeeDialog.newInstance(mClubList, mClubOffTee);
                    dialog.setTargetFragment(InputScoreCaddieFragment.this, REQUEST_CLUB);
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_CLUB_TAG);
                }
            });


            ((TextView) mScoreInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {

                        //Nếu chưa có input thì không tính toán
                        if (((TextView) mScoreInput.findViewById(R.id.input_value)).getText().toString().equalsIgnoreCase("--"))
                            return;

                        // Skipped while isResetValue is set, because the reload code sets
                        // mOldScore and mOldOver itself and must not add the reloaded score to the
                        // totals again.
                        if (!isResetValue) {
                            // Putts are capped at score minus one. A score of 4 allows at most 3
                            // putts, and a putt value of 3 or more is lowered to 3. With a score
                            // of 1 the cap is 0 and putts are reset.
                            mPuttInput.setMaxValue(mScoreInput.getValue() - 1);
                            if (mScoreInput.getValue() - 1 <= 0)
                                mPuttInput.resetValue();

                            if (mScoreInput.getValue() - 1 <= mPuttInput.getValue())
                                mPuttInput.setValue(mScoreInput.getValue() - 1);

                            // Sand shots and penalty strokes share what is left after putts. A
                            // score of 5 with 2 putts leaves a maximum of 2 for each; at 0 or
                            // below both are reset and their default becomes -1.
                            mSandShotInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());
                            mPenaltyStrokeInput.setMaxValue(mScoreInput.getValue() - 1 - mPuttInput.getValue());

                            if (mScoreInput.getValue() - 1 - mPuttInput.getValue() <= 0) {
                                mSandShotInput.resetValue();
                                mPenaltyStrokeInput.resetValue();

                                mSandShotInput.setDefaultValue(-1);
                                mPenaltyStrokeInput.setDefaultValue(-1);
                            }

                            // In flight mode the totals belong to the active golfer and are read
                            // from the activity, not from this fragment's views.
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferId = activeFlightGolfer.getGolfer().getGolferID();

                                HoleDataFlightGolfer data = ((TotalScoreChangable) (getActivity())).
                                        getHoleDataFlightGolfer(mHole.getHoleIndex(), golferId);

                                // The old score is subtracted when this fragment has already
                                // counted a score or the golfer's stored record is marked
                                // complete. Otherwise the new score is simply added to the
                                // golfer's totals.
                                boolean wasFinished = false;
                                int total;
                                int over;
                                if (data != null)
                                    wasFinished = data.isScoreComplete();

                                if (!mFinished && !wasFinished) {
                                    total = ((TotalScoreChangable) (getActivity())).
                                            getTotalScore(golferId);
                                    over = ((TotalScoreChangable) (getActivity())).
                                            getTotalOver(golferId);
                                } else {
                                    total = ((TotalScoreChangable) (getActivity())).
                                            getTotalScore(golferId) - mOldScore;
                                    over = ((TotalScoreChangable) (getActivity())).
                                            getTotalOver(golferId) - mOldOver;
                                }

                                ((TotalScoreChangable) (getActivity())).
                                        setFlightTotalValues(golferId, total + mScoreInput.getValue(),
                                                over + mScoreInput.getValue() - mHole.getPar());

                                // The record is created if missing, given the new score and
                                // over-par value, and marked complete, so isFlightFinished and
                                // makeFlightGolferScoreCardDetail treat the hole as scored.
                                if (data != null) {
                                    data.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                    data.setScoreInput(mScoreInput.getValue());
                                } else {
                                    data = new HoleDataFlightGolfer();
                                    data.setHoleIndex(mHole.getHoleIndex());
                                    data.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                    data.setScoreInput(mScoreInput.getValue());
                                }

                                data.setIsScoreComplete(true);

                                ((TotalScoreChangable) (getActivity())).
                                        setHoleDataFlight(golferId, mHole.getHoleIndex(), data);
                            } else {
                                // Single-golfer mode follows the same replace-or-add rule, using
                                // the activity's plain totals.
                                int totalScore;
                                int totalOver;

                                if (!mFinished) {
                                    totalScore = ((TotalScoreChangable) (getActivity())).getTotalScore();
                                    totalOver = ((TotalScoreChangable) (getActivity())).getTotalOver();
                                } else {
                                    totalScore = ((TotalScoreChangable) (getActivity())).getTotalScore() - mOldScore;
                                    totalOver = ((TotalScoreChangable) (getActivity())).getTotalOver() - mOldOver;
                                }
                                ((TotalScoreChangable) (getActivity())).setTotalValues(totalScore + mScoreInput.getValue(), totalOver + mScoreInput.getValue() - mHole.getPar());

                            }

                            // The hole's over-par value is shown signed; for example, par 4 and a
                            // score of 6 gives 2.
                            mHoleOver.setText(GolfHCPCommon.getSignedNumber(mScoreInput.getValue() - mHole.getPar()));

                            // Remembers what was just counted, so the next edit to this score
                            // replaces it rather than adding to it.
                            mFinished = true;

                            mOldScore = mScoreInput.getValue();
                            mOldOver = mScoreInput.getValue() - mHole.getPar();

                            mScoreInput.setTypeScore(mHole.getPar());
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });


            ((TextView) mPuttInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {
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
                            // A score of -1 is treated as not entered. When a score exists, the
                            // limits use the same budget as the score watcher.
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
                                // Without a score, the sand and penalty inputs are capped at 18
                                // each.
                                mSandShotInput.setMaxValue(18);
                                mPenaltyStrokeInput.setMaxValue(18);
                            }

                            // In flight mode, putts are stored in the active golfer's record; they
                            // do not change the totals.
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String golferId = activeFlightGolfer.getGolfer().getGolferID();

                                HoleDataFlightGolfer data = ((TotalScoreChangable) (getActivity())).
                                        getHoleDataFlightGolfer(mHole.getHoleIndex(), golferId);

                                if (data != null) {
                                    data.setPuttsInput(mPuttInput.getValue());
                                } else {
                                    data = new HoleDataFlightGolfer();
                                    data.setHoleIndex(mHole.getHoleIndex());
                                    data.setPuttsInput(mPuttInput.getValue());
                                }

                                ((TotalScoreChangable) (getActivity())).
                                        setHoleDataFlight(golferId, mHole.getHoleIndex(), data);
                            }
                        }
                    }catch (Exception ex){
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            ((TextView) mSandShotInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {


                        // Sand shots reach the activity only in flight mode. In single-golfer mode
                        // the value is read from the input when makeScoreCardDetail runs.
                        if (!isResetValue && flightGolfers != null && flightGolfers.size() > 1) {
                            String golferId = activeFlightGolfer.getGolfer().getGolferID();

                            HoleDataFlightGolfer data = ((TotalScoreChangable) (getActivity())).
                                    getHoleDataFlightGolfer(mHole.getHoleIndex(), golferId);

                            if (data != null) {
                                data.setSandShotsInput(mSandShotInput.getValue());
                            } else {
                                data = new HoleDataFlightGolfer();
                                data.setHoleIndex(mHole.getHoleIndex());
                                data.setSandShotsInput(mSandShotInput.getValue());
                            }

                            ((TotalScoreChangable) (getActivity())).
                                    setHoleDataFlight(golferId, mHole.getHoleIndex(), data);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            ((TextView) mPenaltyStrokeInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        // Same flight-mode write-back as for sand shots, here for penalty strokes.
                        if (!isResetValue && flightGolfers != null && flightGolfers.size() > 1) {
                            String golferId = activeFlightGolfer.getGolfer().getGolferID();

                            HoleDataFlightGolfer data = ((TotalScoreChangable) (getActivity())).
                                    getHoleDataFlightGolfer(mHole.getHoleIndex(), golferId);

                            if (data != null) {
                                data.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                            } else {
                                data = new HoleDataFlightGolfer();
                                data.setHoleIndex(mHole.getHoleIndex());
                                data.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                            }

                            ((TotalScoreChangable) (getActivity())).
                                    setHoleDataFlight(golferId, mHole.getHoleIndex(), data);
                        }
                    }catch (Exception ex){
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            // loadCachedOnlyScore fills the inputs without setting mOldScore. loadCachedScore also
            // records the cached score as already counted.
            if (isViewMoreinfor != null && isViewMoreinfor)
                loadCachedOnlyScore();
            else
                loadCachedScore();

            // The tutorial runs last, after all the views it targets have been found.
            showCaseView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }



    /**
     * Hiển thị case view
     */
    private void showCaseView() {
        // Runs only on the hole with index 1, and only while the cached "IsFirstRun" flag is true
        // or missing. The first step highlights the hole information block. Dismissing it starts a
        // second sequence on the score input, and dismissing that posts OnEventShowCaseView with
        // 17 on the default EventBus for other subscribers.
        if (getHole().getHoleIndex() == 1 && MISACache.getInstance().getBoolean("IsFirstRun", true)) {
            FragmentActivity fmactivity = getActivity();
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(fmactivity);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(fmactivity)
                    .setTarget(lnHoleInformations)
                    .setContentAlign(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setImagePosition(ImageType.TOP_CENTER)
                    .setContentText(getString(R.string.caseview_input_score_card))
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("15/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .build()
            );
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {

                    CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(getActivity());
                    sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(mScoreInput)
                            .setContentAlign(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setContentText(getString(R.string.caseview_desc_asc_view))
                            .setDismissOnTouch(true)
                            .setDismissText(getString(R.string.skip))
                            .withRectangleShape(false)
                            .setShapePaddingOut(4)
                            .setNoPageText("16/22")
                            .setPaddingImage(0,0,0,0)
                            .setPaddingContent(20, 0, 20,0)
                            .build()
                    );
                    sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                        @Override
                        public void onDismiss(MaterialShowcaseView itemView, int position) {

                            try {
                                EventBus.getDefault().post(new OnEventShowCaseView(null, 17));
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


                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {

                }
            });
            sequence.start();
        }
    }

    /**
     * set dữ liệu cho golfer người dùng chuyển qua
     * @param flightGolfer
     */
    public void onNextFlightGolfer(FlightGolfer flightGolfer) {
        // Golfers with an empty full name are ignored. The golfer's index in flightGolfers picks
        // its tee hole, falling back to 0 when the ID is not found. The activity is then told the
        // new active golfer, the golfer's totals are shown, and the hole inputs are reloaded from
        // its stored record.
        try{
            Golfer golfer = flightGolfer.getGolfer();
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getFullName())) {
                int position = 0;
                for (int i = 0; i < flightGolfers.size(); i++) {
                    if (golfer.getGolferID().equals(flightGolfers
                            .get(i).getGolfer().getGolferID())) {
                        position = i;
                        break;
                    }

                }
                activeFlightGolfer = flightGolfer;
                /**
                 * Set lại distance tuong ung voi golfer
                 */
                if (lstTeeHole != null && lstTeeHole.size() > 0) {
                    TeeHole teeHole = lstTeeHole.get(position);
                    tvDistanceValue.setText(GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()) + "");
                }

                String golferId = activeFlightGolfer.getGolfer().getGolferID();

                ((TotalScoreChangable) (getActivity())).getActiveGolferID(golferId);
                int totalScore = ((TotalScoreChangable) (getActivity())).getTotalScore(golferId);
                int totalOver = ((TotalScoreChangable) (getActivity())).getTotalOver(golferId);
                mTotalScore.setText(String.valueOf(totalScore));
                mTotalOver.setText(String.valueOf(GolfHCPCommon.getSignedNumber(totalOver)));

                HoleDataFlightGolfer data = ((TotalScoreChangable) (getActivity())).
                        getHoleDataFlightGolfer(mHole.getHoleIndex(), golferId);

                // fillHoleDataFlightGolfer sets mOldScore from this golfer's record, so score
                // edits made after switching adjust the new golfer's totals.
                fillHoleDataFlightGolfer(data);
                mScoreInput.setTypeScore(mHole.getPar());

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Loads a golfer's record into the inputs with isResetValue raised, so no watcher writes back.
     * With a complete record, each stored value is applied (a value is stored when it is not -1,
     * or not 0 for the score). Otherwise, and when there is no complete record, an input the user
     * had modified is reset to its default, while untouched inputs keep their current value.
     */
    private void fillHoleDataFlightGolfer(HoleDataFlightGolfer data) {
        if (data != null && data.isScoreComplete()) {
            if (data.getHoleOver() != 0)
                mHoleOver.setText(String.valueOf(GolfHCPCommon.getSignedNumber(data.getHoleOver())));
            else
                mHoleOver.setText(String.valueOf(GolfHCPCommon.getSignedNumber(0)));

            if (data.getScoreInput() != 0) {
                // Setting mOldScore and mOldOver to the stored score makes the next edit for this
                // golfer replace that score in its totals; mFinished is left as it is.
                isResetValue = true;
                mScoreInput.setValue(data.getScoreInput());

                mOldScore = data.getScoreInput();
                mOldOver = data.getScoreInput() - mHole.getPar();

                isResetValue = false;
            } else if (mScoreInput.getHadModified()) {
                isResetValue = true;
                mFinished = false;
                mOldScore = 0;
                mOldOver = 0;
                mScoreInput.resetValue();
                mScoreInput = mRootview.findViewById(R.id.input_score);
                mScoreInput.setDefaultValue(mHole.getPar());
                mScoreInput.setAboveZero(true);

                isResetValue = false;
            }



            // -1 means no fairway is stored. A value whose enum has no radio ID (0) leaves the
            // radio group as it is.
            if (data.getFairwayInput() != -1) {
                GolfHCPEnum.FairwayEnum fairway = GolfHCPEnum.FairwayEnum.getEnumByValue(data.getFairwayInput());
                int fairwayID = 0;

                if (fairway != null)
                    fairwayID = fairway.getCheckedID();

                if (fairwayID != 0) {
                    isResetValue = true;
                    mFairwayInput.check(fairwayID);
                    changeFairwayhit(fairway == GolfHCPEnum.FairwayEnum.HIT);
                    isResetValue = false;
                }
            } else {
                    isResetValue = true;
                    mFairwayInput.check(0);
                    changeFairwayhit(false);
                    isResetValue = false;
            }

            // An absent club means not tracked: the label shows the not-tracked text and
            // mClubOffTee is cleared.
            if (data.getClubOffTeeInput() != null) {
                mClubOffTee = data.getClubOffTeeInput();

                mClubValue.setText(mClubOffTee.getClubOffTeeName());
            } else {
                isResetValue = true;
                mClubValue.setText(getString(R.string.not_tracked_club));
                mClubOffTee = null;
                isResetValue = false;
            }

            if (data.getPuttsInput() != -1) {
                isResetValue = true;
                mPuttInput.setValue(data.getPuttsInput());
                isResetValue = false;
            } else if (mPuttInput.getHadModified()) {
                isResetValue = true;
                mPuttInput.resetValue();
                mPuttInput = mRootview.findViewById(R.id.input_putt);
                mPuttInput.setDefaultValue(2);
                isResetValue = false;
            }

            if (data.getSandShotsInput() != -1) {
                isResetValue = true;
                mSandShotInput.setValue(data.getSandShotsInput());
                isResetValue = false;
            } else if (mSandShotInput.getHadModified()) {
                isResetValue = true;
                mSandShotInput.resetValue();
                mSandShotInput = mRootview.findViewById(R.id.input_sand_shot);
                mSandShotInput.setDefaultValue(1);
                isResetValue = false;
            }

            if (data.getPenaltyStrokesInput() != -1) {
                isResetValue = true;
                mPenaltyStrokeInput.setValue(data.getPenaltyStrokesInput());
                isResetValue = false;
            } else if (mPenaltyStrokeInput.getHadModified()) {
                isResetValue = true;
                mPenaltyStrokeInput.resetValue();
                mPenaltyStrokeInput = mRootview.findViewById(R.id.input_penalty_stroke);
                mPenaltyStrokeInput.setDefaultValue(1);
                isResetValue = false;
            }
        } else {
            // No complete record: the over label, fairway and club are cleared, and modified
            // inputs are restored to their defaults. mFinished is cleared only when the score
            // input had been modified.
            mHoleOver.setText("--");
            if (mScoreInput.getHadModified()) {
                isResetValue = true;
                mFinished = false;
                mOldScore = 0;
                mOldOver = 0;
                mScoreInput.resetValue();
                mScoreInput = mRootview.findViewById(R.id.input_score);
                mScoreInput.setDefaultValue(mHole.getPar());
                mScoreInput.setAboveZero(true);

                isResetValue = false;
            }
            isResetValue = true;
            mFairwayInput.check(0);
            changeFairwayhit(false);
            isResetValue = false;
            isResetValue = true;
            mClubValue.setText(getString(R.string.not_tracked_club));
            mClubOffTee = null;
            isResetValue = false;
            if (mPuttInput.getHadModified()) {
                isResetValue = true;
                mPuttInput.resetValue();
                mPuttInput = mRootview.findViewById(R.id.input_putt);
                mPuttInput.setDefaultValue(2);
                isResetValue = false;
            }


            if (mSandShotInput.getHadModified()) {
                isResetValue = true;
                mSandShotInput.resetValue();
                mSandShotInput = mRootview.findViewById(R.id.input_sand_shot);
                mSandShotInput.setDefaultValue(1);
                isResetValue = false;
            }


            if (mPenaltyStrokeInput.getHadModified()) {
                isResetValue = true;
                mPenaltyStrokeInput.resetValue();
                mPenaltyStrokeInput = mRootview.findViewById(R.id.input_penalty_stroke);
                mPenaltyStrokeInput.setDefaultValue(1);
                isResetValue = false;
            }
        }
    }

    /**
     * With mFinished set, builds a full detail from the current inputs, the selected club (-1 and
     * a null name when none), mFairway, the tee distance, and the cached golfer's name with the
     * current time. Otherwise it builds a placeholder from the hole facts and -1 markers.
     */
    public ScoreCardDetail makeScoreCardDetail() {
        ScoreCardDetail scoreCardDetail;
        if (mFinished) {
            scoreCardDetail = new ScoreCardDetail(mClubOffTee != null ? mClubOffTee.getClubOffTeeID() : -1,
                    mClubOffTee != null ? mClubOffTee.getClubOffTeeName() : null,
                    mTeeHole.getDistance(),
                    mFairway == null ? -1 : mFairway.getValue(), -1,
                    mHole.getHDCP(),
                    mHole.getHoleIndex(),
                    GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), new Date(),
                    mHole.getPar(),
                    mPenaltyStrokeInput.getValue(),
                    mPuttInput.getValue(),
                    mSandShotInput.getValue(),
                    mScoreInput.getValue(),
                    true);
        } else {
            scoreCardDetail = new ScoreCardDetail(-1, "", mTeeHole.getDistance(), -1, -1,
                    mHole.getHDCP(),
                    mHole.getHoleIndex(),
                    null, null, mHole.getPar(), -1, -1, -1, 0);
        }
        return scoreCardDetail;
    }

    /**
     * Builds the detail for one flight golfer from its stored record instead of the inputs. The
     * record is looked up with the hole index as a string key and counts only when marked
     * complete. The golfer's index in flightGolfers (0 if absent) selects its distance from
     * lstTeeHole, so this needs the multi-tee factory and a non-null flightGolfer.
     */
    public ScoreCardDetail makeFlightGolferScoreCardDetail(int holeIndex, FlightGolfer flightGolfer) {
        ScoreCardDetail scoreCardDetail;
        HoleDataFlightGolfer data = new HoleDataFlightGolfer();
        int position = 0;
        boolean isFinished = false;
        if (flightGolfer != null && flightGolfer.getListHoleData() != null) {
            data = flightGolfer.getListHoleData().get("" + holeIndex);
            if (data != null)
                isFinished = data.isScoreComplete();
        }

        for (int i = 0; i < flightGolfers.size(); i++) {
            if (flightGolfer.getGolfer().getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                position = i;
                break;
            }

        }

        if (isFinished) {
            scoreCardDetail = new ScoreCardDetail(data.getClubOffTeeInput() != null ? data.getClubOffTeeInput().getClubOffTeeID() : -1,
                    data.getClubOffTeeInput() != null ? data.getClubOffTeeInput().getClubOffTeeName() : null,
                    lstTeeHole.get(position).getDistance(),
                    data.getFairwayInput(), -1,
                    mHole.getHDCP(),
                    mHole.getHoleIndex(),
                    flightGolfers.get(position).getGolfer().getFullName(), new Date(),
                    mHole.getPar(),
                    data.getPenaltyStrokesInput(),
                    data.getPuttsInput(),
                    data.getSandShotsInput(),
                    data.getScoreInput(),
                    true);
        } else {
            scoreCardDetail = new ScoreCardDetail(-1, "", lstTeeHole.get(position).getDistance(), -1, -1,
                    mHole.getHDCP(),
                    mHole.getHoleIndex(),
                    null, null, mHole.getPar(), -1, -1, -1, 0);
        }

        return scoreCardDetail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled dialog leaves the current club untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CLUB) {
            try{
                // The chosen club comes back as a Serializable extra under the dialog's key.
                mClubOffTee = (ClubOffTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenClub");

                if (mClubOffTee != null) {
                    mClubValue.setText(mClubOffTee.getClubOffTeeName());

                    // ID -1 is the not-tracked choice: its name is shown, but the stored club
                    // becomes null, so makeScoreCardDetail sends -1.
                    if(mClubOffTee.getClubOffTeeID() == -1)
                        mClubOffTee = null;

                    // In flight mode the choice is written to the active golfer's hole record,
                    // which is created when missing.
                    if (!isResetValue && flightGolfers != null && flightGolfers.size() > 1) {
                        HoleDataFlightGolfer holeData = ((TotalScoreChangable)(getActivity())).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());

                        if (holeData != null)
                            holeData.setClubOffTeeInput(mClubOffTee);
                        else {
                            holeData = new HoleDataFlightGolfer();
                            holeData.setHoleIndex(mHole.getHoleIndex());
                            holeData.setClubOffTeeInput(mClubOffTee);
                        }

                        ((TotalScoreChangable)(getActivity())).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeData);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles the extra-inputs section. When the section is open, the view scrolls back to the
     * hole information and only the activity is told to collapse; the section itself is not hidden
     * here. When it is closed, the listener posts OnDisableImageScoreCard and animates the section
     * in, and if an active golfer is set it scrolls to the penalty input.
     */
    private View.OnClickListener onExpandButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (viewMoreInfo.getVisibility() == View.VISIBLE) {
                    mScrollWrapper.requestChildFocus(lnHoleInformations,lnHoleInformations);
                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                    imageExpandButton.setText(R.string.see_more);
                    activity.setExpand(false);
                } else {
                    EventBus.getDefault().post(new OnDisableImageScoreCard());
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.setVisibility(View.VISIBLE);

                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_colap, 0);
                    imageExpandButton.setText(R.string.collapse);
                    if (activeFlightGolfer != null)
                        mScrollWrapper.requestChildFocus(mPenaltyStrokeInput, mPenaltyStrokeInput);
                    activity.setExpand(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Applies an expand state from outside, without animation. Expanding logs an analytics event,
     * shows the extra inputs and moves the play-experience block from the outside position to the
     * inside one; collapsing reverses both.
     */
    public void setExpand(boolean isExpand) {
        try {
            if (isExpand) {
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
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setInfoHole(String infoHole) {
        try {
            this.infoHole = infoHole;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * fragmentGettingStarted assigns mCachedScore from the arguments, so a value set before the
     * view is created is replaced there; the loaders read this field.
     */
    public void setmCachedScore(ScoreCardDetailDB mCachedScore) {
        this.mCachedScore = mCachedScore;
    }


    // Fills the inputs from the cached score without touching the running totals
    public void loadCachedOnlyScore() {
        try {
            if (mCachedScore != null) {
                // The hole counts as finished even when the cached score is -1 and the score input
                // is left unset.
                mFinished = true;
                if (mCachedScore.getScore() != -1)
                    mScoreInput.setValue(mCachedScore.getScore());

                GolfHCPEnum.FairwayEnum fairway = GolfHCPEnum.FairwayEnum.getEnumByValue(mCachedScore.getFairway());
                int fairwayID = 0;

                if (fairway != null)
                    fairwayID = fairway.getCheckedID();
                // The club is matched by ID against mClubList; with no match, the current club and
                // label stay as they are.
                for (ClubOffTee club : mClubList) {
                    if (club.getClubOffTeeID() == mCachedScore.getClubOffTee()) {
                        mClubOffTee = club;

                        mClubValue.setText(club.getClubOffTeeName());
                        break;
                    }
                }

                // A fairway ID of 0 comes from a cached value that has no enum or no radio
                // mapping.
                mFairwayInput.check(fairwayID);
                changeFairwayhit(fairway == GolfHCPEnum.FairwayEnum.HIT);
                if (mCachedScore.getPutts() != -1) {
                    mPuttInput.setValue(mCachedScore.getPutts());
                }
                if (mCachedScore.getSandshots() != -1) {
                    mSandShotInput.setValue(mCachedScore.getSandshots());
                }
                if (mCachedScore.getPenaltyStrokes() != -1) {
                    mPenaltyStrokeInput.setValue(mCachedScore.getPenaltyStrokes());

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Fills the inputs from the cached score and remembers it as the previous score
    public void loadCachedScore() {
        try {
            if (mCachedScore != null) {
                mFinished = true;
                if (mCachedScore.getScore() != -1) {
                    // mOldScore is set before setValue so that, if the score watcher fires on the
                    // new text, it subtracts the cached score and adds the same value back,
                    // leaving the activity's totals as they were. Example: a total of 40 that
                    // includes a cached 5 gives 40 - 5 + 5 = 40.
                    mOldScore = mCachedScore.getScore();
                    mOldOver = mCachedScore.getScore() - mHole.getPar();
                    mScoreInput.setValue(mCachedScore.getScore());

                }

                GolfHCPEnum.FairwayEnum fairway = GolfHCPEnum.FairwayEnum.getEnumByValue(mCachedScore.getFairway());
                int fairwayID = 0;

                if (fairway != null)
                    fairwayID = fairway.getCheckedID();



                for (ClubOffTee club : mClubList) {
                    if (club.getClubOffTeeID() == mCachedScore.getClubOffTee()) {
                        mClubOffTee = club;

                        mClubValue.setText(club.getClubOffTeeName());
                        break;
                    }
                }
                mFairwayInput.check(fairwayID);
                changeFairwayhit(fairway == GolfHCPEnum.FairwayEnum.HIT);
                if (mCachedScore.getPutts() != -1) {
                    mPuttInput.setValue(mCachedScore.getPutts());
                }
                if (mCachedScore.getSandshots() != -1) {
                    mSandShotInput.setValue(mCachedScore.getSandshots());
                }
                if (mCachedScore.getPenaltyStrokes() != -1) {
                    mPenaltyStrokeInput.setValue(mCachedScore.getPenaltyStrokes());

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the active golfer's ID. It returns an empty string when there is no active golfer or
     * the golfer has no Golfer; a null active golfer raises an exception that is reported through
     * handleException.
     */
    private String getActiveFlightGolferID() {
        String golferId = "";
        try {
            Golfer golfer = activeFlightGolfer.getGolfer();
            if (golfer != null)
                golferId = golfer.getGolferID();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return golferId;
    }

    /**
     * Used for single-golfer totals. The label views are looked up through getView only when both
     * are still null, so the view must exist.
     */
    public void setTotalValues(int totalScore, int totalOver) {
        if (mTotalScore == null && mTotalOver == null) {
            mTotalScore = getView().findViewById(R.id.total_score);
            mTotalOver = getView().findViewById(R.id.total_over);
        }
        mTotalScore.setText("" + totalScore);
        mTotalOver.setText(GolfHCPCommon.getSignedNumber(totalOver));
    }

    /**
     * The labels show only the active golfer's totals. An update for another golfer makes the
     * fragment re-read the active golfer's totals from the activity instead, and nothing changes
     * when no golfer is active.
     */
    public void setFlightTotalValues(String golferId, int totalScore, int totalOver) {
        try {
            if (!getActiveFlightGolferID().equalsIgnoreCase("")) {
                if (getActiveFlightGolferID().equals(golferId)) {
                    mTotalScore.setText("" + totalScore);
                    mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(totalOver));
                } else {
                    int activeTotalScore = ((TotalScoreChangable) (getActivity())).getTotalScore(getActiveFlightGolferID());
                    int activeTotalOver = ((TotalScoreChangable) (getActivity())).getTotalOver(getActiveFlightGolferID());
                    mTotalScore.setText("" + activeTotalScore);
                    mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(activeTotalOver));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public ScoreCard getScoreCard() {
        return mScoreCard;
    }

    /**
     * Works only once a score has been entered. Each click flips between HIT and MISS and restyles
     * the button. In flight mode the value is stored in the active golfer's record unless a reload
     * is in progress.
     */
    private View.OnClickListener onClickFairwayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if (mScoreInput != null && mScoreInput.getValue() != -1){
                    isFairway = !isFairway;
                    tvFairwayHit.setBackgroundResource(isFairway ? R.drawable.shape_blue_primary_color : R.drawable.shape_white);
                    tvFairwayHit.setTextColor(!isFairway ? ActivityCompat.getColor(getContext(), R.color.black) : ActivityCompat.getColor(getContext(), R.color.white));
                    mFairway = isFairway ? GolfHCPEnum.FairwayEnum.HIT : GolfHCPEnum.FairwayEnum.MISS;

                    if (!isResetValue && flightGolfers != null && flightGolfers.size() > 1) {
                        HoleDataFlightGolfer holeData = ((TotalScoreChangable)(getActivity())).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());

                        if (holeData != null)
                            holeData.setFairwayInput(mFairway.getValue());
                        else {
                            holeData = new HoleDataFlightGolfer();
                            holeData.setHoleIndex(mHole.getHoleIndex());
                            holeData.setFairwayInput(mFairway.getValue());
                        }

                        ((TotalScoreChangable)(getActivity())).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeData);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Maps the checked radio to a fairway value. Any other ID, such as a cleared group, leaves
     * mFairway unchanged, and that value is still written to the flight record.
     */
    private RadioGroup.OnCheckedChangeListener onFairwayCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try{
                switch (checkedId) {
                    case R.id.radio_item_hit:
                        mFairway = GolfHCPEnum.FairwayEnum.HIT;
                        break;

                    case R.id.radio_item_left:
                        mFairway = GolfHCPEnum.FairwayEnum.LEFT;
                        break;

                    case R.id.radio_item_miss:
                        mFairway = GolfHCPEnum.FairwayEnum.MISS;
                        break;

                    case R.id.radio_item_right:
                        mFairway = GolfHCPEnum.FairwayEnum.RIGHT;
                        break;

                }

                if (!isResetValue && flightGolfers != null && flightGolfers.size() > 1) {
                    HoleDataFlightGolfer holeData = ((TotalScoreChangable)(getActivity())).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID());

                    if (holeData != null)
                        holeData.setFairwayInput(mFairway.getValue());
                    else {
                        holeData = new HoleDataFlightGolfer();
                        holeData.setHoleIndex(mHole.getHoleIndex());
                        holeData.setFairwayInput(mFairway.getValue());
                    }

                    ((TotalScoreChangable)(getActivity())).setHoleDataFlight(activeFlightGolfer.getGolfer().getGolferID(), mHole.getHoleIndex(), holeData);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Sends a golfer's note for a hole to HDCMobileService off the UI thread. Back on the UI
     * thread, it keeps the note on mGolferExperience when the result status is 1. A null result
     * from an IOException, or any other status, shows a failure toast.
     */
    private class InsertGolferExperienceTask extends AsyncTask<Void, Void, ObjectResult> {

        private GolferExperience golferExperience;
        private String note;

        private InsertGolferExperienceTask(GolferExperience golferExp, String golferNote) {
            this.golferExperience = golferExp;
            note = golferNote;
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            try {
                return (new HDCMobileService().insertGolferExperience(golferExperience.getGolferID(),
                        golferExperience.getCourseID(), golferExperience.getHoleIndex(), note));
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try{
                if (result != null && result.getStatus() == 1) {
                    mGolferExperience.setNote(note);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.insert_exp_failed), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Judges the whole flight by the first golfer's record for the hole. It returns false when the
     * list, its data map or the record is missing.
     */
    public boolean isFlightFinished(int holeIndex) {
        if (flightGolfers != null && flightGolfers.size() > 0 ) {

            if (flightGolfers.size() > 0 && flightGolfers.get(0).getListHoleData() != null && flightGolfers.get(0).getListHoleData().size() > 0 ){
                HoleDataFlightGolfer data  = flightGolfers.get(0).getListHoleData().get(holeIndex + "");
                if (data != null)
                    return data.isScoreComplete();
            }

        }
        return false;
    }

    /**
     * Same check for the given golfer, whose record map is keyed by the hole index as a string;
     * item must not be null.
     */
    public boolean isFlightFinished(int holeIndex,FlightGolfer item) {

        if (item.getListHoleData() != null && item.getListHoleData().size() > 0 ) {
            HoleDataFlightGolfer data  = item.getListHoleData().get(holeIndex + "");

            if (data != null)
                return data.isScoreComplete();
        }
        return false;
    }

    /**
     * Returns the first golfer in list order that has no data map, no record for the hole, or an
     * incomplete record. It returns null when every golfer's hole is complete or the list is
     * empty.
     */
    public FlightGolfer getGolferUnfinishedHoleName(int holeIndex) {
        if (flightGolfers != null && flightGolfers.size() > 0) {
            for (int i = 0; i < flightGolfers.size(); i++) {
                if (flightGolfers.get(i).getListHoleData() == null || flightGolfers.get(i).getListHoleData().size() <= 0) {
                    return flightGolfers.get(i);
                }
                else {
                    HoleDataFlightGolfer hole = flightGolfers.get(i).getListHoleData().get(holeIndex + "");
                    if (hole == null)
                        return flightGolfers.get(i);
                    else if (!hole.isScoreComplete()) {
                        return flightGolfers.get(i);
                    }
                }
            }
        }
        return null;
    }

    public boolean IsFinished() {
        return mFinished;
    }

    public Hole getHole() {
        return mHole;
    }

    /**
     * The current score input value; elsewhere in this class, -1 is treated as not entered.
     */
    public int getValue() {
        return mScoreInput.getValue();
    }

    /**
     * Also set by the factories; fragmentGettingStarted later replaces the value with the one from
     * the arguments.
     */
    public void setHole(Hole hole) {
        mHole = hole;
    }

    public TeeHole getTeeHole() {
        return mTeeHole;
    }

    public void setTeeHole(TeeHole hole) {
        mTeeHole = hole;
    }

    /**
     * gọi cách thay đổi gioa diện nút fairway hit đơn chơi
     *
     * @param isFirwayHit
     */

    private void changeFairwayhit(boolean isFirwayHit) {
        // Restyles the fairway-hit button and sets isFairway, so the next click flips from this
        // state. It does not change mFairway, which the radio listener or the toggle sets.
        try{
            isFairway = isFirwayHit;
            tvFairwayHit.setBackgroundResource(isFirwayHit ? R.drawable.shape_blue_primary_color : R.drawable.shape_white);
            tvFairwayHit.setTextColor(!isFirwayHit ? ActivityCompat.getColor(getContext(), R.color.black) : ActivityCompat.getColor(getContext(), R.color.white));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public ItemInputScore getmScoreInput() {

        return mScoreInput;
    }
}
