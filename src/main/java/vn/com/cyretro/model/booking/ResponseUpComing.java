/*
 * Describes an upcoming booking shown as a feed item: booking ID and code, match type, course ID
 * and coordinates, a list of cover strings, hole and golfer counts, play date and time, course
 * names in two languages and a rating. It extends BaseFeedItem, and getFeedItemType reports a
 * fixed type of 15.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class ResponseUpComing extends BaseFeedItem implements Serializable {
    private Integer BookingID;
    private String BookingCode;
    /**
     * The only primitive field, so it reads 0 when unset while every other field reads null.
     */
    private int MatchType;
    private Integer CourseID;
    /**
     * Latitude and Longtitude are boxed Doubles, so a missing coordinate reads null, and unboxing
     * it into a double throws NullPointerException.
     */
    private Double Latitude;
    private Double Longtitude;
    private List<String> Covers;
    private Integer HoleAmount;
    private Integer GolferAmount;
    private String PlayDate;
    private String PlayTime;
    private String CourseNameVI;
    private String CourseNameEN;
    private RateRequest Rating;

    public RateRequest getRating() {
        return Rating;
    }

    public void setRating(RateRequest rating) {
        Rating = rating;
    }

    public int getMatchType() {
        return MatchType;
    }

    public void setMatchType(int matchType) {
        MatchType = matchType;
    }

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    public Integer getCourseID() {
        return CourseID;
    }

    public void setCourseID(Integer courseID) {
        CourseID = courseID;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public List<String> getCovers() {
        return Covers;
    }

    public void setCovers(List<String> covers) {
        Covers = covers;
    }

    public Integer getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(Integer holeAmount) {
        HoleAmount = holeAmount;
    }

    public Integer getGolferAmount() {
        return GolferAmount;
    }

    public void setGolferAmount(Integer golferAmount) {
        GolferAmount = golferAmount;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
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

    /**
     * Returns the constant 15 for every instance whatever its fields hold; SuggestTeetimes in this
     * package returns 0, so the two types report different values.
     */
    @Override
    public int getFeedItemType() {
        return 15;
    }
}
