/*
 * Holds one contact for a golfer, with every field boxed or a String so each can be null. Besides
 * its plain accessors it builds two display strings: getFullName joins the last and first names,
 * and getPhoneAndEmail joins the mobile and email with placeholders for missing values.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

import vn.com.cyretro.util.MISACommon;

public class ContactInfo implements Serializable {
    private Integer Id;
    private String GolferId;
    private String FirstName;
    private String LastName;
    private Boolean IsDefault;
    private String Mobile;
    private String Email;
    private Boolean radioCheck;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getGolferId() {
        return GolferId;
    }

    public void setGolferId(String golferId) {
        GolferId = golferId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Boolean getDefault() {
        return IsDefault;
    }

    public void setDefault(Boolean aDefault) {
        IsDefault = aDefault;
    }

    public Boolean getRadioCheck() {
        return radioCheck;
    }

    public void setRadioCheck(Boolean radioCheck) {
        this.radioCheck = radioCheck;
    }


    /**
     * Puts the last name first with one space between; LastName "Doe" and FirstName "Jane" give
     * "Doe Jane", and a null part appears as the text "null" through string concatenation.
     */
    public String getFullName() {
        return getLastName() + " " + getFirstName();
    }

    public String getPhoneAndEmail() {
        String phoneAndEmail = "";
        // The || short-circuits, so length() runs only when isNullOrEmpty returns false; a mobile
        // under 9 characters such as "12345" shows as "...", while "123456789" is kept.
        if (MISACommon.isNullOrEmpty(this.getMobile()) || this.getMobile().length() < 9) {
            phoneAndEmail += "...";
        } else {
            phoneAndEmail += this.getMobile();
        }

        // The slash is added in every case, so with no valid mobile and no email the result is
        // ".../...".
        phoneAndEmail += "/";
        if (MISACommon.isNullOrEmpty(this.getEmail())) {
            phoneAndEmail += "...";
        } else {
            phoneAndEmail += this.getEmail();
        }
        return phoneAndEmail;
    }
}
