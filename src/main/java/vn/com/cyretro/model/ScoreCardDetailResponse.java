/*
 * Bundles a score card, its caddie record, its per-hole detail list and caddie information into
 * one serializable object. Each part is kept as given and handed back unchanged by plain getters
 * and setters.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class ScoreCardDetailResponse implements Serializable {
    private vn.com.cyretro.model.ScoreCard ScoreCard;
    private ScoreCardDetailCaddie ScoreCaddieDetail;
    /**
     * Holds already-parsed detail objects, unlike ScoreCardDetailCaddie, which keeps its details
     * as a JSON string.
     */
    private List<ScoreCardDetail> ListScoreCardDetail;
    private CaddieInfoEntity CaddieInfo;

    public vn.com.cyretro.model.ScoreCard getScoreCard() {
        return ScoreCard;
    }

    public ScoreCardDetailCaddie getScoreCaddieDetail() {
        return ScoreCaddieDetail;
    }

    public void setScoreCaddieDetail(ScoreCardDetailCaddie scoreCaddieDetail) {
        ScoreCaddieDetail = scoreCaddieDetail;
    }

    public void setScoreCard(vn.com.cyretro.model.ScoreCard scoreCard) {
        ScoreCard = scoreCard;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every holder of this response.
     */
    public List<ScoreCardDetail> getListScoreCardDetail() {
        return ListScoreCardDetail;
    }

    public void setListScoreCardDetail(List<ScoreCardDetail> listScoreCardDetail) {
        ListScoreCardDetail = listScoreCardDetail;
    }

    public CaddieInfoEntity getCaddieInfo() {
        return CaddieInfo;
    }

    public void setCaddieInfo(CaddieInfoEntity caddieInfo) {
        CaddieInfo = caddieInfo;
    }
}
