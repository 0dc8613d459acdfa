// Stand-in for AutoScrollViewPager by fccaikai (not served by any registry here): only the members this app calls.
package com.kcode.autoscrollviewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an AutoScrollViewPager: one page per item, each an image with a subtitle under it that
 * the subclass fills in (loadImage, setSubTitle). A tap on a page reports its item. The pager
 * moves on by itself until stop() is called.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    public interface OnAutoViewPagerItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private final Context context;
    private final OnAutoViewPagerItemClickListener<T> listener;
    private final String tag;
    private final List<T> data = new ArrayList<>();
    private boolean showCheckPoint = true;
    private AutoScrollViewPager pager;

    public BaseViewPagerAdapter(Context context, OnAutoViewPagerItemClickListener<T> listener) {
        this(context, listener, null);
    }

    /** tag names the screen the pager is on; it is kept as the tag of every page view. */
    public BaseViewPagerAdapter(Context context, OnAutoViewPagerItemClickListener<T> listener, String tag) {
        this.context = context;
        this.listener = listener;
        this.tag = tag;
    }

    public abstract void loadImage(ImageView imageView, int position, T item);

    public abstract void setSubTitle(TextView textView, int position, T item);

    /** Appends items and shows their pages. */
    public void add(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
        if (pager != null) {
            pager.onDataChanged();
        }
    }

    /** Whether the page dots are drawn under the pages. */
    public void setShowCheckPoint(boolean show) {
        showCheckPoint = show;
        if (pager != null) {
            pager.invalidate();
        }
    }

    boolean isShowCheckPoint() {
        return showCheckPoint;
    }

    /** Stops the automatic paging. */
    public void stop() {
        if (pager != null) {
            pager.stopAutoScroll();
        }
    }

    void attach(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page = new FrameLayout(context);
        page.setTag(tag);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView subtitle = new TextView(context);
        subtitle.setTextColor(Color.WHITE);
        page.addView(subtitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        final T item = data.get(position);
        loadImage(image, position, item);
        setSubTitle(subtitle, position, item);
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
