/*
 * Serializable feed item for one global search result: a golfer's identity, avatar and handicap
 * index, friend status, group and block state, a selection flag, the search key and an item type,
 * optionally with a full Golfer object. getFeedItemType returns 2 for this class.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class SearchGlobal extends BaseFeedItem implements Serializable {
	/**
	 * Declared as int codes; no method in this class compares typeItem against them, so
	 * setTypeItem accepts any int.
	 */
	public static final int SEARCH_TYPE = 0;
	public static final int LOAD_MORE = 1;

	private Golfer golfer;

	public double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(double handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	private double HandicapIndex;
	private int typeFriend;
	private String AvatarURL;
	private int FriendStatus;
	private String FullName;
	private String GolferID;
	private int GroupID;
	private int typeItem;
	private String SearchGlobalKey;
	/**
	 * Exposed as isBlocked and setBlocked rather than under the field's own name.
	 */
	private boolean IsBlock;
	private boolean isChoose;
	private static final long serialVersionUID = 6391729350287512054L;

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public int getFriendStatus() {
		return FriendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		FriendStatus = friendStatus;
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

	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public String getSearchGlobalKey() {
		return SearchGlobalKey;
	}

	public void setSearchGlobalKey(String searchGlobalKey) {
		SearchGlobalKey = searchGlobalKey;
	}

	public int getTypeItem() {
		return typeItem;
	}

	public void setTypeItem(int typeItem) {
		this.typeItem = typeItem;
	}

	public boolean isBlocked() {
		return IsBlock;
	}

	public void setBlocked(boolean isBlock) {
		this.IsBlock = isBlock;
	}

	@Override
	public String toString() {
		// Covers only the avatar, friend status, name, golfer ID and group; the handicap index,
		// item type, flags and golfer object are left out.
		return "SearchGlobal [AvatarURL=" + AvatarURL + ", FriendStatus="
				+ FriendStatus + ", FullName=" + FullName + ", GolferID="
				+ GolferID + ", GroupID=" + GroupID + "]";
	}

	public int getTypeFriend() {
		return typeFriend;
	}

	public void setTypeFriend(int typeFriend) {
		this.typeFriend = typeFriend;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public Golfer getGolfer() {
		return golfer;
	}

	public void setGolfer(Golfer golfer) {
		this.golfer = golfer;
	}

	/**
	 * Sets only the golfer; the other fields keep Java defaults (null, 0, false) and are not
	 * filled from it.
	 */
	public SearchGlobal(Golfer golfer) {
		this.golfer = golfer;
	}

	/**
	 * Leaves golfer null, so getGolfer returns null until setGolfer is called.
	 */
	public SearchGlobal() {
	}

	@Override
	public int getFeedItemType() {
		return 2;
	}

}
