/*
 * Renders one golfer's row in a multi-player scorecard. It inflates a layout with a nine-hole
 * strip and an eighteen-hole strip, binds the child views through ButterKnife, and fills the strip
 * that matches the round's hole count. bindData picks the strip, loads the avatar and hands off to
 * bindGolfer. bindGolfer writes each hole into a CustomItemScoreFlight cell and sums out, in and
 * total figures, either as raw strokes or as strokes relative to par. bindGolfer resets the strip
 * backgrounds, so updateFocus must run after bindData for the selected row to stay highlighted.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

/**
 * PACK TÍNH NĂNG FLIGHT
 * custom view item score card nhiều người chơi
 */
public class CustomScorecardGolferFlight extends LinearLayout {
    @BindView(R.id.tvHoleBefore)
    TextView tvHoleBefore;
    @BindView(R.id.tvHole)
    TextView tvHole;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvHoleOut)
    TextView tvHoleOut;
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
    @BindView(R.id.tvHoleOutBefore)
    TextView tvHoleOutBefore;
    @BindView(R.id.ivAvatarBefore)
    CircleImageView ivAvatarBefore;
    @BindView(R.id.viewSaparator)
    View viewSaparator;
    /**
     * Cell ids for the eighteen-hole strip, indexed by position in the score list: entries 0 to 8
     * are tvHole1 to tvHole9, and entries 9 to 17 are tvHole11 to tvHole19.
     */
    int[] tvIdsAllHole = new int[]{R.id.tvHole1, R.id.tvHole2, R.id.tvHole3, R.id.tvHole4,
            R.id.tvHole5, R.id.tvHole6, R.id.tvHole7, R.id.tvHole8, R.id.tvHole9,
            R.id.tvHole11, R.id.tvHole12, R.id.tvHole13, R.id.tvHole14,
            R.id.tvHole15, R.id.tvHole16, R.id.tvHole17, R.id.tvHole18, R.id.tvHole19};

    /**
     * Cell ids for the nine-hole strip, indexed by position in the score list.
     */
    int[] tvIdsNineHoleBefore = new int[]{R.id.tvHole1Before, R.id.tvHole2Before, R.id.tvHole3Before, R.id.tvHole4Before,
            R.id.tvHole5Before, R.id.tvHole6Before, R.id.tvHole7Before, R.id.tvHole8Before,
            R.id.tvHole9Before};

    public CustomScorecardGolferFlight(Context context) {
        super(context);
        init(context);
    }

    public CustomScorecardGolferFlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomScorecardGolferFlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With attachToRoot set to true, inflate returns this view itself, so binding contentView
     * fills this instance's annotated fields. Any failure goes to the common handler and may leave
     * some fields unset.
     */
    private void init(Context context) {
        try {
            // Initializes Resources.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.scorecard_flight,
                    this, true);
            ButterKnife.bind(contentView);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cập nhật trạng thái active cho tùy tayj chấm điểm
     *
     * @param context
     * @param detailFlight
     */
    public void updateFocus(Context context, ScorecardDetailFlight detailFlight, int position) {
        try {
            // Only a position from 0 to 3 matches. Any other position leaves the backgrounds
            // unchanged, while a match highlights both strips and the out and total cells.
            for (int i = 0; i < 4; i++) {
                if (position == i) {
                    lnHole9.setBackgroundResource(R.color.backgroud_select);
                    lnHole18.setBackgroundResource(R.color.backgroud_select);
                    tvHoleTotal.setBackgroundResource(R.color.backgroud_select);
                    tvHoleOutBefore.setBackgroundResource(R.color.backgroud_select);
                    tvHoleOut.setBackgroundResource(R.color.backgroud_select);
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind data tree holder
     *
     * @param listGolfer
     * @param p
     */
    public void bindData(Context mContext, boolean isGross, List<ScorecardDetailFlight> listGolfer, JournalScoreCard score, int p, List<ScoreCardDetail> listScore) {
        try {
            // A hole count of 9 shows the nine-hole strip, and any other value, not only 18, shows
            // the eighteen-hole strip.
            if (score.getHoleNumber() == 9) {
                lnHole18.setVisibility(GONE);
                lnHole9.setVisibility(VISIBLE);
            } else {
                lnHole18.setVisibility(VISIBLE);
                lnHole9.setVisibility(GONE);

            }
            // Clears any highlight left by an earlier updateFocus call before the row is bound
            // again.
            udpateBackgroud();
            // The avatar is loaded only when the entry at p exists and has both a URL and a golfer
            // id; otherwise both avatar views get the default image. p must be a valid index and
            // mContext must be an Activity, or the exception is handled and bindGolfer is never
            // reached.
            if (listGolfer.get(p) != null &&
                    !TextUtils.isEmpty(listGolfer.get(p).getAvatarURL()) &&
                    !TextUtils.isEmpty(listGolfer.get(p).getGolferID()))
            {
                GolfHCPCommon.loadAvatar((Activity) mContext, ivAvatar, listGolfer.get(p).getAvatarURL(), listGolfer.get(p).getGolferID(), 90);
                GolfHCPCommon.loadAvatar((Activity) mContext, ivAvatarBefore, listGolfer.get(p).getAvatarURL(), listGolfer.get(p).getGolferID(), 90);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
                ivAvatarBefore.setImageResource(R.drawable.default_avatar);
            }
            bindGolfer(mContext, isGross, listScore, score);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cập nhật item score golfer
     *
     * @param mContext
     * @param isGross
     * @param listScore
     */
    private void bindGolfer(Context mContext, boolean isGross, List<ScoreCardDetail> listScore, JournalScoreCard score) {
        try {
            int totalOut = 0;
            int totalIn = 0;
            int totalAll = 0;
            int i = 0;
            // The nine-hole branch adds everything to totalOut, so totalIn stays 0 and the total
            // equals the out figure. Every entry of listScore is written to a cell, so the list
            // must hold at most 9 entries here (18 in the other branch). An extra entry indexes
            // past the id array, and the catch then skips writing the totals.
            if (score.getHoleNumber() == 9) {
                int scoreDetail;
                scoreDetail = 0;
                for (; i < listScore.size(); i++) {
                    ScoreCardDetail hole = listScore.get(i);
                    if (!isGross) {
                        // In net mode the type is looked up from the flight value, and the flight
                        // case stores the score relative to par. For example, a score of 6 on a
                        // par 4 gives 2 for that cell and adds 2 to the running total.
                        switch (GolfHCPEnum.TypeFlight.getTypeFlight(GolfHCPEnum.TypeFlight.flight.getValue())) {
                            case flight:
                                scoreDetail = hole.getScore() - hole.getPar();
                                totalOut += scoreDetail;
                                break;
                            default:
                                break;
                        }
                    } else {
                        // In gross mode the raw stroke count is both passed to the cell and
                        // summed.
                        totalOut += hole.getScore();
                        scoreDetail = hole.getScore();
                    }
                    int id = tvIdsNineHoleBefore[i];
                    ((CustomItemScoreFlight) findViewById(id)).setGrossStatus(isGross);
                    ((CustomItemScoreFlight) findViewById(id)).setScore(mContext, scoreDetail, GolfHCPEnum.TypeFlight.flight.getValue(), hole);
                }
            } else {
                int scoreDetail;
                scoreDetail = 0;
                for (; i < listScore.size(); i++) {
                    ScoreCardDetail hole = listScore.get(i);
                    // Positions 0 to 8 count toward the out total, and positions 9 onward count
                    // toward the in total.
                    if (i < 9) {
                        if (!isGross) {
                            switch (GolfHCPEnum.TypeFlight.getTypeFlight(GolfHCPEnum.TypeFlight.flight.getValue())) {
                                case flight:
                                    scoreDetail = hole.getScore() - hole.getPar();
                                    totalOut += scoreDetail;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            totalOut += hole.getScore();
                            scoreDetail = hole.getScore();
                        }
                    } else {
                        if (!isGross) {
                            switch (GolfHCPEnum.TypeFlight.getTypeFlight(GolfHCPEnum.TypeFlight.flight.getValue())) {
                                case flight:
                                    scoreDetail = hole.getScore() - hole.getPar();
                                    totalIn += scoreDetail;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            totalIn += hole.getScore();
                            scoreDetail = hole.getScore();
                        }
                    }

                    int id = tvIdsAllHole[i];
                    ((CustomItemScoreFlight) findViewById(id)).setGrossStatus(isGross);
                    ((CustomItemScoreFlight) findViewById(id)).setScore(mContext, scoreDetail, GolfHCPEnum.TypeFlight.flight.getValue(), hole);
                }
            }

            // Tên gôn thủ
            tvHole.setVisibility(GONE);
            // Name labels are hidden and avatars shown on both strips, so the golfer is shown by
            // avatar alone.
            tvHoleBefore.setVisibility(GONE);
            // Avatar gôn thủ
            ivAvatar.setVisibility(VISIBLE);
            ivAvatarBefore.setVisibility(VISIBLE);

            // A positive net total gets an explicit plus sign. For example, out of 3 and in of -1
            // show "+3" and "-1", their sum shows "+2", and zero shows "0" with no sign.
            if (!isGross) {
                tvHoleOut.setText(totalOut > 0 ? "+" + totalOut : totalOut + "");
                tvHoleOutBefore.setText(totalOut > 0 ? "+" + totalOut : totalOut + "");
                tvHoleIn.setText(totalIn > 0 ? "+" + totalIn : totalIn + "");

                totalAll = totalOut + totalIn;

                tvHoleTotal.setText(totalAll > 0 ? "+" + totalAll : totalAll + "");
            } else {
                // Gross totals are plain sums, for example 42 out and 45 in give 87.
                tvHoleOut.setText(String.valueOf(totalOut));
                tvHoleOutBefore.setText(String.valueOf(totalOut));
                tvHoleIn.setText(String.valueOf(totalIn));

                totalAll = totalOut + totalIn;
                tvHoleTotal.setText(String.valueOf(totalAll));
            }
            // These resets undo any highlight from updateFocus, which is why focus must be applied
            // again after binding.
            lnHole18.setBackgroundResource(R.color.white_60);
            lnHole9.setBackgroundResource(R.color.white_60);
            tvHoleTotal.setBackgroundResource(R.color.backgroud_par);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cập nhật lại giao diện
     */
    public void udpateBackgroud() {
        // Restores the unselected colors on both strips and on the out and total cells. An
        // exception is reported and ends the loop.
        for (int i = 0; i < 4; i++) {
            try {
                lnHole9.setBackgroundResource(R.color.white_60);
                lnHole18.setBackgroundResource(R.color.white_60);
                tvHoleTotal.setBackgroundResource(R.color.backgroud_par);
                tvHoleOutBefore.setBackgroundResource(R.color.white_60);
                tvHoleOut.setBackgroundResource(R.color.white_60);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                break;
            }
        }
    }
}
