/*
 * Carries the parameters of an achievement chart query for one golfer: chart, filter and hole
 * types as ints, plus a date range kept as strings. The four-argument constructor leaves fromDate
 * and toDate null; the six-argument one sets both.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class RequestArchievementGolfer implements Serializable {
    private int chartType;
    private int filterType;
    /**
     * Dates are plain strings, so their format is whatever the caller passes; nothing here parses
     * or compares them.
     */
    private String fromDate;
    private String toDate;
    private int holeType;
    /**
     * golferID has no getter or setter, so it is set only through a constructor.
     */
    private String golferID;

    public RequestArchievementGolfer(int chartType, int filterType, int holeType, String golferID) {
        this.chartType = chartType;
        this.filterType = filterType;
        this.holeType = holeType;
        this.golferID = golferID;
    }

    public RequestArchievementGolfer(int chartType, int filterType, String fromDate, String toDate, int holeType, String golferID) {
        this.chartType = chartType;
        this.filterType = filterType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.holeType = holeType;
        this.golferID = golferID;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public int getHoleType() {
        return holeType;
    }

    public void setHoleType(int holeType) {
        this.holeType = holeType;
    }
}
