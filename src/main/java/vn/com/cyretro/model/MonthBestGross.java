/*
 * Holds the best-gross leaderboard for one month: the month and year as plain ints and a list of
 * GolferLeaderboard entries. No range check applies, so a month of 0 or 13 is stored as given.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class MonthBestGross implements Serializable{
	private int Month ;

	private int Year ;
	private  List<GolferLeaderboard> ListBestGross ;

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}
	public int getYear() {
		return Year;
	}
	public void setYear(int year) {
		Year = year;
	}

	public List<GolferLeaderboard> getListBestGross() {
		return ListBestGross;
	}

	public void setListBestGross(List<GolferLeaderboard> listBestGross) {
		ListBestGross = listBestGross;
	}
}
