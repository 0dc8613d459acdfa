/*
 * Represents one comment on a journal post, or a reply to another comment, with author details,
 * text in two forms (Comment and CommentV2), like state, edit and delete permissions, and
 * reply-thread display flags. Replies link upward through ParentJournalCommentID and the
 * golferParent fields, and downward through ListChildComments and the public journalComment list,
 * each filled by setters with no check. Equality and hashing use JournalCommentID alone, so two
 * instances with the same id count as one entry in hash-based collections whatever their other
 * fields hold.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JournalComment implements Serializable {
	private static final long serialVersionUID = -7185747499801674107L;
	private String AvatarURL;
	private String Comment;
	private String CommentV2;
	private Date CreatedDate;
	private String FullName;
	private String GolferID;
	private boolean IsAllowDelete;
	private boolean IsAllowUpdate;
	private long JournalCommentID;
	private long JournalID;
	private int LikeCount;
	private boolean Liked;
	private Date ModifiedDate;
	private String golferParentID;
	private String golferParentName;
	private boolean isViewPreviousReplies;
	private boolean isLastReply;
	/**
	 * Stored apart from the child lists; nothing here keeps this count equal to their sizes.
	 */
	private int ChildCommentCount;
	private boolean IsJournalCommentChild;
	/**
	 * Public and also exposed through get/setJournalComment; it is a separate list from
	 * ListChildComments, and nothing here keeps the two alike.
	 */
	public List<JournalComment> journalComment;
	public List<JournalComment> getJournalComment() {
		return journalComment;
	}

	public void setJournalComment(List<JournalComment> journalComment) {
		this.journalComment = journalComment;
	}

	public boolean isJournalCommentChild() {
		return IsJournalCommentChild;
	}

	public void setJournalCommentChild(boolean isJournalCommentChild) {
		IsJournalCommentChild = isJournalCommentChild;
	}

	private boolean IsCommentEmotion;

	/**
	 * Needed alongside the five-argument constructor, which removes the implicit no-argument one.
	 */
	public JournalComment() {

	};

	/**
	 * Fills only the author and text fields; JournalCommentID stays 0, so until
	 * setJournalCommentID runs, every comment built this way equals every other one built this
	 * way.
	 */
	public JournalComment(String golferID, String avatarURL, String comment, Date createdDate, String fullName) {
		super();
		AvatarURL = avatarURL;
		Comment = comment;
		CreatedDate = createdDate;
		FullName = fullName;
		GolferID = golferID;
	}

	public String getGolferParentID() {
		return golferParentID;
	}

	public void setGolferParentID(String golferParentID) {
		this.golferParentID = golferParentID;
	}

	public int getChildCommentCount() {
		return ChildCommentCount;
	}

	public void setChildCommentCount(int childCommentCount) {
		ChildCommentCount = childCommentCount;
	}

	public boolean isCommentEmotion() {
		return IsCommentEmotion;
	}

	public void setCommentEmotion(boolean isCommentEmotion) {
		IsCommentEmotion = isCommentEmotion;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getCommentV2() {
		return CommentV2;
	}

	public void setCommentV2(String comment) {
		CommentV2 = comment;
	}
	
	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public boolean isIsAllowDelete() {
		return IsAllowDelete;
	}

	public void setIsAllowDelete(boolean isAllowDelete) {
		IsAllowDelete = isAllowDelete;
	}

	public boolean isIsAllowUpdate() {
		return IsAllowUpdate;
	}

	public void setIsAllowUpdate(boolean isAllowUpdate) {
		IsAllowUpdate = isAllowUpdate;
	}

	public long getJournalCommentID() {
		return JournalCommentID;
	}

	public void setJournalCommentID(long journalCommentID) {
		JournalCommentID = journalCommentID;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public boolean isLiked() {
		return Liked;
	}

	public void setLiked(boolean liked) {
		Liked = liked;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public long getParentJournalCommentID() {
		return ParentJournalCommentID;
	}

	public void setParentJournalCommentID(long parentJournalCommentID) {
		ParentJournalCommentID = parentJournalCommentID;
	}

	public List<JournalComment> getListChildComments() {
		return ListChildComments;
	}

	public void setListChildComments(List<JournalComment> listChildComments) {
		ListChildComments = listChildComments;
	}

	public boolean isLastReply() {
		return isLastReply;
	}

	public void setLastReply(boolean isLastReply) {
		this.isLastReply = isLastReply;
	}

	public boolean isViewPreviousReplies() {
		return isViewPreviousReplies;
	}

	public void setViewPreviousReplies(boolean isViewPreviousReplies) {
		this.isViewPreviousReplies = isViewPreviousReplies;
	}

	public String getGolferParentName() {
		return golferParentName;
	}

	public void setGolferParentName(String golferParentName) {
		this.golferParentName = golferParentName;
	}

	/**
	 * Defaults to 0 when never set, since long fields start at 0.
	 */
	private long ParentJournalCommentID;
	private List<JournalComment> ListChildComments;

	/**
	 * Omits CommentV2, the parent and reply fields and both child lists, so printing a comment
	 * never walks a reply tree.
	 */
	@Override
	public String toString() {
		return "JournalComment [AvatarURL=" + AvatarURL + ", Comment=" + Comment + ", CreatedDate=" + CreatedDate
				+ ", FullName=" + FullName + ", GolferID=" + GolferID + ", IsAllowDelete=" + IsAllowDelete
				+ ", IsAllowUpdate=" + IsAllowUpdate + ", JournalCommentID=" + JournalCommentID + ", JournalID="
				+ JournalID + ", LikeCount=" + LikeCount + ", Liked=" + Liked + ", ModifiedDate=" + ModifiedDate + "]";
	}

	/**
	 * Folds the 64-bit id into 32 bits by XORing its high and low halves, then computes 31*1+h: id
	 * 5 gives 5^0=5 and hash 36, while id 4294967296 (2^32) gives 2^32^1, whose int cast is 1, so
	 * hash 32, the same as id 1; equals still tells those two apart.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (JournalCommentID ^ (JournalCommentID >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// JournalComment with the same id.
		if (getClass() != obj.getClass())
			return false;
		JournalComment other = (JournalComment) obj;
		return JournalCommentID == other.JournalCommentID;
	}

}
