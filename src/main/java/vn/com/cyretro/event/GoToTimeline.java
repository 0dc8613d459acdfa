/*
 * Carries a golfer ID and a flag for whether the timeline is being started; both are set by the
 * constructor and can be changed later through their setters.
 */
package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện cho phép người dùng tham gia timeline
 **/

public class GoToTimeline {

    private String golferID;
    private  boolean isStartTimeline;
    public String getGolferID() {
        return golferID;
    }

    public void setGolferID(String golferID) {
        this.golferID = golferID;
    }

    public GoToTimeline(String golferID, boolean isStartTimeline) {
        this.golferID = golferID;
        this.isStartTimeline = isStartTimeline;
    }

    public boolean isStartTimeline() {
        return isStartTimeline;
    }

    public void setStartTimeline(boolean startTimeline) {
        isStartTimeline = startTimeline;
    }
}
