/*
 * Keeps the app's local settings and session state in one key-value store. The accessors read or
 * write a MISACache under fixed string keys, and some keys get "_" plus a golfer ID appended.
 * Ints, longs, booleans and strings are stored as they are. Objects and lists become JSON through
 * Gson on write and are parsed back on read, so a getter gives null, or an empty fallback, when
 * its key holds nothing. Login cookies take a separate path: each is wrapped in
 * SerializableCookie, the array is Java-serialized, Base64-encoded and stored as text, and the
 * load method reverses those steps. Callers reach it all through the single instance from
 * getInstance, and the clear methods remove related keys as a group.
 */
package vn.com.cyretro.util;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.joda.time.DateTime;

import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.model.CacheReadedNews;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CreateScorecardObj;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.AddressSearchResult;

/**
 * One shared object; the private constructor means every caller goes through getInstance and works
 * on the same cachePreferences store.
 */
public class GolfHCPCache {

    /**
     * Key for the boolean behind setLanguage and getLanguage; getLanguage reads false when nothing
     * has been stored.
     */
    private static String Key_isLangueg = "Key_isLangueg";

    public static final String Preferences_AppVersion = "AppVersion";

    /**
     * Key for the int written by setOldAppVersion; getOldAppVersion passes 0 as its default.
     */
    private static String Key_OldVersion = "Key_OldVersion";

    private static List<AddressSearchResult> listCacheSearch;

    /**
     * Creates the instance on the first call and returns the same one afterwards; synchronized so
     * two threads calling at once can't both see null and build two objects.
     */
    public static synchronized GolfHCPCache getInstance() {
        if (golfhcpCache == null) {
            golfhcpCache = new GolfHCPCache();
        }
        return golfhcpCache;
    }

    private GolfHCPCache() {
    }

    /**
     * Parses the JSON written by setListCacheSearch back into a list. Gson returns null for a null
     * or empty string, so callers get null, not an empty list, when nothing is stored.
     */
    public List<AddressSearchResult> getListCacheSearch() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type List<AddressSearchResult>,
        // which Gson needs to build typed elements instead of generic maps.
        Type type = new TypeToken<List<AddressSearchResult>>() {
        }.getType();
        return gson.fromJson(cachePreferences.getString(Key_SuggestName), type);
    }

    /**
     * Serializes the whole list and overwrites the previous value; a null list becomes the JSON
     * text "null", which reads back as null.
     */
    public void setListCacheSearch(List<AddressSearchResult> listCacheSearch) {
        Gson gson = new Gson();
        String json = gson.toJson(listCacheSearch);
        cachePreferences.putString(Key_SuggestName, json);
    }

    /**
     * Language
     *
     * @param value
     */
    public void setLanguage(boolean value) {
        cachePreferences.putBoolean(Key_isLangueg, value);
    }

    public boolean getLanguage() {
        return cachePreferences.getBoolean(Key_isLangueg, false);
    }

    /**
     * Set Old Version
     *
     * @param value
     */
    public void setOldAppVersion(int value) {
        cachePreferences.putInt(Key_OldVersion, value);
    }

    /**
     * Get Old Version
     *
     * @return
     */
    public int getOldAppVersion() {
        return cachePreferences.getInt(Key_OldVersion, 0);
    }

    /**************************************************************************************
     * Save Track Log Payment
     **************************************************************************************/

    public static final String Key_TrackLogPayment = "Key_TrackLogPayment";

    /**
     * Same JSON round trip as getListCacheSearch, for the payment activity list; null comes back
     * when nothing is stored.
     */
    public List<ActivityObject> getListTrackLogPayment() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ActivityObject>>() {
        }.getType();
        return gson.fromJson(cachePreferences.getString(Key_TrackLogPayment), type);
    }

    /**
     * Replaces the stored list in full. To append an entry, read with getListTrackLogPayment, add
     * to it, and write the whole list back here.
     */
    public void setListTrackLogPayment(List<ActivityObject> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        cachePreferences.putString(Key_TrackLogPayment, json);
    }

    /**
     * Removes only the payment list key; the single-object entry under Preferences_TrackLog is a
     * separate key and stays.
     */
    public void clearTrackLog() {
        cachePreferences.clear(Key_TrackLogPayment);
    }


    /**************************************************************************************
     * Save Cache Booking
     **************************************************************************************/


    public static final String Key_CacheSearch = "Key_CacheSearch";

    /**
     * Uses the shared mGson; gives null when the key holds no JSON.
     */
    public AddressItem getCacheSearch() {
        return mGson.fromJson(cachePreferences.getString(Key_CacheSearch), AddressItem.class);
    }

    /**
     * Overwrites the booking search entry with the JSON form of cacheSearch.
     */
    public void setCacheSearch(AddressItem cacheSearch) {
        cachePreferences.putString(Key_CacheSearch, mGson.toJson(cacheSearch));
    }

    public void clearCacheSearch() {
        cachePreferences.clear(Key_CacheSearch);
    }

    /**************************************************************************************
     * Method for handling cache shared preference
     **************************************************************************************/
    private MISACache cachePreferences = MISACache.getInstance();
    /**
     * Holds the instance created by getInstance; static so every call returns the same object.
     */
    private static GolfHCPCache golfhcpCache;
    /**
     * Default Gson built once and reused by most reads and writes here. A few methods build their
     * own default Gson, and the text-size methods use GolfHCPCommon.createGson instead.
     */
    private Gson mGson = new Gson();
    public static final String Preference_AccessToken_Milatro = "Preference_AccessToken_Milatro";
    /**
     * Key login
     **/
    public static final String Preference_IsLoggedIn = "Preference_IsLoggedIn";
    /**
     * Stored as plain text. clearCacheEmailNPass removes it; clearCache does not.
     */
    public static final String Preferences_UserName = "Preferences_UserName";
    /**
     * Holds the Base64 form produced by setPreferences_Password, not the raw value.
     */
    public static final String Preferences_Password = "Preferences_Password";
    /**
     * Base key; the per-golfer form is this plus "_" plus the ID, for example golfer "42" gives
     * "Preferences_LastLoginDate_42".
     */
    public static final String Preferences_LastLoginDate = "Preferences_LastLoginDate";
    /**
     * Base key for the per-golfer login type, suffixed the same way as Preferences_LastLoginDate.
     */
    private static final String Preferences_LastLoginEnum = "Preferences_LastLoginEnum";
    public static final String Preferences_Golfer = "Preferences_Golfer";
    /**
     * Base key for the recent search list. The golfer ID is appended with no separator, so golfer
     * "42" gives "Preferences_List_Golfer42".
     */
    private static final String Preferences_List_Golfer = "Preferences_List_Golfer";
    public static final String Preferences_List_AccountInfor = "Preferences_List_AccountInfor";
    public static final String Preferences_AccountInfor = "Preferences_AccountInfor";
    /**
     * Holds the JSON list of CourseItem written by setPreferences_Course.
     */
    private static final String Preferences_ListCourse = "Preferences_ListCourse";
    /**
     * Holds a JSON array of at most three emails, newest first, kept by
     * setPreferences_LoginEmailList.
     */
    public static final String Preferences_LoginEmailList = "Preferences_LoginEmailList";
    public static final String Preferences_RegistrationID = "RegistrationID";
    /**
     * Old registration ID
     */
    public static final String Preferences_OldRegistrationID = "OldRegistrationID";

    public static final String Preferences_ShareFacebook = "ShareFacebook";
    /**
     * Holds the last joined match ID as decimal text. clearcacheMatchNFlight and clearCache both
     * remove it.
     */
    public static final String Preferences_MatchJoined = "Preferences_MatchJoined";
    /**
     * Removed by clearcacheMatchNFlight, together with the match key.
     */
    public static final String Preferences_FlightJoined = "Preferences_FlightJoined";
    public static final String Preference_ChoosenNewsFeedType = "Preference_ChoosenNewsFeedType";
    /**
     * Read through getPreferences_Migrate_Asked_Time, which turns negative values into 0.
     */
    public static final String Preferences_Migrate_Asked = "Preferences_Migrate_Asked";

    //Preferences report course
    public static final String Preferences_ReportCoursesDialog = "Preferences_ReportCoursesDialog";
    //Preferences choosen language
    public static final String Preferences_ChoosenLanguage = "Preferences_ChoosenLanguage";

    //Preferences isLogin by OAuth
    public static final String Preference_IsLastLoginByOAuth = "Preference_IsLastLoginByOAuth";

    //Preferences token OAuth
    public static final String Preference_AccessToken = "Preference_AccessToken";

    //Preferences token expire date
    public static final String Preference_AccessTokenExpireDate = "Preference_AccessTokenExpireDate";

    //Preferences provider login by OAuth
    public static final String Preference_LastLoginOAuthProvider = "Preference_LastLoginOAuthProvider";

    //Last course played ID
    public static final String Preference_LastPlayedCourseID = "Preference_LastPlayedCourseID";

    //Last tee played ID
    public static final String Preference_LastPlayedTeeID = "Preference_LastPlayedTeeID";

    //Last flight played
    private static final String Pref_LastFlightPlayedTee = "LastFlightPlayedTee";
    private static final String Pref_LastPlayedTee = "LastCourseTee";

    //Preference choose type view newsfeed
    public static final String Preference_IsViewByTimeline = "Preference_IsViewByTimeline";

    public static final String Preference_StatisticChoosen = "Preference_StatisticChoosen";
    public static final String Preference_StatisticCustomFromDate = "Preference_StatisticCustomFromDate";
    public static final String Preference_StatisticCustomToDate = "Preference_StatisticCustomToDate";
    public static final String Preference_RemindUpdate_Asked = "Preference_RemindUpdate_Asked";
    /**
     * Base key for a per-golfer scorecard image height, written as an int with "_" plus the golfer
     * ID appended.
     */
    public static final String Preference_ImageScoreCard = "Preference_ImageScoreCard";
    public static final String Preference_RemindUpdate_Launch = "Preference_RemindUpdate_Launch";
    public static final String Preferences_AllFriend = "Preferences_AllFriend";
    public static final String Preference_AllCountry = "Preference_AllCountry";
    /**
     * Holds either -1, meaning no date, or the millis of a local midnight, as written by
     * setPreferences_RatingApp.
     */
    public static final String Preferences_RatingApp = "Preferences_RatingApp";
    public static final String Preferences_CloseRatingApp = "Preferences_CloseRatingApp";
    /**
     * Read with a default of 1 rather than 0.
     */
    public static final String Preferences_CountRatingApp = "Preferences_CountRatingApp";
    public static final String Preferences_PostScorecard = "Preferences_PostScorecard";
    public static final String Preferences_Nearly_Card = "Preferences_Nearly_Card";
    private static final String Pref_ScreenWidth = "Pref_ScreenWidth";
    private static final String Pref_ScreenHeight = "Pref_ScreenHeight";
    public static final String Pref_Group_Member_Sort = "GroupMemberSort";
    public static final String Pref_Bussiness_Sergement = "Bussiness_Sergemen";
    public static final String Pref_Group_Member_Info_Export = "GroupMemberInfoExport";
    public static final String Pref_Group_Member_Info_Export_By_Course = "GroupMemberByCourseInfoExport";
    /**
     * Holds the JSON of one CacheReadedNews record: a date plus the IDs of news already read.
     */
    public static final String Pref_Readed_News_By_Date = "Pref_Readed_News_By_Date";
    public static final String Preferences_FrameName = "Preferences_FrameName";
    public static final String Preferences_FrameImage = "Preferences_FrameImage";
    public static final String Preferences_HistorySearchCourse = "Preferences_HistorySearchCourse";

    public static final String Key_SyncContact = "Key_SyncContact";


    /**
     * Instance field, unlike most keys. Holds the share date in getJsonDate form and is removed by
     * clearCache.
     */
    private String Pref_Current_Date = "Pref_Current_Date";

    /**
     * Holds a JSON array of up to five strings, newest first, maintained by addCacheFlight.
     */
    private static final String Pref_Booking_Golfer_Info = "Pref_Booking_Golfer_Info";

    /**
     * Key written by both setListCacheSearch and setListSuggestName, and removed by
     * clearListSuggestName.
     */
    public static final String Key_SuggestName = "List_Suggest_Search";

    /**
     * Holds whatever string was last passed to setCurrentActivity.
     */
    private static final String Preference_Current_Activity = "Preference_Current_Activity";


    //Thong tin cho phep show tooltip hay k
    private String Preference_IsShowTooltip = "Preference_IsShowTooltip";

    /**
     * Long read by getLastDate; clearCache removes it.
     */
    private static final String Preferences_LastDate = "Preferences_LastDate";

    //------------------------------------SCORE CARD------------------------------------

    public static final String Preferences_Create_Scorecard = "Preferences_Create_Scorecard";

    /**
     * Counter read with a default of 0 by getCountViewScorecard.
     */
    private static final String Preferences_View_Scorecard = "Preferences_View_Scorecard";

    //----------------------------------------------------------------------------------


    //------------------------------------MATCH - FLIGHT------------------------------------

    public void clearcacheMatchNFlight() {
        // Removes both joined keys. Once the match string reads as null,
        // getPreferencesMatchIDjoined falls back to 0.
        cachePreferences.clear(Preferences_FlightJoined);
        cachePreferences.clear(Preferences_MatchJoined);
    }

    //----------------------------------------------------------------------------------

    //------------------------------------SHARE FB SCORE CARD------------------------------------
    public static final String Key_CacheShareFB = "Key_CacheShareFB";
    public static final String Key_ShareFBScoreCard = "Key_ShareFBScoreCard";

    public void setIsShareFBScoreCard(boolean value) {
        try {
            // Writes under Key_CacheShareFB, which is also the key getShareFBScoreCard reads.
            // Key_ShareFBScoreCard is not touched by either method. Any exception goes to
            // GolfHCPCommon.handleException instead of reaching the caller.
            cachePreferences.putBoolean(Key_CacheShareFB, value);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public boolean getShareFBScoreCard() {
        // Returns false when the flag has never been stored.
        return cachePreferences.getBoolean(Key_CacheShareFB, false);
    }

    //----------------------------------------------------------------------------------

    //----------------------------------Track log payment-----------------------------------
    public static final String Preferences_TrackLog = "Preferences_TrackLog";

    //----------------------------------------------------------------------------------------

    public MISACache getCachePreferences() {
        // Gives callers the underlying store for keys this class doesn't wrap.
        return cachePreferences;
    }

    /*-------------------------------------------- Key share preferences -----------------------------------------------*/
    /**
     * Xoá các cache share preferences
     */
    public void clearCache() {
        // A single try wraps every removal, so an exception from one clear skips all the ones
        // after it and is passed to handleException. UserName, IsLoggedIn and the OAuth token keys
        // are not removed here; clearCacheEmailNPass and clearCacheLoginOAuthInfo handle the user
        // name and the token.
        try {
            cachePreferences.clear(Preferences_Password);
            cachePreferences.clear(Preferences_Golfer);
            cachePreferences.clear(Preferences_RegistrationID);
            cachePreferences.clear(Preferences_OldRegistrationID);
            cachePreferences.clear(Preferences_ShareFacebook);
            cachePreferences.clear(Preferences_MatchJoined);
            cachePreferences.clear(Preference_ChoosenNewsFeedType);
            cachePreferences.clear(Preference_IsViewByTimeline);
            cachePreferences.clear(Preference_StatisticChoosen);
            cachePreferences.clear(Preferences_AllFriend);
            cachePreferences.clear(Pref_News_Detail_Web_Settings_Text_Size);
            cachePreferences.clear(Pref_Current_Date);
            cachePreferences.clear(Key_SyncContact);
            cachePreferences.clear(Preferences_LastDate);
            cachePreferences.clear(Preferences_FrameName);
            cachePreferences.clear(Preferences_FrameImage);
            // Also drops the last played course and tee IDs through the shared helper.
            clearCacheLastPlayCourseAndTeeID();

            // Removes the read-news record, so the next updateCacheReadedNews starts a fresh one
            // dated today.
            clearCacheReadedNews();

            //Clear cache session
            MISACache.getInstance().clear("COOKIES_FOR_SAVE");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xoá email và password khỏi cache
     */
    public void clearCacheEmailNPass() {
        // Removes both login credentials; clearCache removes only the password.
        cachePreferences.clear(Preferences_UserName);
        cachePreferences.clear(Preferences_Password);
    }

    /**
     * Xoá token OAuth
     */
    public void clearCacheLoginOAuthInfo() {
        // Besides the token, expiry, provider and OAuth flag, this also resets the newsfeed type,
        // the timeline view choice and the last played course and tee IDs.
        cachePreferences.clear(Preference_AccessToken);
        cachePreferences.clear(Preference_AccessTokenExpireDate);
        cachePreferences.clear(Preference_LastLoginOAuthProvider);
        cachePreferences.clear(Preference_IsLastLoginByOAuth);
        cachePreferences.clear(Preference_ChoosenNewsFeedType);
        cachePreferences.clear(Preference_IsViewByTimeline);
        clearCacheLastPlayCourseAndTeeID();
    }

    /**
     * Xoá Token vs expire date OAuth
     */
    public void clearCacheLoginOAuthTokenNExpireDate() {
        // Narrower than clearCacheLoginOAuthInfo: only the token and its expiry go, while the
        // provider and the OAuth flag stay.
        cachePreferences.clear(Preference_AccessToken);
        cachePreferences.clear(Preference_AccessTokenExpireDate);
    }

    /**
     * Xoá cache Last Course and tee play
     */
    public void clearCacheLastPlayCourseAndTeeID() {
        cachePreferences.clear(Preference_LastPlayedCourseID);
        cachePreferences.clear(Preference_LastPlayedTeeID);
    }

    /**
     * Xoá Image share score card khỏi cache
     *
     * @param golferID
     */
    public void clearCacheImageScoreCard(String golferID) {
        // The key must be built exactly as setPerf_ImageScoreCard builds it, base plus "_" plus
        // golferID, or the stored entry is not removed.
        cachePreferences.clear(Preference_ImageScoreCard + "_" + golferID);
    }

    /**
     * Xoá report course khỏi cache
     *
     * @param golferID
     */
    public void clearCacheReportAskedTime(String golferID) {
        // Removes the per-golfer counter read by getPreferences_ReportCourseAsked, which then
        // reads as 0 or above.
        cachePreferences.clear(Preferences_ReportCoursesDialog + "_" + golferID);
    }

    /**
     * Xoá thông tin remind update khỏi cache
     *
     * @param golferID
     */
    public void clearCacheRemindUpdateInfo(String golferID) {
        // Clears both per-golfer remind-update counters, asked and launch, together.
        cachePreferences.clear(Preference_RemindUpdate_Asked + "_" + golferID);
        cachePreferences.clear(Preference_RemindUpdate_Launch + "_" + golferID);
    }

    public String getPreferences_UserName() {
        return cachePreferences.getString(Preferences_UserName);
    }

    /**
     * Set or Update user name
     *
     * @param value
     */
    public void setPreferences_UserName(String value) {
        cachePreferences.putString(Preferences_UserName, value);
    }

    /**
     * Lưu cache history search course
     *
     * @param value
     */
    public void setPreferences_HistorySearchCourse(String value) {
        // Stores the text as given. getPreferences_HistorySearchCourse can only read it if it is
        // JSON for a map from string keys to arrays.
        cachePreferences.putString(Preferences_HistorySearchCourse, value);
    }

    /**
     * Lấy value cache history search course
     *
     * @return
     */
    public Map<String, Object[]> getPreferences_HistorySearchCourse() {
        // Parses the stored text as Map<String, Object[]>; returns null when nothing is stored,
        // with no empty-map fallback.
        Type type = new TypeToken<Map<String, Object[]>>() {
        }.getType();
        return mGson.fromJson(cachePreferences.getString(Preferences_HistorySearchCourse), type);
    }

    /**
     * Add email to login email list
     *
     * @param value
     */
    public void setPreferences_LoginEmailList(String value) {
        // The getter already replaces a missing list with an empty one, so this always works on a
        // real list.
        List<String> listEmail = getPreferences_LoginEmailList();

        if (listEmail == null) {
            listEmail = new ArrayList<String>();
        }
        // First email: an empty list takes the value as its only entry.
        if (listEmail.size() > 0) {
            boolean isDupplicate = false;
            for (String email : listEmail) {
                // Duplicates are matched after trimming and ignoring case. A duplicate leaves the
                // list exactly as it was: it is neither moved to the front nor replaced with the
                // new spelling.
                if (email.trim().equalsIgnoreCase(value.trim())) {
                    isDupplicate = true;
                    break;
                }
            }
            if (!isDupplicate) {
                // Caps the list at three. When full, the last, oldest entry is dropped and the new
                // value goes in at index 0, for example [a, b, c] plus d gives [d, a, b]. The
                // value is stored untrimmed.
                if (listEmail.size() == 3) {
                    listEmail.remove(listEmail.size() - 1);
                }
                listEmail.add(0, value);
            }
        } else {
            listEmail.add(value);
        }

        String jsonValue = mGson.toJson(listEmail);

        cachePreferences.putString(Preferences_LoginEmailList, jsonValue);
    }

    /**
     * List maximun 3 email cache login by email
     *
     * @return
     */
    public List<String> getPreferences_LoginEmailList() {
        // Never returns null: missing or empty text parses to null, which is replaced with an
        // empty list.
        String jsonValue = cachePreferences.getString(Preferences_LoginEmailList);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> listEmails = mGson.fromJson(jsonValue, type);
        if (listEmails == null) {
            listEmails = new ArrayList<String>();
        }
        return listEmails;
    }

    public String getPreferences_Password() {
        // Undoes the Base64 encoding that setPreferences_Password applies, so the caller gets back
        // the value it passed in.
        return GolfHCPCommon.DecodeBase64(cachePreferences.getString(Preferences_Password));
    }

    /**
     * Set or Update password
     *
     * @param value
     */
    public void setPreferences_Password(String value) {
        cachePreferences.putString(Preferences_Password, GolfHCPCommon.EncodeBase64(value));
    }

    public Golfer getPreferences_Golfer() {
        String golferJson = cachePreferences.getString(Preferences_Golfer);
        // Returns null when no golfer JSON is stored. cacheListGolfer and getListRecentFriends
        // call getGolferID on this result without checking for null.
        return mGson.fromJson(golferJson, Golfer.class);
    }

    public void setPreferences_Golfer(Golfer value) {
        String json = mGson.toJson(value);
        cachePreferences.putString(Preferences_Golfer, json);
    }

    public String getNearly_Card() {
        return cachePreferences.getString(Preferences_Nearly_Card);
    }

    public void setNearly_Card(String value) {
        cachePreferences.putString(Preferences_Nearly_Card, value);
    }

    /**
     * Parses the text stored by setPreferences_FrameImage as a list; null when absent.
     */
    public List<FrameImage> getPreferences_FrameImage() {
        Type type = new TypeToken<List<FrameImage>>() {
        }.getType();
        return mGson.fromJson(cachePreferences.getString(Preferences_FrameImage), type);
    }

    public void setPreferences_FrameImage(String value) {
        // Takes JSON text rather than a list, so the caller must pass an array in the shape
        // getPreferences_FrameImage expects.
        cachePreferences.putString(Preferences_FrameImage, value);
    }

    public void setPreferences_FrameName(String value) {
        cachePreferences.putString(Preferences_FrameName, value);
    }

    public String getPreferences_FrameName() {
        return cachePreferences.getString(Preferences_FrameName);
    }

    public void clearCacheFrameImage() {
        cachePreferences.clear(Preferences_FrameImage);
    }


    public ActivityObject getPreferences_TrackLog() {
        // A single ActivityObject under Preferences_TrackLog, separate from the list kept under
        // Key_TrackLogPayment.
        String json = cachePreferences.getString(Preferences_TrackLog);
        return mGson.fromJson(json, ActivityObject.class);
    }

    public void setPreferences_TrackLog(ActivityObject activityObject) {
        String json = mGson.toJson(activityObject);
        cachePreferences.putString(Preferences_TrackLog, json);
    }

    public List<GolferMini> getPreferences_AllFriend() {
        Type type = new TypeToken<List<GolferMini>>() {
        }.getType();
        // Missing text parses to null, which is replaced below, so callers always get a list.
        List<GolferMini> golferMinis = mGson.fromJson(cachePreferences.getString(Preferences_AllFriend), type);
        if (golferMinis == null) {
            golferMinis = new ArrayList<GolferMini>();
        }
        return golferMinis;
    }

    public void setPreferences_AllFriend(List<GolferMini> value) {
        String json = mGson.toJson(value);
        cachePreferences.putString(Preferences_AllFriend, json);
    }

    public void setPreferences_RatingApp(Date value) {
        // Truncates to midnight in the default time zone, so every call on the same calendar day
        // stores the same millis. For example 15:42:10.500 becomes 00:00:00.000 of that day.
        Calendar c = Calendar.getInstance();
        if (value == null) {
            // A null date is stored as the sentinel -1, and the method returns before the Calendar
            // is used.
            cachePreferences.putLong(Preferences_RatingApp, -1);
            return;
        }
        c.setTime(value);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        long date = c.getTimeInMillis();
        cachePreferences.putLong(Preferences_RatingApp, date);
    }

    public long getPreferences_RatingApp() {
        // Returns -1 or a midnight in millis, as written by the setter; no explicit default is
        // passed for an absent key.
        return cachePreferences.getLong(Preferences_RatingApp);
    }

    public void setPreferences_CloseRatingApp() {
        // Takes no argument and always stores true.
        cachePreferences.putBoolean(Preferences_CloseRatingApp, true);
    }

    public boolean getPreferences_CloseRatingApp() {
        return cachePreferences.getBoolean(Preferences_CloseRatingApp);
    }

    public void setPreferences_CountRatingApp(int value) {
        cachePreferences.putInt(Preferences_CountRatingApp, value);
    }

    public int getPreferences_CountRatingApp() {
        // An absent count reads as 1.
        return cachePreferences.getInt(Preferences_CountRatingApp, 1);
    }

    public void setPreferences_PostScorecard(boolean value) {
        cachePreferences.putBoolean(Preferences_PostScorecard, value);
    }

    public boolean getPreferences_PostScorecard() {
        return cachePreferences.getBoolean(Preferences_PostScorecard);
    }

    /**
     * GET, SET app version
     */
    public void setPreferences_AppVersion(int value) {
        cachePreferences.putInt(Preferences_AppVersion, value);
    }

    public int getPreferences_Appversion() {
        // Passes no default, unlike getOldAppVersion, which passes 0.
        return cachePreferences.getInt(Preferences_AppVersion);
    }

    /**
     * GET, SET old registration ID
     */
    public String getPreferences_OldRegId() {
        return cachePreferences.getString(Preferences_OldRegistrationID);
    }

    /**
     * GET, SET old registration ID
     */
    public void setPreferences_OldRegId(String value) {
        cachePreferences.putString(Preferences_OldRegistrationID, value);
    }


    /**
     * GET, SET registration ID
     */
    public String getPreferences_RegId() {
        return cachePreferences.getString(Preferences_RegistrationID);
    }

    /**
     * GET, SET registration ID
     */
    public void setPreferences_RegId(String value) {
        cachePreferences.putString(Preferences_RegistrationID, value);
    }


    /**
     * Public getPrefereces Migrate Asked time
     */
    public int getPreferences_Migrate_Asked_Time() {
        // Negative values become 0. Stored -1 gives 0 and stored 3 gives 3; the key is read once
        // for the test and again for the result.
        return (cachePreferences.getInt(Preferences_Migrate_Asked) < 0) ? 0 : cachePreferences.getInt(Preferences_Migrate_Asked);
    }


    /**
     * Setter time migrate asked
     */
    public void setPreferences_Migrate_Asked_Time(int time) {
        cachePreferences.putInt(Preferences_Migrate_Asked, time);
    }

    /**
     * Public setter share facebook
     */
    public void setPrefereces_ShareFB(int value) {
        cachePreferences.putInt(Preferences_ShareFacebook, value);
    }

    /**
     * Public getter share facebook
     */
    public int getPreferences_ShareFB() {
        return cachePreferences.getInt(Preferences_ShareFacebook);
    }

    /**
     * set last login date theo golferID
     *
     * @param value
     */
    public void setPreferences_LastLoginDate(String golferID, String value) {
        // Per-golfer key, for example golfer "42" gives "Preferences_LastLoginDate_42"; the getter
        // must use the same ID.
        cachePreferences.putString(Preferences_LastLoginDate + "_" + golferID, value);
    }

    /**
     * get last login date theo golferID
     *
     * @return
     */
    public String getPreferences_LastLoginDate(String golferID) {
        return cachePreferences.getString(Preferences_LastLoginDate + "_" + golferID);
    }

    /**
     * Public setter preference -> match id did join last
     *
     * @param value
     */
    public void setPreference_MatchIDJoined(long value) {
        // Stored as decimal text, for example 1234 becomes "1234", so the getter can parse it back
        // with Long.parseLong.
        cachePreferences.putString(Preferences_MatchJoined, Long.toString(value));

    }

    /**
     * Public getter prefererce -> match id did join last
     *
     * @return
     */
    public long getPreferencesMatchIDjoined() {
        // Null text becomes "0" and so returns 0. Text that isn't a decimal long makes
        // Long.parseLong throw NumberFormatException.
        String value = cachePreferences.getString(Preferences_MatchJoined) != null ? cachePreferences.getString(Preferences_MatchJoined) : "0";
        return Long.parseLong(value);
    }

    /**
     * Public getReport Course Asked
     *
     * @return
     */
    public int getPreferences_ReportCourseAsked(String golferID) {
        // Per-golfer key with "_" plus golferID; negative values come back as 0.
        return (cachePreferences.getInt(Preferences_ReportCoursesDialog + "_" + golferID) < 0) ? 0 : cachePreferences.getInt(Preferences_ReportCoursesDialog + "_" + golferID);
    }

    /**
     * Public setter report course asked
     *
     * @param time
     */
    public void setPreferences_ReportCourseAsked(String golferID, int time) {
        cachePreferences.putInt(Preferences_ReportCoursesDialog + "_" + golferID, time);
    }

    /**
     * Public choosen language
     *
     * @return
     */
    public int getPreference_ChoosenLanguage() {
        // Any negative result from getInt gives the ENGLISH enum value; anything else is returned
        // as stored.
        return (cachePreferences.getInt(Preferences_ChoosenLanguage) < 0) ? GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue() : cachePreferences.getInt(Preferences_ChoosenLanguage);
    }

    /**
     * Public setting choosen Language
     */
    public void setPreference_ChoosenLanguage(int choosenLanguage) {
        cachePreferences.putInt(Preferences_ChoosenLanguage, choosenLanguage);
    }

    /**
     * Public is last login by OAuth
     */
    public boolean getPref_IsLastLoginByOAuth() {
        return cachePreferences.getBoolean(Preference_IsLastLoginByOAuth);
    }

    /**
     * Public is last login by OAuth
     */
    public void setPref_IsLastLoginByOAuth(boolean value) {
        cachePreferences.putBoolean(Preference_IsLastLoginByOAuth, value);
    }

    /**
     * Public getter Access token OAuth
     */
    public String getPref_AccessToken() {
        return cachePreferences.getString(Preference_AccessToken);
    }


    /**
     * Public setter Access token OAuth
     */
    public void setPref_AccessToken(String value) {
        cachePreferences.putString(Preference_AccessToken, value);
    }

    /**
     * Public getter Access token Milatro
     */
    public String getPref_AccessTokenMilatro() {
        String tokenMilatro = cachePreferences.getString(Preference_AccessToken_Milatro);
        // Null becomes "", so callers never get null for this token.
        if (tokenMilatro == null) {
            tokenMilatro = "";
        }
        return tokenMilatro;
    }


    /**
     * Public setter Access token Milatro
     */
    public void setPref_AccessTokenMilatro(String value) {
        cachePreferences.putString(Preference_AccessToken_Milatro, value);
    }

    /**
     * Public getter AuthProvider login by OAuth
     */
    public int getPref_OAuthProvider() {
        return cachePreferences.getInt(Preference_LastLoginOAuthProvider);
    }

    /**
     * Public setter AuthProvider login by OAuth
     */
    public void setPref_OAuthProvider(int value) {
        cachePreferences.putInt(Preference_LastLoginOAuthProvider, value);
    }

    /**
     * Public getter token expire date (in case login by OAuth)
     */
    public Date getPref_TokenExpireDate() {
        String value = cachePreferences.getString(Preference_AccessTokenExpireDate);
        // Null or empty text means no date and gives null. Anything else is parsed with
        // getDateFromUnixTimestamp, the counterpart of the getJsonDate format the setter writes.
        if (!GolfHCPCommon.isNullOrEmpty(value)) {
            return GolfHCPDateHelper.getDateFromUnixTimestamp(value);
        }
        return null;
    }

    /**
     * Public setter token expire date (in case login by OAuth)
     */
    public void setPref_TokenExpireDate(Date value) {
        String jsonValue = null;
        // A null date writes a null string; otherwise the getJsonDate text is stored.
        if (value != null) {
            jsonValue = GolfHCPDateHelper.getJsonDate(value);
        }
        cachePreferences.putString(Preference_AccessTokenExpireDate, jsonValue);
    }

    /**
     * Public getter cache last played course ID
     */
    public int getPref_LastPlayedCourseID() {
        return cachePreferences.getInt(Preference_LastPlayedCourseID);
    }

    /**
     * Public setter cache last played course ID
     */
    public void setPref_LastPlayedCourseID(int value) {
        cachePreferences.putInt(Preference_LastPlayedCourseID, value);
    }

    /**
     * Public getter cache last played tee ID
     */
    public int getPref_LastPlayedTeeID() {
        return cachePreferences.getInt(Preference_LastPlayedTeeID);
    }

    /**
     * Public setter cache last played tee ID
     */
    public void setPref_LastPlayedTeeID(int value) {
        cachePreferences.putInt(Preference_LastPlayedTeeID, value);
    }

    /**
     * Public get choosen NewsFeedType
     */
    public int getPref_ChoosenNewsFeedType() {
        return cachePreferences.getInt(Preference_ChoosenNewsFeedType);
    }

    /**
     * Public set choosen NewsFeedType
     */
    public void setPref_ChoosenNewsFeedType(int value) {
        cachePreferences.putInt(Preference_ChoosenNewsFeedType, value);
    }

    /**
     * Public get type view for newsfeed: by timeline or all
     */
    public boolean getPref_IsViewScoreByTimeline() {
        return cachePreferences.getBoolean(Preference_IsViewByTimeline);
    }


    /**
     * Public set type view for newsfeed: by timeline or all
     */
    public void setPref_IsViewScoreByTimeline(boolean value) {
        cachePreferences.putBoolean(Preference_IsViewByTimeline, value);
    }

    /**
     * Public get status login
     */
    public boolean getPref_IsLoggedIn() {
        return cachePreferences.getBoolean(Preference_IsLoggedIn);
    }

    /**
     * Public set status login
     */
    public void setPref_IsLoggedIn(boolean value) {
        cachePreferences.putBoolean(Preference_IsLoggedIn, value);
    }

    /**
     * Public get List course
     */
    public List<CourseItem> getPreferences_Course() {
        Type type = new TypeToken<List<CourseItem>>() {
        }.getType();
        // Returns null when no course list is stored; there is no empty-list fallback here.
        List<CourseItem> items = mGson.fromJson(cachePreferences.getString(Preferences_ListCourse), type);
        return items;
    }

    /**
     * Public set list course
     */
    public void setPreferences_Course(List<CourseItem> value) {
        String jsonValue = mGson.toJson(value);

        cachePreferences.putString(Preferences_ListCourse, jsonValue);
    }

    /**
     * Public getter all countries
     */
    public List<Country> getPref_AllCountry() {
        String jsonCountries = cachePreferences.getString(Preference_AllCountry);
        Type type = new TypeToken<List<Country>>() {
        }.getType();
        // Returns null when nothing is stored; callers must handle that.
        List<Country> listCountries = mGson.fromJson(jsonCountries, type);
        return listCountries;
    }

    /**
     * Public setter all countries
     */
    public void setPref_AllCountry(List<Country> value) {
        String jsonValue = mGson.toJson(value);
        cachePreferences.putString(Preference_AllCountry, jsonValue);
    }

    /**
     * Public getter statistic type choosen
     */
    public String getPref_StatisticChoosen() {
        return cachePreferences.getString(Preference_StatisticChoosen);
    }

    /**
     * Public setter statistic type choosen
     */
    public void setPref_StatisticChoosen(int value) {
        // Stored as decimal text, for example 2 becomes "2", and getPref_StatisticChoosen returns
        // it as a String, not an int.
        cachePreferences.putString(Preference_StatisticChoosen, value + "");
    }


    /**
     * Public get Custom from date
     */
    public Date getPref_CustomFromDate() {
        String customDate = cachePreferences.getString(Preference_StatisticCustomFromDate);
        // Checks only for null, whereas getPref_TokenExpireDate also treats an empty string as
        // absent.
        if (customDate != null) {
            return GolfHCPDateHelper.getDateFromUnixTimestamp(customDate);
        }
        return null;
    }

    /**
     * Public set custom from date
     */
    public void setPref_CustomFromDate(Date value) {
        String formattedDate = null;
        if (value != null) {
            // Same getJsonDate format that getDateFromUnixTimestamp reads back in the getter.
            formattedDate = GolfHCPDateHelper.getJsonDate(value);
        }
        cachePreferences.putString(Preference_StatisticCustomFromDate, formattedDate);
    }

    /**
     * Public get Custom to date
     */
    public Date getPref_CustomToDate() {
        String customDate = cachePreferences.getString(Preference_StatisticCustomToDate);
        if (customDate != null) {
            // Same null-only check and parse as getPref_CustomFromDate, for the end of the custom
            // range.
            return GolfHCPDateHelper.getDateFromUnixTimestamp(customDate);
        }
        return null;

    }

    /**
     * Public set custom to date
     */
    public void setPref_CustomToDate(Date value) {
        String formattedDate = null;
        if (value != null) {
            formattedDate = GolfHCPDateHelper.getJsonDate(value);
        }
        cachePreferences.putString(Preference_StatisticCustomToDate, formattedDate);
    }

    /***************************************************************
     * Public getPrefereces Asked time Remind Update info
     ***************************************************************/
    public int getPref_RemindUpdateInfo_Asked_Time(String golferID) {
        // Per-golfer asked counter; negative values come back as 0.
        return (cachePreferences.getInt(Preference_RemindUpdate_Asked + "_" + golferID) < 0) ? 0 : cachePreferences.getInt(Preference_RemindUpdate_Asked + "_" + golferID);
    }


    /***************************************************************
     * Setting time Asked Remind Update info
     ***************************************************************/
    public void setPref_RemindUpdateInfo_Asked_Time(String golferID, int timeAsked) {
        cachePreferences.putInt(Preference_RemindUpdate_Asked + "_" + golferID, timeAsked);
    }

    /***************************************************************
     * Public getPrefereces  get image score card
     ***************************************************************/
    public String getPref_ImageScoreCard(String golferID, String defaultValue) {
        // contains decides between stored and default. When present, the stored int is returned as
        // text, for example 640 becomes "640"; when absent, defaultValue is returned unchanged.
        return cachePreferences.contains(Preference_ImageScoreCard + "_" + golferID) ? String.valueOf(cachePreferences.getInt(Preference_ImageScoreCard + "_" + golferID)) : defaultValue;
    }


    /***************************************************************
     * Setting score card image
     ***************************************************************/
    public void setPerf_ImageScoreCard(String golferID, int imageHeight) {
        // Key is base plus "_" plus golferID, matching getPref_ImageScoreCard and
        // clearCacheImageScoreCard.
        cachePreferences.putInt(Preference_ImageScoreCard + "_" + golferID, imageHeight);
    }

    public int getPref_RemindUpdateInfo_Launch_Time(String golferID) {
        // Per-golfer launch counter; negative values come back as 0.
        return (cachePreferences.getInt(Preference_RemindUpdate_Launch + "_" + golferID) < 0) ? 0 : cachePreferences.getInt(Preference_RemindUpdate_Launch + "_" + golferID);
    }

    public void setPref_RemindUpdateInfo_Launch_Time(String golferID, int timeAsked) {
        cachePreferences.putInt(Preference_RemindUpdate_Launch + "_" + golferID, timeAsked);
    }

    public int getPref_ScreenHeight() {
        return cachePreferences.getInt(Pref_ScreenHeight);
    }

    public void setPref_ScreenHeight(int height) {
        cachePreferences.putInt(Pref_ScreenHeight, height);
    }

    public int getPref_ScreenWidth() {
        return cachePreferences.getInt(Pref_ScreenWidth);
    }

    public void setPref_ScreenWidth(int width) {
        cachePreferences.putInt(Pref_ScreenWidth, width);
    }

    public void setPref_Group_Member_Sort(int value) {
        cachePreferences.putInt(Pref_Group_Member_Sort, value);
    }

    public void setPref_Bussiness_Sergement(int value) {
        cachePreferences.putInt(Pref_Bussiness_Sergement, value);
    }

    public void clearPref_Bussiness_Sergement() {
        cachePreferences.clear(Pref_Bussiness_Sergement);
    }

    public int getPref_Group_Member_Sort() {
        return cachePreferences.getInt(Pref_Group_Member_Sort);
    }

    public int getPref_Bussiness_Sergement() {
        return cachePreferences.getInt(Pref_Bussiness_Sergement);
    }

    public void setPref_Group_Member_Info_Export(List<Integer> listInfor) {
        // Stores the chosen info IDs as a JSON int array, replacing the previous choice.
        String json = mGson.toJson(listInfor);
        cachePreferences.putString(Pref_Group_Member_Info_Export, json);
    }

    public List<Integer> getPref_Group_Member_Info_Export() {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // Missing text parses to null and is replaced with an empty list below, so callers never
        // get null.
        List<Integer> list = mGson.fromJson(cachePreferences.getString(Pref_Group_Member_Info_Export), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setPref_Group_Member_Info_Export_By_Couse(List<Integer> listInfor) {
        String json = mGson.toJson(listInfor);
        cachePreferences.putString(Pref_Group_Member_Info_Export_By_Course, json);
    }

    public List<Integer> getPref_Group_Member_Info_Export_By_Course() {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // Same fallback to an empty list as the non-course export list, under its own key.
        List<Integer> list = mGson.fromJson(cachePreferences.getString(Pref_Group_Member_Info_Export_By_Course), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<EmotionCategory> getListEmotionCategories() {
        // Goes through MISACache.getInstance() with a literal key instead of cachePreferences.
        // Returns null when nothing is stored.
        String list = MISACache.getInstance().getString("LIST_EMOTION_CATEGORY");
        Type type = new TypeToken<List<EmotionCategory>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }

    public void updateListCategories(List<EmotionCategory> listCategories) {
        try {
            // A null or empty list is ignored and the previously stored categories stay.
            // Exceptions go to MISACommon.handleException.
            if (listCategories != null && !listCategories.isEmpty()) {
                Gson gson = new Gson();
                String value = gson.toJson(listCategories);
                MISACache.getInstance().putString("LIST_EMOTION_CATEGORY", value);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void updateChangeListCategories(List<EmotionCategory> listCategories) {
        try {
            if (listCategories != null && !listCategories.isEmpty()) {
                // If nothing is stored, this is null and categories.size() throws. The catch
                // passes the exception on, and nothing is written.
                List<EmotionCategory> categories = getListEmotionCategories();

                for (EmotionCategory change : listCategories) {
                    for (int i = 0; i < categories.size(); i++) {
                        // Matches by ID, ignoring case, and copies sort order, entity state,
                        // downloaded flag and emotions onto the first match. An incoming category
                        // with no match is dropped, not added.
                        if (change.getEmotionCategoryID().equalsIgnoreCase(categories.get(i).getEmotionCategoryID())) {
                            categories.get(i).setSortOrder(change.getSortOrder());
                            categories.get(i).setMISAEntityState(change.getMISAEntityState());
                            categories.get(i).setDownloaded(change.isDownloaded());
                            categories.get(i).setListEmotion(change.getListEmotion());
                            break;
                        }
                    }
                }
                // bắt đầu sort theo sortOrder
                java.util.Comparator<EmotionCategory> lComparatorString = new java.util.Comparator<EmotionCategory>() {
                    @Override
                    public int compare(EmotionCategory lhs, EmotionCategory rhs) {
                        // Orders by ascending sortOrder by returning 1, -1 or 0 from direct
                        // comparisons.
                        return lhs.getSortOrder() > rhs.getSortOrder() ? 1 : (lhs.getSortOrder() < rhs.getSortOrder() ? -1 : 0);
                    }
                };
                // First pass orders the whole list by sortOrder.
                Collections.sort(categories, lComparatorString);
                // tiếp tục sort theo trạng thái đã tải
                java.util.Comparator<EmotionCategory> lComparatorDowloadFirst = new java.util.Comparator<EmotionCategory>() {
                    @Override
                    public int compare(EmotionCategory lhs, EmotionCategory rhs) {
                        // Puts downloaded categories ahead of ones not downloaded, and treats
                        // equal flags as equal.
                        if (!lhs.isDownloaded() && rhs.isDownloaded()) {
                            return 1;
                        } else if (lhs.isDownloaded() == rhs.isDownloaded()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                };
                // Collections.sort is stable, so this second pass keeps the sortOrder order inside
                // each group. Result: downloaded categories by sortOrder, then the rest by
                // sortOrder. For example A(2, downloaded), B(1, not), C(3, downloaded) becomes B,
                // A, C after the first sort and A, C, B after this one.
                Collections.sort(categories, lComparatorDowloadFirst);
                Gson gson = new Gson();
                // The whole merged and re-sorted list replaces the stored one.
                MISACache.getInstance().putString("LIST_EMOTION_CATEGORY", gson.toJson(categories));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public long getPref_LastSyncDate() {
        // Key comes from GolfHCPConstant, not from this class's own constants.
        return cachePreferences.getLong(GolfHCPConstant.LastSyncDate);
    }

    public void setPref_LastSyncDate(long timeSync) {
        cachePreferences.putLong(GolfHCPConstant.LastSyncDate, timeSync);
    }

    /**
     * set status autoplay
     *
     * @param autoPlayStatusEnum
     */
    public void saveAutoPlayStatusCache(GolfHCPEnum.AutoPlayStatusEnum autoPlayStatusEnum) {
        // Stores the enum's int value; getCacheAutoPlayStatus maps it back through
        // getAutoPlayStatusEnum.
        cachePreferences.putInt("AUTO_PLAY_STATUS", autoPlayStatusEnum.getValue());
    }

    /**
     * get status autoplay
     *
     * @return
     */
    public GolfHCPEnum.AutoPlayStatusEnum getCacheAutoPlayStatus() {
        // Whatever int is stored, including the value for an absent key, goes through
        // getAutoPlayStatusEnum to choose the enum.
        return GolfHCPEnum.AutoPlayStatusEnum.getAutoPlayStatusEnum(cachePreferences.getInt("AUTO_PLAY_STATUS"));
    }

    /**
     * funciton: set value to save status send invite message
     *
     * @param status: boolean
     */
    public void saveInviteFriendFlag(boolean status) {
        cachePreferences.putBoolean("FLAG_SENT_INVITE", status);
    }

    /**
     * funciton: get status send invite message
     *
     * @return : boolean return status:
     * -> true: the user has been sent invite int the current application.
     * -> false: the user isn't send invite with the current application.
     */
    public boolean getInviteFriendFlag() {
        return cachePreferences.getBoolean("FLAG_SENT_INVITE");
    }

    /**
     * function: get update clothing status
     *
     * @return -> true: need update.
     * -> false: doesn't need.
     */
    public boolean getUpdateClothingFlag() {
        return cachePreferences.getBoolean("FLAG_UPDATE_CLOTHING_INFOR");
    }

    /**
     * function: save status update clothing info
     *
     * @param status: -> true : need update.
     *                -> false: doesn't need.
     */
    public void saveUpdateClothingFlag(boolean status) {
        cachePreferences.putBoolean("FLAG_UPDATE_CLOTHING_INFOR", status);
    }

    /**
     * function: get time save status clothing info
     *
     * @return time clothing info
     */
    public long getTimeCache() {
        return cachePreferences.getLong("TIME_CACHE_CLOTHING_UPDATE");
    }

    /**
     * function: set time clothing info
     *
     * @param timeCache: time clothing info
     */
    public void setTimeUpdateClothingCache(long timeCache) {
        // Companion timestamp to FLAG_UPDATE_CLOTHING_INFOR, read back by getTimeCache.
        cachePreferences.putLong("TIME_CACHE_CLOTHING_UPDATE", timeCache);
    }

    /**
     * function: get cache readed news
     */
    public CacheReadedNews getCacheReadedNews() {
        CacheReadedNews readedNews;
        try {
            // Parse errors are caught and give null, so updateCacheReadedNews then starts a fresh
            // record instead of failing.
            readedNews = mGson.fromJson(cachePreferences.getString(Pref_Readed_News_By_Date), CacheReadedNews.class);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            readedNews = null;
        }
        return readedNews;
    }

    /**
     * function: clear all cache readed news
     */
    public void clearCacheReadedNews() {
        cachePreferences.clear(Pref_Readed_News_By_Date);
    }

    /**
     * function: update cache newsID readed
     *
     * @param newsID : ID news was readed
     */
    public void updateCacheReadedNews(String newsID) {
        try {
            CacheReadedNews cacheReadedNews = getCacheReadedNews();
            // No record yet: build one dated today as "yyyy-MM-dd" from Joda-Time's current time,
            // holding just this ID.
            if (cacheReadedNews == null) {
                cacheReadedNews = new CacheReadedNews();
                cacheReadedNews.setDate(GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd"));
                List<String> listID = new ArrayList<>();
                listID.add(newsID);
                cacheReadedNews.setNewsIDList(listID);
            } else {
                // Existing record: the ID is appended only when the list exists and doesn't
                // already hold it, ignoring case. The stored date is kept, and the record is
                // rewritten either way.
                if (cacheReadedNews.getNewsIDList() != null && !checkIDExistInList(newsID, cacheReadedNews.getNewsIDList())) {
                    cacheReadedNews.getNewsIDList().add(newsID);
                }
            }
            String json = new Gson().toJson(cacheReadedNews);
            cachePreferences.putString(Pref_Readed_News_By_Date, json);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * function: check ID exist in list?
     *
     * @param newsID  : the ID need check
     * @param listIDs : the list ID to compare
     * @return -> true: newsID exit.
     * -> false: doesn't exist
     */
    private boolean checkIDExistInList(String newsID, List<String> listIDs) {
        // Linear scan ignoring case; a null or empty list gives false. An exception during the
        // scan is logged and gives false, since the loop exits as soon as a match is found.
        boolean exited = false;
        try {
            if (listIDs != null && listIDs.size() > 0) {
                for (String id : listIDs) {
                    if (id.equalsIgnoreCase(newsID)) {
                        exited = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return exited;
    }

    /**
     * function: get List flight golfer was joined match when play golf online
     *
     * @return list flight golfer
     */
    public List<FlightGolfer> getPref_LastPlayedFlight() {
        String jsonValue = cachePreferences.getString("FLIGHT_GOLFER");
        // Null or empty text means no flight was saved, and null is returned.
        if (jsonValue != null && !jsonValue.isEmpty()) {
            Type type = new TypeToken<List<FlightGolfer>>() {
            }.getType();
            List<FlightGolfer> listFlightGolfer = mGson.fromJson(jsonValue, type);
            return listFlightGolfer;
        }
        return null;
    }

    /**
     * function: set list flight golfer was joined match when play golf online
     *
     * @param listFlightGolfer: list flight golfer
     */
    public void setPref_LastPlayedFlight(List<FlightGolfer> listFlightGolfer) {
        // A null or empty list is ignored, so the earlier flight stays stored. Use
        // clearPref_LastPlayedFlight to remove it.
        if (listFlightGolfer != null && !listFlightGolfer.isEmpty()) {
            cachePreferences.putString("FLIGHT_GOLFER", mGson.toJson(listFlightGolfer));
        }
    }

    /**
     * funciton: set course name was played
     */

    public void setPref_LastPlayedCourseName(String value) {
        cachePreferences.putString("NAME_COURSE", value);
    }

    /**
     * function: get course name was played
     */
    public String getPref_LastPlayedCourseName() {
        return cachePreferences.getString("NAME_COURSE");
    }


    /**
     * function: set courseTee of course was played
     *
     * @param value
     */
    public void setPref_LastPlayedCourseTee(CourseTee value) {
        String jsonValue = mGson.toJson(value);
        cachePreferences.putString("COURSE_TEE", jsonValue);
    }

    /**
     * function: get coursetee of course was played
     */
    public CourseTee getPref_LastPlayedCourseTee() {
        String jsonValue = cachePreferences.getString("COURSE_TEE");
        // Null or empty text gives null instead of a parse attempt.
        if (jsonValue != null && !jsonValue.isEmpty()) {
            CourseTee courseTee = mGson.fromJson(jsonValue, CourseTee.class);
            return courseTee;
        }
        return null;
    }

    /**
     * funciton: Lưu data play golf online
     *
     * @param value: PlayGolfData
     */
    public void setPref_LastPlayedPlayGolfData(PlayGolfData value) {
        String jsonValue = mGson.toJson(value);
        cachePreferences.putString("PLAY_GOLF_DATA", jsonValue);
    }

    /**
     * funciton: Lấy data play golf online trước đó
     *
     * @return PlayGolfData trước đó
     */
    public PlayGolfData getPref_LastPlayedPlayGolfData() {
        String jsonValue = cachePreferences.getString("PLAY_GOLF_DATA");
        // Same empty check as the course tee: absent data gives null.
        if (jsonValue != null && !jsonValue.isEmpty()) {
            PlayGolfData playGolfData = mGson.fromJson(jsonValue, PlayGolfData.class);
            return playGolfData;
        }
        return null;
    }

    /**
     * function: set numberofhole played
     */
    public void setPref_LastPlayedNumberOfHole(int value) {
        cachePreferences.putInt("NUMBER_OF_HOLE", value);
    }

    /**
     * funtion: get numberofhole was played
     */
    public int getPref_LastPlayedNumberOfHole() {
        return cachePreferences.getInt("NUMBER_OF_HOLE");
    }

    /**
     * function : set start index last played
     */
    public void setPref_LastPlayedStartIndex(int value) {
        cachePreferences.putInt("START_INDEX", value);
    }

    /**
     * function: get start index last played
     */
    public int getPref_LastPlayedStartIndex() {
        return cachePreferences.getInt("START_INDEX");
    }

    /**
     * Xóa flight golfer trước đó
     */
    public void clearPref_LastPlayedFlight() {
        cachePreferences.clear("FLIGHT_GOLFER");
    }


    /**
     * funciton: save text size cache
     *
     * @param value: WebSettings.TextSize
     */
    public void setPref_News_Detail_Web_Settings_Text_Size(WebSettings.TextSize value) {
        // Serialized with GolfHCPCommon.createGson, the same Gson the getter uses, so both sides
        // keep one format for the enum.
        String cacheValue = GolfHCPCommon.createGson().toJson(value);
        cachePreferences.putString(Pref_News_Detail_Web_Settings_Text_Size, cacheValue);
    }

    public WebSettings.TextSize getPref_News_Detail_Web_Settings_Text_Size() {
        // NORMAL is returned when no size has been stored.
        WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
        String cacheTextSize = cachePreferences.getString(Pref_News_Detail_Web_Settings_Text_Size);
        if (cacheTextSize != null) {
            textSize = GolfHCPCommon.createGson().fromJson(cacheTextSize, WebSettings.TextSize.class);
        }
        return textSize;
    }

    public void setCurrentShareDate(Date date) {
        String formattedDate = null;
        // A null date stores a null string, which getShareDate then reports as null.
        if (date != null) {
            formattedDate = GolfHCPDateHelper.getJsonDate(date);
        }
        cachePreferences.putString(Pref_Current_Date, formattedDate);
    }

    public Date getShareDate() {
        String dateString = cachePreferences.getString(Pref_Current_Date);
        if (dateString != null) {
            return GolfHCPDateHelper.getDateFromUnixTimestamp(dateString);
        }
        return null;
    }

    public void setPref_playType(int value) {
        cachePreferences.putInt("STYLE_PLAY", value);
    }

    public int getPref_playType() {
        // Defaults to the INPUT_ON_PLAY screen value when nothing is stored.
        return cachePreferences.getInt("STYLE_PLAY", GolfHCPEnum.PlayGolfScreenEnum.INPUT_ON_PLAY.getValue());
    }

    /***************************************************************
     * Public get status show tooltip
     ***************************************************************/
    public boolean getPref_IsShowTooltip() {
        // Reads false until setPref_IsShowTooltip stores a value.
        return cachePreferences.getBoolean(Preference_IsShowTooltip, false);
    }


    /***************************************************************
     * Public set status show tooltip
     ***************************************************************/
    public void setPref_IsShowTooltip(boolean isShow) {
        cachePreferences.putBoolean(Preference_IsShowTooltip, isShow);
    }

    //-------------------------------cache session's login---------------------------------

    public void saveSharedPreferencesCookies(List<Cookie> cookies) {

        // A null or empty list changes nothing, and any saved cookies stay. Otherwise the old
        // value is cleared first, so if writing fails below, no cookies remain stored.
        if (cookies != null && cookies.size() > 0) {

            // clear
            MISACache.getInstance().clear("COOKIES_FOR_SAVE");

            // save
            SerializableCookie[] cookiesToSave = new SerializableCookie[cookies.size()];

            for (int i = 0; i < cookies.size(); i++) {
                // Wraps each cookie so that its fields are written by SerializableCookie's own
                // writeObject.
                cookiesToSave[i] = new SerializableCookie(cookies.get(i));
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
                // Writes the whole array as one object graph; loadSharedPreferencesCookie reads it
                // back as SerializableCookie[].
                oos.writeObject(cookiesToSave);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                oos.close();
                byteArrayOutputStream.close();

                ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
                // Base64-encodes the serialized bytes so they can be kept in a string preference.
                Base64OutputStream b64os = new Base64OutputStream(
                        bos1, Base64.DEFAULT);
                b64os.write(byteArray);
                b64os.close();
                bos1.close();
                String cookieStr = new String(bos1.toByteArray());
                cachePreferences.putString("COOKIES_FOR_SAVE", cookieStr);
            } catch (IOException e) {
                // On IOException the trace is printed and nothing is stored, and the earlier clear
                // has already removed the old cookies.
                e.printStackTrace();
            }
        }
    }

    public List<Cookie> loadSharedPreferencesCookie() {
        MISACache preferences = MISACache.getInstance();
        // "{}" is the fallback for an absent key. Its two bytes are caught by the length check
        // below, as is an empty string, and both give null. A real Base64 payload is far longer.
        String cookiesStr = preferences.getString("COOKIES_FOR_SAVE", "{}");
        byte[] byteArray = cookiesStr.getBytes();
        if (byteArray.length == 0 || byteArray.length == 2) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
        // Decodes Base64 as the bytes are read, so ObjectInputStream sees the original serialized
        // bytes.
        Base64InputStream b64is = new Base64InputStream(bais, Base64.DEFAULT);
        List<Cookie> cookieList = new ArrayList<Cookie>();
        try {
            ObjectInputStream ois = new ObjectInputStream(b64is);
            // Reading the array calls SerializableCookie.readObject for each element, which
            // rebuilds a BasicClientCookie.
            SerializableCookie[] cookies = (SerializableCookie[]) ois
                    .readObject();
            for (SerializableCookie serializableCookie : cookies) {
                // After deserialization getCookie returns the rebuilt BasicClientCookie.
                cookieList.add(serializableCookie.getCookie());
            }
            b64is.close();
            ois.close();
            // Success returns the list. An IOException or ClassNotFoundException is printed and
            // the method falls through to return null.
            return cookieList;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inner wrapper with two transient fields and custom writeObject and readObject, so only the
     * cookie attributes listed there cross serialization. The writing side holds cookie; the
     * reading side fills clientCookie.
     */
    public final class SerializableCookie implements Serializable {

        /**
         * Fixed UID so previously stored bytes are still accepted when the class is recompiled
         * with a compatible shape.
         */
        private static final long serialVersionUID = 6374381828722046732L;
        private final transient Cookie cookie;
        private transient BasicClientCookie clientCookie;

        public SerializableCookie(Cookie cookie) {
            this.cookie = cookie;
        }

        public Cookie getCookie() {
            // After deserialization the final transient cookie field is null and clientCookie
            // holds the rebuilt copy, so clientCookie wins when set; before that, the wrapped
            // original is returned.
            Cookie bestCookie = cookie;
            if (clientCookie != null) {
                bestCookie = clientCookie;
            }
            return bestCookie;
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            // Writes name, value, comment, domain, expiry date and path as objects, then version
            // as an int and the secure flag as a boolean. readObject must read in the same order
            // and types, or cookies stored earlier can no longer be loaded.
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            // Rebuilds the cookie from name and value, then sets the remaining attributes in write
            // order. Any attribute not written above does not survive.
            clientCookie = new BasicClientCookie(name, value);
            clientCookie.setComment((String) in.readObject());
            clientCookie.setDomain((String) in.readObject());
            clientCookie.setExpiryDate((Date) in.readObject());
            clientCookie.setPath((String) in.readObject());
            clientCookie.setVersion(in.readInt());
            clientCookie.setSecure(in.readBoolean());
        }

    }

    public List<CreateScorecardObj> getCreateScorecardHashMap() {
        String jsonValue = MISACache.getInstance().getString(Preferences_Create_Scorecard);
        Type type = new TypeToken<List<CreateScorecardObj>>() {
        }.getType();
        // Returns null when nothing is stored under Preferences_Create_Scorecard.
        List<CreateScorecardObj> createScorecardObjs = mGson.fromJson(jsonValue, type);

        return createScorecardObjs;
    }

    public void saveScreateScorecardHashMap(List<CreateScorecardObj> value) {
        // Overwrites the stored list with its JSON form.
        cachePreferences.putString(Preferences_Create_Scorecard, mGson.toJson(value));
    }

    public HashMap<String, Boolean> setCreateScorecardHashMap() {
        String jsonValue = MISACache.getInstance().getString(Preferences_Create_Scorecard);
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        HashMap<String, Boolean> map = mGson.fromJson(jsonValue, type);

        return map;
    }

    public void setLastDate(long value) {
        cachePreferences.putLong(Preferences_LastDate, value);
    }

    public long getLastDate() {
        return cachePreferences.getLong(Preferences_LastDate);
    }


    public void setCountViewScorecard(int value) {
        cachePreferences.putInt(Preferences_View_Scorecard, value);
    }

    public int getCountViewScorecard() {
        return cachePreferences.getInt(Preferences_View_Scorecard, 0);
    }

    private static final String Pref_News_Detail_Web_Settings_Text_Size = "Pref_News_Detail_Web_Settings_Text_Size";

    public void saveIsReLogin(boolean value) {
        cachePreferences.putBoolean("IS_RELOGIN", value);
    }

    public void cacheListAccountInfor(List<AccountInfor> value) {
        // A null list is ignored, so the earlier list stays stored.
        if (value != null) {
            String json = mGson.toJson(value);
            cachePreferences.putString(Preferences_List_AccountInfor, json);
        }
    }

    public void cacheAccountInfor(AccountInfor value) {
        // A null account is ignored, so the earlier account JSON stays.
        if (value != null) {
            String json = mGson.toJson(value);
            cachePreferences.putString(Preferences_AccountInfor, json);
        }
    }

    public List<AccountInfor> getPref_List_AccountInfor() {
        List<AccountInfor> inforList = null;
        try {
            Type type = new TypeToken<List<AccountInfor>>() {
            }.getType();
            // Empty or missing text skips parsing, and the fallback below returns an empty list.
            // If parsing throws, the exception is logged and null is returned, because the
            // fallback sits inside the try.
            if (!MISACommon.isNullOrEmpty(cachePreferences.getString(Preferences_List_AccountInfor))) {
                inforList = mGson.fromJson(cachePreferences.getString(Preferences_List_AccountInfor), type);
            }
            if (inforList == null) {
                inforList = new ArrayList<>();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return inforList;
    }

    /**
     * Save  list golfer add search
     */
    public void cacheListGolfer(List<SearchGlobal> value) {
        String preference_Golfers = Preferences_List_Golfer;
        // A Golfer must already be stored, since its ID is read without a null check to build the
        // key.
        Golfer golfer = getPreferences_Golfer();
        if (value != null) {
            String json = mGson.toJson(value);
            // Key is base plus golfer ID with no separator, so each golfer keeps a separate
            // recent-search list.
            cachePreferences.putString(preference_Golfers + golfer.getGolferID(), json);
        }
    }

    public void setPreferences_LastLoginEnum(int value, String golferID) {
        // Per-golfer key with "_" plus golferID; getPreferences_LastLoginEnum must use the same
        // ID.
        cachePreferences.putInt(Preferences_LastLoginEnum + "_" + golferID, value);
    }

    /**
     * get type last login
     *
     * @param golferID
     * @return
     */
    public int getPreferences_LastLoginEnum(String golferID) {
        return cachePreferences.getInt(Preferences_LastLoginEnum + "_" + golferID);
    }

    /**
     * get list Golfer recently
     *
     * @return
     */
    public List<SearchGlobal> getListRecentFriends() {
        // Reads the same golfer-keyed entry that cacheListGolfer writes, and likewise needs a
        // stored Golfer.
        Golfer golfer = getPreferences_Golfer();
        Type type = new TypeToken<List<SearchGlobal>>() {
        }.getType();
        List<SearchGlobal> golferMinis = mGson.fromJson(cachePreferences.getString(Preferences_List_Golfer + golfer.getGolferID())
                , type);
        // Absent data is replaced by an empty list, so callers never get null.
        if (golferMinis == null) {
            golferMinis = new ArrayList<>();
        }
        return golferMinis;
    }

    public boolean isRelogin() {
        return cachePreferences.getBoolean("IS_RELOGIN");
    }

    public void setCurrentActivity(String value) {
        cachePreferences.putString(Preference_Current_Activity, value);
    }

    public String getCurrentActivity() {
        return cachePreferences.getString(Preference_Current_Activity);
    }

    public AddressSearchResult getListSuggestName() {
        // Passes an explicit null default and parses the text as a single AddressSearchResult.
        String json = cachePreferences.getString(Key_SuggestName, null);
        Type type = new TypeToken<AddressSearchResult>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    public void setListSuggestName(AddressSearchResult addressSearchResults) {
        String json = mGson.toJson(addressSearchResults);
        cachePreferences.putString(Key_SuggestName, json);
    }

    public void clearListSuggestName() {
        // Removes the Key_SuggestName entry, which setListCacheSearch also writes.
        cachePreferences.clear(Key_SuggestName);
    }

    public List<String> getCacheFlight() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Returns null when nothing is stored; addCacheFlight handles that case itself.
        return gson.fromJson(cachePreferences.getString(Pref_Booking_Golfer_Info), type);
    }


    public void addCacheFlight(String value) {
        List<String> listFlightGolfer = getCacheFlight();

        // No stored list yet: start from an empty one so the first value is simply appended.
        if (listFlightGolfer == null) {
            listFlightGolfer = new ArrayList<String>();
        }
        if (listFlightGolfer.size() > 0) {
            boolean isDupplicate = false;
            for (String address : listFlightGolfer) {
                // Duplicates are matched after trimming and ignoring case; a duplicate leaves the
                // order unchanged and is not moved to the front.
                if (address.trim().equalsIgnoreCase(value.trim())) {
                    isDupplicate = true;
                    break;
                }
            }
            if (!isDupplicate) {
                // Caps the list at five: [a, b, c, d, e] plus f gives [f, a, b, c, d]. The new
                // value is stored untrimmed.
                if (listFlightGolfer.size() == 5) {
                    listFlightGolfer.remove(listFlightGolfer.size() - 1);
                }
                listFlightGolfer.add(0, value);
            }
        } else {
            listFlightGolfer.add(value);
        }

        String jsonValue = mGson.toJson(listFlightGolfer);

        cachePreferences.putString(Pref_Booking_Golfer_Info, jsonValue);
    }

    public boolean getBoolean(String value) {
        // Generic access to any boolean key in the store; the parameter named value is used as the
        // key.
        return cachePreferences.getBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        // Writes a boolean under any key the caller gives, including keys this class also writes
        // through its own methods.
        cachePreferences.putBoolean(key, value);
    }
}
