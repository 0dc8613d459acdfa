/*
 * Carries a single integer code, which reads 0 until setCode is called.
 */
package vn.com.cyretro.model.booking;

public class InvalidCodePromotion {
    private int Code;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

}
