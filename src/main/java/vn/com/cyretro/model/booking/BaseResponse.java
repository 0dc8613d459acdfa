package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Kết quả API booking không kèm dữ liệu: {"Code":..,"Success":..}
 */
public class BaseResponse implements Serializable {
    private Integer Code;
    private boolean Success;

    public Integer getCode() {
        return Code;
    }

    public boolean isSuccess() {
        return Success;
    }
}
