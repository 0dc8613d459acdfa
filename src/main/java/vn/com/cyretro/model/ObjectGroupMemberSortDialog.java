/*
 * Attaches a GroupMemberSortEnum to a dialog entry; the full constructor sets the title and icon
 * through ObjectActionDialog's setters, and the empty one leaves the enum null.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum.GroupMemberSortEnum;

public class ObjectGroupMemberSortDialog extends ObjectActionDialog{
	private GroupMemberSortEnum sortEnum;
	public ObjectGroupMemberSortDialog(GroupMemberSortEnum sortEnum, String title, int resIcon) {
		super();
		this.sortEnum = sortEnum;
		this.setTitle(title);
		this.setResIcon(resIcon);
	}

	public ObjectGroupMemberSortDialog() {
		super();
	}

	public GroupMemberSortEnum getSortEnum() {
		return sortEnum;
	}

	public void setSortEnum(GroupMemberSortEnum sortEnum) {
		this.sortEnum = sortEnum;
	}
}
