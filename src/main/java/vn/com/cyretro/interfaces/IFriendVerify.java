/*
 * Two selection callbacks that share an int type argument: one takes a FriendVerifyItem, the other
 * a SearchGlobal search result.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.viewcontroller.newsfeed.data.FriendVerifyItem;

public interface IFriendVerify {
    void chooseFriendVerify(FriendVerifyItem friendVerify,int type);
    void chooseFriendVerifyInListSearch(SearchGlobal item, int type);
}
