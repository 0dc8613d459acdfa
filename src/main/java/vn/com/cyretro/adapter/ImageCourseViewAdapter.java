/*
 * Feeds news items into a ViewPager as endlessly looping slides. getCount adds one extra page at
 * each end: the first extra page shows the last item and the last extra page shows the first item.
 * The host must jump between those copies and the real pages itself. Each slide shows the image,
 * title, summary, date and read marker of one News item. The previous and next buttons and the
 * stop request go to the host through IChangeTabListener. A tap on the slide body also goes to
 * INewsAdapterListener.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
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

public class ImageCourseViewAdapter extends PagerAdapter {

    private Context context;
    /**
     * Shared with the caller, not copied.
     */
    private List<News> listNews;
    private LayoutInflater layoutInflater;
    private IChangeTabListener iChangeTabListener;
    private INewsAdapterListener mINewsAdapterListener;


    public ImageCourseViewAdapter(Context context, List<News> listNews, IChangeTabListener iChangeTabListener,
                                  INewsAdapterListener mINewsAdapterListener) {
        this.context = context;
        this.listNews = listNews;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iChangeTabListener = iChangeTabListener;
        this.mINewsAdapterListener = mINewsAdapterListener;
    }

    @Override
    public int getCount() {
        // Example: 3 news items give 5 pages. A null or empty list gives 0 pages, so no slide is
        // ever created.
        return listNews == null || listNews.isEmpty() ? 0 : listNews.size() + 2;
    }

    public int getRealCount() {
        return listNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, as returned by instantiateItem.
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.item_news_slideshow, container, false);
        ImageView ivNewsThumbnail = (ImageView) view.findViewById(R.id.ivNewsThumbnail);
        LinearLayout btnPrevious = (LinearLayout) view.findViewById(R.id.btnPrevious);
        LinearLayout btnNext = (LinearLayout) view.findViewById(R.id.btnNext);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSummary = (TextView) view.findViewById(R.id.tvSummary);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        View vReadStatus = view.findViewById(R.id.vReadStatus);

        int modePosition = mapPagerPositionToModePosition(position);

        // Example: with 3 items, pager positions 0,1,2,3,4 map to list indexes 2,0,1,2,0.
        final News news = listNews.get(modePosition);
        try {
            if (!GolfHCPCommon.isNullOrEmpty(news.getModifiedDate())) {
                Date date = GolfHCPDateHelper.getDateFromGolfEditNews(news.getModifiedDate());
                // A parsed modified date before the epoch falls back to the create date, if one is
                // set.
                if (date.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(news.getCreateDate())) {
                    date = GolfHCPDateHelper.getDateFromGolfEditNews(news.getCreateDate());
                }
                tvDate.setText(GolfHCPDateHelper.getPostTime(date, context));

            } else {
                tvDate.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
            if (news.getImage() != null) {
                // The height is 4/7 of the screen width, e.g. 1080 px gives 617 px. This cast
                // requires the context to be an Activity whenever a news item has an image.
                ivNewsThumbnail.getLayoutParams().height = GolfHCPCommon.getScreenWidth((Activity) context) * 4 / 7;
                Glide.with(context)
                        .load(news.getImage())
                        .into(ivNewsThumbnail);
            }
            tvTitle.setText(news.getTitle());
            tvSummary.setText(news.getSummary());
            // Items with isNewStatus set get the orange circle, and all others get the gray one.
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

            view.findViewById(R.id.llLastestNews).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If no news listener is set, the tap does nothing, and stopHandler is not
                        // called either.
                        if (mINewsAdapterListener != null) {
                            mINewsAdapterListener.onLastestNewsClick(news);
                            iChangeTabListener.stopHandler();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

        container.addView(view);
        return view;
    }

    /**
     * Implemented by the host, which decides how the pager moves. The adapter only forwards button
     * taps and the stop request raised by opening a news item.
     */
    public interface IChangeTabListener {
        void onPreviousTab();

        void onNextTab();

        void stopHandler();
    }

    /**
     * Ham anh xa vi tri tren page adapter sang mode array
     */
    private int mapPagerPositionToModePosition(int pagerPosition) {
        // Page 0 is the copy of the last item and page realCount+1 is the copy of the first. Every
        // page in between is offset by one, because of the leading extra page.
        if (pagerPosition == 0) {
            return getRealCount() - 1;
        } else if (pagerPosition == (getRealCount() + 1)) {
            return 0;
        } else {
            return pagerPosition - 1;
        }
    }
}
