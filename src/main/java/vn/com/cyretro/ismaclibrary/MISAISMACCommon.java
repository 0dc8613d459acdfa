package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hàm dùng chung của thư viện iSMAC
 */
public class MISAISMACCommon {

    /**
     * Action của broadcast báo số thông báo iSMAC thay đổi
     */
    public static final String ACTION_COUNT_NOTIFICATION = "vn.com.cyretro.ismaclibrary.COUNT_NOTIFICATION";
    public static final String EXTRA_TOTAL_NOTIFICATION = "TotalNotification";

    /**
     * Báo cho các màn hình đang nghe số thông báo chưa đọc mới
     */
    public static void raiseLocalBroadcast_CountNotifycation(Context context) {
        Intent intent = new Intent(ACTION_COUNT_NOTIFICATION);
        intent.putExtra(EXTRA_TOTAL_NOTIFICATION, ISMAC.GetTotalNotification(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Chuỗi ngày ISO 8601 ("yyyy-MM-dd'T'HH:mm:ss", có thể kèm phần giây lẻ) sang Date; không đọc
     * được thì trả về new Date(0)
     */
    public static Date convertISOStringToDate(String value) {
        if (isNullOrEmpty(value)) {
            return new Date(0);
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (Exception ignored) {
                // thử mẫu kế tiếp
            }
        }
        return new Date(0);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
