// Stand-in for EditTag by originqiu (not served by any registry here): only the members this app calls.
package me.originqiu.library;

/** Told the position of a tag the user deleted. */
public interface TagDelectSelectedCallBack {
    void onTagDeleteSelected(int position);
}
