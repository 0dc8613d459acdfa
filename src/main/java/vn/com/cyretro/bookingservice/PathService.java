package vn.com.cyretro.bookingservice;

/**
 * Relative paths are resolved by Retrofit against the base URL of the service using them. A
 * leading "/" resolves from the host root and drops the base URL's own path. Without it, the path
 * is appended after the base URL's last "/".
 */
public class PathService {
	// Quản Lý khóa học
	public static final String PATH_Course = "/mobapi/Course";
	public static final String PATH_ListCourseSuggestName = "/mobapi/Course/SuggestName";
	public static final String PATH_ListSearch = "/mobapi/Course/search";

	public static final String PATH_CourseGetCourseAndTeeBox = "/mobapi/Course/GetCourseAndTeeBox"; // khóa học theo vùng

	public static final String PATH_GetListRecommendCourse = "/mobapi/Course/RecommendCourse"; // Các khóa học được đề cử
	public static final String PATH_FavoriteCourse = "/mobapi/Course/FavoriteCourse";//Các khóa học yêu thích
	/**
	 * Has no leading slash, so it resolves relative to the base URL's path, unlike its neighbours.
	 */
	public static final String PATH_SuggestCourse = "mobapi/Course/SuggestedCourse"; // các khóa học đề cử
	public static final String PATH_WeekendCourse = "/mobapi/Course/WeekendCourse"; // khóa học cuối tuần

	public static final String PATH_PromotionCourse = "/mobapi/Course/PromotionCourse"; // Các khóa học đang có khuyến mãi
	public static final String PATH_Booking_NewSpecialRequired = "/mobapi/Service/List";
	public static final String PATH_CourseDetail = "/mobapi/Course/{courseID}/Detail";
	public static final String PATH_ListRating = "/mobapi/Course/ListRating?courseID={courseID}";
	public static final String PATH_CourseRate = "/mobapi/Course/Rate";
	public static final String PATH_NearestCourse = "/mobapi/Course/NearestCourse";//Các khóa học gần nhất
	public static final String PATH_CourseLike = "/mobapi/Course/{courseID}/Like"; // Like khóa học
	public static final String PATH_CourseUnlike = "/mobapi/Course/{courseID}/Unlike"; // UnLike khóa học
	/**
	 * Same string as PATH_Course. Editing one constant does not change the other.
	 */
	public static final String PATH_CourseGroupId = "/mobapi/Course";//Get List Các nhóm lấy theo Id khi ấn "Xem tất cả"
	public static final String PATH_CourseGroupLike = "/mobapi/CourseGroup/{courseGroupId}/Like"; // Like nhóm khóa học
	public static final String PATH_CourseGroupUnlike = "/mobapi/CourseGroup/{courseID}/Unlike"; // UnLike nhóm khóa học
	/**
	 * Placeholder is spelled {CourseId}, with a capital C and lowercase d, unlike the other course
	 * paths.
	 */
	public static final String PATH_Course_PromotionDate = "/mobapi/Course/{CourseId}/PromotionDates"; // Danh sách khuyến mãi của khoá học

	// Advertistment
	public static final String PATH_Advertistment = "/mobapi/Advertistment";
	public static final String PATH_ServicePrice = "/mobapi/Course/{courseId}/ServicePrice"; /// GIÁ DỊCH VỤ
	public static final String PATH_CourseInsertMoreData = "/mobapi/Course/InsertMoreData"; // Phiếu điều tra khảo sát sân golf
	public static final String PATH_CourseUpdateMoreData = "/mobapi/Course/UpdateMoreData"; // Cập nhật phiếu điều tra khảo sát sân golf
	public static final String PATH_Advertistment_LoadImage = "/mobapi/File";

	// MISA Promotion
	public static final String PATH_List_Promotion = "/mobapi/MISAPromotion"; //Get list
	/**
	 * PATH_List_Promotion, PATH_Search_Promotion and PATH_Detail_promotion share one string. The
	 * calls differ only in how APIService uses them.
	 */
	public static final String PATH_Validate_Promotion = "/mobapi/MISAPromotion/validate"; //Validate MIP
	public static final String PATH_Search_Promotion = "/mobapi/MISAPromotion"; //Tìm kiếm MIP
	public static final String PATH_Suggest_Promotion = "/mobapi/MISAPromotion/Suggest"; //Get list MIP
	public static final String PATH_Detail_promotion = "/mobapi/MISAPromotion"; //GET chi tiết 1 promotion
	public static final String PATH_Auto_Apply = "/mobapi/MISAPromotion/AutoCode"; //apply MIP

	//Contact INFO
	public static final String PATH_ListContactInfo = "/mobapi/ContactInfo/List"; /// Lấy danh sách
	public static final String PATH_ContactInfo = "/mobapi/ContactInfo"; //Update contact

	//Golfer
	public static final String PATH_GetInfoGolferByID = "/mobapi/Golfer/infogolfer";
	public static final String PATH_GolferCheckBlock = "/mobapi/Golfer/checkblock";
	// Booking Course
	public static final String PATH_Search = "/mobapi/Course/Search";
	/**
	 * Under /payapi rather than /mobapi. The leading slash makes it resolve from the host root of
	 * whichever base URL is used.
	 */
	public static final String PATH_Payment = "/payapi/Payment";

	// Booking TeeTimes
	public static final String PATH_Course_Promotion = "/mobapi/Promotion/Upcoming";
	public static final String PATH_Booking_Limit_Golfer_At_Teetimes = "/mobapi/TeeTime/Limit";
	public static final String PATH_Booking_View_Count = "/mobapi/TeeTime/ViewCount";
	public static final String PATH_Booking_Upcoming_TeeTime = "/mobapi/Booking/match";
	public static final String PATH_Booking_Special_Required = "/mobapi/SpecialService/List";
	public static final String PATH_BookingTeetime = "/mobapi/TeeTime";
	public static final String PATH_Booking_TeeTime = "/mobapi/Booking";
	public static final String PATH_Booking_TeeTime_V2 = "/mobapi/Booking/V2";
	public static final String PATH_GetListTeeTime = "/mobapi/TeeTime/List";
	public static final String PATH_UpdatePlayer = "/mobapi/Tournament/UpdatePlayer";
	public static final String  PATH_CancelTransactionNearly = "/mobapi/Tournament/{transactionId}/cancel";
	public static final String  PATH_TransactionNotSuccess = "/mobapi/Tournament/SuggestPay";
	public static final String PATH_BookedCourse = "/mobapi/Course/BookedCourse";
	public static final String PATH_Cancel_Booking = "/mobapi/Booking/{bookingID}/cancel";
	public static final String PATH_Booking_ListRating = "/mobapi/Course/{courseID}/rating";

	// Booking History
	public static final String PATH_Booking_History = "/mobapi/booking/History/{status}"; /// Danh sách những lịch check sân gần đây
	public static final String PATH_Booking_History_Detail = "/mobapi/booking/{bookingID}/detail"; /// Thông tin chi tiết về lịch check sân
	public static final String PATH_Booking_ConfirmCount = "/mobapi/Booking/ConfirmCount";
	// [END] Booking History

	// Booking Payment

	public static final String PATH_Booking_Link_Card = "/payapi/Card/Link";
	/**
	 * No leading slash, so it resolves relative to the base URL's path.
	 */
	public static final String PATH_Booking_First_Payment = "payapi/Payment/PayWithLinkCard";
	public static final String PATH_Booking_Get_List_Card = "/payapi/Card";
	/**
	 * No leading slash, so it resolves relative to the base URL's path.
	 */
	public static final String PATH_Booking_Get_List_Account = "mobapi/Payment/ListAccount";
	public static final String PATH_Booking_Delete_Card = "/payapi/Card/{id}";
	// [END] Booking Payment


	// Quản lý giải đấu

	public static final String PATH_RegisterTournament = "/mobapi/Tournament";
	public static final String PATH_GetCountRegisted= "/mobapi/Tournament/CountRegisted";
	public static final String PATH_GetlistTournament = "/mobapi/Tournament";
	public static final String PATH_GetlistTournamentRegister = "/mobapi/Tournament/Registered";
	public static final String PATH_GetlistTournamentFinish = "/mobapi/Tournament/Finished";
	public static final String PATH_GetDetailTournament = "/mobapi/Tournament/{tournamentId}/{tournamentType}";
	public static final String PATH_Checkduplicate = "/mobapi/Tournament/Checkduplicate/{golferId}/{tournamentId}/{hcpcode}/{hcpsource}";
	public static final String PATH_GetListTournamentGolfef = "/mobapi/Tournament/GetListTournamentGolfer/{tournamentId}";

	// Activity tracking
	public static final String PATH_ActivityTracking = "monitorapi/ActivityTracking";
	public static final String PATH_ActivityTrackingV2 = "monitorapi/ActivityTracking/V2";

}
