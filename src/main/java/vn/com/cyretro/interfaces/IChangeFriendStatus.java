/*
 * Three friend-status callbacks, each given one int member id to act on.
 */
package vn.com.cyretro.interfaces;

public interface IChangeFriendStatus {
    void addFriend (int friendId);
    void responseRequest (int friendId);
    void unBlock (int blockedId);
}
