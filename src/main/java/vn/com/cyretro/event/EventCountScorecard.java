package vn.com.cyretro.event;

/**
 * Dùng để đếm số lần cập nhập của các scorecard sau khi update
 */
public class EventCountScorecard {
    /**
     * Public and mutable, so any holder of the event can change the count.
     */
    public int count;
    public EventCountScorecard(int count) {
        this.count = count;
    }
}
