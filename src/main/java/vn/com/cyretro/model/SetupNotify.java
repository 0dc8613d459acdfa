/*
 * Serializable holder that pairs a string setting key with a boolean setting value for a golfer ID
 * string; it has only plain getters and setters and no validation.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class SetupNotify implements Serializable {

	private String KeySetting;
	private String GolferID;
	private boolean ValueSetting;

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public String getKeySetting() {
		return KeySetting;
	}

	public void setKeySetting(String keySetting) {
		KeySetting = keySetting;
	}

	public boolean isValueSetting() {
		return ValueSetting;
	}

	public void setValueSetting(boolean valueSetting) {
		ValueSetting = valueSetting;
	}

}
