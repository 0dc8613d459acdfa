package vn.com.cyretro.event;

import vn.com.cyretro.model.Golfer;

/**
 * Mô tả: Dùng để bắt lấy ImageScore theo golferID
 **/

public class OnImageScoreCardGolferId {

    private Golfer golfer;
    public OnImageScoreCardGolferId(Golfer golfer){
        this.golfer = golfer;
    }

    public Golfer getGolfer() {
        return golfer;
    }

    /**
     * Takes and stores a whole Golfer object, replacing the one given at construction.
     */
    public void setGolferID(Golfer golfer) {
        this.golfer = golfer;
    }
}
