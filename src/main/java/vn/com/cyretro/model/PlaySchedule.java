package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Carries the inputs for a play schedule: the date as a string, course, hole amount, player count,
 * booking, push-notification and post-to-newsfeed flags, and a description. The two constructors
 * differ only in playScheduleID, and conversationID is set only through its setter. No
 * serialVersionUID is declared, so field changes alter the computed one.
 */
public class PlaySchedule implements Serializable {
    private int courseID;
    private String decription;
    private int holeAmount;
    private boolean isBooking;
    private boolean isPostToNewfeed;
    private boolean isPushNotification;
    /**
     * This is stored as given, with no parsing or format check.
     */
    private String playDate;
    private int playScheduleID;
    private int numberPlayer;
    private String conversationID;

    /**
     * Here playScheduleID stays 0 and conversationID stays null. numberPlayer comes before the
     * three booleans, in the order booking, push notification, post to newsfeed; swapping two of
     * them still compiles and silently stores the wrong flags.
     */
    public PlaySchedule(String playDate, int courseID, int holeAmount, int numberPlayer, boolean isBooking, boolean isPushNotification, boolean isPostToNewfeed, String decription) {
        this.playDate = playDate;
        this.courseID = courseID;
        this.holeAmount = holeAmount;
        this.numberPlayer = numberPlayer;
        this.isBooking = isBooking;
        this.isPushNotification = isPushNotification;
        this.isPostToNewfeed = isPostToNewfeed;
        this.decription = decription;
    }

    /**
     * The argument order is the same as in the other constructor, with the ID added first.
     */
    public PlaySchedule(int playScheduleID, String playDate, int courseID, int holeAmount, int numberPlayer, boolean isBooking, boolean isPushNotification, boolean isPostToNewfeed, String decription) {
        this.playScheduleID = playScheduleID;
        this.playDate = playDate;
        this.courseID = courseID;
        this.holeAmount = holeAmount;
        this.numberPlayer = numberPlayer;
        this.isBooking = isBooking;
        this.isPushNotification = isPushNotification;
        this.isPostToNewfeed = isPostToNewfeed;
        this.decription = decription;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public int getPlayScheduleID() {
        return this.playScheduleID;
    }

    public void setPlayScheduleID(int playScheduleID) {
        this.playScheduleID = playScheduleID;
    }

    public String getPlayDate() {
        return this.playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public int getCourseID() {
        return this.courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public int getHoleAmount() {
        return this.holeAmount;
    }

    public void setHoleAmount(int holeAmount) {
        this.holeAmount = holeAmount;
    }

    public int getNumberPlayer() {
        return this.numberPlayer;
    }

    public void setNumberPlayer(int numberPlayer) {
        this.numberPlayer = numberPlayer;
    }

    public boolean isBooking() {
        return this.isBooking;
    }

    public void setBooking(boolean booking) {
        this.isBooking = booking;
    }

    public boolean isPushNotification() {
        return this.isPushNotification;
    }

    public void setPushNotification(boolean pushNotification) {
        this.isPushNotification = pushNotification;
    }

    public boolean isPostToNewfeed() {
        return this.isPostToNewfeed;
    }

    public void setPostToNewfeed(boolean postToNewfeed) {
        this.isPostToNewfeed = postToNewfeed;
    }

    public String getDecription() {
        return this.decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }
}
