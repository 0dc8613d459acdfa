/*
 * Dialog result callback that delivers a single int id.
 */
package vn.com.cyretro.interfaces;

public interface IResultDialogListener {
    void onResult(int id);
}
