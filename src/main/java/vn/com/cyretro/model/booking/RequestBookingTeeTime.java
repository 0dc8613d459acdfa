/*
 * Gathers one tee time booking request with course, hole count, play date, golfer count, contact,
 * tee time index, special request, accompanying person, promotion code, booking ID and payment
 * details. Instances come either from the no-argument constructor plus setters or from one of two
 * positional constructors that differ only in whether a contact ID is passed. The merge-flight
 * choice is stored as an int but exposed as a boolean.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class RequestBookingTeeTime implements Serializable {
    private Integer CourseID;
    private Integer HoleAmount;
    private String PlayDate;
    private Integer GolferQuantity;
    private Integer ContactID;
    /**
     * setRequestNotMergeFlight only ever writes 1 or 0, and a new instance holds 0, which reads as
     * false.
     */
    private int RequestNotMergeFlight;
    private Integer TeeTimeIndex;
    private String SpecialRequest;
    private String AccompanyingPerson;
    private String PromotionCode;
    private Integer BookingID;
    /**
     * PaymentTokenId and PaymentMethod are primitive ints, so an unset request reports 0 for both
     * rather than null.
     */
    private int PaymentTokenId;
    private int PaymentMethod;
    private boolean IsDomestic;

    /**
     * True only when the field equals 1; for example, setRequestNotMergeFlight(true) stores 1 and
     * this then returns true.
     */
    public boolean isRequestNotMergeFlight() {
        return RequestNotMergeFlight == 1;
    }

    public void setRequestNotMergeFlight(boolean requestNotMergeFlight) {
        this.RequestNotMergeFlight = requestNotMergeFlight ? 1 : 0;
    }

    /**
     * The accessors are named isDomestic and setDomestic while the field is IsDomestic, so a
     * search for the field name alone misses them.
     */
    public boolean isDomestic() {
        return IsDomestic;
    }

    public void setDomestic(boolean domestic) {
        IsDomestic = domestic;
    }

    /**
     * This is the nine-argument form without contactID, so ContactID stays null; it differs from
     * the ten-argument form only by that missing parameter before teeTimeIndex, so check the
     * argument count when calling.
     */
    public RequestBookingTeeTime(Integer courseID, Integer holeAmount, String playDate, Integer golferQuantity, Integer teeTimeIndex, String specialRequest, String accompanyingPerson, String promotionCode, Integer bookingID) {
        CourseID = courseID;
        HoleAmount = holeAmount;
        PlayDate = playDate;
        GolferQuantity = golferQuantity;
        TeeTimeIndex = teeTimeIndex;
        SpecialRequest = specialRequest;
        AccompanyingPerson = accompanyingPerson;
        PromotionCode = promotionCode;
        BookingID = bookingID;
    }

    public int getPaymentTokenId() {
        return PaymentTokenId;
    }

    public void setPaymentTokenId(int paymentTokenId) {
        PaymentTokenId = paymentTokenId;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    /**
     * This ten-argument form also sets ContactID; neither positional constructor sets
     * PaymentTokenId, PaymentMethod, IsDomestic or RequestNotMergeFlight, which stay 0, 0, false
     * and 0 until their setters run.
     */
    public RequestBookingTeeTime(Integer courseID, Integer holeAmount, String playDate, Integer golferQuantity, Integer contactID, Integer teeTimeIndex, String specialRequest, String accompanyingPerson, String promotionCode, Integer bookingID) {
        CourseID = courseID;
        HoleAmount = holeAmount;
        PlayDate = playDate;
        GolferQuantity = golferQuantity;
        ContactID = contactID;
        TeeTimeIndex = teeTimeIndex;
        SpecialRequest = specialRequest;
        AccompanyingPerson = accompanyingPerson;
        PromotionCode = promotionCode;
        BookingID = bookingID;
    }

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    /**
     * Leaves every object field null and the primitives at 0 or false, for callers that fill the
     * request through setters.
     */
    public RequestBookingTeeTime() {

    }

    public Integer getCourseID() {
        return CourseID;
    }

    public void setCourseID(Integer courseID) {
        CourseID = courseID;
    }

    public Integer getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(Integer holeAmount) {
        HoleAmount = holeAmount;
    }

    public String getPlayDate() {
        return PlayDate;
    }

    public void setPlayDate(String playDate) {
        PlayDate = playDate;
    }

    public Integer getGolferQuantity() {
        return GolferQuantity;
    }

    public void setGolferQuantity(Integer golferQuantity) {
        GolferQuantity = golferQuantity;
    }

    public Integer getContactID() {
        return ContactID;
    }

    public void setContactID(Integer contactID) {
        ContactID = contactID;
    }

    public Integer getTeeTimeIndex() {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(Integer teeTimeIndex) {
        TeeTimeIndex = teeTimeIndex;
    }

    public String getSpecialRequest() {
        return SpecialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        SpecialRequest = specialRequest;
    }

    public String getAccompanyingPerson() {
        return AccompanyingPerson;
    }

    public void setAccompanyingPerson(String accompanyingPerson) {
        AccompanyingPerson = accompanyingPerson;
    }

    public String getPromotionCode() {
        return PromotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        PromotionCode = promotionCode;
    }
}
