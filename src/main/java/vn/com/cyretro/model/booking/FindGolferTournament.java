/*
 * Holds one golfer's profile: ids, names, contact details, birth date, gender, handicap index,
 * country, address and a block flag. Every field has a plain getter and setter with no derived
 * values, so the object carries the data exactly as set.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class FindGolferTournament implements Serializable {
    private String AvatarURL;
    private String BirthDate;
    private String CountryID;
    private String Email;
    private String FirstName;
    /**
     * Fullname is stored on its own rather than built from FirstName and LastName as
     * ContactInfo.getFullName does, so the three can disagree if only some of them are set.
     */
    private String Fullname;
    /**
     * Gender and MisaGolferID are primitive ints that default to 0, while GolferID is a String, so
     * the two ids use different types.
     */
    private int Gender;
    private String GolferID;
    /**
     * The handicap index is kept as text, so any numeric comparison has to parse it first.
     */
    private String HandicapIndex;
    private boolean IsBlock;
    private String LastName;
    private int MisaGolferID;
    private String Mobile;
    private String VhandicapID;
    private String Address;

    //region Getter/Setter
    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }


    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public int getMisaGolferID() {
        return MisaGolferID;
    }

    public void setMisaGolferID(int misaGolferID) {
        MisaGolferID = misaGolferID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getVhandicapID() {
        return VhandicapID;
    }

    public void setVhandicapID(String vhandicapID) {
        VhandicapID = vhandicapID;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }


    public String getHandicapIndex() {
        return HandicapIndex;
    }

    public void setHandicapIndex(String handicapIndex) {
        HandicapIndex = handicapIndex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    /**
     * The accessor names drop the field's Is prefix, so IsBlock is read through isBlock and
     * written through setBlock.
     */
    public boolean isBlock() {
        return IsBlock;
    }

    public void setBlock(boolean block) {
        IsBlock = block;
    }

    //endregion
}
