/*
 * Holds a full name, email, phone number, play time and accompanying-person count, with plain
 * accessors and no checks.
 */
package vn.com.cyretro.model.booking;

public class DataJSON {
    private String FullName;
    private String Email;
    private String PhoneNumber;
    private String PlayTime;
    /**
     * A primitive int, so it reads 0 when never set; PlayTime stays a raw String whose format this
     * class does not check.
     */
    private int AccompanyPerson;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(String playTime) {
        PlayTime = playTime;
    }


    public int getAccompanyPerson() {
        return AccompanyPerson;
    }

    public void setAccompanyPerson(int accompanyPerson) {
        AccompanyPerson = accompanyPerson;
    }
}
