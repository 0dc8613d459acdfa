/*
 * Serializable holder for a score breakdown: one float for each category named by the fields (par,
 * birdie, bogey, and the ranges beyond birdie and bogey) plus an int count of scores. No method
 * computes or checks these values, so nothing ties the floats to CountScore.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreDistribution implements Serializable {

	private float Par;
	private float Birdie;
	private float Bogey;
	private float BiggerBirdie;
	private float LessBogey;
	private int CountScore;

	public int getCountScore() {
		return CountScore;
	}
	public void setCountScore(int countScore) {
		CountScore = countScore;
	}
	public float getBiggerBirdie() {
		return BiggerBirdie;
	}

	public void setBiggerBirdie(float biggerBirdie) {
		BiggerBirdie = biggerBirdie;
	}

	public float getBirdie() {
		return Birdie;
	}

	public void setBirdie(float birdie) {
		Birdie = birdie;
	}

	public float getBogey() {
		return Bogey;
	}

	public void setBogey(float bogey) {
		Bogey = bogey;
	}

	public float getLessBogey() {
		return LessBogey;
	}

	public void setLessBogey(float lessBogey) {
		LessBogey = lessBogey;
	}

	public float getPar() {
		return Par;
	}

	public void setPar(float par) {
		Par = par;
	}
}
