/*
 * Serializable record of one played round: its date, its score as a float, and whether it was a
 * nine-hole round.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class ScoreInfor implements Serializable {
	private Date PlayDate;
	private float Score;
	private boolean Is9Hole;

	public Date getPlayDate() {
		return PlayDate;
	}

	public void setPlayDate(Date playDate) {
		PlayDate = playDate;
	}

	public float getScore() {
		return Score;
	}

	public void setScore(float score) {
		Score = score;
	}

	public boolean isIs9Hole() {
		return Is9Hole;
	}

	public void setIs9Hole(boolean is9Hole) {
		Is9Hole = is9Hole;
	}

}
