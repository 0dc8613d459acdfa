/*
 * Serializable club off-tee option with an ID, name and sort order; identity for equals and
 * hashCode rests on the ID alone.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ClubOffTee implements Serializable {
	private static final long serialVersionUID = 7279810131675451317L;
	private int ClubOffTeeID;
	private int SortOrder;
	private String ClubOffTeeName;

	public int getClubOffTeeID() {
		return ClubOffTeeID;
	}

	public void setClubOffTeeID(int clubOffTeeID) {
		ClubOffTeeID = clubOffTeeID;
	}

	public String getClubOffTeeName() {
		return ClubOffTeeName;
	}

	public void setClubOffTeeName(String clubOffTeeName) {
		ClubOffTeeName = clubOffTeeName;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}

	@Override
	public String toString() {
		return "ClubOffTee [ClubOffTeeID=" + ClubOffTeeID + ", ClubOffTeeName=" + ClubOffTeeName + ", SortOrder=" + SortOrder + "]";
	}

	@Override
	public int hashCode() {
		// Only ClubOffTeeID feeds the hash, so an ID of 5 gives 31 * 1 + 5 = 36 whatever the name
		// or sort order.
		final int prime = 31;
		int result = 1;
		result = prime * result + ClubOffTeeID;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			ClubOffTee other = (ClubOffTee) obj;
			if (ClubOffTeeID != other.ClubOffTeeID) {
				return false;
			} else {
				return true;
			}
		}
	}
}
