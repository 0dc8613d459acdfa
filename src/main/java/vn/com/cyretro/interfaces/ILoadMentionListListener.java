/*
 * Callback that delivers a loaded List of Golfer objects for mentions.
 */
package vn.com.cyretro.interfaces;

import java.util.List;

import vn.com.cyretro.model.Golfer;

public interface ILoadMentionListListener {
    void onLoadMentionList(List<Golfer> mentionList);
}
