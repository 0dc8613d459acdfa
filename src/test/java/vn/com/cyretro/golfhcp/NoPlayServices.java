package vn.com.cyretro.golfhcp;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/**
 * Máy thử không có Google Play services: như trên máy thật không có nó, dịch vụ mã quảng cáo của Google
 * không bind được (bindService trả false). Mặc định Robolectric nhận bind mà không bao giờ nối, nên luồng
 * báo cài đặt của Facebook SDK (AppEventsLogger.activateApp, chạy trên AsyncTask.THREAD_POOL_EXECUTOR) chờ
 * mãi; mỗi màn hình đăng nhập giữ thêm một luồng cho tới khi các AsyncTask của ứng dụng không còn chạy được.
 * Gọi ở đầu mỗi test (mỗi test có Application mới).
 */
final class NoPlayServices {

    private NoPlayServices() {
    }

    static void install() {
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
