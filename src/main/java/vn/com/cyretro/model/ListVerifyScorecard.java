/*
 * Feed item holding scorecard reviews and a count; the count is set on its own and is not derived
 * from the list size.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class ListVerifyScorecard extends BaseFeedItem{
	private int Count;
	private List<ScorecardReview> scorecardReviews;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<ScorecardReview> getScorecardReviews() {
		return scorecardReviews;
	}

	/**
	 * Stores the given list by reference; Count stays 0 until setCount is called.
	 */
	public ListVerifyScorecard(List<ScorecardReview> scorecardReviews) {
		super();
		this.scorecardReviews = scorecardReviews;
	}

	public void setScorecardReviews(List<ScorecardReview> scorecardReviews) {
		this.scorecardReviews = scorecardReviews;
	}

	/**
	 * Code 42 differs from the other feed item codes here: 44, 45, 10, 16 and 17.
	 */
	@Override
	public int getFeedItemType() {
		return 42;
	}
	
}
