/*
 * Feed row wrapping the PageInfoJournal passed to its constructor; it reports view type 30.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.PageInfoJournal;

public class FeedFolowGolfEditItem extends BaseFeedItem {
    public PageInfoJournal pageInfoJournal;
    public FeedFolowGolfEditItem(PageInfoJournal pageInfoJournal){
        this.pageInfoJournal = pageInfoJournal;
    }
    @Override
    public int getFeedItemType() {
        return 30;
    }
}
