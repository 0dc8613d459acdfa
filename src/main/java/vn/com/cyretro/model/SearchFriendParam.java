/*
 * Mutable carrier of the state for composing or sharing a post: match and flight IDs, tagged
 * friends, a description link, a shared journal, golfers, pending photos, a play schedule, a
 * scorecard with its details, a review, journal content, temporary post extras, the chosen privacy
 * and several display flags. Each field is independent; the class only stores and returns them and
 * checks nothing, so callers decide which combination applies to a given post. Lists and arrays
 * are stored by reference, not copied.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.util.GolfHCPEnum;

public class SearchFriendParam{
    /**
     * Static, unlike every other field here, so setType sets one value that all instances share,
     * and getType needs no instance.
     */
    private static int type;
    private long mMatchFlightID;
    private long mMatchID;
    private List<Golfer> friendTag;
    private DesciptionLink desciptionLink;
    private Journal journalShare;
    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * accessors.
     */
    List<GolferMini> listGoflerMini;
    private List<PhotoContent> lstPhotoContentPending;
    private PlayScheduleContent playScheduleContent;
    private boolean isScorecardImg;
    /**
     * The scorecard and its details are held in separate fields; setting one doesn't update the
     * other.
     */
    private ScoreCard mScoreCard;
    private List<ScoreCardDetail> mScoreCardDetails;
    /**
     * isDefaultImg and isScorecardImg are separate flags; nothing here stops both from being true.
     */
    private boolean isDefaultImg;
    private boolean isShowKeyboard;

    public JournalContent getmJournalContent() {
        return mJournalContent;
    }

    public void setmJournalContent(JournalContent mJournalContent) {
        this.mJournalContent = mJournalContent;
    }

    private  JournalContent mJournalContent;

    public ReviewGolferInfo getReviewGolfer() {
        return reviewGolfer;
    }

    public void setReviewGolfer(ReviewGolferInfo reviewGolfer) {
        this.reviewGolfer = reviewGolfer;
    }

    /**
     * Null until setReviewGolfer is called.
     */
    private ReviewGolferInfo reviewGolfer;
    public boolean isShowKeyboard() {
        return isShowKeyboard;
    }
    public void setShowKeyboard(boolean isShowKeyboard) {
        this.isShowKeyboard = isShowKeyboard;
    }
    public boolean isScorecardImg() {
        return isScorecardImg;
    }
    public void setScorecardImg(boolean isScorecardImg) {
        this.isScorecardImg = isScorecardImg;
    }
    public boolean isDefaultImg() {
        return isDefaultImg;
    }

    public void setDefaultImg(boolean isDefaultImg) {
        this.isDefaultImg = isDefaultImg;
    }

    public long getmMatchFlightID() {
        return mMatchFlightID;
    }
    public void setmMatchFlightID(long mMatchFlight) {
        this.mMatchFlightID = mMatchFlight;
    }
    public long getmMatchID() {
        return mMatchID;
    }
    public void setmMatchID(long mMatchID) {
        this.mMatchID = mMatchID;
    }

    public List<GolferMini> getListGoflerMini() {
        return listGoflerMini;
    }
    public void setListGoflerMini(List<GolferMini> listGoflerMini) {
        this.listGoflerMini = listGoflerMini;
    }
    public ScoreCard getmScoreCard() {
        return mScoreCard;
    }
    public void setmScoreCard(ScoreCard mScoreCard) {
        this.mScoreCard = mScoreCard;
    }
    public List<ScoreCardDetail> getmScoreCardDetails() {
        return mScoreCardDetails;
    }
    public void setmScoreCardDetails(List<ScoreCardDetail> mScoreCardDetails) {
        this.mScoreCardDetails = mScoreCardDetails;
    }

    public List<Golfer> getFriendTag() {
        return friendTag;
    }

    public void setFriendTag(List<Golfer> friendTag) {
        this.friendTag = friendTag;
    }

    public DesciptionLink getDesciptionLink() {
        return desciptionLink;
    }

    public void setDesciptionLink(DesciptionLink desciptionLink) {
        this.desciptionLink = desciptionLink;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        SearchFriendParam.type = type;
    }

    public List<PhotoContent> getLstPhotoContentPending() {
        return lstPhotoContentPending;
    }

    public void setLstPhotoContentPending(List<PhotoContent> lstPhotoContentPending) {
        this.lstPhotoContentPending = lstPhotoContentPending;
    }

    public PlayScheduleContent getPlayScheduleContent() {
		return playScheduleContent;
	}
    public void setPlayScheduleContent(PlayScheduleContent playScheduleContent) {
		this.playScheduleContent = playScheduleContent;
	}


    /**
     * Thông tin bài post muốn share
     */
    public Journal getJournalShare() {
        return journalShare;
    }

    public void setJournalShare(Journal journalShare) {
        this.journalShare = journalShare;
    }

    //luu tam thoi du lieu post
    private String[] pendingExtras;

    /**
     * Returns the array itself, so changing its elements also changes what this object holds.
     */
    public String[] getPendingExtras() {
        return pendingExtras;
    }

    public void setPendingExtras(String[] pendingExtras) {
        this.pendingExtras = pendingExtras;
    }

    /**
     * Defaults to false until setPostForMatch is called, and nothing ties it to mMatchID being
     * set.
     */
    private boolean isPostForMatch;

    public boolean isPostForMatch() {
        return isPostForMatch;
    }

    public void setPostForMatch(boolean postForMatch) {
        isPostForMatch = postForMatch;
    }

    public GolfHCPEnum.PrivacyEnum getmSelectedPrivacyPost() {
        return mSelectedPrivacyPost;
    }

    public void setmSelectedPrivacyPost(GolfHCPEnum.PrivacyEnum mSelectedPrivacyPost) {
        this.mSelectedPrivacyPost = mSelectedPrivacyPost;
    }

    /**
     * Null until set; getmSelectedPrivacyPost returns null rather than a default PrivacyEnum.
     */
    private GolfHCPEnum.PrivacyEnum mSelectedPrivacyPost;
}
