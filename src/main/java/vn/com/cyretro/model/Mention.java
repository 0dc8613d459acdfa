/*
 * Plain holder of four values, an id, a display name, and an offset and length that place the
 * mention in the text, each with a getter and a setter and no checks of any kind.
 */
package vn.com.cyretro.model;

import com.percolate.mentions.Mentionable;

/**
 * Golfer được chèn vào ô nhập bình luận (Mentionable of the mentions library).
 */
public class Mention implements Mentionable {

    private String mentionId;
    private String mentionName;
    /**
     * Offset and length are stored as given; nothing here checks that they are non-negative or
     * that they fit inside the text.
     */
    private int mentionOffset;
    private int mentionLength;

    public String getMentionId() {
        return mentionId;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public String getMentionName() {
        return mentionName;
    }

    public void setMentionName(String mentionName) {
        this.mentionName = mentionName;
    }

    public int getMentionOffset() {
        return mentionOffset;
    }

    public void setMentionOffset(int mentionOffset) {
        this.mentionOffset = mentionOffset;
    }

    public int getMentionLength() {
        return mentionLength;
    }

    public void setMentionLength(int mentionLength) {
        this.mentionLength = mentionLength;
    }
}
