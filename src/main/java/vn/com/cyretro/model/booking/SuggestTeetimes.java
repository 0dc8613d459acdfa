/*
 * Describes a suggested tee time shown as a feed item: tee-time ID, course ID, tee time text and
 * index, promotion type and percent, three prices, gift promotion, caddy and buggy flags and a
 * golfer limit. It extends BaseFeedItem and reports feed item type 0. Every field except TeeTime
 * is primitive, unlike the boxed fields in the other booking classes, so an unset value reads 0 or
 * false rather than null, and a price of 0 can't be told apart from a missing one.
 */
package vn.com.cyretro.model.booking;

import vn.com.cyretro.base.BaseFeedItem;

public class SuggestTeetimes extends BaseFeedItem
{
    private int TeeTimeId;
    private int CourseID;
    private String TeeTime;
    private int TeeTimeIndex;
    private int PromotionType;
    /**
     * Price, ActualPrice and PriceOfDay are three separately stored doubles; this class computes
     * none of them from the others, so each one must be set on its own.
     */
    private double Price;
    private double ActualPrice;
    private double PriceOfDay;
    private boolean HasGiftPromotion;
    private boolean IncludeCaddy;
    private boolean IncludeBuggy;
    private int LimitGolfer;
    private double PromotionPercent;

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public double getPromotionPercent() {
        return PromotionPercent;
    }

    public void setPromotionPercent(double promotionPercent) {
        PromotionPercent = promotionPercent;
    }

    public int getTeeTimeId() {
        return TeeTimeId;
    }

    public void setTeeTimeId(int teeTimeId) {
        TeeTimeId = teeTimeId;
    }

    public int getPromotionType()
    {
        return PromotionType;
    }

    public void setPromotionType(int promotionType)
    {
        PromotionType = promotionType;
    }

    public double getPriceOfDay() {
        return PriceOfDay;
    }

    public void setPriceOfDay(double priceOfDay) {
        PriceOfDay = priceOfDay;
    }

    public double getPrice()
    {
        return Price;
    }

    public void setPrice(double price)
    {
        Price = price;
    }

    public boolean isHasGiftPromotion() {
        return HasGiftPromotion;
    }

    public void setHasGiftPromotion(boolean hasGiftPromotion) {
        HasGiftPromotion = hasGiftPromotion;
    }

    public boolean isIncludeCaddy()
    {
        return IncludeCaddy;
    }

    public void setIncludeCaddy(boolean includeCaddy)
    {
        IncludeCaddy = includeCaddy;
    }

    public boolean isIncludeBuggy()
    {
        return IncludeBuggy;
    }

    public void setIncludeBuggy(boolean includeBuggy)
    {
        IncludeBuggy = includeBuggy;
    }

    public int getLimitGolfer()
    {
        return LimitGolfer;
    }

    public void setLimitGolfer(int limitGolfer)
    {
        LimitGolfer = limitGolfer;
    }

    public int getTeeTimeIndex()
    {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(int teeTimeIndex)
    {
        TeeTimeIndex = teeTimeIndex;
    }

    public String getTeeTime()
    {
        return TeeTime;
    }

    public void setTeeTime(String teeTime)
    {
        TeeTime = teeTime;
    }

    public double getActualPrice()
    {
        return ActualPrice;
    }

    public void setActualPrice(double actualPrice)
    {
        ActualPrice = actualPrice;
    }

    /**
     * Returns the constant 0 for every instance whatever its fields hold, which differs from the
     * 15 that ResponseUpComing returns.
     */
    @Override
    public int getFeedItemType()
    {
        return 0;
    }
}
