package vn.com.cyretro.interfaces;

/**
 * Has only one callback; boostLocation is a String while the other two arguments are numeric.
 */
public interface INewsFeedAdapterv4 {
    /**
     * Boost post
     *
     * @param journalID     id nhật ký
     * @param boostType     kiểu boost
     * @param boostLocation vị trí boost
     */
    void onBoostPostClick(long journalID, int boostType, String boostLocation);
}
