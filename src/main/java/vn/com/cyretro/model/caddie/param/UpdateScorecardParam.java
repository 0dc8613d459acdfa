/*
 * Carries a scorecard and its details as Strings, plus a detail ID, the total and over gross
 * scores, and a par list, all set by one constructor.
 */
package vn.com.cyretro.model.caddie.param;

import java.io.Serializable;

public class UpdateScorecardParam implements Serializable {
    private String ScoreCard;
    private String ScoreCardDetails;
    private int DetailID;
    private int TotalGrossScore;
    private int OverGrossScore;
    private String ParList;

    /**
     * Takes six values in a fixed order: two Strings, three ints, then a String. The three ints
     * (detail ID, total gross, over gross) share a type, so a misordered pair compiles silently.
     */
    public UpdateScorecardParam(String scoreCard, String scoreCardDetails, int detailID, int totalGrossScore, int overGrossScore, String parList) {
        ScoreCard = scoreCard;
        ScoreCardDetails = scoreCardDetails;
        DetailID = detailID;
        TotalGrossScore = totalGrossScore;
        OverGrossScore = overGrossScore;
        ParList = parList;
    }

    public String getScoreCard() {
        return ScoreCard;
    }

    public void setScoreCard(String scoreCard) {
        ScoreCard = scoreCard;
    }

    public String getScoreCardDetails() {
        return ScoreCardDetails;
    }

    public void setScoreCardDetails(String scoreCardDetails) {
        ScoreCardDetails = scoreCardDetails;
    }
}
