package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One hole of a course, with its par and handicap rank (HDCP).
 */
public class Hole implements Serializable{

	private static final long serialVersionUID = -1843226325857057683L;
	private int CourseID;
	private int HDCP;
	private int HoleID;
	private int HoleIndex;
	private Date ModifiedDate;
	private int Par;

	/**
	 * @return the courseID
	 */
	public int getCourseID() {
		return CourseID;
	}

	/**
	 * @param courseID the courseID to set
	 */
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	/**
	 * @return the hDCP
	 */
	public int getHDCP() {
		return HDCP;
	}

	/**
	 * @param hDCP the hDCP to set
	 */
	public void setHDCP(int hDCP) {
		HDCP = hDCP;
	}

	/**
	 * @return the holeID
	 */
	public int getHoleID() {
		return HoleID;
	}

	/**
	 * @param holeID the holeID to set
	 */
	public void setHoleID(int holeID) {
		HoleID = holeID;
	}

	/**
	 * @return the holeIndex
	 */
	public int getHoleIndex() {
		return HoleIndex;
	}

	/**
	 * @param holeIndex the holeIndex to set
	 */
	public void setHoleIndex(int holeIndex) {
		HoleIndex = holeIndex;
	}

	/**
	 * @return the modifiedDate
	 */
	public Date getModifiedDate() {
		return ModifiedDate;
	}

	/**
	 * @param modifiedDate the modifiedDate to set
	 */
	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	/**
	 * @return the par
	 */
	public int getPar() {
		return Par;
	}

	/**
	 * @param par the par to set
	 */
	public void setPar(int par) {
		Par = par;
	}

	@Override
	public String toString() {
		return "Hole [CourseID=" + CourseID + ", HDCP=" + HDCP + ", HoleID="
				+ HoleID + ", HoleIndex=" + HoleIndex + ", ModifiedDate="
				+ ModifiedDate + ", Par=" + Par + "]";
	}

	/**
	 * Only HDCP and Par are compared; CourseID, HoleID, HoleIndex and ModifiedDate are ignored.
	 * For example, two holes with HDCP 5 and Par 4 match even with different HoleIDs.
	 */
	public boolean compare(Hole hole) {
		// Null is compared as a new Hole, so it matches any hole whose HDCP and Par are both 0.
		if (hole == null) {
			hole = new Hole();
		}
		if (this.getHDCP() != hole.getHDCP()) {
			return false;
		}
		if (this.getPar() != hole.getPar()) {
			return false;
		}
		return true;
	}
	
}
