/*
 * Pairs a filter key with a value of any type and an object-type code; the only constructor sets
 * all three together, and setters can change them afterwards.
 */
package vn.com.cyretro.model;

public class LeadFilter {
    private int FilterKey;
    private Object FilterValue;
    private int FilterObjectType;
    /**
     * The third argument, named filterReport, is stored as FilterObjectType; without a no-argument
     * constructor, callers must supply all three values.
     */
    public LeadFilter(int filterKey, Object filterValue,int filterReport) {
        this.FilterKey = filterKey;
        this.FilterValue = filterValue;
        this.FilterObjectType = filterReport;

    }

    public int getFilterKey() {
        return FilterKey;
    }

    public void setFilterKey(int filterKey) {
        FilterKey = filterKey;
    }

    public Object getFilterValue() {
        return FilterValue;
    }

    public void setFilterValue(Object filterValue) {
        FilterValue = filterValue;
    }

    public int getFilterObjectType() {
        return FilterObjectType;
    }

    public void setFilterObjectType(int filterReport) {
        this.FilterObjectType = filterReport;
    }

}
