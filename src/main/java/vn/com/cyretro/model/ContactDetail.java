/*
 * Holds a contact key and a contact name as two plain string fields with accessors. Neither is
 * validated, and both start as null.
 */
package vn.com.cyretro.model;

public class ContactDetail {

	/**
	 * ContactKey
	 */
	private String ContactKey;

	/**
	 * ContactName
	 */
	private String ContactName;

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
