package vn.com.cyretro.event;

/**
 * Mô tả: event update infomation caddie
 **/
public class OnUpdateInfoGolfer {
}
