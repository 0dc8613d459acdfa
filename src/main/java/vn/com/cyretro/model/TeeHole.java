/*
 * Serializable record of one tee-to-hole pairing: distance, hole ID, modification date, tee-hole
 * ID, tee ID and name, plus a hole index. Besides accessors it offers a factory, instance, that
 * returns a default object, and compare, which checks only the distance.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class TeeHole implements Serializable {

	private static final long serialVersionUID = -4654253797483009159L;
	private double Distance;
	private int HoleID;
	private Date ModifiedDate;
	private int TeeHoleID;
	private int TeeID;
	private String TeeName;

	/**
	 * HoleIndex is package-private. It is not part of toString or compare.
	 */
	int HoleIndex;

	public int getHoleIndex() {
		return HoleIndex;
	}

	public void setHoleIndex(int holeIndex) {
		HoleIndex = holeIndex;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

	public int getHoleID() {
		return HoleID;
	}

	public void setHoleID(int holeID) {
		HoleID = holeID;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public int getTeeHoleID() {
		return TeeHoleID;
	}

	public void setTeeHoleID(int teeHoleID) {
		TeeHoleID = teeHoleID;
	}

	public int getTeeID() {
		return TeeID;
	}

	public void setTeeID(int teeID) {
		TeeID = teeID;
	}

	public String getTeeName() {
		return TeeName;
	}

	public void setTeeName(String teeName) {
		TeeName = teeName;
	}

	/**
	 * Leaves out HoleIndex, so two holes that differ only in index print the same.
	 */
	@Override
	public String toString() {
		return "TeeHole [Distance=" + Distance + ", HoleID=" + HoleID
				+ ", ModifiedDate=" + ModifiedDate + ", TeeHoleID=" + TeeHoleID
				+ ", TeeID=" + TeeID + ", TeeName=" + TeeName + "]";
	}

	/**
	 * Returns a new default object each time: numbers are 0, while Date and String are null.
	 */
	public static TeeHole instance() {
		return new TeeHole();
	}

	/**
	 * A null argument is replaced by a default TeeHole with Distance 0.0, so compare(null) is true
	 * only when this distance is exactly 0.0. For example, a hole at 150.0 compared with null
	 * gives false. The doubles are compared with ==, so NaN never matches, and no other field is
	 * checked.
	 */
	public boolean compare(TeeHole hole) {
		TeeHole hole1 = hole == null ? new TeeHole() : hole;
		return this.getDistance() == hole1.getDistance();

	}

}
