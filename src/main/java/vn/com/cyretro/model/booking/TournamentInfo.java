/*
 * Describes one tournament as a feed item: its identity, course and location, registration window
 * and dates, fees, rules, contacts, capacity and registered players. The four dates are held as
 * raw strings with setters only, and each get…Format method converts one of them to a Date through
 * GolfHCPCommon.convertStringISO8601ToDate, so the string is parsed again on every call. Some
 * flags are stored as 0/1 ints but read as booleans, and the registration state is a nullable
 * Integer that reads as -1 when unset. getFeedItemType returns viewType, which stays 0 until
 * setViewType is called.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPCommon;

public class TournamentInfo extends BaseFeedItem implements Serializable {
    private String TenantId;
    private String FullName;
    /**
     * Read through getIsExpired, which returns true only for exactly 1; setIsExpired stores any
     * int unchanged, so a stored 2 reads as false.
     */
    private int IsExpired = 0;
    /**
     * setFinished writes only 0 or 1 here, and isFinished turns 1 back into true.
     */
    private int IsFinished = 0;
    private int CourseGroupID;
    private String CourseName;
    /**
     * Boxed, like Longtitude, so coordinates that were never set read as null, not 0.
     */
    private Double Latitude;

    public boolean isPayWhenRegister() {
        return PayWhenRegister;
    }

    public void setPayWhenRegister(boolean payWhenRegister) {
        PayWhenRegister = payWhenRegister;
    }

    private boolean PayWhenRegister;

    public int getTournamentFullSlot() {
        return TournamentFullSlot;
    }

    public void setTournamentFullSlot(int tournamentFullSlot) {
        TournamentFullSlot = tournamentFullSlot;
    }

    private int TournamentFullSlot;

    /**
     * An int kept apart from IsExpired; neither value is derived from the other.
     */
    private int TournamentExpired;

    public int getTournamentExpired() {
        return TournamentExpired;
    }

    public void setTournamentExpired(int tournamentExpired) {
        TournamentExpired = tournamentExpired;
    }

    public Double getLongtitude() {
        return Longtitude;
    }

    public void setLongtitude(Double longtitude) {
        Longtitude = longtitude;
    }

    private Double Longtitude;

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * Compares the stored int with 1, so the default 0 reads as not finished.
     */
    public boolean isFinished() {
        return IsFinished == 1;
    }

    public void setFinished(boolean finished) {
        IsFinished = finished ? 1:0;
    }

    /**
     * Returns a boolean even though setIsExpired takes an int, so the setter and getter do not
     * pair by type.
     */
    public boolean getIsExpired() {
        return IsExpired == 1;
    }

    public void setIsExpired(int isExpired) {
        IsExpired = isExpired;
    }

    public int getCourseGroupId() {
        return CourseGroupID;
    }

    public void setCourseGroupId(int courseGroupId) {
        CourseGroupID = courseGroupId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    /**
     * Defaults to 0 and is the value getFeedItemType reports.
     */
    private int viewType;

    public String getTenantId() {
        return TenantId;
    }

    public int getIsHostedGolfer() {
        return IsHostedGolfer;
    }

    public void setIsHostedGolfer(int isHostedGolfer) {
        IsHostedGolfer = isHostedGolfer;
    }

    /**
     * Exposed as the raw int through getIsHostedGolfer, with no conversion to boolean.
     */
    private int IsHostedGolfer = 0;

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Set independently of ListPlayer and MaxPlayerOfTournament; nothing in this class compares
     * them or keeps them in step.
     */
    private int NumOfRegisted;

    public double getParticipateFee() {
        return ParticipateFee;
    }

    public void setParticipateFee(double participateFee) {
        ParticipateFee = participateFee;
    }

    private double ParticipateFee;

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    private String Note;

    public String getGeneralRule() {
        return GeneralRule;
    }

    public void setGeneralRule(String generalRule) {
        GeneralRule = generalRule;
    }

    public String getRewardDescription() {
        return RewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        RewardDescription = rewardDescription;
    }

    public String getGroupUrl() {
        return GroupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        GroupUrl = groupUrl;
    }

    public String getResultUrl() {
        return ResultUrl;
    }

    public void setResultUrl(String resultUrl) {
        ResultUrl = resultUrl;
    }

    private String GeneralRule;

    private String RewardDescription; // Thể lệ thưởng

    private String GroupUrl; // Đường dẫn tới nhóm

    private String ResultUrl; // Kết quả

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    private String ContactName;

    private String ContactEmail;

    private String ContactPhone;

    public int getMaxPlayerOfTournament() {
        return MaxPlayerOfTournament;
    }

    public void setMaxPlayerOfTournament(int maxPlayerOfTournament) {
        MaxPlayerOfTournament = maxPlayerOfTournament;
    }

    private int MaxPlayerOfTournament;

    public int getNumOfRegisted() {
        return NumOfRegisted;
    }

    public void setNumOfRegisted(int numOfRegisted) {
        NumOfRegisted = numOfRegisted;
    }

    private int Code;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    private int PlayerQuantity;

    public int getPlayerQuantity() {
        return PlayerQuantity;
    }

    public void setPlayerQuantity(int playerQuantity) {
        PlayerQuantity = playerQuantity;
    }

    /**
     * Stored as given; it is not computed from ParticipateFee and PlayerQuantity.
     */
    private double TotalFee;

    public double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(double totalFee) {
        TotalFee = totalFee;
    }

    /**
     * Trạng thái đăng ký; -1 nếu chưa có.
     */
    public int isRegistered() {
        // Unboxes the stored status when present, so setRegistered(0) makes this return 0, while a
        // fresh instance returns -1.
        if (IsRegistered != null) {
            return IsRegistered;
        }
        return -1;
    }

    public void setRegistered(int registered) {
        IsRegistered = registered;
    }

    /**
     * Boxed so that "never set" (null) can be told apart from any stored status; isRegistered maps
     * null to -1.
     */
    private Integer IsRegistered;

    public List<TournamentPlayer> getListPlayer() {
        return ListPlayer;
    }

    public void setListPlayer(List<TournamentPlayer> listPlayer) {
        ListPlayer = listPlayer;
    }

    private List<TournamentPlayer> ListPlayer;

    private String ImageUrl;

    private String Organization;

    public boolean isAllowRegister() {
        return AllowRegister;
    }

    public void setAllowRegister(boolean allowRegister) {
        AllowRegister = allowRegister;
    }

    private boolean AllowRegister;

    private int TournamentId;

    public int getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(int tournamentId) {
        TournamentId = tournamentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Parses StartDate on each call; the result for a null or non-ISO-8601 string is whatever
     * GolfHCPCommon.convertStringISO8601ToDate returns for it.
     */
    public Date getStartDateFormat() {
        return GolfHCPCommon.convertStringISO8601ToDate(StartDate);
    }

    /**
     * Parses RegEndDate in the same way, on each call.
     */
    public Date getEndRegDateFormat() {
        return GolfHCPCommon.convertStringISO8601ToDate(RegEndDate);
    }

    public void setRegEndDate(String regEndDate) {
        RegEndDate = regEndDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    /**
     * Parses EndDate in the same way, on each call.
     */
    public Date getEndDateFormat() {
        return GolfHCPCommon.convertStringISO8601ToDate(EndDate);
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    /**
     * Parses RegDate in the same way, on each call.
     */
    public Date getRegDateFormat() {
        return GolfHCPCommon.convertStringISO8601ToDate(RegDate);
    }

    /**
     * Raw date strings that can be written only through their setters and read only as parsed
     * Dates.
     */
    private String RegEndDate;

    private String StartDate;

    private String EndDate;

    private String RegDate;

    private String Name;

    /**
     * Reports viewType, so an instance is type 0 until setViewType is called.
     */
    @Override
    public int getFeedItemType() {
        return viewType;
    }
}
