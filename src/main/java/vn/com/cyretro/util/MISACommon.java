/*
 * Provides MISA-style helpers, most of which pass straight through to GolfHCPCommon. JSON parsing
 * uses the single shared Gson from GsonHelper, so every parse has the same configuration. Two
 * helpers do their own work: a shallow list copy and a scan of network interfaces for a local IPv4
 * address.
 */
package vn.com.cyretro.util;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Các hàm dùng chung kiểu MISA. Hàm trùng tên với GolfHCPCommon chuyển sang GolfHCPCommon.
 */
public class MISACommon {

    public static void handleException(Exception e) {
        GolfHCPCommon.handleException(e);
    }

    public static boolean checkConnection(Context context) {
        return GolfHCPCommon.checkConnection(context);
    }

    public static boolean isNullOrEmpty(String value) {
        return GolfHCPCommon.isNullOrEmpty(value);
    }

    public static String getStringValue(String value) {
        return GolfHCPCommon.getStringValue(value);
    }

    public static void enableView(View view) {
        GolfHCPCommon.enableView(view);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return GolfHCPCommon.convertDpToPixel(context, dp);
    }

    public static <T> T convertJsonToObject(String json, Class<T> clazz) {
        return GsonHelper.getInstance().fromJson(json, clazz);
    }

    /**
     * The return type is inferred at the call site from the Type passed, such as a TypeToken's
     * type for a list, so a mismatch shows up as a ClassCastException in the caller.
     */
    public static <T> T convertJsonToList(String json, Type type) {
        return GsonHelper.getInstance().fromJson(json, type);
    }

    /**
     * Số bỏ ".0" khi là số nguyên: 5.0 thành "5", 2.5 thành "2.5"
     */
    public static String getStringFromDouble(double value) {
        return GolfHCPCommon.getDisplayDoubleNumber(value);
    }

    public static String formatDoubleNumber(double value) {
        return GolfHCPCommon.getDisplayDoubleNumber(value);
    }

    /**
     * Bản sao danh sách (các phần tử dùng chung)
     */
    public static List<Object> clone(List<Object> list) {
        // A null list returns null rather than an empty copy, so callers must still check the
        // result.
        if (list == null) {
            return null;
        }
        return new ArrayList<>(list);
    }

    public static String getDeviceId(Context context) {
        return GolfHCPCommon.getAndroidID(context);
    }

    /**
     * Địa chỉ IPv4 đầu tiên không phải loopback của máy, null khi không có
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A four-byte raw address is IPv4 (IPv6 gives 16), so IPv6 and loopback
                    // addresses are skipped and the first match in interface order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces is reported, and the method then returns null,
            // the same as when no address is found.
            handleException(e);
        }
        return null;
    }
}
