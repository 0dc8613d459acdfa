/*
 * Section heading row of feed type 40 that carries a title and a view-more type.
 * TitleFriendViewHolder shows its view-more link only when viewMoreType equals 41, the request
 * row's type.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;

public class TitleFriendItem extends BaseFeedItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleFriendItem(String title, int viewMoreType) {
        this.title = title;
        this.viewMoreType = viewMoreType;
    }

    public TitleFriendItem(String title) {
        this.title = title;
    }

    public TitleFriendItem() {
    }

    /**
     * Package-private and 0 unless the two-argument constructor or setter supplies it; 0 hides the
     * view-more link.
     */
    int viewMoreType;

    public int getViewMoreType() {
        return viewMoreType;
    }

    public void setViewMoreType(int viewMoreType) {
        this.viewMoreType = viewMoreType;
    }

    @Override
    public int getFeedItemType() {
        return 40;
    }
}
