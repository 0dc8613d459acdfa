/*
 * Regular article row with the same article fields as HotNewsItem but feed type code 3, so the
 * feed can tell the two apart.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NewsItem extends BaseFeedItem {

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
        return 3;
    }

}
