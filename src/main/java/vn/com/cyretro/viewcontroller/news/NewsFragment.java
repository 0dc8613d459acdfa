/*
 * Shows a news feed built from a remote JSON endpoint. On view creation or pull-to-refresh,
 * fetchNews checks connectivity and queues a Volley request. The response is turned into a flat
 * list of feed items that the adapter renders: a latest-news block, then for each category a
 * header, a hot item, ordinary items, a view-more item and a separator. Items dated today whose
 * IDs are not in the cached read list are flagged as new, and their count is posted on the
 * EventBus. Adapter click callbacks record the item as read, clear its flag in place and push a
 * detail or category fragment.
 */
package vn.com.cyretro.viewcontroller.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONObject;

import vn.com.cyretro.adapter.NewsAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.event.OnUpdateNewStatusCount;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.model.CacheReadedNews;
import vn.com.cyretro.model.Category;
import vn.com.cyretro.model.GolfEditGetAllResult;
import vn.com.cyretro.model.GolfEditGetLastestNewsResult;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.NewsCategory;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.news.common.NewsUtil;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;
import vn.com.cyretro.viewcontroller.news.data.LastestNewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsCategoryItem;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsSeparatorItem;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;
import vn.com.cyretro.viewcontroller.news.viewholder.LastestNewsHolder;

/**
 * Acts as the adapter's click listener and as the latest-news holder's swipe toggle, so both
 * callbacks run against the same feed list and views set up in fragmentGettingStarted.
 */
public class NewsFragment extends BaseFragment implements INewsAdapterListener, LastestNewsHolder.IDisableSwipeRefresh {
    private RelativeLayout rlNoData;
    private GolfHCPTitleBar titleBar;
    private NewsAdapter mNewsAdapter;
    private MISAGolfRecyclerView rvNews;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the feed in display order, so an index here is the adapter position passed to
     * notifyItemChanged by the update*Status methods.
     */
    private List<BaseFeedItem> mBaseFeedItemList;
    /**
     * Reset at the start of each category parse and incremented only by setNewsStatus, so it
     * counts today's unread items from the latest response.
     */
    private int mNewStatusCount;
    private boolean isVisbleNewsFragment;
    private final String HOT_NEWS_ITEM = "HotNewsItem";
    private final String NEWS_ITEM = "NewsItem";
    private NewsUtil mNewsUtil;
    @Override
    public int getFragmentID() {
        return R.layout.fragment_news;
    }
    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static NewsFragment newInstance() {
        Bundle bundle = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            // Created here rather than with the views so the adapter built in
            // fragmentGettingStarted receives a non-null list.
            mBaseFeedItemList = new ArrayList<>();
            mNewsUtil = new NewsUtil();
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void fragmentGettingStarted(View mView) {
        try {
            rlNoData = (RelativeLayout) mView.findViewById(R.id.layout_no_data);
            titleBar = (GolfHCPTitleBar) mView.findViewById(R.id.titleBar);
            initToolbar();
            // Starts with the empty-state panel hidden; fetchNews and the response handlers decide
            // later whether it shows.
            rlNoData.setVisibility(View.GONE);
            //Init Swipe Refresh Layout
            swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefreshLayout);
            // Pull-to-refresh goes through the same fetchNews path as the initial load, including
            // the connectivity check and adapter reset.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try
                    {
                        fetchNews();
                    } catch (Exception e)
                    {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            //Init recyclerview
            rvNews = (MISAGolfRecyclerView) mView.findViewById(R.id.rvNews);
            rvNews.setVisibility(View.VISIBLE);
            rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNewsAdapter = new NewsAdapter(getActivity(), mBaseFeedItemList);
            mNewsAdapter.setINewsAdapterListener(this);
            mNewsAdapter.setiDisableSwipeRefresh(this);
            // Adds a 20dp offset at the end of the list, converted to pixels for the current
            // screen density.
            rvNews.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(),20), getActivity()));
            rvNews.setAdapter(mNewsAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    private void initToolbar() {
        try
        {
            titleBar.setText(getString(R.string.news_label));
            titleBar.showBackButton(view -> {
                getActivity().onBackPressed();
            });
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            // Loads the feed every time the view is created, so coming back to this fragment
            // requests the data again.
            fetchNews();
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Can be called before the adapter exists, hence the null checks; the adapter's handler runs
     * only while this tab is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
        {
            if (mNewsAdapter != null)
            {
                mNewsAdapter.stop();
            }
        }
        else
        {
            if (mNewsAdapter != null)
            {
                mNewsAdapter.startHandler();
            }
        }
    }
    /**
     * Fetch news from server
     */
    private void fetchNews() {
        try
        {
            // When online, shows the spinner only if a pull gesture has not already started it,
            // resets the adapter, then requests data. When offline, it stops any spinner, swaps
            // the list for the no-data panel and shows a toast.
            if (GolfHCPCommon.checkConnection(mActivity))
            {
                if (!swipeRefreshLayout.isRefreshing())
                {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                }
                rvNews.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                // Resets the adapter before the request is queued, so the latest-news display
                // starts over on each reload.
                mNewsAdapter.onRefesh();
                getLastestNewsGolfEdit();
            }
            else
            {
                if (swipeRefreshLayout.isRefreshing())
                {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
                rvNews.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Get latest news from server
     */
    private void getLastestNewsGolfEdit()
    {
        try
        {
            // Issues one request whose JSON payload is passed to handleGetAllNewsResponse as both
            // arguments, so it is parsed once as the latest-news result and once as the category
            // list.
            String url = "https://golfedit.com/api/GetCategoryNew.php";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try
                    {
                        // Stops the spinner before parsing, so it disappears even if the parse
                        // throws and the exception is caught below.
                        if (swipeRefreshLayout.isRefreshing())
                        {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        handleGetAllNewsResponse(response, response);
                    } catch (Exception e)
                    {
                        GolfHCPCommon.handleException(e);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any network or HTTP error, swaps the list for the no-data panel; the
                    // previous feed items stay in the adapter's list.
                    rlNoData.setVisibility(View.VISIBLE);
                    rvNews.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            GolfHCPApplication.addToRequestQueue(jsonObjectRequest, url);
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Get all news from server
     * @param jsonObjectLastestNews
     */
    private void getAllNewsGolfEdit(final JSONObject jsonObjectLastestNews)
    {
        try
        {
            String url = "https://golfedit.com/api/GetCategory.php?newsType=0";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try
                            {
                                if (swipeRefreshLayout.isRefreshing())
                                {
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                handleGetAllNewsResponse(response, jsonObjectLastestNews);
                            } catch (Exception e)
                            {
                                GolfHCPCommon.handleException(e);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Stops the spinner and shows the no-data panel when the category request
                    // fails.
                    if (swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rlNoData.setVisibility(View.VISIBLE);
                    rvNews.setVisibility(View.GONE);
                }
            });
            GolfHCPApplication.addToRequestQueue(jsonObjectRequest, url);
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Handle news response and build the feed item list
     * @param response
     */
    private void handleGetAllNewsResponse(JSONObject response, JSONObject jsonObjectLastestNews) {
        try
        {
            Gson gson = new Gson();
            //Transform json to List<News>
            if (response!=null) {
                GolfEditGetLastestNewsResult result = gson.fromJson(jsonObjectLastestNews.toString(), GolfEditGetLastestNewsResult.class);
                if (result != null) {
                    List<News> listOfLastestNews = result.getResult();
                    if (listOfLastestNews != null && listOfLastestNews.size() > 0) {
                        // The previous feed is cleared only inside this branch, that is, only when
                        // the latest-news list has at least one entry.
                        mBaseFeedItemList.clear();
                        //Init lastest news item
                        Category category = new Category();
                        category.setNewsName(getString(R.string.lastest_news));
                        NewsCategoryItem newsCategoryItem = mNewsUtil.createNewsCategoryItem(category);
                        boolean isLastestNews = true;
                        // Marks this header as the latest-news header rather than a category
                        // header, using the flag on the item.
                        newsCategoryItem.isLastestNews = isLastestNews;
                        mBaseFeedItemList.add(newsCategoryItem);
                        mBaseFeedItemList.add(mNewsUtil.createLastestNewsItem(listOfLastestNews));
                        mBaseFeedItemList.add(new NewsSeparatorItem());
                    }
                }
            }
            // Parses the category list from the response payload; with no categories the method
            // ends after this, with no adapter notification and no count event.
            GolfEditGetAllResult golfEditGetAllResult = gson.fromJson(response.toString(), GolfEditGetAllResult.class);
            List<NewsCategory> newsCategoryList = golfEditGetAllResult.getResult();
            //Init List<BaseFeedItem>
            if (newsCategoryList != null && newsCategoryList.size() > 0)
            {
                // The count must be zeroed before any setNewsStatus call, because each call that
                // finds an unread item from today adds one.
                mNewStatusCount = 0;
                // Runs before any status check, so read IDs saved on an earlier day are dropped
                // and today's items can count as new again.
                clearCacheReadNewsList();
                for (NewsCategory newsCategory: newsCategoryList)
                {
                    //add news category itemp
                    Category category = newsCategory.getCategory();
                    if (category != null) {
                        mBaseFeedItemList.add(mNewsUtil.createNewsCategoryItem(category));
                    }
                    //add news category items
                    List<News> newsList = newsCategory.getListOfNews();
                    if (newsList != null && newsList.size() > 0)
                    {
                        //add the first news item as hot news item
                        newsList.get(0).setNewStatus(setNewsStatus(newsList.get(0)));
                        mBaseFeedItemList.add(mNewsUtil.createHotNewsItem(newsList.get(0)));
                        //add other news item
                        if (newsList.size() > 1)
                        {
                            for (int j = 1; j < newsList.size(); j++)
                            {
                                newsList.get(j).setNewStatus(setNewsStatus(newsList.get(j)));
                                mBaseFeedItemList.add(mNewsUtil.createNewsItem(newsList.get(j)));
                            }
                        }
                    }

                    // A category without a Category object gets neither a header nor a view-more
                    // item, but its news and the separator are still added.
                    if (category != null){
                        //add the news view more item
                        mBaseFeedItemList.add(mNewsUtil.createNewsViewMoreItem(category));
                    }
                    //add the separator item
                    mBaseFeedItemList.add(new NewsSeparatorItem());
                }

                // Hands the rebuilt list to the adapter and redraws every row, since positions may
                // all have shifted.
                mNewsAdapter.setBaseFeedItemList(mBaseFeedItemList);
                mNewsAdapter.notifyDataSetChanged();
                //update new status news count
                EventBus.getDefault().post(new OnUpdateNewStatusCount(mNewStatusCount));
                //ẩn hiện control
                if (mBaseFeedItemList != null && mBaseFeedItemList.size()>0) {
                    rlNoData.setVisibility(View.GONE);
                    rvNews.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.VISIBLE);
                    rvNews.setVisibility(View.GONE);
                }

                // Keeps no recycled views for view type 6, so holders of that type are always
                // created fresh instead of being reused from the pool.
                rvNews.getRecycledViewPool().setMaxRecycledViews(6, 0);
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Refresh readed news list
     */
    private void clearCacheReadNewsList()
    {
        try
        {
            // Compares today's date against the date stored with the read-ID cache, both in the
            // form yyyy-MM-dd. The cache is cleared only when the stored date is present and
            // differs from today.
            String todayName = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
            CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
            if (cacheReadedNews != null && !GolfHCPCommon.isNullOrEmpty(cacheReadedNews.getDate()))
            {
                if (!todayName.equalsIgnoreCase(cacheReadedNews.getDate()))
                {
                    GolfHCPCache.getInstance().clearCacheReadedNews();
                }
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Set news status (read or unread)
     * @param news
     */
    private boolean setNewsStatus(News news)
    {
        try
        {
            Date dateModified = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
            Date dateCreated = dateModified;
            // Falls back to the creation date only when the parsed modified time is negative and a
            // creation date string is present; otherwise the modified date decides.
            if (dateModified.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(news.getCreateDate()))
            {
                dateCreated = GolfHCPDateHelper.getDateFromGolfEditNews(news.getCreateDate());
            }
            //check if news created time is today or not
            String todayName = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
            String createNewsDayName = GolfHCPDateHelper.getFormattedDate(dateCreated, "yyyy-MM-dd");
            // Compares calendar days as formatted strings, so an item from early today and one
            // from late today both match, while one from late yesterday does not.
            if (todayName.equalsIgnoreCase(createNewsDayName))
            {
                //chek if news is readed or not
                CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
                if (cacheReadedNews != null)
                {
                    List<String> newsIDList = cacheReadedNews.getNewsIDList();
                    if (newsIDList != null && newsIDList.size() > 0)
                    {
                        // IDs are compared ignoring case; one match is enough to report the item
                        // as already read without touching the count.
                        for (String newsID : newsIDList)
                        {
                            if (newsID.equalsIgnoreCase(news.getNewsID()))
                            {
                                return false;
                            }
                        }
                    }
                }
                // Reached only for today's items whose ID was not found, which includes the case
                // of an empty or missing read cache.
                mNewStatusCount++;
                return true;
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }
    /**
     * Update hot news status
     * @param hotNewsItem
     */
    private void updateHotNewsStatus(HotNewsItem hotNewsItem)
    {
        try
        {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0)
            {
                for (int i=0;i<mBaseFeedItemList.size();i++)
                {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof HotNewsItem)
                    {
                        HotNewsItem hotNewsItemTemp = (HotNewsItem) baseFeedItem;
                        if (hotNewsItemTemp.newsID.equalsIgnoreCase(hotNewsItem.newsID))
                        {
                            hotNewsItemTemp.isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Update lastest news status
     * @param news
     */
    private void updateLastestNewsStatus(News news)
    {
        try
        {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0)
            {
                for (int i=0;i<mBaseFeedItemList.size();i++)
                {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof LastestNewsItem)
                    {
                        LastestNewsItem lastestNewsItem = (LastestNewsItem) baseFeedItem;
                        if (lastestNewsItem.newsID.equalsIgnoreCase(news.getNewsID()))
                        {
                            ((HotNewsItem) baseFeedItem).isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Update news status
     * @param newsItem
     */
    private void updateNewsStatus(NewsItem newsItem)
    {
        try
        {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0)
            {
                for (int i=0;i<mBaseFeedItemList.size();i++)
                {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof NewsItem) {
                        NewsItem newsItemTemp = (NewsItem) baseFeedItem;
                        if (newsItemTemp.newsID.equalsIgnoreCase(newsItem.newsID)) {
                            newsItemTemp.isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    /***
     * Check recyclerview in the first completely visible position or not
     * @param recyclerView
     * @return
     */
    private boolean isTopRecyclerview(MISAGolfRecyclerView recyclerView)
    {
        boolean isTopRecyclerview = false;
        int firstVisibleItem = -1;
        if (recyclerView != null)
        {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition();
        }
        if (firstVisibleItem == 0)
        {
            isTopRecyclerview = true;
        }
        return isTopRecyclerview;
    }
    /**
     * Re-initialize the lastest news slide
     */
    public void onReloadSlideLastestNews() {
        mNewsAdapter.onInitSlide();
    }
    /**
     * handle back news
     */
    public void handleBackNews(Boolean isTopRecyclerview)
    {
        try
        {
            if (!isTopRecyclerview(rvNews))
            {
                AppMainTabActivity.enableBack = false;
                rvNews.smoothScrollToPosition(0);
                if (isTopRecyclerview) {
                    fetchNews();
                }
                // The Handler binds to the calling thread's Looper, so this must be called on the
                // main thread for the delayed re-enable to run there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMainTabActivity.enableBack = true;

                    }
                }, 2000);
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNewsAdapter != null) {
            mNewsAdapter.stop();
        }
    }

    /***
     * Xử lý khi người dùng click tab news lần 2: scroll to top và reload dữ liệu
     */
    public void handleNewsScrollToTopAndReload(boolean isTopRecyclerview) {
        // Scrolls first and reloads only when the caller reports the list is at the top; otherwise
        // a tap just scrolls.
        try {
            rvNews.smoothScrollToPosition(0);
            if (isTopRecyclerview)
                fetchNews();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Same scroll-then-conditionally-reload logic as handleNewsScrollToTopAndReload, exposed for
     * the tab click path.
     */
    public void handleNewsTabClick(boolean isTopRecyclerview) {
        try {
            rvNews.smoothScrollToPosition(0);
            if (isTopRecyclerview)
                fetchNews();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void onHotNewsClick(HotNewsItem hotNewsItem) {
        try
        {
            GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_NewDetails);
            if (hotNewsItem != null)
            {
                //update news status
                GolfHCPCache.getInstance().updateCacheReadedNews(hotNewsItem.newsID);
                updateHotNewsStatus(hotNewsItem);
                //open news detail
                NewsDetailFragment fragment = NewsDetailFragment.newInstance(hotNewsItem, null, null);
                pushFragment(fragment);
            }
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void onLastestNewsClick(News news) {
        if (news != null)
        {
            try {
                //update news status
                GolfHCPCache.getInstance().updateCacheReadedNews(news.getNewsID());
                updateLastestNewsStatus(news);
                //open news detail
                NewsDetailFragment fragment = NewsDetailFragment.newInstance(news);
                pushFragment(fragment);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    @Override
    public void onNewsClick(NewsItem newsItem) {
        if (newsItem != null)
        {
            try {
                //update news status
                GolfHCPCache.getInstance().updateCacheReadedNews(newsItem.newsID);
                updateNewsStatus(newsItem);
                //open news detail
                NewsDetailFragment fragment = NewsDetailFragment.newInstance(null, newsItem, null);
                pushFragment(fragment);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    @Override
    public void onViewMoreClick(NewsViewMoreItem newsViewMoreItem) {
        try
        {
            NewsCategoryFragment fragment = NewsCategoryFragment.newInstance(newsViewMoreItem);
            pushFragment(fragment);
        } catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void onDisableSwipe(Boolean aBoolean) {
        swipeRefreshLayout.setEnabled(aBoolean);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rvNews.setEnabled(aBoolean);
    }
}
