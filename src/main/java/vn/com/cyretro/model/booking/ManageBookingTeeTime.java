/*
 * Holds one booking entry with a course ID, two course name variants, play date and time as text,
 * golfer and hole counts, two status codes, a booking ID and date, a list of cover strings and a
 * view-more flag. It extends BaseFeedItem and reports feed item type 0.
 */
package vn.com.cyretro.model.booking;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class ManageBookingTeeTime extends BaseFeedItem {
    private Integer CourseID;
    private String CourseNameVI;
    private String CourseNameEN;
    private String PlayDate;
    private String PlayTime;
    private Integer GolferAmount;
    private Integer HoleAmount;
    /**
     * Status and BookingStatus are separate Integer codes, each with its own accessor pair, and
     * nothing here keeps them in step.
     */
    private Integer Status;
    private Integer BookingID;
    private String BookingDate;
    private Integer BookingStatus;
    private List<String> Covers;
    /**
     * This is a Boolean wrapper, so it is null on a fresh instance and isViewMore returns that
     * null; a caller that unboxes it before setViewMore runs gets a NullPointerException.
     */
    private Boolean isViewMore;

    public Boolean isViewMore() {
        return isViewMore;
    }

    /**
     * Takes a primitive boolean, so once this setter has run the field is no longer null.
     */
    public void setViewMore(boolean viewMore) {
        isViewMore = viewMore;
    }

    public Integer getCourseID() {
        return CourseID;
    }

    public void setCourseID(Integer courseID) {
        CourseID = courseID;
    }

    /**
     * getListCovers and setListCovers read and write the field named Covers, and because the
     * accessor names differ from the field name, a search for Covers alone misses them.
     */
    public List<String> getListCovers() {
        return Covers;
    }

    public void setListCovers(List<String> listCovers) {
        Covers = listCovers;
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

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public Integer getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(Integer bookingStatus) {
        BookingStatus = bookingStatus;
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }

}
