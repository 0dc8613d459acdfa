/*
 * Per-hole state for a course tee. The constructor sets hole index, handicap, par and distance
 * through the setters; the caller sets position, totals, the first/last, focus and error flags,
 * and the ID fields afterwards. The class does not implement Serializable, unlike
 * HoleDataFlightGolfer.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class HoleData {
	/**
	 * Package-private, unlike the other fields, so classes in the model package can use it
	 * directly as well as through getCourseTee.
	 */
	CourseTee courseTee;
	private GolfHCPEnum.CourseInForType courseInForType;
	private int position;
	private int totalPar;
	/**
	 * totalPar and toTalDistance are ints while Distance is a double, so a caller storing a sum of
	 * distances here has to round or truncate it.
	 */
	private int toTalDistance;
	private boolean isLast;
	private boolean focus;
	private boolean isFirst;
	private int HoleIndex;
	private int HDCP;
	private int Par;
	private double Distance;
	private boolean isError;
	private int TeeHoleID;
	/**
	 * HoldID and TeeHoleID are separate IDs; both default to 0 because the constructor sets
	 * neither.
	 */
	private int HoldID;

	public int getHoldID() {
		return HoldID;
	}

	public void setHoldID(int holdID) {
		HoldID = holdID;
	}

	public int getTeeHoleID() {
		return TeeHoleID;
	}

	public void setTeeHoleID(int teeHoleID) {
		TeeHoleID = teeHoleID;
	}

	public boolean isFocus() {
		return focus;
	}
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public int getTotalPar() {
		return totalPar;
	}

	public void setTotalPar(int totalPar) {
		this.totalPar = totalPar;
	}

	public int getToTalDistance() {
		return toTalDistance;
	}

	public void setToTalDistance(int toTalDistance) {
		this.toTalDistance = toTalDistance;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public GolfHCPEnum.CourseInForType getCourseInForType() {
		return courseInForType;
	}

	public void setCourseInForType(GolfHCPEnum.CourseInForType courseInForType) {
		this.courseInForType = courseInForType;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public CourseTee getCourseTee() {
		return courseTee;
	}

	public void setCourseTee(CourseTee courseTee) {
		this.courseTee = courseTee;
	}

	public int getHoleIndex() {
		return HoleIndex;
	}

	public void setHoleIndex(int holeIndex) {
		HoleIndex = holeIndex;
	}

	public int getHDCP() {
		return HDCP;
	}

	public void setHDCP(int hDCP) {
		HDCP = hDCP;
	}

	public int getPar() {
		return Par;
	}

	public void setPar(int par) {
		Par = par;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

	/**
	 * The parameter order (tee, hDCP, par, holeIndex, distance) differs from the field order, so
	 * swapping par and holeIndex still compiles. For example, new HoleData(tee, 5, 4, 1, 350.0)
	 * gives HDCP 5, par 4, hole index 1 and distance 350.0. Flags start false, position and totals
	 * start at 0, and courseInForType starts null.
	 */
	public HoleData(CourseTee courseTee, int hDCP, int par, int holeIndex,
			double distance) {
		super();
		setCourseTee(courseTee);
		setHDCP(hDCP);
		setDistance(distance);
		setPar(par);
		setHoleIndex(holeIndex);
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * The only writer of focus, which isFocus reads.
	 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

}
