/*
 * Feed row with a journal's text, score achievement and scorecard, plus int visibility values for
 * the content, score, scorecard and round-over sections; it reports view type 7.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;

public class FeedContentItem extends BaseFeedItem {
	public String feedContent;
	public int contentVisibility;
	public String scoreAchieve;
	public int scoreAchieveVisibility;
	public Journal journal;
	public JournalScoreCard journalScoreCard;
	public boolean isEmptyJournalShare;
	public int scorecardVisibility;
	public int roundOverVisibility;

	@Override
	public int getFeedItemType() {

		return 7;
	}

}
