/*
 * Carries a tournament request: tournament ID, optional payment token and transaction IDs,
 * domestic, pay-again and update-player flags, and the player list. The list is kept as a JSON
 * string that setListPlayer writes and getListPlayer parses back with Gson on each call.
 */
package vn.com.cyretro.model.booking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCommon;

public class RequestTournament implements Serializable {
	private int TournamentId;
	private Integer PaymentTokenId;
	private boolean IsDomestic;
	private boolean IsUpdatePlayer;//đối ứng thì Update danh sách người chơi...Không thì không
	private boolean IsPayAgain;
	private Integer TransactionId;
	private String ListPlayer;

	public int getTournamentId() {
		return TournamentId;
	}

	public void setTournamentId(int tournamentId) {
		TournamentId = tournamentId;
	}

	public Integer getPaymentTokenId() {
		return PaymentTokenId;
	}

	public void setPaymentTokenId(Integer paymentTokenId) {
		PaymentTokenId = paymentTokenId;
	}

	public boolean isDomestic() {
		return IsDomestic;
	}

	public void setDomestic(boolean domestic) {
		IsDomestic = domestic;
	}

	public boolean isUpdatePlayer() {
		return IsUpdatePlayer;
	}

	public void setUpdatePlayer(boolean updatePlayer) {
		IsUpdatePlayer = updatePlayer;
	}

	public boolean isPayAgain() {
		return IsPayAgain;
	}

	public void setPayAgain(boolean payAgain) {
		IsPayAgain = payAgain;
	}

	public Integer getTransactionId() {
		return TransactionId;
	}

	public void setTransactionId(Integer transactionId) {
		TransactionId = transactionId;
	}

	/**
	 * Builds a new list from the stored JSON on every call, so edits to the returned list are kept
	 * only if passed back to setListPlayer; a parse failure goes to handleException and yields
	 * null.
	 */
	public List<TournamentPlayer> getListPlayer() {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<TournamentPlayer>>() {
			}.getType();
			return gson.fromJson(ListPlayer, listType);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return null;
	}

	/**
	 * Passing null stores the JSON text null, which getListPlayer then reads back as null.
	 */
	public void setListPlayer(List<TournamentPlayer> listPlayer) {
		Gson gson = new Gson();
		this.ListPlayer = gson.toJson(listPlayer);
	}
}
