package vn.com.cyretro.model;

/**
 * EventBus: nội dung SMS OTP nhận được.
 */
public class Messages {

    private String message;

    public Messages(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
