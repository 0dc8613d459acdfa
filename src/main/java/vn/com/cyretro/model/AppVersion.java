/*
 * Serializable description of an app release (changelog, device type, numeric code and display
 * name), with a toString listing all four.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class AppVersion implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = 4393820269405841525L;
	private String Changelog;
	private int DeviceType;
	/**
	 * The int code and the String name are separate fields; nothing here keeps them consistent.
	 */
	private int VersionCode;
	private String VersionName;

	public String getChangelog() {
		return Changelog;
	}

	public void setChangelog(String changelog) {
		Changelog = changelog;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	@Override
	public String toString() {
		return "AppVersion [Changelog=" + Changelog + ", DeviceType=" + DeviceType + ", VersionCode=" + VersionCode
				+ ", VersionName=" + VersionName + "]";
	}

}
