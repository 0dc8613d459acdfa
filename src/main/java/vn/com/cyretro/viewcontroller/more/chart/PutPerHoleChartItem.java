/*
 * Feed item that holds a putts-per-hole model, set through the constructor or the setter, for a
 * chart row to read. It reports feed item type 3 so the list can tell it apart from other items.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.PutPerHole;

public class PutPerHoleChartItem extends BaseFeedItem {
    private PutPerHole puttsPerHole;

    public PutPerHoleChartItem() {
        super();
    }

    public PutPerHoleChartItem(PutPerHole putPerHole) {
        super();
        puttsPerHole = putPerHole;
    }

    public PutPerHole getPuttsPerHole() {
        return puttsPerHole;
    }

    public void setPuttsPerHole(PutPerHole putsPerHole) {
        this.puttsPerHole = putsPerHole;
    }

    @Override
    public int getFeedItemType() {
        return 3;
    }
}
