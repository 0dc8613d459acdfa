/*
 * Tournament callbacks: open one TournamentInfo, or open the full list.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.booking.TournamentInfo;

public interface ITournamentListener {
    void onViewDetailTournament(TournamentInfo tournamentInfo);

    void onViewAllTournament();
}
