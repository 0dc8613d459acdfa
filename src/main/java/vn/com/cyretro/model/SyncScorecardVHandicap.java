/*
 * Holds two lists of SyncScorecard, one for duplicated and one for non-duplicated cards. Nothing
 * here checks which list a card goes in against its IsDuplicated flag.
 */
package vn.com.cyretro.model;

import java.util.List;

public class SyncScorecardVHandicap {
	private List<SyncScorecard> ListNoDuplicated;
	
	public List<SyncScorecard> getListNoDuplicated() {
		return ListNoDuplicated;
	}
	public void setListNoDuplicated(List<SyncScorecard> listNoDuplicated) {
		ListNoDuplicated = listNoDuplicated;
	}
	public List<SyncScorecard> getListDuplicated() {
		return ListDuplicated;
	}
	public void setListDuplicated(List<SyncScorecard> listDuplicated) {
		ListDuplicated = listDuplicated;
	}
	/**
	 * Declared after its accessors. Both lists stay null until set.
	 */
	private List<SyncScorecard> ListDuplicated;
	
}
