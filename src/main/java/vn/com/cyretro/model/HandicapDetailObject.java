/*
 * Carries one golfer's handicap details: identity (avatar, name, ID), two int type codes, two
 * handicap index values, a played date and the list of ScoreCardViewHCPDetail scorecards. It
 * implements Serializable with a fixed serialVersionUID, so serialized instances stay readable
 * after changes that keep field types compatible.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HandicapDetailObject implements Serializable{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2885555287333683080L;
	private String AvatarURL;
	private String FullName;
	private String GolferID;
	/**
	 * TypeOfContribution and TypeOfHandicap are plain int codes whose meanings are not defined in
	 * this class.
	 */
	private int TypeOfContribution;
	private int TypeOfHandicap;
	private double HandicapIndex;
	/**
	 * Kept alongside HandicapIndex; each is set and read on its own, and neither is computed from
	 * the other.
	 */
	private double HandicapIndexV2;
	private Date PlayedDate;
	

	public double getHandicapIndexV2() {
		return HandicapIndexV2;
	}

	public void setHandicapIndexV2(double handicapIndexV2) {
		HandicapIndexV2 = handicapIndexV2;
	}

	public Date getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}

	/**
	 * Declared among the methods but still an ordinary instance field that is serialized with the
	 * rest; it is null until setScorecards is called.
	 */
	private List<ScoreCardViewHCPDetail> Scorecards;

	public List<ScoreCardViewHCPDetail> getScorecards() {
		return Scorecards;
	}

	public void setScorecards(List<ScoreCardViewHCPDetail> scorecards) {
		Scorecards = scorecards;
	}

	public double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(double handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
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

	public int getTypeOfContribution() {
		return TypeOfContribution;
	}

	public void setTypeOfContribution(int typeOfContribution) {
		TypeOfContribution = typeOfContribution;
	}

	public int getTypeOfHandicap() {
		return TypeOfHandicap;
	}

	public void setTypeOfHandicap(int typeOfHandicap) {
		TypeOfHandicap = typeOfHandicap;
	}

}
