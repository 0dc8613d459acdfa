package vn.com.cyretro.event;

import vn.com.cyretro.model.News;

/**
 * EventBus: chia sẻ một bản tin lên bảng tin.
 */
public class OnShareNews {

    private News news;

    public OnShareNews(News news) {
        this.news = news;
    }

    public News getNews() {
        return news;
    }
}
