package vn.com.cyretro.util;

import java.util.Arrays;
import java.util.List;

/**
 * Hằng số dùng chung của ứng dụng.
 * <p>
 * Mọi địa chỉ máy chủ (SERVICE_ADDRESS, SERVICE_BOOKING, SERVICE_BOOKING_PAY, ElkServer,
 * WEBSITE_ADDRESS, URL_IMAGE, LINK_IMAGE_COVER) đều lấy từ MỘT thiết lập: thuộc tính hệ thống Java
 * "golfhcp.server", mặc định "http://127.0.0.1:8080/" (máy này). Test đổi máy chủ bằng
 * setServer(baseUrl) trước khi các lớp service được nạp, vì chúng chép địa chỉ vào hằng của mình.
 */
public class GolfHCPConstant {

    /**
     * Tên thuộc tính hệ thống chứa địa chỉ gốc của máy chủ.
     */
    public static final String SERVER_PROPERTY = "golfhcp.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /**
     * Các địa chỉ không có "/" ở cuối: nơi dùng luôn nối thêm "/services/...", "/mobapi/..." ...
     */
    public static String SERVICE_ADDRESS;
    public static String SERVICE_BOOKING;
    public static String SERVICE_BOOKING_PAY;
    public static String ElkServer;
    public static String WEBSITE_ADDRESS;
    /**
     * Ảnh giải đấu: tên ảnh, loại ảnh, tenant id.
     */
    public static String URL_IMAGE;
    /**
     * Ảnh bìa sân: tên ảnh, loại ảnh, id sân.
     */
    public static String LINK_IMAGE_COVER;

    static {
        setServer(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
    }

    /**
     * Trỏ mọi địa chỉ máy chủ về baseUrl (ví dụ "http://127.0.0.1:41234").
     */
    public static void setServer(String baseUrl) {
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        SERVICE_ADDRESS = base;
        SERVICE_BOOKING = base;
        SERVICE_BOOKING_PAY = base;
        ElkServer = base + "/monitorapi/Log";
        WEBSITE_ADDRESS = base;
        URL_IMAGE = base + "/mobapi/File?name=%s&type=%d&tenantId=%s";
        LINK_IMAGE_COVER = base + "/Handler/ImageHandler.ashx?PhotoName=%s&PhotoType=%d&CourseID=%s";
    }

    /**
     * Ngôn ngữ (language-country) mà ứng dụng hỗ trợ, cùng dạng với SelectedLanguageEnum.
     */
    public static final List<String> SUPPORTED_LANGUAGE = Arrays.asList("en-US", "vi-VN", "de-DE", "ja-JP", "ko-KR");

    /**
     * Khóa extra của Intent chứa thông tin giờ chơi (TeeTimeInfo).
     */
    public static final String TEE_TIME = "TEE_TIME";

    /**
     * Quyền đọc khi đăng nhập Facebook
     */
    public static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email", "user_friends");
    /**
     * Quyền đăng bài Facebook
     */
    public static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    /**
     * Khóa Google Maps Static API: lấy từ thuộc tính hệ thống "golfhcp.googleApiKey" (không có khóa
     * cố định trong mã nguồn).
     */
    public static final String GOOGLE_API_KEY = System.getProperty("golfhcp.googleApiKey", "");
    /**
     * Bản đồ tĩnh: vĩ độ, kinh độ, tham số zoom/size, khóa API.
     */
    public static final String GOOGLE_STATIC_MAP_2 = "https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&%s&key=%s";

    /**
     * Bản phát hành: mọi mã OTP đều được máy chủ kiểm tra, bảng xếp hạng lọc theo ngày.
     */
    public static final boolean IS_RELEASE = true;

    /**
     * Khóa cache thời điểm đồng bộ gần nhất
     */
    public static final String LastSyncDate = "LastSyncDate";
}
