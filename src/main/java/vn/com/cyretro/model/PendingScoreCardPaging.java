/*
 * Holds one page of pending scorecards along with PageCount. The list accessors are named
 * ListPendingScoreCard, while the field they read and write is ListPendingScore.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class PendingScoreCardPaging implements Serializable {
    private static final long serialVersionUID = -8587813046607047040L;
    private List<PendingScoreCard> ListPendingScore;
    private int PageCount;

    public int getPageCount() {
        return this.PageCount;
    }

    public void setPageCount(int pageCount) {
        this.PageCount = pageCount;
    }

    public List<PendingScoreCard> getListPendingScoreCard() {
        return this.ListPendingScore;
    }

    public void setListPendingScoreCard(List<PendingScoreCard> listPendingScoreCard) {
        this.ListPendingScore = listPendingScoreCard;
    }

    public String toString() {
        // The list is printed through its own toString, which in turn prints each
        // PendingScoreCard's toString.
        return "PendingScoreCardPaging [PageCount=" + this.PageCount + ", ListPendingScoreCard=" + this.ListPendingScore + "]";
    }
}
