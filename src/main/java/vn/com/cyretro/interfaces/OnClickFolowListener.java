/*
 * Follow callback with a position and a boolean follow type, plus an avatar click with its string.
 */
package vn.com.cyretro.interfaces;

public interface OnClickFolowListener {
    void onClickFolow(int pos, boolean followType);
    void onClickAvatar(String avatar);
}
