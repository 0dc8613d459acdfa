/*
 * Wraps a PendingScoreCard as a BaseFeedItem so it can sit in a feed list beside other feed items.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class ScorecardReview extends BaseFeedItem implements Serializable {
    private PendingScoreCard pendingScoreCard;

    public PendingScoreCard getPendingScoreCard() {
        return pendingScoreCard;
    }

    public void setPendingScoreCard(PendingScoreCard pendingScoreCard) {
        this.pendingScoreCard = pendingScoreCard;
    }

    public ScorecardReview(PendingScoreCard pendingScoreCard) {
        this.pendingScoreCard=pendingScoreCard;
    }

    @Override
    public int getFeedItemType() {
        // A fixed type code for this item class; SearchGlobal, another BaseFeedItem, returns 2.
        return 42;
    }
}
