/*
 * Represents a scorecard submission awaiting processing: the scorecard and its details as strings,
 * journal text, golfer and tracking-score identifiers, group, markers, and review and verification
 * numbers. Every instance gets a PendingClientID when it is constructed, either a random UUID from
 * the no-argument constructor or the value passed to the seven-argument one. No setter exists for
 * that ID, so it cannot change afterwards. All other fields go through plain setters without
 * checks, and int fields read 0 until set.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class PendingScoreCard implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible field
     * changes. Changing this value makes instances written before unreadable.
     */
    private static final long serialVersionUID = -7627373423639801540L;
    private Date CreatedDate;
    private String GolferTrackingScoreID;
    private String GolferTrackingScoreName;
    private String GroupID;
    private Boolean IsFromVHandicap;
    private String JournalContent;
    private String Markers;
    /**
     * Only the constructors assign this field; no setter exists.
     */
    private String PendingClientID;
    private int PendingID;
    private String PendingGolferID;
    private int PendingJournalID;
    private String ReviewGolferID;
    private String ScoreCard;
    private String ScoreCardDetails;
    private int ScorecardID;
    private String VScorecardID;
    private int VerifyStatus;
    private int ViolationLevel;

    public String getReviewGolferID() {
        return this.ReviewGolferID;
    }

    public int getPendingJournalID() {
        return this.PendingJournalID;
    }

    public void setPendingJournalID(int pendingJournalID) {
        this.PendingJournalID = pendingJournalID;
    }

    public void setReviewGolferID(String reviewGolferID) {
        this.ReviewGolferID = reviewGolferID;
    }

    public String getVScorecardID() {
        return this.VScorecardID;
    }

    public void setVScorecardID(String VScorecardID) {
        this.VScorecardID = VScorecardID;
    }

    public int getScorecardID() {
        return this.ScorecardID;
    }

    public void setScorecardID(int scorecardID) {
        this.ScorecardID = scorecardID;
    }

    public int getViolationLevel() {
        return this.ViolationLevel;
    }

    public void setViolationLevel(int violationLevel) {
        this.ViolationLevel = violationLevel;
    }

    public int getVerifyStatus() {
        return this.VerifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.VerifyStatus = verifyStatus;
    }

    public String getGroupID() {
        return this.GroupID;
    }

    public void setGroupID(String groupID) {
        this.GroupID = groupID;
    }

    public String getMarkers() {
        return this.Markers;
    }

    public void setMarkers(String markers) {
        this.Markers = markers;
    }

    public PendingScoreCard() {
        // Each call yields a new random UUID in the 36-character 8-4-4-4-12 hex form, so two
        // instances built this way get different IDs with overwhelming likelihood.
        this.PendingClientID = UUID.randomUUID().toString();
    }

    public int getPendingID() {
        return this.PendingID;
    }

    public void setPendingID(int pendingID) {
        this.PendingID = pendingID;
    }

    public String getJournalContent() {
        return this.JournalContent;
    }

    public void setJournalContent(String journalContent) {
        this.JournalContent = journalContent;
    }

    public String getScoreCard() {
        return this.ScoreCard;
    }

    public void setScoreCard(String scoreCard) {
        this.ScoreCard = scoreCard;
    }

    public String getScoreCardDetails() {
        return this.ScoreCardDetails;
    }

    public void setScoreCardDetails(String scoreCardDetails) {
        this.ScoreCardDetails = scoreCardDetails;
    }

    public String getPendingGolferID() {
        return this.PendingGolferID;
    }

    public void setPendingGolferID(String pendingGolferID) {
        this.PendingGolferID = pendingGolferID;
    }

    public String getGolferTrackingScoreID() {
        return this.GolferTrackingScoreID;
    }

    public void setGolferTrackingScoreID(String golferTrackingScoreID) {
        this.GolferTrackingScoreID = golferTrackingScoreID;
    }

    public String getGolferTrackingScoreName() {
        return this.GolferTrackingScoreName;
    }

    public void setGolferTrackingScoreName(String golferTrackingScoreName) {
        this.GolferTrackingScoreName = golferTrackingScoreName;
    }

    public Date getCreatedDate() {
        return this.CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.CreatedDate = createdDate;
    }

    public String getPendingClientID() {
        return this.PendingClientID;
    }

    /**
     * No ID is generated here: pendingClientID is stored as given, null included, so passing
     * another instance's getPendingClientID() gives this object the same ID. Fields outside these
     * seven, such as PendingID, GroupID, Markers and CreatedDate, keep their defaults.
     */
    public PendingScoreCard(String journalContent, String scoreCard, String scoreCardDetails, String pendingGolferID, String GolferTrackingScoreID, String golferTrackingScoreName, String pendingClientID) {
        this.JournalContent = journalContent;
        this.ScoreCard = scoreCard;
        this.ScoreCardDetails = scoreCardDetails;
        this.PendingGolferID = pendingGolferID;
        // The parameter shares the field's name, so the this. prefix is what makes this assign the
        // field; without it the line would assign the parameter to itself.
        this.GolferTrackingScoreID = GolferTrackingScoreID;
        this.GolferTrackingScoreName = golferTrackingScoreName;
        this.PendingClientID = pendingClientID;
    }

    public String toString() {
        // Only nine fields are printed; GroupID, Markers, ReviewGolferID, the scorecard IDs, the
        // status and level numbers and PendingJournalID are left out. Null fields print as "null",
        // and the full scorecard strings are included.
        return "PendingScoreCard [PendingID=" + this.PendingID + ", JournalContent=" + this.JournalContent + ", ScoreCard=" + this.ScoreCard + ", ScoreCardDetails=" + this.ScoreCardDetails + ", PendingGolferID=" + this.PendingGolferID + ", GolferTrackingScoreID=" + this.GolferTrackingScoreID + ", GolferTrackingScoreName=" + this.GolferTrackingScoreName + ", PendingClientID=" + this.PendingClientID + ", CreatedDate=" + this.CreatedDate + "]";
    }
}
