/*
 * Gathers a play schedule for display: course names in two languages, play date, admin, creator,
 * missing slots, player count, joined golfers, and joined and expired flags. initFrom fills every
 * field from a ScheduleInfo, and the setters change them afterwards. No serialVersionUID is
 * declared, so changing fields breaks reading older serialized instances.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PlayScheduleContent implements Serializable {
    private String AdminName;

    private String CourseNameEN;

    private String CourseNameVI;

    private String CreatedBy;

    private boolean IsExpire;

    private boolean IsJoinPlaySchedule;

    private List<PartnerUp> ListGolfer;

    private int MissingSlot;

    private int NumberPlayer;

    /**
     * The getter returns this Date itself, so mutating the result changes this object.
     */
    private Date PlayDate;

    private int PlayScheduleID;

    public boolean isExpire() {
        return this.IsExpire;
    }

    public void setExpire(boolean isExpire) {
        this.IsExpire = isExpire;
    }

    public boolean isJoinPlaySchedule() {
        return this.IsJoinPlaySchedule;
    }

    public void setJoinPlaySchedule(boolean isJoinPlaySchedule) {
        this.IsJoinPlaySchedule = isJoinPlaySchedule;
    }

    public String getAdminName() {
        return this.AdminName;
    }

    public void setAdminName(String adminName) {
        this.AdminName = adminName;
    }

    public String getCourseNameEN() {
        return this.CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        this.CourseNameEN = courseNameEN;
    }

    public String getCourseNameVI() {
        return this.CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        this.CourseNameVI = courseNameVI;
    }

    public Date getPlayDate() {
        return this.PlayDate;
    }

    public void setPlayDate(Date playDate) {
        this.PlayDate = playDate;
    }

    public int getPlayScheduleID() {
        return this.PlayScheduleID;
    }

    public void setPlayScheduleID(int playScheduleID) {
        this.PlayScheduleID = playScheduleID;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public int getMissingSlot() {
        return this.MissingSlot;
    }

    public void setMissingSlot(int missingSlot) {
        this.MissingSlot = missingSlot;
    }

    public int getNumberPlayer() {
        return this.NumberPlayer;
    }

    public void setNumberPlayer(int numberPlayer) {
        this.NumberPlayer = numberPlayer;
    }

    public List<PartnerUp> getListGolfer() {
        return this.ListGolfer;
    }

    public void setListGolfer(List<PartnerUp> listGolfer) {
        this.ListGolfer = listGolfer;
    }

    /**
     * Copies all eleven fields by direct assignment. A null scheduleInfo throws
     * NullPointerException at the first getter call. CreatedBy and AdminName both come from
     * getAdminName, so they are equal right after this call. ListGolfer gets whatever
     * getListGolfer returns, with no copy made in this method.
     */
    public static PlayScheduleContent initFrom(ScheduleInfo scheduleInfo) {
        PlayScheduleContent playScheduleContent = new PlayScheduleContent();
        playScheduleContent.CourseNameEN = scheduleInfo.getCourseNameEN();
        playScheduleContent.CourseNameVI = scheduleInfo.getCourseNameVI();
        playScheduleContent.PlayDate = scheduleInfo.getPlayDate();
        playScheduleContent.PlayScheduleID = scheduleInfo.getPlayScheduleID();
        playScheduleContent.CreatedBy = scheduleInfo.getAdminName();
        playScheduleContent.MissingSlot = scheduleInfo.getMissingSlot();
        playScheduleContent.NumberPlayer = scheduleInfo.getNumberPlayer();
        playScheduleContent.AdminName = scheduleInfo.getAdminName();
        playScheduleContent.IsJoinPlaySchedule = scheduleInfo.isJoinPlaySchedule();
        playScheduleContent.ListGolfer = scheduleInfo.getListGolfer();
        playScheduleContent.IsExpire = scheduleInfo.isExpire();
        return playScheduleContent;
    }
}
