/*
 * No-argument signal that the implementer should update its data.
 */
package vn.com.cyretro.interfaces;

public interface IUpdateData {
    void onUpdateData();
}
