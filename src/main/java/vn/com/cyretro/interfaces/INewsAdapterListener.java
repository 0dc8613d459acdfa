/*
 * Click callbacks for a news list, one per item type: hot news, a normal item, view-more, and a
 * plain News object.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.News;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;

public interface INewsAdapterListener {
    void onHotNewsClick(HotNewsItem item);
    void onNewsClick(NewsItem item);
    void onViewMoreClick(NewsViewMoreItem item);
    void onLastestNewsClick(News news);
}
