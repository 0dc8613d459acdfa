/*
 * Ties a GroupBussinessSegmentEnum value to a dialog entry's title and icon resource, reusing the
 * title and icon storage inherited from ObjectActionDialog.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum.GroupBussinessSegmentEnum;

public class ObjectBussinessSergment extends ObjectActionDialog {
	private GroupBussinessSegmentEnum bussinessSegmentEnum;

	public ObjectBussinessSergment(GroupBussinessSegmentEnum bussinessSegmentEnum, String title, int resIcon) {
		super();
		this.bussinessSegmentEnum = bussinessSegmentEnum;
		this.setTitle(title);
		this.setResIcon(resIcon);
	}

	public ObjectBussinessSergment() {
		super();
	}

	/**
	 * Returns the segment enum; the getter is named getSortEnum while its setter is named
	 * setBussinessSegmentEnum.
	 */
	public GroupBussinessSegmentEnum getSortEnum() {
		return bussinessSegmentEnum;
	}

	public void setBussinessSegmentEnum(GroupBussinessSegmentEnum bussinessSegmentEnum) {
		this.bussinessSegmentEnum = bussinessSegmentEnum;
	}

}
