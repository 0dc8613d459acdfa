/*
 * Holds one booking's identifiers, play slot, quantities, prices, cancellation, transaction and
 * contact details as a plain mutable value object, with a no-argument constructor, an all-field
 * constructor and one getter and setter per field. It does no validation or conversion, so
 * whatever a caller stores is exactly what it reads back. Several values that look numeric, such
 * as the IDs, PenaltyFee, ActualReceived and CancelFee, are kept as strings, while quantities and
 * prices use boxed Integer and Double that can be null.
 */
package vn.com.cyretro.model.booking;

public class BookingInfo {
    /**
     * BookingID, GolferID and CourseID are strings here, while BookingHistoryDetail keeps
     * BookingID and CourseID as int, so moving values between the two classes needs parsing.
     */
    private String BookingID;
    private String BookingCode;
    private String GolferID;
    private String PlayDate;
    private String PlayTime;
    /**
     * Boxed Integer, unlike the int TeeTimeIndex in BookingHistoryDetail, so it can be null.
     */
    private Integer TeeTimeIndex;
    private String Status;
    private String BookingDate;
    private Integer GolferQuantity;
    private Integer HoleQuantity;
    private Integer CaddyQuantity;
    private Integer BuggyQuantity;
    private Double UnitPrice;
    /**
     * PenaltyFee, ActualReceived and CancelFee are stored as text, not numbers; nothing in this
     * class parses them.
     */
    private String PenaltyFee;
    /**
     * Boxed Double, whereas BookingHistoryDetail keeps TotalPrice as a primitive double that reads
     * 0.0 when unset.
     */
    private Double TotalPrice;
    private String ActualReceived;
    private String SpecialRequest;
    /**
     * PromotionCode is an Integer here but a String in BookingHistoryDetail.
     */
    private Integer PromotionCode;
    /**
     * CancelType is a String here but a nullable Integer in BookingHistoryDetail.
     */
    private String CancelType;
    private String CancelReason;
    private String CancelFee;
    private String CancelBy;
    private String CancelDate;
    private String CourseID;
    private String Note;
    private String TransactionId;
    private String TransactionCode;
    private String FullName;
    private String Mobile;
    private String Email;

    /**
     * Leaves every field null; all fields are reference types, so nothing defaults to 0.
     */
    public BookingInfo() {

    }

    /**
     * Copies each of the 30 arguments into its matching field without checks. Many neighbouring
     * parameters are Strings, so passing them in the wrong order still compiles and silently swaps
     * values; for example, exchanging playDate and playTime stores the time as the date.
     */
    public BookingInfo(String bookingID, String bookingCode, String golferID, String playDate, String playTime, Integer teetimeIndex, String status, String bookingDate, Integer golferQuantity, Integer holeQuantity, Integer caddyQuantity, Integer buggyQuantity, Double unitPrice, String penaltyFee, Double totalPrice, String actualReceived, String specialRequest, Integer promotionCode, String cancelType, String cancelReason, String cancelFee, String cancelBy, String cancelDate, String courseID, String note, String transactionId, String transactionCode,String fullName, String mobile, String email) {
        BookingID = bookingID;
        BookingCode = bookingCode;
        GolferID = golferID;
        PlayDate = playDate;
        PlayTime = playTime;
        TeeTimeIndex = teetimeIndex;
        Status = status;
        BookingDate = bookingDate;
        GolferQuantity = golferQuantity;
        HoleQuantity = holeQuantity;
        CaddyQuantity = caddyQuantity;
        BuggyQuantity = buggyQuantity;
        UnitPrice = unitPrice;
        PenaltyFee = penaltyFee;
        TotalPrice = totalPrice;
        ActualReceived = actualReceived;
        SpecialRequest = specialRequest;
        PromotionCode = promotionCode;
        CancelType = cancelType;
        CancelReason = cancelReason;
        CancelFee = cancelFee;
        CancelBy = cancelBy;
        CancelDate = cancelDate;
        CourseID = courseID;
        Note = note;
        TransactionId = transactionId;
        TransactionCode = transactionCode;
        FullName =fullName;
        Mobile = mobile;
        Email = email;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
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

    /**
     * Returns null when no tee-time index was set; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getTeeTimeIndex() {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(Integer teeTimeIndex) {
        TeeTimeIndex = teeTimeIndex;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    /**
     * The quantity and price getters return boxed values that are null when unset, so they need
     * the same null check before unboxing.
     */
    public Integer getGolferQuantity() {
        return GolferQuantity;
    }

    public void setGolferQuantity(Integer golferQuantity) {
        GolferQuantity = golferQuantity;
    }

    public Integer getHoleQuantity() {
        return HoleQuantity;
    }

    public void setHoleQuantity(Integer holeQuantity) {
        HoleQuantity = holeQuantity;
    }

    public Integer getCaddyQuantity() {
        return CaddyQuantity;
    }

    public void setCaddyQuantity(Integer caddyQuantity) {
        CaddyQuantity = caddyQuantity;
    }

    public Integer getBuggyQuantity() {
        return BuggyQuantity;
    }

    public void setBuggyQuantity(Integer buggyQuantity) {
        BuggyQuantity = buggyQuantity;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getPenaltyFee() {
        return PenaltyFee;
    }

    public void setPenaltyFee(String penaltyFee) {
        PenaltyFee = penaltyFee;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getActualReceived() {
        return ActualReceived;
    }

    public void setActualReceived(String actualReceived) {
        ActualReceived = actualReceived;
    }

    public String getSpecialRequest() {
        return SpecialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        SpecialRequest = specialRequest;
    }

    public Integer getPromotionCode() {
        return PromotionCode;
    }

    public void setPromotionCode(Integer promotionCode) {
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

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTransactionCode() {
        return TransactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public String getFullName() {return FullName;}

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
