/*
 * Client-side gateway from the Android app to several HTTP services. Each request method builds a
 * JSON body, posts it with postJsonToServer to a base URI followed by an operation name, and turns
 * the response text into model objects using the gson or gsonIsoDate instances inherited from
 * ServiceBase. Most calls target ServiceBaseUri. Emotion calls use ServiceEmotionBaseUri,
 * privacy-agreement calls use ServicePrivacyUri, the booking token call uses
 * ServiceBaseHDCOAuthService, and caddie calls use HDCCaddieMobileService.ServiceBaseUri. Bodies
 * come from org.json puts, from Gson serialization of a parameter object, or, for score cards,
 * journals and comments, from Base64-encoded JSON strings nested inside the body. Failures are
 * handled in two ways: some methods declare IOException and let it reach the caller, while others
 * catch it, report it through GolfHCPCommon or MISACommon, and return null, false or an empty
 * string.
 */
package vn.com.cyretro.service;

import vn.com.cyretro.util.GolfHCPConstant;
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
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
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
import vn.com.cyretro.model.PageInfoJournal;
import vn.com.cyretro.model.SearchGlobalPaging;
import android.text.TextUtils;
import android.util.Base64;
import vn.com.cyretro.model.CourseResult;
import vn.com.cyretro.model.EmotionCategoryData;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.NotificationPaging;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PendingScoreCardPaging;
import vn.com.cyretro.model.StatisticData;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.FriendForMatchPaging;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.model.MatchPaging;
import vn.com.cyretro.model.MatchScore;
import vn.com.cyretro.model.MatchScoreDetail;
import vn.com.cyretro.model.ObjectUnSeenNotification;
import vn.com.cyretro.model.RecentScoreGolferPaging;
import vn.com.cyretro.model.ReportedCourse;
import vn.com.cyretro.model.SuggestedGolfer;
import android.util.Log;
import java.util.Date;
import vn.com.cyretro.model.AddGroupParam;
import vn.com.cyretro.model.AppVersion;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupPaging;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.LeaderBoardEntity;
import vn.com.cyretro.model.PlayedCoursePaging;
import vn.com.cyretro.model.ResponsePinPost;
import vn.com.cyretro.model.State;
import vn.com.cyretro.model.service.StatictisResponse;
import com.google.android.gms.maps.model.LatLng;
import vn.com.cyretro.enums.MarkScoreEnum;
import vn.com.cyretro.enums.TypeFriendEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddMemberToGroupParam;
import vn.com.cyretro.model.CourseResponse;
import vn.com.cyretro.model.CourseTeeRequest;
import vn.com.cyretro.model.GolferContributionPaging;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.model.ObjectResultGroup;
import vn.com.cyretro.model.ObjectResultRang;
import vn.com.cyretro.model.ReportScoreCardRequest;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import com.google.gson.JsonSyntaxException;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.InsertGolferParam;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ReferFriendParam;
import vn.com.cyretro.model.ReportScoreCardDetail;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.SetupNotify;
import vn.com.cyretro.model.vScorecardIDs;
import android.os.AsyncTask;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.ListObjectResult;
import vn.com.cyretro.model.ListSchedule;
import vn.com.cyretro.model.LogReq;
import vn.com.cyretro.model.RequestArchievementGolfer;
import vn.com.cyretro.model.ReviewGolferInfo;
import vn.com.cyretro.model.ScorecardDetailFlight;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.WorkHistoryEntity;

/**
 * Apart from the action-name fields, the class keeps no request state of its own: URLs, bodies and
 * parsed results all live in locals. The HTTP helpers and both Gson instances come from
 * ServiceBase.
 */
public class HDCMobileService extends ServiceBase {

	// Địa chỉ của WCF
	private static final String ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCMobileService.svc/";
	// Địa chỉ của WCF privacy
	static final String ServicePrivacyUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCGolfPrivaciAgreement.svc/";

	// Địa chỉ của WCF
	private static final String ServiceBaseHDCOAuthService = GolfHCPConstant.SERVICE_ADDRESS
			+ "/Services/HDCOAuthService.svc/";

	// Địa chỉ của WCF
	private static final String ServiceBaseHDCCaddieService = GolfHCPConstant.SERVICE_ADDRESS
			+ "/Services/HDCCaddieService.svc/";
	/*
	 * Địa chỉ của google place
	 */
	private static final String GoolgePlace_AutoComplete = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&location=%s&radius=50000&language=vi&key=%s";
	/**
	 * Each action constant holds a server operation name, and its value, not its Java name, is
	 * what ends up in the URL. Where the two differ, the value wins: for example
	 * ACTION_ChangeBeginningHDCP resolves to UpdateBeginningGolferHCP.
	 */
	private static final String ACTION_AcceptFriendRequestByGolferID = "AcceptFriendRequestByGolferID";

	private static final String ACTION_AcceptPendingScoreWithMarker = "AcceptPendingScoreWithMarker";
	private static final String ACTION_AcceptPrivaciAgreement = "AcceptPrivaciAgreement";

	/*
	 * Khối Group
	 */
	public static final String ACTION_AddGroup = "AddGroup";
	public static final String ACTION_AddGroupMember = "AddGroupMember";
	public static final String ACTION_AddGroupSticky = "AddGroupSticky";
	public static final String ACTION_ApproveGroupMember = "ApproveGroupMember";
	private static final String ACTION_BlockGolfer = "BlockGolfer" ;
	private static final String ACTION_BlockJournal = "BlockJournal" ;
	public static final String ACTION_CancelGroupMemberRequest = "CancelGroupMemberRequest";

	/**
	 * The Java name and the server operation differ here. UpdateBeginningGolferHCP is the
	 * operation that changeBeginningHCP posts to.
	 */
	private static final String ACTION_ChangeBeginningHDCP = "UpdateBeginningGolferHCP";

	private static final String ACTION_ChangeLanguage = "ChangeLanguage";
	private static final String ACTION_ChangeMatchPasscode = "ChangeMatchPasscode";

	private static final String ACTION_ChangePassword = "ChangePassword";
	private static final String ACTION_CheckFriendRelationStatus ="CheckFriendRelationStatus";
	// Kiểm tra đã là bạn của người khác chưa
	private static final String ACTION_CheckGolferIsFriend = "CheckGolferIsFriend";
	// Kiểm tra passcode được nhập khi tham gia match
	private static final String ACTION_CheckPasscode = "CheckPasscode";

	// Tạo match.
	private static final String ACTION_CreateMatch = "CreateMatch";
	private static final String ACTION_DeleteComment = "DeleteComment";

	private static final String ACTION_DeleteFriendRequestByGolferID = "DeleteFriendRequestByGolferID";

	private static final String ACTION_DeleteJournal = "DeleteJournal";

	private static final String ACTION_DeleteMatchScore = "DeleteGolferScorecardInMatch";
	private static final String ACTION_DeletePendingScoreByGolferID = "DeletePendingScoreByGolferID";
	private static final String ACTION_DeleteScoreCard = "DeleteScoreCard";
	public static final String ACTION_DeniedGroupMember = "DeniedGroupMember";
	/**
	 * Resolves to the V2 comment-edit operation, the same literal that editComment appends.
	 */
	private static final String ACTION_EditComment = "EditCommentV2";
	private static final String ACTION_EditedPendingScoreWithMarker = "EditedPendingScoreWithMarker";
	private static final String ACTION_FollowPage = "FollowPage";
	private static final String ACTION_GET_TOURNAMENT = "GetTournaments";
	private static final String ACTION_GET_TOURNAMENT_DETAIL = "GetTournamentDetails";
	public static final String ACTION_GetAcceptRequestJoinGroup = "AcceptRequestJoinGroup";
	private static final String ACTION_GetAchievementsGolfer = "GetAchievementsGolfer";
	private static final String ACTION_GetAllClubOffTee = "GetAllClubOffTee";
	private static final String ACTION_GetAllCountryExistCourse = "GetAllCountryExistCourse";
	private static final String ACTION_GetAllCourse = "GetAllCourse";

	// ACTION lấy toàn bộ bạn bè.
	public static final String ACTION_GetAllFriend = "GetAllFriend";
	private static final String ACTION_GetAllHole = "GetAllHole";
	/**
	 * Resolves to GetAllPublicJournalV2, matching the literal that getAllPublicJournal posts to.
	 */
	private static final String ACTION_GetAllPublicJournal = "GetAllPublicJournalV2";
	// Lấy danh sách các bang dựa theo quốc gia ID.
	private static final String ACTION_GetAllStateByCountryID = "GetStateByCountryID";
	private static final String ACTION_GetAllTeeHole = "GetAllTeeHole";
	public static final String ACTION_GetCancelRequestJoinGroup = "CancelRequestJoinGroup";
	private static final String ACTION_GetClubOffTeeByID = "GetClubOffTeeByID";
	private static final String ACTION_GetCommentAndAllReplyCommentByCommentID = "GetCommentAndAllReplyCommentByCommentID";
	private static final String ACTION_GetCommentAndChildDESCByJournalID = "GetCommentAndChildDESCByJournalID";
	private static final String ACTION_GetCommentByJournalID = "GetCommentByJournalID";

	private static final String ACTION_GetCountFriendRequesting = "GetCountFriendRequesting";
	// ACTION Lấy danh sách Course, sử dụng paging
	private static final String ACTION_GetCourseByCountryIDPaging = "GetCourseByCountryIDPaging";
	// ACTION Lấy Course theo ID
	private static final String ACTION_GetCourseByID = "GetCourseByID";
	private static final String ACTION_GetCourseByStateIDPaging = "GetCourseByStateIDPaging";
	private static final String ACTION_GetCourseChildByParentID = "GetCourseChildByParentID";
	private static final String ACTION_GetCourseDetailByCourseID = "GetCourseDetailByCourseID";
	private static final String ACTION_GetCourseForDetailPaging = "GetCourseForDetailPaging";
	// Lấy Course Handicap theo ID
	public static final String ACTION_GetCourseHandicapByCourseID = "GetCourseHandicapByCourseID";
	// lấy thông tin Course Handicap
	private static final String ACTION_GetCourseHandicapByCourseIDAndHCP = "GetCourseHandicapByCourseIDAndHCP";
	private static final String ACTION_GetCoursePagingByGroupID = "GetCoursePagingByGroupID";

	// ACTION Lấy ảnh tương ứng Gallery.
	private static final String ACTION_GetCoursePhoto = "GetCoursePhoto";
	private static final String ACTION_GetCoursePlayMuch = "GetCoursePlayMuch";
	private static final String ACTION_GetCoursePlayedByGolfer = "GetCoursePlayedByGolfer";
	// ACTION Lấy Tee của Course
	private static final String ACTION_GetCourseTeeByCourseID = "GetCourseTeeByCourseID";
	// ACTION Lấy danh sách course paging.
	private static final String ACTION_GetCourseToPlayPaging = "GetCourseToPlayPaging";
	private static final String ACTION_GetCurrentGolfer = "GetCurrentGolfer";
	// lấy dữ liệu xếp hạng
	private static final String ACTION_GetDailyRankingData = "GetDailyRankingData";
	public static final String ACTION_GetEmotionByCategoryID = "GetEmotionByCategoryID";
	private static final String ACTION_GetEmotionByUserID = "GetEmotionByUserID";
	public static final String ACTION_GetEmotionCategory = "GetEmotionCategory";
	public static final String ACTION_GetEmotionRencent = "GetEmotionRencent";
	private static final String ACTION_GetFavouriteCourse = "GetFavouriteCourse";
	private static final String ACTION_GetFavouriteCourseByGolferID = "GetFavouriteCourseByGolferID";
	private static final String ACTION_GetFilterJournal = "GetFilterJournal";
	private static final String ACTION_GetFlightByMatchID = "GetFlightByMatchID";
	// Lấy danh sách flight trong một match.
	private static final String ACTION_GetFlightGolfersForMatch = "GetFlightGolfersForMatch";

	// Lấy danh sách bạn bè.
	private static final String ACTION_GetFriendList = "GetFriendList";
	//lay ra danh sach ban be de hien thi play with
	private static final String ACTION_GetFriendListForPlayWith="GetFriendListForPlayWith" ;
	//lay ra danh sach ban be de hien thi tag with
	private static final String ACTION_GetFriendListForTag="GetFriendListForTag" ;
	//lay ra danh sach ban be de hien thi playdata
	private static final String ACTION_GetFriendListWithCourse="GetFriendListWithCourse" ;
	private static final String ACTION_GetFriendRelationRequest="GetFriendRelationRequest" ;

	private static final String ACTION_GetGolferByGolferID = "GetGolferByGolferID";
	/*
	 * Khối Group
	 */
	public static final String ACTION_GetGroupAdmin = "GetGroupAdmin";
	public static final String ACTION_GetGroupInfo = "GetGroupInfo";
	public static final String ACTION_GetGroupMember = "GetGroupMember";
	public static final String ACTION_GetGroupMemberByCourse = "GetGroupMemberByCourse";
	public static final String ACTION_GetGroupNewsfeed = "GetGroupNewsfeedFocusJournal";
	public static final String ACTION_GetHCPDetail = "GetHCPDetail";
	public static final String ACTION_GetHCPDetailCaddieScorecard = "GetHCPDetailCaddieScorecard";
	private static final String ACTION_GetHoleByCourseID = "GetHoleByCourseID";
	public static final String ACTION_GetJoinedGroup = "GetJoinedGroup";
	private static final String ACTION_GetJournal = "GetJournal";
	private static final String ACTION_GetJournalByJournalID = "GetJournalByJournalID";
	// Action Lấy một comment theo ID.
	private static final String ACTION_GetJournalFocusCommentByID = "GetJournalFocusCommentByID";
	private static final String ACTION_GetJournalTimeline = "GetJournalTimeline";
	/**
	 * Unlike its neighbours this constant has no ACTION_ prefix. Its value, including the
	 * lowercase h in "hole", matches the operation getHolegpsCourseByID calls.
	 */
	private static final String GetholegpsCourseByID = "GetholegpsCourseByID";
	// Lấy phiên bản ứng dụng mới nhất.
	private static final String ACTION_GetLastestAppVersion = "GetLatestAppVersion";
	private static final String ACTION_GetListCommentLiker = "GetListCommentLiker";
	//get list danh sach ban be dung cho Group
	public static final String ACTION_GetListGolferForAddToGroup="GetListGolferForAddToGroup" ;

	private static final String ACTION_GetListLiker = "GetListLiker";
	private static final String ACTION_GetListMarkerPending = "GetListMarkerPending";
	private static final String ACTION_GetListScorecardByAchievements = "GetListScorecardByAchievements";
	private static final String ACTION_GetMatchDetailByID = "GetMatchDetailByID";

	// Service cho Match.
	private static final String ACTION_GetMatchPagingByCourseID = "GetMatchPagingByCourseID";

	private static final String ACTION_GetMatchScoreByGolferID = "GetMatchScoreByGolferID";
	// Lấy chi tiết một match.
	private static final String ACTION_GetMatchScoreDetail = "GetMatchScoreDetail";
	private static final String ACTION_GetNearbyCoursePaging = "GetNearbyCoursePaging";

	// ACTION lấy ra Course cùng paging.
	private static final String ACTION_GetNewCoursePaging = "GetNewCoursePaging";
	public static final String ACTION_GetNewsfeedLeaderboard = "GetNewsfeedLeaderboard";
	private static final String ACTION_GetNotificationPaging = "GetNotificationPaging";
	private static final String ACTION_GetNotificationPagingWithMarkAllHadRead = "GetNotificationPagingWithMarkAllHadRead";
	private static final String ACTION_GetPageInfo = "GetPageInfo";
	private static final String ACTION_GetPagingJournalPage = "GetPageJournals";
	public static final String ACTION_GetPendingGroupMember = "GetPendingGroupMember";
	private static final String ACTION_GetPendingScoreCardWithMarkerPaging = "GetPendingScoreCardWithMarkerPaging";

	private static final String ACTION_GetPermissionChangeHCP = "GetPermissionEditBeginningHandicap";
	// Lấy dữ liệu của PhotoPathEnum theo Type
	private static final String ACTION_GetPhotoPathEnum = "GetPhotoPathEnum";

	private static final String ACTION_GetPlayGolfDataByCourseID = "GetPlayGolfDataByCourseID";
	private static final String ACTION_GetPlayedCoursePaging = "GetPlayedCoursePaging";
	private static final String ACTION_GetPrivaciAgreement = "GetPrivaciAgreement";
	private static final String ACTION_GetPublicJournal = "GetPublicJournal";
	// Lấy handicap khi vừa choi/tao golf
	public static final String ACTION_GetRecentCourseHandicap = "GetRecentCourseHandicap";


	private static final String ACTION_GetRecentScoreGolfer = "GetRecentScoreGolfer";
	private static final String ACTION_GetRestComment = "GetRestComment";
	private static final String ACTION_GetScoreByCourseAndGolferID = "GetScoreByCourseAndGolferID";
	private static final String ACTION_GetScoreCardByGolferID = "GetScoreCardByGolferID";

	// Lấy thông tin ScoreCard.
	private static final String ACTION_GetScoreCardByGolferIDV2 = "GetScoreCardByGolferIDV2";
	private static final String ACTION_GetScoreCardByScoreCardID = "GetScoreCardByScoreCardID";

	private static final String ACTION_GetScoreCardDetailByScoreCardID = "GetScoreCardDetailByScoreCardID";
	/**
	 * The value is SearchCourse, the operation that getSearchCoursePaging posts to and that
	 * answers in the V2 paging shape.
	 */
	private static final String ACTION_GetSearchCoursePaging = "SearchCourse";
	// Lấy dữ liệu statistic.
	private static final String ACTION_GetStatisticData = "GetStatisticData";
	private static final String ACTION_GetStatisticDataByGolferID = "GetStatisticDataByGolferID";
	// Lấy dữ liệu statistic theo ngày, tháng, năm.
	private static final String ACTION_GetStatisticDataByPeriod = "GetStatisticDataByPeriod";
	private static final String ACTION_GetSuggestionFriends = "GetSuggestionFriends";
	private static final String ACTION_GetSuggestionFriendsPaging = "GetSuggestionFriendsPaging";


	private static final String ACTION_GetTeeHoleByCourseID = "GetTeeHoleByCourseID";
	private static final String ACTION_GetUnSeenNotification = "GetUnSeenNotification";
	private static final String ACTION_InsertChangeCourseTeeRequest = "InsertChangeCourseTeeRequest";
	private static final String ACTION_InsertComment = "InsertCommentV2";
	private static final String ACTION_InsertCommentEmotion = "InsertCommentEmotion";
	private static final String ACTION_InsertEmotionDownloaded = "InsertEmotionDownloaded";
	/**
	 * The operation name keeps the spelling Exprience. insertGolferExperience appends that same
	 * spelling, so the two spellings belong together.
	 */
	private static final String ACTION_InsertGolferExperience = "InsertGolferExprience";
	// ham insert group journal
	public static final String ACTION_InsertGroupJournal="InsertGroupJournal" ;
	// ACTION insert JournalItem.
	private static final String ACTION_InsertJournal = "InsertJournal";
	private static final String ACTION_InsertJournalWithTag ="InsertJournalWithTag" ;

	private static final String ACTION_JoinFlight = "JoinFlight";
	public static final String ACTION_LeaveGroup = "LeaveGroup";
	private static final String ACTION_LeaveMatch = "LeaveMatch";


	private static final String ACTION_LikeComment = "LikeComment" ;
	private static final String ACTION_LikeJournal = "LikeJournal" ;
	private static final String ACTION_LinkAccountOAuth = "LinkOAuth";

    public static final String ACTION_MakeAdminGroup = "MakeAdminGroup";

	// Gởi một Friend Request lên.
	private static final String ACTION_MakeFriendRequestToGolfer = "MakeFriendRequestToGolfer";
	private static final String ACTION_PlayGolf = "PlayGolf";
	private static final String ACTION_PostPendingScoreCards = "PostPendingScoreCards";
    private static final String ACTION_PostPendingScoreCardsWithMarker = "PostPendingScoreCardsWithMarker";
	private static final String ACTION_PostPendingScoreForMatch = "PostPendingScoreForMatch";
	private static final String ACTION_PostScoreCard = "PostScoreCard";
	private static final String ACTION_PostScoreCardForMatch = "PostScoreCardForMatch";
	private static final String ACTION_PostScoreCardWithMarker = "PostScoreCardWithMarkerV2";
	private static final String ACTION_PostToCloud = "PostToCloud";

	private static final String ACTION_RegisterDevice = "RegisterDevice";
    public static final String ACTION_RemoveAdminGroup = "RemoveAdminGroup";

	private static final String ACTION_RemoveGolfer = "RemoveGolfer";
	public static final String ACTION_RemoveGroupMember = "RemoveGroupMember";
	public static final String ACTION_RemoveGroupSticky = "RemoveGroupSticky";
	private static final String ACTION_ReportGolfer = "ReportGolfer";

	private static final String ACTION_ReportJournal = "ReportJournal";
	/**
	 * Resolves to ReportCourse. Both reportMissedCourse and reportCourseWithAgentInfo post to that
	 * operation.
	 */
	private static final String ACTION_ReportMissedCourse = "ReportCourse";
    public static final String ACTION_RequestToRequestJoinGroup = "RequestToRequestJoinGroup";

	private static final String ACTION_RequestUpdateCourse = "RequestUpdateCourse";
	private static final String ACTION_SafeDeleteJournal = "SafeDeleteJournal";
	private static final String ACTION_SafeDeleteScorecard = "SafeDeleteScorecard";
	public static final String ACTION_SearchExportGroup = "SearchMyGroup";
	private static final String ACTION_SearchGlobal = "SearchGlobal";

	public static final String ACTION_SearchGroup = "SearchGroup";
	private static final String ACTION_SearchRankingGolfer = "SearchRankingGolfer";

	public static final String ACTION_SendRequestJointGroup = "SendRequestJointGroup";
	private static final String ACTION_SetGolfHCPAccount = "SetGolfHCPAccount";

	private static final String ACTION_UnRegisterDevice = "UnRegisterDevice";
	private static final String ACTION_UnblockGolfer = "UnblockGolfer";
	private static final String ACTION_UnfollowPage = "UnfollowPage";
	private static final String ACTION_Unfriend = "Unfriend";
	private static final String ACTION_UnlikeComment = "UnlikeComment" ;
	private static final String ACTION_UnlikeJournal = "UnlikeJournal" ;
	private static final String ACTION_UnlinkAccountOAuth = "UnlinkOAuth";
	private static final String ACTION_UpdateCaddyInfo = "UpdateCaddie";

    private static final String ACTION_UpdateContactGolfer = "UpdateContactGolfer";

	private static final String ACTION_UpdateCountry = "UpdateCountry";

	// ACTION update handicap.
	private static final String ACTION_UpdateCurrentHandicap = "UpdateCurrentHandicap";

	private static final String ACTION_UpdateEmotionCategorysDowloaded = "UpdateEmotionCategorysDowloaded";
	private static final String ACTION_UpdateFriendRequest = "UpdateFriendRequest";
	private static final String ACTION_UpdateGolferInfo = "UpdateGolferInfo";

	public static final String ACTION_UpdateGroupInfo = "UpdateGroupInfo";
    public static final String ACTION_UpdateGroupNotifyStatus="UpdateGroupNotifyStatus" ;
	private static final String ACTION_UpdateHCPForJournalBySCCreateDate = "UpdateHCPForJournalBySCCreateDate";
	private static final String ACTION_UpdateJournal = "UpdateJournal";
	private static final String ACTION_UpdateJournalAndPrivacy = "UpdateJournalAndPrivacy";
	/**
	 * Static but not final, unlike the constants above it. updateJournalAndPrivacyWithTag reads it
	 * when building its URL.
	 */
	private static String ACTION_UpdateJournalAndPrivacyWithTag = "UpdateJournalAndPrivacyWithTag" ;

	private static final String ACTION_UpdateJournalPrivacyLevel = "UpdateJournalPrivacyLevel";
	private static final String ACTION_UpdatePhoneNumber = "UpdatePhoneNumber";
	// Hàm cập nhật dữ liệu về trạng thái của thông báo.
	private static final String ACTION_UpdateStatusNotification = "UpdateStatusNotification";
	private static final String ServiceEmotionBaseUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCEmotionService.svc/";

	private static String ACTION_InsertReplyComment = "InsertReplyComment" ;

	private static String ACTION_GetReportScoreCardByID ="GetReportScoreCardByID" ;

	/**
	 * From here on, action names are instance fields rather than static constants, so each
	 * HDCMobileService object carries its own copy. The methods below read them through this.
	 */
	private String ACTION_GetAllMarkerScoreCardPaging = "GetAllMarkerScoreCardPaging" ;

	private String ACTION_GetAllMarkerScoreCardCaddiePaging = "GetAllMarkerScoreCardCaddiePaging" ;


	private String ACTION_GetMarkMarkerScoreCardPaging = "GetMarkMarkerScoreCardPaging" ;

	private String ACTION_GetReportMarkerScoreCardPaging = "GetReportMarkerScoreCardPaging" ;

    private String ACTION_DoMarkerByMarkerID ="DoMarkerByMarkerID" ;

    private String ACTION_ReportByMarkerID = "ReportByMarkerID" ;

	private String ACTION_SkipByMarkerID ="SkipByMarkerID" ;

	private String ACTION_ReportScoreCard ="ReportScoreCard" ;


	private String ACTION_MarkJournal ="MarkJournal" ;


	private String ACTION_MarkJournalV2 ="MarkJournalV2" ;

	private String ACTION_UnMarkJournal ="UnMarkJournal" ;

	private String ACTION_GetTagJournalPaging = "GetTagJournalPaging" ;

	private String ACTION_GetRequestUpdatePagingByGolferID ="GetRequestUpdatePagingByGolferID" ;


	private String ACTION_GetDetailRequestUpdateByGolferContributionID ="GetDetailRequestUpdateByGolferContributionID" ;

	private String ACTION_InsertDataGolferFriendsInvitation="InsertDataGolferFriendsInvitation" ;

	private String ACTION_TurnOnAutoMakingFriend="TurnOnAutoMakingFriend" ;
	// tự động tạo bạn

	private String ACTION_TurnOffAutoMakingFriend="TurnOffAutoMakingFriend" ;
	// cho phép tự duyệt điểm
	private String ACTION_SetUpApproveScore = "SetUpApproveScore" ;


	private String ACTION_GetFriendRelationByDate="GetFriendRelationByDate" ;


	private String ACTION_AcceptSendInviteSuggestionFriends ="AcceptSendInviteSuggestionFriends" ;

	private String ACTION_SyncSuggestionFriends = "SyncSuggestionFriends" ; 

	private String ACTION_GetSuggestionFriendsPagingV2 = "GetSuggestionFriendsPagingV2" ; 

	private String ACTION_IgnoreSuggestedFriend = "IgnoreSuggestedFriend" ; 

	// chen tat ca ban be con thieu vao co so du lieu ben server 
	private String ACTION_ADD_ALL_FRIEND = "AddAllFriends" ; 

	/**
	 * The Java name says SetUpNotify, but the server operation is GetGolferSetting, which
	 * getSetupNotify reads.
	 */
	private String ACTION_GetSetUpNotify = "GetGolferSetting" ;

	private String ACTION_UpdateSetUpNotify = "UpdateGolferSetting" ;

	private String ACTION_GetImageByGolferID = "GetImageByGolferID" ;

	private String ACTION_UpdateCareNotification ="UpdateCareNotification" ;

	private String ACTION_GetFrameScore ="GetFrameScore" ;
	// for Android Call API
	private String ACTION_GetAccessTokenMilatro ="GetAccessTokenMilatro" ;
	// for Android Call API
	private String ACTION_GetAccessTokenMilatroByGolferID ="GetAccessTokenMilatroByGolferID" ;

	private  String ACTION_HasFavouriteCourses ="HasFavouriteCourses" ;

	private String ACTION_HasFavouriteCourse ="HasFavouriteCourse" ;

	private String ACTION_FetchScorecardFromVHandicap ="FetchScorecardFromVHandicap";

	private String ACTION_CheckLoginVHadicap = "CheckLoginVHadicap";

	private String ACTION_GetVHandicapOTP = "GetVHandicapOTP";

	private String ACTION_LoginWithOTP = "LoginWithOTP";

	private String ACTION_SyncScorecardFromVHandicap = "SyncScorecardFromVHandicap";

	private String ACTION_ConfirmVHandicapUser = "ConfirmVHandicapUser";

        private String ACTION_CreatePlaySchedule = "CreatePlaySchedule";

        private String ACTION_UpdatePlaySchedule = "UpdatePlaySchedule";

        private String ACTION_JoinPlaySchedule = "JoinPlaySchedule";

        private String ACTION_GetPlayScheduleInfo = "GetPlayScheduleInfo";

        private String ACTION_SearchPlaySchedule = "SearchPlaySchedule";

        private String ACTION_GetPlayScheduleByGofler = "GetPlayScheduleByGofler";

	private String ACTION_CountAndGetSinglePendingScorecard = "CountAndGetSinglePendingScorecard";

	private String ACTION_FetchNewVHandicapScorecard = "FetchNewVHandicapScorecard";

	private String ACTION_GetPendingScorecardByID = "GetPendingScorecardByID";

	private String ACTION_GetPlayScheduleInfoByConversationID = "GetPlayScheduleInfoByConversationID" ;

	private String ACTION_AchievementsGolfer = "AchievementsGolfer";

	private String ACTION_DeleteImage = "DeleteImage";

	private String ACTION_GetFlightScoreCardByScoreCardID = "GetFlightScoreCardByScoreCardID";
	private String ACTION_GetFlightScoreCardCaddie = "GetFlightScoreCardCaddie";
	private String ACTION_AcceptScorecard = "AcceptScorecard";
	private String ACTION_RejectScorecard = "RejectScorecard";
	/**
	 * The value is ReportScoreCardV2, not RejectScorecardV2. rejectScorecard and rejectScorecardV2
	 * post the journal-based report to it.
	 */
	private String ACTION_RejectScorecardV2 = "ReportScoreCardV2";
	private String ACTION_GetScorecardReview = "GetScorecardReview";
	private String ACTION_UpdateGoflerReviewScorecard = "UpdateGoflerReviewScorecard";
	private String ACTION_GetGolferRejectScorecard = "GetGolferRejectScorecard";
	/**
	 * Resolves to GetGolferReportScorecardV2, chosen by getGolferRejectScorecard when a positive
	 * scorecardID is given.
	 */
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
	 * Exposes the Gson instance inherited from ServiceBase, so callers that parse pieces of these
	 * responses use the same object this class uses.
	 */
	public Gson getGson() {
		return gson;
	}

	/**
	 * Exposes the second inherited Gson instance. getTournament and getTournamentDetail use it for
	 * the tournament payload.
	 */
	public Gson getGsonIsoDate() {
		return gsonIsoDate;
	}

	/**
	 * Posts an empty body and parses the top-level JSON array directly. The anonymous TypeToken
	 * subclass keeps the ArrayList<ClubOffTee> element type, which erasure would otherwise drop,
	 * so Gson builds ClubOffTee objects instead of generic maps.
	 */
	public List<ClubOffTee> getAllClubOfTee() throws IOException {
		String url = ServiceBaseUri + "GetAllClubOffTee";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<ClubOffTee>>() {
		}.getType();
		List<ClubOffTee> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * Same pattern as getAllClubOfTee: an empty body, with the response read as a bare JSON array
	 * of Course.
	 */
	public List<Course> getAllCourse() throws IOException {
		String url = ServiceBaseUri + "GetAllCourse";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<Course>>() {
		}.getType();
		List<Course> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * Returns favourite courses relative to the device position. The key Longtitude is spelled the
	 * way the service reads it.
	 */
	public List<FavouriteCourse> getFavouriteCourse(double currentLat, double currentLong) throws IOException {
		String url = ServiceBaseUri + "GetFavouriteCourse";
		JSONObject jsonObject = new JSONObject();
		// Android's JSONObject.put rejects NaN or infinite doubles with JSONException. The catch
		// only reports it, so a NaN latitude leaves both keys out and the request is still sent
		// with a body of {}.
		try {
			jsonObject.put("Latitude", currentLat);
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

	/**
	 * Same response shape as getFavouriteCourse but filtered by golfer. A null golferID makes
	 * JSONObject.put remove the key, so the body becomes {}.
	 */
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

	/**
	 * Empty body, bare array of Hole in the response. getHoleByCourseId is the course-filtered
	 * form.
	 */
	public List<Hole> getAllHole() throws IOException {
		String url = ServiceBaseUri + "GetAllHole";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<Hole>>() {
		}.getType();
		List<Hole> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * Empty body, bare array of every TeeHole the service returns. getTeeHoleByCourseId narrows
	 * this to one course.
	 */
	public List<TeeHole> getAllTeeHole() throws IOException {
		String url = ServiceBaseUri + "GetAllTeeHole";
		String result1 = postJsonToServer(url, "");
		Type type = new TypeToken<ArrayList<TeeHole>>() {
		}.getType();
		List<TeeHole> list = gson.fromJson(result1, type);
		return list;
	}

	/**
	 * Pages through newest courses. pageIndex and pageSize are forwarded unchanged, so whether the
	 * first page is 0 or 1 is decided by the server. A null keyWord removes the keyword key rather
	 * than sending JSON null.
	 */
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
		CoursePaging coursePaging = gson.fromJson(result1, CoursePaging.class);
		return coursePaging;
	}

	/**
	 * latitude and longitude are boxed Doubles. A null value is simply left out of the body. A NaN
	 * value makes put throw, and the keys after it (pageSize, pageIndex, keyword) are skipped too,
	 * because they are put later in the same try.
	 */
	public CoursePaging getSearchCoursePaging(String deviceCountry, Double latitude, Double longitude, int pageSize, int pageIndex, String keyWord) throws IOException {
		String url = ServiceBaseUri + "SearchCourse";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceCountry", deviceCountry);
			jsonObject.put("latitude", latitude);
			jsonObject.put("longtitude", longitude);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", keyWord);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String result1 = postJsonToServer(url, jsonObject.toString());
		// The service answers in the V2 paging shape. Only its data list is copied into a fresh
		// CoursePaging, so every other field of the returned CoursePaging keeps its default value.
		CoursePagingV2 coursePagingV2 = gson.fromJson(result1, CoursePagingV2.class);
		CoursePaging coursePaging = new CoursePaging();
		coursePaging.setListCourse(coursePagingV2.getData());
		return coursePaging;
	}

	/**
	 * Sends the course ID and a handicap index, and returns the ObjectResponse envelope as
	 * received, leaving its payload for the caller to parse.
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
	 * Posts an empty JSON object ({}) rather than an empty string, and reads a bare array of
	 * Course.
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

	/**
	 * Sends the device position, a radius and paging values. maxDistance is forwarded unchanged,
	 * so its unit is whatever the service defines. As in getFavouriteCourse, a NaN coordinate
	 * drops that key and all later ones.
	 */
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

	/**
	 * Posts courseID and reads a bare array of Hole for that course.
	 */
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

	/**
	 * Despite the singular ID, the response is read as a JSON array, so the caller always gets a
	 * list type back.
	 */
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

	/**
	 * Note the parameter order: pageIndex comes before pageSize, the reverse of
	 * getNewCoursePaging. Swapping the two arguments by mistake would still compile.
	 */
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

	/**
	 * Same body and paging parameters as getCourseToPlayPaging, but posts to
	 * GetCourseForDetailPaging.
	 */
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
	 * Two-stage parse. The outer body becomes an ObjectResponse via gson, then its responseData
	 * string is parsed as a Tournament array with gsonIsoDate. A null ignoreID drops the key. Any
	 * exception, from the network or from either parse, is reported through MISACommon and turned
	 * into null, so null signals failure rather than an empty tournament list.
	 */
	public List<Tournament> getTournament(Integer ignoreID) {
		try {
			String url = ServiceBaseUri + "GetTournaments";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ignoreID", ignoreID);
			} catch (JSONException e) {
				GolfHCPCommon.handleException(e);
			}
			String result1 = postJsonToServer(url, jsonObject.toString());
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
	 * Same two-stage parse as getTournament, for a single Tournament. Every failure, including a
	 * missing responseData, ends in a null return.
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
			Tournament tournament = gsonIsoDate.fromJson(response.getResponseData(), Tournament.class);
			return tournament;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}


	/**
	 * Posts courseID and reads a bare array of TeeHole for that course.
	 */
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

	/**
	 * Posts courseID and reads the course's tees as a bare CourseTee array.
	 */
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

	/**
	 * Posts courseID and parses the whole body as one CourseDetail object, with no envelope.
	 */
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

	/**
	 * Sends the parent course ID under courseID and reads its child courses as a Course array.
	 */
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

	/**
	 * Posts courseID and parses one PlayGolfData object straight from the response body.
	 */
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

	/**
	 * Posts golferID and reads the courses that golfer played as a bare Course array. A null
	 * golferId leaves the body empty.
	 */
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
	 * Sends the new handicap as currentHDC. A NaN value is rejected by put, and because golferID
	 * is put afterwards in the same try, neither key reaches the server.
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
		// Parsing against the raw ObjectListResult class gives Gson no element type, so the data
		// list comes back holding generic map objects instead of FrameImage instances.
		ObjectListResult<FrameImage> objectList = this.gson.fromJson(result, ObjectListResult.class);
		List<?> lst = objectList.getData();
		// Re-parse the untyped list into FrameImage items
		Gson gson = new Gson();
		// The maps are written back to JSON and read again with a TypeToken for List<FrameImage>.
		// This pass uses a fresh default Gson, not this.gson.
		String arrList = gson.toJson(lst);
		List<FrameImage> listFranmeImg = gson.fromJson(arrList, new TypeToken<List<FrameImage>>() {
		}.getType());
		// The same envelope object is returned with only its data replaced, so every other
		// envelope field comes from the first parse.
		objectList.setData(listFranmeImg);
		return objectList;
	}

	/**
	 * Forces both the journal content and the score card to the Accepted verify status. These
	 * setters change the caller's own objects, and they have to run before the toJson calls below
	 * for the new status to reach the server.
	 */
	public ScoreCardResult postScoreCard(ScoreCard scoreCard, List<ScoreCardDetail> cardDetailList,
			JournalContent journalContext) throws IOException {
		journalContext.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		scoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		String url = ServiceBaseUri + "PostScoreCard";
		JSONObject jsonObject = new JSONObject();
		try {
			// Each part is serialized to JSON and then Base64-encoded through
			// GolfHCPCommon.EncodeBase64. The server therefore receives three opaque strings
			// inside one JSON body rather than nested objects.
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
	 * Same encoding as postScoreCard but without journal content. The verify status is left as the
	 * caller set it, and isShare is sent as a plain boolean.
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

	/**
	 * Marker variant of postScoreCard. The Accepted status is set inside the try before
	 * serialization. jsonListMarkerScoreCardID is Base64-encoded without a toJson pass, so the
	 * caller must supply JSON text already. descriptionLink goes in unencoded.
	 */
	public ScoreCardResult postScoreCardWithMarker(ScoreCard scoreCard, List<ScoreCardDetail> cardDetailList,
			JournalContent journalContext, String golferTrackingScoreID, String jsonListMarkerScoreCardID,
			String descriptionLink) throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "PostScoreCardWithMarkerV2";
		JSONObject jsonObject = new JSONObject();
		try {
			journalContext.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
			scoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
			jsonObject.put("golferTrackingScoreID", golferTrackingScoreID);
			jsonObject.put("jsonScoreCard", GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonObject.put("jsonScoreCardDetail", GolfHCPCommon.EncodeBase64(gson.toJson(cardDetailList)));
			jsonObject.put("journalContent", GolfHCPCommon.EncodeBase64(gson.toJson(journalContext)));
			jsonObject.put("jsonListMarkerScoreCardID", GolfHCPCommon.EncodeBase64(jsonListMarkerScoreCardID));
			jsonObject.put("descriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String result = postJsonToServer(url, jsonObject.toString());
		ScoreCardResult scoreCardResult = gson.fromJson(result, ScoreCardResult.class);
		return scoreCardResult;
	}

	/**
	 * Sends the score card ID under scorecardID, with a lowercase c, unlike the scoreCardID key
	 * used by the read calls.
	 */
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

	/**
	 * Posts scoreCardID and reads that card's hole-by-hole details as a bare ScoreCardDetail
	 * array.
	 */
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
	 * The boxed ignoreScoreCardID travels as scoreCardID, and a null value drops the key.
	 * isGetScoreCardDeleted is hard-coded to true, so deleted score cards are requested along with
	 * the others.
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
	 * Paged form of the score card read: pageIndex and pageSize replace top and the ignored ID,
	 * and isGetScoreCardDeleted is not sent. The result is a bare list without paging metadata.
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

	/**
	 * Posts golferID and parses the profile straight into Golfer, with no envelope.
	 */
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

	/**
	 * Posts scoreCardID and parses the full ScoreCardData object for that card.
	 */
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
	 * Posts an empty body and reads a list of Golfer. Every exception is caught, so a network
	 * failure and a malformed response both come back as null.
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
	 * Unlike most update calls here, which declare IOException, this one catches every failure and
	 * returns null.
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

	/**
	 * Both passwords are Base64-encoded through GolfHCPCommon.EncodeBase64 before being put in the
	 * body, and the server receives them in that encoded form.
	 */
	public ObjectResult changePassword(String oldPassword, String newPassword) throws IOException {
		final String functionName = "ChangePassword";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("oldPassword", GolfHCPCommon.EncodeBase64(oldPassword));
			object.put("newPassword", GolfHCPCommon.EncodeBase64(newPassword));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * Posts an empty body and returns the count in an ObjectResult, whose fields the caller reads.
	 */
	public ObjectResult getCountFriendRequesting() throws IOException {
		final String functionName = "GetCountFriendRequesting";
		String uri = ServiceBaseUri + functionName;

		String data = postJsonToServer(uri, "");
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * Chooses the operation from the feed type. PUBLIC goes to GetPublicJournal. FRIEND, and any
	 * other value including null, stays on the initial GetJournal.
	 */
	public List<Journal> getJournal(GolfHCPEnum.NewFeedType newfeedType, String golferID,long journalID , int top) throws IOException {
		String functionName = "GetJournal";
		String uri = ServiceBaseUri + functionName;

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
		return gson.fromJson(data, new TypeToken<ArrayList<Journal>>() {
		}.getType());
	}
	
	/**
	 * Always posts to GetAllPublicJournalV2, using the same golferID, journalID and top keys as
	 * getJournal, whatever feed type is passed.
	 */
	public List<Journal> getAllPublicJournal(GolfHCPEnum.NewFeedType newfeedType, String golferID,long journalID , int top) throws IOException {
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
	
	/**
	 * pageID is boxed and sent as pageId, with a lowercase d. A null pageID drops that key while
	 * the other three are still sent.
	 */
	public List<Journal> getPagingJournalPage(Integer pageID, long journalID, String golferID, int top)
			throws ClientProtocolException, IOException {
		String functionName = "GetPageJournals";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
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

	/**
	 * Posts pageID and parses the page header into PageInfoJournal.
	 */
	public PageInfoJournal getPageInfo(int pageID) throws IOException {
		final String functionName = "GetPageInfo";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("pageID", pageID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, PageInfoJournal.class);
	}

	/**
	 * Follows the page for the current session's golfer. Only pageID is sent, so the server
	 * determines who follows.
	 */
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

	/**
	 * Mirror of actionFolowPage, posting the same pageID body to UnfollowPage.
	 */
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

	/**
	 * Reads one golfer's own timeline with the same cursor keys as getJournal: golferID, journalID
	 * and top.
	 */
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

	/**
	 * Sends the viewer's golferID alongside journalID and parses a single Journal object.
	 */
	public Journal getJournalByID(String golferID, long journalID) throws IOException {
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

	/**
	 * Loads a journal focused on one comment. childnumber travels as childNumber and sets how many
	 * replies come with it.
	 */
	public Journal getJournalFocusCommentByID(String golferID, long journalID, long commentID, int childnumber)
			throws ClientProtocolException, IOException {
		final String functionName = "GetJournalFocusCommentByID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", golferID);
			object.put("journalID", journalID);
			object.put("commentID", commentID);
			object.put("childNumber", childnumber);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, Journal.class);
	}
	
	/**
	 * Only the content is Base64-encoded. The numeric fields and DescriptionLink (capital D here,
	 * lowercase in insertJournalWithTag) go in as plain JSON values.
	 */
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
	
	/**
	 * Sends the content under journalContent rather than content. The tagged-golfer list is
	 * Base64-encoded as given, so it must already be JSON text.
	 */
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
			object.put("jsonListGolferID", GolfHCPCommon.EncodeBase64(jsonListGolferID));
			object.put("descriptionLink", descriptionLink);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}
	
	/**
	 * The new content is put in as a plain string, while the insert calls in this class pass
	 * content through EncodeBase64.
	 */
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
	
	
	/**
	 * Changes only the privacy level, sending journalID and the level as plain numbers.
	 */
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
	

	/**
	 * Posts to SafeDeleteJournal. The force flag travels under the key isForgeDelete, spelled the
	 * way the service reads it.
	 */
	public ObjectResponse deleteJournal(long journalID, boolean isForceDelete) throws IOException {
		final String functionName = "SafeDeleteJournal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("isForgeDelete", isForceDelete);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());			
		
		return gson.fromJson(data, ObjectResponse.class);
	}

	/**
	 * Records a like by the given golfer. The response is an ObjectResult status rather than the
	 * updated journal.
	 */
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

	/**
	 * Mirror of likeJournal with the same two keys, posted to UnlikeJournal.
	 */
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
	 * comment, commentV2 and the tagged-golfer JSON are each Base64-encoded separately.
	 * parentJournalCommentId carries the comment being replied to, as a plain long.
	 */
	public ObjectResult insertComment(long journalID, String golferID, String comment, String commentV2, String jsonListGolferID, long parentJournalCommentId ) throws IOException {
		final String functionName = "InsertCommentV2";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("golferID", golferID);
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
	
	/**
	 * Same encoding as insertComment. commentID identifies the comment being replaced, and there
	 * is no parent ID.
	 */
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
			object.put("comment", GolfHCPCommon.EncodeBase64(comment));
			object.put("commentV2", GolfHCPCommon.EncodeBase64(commentV2));
			object.put("jsonListGolferID", GolfHCPCommon.EncodeBase64(jsonListGolferID));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * The key is commentId with a lowercase d, unlike commentID in the other comment calls.
	 */
	public ObjectResult deleteComment(long commentID) throws IOException {
		final String functionName = "DeleteComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("commentId", commentID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * commentID and top act as a cursor and a page size for the journal's comments. Note the
	 * parameter order differs from the key order in the body.
	 */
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
	 * Like getCommentByJournalID but also requests childNumber replies per comment, in the order
	 * the operation name states.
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

	/**
	 * Sends since_commentID under commentID to fetch the comments remaining after that one.
	 */
	public List<JournalComment> getRestComment(long journalID, long since_commentID) throws IOException {
		final String functionName = "GetRestComment";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("journalID", journalID);
			object.put("commentID", since_commentID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, new TypeToken<ArrayList<JournalComment>>() {
		}.getType());
	}

	/**
	 * Posts commentID with the liking golfer and returns the status envelope.
	 */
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

	/**
	 * Mirror of likeComment, posting the same two keys to UnlikeComment.
	 */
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

	/**
	 * The friendID parameter is sent under the key golferID.
	 */
	public ObjectResult checkGolferIsFriend(String friendID) throws IOException {
		final String functionName = "CheckGolferIsFriend";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("golferID", friendID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, ObjectResult.class);
	}

	/**
	 * Posts friendID and parses the reply directly as the new FriendRelation, not as an envelope.
	 */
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
		return gson.fromJson(data, FriendRelation.class);
	}

	/**
	 * Sends the relation ID with a status code chosen by the caller, and returns the service's
	 * ObjectResult.
	 */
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

	/**
	 * Cursor-style read of pending friend requests: top limits the count and friendRelationID
	 * marks the position.
	 */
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

	/**
	 * pageSize is sent under the key top, not pageSize.
	 */
	public SearchGlobalPaging searchGlobal(int pageIndex, int pageSize, String keyword) throws IOException {
		final String functionName = "SearchGlobal";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("pageIndex", pageIndex);
			object.put("top", pageSize);
			object.put("keyword", keyword);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, SearchGlobalPaging.class);
	}

	/**
	 * Posts to GetFriendListWithCourse, sending pageSize as top and a hard-coded teeID of 0 next
	 * to courseID.
	 */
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
			object.put("teeID", 0);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return gson.fromJson(data, FriendPaging.class);
	}
	
	/**
	 * Friends eligible for tagging on a journal. pageSize travels as top, and journalID scopes the
	 * list.
	 */
	public FriendPaging getFriendListForTag(String friendID, long journalID, int pageIndex, int pageSize, String keyword) throws ClientProtocolException, IOException {
		String functionName = "GetFriendListForTag";
		String  uri = ServiceBaseUri + functionName; 
		JSONObject object = new JSONObject();
		try {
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
	
	/**
	 * Posts to GetFriendListForPlayWith with no journal ID. The capitalised
	 * GetFriendListForPlayWith further down sends the same keys to GetFriendListForTag instead.
	 */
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
	/**
	 * Empty body, single EnumItem in the response.
	 */
	public EnumItem getPhotoPathEnum() throws IOException {
		final String functionName = "GetPhotoPathEnum";
		String uri = ServiceBaseUri + functionName;
		String data = postJsonToServer(uri, "");
		return gson.fromJson(data, EnumItem.class);
	}

	/**
	 * Posts courseID and parses one Course object.
	 */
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

	/**
	 * Returns the raw response body without parsing it, leaving the format of the hole GPS data to
	 * the caller.
	 */
	public String getHolegpsCourseByID(int courseID) throws IOException {
		final String functionName = "GetholegpsCourseByID";
		String uri = ServiceBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("courseID", courseID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		return data;
	}
	
	/**
	 * Pages through the golfers who liked a journal and returns LikerPaging.
	 */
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
		// Posts to the emotion service's InsertEmotionDownloaded operation and unwraps the data
		// list from Emotion.EmotionJsonData.
		final String functionName = "InsertEmotionDownloaded";
		String uri = ServiceEmotionBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			object.put("emotionCategoryID", categoryID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());

		return gson.fromJson(data, Emotion.EmotionJsonData.class).getData();
	}
	// Cập nhật trạng thái download của EmotionCategory				
	public ObjectResult updateEmotionCategorysDowloaded(List<EmotionCategory> emotionCategories) throws ClientProtocolException, IOException {
		// getSortOrder() is unboxed with intValue(), so every category must carry a sort order.
		// Otherwise a NullPointerException is thrown before any request is made.
		List<EmotionSender> emotionSenders = new ArrayList<EmotionSender>();
		for(EmotionCategory item : emotionCategories) {			
			emotionSenders.add(new EmotionSender(item.getEmotionCategoryID(), item.getSortOrder().intValue(), item.getMISAEntityState()));
		}

		final String functionName = "UpdateEmotionCategorysDowloaded";
		String uri = ServiceEmotionBaseUri + functionName;
		JSONObject object = new JSONObject();
		try {
			// The sender list is serialized with a fresh Gson and stored as a string value, so the
			// body holds escaped JSON text under lstEmotionCategory rather than a JSON array.
			object.put("lstEmotionCategory", new Gson().toJson(emotionSenders));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String data = postJsonToServer(uri, object.toString());
		ObjectResult result =  gson.fromJson(data, ObjectResult.class);
		return result;
	}

	/**
	 * Forwards the lastSync string unchanged and unwraps the category list from
	 * EmotionCategoryData.
	 */
	public List<EmotionCategory> getListEmotionCategory(String lastSync)
			throws ClientProtocolException, IOException {
		final String url = ServiceEmotionBaseUri + "GetEmotionCategory";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lastSync", lastSync);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, EmotionCategoryData.class).getData();
	}

	/**
	 * Same lastSync contract as getListEmotionCategory, reading emotions through
	 * Emotion.EmotionJsonData.
	 */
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
		// Android's Base64.DEFAULT inserts a newline every 76 characters and adds one at the end.
		// Removing them yields a single line: 100 input bytes give 136 characters plus two
		// newlines, and 136 characters are sent. getBytes() uses Android's default charset, UTF-8.
		byte[] encryptedData = Base64.encode(data.getBytes(), Base64.DEFAULT);
		String encryptedDataStr = new String(encryptedData);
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
	 * This overload shares its name with the lastSync reader but posts an emotion-image comment to
	 * InsertCommentEmotion on the main service. The comment text is sent without encoding.
	 */
	public ObjectResult getListEmotionByUserID(String journalID,
			String userID, String comment, String imageURL)
			throws ClientProtocolException, IOException {
		final String url = ServiceBaseUri + "InsertCommentEmotion";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("journalID", journalID);
			jsonObject.put("golferID", userID);
			jsonObject.put("comment", comment);
			jsonObject.put("imageURL", imageURL);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Posts an empty body to the emotion service and unwraps the recent emotions from the data
	 * wrapper.
	 */
	public List<Emotion> getRecentListEmotion()
			throws ClientProtocolException, IOException {
		final String url = ServiceEmotionBaseUri + "GetEmotionRencent";

		final String resultJson = postJsonToServer(url, "");

		return gson.fromJson(resultJson, Emotion.EmotionJsonData.class)
				.getData();
	}

	/**
	 * Comment counterpart of getListLiker: same paging keys, but keyed by commentID.
	 */
	public LikerPaging getListCommentLiker(long commentID, int pageSize,
			int pageIndex) throws IOException {
		final String url = ServiceBaseUri + "GetListCommentLiker";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentID", commentID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, LikerPaging.class);
	}

	/**
	 * Sends the new and previous push tokens together with mobileID. Null strings are left out of
	 * the body.
	 */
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

	/**
	 * Sends the token and device type to remove, with no mobile ID.
	 */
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

	/**
	 * Marks one notification by its ID and returns the status envelope.
	 */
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

	/**
	 * startPageIndex travels under pageIndex.
	 */
	public NotificationPaging getNotificationPaging(int startPageIndex,
			int pageSize) throws IOException {
		final String url = ServiceBaseUri + "GetNotificationPaging";

		JSONObject jsonObject = new JSONObject();
		try {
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
		// Catches Exception rather than JSONException around the puts. The flag goes under
		// isMarkAllHadRead, spelled differently from the parameter.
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
	 * The two parameters are sent as newHCP and newHCPV2.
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

	/**
	 * Empty body. The statistics returned are for the session's golfer.
	 */
	public StatisticData getStatisticData() throws IOException {
		final String url = ServiceBaseUri + "GetStatisticData";

		final String resultJson = postJsonToServer(url, "");
		return gson.fromJson(resultJson, StatisticData.class);
	}

	/**
	 * Same StatisticData shape as getStatisticData, but for the golfer named in the body.
	 */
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
	 * Builds a partial update: strings are sent only when non-null, Gender and MaritalStatus only
	 * when not -1, and the three type codes only when above 0. A Golfer with only FirstName set
	 * and Gender -1 sends FirstName plus the always-present AppLanguage, IsRandomEmail, CountryID
	 * and HdcOption.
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
				// The birth date is converted with GolfHCPDateHelper.getJsonDate instead of being
				// passed as a Date, so the server receives that helper's string form.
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

			// Sizes are checked with isNullOrEmpty, so an empty size string is skipped, whereas an
			// empty FirstName above would still be sent because it is only checked for null.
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

			// In this method the caddie keys begin in lowercase (caddieCode, courseCaddieID,
			// courseCaddieName, caddieName). The caddie-specific methods below send CaddieCode and
			// CourseCaddieID instead.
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

			jsonObject.put("HdcOption", golfer.getHDCOption());
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Sends the same profile fields as updateGolferInfo to the caddie service's UpdateCaddie
	 * operation, adds CaddieID from the golfer ID, and marks isCaddie true.
	 */
	public ObjectResult updateCaddyInfo(Golfer golfer) throws IOException {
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

			// TextUtils.isEmpty already returns true for null, so each of these conditions amounts
			// to a simple non-empty check.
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
			jsonObject.put("isCaddie", true);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		
		// The whole field object is turned into a string and wrapped under caddie, so the server
		// receives {"caddie": "<escaped JSON>"} rather than a nested object.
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
	 * isCaddie and the three caddie keys appear only when infoCaddiee is non-null, and each key
	 * only when its value is non-empty. With a null infoCaddiee the body equals
	 * updateGolferInfo(Golfer) minus that method's lowercase caddie keys.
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

			if (infoCaddiee != null) {
				jsonObject.put("isCaddie", true);
				if (infoCaddiee.getCaddieCode() != null && !infoCaddiee.getCaddieCode().isEmpty()) {
					jsonObject.put("CaddieCode", infoCaddiee.getCaddieCode());
				}
				if (infoCaddiee.getCourseCaddieID() != null && !infoCaddiee.getCourseCaddieID().isEmpty()) {
					jsonObject.put("CourseCaddieID", infoCaddiee.getCourseCaddieID());
				}
				if (infoCaddiee.getCourseCaddieName() != null && !infoCaddiee.getCourseCaddieName().isEmpty()) {
					jsonObject.put("CourseCaddieName", infoCaddiee.getCourseCaddieName());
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
	 * Value travels as keyUpdate, paired with the updateType code that the caller supplies.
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

	/**
	 * Empty body. The ObjectResult tells whether the session's golfer may still edit the beginning
	 * handicap.
	 */
	public ObjectResult getPermissionChangeHCP() throws IOException {
		final String url = ServiceBaseUri
				+ "GetPermissionEditBeginningHandicap";

		final String resultJson = postJsonToServer(url, "");
		return gson.fromJson(resultJson, ObjectResult.class);
	}

	/**
	 * Pages through the golfer's pending score cards that await a marker, returned as
	 * PendingScoreCardPaging.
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

	/**
	 * Same paging keys as the pending score card read, but returns MarkerScoreCardPaging.
	 */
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
		// The whole list is serialized and Base64-encoded into one string value, so an empty list
		// still sends the encoded text of [].
		final String url = ServiceBaseUri + "PostPendingScoreCards";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("jsonPendingScoreCards",
					GolfHCPCommon.EncodeBase64(gson.toJson(listPSC)));
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		final String resultJson = postJsonToServer(url, jsonObject.toString());
		return gson.fromJson(resultJson, ObjectResult.class);
	}
	
	/**
	 * Both lists are serialized and Base64-encoded separately. The TypeToken for the non-generic
	 * ObjectResult gives the same result as passing ObjectResult.class.
	 */
	public ObjectResult postPendingScoreCardsWithMarker(
			List<PendingScoreCard> pendingScoreCards,
			List<GolferMini> listMarkerGolferMini)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "PostPendingScoreCardsWithMarker";
		JSONObject jsonobj = new JSONObject();
		try {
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

		return gson.fromJson(urlPost, objType);
	}

	/**
	 * Posts to SafeDeleteScorecard, with the force flag under isForgeDelete as in deleteJournal.
	 */
	public ObjectResponse deleteScoreCard(long scoreCardID,
			boolean isForgeDelete) throws IOException {

		String url = ServiceBaseUri + "SafeDeleteScorecard";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("scorecardID", scoreCardID);
			jsonobj.put("isForgeDelete", isForgeDelete);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResponse>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	/**
	 * FRIEND, and every type other than PUBLIC, uses GetFilterJournal. PUBLIC switches to
	 * GetPublicJournal, the same operation getJournal picks for that type.
	 */
	public List<Journal> getFilterJournal(GolfHCPEnum.NewFeedType type,
			String golferID, long lastJournalID, int top) throws IOException {

		String url = ServiceBaseUri + "GetFilterJournal";
		
		if (type == GolfHCPEnum.NewFeedType.FRIEND) {
			url = ServiceBaseUri + "GetFilterJournal";
		} else if (type == GolfHCPEnum.NewFeedType.PUBLIC) {
			url = ServiceBaseUri + "GetPublicJournal";
		}

		JSONObject jsonobj = new JSONObject();

		try {
			jsonobj.put("golferID", golferID);
			jsonobj.put("journalID", lastJournalID);
			jsonobj.put("top", top);

		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		
		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ArrayList<Journal>>() {
		}.getType();

		return gson.fromJson(urlPost, objType);

	}

	/**
	 * The first extra argument, if present, must be an Integer page index: getSuggestFriends(id,
	 * 10, 2) sends pageIndex 2, and getSuggestFriends(id, 10) sends 0. Any other type raises
	 * ClassCastException, which the catch turns into a null result just like a network failure.
	 */
	public List<SuggestedGolfer> getSuggestFriends(String golferID, int top,
			Object... objects) {

		String url = ServiceBaseUri + "GetSuggestionFriends";

		JSONObject jsonobj = new JSONObject();

		int pageIndex = 0;
		try {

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

	/**
	 * Posts to GetSuggestionFriendsPaging and returns SearchGlobalPaging despite the method name.
	 * type is forwarded as given.
	 */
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

	/**
	 * Posts golferID and parses the counters straight into ObjectUnSeenNotification.
	 */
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

	/**
	 * Posts to UpdateHCPForJournalBySCCreateDate with the score card ID and golfer ID.
	 */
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

	/**
	 * The status parameter is sent under the key type.
	 */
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

		// Match calls use PascalCase keys (CourseID, PageIndex, PageSize, Keyword), unlike the
		// camelCase keys of most other calls.
		String url = ServiceBaseUri + "GetMatchPagingByCourseID";

		MatchPaging mp = new MatchPaging();

		JSONObject jsonobj = new JSONObject();
		try {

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

	/**
	 * Posts MatchID and parses one Match with its details.
	 */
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

	/**
	 * Joins the session's golfer to a flight, identified only by FlightID.
	 */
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

	/**
	 * Posts MatchID and reads the match's flights as a bare array.
	 */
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

	/**
	 * getNumberOfFlight travels as NumOfFlight. The tee time is converted with
	 * GolfHCPDateHelper.getJsonDate before being put.
	 */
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
			jsonobj.put("TeeTime", GolfHCPDateHelper.getJsonDate(match.getTeeTime()));

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlConnect = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlConnect, objType);
	}

	/**
	 * Sends the match and golfer IDs to RemoveGolfer.
	 */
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

	/**
	 * Top limits how many scores come back for the golfer in that match.
	 */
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

	/**
	 * Posts MatchID and parses the aggregate MatchScoreDetail.
	 */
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

	/**
	 * Sends the new passcode for the match as plain text.
	 */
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

	/**
	 * Removes the session's golfer from the match, sending only MatchID.
	 */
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

	/**
	 * Same Base64 encoding as postScoreCard, plus the match and flight IDs.
	 */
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
			// verifyStatus depends on the region: when GolfHCPCommon.isCheckRegionCountry is true
			// for the application context, the journal's own status is sent, otherwise
			// FriendReview is sent.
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

	/**
	 * The ID passed in travels under the key MatchID.
	 */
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

	/**
	 * The pending cards are serialized and Base64-encoded into one string, next to plain matchID
	 * and flightID keys.
	 */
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

		// Unlike the match calls above, keys here are camelCase (matchID, flightID).
		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	/**
	 * Lists golfers for a flight search: top is the page size and flightID scopes the result.
	 */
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

	/**
	 * Accepts or edits a pending score that a marker sent, posting the card, details, journal and
	 * marker card IDs in one call.
	 */
	public ScoreCardResult acceptPendingScore(int origin, String golferID,
			int pendingID, String pendingClientID, ScoreCard scoreCard,
			List<ScoreCardDetail> details, JournalContent journal,
			String listMarkerScoreCardID) throws IOException {

		// origin 0 accepts the pending score as is, any other value sends it as edited
		String url = origin == 0 ? ServiceBaseUri + "AcceptPendingScoreWithMarker"
				: ServiceBaseUri + "EditedPendingScoreWithMarker";

		// Both objects are switched to Accepted before serialization, whichever URL origin
		// selected.
		journal.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted
				.getValue());
		scoreCard
				.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("golferID", golferID);
			jsonobj.put("pendingID", pendingID);
			jsonobj.put("pendingClientID", pendingClientID);
			jsonobj.put("jsonScoreCard",
					GolfHCPCommon.EncodeBase64(gson.toJson(scoreCard)));
			jsonobj.put("jsonScoreCardDetail",
					GolfHCPCommon.EncodeBase64(gson.toJson(details)));
			jsonobj.put("journalContent",
					GolfHCPCommon.EncodeBase64(gson.toJson(journal)));
			jsonobj.put("jsonListMarkerScoreCardID", GolfHCPCommon.EncodeBase64(listMarkerScoreCardID));
			// country is added only on the edited path: "vn" when
			// GolfHCPCommon.isCheckRegionCountry is true for the application context, otherwise
			// the empty string.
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

	/**
	 * Sends the entered passcode next to MatchID. The ObjectResult reports whether it matched.
	 */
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

		// Sends only the course name, description type, description and photo.
		// reportCourseWithAgentInfo posts to the same ReportCourse operation with location,
		// address and agentInfo added.
		String url = ServiceBaseUri + "ReportCourse";

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("courseName", rc.getCourseName());
			jsonobj.put("descriptionType", rc.getDescriptionType());
			jsonobj.put("description", rc.getDescription());
			jsonobj.put("photoContent", rc.getPhotoContent());

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		String urlPost = postJsonToServer(url, jsonobj.toString());

		Type objType = new TypeToken<ObjectResult>() {
		}.getType();

		return gson.fromJson(urlPost, objType);
	}

	/**
	 * Posts to GetRecentScoreGolfer and returns a page of golfers recently played with.
	 */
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

	/**
	 * Sends the language code as an integer.
	 */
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

	/**
	 * Updates content and privacy together. The content is put as a plain string.
	 */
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

	/**
	 * Both the content and the tagged-golfer JSON are Base64-encoded. descriptionLink and
	 * privacyLevel go as plain values.
	 */
	public ObjectResult updateJournalAndPrivacyWithTag(long journalID,
			String journalContent, int privacyLevel, String listGolferID, String descriptionLink)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + ACTION_UpdateJournalAndPrivacyWithTag;

		JSONObject jsonobj = new JSONObject();

		try {

			jsonobj.put("journalID", journalID);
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

	/**
	 * The token goes under access_token, in snake case, together with an integer provider code.
	 */
	public LinkOAuthResult linkAccountOAuth(String accessToken, int provider)
			throws IOException {

		String url = ServiceBaseUri + "LinkOAuth";

		JSONObject jsonobj = new JSONObject();
		try {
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

	/**
	 * Sends only the provider code to unlink.
	 */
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

			// data is always passed through GolfHCPCommon.compress. isCompress is only forwarded
			// as isCompressed and does not change what is done to data here.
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
	
	/**
	 * Catches every failure and returns null. data is Base64-encoded, and invite_type travels as
	 * type.
	 */
	public SearchGlobalPaging GetSuggestionFriendsPagingV2(String golferID, int invite_type, 
			int provider_type, String data, int pageSize, int pageIndex) {

		SearchGlobalPaging sgp = null;
		try {
			String url = ServiceBaseUri + ACTION_GetSuggestionFriendsPagingV2;

			JSONObject jsonobj = new JSONObject();

			try {

				jsonobj.put("golferID", golferID);
				jsonobj.put("type", invite_type);
				jsonobj.put("providerType", provider_type);
				jsonobj.put("data", GolfHCPCommon.EncodeBase64(data));
				jsonobj.put("pageSize", pageSize);
				jsonobj.put("pageIndex", pageIndex);
			} catch (Exception e) {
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

	/**
	 * set golf HCP account of current golfer
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws IOException
	 */
	public ObjectResult setGolfHCPAccount(String username, String password) throws IOException {
		// Both values are Base64-encoded through GolfHCPCommon.EncodeBase64, and the username goes
		// under the key email.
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
	 * set golf HCP account
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws IOException
	 */
	public ObjectResult setGolfHCPAccountV2(String username, String password) throws IOException {
		// The body and operation are the same as in setGolfHCPAccount.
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
	 * Same request as setGolfHCPAccount but sent through postJsonToServerAndGetCookie from
	 * ServiceBase.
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
		// Empty body, bare array of Country in the response.
		String url = ServiceBaseUri + "GetAllCountryExistCourse";
		String result = postJsonToServer(url, "");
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
		// Posts to GetStateByCountryID and reads a bare array of State.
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
		// Plain paging keys next to countryID, parsed into CoursePaging.
		String url = ServiceBaseUri + "GetCourseByCountryIDPaging";
		JSONObject params = new JSONObject();
		try {
			params.put("countryID", countryID);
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
		// Same as the country search, with stateID added.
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
		// A null keyword drops the key while paging and golferID are still sent.
		String url = ServiceBaseUri + "GetPlayedCoursePaging";
		JSONObject params = new JSONObject();
		try {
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
		// scoreCardId and postStatus are forwarded as given, alongside course, golfer and top.
		String url = ServiceBaseUri + "GetScoreByCourseAndGolferID";
		JSONObject params = new JSONObject();
		try {
			params.put("courseID", courseId);
			params.put("golferID", golferId);
			params.put("top", top);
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
		// The two dates are strings passed through unchanged, so their format is set by the
		// caller.
		String url = ServiceBaseUri + "GetListScorecardByAchievements";
		JSONObject params = new JSONObject();
		try {
			params.put("achievementsType", achievementsType);
			params.put("filterType", filterType);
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
		// The period bounds are optional: a null date leaves out its key, and a present one is
		// converted with GolfHCPDateHelper.getJsonDate.
		String url = ServiceBaseUri + "GetStatisticDataByPeriod";
		JSONObject params = new JSONObject();
		try {
			params.put("golferID", golferId);
			params.put("periodType", periodFilter);
			if (beginPeriodNullable != null) {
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
	 * Returns null on any failure instead of throwing, so callers must treat null as failure.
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

	/**
	 * Extended ReportCourse request: adds lat, lon, address and agentInfo to the fields
	 * reportMissedCourse sends.
	 */
	public ObjectResult reportCourseWithAgentInfo(ReportedCourse reportedCourse, String agentInfo) throws IOException {
		String url = ServiceBaseUri + "ReportCourse";
		JSONObject params = new JSONObject();
		try {
			params.put("courseName", reportedCourse.getCourseName());
			params.put("descriptionType", reportedCourse.getDescriptionType());
			params.put("description", reportedCourse.getDescription());
			params.put("photoContent", reportedCourse.getPhotoContent());
			params.put("lat", reportedCourse.getLat());
			params.put("lon", reportedCourse.getLon());
			params.put("address", reportedCourse.getAddress());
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
		// Sends the device type and language code, and parses AppVersion directly.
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
		// Posts the friend's ID as friendID.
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
		// Posts to CheckFriendRelationStatus. The status comes back in the ObjectResult.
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
		// Deletes a pending request with the given golfer, keyed golferID.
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
		// Posts the journal ID to BlockJournal.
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

	/**
	 * Posts the golfer ID to BlockGolfer. unblockGolfer uses a different key.
	 */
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
		// Sends the journal ID with free-text report content, unencoded.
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

	/**
	 * Golfer counterpart of reportJournal, with the same two keys.
	 */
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

	/**
	 * Starts from an empty list, so the caller receives an empty list, never null, when the
	 * envelope's responseValue is null or empty. Otherwise responseValue is parsed a second time
	 * as a GolferMini array. The body is the literal {}.
	 */
	public List<GolferMini> getAllFriend() throws IOException {
		List<GolferMini> data = new ArrayList<GolferMini>();
		String url = ServiceBaseUri + "GetAllFriend";
		String result = postJsonToServer(url, "{}");
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			Type listType = new TypeToken<ArrayList<GolferMini>>() {
			}.getType();
			data = gson.fromJson(response.getResponseValue(), listType);
		}
		return data;
	}

	/**
	 * Uses the key BlockGolferID, not golferID as blockGolfer does, and returns an ObjectResponse.
	 */
	public ObjectResponse unblockGolfer(String golferId) throws IOException {
		String url = ServiceBaseUri + "UnblockGolfer";
		JSONObject params = new JSONObject();
		try {
			params.put("BlockGolferID", golferId);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ObjectResponse.class);
	}

	/**
	 * Posts ViewGolferID and returns the envelope unparsed.
	 */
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

	/**
	 * Like getRecentCourseHandicap, with CourseID added.
	 */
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
		// ignoreDate is the negation of GolfHCPConstant.IS_RELEASE, so it is true in non-release
		// builds. The result stays null on any failure or when responseValue is empty.
		LeaderBoardEntity lb = null;
		try {
			String url = ServiceBaseUri + "GetNewsfeedLeaderboard";
			JSONObject params = new JSONObject();
			try {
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
			MISACommon.handleException(e);
		}
		return lb;
	}

	/**
	 * get HCPDetail
	 * 
	 */
	public HandicapDetailObject getHCPDetail(long journalID) {
		// Two-stage parse: responseValue is parsed into HandicapDetailObject only when non-empty,
		// otherwise null is returned. Exceptions are reported and also yield null.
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
		// golferID is added only for a non-null, non-empty viewer ID, so an empty string sends the
		// same body as getHCPDetail.
		HandicapDetailObject HCPObj = null;
		try {
			String url = ServiceBaseUri + "GetHCPDetail";
			JSONObject params = new JSONObject();
			try {
				params.put("JournalID", journalID);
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
		// Same two-stage parse keyed by ScorecardID and GolferID, posted to the caddie score card
		// operation.
		HandicapDetailObject HCPObj = null;
		try {
			String url = ServiceBaseUri + "GetHCPDetailCaddieScorecard";
			JSONObject params = new JSONObject();
			try {
				params.put("ScorecardID", scorecardID);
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

	/**
	 * Returns null, not an empty list, when responseValue is empty. Note this differs from
	 * getAllFriend.
	 */
	public List<Group> getJoinedGroup() throws IOException {
		String url = ServiceBaseUri + "GetJoinedGroup";
		String result = postJsonToServer(url, "{}");
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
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
		// Group keys are PascalCase. A null or empty responseValue yields null rather than an
		// empty page.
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
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), GroupPaging.class);
		}
		return null;
	}
	
	/**
	 * Same body and parsing as searchGroup, posted to SearchMyGroup.
	 */
	public GroupPaging searchExportGroup(int pageIndex, int pageSize, String keyword) throws ClientProtocolException, IOException {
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

	/**
	 * Checks the raw body instead of an envelope: an empty or null response yields null.
	 */
	public FriendPaging getAllGolferByGolferID(String golferID, int pageIndex, int top, String keyword)
			throws IOException {
		String url = ServiceBaseUri + "GetAllGolferByGolferID";
		JSONObject params = new JSONObject();
		try {
			params.put("pageIndex", pageIndex);
			params.put("top", top);
			params.put("keyword", keyword);
			params.put("golferID", golferID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		if (!GolfHCPCommon.isNullOrEmpty(result)) {
			return gson.fromJson(result, FriendPaging.class);
		}
		return null;
	}

	/**
	 * param is serialized whole by Gson, so its field names become the body keys. The raw response
	 * is logged with Log.w under the tag devuser before parsing.
	 */
	public Group addGroup(AddGroupParam param) throws IOException {
		String url = ServiceBaseUri + "AddGroup";
		String result = postJsonToServer(url, gson.toJson(param));
		Log.w("devuser", "devuser:" + result);
		ObjectResponse response = gson.fromJson(result, ObjectResponse.class);
		if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
			return gson.fromJson(response.getResponseValue(), Group.class);
		}
		return null;
	}

	/**
	 * Posts GroupID and parses a Group from the envelope's responseValue, or returns null when
	 * that is empty.
	 */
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

	/**
	 * Pins a journal in a group and parses ResponsePinPost directly.
	 */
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
		return gson.fromJson(result, ResponsePinPost.class);
	}

	/**
	 * Unpins by group ID only, so the group's single sticky is cleared.
	 */
	public ResponsePinPost removeGroupSticky(long groupID) throws IOException {
		String url = ServiceBaseUri + "RemoveGroupSticky";
		JSONObject params = new JSONObject();
		try {
			params.put("groupID", groupID);
		} catch (JSONException ex) {
			GolfHCPCommon.handleException(ex);
		}
		String result = postJsonToServer(url, params.toString());
		return gson.fromJson(result, ResponsePinPost.class);
	}

	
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
		// Starts from an empty list, so an empty responseValue returns an empty list rather than
		// null. stickyEnable is sent as stickyEnabled.
		String url = ServiceBaseUri + "GetGroupNewsfeedFocusJournal";
		
		List<Journal> results = new ArrayList<Journal>();
		JSONObject holder = new JSONObject();
		
		try {
			holder.put("groupID", groupID);
			holder.put("journalID", journalID);
			holder.put("journalIDFocus", journalIDFocus);			
			holder.put("top", top);
			holder.put("stickyEnabled", stickyEnable);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);
		
		if(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue())){		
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
		// Posts GroupID and returns the ObjectResponse envelope unparsed.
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
		// Same one-key body as sendRequestJointGroup, posted to CancelGroupMemberRequest.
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
		// Posts GroupID to LeaveGroup and returns the envelope.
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
		// The parameter object is serialized whole, so UpdateGroupInfoParam's field names define
		// the body.
		String url =  ServiceBaseUri + "UpdateGroupInfo";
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
		// AddMemberToGroupParam is serialized whole, as in updateGroupInfo.
		String url =  ServiceBaseUri + "AddGroupMember";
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
		// Returns null when responseValue is empty. Otherwise that value is parsed into
		// GroupMemberPaging.
		String url = ServiceBaseUri + "GetListGolferForAddToGroup";		
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
			holder.put("PageIndex", page);
			holder.put("PageSize", pageSize);			
			holder.put("Keyword", keyword);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, holder.toString());
		ObjectResponse objResponse = gson.fromJson(jsonStr, ObjectResponse.class);
		
		GroupMemberPaging rs = 
				(!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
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
		// sortOrderType is forwarded as an integer. As in the other member reads, an empty
		// responseValue gives null.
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
		GroupMemberPaging rs = (!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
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
		// Same as getGroupMember with CourseID added.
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
		GroupMemberPaging rs = (!GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue()) ? 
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
		
		// Result stays null when responseValue is empty. Otherwise responseValue is parsed as a
		// GolferMini list.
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
		// Sends GroupID and MemberID. The member-management calls that follow use the same pair.
		String url = ServiceBaseUri + "RemoveGroupMember";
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
	 * Approve GroupMember
	 * @param groupID
	 * @param memberID
	 * @return
	 * @throws IOException
	 */
	public ObjectResponse approveGroupMember(long groupID, String memberID) throws IOException{
		// Approval of a pending member, with the same GroupID and MemberID body as
		// removeGroupMember.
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
		// Rejection counterpart of approveGroupMember.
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
		// Content is Base64-encoded, while GroupID and descriptionLink go as plain values.
		String url = ServiceBaseUri + "InsertGroupJournal";
		JSONObject holder = new JSONObject();
		try {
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
		// Demotes an admin using the shared GroupID and MemberID body.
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
		// Promotes a member using the shared GroupID and MemberID body.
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
		// Null when responseValue is empty. Otherwise a GolferMini list of the group's admins.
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
		// status travels as NotifyStatus.
		String url = ServiceBaseUri + "UpdateGroupNotifyStatus";
		JSONObject holder = new JSONObject();
		try {
			holder.put("GroupID", groupID);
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
		// Accepts the request from the golfer identified by golferID.
		String url = ServiceBaseUri + "AcceptFriendRequestByGolferID";
		JSONObject holder = new JSONObject();
		try {
			holder.put("golferID", golferID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}		
		String jsonStr = postJsonToServer(url, holder.toString());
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
		// The request list is serialized and Base64-encoded into a single listTeeRequest string.
		String url =  ServiceBaseUri  + "InsertChangeCourseTeeRequest";

		JSONObject holder = new JSONObject();
		try {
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
		// Posts CourseID and parses CourseResponse directly.
		String url = ServiceBaseUri + "GetCoursePhoto";
		JSONObject param = new JSONObject();
		try {
			param.put("CourseID", courseID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(url, param.toString());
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
		// scorecardID is boxed and a null value drops the ScoreCardID key. Boxed paging values
		// behave the same way.
		String uri = ServiceBaseUri + ACTION_GetAllMarkerScoreCardPaging;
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
			holder.put("ScoreCardCaddieID", scorecardCaddieID);
		} catch (JSONException e) {
			GolfHCPCommon.handleException(e);
		}
		String jsonStr = postJsonToServer(uri, holder.toString());
		ObjectResult objResult = gson.fromJson(jsonStr, ObjectResult.class);
		
		Type listType = new TypeToken<ArrayList<Golfer>>() {
		}.getType();

		// ObjectResult.getData() holds the golfer list as JSON text. It is parsed with the Gson
		// built by GolfHCPCommon.createGson rather than the inherited one.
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
		// Posts to GetDailyRankingData and parses ObjectResultRang directly.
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
		// The page size is fixed at 15 regardless of caller, so paging through results advances 15
		// rows at a time.
		String url = ServiceBaseUri + "SearchRankingGolfer";
		JSONObject holder = new JSONObject();
		try {
			holder.put("pageIndex", pageIndex);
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
	 * Posts to GetAchievementsGolfer with group, type and paging values, and parses
	 * ObjectResultGroup.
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
		// MARKER selects GetMarkMarkerScoreCardPaging. Any other value, null included, selects
		// GetReportMarkerScoreCardPaging, because the test is a plain reference comparison.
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
		// REPORT and SKIP map to their own operations and every other enum value falls to
		// DoMarkerByMarkerID. Switching on a null markScoreEnum throws NullPointerException before
		// any request.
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
			// The whole request object is serialized and Base64-encoded into
			// reportScoreCardRequest.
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
			// A positive scoreCardID selects MarkJournalV2 and adds scorecardID. Otherwise
			// MarkJournal is used. unMark always selects UnMarkJournal, but in the positive case
			// the body still carries scorecardID.
			if(scoreCardID > 0){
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
		// userID is sent under golferID, and tagType chooses which tag list the server pages.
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
		// Returns the raw response text, leaving parsing to the caller.
		String uri = ServiceBaseUri + ACTION_GetRequestUpdatePagingByGolferID;
		GolferContributionPaging golferContributionPaging = null;
		String jsonStr; 
		JSONObject holder = new JSONObject();
		try {
			holder.put("GolferID", golferID);
			holder.put("PageIndex", pageIndex);
			holder.put("PageSize", pageSize);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}		
		jsonStr = postJsonToServer(uri, holder.toString());
		golferContributionPaging = gson.fromJson(jsonStr, GolferContributionPaging.class);
		return jsonStr;				
	}
	
	/**
	 *Lấy chi tiết yêu cầu chờ cập nhật
	 */	
	public String GetDetailRequestUpdateByGolferContributionID(int golferContributionID, int typeOfContribute) throws IOException{
		// Also returns the raw response text unchanged.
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
		return jsonStr;
	}
	
	/**
	 * Serializes ReferFriendParam whole and posts it to RequestToRequestJoinGroup.
	 */
	public ObjectResponse referMemberToGroup(ReferFriendParam entity) throws IOException {
		String url = ServiceBaseUri + "RequestToRequestJoinGroup";
		String postData = gson.toJson(entity);
		String json = postJsonToServer(url, postData);
		ObjectResponse data = gson.fromJson(json, ObjectResponse.class);
		return data;
	}
	
	
	/**
	 * Posts NotificationID to CancelRequestJoinGroup.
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
	
	/**
	 * Same keys as getNewCoursePaging plus groupID.
	 */
	public CoursePaging getCoursePagingByGroupID(boolean isParent, int pageSize, int pageIndex, String keyword,long groupID)
			throws ClientProtocolException, IOException {
		String url = ServiceBaseUri + "GetCoursePagingByGroupID";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("isParent", isParent);
			jsonObj.put("pageSize", pageSize);
			jsonObj.put("pageIndex", pageIndex);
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
	 * Sends NotificationID and GroupID to AcceptRequestJoinGroup.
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
	 * commentID is a boxed Long, so a null value leaves the body empty.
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
	 * commentV2 and the tagged-golfer list are Base64-encoded. comment and imageURL go as plain
	 * strings, and isCommentEmotion marks an emotion reply.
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
		// The response is read with org.json first and its Data string is then parsed by Gson.
		// getString throws JSONException when Data is absent, which is why the method declares it.
		JSONObject jsonPostsData = new JSONObject(json);
		json = jsonPostsData.getString("Data");
		ReportScoreCardDetail data = gson.fromJson(json, ReportScoreCardDetail.class);
		return data;
	}
		
	/**
	 * Capitalised twin of getFriendListForPlayWith: same keys, but posted to GetFriendListForTag
	 * with no journalID.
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
	
	
	/**
	 * Posts golferID and providerType to SyncSuggestionFriends.
	 */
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
	
	/**
	 * The note text is Base64-encoded, while courseID and holeIndex stay numeric.
	 */
	public ObjectResult insertGolferExperience(String golferID, int courseID, int holeIndex, String note) throws IOException {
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
	
	public ObjectResult insertExportGolfer(ArrayList<String> data) throws IOException {
		String url = ServiceBaseUri + "InsertExportGolfer";
		ObjectResult re = null;
		
		InsertGolferParam entity = new InsertGolferParam();
		// Requires a cached golfer from GolfHCPCommon.getCachedGolfer(). Its ID becomes
		// currentGolferID next to the list of golfer IDs.
		entity.setCurrentGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
		entity.setLstGolferID(data);
		
		String dataReponse = postJsonToServer(url, gson.toJson(entity));
		re = gson.fromJson(dataReponse, ObjectResult.class);
		return re;
	}

	/**
	 * Returns the envelope unparsed, leaving the fashion list in it for the caller.
	 */
	public ObjectResponse getAllFashion() throws IOException {
		String url = ServiceBaseUri + "GetAllFashion";
		String data = postJsonToServer(url,"");
		Type typesList = new TypeToken<List<Fashion>>() {
	    	}.getType();
		ObjectResponse re = gson.fromJson(data, ObjectResponse.class);
		return re;
	}
	
	/**
	 * Posts misaGolferID to UpdateNumberOfActiveCode.
	 */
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
	 * Catches only IOException and JsonSyntaxException and returns null for those. Other runtime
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
	    // Compares the raw response body with "true" ignoring case, so "TRUE" or "True" also yield
	    // true.
	    return json.equalsIgnoreCase("true");
	    
	}
	
	/**
	 * Returns true once the post completes, whatever the response body says. An IOException still
	 * propagates.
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
	 * Posts to GetGolferSetting and reads a bare array of SetupNotify.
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
	
	
	/**
	 * Sends one setting key with its boolean value to UpdateGolferSetting.
	 */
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
	  * The photo list is inside the envelope's responseData, parsed with a TypeToken for
	  * List<PhotoContent>. photoID and top act as a cursor and a page size.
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
	  * True only when the envelope parsed and its response code equals STATUS_OK. Any other code
	  * gives false.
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
	  * Catches everything and returns false on failure, so a false result does not separate a
	  * rejected setting from a network error.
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
	   * Same STATUS_OK check as onAutoMakingFriend.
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
	   * Returns the envelope only when its response code is STATUS_OK. Otherwise null, including
	   * when the body parses to null.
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
	   * Checks ObjectResult.getStatus against STATUS_OK and returns null for any other status.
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
	   * Returns the token from Data or "" for an empty body or empty Data. Only IOException and
	   * JsonSyntaxException are caught, so other runtime exceptions reach the caller.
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
	  
	  /**
	   * Returns the result only for STATUS_OK and null otherwise.
	   */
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
		  // Same token extraction as getAccessTokenMilatro, with golferID in the body.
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
	   * Exact, case-sensitive match against "true", unlike getIgnoreSuggestedFriend. Any exception
	   * yields false.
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
		   // Posts {} to CheckLoginVHadicap. Any failure is reported and gives null.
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
	 * The put sits inside the outer try, so a JSONException also returns null.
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
	 * The area code travels as country, and the pin as code.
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
	 * The ID list is wrapped in a vScorecardIDs object and serialized whole by Gson, so that
	 * class's field name becomes the body key.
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

	/**
	 * Posts {} to FetchScorecardFromVHandicap and returns null on any failure.
	 */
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

	/**
	 * Posts {} to ConfirmVHandicapUser with the same null-on-failure contract.
	 */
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
	 * PlaySchedule is serialized whole. The reply is parsed with the Type from
	 * GolfHCPCommon.getTypeGeneric so its entity becomes ScheduleInfo.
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

	/**
	 * Same body as createPlaySchedule, with the reply read as a plain ObjectResult.
	 */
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
	 * isAdherencePlaySchedule is sent as a plain boolean next to the schedule ID.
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
   
    /**
     * result starts as null and stays null when any step fails, since the catch only reports.
     */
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
        // searchDate is optional: it is added only when non-null. Boxed null coordinates are left
        // out of the body.
        ListObjectResult<ScheduleInfo> listResult = null;
        try {
            // Make request uri
            String uri = ServiceBaseUri + ACTION_SearchPlaySchedule;
            // Make body
            JSONObject body = new JSONObject();
            body.put("keyword", keyword);
            if (searchDate!=null)
                body.put("searchDate", GolfHCPDateHelper.getJsonDate(searchDate));
            body.put("pageIndex", pageIndex);
            body.put("pageSize", pageSize);
            // The parameter lttiude goes under latitude and lontitude under longtitude, so callers
            // pass longitude before latitude.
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
        // Same null-on-failure pattern, parsing ListSchedule inside ObjectResultEntity.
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
     * Posts {} and returns the ObjectResult, or null when anything fails.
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
     * Posts {} to FetchNewVHandicapScorecard, using the same null-on-failure pattern.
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
    /**
     * Looks up a schedule by chat conversation ID and parses it like getPlayScheduleInfo.
     */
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
     * Only the JSON put is guarded. Network errors propagate as IOException to the caller.
     */
    public PendingScoreCard getGetPendingScorecardByID(int id) throws ClientProtocolException, IOException
    {
    	// make uri
		String uri = ServiceBaseUri + ACTION_GetPendingScorecardByID;
		// make body
		JSONObject jbody = new JSONObject();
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
    
    public ObjectResult getDeleteImage(long photoId, String photoName){
    	try {
    		 // make uri
    		String uri = ServiceBaseUri+ACTION_DeleteImage;
    		// make body
    		JSONObject jsonImage= new JSONObject();
    		jsonImage.put("photoID", photoId);
    		// photoName is added only when photoId is 0, so a positive ID alone identifies the
    		// image.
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
    
    /**
     * RequestArchievementGolfer is serialized whole, and the reply is parsed as
     * ObjectResultEntity<DataArchievement>.
     */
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
     * userID is sent under the key journalID, together with the score card ID and type.
     */
    public List<ScorecardDetailFlight> getFlightScoreCardByScoreCardID(long userID,int scoreCardID,int scorecardType)
    {
    	try {
    		// make uri
    		String uri = ServiceBaseUri + ACTION_GetFlightScoreCardByScoreCardID;
    		// make body
    		JSONObject body = new JSONObject();
    		body.put("journalID", userID);
    		body.put("scoreCardID",scoreCardID);
    		body.put("scorecardType", scorecardType);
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
    /**
     * Like getFlightScoreCardByScoreCardID: userID travels as journalID, and the caddie card ID as
     * scoreCardCaddieID.
     */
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
    /**
     * Sends pendingID and journalID to AcceptScorecard and returns null on failure.
     */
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
    public ObjectResult rejectScorecard(int pendingID, String reportScoreCardRequest, long journalID) {
		try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			
			try {
				// A positive pendingID posts to RejectScorecard with pendingID. Otherwise
				// ReportScoreCardV2 is used with journalID. The report text is forwarded as given
				// in both cases.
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
    public ObjectResult rejectScorecardV2(int pendingID, String reportScoreCardRequest, long journalID, boolean isAppstore){
    	try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			// With isAppstore true it delegates to rejectScorecard. Otherwise a positive pendingID
			// selects ReportScoreCardV2 with journalID, and zero or negative selects
			// RejectScorecard with pendingID.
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
    /**
     * Posts an empty body and parses ObjectListResult<PendingScoreCard> through the generic Type
     * helper.
     */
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
    public ObjectResult updateGolferReviewScorecard(int journalID,List<ReviewGolferInfo> lstReview) {
		try {
			// make uri
			String uri = ServiceBaseUri + ACTION_UpdateGoflerReviewScorecard;
			// make body
			JSONObject body = new JSONObject();
			body.put("journalID", journalID);
			// The review list is serialized and Base64-encoded under golferReviews.
			body.put("golferReviews", GolfHCPCommon.EncodeBase64(gson.toJson(lstReview)));
			// get result
			String json = postJsonToServer(uri, body.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}
    public ObjectListResult<TagJournal> getGolferRejectScorecard(int pendingID,long journalID,int scorecardID, String golferID) {
		try {
			// make uri
			String uri = "";
			// make body
			JSONObject body = new JSONObject();
			try {
				// A positive scorecardID selects the V2 report lookup keyed by scorecardID and
				// golferID. Otherwise the journal and pending IDs are sent to
				// GetGolferRejectScorecard.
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
    /**
     * Posts vgaID to RequestSyncVhandicap, with null on failure.
     */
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
     * Each call creates a new task, because an AsyncTask instance can be executed only once.
     */
    public void postSendLogElk(LogReq logReq){
    	SendLogElkAsyn sendLogElkAsyn= new SendLogElkAsyn(logReq);
    	sendLogElkAsyn.execute();
    }
    
    /**
     * Holds the LogReq to be sent and runs its work in doInBackground on a background thread.
     */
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
    			// getDate().toString() uses Date's default text form, so the date string depends
    			// on the device time zone.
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
    /**
     * Each field is added only when present: strings when non-empty, CourseID when above 0. The
     * URL comes from HDCCaddieMobileService.ServiceBaseUri.
     */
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
			MISACommon.handleException(e);
		}
		return null;
	}

	/**
	 * Paging keys posted to the caddie service. Failures return null after MISACommon reports
	 * them.
	 */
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
	
	/**
	 * Posts an empty string body. The course list is inside ObjectResult.getData() and is parsed
	 * as CourseV2 elements.
	 */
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
			ObjectResult objResult = gson.fromJson(json, ObjectResult.class);
			return gson.fromJson(objResult.getData(), type);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
	
	/**
	 * Posts scorecardCaddieID to GetScorecardCaddie on the caddie service.
	 */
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
	/**
	 * Paging through caddie score cards. The ObjectResult is returned unparsed.
	 */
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

	/**
	 * mobile is added only when non-null, so a null value posts {}.
	 */
	public ObjectResult updateMobileCaddy(String mobile) {
		try {
			// make uri
			String uri = HDCCaddieMobileService.ServiceBaseUri + ACTION_UpdateCaddieMobile;
			// make body
			JSONObject body= new JSONObject();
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
	/**
	 * Posts complainID to GetComplainDetail.
	 */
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
	/**
	 * message is optional and omitted when null.
	 */
	public ObjectResult rejectComplain(int id, String message){
		try {
			// make uri
			String uri =HDCCaddieMobileService.ServiceBaseUri+ACTION_RejectComplain;
			// make body
			JSONObject body= new JSONObject();
			body.put("complainID",id);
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
	/**
	 * Declared to return Object while the value is always an ObjectResult or null, so callers must
	 * cast.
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
	/**
	 * Posts complainID to DeleteComplain, with null on failure.
	 */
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

	/**
	 * Posts an empty body to the privacy service.
	 */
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
			// The device is serialized to a JSON string and stored as a string value, so it
			// arrives escaped inside the body rather than as a nested object.
			jsonObject.put("device", gson.toJson(device));
			
			String json= postJsonToServer(uri, jsonObject.toString());
			return gson.fromJson(json, ObjectResult.class);
		} catch (Exception e) {
			MISACommon.handleException(e);
			return null;
		}
	}
}
