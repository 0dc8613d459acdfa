/*
 * Pairs a date, kept as a String, with a promotion percent held as a double, and implements
 * Serializable.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class Promotion implements Serializable {
    private String Date;
    /**
     * This is a primitive double, so it reads 0.0 until set.
     */
    private double PromotionPercent;

    public double getPromotionPercent() {
        return PromotionPercent;
    }

    public void setPromotionPercent(double promotionPercent) {
        PromotionPercent = promotionPercent;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
