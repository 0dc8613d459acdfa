/*
 * Models one scorecard summary as Gson binds it from JSON. It holds course names in two languages,
 * the date played, a status and a type flag, par and over-par figures, the total gross score,
 * integer fields named for hole results, and handicap values before and after. Gson reads and
 * writes the fields directly, so the getters and setters matter only to Java callers. Each JSON
 * key is fixed by @SerializedName rather than by the field name.
 */
package vn.com.cyretro.model.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StatictisScoreCard {
    @SerializedName("CourseNameEN")
    @Expose
    private String CourseNameEN;
    @SerializedName("CourseNameVI")
    @Expose
    private String CourseNameVI;
    /**
     * Parsed into a Date with whatever date format the Gson instance is configured with, so a JSON
     * date string in another format makes parsing fail.
     */
    @SerializedName("PlayedDate")
    @Expose
    private Date PlayedDate;
    /**
     * A primitive, so a missing key leaves false, just as the int and double fields below are left
     * at zero; absence cannot be told apart from a real false or zero.
     */
    @SerializedName("IsTypeScoreCardDetail")
    @Expose
    private boolean IsTypeScoreCardDetail;
    @SerializedName("PostStatus")
    @Expose
    private int PostStatus;
    @SerializedName("ScoreCardID")
    @Expose
    private int ScoreCardID;
    @SerializedName("Par")
    @Expose
    private int Par;
    @SerializedName("Over")
    @Expose
    private int Over;
    /**
     * Stored apart from Over; nothing here adds the two round values or checks them against it.
     */
    @SerializedName("FirstRoundOver")
    @Expose
    private int FirstRoundOver;


    @SerializedName("SecondRoundOver")
    @Expose
    private int SecondRoundOver;


    @SerializedName("TotalGrossScore")
    @Expose
    private int TotalGrossScore;
    @SerializedName("HoleNumber")
    @Expose
    private int HoleNumber;
    @SerializedName("Albatross")
    @Expose
    private int Albatross;
    @SerializedName("HIO")
    @Expose
    private int HIO;
    @SerializedName("Eagle")
    @Expose
    private int Eagle;
    @SerializedName("Condor")
    @Expose
    private int Condor;
    @SerializedName("Birdie")
    @Expose
    private int Birdie;
    @SerializedName("DoubleBogey")
    @Expose
    private int DoubleBogey;
    @SerializedName("TrippleBogey")
    @Expose
    private int TrippleBogey;
    @SerializedName("QuadrupleBogey")
    @Expose
    private int QuadrupleBogey;
    /**
     * Handicap fields are doubles so fractional values keep their decimals; the Before and After
     * pairs are stored as received and are not compared or derived here.
     */
    @SerializedName("CourseHCPBefore")
    @Expose
    private double CourseHCPBefore;
    @SerializedName("CourseHCPAfter")
    @Expose
    private double CourseHCPAfter;
    @SerializedName("HCPBefore")
    @Expose
    private double HCPBefore;
    @SerializedName("HCPAfter")
    @Expose
    private double HCPAfter;
    private String CourseName;

    @SerializedName("S36")
    @Expose
    private int S36;

    public String getCourseNameEN() {
        return CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        CourseNameEN = courseNameEN;
    }

    public String getCourseNameVI() {
        return CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        CourseNameVI = courseNameVI;
    }

    public Date getPlayedDate() {
        return PlayedDate;
    }

    public void setPlayedDate(Date playedDate) {
        PlayedDate = playedDate;
    }

    public int getTrippleBogey() {
        return TrippleBogey;
    }

    public void setTrippleBogey(int trippleBogey) {
        TrippleBogey = trippleBogey;
    }

    public int getTotalGrossScore() {
        return TotalGrossScore;
    }

    public void setTotalGrossScore(int totalGrossScore) {
        TotalGrossScore = totalGrossScore;
    }

    public int getSecondRoundOver() {
        return SecondRoundOver;
    }

    public void setSecondRoundOver(int secondRoundOver) {
        SecondRoundOver = secondRoundOver;
    }

    public int getScoreCardID() {
        return ScoreCardID;
    }

    public void setScoreCardID(int scoreCardID) {
        ScoreCardID = scoreCardID;
    }

    public int getS36() {
        return S36;
    }

    public void setS36(int s36) {
        S36 = s36;
    }

    public int getQuadrupleBogey() {
        return QuadrupleBogey;
    }

    public void setQuadrupleBogey(int quadrupleBogey) {
        QuadrupleBogey = quadrupleBogey;
    }

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int postStatus) {
        PostStatus = postStatus;
    }

    public int getPar() {
        return Par;
    }

    public void setPar(int par) {
        Par = par;
    }

    public int getOver() {
        return Over;
    }

    public void setOver(int over) {
        Over = over;
    }

    /**
     * Boolean accessors drop the Is prefix used by the field and JSON key; Gson ignores accessors,
     * so the key stays IsTypeScoreCardDetail.
     */
    public boolean isTypeScoreCardDetail() {
        return IsTypeScoreCardDetail;
    }

    public void setTypeScoreCardDetail(boolean typeScoreCardDetail) {
        IsTypeScoreCardDetail = typeScoreCardDetail;
    }

    public int getHoleNumber() {
        return HoleNumber;
    }

    public void setHoleNumber(int holeNumber) {
        HoleNumber = holeNumber;
    }

    public int getHIO() {
        return HIO;
    }

    /**
     * The parameter shadows the field, so the this. prefix is required; without it the parameter
     * would be assigned to itself. The same holds for the two HCP setters below.
     */
    public void setHIO(int HIO) {
        this.HIO = HIO;
    }

    public double getHCPBefore() {
        return HCPBefore;
    }

    public void setHCPBefore(double HCPBefore) {
        this.HCPBefore = HCPBefore;
    }

    public double getHCPAfter() {
        return HCPAfter;
    }

    public void setHCPAfter(double HCPAfter) {
        this.HCPAfter = HCPAfter;
    }

    public int getFirstRoundOver() {
        return FirstRoundOver;
    }

    public void setFirstRoundOver(int firstRoundOver) {
        FirstRoundOver = firstRoundOver;
    }

    public int getEagle() {
        return Eagle;
    }

    public void setEagle(int eagle) {
        Eagle = eagle;
    }

    public int getDoubleBogey() {
        return DoubleBogey;
    }

    public void setDoubleBogey(int doubleBogey) {
        DoubleBogey = doubleBogey;
    }

    public double getCourseHCPBefore() {
        return CourseHCPBefore;
    }

    public void setCourseHCPBefore(double courseHCPBefore) {
        CourseHCPBefore = courseHCPBefore;
    }

    public double getCourseHCPAfter() {
        return CourseHCPAfter;
    }

    public void setCourseHCPAfter(double courseHCPAfter) {
        CourseHCPAfter = courseHCPAfter;
    }

    public int getCondor() {
        return Condor;
    }

    public void setCondor(int condor) {
        Condor = condor;
    }

    public int getBirdie() {
        return Birdie;
    }

    public void setBirdie(int birdie) {
        Birdie = birdie;
    }

    public int getAlbatross() {
        return Albatross;
    }

    public void setAlbatross(int albatross) {
        Albatross = albatross;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String name) {
        this.CourseName = name;
    }
}
