/*
 * Extends GolferMini with a journal ID, a tag ID and a creation date, held in package-private
 * fields; the Date is kept by reference.
 */
package vn.com.cyretro.model;

import java.util.Date;

public class TagJournal extends GolferMini{
	int JournalID;
	Date CreatedDate;
	int TagJournalID;

	public int getTagJournalID() {
		return TagJournalID;
	}

	public void setTagJournalID(int tagJournalID) {
		TagJournalID = tagJournalID;
	}

	public int getJournalID() {
		return JournalID;
	}

	public void setJournalID(int journalID) {
		JournalID = journalID;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	
	
}
