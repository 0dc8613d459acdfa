/*
 * Drives the latest-news slideshow with three parts: a ViewPager whose adapter is rebuilt on every
 * bind, a radio group of five indicator dots kept in step with the selected page, and a Handler
 * that advances the page every three seconds. The page field is the one position that the timer
 * runnable, the next and previous callbacks and the page-change listener all read and write.
 * Positions 0 and realCount + 1 act as wrap-around edges: selecting one records a jump target, and
 * once scrolling goes idle the pager moves there without animation. The public start, stop and
 * init methods and the reload-handler callbacks pause and resume the timer.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import vn.com.cyretro.adapter.NewsSlideShowPagerAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.MisaViewPagerAutoScrollWrapContent;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.viewcontroller.news.NewsDetailFragment;
import vn.com.cyretro.viewcontroller.news.data.LastestNewsItem;

public class LastestNewsHolder extends BaseViewHolder implements NewsSlideShowPagerAdapter.IChangeTabListener, NewsDetailFragment.IReloadHandler {

    private Context mActivity;
    private NewsSlideShowPagerAdapter mAdapter;
    private INewsAdapterListener mINewsAdapterListener;
    private MisaViewPagerAutoScrollWrapContent viewPager;
    private RadioGroup radioGroup;
    /**
     * Current pager position, starting at 1. It survives rebinds and is restored into the pager on
     * each bind.
     */
    private int page = 1;
    private Handler handler = new Handler();
    /**
     * Time between automatic page advances, also counted again after each scroll state change.
     */
    private final int delay = 3000; //milliseconds
    private IDisableSwipeRefresh iDisableSwipeRefresh;
    private ViewPager.OnPageChangeListener pageChangeListener;


    public LastestNewsHolder(View itemView, Context activity, INewsAdapterListener iNewsAdapterListener, IDisableSwipeRefresh iDisableSwipeRefresh) {
        super(itemView);
        mActivity = activity;
        mINewsAdapterListener = iNewsAdapterListener;
        this.iDisableSwipeRefresh = iDisableSwipeRefresh;
        // Static hook: NewsDetailFragment calls back the most recently constructed holder, which
        // replaces any earlier one.
        NewsDetailFragment.iReloadHandler = this;
        try {
            viewPager = (MisaViewPagerAutoScrollWrapContent) itemView.findViewById(R.id.viewPagerNewsLastest);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.rgLastestNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            LastestNewsItem item = (LastestNewsItem) data;
            // Resets the indicator to the first dot before the pager is repositioned.
            radioGroup.check(R.id.rbLastestNews1);
            // The adapter is rebuilt on every bind so the latest items are shown.
            mAdapter = new NewsSlideShowPagerAdapter(mActivity, item.lastestNews, this, mINewsAdapterListener);

            viewPager.setAdapter(mAdapter);
            // Restores the saved position without animation.
            viewPager.setCurrentItem(page, false);
            // Cancels any pending timer step; the timer is not reposted here and restarts on the
            // next scroll state change or an explicit start call.
            if (runnable != null)
                handler.removeCallbacks(runnable);
            viewPager.setDirection(2000);
            viewPager.setScrollDurationFactor(2);
            viewPager.setInterval(delay);
            // These settings configure the pager's own auto-scroll, which is separate from the
            // Handler timer in this class.
            viewPager.startAutoScroll(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing the previous listener keeps exactly one listener attached however often the
        // holder is rebound.
        if (pageChangeListener != null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Position to jump to silently once scrolling settles, used to wrap around the slideshow
            int jumpPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    page = position;
                    // With 5 real items, selecting position 6 sets the jump target to 1, the first
                    // real page.
                    if (position == mAdapter.getRealCount() + 1) {
                        jumpPosition = 1;
                    }
                    switch (position) {
                        case 0:
                            // Position 0 sets the jump to the last real page (5 when there are 5
                            // items) and lights the fifth dot.
                            jumpPosition = mAdapter.getRealCount();
                            radioGroup.check(R.id.rbLastestNews5);
                            break;
                        case 1:
                            radioGroup.check(R.id.rbLastestNews1);
                            break;
                        case 2:
                            radioGroup.check(R.id.rbLastestNews2);
                            break;
                        case 3:
                            radioGroup.check(R.id.rbLastestNews3);
                            break;
                        case 4:
                            radioGroup.check(R.id.rbLastestNews4);
                            break;
                        case 5:
                            radioGroup.check(R.id.rbLastestNews5);
                            break;
                        case 6:
                            // Repeats the edge check above for the case of exactly five real
                            // items; either way the first dot is lit.
                            if (mAdapter.getRealCount() + 1 == 6)
                                jumpPosition = 1;
                            radioGroup.check(R.id.rbLastestNews1);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    // Every state change restarts the three-second countdown, so the next
                    // automatic step waits a full interval after the latest drag, settle or idle
                    // transition.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, delay);
                    if (state == ViewPager.SCROLL_STATE_IDLE && jumpPosition >= 0) {
                        // Once motion stops, moves to the recorded target without animation, then
                        // clears the target so the jump happens only once.
                        viewPager.setCurrentItem(jumpPosition, false);
                        page = jumpPosition;
                        jumpPosition = -1;
                    }
                    // Reported on every state change, not only when the pager goes idle.
                    LastestNewsHolder.this.iDisableSwipeRefresh.onDisableSwipe(state == ViewPager.SCROLL_STATE_IDLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Timer step: moves page forward by one with animation, wraps from the last adapter position
     * back to 1, then reposts itself. With getCount 7, page 6 goes to 1 and page 3 goes to 4.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (mAdapter.getCount() - 1 == page)
                page = 1;
            else
                page++;
            viewPager.setCurrentItem(page, true);
            // Reposting keeps the loop running until a removeCallbacks call cancels it.
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public void onNextTab() {
        try {
            handler.removeCallbacks(runnable);
            // With 5 real items, pages 1 to 5 step forward, while pages 0 and 6 go to 0.
            if (page < mAdapter.getRealCount() + 1 && page >= 1) {
                page++;
                viewPager.setCurrentItem(page, true);
            } else {
                page = 0;
                viewPager.setCurrentItem(page, true);
            }
            // Restarts the countdown so the timer does not fire right after a manual step.
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviousTab() {
        try {
            handler.removeCallbacks(runnable);
            // With 5 real items, pages 1 to 4 step back, while pages 0 and 5 move to 4.
            if (page != 0 && page < mAdapter.getRealCount()) {
                page--;
                viewPager.setCurrentItem(page, true);
            } else {
                page = mAdapter.getRealCount() - 1;
                viewPager.setCurrentItem(page);
            }
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeHandler() {
        try {
            if (handler != null) {
                // Drops every pending callback and message on this handler, not only the timer,
                // and resets the saved position to the first page.
                handler.removeCallbacksAndMessages(null);
                page = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSlide() {
        try {
            if (runnable != null)
                handler.removeCallbacks(runnable);
            // Restores the saved position without animation and restarts the countdown.
            viewPager.setCurrentItem(page, false);
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startHandler() {
        try {
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopHandler() {
        try {
            // Pauses the timer but keeps page, so a later start resumes from the same position.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartHandler() {
        try {
            handler.postDelayed(runnable, delay);
            // If paused on the last real page, steps back one through onPreviousTab, which also
            // resets the countdown just posted; with 5 items, page 5 becomes 4.
            if (page == mAdapter.getRealCount()) {
                onPreviousTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the pager's idle state: true when idle, false while the pager is being dragged or
     * settling.
     */
    public interface IDisableSwipeRefresh {
        void onDisableSwipe(Boolean isEnable);
    }
}
