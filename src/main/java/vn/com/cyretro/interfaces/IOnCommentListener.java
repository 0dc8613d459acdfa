package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.JournalComment;

/**
 * Edit, reply and delete each receive the JournalComment they act on.
 */
public interface IOnCommentListener {
    /**
     * Sửa comment
     */
    void onEditComment(JournalComment journalComment);

    /**
     * Trả lời bình luận
     */
    void onReplyComment(JournalComment journalComment);

    /**
     * Xóa comment
     */
    void onDeleteComment(JournalComment journalComment);
}
