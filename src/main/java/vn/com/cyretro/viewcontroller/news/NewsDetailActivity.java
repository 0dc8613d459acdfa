/*
 * Shows one news article in a WebView, with a list of related news below it, and loads both from
 * one detail request. getDefaultData decodes the hot-news, news or shared-news item passed as Gson
 * JSON in the launching Intent, and sets up the list adapter and the WebView settings. fetchNews
 * then sends a Volley GET, and handleGetDetailNewsResponse turns the response into HTML for the
 * WebView and rows for the adapter. The swipe-refresh spinner is switched on before a request and
 * off on each outcome, and the share and font-size title buttons are shown or hidden together with
 * the content. The chosen font size is stored in GolfHCPCache and applied again on the next open,
 * and tapping a related item marks it read and opens another instance of this activity for it.
 */
package vn.com.cyretro.viewcontroller.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import vn.com.cyretro.adapter.NewsAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.NonScrollLayoutManager;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.VideoEnabledWebChromeClient;
import vn.com.cyretro.control.VideoEnabledWebView;
import vn.com.cyretro.event.OnShareNews;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.model.CacheReadedNews;
import vn.com.cyretro.model.Category;
import vn.com.cyretro.model.GolfEditDetailNewsResult;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.NewsDetail;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.news.common.NewsUtil;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;
import vn.com.cyretro.viewcontroller.news.data.NewsSeparatorItem;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;

/**
 * Serves as the adapter listener for related-news taps and as the click listener for the four
 * font-size rows, while the two title bar buttons use their own listener fields further down.
 */
public class NewsDetailActivity extends BaseActivity implements INewsAdapterListener, View.OnClickListener {
    private NestedScrollView scrollViewMain;
    private GolfHCPTitleBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TitleButton btnShare;
    private TitleButton btnFontSize;
    private RelativeLayout rlTextSizeSmall;
    private RelativeLayout rlTextSizeMedium;
    private RelativeLayout rlTextSizeLarge;
    private RelativeLayout rlTextSizeBig;
    private View vLineSmall;
    private View vLineMedium;
    private View vLineLarge;
    private View vLineBig;

    private MISAGolfRecyclerView rvNews;
    private RelativeLayout rlNoData;
    private LinearLayout lnFontSize;
    private VideoEnabledWebView wvNewsDetail;
    private VideoEnabledWebChromeClient webChromeClient;
    private View nonVideoLayout;
    private ViewGroup videoLayout;

    private HotNewsItem mHotNewsItem;
    private NewsItem mNewsItem;
    /**
     * Rows shown under the article; NewsAdapter is given this same list instance, so additions or
     * a clear here change what the adapter draws once it is notified.
     */
    private List<BaseFeedItem> mBaseFeedItemList;
    private NewsAdapter mNewsAdapter;
    private NewsUtil mNewsUtil;
    private WebSettings mWebSettings;

    /**
     * Tracks whether lnFontSize is visible; the font-size title button toggles it and any size
     * choice resets it to false.
     */
    private boolean isShowFontSize = false;

    /**
     * Intent extra keys; each extra carries its item as Gson JSON and is decoded in
     * getDefaultData, and NEWS_ITEM is also the key used when a related item opens a new instance.
     */
    private final String HOT_NEWS_ITEM = "HotNewsItem";
    private final String NEWS_ITEM = "NewsItem";

    private final String SHARED_NEWS = "SharedNews";
    /**
     * Decoded from the SHARED_NEWS extra; when it has an ID, that ID takes precedence over the
     * other two items when the request URL is built.
     */
    private News mSharedNews;
    /**
     * Set only from a response whose article has a non-empty body; shareNewsToNewsFeed reads it,
     * so sharing does nothing until such a response has arrived.
     */
    private News mNews;

    @Override
    public int getLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        // Looks up the views and wires the listeners; any exception during lookup goes to
        // handleException instead of ending the activity.
        try {
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            scrollViewMain = (NestedScrollView) findViewById(R.id.scrollViewMain);
            lnFontSize = (LinearLayout) findViewById(R.id.lnFontSize);

            rlTextSizeSmall = (RelativeLayout) findViewById(R.id.rlTextSizeSmall);
            rlTextSizeMedium = (RelativeLayout) findViewById(R.id.rlTextSizeMedium);
            rlTextSizeLarge = (RelativeLayout) findViewById(R.id.rlTextSizeLarge);
            rlTextSizeBig = (RelativeLayout) findViewById(R.id.rlTextSizeBig);

            rlTextSizeSmall.setOnClickListener(this);
            rlTextSizeMedium.setOnClickListener(this);
            rlTextSizeLarge.setOnClickListener(this);
            rlTextSizeBig.setOnClickListener(this);

            vLineSmall = findViewById(R.id.vLineSmall);
            vLineMedium = findViewById(R.id.vLineMedium);
            vLineLarge = findViewById(R.id.vLineLarge);
            vLineBig = findViewById(R.id.vLineBig);

            //Swipe refresh
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefreshLayout);
            // A pull gesture refetches the same article, because fetchNews reuses the item IDs
            // decoded at startup.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        fetchNews();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Both title icons use this size, which is 26 dp converted to pixels for the current
            // screen.
            int imageSize = (int) GolfHCPCommon.convertDpToPixel(this, 26);
            btnShare = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnShare.ivImage.setImageResource(R.drawable.ic_share_news);
            btnShare.ivImage.getLayoutParams().width = imageSize;
            btnShare.ivImage.getLayoutParams().height = imageSize;

            btnFontSize = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnFontSize.ivImage.setImageResource(R.drawable.ic_text_size_news);
            btnFontSize.ivImage.getLayoutParams().width = imageSize;
            btnFontSize.ivImage.getLayoutParams().height = imageSize;

            titleBar.setTitleNameGravity(Gravity.CENTER);
            titleBar.addButtonToRight(btnFontSize);
            titleBar.addButtonToRight(btnShare);

            btnShare.setOnClickListener(onShareClickListener);
            btnFontSize.setOnClickListener(onFontSizeClickListener);

            wvNewsDetail = (VideoEnabledWebView) findViewById(R.id.wvNewsDetail);
            // WebView and list start visible and the no-data panel hidden; the response and error
            // handlers later switch these three together.
            wvNewsDetail.setVisibility(View.VISIBLE);

            rvNews = (MISAGolfRecyclerView) findViewById(R.id.rvNews);
            rvNews.setVisibility(View.VISIBLE);
            rlNoData = (RelativeLayout) findViewById(R.id.layout_no_data);
            rlNoData.setVisibility(View.GONE);

            nonVideoLayout = findViewById(R.id.nonVideoLayout);
            videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // Hides the title text, so the bar shows only the back, font-size and share buttons.
            titleBar.tvTitleName.setVisibility(View.GONE);
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // getDefaultData has to run before fetchNews, because the request URL comes from the
            // items it decodes and the response handler fills the adapter it creates.
            getDefaultData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Starts the first load, which depends on the views from initView and on the adapter
            // and items set in getDefaultData.
            fetchNews();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing to do
        super.onDestroy();
    }

    /**
     * Init default data
     */
    private void getDefaultData() {
        try {
            Intent intent = getIntent();
            // Any of the three extras may be absent; each one is decoded only when isNullOrEmpty
            // is false for it, and otherwise its field stays null.
            String strHotNewsItem = intent.getStringExtra(HOT_NEWS_ITEM);
            String strNewsItem = intent.getStringExtra(NEWS_ITEM);
            String strSharedNews = intent.getStringExtra(SHARED_NEWS);

            if (!GolfHCPCommon.isNullOrEmpty(strHotNewsItem)) {
                mHotNewsItem = new Gson().fromJson(strHotNewsItem, HotNewsItem.class);
            }

            if (!GolfHCPCommon.isNullOrEmpty(strNewsItem)) {
                mNewsItem = new Gson().fromJson(strNewsItem, NewsItem.class);
            }

            if (!GolfHCPCommon.isNullOrEmpty(strSharedNews)) {
                mSharedNews = new Gson().fromJson(strSharedNews, News.class);
            }

            // The adapter is built over this exact list instance, so later edits in
            // handleGetDetailNewsResponse reach the screen after notifyDataSetChanged.
            mBaseFeedItemList = new ArrayList<>();
            mNewsUtil = new NewsUtil();
            // Vertical scrolling is turned off for the related-news list, so the list does not
            // scroll vertically on its own.
            rvNews.setLayoutManager(new NonScrollLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mNewsAdapter = new NewsAdapter(NewsDetailActivity.this, mBaseFeedItemList);
            mNewsAdapter.setINewsAdapterListener(this);
            rvNews.setAdapter(mNewsAdapter);

            mWebSettings = wvNewsDetail.getSettings();
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setPluginState(WebSettings.PluginState.ON);
            // Applies the text size saved by an earlier choice in onClick, so the article opens at
            // the size the user last picked.
            mWebSettings.setTextSize(GolfHCPCache.getInstance().getPref_News_Detail_Web_Settings_Text_Size());
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, wvNewsDetail) {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // The related-news list is redrawn again once the page reports 100% progress,
                    // so the list under the article is refreshed after the web content has
                    // finished loading.
                    if (progress == 100) {
                        mNewsAdapter.setBaseFeedItemList(mBaseFeedItemList);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            };
            wvNewsDetail.setWebChromeClient(webChromeClient);
            // Returning true consumes every long press, so the WebView's own long-press handling
            // does not run.
            wvNewsDetail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Shows the underline for the saved size at startup, matching the text size applied
            // above.
            viewLineBelowTextSize();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Call Api get news
     */
    private void fetchNews() {
        try {
            // With no connection, the spinner is stopped, a toast is shown and no request is sent.
            if (GolfHCPCommon.checkConnection(NewsDetailActivity.this)) {
                // The spinner may already be on when a pull gesture triggered this call, so it is
                // switched on only when it is off.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                getDetailNewsGolfEdit();
            } else {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                GolfHCPCommon.showCustomToast(NewsDetailActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Get news detail from the server; the last available news ID wins
     */
    private void getDetailNewsGolfEdit() {
        try {
            // Each later check overwrites url, so the order of priority is shared news, then news
            // item, then hot news; with a hot-news ID of 5 and a news-item ID of 9, the request
            // asks for newsID=9.
            String url = null;
            if (mHotNewsItem != null && !GolfHCPCommon.isNullOrEmpty(mHotNewsItem.newsID)) {
                url = String.format("https://news.example/api/GetDetailNews.php?newsID=%s", mHotNewsItem.newsID);
            }

            if (mNewsItem != null && !GolfHCPCommon.isNullOrEmpty(mNewsItem.newsID)) {
                url = String.format("https://news.example/api/GetDetailNews.php?newsID=%s", mNewsItem.newsID);
            }

            // Open news detail by share link
            if (mSharedNews != null && !GolfHCPCommon.isNullOrEmpty(mSharedNews.getNewsID())) {
                url = String.format("https://news.example/api/GetDetailNews.php?newsID=%s", mSharedNews.getNewsID());
            }

            // When none of the three items has an ID, no request is sent and the spinner is
            // stopped here so that it does not keep spinning.
            if (!GolfHCPCommon.isNullOrEmpty(url)) {
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The spinner is stopped before parsing, so it is also off when a
                            // parse failure is caught inside the handler.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            handleGetDetailNewsResponse(response);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Any network or server error replaces the whole screen with the no-data
                        // panel and hides both title buttons, even when an earlier load had shown
                        // content.
                        rlNoData.setVisibility(View.VISIBLE);
                        rvNews.setVisibility(View.GONE);
                        wvNewsDetail.setVisibility(View.GONE);
                        btnFontSize.setVisibility(View.GONE);
                        btnShare.setVisibility(View.GONE);
                    }
                });
                GolfHCPApplication.addToRequestQueue(request, url);
            } else if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Handle response data from server
     *
     * @param response
     */
    private void handleGetDetailNewsResponse(JSONObject response) {
        try {
            Gson gson = new Gson();
            // If the parsed result holds no result object, getResult().getNewsDetail() throws, and
            // the catch block leaves the screen as it was.
            GolfEditDetailNewsResult golfEditDetailNewsResult = gson.fromJson(response.toString(), GolfEditDetailNewsResult.class);
            NewsDetail newsDetail = golfEditDetailNewsResult.getResult().getNewsDetail();
            // A null detail changes nothing on screen, because the no-data check below runs only
            // inside this branch.
            if (newsDetail != null) {
                if (newsDetail.getNews() != null && !GolfHCPCommon.isNullOrEmpty(newsDetail.getNews().getBody())) {
                    // Keep news for sharing
                    mNews = newsDetail.getNews();
                    // replaceAll treats old as a regex, but old contains no special characters, so
                    // each literal occurrence is expanded; a style of margin: 0px; becomes
                    // justified text with a 1.6 line height.
                    final String old = "margin: 0px;";
                    final String reformat = "margin: 0px; text-align: justify; text-justify: inter-word; line-height: 1.6;";
                    final String strGoldEditResponse = newsDetail.getNews().getBody().replaceAll(old, reformat);

                    // Jsoup parses the body into a full document and adds html, head and body
                    // elements where the fragment lacks them, so a head exists for the script
                    // element.
                    Document document = Jsoup.parse(strGoldEditResponse);

                    // The widget script is appended to the head, so the page loads it along with
                    // the article body.
                    org.jsoup.nodes.Element jSoupElement = document.head().appendElement("script");
                    jSoupElement.attr("type", "text/javascript");
                    jSoupElement.attr("src", "https://platform.twitter.com/widgets.js");

                    // Use YouTube as base URL when the body contains YouTube content
                    if (strGoldEditResponse.contains("youtube.com")) {
                        // The check runs on the body text, not on the parsed document; with the
                        // YouTube base URL, relative links and the page origin resolve against
                        // that site, while a null base makes the WebView use about:blank.
                        wvNewsDetail.loadDataWithBaseURL("https://www.youtube.com", document.toString(), "text/html", "UTF-8", null);
                    } else {
                        wvNewsDetail.loadDataWithBaseURL(null, document.toString(), "text/html", "UTF-8", null);
                    }

                    // The link-handling client is installed only when the article has a link;
                    // otherwise this class sets no WebViewClient.
                    if (!GolfHCPCommon.isNullOrEmpty(newsDetail.getNews().getLink())) {
                        wvNewsDetail.setWebViewClient(new InsideWebViewClient(newsDetail.getNews().getLink()));
                    }
                }

                // Rows are rebuilt only when the response has related news; an empty or missing
                // list leaves any rows from an earlier load in place, and those rows count in the
                // no-data check below.
                if (newsDetail.getListOfNews() != null && newsDetail.getListOfNews().size() > 0) {
                    mBaseFeedItemList.clear();
                    // Read IDs cached on another day are dropped before setNewsStatus checks each
                    // item against the cache.
                    clearCacheReadNewsList();
                    // The list is laid out as a separator, an other-news category header, one row
                    // per item and a closing separator, so three related items give six rows.
                    mBaseFeedItemList.add(new NewsSeparatorItem());
                    Category otherNewsCategory = new Category();
                    otherNewsCategory.setNewsName(getString(R.string.news_category_other_news));
                    mBaseFeedItemList.add(mNewsUtil.createNewsCategoryItem(otherNewsCategory));
                    List<News> newsList = newsDetail.getListOfNews();
                    boolean newStatus;
                    for (int i = 0; i < newsList.size(); i++) {
                        // The NEW flag is computed first and set on the News object before
                        // createNewsItem receives it.
                        newStatus = setNewsStatus(newsList.get(i));
                        newsList.get(i).setNewStatus(newStatus);
                        mBaseFeedItemList.add(mNewsUtil.createNewsItem(newsList.get(i)));
                    }
                    mBaseFeedItemList.add(new NewsSeparatorItem());
                    mNewsAdapter.notifyDataSetChanged();
                }

                // The no-data panel appears only when there is neither an article body nor any
                // row; either one alone is enough to show the content and both title buttons.
                if ((newsDetail.getNews() == null || GolfHCPCommon.isNullOrEmpty(newsDetail.getNews().getBody())) && mBaseFeedItemList.size() == 0) {
                    rlNoData.setVisibility(View.VISIBLE);
                    rvNews.setVisibility(View.GONE);
                    wvNewsDetail.setVisibility(View.GONE);
                    btnFontSize.setVisibility(View.GONE);
                    btnShare.setVisibility(View.GONE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                    rvNews.setVisibility(View.VISIBLE);
                    wvNewsDetail.setVisibility(View.VISIBLE);
                    btnFontSize.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns true only when the item's date falls on today and its ID is not in the read cache;
     * any exception on the way, such as a date that fails to parse, returns false.
     */
    private boolean setNewsStatus(News news) {
        // Show NEW icon
        try {
            Date newsModifiedDate = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
            // A negative epoch time from the modified date, for example a date before 1970, makes
            // the create date be used instead when the item has one.
            if (newsModifiedDate.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(news.getCreateDate())) {
                newsModifiedDate = GolfHCPDateHelper.getDateFromGolfEditNews(news.getCreateDate());
            }
            // Days are compared as yyyy-MM-dd strings, so the time of day is ignored; an item
            // modified at any hour of the current day counts as new and one from the previous day
            // does not.
            String strToDay = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
            String strNewDate = GolfHCPDateHelper.getFormattedDate(newsModifiedDate, "yyyy-MM-dd");
            if (strToDay.equalsIgnoreCase(strNewDate)) {
                CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
                if (cacheReadedNews != null) {
                    List<String> newsIDList = cacheReadedNews.getNewsIDList();
                    if (newsIDList != null && newsIDList.size() > 0) {
                        // IDs match regardless of case; a single match means the item was opened
                        // before, and it loses its NEW flag.
                        for (String strNewsID : newsIDList) {
                            if (strNewsID.equalsIgnoreCase(news.getNewsID())) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * Clear data in cache when change date
     */
    private void clearCacheReadNewsList() {
        try {
            // The cache is cleared only when it holds a non-empty date that differs from today's
            // yyyy-MM-dd string; a cache with no date is kept as it is.
            String strToDay = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
            CacheReadedNews cacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
            if (cacheReadedNews != null && !GolfHCPCommon.isNullOrEmpty(cacheReadedNews.getDate()) && !strToDay.equalsIgnoreCase(cacheReadedNews.getDate())) {
                GolfHCPCache.getInstance().clearCacheReadedNews();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Update News when click in item
     *
     * @param hotNewsItem
     */
    private void updateNewsStatus(NewsItem hotNewsItem) {
        // Only the first NewsItem whose ID matches regardless of case is updated, and only its
        // position is redrawn; the instanceof check skips separator and header rows.
        try {
            if (mBaseFeedItemList != null && mBaseFeedItemList.size() > 0) {
                BaseFeedItem baseFeedItem;
                for (int i = 0; i < mBaseFeedItemList.size(); i++) {
                    baseFeedItem = mBaseFeedItemList.get(i);
                    if (baseFeedItem instanceof NewsItem && ((NewsItem) baseFeedItem).newsID.equalsIgnoreCase(hotNewsItem.newsID)) {
                        ((NewsItem) baseFeedItem).isNewStatus = false;
                        mNewsAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * When user click share news
     */
    private void shareNewsToNewsFeed() {
        try {
            // With a connection but no loaded article or no link, the tap does nothing and shows
            // no message.
            if (GolfHCPCommon.checkConnection(NewsDetailActivity.this)) {
                if (mNews != null && !GolfHCPCommon.isNullOrEmpty(mNews.getLink())) {
                    // Post share event
                    EventBus.getDefault().post(new OnShareNews(mNews));
                } //end if mNews
            } else {
                //disConnection Internet
                GolfHCPCommon.showCustomToast(NewsDetailActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    } //end shareNewsToNewsFeed()

    /**
     * Hot-news taps, latest-news taps and view-more taps do nothing on this screen.
     */
    @Override
    public void onHotNewsClick(HotNewsItem hotNewsItem) {

    }

    @Override
    public void onNewsClick(NewsItem hotNewsItem) {
        try {
            // The read ID is cached and the row loses its NEW flag before the new screen starts;
            // that new instance decodes the item from the NEWS_ITEM extra and loads its own
            // detail.
            if (hotNewsItem == null) return;
            GolfHCPCache.getInstance().updateCacheReadedNews(hotNewsItem.newsID);
            updateNewsStatus(hotNewsItem);
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra(NEWS_ITEM, new Gson().toJson(hotNewsItem));
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onLastestNewsClick(News news) {

    }

    @Override
    public void onViewMoreClick(NewsViewMoreItem newsViewMoreItem) {

    }

    /**
     * Routes link taps inside the article: the article's own link loads in this WebView, http and
     * https links go to an external viewer, tel: opens the dialer and mailto: opens a mail app.
     * Each branch returns true, so the WebView never follows a link by itself.
     */
    private class InsideWebViewClient extends WebViewClient {
        String url;

        private InsideWebViewClient(String url) {
            this.url = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
            // The comparison ignores case; a matching link is loaded through loadUrl explicitly,
            // because returning true cancels the WebView's own navigation.
            if (url.equalsIgnoreCase(strUrl)) {
                view.loadUrl(strUrl);
                return true;
            }

            if (strUrl.contains("http://") || strUrl.contains("https://")) {
                Uri uri = Uri.parse(strUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "text/html");
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (strUrl.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (strUrl.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(strUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }

            // Any other scheme is reported as handled and is not loaded.
            return true;
        }
    }

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                shareNewsToNewsFeed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Toggles the size panel; isShowFontSize must stay in step with the panel's visibility,
     * because the flag alone decides which way the next tap goes.
     */
    private View.OnClickListener onFontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isShowFontSize) {
                    lnFontSize.setVisibility(View.GONE);
                    isShowFontSize = false;
                } else {
                    lnFontSize.setVisibility(View.VISIBLE);
                    isShowFontSize = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Each size row applies its WebSettings.TextSize at once, saves it for later opens and shows
     * only its own underline; small maps to SMALLER, medium to NORMAL, large to LARGER and big to
     * LARGEST.
     */
    @Override
    public void onClick(View view) {
        try {
           switch (view.getId()) {
               case R.id.rlTextSizeSmall:
                   mWebSettings.setTextSize(WebSettings.TextSize.SMALLER);
                   GolfHCPCache.getInstance().setPref_News_Detail_Web_Settings_Text_Size(WebSettings.TextSize.SMALLER);
                   vLineSmall.setVisibility(View.VISIBLE);
                   vLineMedium.setVisibility(View.GONE);
                   vLineLarge.setVisibility(View.GONE);
                   vLineBig.setVisibility(View.GONE);
                   break;

               case R.id.rlTextSizeMedium:
                   mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
                   GolfHCPCache.getInstance().setPref_News_Detail_Web_Settings_Text_Size(WebSettings.TextSize.NORMAL);
                   vLineSmall.setVisibility(View.GONE);
                   vLineMedium.setVisibility(View.VISIBLE);
                   vLineLarge.setVisibility(View.GONE);
                   vLineBig.setVisibility(View.GONE);
                   break;

               case R.id.rlTextSizeLarge:
                   mWebSettings.setTextSize(WebSettings.TextSize.LARGER);
                   GolfHCPCache.getInstance().setPref_News_Detail_Web_Settings_Text_Size(WebSettings.TextSize.LARGER);
                   vLineSmall.setVisibility(View.GONE);
                   vLineMedium.setVisibility(View.GONE);
                   vLineLarge.setVisibility(View.VISIBLE);
                   vLineBig.setVisibility(View.GONE);
                   break;

               case R.id.rlTextSizeBig:
                   mWebSettings.setTextSize(WebSettings.TextSize.LARGEST);
                   GolfHCPCache.getInstance().setPref_News_Detail_Web_Settings_Text_Size(WebSettings.TextSize.LARGEST);
                   vLineSmall.setVisibility(View.GONE);
                   vLineMedium.setVisibility(View.GONE);
                   vLineLarge.setVisibility(View.GONE);
                   vLineBig.setVisibility(View.VISIBLE);
                   break;
               default:
                   break;
           }
            // The panel closes after every click routed here, including one from an unknown view
            // id, and the flag is reset to match.
            lnFontSize.setVisibility(View.GONE);
            isShowFontSize = false;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * visibility view line below text size on click setting
     */
    private void viewLineBelowTextSize() {
        try {
            // Any saved value outside the four cases falls to default, which underlines the medium
            // row, the same row used for NORMAL.
            switch (GolfHCPCache.getInstance().getPref_News_Detail_Web_Settings_Text_Size()) {
                case SMALLER:
                    vLineSmall.setVisibility(View.VISIBLE);
                    vLineMedium.setVisibility(View.GONE);
                    vLineLarge.setVisibility(View.GONE);
                    vLineBig.setVisibility(View.GONE);
                    break;

                case NORMAL:
                    vLineSmall.setVisibility(View.GONE);
                    vLineMedium.setVisibility(View.VISIBLE);
                    vLineLarge.setVisibility(View.GONE);
                    vLineBig.setVisibility(View.GONE);
                    break;

                case LARGER:
                    vLineSmall.setVisibility(View.GONE);
                    vLineMedium.setVisibility(View.GONE);
                    vLineLarge.setVisibility(View.VISIBLE);
                    vLineBig.setVisibility(View.GONE);
                    break;

                case LARGEST:
                    vLineSmall.setVisibility(View.GONE);
                    vLineMedium.setVisibility(View.GONE);
                    vLineLarge.setVisibility(View.GONE);
                    vLineBig.setVisibility(View.VISIBLE);
                    break;
                default:
                    vLineSmall.setVisibility(View.GONE);
                    vLineMedium.setVisibility(View.VISIBLE);
                    vLineLarge.setVisibility(View.GONE);
                    vLineBig.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
