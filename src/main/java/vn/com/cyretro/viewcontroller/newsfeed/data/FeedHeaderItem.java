/*
 * Header row of a feed post holding the owner name, avatar, time text, privacy level and group,
 * the journal with its golfer ID, an admin flag and the visibility of the top action area. It
 * reports view type 6. The fields are public and also have getters and setters, and both routes
 * read and write the same values.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;

public class FeedHeaderItem extends BaseFeedItem {
	public String avatarUrl;
	public String feedOwner;
	public String feedTime;
	public int privacyLevel;
	public int actionTopVisibility;
	public Journal journal;
	public String journalGolferID;
    /**
     * Boxed Integer, so unlike the int privacyLevel it can be null when no group is set.
     */
    public Integer privacyGroup;
	public int getActionTopVisibility() {
		return actionTopVisibility;
	}

	public void setActionTopVisibility(int actionTopVisibility) {
		this.actionTopVisibility = actionTopVisibility;
	}

	public String getJournalGolferID() {
		return journalGolferID;
	}

	public void setJournalGolferID(String journalGolferID) {
		this.journalGolferID = journalGolferID;
	}

	public String getFeedTime() {
		return feedTime;
	}

	public void setFeedTime(String feedTime) {
		this.feedTime = feedTime;
	}

	public String getFeedOwner() {
		return feedOwner;
	}

	public void setFeedOwner(String feedOwner) {
		this.feedOwner = feedOwner;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getPrivacyLevel() {
		return privacyLevel;
	}

	public void setPrivacyLevel(int privacyLevel) {
		this.privacyLevel = privacyLevel;
	}

	@Override
	public int getFeedItemType() {

		return 6;
	}

	public Journal getJournal() {
		return journal;
	}

	public void setJournal(Journal journal) {
		this.journal = journal;
	}

    public Integer getPrivacyGroup() {
        return privacyGroup;
    }

    public void setPrivacyGroup(Integer privacyGroup) {
        this.privacyGroup = privacyGroup;
    }
	
	/**
	 * Public flag with no accessor, unlike most fields here, so it is set and read directly.
	 */
	public boolean isAdmin;
}
