/*
 * Fetches a JSON list of notifications from the iSMAC server on a background thread and stores
 * each one not yet known in a local XML file. It then adds the number of new ones to an unread
 * counter kept in private shared preferences and broadcasts the change. The same preferences hold
 * the last app ID used for fetching and the detail text passed to the detail screen. Screen views
 * are only written to the log, and a forced-read notification opens its detail screen directly.
 */
package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

/**
 * Thư viện iSMAC: nhận thông báo của nhà cung cấp (lưu vào file XML trên máy), đếm số thông báo
 * chưa đọc và ghi nhận lượt xem màn hình.
 */
public class ISMAC {

    private static final String TAG = "ISMAC";
    private static final String PREFERENCES_NAME = "ISMAC";
    private static final String KEY_TOTAL_NOTIFICATION = "TotalNotification";
    private static final String KEY_CONTENT_DETAIL = "ContentDetail";
    private static final String KEY_APP_ID = "AppID";

    /**
     * Every getter and setter here goes through this one private preferences file, so they all
     * share the same keys.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int GetTotalNotification(Context context) {
        // Returns 0 until a count has been stored.
        return getPreferences(context).getInt(KEY_TOTAL_NOTIFICATION, 0);
    }

    public static void SetTotalNotification(Context context, int total) {
        getPreferences(context).edit().putInt(KEY_TOTAL_NOTIFICATION, total).apply();
    }

    /**
     * Nội dung chi tiết của thông báo đang mở, chuyền từ danh sách sang màn hình chi tiết
     */
    public static String GetContentDetail(Context context) {
        // Returns an empty string until something has been stored.
        return getPreferences(context).getString(KEY_CONTENT_DETAIL, "");
    }

    public static void SetContentDetail(Context context, String contentDetail) {
        getPreferences(context).edit().putString(KEY_CONTENT_DETAIL, contentDetail).apply();
    }

    /**
     * Mã ứng dụng đã dùng lần gần nhất khi lấy thông báo
     */
    public static String GetAppID(Context context) {
        return getPreferences(context).getString(KEY_APP_ID, "");
    }

    public static String GetPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Ghi nhận lượt xem màn hình (dịch vụ phân tích bên ngoài: chỉ ghi log)
     */
    public static void sendView(Context context, UserISMAC user, String screenName, String appID, String registrationID) {
        // user must not be null because its fields are read; the screen name falls back to the
        // context's class name, and then to an empty string.
        Log.i(TAG, "View " + (screenName != null ? screenName : (context != null ? context.getClass().getSimpleName() : ""))
                + " app=" + appID + " age=" + user.getAge() + " gender=" + user.getGender() + " language=" + user.getLanguage());
    }

    /**
     * Lấy danh sách thông báo của ứng dụng từ máy chủ iSMAC (luồng nền), lưu các thông báo mới vào
     * file XML và tăng số thông báo chưa đọc.
     */
    public static void getNotificationFromiSMAC(final Context context, final UserISMAC user, final String registrationID, final String appID) {
        // The application context is used so the background thread holds no reference to the
        // calling screen.
        final Context appContext = context.getApplicationContext();
        // The app ID is stored before the request starts, so GetAppID reflects it even if the
        // fetch fails.
        getPreferences(appContext).edit().putString(KEY_APP_ID, appID).apply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    // ISMAC_Authority là host:port đã mã hóa sẵn; authority() sẽ mã hóa dấu ":" thành %3A
                    builder.scheme("http").encodedAuthority(MISAISMACConstant.ISMAC_Authority).appendPath("collectData.aspx")
                            .appendQueryParameter("AppID", appID)
                            .appendQueryParameter("Age", String.valueOf(user.getAge()))
                            .appendQueryParameter("Gender", String.valueOf(user.getGender()))
                            .appendQueryParameter("Language", user.getLanguage())
                            .appendQueryParameter("jsontype", "true");
                    // The registration ID parameter is left out entirely when none is given.
                    if (registrationID != null) {
                        builder.appendQueryParameter("RegistrationID", registrationID);
                    }
                    String body = httpGet(builder.build().toString());
                    // A failed request or an empty reply ends the run without touching the stored
                    // notifications or the count.
                    if (body == null || body.trim().length() == 0) {
                        return;
                    }
                    JSONArray array = new JSONArray(body);
                    XMLHelper xmlHelper = new XMLHelper();
                    int newCount = 0;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.getJSONObject(i);
                        NotificationEntity entity = new NotificationEntity();
                        entity.setNotificationID(jsonObj.getInt("NotificationID"));
                        // Notifications already in the XML file are skipped, so fetching the same
                        // list again adds nothing and does not raise the count.
                        if (xmlHelper.checkExistNote(appContext, Integer.toString(entity.getNotificationID()))) {
                            continue;
                        }
                        entity.setTitle(jsonObj.optString("Title"));
                        entity.setSubContent(jsonObj.optString("SubContent"));
                        entity.setContentDetail(jsonObj.optString("ContentDetail"));
                        entity.setCreateDate(jsonObj.optString("PushDate"));
                        entity.setDetailUri(jsonObj.optString("DetailUri"));
                        entity.setForceRead(jsonObj.optBoolean("IsForceRead"));
                        // New entries start unread; missing optional fields become empty strings
                        // or false.
                        entity.setRead(false);
                        xmlHelper.addNoteXMLFileNotificaiton(appContext, entity);
                        newCount++;
                    }
                    if (newCount > 0) {
                        // The count grows by the number of new items: with 3 stored and a reply of
                        // 4 items of which 1 is known, it becomes 6.
                        SetTotalNotification(appContext, GetTotalNotification(appContext) + newCount);
                        MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(appContext);
                    }
                } catch (Exception e) {
                    // Any failure, including bad JSON, is only logged; entries saved before the
                    // failure stay in the file without being counted.
                    Log.w(TAG, "getNotificationFromiSMAC: " + e);
                }
            }
        }).start();
    }

    /**
     * Mở ngay màn hình chi tiết (toàn màn hình) của thông báo bắt buộc đọc
     */
    public static void getContentDetailAndShowFullScreen(String detailUri) {
        Context context = GolfHCPApplication.getContext();
        // Clears any detail text left from an earlier notification before the detail screen opens.
        SetContentDetail(context, "");
        Intent intent = new Intent(context, NotificationDetail.class);
        intent.putExtra("DETAILURI", detailUri);
        intent.putExtra("ISFORCEREAD", true);
        // A new task is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 30 seconds, and the resulting exception
        // reaches the caller's catch.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            // Any status other than 200 yields null, which the caller treats like an empty reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which keeps a JSON body intact.
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } finally {
            // Runs on every path, including the early null return and read errors.
            connection.disconnect();
        }
    }
}
