/*
 * Carries a list position, an admin flag and a dialog action, all fixed at construction; getAction
 * exposes the action only as its int value, never as the enum itself.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.util.GolfHCPEnum;

public class EventAdminPermission {

    private int position;
    private boolean isAdmin;
    private GolfHCPEnum.ActionDialogEnum action;
    public int getPosition() {
        return position;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public EventAdminPermission(int position, boolean isAdmin, GolfHCPEnum.ActionDialogEnum action) {
        this.position = position;
        this.isAdmin = isAdmin;
        this.action  =action;
    }
    /**
     * Throws NullPointerException when the event was built with a null action.
     */
    public int getAction() {
        return action.getValue();
    }

}
