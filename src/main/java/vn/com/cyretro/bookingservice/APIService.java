/*
 * Retrofit interface for the booking backend's HTTP endpoints: course search and detail, tee
 * times, bookings and cancellation, promotion codes, tournaments, contacts, ratings, likes, cards
 * and payments. Retrofit generates the implementation from these annotations, and each method
 * returns a Call that the caller must execute or enqueue. Response bodies are mapped into the
 * BaseResult, BaseResultEntity or BaseResponse models. Paths starting with a slash replace any
 * path in the base URL, while the few without one (the Payment/ListAccount, SuggestedCourse,
 * ActivityTracking and PayWithLinkCard calls) are appended to it.
 */
package vn.com.cyretro.bookingservice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import vn.com.cyretro.model.CancleResult;
import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.RequestPaymentData;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.AddressSearchResult;
import vn.com.cyretro.model.booking.Advertistment;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.FindGolferTournament;
import vn.com.cyretro.model.booking.InsertMoreData;
import vn.com.cyretro.model.booking.InvalidCodePromotion;
import vn.com.cyretro.model.booking.ListCourseRating;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.model.booking.MemberTournament;
import vn.com.cyretro.model.booking.Promotion;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.RequestCancel;
import vn.com.cyretro.model.booking.RequestFirstBooking;
import vn.com.cyretro.model.booking.RequestLinkCardInfo;
import vn.com.cyretro.model.booking.RequestTournament;
import vn.com.cyretro.model.booking.ResponseBlockGolfer;
import vn.com.cyretro.model.booking.ResponseBookingTeeTime;
import vn.com.cyretro.model.booking.ResponseLinkCard;
import vn.com.cyretro.model.booking.ResponseRegisterTournament;
import vn.com.cyretro.model.booking.ResponseTournament;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.model.booking.ServicePrice;
import vn.com.cyretro.model.booking.SpecialRequiredBooking;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.model.booking.TransactionNotSuccess;

public interface APIService {

    //get list course trong khu vuc GPS
    @GET("/mobapi/Course")
    Call<BaseResult<CourseItem>> getCourseGroup(@Query("courseGroupId") int courseGroupId, @Query("searchDate") String searchDate, @Query("latitude") Double latitude, @Query("longtitude") Double longtitude);

    //get list course tu suggest
    @GET("/mobapi/Course")
    Call<BaseResult<CourseItem>> getCourseGroupIsFromSuggest(@Query("courseGroupId") int courseGroupId, @Query("searchDate") String searchDate, @Query("latitude") Double latitude, @Query("longtitude") Double longtitude,@Query("isFromSuggestCourse") Boolean isFromSuggest);

    //get list course promotion
    @GET("/mobapi/MISAPromotion")
    Call<BaseResult<DetailPromotionCode>> getListPromotion(@Query("courseId") int courseId, @Query("filter") String filter);

    //get card info
    @GET("mobapi/Payment/ListAccount")
    Call<BaseResult<CardInfo>> getListAccount();

    //get card info by course group
    @GET("mobapi/Payment/ListAccount")
    Call<BaseResult<CardInfo>> getListAccountByCourseID(@Query("courseGroupId") int courseGroupId);

    //get promotion date
    @GET("/mobapi/Course/{CourseId}/PromotionDates")
    Call<BaseResult<String>> getPromotionDate(@Path("CourseId") int courseId, @Query("FromDate") String fromDate,@Query("ToDate") String toDate);

    //xoa card
    @DELETE("/payapi/Card/{id}")
    Call<BaseResponse> deleteCard(@Path("id") Integer id);

    //check golferI
    @GET("/mobapi/Golfer/infogolfer")
    Call<BaseResultEntity<FindGolferTournament> > getInfoGolferByMisaID(@Query("keyword") String keyword, @Query("typeSearch") int typeSearch);

    //get giá khuyến mãi theo ngay đã đăng ký
    @GET("/mobapi/MISAPromotion/AutoCode")
    Call<BaseResultEntity<DetailPromotionCode>> getAutoApply(@Query("courseId") int courseId);

    //check booking nhung chua xac nhan
    @GET("/mobapi/Booking/ConfirmCount")
    Call<BaseResultEntity<Integer>> getBookingConfirmCount();

    //check duplicate
    @GET("/mobapi/Tournament/Checkduplicate/{golferId}/{tournamentId}/{hcpcode}/{hcpsource}")
    Call<BaseResultEntity> getCheckduplicate(@Query("golferId") String golferId,@Query("tournamentId") int tournamentId,@Query("hcpcode") String hcpcode,@Query("hcpsource") int hcpsource);

    //add new contact
    @POST("/mobapi/ContactInfo")
    Call<BaseResultEntity<Integer>> addNewContact(@Body ContactInfo contactInfo);

    //search
    @GET("/mobapi/Course/Search")
    Call<BaseResult> search(@Query("IsSearchByCourseName") Boolean isSearchByCourseName, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin, @Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") Integer latitude, @Query("longtitude") Integer longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search NearestCourse
    @GET("/mobapi/Course/NearestCourse")
    Call<BaseResult> searchNearestCourse(@Query("searchDate") String searchDate, @Query("keyword") String keyword, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Double distanceWithin, @Query("startTime") Integer startTime, @Query("endTime") Integer endTime, @Query("minPrice") Double minPrice, @Query("maxPrice") Double maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") Double latitude, @Query("longtitude") Double longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search close today
    @GET("/mobapi/Course/NearestCourse")
    Call<BaseResult<CourseItem>> getListNearestCourse(@Query("searchDate") String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin, @Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount,@Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search PromotionCourse
    @GET("/mobapi/Course/PromotionCourse")
    Call<BaseResult> searchPromotionCourse(@Query("searchDate") String searchDate, @Query("keyword") String keyword, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Double distanceWithin, @Query("startTime") Integer startTime, @Query("endTime") Integer endTime, @Query("minPrice") Double minPrice, @Query("maxPrice") Double maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") Double latitude, @Query("longtitude") Double longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search promotion course
    @GET("/mobapi/Course/PromotionCourse")
    Call<BaseResult<CourseItem>> getListPromotionCourse(@Query("searchDate") String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin, @Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount,@Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search WeekendCourse
    @GET("/mobapi/Course/WeekendCourse")
    Call<BaseResult<CourseItem>> searchWeekendCourse(@Query(value = "searchDate", encoded = true) String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin,@Query(value = "startTime", encoded = true) String startTime, @Query(value = "endTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search FavoriteCourse
    @GET("/mobapi/Course/FavoriteCourse")
    Call<BaseResult<CourseItem>> searchFavoriteCourse(@Query("searchDate") String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin,@Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search BookedCourse
    @GET("/mobapi/Course/BookedCourse")
    Call<BaseResult<CourseItem>> searchBookedCourse(@Query("searchDate") String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin,@Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") Double latitude, @Query("longtitude") Double longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search by key word
    @GET("/mobapi/Course/search")
    Call<BaseResult<CourseItem>> getListSearch(@Query(value = "IsSearchByCourseName") Boolean isSearchByCourseName, @Query(value = "keyword",encoded = true) String keyword, @Query("searchDate") String searchDate, @Query("needFilter") Boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin,@Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //search by key word
    @GET("/mobapi/Course/SuggestName")
    Call<BaseResultEntity<AddressSearchResult>> getListCurseSuggestName(@Query(value = "keyword",encoded = true) String keyword, @Query("top") Integer top);

    //get list course gọi API combo tương ứng để suggest
    @GET("mobapi/Course/SuggestedCourse")
    Call<BaseResult<CourseItem>> getListRecommendCourse(@Query("needFilter") boolean needFilter, @Query("sortOrderType") Integer sortOrderType, @Query("distanceWithin") Integer distanceWithin, @Query(value = "startTime", encoded = true) String startTime, @Query(value = "EndTime", encoded = true) String endTime, @Query("minPrice") Integer minPrice, @Query("maxPrice") Integer maxPrice, @Query("minGolferAmount") Integer minGolferAmount, @Query("holeAmount") Integer holeAmount, @Query("latitude") String latitude, @Query("longtitude") String longtitude, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    //get list teetime
    @GET("/mobapi/TeeTime/List")
    Call<BaseResultEntity<BookingTeeTimeInfo>> getListTeeTime(@Query("courseID") int courseId, @Query("date") String date);

    //get giờ còn trống teetime
    @GET("/mobapi/TeeTime")
    Call<BaseResultEntity<BookingTeeTimeInfo>> postBookingTeetime(@Query("CourseID") int courseId, @Query("PlayDate") String playDate, @Query("PlayTime") String playTime, @Query("HoleAmount") int holeAmount);

    //get so luong golf trong teetime
    @GET("/mobapi/TeeTime/Limit")
    Call<BaseResultEntity<Integer>> getLimitGolferAtTeeTime(@Query("CourseID") Integer courseId, @Query("TeeTimeIndex") Integer teeTimeIndex, @Query("PlayDate") String playDate);

    //getCancelTransaction
    @PUT("/mobapi/Tournament/{transactionId}/cancel")
    Call<BaseResultEntity> cancelTransactionNearly(@Path("transactionId") int transactionId);

    //post activity tracking
    @POST("monitorapi/ActivityTracking")
    Call<BaseResultEntity<ActivityObject>> postActivityTracking(@Body List<ActivityObject> postActivityTrackingList);

    //get list card
    @POST("/payapi/Card")
    Call<BaseResult<CardInfo>> getListCard();

    //check time remain để booking teetime
    @GET("/mobapi/TeeTime/ViewCount")
    Call<BaseResultEntity<Integer>> viewCount(@Query("courseID") Integer courseId, @Query("date") String date);

    //gửi url thanh toán coding
    @GET("/payapi/Card/Link")
    Call<BaseResultEntity<String>> initCard();

    //get url package booking for course group
    @POST("/payapi/Card/Link")
    Call<BaseResultEntity<String>> initCard(@Header("X-MISA-CGId") int courseGroupId,@Body RequestLinkCardInfo requestLinkCardInfo);

    //get url thanh toán
    @POST("payapi/Payment/PayWithLinkCard")
    Call<BaseResultEntity<String>> initFirstBooking(@Body RequestFirstBooking requestFirstBooking);

    //post hủy booking
    @PUT("/mobapi/Booking/{bookingID}/cancel")
    Call<BaseResultEntity<CancleResult>> postCancleBooking(@Path("bookingID") int bookingID, @Query("penaltyFee") double penaltyFee,@Body RequestCancel requestCancel);

    //get upcoming booking
    @GET("/mobapi/Booking/match")
    Call<BaseResultEntity<ResponseUpComing>> getUpComingTeeTime(@Query("date") String date);

    //get upcoming all booking
    @GET("/mobapi/booking/History/{status}")
    Call<BaseResult<ManageBookingTeeTime>> getListBookingHistory(@Path("status") int status );

    //getListCourseRating
    @GET("/mobapi/Course/ListRating")
    Call<BaseResult> getCourseListRating(@Query("courseID") Integer courseID);

    //Course_Rate
    @POST("/mobapi/Course/Rate")
    Call<BaseResponse> getCourseRate(@Body RateRequest requestProperties);

    //get list rating
    @GET("/mobapi/Course/{courseID}/rating")
    Call<BaseResult<ListCourseRating>> getListRating(@Path("courseID") int courseId);

    //get booking detail
    @GET("/mobapi/booking/{bookingID}/detail")
    Call<BaseResultEntity<BookingHistoryDetail>> getListBookingHistoryDetail(@Path("bookingID") int bookingID );

    //get list contact info
    @GET("/mobapi/ContactInfo/List")
    Call<BaseResult<ContactInfo>> getListContactInfo();

    //get upcoming promotion
    @GET("/mobapi/Promotion/Upcoming")
    Call<BaseResultEntity<Promotion>> onCoursePromotio(@Query("CourseId") int courseId);

    //get đăng ký MISA Promotion
    @GET("/mobapi/MISAPromotion")
    Call<BaseResult<DetailPromotionCode>> onSearchPromotio(@Query("keyword") String keyword );

    //getEventDetail API
    @GET("/mobapi/Tournament/{tournamentId}/{tournamentType}")
    Call<BaseResultEntity<TournamentInfo>> getTournamentDetail(@Path("tournamentId") int tournamentId, @Path("tournamentType") int tournamentType );

    //dsMember
    @GET("/mobapi/Tournament/GetListTournamentGolfer/{tournamentId}")
    Call<BaseResult<MemberTournament>> getListTournamentGolfer(@Path("tournamentId") int tournamentId);

    //get list tournament
    @GET("/mobapi/Tournament/Registered")
    Call<BaseResult<TournamentInfo>> getListTournamentRegister(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //get list tournament Finish
    @GET("/mobapi/Tournament/Finished")
    Call<BaseResult<TournamentInfo>> getListTournamentFinish(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //get danh sách coursedetail call đồng loạt
    @GET("/mobapi/Course/{courseID}/Detail")
    Call<BaseResultEntity<Object>> getCourseDetail2(@Path("courseID") int courseId);

    //get danh sách coursedetail
    @GET("/mobapi/Course/{courseID}/Detail")
    Call<BaseResultEntity<BookingCourseDetail>> getCourseDetail(@Path("courseID") int courseId);

    //get servicm price
    @GET("/mobapi/Course/{courseId}/ServicePrice")
    Call<BaseResult<ServicePrice>> getServicePrice(@Path("courseId") int courseId);

    //register tournament
    @POST("/mobapi/Tournament")
    Call<BaseResultEntity<ResponseRegisterTournament>> registerTournament(@Body RequestTournament request);

    //register tournament v2
    @POST("/mobapi/Tournament")
    Call<Object> registerTournamentv2(@Body RequestTournament request);

    //get transaction not success
    @GET("/mobapi/Tournament/SuggestPay")
    Call<BaseResultEntity<TransactionNotSuccess>> getTransactionNotSuccess();

    //suggest promotion
    @GET("/mobapi/MISAPromotion/Suggest")
    Call<BaseResultEntity<DetailPromotionCode>> getSuggestPromotion();

    //get admertistment
    @GET("/mobapi/Advertistment")
    Call<BaseResult<Advertistment>> getAdvertistment();

    //get số lượng sự kiện đăng ký thành công
    @GET("/mobapi/Tournament/CountRegisted")
    Call<BaseResultEntity<Integer>> getCountRegisted();

    //get tournament
    @GET("/mobapi/Tournament")
    Call<BaseResultEntity<ResponseTournament>> getListTournament(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //checkBlockGolfer
    @GET("/mobapi/Golfer/checkblock")
    Call<BaseResultEntity<ResponseBlockGolfer>> getCheckBlockGolfer();

    //get kiểm tra mã khuyến mãi hợp lệ
    @GET("/mobapi/MISAPromotion/validate")
    Call<BaseResultEntity<InvalidCodePromotion>> checkValidatePromotionCode(@Query("code") String code);

    //get chi tiết coupon
    @GET("/mobapi/MISAPromotion")
    Call<BaseResultEntity<DetailPromotionCode>> getDetailPromotion(@Query("code") String code);

    //booking teetime
    @POST("/mobapi/Booking")
    Call<BaseResultEntity<ResponseBookingTeeTime>> bookingTeeTime(@Body RequestBookingTeeTime requestBookingTeeTime);

    //booking teetime v2
    @POST("/mobapi/Booking/V2")
    Call<BaseResultEntity<ResponseBookingTeeTime>> bookingTeeTimeV2(@Body RequestBookingTeeTime requestBookingTeeTime);

    //update player
    @PUT("/mobapi/Tournament/UpdatePlayer")
    Call<BaseResultEntity> updatePlayer(@Body TournamentPlayer tournamentPlayer);

    //update contaact
    @PUT("/mobapi/ContactInfo")
    Call<BaseResultEntity<Integer>> updateContact(@Body ContactInfo contactInfo);

    //file
    @GET("/mobapi/File")
    Call<BaseResultEntity<String>> loadImage(@Query("name") String name, @Query("type") int type);

    //getHoleReciveService
    @GET("/mobapi/Service/List")
    Call<BaseResult<SpecialRequiredBooking>> getNewSpecialRequired(@Query("courseID") Integer courseID);

    //getSpecialService
    @GET("/mobapi/SpecialService/List")
    Call<BaseResult<SpecialRequiredBooking>> getSpecialRequired();

    //get linkCard
    @POST("/payapi/Card/Link")
    Call<ResponseLinkCard> linkPaymentWall(@Body RequestLinkCardInfo requestLinkCardInfo);


    /**
     * Sends RequestPaymentData as the request body, serialized by the converter the Retrofit
     * instance is built with. It expects a BaseResultEntity whose value is a String.
     */
    @POST("/payapi/Payment")
    Call<BaseResultEntity<String>> getPayment(@Body RequestPaymentData requestPaymentData );

    /* gọi API GetCourseAndTeeBox */
    @PUT("/mobapi/Course/GetCourseAndTeeBox")
    Call<BaseResult> CourseGetCourseAndTeeBox(@Body InsertMoreData properties);

    /* gọi api InsertMoreData */
    @POST("/mobapi/Course/InsertMoreData")
    Call<BaseResult> CourseInsertMoreData(@Body InsertMoreData properties);

    /* gọi api UpdateMoreData */
    @PUT("/mobapi/Course/UpdateMoreData")
    Call<BaseResult> CourseUpdateMoreData(@Body InsertMoreData properties);

    //LikeCourse
    @POST("/mobapi/Course/{courseID}/Like")
    Call<BaseResponse> likeCourse(@Path("courseID") int courseID);

    //UnlikeCourse
    @DELETE("/mobapi/Course/{courseID}/Unlike")
    Call<BaseResponse> unLikeCourse(@Path("courseID") Integer courseID);

    //LikeGroupCourse
    @POST("/mobapi/CourseGroup/{courseGroupId}/Like")
    Call<BaseResponse> likeGroupCourse(@Path("courseGroupId") int courseGroupId);

    //UnlikeByGroupCourse
    @DELETE("/mobapi/CourseGroup/{courseID}/Unlike")
    Call<BaseResponse> unLikeGroupCourse(@Path("courseID") Integer courseGroupId);
}
