/*
 * Receives push messages from Google Cloud Messaging, queued as work on a JobIntentService, and
 * turns each one into an in-app local broadcast or a system notification. onHandleIntent parses
 * the JSON in the message extra and calls getDataExt to build the payload attached to a
 * notification. It then picks a path by collapse key, by whether the app is in the foreground, and
 * by action type. getMessageFromJSON and buildMessageBooking produce the notification text,
 * updateGolferCachedMigrateStatusValue writes migration status into the cached golfer, and
 * raiseLocalBroadcast_ReceiveNotification tells screens that are already open. The instance fields
 * msg, dataExtend and actionType hold values from the latest message that reached the step setting
 * them.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ExtraData;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.NotificationYard;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * JobIntentService hands work items to onHandleWork one at a time on a background thread, so two
 * messages never use the instance fields below at the same time.
 */
public class GcmMessageHandler extends JobIntentService {
	// GCM
	public static final String EXTRA_NUMBER_OF_NOTIFICATION = "numberOfNotification";

	/**
	 * This key is used three ways: as the action type number inside the message JSON, as a string
	 * extra of the incoming bundle read by getDataExt, and as an int extra of the outgoing local
	 * broadcast.
	 */
	public static String EXTRA_ACTIONTYPE = "actionType";

	// For migrate status
	public static String EXTRA_MIGRATE_RESULT = "MigrateResult";
	/**
	 * Both migrate keys name fields of the message JSON for MIGRATE_RESULT. The integer under
	 * MigratedScorecard is read only when the result is MIGRATED, and it is formatted into that
	 * message.
	 */
	public static String EXTRA_MIGRATED_SCORE = "MigratedScorecard";

	/**
	 * These are keys of extras in the incoming bundle; getDataExt reads JournalID and CommentID
	 * from them to build the notification payload.
	 */
	private static final String CommentID = "CommentID";
	private static final String GolferID = "GolferID";
	private static final String GroupID = "GroupID";
	private static final String JournalID = "JournalID";
	private static final String ReportScorecardID = "ReportScorecardID";

	/**
	 * Key of the extra that holds the JSON text of the message; getDataExt parses it again to pull
	 * out the JSONData field.
	 */
	private final String EXTRA_MESSAGE = "message";
	/**
	 * Field of the message JSON naming the golfer who triggered the event. onHandleIntent requires
	 * it on the notification_update path, and most texts built by getMessageFromJSON start with
	 * this name or format it in.
	 */
	private final String EXTRA_GOLFER_NAME = "triggerGolferName";
	private final String EXTRA_FRIEND_COUNT = "friendCount";
	private final String EXTRA_MADE_FRIEND_DATE = "MadeFriendDate";
	private final String EXTRA_COURSE_NAME = "CourseName";
	private final String EXTRA_TEETIME = "TeeTime";
	private final String EXTRA_COURSE_IMAGE = "CourseImage";

	private final String EXTRA_GOLFER_ID = "triggerGolferID";
	private final String EXTRA_JOURNAL_OWNER = "JournalOwner";
	/**
	 * Extra with ready-made notification text, used only when the app is not in the foreground.
	 */
	private final String EXTRA_ALERT = "alert";
	/**
	 * JSON field with a type-specific payload string. getDataExt returns it when it is non-empty,
	 * and for group actions getMessageFromJSON deserializes it as a Group.
	 */
	private final String EXTRA_JSONData = "JSONData";

	/**
	 * Only getMessageFromJSON sets this, to the action type it parsed.
	 */
	private int actionType;
	/**
	 * Raw JSON text of the message extra last read by onHandleIntent.
	 */
	private String msg;
	/**
	 * Broadcast extra that tells the receiver which tab applies: 4 for REQUEST_FRIEND, 3 for the
	 * social actions listed in onHandleIntent.
	 */
	public static String EXTRA_TAB_POSITION = "tabPosition";

	/**
	 * Action of the local broadcast intent; a receiver must register for this exact string to get
	 * notification broadcasts.
	 */
	public static final String LocalBroadcast_ReceiveNotification = "LocalBroadcast_ReceiveNotification";

	/**
	 * Payload built by getDataExt for the current message and passed to
	 * displayInboxStyleNotification on the notification_update path.
	 */
	private String dataExtend;
	/**
	 * Service job ID (must be unique)
	 */
	private static final int SERVICE_JOB_ID = 50;

	/**
	 * Convenience method for enqueuing work in to this service
	 *
	 * @param context
	 * @param intent
	 */
	public static void enqueueWork(Context context, Intent intent) {
		// JobIntentService expects the same job id on every enqueue for a given service class, so
		// the fixed SERVICE_JOB_ID is always passed.
		enqueueWork(context, GcmMessageHandler.class, SERVICE_JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		// Runs on the JobIntentService worker thread, so everything onHandleIntent does runs on
		// that thread, including EventBus posts from getDataExt.
		onHandleIntent(intent);
	}


	protected void onHandleIntent(Intent intent) {

		try {
			Bundle extras = intent.getExtras();

			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// getMessageType classifies the intent. Only ordinary data messages are handled, and
			// any other message type is ignored.
			String messageType = gcm.getMessageType(intent);
			if (extras != null && !extras.isEmpty()) { // has effect of
				// unparcelling Bundle
				if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
						.equals(messageType)) {
					msg = extras.getString(EXTRA_MESSAGE);
					Log.d("devuser", "Nhận message: " + msg);
					// The collapse key chooses the format. notification_update, compared ignoring
					// case, marks social and migration messages. Any other key, or none, sends a
					// non-empty message to the booking path in the outer else branch.
					String collapseKey = extras
							.getString("collapse_key");
					if (!GolfHCPCommon.isNullOrEmpty(msg)
							&& (collapseKey != null && collapseKey
									.equalsIgnoreCase("notification_update"))) {
						ActivityManager taskInfo = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						// The top activity of the topmost task must belong to this app's package,
						// and the process must be in the foreground.
						List<ActivityManager.RunningTaskInfo> task = taskInfo
								.getRunningTasks(1);
						ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
						// getMyMemoryState fills processInfo for this process, which gives the
						// importance tested in the foreground check.
						ActivityManager.getMyMemoryState(processInfo);
						boolean isMyAppRunning = task != null && !task.isEmpty() && task.get(0).topActivity != null
								&& task.get(0).topActivity.getPackageName()
								.equalsIgnoreCase(this.getApplicationInfo().packageName)
								&& processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

						// Malformed JSON throws JSONException here, and the outer catch ends the
						// work item with nothing shown.
						JSONObject jsonObject = new JSONObject(msg);

						int actionTypeID = jsonObject.getInt(EXTRA_ACTIONTYPE);
						// getDataExt reads the action type again, from the bundle's own actionType
						// extra as a string rather than from the JSON. If that extra is missing or
						// not a number, Integer.valueOf throws and the outer catch drops the whole
						// message.
						dataExtend = getDataExt(extras);

						// Throws if the golfer name is missing
						jsonObject.getString(EXTRA_GOLFER_NAME);

						// In the foreground most types only inform open screens by local broadcast
						// and post no system notification; a type that matches none of the
						// branches below produces nothing at all.
						if (isMyAppRunning) {
							Bundle bundle = new Bundle();
							if(actionTypeID== GolfHCPEnum.NotificationActionTypeEnum.REQUEST_FRIEND.getValue()){
								bundle.putInt(EXTRA_ACTIONTYPE, actionTypeID);
								// The broadcast carries the action type, tab 4 and a count of 1,
								// and the receiving screen acts on these extras.
								bundle.putInt(EXTRA_TAB_POSITION, 4);
								bundle.putInt(EXTRA_NUMBER_OF_NOTIFICATION, 1);
								raiseLocalBroadcast_ReceiveNotification(bundle);
							}
							else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_JOURNAL
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.HAVE_PENDING_SCORE
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.LIKE_COMMENT
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.LIKE_JOURNAL
									.getValue() || actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.ALSO_COMMENT
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_WEEK_CHAMPION
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATION_BEST_GROSS
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.NEW_GROUP_POST
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.ADDED_TO_GROUP
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.MAKE_GROUP_ADMIN
									.getValue() || actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.HaveAcceptedFriend
									.getValue() || actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.RequestToRequestJoinGroup
									.getValue() || actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.AcceptedRequestToRequestJoinGroup
									.getValue()
									|| actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_IN_TAG
									.getValue()) {
								bundle.putInt(EXTRA_ACTIONTYPE, actionTypeID);
								bundle.putInt(EXTRA_TAB_POSITION, 3);
								bundle.putInt(EXTRA_NUMBER_OF_NOTIFICATION, 1);
								raiseLocalBroadcast_ReceiveNotification(bundle);
							} else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT
									.getValue()) {
								// Migration results update the cached golfer before the text is
								// built. They are the only type that posts a system notification
								// in the foreground, and their text comes from getMessageFromJSON,
								// not from the alert extra.
								updateGolferCachedMigrateStatusValue(
										actionTypeID,
										jsonObject.getInt(EXTRA_MIGRATE_RESULT));
								GolfHCPCommon.displayInboxStyleNotification(
										GolfHCPApplication.getContext(),
										getMessageFromJSON(msg),
										AppMainTabActivity.class, actionTypeID,
										dataExtend);
							}
						} else {
							// In the background the cache update still runs for migration results,
							// but the shown text is the alert extra. An empty alert means no
							// notification, even though the cache has already been updated.
							if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT
									.getValue()) {
								updateGolferCachedMigrateStatusValue(
										actionTypeID,
										jsonObject.getInt(EXTRA_MIGRATE_RESULT));
							}
							String notification = extras.getString(EXTRA_ALERT);
							if (!GolfHCPCommon.isNullOrEmpty(notification)) {
								GolfHCPCommon.displayInboxStyleNotification(
										GolfHCPApplication.getContext(),
										notification,
										AppMainTabActivity.class, actionTypeID,
										dataExtend);
							}
						}
					} else {
						if (!GolfHCPCommon.isNullOrEmpty(msg)) {
							JSONObject jsonObject = new JSONObject(msg);
							// On this path the whole message JSON, serialized with the app's Gson,
							// becomes the notification payload; getDataExt is not called here.
							String dataBooking = GolfHCPCommon.createGson()
									.toJson(jsonObject);
							int typeAction = jsonObject.getInt(EXTRA_ACTIONTYPE);
							String bookingMessage = buildMessageBooking(
									jsonObject, typeAction);
							// buildMessageBooking returns null for types it does not handle, and
							// the notification is displayed only when this check passes.
							if (!GolfHCPCommon.isNullOrEmpty(bookingMessage)) {
								GolfHCPCommon.displayInboxStyleNotification(
										GolfHCPApplication.getContext(),
										bookingMessage,
										AppMainTabActivity.class, typeAction,
										dataBooking);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, such as malformed JSON or a missing key, ends this work
			// item without a notification.
			GolfHCPCommon.handleException(ex);
		} finally {
		}
	}

	/**
	 * <p>
	 * Chuỗi thông báo cho phần đặt sân
	 * </p>
	 *
	 * @param jsonObject
	 * @param actionTypeID
	 * @return
	 * @throws JSONException
	 */
	private String buildMessageBooking(JSONObject jsonObject, int actionTypeID)
			throws JSONException {
		// actionTypeEnum supplies the string resource for the cancel, reject, finished and
		// reminder texts; BOOKING_ACCEPT instead chooses between two fixed resources.
		GolfHCPEnum.NotificationActionTypeEnum actionTypeEnum = GolfHCPEnum.NotificationActionTypeEnum
				.getActionTypeEnum(actionTypeID);
		String content = null;
		// CourseName is required for every type, including types that produce no text. A missing
		// key throws JSONException to the caller, whose catch drops the message.
		String courseName = jsonObject
				.getString(EXTRA_COURSE_NAME);
		if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_ACCEPT
				.getValue()) {
			// Gson maps the accept payload onto NotificationYard, so quantity, play time and play
			// date can be read as typed fields.
			NotificationYard notificationYard = GolfHCPCommon.createGson()
					.fromJson(jsonObject.toString(), NotificationYard.class);
			// A quantity of exactly 1 selects the singular resource and any other value the plural
			// one. Both take the course name, the quantity as text, the play time and the play
			// date, in that order. Html.fromHtml strips the markup so the notification shows plain
			// text.
			if (notificationYard.getGolferQuantity() == 1) {
				content = Html.fromHtml(
						String.format(
								getString(R.string.notification_booking_accept_1),
								notificationYard.getCourseName(),
								String.valueOf(notificationYard.getGolferQuantity()),
								notificationYard.getPlayTime(),
								notificationYard.getPlayDate())).toString();
			} else {
				content = Html.fromHtml(
						String.format(
								getString(R.string.notification_booking_accept),
								notificationYard.getCourseName(),
								String.valueOf(notificationYard.getGolferQuantity()),
								notificationYard.getPlayTime(),
								notificationYard.getPlayDate())).toString();
			}
		} else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_CANCEL
				.getValue()) {
			content = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							courseName)).toString();
		} else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_REJECT
				.getValue()) {
			content = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							courseName)).toString();
		} else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_FINISHED
				.getValue()) {
			content = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							courseName)).toString();
		} else if (actionTypeID == GolfHCPEnum.NotificationActionTypeEnum.REMIND_PLAYGOLF
				.getValue()) {
			// The reminder resource takes the tee time first and the course name second, while the
			// other types take only the course name.
			String teeTime = jsonObject.getString(EXTRA_TEETIME);
			content = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							teeTime, courseName)).toString();
		}
		// Any type other than the five handled above returns null.
		return content;
	}

	/**
	 * <p>
	 * <Hàm lấy dữ liệu json gửi lên được định dạng theo ngữ cảnh>
	 * </p>
	 *
	 * @param bundle
	 * @return
	 */
	private String getDataExt(Bundle bundle) {
		// The action type comes from the bundle's string extra parsed with Integer.valueOf, so a
		// missing or non-numeric value throws NumberFormatException to the caller.
		GolfHCPEnum.NotificationActionTypeEnum notificationActionTypeEnum = GolfHCPEnum.NotificationActionTypeEnum
				.getActionTypeEnum(Integer
						.valueOf(bundle.getString(EXTRA_ACTIONTYPE)));
		switch (notificationActionTypeEnum) {
		case TAG_IN_POST:
		case LIKE_JOURNAL:
		case COMMENT_JOURNAL:
		case ALSO_COMMENT:
		case CONGRATULATION_WEEK_CHAMPION:
		case CONGRATULATION_BEST_GROSS:
		case RequestMarkScoreCard:
		case MarkedScoreCard:
		case ReporedScoreCard:
		case COMMENT_IN_TAG:
			// Journal-related types return the raw JournalID extra, which is null when the bundle
			// lacks it.
			return bundle.getString(JournalID);
		case CaddiePostScorecard:
		case GolferPostComplain:
		case CaddieRejectComplain:
		case CaddieAcceptComplain:
			// Caddie scorecard and complaint types carry no payload and return an empty string.
			return "";
		case ACCEPTED_FRIEND:
		case HaveAcceptedFriend:
			// Friend acceptance returns the triggering golfer's id as a plain string, not as JSON.
			return bundle.getString(EXTRA_GOLFER_ID);
		case LIKE_COMMENT:
		case LikeReplyCommentJournal:
		case COMMENT_REPLY_COMMENT:
		case ReplyCommentJournal: {
			String journalID = bundle.getString(JournalID);
			String commentID = bundle.getString(CommentID);
			ExtraData extraData = new ExtraData();
			extraData.setJournalID(journalID);
			extraData.setCommentID(commentID);
			// Comment-level types put both ids into one ExtraData object and return its Gson JSON.
			return GolfHCPCommon.createGson().toJson(extraData);
		}
		case MENTION_IN_COMMENT: {
			String journalID = bundle.getString(JournalID);
			String commentID = bundle.getString(CommentID);
			// getBoolean returns false when IsReplyComment is absent or not a boolean, so the flag
			// defaults to false.
			boolean isReplyComment = bundle.getBoolean("IsReplyComment");
			ExtraData extraData = new ExtraData();
			extraData.setReplyComment(isReplyComment);
			extraData.setJournalID(journalID);
			extraData.setCommentID(commentID);
			return GolfHCPCommon.createGson().toJson(extraData);
		}
		case AUTO_MANY_ADD_FRIEND: {
			String madeFriendDate = bundle.getString(EXTRA_MADE_FRIEND_DATE);
			ExtraData extraData = new ExtraData();
			// Only the date goes into the payload; the friend count in the text is read from the
			// message JSON by getMessageFromJSON.
			extraData.setMadeFriendDate(madeFriendDate);
			return GolfHCPCommon.createGson().toJson(extraData);
		}
		default:
			// default matches only values that have no case label of their own, wherever it stands
			// in the switch. Because it returns, nothing falls from it into the group cases below.
			return bundle.getString(JournalID);
		// Các case bên dưới không return được thì chạy tiếp xuống case kế tiếp
		case NEW_GROUP_POST:
		case ACCEP_REQUEST_JOIN_GROUP:
		case ADDED_TO_GROUP:
		case NEW_REQUEST_JOIN_GROUP:
		case MAKE_GROUP_ADMIN:
		case AcceptedRequestToRequestJoinGroup:
		case RequestToRequestJoinGroup: {
			// Group types return JSONData when it is present. If it is empty, or missing so that
			// getString throws, control falls through into HIGH_SCORE, which returns ExtraData
			// JSON holding only JournalID. A group message without JSONData therefore yields that
			// object, not the group data.
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case HIGH_SCORE: {
			try {
				// Returns ExtraData JSON with just the JournalID; control falls on into
				// PROMOTION_FUNC only if building it throws.
				ExtraData extraData = new ExtraData();
				extraData.setJournalID(bundle.getString(JournalID));
				return GolfHCPCommon.createGson().toJson(extraData);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
		case PROMOTION_FUNC: {
			// For example, a PROMOTION_FUNC message with empty JSONData falls into the booking
			// cases, which parse the message again. None of them matches its type, so no event is
			// posted, and it ends in AUTO_ADD_FRIEND.
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// For the booking cases an empty JSONData posts EventBackToMainBookingActivity only for
		// the case's own type and then falls through into each following case in turn, until one
		// returns. AUTO_ADD_FRIEND at the bottom always returns.
		case BOOKING_ACCEPT: {
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_ACCEPT) {
					// This is posted from the worker thread running onHandleWork, and EventBus
					// delivers it on that thread unless a subscriber's subscription asks for
					// another thread mode.
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case BOOKING_REJECT: {
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_REJECT) {
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case BOOKING_CANCEL: {
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_CANCEL) {
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case BOOKING_FINISHED: {
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_FINISHED) {
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
		}
		case REMIND_PLAYGOLF: {
			String message = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String jsonData = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(jsonData)) {
					return jsonData;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.REMIND_PLAYGOLF) {
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case CONGRATULATIONS: {
			// Follows the booking pattern: JSONData is returned when present, and an empty value
			// posts the event only for CONGRATULATIONS itself before falling into AUTO_ADD_FRIEND.
			String name = bundle.getString(EXTRA_MESSAGE);
			try {
				JSONObject jsonObject = new JSONObject(name);
				String _name = jsonObject.getString(EXTRA_JSONData);
				if (!GolfHCPCommon.isNullOrEmpty(_name)) {
					return _name;
				}
				if (notificationActionTypeEnum == GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATIONS) {
					EventBus.getDefault().post(new EventBackToMainBookingActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		case AUTO_ADD_FRIEND: {
			// Terminal case, both for AUTO_ADD_FRIEND and for every type that fell through to
			// here: it returns ExtraData JSON carrying only the triggerGolferID extra.
			String golferID = bundle.getString(EXTRA_GOLFER_ID);
			ExtraData extraData = new ExtraData();
			extraData.setGolferID(golferID);
			return GolfHCPCommon.createGson().toJson(extraData);
		}
		}
	}

	/**
	 * <p>
	 * Lưu giá trị migrate status vào cache khi golfer không migrate hoặc migrate
	 * success
	 * </p>
	 *
	 * @param actionTypeValue
	 * @param migrateStatusValue
	 */
	private void updateGolferCachedMigrateStatusValue(int actionTypeValue,
			int migrateStatusValue) {
		// The action type check repeats the caller's own check; for any other type nothing is
		// written to the cache.
		try {
			if (actionTypeValue == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT
					.getValue()) {
				GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
				Golfer preferences_Golfer = golfHCPCache
						.getPreferences_Golfer();
				// NOT_MIGRATE is stored as is, while MIGRATING and MIGRATED are both stored as
				// MIGRATED, so a MIGRATING result leaves the cached golfer marked MIGRATED. Any
				// other status value leaves the stored status unchanged.
				if (migrateStatusValue == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE
						.getValue() && preferences_Golfer != null) {
					preferences_Golfer
							.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE
									.getValue());
				} else if ((migrateStatusValue == GolfHCPEnum.MigrateStatusEnum.MIGRATING
						.getValue() || migrateStatusValue == GolfHCPEnum.MigrateStatusEnum.MIGRATED
						.getValue()) && preferences_Golfer != null) {
					preferences_Golfer
							.setMigrateStatus(GolfHCPEnum.MigrateStatusEnum.MIGRATED
									.getValue());
				}

				// The golfer is written back on every MIGRATE_RESULT call, even when it is null or
				// its status did not change.
				golfHCPCache.setPreferences_Golfer(preferences_Golfer);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		} finally {
		}
	}

	/**
	 * <p>
	 * <Hàm convert message gửi lên thành chuỗi notification>
	 * </p>
	 *
	 * @param msg
	 *            chuỗi json của message
	 * @return String
	 * @throws JSONException
	 */
	private String getMessageFromJSON(String msg) throws JSONException {
		// Within this class it is called only from the foreground MIGRATE_RESULT branch of
		// onHandleIntent, so only the migration branch below is reached from there.
		String mess = "";
		JSONObject jsonObject = new JSONObject(msg);
		int actionTypeID = jsonObject.getInt(EXTRA_ACTIONTYPE);
		// Side effect: the parsed type is stored in the actionType field, and the branches below
		// compare against that field.
		actionType = actionTypeID;
		GolfHCPEnum.NotificationActionTypeEnum actionTypeEnum = GolfHCPEnum.NotificationActionTypeEnum
				.getActionTypeEnum(actionType);
		if (actionType == GolfHCPEnum.NotificationActionTypeEnum.MIGRATE_RESULT
				.getValue()) {
			int migrateResult = jsonObject.getInt(EXTRA_MIGRATE_RESULT);
			// The failure text is loaded first and used for any result other than MIGRATED,
			// MIGRATING or NOT_MIGRATE.
			String error = getApplicationContext().getResources().getString(
					R.string.migrating_failed);
			if (migrateResult == GolfHCPEnum.MigrateStatusEnum.MIGRATED
					.getValue()) {
				// MIGRATED texts format in the number read under MigratedScorecard, while
				// MIGRATING and NOT_MIGRATE use their resource without arguments. In both cases
				// the resource comes from getEnumByMigrateStatus(...).getStringID().
				int migratedScore = jsonObject.getInt(EXTRA_MIGRATED_SCORE);
				mess = getApplicationContext().getResources().getString(
						GolfHCPEnum.MigrateStatusEnum.getEnumByMigrateStatus(
								migrateResult).getStringID(), migratedScore);
			} else if (migrateResult == GolfHCPEnum.MigrateStatusEnum.MIGRATING
					.getValue()
					|| migrateResult == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE
							.getValue()) {
				mess = getApplicationContext().getResources().getString(
						GolfHCPEnum.MigrateStatusEnum.getEnumByMigrateStatus(
								migrateResult).getStringID());
			} else {
				mess = error;
			}
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_JOURNAL
				.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEPTED_FRIEND
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.HAVE_PENDING_SCORE
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_COMMENT
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.REQUEST_FRIEND
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.LIKE_JOURNAL
						.getValue()) {
			// These types put the golfer name first, then a space, then the type's fixed resource
			// text.
			mess = jsonObject.getString(EXTRA_GOLFER_NAME)
					+ " "
					+ getResources().getString(actionTypeEnum.getMessage());
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ACCEP_REQUEST_JOIN_GROUP
				.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_REQUEST_JOIN_GROUP
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.NEW_GROUP_POST
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.ADDED_TO_GROUP
						.getValue()
				|| actionType == GolfHCPEnum.NotificationActionTypeEnum.MAKE_GROUP_ADMIN
						.getValue()) {
			// Thông báo liên quan đến nhóm chơi:
			// JSONData sẽ trả về thông tin dạng json của group
			String groupJSON = jsonObject.getString(EXTRA_JSONData);

			// An empty JSONData, or Gson returning null, leaves the text empty. Otherwise the
			// golfer name comes before the resource, which is formatted with the group's name.
			if (!GolfHCPCommon.isNullOrEmpty(groupJSON)) {
				Group group = null;
				String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
				group = GolfHCPCommon.createGson().fromJson(groupJSON,
						Group.class);
				if (group != null) {
					mess = golferName
							+ " "
							+ String.format(getResources().getString(
									actionTypeEnum.getMessage()),
									group.getGroupName());
				}
			}
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ALSO_COMMENT
				.getValue()) {
			// Có một bình luận mới trên bài viết
			String golferName;
			String triggerGolferId;
			String golferOwnerId;
			String fullnameOwner;
			int gender;
			try {
				golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
				triggerGolferId = jsonObject.getString(EXTRA_GOLFER_ID);
				// JournalOwner holds a nested JSON object encoded as a string, so it is parsed on
				// its own. Any missing field throws, and the local catch leaves the text empty.
				JSONObject jsonObjectOwner = new JSONObject(
						jsonObject.getString(EXTRA_JOURNAL_OWNER));
				golferOwnerId = jsonObjectOwner.getString("GolferID");
				fullnameOwner = jsonObjectOwner.getString("FullName");
				gender = jsonObjectOwner.getInt("Gender");
				if (triggerGolferId != null && golferOwnerId != null) {
					// When the commenter owns the post (ids compared ignoring case), the owner's
					// name is followed by the his-post or her-post text chosen by Gender, and a
					// gender matching neither leaves the text empty. Otherwise the commenter's
					// name is followed by the text formatted with the owner's full name.
					if (triggerGolferId.equalsIgnoreCase(golferOwnerId)) {
						if (gender == GolfHCPEnum.GenderEnum.MALE.getValue()) {
							mess = fullnameOwner
									+ " "
									+ getResources().getString(
											R.string.notification_also_comment_his_post);
						} else if (gender == GolfHCPEnum.GenderEnum.FEMALE
								.getValue()) {
							mess = fullnameOwner
									+ " "
									+ getResources().getString(
											R.string.notification_also_comment_her_post);
						}
					} else {
						mess = golferName
								+ " "
								+ getResources().getString(
										R.string.notification_also_comment,
										fullnameOwner);
					}
				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			} finally {
			}
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.ReplyCommentJournal
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			// Types built this way pass the golfer name as the resource's format argument, so the
			// resource sets where it appears in the sentence, and Html.fromHtml turns the markup
			// into plain text.
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.LikeReplyCommentJournal
				.getValue()) {
			mess = jsonObject.getString(EXTRA_GOLFER_NAME)
					+ " "
					+ getResources().getString(actionTypeEnum.getMessage());
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.MENTION_IN_COMMENT
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.COMMENT_IN_TAG
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.TAG_IN_POST
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.RequestMarkScoreCard
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_ACCEPT
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_CANCEL
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.BOOKING_REJECT
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.REMIND_PLAYGOLF
				.getValue()) {
			String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
			mess = Html.fromHtml(
					getResources().getString(actionTypeEnum.getMessage(),
							golferName)).toString();
		} else if (actionType != GolfHCPEnum.NotificationActionTypeEnum.CONGRATULATIONS
				.getValue()) {
			// Inside this branch only the two auto-friend types build text. CONGRATULATIONS, and
			// any type matched by no branch, leave the text empty.
			if (actionType == GolfHCPEnum.NotificationActionTypeEnum.AUTO_ADD_FRIEND
					.getValue()) {
				String golferName = jsonObject.getString(EXTRA_GOLFER_NAME);
				mess = Html.fromHtml(
						getResources().getString(actionTypeEnum.getMessage(),
								golferName)).toString();
			} else if (actionType == GolfHCPEnum.NotificationActionTypeEnum.AUTO_MANY_ADD_FRIEND
					.getValue()) {
				// The friend count is read as a string and formatted into the resource text.
				String countFriend = jsonObject.getString(EXTRA_FRIEND_COUNT);
				mess = Html.fromHtml(
						getResources().getString(actionTypeEnum.getMessage(),
								countFriend)).toString();
			}
		}
		return mess;
	}

	/**
	 * <p>
	 * Gửi localBroadcast kèm dữ liệu của notification
	 * </p>
	 *
	 * @param extras
	 */
	private void raiseLocalBroadcast_ReceiveNotification(Bundle extras) {
		try {
			// LocalBroadcastManager delivers only within this app's process, to receivers
			// registered for this action, and the given bundle's entries become the intent's
			// extras.
			Intent localBroadcastIntent = new Intent(
					LocalBroadcast_ReceiveNotification);
			localBroadcastIntent.putExtras(extras);
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(localBroadcastIntent);
		} catch (Exception ex) {
			// A failure to send is only passed to handleException, and the caller carries on as if
			// the broadcast was sent.
			GolfHCPCommon.handleException(ex);
		}
	}
}
