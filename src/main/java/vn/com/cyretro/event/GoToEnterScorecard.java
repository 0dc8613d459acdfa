package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện điều hướng từ 1 hiện người chơi sang hiện khác
 **/

public class GoToEnterScorecard {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public GoToEnterScorecard() {
    }
}
