package vn.com.cyretro.model;

import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Class Người chơi hiện tại
 */
public class CurrentGolfer extends BaseFeedItem{
	/**
	 * Not one of the golfer fields: it selects how the item is shown, and it is returned as the
	 * feed item type.
	 */
	private int viewType;
	private String GolferID;
	private int MisaGolferID;
	private String FullName;
	private String AvatarUrl;
	private String CourseNameEN;
	/**
	 * Two handicap values are kept side by side; TypeOfHandicap is stored next to them.
	 */
	private float HandicapIndex;
	private float HandicapIndexV2;
	private int RankType;
	private int Ranking;
	/**
	 * Stored as float, but setScore takes an int, so any value set through the setter is a whole
	 * number.
	 */
	private float Score;
	private int Reason;
	private int ScoreCardID;
	private Date UpdatedDate;
	/**
	 * A long, unlike the int IDs, so journal IDs above the int range fit.
	 */
	private long JournalID;	
	private int TotalScoreCard;
	private int TypeOfHandicap;
	
	/**
	 * @return the handicapIndexV2
	 */
	public float getHandicapIndexV2() {
		return HandicapIndexV2;
	}

	/**
	 * @param handicapIndexV2 the handicapIndexV2 to set
	 */
	public void setHandicapIndexV2(float handicapIndexV2) {
		HandicapIndexV2 = handicapIndexV2;
	}

	/**
	 * @return the typeOfHandicap
	 */
	public int getTypeOfHandicap() {
		return TypeOfHandicap;
	}

	/**
	 * @param typeOfHandicap the typeOfHandicap to set
	 */
	public void setTypeOfHandicap(int typeOfHandicap) {
		TypeOfHandicap = typeOfHandicap;
	}

	/**
	 * @return the totalScoreCard
	 */
	public int getTotalScoreCard() {
		return TotalScoreCard;
	}

	/**
	 * @param totalScoreCard the totalScoreCard to set
	 */
	public void setTotalScoreCard(int totalScoreCard) {
		TotalScoreCard = totalScoreCard;
	}

	/**
	 * @return the reason
	 */
	public int getReason() {
		return Reason;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(int reason) {
		Reason = reason;
	}

	/**
	 * @return the journalID
	 */
	public long getJournalID() {
		return JournalID;
	}

	/**
	 * @param journalID the journalID to set
	 */
	public void setJournalID(long journalID) {
		JournalID = journalID;
	}
	
	/**
	 * @return the viewType
	 */
	public int getViewType() {
		return viewType;
	}

	/**
	 * @param viewType the viewType to set
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	
	

	/**
	 * @return the avatarUrl
	 */
	public String getAvatarUrl() {
		return AvatarUrl;
	}

	/**
	 * @param avatarUrl the avatarUrl to set
	 */
	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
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
	 * @return the fullName
	 */
	public String getFullName() {
		return FullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		FullName = fullName;
	}

	/**
	 * @return the golferID
	 */
	public String getGolferID() {
		return GolferID;
	}

	/**
	 * @param golferID the golferID to set
	 */
	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	/**
	 * @return the handicapIndex
	 */
	public float getHandicapIndex() {
		return HandicapIndex;
	}

	/**
	 * @param handicapIndex the handicapIndex to set
	 */
	public void setHandicapIndex(float handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	/**
	 * @return the misaGolferID
	 */
	public int getMisaGolferID() {
		return MisaGolferID;
	}

	/**
	 * @param misaGolferID the misaGolferID to set
	 */
	public void setMisaGolferID(int misaGolferID) {
		MisaGolferID = misaGolferID;
	}

	/**
	 * @return the rankType
	 */
	public int getRankType() {
		return RankType;
	}

	/**
	 * @param rankType the rankType to set
	 */
	public void setRankType(int rankType) {
		RankType = rankType;
	}

	/**
	 * @return the ranking
	 */
	public int getRanking() {
		return Ranking;
	}

	/**
	 * @param ranking the ranking to set
	 */
	public void setRanking(int ranking) {
		Ranking = ranking;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return Score;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		Score = score;
	}

	/**
	 * @return the scoreCardID
	 */
	public int getScoreCardID() {
		return ScoreCardID;
	}

	/**
	 * @param scoreCardID the scoreCardID to set
	 */
	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}

	/**
	 * @return the updatedDate
	 */
	public Date getUpdatedDate() {
		return UpdatedDate;
	}

	/**
	 * @param updatedDate the updatedDate to set
	 */
	public void setUpdatedDate(Date updatedDate) {
		UpdatedDate = updatedDate;
	}

	@Override
	public int getFeedItemType() {
		return viewType;
	}
	
	
}
