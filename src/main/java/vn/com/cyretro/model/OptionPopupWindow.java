/*
 * Pairs an option label with a disabled flag for a popup list entry.
 */
package vn.com.cyretro.model;

public class OptionPopupWindow {

	private String option;
	private boolean isDisable;

	/**
	 * Leaves isDisable at false, so the option starts enabled.
	 */
	public OptionPopupWindow(String option) {
		this.option = option;
	}

	public OptionPopupWindow(String option, boolean isDisable) {
		this.option = option;
		this.isDisable = isDisable;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public boolean isDisable() {
		return isDisable;
	}

	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}

}
