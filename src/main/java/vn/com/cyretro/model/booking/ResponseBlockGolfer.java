package vn.com.cyretro.model.booking;

/**
 * Block state of a golfer, given both as two flags and as one status code.
 */
public class ResponseBlockGolfer {
    private String GolferID;
    private boolean IsBlockBooking;
    private boolean IsBlockAccount;
    /**
     * Encodes both flags in one code; nothing here keeps it in step with IsBlockBooking and
     * IsBlockAccount.
     */
    private int BlockStatus;
    // 0: mở đặt sân và mở tài khoản
    // 1. mở đặt sân và đóng tài khoản
    // 2. đóng đặt sân và mở tài khoản
    // 3. đóng đặt sân và đóng tài khoản
    private String TimeToUnBlockBooking;

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        this.GolferID = golferID;
    }

    public boolean isBlockBooking() {
        return IsBlockBooking;
    }

    public boolean isBlockAccount() {
        return IsBlockAccount;
    }

    public void setBlockAccount(boolean blockAccount) {
        IsBlockAccount = blockAccount;
    }

    public void setBlockBooking(boolean blockBooking) {
        IsBlockBooking = blockBooking;
    }

    public int getBlockStatus() {
        return BlockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.BlockStatus = blockStatus;
    }

    public String getTimeToUnBlockBooking() {
        return TimeToUnBlockBooking;
    }

    public void setTimeToUnBlockBooking(String timeToUnBlockBooking) {
        TimeToUnBlockBooking = timeToUnBlockBooking;
    }
}
