/*
 * Groups one payment transaction for a booking: its ids, codes, amounts, status, currency, date,
 * provider, token and penalty fee. The class has no getters or setters, so values enter through
 * the full constructor, and the no-argument constructor leaves every field null.
 */
package vn.com.cyretro.model.booking;

public class Transaction {
    private String TransactionID;

    /**
     * Assigns each argument to the field of the same name; the amounts are Integer, so any of them
     * may be null, while PenaltyFee is a String.
     */
    public Transaction(String transactionID, String description, String transactionCode, Integer totalAmount, Integer discountAmount, Integer payAmount, String transactionStatus, String thirdPartyTransactionId, String currency, String bookingID, String transactionDate, String paymentProviderId, String paymentTokenId, String penaltyFee) {
        TransactionID = transactionID;
        Description = description;
        TransactionCode = transactionCode;
        TotalAmount = totalAmount;
        DiscountAmount = discountAmount;
        PayAmount = payAmount;
        TransactionStatus = transactionStatus;
        ThirdPartyTransactionId = thirdPartyTransactionId;
        Currency = currency;
        BookingID = bookingID;
        TransactionDate = transactionDate;
        PaymentProviderId = paymentProviderId;
        PaymentTokenId = paymentTokenId;
        PenaltyFee = penaltyFee;
    }

    private String Description;

    private String TransactionCode;
    private Integer TotalAmount;
    private Integer DiscountAmount;
    private Integer PayAmount;
    private String TransactionStatus;
    private String ThirdPartyTransactionId;
    private String Currency;
    private String BookingID;
    private String TransactionDate;
    private String PaymentProviderId;
    private String PaymentTokenId;
    private String PenaltyFee;

    /**
     * Leaves every field null, because there are no setters to fill them afterwards.
     */
    public Transaction() {
    }
}
