/*
 * Serializable advertiser record with a banned flag, reason, count and ID, plus a readable
 * toString.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class Advertiser implements Serializable{
	private boolean IsBanded;
	private String BandedReason;
	/**
	 * Held as a String, not a number, so any parsing is left to callers.
	 */
	private String BandedCount;
	private String AdvertiserID;

	public String getBandedCount() {
		return BandedCount;
	}

	public void setBandedCount(String bandedCount) {
		BandedCount = bandedCount;
	}

	public String getAdvertiserID() {
		return AdvertiserID;
	}

	public void setAdvertiserID(String advertiserID) {
		this.AdvertiserID = advertiserID;
	}

	public String getBandedReason() {
		return BandedReason;
	}

	public void setBandedReason(String bandedReason) {
		this.BandedReason = bandedReason;
	}

	public boolean isBanded() {
		return IsBanded;
	}

	public void setIsBanded(boolean isBanded) {
		this.IsBanded = isBanded;
	}

	/**
	 * Quotes the three String fields, so a null one prints as 'null' inside quotes, while the
	 * boolean prints bare.
	 */
	@Override
	public String toString() {
		return "Advertiser{" +
				"IsBanded=" + IsBanded +
				", BandedReason='" + BandedReason + '\'' +
				", BandedCount='" + BandedCount + '\'' +
				", AdvertiserID='" + AdvertiserID + '\'' +
				'}';
	}
}
