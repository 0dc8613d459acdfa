package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện lưu sân gôn cho caddie
 **/

public interface IChooseCourse {
    //lưu lại sân gôn cho caddie
    void onSaveCourse();
}
