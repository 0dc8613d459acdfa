/*
 * Renders a mixed news feed in which each BaseFeedItem's getFeedItemType picks one of seven holder
 * kinds, 0 to 6, in onCreateViewHolder. Type 6 is special: one LastestNewsHolder is created on
 * first request and returned for every later type-6 request. The adapter keeps that holder so
 * outside callers can control its handler through onRefesh, onInitSlide, stop and startHandler.
 * Attach and detach callbacks also start and stop that handler as it enters and leaves the window.
 * The listener and swipe-refresh callback reach holders only when the holders are built, so both
 * must be set before rows are first created.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.news.viewholder.HotNewsViewHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.LastestNewsHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.NewsCategoryViewHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.NewsLoadMoreViewHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.NewsSeparatorViewHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.NewsViewHolder;
import vn.com.cyretro.viewcontroller.news.viewholder.ViewMoreViewHolder;

public class NewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Kept by reference, not copied, so the owner's changes to this list appear after a notify
     * call.
     */
    private List<BaseFeedItem> mBaseFeedItemList;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private INewsAdapterListener mINewsAdapterListener;
    /**
     * Cached type-6 holder, null until a type-6 item is first shown; until then the public handler
     * methods below do nothing.
     */
    private LastestNewsHolder lastestNewsHolder;

    /**
     * The callback is passed only to the LastestNewsHolder constructor, so setting it after that
     * holder exists has no effect on it.
     */
    public void setiDisableSwipeRefresh(LastestNewsHolder.IDisableSwipeRefresh iDisableSwipeRefresh) {
        this.iDisableSwipeRefresh = iDisableSwipeRefresh;
    }

    private LastestNewsHolder.IDisableSwipeRefresh iDisableSwipeRefresh;

    public NewsAdapter(Activity activity, List<BaseFeedItem> list) {
        mActivity = activity;
        mBaseFeedItemList = list;
        mInflater = activity.getLayoutInflater();
    }

    /**
     * Passed to type 2, 3, 4 and 6 holders when they are constructed; holders that already exist
     * keep the value they were given.
     */
    public void setINewsAdapterListener(INewsAdapterListener mINewsAdapterListener) {
        this.mINewsAdapterListener = mINewsAdapterListener;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the new
     * items to appear.
     */
    public void setBaseFeedItemList(List<BaseFeedItem> mBaseFeedItemList) {
        this.mBaseFeedItemList = mBaseFeedItemList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's getFeedItemType value. An unknown value, or an exception while
        // inflating or constructing a holder, returns null.
        switch (viewType) {
            case 0:
                try {
                    return new NewsSeparatorViewHolder(mInflater.inflate(R.layout.item_news_separator, parent, false));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            case 1:
                try {
                    return new NewsCategoryViewHolder(mInflater.inflate(R.layout.item_news_category, parent, false));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            case 2:
                try {
                    return new HotNewsViewHolder(mInflater.inflate(R.layout.item_news_hot_news, parent, false), mActivity,
                            mINewsAdapterListener);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            case 3:
                try {
                    return new NewsViewHolder(mInflater.inflate(R.layout.item_news, parent, false),
                            mActivity, mINewsAdapterListener);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            case 4:
                try {
                    return new ViewMoreViewHolder(mInflater.inflate(R.layout.item_news_view_more, parent, false),
                            mINewsAdapterListener);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            case 5:
                try {
                    return new NewsLoadMoreViewHolder(mInflater.inflate(R.layout.item_news_load_more, parent, false));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }
            case 6:
                try {
                    // Every type-6 request returns this same instance, so only one
                    // LastestNewsHolder exists, and it is the one whose handler the methods below
                    // control.
                    if (lastestNewsHolder == null) {
                        lastestNewsHolder = new LastestNewsHolder(mInflater.inflate(R.layout.item_lastest_news, parent, false), mActivity, mINewsAdapterListener, iDisableSwipeRefresh);
                    }
                    return lastestNewsHolder;
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    return null;
                }

            default:
                return null;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The handler starts when the type-6 row becomes visible, including when it scrolls back
        // into view.
        if (holder instanceof LastestNewsHolder) {
            ((LastestNewsHolder) holder).startHandler();
        }
        super.onViewAttachedToWindow(holder);
    }
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stopping the handler on detach keeps it from running while the type-6 row is off screen.
        if(holder instanceof LastestNewsHolder){
            ((LastestNewsHolder) holder).stopHandler();
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder was created from this same item's getFeedItemType, so bindData receives the
        // item kind that holder was built for.
        holder.bindData(mBaseFeedItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mBaseFeedItemList != null ? mBaseFeedItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes the list without a null check, relying on getItemCount returning zero for a null
        // list so that no positions are requested.
        return mBaseFeedItemList.get(position).getFeedItemType();
    }

    /**
     * Tells the cached type-6 holder to remove its handler; does nothing before that holder has
     * been created.
     */
    public void onRefesh() {
        if (lastestNewsHolder != null) {
            lastestNewsHolder.removeHandler();
        }
    }

    /**
     * Asks the cached type-6 holder to set up its slides again; does nothing before that holder
     * has been created.
     */
    public void onInitSlide() {
        if (lastestNewsHolder != null) {
            lastestNewsHolder.initSlide();
        }
    }

    public void stop() {
        if (lastestNewsHolder != null) {
            lastestNewsHolder.stopHandler();
        }
    }

    /**
     * Restarts the cached holder's handler from outside the list, complementing stop; does nothing
     * before the holder exists.
     */
    public void startHandler() {
        if (lastestNewsHolder != null) {
            lastestNewsHolder.startHandler();
        }
    }
}
