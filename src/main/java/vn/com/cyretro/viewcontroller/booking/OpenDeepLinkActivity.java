/*
 * Routes an incoming app link to the main tab screen. initView reads the link's query parameters;
 * when no golfer is stored in GolfHCPCache it opens SplashActivity instead. Otherwise the numeric
 * "screen" parameter selects one of eleven codes, 0 to 10, and the matching branch adds extras
 * that name the target tab or detail and its ids. Unknown codes open the main tab with no extras.
 * Any exception while parsing falls back to a plain main tab launch.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.SplashActivity;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class OpenDeepLinkActivity extends BaseActivity {
    /**
     * These codes are compared against the integer value of the "screen" query parameter, so
     * "screen=9" selects the tournament branch. They are never reassigned in this class, so each
     * code maps to one fixed branch.
     */
    private int Newsfeed = 0;
    private int booking = 1;// Booking
    private int SearchCourse = 2;
    private int More = 3;
    private int Ranking = 4;
    private int DetailCourse = 5; // Chi tiết sân
    private int BookingInfo = 6;
    private int BookingPormotion = 7;
    private int DetailScheduleFragment = 8;
    private int Tournament = 9;
    private int DetailBooking = 10;

    /**
     * These are extra names attached to the AppMainTabActivity intent, and a reader must use the
     * same strings. Several branches share KEY_DEEPLINK and differ only in the id extras they add
     * beside it.
     */
    public static String KEY_DEEPLINK_BOOKING_TEETIME = "KEY_DEEPLINK_BOOKING_TEETIME";
    public static String KEY_DEEPLINK_SEARCH = "KEY_DEEPLINK_SEARCH";
    public static String KEY_DEEPLINK = "KEY_DEEPLINK";
    public static String EXTRA_PASS_COURSE_DATE = "DateDetailCourse";
    public static String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    public static String EXTRA_PASS_PLAYTIME = "EXTRA_PASS_PLAYTIME";
    public static String EXTRA_PASS_HOLDAMOUNT = "EXTRA_PASS_HOLDAMOUNT";
    public static String PlayScheduleID = "PlayScheduleID";
    public static String TournamentId = "TournamentId";
    public static String IsHostedGolfer = "IsHostedGolfer";
    public static String DetailBookingID = "DetailBookingID";
    public static String TYPE_BOOKING = "TYPE_BOOKING";
    /**
     * These are the tab flags for booking (1), More (3) and ranking (4). Unlike the keys above
     * they are private, so only their string values link them to whatever reads the extras.
     */
    private String KEY_CHECKTAB_BOOKING = "KEY_CHECKTAB_BOOKING";
    private String KEY_CHECKTAB_MORE = "KEY_CHECKTAB_MORE";
    private String KEY_CHECKTAB_MORE_RANKING = "KEY_CHECKTAB_MORE_RANKING";

    @Override
    public int getLayout() {
        return R.layout.open_deeplink;
    }

    @Override
    public void initView() {
        try {
            Log.e("ShareLink", "" + getIntent());
            if (getIntent() != null) {
                Uri appLinkData = getIntent().getData();
                if (appLinkData != null) {
                    // getQueryParameter returns null for an absent key. Only the branches that
                    // need an id convert it, so a missing id for the chosen screen throws and
                    // lands in the catch.
                    String courseID = appLinkData.getQueryParameter("courseID");
                    String screen = appLinkData.getQueryParameter("screen");
                    String date = appLinkData.getQueryParameter("date");
                    String teetimeIndex = appLinkData.getQueryParameter("teeTimeIndex");
                    appLinkData.getQueryParameter("holeCount");
                    appLinkData.getQueryParameter("timePlay");
                    String playScheduleID = appLinkData.getQueryParameter("playScheduleID");
                    String ishosted = appLinkData.getQueryParameter("ishosted");
                    String tournamentid = appLinkData.getQueryParameter("tournamentid");
                    String bookingID = appLinkData.getQueryParameter("bookingid");
                    // With no stored golfer, SplashActivity is started with none of the link
                    // parameters attached.
                    if (GolfHCPCache.getInstance().getPreferences_Golfer() == null) {
                        Intent intent = new Intent(new Intent(OpenDeepLinkActivity.this, SplashActivity.class));
                        startActivity(intent);
                    } else {
                        Intent intent = null;
                        // Computed for every screen code. Only the search screen gets this
                        // reformatted date. The detail-course, tee-time and promotion screens get
                        // the raw "yyyy-MM-dd" query value.
                        String dateCourse = GolfHCPCommon.convertDateToString(GolfHCPDateHelper.stringToDate(date, "yyyy-MM-dd"));
                        // The screen parameter is parsed again on each branch. A missing or
                        // non-numeric value throws NumberFormatException, which ends in the catch
                        // below and opens the main tab screen.
                        if (Integer.parseInt(screen) == Newsfeed) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                        } else if (Integer.parseInt(screen) == booking) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_CHECKTAB_BOOKING, true);
                        } else if (Integer.parseInt(screen) == SearchCourse) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK_SEARCH, true);
                            intent.putExtra(EXTRA_PASS_COURSE_DATE, dateCourse);
                        } else if (Integer.parseInt(screen) == More) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_CHECKTAB_MORE, true);
                        } else if (Integer.parseInt(screen) == Ranking) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_CHECKTAB_MORE_RANKING, true);
                        } else if (Integer.parseInt(screen) == DetailCourse) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK, true);
                            intent.putExtra(EXTRA_PASS_COURSE_DATE, date);
                            // Integer.valueOf boxes the course id, so courseID=12 puts 12 under
                            // EXTRA_PASS_COURSE_INFOR.
                            intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                        } else if (Integer.parseInt(screen) == BookingInfo) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK_BOOKING_TEETIME, true);
                            intent.putExtra(EXTRA_PASS_COURSE_DATE, date);
                            intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                            // For screen=6&courseID=12&teeTimeIndex=3 the intent gets
                            // KEY_DEEPLINK_BOOKING_TEETIME true, course 12, index 3 and the raw
                            // date string. Without teeTimeIndex, Integer.valueOf(null) throws
                            // NumberFormatException and the catch opens the main tab with no
                            // extras.
                            intent.putExtra(EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teetimeIndex));
                        } else if (Integer.parseInt(screen) == BookingPormotion) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK, true);
                            // The promotion screen is told which booking type to open through
                            // TYPE_BOOKING, plus the raw date (BookingActivity reads yyyy-MM-dd).
                            intent.putExtra(TYPE_BOOKING, GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
                            intent.putExtra(EXTRA_PASS_COURSE_DATE, date);
                        } else if (Integer.parseInt(screen) == DetailScheduleFragment) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK, true);
                            // Course, schedule, tournament and booking links all set KEY_DEEPLINK.
                            // They are told apart only by which id extra sits beside it, here
                            // PlayScheduleID.
                            intent.putExtra(PlayScheduleID, Integer.parseInt(playScheduleID));
                        } else if (Integer.parseInt(screen) == Tournament) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK, true);
                            intent.putExtra(TournamentId, Integer.parseInt(tournamentid));
                            // Both tournamentid and ishosted must be numeric. If either is
                            // missing, the whole launch falls back to the catch, even though
                            // TournamentId was already put on the discarded intent.
                            intent.putExtra(IsHostedGolfer, Integer.parseInt(ishosted));
                        } else if (Integer.parseInt(screen) == DetailBooking) {
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                            intent.putExtra(KEY_DEEPLINK, true);
                            // For screen=10&bookingid=42 the intent carries KEY_DEEPLINK true and
                            // DetailBookingID 42.
                            intent.putExtra(DetailBookingID, Integer.parseInt(bookingID));
                        } else {
                            // Codes outside 0 to 10, such as 11 or -1, reach this branch and open
                            // the main tab without extras.
                            intent = new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class);
                        }
                        // Only one launch runs per link. An exception thrown before this line
                        // means the catch performs the launch instead.
                        startActivity(intent);
                    }

                }
            }

        } catch (Exception e) {
            // Every parse failure of a query parameter lands here, and the main tab screen opens
            // instead.
            GolfHCPCommon.handleException(e);
            // The fallback intent carries no extras, so the main tab opens with no target
            // selected.
            startActivity(new Intent(OpenDeepLinkActivity.this, AppMainTabActivity.class));
        }

    }

    @Override
    public void bindUI() {

    }

    @Override
    public void onViewCreated() {

    }

}
