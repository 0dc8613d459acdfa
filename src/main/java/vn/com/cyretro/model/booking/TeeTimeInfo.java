/*
 * Carries one bookable tee time as a feed item: the course, the hole count, the start time,
 * several price and discount figures, promotion and gift details, player counts and the included
 * services. Each field is read and written only through its own getter and setter, with no
 * validation and no derived values. getFeedItemType hands the feed the viewType field, which
 * starts at 2 and can be changed with setViewType; suggestViewType is a separate value that
 * getFeedItemType never reads. The boxed numbers Price, ActualPrice, LimitGolfer, TeeTimeIndex and
 * PromotionType stay null when never set, while the primitive fields default to zero or false.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * TeeTimeInfo đối tượng content của booking
 */
public class TeeTimeInfo extends BaseFeedItem implements Serializable {
    private int CourseID;
    private int HoleAmount;
    private String StartTime;
    /**
     * Boxed, so an unset price stays null; getPrice returns that null, and any caller that unboxes
     * it throws NullPointerException.
     */
    private Double Price;
    private Integer LimitGolfer;
    private Double ActualPrice;
    private double PromotionPercent;
    /**
     * Although it is a count, it is held as a String, so callers that need a number must parse it
     * themselves.
     */
    private String groupHoldAmount; //Số lượng người chơi của giờ chơi
    /**
     * Starts at 2 for every new instance, and getFeedItemType returns it, so changing it changes
     * how the feed classifies this item.
     */
    private int viewType = 2;
    /**
     * Kept apart from viewType: setting it does not change viewType or the result of
     * getFeedItemType.
     */
    private int suggestViewType; //Loại View hiện theo suggest.
    private double DiscountPercent;
    private String GiftDescription; //Mô tả thông tin gift
    private int TeeTimeType; // Loại giờ chơi
    private double PriceOfDay; //Giá Giờ chơi theo loại ngày (ngày thường, ngày lễ, cuối tuần...)
    /**
     * A primitive, so an instance where it was never set reads as 0 and cannot be told apart from
     * a tee time with no empty slots.
     */
    private int EmptySlotCount;

    public int getEmptySlotCount() {
        return EmptySlotCount;
    }

    public void setEmptySlotCount(int emptySlotCount) {
        EmptySlotCount = emptySlotCount;
    }

    private String PromotionDescription; //Mô tả khuyến mại

    public String getPromotionDescription() {
        return PromotionDescription;
    }

    public void setPromotionDescription(String promotionDescription) {
        PromotionDescription = promotionDescription;
    }

    private int MinPlayerForPromotion; //Số lượng chơi tối thiểu cho đoàn

    public int getMinPlayerForPromotion() {
        return MinPlayerForPromotion;
    }

    public void setMinPlayerForPromotion(int minPlayerForPromotion) {
        MinPlayerForPromotion = minPlayerForPromotion;
    }

    private int MaxPlayerForPromotion; //Số lượng chơi tối đa cho đoàn

    public int getMaxPlayerForPromotion() {
        return MaxPlayerForPromotion;
    }

    public void setMaxPlayerForPromotion(int maxPlayerForPromotion) {
        MaxPlayerForPromotion = maxPlayerForPromotion;
    }

    private int NumberOfGolferRegistered; //Số lượng người chơi đã đăng ký

    public int getNumberOfGolferRegistered() {
        return NumberOfGolferRegistered;
    }

    public void setNumberOfGolferRegistered(int numberOfGolferRegistered) {
        NumberOfGolferRegistered = numberOfGolferRegistered;
    }

    public int getSuggestViewType() {
        return suggestViewType;
    }

    public String getGiftDescription() {
        return GiftDescription;
    }

    public void setGiftDescription(String giftDescription) {
        GiftDescription = giftDescription;
    }

    private boolean IncludeCaddy; //Có bao gồm Dịch vụ Caddy
    private boolean IncludeBuggy; //Có bao gồm Dịch vụ Xe

    /**
     * Returns the same field as getIncludeCaddy, so either getter can be used.
     */
    public boolean isIncludeCaddy() {
        return IncludeCaddy;
    }

    public void setIncludeCaddy(boolean includeCaddy) {
        IncludeCaddy = includeCaddy;
    }

    /**
     * Boxed, so getTeeTimeIndex returns null until a value is set.
     */
    private Integer TeeTimeIndex;

    public void setSuggestViewType(int suggestViewType) {
        this.suggestViewType = suggestViewType;
    }

    public double getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        DiscountPercent = discountPercent;
    }

    public int getTeeTimeType() {
        return TeeTimeType;
    }

    public void setTeeTimeType(int teeTimeType) {
        TeeTimeType = teeTimeType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGroupHoldAmount() {
        return groupHoldAmount;
    }

    public void setGroupHoldAmount(String groupHoldAmount) {
        this.groupHoldAmount = groupHoldAmount;
    }

    public double getPromotionPercent() {
        return PromotionPercent;
    }

    public void setPromotionPercent(double promotionPercent) {
        PromotionPercent = promotionPercent;
    }

    public Double getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        ActualPrice = actualPrice;
    }

    /**
     * Leaves every field at its default: viewType is 2, the primitives are zero or false, and the
     * object fields are null.
     */
    public TeeTimeInfo() {
        super();
    }

    private boolean HasGiftPromotion;

    public int getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(int holeAmount) {
        HoleAmount = holeAmount;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public Integer getLimitGolfer() {
        return LimitGolfer;
    }

    public void setLimitGolfer(Integer limitGolfer) {
        LimitGolfer = limitGolfer;
    }

    public Integer getTeeTimeIndex() {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(Integer teeTimeIndex) {
        TeeTimeIndex = teeTimeIndex;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    /**
     * Duplicates isIncludeCaddy and reads the same primitive field.
     */
    public boolean getIncludeCaddy() {
        return IncludeCaddy;
    }

    /**
     * Overload of the boolean setter that unboxes into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIncludeCaddy(Boolean includeCaddy) {
        IncludeCaddy = includeCaddy;
    }

    /**
     * Boxes the primitive field, so it returns false rather than null when IncludeBuggy was never
     * set.
     */
    public Boolean getIncludeBuggy() {
        return IncludeBuggy;
    }

    /**
     * The only setter for IncludeBuggy; it unboxes, so passing null throws NullPointerException.
     */
    public void setIncludeBuggy(Boolean includeBuggy) {
        IncludeBuggy = includeBuggy;
    }

    private Integer PromotionType;

    public Integer getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(Integer promotionType) {
        PromotionType = promotionType;
    }

    private String TeeTime;

    public String getTeeTime() {
        return TeeTime;
    }

    public void setTeeTime(String teeTime) {
        TeeTime = teeTime;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    private int TeeTimeId;

    public int getTeeTimeId() {
        return TeeTimeId;
    }

    public void setTeeTimeId(int teeTimeId) {
        TeeTimeId = teeTimeId;
    }

    public double getPriceOfDay() {
        return PriceOfDay;
    }

    public void setPriceOfDay(double priceOfDay) {
        PriceOfDay = priceOfDay;
    }

    public boolean isHasGiftPromotion() {
        return HasGiftPromotion;
    }

    public void setHasGiftPromotion(boolean hasGiftPromotion) {
        HasGiftPromotion = hasGiftPromotion;
    }

    /**
     * Reports the current viewType, so with no call to setViewType the item is type 2.
     */
    @Override
    public int getFeedItemType() {
        return viewType;
    }
}
