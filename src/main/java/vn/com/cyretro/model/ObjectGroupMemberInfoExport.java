/*
 * Pairs an export field choice with a title resource and a selected flag for a member-info export
 * list.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum.GroupMemberInfoExportEnum;

public class ObjectGroupMemberInfoExport {
	private GroupMemberInfoExportEnum infoExportEnum;
	private boolean isSelected;
	private int resTitle;

	public ObjectGroupMemberInfoExport() {

	}

	/**
	 * Resolves the enum constant from value and isSelected through the enum's lookup, then copies
	 * the title resource from the enum's static resTitle, which is read after the lookup has run.
	 */
	public ObjectGroupMemberInfoExport(int value, boolean isSelected) {
		this.infoExportEnum = GroupMemberInfoExportEnum.getGroupMemberInfoEnum(value, isSelected);
		this.resTitle = GroupMemberInfoExportEnum.resTitle;
	}

	public GroupMemberInfoExportEnum getInfoExportEnum() {
		return infoExportEnum;
	}

	public void setInfoExportEnum(GroupMemberInfoExportEnum infoExportEnum) {
		this.infoExportEnum = infoExportEnum;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getResTitle() {
		return resTitle;
	}

	public void setResTitle(int resTitle) {
		this.resTitle = resTitle;
	}

}
