/*
 * Shows one news category as a paged, pull-to-refresh list in a RecyclerView. onCreate restores
 * the category, fragmentGettingStarted wires the title bar, refresh layout, scroll listener and
 * adapter, and onViewCreated starts the first fetchNews. Each fetch sends a Volley GET for page
 * mPageIndex, and handleGetCategoryResponse turns the JSON into feed items, makes the first item
 * of page 1 a hot item, and advances mPageIndex. Scrolling to the last row appends a load-more
 * footer and fetches the next page while pages remain, with mLoadMore blocking further
 * scroll-triggered fetches until it is cleared. Clicking an item records its id in the read-news
 * cache, clears its red dot and pushes the detail fragment.
 */
package vn.com.cyretro.viewcontroller.news;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

import vn.com.cyretro.adapter.NewsAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.model.CacheReadedNews;
import vn.com.cyretro.model.GolfEditCategoryNews;
import vn.com.cyretro.model.GolfEditCategoryNewsResult;
import vn.com.cyretro.model.News;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.news.common.NewsUtil;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsLoadMoreItem;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;

/**
 * <p>
 * Class fragment hiển thị màn hình All News o ô News
 * </p>
 *
 */

public class NewsCategoryFragment extends BaseFragment implements INewsAdapterListener {

    /**
     * Created in onCreate; the scroll listener reads the item count and last visible position from
     * it to decide when to load the next page.
     */
    private LinearLayoutManager mLayoutManager;

    private MISAGolfRecyclerView rvNews;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout rlNoData;

    /**
     * Supplies the category type sent in the request and the name shown in the title bar; set by
     * newInstance, or rebuilt from the arguments in onCreate.
     */
    private NewsViewMoreItem mNewsViewMoreItem;

    // trang hiện tại
    private int mPageIndex = 1;

    // tồng số trang
    private int mTotalPage = 1;
    /**
     * Holds the same list as mBaseFeedItemList, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    private NewsAdapter mNewsAdapter;
    /**
     * Rows in display order: after page 1, a hot item followed by news items; later pages append
     * news items; a NewsLoadMoreItem sits at the end while a later page loads.
     */
    private List<BaseFeedItem> mBaseFeedItemList;

    // kiểm tra load more
    private boolean mLoadMore;
    private NewsUtil mNewsUtil;

    private final String HOT_NEWS_ITEM = "HotNewsItem";
    private final String NEWS_ITEM = "NewsItem";

    /**
     * Argument keys are prefixed with the class name so they cannot clash with other entries in
     * the same bundle.
     */
    private static final String KEY_NEWS_TYPE = "NewsCategoryFragment.newsType";
    private static final String KEY_NEWS_NAME = "NewsCategoryFragment.newsName";

    /**
     * The item is held in a field, and its type and name also in the arguments bundle, which
     * onCreate reads back when the system recreates the fragment; the title and the request URL
     * read them.
     */
    public static NewsCategoryFragment newInstance(NewsViewMoreItem newsViewMoreItem) {
        Bundle args = new Bundle();
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        fragment.mNewsViewMoreItem = newsViewMoreItem;
        args.putString(KEY_NEWS_TYPE, newsViewMoreItem.newsType);
        args.putString(KEY_NEWS_NAME, newsViewMoreItem.newsName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When created through newInstance the field is already set; after the system
            // recreates the fragment only the arguments survive, so the item is rebuilt from them.
            if (mNewsViewMoreItem == null) {
                mNewsViewMoreItem = new NewsViewMoreItem();
                mNewsViewMoreItem.newsType = getArguments().getString(KEY_NEWS_TYPE);
                mNewsViewMoreItem.newsName = getArguments().getString(KEY_NEWS_NAME);
            }
            // The layout manager and list are created here because fragmentGettingStarted hands
            // both to the RecyclerView and the adapter.
            mLayoutManager = new LinearLayoutManager(getActivity());
            mBaseFeedItemList = new ArrayList<>();
            mNewsUtil = new NewsUtil();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binds views and the adapter; it needs mNewsViewMoreItem, mLayoutManager and
     * mBaseFeedItemList from onCreate to be non-null.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(mNewsViewMoreItem.newsName);
            titleBar.showBackButton(onBackButtonClickListener);

            rlNoData = view.findViewById(R.id.layout_no_data);
            rlNoData.setVisibility(View.GONE);

            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // A refresh restarts at page 1, so handleGetCategoryResponse clears the
                        // list and rebuilds it instead of appending.
                        mPageIndex = 1;
                        fetchNews();
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            rvNews = view.findViewById(R.id.rvNews);
            rvNews.setVisibility(View.VISIBLE);
            rvNews.setLayoutManager(mLayoutManager);
            // This listener drives paging; without it only the first page is ever requested.
            rvNews.addOnScrollListener(onScrollListener);

            mNewsAdapter = new NewsAdapter(getActivity(),mBaseFeedItemList);
            // Item clicks come back to this fragment through the INewsAdapterListener methods at
            // the end of the class.
            mNewsAdapter.setINewsAdapterListener(NewsCategoryFragment.this);
            rvNews.setAdapter(mNewsAdapter);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Loads the first page once the view exists, since fetchNews touches the refresh
            // layout and, on the way back, the list views.
            fetchNews();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hàm thực hiện fetch API
     */
    private void fetchNews(){
        try {
            if (GolfHCPCommon.checkConnection(getContext())) {
                // The spinner is shown only for the first page; later pages show the load-more
                // footer instead.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && mPageIndex == 1){
                    swipeRefreshLayout.setRefreshing(true);
                }
                getAllNewsGolfEdit();
            } else {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Offline, the footer is removed, which also resets mLoadMore, so a later scroll
                // can try the same page again.
                removeLoadMoreFooter();
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * lấy data theo category
     */
    private void getAllNewsGolfEdit(){
        try {
            // PageIndex is the 1-based page number and the page size is fixed at 15 items.
            String requestUrl = String.format("https://news-api.example/api/GetCategory.php?newsType=%s&PageIndex=%s&PageSize=%s",mNewsViewMoreItem.newsType,mPageIndex,15);
            // The page number is captured so the response can be compared with mPageIndex when it
            // arrives; for example, if a refresh resets mPageIndex to 1 while a page 3 request is
            // in flight, the page 3 response sees 3 != 1 and is dropped.
            final int requestPageIndex = mPageIndex;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // A response for a page other than the current one is ignored.
                                if (requestPageIndex != mPageIndex){
                                    return;
                                }
                                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                handleGetCategoryResponse(jsonObject);
                            }catch (Exception e){
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A request error removes the load-more footer, and shows the no-data layout
                    // only when no news has been loaded.
                    removeLoadMoreFooter();
                    if (mBaseFeedItemList.isEmpty()){
                        rlNoData.setVisibility(View.VISIBLE);
                        rvNews.setVisibility(View.GONE);
                    }
                }
            });
            // The request runs on Volley's queue; both listeners are invoked later, after this
            // method has returned.
            GolfHCPApplication.addToRequestQueue(request, requestUrl);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private void removeLoadMoreFooter(){
        try {
            // Only a trailing NewsLoadMoreItem is removed; after removal, size() equals the
            // footer's old position, which is the index passed to notifyItemRemoved.
            if (!mBaseFeedItemList.isEmpty() && mBaseFeedItemList.get(mBaseFeedItemList.size()-1) instanceof NewsLoadMoreItem){
                mBaseFeedItemList.remove(mBaseFeedItemList.size()-1);
                mNewsAdapter.notifyItemRemoved(mBaseFeedItemList.size());
                mLoadMore = false;
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý response data từ api
     * @param jsonObject data response
     */
    private void handleGetCategoryResponse(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            GolfEditCategoryNewsResult golfEditCategoryNewsResult = gson.fromJson(jsonObject.toString(), GolfEditCategoryNewsResult.class);
            GolfEditCategoryNews golfEditCategoryNews = golfEditCategoryNewsResult.getResult();
            // A missing result or an empty list leaves the list, mPageIndex, mTotalPage and
            // mLoadMore unchanged.
            if (golfEditCategoryNews != null && golfEditCategoryNews.getListOfNews() != null && golfEditCategoryNews.getListOfNews().size() > 0){
                // The footer is dropped before new rows are appended so it never ends up in the
                // middle of the list.
                if (!mBaseFeedItemList.isEmpty() && mBaseFeedItemList.get(mBaseFeedItemList.size()-1) instanceof NewsLoadMoreItem){
                    mBaseFeedItemList.remove(mBaseFeedItemList.size()-1);
                }
                // Read ids from an earlier day are cleared before the new flags are computed, so
                // setNewsStatus only checks reads made today.
                clearCacheReadNewsList();
                List<News> newsList = golfEditCategoryNews.getListOfNews();
                // Page 1 replaces the whole list; its first news becomes the hot item, e.g. 15
                // results give 1 hot item and 14 news items.
                if (mPageIndex == 1){
                    mBaseFeedItemList.clear();
                    newsList.get(0).setNewStatus(setNewsStatus(newsList.get(0)));
                    mBaseFeedItemList.add(mNewsUtil.createHotNewsItem(newsList.get(0)));
                    if (newsList.size() > 1){
                        for (int i = 1; i < newsList.size(); i++) {
                            newsList.get(i).setNewStatus(setNewsStatus(newsList.get(i)));
                            mBaseFeedItemList.add(mNewsUtil.createNewsItem(newsList.get(i)));
                        }
                    }
                }else {
                    for (int i = 0; i < newsList.size(); i++) {
                        newsList.get(i).setNewStatus(setNewsStatus(newsList.get(i)));
                        mBaseFeedItemList.add(mNewsUtil.createNewsItem(newsList.get(i)));
                    }
                }
                // The adapter is given the same list again and fully redrawn, because rows may
                // have been cleared, removed and added in one pass.
                mNewsAdapter.setBaseFeedItemList(mBaseFeedItemList);
                mNewsAdapter.notifyDataSetChanged();
                // mPageIndex now holds the next page to request; e.g. with mTotalPage 3, loads
                // continue after pages 1 and 2, and after page 3 it becomes 4 and the scroll check
                // stops.
                mPageIndex++;
                mTotalPage = golfEditCategoryNews.getTotalPage();
                // Clearing the flag lets the next scroll to the bottom request the following page.
                mLoadMore = false;
                if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0){
                    rlNoData.setVisibility(View.GONE);
                    rvNews.setVisibility(View.VISIBLE);
                }else {
                    rlNoData.setVisibility(View.VISIBLE);
                    rvNews.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hàm thực hiện set trạng thái new cho tin tức
     * @param news object cần xét
     * @return true xét là new và false là không phải new
     */
    private boolean setNewsStatus(News news) {
        // A news item is new only if its modified date, formatted as yyyy-MM-dd, equals today's
        // and its id is not in the read cache (compared ignoring case); any exception yields
        // false.
        try{
            Date modifyDate = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
            String modifyDateStr = GolfHCPDateHelper.getFormattedDate(modifyDate, "yyyy-MM-dd");
            if (GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd").equalsIgnoreCase(modifyDateStr)){
                CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();

                // lấy ra danh sách id của cache các bài viết được đọc
                if (cacheReadedNews != null){
                    List<String> newsIDList = cacheReadedNews.getNewsIDList();
                    if (newsIDList != null && newsIDList.size() > 0){
                        for (String newId : newsIDList) {
                            if (newId.equalsIgnoreCase(news.getNewsID())){
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    /**
     * hàm thực hiện delete cache đọc bài viết lần hôm trước
     */
    private void clearCacheReadNewsList(){
        try {
            String currentDateStr = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
            CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
            // The cache is cleared only when it has a stored date and that date differs from
            // today; a cache without a date is kept.
            if (cacheReadedNews != null && !GolfHCPCommon.isNullOrEmpty(cacheReadedNews.getDate()) && !currentDateStr.equalsIgnoreCase(cacheReadedNews.getDate())){
                GolfHCPCache.getInstance().clearCacheReadedNews();
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * update status new hot news khi click vào
     * @param hotNewsItem
     */
    private void updateHotNewsStatus(HotNewsItem hotNewsItem) {
        // Finds the first hot item whose id matches, ignoring case, clears its flag and redraws
        // only that row.
        try {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0){
                for (int i = 0; i < mBaseFeedItemList.size(); i++) {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof HotNewsItem){
                        HotNewsItem hotNewsItem1 = (HotNewsItem) baseFeedItem;
                        if (hotNewsItem1.newsID.equalsIgnoreCase(hotNewsItem.newsID)){
                            // update trạng thái isNewStatus thành false đê ẩn chấm đỏ đi
                            hotNewsItem1.isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * update status new tin mới nhất khi click vào
     * @param news
     */
    private void updateLastestNewsStatus(News news) {
        // Only hot items are searched here, matched against the clicked news id, so a matching
        // plain NewsItem keeps its dot.
        try {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0){
                for (int i = 0; i < mBaseFeedItemList.size(); i++) {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof HotNewsItem){
                        HotNewsItem hotNewsItem1 = (HotNewsItem) baseFeedItem;
                        if (hotNewsItem1.newsID.equalsIgnoreCase(news.getNewsID())){
                            // update trạng thái isNewStatus thành false đê ẩn chấm đỏ đi
                            hotNewsItem1.isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * update status new tin bình thường click vào
     * @param newsItem
     */
    private void updateNewsStatus(NewsItem newsItem) {
        // Only NewsItem rows are searched; the first one with a matching id has its flag cleared
        // and its row redrawn.
        try {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0){
                for (int i = 0; i < mBaseFeedItemList.size(); i++) {
                    BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof NewsItem){
                        NewsItem newsItem1 = (NewsItem) baseFeedItem;
                        if (newsItem1.newsID.equalsIgnoreCase(newsItem.newsID)){
                            // update trạng thái isNewStatus thành false đê ẩn chấm đỏ đi
                            newsItem1.isNewStatus = false;
                            mNewsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * sự kiện back ở title bar quay trở về form của cha
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getActivity().onBackPressed();
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public int getFragmentID() {
        return R.layout.fragment_news_category;
    }

    /**
     * bắt sự kiện listener load more cho recyclerview
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                if (mBaseFeedItemList != null && !mBaseFeedItemList.isEmpty()){
                    int mTotalItemCount = mLayoutManager.getItemCount();
                    int mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last row is visible, e.g. 15 rows with last visible position
                    // 14, while the next page is not beyond mTotalPage and no load is pending.
                    if (mLastVisibleItem == mTotalItemCount -1 && mPageIndex <= mTotalPage && !mLoadMore) {
                        // The flag is set before inserting the footer and fetching, so further
                        // scroll events during the load do nothing.
                        mLoadMore = true;
                        mBaseFeedItemList.add(new NewsLoadMoreItem());
                        mNewsAdapter.notifyItemInserted(mBaseFeedItemList.size()-1);
                        // Because mPageIndex is above 1 here, fetchNews does not show the refresh
                        // spinner and the footer serves as the progress indicator.
                        fetchNews();
                    }
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onHotNewsClick(HotNewsItem hotNewsItem) {
        if (hotNewsItem != null){
            try {
                // The id goes into the read cache first so that setNewsStatus treats this item as
                // read on later loads; the dot is then cleared in the current list.
                GolfHCPCache.getInstance().updateCacheReadedNews(hotNewsItem.newsID);
                updateHotNewsStatus(hotNewsItem);
                // The hot item is passed in the first slot of NewsDetailFragment.newInstance, with
                // the other two left null.
                pushFragment(NewsDetailFragment.newInstance(hotNewsItem,null,null));
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onViewMoreClick(NewsViewMoreItem newsViewMoreItem) {

    }

    @Override
    public void onLastestNewsClick(News news) {
        if (news != null){
            try {
                // cache news đang đọc vào lịch sử cache khi user đọc
                GolfHCPCache.getInstance().updateCacheReadedNews(news.getNewsID());
                updateLastestNewsStatus(news);
                pushFragment(NewsDetailFragment.newInstance(news));
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onNewsClick(NewsItem newsItem) {
        if (newsItem != null){
            try {
                // The id is cached as read so the item loses its dot on later loads as well as
                // now.
                GolfHCPCache.getInstance().updateCacheReadedNews(newsItem.newsID);
                updateNewsStatus(newsItem);
                // The plain news item is passed in the second slot of
                // NewsDetailFragment.newInstance, with the others null.
                pushFragment(NewsDetailFragment.newInstance(null,newsItem,null));
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
