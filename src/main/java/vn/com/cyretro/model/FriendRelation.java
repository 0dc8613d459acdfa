/*
 * Serializable record of a friendship link between a golfer and a friend, with a numeric relation
 * id, an integer status and the date the friendship was made. toString writes all five fields on
 * one bracketed line.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class FriendRelation implements Serializable {

	private static final long serialVersionUID = -222556227000075680L;

	private String FriendID;

	private long FriendRelationID;

	private int FriendStatus;

	private String GolferID;

	private Date MadeFriendDate;

	public String getFriendID() {
		return FriendID;
	}

	public void setFriendID(String friendId) {
		this.FriendID = friendId;
	}

	public long getFriendRelationID() {
		return FriendRelationID;
	}

	public void setFriendRelationID(long friendRelationId) {
		this.FriendRelationID = friendRelationId;
	}

	public int getFriendStatus() {
		return FriendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		this.FriendStatus = friendStatus;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferId) {
		this.GolferID = golferId;
	}

	public Date getMadeFriendDate() {
		return MadeFriendDate;
	}

	public void setMadeFriendDate(Date madeFriendDate) {
		this.MadeFriendDate = madeFriendDate;
	}

	/**
	 * Concatenation turns a null id or date into the text null instead of throwing. A fresh
	 * instance prints FriendRelation [FriendID=null, FriendRelationID=0, FriendStatus=0, ...].
	 */
	@Override
	public String toString() {
		return "FriendRelation [FriendID=" + FriendID + ", FriendRelationID="
				+ FriendRelationID + ", FriendStatus=" + FriendStatus
				+ ", GolferID=" + GolferID + ", MadeFriendDate="
				+ MadeFriendDate + "]";
	}

}
