/*
 * Category header row with type code 1; isLastestNews switches its header styling to orange.
 */
package vn.com.cyretro.viewcontroller.news.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NewsCategoryItem extends BaseFeedItem {

    public String newsType;
    public String newsName;
    public boolean isLastestNews;

    @Override
    public int getFeedItemType(){
        return 1;
    }

}
