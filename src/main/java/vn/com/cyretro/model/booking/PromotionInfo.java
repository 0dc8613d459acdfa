/*
 * Holds a promotion's name, discount amount, discount percent and type, all set at once through
 * its only constructor.
 */
package vn.com.cyretro.model.booking;

public class PromotionInfo {
    private String PromotionName;
    private Integer DiscountAmount;
    /**
     * The amount is an Integer but the percent is a String, so the percent must be parsed before
     * any arithmetic.
     */
    private String DiscountPercent;
    private Integer PromotionType;

    /**
     * As the sole declared constructor, it removes the implicit no-argument one, so every instance
     * needs all four values up front; nothing checks them, so null is stored as given.
     */
    public PromotionInfo(String promotionName, Integer discountAmount, String discountPercent, Integer promotionType) {
        PromotionName = promotionName;
        DiscountAmount = discountAmount;
        DiscountPercent = discountPercent;
        PromotionType = promotionType;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public Integer getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        DiscountPercent = discountPercent;
    }

    public Integer getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(Integer promotionType) {
        PromotionType = promotionType;
    }
}
