/*
 * Holds one golf score card record as a plain serializable bean: course and tee details, golfer
 * identity, round counts such as gross score, putts and penalty strokes, and handicap values kept
 * in two parallel sets, the second marked V2. Each field is only read and written through its
 * get/set pair, except for a few helpers. The getRoundCourseHCP methods turn the nullable course
 * handicap values into whole numbers. Each new instance gets a random client id. The static
 * cloneObj factory builds a sample card by parsing a fixed JSON literal with Gson. Gson maps JSON
 * keys straight onto the field names, so those names double as the wire format.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * Java serialization and Gson both work on the fields rather than the accessors, so a field's
 * declared name and type matter more than its getter's name.
 */
public class ScoreCard implements Serializable{
	/**
	 * Keeping this value fixed lets streams written before a field was added or removed still
	 * deserialize; missing fields come back as Java defaults. Gson skips static fields, so this
	 * constant never appears in JSON.
	 */
	private static final long serialVersionUID = 4750103781853401607L;
	/**
	 * Field names start with a capital letter because Gson uses the field name itself as the JSON
	 * key by default, as the CourseID and HoleNumber keys in cloneObj show; renaming a field
	 * changes the key it reads and writes.
	 */
	private String City;

    private String CountryID;

    private String CountryName;

    private String CountryIconUrl;

    private int CourseID;

    private String CourseNameEN;

    private String CourseNameVI;

    private double CourseRating;

    private String CreatedBy;

    private Date CreatedDate;

    private double Fairway;

    private String FullName;

    private double GIR;

    private String GolferID;
    
    private String GroupID;
    /**
     * The accessors drop the Is prefix (isCaddiePost/setCaddiePost), but the JSON key stays
     * IsCaddiePost because Gson follows the field.
     */
    private boolean IsCaddiePost;

    public boolean isCaddiePost() {
		return IsCaddiePost;
	}

	public void setCaddiePost(boolean isCaddiePost) {
		this.IsCaddiePost = isCaddiePost;
	}

    public int getPendingID() {
		return PendingID;
	}

	public void setPendingID(int pendingID) {
		PendingID = pendingID;
	}

	public int getVerifyStatus() {
		return VerifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		VerifyStatus = verifyStatus;
	}
	/**
	 * These fields are declared below the accessors that use them; Java field order has no effect
	 * on access here.
	 */
	private Date DeletedDate;
    private int PendingID;
    private int VerifyStatus;
	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public boolean isFromVHandicap() {
		return IsFromVHandicap;
	}

	public void setFromVHandicap(boolean isFromVHandicap) {
		IsFromVHandicap = isFromVHandicap;
	}
	/**
	 * Same naming pattern as IsCaddiePost: the accessors are isFromVHandicap/setFromVHandicap, but
	 * the JSON key is IsFromVHandicap.
	 */
	private boolean IsFromVHandicap;

    public double getHandicapGofler() {
		return HandicapGofler;
	}

	public void setHandicapGofler(double handicapGofler) {
		HandicapGofler = handicapGofler;
	}

	private double HandicapGofler;
	private int NetScore;

    public int getNetScore() {
		return NetScore;
	}

	public void setNetScore(int netScore) {
		NetScore = netScore;
	}

	public Integer getScoreCardStatus() {
		return ScoreCardStatus;
	}

	public void setScoreCardStatus(Integer scoreCardStatus) {
		ScoreCardStatus = scoreCardStatus;
	}

	/**
	 * Boxed Integer, so an absent status stays null rather than 0; callers unboxing the getter's
	 * result must handle null first.
	 */
	private Integer ScoreCardStatus;

    public Date getDeletedDate() {
		return DeletedDate;
	}

	public void setDeletedDate(Date deletedDate) {
		DeletedDate = deletedDate;
	}

	public Boolean getMarked() {
		return Marked;
	}

	public void setMarked(Boolean marked) {
		Marked = marked;
	}

	/**
	 * Boxed Boolean with three states, null, true and false; a card built from JSON without a
	 * Marked key returns null from getMarked.
	 */
	private Boolean Marked;

    /**
     * Primitive double, so it reads 0.0 when never set. The next two boxed handicap index fields
     * read null instead; cloneObj yields a HandicapIndexBefore of 5.2 while HandicapIndexAfter
     * stays null.
     */
    private double HandicapDifferential;

    private Double HandicapIndexAfter;

    private Double HandicapIndexBefore;

    private int HoleMorePar3;

    private int HoleNumber;

    /**
     * Two accessor pairs share this field: isIsCaculated/setIsCaculated and
     * isCaculated/setCaculated. A write through either pair is seen by both. IsMigrated and
     * IsTypeScoreCardDetail follow the same pattern.
     */
    private boolean IsCaculated;

    private boolean IsMigrated;

    private boolean IsTypeScoreCardDetail;

    private Date ModifiedDate;

    private String Note;

    private int OverScore;

    private int PenaltyStroke;

    private Date PlayedDate;

    private int PostStatus;

    private int PrivacyLevel;

    private double Putt;

    private int SandShot;

    private int ScoreCardID;

    private double SlopeRating;

    private int StartHoleNumber;
    
    /**
     * Nullable course handicap values that the getRoundCourseHCP methods below round to whole
     * numbers; they stay null unless set or present in the parsed JSON.
     */
    private Double CourseHCPAfter;
    
    private Double CourseHCPBefore;

    private double SystemHDC;

    private int TeeID;

    private String TeeName;
    
    private String TeeColor;

    private int TotalGrossScore;

    private int TotalHitCount;
    
    /**
     * Boxed Long, so an unset journal id is null rather than 0.
     */
    private Long JournalID;
    
    /**
     * FirstRoundOver and SecondRoundOver are boxed and may be null, unlike the primitive
     * OverScore.
     */
    private Integer FirstRoundOver;
    
    private Integer SecondRoundOver;
    
    /**
     * Held as a single String; this class never splits or parses it.
     */
    private String ParList;
    
    /**
     * The initializer runs on every construction, so two new cards never share a client id by
     * default. Gson builds instances through the no-argument constructor when one exists, so a
     * parsed card first gets a random id, then has it replaced if the JSON carries a
     * scoreCardClientID key, as cloneObj's literal does.
     */
    private String scoreCardClientID = UUID.randomUUID().toString();

    
    // Fields for Handicap Fomula V2
    private double HandicapDifferentialV2;
    
    private Double HandicapIndexAfterV2;
    
    private Double HandicapIndexBeforeV2;
    
    private Double CourseHCPAfterV2;
    
    private Double CourseHCPBeforeV2;

    public String getScoreCardClientID() {
        return scoreCardClientID;
    }

    public void setScoreCardClientID(String scoreCardClientID) {
        this.scoreCardClientID = scoreCardClientID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        this.CountryID = countryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        this.CountryName = countryName;
    }

    public String getCountryIconUrl() {
        return CountryIconUrl;
    }

    public void setCountryIconUrl(String countryIconUrl) {
        this.CountryIconUrl = countryIconUrl;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        this.CourseID = courseID;
    }

    public String getCourseNameEN() {
        return CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        this.CourseNameEN = courseNameEN;
    }

    public String getCourseNameVI() {
        return CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        this.CourseNameVI = courseNameVI;
    }

    public double getCourseRating() {
        return CourseRating;
    }

    public void setCourseRating(double courseRating) {
        this.CourseRating = courseRating;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.CreatedDate = createdDate;
    }

    public double getFairway() {
        return Fairway;
    }

    public void setFairway(double fairway) {
        this.Fairway = fairway;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public double getGIR() {
        return GIR;
    }

    public void setGIR(double gIR) {
        this.GIR = gIR;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        this.GolferID = golferID;
    }

    public double getHandicapDifferential() {
        return HandicapDifferential;
    }

    public void setHandicapDifferential(double handicapDifferential) {
        this.HandicapDifferential = handicapDifferential;
    }

    public Double getHandicapIndexAfter() {
        return HandicapIndexAfter;
    }

    public void setHandicapIndexAfter(Double handicapIndexAfter) {
        this.HandicapIndexAfter = handicapIndexAfter;
    }

    public Double getHandicapIndexBefore() {
        return HandicapIndexBefore;
    }

    public void setHandicapIndexBefore(Double handicapIndexBefore) {
        this.HandicapIndexBefore = handicapIndexBefore;
    }

    public int getHoleMorePar3() {
        return HoleMorePar3;
    }

    public void setHoleMorePar3(int holeMorePar3) {
        this.HoleMorePar3 = holeMorePar3;
    }

    public int getHoleNumber() {
        return HoleNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.HoleNumber = holeNumber;
    }

    /**
     * Reads the same field as isCaculated further down; the doubled Is prefix comes from the field
     * name IsCaculated.
     */
    public boolean isIsCaculated() {
        return IsCaculated;
    }

    public void setIsCaculated(boolean isCaculated) {
        this.IsCaculated = isCaculated;
    }

    public boolean isIsMigrated() {
        return IsMigrated;
    }

    public void setIsMigrated(boolean isMigrated) {
        this.IsMigrated = isMigrated;
    }

    public boolean isIsTypeScoreCardDetail() {
        return IsTypeScoreCardDetail;
    }

    public void setIsTypeScoreCardDetail(boolean isTypeScoreCardDetail) {
        this.IsTypeScoreCardDetail = isTypeScoreCardDetail;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.ModifiedDate = modifiedDate;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        this.Note = note;
    }

    public int getOverScore() {
        return OverScore;
    }

    public void setOverScore(int overScore) {
        this.OverScore = overScore;
    }

    public int getPenaltyStroke() {
        return PenaltyStroke;
    }

    public void setPenaltyStroke(int penaltyStroke) {
        this.PenaltyStroke = penaltyStroke;
    }

    public Date getPlayedDate() {
        return PlayedDate;
    }

    public void setPlayedDate(Date playedDate) {
        this.PlayedDate = playedDate;
    }

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int postStatus) {
        this.PostStatus = postStatus;
    }

    public int getPrivacyLevel() {
        return PrivacyLevel;
    }

    public void setPrivacyLevel(int privacyLevel) {
        this.PrivacyLevel = privacyLevel;
    }

    public double getPutt() {
        return Putt;
    }

    public void setPutt(double putt) {
        this.Putt = putt;
    }

    public int getSandShot() {
        return SandShot;
    }

    public void setSandShot(int sandShot) {
        this.SandShot = sandShot;
    }

    public int getScoreCardID() {
        return ScoreCardID;
    }

    public void setScoreCardID(int scoreCardID) {
        this.ScoreCardID = scoreCardID;
    }

    public double getSlopeRating() {
        return SlopeRating;
    }

    public void setSlopeRating(double slopeRating) {
        this.SlopeRating = slopeRating;
    }

    public int getStartHoleNumber() {
        return StartHoleNumber;
    }

    public void setStartHoleNumber(int startHoleNumber) {
        this.StartHoleNumber = startHoleNumber;
    }

    public double getSystemHDC() {
        return SystemHDC;
    }

    public void setSystemHDC(double systemHDC) {
        this.SystemHDC = systemHDC;
    }

    public int getTeeID() {
        return TeeID;
    }

    public void setTeeID(int teeID) {
        this.TeeID = teeID;
    }

    public String getTeeName() {
        return TeeName;
    }

    public void setTeeName(String teeName) {
        this.TeeName = teeName;
    }

    public int getTotalGrossScore() {
        return TotalGrossScore;
    }

    public void setTotalGrossScore(int totalGrossScore) {
        this.TotalGrossScore = totalGrossScore;
    }

    public int getTotalHitCount() {
        return TotalHitCount;
    }

    public void setTotalHitCount(int totalHitCount) {
        this.TotalHitCount = totalHitCount;
    }

    public double getHandicapDifferentialV2() {
		return HandicapDifferentialV2;
	}

	public void setHandicapDifferentialV2(double handicapDifferentialV2) {
		this.HandicapDifferentialV2 = handicapDifferentialV2;
	}

	public Double getHandicapIndexAfterV2() {
		return HandicapIndexAfterV2;
	}

	public void setHandicapIndexAfterV2(Double handicapIndexAfterV2) {
		this.HandicapIndexAfterV2 = handicapIndexAfterV2;
	}

	public Double getHandicapIndexBeforeV2() {
		return HandicapIndexBeforeV2;
	}

	public void setHandicapIndexBeforeV2(Double handicapIndexBeforeV2) {
		this.HandicapIndexBeforeV2 = handicapIndexBeforeV2;
	}

	public Double getCourseHCPAfterV2() {
		return CourseHCPAfterV2;
	}

	public void setCourseHCPAfterV2(Double courseHCPAfterV2) {
		this.CourseHCPAfterV2 = courseHCPAfterV2;
	}

	public Double getCourseHCPBeforeV2() {
		return CourseHCPBeforeV2;
	}

	public void setCourseHCPBeforeV2(Double courseHCPBeforeV2) {
		this.CourseHCPBeforeV2 = courseHCPBeforeV2;
	}

	/**
	 * Second accessor pair over IsCaculated; see the note on that field.
	 */
	public boolean isCaculated() {
		return IsCaculated;
	}

	public void setCaculated(boolean isCaculated) {
		this.IsCaculated = isCaculated;
	}

	public boolean isMigrated() {
		return IsMigrated;
	}

	public void setMigrated(boolean isMigrated) {
		this.IsMigrated = isMigrated;
	}

	public boolean isTypeScoreCardDetail() {
		return IsTypeScoreCardDetail;
	}

	public void setTypeScoreCardDetail(boolean isTypeScoreCardDetail) {
		this.IsTypeScoreCardDetail = isTypeScoreCardDetail;
	}

	@Override
    public String toString() {
        // Builds a single-line dump of the fields from CourseID through TotalHitCount in that
        // order. City, the country fields, GroupID, the status and marker fields, TeeColor,
        // JournalID, ParList, the client id and all V2 fields are not included.
        return "ScoreCard [CourseID=" + CourseID + ", CourseNameEN="
                + CourseNameEN + ", CourseNameVI=" + CourseNameVI
                + ", CourseRating=" + CourseRating + ", CreatedBy=" + CreatedBy
                + ", CreatedDate=" + CreatedDate + ", Fairway=" + Fairway
                + ", FullName=" + FullName + ", GIR=" + GIR + ", GolferID="
                + GolferID + ", HandicapDifferential=" + HandicapDifferential
                + ", HandicapIndexAfter=" + HandicapIndexAfter
                + ", HandicapIndexBefore=" + HandicapIndexBefore
                + ", HoleMorePar3=" + HoleMorePar3 + ", HoleNumber="
                + HoleNumber + ", IsCaculated=" + IsCaculated
                + ", IsMigrated=" + IsMigrated + ", IsTypeScoreCardDetail="
                + IsTypeScoreCardDetail + ", ModifiedDate=" + ModifiedDate
                + ", Note=" + Note + ", OverScore=" + OverScore
                + ", PenaltyStroke=" + PenaltyStroke + ", PlayedDate="
                + PlayedDate + ", PostStatus=" + PostStatus
                + ", PrivacyLevel=" + PrivacyLevel + ", Putt=" + Putt
                + ", SandShot=" + SandShot + ", ScoreCardID=" + ScoreCardID
                + ", SlopeRating=" + SlopeRating + ", StartHoleNumber="
                + StartHoleNumber + ", SystemHDC=" + SystemHDC + ", TeeID="
                + TeeID + ", TeeName=" + TeeName + ", TotalGrossScore="
                + TotalGrossScore + ", TotalHitCount=" + TotalHitCount + "]";
    }

	public Double getCourseHCPAfter() {
		return CourseHCPAfter;
	}

	/**
	 * Math.round auto-unboxes the Double, so a null CourseHCPAfter throws NullPointerException. A
	 * card from cloneObj has no CourseHCPAfter and would throw here. A value is rounded half up to
	 * a long: 12.5 gives 13, 12.4 gives 12, and -12.5 gives -12.
	 */
	public long getRoundCourseHCPAfter() {
        return Math.round(CourseHCPAfter);
    }
	
	/**
	 * Same rounding and null behaviour as getRoundCourseHCPAfter, applied to the V2 value.
	 */
	public long getRoundCourseHCPAfterV2() {
        return Math.round(CourseHCPAfterV2);
    }
	
	/**
	 * Same rounding and null behaviour, applied to the value before the round.
	 */
	public long getRoundCourseHCPBefore() {
        return Math.round(CourseHCPBefore);
    }
	
	/**
	 * Same rounding and null behaviour, applied to the V2 value before the round.
	 */
	public long getRoundCourseHCPBeforeV2() {
        return Math.round(CourseHCPBeforeV2);
    }

	public void setCourseHCPAfter(Double courseHCPAfter) {
		this.CourseHCPAfter = courseHCPAfter;
	}

	public Double getCourseHCPBefore() {
		return CourseHCPBefore;
	}

	public void setCourseHCPBefore(Double courseHCPBefore) {
		this.CourseHCPBefore = courseHCPBefore;
	}

	public String getTeeColor() {
		return TeeColor;
	}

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
	
	

	public Long getJournalID() {
		return JournalID;
	}

	public void setJournalID(Long journalID) {
		this.JournalID = journalID;
	}
	
	/**
	 * Returns a new, independent ScoreCard on every call, because it parses the literal afresh
	 * each time. Fields whose keys are absent from the literal keep Java defaults: 0, 0.0 and
	 * false for primitives, and null for boxed and object fields such as City, GroupID and
	 * CourseHCPAfter.
	 */
	public static ScoreCard cloneObj(){
		// Keys must match the field names exactly, case included, or Gson leaves that field at its
		// default. PlayedDate is text that Gson's default Date handling must be able to parse, and
		// the fixed scoreCardClientID replaces the random one from the initializer.
		String str = "{\"CourseID\":80258,\"CourseNameEN\":\"FLC Samson Golf Links\",\"CourseRating\":0.0,\"Fairway\":0.0,\"GIR\":0.0,\"HandicapDifferential\":0.0,\"HandicapIndexBefore\":5.2,\"HoleMorePar3\":0,\"HoleNumber\":18,\"IsCaculated\":false,\"IsMigrated\":false,\"IsTypeScoreCardDetail\":true,\"OverScore\":18,\"PenaltyStroke\":0,\"PlayedDate\":\"Nov 6, 2017 9:29:21 PM\",\"PostStatus\":2,\"PrivacyLevel\":2,\"Putt\":0.0,\"SandShot\":0,\"ScoreCardID\":0,\"SlopeRating\":0.0,\"StartHoleNumber\":0,\"SystemHDC\":0.0,\"TeeColor\":\"#0066CC\",\"TeeID\":2,\"TeeName\":\"Blue\",\"TotalGrossScore\":90,\"TotalHitCount\":0,\"scoreCardClientID\":\"86a06cf9-5252-401c-9239-b2040611bb52\"}";
		// A new Gson instance with default settings is created per call, so parsing uses default
		// field naming and date handling.
		return new Gson().fromJson(str, ScoreCard.class);
		
	}
}
