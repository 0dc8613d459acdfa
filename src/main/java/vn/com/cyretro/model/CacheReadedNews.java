package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Danh sách ID các tin đã đọc trong một ngày (cached as JSON).
 */
public class CacheReadedNews implements Serializable {

    private String Date;
    private List<String> NewsIDList;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public List<String> getNewsIDList() {
        return NewsIDList;
    }

    public void setNewsIDList(List<String> newsIDList) {
        NewsIDList = newsIDList;
    }
}
