/*
 * Describes one promotion through its name, image URL, code, type, value, summary, description and
 * three Boolean flags about expiry and about day and hour coverage.
 */
package vn.com.cyretro.model.booking;

public class MISAPromotion {
    private String Name;
    private String ImageUrl;
    private String PromotionCode;
    /**
     * PromotionType is an Integer and stays null until set, unlike PromotionValue below, which is
     * a primitive double and reads 0.0 by default.
     */
    private Integer PromotionType;
    private double PromotionValue;
    private String Summary;
    private String Description;
    /**
     * The three flags are Boolean wrappers, so each getter returns null rather than false when the
     * value was never set; test them with Boolean.TRUE.equals or a null check before unboxing.
     */
    private Boolean NoExpireDate;
    private Boolean ApplyAllDay;
    private Boolean ApplyAllHour;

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

    /**
     * Returns the stored value unchanged, with no rounding or range check applied here.
     */
    public double getPromotionValue() {
        return PromotionValue;
    }

    public void setPromotionValue(double promotionValue) {
        PromotionValue = promotionValue;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Boolean getNoExpireDate() {
        return NoExpireDate;
    }

    public void setNoExpireDate(Boolean noExpireDate) {
        NoExpireDate = noExpireDate;
    }

    public Boolean getApplyAllDay() {
        return ApplyAllDay;
    }

    public void setApplyAllDay(Boolean applyAllDay) {
        ApplyAllDay = applyAllDay;
    }

    public Boolean getApplyAllHour() {
        return ApplyAllHour;
    }

    public void setApplyAllHour(Boolean applyAllHour) {
        ApplyAllHour = applyAllHour;
    }
}
