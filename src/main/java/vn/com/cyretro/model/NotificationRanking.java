/*
 * Carries a ranking notification: the golfer it concerns, the ranking type, the top position value
 * and display content, with no logic beyond getters and setters.
 */
package vn.com.cyretro.model;

public class NotificationRanking {

	private String triggerGolferID;
	private String triggerGolferName;
	/**
	 * RankType and top are Integer, so either may be null when the source omits it.
	 */
	private Integer RankType;
	private Integer top;
	private String content;

	public Integer getTop() {
		return top;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public String getTriggerGolferID() {
		return triggerGolferID;
	}

	public void setTriggerGolferID(String triggerGolferID) {
		this.triggerGolferID = triggerGolferID;
	}

	public String getTriggerGolferName() {
		return triggerGolferName;
	}

	public void setTriggerGolferName(String triggerGolferName) {
		this.triggerGolferName = triggerGolferName;
	}

	public Integer getRankType() {
		return RankType;
	}

	public void setRankType(Integer rankType) {
		RankType = rankType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
