/*
 * Extends ScoreCard with handicap-calculation details for display: a course-calculated flag and
 * two parallel pairs of values, one pair per calculation version. Each pair holds a total adjusted
 * gross score and whether the card was used in the handicap calculation. The V1 and V2 values are
 * independent, so setting one never changes the other.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreCardViewHCPDetail extends ScoreCard implements Serializable {
	private boolean IsCourseCalculated;
	private double TotalAdjustedGrossScore;
	private boolean IsUsedToCaculateHCP;
	private boolean IsUsedToCaculateHCPV2;
	private double TotalAdjustedGrossScoreV2;
	public boolean isCourseCalculated() {
		return IsCourseCalculated;
	}

	public void setCourseCalculated(boolean isCourseCalculated) {
		IsCourseCalculated = isCourseCalculated;
	}

	public double getTotalAdjustedGrossScore() {
		return TotalAdjustedGrossScore;
	}

	public void setTotalAdjustedGrossScore(double totalAdjustedGrossScore) {
		TotalAdjustedGrossScore = totalAdjustedGrossScore;
	}


	public boolean isUsedToCalculateHCP() {
		return IsUsedToCaculateHCP;
	}

	/**
	 * Picks the version at call time: true returns the version 1 flag, the same one
	 * isUsedToCalculateHCP returns, and false returns the V2 flag.
	 */
	public boolean isUsedToCalculatorHCPV2(boolean isVersion1) {
		if (isVersion1)
			return IsUsedToCaculateHCP;
		else {
			return IsUsedToCaculateHCPV2;
		}

	}

	public void setUsedToCaculateHCPV2(boolean isUsedToCaculateHCPV2) {
		IsUsedToCaculateHCPV2 = isUsedToCaculateHCPV2;
	}

	public void setUsedToCaculateHCP(boolean usedToCaculateHCP) {
		IsUsedToCaculateHCP = usedToCaculateHCP;
	}

	public double getTotalAdjustedGrossScoreV2() {
		return TotalAdjustedGrossScoreV2;
	}

	public void setTotalAdjustedGrossScoreV2(double totalAdjustedGrossScoreV2) {
		TotalAdjustedGrossScoreV2 = totalAdjustedGrossScoreV2;
	}
}
