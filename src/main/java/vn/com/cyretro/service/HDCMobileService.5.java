package vn.com.cyretro.service;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.FriendForMatchPaging;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.model.MatchPaging;
import vn.com.cyretro.model.MatchScore;
import vn.com.cyretro.model.MatchScoreDetail;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectUnSeenNotification;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.RecentScoreGolferPaging;
import vn.com.cyretro.model.ReportedCourse;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Each method posts a JSON body to one endpoint under ServiceBaseUri and parses the reply with
 * gson into the declared type. A failure while building the body is handed to handleException and
 * the request is still sent with the keys added before the failure. IOException from the post
 * reaches the caller.
 */
public class HDCMobileService extends ServiceBase {
	/**
	 * The base URI ends with a slash, so each action name is appended to it directly.
	 */
	private final static String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";
	/**
	 * These action names are joined to ServiceBaseUri to form the URL, so each must match the
	 * server operation name exactly, including case.
	 */
	private static String ACTION_UpdateJournalAndPrivacyWithTag = "UpdateJournalAndPrivacyWithTag";
	private String ACTION_InsertDataGolferFriendsInvitation = "InsertDataGolferFriendsInvitation";
	private String ACTION_AcceptSendInviteSuggestionFriends = "AcceptSendInviteSuggestionFriends";
	private String ACTION_GetSuggestionFriendsPagingV2 = "GetSuggestionFriendsPagingV2";
	
	public ObjectResult postPendingScoreCardsWithMarker(
			List<PendingScoreCard> pendingScoreCards,
			List<GolferMini> listMarkerGolferMini)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "PostPendingScoreCardsWithMarker";
		JSONObject jsonobj = new JSONObject();
		try {
			// The lists are turned into JSON with gson and then Base64 encoded, so each travels as
			// one string field inside the outer JSON rather than as a nested array.
			jsonobj.put("jsonPendingScoreCards",
					GolfHCPCommon.EncodeBase64(gson.toJson(pendingScoreCards)));
			jsonobj.put("jsonListMarkerGolferMini",
					GolfHCPCommon.EncodeBase64(gson
							.toJson(listMarkerGolferMini)));

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		// Gson returns null when the response body is null or empty, so callers must handle a null
		// result as well as a failure result.
		return gson.fromJson(urlPost, objType);
	}

	public ObjectResponse deleteScoreCard(long scoreCardID,
			boolean isForgeDelete) throws IOException {

		String url = ServiceBaseUri + "SafeDeleteScorecard";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("scorecardID", scoreCardID);
			// The flag is sent under the key isForgeDelete, spelled as shown.
			jsonobj.put("isForgeDelete", isForgeDelete);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResponse>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	public List<Journal> getFilterJournal(GolfHCPEnum.NewFeedType type,
			String golferID, long lastJournalID, int top) throws IOException {

		String url = ServiceBaseUri + "GetFilterJournal";
		
		// PUBLIC switches to GetPublicJournal. FRIEND and every other type stay on
		// GetFilterJournal. Both endpoints get the same body.
		if (type == GolfHCPEnum.NewFeedType.FRIEND) {
			url = ServiceBaseUri + "GetFilterJournal";
		} else if (type == GolfHCPEnum.NewFeedType.PUBLIC) {
			url = ServiceBaseUri + "GetPublicJournal";
		}

		JSONObject jsonobj = new JSONObject();

		try {
			jsonobj.put("golferID", golferID);
			// lastJournalID is sent under the key journalID together with top, so the server pages
			// by the last journal already loaded.
			jsonobj.put("journalID", lastJournalID);
			jsonobj.put("top", top);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		
		String urlPost = postJsonToServer(url, jsonobj.toString());

		// A TypeToken is needed for the generic list so gson builds Journal elements; a plain
		// class literal would lose the element type through erasure.
		Type objType = new TypeToken<ArrayList<Journal>>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	public List<SuggestedGolfer> getSuggestFriends(String golferID, int top,
			Object... objects) {

		String url = ServiceBaseUri + "GetSuggestionFriends";

		JSONObject jsonobj = new JSONObject();

		int pageIndex = 0;
		try {

			// The optional first vararg is the page index and defaults to 0. A non-Integer or null
			// value fails the cast or unboxing, and the catch below turns that into a null result.
			if (objects != null && objects.length > 0) {
				pageIndex = (Integer) objects[0];
			}

			jsonobj.put("golferID", golferID);
			jsonobj.put("top", top);
			jsonobj.put("pageIndex", pageIndex);

			String urlConnect = postJsonToServer(url, jsonobj.toString());

			Type objType = new TypeToken<ArrayList<SuggestedGolfer>>() {
			}.getType();

			return gson.fromJson(urlConnect, objType);

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		return null;
	}

	public SearchGlobalPaging getListFriendPaging(String golferID,
			int pageSize, int pageIndex, String keyword, int type)
			throws IOException {

		String url = ServiceBaseUri + "GetSuggestionFriendsPaging";

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("golferID", golferID);
			jsonobj.put("pageSize", pageSize);
			jsonobj.put("pageIndex", pageIndex);
			jsonobj.put("keyword", keyword);
			jsonobj.put("type", type);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<SearchGlobalPaging>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectUnSeenNotification getUnSeenNotification(String golferID)
			throws IOException {

		String url = ServiceBaseUri + "GetUnSeenNotification";

		ObjectUnSeenNotification ob = new ObjectUnSeenNotification();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("golferID", golferID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectUnSeenNotification>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult UpdateHCPForJournal(int scorecardID, String golferID)
			throws IOException {

		String url = ServiceBaseUri + "UpdateHCPForJournalBySCCreateDate";

		ObjectResult ob = new ObjectResult();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("scoreCardID", scorecardID);
			jsonobj.put("golferID", golferID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult AcceptSendInviteSuggestionFriends(String golferID,
			int status) throws IOException {

		String url = ServiceBaseUri + ACTION_AcceptSendInviteSuggestionFriends;

		ObjectResult ob = new ObjectResult();

		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("golferID", golferID);
			jsonobj.put("type", status);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String urlConnect = postJsonToServer(url, jsonobj.toString());
		Type objType = new TypeToken<ObjectResult>() {
		}.getType();
		return gson.fromJson(urlConnect, objType);
	}

	//region API for Match
	public MatchPaging getMatchByCourseID(int courseID, int pageIndex,
			int pageSize, String Keyword) throws IOException {

		String url = ServiceBaseUri + "GetMatchPagingByCourseID";

		MatchPaging mp = new MatchPaging();

		JSONObject jsonobj = new JSONObject();
		try {

			// The keys are sent exactly as written, and their casing differs between endpoints:
			// MatchID and Passcode here, but matchID and flightID in PostPendingScoreForMatch.
			// Keep each endpoint's casing when adding or renaming keys.
			jsonobj.put("CourseID", courseID);
			jsonobj.put("PageIndex", pageIndex);
			jsonobj.put("PageSize", pageSize);
			jsonobj.put("Keyword", Keyword);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<MatchPaging>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);

	}

	public Match getMatchDetailByID(long MatchID) throws IOException {
		String url = ServiceBaseUri + "GetMatchDetailByID";

		Match m = new Match();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("MatchID", MatchID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<Match>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult joinFlight(long FlightID) throws IOException {

		String url = ServiceBaseUri + "JoinFlight";

		ObjectResult ob = new ObjectResult();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("FlightID", FlightID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public List<MatchFlight> getFlightByMatchID(long MatchID)
			throws IOException {

		String url = ServiceBaseUri + "GetFlightByMatchID";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("MatchID", MatchID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ArrayList<MatchFlight>>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);

	}

	public ObjectResult createMatch(Match match) throws IOException {

		String url = ServiceBaseUri + "CreateMatch";

		ObjectResult ob = new ObjectResult();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("MatchName", match.getMatchName());
			jsonobj.put("CourseID", match.getCourseID());
			jsonobj.put("NumOfFlight", match.getNumberOfFlight());
			jsonobj.put("Privacy", match.getPrivacy());
			jsonobj.put("Passcode", match.getPassCode());
			// TeeTime goes through GolfHCPDateHelper.getJsonDate instead of being put as a Date
			// object, so the server gets the format that helper produces.
			jsonobj.put("TeeTime", GolfHCPDateHelper.getJsonDate(match.getTeeTime()));

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult removeGolfer(long MatchID, String GolferID)
			throws IOException {
		String url = ServiceBaseUri + "RemoveGolfer";

		ObjectResult ob = new ObjectResult();

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("MatchID", MatchID);
			jsonobj.put("GolferID", GolferID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public List<MatchScore> getMatchScoreByGolferID(String GolferID, int top,
			long MatchID) throws IOException {

		String url = ServiceBaseUri + "GetMatchScoreByGolferID";

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("GolferID", GolferID);
			jsonobj.put("Top", top);
			jsonobj.put("MatchID", MatchID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ArrayList<MatchScore>>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public MatchScoreDetail getMatchScoreDetails(long MatchID)
			throws IOException {

		String url = ServiceBaseUri + "GetMatchScoreDetail";
		MatchScoreDetail msd = new MatchScoreDetail();
		JSONObject jsonobj = new JSONObject();

		try {
			jsonobj.put("MatchID", MatchID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<MatchScoreDetail>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult changeMatchPasscode(long MatchID, String passcode)
			throws IOException {

		String url = ServiceBaseUri + "ChangeMatchPasscode";

		ObjectResult ob = new ObjectResult();
		JSONObject jsonobj = new JSONObject();

		try {
			jsonobj.put("MatchID", MatchID);
			jsonobj.put("Passcode", passcode);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult leaveMatch(long MatchID) throws IOException {

		String url = ServiceBaseUri + "LeaveMatch";

		ObjectResult ob = new ObjectResult();
		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("MatchID", MatchID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ScoreCardResult postScoreCardForMatch(long matchID, long flightID,
			ScoreCard scoreCard, List<ScoreCardDetail> listDetails,
			JournalContent journalContent) throws IOException {

		String url = ServiceBaseUri + "PostScoreCardForMatch";

		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("MatchID", matchID);
			jsonobj.put("FlightID", flightID);
			jsonobj.put("jsonScoreCard",
					GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonobj.put("jsonScoreCardDetail",
					GolfHCPCommon.EncodeBase64(gson.toJson(listDetails)));
			jsonobj.put("journalContent",
					GolfHCPCommon.EncodeBase64(gson.toJson(journalContent)));
			// verifyStatus comes from journalContent only when isCheckRegionCountry is true;
			// otherwise it is always FriendReview. In the first case a null journalContent throws
			// NullPointerException, which the JSONException catch does not handle, so it reaches
			// the caller.
			if(GolfHCPCommon.isCheckRegionCountry(GolfHCPApplication.getContext()))
				jsonobj.put("verifyStatus", journalContent.getVerifyStatus());
			else
				jsonobj.put("verifyStatus", GolfHCPEnum.VerifyScorecard.FriendReview.getValue());

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ScoreCardResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	public ObjectResult deleteMatchScore(long MatchScoreCardID)
			throws IOException {

		String url = ServiceBaseUri + "DeleteGolferScorecardInMatch";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("MatchID", MatchScoreCardID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult postPendingScoreForMatch(long matchID, long flightID,
			List<PendingScoreCard> listCards) throws IOException {
		String url = ServiceBaseUri + "PostPendingScoreForMatch";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("matchID", matchID);
			jsonobj.put("flightID", flightID);
			jsonobj.put("jsonPendingScoreCards",
					GolfHCPCommon.EncodeBase64(gson.toJson(listCards)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public FriendForMatchPaging getFlightGolfersForMatch(String golferID,
			int pageIndex, int top, String keyWord, long flightID)
			throws IOException {
		String url = ServiceBaseUri + "GetFlightGolfersForMatch";
		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("golferID", golferID);
			jsonobj.put("pageIndex", pageIndex);
			jsonobj.put("top", top);
			jsonobj.put("keyword", keyWord);
			jsonobj.put("flightID", flightID);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<FriendForMatchPaging>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public ScoreCardResult acceptPendingScore(int origin, String golferID,
			int pendingID, String pendingClientID, ScoreCard scoreCard,
			List<ScoreCardDetail> details, JournalContent journal,
			String listMarkerScoreCardID) throws IOException {

		// origin 0 accepts the pending score as is, any other value sends it as edited
		String url = origin == 0 ? ServiceBaseUri + "AcceptPendingScoreWithMarker"
				: ServiceBaseUri + "EditedPendingScoreWithMarker";

		// The caller's journal and scoreCard are changed to Accepted before serialising, so the
		// status is in the payload and stays set on the caller's objects afterwards. This runs
		// outside the try, so a null journal or scoreCard throws NullPointerException before any
		// request is made.
		journal.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted
				.getValue());
		scoreCard
				.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("golferID", golferID);
			jsonobj.put("pendingID", pendingID);
			// pendingID and pendingClientID are both sent; neither is checked for zero or null
			// here.
			jsonobj.put("pendingClientID", pendingClientID);
			jsonobj.put("jsonScoreCard",
					GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonobj.put("jsonScoreCardDetail",
					GolfHCPCommon.EncodeBase64(gson.toJson(details)));
			jsonobj.put("journalContent",
					GolfHCPCommon.EncodeBase64(gson.toJson(journal)));
			// listMarkerScoreCardID is already a string, so it is Base64 encoded directly without
			// passing through gson.
			jsonobj.put("jsonListMarkerScoreCardID", GolfHCPCommon.EncodeBase64(listMarkerScoreCardID));
			// The country key is sent only on the edited path. It is "vn" when
			// isCheckRegionCountry is true and an empty string otherwise; the accept path never
			// sends it.
			if(origin != 0){
				if(GolfHCPCommon.isCheckRegionCountry(GolfHCPApplication.getContext()))
					jsonobj.put("country", "vn");
				else
					jsonobj.put("country", "");
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ScoreCardResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public ObjectResult checkPasscode(long matchID, String passcode)
			throws IOException {
		String url = ServiceBaseUri + "CheckPasscode";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("MatchID", matchID);
			jsonobj.put("Passcode", passcode);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	// endregion

	public ObjectResult reportMissedCourse(ReportedCourse rc)
			throws IOException {

		String url = ServiceBaseUri + "ReportCourse";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("courseName", rc.getCourseName());
			jsonobj.put("descriptionType", rc.getDescriptionType());
			jsonobj.put("description", rc.getDescription());
			// photoContent is put exactly as the ReportedCourse holds it; no Base64 encoding or
			// compression happens here.
			jsonobj.put("photoContent", rc.getPhotoContent());

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public RecentScoreGolferPaging getRecentGolferPlayedWith(int pageIndex,
			int pageSize) throws IOException {

		String url = ServiceBaseUri + "GetRecentScoreGolfer";

		RecentScoreGolferPaging rsp = new RecentScoreGolferPaging();

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("pageIndex", pageIndex);
			jsonobj.put("pageSize", pageSize);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<RecentScoreGolferPaging>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	public ObjectResult changeLanguage(int language) throws IOException {

		String url = ServiceBaseUri + "ChangeLanguage";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("language", language);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	public ObjectResult updateJournalAndPrivacy(long journalID,
			String journalContent, int privacyLevel) throws IOException {
		String url = ServiceBaseUri + "UpdateJournalAndPrivacy";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("journalID", journalID);
			jsonobj.put("journalContent", journalContent);
			jsonobj.put("privacyLevel", privacyLevel);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public ObjectResult updateJournalAndPrivacyWithTag(long journalID,
			String journalContent, int privacyLevel, String listGolferID, String descriptionLink)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + ACTION_UpdateJournalAndPrivacyWithTag;

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("journalID", journalID);
			// journalContent and the golfer id list are Base64 encoded, while descriptionLink is
			// sent unencoded.
			jsonobj.put("journalContent",
					GolfHCPCommon.EncodeBase64(journalContent));
			jsonobj.put("privacyLevel", privacyLevel);
			jsonobj.put("jsonListGolferID",
					GolfHCPCommon.EncodeBase64(listGolferID));
			jsonobj.put("descriptionLink", descriptionLink);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public LinkOAuthResult linkAccountOAuth(String accessToken, int provider)
			throws IOException {

		String url = ServiceBaseUri + "LinkOAuth";

		JSONObject jsonobj = new JSONObject();
		try {
			// The token goes under the key access_token, which is snake case unlike the other keys
			// in this class.
			jsonobj.put("access_token", accessToken);
			jsonobj.put("provider", provider);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<LinkOAuthResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	public LinkOAuthResult unlinkAccountOAuth(int provider) throws IOException {

		String url = ServiceBaseUri + "UnlinkOAuth";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("provider", provider);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<LinkOAuthResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}
	
	public ObjectResult InsertDataGolferFriendsInvitation(String data, boolean isCompress)
			throws ClientProtocolException, IOException {

		String url = ServiceBaseUri + ACTION_InsertDataGolferFriendsInvitation;

		JSONObject jsonobj = new JSONObject();

		try {

			// data always passes through GolfHCPCommon.compress before it is put; isCompress is
			// only forwarded as the isCompressed key.
			jsonobj.put("data", GolfHCPCommon.compress(data));
			jsonobj.put("isCompressed", isCompress);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}
	
	public SearchGlobalPaging GetSuggestionFriendsPagingV2(String golferID, int invite_type, 
			int provider_type, String data, int pageSize, int pageIndex) {

		// sgp stays null unless the whole call succeeds. The outer catch turns network and parse
		// errors into a null return instead of an exception.
		SearchGlobalPaging sgp = null;
		try {
			String url = ServiceBaseUri + ACTION_GetSuggestionFriendsPagingV2;

			JSONObject jsonobj = new JSONObject();

			try {

				jsonobj.put("golferID", golferID);
				jsonobj.put("type", invite_type);
				jsonobj.put("providerType", provider_type);
				// Only data is Base64 encoded; the other fields go as plain JSON values.
				jsonobj.put("data", GolfHCPCommon.EncodeBase64(data));
				jsonobj.put("pageSize", pageSize);
				jsonobj.put("pageIndex", pageIndex);
			} catch (Exception e) {
				// A failure while building the body is only logged; the request is still sent with
				// the keys put so far.
				GolfHCPCommon.handleException(e);
			}

			String urlPost = postJsonToServer(url, jsonobj.toString());
			
			Type objType = new TypeToken<SearchGlobalPaging>() {
			}.getType();

			sgp = gson.fromJson(urlPost, objType);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		return sgp;
	}
	
	
	
}
