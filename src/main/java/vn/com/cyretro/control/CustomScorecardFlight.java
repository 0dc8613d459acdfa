/*
 * Builds one row of a flight scorecard: depending on a flight type value it shows hole numbers,
 * per-hole par with out, in and total sums, per-hole handicap index, or one
 * CustomScorecardGolferFlight row per golfer. The card's hole count chooses between a nine-cell
 * and an eighteen-cell strip of CustomItemScoreFlight cells, looked up through the two id tables.
 * ButterKnife fills the annotated fields during init, so the bind methods rely on construction
 * having inflated the layout. Golfer rows made by bindData are also appended to a list owned by
 * the caller, and bindDataGrossOver and updateFocus later work on that same list.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardDetailFlight;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class CustomScorecardFlight extends LinearLayout {
    @BindView(R.id.tvHoleBefore)
    TextView tvHoleBefore;

    @BindView(R.id.tvHole)
    TextView tvHole;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;

    @BindView(R.id.tvHoleOut)
    TextView tvHoleOut;

    @BindView(R.id.tvHoleOutBefore)
    TextView tvHoleOutBefore;
    @BindView(R.id.tvHoleIn)
    TextView tvHoleIn;

    @BindView(R.id.tvHoleTotal)
    TextView tvHoleTotal;
    @BindView(R.id.lnContainerFlight)
    LinearLayout lnContainerFlight;

    @BindView(R.id.lnHole18)
    LinearLayout lnHole18;

    @BindView(R.id.lnHole9)
    LinearLayout lnHole9;

    @BindView(R.id.viewSaparator)
    View viewSaparator;


    /**
     * Cell ids of the nine-hole strip in hole order: index i holds hole i + 1.
     */
    int tvIdsNineHoleBefore[] = {
            R.id.tvHole1Before,
            R.id.tvHole2Before,
            R.id.tvHole3Before,
            R.id.tvHole4Before,
            R.id.tvHole5Before,
            R.id.tvHole6Before,
            R.id.tvHole7Before,
            R.id.tvHole8Before,
            R.id.tvHole9Before,
    };

    /**
     * Cell ids of the eighteen-hole strip in hole order, so index 8 is tvHole9, index 9 is
     * tvHole11 and index 17 is tvHole19.
     */
    int tvIdsAllHole[] = {
            R.id.tvHole1,
            R.id.tvHole2,
            R.id.tvHole3,
            R.id.tvHole4,
            R.id.tvHole5,
            R.id.tvHole6,
            R.id.tvHole7,
            R.id.tvHole8,
            R.id.tvHole9,

            R.id.tvHole11,
            R.id.tvHole12,
            R.id.tvHole13,
            R.id.tvHole14,
            R.id.tvHole15,
            R.id.tvHole16,
            R.id.tvHole17,
            R.id.tvHole18,
            R.id.tvHole19,

    };

    public CustomScorecardFlight(Context context) {
        super(context);
        init(context);
    }

    public CustomScorecardFlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomScorecardFlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot returns this view itself, so ButterKnife binds the annotated
     * fields from this view's own children. If inflation or binding fails, the error is only
     * handed to handleException and the fields stay null; later bind calls then fail inside their
     * own catch blocks.
     */
    private void init(Context context) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ButterKnife.bind(layoutInflater.inflate(R.layout.scorecard_flight, this, true));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lays out the row for one flight type. Only the parameters that the chosen branch reads
     * matter: hole uses the card, par and index use scoreCardDetails, and flight uses
     * scorecardDetailFlightList and also adds to customScorecardGolferFlightList. Any exception is
     * passed to handleException, so a partly bound row can remain.
     */
    public void bindData(final Context context, final int typeFlight, final List<CustomScorecardGolferFlight> customScorecardGolferFlightList,
                         final boolean isGross, final List<ScoreCardDetail> scoreCardDetails, final JournalScoreCard journalScoreCard,
                         List<ScorecardDetailFlight> scorecardDetailFlightList) {
        try {
            // A hole count of exactly 9 picks the nine-hole strip; any other value, such as 18 or
            // 0, picks the eighteen-hole strip.
            if (journalScoreCard.getHoleNumber() == 9) {
                lnHole18.setVisibility(GONE);
                lnHole9.setVisibility(VISIBLE);
            } else {
                lnHole18.setVisibility(VISIBLE);
                lnHole9.setVisibility(GONE);
            }

            viewSaparator.setVisibility(VISIBLE);

            // An enum value other than these four reaches default, which leaves the strip and
            // separator as set above.
            switch (GolfHCPEnum.TypeFlight.getTypeFlight(typeFlight)) {
                case hole:
                    bindHole(context, typeFlight, isGross, journalScoreCard);
                    break;
                case par:
                    bindPar(context, typeFlight, isGross, scoreCardDetails, journalScoreCard);
                    break;
                // Hides both strips and the separator and builds one golfer row per entry of
                // scorecardDetailFlightList. Each row gets the whole list plus its own index i,
                // and is added both to lnContainerFlight and to the caller's list; nothing is
                // removed first, so each call adds a further set of rows.
                case flight:
                    lnHole18.setVisibility(GONE);
                    lnHole9.setVisibility(GONE);
                    viewSaparator.setVisibility(GONE);
                    for (int i = 0; i < scorecardDetailFlightList.size(); i++) {
                        CustomScorecardGolferFlight customScorecardGolferFlight = new CustomScorecardGolferFlight(context);
                        customScorecardGolferFlight.bindData(context, isGross, scorecardDetailFlightList, journalScoreCard, i,
                                scorecardDetailFlightList.get(i).getScorecardDetail());
                        lnContainerFlight.addView(customScorecardGolferFlight);
                        customScorecardGolferFlightList.add(customScorecardGolferFlight);

                    }
                    break;
                // The index type keeps the strip chosen above but drops the separator.
                case index:
                    viewSaparator.setVisibility(GONE);
                    bindIndex(context, typeFlight, isGross, scoreCardDetails, journalScoreCard);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Rebinds golfer rows already created by bindData, for example with a new isGross value,
     * without adding rows. Only the flight and index types do more than set the strip and
     * separator; hole and par reach default and their cells are not refilled.
     */
    public void bindDataGrossOver(final Context context, final int typeFlight, final List<CustomScorecardGolferFlight> customScorecardGolferFlightList,
                                  final boolean isGross, List<ScorecardDetailFlight> scorecardDetailFlightList,
                                  final JournalScoreCard journalScoreCard) {
        try {
            // Here any count above 9 picks the eighteen-hole strip and any count of 9 or less the
            // nine-hole strip, so a count such as 0 gives nine cells here but eighteen in
            // bindData.
            if (journalScoreCard.getHoleNumber() > 9) {
                lnHole18.setVisibility(VISIBLE);
                lnHole9.setVisibility(GONE);
            } else {
                lnHole18.setVisibility(GONE);
                lnHole9.setVisibility(VISIBLE);
            }

            viewSaparator.setVisibility(VISIBLE);
            switch (GolfHCPEnum.TypeFlight.getTypeFlight(typeFlight)) {
                case flight:
                    lnHole18.setVisibility(GONE);
                    lnHole9.setVisibility(GONE);
                    viewSaparator.setVisibility(GONE);
                    // The loop runs over the existing rows and reads scorecardDetailFlightList at
                    // the same index, so that list needs at least as many entries as there are
                    // rows; a shorter one throws and the remaining rows are left as they were.
                    for (int i = 0; i < customScorecardGolferFlightList.size(); i++) {
                        customScorecardGolferFlightList.get(i).bindData(context, isGross, scorecardDetailFlightList, journalScoreCard, i,
                                scorecardDetailFlightList.get(i).getScorecardDetail());
                    }
                    break;
                case index:
                    viewSaparator.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Writes each hole's HDCP value into the cell at the same position, detail i to cell i. The
     * list must fit the strip: more than 9 entries on a nine-hole card, or more than 18 otherwise,
     * overruns the id table. The exception is then caught, only the cells already written keep new
     * values, and the labels below are skipped.
     */
    private void bindIndex(Context context, int typeFlight, boolean grossStatus, List<ScoreCardDetail> scoreCardDetails,
                           JournalScoreCard card) {
        try {
            if (card.getHoleNumber() == 9) {
                for (int i = 0; i < scoreCardDetails.size(); i++) {
                    ScoreCardDetail scoreCardDetail = scoreCardDetails.get(i);
                    int idTextView = tvIdsNineHoleBefore[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(grossStatus);
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, scoreCardDetail.getHDCP(),
                            typeFlight, scoreCardDetail);
                }
            } else {
                for (int i = 0; i < scoreCardDetails.size(); i++) {
                    ScoreCardDetail scoreCardDetail = scoreCardDetails.get(i);
                    int idTextView = tvIdsAllHole[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(grossStatus);
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, scoreCardDetail.getHDCP(),
                            typeFlight, scoreCardDetail);
                }
            }
            // Both label cells read the index string, and the out, in and total cells are emptied,
            // since no sums are computed here.
            tvHole.setText(context.getString(R.string.index));
            tvHoleBefore.setText(context.getString(R.string.index));
            tvHoleOutBefore.setText("");
            tvHoleOut.setText("");
            tvHoleTotal.setText("");
            tvHoleIn.setText("");

            // Total keeps the par color while the other summary cells and both strips take the
            // hole color.
            tvHoleIn.setBackgroundResource(R.color.backgroud_hole);
            tvHoleOutBefore.setBackgroundResource(R.color.backgroud_hole);
            tvHoleOut.setBackgroundResource(R.color.backgroud_hole);
            lnHole18.setBackgroundResource(R.color.backgroud_hole);
            lnHole9.setBackgroundResource(R.color.backgroud_hole);
            tvHoleTotal.setBackgroundResource(R.color.backgroud_par);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Writes each hole's par into its cell, using the same position rule and size limits as
     * bindIndex, and adds the pars into front-nine and back-nine sums.
     */
    private void bindPar(Context context, int typeFlight, boolean grossStatus, List<ScoreCardDetail> scoreCardDetails, JournalScoreCard card) {
        try {
            int sumFrontNine = 0;
            int sumBackNine = 0;
            if (card.getHoleNumber() == 9) {
                for (int i = 0; i < scoreCardDetails.size(); i++) {
                    ScoreCardDetail scoreCardDetail = scoreCardDetails.get(i);
                    sumFrontNine = sumFrontNine + scoreCardDetail.getPar();
                    int idTextView = tvIdsNineHoleBefore[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(grossStatus);
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, scoreCardDetail.getPar(), typeFlight,
                            scoreCardDetail);
                }
            } else {
                for (int i = 0; i < scoreCardDetails.size(); i++) {
                    ScoreCardDetail scoreCardDetail = scoreCardDetails.get(i);
                    // Positions 0 to 8 count toward the front nine and 9 onward toward the back
                    // nine; eighteen holes of par 4 give out 36, in 36 and total 72. On a
                    // nine-hole card every par goes to the front sum and the back sum stays 0, so
                    // total equals out.
                    if (i < 9)
                        sumFrontNine = sumFrontNine + scoreCardDetail.getPar();
                    else
                        sumBackNine = sumBackNine + scoreCardDetail.getPar();
                    int idTextView = tvIdsAllHole[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(grossStatus);
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, scoreCardDetail.getPar(), typeFlight,
                            scoreCardDetail);
                }
            }

            tvHole.setText(context.getString(R.string.par));
            tvHoleBefore.setText(context.getString(R.string.par));

            // When typeFlight equals the hole type value, the summary cells show the out, in and
            // total labels instead of the sums.
            if (typeFlight == GolfHCPEnum.TypeFlight.hole.getValue()) {
                tvHoleOutBefore.setText(context.getString(R.string.out));
                tvHoleOut.setText(context.getString(R.string.out));
                tvHoleIn.setText(context.getString(R.string.in));
                tvHoleTotal.setText(context.getString(R.string.total));
            } else {
                tvHoleOutBefore.setText(String.valueOf(sumFrontNine));
                tvHoleOut.setText(String.valueOf(sumFrontNine));
                tvHoleIn.setText(String.valueOf(sumBackNine));
                tvHoleTotal.setText(String.valueOf(sumFrontNine + sumBackNine));
            }

            // Every strip and summary cell takes the par background.
            lnHole18.setBackgroundResource(R.color.backgroud_par);
            lnHole9.setBackgroundResource(R.color.backgroud_par);
            tvHoleOut.setBackgroundResource(R.color.backgroud_par);
            tvHoleOutBefore.setBackgroundResource(R.color.backgroud_par);

            tvHoleIn.setBackgroundResource(R.color.backgroud_par);
            tvHoleTotal.setBackgroundResource(R.color.backgroud_par);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills every cell of the chosen strip with its hole number, passing no detail, so unlike par
     * and index this needs no list and fills all 9 or 18 cells.
     */
    private void bindHole(final Context context, final int typeFlight, final boolean isGross, final JournalScoreCard card) {
        try {
            if (card.getHoleNumber() == 9) {
                for (int i = 0; i < tvIdsNineHoleBefore.length; i++) {
                    int idTextView = tvIdsNineHoleBefore[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(isGross);
                    // hole numbers shown start at 1
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, i + 1, typeFlight, null);
                }
            } else {
                for (int i = 0; i < tvIdsAllHole.length; i++) {
                    int idTextView = tvIdsAllHole[i];
                    ((CustomItemScoreFlight) findViewById(idTextView)).setGrossStatus(isGross);
                    ((CustomItemScoreFlight) findViewById(idTextView)).setScore(context, i + 1, typeFlight, null);
                }
            }
            tvHoleBefore.setText(context.getString(R.string.hole));
            tvHole.setText(context.getString(R.string.hole));

            // The summary cells hold the out, in and total labels rather than sums.
            tvHoleOutBefore.setText(context.getString(R.string.out));
            tvHoleOut.setText(context.getString(R.string.out));

            tvHoleIn.setText(context.getString(R.string.in));
            tvHoleTotal.setText(context.getString(R.string.total));

            // Only the strips and the in and total cells get backgrounds here; the out cells keep
            // whatever an earlier binding set.
            lnHole18.setBackgroundResource(R.color.backgroud_hole);

            lnHole9.setBackgroundResource(R.color.backgroud_hole);
            tvHoleIn.setBackgroundResource(R.color.backgroud_hole);
            tvHoleTotal.setBackgroundResource(R.color.backgroud_par);


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * First resets the background of every golfer row, then moves focus to the row at position. A
     * position outside the list throws only after all resets have run, and the exception goes to
     * handleException.
     */
    public void updateFocus(Context context, ScorecardDetailFlight scorecardDetailFlight, int position,
                            List<CustomScorecardGolferFlight> customScorecardGolferFlightList) {
        try {
            for (CustomScorecardGolferFlight customScorecardGolferFlight : customScorecardGolferFlightList) {
                customScorecardGolferFlight.udpateBackgroud();
            }
            customScorecardGolferFlightList.get(position).updateFocus(context, scorecardDetailFlight, position);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
