/*
 * Callback for adding either a single golfer or a list of golfers to a chat.
 */
package vn.com.cyretro.viewcontroller.milatro;

import java.util.List;

import vn.com.cyretro.model.Golfer;

public interface IAddUserChatListener {
    void onAddUserChat(Golfer golfer);

    void onAddGroupUserChat(List<Golfer> lstGolfer);
}
