/*
 * General feed row that flattens a journal into display fields: images, text, date, like and
 * comment counts, owner name and avatar, and flags for images and round-over content. It also
 * keeps the source Journal, its scorecard and a cached Golfer, and reports view type 2.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;

public class FeedItem extends BaseFeedItem {
	public String[] imgUrl;
	public String feedContent;
	public String feedCreatedDate;
	public int feedLikeCount;
	public int feedCommentCount;
	public String feedOwnerFullname;
	public String feedOwnerAvatar;
	public boolean isShowActionButton;
	public String feedOneImageUrl;
	public boolean isContainImage;
	public boolean isContainOneImage;
	public boolean isContainRoundOver;
	public Journal feedJournal;
	public JournalScoreCard feedJournalScoreCard;
	public Golfer cachedGolfer;

	@Override
	public int getFeedItemType() {
		return 2;
	}
}
