/*
 * Carries scorecard data with two integer IDs, a complaint ID and a detail ID, in a mutable
 * Serializable object with plain accessors.
 */
package vn.com.cyretro.model.caddie.param;

import java.io.Serializable;

public class CaddieUpdateScorecardParam implements Serializable {
private  int complainID;
    private  int detailID;
    private  String scorecardData;

    /**
     * The String comes first, then complainID, then detailID; both IDs are int, so passing them in
     * the wrong order compiles and goes unnoticed.
     */
    public CaddieUpdateScorecardParam(String scorecardData, int complainID, int detailID) {
        this.scorecardData = scorecardData;
        this.complainID = complainID;
        this.detailID = detailID;
    }

    public int getComplainID() {
        return complainID;
    }

    public void setComplainID(int complainID) {
        this.complainID = complainID;
    }

    public int getDetailID() {
        return detailID;
    }

    public void setDetailID(int detailID) {
        this.detailID = detailID;
    }

    public String getScorecardData() {
        return scorecardData;
    }

    public void setScorecardData(String scorecardData) {
        this.scorecardData = scorecardData;
    }
}
