/*
 * Serializable entry for one golfer in a caddie's flight: avatar, name, handicap, ID, gross score
 * and whether this golfer owns the flight.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class CaddieFlightGolfer implements Serializable{
    private String AvatarURL;
    private String Fullname;
    /**
     * HandicapIndex is a double while GrossScore is an int, so only the handicap keeps decimals.
     */
    private double HandicapIndex;
    private String GolferID;
    private int	   GrossScore;
    private boolean IsFlightOwner;
    public String getAvatarURL() {
        return AvatarURL;
    }
    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }
    public String getFullname() {
        return Fullname;
    }
    public void setFullname(String fullname) {
        Fullname = fullname;
    }
    public double getHandicapIndex() {
        return HandicapIndex;
    }
    public void setHandicapIndex(double handicapIndex) {
        HandicapIndex = handicapIndex;
    }
    public String getGolferID() {
        return GolferID;
    }
    public void setGolferID(String golferID) {
        GolferID = golferID;
    }
    public int getGrossScore() {
        return GrossScore;
    }
    public void setGrossScore(int grossScore) {
        GrossScore = grossScore;
    }
    public boolean isFlightOwner() {
        return IsFlightOwner;
    }
    /**
     * The accessors for IsFlightOwner follow the bean pattern isFlightOwner and setFlightOwner,
     * dropping the field's Is prefix.
     */
    public void setFlightOwner(boolean isFlightOwner) {
        IsFlightOwner = isFlightOwner;
    }
}
