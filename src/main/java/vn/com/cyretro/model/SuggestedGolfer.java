/*
 * Serializable record of one suggested golfer: handicap index, avatar string, full name, golfer
 * ID, mutual-friend count, and whether a request has already been sent. Members are plain getters
 * and setters. IsSentRequest is the one field with an explicit initial value, so it stays false
 * until setIsSentRequest changes it.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class SuggestedGolfer implements Serializable{ 

	private static final long serialVersionUID = -3439905876205231612L;
	
	/**
	 * The handicap is a primitive double, so an absent value reads as 0.0 rather than null.
	 */
	private double SuggestedHandicapIndex;
	private String SuggestedAvatar;
	private String SuggestedFullName;
	private String SuggestedGolferID;
	private int SuggestedMutualFriend;
	/**
	 * The getter is named isIsSentRequest because it is built from the field name IsSentRequest,
	 * and bean-style lookups use that name.
	 */
	private boolean IsSentRequest = false;

	/**
	 * @return the isSentRequest
	 */
	public boolean isIsSentRequest() {
		return IsSentRequest;
	}

	/**
	 * @param isSentRequest
	 *            the isSentRequest to set
	 */
	public void setIsSentRequest(boolean isSentRequest) {
		IsSentRequest = isSentRequest;
	}

	public String getSuggestedAvatar() {
		return SuggestedAvatar;
	}

	public void setSuggestedAvatar(String suggestedAvatar) {
		SuggestedAvatar = suggestedAvatar;
	}

	public String getSuggestedFullName() {
		return SuggestedFullName;
	}

	public void setSuggestedFullName(String suggestedFullName) {
		SuggestedFullName = suggestedFullName;
	}

	public String getSuggestedGolferID() {
		return SuggestedGolferID;
	}

	public void setSuggestedGolferID(String suggestedGolferID) {
		SuggestedGolferID = suggestedGolferID;
	}

	public int getSuggestedMutualFriend() {
		return SuggestedMutualFriend;
	}

	public void setSuggestedMutualFriend(int suggestedMutualFriend) {
		SuggestedMutualFriend = suggestedMutualFriend;
	}

	public double getSuggestedHandicapIndex() {
		return SuggestedHandicapIndex;
	}

	public void setSuggestedHandicapIndex(double suggestedHandicapIndex) {
		SuggestedHandicapIndex = suggestedHandicapIndex;
	}

	/**
	 * Prints only avatar, name, ID and mutual-friend count, so the handicap and IsSentRequest do
	 * not appear in log output.
	 */
	@Override
	public String toString() {
		return "SuggestedGolfer [SuggestedAvatar=" + SuggestedAvatar + ", SuggestedFullName=" + SuggestedFullName + ", SuggestedGolferID=" + SuggestedGolferID
				+ ", SuggestedMutualFriend=" + SuggestedMutualFriend + "]";
	}

}
