/*
 * Wraps one page of Golfer objects with the total page count, as a serializable holder.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class GolferPaging implements Serializable{
    private static final long serialVersionUID = -8295883910387202606L;
    private List<Golfer> ListGolfer;
    private int PageCount;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Golfer> getListGolfer() {
        return ListGolfer;
    }

    public void setListGolfer(List<Golfer> listGolfer) {
        ListGolfer = listGolfer;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }
}
