/*
 * Bundles a scorecard, the golfer's ID and name, and the scorecard details as four mutable
 * Strings, set together by the constructor and changed one at a time by setters. It has the same
 * fields and constructor as PostScorecardParam but no shared type, so an edit to one is not
 * carried to the other.
 */
package vn.com.cyretro.model.caddie.param;

import java.io.Serializable;

public class CaddieScorecardParam implements Serializable {
    private String ScoreCard;
    private String GolferID;
    private String GolferName;
    private String ScoreCardDetails;

    /**
     * Four String arguments in field order, so swapping two of them compiles and goes unnoticed.
     */
    public CaddieScorecardParam(String scoreCard, String golferID, String golferName, String scoreCardDetails) {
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
