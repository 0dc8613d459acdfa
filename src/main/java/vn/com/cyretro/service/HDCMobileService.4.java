package vn.com.cyretro.service;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.CourseResult;
import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.EmotionCategoryData;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.LikerPaging;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.NotificationPaging;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PendingScoreCardPaging;
import vn.com.cyretro.model.StatisticData;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;

/**
 * Client for the HDC mobile and emotion web services. Each method builds a JSON body, posts it
 * with postJsonToServer and maps the reply through gson. IOException from the post propagates to
 * the caller. A JSONException while building the body is only passed to handleException, and the
 * request is still sent with whatever keys were added before the failure.
 */
public class HDCMobileService extends ServiceBase {

	/**
	 * Base URI for most calls. InsertCommentEmotion goes here even though it concerns emotions.
	 */
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCMobileService.svc/";

	/**
	 * Base URI for the emotion category and emotion list calls only.
	 */
	private static final String ServiceEmotionBaseUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCEmotionService.svc/";

	public List<EmotionCategory> getListEmotionCategory(String lastSync)
			throws ClientProtocolException, IOException {
		final String url = ServiceEmotionBaseUri + "GetEmotionCategory";

		JSONObject jsonObject = new JSONObject();
		try {
			// Android's JSONObject.put with a null value removes the key, so a null lastSync sends
			// {} rather than "lastSync":null.
			jsonObject.put("lastSync", lastSync);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		// If the response body is empty, gson.fromJson returns null and getData() throws
		// NullPointerException.
		return gson.fromJson(resultJson, EmotionCategoryData.class).getData();
	}

	public List<Emotion> getListEmotionByUserID(String lastSync)
			throws ClientProtocolException, IOException {
		final String url = ServiceEmotionBaseUri + "GetEmotionByUserID";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lastSync", lastSync);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, Emotion.EmotionJsonData.class)
				.getData();
	}

	public CourseResult requestUpdateCourse(String data)
			throws ClientProtocolException, IOException {
		final String url = ServiceBaseUri + "RequestUpdateCourse";
		JSONObject jsonObject = new JSONObject();
		// Base64.DEFAULT wraps its output with a newline every 76 characters. For example, 100
		// input bytes give 136 characters, emitted as a 76-character line and a 60-character line.
		// The value is plain Base64 text, and getBytes() uses the platform default charset.
		byte[] encryptedData = Base64.encode(data.getBytes(), Base64.DEFAULT);
		String encryptedDataStr = new String(encryptedData);
		// Strips the line breaks that DEFAULT adds, so the request carries one unbroken Base64
		// string.
		encryptedDataStr = encryptedDataStr.replaceAll("\\n", "");
		try {
			jsonObject.put("updateCourseRequest", encryptedDataStr);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, CourseResult.class);
	}

	/**
	 * Despite the method name, this posts a comment with an optional image URL to
	 * InsertCommentEmotion. It returns the server's ObjectResult.
	 */
	public ObjectResult getListEmotionByUserID(String journalID,
			String userID, String comment, String imageURL)
			throws ClientProtocolException, IOException {
		final String url = ServiceBaseUri + "InsertCommentEmotion";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("journalID", journalID);
			// userID is sent under the key golferID.
			jsonObject.put("golferID", userID);
			jsonObject.put("comment", comment);
			jsonObject.put("imageURL", imageURL);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public List<Emotion> getRecentListEmotion()
			throws ClientProtocolException, IOException {
		final String url = ServiceEmotionBaseUri + "GetEmotionRencent";

		// Calls without parameters post an empty string as the body, not "{}".
		final String resultJson = postJsonToServer(url, "");

		return gson.fromJson(resultJson, Emotion.EmotionJsonData.class)
				.getData();
	}

	public LikerPaging getListCommentLiker(long commentID, int pageSize,
			int pageIndex) throws IOException {
		final String url = ServiceBaseUri + "GetListCommentLiker";

		JSONObject jsonObject = new JSONObject();
		try {
			// commentID is a long and is written as a JSON number.
			jsonObject.put("commentID", commentID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, LikerPaging.class);
	}

	public ObjectResult registerDevice(String deviceToken, int deviceType,
			String oldDeviceToken, String mobileID) throws IOException {
		final String url = ServiceBaseUri + "RegisterDevice";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceToken", deviceToken);
			jsonObject.put("deviceType", deviceType);
			jsonObject.put("oldDeviceToken", oldDeviceToken);
			jsonObject.put("mobileID", mobileID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public ObjectResult unregisterDevice(String deviceToken, int deviceType)
			throws IOException {
		final String url = ServiceBaseUri + "UnRegisterDevice";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceToken", deviceToken);
			jsonObject.put("deviceType", deviceType);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public ObjectResult updateStatusNotification(long notificationID)
			throws IOException {
		final String url = ServiceBaseUri + "UpdateStatusNotification";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("notificationID", notificationID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public NotificationPaging getNotificationPaging(int startPageIndex,
			int pageSize) throws IOException {
		final String url = ServiceBaseUri + "GetNotificationPaging";

		JSONObject jsonObject = new JSONObject();
		try {
			// startPageIndex is sent as pageIndex. Whether it is zero- or one-based is up to the
			// server.
			jsonObject.put("pageIndex", startPageIndex);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, NotificationPaging.class);
	}

	/**
	 * Lấy danh sách thông báo đã phân trang và đánh dấu là tất cả thông báo
	 * đã đọc hay chưa.
	 * 
	 * @param startPageIndex
	 *            Vị trí bắt đầu lấy.
	 * @param pageSize
	 *            Số lượng dòng muốn lấy về.
	 * @param isMarkAllHaddRead
	 *            Có đánh dấu là tất cả thông báo đã đọc hay không.
	 * @return Đối tượng chứa danh sách thông báo phân trang.
	 * @throws IOException
	 *             Gặp ngoại lệ khi thao tác dữ liệu.
	 */
	public NotificationPaging getNotificationPagingWithMarkAllHadRead(
			int startPageIndex, int pageSize, boolean isMarkAllHaddRead)
			throws IOException {
		// Same request as GetNotificationPaging, plus isMarkAllHadRead. When that is true, the
		// server is asked to mark every notification as read.
		final String url = ServiceBaseUri + "GetNotificationPagingWithMarkAllHadRead";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageIndex", startPageIndex);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("isMarkAllHadRead", isMarkAllHaddRead);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, NotificationPaging.class);
	}

	/**
	 * The two arguments are sent as newHCP and newHCPV2. JSONObject rejects NaN and infinite
	 * doubles with a JSONException, so such a value leaves its key out of the body.
	 */
	public ObjectResult changeBeginningHCP(double oldHDC, double oldHDCV2)
			throws IOException {
		final String url = ServiceBaseUri + "UpdateBeginningGolferHCP";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("newHCP", oldHDC);
			jsonObject.put("newHCPV2", oldHDCV2);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public StatisticData getStatisticData() throws IOException {
		final String url = ServiceBaseUri + "GetStatisticData";

		final String resultJson = postJsonToServer(url, "");
		return gson.fromJson(resultJson, StatisticData.class);
	}

	public StatisticData getStatisticDataByGolferID(String golferId)
			throws IOException {
		final String url = ServiceBaseUri + "GetStatisticDataByGolferID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferId);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, StatisticData.class);
	}

	/**
	 * Sends a partial profile update. Optional text fields are added only when non-null, so null
	 * means "leave unchanged" while an empty string is sent as a value.
	 */
	public ObjectResult updateGolferInfo(Golfer golfer) throws IOException {
		final String url = ServiceBaseUri + "UpdateGolferInfo";
		JSONObject jsonObject = new JSONObject();
		try {
			if (golfer.getFirstName() != null) {
				jsonObject.put("FirstName", golfer.getFirstName());
			}

			if (golfer.getLastName() != null) {
				jsonObject.put("LastName", golfer.getLastName());
			}

			if (golfer.getFullName() != null) {
				jsonObject.put("FullName", golfer.getFullName());
			}

			if (golfer.getBirthDate() != null) {
				jsonObject.put("BirthDate",
						GolfHCPDateHelper.getJsonDate(golfer.getBirthDate()));
			}

			// -1 is the "not set" marker for Gender and MaritalStatus, so 0 is still sent.
			if (golfer.getGender() != -1) {
				jsonObject.put("Gender", golfer.getGender());
			}

			if (golfer.getMaritalStatus() != -1) {
				jsonObject.put("MaritalStatus", golfer.getMaritalStatus());
			}

			if (golfer.getAddress() != null) {
				jsonObject.put("Address", golfer.getAddress());
			}

			if (golfer.getMobile() != null) {
				jsonObject.put("Mobile", golfer.getMobile());
			}

			if (golfer.getEmail() != null) {
				jsonObject.put("Email", golfer.getEmail());
			}

			if (golfer.getWebsite() != null) {
				jsonObject.put("Website", golfer.getWebsite());
			}

			if (golfer.getCompany() != null) {
				jsonObject.put("Company", golfer.getCompany());
			}

			if (golfer.getTitle() != null) {
				jsonObject.put("Title", golfer.getTitle());
			}

			if (golfer.getQuotation() != null) {
				jsonObject.put("Quotation", golfer.getQuotation());
			}

			if (golfer.getBusinessSegment() != null) {
				jsonObject.put("BusinessSegment", golfer.getBusinessSegment());
			}

			if (golfer.getProvinceOrCity() != null) {
				jsonObject.put("ProvinceOrCity", golfer.getProvinceOrCity());
			}

			if (golfer.getDistrict() != null) {
				jsonObject.put("District", golfer.getDistrict());
			}

			if (golfer.getWardOrCommune() != null) {
				jsonObject.put("WardOrCommune", golfer.getWardOrCommune());
			}

			// AppLanguage, IsRandomEmail and CountryID are put on every request whatever their
			// value.
			jsonObject.put("AppLanguage", golfer.getAppLanguage());
			jsonObject.put("IsRandomEmail", golfer.isIsRandomEmail());
			jsonObject.put("CountryID", golfer.getCountryID());

			// Size fields are left out when GolfHCPCommon.isNullOrEmpty holds for them, unlike the
			// plain null checks above.
			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShirtSize())) {
				jsonObject.put("ShirtSize", golfer.getShirtSize());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getPantsSize())) {
				jsonObject.put("PantsSize", golfer.getPantsSize());
			}

			// ShoesType, ClothesType and PreferredHand use a different rule from Gender: they are
			// sent only when greater than 0, so 0 and negative values are omitted.
			if (golfer.getShoesType() > 0) {
				jsonObject.put("ShoesType", golfer.getShoesType());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShoesSize())) {
				jsonObject.put("ShoesSize", golfer.getShoesSize());
			}

			if (golfer.getClothesType() > 0) {
				jsonObject.put("ClothesType", golfer.getClothesType());
			}

			if (golfer.getPreferredHand() > 0) {
				jsonObject.put("PreferredHand", golfer.getPreferredHand());
			}

			// The key names here are lower camel case (caddieCode, courseCaddieID), while
			// UpdateCaddie uses CaddieCode and CourseCaddieID. Each key must match what its own
			// endpoint expects, so don't make them consistent. These fields are only null-checked,
			// so an empty string is still sent.
			if (golfer.getCaddieCode() != null) {
				jsonObject.put("caddieCode", golfer.getCaddieCode());
			}
			if (golfer.getCourseCaddieID() != null) {
				jsonObject.put("courseCaddieID", golfer.getCourseCaddieID());
			}
			if (golfer.getCourseCaddieName() != null) {
				jsonObject.put("courseCaddieName", golfer.getCourseCaddieName());
			}
			if (golfer.getCaddieName() != null) {
				jsonObject.put("caddieName", golfer.getCaddieName());
			}

			// HdcOption is always included.
			jsonObject.put("HdcOption", golfer.getHDCOption());
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Builds the same profile fields as updateGolferInfo, then adds caddie identifiers and wraps
	 * the whole object for UpdateCaddie.
	 */
	public ObjectResult updateCaddyInfo(Golfer golfer) throws IOException {
		// Posts to UpdateCaddie under HDCCaddieMobileService's base URI instead of this class's
		// ServiceBaseUri. Only the body format is built here.
		final String url = HDCCaddieMobileService.ServiceBaseUri + "UpdateCaddie";
		JSONObject jsonObject = new JSONObject();
		try {
			if (golfer.getFirstName() != null) {
				jsonObject.put("FirstName", golfer.getFirstName());
			}

			if (golfer.getLastName() != null) {
				jsonObject.put("LastName", golfer.getLastName());
			}

			if (golfer.getFullName() != null) {
				jsonObject.put("FullName", golfer.getFullName());
			}

			if (golfer.getBirthDate() != null) {
				jsonObject.put("BirthDate",
						GolfHCPDateHelper.getJsonDate(golfer.getBirthDate()));
			}

			if (golfer.getGender() != -1) {
				jsonObject.put("Gender", golfer.getGender());
			}

			if (golfer.getMaritalStatus() != -1) {
				jsonObject.put("MaritalStatus", golfer.getMaritalStatus());
			}

			if (golfer.getAddress() != null) {
				jsonObject.put("Address", golfer.getAddress());
			}

			if (golfer.getMobile() != null) {
				jsonObject.put("Mobile", golfer.getMobile());
			}

			if (golfer.getEmail() != null) {
				jsonObject.put("Email", golfer.getEmail());
			}

			if (golfer.getWebsite() != null) {
				jsonObject.put("Website", golfer.getWebsite());
			}

			if (golfer.getCompany() != null) {
				jsonObject.put("Company", golfer.getCompany());
			}

			if (golfer.getTitle() != null) {
				jsonObject.put("Title", golfer.getTitle());
			}

			if (golfer.getQuotation() != null) {
				jsonObject.put("Quotation", golfer.getQuotation());
			}

			if (golfer.getBusinessSegment() != null) {
				jsonObject.put("BusinessSegment", golfer.getBusinessSegment());
			}

			if (golfer.getProvinceOrCity() != null) {
				jsonObject.put("ProvinceOrCity", golfer.getProvinceOrCity());
			}

			if (golfer.getDistrict() != null) {
				jsonObject.put("District", golfer.getDistrict());
			}

			if (golfer.getWardOrCommune() != null) {
				jsonObject.put("WardOrCommune", golfer.getWardOrCommune());
			}

			jsonObject.put("AppLanguage", golfer.getAppLanguage());
			jsonObject.put("IsRandomEmail", golfer.isIsRandomEmail());
			jsonObject.put("CountryID", golfer.getCountryID());

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShirtSize())) {
				jsonObject.put("ShirtSize", golfer.getShirtSize());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getPantsSize())) {
				jsonObject.put("PantsSize", golfer.getPantsSize());
			}

			if (golfer.getShoesType() > 0) {
				jsonObject.put("ShoesType", golfer.getShoesType());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShoesSize())) {
				jsonObject.put("ShoesSize", golfer.getShoesSize());
			}

			if (golfer.getClothesType() > 0) {
				jsonObject.put("ClothesType", golfer.getClothesType());
			}

			if (golfer.getPreferredHand() > 0) {
				jsonObject.put("PreferredHand", golfer.getPreferredHand());
			}

			// Caddie identifiers are sent only when they are both non-null and non-empty. The
			// golfer ID is sent under the key CaddieID.
			if (golfer.getGolferID() != null
					&& !TextUtils.isEmpty(golfer.getGolferID())) {
				jsonObject.put("CaddieID", golfer.getGolferID());
			}
			if (golfer.getCaddieCode() != null
					&& !TextUtils.isEmpty(golfer.getCaddieCode())) {
				jsonObject.put("CaddieCode", golfer.getCaddieCode());
			}
			if (golfer.getCourseCaddieID() != null
					&& !TextUtils.isEmpty(golfer.getCourseCaddieID())) {
				jsonObject.put("CourseCaddieID", golfer.getCourseCaddieID());
			}
			if (golfer.getCourseCaddieName() != null
					&& !TextUtils.isEmpty(golfer.getCourseCaddieName())) {
				jsonObject.put("CourseCaddieName", golfer.getCourseCaddieName());
			}

			jsonObject.put("HdcOption", golfer.getHDCOption());
			// This method always flags the record as a caddie.
			jsonObject.put("isCaddie", true);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		
		// The caddie fields go to the server as one JSON string under "caddie", not as a nested
		// object. The body looks like {"caddie":"{\"FirstName\":\"...\",\"isCaddie\":true}"}. The
		// server must parse that inner string again, so don't replace the toString() call with the
		// object itself.
		JSONObject jsonStr = new JSONObject();
		try {
			jsonStr.put("caddie", jsonObject.toString());
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonStr.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}
	
	/**
	 * Overload that sends the profile to UpdateGolferInfo and adds caddie data only when
	 * infoCaddiee is given.
	 */
	public ObjectResult updateGolferInfo(Golfer golfer, CaddieInfo infoCaddiee) throws IOException {
		final String url = ServiceBaseUri + "UpdateGolferInfo";
		JSONObject jsonObject = new JSONObject();
		try {
			if (golfer.getFirstName() != null) {
				jsonObject.put("FirstName", golfer.getFirstName());
			}

			if (golfer.getLastName() != null) {
				jsonObject.put("LastName", golfer.getLastName());
			}

			if (golfer.getFullName() != null) {
				jsonObject.put("FullName", golfer.getFullName());
			}

			if (golfer.getBirthDate() != null) {
				jsonObject.put("BirthDate",
						GolfHCPDateHelper.getJsonDate(golfer.getBirthDate()));
			}

			if (golfer.getGender() != -1) {
				jsonObject.put("Gender", golfer.getGender());
			}

			if (golfer.getMaritalStatus() != -1) {
				jsonObject.put("MaritalStatus", golfer.getMaritalStatus());
			}

			if (golfer.getAddress() != null) {
				jsonObject.put("Address", golfer.getAddress());
			}

			if (golfer.getMobile() != null) {
				jsonObject.put("Mobile", golfer.getMobile());
			}

			if (golfer.getEmail() != null) {
				jsonObject.put("Email", golfer.getEmail());
			}

			if (golfer.getWebsite() != null) {
				jsonObject.put("Website", golfer.getWebsite());
			}

			if (golfer.getCompany() != null) {
				jsonObject.put("Company", golfer.getCompany());
			}

			if (golfer.getTitle() != null) {
				jsonObject.put("Title", golfer.getTitle());
			}

			if (golfer.getQuotation() != null) {
				jsonObject.put("Quotation", golfer.getQuotation());
			}

			if (golfer.getBusinessSegment() != null) {
				jsonObject.put("BusinessSegment", golfer.getBusinessSegment());
			}

			if (golfer.getProvinceOrCity() != null) {
				jsonObject.put("ProvinceOrCity", golfer.getProvinceOrCity());
			}

			if (golfer.getDistrict() != null) {
				jsonObject.put("District", golfer.getDistrict());
			}

			if (golfer.getWardOrCommune() != null) {
				jsonObject.put("WardOrCommune", golfer.getWardOrCommune());
			}

			jsonObject.put("AppLanguage", golfer.getAppLanguage());
			jsonObject.put("IsRandomEmail", golfer.isIsRandomEmail());
			jsonObject.put("CountryID", golfer.getCountryID());

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShirtSize())) {
				jsonObject.put("ShirtSize", golfer.getShirtSize());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getPantsSize())) {
				jsonObject.put("PantsSize", golfer.getPantsSize());
			}

			if (golfer.getShoesType() > 0) {
				jsonObject.put("ShoesType", golfer.getShoesType());
			}

			if (!GolfHCPCommon.isNullOrEmpty(golfer.getShoesSize())) {
				jsonObject.put("ShoesSize", golfer.getShoesSize());
			}

			if (golfer.getClothesType() > 0) {
				jsonObject.put("ClothesType", golfer.getClothesType());
			}

			if (golfer.getPreferredHand() > 0) {
				jsonObject.put("PreferredHand", golfer.getPreferredHand());
			}

			// isCaddie and the caddie keys are added only when infoCaddiee is non-null. Otherwise
			// isCaddie is absent from the body rather than false.
			if (infoCaddiee != null) {
				jsonObject.put("isCaddie", true);
				if (infoCaddiee.getCaddieCode() != null && !infoCaddiee.getCaddieCode().isEmpty()) {
					jsonObject.put("CaddieCode", golfer.getCaddieCode());
				}
				if (infoCaddiee.getCourseCaddieID() != null && !infoCaddiee.getCourseCaddieID().isEmpty()) {
					jsonObject.put("CourseCaddieID", golfer.getCourseCaddieID());
				}
				if (infoCaddiee.getCourseCaddieName() != null && !infoCaddiee.getCourseCaddieName().isEmpty()) {
					jsonObject.put("CourseCaddieName", golfer.getCourseCaddieName());
				}
			}

			jsonObject.put("HdcOption", golfer.getHDCOption());
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Value is sent as keyUpdate. updateType tells the server which contact field that value
	 * belongs to.
	 */
	public ObjectResult updateContactGolferInfo(String Value, int updateType)
			throws ClientProtocolException, IOException {
		final String url = ServiceBaseUri + "UpdateContactGolfer";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("keyUpdate", Value);
			jsonObject.put("updateType", updateType);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	public ObjectResult getPermissionChangeHCP() throws IOException {
		final String url = ServiceBaseUri
				+ "GetPermissionEditBeginningHandicap";

		final String resultJson = postJsonToServer(url, "");
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * golferID, pageIndex and pageSize are passed through unchanged. Paging bounds are checked
	 * only by the server.
	 */
	public PendingScoreCardPaging getPendingScoreCardWithMarkerPaging(
			String golferID, int pageIndex, int pageSize) throws IOException {
		final String url = ServiceBaseUri + "GetPendingScoreCardWithMarkerPaging";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferID);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, PendingScoreCardPaging.class);
	}

	public MarkerScoreCardPaging getListMarkerPending(String golferID,
			int pageIndex, int pageSize) throws IOException {
		final String url = ServiceBaseUri + "GetListMarkerPending";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferID);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, MarkerScoreCardPaging.class);
	}

	/**
	 * Xóa bản ghi Pending Score.
	 * 
	 * @param pendingID
	 *            Khóa chính server.
	 * @param pendingClientID
	 *            Khóa chính local.
	 * @param golferID
	 *            Khóa flie người chơi.
	 * @return Đối tượng chứa kết quả của thao tác.
	 * @throws IOException
	 *             Gặp ngoại lệ khi thực hiện thao tác dữ liệu.
	 */
	public ObjectResult deletePendingScoreByGolferID(int pendingID,
			String pendingClientID, String golferID) throws IOException {
		final String url = ServiceBaseUri + "DeletePendingScoreByGolferID";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferID);
			jsonObject.put("pendingID", pendingID);
			jsonObject.put("pendingClientID", pendingClientID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Post các bản ghi PendingScoreCard lên server.
	 * 
	 * @param listPSC
	 *            Danh sách PendingScoreCard.
	 * @return Đối tượng kết quả.
	 * @throws IOException
	 *             Gặp ngoại lệ khi thực hiện thao tác dữ liệu.
	 */
	public ObjectResult postPendingScoreCards(List<PendingScoreCard> listPSC)
			throws IOException {
		final String url = ServiceBaseUri + "PostPendingScoreCards";
		JSONObject jsonObject = new JSONObject();
		try {
			// The list is serialized with Gson and passed through EncodeBase64, so the server
			// receives one string, not a JSON array. An empty list is still sent, as the encoding
			// of "[]".
			jsonObject.put("jsonPendingScoreCards",
					GolfHCPCommon.EncodeBase64(gson.toJson(listPSC)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}
}
