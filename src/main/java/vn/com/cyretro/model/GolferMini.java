/*
 * Gives a compact view of a golfer for lists and groups. It holds identity and contact fields,
 * friend and block flags, and group membership and role. It also holds list display state such as
 * selection, index, sort type and visibility, and an optional course tee with a course handicap.
 * The class is serializable with a fixed serialVersionUID, and apart from rounding the course
 * handicap, every accessor passes values through unchanged.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class GolferMini implements Serializable {
    /**
     * Keeping this value fixed lets serialized copies still load after compatible field changes.
     * Changing it makes every earlier copy unreadable.
     */
    private static final long serialVersionUID = 2885555287333683080L;
    private String UserName;
    private int RegisterType;
    private boolean IsBlockMe;
    private boolean IsBlock;
    private int FriendStatus;
    private boolean HasSetEmailAndPassword;
    /**
     * Provider is a boxed Integer, so it can be null, and assigning getProvider() to an int then
     * throws a NullPointerException.
     */
    private Integer Provider;
    private double HandicapIndex;
    private String GolferID;
    private String FullName;
    private String AvatarURL;
    private long GroupID;
    private Date JoinedDate;
    private boolean IsAdmin;
    private boolean IsOwner;
    private String Email;
    private String Mobile;
    private int Gender;
    /**
     * Exposed as isSelected and setSelected; a new object starts unselected.
     */
    private boolean isSelected;
    /**
     * Unlike the other fields this one is package-private, so same-package code can set it without
     * setIndex.
     */
    int index;
    private int sortType;
    /**
     * Holds the CourseTee reference exactly as passed to setCourseTee.
     */
    private CourseTee courseTee;
    private boolean isIndexGroup;
    private boolean isCourseHDCP;
    private double CourseHandicap;
    private boolean visibleIndex;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getRegisterType() {
        return RegisterType;
    }

    public void setRegisterType(int registerType) {
        RegisterType = registerType;
    }

    public boolean isBlockMe() {
        return IsBlockMe;
    }

    public void setBlockMe(boolean blockMe) {
        IsBlockMe = blockMe;
    }

    public boolean isBlock() {
        return IsBlock;
    }

    public void setBlock(boolean block) {
        IsBlock = block;
    }

    public int getFriendStatus() {
        return FriendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        FriendStatus = friendStatus;
    }

    public boolean isHasSetEmailAndPassword() {
        return HasSetEmailAndPassword;
    }

    public void setHasSetEmailAndPassword(boolean hasSetEmailAndPassword) {
        HasSetEmailAndPassword = hasSetEmailAndPassword;
    }

    public Integer getProvider() {
        return Provider;
    }

    public void setProvider(Integer provider) {
        Provider = provider;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public CourseTee getCourseTee() {
        return courseTee;
    }

    public void setCourseTee(CourseTee courseTee) {
        this.courseTee = courseTee;
    }

    public boolean isIndexGroup() {
        return isIndexGroup;
    }

    public void setIndexGroup(boolean isIndexGroup) {
        this.isIndexGroup = isIndexGroup;
    }

    public boolean isCourseHDCP() {
        return isCourseHDCP;
    }

    public void setCourseHDCP(boolean isCourseHDCP) {
        this.isCourseHDCP = isCourseHDCP;
    }

    /**
     * Rounds the stored double with Math.round, which rounds halves up: 12.5 gives 13, 12.4 gives
     * 12, and -2.5 gives -2. The setter stores the full double, so a set followed by a get loses
     * the fraction.
     */
    public long getCourseHandicap() {
        return Math.round(CourseHandicap);
    }

    public void setCourseHandicap(double courseHandicap) {
        this.CourseHandicap = courseHandicap;
    }

    /**
     * Leaves every field at its default: null references, 0 numbers and false flags.
     */
    public GolferMini() {
    }

    /**
     * Sets only the handicap index, golfer id, full name and avatar URL; every other field keeps
     * its default.
     */
    public GolferMini(double handicapIndex, String golferID, String fullName, String avatarURL) {
        HandicapIndex = handicapIndex;
        GolferID = golferID;
        FullName = fullName;
        AvatarURL = avatarURL;
    }

    public Date getJoinedDate() {
        return JoinedDate;
    }

    public void setJoinedDate(Date joinedDate) {
        JoinedDate = joinedDate;
    }

    public long getGroupID() {
        return GroupID;
    }

    public void setGroupID(long groupID) {
        GroupID = groupID;
    }

    public boolean isAdmin() {
        return IsAdmin;
    }

    public void setAdmin(boolean admin) {
        IsAdmin = admin;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    /**
     * This flag is separate from index, so setting index does not change it.
     */
    public boolean isVisibleIndex() {
        return visibleIndex;
    }

    public void setVisibleIndex(boolean visibleIndex) {
        this.visibleIndex = visibleIndex;
    }
}
