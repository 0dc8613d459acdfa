/*
 * Carries a single int update type, fixed at construction and read-only afterwards.
 */
package vn.com.cyretro.event;

public class EventNotifyUpdateInfoGolfer {

    private int typeUpdate;


    public int getTypeUpdate() {
        return typeUpdate;
    }

    public EventNotifyUpdateInfoGolfer(int typeUpdate) {
        this.typeUpdate = typeUpdate;
    }
}
