/*
 * Records one invitation from a golfer to a contact, identified by a contact key with an extra
 * contact field and a name. It also holds an integer type, a friend golfer id, whether an invite
 * was sent, and two timestamps. Unlike most of its neighbours it is not Serializable.
 */
package vn.com.cyretro.model;

import java.util.Date;

public class GolferFriendsInvitation {
	private int GolferFriendsInvitationID;

	private String GolferID;

	private String ContactKey;

	private String ContactExt;
	/**
	 * Only this field is lower camel case, so its setter needs this. to tell it apart from the
	 * parameter of the same name.
	 */
	private String contactName;
	private int Type;

	private String FriendGolferID;

	/**
	 * Read through isSentInvite and written through setSentInvite; a new object starts with false.
	 */
	private boolean IsSentInvite;

	private Date CreatedDate;

	private Date ModifiedDate;

	public int getGolferFriendsInvitationID() {
		return GolferFriendsInvitationID;
	}

	public void setGolferFriendsInvitationID(int golferFriendsInvitationID) {
		GolferFriendsInvitationID = golferFriendsInvitationID;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public String getContactKey() {
		return ContactKey;
	}

	public void setContactKey(String contactKey) {
		ContactKey = contactKey;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactExt() {
		return ContactExt;
	}

	public void setContactExt(String contactExt) {
		ContactExt = contactExt;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getFriendGolferID() {
		return FriendGolferID;
	}

	public void setFriendGolferID(String friendGolferID) {
		FriendGolferID = friendGolferID;
	}

	public boolean isSentInvite() {
		return IsSentInvite;
	}

	public void setSentInvite(boolean isSentInvite) {
		IsSentInvite = isSentInvite;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}
}
