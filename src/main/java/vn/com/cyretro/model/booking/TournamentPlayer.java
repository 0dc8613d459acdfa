/*
 * Holds one player's entry in a tournament: the tournament and golfer ids, contact details,
 * gender, a handicap with its source and identity code, and a record id. It is a plain
 * serializable holder with getters and setters and no logic. TournamentInfo and
 * TransactionNotSuccess each keep a list of these entries.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class TournamentPlayer implements Serializable {
    /**
     * An int, while GolferID is a String, so the two ids are compared and stored differently.
     */
    private int TournamentId;

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    private String Note;

    public int getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(int tournamentId) {
        TournamentId = tournamentId;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    private String GolferID;

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    private String AvatarURL;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    private String FullName;

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    /**
     * A primitive int, so an unset gender reads as 0.
     */
    private int Gender;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    private String Email;


    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private String Phone;

    public double getHandicap() {
        return Handicap;
    }

    public void setHandicap(double handicap) {
        Handicap = handicap;
    }

    /**
     * A primitive double, so a player whose handicap was never set reads as 0.0, the same as a
     * zero handicap.
     */
    private double Handicap;

    public String getHCPSource() {
        return HCPSource;
    }

    public void setHCPSource(String hcpSource) {
        HCPSource = hcpSource;
    }

    private String HCPSource;

    public String getHCPIdentityCode() {
        return HCPIdentityCode;
    }

    public void setHCPIdentityCode(String hcpIdentityCode) {
        HCPIdentityCode = hcpIdentityCode;
    }

    private String HCPIdentityCode;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * A separate int id, distinct from both TournamentId and GolferID.
     */
    private int Id;
}
