package vn.com.cyretro.bookingservice;

import java.io.Serializable;
import java.util.List;

/**
 * Kết quả API booking trả về một danh sách: {"Code":..,"Success":..,"Data":[..]}
 */
public class BaseResult<T> implements Serializable {
    private Integer Code;
    private boolean Success;
    private List<T> Data;

    public List<T> getData() {
        return Data;
    }

    public Integer getCode() {
        return Code;
    }
}
