package vn.com.cyretro.viewcontroller.milatro.utils;

/**
 * Broadcast do MilatroChatManagement gửi; the action is the same as Notify's, which the receivers
 * listen for.
 */
public enum MilatroNotifyEnum {
    CONNECTION_CONNECTED(Notify.CONNECTION_CONNECTED.getValue());

    private String value;

    MilatroNotifyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
