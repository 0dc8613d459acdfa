/*
 * Bundles a person's display name, avatar URL, uid and handicap with plain accessors and no
 * checks. Unlike the handicap responses below, the handicap comes back as the raw double,
 * unrounded.
 */
package vn.com.cyretro.model;

public class ConfirmVHandicap {

	private String FullName;
	private String AvatarURL;
	private String Uid;
	private double Handicap;

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public double getHandicap() {
		return Handicap;
	}

	public void setHandicap(double handicap) {
		Handicap = handicap;
	}
}
