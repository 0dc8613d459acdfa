package vn.com.cyretro.event;

/**
 * Mô tả: thông báo thành công nếu như gửi scorecard thành công
 **/
public class EventPostScorecardSuccess {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The flag can be false, so receivers must read it rather than assume success.
     */
    public EventPostScorecardSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
