/*
 * Pairs a journal ID with a golfer ID; the constructor sets both, and the fields are
 * package-private, so classes in this package can also write them directly.
 */
package vn.com.cyretro.model;

public class LikeJournalParameter {
	public LikeJournalParameter(long journalID, String golferID){
		JournalID = journalID;
		GolferID = golferID;
	}
	long JournalID;
	
	String GolferID;

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}
		
}
