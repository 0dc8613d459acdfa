/*
 * Feed row for a journal comment or reply: IDs, author, text in two fields, permission and emotion
 * flags, timestamps, like state, reply context and position. View type 16.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;

public class JournalCommentItem extends BaseFeedItem {

	public long JournalCommentID;
	public long JournalID;
	public long ParentJournalCommentID;
	public String GolferID;
	public String FullName;
	public String Comment;
	public String CommentV2;
	public boolean IsJournalCommentChild;
	public boolean IsAllowUpdate;
	public boolean IsAllowDelete;
	public boolean IsCommentEmotion;
	public String AvatarURL;
	public Date CreatedDate;
	public Date ModifiedDate;
	public int ChildCommentCount;
	/**
	 * Written only by remove, which records an ID here and does not take the item out of any list.
	 */
	public long deletedComment;

	/**
	 * Starts false; isLiked and setLiked read and write this same public field.
	 */
	public boolean Liked = false;
	public int LikeCount;
	public String golferParentName;
	public String golferParentID;

	/**
	 * Public flags defaulting to false; nothing in this class sets them.
	 */
	public boolean isViewPreviousReplies;

	public int position;
	public boolean isLastReply;

	public boolean isLiked() {
		return Liked;
	}

	public void setLiked(boolean liked) {
		Liked = liked;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public void remove(long deletedComment) {
		this.deletedComment = deletedComment;
	}

	@Override
	public int getFeedItemType() {
		return 16;
	}
}
