/*
 * Carries a caddie-side score record for one golfer in which the score card and its per-hole
 * details are held as JSON strings rather than objects. The setters store those strings as given,
 * and the matching getters parse them with Gson on every call. Each read therefore returns a fresh
 * object, and a malformed string fails only when it is read. The remaining fields are plain values
 * kept alongside.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.util.GsonHelper;

public class ScoreCardDetailCaddie implements Serializable {
    private String AvatarURL;
    private int ComplainID;
    private int DetailID;
    private String GolferID;
    private String GolferName;
    private float HandicapIndex;
    private int OverGrossScore;
    /**
     * Kept as raw text; no code in this class parses it.
     */
    private String ParList;
    /**
     * Holds JSON text that getScoreCard decodes into a ScoreCard.
     */
    private String ScoreCard;
    private int ScoreCardCaddieID;
    /**
     * Holds JSON text for a list of per-hole details, decoded by getScoreCardDetails.
     */
    private String ScoreCardDetails;
    private int ScoreCardID;
    private int TotalGrossScore;

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public int getComplainID() {
        return ComplainID;
    }

    public void setComplainID(int complainID) {
        ComplainID = complainID;
    }

    public String getParList() {
        return ParList;
    }

    public void setParList(String parList) {
        ParList = parList;
    }

    public int getDetailID() {
        return DetailID;
    }

    public void setDetailID(int detailID) {
        DetailID = detailID;
    }

    /**
     * Parses the stored string into a new list on each call, so changes made to the returned list
     * are never written back to ScoreCardDetails. Gson returns null for a null string, so callers
     * must handle a null result when no details were set.
     */
    public List<ScoreCardDetail> getScoreCardDetails() {
        Type listType = new TypeToken<List<ScoreCardDetail>>() {
        }.getType();
        List<ScoreCardDetail> ltScoreCardDetail = new Gson().fromJson(ScoreCardDetails, listType);
        return ltScoreCardDetail;
    }

    public void setScoreCardDetails(String scoreCardDetails) {
        ScoreCardDetails = scoreCardDetails;
    }

    /**
     * Decoded afresh on every call, like getScoreCardDetails, but through GsonHelper.getInstance()
     * instead of a new Gson.
     */
    public ScoreCard getScoreCard() {
        return GsonHelper.getInstance().fromJson(ScoreCard, ScoreCard.class);
    }

    public void setScoreCard(String scoreCard) {
        ScoreCard = scoreCard;
    }

    public int getScoreCardID() {
        return ScoreCardID;
    }

    public void setScoreCardID(int scoreCardID) {
        ScoreCardID = scoreCardID;
    }

    public int getScoreCardCaddieID() {
        return ScoreCardCaddieID;
    }

    public void setScoreCardCaddieID(int scoreCardCaddieID) {
        ScoreCardCaddieID = scoreCardCaddieID;
    }

    public int getTotalGrossScore() {
        return TotalGrossScore;
    }

    public void setTotalGrossScore(int totalGrossScore) {
        TotalGrossScore = totalGrossScore;
    }

    public int getOverGrossScore() {
        return OverGrossScore;
    }

    public void setOverGrossScore(int overGrossScore) {
        OverGrossScore = overGrossScore;
    }

    public float getHandicapIndex() {
        return HandicapIndex;
    }

    public void setHandicapIndex(float handicapIndex) {
        HandicapIndex = handicapIndex;
    }

    public String getGolferName() {
        return GolferName;
    }

    public void setGolferName(String golferName) {
        GolferName = golferName;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }
}
