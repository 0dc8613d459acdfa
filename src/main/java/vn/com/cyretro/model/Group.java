/*
 * Describes one group: its id, name, images and description, the admin and owner flags, and the
 * member count and status. It also holds notify status, member request and privacy codes, plus two
 * list display flags. The class is serializable, and every accessor passes values through
 * unchanged.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized id is derived from the class structure and
 * changes whenever the fields change.
 */
public class Group implements Serializable {
	private long GroupID;
	private String GroupName;
	private String CoverImage;
	private String Description;
	private boolean IsAdmin;
	private boolean IsOwner;
	private int MemberCount;
	private int MemberStatus;
	private String AvatarURL;
	private int NotifyStatus;
	private int MemberRequest;
	private int Privacy;
	/**
	 * isFirst and isSelect are package-private and lower case, unlike the capitalized data fields,
	 * and both start false. Their setters use this. because the parameters share the field names.
	 */
	boolean isFirst;
	boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public int getPrivacy() {
		return Privacy;
	}

	public void setPrivacy(int privacy) {
		Privacy = privacy;
	}

	public int getMemberRequest() {
		return MemberRequest;
	}

	public void setMemberRequest(int memberRequest) {
		MemberRequest = memberRequest;
	}

	public int getNotifyStatus() {
		return NotifyStatus;
	}

	public void setNotifyStatus(int notifyStatus) {
		NotifyStatus = notifyStatus;
	}

	public long getGroupID() {
		return GroupID;
	}

	public void setGroupID(long groupID) {
		GroupID = groupID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getCoverImage() {
		return CoverImage;
	}

	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public boolean isAdmin() {
		return IsAdmin;
	}

	/**
	 * The parameter isAdmin differs from the field IsAdmin only by case, so no this. is needed.
	 */
	public void setAdmin(boolean isAdmin) {
		IsAdmin = isAdmin;
	}

	public boolean isOwner() {
		return IsOwner;
	}

	public void setOwner(boolean isOwner) {
		IsOwner = isOwner;
	}

	public int getMemberStatus() {
		return MemberStatus;
	}

	public void setMemberStatus(int memberStatus) {
		MemberStatus = memberStatus;
	}

	public int getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(int memberCount) {
		MemberCount = memberCount;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}
}
