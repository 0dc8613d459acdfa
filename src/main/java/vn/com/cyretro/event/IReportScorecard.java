/*
 * Carries one int score ID, fixed at construction with no setter.
 */
package vn.com.cyretro.event;

public class IReportScorecard {
    private int scoreID;

    public int getScoreID() {
        return scoreID;
    }

    public IReportScorecard(int scoreID) {
        this.scoreID = scoreID;
    }
}
