package vn.com.cyretro.viewcontroller.milatro.utils;

public enum MessageNotifyEnum {
    // add_member  1;  remove_member 2; change group name 3;
    ADD_MEMBER(1),
    REMOVE_MEMBER(2),
    CHANGE_GROUP_NAME(3);

    private int value;

    private MessageNotifyEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the numeric code, not the ordinal: ADD_MEMBER gives 1, though its ordinal is 0.
     */
    public int getValue() {
        return value;
    }
}
