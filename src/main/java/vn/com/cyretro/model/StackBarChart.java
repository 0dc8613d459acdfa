/*
 * Serializable pair of an integer par and a float score. Values are set through the constructor
 * and can be changed by setters; there is no no-argument constructor, so frameworks that need one
 * cannot build it directly.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class StackBarChart implements Serializable {
	private int par;
	private float score;

	public int getPar() {
		return par;
	}
	public StackBarChart(int par, float score) {
		this.par = par;
		this.score = score;
	}
	public void setPar(int par) {
		this.par = par;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

}
