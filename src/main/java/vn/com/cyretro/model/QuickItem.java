package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.Advertistment;

/**
 * Feed item carrying block-booking state and an advertisement list.
 */
public class QuickItem extends BaseFeedItem{

    /**
     * Stored as a String and not parsed here.
     */
    private String blockUntilTime;
    private boolean IsBlockBooking;
    List<Advertistment> lstAdvertistments;
    /**
     * @return the lstAdvertistments
     */
    public List<Advertistment> getLstAdvertistments() {
        return lstAdvertistments;
    }

    /**
     * @param lstAdvertistments the lstAdvertistments to set
     */
    public void setLstAdvertistments(List<Advertistment> lstAdvertistments) {
        this.lstAdvertistments = lstAdvertistments;
    }

    /**
     * @return the isBlockBooking
     */
    public boolean isBlockBooking() {
        return IsBlockBooking;
    }

    /**
     * @param isBlockBooking the isBlockBooking to set
     */
    public void setBlockBooking(boolean isBlockBooking) {
        IsBlockBooking = isBlockBooking;
    }

    /**
     * @return the blockUntilTime
     */
    public String getBlockUntilTime() {
        return blockUntilTime;
    }

    /**
     * @param blockUntilTime the blockUntilTime to set
     */
    public void setBlockUntilTime(String blockUntilTime) {
        this.blockUntilTime = blockUntilTime;
    }

    /**
     * The adapter type value 38 must stay distinct from sibling items such as 0, 15 and 113.
     */
    @Override
    public int getFeedItemType() {
        return 38;
    }
}
