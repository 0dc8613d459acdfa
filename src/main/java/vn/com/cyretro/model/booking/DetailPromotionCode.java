/*
 * Holds a promotion code's details: name, image, code, summary, type and value, validity dates,
 * remaining time, and the days and hours it applies to. Most members are plain accessors. The
 * dates are written as strings and read back as Date objects that GolfHCPCommon parses on each
 * call. The apply-all flags are stored as primitives while their setters take boxed Booleans.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.Date;

import vn.com.cyretro.util.GolfHCPCommon;

public class DetailPromotionCode implements Serializable {
    private String Name;
    private String ImageUrl;
    private String PromotionCode;
    private String Summary;
    /**
     * PromotionType and PromotionValue are boxed, so they read null when absent, unlike the
     * primitive fields of the same names in BookingTeeTimeInfo.
     */
    private Integer PromotionType;
    private Double PromotionValue;
    private Boolean NoExpireDate;
    private String StartDate;
    private String EndDate;
    private String Description;
    private String RemainingTime;
    private boolean ApplyAllDay;
    private boolean ApplyAllHour;
    /**
     * DayApply, StartHour and EndHour are kept as raw strings and, unlike the two dates, are never
     * parsed or checked here.
     */
    private String DayApply;
    private String StartHour;
    private String EndHour;

    //region Getter/Setter
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getPromotionCode() {
        return PromotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        PromotionCode = promotionCode;
    }

    public Integer getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(Integer promotionType) {
        PromotionType = promotionType;
    }

    public Double getPromotionValue() {
        return PromotionValue;
    }

    public void setPromotionValue(Double promotionValue) {
        PromotionValue = promotionValue;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public Boolean getNoExpireDate() {
        return NoExpireDate;
    }

    public void setNoExpireDate(Boolean noExpireDate) {
        NoExpireDate = noExpireDate;
    }

    /**
     * The setter and getter are asymmetric: setStartDate stores text, and this getter converts it
     * on each call with convertStringISO8601ToDate, so the string must be in the form that helper
     * reads; getEndDate works the same way.
     */
    public Date getStartDate() {
        return GolfHCPCommon.convertStringISO8601ToDate(StartDate);
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return GolfHCPCommon.convertStringISO8601ToDate(EndDate);
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public boolean isApplyAllDay() {
        return ApplyAllDay;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; setApplyAllHour has the same rule.
     */
    public void setApplyAllDay(Boolean applyAllDay) {
        ApplyAllDay = applyAllDay;
    }

    public String getDayApply() {
        return DayApply;
    }

    public void setDayApply(String dayApply) {
        DayApply = dayApply;
    }

    public boolean isApplyAllHour() {
        return ApplyAllHour;
    }

    public void setApplyAllHour(Boolean applyAllHour) {
        ApplyAllHour = applyAllHour;
    }

    public String getStartHour() {
        return StartHour;
    }

    public void setStartHour(String startHour) {
        StartHour = startHour;
    }

    public String getEndHour() {
        return EndHour;
    }

    public void setEndHour(String endHour) {
        EndHour = endHour;
    }


    //endregion
}
