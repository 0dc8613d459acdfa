/*
 * Declares no fields, so only the type of an instance carries information.
 */
package vn.com.cyretro.event;

public class EventReloadData {
    public EventReloadData() {
    }
}
