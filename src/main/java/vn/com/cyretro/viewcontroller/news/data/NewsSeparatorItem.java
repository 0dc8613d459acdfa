/*
 * Separator row with no fields, identified only by feed type code 0.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NewsSeparatorItem extends BaseFeedItem {

    @Override
    public int getFeedItemType(){
        return 0;
    }

}
