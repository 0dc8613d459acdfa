/*
 * Serializable filter whose type is fixed at construction while its dates can be set later. The
 * no-arg constructor leaves Type at 0 and both dates null.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Bộ lọc thống kê: kiểu lọc (StatisticFilterType) và khoảng ngày tuỳ chọn.
 */
public class StatisticFilter implements Serializable {

    private int Type;
    /**
     * Dates are stored by reference, not copied, so later changes to a passed Date show up in this
     * filter.
     */
    private Date FromDate;
    private Date ToDate;

    public StatisticFilter() {
    }

    public StatisticFilter(int type) {
        Type = type;
    }

    public int getType() {
        return Type;
    }

    public Date getFromDate() {
        return FromDate;
    }

    public void setFromDate(Date fromDate) {
        FromDate = fromDate;
    }

    public Date getToDate() {
        return ToDate;
    }

    public void setToDate(Date toDate) {
        ToDate = toDate;
    }
}
