/*
 * Holds one caddie-entered golf scorecard as a flat, Serializable bean whose field names double as
 * JSON keys when it is read or written with a default Gson, as cloneObj does. Apart from plain
 * accessors, the class derives three things: course handicaps rounded with Math.round, a display
 * course name picked using the cached golfer preferences, and a fixed sample card parsed from an
 * embedded JSON literal. Values that may be missing use boxed types so they can stay null, while
 * primitive fields fall back to zero or false. Each new instance gets a random client ID unless
 * deserialization or a setter supplies one.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ScoreCardCaddieV2 implements Serializable
{
	/**
	 * Fixed stream version for Java serialization; changing it makes instances written earlier
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4750103781853401607L;
	private int CourseID;
	private String CourseNameEN;
	private String CourseNameVI;
	private double CourseRating;
	private String CreatedBy;
	private String CreatedDate;
	private double Fairway;
	private String FullName;
	private double GIR;
	private String GolferID;
	private double HandicapDifferential;
	
	/**
	 * Boxed so that a handicap index absent from the source stays null rather than reading as 0.0;
	 * callers must check for null before unboxing.
	 */
	private Double HandicapIndexAfter;
	private Double HandicapIndexBefore;
	
	/**
	 * Second set of before/after handicap indexes kept alongside the first; nothing in this class
	 * converts between the two sets or keeps them in step.
	 */
	private Double HandicapIndexAfterV2;
	private Double HandicapIndexBeforeV2;
	
	private int HoleMorePar3;
	private int HoleNumber;
	/**
	 * Read and written by two accessor pairs, isIsCaculated/setIsCaculated and
	 * isCaculated/setCaculated, so a value set through either is visible through both; the same
	 * holds for IsMigrated and IsTypeScoreCardDetail.
	 */
	private boolean IsCaculated;
	private boolean IsMigrated;
	private boolean IsTypeScoreCardDetail;
	private String ModifiedDate;
	private String Note;
	private int OverScore;
	private int PenaltyStroke;
	private String PlayedDate;
	private int PostStatus;
	private int PrivacyLevel;
	private double Putt;
	private int SandShot;
	private int ScoreCardID;
	private double SlopeRating;
	private int StartHoleNumber;
	private double SystemHDC;
	private int TeeID;
	private String TeeName;
	
	private int TotalGrossScore;
	private int TotalHitCount;
	private String CountryID;
	private String CountryName;
	private String City;
	private String CountryIconUrl;
	private boolean IsFromVHandicap;
	/**
	 * Boxed Boolean and Integer here allow a third, null state that is distinct from false or 0.
	 */
	private Boolean Marked;
	private Integer ScoreCardStatus;
	private String DeletedDate;
	private String GroupID;
	private int VerifyStatus;
	private int PendingID;
	private int NetScore;
	/**
	 * Gson reads and writes this field only under the key ScorecardCaddieID with a lowercase c, so
	 * JSON that spells the key like the field name is not mapped to it and the field stays 0.
	 */
	@SerializedName("ScorecardCaddieID")
	private int ScoreCardCaddieID;
	/**
	 * Per-hole caddie details; null until set or deserialized, and the getter hands out this same
	 * list, so changes a caller makes to it show up here.
	 */
	private ArrayList<ScorecardCaddieDetail> ScorecardCaddieDetail;
	private Long JournalID;
	
	/**
	 * Null when no course handicap is known; getRoundCourseHCPAfter unboxes it, so it must be set
	 * before that call.
	 */
	private Double CourseHCPAfter;
	
	private Double CourseHCPBefore;
	
	private Double CourseHCPAfterV2;
	private Double CourseHCPBeforeV2;
	
//	v2
	private double HandicapDifferentialV2;
	/**
	 * Boxed, so a card without these values keeps null here rather than 0.
	 */
	private Integer FirstRoundOver;
	private Integer SecondRoundOver;
	private String TeeColor;

	/**
	 * Initialized per instance with a random UUID string, so new objects get distinct IDs unless
	 * one is assigned; Java deserialization restores the stored value instead of running this
	 * initializer, and Gson overwrites it when the JSON carries the key.
	 */
	private String scoreCardClientID = UUID.randomUUID().toString();
	private double HandicapGofler;
	private String ParList;
	/**
	 * par của sân 
	 */
	private int Par;

	public int getScoreCardCaddieID() {
		return ScoreCardCaddieID;
	}
	public void setScoreCardCaddieID(int scoreCardCaddieID) {
		ScoreCardCaddieID = scoreCardCaddieID;
	}
	public ArrayList<ScorecardCaddieDetail> getScorecardCaddieDetail() {
		return ScorecardCaddieDetail;
	}
	public void setScorecardCaddieDetail(
			ArrayList<ScorecardCaddieDetail> scorecardCaddieDetail) {
		ScorecardCaddieDetail = scorecardCaddieDetail;
	}
	public int getPar() {
		return Par;
	}
	public void setPar(int par) {
		Par = par;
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
		this.IsFromVHandicap = isFromVHandicap;
	}
	
	public double getHandicapGofler() {
		return HandicapGofler;
	}
	public void setHandicapGofler(double handicapGofler) {
		HandicapGofler = handicapGofler;
	}
	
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
	public String getDeletedDate() {
		return DeletedDate;
	}
	public void setDeletedDate(String deletedDate) {
		DeletedDate = deletedDate;
	}
	public Boolean getMarked() {
		return Marked;
	}
	public void setMarked(Boolean marked) {
		Marked = marked;
	}
	public Long getJournalID() {
		return JournalID;
	}
	public void setJournalID(Long journalID) {
		JournalID = journalID;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCountryID() {
		return CountryID;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public String getCountryIconUrl() {
		return CountryIconUrl;
	}
	public void setCountryIconUrl(String countryIconUrl) {
		CountryIconUrl = countryIconUrl;
	}
	public int getCourseID() {
		return CourseID;
	}
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}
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
	public double getCourseRating() {
		return CourseRating;
	}
	public void setCourseRating(double courseRating) {
		CourseRating = courseRating;
	}
	
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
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
	public void setGIR(double gIR) {
		GIR = gIR;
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
	
//	v2
	public double getHandicapDifferentialV2() {
		return HandicapDifferentialV2;
	}
	public void setHandicapDifferentialV2(double eHandicapDifferentialV2) {
		HandicapDifferentialV2 = eHandicapDifferentialV2;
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
//	v2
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
	 * Same field as isCaculated/setCaculated further down; the two pairs share the value and do
	 * not hold separate state.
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
	public String getModifiedDate() {
		return ModifiedDate;
	}
	public void setModifiedDate(String modifiedDate) {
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
	
	/**
	 * Second accessor pair over IsCaculated, IsMigrated and IsTypeScoreCardDetail; it reads and
	 * writes the same fields as the isIs... methods above rather than holding its own state.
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

	/**
	 * Prints the card under the label ScoreCard and covers only the older score fields: the V2
	 * handicaps, course handicaps, location, caddie ID, detail list and client ID are left out, so
	 * two cards differing only in those print the same.
	 */
	@Override
	public String toString() {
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
	 * Rounds to the nearest whole number with halves going up, e.g. 12.5 gives 13 and -2.5 gives
	 * -2; auto-unboxing a null CourseHCPAfter throws a NullPointerException.
	 */
	public long getRoundCourseHCPAfter() {
		return Math.round(CourseHCPAfter);
	}
	
	/**
	 * Same rounding for the V2 and before values; each of these throws a NullPointerException when
	 * its field is null.
	 */
	public long getRoundCourseHCPAfterV2() {
		return Math.round(CourseHCPAfterV2);
	}
	public long getRoundCourseHCPBefore() {
		return Math.round(CourseHCPBefore);
	}
	public long getRoundCourseHCPBeforeV2() {
		return Math.round(CourseHCPBeforeV2);
	}
	public void setCourseHCPAfter(Double courseHCPAfter) {
		CourseHCPAfter = courseHCPAfter;
	}
	public Double getCourseHCPBefore() {
		return CourseHCPBefore;
	}
	public void setCourseHCPBefore(Double courseHCPBefore) {
		CourseHCPBefore = courseHCPBefore;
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
	
	/**
	 * Uses no existing object and builds a new card on each call by parsing a fixed JSON literal
	 * with a default Gson: 18 holes, gross score 90, over score 18, handicap index before 5.2, tee
	 * ID 2 with its name and color. Keys missing from the literal keep Java defaults, so boxed
	 * fields such as HandicapIndexAfter and CourseHCPAfter are null and getRoundCourseHCPAfter on
	 * the result throws. The literal also sets scoreCardClientID, replacing the random UUID, so
	 * every returned card carries the same client ID.
	 */
	public static ScoreCardCaddieV2 cloneObj() {
		ScoreCardCaddieV2 scScoreCard = new Gson().fromJson("{\"CourseID\":80258,\"CourseNameEN\":\"FLC Samson Golf Links\",\"CourseRating\":0,\"Fairway\":0,\"GIR\":0,\"HandicapDifferential\":0,\"HandicapIndexBefore\":5.2,\"HoleMorePar3\":0,\"HoleNumber\":18,\"IsCaculated\":false,\"IsMigrated\":false,\"IsTypeScoreCardDetail\":true,\"OverScore\":18,\"PenaltyStroke\":0,\"PlayedDate\":\"Nov 6, 2017 9:29:21 PM\",\"PostStatus\":2,\"PrivacyLevel\":2,\"Putt\":0,\"SandShot\":0,\"ScoreCardID\":0,\"SlopeRating\":0,\"StartHoleNumber\":0,\"SystemHDC\":0,\"TeeColor\":\"#0066CC\",\"TeeID\":2,\"TeeName\":\"Blue\",\"TotalGrossScore\":90,\"TotalHitCount\":0,\"scoreCardClientID\":\"86a06cf9-5252-401c-9239-b2040611bb52\"}", ScoreCardCaddieV2.class);
		return scScoreCard;
	}


	/**
	 * Chooses the course name for display: Vietnamese first when the cached golfer preferences
	 * exist and their app language equals the Vietnamese enum value, English first otherwise, with
	 * the other language as the fallback.
	 */
	public String getCourseName() {
		try {
			// The null check guards only the preferences object; any exception thrown while
			// looking them up goes to the catch below.
			if (GolfHCPCache.getInstance().getPreferences_Golfer() != null
					&& GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache
					.getInstance().getPreferences_Golfer()
					.getAppLanguage()) {
				// When the preferred name is reported null or empty the other one is returned as
				// it is, so with both names empty the result can still be null or empty.
				if (!GolfHCPCommon.isNullOrEmpty(getCourseNameVI())) {
					return getCourseNameVI();
				} else {
					return getCourseNameEN();
				}
			} else {
				// No stored preferences, or any language other than Vietnamese, prefers the
				// English name.
				if (!GolfHCPCommon.isNullOrEmpty(getCourseNameEN())) {
					return getCourseNameEN();
				} else {
					return getCourseNameVI();
				}
			}
		} catch (Exception e) {
			// Failures are passed to MISACommon.handleException and the English name is returned,
			// so callers get a value instead of the exception.
			MISACommon.handleException(e);
			return getCourseNameEN();
		}
	}
	
}
