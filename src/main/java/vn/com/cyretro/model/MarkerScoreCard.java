/*
 * Extends GolferMini with a record tied to one scorecard: its own string ID, the int scorecard ID,
 * a status code, creation and modification dates, a waiting golfer's ID and name, and journal
 * text. Every accessor reads or writes its field directly, with no checks.
 */
package vn.com.cyretro.model;

import java.util.Date;

public class MarkerScoreCard extends GolferMini {
	/**
	 * ID cua bang ghi
	 */
	String MarkerScoreCardID;
	
    /**
     * ID cua scorecard
     */
    int ScoreCardID;
	
	/**
	 * Trang thai
	 */
	int Status;
	
	/**
	 * ngay tao
	 */
	
	Date CreatedDate;
	
	/**
	 * ngay update
	 */
	
	Date ModifiedDate;
	
	/**
	 * ID cua nguoi danh gia
	 */
	String GolferWaitingID;
	
	/**
	 * Ten cua nguoi danh gia
	 */
	String GolferWaitingName;

	/**
	 * Journal text has no field comment; it is kept exactly as given, null included.
	 */
	String JournalContent;
	
	public String getMarkerScoreCardID() {
		return MarkerScoreCardID;
	}

	public void setMarkerScoreCardID(String markerScoreCardID) {
		MarkerScoreCardID = markerScoreCardID;
	}

	public int getScoreCardID() {
		return ScoreCardID;
	}

	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}
	
	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * The stored Date object itself is returned, not a copy, so a caller that mutates it changes
	 * this record too, and the same holds for ModifiedDate.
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
	

	public String getGolferWaitingID() {
		return GolferWaitingID;
	}

	public void setGolferWaitingID(String golferWaitingID) {
		GolferWaitingID = golferWaitingID;
	}

	public String getGolferWaitingName() {
		return GolferWaitingName;
	}

	public void setGolferWaitingName(String golferWaitingName) {
		GolferWaitingName = golferWaitingName;
	}

	public String getJournalContent() {
		return JournalContent;
	}

	public void setJournalContent(String journalContent) {
		JournalContent = journalContent;
	}

}
