package vn.com.cyretro.service;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.enums.MarkScoreEnum;
import vn.com.cyretro.enums.TypeFriendEnum;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddMemberToGroupParam;
import vn.com.cyretro.model.CourseResponse;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseTeeRequest;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferContributionPaging;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultGroup;
import vn.com.cyretro.model.ObjectResultRang;
import vn.com.cyretro.model.ReportScoreCardRequest;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;

/*
 * Service calls that build a JSON request, post it to the server and parse the reply,
 * covering groups, friends, courses, rankings, marker score cards and journals.
 */
public class HDCMobileService extends ServiceBase {

	/**
	 * Every endpoint is this prefix plus an action name, for example SERVICE_ADDRESS followed by
	 * /services/HDCMobileService.svc/LeaveGroup.
	 */
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS+"/services/HDCMobileService.svc/";
	/**
	 * Action names are appended to ServiceBaseUri unchanged, so each string must equal the server
	 * operation name exactly.
	 */
	private String ACTION_GetAllMarkerScoreCardPaging = "GetAllMarkerScoreCardPaging";
	private String ACTION_GetAllMarkerScoreCardCaddiePaging = "GetAllMarkerScoreCardCaddiePaging";
	private String ACTION_GetMarkMarkerScoreCardPaging = "GetMarkMarkerScoreCardPaging";
	private String ACTION_GetReportMarkerScoreCardPaging = "GetReportMarkerScoreCardPaging";
	private String ACTION_DoMarkerByMarkerID = "DoMarkerByMarkerID";
	private String ACTION_ReportByMarkerID = "ReportByMarkerID";
	private String ACTION_SkipByMarkerID = "SkipByMarkerID";
	private String ACTION_ReportScoreCard = "ReportScoreCard";
	private String ACTION_MarkJournal = "MarkJournal";
	private String ACTION_MarkJournalV2 = "MarkJournalV2";
	private String ACTION_UnMarkJournal = "UnMarkJournal";
	private String ACTION_GetTagJournalPaging = "GetTagJournalPaging";
	private String ACTION_GetRequestUpdatePagingByGolferID = "GetRequestUpdatePagingByGolferID";
	private String ACTION_GetDetailRequestUpdateByGolferContributionID = "GetDetailRequestUpdateByGolferContributionID";

	
	/**
	 * Get list journal for group newsfeed
	 * @param groupID
	 * @param journalID
	 * @param top
	 * @param stickyEnable
	 * @param journalIDFocus
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public List<Journal> getGroupNewsfeed(long groupID, long journalID, int top,
			boolean stickyEnable, long journalIDFocus)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "GetGroupNewsfeedFocusJournal";
		
		// Starting from an empty list means an empty ResponseValue gives back an empty list here.
		// getPendingGroupMember and getGroupAdmin return null in the same case.
		List<Journal> results = new ArrayList<Journal>();
		JSONObject holder = new JSONObject();
		
		try {
			holder.put("groupID", groupID);
			holder.put("journalID", journalID);
			holder.put("journalIDFocus", journalIDFocus);			
			holder.put("top", top);
			// The key is stickyEnabled although the parameter is stickyEnable. Keys must match the
			// server's names exactly, including case, and this call uses lower-case first letters
			// while the group calls below use GroupID.
			holder.put("stickyEnabled", stickyEnable);
		} catch (JSONException e) {
			// A JSONException is only passed to handleException. The post below still goes out
			// with whatever keys were added before the failure.
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);
		
		// ResponseValue is itself JSON text nested inside the reply, so it is parsed a second time
		// into the target type.
		if(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue())){		
			// The anonymous TypeToken subclass keeps the Journal element type at runtime. With a
			// raw ArrayList class, Gson would fill the list with generic maps instead of Journal
			// objects.
			Type listType = new TypeToken<ArrayList<Journal>>() {}.getType();
			results = gson.fromJson(objResponse.getResponseValue(), listType);
		}
		return results;
	}
	
	/**
	 * Send request join group
	 * @param groupID
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse sendRequestJointGroup(long groupID) throws ClientProtocolException,
			IOException {
		String url = ServiceBaseUri + "SendRequestJointGroup";
		JSONObject holder = new JSONObject();
		
		try {
			holder.put("GroupID", groupID);			
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * Cancel group member request
	 * @param groupID
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse cancelGroupMemberRequest(long groupID) throws ClientProtocolException, IOException{
		String url = ServiceBaseUri + "CancelGroupMemberRequest";
		JSONObject holder = new JSONObject();
		
		try {
			holder.put("GroupID", groupID);			
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);
		
		return obj;
	}
	
	/**
	 * leave group
	 * @param groupID
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse leaveGroup(long groupID) throws ClientProtocolException, IOException{
		String url = ServiceBaseUri + "LeaveGroup";
		JSONObject holder = new JSONObject();
		
		try {
			holder.put("GroupID", groupID);			
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * Update group info
	 * @param param
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse updateGroupInfo(UpdateGroupInfoParam param) throws IOException{
		String url =  ServiceBaseUri + "UpdateGroupInfo";
		// The body is Gson's serialisation of the parameter object, so its field names become the
		// request keys. Renaming a field changes what the server receives.
		String jsonStr = postJsonToServer(url,gson.toJson(param));
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);
		return obj;
	}
	
	/**
	 * Add member to group
	 * @param param
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse addMemberToGroup(AddMemberToGroupParam param) throws IOException{
		String url =  ServiceBaseUri + "AddGroupMember";
		// As in updateGroupInfo, the fields of AddMemberToGroupParam are the request keys, and the
		// action name is AddGroupMember.
		String jsonStr = postJsonToServer(url,gson.toJson(param));
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);
		return obj;		
	}
	
	/**
	 * GetListGolferForAddToGroup
	 * @param groupID
	 * @param page
	 * @param pageSize
	 * @param keyword
	 * @return
	 * @throws IOException
	 */
	public GroupMemberPaging getListGolferForAddToGroup(long groupID, int page, int pageSize, String keyword) throws IOException{
		String url = ServiceBaseUri + "GetListGolferForAddToGroup";		
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("PageIndex", page);
			holder.put("PageSize", pageSize);			
			// org.json drops a key whose value is null, so a null keyword sends no Keyword field
			// at all rather than an empty one.
			holder.put("Keyword", keyword);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);
		
		// Null rather than an empty page when ResponseValue is null or empty, so callers must
		// check before reading it.
		GroupMemberPaging rs = 
				(GroupMemberPaging)(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
						gson.fromJson(objResponse.getResponseValue(), GroupMemberPaging.class) : null);
		return rs;
	}
	
	/**
	 * GetGroupMember
	 * @param groupID
	 * @param pageIndex
	 * @param pageSize
	 * @param keyword
	 * @param sortOrderType
	 * @return
	 * @throws IOException
	 */
	public GroupMemberPaging getGroupMember(long groupID, int pageIndex, int pageSize, String keyword, int sortOrderType) throws IOException{
		String url = ServiceBaseUri + "GetGroupMember";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("PageIndex", pageIndex);
			holder.put("PageSize", pageSize);			
			holder.put("Keyword", keyword);
			holder.put("SortOrderType", sortOrderType);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);		
		// Same rule as getListGolferForAddToGroup: null when ResponseValue has no content.
		GroupMemberPaging rs = (GroupMemberPaging)(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
				gson.fromJson(objResponse.getResponseValue(), GroupMemberPaging.class) : null);
		
		return rs;		
	}
	
	/**
	 * GetGroupMemberByCourse
	 * @param groupID
	 * @param pageIndex
	 * @param pageSize
	 * @param keyword
	 * @param sortOrderType
	 * @param courseID
	 * @return
	 * @throws IOException
	 */
	public GroupMemberPaging getGroupMemberByCourse(long groupID, int pageIndex, int pageSize, String keyword, int sortOrderType, int courseID) throws IOException{
		String url = ServiceBaseUri + "GetGroupMemberByCourse";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("PageIndex", pageIndex);
			holder.put("PageSize", pageSize);			
			holder.put("Keyword", keyword);
			holder.put("SortOrderType", sortOrderType);
			holder.put("CourseID", courseID);			
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);		
		// Same null-on-empty rule as getGroupMember. The only difference in the body is the extra
		// CourseID key.
		GroupMemberPaging rs = (GroupMemberPaging)(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
				gson.fromJson(objResponse.getResponseValue(), GroupMemberPaging.class) : null);
		
		return rs;		
	}
	
	/**
	 * GetPendingGroupMember
	 * @param groupID
	 * @return
	 * @throws IOException
	 */
	public List<GolferMini> getPendingGroupMember(long groupID) throws IOException{
		
		// rs stays null unless ResponseValue has content, so callers must handle a null list.
		List<GolferMini> rs = null;
		String url = ServiceBaseUri + "GetPendingGroupMember";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);				
		if(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue())){		
			Type listType = new TypeToken<List<GolferMini>>() {}.getType();
			rs = (List<GolferMini>)gson.fromJson(objResponse.getResponseValue(), listType);
		}
		return rs;
	}
	
	/**
	 * RemoveGroupMember
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse removeGroupMember(long groupID, String memberID) throws IOException{
		String url = ServiceBaseUri + "RemoveGroupMember";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			// MemberID is a string key here, while GroupID is numeric. The same two keys are used
			// by the approve, deny and admin calls below.
			holder.put("MemberID", memberID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);
		
		return obj;
	} 
	
	/**
	 * Approve GroupMember
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse approveGroupMember(long groupID, String memberID) throws IOException{
		String url = ServiceBaseUri  + "ApproveGroupMember";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("MemberID", memberID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * Denied GroupMember
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse deniedGroupMember(long groupID, String memberID) throws IOException{
		String url = ServiceBaseUri  + "DeniedGroupMember";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("MemberID", memberID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * InsertGroupJournal
	 * @param content
	 * @param groupID
	 * @param descriptionLink
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse insertGroupJournal(String content, long groupID, String descriptionLink) throws IOException{
		String url = ServiceBaseUri + "InsertGroupJournal";
		JSONObject holder = new JSONObject();
		try {
			// Only Content is Base64-encoded; descriptionLink and GroupID go as plain values.
			holder.put("Content", GolfHCPCommon.EncodeBase64(content));
			holder.put("GroupID", groupID);
			holder.put("descriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * remove admin group
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse removeAdminGroup(long groupID, String memberID) throws IOException{
		String url = ServiceBaseUri + "RemoveAdminGroup";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("MemberID", memberID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);
		
		return obj;
	} 
	
	/**
	 * make admin group
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse makeAdminGroup(long groupID, String memberID) throws IOException{
		String url = ServiceBaseUri + "MakeAdminGroup";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("MemberID", memberID);					
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * get group admin
	 * @param groupID
	 * @return
	 * @throws IOException
	 */
	public List<GolferMini> getGroupAdmin(long groupID) throws IOException{
		// Null, not an empty list, is returned when ResponseValue is null or empty.
		List<GolferMini> rs = null;
		
		String url = ServiceBaseUri + "GetGroupAdmin";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);				
		if(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue())){		
			Type listType = new TypeToken<List<GolferMini>>() {}.getType();
			rs = (List<GolferMini>)gson.fromJson(objResponse.getResponseValue(), listType);
		}
		return rs;
	}
	
	/**
	 * updateGroupNotifyStatus
	 * @param groupID
	 * @param status
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse updateGroupNotifyStatus(long groupID, int status) throws IOException{
		String url = ServiceBaseUri + "UpdateGroupNotifyStatus";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			// status is sent as given under NotifyStatus; its allowed values are decided by the
			// server.
			holder.put("NotifyStatus", status);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse obj = gson.fromJson(jsonStr, ObjectResponse.class);		
		return obj;
	}
	
	/**
	 * accept friend request
	 * @param golferID
	 * @return
	 * @throws IOException
	 */
	public ObjectResult acceptFriendRequestByGolferID(String golferID) throws IOException{
		String url = ServiceBaseUri + "AcceptFriendRequestByGolferID";
		JSONObject holder = new JSONObject();
		try {
			holder.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
		// This endpoint replies in the ObjectResult shape, so the whole body is parsed as that
		// class rather than as ObjectResponse.
		ObjectResult obj = gson.fromJson(jsonStr, ObjectResult.class);		
		return obj;
	}

	/**
	 * insertChangeCourseTeeRequest
	 * @param listTeeRequest
	 * @return
	 * @throws IOException
	 */
	public ObjectResult insertChangeCourseTeeRequest(List<CourseTeeRequest> listTeeRequest) throws IOException{
		String url =  ServiceBaseUri  + "InsertChangeCourseTeeRequest";

		JSONObject holder = new JSONObject();
		try {
			// The list is serialised to JSON and then Base64-encoded, so the server receives one
			// string field, not a JSON array.
			holder.put("listTeeRequest", GolfHCPCommon.EncodeBase64(gson.toJson(listTeeRequest)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResult obj = gson.fromJson(jsonStr, ObjectResult.class);
		return obj;
	}

	/**
	 * Get Course Photo
	 * @param courseID
	 * @return
	 * @throws IOException
	 */
	public CourseResponse GetCoursePhoto(int courseID) throws IOException {
		String url = ServiceBaseUri + "GetCoursePhoto";
		JSONObject param = new JSONObject();
		try {
			param.put("CourseID", courseID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, param.toString());
		// The reply body is parsed directly as CourseResponse, with no ObjectResponse wrapper and
		// no second parse.
		CourseResponse objResponse = gson.fromJson(jsonStr, CourseResponse.class);
		return objResponse;
	}
	
	public static void getPlaceByKeyword(String keyword, LatLng location) {
		// The request URL is built but not sent.
		String.format("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&location=%s&radius=50000&language=vi&key=%s", keyword, GolfHCPCommon.getLatLngPosition(location), GolfHCPApplication.getContext().getString(R.string.google_place_key));
	}
	
	/**
	 * Lấy danh sách phiếu chấm
	 * @param pageIndex
	 * @param pageSize
	 * @return : Danh sách phiếu chấm
	 */
	public MarkerScoreCardPaging GetAllMarkerScoreCardPaging(String golferID, Integer scorecardID, Integer pageIndex, Integer pageSize) throws IOException{
		String uri = ServiceBaseUri + ACTION_GetAllMarkerScoreCardPaging;
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferID);
			// These parameters are boxed Integers, and JSONObject.put drops a null one. For
			// example, a null scorecardID sends only golferID, pageIndex and pageSize.
			params.put("ScoreCardID", scorecardID);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, params.toString());
		// The whole reply is parsed as MarkerScoreCardPaging; there is no nested ResponseValue to
		// unwrap here.
		MarkerScoreCardPaging scorePaging = gson.fromJson(jsonStr, MarkerScoreCardPaging.class);
		return scorePaging;
	}
	
	/**
	 * Lấy danh sách phiếu chấm
	 * @param golferID
	 * @param scorecardCaddieID
	 * @return
	 * @throws IOException
	 */
	public List<Golfer> getAllMarkerScoreCardCaddiePaging(String golferID, Integer scorecardCaddieID) throws IOException{
		
		List<Golfer> holes = null;
		String uri = ServiceBaseUri + ACTION_GetAllMarkerScoreCardCaddiePaging;
		
		JSONObject holder = new JSONObject();
		try {
			holder.put("golferID", golferID);
			// A null scorecardCaddieID is dropped from the body in the same way, leaving only
			// golferID.
			holder.put("ScoreCardCaddieID", scorecardCaddieID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, holder.toString());
		ObjectResult objResult = gson.fromJson(jsonStr, ObjectResult.class);
		
		Type listType = new TypeToken<ArrayList<Golfer>>() {
		}.getType();

		// Data is parsed with a Gson built by GolfHCPCommon.createGson() rather than the inherited
		// gson field.
		holes = (List<Golfer>) GolfHCPCommon.createGson().fromJson(objResult.getData(), listType);
		return holes;				
	}
	
	/**
	 * Get data  ranking
	 * @param rankType
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws IOException
	 */
	public ObjectResultRang loadRangKing	(int rankType, int pageIndex, int pageSize) throws IOException {
		// The action is GetDailyRankingData; rankType, pageIndex and pageSize are sent with
		// lower-case keys.
		String url = ServiceBaseUri + "GetDailyRankingData";
		JSONObject holder = new JSONObject();
		try {
			holder.put("rankType", rankType);
			holder.put("pageIndex", pageIndex);
			holder.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResultRang obj = gson.fromJson(jsonStr, ObjectResultRang.class);

		return obj;
	}
	
	/**
	 * Search ranking golfers
	 * @param pageIndex
	 * @param rankType
	 * @param keyWord
	 * @return
	 * @throws IOException
	 */
	public ObjectResultRang searchRangKing (int pageIndex, int rankType, String keyWord) throws IOException{
		String url = ServiceBaseUri + "SearchRankingGolfer";
		JSONObject holder = new JSONObject();
		try {
			holder.put("pageIndex", pageIndex);
			// Page size is fixed at 15 here, whereas loadRangKing lets the caller choose it.
			holder.put("pageSize", 15);
			holder.put("rankType", rankType);
			holder.put("keyWord", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResultRang obj = gson.fromJson(jsonStr, ObjectResultRang.class);

		return obj;
	}
	/**
	 * Reads achievements for a group, sending groupID with a lower-case key, and parses the whole
	 * reply as ObjectResultGroup.
	 */
	public ObjectResultGroup getAchivement (long groupID, int achievementsType, int pageIndex, int pageSize) throws IOException{
		String url = ServiceBaseUri + "GetAchievementsGolfer";
		JSONObject holder = new JSONObject();
		try {
			holder.put("groupID", groupID);
			holder.put("achievementsType", achievementsType);
			holder.put("pageIndex", pageIndex);
			holder.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResultGroup obj = gson.fromJson(jsonStr, ObjectResultGroup.class);

		return obj;
	}
	
	/**
	 * Lấy danh sách phiếu chấm do mình chấm cho người khác và phiếu người khác chấm cho mình
	 * @param typeFriendID
	 * @param golferID
	 * @param scorecardID
	 * @param pageIndex
	 * @param pageSize
	 * @return : Danh sách phiếu chấm do mình chấm cho người khác và phiếu người khác chấm cho mình
	 */
	public MarkerScoreCardPaging GetMarkerOrReportScoreCardPaging(TypeFriendEnum typeFriendID,String golferID, Integer scorecardID, Integer pageIndex, Integer pageSize) throws IOException{
		// Only MARKER selects GetMarkMarkerScoreCardPaging; any other value, null included,
		// selects the report endpoint. Both endpoints receive the same body.
		String uri = typeFriendID == TypeFriendEnum.MARKER ? ServiceBaseUri + ACTION_GetMarkMarkerScoreCardPaging : ServiceBaseUri + ACTION_GetReportMarkerScoreCardPaging;
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferID);
			params.put("ScoreCardID", scorecardID);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, params.toString());
		MarkerScoreCardPaging scorePaging = gson.fromJson(jsonStr, MarkerScoreCardPaging.class);
		return scorePaging;
	}
	
	/**
	 * ghi lại của vòng chấm
	 * @param markerScoreCardID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse doMarkerByMarkerID(String markerScoreCardID, MarkScoreEnum markScoreEnum) throws IOException{
		String action ="";
		// Switching on a null markScoreEnum throws NullPointerException before any request is
		// built. Every value other than REPORT and SKIP, including any added to the enum later,
		// posts to DoMarkerByMarkerID.
		switch (markScoreEnum) {
			case REPORT:
				action = ACTION_ReportByMarkerID;
				break;
			case SKIP:
				action = ACTION_SkipByMarkerID;
				break;
			default:
				action = ACTION_DoMarkerByMarkerID;
				break;
		}
		String uri = ServiceBaseUri + action;
		JSONObject holder = new JSONObject();
		try {
			holder.put("MarkerScoreCardID", markerScoreCardID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);
		
		return objResponse;
	}

	/**
	 * Báo phiếu chấm sai thông tin
	 * @param request : Nội dung báo cáo phiếu
	 * @return
	 * @throws IOException
	 */
	public ObjectResult reportScoreCard(ReportScoreCardRequest request) throws IOException{
		String uri = ServiceBaseUri  + ACTION_ReportScoreCard;
		JSONObject holder = new JSONObject();
		try {
			// Same pattern as the tee request: the whole request object becomes one Base64 string
			// under reportScoreCardRequest.
			holder.put("reportScoreCardRequest", GolfHCPCommon.EncodeBase64(gson.toJson(request)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(uri, holder.toString());
		ObjectResult objResult = gson.fromJson(jsonStr, ObjectResult.class);
		
		return objResult;				
	}
	
	/**
	 * Mark a journal
	 * @param journalID
	 * @param golferID
	 * @param unMark
	 * @param scoreCardID
	 * @return
	 * @throws IOException
	 */
	public ObjectResult markJournal(long journalID, String golferID, boolean unMark, int scoreCardID) throws IOException{
		JSONObject holder = new JSONObject();
		String uri = "";
		try {
			// A positive scoreCardID picks MarkJournalV2 and adds scorecardID to the body. Zero or
			// negative picks MarkJournal with only journalID and golferID. UnMarkJournal is used
			// for unMark in both branches, and gets scorecardID only when it is positive.
			if(scoreCardID > 0){
				// uri is assigned before any put, so a JSONException from a put still leaves the
				// chosen action as the target rather than an empty string.
				uri = ServiceBaseUri + (unMark ? ACTION_UnMarkJournal : ACTION_MarkJournalV2);						
				holder.put("journalID", journalID);
				holder.put("golferID", golferID);
				holder.put("scorecardID", scoreCardID);
			} else {
				uri = ServiceBaseUri + (unMark ? ACTION_UnMarkJournal : ACTION_MarkJournal);						
				holder.put("journalID", journalID);
				holder.put("golferID", golferID);
			}
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}				
		
		String jsonStr = postJsonToServer(uri, holder.toString());
		ObjectResult objResult = gson.fromJson(jsonStr, ObjectResult.class);
		
		return objResult;		
	}
	
	/**
	 * Lấy danh sách user đã mark, report bài viết, UserID là người đấy
	 * @param userID
	 * @param journalID
	 * @param tagType
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws IOException
	 */
	public TagJournalPaging GetTagJournalPaging(String userID, long journalID, int tagType, int pageIndex, int pageSize) throws IOException{
		TagJournalPaging tagJournalPaging = null;
		String uri = ServiceBaseUri + ACTION_GetTagJournalPaging;
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", userID);
			params.put("journalID", journalID);
			params.put("tagType", tagType);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, params.toString());
		// The whole reply is parsed as TagJournalPaging, and the userID parameter is sent under
		// the key golferID.
		tagJournalPaging = gson.fromJson(jsonStr, TagJournalPaging.class);
		return tagJournalPaging;
	}
	
	/**
	 * Lấy danh sách yêu cầu chờ cập nhật
	 * @param golferID
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws IOException
	 */
	public String GetRequestUpdatePagingByGolferID(String golferID, int pageIndex, int pageSize) throws IOException{
		String uri = ServiceBaseUri + ACTION_GetRequestUpdatePagingByGolferID;
		GolferContributionPaging golferContributionPaging = null;
		String jsonStr; 
		JSONObject holder = new JSONObject();
		try {
			holder.put("GolferID", golferID);
			holder.put("PageIndex", pageIndex);
			holder.put("PageSize", pageSize);
		} catch (Exception e) {
			// Any Exception while building the body is handed to handleException, and the request
			// is sent with the keys added so far.
			GolfHCPCommon.handleException(e);
		}		
		jsonStr = postJsonToServer(uri, holder.toString());
		golferContributionPaging = gson.fromJson(jsonStr, GolferContributionPaging.class);
		// The raw reply text is returned, so callers do their own parsing.
		return jsonStr;				
	}
	
	/**
	 *Lấy chi tiết yêu cầu chờ cập nhật
	 */	
	public String GetDetailRequestUpdateByGolferContributionID(int golferContributionID, int typeOfContribute) throws IOException{
		String uri = ServiceBaseUri + ACTION_GetDetailRequestUpdateByGolferContributionID;
		JSONObject holder = new JSONObject();
		String jsonStr;
		CourseTee courseTee;
		try {
			holder.put("GolferContributionID" , golferContributionID);
			holder.put("TypeOfContribute" , typeOfContribute);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}		
		jsonStr = postJsonToServer(uri, holder.toString());
		courseTee = gson.fromJson(jsonStr, CourseTee.class);
		// Callers get the unparsed reply string, as in GetRequestUpdatePagingByGolferID.
		return jsonStr;
	}

	
	
}
