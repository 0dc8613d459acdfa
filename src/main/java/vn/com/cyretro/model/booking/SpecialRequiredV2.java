package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Một yêu cầu đặc biệt khi đặt sân: tên, mô tả golfer nhập, gợi ý ô nhập và trạng thái chọn.
 * Sent to the booking as "Name: Description" entries joined by ";".
 */
public class SpecialRequiredV2 implements Serializable {

    private String name;
    private String description;
    private String hintText;
    private boolean check;

    public SpecialRequiredV2(String name, String hintText) {
        this.name = name;
        this.hintText = hintText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
