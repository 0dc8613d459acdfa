/*
 * Package-private callback that reports a back press.
 */
package vn.com.cyretro.golfhcp.caddie.playgolfcaddie;

interface IPlayGolfListener {
    void onBackPress();
}
