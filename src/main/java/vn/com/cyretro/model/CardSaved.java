package vn.com.cyretro.model;

/**
 * Thẻ thanh toán đã lưu: số thẻ, icon phương thức và trạng thái đang chọn.
 */
public class CardSaved {

    private String cardNumber;
    private int imagePaymentMethod;
    private boolean choose;

    public String getCardNumber() {
        return cardNumber;
    }

    public int getImagePaymentMethod() {
        return imagePaymentMethod;
    }

    public boolean isChoose() {
        return choose;
    }
}
