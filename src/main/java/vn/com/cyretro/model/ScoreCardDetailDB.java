/*
 * Stores one hole's score and statistics in flat form, with an isModified flag marking whether the
 * hole's score was entered. It is built from raw values or by copying a ScoreCardDetail.
 * ScoreCardDetail's matching constructor reads back only its score, hole index and par.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreCardDetailDB implements Serializable {
    private static final long serialVersionUID = -4488570890713585329L;

    /**
     * Starts false. Only the copy constructor and setModified change it, and the copy constructor
     * takes its value from ScoreCardDetail.isInputScore.
     */
    private boolean isModified = false;

    private int holeIndex;
    private int score;
    private int fairway;
    private int putts;
    private int sandshots;
    private int penaltyStrokes;
    private int clubOffTee;
    private int Par;

    /**
     * Par and isModified are not set here, so they stay 0 and false.
     */
    public ScoreCardDetailDB(int holeIndex, int score, int fairway, int putts, int sandshots, int penaltyStrokes,
                             int clubOffTee) {
        this.holeIndex = holeIndex;
        this.score = score;
        this.fairway = fairway;
        this.putts = putts;
        this.sandshots = sandshots;
        this.penaltyStrokes = penaltyStrokes;
        this.clubOffTee = clubOffTee;
    }

    /**
     * Maps Putt to putts, SandShot to sandshots, PenaltyStroke to penaltyStrokes and ClubOffTeeID
     * to clubOffTee, copying values as they are. A -1 statistic on the detail stays -1 here.
     * detail must be non-null.
     */
    public ScoreCardDetailDB(ScoreCardDetail detail) {
        this.holeIndex = detail.getHoleIndex();
        this.score = detail.getScore();
        this.fairway = detail.getFairway();
        this.putts = detail.getPutt();
        this.sandshots = detail.getSandShot();
        this.penaltyStrokes = detail.getPenaltyStroke();
        this.clubOffTee = detail.getClubOffTeeID();
        this.isModified = detail.isInputScore();
        this.Par = detail.getPar();
    }

    /**
     * Sets only the hole and score. Every statistic stays 0 rather than the -1 used by
     * ScoreCardDetail's rebuilding constructor.
     */
    public ScoreCardDetailDB(int holeIndex, int score) {
        this.holeIndex = holeIndex;
        this.score = score;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean isModified) {
        this.isModified = isModified;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFairway() {
        return fairway;
    }

    public void setFairway(int fairway) {
        this.fairway = fairway;
    }

    public int getPutts() {
        return putts;
    }

    public void setPutts(int putts) {
        this.putts = putts;
    }

    public int getSandshots() {
        return sandshots;
    }

    public void setSandshots(int sandshots) {
        this.sandshots = sandshots;
    }

    public int getPenaltyStrokes() {
        return penaltyStrokes;
    }

    public void setPenaltyStrokes(int penaltyStrokes) {
        this.penaltyStrokes = penaltyStrokes;
    }

    public int getClubOffTee() {
        return clubOffTee;
    }

    public void setClubOffTee(int clubOffTee) {
        this.clubOffTee = clubOffTee;
    }

    public int getPar() {
        return Par;
    }

    public void setPar(int par) {
        Par = par;
    }

}
