/*
 * Pairs a Golfer with an integer position in one serializable holder.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Serialization succeeds only if the held Golfer is itself serializable or null.
 */
public class GolferItem implements Serializable{
	int position;
	Golfer golfer;
	public GolferItem(int position, Golfer golfer) {
		this.position = position;
		this.golfer = golfer;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Golfer getGolfer() {
		return golfer;
	}

	public void setGolfer(Golfer golfer) {
		this.golfer = golfer;
	}
}
