/*
 * Holds one golfer's line within a caddie scorecard: the detail ID and the parent caddie-scorecard
 * ID, the golfer's ID, name and avatar, a handicap index and gross score totals. The par list,
 * scorecard and details are kept as raw strings. The class doesn't parse those strings; whatever
 * format they carry is left to the code that reads them.
 */
package vn.com.cyretro.model;

public class ScorecardCaddieDetail {
	private int DetailID;
	private int ScoreCardCaddieID;
	private String GolferID;
	private String GolferName;
	/**
	 * AvatarUrl and AvatarURL are separate fields with their own accessors. Setting one leaves the
	 * other unchanged, so readers must use the one the data fills.
	 */
	private String AvatarUrl;
	private String AvatarURL;
	/**
	 * A boxed Double, so getHandicapIndex may return null; unboxing that into a double throws,
	 * unlike the int scores below, which default to 0.
	 */
	private Double HandicapIndex;
	private int TotalGrossScore;
	private int OverGrossScore;
	private String ParList;
	private String ScoreCard;
	private String ScoreCardDetails;

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public int getDetailID() {
		return DetailID;
	}

	public void setDetailID(int detailID) {
		DetailID = detailID;
	}

	public int getScoreCardCaddieID() {
		return ScoreCardCaddieID;
	}

	public void setScoreCardCaddieID(int scoreCardCaddieID) {
		ScoreCardCaddieID = scoreCardCaddieID;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public String getGolferName() {
		return GolferName;
	}

	public void setGolferName(String golferName) {
		GolferName = golferName;
	}

	public Double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(Double handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	public int getTotalGrossScore() {
		return TotalGrossScore;
	}

	public void setTotalGrossScore(int totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}

	public int getOverGrossScore() {
		return OverGrossScore;
	}

	public void setOverGrossScore(int overGrossScore) {
		OverGrossScore = overGrossScore;
	}

	public String getParList() {
		return ParList;
	}

	public void setParList(String parList) {
		ParList = parList;
	}

	public String getScoreCard() {
		return ScoreCard;
	}

	public void setScoreCard(String scoreCard) {
		ScoreCard = scoreCard;
	}

	public String getScoreCardDetails() {
		return ScoreCardDetails;
	}

	public void setScoreCardDetails(String scoreCardDetails) {
		ScoreCardDetails = scoreCardDetails;
	}

}
