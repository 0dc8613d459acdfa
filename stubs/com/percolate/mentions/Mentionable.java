// Stand-in for Mentions by Percolate (not served by any registry here): only the members this app calls.
package com.percolate.mentions;

/**
 * Something that can be mentioned in a text field: its id and the name inserted in the text. The
 * mentions helper sets where the name stands in the text (offset) and how long it is.
 */
public interface Mentionable {
    String getMentionId();

    String getMentionName();

    int getMentionOffset();

    void setMentionOffset(int offset);

    int getMentionLength();

    void setMentionLength(int length);
}
