/*
 * No-argument notification that the implementer should reload group info.
 */
package vn.com.cyretro.interfaces;

public interface IReloadGroupInfoListener {
    void onNotify();
}
