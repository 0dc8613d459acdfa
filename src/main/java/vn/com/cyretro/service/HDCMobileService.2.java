package vn.com.cyretro.service;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.ClubOffTee;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseDetail;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.CoursePagingV2;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.model.Tournament;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class HDCMobileService extends ServiceBase {
	/**
	 * The path ends with a slash, so each method appends its action name directly, e.g.
	 * ServiceBaseUri + "GetAllHole".
	 */
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";
	private String ACTION_GetFrameScore = "GetFrameScore";
	private String ACTION_GetFlightScoreCardCaddie = "GetFlightScoreCardCaddie";
	private String ACTION_AcceptScorecard = "AcceptScorecard";
	private String ACTION_RejectScorecard = "RejectScorecard";
	/**
	 * The request path uses the string value, not the field name, so this field names a
	 * "ReportScoreCardV2" call.
	 */
	private String ACTION_RejectScorecardV2 = "ReportScoreCardV2";
	private String ACTION_GetScorecardReview = "GetScorecardReview";
	private String ACTION_UpdateGoflerReviewScorecard = "UpdateGoflerReviewScorecard";
	private String ACTION_GetGolferRejectScorecard = "GetGolferRejectScorecard";
	private String ACTION_GetGolferRejectScorecardV2 = "GetGolferReportScorecardV2";
	private String ACTION_RequestSyncVhandicap = "RequestSyncVhandicap";
	private String ACTION_UpdateCaddieWorkHistory = "UpdateCaddieWorkHistory";
	private String ACTION_GetCaddieWorkHistory = "GetCaddieWorkHistory";
	private String ACTION_GetCourseByCaddie = "GetCourseByCaddie";
	private String ACTION_GetScorecardCaddie = "GetScorecardCaddie";
	private String ACTION_GetPagingScorecardCaddie = "GetPagingScorecardCaddie";
	private String ACTION_GetComplainDetail = "GetComplainDetail";
	private String ACTION_RejectComplain = "RejectComplain";
	private String ACTION_GetComplainPaging = "GetComplainPaging";
	private String ACTION_DeleteComplain = "DeleteComplain";
	private String ACTION_UpdateCaddieMobile = "UpdateCaddieMobile";

	/**
	 * Exposes the inherited gson, so callers can decode with the same settings this class uses for
	 * plain responses.
	 */
	public Gson getGson() {
		return gson;
	}

	/**
	 * Exposes the instance used for the Tournament payloads, for callers decoding those
	 * themselves.
	 */
	public Gson getGsonIsoDate() {
		return gsonIsoDate;
	}

	public List<ClubOffTee> getAllClubOfTee() throws IOException {
		String url = ServiceBaseUri + "GetAllClubOffTee";
		// The body here is an empty string, while getCourcePlayMuch posts "{}". The two forms are
		// not interchangeable unless the server accepts both.
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<ClubOffTee>>() {
		}.getType();
		List<ClubOffTee> list = gson.fromJson(result1, type);
		return list;
	}

	public List<Course> getAllCourse() throws IOException {
		String url = ServiceBaseUri + "GetAllCourse";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<Course>>() {
		}.getType();
		List<Course> list = gson.fromJson(result1, type);
		return list;
	}

	public List<FavouriteCourse> getFavouriteCourse(double currentLat, double currentLong) throws IOException {
		String url = ServiceBaseUri + "GetFavouriteCourse";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Latitude", currentLat);
			// Key strings are sent verbatim, so their spelling is part of the request. Renaming a
			// key here changes which field the server receives.
			jsonObject.put("Longtitude", currentLong);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<FavouriteCourse>>() {
		}.getType();
		List<FavouriteCourse> list = gson.fromJson(result1, type);
		return list;
	}

	public List<FavouriteCourse> getFavouriteCourseByGolferID(String golferID) throws IOException {
		String url = ServiceBaseUri + "GetFavouriteCourseByGolferID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<FavouriteCourse>>() {
		}.getType();
		List<FavouriteCourse> list = gson.fromJson(result1, type);
		return list;
	}

	public List<Hole> getAllHole() throws IOException {
		String url = ServiceBaseUri + "GetAllHole";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<Hole>>() {
		}.getType();
		List<Hole> list = gson.fromJson(result1, type);
		return list;
	}

	public List<TeeHole> getAllTeeHole() throws IOException {
		String url = ServiceBaseUri + "GetAllTeeHole";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<TeeHole>>() {
		}.getType();
		List<TeeHole> list = gson.fromJson(result1, type);
		return list;
	}

	public CoursePaging getNewCoursePaging(boolean isParent, int pageSize, int pageIndex, String keyWord) throws IOException {
		String url = ServiceBaseUri + "GetNewCoursePaging";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("isParent", isParent);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		// The response body is the CoursePaging object itself, with no ObjectResponse wrapper
		// around it.
		CoursePaging coursePaging = gson.fromJson(result1, CoursePaging.class);
		return coursePaging;
	}

	public CoursePaging getSearchCoursePaging(String deviceCountry, Double latitude, Double longitude, int pageSize, int pageIndex, String keyWord) throws IOException {
		String url = ServiceBaseUri + "SearchCourse";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceCountry", deviceCountry);
			// latitude and longitude are boxed. org.json's put with a null value removes the key,
			// so a null coordinate or keyword is left out of the request rather than sent as null.
			jsonObject.put("latitude", latitude);
			jsonObject.put("longtitude", longitude);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		// SearchCourse answers in the V2 shape. Only its data list is copied, so every other
		// CoursePaging field keeps its default value.
		CoursePagingV2 coursePagingV2 = gson.fromJson(result1, CoursePagingV2.class);
		CoursePaging coursePaging = new CoursePaging();
		coursePaging.setListCourse(coursePagingV2.getData());
		return coursePaging;
	}

	/**
	 * CourseID is a long here, while the other course lookups take an int courseId.
	 */
	public ObjectResponse getCourseHandicapByCourseIDAndHCP(long CourseID, double Handicap) throws IOException {
		String url = ServiceBaseUri + "GetCourseHandicapByCourseIDAndHCP";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CourseID", CourseID);
			jsonObject.put("Handicap", Handicap);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		ObjectResponse list = gson.fromJson(result1, ObjectResponse.class);
		return list;
	}

	/**
	 * A List type token still yields a mutable list. Gson builds an ArrayList for the List
	 * interface.
	 */
	public List<Course> getCourcePlayMuch() throws IOException {
		String url = ServiceBaseUri + "GetCoursePlayMuch";
		JSONObject jsonObject = new JSONObject();
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<List<Course>>() {
		}.getType();
		List<Course> coursePagings = gson.fromJson(result1, type);
		return coursePagings;
	}

	public CoursePaging getNearbyCoursePaging(double currentLat, double currentLong, double MaxDistance,
			boolean isParent, int pageSize, int pageIndex, String keyWord) throws IOException {
		String url = ServiceBaseUri + "GetNearbyCoursePaging";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("currentLat", currentLat);
			jsonObject.put("currentLong", currentLong);
			jsonObject.put("maxDistance", MaxDistance);
			jsonObject.put("isParent", isParent);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		CoursePaging coursePaging = gson.fromJson(result1, CoursePaging.class);
		return coursePaging;
	}

	public List<Hole> getHoleByCourseId(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetHoleByCourseID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<Hole>>() {
		}.getType();
		List<Hole> list = gson.fromJson(result1, type);
		return list;
	}

	public List<ClubOffTee> getClubOffTeeById(int clubOffTeeId) throws IOException {
		String url = ServiceBaseUri + "GetClubOffTeeByID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clubOffTeeID", clubOffTeeId);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<ClubOffTee>>() {
		}.getType();
		List<ClubOffTee> list = gson.fromJson(result1, type);
		return list;
	}

	public CoursePaging getCourseToPlayPaging(int pageIndex, int pageSize, String keyWord) throws IOException {
		String url = ServiceBaseUri + "GetCourseToPlayPaging";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		CoursePaging coursePaging = gson.fromJson(result1, CoursePaging.class);
		return coursePaging;
	}

	public CoursePaging getCourseForDetailPaging(int pageIndex, int pageSize, String keyWord) throws IOException {
		String url = ServiceBaseUri + "GetCourseForDetailPaging";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		CoursePaging coursePaging = gson.fromJson(result1, CoursePaging.class);
		return coursePaging;
	}

	/**
	 * Every failure, whether I/O, malformed JSON or a missing ResponseData, is logged and turned
	 * into a null return. Callers must check for null instead of catching IOException.
	 */
	public List<Tournament> getTournament(Integer ignoreID) {
		try {
			String url = ServiceBaseUri + "GetTournaments";
			JSONObject jsonObject = new JSONObject();
			try {
				// A null ignoreID drops the key from the request instead of sending null.
				jsonObject.put("ignoreID", ignoreID);
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
			String result1 = postJsonToServer(url, jsonObject.toString());
			// The reply is read twice. The outer wrapper is read with gson, and its ResponseData
			// payload with gsonIsoDate. Keep the two instances in these roles, since the
			// Tournament dates are read by the second one.
			ObjectResponse response = gson.fromJson(result1, ObjectResponse.class);
			Type type = new TypeToken<ArrayList<Tournament>>() {
			}.getType();
			List<Tournament> tournaments = gsonIsoDate
					.fromJson(response.getResponseData(), type);
			return tournaments;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}

	}

	/**
	 * Like getTournament, this returns null on any failure instead of throwing.
	 */
	public Tournament getTournamentDetail(Integer tournamentID) {
		try {
			String url = ServiceBaseUri + "GetTournamentDetails";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tournamentID", tournamentID);
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
			String result1 = postJsonToServer(url, jsonObject.toString());
			ObjectResponse response = gson.fromJson(result1, ObjectResponse.class);
			// As in getTournament, only the inner payload goes through gsonIsoDate.
			Tournament tournament = gsonIsoDate.fromJson(response.getResponseData(), Tournament.class);
			return tournament;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}


	public List<TeeHole> getTeeHoleByCourseId(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetTeeHoleByCourseID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<TeeHole>>() {
		}.getType();
		List<TeeHole> list = gson.fromJson(result1, type);
		return list;
	}

	public List<CourseTee> getCourseTeeByCourseId(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetCourseTeeByCourseID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<CourseTee>>() {
		}.getType();
		List<CourseTee> list = gson.fromJson(result1, type);
		return list;
	}

	public CourseDetail getCourseDetailByCourseId(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetCourseDetailByCourseID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		CourseDetail courseDetail = gson.fromJson(result1, CourseDetail.class);
		return courseDetail;
	}

	public List<Course> getCourseChildByParentID(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetCourseChildByParentID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<Course>>() {
		}.getType();
		List<Course> list = gson.fromJson(result1, type);
		return list;
	}

	public PlayGolfData getPlayGolfDataByCourseID(int courseId) throws IOException {
		String url = ServiceBaseUri + "GetPlayGolfDataByCourseID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("courseID", courseId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		PlayGolfData playGolfData = gson.fromJson(result1, PlayGolfData.class);
		return playGolfData;
	}

	public List<Course> getCoursePlayedByGolfer(String golferId) throws IOException {
		String url = ServiceBaseUri + "GetCoursePlayedByGolfer";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<Course>>() {
		}.getType();
		List<Course> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * A non-finite currentHDC fails the put. The error is logged and the request goes out without
	 * that field.
	 */
	public ObjectResult updateCurrentHandicap(double currentHDC, String golferId) throws IOException {
		String url = ServiceBaseUri + "UpdateCurrentHandicap";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("currentHDC", currentHDC);
			jsonObject.put("golferID", golferId);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		ObjectResult ob = gson.fromJson(result, ObjectResult.class);
		return ob;
	}

	public ObjectListResult<FrameImage> getFrameScore() throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + ACTION_GetFrameScore;
		JSONObject jsonObject = new JSONObject();
		String result = postJsonToServer(url, jsonObject.toString());
		// ObjectListResult.class carries no element type, so Gson fills getData() with generic map
		// objects rather than FrameImage items. The list must be converted below before callers
		// cast its elements.
		ObjectListResult<FrameImage> objectList = this.gson.fromJson(result, ObjectListResult.class);
		List<?> lst = objectList.getData();
		// Re-parse the untyped list into FrameImage items
		Gson gson = new Gson();
		String arrList = gson.toJson(lst);
		List<FrameImage> listFranmeImg = gson.fromJson(arrList, new TypeToken<List<FrameImage>>() {
		}.getType());
		objectList.setData(listFranmeImg);
		return objectList;
	}

	public ScoreCardResult postScoreCard(ScoreCard scoreCard, List<ScoreCardDetail> cardDetailList,
			JournalContent journalContext) throws IOException {
		// These calls change the caller's own objects, and they must run before the toJson calls
		// below, or the old status would be serialized. A null journalContext or scoreCard throws
		// NullPointerException before any request is made.
		journalContext.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		scoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		String url = ServiceBaseUri + "PostScoreCard";
		JSONObject jsonObject = new JSONObject();
		try {
			// Each payload is JSON text wrapped in Base64 and sent as a string field, not as a
			// nested JSON object.
			jsonObject.put("jsonScoreCard", GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonObject.put("jsonScoreCardDetail", GolfHCPCommon.EncodeBase64(gson.toJson(cardDetailList)));
			jsonObject.put("journalContent", GolfHCPCommon.EncodeBase64(gson.toJson(journalContext)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		ScoreCardResult scoreCardResult = gson.fromJson(result, ScoreCardResult.class);
		return scoreCardResult;
	}

	/**
	 * Unlike postScoreCard, this leaves the scorecard's verify status exactly as the caller set
	 * it.
	 */
	public ScoreCardResult playGolf(ScoreCard scoreCard, List<ScoreCardDetail> cardDetailList, boolean isShare)
			throws IOException {
		String url = ServiceBaseUri + "PlayGolf";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("jsonScoreCard", GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonObject.put("jsonScoreCardDetail", GolfHCPCommon.EncodeBase64(gson.toJson(cardDetailList)));
			jsonObject.put("isShare", isShare);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		ScoreCardResult scoreCardResult = gson.fromJson(result, ScoreCardResult.class);
		return scoreCardResult;
	}

	public ScoreCardResult postScoreCardWithMarker(ScoreCard scoreCard, List<ScoreCardDetail> cardDetailList,
			JournalContent journalContext, String golferTrackingScoreID, String jsonListMarkerScoreCardID,
			String descriptionLink) throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "PostScoreCardWithMarkerV2";
		JSONObject jsonObject = new JSONObject();
		try {
			// These are inside a try that catches only JSONException, so a null journalContext or
			// scoreCard still propagates as NullPointerException.
			journalContext.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
			scoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
			jsonObject.put("golferTrackingScoreID", golferTrackingScoreID);
			jsonObject.put("jsonScoreCard", GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonObject.put("jsonScoreCardDetail", GolfHCPCommon.EncodeBase64(gson.toJson(cardDetailList)));
			jsonObject.put("journalContent", GolfHCPCommon.EncodeBase64(gson.toJson(journalContext)));
			// The marker list arrives already as JSON text, so it is only Base64-encoded, not
			// passed through gson.
			jsonObject.put("jsonListMarkerScoreCardID", GolfHCPCommon.EncodeBase64(jsonListMarkerScoreCardID));
			jsonObject.put("descriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result = postJsonToServer(url, jsonObject.toString());
		ScoreCardResult scoreCardResult = gson.fromJson(result, ScoreCardResult.class);
		return scoreCardResult;
	}

	public ObjectResult postToCloud(int scoreCardID) throws IOException {
		String url = ServiceBaseUri + "PostToCloud";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("scorecardID", scoreCardID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		ObjectResult obj = gson.fromJson(result, ObjectResult.class);
		return obj;

	}

	public List<ScoreCardDetail> getScoreCardDetailByScoreCardID(int scoreCardID) throws IOException {
		String url = ServiceBaseUri + "GetScoreCardDetailByScoreCardID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("scoreCardID", scoreCardID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<ScoreCardDetail>>() {
		}.getType();
		List<ScoreCardDetail> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * ignoreScoreCardID is sent under the key "scoreCardID". When it is null, that key is dropped
	 * entirely.
	 */
	public List<ScoreCard> getScoreCardByGolferID(String GolferId, int top, Integer ignoreScoreCardID, int postStatus)
			throws IOException {
		String url = ServiceBaseUri + "GetScoreCardByGolferID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", GolferId);
			jsonObject.put("top", top);
			jsonObject.put("scoreCardID", ignoreScoreCardID);
			jsonObject.put("postStatus", postStatus);
			// This is hard-coded, so every call asks for deleted scorecards as well.
			jsonObject.put("isGetScoreCardDeleted", true);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<ScoreCard>>() {
		}.getType();
		List<ScoreCard> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * Note the parameter order: pageSize comes before pageIndex here, while getCourseToPlayPaging
	 * takes pageIndex first.
	 */
	public List<ScoreCard> getScoreCardByGolferIDV2(String GolferId, int pageSize, int pageIndex, int postStatus)
			throws IOException {
		String url = ServiceBaseUri + "GetScoreCardByGolferIDV2";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", GolferId);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("postStatus", postStatus);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		Type type = new TypeToken<ArrayList<ScoreCard>>() {
		}.getType();
		List<ScoreCard> list = gson.fromJson(result1, type);
		return list;
	}

	public Golfer getGolferByID(String golferId) throws IOException {
		String url = ServiceBaseUri + "GetGolferByGolferID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("golferID", golferId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		Golfer golfer = gson.fromJson(result, Golfer.class);
		return golfer;
	}

	public ScoreCardData getScoreCardByScoreCardID(int scoreCardId) throws IOException {
		String url = ServiceBaseUri + "GetScoreCardByScoreCardID";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("scoreCardID", scoreCardId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result = postJsonToServer(url, jsonObject.toString());
		ScoreCardData scoreCardData = gson.fromJson(result, ScoreCardData.class);
		return scoreCardData;
	}

	/**
	 * Returns null on any failure. An empty server body also makes Gson return null, so callers
	 * cannot treat null as meaning only an error.
	 */
	public List<Golfer> getCurrentGolfer() {
		try {
			String url = ServiceBaseUri + "GetCurrentGolfer";
			String result = postJsonToServer(url, "");
			Type type = new TypeToken<ArrayList<Golfer>>() {
			}.getType();
			List<Golfer> list = gson.fromJson(result, type);
			return list;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}

	/**
	 * Returns null instead of throwing, so a null result covers both network and parse failures.
	 */
	public ObjectResult updatePhoneNumber(String golferID, String phoneNumber) {
		try {
			String url = ServiceBaseUri + "UpdatePhoneNumber";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("golferID", golferID);
				jsonObject.put("phoneNumber", phoneNumber);
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
			String result = postJsonToServer(url, jsonObject.toString());
			ObjectResult ob = gson.fromJson(result, ObjectResult.class);
			return ob;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}


}
