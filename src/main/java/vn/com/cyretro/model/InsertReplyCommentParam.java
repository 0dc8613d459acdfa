/*
 * Parameters for posting a reply to a comment on a journal: journal ID and parent comment ID as
 * longs, golfer ID, text, image URL, and a flag that marks an emotion comment.
 */
package vn.com.cyretro.model;

public class InsertReplyCommentParam {
	private long journalID;
	private String golferID;
	private String comment;
	/**
	 * The comment being replied to, as opposed to journalID, which identifies the journal that
	 * holds the thread.
	 */
	private long parentJournalCommentID;

	/**
	 * The accessors are isCommentEmotion and setCommentEmotion, following the boolean getter
	 * pattern.
	 */
	private boolean isCommentEmotion;

	private String imageURL;

	/**
	 * journalID and parentJournalCommentID are both longs in the first and fourth positions, so
	 * swapping them still compiles and is not detected.
	 */
	public InsertReplyCommentParam(long JID, String GID, String CM,
			long parentJournalCommentID, boolean isCommentEmotion, String imageURL) {
		this.journalID = JID;
		this.golferID = GID;
		this.comment = CM;
		this.parentJournalCommentID = parentJournalCommentID;
		this.isCommentEmotion = isCommentEmotion;
		this.imageURL = imageURL;
	}

	public long getJournalID() {
		return journalID;
	}

	public void setJournalID(long journalID) {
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

	public long getParentJournalCommentID() {
		return parentJournalCommentID;
	}

	public void setParentJournalCommentID(long parentJournalCommentID) {
		this.parentJournalCommentID = parentJournalCommentID;
	}

	public boolean isCommentEmotion() {
		return isCommentEmotion;
	}

	public void setCommentEmotion(boolean isCommentEmotion) {
		this.isCommentEmotion = isCommentEmotion;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

}
