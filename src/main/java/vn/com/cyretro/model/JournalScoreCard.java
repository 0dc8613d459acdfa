/*
 * Summarizes one scorecard attached to a journal post: course and tee, play date, hole count,
 * gross score and strokes over, handicap and course-handicap values before and after the round in
 * plain and V2 forms, counts per score type, and status ids. Numbers that may be absent use
 * wrapper types (Double, Integer), so null can mean not provided, which is distinct from zero. The
 * getRound methods turn course-handicap values into whole numbers with Math.round, and they, like
 * getHCPBefore, need the field to be non-null.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class JournalScoreCard implements Serializable {
	/**
	 * Needed because the ten-argument constructor removes the implicit one; Gson, as in
	 * JournalContent.cloneObject, uses this to create instances before filling fields.
	 */
	public JournalScoreCard() {

	};

	private static final long serialVersionUID = -1874248222968914734L;

	private int ScoreCardCaddieID;

	public int getScoreCardCaddieID() {
		return ScoreCardCaddieID;
	}

	public void setScoreCardCaddieID(int scoreCardCaddieID) {
		ScoreCardCaddieID = scoreCardCaddieID;
	}

	private Double CourseHCPBefore;

	/**
	 * Boxed overload: a call with null or a Double variable picks this one, while a plain double
	 * such as 5.2 picks the primitive overload below; both write the same field.
	 */
	public void setHCPBefore(Double hCPBefore) {
		HCPBefore = hCPBefore;
	}

	private Double HCPBeforeV2;
	private Double HCPAfterV2;
	private Double CourseHCPBeforeV2;
	private Double CourseHCPAfterV2;
	private Double CourseHCPAfter;

	public Double getHCPBeforeV2() {
		return HCPBeforeV2;
	}

	public void setHCPBeforeV2(Double hCPBeforeV2) {
		HCPBeforeV2 = hCPBeforeV2;
	}

	public Double getHCPAfterV2() {
		return HCPAfterV2;
	}

	public void setHCPAfterV2(Double hCPAfterV2) {
		HCPAfterV2 = hCPAfterV2;
	}

	public Double getCourseHCPBeforeV2() {
		return CourseHCPBeforeV2;
	}

	public void setCourseHCPBeforeV2(Double courseHCPBeforeV2) {
		CourseHCPBeforeV2 = courseHCPBeforeV2;
	}

	public void setCourseHCPAfter(Double courseHCPAfter) {
		CourseHCPAfter = courseHCPAfter;
	}

	public Double getCourseHCPAfterV2() {
		return CourseHCPAfterV2;
	}

	public void setCourseHCPAfterV2(Double courseHCPAfterV2) {
		CourseHCPAfterV2 = courseHCPAfterV2;
	}

	private int VerifyStatus;

	public int getVerifyStatus() {
		return VerifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		VerifyStatus = verifyStatus;
	}

	public int getPendingID() {
		return PendingID;
	}

	public void setPendingID(int pendingID) {
		PendingID = pendingID;
	}

	public String getTeeName() {
		return TeeName;
	}

	public void setTeeName(String teeName) {
		TeeName = teeName;
	}

	public String getTeeColor() {
		return TeeColor;
	}

	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
	}

	public Date getPlayDate() {
		return PlayDate;
	}

	public void setPlayDate(Date playDate) {
		PlayDate = playDate;
	}

	private Date PlayDate;
	private int PendingID;
	private String TeeName;
	private String TeeColor;

	/**
	 * Score-type counts start as null so an unreported count differs from zero; callers must check
	 * for null before unboxing them.
	 */
	private Integer FirstRoundOver = null;
	private Integer SecondRoundOver = null;
	private Integer Par = null;
	private Integer Birdie = null;
	private Integer Albatross = null;
	private Integer Bogey = null;
	private Integer Condor = null;
	private Integer DoubleBogey = null;
	private Integer Eagle = null;
	private Integer Others = null;
	private Integer HIO = null;

	public Integer getHIO() {
		return HIO;
	}

	public void setHIO(Integer hio) {
		this.HIO = hio;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getOver() {
		return Over;
	}

	public void setOver(int over) {
		Over = over;
	}

	/**
	 * Unboxes HCPBefore, so it throws NullPointerException when the value was never set or was set
	 * to null, whereas getHCPAfter returns the Double as is.
	 */
	public double getHCPBefore() {
		return HCPBefore;
	}

	public void setHCPBefore(double hCPBefore) {
		HCPBefore = hCPBefore;
	}

	public Double getHCPAfter() {
		return HCPAfter;
	}

	public void setHCPAfter(Double hCPAfter) {
		HCPAfter = hCPAfter;
	}

	public int getS36() {
		return S36;
	}

	public void setS36(int s36) {
		S36 = s36;
	}

	public int getScoreCardID() {
		return ScoreCardID;
	}

	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}

	public int getTotalGrossScore() {
		return TotalGrossScore;
	}

	public void setTotalGrossScore(int totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}

	public int getHoleNumber() {
		return HoleNumber;
	}

	public void setHoleNumber(int holeNumber) {
		HoleNumber = holeNumber;
	}

	public boolean isIsTypeScoreCardDetail() {
		return IsTypeScoreCardDetail;
	}

	public void setIsTypeScoreCardDetail(boolean isTypeScoreCardDetail) {
		IsTypeScoreCardDetail = isTypeScoreCardDetail;
	}

	public int getPostStatus() {
		return PostStatus;
	}

	public void setPostStatus(int postStatus) {
		PostStatus = postStatus;
	}

	private String CourseName;
	private int Over;
	private Double HCPBefore;
	private Double HCPAfter;
	private int S36;
	private int ScoreCardID;
	private int TotalGrossScore;
	private int HoleNumber;
	private boolean IsTypeScoreCardDetail;
	private int PostStatus;

	/**
	 * Sets the ten core summary fields and boxes hCPBefore into HCPBefore; the V2 and
	 * course-handicap values, tee, date and score-type counts stay null or 0.
	 */
	public JournalScoreCard(String courseName, int over, double hCPBefore, Double hCPAfter, int s36, int scoreCardID,
			int totalGrossScore, int holeNumber, boolean isTypeScoreCardDetail, int postStatus) {
		super();
		CourseName = courseName;
		Over = over;
		HCPBefore = hCPBefore;
		HCPAfter = hCPAfter;
		S36 = s36;
		ScoreCardID = scoreCardID;
		TotalGrossScore = totalGrossScore;
		HoleNumber = holeNumber;
		IsTypeScoreCardDetail = isTypeScoreCardDetail;
		PostStatus = postStatus;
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

	public Integer getPar() {
		return Par;
	}

	public void setPar(Integer par) {
		Par = par;
	}

	public Integer getBirdie() {
		return Birdie;
	}

	public void setBirdie(Integer birdie) {
		Birdie = birdie;
	}

	public Integer getAlbatross() {
		return Albatross;
	}

	public void setAlbatross(Integer albatross) {
		Albatross = albatross;
	}

	public Integer getBogey() {
		return Bogey;
	}

	public void setBogey(Integer bogey) {
		Bogey = bogey;
	}

	public Integer getCondor() {
		return Condor;
	}

	public void setCondor(Integer condor) {
		Condor = condor;
	}

	public Integer getDoubleBogey() {
		return DoubleBogey;
	}

	public void setDoubleBogey(Integer doubleBogey) {
		DoubleBogey = doubleBogey;
	}

	public Integer getEagle() {
		return Eagle;
	}

	public void setEagle(Integer eagle) {
		Eagle = eagle;
	}

	public Integer getOthers() {
		return Others;
	}

	public void setOthers(Integer others) {
		Others = others;
	}

	public Double getCourseHCPBefore() {
		return CourseHCPBefore;
	}

	public void setCourseHCPBefore(Double courseHCPBefore) {
		CourseHCPBefore = courseHCPBefore;
	}

	public Double getCourseHCPAfter() {
		return CourseHCPAfter;
	}

	/**
	 * Math.round gives the nearest long, with ties rounding up: 12.4 gives 12, 12.5 gives 13 and
	 * -2.5 gives -2; a null CourseHCPAfter throws NullPointerException on unboxing.
	 */
	public long getRoundCourseHCPAfter() {
		return Math.round(CourseHCPAfter);
	}

	/**
	 * Same rounding and the same non-null requirement, applied to CourseHCPBefore.
	 */
	public long getRoundCourseHCPBefore() {
		return Math.round(CourseHCPBefore);
	}

	/**
	 * Before and after values round independently, so the gap between rounded values can differ
	 * from the rounded gap: 10.4 and 11.6 give 10 and 12, a gap of 2, while 1.2 rounds to 1.
	 */
	public long getRoundCourseHCPAfterV2() {
		return Math.round(CourseHCPAfterV2);
	}

	public long getRoundCourseHCPBeforeV2() {
		return Math.round(CourseHCPBeforeV2);
	}
}
