/*
 * Holds one tournament notification with booking and tournament identity, player count,
 * notification type code, the hosting golfer's name, and two flags that are stored as ints but
 * read back as booleans.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class NotifyTournament implements Serializable {
    private int BookingId;
    private String TournamentName;
    private String TournamentOrganization;
    private String TournamentId;
    /**
     * PlayerQuantity and NotificationType are primitive ints and read 0 when never set.
     */
    private int PlayerQuantity;
    private int NotificationType;
    private String HostedGolferName;
    /**
     * Both flags keep the raw int, so any value can be stored, while their getters only report
     * whether that value equals 1.
     */
    private int IsGolferWasCancel;
    private int IsHostedGolfer;

    public int getBookingId() {
        return BookingId;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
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

    public int getPlayerQuantity() {
        return PlayerQuantity;
    }

    public void setPlayerQuantity(int playerQuantity) {
        PlayerQuantity = playerQuantity;
    }

    public String getHostedGolferName() {
        return HostedGolferName;
    }

    public void setHostedGolferName(String hostedGolferName) {
        HostedGolferName = hostedGolferName;
    }

    /**
     * True only when the stored int is exactly 1; for example, 1 gives true, while 0, 2 or -1 all
     * give false.
     */
    public boolean getIsGolferWasCancel() {
        return IsGolferWasCancel == 1;
    }

    public void setIsGolferWasCancel(int IsGolferWasCancel) {
        this.IsGolferWasCancel = IsGolferWasCancel;
    }

    public boolean getIsHostedGolfer() {
        return IsHostedGolfer == 1;
    }


    /**
     * Accepts the raw int, so after setIsHostedGolfer(2) the getter getIsHostedGolfer() still
     * returns false, because only 1 counts.
     */
    public void setIsHostedGolfer(int isHostedGolfer) {
        IsHostedGolfer = isHostedGolfer;
    }
}
