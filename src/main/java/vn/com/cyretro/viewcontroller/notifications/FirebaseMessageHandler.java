/*
 * Turns incoming Firebase data messages into local notifications, in-app broadcasts and event-bus
 * posts. onMessageReceived first hands the raw message to the static listener. onHandleIntent then
 * routes it. Milatro chat payloads are passed on and go no further. Messages with the
 * notification_update collapse key are parsed from the JSON in the message field and dispatched by
 * action type and by whether the app is in the foreground. Messages without a collapse key are
 * rendered as booking or tournament texts. The msg field carries the message string from
 * onHandleIntent to noticationBooking, so it must be set before the booking path runs. getDataExt
 * builds the extra payload attached to most notifications on the collapse-key path.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ExtraData;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.NotificationYard;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.GolfHCPEnum.MigrateStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * Receives Firebase pushes. Data messages go to Milatro when they carry its key. Otherwise they
 * take the collapse-key path for app notifications, or the booking path when no collapse key is
 * set. Failures are logged and not rethrown.
 */
public class FirebaseMessageHandler extends FirebaseMessagingService {

    /**
     * Single shared hook for the whole process: assigning it replaces any earlier listener, and
     * null turns it off. It sees every message, including Milatro ones, before any routing.
     */
    public static FirebaseBroadcastReceiverListerner listener;

    /**
     * Action name of the local broadcast sent while the app is in the foreground; receivers read
     * the action type, tab position and count extras defined here.
     */
    public static final String LocalBroadcast_ReceiveNotification = "LocalBroadcast_ReceiveNotification";
    public static final String EXTRA_NUMBER_OF_NOTIFICATION = "numberOfNotification";
    /**
     * Key for the action type, used both inside the message JSON and in the broadcast bundle.
     */
    public static String EXTRA_ACTIONTYPE = "actionType";
    /**
     * Key of the nested payload string inside the message JSON; getDataExt returns it as extra
     * data and getMessageFromJSON parses it as a Group.
     */
    private final String EXTRA_JSONData = "JSONData";
    /**
     * Read only for a successful migration, where its integer fills the result text.
     */
    public static String EXTRA_MIGRATED_SCORE = "MigratedScorecard";
    /**
     * Integer migrate status inside the message JSON, compared against MigrateStatusEnum values.
     */
    public static String EXTRA_MIGRATE_RESULT = "MigrateResult";

    public static String EXTRA_TAB_POSITION = "tabPosition";
    /**
     * Message string of the message being handled. onHandleIntent writes it for every data message
     * that passes the Milatro check, and noticationBooking reads it, since it takes no message
     * argument of its own.
     */
    private String msg;

    @Override
    public void onMessageReceived(RemoteMessage intent) {
        // Lets the base service do its own handling before this class routes the message.
        super.onMessageReceived(intent);
        try {
            // A listener that throws jumps to the catch below, so onHandleIntent is skipped for
            // that message.
            if (listener != null) {
                listener.onReceiveNotification(intent);
            }
            onHandleIntent(intent);
        } catch (Exception e) {
            // Failures are only logged; nothing is shown for the message.
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns true as soon as the Milatro key is present and non-empty, even if
     * handleNotifyMessage then throws, so such a message never reaches the app's own routing.
     */
    private boolean onHandleIntentMilatro(RemoteMessage intent) {
        boolean isHandle = false;
        try {
            Map<String, String> data = intent.getData();

            if (data != null) {
                String dataString = data.get("milatroPushNotification");

                // An empty Milatro value is treated like an absent one, and the message continues
                // to the app's own routing.
                if (!GolfHCPCommon.isNullOrEmpty(dataString)) {
                    isHandle = true;
                    // The whole RemoteMessage goes to the chat manager, not only the Milatro
                    // value.
                    MilatroChatManagement.getInstance().handleNotifyMessage(intent);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return isHandle;
    }

    /**
     * Routes one data message. It overwrites the msg field, and every exception from parsing or
     * display is caught and logged at the end.
     */
    protected void onHandleIntent(RemoteMessage intent) {
        try {
            Map<String, String> data = intent.getData();
            // Messages with no data entries are ignored, even if they carry a notification body.
            if (data != null && data.size() > 0) {
                //handle for milatro
                boolean isHandle = onHandleIntentMilatro(intent);
                if (isHandle) {
                    return;
                }
                // Assigned before the collapse-key check, so the booking path, which reads the
                // field, sees this message's value and not the previous one.
                msg = data.get("message");
                String collapseKey = intent.getCollapseKey();

                // A non-empty collapse key selects the app-notification path; a null or empty one
                // sends the message to the booking path.
                if (!TextUtils.isEmpty(collapseKey)
                ) {
                    // Without a message body there is nothing to parse, so the message is dropped.
                    if (GolfHCPCommon.isNullOrEmpty(msg)
                    ) {
                        return;
                    }

                    // Any other non-empty collapse key skips this block, and the message is
                    // dropped without a notification or event.
                    if (collapseKey.equalsIgnoreCase("notification_update")) {
                        boolean isRunningApplication = false;
                        // Decides foreground state. If the service is unavailable, the app counts
                        // as not running and the background branch is used.
                        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                        if (am != null) {
                            // The top activity of the first running task must belong to this
                            // app's package, and the process must be in the foreground.
                            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                            // Fills processInfo with this process's importance, which the check
                            // below compares against IMPORTANCE_FOREGROUND.
                            ActivityManager.getMyMemoryState(processInfo);
                            if (taskInfo != null && !taskInfo.isEmpty() && taskInfo.get(0).topActivity != null
                                    && taskInfo.get(0).topActivity.getPackageName()
                                    .equalsIgnoreCase(getApplicationInfo().packageName)
                                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                isRunningApplication = true;
                            } else {
                                isRunningApplication = false;
                            }
                        }
                        // Malformed JSON or a missing actionType key throws JSONException, caught
                        // at the end of the method, so the message is dropped.
                        JSONObject jsonObject = new JSONObject(msg);
                        int actionType = jsonObject.getInt(EXTRA_ACTIONTYPE);
                        // Computed before any branch, so its side effects happen whatever branch
                        // runs; for booking types with an empty JSONData it may post
                        // EventBackToMainBookingActivity. A null result is passed on as is.
                        String dataExt = getDataExt(intent);

                        // Sync and scorecard-transfer results are shown whether or not the app is
                        // in the foreground, using the data alert or else the notification body.
                        if (actionType == NotificationActionTypeEnum.SYNCCOMPLETE.getValue() || actionType == NotificationActionTypeEnum.SCORECARD_TO_VHANDICAP.getValue()) {
                            String notificationBody = data.get("alert");
                            // Falls back to the notification payload's body only when the data
                            // alert is empty; if both are empty, nothing is shown.
                            if (TextUtils.isEmpty(notificationBody) && intent.getNotification() != null) {
                                RemoteMessage.Notification notificationTop = intent.getNotification();
                                notificationBody = notificationTop.getBody();
                            }
                            if (!TextUtils.isEmpty(notificationBody)) {
                                GolfHCPCommon.displayInboxStyleNotification(GolfHCPApplication.getContext(), notificationBody, AppMainTabActivity.class, actionType, dataExt);
                            }
                        } else if (isRunningApplication) {
                            Bundle bundle = new Bundle();
                            // Friend requests go to tab position 4. Each broadcast reports a count
                            // of one new notification.
                            if (actionType == NotificationActionTypeEnum.REQUEST_FRIEND.getValue()) {
                                bundle.putInt(EXTRA_ACTIONTYPE, actionType);
                                bundle.putInt(EXTRA_TAB_POSITION, 4);
                                bundle.putInt(EXTRA_NUMBER_OF_NOTIFICATION, 1);
                                // LocalBroadcastManager delivers only inside this process, to
                                // receivers registered for LocalBroadcast_ReceiveNotification.
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(LocalBroadcast_ReceiveNotification).putExtras(bundle));
                            } else if (actionType == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue() ||
                                    actionType == NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue() ||
                                    actionType == NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue() ||
                                    actionType == NotificationActionTypeEnum.LIKE_COMMENT.getValue() ||
                                    actionType == NotificationActionTypeEnum.LIKE_JOURNAL.getValue() ||
                                    actionType == NotificationActionTypeEnum.ALSO_COMMENT.getValue() ||
                                    actionType == NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION.getValue() ||
                                    actionType == NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS.getValue() ||
                                    actionType == NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue() ||
                                    actionType == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue() ||
                                    actionType == NotificationActionTypeEnum.NEW_GROUP_POST.getValue() ||
                                    actionType == NotificationActionTypeEnum.ADDED_TO_GROUP.getValue() ||
                                    actionType == NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue() ||
                                    actionType == NotificationActionTypeEnum.HaveAcceptedFriend.getValue() ||
                                    actionType == NotificationActionTypeEnum.RequestToRequestJoinGroup.getValue() ||
                                    actionType == NotificationActionTypeEnum.AcceptedRequestToRequestJoinGroup.getValue() ||
                                    actionType == NotificationActionTypeEnum.COMMENT_IN_TAG.getValue()
                            ) {
                                bundle.putInt(EXTRA_ACTIONTYPE, actionType);
                                // Same broadcast shape as friend requests, but with tab position
                                // 3.
                                bundle.putInt(EXTRA_TAB_POSITION, 3);
                                bundle.putInt(EXTRA_NUMBER_OF_NOTIFICATION, 1);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(LocalBroadcast_ReceiveNotification).putExtras(bundle));
                            } else if (actionType == NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                                // getInt throws when MigrateResult is missing, which drops the
                                // message before the cache is touched.
                                int migrateResult = jsonObject.getInt(EXTRA_MIGRATE_RESULT);
                                // The cache is updated before the text is built, so the stored
                                // status changes even if getMessageFromJSON then throws.
                                updateGolferCachedMigrateStatusValue(actionType, migrateResult);
                                // Shows text built locally from the message JSON rather than the
                                // server alert.
                                GolfHCPCommon.displayInboxStyleNotification(GolfHCPApplication.getContext(), getMessageFromJSON(msg), AppMainTabActivity.class, actionType, dataExt);
                            } else if (actionType == NotificationActionTypeEnum.NOTICATION_WELCOME.getValue()) {
                                // If the enum has no entry for the value, nothing is shown.
                                NotificationActionTypeEnum notificationType = NotificationActionTypeEnum.getActionTypeEnum(actionType);
                                if (notificationType != null) {
                                    // Text comes only from the enum's string resource; the
                                    // message's own fields are not used.
                                    String message = getResources().getString(notificationType.getMessage());
                                    GolfHCPCommon.displayInboxStyleNotification(GolfHCPApplication.getContext(), message, AppMainTabActivity.class, actionType, dataExt);
                                }
                            }

                        } else {
                            // In the background the migrate status is cached as well, but the
                            // server alert or notification body is shown instead of the locally
                            // built text.
                            if (actionType == NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                                int migrateResult = jsonObject.getInt(EXTRA_MIGRATE_RESULT);
                                updateGolferCachedMigrateStatusValue(actionType, migrateResult);
                            }
                            String notificationBody = data.get("alert");
                            if (TextUtils.isEmpty(notificationBody) && intent.getNotification() != null) {
                                RemoteMessage.Notification notificationTop = intent.getNotification();
                                notificationBody = notificationTop.getBody();
                            }
                            if (!GolfHCPCommon.isNullOrEmpty(notificationBody)) {
                                GolfHCPCommon.displayInboxStyleNotification(GolfHCPApplication.getContext(), notificationBody, AppMainTabActivity.class, actionType, dataExt);
                            }
                        }
                        // Runs after whichever branch ran, so a pending-score message also posts
                        // EventUpdateScorecardPending, in the foreground as well as in the
                        // background.
                        if (actionType == NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue()) {
                            EventBus.getDefault().post(new EventUpdateScorecardPending());
                        }
                    }
                } else {
                    // Booking path; relies on msg having been set above for this message.
                    noticationBooking(data);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows booking and tournament texts for messages without a collapse key.
     */
    private void noticationBooking(Map<String, String> data) {
        try {
            // Parses the msg field, not an argument; a missing or malformed message throws, the
            // catch logs it, and nothing is shown.
            JSONObject jsonObject = new JSONObject(msg);
            int actionType = jsonObject.getInt(EXTRA_ACTIONTYPE);
            // The parsed JSONObject is serialized with the project's Gson instance and used as the
            // extra payload; getDataExt is not used on this path.
            String dataExt = GolfHCPCommon.createGson().toJson(jsonObject);
            // A JSONException from a required key inside buildMessageBooking also skips the alert
            // fallback, since it leaves through the catch.
            String notificationBody = buildMessageBooking(jsonObject, actionType);
            // Null or empty built text falls back to the server alert.
            if (TextUtils.isEmpty(notificationBody)) {
                notificationBody = data.get("alert");
            }
            if (!GolfHCPCommon.isNullOrEmpty(notificationBody)) {
                GolfHCPCommon.displayInboxStyleNotification(GolfHCPApplication.getContext(), notificationBody, AppMainTabActivity.class, actionType, dataExt);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns null when the type is unknown or not one of those below, which lets the caller fall
     * back to the server alert. CourseName is read for every known type, including tournament
     * types that never use it. When it is missing, an empty course name is used.
     */
    private String buildMessageBooking(JSONObject jsonObject, int actionType) throws JSONException {
        String message = null;
        NotificationActionTypeEnum notificationType = NotificationActionTypeEnum.getActionTypeEnum(actionType);
        if (notificationType == null) {
            return message;
        }
        // optString gives an empty string for an absent key, so the cancel, reject and finished
        // texts still format.
        String courseName = jsonObject.optString("CourseName");
        if (actionType == NotificationActionTypeEnum.BOOKING_ACCEPT.getValue()) {
            //CourseName, GolferQuantity, PlayTime, PlayDate
            NotificationYard yard = GolfHCPCommon.createGson().fromJson(jsonObject.toString(), NotificationYard.class);
            // For example, GolferQuantity 4 picks notification_booking_accept and formats course,
            // "4", play time and play date in that order.
            if (yard.getGolferQuantity() == 1) {
                // Html.fromHtml renders the formatted resource, and toString drops the markup,
                // leaving plain text for the notification.
                message = Html.fromHtml(String.format(getString(R.string.notification_booking_accept_1), yard.getCourseName(), String.valueOf(yard.getGolferQuantity()), yard.getPlayTime(), yard.getPlayDate())).toString();
            } else {
                message = Html.fromHtml(String.format(getString(R.string.notification_booking_accept), yard.getCourseName(), String.valueOf(yard.getGolferQuantity()), yard.getPlayTime(), yard.getPlayDate())).toString();
            }
        } else if (actionType == NotificationActionTypeEnum.BOOKING_CANCEL.getValue()) {
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), courseName)).toString();
        } else if (actionType == NotificationActionTypeEnum.BOOKING_REJECT.getValue()) {
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), courseName)).toString();
        } else if (actionType == NotificationActionTypeEnum.BOOKING_FINISHED.getValue()) {
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), courseName)).toString();
        } else if (actionType == NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue()) {
            // getString throws when TeeTime is absent, so the exception leaves the method and the
            // caller shows nothing.
            String teetime = jsonObject.getString("TeeTime");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), teetime, courseName)).toString();
        } else if (actionType == NotificationActionTypeEnum.TournamentSelfRegisterSuccess.getValue()) {
            String tournamentName = jsonObject.getString("TournamentName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentName)).toString();
        } else if (actionType == NotificationActionTypeEnum.TournamentGroupRegisterSuccess.getValue()) {
            String tournamentName = jsonObject.getString("TournamentName");
            // Defaults to 1 when IsHostedGolfer is absent or not an int; the failure is logged and
            // building continues.
            int IsHostedGolfer = 1;
            try {
                IsHostedGolfer = jsonObject.getInt("IsHostedGolfer");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            String hostedGolferName = "";
            try {
                hostedGolferName = jsonObject.getString("HostedGolferName");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            //notify_update_golfer_tournament
            if (IsHostedGolfer == 0) {
                // IsHostedGolfer 0 selects the other-golfer text, with the hosted golfer's name
                // first and the tournament second; null values become empty strings.
                message = String.format(getString(R.string.notify_update_golfer_tournament), hostedGolferName != null ? hostedGolferName : "", tournamentName != null ? tournamentName : "");
            } else {
                // For the host, the same two-argument resource is used with an order that depends
                // on language: Vietnamese gets an empty first argument and the tournament second,
                // other languages get the tournament first.
                if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                    message = Html.fromHtml(getResources().getString(notificationType.getMessage(), "", tournamentName)).toString();
                } else {
                    message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentName, "")).toString();
                }
            }
        } else if (actionType == NotificationActionTypeEnum.TournamentUpdatePlayerInfo.getValue()) {
            String tournamentName = jsonObject.getString("TournamentName");
            // Defaults to 0 when IsGolferWasCancel is absent, which selects
            // notify_be_update_golfer_tournament below.
            int isGolferWasCancel = 0;
            try {
                isGolferWasCancel = jsonObject.getInt("IsGolferWasCancel");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            String hostedGolferName_HasBeenRemove = "";
            try {
                hostedGolferName_HasBeenRemove = jsonObject.getString("HostedGolferName");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Value 1 uses the type's own string, with name and tournament order swapped for
            // Vietnamese; any other value uses the update string with the tournament first.
            if (isGolferWasCancel == 1) {
                if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                    message = Html.fromHtml(getResources().getString(notificationType.getMessage(), hostedGolferName_HasBeenRemove, tournamentName)).toString();
                } else {
                    message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentName, hostedGolferName_HasBeenRemove)).toString();
                }
            } else {
                message = Html.fromHtml(String.format(getResources().getString(R.string.notify_be_update_golfer_tournament), tournamentName, hostedGolferName_HasBeenRemove)).toString();
            }
        } else if (actionType == NotificationActionTypeEnum.UPDATE_TABLE_MATCH.getValue()) {
            String tournamentName = jsonObject.getString("TournamentName");
            // Required even for other languages, which pass an empty second argument instead; an
            // absent key throws for both languages.
            String tournamentOrganization = jsonObject.getString("TournamentOrganization");
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentOrganization, tournamentName)).toString();
            } else {
                message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentName, "")).toString();
            }
        } else if (actionType == NotificationActionTypeEnum.UPDATE_TABLE_RESULT.getValue()) {
            // Same argument handling as UPDATE_TABLE_MATCH, including the required organization
            // key.
            String tournamentName = jsonObject.getString("TournamentName");
            String tournamentOrganization = jsonObject.getString("TournamentOrganization");

            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentOrganization, tournamentName)).toString();
            } else {
                message = Html.fromHtml(getResources().getString(notificationType.getMessage(), tournamentName, "")).toString();
            }
        } else if (actionType == NotificationActionTypeEnum.COURSE_SUGGEST_TEETIME.getValue()) {
            // All three keys are required here, and the resource receives play time before play
            // date.
            String courseName_suggest = jsonObject.getString("CourseName");
            String playDate = jsonObject.getString("PlayDate");
            String playTime = jsonObject.getString("PlayTime");
            message = Html.fromHtml(String.format(getString(notificationType.getMessage()), courseName_suggest, playTime, playDate)).toString();
        }

        return message;
    }

    private String getDataExt(RemoteMessage intent) {
        try {
            // Reads the top-level data map, except where a case parses messageJsonData.
            Map<String, String> data = intent.getData();
            String actionTypeString = null;
            if (data.get("actionType") != null) {
                actionTypeString = data.get("actionType");
            }
            String messageJsonData = null;
            if (data.get("message") != null) {
                messageJsonData = data.get("message");
            }

            String journalID = null;
            if (data.get("JournalID") != null) {
                journalID = data.get("JournalID");
            }
            String triggerGolferID = null;
            if (data.get("triggerGolferID") != null) {
                triggerGolferID = data.get("triggerGolferID");
            }
            String commentID = null;
            if (data.get("CommentID") != null) {
                commentID = data.get("CommentID");
            }
            boolean replyComment = false;
            if (data.get("IsReplyComment") != null) {
                // Only the text true, in any letter case, gives true; any other value, or an
                // absent key, keeps false.
                replyComment = Boolean.parseBoolean(data.get("IsReplyComment").toLowerCase());
            }
            // An absent actionType makes Integer.valueOf throw, and a value with no enum entry
            // makes the switch on null throw; both end in the outer catch and return null.
            NotificationActionTypeEnum notificationType = NotificationActionTypeEnum.getActionTypeEnum(Integer.valueOf(actionTypeString));
            switch (notificationType) {
                case ACCEPTED_FRIEND:
                case HaveAcceptedFriend: {
                    // Returns the raw triggerGolferID, null when the key is absent, rather than a
                    // JSON payload.
                    return triggerGolferID;
                }
                case ReplyCommentJournal:
                case COMMENT_REPLY_COMMENT:
                case LikeReplyCommentJournal:
                case LIKE_COMMENT: {
                    // Payload holds the journal and comment IDs; absent keys stay null in the
                    // ExtraData.
                    ExtraData extraData = new ExtraData();
                    extraData.setJournalID(journalID);
                    extraData.setCommentID(commentID);
                    return GolfHCPCommon.createGson().toJson(extraData);
                }
                case MENTION_IN_COMMENT: {
                    ExtraData extraData = new ExtraData();
                    // Same payload as the comment cases plus the reply flag.
                    extraData.setReplyComment(replyComment);
                    extraData.setJournalID(journalID);
                    extraData.setCommentID(commentID);
                    return GolfHCPCommon.createGson().toJson(extraData);
                }
                // the cases below have no break and fall through to the next one
                case ACCEP_REQUEST_JOIN_GROUP:
                case NEW_REQUEST_JOIN_GROUP:
                case NEW_GROUP_POST:
                case ADDED_TO_GROUP:
                case MAKE_GROUP_ADMIN:
                case RequestToRequestJoinGroup:
                case AcceptedRequestToRequestJoinGroup: {
                    JSONObject jsonObject;
                    try {
                        // If the message is {"JSONData":"x"}, "x" is returned. An empty JSONData
                        // falls into HIGH_SCORE and returns a journal-ID payload, and so does a
                        // missing key or bad JSON after the stack trace is printed.
                        jsonObject = new JSONObject(messageJsonData);
                        String JSONData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(JSONData)) {
                            return JSONData;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case HIGH_SCORE: {
                    try {
                        // Reached directly for HIGH_SCORE and by fall-through from the group
                        // cases; it returns unless building the payload throws, in which case
                        // control falls into PROMOTION_FUNC.
                        ExtraData extraData = new ExtraData();
                        extraData.setJournalID(journalID);
                        return GolfHCPCommon.createGson().toJson(extraData);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
                // With no usable JSONData, PROMOTION_FUNC passes through REMIND_USE, the sync
                // cases and every booking case.
                case PROMOTION_FUNC: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case REMIND_USE: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case SCORECARD_TO_VHANDICAP:
                case SYNCCOMPLETE: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // With empty JSONData each case below posts EventBackToMainBookingActivity only
                // for its own type and falls into the next one, through CONGRATULATIONS, before
                // AUTO_ADD_FRIEND returns a payload built from triggerGolferID. If the JSONData
                // key is missing, each case throws, catches and falls on without posting.
                case BOOKING_ACCEPT: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.BOOKING_ACCEPT) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case BOOKING_REJECT: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.BOOKING_REJECT) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case BOOKING_CANCEL: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.BOOKING_CANCEL) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case BOOKING_FINISHED: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.BOOKING_FINISHED) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
                case REMIND_PLAYGOLF: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.REMIND_PLAYGOLF) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case CONGRATULATIONS: {
                    try {
                        JSONObject jsonObject = new JSONObject(messageJsonData);
                        String jsonData = jsonObject.getString(EXTRA_JSONData);
                        if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                            return jsonData;
                        }
                        if (notificationType == NotificationActionTypeEnum.CONGRATULATIONS) {
                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case AUTO_ADD_FRIEND: {
                    // Ends the booking fall-through chain with a payload carrying triggerGolferID
                    // as the golfer ID.
                    ExtraData extraData = new ExtraData();
                    extraData.setGolferID(triggerGolferID);
                    return GolfHCPCommon.createGson().toJson(extraData);
                }
                case AUTO_MANY_ADD_FRIEND: {
                    // MadeFriendDate comes from the top-level data, not from the message JSON.
                    String madeFriendDate = data.get("MadeFriendDate");
                    ExtraData extraData = new ExtraData();
                    extraData.setMadeFriendDate(madeFriendDate);
                    return GolfHCPCommon.createGson().toJson(extraData);
                }
                case GOLFER_ALARM:
                case INVITE_FRIEND:
                case GOLFE_INVITE:
                case GOLFER_CANCLE:
                case GOLFER_UPDATE_FINDPLAY: {
                    // No local try here: a missing JSONData key or bad message throws to the outer
                    // catch, and the method returns null. An empty value falls through the next
                    // groups, which re-read the same key, until ReviewScorecard returns null.
                    JSONObject jsonObject = new JSONObject(messageJsonData);
                    String jsonData = jsonObject.getString(EXTRA_JSONData);
                    if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                        return jsonData;
                    }
                }
                case AcceptedScorecard:
                case RejectedScorecard: {
                    JSONObject jsonObject = new JSONObject(messageJsonData);
                    String jsonData = jsonObject.getString(EXTRA_JSONData);
                    if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                        return jsonData;
                    }
                }
                case TournamentSelfRegisterSuccess:
                case TournamentGroupRegisterSuccess:
                case TournamentUpdatePlayerInfo:
                case UPDATE_TABLE_MATCH:
                case UPDATE_TABLE_RESULT: {
                    JSONObject jsonObject = new JSONObject(messageJsonData);
                    String jsonData = jsonObject.getString(EXTRA_JSONData);
                    if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                        return jsonData;
                    }
                }
                case ReviewScorecard:
                case RemindReviewScorecard: {
                    JSONObject jsonObject = new JSONObject(messageJsonData);
                    String jsonData = jsonObject.getString(EXTRA_JSONData);
                    if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
                        return jsonData;
                    }
                    // Ends that unprotected chain with no payload.
                    return null;
                }
                case CaddiePostScorecard:
                case GolferPostComplain:
                case CaddieRejectComplain:
                case CaddieAcceptComplain: {
                    // These types get no extra payload.
                    return null;
                }
                default: {
                    // Any other type gets the raw JournalID, or null when the key is absent.
                    return journalID;
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Reached only after an exception has been logged.
        return null;
    }

    /**
     * Callback for code that wants every raw message; onMessageReceived calls it synchronously
     * before routing.
     */
    public interface FirebaseBroadcastReceiverListerner {
        void onReceiveNotification(RemoteMessage intent);
    }

    private void updateGolferCachedMigrateStatusValue(int actionType, int migrateStatus) {
        try {
            // Ignores every type other than MIGRATE_RESULT, so callers need not check first.
            if (actionType != NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
                return;
            }
            //Update cached golfer migrate status
            GolfHCPCache cache = GolfHCPCache.getInstance();
            // Works on the golfer cached in preferences and writes it back at the end.
            Golfer preferenceGolfer = cache.getPreferences_Golfer();
            // NOT_MIGRATE is stored as is, and both MIGRATING and MIGRATED are stored as MIGRATED;
            // any other value leaves the status unchanged.
            if (migrateStatus == MigrateStatusEnum.NOT_MIGRATE.getValue()
                    && preferenceGolfer != null) {
                preferenceGolfer.setMigrateStatus(MigrateStatusEnum.NOT_MIGRATE.getValue());
            } else if ((migrateStatus == MigrateStatusEnum.MIGRATING.getValue() || migrateStatus == MigrateStatusEnum.MIGRATED.getValue()
            ) && preferenceGolfer != null) {
                preferenceGolfer.setMigrateStatus(MigrateStatusEnum.MIGRATED.getValue());
            }
            // Writes back whatever was read, including a golfer whose status did not change.
            cache.setPreferences_Golfer(preferenceGolfer);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds display text from the message JSON. Unknown types and unmatched branches give an
     * empty string, while a missing required key throws to the caller.
     */
    private String getMessageFromJSON(String msg) throws JSONException {
        JSONObject jsonObject = new JSONObject(msg);
        int actionType = jsonObject.getInt(EXTRA_ACTIONTYPE);
        NotificationActionTypeEnum notificationType = NotificationActionTypeEnum.getActionTypeEnum(actionType);
        String message = "";
        if (notificationType == null) {
            return message;
        }

        if (actionType == NotificationActionTypeEnum.MIGRATE_RESULT.getValue()) {
            int migrateResultValue = jsonObject.getInt(EXTRA_MIGRATE_RESULT);
            // The failure text is the default, kept for any status other than the three handled
            // below.
            String migrateResult = getApplicationContext().getResources().getString(R.string.migrating_failed);
            if (migrateResultValue == MigrateStatusEnum.MIGRATED.getValue()) {
                // If MigrateResult is MIGRATED and MigratedScorecard is 12, that status's string
                // is formatted with 12.
                int migratedScore = jsonObject.getInt(EXTRA_MIGRATED_SCORE);
                MigrateStatusEnum migrateEnum = MigrateStatusEnum.getEnumByMigrateStatus(migrateResultValue);
                migrateResult = getApplicationContext().getResources().getString(migrateEnum.getStringID(), migratedScore);
            } else if (migrateResultValue == MigrateStatusEnum.MIGRATING.getValue() || migrateResultValue == MigrateStatusEnum.NOT_MIGRATE.getValue()) {
                MigrateStatusEnum migrateEnum = MigrateStatusEnum.getEnumByMigrateStatus(migrateResultValue);
                // These statuses use their strings without format arguments.
                migrateResult = getApplicationContext().getResources().getString(migrateEnum.getStringID());
            }
            message = migrateResult;
        } else if (actionType == NotificationActionTypeEnum.COMMENT_JOURNAL.getValue() ||
                actionType == NotificationActionTypeEnum.ACCEPTED_FRIEND.getValue() ||
                actionType == NotificationActionTypeEnum.HAVE_PENDING_SCORE.getValue() ||
                actionType == NotificationActionTypeEnum.LIKE_COMMENT.getValue() ||
                actionType == NotificationActionTypeEnum.REQUEST_FRIEND.getValue() ||
                actionType == NotificationActionTypeEnum.LIKE_JOURNAL.getValue()
        ) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            // Result is the trigger golfer's name, a space, then the type's fixed text.
            message = triggerGolferName + " " + getResources().getString(notificationType.getMessage());
        } else if (actionType == NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP.getValue()
                || actionType == NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP.getValue()
                || actionType == NotificationActionTypeEnum.NEW_GROUP_POST.getValue()
                || actionType == NotificationActionTypeEnum.ADDED_TO_GROUP.getValue()
                || actionType == NotificationActionTypeEnum.MAKE_GROUP_ADMIN.getValue()
        ) {
            // Group types need a JSONData string holding a Group; when it is empty or deserializes
            // to null, the message stays empty.
            String JSONDataString = jsonObject.getString(EXTRA_JSONData);
            if (!GolfHCPCommon.isNullOrEmpty(JSONDataString)) {
                String triggerGolferName = jsonObject.getString("triggerGolferName");
                Group group = GolfHCPCommon.createGson().fromJson(JSONDataString, Group.class);
                if (group != null) {
                    // The group name fills the type's format string, and the trigger golfer's name
                    // is put before it.
                    message = triggerGolferName + " " + String.format(getResources().getString(notificationType.getMessage()), group.getGroupName());
                }
            }
        } else if (actionType == NotificationActionTypeEnum.ALSO_COMMENT.getValue()) {
            try {
                String triggerGolferName = jsonObject.getString("triggerGolferName");
                String triggerGolferID = jsonObject.getString("triggerGolferID");
                String JournalOwnerString = jsonObject.getString("JournalOwner");
                // JournalOwner is itself a JSON string, parsed a second time to reach the owner's
                // ID, name and gender.
                JSONObject JournalOwnerJSON = new JSONObject(JournalOwnerString);
                String GolferID_JournalOwner = JournalOwnerJSON.getString("GolferID");
                String FullName_JournalOwner = JournalOwnerJSON.getString("FullName");
                int Gender = JournalOwnerJSON.getInt("Gender");
                // When the commenter owns the journal, the owner's gender picks his or her
                // wording; a gender that is neither male nor female leaves the message empty.
                if (triggerGolferID.equalsIgnoreCase(GolferID_JournalOwner)) {
                    if (Gender == GenderEnum.MALE.getValue()) {
                        message = FullName_JournalOwner + " " + getResources().getString(R.string.notification_also_comment_his_post);
                    } else if (Gender == GenderEnum.FEMALE.getValue()) {
                        message = FullName_JournalOwner + " " + getResources().getString(R.string.notification_also_comment_her_post);
                    }
                } else {
                    // Otherwise the owner's name fills the also-comment string, after the
                    // commenter's name.
                    message = triggerGolferName + " " + getResources().getString(R.string.notification_also_comment, FullName_JournalOwner);
                }
            } catch (Exception e) {
                // A missing key in this branch is logged and leaves the message empty instead of
                // throwing.
                GolfHCPCommon.handleException(e);
            }


        } else if (actionType == NotificationActionTypeEnum.ReplyCommentJournal.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            // This and the similar branches below pass the trigger golfer's name as the format
            // argument, rendered from HTML to plain text.
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.LikeReplyCommentJournal.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = triggerGolferName + " " + getResources().getString(notificationType.getMessage());
        } else if (actionType == NotificationActionTypeEnum.MENTION_IN_COMMENT.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.COMMENT_IN_TAG.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.TAG_IN_POST.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.RequestMarkScoreCard.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.BOOKING_ACCEPT.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.BOOKING_CANCEL.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.BOOKING_REJECT.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.REMIND_PLAYGOLF.getValue()) {
            String triggerGolferName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), triggerGolferName)).toString();
        } else if (actionType == NotificationActionTypeEnum.AUTO_ADD_FRIEND.getValue()) {
            String friendName = jsonObject.getString("triggerGolferName");
            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), friendName)).toString();
        } else if (actionType == NotificationActionTypeEnum.AUTO_MANY_ADD_FRIEND.getValue()) {
            // friendCount is read as a string and passed unchanged as the format argument.
            String friendCount = jsonObject.getString("friendCount");

            message = Html.fromHtml(getResources().getString(notificationType.getMessage(), friendCount)).toString();
        }

        return message;
    }
}
