/*
 * Stores one note a golfer made for a given course and hole index, with created and modified
 * timestamps, as a serializable bean.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives it from the class structure. Adding or renaming
 * a field then makes earlier serialized copies unreadable.
 */
public class GolferExperience implements Serializable {
	
	private int GolferExprienceID;
	
	private int CourseID;
	
	private String GolferID; 
	
	private int HoleIndex;
	
	private String Note;
	
	private Date CreatedDate;
	
	private Date ModifiedDate;
	
	public int getGolferExprienceID() {
		return GolferExprienceID;
	}

	public void setGolferExprienceID(int golferExprienceID) {
		GolferExprienceID = golferExprienceID;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public int getHoleIndex() {
		return HoleIndex;
	}

	public void setHoleIndex(int holeIndex) {
		HoleIndex = holeIndex;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	/**
	 * Returns the stored Date object itself, so changing it through this reference also changes
	 * the record.
	 */
	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

}
