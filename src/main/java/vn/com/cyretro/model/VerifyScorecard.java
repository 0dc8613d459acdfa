/*
 * Holds a scorecard verification's status, pending record id and scorecard id as plain ints, so
 * unset values read as 0 rather than null.
 */
package vn.com.cyretro.model;

public class VerifyScorecard {
    /**
     * VerifyStatus is an int code with no range check; any value passed to the setter is stored as
     * given.
     */
    public int getVerifyStatus() {
        return VerifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        VerifyStatus = verifyStatus;
    }

    /**
     * Trạng thái xác nhận
     */
    private int VerifyStatus;

    /**
     * ID bản ghi chờ xác nhận
     */
    private int PendingID;

    public int getPendingID() {
        return PendingID;
    }

    public void setPendingID(int pendingID) {
        PendingID = pendingID;
    }

    public int getScorecardID() {
        return ScorecardID;
    }

    public void setScorecardID(int scorecardID) {
        ScorecardID = scorecardID;
    }


    /**
     * ID scorecard
     */
    private int ScorecardID;
}
