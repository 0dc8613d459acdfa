package vn.com.cyretro.service;
import android.util.Log;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.AddGroupParam;
import vn.com.cyretro.model.AppVersion;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupPaging;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PlayedCoursePaging;
import vn.com.cyretro.model.ReportedCourse;
import vn.com.cyretro.model.ResponsePinPost;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.State;
import vn.com.cyretro.model.StatisticData;
import vn.com.cyretro.model.service.StatictisResponse;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

/**
 * Client for the HDCMobileService endpoints. Each method posts a JSON body to ServiceBaseUri plus
 * the operation name and parses the reply with gson. Some methods parse the reply directly; others
 * unwrap ObjectResponse.getResponseValue() first.
 */
public class HDCMobileService extends ServiceBase {

	/**
	 * Every operation URL is this prefix plus the operation name, so the trailing slash must stay.
	 */
	private final static String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";

	/**
	 * set golf HCP account of current golfer
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws IOException
	 */
	public ObjectResult setGolfHCPAccount(String username, String password) throws IOException {
		String url = ServiceBaseUri + "SetGolfHCPAccount";
		// With org.json, putting a null value removes the key, so a null argument is left out of
		// the body rather than sent as JSON null.
		JSONObject params = new JSONObject();
		try {
			// Both credentials go through GolfHCPCommon.EncodeBase64 before being placed in the
			// body; the plain values are never put in the JSON.
			params.put("email", GolfHCPCommon.EncodeBase64(username));
			params.put("password", GolfHCPCommon.EncodeBase64(password));
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		// Gson returns null for a null or empty response string, so callers must handle a null
		// ObjectResult.
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * set golf HCP account
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws IOException
	 */
	public ObjectResult setGolfHCPAccountV2(String username, String password) throws IOException {
		// Builds the same request to the same operation as setGolfHCPAccount.
		String url = ServiceBaseUri + "SetGolfHCPAccount";
		JSONObject params = new JSONObject();
		try {
			params.put("email", GolfHCPCommon.EncodeBase64(username));
			params.put("password", GolfHCPCommon.EncodeBase64(password));
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * Same request as setGolfHCPAccount, but posted through postJsonToServerAndGetCookie instead
	 * of postJsonToServer.
	 */
	public ObjectResult setGolfHCPAccountAndGetCookie(String username, String password) throws IOException {
		String url = ServiceBaseUri + "SetGolfHCPAccount";
		JSONObject params = new JSONObject();
		try {
			params.put("email", GolfHCPCommon.EncodeBase64(username));
			params.put("password", GolfHCPCommon.EncodeBase64(password));
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServerAndGetCookie(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * get all country none paging
	 * 
	 * @return List
	 */
	public List<Country> getAllCountryExistCourse() throws IOException {
		String url = ServiceBaseUri + "GetAllCountryExistCourse";
		// The body here is an empty string, not "{}" as in getAllFriend and getJoinedGroup; keep
		// each body as it is when editing.
		String result = postJsonToServer(url, "");
		// The anonymous TypeToken subclass keeps the generic element type, so gson builds Country
		// objects rather than maps.
		Type listType = new TypeToken<ArrayList<Country>>() {
		}.getType();
		return gson.fromJson(result, listType);
	}

	/**
	 * get all state none paging
	 * 
	 * @param countryID
	 * @return
	 * @throws IOException
	 */
	public List<State> getAllStateByCountryID(String countryID) throws IOException {
		String url = ServiceBaseUri + "GetStateByCountryID";
		JSONObject params = new JSONObject();
		try {
			params.put("countryID", countryID);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		Type listType = new TypeToken<ArrayList<State>>() {
		}.getType();
		return gson.fromJson(result, listType);
	}

	/**
	 * Search course in a country
	 * 
	 * @return
	 * @throws IOException
	 */
	public CoursePaging getCourseByCountryIDPaging(String countryID, int pageIndex, int pageSize) throws IOException {
		String url = ServiceBaseUri + "GetCourseByCountryIDPaging";
		JSONObject params = new JSONObject();
		try {
			params.put("countryID", countryID);
			// Paging values are sent unchanged; no range check is made here.
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, CoursePaging.class);
	}

	/**
	 * Search course in a stateID
	 * 
	 * @param countryID
	 * @param stateID
	 * @return
	 * @throws IOException
	 */
	public CoursePaging getCourseByStateIDPaging(String countryID, String stateID, int pageIndex, int pageSize)
			throws IOException {
		String url = ServiceBaseUri + "GetCourseByStateIDPaging";
		JSONObject params = new JSONObject();
		try {
			params.put("countryID", countryID);
			params.put("stateID", stateID);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, CoursePaging.class);
	}

	/**
	 * Search played courses of a golfer
	 * 
	 * @param keyword
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws IOException
	 */
	public PlayedCoursePaging getPlayedCoursePaging(String keyword, int pageIndex, int pageSize, String golferID)
			throws IOException {
		String url = ServiceBaseUri + "GetPlayedCoursePaging";
		JSONObject params = new JSONObject();
		try {
			// A null keyword drops the key from the body.
			params.put("keyword", keyword);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("golferID", golferID);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, PlayedCoursePaging.class);
	}

	/**
	 * Gets scorecards by course id and top
	 * 
	 * @param courseId
	 * @param golferId
	 * @param top
	 * @return
	 * @throws IOException
	 */
	public List<ScoreCard> getScoreByCourseAndGolferID(int courseId, String golferId, int top, int scoreCardId,
			int postStatus) throws IOException {
		String url = ServiceBaseUri + "GetScoreByCourseAndGolferID";
		JSONObject params = new JSONObject();
		try {
			params.put("courseID", courseId);
			params.put("golferID", golferId);
			params.put("top", top);
			// scoreCardID and postStatus are always sent, even when the caller has no particular
			// value for them.
			params.put("scoreCardID", scoreCardId);
			params.put("postStatus", postStatus);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		Type listType = new TypeToken<ArrayList<ScoreCard>>() {
		}.getType();
		return gson.fromJson(result, listType);
	}

	/**
	 * get list scorecard, performance in give time
	 * 
	 * @param achievementsType
	 * @param filterType
	 * @param fromDate
	 * @param toDate
	 * @return
	 * @throws IOException
	 */
	public StatictisResponse getListScorecardByAchievements(int achievementsType, int filterType, String fromDate,
			String toDate, String golferId) throws IOException {
		String url = ServiceBaseUri + "GetListScorecardByAchievements";
		JSONObject params = new JSONObject();
		try {
			params.put("achievementsType", achievementsType);
			params.put("filterType", filterType);
			// The dates are sent as the caller formatted them; getStatisticDataByPeriod converts
			// Date objects itself.
			params.put("fromDate", fromDate);
			params.put("toDate", toDate);
			params.put("golferID", golferId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String response = postJsonToServer(url, params.toString());
		return gson.fromJson(response, StatictisResponse.class);
	}

	/**
	 * Get statistic data of day or month or totally
	 * 
	 * @param golferId
	 * @param periodFilter
	 *            loại filter bên android
	 * @return
	 * @throws IOException
	 */
	public StatisticData getStatisticDataByPeriod(String golferId, int periodFilter, Date beginPeriodNullable,
			Date endPeriodNullable) throws IOException {
		String url = ServiceBaseUri + "GetStatisticDataByPeriod";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferId);
			params.put("periodType", periodFilter);
			// Both bounds are optional: a null Date leaves out beginPeriod or endPeriod entirely.
			if (beginPeriodNullable != null) {
				// GolfHCPDateHelper.getJsonDate produces the date text put into the body.
				params.put("beginPeriod", GolfHCPDateHelper.getJsonDate(beginPeriodNullable));
			}
			if (endPeriodNullable != null) {
				params.put("endPeriod", GolfHCPDateHelper.getJsonDate(endPeriodNullable));
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, StatisticData.class);
	}

	/**
	 * This method never throws. Any failure, including IO, is passed to
	 * GolfHCPCommon.handleException and the method returns null.
	 */
	public ObjectResult updateCountry(String countryId) {
		ObjectResult response = null;
		try {
			String url = ServiceBaseUri + "UpdateCountry";
			JSONObject params = new JSONObject();
			try {
				params.put("countryID", countryId);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			String result = postJsonToServer(url, params.toString());
			response = gson.fromJson(result, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return response;
	}

	public ObjectResult reportCourseWithAgentInfo(ReportedCourse reportedCourse, String agentInfo) throws IOException {
		String url = ServiceBaseUri + "ReportCourse";
		JSONObject params = new JSONObject();
		try {
			params.put("courseName", reportedCourse.getCourseName());
			params.put("descriptionType", reportedCourse.getDescriptionType());
			params.put("description", reportedCourse.getDescription());
			params.put("photoContent", reportedCourse.getPhotoContent());
			// lat and lon come from the ReportedCourse getters as they are; no rounding or range
			// check is done here.
			params.put("lat", reportedCourse.getLat());
			params.put("lon", reportedCourse.getLon());
			params.put("address", reportedCourse.getAddress());
			// agentInfo is sent next to the course fields in the same body.
			params.put("agentInfo", agentInfo);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * Get latest appversion
	 * 
	 * @param deviceType
	 * @return
	 * @throws IOException
	 */
	public AppVersion getLatestAppVersion(int deviceType, int lang) throws IOException {
		String url = ServiceBaseUri + "GetLatestAppVersion";
		JSONObject params = new JSONObject();
		try {
			params.put("deviceType", deviceType);
			params.put("language", lang);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, AppVersion.class);
	}

	/**
	 * Unfriend by friend id
	 * 
	 * @param friendId
	 * @return
	 * @throws IOException
	 */
	public ObjectResult unfriend(String friendId) throws IOException {
		String url = ServiceBaseUri + "Unfriend";
		JSONObject params = new JSONObject();
		try {
			params.put("friendID", friendId);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * check viewer and golfer is friends?
	 * 
	 * @param golferID
	 * @return
	 */
	public ObjectResult checkFriendRelation(String golferID) throws IOException {
		String url = ServiceBaseUri + "CheckFriendRelationStatus";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * delete friend request with golfer
	 * 
	 * @param golferID
	 * @return
	 */
	public ObjectResult deleteFriendRequest(String golferID) throws IOException {
		String url = ServiceBaseUri + "DeleteFriendRequestByGolferID";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * block journal by id
	 * 
	 * @param journalId
	 * @return
	 */
	public ObjectResult blockJournal(long journalId) throws IOException {
		String url = ServiceBaseUri + "BlockJournal";
		JSONObject params = new JSONObject();
		try {
			params.put("journalID", journalId);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	public ObjectResult blockGolfer(String golferId) throws IOException {
		String url = ServiceBaseUri + "BlockGolfer";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferId);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	/**
	 * report journal to staff to check
	 * 
	 * @param journalId
	 * @return
	 */
	public ObjectResult reportJournal(long journalId, String reportContent) throws IOException {
		String url = ServiceBaseUri + "ReportJournal";
		JSONObject params = new JSONObject();
		try {
			params.put("journalID", journalId);
			params.put("reportContent", reportContent);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	public ObjectResult reportGolfer(String golferId, String reportContent) throws IOException {
		String url = ServiceBaseUri + "ReportGolfer";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferId);
			params.put("reportContent", reportContent);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResult.class);
	}

	public List<GolferMini> getAllFriend() throws IOException {
		List<GolferMini> data = new ArrayList<GolferMini>();
		String url = ServiceBaseUri + "GetAllFriend";
		// The body is an empty JSON object; the server is given no golfer id here.
		String result = postJsonToServer(url, "{}");
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		// If ResponseValue is null or empty, the empty list created above is returned, so this
		// method never returns null for that case.
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			Type listType = new TypeToken<ArrayList<GolferMini>>() {
			}.getType();
			data = gson.fromJson(response.getResponseValue(), listType);
		}
		return data;
	}

	public ObjectResponse unblockGolfer(String golferId) throws IOException {
		String url = ServiceBaseUri + "UnblockGolfer";
		JSONObject params = new JSONObject();
		try {
			// Key names and casing differ between operations (BlockGolferID, ViewGolferID,
			// PageIndex, golferID). They are sent exactly as written, so keep the casing when
			// editing.
			params.put("BlockGolferID", golferId);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResponse.class);
	}

	public ObjectResponse getRecentCourseHandicap(String ViewGolferID) throws IOException {
		String url = ServiceBaseUri + "GetRecentCourseHandicap";
		JSONObject params = new JSONObject();
		try {
			params.put("ViewGolferID", ViewGolferID);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResponse.class);
	}

	public ObjectResponse getCourseHandicapByCourseId(String ViewGolferID, long CourseID) throws IOException {
		String url = ServiceBaseUri + "GetCourseHandicapByCourseID";
		JSONObject params = new JSONObject();
		try {
			params.put("ViewGolferID", ViewGolferID);
			params.put("CourseID", CourseID);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResponse.class);
	}

	/**
	 * get leader board
	 * 
	 * @return
	 */
	public LeaderBoardEntity getNewsfeedLeaderboard() {
		LeaderBoardEntity lb = null;
		try {
			String url = ServiceBaseUri + "GetNewsfeedLeaderboard";
			JSONObject params = new JSONObject();
			try {
				// ignoreDate is true exactly when GolfHCPConstant.IS_RELEASE is false.
				params.put("ignoreDate", !GolfHCPConstant.IS_RELEASE);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			String result = postJsonToServer(url, params.toString());
			ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
			if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
				lb = gson.fromJson(response.getResponseValue(), LeaderBoardEntity.class);
			}
		} catch (Exception e) {
			// Failures here go to MISACommon.handleException, not GolfHCPCommon, and the method
			// returns null.
			MISACommon.handleException(e);
		}
		return lb;
	}

	/**
	 * get HCPDetail
	 * 
	 */
	public HandicapDetailObject getHCPDetail(long journalID) {
		// Stays null when the call fails or ResponseValue is empty; callers must check for null.
		HandicapDetailObject HCPObj = null;
		try {
			String url = ServiceBaseUri + "GetHCPDetail";
			JSONObject params = new JSONObject();
			try {
				params.put("JournalID", journalID);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			String result = postJsonToServer(url, params.toString());
			ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
			if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
				HCPObj = gson.fromJson(response.getResponseValue(), HandicapDetailObject.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return HCPObj;
	}

	/**
	 * get HCPDetail
	 * 
	 * @param journalID
	 * @return
	 */
	public HandicapDetailObject getHCPDetailV2(long journalID, String viewerGolferID) {
		HandicapDetailObject HCPObj = null;
		try {
			// Same operation as getHCPDetail; the only difference is the optional golferID key.
			String url = ServiceBaseUri + "GetHCPDetail";
			JSONObject params = new JSONObject();
			try {
				params.put("JournalID", journalID);
				// golferID is added only for a non-null, non-empty viewer id, so an empty id
				// produces the same body as getHCPDetail.
				if ((viewerGolferID != null) && (!viewerGolferID.isEmpty()))
					params.put("golferID", viewerGolferID);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			String result = postJsonToServer(url, params.toString());
			ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
			if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
				HCPObj = gson.fromJson(response.getResponseValue(), HandicapDetailObject.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return HCPObj;
	}

	/**
	 * get HCPDetail
	 * 
	 * @param scorecardID
	 * @return
	 */
	public HandicapDetailObject getHCPDetailCaddieScorecard(long scorecardID, String viewerGolferID) {
		HandicapDetailObject HCPObj = null;
		try {
			String url = ServiceBaseUri + "GetHCPDetailCaddieScorecard";
			JSONObject params = new JSONObject();
			try {
				params.put("ScorecardID", scorecardID);
				// Unlike getHCPDetailV2, GolferID is put without a check: an empty string is sent
				// as is, and null drops the key.
				params.put("GolferID", viewerGolferID);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			String result = postJsonToServer(url, params.toString());
			ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
			if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
				HCPObj = gson.fromJson(response.getResponseValue(), HandicapDetailObject.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return HCPObj;
	}

	public List<Group> getJoinedGroup() throws IOException {
		String url = ServiceBaseUri + "GetJoinedGroup";
		String result = postJsonToServer(url, "{}");
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		// Returns null, not an empty list, when ResponseValue is empty; getAllFriend returns an
		// empty list in the same case.
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			// Uses TypeToken<List<Group>>; gson picks the concrete list class itself.
			Type listType = new TypeToken<List<Group>>() {
			}.getType();
			return gson.fromJson(response.getResponseValue(), listType);
		}

		return null;
	}

	/**
	 * Tìm kiếm nhóm
	 * 
	 * @param pageIndex
	 *            trang hiện tại
	 * @param pageSize
	 *            số lượng bản ghi trên 1 trang
	 * @param keyword
	 *            từ khóa
	 * @return GroupPaging
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public GroupPaging searchGroup(int pageIndex, int pageSize, String keyword) throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "SearchGroup";
		JSONObject params = new JSONObject();
		try {
			params.put("PageIndex", pageIndex);
			params.put("PageSize", pageSize);
			params.put("Keyword", keyword);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		// Returns null when ResponseValue is empty, so "no results" and "no value" look the same
		// to the caller.
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), GroupPaging.class);
		}
		return null;
	}
	
	public GroupPaging searchExportGroup(int pageIndex, int pageSize, String keyword) throws ClientProtocolException, IOException {
		// Same body as searchGroup, but posted to SearchMyGroup.
		String url = ServiceBaseUri + "SearchMyGroup";
		JSONObject params = new JSONObject();
		try {
			params.put("PageIndex", pageIndex);
			params.put("PageSize", pageSize);
			params.put("Keyword", keyword);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), GroupPaging.class);
		}
		return null;
	}

	public FriendPaging getAllGolferByGolferID(String golferID, int pageIndex, int top, String keyword)
			throws IOException {
		String url = ServiceBaseUri + "GetAllGolferByGolferID";
		JSONObject params = new JSONObject();
		try {
			params.put("pageIndex", pageIndex);
			// Here the page size is sent under the key "top", not "pageSize".
			params.put("top", top);
			params.put("keyword", keyword);
			params.put("golferID", golferID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		// The raw result is checked before parsing, so an empty reply returns null without going
		// through gson.
		if (!GolfHCPCommon.isNullOrEmpty(result)) {
			return gson.fromJson(result, FriendPaging.class);
		}
		return null;
	}

	public Group addGroup(AddGroupParam param) throws IOException {
		String url = ServiceBaseUri + "AddGroup";
		// The body is the gson serialisation of AddGroupParam, so its field names become the JSON
		// keys.
		String result = postJsonToServer(url, gson.toJson(param));
		Log.w("devuser", "devuser:" + result);
		// The reply is wrapped in ObjectResponse; the Group is parsed from ResponseValue in a
		// second step.
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), Group.class);
		}
		return null;
	}

	public Group getGroupInfo(long groupID) throws IOException {
		String url = ServiceBaseUri + "GetGroupInfo";
		JSONObject params = new JSONObject();
		try {
			params.put("GroupID", groupID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), Group.class);
		}
		return null;
	}

	public ResponsePinPost addGroupSticky(long groupID, long journalID) throws IOException {
		String url = ServiceBaseUri + "AddGroupSticky";
		JSONObject params = new JSONObject();
		try {
			params.put("groupID", groupID);
			params.put("journalID", journalID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		// ResponsePinPost is parsed straight from the reply, with no ObjectResponse unwrapping.
		return gson.fromJson(result, ResponsePinPost.class);
	}

	public ResponsePinPost removeGroupSticky(long groupID) throws IOException {
		String url = ServiceBaseUri + "RemoveGroupSticky";
		JSONObject params = new JSONObject();
		try {
			params.put("groupID", groupID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		// Only the group id is sent when removing; the pinned journal is not named.
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ResponsePinPost.class);
	}

}
