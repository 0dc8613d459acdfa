/*
 * Feed row for a featured article, holding the article fields copied from News; its type code 2
 * separates it from NewsItem.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class HotNewsItem extends BaseFeedItem {

    public String newsID;
    public String title;
    public String summary;
    public String createDate;
    public String modifiedDate;
    public String postName;
    public String newsType;
    public boolean isNewStatus;
    public String image;
    public String link;
    public String author;

    @Override
    public int getFeedItemType(){
        return 2;
    }

}
