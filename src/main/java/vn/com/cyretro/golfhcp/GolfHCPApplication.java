package vn.com.cyretro.golfhcp;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.model.Advertiser;

/**
 * Application của ứng dụng: giữ context dùng chung, hàng đợi Volley và vài dữ liệu dùng qua lại
 * giữa các màn hình (danh sách ảnh đang soạn, trạng thái đang chơi golf, nhà quảng cáo).
 */
public class GolfHCPApplication extends Application {

    private static final String TAG = "GolfHCPApplication";

    private static GolfHCPApplication mInstance;

    /**
     * Hàng đợi Volley, tạo khi dùng lần đầu
     */
    private static RequestQueue mRequestQueue;

    /**
     * Kích thước màn hình, màn hình đăng nhập ghi vào
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /**
     * Danh sách ảnh/đối tượng đang soạn bài viết
     */
    public static List<Object> objectList;
    /**
     * Danh sách tạm khi sửa khung ảnh
     */
    private static List<Object> tmpObjectList;

    /**
     * Đang trong trận chơi golf
     */
    private static boolean isPlaying;

    /**
     * Thông tin nhà quảng cáo của golfer hiện tại
     */
    private static Advertiser advertiser;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        ViewTarget.setTagId(R.id.glide_tag);
        // Chép cơ sở dữ liệu dựng sẵn (assets) vào máy lần chạy đầu, trước khi màn hình nào đọc nó
        new GolfHCPDatabase(this).createDatabase();
    }

    public static GolfHCPApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getContext());
        }
        return mRequestQueue;
    }

    /**
     * Thêm request vào hàng đợi, gắn tag để có thể hủy theo tag
     */
    public static <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public static boolean isPlaying() {
        return isPlaying;
    }

    public static void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public static List<Object> getObjectList() {
        return objectList;
    }

    public static void setObjectList(List<Object> list) {
        objectList = list;
    }

    public static List<Object> getTmpObjectList() {
        return tmpObjectList;
    }

    public static void setTmpObjectList(List<Object> list) {
        tmpObjectList = list;
    }

    public static Advertiser getAdvertiser() {
        return advertiser;
    }

    public static void setAdvertiser(Advertiser value) {
        advertiser = value;
    }

    /**
     * Ứng dụng có tiến trình đang ở foreground hay không
     */
    public static boolean isAppOnForeground() {
        Context context = getContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ghi nhận màn hình đang xem. Dịch vụ phân tích là dịch vụ bên ngoài, ở đây chỉ ghi log.
     */
    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }
}
