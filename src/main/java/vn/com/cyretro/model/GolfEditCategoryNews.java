/*
 * Holds one page of category news: a total page count as an int, a page count held as text, and
 * the list of News items.
 */
package vn.com.cyretro.model;

import java.util.List;

public class GolfEditCategoryNews {
    private int TotalPage;
    private String PageCount;
    private List<News> ListOfNews;
    
    public GolfEditCategoryNews() {
		super();
	}
    
	public int getTotalPage() {
		return TotalPage;
	}
	public void setTotalPage(int totalPage) {
		TotalPage = totalPage;
	}
	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
    /**
     * Returns the stored list itself rather than a copy, and null until a list is set.
     */
    public List<News> getListOfNews() {
		return ListOfNews;
	}
	public void setListOfNews(List<News> listOfNews) {
		ListOfNews = listOfNews;
	}

}
