/*
 * Carries one booking's course contact details, play slot, quantities, prices, cancellation,
 * promotion and payment fields, and lets the object move between Android components through a
 * Parcel. Nearly every member is a plain accessor over one private field. writeToParcel and the
 * Parcel constructor handle a fixed subset of 35 fields in one shared order, and CREATOR calls
 * that constructor to rebuild objects, so the write list and the read list must change together.
 * getListSpecial builds a list of separate requests by splitting SpecialRequest on semicolons.
 */
package vn.com.cyretro.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCommon;

public class BookingHistoryDetail implements Parcelable {
    /**
     * Primitive fields read 0 or false until set, while the boxed ones (Integer, Double, Boolean)
     * start as null, so only the boxed fields can tell a missing value apart from zero.
     */
    private int CourseID;
    /**
     * Parceled with writeStringList and read back with createStringArrayList, which keeps a null
     * list as null and rebuilds a non-null one as a new ArrayList.
     */
    private List<String> Covers;
    private String Email;
    private String Address;
    private double RatingAverageScore;
    private int RatingCount;
    private int PolicyTimeForFreeCancel;
    private Integer PolicyCancelFee;
    private String AllowBookingBeforeInDay;
    /**
     * Both Require values are stored and parceled as raw strings, not booleans; even the
     * is-prefixed getter below returns the text unchanged, so callers decide what each string
     * means.
     */
    private String RequireFillAccompanyPerson;
    private String RequireCheckinAtTeeBeforePlay;
    private String PlayDate;
    private String PlayTime;
    private String CourseNameVI;
    private String CourseNameEN;
    private int GolferAmount;
    private int HoleAmount;
    private int BookingID;
    private String BookingCode;
    private int BookingStatus;
    private int CaddyQuantity;
    private int BuggyQuantity;
    /**
     * Holds several requests joined by semicolons; getListSpecial splits it into items, while
     * getSpecialRequest returns the joined text as stored.
     */
    private String SpecialRequest;
    private double PenaltyPrice;
    private double TotalPrice;
    private int LimitGolfer;
    private int TeeTimeIndex;
    private String CancelReason;
    private double CancelFee;
    private String CancelDate;
    private Integer CancelType;
    /**
     * PromotionType and PaymentStatus are nullable Integers that are not written to the parcel,
     * unlike CancelType just above them.
     */
    private Integer PromotionType;
    private double PromotionValue;
    private String PenaltyDate;
    private Integer PaymentStatus;
    /**
     * Boxed, so getFinalReceived returns null when no value was ever set; unboxing that result
     * without a check throws NullPointerException.
     */
    private Double FinalReceived;
    private double DiscountValue;
    /**
     * Boolean rather than boolean, so isActive can return true, false or null.
     */
    private Boolean IsActive;
    /**
     * Exposed through getLstSuggestTeetimes; neither this list nor CourseServices is written to
     * the parcel.
     */
    private List<TeeTimeInfo> SuggestTeetimes;
    private List<CourseServices> CourseServices;
    private int PaymentType;
    private Double UnitPrice;
    /**
     * FinalPrice and RefundFee are primitive doubles, but their accessors take and return Double,
     * boxing on read and unboxing on write.
     */
    private double FinalPrice;
    private double RefundFee;
    /**
     * Latitude and longitude are boxed and stay null if never set, so check them before using them
     * as coordinates.
     */
    private Double CourseLatitude;
    private Double CourseLongtitude;
    private String CardType;
    private String CardNumber;
    private boolean IsDomestic;
    private int MaxPersonPerBuggy;
    private boolean IsCancelAfterConfirm;
    private int BlockStatusIfCancel;
    private String TimeToUnBlockBooking;
    private boolean IsBlockBooking;
    private boolean IsBlockAccount;
    private int PaymentMethod;
    private boolean IsPaySuccess;

    private String AccompanyingPerson;


    public String getGiftDescription() {
        return GiftDescription;
    }

    public void setGiftDescription(String giftDescription) {
        GiftDescription = giftDescription;
    }

    private String GiftDescription;

    /**
     * True only when the stored int is exactly 1; 0, 2 or -1 all read as false, so
     * setRequestNotMergeFlight(2) followed by isRequestNotMergeFlight() gives false.
     */
    public boolean isRequestNotMergeFlight() {
        return RequestNotMergeFlight == 1;
    }

    public void setRequestNotMergeFlight(int requestNotMergeFlight) {
        RequestNotMergeFlight = requestNotMergeFlight;
    }

    /**
     * Kept as an int rather than a boolean and parceled with writeInt, so the raw number survives
     * the round trip even when it is neither 0 nor 1.
     */
    private int RequestNotMergeFlight;

    public String getTimeToUnBlockBooking() {
        return TimeToUnBlockBooking;
    }

    public boolean isBlockBooking() {
        return IsBlockBooking;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public boolean isPaySuccess() {
        return IsPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        IsPaySuccess = paySuccess;
    }

    public void setBlockBooking(boolean blockBooking) {
        IsBlockBooking = blockBooking;
    }

    public boolean isBlockAccount() {
        return IsBlockAccount;
    }

    public void setBlockAccount(boolean blockAccount) {
        IsBlockAccount = blockAccount;
    }

    public void setTimeToUnBlockBooking(String timeToUnBlockBooking) {
        TimeToUnBlockBooking = timeToUnBlockBooking;
    }


    public boolean isDomestic() {
        return IsDomestic;
    }

    public void setDomestic(boolean domestic) {
        IsDomestic = domestic;
    }

    public boolean isCancelAfterConfirm() {
        return IsCancelAfterConfirm;
    }

    public void setCancelAfterConfirm(boolean cancelAfterConfirm) {
        IsCancelAfterConfirm = cancelAfterConfirm;
    }

    public int getBlockStatusIfCancel() {
        return BlockStatusIfCancel;
    }

    public void setBlockStatusIfCancel(int blockStatusIfCancel) {
        BlockStatusIfCancel = blockStatusIfCancel;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; an unset fee reads as 0.0.
     */
    public Double getRefundFee() {
        return RefundFee;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setRefundFee(Double refundFee) {
        RefundFee = refundFee;
    }

    /**
     * Same boxing as RefundFee: the getter never returns null, and setFinalPrice(null) throws
     * NullPointerException.
     */
    public Double getFinalPrice() {
        return FinalPrice;
    }

    public void setFinalPrice(Double finalPrice) {
        FinalPrice = finalPrice;
    }

    public int getMaxPersonPerBuggy() {
        return MaxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(int maxPersonPerBuggy) {
        MaxPersonPerBuggy = maxPersonPerBuggy;
    }

    public Integer getPolicyCancelFee() {
        return PolicyCancelFee;
    }

    public void setPolicyCancelFee(Integer policyCancelFee) {
        PolicyCancelFee = policyCancelFee;
    }

    public String getPromotionCode() {
        return PromotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        PromotionCode = promotionCode;
    }

    private String PromotionCode;

    public Integer getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(Integer promotionType) {
        PromotionType = promotionType;
    }

    public double getPromotionValue() {
        return PromotionValue;
    }

    public void setPromotionValue(double promotionValue) {
        PromotionValue = promotionValue;
    }

    public double getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(double discountValue) {
        DiscountValue = discountValue;
    }

    public Integer getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getPenaltyDate() {
        return PenaltyDate;
    }

    public void setPenaltyDate(String penaltyDate) {
        PenaltyDate = penaltyDate;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * object; null if never set.
     */
    public List<TeeTimeInfo> getLstSuggestTeetimes() {
        return SuggestTeetimes;
    }

    public void setLstSuggestTeetimes(List<TeeTimeInfo> suggestTeetimes) {
        SuggestTeetimes = suggestTeetimes;
    }

    /**
     * Can return null because the field is a Boolean; using the result directly in a condition
     * unboxes it and throws NullPointerException when null.
     */
    public Boolean isActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public String getAccompanyingPerson() {
        return AccompanyingPerson;
    }

    public void setAccompanyingPerson(String accompanyingPerson) {
    }

    public double getPenaltyFee() {
        return PenaltyFee;
    }

    public void setPenaltyFee(double penaltyFee) {
        PenaltyFee = penaltyFee;
    }

    private double PenaltyFee;

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        UnitPrice = unitPrice;
    }


    /**
     * Rebuilds an object by reading values in exactly the order writeToParcel wrote them; Hotline
     * and Phone come third and fourth even though they are declared further down. Adding, dropping
     * or reordering one read without the matching write shifts every later value into the wrong
     * field. Fields not read here stay at their Java defaults.
     */
    protected BookingHistoryDetail(Parcel in) {
        CourseID = in.readInt();
        Covers = in.createStringArrayList();
        Hotline = in.readString();
        Phone = in.readString();
        Email = in.readString();
        Address = in.readString();
        RatingAverageScore = in.readDouble();
        RatingCount = in.readInt();
        PolicyTimeForFreeCancel = in.readInt();
        // Written and read as a boxed value, so a null PolicyCancelFee survives the trip.
        PolicyCancelFee = (Integer) in.readValue(Integer.class.getClassLoader());
        AllowBookingBeforeInDay = in.readString();
        RequireFillAccompanyPerson = in.readString();
        RequireCheckinAtTeeBeforePlay = in.readString();
        PlayDate = in.readString();
        PlayTime = in.readString();
        CourseNameVI = in.readString();
        CourseNameEN = in.readString();
        GolferAmount = in.readInt();
        HoleAmount = in.readInt();
        BookingID = in.readInt();
        BookingCode = in.readString();
        BookingStatus = in.readInt();
        CaddyQuantity = in.readInt();
        BuggyQuantity = in.readInt();
        SpecialRequest = in.readString();
        PenaltyPrice = in.readDouble();
        TotalPrice = in.readDouble();
        LimitGolfer = in.readInt();
        TeeTimeIndex = in.readInt();
        CancelReason = in.readString();
        CancelFee = in.readDouble();
        CancelDate = in.readString();
        // Same as PolicyCancelFee: stored as Integer and carried as a boxed value, so null is
        // representable in the parcel.
        CancelType = (Integer) in.readValue(Integer.class.getClassLoader());
        // AccompanyingPerson and RequestNotMergeFlight are read last, matching the final two
        // writes.
        AccompanyingPerson = in.readString();
        RequestNotMergeFlight = in.readInt();
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild one object from a Parcel
     * and newArray to allocate a typed array of the given size whose slots are all null.
     */
    public static final Creator<BookingHistoryDetail> CREATOR = new Creator<BookingHistoryDetail>() {
        @Override
        public BookingHistoryDetail createFromParcel(Parcel in) {
            return new BookingHistoryDetail(in);
        }

        @Override
        public BookingHistoryDetail[] newArray(int size) {
            return new BookingHistoryDetail[size];
        }
    };

    public Double getFinalReceived() {
        return FinalReceived;
    }

    public void setFinalReceived(Double finalReceived) {
        FinalReceived = finalReceived;
    }

    public Integer getCancelType() {
        return CancelType;
    }

    public void setCancelType(Integer cancelType) {
        CancelType = cancelType;
    }

    public int getTeeTimeIndex() {
        return TeeTimeIndex;
    }

    public void setTeeTimeIndex(int teeTimeIndex) {
        TeeTimeIndex = teeTimeIndex;
    }


    public double getCancelFee() {
        return CancelFee;
    }

    public void setCancelFee(double cancelFee) {
        CancelFee = cancelFee;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    public String getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(String cancelDate) {
        CancelDate = cancelDate;
    }

    /**
     * Leaves every field at its Java default; the setters fill it afterwards.
     */
    public BookingHistoryDetail() {
    }

    private String Hotline; //Sdt, 1900
    private String Phone; //Sđt

    /**
     * Reads and writes the Rating field under a different name; Rating is not part of the parcel,
     * so it is null on an object rebuilt from one.
     */
    public RateRequest getRateRequest() {
        return Rating;
    }

    public void setRateRequest(RateRequest rateRequest) {
        Rating = rateRequest;
    }

    private RateRequest Rating;

    public int getLimitGolfer() {
        return LimitGolfer;
    }

    public void setLimitGolfer(int limitGolfer) {
        LimitGolfer = limitGolfer;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    /**
     * Returns the stored list itself, or null when unset.
     */
    public List<String> getCovers() {
        return Covers;
    }

    public void setCovers(List<String> covers) {
        Covers = covers;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        Hotline = hotline;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getRatingAverageScore() {
        return RatingAverageScore;
    }

    public void setRatingAverageScore(double ratingAverageScore) {
        RatingAverageScore = ratingAverageScore;
    }

    public int getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(int ratingCount) {
        RatingCount = ratingCount;
    }


    public int getPolicyTimeForFreeCancel() {
        return PolicyTimeForFreeCancel;
    }

    public void setPolicyTimeForFreeCancel(int policyTimeForFreeCancel) {
        PolicyTimeForFreeCancel = policyTimeForFreeCancel;
    }

    public String getAllowBookingBeforeInDay() {
        return AllowBookingBeforeInDay;
    }

    public void setAllowBookingBeforeInDay(String allowBookingBeforeInDay) {
        AllowBookingBeforeInDay = allowBookingBeforeInDay;
    }

    /**
     * Despite the is prefix, this returns the stored string unchanged, including null, rather than
     * a boolean.
     */
    public String isRequireFillAccompanyPerson() {
        return RequireFillAccompanyPerson;
    }

    public void setRequireFillAccompanyPerson(String requireFillAccompanyPerson) {
        RequireFillAccompanyPerson = requireFillAccompanyPerson;
    }

    public String getRequireCheckinAtTeeBeforePlay() {
        return RequireCheckinAtTeeBeforePlay;
    }

    public void setRequireCheckinAtTeeBeforePlay(String requireCheckinAtTeeBeforePlay) {
        RequireCheckinAtTeeBeforePlay = requireCheckinAtTeeBeforePlay;
    }

    public List<CourseServices> getCourseServices() {
        return CourseServices;
    }

    public void setCourseServices(List<CourseServices> courseServices) {
        CourseServices = courseServices;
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

    public int getGolferAmount() {
        return GolferAmount;
    }

    public void setGolferAmount(int golferAmount) {
        GolferAmount = golferAmount;
    }

    public int getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(int holeAmount) {
        HoleAmount = holeAmount;
    }

    public int getBookingID() {
        return BookingID;
    }

    public void setBookingID(int bookingID) {
        BookingID = bookingID;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
    }

    public int getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(int bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public int getCaddyQuantity() {
        return CaddyQuantity;
    }

    public void setCaddyQuantity(int caddyQuantity) {
        CaddyQuantity = caddyQuantity;
    }

    public int getBuggyQuantity() {
        return BuggyQuantity;
    }

    public void setBuggyQuantity(int buggyQuantity) {
        BuggyQuantity = buggyQuantity;
    }

    public String getSpecialRequest() {
        return SpecialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        SpecialRequest = specialRequest;
    }

    public Double getCourseLatitude() {
        return CourseLatitude;
    }

    public void setCourseLatitude(Double courseLatitude) {
        CourseLatitude = courseLatitude;
    }

    public Double getCourseLongtitude() {
        return CourseLongtitude;
    }

    public void setCourseLongtitude(Double courseLongtitude) {
        CourseLongtitude = courseLongtitude;
    }

    public double getPenaltyPrice() {
        return PenaltyPrice;
    }

    public void setPenaltyPrice(double penaltyPrice) {
        PenaltyPrice = penaltyPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    /**
     * Splits SpecialRequest into its semicolon-separated items. Returns null, not an empty list,
     * when GolfHCPCommon.isNullOrEmpty reports the text as null or empty, so callers must handle
     * both a null and an empty result. For "Caddy;Buggy" the result is ["Caddy", "Buggy"].
     */
    public List<String> getListSpecial() {
        List<String> listSpecialStr = new ArrayList<>();
        try {
            if (GolfHCPCommon.isNullOrEmpty(SpecialRequest)) {
                return null;
            }
            // split treats its argument as a regex, where ';' has no special meaning; trailing
            // empty items are dropped but inner ones are kept, so "A;;B;" gives ["A", "", "B"] and
            // ";" alone gives an empty array.
            String[] strSplit = SpecialRequest.split(";");
            // split never returns null, so this check only skips the zero-length case, such as
            // text made only of semicolons, which leaves the returned list empty.
            if (strSplit != null && strSplit.length > 0) {
                listSpecialStr.addAll(Arrays.asList(strSplit));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSpecialStr;
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 35 values in a fixed order that the Parcel constructor reads back the same way; the
     * flags argument is not used. Only these fields survive parceling, so UnitPrice, FinalPrice,
     * the payment, promotion, card, block and rating data, CourseServices and SuggestTeetimes come
     * back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CourseID);
        dest.writeStringList(Covers);
        dest.writeString(Hotline);
        dest.writeString(Phone);
        dest.writeString(Email);
        dest.writeString(Address);
        dest.writeDouble(RatingAverageScore);
        dest.writeInt(RatingCount);
        dest.writeInt(PolicyTimeForFreeCancel);
        // Writes PolicyCancelFee as a boxed value, so null is kept.
        dest.writeValue(PolicyCancelFee);
        dest.writeString(AllowBookingBeforeInDay);
        dest.writeString(RequireFillAccompanyPerson);
        dest.writeString(RequireCheckinAtTeeBeforePlay);
        dest.writeString(PlayDate);
        dest.writeString(PlayTime);
        dest.writeString(CourseNameVI);
        dest.writeString(CourseNameEN);
        dest.writeInt(GolferAmount);
        dest.writeInt(HoleAmount);
        dest.writeInt(BookingID);
        dest.writeString(BookingCode);
        dest.writeInt(BookingStatus);
        dest.writeInt(CaddyQuantity);
        dest.writeInt(BuggyQuantity);
        dest.writeString(SpecialRequest);
        dest.writeDouble(PenaltyPrice);
        dest.writeDouble(TotalPrice);
        dest.writeInt(LimitGolfer);
        dest.writeInt(TeeTimeIndex);
        dest.writeString(CancelReason);
        dest.writeDouble(CancelFee);
        dest.writeString(CancelDate);
        // Writes CancelType as a boxed value, so null is kept.
        dest.writeValue(CancelType);
        dest.writeString(AccompanyingPerson);
        // Last value written; anything added after it must also be read after
        // RequestNotMergeFlight in the Parcel constructor.
        dest.writeInt(RequestNotMergeFlight);
    }

    public String getNameByLanguage() {
        String result = "";
        return result;
    }

}
