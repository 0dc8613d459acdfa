/*
 * Holds a tee-time booking result: booking ID and code, play date and time as strings, golfer and
 * hole counts, total price, the course name in two language fields, plus a code, an integer object
 * data field and a url. Every field is a boxed type or a String, so any value never set reads back
 * as null rather than 0.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class ResponseBookingTeeTime implements Serializable {
    private Integer BookingID;
    private String BookingCode;
    private String PlayDate;
    private String PlayTime;
    private Integer GolferQuantity;
    private Integer HoleQuantity;
    private Double TotalPrice;
    private String CourseNameVI;
    private String CourseNameEN;
    /**
     * Code and ObjectData are nullable Integers; check them for null before unboxing them into an
     * int.
     */
    private Integer Code;
    private Integer ObjectData;
    /**
     * Unlike every other field, its name starts in lower case, so anything that matches fields by
     * exact name sees url, not Url.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    public Integer getObjectData() {
        return ObjectData;
    }

    public void setObjectData(Integer objectData) {
        ObjectData = objectData;
    }

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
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

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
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
}
