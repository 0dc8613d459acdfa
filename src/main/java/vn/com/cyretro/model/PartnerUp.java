/*
 * Describes one golfer taking part in a play schedule: ID, display name, avatar URL, handicap
 * index, whether they are the schedule's admin, and when they joined. PlayScheduleContent keeps a
 * list of these.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so changing fields alters the computed one and breaks reading
 * older serialized instances.
 */
public class PartnerUp implements Serializable {
    private String AvatarURL;
    private String FullName;
    private String GolferID;
    /**
     * This is a primitive double, so an unset handicap reads 0.0 and cannot be told apart from a
     * real zero.
     */
    private double HandicapIndex;
    private boolean IsAdminPlaySchedule;
    private int PlayScheduleID;
    private Date TimeJoinPlaySchedule;

    public String getAvatarURL() {
        return this.AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.AvatarURL = avatarURL;
    }

    public String getFullName() {
        return this.FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public String getGolferID() {
        return this.GolferID;
    }

    public void setGolferID(String golferID) {
        this.GolferID = golferID;
    }

    public double getHandicapIndex() {
        return this.HandicapIndex;
    }

    public void setHandicapIndex(double handicapIndex) {
        this.HandicapIndex = handicapIndex;
    }

    public boolean isAdminPlaySchedule() {
        return this.IsAdminPlaySchedule;
    }

    public void setAdminPlaySchedule(boolean isAdminPlaySchedule) {
        this.IsAdminPlaySchedule = isAdminPlaySchedule;
    }

    public int getPlayScheduleID() {
        return this.PlayScheduleID;
    }

    public void setPlayScheduleID(int playScheduleID) {
        this.PlayScheduleID = playScheduleID;
    }

    /**
     * The stored Date itself is returned, so mutating it changes this object.
     */
    public Date getTimeJoinPlaySchedule() {
        return this.TimeJoinPlaySchedule;
    }

    public void setTimeJoinPlaySchedule(Date timeJoinPlaySchedule) {
        this.TimeJoinPlaySchedule = timeJoinPlaySchedule;
    }
}
