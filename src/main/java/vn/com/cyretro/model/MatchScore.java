/*
 * Summarises the score of one match: its own score ID, the match ID, the course and host golfer
 * names, the tee time and a list of ScoreRanking entries. It stores what it is given, and nothing
 * here sorts the list or checks that the match ID refers to anything.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MatchScore implements Serializable {
	private static final long serialVersionUID = -7945247115893542149L;
	
	private long MatchScoreID;
	private String CourseName;
	private String HostGolferName;
	private long MatchID;
	private List<ScoreRanking> ScoreList;
	private Date TeeTime;

	public long getMatchScoreID() {
		return MatchScoreID;
	}

	public void setMatchScoreID(long matchScoreID) {
		MatchScoreID = matchScoreID;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getHostGolferName() {
		return HostGolferName;
	}

	public void setHostGolferName(String hostGolferName) {
		HostGolferName = hostGolferName;
	}

	public long getMatchID() {
		return MatchID;
	}

	public void setMatchID(long matchID) {
		MatchID = matchID;
	}

	/**
	 * Returns the list by reference, so callers that sort or edit it change this object's list.
	 */
	public List<ScoreRanking> getScoreList() {
		return ScoreList;
	}

	public void setScoreList(List<ScoreRanking> scoreList) {
		ScoreList = scoreList;
	}

	public Date getTeeTime() {
		return TeeTime;
	}

	public void setTeeTime(Date teeTime) {
		TeeTime = teeTime;
	}
}
