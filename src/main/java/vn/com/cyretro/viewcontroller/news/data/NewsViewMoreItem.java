/*
 * View-more row for one category, holding its type and name, with feed type code 4.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NewsViewMoreItem extends BaseFeedItem {

    public String newsType;
    public String newsName;


    @Override
    public int getFeedItemType(){
        return 4;
    }

}
