/*
 * A feed item describing one play schedule: course, date, hole count, player and missing-slot
 * counts, admin, conversation, several flags and the golfers as PartnerUp entries. Only isAdmin
 * has logic. It takes the first golfer flagged as schedule admin and compares that golfer's ID,
 * ignoring case, with the golfer ID in the shared GolfHCPCache preferences, so it needs that cache
 * to hold a golfer.
 */
package vn.com.cyretro.model;

import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPCache;

public class ScheduleInfo extends BaseFeedItem {
    /**
     * Id của lịch
     */
    private int PlayScheduleID;


    /**
     * Id của golf course
     */
    private int CourseID;
    private Date PlayDate;
    private String CourseNameEN;
    private String CourseNameVI;
    private String Address;
    private int  HoleAmount;
    /**
     * Thông tin admin của lịch
     */
    private String AdminName;
    /**
     * NumberPlayer and MissingSlot are stored separately, and nothing here keeps them consistent
     * with each other or with the size of ListGolfer.
     */
    private int NumberPlayer;
    private int MissingSlot;
    private boolean IsPushNotification;
    private boolean IsPostToNewfeed;
    private String GolferAdminID;
    private String Decription;
    private List<PartnerUp> ListGolfer;
    private boolean IsExpire;

    /**
     * Id của conversation
     */
    private String ConversationID;

    private boolean IsBooking;

    /**
     * có phải là trường hợp lịch lấy từ ghép lịch
     */
    private boolean IsJoinPlaySchedule;


    /**
     * Boolean accessors drop the Is prefix: IsExpire is read by isExpire and written by setExpire,
     * and IsBooking, IsJoinPlaySchedule, IsPostToNewfeed and IsPushNotification follow the same
     * pattern.
     */
    public boolean isExpire() {
        return IsExpire;
    }

    public void setExpire(boolean expire) {
        IsExpire = expire;
    }

    public String getConversationID() {
        return ConversationID;
    }

    public void setConversationID(String conversationID) {
        ConversationID = conversationID;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public String getCourseNameEN() {
        return CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        CourseNameEN = courseNameEN;
    }

    public String getCourseNameVI() {
        return CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        CourseNameVI = courseNameVI;
    }

    public String getDecription() {
        return Decription;
    }

    public void setDecription(String decription) {
        Decription = decription;
    }

    public String getGolferAdminID() {
        return GolferAdminID;
    }

    public void setGolferAdminID(String golferAdminID) {
        GolferAdminID = golferAdminID;
    }

    public int getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(int holeAmount) {
        HoleAmount = holeAmount;
    }

    public boolean isBooking() {
        return IsBooking;
    }

    public void setBooking(boolean booking) {
        IsBooking = booking;
    }

    public boolean isJoinPlaySchedule() {
        return IsJoinPlaySchedule;
    }

    public void setJoinPlaySchedule(boolean joinPlaySchedule) {
        IsJoinPlaySchedule = joinPlaySchedule;
    }

    public boolean isPostToNewfeed() {
        return IsPostToNewfeed;
    }

    public void setPostToNewfeed(boolean postToNewfeed) {
        IsPostToNewfeed = postToNewfeed;
    }

    public boolean isPushNotification() {
        return IsPushNotification;
    }

    public void setPushNotification(boolean pushNotification) {
        IsPushNotification = pushNotification;
    }

    public List<PartnerUp> getListGolfer() {
        return ListGolfer;
    }

    public void setListGolfer(List<PartnerUp> listGolfer) {
        ListGolfer = listGolfer;
    }

    public int getMissingSlot() {
        return MissingSlot;
    }

    public void setMissingSlot(int missingSlot) {
        MissingSlot = missingSlot;
    }

    public int getNumberPlayer() {
        return NumberPlayer;
    }

    public void setNumberPlayer(int numberPlayer) {
        NumberPlayer = numberPlayer;
    }

    public Date getPlayDate() {
        return PlayDate;
    }

    public void setPlayDate(Date playDate) {
        PlayDate = playDate;
    }

    public int getPlayScheduleID() {
        return PlayScheduleID;
    }

    public void setPlayScheduleID(int playScheduleID) {
        PlayScheduleID = playScheduleID;
    }

    /**
     * Reports 0 as this item's feed type, distinct from the 14 that ResulttItem reports.
     */
    @Override
    public int getFeedItemType() {
        return 0;
    }

    public boolean isAdmin(){
        // Starts as a non-null value so the comparison below has something to compare when no
        // admin is found.
        String adminPlaySchedule = "";
        // If the list is null, empty or has no flagged entry, the loop finds nothing and
        // adminPlaySchedule keeps its starting value.
        if(getListGolfer() != null && getListGolfer().size() > 0){
            for(PartnerUp partnerUp : getListGolfer()){
                if(partnerUp.isAdminPlaySchedule()){
                    adminPlaySchedule = partnerUp.getGolferID();
                    // Stops at the first flagged entry, so if several golfers carry the admin
                    // flag, only the first one counts.
                    break;
                }
            }
        }
        // The cached golfer's ID is the receiver of the call, so the preferences object and its ID
        // must be non-null. A null ID taken from partnerUp simply gives false. For example, a
        // cached ID "abc1" and an admin ID "ABC1" give true.
        if (GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID().equalsIgnoreCase(adminPlaySchedule)){
            return true;
        }else{
            return false;
        }
    }
}
