/*
 * Converts news model objects into the feed item types the news list displays. A Category becomes
 * either a category header or a view-more row, and both carry the same type and name. A single
 * News becomes a hot or regular news item with identical field copies. A list of News is wrapped
 * whole as the latest-news slideshow item. Each factory method builds a fresh item from its
 * argument alone and shares no state with the others.
 */
package vn.com.cyretro.viewcontroller.news.common;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.model.Category;
import vn.com.cyretro.model.News;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;
import vn.com.cyretro.viewcontroller.news.data.LastestNewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsCategoryItem;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;

public class NewsUtil {
    /**
     * Starts empty and is filled in only by the two-argument constructor, from the fragment's
     * simple class name.
     */
    private String TAG = "";
    private Activity mActivity;
    private Gson mGson;
    private BaseFragment mBaseFragment;


    public NewsUtil(Activity mActivity,BaseFragment baseFragment) {
        this.mActivity = mActivity;
        this.mBaseFragment = baseFragment;
        // baseFragment must be non-null, since its class is read here for the tag.
        TAG = baseFragment.getClass().getSimpleName();

        GsonBuilder gsonBuilder = new GsonBuilder();
        mGson = gsonBuilder.create();
    }

    /**
     * Leaves the activity and fragment null and TAG empty; only the Gson instance is set up.
     */
    public NewsUtil() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        mGson = gsonBuilder.create();
    }

    /**
     * isLastestNews keeps its default false, so the header is styled as a regular category unless
     * the caller sets it afterwards.
     */
    public NewsCategoryItem createNewsCategoryItem(Category category){
        NewsCategoryItem newsCategoryItem = new NewsCategoryItem();
        newsCategoryItem.newsType = category.getNewsType();
        newsCategoryItem.newsName = category.getNewsName();
        return newsCategoryItem;
    }

    /**
     * Copies the eleven article fields one to one. The result differs from createNewsItem only in
     * its class, which reports feed type 2 instead of 3.
     */
    public HotNewsItem createHotNewsItem(News news){
        HotNewsItem hotNewsItem = new HotNewsItem();
        hotNewsItem.newsID = news.getNewsID();
        hotNewsItem.title = news.getTitle();
        hotNewsItem.summary = news.getSummary();
        hotNewsItem.createDate = news.getCreateDate();
        hotNewsItem.postName = news.getPostName();
        hotNewsItem.modifiedDate = news.getModifiedDate();
        hotNewsItem.newsType = news.getNewsType();
        hotNewsItem.image = news.getImage();
        hotNewsItem.link = news.getLink();
        hotNewsItem.isNewStatus = news.isNewStatus();
        hotNewsItem.author = news.getAuthor();
        return hotNewsItem;
    }
    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show in
     * the slideshow item. The page starts at 0.
     */
    public LastestNewsItem createLastestNewsItem(List<News> lstNews){
        LastestNewsItem item = new LastestNewsItem();
        item.lastestNews = lstNews;
        item.current_page = 0;
        return item;
    }

    /**
     * Same field copy as createHotNewsItem, but produces a regular list row.
     */
    public NewsItem createNewsItem(News news){
        NewsItem newsItem = new NewsItem();
        newsItem.newsID = news.getNewsID();
        newsItem.title = news.getTitle();
        newsItem.summary = news.getSummary();
        newsItem.createDate = news.getCreateDate();
        newsItem.postName = news.getPostName();
        newsItem.modifiedDate = news.getModifiedDate();
        newsItem.newsType = news.getNewsType();
        newsItem.image = news.getImage();
        newsItem.link = news.getLink();
        newsItem.isNewStatus = news.isNewStatus();
        newsItem.author = news.getAuthor();
        return newsItem;
    }

    /**
     * Copies the same type and name as the category header, so the row carries the category it
     * belongs to.
     */
    public NewsViewMoreItem createNewsViewMoreItem(Category category){
        NewsViewMoreItem item = new NewsViewMoreItem();
        item.newsType = category.getNewsType();
        item.newsName = category.getNewsName();
        return item;
    }
}
