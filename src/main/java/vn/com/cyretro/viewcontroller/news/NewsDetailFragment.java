/*
 * Shows one news article in a WebView with a list of related news below it, both filled from a
 * single JSON request. One of two newInstance factories stores where the article id comes from.
 * fragmentGettingStarted binds the views, then onViewCreated builds the adapter and WebView
 * settings in getDefaultData and calls fetchNews. getDefaultData uses views bound in
 * fragmentGettingStarted, so that method must have run first. The Volley reply goes through
 * handleGetDetailNewsResponse, which parses it with Gson into page HTML and list items, each
 * related item flagged "new" from its date and a cached list of read ids. The chosen text size is
 * kept in GolfHCPCache and shown by four underline views.
 */
package vn.com.cyretro.viewcontroller.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EndOffsetItemDecoration;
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
 * Acts as the adapter listener for taps on related items and as the click listener for the four
 * text-size rows registered in fragmentGettingStarted.
 */
public class NewsDetailFragment extends BaseFragment implements INewsAdapterListener, View.OnClickListener {

	private TitleButton btnShare;
	private TitleButton btnFontSize;
	private GolfHCPTitleBar titleBar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private VideoEnabledWebView wvNewsDetail;
	private WebSettings mWebSettings;
	private RelativeLayout rlNoData;
	private LinearLayout lnFontSize;
	/**
	 * True while the text-size panel is open; the title button toggles it and any size pick resets
	 * it to false.
	 */
	private boolean isShowFontSize = false;
	private RelativeLayout rlTextSizeSmall;
	private RelativeLayout rlTextSizeMedium;
	private RelativeLayout rlTextSizeLarge;
	private RelativeLayout rlTextSizeBig;
	private View vLineSmall;
	private View vLineMedium;
	private View vLineLarge;
	private View vLineBig;
	private MISAGolfRecyclerView rvNews;
	private NewsAdapter mNewsAdapter;
	/**
	 * The same list object is handed to NewsAdapter and later changed in place, so a reload clears
	 * and refills it rather than assigning a new list.
	 */
	private List<BaseFeedItem> mBaseFeedItemList;
	private NestedScrollView scrollViewMain;
	/**
	 * The four source fields are set only by the factories and never written into the arguments
	 * Bundle; getDetailNewsGolfEdit reads them to pick the article id.
	 */
	private HotNewsItem mHotNewsItem;
	private NewsItem mNewsItem;
	private News mLastestNewsItem;
	private News mSharedNews;
	/**
	 * Set only when a response carries a non-empty body; sharing reads it, so a tap on share
	 * before a successful load does nothing.
	 */
	private News mNews;
	private NewsUtil mNewsUtil;

	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				mActivity.onBackPressed();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Any argument may be null; onNewsClick passes only newsItem. If several carry an id, the
	 * shared news takes priority, as worked out in getDetailNewsGolfEdit.
	 */
	public static NewsDetailFragment newInstance(HotNewsItem hotNewsItem, NewsItem newsItem, News sharedNews) {
		Bundle args = new Bundle();
		NewsDetailFragment fragment = new NewsDetailFragment();
		fragment.mHotNewsItem = hotNewsItem;
		fragment.mNewsItem = newsItem;
		fragment.mSharedNews = sharedNews;
		fragment.setArguments(args);
		return fragment;
	}

	public static NewsDetailFragment newInstance(News lastestNewsItem) {
		Bundle args = new Bundle();
		NewsDetailFragment fragment = new NewsDetailFragment();
		fragment.mLastestNewsItem = lastestNewsItem;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			titleBar = (GolfHCPTitleBar)view.findViewById(R.id.titleBar);
			titleBar.tvTitleName.setVisibility(View.GONE);
			titleBar.showBackButton(onBackButtonClickListener);
			scrollViewMain = (NestedScrollView)view.findViewById(R.id.scrollViewMain);
			lnFontSize = (LinearLayout) view.findViewById(R.id.lnFontSize);
			rlTextSizeSmall = (RelativeLayout) view.findViewById(R.id.rlTextSizeSmall);
			rlTextSizeMedium = (RelativeLayout) view.findViewById(R.id.rlTextSizeMedium);
			rlTextSizeLarge = (RelativeLayout) view.findViewById(R.id.rlTextSizeLarge);
			rlTextSizeBig = (RelativeLayout) view.findViewById(R.id.rlTextSizeBig);

			rlTextSizeSmall.setOnClickListener(this);
			rlTextSizeMedium.setOnClickListener(this);
			rlTextSizeLarge.setOnClickListener(this);
			rlTextSizeBig.setOnClickListener(this);

			vLineSmall = view.findViewById(R.id.vLineSmall);
			vLineMedium = view.findViewById(R.id.vLineMedium);
			vLineLarge = view.findViewById(R.id.vLineLarge);
			vLineBig = view.findViewById(R.id.vLineBig);

			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
			GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefreshLayout);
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

			// Both title buttons get a 26 dp square image; the font-size button is added to the
			// right before the share button.
			int buttonSize = (int) GolfHCPCommon.convertDpToPixel(getContext(), 26);
			btnShare = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
			btnShare.ivImage.setImageResource(R.drawable.ic_share_news);

			btnShare.ivImage.getLayoutParams().width = buttonSize;
			btnShare.ivImage.getLayoutParams().height = buttonSize;

			btnFontSize = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
			btnFontSize.ivImage.setImageResource(R.drawable.ic_text_size_news);

			btnFontSize.ivImage.getLayoutParams().width = buttonSize;
			btnFontSize.ivImage.getLayoutParams().height = buttonSize;

			titleBar.setTitleNameGravity(Gravity.CENTER);
			titleBar.addButtonToRight(btnFontSize);
			titleBar.addButtonToRight(btnShare);

			btnShare.setOnClickListener(onShareClickListener);
			btnFontSize.setOnClickListener(onFontSizeClickListener);

			wvNewsDetail = (VideoEnabledWebView) view.findViewById(R.id.wvNewsDetail);
			// Shows the content and hides the no-data layout at first; the response or error
			// handler then sets the final state.
			wvNewsDetail.setVisibility(View.VISIBLE);
			rvNews = (MISAGolfRecyclerView) view.findViewById(R.id.rvNews);
			rvNews.setVisibility(View.VISIBLE);
			rlNoData = (RelativeLayout) view.findViewById(R.id.layout_no_data);
			rlNoData.setVisibility(View.GONE);
			rvNews.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getActivity()));
			// These two layouts go into VideoEnabledWebChromeClient in getDefaultData, so they
			// have to be bound here before that method runs.
			nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
			videoLayout = (ViewGroup)view.findViewById(R.id.videoLayout);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			getDefaultData();
			fetchNews();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Builds the list, adapter and WebView settings once per view; fetchNews depends on
	 * mBaseFeedItemList and mNewsAdapter being created here.
	 */
	private void getDefaultData() {
		try {
			mBaseFeedItemList = new ArrayList<BaseFeedItem>();
			mNewsUtil = new NewsUtil();
			// Vertical scrolling is turned off so the list does not scroll on its own and moves
			// with the NestedScrollView together with the article.
			rvNews.setLayoutManager(new NonScrollLayoutManager(getActivity()) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			});
			mNewsAdapter = new NewsAdapter(getActivity(), mBaseFeedItemList);
			mNewsAdapter.setINewsAdapterListener(this);
			rvNews.setAdapter(mNewsAdapter);

			//webview config
			mWebSettings = wvNewsDetail.getSettings();
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportMultipleWindows(true);
			mWebSettings.setPluginState(WebSettings.PluginState.ON);
			// The stored text size is applied before any page loads, so the article first appears
			// at the size the user chose last.
			mWebSettings.setTextSize(GolfHCPCache.getInstance().getPref_News_Detail_Web_Settings_Text_Size());

			webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, wvNewsDetail) {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					// The related list is pushed to the adapter again once the page finishes
					// loading, so it is redrawn below the article.
					if (progress == 100) {
						mNewsAdapter.setBaseFeedItemList(mBaseFeedItemList);
						mNewsAdapter.notifyDataSetChanged();
					}
				}
			};

			wvNewsDetail.setWebChromeClient(webChromeClient);
			// Returning true consumes the long press, so the WebView's own long-press handling
			// does not start.
			wvNewsDetail.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			// Syncs the underline under the size rows with the size just applied from the cache.
			viewLineBelowTextSize();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Runs on view creation and on pull-to-refresh. Offline, it stops the spinner, shows a toast
	 * and sends no request.
	 */
	private void fetchNews() {
		try {
			if (GolfHCPCommon.checkConnection(getContext())) {
				// A swipe gesture has already turned the spinner on, so it is set only when the
				// fetch was not started by a pull.
				if (!swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(true);
				}
				getDetailNewsGolfEdit();
			} else {
				if (swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}
				// Show error message.
				GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Each source is checked in turn and a later match overwrites the URL, so the order of
	 * priority is shared news, then news item, then latest, then hot. Example: hot id "A" and news
	 * item id "B" both set gives a request for "B".
	 */
	private void getDetailNewsGolfEdit() {
		try {
			String strGetDetailNewsUrl = null;

			if (mHotNewsItem != null && !GolfHCPCommon.isNullOrEmpty(mHotNewsItem.newsID)) {
				strGetDetailNewsUrl = String.format("https://golfedit.com/api/GetDetailNews.php?newsID=%s", mHotNewsItem.newsID);
			}
			if (mLastestNewsItem != null && !GolfHCPCommon.isNullOrEmpty(mLastestNewsItem.getNewsID())) {
				strGetDetailNewsUrl = String.format("https://golfedit.com/api/GetDetailNews.php?newsID=%s", mLastestNewsItem.getNewsID());
			}
			if (mNewsItem != null && !GolfHCPCommon.isNullOrEmpty(mNewsItem.newsID)) {
				strGetDetailNewsUrl = String.format("https://golfedit.com/api/GetDetailNews.php?newsID=%s", mNewsItem.newsID);
			}
			if (mSharedNews != null && !GolfHCPCommon.isNullOrEmpty(mSharedNews.getNewsID())) {
				strGetDetailNewsUrl = String.format("https://golfedit.com/api/GetDetailNews.php?newsID=%s", mSharedNews.getNewsID());
			}
			// With no id at all, no request is sent; only the spinner stops and the screen keeps
			// its current state.
			if (!GolfHCPCommon.isNullOrEmpty(strGetDetailNewsUrl)) {

				JsonObjectRequest getDetailNewsRequest = new JsonObjectRequest
						(Request.Method.GET, strGetDetailNewsUrl, null, new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								try {
									if (swipeRefreshLayout.isRefreshing()) {
										swipeRefreshLayout.setRefreshing(false);
									}
									handleGetDetailNewsResponse(response);
								} catch (Exception e) {
									GolfHCPCommon.handleException(e);
								}
							}
						}, new Response.ErrorListener() {

							// Any error replaces the whole screen with the no-data layout and
							// hides both title buttons, even when an earlier load had shown
							// content.
							@Override
							public void onErrorResponse(VolleyError error) {
								if (swipeRefreshLayout.isRefreshing()) {
									swipeRefreshLayout.setRefreshing(false);
								}
								rlNoData.setVisibility(View.VISIBLE);
								rvNews.setVisibility(View.GONE);
								wvNewsDetail.setVisibility(View.GONE);
								btnFontSize.setVisibility(View.GONE);
								btnShare.setVisibility(View.GONE);
							}
						});

				GolfHCPApplication.addToRequestQueue(getDetailNewsRequest, strGetDetailNewsUrl);
			} else if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * The JSONObject is turned back into a string so Gson can map it onto
	 * GolfEditDetailNewsResult. A null result or detail changes nothing on screen, because the
	 * exception is caught and the spinner was already stopped by the caller.
	 */
	private void handleGetDetailNewsResponse(JSONObject response) {

		try {
			Gson gson = new Gson();
			String strObjGolfEditDetailNews = response.toString();
			GolfEditDetailNewsResult objGolfEditDetailNewsResult = gson.fromJson(strObjGolfEditDetailNews, GolfEditDetailNewsResult.class);
			NewsDetail objNewsDetail = objGolfEditDetailNewsResult.getResult().getNewsDetail();
			if (objNewsDetail != null) {
				//set main news.
				if (objNewsDetail.getNews() != null) {

					if (!GolfHCPCommon.isNullOrEmpty(objNewsDetail.getNews().getBody())) {
						mNews = objNewsDetail.getNews();
						// Only inline styles containing exactly "margin: 0px;" get justified text
						// and 1.6 line height; a body without that text keeps its own layout.
						String textForScale = objNewsDetail.getNews().getBody().replaceAll("margin: 0px;", "margin: 0px; text-align: justify; text-justify: inter-word; line-height: 1.6;");
						// Jsoup wraps the body fragment in a full document with a head, so the
						// external widgets script can be added to the head before the HTML is
						// serialized.
						Document document = Jsoup.parse(textForScale);
						document.head().appendElement("script")
								.attr("type", "text/javascript")
								.attr("src", "https://platform.twitter.com/widgets.js");
						String textAndScript = document.toString();

						// A body that mentions youtube.com loads with that site as its base URL.
						// Every other body loads under a separate base host, which
						// InsideWebViewClient rewrites when it opens links outside the app.
						if (textForScale.contains("youtube.com")) {
							wvNewsDetail.loadDataWithBaseURL("https://www.youtube.com", textAndScript, "text/html", "UTF-8", null);
						} else {
							wvNewsDetail.loadDataWithBaseURL("http://myappname.invalid/", textAndScript, "text/html", "UTF-8", null);
						}
						// Without a link no client is set here, so whatever client an earlier
						// response installed, if any, stays in place.
						if (!GolfHCPCommon.isNullOrEmpty(objNewsDetail.getNews().getLink()))
							wvNewsDetail.setWebViewClient(new InsideWebViewClient(objNewsDetail.getNews().getLink()));
					}
				}
				// The list is rebuilt only when related news exist, so an empty related list on
				// refresh leaves the old items. The layout is separator, "other news" header, one
				// item per news, separator: 3 related news give 6 entries.
				if (objNewsDetail.getListOfNews() != null && objNewsDetail.getListOfNews().size() > 0) {
					mBaseFeedItemList.clear();
					// Runs before the statuses are worked out, so setNewsStatus checks a read
					// cache dated today, or an empty one.
					clearCacheReadNewsList();
					mBaseFeedItemList.add(new NewsSeparatorItem());
					Category objCategory = new Category();
					objCategory.setNewsName(getString(R.string.news_category_other_news));
					mBaseFeedItemList.add(mNewsUtil.createNewsCategoryItem(objCategory));
					List<News> listNews = objNewsDetail.getListOfNews();
					for (int i = 0; i < listNews.size(); i++) {
						listNews.get(i).setNewStatus(setNewsStatus(listNews.get(i)));
						mBaseFeedItemList.add(mNewsUtil.createNewsItem(listNews.get(i)));
					}
					mBaseFeedItemList.add(new NewsSeparatorItem());
					mNewsAdapter.notifyDataSetChanged();
				}

				// The no-data view appears only when there is no article body and the list is
				// empty. The list can still hold items from an earlier load, and any entry at all
				// keeps the content visible.
				if ((objNewsDetail.getNews() == null || GolfHCPCommon.isNullOrEmpty(objNewsDetail.getNews().getBody())) && mBaseFeedItemList.size() == 0) {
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
	 * Returns true only when the news date, in yyyy-MM-dd form, is today and its id is not in the
	 * cached read list, compared case-insensitively. Example: modified today with id "42" already
	 * read gives false; modified yesterday gives false whatever the cache holds. Any exception
	 * also gives false.
	 */
	private boolean setNewsStatus(News news){
		try {
			Date modifiedDate;
			modifiedDate = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
			// A negative time from the modified date switches to the create date, but only when a
			// create date is present.
			if (modifiedDate.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(news.getCreateDate())) {
				modifiedDate = GolfHCPDateHelper.getDateFromGolfEditNews(news.getCreateDate());
			}
			String currentDate = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
			String compareCurrentDate = GolfHCPDateHelper.getFormattedDate(modifiedDate, "yyyy-MM-dd");
			if (!currentDate.equalsIgnoreCase(compareCurrentDate)) {
				return false;
			} else {
				CacheReadedNews objCacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
				if (objCacheReadedNews != null) {
					List<String> readedNewsIDList = objCacheReadedNews.getNewsIDList();
					if (readedNewsIDList != null && readedNewsIDList.size() > 0) {
						for (String readedNewsID : readedNewsIDList) {
							if (readedNewsID.equalsIgnoreCase(news.getNewsID())) {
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
	 * Empties the read-news cache only when it has a stored date that differs from today; a cache
	 * with no date is kept.
	 */
	private void clearCacheReadNewsList() {
		try {
			String currentDate = GolfHCPDateHelper.getFormattedDate(DateTime.now().toDate(), "yyyy-MM-dd");
			CacheReadedNews objCacheReadedNews = GolfHCPCache.getInstance().getCacheReadedNews();
			if (objCacheReadedNews != null && !GolfHCPCommon.isNullOrEmpty(objCacheReadedNews.getDate())) {
				if (!currentDate.equalsIgnoreCase(objCacheReadedNews.getDate())) {
					GolfHCPCache.getInstance().clearCacheReadedNews();
				}
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Clears the flag on the first related item whose id matches, ignoring case, and redraws only
	 * that position; an empty list is a no-op.
	 */
	private void updateNewsStatus(NewsItem newsItem) {
		try {
			if (mBaseFeedItemList == null || mBaseFeedItemList.size() <= 0) {
				return;
			}
			for (int i = 0; i < mBaseFeedItemList.size(); i++) {
				BaseFeedItem baseFeedItem = mBaseFeedItemList.get(i);
				if (baseFeedItem instanceof NewsItem) {
					if(((NewsItem) baseFeedItem).newsID.equalsIgnoreCase(newsItem.newsID)){
						((NewsItem) baseFeedItem).isNewStatus = false;
						mNewsAdapter.notifyItemChanged(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Calls the static handler if one is set; nothing happens otherwise.
	 */
	public void startSlide() {
		if (iReloadHandler != null) {
			iReloadHandler.onStartHandler();
		}
	}

	/**
	 * Holds the article's own link. Every path returns true, so the WebView never navigates by
	 * itself: only that link loads in place through loadUrl, and other web, tel: and mailto: links
	 * are handed to other apps. Any other scheme is swallowed.
	 */
	private class InsideWebViewClient extends WebViewClient {
		String url = null;
		public InsideWebViewClient(String url) {
			this.url = url;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (this.url.equalsIgnoreCase(url)) {
				view.loadUrl(url);
				return true;
			}
			if (url != null && (url.contains("http://") || url.contains("https://"))) {
				// Points the base host used for non-video pages at the news site, so relative
				// links resolved against the page base open there.
				String newUrl = url.replaceAll("myappname.invalid", "golfedit.com");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(newUrl), "text/html");
				try {
					view.getContext().startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					// No app can open the link; ignore.
				}
				return true;
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					// No app can open the link; ignore.
				}
				return true;
			} else if (url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					// No app can open the link; ignore.
				}
				return true;
			}
			return true;
		}
	}

	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
                shareNewsToNewsFeed();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Needs a connection and a loaded article with a link. It posts OnShareNews on the default
	 * EventBus, and whoever subscribes to that event does the sharing.
	 */
	private void shareNewsToNewsFeed() {

		try {
			if (GolfHCPCommon.checkConnection(getContext())) {
                if (mNews != null && !GolfHCPCommon.isNullOrEmpty(mNews.getLink())) {
                    EventBus.getDefault().post(new OnShareNews(mNews));
                }
			} else {
				// Show error message.
				GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
			}

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Shows or hides the text-size panel and keeps isShowFontSize in step with what is shown.
	 */
	private View.OnClickListener onFontSizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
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
	 * A size row changes the live WebSettings, so the page re-renders at once, saves the choice to
	 * the cache and moves the underline. The panel closes after any click, including an unknown
	 * id.
	 */
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()){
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
			lnFontSize.setVisibility(View.GONE);
			isShowFontSize = false;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Mirrors the cached size on the four underlines; any other value, such as SMALLEST, falls to
	 * the default and underlines medium.
	 */
	private void viewLineBelowTextSize() {

		try {
			switch (GolfHCPCache.getInstance().getPref_News_Detail_Web_Settings_Text_Size()){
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

	@Override
	public int getFragmentID() {
		return R.layout.fragment_news_detail;
	}

	/**
	 * This callback and the latest and view-more ones are left empty, so those taps do nothing on
	 * this screen.
	 */
	@Override
	public void onHotNewsClick(HotNewsItem item) {

	}

	@Override
	public void onLastestNewsClick(News item) {

	}
	/**
	 * Marks the item as read in the cache and in this list before pushing a new detail screen that
	 * fetches that item's id, so the "new" flag is already cleared when the user returns.
	 */
	@Override
	public void onNewsClick(NewsItem item) {
		if(item != null) {
			try {
				GolfHCPCache.getInstance().updateCacheReadedNews(item.newsID);
				updateNewsStatus(item);
				pushFragment(newInstance(null, item, null));
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	@Override
	public void onViewMoreClick(NewsViewMoreItem item) {

	}

	/**
	 * Callback that startSlide invokes.
	 */
	public interface IReloadHandler {
		void onStartHandler();
	}

	/**
	 * Static, so every instance shares one handler, and the handler set last receives every
	 * startSlide call.
	 */
	public static IReloadHandler iReloadHandler;

	//Video ChromeWebView:
	private View nonVideoLayout;
	/**
	 * Host for the full-screen video view, while nonVideoLayout holds the normal content.
	 */
	private ViewGroup videoLayout;
	// Chrome client that handles full-screen video playback
	private VideoEnabledWebChromeClient webChromeClient;
}
