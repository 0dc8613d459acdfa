package vn.com.cyretro.model.booking;

import org.joda.time.LocalDate;

/**
 * Một ngày trên dải lịch đặt sân; promotion marks a day with a promotion.
 */
public class LocalDateItem {

    private LocalDate localDate;
    private boolean promotion;

    public LocalDate getLocalDate() {
        return localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }
}
