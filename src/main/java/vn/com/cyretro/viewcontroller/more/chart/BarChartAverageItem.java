/*
 * Feed item carrying the ParAverages that BarChartAverageHolder reads in bindData; with the
 * no-argument constructor it stays null and the holder draws no chart.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.ParAverages;

public class BarChartAverageItem extends BaseFeedItem {
    private ParAverages parAverages;
    public BarChartAverageItem(ParAverages parAverage){
        this.parAverages = parAverage;
    }

    public BarChartAverageItem() {
    }

    public ParAverages getParAverages() {
        return parAverages;
    }

    public void setParAverages(ParAverages parAverages) {
        this.parAverages = parAverages;
    }


    /**
     * Fixed type value 2 identifies this item kind in the feed.
     */
    @Override
    public int getFeedItemType() {
        return 2;
    }
}
