package vn.com.cyretro.golfhcp;

import com.google.firebase.iid.FirebaseInstanceId;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Thay cho Firebase Cloud Messaging (dịch vụ bên ngoài, cần Google Play services): FirebaseInstanceId
 * trả về mã thiết bị mà FCM sẽ cấp cho máy này. Dùng qua
 * {@code @Config(shadows = FcmTokenStandIn.class, instrumentedPackages = "com.google.firebase.iid")}.
 */
@Implements(FirebaseInstanceId.class)
public class FcmTokenStandIn {

    /** Mã thiết bị FCM của máy thử. */
    public static final String TOKEN = "fcm-token-robolectric-device";

    @Implementation
    protected String getToken() {
        return TOKEN;
    }
}
