package vn.com.cyretro.event;

/**
 * Mô tả: event used to handle booking success
 **/
public class OnBookingSuccess {
}
