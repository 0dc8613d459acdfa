/*
 * Helpers for the chat screens: display text for conversations and members, time formatting,
 * GUID-to-chat-id conversion, and a few device and storage lookups. Conversation titles and avatar
 * lists compare participant ids with the current golfer's id, taken from the cached golfer in
 * compact form (lowercase, no hyphens). A participant id may itself hold a JSON-encoded
 * CustomMessageUser, so getUserTitle and getUserSendMessage try to decode it with Gson and fall
 * back to the raw fields. Member-change system messages are parsed by getMessageNotifyFromString,
 * which fills in the acting user's name, and then rendered by buildNotifyString from string
 * resources.
 */
package vn.com.cyretro.viewcontroller.milatro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jess.ui.R;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.milatro.CustomMessageUser;
import vn.com.cyretro.model.milatro.MessageNotify;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class Utils {
    /**
     * Patterns for the date, time and weekday formatters below. They use the default locale and
     * time zone, for example "05 Mar", "14:07" and the full weekday name.
     */
    private static final String Date_Format = "dd MMM";
    private final static String Time_Format = "HH:mm";
    private static final String Week_Name_Format = "EEEE";

    /**
     * Any failure is caught and printed, so the call simply does nothing in that case. This
     * includes having no focused view, where getCurrentFocus returns null.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();

            inputManager.hideSoftInputFromWindow( currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, or ""
     * if MD5 is unavailable. A null input is not caught.
     */
    public static String md5(String input) {

        String md5 = "";
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(input.getBytes());

            byte messageDigest[] = digest.digest();


            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1,3));

            md5 = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return md5;
    }

    public static void reportMessage(Context ctx, String messageReport) {
        Toast toast =  Toast.makeText(ctx, messageReport, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // getView can return null, in which case only the toast itself is centred, not its text.
        TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        toast.show();
    }

    /**
     * Formats the difference as minutes:seconds in GMT, so no zone offset is added. Hours are not
     * shown: 65,000 ms gives "01:05", and 3,725,000 ms (1 h 2 min 5 s) gives "02:05".
     */
    public static String getCallTime(final long timeEnd, final long timeStart) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(timeEnd - timeStart);
        return formatter.format(date);
    }

    /**
     * Formats a duration in milliseconds the same way, for example 90,000 gives "01:30".
     */
    public static String getAudioTime(long duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(duration);
        String formatted = formatter.format(date);
        return formatted == null ? "00:00" : formatted;
    }
    /**
     * Treats the value as epoch milliseconds and prints day/month with a 12-hour clock in GMT, not
     * the device zone.
     */
    public static String getConversationTime(long duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM hh:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(duration);
        String formatted = formatter.format(date);
        return formatted == null ? "00:00" : formatted;
    }


    /**
     * The argument goes to Date as epoch milliseconds. The result is true when it falls on the
     * same year and day-of-year as now in the default zone. A null argument throws on unboxing.
     */
    public static boolean isSameCurrentDay(Long seconds) {
        Calendar c1 = Calendar.getInstance(); // today
        Calendar c2 = Calendar.getInstance();

        Date date1 = new Date();
        Date date2 = new Date(seconds);
        c1.setTime(date1);
        c2.setTime(date2);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Counts calendar days by stepping d1's midnight forward one day at a time until it is no
     * longer before d2's midnight, so the result is 0 when d1 is on or after d2's day. For
     * example, Mar 1 23:00 to Mar 3 01:00 gives 2. The loop runs once per day counted.
     */
    public static long daysBetween(Date d1, Date d2) {
        long daysBetween = 0;
        Calendar date1 = getDatePart(d1);
        Calendar date2 = getDatePart(d2);

        while (date1.before(date2)) {
            date1.add(Calendar.DATE, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * Returns a new Calendar in the default zone set to the start of the given date's day.
     */
    public static Calendar getDatePart(Date date){
        Calendar cal = Calendar.getInstance();       // get calendar instance
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millis in second
        return cal;
    }

    /**
     * A null Long fails on unboxing inside the try, so it is reported through handleException and
     * "" is returned. The same holds for the weekday and time formatters below.
     */
    public static String getFormattedDateAsString(Long date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(Date_Format);
            Date dateTime = new Date(date);
            return formatter.format(dateTime);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return "";
        }
    }

    public static String getFormattedWeekName(Long date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(Week_Name_Format);
            Date dateTime = new Date(date);
            return formatter.format(dateTime);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return "";
        }
    }

    public static String getFormattedTimeAsString(Long date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(Time_Format);
            Date dateTime = new Date(date);
            return formatter.format(dateTime);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return "";
        }
    }

    public static boolean hasMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Returns null when the package lookup fails, when the app declares no meta-data, or when the
     * key is missing or not a string.
     */
    public static String getMetaDataValue(final Context ctx, final String key) {
        String value = null;
        try {
            ApplicationInfo ap = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (ap.metaData != null) value = ap.metaData.getString(key);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean hasHoneycombMR1() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1);
    }

    /**
     * Returns the application's icon resource id, or 0 if the package lookup fails.
     */
    public static int getLauncherIcon(Context context) {
        int iconID = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            iconID = ai.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return iconID;
    }

    /**
     * When external storage is mounted, returns a folder named after the app label inside the
     * app's external files directory and creates it if needed. The cache directory is used instead
     * when storage is not mounted or the folder cannot be created.
     */
    public static File getAppDirectory(Context ctx) {
        File path = null;
        File rootDir;
        String sdState = android.os.Environment.getExternalStorageState();
        if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            String name = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
            if (name == null || name.isEmpty()) {
                // An empty label falls back to the app_name string resource.
                name = ctx.getString(R.string.app_name);
            }
            rootDir = ctx.getExternalFilesDir(null);
            // Throws NullPointerException if the external files directory is unavailable, rather
            // than falling back to the cache directory.
            Objects.requireNonNull(rootDir);
            File sdFile = rootDir;
            String sdPath = sdFile.getAbsolutePath();
            path = new File(sdPath, name);
            if (!path.exists()) {
                boolean result = path.mkdirs();
                if (!result) {
                    path = ctx.getCacheDir();// return cache directory.
                }
            }
        }
        if (path == null) {
            path = ctx.getCacheDir();
        }
        return path;
    }

    /**
     * Returns the gap between the two creation times in whole minutes, truncated and independent
     * of argument order. For example, messages 90 seconds apart give 1.
     */
    public static long compareDateMessage(Message sqMsg, Message updateMsg){
        Date d1 = new Date(sqMsg.getCreatedAt());
        Date d2 = new Date(updateMsg.getCreatedAt());
        long diff = Math.abs((d2.getTime() - d1.getTime()));
        return TimeUnit.MILLISECONDS.toMinutes(diff);

    }
    /**
     * Fallback display name for titles, senders and member-change text whenever a name is empty.
     * It is also the sort key for unnamed users.
     */
    public static final String Unknown_Name = "Unknown";
    public static final String Unknown_Group_Name = "Unknown group";
    private final static String YESTERDAY = "Yesterday";
    private final static String H = "h";
    private final static String MINUTES = " mins";
    private final static String HOURS = " hrs";
    private final static String AGO = " ago";
    private final static String JUST_NOW = "Just now";

    /**
     * Compact mode lowercases the id and strips hyphens, for example "AB12-CD" gives "ab12cd".
     * Otherwise each '0' slot of the 8-4-4-4-12 template takes the next character of the
     * lowercased input, and the template's hyphens are kept. So "0123456789ABCDEF0123456789ABCDEF"
     * gives "01234567-89ab-cdef-0123-456789abcdef". Null or empty input throws.
     */
    public static String convertGuidIDToMilatroID(String guidID, boolean pCompact){
        String pResult = "";

        if(pCompact){
            pResult = guidID.toLowerCase().replace("-","");
        }else{
            pResult = guidID.toLowerCase();
            char[] mInputStringGuid = "00000000-0000-0000-0000-000000000000".toCharArray();
            char[] mOutputStringGuid = mInputStringGuid;
            for (int i = 0; i < mOutputStringGuid.length; i++) {
                if(String.valueOf(mOutputStringGuid[i]).equalsIgnoreCase("0")){
                    mOutputStringGuid[i] = pResult.charAt(0);
                    // Once only one input character is left it is not consumed, so it fills every
                    // remaining slot. Input "abc" gives "abcccccc-cccc-…".
                    if(pResult.length() > 1){
                        pResult = pResult.substring(1);
                    }
                }
            }
            pResult = String.valueOf(mOutputStringGuid);
        }
        return pResult;
    }


    /**
     * Sorts the participant list from getParticipants in place by name. When there are no more
     * participants than size, it returns every non-empty avatar URL, including the current
     * golfer's. Otherwise it walks the sorted list, skipping the current golfer and empty avatars,
     * until size URLs are found or the list ends. For example, with size 3 and A (self), B, C (no
     * avatar), D, E, the result is B, D, E.
     */
    public static List<String> getListAvatarGroup(Conversation conversation, int size) {
        List<String> listAvatarUrl = new ArrayList<>();
        Golfer mGolfer =  GolfHCPCache.getInstance().getPreferences_Golfer();
        String mMilatroUserID = "";
        if(mGolfer != null){
            mMilatroUserID = convertGuidIDToMilatroID(mGolfer.getGolferID(),true);
        }
        List<User> listUser = conversation.getParticipants();
        if(listUser != null){
            sortListUserConversation(listUser);

            if(listUser.size() <= size){
                for (User user : listUser ) {
                    if (!GolfHCPCommon.isNullOrEmpty(user.getAvatarUrl())) {
                        listAvatarUrl.add(user.getAvatarUrl());
                    }
                }

            }else{
                Random rand = new Random();
                int maxloop = listUser.size();
                int count = 0;
                while (listAvatarUrl.size() < size && count < maxloop) {
                    User user = listUser.get(count);
                    if(!(mMilatroUserID.equalsIgnoreCase(user.getUserId()))){
                        if (!GolfHCPCommon.isNullOrEmpty(user.getAvatarUrl())) {
                            listAvatarUrl.add(user.getAvatarUrl());
                        }
                    }
                    count++;
                }
            }
        }
        return listAvatarUrl;
    }

    /**
     * Works out the name, id and avatar to show for a conversation. It starts from a user with id
     * "0" and name Unknown, which is returned unchanged for a null conversation. Groups keep ""
     * for the id and avatar.
     */
    public static User getUserTitle(Conversation conversation) {
        String groupName = "";
        String avatarUrl = "";
        String userID = "";
        User mUser = new User("0");
        mUser.setName(Unknown_Name);
        if(conversation == null){
            return mUser;
        }
        String title = conversation.getName();
        Golfer golfer =  GolfHCPCache.getInstance().getPreferences_Golfer();
        if (conversation.isGroup()) {
            title = conversation.getName();
            groupName = title;
            // An unnamed group is titled by the other participants' non-empty names in sorted
            // order. The current golfer is skipped, and the result is "Unknown group" if none are
            // left.
            if (GolfHCPCommon.isNullOrEmpty(groupName) ) {
                List<User> listUser = conversation.getParticipants();
                if(listUser != null && listUser.size() > 0){
                    sortListUserConversation(listUser);
                    String myMilatroID = "";
                    if(golfer != null){
                        myMilatroID = convertGuidIDToMilatroID(golfer.getGolferID(),true);
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (User user : listUser) {
                        if (GolfHCPCommon.isNullOrEmpty(user.getName()) ||
                                user.getUserId().equalsIgnoreCase(myMilatroID)) {
                            continue;
                        }
                        stringBuilder.append(user.getName().trim()).append(", ");
                    }
                    // Trimming "Bob, Carol, " leaves "Bob, Carol," and dropping the last character
                    // removes the trailing comma, giving "Bob, Carol".
                    stringBuilder = new StringBuilder(stringBuilder.toString().trim());
                    if (stringBuilder.length() >= 1) {
                        stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                    if (GolfHCPCommon.isNullOrEmpty(stringBuilder.toString())) {
                        stringBuilder = new StringBuilder(Unknown_Group_Name);
                    }
                    title = stringBuilder.toString();
                }
            }
        } else {
            if(golfer != null){
                String myMilatroID = convertGuidIDToMilatroID(golfer.getGolferID(),true);
                List<User> listUser = conversation.getParticipants();
                if(listUser != null && listUser.size() > 0){
                    // Direct chats take the name, id and avatar of the last participant in the
                    // list who is not the current golfer.
                    for (User user : listUser ) {
                        // The previous values are saved so they can be restored if a JSON-encoded
                        // id turns out to be the current golfer.
                        String prevAvatarUrl = avatarUrl, prevUserID = userID;
                        if(myMilatroID.equalsIgnoreCase(user.getUserId())){
                            continue;
                        }else{
                            avatarUrl = user.getAvatarUrl();
                            userID = user.getUserId();
                        }
                        if(GolfHCPCommon.isNullOrEmpty(user.getName())){
                            // the user id may hold a JSON-encoded CustomMessageUser
                            try {
                                // When decoding fails, the exception is swallowed and the code
                                // below clears the title, so this participant ends as Unknown
                                // unless a later one has a name.
                                CustomMessageUser parseClass = new Gson().fromJson(user.getUserId(), CustomMessageUser.class);
                                if(parseClass != null){
                                    userID = parseClass.user;
                                    if(String.valueOf(myMilatroID).equalsIgnoreCase(userID)){
                                        avatarUrl = prevAvatarUrl;
                                        userID = prevUserID;
                                        continue;
                                    }else{
                                        if(!GolfHCPCommon.isNullOrEmpty(parseClass.displayName)){
                                            title = parseClass.displayName;
                                        }else{
                                            title = "";
                                        }
                                        avatarUrl = parseClass.avatarUrl;
                                    }
                                    continue;
                                }
                            }catch (Exception e){

                            }

                            if(String.valueOf(myMilatroID).equalsIgnoreCase(userID)){
                                continue;
                            }else{
                                title = "";
                            }
                            continue;
                        }else{
                            title = user.getName();
                        }
                    }
                }
            }
        }


        if(GolfHCPCommon.isNullOrEmpty(title)){
            title = Unknown_Name;
        }
        mUser.setUserId(userID);
        mUser.setName(title);
        mUser.setAvatarUrl(avatarUrl);
        return mUser;

    }
    /**
     * Returns the participant whose id, decoded from JSON when possible, matches the message's
     * sender id ignoring case. With no match, the user with id "0" and name Unknown is returned.
     * The conversation must not be null.
     */
    public static User getUserSendMessage(Conversation conversation, Message message) {
        User user = new User("0");
        user.setName(Unknown_Name);
        List<User> listUser = conversation.getParticipants();
        if(listUser != null && listUser.size() > 0){
            for (User mUserCv : listUser ) {
                String mName = mUserCv.getName();
                String mAvatarUrl = mUserCv.getAvatarUrl();
                String mUserID = mUserCv.getUserId();
                try {
                    // When the id does not decode into a CustomMessageUser, the exception is
                    // swallowed and the participant's own name, avatar and id are kept.
                    CustomMessageUser parseClass = new Gson().fromJson(mUserCv.getUserId(), CustomMessageUser.class);
                    if(parseClass != null){
                        mUserID = parseClass.user;
                        if(!GolfHCPCommon.isNullOrEmpty(parseClass.displayName)){
                            mName = parseClass.displayName;
                        }else{
                            mName = "";
                        }

                        mAvatarUrl = parseClass.avatarUrl;
                    }

                }catch (Exception e){

                }
                if(GolfHCPCommon.isNullOrEmpty(mName)){
                    mName = Unknown_Name;
                }
                if(!GolfHCPCommon.isNullOrEmpty(message.getSenderId()) &&  message.getSenderId().equalsIgnoreCase(mUserID)){
                    user.setName(mName);
                    user.setAvatarUrl(mAvatarUrl);
                    user.setUserId(mUserID);
                    break;
                }

            }
        }
        return user;
    }
    /**
     * Parses a member-change system message. It returns null if parsing fails, and otherwise fills
     * trigerUserName with the acting user's name, or Unknown if that user's name is empty. If the
     * acting user is not found, trigerUserName is left as it was parsed.
     */
    public static MessageNotify getMessageNotifyFromString(Conversation conversation,String value) {
        MessageNotify mMessageNotify = null;
        try {
            mMessageNotify = new Gson().fromJson(value, MessageNotify.class);
        }catch (Exception e){

        }
        if(mMessageNotify != null){
            if(mMessageNotify.type == MessageNotifyEnum.ADD_MEMBER.getValue()){
                List<User> listUser = conversation.getParticipants();
                if(listUser != null && listUser.size() > 0){
                    for (User mUserCv : listUser) {
                        if(mUserCv.getUserId().equalsIgnoreCase(mMessageNotify.addedby)){
                            String mNameUserCv = mUserCv.getName();
                            mNameUserCv = GolfHCPCommon.isNullOrEmpty(mNameUserCv)? Utils.Unknown_Name : mNameUserCv;
                            mMessageNotify.trigerUserName = mNameUserCv;
                            break;
                        }
                    }
                }
            }
            else if(mMessageNotify.type == MessageNotifyEnum.REMOVE_MEMBER.getValue()){
                // A single removed participant who is also the remover means that member left the
                // group, so their own display name is used.
                if(mMessageNotify.participants != null && mMessageNotify.participants.size() == 1
                        && mMessageNotify.participants.get(0).user.equalsIgnoreCase(mMessageNotify.removedBy)){
                    String mNameUserCv = mMessageNotify.participants.get(0).displayName;
                    mNameUserCv = GolfHCPCommon.isNullOrEmpty(mNameUserCv)? Utils.Unknown_Name : mNameUserCv;
                    mMessageNotify.trigerUserName = mNameUserCv;
                }else{
                    List<User> listUser = conversation.getParticipants();
                    if(listUser != null && listUser.size() > 0){
                        for (User mUserCv : listUser) {
                            if(mUserCv.getUserId().equalsIgnoreCase(mMessageNotify.removedBy)){
                                String mNameUserCv = mUserCv.getName();
                                mNameUserCv = GolfHCPCommon.isNullOrEmpty(mNameUserCv)? Utils.Unknown_Name : mNameUserCv;
                                mMessageNotify.trigerUserName = mNameUserCv;
                                break;
                            }
                        }
                    }
                }
            }
            else if(mMessageNotify.type == MessageNotifyEnum.CHANGE_GROUP_NAME.getValue()){

            }

        }
        return mMessageNotify;
    }
    /**
     * Text that does not parse into a MessageNotify comes back unchanged. Otherwise it is replaced
     * by the rendered notice, which can be "".
     */
    public static String convertMessageNotify(Conversation conversation,String value) {
        String mResult = value;
        MessageNotify mMessageNotify = null;
        mMessageNotify = getMessageNotifyFromString(conversation,value);
        if(mMessageNotify != null){
            mResult = buildNotifyString(mMessageNotify);
        }
        return mResult;
    }
    /**
     * Renders the notice from string resources. Add and remove notices list the affected members,
     * and return "" when there are none. A group rename shows the new name, and any other type
     * also gives "".
     */
    public static String buildNotifyString(MessageNotify mMessageNotify){
        String mResult = "";
        if(mMessageNotify.type == MessageNotifyEnum.ADD_MEMBER.getValue() || mMessageNotify.type == MessageNotifyEnum.REMOVE_MEMBER.getValue() ){

            StringBuilder stringBuilder = new StringBuilder();
            if(mMessageNotify.participants != null && mMessageNotify.participants.size() > 0){
                // Sorts the message's own participants list in place by display name, ignoring
                // case and treating an empty name as Unknown. For example, "carol" and "Bob" give
                // "Bob, carol".
                Collections.sort(mMessageNotify.participants, new Comparator<CustomMessageUser>() {
                    @Override
                    public int compare(CustomMessageUser o1, CustomMessageUser o2) {
                        String mName1 = GolfHCPCommon.isNullOrEmpty(o1.displayName)? Utils.Unknown_Name : o1.displayName;
                        String mName2 = GolfHCPCommon.isNullOrEmpty(o2.displayName)? Utils.Unknown_Name : o2.displayName;
                        return mName1.compareToIgnoreCase(mName2);
                    }
                });
                for (CustomMessageUser mMessageUser : mMessageNotify.participants) {
                    String mName = GolfHCPCommon.isNullOrEmpty(mMessageUser.displayName)? Utils.Unknown_Name : mMessageUser.displayName;
                    stringBuilder.append(mName).append(", ");
                }
                stringBuilder = new StringBuilder(stringBuilder.toString().trim());
                if (stringBuilder.length() >= 1) {
                    stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
                }
            }
            if(!GolfHCPCommon.isNullOrEmpty(stringBuilder.toString())){
                if(mMessageNotify.type == MessageNotifyEnum.ADD_MEMBER.getValue()){
                    mResult = String.format(GolfHCPApplication.getContext().getString(vn.com.cyretro.golfhcp.R.string.milatro_notify_add_member),mMessageNotify.trigerUserName,stringBuilder.toString());
                }
                else if(mMessageNotify.type == MessageNotifyEnum.REMOVE_MEMBER.getValue()){
                    // The same single-participant self-removal rule as in
                    // getMessageNotifyFromString selects the leave-group text.
                    if(mMessageNotify.participants.size() == 1 && mMessageNotify.removedBy.equalsIgnoreCase(mMessageNotify.participants.get(0).user)){
                        mResult = String.format(GolfHCPApplication.getContext().getString(vn.com.cyretro.golfhcp.R.string.milatro_notify_leave_group),mMessageNotify.trigerUserName);
                    }else{
                        mResult = String.format(GolfHCPApplication.getContext().getString(vn.com.cyretro.golfhcp.R.string.milatro_notify_remove_member),mMessageNotify.trigerUserName,stringBuilder.toString());
                    }
                }
            }
        }
        else if(mMessageNotify.type == MessageNotifyEnum.CHANGE_GROUP_NAME.getValue()){
            mResult = String.format(GolfHCPApplication.getContext().getString(vn.com.cyretro.golfhcp.R.string.milatro_notify_change_group_name),mMessageNotify.groupName);
        }
        return mResult;
    }
    /**
     * Sorts in place by name, ignoring case. Null or empty names sort as "Unknown", and users that
     * compare equal keep their order because Collections.sort is stable.
     */
    public static void sortListUserConversation(List<User> users){
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                String name1 = GolfHCPCommon.isNullOrEmpty(o1.getName())? Unknown_Name : o1.getName();
                String name2 = GolfHCPCommon.isNullOrEmpty(o2.getName())? Unknown_Name : o2.getName();
                return name1.compareToIgnoreCase(name2);
            }
        });
    }
    /**
     * Returns the cached golfer's id in compact form, the same value the title and avatar helpers
     * compute inline, or "" when no golfer is cached.
     */
    public static String getUserIDOfCurrentGolfer(){
        Golfer golfer =  GolfHCPCache.getInstance().getPreferences_Golfer();
        String myMilatroID = "";
        if(golfer != null){
            myMilatroID = convertGuidIDToMilatroID(golfer.getGolferID(),true);
        }
        return  myMilatroID;
    }

}
