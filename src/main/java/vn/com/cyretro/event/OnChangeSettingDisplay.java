package vn.com.cyretro.event;

/**
 * Mô tả: update layout list rank
 **/
public class OnChangeSettingDisplay {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnChangeSettingDisplay() {
    }
}
