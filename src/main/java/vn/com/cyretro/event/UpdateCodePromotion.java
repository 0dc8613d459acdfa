/*
 * Holds one DetailPromotionCode as autoApplyCode. The constructor sets it, the setter can replace
 * it, and a receiver reads it through getAutoApplyCode.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.booking.DetailPromotionCode;

public class UpdateCodePromotion {
    private DetailPromotionCode autoApplyCode;

    public UpdateCodePromotion(DetailPromotionCode autoApplyCode) {
        this.autoApplyCode = autoApplyCode;
    }

    public DetailPromotionCode getAutoApplyCode() {
        return autoApplyCode;
    }

    public void setAutoApplyCode(DetailPromotionCode autoApplyCode) {
        this.autoApplyCode = autoApplyCode;
    }
}
