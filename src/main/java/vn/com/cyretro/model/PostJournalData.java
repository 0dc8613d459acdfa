package vn.com.cyretro.model;

import android.graphics.Bitmap;

import java.util.List;

import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Holds everything one journal post needs. It does not implement Serializable and holds Bitmap
 * objects directly.
 */
public class PostJournalData{

    JournalContent journalContent;
    
    String postContent;
    ScoreCard scoreCard;
    List<ScoreCardDetail> scoreCardDetails;
    
    
    /**
     * The bitmaps stay in memory for as long as this object is referenced.
     */
    List<Bitmap> bitmaps;
    
    
    GolfHCPEnum.PrivacyEnum selectedPrivacyPost;
    
   
    GolfHCPEnum.JournalTypeEnum postType;
    
    
    List<PendingScoreCard> lstPendingScores;
    /**
     * A raw array. The getter and setter hand out the same array, so a caller's edits show up
     * here.
     */
    String[] pendingExtras;
    
    List<PhotoContent> lstPhotoContentPending;
    
    /**
     * The only constructor assigns this flag, so its value always comes from the caller.
     */
    boolean isPostForMatch = false;  // post normal post is false, post for match is true
    /**
     * matchID, matchFlightID and groupID are primitive longs, so "not set" can only be a value
     * such as 0, never null.
     */
    long matchID;
    long matchFlightID;
    long groupID;
    
    /**
     * The field and its type keep the spelling DesciptionLink.
     */
    DesciptionLink desciptionLink;

	/**
	 * Stores every argument as given, with no null checks. The lists and the array are kept by
	 * reference, so later changes to the caller's collections show through.
	 */
	public PostJournalData(JournalContent journalContent, String postContent, ScoreCard scoreCard,
			List<ScoreCardDetail> scoreCardDetails, List<Bitmap> bitmaps, GolfHCPEnum.PrivacyEnum selectedPrivacyPost,
			GolfHCPEnum.JournalTypeEnum postType, List<PendingScoreCard> lstPendingScores,
			String[] pendingExtras, List<PhotoContent> lstPhotoContentPending , boolean isPostForMatch , long matchID, long matchFlightID, long groupID, DesciptionLink desciptionLink) {
		super();
		this.journalContent = journalContent;
		this.postContent = postContent;
		this.scoreCard = scoreCard;
		this.scoreCardDetails = scoreCardDetails;
		this.bitmaps = bitmaps;
		this.selectedPrivacyPost = selectedPrivacyPost;
		this.postType = postType;
		this.lstPendingScores = lstPendingScores;
		this.pendingExtras = pendingExtras;
		this.lstPhotoContentPending = lstPhotoContentPending;
		this.isPostForMatch = isPostForMatch;
		this.matchID = matchID;
		this.matchFlightID = matchFlightID;
		this.groupID = groupID;
		
		this.desciptionLink = desciptionLink;
	}

	/**
	 * @return the journalContent
	 */
	public JournalContent getJournalContent() {
		return journalContent;
	}

	/**
	 * @param journalContent the journalContent to set
	 */
	public void setJournalContent(JournalContent journalContent) {
		this.journalContent = journalContent;
	}

	/**
	 * @return the postContent
	 */
	public String getPostContent() {
		return postContent;
	}

	/**
	 * @param postContent the postContent to set
	 */
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	/**
	 * @return the scoreCard
	 */
	public ScoreCard getScoreCard() {
		return scoreCard;
	}

	/**
	 * @param scoreCard the scoreCard to set
	 */
	public void setScoreCard(ScoreCard scoreCard) {
		this.scoreCard = scoreCard;
	}

	/**
	 * @return the scoreCardDetails
	 */
	public List<ScoreCardDetail> getScoreCardDetails() {
		return scoreCardDetails;
	}

	/**
	 * @param scoreCardDetails the scoreCardDetails to set
	 */
	public void setScoreCardDetails(List<ScoreCardDetail> scoreCardDetails) {
		this.scoreCardDetails = scoreCardDetails;
	}

	/**
	 * @return the bitmaps
	 */
	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	/**
	 * @param bitmaps the bitmaps to set
	 */
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	/**
	 * @return the selectedPrivacyPost
	 */
	public GolfHCPEnum.PrivacyEnum getSelectedPrivacyPost() {
		return selectedPrivacyPost;
	}

	/**
	 * @param selectedPrivacyPost the selectedPrivacyPost to set
	 */
	public void setSelectedPrivacyPost(GolfHCPEnum.PrivacyEnum selectedPrivacyPost) {
		this.selectedPrivacyPost = selectedPrivacyPost;
	}

	/**
	 * @return the postType
	 */
	public GolfHCPEnum.JournalTypeEnum getPostType() {
		return postType;
	}

	/**
	 * @param postType the postType to set
	 */
	public void setPostType(GolfHCPEnum.JournalTypeEnum postType) {
		this.postType = postType;
	}

	/**
	 * @return the lstPendingScores
	 */
	public List<PendingScoreCard> getLstPendingScores() {
		return lstPendingScores;
	}

	/**
	 * @param lstPendingScores the lstPendingScores to set
	 */
	public void setLstPendingScores(List<PendingScoreCard> lstPendingScores) {
		this.lstPendingScores = lstPendingScores;
	}

	/**
	 * @return the pendingExtras
	 */
	public String[] getPendingExtras() {
		return pendingExtras;
	}

	/**
	 * @param pendingExtras the pendingExtras to set
	 */
	public void setPendingExtras(String[] pendingExtras) {
		this.pendingExtras = pendingExtras;
	}

	/**
	 * @return the lstPhotoContentPending
	 */
	public List<PhotoContent> getLstPhotoContentPending() {
		return lstPhotoContentPending;
	}

	/**
	 * @param lstPhotoContentPending the lstPhotoContentPending to set
	 */
	public void setLstPhotoContentPending(List<PhotoContent> lstPhotoContentPending) {
		this.lstPhotoContentPending = lstPhotoContentPending;
	}

	/**
	 * @return the isPostForMatch
	 */
	public boolean isPostForMatch() {
		return isPostForMatch;
	}

	/**
	 * @param isPostForMatch the isPostForMatch to set
	 */
	public void setPostForMatch(boolean isPostForMatch) {
		this.isPostForMatch = isPostForMatch;
	}

	/**
	 * @return the matchID
	 */
	public long getMatchID() {
		return matchID;
	}

	/**
	 * @param matchID the matchID to set
	 */
	public void setMatchID(long matchID) {
		this.matchID = matchID;
	}

	/**
	 * @return the matchFlightID
	 */
	public long getMatchFlightID() {
		return matchFlightID;
	}

	/**
	 * @param matchFlightID the matchFlightID to set
	 */
	public void setMatchFlightID(long matchFlightID) {
		this.matchFlightID = matchFlightID;
	}

	/**
	 * @return the groupID
	 */
	public long getGroupID() {
		return groupID;
	}

	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}

	
	
	
	/**
	 * @return the desciptionLink
	 */
	public DesciptionLink getDesciptionLink() {
		return desciptionLink;
	}

	/**
	 * @param desciptionLink the desciptionLink to set
	 */
	public void setDesciptionLink(DesciptionLink desciptionLink) {
		this.desciptionLink = desciptionLink;
	}
	
	
	


	
	
	
	
	
	
}
