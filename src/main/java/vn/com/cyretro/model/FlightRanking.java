/*
 * Serializable ranking for one flight: its id, its name and a list of score rankings. The list
 * field is named ScoreList, but getListScoreRanking and setListScoreRanking read and write that
 * same field.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class FlightRanking implements Serializable {

	private static final long serialVersionUID = -9163685782296825986L;
	private long FlightID;
	private String FlightName;
	private List<ScoreRanking> ScoreList;

	public long getFlightID() {
		return FlightID;
	}

	public void setFlightID(long flightID) {
		this.FlightID = flightID;
	}

	public String getFlightName() {
		return FlightName;
	}

	public void setFlightName(String flightName) {
		this.FlightName = flightName;
	}

	public List<ScoreRanking> getListScoreRanking() {
		return ScoreList;
	}

	public void setListScoreRanking(List<ScoreRanking> listScoreRanking) {
		this.ScoreList = listScoreRanking;
	}
}
