/*
 * Callback that ConfirmDialogFragment calls when OK is pressed.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

interface IConfirmDialog {
    void clickPositive();
}
