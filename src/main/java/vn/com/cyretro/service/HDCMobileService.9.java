package vn.com.cyretro.service;

import android.os.AsyncTask;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.ListObjectResult;
import vn.com.cyretro.model.ListSchedule;
import vn.com.cyretro.model.LogReq;
import vn.com.cyretro.model.ObjectListResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.RequestArchievementGolfer;
import vn.com.cyretro.model.ReviewGolferInfo;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.ScorecardDetailFlight;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.WorkHistoryEntity;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

/**
 * Client for the HDC mobile service. Each method POSTs a JSON body to a base URI plus an action
 * name and parses the reply with gson. Most methods catch every exception, pass it to a
 * handleException helper and return null, so callers must null-check the result. Caddie actions
 * use HDCCaddieMobileService.ServiceBaseUri and privacy actions use ServicePrivacyUri.
 */
public class HDCMobileService extends ServiceBase {
    /**
     * Action names are appended directly with no separator, so this base must keep its trailing
     * slash.
     */
    private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";
    final static String ServicePrivacyUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCGolfPrivaciAgreement.svc/";
    private String ACTION_GetPlayScheduleInfo = "GetPlayScheduleInfo";
    private String ACTION_SearchPlaySchedule = "SearchPlaySchedule";
    private String ACTION_GetPlayScheduleByGofler = "GetPlayScheduleByGofler";
    private String ACTION_CountAndGetSinglePendingScorecard = "CountAndGetSinglePendingScorecard";
    private String ACTION_FetchNewVHandicapScorecard = "FetchNewVHandicapScorecard";
    private String ACTION_GetPendingScorecardByID = "GetPendingScorecardByID";
    private String ACTION_GetPlayScheduleInfoByConversationID = "GetPlayScheduleInfoByConversationID";
    private String ACTION_GetCourseByCaddie = "GetCourseByCaddie";
    private String ACTION_GetScorecardCaddie = "GetScorecardCaddie";
   
    public ObjectResultEntity<ScheduleInfo> getPlayScheduleInfo(int playScheduleID) {
        ObjectResultEntity<ScheduleInfo> result = null;
        try {
            // Make request uri
            String uri = ServiceBaseUri + ACTION_GetPlayScheduleInfo;
            // Make body
            JSONObject body = new JSONObject();
            body.put("playScheduleID", playScheduleID);
            // Get result
            String json = postJsonToServer(uri, body.toString());
            // gson needs the full parameterized type. With the raw ObjectResultEntity.class the
            // data field would not be bound to ScheduleInfo.
            Type type = GolfHCPCommon.getTypeGeneric(ObjectResultEntity.class, ScheduleInfo.class);
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return result;
    }

    /**
     * search play schedule
     * @param keyword search keyword
     * @param searchDate optional search date
     * @param pageIndex page index
     * @param pageSize page size
     */
    public ListObjectResult<ScheduleInfo> searchSchedule(String keyword, Date searchDate, int pageIndex, int pageSize, Double lontitude, Double lttiude) {
        ListObjectResult<ScheduleInfo> listResult = null;
        try {
            // Make request uri
            String uri = ServiceBaseUri + ACTION_SearchPlaySchedule;
            // Make body
            JSONObject body = new JSONObject();
            body.put("keyword", keyword);
            // With no searchDate the key is left out entirely rather than sent as null.
            if (searchDate!=null)
                body.put("searchDate", GolfHCPDateHelper.getJsonDate(searchDate));
            body.put("pageIndex", pageIndex);
            body.put("pageSize", pageSize);
            // The parameters arrive as (lontitude, lttiude), so lttiude goes under "latitude" and
            // lontitude under "longtitude". The key spellings must match the server. org.json
            // drops a key put with a null value, so null coordinates are left out of the body.
            body.put("latitude", lttiude);
            body.put("longtitude", lontitude);
           
            // Get result
            String json = postJsonToServer(uri, body.toString());
            Type type = GolfHCPCommon.getTypeGeneric(ListObjectResult.class, ScheduleInfo.class);
            listResult = gson.fromJson(json, type);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return listResult;
    }
    
    /**
     * Get paging play schedule by gofler
     * @param pageIndex, page index
     * @param pageSize, page size
     */
    public ObjectResultEntity<ListSchedule> getPlayScheduleByGolfer(int pageIndex, int pageSize) {
        ObjectResultEntity<ListSchedule> result = null;
        try {
            // make request uri
            String uri = ServiceBaseUri + ACTION_GetPlayScheduleByGofler;
            // make request body
            JSONObject body = new JSONObject();
            body.put("pageIndex", pageIndex);
            body.put("pageSize", pageSize);
            // get result
            String json = postJsonToServer(uri, body.toString());
            Type type = GolfHCPCommon.getTypeGeneric(ObjectResultEntity.class, ListSchedule.class);
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return result;
    }
    
    /**
     * Sends "{}" because the action takes no parameters.
     */
    public ObjectResult getCountAndGetSinglePendingScorecard() {
        ObjectResult result = null;
        try {
            // make uri
            String uri = ServiceBaseUri + ACTION_CountAndGetSinglePendingScorecard;
            // make body
            String body = new JSONObject().toString();
            // get result
            String json = postJsonToServer(uri, body);
            result = gson.fromJson(json, ObjectResult.class);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return result;
    }
   
    /**
     * objec is set only after parsing succeeds, so any failure returns null.
     */
    public ObjectResult getFetchNewVHandicapScorecard(){
    	ObjectResult objec=null;
    	try {
			// make uri
    		String uri = ServiceBaseUri + ACTION_FetchNewVHandicapScorecard;
    		// make body
    		String body = new JSONObject().toString();
    		// get result
    		String json = postJsonToServer(uri, body);
    		ObjectResult result = gson.fromJson(json, ObjectResult.class);
    		objec=result;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
    	return objec;
    }
    public ObjectResultEntity<ScheduleInfo> getPlayScheduleInfoByConversationID(String conversationID) {
        ObjectResultEntity<ScheduleInfo> result = null;
        try {
            // Make request uri
            String uri = ServiceBaseUri + ACTION_GetPlayScheduleInfoByConversationID;
            // Make body
            JSONObject body = new JSONObject();
            body.put("conversationID", conversationID);
            // Get result
            String json = postJsonToServer(uri, body.toString());
            Type type = GolfHCPCommon.getTypeGeneric(ObjectResultEntity.class, ScheduleInfo.class);
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return result;
    }
    /**
     * Unlike most methods here, this one lets ClientProtocolException and IOException from the
     * post, and any gson parse exception, reach the caller. Only a failure while building the body
     * is swallowed.
     */
    public PendingScoreCard getGetPendingScorecardByID(int id) throws ClientProtocolException, IOException
    {
    	// make uri
		String uri = ServiceBaseUri + ACTION_GetPendingScorecardByID;
		// make body
		JSONObject jbody = new JSONObject();
		// If put fails, the request still goes out, with "{}" as the body.
		try {
			jbody.put("pendingID", id);
		} catch (JSONException e1) {
			GolfHCPCommon.handleException(e1);
		}
		String body = jbody.toString();
		// get result
		String json = postJsonToServer(uri, body);
		return gson.fromJson(json, PendingScoreCard.class);
    }
    
    private String ACTION_DeleteImage="DeleteImage";
    
    public ObjectResult getDeleteImage(long photoId, String photoName){
    	try {
    		 // make uri
    		String uri = ServiceBaseUri+ACTION_DeleteImage;
    		// make body
    		JSONObject jsonImage= new JSONObject();
    		jsonImage.put("photoID", photoId);
    		// photoName goes in only when photoId is 0. With a non-zero ID the image is addressed
    		// by ID alone.
    		if(photoId==0)
    			jsonImage.put("photoName", photoName);
    		String body = jsonImage.toString();
    		// get result
    		String json = postJsonToServer(uri, body);
    		return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
    }
    
    private String ACTION_AchievementsGolfer="AchievementsGolfer";
    
    public ObjectResultEntity<DataArchievement> getDataArchievementGolfer(RequestArchievementGolfer requestArchievementGolfer)
    {
    	try {
    		 // make uri
    		String uri = ServiceBaseUri+ACTION_AchievementsGolfer;
    		// make body
    		String body = gson.toJson(requestArchievementGolfer);
    		// get result
    		String json = postJsonToServer(uri, body);
    		Type type = GolfHCPCommon.getTypeGeneric(ObjectResultEntity.class, DataArchievement.class);
    		return gson.fromJson(json, type);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
    }
    
    /**
     * Get list scorecard player
     * @param userID
     * @param scoreCardID
     * @param scorecardType
     */
    private String ACTION_GetFlightScoreCardByScoreCardID="GetFlightScoreCardByScoreCardID";
    public List<ScorecardDetailFlight> getFlightScoreCardByScoreCardID(long userID,int scoreCardID,int scorecardType)
    {
    	try {
    		// make uri
    		String uri = ServiceBaseUri + ACTION_GetFlightScoreCardByScoreCardID;
    		// make body
    		JSONObject body = new JSONObject();
    		// userID travels under the key "journalID".
    		body.put("journalID", userID);
    		body.put("scoreCardID",scoreCardID);
    		body.put("scorecardType", scorecardType);
    		// get result
    		String json = postJsonToServer(uri, body.toString());
    		// The anonymous TypeToken keeps ArrayList<ScorecardDetailFlight> at runtime, so
    		// elements are typed. The reply must be a bare JSON array, not a wrapped result.
    		Type type = new TypeToken<ArrayList<ScorecardDetailFlight>>() {
			}.getType();
			return gson.fromJson(json, type);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
    	return null;
    }
    
    /**
     * Get list scorecard caddie
     * @param userID
     * @param scCardCaddieID
     */
    private String ACTION_GetFlightScoreCardCaddie="GetFlightScoreCardCaddie";
    public List<ScorecardDetailFlight> getFlightScoreCardByCaddie(long userID,int scCardCaddieID)
    {
    	try {
    		// make uri
    		String uri = ServiceBaseUri + ACTION_GetFlightScoreCardCaddie;
    		// make body
    		JSONObject body = new JSONObject();
    		body.put("journalID", userID);
    		body.put("scoreCardCaddieID",scCardCaddieID);
    		// get result
    		String json = postJsonToServer(uri, body.toString());
    		Type type = new TypeToken<ArrayList<ScorecardDetailFlight>>() {
			}.getType();
			return gson.fromJson(json, type);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
    	return null;
    }
    
    private String ACTION_AcceptScorecard="AcceptScorecard";
    public ObjectResult acceptScorecard(int pendingID, long journalID) {
		try {
			// make uri
			String uri = ServiceBaseUri + ACTION_AcceptScorecard;
			// make body
			JSONObject body = new JSONObject();
			body.put("pendingID", pendingID);
			body.put("journalID", journalID);
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    
    private String ACTION_RejectScorecard="RejectScorecard";
    private String ACTION_RejectScorecardV2="ReportScoreCardV2";
    /**
     * Routing: a pendingID above 0 calls RejectScorecard keyed by pendingID. Zero or a negative
     * value calls ReportScoreCardV2 keyed by journalID. reportScoreCardRequest is sent in both
     * cases.
     */
    public ObjectResult rejectScorecard(int pendingID, String reportScoreCardRequest, long journalID) {
		try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			
			// The uri is assigned before any put, so if a put fails the request still posts to
			// that action with a partial body.
			try {
				if (pendingID > 0) {
					uri = ServiceBaseUri + ACTION_RejectScorecard;
					body.put("pendingID", pendingID);
					body.put("reportScoreCardRequest",reportScoreCardRequest);
				} else {
					uri = ServiceBaseUri + ACTION_RejectScorecardV2;
					body.put("journalID", journalID);
					body.put("reportScoreCardRequest",reportScoreCardRequest);
				}
			} catch (Exception e1) {
				GolfHCPCommon.handleException(e1);
			}
			
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    /**
     * When isAppstore is true this simply delegates to rejectScorecard. Otherwise the routing is
     * the reverse of rejectScorecard: a pendingID above 0 calls ReportScoreCardV2 with journalID,
     * and zero or below calls RejectScorecard with pendingID.
     */
    public ObjectResult rejectScorecardV2(int pendingID, String reportScoreCardRequest, long journalID, boolean isAppstore){
    	try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			if(isAppstore){
				return rejectScorecard(pendingID, reportScoreCardRequest, journalID);
			}else{
				try {
					if (pendingID > 0) {
						uri = ServiceBaseUri + ACTION_RejectScorecardV2;
						body.put("journalID", journalID);
						body.put("reportScoreCardRequest",reportScoreCardRequest);
					} else {
						uri = ServiceBaseUri + ACTION_RejectScorecard;
						body.put("pendingID", pendingID);
						body.put("reportScoreCardRequest",reportScoreCardRequest);
					}
				} catch (Exception e1) {
					GolfHCPCommon.handleException(e1);
				}
			}
			
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
    }
    private String ACTION_GetScorecardReview="GetScorecardReview";
    public ObjectListResult<PendingScoreCard> getScorecardReview() {
		try {
			// make uri
			String uri = ServiceBaseUri + ACTION_GetScorecardReview;
			// make body
			String body = "";			
			// get result
			String json = postJsonToServer(uri, body);
			
			Type type = GolfHCPCommon.getTypeGeneric(ObjectListResult.class, PendingScoreCard.class);
			return gson.fromJson(json, type);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    
    private String ACTION_UpdateGoflerReviewScorecard="UpdateGoflerReviewScorecard";
    public ObjectResult updateGolferReviewScorecard(int journalID,List<ReviewGolferInfo> lstReview) {
		try {
			// make uri
			String uri = ServiceBaseUri + ACTION_UpdateGoflerReviewScorecard;
			// make body
			JSONObject body = new JSONObject();
			body.put("journalID", journalID);
			// The review list is gson-serialized and then Base64-encoded, so the server receives
			// one string field, not a JSON array.
			body.put("golferReviews", GolfHCPCommon.EncodeBase64(gson.toJson(lstReview)));
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    
    private String ACTION_GetGolferRejectScorecard="GetGolferRejectScorecard";
    private String ACTION_GetGolferRejectScorecardV2="GetGolferReportScorecardV2";
    public ObjectListResult<TagJournal> getGolferRejectScorecard(int pendingID,long journalID,int scorecardID, String golferID) {
		try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			try {
				// A scorecardID above 0 selects GetGolferReportScorecardV2, keyed by scorecardID
				// and golferID. Otherwise the body carries journalID and pendingID, and golferID
				// is not sent.
				if (scorecardID > 0) {
					uri = ServiceBaseUri + ACTION_GetGolferRejectScorecardV2;
					body.put("scorecardID",scorecardID);
					body.put("golferID",golferID);
				} else {
					uri = ServiceBaseUri + ACTION_GetGolferRejectScorecard;				
					body.put("journalID", journalID);
					body.put("pendingID", pendingID);
				}
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
			
			// get result
			String json = postJsonToServer(uri, body.toString());
			Type type = GolfHCPCommon.getTypeGeneric(ObjectListResult.class, TagJournal.class);
			return gson.fromJson(json, type);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    
    private String ACTION_RequestSyncVhandicap="RequestSyncVhandicap";
    public ObjectResult requestSyncVhandicap(String vgaID) {
		try {
			// make uri
			String uri = ServiceBaseUri + ACTION_RequestSyncVhandicap;
			// make body
			JSONObject body = new JSONObject();
			body.put("vgaID", vgaID);			
			// get result
			String json = postJsonToServer(uri, body.toString());		
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    
    /**
     * Fire and forget: this returns at once and nothing reports success or failure. An AsyncTask
     * runs only once, so a new task is created per call. execute must be called from the main
     * thread.
     */
    public void postSendLogElk(LogReq logReq){
    	SendLogElkAsyn sendLogElkAsyn= new SendLogElkAsyn(logReq);
    	sendLogElkAsyn.execute();
    }
    
    private class SendLogElkAsyn extends AsyncTask<String, Void, String>{
    	LogReq logReq;
    	SendLogElkAsyn(LogReq logReq){
    		this.logReq=logReq;
    	}
    	@Override
    	protected String doInBackground(String... params){
    		try {
    			String jsonELKServer= GolfHCPConstant.ElkServer;
    			JSONObject jsonObject= new JSONObject();
    			jsonObject.put("app_id", logReq.getApp_id());
    			jsonObject.put("system_id", logReq.getSystem_id());
    			jsonObject.put("device_info", logReq.getDevice_info());
    			jsonObject.put("version", logReq.getVersion());
    			jsonObject.put("level", logReq.getLevel());
    			jsonObject.put("message", logReq.getMessage());
    			jsonObject.put("exception", logReq.getException());
    			// The date is written with Date.toString, not the getJsonDate format used in
    			// searchSchedule.
    			jsonObject.put("date", logReq.getDate().toString());
    			jsonObject.put("user_name", logReq.getUser_name());
    			jsonObject.put("stack_trace", logReq.getStack_trace());
    			jsonObject.put("function",logReq.getFunction());
    		} catch (Exception e) {
    			e.printStackTrace();
			}
    		
    		return null;
    	}
    }
    
    private String ACTION_UpdateCaddieWorkHistory = "UpdateCaddieWorkHistory";
    public ObjectResult updateCaddieWorkHistory(WorkHistoryEntity workHistory) {
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri
					+ ACTION_UpdateCaddieWorkHistory;
			// make body
			JSONObject body = new JSONObject();
			// CaddieID
			if (workHistory.getCaddieID() != null
					&& !workHistory.getCaddieID().isEmpty()) {
				body.put("CaddieID", workHistory.getCaddieID());
			}
			// WorkHistoryID
			if (workHistory.getWorkHistoryID() != null
					&& !workHistory.getWorkHistoryID().isEmpty()) {
				body.put("WorkHistoryID", workHistory.getWorkHistoryID());
			}
			// CaddieCode
			if (workHistory.getCaddieCode() != null
					&& !workHistory.getCaddieCode().isEmpty()) {
				body.put("CaddieCode", workHistory.getCaddieCode());

			}
			// CourseID
			if (workHistory.getCourseID() > 0) {
				body.put("CourseID", workHistory.getCourseID());
			}

			// CourseName
			if (workHistory.getCourseName() != null
					&& !workHistory.getCourseName().isEmpty()) {
				body.put("CourseName", workHistory.getCourseName());
			}

			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			// The caddie and privacy methods from here on report errors through MISACommon rather
			// than GolfHCPCommon.
			MISACommon.handleException(e);
		}
		return null;
	}

	private String ACTION_GetCaddieWorkHistory = "GetCaddieWorkHistory";

	public ObjectResult getCaddieWorkHistory(int pageIndex, int pageSize) {
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri
					+ ACTION_GetCaddieWorkHistory;
			// make body
			JSONObject body = new JSONObject();
			body.put("pageIndex", pageIndex);
			body.put("pageSize", pageSize);
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return null;
	}
	
	public List<CourseV2> getCourseByCaddie() {
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri + ACTION_GetCourseByCaddie;
			// make body			
			String body = new JSONObject().toString();
			// get result
			String json = postJsonToServer(uri, "");
			Type type = new TypeToken<ArrayList<CourseV2>>() {
			}.getType();
			// The reply is unwrapped in two steps: the outer ObjectResult first, then its data
			// payload parsed as a list of CourseV2. A null reply makes getData throw, which is
			// caught, so the method returns null.
			ObjectResult objResult = gson.fromJson(json, ObjectResult.class);
			return gson.fromJson(objResult.getData(), type);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
	
	public ObjectResult getDetailGolf(int scorecardCaddieID){
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri + ACTION_GetScorecardCaddie;
			// make body
			JSONObject body= new JSONObject();
			body.put("scorecardCaddieID", scorecardCaddieID);
			String result= postJsonToServer(uri, body.toString());
			return gson.fromJson(result, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
   
	private String ACTION_GetPagingScorecardCaddie = "GetPagingScorecardCaddie";
	public ObjectResult getPagingScorecardCaddie(int pageIndex, int pageSize){
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri+ACTION_GetPagingScorecardCaddie;
			// make body
			JSONObject jsonBody= new JSONObject();
			jsonBody.put("pageIndex", pageIndex);
			jsonBody.put("pageSize", pageSize);
			
			// get result
			String json= postJsonToServer(uri, jsonBody.toString());
			return gson.fromJson(json, ObjectResult.class); 
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}

	private String ACTION_UpdateCaddieMobile = "UpdateCaddieMobile";

	public ObjectResult updateMobileCaddy(String mobile) {
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri + ACTION_UpdateCaddieMobile;
			// make body
			JSONObject body= new JSONObject();
			// A null mobile is left out of the body, which is then "{}".
			if (mobile != null) {
				body.put("mobile", mobile);
			}
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
   
	private String ACTION_GetComplainDetail = "GetComplainDetail";
	public ObjectResult getComplainDetail(int id){
		try {
			// make uri
			String uri =HDCCaddieMobileService.ServiceBaseUri+ACTION_GetComplainDetail;
			// make body
			JSONObject body= new JSONObject();
			body.put("complainID", id);
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
	
	private String ACTION_RejectComplain = "RejectComplain";
	public ObjectResult rejectComplain(int id, String message){
		try {
			// make uri
			String uri =HDCCaddieMobileService.ServiceBaseUri+ACTION_RejectComplain;
			// make body
			JSONObject body= new JSONObject();
			body.put("complainID",id);
			// A null message is left out, and only complainID is sent.
			if(message!=null){
				body.put("message", message);
			}
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}

	private String ACTION_GetComplainPaging = "GetComplainPaging";
	/**
	 * Declared as Object although it returns an ObjectResult, so callers must cast.
	 */
	public Object getComplainPaging(int pageIndex, int pageSize) {
		try {
			// make uri
			String uri =HDCCaddieMobileService.ServiceBaseUri+ACTION_GetComplainPaging;
			// make body	
			JSONObject body= new JSONObject();
			body.put("pageIndex",pageIndex);
			body.put("pageSize", pageSize);
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
	private String ACTION_DeleteComplain= "DeleteComplain";
	public ObjectResult deleteComplain(int complainID){
		try {
			// make uri
			String uri=HDCCaddieMobileService.ServiceBaseUri+ACTION_DeleteComplain;
			// make body
			JSONObject body= new JSONObject();
			body.put("complainID", complainID);
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}

	public ObjectResult getPrivacyAgreement(){
		try {
			String uri= ServicePrivacyUri+"GetPrivaciAgreement";
			String body="";
			String json= postJsonToServer(uri, body);
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
	public ObjectResult acceptPrivaciAgreement(String privacyId,String termsOfServiceId, DeviceEntity device){
		try {
			String uri=ServicePrivacyUri+"AcceptPrivaciAgreement";
			JSONObject jsonObject= new JSONObject();
			jsonObject.put("privacyId", privacyId);
			jsonObject.put("termsOfServiceId", termsOfServiceId);
			// device is embedded as a gson-produced JSON string inside the body, not as a nested
			// object, so the server receives it quoted and escaped.
			jsonObject.put("device", gson.toJson(device));
			
			String json= postJsonToServer(uri, jsonObject.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
}
