/*
 * Serializable holder for fairway statistics: float Miss and Hits values and an integer
 * CountScore, each read and written by a plain getter and setter with no validation.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class FairwayHit implements Serializable {

	private float Miss;
	private float Hits;
	private int CountScore;

	public int getCountScore() {
		return CountScore;
	}

	public void setCountScore(int CountScore) {
		this.CountScore = CountScore;
	}

	public float getHits() {
		return Hits;
	}

	public void setHits(float Hits) {
		this.Hits = Hits;
	}

	public float getMiss() {
		return Miss;
	}

	public void setMiss(float Miss) {
		this.Miss = Miss;
	}

}
