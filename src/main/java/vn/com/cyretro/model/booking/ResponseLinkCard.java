package vn.com.cyretro.model.booking;

/**
 * Kết quả liên kết thẻ thanh toán (POST /payapi/Card/Link).
 */
public class ResponseLinkCard {
}
