package vn.com.cyretro.viewcontroller.notifications.report_caddie;

/**
 * Callback for the confirm dialog, run before the dialog dismisses itself.
 */
interface IConfirmDialog {
    /**
     * Handle click button "Ok" in Confirm Dialog
     */
    void clickPositive();
}
