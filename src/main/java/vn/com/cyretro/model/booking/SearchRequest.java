/*
 * Adds the search itself to the inherited filter fields, so one object carries a whole course
 * search. All eight added fields use wrapper types, so each can stay null when it isn't set, and
 * every setter stores its value as given.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Một lần tìm sân: bộ lọc (FilterCourse) cùng ngày chơi ("yyyy-MM-dd"), cờ có lọc, từ khoá,
 * vị trí hiện tại và phân trang.
 */
public class SearchRequest extends FilterCourse implements Serializable {

    /**
     * needFilter is a Boolean, so besides true and false it can also be null.
     */
    private Boolean needFilter;
    private String searchDate;
    /**
     * Nothing here ties searchByCourseName to keyword; a caller can set either one without the
     * other.
     */
    private Boolean searchByCourseName;
    private String keyword;
    /**
     * The coordinates are separate nullable Doubles, so a search can go out with no position, or
     * with only one of the two set.
     */
    private Double latitude;
    private Double longtitude;
    /**
     * pageIndex and pageSize get no default and no check that they are positive.
     */
    private Integer pageIndex;
    private Integer pageSize;

    public Boolean getNeedFilter() {
        return needFilter;
    }

    public void setNeedFilter(Boolean needFilter) {
        this.needFilter = needFilter;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public Boolean getSearchByCourseName() {
        return searchByCourseName;
    }

    public void setSearchByCourseName(Boolean searchByCourseName) {
        this.searchByCourseName = searchByCourseName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
