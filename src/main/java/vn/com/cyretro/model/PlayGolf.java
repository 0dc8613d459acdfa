/*
 * Holds the state of a round in progress: course, tee, flight of golfers, match, scorecard and
 * per-hole details, current hole index, starting hole, hole count and running totals. A shared
 * instance is reached through getInstance. There is no explicit constructor, so the default public
 * one remains, and new PlayGolf() creates an object separate from the shared one. Setters replace
 * whole objects and lists, and getters return the stored references, so changes made through them
 * alter this state.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayGolf implements Serializable {
    /**
     * This holds the shared instance, created on the first getInstance call. Being static, it is
     * not serialized, and deserializing a PlayGolf yields an object other than this one.
     */
    private static PlayGolf playGolf = null;
    private static final long serialVersionUID = -5931819552216880038L;
    private int CourseID;
    private String CourseName;
    private int CurrentHoleIndex;
    private ArrayList<FlightGolfer> Flight;
    private int HoleCount;
    private long JoinedFlightID;
    /**
     * A field named like its type is legal. In expressions, though, Match here means the field, so
     * static members of the Match type would need a qualified name; the same holds for
     * PlayGolfData.
     */
    private Match Match;
    private PlayGolfData PlayGolfData;
    private ArrayList<ScoreCardDetail> ScoreCardDetails;
    private ScoreCard Scorecard;
    private boolean ShowMatchInfo;
    private int StartingHole;
    private CourseTee Tee;
    private int TotalOver;
    private int TotalScore;
    private boolean isPlaying;

    /**
     * Being synchronized makes the null check and the creation atomic, so concurrent first calls
     * share one instance. The other accessors are not synchronized, so this class gives no
     * visibility guarantee between threads for field updates.
     */
    public static synchronized PlayGolf getInstance() {
        if (playGolf == null) {
            playGolf = new PlayGolf();
        }
        return playGolf;
    }

    public int getTotalScore() {
        return this.TotalScore;
    }

    public void setTotalScore(int totalScore) {
        this.TotalScore = totalScore;
    }

    public int getTotalOver() {
        return this.TotalOver;
    }

    public void setTotalOver(int totalOver) {
        this.TotalOver = totalOver;
    }

    public int getCurrentHoleIndex() {
        return this.CurrentHoleIndex;
    }

    public void setCurrentHoleIndex(int currentHoleIndex) {
        this.CurrentHoleIndex = currentHoleIndex;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public ScoreCard getScorecard() {
        return this.Scorecard;
    }

    public void setScorecard(ScoreCard scorecard) {
        this.Scorecard = scorecard;
    }

    public ArrayList<ScoreCardDetail> getScoreCardDetails() {
        return this.ScoreCardDetails;
    }

    public void setScoreCardDetails(ArrayList<ScoreCardDetail> scoreCardDetails) {
        this.ScoreCardDetails = scoreCardDetails;
    }

    public int getHoleCount() {
        return this.HoleCount;
    }

    public void setHoleCount(int holeCount) {
        this.HoleCount = holeCount;
    }

    public int getStartingHole() {
        return this.StartingHole;
    }

    public void setStartingHole(int startingHole) {
        this.StartingHole = startingHole;
    }

    public PlayGolfData getPlayGolfData() {
        return this.PlayGolfData;
    }

    public void setPlayGolfData(PlayGolfData playGolfData) {
        this.PlayGolfData = playGolfData;
    }

    public CourseTee getTee() {
        return this.Tee;
    }

    public void setTee(CourseTee tee) {
        this.Tee = tee;
    }

    public int getCourseID() {
        return this.CourseID;
    }

    public void setCourseID(int courseID) {
        this.CourseID = courseID;
    }

    public String getCourseName() {
        return this.CourseName;
    }

    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }

    public ArrayList<FlightGolfer> getFlight() {
        return this.Flight;
    }

    public void setFlight(ArrayList<FlightGolfer> flight) {
        this.Flight = flight;
    }

    public boolean isShowMatchInfo() {
        return this.ShowMatchInfo;
    }

    public void setShowMatchInfo(boolean showMatchInfo) {
        this.ShowMatchInfo = showMatchInfo;
    }

    public Match getMatch() {
        return this.Match;
    }

    public void setMatch(Match match) {
        this.Match = match;
    }

    public long getJoinedFlightID() {
        return this.JoinedFlightID;
    }

    public void setJoinedFlightID(long joinedFlightID) {
        this.JoinedFlightID = joinedFlightID;
    }
}
