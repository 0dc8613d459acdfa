/*
 * Groups a monthly best-gross board and a weekly leaderboard into one Serializable object; either
 * part stays null until its setter is called.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class LeaderBoardEntity implements Serializable {
	private MonthBestGross MonthBestGross;

	private WeekLeaderboard WeekLeaderboard;

	public MonthBestGross getMonthBestGross() {
		return MonthBestGross;
	}

	public void setMonthBestGross(MonthBestGross monthBestGross) {
		MonthBestGross = monthBestGross;
	}

	public WeekLeaderboard getWeekLeaderboard() {
		return WeekLeaderboard;
	}

	public void setWeekLeaderboard(WeekLeaderboard weekLeaderboard) {
		WeekLeaderboard = weekLeaderboard;
	}
	

}
