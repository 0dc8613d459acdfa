/*
 * Dialog button callback that passes the gross value as a String rather than a number.
 */
package vn.com.cyretro.interfaces;

public interface IGrossDialogListener {
    void onClickButton(String gross);
}
