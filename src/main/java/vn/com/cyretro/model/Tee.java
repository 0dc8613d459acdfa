/*
 * Plain holder of a tee's integer ID, name and color string. Fields start as 0 and null.
 */
package vn.com.cyretro.model;

public class Tee {
	private int TeeID;
	private String TeeName;
	private String TeeColor;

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

	public String getTeeColor() {
		return TeeColor;
	}

	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
	}

}
