/*
 * Feed item holding one FairwayHit model, which may be null, with type code TYPE_FAIRWAY_HIT; a
 * null model, as the no-argument constructor leaves, makes FairwayHitHolder draw its no-data
 * chart.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.FairwayHit;

public class FairwayhitChartItem extends BaseFeedItem {
    private FairwayHit fairwayHit;

    public FairwayhitChartItem() {
    }

    public FairwayhitChartItem(FairwayHit fairwayHit) {
        this.fairwayHit = fairwayHit;
    }

    public FairwayHit getFairwayHit() {
        return fairwayHit;
    }

    public void setFairwayHit(FairwayHit fairwayHit) {
        this.fairwayHit = fairwayHit;
    }

    @Override
    public int getFeedItemType() {
        return ChartItemType.TYPE_FAIRWAY_HIT;
    }
}
