/*
 * A two-page screen that splits booked tee times into a forthcoming list and a finished list,
 * shown in a ViewPager and switched by two custom tab rows. initView finds the views and registers
 * with EventBus; onViewCreated attaches the tab listeners; bindUI builds the pager and opens the
 * page index passed in the intent. A page-change listener recolours the tab labels. Leaving the
 * screen posts EventBackToMainBookingActivity, and this activity also finishes when that event
 * arrives.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseTabLayoutPagerAdapter;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;

public class ManageBookTeeTimeActivity extends BaseActivity {
    /**
     * Intent extra key holding the page index to open: 0 for the forthcoming page, 1 for the
     * finished page.
     */
    public static String KEY_BOOKTEETIME = "KEY_BOOKTEETIME";
    private ViewPager mTabPager;

    private LinearLayout lnTabYardNotPlay, lnTabCoursePlayed;
    private TextView tvTabNearbyCourse, tvTabListCoursePlay;
    private GolfHCPTitleBar titleBar;

    /**
     * Page index read from the intent; it stays 0 when no extras are passed.
     */
    private int position = 0;
    /**
     * Page indices of the two pages; position_YardNot keeps the int default of 0.
     */
    public static int position_YardNot;
    public static int position_YardPlayed = 1;

    // event click tabs
    private View.OnClickListener click_change_tab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // Each tab click moves the pager, logs an analytics constant and sets
                    // InfoBookingActivity.isFinish to false; the label colours are updated by
                    // onPage_Change, not here.
                    case R.id.lnTabCoursePlayed:
                        mTabPager.setCurrentItem(1);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_NearbyCourse);
                        InfoBookingActivity.isFinish = false;
                        break;
                    case R.id.lnTabYardNotPlay:
                        mTabPager.setCurrentItem(0);
                        InfoBookingActivity.isFinish = false;
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_RecentCourse);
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
     * view handle back button on click listener
     */
    private View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onViewCreated() {
        // handle event click tabs
        onEventClickView();
    }

    @Override
    public void bindUI() {
        try {
            // Bundle.getInt returns 0 when the key is absent, so a missing extra opens the first
            // page.
            Bundle data = getIntent().getExtras();
            if (data != null) {
                position = data.getInt(KEY_BOOKTEETIME);
            }
            ManageCoursePagerAdapter managePagerAdapter = new ManageCoursePagerAdapter(getSupportFragmentManager());

            ListYardNotPlayFragment yardNotPlay = ListYardNotPlayFragment.newInstance();
            ListYardPlayedFragment yardPlayed = ListYardPlayedFragment.newInstance();
            // The order of addFragment fixes the page indices: forthcoming is page 0 and finish is
            // page 1, matching the tab click handler and checkFragment.
            managePagerAdapter.addFragment(yardNotPlay, getString(R.string.forthcoming));
            managePagerAdapter.addFragment(yardPlayed, getString(R.string.finish));
            mTabPager.setAdapter(managePagerAdapter);
            // The limit equals the page count (2), so the page not shown stays alive while the
            // user switches tabs.
            mTabPager.setOffscreenPageLimit(managePagerAdapter.getCount());
            // The listener is attached before setCurrentItem below. With position 1 the pager
            // moves from 0 to 1, onPageSelected fires and checkFragment recolours the tabs; with
            // position 0 there is no page change, and the checkFragment call just before it has
            // already coloured tab 0.
            mTabPager.addOnPageChangeListener(onPage_Change);
            checkFragment();
            mTabPager.setCurrentItem(position);
            titleBar.setText(getString(R.string.put_my_yard));
            titleBar.showBackButton(backButtonOnClickListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_manage_book_tee_time;
    }

    @Override
    public void initView() {
        try {
            // Registration happens here and is undone in onDestroy; while registered, the
            // onEventBackToBookingMain subscriber below receives events.
            EventBus.getDefault().register(this);
            lnTabYardNotPlay = (LinearLayout) findViewById(R.id.lnTabYardNotPlay);
            lnTabCoursePlayed = (LinearLayout) findViewById(R.id.lnTabCoursePlayed);

            tvTabNearbyCourse = findViewById(R.id.tvTabNearbyCourse);
            tvTabListCoursePlay = findViewById(R.id.tvTabListCoursePlay);

            mTabPager = (ViewPager) findViewById(R.id.coursePager);

            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity eventBackToMainBookingActivity) {
        if (eventBackToMainBookingActivity != null) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * handle event click tabs
     */
    private void onEventClickView() {
        lnTabYardNotPlay.setOnClickListener(click_change_tab);
        lnTabCoursePlayed.setOnClickListener(click_change_tab);
    }

    /**
     * Handle change tab all course/my course
     */
    public void checkFragment() {
        try {
            int position_tab = mTabPager.getCurrentItem();
            switch (position_tab) {
                case 0:
                    tvTabNearbyCourse.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.secondaryColor));
                    tvTabListCoursePlay.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.text_highlight));
                    break;
                case 1:
                    tvTabListCoursePlay.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.secondaryColor));
                    tvTabNearbyCourse.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.text_highlight));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // on page change listener
    private ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                checkFragment();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Adds nothing to BaseTabLayoutPagerAdapter; addFragment and getCount used in bindUI come from
     * that base class.
     */
    private class ManageCoursePagerAdapter extends BaseTabLayoutPagerAdapter {
        public ManageCoursePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed(). Because this activity is still
        // registered, its own subscriber also receives the event and calls finish().
        EventBus.getDefault().post(new EventBackToMainBookingActivity());
        super.onBackPressed();
    }
}
