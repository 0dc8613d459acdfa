/*
 * Serializable ranking entry that ties a scorecard ID to a handicap value, an int over figure, a
 * result string and the golfer it belongs to, held as a GolferMini.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreRanking implements Serializable {
	private int ScoreCardID;
	private double HCP;
	private int Over;
	private String Result;
	private GolferMini Golfer;
	/**
	 * An explicit value, so the serialized form's ID does not depend on the default the JVM would
	 * compute.
	 */
	private static final long serialVersionUID = -1491815957505567692L;

	public int getScoreCardID() {
		return ScoreCardID;
	}

	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}

	public double getHCP() {
		return HCP;
	}

	public void setHCP(double hCP) {
		HCP = hCP;
	}

	public int getOver() {
		return Over;
	}

	public void setOver(int over) {
		Over = over;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public GolferMini getGolfer() {
		return Golfer;
	}

	public void setGolfer(GolferMini golfer) {
		Golfer = golfer;
	}
}
