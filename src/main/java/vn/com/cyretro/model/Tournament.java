/*
 * Carries one tournament's details for display as a feed item: name, venue, web link, cover,
 * dates, fee, contact details, status, audit fields, view count and the last friend who viewed it.
 * Each private field has a plain getter and setter with no checks, and getFeedItemType reports
 * 115, which TouranmentRegisted also returns. Every field is a boxed or reference type, so any of
 * them can be null.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;

public class Tournament extends BaseFeedItem implements Serializable {
    /**
     * ID is a boxed Integer and is null until set; compare two IDs with equals, since == on
     * Integer checks identity and fails for most values outside -128 to 127.
     */
    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * Creator and CreatedBy are separate fields; setting one leaves the other unchanged.
     */
    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getTournamentName() {
        return TournamentName;
    }

    public void setTournamentName(String tournamentName) {
        TournamentName = tournamentName;
    }

    public String getTournamentPlace() {
        return TournamentPlace;
    }

    public void setTournamentPlace(String tournamentPlace) {
        TournamentPlace = tournamentPlace;
    }

    public String getTournamentUrl() {
        return TournamentUrl;
    }

    public void setTournamentUrl(String tournamentUrl) {
        TournamentUrl = tournamentUrl;
    }

    public String getTournamentCover() {
        return TournamentCover;
    }

    public void setTournamentCover(String tournamentCover) {
        TournamentCover = tournamentCover;
    }

    /**
     * Returns the stored Date object itself, so mutating it through setTime also changes this
     * tournament; the same holds for every Date getter here.
     */
    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    /**
     * AdmissionCharge is a boxed Double and is null when unset, so unboxing it for arithmetic
     * needs a null check.
     */
    public Double getAdmissionCharge() {
        return AdmissionCharge;
    }

    public void setAdmissionCharge(Double admissionCharge) {
        AdmissionCharge = admissionCharge;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhoneNo() {
        return ContactPhoneNo;
    }

    public void setContactPhoneNo(String contactPhoneNo) {
        ContactPhoneNo = contactPhoneNo;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    /**
     * Reads the IsActive field despite the different accessor name; a null value makes a bare if
     * (getActive()) throw NullPointerException.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public Date getRegistrationExpiryDate() {
        return RegistrationExpiryDate;
    }

    public void setRegistrationExpiryDate(Date registrationExpiryDate) {
        RegistrationExpiryDate = registrationExpiryDate;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * TournamentViewed is a boxed count and may be null rather than 0 when it has not been set.
     */
    public Integer getTournamentViewed() {
        return TournamentViewed;
    }

    public void setTournamentViewed(Integer tournamentViewed) {
        TournamentViewed = tournamentViewed;
    }

    /**
     * Returns the stored GolferMini reference, which stays null until setLastFriendViewed supplies
     * one.
     */
    public GolferMini getLastFriendViewed() {
        return LastFriendViewed;
    }

    public void setLastFriendViewed(GolferMini lastFriendViewed) {
        LastFriendViewed = lastFriendViewed;
    }

    /**
     * Khóa chính
     */
    private Integer ID;

    /**
     * Người tạo
     */
    private String Creator;

    /**
     * Tên giải đấu
     */
    private String TournamentName;

    /**
     * Nơi tổ chức
     */
    private String TournamentPlace;

    /**
     * Trang web giải đấu
     */
    private String TournamentUrl;

    /**
     * Ảnh bìa
     */
    private String TournamentCover;

    /**
     * Ngày bắt đầu
     */
    private Date StartDate;

    /**
     * Ngày kết thúc
     */
    private Date EndDate;

    /**
     * Phí tham dự
     */
    private Double AdmissionCharge;

    /**
     * Người phụ trách liên lạc
     */
    private String ContactName;

    /**
     * Số điện thoại liên lạc
     */
    private String ContactPhoneNo;

    /**
     * Email liên lạc
     */
    private String ContactEmail;

    /**
     * Tình trạng
     */
    private Boolean IsActive;

    /**
     * Hạn đăng ký
     */
    private Date RegistrationExpiryDate;

    /**
     * Ngày sửa
     */
    private Date ModifiedDate;

    /**
     * Ngày tạo
     */
    private Date CreatedDate;

    /**
     * Người tạo
     */
    private String CreatedBy;

    /**
     * Tổng số người đã xem giải đấu
     */
    private Integer TournamentViewed;

    /**
     * Bạn bè xem gần nhất
     */
    private GolferMini LastFriendViewed;



    @Override
    public int getFeedItemType() {
        return 115;
    }
}
