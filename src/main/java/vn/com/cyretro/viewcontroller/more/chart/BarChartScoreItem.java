/*
 * Feed item carrying one PutPerHole score summary to BarChartScoreHolder. The no-argument
 * constructor leaves it null, which the holder skips, and its type is always 0.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.PutPerHole;

public class BarChartScoreItem extends BaseFeedItem {
    private PutPerHole Scores;

    public BarChartScoreItem() {
    }

    public BarChartScoreItem(PutPerHole scores) {
        this.Scores = scores;
    }

    public PutPerHole getScores() {
        return Scores;
    }

    public void setScores(PutPerHole scores) {
        this.Scores = scores;
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }
}
