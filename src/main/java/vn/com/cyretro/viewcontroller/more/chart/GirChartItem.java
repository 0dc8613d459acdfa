package vn.com.cyretro.viewcontroller.more.chart;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.FairwayHit;

/**
 * Tạo ra item chứa thống kê GIR
 */
public class GirChartItem extends BaseFeedItem {
    /**
     * Can be null. The holder then skips the chart and sets only the hole label.
     */
    private FairwayHit greenInRegulation;

    public GirChartItem() {
    }

    public GirChartItem(FairwayHit greenInRegulation) {
        this.greenInRegulation = greenInRegulation;
    }

    public FairwayHit getGreenInRegulation() {
        return greenInRegulation;
    }

    public void setGreenInRegulation(FairwayHit greenInRegulation) {
        this.greenInRegulation = greenInRegulation;
    }

    /**
     * Lấy kiểu của feed item
     *
     * @return kiểu feed item
     */
    @Override
    public int getFeedItemType() {
        // Feed type code for the GIR item. It must differ from the other items, for example
        // PieChartItem uses 1.
        return 4;
    }
}
