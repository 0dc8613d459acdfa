package vn.com.cyretro.model;

import java.util.List;

/**
 * data đầu vào khi comment 
 *
 */
public class MentionComment {
	/**
	 * noi dung comment
	 */
	private String Comment;
	
	/**
	 * danh sach golfer duoc mention
	 */
	private List<MentionGolfer> ListGolferMentions;

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	/**
	 * Nothing here checks that the listed golfers appear in the comment text, and duplicates are
	 * not removed.
	 */
	public List<MentionGolfer> getListGolferMentions() {
		return ListGolferMentions;
	}

	public void setListGolferMentions(List<MentionGolfer> listGolferMentions) {
		ListGolferMentions = listGolferMentions;
	}
}
