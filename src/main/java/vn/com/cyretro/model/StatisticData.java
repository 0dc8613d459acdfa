/*
 * Serializable aggregate of a golfer's statistics. It holds four nullable Double averages, a
 * best-round StatScoreCard, a list of HoleInOne records, and integer totals per score category
 * along with round and hole-in-one counts. It has no logic of its own. Values are only stored and
 * returned. The fields TotalOthers and TotalHoleInOne have setters under more than one name, or
 * are missing from toString, as noted below.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class StatisticData implements Serializable {

	private static final long serialVersionUID = -955468153436980268L;
	/**
	 * The averages are boxed Double, so each stays null until a setter is called. Unboxing one
	 * into a double before then throws NullPointerException.
	 */
	private Double AvgFairway;
	private Double AvgPenaltyStroke;
	private Double AvgPutt;
	private Double AvgSandShot;
	private StatScoreCard BestRound;
	/**
	 * The field is named HoleInOne like its type. Nothing links the list size to TotalHoleInOne,
	 * so the two counts can disagree.
	 */
	private List<HoleInOne> HoleInOne;
	private int TotalAlbatross;
	private int TotalBirdie;
	private int TotalBogey;
	private int TotalCondor;
	private int TotalDoubleBogey;
	private int TotalEagle;
	private int TotalPar;
	private int TotalRound;
	private int TotalOthers;
	/**
	 * The int totals default to 0 when the source gives no value.
	 */
	private int TotalHoleInOne;
	public Double getAvgFairway() {
		return AvgFairway;
	}

	
	
	public int getTotalHoleInOne() {
		return TotalHoleInOne;
	}



	public void setTotalHoleInOne(int totalHoleInOne) {
		TotalHoleInOne = totalHoleInOne;
	}



	public void setAvgFairway(Double avgFairway) {
		AvgFairway = avgFairway;
	}

	public Double getAvgPenaltyStroke() {
		return AvgPenaltyStroke;
	}

	public void setAvgPenaltyStroke(Double avgPenaltyStroke) {
		AvgPenaltyStroke = avgPenaltyStroke;
	}

	public Double getAvgPutt() {
		return AvgPutt;
	}

	public void setAvgPutt(Double avgPutt) {
		AvgPutt = avgPutt;
	}

	public Double getAvgSandShot() {
		return AvgSandShot;
	}

	public void setAvgSandShot(Double avgSandShot) {
		AvgSandShot = avgSandShot;
	}

	public StatScoreCard getBestRound() {
		return BestRound;
	}

	public void setBestRound(StatScoreCard bestRound) {
		BestRound = bestRound;
	}

	public List<HoleInOne> getHoleInOne() {
		return HoleInOne;
	}

	public void setHoleInOne(List<HoleInOne> holeInOne) {
		HoleInOne = holeInOne;
	}

	public int getTotalAlbatross() {
		return TotalAlbatross;
	}

	public void setTotalAlbatross(int totalAlbatross) {
		TotalAlbatross = totalAlbatross;
	}

	public int getTotalBirdie() {
		return TotalBirdie;
	}

	public void setTotalBirdie(int totalBirdie) {
		TotalBirdie = totalBirdie;
	}

	public int getTotalBogey() {
		return TotalBogey;
	}

	public void setTotalBogey(int totalBogey) {
		TotalBogey = totalBogey;
	}

	public int getTotalCondor() {
		return TotalCondor;
	}

	public void setTotalCondor(int totalCondor) {
		TotalCondor = totalCondor;
	}

	public int getTotalDoubleBogey() {
		return TotalDoubleBogey;
	}

	public void setTotalDoubleBogey(int totalDoubleBogey) {
		TotalDoubleBogey = totalDoubleBogey;
	}

	public int getTotalEagle() {
		return TotalEagle;
	}

	public void setTotalEagle(int totalEagle) {
		TotalEagle = totalEagle;
	}

	public int getTotalPar() {
		return TotalPar;
	}

	public void setTotalPar(int totalPar) {
		TotalPar = totalPar;
	}

	public int getTotalRound() {
		return TotalRound;
	}

	public void setTotalRound(int totalRound) {
		TotalRound = totalRound;
	}

	public int getTotalOthers() {
		return TotalOthers;
	}

	/**
	 * Despite its name, this writes the same TotalOthers field as setTotalOthers, so a call to
	 * either one replaces the value set by the other.
	 */
	public void setTotalTripleBogey(int totalOthers) {
		TotalOthers = totalOthers;
	}

	/**
	 * Prints TotalOthers under the label TotalTripleBogey and leaves out TotalHoleInOne. BestRound
	 * and HoleInOne appear through their own toString, or as null.
	 */
	@Override
	public String toString() {
		return "StatisticData [AvgFairway=" + AvgFairway
				+ ", AvgPenaltyStroke=" + AvgPenaltyStroke + ", AvgPutt="
				+ AvgPutt + ", AvgSandShot=" + AvgSandShot + ", BestRound="
				+ BestRound + ", HoleInOne=" + HoleInOne + ", TotalAlbatross="
				+ TotalAlbatross + ", TotalBirdie=" + TotalBirdie
				+ ", TotalBogey=" + TotalBogey + ", TotalCondor=" + TotalCondor
				+ ", TotalDoubleBogey=" + TotalDoubleBogey + ", TotalEagle="
				+ TotalEagle + ", TotalPar=" + TotalPar + ", TotalRound="
				+ TotalRound + ", TotalTripleBogey=" + TotalOthers + "]";
	}

	/**
	 * Same effect as setTotalTripleBogey: both assign TotalOthers.
	 */
	public void setTotalOthers(int totalOthers) {
		TotalOthers = totalOthers;
	}

}
