package vn.com.cyretro.model;

public class ExtraData {

	/**
	 * These three fields have no access modifier, so code in vn.com.cyretro.model can read and write
	 * them without the accessors.
	 */
	String JournalID;
	String commentID;
	String GolferID;
	boolean IsReplyComment;
	private String madeFriendDate;

	public String getJournalID() {
		return JournalID;
	}

	public void setJournalID(String journalId) {
		this.JournalID = journalId;
	}

	public String getCommentID() {
		return commentID;
	}

	public void setCommentID(String commentId) {
		this.commentID = commentId;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferId) {
		GolferID = golferId;
	}

	public boolean isReplyComment() {
		return IsReplyComment;
	}

	/**
	 * This accessor pair is named ReplyComment, while the field it backs is IsReplyComment.
	 */
	public void setReplyComment(boolean isReplyComment) {
		this.IsReplyComment = isReplyComment;
	}

	public String getMadeFriendDate() {
		return madeFriendDate;
	}

	public void setMadeFriendDate(String madeFriendDate) {
		this.madeFriendDate = madeFriendDate;
	}

}
