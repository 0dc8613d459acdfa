/*
 * Pairs a tournament, its player list and a transaction id in one serializable holder with plain
 * getters and setters.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.List;

public class TransactionNotSuccess implements Serializable {

    /**
     * The field shares its type's name, so within this class the simple name TournamentInfo used
     * in an expression refers to this field.
     */
    private TournamentInfo TournamentInfo;
    private List<TournamentPlayer> ListPlayer;
    /**
     * An int, whereas Transaction.TransactionID is a String; nothing here links the two.
     */
    private int TransactionId;

    public int getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(int transactionId) {
        TransactionId = transactionId;
    }

    public TournamentInfo getTournamentInfo() {
        return TournamentInfo;
    }

    public void setTournamentInfo(TournamentInfo tournamentInfo) {
        TournamentInfo = tournamentInfo;
    }

    public List<TournamentPlayer> getListPlayer() {
        return ListPlayer;
    }

    public void setListPlayer(List<TournamentPlayer> listPlayer) {
        ListPlayer = listPlayer;
    }
}
