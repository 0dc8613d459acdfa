/*
 * Holds one flight of a match: an ID, a name and the golfers in it.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class MatchFlight implements Serializable {

	private static final long serialVersionUID = 2965070807539921379L;
	private long FlightID;
	private String FlightName;
	private List<GolferMini> Golfers;

	/**
	 * Accessor names differ from the fields: MatchFlightID works on FlightID, ListGolferJoined on
	 * Golfers and MatchFlightName on FlightName.
	 */
	public long getMatchFlightID() {
		return FlightID;
	}

	public void setMatchFlightID(long matchFlightID) {
		this.FlightID = matchFlightID;
	}

	public List<GolferMini> getListGolferJoined() {
		return Golfers;
	}

	public void setListGolferJoined(List<GolferMini> listGolferJoined) {
		this.Golfers = listGolferJoined;
	}

	public String getMatchFlightName() {
		return FlightName;
	}

	public void setMatchFlightName(String matchFlightName) {
		this.FlightName = matchFlightName;
	}
}
