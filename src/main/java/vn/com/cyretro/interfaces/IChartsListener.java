/*
 * Chart click callbacks: one takes no arguments, the other carries a golfer's string ID.
 */
package vn.com.cyretro.interfaces;

public interface IChartsListener {
    void onClickCharrt();
    void onClickGolfer(String misaID);
}
