/*
 * Feed row holding one avatar image URL, set by the constructor or the setter, and reporting view
 * type 31 to the code that renders BaseFeedItem lists.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class CoverPageItem extends BaseFeedItem {

    private String avartarUrl;

    public String getAvartarUrl() {
        return avartarUrl;
    }

    public void setAvartarUrl(String avartarUrl) {
        this.avartarUrl = avartarUrl;
    }

    public CoverPageItem(String avartarUrl){
        this.avartarUrl = avartarUrl;
    }
    @Override
    public int getFeedItemType() {
        return 31;
    }
}
