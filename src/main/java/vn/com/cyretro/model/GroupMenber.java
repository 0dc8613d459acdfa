/*
 * Holds one group member's row for a feed list: avatar, course, name, golfer ID, journal ID,
 * ranking, score and scorecard ID. It also holds a view type that the caller sets. The same
 * viewType value comes back from getViewType and from the feed-type override, so setting it also
 * sets the feed type of this item.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class GroupMenber extends BaseFeedItem{
	private String AvatarURL;
	private String CourseName;
	private String FullName;
	private String GolferID;
	private long JournalID;
	private int Ranking;
	private double Score;
	private int ScorecardID;
	/**
	 * Nothing sets a default here, so viewType stays at the int default 0 until setViewType is
	 * called, and getFeedItemType reports 0 until then.
	 */
	private int viewType;	
	public String getAvatarUrl() {
		return AvatarURL;
	}
	public void setAvatarUrl(String avatarUrl) {
		AvatarURL = avatarUrl;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getGolferID() {
		return GolferID;
	}
	public void setGolferID(String golferID) {
		GolferID = golferID;
	}
	public long getJournalID() {
		return JournalID;
	}
	public void setJournalID(long journalID) {
		JournalID = journalID;
	}
	public int getRanking() {
		return Ranking;
	}
	public void setRanking(int ranking) {
		Ranking = ranking;
	}
	public double getScore() {
		return Score;
	}
	public void setScore(double score) {
		Score = score;
	}
	public int getScorecardID() {
		return ScorecardID;
	}
	public void setScorecardID(int scorecardID) {
		ScorecardID = scorecardID;
	}
	/**
	 * Returns the stored viewType instead of a constant, so each instance reports whatever
	 * setViewType last stored.
	 */
	@Override
	public int getFeedItemType() {
		return viewType;
	}
	
}
