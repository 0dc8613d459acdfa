/*
 * Feed row holding the whole latest-news list for the slideshow, with feed type code 6.
 */
package vn.com.cyretro.viewcontroller.news.data;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.News;

public class LastestNewsItem extends BaseFeedItem {
    public List<News> lastestNews;
    public String newsID;
    /**
     * NewsUtil sets this to 0 when it builds the item.
     */
    public int current_page;



    @Override
    public int getFeedItemType() {
        return 6;
    }
}
