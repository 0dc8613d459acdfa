/*
 * Serializable holder of one chat participant's identity, display details and message sequence
 * positions.
 */
package vn.com.cyretro.model.milatro;

import java.io.Serializable;

public class CustomMessageUser implements Serializable {
    public String user;
    public String avatarUrl;
    public String displayName;
    public int lastMsgSeqReceived;
    public int lastMsgSeqSeen;
}
