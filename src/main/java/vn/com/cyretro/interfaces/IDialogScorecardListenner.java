package vn.com.cyretro.interfaces;

/**
 * Lists the two scorecard image choices a dialog offers; neither passes data back.
 */
public interface IDialogScorecardListenner {
    /**
     * Lấy ảnh mặc định
     */
    void useDefaultScorecardImageListener();

    /**
     * Chọn ảnh từ thư viện
     */
    void selectFromLibrary();
}
