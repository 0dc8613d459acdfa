/*
 * Bundles a scorecard, golfer ID, golfer name and scorecard details as four mutable Strings,
 * filled by the constructor and open to change by setters without checks. Its fields and
 * constructor match CaddieScorecardParam exactly, yet the two types are unrelated, so neither can
 * be passed where the other is expected.
 */
package vn.com.cyretro.model.caddie.param;

import java.io.Serializable;

public class PostScorecardParam implements Serializable {
    private String ScoreCard;
    private String GolferID;
    private String GolferName;
    private String ScoreCardDetails;

    public PostScorecardParam(String scoreCard, String golferID, String golferName, String scoreCardDetails) {
        ScoreCard = scoreCard;
        GolferID = golferID;
        GolferName = golferName;
        ScoreCardDetails = scoreCardDetails;
    }

    public String getScoreCard() {
        return ScoreCard;
    }

    public void setScoreCard(String scoreCard) {
        ScoreCard = scoreCard;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public String getGolferName() {
        return GolferName;
    }

    public void setGolferName(String golferName) {
        GolferName = golferName;
    }

    public String getScoreCardDetails() {
        return ScoreCardDetails;
    }

    public void setScoreCardDetails(String scoreCardDetails) {
        ScoreCardDetails = scoreCardDetails;
    }
}
