/*
 * Holds one tournament member's registration record, with identity, contact details, handicap with
 * its source and identity code, registration date, pay status, tournament ID, golfer ID and avatar
 * URL. It implements Serializable so instances can pass through Java serialization.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class MemberTournament implements Serializable {
    /**
     * The numeric fields are primitives, so Id, HostedId, Gender, PayStatus and TournamentId read
     * 0 and Handicap reads 0.0 on a new instance, never null.
     */
    private int Id;
    private int HostedId;
    private String FullName;
    private int Gender;
    private String Email;
    private String Phone;
    private double Handicap;
    private String HCPSource;
    private String HCPIdentityCode;
    /**
     * The registration date is kept as a String, and this class neither parses it nor checks its
     * format.
     */
    private String RegistedDate;
    private int PayStatus;
    private int TournamentId;
    /**
     * GolferID is a String while Id and TournamentId are ints, and nothing here converts between
     * the two kinds of identifier.
     */
    private String GolferID;
    private String AvatarURL;

    public int getId() {
        return Id;
    }

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getHostedId() {
        return HostedId;
    }

    public void setHostedId(int hostedId) {
        HostedId = hostedId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public double getHandicap() {
        return Handicap;
    }

    public void setHandicap(double handicap) {
        Handicap = handicap;
    }

    public String getHCPSource() {
        return HCPSource;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is needed; without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setHCPSource(String HCPSource) {
        this.HCPSource = HCPSource;
    }

    public String getHCPIdentityCode() {
        return HCPIdentityCode;
    }

    public void setHCPIdentityCode(String HCPIdentityCode) {
        this.HCPIdentityCode = HCPIdentityCode;
    }

    public String getRegistedDate() {
        return RegistedDate;
    }

    public void setRegistedDate(String registedDate) {
        RegistedDate = registedDate;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }


    public int getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(int tournamentId) {
        TournamentId = tournamentId;
    }
}
