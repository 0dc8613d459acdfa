package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Bộ lọc tìm sân đặt chỗ: sắp xếp, bán kính, khung giờ phát bóng ("HH:mm[:ss]"), khoảng giá,
 * số golfer tối thiểu và số lỗ. Null values are left out of the search query. SearchRequest adds the
 * search itself (date, keyword, location, paging) to these fields.
 */
public class FilterCourse implements Serializable {

    private Integer sortOrderType;
    private Integer distanceWithin;
    private String startTime;
    private String endTime;
    private Integer minPrice;
    private Integer maxPrice;
    private Integer minGolferAmount;
    private Integer holeAmount;

    public Integer getSortOrderType() {
        return sortOrderType;
    }

    public void setSortOrderType(Integer sortOrderType) {
        this.sortOrderType = sortOrderType;
    }

    public Integer getDistanceWithin() {
        return distanceWithin;
    }

    public void setDistanceWithin(Integer distanceWithin) {
        this.distanceWithin = distanceWithin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Integer getMinGolferAmount() {
        return minGolferAmount;
    }

    public void setMinGolferAmount(Integer minGolferAmount) {
        this.minGolferAmount = minGolferAmount;
    }

    public Integer getHoleAmount() {
        return holeAmount;
    }

    public void setHoleAmount(Integer holeAmount) {
        this.holeAmount = holeAmount;
    }
}
