/*
 * Serializable details of one friend request notification: the requester's avatar and image URLs,
 * full name and golfer id, the relation id and a mutual-friend count. The accessors copy values in
 * and out directly, and toString writes all six fields on one bracketed line.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class FriendRequestNotify implements Serializable {
	private static final long serialVersionUID = 1259221487111701570L;



	private String AvatarURL;

	private int FriendRelationID;

	private String FullName;

	private String GolferID;

	private String ImageURL;

	private int MutualFriend;

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public int getFriendRelationID() {
		return FriendRelationID;
	}

	public void setFriendRelationID(int friendRelationID) {
		FriendRelationID = friendRelationID;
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

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public int getMutualFriend() {
		return MutualFriend;
	}

	public void setMutualFriend(int mutualFriend) {
		MutualFriend = mutualFriend;
	}

	/**
	 * A new instance prints null for the four strings and 0 for the two ints, for example
	 * FriendRequestNotify [AvatarURL=null, FriendRelationID=0, ...].
	 */
	@Override
	public String toString() {
		return "FriendRequestNotify [AvatarURL=" + AvatarURL
				+ ", FriendRelationID=" + FriendRelationID + ", FullName="
				+ FullName + ", GolferID=" + GolferID + ", ImageURL="
				+ ImageURL + ", MutualFriend=" + MutualFriend + "]";
	}

}
