/*
 * Parameters for inserting a comment: journal ID, golfer ID, comment text and image URL, all
 * Strings.
 */
package vn.com.cyretro.model;

public class InsertCommentEmotionParam {
	String journalID;
	String golferID;
	String comment;
	String imageURL;
	
	
	/**
	 * Maps JID to journalID, GID to golferID and CM to comment, in that order. imageURL is stored
	 * as passed, including null, because nothing checks it.
	 */
	public InsertCommentEmotionParam (String JID, String GID, String CM, String imageURL) {
		this.journalID = JID;
		this.golferID =GID;
		this.comment = CM;
		this.imageURL = imageURL;
	}
	
	public String getJournalID() {
		return journalID;
	}
	public void setJournalID(String journalID) {
		this.journalID = journalID;
	}
	public String getGolferID() {
		return golferID;
	}
	public void setGolferID(String golferID) {
		this.golferID = golferID;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	
}
