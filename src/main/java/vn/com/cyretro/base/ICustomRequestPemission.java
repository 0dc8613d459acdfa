package vn.com.cyretro.base;

/**
 * Supplies the request code and permissions to ask for. onContinuteAfterRequest continues once
 * access is granted.
 */
public interface ICustomRequestPemission {
    /**
     * Lấy ra requestcode
     * @return
     */
    public int getRequestCode();

    /**
     * Lấy ra danh sách các quyền
     * @return
     */
    public String[] getPermisstion();

    /**
     * Đã cho phép truy cập
     */
    public void onContinuteAfterRequest();
}
