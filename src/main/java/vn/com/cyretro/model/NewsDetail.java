/*
 * Holds one News item alongside a further list of News, each set and read unchanged.
 */
package vn.com.cyretro.model;

import java.util.List;

public class NewsDetail {

	private News News;
	private List<News> ListOfNews;

	public News getNews() {
		return News;
	}

	public void setNews(News news) {
		News = news;
	}

	public List<News> getListOfNews() {
		return ListOfNews;
	}

	public void setListOfNews(List<News> listOfNews) {
		ListOfNews = listOfNews;
	}
}
