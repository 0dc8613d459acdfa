/*
 * Holds one booking as a flat record: course details, play date and time, party size, status
 * objects, extras, prices, cancellation details and card info. It can be built empty and filled
 * through setters, or built in one call with the full constructor, which takes every field except
 * IsActive. Every field is a reference type, so anything not supplied reads as null rather than 0
 * or false.
 */
package vn.com.cyretro.model.booking;

public class BookingHistory {
    private Boolean IsActive;
    /**
     * CourseID and RatingAverageScore are String here but int and double in BookingCourseDetail,
     * so moving values between the two needs explicit parsing, such as Integer.parseInt on
     * CourseID.
     */
    private String CourseID,CourseCover,Hotline,Phone,Email,Address,RatingAverageScore;
    private Integer RatingCount;
    /**
     * Each of these fields has the same name as its type. In an expression inside this class, a
     * simple name such as Status means the field, not the class; the accessors below name these
     * types with their full package, which always refers to the class.
     */
    private CoursePolicy CoursePolicy;
    private  CourseService CourseService;
    /**
     * PlayDate and PlayTime are separate strings; nothing here combines them or checks that they
     * form a valid date and time.
     */
    private String PlayDate,PlayTime,CourseNameVI,CourseNameEN;
    /**
     * GolferAmount and HoleAmount are Integer, so unboxing either into int throws
     * NullPointerException when it was never set.
     */
    private Integer GolferAmount,HoleAmount;
    private String BookingStatus;
    private Status Status;
    /**
     * IncludeCaddy and IncludeBuggy are strings, unlike the Boolean flags of BookingFee, so their
     * values are stored without being read as true or false.
     */
    private String IncludeCaddy,IncludeBuggy;
    private SpecialService SpecialService;
    /**
     * TotalPrice is stored as given; nothing in this class derives it from UnitPrice, PenaltyPrice
     * or GolferAmount, so keeping them consistent is up to whoever sets them.
     */
    private Double CourseLatitude,CourseLongtitude,UnitPrice,PenaltyPrice,TotalPrice;
    /**
     * The cancellation details, including CancelDate and CancelFee, are plain strings with no
     * format applied or checked here.
     */
    private String SpecialRequest,PromotionCode,CancelType,CancelReason,CancelFee,CancelBy,CancelDate,CardType,CardLogo,Note;

    /**
     * Returns null on any instance built by either constructor until setActive is called, because
     * neither constructor assigns IsActive.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseCover() {
        return CourseCover;
    }

    public void setCourseCover(String courseCover) {
        CourseCover = courseCover;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        Hotline = hotline;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRatingAverageScore() {
        return RatingAverageScore;
    }

    public void setRatingAverageScore(String ratingAverageScore) {
        RatingAverageScore = ratingAverageScore;
    }

    /**
     * May return null; an expression such as getRatingCount() > 0 unboxes the value and throws
     * NullPointerException when it was never set.
     */
    public Integer getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        RatingCount = ratingCount;
    }

    public vn.com.cyretro.model.booking.CoursePolicy getCoursePolicy() {
        return CoursePolicy;
    }

    public void setCoursePolicy(vn.com.cyretro.model.booking.CoursePolicy coursePolicy) {
        CoursePolicy = coursePolicy;
    }

    public vn.com.cyretro.model.booking.CourseService getCourseService() {
        return CourseService;
    }

    public void setCourseService(vn.com.cyretro.model.booking.CourseService courseService) {
        CourseService = courseService;
    }

    public String getPlayDate() {
        return PlayDate;
    }

    public void setPlayDate(String playDate) {
        PlayDate = playDate;
    }

    public String getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(String playTime) {
        PlayTime = playTime;
    }

    public String getCourseNameVI() {
        return CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        CourseNameVI = courseNameVI;
    }

    public String getCourseNameEN() {
        return CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        CourseNameEN = courseNameEN;
    }

    public Integer getGolferAmount() {
        return GolferAmount;
    }

    public void setGolferAmount(Integer golferAmount) {
        GolferAmount = golferAmount;
    }

    public Integer getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(Integer holeAmount) {
        HoleAmount = holeAmount;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    /**
     * Status is an object kept apart from the BookingStatus string; setting one leaves the other
     * untouched.
     */
    public vn.com.cyretro.model.booking.Status getStatus() {
        return Status;
    }

    public void setStatus(vn.com.cyretro.model.booking.Status status) {
        Status = status;
    }

    public String getIncludeCaddy() {
        return IncludeCaddy;
    }

    public void setIncludeCaddy(String includeCaddy) {
        IncludeCaddy = includeCaddy;
    }

    public String getIncludeBuggy() {
        return IncludeBuggy;
    }

    public void setIncludeBuggy(String includeBuggy) {
        IncludeBuggy = includeBuggy;
    }

    public vn.com.cyretro.model.booking.SpecialService getSpecialService() {
        return SpecialService;
    }

    public void setSpecialService(vn.com.cyretro.model.booking.SpecialService specialService) {
        SpecialService = specialService;
    }

    public Double getCourseLatitude() {
        return CourseLatitude;
    }

    public void setCourseLatitude(Double courseLatitude) {
        CourseLatitude = courseLatitude;
    }

    public Double getCourseLongtitude() {
        return CourseLongtitude;
    }

    public void setCourseLongtitude(Double courseLongtitude) {
        CourseLongtitude = courseLongtitude;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        UnitPrice = unitPrice;
    }

    public Double getPenaltyPrice() {
        return PenaltyPrice;
    }

    public void setPenaltyPrice(Double penaltyPrice) {
        PenaltyPrice = penaltyPrice;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getSpecialRequest() {
        return SpecialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        SpecialRequest = specialRequest;
    }

    public String getPromotionCode() {
        return PromotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        PromotionCode = promotionCode;
    }

    public String getCancelType() {
        return CancelType;
    }

    public void setCancelType(String cancelType) {
        CancelType = cancelType;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    public String getCancelFee() {
        return CancelFee;
    }

    public void setCancelFee(String cancelFee) {
        CancelFee = cancelFee;
    }

    public String getCancelBy() {
        return CancelBy;
    }

    public void setCancelBy(String cancelBy) {
        CancelBy = cancelBy;
    }

    public String getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(String cancelDate) {
        CancelDate = cancelDate;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardLogo() {
        return CardLogo;
    }

    public void setCardLogo(String cardLogo) {
        CardLogo = cardLogo;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * Assigns each of its 36 arguments to the field of the same name, leaving IsActive null. Many
     * neighbouring parameters share a type, so a swapped pair still compiles: passing a time such
     * as "07:30" as playDate and a date as playTime stores each in the wrong field. Null arguments
     * are stored as null, and nothing is checked.
     */
    public BookingHistory(String courseID, String courseCover, String hotline, String phone, String email, String address, String ratingAverageScore, Integer ratingCount, vn.com.cyretro.model.booking.CoursePolicy coursePolicy, vn.com.cyretro.model.booking.CourseService courseService, String playDate, String playTime, String courseNameVI, String courseNameEN, Integer golferAmount, Integer holeAmount, String bookingStatus, vn.com.cyretro.model.booking.Status status, String includeCaddy, String includeBuggy, vn.com.cyretro.model.booking.SpecialService specialService, Double courseLatitude, Double courseLongtitude, Double unitPrice, Double penaltyPrice, Double totalPrice, String specialRequest, String promotionCode, String cancelType, String cancelReason, String cancelFee, String cancelBy, String cancelDate, String cardType, String cardLogo, String note) {
        CourseID = courseID;
        CourseCover = courseCover;
        Hotline = hotline;
        Phone = phone;
        Email = email;
        Address = address;
        RatingAverageScore = ratingAverageScore;
        RatingCount = ratingCount;
        CoursePolicy = coursePolicy;
        CourseService = courseService;
        PlayDate = playDate;
        PlayTime = playTime;
        CourseNameVI = courseNameVI;
        CourseNameEN = courseNameEN;
        GolferAmount = golferAmount;
        HoleAmount = holeAmount;
        BookingStatus = bookingStatus;
        Status = status;
        IncludeCaddy = includeCaddy;
        IncludeBuggy = includeBuggy;
        SpecialService = specialService;
        CourseLatitude = courseLatitude;
        CourseLongtitude = courseLongtitude;
        UnitPrice = unitPrice;
        PenaltyPrice = penaltyPrice;
        TotalPrice = totalPrice;
        SpecialRequest = specialRequest;
        PromotionCode = promotionCode;
        CancelType = cancelType;
        CancelReason = cancelReason;
        CancelFee = cancelFee;
        CancelBy = cancelBy;
        CancelDate = cancelDate;
        CardType = cardType;
        CardLogo = cardLogo;
        Note = note;
    }

    /**
     * Leaves every field null, IsActive included, so each value has to come through its setter.
     */
    public BookingHistory() {
    }
}
