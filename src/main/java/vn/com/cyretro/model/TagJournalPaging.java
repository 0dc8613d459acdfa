/*
 * Holds one page of TagJournal entries along with a page count, using package-private fields and
 * unchecked setters.
 */
package vn.com.cyretro.model;

import java.util.List;

public class TagJournalPaging {
	List<TagJournal> ListTagJournal;
	int PageCount;
	public List<TagJournal> getListTagJournal() {
		return ListTagJournal;
	}
	public void setListTagJournal(List<TagJournal> listTagJournal) {
		ListTagJournal = listTagJournal;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	
}
