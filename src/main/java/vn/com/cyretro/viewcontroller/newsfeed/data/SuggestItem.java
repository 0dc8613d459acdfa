package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.SuggestedGolfer;

/**
 * Item gợi ý bạn bè header
 */
public class SuggestItem extends BaseFeedItem {

    /**
     * Danh sách bạn bè gợi ý
     */
    public List<SuggestedGolfer> suggestGolferList;

    /**
     * ID Golfer nhận gợi ý
     */
    public String golferID;

    public boolean isNewsFeedReload;

    /**
     * The type code is constant, so every suggestion header counts as the same kind of feed item.
     */
    @Override
    public int getFeedItemType() {
        return 3;
    }

}
