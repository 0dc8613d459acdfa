/*
 * Marker type with no fields; its class alone is the message.
 */
package vn.com.cyretro.event;

public class UpdateProfile {

    public UpdateProfile() {
    }
}
