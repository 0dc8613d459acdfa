/*
 * Serializable row for one golfer in a flight's scorecard view: the golfer's identity and avatar,
 * two handicap index values, the ScoreCardDetail list, the total gross score, and the tee's name
 * and color.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class ScorecardDetailFlight implements Serializable {
	private String GolferID;
	private String AvatarURL;
	private String Fullname;
	private double HandicapIndex;
	/**
	 * Kept next to HandicapIndex as a second, independent value; which one a screen shows is up to
	 * its caller.
	 */
	private double HandicapIndexV2;
	/**
	 * Stored by reference rather than copied, and null until set.
	 */
	private List<ScoreCardDetail> ScorecardDetail;
	/**
	 * Set separately from the detail list; nothing here sums the list to check it.
	 */
	private int TotalGrossScore;
	private String TeeName;
	private String TeeColor;

	public double getHandicapIndexV2() {
		return HandicapIndexV2;
	}

	public void setHandicapIndexV2(double handicapIndexV2) {
		HandicapIndexV2 = handicapIndexV2;
	}

	public String getTeeColor() {
		return TeeColor;
	}

	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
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

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public String getFullname() {
		return Fullname;
	}

	public void setFullname(String fullname) {
		Fullname = fullname;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(double handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	public List<ScoreCardDetail> getScorecardDetail() {
		return ScorecardDetail;
	}

	public void setScorecardDetail(List<ScoreCardDetail> scorecardDetail) {
		ScorecardDetail = scorecardDetail;
	}

}
