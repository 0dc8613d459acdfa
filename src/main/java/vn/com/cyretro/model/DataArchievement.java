package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Groups the statistics blocks for one set of achievement data.
 */
public class DataArchievement implements Serializable{

	/**
	 * The field names repeat their type names; Java tells the field and the type apart by context.
	 */
	private FairwayHit FairwayHit;
	/**
	 * Uses the FairwayHit type, so it has the same shape as the fairway block.
	 */
	private FairwayHit GreenInRegulation;
	private ParAverages ParAverages;
	private PutPerHole PuttsPerHole;
	private ScoreDistribution ScoreDistribution;
	/**
	 * Uses the PutPerHole type, so it has the same shape as the putts-per-hole block.
	 */
	private PutPerHole Scores;
	/**
	 * @return the fairwayHit
	 */
	public FairwayHit getFairwayHit() {
		return FairwayHit;
	}
	/**
	 * @param fairwayHit the fairwayHit to set
	 */
	public void setFairwayHit(FairwayHit fairwayHit) {
		FairwayHit = fairwayHit;
	}
	/**
	 * @return the greenInRegulation
	 */
	public FairwayHit getGreenInRegulation() {
		return GreenInRegulation;
	}
	/**
	 * @param greenInRegulation the greenInRegulation to set
	 */
	public void setGreenInRegulation(FairwayHit greenInRegulation) {
		GreenInRegulation = greenInRegulation;
	}
	/**
	 * @return the parAverages
	 */
	public ParAverages getParAverages() {
		return ParAverages;
	}
	/**
	 * @param parAverages the parAverages to set
	 */
	public void setParAverages(ParAverages parAverages) {
		ParAverages = parAverages;
	}
	/**
	 * @return the puttsPerHole
	 */
	public PutPerHole getPuttsPerHole() {
		return PuttsPerHole;
	}
	/**
	 * @param puttsPerHole the puttsPerHole to set
	 */
	public void setPuttsPerHole(PutPerHole puttsPerHole) {
		PuttsPerHole = puttsPerHole;
	}
	/**
	 * @return the scoreDistribution
	 */
	public ScoreDistribution getScoreDistribution() {
		return ScoreDistribution;
	}
	/**
	 * @param scoreDistribution the scoreDistribution to set
	 */
	public void setScoreDistribution(ScoreDistribution scoreDistribution) {
		ScoreDistribution = scoreDistribution;
	}
	/**
	 * @return the scores
	 */
	public PutPerHole getScores() {
		return Scores;
	}
	/**
	 * @param scores the scores to set
	 */
	public void setScores(PutPerHole scores) {
		Scores = scores;
	}
	
	
	
	

}
