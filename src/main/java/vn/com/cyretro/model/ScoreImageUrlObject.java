/*
 * Pairs a scorecard image path with its GolfHCPEnum.ScorecardStatusEnum status. The constructor
 * sets both, and each can be replaced later through its setter.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class ScoreImageUrlObject {
	private String imgUrl;
	/**
	 * Package-private, so classes in this package can also read and write it without the
	 * accessors.
	 */
	GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;

	public ScoreImageUrlObject(String imagePath, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
		imgUrl = imagePath;
		this.scorecardStatusEnum = scorecardStatusEnum;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public GolfHCPEnum.ScorecardStatusEnum getScorecardStatusEnum() {
		return scorecardStatusEnum;
	}

	public void setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
		this.scorecardStatusEnum = scorecardStatusEnum;
	}
}
