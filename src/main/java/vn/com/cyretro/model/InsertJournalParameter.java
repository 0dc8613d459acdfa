/*
 * Parameters for creating a journal post: content, journal type, privacy level, group ID and
 * course ID. The only constructor sets all five values, so there is no way to create an instance
 * without them.
 */
package vn.com.cyretro.model;

public class InsertJournalParameter {
	/**
	 * Type, privacy, group and course are taken as plain ints, and each value is stored unchecked,
	 * 0 and negatives included; their meanings are not defined here.
	 */
	public InsertJournalParameter(String content, int journalType,
			int privacyLevel, int groupID, int courseID) {
		super();
		Content = content;
		JournalType = journalType;
		PrivacyLevel = privacyLevel;
		GroupID = groupID;
		CourseID = courseID;
	}

	String Content;
	int JournalType;
	int PrivacyLevel;
	int GroupID;
	int CourseID;
	
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getJournalType() {
		return JournalType;
	}
	public void setJournalType(int journalType) {
		JournalType = journalType;
	}
	public int getPrivacyLevel() {
		return PrivacyLevel;
	}
	public void setPrivacyLevel(int privacyLevel) {
		PrivacyLevel = privacyLevel;
	}
	public int getGroupID() {
		return GroupID;
	}
	public void setGroupID(int groupID) {
		GroupID = groupID;
	}
	public int getCourseID() {
		return CourseID;
	}
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}
	
	
}
