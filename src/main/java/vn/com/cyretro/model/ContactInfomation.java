/*
 * Holds one contact entry, with name, phone and email set once in the constructor, and a selection
 * flag.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Thông tin liên hệ khi đặt sân; radioCheck marks the chosen contact.
 */
public class ContactInfomation implements Serializable {

    private String name;
    private String phone;
    private String email;
    private boolean radioCheck;

    public ContactInfomation(String name, String phone, String email, boolean radioCheck) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.radioCheck = radioCheck;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the constructor and this setter change radioCheck, and this class exposes no getter for
     * it or for phone and email.
     */
    public void setRadioCheck(boolean radioCheck) {
        this.radioCheck = radioCheck;
    }
}
