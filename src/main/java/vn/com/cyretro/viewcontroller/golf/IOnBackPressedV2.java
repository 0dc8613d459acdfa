package vn.com.cyretro.viewcontroller.golf;

/**
 * Interface to be implemented by any Fragment that wants to get notified when
 * the OnBackPressed() method gets called on its host Activity.
 */
 interface IOnBackPressedV2 {
    /**
     * Package-private, so only types in this package can implement it.
     */
    void onBackPressedOnPagerFragment(boolean isHidden);
}
