/*
 * Holds a list of tournaments plus one TopTournament kept apart from the list. The getter returns
 * the stored list itself, not a copy, so changes a caller makes to it change this object.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.List;

public class ResponseTournament implements Serializable {
    private List<TournamentInfo> ListTournament;
    private TournamentInfo TopTournament;

    public TournamentInfo getTopTournament() {
        return TopTournament;
    }

    public void setTopTournament(TournamentInfo topTournament) {
        TopTournament = topTournament;
    }

    public List<TournamentInfo> getListTournament() {
        return ListTournament;
    }

    public void setListTournament(List<TournamentInfo> listTournament) {
        this.ListTournament = listTournament;
    }
}
