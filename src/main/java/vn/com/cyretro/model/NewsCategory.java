/*
 * Pairs a Category with its list of News items; the list field is declared after the accessors but
 * behaves the same.
 */
package vn.com.cyretro.model;

import java.util.List;

public class NewsCategory {

	private Category Category;

	public Category getCategory() {
		return Category;
	}

	public void setCategory(Category category) {
		Category = category;
	}

	public List<News> getListOfNews() {
		return ListOfNews;
	}

	public void setListOfNews(List<News> listOfNews) {
		ListOfNews = listOfNews;
	}

	private List<News> ListOfNews;
}
