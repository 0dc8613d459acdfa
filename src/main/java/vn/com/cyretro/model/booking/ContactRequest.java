/*
 * Carries a contact's editable fields through plain getters and setters. It has the accessors of
 * ContactInfo without GolferId and radioCheck, and no derived display methods; the boxed Id and
 * IsDefault stay null until they are set.
 */
package vn.com.cyretro.model.booking;

public class ContactRequest {
    private Integer Id;
    private String FirstName;
    private String LastName;
    private Boolean IsDefault;
    private String Mobile;
    private String Email;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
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
}
