/*
 * Feeds a ViewPager slideshow of news items that wraps around: the pager has two more pages than
 * there are items, and each pager position is mapped back to a list index before binding. Each
 * page shows a thumbnail, title, summary, read-status dot and a relative post date. Its
 * previous/next buttons and body clicks go to the two listener interfaces supplied at
 * construction. The context must be an Activity because the thumbnail sizing casts it.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.model.News;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class NewsSlideShowPagerAdapter extends PagerAdapter {
    private Context context;
    private List<News> listNews;
    private LayoutInflater layoutInflater;
    /**
     * Receives previous/next button taps and the request to stop the slideshow after a news item
     * is opened; it is called without a null check, so it must be supplied.
     */
    private IChangeTabListener iChangeTabListener;
    private INewsAdapterListener mINewsAdapterListener;

    public NewsSlideShowPagerAdapter(Context context, List<News> listNews, IChangeTabListener iChangeTabListener,
                                     INewsAdapterListener mINewsAdapterListener) {
        this.context = context;
        this.listNews = listNews;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iChangeTabListener = iChangeTabListener;
        this.mINewsAdapterListener = mINewsAdapterListener;
    }

    /**
     * With three news items the pager has five pages; a null or empty list yields zero pages, so
     * no page is ever instantiated.
     */
    @Override
    public int getCount() {
        // Two extra pages wrap around to the last and first item
        return listNews == null || listNews.isEmpty() ? 0 : listNews.size() + 2;
    }

    /**
     * Counts only real news items, not the two wrap pages; the list must not be null when this is
     * called.
     */
    public int getRealCount() {
        return listNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Detaching the page view here pairs with the addView in instantiateItem; the container is
     * assumed to be a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View viewItem = layoutInflater.inflate(R.layout.item_news_slideshow, container, false);
        final ImageView ivNewsThumbnail = viewItem.findViewById(R.id.ivNewsThumbnail);
        final LinearLayout btnPrevious = viewItem.findViewById(R.id.btnPrevious);
        final LinearLayout btnNext = viewItem.findViewById(R.id.btnNext);
        final TextView tvTitle = viewItem.findViewById(R.id.tvTitle);
        final TextView tvSummary = viewItem.findViewById(R.id.tvSummary);
        final TextView tvDate = viewItem.findViewById(R.id.tvDate);
        final View vReadStatus = viewItem.findViewById(R.id.vReadStatus);
        final int modePosition = mapPagerPositionToModePosition(position);
        final News news = listNews.get(modePosition);
        try {
            if (news.getImage() != null) {
                // Height is four sevenths of the screen width in integer math, e.g. a width of
                // 1080 px gives 4320 / 7 = 617 px.
                ivNewsThumbnail.getLayoutParams().height = GolfHCPCommon.getScreenWidth((Activity) context) * 4 / 7;
                Glide.with(context).load(news.getImage()).into(ivNewsThumbnail);
            }
            tvTitle.setText(Html.fromHtml(news.getTitle()));
            tvSummary.setText(news.getSummary());
            if (news.isNewStatus()) {
                vReadStatus.setBackgroundResource(R.drawable.bg_circle_orange);
            } else {
                vReadStatus.setBackgroundResource(R.drawable.bg_circle_gray);
            }
            btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iChangeTabListener.onPreviousTab();
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iChangeTabListener.onNextTab();
                }
            });
            // Opening a news item hands it to the adapter listener and then stops the slideshow;
            // when no adapter listener is set, nothing happens, and the slideshow is not stopped
            // either.
            viewItem.findViewById(R.id.llLastestNews).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mINewsAdapterListener != null) {
                            mINewsAdapterListener.onLastestNewsClick(news);
                            iChangeTabListener.stopHandler();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Shows the modified date, falling back to the creation date when the modified date
            // parses to a time before the epoch; with no modified date the date row is hidden,
            // even if a creation date exists.
            if (!GolfHCPCommon.isNullOrEmpty(news.getModifiedDate())) {
                Date date = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
                if (date.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(news.getCreateDate())) {
                    date = GolfHCPDateHelper.getDateFromGolfEditNews(news.getCreateDate());
                }
                tvDate.setText(GolfHCPDateHelper.getPostTime(date, context));
            } else {
                tvDate.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            // A parse failure skips the rest of the date handling, but the page is still added
            // with whatever was bound before it.
            e.printStackTrace();
        }
        container.addView(viewItem);
        return viewItem;
    }

    /**
     * With three items, position 0 maps to index 2, positions 1 to 3 map to indexes 0 to 2, and
     * position 4 maps to index 0, so the edge pages repeat the last and first items.
     */
    private int mapPagerPositionToModePosition(int position) {
        if (position == 0) {
            return getRealCount() - 1;
        }
        if (position == getRealCount() + 1) {
            return 0;
        }
        return position - 1;
    }

    public interface IChangeTabListener {
        void onPreviousTab();

        void onNextTab();

        void stopHandler();
    }
}
