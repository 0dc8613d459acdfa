package vn.com.cyretro.service;

import vn.com.cyretro.util.GolfHCPConstant;

/**
 * Holds the service addresses and the operation names this client sends. Every .svc address is
 * built from GolfHCPConstant.SERVICE_ADDRESS, so changing that one constant moves all of them
 * together. The path case differs between addresses ("/services/" for the mobile, privacy and
 * emotion services, "/Services/" for the OAuth and caddie services), and each address is kept
 * exactly as written. Each address ends with a slash, so an operation name can be appended without
 * adding a separator. The Google Places autocomplete template is filled with String.format in this
 * order: input, location, key. For example, format(template, "ha%20noi", "21.02,105.85", key)
 * gives a request with a 50000 m radius and Vietnamese results. The input must be URL-encoded
 * before formatting, and location uses the "lat,lng" form.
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
	 * Each ACTION_ field holds an operation name. Where the string differs from the field name,
	 * the string is the one that counts, so renaming the field does not change the operation.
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
	 * The field name says ChangeBeginningHDCP, but the value is "UpdateBeginningGolferHCP".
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

	/**
	 * The value is "DeleteGolferScorecardInMatch", not the field name.
	 */
	private static final String ACTION_DeleteMatchScore = "DeleteGolferScorecardInMatch";
	private static final String ACTION_DeletePendingScoreByGolferID = "DeletePendingScoreByGolferID";
	private static final String ACTION_DeleteScoreCard = "DeleteScoreCard";
	public static final String ACTION_DeniedGroupMember = "DeniedGroupMember";
	/**
	 * The value points to the V2 operation even though the field name has no suffix.
	 */
	private static final String ACTION_EditComment = "EditCommentV2";
	private static final String ACTION_EditedPendingScoreWithMarker = "EditedPendingScoreWithMarker";
	private static final String ACTION_FollowPage = "FollowPage";
	private static final String ACTION_GET_TOURNAMENT = "GetTournaments";
	private static final String ACTION_GET_TOURNAMENT_DETAIL = "GetTournamentDetails";
	/**
	 * The field name has a "Get" prefix that the value "AcceptRequestJoinGroup" lacks.
	 */
	public static final String ACTION_GetAcceptRequestJoinGroup = "AcceptRequestJoinGroup";
	private static final String ACTION_GetAchievementsGolfer = "GetAchievementsGolfer";
	private static final String ACTION_GetAllClubOffTee = "GetAllClubOffTee";
	private static final String ACTION_GetAllCountryExistCourse = "GetAllCountryExistCourse";
	private static final String ACTION_GetAllCourse = "GetAllCourse";

	// ACTION lấy toàn bộ bạn bè.
	public static final String ACTION_GetAllFriend = "GetAllFriend";
	private static final String ACTION_GetAllHole = "GetAllHole";
	/**
	 * The value points to the V2 operation even though the field name has no suffix.
	 */
	private static final String ACTION_GetAllPublicJournal = "GetAllPublicJournalV2";
	// Lấy danh sách các bang dựa theo quốc gia ID.
	private static final String ACTION_GetAllStateByCountryID = "GetStateByCountryID";
	private static final String ACTION_GetAllTeeHole = "GetAllTeeHole";
	/**
	 * The field name has a "Get" prefix that the value "CancelRequestJoinGroup" lacks.
	 */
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
	/**
	 * The value is "GetGroupNewsfeedFocusJournal", which is longer than the field name.
	 */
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
	 * This is the only operation name without the ACTION_ prefix, and its value matches the field
	 * name, including the lower-case "hole".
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
	/**
	 * The value is "GetPageJournals", not the field name.
	 */
	private static final String ACTION_GetPagingJournalPage = "GetPageJournals";
	public static final String ACTION_GetPendingGroupMember = "GetPendingGroupMember";
	private static final String ACTION_GetPendingScoreCardWithMarkerPaging = "GetPendingScoreCardWithMarkerPaging";

	/**
	 * The value is "GetPermissionEditBeginningHandicap", not the field name.
	 */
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
	 * The value is "SearchCourse", without the Get and Paging parts of the field name.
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
	/**
	 * The value points to the V2 operation even though the field name has no suffix.
	 */
	private static final String ACTION_InsertComment = "InsertCommentV2";
	private static final String ACTION_InsertCommentEmotion = "InsertCommentEmotion";
	private static final String ACTION_InsertEmotionDownloaded = "InsertEmotionDownloaded";
	/**
	 * The value is spelled "InsertGolferExprience" and differs from the field name. The value is
	 * sent exactly as written.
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
	/**
	 * The value is "LinkOAuth", without the Account part of the field name.
	 */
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
	/**
	 * The value points to the V2 operation even though the field name has no suffix.
	 */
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
	 * The value is "ReportCourse", without the Missed part of the field name.
	 */
	private static final String ACTION_ReportMissedCourse = "ReportCourse";
    public static final String ACTION_RequestToRequestJoinGroup = "RequestToRequestJoinGroup";

	private static final String ACTION_RequestUpdateCourse = "RequestUpdateCourse";
	private static final String ACTION_SafeDeleteJournal = "SafeDeleteJournal";
	private static final String ACTION_SafeDeleteScorecard = "SafeDeleteScorecard";
	/**
	 * The value is "SearchMyGroup", while the field name says SearchExportGroup.
	 */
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
	/**
	 * The value is "UnlinkOAuth", without the Account part of the field name.
	 */
	private static final String ACTION_UnlinkAccountOAuth = "UnlinkOAuth";
	/**
	 * The value is "UpdateCaddie", spelled differently from the field name.
	 */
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
	 * This field is static but not final, so unlike the constants above it can be reassigned at
	 * run time.
	 */
	private static String ACTION_UpdateJournalAndPrivacyWithTag = "UpdateJournalAndPrivacyWithTag" ;

	private static final String ACTION_UpdateJournalPrivacyLevel = "UpdateJournalPrivacyLevel";
	private static final String ACTION_UpdatePhoneNumber = "UpdatePhoneNumber";
	// Hàm cập nhật dữ liệu về trạng thái của thông báo.
	private static final String ACTION_UpdateStatusNotification = "UpdateStatusNotification";
	/**
	 * The emotion service has its own address on the same server. Like the others, it ends with a
	 * slash so an operation name can be appended directly.
	 */
	private static final String ServiceEmotionBaseUri = GolfHCPConstant.SERVICE_ADDRESS
			+ "/services/HDCEmotionService.svc/";

	/**
	 * This field is static but not final, so it can be reassigned at run time.
	 */
	private static String ACTION_InsertReplyComment = "InsertReplyComment" ;

	/**
	 * This field is static but not final, so it can be reassigned at run time.
	 */
	private static String ACTION_GetReportScoreCardByID ="GetReportScoreCardByID" ;

	/**
	 * From here on, the operation names are instance fields, not static ones. Each object of this
	 * class carries its own copy, and they can only be reached through an instance, not from
	 * static code or from other classes.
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

	/**
	 * The comment placed below this line belongs with the field that follows it, not with this
	 * one.
	 */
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
	 * The value is "GetGolferSetting", while the field name says GetSetUpNotify.
	 */
	private String ACTION_GetSetUpNotify = "GetGolferSetting" ;

	/**
	 * The value is "UpdateGolferSetting", while the field name says UpdateSetUpNotify.
	 */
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

	/**
	 * The value "CheckLoginVHadicap" is spelled as it stands and is sent exactly as written.
	 */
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

        /**
         * The value "GetPlayScheduleByGofler" is spelled as it stands and is sent exactly as
         * written.
         */
        private String ACTION_GetPlayScheduleByGofler = "GetPlayScheduleByGofler";

	private String ACTION_CountAndGetSinglePendingScorecard = "CountAndGetSinglePendingScorecard";

	private String ACTION_FetchNewVHandicapScorecard = "FetchNewVHandicapScorecard";

	private String ACTION_GetPendingScorecardByID = "GetPendingScorecardByID";

	private String ACTION_GetPlayScheduleInfoByConversationID = "GetPlayScheduleInfoByConversationID" ;

	private String ACTION_AchievementsGolfer = "AchievementsGolfer";

	private String ACTION_DeleteImage = "DeleteImage";

	private String ACTION_GetFlightScoreCardByScoreCardID = "GetFlightScoreCardByScoreCardID";
}
