/*
 * Holds one course's tee-time availability for a booking screen: course identity and rating, price
 * and promotion values, booking-block flags, and two lists of TeeTimeInfo entries. Almost every
 * method is a plain getter or setter over its own field, so an instance is filled field by field
 * and read back the same way. Two methods do more: getServerTime parses the stored server time
 * string into a Date, and getFeedItemType reports a fixed type code of 1 to the BaseFeedItem base
 * class. The fields are declared in three separate blocks, but all of them belong to the same
 * instance.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPCommon;

public class BookingTeeTimeInfo extends BaseFeedItem implements Serializable {
    private String StartTime;
    private String CurrentDate;
    private String LimitGolfer;
    private String TeeTimeIndex;
    /**
     * Price is a primitive double, so an instance that never had it set reports 0.0 rather than
     * null; PromotionValue behaves the same way.
     */
    private double Price;
    /**
     * IncludeCaddy and IncludeBuggy are boxed Booleans that stay null until a setter runs. Their
     * setters take a primitive boolean, so the setter can set them to true or false but can never
     * put them back to null.
     */
    private Boolean IncludeCaddy;
    private Boolean IncludeBuggy;
    private double PromotionValue;
    private int PaymentType;
    private int PromotionType;
    /**
     * Kept as raw text; only getServerTime turns it into a Date, and this class has no setter for
     * it.
     */
    private String ServerTime;
    private String AllowBookingBeforeInDay;
    private boolean AllowMergeFlight;
    private boolean IsBlockAccount;
    private boolean IsBlockBooking;
    private String TimeToUnBlockBooking;
    private int MinPlayer;

    /**
     * Both lists start null, and the getters hand back the stored reference, so callers must
     * handle null, and changes made through a returned list are seen by this object. With Java
     * serialization, the TeeTimeInfo elements must be serializable too, or writing this object
     * fails.
     */
    private List<TeeTimeInfo> ListSuggests;
    private List<TeeTimeInfo> ListTeeTime;

    public boolean isAllowMergeFlight() {
        return AllowMergeFlight;
    }

    /**
     * Parses again on every call through GolfHCPCommon.convertStringISO8601ToDate; what comes back
     * for a null or badly formed string depends on that helper.
     */
    public Date getServerTime() {
        return GolfHCPCommon.convertStringISO8601ToDate(ServerTime);
    }

    public void setAllowMergeFlight(boolean allowMergeFlight) {
        AllowMergeFlight = allowMergeFlight;
    }

    //region Getter/Setter
    public String getAllowBookingBeforeInDay() {
        return AllowBookingBeforeInDay;
    }

    public void setAllowBookingBeforeInDay(String allowBookingBeforeInDay) {
        AllowBookingBeforeInDay = allowBookingBeforeInDay;
    }

    public boolean isBlockAccount() {
        return IsBlockAccount;
    }

    public void setBlockAccount(boolean blockAccount) {
        IsBlockAccount = blockAccount;
    }

    public boolean isBlockBooking() {
        return IsBlockBooking;
    }

    public void setBlockBooking(boolean blockBooking) {
        IsBlockBooking = blockBooking;
    }

    public String getTimeToUnBlockBooking() {
        return TimeToUnBlockBooking;
    }

    public void setTimeToUnBlockBooking(String timeToUnBlockBooking) {
        TimeToUnBlockBooking = timeToUnBlockBooking;
    }

    public int getMinPlayer() {
        return MinPlayer;
    }

    public void setMinPlayer(int minPlayer) {
        MinPlayer = minPlayer;
    }

    public List<TeeTimeInfo> getListSuggests() {
        return ListSuggests;
    }

    public void setListSuggests(List<TeeTimeInfo> listSuggests) {
        ListSuggests = listSuggests;
    }

    public List<TeeTimeInfo> getListTeeTime() {
        return ListTeeTime;
    }

    public void setListTeeTime(List<TeeTimeInfo> listTeeTime) {
        ListTeeTime = listTeeTime;
    }

    public String getAddress() {
        return Address;
    }

    public boolean isFreeFor3Player() {
        return IsFreeFor3Player;
    }

    public void setFreeFor3Player(boolean freeFor3Player) {
        IsFreeFor3Player = freeFor3Player;
    }

    /**
     * Declared between methods, but an ordinary instance field like the others; IsFreeFor3Player
     * is primitive and so defaults to false.
     */
    private String Address;
    private boolean IsFreeFor3Player;

    public void setAddress(String address) {
        Address = address;
    }

    public Double getAvgRating() {
        return AvgRating;
    }

    public void setAvgRating(Double avgRating) {
        AvgRating = avgRating;
    }

    public Integer getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        RatingCount = ratingCount;
    }

    public List<String> getCovers() {
        return Covers;
    }

    public void setCovers(List<String> covers) {
        Covers = covers;
    }

    public int getMaxPersonPerBuggy() {
        return MaxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(int maxPersonPerBuggy) {
        MaxPersonPerBuggy = maxPersonPerBuggy;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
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

    public int getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(int holeAmount) {
        HoleAmount = holeAmount;
    }

    public boolean isFavoriteCourse() {
        return IsFavoriteCourse;
    }

    public void setFavoriteCourse(boolean favoriteCourse) {
        IsFavoriteCourse = favoriteCourse;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getLimitGolfer() {
        return LimitGolfer;
    }

    public void setLimitGolfer(String limitGolfer) {
        LimitGolfer = limitGolfer;
    }

    public String getTeeTimeIndex() {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(String teeTimeIndex) {
        TeeTimeIndex = teeTimeIndex;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    /**
     * Returns the boxed field, so unboxing the result into a boolean throws NullPointerException
     * if setIncludeCaddy was never called; isIncludeBuggy behaves the same.
     */
    public Boolean isIncludeCaddy() {
        return IncludeCaddy;
    }

    public void setIncludeCaddy(boolean includeCaddy) {
        IncludeCaddy = includeCaddy;
    }

    public Boolean isIncludeBuggy() {
        return IncludeBuggy;
    }

    public void setIncludeBuggy(boolean includeBuggy) {
        IncludeBuggy = includeBuggy;
    }

    public double getPromotionValue() {
        return PromotionValue;
    }

    public void setPromotionValue(double promotionValue) {
        PromotionValue = promotionValue;
    }

    public int getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    /**
     * Returns the constant 1 whatever the state, so every instance reports the same feed item type
     * to code that dispatches on BaseFeedItem.
     */
    @Override
    public int getFeedItemType() {
        return 1;
    }

    private String CourseNameEN;
    private String CourseNameVI;
    private int MaxPersonPerBuggy;
    private int HoleAmount;
    private List<String> Covers;
    private boolean IsFavoriteCourse;
    /**
     * AvgRating and RatingCount are boxed, so null can mark a course with no rating data, whereas
     * CourseID, HoleAmount and MaxPersonPerBuggy are primitive ints that default to 0.
     */
    private Double AvgRating;
    private int CourseID;
    private Integer RatingCount;
    //endregion
}
