/*
 * Holds one golfer's entry for one hole in a flight: score, holes over, club off the tee, fairway,
 * putts, sand shots, penalty strokes and a completion flag. The four counters from fairway to
 * penalty strokes start at -1 while ScoreInput starts at 0, so for those four, -1 means nothing
 * was entered and 0 is a real entry.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class HoleDataFlightGolfer implements Serializable{
	/**
	 * Null until setClubOffTeeInput is called; when non-null it is written out with the rest of
	 * the object, which throws NotSerializableException if the object's class is not Serializable.
	 */
	private ClubOffTee ClubOffTeeInput;

	/**
	 * Changing this value breaks reading of instances serialized under the old value.
	 */
	private static final long serialVersionUID = 276595530461165344L;
	private int HoleIndex;
	private boolean IsScoreComplete = false;
	private int HoleOver;
	private int ScoreInput;
	/**
	 * The -1 sentinel applies here and to the next three fields; setting 0 records an actual
	 * entered zero.
	 */
	private int FairwayInput = -1;
	private int PuttsInput = -1;
	private int SandShotsInput = -1;
	private int PenaltyStrokesInput = -1;
	
	public int getHoleOver() {
		return HoleOver;
	}

	public void setHoleOver(int holeOver) {
		HoleOver = holeOver;
	}

	public int getScoreInput() {
		return ScoreInput;
	}

	public void setScoreInput(int scoreInput) {
		ScoreInput = scoreInput;
	}

	public int getFairwayInput() {
		return FairwayInput;
	}

	public void setFairwayInput(int fairwayInput) {
		FairwayInput = fairwayInput;
	}

	public ClubOffTee getClubOffTeeInput() {
		return ClubOffTeeInput;
	}

	public void setClubOffTeeInput(ClubOffTee clubOffTee) {
		this.ClubOffTeeInput = clubOffTee;
	}

	public int getPuttsInput() {
		return PuttsInput;
	}

	public void setPuttsInput(int puttsInput) {
		PuttsInput = puttsInput;
	}

	public int getSandShotsInput() {
		return SandShotsInput;
	}

	public void setSandShotsInput(int sandShotsInput) {
		SandShotsInput = sandShotsInput;
	}

	public int getPenaltyStrokesInput() {
		return PenaltyStrokesInput;
	}

	public void setPenaltyStrokesInput(int penaltyStrokesInput) {
		PenaltyStrokesInput = penaltyStrokesInput;
	}

	public int getHoleIndex() {
		return HoleIndex;
	}

	public void setHoleIndex(int holeIndex) {
		HoleIndex = holeIndex;
	}

	public boolean isScoreComplete() {
		return IsScoreComplete;
	}

	/**
	 * The setter is named setIsScoreComplete while the getter is isScoreComplete.
	 */
	public void setIsScoreComplete(boolean isScoreComplete) {
		IsScoreComplete = isScoreComplete;
	}

	/**
	 * Prints every field, including -1 for counters not yet entered, which makes it usable for
	 * logging.
	 */
	@Override
	public String toString() {
		return "HoleDataFlightGolfer [HoleIndex=" + HoleIndex
				+ ", IsScoreComplete=" + IsScoreComplete + ", HoleOver="
				+ HoleOver + ", ScoreInput=" + ScoreInput + ", FairwayInput="
				+ FairwayInput + ", ClubOffTeeInput=" + ClubOffTeeInput
				+ ", PuttsInput=" + PuttsInput + ", SandShotsInput="
				+ SandShotsInput + ", PenaltyStrokesInput="
				+ PenaltyStrokesInput + "]";
	}

	



}
