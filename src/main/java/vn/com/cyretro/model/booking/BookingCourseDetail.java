/*
 * Describes one course in full for booking: names in two languages, covers, price, rating,
 * location, contacts, tee boxes, services and policy texts. The Gson annotation shows the class is
 * filled from JSON. Gson keys each field by its own name, so capitalised fields such as CourseID
 * match keys spelled the same way, while courseServices is mapped from CourseServices. The
 * accessors only store and return values, so any rule about them lives with the caller.
 */
package vn.com.cyretro.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the nested TeeBox, CourseService and LastestRating objects too, so
 * they must also be serializable or writing this object fails with NotSerializableException.
 */
public class BookingCourseDetail implements Serializable {
    private int CourseID;
    private String CourseNameVI;
    private String CourseNameEN;
    private String Cover;
    private int CourseGroupID;
    /**
     * MinPrice, RatingAverageScore and the other primitive fields stay at 0 or false when the JSON
     * omits them, because Gson keeps the values the no-argument constructor leaves.
     */
    private double MinPrice;
    private double RatingAverageScore;
    /**
     * MaxPersonPerBuggy, Latitude, Longtitude and IsDomestic are boxed, so they can be null;
     * unboxing one into int, double or boolean throws NullPointerException when it is absent.
     */
    private Integer MaxPersonPerBuggy;
    private int RatingCount;
    private Double Latitude;
    private Double Longtitude;
    private String Address;
    private boolean IsFavorite;
    private int HoleAmount;
    private String Hotline;
    private String Phone;
    private String Email;
    private String Description;
    /**
     * The JSON key for this list is TeeBoxes, the field name, even though its accessors are named
     * getListTeeBox and setListTeeBox.
     */
    private List<TeeBox> TeeBoxes;
    private boolean IsActive;
    private String PolicyTimeForFreeCancel;
    private String PolicyCancelFee;
    /**
     * Without this annotation Gson would look for the key courseServices; with it, renaming the
     * field keeps the CourseServices key intact.
     */
    @SerializedName("CourseServices")
    private List<CourseService> courseServices;
    /**
     * These three settings are kept as String, so each value is stored and returned exactly as
     * sent, with no parsing into numbers or booleans.
     */
    private String AllowBookingBeforeInDay;
    private String RequireFillAccompanyPerson;
    private String RequireCheckinAtTeeBeforePlay;
    private String GiftDescription;
    /**
     * Covers is a list held alongside the single Cover string; nothing here keeps the two in step.
     */
    private List<String> Covers;
    private Boolean IsDomestic;


    public String getGiftDescription() {
        return GiftDescription;
    }

    public void setGiftDescription(String giftDescription) {
        GiftDescription = giftDescription;
    }

    /**
     * Returns the boxed IsDomestic, which is null when the value was never set, so test for null
     * before treating it as a boolean.
     */
    public Boolean getDomestic() {
        return IsDomestic;
    }

    public void setDomestic(Boolean domestic) {
        IsDomestic = domestic;
    }

    /**
     * Rating holds a single LastestRating object, kept separately from the numeric
     * RatingAverageScore and RatingCount fields.
     */
    private LastestRating Rating;

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public LastestRating getRating() {
        return Rating;
    }

    public void setRating(LastestRating rating) {
        Rating = rating;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it alter
     * this object too.
     */
    public List<String> getCovers() {
        return Covers;
    }

    public void setCovers(List<String> covers) {
        Covers = covers;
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

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public int getCourseGroupID() {
        return CourseGroupID;
    }

    public void setCourseGroupID(int courseGroupID) {
        CourseGroupID = courseGroupID;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public double getRatingAverageScore() {
        return RatingAverageScore;
    }

    public void setRatingAverageScore(double ratingAverageScore) {
        RatingAverageScore = ratingAverageScore;
    }

    public Integer getMaxPersonPerBuggy() {
        return MaxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(Integer maxPersonPerBuggy) {
        MaxPersonPerBuggy = maxPersonPerBuggy;
    }

    public int getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(int ratingCount) {
        RatingCount = ratingCount;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongtitude() {
        return Longtitude;
    }

    public void setLongtitude(Double longtitude) {
        Longtitude = longtitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public int getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(int holeAmount) {
        HoleAmount = holeAmount;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public List<TeeBox> getListTeeBox() {
        return TeeBoxes;
    }

    public void setListTeeBox(List<TeeBox> listTeeBox) {
        TeeBoxes = listTeeBox;
    }

    public String getPolicyTimeForFreeCancel() {
        return PolicyTimeForFreeCancel;
    }

    public void setPolicyTimeForFreeCancel(String policyTimeForFreeCancel) {
        PolicyTimeForFreeCancel = policyTimeForFreeCancel;
    }

    public String getPolicyCancelFee() {
        return PolicyCancelFee;
    }

    public void setPolicyCancelFee(String policyCancelFee) {
        PolicyCancelFee = policyCancelFee;
    }

    public String getAllowBookingBeforeInDay() {
        return AllowBookingBeforeInDay;
    }

    public void setAllowBookingBeforeInDay(String allowBookingBeforeInDay) {
        AllowBookingBeforeInDay = allowBookingBeforeInDay;
    }

    public String getRequireFillAccompanyPerson() {
        return RequireFillAccompanyPerson;
    }

    public void setRequireFillAccompanyPerson(String requireFillAccompanyPerson) {
        RequireFillAccompanyPerson = requireFillAccompanyPerson;
    }

    public String getRequireCheckinAtTeeBeforePlay() {
        return RequireCheckinAtTeeBeforePlay;
    }

    public void setRequireCheckinAtTeeBeforePlay(String requireCheckinAtTeeBeforePlay) {
        RequireCheckinAtTeeBeforePlay = requireCheckinAtTeeBeforePlay;
    }

    public List<CourseService> getCourseServices() {
        return courseServices;
    }

    /**
     * Stores the given list reference as is; passing null clears the services.
     */
    public void setCourseServices(List<CourseService> cpIncludedServices) {
        this.courseServices = cpIncludedServices;
    }
}
