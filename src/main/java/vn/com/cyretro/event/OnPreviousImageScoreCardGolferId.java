/*
 * Wraps one Golfer, set by the constructor and replaceable through setGolfer; the getter returns
 * whatever was last assigned.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Golfer;

/**
 * Mô tả: luw ố ảnh
 **/

public class OnPreviousImageScoreCardGolferId {

    private Golfer golfer;

    public OnPreviousImageScoreCardGolferId(Golfer golfer) {
        this.golfer = golfer;
    }

    public Golfer getGolfer() {
        return golfer;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }
}
