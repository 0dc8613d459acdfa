package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Điểm một lỗ đọc được khi quét thẻ điểm (null = lỗ chưa đọc được).
 */
public class DataScanHole implements Serializable {

    private String Score;

    public String getScore() {
        return Score;
    }
}
