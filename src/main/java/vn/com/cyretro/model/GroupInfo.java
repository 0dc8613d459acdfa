package vn.com.cyretro.model;

public class GroupInfo{
    /**
     * The field is named Group like its type, so the accessors spell out vn.com.cyretro.model.Group
     * for the type.
     */
    Group Group;
    long GroupID;

    public vn.com.cyretro.model.Group getGroup() {
        return Group;
    }

    public void setGroup(vn.com.cyretro.model.Group group) {
        Group = group;
    }

    public long getGroupID() {
        return GroupID;
    }

    public void setGroupID(long groupID) {
        GroupID = groupID;
    }
}
