/*
 * Serializable per-golfer state within a flight: the golfer, the chosen tee and the available
 * tees, a selection flag, total score and total over, and per-hole data in a HashMap keyed by
 * string. The setters store references without copying, so callers share and mutate the same list
 * and map.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FlightGolfer implements Serializable{
	
	private static final long serialVersionUID = -5700249000223609938L;
	private Golfer golfer;
	private CourseTee tee;
	private List<CourseTee> tees;
	private boolean isSelectFlight;
	private int TotalScore;
	
	public boolean isSelectFlight() {
		return isSelectFlight;
	}

	public void setSelectFlight(boolean isSelectFlight) {
		this.isSelectFlight = isSelectFlight;
	}

	public HashMap<String, HoleDataFlightGolfer> getListHoleData() {
		return listHoleData;
	}

	public void setListHoleData(HashMap<String, HoleDataFlightGolfer> listHoleData) {
		this.listHoleData = listHoleData;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(int TotalScore) {
		this.TotalScore = TotalScore;
	}

	public int getTotalOver() {
		return TotalOver;
	}

	public void setTotalOver(int TotalOver) {
		this.TotalOver = TotalOver;
	}

	private int TotalOver;
	/**
	 * Starts null; getListHoleData returns null until setListHoleData supplies a map.
	 */
	private HashMap<String, HoleDataFlightGolfer> listHoleData;
	
	public List<CourseTee> getTees() {
		return tees;
	}

	public void setTees(List<CourseTee> tees) {
		this.tees = tees;
	}

	public Golfer getGolfer() {
		return golfer;
	}

	public void setGolfer(Golfer golfer) {
		this.golfer = golfer;
	}

	public CourseTee getTee() {
		return tee;
	}

	public void setTee(CourseTee tee) {
		this.tee = tee;
	}

}
