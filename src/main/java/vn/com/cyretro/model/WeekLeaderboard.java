/*
 * Serializable holder for one week's leaderboard, identified by country, month, year and week
 * index, and carrying three GolferLeaderboard lists. The getters and setters store and return the
 * same references they are given, so callers share each list with this object.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class WeekLeaderboard implements Serializable {
    private String CountryID;
    private int Month;
    private int Year;

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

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

    public int getWeekIndex() {
        return WeekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        WeekIndex = weekIndex;
    }

    public List<GolferLeaderboard> getTableA() {
        return TableA;
    }

    public void setTableA(List<GolferLeaderboard> tableA) {
        TableA = tableA;
    }

    public List<GolferLeaderboard> getTableB() {
        return TableB;
    }

    public void setTableB(List<GolferLeaderboard> tableB) {
        TableB = tableB;
    }

    public List<GolferLeaderboard> getTableC() {
        return TableC;
    }

    public void setTableC(List<GolferLeaderboard> tableC) {
        TableC = tableC;
    }

    /**
     * Declared after the accessors, but it behaves like Month and Year: it is 0 until the setter
     * runs.
     */
    private int WeekIndex;

    /**
     * The three tables start as null. The setters keep the caller's list itself, so later changes
     * to that list show through the getters.
     */
    private List<GolferLeaderboard> TableA;
    private List<GolferLeaderboard> TableB;
    private List<GolferLeaderboard> TableC;

}
