/*
 * Hosts the golfer's scorecard screen. It is a two-page ViewPager: the first page lists
 * scorecards, either as a plain list or grouped by course, and the second lists pending
 * scorecards, with a TabLayout above and filter, group-by-course and sync buttons in the title
 * bar. checkFragment alone decides which title buttons and which floating play-golf button state
 * fit the current page. Page changes, child-fragment callbacks, filter-dialog closes, the grouping
 * toggle and onResume all call into it. Three AsyncTasks call HDCMobileService off the main
 * thread: one decides whether sync is offered, one pulls new scorecards, and one refreshes the
 * pending-count badge on the second tab. Child fragments are linked through EventBus and through
 * static listener fields, so the registration in onCreate must be matched by the clean-up in
 * onDestroy.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.ScoresContainerMenuPopUp;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.OnListViewScrollEvent;
import vn.com.cyretro.event.ReloadPendingScorecard;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.TitleButtonEnum;
import vn.com.cyretro.viewcontroller.tournament.MatchScoresFragment;

/**
 * Implements three child-callback interfaces whose methods all just re-run checkFragment; the
 * children reach this instance through static fields that onCreate assigns.
 */
public class ScoreContainerFragment extends BaseFragment implements ScoresUpdateCurrentTabListener,
        MatchScoresFragment.IMatchScoresFragment, PendingScoresFragment.IPendingScore {

    /**
     * enum xac dinh man hinh dang mo scorecontainerfragment
     */
    public enum ScoreContainerPushedEnum {
        /**
         * These int values are what newInstance stores under PUSHED_FROM and what onCreate and
         * fragmentGettingStarted compare against, so they must stay distinct.
         */
        FROM_GOLF_MENU(0),
        FROM_NOTIFICATION_FRAGMENT(1),
        TIME_LINE(2);
        private int value;

        ScoreContainerPushedEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * interface
     * cap nhat lai sau khi click tren dialog
     */
    public interface ScoresContainerListener {
        /**
         * Receives the post-status value picked in the filter dialog; buttonFilterClickListener
         * calls it through the static scoresListener field.
         */
        void changePostStatus(int postStatus);
    }

    public interface ScoresContainerPendingListener {
        void reloadData();
    }

    private int numOfPending;
    /**
     * Rebuilt on every showDialogFilter call; the row and check-mark fields below point into the
     * latest instance, so they stay null until the dialog has been opened once.
     */
    private Dialog dialogFilter;
    private RelativeLayout btnFilterAll;
    private RelativeLayout btnFilterOnphone;
    private RelativeLayout btnFilterPractice;
    private RelativeLayout btnFilterPosted;
    private TabLayout tabIndicator;

    private ViewPager mTabPager;
    private ImageButton mBtnFloatingPlayGolf;
    private TitleButton mBtnSync;
    private TitleButton mBtnFilterScore;
    private TitleButton mBtnViewScoreByCourse;
    private ImageView imgCheckedAll;
    private ImageView imgCheckedOnphone;
    private ImageView imgCheckedPratice;
    private ImageView imgCheckedPosted;
    private TextView tvNumOfPending;
    /**
     * Layout id of the check mark currently shown in the filter dialog; it carries the choice
     * across dialog instances, because each dialog is inflated fresh.
     */
    private int idImgChecked = R.id.imgCheckedAll;
    /**
     * Filter value last sent to scoresListener; it starts at ALL to match the default check mark
     * above.
     */
    private int postStatus = GolfHCPEnum.PostStatusEnum.ALL.getValue();
    /**
     * Bundle key under which onSaveInstanceState keeps the grouping mode so that onCreate can
     * restore it.
     */
    private static final String IS_LOAD_SCORE_BY_COURSE = "vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.isLoadScoreByCourse";
    /**
     * True when page 0 shows scorecards grouped by course through ScoreByCoursePagerAdapter, false
     * for the plain list; viewByCourse flips it and checkFragment reads it.
     */
    private boolean isLoadScoreByCourse = false;
    private ScoreByCoursePagerAdapter mScoreByCourseAdapter;
    private ScoresPagerAdapter mScorePagerAdapter;
    /**
     * Set by CheckTokenAsyn from the service answer; checkFragment shows the sync button on page 1
     * only when this is true, so the button stays hidden until that task returns success.
     */
    private boolean isCheckShowSync;

    //current tab dc chon: 0, 1, 2
    private int mCurrentTabPosition;
    /**
     * Golfer read from the cache once in onCreate and handed to the by-course page; the list page
     * reads the cache again each time it is built.
     */
    private Golfer mGolfer;
    private static final String PUSHED_FROM = "vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.pushedFrom";
    private int mPushedFrom;
    private static final String PENDING_ID = "vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.pendingID";
    private int pendingID;
    private static final String DEFAULT_TAG = "vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment.defaultTabTag";
    /**
     * Static, so whichever object assigned it last receives filter changes; it is read only when a
     * filter row is clicked and may be null then, in which case nothing is sent.
     */
    public static ScoresContainerListener scoresListener;

    /**
     * newInstance
     * hàm khởi tạo
     *
     * @param scoreContainerPushed
     * @param numOfPending
     * @return
     */
    public static ScoreContainerFragment newInstance(ScoreContainerPushedEnum scoreContainerPushed, int numOfPending) {
        // The count stored here is also what onCreate uses as the starting page index, so 0 opens
        // the scorecard page and 1 the pending page.
        ScoreContainerFragment mFragment = new ScoreContainerFragment();
        Bundle args = new Bundle();
        args.putInt(PUSHED_FROM, scoreContainerPushed.getValue());
        args.putInt("NumberOfPendingNotification", numOfPending);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * newInstance
     * hàm khởi tạo
     *
     * @param scoreContainerPushed
     * @param pendingID
     * @param defaultTag
     * @return
     */
    public static ScoreContainerFragment newInstance(ScoreContainerPushedEnum scoreContainerPushed, int pendingID, int defaultTag) {
        // Used for the notification path: pendingID is passed on to the pending page by both
        // adapters, and defaultTag selects the starting page.
        ScoreContainerFragment mFragment = new ScoreContainerFragment();
        Bundle args = new Bundle();
        args.putInt(PUSHED_FROM, scoreContainerPushed.getValue());
        args.putInt(PENDING_ID, pendingID);
        args.putInt(DEFAULT_TAG, defaultTag);
        mFragment.setArguments(args);
        return mFragment;
    }

    /***
     * viewByCourse
     * hàm view by course
     */
    private void viewByCourse() {

        // Swaps the adapter and then flips the flag, so checkFragment at the end sees the mode now
        // on screen. For example, from false the by-course adapter is installed, the flag becomes
        // true and page 0 hides the filter button.
        if (isLoadScoreByCourse) {
            //show view by all
            mTabPager.setAdapter(mScorePagerAdapter);
        } else {
            //show view by  course
            mTabPager.setAdapter(mScoreByCourseAdapter);
        }
        //set lai head cho 2 tab
        tabIndicator.getTabAt(0).setText(R.string.scorecard);
        // Setting a new adapter makes the TabLayout linked by setupWithViewPager rebuild its tabs,
        // which drops the titles and custom view applied earlier, so they are applied again here.
        tabIndicator.getTabAt(1).setText(R.string.pending_score);
        tabIndicator.getTabAt(1).setCustomView(R.layout.item_tab_pending_score_card);

        // The badge TextView belongs to the newly inflated custom view, so it is looked up again
        // before the count task writes into it.
        tvNumOfPending = tabIndicator.getTabAt(1).getCustomView().findViewById(R.id.tvPendingNotification);
        new CountAndGetSinglePendingScorecard().execute();

        isLoadScoreByCourse = !isLoadScoreByCourse;

        //check xem la thang nao
        checkFragment();
    }

    /**
     * showPopupMenu
     * hàm hiển thị popup menu
     */
    private void showPopupMenu(View view) {
        try {
            // Get display window size.
            Display display = ((WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Screen width and height are passed to the popup; its fourth argument is true while
            // the plain list is shown.
            int width = display.getWidth();
            int height = display.getHeight();

            // The popup's callbacks route back into this fragment: filtering opens
            // showDialogFilter, grouping runs viewByCourse, and brightScreen is forwarded to the
            // host, which must be an AppMainTabActivity for that cast to succeed.
            ScoresContainerMenuPopUp popUp = new ScoresContainerMenuPopUp(
                    getActivity(), width, height, !isLoadScoreByCourse) {
                @Override
                public void brightScreen() {
                    ((AppMainTabActivity) ScoreContainerFragment.this.getActivity()).brightScreen();
                }

                @Override
                public void filterScore() {
                    ScoreContainerFragment.this.showDialogFilter();
                }

                @Override
                public void groupByCourse() {
                    ScoreContainerFragment.this.viewByCourse();
                }
            };
            // The popup is right-aligned at the top with a y offset equal to the tapped view's
            // bottom edge on screen; if locateView returns null, nothing is shown.
            Rect rect = locateView(view);
            if (rect != null) {
                popUp.showAtLocation(this.getView(), Gravity.TOP | Gravity.RIGHT,
                        0, rect.bottom);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Argument reads and registrations sit inside try, so a missing argument bundle goes to
        // handleException and super.onCreate still runs afterwards.
        try {
            //lay bien khi khoi tao
            mPushedFrom = getArguments().getInt(PUSHED_FROM);
            // Which arguments are read depends on the entry point: golf menu and timeline take the
            // starting page from the pending-count argument, while the notification path takes it
            // from DEFAULT_TAG together with the pendingID that the pending page receives.
            if (mPushedFrom == ScoreContainerPushedEnum.FROM_GOLF_MENU.getValue()) {
                numOfPending = getArguments().getInt("NumberOfPendingNotification");
                mCurrentTabPosition = getArguments().getInt("NumberOfPendingNotification");
            } else if (mPushedFrom == ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT.getValue()) {
                mCurrentTabPosition = getArguments().getInt(DEFAULT_TAG);
                pendingID = getArguments().getInt(PENDING_ID);
            } else if (mPushedFrom == ScoreContainerPushedEnum.TIME_LINE.getValue()) {
                numOfPending = getArguments().getInt("NumberOfPendingNotification");
                mCurrentTabPosition = getArguments().getInt("NumberOfPendingNotification");
            }
            // mGolfer is read once here; ScoreByCoursePagerAdapter passes this reference to its
            // page.
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            //set listener cho tung cai fragment
            ScoreFragment.scoresFragmentListener = this;
            //set lsn
            MatchScoresFragment.listener = this;

            //set listener
            PendingScoresFragment.listener = this;

            //restore cai nay
            if (savedInstanceState != null) {
                // The grouping mode survives recreation; fragmentGettingStarted then installs the
                // matching adapter.
                isLoadScoreByCourse = savedInstanceState.getBoolean(IS_LOAD_SCORE_BY_COURSE);
            }

            //dang ki bus
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the register call in onCreate; without it EventBus would keep
        // delivering scroll and pending events to a destroyed fragment.
        super.onDestroy();
        //huy dang ki bus khi destroy
        EventBus.getDefault().unregister(this);
        // Each static listener is cleared only if it still points at this instance, because a
        // newer ScoreContainerFragment may already have replaced it in its own onCreate.
        if (ScoreFragment.scoresFragmentListener == this) {
            ScoreFragment.scoresFragmentListener = null;
        }
        if (MatchScoresFragment.listener == this) {
            MatchScoresFragment.listener = null;
        }
        if (PendingScoresFragment.listener == this) {
            PendingScoresFragment.listener = null;
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // Builds the screen in a fixed order: the title bar and its buttons first, then the
        // floating button, the pager and adapters, and the tabs last. setupWithViewPager needs the
        // adapter in place, and the badge view exists only after the custom tab view is set.
        try {
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.scorecard));
            // Only the golf-menu entry gets no back button; every other entry can return to the
            // previous screen.
            if (mPushedFrom != ScoreContainerPushedEnum.FROM_GOLF_MENU.value) {
                titleBar.showBackButton(backButtonOnClickListener);
            }
            if (mPushedFrom == ScoreContainerPushedEnum.TIME_LINE.getValue()) {
                titleBar.addButtonToLeft(null);
            }
            titleBar.setTitleNameMargin((int) GolfHCPCommon.convertDpToPixel(getActivity(), 45));

            // The three right-hand buttons are created in code in the order filter,
            // group-by-course, sync; checkFragment later toggles each one by page.
            mBtnFilterScore = new TitleButton(GolfHCPApplication.getContext(), TitleButtonEnum.IMAGE_BUTTON);
            mBtnFilterScore.ivImage.setImageResource(R.drawable.navigator_filter);
            mBtnFilterScore.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 28);
            mBtnFilterScore.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 28);
            mBtnFilterScore.setOnClickListener(btnFilterOnClikcListener);
            titleBar.addButtonToRight(mBtnFilterScore);

            mBtnViewScoreByCourse = new TitleButton(GolfHCPApplication.getContext(), TitleButtonEnum.IMAGE_BUTTON);
            mBtnViewScoreByCourse.ivImage.setImageResource(R.drawable.ic_apps_white);
            mBtnViewScoreByCourse.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 30);
            mBtnViewScoreByCourse.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 30);
            mBtnViewScoreByCourse.setOnClickListener(onViewByCourseClick);
            titleBar.addButtonToRight(mBtnViewScoreByCourse);

            mBtnSync = new TitleButton(GolfHCPApplication.getContext(), TitleButtonEnum.IMAGE_BUTTON);
            mBtnSync.ivImage.setImageResource(R.drawable.ic_dong_bo_sync);
            mBtnSync.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 20);
            mBtnSync.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 20);
            mBtnSync.setOnClickListener(onViewSyncClick);
            titleBar.addButtonToRight(mBtnSync);

            mTabPager = (ViewPager) view.findViewById(R.id.scoresPager);
            mBtnFloatingPlayGolf = (ImageButton) view.findViewById(R.id.btnFloatingPlayGolf);
            mBtnFloatingPlayGolf.setOnClickListener(btnPlayGolfOnClickListener);
            //An nut di tao vong luon neu dang o tab scorecard
            if (mCurrentTabPosition == 0) {
                // On the scorecard page the floating button slides in after 150 ms, but only if it
                // is INVISIBLE. On any other starting page it is set GONE, a state the scroll
                // handler never changes, though checkFragment on page 0 shows it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mBtnFloatingPlayGolf != null && mBtnFloatingPlayGolf.getVisibility() == View.INVISIBLE) {
                                //lay ra anim lên
                                Animation showContinueBtnAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_anim);
                                //an animation va hien nut continue
                                mBtnFloatingPlayGolf.startAnimation(showContinueBtnAnim);
                                mBtnFloatingPlayGolf.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                            GolfHCPCommon.handleException(e);
                        }
                    }
                }, 150);
            } else {
                mBtnFloatingPlayGolf.setVisibility(View.GONE);
            }

            // Asks the service whether sync may be offered; when the task returns, its result sets
            // isCheckShowSync and the sync button.
            new CheckTokenAsyn().execute();

            // Both adapters are built up front with the same FragmentManager, so viewByCourse can
            // swap them without rebuilding anything else.
            mScorePagerAdapter = new ScoresPagerAdapter(getFragmentManager(), getActivity());
            mScoreByCourseAdapter = new ScoreByCoursePagerAdapter(getFragmentManager(), getActivity());
            mTabPager.setAdapter(isLoadScoreByCourse ? mScoreByCourseAdapter : mScorePagerAdapter);
            // A limit of 3 exceeds the two pages, so both pages stay alive while the user swipes.
            mTabPager.setOffscreenPageLimit(3);
            mTabPager.setOnPageChangeListener(onPage_Change);
            // The starting page comes from onCreate; ViewPager clamps an index beyond the last
            // page to the last page.
            mTabPager.setCurrentItem(mCurrentTabPosition);

            tabIndicator = (TabLayout) view.findViewById(R.id.tabIndicator);
            tabIndicator.setupWithViewPager(mTabPager);

            tabIndicator.getTabAt(0).setText(R.string.all);
            tabIndicator.getTabAt(1).setText(R.string.pending_score);
            // The pending tab uses a custom layout holding the badge TextView that
            // CountAndGetSinglePendingScorecard fills.
            tabIndicator.getTabAt(1).setCustomView(R.layout.item_tab_pending_score_card);

            tvNumOfPending = tabIndicator.getTabAt(1).getCustomView().findViewById(R.id.tvPendingNotification);
            new CountAndGetSinglePendingScorecard().execute();
            // Applies the title-button visibility for the starting page.
            checkFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * onEvent
     * bat su kien scolllistview
     *
     * @param e
     */
    @Subscribe
    public void onEvent(OnListViewScrollEvent e) {
        // Handles OnListViewScrollEvent: scrolling up slides the floating button in, and scrolling
        // down slides it out. Only the INVISIBLE and VISIBLE states are switched here, so a GONE
        // button stays hidden.
        if (e != null) {
            if (e.isScrollUp()) {
                if (mBtnFloatingPlayGolf != null && mBtnFloatingPlayGolf.getVisibility() == View.INVISIBLE) {
                    //lay ra anim lên
                    Animation showContinueBtnAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_anim);
                    //an animation va hien nut continue
                    mBtnFloatingPlayGolf.startAnimation(showContinueBtnAnim);
                    mBtnFloatingPlayGolf.setVisibility(View.VISIBLE);
                    return;
                }

            }
            if (!e.isScrollUp()) {
                if (mBtnFloatingPlayGolf != null && mBtnFloatingPlayGolf.getVisibility() == View.VISIBLE) {
                    Animation removeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top_anim);
                    mBtnFloatingPlayGolf.startAnimation(removeAnim);
                    mBtnFloatingPlayGolf.setVisibility(View.INVISIBLE);
                }
            }


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the grouping mode is persisted; the current page and the filter choice are not
        // saved here.
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_LOAD_SCORE_BY_COURSE, isLoadScoreByCourse);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the title-button visibility for whatever page is current when the screen
        // returns.
        checkFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads only the pager's current page, isLoadScoreByCourse and isCheckShowSync, and sets the
     * title buttons and the floating button from them. If a view field is still null, the
     * resulting exception is handed to handleException.
     */
    public void checkFragment() {
        try {
            int index = mTabPager.getCurrentItem();
            switch (index) {
                // Page 0 shows the filter only in list mode, hides sync, and after 150 ms slides
                // the floating button in whatever its current state.
                case 0:
                    if (isLoadScoreByCourse) {
                        //thi an filter
                        mBtnFilterScore.setVisibility(View.INVISIBLE);
                    } else {
                        //thi show filter
                        mBtnFilterScore.setVisibility(View.VISIBLE);
                    }
                    mBtnSync.setVisibility(View.GONE);
                    //an nut di lùi ra
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Animation showContinueBtnAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_anim);
                                mBtnFloatingPlayGolf.startAnimation(showContinueBtnAnim);
                                mBtnFloatingPlayGolf.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {

                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    }, 150);
                    mBtnViewScoreByCourse.setVisibility(View.VISIBLE);
                    break;
                // Page 1 shows sync only after CheckTokenAsyn has approved it; the filter,
                // floating and grouping buttons are hidden.
                case 1:
                    //kiem tra ve token
                    if (isCheckShowSync) {
                        mBtnSync.setVisibility(View.VISIBLE);
                    } else {
                        mBtnSync.setVisibility(View.INVISIBLE);
                    }

                    mBtnFilterScore.setVisibility(View.INVISIBLE);
                    mBtnFloatingPlayGolf.setVisibility(View.INVISIBLE);
                    mBtnViewScoreByCourse.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mBtnFilterScore.setVisibility(View.INVISIBLE);
                    mBtnViewScoreByCourse.setVisibility(View.INVISIBLE);
                    mBtnFloatingPlayGolf.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * onEventUpdateScorecardPending
     * cap nhat lai UI cho scorecard pending
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending e) {
        // Runs on the main thread because of ThreadMode.MAIN, which is where AsyncTask.execute
        // must be called, and recounts pending scorecards for the badge.
        if (e != null) {
            try {
                new CountAndGetSinglePendingScorecard().execute();
            } catch (Exception ex) {

                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * lay toa do cua item
     *
     * @param view
     * @return
     */
    private Rect locateView(View view) {
        // Returns the view's bounds in screen coordinates. For example, a 48×40 view at screen
        // (300, 60) gives left 300, top 60, right 348 and bottom 100. Returns null for a null view
        // or when getLocationOnScreen throws NullPointerException.
        int[] loc_int = new int[2];
        if (view == null) {
            return null;
        }

        try {
            // Get the x, y location and store it in the location[] array
            view.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            // Happens when the view doesn't exist on screen anymore.
            return null;
        }

        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + view.getWidth();
        location.bottom = location.top + view.getHeight();

        return location;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        // Asks the base class to keep the tab bar visible on this screen.
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public int getFragmentID() {
        // Layout inflated for this fragment; it must contain titleBar, scoresPager,
        // btnFloatingPlayGolf and tabIndicator, which fragmentGettingStarted looks up.
        return R.layout.fragment_scores_pager;
    }


    /**
     * onClick
     * hàm xử lí sự kiện khi click vào các button filter trên filter dialog vừa mở
     */
    private OnClickListener dialogButtonOnClickListener = new OnClickListener() {
        // Each filter row maps to its check-mark view, that mark's layout id and a PostStatusEnum
        // value; for example, the practice row passes imgCheckedPratice, R.id.imgCheckedPractice
        // and MARK_AS_PRACTICE.
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.btnFilterAll:
                        buttonFilterClickListener(imgCheckedAll, R.id.imgCheckedAll, PostStatusEnum.ALL.getValue());
                        break;
                    case R.id.btnFilterOnphone:
                        buttonFilterClickListener(imgCheckedOnphone, R.id.imgCheckedOnphone, PostStatusEnum.SAVE_TO_PHONE.getValue());
                        break;
                    case R.id.btnFilterPractice:
                        buttonFilterClickListener(imgCheckedPratice, R.id.imgCheckedPractice, PostStatusEnum.MARK_AS_PRACTICE.getValue());
                        break;
                    case R.id.btnFilterPosted:
                        buttonFilterClickListener(imgCheckedPosted, R.id.imgCheckedPosted, PostStatusEnum.POST_TO_CLOUD.getValue());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * onViewByCourseClick
     * su kien khi click vao button group by course
     */
    private OnClickListener onViewByCourseClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // viewByCourse flips isLoadScoreByCourse first, so the test below sees the new mode.
            // Grouped mode hides the filter and shows the agenda icon at 26 dp; list mode shows
            // the filter and the apps icon at 30 dp, the same size fragmentGettingStarted uses.
            try {
                viewByCourse();
                if (isLoadScoreByCourse) {
                    mBtnFilterScore.setVisibility(View.INVISIBLE);
                    mBtnViewScoreByCourse.ivImage.setImageResource(R.drawable.ic_view_agenda_white);
                    mBtnViewScoreByCourse.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
                    mBtnViewScoreByCourse.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
                } else {
                    mBtnFilterScore.setVisibility(View.VISIBLE);
                    mBtnViewScoreByCourse.ivImage.setImageResource(R.drawable.ic_apps_white);
                    mBtnViewScoreByCourse.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 30);
                    mBtnViewScoreByCourse.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 30);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * btnFilterOnClikcListener
     * su kien click button filter tren title bar
     */
    private OnClickListener btnFilterOnClikcListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                showDialogFilter();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /***
     * btnPlayGolfOnClickListener
     * su kien click btn choi golf
     */
    private OnClickListener btnPlayGolfOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // push fragment
                pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };

    /**
     * onViewSyncClick
     * su kien khi click vao button sync
     */
    private OnClickListener onViewSyncClick = (view) -> {
        // Constructing the task shows a non-cancelable progress dialog on the UI thread before
        // execute starts the fetch.
        try {
            new GetFetchNewVHandicapScorecard().execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    };

    /**
     * showDialogFilter
     * hàm hiển thị dialog filter
     */
    private void showDialogFilter() {
        // A fresh dialog is inflated on every call, so the row and check-mark fields are re-bound
        // to it. Only the mark named by idImgChecked is made visible; the other marks keep the
        // visibility the layout gives them.
        try {
            dialogFilter = new Dialog(mActivity, R.style.CustomDialogTheme);
            dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFilter.setContentView(R.layout.custom_dialog_filter);
            // Touches outside do not close it; it closes when a row is picked or when it is
            // cancelled, for example with the back key.
            dialogFilter.setCanceledOnTouchOutside(false);
            dialogFilter.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogFilter.setOwnerActivity(mActivity);

            btnFilterAll = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterAll);
            btnFilterOnphone = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterOnphone);
            btnFilterPractice = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPractice);
            btnFilterPosted = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPosted);

            imgCheckedAll = (ImageView) dialogFilter.findViewById(R.id.imgCheckedAll);
            imgCheckedOnphone = (ImageView) dialogFilter.findViewById(R.id.imgCheckedOnphone);
            imgCheckedPratice = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPractice);
            imgCheckedPosted = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPosted);

            btnFilterAll.setOnClickListener(dialogButtonOnClickListener);
            btnFilterOnphone.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPractice.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPosted.setOnClickListener(dialogButtonOnClickListener);

            setImageCheckedVisibility(idImgChecked, ImageView.VISIBLE);
            dialogFilter.show();

            // Both cancel and dismiss re-run checkFragment; cancel also leads to dismiss, so a
            // filter choice triggers checkFragment more than once.
            dialogFilter.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    checkFragment();
                }
            });
            dialogFilter.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkFragment();
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Đẩy postStatus của scores gửi ra fragment
     * buttonFilterClickListener
     * hàm click cua button filter
     *
     * @param view
     * @param id
     * @param status
     */
    private void buttonFilterClickListener(View view, int id, int status) {
        ((ImageView) view).setVisibility(ImageView.VISIBLE);
        // The old mark is hidden through idImgChecked before that field is overwritten. Picking
        // the row already checked therefore shows and then hides the same mark, and the next
        // dialog shows it again from idImgChecked.
        setImageCheckedVisibility(idImgChecked, ImageView.GONE);
        idImgChecked = id;
        postStatus = status;
        // The dialog closes first, and then the new postStatus goes to scoresListener if one is
        // registered; for example, choosing the posted row sends the value of POST_TO_CLOUD.
        dialogFilter.cancel();
        // gửi data về fragment qua listener
        if (scoresListener != null)
            scoresListener.changePostStatus(postStatus);
        checkFragment();
    }

    /**
     * Hiển thị image tương ứng cho từng button click
     * setImageCheckedVisibility
     * hàm hiển thị imageview checked
     *
     * @param id
     * @param visibility
     */
    private void setImageCheckedVisibility(int id, int visibility) {
        // Needs the check-mark fields bound by showDialogFilter; ids other than the four marks are
        // ignored.
        switch (id) {
            case R.id.imgCheckedAll:
                imgCheckedAll.setVisibility(visibility);
                break;
            case R.id.imgCheckedOnphone:
                imgCheckedOnphone.setVisibility(visibility);
                break;
            case R.id.imgCheckedPractice:
                imgCheckedPratice.setVisibility(visibility);
                break;
            case R.id.imgCheckedPosted:
                imgCheckedPosted.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * All child-fragment callbacks come down to re-running checkFragment, so the title buttons
     * follow the visible page.
     */
    @Override
    public void updateCurrentTab() {
        try {
            checkFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void updateCurrentScoreTab() {
        try {
            checkFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void updatePendingTab() {
        try {
            checkFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * onPage_Change
     * su kien khi lay duoc auto scroll
     */
    private OnPageChangeListener onPage_Change = new OnPageChangeListener() {

        // Only page selection matters; each switch re-applies checkFragment for the new page.
        @Override
        public void onPageSelected(int position) {
            try {
                checkFragment();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * ScoresPagerAdapter
     * pageadapter
     */
    class ScoresPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public ScoresPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        /**
         * Two pages: scorecards at 0 and pending scorecards at 1.
         */
        @Override
        public int getCount() {
            return 2;
        }

        /**
         * POSITION_NONE makes ViewPager drop and rebuild every page whenever notifyDataSetChanged
         * is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 1 is PendingScoresFragment with pendingID, which is 0 unless the screen was
            // opened from a notification. Any other position builds ScoreFragment with the golfer
            // read from the cache at that moment and the GOLF_MENU origin.
            Fragment fragment = null;
            Bundle args;
            switch (position) {
                case 1:
                    args = new Bundle();
                    args.putInt(PENDING_ID, pendingID);
                    fragment = Fragment.instantiate(context, PendingScoresFragment.class.getName(), args);
                    return fragment;
                default:
                    args = new Bundle();
                    args.putSerializable("vn.com.cyretro.viewcontroller.golf.ScoreFragment", GolfHCPCache.getInstance().getPreferences_Golfer());
                    args.putInt("vn.com.cyretro.viewcontroller.golf.ScoreFragment.pushedFromFragment", ScoreFragment.PushedFromFragment.GOLF_MENU.getValue());
                    fragment = Fragment.instantiate(context, ScoreFragment.class.getName(), args);
                    return fragment;
            }
        }
    }

    /**
     * ScoreByCoursePagerAdapter
     */
    private class ScoreByCoursePagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public ScoreByCoursePagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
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
        public Fragment getItem(int position) {
            // Differs from the plain adapter only in page 0, which is RootScoreByCourseFragment
            // given the mGolfer captured in onCreate.
            Fragment fragment = null;
            Bundle args;

            switch (position) {
                case 1:
                    args = new Bundle();
                    args.putInt(PENDING_ID, pendingID);
                    fragment = Fragment.instantiate(context, PendingScoresFragment.class.getName(), args);
                    return fragment;
                default:
                    args = new Bundle();
                    args.putSerializable(
                            "vn.com.cyretro.viewcontroller.golf.RootScoreByCourseFragment.golfer", mGolfer);

                    fragment = Fragment.instantiate(context,
                            RootScoreByCourseFragment.class.getName(),
                            args);
                    return fragment;
            }
        }
    }

    /**
     * kiem tra xem co so dong bo hay khong
     */
    private class CheckTokenAsyn extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... params) {
            // Runs off the main thread; the value of the result decides whether the sync button
            // may appear.
            return new HDCMobileService().checkTokenVhandicap();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    //co ket qua tra ve
                    if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        //xuong dc db
                        isCheckShowSync = true;
                        // This test uses the starting page from onCreate, not the pager's current
                        // page; later page changes are handled by checkFragment through
                        // isCheckShowSync.
                        if (mCurrentTabPosition >= 1) {
                            mBtnSync.setVisibility(View.VISIBLE);
                        } else {
                            mBtnSync.setVisibility(View.GONE);
                        }

                    } else {
                        isCheckShowSync = false;
                        mBtnSync.setVisibility(View.GONE);
                    }

                } else {
                    // A null result shows a generic error toast and leaves isCheckShowSync and the
                    // sync button as they were.
                    GolfHCPCommon.showCustomToast(mActivity, getResources().getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * GetFetchNewVHandicapScorecard
     * asyntask lay ra ban ghi
     */
    private class GetFetchNewVHandicapScorecard extends AsyncTask<String, Void, ObjectResult> {
        private ProgressDialog dialog;

        /**
         * Built on the UI thread, so the progress dialog appears at once and the user cannot
         * cancel it; onPostExecute dismisses it on every path, including the exception path.
         */
        GetFetchNewVHandicapScorecard() {
            if (dialog == null) {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getString(R.string.sync));
                dialog.setCancelable(false);
                dialog.show();
            }

        }

        @Override
        protected ObjectResult doInBackground(String... params) {
            try {
                // Service failures are passed to handleException and turned into null, which
                // onPostExecute reports as nothing to sync.
                return new HDCMobileService().getFetchNewVHandicapScorecard();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        //xuong dc db
                        int value = Integer.parseInt(result.getData());
                        if (value > 0) {
                            //reload lai view
                            new CountAndGetSinglePendingScorecard().execute();
                            EventBus.getDefault().post(new ReloadPendingScorecard());
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), String.format(getString(R.string.get_scorecard_vhandicap), result.getData()), false);
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.not_scorecard_sync), false);
                        }

                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.not_scorecard_sync), false);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.not_scorecard_sync), false);
                }
            } catch (Exception e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.not_scorecard_sync), false);
                GolfHCPCommon.handleException(e);
            }

        }
    }


    /**
     * CountAndGetSinglePendingScorecard
     * asyntask lay ra ban ghi
     */
    private class CountAndGetSinglePendingScorecard extends AsyncTask<String, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(String... params) {
            // Runs off the main thread; the result's data is JSON for SyncVhandicap, and only its
            // count is used.
            return new HDCMobileService().getCountAndGetSinglePendingScorecard();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        //xuong dc db
                        SyncVhandicap scoreCard = GolfHCPCommon.createGsonISO8601().fromJson(result.getData(), SyncVhandicap.class);
                        // A count above zero becomes the badge text, so a count of 4 shows "4".
                        // Zero, a non-true value or a null result hides the badge. If the data is
                        // null, fromJson returns null, and the resulting exception leaves the
                        // badge as it was.
                        if (scoreCard.getCount() > 0) {
                            //hien thi la co send di
                            tvNumOfPending.setVisibility(View.VISIBLE);
                            tvNumOfPending.setText(String.valueOf(scoreCard.getCount()));
                        } else {
                            tvNumOfPending.setVisibility(View.GONE);
                        }
                    } else {
                        tvNumOfPending.setVisibility(View.GONE);
                    }
                } else {
                    tvNumOfPending.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
