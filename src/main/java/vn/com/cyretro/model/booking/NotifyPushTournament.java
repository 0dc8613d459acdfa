/*
 * Carries the data for one tournament push notice: organization and name, the tournament ID as a
 * String, a booking ID and an action type code.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class NotifyPushTournament implements Serializable {
    private String TournamentOrganization;
    /**
     * The tournament ID is a String here but an int in NotifyRemindTournament, so moving it
     * between the two needs a conversion.
     */
    private String TournamentId;
    private String TournamentName;
    private int BookingId;
    /**
     * actionType and BookingId are primitive ints, so both read 0 unless set.
     */
    private int actionType;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getBookingId() {
        return BookingId;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public String getTournamentName() {
        return TournamentName;
    }

    public void setTournamentName(String tournamentName) {
        TournamentName = tournamentName;
    }

    public String getTournamentOrganization() {
        return TournamentOrganization;
    }

    public void setTournamentOrganization(String tournamentOrganization) {
        TournamentOrganization = tournamentOrganization;
    }

    public String getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(String tournamentId) {
        TournamentId = tournamentId;
    }
}
