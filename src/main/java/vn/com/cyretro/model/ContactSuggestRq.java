/*
 * Carries a golfer id together with the same key and name pair that ContactDetail holds. All three
 * are nullable strings with accessors and no validation.
 */
package vn.com.cyretro.model;

public class ContactSuggestRq {

	/**
	 * GolferID
	 */
	private String GolferID;

	/**
	 * ContactKey
	 */
	private String ContactKey;

	/**
	 * ContactName
	 */
	private String ContactName;

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public String getContactKey() {
		return ContactKey;
	}

	public void setContactKey(String contactKey) {
		ContactKey = contactKey;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}
}
