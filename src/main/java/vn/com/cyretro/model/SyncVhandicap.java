/*
 * Feed item of type 35 that carries a count and a list of PendingScoreCard.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class SyncVhandicap extends BaseFeedItem {

	/**
	 * Count is stored separately. Nothing keeps it equal to the size of PendingScorecard, which
	 * stays null until set.
	 */
	private int Count;

	private List<PendingScoreCard> PendingScorecard;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<PendingScoreCard> getPendingScorecard() {
		return PendingScorecard;
	}

	public void setPendingScorecard(List<PendingScoreCard> pendingScorecard) {
		PendingScorecard = pendingScorecard;
	}

	public SyncVhandicap() {
	}

	@Override
	public int getFeedItemType() {
		return 35;
	}
}
