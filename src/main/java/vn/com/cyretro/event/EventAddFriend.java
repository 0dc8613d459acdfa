/*
 * Carries one int tag, fixed at construction and only readable afterwards.
 */
package vn.com.cyretro.event;

public class EventAddFriend {

    private int typeTag;

    public int getTypeTag() {
        return typeTag;
    }

    public EventAddFriend(int typeTag) {
        this.typeTag = typeTag;
    }
}
