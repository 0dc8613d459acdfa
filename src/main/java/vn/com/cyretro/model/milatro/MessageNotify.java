/*
 * Serializable notification message body: text, type codes, group and actor names, a participant
 * list and a photo.
 */
package vn.com.cyretro.model.milatro;

import java.io.Serializable;
import java.util.List;

public class MessageNotify implements Serializable {
    public String content;
    public String addedby;
    public int messageType;
    // Tên người kích hoạt
    public String trigerUserName = "";
    public String groupName;
    public int type;
    public String removedBy;
    public List<CustomMessageUser> participants;
    public MessagePhotoNotify photo;

}
