package vn.com.cyretro.model;

/**
 * Pairs a golfer ID with a flag for whether a scorecard is created for that golfer.
 */
public class CreateScorecardObj {
	String golferID;
	boolean isCreateScoreCard;
	/**
	 * @return the golferID
	 */
	public String getGolferID() {
		return golferID;
	}
	/**
	 * @param golferID the golferID to set
	 */
	public void setGolferID(String golferID) {
		this.golferID = golferID;
	}
	/**
	 * @return the isCreateScoreCard
	 */
	public boolean isCreateScoreCard() {
		return isCreateScoreCard;
	}
	/**
	 * @param isCreateScoreCard the isCreateScoreCard to set
	 */
	public void setCreateScoreCard(boolean isCreateScoreCard) {
		this.isCreateScoreCard = isCreateScoreCard;
	}
	/**
	 * There is no no-arg constructor, so both values must be given when the object is built.
	 */
	public CreateScorecardObj(String golferID, boolean isCreateScoreCard){
		this.golferID = golferID;
		this.isCreateScoreCard = isCreateScoreCard;
	}
}
