/*
 * Holds one hole's entry on a score card (strokes, par, hole HDCP, tee distance and per-hole
 * statistics) as a serializable bean whose capitalized field names double as Gson JSON keys.
 * Instances come from the explicit constructors, from the constructor that rebuilds a detail out
 * of a stored ScoreCardDetailDB plus optional Hole and TeeHole data, or from Gson parsing as in
 * cloneListObj. ScoreCardDetailDB copies a detail back the other way and carries isInputScore into
 * its modified flag.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class ScoreCardDetail implements Serializable {
    /**
     * Fixed so that Java-serialized instances stay readable as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 3533966539850932979L;

    /**
     * Gson uses field names as JSON keys by default, so renaming any of these fields changes which
     * keys are read and written, for example the "ClubOffTeeID" keys in cloneListObj.
     */
    private int ClubOffTeeID;
    private String ClubOffTeeName;
    private double Distance;
    private int Fairway;
    /**
     * Stored as a double, although both value constructors take gir as an int and widen it on
     * assignment.
     */
    private double GIR;
    private int HDCP;
    private int HoleIndex;
    private String ModifiedBy;
    private int Par;
    private int PenaltyStroke;
    private int Putt;
    private int SandShot;
    private int Score;
    private int ScoreCardDetailID;
    private int ScoreCardID;
    /**
     * The annotation maps the JSON key "AdjustScore" onto this lowercase field. No setter exists,
     * so in the shown code the value arrives only through Gson.
     */
    @SerializedName("AdjustScore")
    private int adjustScore;
    /**
     * Has no annotation, so its JSON key is "AdjustScoreV2". That key is absent from the sample
     * JSON, so parsed sample entries keep 0 here.
     */
    private int AdjustScoreV2;

    // value define if detail is input, default is not input
    private boolean isInputScore;

    public int getAdjustScoreV2() {
        return AdjustScoreV2;
    }

    public void setAdjustScoreV2(int adjustScoreV2) {
        AdjustScoreV2 = adjustScoreV2;
    }

    /**
     * Leaves isInputScore false and the card IDs and adjust scores at 0, so a detail built this
     * way counts as not entered when ScoreCardDetailDB copies it.
     */
    public ScoreCardDetail(int clubOffTeeID, String clubOffTeeName, double distance, int fairway, int gir, int hdcp,
                           int holeIndex, String modifiedBy, Date modifiedDate, int par, int penaltyStroke, int putt,
                           int sandShot, int score) {
        ClubOffTeeID = clubOffTeeID;
        ClubOffTeeName = clubOffTeeName;
        Distance = distance;
        Fairway = fairway;
        GIR = gir;
        HDCP = hdcp;
        HoleIndex = holeIndex;
        ModifiedBy = modifiedBy;
        Par = par;
        PenaltyStroke = penaltyStroke;
        Putt = putt;
        SandShot = sandShot;
        Score = score;
    }

    /**
     * Same assignments as the constructor above, plus the entered flag that
     * ScoreCardDetailDB(ScoreCardDetail) later copies into isModified.
     */
    public ScoreCardDetail(int clubOffTeeID, String clubOffTeeName, double distance, int fairway, int gir, int hdcp,
                           int holeIndex, String modifiedBy, Date modifiedDate, int par, int penaltyStroke, int putt,
                           int sandShot, int score, boolean isInputScore) {
        ClubOffTeeID = clubOffTeeID;
        ClubOffTeeName = clubOffTeeName;
        Distance = distance;
        Fairway = fairway;
        GIR = gir;
        HDCP = hdcp;
        HoleIndex = holeIndex;
        ModifiedBy = modifiedBy;
        Par = par;
        PenaltyStroke = penaltyStroke;
        Putt = putt;
        SandShot = sandShot;
        Score = score;
        this.isInputScore = isInputScore;
    }

    /**
     * Rebuilds a detail from a stored per-hole record. Score and hole index come from detailDB,
     * while HDCP and Distance come from the optional hole and teeHole objects. detailDB must be
     * non-null, because it is dereferenced before any check.
     */
    public ScoreCardDetail(ScoreCardDetailDB detailDB, Hole hole, TeeHole teeHole) {
        this.Score = detailDB.getScore();
        this.HoleIndex = detailDB.getHoleIndex();

        // With a null hole, HDCP stays at its default of 0.
        if (hole != null) {
            this.Par = hole.getPar();
            this.HDCP = hole.getHDCP();
        }

        this.Par = detailDB.getPar();

        // With a null teeHole, Distance stays 0.0.
        if (teeHole != null) {
            this.Distance = teeHole.getDistance();
        }

        // None of the stored record's fairway, putts, sand shots, penalties or club values is
        // read. All six statistics are reset to -1, the same value every sample entry in
        // cloneListObj uses for them. ClubOffTeeName, the IDs and isInputScore keep their
        // defaults.
        this.ClubOffTeeID = -1;
        this.Fairway = -1;
        this.GIR = -1;
        this.PenaltyStroke = -1;
        this.Putt = -1;
        this.SandShot = -1;
    }

    /**
     * Read by ScoreCardDetailDB(ScoreCardDetail) to set that record's isModified flag.
     */
    public boolean isInputScore() {
        return isInputScore;
    }

    public int getClubOffTeeID() {
        return ClubOffTeeID;
    }

    public void setClubOffTeeID(final int clubOffTeeID) {
        ClubOffTeeID = clubOffTeeID;
    }

    public String getClubOffTeeName() {
        return ClubOffTeeName;
    }

    public void setClubOffTeeName(final String clubOffTeeName) {
        ClubOffTeeName = clubOffTeeName;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(final double distance) {
        Distance = distance;
    }

    public int getFairway() {
        return Fairway;
    }

    public void setFairway(final int fairway) {
        Fairway = fairway;
    }

    public double getGIR() {
        return GIR;
    }

    /**
     * Takes a double, unlike the int gir the constructors accept.
     */
    public void setGIR(final double gir) {
        GIR = gir;
    }

    public int getHDCP() {
        return HDCP;
    }

    public void setHDCP(final int hdcp) {
        HDCP = hdcp;
    }

    public int getHoleIndex() {
        return HoleIndex;
    }

    public void setHoleIndex(final int holeIndex) {
        HoleIndex = holeIndex;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(final String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public int getPar() {
        return Par;
    }

    public void setPar(final int par) {
        Par = par;
    }

    public int getPenaltyStroke() {
        return PenaltyStroke;
    }

    public void setPenaltyStroke(final int penaltyStroke) {
        PenaltyStroke = penaltyStroke;
    }

    public int getPutt() {
        return Putt;
    }

    public void setPutt(final int putt) {
        Putt = putt;
    }

    public int getSandShot() {
        return SandShot;
    }

    public void setSandShot(final int sandShot) {
        SandShot = sandShot;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(final int score) {
        Score = score;
    }

    public int getScoreCardDetailID() {
        return ScoreCardDetailID;
    }

    public void setScoreCardDetailID(final int scoreCardDetailID) {
        ScoreCardDetailID = scoreCardDetailID;
    }

    public int getScoreCardID() {
        return ScoreCardID;
    }

    public void setScoreCardID(final int scoreCardID) {
        ScoreCardID = scoreCardID;
    }

    /**
     * Returns the value Gson filled from the "AdjustScore" key, or 0 for an instance built by a
     * constructor.
     */
    public int getAdjustScore() {
        return adjustScore;
    }

    @Override
    public String toString() {
        // Built by plain string concatenation, so a null ClubOffTeeName or ModifiedBy prints as
        // the text null.
        return "ScoreCardDetail [ClubOffTeeID=" + ClubOffTeeID + ", ClubOffTeeName=" + ClubOffTeeName + ", Distance="
                + Distance + ", Fairway=" + Fairway + ", GIR=" + GIR + ", HDCP=" + HDCP + ", HoleIndex=" + HoleIndex
                + ", ModifiedBy=" + ModifiedBy + ", Par=" + Par + ", PenaltyStroke=" + PenaltyStroke + ", Putt=" + Putt
                + ", SandShot=" + SandShot + ", Score=" + Score + ", ScoreCardDetailID=" + ScoreCardDetailID
                + ", ScoreCardID=" + ScoreCardID + "]";
    }

    /**
     * Parses an embedded JSON array of 18 entries, HoleIndex 1 through 18, into a new list on
     * every call, so a caller can change the result without affecting later calls. For example,
     * the first entry yields Par 4, Score 5, HDCP 5 and Distance 383.0, with the six statistics at
     * -1 and both IDs at 0. Gson skips the "ModifiedDate" key, which has no matching field.
     * ClubOffTeeName, AdjustScoreV2 and isInputScore are absent from the JSON and keep their
     * defaults.
     */
    public static List<ScoreCardDetail> cloneListObj() {
        final String json = "[{\"ClubOffTeeID\":-1,\"Distance\":383.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":5,\"HoleIndex\":1,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:58 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":362.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":7,\"HoleIndex\":2,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":182.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":13,\"HoleIndex\":3,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":3,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":4,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":499.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":9,\"HoleIndex\":4,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":5,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":6,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":411.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":1,\"HoleIndex\":5,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":330.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":15,\"HoleIndex\":6,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":161.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":17,\"HoleIndex\":7,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":3,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":4,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":514.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":11,\"HoleIndex\":8,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":5,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":6,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":399.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":3,\"HoleIndex\":9,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":410.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":16,\"HoleIndex\":10,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":185.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":10,\"HoleIndex\":11,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":3,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":4,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":536.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":2,\"HoleIndex\":12,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":5,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":6,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":345.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":8,\"HoleIndex\":13,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":401.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":4,\"HoleIndex\":14,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:07:59 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":557.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":18,\"HoleIndex\":15,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:08:00 PM\",\"Par\":5,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":6,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":148.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":14,\"HoleIndex\":16,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:08:00 PM\",\"Par\":3,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":4,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":433.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":6,\"HoleIndex\":17,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:08:00 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0},{\"ClubOffTeeID\":-1,\"Distance\":404.0,\"Fairway\":-1,\"GIR\":-1,\"HDCP\":12,\"HoleIndex\":18,\"ModifiedBy\":\"Sample Golfer\",\"ModifiedDate\":\"Nov 6, 2017 9:08:00 PM\",\"Par\":4,\"PenaltyStroke\":-1,\"Putt\":-1,\"SandShot\":-1,\"Score\":5,\"ScoreCardDetailID\":0,\"ScoreCardID\":0,\"AdjustScore\":0}]";
        // The anonymous TypeToken subclass keeps the generic element type after erasure. Passing
        // List.class would give Gson no element type, and the list would not hold ScoreCardDetail
        // objects.
        final Type listtype = new TypeToken<List<ScoreCardDetail>>() {
        }.getType();
        final List<ScoreCardDetail> lst = new Gson().fromJson(json, listtype);
        return lst;
    }

}
