package vn.com.cyretro.control;

import vn.com.cyretro.golfhcp.R;

/**
 * Cấu hình một nút của DialogBaseFragment: màu chữ (id tài nguyên màu).
 */
public class ButtonDialogConfig {

    /**
     * Id tài nguyên màu (R.color.*) của chữ trên nút
     */
    public int res_Color;

    public ButtonDialogConfig(int res_Color) {
        this.res_Color = res_Color;
    }

    public static ButtonDialogConfig createPositiveDefault() {
        return new ButtonDialogConfig(R.color.colorPrimary);
    }

    public static ButtonDialogConfig createNegativeDefault() {
        return new ButtonDialogConfig(R.color.gray);
    }
}
