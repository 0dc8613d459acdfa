/*
 * Feed row with no fields, identified only by type code 5.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NewsLoadMoreItem extends BaseFeedItem {

    @Override
    public int getFeedItemType(){
        return 5;
    }

}
