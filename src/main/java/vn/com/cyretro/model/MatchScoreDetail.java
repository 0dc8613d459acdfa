/*
 * Holds two ranking lists, FlightRanking entries under OrderByFlight and ScoreRanking entries
 * under OrderByScore; nothing here sorts them or keeps them in step.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class MatchScoreDetail implements Serializable{
	private static final long serialVersionUID = 4835572532617399217L;
	private List<FlightRanking> OrderByFlight;
	private List<ScoreRanking> OrderByScore;
	public List<FlightRanking> getOrderByFlight() {
		return OrderByFlight;
	}
	public void setOrderByFlight(List<FlightRanking> orderByFlight) {
		OrderByFlight = orderByFlight;
	}
	public List<ScoreRanking> getOrderByScore() {
		return OrderByScore;
	}
	public void setOrderByScore(List<ScoreRanking> orderByScore) {
		OrderByScore = orderByScore;
	}
	
}
