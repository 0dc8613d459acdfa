package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Một yêu cầu đặc biệt khi đặt sân (nội dung yêu cầu).
 */
public class Required implements Serializable {

    private String required;

    public Required() {
    }

    public Required(String required) {
        this.required = required;
    }

    public String getRequired() {
        return required;
    }
}
