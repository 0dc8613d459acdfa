package vn.com.cyretro.event;

/**
 * Mô tả: update logo golfer khi chọn golfer đổi tên
 **/

public class OnPageChangeGolferID {

    /**
     * Package-private, so classes in this package can set it directly.
     */
    String golferID;

    public String getGolferID() {
        return golferID;
    }

    public OnPageChangeGolferID(String golferID) {
        this.golferID = golferID;
    }

    public void setGolferID(String golferID) {
        this.golferID = golferID;
    }
}
