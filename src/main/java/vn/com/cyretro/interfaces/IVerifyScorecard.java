package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;

/**
 * accepScorecard takes an int scoreCardId plus a long id; rejectScorecard takes only the
 * scoreCardId.
 */
public interface IVerifyScorecard {

    /**
     * Go golfer timeline
     */
    void viewGolferTimeline(String misaID);

    /**
     * Hide post
     *
     * @param id scorecard ID
     */
    void hidePost(int id);

    /**
     * View detail scorecard
     */
    void viewDetailScorecard(PendingScoreCard pendingScoreCard, ScoreCard scoreCard);

    /**
     * Accept scorecard
     *
     * @param pos         vi tri item dang bam
     */
    void accepScorecard(int scoreCardId, long id, int pos);

    /**
     * Reject scorecard
     */
    void rejectScorecard(int scoreCardId, int pos);
}
