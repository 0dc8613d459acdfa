/*
 * Shows one hole's par, tee distance and handicap index, and one GolferScoreView per flight golfer
 * in which a caddie enters that golfer's score for the hole relative to par. Arguments placed in
 * the Bundle by either newInstance factory are read in onCreate, and the layout is built once in
 * onCreateView through fragmentGettingStarted and bindData. Entered scores are written into the
 * shared data map, keyed by golfer ID, and each golfer's totals are recomputed from the entries
 * marked modified. The host can swap that map with setData and later refresh one golfer's row with
 * reLoadData or setTotalValues, which find the row through hmView.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.control.GolferScoreView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ClubOffTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.util.GolfHCPCommon;

public class InputOnlyScoreCaddieFragment extends Fragment {
    public static final String EXTRA_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.hole";
    public static final String EXTRA_TEE_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.teeHole";
    public static final String EXTRA_CLUB_LIST = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.clubList";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightGolfers";
    public static final String EXTRA_FLIGHT_TEE_HOLES = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightTeeHoles";
    public static final String EXTRA_CACHED_SCORE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore";
    public static final String EXTRA_GOLFER_EXPERIENCE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.mGolferExperience";
    public static final String EXTRA_GOLFER_INFOHOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.infohole";
    public static final String EXTRA_GOLFER_positionPointList = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.positionPointList";
    /**
     * Score entries per golfer ID, shared with the host through getData and setData, and read and
     * written by the score listeners created in bindData.
     */
    Map<String, List<ScoreCardDetailDB>> data = new HashMap<String, List<ScoreCardDetailDB>>();
    protected View mRootview;
    private List<FlightGolfer> flightGolfers;
    /**
     * Score rows keyed by golfer ID, filled by bindData; the setTotalValues, setFlightTotalValues
     * and reLoadData lookups find nothing until it has run.
     */
    private Map<String, GolferScoreView> hmView = new HashMap<String, GolferScoreView>();
    private LinearLayout lnGolferScore;
    private Hole mHole;
    private TeeHole mTeeHole;
    private List<TeeHole> lstTeeHole;
    private List<ClubOffTee> mClubList;
    private TextView tvParValue;
    private TextView tvDistanceValue;
    private TextView tvIndex;
    private ScoreCardDetailDB scoreDB;
    private String infoHole;

    public static InputOnlyScoreCaddieFragment newInstance(Hole hole, TeeHole teeHole, List<ClubOffTee> clubList,
                                                           List<FlightGolfer> flightGolfers, GolferExperience mGolferExperience) {
        InputOnlyScoreCaddieFragment fragment = new InputOnlyScoreCaddieFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOLE, hole);
        args.putSerializable(EXTRA_TEE_HOLE, teeHole);
        args.putSerializable(EXTRA_CLUB_LIST, (ArrayList<ClubOffTee>) clubList);
        args.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList<FlightGolfer>) flightGolfers);
        args.putSerializable(EXTRA_GOLFER_EXPERIENCE, mGolferExperience);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the first factory, this one also stores the whole tee list, which
     * makeFlightGolferScoreCardDetail needs; the tee shown is a blue tee if one exists, else the
     * first tee, so an empty teeHoles list makes get(0) throw.
     */
    public static InputOnlyScoreCaddieFragment newInstance(Hole hole, List<ClubOffTee> clubList,
                                                           List<FlightGolfer> flightGolfers, List<TeeHole> teeHoles, GolferExperience mGolferExperience) {
        InputOnlyScoreCaddieFragment fragment = new InputOnlyScoreCaddieFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOLE, hole);
        if (hasBlueTee(teeHoles) != null) {//nếu có tee màu xanh thì lấy cái này
            args.putSerializable(EXTRA_TEE_HOLE, hasBlueTee(teeHoles));
        } else {
            args.putSerializable(EXTRA_TEE_HOLE, teeHoles.get(0));
        }
        args.putSerializable(EXTRA_CLUB_LIST, (ArrayList<ClubOffTee>) clubList);
        args.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList<FlightGolfer>) flightGolfers);
        args.putSerializable(EXTRA_FLIGHT_TEE_HOLES, (ArrayList<TeeHole>) teeHoles);
        args.putSerializable(EXTRA_GOLFER_EXPERIENCE, mGolferExperience);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the first tee whose name contains "blue" in any letter case, or null when the list
     * is null or has no match; an exception such as a null tee name is printed and also gives
     * null, so the caller falls back to the first tee.
     */
    private static TeeHole hasBlueTee(List<TeeHole> lstTeeHole) {
        try {
            if (lstTeeHole != null) {
                for (TeeHole teeHole : lstTeeHole) {
                    if (teeHole.getTeeName().toLowerCase().contains("blue")) {
                        return teeHole;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Keeping the instance across configuration changes also keeps mRootview, which
            // onCreateView then reuses instead of inflating again.
            setRetainInstance(true);
            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            mClubList = (List<ClubOffTee>) getArguments().get(EXTRA_CLUB_LIST);
            flightGolfers = (List<FlightGolfer>) getArguments().get(EXTRA_FLIGHT_GOLFERS);
            // Missing keys give null here, so with the first factory lstTeeHole stays null.
            lstTeeHole = (List<TeeHole>) getArguments().get(EXTRA_FLIGHT_TEE_HOLES);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mRootview == null) {
            mRootview = inflater.inflate(R.layout.fragment_input_only_score_caddie, container, false);
            fragmentGettingStarted(mRootview);
        } else {
            // If we are returning from a configuration change:
            // "mRootview" is still attached to the previous view
            // hierarchy so we need to remove it and re-attach it to
            // the current one
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }
        return mRootview;
    }

    public Map<String, List<ScoreCardDetailDB>> getData() {
        return data;
    }

    void fragmentGettingStarted(View v) {
        try {
            if (data == null) {
                data = new HashMap<String, List<ScoreCardDetailDB>>();
            }
            lnGolferScore = (LinearLayout) v.findViewById(R.id.lnGolferScore);
            tvParValue = (TextView) v.findViewById(R.id.par_value);
            tvDistanceValue = (TextView) v.findViewById(R.id.distance_value);
            tvIndex = (TextView) v.findViewById(R.id.hdcp_value);
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }//end fragmentGettingStarted

    /**
     * Expects fragmentGettingStarted to have looked up the views and onCreate to have read the
     * hole, tee and golfers; any exception is printed and stops adding the remaining rows.
     */
    public void bindData() {
        try {
            tvParValue.setText(String.valueOf(mHole.getPar()));
            tvDistanceValue.setText(GolfHCPCommon.getDisplayDoubleNumber(mTeeHole.getDistance()));
            tvIndex.setText(String.valueOf(mHole.getHDCP()));

            hmView.clear();

            for (final FlightGolfer golfer : flightGolfers) {
                final int holeIndex = mHole.getHoleIndex();
                // For each golfer, the entry for this hole is taken from that golfer's list in
                // data when present, otherwise a fresh entry with score 0 is used.
                List<ScoreCardDetailDB> lstScoreDB = data.get(golfer.getGolfer().getGolferID());
                scoreDB = new ScoreCardDetailDB(holeIndex, 0);
                if (lstScoreDB == null || lstScoreDB.size() == 0) {
                    scoreDB = new ScoreCardDetailDB(holeIndex, 0);
                } else {
                    // If several entries share this hole index, the last one wins.
                    for (ScoreCardDetailDB scoreCard : lstScoreDB) {
                        if (scoreCard.getHoleIndex() == holeIndex) {
                            scoreDB = scoreCard;
                        }
                    }
                }
                GolferScoreView view = new GolferScoreView(getContext());
                view.setFlightGolfer(golfer);
                // Only a positive stored score is shown, so a fresh entry leaves the row empty.
                if (scoreDB.getScore() > 0) {
                    view.setScoreCardDetailDB(scoreDB);
                }
                if (mHole != null) {
                    view.setmHole(mHole);
                }
                ScoreCardDetailDB finalScoreDB = scoreDB;
                view.setOnInputScoreListener((score, p) -> {
                    try {
                        // "--" means no score and changes nothing; any other value is an offset
                        // from par, e.g. "+1" on a par 4 gives 5 and "-1" gives 3.
                        if (!score.equals("--")) {
                            // the input is relative to par
                            int holeScore = Integer.parseInt(score.replace("+", "")) + mHole.getPar();
                            finalScoreDB.setScore(holeScore);
                            // If this golfer has no list in data, a new list holding
                            // finalScoreDB is stored for the golfer.
                            List<ScoreCardDetailDB> lstScore = data.get(golfer.getGolfer().getGolferID());
                            if (lstScore == null) {
                                lstScore = new ArrayList<ScoreCardDetailDB>();
                                finalScoreDB.setPar(mHole.getPar());
                                lstScore.add(finalScoreDB);
                                data.put(golfer.getGolfer().getGolferID(), lstScore);
                            }
                            // Every entry in the golfer's list for this hole takes the new score
                            // and is marked modified, which is what lets the totals below count
                            // it.
                            for (ScoreCardDetailDB item : lstScore) {
                                if (item.getHoleIndex() == holeIndex) {
                                    item.setScore(holeScore);
                                    item.setModified(true);
                                }
                            }

                            // Totals cover modified entries only, e.g. 5 on a par 4 and 3 on a par
                            // 3 give totalScore 8 and totalOver 1.
                            int totalScore = 0;
                            int totalOver = 0;
                            for (ScoreCardDetailDB item :
                                    lstScore) {
                                if (item.isModified()) {
                                    totalScore += item.getScore();
                                    totalOver += (item.getScore() - item.getPar());
                                }

                            }
                            golfer.setTotalOver(totalOver);
                            golfer.setTotalScore(totalScore);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
                view.bindData(null);
                hmView.put(golfer.getGolfer().getGolferID(), view);
                lnGolferScore.addView(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pushes updated totals into existing rows; a golfer with no row gives a null view, and the
     * exception goes to handleException and skips the golfers after it.
     */
    public void setFlightTotalValues(List<FlightGolfer> flightGolfers) {
        try {
            for (FlightGolfer fg : flightGolfers) {
                GolferScoreView view = hmView.get(fg.getGolfer().getGolferID());
                view.setFlightGolfer(fg);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void setTotalValues(FlightGolfer golfer) {
        try {
            GolferScoreView view = hmView.get(golfer.getGolfer().getGolferID());
            view.setFlightGolfer(golfer);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Builds a ScoreCardDetail for the golfer on the given hole, using the entered values when
     * that hole's data is marked score complete and placeholder -1 values with score 0 otherwise.
     */
    public ScoreCardDetail makeFlightGolferScoreCardDetail(int holeID, FlightGolfer golfer) {
        HoleDataFlightGolfer hdfg = new HoleDataFlightGolfer();
        boolean bHasScore = false;

        if (golfer != null && golfer.getListHoleData() != null) {
            // Hole data is keyed by the hole ID as a string.
            hdfg = golfer.getListHoleData().get("" + holeID);
            if (hdfg != null) {
                bHasScore = hdfg.isScoreComplete();
            }
        }
        // The golfer's position in flightGolfers, or 0 if not found, also selects the tee from
        // lstTeeHole, so that list must come from the second factory and have an entry at that
        // position.
        int lstTeeIndex = 0;
        for (int i = 0; i < flightGolfers.size(); i++) {
            if (golfer.getGolfer().getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                lstTeeIndex = i;
                break;
            }
        }
        ScoreCardDetail scdResult;
        if (bHasScore) {
            scdResult = new ScoreCardDetail(
                    hdfg.getClubOffTeeInput() != null ? hdfg.getClubOffTeeInput().getClubOffTeeID() : -1,
                    hdfg.getClubOffTeeInput() != null ? hdfg.getClubOffTeeInput().getClubOffTeeName() : null,
                    lstTeeHole.get(lstTeeIndex).getDistance(),
                    hdfg.getFairwayInput(),
                    -1,
                    mHole.getHDCP(),
                    mHole.getHoleIndex(),
                    flightGolfers.get(lstTeeIndex).getGolfer().getFullName(), new Date(),
                    mHole.getPar(), hdfg.getPenaltyStrokesInput(), hdfg.getPuttsInput(), hdfg.getSandShotsInput(), hdfg.getScoreInput()
            );
        } else {
            scdResult = new ScoreCardDetail(-1, "", lstTeeHole.get(lstTeeIndex).getDistance(), -1, -1, mHole.getHDCP(), mHole.getHoleIndex(), null, null,
                    mHole.getPar(), -1, -1, -1, 0);
        }

        return scdResult;
    }

    /**
     * Assumes the golfer's list in data holds hole n at position n - 1; a missing list or a
     * shorter one throws and is only printed.
     */
    public void reLoadData(FlightGolfer golfer) {
        try {
            List<ScoreCardDetailDB> holesdb = data.get(golfer.getGolfer().getGolferID());
            ScoreCardDetailDB holedb = holesdb.get(mHole.getHoleIndex() - 1);

            GolferScoreView view = hmView.get(golfer.getGolfer().getGolferID());
            // As in bindData, a stored score is shown only when it is positive.
            if (holedb.getScore() > 0) {
                view.setScoreCardDetailDB(holedb);
            }
            view.bindData(golfer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setInfoHole(String infoHole) {
        try {
            this.infoHole = infoHole;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public LinearLayout getLnGolferScore() {
        return lnGolferScore;
    }

    /**
     * Replaces the map that the score listeners created by bindData write into, since they read
     * the field on each input.
     */
    public void setData(Map<String, List<ScoreCardDetailDB>> data) {
        this.data = data;
    }

    public Hole getmHole() {
        return mHole;
    }
}
