package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

/**
 * Both dates are filled when the object is built, from the current date in dd/MM/yyyy form. Both
 * flags start true and countShow starts at 0.
 */
public class SyncContactObject {
	/**
	 * Day comes first in this format, so comparing these strings as text does not order them by
	 * date.
	 */
	private String lastShowDate = GolfHCPDateHelper.getFormattedDate(GolfHCPCommon.getCurrentDateV2(true), "dd/MM/yyyy");
	private boolean isShow = true;
	private int countShow = 0;

	private String lastSyncDate = GolfHCPDateHelper.getFormattedDate(GolfHCPCommon.getCurrentDateV2(true), "dd/MM/yyyy");
	private boolean isSync = true;

	/**
	 * @return the lastShowDate
	 */
	public String getLastShowDate() {
		return lastShowDate;
	}

	/**
	 * @param lastShowDate
	 *            the lastShowDate to set
	 */
	public void setLastShowDate(String lastShowDate) {
		this.lastShowDate = lastShowDate;
	}

	/**
	 * @return the isShow
	 */
	public boolean isShow() {
		return isShow;
	}

	/**
	 * @param isShow
	 *            the isShow to set
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * @return the lastSyncDate
	 */
	public String getLastSyncDate() {
		return lastSyncDate;
	}

	/**
	 * @param lastSyncDate
	 *            the lastSyncDate to set
	 */
	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	/**
	 * @return the isSync
	 */
	public boolean isSync() {
		return isSync;
	}

	/**
	 * @param isSync
	 *            the isSync to set
	 */
	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	public int getCountShow() {
		return countShow;
	}

	public void setCountShow(int countShow) {
		this.countShow = countShow;
	}

}
