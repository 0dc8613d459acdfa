/*
 * Serializable feed row holding a ranking list of CurrentGolfer, set by the constructor and
 * replaceable by the setter; view type 27.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.CurrentGolfer;

/**
 * item ranking net per
 */
public class FeedRankingBestNetItem extends BaseFeedItem implements Serializable{
    /**
     * The getter returns this reference unchanged, so changes made to the list elsewhere show up
     * here.
     */
    private List<CurrentGolfer> lstRanking;
    public FeedRankingBestNetItem(List<CurrentGolfer> lstRanking){
        this.lstRanking  = lstRanking;
    }

    public List<CurrentGolfer> getLstRanking() {
        return lstRanking;
    }

    public void setLstRanking(List<CurrentGolfer> lstRanking) {
        this.lstRanking = lstRanking;
    }

    @Override
    public int getFeedItemType() {
        return 27;
    }
}
