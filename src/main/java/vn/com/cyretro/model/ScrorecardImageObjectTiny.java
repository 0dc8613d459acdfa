/*
 * Lighter, non-Serializable form of ScorecardImageObject that keeps only the type code, path, URL,
 * editor flag and status, with no bitmap or byte data. The constructor sets the path and the
 * status. The type code, URL and editor flag keep their defaults (0, null, false) until set.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class ScrorecardImageObjectTiny {
	// 0. Img from Gallery edit or not 1 Image DB , 2 Default image
	private int TypeImage;
	private String ImagePath;
	private  boolean isEditor;
	/**
	 * Package-private, like the same field in ScorecardImageObject.
	 */
	GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;

	public boolean isEditor() {
		return isEditor;
	}

	public void setEditor(boolean editor) {
		isEditor = editor;
	}

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getTypeImage() {
		return TypeImage;
	}

	public void setTypeImage(int typeImage) {
		TypeImage = typeImage;
	}

	public ScrorecardImageObjectTiny(String imagePath, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
		ImagePath = imagePath;
		this.scorecardStatusEnum = scorecardStatusEnum;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public GolfHCPEnum.ScorecardStatusEnum getScorecardStatusEnum() {
		return scorecardStatusEnum;
	}

	public void setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
		this.scorecardStatusEnum = scorecardStatusEnum;
	}
}
