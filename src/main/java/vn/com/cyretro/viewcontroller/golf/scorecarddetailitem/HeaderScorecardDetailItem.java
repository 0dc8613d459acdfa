/*
 * Holds the data for the header row of a scorecard detail list: the golfer's name, avatar URL,
 * played date, two handicap index values and several integer codes, all set and read through plain
 * accessors with no checks. As a BaseScorecardDetailItem it reports item type 0, which sets it
 * apart from the row kinds returning 1, 2 and 3.
 */
package vn.com.cyretro.viewcontroller.golf.scorecarddetailitem;

import java.util.Date;

/**
 * Header của scrosrecard detail
 */

public class HeaderScorecardDetailItem extends BaseScorecardDetailItem {
    private String fullName;
    private String avatarURL;
    /**
     * The getter and setter pass the same Date reference, so a caller that changes the object
     * changes what this item holds.
     */
    private Date playedDate;
    private double handicapIndex;
    private int typeOfHandicap;
    private int typeOfContribution;
    private String golferID;

    public double getHandicapIndexV2() {
        return handicapIndexV2;
    }

    public void setHandicapIndexV2(double handicapIndexV2) {
        this.handicapIndexV2 = handicapIndexV2;
    }

    /**
     * Declared after its accessors; like the other numeric fields it stays 0.0 until set, so an
     * unset value looks like a real zero.
     */
    private double handicapIndexV2;
    private int fromView;

    public int getFromView() {
        return fromView;
    }

    public void setFromView(int fromView) {
        this.fromView = fromView;
    }

    public String getGolferID() {
        return golferID;
    }

    public void setGolferID(String golferID) {
        this.golferID = golferID;
    }

    public int getTypeOfContribution() {
        return typeOfContribution;
    }

    public void setTypeOfContribution(int typeOfContribution) {
        this.typeOfContribution = typeOfContribution;
    }

    public int getTypeOfHandicap() {
        return typeOfHandicap;
    }

    public void setTypeOfHandicap(int typeOfHandicap) {
        this.typeOfHandicap = typeOfHandicap;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getHandicapIndex() {
        return handicapIndex;
    }

    public void setHandicapIndex(double handicapIndex) {
        this.handicapIndex = handicapIndex;
    }

    public Date getPlayedDate() {
        return playedDate;
    }

    public void setPlayedDate(Date playedDate) {
        this.playedDate = playedDate;
    }

    /**
     * Type code 0 marks the header; the detail, name row and help items return 1, 2 and 3.
     */
    @Override
    public int getFeedItemType() {
        // Kiểu header
        return 0;
    }
}
