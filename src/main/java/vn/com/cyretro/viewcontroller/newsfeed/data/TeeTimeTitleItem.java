/*
 * Feed item carrying a tee-time title, a number and an expand flag; it always reports item type 24
 * and is Serializable.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Cho item title tee time
 */
public class TeeTimeTitleItem extends BaseFeedItem implements Serializable {

    public String title;
    public Integer number;
    /**
     * The constructor does not set this, so it starts false.
     */
    public boolean isExpand;

    public TeeTimeTitleItem(String title, Integer number) {
        this.title = title;
        this.number = number;
    }

    @Override
    public int getFeedItemType() {
        return 24;
    }
}
