package vn.com.cyretro.service;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.EmotionSender;
import vn.com.cyretro.model.EnumItem;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.FriendRelation;
import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.LikerPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PageInfoJournal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Thin client for the mobile and emotion services: each method builds a JSON body, POSTs it with
 * postJsonToServer and turns the reply into a model with gson. If the reply is empty, Gson's
 * fromJson returns null, so callers may get null instead of an object or list.
 */
public class HDCMobileService extends ServiceBase {

	/**
	 * The trailing slash lets a function name be added directly, so ChangePassword becomes
	 * SERVICE_ADDRESS + "/services/HDCMobileService.svc/ChangePassword".
	 */
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCMobileService.svc/";
	/**
	 * Only the two emotion methods at the end use this base. Everything else goes to
	 * ServiceBaseUri.
	 */
	private static final String ServiceEmotionBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCEmotionService.svc/";

	public ObjectResult changePassword(String oldPassword, String newPassword) throws IOException {
		final String functionName = "ChangePassword";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// Both passwords are Base64-encoded before sending, so the body never holds them as
			// plain text fields.
			object.put("oldPassword", GolfHCPCommon.EncodeBase64(oldPassword));
			object.put("newPassword", GolfHCPCommon.EncodeBase64(newPassword));
		} catch (JSONException e) {
			// A JSONException is handed to handleException and the request is still sent with
			// whatever fields were put before the failure.
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult getCountFriendRequesting() throws IOException {
		final String functionName = "GetCountFriendRequesting";
		String uri = ServiceBaseUri + functionName;

		// Sends an empty string as the body, not "{}". The endpoint takes no parameters.
		String data = postJsonToServer(uri, "");
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * journalID and top are sent as given. The method does not check them or treat zero specially.
	 */
	public List<Journal> getJournal(GolfHCPEnum.NewFeedType newfeedType, String golferID,long journalID , int top) throws IOException {
		String functionName = "GetJournal";
		String uri = ServiceBaseUri + functionName;

		// The URI already defaults to GetJournal, so FRIEND and any type other than PUBLIC end up
		// calling GetJournal. Only PUBLIC switches to GetPublicJournal.
		if (newfeedType == GolfHCPEnum.NewFeedType.FRIEND) {
			functionName = "GetJournal";
			uri = ServiceBaseUri + functionName;
		} else if (newfeedType == GolfHCPEnum.NewFeedType.PUBLIC) {
			functionName = "GetPublicJournal";
			uri = ServiceBaseUri + functionName;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
			object.put("top", top);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds Journal
		// objects instead of maps.
		return gson.fromJson(data, new TypeToken<ArrayList<Journal>>() {
		}.getType());
	}
	
	public List<Journal> getAllPublicJournal(GolfHCPEnum.NewFeedType newfeedType, String golferID,long journalID , int top) throws IOException {
		// The request body is built only from golferID, journalID and top. newfeedType does not
		// affect the request.
		final String functionName = "GetAllPublicJournalV2";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
			object.put("top", top);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<Journal>>() {
		}.getType());
	}
	
	public List<Journal> getPagingJournalPage(Integer pageID, long journalID, String golferID, int top)
			throws ClientProtocolException, IOException {
		String functionName = "GetPageJournals";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// pageID is an Integer. With org.json, putting null removes the key, so a null pageID
			// sends a body without "pageId". Note this endpoint spells it "pageId", while the page
			// methods below use "pageID".
			object.put("pageId", pageID);
			object.put("journalID", journalID);
			object.put("golferID", golferID);
			object.put("top", top);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<Journal>>() {
		}.getType());
	}

	public PageInfoJournal getPageInfo(int pageID) throws IOException {
		final String functionName = "GetPageInfo";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// Key casing differs between endpoints, so copy the key exactly when adding a method.
			object.put("pageID", pageID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, PageInfoJournal.class);
	}

	public ObjectResult actionFolowPage(int pageID) throws IOException {
		final String functionName = "FollowPage";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("pageID", pageID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult actionUnFolowPage(int pageID) throws IOException {
		final String functionName = "UnfollowPage";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("pageID", pageID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public List<Journal> getJournalTimeline(String golferID, long journalID, int top) throws IOException {
		final String functionName = "GetJournalTimeline";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
			object.put("top", top);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<Journal>>() {
		}.getType());
	}

	public Journal getJournalByID(String golferID, long journalID) throws IOException {
		// Returns a single Journal, not a list, because the reply is parsed as one object.
		final String functionName = "GetJournalByJournalID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, Journal.class);
	}

	public Journal getJournalFocusCommentByID(String golferID, long journalID, long commentID, int childnumber)
			throws ClientProtocolException, IOException {
		final String functionName = "GetJournalFocusCommentByID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
			object.put("commentID", commentID);
			// The method parameter childnumber is sent under the key "childNumber".
			object.put("childNumber", childnumber);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, Journal.class);
	}
	
	public ObjectResult insertJournal(String journalContent,
									  int journalType,
									  int privacyLevel,
									  int groupID,
									  int courseID,
									  String descriptionLink) throws IOException {
		final String functionName = "InsertJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// This endpoint reads the text under "content" and the link under the capitalised
			// "DescriptionLink". InsertJournalWithTag uses "journalContent" and "descriptionLink",
			// so the two payloads cannot be shared.
			object.put("content", GolfHCPCommon.EncodeBase64(journalContent));
			object.put("journalType", journalType);
			object.put("privacyLevel", privacyLevel);
			object.put("groupID", groupID);
			object.put("courseID", courseID);
			object.put("DescriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}
	
	public ObjectResult insertJournalWithTag(String journalContent,
											 int journalType,
											 int privacyLevel,
											 int groupID,
											 int courseID,
											 String jsonListGolferID,
											 String descriptionLink) throws ClientProtocolException, IOException {
		final String functionName = "InsertJournalWithTag";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalContent", GolfHCPCommon.EncodeBase64(journalContent));
			object.put("journalType", journalType);
			object.put("privacyLevel", privacyLevel);
			object.put("groupID", groupID);
			object.put("courseID", courseID);
			// The tagged-golfer list arrives as a JSON string and is Base64-encoded as a whole,
			// like the content.
			object.put("jsonListGolferID", GolfHCPCommon.EncodeBase64(jsonListGolferID));
			object.put("descriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}
	
	public ObjectResult updateJournal(long journalID, String journalContent) throws IOException {
		final String functionName = "UpdateJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("journalContent", journalContent);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}
	
	
	public ObjectResult updateJournalPrivacy(long journalID, int privacyLevel) throws IOException {
		final String functionName = "UpdateJournalPrivacyLevel";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("privacyLevel", privacyLevel);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}
	

	public ObjectResponse deleteJournal(long journalID, boolean isForceDelete) throws IOException {
		// Calls SafeDeleteJournal and parses an ObjectResponse, not the ObjectResult used by the
		// other write calls.
		final String functionName = "SafeDeleteJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			// The key is spelled "isForgeDelete" and is sent exactly as written. It carries the
			// isForceDelete flag.
			object.put("isForgeDelete", isForceDelete);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());			
		
		return gson.fromJson(data, ObjectResponse.class);
	}

	public ObjectResult likeJournal(long journalID, String golferID) throws IOException {
		final String functionName = "LikeJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult unlikeJournal(long journalID, String golferID) throws IOException {
		final String functionName = "UnlikeJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * parentJournalCommentId goes under "parentJournalCommentID". The method passes the value
	 * through and gives no meaning to zero.
	 */
	public ObjectResult insertComment(long journalID, String golferID, String comment, String commentV2, String jsonListGolferID, long parentJournalCommentId ) throws IOException {
		final String functionName = "InsertCommentV2";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("golferID", golferID);
			// comment, commentV2 and the tag list are each Base64-encoded separately before being
			// placed in the body.
			object.put("comment", GolfHCPCommon.EncodeBase64(comment));
			object.put("commentV2", GolfHCPCommon.EncodeBase64(commentV2));
			object.put("jsonListGolferID", GolfHCPCommon.EncodeBase64(jsonListGolferID));
			object.put("parentJournalCommentID", parentJournalCommentId);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, ObjectResult.class);
	}
	
	public ObjectResult editComment(long journalID,
									String golferID,
									long commentID,
									String comment,
									String commentV2,
									String jsonListGolferID) throws ClientProtocolException, IOException {
		final String functionName = "EditCommentV2";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("golferID", golferID);
			object.put("commentID", commentID);
			// Uses the same encoding as insertComment, so an edited comment is stored in the same
			// form as a new one.
			object.put("comment", GolfHCPCommon.EncodeBase64(comment));
			object.put("commentV2", GolfHCPCommon.EncodeBase64(commentV2));
			object.put("jsonListGolferID", GolfHCPCommon.EncodeBase64(jsonListGolferID));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult deleteComment(long commentID) throws IOException {
		final String functionName = "DeleteComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// This endpoint reads the key "commentId", with a lower-case "d".
			object.put("commentId", commentID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public List<JournalComment> getCommentByJournalID(long journalID,int top, long commentID) throws IOException {
		final String functionName = "GetCommentByJournalID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("commentID", commentID);
			object.put("top", top);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<JournalComment>>() {
		}.getType());
	}
	
	/**
	 * The endpoint name says the results come back in descending order. This method sends
	 * childNumber and top unchanged and does not sort or trim the result.
	 */
	public List<JournalComment> getCommentAndChildDESCByJournalID(long journalID, long commentID, int childNumber, int top) throws ClientProtocolException, IOException {
		final String functionName = "GetCommentAndChildDESCByJournalID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("commentID", commentID);
			object.put("childNumber", childNumber);
			object.put("top", top);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<JournalComment>>() {
		}.getType());
	}

	public List<JournalComment> getRestComment(long journalID, long since_commentID) throws IOException {
		final String functionName = "GetRestComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			// since_commentID is sent under the plain "commentID" key.
			object.put("commentID", since_commentID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, new TypeToken<ArrayList<JournalComment>>() {
		}.getType());
	}

	public ObjectResult likeComment(long commentID, String golferID) throws IOException {
		final String functionName = "LikeComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("commentID", commentID);
			object.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult unlikeComment(long commentID, String golferID) throws IOException {
		final String functionName = "UnlikeComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("commentID", commentID);
			object.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public ObjectResult checkGolferIsFriend(String friendID) throws IOException {
		final String functionName = "CheckGolferIsFriend";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// friendID is sent under the key "golferID".
			object.put("golferID", friendID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public FriendRelation makeFriendRequestToGolfer(String friendID) throws IOException {
		final String functionName = "MakeFriendRequestToGolfer";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("friendID", friendID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		// The reply is parsed as the FriendRelation that was created, not as an ObjectResult.
		return gson.fromJson(data, FriendRelation.class);
	}

	public ObjectResult UpdateFriendRequest(int status, long friendRelationID) throws IOException {
		final String functionName = "UpdateFriendRequest";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("status", status);
			object.put("friendRelationID", friendRelationID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	public List<FriendRequestNotify> getFriendRelationRequest(int top, long friendRelationID) throws IOException {
		final String functionName = "GetFriendRelationRequest";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("top", top);
			object.put("friendRelationID", friendRelationID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, new TypeToken<ArrayList<FriendRequestNotify>>() {
		}.getType());
	}

	public SearchGlobalPaging searchGlobal(int pageIndex, int pageSize, String keyword) throws IOException {
		final String functionName = "SearchGlobal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("pageIndex", pageIndex);
			// pageSize is sent under "top", as in the friend-list calls. getListLiker sends
			// "pageSize" instead.
			object.put("top", pageSize);
			object.put("keyword", keyword);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, SearchGlobalPaging.class);
	}

	public FriendPaging getFriendList(String golferID, int pageIndex, int pageSize, String keyword, long courseID) throws ClientProtocolException, IOException {
		final String functionName = "GetFriendListWithCourse";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("pageIndex", pageIndex);
			object.put("top", pageSize);
			object.put("keyword", keyword);
			object.put("courseID", courseID);
			// teeID is always sent as 0. Callers have no way to set it.
			object.put("teeID", 0);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, FriendPaging.class);
	}
	
	public FriendPaging getFriendListForTag(String friendID, long journalID, int pageIndex, int pageSize, String keyword) throws ClientProtocolException, IOException {
		String functionName = "GetFriendListForTag";
		String  uri = ServiceBaseUri + functionName; 
		JSONObject object = new JSONObject();
		try {
			// friendID is sent as "golferID" here and in getFriendListForPlayWith.
			object.put("golferID", friendID);
			object.put("journalID", journalID);
			object.put("keyword", keyword);
			object.put("top", pageSize);
			object.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, FriendPaging.class);
	}
	
	public FriendPaging getFriendListForPlayWith(String friendID, int pageIndex, int pageSize, String keyword ) throws ClientProtocolException, IOException {
		String functionName = "GetFriendListForPlayWith";
		String  uri = ServiceBaseUri + functionName; 
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", friendID);
			object.put("keyword", keyword);
			object.put("top", pageSize);
			object.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, FriendPaging.class);
	}
	public EnumItem getPhotoPathEnum() throws IOException {
		final String functionName = "GetPhotoPathEnum";
		String uri = ServiceBaseUri + functionName;
		// Takes no parameters, so the body is an empty string.
		String data = postJsonToServer(uri, "");
		return gson.fromJson(data, EnumItem.class);
	}

	public Course getCourseByID(int courseID) throws IOException {
		final String functionName = "GetCourseByID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("courseID", courseID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, Course.class);
	}

	public String getHolegpsCourseByID(int courseID) throws IOException {
		// The lower-case "hole" in the function name is part of the URI and is sent exactly as
		// written.
		final String functionName = "GetholegpsCourseByID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("courseID", courseID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		// The raw reply string is returned without parsing, so the caller decides how to read it.
		// It may be empty.
		return data;
	}
	
	public LikerPaging getListLiker(long journalID, int pageSize, int pageIndex) throws IOException {
		final String functionName = "GetListLiker";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("pageSize", pageSize);
			object.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, LikerPaging.class);
	}
	
	// Lấy dữ liệu Emotion theo thể loại
	public List<Emotion> downloadEmotionsByCategory(String categoryID) throws ClientProtocolException, IOException {
		// This download call uses the emotion service endpoint InsertEmotionDownloaded, not a Get
		// endpoint.
		final String functionName = "InsertEmotionDownloaded";
		String uri = ServiceEmotionBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("emotionCategoryID", categoryID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		// The reply is wrapped in Emotion.EmotionJsonData. If the body is empty, fromJson returns
		// null and getData() throws NullPointerException.
		return gson.fromJson(data, Emotion.EmotionJsonData.class).getData();
	}
	// Cập nhật trạng thái download của EmotionCategory				
	public ObjectResult updateEmotionCategorysDowloaded(List<EmotionCategory> emotionCategories) throws ClientProtocolException, IOException {
		// A null list throws in the loop below. An empty list sends "[]".
		List<EmotionSender> emotionSenders = new ArrayList<EmotionSender>();
		for(EmotionCategory item : emotionCategories) {			
			// getSortOrder() is unboxed with intValue(), so a category with a null sort order
			// throws NullPointerException before any request is made.
			emotionSenders.add(new EmotionSender(item.getEmotionCategoryID(), item.getSortOrder().intValue(), item.getMISAEntityState()));
		}

		final String functionName = "UpdateEmotionCategorysDowloaded";
		String uri = ServiceEmotionBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// The list is serialised to a JSON string and stored as a string value. The body
			// therefore carries "lstEmotionCategory" as quoted, escaped JSON rather than a nested
			// array.
			object.put("lstEmotionCategory", new Gson().toJson(emotionSenders));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		ObjectResult result =  gson.fromJson(data, ObjectResult.class);
		return result;
	}
}
