/*
 * Pairs an int status with a golfer ID string; both are fixed by the constructor and have only
 * getters.
 */
package vn.com.cyretro.event;

public class EventStatusFriend {

    private int status;

    public int getStatus() {
        return status;
    }

    public String getGolferID() {
        return golferID;
    }

    private String golferID;

    public EventStatusFriend(int status, String golferID) {
        this.status = status;
        this.golferID = golferID;
    }
}
