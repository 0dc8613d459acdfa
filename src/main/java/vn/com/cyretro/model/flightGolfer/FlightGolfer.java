/*
 * Describes one golfer in a flight: avatar URL, full name, ID, gross score, handicap index, and
 * whether the golfer owns the flight. It declares no constructor, so it starts from the implicit
 * no-argument one with null Strings, zero numbers and false. Each value is then filled through its
 * setter.
 */
package vn.com.cyretro.model.flightGolfer;

import java.io.Serializable;

public class FlightGolfer implements Serializable {

    private String AvatarURL;
    private String Fullname;
    private String GolferID;
    private int GrossScore;
    private double HandicapIndex;
    private boolean IsFlightOwner;

    public double getHandicapIndex() {
        return HandicapIndex;
    }

    public void setHandicapIndex(double handicapIndex) {
        HandicapIndex = handicapIndex;
    }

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

    public boolean getIsFlightOwner() {
        return IsFlightOwner;
    }

    public void setIsFlightOwner(boolean isFlightOwner) {
        IsFlightOwner = isFlightOwner;
    }
}
