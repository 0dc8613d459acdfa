package vn.com.cyretro.event;

import vn.com.cyretro.model.Group;

/**
 * EventBus: thông tin nhóm vừa được cập nhật.
 */
public class OnUpdateGroupInfo {

    private Group group;

    public OnUpdateGroupInfo(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
