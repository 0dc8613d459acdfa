/*
 * Has no fields, so an instance conveys meaning only through its type.
 */
package vn.com.cyretro.event;

public class EventNotifyChart {
    public EventNotifyChart() {
    }
}
