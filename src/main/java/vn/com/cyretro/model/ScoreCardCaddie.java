/*
 * Holds one caddie-recorded golf scorecard as a plain data object that Gson can fill from JSON and
 * Java serialization can store. Nearly every member is a getter or setter over one private field.
 * The exceptions are a constructor that gives each new instance a random client ID, `cloneObj`,
 * which builds a preset instance from an embedded JSON literal, and `getCourseName`, which picks
 * the Vietnamese or English course name using the cached golfer preferences. The four
 * `getRoundCourseHCP...` helpers turn the boxed course handicap values into whole numbers.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ScoreCardCaddie implements Serializable {

    /**
     * Java serialization checks this value when it reads a stored instance back, so changing it
     * makes bytes written with the old value fail to load.
     */
    private static final long serialVersionUID = 4750103781853401607L;


    /**
     * Field names are PascalCase so that Gson, which uses the Java field name as the JSON key
     * unless an annotation says otherwise, reads and writes keys such as "CourseID" as they are.
     * Renaming a field therefore changes its JSON key.
     */
    private String City;
    private String CountryID;
    private String CountryIconUrl;
    private String CountryName;
    private int CourseID;
    private String CourseNameEN;
    private String CourseNameVI;
    private double CourseRating;
    private String CreatedBy;
    private Date CreatedDate;
    private Date DeletedDate;
    private double Fairway;
    private String FullName;
    private double GIR;
    private String GolferID;
    private double HandicapDifferential;
    /**
     * Boxed `Double` fields such as this one can be null, which tells "no value" apart from 0.0.
     * Primitive fields like `HandicapDifferential` above always hold a number and default to 0
     * when the JSON omits them.
     */
    private Double HandicapIndexAfter;
    private Double HandicapIndexBefore;
    private int HoleMorePar3;
    private int HoleNumber;
    /**
     * The spelling `IsCaculated` is also the JSON key, so it must stay as written. Two accessor
     * pairs read and write this field.
     */
    private boolean IsCaculated;
    private boolean IsMigrated;
    private boolean IsTypeScoreCardDetail;
    private Date ModifiedDate;
    private String Note;
    private int OverScore;
    private String ParList;

    private int PenaltyStroke;
    /**
     * The played date is kept as text, unlike the `Date` fields. Nothing in this class parses or
     * checks its format.
     */
    private String PlayedDate;
    private int PostStatus;
    private int PrivacyLevel;
    private double Putt;
    private int SandShot;
    /**
     * The annotation binds this field to the JSON key "ScorecardCaddieID" with a lowercase "c".
     * The Java name differs only in case, so both spellings must be kept apart when editing.
     */
    @SerializedName("ScorecardCaddieID")
    private int ScoreCardCaddieID;
    private int ScoreCardID;
    private double SlopeRating;
    private int StartHoleNumber;
    private double SystemHDC;
    private int TeeID;
    private String TeeName;
    private int TotalGrossScore;
    private int TotalHitCount;
    /**
     * This is the only field with a lowercase first letter, so its JSON key is also lowercase. The
     * constructor fills it, and deserialized JSON that carries the key replaces that value.
     */
    private String scoreCardClientID;
    private int PendingID;
    private Long JournalID;
    private String GroupID;
    /**
     * The V2 fields form a second set next to `HandicapDifferential`,
     * `HandicapIndexAfter`/`Before` and `CourseHCPAfter`/`Before`. Nothing in this class copies or
     * derives one set from the other.
     */
    private double HandicapDifferentialV2;
    private Double HandicapIndexAfterV2;
    private Double HandicapIndexBeforeV2;
    private Double CourseHCPAfter;
    private Double CourseHCPBefore;
    private Double CourseHCPAfterV2;
    private Double CourseHCPBeforeV2;
    private boolean IsFromVHandicap;
    private double HandicapGofler;
    private int NetScore;
    /**
     * `ScoreCardStatus` and `Marked` are boxed, so a missing JSON key leaves them null rather than
     * 0 or false. Callers that unbox them need to check for null first.
     */
    private Integer ScoreCardStatus;
    private Boolean Marked;
    private int VerifyStatus;
    private String TeeColor;
    private Integer FirstRoundOver;
    private Integer SecondRoundOver;
    /**
     * The complaint list stays null until a setter or deserialization supplies one. An empty JSON
     * array gives an empty list instead.
     */
    private ArrayList <ComplainEntity> ComplainData;


    private int Par;

    /**
     * The field has the same name as its element type. Java resolves the name by position, so the
     * type and the field do not clash.
     */
    private ArrayList<ScorecardCaddieDetail> ScorecardCaddieDetail;


    public ArrayList<ComplainEntity> getComplainData() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // scorecard's data directly.
        return ComplainData;
    }

    public void setComplainData(ArrayList<ComplainEntity> complainData) {
        ComplainData = complainData;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * `Status` is declared among the methods but is an ordinary instance field. It takes part in
     * Gson and Java serialization like the rest and defaults to 0.
     */
    private int Status;

    public ScoreCardCaddie() {
        // Every new instance gets a fresh random UUID string as its client-side ID. Gson also
        // calls this no-arg constructor when deserializing, so an object built from JSON first
        // gets a random ID, and then the JSON value replaces it if the key is present.
        scoreCardClientID = UUID.randomUUID().toString();
    }

    /**
     * @return the scoreCardCaddieID
     */
    public int getScoreCardCaddieID() {
        return ScoreCardCaddieID;
    }

    /**
     * @param scoreCardCaddieID the scoreCardCaddieID to set
     */
    public void setScoreCardCaddieID(int scoreCardCaddieID) {
        ScoreCardCaddieID = scoreCardCaddieID;
    }

    /**
     * @return the scorecardCaddieDetail
     */
    public ArrayList<ScorecardCaddieDetail> getScorecardCaddieDetail() {
        // Like `getComplainData`, this hands out the live list, and it returns null if no detail
        // list was ever set.
        return ScorecardCaddieDetail;
    }

    /**
     * @param scorecardCaddieDetail the scorecardCaddieDetail to set
     */
    public void setScorecardCaddieDetail(
            ArrayList<ScorecardCaddieDetail> scorecardCaddieDetail) {
        ScorecardCaddieDetail = scorecardCaddieDetail;
    }

    /**
     * @return the par
     */
    public int getPar() {
        return Par;
    }

    /**
     * @param par the par to set
     */
    public void setPar(int par) {
        Par = par;
    }

    /**
     * @return the pendingID
     */
    public int getPendingID() {
        return PendingID;
    }

    /**
     * @param pendingID the pendingID to set
     */
    public void setPendingID(int pendingID) {
        PendingID = pendingID;
    }

    /**
     * @return the verifyStatus
     */
    public int getVerifyStatus() {
        return VerifyStatus;
    }

    /**
     * @param verifyStatus the verifyStatus to set
     */
    public void setVerifyStatus(int verifyStatus) {
        VerifyStatus = verifyStatus;
    }

    /**
     * @return the groupID
     */
    public String getGroupID() {
        return GroupID;
    }

    /**
     * @param groupID the groupID to set
     */
    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    /**
     * @return the isFromVHandicap
     */
    public boolean isFromVHandicap() {
        // Getter and setter drop the `Is` prefix, so the bean property name here is
        // "fromVHandicap". The JSON key still follows the field name "IsFromVHandicap".
        return IsFromVHandicap;
    }

    /**
     * @param isFromVHandicap the isFromVHandicap to set
     */
    public void setFromVHandicap(boolean isFromVHandicap) {
        IsFromVHandicap = isFromVHandicap;
    }

    /**
     * @return the handicapGofler
     */
    public double getHandicapGofler() {
        return HandicapGofler;
    }

    /**
     * @param handicapGofler the handicapGofler to set
     */
    public void setHandicapGofler(double handicapGofler) {
        HandicapGofler = handicapGofler;
    }

    /**
     * @return the netScore
     */
    public int getNetScore() {
        return NetScore;
    }

    /**
     * @param netScore the netScore to set
     */
    public void setNetScore(int netScore) {
        NetScore = netScore;
    }

// <editor-fold defaultstate="collapsed" desc="getter/setter">

    /**
     * @return the scoreCardStatus
     */
    public Integer getScoreCardStatus() {
        return ScoreCardStatus;
    }

    /**
     * @param scoreCardStatus the scoreCardStatus to set
     */
    public void setScoreCardStatus(Integer scoreCardStatus) {
        ScoreCardStatus = scoreCardStatus;
    }

    /**
     * @return the deletedDate
     */
    public Date getDeletedDate() {
        return DeletedDate;
    }

    /**
     * @param deletedDate the deletedDate to set
     */
    public void setDeletedDate(Date deletedDate) {
        DeletedDate = deletedDate;
    }

    /**
     * @return the marked
     */
    public Boolean getMarked() {
        return Marked;
    }

    /**
     * @param marked the marked to set
     */
    public void setMarked(Boolean marked) {
        Marked = marked;
    }

    /**
     * @return the journalID
     */
    public Long getJournalID() {
        return JournalID;
    }

    /**
     * @param journalID the journalID to set
     */
    public void setJournalID(Long journalID) {
        JournalID = journalID;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return City;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        City = city;
    }

    /**
     * @return the countryID
     */
    public String getCountryID() {
        return CountryID;
    }

    /**
     * @param countryID the countryID to set
     */
    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    /**
     * @return the countryName
     */
    public String getCountryName() {
        return CountryName;
    }

    /**
     * @param countryName the countryName to set
     */
    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    /**
     * @return the countryIconUrl
     */
    public String getCountryIconUrl() {
        return CountryIconUrl;
    }

    /**
     * @param countryIconUrl the countryIconUrl to set
     */
    public void setCountryIconUrl(String countryIconUrl) {
        CountryIconUrl = countryIconUrl;
    }

    /**
     * @return the courseID
     */
    public int getCourseID() {
        return CourseID;
    }

    /**
     * @param courseID the courseID to set
     */
    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    /**
     * @return the courseNameEN
     */
    public String getCourseNameEN() {
        return CourseNameEN;
    }

    /**
     * @param courseNameEN the courseNameEN to set
     */
    public void setCourseNameEN(String courseNameEN) {
        CourseNameEN = courseNameEN;
    }

    /**
     * @return the courseNameVI
     */
    public String getCourseNameVI() {
        return CourseNameVI;
    }

    /**
     * @param courseNameVI the courseNameVI to set
     */
    public void setCourseNameVI(String courseNameVI) {
        CourseNameVI = courseNameVI;
    }

    /**
     * @return the courseRating
     */
    public double getCourseRating() {
        return CourseRating;
    }

    /**
     * @param courseRating the courseRating to set
     */
    public void setCourseRating(double courseRating) {
        CourseRating = courseRating;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return CreatedBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * @return the createdDate
     */
    public Date getCreatedDate() {
        return CreatedDate;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public double getFairway() {
        return Fairway;
    }

    public void setFairway(double fairway) {
        Fairway = fairway;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public double getGIR() {
        return GIR;
    }

    public void setGIR(double gir) {
        GIR = gir;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public double getHandicapDifferential() {
        return HandicapDifferential;
    }

    public void setHandicapDifferential(double handicapDifferential) {
        HandicapDifferential = handicapDifferential;
    }

    public Double getHandicapIndexAfter() {
        return HandicapIndexAfter;
    }

    public void setHandicapIndexAfter(Double handicapIndexAfter) {
        HandicapIndexAfter = handicapIndexAfter;
    }

    public Double getHandicapIndexBefore() {
        return HandicapIndexBefore;
    }

    public void setHandicapIndexBefore(Double handicapIndexBefore) {
        HandicapIndexBefore = handicapIndexBefore;
    }

    public int getHoleMorePar3() {
        return HoleMorePar3;
    }

    public void setHoleMorePar3(int holeMorePar3) {
        HoleMorePar3 = holeMorePar3;
    }

    public int getHoleNumber() {
        return HoleNumber;
    }

    public void setHoleNumber(int holeNumber) {
        HoleNumber = holeNumber;
    }

    /**
     * `isIsCaculated` and `isCaculated` further down both read `IsCaculated`, and either setter
     * overwrites it. The same pairing holds for `IsMigrated` and `IsTypeScoreCardDetail`, so all
     * three fields stay consistent whichever accessor a caller uses.
     */
    public boolean isIsCaculated() {
        return IsCaculated;
    }

    public void setIsCaculated(boolean isCaculated) {
        IsCaculated = isCaculated;
    }

    public boolean isIsMigrated() {
        return IsMigrated;
    }

    public void setIsMigrated(boolean isMigrated) {
        IsMigrated = isMigrated;
    }

    public boolean isIsTypeScoreCardDetail() {
        return IsTypeScoreCardDetail;
    }

    public void setIsTypeScoreCardDetail(boolean isTypeScoreCardDetail) {
        IsTypeScoreCardDetail = isTypeScoreCardDetail;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getOverScore() {
        return OverScore;
    }

    public void setOverScore(int overScore) {
        OverScore = overScore;
    }

    public int getPenaltyStroke() {
        return PenaltyStroke;
    }

    public void setPenaltyStroke(int penaltyStroke) {
        PenaltyStroke = penaltyStroke;
    }

    public String getPlayedDate() {
        return PlayedDate;
    }

    public void setPlayedDate(String playedDate) {
        PlayedDate = playedDate;
    }

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int postStatus) {
        PostStatus = postStatus;
    }

    public int getPrivacyLevel() {
        return PrivacyLevel;
    }

    public void setPrivacyLevel(int privacyLevel) {
        PrivacyLevel = privacyLevel;
    }

    public double getPutt() {
        return Putt;
    }

    public void setPutt(double putt) {
        Putt = putt;
    }

    public int getSandShot() {
        return SandShot;
    }

    public void setSandShot(int sandShot) {
        SandShot = sandShot;
    }

    public int getScoreCardID() {
        return ScoreCardID;
    }

    public void setScoreCardID(int scoreCardID) {
        ScoreCardID = scoreCardID;
    }

    public double getSlopeRating() {
        return SlopeRating;
    }

    public void setSlopeRating(double slopeRating) {
        SlopeRating = slopeRating;
    }

    public int getStartHoleNumber() {
        return StartHoleNumber;
    }

    public void setStartHoleNumber(int startHoleNumber) {
        StartHoleNumber = startHoleNumber;
    }

    public double getSystemHDC() {
        return SystemHDC;
    }

    public void setSystemHDC(double systemHDC) {
        SystemHDC = systemHDC;
    }

    public int getTeeID() {
        return TeeID;
    }

    public void setTeeID(int teeID) {
        TeeID = teeID;
    }

    public String getTeeName() {
        return TeeName;
    }

    public void setTeeName(String teeName) {
        TeeName = teeName;
    }

    public int getTotalGrossScore() {
        return TotalGrossScore;
    }

    public void setTotalGrossScore(int totalGrossScore) {
        TotalGrossScore = totalGrossScore;
    }

    public int getTotalHitCount() {
        return TotalHitCount;
    }

    public void setTotalHitCount(int totalHitCount) {
        TotalHitCount = totalHitCount;
    }

    public String getScoreCardClientID() {
        return scoreCardClientID;
    }

    public void setScoreCardClientID(String scoreCardClientID) {
        this.scoreCardClientID = scoreCardClientID;
    }

    public double getHandicapDifferentialV2() {
        return HandicapDifferentialV2;
    }

    public void setHandicapDifferentialV2(double handicapDifferentialV2) {
        HandicapDifferentialV2 = handicapDifferentialV2;
    }

    public Double getHandicapIndexAfterV2() {
        return HandicapIndexAfterV2;
    }

    public void setHandicapIndexAfterV2(Double handicapIndexAfterV2) {
        HandicapIndexAfterV2 = handicapIndexAfterV2;
    }

    public Double getHandicapIndexBeforeV2() {
        return HandicapIndexBeforeV2;
    }

    public void setHandicapIndexBeforeV2(Double handicapIndexBeforeV2) {
        HandicapIndexBeforeV2 = handicapIndexBeforeV2;
    }

    public Double getCourseHCPAfterV2() {
        return CourseHCPAfterV2;
    }

    public void setCourseHCPAfterV2(Double courseHCPAfterV2) {
        CourseHCPAfterV2 = courseHCPAfterV2;
    }

    public Double getCourseHCPBeforeV2() {
        return CourseHCPBeforeV2;
    }

    public void setCourseHCPBeforeV2(Double courseHCPBeforeV2) {
        CourseHCPBeforeV2 = courseHCPBeforeV2;
    }

    /**
     * Second accessor pair over `IsCaculated`, named in the shorter bean style. It shares state
     * with `isIsCaculated`/`setIsCaculated`.
     */
    public boolean isCaculated() {
        return IsCaculated;
    }

    public void setCaculated(boolean caculated) {
        IsCaculated = caculated;
    }

    public boolean isMigrated() {
        return IsMigrated;
    }

    public void setMigrated(boolean migrated) {
        IsMigrated = migrated;
    }

    public boolean isTypeScoreCardDetail() {
        return IsTypeScoreCardDetail;
    }

    public void setTypeScoreCardDetail(boolean typeScoreCardDetail) {
        IsTypeScoreCardDetail = typeScoreCardDetail;
    }

    // </editor-fold>
    @Override
    public String toString() {
        // The text is labelled "ScoreCard [" and lists only the core round fields. It leaves out
        // location, the caddie ID, the V2 and course handicap values, status flags, complaints and
        // detail rows, so it cannot be used to compare two instances in full.
        return "ScoreCard ["
                + "CourseID=" + CourseID
                + ", CourseNameEN=" + CourseNameEN
                + ", CourseNameVI=" + CourseNameVI
                + ", CourseRating=" + CourseRating
                + ", CreatedBy=" + CreatedBy
                + ", CreatedDate=" + CreatedDate
                + ", Fairway=" + Fairway
                + ", FullName=" + FullName
                + ", GIR=" + GIR
                + ", GolferID=" + GolferID
                + ", HandicapDifferential="
                + HandicapDifferential
                + ", HandicapIndexAfter="
                + HandicapIndexAfter
                + ", HandicapIndexBefore="
                + HandicapIndexBefore
                + ", HoleMorePar3="
                + HoleMorePar3
                + ", HoleNumber="
                + HoleNumber
                + ", IsCaculated="
                + IsCaculated
                + ", IsMigrated="
                + IsMigrated
                + ", IsTypeScoreCardDetail="
                + IsTypeScoreCardDetail
                + ", ModifiedDate="
                + ModifiedDate
                + ", Note="
                + Note
                + ", OverScore="
                + OverScore
                + ", PenaltyStroke="
                + PenaltyStroke
                + ", PlayedDate="
                + PlayedDate
                + ", PostStatus="
                + PostStatus
                + ", PrivacyLevel="
                + PrivacyLevel
                + ", Putt="
                + Putt
                + ", SandShot="
                + SandShot
                + ", ScoreCardID="
                + ScoreCardID
                + ", SlopeRating="
                + SlopeRating
                + ", StartHoleNumber="
                + StartHoleNumber
                + ", SystemHDC="
                + SystemHDC
                + ", TeeID="
                + TeeID
                + ", TeeName="
                + TeeName
                + ", TotalGrossScore="
                + TotalGrossScore
                + ", TotalHitCount="
                + TotalHitCount + "]";
    }

    /**
     * @return the courseHCPAfter
     */
    public Double getCourseHCPAfter() {
        return CourseHCPAfter;
    }

    /**
     * @return the courseHCPAfter, rounded
     */
    public long getRoundCourseHCPAfter() {
        // `Math.round` takes a primitive `double`, so the boxed `CourseHCPAfter` is unboxed first.
        // If the field is null, this throws a `NullPointerException` rather than returning 0.
        // Rounding goes half up: 12.5 gives 13, 12.49 gives 12, and -3.5 gives -3.
        return Math.round(CourseHCPAfter);
    }

    public long getRoundCourseHCPAfterV2() {
        // Same rounding as `getRoundCourseHCPAfter`, applied to `CourseHCPAfterV2`. It requires
        // that field to be non-null.
        return Math.round(CourseHCPAfterV2);
    }

    public long getRoundCourseHCPBefore() {
        // Rounds `CourseHCPBefore` half up, so 7.5 gives 8. A null value throws on unboxing.
        return Math.round(CourseHCPBefore);
    }

    public long getRoundCourseHCPBeforeV2() {
        // Rounds `CourseHCPBeforeV2` the same way. Callers should check the getter for null before
        // calling this.
        return Math.round(CourseHCPBeforeV2);
    }

    /**
     * @param courseHCPAfter the courseHCPAfter to set
     */
    public void setCourseHCPAfter(Double courseHCPAfter) {
        CourseHCPAfter = courseHCPAfter;
    }

    /**
     * @return the courseHCPBefore
     */
    public Double getCourseHCPBefore() {
        return CourseHCPBefore;
    }

    /**
     * @param courseHCPBefore the courseHCPBefore to set
     */
    public void setCourseHCPBefore(Double courseHCPBefore) {
        CourseHCPBefore = courseHCPBefore;
    }

    /**
     * @return the teeColor
     */
    public String getTeeColor() {
        return TeeColor;
    }

    /**
     * @param teeColor the teeColor to set
     */
    public void setTeeColor(String teeColor) {
        TeeColor = teeColor;
    }

    public Integer getFirstRoundOver() {
        return FirstRoundOver;
    }

    public void setFirstRoundOver(Integer firstRoundOver) {
        FirstRoundOver = firstRoundOver;
    }

    public Integer getSecondRoundOver() {
        return SecondRoundOver;
    }

    public void setSecondRoundOver(Integer secondRoundOver) {
        SecondRoundOver = secondRoundOver;
    }

    public String getParList() {
        return ParList;
    }

    public void setParList(String parList) {
        ParList = parList;
    }

    // Builds a default scorecard from fixed sample JSON
    public static ScoreCardCaddie cloneObj(){
        // Each call parses the embedded JSON into a new, separate instance, so callers may change
        // the result freely. Keys that the JSON omits keep Java defaults: the lists, `City`, the
        // V2 values and `CourseHCP...` stay null, and the ints stay 0. The JSON's
        // `scoreCardClientID` replaces the random one from the constructor, so every result
        // carries that same ID. Because `CourseHCPAfter` and the other course handicap values are
        // null here, the `getRoundCourseHCP...` methods throw on such an object.
        ScoreCardCaddie scoreCardDefault =new Gson().fromJson("{\"CourseID\":80258,\"CourseNameEN\":\"FLC Samson Golf Links\",\"CourseRating\":0.0,\"Fairway\":0.0,\"GIR\":0.0,\"HandicapDifferential\":0.0,\"HandicapIndexBefore\":5.2,\"HoleMorePar3\":0,\"HoleNumber\":18,\"IsCaculated\":false,\"IsMigrated\":false,\"IsTypeScoreCardDetail\":true,\"OverScore\":18,\"PenaltyStroke\":0,\"PlayedDate\":\"Nov 6, 2017 9:29:21 PM\",\"PostStatus\":2,\"PrivacyLevel\":2,\"Putt\":0.0,\"SandShot\":0,\"ScoreCardID\":0,\"SlopeRating\":0.0,\"StartHoleNumber\":0,\"SystemHDC\":0.0,\"TeeColor\":\"#0066CC\",\"TeeID\":2,\"TeeName\":\"Blue\",\"TotalGrossScore\":90,\"TotalHitCount\":0,\"scoreCardClientID\":\"86a06cf9-5252-401c-9239-b2040611bb52\"}",ScoreCardCaddie.class);
        return scoreCardDefault;
    }

    public String getCourseName() {
        // The empty-string start is overwritten on every path below, so the method can still
        // return null when the fallback name is null.
        String CourseName="";
        try{
            // The Vietnamese branch is taken only when cached golfer preferences exist and their
            // app language equals the Vietnamese enum value. Missing preferences, or any other
            // language, go to the English-first branch.
            if (GolfHCPCache.getInstance().getPreferences_Golfer() != null && GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                // Vietnamese first: if `CourseNameVI` is null or empty, the English name is used
                // instead. For example, a VI value of "" with an EN value of "Lake Course" returns
                // "Lake Course".
                if (!GolfHCPCommon.isNullOrEmpty(getCourseNameVI()))
                    CourseName = getCourseNameVI();
                else
                    CourseName = getCourseNameEN();
            }else{
                // English first, with the Vietnamese name as fallback when the English one is null
                // or empty. If both are empty, the empty Vietnamese value is returned.
                if (!GolfHCPCommon.isNullOrEmpty(getCourseNameEN()))
                    CourseName = getCourseNameEN();
                else
                    CourseName = getCourseNameVI();
            }
        }catch(Exception ex){
            // Any exception from the cache lookup or the preference check is passed to the shared
            // handler instead of reaching the caller.
            MISACommon.handleException(ex);
            // After a failure the English name is returned as is, even if it is null or empty,
            // without trying the Vietnamese one.
            CourseName=getCourseNameEN();
        }
        // Callers that show this text should be ready for null or "" when neither name was filled
        // in.
        return CourseName;
    }
}
