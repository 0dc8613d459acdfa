/*
 * Holds one notification record for a golfer: who triggered it, the text and image shown, links to
 * the related comment, journal, scorecard or group, its read state and its timestamps. It is a
 * plain serializable bean with paired getters and setters and no logic, so each field keeps
 * whatever its setter was last given, including null for object fields. NotificationPaging carries
 * lists of these as one page of results.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored Notification, so changing it
	 * makes previously serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -7597638547976434486L;
	private int ActionType;
	private int PushNotificationID;
	private int NumberOfGolferTrigger;
	private int ScorecardCaddieID;
	/**
	 * Comment and journal IDs are long while the caddie and report scorecard IDs are int, so only
	 * the former can hold values above 2147483647.
	 */
	private long CommentID;
	private long JournalID;
	private int reportScoreCardID;
	private String Body;
	private String GolferID;
	private String ImageURL;
	private String TriggerGolferID;
	private String TriggerGolferName;
	private String GroupName;
	private boolean HadRead;
	/**
	 * NotificationID is a long, unlike PushNotificationID above, which is an int; unset numeric
	 * fields read as 0 rather than null.
	 */
	private long NotificationID;
	private Date CreatedDate;
	private Date ModifiedDate;
	/**
	 * Java serialization writes this field along with the rest, so a non-null Group here must
	 * itself be serializable or writing the Notification throws NotSerializableException.
	 */
	private Group groupNotify;

	public int getScorecardCaddieID() {
		return ScorecardCaddieID;
	}

	public void setScorecardCaddieID(int scorecardCaddieID) {
		ScorecardCaddieID = scorecardCaddieID;
	}

	public int getReportScoreCardID() {
		return reportScoreCardID;
	}

	public void setReportScoreCardID(int reportScoreCardID) {
		this.reportScoreCardID = reportScoreCardID;
	}

	public Group getGroupNotify() {
		return groupNotify;
	}

	public void setGroupNotify(Group groupNotify) {
		this.groupNotify = groupNotify;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public int getNumberOfGolferTrigger() {
		return NumberOfGolferTrigger;
	}

	public void setNumberOfGolferTrigger(int numberOfGolferTrigger) {
		NumberOfGolferTrigger = numberOfGolferTrigger;
	}

	public long getCommentID() {
		return CommentID;
	}

	public void setCommentID(long commentID) {
		CommentID = commentID;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public String getTriggerGolferName() {
		return TriggerGolferName;
	}

	public void setTriggerGolferName(String triggerGolferName) {
		TriggerGolferName = triggerGolferName;
	}

	public int getActionType() {
		return ActionType;
	}

	public void setActionType(int actionType) {
		ActionType = actionType;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public boolean isHadRead() {
		return HadRead;
	}

	public void setHadRead(boolean hadRead) {
		HadRead = hadRead;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public long getNotificationID() {
		return NotificationID;
	}

	public void setNotificationID(long notificationID) {
		NotificationID = notificationID;
	}

	public String getTriggerGolferID() {
		return TriggerGolferID;
	}

	public void setTriggerGolferID(String triggerGolferID) {
		TriggerGolferID = triggerGolferID;
	}

	@Override
	public String toString() {
		return "Notification [ActionType=" + ActionType + ", Body=" + Body + ", CreatedDate=" + CreatedDate
				+ ", ModifiedDate=" + ModifiedDate + ", GolferID=" + GolferID + ", HadRead=" + HadRead + ", ImageURL="
				+ ImageURL + ", NotificationID=" + NotificationID + ", TriggerGolferID=" + TriggerGolferID
				+ ", TriggerGolferName=" + TriggerGolferName + ", NumberOfGolferTrigger=" + NumberOfGolferTrigger
				+ ", CommentID=" + CommentID + ", JournalID=" + JournalID + "]";
	}

	public int getPushNotificationID() {
		return PushNotificationID;
	}

	public void setPushNotificationID(int pushNotificationID) {
		PushNotificationID = pushNotificationID;
	}



}
