package vn.com.cyretro.service;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.model.GolferPaging;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreCardDetailResponse;
import vn.com.cyretro.model.caddie.param.CaddieUpdateScorecardParam;
import vn.com.cyretro.model.caddie.param.PostScorecardParam;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GsonHelper;

/**
 * Client for the caddie service. Each call posts JSON to ServiceBaseUri plus an action name and
 * parses the reply.
 */
public class HDCCaddieMobileService extends ServiceBase {
	
	// the service Uri
	static final String ServiceBaseUri =  GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCCaddieService.svc/";

	// list constant name of function
	private String ACTION_CaddiePostScorecard = "CaddiePostScorecard";
	private String ACTION_AcceptComplain = "AcceptComplain";
	private String ACTION_GetGolferPaging = "GetGolferPaging";
	private String ACTION_PostComplain = "PostComplain";
	private String ACTION_GolferGetScorecardCaddiePost = "GolferGetScorecardCaddiePost";
	private String ACTION_getScorecardDetailByComplainID = "GetScorecardDetailByComplainID";
	private String GetListGolferByMobileOrEmail = "GetListGolferByMobileOrEmail";
	private String ResetPassword = "ResetPassword";
	private String SetGolfHCPAccount = "SetGolferAccount";

	/**
	 * This function is used to post the caddie's scorecards
	 *
	 * @param scorecards
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResult caddiePostScoreCard(List<PostScorecardParam> scorecards)
			throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_CaddiePostScorecard;

		JSONObject jo = new JSONObject();

		try {
			// A new random scorecardClientID is made on every call, so a retry carries a different
			// ID.
			jo.put("scorecardClientID", UUID.randomUUID().toString());
			// The scorecards are sent as a JSON string inside the body, built by a plain Gson
			// rather than the inherited one.
			jo.put("scorecards", new Gson().toJson(scorecards));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		// convertData to server
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// Convert data to object
		ObjectResult jsonObjects = gson.fromJson(jsonData, ObjectResult.class);
		// return object
		return jsonObjects;
	}

	/**
	 * This function is used to accept a golfer's complain feedback
	 *
	 * @param param
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResult caddieUpdateScoreCard(CaddieUpdateScorecardParam param) throws ClientProtocolException,
			IOException {
		// URI
		String httpUrl = ServiceBaseUri + ACTION_AcceptComplain;
		// convert Object to Json
		String dataPost = GsonHelper.getInstance().toJson(param);
		// convertData to server
		String jsonData = postJsonToServer(httpUrl, dataPost);
		// Convert data to object
		ObjectResult jsonObjects = gson.fromJson(jsonData, ObjectResult.class);
		// return object
		return jsonObjects;
	}

	/**
	 * Gets a page of golfers matching the keyword
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @param keyWord
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public GolferPaging getGolferPaging(int pageIndex, int pageSize, String keyWord) throws ClientProtocolException,
			IOException {
		// URI
		String httpUrl = ServiceBaseUri + ACTION_GetGolferPaging;
		// convert Object to Json
		JSONObject jo = new JSONObject();

		try {
			// org.json drops a key whose value is null, so a null keyword is left out of the
			// request.
			jo.put("keyword", keyWord);
			jo.put("pageIndex", pageIndex);
			jo.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		// convertData to server
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// Convert data to object
		GolferPaging result = gson.fromJson(jsonData, GolferPaging.class);
		// return object
		return result;
	}

	/**
	 * This function posts a complain for a caddie scorecard
	 *
	 * @param message
	 * @param imageUrls
	 * @param scorecardCaddieID
	 * @return success result or failure result from server
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResult postComplainCaddie(String message, String imageUrls, int scorecardCaddieID)
			throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_PostComplain;

		JSONObject jo = new JSONObject();

		try {
			jo.put("message", message);
			// A null message or imageUrls is likewise left out of the body.
			jo.put("imageUrls", imageUrls);
			jo.put("scorecardCaddieID", scorecardCaddieID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String jsonData = postJsonToServer(httpUrl, jo.toString());

		ObjectResult result = gson.fromJson(jsonData, ObjectResult.class);
		return result;
	}

	/**
	 * This function is used to get a Scorecard Caddie Post
	 *
	 * @param scorecardCaddieID
	 * @return success result or failure result from server
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ScoreCardDetailResponse getScorecardCaddiePost(int scorecardCaddieID)
			throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_GolferGetScorecardCaddiePost;

		JSONObject jo = new JSONObject();

		try {
			jo.put("scorecardCaddieID", scorecardCaddieID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String jsonData = postJsonToServer(httpUrl, jo.toString());

		// The reply is parsed in two steps: the envelope first, then its data string. An empty
		// reply leaves result null, and the next line then throws NullPointerException.
		ObjectResult result = gson.fromJson(jsonData, ObjectResult.class);
		// Null data gives a null scorecard.
		ScoreCardDetailResponse scorecard = gson.fromJson(result.getData(), ScoreCardDetailResponse.class);
		return scorecard;
	}

	/**
	 * This function is used to get complain feedback detail
	 *
	 * @param complainID
	 * @param scorecardCaddieID
	 * @return success result or failure result from server
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ScoreCardDetailResponse getScorecardDetailByComplainID(int complainID, int scorecardCaddieID)
			throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_getScorecardDetailByComplainID;

		JSONObject jo = new JSONObject();

		try {
			jo.put("complainID", complainID);
			jo.put("scorecardCaddieID", scorecardCaddieID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String jsonData = postJsonToServer(httpUrl, jo.toString());
		ObjectResult result = gson.fromJson(jsonData, ObjectResult.class);
		// Same two-step parse as getScorecardCaddiePost, with the same null behaviour.
		ScoreCardDetailResponse scorecard = gson.fromJson(result.getData(), ScoreCardDetailResponse.class);
		return scorecard;
	}

}
