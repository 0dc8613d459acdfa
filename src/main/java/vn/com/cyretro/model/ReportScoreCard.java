/*
 * Holds one score-card report: the golfer being reported, the golfer filing it, a numeric reason
 * type with free-text detail, a requested penalty type and the score card concerned. Fields are
 * package-private with capitalised names and are reached through plain getters and setters with no
 * checks.
 */
package vn.com.cyretro.model;

public class ReportScoreCard {
    int ReportScoreCardID;

    /**
     * GolferID của người bị report điểm
     */
    String GolferID;
    /**
     * GolferID người thực hiện báo lỗi
     */
    String GolferIDRequest;
    int ReasonType;
    String ReasonDetail;
    int PenaltyTypeRequest;

    /**
     * Boxed so that "never set" stays null inside the object, which getScoreCardID maps to 0; the
     * setter takes an int and autoboxes it, so once set the field cannot be put back to null.
     */
    Integer ScoreCardID;

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public int getReportScoreCardID() {
        return ReportScoreCardID;
    }

    public void setReportScoreCardID(int reportScoreCardID) {
        ReportScoreCardID = reportScoreCardID;
    }

    /**
     * Returns 0, the value used for no score card, until setScoreCardID has been called.
     */
    public int getScoreCardID() {
        return ScoreCardID != null ? ScoreCardID : 0;
    }

    public void setScoreCardID(int scoreCardID) {
        ScoreCardID = scoreCardID;
    }

    public String getGolferIDRequest() {
        return GolferIDRequest;
    }

    public void setGolferIDRequest(String golferIDRequest) {
        GolferIDRequest = golferIDRequest;
    }

    public int getReasonType() {
        return ReasonType;
    }

    public void setReasonType(int reasonType) {
        ReasonType = reasonType;
    }

    public String getReasonDetail() {
        return ReasonDetail;
    }

    public void setReasonDetail(String reasonDetail) {
        ReasonDetail = reasonDetail;
    }

    public int getPenaltyTypeRequest() {
        return PenaltyTypeRequest;
    }

    public void setPenaltyTypeRequest(int penaltyTypeRequest) {
        PenaltyTypeRequest = penaltyTypeRequest;
    }
}
