/*
 * Hosts a two-page pager whose page 0 is a NewsFeedFragmentv3 and page 1 a NewsFragment, with
 * header controls for golfer search, chat, a QR screen and a pending-scorecard badge. The pager
 * adapter creates the children and stores them in mNewsFeedFragmentv3 and mNewsFragment, and this
 * fragment then uses those fields to pass back presses, tab-widget clicks, reselects, activity
 * results and shared posts to whichever page applies. The fragment registers with EventBus in
 * onCreate. After that, events switch chat visibility, update the tab and scorecard badges, add a
 * showcase step, and re-run a background task that fetches the pending-scorecard count. View
 * fields are assigned in fragmentGettingStarted, and the listeners and event handlers assume that
 * method has already run.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.enums.SwipeDirection;
import vn.com.cyretro.event.EventCountScorecard;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.event.OnShareNews;
import vn.com.cyretro.event.OnUpdateNewStatusCount;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.EventGolfBooking;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.QRCodeActivity;
import vn.com.cyretro.viewcontroller.news.NewsFragment;
import vn.com.cyretro.viewcontroller.milatro.ConversationListFragment;

/**
 * Screen fragment that keeps references to its two pager children so that calls from the host
 * activity can reach the page currently shown.
 */
public class NewsFeedWithNewsFragment extends BaseFragment {

    private TextView viewNotifyChat, tvCountScorecard;
    private GolfHCPCache mCache;
    private ImageView ivFilter;
    private RelativeLayout rlChatButton;
    private ImageView ivChat, ivNewsActiveTab, ivNewFeedActiveTab;
    private TextView tvTabNews, tvNotification, tvTabNewFeed;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout app_bar;
    /**
     * Assigned only inside the adapter's getItem for position 0, so it stays null until the pager
     * first creates that page.
     */
    private NewsFeedFragmentv3 mNewsFeedFragmentv3;
    private NewsFragment mNewsFragment;
    private TabLayout tabLayout;

    private NewsFeedPagerAdapter mNewsFeedPagerAdapter;
    private MISAViewPager misaViewPager;
    /**
     * Holds the last count received through EventCountScorecard.
     */
    private int numPending;

    /**
     * Factory that attaches an empty argument Bundle, so getArguments returns a Bundle rather than
     * null.
     */
    public static NewsFeedWithNewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFeedWithNewsFragment fragment = new NewsFeedWithNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_news_feed_with_news;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, for example when onCreate runs again for this instance.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            mCache = GolfHCPCache.getInstance();
            coordinatorLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
            app_bar = rootView.findViewById(R.id.app_bar);
            ivFilter = rootView.findViewById(R.id.ivFilter);
            // The view held in ivFilter opens the QR screen through onScorecard, not a filter.
            ivFilter.setOnClickListener(onScorecard);

            ivChat = rootView.findViewById(R.id.ivChat);
            rlChatButton = rootView.findViewById(R.id.rlChatButton);
            viewNotifyChat = rootView.findViewById(R.id.viewNotifyChat);
            tvCountScorecard = rootView.findViewById(R.id.tvCountScorecard);
            // Assigned here because the search click listener attached further down reads this
            // field.
            lnSeachGoler = (LinearLayout) rootView.findViewById(R.id.lnSeachGoler);
            rlChatButton.setOnClickListener(onChatClickListener);

            //setup tablayout
            tabLayout = rootView.findViewById(R.id.tabLayout);
            misaViewPager = rootView.findViewById(R.id.vpNewsFeedWithNews);
            // The adapter receives the activity's support fragment manager, and its getItem fills
            // the two child fields as a side effect.
            mNewsFeedPagerAdapter = new NewsFeedPagerAdapter(mActivity.getSupportFragmentManager(), mActivity);
            misaViewPager.setAdapter(mNewsFeedPagerAdapter);
            // With exactly two pages, this limit keeps both children instantiated while switching,
            // so neither one is destroyed and rebuilt on every tab change.
            misaViewPager.setOffscreenPageLimit(2);//cache 2
            misaViewPager.setCurrentItem(0);
            // Swiping is set to SwipeDirection.NONE, so the tab layout wired below is the way the
            // page changes.
            misaViewPager.setAllowedSwipeDirection(SwipeDirection.NONE);
            misaViewPager.addOnPageChangeListener(onPageChangeListener);
            // setupWithViewPager creates one tab per adapter page, which is two here. The
            // getTabAt(0) and getTabAt(1) calls below must come after it, or they would return
            // null.
            tabLayout.setupWithViewPager(misaViewPager);
            // Both tabs inflate the same layout, so each tab's views share the ids tvTabNews and
            // ivActiveTab. The tvTabNews id found in tab 0 becomes tvTabNewFeed.
            tabLayout.getTabAt(0).setCustomView(R.layout.item_tab_news);
            tabLayout.getTabAt(1).setCustomView(R.layout.item_tab_news);
            tabLayout.setOnTabSelectedListener(onTabSelectedListener);
            tvTabNews = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvTabNews);
            ivNewsActiveTab = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.ivActiveTab);

            ivNewFeedActiveTab = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.ivActiveTab);
            tvTabNewFeed = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTabNews);
            tvTabNews.setText(getString(R.string.news_label));
            tvTabNewFeed.setText(getString(R.string.tab_newsfeed_name));
            // Page 0 is selected before the page-change listener is added, so onPageSelected does
            // not run for it. These colours and indicators therefore set the initial selected look
            // by hand.
            tvTabNewFeed.setTextColor(getContext().getResources().getColor(R.color.white));
            ivNewsActiveTab.setVisibility(View.GONE);
            ivNewFeedActiveTab.setVisibility(View.VISIBLE);
            // The new-status badge sits on tab 1 and stays hidden until an OnUpdateNewStatusCount
            // event with a positive count arrives while page 0 is shown.
            tvNotification = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvNotification);
            tvNotification.setVisibility(View.GONE);

            //tìm kiếm những người dùng
            lnClearButton = (LinearLayout) rootView.findViewById(R.id.clear_text_button);
            lnSeachGoler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Hides the activity-wide tvSeeMoreFeed view before leaving the feed for
                        // the search screen, records the analytics event, then pushes the search
                        // fragment.
                        AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.FindFriend);
                        onSearchGolfer();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // Initial chat visibility comes from the activity's static booking flag. Later changes
            // arrive through the EventGolfBooking subscriber.
            if (AppMainTabActivity.isGolfBooking()) {
                rlChatButton.setVisibility(View.VISIBLE);
            } else {
                rlChatButton.setVisibility(View.GONE);
            }

            // Starts the background count. Its onPostExecute shows or hides tvCountScorecard on
            // the main thread.
            new CountAndGetSinglePendingScorecard().execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    //clicklistener trên tab
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the active tab scrolls that page to the top and reloads it, then expands
            // the app bar. Only tab 0 also re-enables its custom view, and only tab 1 hides
            // tvSeeMoreFeed.
            try {
                if (tab.getPosition() == 0) {
                    GolfHCPCommon.enableView(tab.getCustomView());
                    mNewsFeedFragmentv3.handleNewsFeedScrollToTopAndReload(true);
                } else if (tab.getPosition() == 1) {
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    mNewsFragment.handleNewsScrollToTopAndReload(true);
                }
                app_bar.setExpanded(true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Runs on the main thread because it changes view visibility. A true isGolfBooking shows the
     * chat button and false hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGolfBooking event) {
        if (event != null) {
            try {
                if (event.isGolfBooking()) {
                    rlChatButton.setVisibility(View.VISIBLE);
                } else {
                    rlChatButton.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Public so that other classes can reach the search and clear-text containers. Both are
     * assigned in fragmentGettingStarted.
     */
    public LinearLayout lnSeachGoler;
    public LinearLayout lnClearButton;

    /**
     * Opens FindGolferFragment through the base class's pushFragment.
     */
    private void onSearchGolfer() {
        pushFragment(FindGolferFragment.newInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A positive count shows the number, so 3 displays "3". Zero or a negative count clears the
     * text and uses INVISIBLE, which keeps the badge's layout space.
     */
    public void notifyChat(int countChat) {
        if (countChat > 0) {
            viewNotifyChat.setVisibility(View.VISIBLE);
            viewNotifyChat.setText(String.valueOf(countChat));
        } else {
            viewNotifyChat.setVisibility(View.INVISIBLE);
            viewNotifyChat.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            mNewsFeedFragmentv3.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 203 is forwarded to the newsfeed child. Every other permission result
        // is dropped here.
        if (requestCode == 203) {
            try {
                mNewsFeedFragmentv3.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Subscribes with the default thread mode, so it runs on the posting thread. It acts only for
     * position 0, adding a step that points at the bottom tab widget at index 1, then starts the
     * sequence.
     */
    @Subscribe
    public void onEvent(OnEventShowCaseView event) {
        try {
            if (event != null && event.getPos() == 0) {
                CustomMaterialShowcaseSequence sequence = event.getSequence();
                MaterialShowcaseView sequenceItem = new MaterialShowcaseView.Builder(mActivity)
                        .setTarget(AppMainTabActivity.getTabHost().getTabWidget().getChildTabViewAt(1))
                        .setContentAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                        .setImagePosition(ImageType.BOTTOM_LEFT)
                        .setContentText(getString(R.string.caseview_golf_menu))
                        .setDismissOnTouch(true)
                        .setDismissText(R.string.skip)
                        .withRectangleShape(false)
                        .setShapePaddingOut(4)
                        .setNoPageText("4/22")
                        .setPaddingContent(20, 0, 20, 0)
                        .setPaddingImage(0, 0, 0, 0)
                        .setImageRotation(30)
                        .build();
                sequence.addSequenceItem(sequenceItem);
                sequence.start();
                sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                    @Override
                    public void onDismiss(MaterialShowcaseView itemView, int position) {
                        try {
                            // Recognises the step added above by comparing its content text,
                            // ignoring case, with the golf-menu string. It then switches the
                            // activity to tab 1 and pops the top fragment of that tab's stack when
                            // that fragment's onBackPressed returns true.
                            if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_golf_menu))) {
                                //hiển thị feed golf
                                mActivity.setCurrentTab(1);
                                if (mActivity.getmStacks().get(mActivity.getCurrentTab()) != null) {
                                    // Stack.lastElement throws on an empty stack instead of
                                    // returning null, so in that case the surrounding catch
                                    // handles it.
                                    if (((Stack) mActivity.getmStacks().get(mActivity.getCurrentTab())).lastElement() != null) {
                                        if (((BaseFragment) ((Stack) mActivity.getmStacks().get(mActivity.getCurrentTab())).lastElement()).onBackPressed()) {
                                            mActivity.popFragments();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }

                    }

                    @Override
                    public void onFinish(MaterialShowcaseView itemView) {

                    }

                    @Override
                    public void onIgnore(MaterialShowcaseView itemView) {

                    }

                });
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The badge is updated only while page 0 is shown. A count of 5 shows "5", and zero or less
     * hides the badge. On page 1, onPageSelected has already hidden it.
     */
    @Subscribe
    public void onEvent(OnUpdateNewStatusCount event) {
        try {
            if (misaViewPager.getCurrentItem() == 0) {
                if (event.getNewStatusCount() > 0) {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText(String.valueOf(event.getNewStatusCount()));
                } else {
                    tvNotification.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * A shared post is inserted into the newsfeed page. Events with a null news item are ignored.
     */
    @Subscribe
    public void onEvent(OnShareNews event) {
        try {
            if (event.getNews() != null) {
                mNewsFeedFragmentv3.handleNewPostNewsFeed(event.getNews());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * back xử lý chính
     *
     * @param isClodeTimeline
     */
    public void onBackHandle(Boolean isClodeTimeline) {
        try {
            if (misaViewPager.getCurrentItem() == 0) {
                mNewsFeedFragmentv3.handleBackNewsFeed(isClodeTimeline);
            } else {
                mNewsFragment.handleBackNews(isClodeTimeline);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * hàm cập nhật bài viết con mới nhất lên bài viết cha
     */
    public void onHandleRefreshSlideLastestNews() {
        if (mNewsFragment != null)
            mNewsFragment.onReloadSlideLastestNews();
    }

    /**
     * hàm thực hiện khi click vào tab widget của bottom bartab
     *
     * @param args1
     */
    public void onTabWidgetClickListener(boolean args1) {
        try {
            if (misaViewPager.getCurrentItem() == 0) {
                mNewsFeedFragmentv3.handleNewsFeedTabClick(args1);
            } else {
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                mNewsFragment.handleNewsTabClick(args1);
            }
            app_bar.setExpanded(true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * onclick vào seemore trang viết bài
     *
     * @param tv
     */
    public void onClickSeemore(TextView tv) {
        try {
            if (mNewsFeedFragmentv3 != null) {
                mNewsFeedFragmentv3.onClickSeemore(tv);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds the two pages and tracks live fragments by position in registeredFragments. Because
     * getItemPosition returns POSITION_NONE, a data-set change recreates both pages through
     * getItem, which also replaces the child fields.
     */
    private class NewsFeedPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        private NewsFeedPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmentBusiness;
            switch (position) {
                case 0:
                    mNewsFeedFragmentv3 = NewsFeedFragmentv3.newInstance();
                    fragmentBusiness = mNewsFeedFragmentv3;
                    break;
                case 1:
                    mNewsFragment = NewsFragment.newInstance();
                    fragmentBusiness = mNewsFragment;
                    break;

                default:
                    // Only a fallback, since getCount returns 2 and positions 0 and 1 are handled
                    // above. This instance is not stored in any field.
                    fragmentBusiness = NewsFeedFragmentv3.newInstance();
                    break;
            }
            return fragmentBusiness;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns either the existing fragment for this position or a new one
            // from getItem, and it is recorded under that position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the base class detaches the fragment, so
            // getRegisteredFragment returns null for destroyed pages.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    /**
     * chuyển tab
     */
    private View.OnClickListener click_change_tab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    //newsfeed
                    case R.id.lnTabNewsfeed:
                        try {
                            if (misaViewPager.getCurrentItem() == 0) {
                                mNewsFeedFragmentv3.handleNewsFeedScrollToTopAndReload(true);
                            } else {
                                misaViewPager.setCurrentItem(0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case R.id.rlTabNews:
                        try {
                            if (misaViewPager.getCurrentItem() == 1) {
                                mNewsFragment.handleNewsScrollToTopAndReload(true);
                            } else {
                                misaViewPager.setCurrentItem(1);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * onpagechangelistener sự kiện thay đổi tab của viewpager
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            try {
                if (position == 0) {
                    tvTabNews.setTextColor(getResources().getColor(R.color.white_75));
                    tvTabNewFeed.setTextColor(getResources().getColor(R.color.white));
                    ivNewsActiveTab.setVisibility(View.GONE);
                    ivNewFeedActiveTab.setVisibility(View.VISIBLE);
                } else {
                    // Moving to page 1 hides tvSeeMoreFeed and logs the tab-news analytics event.
                    // It also hides the new-status badge, which stays hidden until an update
                    // arrives while page 0 is shown.
                    AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                    GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_TabNews);
                    tvTabNews.setTextColor(getResources().getColor(R.color.white));
                    tvTabNewFeed.setTextColor(getResources().getColor(R.color.white_75));
                    tvNotification.setVisibility(View.GONE);
                    ivNewsActiveTab.setVisibility(View.VISIBLE);
                    ivNewFeedActiveTab.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    //mở màn hình chat
    private View.OnClickListener onChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppMainTabActivity.tvSeeMoreFeed.setVisibility(View.GONE);
                // Opens the conversation list and clears the chat badge locally. The badge shows
                // again only through a later notifyChat call with a positive count.
                pushFragment(new ConversationListFragment());
                viewNotifyChat.setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Logs the QR analytics event and opens QRCodeActivity for a result. The result returns
     * through onActivityResult and is passed to the newsfeed child.
     */
    private View.OnClickListener onScorecard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_QRCode);
                Intent intent = new Intent(mActivity, QRCodeActivity.class);
                startActivityForResult(intent, 10010);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Runs on the main thread, stores the count and shows the badge only for positive counts. The
     * text is set even when the badge is hidden, so a count of 0 leaves "0" behind a GONE view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCountScorecard(EventCountScorecard event) {
        try {
            if (event != null) {
                numPending = event.count;
                if (event.count > 0)
                    tvCountScorecard.setVisibility(View.VISIBLE);
                else tvCountScorecard.setVisibility(View.GONE);
                tvCountScorecard.setText(String.valueOf(event.count));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending event) {
        if (event != null) {
            try {
                // Any non-null update event triggers a fresh server count instead of adjusting the
                // badge locally.
                new CountAndGetSinglePendingScorecard().execute();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Fetches the pending-scorecard count off the main thread through HDCMobileService.
     * onPostExecute runs on the main thread and updates tvCountScorecard.
     */
    private class CountAndGetSinglePendingScorecard extends AsyncTask<String, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(String... params) {
            ObjectResult res = new HDCMobileService().getCountAndGetSinglePendingScorecard();
            return res;
        }
        @Override
        protected void onPostExecute(ObjectResult res) {
            super.onPostExecute(res);
            try {
                // The badge is shown only when the result is non-null and its value equals
                // VALUE_TRUE. In that case the data is parsed with the ISO-8601 Gson into
                // SyncVhandicap, and a count of 2 displays "2". Any other result hides the badge.
                if (res != null && res.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    SyncVhandicap sync = GolfHCPCommon.createGsonISO8601().fromJson(res.getData(), SyncVhandicap.class);
                    if (sync.getCount() > 0) {
                        tvCountScorecard.setVisibility(View.VISIBLE);
                        tvCountScorecard.setText(String.valueOf(sync.getCount()));
                    } else tvCountScorecard.setVisibility(View.GONE);
                } else {
                    //hide
                    tvCountScorecard.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }
}
