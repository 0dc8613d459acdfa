package vn.com.cyretro.model;

import android.graphics.Bitmap;

import java.util.List;

import vn.com.cyretro.util.GolfHCPEnum;

/**
 * The same post fields as PostJournalData, minus pending extras, pending photos, match ids and the
 * description link.
 */
public class PostScorecardData {

    JournalContent journalContent;
    String postContent;
    ScoreCard scoreCard;
    List<ScoreCardDetail> scoreCardDetails;
    List<Bitmap> bitmaps;
    GolfHCPEnum.PrivacyEnum selectedPrivacyPost;
    GolfHCPEnum.JournalTypeEnum postType;
    List<PendingScoreCard> lstPendingScoreCard;

    /**
     * Leaves every field null, so callers must set what they later read.
     */
    public PostScorecardData() {

    }

    /**
     * Stores the arguments by reference with no checks. Changes to the caller's lists remain
     * visible here.
     */
    public PostScorecardData(JournalContent journalContent, String postContent, ScoreCard scoreCard,
            List<ScoreCardDetail> scoreCardDetails, List<Bitmap> bitmaps, GolfHCPEnum.PrivacyEnum selectedPrivacyPost,
            GolfHCPEnum.JournalTypeEnum postType, List<PendingScoreCard> lstPendingScoreCard) {
        super();
        this.journalContent = journalContent;
        this.postContent = postContent;
        this.scoreCard = scoreCard;
        this.scoreCardDetails = scoreCardDetails;
        this.bitmaps = bitmaps;
        this.selectedPrivacyPost = selectedPrivacyPost;
        this.postType = postType;
        this.lstPendingScoreCard = lstPendingScoreCard;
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
     * @return the lstPendingScoreCard
     */
    public List<PendingScoreCard> getLstPendingScoreCard() {
        // Named getLstPendingScoreCard, unlike getLstPendingScores in PostJournalData.
        return lstPendingScoreCard;
    }

    /**
     * @param lstPendingScoreCard the lstPendingScoreCard to set
     */
    public void setLstPendingScoreCard(List<PendingScoreCard> lstPendingScoreCard) {
        this.lstPendingScoreCard = lstPendingScoreCard;
    }

}
