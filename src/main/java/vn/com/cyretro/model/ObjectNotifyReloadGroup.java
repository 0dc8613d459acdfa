/*
 * Carries a single public isReload flag, set through the constructor.
 */
package vn.com.cyretro.model;

public class ObjectNotifyReloadGroup {
	public boolean isReload;

	public ObjectNotifyReloadGroup(boolean isReload) {
		super();
		this.isReload = isReload;
	}
}
