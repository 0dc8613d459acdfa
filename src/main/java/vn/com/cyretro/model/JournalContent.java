/*
 * Holds the structured body of a journal post: free text, photo data, an optional scorecard
 * summary, an award, a play schedule, review information, a verification status and, for a shared
 * post, the shared Journal and its id. Accessors store and return fields as given, except
 * setReviewGolferInfo, which turns its list into a JSON string. cloneObject builds a sample
 * instance from fixed JSON text through Gson, which fills fields by their exact names.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class JournalContent implements Serializable {
	private static final long serialVersionUID = 365770486975999032L;
	

	

	public String getFirtGolferConfirm() {
		return FirstGolferConfirm;
	}

	public void setFirtGolferConfirm(String firtGolferConfirm) {
		FirstGolferConfirm = firtGolferConfirm;
	}

	public String getFlightGolfer() {
		return FlightGolfer;
	}

	public void setFlightGolfer(String flightGolfer) {
		FlightGolfer = flightGolfer;
	}

	public long getJournalShareID() {
		return JournalShareID;
	}

	public void setJournalShareID(long journalShareID) {
		this.JournalShareID = journalShareID;
	}

	public Journal getContentShare() {
		return ContentShare;
	}

	public void setContentShare(Journal contentShare) {
		this.ContentShare = contentShare;
	}

	public String getReviewGolferInfo() {
		return ReviewGolferInfo;
	}

	/**
	 * Takes a list but keeps only its Gson JSON text, so getReviewGolferInfo returns a String, not
	 * the list; callers needing objects must parse that text back.
	 */
	public void setReviewGolferInfo(List<ReviewGolferInfo> reviewGolferInfo) {
		this.ReviewGolferInfo = (new Gson()).toJson(reviewGolferInfo);
	}

	public int getVerifyStatus() {
		return VerifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.VerifyStatus = verifyStatus;
	}

	public PlayScheduleContent getPlayScheduleContent() {
		return PlayScheduleContent;
	}

	public void setPlayScheduleContent(PlayScheduleContent playScheduleContent) {
		PlayScheduleContent = playScheduleContent;
	}

	/**
	 * listPhoto has no setter; being public, it is assigned directly.
	 */
	public List<PhotoContent> getListPhoto() {
		return listPhoto;
	}

	private JournalScoreCard JournalScoreCard;

	private String Content;
	private String PhotoContent;
	private String[] PhotoURLList;
	// list truyền ảnh
	public List<PhotoContent> listPhoto;
	private GolferLeaderboard AwardContent;
	private String ReviewGolferInfo;

	public GolferLeaderboard getAwardContent() {
		return AwardContent;
	}

	public void setAwardContent(GolferLeaderboard awardContent) {
		AwardContent = awardContent;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getPhotoContent() {
		return PhotoContent;
	}

	public void setPhotoContent(String photoContent) {
		PhotoContent = photoContent;
	}

	public JournalScoreCard getJournalScoreCard() {
		return JournalScoreCard;
	}

	public void setJournalScoreCard(JournalScoreCard journalScoreCard) {
		JournalScoreCard = journalScoreCard;
	}

	public String[] getPhotoURLList() {
		return PhotoURLList;
	}

	public void setPhotoURLList(String[] photoURLList) {
		PhotoURLList = photoURLList;
	}

	/**
	 * Copies no existing object: each call parses the same literal into a new instance whose
	 * Content is empty and whose JournalScoreCard has HoleNumber 18, Over 18, TotalGrossScore 90,
	 * HCPBefore 5.2, PostStatus 2 and ScoreCardID 0; fields whose keys are absent stay null or 0.
	 */
	public static JournalContent cloneObject() {
		Gson gson = new Gson();
		// The leading newline is whitespace that Gson skips; keys must match field names exactly,
		// including case, or the value is ignored.
		String jsonString = "\n" + "{\"Content\":\"\","
				+ "\"JournalScoreCard\":{\"CourseName\":\"FLC Samson Golf Links\",\"HCPBefore\":5.2,\"HoleNumber\":18,"
				+ "\"IsTypeScoreCardDetail\":true,\"Over\":18,\"PostStatus\":2,\"S36\":0,\"ScoreCardID\":0,\"TotalGrossScore\":90}}";
		JournalContent jc = gson.fromJson(jsonString, JournalContent.class);
		return jc;
	}

	private int VerifyStatus;
	private PlayScheduleContent PlayScheduleContent;
	private String FirstGolferConfirm;
	private String FlightGolfer;
	private long JournalShareID;
	private Journal ContentShare;

}
