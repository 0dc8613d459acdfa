/*
 * Pairs a booking ID with a payment token ID, both boxed Integers so either may be null; the
 * constructor sets both and the setters can replace them later.
 */
package vn.com.cyretro.model;

public class RequestPaymentData {
    private Integer BookingId;
    private Integer PaymentTokenId;

    public RequestPaymentData(Integer bookingId, Integer paymentTokenId) {
        BookingId = bookingId;
        PaymentTokenId = paymentTokenId;
    }

    public Integer getBookingId() {
        return BookingId;
    }

    public void setBookingId(Integer bookingId) {
        BookingId = bookingId;
    }

    public Integer getPaymentTokenId() {
        return PaymentTokenId;
    }

    public void setPaymentTokenId(Integer paymentTokenId) {
        PaymentTokenId = paymentTokenId;
    }
}
