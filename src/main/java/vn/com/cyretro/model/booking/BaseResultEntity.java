package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Kết quả API booking trả về một đối tượng: {"Code":..,"Success":..,"Data":{..}}
 */
public class BaseResultEntity<T> implements Serializable {
    private Integer Code;
    private boolean Success;
    private T Data;

    public T getData() {
        return Data;
    }

    public Integer getCode() {
        return Code;
    }

    public boolean getSuccess() {
        return Success;
    }
}
