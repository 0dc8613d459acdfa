package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID. Serializing it also needs the list implementation and
 * every ScoreInfor element to be Serializable, or NotSerializableException is thrown.
 */
public class PutPerHole implements Serializable{
    private int CountScore;
    /**
     * Stored as a float, so the average carries float precision.
     */
    private float ScoreAvg;
    private List<ScoreInfor> ScoreInfor;
    /**
     * @return the scoreAvg
     */
    public float getScoreAvg() {
        return ScoreAvg;
    }
    /**
     * @param ScoreAvg the scoreAvg to set
     */
    public void setScoreAvg(float ScoreAvg) {
        this.ScoreAvg = ScoreAvg;
    }
    /**
     * @return the countScore
     */
    public int getCountScore() {
        return CountScore;
    }
    /**
     * @param countScore the countScore to set
     */
    public void setCountScore(int countScore) {
        CountScore = countScore;
    }
    /**
     * @return the scoreInfor
     */
    public List<ScoreInfor> getScoreInfor() {
        return ScoreInfor;
    }
    /**
     * @param scoreInfor the scoreInfor to set
     */
    public void setScoreInfor(List<ScoreInfor> scoreInfor) {
        ScoreInfor = scoreInfor;
    }
}
