package vn.com.cyretro.base;

/**
 * Phần tử của các danh sách dạng feed (RecyclerView nhiều loại view). Mỗi lớp con trả về loại
 * view của mình qua getFeedItemType.
 */
public abstract class BaseFeedItem {

    /**
     * Phần tử thuộc một bài viết được chia sẻ (vẽ trong khung viền)
     */
    public boolean isShareJournal;

    /**
     * Drawable viền khung bài chia sẻ, 0 nếu không có
     */
    public int resBorderShareJournal;

    public abstract int getFeedItemType();
}
