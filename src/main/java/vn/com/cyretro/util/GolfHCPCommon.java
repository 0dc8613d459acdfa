package vn.com.cyretro.util;

import vn.com.cyretro.viewcontroller.newsfeed.SearchFriendVerifyActivity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.joda.time.format.ISODateTimeFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import vn.com.cyretro.adapter.PopupWindowItemOneAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.golfhcp.dialog.BlockAccountDialog;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OptionPopupWindow;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardParList;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.AddressSearchResult;

/**
 * Các hàm dùng chung của ứng dụng: thông báo, bàn phím, kích thước màn hình, định dạng ngày/số,
 * đường dẫn ảnh trên máy chủ, Gson, ngôn ngữ, cache...
 */
public class GolfHCPCommon {

    private static final String TAG = "GolfHCP";

    /**
     * Đường dẫn handler ảnh trên máy chủ
     */
    private static final String IMAGE_HANDLER = "/Handler/ImageHandler.ashx";

    /**
     * Giờ (trong ngày) sau đó không còn đặt giờ chơi cho hôm nay
     */
    private static final int LAST_BOOKING_HOUR_OF_DAY = 17;

    /**
     * Số sân lưu tối đa trong lịch sử tìm kiếm
     */
    private static final int MAX_HISTORY_COURSE = 10;

    /**
     * Số bước thông tin hồ sơ golfer
     */
    private static final int STEP_UPDATE_INFO = 8;

    public static int statusBarHeight = 0;
    public static Point displaySize = new Point();

    // region Exception, log

    /**
     * Ghi lỗi ra log
     */
    public static void handleException(Exception e) {
        Log.e(TAG, e.getMessage() != null ? e.getMessage() : e.getClass().getName(), e);
    }

    /**
     * Ghi nhận sự kiện phân tích (dịch vụ phân tích bên ngoài: chỉ ghi log)
     */
    public static void analysticFunction(String eventName) {
        Log.i(TAG, "Analytics event: " + eventName);
    }

    public static void analysticFunction(String eventName, int key, int value) {
        Log.i(TAG, "Analytics event: " + eventName + " " + key + "=" + value);
    }

    // endregion

    // region String

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * So sánh hai chuỗi, null và rỗng coi như bằng nhau
     */
    public static boolean compareString(String value1, String value2) {
        String a = value1 == null ? "" : value1;
        String b = value2 == null ? "" : value2;
        return a.equals(b);
    }

    /**
     * Chuỗi rỗng thay cho null
     */
    public static String stringGetData(String value) {
        return value == null ? "" : value;
    }

    public static String getStringValue(String value) {
        return value == null ? "" : value;
    }

    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String EncodeBase64(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String DecodeBase64(String value) {
        if (value == null) {
            return null;
        }
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Nén GZIP rồi mã hóa Base64
     */
    public static String compress(String data) throws java.io.IOException {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Bỏ dấu tiếng Việt (đ thành d)
     */
    public static String removeVietNameSign(String value) {
        if (value == null) {
            return null;
        }
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return normalized.replace('đ', 'd').replace('Đ', 'D');
    }

    public static String stripAcents(String value) {
        return removeVietNameSign(value);
    }

    /**
     * value (bỏ dấu, không phân biệt hoa thường) có chứa keyword hay không
     */
    public static boolean containsNonUnicode(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return removeVietNameSign(value).toLowerCase(Locale.ROOT).contains(removeVietNameSign(keyword).toLowerCase(Locale.ROOT));
    }

    /**
     * Cắt chuỗi còn tối đa length ký tự, thêm "..." khi bị cắt
     */
    public static String getShortString(String value, int length) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, length) + "...";
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidateEmail(String email) {
        return isEmailValid(email);
    }

    public static boolean isValidateEmailV2(CharSequence email) {
        return email != null && isEmailValid(email.toString());
    }

    /**
     * Số điện thoại: chỉ gồm chữ số, có thể bắt đầu bằng dấu +
     */
    public static boolean isValidatePhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.trim().matches("\\+?[0-9]{6,15}");
    }

    /**
     * Tên miền của một link (bỏ "www.")
     */
    public static String getDomain(String url) {
        try {
            String host = Uri.parse(url.startsWith("http") ? url : "http://" + url).getHost();
            if (host != null && host.startsWith("www.")) {
                host = host.substring(4);
            }
            return host;
        } catch (Exception e) {
            handleException(e);
            return url;
        }
    }

    /**
     * Nội dung bài viết/bình luận trước khi gửi: xuống dòng thành thẻ &lt;br&gt;
     */
    public static String getPostContent(String postContent) {
        return SearchFriendVerifyActivity.getPostContent(postContent);
    }

    /**
     * Số thẻ hiển thị dạng "**** **** **** 1234"
     */
    public static String genTextCard(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String last = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
        return "**** **** **** " + last;
    }

    /**
     * Số thẻ rút gọn dạng "***1234"
     */
    public static String genTextCard2(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String last = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
        return "***" + last;
    }

    /**
     * Tất cả phần tử của subset (không phân biệt hoa thường) đều có trong superset
     */
    public static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        if (subset == null || superset == null) {
            return false;
        }
        for (String item : subset) {
            boolean found = false;
            for (String s : superset) {
                if (s != null && s.equalsIgnoreCase(item)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    // endregion

    // region Number

    /**
     * Handicap dạng một chữ số thập phân, ví dụ 12.345 thành "12.3"
     */
    public static String convertDoubleToFloatString(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Số không có phần lẻ bỏ ".0": 72.0 thành "72", 72.5 thành "72.5"
     */
    public static String getDisplayDoubleNumber(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Làm tròn một chữ số thập phân, dạng đọc lại được bằng Float.parseFloat
     */
    public static String roundDouble(double value) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Khoảng cách (km) làm tròn một chữ số thập phân
     */
    public static String roundDoubleDistance(Double value) {
        if (value == null) {
            return "0";
        }
        return roundDouble(value);
    }

    /**
     * Khoảng cách km sang chuỗi như các danh sách sân: dưới 1 km hiện "1 km", còn lại làm tròn + " km"
     */
    public static String convertDistance(double km) {
        if (km < 1) {
            return "1 km";
        }
        return roundDoubleDistance(km) + " km";
    }

    public static int convertdoubleToInt(double value) {
        return (int) Math.round(value);
    }

    public static double convertStringToDouble(CharSequence value) {
        try {
            if (value == null || value.toString().trim().isEmpty()) {
                return 0;
            }
            return Double.parseDouble(value.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            handleException(e);
            return 0;
        }
    }

    public static int convertStringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            handleException(e);
            return 0;
        }
    }

    /**
     * Số có dấu: 3 thành "+3", -2 thành "-2", 0 thành "0"
     */
    public static String getSignedNumber(int value) {
        return value > 0 ? "+" + value : String.valueOf(value);
    }

    /**
     * Số thứ tự tiếng Anh: 1 thành "1st", 2 thành "2nd", 11 thành "11th"
     */
    public static String getOrdinal(int number) {
        int mod100 = number % 100;
        String suffix;
        if (mod100 >= 11 && mod100 <= 13) {
            suffix = "th";
        } else {
            switch (number % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
                    break;
            }
        }
        return number + suffix;
    }

    /**
     * Số tiền có phân cách hàng nghìn bằng dấu chấm: 1200000 thành "1.200.000"
     */
    private static String formatMoney(double value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    /**
     * Số tiền dạng HTML có ký hiệu đ gạch chân: "1.200.000&lt;u&gt;đ&lt;/u&gt;"
     */
    public static String convertDoubleToStringWithDigitNumberUnderline(Context context, double value) {
        return formatMoney(value) + "<u>đ</u>";
    }

    /**
     * Số có phân cách hàng nghìn, không kèm đơn vị tiền
     */
    public static String convertDoubleToStringNotCurrency(double value) {
        return formatMoney(value);
    }

    /**
     * Chuỗi số tiền từ máy chủ sang dạng HTML có đơn vị
     */
    public static String formatCurrency(Context context, String value) {
        if (isNullOrEmpty(value)) {
            return convertDoubleToStringWithDigitNumberUnderline(context, 0);
        }
        return convertDoubleToStringWithDigitNumberUnderline(context, Double.parseDouble(value.trim()));
    }

    /**
     * Giá trị khuyến mãi: loại phần trăm thành "10%", loại số tiền thành số tiền có đơn vị
     */
    public static String getMoney(Context context, Integer promotionType, Double promotionValue) {
        double value = promotionValue == null ? 0 : promotionValue;
        if (promotionType != null && promotionType == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
            return getDisplayDoubleNumber(value) + "%";
        }
        return convertDoubleToStringWithDigitNumberUnderline(context, value);
    }

    // endregion

    /**
     * Số bình luận: "1 comment", "3 comments"
     */
    public static String getTextOfCommentNumber(int count) {
        Context context = GolfHCPApplication.getContext();
        return count > 1 ? context.getString(R.string.comments_number, "" + count)
                : context.getString(R.string.comment_number, "" + count);
    }

    /**
     * Số lượt thích: "1 like", "3 likes"
     */
    public static String getTextOfLikeNumber(int count) {
        Context context = GolfHCPApplication.getContext();
        return count > 1 ? context.getString(R.string.likes_number, "" + count)
                : context.getString(R.string.like_number, "" + count);
    }

    // endregion

    // region Date

    /**
     * So sánh theo ngày (bỏ giờ): -1, 0, 1
     */
    public static int compareDate(Date date1, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return Integer.signum(format.format(date1).compareTo(format.format(date2)));
    }

    /**
     * So sánh đầy đủ ngày giờ
     */
    public static int compareDateV2(Date date1, Date date2) {
        return date1.compareTo(date2);
    }

    public static String convertDateToString(Date date) {
        return convertDateToString(date, "dd/MM/yyyy");
    }

    public static String convertDateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Ngày theo định dạng date_format của ngôn ngữ đang chọn
     */
    public static String convertDateToString(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(context.getString(R.string.date_format), getCurrentLocale()).format(date);
    }

    public static String getDateBySimpleFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, getCurrentLocale()).format(date);
    }

    public static String getDate(long milliSeconds, SimpleDateFormat format) {
        return format.format(new Date(milliSeconds));
    }

    /**
     * Ngày "yyyy-MM-dd" (định dạng gửi API booking)
     */
    public static String getFormattedDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String getCurrentDateByYearMonthDay() {
        return getFormattedDate(new Date());
    }

    /**
     * Thời điểm hiện tại dạng ISO "yyyy-MM-dd'T'HH:mm:ss"
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public static Date getCurrentDateV2() {
        return new Date();
    }

    /**
     * Hôm nay; khi isStartOfDay thì bỏ phần giờ
     */
    public static Date getCurrentDateV2(boolean isStartOfDay) {
        return isStartOfDay ? GolfHCPDateHelper.getStartOfDate(new Date()) : new Date();
    }

    public static Date getYesterDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Ngày cuối (chủ nhật) của tuần hiện tại
     */
    public static Date getLastDayOfWeek() {
        return GolfHCPDateHelper.getLastDayOfWeek().getTime();
    }

    /**
     * Thứ trong tuần theo Calendar (1 chủ nhật ... 7 thứ bảy)
     */
    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Tháng 1..12
     */
    public static int getMothByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Tên tháng (1..12), đầy đủ hoặc viết tắt, theo ngôn ngữ đang chọn
     */
    /**
     * Chuỗi tên tháng (1..12) trong tài nguyên: month_1 .. month_12
     */
    public static int getMonthOfYear(int month) {
        Context context = GolfHCPApplication.getContext();
        return context.getResources().getIdentifier("month_" + month, "string", context.getPackageName());
    }

    public static String getFullMonthName(int month, boolean isShort) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return new SimpleDateFormat(isShort ? "MMM" : "MMMM", getCurrentLocale()).format(calendar.getTime());
    }

    /**
     * Đọc ngày từ máy chủ dạng ISO 8601 (có hoặc không có múi giờ), null nếu rỗng
     */
    private static Date parseServerDate(String value) {
        if (isNullOrEmpty(value)) {
            return null;
        }
        return ISODateTimeFormat.dateTimeParser().parseDateTime(value.trim()).toDate();
    }

    public static Date convertStringISO8601ToDate(String value) {
        try {
            return parseServerDate(value);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Ngày máy chủ (ISO) sang chuỗi theo format của ngôn ngữ đang chọn
     */
    public static String convertDateZToString(String value, String format) {
        Date date = convertStringISO8601ToDate(value);
        return date == null ? "" : new SimpleDateFormat(format, getCurrentLocale()).format(date);
    }

    /**
     * Ngày máy chủ (ISO) sang chuỗi dùng gửi API (Locale.US)
     */
    public static String convertDateZToString2(String value, String format) {
        Date date = convertStringISO8601ToDate(value);
        return date == null ? "" : new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Ngày máy chủ (ISO) sang chuỗi theo locale mặc định của máy
     */
    public static String convertDateZToStringV2(String value, String format) {
        Date date = convertStringISO8601ToDate(value);
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static Date convertStingZToDate(String value) {
        return convertStringISO8601ToDate(value);
    }

    /**
     * Ngày "yyyy-MM-dd" (có thể kèm giờ phía sau) sang Date
     */
    public static Date convertStingToDate(String value) {
        try {
            if (isNullOrEmpty(value)) {
                return null;
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value.trim());
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Ngày "dd/MM/yyyy" sang Date
     */
    public static Date convertDDMMYYY(String value) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(value.trim());
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    public static Date convertStringToDate(String format, String value, Locale locale) {
        try {
            return new SimpleDateFormat(format, locale).parse(value);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Giờ "HH:mm[:ss]" sang "hh:mm AM/PM"
     */
    public static String convertTimeToAmPm(String time) {
        try {
            if (isNullOrEmpty(time)) {
                return "";
            }
            String[] parts = time.trim().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            return new SimpleDateFormat("hh:mm a", Locale.US).format(calendar.getTime());
        } catch (Exception e) {
            handleException(e);
            return time;
        }
    }

    /**
     * Ngày chơi từ máy chủ sang "thứ, ngày" theo ngôn ngữ đang chọn
     */
    public static String convertTimeServerToString(Context context, String value) {
        Date date = convertStringISO8601ToDate(value);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("EEEE, " + context.getString(R.string.date_format), getCurrentLocale()).format(date);
    }

    /**
     * Thứ và ngày của ngày máy chủ, ví dụ "Monday, 01/02/2021"
     */
    public static String getDateOfWeek(Activity activity, String value) {
        return convertTimeServerToString(activity, value);
    }

    /**
     * Thời gian còn lại tới date dạng "HH:MM:SS" (giờ có thể quá 24), chuỗi rỗng khi đã qua
     */
    public static String countDownTimer(Context context, Date date) {
        long remain = date.getTime() - System.currentTimeMillis();
        if (remain <= 0) {
            return "";
        }
        return DateUtils.formatElapsedTime(remain / 1000);
    }

    /**
     * Số ngày còn lại tới date (tính cả ngày cuối), chuỗi rỗng khi đã qua
     */
    public static String countDownDate(Context context, Date endDate) {
        if (endDate == null) {
            return "";
        }
        Date today = GolfHCPDateHelper.getStartOfDate(new Date());
        Date end = GolfHCPDateHelper.getStartOfDate(endDate);
        if (end.before(today)) {
            return "";
        }
        long days = (end.getTime() - today.getTime()) / DateUtils.DAY_IN_MILLIS + 1;
        return String.valueOf(days);
    }

    /**
     * Màu nền giờ chơi: xanh khi giờ chơi còn ở phía trước, xám khi đã qua
     */
    public static Drawable colorTime(Context context, Date date) {
        int color = date != null && date.after(new Date()) ? R.color.green : R.color.gray;
        return new ColorDrawable(ContextCompat.getColor(context, color));
    }

    /**
     * Đã quá giờ đặt sân trong ngày (từ LAST_BOOKING_HOUR_OF_DAY giờ) hay chưa
     */
    public static boolean checkTime() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= LAST_BOOKING_HOUR_OF_DAY;
    }

    /**
     * Tuổi golfer theo ngày sinh, 0 khi chưa có ngày sinh
     */
    public static int calculateGolferAge(Golfer golfer) {
        if (golfer == null || golfer.getBirthDate() == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(golfer.getBirthDate());
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // endregion

    // region Gson

    /**
     * Gson đọc/ghi ngày dạng WCF "/Date(ms+hhmm)/"
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                    String value = json.getAsString();
                    if (isNullOrEmpty(value)) {
                        return null;
                    }
                    if (value.startsWith("/Date(")) {
                        return GolfHCPDateHelper.getDateFromUnixTimestamp(value);
                    }
                    try {
                        return parseServerDate(value);
                    } catch (IllegalArgumentException e) {
                        // chuỗi do new Gson() của ứng dụng ghi (vd. thẻ điểm caddie gửi sang màn hình kết quả)
                        return new Gson().fromJson(json, Date.class);
                    }
                })
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) ->
                        new JsonPrimitive(GolfHCPDateHelper.getJsonDate(src)))
                .create();
    }

    /**
     * Gson đọc/ghi ngày dạng ISO 8601
     */
    public static Gson createGsonISO8601() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                    String value = json.getAsString();
                    if (value.startsWith("/Date(")) {
                        return GolfHCPDateHelper.getDateFromUnixTimestamp(value);
                    }
                    return parseServerDate(value);
                })
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) ->
                        new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src)))
                .create();
    }

    /**
     * Gson đọc/ghi ngày ISO 8601 theo giờ UTC ("yyyy-MM-dd'T'HH:mm:ss")
     */
    public static Gson createGsonUTC() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) ->
                        ISODateTimeFormat.dateTimeParser().withZoneUTC().parseDateTime(json.getAsString()).toDate())
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) -> {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return new JsonPrimitive(format.format(src));
                })
                .create();
    }

    /**
     * Kiểu generic rawType&lt;argType&gt;, ví dụ ObjectResultEntity&lt;ScheduleInfo&gt;
     */
    public static Type getTypeGeneric(Class<?> rawType, Class<?> argType) {
        return TypeToken.getParameterized(rawType, argType).getType();
    }

    /**
     * Bản sao sâu của đối tượng (qua Gson)
     */
    public static Object cloneObj(Object object) {
        if (object == null) {
            return null;
        }
        Gson gson = createGson();
        return gson.fromJson(gson.toJson(object), object.getClass());
    }

    public static Object clone(Object object) {
        return cloneObj(object);
    }

    // endregion

    // region Device, connection, language

    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean checkWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * GPS hoặc định vị mạng đang bật
     */
    public static boolean checkLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Thông tin máy: hãng, model, phiên bản Android
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            handleException(e);
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            handleException(e);
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getAppVersionName(context);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Có thể chia sẻ qua Facebook khi ứng dụng Facebook đã cài
     */
    public static boolean isEnableFacebook(Activity activity) {
        return isPackageInstalled("com.facebook.katana", activity.getPackageManager());
    }

    /**
     * Lần mở ứng dụng: lần đầu, lần đầu của phiên bản mới, hay bình thường. Ghi lại phiên bản hiện
     * tại vào cache.
     */
    public static GolfHCPEnum.AppStart checkAppStart(Context context) {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        int currentVersion = getAppVersion(context);
        int lastVersion = cache.getPreferences_Appversion();
        cache.setPreferences_AppVersion(currentVersion);
        if (lastVersion == -1) {
            return GolfHCPEnum.AppStart.FIRST_TIME;
        } else if (lastVersion < currentVersion) {
            return GolfHCPEnum.AppStart.FIRST_TIME_VERSION;
        }
        return GolfHCPEnum.AppStart.NORMAL;
    }

    /**
     * Ngôn ngữ dạng "vi-VN" có trong danh sách hỗ trợ
     */
    public static boolean checkLanguageIsSupported(Context context, String language) {
        return isSubsetOf(java.util.Collections.singletonList(language), GolfHCPConstant.SUPPORTED_LANGUAGE);
    }

    /**
     * Locale của mã ngôn ngữ (SelectedLanguageEnum)
     */
    private static Locale getLocale(int languageCode) {
        String[] tags = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(languageCode).getStringLanguage().split("-");
        return new Locale(tags[0], tags[1]);
    }

    /**
     * Định dạng tiêu đề lịch "tháng năm" theo ngôn ngữ
     */
    public static java.text.DateFormat createLocal(int languageCode) {
        return new SimpleDateFormat("LLLL yyyy", getLocale(languageCode));
    }

    /**
     * Locale của ngôn ngữ golfer đã chọn
     */
    public static Locale getCurrentLocale() {
        return getLocale(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
    }

    public static boolean iSChoosenLanguageIsVietnamese() {
        return GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue();
    }

    /**
     * Đổi ngôn ngữ hiển thị của ứng dụng theo mã ngôn ngữ
     */
    public static void changeLanguage(Context context, int languageCode) {
        Locale locale = getLocale(languageCode);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != context.getResources()) {
            updateLocale(appContext.getResources(), locale);
        }
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Golfer ở Việt Nam (theo quốc gia của golfer, nếu chưa có thì theo máy)
     */
    public static boolean isCheckRegionCountry(Context context) {
        Golfer golfer = getCachedGolfer();
        String country = golfer != null && !isNullOrEmpty(golfer.getCountryID()) ? golfer.getCountryID()
                : context.getResources().getConfiguration().locale.getCountry();
        return "VN".equalsIgnoreCase(country);
    }

    /**
     * Danh sách mã quốc gia (JSON mảng {name, code, phone_code}) từ asset country_code.json
     */
    public static String getCountryCode(Context context) {
        try {
            InputStream is = context.getAssets().open("country_code.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            is.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Lấy access token Google mới cho scope (chạy ở luồng nền)
     */
    public static String getNewGoogleAccessToken(Context context, String scope) {
        try {
            android.accounts.Account[] accounts = android.accounts.AccountManager.get(context).getAccountsByType("com.google");
            if (accounts.length == 0) {
                return null;
            }
            return GoogleAuthUtil.getToken(context, accounts[0], scope);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    // endregion

    // region Screen, keyboard

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidthinPixcel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Chiều cao thanh điều hướng dưới của máy
     */
    public static int getHeightNavigationBottom(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Phần bị che ở đáy view (bàn phím, thanh điều hướng)
     */
    public static int getViewInset(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || view.getRootWindowInsets() == null) {
            return 0;
        }
        return view.getRootWindowInsets().getStableInsetBottom();
    }

    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dp sang pixel theo mật độ màn hình của ứng dụng
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(GolfHCPApplication.getContext().getResources().getDisplayMetrics().density * value);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardInputDevice(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isShowKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }

    /**
     * Đặt con trỏ cuối ô nhập và mở bàn phím
     */
    public static void requestFocus(Activity activity, View view) {
        if (view.requestFocus()) {
            if (view instanceof EditText) {
                ((EditText) view).setSelection(((EditText) view).getText().length());
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Chạy trên luồng giao diện sau delay ms
     */
    public static void runOnUIThread(Runnable runnable, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    // endregion

    // region View

    /**
     * Thông báo ngắn; isWarning dùng nền cảnh báo, ngược lại nền thành công
     */
    public static void showCustomToast(Context context, String message, boolean isWarning) {
        showCustomToast(context, message, isWarning, false);
    }

    public static void showCustomToast(Context context, String message, boolean isWarning, boolean isLong) {
        TextView textView = new TextView(context);
        int padding = dpToPx(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(ContextCompat.getColor(context, isWarning ? R.color.toast_warning : R.color.toast_success));
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(textView);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static CustomProgressDialog showCustomProgressDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Khóa view một giây để tránh bấm liên tiếp
     */
    public static void enableView(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    public static void initColorSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.blue);
    }

    /**
     * Đặt chiều cao ListView bằng tổng chiều cao các dòng (ListView nằm trong ScrollView)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Mở rộng view (hiện ra) với hiệu ứng tăng chiều cao
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(Math.max(1, (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    /**
     * Thu gọn view (ẩn đi) với hiệu ứng giảm chiều cao
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(Math.max(1, (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    /**
     * Xoay view từ góc fromDegrees tới toDegrees trong duration ms, giữ góc cuối
     */
    public static void rotationView(View view, float fromDegrees, float toDegrees, int duration) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    public static void setTextColorSelector(TextView textView, Context context, int colorRes) {
        textView.setTextColor(ContextCompat.getColorStateList(context, colorRes));
    }

    public static void setTintColor(ImageView imageView, Context context, int color) {
        imageView.setColorFilter(color);
    }

    /**
     * RecyclerView đang ở đầu danh sách
     */
    public static boolean isTopRecyclerview(RecyclerView recyclerView) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager != null && manager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Chiều rộng lớn nhất của các dòng adapter (để đặt chiều rộng popup)
     */
    public static int measureContentWidth(ListAdapter adapter, Context context) {
        ViewGroup mMeasureParent = new FrameLayout(context);
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        return maxWidth;
    }

    /**
     * Popup chọn số hố dưới anchor: 18 hố, 9 hố và (khi isShowAll) cả 9 và 18 hố
     */
    public static void showPopupNumberHole(androidx.appcompat.widget.ListPopupWindow listPopupWindow, Activity activity, LinearLayout anchor,
                                           boolean isShowAll, AdapterView.OnItemClickListener onItemClickListener) {
        List<OptionPopupWindow> items = new ArrayList<>();
        items.add(new OptionPopupWindow(String.format(activity.getString(R.string.hold), String.valueOf(18))));
        items.add(new OptionPopupWindow(String.format(activity.getString(R.string.hold), String.valueOf(9))));
        if (isShowAll) {
            items.add(new OptionPopupWindow(activity.getString(R.string.nine_and_18_hole)));
        }
        PopupWindowItemOneAdapter adapter = new PopupWindowItemOneAdapter(activity, R.layout.item_popup_item_one, items);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(anchor);
        int popupWidth = (int) (measureContentWidth(adapter, activity) * 1.5);
        listPopupWindow.setHorizontalOffset(-popupWidth + anchor.getWidth());
        listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setWidth(popupWidth);
        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        listPopupWindow.setOnItemClickListener(onItemClickListener);
        listPopupWindow.show();
    }

    /**
     * Ảnh chụp của view với kích thước width x height
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Ảnh chụp của view, bỏ yOffset pixel phía trên
     */
    public static Bitmap getBitmapFromViewMargin(View view, int width, int height, int yOffset) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, -yOffset);
        view.draw(canvas);
        return bitmap;
    }

    // endregion

    // region Image URL, image loading

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            handleException(e);
            return value;
        }
    }

    /**
     * Link ảnh trên handler ảnh của máy chủ theo tên và loại ảnh
     */
    public static String buildImageLink(String photoName, int photoType) {
        return GolfHCPConstant.SERVICE_ADDRESS + IMAGE_HANDLER + "?PhotoName=" + encode(photoName) + "&PhotoType=" + photoType;
    }

    /**
     * Link ảnh: giữ nguyên link tuyệt đối, còn lại ghép với handler ảnh
     */
    public static String getUrlImage(String photoName, int photoType) {
        if (photoName != null && photoName.startsWith("http")) {
            return photoName;
        }
        return buildImageLink(photoName, photoType);
    }

    public static String getAvatarGolfEdit(String avatar) {
        return getUrlImage(avatar, GolfHCPEnum.PhotoPathEnum.AvatarGolfEdit.getValue());
    }

    /**
     * Ảnh của sân (loại ảnh photoType)
     */
    public static String getUrlImageCourse(String imageName, int photoType, int courseID) {
        return String.format(Locale.US, GolfHCPConstant.LINK_IMAGE_COVER, encode(imageName), photoType, String.valueOf(courseID));
    }

    /**
     * Ảnh đại diện golfer, chuỗi rỗng khi golfer chưa có ảnh
     */
    public static String getAvatarURL(String avatarName, String golferID) {
        if (isNullOrEmpty(avatarName)) {
            return "";
        }
        if (avatarName.startsWith("http")) {
            return avatarName;
        }
        return buildImageLink(avatarName, GolfHCPEnum.PhotoPathEnum.GolferAvatar.getValue()) + "&GolferID=" + encode(golferID);
    }

    public static String getAvatarURLWithCropSize(String avatarName, String golferID, int width, int height) {
        String url = getAvatarURL(avatarName, golferID);
        if (isNullOrEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    public static String getCoverPhotoURL(String coverName, String golferID) {
        if (isNullOrEmpty(coverName)) {
            return "";
        }
        return buildImageLink(coverName, GolfHCPEnum.PhotoPathEnum.GolferCover.getValue()) + "&GolferID=" + encode(golferID);
    }

    public static String getCoverGroupPhotoURL(String coverName, long groupID) {
        if (isNullOrEmpty(coverName)) {
            return "";
        }
        return buildImageLink(coverName, GolfHCPEnum.PhotoPathEnum.GroupCover.getValue()) + "&GroupID=" + groupID;
    }

    /**
     * Ảnh của bài viết/album: tên ảnh, golfer, album, nhóm, sân, loại ảnh
     */
    public static String getGolfImageURL(String photoName, String golferID, Object albumID, Object groupID, Object courseID, int photoType) {
        return buildImageLink(photoName, photoType) + "&GolferID=" + encode(golferID) + "&AlbumID=" + albumID
                + "&GroupID=" + groupID + "&CourseID=" + courseID;
    }

    public static String getGolfImageURLWithCropSize(String photoName, String golferID, long albumID, long groupID, int courseID, int photoType, int width, int height) {
        return getGolfImageURL(photoName, golferID, albumID, groupID, courseID, photoType) + "&width=" + width + "&height=" + height;
    }

    public static String getAttachmentImageURL(String photoName, String golferID, long albumID, long groupID, int courseID, int photoType, int width, int height) {
        return getGolfImageURLWithCropSize(photoName, golferID, albumID, groupID, courseID, photoType, width, height);
    }

    /**
     * Tải ảnh đại diện golfer vào imageView với kích thước size (pixel)
     */
    public static void loadAvatar(Activity activity, ImageView imageView, String avatarName, String golferID, float size) {
        String url = getAvatarURLWithCropSize(avatarName, golferID, (int) size, (int) size);
        if (isNullOrEmpty(url)) {
            imageView.setImageResource(R.drawable.default_avatar);
            return;
        }
        Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.default_avatar).into(imageView);
    }

    public static void loadCoverGroupImage(Activity activity, ImageView imageView, String coverName, long groupID) {
        String url = getCoverGroupPhotoURL(coverName, groupID);
        if (isNullOrEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_thumbnail);
            return;
        }
        Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.ic_thumbnail).into(imageView);
    }

    public static void loadCountryFlag(Activity activity, ImageView imageView, String url) {
        Glide.with(activity).load(url).asBitmap().into(imageView);
    }

    public static void setEmotionIconCategory(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(imageView);
    }

    /**
     * Tải ảnh từ link (chạy ở luồng nền)
     */
    public static Bitmap downloadImageFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            handleException(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Đọc ảnh từ file, thu nhỏ để cạnh dài không quá maxSize
     */
    public static Bitmap decodeImageWithMaxSize(File file, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int scale = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / scale > maxSize) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** degrees: một góc (0, 90, 180, 270) hoặc mã hướng EXIF (ReportActivity, JournalUltil, FragmentWritePost, ...). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (degrees == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (degrees == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else if (degrees == android.media.ExifInterface.ORIENTATION_NORMAL) {
            degrees = 0;
        }
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Chất lượng nén JPEG theo kích thước ảnh: ảnh càng lớn nén càng mạnh
     */
    public static int getQualityCompressByImageSize(Bitmap bitmap) {
        int bytes = bitmap.getByteCount();
        if (bytes > 8 * 1024 * 1024) {
            return 50;
        } else if (bytes > 4 * 1024 * 1024) {
            return 70;
        } else if (bytes > 1024 * 1024) {
            return 85;
        }
        return 100;
    }

    /**
     * Lưu ảnh JPEG vào thư mục ảnh riêng của ứng dụng, trả về Uri file
     */
    public static Uri saveImageToExternalFilesDirReturnUri(Bitmap bitmap, String fileName, Context context) {
        try {
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, fileName + ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (java.io.IOException e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Intent chọn ảnh từ thư viện
     */
    public static Intent getPickImageChooserIntentGallery(Context context) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        return Intent.createChooser(galleryIntent, null);
    }

    // endregion

    // region Intent: website, email, phone, share, map

    public static void startWebsite(Activity activity, String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    public static void sendEmail(Activity activity, String email) {
        sendEmail(activity, email, "");
    }

    public static void sendEmail(Activity activity, String email, String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    /**
     * Gửi email kèm file (ví dụ file xuất danh sách)
     */
    public static void SentEmailWithFile(Context context, File file, String subject, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // Link content:// qua FileProvider: link file:// ra khỏi ứng dụng bị chặn từ Android 7
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.send_mail));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    /**
     * Email góp ý về một thẻ điểm: thông tin golfer, thẻ điểm và số gậy từng hố
     */
    public static void sendEmailFeedback(Activity activity, String scoreDetails, Golfer golfer, ScoreCard scoreCard) {
        StringBuilder body = new StringBuilder();
        if (golfer != null) {
            body.append("Golfer: ").append(golfer.getFullName()).append(" (").append(golfer.getGolferID()).append(")\n");
        }
        if (scoreCard != null) {
            body.append("ScoreCardID: ").append(scoreCard.getScoreCardID()).append("\n");
            body.append("Tee: ").append(scoreCard.getTeeName()).append("\n");
            if (scoreCard.getPlayedDate() != null) {
                body.append("Played date: ").append(convertDateToString(scoreCard.getPlayedDate())).append("\n");
            }
        }
        body.append("Scores: ").append(scoreDetails);
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.title_email_send_feedback));
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    /**
     * Mở màn hình gọi điện tới số điện thoại
     */
    public static void callOrSendMessage(Activity activity, String phoneNumber) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    public static void shareDataToIntent(Activity activity, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    /**
     * Chia sẻ link qua ứng dụng Facebook, nếu chưa cài thì qua trình duyệt
     */
    public static void shareLinkToFacebook(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        if (isPackageInstalled("com.facebook.katana", activity.getPackageManager())) {
            intent.setPackage("com.facebook.katana");
            activity.startActivity(intent);
        } else {
            startWebsite(activity, "https://www.facebook.com/sharer/sharer.php?u=" + encode(link));
        }
    }

    public static void copyTextToClipBoard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Chỉ đường tới vị trí: ứng dụng Google Maps nếu có, không thì trình duyệt
     */
    public static void directionUsingAppOrWebView(Context context, LatLng latLng) {
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latLng.latitude + "," + latLng.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isPackageInstalled("com.google.android.apps.maps", context.getPackageManager())) {
            intent.setPackage("com.google.android.apps.maps");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Khoảng cách (mét) giữa hai vị trí
     */
    public static double farFrom(LatLng from, LatLng to) {
        float[] results = new float[1];
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public static String buildDistance(Context context, LatLng from, LatLng to) {
        return convertDistance(farFrom(from, to) / 1000);
    }

    public static String getLatLngPosition(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }

    /**
     * Địa chỉ của vị trí (Geocoder), chuỗi rỗng khi không tìm được
     */
    public static String getMyAddress(Context context, LatLng latLng) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append(address.getAddressLine(i));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            handleException(e);
        }
        return "";
    }

    // endregion

    // region Golfer, cache

    public static Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    public static int getGroupMemberSortOrderOptionInCache() {
        return GolfHCPCache.getInstance().getPref_Group_Member_Sort();
    }

    public static int getBussinessOptionInCache() {
        return GolfHCPCache.getInstance().getPref_Bussiness_Sergement();
    }

    /**
     * Cách hiển thị điểm (WHS, USGA, tất cả) golfer đã chọn
     */
    public static GolfHCPEnum.SelectScoreDisplay optionDisplayScore() {
        Golfer golfer = getCachedGolfer();
        int option = golfer == null ? GolfHCPEnum.SelectScoreDisplay.All.getValue() : golfer.getHDCOption();
        for (GolfHCPEnum.SelectScoreDisplay display : GolfHCPEnum.SelectScoreDisplay.values()) {
            if (display.getValue() == option) {
                return display;
            }
        }
        return GolfHCPEnum.SelectScoreDisplay.All;
    }

    /**
     * Số bước thông tin hồ sơ đã có (tối đa 8): ảnh, họ tên, điện thoại, email, ngày sinh, giới
     * tính, quốc gia/địa chỉ, công việc
     */
    public static int getStepUpdateInfo(Golfer golfer) {
        int step = 0;
        if (golfer.getAvatarURL() != null) {
            step++;
        }
        if (!isNullOrEmpty(golfer.getFirstName()) && !isNullOrEmpty(golfer.getLastName())) {
            step++;
        }
        if (golfer.getMobile() != null && golfer.getMobile().length() > 8) {
            step++;
        }
        if (!isNullOrEmpty(golfer.getEmail()) && !golfer.isIsRandomEmail()) {
            step++;
        }
        if (golfer.getBirthDate() != null) {
            step++;
        }
        if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
            step++;
        }
        if (!isNullOrEmpty(golfer.getCountryID()) || !isNullOrEmpty(golfer.getAddress())) {
            step++;
        }
        if (!isNullOrEmpty(golfer.getCompany()) || !isNullOrEmpty(golfer.getTitle()) || !isNullOrEmpty(golfer.getBusinessSegment())) {
            step++;
        }
        return step;
    }

    /**
     * Phần trăm hoàn thành hồ sơ (0..100)
     */
    public static int getStepUpdateInfoV2(Golfer golfer) {
        return Math.round((float) getStepUpdateInfo(golfer) / STEP_UPDATE_INFO * 100);
    }

    /**
     * Thông tin cá nhân còn thiếu cần nhắc cập nhật, dạng "số lượng,id chuỗi câu hỏi,giá trị
     * RemindUpdateEnum" của mục thiếu đầu tiên; không thiếu gì thì "0,-1,-1"
     */
    public static String countGolferInfoNeedRemindUpdate(Golfer golfer) {
        List<GolfHCPEnum.RemindUpdateEnum> missing = new ArrayList<>();
        if (golfer.getBirthDate() == null) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.BIRTH_DATE);
        }
        if (isNullOrEmpty(golfer.getMobile())) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.PHONE);
        }
        if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.RELATION_SHIP);
        }
        if (isNullOrEmpty(golfer.getCompany())) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.COMPANY);
        }
        if (isNullOrEmpty(golfer.getTitle())) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.WORK_POSITION);
        }
        if (isNullOrEmpty(golfer.getAddress())) {
            missing.add(GolfHCPEnum.RemindUpdateEnum.ADDRESS);
        }
        if (missing.isEmpty()) {
            return "0,-1,-1";
        }
        GolfHCPEnum.RemindUpdateEnum first = missing.get(0);
        return missing.size() + "," + first.getStringID() + "," + first.getValue();
    }

    /**
     * Lịch sử sân đã tìm của golfer hiện tại (mới nhất trước), null khi chưa có
     */
    public static Object[] getHistoryCourse() {
        Golfer golfer = getCachedGolfer();
        Map<String, Object[]> history = GolfHCPCache.getInstance().getPreferences_HistorySearchCourse();
        if (golfer == null || history == null) {
            return null;
        }
        return history.get(golfer.getGolferID());
    }

    /**
     * Đưa sân lên đầu lịch sử tìm kiếm của golfer hiện tại (bỏ bản trùng, giữ MAX_HISTORY_COURSE sân)
     */
    public static void saveCacheHistorySearch(Course course) {
        Golfer golfer = getCachedGolfer();
        if (golfer == null || course == null) {
            return;
        }
        Gson gson = new Gson();
        Map<String, Object[]> history = GolfHCPCache.getInstance().getPreferences_HistorySearchCourse();
        if (history == null) {
            history = new HashMap<>();
        }
        List<Object> courses = new ArrayList<>();
        courses.add(course);
        Object[] old = history.get(golfer.getGolferID());
        if (old != null) {
            for (Object item : old) {
                Course oldCourse = gson.fromJson(gson.toJson(item), Course.class);
                if (oldCourse.getCourseID() != course.getCourseID() && courses.size() < MAX_HISTORY_COURSE) {
                    courses.add(item);
                }
            }
        }
        history.put(golfer.getGolferID(), courses.toArray());
        GolfHCPCache.getInstance().setPreferences_HistorySearchCourse(gson.toJson(history));
    }

    public static void clearCacheHistorySearch() {
        Golfer golfer = getCachedGolfer();
        Map<String, Object[]> history = GolfHCPCache.getInstance().getPreferences_HistorySearchCourse();
        if (golfer == null || history == null) {
            return;
        }
        history.remove(golfer.getGolferID());
        GolfHCPCache.getInstance().setPreferences_HistorySearchCourse(new Gson().toJson(history));
    }

    /**
     * Ghi địa điểm/sân vừa chọn vào lịch sử tìm kiếm booking (kèm thời điểm, bỏ bản trùng)
     */
    public static void saveCacheListSearchBooking(Context context, AddressItem addressItem) {
        Gson gson = new Gson();
        GolfHCPCache cache = GolfHCPCache.getInstance();
        String key = gson.toJson(addressItem);
        List<AddressSearchResult> result = new ArrayList<>();
        List<AddressSearchResult> saved = cache.getListCacheSearch();
        if (saved != null) {
            for (AddressSearchResult old : saved) {
                // So sánh phần AddressItem (không tính ngày tìm)
                if (!gson.toJson(gson.fromJson(gson.toJson(old), AddressItem.class)).equals(key)) {
                    result.add(old);
                }
            }
        }
        AddressSearchResult item = gson.fromJson(key, AddressSearchResult.class);
        item.setDate(new Date());
        result.add(item);
        cache.setListCacheSearch(result);
    }

    /**
     * Cập nhật một loại sticker vào danh sách đã lưu
     */
    public static void updateListEmotionCategory(EmotionCategory emotionCategory) {
        GolfHCPCache.getInstance().updateChangeListCategories(java.util.Collections.singletonList(emotionCategory));
    }

    /**
     * Vị trí tab sticker dùng gần nhất (lưu khi đổi tab), 0 khi không còn hợp lệ
     */
    public static int getSortOrderOfLastest(List<EmotionCategory> emotionCategories) {
        int position = MISACache.getInstance().getInt("ITEM_SELECTED", 0);
        if (emotionCategories == null || position < 0 || position >= emotionCategories.size()) {
            return 0;
        }
        return position;
    }

    /**
     * Tên các quốc gia theo danh sách mã, cách nhau dấu phẩy
     */
    public static String getStringCountryNameFromIDs(String[] countryIDs, List<Country> countries) {
        StringBuilder builder = new StringBuilder();
        if (countryIDs == null || countries == null) {
            return "";
        }
        for (String id : countryIDs) {
            for (Country country : countries) {
                if (id != null && id.trim().equalsIgnoreCase(country.getCountryID())) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(country.getCountryName());
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Ghi một thao tác đặt sân vào nhật ký chờ gửi lên máy chủ
     */
    public static void iniObjectTracklog(int courseID, String activityType, String playDate, int numberGolfer) {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        List<ActivityObject> list = cache.getListTrackLogPayment();
        if (list == null) {
            list = new ArrayList<>();
        }
        ActivityObject activityObject = new ActivityObject();
        activityObject.setId(UUID.randomUUID().toString());
        activityObject.setActivityDate(GolfHCPDateHelper.dateToISO8601(new Date()));
        activityObject.setActivityType(activityType);
        Golfer golfer = getCachedGolfer();
        if (golfer != null) {
            activityObject.setMISAId(golfer.getMisaGolferID());
        }
        activityObject.setCourseId(courseID);
        Map<String, Object> data = new HashMap<>();
        data.put("PlayDate", playDate);
        data.put("NumberGolfer", numberGolfer);
        activityObject.setData(new Gson().toJson(data));
        list.add(activityObject);
        cache.setListTrackLogPayment(list);
    }

    /**
     * Lưu nháp thông tin cập nhật sân (màn hình, vị trí, dữ liệu) vào cơ sở dữ liệu trên máy
     */
    public static void saveOfflineCourse(DraftUpdateCourse draftUpdateCourse, Context context, UpdateCourseRequest updateCourseRequest,
                                         ScreenTypeEnum screenTypeEnum, int position, MISAEntityState misaEntityState) {
        try {
            if (isNullOrEmpty(draftUpdateCourse.getDraftUpdateCourseID())) {
                draftUpdateCourse.setDraftUpdateCourseID(UUID.randomUUID().toString());
            }
            draftUpdateCourse.setExtraData(createGsonISO8601().toJson(updateCourseRequest));
            draftUpdateCourse.setEditMode(MISAEntityState.getValue(misaEntityState));
            if (updateCourseRequest != null && updateCourseRequest.getCourse() != null) {
                draftUpdateCourse.setCourseID(updateCourseRequest.getCourse().getCourseID());
            }
            draftUpdateCourse.setGolferID(getCachedGolfer().getGolferID());
            draftUpdateCourse.setPosition(position);
            draftUpdateCourse.setScreenType(screenTypeEnum.getValue());
            draftUpdateCourse.setModifiedDate(new Date());
            new GolfHCPDatabase(context).insertOrDraftUpdateCourse(draftUpdateCourse);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Xóa điểm từng hố của trận đang chơi (lưu trên máy)
     */
    public static void clearScoreTable() {
        new GolfHCPDatabase(GolfHCPApplication.getContext()).deleteAllScoreDetail();
    }

    /**
     * Đóng mọi màn hình và về màn hình đăng nhập lại (báo tài khoản bị khóa khi isBlockAccount)
     */
    public static void gotoLogin(boolean isBlockAccount) {
        Context context = GolfHCPApplication.getContext();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("LocalBroadcast_ApplicationClose"));
        Intent intent = new Intent(context, ReloginActivity.class);
        intent.putExtra("KEY_IS_BLOCK_ACCOUNT", isBlockAccount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Hộp thoại báo tài khoản bị khóa; nút liên hệ mở email gửi bộ phận hỗ trợ
     */
    public static void showBlockAccountDialog(final FragmentActivity activity) {
        BlockAccountDialog dialog = new BlockAccountDialog();
        dialog.setOnDialogListener(dialog1 -> {
            sendEmail(activity, "support@company.example", activity.getString(R.string.title_send_email_block_account));
            dialog1.dismiss();
        });
        dialog.show(activity.getSupportFragmentManager());
    }

    // endregion

    // region Scorecard

    /**
     * Xếp loại một hố theo số gậy so với par
     */
    private static void countScore(ScoreCardParList parList, int score, int par) {
        if (score == 1) {
            parList.setHIO(increase(parList.getHIO()));
            return;
        }
        int over = score - par;
        if (over <= -4) {
            parList.setCondor(increase(parList.getCondor()));
        } else if (over == -3) {
            parList.setAlbatross(increase(parList.getAlbatross()));
        } else if (over == -2) {
            parList.setEagle(increase(parList.getEagle()));
        } else if (over == -1) {
            parList.setBirdie(increase(parList.getBirdie()));
        } else if (over == 0) {
            parList.setPar(increase(parList.getPar()));
        } else if (over == 1) {
            parList.setBogey(increase(parList.getBogey()));
        } else if (over == 2) {
            parList.setDoubleBogey(increase(parList.getDoubleBogey()));
        } else if (over == 3) {
            parList.setTripleBogey(increase(parList.getTripleBogey()));
        } else if (over == 4) {
            parList.setQuadrupleBogey(increase(parList.getQuadrupleBogey()));
        } else {
            parList.setOther(increase(parList.getOther()));
        }
    }

    private static Integer increase(Integer value) {
        return value == null ? 1 : value + 1;
    }

    /**
     * Số gậy vượt par của 9 hố đầu, 9 hố sau và bảng đếm loại điểm (chỉ tính hố đã nhập điểm)
     */
    private static int[] calculateRoundOver(List<ScoreCardDetail> details, ScoreCardParList parList) {
        int firstRoundOver = 0;
        int secondRoundOver = 0;
        for (int i = 0; i < details.size(); i++) {
            ScoreCardDetail detail = details.get(i);
            if (detail == null || detail.getScore() <= 0) {
                continue;
            }
            int over = detail.getScore() - detail.getPar();
            if (i < 9) {
                firstRoundOver += over;
            } else {
                secondRoundOver += over;
            }
            countScore(parList, detail.getScore(), detail.getPar());
        }
        return new int[]{firstRoundOver, secondRoundOver};
    }

    /**
     * [số gậy vượt par 9 hố đầu, 9 hố sau, JSON bảng đếm loại điểm (ScoreCardParList)]
     */
    public static String[] calculateRoundOverParList(List<ScoreCardDetail> details) {
        if (details == null) {
            return null;
        }
        ScoreCardParList parList = new ScoreCardParList();
        int[] over = calculateRoundOver(details, parList);
        return new String[]{String.valueOf(over[0]), String.valueOf(over[1]), new Gson().toJson(parList)};
    }

    /**
     * Thẻ điểm bài viết với số gậy vượt par từng vòng và số hố theo loại điểm
     */
    public static JournalScoreCard calculateRoundOverNParList(List<ScoreCardDetail> details) {
        JournalScoreCard journalScoreCard = new JournalScoreCard();
        if (details == null) {
            return journalScoreCard;
        }
        ScoreCardParList parList = new ScoreCardParList();
        int[] over = calculateRoundOver(details, parList);
        journalScoreCard.setFirstRoundOver(over[0]);
        journalScoreCard.setSecondRoundOver(over[1]);
        journalScoreCard.setHIO(parList.getHIO());
        journalScoreCard.setCondor(parList.getCondor());
        journalScoreCard.setAlbatross(parList.getAlbatross());
        journalScoreCard.setEagle(parList.getEagle());
        journalScoreCard.setBirdie(parList.getBirdie());
        journalScoreCard.setPar(parList.getPar());
        journalScoreCard.setBogey(parList.getBogey());
        journalScoreCard.setDoubleBogey(parList.getDoubleBogey());
        return journalScoreCard;
    }

    // endregion

    // region Notification

    private static final String NOTIFICATION_CHANNEL_ID = "GolfHCP";

    public static int getNotificationIcon() {
        return R.drawable.ic_stat_gcm;
    }

    /**
     * Hiện thông báo trên thanh trạng thái; chạm vào mở activity cls với loại thông báo và dữ liệu
     * kèm theo
     */
    public static void displayInboxStyleNotification(Context context, String message, Class<?> cls, int actionType, String dataExt) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra(AppMainTabActivity.EXTRA_JUMP_TO_FRAGMENT, actionType);
        intent.putExtra(AppMainTabActivity.DATA_EXTRA, dataExt);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Spanned text = fromHtml(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.InboxStyle().addLine(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(requestCode, builder.build());
    }

    // endregion
}
