/*
 * Serializable caddie record holding ID, full name, caddie code and played date, all as Strings.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class CaddieInfoEntity implements Serializable{
	private String CaddieID;
	private String FullName;
	private String CaddieCode;
	/**
	 * PlayedDate is a String here, not a Date, and is stored without parsing or format checks.
	 */
	private String PlayedDate;
	public String getCaddieID() {
		return CaddieID;
	}
	public void setCaddieID(String caddieID) {
		CaddieID = caddieID;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getCaddieCode() {
		return CaddieCode;
	}
	public void setCaddieCode(String caddieCode) {
		CaddieCode = caddieCode;
	}
	public String getPlayedDate() {
		return PlayedDate;
	}
	public void setPlayedDate(String playedDate) {
		PlayedDate = playedDate;
	}
}
