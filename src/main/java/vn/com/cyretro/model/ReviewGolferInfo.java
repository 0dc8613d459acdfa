/*
 * Holds the name, avatar URL and golfer ID of one golfer. The only constructor takes all three,
 * though any may be null, and each can be changed later through its setter. The class implements
 * Serializable.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ReviewGolferInfo implements Serializable {
    private String FullName;
    private String AvatarURL;
    private String GolferID;

    public ReviewGolferInfo( String fullName, String avatarURL, String golferID) {
        FullName = fullName;
        AvatarURL = avatarURL;
        GolferID = golferID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }
}
