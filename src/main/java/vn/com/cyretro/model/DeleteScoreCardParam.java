package vn.com.cyretro.model;

/**
 * Class tham số của api Delete ScoreCard
 */
public class DeleteScoreCardParam {
    /**
     * Payload with public fields; both values are fixed at construction.
     */
    public long ScoreCardID;
    public boolean IsForgeDelete;

    public DeleteScoreCardParam(long scoreCardID, boolean isForgeDelete) {
        this.ScoreCardID = scoreCardID;
        this.IsForgeDelete = isForgeDelete;
    }
}
