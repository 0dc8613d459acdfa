package vn.com.cyretro.model;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

import java.io.Serializable;

/**
 * Quốc gia và mã điện thoại quốc tế (danh sách mã vùng).
 */
public class CountryCodeItem implements Serializable {

    private String name;
    private String code;
    private String phone_code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPhone_code() {
        return phone_code;
    }

    /**
     * Cờ của quốc gia: drawable tên "flag_" + mã quốc gia viết thường (vd. flag_vn); 0 khi không có.
     */
    public int getFlagMasterResID(String code) {
        try {
            if (code != null) {
                return R.drawable.class.getField("flag_" + code.trim().toLowerCase()).getInt(null);
            }
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return 0;
    }

}
