/*
 * Holds three unseen counts returned together: notifications, pending scores and requests. Each is
 * a primitive int, so a count the source omits reads as 0.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ObjectUnSeenNotification implements Serializable {
	/**
	 * Java serialization compares this value on read, so changing it breaks loading of previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = 4008643662506325861L;
	private int CountNotification;
	private int CountPendingScore;
	private int CountRequest;

	public int getCountNotification() {
		return CountNotification;
	}

	public void setCountNotification(int countNotification) {
		CountNotification = countNotification;
	}

	public int getCountPendingScore() {
		return CountPendingScore;
	}

	public void setCountPendingScore(int countPendingScore) {
		CountPendingScore = countPendingScore;
	}

	public int getCountRequest() {
		return CountRequest;
	}

	public void setCountRequest(int countRequest) {
		CountRequest = countRequest;
	}

	@Override
	public String toString() {
		return "ObjectUnSeenNotification [CountNotification=" + CountNotification + ", CountPendingScore="
				+ CountPendingScore + ", CountRequest=" + CountRequest + "]";
	}
}
