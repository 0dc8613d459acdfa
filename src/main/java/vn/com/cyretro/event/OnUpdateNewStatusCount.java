/*
 * Carries a new status count as an int, set at construction and replaceable through the setter; no
 * range check applies, so any int passes through.
 */
package vn.com.cyretro.event;

public class OnUpdateNewStatusCount {

    private int newStatusCount;

    public OnUpdateNewStatusCount(int newStatusCount) {
        this.newStatusCount = newStatusCount;
    }

    public int getNewStatusCount() {
        return newStatusCount;
    }

    public void setNewStatusCount(int newStatusCount) {
        this.newStatusCount = newStatusCount;
    }
}
