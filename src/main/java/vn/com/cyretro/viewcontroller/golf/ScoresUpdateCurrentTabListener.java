package vn.com.cyretro.viewcontroller.golf;

/**
 * Implemented by a host that can be told to refresh its current tab.
 */
interface ScoresUpdateCurrentTabListener {

    /**
     * Cap nhat tab hien tai
     */
    void updateCurrentTab();
}
