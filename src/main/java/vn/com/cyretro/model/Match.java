/*
 * Describes one match: its ID, name, course, privacy code, tee time, flight and golfer counts,
 * status, passcode and host golfer. Accessors are plain field reads and writes.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class Match implements Serializable {
	private static final long serialVersionUID = -964948679310842587L;
	private long MatchID;
	private String MatchName;
	private int CourseID;
	private String CourseName;
	private int Privacy;
	private Date TeeTime;
	private int NumOfFlight;
	private int NumOfGolfer;
	private int Status;
	private String Passcode;
	private GolferMini HostGolfer;

	public long getMatchID() {
		return MatchID;
	}

	public void setMatchID(long matchID) {
		MatchID = matchID;
	}

	public String getMatchName() {
		return MatchName;
	}

	public void setMatchName(String matchName) {
		MatchName = matchName;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getPrivacy() {
		return Privacy;
	}

	public void setPrivacy(int privacy) {
		Privacy = privacy;
	}

	/**
	 * TeeTime is returned as the stored mutable Date, not a copy.
	 */
	public Date getTeeTime() {
		return TeeTime;
	}

	public void setTeeTime(Date teeTime) {
		TeeTime = teeTime;
	}

	/**
	 * The accessor names differ from the field: getNumberOfFlight and setNumberOfFlight work on
	 * NumOfFlight, so searching by the accessor name does not find the field.
	 */
	public int getNumberOfFlight() {
		return NumOfFlight;
	}

	public void setNumberOfFlight(int numberOfFlight) {
		NumOfFlight = numberOfFlight;
	}

	/**
	 * Likewise this pair works on NumOfGolfer.
	 */
	public int getNumberOfGolfer() {
		return NumOfGolfer;
	}

	public void setNumberOfGolfer(int numberOfGolfer) {
		NumOfGolfer = numberOfGolfer;
	}

	/**
	 * getPassCode and setPassCode store into Passcode, whose field name has a lower-case c.
	 */
	public String getPassCode() {
		return Passcode;
	}

	public void setPassCode(String passCode) {
		Passcode = passCode;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public GolferMini getHostGolfer() {
		return HostGolfer;
	}

	public void setHostGolfer(GolferMini hostGolfer) {
		HostGolfer = hostGolfer;
	}
}
