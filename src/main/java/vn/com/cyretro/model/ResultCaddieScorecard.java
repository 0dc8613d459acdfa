/*
 * Groups one caddie score card result: the ScoreCardCaddie record, its list of ScoreCardDetail
 * entries and one FlightGolfer. The constructor takes all three at once, and each can be swapped
 * later through its setter. Because the class is Serializable, Java serialisation of an instance
 * throws NotSerializableException if any non-null field's runtime type is not itself Serializable.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * lưu trữ chi tiết scorecard của caddie
 */
public class ResultCaddieScorecard implements Serializable {
    private ScoreCardCaddie scoreCardCaddie;
    /**
     * Stored by reference, so the caller's list and this object share the same entries.
     */
    private List<ScoreCardDetail> listScorecardDetail;
    private FlightGolfer flightOneGolfer;
    public ResultCaddieScorecard(ScoreCardCaddie scoreCardCaddie, List<ScoreCardDetail> listScorecardDetail, FlightGolfer flightOneGolfer) {
        this.scoreCardCaddie = scoreCardCaddie;
        this.listScorecardDetail = listScorecardDetail;
        this.flightOneGolfer = flightOneGolfer;
    }

    public ScoreCardCaddie getScoreCardCaddie() {
        return scoreCardCaddie;
    }

    public void setScoreCardCaddie(ScoreCardCaddie scoreCardCaddie) {
        this.scoreCardCaddie = scoreCardCaddie;
    }

    public List<ScoreCardDetail> getListScorecardDetail() {
        return listScorecardDetail;
    }

    public void setListScorecardDetail(List<ScoreCardDetail> listScorecardDetail) {
        this.listScorecardDetail = listScorecardDetail;
    }

    public FlightGolfer getFlightOneGolfer() {
        return flightOneGolfer;
    }

    public void setFlightOneGolfer(FlightGolfer flightOneGolfer) {
        this.flightOneGolfer = flightOneGolfer;
    }
}
