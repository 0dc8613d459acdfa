/*
 * Holds five course policy values, each a boxed type or a String, so any of them may be null. One
 * constructor leaves all five unset and the other sets them in the listed order; the rest are
 * plain accessors.
 */
package vn.com.cyretro.model.booking;

public class CoursePolicy {
    private String PolicyTimeForFreeCancel;
    private Double PolicyCancelFee;
    /**
     * Held as an Integer here, while BookingTeeTimeInfo keeps a field of the same name as a
     * String, so the two are not interchangeable without converting.
     */
    private Integer AllowBookingBeforeInDay;
    /**
     * A String rather than a Boolean, and this class never parses or checks its contents.
     */
    private String RequireFillAccompanyPerson;
    private Integer RequireCheckinAtTeeBeforePlay;
    public CoursePolicy(){

    }
    /**
     * Each parameter maps in order onto one of the five fields; no value is checked, so nulls are
     * stored as given.
     */
    public CoursePolicy(String policyTimeForFreeCancel, Double policyCancelFee, Integer allowBookingBeforeInDay,
                        String requireFillAccompanyPerson, Integer requireCheckinAtTeeBeforePlay) {
        PolicyTimeForFreeCancel = policyTimeForFreeCancel;
        PolicyCancelFee = policyCancelFee;
        AllowBookingBeforeInDay = allowBookingBeforeInDay;
        RequireFillAccompanyPerson = requireFillAccompanyPerson;
        RequireCheckinAtTeeBeforePlay = requireCheckinAtTeeBeforePlay;

    }

    public String getPolicyTimeForFreeCancel() {
        return PolicyTimeForFreeCancel;
    }

    public void setPolicyTimeForFreeCancel(String policyTimeForFreeCancel) {
        PolicyTimeForFreeCancel = policyTimeForFreeCancel;
    }

    public Double getPolicyCancelFee() {
        return PolicyCancelFee;
    }

    public void setPolicyCancelFee(Double policyCancelFee) {
        PolicyCancelFee = policyCancelFee;
    }

    public Integer getAllowBookingBeforeInDay() {
        return AllowBookingBeforeInDay;
    }

    public void setAllowBookingBeforeInDay(Integer allowBookingBeforeInDay) {
        AllowBookingBeforeInDay = allowBookingBeforeInDay;
    }

    public String getRequireFillAccompanyPerson() {
        return RequireFillAccompanyPerson;
    }

    public void setRequireFillAccompanyPerson(String requireFillAccompanyPerson) {
        RequireFillAccompanyPerson = requireFillAccompanyPerson;
    }

    public Integer getRequireCheckinAtTeeBeforePlay() {
        return RequireCheckinAtTeeBeforePlay;
    }

    public void setRequireCheckinAtTeeBeforePlay(Integer requireCheckinAtTeeBeforePlay) {
        RequireCheckinAtTeeBeforePlay = requireCheckinAtTeeBeforePlay;
    }

}
