/*
 * Links one photo, by its long PhotoID, to a report through ReportScoreCardID, with its own int
 * row ID; all three read 0 until set and nothing here checks that the IDs refer to anything.
 */
package vn.com.cyretro.model;

public class ReportScoreCardPhoto {
    int ReportScoreCardPhotoID;
    int ReportScoreCardID;
    long PhotoID;

    public int getReportScoreCardPhotoID() {
        return ReportScoreCardPhotoID;
    }

    public void setReportScoreCardPhotoID(int reportScoreCardPhotoID) {
        ReportScoreCardPhotoID = reportScoreCardPhotoID;
    }

    public int getReportScoreCardID() {
        return ReportScoreCardID;
    }

    public void setReportScoreCardID(int reportScoreCardID) {
        ReportScoreCardID = reportScoreCardID;
    }

    public long getPhotoID() {
        return PhotoID;
    }

    public void setPhotoID(long photoID) {
        PhotoID = photoID;
    }
}
