/*
 * Carries a tournament's organization, course name, name and int ID, with a plain getter and
 * setter for each, and implements Serializable.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class NotifyRemindTournament implements Serializable {
    private String TournamentOrganization;
    private String CourseName;
    private String TournamentName;
    /**
     * This is a primitive int, so it reads 0 until set, and a String ID taken from
     * NotifyTournament or NotifyPushTournament must be parsed before it can be passed to
     * setTournamentId.
     */
    private int TournamentId;

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getTournamentName() {
        return TournamentName;
    }

    public void setTournamentName(String tournamentName) {
        TournamentName = tournamentName;
    }

    public int getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(int tournamentId) {
        TournamentId = tournamentId;
    }

    public String getTournamentOrganization() {
        return TournamentOrganization;
    }

    public void setTournamentOrganization(String tournamentOrganization) {
        TournamentOrganization = tournamentOrganization;
    }
}
