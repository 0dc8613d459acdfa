package vn.com.cyretro.service;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.InsertGolferParam;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ReferFriendParam;
import vn.com.cyretro.model.ReportScoreCardDetail;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.SetupNotify;
import vn.com.cyretro.model.vScorecardIDs;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Client for the HDCMobileService endpoints. Each method posts a JSON body to a base URI plus an
 * operation name and parses the reply with gson. Methods differ in how failures reach callers:
 * some throw, others return null, "" or false.
 */
public class HDCMobileService extends ServiceBase{
	/**
	 * Each action name is appended to this base as it stands, so editing the text of an action
	 * changes the URL that is called.
	 */
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";
	/**
	 * Only getBookingPlatformGenerateToken posts to this base.
	 */
	private static final String ServiceBaseHDCOAuthService = GolfHCPConstant.SERVICE_ADDRESS + "/Services/HDCOAuthService.svc/";
	private static String ACTION_InsertReplyComment= "InsertReplyComment";
	private static String ACTION_GetReportScoreCardByID = "GetReportScoreCardByID";
	private String ACTION_TurnOnAutoMakingFriend = "TurnOnAutoMakingFriend";
	private String ACTION_TurnOffAutoMakingFriend = "TurnOffAutoMakingFriend";
	private String ACTION_SetUpApproveScore = "SetUpApproveScore";
	
	private String ACTION_GetFriendRelationByDate = "GetFriendRelationByDate";
	private String ACTION_SyncSuggestionFriends = "SyncSuggestionFriends";
	private String ACTION_IgnoreSuggestedFriend = "IgnoreSuggestedFriend";
	private String ACTION_ADD_ALL_FRIEND ="AddAllFriends";
	/**
	 * The field names here do not match their values; the value is the operation that gets called.
	 */
	private String ACTION_GetSetUpNotify = "GetGolferSetting";
	private String ACTION_UpdateSetUpNotify = "UpdateGolferSetting";
	
	
	private String ACTION_GetImageByGolferID = "GetImageByGolferID";
	private String ACTION_UpdateCareNotification = "UpdateCareNotification";
	private String ACTION_GetAccessTokenMilatro = "GetAccessTokenMilatro";
	private String ACTION_GetAccessTokenMilatroByGolferID = "GetAccessTokenMilatroByGolferID";
	private String ACTION_HasFavouriteCourses = "HasFavouriteCourses";
	private String ACTION_HasFavouriteCourse = "HasFavouriteCourse";

	private String ACTION_FetchScorecardFromVHandicap = "FetchScorecardFromVHandicap";
	/**
	 * The value is the URL path segment as written; respelling it changes the endpoint.
	 */
	private String ACTION_CheckLoginVHadicap = "CheckLoginVHadicap";
	private String ACTION_GetVHandicapOTP = "GetVHandicapOTP";
	private String ACTION_LoginWithOTP = "LoginWithOTP";
	private String ACTION_SyncScorecardFromVHandicap = "SyncScorecardFromVHandicap";
	private String ACTION_ConfirmVHandicapUser = "ConfirmVHandicapUser";

	private String ACTION_CreatePlaySchedule = "CreatePlaySchedule";
	private String ACTION_UpdatePlaySchedule = "UpdatePlaySchedule";
	private String ACTION_JoinPlaySchedule = "JoinPlaySchedule";
	
	/**
	 * The body is gson's serialization of ReferFriendParam, so its field names become the JSON
	 * keys.
	 */
	public ObjectResponse referMemberToGroup(ReferFriendParam entity) throws IOException {
		String url = ServiceBaseUri + "RequestToRequestJoinGroup";
		String postData = gson.toJson(entity);
		String json = postJsonToServer(url, postData);
		ObjectResponse data = gson.fromJson(json, ObjectResponse.class);
		return data;
	}
	
	
	/**
	 * If the put fails, the exception is only logged and the request still goes out with whatever
	 * keys were added before it; the same holds for every method that catches around its puts.
	 */
	public ObjectResponse GetCancelRequestJoinGroup(long notificationID) throws IOException {
		String url = ServiceBaseUri + "CancelRequestJoinGroup";
		JSONObject postData = new JSONObject();
		try {
			postData.put("NotificationID",notificationID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String json = postJsonToServer(url, postData.toString());
		ObjectResponse data = gson.fromJson(json, ObjectResponse.class);
		return data;
	}
	
	public CoursePaging getCoursePagingByGroupID(boolean isParent, int pageSize, int pageIndex, String keyword,long groupID)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "GetCoursePagingByGroupID";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("isParent", isParent);
			jsonObj.put("pageSize", pageSize);
			jsonObj.put("pageIndex", pageIndex);
			// With org.json, putting a null value removes the key, so a null keyword is sent as an
			// absent field, not as a JSON null.
			jsonObj.put("keyword", keyword);
			jsonObj.put("groupID", groupID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String postData = jsonObj.toString();
		String json = postJsonToServer(url, postData);
		CoursePaging data = gson.fromJson(json, CoursePaging.class);
		return data;
	}
	
	
	/**
	 * These keys are capitalized, unlike most bodies in this class, and are sent exactly as
	 * written.
	 */
	public ObjectResponse GetAcceptRequestJoinGroup(long groupID, long notificationID) throws IOException {
		String url = ServiceBaseUri + "AcceptRequestJoinGroup";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("NotificationID", notificationID);
			jsonObj.put("GroupID", groupID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String json = postJsonToServer(url, jsonObj.toString());
		ObjectResponse data = gson.fromJson(json, ObjectResponse.class);
		return data;
	}
	
	/**
	 * commentID is boxed; if it is null, put drops the key and the body is {}.
	 */
	public JournalComment getCommentAndAllReplyCommentByCommentID(Long commentID) throws IOException {
		String url = ServiceBaseUri + "GetCommentAndAllReplyCommentByCommentID";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("commentID", commentID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String json = postJsonToServer(url, jsonObj.toString());
		JournalComment data = gson.fromJson(json, JournalComment.class);
		return data;
	}
	
	/**
	 * commentV2 and jsonListGolferID are Base64-encoded before sending, while comment and imageURL
	 * go as plain text.
	 */
	public ObjectResult InsertReplyComment(long journalID, long parentJournalCommentID, String golferID, String comment, String commentV2, String jsonListGolferID, String imageURL, boolean isCommentEmotion) throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + ACTION_InsertReplyComment;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("journalID", journalID);
			jsonObj.put("parentJournalCommentID", parentJournalCommentID);
			jsonObj.put("golferID", golferID);
			jsonObj.put("comment", comment);
			jsonObj.put("commentV2", GolfHCPCommon.EncodeBase64(commentV2));
			jsonObj.put("jsonListGolferID",GolfHCPCommon.EncodeBase64( jsonListGolferID));
			jsonObj.put("imageURL",  imageURL);
			jsonObj.put("isCommentEmotion", isCommentEmotion);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String postData = jsonObj.toString();
		String json = postJsonToServer(url, postData);
		ObjectResult data = gson.fromJson(json, ObjectResult.class);
		return data;
	}
	
	
	
	/**
	 * The reply is parsed twice: once as a JSONObject to pull "Data" out as a string, then that
	 * string is handed to gson. A reply without "Data" throws JSONException to the caller, which
	 * is why it is declared.
	 */
	public ReportScoreCardDetail GetReportScoreCardByID(int reportScoreCardID) throws IOException, JSONException {
		String url = ServiceBaseUri + ACTION_GetReportScoreCardByID;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("reportScoreCardID", reportScoreCardID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String postData = jsonObj.toString();
		String json = postJsonToServer(url, postData);
		JSONObject jsonPostsData = new JSONObject(json);
		json = jsonPostsData.getString("Data");
		ReportScoreCardDetail data = gson.fromJson(json, ReportScoreCardDetail.class);
		return data;
	}
		
	/**
	 * Posts to GetFriendListForTag, whatever the method name says.
	 */
	public FriendPaging GetFriendListForPlayWith(String golferID, int pageIndex, int top, String keyword) throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "GetFriendListForTag";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("golferID", golferID);
			jsonObj.put("keyword", keyword);
			jsonObj.put("top", top);
			jsonObj.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String postData = jsonObj.toString();
		String json = postJsonToServer(url, postData);
		FriendPaging data = gson.fromJson(json, FriendPaging.class);
		return data;
	}
	
	
	public ObjectResult SyncSuggestionFriends(String golferID, int providerType) throws IOException {
		 String url = ServiceBaseUri + ACTION_SyncSuggestionFriends;
	    JSONObject jsonObj = new JSONObject();
	    try {
	      jsonObj.put("golferID", golferID);
	      jsonObj.put("providerType", providerType);
	    } catch (JSONException e) {
	    	GolfHCPCommon.handleException(e);
	    }
	    String postData = jsonObj.toString();
	    String json = postJsonToServer(url, postData);
	    ObjectResult data = gson.fromJson(json, ObjectResult.class);
	    return data;
	}
	
	public ObjectResult insertGolferExperience(String golferID, int courseID, int holeIndex, String note) throws IOException {
		// The operation name is spelled as the URL requires and must not be corrected. The note is
		// Base64-encoded before sending.
		String url = ServiceBaseUri + "InsertGolferExprience";
		JSONObject json = new JSONObject();
		ObjectResult re = null;
		try {
			json.put("golferID",golferID);
			json.put("courseID",courseID);
			json.put("holeIndex",holeIndex);
			json.put("note",GolfHCPCommon.EncodeBase64(note));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(url, json.toString());
		re = gson.fromJson(data, ObjectResult.class);
		return re;
	}
	
	/**
	 * A cached golfer must exist, since its ID is read before the request is built; the list is
	 * sent as given, empty or not.
	 */
	public ObjectResult insertExportGolfer(ArrayList<String> data) throws IOException {
		String url = ServiceBaseUri + "InsertExportGolfer";
		ObjectResult re = null;
		
		InsertGolferParam entity = new InsertGolferParam();
		entity.setCurrentGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
		entity.setLstGolferID(data);
		
		String dataReponse = postJsonToServer(url, gson.toJson(entity));
		re = gson.fromJson(dataReponse, ObjectResult.class);
		return re;
	}

	/**
	 * The body is an empty string, not "{}". The list stays inside the returned ObjectResponse for
	 * the caller to unpack.
	 */
	public ObjectResponse getAllFashion() throws IOException {
		String url = ServiceBaseUri + "GetAllFashion";
		String data = postJsonToServer(url,"");
		Type typesList = new TypeToken<List<Fashion>>() {
	    	}.getType();
		ObjectResponse re = gson.fromJson(data, ObjectResponse.class);
		return re;
	}
	
	public ObjectResult updateNumberOfActiveCode(String misaGolferID) throws IOException {
		String url = ServiceBaseUri + "UpdateNumberOfActiveCode";
		JSONObject json = new JSONObject();
		ObjectResult re = null;
		try {
			json.put("misaGolferID", misaGolferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(url, json.toString());
		re = gson.fromJson(data, ObjectResult.class);
		return re;
	}
	
	
	/**
	 * Only this method uses the OAuth base. IO and JSON syntax failures return null; other runtime
	 * exceptions propagate.
	 */
	public ObjectResult getBookingPlatformGenerateToken() {
		
		try {
			String url = ServiceBaseHDCOAuthService + "BookingPlatformGenerateToken";
			String data = postJsonToServer(url,"");
			ObjectResult re = gson.fromJson(data, ObjectResult.class);
			return re;
		} catch (IOException e) {
			MISACommon.handleException(e);
			return null;
		} catch (JsonSyntaxException e) {
			MISACommon.handleException(e);
			return null;
		}
		
	}

	/**
	 * The raw body is compared with "true" ignoring case; any other body, a JSON-quoted string
	 * included, gives false.
	 */
	public Boolean getIgnoreSuggestedFriend(String golferID) throws IOException {
		String url = ServiceBaseUri + ACTION_IgnoreSuggestedFriend;
	    JSONObject jsonObj = new JSONObject();
	    try {
	      jsonObj.put("golferID", golferID);
	    } catch (Exception e) {
	    	GolfHCPCommon.handleException(e);
	    }
	    String postData = jsonObj.toString();
	    String json = postJsonToServer(url, postData);
	    return json.equalsIgnoreCase("true");
	    
	}
	
	/**
	 * Always true when it returns: the reply is ignored, so a failure shows up only as an
	 * IOException.
	 */
	public boolean addAllFriend (String golferID) throws ClientProtocolException, IOException
	{
		String url = ServiceBaseUri + ACTION_ADD_ALL_FRIEND;
		JSONObject jsonObj = new JSONObject();
		try {
		      jsonObj.put("golferID", golferID);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    postJsonToServer(url, postData);
		return true;
	}

	
	/**
	 * The reply is a bare JSON array. The TypeToken keeps the element type, which erasure would
	 * otherwise drop, so gson builds SetupNotify objects and not maps.
	 */
	public List<SetupNotify> getSetupNotify(String golferID) throws ClientProtocolException, IOException {
		    String url = ServiceBaseUri + ACTION_GetSetUpNotify;
		    JSONObject jsonObj = new JSONObject();
		    try {
		      jsonObj.put("golferID", golferID);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		    Type typesList = new TypeToken<ArrayList<SetupNotify>>() {
	    	}.getType();
		    return gson.fromJson(json, typesList);			    
	}
	
	
	public ObjectResponse UpdateSetUpNotify(String golferID, String keySetting, boolean value) throws IOException {
		    String url = ServiceBaseUri + ACTION_UpdateSetUpNotify;
		    JSONObject jsonObj = new JSONObject();
		    try {
		      jsonObj.put("golferID", golferID);
		      jsonObj.put("keySetting", keySetting);
		      jsonObj.put("value", value);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		 
		    return gson.fromJson(json, ObjectResponse.class);
	}
	
	 /**
	  * The list arrives inside an ObjectResponse, so it takes two gson passes: the envelope first,
	  * then its response data into the list type. If the body parses to null, getResponseData()
	  * throws NullPointerException.
	  */
	 public List<PhotoContent> getImageByGolferID(String golferID, long photoID, int top) throws ClientProtocolException, IOException {
		    String url = ServiceBaseUri + ACTION_GetImageByGolferID;
		    JSONObject jsonObj = new JSONObject();
		    try {
		      jsonObj.put("golferID", golferID);
		      jsonObj.put("photoID", photoID);
		      jsonObj.put("top", top);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		    ObjectResponse obj = gson.fromJson(json, ObjectResponse.class);
		    Type typesList = new TypeToken<List<PhotoContent>>() {
	    	}.getType();
		    return  gson.fromJson(obj.getResponseData(), typesList);			    
	}
	 

	 
	 /**
	  * The body is an empty JSON object, "{}". This returns true only for a non-null reply whose
	  * response code is STATUS_OK.
	  */
	 public boolean onAutoMakingFriend() throws ClientProtocolException, IOException {
	    String url = ServiceBaseUri + ACTION_TurnOnAutoMakingFriend;
	    JSONObject jsonObj = new JSONObject();
	    String postData = jsonObj.toString();
	    String json = postJsonToServer(url, postData);
	    ObjectResponse obj = gson.fromJson(json, ObjectResponse.class);
	    return obj != null && obj.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();		    
	 }
	 
	 /**
	  * The outer catch takes every exception, IOException included, and turns it into false, so
	  * despite the throws clause callers never see a network error here.
	  */
	 public boolean setUpApproveScore(boolean value) throws ClientProtocolException, IOException {
		 try {
			 String url = ServiceBaseUri + ACTION_SetUpApproveScore;
			 JSONObject jsonObj = new JSONObject();
			 try {
			      jsonObj.put("value", value);
			    } catch (Exception e) {
			    	GolfHCPCommon.handleException(e);
			    }
			 String postData = jsonObj.toString();
			 String json = postJsonToServer(url, postData);
			 ObjectResponse obj = gson.fromJson(json, ObjectResponse.class);
			 return obj != null && obj.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();	
		 } catch (Exception e) {
			 GolfHCPCommon.handleException(e);
		}
		return false;
	 }
	 
	 
	  /**
	   * Mirrors onAutoMakingFriend: true only on STATUS_OK.
	   */
	  public boolean offAutoMakingFriend() throws ClientProtocolException, IOException {
	    String url = ServiceBaseUri + ACTION_TurnOffAutoMakingFriend;
	    JSONObject jsonObj = new JSONObject();
	    String postData = jsonObj.toString();
	    String json = postJsonToServer(url, postData);
	    ObjectResponse obj = gson.fromJson(json, ObjectResponse.class);
	    return obj != null && obj.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();		    
	  }
	 
	 
	  /**
	   * Returns null both for an empty reply and for a non-OK response code, so callers cannot
	   * tell them apart.
	   */
	  public ObjectResponse getFriendRelationByDate(String madeFriendDate) throws ClientProtocolException, IOException {
		    String url = ServiceBaseUri + ACTION_GetFriendRelationByDate;
		    JSONObject jsonObj = new JSONObject();
		    try {
		      jsonObj.put("madeFriendDate", madeFriendDate);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		    ObjectResponse obj = gson.fromJson(json, ObjectResponse.class);
		    if (obj != null && obj.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
		      return obj;
		    }
		    return null;
	  }
	  
	  /**
	   * ObjectResult carries its outcome in getStatus(), not getResponseCode() as ObjectResponse
	   * does. Null is returned for any status other than STATUS_OK.
	   */
	  public ObjectResult updateCareNotification(int actionType, int pushNotificationID) throws ClientProtocolException, IOException {
		    String url = ServiceBaseUri + ACTION_UpdateCareNotification;
		    JSONObject jsonObj = new JSONObject();
		    try {
		      jsonObj.put("actionType", actionType);
		      jsonObj.put("pushNotificationID", pushNotificationID);
		    } catch (Exception e) {
		    	GolfHCPCommon.handleException(e);
		    }
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		    ObjectResult obj = gson.fromJson(json, ObjectResult.class);
		    if (obj != null && obj.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
		      return obj;
		    }
		    return null;
	  }
	  /**
	   * IO and JSON syntax failures, an empty body and an empty Data all come back as "", so
	   * callers test for "" rather than null. Other runtime exceptions still propagate.
	   */
	  public String getAccessTokenMilatro() {
		  try {
			String url = ServiceBaseUri + ACTION_GetAccessTokenMilatro;
			String json = postJsonToServer(url, "");
			if (GolfHCPCommon.isNullOrEmpty(json)){
			      return "";
			}
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			if (re != null && !GolfHCPCommon.isNullOrEmpty(re.getData())) {
				return re.getData();
			} else {
				return "";
			}
		} catch (IOException e) {
			MISACommon.handleException(e);
			return "";
		} catch (JsonSyntaxException e) {
			MISACommon.handleException(e);
			return "";
		}
	  }
	  
	  public ObjectResult hasFavouriteCourse() throws ClientProtocolException, IOException {
		    String url = ServiceBaseUri + ACTION_HasFavouriteCourse;
		    JSONObject jsonObj = new JSONObject();
		    String postData = jsonObj.toString();
		    String json = postJsonToServer(url, postData);
		    ObjectResult obj = gson.fromJson(json, ObjectResult.class);
		    if (obj != null && obj.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
		      return obj;
		    }
		    return null;
	  }
	  
	  
	  /**
	   * Same contract as getAccessTokenMilatro: "" on empty body, empty Data, IO or JSON syntax
	   * failure.
	   */
	  public String getAccessTokenMilatroByGolferID(String golferID) {
		  try {
			  String url = ServiceBaseUri + ACTION_GetAccessTokenMilatroByGolferID;
			  JSONObject jsonObj = new JSONObject();
			  try {
			       jsonObj.put("golferID", golferID);
			   } catch (Exception e) {
			     GolfHCPCommon.handleException(e);
			    }
			   String postData = jsonObj.toString();
			   String json = postJsonToServer(url, postData);
			  if (GolfHCPCommon.isNullOrEmpty(json)){
				  return "";
			  }
			  ObjectResult re = gson.fromJson(json, ObjectResult.class);
			  if (re != null && !GolfHCPCommon.isNullOrEmpty(re.getData())) {
				 return re.getData();
			  } else {
				 return "";
			  }
		  } catch (IOException e) {
			  MISACommon.handleException(e);
			  return "";
		  } catch (JsonSyntaxException e) {
			  MISACommon.handleException(e);
			  return "";
		  }
	
	  }
	  
	  /**
	   * This is an exact, case-sensitive match on "true", unlike the ignore-case check in
	   * getIgnoreSuggestedFriend. Any exception, a null body included, yields false.
	   */
	  public boolean hasFavouriteCourses() {
		   try {
			   String url = ServiceBaseUri + ACTION_HasFavouriteCourses;
			   JSONObject jsonObj = new JSONObject();
			   String postData = jsonObj.toString();
			   String json = postJsonToServer(url, postData);
			   return json.compareTo("true") == 0 ? true : false;
		   } catch (Exception e) {
			   GolfHCPCommon.handleException(e);
			   return false;
		   }
	  }

//	Check token vhandicap còn token
	public ObjectResult checkTokenVhandicap() {
		   // Any failure, network or parse, returns null, the same as a reply that parses to null.
		   try {
			   String url = ServiceBaseUri + ACTION_CheckLoginVHadicap;
			   JSONObject jsonObj = new JSONObject();
			   String postData = jsonObj.toString();
			   String json = postJsonToServer(url, postData);
			   ObjectResult re = gson.fromJson(json, ObjectResult.class);
			   return re;

		   } catch (Exception e) {
			   GolfHCPCommon.handleException(e);
			   return null;
		   }
	}

	/**
	 * The put sits inside the outer try, so a JSONException skips the request and returns null,
	 * whereas most methods above log it and still send the body.
	 */
	public ObjectResult getVhandicapOtp(String phone) {
		try {
			String url = ServiceBaseUri + ACTION_GetVHandicapOTP;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("phone", phone);
			String json = postJsonToServer(url, jsonObj.toString());
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}


	/**
	 * The server reads the keys "phone", "code" and "country"; they differ from the parameter
	 * names and must stay as written.
	 */
	public ObjectResult loginWithOtp(String mobilePhone, String pin, String areaCode) {
		try {
			String url = ServiceBaseUri + ACTION_LoginWithOTP;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("phone", mobilePhone);
			jsonObj.put("code", pin);
			jsonObj.put("country", areaCode);
			String json = postJsonToServer(url, jsonObj.toString());
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	/**
	 * The body is gson's serialization of vScorecardIDs, so the JSON key names come from that
	 * class, not from a key written here.
	 */
	public ObjectResult syncScorecardFromHandicap(List<Long> longList) {
		try {
			String url = ServiceBaseUri + ACTION_SyncScorecardFromVHandicap;
			JSONObject jsonObj = new JSONObject();
			vScorecardIDs vScorecardIDs = new vScorecardIDs();
			vScorecardIDs.setLongList(longList);
			String json = postJsonToServer(url, gson.toJson(vScorecardIDs));
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	public ObjectResult postFetchScorecardFromHandicap() {
		try {
			String url = ServiceBaseUri + ACTION_FetchScorecardFromVHandicap;
			JSONObject jsonObj = new JSONObject();
			String postData = jsonObj.toString();
			String json = postJsonToServer(url, postData);
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	public ObjectResult getonfirmVHandicapUser() {
		try {
			String url = ServiceBaseUri + ACTION_ConfirmVHandicapUser;
			JSONObject jsonObj = new JSONObject();
			ObjectResult re = null;
			String postData = jsonObj.toString();
			String json = postJsonToServer(url, postData);
			re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	/**
	 * The generic type is built from ObjectResultEntity and ScheduleInfo so gson knows the
	 * entity's parameter, which the raw class alone loses to erasure. Any failure returns null.
	 */
	public ObjectResultEntity<ScheduleInfo> createPlaySchedule(PlaySchedule playSchedule) {
		try {
			String url = ServiceBaseUri + ACTION_CreatePlaySchedule;
			String postData = gson.toJson(playSchedule);
			String json = postJsonToServer(url, postData);
			ObjectResultEntity re = gson.fromJson(json,GolfHCPCommon.getTypeGeneric(ObjectResultEntity.class, ScheduleInfo.class));
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	public ObjectResult updatePlaySchedule(PlaySchedule playSchedule) {
		try {
			String url = ServiceBaseUri + ACTION_UpdatePlaySchedule;
			String postData = gson.toJson(playSchedule);
			String json = postJsonToServer(url, postData);
			ObjectResult re = gson.fromJson(json, ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	/**
	 * The puts are inside the outer try, so a JSONException returns null without sending anything.
	 */
	public ObjectResult joinPlaySchedule(int playScheduleID, boolean isAdherencePlaySchedule) {
		try {
			String url = ServiceBaseUri + ACTION_JoinPlaySchedule;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("playScheduleID",playScheduleID);
			jsonObj.put("isAdherencePlaySchedule",isAdherencePlaySchedule);
			String postData = jsonObj.toString();
			String json = postJsonToServer(url, postData);
			ObjectResult re = gson.fromJson(json,ObjectResult.class);
			return re;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
}
