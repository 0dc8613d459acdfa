/*
 * Wrapper for one NewsDetail; Java allows the field to share its type's name.
 */
package vn.com.cyretro.model;

public class GolfEditDetailNews {
    private NewsDetail NewsDetail;
    
    public GolfEditDetailNews() {
		super();
	}

	public NewsDetail getNewsDetail() {
		return NewsDetail;
	}

	public void setNewsDetail(NewsDetail newsDetail) {
		NewsDetail = newsDetail;
	}

}
