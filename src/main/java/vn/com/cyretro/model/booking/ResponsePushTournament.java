/*
 * Wraps one NotifyPushTournament in the field nameValuePairs, reached only through its getter and
 * setter, with no other state.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class ResponsePushTournament implements Serializable {
    private NotifyPushTournament nameValuePairs;

    public NotifyPushTournament getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(NotifyPushTournament nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

}
