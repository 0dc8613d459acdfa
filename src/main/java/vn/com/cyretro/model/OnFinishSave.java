package vn.com.cyretro.model;

/**
 * Doi tuong xu ly sau khi luu du lieu xong
 */
public class OnFinishSave {
}
