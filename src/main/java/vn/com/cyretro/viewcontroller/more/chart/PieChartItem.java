package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.ScoreDistribution;

/**
 * Tạo ra item chứa dữ liệu thống kê ScoreDistribution
 */
public class PieChartItem extends BaseFeedItem {

    /**
     * Can be null when built with the no-argument constructor.
     */
    private ScoreDistribution scoreDistribution;

    public PieChartItem() {
    }

    public PieChartItem(ScoreDistribution scoreDistribution) {
        this.scoreDistribution = scoreDistribution;
    }

    public ScoreDistribution getScoreDistribution() {
        return scoreDistribution;
    }

    public void setScoreDistribution(ScoreDistribution scoreDistribution) {
        this.scoreDistribution = scoreDistribution;
    }

    /**
     * Lấy kiểu của feed item
     *
     * @return kiểu feed item
     */
    @Override
    public int getFeedItemType() {
        // Feed type code for the score distribution item. It must stay distinct from
        // GirChartItem's 4.
        return 1;
    }
}
