/*
 * Friend home callbacks: navigation, confirming or deleting requests and suggestions, plus two
 * getters through which the implementer supplies the suggested golfers and the request count.
 */
package vn.com.cyretro.interfaces;

import java.util.List;

import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.model.SuggestedGolfer;

public interface IHomeFriendListener {

    void directToListFriend(int type);

    void directToTimeline(String memberID);

    /**
     * Overloaded: Java picks this version or the SuggestedGolfer version by the static type of the
     * first argument.
     */
    void onConfirmRequest(FriendRequestNotify request,int position);

    void onConfirmRequest(SuggestedGolfer suggestedGolfer,int position);

    void onDeleteRequest(FriendRequestNotify request,int position);

    void onDeleteSuggestFriend(SuggestedGolfer request,int position);

    List<SuggestedGolfer> getSuggestedGolfer();

    int getRequestFriendSize();
}
