package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Golfer được nhắc tới (mention) trong một bình luận: vị trí và độ dài tên trong nội dung.
 */
public class MentionGolfer implements Serializable {

    private String GolferID;
    private String FullName;
    private int Location;
    private int Length;

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public int getLocation() {
        return Location;
    }

    public void setLocation(int location) {
        Location = location;
    }

    public int getLength() {
        return Length;
    }

    public void setLength(int length) {
        Length = length;
    }
}
