/*
 * Holds the fields of a promotion notification: its content, the triggering golfer's ID and name,
 * a push notification ID, and three target values, namely an Android deep link, a screen ID and a
 * website URL. It has no logic; each field is set and read through its own accessor pair.
 */
package vn.com.cyretro.model;

public class NotificationPromotion {

	private String deeplinkAndroid;
	/**
	 * Primitive int, so an unset push ID reads as 0, while the String fields read as null.
	 */
	private int pushNotificationID;
	private String screenID;
	private String content;
	private String triggerGolferID;
	private String triggerGolferName;
	private String urlWebsite;

	public String getDeeplinkAndroid() {
		return deeplinkAndroid;
	}

	public void setDeeplinkAndroid(String deeplinkAndroid) {
		this.deeplinkAndroid = deeplinkAndroid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTriggerGolferID() {
		return triggerGolferID;
	}

	public void setTriggerGolferID(String triggerGolferID) {
		this.triggerGolferID = triggerGolferID;
	}

	public String getTriggerGolferName() {
		return triggerGolferName;
	}

	public void setTriggerGolferName(String triggerGolferName) {
		this.triggerGolferName = triggerGolferName;
	}

	public String getUrlWebsite() {
		return urlWebsite;
	}

	public void setUrlWebsite(String urlWebsite) {
		this.urlWebsite = urlWebsite;
	}

	public String getScreenID() {
		return screenID;
	}

	public void setScreenID(String screenID) {
		this.screenID = screenID;
	}

	public int getPushNotificationID() {
		return pushNotificationID;
	}

	public void setPushNotificationID(int pushNotificationID) {
		this.pushNotificationID = pushNotificationID;
	}

}
