package vn.com.cyretro.util;

import com.google.gson.Gson;

/**
 * Một đối tượng Gson dùng chung (cùng cấu hình với GolfHCPCommon.createGson)
 */
public class GsonHelper {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = GolfHCPCommon.createGson();
        }
        return gson;
    }
}
