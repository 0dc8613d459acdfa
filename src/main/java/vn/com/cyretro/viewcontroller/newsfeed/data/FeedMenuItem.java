/*
 * Serializable action bar of a feed post: liked and marked states, and like, comment, mark and
 * report counts kept both as int and as display strings, with the journal and golfer ID. View type
 * 9.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;

public class FeedMenuItem extends BaseFeedItem implements Serializable {
	public boolean isLiked;
	public boolean isMark;
	public int iLikeCount;

	public String sReportCount;
	public int iReportCount;
	public String sLikeCount;
	public int iCommentCount;
	public String sCommentCount;
	public int iMarkCount;
	public String sMarkCount;
	public Journal feedJournal;
	public String golferID;
    /**
     * The share action stays on unless a caller sets this to false.
     */
    public boolean isShowShare = true;

	@Override
	public int getFeedItemType() {

		return 9;
	}

}
