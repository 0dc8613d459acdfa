/*
 * Holds a list of Golfer objects, set by the constructor and replaceable through the setter; the
 * list itself is stored as given, not copied.
 */
package vn.com.cyretro.event;

import java.util.List;

import vn.com.cyretro.model.Golfer;

/**
 * Mô tả: dùng event verify lại scorecard
 **/
public class EventVerifyScorecard {
    private List<Golfer> golfer;
    public List<Golfer> getGolfer() {
        return golfer;
    }
    public void setGolfer(List<Golfer> golfer) {
        this.golfer = golfer;
    }
    public EventVerifyScorecard(List<Golfer> golfer) {
        this.golfer = golfer;
    }
}
